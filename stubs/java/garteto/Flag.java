// Stand-in for the Google Mobile Ads SDK (not served): a feature flag with its default value.
package garteto;

public class Flag<T> {
    public final T defaultValue;

    public Flag(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
