/*
 * Immutable holder of one sale's four strings; each getter returns its field unchanged.
 */
package com.zensarel.data.database;

/**
 * One sale of a pass plan, as kept in the CUSTOMER_PLAN dataset.
 */
public class SalesBean {

    private final String sales_id;
    private final String customer_id;
    private final String plan_name;
    /**
     * Raw expiry text, e.g. the ISO-8601 instant 2027-01-15T12:00:00Z, which the plan screen shows
     * as Jan 15, 2027.
     */
    private final String plan_exp;

    /**
     * No value is checked; nulls and empty strings are kept as given.
     */
    public SalesBean(String sales_id, String customer_id, String plan_name, String plan_exp) {
        this.sales_id = sales_id;
        this.customer_id = customer_id;
        this.plan_name = plan_name;
        this.plan_exp = plan_exp;
    }

    public String getSales_id() {
        return sales_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public String getPlan_exp() {
        return plan_exp;
    }
}
