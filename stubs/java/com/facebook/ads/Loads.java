// Stand-in for Facebook Audience Network (com.facebook.ads), which can't run on a JVM: how every ad loads.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class Loads {
    // A failed load is answered after this long, as the network request would take.
    static final long ERROR_DELAY_MS = 1000;

    // Result is posted to the main looper: empty id -> onError after ERROR_DELAY_MS, else onLoaded at once.
    static void answer(String placementId, Runnable onError, Runnable onLoaded) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Unlike the SDK, nothing is fetched: only whether the id is null or empty decides the
        // outcome.
        if (placementId == null || placementId.isEmpty()) {
            handler.postDelayed(onError, ERROR_DELAY_MS);
        } else {
            handler.post(onLoaded);
        }
    }

    // An ad's load: empty id -> NO_FILL, else onLoaded runs and the listener is told.
    static void post(final Ad ad, final String placementId, final AdListener listener, final Runnable onLoaded) {
        answer(placementId, () -> {
            if (listener != null) listener.onError(ad, AdError.NO_FILL);
        }, () -> {
            onLoaded.run();
            if (listener != null) listener.onAdLoaded(ad);
        });
    }
}
