/*
 * Robolectric tests that drive Menus_ContentProvider through the ContentResolver. The helpers
 * insert a row with a fixed target and join the text column of a query's rows with semicolons, so
 * each assert compares one string. The tests cover insert, case-insensitive substring search on
 * the list and suggestion URIs, lookup by id, update and an unknown path.
 */
package com.raldetra.mandmdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Menus_ContentProviderTest {

    private static final Uri SUGGEST = Uri.parse("content://" + Menus_ContentProvider.AUTHORITY + "/"
            + SearchManager.SUGGEST_URI_PATH_QUERY);

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Goes through the resolver, so the provider's own insert runs; every row gets the same
     * target.
     */
    private Uri insert(int id, String text) {
        ContentValues values = new ContentValues();
        values.put(Menus_ContentProvider.id, id);
        values.put(Menus_ContentProvider.text, text);
        values.put(Menus_ContentProvider.target, AppController.app_string + "menu");
        return resolver.insert(Menus_ContentProvider.CONTENT_URI, values);
    }

    private String texts(Uri uri, String selection) {
        // The selection carries plain search text, not an SQL clause.
        Cursor cursor = resolver.query(uri, null, selection, null, null);
        StringBuilder texts = new StringBuilder();
        while (cursor.moveToNext()) {
            texts.append(cursor.getString(cursor.getColumnIndexOrThrow(Menus_ContentProvider.text))).append(';');
        }
        cursor.close();
        return texts.toString();
    }

    @Test
    public void aSecondInsertLeavesTheTableHoldingTheNewRow() {
        // Insert returns CONTENT_URI with the new id appended, so inserting id 4 gives
        // CONTENT_URI/4.
        assertEquals(Uri.withAppendedPath(Menus_ContentProvider.CONTENT_URI, "4"), insert(4, "Tea"));

        assertEquals(Uri.withAppendedPath(Menus_ContentProvider.CONTENT_URI, "5"), insert(5, "Office"));
        // After inserting 4 and then 5, a full search returns only "Office".
        assertEquals("Office;", texts(Menus_ContentProvider.CONTENT_URI, ""));
    }

    @Test
    public void searchAndSuggestionsMatchTextAnywhereInAnyCase() {
        insert(1, "Office");

        // "ICE" matches "Office" because the search ignores case and matches anywhere in the text;
        // "tea" matches nothing.
        assertEquals("Office;", texts(Menus_ContentProvider.CONTENT_URI, "ICE"));
        assertEquals("", texts(Menus_ContentProvider.CONTENT_URI, "tea"));
        assertEquals("Office;", texts(SUGGEST, "offi"));
        assertEquals("", texts(SUGGEST, "tea"));
        // The search box sends its text as the argument of the suggestion selection.
        Cursor suggestions = resolver.query(SUGGEST, null, " ?", new String[]{"OFFI"}, null);
        assertTrue(suggestions.moveToFirst());
        assertEquals("Office", suggestions.getString(suggestions.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        suggestions.close();
    }

    @Test
    public void lookupGivesTheOneRowWithThatId() {
        insert(9, "Album");

        // Looking up id 9 returns its row, while id 8, never inserted, gives an empty cursor.
        assertEquals("Album;", texts(Uri.withAppendedPath(Menus_ContentProvider.CONTENT_URI, "9"), null));
        assertEquals("", texts(Uri.withAppendedPath(Menus_ContentProvider.CONTENT_URI, "8"), null));
    }

    @Test
    public void updateChangesTheMatchingRowsThroughTheMenuListUriOnly() {
        insert(3, "Old");
        ContentValues values = new ContentValues();
        values.put(Menus_ContentProvider.text, "New");

        // The returned 1 is the count of rows changed through the menu list URI.
        assertEquals(1, resolver.update(Menus_ContentProvider.CONTENT_URI, values, "_id = ?", new String[]{"3"}));
        assertEquals("New;", texts(Menus_ContentProvider.CONTENT_URI, ""));
        try {
            // The suggestion URI is expected to refuse updates with IllegalArgumentException;
            // reaching the next line fails the test.
            resolver.update(SUGGEST, values, null, null);
            throw new AssertionError("update through the suggestion URI was taken");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void anUnknownUriGivesNoCursor() {
        // A path the provider does not know gives a null cursor rather than an exception.
        assertNull(resolver.query(Uri.parse("content://" + Menus_ContentProvider.AUTHORITY + "/Other"),
                null, null, null, null));
    }
}
