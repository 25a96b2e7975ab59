// Stand-in for Facebook Audience Network (com.facebook.ads), which can't run on a JVM: native ad with fixed placeholder texts.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAdBase implements Ad {
    public Context context;
    public String placementId;
    public AdListener listener;
    public boolean loaded;
    public View registeredView;

    public NativeAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener l) {
        listener = l;
    }

    public void loadAd() {
        Loads.post(this, placementId, listener, () -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * These getters return fixed text even before loading; the SDK returns the loaded ad's data.
     */
    public String getAdvertiserName() {
        return "Sponsored app";
    }

    public String getAdBodyText() {
        return "Ad body text";
    }

    public String getAdSocialContext() {
        return "Ad social context";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void registerViewForInteraction(View view, AdIconView icon, List<View> clickableViews) {
        // The icon and clickableViews are ignored; the SDK makes those views clickable.
        registeredView = view;
    }

    public void unregisterView() {
        registeredView = null;
    }
}
