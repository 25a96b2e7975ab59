// Stand-in for the Google Mobile Ads SDK (not served): reports a request without an ad unit id as invalid (1).
package garteto;

public class MissingAdUnitTask implements Runnable {
    public final AdRequestLoader loader;

    public MissingAdUnitTask(AdRequestLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.adListener.onAdFailedToLoad(1);
    }
}
