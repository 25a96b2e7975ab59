// Stand-in for the Google Mobile Ads SDK (not served): extra data of an ad request.
package garteto;

public class RequestData {

    public RequestData() {
    }
}
