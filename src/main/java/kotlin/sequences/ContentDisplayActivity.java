/*
 * Shows one drug record at a time in a WebView and lets the user page through a list of records,
 * mark favorites, copy or share the text, and see ads between pages. onCreate reads the intent
 * extras, opens the two database helpers and starts ContentLoadTask. That task clears items and
 * fills items and titles as parallel lists from a query picked by the ACTIVITY extra, then calls
 * refreshContent. From then on, every button goes through onClick, which changes currentPosition
 * or the favorite flag and calls refreshContent again to redraw. Banner and interstitial ads are
 * chosen in onCreate from the flags in dbHelper, falling back to the house ads read by
 * dbHelper.getOwnAds.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

import da.bd.drug.directory.R;

import garteto.AdBannerHolder;
import garteto.BannerAdsLoader;
import garteto.ContentItem2;
import garteto.DatabaseHelper;
import garteto.FavoriteHelper;

public class ContentDisplayActivity extends BaseActivity {
    public static final int FIRST_INDEX = 0;
    /**
     * Set from the intent extras in onCreate. mainId and subId select rows in the default mode,
     * filterData is the search text, and activityType picks the query in ContentLoadTask.
     * finalDescription and genericName track the record on screen so the OtherBrand button can
     * pass them on.
     */
    public String mainId = "", mainTitle = "", subId = "", finalDescription = "", genericName = "", activityType = "", filterData;
    public Toolbar toolbar;
    /**
     * Index into both items and titles, starting from the CURRENT_POSITION extra. Navigation keeps
     * it between 0 and items.size() - 1.
     */
    public int currentPosition = 0;
    public WebView contentWebView;
    public TextView positionCounter;
    public TextView totalCounter;
    public ImageView previousButton;
    public ImageView nextButton;
    public ImageView favoriteButton;
    public ImageView copyButton;
    public ImageView shareButton;
    public ImageView moreAppsButton;
    /**
     * Filled by ContentLoadTask together with titles, one entry each per row, so the same index
     * gives a record and its category title.
     */
    public ArrayList<ContentItem2> items = new ArrayList<>();
    public DatabaseHelper dbHelper;
    public FavoriteHelper favoriteRepository;
    /**
     * HTML pieces for the record on screen, rebuilt by refreshContent and reused by the copy and
     * share actions.
     */
    public String titleHtml,detailsHtml,descriptionHtml;
    public FrameLayout admobContainer;
    public LinearLayout ownBannerLayout;
    public ImageView bannerImage;
    public TextView bannerTitle,bannerDescription;
    /**
     * Category title (main_title) for each entry in items. It is used as the toolbar title and
     * passed to addFavorite.
     */
    public ArrayList<String> titles = new ArrayList<>();
    public AdBannerHolder adBannerHolder;

    public AdView fanAdView;


    /**
     * Offers an interstitial before a page change. The isAdmobEnabled path is checked first, so
     * the Facebook ads path is tried only when it does not show. Returns true when an ad was
     * shown, and the caller then leaves currentPosition as it is for that tap.
     */
    public final boolean tryShowInterstitial() {
        if (dbHelper.isAdmobEnabled() && isRewardAvailable()) {
            interstitialManager.show();
            return true;
        }
        if (dbHelper.isFacebookEnabled() && isInterstitialLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    public final void refreshContent() {
        Cursor res = dbHelper.database.rawQuery("SELECT * FROM final_description WHERE des_id = ?", new String[]{items.get(currentPosition).descriptionId});
        if (res.getCount() > 0) {
            res.moveToFirst();
            descriptionHtml = "<div style=\"text-align: justify;\">" + res.getString(2) + "</div>";
        } else {
            descriptionHtml = "";
        }
        res.close();
        // Keeps finalDescription and genericName in step with the page shown, because the
        // OtherBrand listener reads them when tapped.
        finalDescription = items.get(currentPosition).descriptionId;
        genericName = items.get(currentPosition).genericName;
        toolbar.setTitle(titles.get(currentPosition));

        titleHtml = "<h2 style=\"text-align: center;\"><strong>" + items.get(currentPosition).title + "</strong></h2>";
        detailsHtml = "<p style=\"text-align: center;\">" + "Components : " + items.get(currentPosition).components + "<br>"
                    + "Generic : " + items.get(currentPosition).genericName.trim() + "<br>"
                    + "Price : " + items.get(currentPosition).price.trim() + "<br>"
                    + "Company : " + items.get(currentPosition).company.trim() + "</p>";

        String htmlContent = titleHtml + detailsHtml + descriptionHtml;

        // The null base URL means the page has no origin of its own, and the HTML string is the
        // only content loaded.
        contentWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);

        // A trimmed favorite value of "0" shows the empty icon; any other value shows the filled
        // one.
        if (items.get(currentPosition).favorite.trim().equals("0")) {
            favoriteButton.setImageDrawable(getDrawable(R.drawable.unfavorite_icon));
        } else {
            favoriteButton.setImageDrawable(getDrawable(R.drawable.favorite_icon));
        }
        // Counter is one-based. For example, currentPosition 0 with 10 items shows "1" and "10".
        positionCounter.setText(("" + (currentPosition + 1)));
        totalCounter.setText(("" + items.size()));
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nextBtn:
                // Every few navigations an ad is tried before moving on
                navigationClickCount++;
                // The ad path runs only on the tap where the count reaches the interval plus 3.
                // For example, with getClickInterval() returning 2, taps one to four just move,
                // and the fifth resets the count to 0 and tries an ad first. The tap that shows
                // any ad does not move the page.
                if(navigationClickCount == dbHelper.getClickInterval() + 3){
                    navigationClickCount = 0;
                    if (tryShowInterstitial()) return;
                    // Offline, no ad is tried and the page simply moves, stopping at the last
                    // item.
                    if(!isNetworkConnected()){
                        if (currentPosition != items.size() - 1) {
                            currentPosition++; refreshContent(); }
                    }
                    else {
                        // A house-ad status of "0" skips the house-ad dialog and moves as usual.
                        if (dbHelper.getOwnAdsStatus().equals("0")) {
                            if (currentPosition != items.size() - 1) {
                                currentPosition++; refreshContent(); }
                            if(dbHelper.getFacebookStatus().length() < 1){
                                dbHelper.getFacebookApi().length();
                            }
                        }
                        else {
                            Cursor adsCursor = dbHelper.getOwnAds();
                            if (adsCursor.getCount() > 0) {
                                // Picks one house-ad row at random. For 4 rows, nextInt(4) gives a
                                // row from 0 to 3. Columns used below are 2 for the app name, 4
                                // for a Base64 image, 5 for the package name and 6 for the
                                // description.
                                adsCursor.moveToPosition(new Random().nextInt(adsCursor.getCount()));
                                String packageName = adsCursor.getString(5);
                                // The full-screen dialog is shown only for an app that is not
                                // installed yet. If it is installed, the page moves instead. With
                                // no rows at all, the tap changes nothing.
                                if (!isAppInstalled(packageName)) {
                                    Dialog dlg = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                                    dlg.setContentView(R.layout.dialog_interstitial_ads);
                                    dlg.show();
                                    ((ImageView) dlg.findViewById(R.id.CrossButton)).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dlg.dismiss();
                                        }
                                    });
                                    ImageView imageView = dlg.findViewById(R.id.NewApps_Image);
                                    byte[] imageBytes = Base64.decode(adsCursor.getString(4), Base64.DEFAULT);
                                    imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                                    TextView appName = dlg.findViewById(R.id.Ads_AppName);
                                    appName.setText(adsCursor.getString(2));
                                    TextView appDescription = dlg.findViewById(R.id.Ads_App_Des);
                                    appDescription.setText(adsCursor.getString(6));
                                    RelativeLayout fullScreenAds = dlg.findViewById(R.id.FullScreenAds);
                                    // A tap opens the package read above.
                                    fullScreenAds.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // Tries the market: scheme first. When no activity
                                                // handles it, ActivityNotFoundException leads to the
                                                // web store page for the same package.
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                            } catch (ActivityNotFoundException activityNotFoundException) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                                            }
                                            dlg.dismiss();
                                        }
                                    });
                                } else if (currentPosition != items.size() - 1) {
                                    currentPosition++;
                                    refreshContent();
                                }
                            }
                            // The dialog's views were filled and packageName was copied to a local
                            // before this point, so closing the cursor here does not affect the
                            // listeners.
                            adsCursor.close();
                        }
                    }
                }
                else { if (currentPosition != items.size() - 1) { currentPosition++; refreshContent(); } }
                break;

            case R.id.previousBtn:
                // Same flow as nextBtn but steps back and stops at index 0. Both buttons share
                // navigationClickCount, so taps in either direction count toward the same ad
                // interval.
                navigationClickCount++;
                if(navigationClickCount == dbHelper.getClickInterval() + 3){
                    navigationClickCount = 0;
                    if (tryShowInterstitial()) return;
                    if(!isNetworkConnected()){
                        // Offline, the page steps back without any ad.
                        if (currentPosition != 0) {
                            currentPosition--; refreshContent(); }
                    }
                    else
                    {
                        // With a house-ad status of "0" there is no dialog, so this tap only steps
                        // back.
                        if (dbHelper.getOwnAdsStatus().equals("0")){
                            if (currentPosition != 0) {
                                currentPosition--; refreshContent(); }
                            if(dbHelper.getFacebookStatus().length() < 1){
                                dbHelper.getFacebookApi().length();
                            }
                        }
                        else {
                            Cursor adsCursor = dbHelper.getOwnAds();
                            if (adsCursor.getCount() > 0) {
                                // Same random house-ad pick and column layout as in the nextBtn
                                // case.
                                adsCursor.moveToPosition(new Random().nextInt(adsCursor.getCount()));
                                String packageName = adsCursor.getString(5);
                                // The dialog only advertises apps that are not installed.
                                // Otherwise the page steps back.
                                if (!isAppInstalled(packageName)) {
                                    Dialog dlg = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                                    dlg.setContentView(R.layout.dialog_interstitial_ads);
                                    dlg.show();
                                    ((ImageView) dlg.findViewById(R.id.CrossButton)).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dlg.dismiss();
                                        }
                                    });
                                    ImageView imageView = dlg.findViewById(R.id.NewApps_Image);
                                    byte[] imageBytes = Base64.decode(adsCursor.getString(4), Base64.DEFAULT);
                                    imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                                    TextView appName = dlg.findViewById(R.id.Ads_AppName);
                                    appName.setText(adsCursor.getString(2));
                                    TextView appDescription = dlg.findViewById(R.id.Ads_App_Des);
                                    appDescription.setText(adsCursor.getString(6));
                                    RelativeLayout fullScreenAds = dlg.findViewById(R.id.FullScreenAds);
                                    fullScreenAds.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // Falls back to the web store URL when the market:
                                                // scheme cannot be opened.
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                            } catch (ActivityNotFoundException activityNotFoundException) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                                            }
                                            dlg.dismiss();
                                        }
                                    });
                                } else if (currentPosition != 0) {
                                    currentPosition--;
                                    refreshContent();
                                }
                            }
                            // Closed on every path through this branch, including when the cursor
                            // had no rows.
                            adsCursor.close();
                        }
                    }
                }
                else { if (currentPosition != 0) { currentPosition--; refreshContent(); } }
                break;

            case R.id.favorite: {
                // The current state is read from dbHelper rather than from the item, then flipped
                // in dbHelper, in the in-memory item and in favoriteRepository. In FAVORITE mode
                // the list came from favoriteRepository, so its row only has its status changed.
                // In other modes the row is removed or added.
                if (dbHelper.isFavorite(items.get(currentPosition).id)) {
                    dbHelper.updateFavorite("0", items.get(currentPosition).id);
                    items.get(currentPosition).favorite = "0";
                    if (activityType.equals("FAVORITE")) {
                        favoriteRepository.updateFavoriteStatus(items.get(currentPosition).id, "0");
                    } else {
                        favoriteRepository.removeFavorite(items.get(currentPosition).id);
                    }
                } else {
                    dbHelper.updateFavorite("1", items.get(currentPosition).id);
                    items.get(currentPosition).favorite = "1";
                    if (activityType.equals("FAVORITE")) {
                        favoriteRepository.updateFavoriteStatus(items.get(currentPosition).id, "1");
                    } else {
                        favoriteRepository.addFavorite(items.get(currentPosition), titles.get(currentPosition));
                    }
                }
                // Redraws so the favorite icon matches the new value just stored on the item.
                refreshContent();
                break;
            }

            case R.id.copyToClipBoard: {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Html.fromHtml turns the title and details blocks into plain text. The
                // description body is left out of the copied text, and the app's store link is
                // appended.
                ClipData clip = ClipData.newPlainText("Content Text", Html.fromHtml(titleHtml + detailsHtml)
                        + "\n\nSource App Name : " + getString(R.string.app_name)
                        + "\nApp Download Link :\n"
                        + "https://play.google.com/store/apps/details?id=" + getPackageName());
                clipboard.setPrimaryClip(clip);
                // The toast uses app as its context rather than the activity.
                Toast.makeText(app, "Text Copied", Toast.LENGTH_SHORT).show();
                break;
            }

            case R.id.moreApps:
                startActivity(new Intent(this, MoreApplicationActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.shareContent: {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Builds the same plain text as the copy action and sends it through a chooser, so
                // the user picks the target app each time.
                sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(titleHtml + detailsHtml)
                        + "\n\nSource App Name : " + getString(R.string.app_name)
                        + "\nApp Download Link :\n"
                        + "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                startActivity(shareIntent);
                break;
            }
        }
    }


    /**
     * Counts next and previous taps between ad attempts. onClick resets it to 0 when it reaches
     * getClickInterval() + 3.
     */
    public int navigationClickCount=0;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_display);

        // Without extras, the fields keep their initial values, and filterData stays null.
        if (getIntent().getExtras() != null) {
            mainId = getIntent().getExtras().getString("MAIN_ID");
            mainTitle = getIntent().getExtras().getString("MAIN_TITLE");
            subId = getIntent().getExtras().getString("SUB_ID");
            currentPosition = getIntent().getExtras().getInt("CURRENT_POSITION");
            filterData = getIntent().getExtras().getString("FILTER_DATA");
            activityType = getIntent().getExtras().getString("ACTIVITY");

            // Only RELATED mode reads FINAL_DESCRIPTION. ContentLoadTask then selects the rows
            // that share that description id.
            if (activityType.equals("RELATED")) {
                finalDescription = getIntent().getExtras().getString("FINAL_DESCRIPTION");
            }

        }

        toolbar = findViewById(R.id.toolbar);

        LinearLayout titleBarBackground = (LinearLayout) findViewById(R.id.TitleBarBackground);
        String colorId = app.getThemePrimaryColor();
        // The theme colour is stored as a string holding a colour resource id. It is parsed to an
        // int before lookup, and a non-numeric string throws NumberFormatException.
        titleBarBackground.setBackgroundColor(getResources().getColor(Integer.parseInt(colorId)));
        Button otherBrandButton = findViewById(R.id.OtherBrand);
        otherBrandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the related list for the record now on screen, since refreshContent keeps
                // finalDescription and genericName current.
                startActivity(new Intent(ContentDisplayActivity.this, Related_ContentActivity.class).putExtra("MAIN_ID", mainId).putExtra("MAIN_TITLE", mainTitle).putExtra("SUB_ID", subId).putExtra("FINAL_DESCRIPTION", finalDescription).putExtra("GENERIC_NAME", genericName));}
        });

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Both helpers are opened before ContentLoadTask starts, because its background query and
        // refreshContent read from them.
        dbHelper = DatabaseHelper.getInstance(ContentDisplayActivity.this);
        dbHelper.open();
        favoriteRepository = FavoriteHelper.getInstance(this);
        favoriteRepository.open();

        String facebookApi = dbHelper.getFacebookApi();
        if (facebookApi.length() > 0)
        {
            Integer.parseInt(facebookApi);
        }




        contentWebView = (WebView) findViewById(R.id.contentView);
        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false); //Remove zoom controls
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        // Text size comes from app.getFontSize(), so the page follows the user's font setting.
        webSettings.setDefaultFontSize(app.getFontSize());

        contentWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        contentWebView.setVerticalScrollBarEnabled(true);
        contentWebView.setHorizontalScrollBarEnabled(true);


        contentWebView.getSettings().setAppCacheEnabled(true);
        contentWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        contentWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        contentWebView.setLayerType( WebView.LAYER_TYPE_HARDWARE, null);

        // Returning true consumes every long press, so the WebView shows no text selection or
        // context menu.
        contentWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        contentWebView.setLongClickable(false);

        positionCounter = (TextView)findViewById(R.id.countData);
        totalCounter = (TextView)findViewById(R.id.countDataTotal);

        // The button ids match the ids that onClick switches on.
        previousButton = (ImageView)findViewById(R.id.previousBtn);
        nextButton = (ImageView)findViewById(R.id.nextBtn);
        favoriteButton = (ImageView)findViewById(R.id.favorite);
        copyButton = (ImageView)findViewById(R.id.copyToClipBoard);
        shareButton = (ImageView)findViewById(R.id.shareContent);
        moreAppsButton = (ImageView)findViewById(R.id.moreApps);

        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);

        // Started only after every view is bound, because onPostExecute calls refreshContent,
        // which writes to the toolbar, WebView, icons and counters.
        new ContentLoadTask().execute("");

        // Prepares one full-screen ad source for tryShowInterstitial: the reward ad when
        // isAdmobEnabled, otherwise the interstitial when isFacebookEnabled.
        if (dbHelper.isAdmobEnabled()) {
            initRewardAd(dbHelper.getAdmobRewardId());
        } else if (dbHelper.isFacebookEnabled()) {
            loadInterstitial(dbHelper.getFacebookInterstitialId());
        }

        // Banners load only when a network connection is reported. The order is the isAdmobEnabled
        // banner, then the Facebook ads banner, then the house banner.
        if(isNetworkConnected()){
            if(dbHelper.isAdmobEnabled()) {
                if (dbHelper.isAdmobEnabled()) {
                    admobContainer = findViewById(R.id.admob_banner_view_container);
                    // BannerAdsLoader is posted to the container, so it runs after the container
                    // has gone through layout.
                    admobContainer.post(new BannerAdsLoader(this));
                }
            } else if (dbHelper.isFacebookEnabled()) {
                loadFanBanner();
            } else {
                loadOwnBanner();
            }
        }

    }


    /**
     * Shows a random house-ad banner for an app that is not installed. It returns with nothing
     * shown when offline, when the status is "0" or when there are no rows. The cursor columns are
     * the same as in the navigation dialog.
     */
    public final void loadOwnBanner() {
        if (!isNetworkConnected()) return;
        if (dbHelper.getOwnAdsStatus().equals("0")) {
            dbHelper.getFacebookApi().length();
            return;
        }
        Cursor adsCursor = dbHelper.getOwnAds();
        if (adsCursor.getCount() <= 0) {
            adsCursor.close();
            return;
        }
        // nextInt(getCount()) keeps the chosen row inside 0 to getCount() - 1.
        adsCursor.moveToPosition(new Random().nextInt(adsCursor.getCount()));
        ownBannerLayout = (LinearLayout) findViewById(R.id.Own_Banner);
        bannerImage = (ImageView) findViewById(R.id.Banner_Image);
        bannerTitle = (TextView) findViewById(R.id.BannerTitle);
        bannerDescription = (TextView) findViewById(R.id.BannerDescription);
        String packageName = adsCursor.getString(5);
        boolean isInstalled = isAppInstalled(packageName);
        // An installed target hides the banner, so it never advertises an app the user already
        // has.
        if (isInstalled) {
            ownBannerLayout.setVisibility(android.view.View.GONE);
            dbHelper.getFacebookApi().length();
        } else {
            ownBannerLayout.setVisibility(android.view.View.VISIBLE);
            byte[] imageBytes = Base64.decode(adsCursor.getString(4), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            bannerImage.setImageBitmap(decodedByte);
            bannerTitle.setText(adsCursor.getString(2));
            // Marquee scrolling only animates on a selected single-line TextView, so setSelected
            // and setSingleLine go with the ellipsize setting.
            bannerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            bannerTitle.setSelected(true);
            bannerTitle.setSingleLine(true);
            bannerDescription.setText(adsCursor.getString(6));
            ownBannerLayout.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    try {
                        // Opens the store listing for the captured package name, falling back to
                        // the web URL when no app handles market: links.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    }
                }
            });
        }
        adsCursor.close();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so the
     * result is true only when the package manager knows the name.
     */
    public final boolean isAppInstalled(String packageName){
        PackageManager pm = getPackageManager();
        try{
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        }
        catch(PackageManager.NameNotFoundException e){ return false; }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * Runs the list query off the main thread and writes to the activity's items and titles
     * fields. onPreExecute and onPostExecute run on the main thread around it.
     */
    @SuppressLint("StaticFieldLeak")
    public class ContentLoadTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            Cursor cursor;
            // The ACTIVITY extra picks the query. SEARCH_ALL1 uses dbHelper.searchAllData.
            // SEARCH_ALL covers every record. FAVORITE uses favoriteRepository. RELATED uses
            // records sharing finalDescription. Any other value uses mainId and subId.
            if (activityType.equals("SEARCH_ALL1")) {
                cursor = dbHelper.searchAllData(filterData);
            } else if (activityType.equals("SEARCH_ALL")) {
                // An empty filter lists every record ordered by final_id. Otherwise the filter is
                // matched as a substring.
                if (filterData.equals("")) {
                    cursor = dbHelper.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id ORDER BY final_data.final_id ASC",
                            null);
                } else {
                    // Wraps the filter in % wildcards. For example, "para" becomes "%para%", which
                    // is bound to each of the seven LIKE placeholders so a match in any listed
                    // column keeps the row.
                    String like = "%" + filterData + "%";
                    cursor = dbHelper.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id WHERE final_data.final_title LIKE ? OR final_data.final_description LIKE ? OR final_data.final_header LIKE ? OR final_data.final_demo LIKE ? OR final_data.final_extra LIKE ? OR final_data.final_data LIKE ? OR final_data.final_status LIKE ? ORDER BY final_data.final_id ASC",
                            new String[]{like, like, like, like, like, like, like});
                }
            } else if (activityType.equals("FAVORITE")) {
                cursor = favoriteRepository.getFavorites(filterData);
            } else if (activityType.equals("RELATED")) {
                if (filterData.equals("")) {
                    // RELATED mode without a filter returns the records whose final_description
                    // equals the one passed in, ordered by final_manual_id.
                    cursor = dbHelper.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id where final_data.final_description=? ORDER BY final_data.final_manual_id ASC",
                            new String[]{finalDescription});
                } else {
                    String like = "%" + filterData + "%";
                    // The description match must hold and at least one LIKE must hit. The
                    // parentheses keep the OR group from escaping the AND.
                    cursor = dbHelper.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id where (final_data.final_description=?) AND (final_data.final_title LIKE ? OR final_data.final_description LIKE ? OR final_data.final_header LIKE ? OR final_data.final_demo LIKE ? OR final_data.final_extra LIKE ? OR final_data.final_data LIKE ? OR final_data.final_status LIKE ?) ORDER BY final_data.final_manual_id ASC",
                            new String[]{finalDescription, like, like, like, like, like, like, like});
                }
            } else {
                if (filterData.equals("")) {
                    // Default mode lists one subcategory, matching both mainId and subId, in
                    // final_manual_id order.
                    cursor = dbHelper.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id where final_data.main_id=? AND final_data.sub_id=? ORDER BY final_data.final_manual_id ASC",
                            new String[]{mainId, subId});
                } else {
                    String like = "%" + filterData + "%";
                    // Eight placeholders follow the two ids: mainId, subId, then the same %filter%
                    // seven times, in the order the ? marks appear.
                    cursor = dbHelper.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id where (final_data.main_id=?) AND (final_data.sub_id=?) AND (final_data.final_title LIKE ? OR final_data.final_description LIKE ? OR final_data.final_header LIKE ? OR final_data.final_demo LIKE ? OR final_data.final_extra LIKE ? OR final_data.final_data LIKE ? OR final_data.final_status LIKE ?) ORDER BY final_data.final_manual_id ASC",
                            new String[]{mainId, subId, like, like, like, like, like, like, like});
                }
            }

            // Columns 0 to 12 build the ContentItem2 and column 13, main_category.main_title, goes
            // to titles. That keeps both lists the same length and in the same order.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ContentItem2 item = new ContentItem2(
                            cursor.getString(0), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getString(5),
                            cursor.getString(6), cursor.getString(7), cursor.getString(8),
                            cursor.getString(9), cursor.getString(10), cursor.getString(11),
                            cursor.getString(12));
                            items.add(item);
                            titles.add(cursor.getString(13));
                } while (cursor.moveToNext());
            }
            cursor.close();
            // Always returns true. onPostExecute does not check the value.
            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitDialog();

            // Clears items on the main thread before the background fill, so a rerun does not
            // append to a stale list.
            items.clear();
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);

            // Draws the entry at currentPosition once the list is filled, then hides the wait
            // dialog shown in onPreExecute.
            refreshContent();

            hideWaitDialog();
        }
    }

    /**
     * Loads a 50dp Facebook ads banner into fan_banner_view_container. If loading fails, the
     * container is hidden and loadOwnBanner takes its place. If the Facebook ads flag is off, the
     * house banner is used at once.
     */
    public final void loadFanBanner() {
        if (dbHelper.isFacebookEnabled()) {
            fanAdView = new AdView(this, dbHelper.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
            final LinearLayout adContainer = findViewById(R.id.fan_banner_view_container);
            // The AdView is added to the container before loading, and the listener only toggles
            // the container's visibility.
            adContainer.addView(fanAdView);
            com.facebook.ads.AdListener fanAdListener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    adContainer.setVisibility(View.GONE);
                    loadOwnBanner();
                }
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    adContainer.setVisibility(View.VISIBLE);
                }
                @Override public void onAdClicked(com.facebook.ads.Ad ad) {}
                @Override public void onLoggingImpression(com.facebook.ads.Ad ad) {}
            };
            // The listener is attached through the load config, so onError and onAdLoaded apply to
            // this request.
            fanAdView.loadAd(fanAdView.buildLoadAdConfig().withAdListener(fanAdListener).build());
        } else {
            loadOwnBanner();
        }
    }
}
