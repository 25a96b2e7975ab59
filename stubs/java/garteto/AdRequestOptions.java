// Stand-in for the Google Mobile Ads SDK (not served): options of an ad request.
package garteto;

public class AdRequestOptions {

    public AdRequestOptions() {
    }
}
