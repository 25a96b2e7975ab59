// Stand-in for Facebook Audience Network (com.facebook.ads), which can't run on a JVM: banner view that shows an "Ad" label once loaded.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout implements Ad {
    public String placementId;
    public AdSize size;

    public interface AdViewLoadConfig {
    }

    public class AdViewLoadConfigBuilder {
        public AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener l) {
            listener = l;
            return this;
        }

        public AdViewLoadConfig build() {
            return new LoadConfig(listener);
        }
    }

    // Holds the listener chosen with the builder.
    static class LoadConfig implements AdViewLoadConfig {
        public AdListener listener;

        LoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        this.size = size;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    // Result is posted to the main looper: empty id -> NO_FILL, else an "Ad" label is added.
    public void loadAd(AdViewLoadConfig config) {
        final AdListener listener = config instanceof LoadConfig ? ((LoadConfig) config).listener : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    if (listener != null) listener.onError(AdView.this, AdError.NO_FILL);
                    return;
                }
                TextView label = new TextView(getContext());
                label.setText("Ad");
                addView(label);
                if (listener != null) listener.onAdLoaded(AdView.this);
            }
        });
    }
}
