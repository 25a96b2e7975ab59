// Stand-in for the Google Mobile Ads SDK (not served): links the service to the user's app object.
package garteto;

public class ServiceBridge {
    public final Object userApp;

    public ServiceBridge(Object userApp) {
        this.userApp = userApp;
    }
}
