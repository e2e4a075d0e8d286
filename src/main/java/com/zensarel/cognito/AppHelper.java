/*
 * Keeps one CognitoUserPool in a static field, filled by init from three string resources and
 * handed out by getPool.
 */
package com.zensarel.cognito;

import android.content.Context;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.zensarel.R;

/**
 * Holds the app's user pool, built once from the pool settings in strings.xml.
 */
public class AppHelper {

    private static CognitoUserPool userPool;

    public static void init(Context context) {
        userPool = new CognitoUserPool(context, context.getString(R.string.user_pool_id),
                context.getString(R.string.user_pool_client_id),
                context.getString(R.string.user_pool_client_secret));
    }

    /**
     * Gives null until init runs; DRBApplication calls init in onCreate, so screens find the pool
     * set.
     */
    public static CognitoUserPool getPool() {
        return userPool;
    }
}
