// Stand-in for the Google Mobile Ads SDK (not served): the flag store; an unset flag reads as its default.
package garteto;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AdsFlags {
    // On, so the initializer takes its status from InitTask.
    public static final Flag<Boolean> statusFlag = new Flag<>(true);

    private final Map<Flag<?>, Object> values = new HashMap<>();

    public static void init(Context context) {
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Flag<T> flag) {
        if (values.containsKey(flag)) {
            return (T) values.get(flag);
        }
        return flag.defaultValue;
    }

    public synchronized <T> void set(Flag<T> flag, T value) {
        values.put(flag, value);
    }
}
