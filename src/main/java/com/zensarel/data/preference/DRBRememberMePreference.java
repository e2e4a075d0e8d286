/*
 * Reuses the DRBPreference wrapper on a second file, so clearing the "DRBPreference" file leaves
 * these values in place.
 */
package com.zensarel.data.preference;

import android.content.Context;

/**
 * Values kept on this device across sign-outs.
 */
public class DRBRememberMePreference extends DRBPreference {

    private DRBRememberMePreference(Context context) {
        super(context, "DRBRememberMePreference");
    }

    public static DRBRememberMePreference getInstance(Context context) {
        return new DRBRememberMePreference(context);
    }
}
