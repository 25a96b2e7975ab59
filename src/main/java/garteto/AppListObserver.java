/*
 * Keeps AdConfigObserver's onNext and writes into own_apps, matched on id.
 */
package garteto;

import android.content.Context;

/**
 * Stores the promo apps the server sends.
 */
public class AppListObserver extends AdConfigObserver {
    public AppListObserver(Context context) {
        super(context, "own_apps", "id");
    }
}
