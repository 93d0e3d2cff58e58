package com.raldetra.mandmdemo;

/**
 * App-wide values.
 */
public class AppController {
    // The prefix that menu targets and the provider's database name carry.
    public static final String app_string = "mandmdemo_";
}
