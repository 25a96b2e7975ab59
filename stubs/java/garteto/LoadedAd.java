// Stand-in for the Google Mobile Ads SDK (not served): the result of a successful request.
package garteto;

public class LoadedAd {
    public final String adUnitId;

    public LoadedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
