// Stand-in for Facebook Audience Network (com.facebook.ads), which can't run on a JVM: adds interstitial display/dismiss callbacks.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
