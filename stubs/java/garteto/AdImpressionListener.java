// Stand-in for the Google Mobile Ads SDK (not served): forwards ad events to an AdListener2.
package garteto;

public class AdImpressionListener {
    public final AdListener2 listener;

    public AdImpressionListener(AdListener2 listener) {
        this.listener = listener;
    }

    public void onAdFailedToLoad(int errorCode) {
        listener.onAdFailedToLoad(errorCode);
    }
}
