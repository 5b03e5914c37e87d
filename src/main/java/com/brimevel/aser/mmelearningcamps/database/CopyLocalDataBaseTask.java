/*
 * Runs LocalSqlHelper.createDataBase off the calling thread, so that the asset database copy and
 * the row-by-row reinsertion through the content provider do not block it.
 */
package com.brimevel.aser.mmelearningcamps.database;

import android.content.Context;
import android.os.AsyncTask;

public class CopyLocalDataBaseTask extends AsyncTask<String, Integer, Boolean> {

    private Context context;

    public CopyLocalDataBaseTask(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            LocalSqlHelper sqlHelper = new LocalSqlHelper(context);
            sqlHelper.createDataBase();
            sqlHelper.close();
        } catch (Exception e) {
            // Any Exception from opening, copying or reinserting ends the task with false; true
            // means the helper ran through and was closed.
            return false;
        }
        return true;
    }
}
