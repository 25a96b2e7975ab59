/*
 * onAdsLoaded takes one nextNativeAd per unique ad the manager reports and appends each to
 * fbNativeAds, then calls insertFacebookAds once. For example, a count of 2 adds two ads before a
 * single placement. An error adds nothing.
 */
package garteto;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import kotlin.sequences.Related_ContentActivity;

/**
 * Related_ContentActivity's listener for a batch of Facebook native ads: keeps every ad the manager loaded and places them
 * in the list. An error places none.
 */
public class NativeAdsManagerCallback implements NativeAdsManager.Listener {
    public final Related_ContentActivity activity;

    public NativeAdsManagerCallback(Related_ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdsLoaded() {
        for (int i = 0; i < activity.nativeAdsManager.getUniqueNativeAdCount(); i++) {
            activity.fbNativeAds.add(activity.nativeAdsManager.nextNativeAd());
        }
        Related_ContentActivity.insertFacebookAds(activity);
    }

    @Override
    public void onAdError(AdError error) {
    }
}
