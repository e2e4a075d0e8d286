/*
 * Thin wrapper over one private SharedPreferences file, named "DRBPreference" here and chosen by
 * subclasses through the protected constructor.
 */
package com.zensarel.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's values, cleared at sign-out.
 */
public class DRBPreference {

    private final SharedPreferences preferences;

    protected DRBPreference(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on each call; all of them share the same file.
     */
    public static DRBPreference getInstance(Context context) {
        return new DRBPreference(context, "DRBPreference");
    }

    /** Gives "" when no value is stored. */
    public String getValue(String key) {
        return preferences.getString(key, "");
    }

    public void clearSharedPreference() {
        // apply clears the in-memory values at once and writes the file in the background.
        preferences.edit().clear().apply();
    }
}
