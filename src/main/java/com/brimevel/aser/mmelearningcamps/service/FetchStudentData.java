/*
 * Downloads one page of student form records for a user, unit and program into the local database,
 * and chains a new task for each later page until the reply's last_page is true. Each task posts
 * the form, inflates the zlib reply and parses the JSON. It inserts each form through
 * insertStudentForm and that form's rows through insertStudentFormData, then reports
 * StudentFetchSuccess or starts page+1. Errors report StudentFetchError to the delegate and end
 * the chain. The finally block closes this task's DatabaseHandler, and the response if one was
 * received, and the returned string is FAILURE on every path.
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

public class FetchStudentData extends AsyncTask<String, String, String> {
    private String USER_ID,unit_id,program_id;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private String SERVER = Constants.SERVER_URL_FETCH_STUDENT_DATA;
    private Context context;
    private DatabaseHandler dbHelper;
    private int page = 0;
    private AsyncTaskDelegate asyncTaskDelegate;

    public FetchStudentData(Context context , AsyncTaskDelegate asyncTaskDelegate, int page, String userID, String unit_id, String program_id){
        this.context=context;
        this.asyncTaskDelegate = asyncTaskDelegate;
        // Each page task opens its own DatabaseHandler. It is closed once this task's request has
        // been handled.
        dbHelper = new DatabaseHandler(context);
        this.page = page;
        this.USER_ID=userID;
        this.unit_id=unit_id;
        this.program_id=program_id;
    }
    @Override
    protected String doInBackground(String... arg0){
        String success="FAILURE";

        // The user is sent under the key userid, and page_no carries the page as a decimal string.
        FormBody form = new FormBody.Builder()
                .add("userid", USER_ID)
                .add("page_no", String.valueOf(page))
                .add("unit_id",unit_id)
                .add("program_id",program_id)
                .build();

        final Request request = new Request.Builder()
                .removeHeader("Content-Encoding")
                .url(SERVER)
                .post(form)
                .build();

        // Declared outside the try so that the finally block can close it. It stays null if
        // execute throws before returning.
        Response response = null;
        try {
            response = okHttpClient.newCall(request).execute();

            // A non-2xx reply skips everything below and reports StudentFetchError. Nothing is
            // saved, and FAILURE is returned.
            if (response.isSuccessful()) {
                String responseData = "";
                // response body is zlib-compressed
                InflaterInputStream inflater = new InflaterInputStream(response.body().byteStream());

                // The stream is read one byte at a time until -1. responseData is set only after a
                // complete read, so a broken stream leaves it empty, which fails JSON parsing and
                // reports StudentFetchError.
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
                    // An IOException from closing the inflater is ignored, so a reply that was
                    // already read in full is not turned into an error.
                    try {
                        inflater.close();
                    } catch (IOException ignored) {
                    }
                }

                try {
                    JSONObject jsonObj = new JSONObject(responseData);
                    // A missing status key throws JSONException. Any status other than "success"
                    // reports StudentFetchError.
                    String status = jsonObj.getString("status");

                    if (status.equals("success")) {
                        long insertedRowId;

                            // The response must contain studentDetails as an array. A form with no
                            // studentData array is kept with no data rows.
                            JSONArray studentDataArray = jsonObj.optJSONArray("studentDetails");
                            // A single local-time timestamp is shared by every form and row saved
                            // from this page.
                            java.text.SimpleDateFormat timestampFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String date = timestampFormat.format(new Date());

                        for (int i = 0; i < studentDataArray.length(); i++) {
                            JSONObject object = studentDataArray.getJSONObject(i);

                            String st_info_id = object.getString("st_info_id");
                            // Inside the loop, these locals shadow the task fields, so rows store
                            // the reply's values. The next-page call after the loop again uses the
                            // task's own unit_id and program_id.
                            String unit_id = object.getString("unit_id");
                            String program_id = object.getString("program_id");
                            String is_category = object.getString("is_category");
                            String enrollment_number = object.getString("enrollment_number");
                            String reference_st_form_id = object.getString("reference_st_form_id");
                            String reference_st_form_server_id = object.getString("reference_st_form_server_id");
                            // The arguments are positional strings: program_id comes before
                            // unit_id, and the page timestamp fills both date slots. The returned
                            // row id ties this form's data rows to it.
                            insertedRowId = dbHelper.insertStudentForm(st_info_id, program_id,unit_id,is_category,enrollment_number,
                                    reference_st_form_id,reference_st_form_server_id,date,date,"1","1");

                            JSONArray studentDataArr = object.optJSONArray("studentData");
                            for (int j = 0; studentDataArr != null && j < studentDataArr.length(); j++) {
                                JSONObject studentData = studentDataArr.getJSONObject(j);
                                String st_form_data_id = studentData.getString("st_form_data_id");
                                String vparameter_id = studentData.getString("vparameter_id");
                                String vpvalue_id = studentData.getString("vpvalue_id");
                                String vpvalue_text = studentData.getString("vpvalue_text");

                                // Here the parent row id comes first, before st_form_data_id,
                                // passed as a string; for example, id 7 becomes "7".
                                dbHelper.insertStudentFormData(String.valueOf(insertedRowId), st_form_data_id, vparameter_id, vpvalue_id,
                                        vpvalue_text, date, date,"1","1");

                            }
                        }
                        // This key is read only after the whole page is inserted, so a missing
                        // last_page reports StudentFetchError while keeping those rows.
                        String is_last_page = jsonObj.getString("last_page");
                        // Only the exact string true stops paging; any other value launches the
                        // next page with the same user, unit and program.
                        if (is_last_page.equals("true")) {
                                asyncTaskDelegate.PublishTaskResult("StudentFetchSuccess");
                        } else {
                            // execute the fetch task for fetching next page of data
                            new FetchStudentData(context,asyncTaskDelegate,page+1, USER_ID, unit_id, program_id).execute();
                        }
                    } else {
                        asyncTaskDelegate.PublishTaskResult("StudentFetchError");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    this.createException(null,e.getMessage());
                    asyncTaskDelegate.PublishTaskResult("StudentFetchError");
                    success = "FAILURE";
                }
            } else {
                asyncTaskDelegate.PublishTaskResult("StudentFetchError");
            }
        } catch (IOException e) {
            e.printStackTrace();
            this.createException(null,e.getMessage());
            asyncTaskDelegate.PublishTaskResult("StudentFetchError");
            success = "FAILURE";
        } finally {
            // This runs after every branch, including the next-page launch. The new task opened a
            // separate DatabaseHandler in its constructor before this one is closed.
            if (response != null) {
                response.close();
            }
            // closing database connection
            dbHelper.close();
        }

        return success;
    }

    /**
     * Saves the user id, the given response and the message through FileHandling.saveExceptions.
     * Both callers pass null for response.
     */
    public void createException(String response,String crashlytics) {
        String dataLogcat = "\nChild Request Data => user_id = " + USER_ID  +
                "\n Child Response Data => " + response +
                "\n Child Crashlytics => " + crashlytics;
        FileHandling.saveExceptions(dataLogcat, context);
    }

}
