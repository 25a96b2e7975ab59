// Stand-in for the Google Mobile Ads SDK (not served): the status reported when no adapter status is known.
package garteto;

public class DefaultInitStatus implements InitStatus {

    public DefaultInitStatus(MobileAdsInitializer initializer) {
    }
}
