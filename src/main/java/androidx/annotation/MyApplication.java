/*
 * Process-wide state and startup. onCreate opens the SharedPreferences file named by PrefKey.PREF,
 * starts the ad SDKs and then configures push notifications. The getters and setters read and
 * write that file with PrefKey names as keys, falling back to the public default fields. Theme and
 * colors are resource ids stored as decimal strings, which activities turn back into ints with
 * Integer.parseInt. Activities reach this object through getApplication.
 */
package androidx.annotation;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;

import com.facebook.ads.AudienceNetworkAds;

import da.bd.drug.directory.R;

import java.util.Objects;

import garteto.AdLoaderCallback;
import garteto.AdapterRegistry;
import garteto.AdsFlags;
import garteto.AdsHandlers;
import garteto.AdsSdk;
import garteto.AdsSdkHolder;
import garteto.DefaultInitStatus;
import garteto.Flag;
import garteto.InitListener;
import garteto.InitStatus;
import garteto.InitTask;
import garteto.MobileAdsInitializer;
import garteto.ObjectHolder;
import garteto.Preconditions;
import garteto.PushService;
import garteto.StatusCallbackRunnable;

public class MyApplication extends Application {

    /**
     * Constant names, taken via name(), serve as preference keys; PREF names the preferences file
     * itself rather than an entry. Renaming a constant orphans any value saved under the old name.
     */
    public enum PrefKey {
        PREF,
        APP_THEME,
        THEME_PRIMARY_COLOR,
        DATABASE_DOWNLOADED,
        ITEM_VIEW_TYPE,
        BG_COLOR,
        TEXT_COLOR,
        FONT_SIZE,
        CONTENT_FONT_SIZE
    }

    /**
     * A style resource id kept as a string, so it matches the string type stored under APP_THEME.
     */
    public String defaultThemeId = String.valueOf(R.style.AppTheme_Green);

    public String primaryColor = String.valueOf(R.color.colorPrimaryGreen);

    public SharedPreferences prefs;
    /**
     * Used only as the default when DATABASE_DOWNLOADED is absent; reads go to prefs, not to this
     * field.
     */
    public boolean databaseDownloaded = false;
    public String itemViewType = "LIST";
    public String defaultBgColor = String.valueOf(R.color.colorPrimaryIndigo);
    public String defaultTextColor = String.valueOf(R.color.white);
    /**
     * A stored size of 16 gives 16 sp for titles and 14 sp for descriptions on screens that
     * subtract 2.
     */
    public int defaultFontSize = 16;
    public int defaultContentFontSize = 16;

