/*
 * Receives the Facebook native ad manager's callbacks for SearchAllActivity2, sharing that
 * activity's manager and fbNativeAds list. A successful load drains the manager into the list and
 * then has the activity place the ads among its rows.
 */
package garteto;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import kotlin.sequences.SearchAllActivity2;

/**
 * SearchAllActivity2's listener for a batch of Facebook native ads: keeps every ad the manager loaded and places them
 * in the list. An error places none.
 */
public class NativeAdsManagerListener implements NativeAdsManager.Listener {
    public final SearchAllActivity2 activity;

    public NativeAdsManagerListener(SearchAllActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdsLoaded() {
        // The loop runs once per unique ad count, and each nextNativeAd call hands out the
        // manager's next ad.
        for (int i = 0; i < activity.mNativeAdsManager.getUniqueNativeAdCount(); i++) {
            activity.fbNativeAds.add(activity.mNativeAdsManager.nextNativeAd());
        }
        SearchAllActivity2.insertFbAds(activity);
    }

    @Override
    public void onAdError(AdError error) {
    }
}
