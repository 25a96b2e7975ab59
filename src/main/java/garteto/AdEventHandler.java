/*
 * A failed load is the only event handled here. It drops the error code, so nothing in
 * SearchAllActivity2 changes.
 */
package garteto;

import kotlin.sequences.SearchAllActivity2;

/**
 * SearchAllActivity2's AdMob ad-event listener: a failed load places no ads.
 */
public class AdEventHandler implements AdListener2 {
    public final SearchAllActivity2 activity;

    public AdEventHandler(SearchAllActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