    @Override
    public void onCreate() {
        super.onCreate();

        // prefs is ready before any activity's onCreate reads it.
        prefs = getSharedPreferences(PrefKey.PREF.name(), Context.MODE_PRIVATE);

        //-------ad init---------------------------------------------------------
        InitListener initListener = new InitListener() {

            @Override
            public void onInitComplete(InitStatus status) {

            }
        };
        MobileAdsInitializer initializer = MobileAdsInitializer.getInstance();
        // All three branches run under the initializer's lock, so only one caller can move it from
        // idle to initializing.
        synchronized (initializer.lock) {
            if (initializer.initializing) {
                // initialization is running: only queue the listener
                MobileAdsInitializer.getInstance().listeners.add(initListener);
            } else if (initializer.initialized) {
                // Java lets the thread that holds the lock enter it again. This branch converts
                // the adapter status only when none is cached, and it ignores a RemoteException.
                synchronized (initializer.lock) {
                    Preconditions.checkState(initializer.sdk != null,
                            "MobileAds.initialize() must be called prior to getting initialization status.");
                    try {
                        if (initializer.status == null) {
                            MobileAdsInitializer.toStatus(initializer.sdk.getAdapterStatus());
                        }
                    } catch (RemoteException e) {
                    }
                }
            } else {
                // Set before any work starts, so later calls take the queueing branch instead of
                // starting a second time.
                initializer.initializing = true;
                MobileAdsInitializer.getInstance().listeners.add(initListener);
                try {
                    // The adapter registry is a lazily created singleton that is kept across
                    // calls.
                    if (AdapterRegistry.instance == null) {
                        AdapterRegistry.instance = new AdapterRegistry();
                    }
                    AdapterRegistry.instance.initialize(this, null);
                    // createSdk must come before the calls below, which all dereference
                    // initializer.sdk.
                    initializer.createSdk(this);
                    initializer.sdk.setStatusListener(initializer.new StatusListener(null));
                    initializer.sdk.setLoaderCallback(new AdLoaderCallback());
                    initializer.sdk.initialize();
                    AdsSdk sdk = initializer.sdk;
                    InitTask initTask = new InitTask(initializer, this);
                    sdk.startInit(null, new ObjectHolder<>(initTask));
                    // Throws NullPointerException if config is still unset, and the
                    // RemoteException handler does not catch that.
                    Objects.requireNonNull(initializer.config);
                    AdsFlags.init(this);
                    Flag<Boolean> statusFlag = AdsFlags.statusFlag;
                    // report a default status right away when the flag is off
                    if (!AdsSdkHolder.instance.flags.get(statusFlag).booleanValue()
                            && !initializer.getVersionString().endsWith("0")) {
                        // Besides the flag, this needs the version string not to end in "0". The
                        // listener is notified through the main handler, so the callback runs on
                        // the main thread.
                        initializer.status = new DefaultInitStatus(initializer);
                        AdsHandlers.mainHandler.post(new StatusCallbackRunnable(initializer, initListener));
                    }
                } catch (RemoteException e) {
                    // A failed start is logged and leaves the initializer free to start again.
                    initializer.initializing = false;
                    Preconditions.logWarning("Ads initialization failed.", e);
                }
            }
        }
        // Runs whatever the branch above did, including after a failed start.
        AudienceNetworkAds.initialize(this);
        //-------ad init----------------------------------------------------------

        PushService.LogLevel logCatLevel = PushService.LogLevel.VERBOSE;
        PushService.LogLevel visualLevel = PushService.LogLevel.NONE;
        // The static levels are set before init, so its logging goes fully to logcat and shows
        // nothing on screen.
        PushService.logCatLevel = logCatLevel;
        PushService.visualLogLevel = visualLevel;

        PushService.Builder builder = new PushService.Builder(this, null);
        builder.displayOption = PushService.DisplayOption.Notification;
        builder.displayOptionChanged = true;
        // Throws if no current builder exists yet; if one does, the new builder replaces it.
        Objects.requireNonNull(PushService.currentBuilder);
        PushService.currentBuilder = builder;
        Context context = builder.context;
        // The context moves into a local and is cleared from the builder, which stays referenced
        // as currentBuilder.
        builder.context = null;
        try {
            // push settings come from the manifest meta-data
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none. The resulting
            // NullPointerException, like any failure in this block, is caught below, and push
            // setup is skipped.
            String projectNumber = metaData.getString("onesignal_google_project_number");
            // Values longer than four characters lose their first four, so 'abcd1234' becomes
            // '1234'; shorter values and null pass through unchanged.
            String senderId = projectNumber != null && projectNumber.length() > 4 ? projectNumber.substring(4) : projectNumber;
            String appId = metaData.getString("onesignal_app_id");
            PushService.Builder current = PushService.currentBuilder;
            PushService.init(context, senderId, appId, current.openedHandler, current.receivedHandler);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public String getThemePrimaryColor() {
        // A null read falls back to colorPrimaryRed, not to primaryColor, which serves only as the
        // default for a missing key.
        return prefs.getString(PrefKey.THEME_PRIMARY_COLOR.name(), primaryColor) == null ?
                String.valueOf(R.color.colorPrimaryRed) :
                prefs.getString(PrefKey.THEME_PRIMARY_COLOR.name(), primaryColor);
    }

    public boolean isDatabaseDownloaded() {
        return prefs.getBoolean(PrefKey.DATABASE_DOWNLOADED.name(), databaseDownloaded);
    }

    public void setDatabaseDownloaded(boolean downloaded) {
        this.databaseDownloaded = downloaded;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PrefKey.DATABASE_DOWNLOADED.name(), downloaded);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate isDatabaseDownloaded already sees the new value.
        editor.apply();
    }

    public String getItemViewType() {
        return prefs.getString(PrefKey.ITEM_VIEW_TYPE.name(), itemViewType) == null ?
                "LIST" :
                prefs.getString(PrefKey.ITEM_VIEW_TYPE.name(), itemViewType);
    }

    public void setItemViewType(String viewType) {
        // The field is updated too, so it becomes the default for later reads of a missing key.
        this.itemViewType = viewType;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PrefKey.ITEM_VIEW_TYPE.name(), viewType);
        editor.apply();
    }

    public String getBgColor() {
        // There is no null fallback here, and callers parse the result with Integer.parseInt,
        // which throws on null.
        return prefs.getString(PrefKey.BG_COLOR.name(), defaultBgColor);
    }

    public String getTextColor() {
        return prefs.getString(PrefKey.TEXT_COLOR.name(), defaultTextColor);
    }

    public int getFontSize() {
        // getInt throws ClassCastException if the key holds a value that is not an int.
        return prefs.getInt(PrefKey.FONT_SIZE.name(), defaultFontSize);
    }

    public int getContentFontSize() {
        return prefs.getInt(PrefKey.CONTENT_FONT_SIZE.name(), defaultContentFontSize);
    }

}
