package garteto;

import kotlin.sequences.ContentDisplayActivity;

/**
 * Puts ContentDisplayActivity's AdMob banner, from the ad settings, into its container once the container is laid out.
 */
public class BannerAdsLoader implements Runnable {
    public final ContentDisplayActivity activity;

    public BannerAdsLoader(ContentDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adBannerHolder = new AdBannerHolder(activity, activity.dbHelper.getAdmobBannerId());
        activity.admobContainer.addView(activity.adBannerHolder);
    }
}
