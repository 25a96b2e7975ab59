/*
 * Shared base for the app's screens. onCreate applies the saved theme before subclasses inflate
 * their layouts, then builds two reusable progress dialogs and a text encoder. Two ad paths share
 * state through fields: initRewardAd drives interstitialManager and, when its load fails, hands
 * over to loadInterstitial, which owns interstitialAd; onDestroy releases interstitialAd.
 * Subclasses must call super.onCreate before touching app, the dialogs or encoder, because all of
 * them are null until it runs. Helpers cover the connectivity check, the last visible RecyclerView
 * row and fetching an image as a Base64 PNG string.
 */
package androidx.annotation;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.text.Html;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import da.bd.drug.directory.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;

import androidx.appcompat.app.AppCompatActivity;
import garteto.AdInserter;
import garteto.AdInserterCore;
import garteto.AdInserterListener;
import garteto.AdRequestParams;
import garteto.AdService;
import garteto.Preconditions;
import garteto.TextEncoder;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public ProgressDialog downloadDialog;
    public ProgressDialog waitDialog;
    /**
     * Kept in a field so that onDestroy and the next loadInterstitial can destroy it; it is null
     * until the first online loadInterstitial.
     */
    public InterstitialAd interstitialAd;
    /**
     * Null until initRewardAd runs while online; isRewardAvailable treats null as no ad ready.
     */
    @Nullable
    public AdInserter interstitialManager;
    public TextEncoder encoder;
    /**
     * The unit id that the reward manager's failure fallback passes to loadInterstitial; it stays
     * empty unless a subclass assigns it before that fallback runs.
     */
    public String adUnitId = "";

    public MyApplication app;

    public BaseActivity() {
    }

    /**
     * Returns the last visible position, or 0 when recyclerView is null, has no layout manager, or
     * uses one that is not a LinearLayoutManager.
     */
    public static int findLastVisiblePosition(RecyclerView recyclerView) {
        int lastVisiblePosition = 0;

        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // findLastVisibleItemPosition itself returns RecyclerView.NO_POSITION (-1) when no
                // item is visible, so an empty list yields -1, not 0.
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        }

        return lastVisiblePosition;
    }

    public boolean isRewardAvailable() {
        boolean isReward = false;
        boolean loaded = false;

        if (interstitialManager != null) {
            AdInserterCore core = interstitialManager.core;
            // Throws NullPointerException if the manager has no core, rather than reporting false.
            Objects.requireNonNull(core);
            try {
                AdService adService = core.service;
                if (adService != null) {
                    // A null service leaves loaded false, and a RemoteException from this remote
                    // call is logged below and also gives false.
                    loaded = adService.isLoaded();
                }
            } catch (RemoteException e) {
                Preconditions.logWarning("#007 Could not call remote method.", e);
            }

            if (loaded)
                isReward = true;
        }

        return isReward;
    }

    /**
     * Does nothing while offline, leaving interstitialManager as it was, possibly null. After the
     * ad is closed or completed, the same manager requests a fresh ad so one is ready next time. A
     * load failure switches to loadInterstitial with the adUnitId field, not the rewardAdUnitId
     * passed here.
     */
    public void initRewardAd(String rewardAdUnitId) {

        if (isNetworkConnected()) {
            // Each online call replaces the previous manager. The listener reads the field when a
            // callback fires, so its reloads go to whichever manager is current at that moment.
            interstitialManager = new AdInserter(this);
            interstitialManager.setAdUnitId(rewardAdUnitId);
            interstitialManager.setListener(new AdInserterListener() {

                @Override
                public void onAdClosed() {
                    AdRequestParams.Builder paramsBuilder = new AdRequestParams.Builder();
                    interstitialManager.load(new AdRequestParams(paramsBuilder));
                }

                @Override
                public void onAdCompleted() {

                    AdRequestParams.Builder paramsBuilder = new AdRequestParams.Builder();
                    interstitialManager.load(new AdRequestParams(paramsBuilder));
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    loadInterstitial(adUnitId);
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdStarted() {
                }

                @Override
                public void onAdOpened() {
                }
            });

            // This starts the first request at once; every later request comes from the listener
            // callbacks.
            AdRequestParams.Builder paramsBuilder = new AdRequestParams.Builder();
            interstitialManager.load(new AdRequestParams(paramsBuilder));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws ClassCastException unless the application object is a MyApplication.
        app = (MyApplication) getApplication();

        // The stored value is a style resource id written as a decimal string. The read is
        // repeated, and a null result falls back to defaultThemeId.
        final String theme = app.prefs.getString(MyApplication.PrefKey.APP_THEME.name(), app.defaultThemeId) == null ?
                app.defaultThemeId :
                app.prefs.getString(MyApplication.PrefKey.APP_THEME.name(), app.defaultThemeId);
        // setTheme runs before any subclass calls setContentView, which lets the theme take
        // effect. A non-numeric stored value throws NumberFormatException here.
        setTheme(Integer.parseInt(theme));

        encoder = new TextEncoder(
                "YOUR_ENCODER_KEY",
                "YOUR_ENCODER_SALT"
        );

        downloadDialog = new ProgressDialog(BaseActivity.this);
        downloadDialog.setTitle("Downloading Database");
        downloadDialog.setIcon(R.drawable.ic_launcher);
        // Html.FROM_HTML_MODE_COMPACT exists only from API 24 (N), so older releases use the
        // one-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            downloadDialog.setMessage(Html.fromHtml(getString(R.string.db_download_msg), Html.FROM_HTML_MODE_COMPACT));
        } else {
            downloadDialog.setMessage(Html.fromHtml(getString(R.string.db_download_msg)));
        }
        downloadDialog.setIndeterminate(false);
        // With max 100 and a horizontal bar, progress is given as a percentage; for example,
        // setProgress(40) fills 40% of the bar.
        downloadDialog.setMax(100);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so back presses and outside touches don't close it; code has to dismiss
        // it.
        downloadDialog.setCancelable(false);

        waitDialog = new ProgressDialog(BaseActivity.this);
        waitDialog.setMessage("Please wait...");
        waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        waitDialog.setIndeterminate(true);
        waitDialog.setCancelable(false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the interstitial's resources; the null check covers screens that never loaded
        // one.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Left empty so subclasses can register this activity as a click listener and override onClick
     * as needed.
     */
    @Override
    public void onClick(View v) {

    }

    public boolean isInterstitialLoaded() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo is null when no network is active, which gives false before
        // isConnected is reached.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Each online call destroys interstitialAd and replaces it with a new instance. Offline
     * calls keep the previous one. The listener reloads after a dismiss, an error or a click, so a
     * request is usually pending.
     */
    public void loadInterstitial(String placementId) {

        if (isNetworkConnected()) {
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            // The listener below calls loadAd on the field, not on this local, so its callbacks
            // act on whatever instance the field holds when they fire.
            interstitialAd = new InterstitialAd(this, placementId);

            InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    interstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    interstitialAd.loadAd();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    interstitialAd.loadAd();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            interstitialAd.setAdListener(adListener);
            interstitialAd.loadAd();
        }
    }

    public void showWaitDialog() {
        // The isShowing checks turn repeated show or hide calls into no-ops. Both methods need
        // onCreate to have built waitDialog first.
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void hideWaitDialog() {
        if (waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    public String urlToBase64Icon(String urlToImage) {

        try {
            // allows the download on the calling thread
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            // The permissive policy stays in force on this thread after the method returns.
            StrictMode.setThreadPolicy(policy);

            URL url = new URL(urlToImage);
            URLConnection mURLConnection = url.openConnection();

            InputStream is = mURLConnection.getInputStream();
            // decodeStream returns null for data it can't decode; the compress call then throws,
            // and the catch falls through to the resource fallback.
            Bitmap bmp = BitmapFactory.decodeStream(is);
            is.close();

            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
            byte[] byteArray = byteArrayBitmapStream.toByteArray();

            // Base64.DEFAULT inserts line breaks into the output, one every 76 characters.
            return Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached on any exception, such as a malformed URL, an I/O error or an undecodable image,
        // and returns a string resource instead.
        return getResources().getString(R.string.android_app_icon_code);
    }
}
