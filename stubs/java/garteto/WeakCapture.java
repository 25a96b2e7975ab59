// Stand-in for the Google Mobile Ads SDK (not served): a built loader component; its load settles on the main looper.
package garteto;

public class WeakCapture {
    public final RequestModule requestModule;
    public final ListenerRegistry listeners;
    public final ConfigModule configModule;

    public WeakCapture(RequestModule requestModule, ListenerRegistry listeners, ConfigModule configModule) {
        this.requestModule = requestModule;
        this.listeners = listeners;
        this.configModule = configModule;
    }

    public WeakCapture loader() {
        return this;
    }

    // A non-empty ad unit id in the spec succeeds, anything else fails.
    public PendingResult<LoadedAd> load() {
        final SettableResult<LoadedAd> result = new SettableResult<>();
        final String adUnitId = requestModule != null && requestModule.spec != null ? requestModule.spec.adUnitId : null;
        AdsHandlers.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId != null && !adUnitId.isEmpty()) {
                    result.set(new LoadedAd(adUnitId));
                } else {
                    result.setException(new IllegalArgumentException("empty ad unit id"));
                }
            }
        });
        return result;
    }
}
