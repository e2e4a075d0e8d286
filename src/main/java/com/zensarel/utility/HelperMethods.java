/*
 * Static helpers with no shared state: a UTC-to-date formatter and two readers of Retrofit
 * responses, the second of which shows its result in a dialog.
 */
package com.zensarel.utility;

import android.app.Activity;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Formatting and HTTP response helpers of the screens.
 */
public class HelperMethods {

    /** Formats an ISO-8601 UTC time as a local date. */
    public static String getDateFromUtc(String utc) {
        // Example: "2027-01-15T12:00:00Z" gives "Jan 15, 2027" unless the default zone is 12 or
        // more hours ahead; month names follow the default locale, and text that isn't an ISO
        // instant throws DateTimeParseException.
        return DateTimeFormatter.ofPattern("MMM dd, yyyy").withZone(ZoneId.systemDefault()).format(Instant.parse(utc));
    }

    /** Gives the body's text, or "" when it can't be read. */
    public static String responseYesSuccessful(Response<ResponseBody> response) {
        try {
            // Call only on successful responses: body() is null otherwise.
            return response.body().string();
        } catch (IOException e) {
            return "";
        }
    }

    /** Shows the error body's "message", else the HTTP status. */
    public static void responseNotSuccessful(Response<?> response, Activity activity) {
        String message;
        try {
            // Any failure here, such as no error body, text that isn't JSON or no "message" key,
            // falls back to the status, e.g. "404 Not Found"; a body of {"message":"Customer 42
            // has no active pass plan"} shows that text instead.
            message = new JSONObject(response.errorBody().string()).getString("message");
        } catch (Exception e) {
            message = response.code() + " " + response.message();
        }
        DialogConstant.showMessageFromServer(activity, message);
    }
}
