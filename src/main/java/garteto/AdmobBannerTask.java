/*
 * run makes an AdBannerHolder from the banner id read at that moment, keeps it in adHelper and
 * adds it to admobBannerContainer. The activity's database must be open when the runnable runs.
 */
package garteto;

import kotlin.sequences.SearchAllActivity2;

/**
 * Puts SearchAllActivity2's AdMob banner, from the ad settings, into its container once the container is laid out.
 */
public class AdmobBannerTask implements Runnable {
    public final SearchAllActivity2 activity;

    public AdmobBannerTask(SearchAllActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adHelper = new AdBannerHolder(activity, activity.database.getAdmobBannerId());
        activity.admobBannerContainer.addView(activity.adHelper);
    }
}
