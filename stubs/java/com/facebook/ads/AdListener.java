// Stand-in for Facebook Audience Network (com.facebook.ads), which can't run on a JVM: callbacks for banner and native ad loads.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
