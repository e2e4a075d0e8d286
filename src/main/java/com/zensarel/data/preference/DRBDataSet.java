/*
 * One constant per synced dataset; getKey returns the constant's name, e.g. CUSTOMER_PLAN.
 */
package com.zensarel.data.preference;

/**
 * The synced datasets; each name is the dataset's key.
 */
public enum DRBDataSet {
    CUSTOMER_PLAN;

    public String getKey() {
        return name();
    }
}
