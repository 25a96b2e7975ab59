package garteto;

import kotlin.sequences.SubCategoryActivity;

/**
 * Puts SubCategoryActivity's AdMob banner, from the ad settings, into its container once the container is laid out.
 */
public class BannerPostRunnable2 implements Runnable {
    public final SubCategoryActivity activity;

    public BannerPostRunnable2(SubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bannerHolder = new AdBannerHolder(activity, activity.dbHelper.getAdmobBannerId());
        activity.admobBannerContainer.addView(activity.bannerHolder);
    }
}
