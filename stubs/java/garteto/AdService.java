// Stand-in for the Google Mobile Ads SDK (not served): the rewarded ad service; knows whether an ad is loaded.
package garteto;

import android.os.RemoteException;

public class AdService {
    public boolean loaded;

    public boolean isLoaded() throws RemoteException {
        return loaded;
    }
}
