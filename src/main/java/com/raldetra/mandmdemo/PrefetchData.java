package com.raldetra.mandmdemo;

/**
 * Where the app's own data is kept.
 */
public class PrefetchData {
    // A plain file name, so the database lands in the app's databases folder.
    public static final String DB_PATH = AppController.app_string + "data.db";
}
