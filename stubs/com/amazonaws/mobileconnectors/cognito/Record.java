// Stand-in for a record of Amazon Cognito Sync; written from this app's callers alone.
package com.amazonaws.mobileconnectors.cognito;

/**
 * Real records also carry sync count and dates.
 */
public class Record {

    private final String key;
    private final String value;

    Record(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /** A deleted record has no value. */
    public boolean isDeleted() {
        return value == null;
    }
}
