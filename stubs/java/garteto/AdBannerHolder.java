// Stand-in for the Google Mobile Ads SDK (not served): the banner view; a non-empty ad unit id shows an "Ad" banner, an empty one leaves it GONE.
package garteto;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdBannerHolder extends FrameLayout {

    public AdBannerHolder(Context context, String adUnitId) {
        super(context);
        if (adUnitId == null || adUnitId.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        TextView content = new TextView(context);
        content.setText("Ad");
        addView(content);
        setVisibility(View.VISIBLE);
    }
}
