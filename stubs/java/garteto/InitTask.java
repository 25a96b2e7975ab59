// Stand-in for the Google Mobile Ads SDK (not served): reports the adapter status to the status listener.
package garteto;

import android.content.Context;
import android.os.RemoteException;

public class InitTask implements Runnable {
    public final MobileAdsInitializer initializer;

    public InitTask(MobileAdsInitializer initializer, Context context) {
        this.initializer = initializer;
    }

    @Override
    public void run() {
        try {
            initializer.sdk.statusListener.onStatus(initializer.sdk.getAdapterStatus());
        } catch (RemoteException e) {
        }
    }
}
