// Stand-in for the Google Mobile Ads SDK (not served): request options carrying request data.
package garteto;

public class RequestDataOptions extends AdRequestOptions {
    public RequestData data;
}
