/*
 * Pushes locally recorded schools, test results and camp days to a server, and carries out
 * deletions marked locally, through asynchronous HTTP posts made with AsyncHttpService.
 * startSyncMechanism reads each pending list from the DatabaseHandler and sends one request per
 * record without waiting for replies. A successful reply updates or removes the local row, then
 * calls checkSyncCompleted, which re-queries the same eight lists and reports "Success" to the
 * syncInterface delegate once all are empty. A failed request or an unreadable reply reports
 * "Failed", so the delegate may be called several times in one run, in whatever order replies
 * arrive. The user id and state sent with requests come from UserPreferences.
 */
package com.brimevel.aser.mmelearningcamps.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.Interface.syncInterface;
import com.brimevel.aser.mmelearningcamps.model.BalvachanVisitData;
import com.brimevel.aser.mmelearningcamps.model.BalwadiVisitData;
import com.brimevel.aser.mmelearningcamps.model.DayData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.RITestingData;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.model.TestingData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManualSync {
    /**
     * Created from the context in the constructor and shared by every request and reply handler;
     * the handlers run after startSyncMechanism has returned and still write through it.
     */
    private final DatabaseHandler db;
    Context context;
    syncInterface delegate;
    UserPreferences pref;
    private String TAG = "";
    /**
     * These lists are refilled by startSyncMechanism on each call and only drive its loops;
     * checkSyncCompleted reads fresh copies from the database rather than these fields.
     */
    private List<SchoolData> schoolsToUploadOnServer;
    private List<RITestingData> testingDataList;
    private List<DayData> daysList;
    private List<TestingData> testsListWithDeleteStatus;
    private List<DayData> daysListWithDeleteStatus;
    private List<SchoolData> schoolListWithDeleteStatus;
    private List<RITestingData> riTestsListWithDeleteStatus;
    List<com.brimevel.aser.mmelearningcamps.model.TestingData> testList;
    /**
     * Holds the image file most recently written by sendSchoolInfoToServer; each school with an
     * image replaces it before its request is built, so it points only at the last one.
     */
    private File file;
    private List<BalvachanVisitData> balVisitList;
    private List<BalwadiVisitData> balwadiVisitList;

    /**
     * Each ManualSync opens its own DatabaseHandler from the given context; the context is also
     * used for toasts and for the connectivity check.
     */
    public ManualSync(Context context, syncInterface delegate, UserPreferences pref) {
        this.context = context;
        this.delegate = delegate;
        db = new DatabaseHandler(context);
        this.pref = pref;
    }

    /**
     * Returns as soon as the requests are queued, and results arrive later through the delegate.
     * When nothing is pending, checkSyncCompleted reports "Success" at once and the loops below
     * run zero times, because they read the same eight database lists it checked.
     */
    public void startSyncMechanism() {
        if (checkInternetConenction()) {
            if (checkSyncCompleted()) {
                delegate.success("Success");
            }

            // Each list is read once here, so a record added to the database after this point
            // waits for the next call.
            schoolsToUploadOnServer = db.getSchoolsToUploadOnServer();
            testingDataList = db.getAllRITestsUploadedOnServer();
            testList = db.getAllTestsUsingSchoolId();
            daysList = db.getAllCampDaysSync();
            testsListWithDeleteStatus = db.getAllTestsWithDeleteStatus();
            daysListWithDeleteStatus = db.getAllDaysWithDeleteStatusSetToOne();
            schoolListWithDeleteStatus = db.getAllSchoolsWithDeleteStatusSetToOne();
            riTestsListWithDeleteStatus = db.getAllRITestsWithDeleteStatusSetToOne();
            balVisitList = db.getAllBalvachanVisits();
            balwadiVisitList = db.getBalwadiVisits();

            if (schoolsToUploadOnServer.size() > 0) {
                for (int i = 0; i < schoolsToUploadOnServer.size(); i++) {
                    sendSchoolInfoToServer(schoolsToUploadOnServer.get(i));
                }
            }

            // RI test records are posted one by one, and their replies can come back in any order.
            if (testingDataList.size() > 0) {
                for (int i = 0; i < testingDataList.size(); i++) {
                    sendTestingInfoToServer(testingDataList.get(i));
                }
            }
            if (testList.size() > 0) {
                for (com.brimevel.aser.mmelearningcamps.model.TestingData testingData : testList) {
                    // The subject type is looked up by the test's school primary key; addTest
                    // needs it when the program is "Upper Primary" to choose the payload shape.
                    String subjectType = db.getSubjectType("" + testingData.getSchoolPrimaryKey());
                    addTest(testingData.get_id(), testingData.getProgramId(), testingData.getProgramName(), testingData.getSchoolId(), testingData.getSchoolCode(), testingData.getOwnerId(), testingData.getTestType(), testingData.getTestDate(), testingData.getTotalStudents(), testingData.getLangBeginner(), testingData.getLangLetter(), testingData.getLangWord(), testingData.getLangWordWithoutMatra(), testingData.getLangWordWithMatra(), testingData.getLangPara(), testingData.getLangStory(), testingData.getMathBeginner(), testingData.getMathOne(), testingData.getMathTen(), testingData.getMathHundred(), testingData.getMathAddition(), testingData.getMathSubtraction(), testingData.getMathMultiplication(), testingData.getMathDivision(), testingData.getMathAddWordProblem(), testingData.getMathSubWordProblem(), testingData.getListeningComprehension(), testingData.getReadingComprehension(), testingData.getWritingComprehension(), testingData.getSentence(), testingData.getWordMeaning(), testingData.getSentenceMeaning(), testingData.getStoryReading(), testingData.getDivisionNumericalProblem(), testingData.getDivisionWordProblem(), testingData.getRepresentingFractions(), testingData.getSchoolPrimaryKey(), subjectType);
                }
            }
            if (daysList.size() > 0) {
                for (DayData dayData : daysList) {

                    Log.d(TAG, "Inside Add day for each loop : " + daysList.size() + "Position : " + dayData.toString());
                    // Only days whose sync status is "0", compared ignoring case, are posted; the
                    // others are logged and skipped. Example: statuses 0, 1, 0 send two requests.
                    if (dayData.getSyncStatus().equalsIgnoreCase("0")) {
                        addDay(dayData.getSchoolId(), dayData.getDate(), dayData.getCampDay(), dayData.getChildrensNo(), dayData.getSchoolPrimaryKey(), dayData.getVolunteersNo());
                    }
                    else{
                        Log.d(TAG, "Days are already synced with server");
                    }
                }
            }
            // Connectivity is checked again before each deletion group. If it has dropped, that
            // group is skipped with only a "Not Connected" toast and no delegate call, and the
            // following groups check once more.
            if (checkInternetConenction()) {
                if (testsListWithDeleteStatus.size() > 0) {
                    for (int pos = 0; pos < testsListWithDeleteStatus.size(); pos++) {
                        deleteTestOnServer(testsListWithDeleteStatus.get(pos));
                    }
                }
            }
            if (checkInternetConenction()) {
                if (daysListWithDeleteStatus.size() > 0) {
                    for (int pos = 0; pos < daysListWithDeleteStatus.size(); pos++) {
                        deleteDayOnServer(daysListWithDeleteStatus.get(pos));
                    }
                }
            }
            if (checkInternetConenction()) {
                if (riTestsListWithDeleteStatus.size() > 0) {
                    for (int pos = 0; pos < riTestsListWithDeleteStatus.size(); pos++) {
                        deleteRITestOnServer(riTestsListWithDeleteStatus.get(pos));
                    }
                }
            }
            if (checkInternetConenction()) {
                if (schoolListWithDeleteStatus.size() > 0) {
                    for (int pos = 0; pos < schoolListWithDeleteStatus.size(); pos++) {
                        deleteSchoolFromServer(schoolListWithDeleteStatus.get(pos));
                    }
                }
            }
        }
        else
        {
            // Reported in lowercase as "failed", while the reply handlers report "Failed".
            delegate.success("failed");
        }
    }

    /**
     * Asks the server to delete a test by its local id, date and school id. Only a "Success"
     * status, compared ignoring case, removes the local row and may lead to "Success"; any other
     * status leaves the row for the next run and reports nothing.
     */
    private void deleteTestOnServer(final TestingData testingData) {

        Log.d(TAG, "Inside deleteTestOnServer : " + testingData.get_id() + ", School id : " + testingData.getSchoolId() + ", User id : " + pref.getUniqueid());
        RequestParams params = new RequestParams();
        params.put("action", "delete");
        params.put("app_local_id", testingData.get_id());
        params.put("test_date", testingData.getTestDate());
        params.put("school_id", testingData.getSchoolId());
        params.put("user_id", pref.getUniqueid());

        AsyncHttpService.post(Constants.DELETE_TEST, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    if (response.getString("status").equalsIgnoreCase("Success")) {
                        Log.d(TAG, "Test deleted successfully" + response.getString("message"));
                        int deletedTest = db.deleteTest(testingData);
                        Log.d(TAG, "Deleted Tests Count : " + deletedTest);
                        if (checkSyncCompleted()) {
                            delegate.success("Success");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    delegate.success("Failed");
                }
            }

            // Both failure overloads call the base handler first and then report "Failed".
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d("Failed: ", "" + statusCode);
                Log.d("Error : ", "" + throwable);
                delegate.success("Failed");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                delegate.success("Failed");
            }
        });
    }


    /**
     * Creates or updates one school on the server. A school without a server id goes to
     * ADD_NEW_SCHOOL, and one with an id goes to UPDATE_SCHOOL with that id, so the same record
     * takes the update path once it carries a server id.
     */
    private void sendSchoolInfoToServer(final SchoolData schoolData) {
        // The local row id is captured for the reply handler, which uses it to attach the server
        // id to this row.
        final long rowId2 = schoolData.getID();

        RequestParams params = new RequestParams();
        params.put("userid", pref.getUniqueid());
        if (schoolData.getSchoolId() != null) {
            params.put("schoolId", schoolData.getSchoolId());
        }
        params.put("schoolCode", schoolData.getSchoolCode());
        params.put("schoolName", schoolData.getSchoolName());
        params.put("enrolment", schoolData.getEnrolment());
        params.put("startDate", schoolData.getDate());
        params.put("block", schoolData.getBlock());
        params.put("worktype", schoolData.getWorkType());
        params.put("programtype", schoolData.getProgramType());
        params.put("target", schoolData.getTarget());
        params.put("longitude", schoolData.getLongitude());
        params.put("latitude", schoolData.getLatitude());
        params.put("std1_2", schoolData.getCheckBox1());
        params.put("std3_5", schoolData.getCheckBox2());
        params.put("std6_8", schoolData.getCheckBox3());
        params.put("pre_school", schoolData.getCheckBox4());
        params.put("district", schoolData.getDistrict());
        params.put("boolSuccess", schoolData.getBoolSuccess());
        params.put("state", pref.getState());
        params.put("programBucket", schoolData.getBucketType());
        params.put("programName", schoolData.getProgramName());
        params.put("donor", schoolData.getDonorName());
        // The subject key is sent only when a program name exists: the real subject type for
        // "Upper Primary", compared ignoring case, and "0" for any other program.
        if (schoolData.getProgramName() != null) {
            if (schoolData.getProgramName().equalsIgnoreCase("Upper Primary")) {
                params.put("subject", schoolData.getSubjectType());
                Log.d("subject", schoolData.getSubjectType());
            } else {
                params.put("subject", "0");
                Log.d("subject", "0");
            }
        }

        // Write the stored school image to a JPEG file so it can be attached to the request
        if (schoolData.getSchoolImage() != null) {
            Bitmap bitmapImage = BitmapFactory.decodeByteArray(schoolData.getSchoolImage(), 0, schoolData.getSchoolImage().length);
            Log.d("bitmapImage", bitmapImage.toString());

            try {
                String path = Environment.getExternalStorageDirectory().toString();
                OutputStream fOut = null;
                // The image is written under saved_images on external storage. The result of
                // mkdirs is ignored, so a failure there surfaces as an exception from the stream
                // below.
                File f = new File(path + "/saved_images");
                f.mkdirs();
                // The name takes a random number from 0 to 9999, for example School-4821.jpg, and
                // an older file with the same name is deleted first.
                String fileName = "School-" + new Random().nextInt(10000) + ".jpg";
                file = new File(f, fileName);
                if (file.exists()) file.delete();
                fOut = new BufferedOutputStream(new FileOutputStream(file));
                // Written as JPEG at quality 100. Any exception while writing is printed, and the
                // request is still sent, without the img part.
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
                if (file != null) {
                    params.put("img", file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String API_URL;
        if (schoolData.getSchoolId() != null) {
            API_URL = Constants.UPDATE_SCHOOL;
        } else {
            API_URL = Constants.ADD_NEW_SCHOOL;
        }
        AsyncHttpService.post(API_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response_latest) {
                Log.d(TAG, "Success response of add school : " + response_latest);
                try {
                    // Only the first element of the reply array is read, and its msg decides the
                    // outcome.
                    JSONObject obj = (JSONObject) response_latest.get(0);
                    Log.d(TAG, "Unique id : " + obj.getString("msg"));
                    if (obj.getString("msg").equalsIgnoreCase("success")) {
                        // On success the server's schoolid is stored on the local row first, and
                        // then the same id is copied to the school's tests and camp days below.
                        db.updateSchoolId(obj.getString("schoolid"), rowId2);
                        // Tests of "Read India Plus" schools are relinked by one method, and all
                        // other programs through the RI testing table. A null program name takes
                        // the second branch, and schoolid must parse as a long for that branch.
                        if ("Read India Plus".equals(schoolData.getProgramName())) {
                            db.updateTestsWithSchoolId(obj.getString("schoolid"), rowId2);
                        } else {
                            db.updateRITestingId(Long.parseLong(obj.getString("schoolid")), rowId2);
                        }
                        db.updateSchoolIdinCampDays(obj.getString("schoolid"), "1", rowId2, "0");
                    } else if (obj.getString("msg").contains("Error")) {
                        // The match is case-sensitive: a msg containing "Error" deletes the local
                        // school row, while any other msg is shown to the user as a long toast and
                        // the row stays.
                        int deletedSchoolData = db.deleteSchool(schoolData);
                        Log.d(TAG, "Deleted Schools Count : " + deletedSchoolData);
                    } else {
                        Toast.makeText(context.getApplicationContext(), obj.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                    // Reached for all three msg outcomes, so an error reply that removed the row
                    // can still complete the sync.
                    if (checkSyncCompleted()) {
                        delegate.success("Success");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    delegate.success("Failed");
                }

            }

            // Only the JSONObject failure form is overridden in this handler.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                delegate.success("Failed");
            }
        });
    }

    /**
     * Posts one RI test record and, on success, records the server's test_id against the local
     * row.
     */
    private void sendTestingInfoToServer(final RITestingData testingData) {
        Log.d(TAG, "Inside sendTestingInfoToServer : " + testingData.toString());
        final long rowId = testingData.get_id();
        Log.d(TAG, "ROW ID Inside sendTestingInfoToServer : " + rowId);

        RequestParams params = new RequestParams();
        params.put("action", "add");
        params.put("user_id", pref.getUniqueid());
        params.put("test_id", testingData.get_id());
        params.put("program_bucket", testingData.getProgramId());
        params.put("program_name", testingData.getProgramName());
        params.put("school_id", testingData.getSchoolId());
        params.put("school_code", testingData.getSchoolCode());
        params.put("class_group", testingData.getTestClass());
        params.put("test_type", testingData.getTestType());
        params.put("test_date", testingData.getTestDate());
        try {
            // The two student counts travel as one nested object under total_students_tested, for
            // example one_to_one 12 and pen_paper 8. If building it throws, the key is left out
            // and the request is still sent.
            JSONObject studentTestedBy = new JSONObject();
            studentTestedBy.put("one_to_one", testingData.getTotalStudents());
            studentTestedBy.put("pen_paper", testingData.getTotalPenPaperStudents());
            params.put("total_students_tested", studentTestedBy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tool values are sent as separate top-level keys one_to_one and pen_paper, next to
        // the nested counts of the same names.
        params.put("one_to_one", testingData.getOneToOneTool());
        params.put("pen_paper", testingData.getPenPaperTool());
        params.put("school_primary_key", testingData.getSchoolPrimaryKey());

        Log.d("addTesting Param", params.toString());
        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL_TEST, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                Log.d(TAG, "At create customer success response:header " + headers);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    // A "success" status stores the returned test_id with updateRITestingId,
                    // passing the local row id first. An "Error" status is only logged.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        Log.d(TAG, "Test added successfully" + response.getString("test_id"));
                        long testId = response.getLong("test_id");
                        db.updateRITestingId(rowId, testId);
                    } else if (response.getString("status").equalsIgnoreCase("Error")) {
                        Log.d(TAG, "Test already on server : " + response.getString("status"));
                        response.getString("status");
                    }
                    // Reached for every readable status, so a status other than success or Error
                    // still triggers the completion check.
                    if (checkSyncCompleted()) {
                        delegate.success("Success");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    delegate.success("Failed");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d(TAG, "onFailure : " + statusCode + " " + responseString);
                delegate.success("Failed");

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                delegate.success("Failed");
            }
        });
    }

    /**
     * Re-reads the eight pending lists from the database on every call and returns true only when
     * all are empty. For example, one day still listed by getAllCampDaysSync keeps it false. The
     * two visit lists loaded in startSyncMechanism are not part of this check.
     */
    public Boolean checkSyncCompleted() {
        List<SchoolData> schoolsToUploadOnServer = db.getSchoolsToUploadOnServer();
        List<RITestingData> testingDataList = db.getAllRITestsUploadedOnServer();
        List<com.brimevel.aser.mmelearningcamps.model.TestingData> testList = db.getAllTestsUsingSchoolId();
        List<com.brimevel.aser.mmelearningcamps.model.TestingData> testsListWithDeleteStatus = db.getAllTestsWithDeleteStatus();
        List<DayData> daysList = db.getAllCampDaysSync();
        List<DayData> daysListWithDeleteStatus = db.getAllDaysWithDeleteStatusSetToOne();
        List<SchoolData> schoolListWithDeleteStatus = db.getAllSchoolsWithDeleteStatusSetToOne();
        List<RITestingData> riTestsListWithDeleteStatus = db.getAllRITestsWithDeleteStatusSetToOne();

        if (schoolsToUploadOnServer.size() == 0
                && testingDataList.size() == 0
                && testList.size() == 0
                && testsListWithDeleteStatus.size() == 0
                && daysList.size() == 0
                && daysListWithDeleteStatus.size() == 0
                && schoolListWithDeleteStatus.size() == 0
                && riTestsListWithDeleteStatus.size() == 0
                ) {
            return true;
        }
        return false;
    }

    /**
     * Posts one test whose payload shape depends on the program and subject. programName must be
     * non-null, and subjectType must be non-null when programName is "Upper Primary", because both
     * are compared with equalsIgnoreCase.
     */
    public void addTest(final int testingId, String programId, String programName, String schoolId, String schoolCode, String ownerId, String testType, String testDate, String totalStudents, String langBeginner, String langLetter, String langWord, String langWordWithoutMatra, String langWordWithMatra, String langPara, String langStory, String mathBeginner, String mathOne, String mathTen, String mathHundred, String mathAddition, String mathSubtraction, String mathMultiplication, String mathDivision, String mathAddWordProblem, String mathSubWordProblem, String listeningComprehension, String readingComprehension, String writing, String sentence, String wordMeaning, String sentenceMeaning, String storyReading, String divisionNumericalProblem, String divisionWordProblem, String representingFractions, final long schoolPrimaryKey, String subjectType) {
        Log.d(TAG, "Sending add Test : " + schoolId + "\n" + testDate + "\n" + programId + "\n" + totalStudents + "\n" + schoolPrimaryKey);

        RequestParams params = new RequestParams();

        params.put("action", "add");
        params.put("user_id", pref.getUniqueid());
        params.put("test_id", testingId);
        params.put("program_bucket", programId);
        params.put("program_name", programName);
        params.put("school_id", schoolId);
        params.put("school_code", schoolCode);
        params.put("owner_id", ownerId);
        params.put("test_type", testType);
        params.put("test_date", testDate);
        params.put("total_students_tested", totalStudents);


        // testresult collects language levels, numeracy the number-recognition levels and oper the
        // operations; numeracy and oper end up nested inside basicreading.
        JSONObject testresult = new JSONObject();
        JSONObject basicreading = new JSONObject();
        JSONObject numeracy = new JSONObject();
        JSONObject oper = new JSONObject();
        try {
            testresult.put("beginner", langBeginner);
            testresult.put("letter", langLetter);
            // Balvachan sends words with and without matra plus only addition and subtraction.
            // Upper Primary English sends a plain word and no operations. Every other case sends a
            // plain word and six operations.
            if (programName.equalsIgnoreCase("balvachan")) {
                testresult.put("wordWithoutMatra", langWordWithoutMatra);
                testresult.put("wordWithMatra", langWordWithMatra);
                oper.put("addition", mathAddition);
                oper.put("subtraction", mathSubtraction);
            } else if (programName.equalsIgnoreCase("Upper Primary") && subjectType.equalsIgnoreCase("English")) {
                testresult.put("word", langWord);
            } else {
                testresult.put("word", langWord);
                oper.put("addition", mathAddition);
                oper.put("subtraction", mathSubtraction);
                oper.put("multiplication", mathMultiplication);
                oper.put("division", mathDivision);
                oper.put("addtionWordProblem", mathAddWordProblem);
                oper.put("subtractionWordProblem", mathSubWordProblem);
            }
            // Upper Primary English adds a sentence level and skips paragraph, story and all
            // numeracy. The other cases add paragraph and story and nest numeracy and operations
            // under basicreading.
            if (programName.equalsIgnoreCase("Upper Primary") && subjectType.equalsIgnoreCase("English")) {
                testresult.put("sentence", sentence);
            } else {
                testresult.put("para", langPara);
                testresult.put("story", langStory);
                numeracy.put("beginner", mathBeginner);
                numeracy.put("one", mathOne);
                numeracy.put("ten", mathTen);
                numeracy.put("hundred", mathHundred);
                basicreading.put("number_recognition", numeracy);
                basicreading.put("operations", oper);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Upper Primary English sends basic_reading plus four comprehension fields, and Upper
        // Primary Math sends only the three division and fraction fields. Any other Upper Primary
        // subject sends language levels with listening, reading and writing, and all other
        // programs send language_learning_levels and math_learning_levels.
        if (programName.equalsIgnoreCase("Upper Primary") && subjectType.equalsIgnoreCase("English")) {
            params.put("basic_reading", testresult);
            params.put("word_meaning", wordMeaning);
            params.put("sentence_meaning", sentenceMeaning);
            params.put("story_reading", storyReading);
            params.put("reading_comprehension", readingComprehension);
        } else if (programName.equalsIgnoreCase("Upper Primary") && subjectType.equalsIgnoreCase("Math")) {
            params.put("division_numerical_problems", divisionNumericalProblem);
            params.put("division_word_problems", divisionWordProblem);
            params.put("representing_fractions", representingFractions);
        } else {
            params.put("language_learning_levels", testresult);
            if (programName.equalsIgnoreCase("Upper Primary")) {
                params.put("listening_comprehension", listeningComprehension);
                params.put("reading_comprehension", readingComprehension);
                params.put("writing", writing);
            } else {
                params.put("math_learning_levels", basicreading);
            }
        }
        // school_primary_key is sent whichever branch ran.
        params.put("school_primary_key", schoolPrimaryKey);

        Log.d("addTesting Param", params.toString());
        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL_TEST, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                Log.d(TAG, "At create customer success response:header " + headers);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        Log.d(TAG, "Test added successfully" + response.getString("test_id"));
                        // Only a "success" status marks the local test through updateTestingId,
                        // keyed by the local testingId, before the completion check.
                        db.updateTestingId(testingId);
                        if (checkSyncCompleted()) {
                            delegate.success("Success");
                        }
                    }
                    // A "Fail" status reports "Failed"; a status other than success or Fail
                    // reports nothing.
                    if (response.getString("status").equalsIgnoreCase("Fail")) {
                        delegate.success("Failed");
                        Log.d(TAG, response.getString("message"));
                    }
                } catch (JSONException e) {
                    delegate.success("Failed");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                delegate.success("Failed");
                Log.d(TAG, "onFailure : " + statusCode + " " + responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                delegate.success("Failed");
                Log.d(TAG, "Failed to reach server." + errorResponse);
            }
        });
    }

    /**
     * Posts one camp day with its school id, date, children and volunteer counts. The reply is a
     * JSON array whose first object carries msg: only "success" updates the local day and may
     * complete the sync, and every other msg reports "Failed".
     */
    public void addDay(String schoolId, final String date, final String campDay, String childrenNo, final long schoolPrimaryKey, String volunteerNo) {
        RequestParams params = new RequestParams();

        params.put("userid", pref.getUniqueid());
        params.put("schoolid", schoolId);
        params.put("date", date);
        params.put("campday", campDay);
        params.put("childrenstargeted", childrenNo);
        params.put("volunteers_targeted", volunteerNo);

        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL_DAY, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response_latest) {
                Log.d(TAG, "Success response: " + response_latest);
                Log.d(TAG, "At create customer success response:header " + headers);
                try {
                    JSONObject obj = (JSONObject) response_latest.get(0);
                    // updateCampDayStatus is keyed by camp day and school, not by a row id.
                    if (obj.getString("msg").equalsIgnoreCase("success")) {
                        db.updateCampDayStatus(campDay, schoolPrimaryKey);
                        if (checkSyncCompleted()) {
                            delegate.success("Success");
                        }
                    } else {
                        delegate.success("Failed");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    delegate.success("Failed");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                delegate.success("Failed");
            }
        });
    }

    /**
     * Deletes a camp day on the server by its local id, date and school id. Only a "Success" msg
     * removes the local row, and any other msg reports nothing.
     */
    private void deleteDayOnServer(final DayData dayData) {

        Log.d(TAG, "Inside deleteDayOnServer : " + dayData);
        Log.d(TAG, "Inside deleteDayOnServer : " + dayData.getID() + ", School id : " + dayData.getSchoolId() + ", User id : " + pref.getUniqueid());
        RequestParams params = new RequestParams();

        params.put("dayId", dayData.getID());
        params.put("date", dayData.getDate());
        params.put("schoolid", dayData.getSchoolId());
        params.put("userid", pref.getUniqueid());

        Log.d(TAG, "Sending delete day params are : " + params.toString());
        AsyncHttpService.post(Constants.DELETE_DAY, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    JSONObject obj = (JSONObject) response.get(0);
                    Log.d(TAG, "Unique id : " + obj.getString("msg"));
                    if (obj.getString("msg").equalsIgnoreCase("Success")) {
                        Log.d(TAG, "Day deleted successfully" + obj.getString("schoolid"));
                        int deleteResponse = db.deleteDay(dayData);
                        Log.d(TAG, "Deleted Days Count : " + deleteResponse);
                        if (checkSyncCompleted()) {
                            delegate.success("Success");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    delegate.success("Failed");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d("Failed: ", "" + statusCode);
                Log.d("Error : ", "" + throwable);
                delegate.success("Failed");
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                delegate.success("Failed");
            }
        });
    }

    /**
     * Removes a school on the server by its server id. Only "Success" deletes the local row. A
     * reply that fails to parse is logged and reported as "Failed".
     */
    private void deleteSchoolFromServer(final SchoolData schoolData) {
        Log.d(TAG, "Inside deleteSchoolFromServer : " + schoolData.toString());
        Log.d(TAG, "Inside deleteSchoolFromServer : " + schoolData.get_id());
        Log.d(TAG, "Inside deleteSchoolFromServer : " + schoolData.getID());
        Log.d(TAG, "Inside deleteSchoolFromServer : " + schoolData.getSchoolId());
        RequestParams params = new RequestParams();
        params.put("schoolid", schoolData.getSchoolId());
        params.put("userid", pref.getUniqueid());

        Log.d(TAG, "Sending params to delete schools : " + params.toString());

        AsyncHttpService.post(Constants.DELETE_SCHOOL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.d(TAG, "Success response of delete school : " + response);
                try {
                    JSONObject obj = (JSONObject) response.get(0);
                    Log.d(TAG, "Unique id : " + obj.getString("msg"));
                    if (obj.getString("msg").equalsIgnoreCase("Success")) {
                        Log.d(TAG, "School deleted successfully" + obj.getString("schoolid"));
                        // Any msg other than "Success" leaves the local row in place and makes no
                        // delegate call.
                        int deleteResponse = db.deleteSchool(schoolData);
                        Log.d(TAG, "Deleted Schools Count : " + deleteResponse);
                        if (checkSyncCompleted()) {
                            delegate.success("Success");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    delegate.success("Failed");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d("Failed: ", "" + statusCode);
                Log.d("Error : ", "" + throwable);
                delegate.success("Failed");
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                delegate.success("Failed");
            }
        });
    }

    /**
     * Sends the same action and fields to the same DELETE_TEST endpoint as deleteTestOnServer, but
     * for an RI test, and on success removes the row through deleteRITest instead of deleteTest.
     */
    private void deleteRITestOnServer(final RITestingData testingData) {

        Log.d(TAG, "Inside deleteTestOnServer : " + testingData.get_id() + ", School id : " + testingData.getSchoolId() + ", User id : " + pref.getUniqueid());
        RequestParams params = new RequestParams();
        params.put("action", "delete");
        params.put("app_local_id", testingData.get_id());
        params.put("test_date", testingData.getTestDate());
        params.put("school_id", testingData.getSchoolId());
        params.put("user_id", pref.getUniqueid());

        Log.d(TAG, "Sending delete test params are : " + params.toString());
        AsyncHttpService.post(Constants.DELETE_TEST, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    if (response.getString("status").equalsIgnoreCase("Success")) {
                        Log.d(TAG, "Test deleted successfully" + response.getString("message"));
                        int deleteResponse = db.deleteRITest(testingData);
                        Log.d(TAG, "Deleted Tests Count : " + deleteResponse);
                        if (checkSyncCompleted()) {
                            delegate.success("Success");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    delegate.success("Failed");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d("Failed: ", "" + statusCode);
                Log.d("Error : ", "" + throwable);
                delegate.success("Failed");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                delegate.success("Failed");
            }
        });
    }


    /**
     * Treats a network that is still connecting as available, since isConnectedOrConnecting is
     * true then. When there is no active network it returns false and shows a "Not Connected"
     * toast on every such call.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check for internet connectivity
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // Check for network connections
        if (activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting()) {

            return true;

        } else {
            Toast.makeText(context, " Not Connected ", Toast.LENGTH_LONG)
                    .show();
            return false;
        }
    }

}
