/*
 * Shows the subcategories of one main category in a searchable list and mixes native ads into the
 * results. onCreate reads the category id and title, starts a background SearchLoadTask and picks
 * one banner source: AdMob, Facebook or the app's own promo banner. Typing in the search view
 * restarts a one-second timer, and when it fires, items is cleared and a new load is started. Only
 * the newest SearchLoadTask survives, because each new load cancels the previous one. A plain load
 * requests native ads and refreshes the promo apps, while a search load inserts the ads already
 * fetched into items.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import da.bd.drug.directory.R;
import garteto.AdLoaderCallback;
import garteto.ContentItem;
import garteto.NativeAdsListener;
import garteto.SubCategoryAdapter;
import garteto.AdLoaderInterface;
import garteto.AdListenerWrapper;
import garteto.AdRequestBuilder;
import garteto.AdEventListener;
import garteto.FanAdListener;
import garteto.AdsSdk;
import garteto.AdImpressionListener;
import garteto.AdMobInterstitial;
import garteto.AdLoadListener2;
import garteto.DatabaseHelper;
import garteto.BannerPostRunnable2;
import garteto.AdLoaderBuilder;
import garteto.AdBannerHolder;
import garteto.AdmobNativeAd;
import garteto.AdsSdkHolder;
import garteto.DetailItem;
import garteto.AdLoaderFactory;
import garteto.AdRequestParams;
import garteto.Preconditions;

public class SubCategoryActivity extends BaseActivity implements SubCategoryAdapter.OnItemClickListener, SubCategoryAdapter.OnDetailClickListener, SearchView.OnQueryTextListener {

    /**
     * Both are read from the launching intent's extras and passed on to FinalContentActivity, and
     * mainId also filters the subcategory query.
     */
    public String mainId = "", mainTitle = "";
    /**
     * Holds ContentItem rows mixed with native ad objects; the adapter is built over this same
     * list, so inserting ads shifts the row positions.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public SubCategoryAdapter adapter;
    public SearchView searchView;
    public String searchQuery = "";
    public DatabaseHelper dbHelper;
    /**
     * Rebuilt from the own-ads table on every non-search load and copied into the adapter's
     * detailItems.
     */
    public ArrayList<DetailItem> promoApps = new ArrayList<>();
    public FrameLayout admobBannerContainer;
    public LinearLayout ownBanner;
    public ImageView bannerImage;
    public TextView bannerTitle, bannerDescription;
    public AdBannerHolder bannerHolder;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Debounces typing; only the timer started by the latest keystroke gets to finish.
     */
    public CountDownTimer searchTimer;
    /**
     * The newest list load; a new one cancels it, so only the newest fills the list.
     */
    public SearchLoadTask loadTask;

    public AdMobInterstitial admobLoader;
    /**
     * "FB" when Facebook is enabled, otherwise "ADMOB" when AdMob is, otherwise empty, which skips
     * both ad paths after a load.
     */
    public String adProvider = "";
    public String admobNativeId, nativeAdPlacementId;
    public int loadCount = 0;
    /**
     * Native ads placed into items by insertAdmobAds; the list is cleared before each new request.
     */
    public List<AdmobNativeAd> admobAds  = new ArrayList<>();
    public ArrayList<NativeAd> fanAds  = new ArrayList<>();

    /**
     * Picks one random own-ad row and fills the promo banner with it, but only while online and
     * when the own-ads status is not "0". If that app is already installed, the banner is hidden
     * instead.
     */
    public final void showOwnBanner() {
        if (isNetworkConnected()) {
            if (!dbHelper.getOwnAdsStatus().equals("0")) {
                final Cursor cursor = dbHelper.getOwnAds();
                int n = cursor.getCount();
                // An empty table leaves the banner untouched; the cursor is closed on this path
                // and on both branches below.
                if (n <=0 ) {
                    cursor.close();
                    return;
                }
                // nextInt(n) returns 0..n-1, so every row can be chosen; with three rows, the
                // index is 0, 1 or 2.
                Random rand = new Random();
                cursor.moveToPosition(rand.nextInt(n));
                ownBanner = (LinearLayout) findViewById(R.id.Own_Banner);
                bannerImage = (ImageView) findViewById(R.id.Banner_Image);
                bannerTitle = (TextView) findViewById(R.id.BannerTitle);
                bannerDescription = (TextView) findViewById(R.id.BannerDescription);

                // Column 5 holds the package name, column 4 a Base64 image, column 2 the title and
                // column 6 the description.
                String packageName = cursor.getString(5);
                PackageManager pm = getPackageManager();
                boolean appInstalled = false;
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent, so
                    // reaching the next line means the app is installed.
                    pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    appInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                }
                if (!appInstalled) {
                    ownBanner.setVisibility(View.VISIBLE);
                    // The stored Base64 text is decoded to bytes and then to a Bitmap for the
                    // banner image.
                    byte[] imageBytes = Base64.decode(cursor.getString(4), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    bannerImage.setImageBitmap(decodedByte);
                    bannerTitle.setText(cursor.getString(2));

                    // Marquee scrolling runs only on a selected, single-line TextView, so all
                    // three settings are needed together.
                    bannerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    bannerTitle.setSelected(true);
                    bannerTitle.setSingleLine(true);
                    bannerDescription.setText(cursor.getString(6));
                    cursor.close();
                    // The click opens the package read above.
                    ownBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            } catch (ActivityNotFoundException anfe) {
                                // Used when no app can handle the market scheme, so the store page
                                // opens in a browser instead.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                            }
                        }
                    });
                    return;
                } else {
                    // Promoting an app the user already has is pointless, so the banner is hidden.
                    ownBanner.setVisibility(View.GONE);
                    cursor.close();
                }

            }

            dbHelper.getFacebookApi().length();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sub_category);
        dbHelper = DatabaseHelper.getInstance(this);
        dbHelper.open();
        if (dbHelper.getFacebookApi().length() > 0) {
            Integer.parseInt(dbHelper.getFacebookApi());
        }

        // Both native ad ids are cached here, because the ad loaders read them later from fields
        // rather than from the database.
        admobNativeId = dbHelper.getAdmobNativeId();
        nativeAdPlacementId = dbHelper.getFacebookNativeId();

        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.llView);
        // The theme colour is stored as text holding a colour resource id; it is parsed before
        // being resolved.
        rootLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getThemePrimaryColor())));

        // Without extras, mainId and mainTitle stay empty strings, so the toolbar title is blank.
        if (getIntent().getExtras() != null) {
            mainId = getIntent().getExtras().getString("MAIN_ID");
            mainTitle = getIntent().getExtras().getString("MAIN_TITLE");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(mainTitle);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The first load passes an empty action, so it takes the non-search path: ad requests plus
        // promo-app refresh.
        if (app.isDatabaseDownloaded()) {
            loadTask = (SearchLoadTask) new SearchLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }

        adUnitId = dbHelper.getFacebookInterstitialId();
        // Facebook wins when both networks are enabled, which affects the native ads only; the
        // banner and full-screen checks below prefer AdMob.
        if (dbHelper.isFacebookEnabled()) {
            adProvider = "FB";
        } else if (dbHelper.isAdmobEnabled()) {
            adProvider = "ADMOB";
        }

        // Only one full-screen format is prepared: a rewarded ad for AdMob, otherwise a Facebook
        // interstitial.
        if (dbHelper.isAdmobEnabled()) {
            // Initialize Reward Ad.
            initRewardAd(dbHelper.getAdmobRewardId());
        } else if (dbHelper.isFacebookEnabled()) {
            // Interstitial Ad
            loadInterstitial(dbHelper.getFacebookInterstitialId());
        }

        // Banner priority is AdMob, then Facebook, then the own banner. Offline, no banner of any
        // kind is set up.
        if (isNetworkConnected()) {
            if (dbHelper.isAdmobEnabled()) {
                if (dbHelper.isAdmobEnabled()) {
                    admobBannerContainer = findViewById(R.id.admob_banner_view_container);
                    // The banner is built in a posted runnable, so the container has been laid out
                    // before it runs.
                    admobBannerContainer.post(new BannerPostRunnable2(this));
                }
            } else if (dbHelper.isFacebookEnabled()) {
                // Load Fan Banner
                loadFanBanner();
            } else {
                // Load Own banner
                showOwnBanner();
            }
        }
    }

    public AdView fanAdView;

    /**
     * Loads a 50dp Facebook banner into its container, and falls back to the own banner if the ad
     * fails or Facebook is disabled.
     */
    public final void loadFanBanner() {
        if (dbHelper.isFacebookEnabled()) {
            fanAdView = new AdView(this, dbHelper.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
            final LinearLayout adcontainer = findViewById(R.id.fan_banner_view_container);
            adcontainer.addView(fanAdView);
            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // A failed ad leaves an empty container, so it is hidden before the own banner
                    // takes over.
                    adcontainer.setVisibility(View.GONE);
                    showOwnBanner();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    adcontainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            // The listener has to be attached through the load config before loadAd is called, or
            // these callbacks would not fire.
            AdView.AdViewLoadConfig loadAdConfig = fanAdView.buildLoadAdConfig().withAdListener(adListener).build();
            fanAdView.loadAd(loadAdConfig);
        } else {
            showOwnBanner();
        }
    }

    /**
     * Opens the detail screen for one subcategory, carrying the parent category's id and title
     * along with it.
     */
    public final void openFinalContent(String subId) {
        startActivity(new Intent(this, FinalContentActivity.class).putExtra("MAIN_ID", mainId).putExtra("MAIN_TITLE", mainTitle).putExtra("SUB_ID", subId));
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Wires the search view to this activity's text listener. Collapsing the view, which detaches
     * it from the window, reloads the full unfiltered list.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sub_category, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);
        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // The query is cleared before the reload, because the task reads searchQuery when
                // it runs rather than when it starts.
                searchQuery = "";
                recyclerView.removeAllViews();
                items.clear();
                if (loadTask != null)
                    loadTask.cancel(false);
                // The empty action makes this a plain load again, so ads are requested and the
                // promo apps refreshed.
                loadTask = (SearchLoadTask) new SearchLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            }
        });
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView do its default submit handling; filtering happens on
        // text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The lowercase query is stored even when blank, but only non-blank text starts a reload.
        searchQuery = newText.toLowerCase();
        if (!newText.trim().equals("")) {

            // Each keystroke cancels the pending timer. Typing "a", then "ab" within a second,
            // gives one load, one second after "b".
            if (searchTimer != null)
                searchTimer.cancel();
            // Both the total time and the interval are 1000 ms, so onTick has nothing to do; only
            // onFinish matters.
            searchTimer = new CountDownTimer(1000, 1000) {
                @Override
                public void onFinish() {
                    // The task's rows are appended to items, so the old rows must be cleared first
                    // or results would pile up.
                    recyclerView.removeAllViews();
                    items.clear();
                    if (adapter != null) {
                        adapter.detailItems.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (loadTask != null)
                        loadTask.cancel(false);
                    // The "SEARCH" action makes onPostExecute insert the ads already fetched
                    // instead of requesting new ones.
                    loadTask = (SearchLoadTask) new SearchLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "SEARCH");
                }
                @Override
                public void onTick(long millisUntilFinished) {

                }
            }.start();
        }
        return true;
    }

    @SuppressLint("StaticFieldLeak")
    public class SearchLoadTask extends AsyncTask<String, Void, Boolean> {
        public String action = "";
        /**
         * The rows read in the background; onPostExecute adds them to items on the UI thread.
         */
        public ArrayList<Object> rows = new ArrayList<>();

        public SearchLoadTask() {
        }

        @Override
        public Boolean doInBackground(String... paramArray) {
            action = paramArray[0];
            Boolean hasRows = false;
            // The mainId and searchQuery fields are read at run time, so a query changed after
            // start is still used.
            Cursor cursor = dbHelper.getSubCategories(mainId, searchQuery);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Columns 0 to 6 are passed in order to the ContentItem constructor.
                    rows.add(new ContentItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6)));
                } while (cursor.moveToNext());
                hasRows = true;
            }
            cursor.close();
            // True only when at least one row was read.
            return hasRows;
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            // A cancelled AsyncTask gets onCancelled rather than onPostExecute, so a superseded
            // load never adds its rows here.
            if (bool) {
                items.addAll(rows);
                // Search results reuse ads fetched by the earlier plain load; insertion calls
                // notifyDataSetChanged on the adapter that is still set, just before a new adapter
                // replaces it.
                if (action.equals("SEARCH")) {
                    if (adProvider.equals("FB")) {
                        insertFanAds(SubCategoryActivity.this);
                    } else if (adProvider.equals("ADMOB")) {
                        insertAdmobAds(SubCategoryActivity.this);
                    }
                } else {
                    if (isNetworkConnected()) {
                        if (adProvider.equals("FB")) {
                            loadFanAds();
                        } else if (adProvider.equals("ADMOB")) {
                            loadAdmobAds(SubCategoryActivity.this);
                        }
                    }
                }
                // A fresh adapter is made over the same items list on every load that finds rows.
                adapter = new SubCategoryAdapter(SubCategoryActivity.this, items,
                        SubCategoryActivity.this, SubCategoryActivity.this);
                recyclerView.setAdapter(adapter);
            } else {
                // With no rows, the adapter and items are left as they were; the search timer
                // cleared them beforehand.
                Toast.makeText(app, "Sorry! No data found.", Toast.LENGTH_SHORT).show();
            }

            // Runs whether or not rows were found, pairing with showWaitDialog in onPreExecute.
            hideWaitDialog();

            // Promo apps are reloaded only on plain loads; searches keep the detailItems set
            // earlier.
            if (!action.equals("SEARCH")) {
                promoApps.clear();
                Cursor cursor = dbHelper.getOwnAds();
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        // Own-ad columns 0 to 7 map to id, type, title, link, image, package,
                        // description and rating.
                        DetailItem detailItem = new DetailItem();
                        detailItem.setId(cursor.getString(0));
                        detailItem.setType(cursor.getString(1));
                        detailItem.setTitle(cursor.getString(2));
                        detailItem.setLink(cursor.getString(3));
                        detailItem.setImage(cursor.getString(4));
                        detailItem.setPackageName(cursor.getString(5));
                        detailItem.setDescription(cursor.getString(6));
                        detailItem.setRating(cursor.getString(7));
                        promoApps.add(detailItem);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                // With no adapter yet, the promo list is kept only in promoApps.
                if (adapter != null) {
                    adapter.detailItems.clear();
                    adapter.detailItems.addAll(promoApps);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showWaitDialog();
        }
    }

    /**
     * Requests AdMob native ads for the current items: one ad per six rows, at least 1 and at most
     * 5. The loader is saved in admobLoader.
     */
    public static void loadAdmobAds(SubCategoryActivity activity) {
        // Integer division gives the count, so 20 rows ask for 3 ads, 3 rows for 1 (raised from 0)
        // and 40 rows for 5 (capped from 6).
        int adsToLoad = activity.items.size() / 6;
        if (adsToLoad >= 5) {
            adsToLoad = 5;
        } else if (adsToLoad == 0) {
            adsToLoad = 1;
        }
        // Old ads are dropped first, so a later insertion uses only this request's results.
        activity.admobAds.clear();
        String adUnit = activity.admobNativeId;
        Preconditions.checkNotNull(activity, "context cannot be null");
        AdsSdk adsSdk = AdsSdkHolder.instance.sdk;
        AdLoaderCallback callback = new AdLoaderCallback();
        Objects.requireNonNull(adsSdk);
        AdLoaderInterface loaderInterface = new AdLoaderBuilder(adsSdk, activity, adUnit, callback).build(activity, false);
        AdEventListener eventListener = new AdEventListener(activity);
        try {
            // A RemoteException from listener registration is swallowed, so the load goes on
            // without that listener.
            loaderInterface.addImpressionListener(new AdImpressionListener(eventListener));
        } catch (RemoteException e) {
        }
        AdListenerWrapper listenerWrapper = new AdListenerWrapper(activity);
        try {
            loaderInterface.addLoadListener(new AdLoadListener2(listenerWrapper));
        } catch (RemoteException e) {
        }
        AdMobInterstitial loader;
        // If creating the loader fails, admobLoader is set to null and no request is made.
        try {
            loader = new AdMobInterstitial(activity, loaderInterface.createLoader());
        } catch (RemoteException e) {
            loader = null;
        }
        activity.admobLoader = loader;
        // With no loader there is nothing to request the ads from.
        if (loader == null) {
            return;
        }

        AdRequestBuilder requestBuilder = new AdRequestBuilder();
        // A fixed test device id is added to every request built here.
        requestBuilder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequestParams adRequest = new AdRequestParams(requestBuilder);
        try {
            // The count asked for is the adsToLoad computed above.
            loader.loader.loadAds(AdLoaderFactory.createAdRequest(loader.context, adRequest), adsToLoad);
        } catch (RemoteException e) {
        }
    }

    // Places an ad after every six items, cycling through the loaded ads.
    public static void insertAdmobAds(SubCategoryActivity activity) {
        // Scrolling is stopped first, because items is changed under the adapter.
        activity.recyclerView.stopScroll();
        if (activity.admobAds.size() > 0) {
            int adIndex = DEFAULT_INDEX;
            if (activity.items.size() < 6) {
                // With fewer than six rows, a single ad is appended at the end.
                activity.items.add(activity.items.size(), activity.admobAds.get(0));
            } else {
                // The bound uses the live size, which grows by one per insert. With 14 rows and 2
                // ads, ads land at index 6 and then 13, giving six rows between ads, and the loop
                // stops at 20 once the size is 16.
                for (int i = 6; i < activity.items.size(); i += 7) {
                    adIndex = insertAdmobAd(activity, adIndex, i);
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inserts the ad at adIndex and returns the next index, wrapping to 0 after the last ad, so
     * ads repeat when there are more slots than ads.
     */
    private static int insertAdmobAd(SubCategoryActivity activity, int adIndex, int itemIndex) {
        activity.items.add(itemIndex, activity.admobAds.get(adIndex));
        adIndex++;
        if (adIndex == activity.admobAds.size()) {
            adIndex = 0;
        }
        return adIndex;
    }

    /**
     * Requests Facebook native ads: one per six rows, at least 1 and at most 10, so 70 rows ask
     * for 10.
     */
    private void loadFanAds() {
        int adsToLoad = items.size() / 6;
        if (adsToLoad >= 10) {
            adsToLoad = 10;
        } else if (adsToLoad == 0) {
            adsToLoad = 1;
        }
        fanAds.clear();
        // A single ad uses a plain NativeAd; more than one goes through NativeAdsManager, which
        // fetches a batch.
        if (adsToLoad == 1) {
            NativeAdBase nativeAd = new NativeAd(this, nativeAdPlacementId);
            nativeAd.setAdListener(new FanAdListener(this));
            nativeAd.loadAd();
        } else {
            nativeAdsManager = new NativeAdsManager(this, nativeAdPlacementId, adsToLoad);
            nativeAdsManager.setListener(new NativeAdsListener(this));
            nativeAdsManager.loadAds();
        }
    }

    public NativeAdsManager nativeAdsManager;

    // Places an ad after every six items, cycling through the loaded ads.
    public static void insertFanAds(SubCategoryActivity activity) {
        // Works like insertAdmobAds with Facebook ads, except for the bounds: up to six rows get
        // one ad appended, and the loop also allows an insert exactly at the end. With 13 rows,
        // ads go to index 6 and 13.
        activity.recyclerView.stopScroll();
        if (activity.fanAds.size() > 0) {
            int adIndex = DEFAULT_INDEX;
            if (activity.items.size() <= 6) {
                activity.items.add(activity.items.size(), activity.fanAds.get(adIndex));
            } else {
                for (int i = 6; i <= activity.items.size(); i += 7) {
                    adIndex = insertFanAd(activity, adIndex, i);
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same round-robin step as insertAdmobAd, over fanAds.
     */
    private static int insertFanAd(SubCategoryActivity activity, int adIndex, int itemIndex) {
        activity.items.add(itemIndex, activity.fanAds.get(adIndex));
        adIndex++;
        if (adIndex == activity.fanAds.size()) {
            adIndex = 0;
        }
        return adIndex;
    }

}
