/*
 * Ads that arrive while admobLoader still reports loading only pile up in admobAds. The first
 * callback that finds loading finished places the whole batch with one insertAdmobAds call,
 * including every ad collected before it.
 */
package garteto;

import kotlin.sequences.SubCategoryActivity;

/**
 * SubCategoryActivity's AdMob native-ad listener: keeps each loaded ad and, once the loader has finished loading,
 * places the ads in the list.
 */
public class AdListenerWrapper implements AdLoadListener2.Listener {
    public final SubCategoryActivity activity;

    public AdListenerWrapper(SubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(AdmobNativeAd ad) {
        activity.admobAds.add(ad);
        if (!activity.admobLoader.isLoading()) {
            SubCategoryActivity.insertAdmobAds(activity);
        }
    }
}
