/*
 * Builds the launcher list in one pass: onCreate copies every row of Menus_ContentProvider into
 * MenuModel objects, closes the cursor, then hands the list to a MenuAdapter inside a ListView
 * that becomes the whole content view.
 */
package com.raldetra.mandmdemo;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The launcher screen: lists every menu row that Menus_ContentProvider holds.
 */
public class Dashboard extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<MenuModel> menus = new ArrayList<MenuModel>();
        // A search with empty text matches every row.
        Cursor cursor = getContentResolver().query(Menus_ContentProvider.CONTENT_URI, null, "", null, null);
        // Each row is copied out before the cursor is closed below, so the adapter never holds the
        // cursor. The label is always null here because only id, text and target are read.
        while (cursor.moveToNext()) {
            menus.add(new MenuModel(
                    cursor.getInt(cursor.getColumnIndexOrThrow(Menus_ContentProvider.id)),
                    cursor.getString(cursor.getColumnIndexOrThrow(Menus_ContentProvider.text)),
                    null,
                    cursor.getString(cursor.getColumnIndexOrThrow(Menus_ContentProvider.target))));
        }
        cursor.close();
        ListView listView = new ListView(this);
        listView.setAdapter(new MenuAdapter(this, R.layout.menu_row, menus));
        setContentView(listView);
    }
}
