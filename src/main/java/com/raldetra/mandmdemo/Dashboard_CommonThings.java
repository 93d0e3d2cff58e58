/*
 * Holds one static helper that shows a short Toast with the given message in the given context.
 */
package com.raldetra.mandmdemo;

import android.content.Context;
import android.widget.Toast;

/**
 * Helpers shared by the Dashboard screens.
 */
public class Dashboard_CommonThings {

    public static void no_item_msg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
