// Stand-in for the Google Mobile Ads SDK (not served): builds an ad request spec from its fields.
package garteto;

public class RequestBuilder {
    public String adUnitId;
    public RequestData requestData;
    public RequestContext requestContext;

    public AdRequestSpec build() {
        return new AdRequestSpec(adUnitId, requestData, requestContext);
    }
}
