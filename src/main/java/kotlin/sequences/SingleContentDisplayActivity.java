/*
 * Shows the entry whose final_id matches the FINAL_ID intent extra in a WebView, with previous and
 * next paging, a favorite toggle, copy, share, a More Apps link and ad banners. onCreate reads the
 * extras, opens the database and favorite store, sets up the WebView and routes every button to
 * onClick, then starts ContentLoadTask. That task fills the items and titles lists off the UI
 * thread and calls showCurrentItem only when rows were found. showCurrentItem renders
 * items[currentIndex] and stores htmlDescription, which buildShareText reads for copy and share.
 * When online, a banner is picked in order: Admob, then the com.facebook.ads banner, then an own
 * banner from the database; a failed Facebook load also falls back to the own banner.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

import da.bd.drug.directory.R;

import garteto.AdManager;
import garteto.AdmobBannerLoader;
import garteto.ContentItem;
import garteto.DatabaseHelper;
import garteto.FavoriteHelper;

public class SingleContentDisplayActivity extends BaseActivity {

    public Toolbar toolbar;

    public ImageView previousButton,nextButton,favoriteButton,copyButton,shareButton,moreAppsButton;
    public AdView fbBannerView;
    public WebView webView;
    public TextView countView,totalCountView;
    public FrameLayout admobBannerContainer;
    public LinearLayout ownBannerLayout;
    public ImageView bannerImage;
    public TextView bannerTitle,bannerDescription;
    public DatabaseHelper database;
    public FavoriteHelper favoriteStore;
    /**
     * mainTitle, finalId and sourceActivity come from the intent extras. htmlDescription is set by
     * showCurrentItem and read by buildShareText, so copied or shared text always carries the
     * description of the item rendered last.
     */
    public String  mainTitle = "",finalId = "", htmlDescription , sourceActivity = "";
    public static final int DEFAULT_INDEX = 0;
    /**
     * Index into both items and titles. The bounds checks in onClick keep it between 0 and
     * items.size() - 1.
     */
    public int currentIndex = DEFAULT_INDEX;
    public ArrayList<ContentItem> items = new ArrayList<>();
    /**
     * Parallel to items: entry i holds the main_category title of the row stored at items[i].
     */
    public ArrayList<String> titles = new ArrayList<>();
    public AdManager adManager;
    /**
     * Previous and next presses add to this one counter, which paces the full-screen ads in
     * onClick.
     */
    public int clickCount = 0;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_display);
        // With no extras the empty-string defaults stay. A key missing from present extras makes
        // getString return null and replaces the default.
        if (getIntent().getExtras() != null){
            mainTitle = getIntent().getExtras().getString("MAIN_TITLE");
            finalId= getIntent().getExtras().getString("FINAL_ID");
            sourceActivity = getIntent().getExtras().getString("ACTIVITY");
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The database is opened before any query. ContentLoadTask and showCurrentItem run
        // rawQuery on database.database directly.
        database = DatabaseHelper.getInstance(this);
        database.open();

        favoriteStore = FavoriteHelper.getInstance(this);
        favoriteStore.open();

        if(database.getFacebookApi().length() > 0){
            Integer id = Integer.parseInt(database.getFacebookApi());
        }
        webView = (WebView) findViewById(R.id.contentView);
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        // The default text size for the page comes from app.getFontSize(), so rendered entries
        // follow that setting.
        settings.setDefaultFontSize(app.getFontSize());

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        // Returning true consumes the long press, so the WebView does not start its own long-press
        // handling. setLongClickable(false) below also turns long clicks off for the view.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);

        countView = (TextView) findViewById(R.id.countData);
        totalCountView = (TextView) findViewById(R.id.countDataTotal);

        previousButton = (ImageView) findViewById(R.id.previousBtn);
        nextButton = (ImageView) findViewById(R.id.nextBtn);
        favoriteButton = (ImageView) findViewById(R.id.favorite);
        copyButton = (ImageView) findViewById(R.id.copyToClipBoard);
        shareButton = (ImageView) findViewById(R.id.shareContent);
        moreAppsButton = (ImageView) findViewById(R.id.moreApps);

        // All six buttons use this activity as their listener, and onClick tells them apart by
        // view id.
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);

        // The task runs off the UI thread. Until it finishes, items is empty, and the guard at the
        // top of onClick ignores every button except More Apps.
        new ContentLoadTask().execute("");

        // A full-screen ad is preloaded here so maybeShowAd can show it later. Admob is checked
        // first, so the Facebook interstitial is loaded only when Admob is disabled.
        if(database.isAdmobEnabled()){
            initRewardAd(database.getAdmobRewardId());
        }else if(database.isFacebookEnabled()){
            loadInterstitial(database.getFacebookInterstitialId());
        }
        // Banners are requested only when a network is connected. With no network, none of the
        // three banner paths runs.
        if (isNetworkConnected()){
            if(database.isAdmobEnabled()){
                if(database.isAdmobEnabled()){
                    admobBannerContainer = (FrameLayout) findViewById(R.id.admob_banner_view_container);
                    // post queues the loader on the container's message queue, so it runs after
                    // onCreate has returned.
                    admobBannerContainer.post(new AdmobBannerLoader(this));
                }
            }else if(database.isFacebookEnabled()){
                loadFacebookBanner();
            }else{
                loadOwnBanner();
            }
        }
    }

    /**
     * Adds a 50dp banner to fan_banner_view_container and loads it with a listener. On error the
     * container is hidden and loadOwnBanner runs, and the disabled branch falls back the same way,
     * so the own banner is the last choice in both cases.
     */
    public final void loadFacebookBanner(){
        if(database.isFacebookEnabled()){
            fbBannerView = new AdView(this, database.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
            LinearLayout fanBannerContainer = (LinearLayout)findViewById(R.id.fan_banner_view_container);
            fanBannerContainer.addView(fbBannerView);

            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    fanBannerContainer.setVisibility(View.GONE);
                    loadOwnBanner();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    fanBannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            AdView.AdViewLoadConfig loadAdConfig = fbBannerView.buildLoadAdConfig()
                    .withAdListener(adListener)
                    .build();
            fbBannerView.loadAd(loadAdConfig);
        }else{
            loadOwnBanner();
        }
    }

    /**
     * Runs only with a network and when the own-ads status is anything but "0". It shows one
     * randomly chosen row from getOwnAds in the Own_Banner layout.
     */
    public final void loadOwnBanner(){
        if (isNetworkConnected()){
            if(!database.getOwnAdsStatus().equals("0")){
                final Cursor cursor = database.getOwnAds();
                if (cursor.getCount() > 0) {
                    // nextInt(count) returns 0 to count - 1. With 3 rows, row 0, 1 or 2 is shown.
                    cursor.moveToPosition(new Random().nextInt(cursor.getCount()));
                    ownBannerLayout = (LinearLayout) findViewById(R.id.Own_Banner);
                    bannerImage = (ImageView) findViewById(R.id.Banner_Image);
                    bannerTitle = (TextView) findViewById(R.id.BannerTitle);
                    bannerDescription = (TextView) findViewById(R.id.BannerDescription);
                    // Columns used: 5 is the package name, 4 is the Base64 image, 2 is the title
                    // and 6 is the description.
                    String packageName = cursor.getString(5);
                    PackageManager packageManager = getPackageManager();
                    // The banner is hidden when the promoted app is already installed
                    boolean installed = false;
                    try {
                        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    if (installed) {
                        ownBannerLayout.setVisibility(View.GONE);
                        database.getFacebookApi().length();
                    } else {
                        ownBannerLayout.setVisibility(View.VISIBLE);
                        byte[] imageBytes = Base64.decode(cursor.getString(4), Base64.DEFAULT);
                        final Bitmap img = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        bannerImage.setImageBitmap(img);
                        bannerTitle.setText(cursor.getString(2));
                        // A marquee scrolls only when the TextView is single line and selected.
                        // Without setSelected(true), a long title is just cut off with no
                        // scrolling.
                        bannerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        bannerTitle.setSelected(true);
                        bannerTitle.setSingleLine(true);

                        bannerDescription.setText(cursor.getString(6));
                        // A click opens the package read above. The market: scheme is tried
                        // first; the web URL is the fallback when no app handles it.
                        ownBannerLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                                }
                            }
                        });
                    }
                }
                // The cursor is closed whether or not any rows were found.
                cursor.close();
            }else{
                database.getFacebookApi().length();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // The toolbar up arrow behaves exactly like the back button. Returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the OnBackPressedDispatcher, so any callbacks registered with it run
        // first.
        getOnBackPressedDispatcher().onBackPressed();
    }
    @SuppressLint("StaticFieldLeak")
    public class ContentLoadTask extends AsyncTask
    {
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            showWaitDialog();
            items.clear();
        }
        @Override
        public Boolean doInBackground(Object[] objects)
        {
            // Takes a single parameter, finalId. Columns 0 to 12 go into ContentItem in query
            // order, and column 13, main_title, goes into titles. The inner join leaves out any
            // row whose main_id has no main_category row.
            Cursor cursor = database.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id WHERE final_data.final_id = ?  ORDER BY final_data.main_id ASC",
                    new String[]{finalId});
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                do {
                    ContentItem data = new ContentItem(cursor.getString(0),cursor.getString(1),cursor.getString(2),
                            cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),
                            cursor.getString(7),cursor.getString(8),cursor.getString(9),cursor.getString(10),cursor.getString(11),
                            cursor.getString(12));
                    items.add(data);
                    titles.add(cursor.getString(13));

                } while (cursor.moveToNext());
                cursor.close();
                // The Boolean result tells onPostExecute whether at least one row was added.
                return true;
            }
            cursor.close();
            return false;
        }
        @Override
        public void onPostExecute(Object aBoolean)
        {
            super.onPostExecute(aBoolean);
            if ((Boolean) aBoolean)
            {
                showCurrentItem();
            }
            // The wait dialog is hidden whether or not rows were found.
            hideWaitDialog();
        }
    }
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    public final void showCurrentItem(){
        // The item's description field is the key into final_description.des_id. Column 2 of the
        // match is wrapped in a justified div; with no match the description is empty.
        String descriptionId = items.get(currentIndex).description;
        Cursor cursor = database.database.rawQuery("SELECT * FROM final_description WHERE des_id = ?", new String[]{descriptionId});
        String body ="";

        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            htmlDescription = "<div style=\"text-align: justify;\">"+cursor.getString(2)+"</div>";
        }else{
            htmlDescription = "";
        }
        cursor.close();
        toolbar.setTitle(titles.get(currentIndex));
        // The title is HTML-escaped. The description is added as stored, so its markup renders in
        // the page.
        String htmlTitle = "<h2 style=\"text-align: center;\"><strong>" +TextUtils.htmlEncode(items.get(currentIndex).title)+"</strong></h2>\n";
        String subTitle="";
        // Four cases on the trimmed author and subtitle. Both set gives "( main title --- subtitle
        // )". Author only gives "( author )". Both blank gives no line. Subtitle only gives "(
        // subtitle )".
        if (!items.get(currentIndex).author.trim().equals("")  && !items.get(currentIndex).subtitle.trim().equals("")){
            subTitle = "<p style=\"text-align: center;\">( " +TextUtils.htmlEncode(titles.get(currentIndex))+" --- "+TextUtils.htmlEncode(items.get(currentIndex).subtitle.trim())+ " )</p>\n";
        }else if (!items.get(currentIndex).author.trim().equals("")  && items.get(currentIndex).subtitle.trim().equals("")){
            subTitle = "<p style=\"text-align: center;\">( " +TextUtils.htmlEncode(items.get(currentIndex).author)  +  " )</p>\n";
        }else if (items.get(currentIndex).author.trim().equals("")  && items.get(currentIndex).subtitle.trim().equals("")){
            subTitle = "";
        }else{
            subTitle = "<p style=\"text-align: center;\">( " +TextUtils.htmlEncode(items.get(currentIndex).subtitle)  +  " )</p>\n";
        }
        body=htmlTitle+subTitle+htmlDescription;
        // The page is loaded with a null base URL as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
        // A favorite value of "0" shows the unfavorite icon, and any other value shows the
        // favorite icon.
        if (items.get(currentIndex).favorite.trim().equals("0")){
            favoriteButton.setImageDrawable(getDrawable(R.drawable.unfavorite_icon));
        }else{
            favoriteButton.setImageDrawable(getDrawable(R.drawable.favorite_icon));
        }
        // The counter is shown 1-based: index 0 of 4 items displays "1" and "4".
        countView.setText("" + (currentIndex+ 1));
        totalCountView.setText("" + items.size());
    }
    @Override
    public  void onClick(View v) {
        // With no rows (no brand has this FINAL_ID) only More Apps has anything to act on.
        if (items.isEmpty() && v.getId() != R.id.moreApps) {
            return;
        }
        switch (v.getId()) {
            case R.id.previousBtn:
                clickCount++;
                // The counter resets on the click that reaches the limit plus three, e.g. the
                // fifth press with a limit of 2. The move is skipped when maybeShowAd shows an
                // ad.
                if (clickCount == (database.getClickInterval() + 3)) {
                    clickCount = 0;
                    if (maybeShowAd()) {
                        break;
                    }
                }
                // On the first item, previous only counts the press and does not move.
                if (currentIndex == DEFAULT_INDEX) {
                    break;
                }
                currentIndex = currentIndex - 1;
                showCurrentItem();
                break;
            case R.id.nextBtn:
                clickCount++;
                // This is the same counter as previous. With a limit of 2, three previous presses
                // and then two next presses reach 5 on the second next press.
                if (clickCount == (database.getClickInterval() + 3)) {
                    clickCount = 0;
                    if (maybeShowAd()) {
                        break;
                    }
                }
                // On the last item, next only counts the press and does not move.
                if (currentIndex == items.size() - 1) {
                    break;
                }
                currentIndex = currentIndex + 1;
                showCurrentItem();
                break;
            case R.id.favorite:
                // The direction comes from database.isFavorite, not from the item's favorite
                // field. The field is then set to match, so the re-render below shows the right
                // icon.
                if (database.isFavorite(items.get(currentIndex).finalId)) {
                    database.updateFavorite("0", items.get(currentIndex).finalId);
                    items.get(currentIndex).favorite = "0";

                    // When sourceActivity is "FAVORITE", only the status in the favorite store
                    // changes. Otherwise the store entry is removed, or added with the item and
                    // its title.
                    if(!sourceActivity.equals("FAVORITE")){
                        favoriteStore.removeFavorite(items.get(currentIndex).finalId);
                    }else{
                        favoriteStore.updateFavoriteStatus(items.get(currentIndex).finalId,"0");
                    }
                } else {
                    database.updateFavorite("1", items.get(currentIndex).finalId);
                    items.get(currentIndex).favorite = "1";
                    if(!sourceActivity.equals("FAVORITE")){
                        favoriteStore.addFavorite(items.get(currentIndex),titles.get(currentIndex));
                    }else{
                        favoriteStore.updateFavoriteStatus(items.get(currentIndex).finalId,"1");
                    }
                }
                // Re-rendering refreshes the icon and also reloads the WebView content.
                showCurrentItem();
                break;
            case R.id.copyToClipBoard:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is buildShareText followed by the app name and a store link
                // built from this package name.
                ClipData clip = ClipData.newPlainText("Content Text",buildShareText()+"\n\nSource App Name : "+getString(R.string.app_name)+"\nApp Download Link :\n"+"https://play.google.com/store/apps/details?id="+getPackageName());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(app, "Text Copied", Toast.LENGTH_SHORT).show();
                break;
            case R.id.shareContent:
                Intent activityIntent = new Intent();
                activityIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the same as the copied text. The chooser lets the user pick
                // the target app.
                activityIntent.putExtra(Intent.EXTRA_TEXT, buildShareText()+"\n\nSource App Name : "+getString(R.string.app_name)+"\nApp Download Link :\n"+"https://play.google.com/store/apps/details?id="+getPackageName());
                activityIntent.setType("text/plain");
                Intent chooser = Intent.createChooser(activityIntent, "Share via");
                startActivity(chooser);
                break;
            case R.id.moreApps:
                startActivity(new Intent(SingleContentDisplayActivity.this, MoreApplicationActivity.class));
                // The slide animation replaces the default transition to MoreApplicationActivity.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }
    /**
     * Uses mainTitle from the intent rather than the per-item titles list; the subtitle part is
     * left out when blank. The text ends with the description that showCurrentItem read.
     */
    public final String buildShareText(){
        String text = items.get(currentIndex).title+
                "\n( "+mainTitle+
                (items.get(currentIndex).subtitle.trim().equals("") ? "" :  " --- "+items.get(currentIndex).subtitle.trim())+
                " )"+
                "\n\n"+
                Html.fromHtml(htmlDescription).toString();
        return text;
    }

    /**
     * Admob is checked first, so when both networks are enabled the Facebook branch is not
     * reached. True when an ad was shown.
     */
    public final boolean maybeShowAd(){
        if(database.isAdmobEnabled() && isRewardAvailable()){
            interstitialManager.show();
            return true;
        }else if(database.isFacebookEnabled() && isInterstitialLoaded()){
            interstitialAd.show();
            return true;
        }
        return false;
    }
}
