/*
 * onNativeAdLoaded collects ads in admobNativeAds and places them once adMobInterstitial no longer
 * reports loading, so ads that arrive earlier wait in the list. onLoaded ignores the ad it is
 * given, and T only sets the type of that call.
 */
package garteto;

import kotlin.sequences.Related_ContentActivity;

/**
 * Related_ContentActivity's AdMob native-ad listener: keeps each loaded ad and, once the loader has finished
 * loading, places the ads in the list. The same type is the callback AdRequestLoader hands a loaded ad to.
 */
public class AdLoadCallback<T> implements AdLoadListener2.Listener {
    public final Related_ContentActivity activity;

    public AdLoadCallback(Related_ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(AdmobNativeAd ad) {
        activity.admobNativeAds.add(ad);
        if (!activity.adMobInterstitial.isLoading()) {
            Related_ContentActivity.insertAdmobAds(activity);
        }
    }

    /**
     * A settled AdRequestLoader request hands its loaded ad here.
     */
    public void onLoaded(T ad) {
    }
}
