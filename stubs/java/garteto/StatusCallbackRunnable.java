// Stand-in for the Google Mobile Ads SDK (not served): tells one listener the current init status.
package garteto;

public class StatusCallbackRunnable implements Runnable {
    public final MobileAdsInitializer initializer;
    public final InitListener listener;

    public StatusCallbackRunnable(MobileAdsInitializer initializer, InitListener listener) {
        this.initializer = initializer;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitComplete(initializer.status);
    }
}
