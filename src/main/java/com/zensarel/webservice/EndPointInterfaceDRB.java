/*
 * Declares the one cancelPassPlan call, whose map body Gson writes as a JSON object.
 */
package com.zensarel.webservice;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Calls of the site watch API. APIFactoryDRB sets each call's method and end point.
 */
public interface EndPointInterfaceDRB {

    /**
     * Resolves against the base URL, but the interceptor sends the request to endPoint with its
     * own method.
     */
    @POST(".")
    Call<ResponseBody> cancelPassPlan(@Body Map<String, Object> body);
}
