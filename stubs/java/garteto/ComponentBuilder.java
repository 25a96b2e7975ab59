// Stand-in for the Google Mobile Ads SDK (not served): assembles the parts of a loader component.
package garteto;

public class ComponentBuilder {
    public RequestModule requestModule;
    public ListenerRegistry listeners;
    public ConfigModule configModule;

    public WeakCapture build() {
        return new WeakCapture(requestModule, listeners, configModule);
    }
}
