/*
 * run builds a new AdManager view from the stored banner id, keeps it in adManager and adds it to
 * admobBannerContainer. The id is read from the database on every run, so the database must be
 * open when the runnable executes.
 */
package garteto;

import kotlin.sequences.SingleContentDisplayActivity;

/**
 * Puts SingleContentDisplayActivity's AdMob banner, from the ad settings, into its container once the container is laid out.
 */
public class AdmobBannerLoader implements Runnable {
    public final SingleContentDisplayActivity activity;

    public AdmobBannerLoader(SingleContentDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adManager = new AdManager(activity, activity.database.getAdmobBannerId());
        activity.admobBannerContainer.addView(activity.adManager);
    }
}
