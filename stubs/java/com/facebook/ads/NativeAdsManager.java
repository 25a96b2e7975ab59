// Stand-in for Facebook Audience Network (com.facebook.ads), which can't run on a JVM: loads a batch of native ads and hands them out in turn.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    // Result is posted to the main looper: empty id -> NO_FILL after Loads.ERROR_DELAY_MS, else count loaded ads.
    public void loadAds() {
        Handler handler = new Handler(Looper.getMainLooper());
        if (placementId == null || placementId.isEmpty()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdError(AdError.NO_FILL);
                }
            }, Loads.ERROR_DELAY_MS);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ads.clear();
                nextIndex = 0;
                for (int i = 0; i < count; i++) {
                    NativeAd ad = new NativeAd(context, placementId);
                    ad.loaded = true;
                    ads.add(ad);
                }
                loaded = true;
                if (listener != null) listener.onAdsLoaded();
            }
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
