// Stand-in for Facebook Audience Network (com.facebook.ads), which can't run on a JVM: loads a batch of native ads and hands them out in turn.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    public Context context;
    public String placementId;
    public int count;
    public Listener listener;
    public boolean loaded;
    public List<NativeAd> ads = new ArrayList<>();
    public int nextIndex;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener l) {
        listener = l;
    }

    // Result is posted by Loads.answer: empty id -> NO_FILL after a delay, else count loaded ads.
    public void loadAds() {
        Loads.answer(placementId, () -> {
            if (listener != null) listener.onAdError(AdError.NO_FILL);
        }, () -> {
            ads.clear();
            nextIndex = 0;
            // Exactly count ads are made every time, each marked loaded without its own loadAd;
            // the SDK may deliver fewer than requested.
            for (int i = 0; i < count; i++) {
                NativeAd ad = new NativeAd(context, placementId);
                ad.loaded = true;
                ads.add(ad);
            }
            loaded = true;
            if (listener != null) listener.onAdsLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    // Returns the ads in order, starting over after the last one; null before loading.
    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) return null;
        NativeAd ad = ads.get(nextIndex);
        nextIndex = (nextIndex + 1) % ads.size();
        return ad;
    }
}
