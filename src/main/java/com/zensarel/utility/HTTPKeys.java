/*
 * Holds RETROFIT_FAILURE, the text shown when a call gets no answer from the server.
 */
package com.zensarel.utility;

/**
 * Messages of the HTTP calls.
 */
public class HTTPKeys {
    public static final String RETROFIT_FAILURE = "The server could not be reached.";
}
