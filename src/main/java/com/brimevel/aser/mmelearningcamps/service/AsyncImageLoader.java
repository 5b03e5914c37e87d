/*
 * Downloads and decodes one image from the constructor's URL on a background thread, then only
 * writes log lines in onPostExecute. doInBackground ignores its Integer arguments.
 */
package com.brimevel.aser.mmelearningcamps.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image from a URL in the background.
 */

public class AsyncImageLoader extends AsyncTask<Integer, Void, Bitmap> {

    private static final String TAG = "AsyncImageLoaderService";
    private String imageUrl;
    /**
     * At most one of these is set, from the background thread, and onPostExecute checks exception
     * to choose its log line.
     */
    OutOfMemoryError outOfMemoryError;
    Exception exception;

    public AsyncImageLoader(String imageUrl) {
        super();
        Log.d(TAG, "Image url : " + imageUrl);
        this.imageUrl = imageUrl;
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {

        Bitmap bitmap;
        try {
            try (InputStream in = new URL(imageUrl).openStream()) {
                // decodeStream returns null for data it cannot decode, without throwing, so a null
                // bitmap can arrive with exception still null.
                bitmap = BitmapFactory.decodeStream(in);
            }
            Log.d(TAG, "Return bitmap : " + bitmap);
            return bitmap;
        } catch (IOException e) {
            Log.d(TAG, "Bitmap is not available");
            exception = e;
        }
        catch (OutOfMemoryError outOfMemoryError){
            outOfMemoryError.printStackTrace();
            this.outOfMemoryError = outOfMemoryError;
        }
        return null;
    }


    @Override
    protected void onPostExecute(Bitmap bitmap) {

        super.onPostExecute(bitmap);

        if(bitmap==null){
            Log.d(TAG,"bitmap == null");

            if(exception != null){
               Log.d(TAG,"bitmap == null and exception != null");
            }else
                Log.d(TAG,"exception == null");

        }else
             Log.d(TAG,"Please set a profile pic");

    }

}
