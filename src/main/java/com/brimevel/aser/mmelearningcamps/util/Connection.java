/*
 * Posts form-encoded data over HTTP and returns the full response body as a single string, or null
 * if any step fails. getJsonObjectViaPostCall passes the call through to serviceResponse, logging
 * the body at error level and returning it unchanged.
 */
package com.brimevel.aser.mmelearningcamps.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

//    region establish web connection
public class Connection {
    private final String TAG = "Connection.java";

    /**
     * Returns serviceResponse's result as is; the try only guards the logging call.
     */
    public String getJsonObjectViaPostCall(String params, String url) {
        String str = serviceResponse(params, url);
        if (str != null) {
            try {
                Log.e(TAG, "Connection.getJsonObjectViaPostCall str=" + str);
            } catch (Exception e) {
                str = null;
                e.printStackTrace();
            }
        }

        return str;
    }

    public String serviceResponse(String data, String urlToPost) {
        String result = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlToPost);

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The length counts data's bytes in the platform default charset; "a=1&b=2" gives 7.
            urlConnection.setRequestProperty("Content-Length", "" + Integer.toString(data.getBytes().length));
            urlConnection.setRequestProperty("Content-Language", "en-US");
            urlConnection.setUseCaches(false);
            urlConnection.setDoOutput(false);
            // Send request
            urlConnection.setDoOutput(true);
            // The body is written and the stream closed before the response code is requested.
            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            wr.writeBytes(data);
            wr.flush();
            wr.close();

            // For status 400 or above the error stream is read, so an error page comes back as
            // text instead of an exception.
            InputStream is;
            // Get Response
            if (urlConnection.getResponseCode() >= 400) {
                is = urlConnection.getErrorStream();
            } else {
                is = urlConnection.getInputStream();
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuffer response = new StringBuffer();
            // Lines are joined without separators, so the body's line breaks are dropped.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            reader.close();
            result = response.toString();
        } catch (Exception ex) {
            ex.getMessage();
            // Any failure, such as a malformed URL or a network error, gives null, and the
            // exception details are discarded.
            return null;
        } finally {
            // Runs on both the success and failure paths, releasing the connection.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }
}
