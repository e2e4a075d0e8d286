/*
 * Every public method funnels into showDialogForConfirmation, which builds a non-cancelable
 * AlertDialog with the message and one OK button. The three named show methods differ only in
 * where the message comes from, and none passes a listener.
 */
package com.zensarel.utility;

import android.app.Activity;
import android.app.AlertDialog;

import com.zensarel.R;

/**
 * The app's message dialogs, each closed by OK.
 */
public class DialogConstant {

    /** Called when OK is pressed. */
    public interface OnConfirmedListener {
        void onConfirmed();
    }

    public static void showInternetNotWorking(Activity activity) {
        // The offline plan test reads this no_internet text back as the latest dialog.
        showDialogForConfirmation(activity, activity.getString(R.string.no_internet), null);
    }

    public static void showMessageFromServer(Activity activity, String message) {
        showDialogForConfirmation(activity, message, null);
    }

    public static void showErrorMessageHTTP(Activity activity, String message) {
        showDialogForConfirmation(activity, message, null);
    }

    public static void showDialogForConfirmation(Activity activity, String message, OnConfirmedListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // A null listener just lets OK close the dialog.
                    if (listener != null) {
                        listener.onConfirmed();
                    }
                })
                .show();
    }
}
