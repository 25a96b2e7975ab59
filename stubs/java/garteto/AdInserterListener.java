// Stand-in for the Google Mobile Ads SDK (not served): rewarded ad events.
package garteto;

public interface AdInserterListener {
    void onAdClosed();

    void onAdCompleted();

    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();

    void onAdStarted();

    void onAdOpened();
}
