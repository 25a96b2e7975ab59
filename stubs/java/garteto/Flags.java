// Stand-in for the Google Mobile Ads SDK (not served): the flags read by the ad loaders.
package garteto;

public class Flags {
    public static final Flag<Boolean> SINGLE_LISTENER_MODE = new Flag<>(false);
}
