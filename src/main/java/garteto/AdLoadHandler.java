/*
 * Each loaded ad is appended to admobNativeAds. Ads arriving while admobLoader is still loading
 * only wait there, and the first callback after loading ends places them all with one
 * insertAdmobAds call.
 */
package garteto;

import kotlin.sequences.SearchAllActivity2;

/**
 * SearchAllActivity2's AdMob native-ad listener: keeps each loaded ad and, once the loader has finished loading,
 * places the ads in the list.
 */
public class AdLoadHandler implements AdLoadListener2.Listener {
    public final SearchAllActivity2 activity;

    public AdLoadHandler(SearchAllActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(AdmobNativeAd ad) {
        activity.admobNativeAds.add(ad);
        if (!activity.admobLoader.isLoading()) {
            SearchAllActivity2.insertAdmobAds(activity);
        }
    }
}
