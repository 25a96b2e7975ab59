// Stand-in for the Google Mobile Ads SDK (not served): the context of an ad request.
package garteto;

public class RequestContext {

    public RequestContext() {
    }
}
