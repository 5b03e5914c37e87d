/*
 * Downloads one page of child records for a user, unit and program, stores them in the local
 * database, and keeps requesting later pages until the server marks the last one. Each task posts
 * a form, inflates the zlib-compressed reply and parses the JSON. It inserts each child with
 * insertNewChildInfo and that child's rows with insertChildInfoData, then either reports
 * ChildFetchSuccess to the delegate or starts a new task for page+1 with the same parameters. Any
 * failure reports ChildFetchError and ends the chain, and nothing here removes rows already
 * inserted. The delegate carries the outcome; the returned string is FAILURE on every path.
 */
package com.brimevel.aser.mmelearningcamps.service;

import android.content.Context;
import android.os.AsyncTask;

import com.brimevel.aser.mmelearningcamps.Delegates.AsyncTaskDelegate;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.FileHandling;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.InflaterInputStream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchChildData extends AsyncTask<String, String, String> {
    /**
     * hamlet_no comes from these task parameters, not from the reply, and is written into every
     * inserted child.
     */
    private String USER_ID,unit_id,hamlet_no,program_id;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private String SERVER = Constants.SERVER_URL_FETCH_CHILD_DATA;
    private Context context;
    private DatabaseHandler dbHelper;
    private int page = 0;
    private AsyncTaskDelegate asyncTaskDelegate;

    public FetchChildData(Context context , AsyncTaskDelegate asyncTaskDelegate, int page, String userID, String unit_id, String hamlet_no, String program_id){
        this.context=context;
        this.asyncTaskDelegate = asyncTaskDelegate;
        // Each page task opens its own DatabaseHandler. It is closed once this page has been
        // handled.
        dbHelper = new DatabaseHandler(context);
        this.page = page;
        this.USER_ID=userID;
        this.unit_id=unit_id;
        this.hamlet_no=hamlet_no;
        this.program_id=program_id;
    }
    @Override
    protected String doInBackground(String... arg0){
        String success="FAILURE";

        // The page number is sent as its decimal string; for example, page 2 is sent as page_no=2.
        FormBody form = new FormBody.Builder()
                .add("user_id", USER_ID)
                .add("page_no", String.valueOf(page))
                .add("unit_id",unit_id)
                .add("hamlet_no",hamlet_no)
                .add("program_id",program_id)
                .build();

        // The builder is new and has no headers yet, so removeHeader has nothing to remove.
        final Request request = new Request.Builder()
                .removeHeader("Content-Encoding")
                .url(SERVER)
                .post(form)
                .build();

        try {
            // execute() blocks this background thread until the reply arrives, and a connection
            // failure throws IOException into the outer catch.
            Response response = okHttpClient.newCall(request).execute();

            // A non-2xx reply skips everything below. It reports ChildFetchError, nothing is
            // saved, and FAILURE is returned.
            if (response.isSuccessful()) {
                String responseData = "";
                // response body is zlib-compressed
                InflaterInputStream inflater = new InflaterInputStream(response.body().byteStream());

                // The stream is read one byte at a time until -1. responseData is assigned only
                // after the whole stream is read, so a corrupt or truncated stream leaves it
                // empty. The empty string then fails JSON parsing and ends in ChildFetchError. The
                // bytes are decoded with the platform default charset.
                try {
                    ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
                    int inByte;
                    while ((inByte = inflater.read()) != -1)
                        byteOutputStream.write(inByte);

                    byteOutputStream.close();
                    responseData = byteOutputStream.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing the inflater also closes the response body stream. An IOException
                    // from this close is not caught here and reaches the outer catch.
                    inflater.close();
                }

                try {
                    JSONObject jsonObj = new JSONObject(responseData);
                    // A missing status key throws JSONException. Any status other than "success"
                    // reports ChildFetchError.
                    String status = jsonObj.getString("status");

                    if (status.equals("success")) {
                        long insertedRowId;

                        // The response must contain childDetails as an array. A child with no
                        // childData array is kept with no data rows.
                        JSONArray childDataArray = jsonObj.optJSONArray("childDetails");
                        // One timestamp in local time is taken for the whole page and passed twice
                        // to every insertNewChildInfo call.
                        java.text.SimpleDateFormat timestampFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String date = timestampFormat.format(new Date());

                        for (int i = 0; i < childDataArray.length(); i++) {
                            JSONObject object = childDataArray.getJSONObject(i);

                            String child_info_id = object.getString("child_info_id");
                            // Inside the loop, these locals shadow the task fields, so each row
                            // stores the unit and program sent in the reply. After the loop,
                            // unit_id and program_id refer to the fields again, and those are what
                            // the next-page task receives.
                            String unit_id = object.getString("unit_id");
                            String program_id = object.getString("program_id");
                            String ref_visit_id = object.getString("reference_visit_id");
                            String ref_visit_server_id = object.getString("reference_visit_server_id");
                            String child_full_name = object.getString("child_full_name");
                            String age = object.getString("age");
                            String gender = object.getString("gender");
                            String child_tested = object.getString("child_tested");
                            String covered_lc = object.getString("covered_lc_19_20");
                            String is_available = object.getString("is_available_19_20");
                            String user=object.getString("user_id");

                            // The returned row id links the child's data rows below. The trailing
                            // 1, 1 are passed unchanged for every downloaded child.
                            insertedRowId = dbHelper.insertNewChildInfo(child_info_id, unit_id, program_id, hamlet_no, child_full_name, age, gender, child_tested, covered_lc,
                                    date, date, ref_visit_id, ref_visit_server_id,is_available,user,1, 1);

                            JSONArray childDataArr = object.optJSONArray("childData");
                            for (int j = 0; childDataArr != null && j < childDataArr.length(); j++) {
                                JSONObject childData = childDataArr.getJSONObject(j);
                                String cdata_id = childData.getString("cdata_id");
                                String vparameter_id = childData.getString("vparameter_id");
                                String vpvalue_id = childData.getString("vpvalue_id");
                                String vpvalue_text = childData.getString("vpvalue_text");

                                // The parent id is passed as a string; for example, a returned id
                                // of 42 becomes "42".
                                dbHelper.insertChildInfoData(cdata_id, String.valueOf(insertedRowId), vparameter_id, vpvalue_id,
                                        vpvalue_text, 1, 1);

                            }
                        }
                        // This key is read only after every row of the page is inserted. If it is
                        // missing, JSONException is thrown after those rows are already saved, and
                        // the chain stops with ChildFetchError.
                        String is_last_page = jsonObj.getString("last_page");
                        // Only the exact string true ends the chain; any other value, such as
                        // false, starts the next page. The new task opens its own DatabaseHandler
                        // in its constructor, before this task closes its handler.
                        if (is_last_page.equals("true")) {

                            asyncTaskDelegate.PublishTaskResult("ChildFetchSuccess");
                        } else {
                            // execute the fetch task for fetching next page of data
                            new FetchChildData(context,asyncTaskDelegate,page+1, USER_ID, unit_id, hamlet_no, program_id).execute();
                        }

                        // closing database connection
                        dbHelper.close();
                    } else {
                        dbHelper.close();
                        asyncTaskDelegate.PublishTaskResult("ChildFetchError");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    this.createException(null,e.getMessage());
                    dbHelper.close();
                    asyncTaskDelegate.PublishTaskResult("ChildFetchError");
                    success = "FAILURE";
                }
            } else {
                // Only this branch closes the response directly. On the success path, the body is
                // released when the inflater is closed.
                response.close();
                dbHelper.close();
                asyncTaskDelegate.PublishTaskResult("ChildFetchError");
            }
        } catch (IOException e) {
            e.printStackTrace();
            this.createException(null,e.getMessage());
            dbHelper.close();
            asyncTaskDelegate.PublishTaskResult("ChildFetchError");
            success = "FAILURE";
        }

        return success;
    }

    /**
     * Builds three labelled lines from the user id, the given response and the message, and saves
     * them with FileHandling.saveExceptions. Both callers pass null for response, so that line
     * reads null.
     */
    public void createException(String response,String crashlytics) {
        String dataLogcat = "\nChild Request Data => user_id = " + USER_ID  +
                "\n Child Response Data => " + response +
                "\n Child Crashlytics => " + crashlytics;
        FileHandling.saveExceptions(dataLogcat, context);
    }

}
