// Stand-in for Facebook Audience Network (com.facebook.ads), which can't run on a JVM: records that the SDK was initialized.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static boolean initialized;

    public static void initialize(Context context) {
        // Only sets the flag; no SDK setup runs.
        initialized = true;
    }
}
