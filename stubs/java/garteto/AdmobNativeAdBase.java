// Stand-in for the Google Mobile Ads SDK (not served): base of a native ad.
package garteto;

import android.graphics.drawable.Drawable;

public abstract class AdmobNativeAdBase {

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable d) {
            this.drawable = d;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
