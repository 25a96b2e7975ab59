// Stand-in for the Google Mobile Ads SDK (not served): the rewarded ad; a non-empty ad unit id loads, an empty one fails with code 3.
package garteto;

import android.content.Context;

public class AdInserterCore {
    public AdService service = new AdService();
    public String adUnitId;
    public AdInserterListener listener;

    public AdInserterCore(Context context) {
    }

    public void load(AdRequestParams params) {
        AdsHandlers.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(3);
                    }
                    return;
                }
                service.loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    // Plays a loaded ad through at once: opened, started, completed, closed.
    public void show() {
        if (!service.loaded) {
            return;
        }
        service.loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdStarted();
            listener.onAdCompleted();
            listener.onAdClosed();
        }
    }
}
