// Stand-in for the Google Mobile Ads SDK (not served): builds a native ad loader for one ad unit id.
package garteto;

import android.content.Context;

public class AdLoaderBuilder {
    public final AdsSdk sdk;
    public final Context context;
    public final String adUnitId;
    public final AdLoaderCallback callback;

    public AdLoaderBuilder(AdsSdk sdk, Context context, String adUnitId, AdLoaderCallback callback) {
        this.sdk = sdk;
        this.context = context;
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    public AdLoaderInterface build(Context context, boolean unused) {
        return new AdLoaderInterface(context, adUnitId);
    }
}
