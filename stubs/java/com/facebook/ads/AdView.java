// Stand-in for Facebook Audience Network (com.facebook.ads), which can't run on a JVM: banner view that shows an "Ad" label once loaded.
package com.facebook.ads;

import android.content.Context;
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

    // Once loaded, an "Ad" label is added.
    public void loadAd(AdViewLoadConfig config) {
        // Unlike the SDK, no request is sent: any non-empty placement id succeeds, and an empty or
        // null one gives NO_FILL.
        AdListener listener = config instanceof LoadConfig ? ((LoadConfig) config).listener : null;
        Loads.post(this, placementId, listener, () -> {
            TextView label = new TextView(getContext());
            label.setText("Ad");
            addView(label);
        });
    }
}
