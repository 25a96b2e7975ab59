/*
 * A Related_ContentActivity list whose rows are the final contents of one main and sub-category.
 * onCreate reads both ids and sets activityType before the superclass builds the screen, and
 * loadRows supplies each page of rows.
 */
package kotlin.sequences;

import android.database.Cursor;
import android.os.Bundle;

/**
 * The brands of one sub-category (MAIN_ID, SUB_ID), titled MAIN_TITLE: Related_ContentActivity's list
 * with the rows, and the ACTIVITY, of ContentDisplayActivity's MAIN_ID/SUB_ID branch.
 */
public class FinalContentActivity extends Related_ContentActivity {

    public String mainId = "", subId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate starts loading the rows.
        if (getIntent().getExtras() != null) {
            mainId = getIntent().getExtras().getString("MAIN_ID");
            subId = getIntent().getExtras().getString("SUB_ID");
        }
        activityType = "FINAL_CONTENT";
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(mainTitle);
        }
    }

    @Override
    public Cursor loadRows() {
        // offset, pageSize and filterData come from the superclass's paging and filter state. The
        // ids stay empty strings only when the intent has no extras at all; a key missing from
        // present extras gives null.
        return databaseHelper.getFinalContents(mainId, subId, offset, pageSize, filterData);
    }
}
