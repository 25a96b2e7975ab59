/*
 * An about screen. onCreate inflates the layout, opens the shared DatabaseHelper and wires five
 * rows to external intents or another activity. It then styles every title, description and
 * divider from MyApplication's stored text color and font size. Several rows depend on
 * isDatabaseDownloaded: when it is true they read the developer name, page path or more-apps mode
 * from appInfo; otherwise they use fixed fallbacks or show a toast. The toolbar's up arrow and the
 * back key both end in the back dispatcher.
 */
package kotlin.sequences;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;

import da.bd.drug.directory.R;

import garteto.DatabaseHelper;

/**
 * Silences constant-condition warnings for the unchecked findViewById results and for the
 * PackageInfo read that may be null below.
 */
@SuppressWarnings({"ConstantConditions"})

public class AboutAppsActivity extends BaseActivity {

        public LinearLayout aboutAppLayout;
        public LinearLayout fbLayout;
        public LinearLayout emailLayout;
        public LinearLayout termLayout;
        public LinearLayout rateLayout;
        public LinearLayout moreLayout;

        // Opened in onCreate and queried later from click handlers, so those handlers need it to
        // stay open while the screen is shown.
        public DatabaseHelper appInfo;

        public TextView appNameTitle;
        public TextView appNameDescription;
        public TextView buildVersionTitle;
        public TextView buildVersionDescription;
        public TextView developerTitle;
        public TextView developerDescription;
        public TextView fbTitle;
        public TextView fbDescription;
        public TextView emailTitle;
        public TextView emailDescription;
        public TextView termTitle;
        public TextView termDescription;
        public TextView rateTitle;
        public TextView rateDescription;
        public TextView moreTitle;
        public TextView moreDescription;
        public TextView contentTitle;
        public TextView contentDescription;
        // A single value serves both as the mailto recipient and as the text shown in the email
        // row.
        public String supportEmail = "support@contact.example";

        @Override
        public boolean onSupportNavigateUp() {
                // Returning true tells the support action bar that the up press was handled.
                onBackPressed();
                return true;
        }

