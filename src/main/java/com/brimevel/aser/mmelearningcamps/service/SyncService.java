/*
 * Uploads locally stored, not-yet-synced field records to the server in one multipart POST, then
 * writes the server-assigned ids and sync flags back into the local database. Each pass is one
 * AsyncTask run. doInBackground calls generateRequest, which reads every pending category from
 * DatabaseHandler into a single JSON object and adds visit photos as file parts to the shared
 * multipart builder, then posts the result. onPostExecute runs on the UI thread, applies the reply
 * section by section, and either starts a fresh instance for another pass or reports "success".
 * Any failure along the way reports "error" to the delegate and is written to the exception log
 * through createException.
 */
package com.brimevel.aser.mmelearningcamps.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.brimevel.aser.mmelearningcamps.Delegates.AsyncTaskDelegate;
import com.brimevel.aser.mmelearningcamps.model.BRGRatingsData;
import com.brimevel.aser.mmelearningcamps.model.CheckVerifyModal;
import com.brimevel.aser.mmelearningcamps.model.ChildInfo;
import com.brimevel.aser.mmelearningcamps.model.MotherModal;
import com.brimevel.aser.mmelearningcamps.model.ParameterModal;
import com.brimevel.aser.mmelearningcamps.model.SOTests;
import com.brimevel.aser.mmelearningcamps.model.StudentForm;
import com.brimevel.aser.mmelearningcamps.model.SyncChatData;
import com.brimevel.aser.mmelearningcamps.model.TeacherData;
import com.brimevel.aser.mmelearningcamps.model.TeacherMonthlyUpdateData;
import com.brimevel.aser.mmelearningcamps.model.UnitData;
import com.brimevel.aser.mmelearningcamps.model.UserProfile;
import com.brimevel.aser.mmelearningcamps.model.VerificationTest;
import com.brimevel.aser.mmelearningcamps.model.VisitDataNew;
import com.brimevel.aser.mmelearningcamps.model.chatMessageModelToSend;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.FileHandling;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The String parameters passed to execute are not read by doInBackground, and no progress is
 * published. The String result is the raw response body, or an empty string when nothing usable
 * came back, and onPostExecute receives it.
 */
public class SyncService extends AsyncTask<String, String, String> {
    /**
     * Log tag used by processResponse when it prints the chat response.
     */
    static String TAG = "PrathamDirectService";
    /**
     * Each instance builds its own client, so every follow-up pass started from onPostExecute also
     * gets a new client.
     */
    OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Source of every pending record that generateRequest serialises, and target of every id and
     * sync-status write in onPostExecute and processResponse.
     */
    DatabaseHandler dbHelper;
    /**
     * Created in generateRequest on every call, and used only to read the unique id that becomes
     * the top-level "user_id" of the request.
     */
    UserPreferences pref;
    private String USER_ID;
    Context context;
    private AsyncTaskDelegate asyncTaskDelegate;
    /**
     * The empty initial value is replaced in the constructor, so requests always go to
     * Constants.SERVER_URL_BACKGROUND.
     */
    String SERVER = "";
    /**
     * Holds the generated request JSON for this pass, so createException can write the request
     * next to the failing response in the exception log.
     */
    private String message;
    /**
     * Set only by the catch block in generateRequest. Once it is true, doInBackground skips the
     * network call and returns an empty result, which onPostExecute then turns into an "error"
     * report.
     */
    private boolean requestFailed = false;

    /**
     * Stores the context used for preferences, toasts and logging, and the delegate that receives
     * "success" or "error". It also opens a DatabaseHandler for this pass. Field initialisers such
     * as the multipart builder have already run when this body executes.
     */
    public SyncService(Context context, AsyncTaskDelegate asyncTaskDelegate) {
        this.context = context;
        this.asyncTaskDelegate = asyncTaskDelegate;
        this.dbHelper = new DatabaseHandler(context);
        this.SERVER = Constants.SERVER_URL_BACKGROUND;
    }

