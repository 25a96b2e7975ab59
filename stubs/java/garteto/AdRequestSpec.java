// Stand-in for the Google Mobile Ads SDK (not served): a built ad request.
package garteto;

public class AdRequestSpec {
    public final String adUnitId;
    public final RequestData requestData;
    public final RequestContext requestContext;

    public AdRequestSpec(String adUnitId, RequestData requestData, RequestContext requestContext) {
        this.adUnitId = adUnitId;
        this.requestData = requestData;
        this.requestContext = requestContext;
    }
}
