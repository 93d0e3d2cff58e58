/*
 * Opens the app's own SQLite file at the given path through SQLiteOpenHelper, which calls onCreate
 * on first use to make the contacts table. ContactImageUrl then reads the one image URL stored per
 * contact id.
 */
package com.raldetra.mandmdemo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own database. It holds the image URL stored for each contact id.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

    static final int DATABASE_VERSION = 1;

    public MySQLiteHelper(Context context, String path) {
        super(context, path, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With id as the primary key, each id maps to at most one URL; IF NOT EXISTS lets this run
        // on a file whose table already exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS contacts (id INTEGER PRIMARY KEY, image_url TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the image URL stored for the contact id, or null when none is stored.
     */
    public String ContactImageUrl(String id) {
        // The id is bound as a parameter, not pasted into the SQL, and the finally closes the
        // cursor on both the found and the empty path.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT image_url FROM contacts WHERE id = ?", new String[]{id});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
