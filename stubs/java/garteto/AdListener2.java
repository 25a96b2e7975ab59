// Stand-in for the Google Mobile Ads SDK (not served): ad event listener.
package garteto;

public interface AdListener2 {
    void onAdFailedToLoad(int errorCode);
}
