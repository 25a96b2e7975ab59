// Stand-in for Facebook Audience Network (com.facebook.ads), which can't run on a JVM: empty AdChoices view tied to an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public NativeAdBase ad;
    public NativeAdLayout layout;

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        // Draws no AdChoices icon, unlike the SDK view.
        super(context);
        this.ad = ad;
        this.layout = layout;
    }
}
