/*
 * onAdLoaded casts to NativeAd, so this listener belongs only on a single NativeAd. Each loaded ad
 * is appended to fbNativeAds and placed at once with insertFacebookAds. Errors, clicks and
 * impressions leave the activity unchanged.
 */
package garteto;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import kotlin.sequences.Related_ContentActivity;

/**
 * Related_ContentActivity's listener for a single Facebook native ad: keeps it and places it in the list. An error places
 * none.
 */
public class NativeAdCallback implements AdListener {
    public final Related_ContentActivity activity;

    public NativeAdCallback(Related_ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.fbNativeAds.add((NativeAd) ad);
        Related_ContentActivity.insertFacebookAds(activity);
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
