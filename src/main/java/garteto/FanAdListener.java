/*
 * onAdLoaded casts to NativeAd, so this listener must be registered only on a NativeAd. It then
 * adds the ad to fanAds and calls insertFanAds at once, which means one placement per loaded ad.
 * Errors, clicks and impressions change nothing.
 */
package garteto;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import kotlin.sequences.SubCategoryActivity;

/**
 * SubCategoryActivity's listener for a single Facebook native ad: keeps it and places it in the list. An error places
 * none.
 */
public class FanAdListener implements AdListener {
    public final SubCategoryActivity activity;

    public FanAdListener(SubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.fanAds.add((NativeAd) ad);
        SubCategoryActivity.insertFanAds(activity);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
