// Stand-in for the Google Mobile Ads SDK (not served): the loader callback handed to the SDK.
package garteto;

public class AdLoaderCallback {

    public AdLoaderCallback() {
    }
}
