package com.brimevel.aser.mmelearningcamps.service;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * One static client is shared by every get and post in the app.
 */
public class AsyncHttpService {

    /*
     * used asynchttpclient library by loopj for network calls
     * */

    private static AsyncHttpClient client = new AsyncHttpClient();
    /**
     *  make get request
     *
     * @param url
     * @param params
     * @param responseHandler
     */
    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

        Log.d("httpService","getRequest: " + url);
        client.get(url,params,responseHandler);

    }

    /**
     * used to make post request
     *
     * @param url
     * @param params
     * @param responseHandler
     */
    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

        Log.d("httpService","postRequest: " + url);
        // This sets the timeout on the shared client. After the first post, later get calls also
        // use 60000 ms (60 s).
        client.setTimeout(60000);
        client.post(url,params,responseHandler);

    }

}
