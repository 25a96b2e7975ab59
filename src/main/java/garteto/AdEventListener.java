/*
 * The only event handled is a failed load, and it ignores the error code, so SubCategoryActivity's
 * state stays as it was.
 */
package garteto;

import kotlin.sequences.SubCategoryActivity;

/**
 * SubCategoryActivity's AdMob ad-event listener: a failed load places no ads.
 */
public class AdEventListener implements AdListener2 {
    public final SubCategoryActivity activity;

    public AdEventListener(SubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
