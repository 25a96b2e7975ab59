// Stand-in for Facebook Audience Network (com.facebook.ads), which can't run on a JVM: how every ad loads.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class Loads {
    // Result is posted to the main looper: empty id -> NO_FILL, else onLoaded runs and the listener is told.
    static void post(final Ad ad, final String placementId, final AdListener listener, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    if (listener != null) listener.onError(ad, AdError.NO_FILL);
                    return;
                }
                onLoaded.run();
                if (listener != null) listener.onAdLoaded(ad);
            }
        });
    }
}
