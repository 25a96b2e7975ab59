// Stand-in for the Google Mobile Ads SDK (not served): the main-looper handler every callback is posted to.
package garteto;

import android.os.Handler;
import android.os.Looper;

public class AdsHandlers {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
