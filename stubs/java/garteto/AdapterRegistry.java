// Stand-in for the Google Mobile Ads SDK (not served): the mediation adapter registry.
package garteto;

import android.content.Context;
import android.os.RemoteException;

public class AdapterRegistry {
    public static AdapterRegistry instance;

    public Context context;

    public void initialize(Context context, Object unused) throws RemoteException {
        this.context = context;
    }
}
