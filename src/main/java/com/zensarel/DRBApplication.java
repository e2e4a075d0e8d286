/*
 * Builds the shared user pool and sync client once per process, before any activity's onCreate
 * runs, by calling each holder's init with the application Context.
 */
package com.zensarel;

import android.app.Application;

import com.zensarel.cognito.AppHelper;
import com.zensarel.cognito.CognitoSyncClientManager;

/**
 * Sets up the user pool and the sync client before any screen is created, since their getters
 * take no Context.
 */
public class DRBApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppHelper.init(this);
        CognitoSyncClientManager.init(this);
    }
}
