/*
 * Keeps at most one ProgressDialog in a static field: showing replaces any dialog still open, and
 * hiding dismisses it and forgets it.
 */
package com.zensarel.utility;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one modal progress dialog of the app.
 */
public class CustomProgressBar {

    private static ProgressDialog progressDialog;

    public static void showProgressBar(Context context, boolean cancelable) {
        // Dismisses the previous dialog first, so two shows in a row never leave one behind.
        hideProgressBar();
        // Null title and message and an indeterminate bar: only the spinner shows, and back closes
        // it only when cancelable is true.
        progressDialog = ProgressDialog.show(context, null, null, true, cancelable);
    }

    public static void showProgressBar(Context context) {
        showProgressBar(context, false);
    }

    public static void hideProgressBar() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
