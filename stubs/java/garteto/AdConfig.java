// Stand-in for the Google Mobile Ads SDK (not served): ad configuration.
package garteto;

public class AdConfig {

    public AdConfig() {
    }
}
