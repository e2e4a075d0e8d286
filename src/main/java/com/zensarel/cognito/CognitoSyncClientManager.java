/*
 * Wraps one CognitoSyncManager in a static singleton: init builds it from a Context, getInstance
 * hands it out, and the two instance methods pass straight through to it.
 */
package com.zensarel.cognito;

import android.content.Context;

import com.amazonaws.mobileconnectors.cognito.CognitoSyncManager;
import com.amazonaws.mobileconnectors.cognito.Dataset;

/**
 * Holds the app's Cognito Sync client, which keeps the synced datasets of the signed-in user.
 */
public class CognitoSyncClientManager {

    private static CognitoSyncClientManager instance;

    private final CognitoSyncManager syncClient;

    private CognitoSyncClientManager(Context context) {
        syncClient = new CognitoSyncManager(context);
    }

    public static void init(Context context) {
        instance = new CognitoSyncClientManager(context);
    }

    /**
     * Null before init; each init call replaces the instance and, with it, the wrapped client.
     */
    public static CognitoSyncClientManager getInstance() {
        return instance;
    }

    public Dataset openOrCreateDataset(String name) {
        return syncClient.openOrCreateDataset(name);
    }

    public void wipeData() {
        syncClient.wipeData();
    }
}
