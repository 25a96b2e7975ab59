/*
 * Lists the promo apps from the own-ads table. onCreate copies each cursor row's title, package
 * and description into a map and shows title and description in two-line rows. A row click passes
 * that row's package to the shared store-page opener, and the up arrow goes back.
 */
package kotlin.sequences;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import da.bd.drug.directory.R;

import garteto.DatabaseHelper;
import garteto.OpenPromoListener;

/**
 * The own promo apps, a title and description each; a row opens its store page.
 */
public class MoreApplicationActivity extends BaseActivity {

    public ListView listView;
    public DatabaseHelper databaseHelper;
    public ArrayList<Map<String, String>> apps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("More Apps");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        databaseHelper = DatabaseHelper.getInstance(this);
        // The helper is obtained and opened before the query; this screen closes only the cursor,
        // never the helper.
        databaseHelper.open();
        // Column 2 is the title, 5 the package name and 6 the description.
        Cursor cursor = databaseHelper.getOwnAds();
        while (cursor.moveToNext()) {
            Map<String, String> row = new HashMap<>();
            row.put("title", cursor.getString(2));
            row.put("package", cursor.getString(5));
            row.put("description", cursor.getString(6));
            apps.add(row);
        }
        cursor.close();

        listView = findViewById(R.id.listView);
        // Only title and description are mapped to views; the package stays in each map for the
        // click handler.
        listView.setAdapter(new SimpleAdapter(this, apps, android.R.layout.simple_list_item_2,
                new String[]{"title", "description"}, new int[]{android.R.id.text1, android.R.id.text2}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes apps directly because the adapter shows that list unchanged and
                // in order.
                OpenPromoListener.openStorePage(MoreApplicationActivity.this, apps.get(position).get("package"));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back, returning to whichever screen opened this one.
        onBackPressed();
        return true;
    }
}
