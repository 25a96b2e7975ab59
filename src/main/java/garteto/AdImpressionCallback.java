/*
 * A failed load is the only event this listener takes. It discards the error code and leaves
 * Related_ContentActivity's ad state untouched.
 */
package garteto;

import kotlin.sequences.Related_ContentActivity;

/**
 * Related_ContentActivity's AdMob ad-event listener: a failed load places no ads.
 */
public class AdImpressionCallback implements AdListener2 {
    public final Related_ContentActivity activity;

    public AdImpressionCallback(Related_ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
