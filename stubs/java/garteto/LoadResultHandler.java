// Stand-in for the Google Mobile Ads SDK (not served): passes a settled load to the callback or the ad listener.
package garteto;

public class LoadResultHandler {
    public final AdRequestLoader loader;
    public final AdLoadCallback<? super LoadedAd> callback;
    public final WeakCapture capture;

    public LoadResultHandler(AdRequestLoader loader, AdLoadCallback<? super LoadedAd> callback, WeakCapture capture) {
        this.loader = loader;
        this.callback = callback;
        this.capture = capture;
    }

    public void onSuccess(LoadedAd ad) {
        callback.onLoaded(ad);
    }

    // Any failure is reported as no fill (3).
    public void onFailure(Throwable t) {
        loader.adListener.onAdFailedToLoad(3);
    }
}
