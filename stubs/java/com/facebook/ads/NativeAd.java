// Stand-in for Facebook Audience Network (com.facebook.ads), which can't run on a JVM: the concrete native ad type.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }
}
