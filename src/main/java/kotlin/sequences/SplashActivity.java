/*
 * Splash screen that sets colors from app settings, shows the version, zooms the logo and, after
 * 3000 ms, opens MainActivity. The three API requests run only when the downloaded-database flag
 * is set and database.db exists. In that case the ad config, content list and app list requests
 * run on the io scheduler and deliver to their observers on the main thread. Each observer is kept
 * in one CompositeDisposable, which onDestroy disposes together with any pending handler
 * callbacks.
 */
package kotlin.sequences;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.BaseActivity;

import da.bd.drug.directory.R;

import garteto.AdConfigObserver;
import garteto.ApiClient;
import garteto.ApiService;
import garteto.AppListObserver;
import garteto.ContentListObserver;
import garteto.DatabaseHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class SplashActivity extends BaseActivity{

    /**
     * apiService and database are assigned only when the downloaded database is present.
     */
    public ApiService apiService;
    public CompositeDisposable disposables;
    public DatabaseHelper database;
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ((RelativeLayout) findViewById(R.id.Splash_Screen)).setBackgroundColor(getResources().getColor(Integer.parseInt(app.getBgColor())));
        ((TextView) findViewById(R.id.Splash_Text)).setTextColor(getResources().getColor(Integer.parseInt(app.getTextColor())));
        ((TextView) findViewById(R.id.Splash_Sponsor)).setTextColor(getResources().getColor(Integer.parseInt(app.getTextColor())));
        TextView developerTxt = (TextView) findViewById(R.id.Splash_DeveloperName);
        developerTxt.setTextColor(getResources().getColor(Integer.parseInt(app.getTextColor())));
        TextView versionTxt =(TextView)findViewById(R.id.VersionTxt);
        versionTxt.setTextColor(getResources().getColor(Integer.parseInt(app.getTextColor())));
        PackageInfo packageInfo = null;
        try {
            // Reads this package's own versionName and versionCode for the version line.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionTxt.setText("Version : "+packageInfo.versionName+", Version Code : "+packageInfo.versionCode);
        ImageView logo = (ImageView) findViewById(R.id.logo);
        Animation runAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        logo.startAnimation(runAnimation);
        runAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }


            @Override
            public void onAnimationRepeat(Animation animation) {
            }


            @Override
            public void onAnimationEnd(Animation animation) {
                // The progress bar appears only after the logo's zoom animation ends.
                SplashActivity.this.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            }
        });
        disposables = new CompositeDisposable();
        // Both the flag and the file must be present. Otherwise the flag is set to false, no
        // requests are made, and the developer text gets a fixed label.
        if(app.isDatabaseDownloaded() && getDatabasePath("database.db").exists()){
            apiService = ApiClient.getInstance(this).create(ApiService.class);
            database = DatabaseHelper.getInstance(this);
            database.open();
            developerTxt.setText(database.getDeveloperName());
            AdConfigObserver adConfigObserver = new AdConfigObserver(this);
            // Each request runs on the io scheduler and delivers its result on the main thread to
            // an observer that holds this activity.
            apiService.fetchAdConfig(getPackageName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(adConfigObserver);
            // Keeping the observer here lets onDestroy cancel the request if it is still running.
            disposables.add(adConfigObserver);
            ContentListObserver contentListObserver = new ContentListObserver(this);
            apiService.fetchContentList(getPackageName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(contentListObserver);
            disposables.add(contentListObserver);
            AppListObserver appListObserver = new AppListObserver(this);
            apiService.fetchAppList(getPackageName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(appListObserver);
            disposables.add(appListObserver);
        }else {
            app.setDatabaseDownloaded(false);
            developerTxt.setText("Example Studio");
        }

        // The switch happens after 3000 ms whether or not the requests have finished; finish()
        // drops the splash from the back stack and leads to onDestroy, which disposes anything
        // still pending. Leaving the splash earlier cancels the switch in onDestroy.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                SplashActivity.this.finish();
            }
        }, 3000L);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message on this handler, including the pending
        // switch to MainActivity.
        handler.removeCallbacksAndMessages(null);
        // Disposing cancels any of the three subscriptions still in progress.
        disposables.dispose();
    }
}
