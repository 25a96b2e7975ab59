// Stand-in for the OneSignal push notification SDK (not served): keeps the settings it is given.
package garteto;

import android.content.Context;

public class PushService {

    public enum LogLevel { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public enum DisplayOption { None, InAppAlert, Notification }

    public static LogLevel logCatLevel;
    public static LogLevel visualLogLevel;
    // A builder is current from the start.
    public static Builder currentBuilder = new Builder(null, null);
    public static String appId;
    public static String senderId;
    public static Context appContext;
    public static boolean initialized;

    /**
     * Only records the two ids and the app context and ignores both handlers; OneSignal's own init
     * also registers the device for push, which this does not.
     */
    public static void init(Context context, String senderId, String appId, Object openedHandler, Object receivedHandler) {
        PushService.appId = appId;
        PushService.senderId = senderId;
        PushService.appContext = context.getApplicationContext();
        PushService.initialized = true;
    }

    public static class Builder {
        public Context context;
        public DisplayOption displayOption;
        public boolean displayOptionChanged;
        public Object openedHandler;
        public Object receivedHandler;

        public Builder(Context context, Object openedHandler) {
            this.context = context;
            this.openedHandler = openedHandler;
        }
    }
}
