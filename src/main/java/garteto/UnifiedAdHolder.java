/*
 * Holds one AdMob native ad row. The constructor finds ad_view in the inflated row and registers
 * each asset view with it once, so later binding of an ad only has to fill those views. The
 * divider is kept as a separate field.
 */
package garteto;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import da.bd.drug.directory.R;

/**
 * The views of an AdMob native ad row (ad_unified), registered with its ad view.
 */
public class UnifiedAdHolder extends RecyclerView.ViewHolder {
    public UnifiedNativeAdView adView;
    public View divider;

    public UnifiedAdHolder(@NonNull View itemView) {
        super(itemView);
        adView = itemView.findViewById(R.id.ad_view);
        // The asset lookups search inside adView, so those ids must lie within ad_view; the
        // divider is searched in the whole row instead.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        divider = itemView.findViewById(R.id.ad_divider);
    }
}
