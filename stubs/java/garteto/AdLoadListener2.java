// Stand-in for the Google Mobile Ads SDK (not served): forwards loaded native ads to a listener.
package garteto;

public class AdLoadListener2 {
    public final Listener listener;

    public AdLoadListener2(Listener listener) {
        this.listener = listener;
    }

    public void onNativeAdLoaded(AdmobNativeAd ad) {
        listener.onNativeAdLoaded(ad);
    }

    public interface Listener {
        void onNativeAdLoaded(AdmobNativeAd ad);
    }
}
