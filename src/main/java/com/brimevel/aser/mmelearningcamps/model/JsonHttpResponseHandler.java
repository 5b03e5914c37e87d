/*
 * Subclasses the loopj JSON response handler, adding only a private log-tag string.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class JsonHttpResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    private String logTag = "httpResponseHandler";
}
