/*
 * Home screen listing the main categories from the local database. onCreate either lists them at
 * once, when the app flag says the database is present, or starts DownloadTask. That task streams
 * the file in the background, reports percent done to downloadDialog and, on success, sets the
 * flag and calls showCategories. A category click starts SubCategoryActivity with that category's
 * id and title, and the menu opens the search-all and about screens.
 */
package kotlin.sequences;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import da.bd.drug.directory.R;

import garteto.DatabaseHelper;

/**
 * Lists the main categories. On the first run it downloads database.db from the app's server, showing
 * the percent done, and then lists them; a category opens its sub-categories.
 */
public class MainActivity extends BaseActivity {

    public ListView listView;
    public DatabaseHelper databaseHelper;
    public ArrayList<Map<String, String>> categories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);

        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes categories directly; this works because
                // showCategories builds the adapter from that same list, in the same order.
                startActivity(new Intent(MainActivity.this, SubCategoryActivity.class)
                        .putExtra("MAIN_ID", categories.get(position).get("id"))
                        .putExtra("MAIN_TITLE", categories.get(position).get("title")));
            }
        });

        // Without the flag and without a network, the list stays empty and a toast explains why;
        // no later download is attempted until onCreate runs again.
        if (app.isDatabaseDownloaded()) {
            showCategories();
        } else if (isNetworkConnected()) {
            new DownloadTask().execute(getString(R.string.server_url) + "database.db");
        } else {
            Toast.makeText(app, "No internet connection: the database can't be downloaded.", Toast.LENGTH_SHORT).show();
        }
    }

    public final void showCategories() {
        // Runs on the main thread, either from onCreate or from onPostExecute. Clearing the list
        // first keeps a repeated call from duplicating rows.
        databaseHelper = DatabaseHelper.getInstance(this);
        databaseHelper.open();
        categories.clear();
        Cursor cursor = databaseHelper.getMainCategories();
        while (cursor.moveToNext()) {
            Map<String, String> row = new HashMap<>();
            // Column 0 is the category id and column 1 its title; SimpleAdapter below shows only
            // the title.
            row.put("id", cursor.getString(0));
            row.put("title", cursor.getString(1));
            categories.add(row);
        }
        cursor.close();
        listView.setAdapter(new SimpleAdapter(this, categories, android.R.layout.simple_list_item_1,
                new String[]{"title"}, new int[]{android.R.id.text1}));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search_all) {
            startActivity(new Intent(this, SearchAllActivity2.class));
            return true;
        }
        if (item.getItemId() == R.id.action_about) {
            startActivity(new Intent(this, AboutAppsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Downloads the database to a part file, reporting the percent done, and puts it in place when complete.
     */
    public class DownloadTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            downloadDialog.setProgress(0);
            downloadDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            // The database directory may not exist yet on a first run, so its parent is created
            // before any file is opened there.
            File target = getDatabasePath("database.db");
            // Bytes go to a separate .part file and are renamed to database.db only after the
            // stream ends, so a broken download never sits under the real name.
            File part = new File(target.getPath() + ".part");
            target.getParentFile().mkdirs();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                // Any status other than 200 counts as a failure before a single byte is written.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                // getContentLength is -1 when the server sends no length; the percent is then
                // never published, and the dialog stays at 0.
                int length = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (length > 0) {
                            // done is a long, so done * 100 cannot overflow int range on large
                            // files; for example, 4,096,000 of 8,192,000 bytes publishes 50.
                            publishProgress((int) (done * 100 / length));
                        }
                    }
                }
                // A failed rename makes the whole download count as failed, just like a network
                // error.
                return part.renameTo(target);
            } catch (IOException e) {
                // Any read or write error removes the partial file, so the next attempt starts
                // from an empty file.
                part.delete();
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the main thread once for each publishProgress call.
            downloadDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean downloaded) {
            super.onPostExecute(downloaded);
            downloadDialog.dismiss();
            // The flag is set only after a complete, renamed file, so a failed run downloads again
            // the next time this screen is created.
            if (downloaded) {
                app.setDatabaseDownloaded(true);
                showCategories();
            } else {
                Toast.makeText(app, "The database download failed.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
