// Stand-in for the Google Mobile Ads SDK (not served): an ad loader that starts one request at a time.
package garteto;

public interface AdLoader<T> {
    boolean isLoading();

    boolean load(RequestContext context, String adUnitId, AdRequestOptions options, AdLoadCallback<? super T> loadCallback);
}
