/*
 * Builds a fresh OkHttp client and Retrofit instance on every call, each tied to a single URL and
 * HTTP method.
 */
package com.zensarel.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the site watch API.
 */
public class APIFactoryDRB {

    /**
     * Gives a Retrofit whose calls go to endPoint with the given HTTP method, send their body as
     * JSON and answer on the main thread; extra is unused.
     */
    public static Retrofit getRetrofitClientDRB(Context context, String method, String endPoint, Object extra) {
        // The interceptor sends every request to exactly endPoint with the given method, keeping
        // only the original body, so the path and verb declared in EndPointInterfaceDRB are
        // overridden; OkHttp rejects a body sent with GET or HEAD.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(endPoint).method(method, chain.request().body()).build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(endPoint + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
