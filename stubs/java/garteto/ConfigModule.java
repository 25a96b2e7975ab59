// Stand-in for the Google Mobile Ads SDK (not served): the config part of a loader component.
package garteto;

public class ConfigModule {
    public final AdConfig config;

    public ConfigModule(AdConfig config) {
        this.config = config;
    }
}
