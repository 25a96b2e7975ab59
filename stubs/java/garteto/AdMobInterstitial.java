// Stand-in for the Google Mobile Ads SDK (not served): the native ad loader handle an activity keeps.
package garteto;

import android.content.Context;

public class AdMobInterstitial {
    public final Context context;
    public final AdLoaderInterface loader;

    public AdMobInterstitial(Context context, AdLoaderInterface loader) {
        this.context = context;
        this.loader = loader;
    }

    public boolean isLoading() {
        return loader.isLoading();
    }
}
