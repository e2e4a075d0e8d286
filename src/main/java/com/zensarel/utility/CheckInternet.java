/*
 * Asks ConnectivityManager for the active network and reports true only when one exists and is
 * connected.
 */
package com.zensarel.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class CheckInternet {

    public static boolean isInternetOn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline; the offline tests rely on exactly
        // that.
        return network != null && network.isConnected();
    }
}
