/*
 * Keys used in both preference files; each value is the constant's own name.
 */
package com.zensarel.data.preference;

/**
 * Keys of the values kept in DRBPreference and DRBRememberMePreference.
 */
public class PreferenceKeys {
    public static final String EMAIL = "EMAIL";
    /**
     * Read from the remember-me file: when it is set, the deletion screen shows its vacuum text,
     * as the tests check.
     */
    public static final String ENABLE_VACCUM_TIME = "ENABLE_VACCUM_TIME";
    public static final String CUSTOMER_ID_KEY = "CUSTOMER_ID_KEY";
    public static final String CUSTOMER_CODE_KEY = "CUSTOMER_CODE_KEY";
    public static final String CUSTOMER_LAST_NAME = "CUSTOMER_LAST_NAME";
    public static final String CUSTOMER_CREATION_TYPE = "CUSTOMER_CREATION_TYPE";
    /**
     * When stored, shown on the plan screen ahead of the synced plan name.
     */
    public static final String PlanName = "PlanName";
}