    /**
     * Runs on a worker thread. generateRequest must come before builder.build(), because it adds
     * the visit image parts to the same builder. The "request" JSON part is added afterwards, so
     * it follows any image parts in the multipart body.
     */
    @Override
    protected String doInBackground(String... strings) {

        String responseStr = "";
        // Builds the whole payload and, as a side effect, writes any visit images to storage and
        // attaches them as file parts.
        this.message = generateRequest();
        Constants.saveRequest("GENERATED REQUEST : " + message.toString());
        // After a failed build an empty string is returned. In onPostExecute, new JSONObject("")
        // then throws, which sends the pass down the "error" path without contacting the server.
        if (requestFailed) {
            return responseStr;
        }
        // The complete JSON payload travels as a single form field named "request", next to the
        // "visit_images[]" file parts.
        builder.addFormDataPart("request", message);
        RequestBody requestBody = builder.build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(SERVER)
                .post(requestBody)
                .build();


        okhttp3.Response mResponse = null;

        try {
            // execute() blocks until the server answers, which is acceptable here only because
            // doInBackground runs off the main thread.
            mResponse = okHttpClient.newCall(request).execute();
            if (mResponse.isSuccessful()) {
                // The body is read only for a 2xx response. For any other status the response is
                // closed and responseStr stays empty, which onPostExecute reports as "error".
                responseStr = mResponse.body().string();
            } else {
                mResponse.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // When execute() itself throws, mResponse is still null, so the logged response text
            // is the string "null".
            createException(String.valueOf(mResponse), e.getMessage());
        }
        return responseStr;
    }


    /**
     * Runs on the UI thread with the body returned by doInBackground. A success reply is applied
     * one section at a time, and each section maps local row ids to server ids or marks rows as
     * synced. Because the sections are applied in order, a failure part way through leaves the
     * earlier sections already written before the catch block reports "error".
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        JSONObject jsonObject = null;
        try {
            // An empty or non-JSON result throws here. The catch below then logs it and reports
            // "error", which covers both a failed request build and a failed HTTP call.
            jsonObject = new JSONObject(result);
            Constants.saveResponse("BACKGROUND SERVICE RESPONSE : " + jsonObject.toString());
            // A missing "status" throws and is caught below. Any value other than "success"
            // reports "error" and shows a toast without touching the database.
            if (jsonObject.getString("status").equals("success")) {
                //PROCESS USER PROFILE RESPONSE
                JSONArray jsonArrayUserProfileResponse = jsonObject.optJSONArray("user_profile");
                // A success reply is expected to carry every array read below, even when it is
                // empty. optJSONArray gives null for a missing key, so a missing section ends in
                // the catch block. Only "u" entries are acted on for the profile; the profile row
                // is marked synced by user_id.
                for (int i = 0; i < jsonArrayUserProfileResponse.length(); i++) {
                    JSONObject object = jsonArrayUserProfileResponse.getJSONObject(i);
                    String action = object.getString("action");
                    if (action.equals("u")) {
                        String user_id = object.getString("user_id");
                        dbHelper.updateProfileSyncStatus(user_id);
                    }
                }

                //PROCESS UNIT AS RESPONSE
                JSONArray jsonArrayUnitAsResponse = jsonObject.optJSONArray("uas");
                for (int i = 0; i < jsonArrayUnitAsResponse.length(); i++) {
                    JSONObject object = jsonArrayUnitAsResponse.getJSONObject(i);
                    String action = object.getString("action");
                    // Unit entries are always sent with action "u" by generateRequest, and the
                    // reply maps the local unit row to its server unit_id.
                    if (action.equals("u")) {
                        String local_id = object.getString("local_id");
                        String unit_id = object.getString("unit_id");
                        dbHelper.updateLocalUnitD(local_id, unit_id);
                    }
                }

                //PROCESS VISITS AS RESPONSE
                JSONArray jsonArrayVisits = jsonObject.optJSONArray("visits");
                for (int i = 0; i < jsonArrayVisits.length(); i++) {
                    JSONObject object = jsonArrayVisits.getJSONObject(i);
                    String action = object.getString("action");
                    // A newly inserted visit gets its server visit_id, its reference visit server
                    // id and its program id in one call. Then each nested data row is matched to
                    // its server data_id under that visit_id.
                    if (action.equals("i")) {
                        String local_id = object.getString("local_id");
                        String visit_id = object.getString("visit_id");
                        String ref_visit_server_id = object.getString("reference_visit_server_id");
                        String program_id = object.getString("program_id");
                        dbHelper.updateLocalVisitID(local_id, visit_id, ref_visit_server_id, program_id);
                        JSONArray jsonArrayVisitData = object.optJSONArray("data");
                        for (int j = 0; j < jsonArrayVisitData.length(); j++) {
                            JSONObject js = jsonArrayVisitData.getJSONObject(j);
                            String data_id = js.getString("data_id");
                            String local_id_data = js.getString("local_id");
                            // Visit data rows are matched by their own local_id and take their
                            // server data_id.
                            dbHelper.updateLocalVisitData(local_id_data, visit_id, data_id);
                        }
                    } else if (action.equals("u")) {
                        // An update acknowledgement marks the visit synced with status 1, looked
                        // up by its server visit_id rather than its local id.
                        String visit_id = object.getString("visit_id");
                        dbHelper.updateVisitSyncStatusByVID(visit_id, 1);
                    }
                }

                //PROCESS TESTS AS RESPONSE
                JSONArray jsonArrayTests = jsonObject.optJSONArray("tests");
                for (int i = 0; i < jsonArrayTests.length(); i++) {
                    JSONObject object = jsonArrayTests.getJSONObject(i);
                    String action = object.getString("action");
                    if (action.equals("i")) {
                        String local_id = object.getString("local_id");
                        String test_id = object.getString("test_id");
                        String ref_test_server_id = object.getString("ref_test_server_id");
                        // The test's data rows are updated only when the id write returns a
                        // positive value. Both calls are keyed by the test's local_id.
                        if (dbHelper.updateLocalTestID(local_id, test_id, ref_test_server_id) > 0) {
                            dbHelper.updateLocalTestData(local_id);
                        }
                    } else if (action.equals("u")) {
                        String test_id = object.getString("test_id");
                        // Updated tests are marked synced with status 1 by their server test_id.
                        dbHelper.updateTestSyncStatusByTID(test_id, 1);
                    }
                }

                //PROCESS TEACHERS AS RESPONSE
                JSONArray jsonArrayTeachers = jsonObject.optJSONArray("teachers");
                for (int i = 0; i < jsonArrayTeachers.length(); i++) {
                    JSONObject object = jsonArrayTeachers.getJSONObject(i);
                    String action = object.getString("action");
                    if (action.equals("i")) {
                        String local_id = object.getString("local_id");
                        String teacher_id = object.getString("teacher_id");
                        // New teacher rows receive their server teacher_id. Other actions in this
                        // section are ignored.
                        dbHelper.updateLocalTeacherID(local_id, teacher_id);
                    }
                }

                //Process Teachers Monthly Update As Response
                JSONArray jsonArrayTeachersMonthlyUpdate = jsonObject.optJSONArray("teachers_monthly_update");
                for (int i = 0; i < jsonArrayTeachersMonthlyUpdate.length(); i++) {
                    JSONObject object = jsonArrayTeachersMonthlyUpdate.getJSONObject(i);
                    String action = object.getString("action");
                    if (action.equals("i")) {
                        String local_id = object.getString("local_id");
                        String teacher_mu_id = object.getString("teacher_mu_id");
                        // Matches the "teacher_mu_id" that generateRequest sends empty for new
                        // monthly updates.
                        dbHelper.updateLocalTeacherMonthlyUpdateID(local_id, teacher_mu_id);
                    }
                }

                //PROCESS BRG_RATINGS AS RESPONSE
                JSONArray jsonArrayBRGRatings = jsonObject.optJSONArray("brg_ratings");
                for (int i = 0; i < jsonArrayBRGRatings.length(); i++) {
                    JSONObject object = jsonArrayBRGRatings.getJSONObject(i);
                    String action = object.getString("action");
                    if (action.equals("i")) {
                        String local_id = object.getString("local_id");
                        String brg_ratings_id = object.getString("brg_ratings_id");
                        // Only inserts are acted on. Ratings sent as updates get no write-back
                        // from this section.
                        dbHelper.updateLocalBRGRatingID(local_id, brg_ratings_id);
                    }
                }

                //PROCESS MONTHLY ATTENDANCE AS RESPONSE
                JSONArray jsonArrayMonthlyAttendance = jsonObject.optJSONArray("monthly_attendance");
                for (int i = 0; i < jsonArrayMonthlyAttendance.length(); i++) {
                    JSONObject object = jsonArrayMonthlyAttendance.getJSONObject(i);
                    String action = object.getString("action");
                    // Unlike most sections, any action other than "i" falls to the else branch and
                    // marks the row synced by local_id. For example, an entry with action "u" and
                    // local_id "5" calls updateMonthlySyncStatus("5").
                    if (action.equals("i")) {
                        String local_id = object.getString("local_id");
                        String monthly_attendance_id = object.getString("monthly_attendance_id");
                        //Update Monthly Attendance Id
                        dbHelper.updateLocalMonthlyAttendanceID(local_id, monthly_attendance_id);
                    } else {
                        // The reply must carry local_id for every non-insert entry. Otherwise
                        // getString throws and the pass ends in the catch block.
                        String local_id = object.getString("local_id");
                        //Update Monthly Update Sync Status
                        dbHelper.updateMonthlySyncStatus(local_id);
                    }
                }

                //PROCESS MOTHERS AS RESPONSE
                JSONArray jsonArrayMothers = jsonObject.optJSONArray("mothers_group");
                for (int i = 0; i < jsonArrayMothers.length(); i++) {
                    JSONObject object = jsonArrayMothers.getJSONObject(i);
                    String action = object.getString("action");
                    // The same pattern as monthly attendance: inserts store mother_info_id, and
                    // every other action marks the local row synced.
                    if (action.equals("i")) {
                        String local_id = object.getString("local_id");
                        String mother_info_id = object.getString("mother_info_id");
                        //Update Mother Info Id
                        dbHelper.updateLocalMotherID(local_id, mother_info_id);
                    } else {
                        String local_id = object.getString("local_id");
                        //Update Mother Sync Status
                        dbHelper.updateMotherSyncStatus(local_id);
                    }
                }

                //PROCESS TEST VERIFICATIONS
                JSONArray jsonArrayTestVerifications = jsonObject.getJSONArray("test_verifications");
                for (int tv = 0; tv < jsonArrayTestVerifications.length(); tv++) {
                    JSONObject joTV = jsonArrayTestVerifications.getJSONObject(tv);
                    String action = joTV.getString("action");
                    if (action.equals("i")) {
                        String local_id = joTV.getString("local_id");
                        String tverification_id = joTV.getString("tverification_id");
                        // Child rows are mapped to server child_ids only when the verification id
                        // write returned a positive value. The child_data array has to be present
                        // in that case.
                        if (dbHelper.updateLocalVerificationTestID(local_id, tverification_id) > 0) {
                            //Child Data
                            JSONArray jArrayTVChildData = joTV.optJSONArray("child_data");
                            if (jArrayTVChildData.length() > 0) {
                                for (int i = 0; i < jArrayTVChildData.length(); i++) {
                                    JSONObject joTVChildData = jArrayTVChildData.getJSONObject(i);
                                    String local_id_child = joTVChildData.getString("local_id");
                                    String child_id = joTVChildData.getString("child_id");
                                    dbHelper.updateVerificationChildData(local_id_child, child_id);
                                }
                            }
                        }
                        // Runs for every inserted verification entry, whether or not the id write
                        // above returned a positive value.
                        dbHelper.updateVerificationData(local_id);
                    }
                }

                //PROCESS CHILD INFOS AS RESPONSE
                JSONArray jsonArrayChildInfo = jsonObject.optJSONArray("child_info");
                for (int i = 0; i < jsonArrayChildInfo.length(); i++) {
                    JSONObject object = jsonArrayChildInfo.getJSONObject(i);
                    String action = object.getString("action");
                    if (action.equals("i")) {
                        String local_id = object.getString("local_id");
                        String child_info_id = object.getString("child_info_id");
                        String ref_visit_server_id = object.getString("reference_visit_server_id");
                        // Inserted child records store their server id and reference visit server
                        // id first.
                        dbHelper.updateLocalChildID(local_id, child_info_id, ref_visit_server_id);
                        JSONArray jsonArrayChildData = object.optJSONArray("data");
                        for (int j = 0; j < jsonArrayChildData.length(); j++) {
                            JSONObject js = jsonArrayChildData.getJSONObject(j);
                            String data_id = js.getString("data_id");
                            // Child data rows are updated through the parent's local_id, not their
                            // own, so every returned data_id is applied under the same parent
                            // record. Visits and student forms differ: they match data rows by
                            // each row's own local_id.
                            dbHelper.updateLocalChildData(local_id, data_id);
                        }
                    } else if (action.equals("u")) {
                        String child_info_id = object.getString("child_info_id");
                        dbHelper.updateChildSyncStatusByVID(child_info_id, 1);
                    }
                }

                //PROCESS STUDENT FORM AS RESPONSE
                JSONArray jsonArrayStudentForm = jsonObject.optJSONArray("student_form");
                for (int i = 0; i < jsonArrayStudentForm.length(); i++) {
                    JSONObject object = jsonArrayStudentForm.getJSONObject(i);
                    String action = object.getString("action");
                    if (action.equals("i")) {
                        String local_id = object.getString("local_id");
                        String st_form_id = object.getString("student_form_id");
                        String enrollment_no = object.getString("enrollment_number");
                        // An inserted student form stores both its server id and the enrollment
                        // number the server assigned. Both writes use the form's local_id.
                        dbHelper.updateLocalStudentID(local_id, st_form_id);
                        dbHelper.updateEnrollmentNo(local_id, enrollment_no);
                        JSONArray jsonArrayStudentData = object.optJSONArray("data");
                        for (int j = 0; j < jsonArrayStudentData.length(); j++) {
                            JSONObject js = jsonArrayStudentData.getJSONObject(j);
                            String data_id = js.getString("data_id");
                            String local_id_data = js.getString("local_id");
                            dbHelper.updateLocalStudentData(local_id_data, data_id);
                        }
                    } else if (action.equals("u")) {
                        String st_form_id = object.getString("student_form_id");
                        // Updated forms are marked synced with status 1 by their server
                        // student_form_id.
                        dbHelper.updateStudentSyncStatusByVID(st_form_id, 1);
                    }
                }

                ////CHECK IF DATABASE STILL CONTAINS UNSYNCED RECORD
                ArrayList<SOTests> listSOTests = dbHelper.getTestsForSync();
                ArrayList<VisitDataNew> listVisits = dbHelper.getVisitsForSync();
                ArrayList<ChildInfo> listChildInfo = dbHelper.getChildInfoForSync();
                ArrayList<StudentForm> listStudentForms = dbHelper.getStudentFormForSync();
                // If any of the four lists still has rows, for example one test whose reply entry
                // was missing, a new SyncService is executed. An AsyncTask instance can run only
                // once, and a new instance also brings a fresh multipart builder and a cleared
                // requestFailed flag. Only when all four are empty are removed records purged and
                // "success" reported, so the delegate gets one final result after the last pass.
                if (listSOTests.size() == 0 && listVisits.size() == 0 && listChildInfo.size() == 0 && listStudentForms.size() == 0) {
                    dbHelper.deleteRemovedRecords();
                    asyncTaskDelegate.PublishTaskResult("success");
                } else {
                    //CALL BACKGROUND SERVICE AGAIN
                    new SyncService(context, asyncTaskDelegate).execute();
                }
            } else {
                // Runs on the UI thread, so the toast can be shown directly. No database rows are
                // changed for a non-success status.
                asyncTaskDelegate.PublishTaskResult("error");
                Toast.makeText(context, "Something went wrong with Sync Service. Please contact App Developer.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // Catches JSON errors, missing sections and exceptions thrown by database calls. The
            // stack trace is turned into a string for the exception log.
            ex.printStackTrace();
            //convert exception stacktrace into string format
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            Constants.saveExceptions("BACKGROUND SERVICE RESPONSE JSON : " + sw.toString());
            asyncTaskDelegate.PublishTaskResult("error");
            // Logs the raw result next to this pass's request text stored in message.
            createException(result, ex.getMessage());
        }
    }

    /**
     * Created when the instance is constructed and shared by two methods: generateRequest adds
     * image file parts and doInBackground adds the "request" field before building. Because the
     * builder is per instance and never reset, each instance sends exactly one request.
     */
    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    /**
     * Holds the last visit image file written during generateRequest. Each visit with an image
     * replaces it.
     */
    public File file = null;

    /**
     * Builds one JSON object with a top-level "user_id" and one array per record type, using the
     * reader methods of DatabaseHandler. Most records carry "action": "i" when they have no server
     * id yet, or "u" when they do. The method always returns the object's text, even after an
     * exception, in which case requestFailed is set and the text is only logged.
     */
    public String generateRequest() {
        JSONObject mobjParent = new JSONObject();
        JSONArray jcList = new JSONArray();
        JSONArray juaList = new JSONArray();
        JSONArray jvList = new JSONArray();
        JSONArray jtList = new JSONArray();
        JSONArray jmaList = new JSONArray();
        JSONArray jmList = new JSONArray();
        JSONArray jbrgList = new JSONArray();
        JSONArray jtmuList = new JSONArray();
        JSONArray jtvList = new JSONArray();
        JSONArray jciList = new JSONArray();
        JSONArray jsfList = new JSONArray();
        JSONArray jcvList = new JSONArray(); //child registration visit list array

        pref = new UserPreferences(context);
        // Read fresh on every call, so a preference change takes effect on the next pass.
        USER_ID = pref.getUniqueid();
        try {
            mobjParent.put("user_id", USER_ID);
            // Each chat room becomes one object with its messages nested inside. processResponse
            // later matches the reply through the room's and each message's "app_local_id".
            ArrayList<SyncChatData> chatDataList = dbHelper.getChatDataToSync();
            for (int i = 0; i < chatDataList.size(); i++) {
                SyncChatData syncChatData = chatDataList.get(i);
                JSONObject joSyncChatData = new JSONObject();
                joSyncChatData.put("app_local_id", syncChatData.getApp_local_id());
                joSyncChatData.put("chat_room_id", syncChatData.getChat_room_id());
                joSyncChatData.put("user_id", syncChatData.getUser_id());
                joSyncChatData.put("school_id", syncChatData.getSchool_id());
                ArrayList<chatMessageModelToSend> chatMessageModels = syncChatData.getMessage();
                JSONArray jArrayMessages = new JSONArray();
                for (int j = 0; j < chatMessageModels.size(); j++) {
                    chatMessageModelToSend chatMessageModelToSend = chatMessageModels.get(j);
                    JSONObject jobjChatMessages = new JSONObject();
                    jobjChatMessages.put("message", chatMessageModelToSend.getMessage());
                    jobjChatMessages.put("created_at", chatMessageModelToSend.getCreatedAt());
                    // The message's own id is sent as "app_local_id"; processResponse reads this
                    // key back to mark the message sent.
                    jobjChatMessages.put("app_local_id", chatMessageModelToSend.getMessageid());
                    jobjChatMessages.put("camp_day", chatMessageModelToSend.getCampDay());
                    jArrayMessages.put(jobjChatMessages);
                }
                joSyncChatData.put("messages", jArrayMessages);
                jcList.put(joSyncChatData);
            }
            mobjParent.put("chats", jcList);

            //PROCESS USER PROFILE
            UserProfile userProfile = dbHelper.getUserProfileForSync();
            JSONObject objUserProfile = new JSONObject();
            if (userProfile != null) {
                try {
                    objUserProfile.put("name", userProfile.getUserName());
                    objUserProfile.put("age", userProfile.getUserAge());
                    objUserProfile.put("password", userProfile.getProfilepassword());
                    objUserProfile.put("preferred_language_id", userProfile.getProfileLanguage());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            mobjParent.put("user_profile", objUserProfile);

            //PROCESS UNIT AS DATA
            ArrayList<UnitData> listUnits = dbHelper.getUnitsForSync();
            for (UnitData unitData : listUnits) {
                try {
                    JSONObject joUnit = new JSONObject();
                    int local_id = unitData.LocalID;
                    int unit_id = unitData.UnitID;
                    String unit_code = unitData.UnitCode;
                    String unit_name = unitData.UnitName;
                    int program_id = unitData.ProgramID;
                    String district_name = unitData.DistrictName;
                    String block_name = unitData.BlockName;
                    int sync = unitData.Sync;
                    int active = unitData.Active;

                    joUnit.put("action", "u");
                    joUnit.put("local_id", local_id);
                    joUnit.put("unit_id", unit_id);
                    joUnit.put("unit_code", unit_code);
                    joUnit.put("unit_name", unit_name);
                    joUnit.put("program_id", program_id);
                    joUnit.put("sync", sync);
                    joUnit.put("active", active);

                    juaList.put(joUnit);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            mobjParent.put("uas", juaList);

            //PROCESS VISITS NEW
            ArrayList<VisitDataNew> listVisit = dbHelper.getVisitsForSync();
            for (VisitDataNew visitDataNew : listVisit) {
                JSONObject joVisits = new JSONObject();
                String LocalID = visitDataNew.LocalID;
                String VisitID = visitDataNew.VisitID;
                String UnitID = visitDataNew.UnitID;
                String ProgramID = visitDataNew.ProgramID;
                String VisitDate = visitDataNew.VisitDate;
                String TypeOfData = visitDataNew.TypeOfData;
                String ReasonID = visitDataNew.ReasonID;
                String CampNumber = visitDataNew.CampNumber;
                String CampDay = visitDataNew.CampDay;
                String GeoLocation = visitDataNew.GeoLocation;
                String ApplicableClass = visitDataNew.ApplicableClass;
                String ArrivalTime = visitDataNew.ArrivalTime;
                String DepartureTime = visitDataNew.DepartureTime;
                String Enrolled = visitDataNew.Enrolled;
                String EnrolledAttendance = visitDataNew.EnrolledAttendance;
                String NotEnrolledAttendance = visitDataNew.NotEnrolledAttendance;
                // Initialised to "" before the try block, then set from the visit's fields.
                String VisitType = "",CampConducted = "",CampConductedMonths = "",GroupsMade ="";
                try {
                    VisitType = visitDataNew.VisitType;
                    CampConducted = visitDataNew.CampConducted;
                    CampConductedMonths = visitDataNew.CampConductedMonths;
                    GroupsMade = visitDataNew.GroupsMade;
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                String CreatedAt = visitDataNew.CreatedAt;
                String ModifiedAt = visitDataNew.ModifiedAt;
                String Active = visitDataNew.Active;
                String RefVisitID = visitDataNew.RefVisitID;
                String RefVisitServerID = visitDataNew.RefVisitServerID;
                // DoVisitData is converted with Gson and must turn into a JSON array. Otherwise
                // getAsJsonArray throws, the outer catch sets requestFailed, and no request is
                // sent.
                JsonArray VisitData = new GsonBuilder().create().toJsonTree(visitDataNew.DoVisitData).getAsJsonArray();
                String Ratings = visitDataNew.getRating();
                String Comment = visitDataNew.getComment();
                // A visit that has a server id and is not active ("1") is sent as a short "u"
                // record with only the ids, active and program_id. For example, VisitID "57" with
                // Active "0" gives the short form. VisitID "57" with Active "1" gives a full "u"
                // record. VisitID "" gives a full "i" record.
                if (!VisitID.equals("") && !Active.equals("1")) {
                    joVisits.put("action", "u");
                    joVisits.put("local_id", LocalID);
                    joVisits.put("visit_id", VisitID);
                    joVisits.put("active", Active);
                    joVisits.put("program_id", ProgramID);
                } else {
                    if (VisitID.equals("")) {
                        joVisits.put("action", "i");
                    } else {
                        joVisits.put("action", "u");
                    }

                    joVisits.put("local_id", LocalID);
                    // Only visits whose program id is the string "80" carry "academic_year".
                    if(ProgramID.equals("80")){
                        joVisits.put("academic_year", visitDataNew.getAcademic_year());
                    }
                    joVisits.put("visit_id", VisitID);
                    joVisits.put("reference_visit_id", RefVisitID);
                    joVisits.put("reference_visit_server_id", RefVisitServerID);
                    joVisits.put("unit_id", UnitID);
                    joVisits.put("program_id", ProgramID);
                    joVisits.put("visit_date", VisitDate);
                    joVisits.put("type_of_data", TypeOfData);
                    joVisits.put("reason_id", ReasonID);

                    joVisits.put("camp_number", CampNumber);
                    joVisits.put("camp_day", CampDay);

                    try {
                        // GeoLocation is stored as JSON text and sent as a nested object. If it
                        // does not parse, the key is left out and the visit is still sent.
                        JSONObject mobjGeoLocation = new JSONObject(GeoLocation);
                        joVisits.put("geo_location", mobjGeoLocation);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    joVisits.put("applicable_class", ApplicableClass);
                    joVisits.put("arrival_time", ArrivalTime);
                    joVisits.put("departure_time", DepartureTime);
                    joVisits.put("enrolled", Enrolled);
                    joVisits.put("enrolled_attendance", EnrolledAttendance);
                    joVisits.put("not_enrolled_attendance", NotEnrolledAttendance);
                    joVisits.put("visit_type", VisitType);
                    joVisits.put("camp_conducted", CampConducted);
                    joVisits.put("camp_conducted_months", CampConductedMonths);
                    joVisits.put("groups_made", GroupsMade);
                    joVisits.put("local_created_at", CreatedAt);
                    joVisits.put("local_modified_at", ModifiedAt);
                    joVisits.put("ratings", Ratings);
                    joVisits.put("comment", Comment);
                    joVisits.put("active", Active);

                    //Process Visit Images
                    if (visitDataNew.VisitImage == null) {
                        joVisits.put("visit_images", "");
                    } else {
                        //Construct File
                        Bitmap bitmap = BitmapFactory.decodeByteArray(visitDataNew.VisitImage, 0, visitDataNew.VisitImage.length);
                        try {
                            String path = Environment.getExternalStorageDirectory().toString();
                            OutputStream fOut = null;
                            //Setting File
                            File file = new File(path + "/saved_images");
                            file.mkdirs();
                            final Random random = new Random();
                            // The name combines local id, unit id and the current milliseconds.
                            // For example, local id "12" and unit "7" give "visit_12_7_" followed
                            // by the time and ".jpg", which keeps names distinct across visits and
                            // passes.
                            final String imageName = "visit_" + LocalID + "_" + UnitID + "_" + System.currentTimeMillis() + ".jpg";
                            this.file = new File(file, imageName);
                            // Removes a file left with the same name, so the part carries only the
                            // freshly written image.
                            if (this.file.exists())
                                this.file.delete();
                            fOut = new BufferedOutputStream(new FileOutputStream((this.file)));
                            // Quality 100 is the highest JPEG setting, at the cost of file size.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                            fOut.close();
                            if (this.file != null) {
                                final String mimeType = getMimeType(this.file.toString());
                                final MediaType MEDIA_TYPE = MediaType.parse(mimeType);
                                // Each image becomes a "visit_images[]" file part, and the visit's
                                // JSON carries the same file name under "visit_images". That name
                                // is what links the part to this visit.
                                builder.addFormDataPart("visit_images[]", this.file.getName(), RequestBody.create(MEDIA_TYPE, this.file));
                                joVisits.put("visit_images", this.file.getName());
                            }
                        } catch (Exception ex) {
                            // If writing or attaching the image fails, the visit is still sent,
                            // but its "visit_images" key is left unset.
                            ex.printStackTrace();
                        }

                    }

                    // The Gson tree is printed and re-parsed into an org.json array, because the
                    // payload is built with org.json.
                    joVisits.put("data", new JSONArray(VisitData.toString()));
                }

                //SEPERATE CHILD REGISTRATION VISITS
                if (ProgramID.equals("142")) {
                    jcvList.put(joVisits);
                } else {
                    jvList.put(joVisits);
                }
            }
            mobjParent.put("visits", jvList);
            mobjParent.put("child_visit", jcvList);

            //PROCESS TESTS
            ArrayList<SOTests> listSOTests = dbHelper.getTestsForSync();
            for (SOTests soTests : listSOTests) {
                JSONObject joSOTests = new JSONObject();
                String LocalID = soTests.getLocalID();
                String TestId = soTests.getTestId();
                String UnitId = soTests.getUnitId();
                String ProgramId = soTests.getProgramId();
                String OwnerId = soTests.getOwnerId();
                String TestDate = soTests.getTestDate();
                String Latitude = soTests.getLatitude();
                String Longitude = soTests.getLongitude();
                String ApplicableClass = soTests.getApplicableClass();
                String TotalStudents = soTests.getTotalStudents();
                String TotalEnrolled = soTests.getTotalEnrolled();
                String TestType = soTests.getTestType();
                String TypeOfData = soTests.getTypeOfData();
                String IsCategory = soTests.getIsCategory();
                String Ref_Test_ID = soTests.getRef_test_id();
                String Ref_Test_Server_ID = soTests.getRef_test_server_id();
                String CreatedAt = soTests.getCreatedAt();
                String ModifiedAt = soTests.getModifiedAt();
                int Active = soTests.getActive();
                JsonArray TestData = new GsonBuilder().create().toJsonTree(soTests.getTestData()).getAsJsonArray();

                JSONObject joGeo = new JSONObject();
                // Coordinates are sent only when neither equals the string "0.0". For example, lat
                // "0.0" with long "77.1" leaves joGeo empty, so the has checks below skip
                // "geo_location".
                if (!Latitude.equals("0.0") && !Longitude.equals("0.0")) {
                    joGeo.put("lat", Latitude);
                    joGeo.put("long", Longitude);
                }

                if (TestId.equals("")) {
                    joSOTests.put("action", "i");
                } else {
                    joSOTests.put("action", "u");
                }

                joSOTests.put("local_id", LocalID);
                joSOTests.put("test_id", TestId);
                joSOTests.put("unit_id", UnitId);
                joSOTests.put("program_id", ProgramId);
                joSOTests.put("owner_id", OwnerId);
                joSOTests.put("test_date", TestDate);
                if (joGeo.has("lat") && joGeo.has("long")) {
                    joSOTests.put("geo_location", joGeo);
                }
                joSOTests.put("total_students", TotalStudents);
                joSOTests.put("total_enrolled", TotalEnrolled);
                joSOTests.put("applicable_class", ApplicableClass);
                joSOTests.put("test_type", TestType);
                joSOTests.put("is_category", IsCategory);
                joSOTests.put("type_of_data", TypeOfData);
                joSOTests.put("ref_test_id", Ref_Test_ID);
                joSOTests.put("ref_test_server_id", Ref_Test_Server_ID);
                joSOTests.put("local_created_at", CreatedAt);
                joSOTests.put("local_modified_at", ModifiedAt);
                joSOTests.put("active", Active);
                joSOTests.put("data", new JSONArray(TestData.toString()));
                jtList.put(joSOTests);
            }
            mobjParent.put("tests", jtList);

            //Process Monthly Attendance
            ArrayList<TeacherData> listTeachers = dbHelper.getTeachersForSync();
            for (TeacherData teacherData : listTeachers) {
                JSONObject joMA = new JSONObject();
                String ID = teacherData.getId();
                String TeacherID = teacherData.getTeacher_id();
                String Month = teacherData.getMonth();
                String AwHoliday = teacherData.getAw_holidays();
                String TrainingDays = teacherData.getTraining_days();
                String VolunteerPresent = teacherData.getVolunteer_present();
                String VolunteerAbsent = teacherData.getVolunteer_absent();
                String UnitID = teacherData.getUnit_id();
                String Active = teacherData.getActive();
                if (TeacherID.equals("")) {
                    joMA.put("action", "i");
                } else {
                    joMA.put("action", "u");
                    joMA.put("monthly_attendance_id", TeacherID);
                }

                joMA.put("local_id", ID);
                joMA.put("month", Month);
                joMA.put("aw_holidays", AwHoliday);
                joMA.put("training_days", TrainingDays);
                joMA.put("volunteer_present", VolunteerPresent);
                joMA.put("volunteer_absent", VolunteerAbsent);
                joMA.put("unit_id", UnitID);
                joMA.put("active", Active);
                jmaList.put(joMA);
            }
            mobjParent.put("monthly_attendance", jmaList);

            //Process Teachers Monthly Update
            ArrayList<TeacherMonthlyUpdateData> listTeacherMonthlyUpdate = dbHelper.getTeachersMonthlyUpdateForSync();
            for (TeacherMonthlyUpdateData teacherMonthlyUpdateData : listTeacherMonthlyUpdate) {
                JSONObject joMU = new JSONObject();
                String LocalID = teacherMonthlyUpdateData.LocalID;
                String TeacherMuID = teacherMonthlyUpdateData.TeacherMuID;
                String TeacherID = teacherMonthlyUpdateData.TeacherID;
                String Month = teacherMonthlyUpdateData.Month;
                String Trainings = teacherMonthlyUpdateData.Trainings;
                String TeacherActive = teacherMonthlyUpdateData.TeacherActive;
                String DateOfLeaving = teacherMonthlyUpdateData.DateOfLeaving;
                String ReasonForLeaving = teacherMonthlyUpdateData.ReasonForLeaving;
                String Active = teacherMonthlyUpdateData.Active;
                if (TeacherMuID.equals("")) {
                    joMU.put("action", "i");
                } else {
                    joMU.put("action", "u");
                }

                joMU.put("local_id", LocalID);
                joMU.put("teacher_mu_id", TeacherMuID);
                joMU.put("teacher_id", TeacherID);
                joMU.put("month", Month);
                joMU.put("training_attended", Trainings);
                joMU.put("teacher_active", TeacherActive);
                joMU.put("date_of_leaving", DateOfLeaving);
                joMU.put("reason_for_leaving", ReasonForLeaving);
                joMU.put("active", Active);
                jtmuList.put(joMU);
            }
            mobjParent.put("teachers_monthly_update", jtmuList);


            //PROCESS BRG RATINGS
            ArrayList<BRGRatingsData> listBRGRatings = dbHelper.getBRGRatingsForSync();
            for (BRGRatingsData brgRatingsData : listBRGRatings) {
                JSONObject joBR = new JSONObject();
                int LocalID = brgRatingsData.getLocalID();
                String BRGRatingID = brgRatingsData.getBrgRatingID();
                String VisitID = brgRatingsData.getVisitId();
                String LibraryStructure = brgRatingsData.getLibraryStructure();
                String Activities = brgRatingsData.getActivities();
                String ProjectWork = brgRatingsData.getProjectWork();
                String Familiar = brgRatingsData.getFamiliar();
                String Guide = brgRatingsData.getGuide();
                String AwareLibrary = brgRatingsData.getAwareLibrary();
                String AwareSupport = brgRatingsData.getAwareSupport();
                String AwareLibraryMaterials = brgRatingsData.getAwareLibraryMaterials();
                int Active = brgRatingsData.getActive();
                int Sync = brgRatingsData.getSync();

                // Here only a null id means a new record. An empty-string id is sent as "u",
                // unlike the empty-string checks used by the other sections.
                if (BRGRatingID == null) {
                    joBR.put("action", "i");
                } else {
                    joBR.put("action", "u");
                }

                joBR.put("local_id", LocalID);
                joBR.put("visit_id", VisitID);
                joBR.put("library_structure", LibraryStructure);
                joBR.put("activities", Activities);
                joBR.put("project_work", ProjectWork);
                joBR.put("familiar", Familiar);
                joBR.put("guide", Guide);
                joBR.put("aware_library", AwareLibrary);
                joBR.put("aware_support", AwareSupport);
                joBR.put("aware_library_material", AwareLibraryMaterials);
                joBR.put("active", Active);

                jbrgList.put(joBR);
            }
            mobjParent.put("brg_ratings", jbrgList);

            //PROCESS MOTHER DATA
            ArrayList<MotherModal> listMothers = dbHelper.getMotherDataForSync();
            for (MotherModal motherModal : listMothers) {
                JSONObject joMothers = new JSONObject();
                String LocalID = motherModal.getId();
                String ID = motherModal.getMother_id();
                String Month = motherModal.getMonth();
                String NoOfGroups = motherModal.getNo_of_groups();
                String NoOfChildren = motherModal.getNo_of_children();
                String NoOfMother = motherModal.getNo_of_mother();
                String NoOfGroups1Mother = motherModal.getNo_of_groups_1_mother();
                String NoOfMeetingConducted = motherModal.getNo_of_meeting_conducted();
                String MotherPresent = motherModal.getMother_present();
                String TotalAttendance = motherModal.getTotal_attendance();
                String CompletedWorksheet = motherModal.getCompleted_worksheet();
                String TotalCompletedWorksheet = motherModal.getTotal_completed_worksheet();
                String UnitID = motherModal.getUnit_id();
                String Active = motherModal.getActive();
                String Sync = motherModal.getSync();

                if (ID.equals("")) {
                    joMothers.put("action", "i");
                } else {
                    joMothers.put("action", "u");
                    joMothers.put("mother_info_id", ID);
                }

                joMothers.put("local_id", LocalID);
                joMothers.put("month", Month);
                joMothers.put("no_of_groups", NoOfGroups);
                joMothers.put("no_of_children", NoOfChildren);
                joMothers.put("no_of_mother", NoOfMother);
                joMothers.put("no_of_groups_one_mother", NoOfGroups1Mother);
                joMothers.put("no_of_meeting_conducted", NoOfMeetingConducted);
                joMothers.put("mother_present", MotherPresent);
                joMothers.put("total_attendace", TotalAttendance);
                joMothers.put("completed_worksheet", CompletedWorksheet);
                joMothers.put("total_completed_worksheet", TotalCompletedWorksheet);
                joMothers.put("unit_id", UnitID);
                joMothers.put("active", Active);

                jmList.put(joMothers);

            }
            mobjParent.put("mothers_group", jmList);

            //PROCESS TEST VERIFICATIONS
            ArrayList<VerificationTest> listTestVerifications = dbHelper.getVerificationTestForSync();
            for (int tv = 0; tv < listTestVerifications.size(); tv++) {
                JSONArray jArrayVTChildData = new JSONArray();
                JSONObject joVT = new JSONObject();
                VerificationTest verificationTest = listTestVerifications.get(tv);
                String LocalID = verificationTest.getId();
                String TverificationID = verificationTest.getVerificationId();
                String UnitID = verificationTest.getUnit_id();
                String AssessmentCycle = verificationTest.getAssessment_cycle();
                String DateOfTesting = verificationTest.getAssessment_date();
                String DateOfVerification = verificationTest.getVerification_date();
                String TotalVerified = verificationTest.getTotal_verified();
                String StateID = verificationTest.getState_id();
                String ProgramID = verificationTest.getProgram_id();
                String DistrictID = verificationTest.getDistrict_id();
                String BlockID = verificationTest.getBlock_id();
                String Confidence = verificationTest.getIs_failed();
                String TypeOfData = verificationTest.getType_of_data();
                String ReasonForSelection = verificationTest.getReason_id();
                String GroupID = verificationTest.getGroup_id();
                String CreatedAt = verificationTest.getCreated_at();
                String ModifiedAt = verificationTest.getModified_at();
                String Active = verificationTest.getActive();
                String Sync = verificationTest.getSync();

                //Child Data
                ArrayList<CheckVerifyModal> listVTChildData = dbHelper.getVerificationChildForSync(verificationTest.getId());
                for (int i = 0; i < listVTChildData.size(); i++) {
                    JSONArray jArrayVTChildParameterData = new JSONArray();
                    JSONObject joVTChild = new JSONObject();
                    CheckVerifyModal checkVerifyModal = listVTChildData.get(i);
                    String ChildID = checkVerifyModal.getId();
                    String ChildOID = checkVerifyModal.getChild_id();
                    String ChildCode = checkVerifyModal.getChild_code();
                    String GID = checkVerifyModal.getGroup_id();
                    String ChildActive = checkVerifyModal.getActive();
                    String ChildSync = checkVerifyModal.getSync();

                    //PARAMETER DATA
                    ArrayList<ParameterModal> listVTChildParameterData = dbHelper.getVerificationParameterForSync(checkVerifyModal.getVerification_test_id(), checkVerifyModal.getId());
                    for (int j = 0; j < listVTChildParameterData.size(); j++) {
                        JSONObject joVTParameter = new JSONObject();
                        ParameterModal parameterModal = listVTChildParameterData.get(j);
                        String PDID = parameterModal.getId();
                        String UserType = parameterModal.getUser_type();
                        String ParameterID = parameterModal.getParameter_id();
                        String PActive = parameterModal.getActive();
                        String PSync = parameterModal.getSync();

                        joVTParameter.put("local_id", PDID);
                        joVTParameter.put("user_type", UserType);
                        joVTParameter.put("parameter_id", ParameterID);
                        joVTParameter.put("active", PActive);
                        joVTParameter.put("sync", PSync);
                        jArrayVTChildParameterData.put(joVTParameter);
                    }

                    joVTChild.put("local_id", ChildID);
                    joVTChild.put("child_id", ChildOID);
                    joVTChild.put("child_code", ChildCode);
                    joVTChild.put("group_id", GID);
                    joVTChild.put("active", ChildActive);
                    joVTChild.put("sync", ChildSync);
                    joVTChild.put("parameter_data", jArrayVTChildParameterData);
                    jArrayVTChildData.put(joVTChild);
                }

                joVT.put("local_id", LocalID);
                // New verifications send an explicit empty "tverification_id", and updates send
                // the stored server id.
                if (TverificationID.equals("")) {
                    joVT.put("action", "i");
                    joVT.put("tverification_id", "");
                } else {
                    joVT.put("action", "u");
                    joVT.put("tverification_id", TverificationID);
                }

                joVT.put("unit_id", UnitID);
                joVT.put("assessment_cycle", AssessmentCycle);
                joVT.put("date_of_testing", DateOfTesting);
                joVT.put("date_of_verification", DateOfVerification);
                joVT.put("total_verified", TotalVerified);
                joVT.put("state_id", StateID);
                joVT.put("program_id", ProgramID);
                joVT.put("district_id", DistrictID);
                joVT.put("block_id", BlockID);
                joVT.put("confidence", Confidence);
                joVT.put("type_of_data", TypeOfData);
                joVT.put("reason_for_selection", ReasonForSelection);
                joVT.put("group_id", GroupID);
                joVT.put("local_created_at", CreatedAt);
                joVT.put("local_modified_at", ModifiedAt);
                joVT.put("active", Active);
                joVT.put("sync", Sync);
                joVT.put("child_data", jArrayVTChildData);
                jtvList.put(joVT);
            }
            mobjParent.put("test_verifications", jtvList);

            //Process Child Info
            ArrayList<ChildInfo> listChildInfo = dbHelper.getChildInfoForSync();
            for (ChildInfo childInfo : listChildInfo) {
                JSONObject joChild = new JSONObject();
                String LocalID = childInfo.getId();
                String ID = childInfo.getChild_info_id();
                String RefID = childInfo.getReference_visit_id();
                String RefServerID = childInfo.getReference_visit_server_id();
                String UnitID = childInfo.getUnit_id();
                String ProgramID = childInfo.getProgram_id();
                String HamletNo = childInfo.getHamlet_no();
                String ChildFullName = childInfo.getChild_full_name();
                String Age = childInfo.getAge();
                String Gender = childInfo.getGender();
                String ChildTested = childInfo.getChild_tested();
                String IsAvailable = childInfo.getIs_available_19_20();
                String CoveredLC = childInfo.getCovered_lc_19_20();
                String CreatedAt = childInfo.getLocal_created_at();
                String ModifiedAt = childInfo.getLocal_modified_at();
                String Active = childInfo.getActive();

                if (!ID.equals("") && !Active.equals("1")) {
                    joChild.put("action", "u");
                    joChild.put("local_id", LocalID);
                    joChild.put("child_info_id", childInfo.getChild_info_id());
                    joChild.put("program_id", childInfo.getProgram_id());
                    joChild.put("active", childInfo.getActive());
                } else {
                    if (ID.equals("")) {
                        joChild.put("action", "i");
                    } else {
                        joChild.put("action", "u");
                    }

                    joChild.put("local_id", LocalID);
                    joChild.put("child_info_id", ID);
                    joChild.put("reference_visit_id", RefID);
                    joChild.put("reference_visit_server_id", RefServerID);
                    joChild.put("unit_id", UnitID);
                    joChild.put("program_id", ProgramID);
                    joChild.put("hamlet_no", HamletNo);
                    joChild.put("child_full_name", ChildFullName);
                    joChild.put("age", Age);
                    // Stored option ids are turned into flags. Any of the four listed gender ids
                    // gives "0", and any other value, including "", gives "1". For example, "1720"
                    // becomes "0" and "1600" becomes "1".
                    if (Gender.equals("1594") || Gender.equals("1720") || Gender.equals("1867") || Gender.equals("2990")) {
                        joChild.put("gender", "0");
                    } else {
                        joChild.put("gender", "1");
                    }

                    // Three listed ids give "1", and any other value gives "0".
                    if (ChildTested.equals("1644") || ChildTested.equals("1763") || ChildTested.equals("1929")) {
                        joChild.put("child_tested", "1");
                    } else {
                        joChild.put("child_tested", "0");
                    }

                    // Each of the three listed ids maps to "0", "1" or "2". Any other value is
                    // sent as an empty string rather than a default.
                    if (IsAvailable.equals("1658")) {
                        joChild.put("is_available_19_20", "0");
                    } else if (IsAvailable.equals("1659")) {
                        joChild.put("is_available_19_20", "1");
                    } else if (IsAvailable.equals("1660")) {
                        joChild.put("is_available_19_20", "2");
                    } else {
                        joChild.put("is_available_19_20", "");
                    }

                    // Two listed ids give "1", and everything else gives "0".
                    if (CoveredLC.equals("1656") || CoveredLC.equals("1904")) {
                        joChild.put("covered_lc_19_20", "1");
                    } else {
                        joChild.put("covered_lc_19_20", "0");
                    }

                    joChild.put("local_created_at", CreatedAt);
                    joChild.put("local_modified_at", ModifiedAt);
                    joChild.put("active", Active);
                    // The child's data list must serialise to a JSON array, just as the visit data
                    // must.
                    JsonArray JDataArray = new GsonBuilder().create().toJsonTree(childInfo.getDoChildInfoData()).getAsJsonArray();
                    joChild.put("data", new JSONArray(JDataArray.toString()));
                }
                jciList.put(joChild);
            }
            mobjParent.put("child_info", jciList);

            //Process Student Form
            ArrayList<StudentForm> listStudentForm = dbHelper.getStudentFormForSync();
            for (StudentForm studentForm : listStudentForm) {
                JSONObject joForm = new JSONObject();
                String LocalID = studentForm.getId();
                String StudentFormID = studentForm.getStudentFormId();
                String AcademicYear = studentForm.getAcademic_year();
                String ProgramID = studentForm.getProgramId();
                String UnitID = studentForm.getUnitId();
                String IsCategory = studentForm.getIsCategory();
                String EnrollmentNo = studentForm.getEnrollmentNo();
                String RefID = studentForm.getRefStudentId();
                String RefServerID = studentForm.getRefStudentServerId();
                String CreatedAt = studentForm.getCreatedAt();
                String ModifiedAt = studentForm.getModifiedAt();
                String Active = studentForm.getActive();

                if (!StudentFormID.equals("") && !Active.equals("1")) {
                    joForm.put("action", "u");
                    joForm.put("local_id", LocalID);
                    joForm.put("student_form_id", StudentFormID);
                    joForm.put("active", Active);
                } else {
                    // "enrollment_no" is sent only for new forms. For updates, the server value
                    // stored by onPostExecute is not sent back.
                    if (StudentFormID.equals("")) {
                        joForm.put("action", "i");
                        joForm.put("enrollment_no", EnrollmentNo);
                    } else {
                        joForm.put("action", "u");
                    }
                    // Every full form carries "academic_year", whatever its program.
                    joForm.put("academic_year", AcademicYear);

                    joForm.put("local_id", LocalID);
                    joForm.put("student_form_id", StudentFormID);
                    joForm.put("program_id", ProgramID);
                    joForm.put("unit_id", UnitID);
                    joForm.put("is_category", IsCategory);
                    joForm.put("reference_st_form_id", RefID);
                    joForm.put("reference_st_form_server_id", RefServerID);
                    joForm.put("local_created_at", CreatedAt);
                    joForm.put("local_modified_at", ModifiedAt);
                    joForm.put("active", Active);
                    JsonArray JDataArray = new GsonBuilder().create().toJsonTree(studentForm.getStudentFormData()).getAsJsonArray();
                    joForm.put("data", new JSONArray(JDataArray.toString()));
                }
                jsfList.put(joForm);
            }
            mobjParent.put("student_form", jsfList);
        } catch (Exception e) {
            // A failure part way through is logged and marks this pass as failed, so no request
            // is sent and the pass reports "error".
            requestFailed = true;
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            Constants.saveExceptions("STACKTRACE : " + sw.toString());
        }

        // Logged and returned even after a failure. In that case the text holds only the sections
        // built before the exception, and doInBackground does not send it.
        Constants.saveRequest("BACKGROUND SERVICE REQUEST : " +mobjParent.toString());
        return mobjParent.toString();
    }

    /**
     * Applies a chat sync reply. Each room's local id is mapped to its server chat_room_id, and
     * every listed message is marked by its local id. Parse errors are caught and only printed, so
     * bad JSON does not reach the caller as an exception.
     */
    public void processResponse(String response) throws JSONException {
        Log.e(TAG, "RESPONSE: " + response);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equals("success")) {
                JSONArray jsonArrayResponse = jsonObject.getJSONArray("response");
                for (int i = 0; i < jsonArrayResponse.length(); i++) {
                    // Each element is turned back into text and parsed again, so it must be a JSON
                    // object.
                    JSONObject object = new JSONObject(jsonArrayResponse.get(i).toString());
                    int app_local_id = object.getInt("app_local_id");
                    int chat_room_id = object.getInt("chat_room_id");
                    // Rooms and messages are matched by the "app_local_id" values that
                    // generateRequest sent in "chats".
                    dbHelper.updateChatRoomID(app_local_id, chat_room_id);
                    JSONArray messages = object.getJSONArray("messages");
                    for (int j = 0; j < messages.length(); j++) {
                        JSONObject jsonObject1 = messages.getJSONObject(j);
                        int message_local_id = jsonObject1.getInt("app_local_id");
                        // Only the message's local id is used, and no server message id is stored.
                        dbHelper.updateMessageID(message_local_id);
                    }
                }
            } else {
                // A non-success status changes nothing in the database and shows a toast.
                Toast.makeText(context, "Something went wrong with Background Service. Please contact App Developer.", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Takes the extension from the path and looks up its MIME type. For example, a name ending in
     * ".jpg" gives "image/jpeg". When no type is known for the extension, the method returns null.
     */
    public static String getMimeType(String url) {
        String mimeType = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return mimeType;
    }


    /**
     * Writes one log entry combining the request built for this pass, the response text and the
     * error message, so a failure can be matched to the payload that caused it.
     */
    public void createException(String response, String logs) {
        String exception = "\nSync Request Data => " + message + "\n Sync Response Data => " + response + "\n Sync Crashlytics => " + logs;
        FileHandling.saveExceptions(exception, context);
    }
}
