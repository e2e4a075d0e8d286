/*
 * Maps four string keys of a JSON object onto SalesBean's constructor, in the bean's field order.
 */
package com.zensarel.data;

import com.zensarel.data.database.SalesBean;

import org.json.JSONObject;

/**
 * Reads a SalesBean from a record's JSON, whose keys carry the bean's field names.
 */
public class JsonToSalesBean {

    private final JSONObject json;

    public JsonToSalesBean(JSONObject json) {
        this.json = json;
    }

    public SalesBean convertJsonToSalesBean() {
        // optString gives "" for a missing key, so a record lacking a field still yields a bean,
        // with that field empty.
        return new SalesBean(json.optString("sales_id"), json.optString("customer_id"),
                json.optString("plan_name"), json.optString("plan_exp"));
    }
}
