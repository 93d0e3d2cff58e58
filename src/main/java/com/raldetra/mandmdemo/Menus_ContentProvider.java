/*
 * Serves a single SQLite table of menu entries through a content provider, for search suggestions
 * and single-entry lookups. onCreate opens the writable database through DatabaseHelper, whose
 * constructor also builds the projection map that gives the suggestion system its column names.
 * query routes by URI: the suggestion path and the MenuList path both run a LIKE search on the
 * text column, and MenuList/<number> fetches one row by id. insert and update write through the
 * same database handle and notify observers of the changed URI.
 */
package com.raldetra.mandmdemo;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;

public class Menus_ContentProvider extends ContentProvider {
    //Content Query strings

    static final String AUTHORITY = "com.mnm.trivandrumhost.provider";

    static final String TABLE_NAME = "Menus_Search";
    static final String URL = "content://" + AUTHORITY + "/MenuList";

    static final Uri CONTENT_URI = Uri.parse(URL);

    static final String id = "_id";
    static final String text = "text";
    static final String parentid = "parentid";
    static final String target = "target";
    static final String sortorder = "sortorder";


    // integer values used in content URI
    private static final int SUGGESTIONS_MENU = 1;
    /**
     * SEARCH_MENU answers both .../MenuList queries and, through uriCode, update calls.
     */
    private static final int SEARCH_MENU = 2;
    private static final int GET_MENU = 3;
    DatabaseHelper dbHelper;
    private static HashMap<String, String> menu_hashmap;
    static final UriMatcher uriMatcher;
    static final String DATABASE_NAME = AppController.app_string + "MenuList";
    static final String CREATE_DB_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                    + " ( _id INTEGER PRIMARY KEY , text TEXT,parentid INTEGER, sortorder INTEGER, target TEXT);";
    static final int DATABASE_VERSION = 1;
    /**
     * Because uriCode equals SEARCH_MENU, update only accepts the bare .../MenuList URI.
     */
    static final int uriCode = SEARCH_MENU;

    static {
        // "#" matches one numeric segment, so .../MenuList/7 maps to GET_MENU and .../MenuList/abc
        // matches nothing.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY, SUGGESTIONS_MENU);
        uriMatcher.addURI(AUTHORITY, "MenuList", SEARCH_MENU);
        uriMatcher.addURI(AUTHORITY, "MenuList/#", GET_MENU);
    }

    private SQLiteDatabase db;

    @Override
    public String getType(Uri uri) {
        throw new IllegalArgumentException("Unsupported URI: " + uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowID;

        // Counts the existing rows to decide whether the table is rebuilt before inserting.
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        int rowCount = cursor.getCount();
        cursor.close();
        // A non-empty table is dropped and recreated, so after a successful insert the table holds
        // only the new row.
        if(rowCount > 0){
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            db.execSQL(CREATE_DB_TABLE);
        }
        // db.insert returns -1 when the row cannot be written, which falls through to the
        // SQLException below.
        rowID = db.insert(TABLE_NAME, "", values);

        // If record is added successfully
        if (rowID >= 0) {
            // The returned URI carries the new row id, e.g. .../MenuList/5, which GET_MENU can
            // resolve.
            Uri _uri = ContentUris.withAppendedId(CONTENT_URI, rowID);
            getContext().getContentResolver().notifyChange(_uri, null);
            return _uri;
        }

        throw new SQLException("Failed to add a record into " + uri);
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        dbHelper = new DatabaseHelper(context);

        // Opening the database runs DatabaseHelper.onCreate on first use, creating the table.
        db = dbHelper.getWritableDatabase();
        return (db != null);

    }

    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs, String sortOrder) {

        Cursor c = null;
        // A URI matching none of the cases leaves c null, and null is returned to the caller.
        switch (uriMatcher.match(uri)) {
            case SEARCH_MENU:
                c = getMenus(selection, selectionArgs);
                break;

            case SUGGESTIONS_MENU:
                c = getMenus(selection, selectionArgs);
                break;
            case GET_MENU:
                c = getMenu(uri.getLastPathSegment());
                break;

        }
        // Set Notification URI of the cursor
        if (c != null) {
            // Registering the URI lets the cursor's observers hear about insert and update
            // notifications on it.
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return c;

    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int count = 0;
        switch (uriMatcher.match(uri)) {
            case uriCode:
                count = db.update(TABLE_NAME, values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Matches rows whose text contains selectionArgs[0], or constraint when no arguments are given,
     * anywhere, so "ice" matches "Office". SQLite's LIKE ignores ASCII case, and % or _ in the text
     * act as wildcards. A null constraint becomes the literal "%null%".
     */
    public Cursor getMenus(String constraint,
                           String[] selectionArgs) {

        // Wraps the caller's first argument in place, so "ice" becomes "%ice%" in the caller's
        // array too.
        if(selectionArgs != null) selectionArgs[0] = "%" + selectionArgs[0] + "%";
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // With the null projection below, the builder returns the map's column expressions, which
        // include the suggestion aliases.
        qb.setProjectionMap(menu_hashmap);
        qb.setTables(TABLE_NAME);

        // the search text is bound as an argument, not spliced into the SQL
        return qb.query(
                db,
                null,
                text  + " LIKE ?",
                new String[]{selectionArgs != null ? selectionArgs[0] : "%" + constraint + "%"},
                null,
                null,
                null

        );
    }


    public Cursor getMenu(String Id) {

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(TABLE_NAME);

        // Binds the id as an argument and limits the result to one row; a non-numeric id simply
        // matches nothing.
        return qb.query(dbHelper.getReadableDatabase(),
                new String[]{id, text, parentid, target, sortorder}, id + " = ?",
                new String[]{Id}, null, null, null, "1");
    }

    /**
     * Creates the table on first open and rebuilds the projection map each time a helper is
     * constructed.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            // Rebuilt by every helper instance. It keeps the table's columns and aliases text as
            // suggest_text_1 and _id as suggest_intent_data_id, the column names the search
            // suggestion system reads.
            menu_hashmap = new HashMap<String, String>();
            menu_hashmap.put(id, id + " as _id");
            menu_hashmap.put(text, text);
            menu_hashmap.put(parentid, parentid);
            menu_hashmap.put(sortorder, sortorder);
            menu_hashmap.put(target, target);
            menu_hashmap.put("suggest_text_1", text + " as suggest_text_1");
            menu_hashmap.put("suggest_intent_data_id", id + " as suggest_intent_data_id");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_DB_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // Any version change drops the table with its rows and recreates it empty.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }

    }
}
