/*
 * Each loaded ad is cast to NativeAd, which needs this listener to be registered on a NativeAd,
 * then appended to fbNativeAds and placed immediately with insertFbAds. An error, click or
 * impression changes nothing in the activity.
 */
package garteto;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import kotlin.sequences.SearchAllActivity2;

/**
 * SearchAllActivity2's listener for a single Facebook native ad: keeps it and places it in the list. An error places
 * none.
 */
public class NativeAdListener implements AdListener {
    public final SearchAllActivity2 activity;

    public NativeAdListener(SearchAllActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.fbNativeAds.add((NativeAd) ad);
        SearchAllActivity2.insertFbAds(activity);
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
