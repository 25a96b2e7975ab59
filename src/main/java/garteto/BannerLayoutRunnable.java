package garteto;

import kotlin.sequences.Related_ContentActivity;

/**
 * Puts Related_ContentActivity's AdMob banner, from the ad settings, into its container once the container is laid out.
 */
public class BannerLayoutRunnable implements Runnable {
    public final Related_ContentActivity activity;

    public BannerLayoutRunnable(Related_ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adBannerHolder = new AdBannerHolder(activity, activity.databaseHelper.getAdmobBannerId());
        activity.admobBannerContainer.addView(activity.adBannerHolder);
    }
}
