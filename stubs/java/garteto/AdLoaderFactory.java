// Stand-in for the Google Mobile Ads SDK (not served): prepares an ad request for a loader.
package garteto;

import android.content.Context;

public class AdLoaderFactory {

    public static AdRequestParams createAdRequest(Context context, AdRequestParams params) {
        return params;
    }
}
