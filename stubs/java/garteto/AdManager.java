// Stand-in for the Google Mobile Ads SDK (not served): a second name for the banner view.
package garteto;

import android.content.Context;

public class AdManager extends AdBannerHolder {

    public AdManager(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
