// Stand-in for the Google Mobile Ads SDK (not served): hands out component builders for ad requests.
package garteto;

public class SignalProvider {

    public SignalProvider() {
    }

    public ComponentBuilder newComponentBuilder() {
        return new ComponentBuilder();
    }
}
