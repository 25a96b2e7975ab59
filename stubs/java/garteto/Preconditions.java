// Stand-in for the Google Mobile Ads SDK (not served): argument and state checks.
package garteto;

import android.util.Log;

public class Preconditions {

    public static void checkState(boolean ok, String message) {
        if (!ok) {
            throw new IllegalStateException(message);
        }
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void logWarning(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
