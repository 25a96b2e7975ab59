// Stand-in for Facebook Audience Network (com.facebook.ads), which can't run on a JVM: interstitial that loads and "shows" without any UI.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public Context context;
    public String placementId;
    public InterstitialAdListener listener;
    public boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener l) {
        listener = l;
    }

    public void loadAd() {
        Loads.post(this, placementId, listener, () -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    // A destroyed ad keeps no listener and is not loaded.
    public void destroy() {
        listener = null;
        loaded = false;
    }

    // Displays and immediately dismisses a loaded ad; the ad must be loaded again afterwards.
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        // The SDK reports the dismissal only when the user closes its full-screen ad; here both
        // callbacks run at once.
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
        return true;
    }
}
