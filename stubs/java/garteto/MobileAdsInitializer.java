// Stand-in for the Google Mobile Ads SDK (not served): the single initializer holding the init state.
package garteto;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobileAdsInitializer {
    private static final MobileAdsInitializer instance = new MobileAdsInitializer();

    public final Object lock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final List<InitListener> listeners = new ArrayList<>();
    public AdsSdk sdk;
    public InitStatus status;
    public Object config;

    private MobileAdsInitializer() {
    }

    public static MobileAdsInitializer getInstance() {
        return instance;
    }

    public static InitStatus toStatus(List<String> adapterStatus) {
        return new DefaultInitStatus(getInstance());
    }

    public void createSdk(Context context) {
        sdk = AdsSdkHolder.instance.sdk;
        Context appContext = context.getApplicationContext();
        config = appContext != null ? appContext : context;
    }

    public String getVersionString() {
        return "20.0.0";
    }

    // Receives the adapter status, marks init done and tells the queued listeners.
    public class StatusListener {
        public final Runnable onDone;

        public StatusListener(Runnable onDone) {
            this.onDone = onDone;
        }

        public void onStatus(List<String> adapterStatus) {
            List<InitListener> queued;
            synchronized (lock) {
                status = toStatus(adapterStatus);
                initialized = true;
                initializing = false;
                queued = new ArrayList<>(listeners);
                listeners.clear();
            }
            for (InitListener listener : queued) {
                listener.onInitComplete(status);
            }
            if (onDone != null) {
                onDone.run();
            }
        }
    }
}
