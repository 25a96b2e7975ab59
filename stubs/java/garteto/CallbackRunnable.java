// Stand-in for the Google Mobile Ads SDK (not served): hands a settled result to its handler.
package garteto;

public class CallbackRunnable<T> implements Runnable {
    public final PendingResult<T> result;
    public final LoadResultHandler handler;

    public CallbackRunnable(PendingResult<T> result, LoadResultHandler handler) {
        this.result = result;
        this.handler = handler;
    }

    @Override
    public void run() {
        SettableResult<T> settable = (SettableResult<T>) result;
        if (settable.getException() != null) {
            handler.onFailure(settable.getException());
        } else {
            handler.onSuccess((LoadedAd) settable.getValue());
        }
    }
}
