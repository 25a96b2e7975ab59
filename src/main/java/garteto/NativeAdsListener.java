/*
 * onAdsLoaded calls nextNativeAd as many times as getUniqueNativeAdCount reports and adds each ad
 * to fanAds, then places them all with one insertFanAds call. For example, a count of 3 adds three
 * ads and inserts once. An error leaves fanAds unchanged.
 */
package garteto;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import kotlin.sequences.SubCategoryActivity;

/**
 * SubCategoryActivity's listener for a batch of Facebook native ads: keeps every ad the manager loaded and places them
 * in the list. An error places none.
 */
public class NativeAdsListener implements NativeAdsManager.Listener {
    public final SubCategoryActivity activity;

    public NativeAdsListener(SubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdsLoaded() {
        for (int i = 0; i < activity.nativeAdsManager.getUniqueNativeAdCount(); i++) {
            activity.fanAds.add(activity.nativeAdsManager.nextNativeAd());
        }
        SubCategoryActivity.insertFanAds(activity);
    }

    @Override
    public void onAdError(AdError error) {
    }
}
