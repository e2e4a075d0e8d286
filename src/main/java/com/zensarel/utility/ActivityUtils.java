/*
 * Stateless navigation helper shared through one eagerly built static instance.
 */
package com.zensarel.utility;

import android.app.Activity;
import android.content.Intent;

import com.zensarel.activity.MenuActivity;

/**
 * Moves between the app's screens.
 */
public class ActivityUtils {

    private static final ActivityUtils instance = new ActivityUtils();

    public static ActivityUtils getInstance() {
        return instance;
    }

    public void moveToMenuScreen(Activity activity) {
        Intent intent = new Intent(activity, MenuActivity.class);
        // CLEAR_TOP finishes the screens stacked above an existing MenuActivity and brings that
        // one back, instead of adding another menu.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
