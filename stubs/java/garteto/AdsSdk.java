// Stand-in for the Google Mobile Ads SDK (not served): the SDK service the initializer talks to.
package garteto;

import android.os.RemoteException;

import java.util.Collections;
import java.util.List;

public class AdsSdk {
    public MobileAdsInitializer.StatusListener statusListener;
    public AdLoaderCallback loaderCallback;

    public void setStatusListener(MobileAdsInitializer.StatusListener l) {
        statusListener = l;
    }

    public void setLoaderCallback(AdLoaderCallback c) {
        loaderCallback = c;
    }

    public void initialize() throws RemoteException {
    }

    // Runs the held task later on the main looper.
    public void startInit(Object unused, ObjectHolder<? extends Runnable> task) throws RemoteException {
        AdsHandlers.mainHandler.post(task.get());
    }

    public List<String> getAdapterStatus() throws RemoteException {
        return Collections.singletonList("stand-in: READY");
    }
}