        @Override
        public void onBackPressed() {
                // Any enabled OnBackPressedCallback gets the press first. With none enabled, the
                // dispatcher runs its fallback, the default back action, so this override does not
                // call itself.
                getOnBackPressedDispatcher().onBackPressed();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
                // Must run first: it sets app and applies the theme, and the code below uses both.
                super.onCreate(savedInstanceState);

                setContentView(R.layout.activity_about_apps);

                appInfo = DatabaseHelper.getInstance(AboutAppsActivity.this);
                // Opened before any handler below can query it.
                appInfo.open();

                aboutAppLayout = (LinearLayout)findViewById(R.id.About_App);
                // The stored background color is a color resource id string that getColor
                // resolves. A non-numeric value throws NumberFormatException.
                aboutAppLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getBgColor())));

                // Row listeners read app and appInfo when clicked, not while being set up.
                fbLayout = (LinearLayout)findViewById(R.id.FB_Layout);
                fbLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                final String facebookUrl;

                                // Checked on every click, so a download that finishes while the
                                // screen is open takes effect without recreating it.
                                if (app.isDatabaseDownloaded()) {
                                        facebookUrl = "fb://" + appInfo.getFacebookPath();
                                } else {
                                        facebookUrl = "fb://page/123456789012345";
                                }
                                try {
                                        Intent viewIntent =
                                                new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse(facebookUrl));
                                        startActivity(viewIntent);
                                } catch (Exception e) {
                                        Toast.makeText(app, "Facebook App not Found.", Toast.LENGTH_SHORT).show();
                                }
                        }
                });

                emailLayout = (LinearLayout)findViewById(R.id.Email_Layout);
                emailLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // ACTION_SENDTO with a mailto URI limits the chooser to apps that
                                // handle email.
                                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                        "mailto", supportEmail, null));
                                // Subject and body start empty for the user to fill in.
                                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                                startActivity(Intent.createChooser(emailIntent, "Send email..."));

                        }
                });

                termLayout = (LinearLayout)findViewById(R.id.Term_Layout);
                termLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://policy.example/privacy_policy.html")));
                        }
                });

                rateLayout = (LinearLayout)findViewById(R.id.Rate_Layout);
                rateLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // getPackageName makes the store link point at this app's own
                                // listing, whatever the build's package id.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                        "https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                });

                moreLayout = (LinearLayout)findViewById(R.id.More_Layout);
                moreLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (app.isDatabaseDownloaded()) {
                                        // A mode of "0" opens the in-app MoreApplicationActivity,
                                        // and any other value searches the store for the
                                        // developer's name. getMoreAppsMode must not return null
                                        // here.
                                        if (!appInfo.getMoreAppsMode().equals("0")) {
                                                try {
                                                        // The market: scheme needs a store app; when none
                                                        // handles it, the catch repeats the same search on
                                                        // the web.
                                                        startActivity(
                                                                new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + appInfo.getDeveloperName())));
                                                } catch (android.content.ActivityNotFoundException anfe) {
                                                        startActivity(
                                                                new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=" + appInfo.getDeveloperName())));
                                                }
                                        } else {
                                                startActivity(new Intent(AboutAppsActivity.this, MoreApplicationActivity.class));
                                        }
                                } else {
                                        // Without the database there is no developer name or mode
                                        // to use, so the user is asked to download it first.
                                        Toast.makeText(app, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                                }
                        }
                });

                appNameTitle = (TextView)findViewById(R.id.AppName_Title);
                // Every title, description and divider repeats this pattern: a color resource id
                // parsed from the stored text color string and resolved with getColor.
                appNameTitle.setTextColor(
                        getResources().getColor(
                                Integer.parseInt(
                                        app.getTextColor()
                                )
                        )
                );

                // One-argument setTextSize takes sp units, and titles use the stored size as it
                // is.
                appNameTitle.setTextSize(app.getFontSize());

                appNameDescription = (TextView)findViewById(R.id.AppName_Description);
                appNameDescription.setTextColor(
                        getResources().getColor(
                                Integer.parseInt(
                                        app.getTextColor()
                                )
                        )
                );

                // Descriptions are 2 sp smaller, so a stored 16 gives 14. A stored 2 or less gives
                // a size of 0 or below.
                appNameDescription.setTextSize(app.getFontSize() - 2);

                // Dividers take the text color as their background, so they match the text.
                findViewById(R.id.divider1).setBackgroundColor(getResources().getColor(Integer.parseInt(app.getTextColor())));

                buildVersionTitle = (TextView)findViewById(R.id.BuildVersion_Title);
                buildVersionTitle.setTextColor(
                        getResources().getColor(
                                Integer.parseInt(
                                        app.getTextColor()
                                )
                        )
                );

                buildVersionTitle.setTextSize(app.getFontSize());

                buildVersionDescription = (TextView)findViewById(R.id.BuildVersion_Description);

                PackageManager manager = getPackageManager();
                PackageInfo info = null;
                try {
                        // versionName and versionCode are filled
                        // whatever the flag. info stays null only on NameNotFoundException, and
                        // then the reads below throw.
                        info = manager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                }

                String version = info.versionName;
                // versionCode is the int field, which is deprecated from API 28 in favour of
                // getLongVersionCode.
                int versionCode = info.versionCode;

                // For example, versionName 1.2 with versionCode 5 displays as 'Version : 1.2,
                // Version Code : 5'.
                buildVersionDescription.setText("Version : " + version + ", Version Code : " + versionCode);
                buildVersionDescription.setTextColor(
                        getResources().getColor(
                                Integer.parseInt(
                                        app.getTextColor()
                                )
                        )
                );

                buildVersionDescription.setTextSize(app.getFontSize() - 2);

                findViewById(R.id.divider2).setBackgroundColor(getResources().getColor(Integer.parseInt(app.getTextColor())));

                developerTitle = (TextView)findViewById(R.id.Developer_Title);
                developerTitle.setTextColor(
                        getResources().getColor(
                                Integer.parseInt(
                                        app.getTextColor()
                                )
                        )
                );

                developerTitle.setTextSize(app.getFontSize());

                developerDescription = (TextView)findViewById(R.id.Developer_Description);
                developerDescription.setTextColor(
                        getResources().getColor(
                                Integer.parseInt(
                                        app.getTextColor()
                                )
                        )
                );

                // The download state is checked once here, so this text is not refreshed if the
                // download finishes while the screen is open.
                developerDescription.setText(app.isDatabaseDownloaded() ? appInfo.getDeveloperName() : "Example Studio");
                developerDescription.setTextSize(app.getFontSize() - 2);

                findViewById(R.id.divider8).setBackgroundColor(getResources().getColor(Integer.parseInt(app.getTextColor())));

                fbTitle = (TextView)findViewById(R.id.FB_Title);
                fbTitle.setTextColor(
                        getResources().getColor(
                                Integer.parseInt(
                                        app.getTextColor()
                                )
                        )
                );

                fbTitle.setTextSize(app.getFontSize());

                fbDescription = (TextView)findViewById(R.id.FB_Description);
                fbDescription.setTextColor(
                        getResources().getColor(
                                Integer.parseInt(
                                        app.getTextColor()
                                )
                        )
                );

                fbDescription.setTextSize(app.getFontSize() - 2);

                findViewById(R.id.divider9).setBackgroundColor(getResources().getColor(Integer.parseInt(app.getTextColor())));

                emailTitle = (TextView)findViewById(R.id.Email_Title);
                emailTitle.setTextColor(
                        getResources().getColor(
                                Integer.parseInt(
                                        app.getTextColor()
                                )
                        )
                );

                emailTitle.setTextSize(app.getFontSize());

                emailDescription = (TextView)findViewById(R.id.Email_Description);
                emailDescription.setTextColor(
                        getResources().getColor(
                                Integer.parseInt(
                                        app.getTextColor()
                                )
                        )
                );

                // Shows the same address that the email row sends to.
                emailDescription.setText(supportEmail);

                emailDescription.setTextSize(app.getFontSize() - 2);

                findViewById(R.id.divider3).setBackgroundColor(getResources().getColor(Integer.parseInt(app.getTextColor())));

                termTitle = (TextView)findViewById(R.id.Term_Title);
                termTitle.setTextColor(
                        getResources().getColor(
                                Integer.parseInt(
                                        app.getTextColor()
                                )
                        )
                );

                termTitle.setTextSize(app.getFontSize());

                termDescription = (TextView)findViewById(R.id.Term_Description);
                termDescription.setTextColor(
                        getResources().getColor(
                                Integer.parseInt(
                                        app.getTextColor()
                                )
                        )
                );

                termDescription.setTextSize(app.getFontSize() - 2);

                findViewById(R.id.divider4).setBackgroundColor(getResources().getColor(Integer.parseInt(app.getTextColor())));

                rateTitle = (TextView)findViewById(R.id.Rate_Title);
                rateTitle.setTextColor(
                        getResources().getColor(
                                Integer.parseInt(
                                        app.getTextColor()
                                )
                        )
                );

                rateTitle.setTextSize(app.getFontSize());

                rateDescription = (TextView)findViewById(R.id.Rate_Description);
                rateDescription.setTextColor(
                        getResources().getColor(
                                Integer.parseInt(
                                        app.getTextColor()
                                )
                        )
                );

                rateDescription.setTextSize(app.getFontSize() - 2);

                findViewById(R.id.divider5).setBackgroundColor(getResources().getColor(Integer.parseInt(app.getTextColor())));

                moreTitle = (TextView)findViewById(R.id.More_Title);
                moreTitle.setTextColor(
                        getResources().getColor(
                                Integer.parseInt(
                                        app.getTextColor()
                                )
                        )
                );

                moreTitle.setTextSize(app.getFontSize());

                moreDescription = (TextView)findViewById(R.id.More_Description);
                moreDescription.setTextColor(
                        getResources().getColor(
                                Integer.parseInt(
                                        app.getTextColor()
                                )
                        )
                );

                moreDescription.setTextSize(app.getFontSize() - 2);

                findViewById(R.id.divider6).setBackgroundColor(getResources().getColor(Integer.parseInt(app.getTextColor())));

                contentTitle = (TextView)findViewById(R.id.Content_Title);
                contentTitle.setTextColor(
                        getResources().getColor(
                                Integer.parseInt(
                                        app.getTextColor()
                                )
                        )
                );

                contentTitle.setTextSize(app.getFontSize());

                contentDescription = (TextView)findViewById(R.id.Content_Description);
                contentDescription.setText(getString(R.string.Content));
                contentDescription.setTextColor(
                        getResources().getColor(
                                Integer.parseInt(
                                        app.getTextColor()
                                )
                        )
                );

                contentDescription.setTextSize(app.getFontSize() - 2);

                findViewById(R.id.divider7).setBackgroundColor(getResources().getColor(Integer.parseInt(app.getTextColor())));

                //--------------------------------------------------------------------------------------


                Toolbar toolbar = findViewById(R.id.toolbar);
                // The title is set before setSupportActionBar, so the action bar picks it up.
                toolbar.setTitle(getString(R.string.about_app));
                setSupportActionBar(toolbar);

                // getSupportActionBar can return null. Enabling the up arrow routes its press to
                // onSupportNavigateUp.
                if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setDisplayShowHomeEnabled(true);
                }

        }

}
