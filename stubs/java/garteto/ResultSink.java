// Stand-in for the Google Mobile Ads SDK (not served): receives reported results.
package garteto;

import android.os.RemoteException;

public interface ResultSink {
    void reportError(String details) throws RemoteException;

    void reportErrorMessage(int code, String message) throws RemoteException;

    void reportErrorCode(int code) throws RemoteException;
}
