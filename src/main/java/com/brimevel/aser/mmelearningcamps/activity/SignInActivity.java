/*
 * Signs a user in with a mobile number and password, then fills the local database from the server
 * before opening the main screens. A tap on the button wipes the database and, when a network is
 * up, runs Login_V2, which posts the form with OkHttp, stores the profile, programs, languages and
 * preferences and, on success, calls addBucketProgramDonorSubjectList. That method inserts the
 * master lists and then either starts the addStateDistrictBlocksInDatatabase task, which ends on
 * Loading, or posts the FCM token and opens NavigationDrawerActivity. A second chain,
 * resyncUserData to resyncMessageData to the resyncUserTestVisitData task, restores a user's camp
 * days, chats, schools, tests and visits. The steps share db, pref, pDialog, userIDGlobal and the
 * request text in post_value_service and response, and each hands control to the next from its
 * callbacks rather than by returning a value.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.BRGVisitData;
import com.brimevel.aser.mmelearningcamps.model.BalvachanVisitData;
import com.brimevel.aser.mmelearningcamps.model.BalwadiVisitData;
import com.brimevel.aser.mmelearningcamps.model.Block;
import com.brimevel.aser.mmelearningcamps.model.ChatMessageData;
import com.brimevel.aser.mmelearningcamps.model.ChatRoomData;
import com.brimevel.aser.mmelearningcamps.model.ChildData;
import com.brimevel.aser.mmelearningcamps.model.ChildTestData;
import com.brimevel.aser.mmelearningcamps.model.DayData;
import com.brimevel.aser.mmelearningcamps.model.District;
import com.brimevel.aser.mmelearningcamps.model.Donor;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.OPGCData;
import com.brimevel.aser.mmelearningcamps.model.OtherPallonjiVisitData;
import com.brimevel.aser.mmelearningcamps.model.ProgramBucket;
import com.brimevel.aser.mmelearningcamps.model.ProgramName;
import com.brimevel.aser.mmelearningcamps.model.RIPlusVisitData;
import com.brimevel.aser.mmelearningcamps.model.RITestingData;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.model.ScienceFairVisitData;
import com.brimevel.aser.mmelearningcamps.model.ScienceVisit;
import com.brimevel.aser.mmelearningcamps.model.State;
import com.brimevel.aser.mmelearningcamps.model.Subject;
import com.brimevel.aser.mmelearningcamps.model.TestingData;
import com.brimevel.aser.mmelearningcamps.model.UpperPrimaryVisitData;
import com.brimevel.aser.mmelearningcamps.model.UserProfile;
import com.brimevel.aser.mmelearningcamps.model.VisitData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Connection;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.FileHandling;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.zip.InflaterInputStream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends AppCompatActivity {
    /**
     * Tag used by the Log.d calls across the class, so filtering the log on it shows the sign-in
     * and resync trace in order. The device-information line in onCreate and a few response dumps
     * log under their own literal tags instead, so they do not appear under this filter.
     */
    private static final String TAG = "SignInActivity";
    private EditText mobileNumber;
    ShowHidePasswordEditText password;
    private TextView forgotPassword, signUp;
    private Button signIn;
    private RelativeLayout parentLayout;
    /**
     * One progress dialog shared by every step. showProgressDialog and the resyncUserTestVisitData
     * task's onPreExecute both create it only when it is still null, so whichever runs first
     * builds it and every later show or dismiss acts on that same instance. It is built
     * non-cancelable, so the user cannot close it; only dismissProgressDialog or the resync task's
     * onPostExecute hides it.
     */
    private ProgressDialog pDialog;
    /**
     * Preference store for the login session. Both login tasks write the token as the text
     * loggedIn, together with the user id, state, name, mobile number and personnel type, and
     * Login_V2 also writes the state id and personnel type id. Login_V2 and the resync task set
     * the token back to null on failure, so a failed attempt ends with no token stored.
     */
    UserPreferences pref;
    private ProgressBar progressBar;
    /**
     * Request and response state shared between methods and threads. signIn and Login_V2 write the
     * form text into post_value_service, and the addStateDistrictBlocksInDatatabase task later
     * posts that same text as its body. response holds the raw reply written in a task's
     * doInBackground and read in onPostExecute; AsyncTask orders those two calls, so the write is
     * visible on the UI thread. post_url_service is read only by the login task.
     */
    private String post_value_service, post_url_service, response;
    private String profilePassword;
    private DatabaseHandler db;
    /**
     * Server user id of the signed-in user. Login_V2 stores it before returning SUCCESS and the
     * login task stores it when msg is success; sendFcmIDToServer then posts it as user_id. It is
     * null until one of those has run, so sending the token has to come after a successful sign-in
     * on the same activity instance.
     */
    private String userIDGlobal;
    /**
     * The form inside scrollView and the waitScreenLayout are swapped by the
     * addStateDistrictBlocksInDatatabase method, which hides the form and shows the wait screen
     * while master data loads. Nothing in this class swaps them back, because each path that
     * follows ends by finishing this activity.
     */
    private ScrollView scrollView;
    private RelativeLayout waitScreenLayout;


    /**
     * Inflates the sign-in layout, binds the views, creates the database and preference helpers
     * and registers the three click listeners. No network call and no database write happens here,
     * so everything else in the class waits for the user to tap sign in, sign up or forgot
     * password; only the sign-in tap leads into the login and data-loading chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        // getSupportActionBar returns null when the activity theme has no action bar, so this line
        // relies on a theme that provides one and would throw NullPointerException otherwise. The
        // bar background is replaced with a plain ColorDrawable built from the primary colour
        // resource.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));

        // Each activity instance opens its own DatabaseHandler. The click handler, every network
        // callback and the background doInBackground methods all write through this one object,
        // some from the UI thread and some from AsyncTask worker threads, so the handler is used
        // from more than one thread during a sign-in.
        db = new DatabaseHandler(this);
        mobileNumber = (EditText) findViewById(R.id.mobileNumber_et);
        password = (ShowHidePasswordEditText) findViewById(R.id.password_et);
        signIn = (Button) findViewById(R.id.sign_in_bt);
        forgotPassword = (TextView) findViewById(R.id.forgot_password_tv);
        signUp = (TextView) findViewById(R.id.sign_up_tv);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        scrollView = findViewById(R.id.scrollView);
        waitScreenLayout = findViewById(R.id.waitScreenLayout);


        pref = new UserPreferences(SignInActivity.this);
        // The field is reset to the default typeface first, and PasswordTransformationMethod then
        // shows each typed character as a dot. The text itself is unchanged by the transformation,
        // so getText in the click handler still returns exactly what the user typed.
        password.setTypeface(Typeface.DEFAULT);
        password.setTransformationMethod(new PasswordTransformationMethod());


        // Logs manufacturer, model, SDK level and release name at error level on every create,
        // including after rotation. The same four values are collected again later by
        // sendFcmIDToServer and sent to the server inside device_info.
        Log.e("MyActivity", "manufacturer " + android.os.Build.MANUFACTURER
                + " \n model " + Build.MODEL + " \n version " + Build.VERSION.SDK_INT
                + " \n versionRelease " + Build.VERSION.RELEASE);


        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled first so a second tap cannot start a second login while
                // one is running. Each branch below that stops without a request turns it back on,
                // and Login_V2.onPostExecute turns it back on for FAIL and FAILURE; on SUCCESS it
                // stays disabled while the screen moves on to the data loading.
                signIn.setEnabled(false);
                // The whole local database is deleted on every tap, before the input is checked,
                // so each attempt starts from empty tables and the later inserts cannot mix with
                // rows from an earlier user. Because this runs first, even a tap with empty fields
                // wipes the stored data.
                db.deleteDatabase(getApplicationContext());
                // Hides the soft keyboard so the progress bar and the snackbars are not covered.
                // getCurrentFocus returns null when no view in the window has focus, and then
                // there is no window token to pass to hideSoftInputFromWindow, hence the null
                // check.
                View view = SignInActivity.this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                String mobileNumberString = mobileNumber.getText().toString();
                String passwordString = password.getText().toString();
                // Both fields must be non-empty before any request is made. isEmpty does not trim,
                // so a mobile number or a password made of a single space passes this check and is
                // sent to the server unchanged; there is no length or digit check on the mobile
                // number either.
                if (!mobileNumberString.isEmpty() && !passwordString.isEmpty()) {
                    progressBar.setVisibility(View.VISIBLE);
                    // checkInternetConenction already shows the Not Connected snackbar and hides
                    // the progress bar when it returns false, so this branch only has to re-enable
                    // the button. When it returns true the progress bar shown just above stays
                    // visible until Login_V2 hides it.
                    if (checkInternetConenction()) {
                        signIn(mobileNumberString, passwordString);
                    } else {
                        signIn.setEnabled(true);
                    }

                } else {
                    signIn.setEnabled(true);
                    // Empty input shows a long snackbar whose OK action only dismisses it. No
                    // progress bar was made visible on this path, so there is nothing to hide, and
                    // the database has already been wiped by the line at the top of the handler.
                    final Snackbar snackBar = Snackbar.make(parentLayout, "Please Enter Details", Snackbar.LENGTH_LONG);
                    snackBar.setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackBar.dismiss();
                        }
                    });
                    snackBar.setActionTextColor(Color.CYAN);
                    snackBar.show();
                }
            }
        });

        // Opens the sign-up screen. startActivity leaves this activity on the back stack, so
        // pressing back there returns to the sign-in form with whatever was typed still in the
        // fields.
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignInActivity.this, SignUpActivity.class);
                startActivity(intent);
            }
        });

        // Opens the password recovery screen the same way; nothing typed on this form is put into
        // the intent, so that screen starts with empty input.
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignInActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the form text and hands the raw inputs to Login_V2, which posts to SIGN_IN_API_V2.
     * post_url_service is set here for the older login task only. For mobile 12345 and password
     * abc the string is mobile_number=12345&password=abc, and Login_V2 rebuilds the same text in
     * its doInBackground before posting its own form body.
     */
    private void signIn(String mobileNumberString, String passwordString) {
        post_url_service = Constants.SIGN_IN_API;
        post_value_service = "mobile_number=" + mobileNumberString + "&password=" + passwordString;
        // The application context handed in is the one Login_V2 uses for its Toasts and for
        // FileHandling.saveLoginExceptions. The task is started right away; its onPreExecute shows
        // the progress bar again, which is already visible from the click handler.
        new Login_V2(getApplicationContext(), mobileNumberString, passwordString).execute();
    }

    /**
     * Returns true when the active network is connected or still connecting, so a link that is
     * only partway through connecting already counts as online and the request may still fail
     * later. On false it shows its own Not Connected snackbar and hides the progress bar, which
     * the caller relies on by doing nothing more than re-enabling the button.
     */
    private boolean checkInternetConenction() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no default network, for example with
        // every radio switched off, and the null check below treats that the same as a network
        // that is not connected.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;

        } else {

            final Snackbar snackBar = Snackbar.make(parentLayout, "Not Connected", Snackbar.LENGTH_LONG);
            snackBar.setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackBar.dismiss();
                }
            });
            snackBar.setActionTextColor(Color.CYAN);
            snackBar.show();
            progressBar.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Downloads the donor, program bucket, program name and subject lists with one GET, inserts a
     * row for each element, then picks the next step. If db.tableExists() is false it starts the
     * addStateDistrictBlocksInDatatabase task, which ends on Loading; otherwise it posts the FCM
     * token and opens NavigationDrawerActivity. Login_V2 calls it on SUCCESS, and both resync
     * paths call it when the bucket table is missing.
     */
    private void addBucketProgramDonorSubjectList() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        AsyncHttpService.get(Constants.GET_BUCKET_PROGRAM_DONOR_SUBJECT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                try {
                    // The reply must be a JSON array whose first element is an object holding all
                    // four lists. An empty array makes get(0) throw JSONException, which lands in
                    // the catch below, and from there the method still goes on to the table check
                    // and the next screen.
                    JSONObject jsonObject = (JSONObject) response.get(0);
                    // All four arrays are looked up before any insert, so if the server leaves out
                    // one key, getJSONArray throws and no row from any of the four lists is
                    // written, even the ones whose keys were present.
                    JSONArray jsonDonorData = jsonObject.getJSONArray("donordata");
                    JSONArray jsonBucketData = jsonObject.getJSONArray("program_bucketdata");
                    JSONArray jsonProgramNameData = jsonObject.getJSONArray("program_namedata");
                    JSONArray jsonSubjectData = jsonObject.getJSONArray("subjectdata");

                    // Each loop runs once per element, and an empty list inserts nothing. For
                    // example, two donor objects give two addDonor calls, each carrying that
                    // object's id and donor_name as text; a numeric id in the reply is converted
                    // to its text form by getString.
                    if (jsonDonorData != null) {
                        for (int i = 0; i < jsonDonorData.length(); i++) {
                            JSONObject jsonObjectOfDonor = jsonDonorData.getJSONObject(i);
                            Donor donor = new Donor();
                            donor.setDonorId(jsonObjectOfDonor.getString("id"));
                            donor.setDonorName(jsonObjectOfDonor.getString("donor_name"));
                            db.addDonor(donor);
                        }
                    } else {
                        Log.d(TAG, "jsonDonorData data is null");
                    }
                    // Program buckets use the plain keys id and name, unlike donors and subjects,
                    // which carry a prefixed name key. The keys are matched exactly and
                    // case-sensitively, so a renamed key makes getString throw and stops the rest
                    // of the parse.
                    if (jsonBucketData != null) {
                        for (int i = 0; i < jsonBucketData.length(); i++) {
                            JSONObject jsonObjectOfBucket = jsonBucketData.getJSONObject(i);
                            ProgramBucket bucket = new ProgramBucket();
                            bucket.setBucketId(jsonObjectOfBucket.getString("id"));
                            bucket.setBucketName(jsonObjectOfBucket.getString("name"));
                            db.addBucket(bucket);
                        }
                    } else {
                        Log.d(TAG, "Inside jsonObjectOfBucket is null");
                    }

                    // Program rows here set only the id and program_namecol. Login_V2 has also
                    // called addProgram for its own program list, with allotment and group ids,
                    // earlier in the same sign-in, so program rows are written from two different
                    // replies during one login.
                    if (jsonProgramNameData != null) {
                        Log.d(TAG, "Inside jsonProgramNameData is not null");
                        for (int i = 0; i < jsonProgramNameData.length(); i++) {
                            JSONObject jsonObjectOfProgram = jsonProgramNameData.getJSONObject(i);
                            ProgramName name = new ProgramName();
                            name.setProgramId(jsonObjectOfProgram.getString("id"));
                            name.setProgramName(jsonObjectOfProgram.getString("program_namecol"));
                            db.addProgram(name);
                        }

                    } else {
                        Log.d(TAG, "jsonProgramNameData data is null");
                    }


                    // Subjects use subject_name for the display name. One element missing either
                    // key throws, which stops this loop and skips anything after it in the try
                    // block, while rows already inserted stay in the database.
                    if (jsonSubjectData != null) {
                        Log.d(TAG, "Inside jsonSubjectData is not null");
                        for (int i = 0; i < jsonSubjectData.length(); i++) {
                            JSONObject jsonObjectOfSubject = jsonSubjectData.getJSONObject(i);

                            Subject subject = new Subject();
                            subject.setSubjectId(jsonObjectOfSubject.getString("id"));
                            subject.setSubjectName(jsonObjectOfSubject.getString("subject_name"));
                            db.addSubject(subject);
                        }

                    } else {
                        Log.d(TAG, "jsonSubjectData data is null");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }


                // Runs again after the catch path has already dismissed the dialog;
                // dismissProgressDialog checks isShowing first, so the second call does nothing.
                dismissProgressDialog();


                // Which step follows depends only on db.tableExists(). A false result shows an
                // indefinite snackbar, which stays until this activity finishes, and starts the
                // background task that loads states, districts and blocks; a true result skips
                // that load and goes straight to the token post and the drawer.
                if (!db.tableExists()) {
                    Log.d(TAG, "Table does not exists");
                    Snackbar.make(parentLayout, "Please wait while we fetch required Information.", Snackbar.LENGTH_INDEFINITE).show();
                    new addStateDistrictBlocksInDatatabase().execute(Constants.GET_STATE_DISTRICT_BLOCK);


                } else {
                    Log.d(TAG, "Table Exists");
                    // sendFcmIDToServer reads userIDGlobal, which Login_V2 set in doInBackground
                    // before returning SUCCESS, so on the sign-in path the id is already in place
                    // when the token is posted. The post runs in the background and is not awaited
                    // before the drawer opens.
                    sendFcmIDToServer();
                    Intent intent = new Intent(SignInActivity.this, NavigationDrawerActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    // finish removes the sign-in screen from the back stack, so pressing back in
                    // the drawer does not return here; the slide transition set just before
                    // applies to the switch to the new activity.
                    finish();
                }

            }

            // Two failure overloads, one receiving a parsed JSON error body and one receiving the
            // raw text. Both hide the dialog and show the same long snackbar whose OK action only
            // dismisses it, and neither moves the user on, so the screen stays on the sign-in
            // form.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                dismissProgressDialog();
                final Snackbar snackBar = Snackbar.make(parentLayout, "Something went wrong...", Snackbar.LENGTH_LONG);
                snackBar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackBar.dismiss();
                    }
                });
                snackBar.setActionTextColor(Color.CYAN);
                snackBar.show();

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                dismissProgressDialog();
                final Snackbar snackBar = Snackbar.make(parentLayout, "Something went wrong...", Snackbar.LENGTH_LONG);
                snackBar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackBar.dismiss();
                    }
                });
                snackBar.setActionTextColor(Color.CYAN);
                snackBar.show();

            }


        });



    }

//Resync User Test Visit data

    public void resyncUserTestVisitData(final String userId) {
        // Resyncs a user's records from a compressed reply: posts the id under the key user,
        // inflates the body back to JSON text, inserts schools, tests, students and each visit
        // type, then opens the drawer or fetches the master lists. It reads the same keys as the
        // resyncUserTestVisitData task further down, which takes an uncompressed body over OkHttp
        // and is the one resyncMessageData starts.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("user", userId);
        // The handler decodes the body as ISO-8859-1 because that charset maps each byte from 0 to
        // 255 to exactly one char and back, so getBytes with the same charset below recovers the
        // compressed bytes unchanged. For example byte 0x9C becomes char U+009C and then byte 0x9C
        // again, a round trip that UTF-8 decoding does not keep for bytes of 0x80 and above.
        AsyncHttpService.post(Constants.RESYNC_TEST_VISIT_USER_DATA, params, new TextHttpResponseHandler("ISO-8859-1") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // the response body is zlib-compressed JSON
                    ByteArrayInputStream bis = new ByteArrayInputStream(responseString.getBytes("ISO-8859-1"));
                    // InflaterInputStream with its default Inflater expects a zlib header in front
                    // of the deflate data. A gzip body or a plain JSON body makes read throw
                    // ZipException, an IOException, which the outer catch prints before the
                    // navigation at the end still runs.
                    InflaterInputStream iis = new InflaterInputStream(bis);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
                    // Copies the inflated stream one byte at a time until read returns -1 at the
                    // end of the data. The 512-byte size is only the starting capacity of the
                    // output buffer, which grows as needed, so replies of any length fit in
                    // memory.
                    while (true) {
                        int chunk = iis.read();
                        if (chunk == -1) break;
                        baos.write(chunk);
                    }
                    baos.close();
                    // toString with no argument decodes the bytes with the platform default
                    // charset, which is UTF-8 on Android, so the JSON text has to be UTF-8 before
                    // the server compresses it, or characters outside ASCII come out wrong.
                    String josnResponseString = baos.toString();

                    JSONObject jsonObject = new JSONObject(josnResponseString);
                    // All twelve arrays are fetched up front and every key is required. One
                    // missing key throws, the outer catch swallows it, no record of any type is
                    // inserted, and control still reaches the navigation after the catch as if the
                    // resync had finished.
                    JSONArray jsonSchool = jsonObject.getJSONArray("schools");
                    JSONArray jsonTest = jsonObject.getJSONArray("tests");
                    JSONArray jsonVisit = jsonObject.getJSONArray("visits");
                    JSONArray jsonStudent = jsonObject.getJSONArray("students");
                    JSONArray jsonBRGVisit = jsonObject.getJSONArray("brg_visits");
                    JSONArray jsonBalwadiBalvachanVisit = jsonObject.getJSONArray("balwadi_balvachan_visits");
                    JSONArray jsonScienceVisitData = jsonObject.getJSONArray("science_visits");
                    JSONArray jsonUpperPrimaryVisitData = jsonObject.getJSONArray("upper_primary_visits");
                    JSONArray jsonRIPlusVisitData = jsonObject.getJSONArray("ri_plus_visits");
                    JSONArray jsonScienceFairVisitData = jsonObject.getJSONArray("science_fairs");
                    JSONArray jsonOPGCVisitData = jsonObject.getJSONArray("opgc_visits");
                    JSONArray jsonOTherVisitData = jsonObject.getJSONArray("sh_pallonji_visits");


                    if (jsonSchool != null) {
                        for (int i = 0; i < jsonSchool.length(); i++) {
                            JSONObject jsonObjectOfSchool = jsonSchool.getJSONObject(i);
                            // A school is inserted only when checkSchoolLoadedUsingSchoolId
                            // returns 0 for its server schoolid, so running the resync twice does
                            // not add a second copy of a school. None of the test, student or
                            // visit loops below makes a similar check before inserting.
                            if (db.checkSchoolLoadedUsingSchoolId(jsonObjectOfSchool.getString("schoolid")) == 0) {
                                SchoolData schoolData = new SchoolData();

                                schoolData.setSchoolId(jsonObjectOfSchool.getString("schoolid"));
                                schoolData.setDistrict(jsonObjectOfSchool.getString("district"));
                                schoolData.setSchoolCode(jsonObjectOfSchool.getString("schoolcode"));
                                schoolData.setSchoolName(jsonObjectOfSchool.getString("school_name"));
                                schoolData.setBlock(jsonObjectOfSchool.getString("block"));
                                schoolData.setWorkType(jsonObjectOfSchool.getString("worktype"));
                                schoolData.setProgramType(jsonObjectOfSchool.getString("programtype"));
                                schoolData.setTarget(jsonObjectOfSchool.getString("target"));
                                schoolData.setCheckBox1(jsonObjectOfSchool.getString("std1_2"));
                                schoolData.setCheckBox2(jsonObjectOfSchool.getString("std3_5"));
                                schoolData.setCheckBox3(jsonObjectOfSchool.getString("std6_8"));
                                schoolData.setCheckBox4(jsonObjectOfSchool.getString("pre_school"));
                                schoolData.setEnrolment(jsonObjectOfSchool.getString("enrolment"));
                                schoolData.setDate(jsonObjectOfSchool.getString("date_sch"));
                                schoolData.setLatitude(jsonObjectOfSchool.getString("lat"));
                                schoolData.setLongitude(jsonObjectOfSchool.getString("lng"));
                                schoolData.setSchoolImgUrl(jsonObjectOfSchool.getString("image"));
                                schoolData.setBoolSuccess(jsonObjectOfSchool.getString("boolsuccess"));
                                // Schools restored from the server are always marked not deleted.
                                // The flag is a string in this model, while the test and visit
                                // models below take an int for the same flag.
                                schoolData.setIsDeleted("0");

                                schoolData.setBucketType(jsonObjectOfSchool.getString("programBucket"));
                                schoolData.setProgramName(jsonObjectOfSchool.getString("programName"));
                                schoolData.setDonorName(jsonObjectOfSchool.getString("donor"));
                                schoolData.setSubjectType(jsonObjectOfSchool.getString("subject"));

                                // addSchool returns the new row's key as a long, and
                                // updateSchoolId then records that key against the server
                                // schoolid. Tests and visits below take school_primary_key from
                                // the server instead of looking this key up.
                                long schoolPrimaryKey = db.addSchool(schoolData);
                                db.updateSchoolId(jsonObjectOfSchool.getString("schoolid"), schoolPrimaryKey);
                            }
                        }
                    } else {
                        Log.d(TAG, "jsonSchool data is null");
                    }


                    if (jsonTest != null) {
                        Log.d(TAG, "Inside jsonSchoolData is not null");
                        for (int i = 0; i < jsonTest.length(); i++) {
                            JSONObject jsonObjectOfTest = jsonTest.getJSONObject(i);
                            // Tests whose program_name matches the RI program name, ignoring case,
                            // go to RITestingData with one-to-one and pen-paper tool objects.
                            // Every other program is mapped into TestingData in the else branch,
                            // where most sections are optional.
                            if (jsonObjectOfTest.getString("program_name").equalsIgnoreCase("Read India Plus")) {
                                RITestingData testingData = new RITestingData();
                                testingData.setTestServerId(jsonObjectOfTest.getInt("test_id"));
                                testingData.set_id(jsonObjectOfTest.getInt("app_local_id"));
                                testingData.setSchoolId(jsonObjectOfTest.getString("school_id"));
                                testingData.setSchoolPrimaryKey(jsonObjectOfTest.getInt("school_primary_key"));
                                testingData.setSchoolCode(jsonObjectOfTest.getString("school_code"));
                                testingData.setProgramId(jsonObjectOfTest.getString("program_bucket"));
                                testingData.setProgramName(jsonObjectOfTest.getString("program_name"));
                                testingData.setTestDate(jsonObjectOfTest.getString("test_date"));
                                testingData.setTestType(jsonObjectOfTest.getString("test_type"));
                                if (jsonObjectOfTest.getString("class_group") != null) {
                                    testingData.setTestClass(jsonObjectOfTest.getString("class_group"));
                                }
                                // For this program total_students_tested is an object with
                                // separate one_to_one and pen_paper counts, and both tool objects
                                // are kept whole as JSON text through toString. Any of these three
                                // keys missing throws and ends the parse of everything that
                                // follows.
                                JSONObject totalStudentTestedObject = jsonObjectOfTest.getJSONObject("total_students_tested");
                                testingData.setTotalStudents(totalStudentTestedObject.getString("one_to_one")); // One To One
                                testingData.setTotalPenPaperStudents(totalStudentTestedObject.getString("pen_paper")); // Pen Paper
                                JSONObject oneToOneObject = jsonObjectOfTest.getJSONObject("one_to_one");
                                testingData.setOneToOneTool(oneToOneObject.toString());
                                JSONObject penPaperObject = jsonObjectOfTest.getJSONObject("pen_paper");
                                testingData.setPenPaperTool(penPaperObject.toString());
                                // Every restored row of every type below gets sync status 1 and
                                // isDeleted 0 before its insert, so rows taken from the server all
                                // carry the same pair of flag values whatever their model.
                                testingData.setSyncStatus(1);
                                testingData.setIsDeleted(0);
                                db.addRITestingFromServer(testingData);
                            } else {
                                TestingData testingData = new TestingData();

                                testingData.set_id(jsonObjectOfTest.getInt("app_local_id"));
                                testingData.setTestType(jsonObjectOfTest.getString("test_type"));
                                testingData.setSchoolId(jsonObjectOfTest.getString("school_id"));
                                testingData.setSchoolPrimaryKey(jsonObjectOfTest.getInt("school_primary_key"));
                                testingData.setSchoolCode(jsonObjectOfTest.getString("school_code"));
                                testingData.setProgramId(jsonObjectOfTest.getString("program_bucket"));
                                testingData.setProgramName(jsonObjectOfTest.getString("program_name"));
                                testingData.setTestDate(jsonObjectOfTest.getString("test_date"));
                                // Outside the RI branch, total_students_tested is read as plain
                                // text. getString turns a nested object into its JSON text instead
                                // of throwing, so the model receives either a count or an object's
                                // text depending on what the server sent.
                                testingData.setTotalStudents(jsonObjectOfTest.getString("total_students_tested"));

                                // Each optional section is read only when the key exists and is
                                // not JSON null. has alone would let a null value through to
                                // getJSONObject, which throws on it and would end the whole
                                // resync.
                                if (jsonObjectOfTest.has("math_learning_levels") && !jsonObjectOfTest.isNull("math_learning_levels")) {
                                    JSONObject mathBaseObject = jsonObjectOfTest.getJSONObject("math_learning_levels");
                                    if (mathBaseObject.has("operations")) {
                                        JSONObject operationObject = mathBaseObject.getJSONObject("operations");
                                        if (operationObject.has("addition")) {
                                            testingData.setMathAddition(operationObject.getString("addition"));
                                        }
                                        if (operationObject.has("multiplication")) {
                                            testingData.setMathMultiplication(operationObject.getString("multiplication"));
                                        }
                                        if (operationObject.has("subtraction")) {
                                            testingData.setMathSubtraction(operationObject.getString("subtraction"));
                                        }

                                        if (operationObject.has("division")) {
                                            testingData.setMathDivision(operationObject.getString("division"));
                                        }
                                        // The two word-problem scores are stored only as a pair:
                                        // if either key is missing both setters are skipped, so a
                                        // test never gets one without the other. The key
                                        // addtionWordProblem is matched exactly as spelled here
                                        // and has to match the server's spelling.
                                        if (operationObject.has("addtionWordProblem") && operationObject.has("subtractionWordProblem")) {
                                            testingData.setMathAddWordProblem(operationObject.getString("addtionWordProblem"));
                                            testingData.setMathSubWordProblem(operationObject.getString("subtractionWordProblem"));
                                        }
                                    }
                                    // Number recognition levels are copied key by key, so any
                                    // subset of hundred, ten, one and beginner can be present. A
                                    // level that is absent is simply not set on the model.
                                    if (mathBaseObject.has("number_recognition")) {
                                        JSONObject numberReconObject = mathBaseObject.getJSONObject("number_recognition");
                                        if (numberReconObject.has("hundred")) {
                                            testingData.setMathHundred(numberReconObject.getString("hundred"));
                                        }
                                        if (numberReconObject.has("ten")) {
                                            testingData.setMathTen(numberReconObject.getString("ten"));
                                        }
                                        if (numberReconObject.has("one")) {
                                            testingData.setMathOne(numberReconObject.getString("one"));
                                        }

                                        if (numberReconObject.has("beginner")) {
                                            testingData.setMathBeginner(numberReconObject.getString("beginner"));
                                        }
                                    }
                                }

                                if (jsonObjectOfTest.has("language_learning_levels") && !jsonObjectOfTest.isNull("language_learning_levels")) {
                                    JSONObject languageBaseObject = jsonObjectOfTest.getJSONObject("language_learning_levels");
                                    if (languageBaseObject.has("word")) {
                                        testingData.setLangWord(languageBaseObject.getString("word"));
                                    }
                                    if (languageBaseObject.has("wordWithoutMatra")) {
                                        testingData.setLangWordWithoutMatra(languageBaseObject.getString("wordWithoutMatra"));
                                    }
                                    if (languageBaseObject.has("wordWithMatra")) {
                                        testingData.setLangWordWithMatra(languageBaseObject.getString("wordWithMatra"));
                                    }
                                    if (languageBaseObject.has("story")) {
                                        testingData.setLangStory(languageBaseObject.getString("story"));
                                    }
                                    if (languageBaseObject.has("letter")) {
                                        testingData.setLangLetter(languageBaseObject.getString("letter"));
                                    }
                                    if (languageBaseObject.has("para")) {
                                        testingData.setLangPara(languageBaseObject.getString("para"));
                                    }
                                    if (languageBaseObject.has("beginner")) {
                                        testingData.setLangBeginner(languageBaseObject.getString("beginner"));
                                    }
                                }
                                // Comprehension, writing, word and sentence meaning, story
                                // reading, division and fraction sections are each stored whole as
                                // JSON text rather than split into fields, so code that reads
                                // these rows later has to parse that text again.
                                if (jsonObjectOfTest.has("listening_comprehension") && !jsonObjectOfTest.isNull("listening_comprehension")) {
                                    JSONObject listeningComprehensionObject = jsonObjectOfTest.getJSONObject("listening_comprehension");
                                    testingData.setListeningComprehension(listeningComprehensionObject.toString());
                                }
                                if (jsonObjectOfTest.has("reading_comprehension") && !jsonObjectOfTest.isNull("reading_comprehension")) {
                                    JSONObject readingComprehensionObject = jsonObjectOfTest.getJSONObject("reading_comprehension");
                                    testingData.setReadingComprehension(readingComprehensionObject.toString());
                                }
                                if (jsonObjectOfTest.has("writing") && !jsonObjectOfTest.isNull("writing")) {
                                    JSONObject writingObject = jsonObjectOfTest.getJSONObject("writing");
                                    testingData.setWritingComprehension(writingObject.toString());
                                }
                                // basic_reading writes the same beginner, letter and word fields
                                // as language_learning_levels and runs after it, so when both
                                // sections carry a level the later value wins. For example, letter
                                // 5 in language_learning_levels and letter 7 in basic_reading
                                // leaves 7 stored.
                                if (jsonObjectOfTest.has("basic_reading") && !jsonObjectOfTest.isNull("basic_reading")) {
                                    JSONObject basicReadingObject = jsonObjectOfTest.getJSONObject("basic_reading");
                                    if (basicReadingObject.has("beginner")) {
                                        testingData.setLangBeginner(basicReadingObject.getString("beginner"));
                                    }
                                    if (basicReadingObject.has("letter")) {
                                        testingData.setLangLetter(basicReadingObject.getString("letter"));
                                    }
                                    if (basicReadingObject.has("word")) {
                                        testingData.setLangWord(basicReadingObject.getString("word"));
                                    }
                                    if (basicReadingObject.has("sentence")) {
                                        testingData.setSentence(basicReadingObject.getString("sentence"));
                                    }
                                }
                                if (jsonObjectOfTest.has("word_meaning") && !jsonObjectOfTest.isNull("word_meaning")) {
                                    JSONObject wordMeaningObject = jsonObjectOfTest.getJSONObject("word_meaning");
                                    testingData.setWordMeaning(wordMeaningObject.toString());
                                }
                                if (jsonObjectOfTest.has("sentence_meaning") && !jsonObjectOfTest.isNull("sentence_meaning")) {
                                    JSONObject senntenceMeaningObject = jsonObjectOfTest.getJSONObject("sentence_meaning");
                                    testingData.setSentenceMeaning(senntenceMeaningObject.toString());
                                }
                                if (jsonObjectOfTest.has("story_reading") && !jsonObjectOfTest.isNull("story_reading")) {
                                    JSONObject storyReadingObject = jsonObjectOfTest.getJSONObject("story_reading");
                                    testingData.setStoryReading(storyReadingObject.toString());
                                }
                                if (jsonObjectOfTest.has("division_numerical_problems") && !jsonObjectOfTest.isNull("division_numerical_problems")) {
                                    JSONObject divisionNumericalObject = jsonObjectOfTest.getJSONObject("division_numerical_problems");
                                    testingData.setDivisionNumericalProblem(divisionNumericalObject.toString());
                                }
                                if (jsonObjectOfTest.has("division_word_problems") && !jsonObjectOfTest.isNull("division_word_problems")) {
                                    JSONObject divisionWordObject = jsonObjectOfTest.getJSONObject("division_word_problems");
                                    testingData.setDivisionWordProblem(divisionWordObject.toString());
                                }
                                if (jsonObjectOfTest.has("representing_fractions") && !jsonObjectOfTest.isNull("representing_fractions")) {
                                    JSONObject fractionsObject = jsonObjectOfTest.getJSONObject("representing_fractions");
                                    testingData.setRepresentingFractions(fractionsObject.toString());
                                }


                                // Flags and insert for the learning-level test model; the RI
                                // branch above uses addRITestingFromServer instead, so the two
                                // models go through different DatabaseHandler calls.
                                testingData.setSyncStatus(1);
                                testingData.setIsDeleted(0);
                                db.addTesting(testingData);
                            }
                        }
                    } else {
                        Log.d(TAG, "jsonObjectOfTest data is null");
                    }

                    if (jsonVisit != null) {
                        Log.d(TAG, "Inside jsonVisitData is not null");


                        for (int i = 0; i < jsonVisit.length(); i++) {
                            JSONObject jsonObjectOfVisit = jsonVisit.getJSONObject(i);
                            VisitData visitData = new VisitData();

                            // A visit keeps two ids: app_local_id as its local id and visit_id,
                            // read as a long, as the server id. getInt accepts a number or numeric
                            // text but throws on anything else, which ends the parse of every
                            // remaining record.
                            visitData.setVisitId(jsonObjectOfVisit.getInt("app_local_id"));
                            visitData.setVisitServerId(jsonObjectOfVisit.getLong("visit_id")); // server id


                            visitData.setVisiterName(jsonObjectOfVisit.getString("user_name"));
                            visitData.setSchoolId(jsonObjectOfVisit.getString("school_id"));
                            visitData.setSchoolPrimaryKey(jsonObjectOfVisit.getInt("school_primary_key"));
                            visitData.setSchoolCode(jsonObjectOfVisit.getString("school_code"));

                            visitData.setProgramId(jsonObjectOfVisit.getString("program_bucket"));
                            visitData.setProgramName(jsonObjectOfVisit.getString("program_name"));

                            visitData.setVisitDate(jsonObjectOfVisit.getString("visit_date"));
                            // student_teacher_engagement is optional and copied only when present,
                            // while app_material_used, grouped_activities and the other bare
                            // getString calls below are required and throw when their key is
                            // missing.
                            if (jsonObjectOfVisit.has("student_teacher_engagement")) {
                                visitData.setVisitEngaged(jsonObjectOfVisit.getString("student_teacher_engagement"));
                            }
                            visitData.setVisitAppMaterial(jsonObjectOfVisit.getString("app_material_used"));
                            visitData.setVisitGrouping(jsonObjectOfVisit.getString("grouped_activities"));
                            if (jsonObjectOfVisit.has("visit_activities") && jsonObjectOfVisit.getString("visit_activities") != null) {
                                visitData.setVisitActivities(jsonObjectOfVisit.getString("visit_activities"));
                            }
                            visitData.setVisitDuration(jsonObjectOfVisit.getString("visit_duration"));
                            visitData.setVisitCampDay(jsonObjectOfVisit.getString("visit_camp_day"));
                            visitData.setVisitVolunteer(jsonObjectOfVisit.getString("visit_volunteers"));
                            if (jsonObjectOfVisit.has("visit_criteria") && jsonObjectOfVisit.getString("visit_criteria") != null) {
                                visitData.setVisitCriteria(jsonObjectOfVisit.getString("visit_criteria"));
                            }
                            visitData.setVisitAttendance(jsonObjectOfVisit.getString("total_attendance"));
                            visitData.setVisitComments(jsonObjectOfVisit.getString("comments"));
                            visitData.setVisitImgUrl(jsonObjectOfVisit.getString("visit_images"));

                            // isNull is also true when the key is absent, so a visit without
                            // geo_location is saved without coordinates. When it is present, the
                            // nested object must hold both long and lat, taken as longitude and
                            // latitude.
                            if (!jsonObjectOfVisit.isNull("geo_location")) {
                                JSONObject jsonVisitGeoLocation = jsonObjectOfVisit.getJSONObject("geo_location");
                                visitData.setVisitLongitude(jsonVisitGeoLocation.getString("long"));
                                visitData.setVisitLatitude(jsonVisitGeoLocation.getString("lat"));
                            }

                            visitData.setSyncStatus(1);
                            visitData.setIsDeleted(0);
                            db.addVisit(visitData);
                        }
                    } else {
                        Log.d(TAG, "Inside jsonVisitData is null");
                    }

                    if (jsonStudent != null) {
                        Log.d(TAG, "Inside jsonStudentData is not null");
                        for (int i = 0; i < jsonStudent.length(); i++) {
                            JSONObject jsonObjectOfStudent = jsonStudent.getJSONObject(i);
                            // Each student is inserted first and then its nested student_tests,
                            // each test linked to the student by app_student_id rather than by a
                            // database key. A student without that array throws and ends the whole
                            // resync after the student row has been written.
                            ChildData childData = new ChildData();

                            childData.setChildId(jsonObjectOfStudent.getInt("app_student_id"));
                            childData.setSchoolId(jsonObjectOfStudent.getString("school_id"));
                            childData.setSchoolPrimaryKey(jsonObjectOfStudent.getInt("school_primary_key"));
                            childData.setSchoolCode(jsonObjectOfStudent.getString("school_code"));
                            childData.setChildName(jsonObjectOfStudent.getString("student_name"));
                            childData.setChildFatherName(jsonObjectOfStudent.getString("father_name"));
                            childData.setChildNumber(jsonObjectOfStudent.getString("child_number"));
                            // date_of_birth arrives as an object, not as a date string, and is
                            // handed to the model whole for it to keep.
                            childData.setChildDob(jsonObjectOfStudent.getJSONObject("date_of_birth"));
                            childData.setChildGender(jsonObjectOfStudent.getString("gender"));
                            childData.setChildStandard(jsonObjectOfStudent.getString("student_class"));
                            childData.setChildImgUrl(jsonObjectOfStudent.getString("profile_pic"));
                            childData.setSyncStatus(1);
                            childData.setIsDeleted(0);

                            childData.setChildServerId(jsonObjectOfStudent.getInt("student_id"));
                            // is_selected is required and must be numeric; it is stored together
                            // with the server student_id just before the insert.
                            childData.setIsSelected(jsonObjectOfStudent.getInt("is_selected"));


                            db.addChildFromServer(childData);


                            JSONArray jsonChildTest = jsonObjectOfStudent.getJSONArray("student_tests");
                            for (int j = 0; j < jsonChildTest.length(); j++) {
                                JSONObject jsonObjectOfChildTest = jsonChildTest.getJSONObject(j);
                                ChildTestData childTestData = new ChildTestData();
                                childTestData.setChildTestId(jsonObjectOfChildTest.getInt("app_test_id"));
                                childTestData.setChildId(jsonObjectOfStudent.getInt("app_student_id"));
                                childTestData.setProgramId(jsonObjectOfChildTest.getString("program_bucket"));
                                childTestData.setProgramName(jsonObjectOfChildTest.getString("program_name"));
                                childTestData.setTestDate(jsonObjectOfChildTest.getString("test_date"));
                                childTestData.setTestType(jsonObjectOfChildTest.getString("test_type"));
                                childTestData.setTestedParameters(jsonObjectOfChildTest.getJSONObject("tested_parameters"));
                                childTestData.setSyncStatus(1);
                                childTestData.setIsDeleted(0);

                                childTestData.setChildTestServerId(jsonObjectOfChildTest.getInt("student_test_id"));
                                db.addChildTestFromServer(childTestData);
                            }
                        }
                    } else {
                        Log.d(TAG, "Inside jsonChildTestData is null");
                    }

                    if (jsonBRGVisit != null) {
                        Log.d(TAG, "Inside jsonBRGVisitData is not null");
                        for (int i = 0; i < jsonBRGVisit.length(); i++) {
                            JSONObject jsonObjectOfBRGVisit = jsonBRGVisit.getJSONObject(i);
                            // Visits in this array mix integer fields, such as visit_no and
                            // is_village_volunteer, with counts kept as text. The school key is
                            // read as a long here, but as an int for the general visits above.
                            BRGVisitData brgVisitData = new BRGVisitData();
                            brgVisitData.setVisitServerId(jsonObjectOfBRGVisit.getInt("visit_id"));
                            brgVisitData.setVisitId(jsonObjectOfBRGVisit.getInt("app_local_id"));


                            brgVisitData.setVisitNumber(jsonObjectOfBRGVisit.getInt("visit_no"));

                            brgVisitData.setSchoolId(jsonObjectOfBRGVisit.getString("school_id"));
                            brgVisitData.setSchoolPrimaryKey(jsonObjectOfBRGVisit.getLong("school_primary_key"));
                            brgVisitData.setSchoolCode(jsonObjectOfBRGVisit.getString("school_code"));

                            brgVisitData.setProgramId(jsonObjectOfBRGVisit.getString("program_bucket"));
                            brgVisitData.setProgramName(jsonObjectOfBRGVisit.getString("program_name"));

                            brgVisitData.setVisitDate(jsonObjectOfBRGVisit.getString("visit_date"));
                            brgVisitData.setVisitDuration(jsonObjectOfBRGVisit.getString("visit_duration"));
                            brgVisitData.setNoOfStudentsPresent(jsonObjectOfBRGVisit.getString("total_attendance"));
                            brgVisitData.setIsVolunteerPresent(jsonObjectOfBRGVisit.getInt("is_village_volunteer"));
                            brgVisitData.setNoOfGroupsVisited(jsonObjectOfBRGVisit.getString("total_groups"));
                            brgVisitData.setNoOfGuardiansPresent(jsonObjectOfBRGVisit.getString("total_guardians"));
                            brgVisitData.setNoOfStudentsInGrpVisited(jsonObjectOfBRGVisit.getString("total_children_groups"));

                            brgVisitData.setSyncStatus(1);
                            brgVisitData.setIsDeleted(0);
                            db.addBRGVisitFromServer(brgVisitData);
                        }
                    } else {
                        Log.d(TAG, "Inside jsonBRGVisitData is null");
                    }


                    if (jsonBalwadiBalvachanVisit != null) {
                        Log.d(TAG, "Inside jsonBalwadiBalvachanVisitData is not null");
                        for (int i = 0; i < jsonBalwadiBalvachanVisit.length(); i++) {
                            JSONObject jsonObjectOfVisit = jsonBalwadiBalvachanVisit.getJSONObject(i);

                            // The combined array is split by program_name, ignoring case, into the
                            // two preschool visit models. An entry whose program name matches
                            // neither branch is passed over without an insert and without a log
                            // line.
                            if (jsonObjectOfVisit.getString("program_name").equalsIgnoreCase("balvachan")) {
                                BalvachanVisitData balvachanVisitData = new BalvachanVisitData();

                                balvachanVisitData.setVisitId(jsonObjectOfVisit.getInt("app_local_id"));
                                balvachanVisitData.setVisitServerId(jsonObjectOfVisit.getInt("visit_id"));

                                balvachanVisitData.setSchoolId(jsonObjectOfVisit.getString("school_id"));
                                balvachanVisitData.setSchoolPrimaryKey(jsonObjectOfVisit.getLong("school_primary_key"));
                                balvachanVisitData.setSchoolCode(jsonObjectOfVisit.getString("school_code"));

                                balvachanVisitData.setProgramId(jsonObjectOfVisit.getString("program_bucket"));
                                balvachanVisitData.setProgramName(jsonObjectOfVisit.getString("program_name"));

                                balvachanVisitData.setVisitDate(jsonObjectOfVisit.getString("visit_date"));
                                balvachanVisitData.setVisitDuration(jsonObjectOfVisit.getString("visit_duration"));
                                balvachanVisitData.setTotalEnrolment(jsonObjectOfVisit.getString("total_enrollment_register"));
                                balvachanVisitData.setEnrolledChildren(jsonObjectOfVisit.getString("head_count_enrolled"));
                                balvachanVisitData.setNonEnrolledChildren(jsonObjectOfVisit.getString("head_count_non_enrolled"));
                                balvachanVisitData.setLessonPlan(jsonObjectOfVisit.getInt("available_lesson_plan"));
                                balvachanVisitData.setChildEngaged(jsonObjectOfVisit.getInt("student_engaged_activities"));
                                balvachanVisitData.setChildDivided(jsonObjectOfVisit.getInt("level_wise_grouping"));
                                balvachanVisitData.setMeetFamilyMembers(jsonObjectOfVisit.getInt("met_family_members"));
                                // These optional answers are still read with getString first, so
                                // the key itself must be present or the call throws.
                                // aware_of_child_learning is then read a second time with getInt,
                                // which needs a numeric value.
                                if (jsonObjectOfVisit.getString("total_family_members_met") != null) {
                                    balvachanVisitData.setTotalFamilyMembers(jsonObjectOfVisit.getString("total_family_members_met"));
                                }
                                if (jsonObjectOfVisit.getString("aware_of_child_learning") != null) {
                                    balvachanVisitData.setIsFamilyAware(jsonObjectOfVisit.getInt("aware_of_child_learning"));
                                }

                                balvachanVisitData.setSyncStatus(1);
                                balvachanVisitData.setIsDeleted(0);
                                balvachanVisitData.setVisiterName(jsonObjectOfVisit.getString("user_name"));
                                balvachanVisitData.setUserType(jsonObjectOfVisit.getString("user_type"));

                                db.addBalvachanVisitFromServer(balvachanVisitData);
                            } else if (jsonObjectOfVisit.getString("program_name").equalsIgnoreCase("Balwadi/Anganwadi")) {
                                BalwadiVisitData balwadiVisitData = new BalwadiVisitData();

                                balwadiVisitData.setVisitId(jsonObjectOfVisit.getInt("app_local_id"));
                                balwadiVisitData.setVisitServerId(jsonObjectOfVisit.getInt("visit_id"));

                                balwadiVisitData.setSchoolId(jsonObjectOfVisit.getString("school_id"));
                                balwadiVisitData.setSchoolPrimaryKey(jsonObjectOfVisit.getLong("school_primary_key"));
                                balwadiVisitData.setSchoolCode(jsonObjectOfVisit.getString("school_code"));
                                balwadiVisitData.setProgramId(jsonObjectOfVisit.getString("program_bucket"));
                                balwadiVisitData.setProgramName(jsonObjectOfVisit.getString("program_name"));

                                balwadiVisitData.setVisitDate(jsonObjectOfVisit.getString("visit_date"));
                                balwadiVisitData.setVisitDuration(jsonObjectOfVisit.getString("visit_duration"));
                                balwadiVisitData.setTotalEnrolment(jsonObjectOfVisit.getString("total_enrollment_register"));
                                balwadiVisitData.setEnrolledChildren(jsonObjectOfVisit.getString("head_count_enrolled"));
                                balwadiVisitData.setNonEnrolledChildren(jsonObjectOfVisit.getString("head_count_non_enrolled"));
                                // For this program app_material_used is an integer flag, and the
                                // grouping answer comes from children_in_groups rather than from
                                // the level_wise_grouping key used by the other program.
                                balwadiVisitData.setIsTLMUsed(jsonObjectOfVisit.getInt("app_material_used"));
                                balwadiVisitData.setChildEngaged(jsonObjectOfVisit.getInt("student_engaged_activities"));
                                balwadiVisitData.setChildDivided(jsonObjectOfVisit.getInt("children_in_groups"));
                                balwadiVisitData.setMeetFamilyMembers(jsonObjectOfVisit.getInt("met_family_members"));
                                if (jsonObjectOfVisit.getString("total_family_members_met") != null) {
                                    balwadiVisitData.setTotalFamilyMembers(jsonObjectOfVisit.getString("total_family_members_met"));
                                }

                                balwadiVisitData.setSyncStatus(1);
                                balwadiVisitData.setIsDeleted(0);
                                balwadiVisitData.setVisiterName(jsonObjectOfVisit.getString("user_name"));
                                balwadiVisitData.setUserType(jsonObjectOfVisit.getString("user_type"));

                                db.addBalwadiVisitFromServer(balwadiVisitData);
                            }
                        }
                    } else {
                        Log.d(TAG, "Inside jsonBRGVisitData is null");
                    }

                    if (jsonScienceVisitData != null) {
                        Log.d(TAG, "Inside jsonScienceVisitData is not null");
                        for (int i = 0; i < jsonScienceVisitData.length(); i++) {
                            JSONObject jsonObjectOfScienceVisit = jsonScienceVisitData.getJSONObject(i);
                            ScienceVisit scienceVisit = new ScienceVisit();
                            scienceVisit.setVisitId(jsonObjectOfScienceVisit.getInt("app_local_id"));

                            scienceVisit.setVisiterName(jsonObjectOfScienceVisit.getString("user_name"));
                            scienceVisit.setSchoolId(jsonObjectOfScienceVisit.getString("school_id"));
                            scienceVisit.setSchoolPrimaryKey(jsonObjectOfScienceVisit.getInt("school_primary_key"));
                            scienceVisit.setSchoolCode(jsonObjectOfScienceVisit.getString("school_code"));
                            scienceVisit.setProgramId(jsonObjectOfScienceVisit.getString("program_bucket"));
                            scienceVisit.setProgramName(jsonObjectOfScienceVisit.getString("program_name"));

                            scienceVisit.setVisitDate(jsonObjectOfScienceVisit.getString("visit_date"));
                            scienceVisit.setHeadCount(jsonObjectOfScienceVisit.getString("head_count"));
                            scienceVisit.setVisitDuration(jsonObjectOfScienceVisit.getString("duration"));
                            scienceVisit.setVisitDay(jsonObjectOfScienceVisit.getString("visit_camp_day"));
                            scienceVisit.setModelDisplayed(jsonObjectOfScienceVisit.getString("model_displayed"));
                            scienceVisit.setModelUsed(jsonObjectOfScienceVisit.getString("model_used"));

                            //activity code
                            try {
                                JSONObject activityCodeObject = new JSONObject(jsonObjectOfScienceVisit.getString("activity_code"));
                                scienceVisit.setMindMapping(activityCodeObject.getString("mind_mapping"));
                                scienceVisit.setDiscussionOnTopic(activityCodeObject.getString("discussion_on_topic"));
                                scienceVisit.setModelMaking(activityCodeObject.getString("model_making"));
                                scienceVisit.setObservation(activityCodeObject.getString("observation"));
                                scienceVisit.setPresentation(activityCodeObject.getString("presentation"));
                                scienceVisit.setRolePlay(activityCodeObject.getString("role_play"));
                                scienceVisit.setReadingMaterial(activityCodeObject.getString("reading_material"));
                                scienceVisit.setDrawing(activityCodeObject.getString("drawing"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // activity_mode uses the same eight keys as activity_code and fills
                            // the matching IfYes fields. Its own try means a bad mode block does
                            // not undo the code fields already set above.
                            try {
                                JSONObject activityModeObject = new JSONObject(jsonObjectOfScienceVisit.getString("activity_mode"));
                                scienceVisit.setMindMappingIfYes(activityModeObject.getString("mind_mapping"));
                                scienceVisit.setDiscussionOnTopicIfYes(activityModeObject.getString("discussion_on_topic"));
                                scienceVisit.setModelMakingIfYes(activityModeObject.getString("model_making"));
                                scienceVisit.setObservationIfYes(activityModeObject.getString("observation"));
                                scienceVisit.setPresentationIfYes(activityModeObject.getString("presentation"));
                                scienceVisit.setRolePlayIfYes(activityModeObject.getString("role_play"));
                                scienceVisit.setReadingMaterialIfYes(activityModeObject.getString("reading_material"));
                                scienceVisit.setDrawingIfYes(activityModeObject.getString("drawing"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            scienceVisit.setNotebooksChecked(jsonObjectOfScienceVisit.getString("notebooks_checked"));
                            scienceVisit.setNotebooksMaintained(jsonObjectOfScienceVisit.getString("notebooks_maintained"));
                            scienceVisit.setGovtTeacherResponse(jsonObjectOfScienceVisit.getString("govt_teacher_response"));

                            scienceVisit.setVisitServerId(jsonObjectOfScienceVisit.getLong("visit_id"));
                            scienceVisit.setSyncStatus(1);
                            scienceVisit.setIsDeleted(0);

                            db.addScienceVisit(scienceVisit);
                        }
                    } else {
                        Log.d(TAG, "Inside jsonScienceVisitData is null");
                    }

                    // Upper primary visits store grouping_done as the learning-level answer and
                    // grouped_activities as the activity list. Among the remaining keys only
                    // geo_location and class_word_wall are optional; every other key is required.
                    if (jsonUpperPrimaryVisitData != null) {
                        Log.d(TAG, "Inside jsonUpperPrimaryVisitData is not null");
                        for (int i = 0; i < jsonUpperPrimaryVisitData.length(); i++) {
                            JSONObject jsonObjectOfUpperPrimaryVisit = jsonUpperPrimaryVisitData.getJSONObject(i);
                            UpperPrimaryVisitData upperPrimaryVisitData = new UpperPrimaryVisitData();

                            upperPrimaryVisitData.setVisitId(jsonObjectOfUpperPrimaryVisit.getInt("app_local_id"));
                            upperPrimaryVisitData.setSchoolId(jsonObjectOfUpperPrimaryVisit.getString("school_id"));
                            upperPrimaryVisitData.setSchoolPrimaryKey(jsonObjectOfUpperPrimaryVisit.getInt("school_primary_key"));
                            upperPrimaryVisitData.setSchoolCode(jsonObjectOfUpperPrimaryVisit.getString("school_code"));
                            upperPrimaryVisitData.setProgramId(jsonObjectOfUpperPrimaryVisit.getString("program_bucket"));
                            upperPrimaryVisitData.setProgramName(jsonObjectOfUpperPrimaryVisit.getString("program_name"));

                            upperPrimaryVisitData.setVisitSubject(jsonObjectOfUpperPrimaryVisit.getString("subject"));
                            upperPrimaryVisitData.setVisitDate(jsonObjectOfUpperPrimaryVisit.getString("visit_date"));

                            upperPrimaryVisitData.setVisitDuration(jsonObjectOfUpperPrimaryVisit.getString("visit_duration"));
                            upperPrimaryVisitData.setVisitCampDay(jsonObjectOfUpperPrimaryVisit.getString("visit_camp_day"));
                            upperPrimaryVisitData.setVisitAttendance(jsonObjectOfUpperPrimaryVisit.getString("total_attendance"));
                            upperPrimaryVisitData.setVisitVolunteer(jsonObjectOfUpperPrimaryVisit.getString("visit_volunteers"));

                            upperPrimaryVisitData.setVisitAppMaterial(jsonObjectOfUpperPrimaryVisit.getString("app_material_used"));
                            upperPrimaryVisitData.setVisitActivities(jsonObjectOfUpperPrimaryVisit.getString("grouped_activities"));

                            upperPrimaryVisitData.setVisitLearningLevel(jsonObjectOfUpperPrimaryVisit.getString("grouping_done"));

                            upperPrimaryVisitData.setVisitEngaged(jsonObjectOfUpperPrimaryVisit.getString("children_engaged"));
                            upperPrimaryVisitData.setVisitLessonPlan(jsonObjectOfUpperPrimaryVisit.getString("class_run_lp"));
                            if (!jsonObjectOfUpperPrimaryVisit.isNull("geo_location")) {
                                JSONObject jsonVisitGeoLocation = jsonObjectOfUpperPrimaryVisit.getJSONObject("geo_location");
                                upperPrimaryVisitData.setVisitLongitude(jsonVisitGeoLocation.getString("long"));
                                upperPrimaryVisitData.setVisitLatitude(jsonVisitGeoLocation.getString("lat"));
                            }
                            upperPrimaryVisitData.setVisitComments(jsonObjectOfUpperPrimaryVisit.getString("comments"));
                            upperPrimaryVisitData.setVisitImgUrl(jsonObjectOfUpperPrimaryVisit.getString("visit_images"));

                            upperPrimaryVisitData.setVisiterName(jsonObjectOfUpperPrimaryVisit.getString("user_name"));
                            upperPrimaryVisitData.setVisitServerId(jsonObjectOfUpperPrimaryVisit.getLong("visit_id"));

                            if (jsonObjectOfUpperPrimaryVisit.has("class_word_wall") && !jsonObjectOfUpperPrimaryVisit.isNull("class_word_wall")) {
                                upperPrimaryVisitData.setVisitWordWallUsed(jsonObjectOfUpperPrimaryVisit.getString("class_word_wall"));
                            }
                            upperPrimaryVisitData.setSyncStatus(1);
                            upperPrimaryVisitData.setIsDeleted(0);

                            db.addUpperPrimaryVisitFromServer(upperPrimaryVisitData);
                        }
                    } else {
                        Log.d(TAG, "Inside jsonUpperPrimaryVisitData is null");
                    }


                    // Read-plus visits add the resource-group answers on class conduct, knowledge,
                    // documentation, questioning and focus to the usual visit fields.
                    // visit_criteria is guarded by has, while camps_observed is read with
                    // getString and so is required.
                    if (jsonRIPlusVisitData != null) {
                        Log.d(TAG, "Inside jsonRIPlusVisitData is not null");
                        for (int i = 0; i < jsonRIPlusVisitData.length(); i++) {
                            JSONObject jsonObjectOfRIPlusVisit = jsonRIPlusVisitData.getJSONObject(i);
                            RIPlusVisitData riPlusVisitData = new RIPlusVisitData();

                            riPlusVisitData.setVisitId(jsonObjectOfRIPlusVisit.getInt("app_local_id"));
                            riPlusVisitData.setVisiterName(jsonObjectOfRIPlusVisit.getString("user_name"));
                            riPlusVisitData.setSchoolId(jsonObjectOfRIPlusVisit.getString("school_id"));

                            riPlusVisitData.setSchoolPrimaryKey(jsonObjectOfRIPlusVisit.getInt("school_primary_key"));
                            riPlusVisitData.setSchoolCode(jsonObjectOfRIPlusVisit.getString("school_code"));


                            riPlusVisitData.setProgramId(jsonObjectOfRIPlusVisit.getString("program_bucket"));
                            riPlusVisitData.setProgramName(jsonObjectOfRIPlusVisit.getString("program_name"));


                            riPlusVisitData.setVisitDate(jsonObjectOfRIPlusVisit.getString("visit_date"));
                            riPlusVisitData.setTlmAvailable(jsonObjectOfRIPlusVisit.getString("app_material_used"));
                            riPlusVisitData.setConductingClass(jsonObjectOfRIPlusVisit.getString("brg_conduct"));
                            riPlusVisitData.setEngagedActivity(jsonObjectOfRIPlusVisit.getString("children_engaged"));
                            riPlusVisitData.setContentKnowledge(jsonObjectOfRIPlusVisit.getString("crl_knowledge"));

                            riPlusVisitData.setProgressChildDoc(jsonObjectOfRIPlusVisit.getString("brg_document"));
                            riPlusVisitData.setGroupsEngaged(jsonObjectOfRIPlusVisit.getString("brg_asking_questions"));
                            riPlusVisitData.setAreaOfFocus(jsonObjectOfRIPlusVisit.getString("brg_focus"));
                            if (jsonObjectOfRIPlusVisit.getString("camps_observed") != null) {
                                riPlusVisitData.setCampObserve(jsonObjectOfRIPlusVisit.getString("camps_observed"));
                            }


                            riPlusVisitData.setVisitDuration(jsonObjectOfRIPlusVisit.getString("visit_duration"));
                            riPlusVisitData.setVisitCampDay(jsonObjectOfRIPlusVisit.getString("visit_camp_day"));
                            riPlusVisitData.setVisitVolunteer(jsonObjectOfRIPlusVisit.getString("visit_volunteers"));

                            if (jsonObjectOfRIPlusVisit.has("visit_criteria") && jsonObjectOfRIPlusVisit.getString("visit_criteria") != null) {
                                riPlusVisitData.setVisitCriteria(jsonObjectOfRIPlusVisit.getString("visit_criteria"));
                            }

                            riPlusVisitData.setVisitAttendance(jsonObjectOfRIPlusVisit.getString("total_attendance"));
                            riPlusVisitData.setVisitComments(jsonObjectOfRIPlusVisit.getString("comments"));
                            riPlusVisitData.setVisitImgUrl(jsonObjectOfRIPlusVisit.getString("visit_images"));

                            if (!jsonObjectOfRIPlusVisit.isNull("geo_location")) {
                                JSONObject jsonVisitGeoLocation = jsonObjectOfRIPlusVisit.getJSONObject("geo_location");
                                riPlusVisitData.setVisitLongitude(jsonVisitGeoLocation.getString("long"));
                                riPlusVisitData.setVisitLatitude(jsonVisitGeoLocation.getString("lat"));
                            }

                            riPlusVisitData.setVisitServerId(jsonObjectOfRIPlusVisit.getLong("visit_id"));
                            riPlusVisitData.setSyncStatus(1);
                            riPlusVisitData.setIsDeleted(0);

                            db.addRIPlusVisitFromServer(riPlusVisitData);
                        }
                    } else {
                        Log.d(TAG, "Inside jsonRIPlusVisitData is null");
                    }


                    if (jsonScienceFairVisitData != null) {
                        Log.d(TAG, "Inside jsonScienceFairData is not null");
                        for (int i = 0; i < jsonScienceFairVisitData.length(); i++) {
                            JSONObject jsonObjectOfScienceFairVisit = jsonScienceFairVisitData.getJSONObject(i);
                            ScienceFairVisitData scienceFairVisitData = new ScienceFairVisitData();

                            // Science fair rows take their server id from the id key and, unlike
                            // the other visit types, get no local id from the reply.
                            scienceFairVisitData.setSciecneFairServerid(jsonObjectOfScienceFairVisit.getInt("id"));

                            scienceFairVisitData.setVisiterName(jsonObjectOfScienceFairVisit.getString("user_name"));
                            scienceFairVisitData.setSchoolId(jsonObjectOfScienceFairVisit.getString("school_id"));
                            scienceFairVisitData.setSchoolPrimaryKey(jsonObjectOfScienceFairVisit.getInt("school_primary_key"));
                            scienceFairVisitData.setSchoolCode(jsonObjectOfScienceFairVisit.getString("school_code"));


                            scienceFairVisitData.setProgramId(jsonObjectOfScienceFairVisit.getString("program_bucket"));
                            scienceFairVisitData.setProgramName(jsonObjectOfScienceFairVisit.getString("program_name"));
                            scienceFairVisitData.setScienceFairVisitDate(jsonObjectOfScienceFairVisit.getString("visit_date"));
                            scienceFairVisitData.setScienceFairActivity(jsonObjectOfScienceFairVisit.getString("syllabus_model"));
                            scienceFairVisitData.setScienceFairSubActivity(jsonObjectOfScienceFairVisit.getString("activity"));
                            scienceFairVisitData.setScienceFairBalVmCount(jsonObjectOfScienceFairVisit.getString("bal_vm_count"));
                            scienceFairVisitData.setScienceFairVisitDuration(jsonObjectOfScienceFairVisit.getString("duration"));
                            scienceFairVisitData.setScienceFairCountVisitors(jsonObjectOfScienceFairVisit.getString("visitor_count"));
                            scienceFairVisitData.setSyncStatus(1);
                            scienceFairVisitData.setIsDeleted(0);

                            db.addScienceFairVist(scienceFairVisitData);
                        }
                    } else {
                        Log.d(TAG, "Inside jsonScienceFairData is null");
                    }


                    if (jsonOPGCVisitData != null) {
                        Log.d(TAG, "Inside jsonScienceFairData is not null");
                        for (int i = 0; i < jsonOPGCVisitData.length(); i++) {
                            // Each entry here has its own try, so one bad entry is printed and
                            // skipped while the loop goes on. In the other visit loops a bad entry
                            // ends the whole resync at that point.
                            try {
                                JSONObject jsonObjectOfOPGCVisit = jsonOPGCVisitData.getJSONObject(i);
                                OPGCData opgcData = new OPGCData();

                                opgcData.setId((jsonObjectOfOPGCVisit.getString("app_local_id")));
                                opgcData.setOpgc_server_id(jsonObjectOfOPGCVisit.getString("visit_id"));
                                opgcData.setBucket(jsonObjectOfOPGCVisit.getString("program_bucket"));
                                opgcData.setProgramName(jsonObjectOfOPGCVisit.getString("program_name"));

                                opgcData.setSchoolid(jsonObjectOfOPGCVisit.getString("school_id"));
                                opgcData.setSchoolcode(jsonObjectOfOPGCVisit.getString("school_code"));
                                opgcData.setSchoolPrimaryKey(jsonObjectOfOPGCVisit.getString("school_primary_key") + "");
                                opgcData.setClassGroup(jsonObjectOfOPGCVisit.getString("class_group"));
                                opgcData.setAttendance(jsonObjectOfOPGCVisit.getString("total_attendance"));
                                opgcData.setDonor(jsonObjectOfOPGCVisit.getString("donor"));
                                opgcData.setTeacher_present(jsonObjectOfOPGCVisit.getString("teacher_present"));
                                opgcData.setApp_material_used(jsonObjectOfOPGCVisit.getString("app_material_used"));
                                opgcData.setGrouping_done(jsonObjectOfOPGCVisit.getString("grouping_done"));
                                opgcData.setActivities_per_learining_level(jsonObjectOfOPGCVisit.getString("activities_per_learning_level"));
                                opgcData.setChildren_engaged(jsonObjectOfOPGCVisit.getString("children_engaged"));
                                opgcData.setTeacher_support(jsonObjectOfOPGCVisit.getString("teacher_support"));
                                opgcData.setSyncStatus("1");
                                opgcData.setIsDeleted("0");
                                // createdDate is the device's current date when the resync runs,
                                // formatted year-month-day with the default locale, not a value
                                // from the server; visit_date still comes from the server.
                                opgcData.setCreatedDate(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
                                opgcData.setVisitDate(jsonObjectOfOPGCVisit.getString("visit_date"));
                                db.addOPGCVisit(opgcData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    } else {
                        Log.d(TAG, "Inside jsonScienceFairData is null");
                    }


                    // The last visit array is mapped with its own donor, subjects-observed and
                    // class-conducted answers. As with the general visits, geo_location may be
                    // null or absent and then no coordinates are stored.
                    if (jsonOTherVisitData != null) {
                        Log.d(TAG, "Inside jsonOtherVisitData is not null");
                        for (int i = 0; i < jsonOTherVisitData.length(); i++) {
                            JSONObject jsonObjectOfOtherVisit = jsonOTherVisitData.getJSONObject(i);
                            OtherPallonjiVisitData otherPallonjiVisitData = new OtherPallonjiVisitData();
                            otherPallonjiVisitData.setVisitId(jsonObjectOfOtherVisit.getInt("app_local_id"));
                            otherPallonjiVisitData.setSchoolId(jsonObjectOfOtherVisit.getString("school_id"));

                            otherPallonjiVisitData.setSchoolPrimaryKey(jsonObjectOfOtherVisit.getInt("school_primary_key"));
                            otherPallonjiVisitData.setSchoolCode(jsonObjectOfOtherVisit.getString("school_code"));

                            otherPallonjiVisitData.setProgramId(jsonObjectOfOtherVisit.getString("program_bucket"));
                            otherPallonjiVisitData.setProgramName(jsonObjectOfOtherVisit.getString("program_name"));

                            otherPallonjiVisitData.setVisitDonor(jsonObjectOfOtherVisit.getString("donor"));

                            otherPallonjiVisitData.setVisitDate(jsonObjectOfOtherVisit.getString("visit_date"));
                            otherPallonjiVisitData.setVisitDuration(jsonObjectOfOtherVisit.getString("visit_duration"));
                            otherPallonjiVisitData.setVisitAttendance(jsonObjectOfOtherVisit.getString("total_attendance"));
                            otherPallonjiVisitData.setVisitSubjectObserved(jsonObjectOfOtherVisit.getString("subjects_observed"));

                            otherPallonjiVisitData.setVisitTLMAvailable(jsonObjectOfOtherVisit.getString("app_material_used"));

                            otherPallonjiVisitData.setVisitClassConduct(jsonObjectOfOtherVisit.getString("class_conducted"));

                            otherPallonjiVisitData.setVisitChildrenEngaged(jsonObjectOfOtherVisit.getString("children_engaged"));
                            otherPallonjiVisitData.setVisitRequireSupport(jsonObjectOfOtherVisit.getString("teacher_support"));
                            if (!jsonObjectOfOtherVisit.isNull("geo_location")) {
                                JSONObject jsonVisitGeoLocation = jsonObjectOfOtherVisit.getJSONObject("geo_location");
                                otherPallonjiVisitData.setVisitLongitude(jsonVisitGeoLocation.getString("long"));
                                otherPallonjiVisitData.setVisitLatitude(jsonVisitGeoLocation.getString("lat"));
                            }
                            otherPallonjiVisitData.setVisitComments(jsonObjectOfOtherVisit.getString("comments"));

                            otherPallonjiVisitData.setVisitImgUrl(jsonObjectOfOtherVisit.getString("visit_images"));

                            otherPallonjiVisitData.setVisiterName(jsonObjectOfOtherVisit.getString("user_name"));
                            otherPallonjiVisitData.setVisitServerId(jsonObjectOfOtherVisit.getLong("visit_id"));

                            otherPallonjiVisitData.setSyncStatus(1);
                            otherPallonjiVisitData.setIsDeleted(0);

                            db.addOtherVisitFromServer(otherPallonjiVisitData);
                        }
                    } else {
                        Log.d(TAG, "Inside jsonVisitData is null");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                dismissProgressDialog();

                // An existing program bucket table sends the user straight to the drawer;
                // otherwise addBucketProgramDonorSubjectList fetches the master lists and decides
                // the next screen itself.
                if (db.tableExistsBucket()) {
                    Log.d(TAG, "Table Exists");
                    Intent intent = new Intent(SignInActivity.this, NavigationDrawerActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    addBucketProgramDonorSubjectList();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }


    /**
     * First step of the full resync: posts the id under userid, expects an array whose first
     * object holds campdaydata, inserts one camp-day row per element and then calls
     * resyncMessageData with the same id. The failure callbacks hide the dialog and show a
     * snackbar; a JSON error is only printed.
     */
    public void resyncUserData(final String userId) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        AsyncHttpService.post(Constants.RESYNC_USER_DATA, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

                try {

                    JSONObject jsonObject = (JSONObject) response.get(0);
                    JSONArray jsonDay = jsonObject.getJSONArray("campdaydata");
                    if (jsonDay != null) {
                        Log.d(TAG, "Inside jsonSchoolData is not null");
                        for (int i = 0; i < jsonDay.length(); i++) {
                            JSONObject jsonObjectOfDay = jsonDay.getJSONObject(i);
                            DayData dayData = new DayData();
                            dayData.setCampDay(jsonObjectOfDay.getString("campday"));
                            dayData.setDate(jsonObjectOfDay.getString("date_sch"));
                            dayData.setChildrensNo(jsonObjectOfDay.getString("childrenstargeted"));
                            dayData.setSchoolId(jsonObjectOfDay.getString("schoolid"));
                            dayData.setSchoolCode(jsonObjectOfDay.getString("schoolcode"));
                            dayData.setVolunteersNo(jsonObjectOfDay.getString("volunteers_targeted"));
                            // Camp days restored from the server are flagged synced and not
                            // deleted, both as strings in this model.
                            dayData.setSyncStatus("1");
                            dayData.setDayIsDeleted("0");
                            db.addCampDay(dayData);
                        }
                    } else {
                        Log.d(TAG, "Inside jsonDayData is null");
                    }
                    // The next step is started inside the try, so a JSON error in the camp days
                    // stops the chain before messages, tests and visits are fetched.
                    resyncMessageData(userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
                final Snackbar snackBar = Snackbar.make(parentLayout, "Something went wrong...", Snackbar.LENGTH_LONG);
                snackBar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackBar.dismiss();
                    }
                });
                snackBar.setActionTextColor(Color.CYAN);
                snackBar.show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                dismissProgressDialog();
                final Snackbar snackBar = Snackbar.make(parentLayout, "Something went wrong...", Snackbar.LENGTH_LONG);
                snackBar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackBar.dismiss();
                    }
                });
                snackBar.setActionTextColor(Color.CYAN);
                snackBar.show();
            }


        });


    }

    /**
     * Second step of the resync: posts user_id and expects a JSON array of chat rooms, each with a
     * messages array. Each room is inserted, its messages are linked to the new local room row,
     * and then the resyncUserTestVisitData task is started.
     */
    public void resyncMessageData(final String userId) {
        Log.d(TAG, "Inside resyncUserData for user : " + userId);
        showProgressDialog();
        RequestParams calltodownloaddata = new RequestParams();
        calltodownloaddata.put("user_id", userId);
        Log.d(TAG, "Inside params for user : " + calltodownloaddata.toString());
        AsyncHttpService.post(Constants.GET_MESSAGE_DATA, calltodownloaddata, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.d(TAG, "Success response syncing data from server: " + response);

                try {
                    Log.e("response data", response.toString());
                    for (int i = 0; i < response.length(); i++) {

                        JSONObject jsonObject = response.getJSONObject(i);

                        ChatRoomData chatRoomData = new ChatRoomData();

                        // The server sends these ids as text, parsed with Integer.parseInt. A
                        // non-numeric id throws NumberFormatException, the outer catch prints it,
                        // and the test and visit task is never started.
                        chatRoomData.setSchoolid(Integer.parseInt(jsonObject.getString("school_id")));
                        chatRoomData.setChatroomserverid(Integer.parseInt(jsonObject.getString("chat_room_id")));
                        chatRoomData.setUserid(Integer.parseInt(jsonObject.getString("user_id")));
                        // The room's creation time is the device's local time at resync, formatted
                        // year-month-day hour:minute:second on a 24-hour clock, not the server's
                        // creation time.
                        chatRoomData.setCreateAt(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

                        // addChatRoom returns the new local row id; the messages below are tied to
                        // this id rather than to chat_room_id from the server.
                        long chatRoomId = db.addChatRoom(chatRoomData);

                        JSONArray jsonArray = jsonObject.getJSONArray("messages");
                        for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                            JSONObject jsonObjectInside = jsonArray.getJSONObject(i1);
                            ChatMessageData chatMessageData = new ChatMessageData();

                            chatMessageData.setUserID(Integer.parseInt(jsonObjectInside.getString("user_id")));
                            // The long row id is turned into an int through its text form; a row
                            // id above 2147483647 would make parseInt throw, which the outer catch
                            // would swallow.
                            chatMessageData.setChatroomid(Integer.parseInt("" + chatRoomId));
                            chatMessageData.setMessageString(jsonObjectInside.getString("message"));
                            chatMessageData.setCreatedAT(jsonObjectInside.getString("created_at"));

                            String campDayString = jsonObjectInside.getString("camp_day");
                            // camp_day may be missing a number; any parse failure stores day 0
                            // instead of dropping the message. For example the text 3 stores 3,
                            // and the text abc stores 0.
                            try {
                                int campDay = Integer.parseInt(campDayString);
                                chatMessageData.setCampDay(campDay);
                            } catch (Exception e) {
                                chatMessageData.setCampDay(Integer.parseInt("0"));
                            }
                            // Messages from the server are saved as already read and already
                            // synced.
                            chatMessageData.setIsRead(1);
                            chatMessageData.setIsSync(1);
                            db.addMessage(chatMessageData);

                        }
                    }


                    // This names the AsyncTask class, not the method of the same name above. The
                    // task reads an uncompressed body over OkHttp and, on failure, signs the user
                    // out.
                    resyncUserTestVisitData testVisitSyncData = new resyncUserTestVisitData(getApplicationContext(), userId);

                    testVisitSyncData.execute();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
                final Snackbar snackBar = Snackbar.make(parentLayout, "Something went wrong...", Snackbar.LENGTH_LONG);
                snackBar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackBar.dismiss();
                    }
                });
                snackBar.setActionTextColor(Color.CYAN);
                snackBar.show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                dismissProgressDialog();
                final Snackbar snackBar = Snackbar.make(parentLayout, "Something went wrong...", Snackbar.LENGTH_LONG);
                snackBar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackBar.dismiss();
                    }
                });
                snackBar.setActionTextColor(Color.CYAN);
                snackBar.show();

            }


        });


    }

    /**
     * The dialog is built once, non-cancelable, and then reused. Calling show on a dialog that is
     * already showing just keeps it on screen, so overlapping callers do not stack dialogs.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(SignInActivity.this);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    /**
     * Dismisses only when the dialog exists and is showing, so extra calls, and calls before any
     * show, do nothing.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Loads states, districts and blocks with a GET and inserts them, swapping the form for the
     * wait screen first. After a successful HTTP reply, whether or not the parse succeeds, it
     * opens NavigationDrawerActivity and finishes. The task of the same name below inserts the
     * same lists but posts its request and opens Loading instead.
     */
    public void addStateDistrictBlocksInDatatabase() {
        Log.d(TAG, "Inside addStateDistrictBlocksInDatatabase");
        scrollView.setVisibility(View.GONE);
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        waitScreenLayout.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        AsyncHttpService.get(Constants.GET_STATE_DISTRICT_BLOCK, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                try {
                    JSONObject jsonObject = (JSONObject) response.get(0);
                    JSONArray jsonStateData = jsonObject.getJSONArray("statedata");
                    JSONArray jsonDistrictData = jsonObject.getJSONArray("districtdata");
                    JSONArray jsonBlockData = jsonObject.getJSONArray("blockdata");

                    // States carry StateId and StateName, districts point to their state through
                    // StateId, and blocks point to their district, and the three lists are
                    // inserted in that parent-first order.
                    if (jsonStateData != null) {
                        Log.d(TAG, "Inside jsonStateData is not null");
                        for (int i = 0; i < jsonStateData.length(); i++) {
                            JSONObject jsonObjectOfState = jsonStateData.getJSONObject(i);
                            State state = new State();
                            state.setStateId(jsonObjectOfState.getString("StateId"));
                            state.setStateName(jsonObjectOfState.getString("StateName"));
                            db.addState(state);
                        }
                    } else {
                        Log.d(TAG, "jsonStateData data is null");
                    }
                    if (jsonDistrictData != null) {
                        for (int i = 0; i < jsonDistrictData.length(); i++) {
                            JSONObject jsonObjectOfDistict = jsonDistrictData.getJSONObject(i);
                            District district = new District();
                            district.setStateId(jsonObjectOfDistict.getString("StateId"));
                            district.setDistrictId(jsonObjectOfDistict.getString("DistrictId"));
                            district.setDistrictName(jsonObjectOfDistict.getString("PrathamDistrictName"));
                            db.addDistricts(district);
                        }
                    } else {
                        Log.d(TAG, "Inside jsonDistrictData is null");
                    }

                    if (jsonBlockData != null) {
                        for (int i = 0; i < jsonBlockData.length(); i++) {
                            JSONObject jsonObjectOfBlock = jsonBlockData.getJSONObject(i);
                            Log.d(TAG, "Inside jsonObjectOfBlock : " + jsonObjectOfBlock);
                            Block block = new Block();
                            // The block's district key is Districtid with a lower-case i, unlike
                            // DistrictId in the district list. getString is case-sensitive, so
                            // each key must match the server's spelling exactly.
                            block.setDistrictId(jsonObjectOfBlock.getString("Districtid"));
                            block.setBlockId(jsonObjectOfBlock.getString("BlockId"));
                            block.setBlockName(jsonObjectOfBlock.getString("PrathamBlockName"));
                            db.addBlocks(block);
                        }
                    } else {
                        // Only the block branch reports a missing list to the user; gaps in the
                        // state and district lists are only logged.
                        dismissProgressDialog();
                        Snackbar.make(parentLayout, "Unable to fetch data...", Snackbar.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    dismissProgressDialog();
                    Snackbar.make(parentLayout, "Something went wrong...", Snackbar.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                // Runs after both the success and the catch path, so after a parse failure the
                // snackbar shows briefly and then the drawer opens.
                Intent intent = new Intent(SignInActivity.this, NavigationDrawerActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();

            }

            // Network or HTTP failures stop here: the dialog is dismissed and a snackbar is shown,
            // with no navigation, so the wait screen set up above stays visible.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
                final Snackbar snackBar = Snackbar.make(parentLayout, "Something went wrong...", Snackbar.LENGTH_LONG);
                snackBar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackBar.dismiss();
                    }
                });
                snackBar.setActionTextColor(Color.CYAN);
                snackBar.show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                dismissProgressDialog();
                final Snackbar snackBar = Snackbar.make(parentLayout, "Something went wrong...", Snackbar.LENGTH_LONG);
                snackBar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackBar.dismiss();
                    }
                });
                snackBar.setActionTextColor(Color.CYAN);
                snackBar.show();
            }


        });
    }

    /**
     * Registers this device for push messages: reads the FCM token stored under regId in a private
     * preferences file, builds a device_info JSON string and posts it with user_id taken from
     * userIDGlobal. regId is null when no token has been stored yet, and the reply is only logged.
     */
    public void sendFcmIDToServer() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0); // 0 - for private mode
        String regId = pref.getString("regId", null);

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        int version = Build.VERSION.SDK_INT;
        String versionRelease = Build.VERSION.RELEASE;
        String appVersion = "";
        try {
            // versionName comes from this package's manifest entry; if the lookup fails,
            // appVersion keeps its initial value and the request still goes out.
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // device_info is sent as one JSON string with the keys manufacturer, model, sdk holding
        // the numeric API level, os holding the release name, and app_version. A put failure is
        // printed and the keys added so far are kept.
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("manufacturer", manufacturer);
            deviceInfo.put("model", model);
            deviceInfo.put("sdk", version);
            deviceInfo.put("os", versionRelease);
            deviceInfo.put("app_version", appVersion);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams();
        params.put("user_id", userIDGlobal);
        params.put("fcm_id", regId);
        params.put("device_info", deviceInfo.toString());
        Log.d("check my request", params.toString());

        AsyncHttpService.post(Constants.SEND_TOKEN_TO_SERVER, params, new JsonHttpResponseHandler() {


            // Success only logs the first element of the reply; an empty array throws
            // JSONException, which is printed.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                try {
                    JSONObject jsonObject = (JSONObject) response.get(0);
                    Log.e("sendFCMIDtoSEVRER", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // The JSON failure overload only logs, while the text overload below also dismisses
            // the shared dialog and shows a snackbar, so the two kinds of failure look different
            // to the user.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                dismissProgressDialog();
                final Snackbar snackBar = Snackbar.make(parentLayout, "Something went wrong...", Snackbar.LENGTH_LONG);
                snackBar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackBar.dismiss();
                    }
                });
                snackBar.setActionTextColor(Color.CYAN);
                snackBar.show();
            }


        });
    }


    /**
     * Older sign-in task: posts post_value_service to post_url_service through Connection on a
     * background thread, then on the UI thread reads the first object of the reply. When msg is
     * success it stores the profile and preferences and starts resyncUserData. signIn starts
     * Login_V2 rather than this task.
     */
    public class login extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            try {
                Connection con = new Connection();
                // The body lands in the shared response field; AsyncTask makes the write in
                // doInBackground visible to onPostExecute, which reads it on the UI thread.
                response = con.getJsonObjectViaPostCall(post_value_service, post_url_service);
                Log.d(TAG, "Sign in response : " + response);
            } catch (Exception e) {
                // Exceptions are swallowed and response keeps its previous value; when nothing was
                // stored before it is still null, and onPostExecute shows the no-internet message.
                e.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (response != null) {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String msg = jsonObject.getString("msg");
                    // msg is compared ignoring case, so Success and SUCCESS both count. Any other
                    // value leads to the mismatch snackbar; a missing key throws and ends in the
                    // silent catch at the bottom.
                    if (msg.equalsIgnoreCase("success")) {
                        UserProfile userProfile = new UserProfile();
                        userProfile.setUserName(jsonObject.getString("username"));
                        userProfile.setUserAge(jsonObject.getString("Age"));
                        userProfile.setUserGender(jsonObject.getString("Gender"));
                        userProfile.setUserState(jsonObject.getString("state"));
                        userProfile.setUserAge(jsonObject.getString("Age"));
                        userProfile.setPersonnelType(jsonObject.getString("Personnel_Type"));
                        userProfile.setUserMobile(jsonObject.getString("Mobile_number"));
                        // Sate_Code and the capitalised keys are read exactly as spelled here. A
                        // missing one throws before the preferences are written, and the outer
                        // catch swallows it.
                        userProfile.setStateCode(jsonObject.getString("Sate_Code"));
                        userProfile.setProfilepassword(jsonObject.getString("password"));
                        db.addUserProfile(userProfile);


                        progressBar.setVisibility(View.GONE);
                        // The token and user fields are written only after the profile row, so a
                        // failure in the profile keys leaves the preferences untouched.
                        pref.setUserToken("loggedIn");
                        pref.setUniqueid(jsonObject.getString("userid"));
                        pref.setState(jsonObject.getString("state"));
                        pref.setName(jsonObject.getString("username"));
                        pref.setMobile(jsonObject.getString("Mobile_number"));
                        pref.setPersonnelType(jsonObject.getString("Personnel_Type"));
                        Snackbar snackbar = Snackbar.make(parentLayout, "Successfully Logged In", Snackbar.LENGTH_LONG);
                        snackbar.setActionTextColor(Color.CYAN);
                        snackbar.show();
                        String uniqueID = jsonObject.getString("userid");
                        if (uniqueID != null) {
                            userIDGlobal = uniqueID;


                            // Starts the resync chain: camp days, then messages, then the test and
                            // visit task.
                            resyncUserData(uniqueID);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        final Snackbar snackBar = Snackbar.make(parentLayout, "Mobile Number and password did not match", Snackbar.LENGTH_LONG);
                        snackBar.setAction("RETRY", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackBar.dismiss();
                            }
                        });
                        snackBar.setActionTextColor(Color.CYAN);
                        snackBar.show();
                    }
                } else {
                    dismissProgressDialog();
                    progressBar.setVisibility(View.GONE);
                    final Snackbar snackBar = Snackbar.make(parentLayout, "No internet connection!!!", Snackbar.LENGTH_LONG);
                    snackBar.setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackBar.dismiss();
                        }
                    });
                    snackBar.setActionTextColor(Color.CYAN);
                    snackBar.show();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }


    /**
     * Background variant of the state, district and block load: shows the shared dialog, posts
     * post_value_service to GET_STATE_DISTRICT_BLOCK and inserts the three lists off the UI
     * thread. onPostExecute then dismisses the dialog, posts the FCM token and opens Loading.
     * addBucketProgramDonorSubjectList starts it when db.tableExists() is false.
     */
    public class addStateDistrictBlocksInDatatabase extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }


        @Override
        protected String doInBackground(String... params) {
            try {
                Connection con = new Connection();
                // The body sent is post_value_service, the mobile and password form text left by
                // the last sign-in, posted to the fixed constant.
                response = con.getJsonObjectViaPostCall(post_value_service, Constants.GET_STATE_DISTRICT_BLOCK);

                // The reply has the same shape as in the GET handler: an array whose first object
                // holds statedata, districtdata and blockdata, all three required.
                JSONArray jsonArray = new JSONArray(response);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                JSONArray jsonStateData = jsonObject.getJSONArray("statedata");
                JSONArray jsonDistrictData = jsonObject.getJSONArray("districtdata");
                JSONArray jsonBlockData = jsonObject.getJSONArray("blockdata");

                if (jsonStateData != null) {

                    for (int i = 0; i < jsonStateData.length(); i++) {
                        JSONObject jsonObjectOfState = jsonStateData.getJSONObject(i);
                        State state = new State();
                        state.setStateId(jsonObjectOfState.getString("StateId"));
                        state.setStateName(jsonObjectOfState.getString("StateName"));
                        db.addState(state);
                    }
                } else {
                    Log.d(TAG, "jsonStateData data is null");
                }

                if (jsonDistrictData != null) {
                    for (int i = 0; i < jsonDistrictData.length(); i++) {
                        JSONObject jsonObjectOfDistict = jsonDistrictData.getJSONObject(i);
                        District district = new District();
                        district.setStateId(jsonObjectOfDistict.getString("StateId"));
                        district.setDistrictId(jsonObjectOfDistict.getString("DistrictId"));
                        district.setDistrictName(jsonObjectOfDistict.getString("PrathamDistrictName"));
                        db.addDistricts(district);
                    }
                } else {
                    Log.d(TAG, "Inside jsonDistrictData is null");
                }

                if (jsonBlockData != null) {
                    for (int i = 0; i < jsonBlockData.length(); i++) {
                        JSONObject jsonObjectOfBlock = jsonBlockData.getJSONObject(i);
                        Block block = new Block();
                        block.setDistrictId(jsonObjectOfBlock.getString("Districtid"));
                        block.setBlockId(jsonObjectOfBlock.getString("BlockId"));
                        block.setBlockName(jsonObjectOfBlock.getString("PrathamBlockName"));
                        db.addBlocks(block);
                    }
                } else {
                    Log.d(TAG, "jsonBlockData data is null");
                }


            } catch (JSONException e) {
                e.printStackTrace();
                dismissProgressDialog();
                final Snackbar snackBar = Snackbar.make(parentLayout, "Something went wrong...", Snackbar.LENGTH_LONG);
                snackBar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackBar.dismiss();
                    }
                });
                snackBar.setActionTextColor(Color.CYAN);
                snackBar.show();
            }

            return null;
        }

        /**
         * Runs after doInBackground whether or not the parse succeeded, since both cases return
         * null, so the user always moves on to Loading, with the FCM token posted first.
         */
        @Override
        protected void onPostExecute(String result) {
            dismissProgressDialog();
            sendFcmIDToServer();
            Intent intent = new Intent(SignInActivity.this, Loading.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();

        }
    }


    /**
     * Current sign-in task. doInBackground posts the form with OkHttp, parses the reply and writes
     * the profile, programs, languages and preferences, returning SUCCESS, FAIL or FAILURE;
     * onPostExecute turns that word into UI. The user and password come from the constructor, not
     * from the fields.
     */
    private class Login_V2 extends AsyncTask<String, String, String> {

        Context context;
        /**
         * A plain OkHttpClient keeps OkHttp's default connect, read and write timeouts of ten
         * seconds each, shorter than the forty seconds set on the resync task's client.
         */
        OkHttpClient okHttpClient = new OkHttpClient();
        String SERVER = Constants.SIGN_IN_API_V2;
        String pass, user;

        public Login_V2(Context context, String mobileNumberString, String passwordString) {
            this.context = context;
            this.user = mobileNumberString;
            this.pass = passwordString;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... Strings) {
            // Rewritten here so the later state, district and block task can post the same form
            // text.
            post_value_service = "mobile_number=" + user + "&password=" + pass;

            FormBody formBody = new FormBody.Builder()
                    .add("mobile_number", user)
                    .add("password", pass)
                    .build();
            Request request = new Request.Builder()
                    .removeHeader("Content-Encoding")
                    .url(SERVER)
                    .post(formBody)
                    .build();
            String json = null;
            try {
                Response response = okHttpClient.newCall(request).execute();
                // A non-2xx status closes the body to free the connection and returns FAILURE,
                // which onPostExecute reports as a generic error.
                if (!response.isSuccessful()) {
                    response.body().close();
                    return "FAILURE";
                }
                // string reads the whole body into memory and closes it; json is declared outside
                // the try so the catch blocks can log whatever arrived.
                json = response.body().string();

                JSONObject jsonObject = new JSONObject(json);
                // A status of success carries on, fail means wrong credentials and returns FAIL,
                // and any other status returns FAILURE. A reply without status throws
                // JSONException and is logged to file.
                if (jsonObject.getString("status").equals("success")) {
                    JSONObject jsonUserProfile = jsonObject.optJSONObject("user_profile");
                    UserProfile userProfile = new UserProfile();
                    // Every profile field is a required string from user_profile; the stored
                    // password is the one typed, and the state code comes from activationCode.
                    userProfile.setUserId(jsonUserProfile.getString("user_id"));
                    userProfile.setUserName(jsonUserProfile.getString("name"));
                    userProfile.setUserAge(jsonUserProfile.getString("age"));
                    userProfile.setUserGender(jsonUserProfile.getString("gender"));
                    userProfile.setUserState(jsonUserProfile.getString("state"));
                    userProfile.setUserStateId(jsonUserProfile.getString("state_id"));
                    userProfile.setPersonnelType(jsonUserProfile.getString("personnel_type"));
                    userProfile.setPersonnelTypeID(jsonUserProfile.getString("personnel_type_id"));
                    userProfile.setUserMobile(jsonUserProfile.getString("mobile_number"));
                    userProfile.setStateCode(jsonUserProfile.getString("activationCode"));
                    userProfile.setProfileLanguage(jsonUserProfile.getString("preferred_language_id"));
                    userProfile.setProfilepassword(pass);
                    db.addUserProfile(userProfile);

                    // Each program element carries ProgramId, program, alloted and group_ids, all
                    // required; the profile row has already been written when a bad element throws
                    // here.
                    JSONArray jsonArrayProgram = jsonObject.optJSONArray("program");

                    for (int i = 0; i < jsonArrayProgram.length(); i++) {
                        JSONObject jsonObject1 = jsonArrayProgram.optJSONObject(i);
                        ProgramName name = new ProgramName();

                        name.setProgramId(jsonObject1.getString("ProgramId"));
                        name.setProgramName(jsonObject1.getString("program"));
                        name.setProgramAlloted(jsonObject1.getString("alloted"));
                        name.setGroupIds(jsonObject1.getString("group_ids"));

                        db.addProgram(name);
                    }
                    // inserting language details

                    if(jsonObject.has("language")) {
                        JSONArray jsonArrayLanguage = jsonObject.optJSONArray("language");
                        for (int i=0; i<jsonArrayLanguage.length(); i++) {
                            JSONObject jsonObject1 = jsonArrayLanguage.getJSONObject(i);
                            String id = jsonObject1.getString("id");
                            String name = jsonObject1.getString("name");
                            db.insertLanguage(id, name);

                        }
                    }

                    // Preferences and userIDGlobal are written last, after every insert, so a
                    // parse failure above leaves the token unset; userIDGlobal is what
                    // sendFcmIDToServer posts later.
                    pref.setUserToken("loggedIn");
                    pref.setUniqueid(jsonUserProfile.getString("user_id"));
                    userIDGlobal = jsonUserProfile.getString("user_id");
                    pref.setState(jsonUserProfile.getString("state"));
                    pref.setStateId(jsonUserProfile.getString("state_id"));
                    pref.setName(jsonUserProfile.getString("name"));
                    pref.setMobile(jsonUserProfile.getString("mobile_number"));
                    pref.setPersonnelType(jsonUserProfile.getString("personnel_type"));
                    pref.setPersonnelTypeID(jsonUserProfile.getString("personnel_type_id"));
                    Snackbar snackbar = Snackbar.make(parentLayout, "Successfully Logged In", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.CYAN);
                    snackbar.show();
                    getApplicationContext().getSharedPreferences("ah_firebase", 0).getString("regId", null);
                    return "SUCCESS";

                } else if (jsonObject.getString("status").equals("fail")) {
                    return "FAIL";
                } else {
                    return "FAILURE";
                }

            } catch (IOException e) {
                e.printStackTrace();
                String userdet = "Mobile No = " + user;
                String data = "\nLogin Request Data => " + userdet + "\n Login Response Data => " + json + "\n Login Crashlytics => " + e.getMessage();
                FileHandling.saveLoginExceptions(data, context);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                String userdet = "Mobile No = " + user;
                String data = "\nLogin Request Data => " + userdet + "\n Login Response Data => " + json + "\n Login Crashlytics => " + jsonException.getMessage();
                FileHandling.saveLoginExceptions(data, context);

            }
            return "FAILURE";
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);
            Log.d("message", msg);
            // FAIL shows the invalid-credentials message; FAILURE and anything else show the
            // generic one. Both failure branches re-enable the button, hide the progress bar and
            // clear the token.
            if (msg.equals("FAIL")) {
                signIn.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                pref.setUserToken(null);
                Toast.makeText(context, "Username or password is invalid", Toast.LENGTH_LONG).show();
            } else if (msg.equals("SUCCESS")) {
                progressBar.setVisibility(View.GONE);
                // The master lists (programs, donors, subjects, then states, districts and
                // blocks) are fetched first; the end of that chain opens Loading.
                addBucketProgramDonorSubjectList();
            } else {
                signIn.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                pref.setUserToken(null);
                Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * OkHttp version of the user's test and visit resync, started by resyncMessageData: posts
     * user, parses an uncompressed JSON object, inserts schools, tests, students and visits off
     * the UI thread, and returns SUCCESS or FAILURE. onPostExecute signs the user out on FAILURE;
     * otherwise it opens the drawer or fetches the master lists.
     */
    private class resyncUserTestVisitData extends AsyncTask<String, String, String> {

        Context context;
        String userId;
        /**
         * Connect, read and write each get forty seconds, four times OkHttp's default of ten that
         * Login_V2's client keeps.
         */
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(40, TimeUnit.SECONDS)
                .build();
        String SERVER = Constants.RESYNC_TEST_VISIT_USER_DATA;

        public resyncUserTestVisitData(Context applicationContext, String userId) {
            this.context = applicationContext;
            this.userId = userId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reuses the shared dialog when one exists; only when none has been created yet does
            // it build one with the context passed in.
            if (pDialog == null) {
                pDialog = new ProgressDialog(context);
                pDialog.setMessage("Loading. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
            }
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String json = "";
            FormBody formBody = new FormBody.Builder()
                    .add("user", userId)
                    .build();
            Request request = new Request.Builder()
                    .url(SERVER)
                    .post(formBody)
                    .build();
            try {
                Response response = okHttpClient.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.body().close();
                    return "FAILURE";
                }

                json = response.body().string();

                JSONObject jsonObject = new JSONObject(json);
                // schools is the one optional key: missing or JSON null leaves an empty array, so
                // the loop below runs zero times. Every other array is required, and a missing one
                // throws JSONException and fails the whole task.
                JSONArray jsonSchool = new JSONArray();
                if (!jsonObject.isNull("schools")) {
                    jsonSchool = jsonObject.getJSONArray("schools");
                }

                JSONArray jsonTest = jsonObject.getJSONArray("tests");

                JSONArray jsonVisit = jsonObject.getJSONArray("visits");

                JSONArray jsonStudent = jsonObject.getJSONArray("students");

                JSONArray jsonBRGVisit = jsonObject.getJSONArray("brg_visits");

                JSONArray jsonBalwadiBalvachanVisit = jsonObject.getJSONArray("balwadi_balvachan_visits");

                JSONArray jsonScienceVisitData = jsonObject.getJSONArray("science_visits");

                JSONArray jsonUpperPrimaryVisitData = jsonObject.getJSONArray("upper_primary_visits");

                JSONArray jsonRIPlusVisitData = jsonObject.getJSONArray("ri_plus_visits");

                JSONArray jsonScienceFairVisitData = jsonObject.getJSONArray("science_fairs");

                JSONArray jsonOPGCVisitData = jsonObject.getJSONArray("opgc_visits");

                JSONArray jsonOTherVisitData = jsonObject.getJSONArray("sh_pallonji_visits");

                if (jsonSchool != null) {
                    for (int i = 0; i < jsonSchool.length(); i++) {
                        JSONObject jsonObjectOfSchool = jsonSchool.getJSONObject(i);
                        // Same de-duplication as the compressed path: a school already loaded
                        // under this schoolid is skipped.
                        if (db.checkSchoolLoadedUsingSchoolId(jsonObjectOfSchool.getString("schoolid")) == 0) {
                            SchoolData schoolData = new SchoolData();

                            schoolData.setSchoolId(jsonObjectOfSchool.getString("schoolid"));
                            schoolData.setDistrict(jsonObjectOfSchool.getString("district"));
                            schoolData.setSchoolCode(jsonObjectOfSchool.getString("schoolcode"));
                            schoolData.setSchoolName(jsonObjectOfSchool.getString("school_name"));
                            schoolData.setBlock(jsonObjectOfSchool.getString("block"));
                            schoolData.setWorkType(jsonObjectOfSchool.getString("worktype"));
                            schoolData.setProgramType(jsonObjectOfSchool.getString("programtype"));
                            schoolData.setTarget(jsonObjectOfSchool.getString("target"));
                            schoolData.setCheckBox1(jsonObjectOfSchool.getString("std1_2"));
                            schoolData.setCheckBox2(jsonObjectOfSchool.getString("std3_5"));
                            schoolData.setCheckBox3(jsonObjectOfSchool.getString("std6_8"));
                            schoolData.setCheckBox4(jsonObjectOfSchool.getString("pre_school"));
                            schoolData.setEnrolment(jsonObjectOfSchool.getString("enrolment"));
                            schoolData.setDate(jsonObjectOfSchool.getString("date_sch"));
                            schoolData.setLatitude(jsonObjectOfSchool.getString("lat"));
                            schoolData.setLongitude(jsonObjectOfSchool.getString("lng"));
                            schoolData.setSchoolImgUrl(jsonObjectOfSchool.getString("image"));
                            schoolData.setBoolSuccess(jsonObjectOfSchool.getString("boolsuccess"));
                            schoolData.setIsDeleted("0");

                            schoolData.setBucketType(jsonObjectOfSchool.getString("programBucket"));
                            schoolData.setProgramName(jsonObjectOfSchool.getString("programName"));
                            schoolData.setDonorName(jsonObjectOfSchool.getString("donor"));
                            schoolData.setSubjectType(jsonObjectOfSchool.getString("subject"));

                            // The returned row key is written back against the server schoolid
                            // before the next school is read.
                            long schoolPrimaryKey = db.addSchool(schoolData);
                            db.updateSchoolId(jsonObjectOfSchool.getString("schoolid"), schoolPrimaryKey);
                        }
                    }
                } else {
                    Log.d(TAG, "jsonSchool data is null");
                }


                if (jsonTest != null) {
                    Log.d(TAG, "Inside jsonSchoolData is not null");
                    for (int i = 0; i < jsonTest.length(); i++) {
                        JSONObject jsonObjectOfTest = jsonTest.getJSONObject(i);
                        // The RI program name, compared ignoring case, selects the tool-based test
                        // model; all other tests go to the learning-level model in the else
                        // branch.
                        if (jsonObjectOfTest.getString("program_name").equalsIgnoreCase("Read India Plus")) {
                            RITestingData testingData = new RITestingData();
                            testingData.setTestServerId(jsonObjectOfTest.getInt("test_id"));
                            testingData.set_id(jsonObjectOfTest.getInt("app_local_id"));
                            testingData.setSchoolId(jsonObjectOfTest.getString("school_id"));
                            testingData.setSchoolPrimaryKey(jsonObjectOfTest.getInt("school_primary_key"));
                            testingData.setSchoolCode(jsonObjectOfTest.getString("school_code"));
                            testingData.setProgramId(jsonObjectOfTest.getString("program_bucket"));
                            testingData.setProgramName(jsonObjectOfTest.getString("program_name"));
                            testingData.setTestDate(jsonObjectOfTest.getString("test_date"));
                            testingData.setTestType(jsonObjectOfTest.getString("test_type"));
                            if (jsonObjectOfTest.getString("class_group") != null) {
                                testingData.setTestClass(jsonObjectOfTest.getString("class_group"));
                            }
                            // Both counts and both tool objects are required in this branch; a
                            // missing one throws and fails the task, which then signs the user
                            // out.
                            JSONObject totalStudentTestedObject = jsonObjectOfTest.getJSONObject("total_students_tested");
                            testingData.setTotalStudents(totalStudentTestedObject.getString("one_to_one")); // One To One
                            testingData.setTotalPenPaperStudents(totalStudentTestedObject.getString("pen_paper")); // Pen Paper
                            JSONObject oneToOneObject = jsonObjectOfTest.getJSONObject("one_to_one");
                            testingData.setOneToOneTool(oneToOneObject.toString());
                            JSONObject penPaperObject = jsonObjectOfTest.getJSONObject("pen_paper");
                            testingData.setPenPaperTool(penPaperObject.toString());
                            testingData.setSyncStatus(1);
                            testingData.setIsDeleted(0);
                            db.addRITestingFromServer(testingData);
                        } else {
                            TestingData testingData = new TestingData();
                            testingData.set_id(jsonObjectOfTest.getInt("app_local_id"));
                            testingData.setTestType(jsonObjectOfTest.getString("test_type"));
                            testingData.setSchoolId(jsonObjectOfTest.getString("school_id"));
                            testingData.setSchoolPrimaryKey(jsonObjectOfTest.getInt("school_primary_key"));
                            testingData.setSchoolCode(jsonObjectOfTest.getString("school_code"));
                            testingData.setProgramId(jsonObjectOfTest.getString("program_bucket"));
                            testingData.setProgramName(jsonObjectOfTest.getString("program_name"));
                            testingData.setTestDate(jsonObjectOfTest.getString("test_date"));
                            testingData.setTotalStudents(jsonObjectOfTest.getString("total_students_tested"));
                            // Math levels are nested two deep, under operations and
                            // number_recognition, and each inner key is copied only when present.
                            if (jsonObjectOfTest.has("math_learning_levels") && !jsonObjectOfTest.isNull("math_learning_levels")) {
                                JSONObject mathBaseObject = jsonObjectOfTest.getJSONObject("math_learning_levels");
                                if (mathBaseObject.has("operations")) {
                                    JSONObject operationObject = mathBaseObject.getJSONObject("operations");
                                    if (operationObject.has("addition")) {
                                        testingData.setMathAddition(operationObject.getString("addition"));
                                    }
                                    if (operationObject.has("multiplication")) {
                                        testingData.setMathMultiplication(operationObject.getString("multiplication"));
                                    }
                                    if (operationObject.has("subtraction")) {
                                        testingData.setMathSubtraction(operationObject.getString("subtraction"));
                                    }

                                    if (operationObject.has("division")) {
                                        testingData.setMathDivision(operationObject.getString("division"));
                                    }
                                    if (operationObject.has("addtionWordProblem") && operationObject.has("subtractionWordProblem")) {
                                        testingData.setMathAddWordProblem(operationObject.getString("addtionWordProblem"));
                                        testingData.setMathSubWordProblem(operationObject.getString("subtractionWordProblem"));
                                    }
                                }
                                if (mathBaseObject.has("number_recognition")) {
                                    JSONObject numberReconObject = mathBaseObject.getJSONObject("number_recognition");
                                    if (numberReconObject.has("hundred")) {
                                        testingData.setMathHundred(numberReconObject.getString("hundred"));
                                    }
                                    if (numberReconObject.has("ten")) {
                                        testingData.setMathTen(numberReconObject.getString("ten"));
                                    }
                                    if (numberReconObject.has("one")) {
                                        testingData.setMathOne(numberReconObject.getString("one"));
                                    }

                                    if (numberReconObject.has("beginner")) {
                                        testingData.setMathBeginner(numberReconObject.getString("beginner"));
                                    }
                                }
                            }

                            // Language levels are a flat object; basic_reading further down can
                            // overwrite the beginner, letter and word values set here.
                            if (jsonObjectOfTest.has("language_learning_levels") && !jsonObjectOfTest.isNull("language_learning_levels")) {
                                JSONObject languageBaseObject = jsonObjectOfTest.getJSONObject("language_learning_levels");
                                if (languageBaseObject.has("word")) {
                                    testingData.setLangWord(languageBaseObject.getString("word"));
                                }
                                if (languageBaseObject.has("wordWithoutMatra")) {
                                    testingData.setLangWordWithoutMatra(languageBaseObject.getString("wordWithoutMatra"));
                                }
                                if (languageBaseObject.has("wordWithMatra")) {
                                    testingData.setLangWordWithMatra(languageBaseObject.getString("wordWithMatra"));
                                }
                                if (languageBaseObject.has("story")) {
                                    testingData.setLangStory(languageBaseObject.getString("story"));
                                }
                                if (languageBaseObject.has("letter")) {
                                    testingData.setLangLetter(languageBaseObject.getString("letter"));
                                }
                                if (languageBaseObject.has("para")) {
                                    testingData.setLangPara(languageBaseObject.getString("para"));
                                }
                                if (languageBaseObject.has("beginner")) {
                                    testingData.setLangBeginner(languageBaseObject.getString("beginner"));
                                }
                            }
                            if (jsonObjectOfTest.has("listening_comprehension") && !jsonObjectOfTest.isNull("listening_comprehension")) {
                                JSONObject listeningComprehensionObject = jsonObjectOfTest.getJSONObject("listening_comprehension");
                                testingData.setListeningComprehension(listeningComprehensionObject.toString());
                            }
                            if (jsonObjectOfTest.has("reading_comprehension") && !jsonObjectOfTest.isNull("reading_comprehension")) {
                                JSONObject readingComprehensionObject = jsonObjectOfTest.getJSONObject("reading_comprehension");
                                testingData.setReadingComprehension(readingComprehensionObject.toString());
                            }
                            if (jsonObjectOfTest.has("writing") && !jsonObjectOfTest.isNull("writing")) {
                                JSONObject writingObject = jsonObjectOfTest.getJSONObject("writing");
                                testingData.setWritingComprehension(writingObject.toString());
                            }
                            // Same overwrite order as the compressed path: a basic_reading value
                            // replaces the language value for beginner, letter and word, and adds
                            // sentence.
                            if (jsonObjectOfTest.has("basic_reading") && !jsonObjectOfTest.isNull("basic_reading")) {
                                JSONObject basicReadingObject = jsonObjectOfTest.getJSONObject("basic_reading");
                                if (basicReadingObject.has("beginner")) {
                                    testingData.setLangBeginner(basicReadingObject.getString("beginner"));
                                }
                                if (basicReadingObject.has("letter")) {
                                    testingData.setLangLetter(basicReadingObject.getString("letter"));
                                }
                                if (basicReadingObject.has("word")) {
                                    testingData.setLangWord(basicReadingObject.getString("word"));
                                }
                                if (basicReadingObject.has("sentence")) {
                                    testingData.setSentence(basicReadingObject.getString("sentence"));
                                }
                            }
                            if (jsonObjectOfTest.has("word_meaning") && !jsonObjectOfTest.isNull("word_meaning")) {
                                JSONObject wordMeaningObject = jsonObjectOfTest.getJSONObject("word_meaning");
                                testingData.setWordMeaning(wordMeaningObject.toString());
                            }
                            if (jsonObjectOfTest.has("sentence_meaning") && !jsonObjectOfTest.isNull("sentence_meaning")) {
                                JSONObject senntenceMeaningObject = jsonObjectOfTest.getJSONObject("sentence_meaning");
                                testingData.setSentenceMeaning(senntenceMeaningObject.toString());
                            }
                            if (jsonObjectOfTest.has("story_reading") && !jsonObjectOfTest.isNull("story_reading")) {
                                JSONObject storyReadingObject = jsonObjectOfTest.getJSONObject("story_reading");
                                testingData.setStoryReading(storyReadingObject.toString());
                            }
                            if (jsonObjectOfTest.has("division_numerical_problems") && !jsonObjectOfTest.isNull("division_numerical_problems")) {
                                JSONObject divisionNumericalObject = jsonObjectOfTest.getJSONObject("division_numerical_problems");
                                testingData.setDivisionNumericalProblem(divisionNumericalObject.toString());
                            }
                            if (jsonObjectOfTest.has("division_word_problems") && !jsonObjectOfTest.isNull("division_word_problems")) {
                                JSONObject divisionWordObject = jsonObjectOfTest.getJSONObject("division_word_problems");
                                testingData.setDivisionWordProblem(divisionWordObject.toString());
                            }
                            if (jsonObjectOfTest.has("representing_fractions") && !jsonObjectOfTest.isNull("representing_fractions")) {
                                JSONObject fractionsObject = jsonObjectOfTest.getJSONObject("representing_fractions");
                                testingData.setRepresentingFractions(fractionsObject.toString());
                            }

                            testingData.setSyncStatus(1);
                            testingData.setIsDeleted(0);
                            db.addTesting(testingData);
                        }
                    }
                } else {
                    Log.d(TAG, "jsonObjectOfTest data is null");
                }

                if (jsonVisit != null) {
                    Log.d(TAG, "Inside jsonVisitData is not null");


                    // General visits: a missing required key here, such as comments or
                    // visit_images, throws, fails the task and signs the user out.
                    for (int i = 0; i < jsonVisit.length(); i++) {
                        JSONObject jsonObjectOfVisit = jsonVisit.getJSONObject(i);
                        VisitData visitData = new VisitData();

                        visitData.setVisitId(jsonObjectOfVisit.getInt("app_local_id"));
                        visitData.setVisitServerId(jsonObjectOfVisit.getLong("visit_id")); // server id


                        visitData.setVisiterName(jsonObjectOfVisit.getString("user_name"));
                        visitData.setSchoolId(jsonObjectOfVisit.getString("school_id"));
                        visitData.setSchoolPrimaryKey(jsonObjectOfVisit.getInt("school_primary_key"));
                        visitData.setSchoolCode(jsonObjectOfVisit.getString("school_code"));

                        visitData.setProgramId(jsonObjectOfVisit.getString("program_bucket"));
                        visitData.setProgramName(jsonObjectOfVisit.getString("program_name"));

                        visitData.setVisitDate(jsonObjectOfVisit.getString("visit_date"));
                        if (jsonObjectOfVisit.has("student_teacher_engagement")) {
                            visitData.setVisitEngaged(jsonObjectOfVisit.getString("student_teacher_engagement"));
                        }
                        visitData.setVisitAppMaterial(jsonObjectOfVisit.getString("app_material_used"));
                        visitData.setVisitGrouping(jsonObjectOfVisit.getString("grouped_activities"));
                        if (jsonObjectOfVisit.has("visit_activities") && jsonObjectOfVisit.getString("visit_activities") != null) {
                            visitData.setVisitActivities(jsonObjectOfVisit.getString("visit_activities"));
                        }
                        visitData.setVisitDuration(jsonObjectOfVisit.getString("visit_duration"));
                        visitData.setVisitCampDay(jsonObjectOfVisit.getString("visit_camp_day"));
                        visitData.setVisitVolunteer(jsonObjectOfVisit.getString("visit_volunteers"));
                        if (jsonObjectOfVisit.has("visit_criteria") && jsonObjectOfVisit.getString("visit_criteria") != null) {
                            visitData.setVisitCriteria(jsonObjectOfVisit.getString("visit_criteria"));
                        }
                        visitData.setVisitAttendance(jsonObjectOfVisit.getString("total_attendance"));
                        visitData.setVisitComments(jsonObjectOfVisit.getString("comments"));
                        visitData.setVisitImgUrl(jsonObjectOfVisit.getString("visit_images"));

                        // Coordinates are copied only when geo_location is present and not null,
                        // taking long as longitude and lat as latitude.
                        if (!jsonObjectOfVisit.isNull("geo_location")) {
                            JSONObject jsonVisitGeoLocation = jsonObjectOfVisit.getJSONObject("geo_location");
                            visitData.setVisitLongitude(jsonVisitGeoLocation.getString("long"));
                            visitData.setVisitLatitude(jsonVisitGeoLocation.getString("lat"));
                        }

                        visitData.setSyncStatus(1);
                        visitData.setIsDeleted(0);
                        db.addVisit(visitData);
                    }
                } else {
                    Log.d(TAG, "Inside jsonVisitData is null");
                }

                if (jsonStudent != null) {
                    Log.d(TAG, "Inside jsonStudentData is not null");
                    // Students and their nested tests are inserted in one pass; each test's
                    // student link is app_student_id, the same local id set on the student.
                    for (int i = 0; i < jsonStudent.length(); i++) {
                        JSONObject jsonObjectOfStudent = jsonStudent.getJSONObject(i);
                        ChildData childData = new ChildData();

                        childData.setChildId(jsonObjectOfStudent.getInt("app_student_id"));
                        childData.setSchoolId(jsonObjectOfStudent.getString("school_id"));
                        childData.setSchoolPrimaryKey(jsonObjectOfStudent.getInt("school_primary_key"));
                        childData.setSchoolCode(jsonObjectOfStudent.getString("school_code"));
                        childData.setChildName(jsonObjectOfStudent.getString("student_name"));
                        childData.setChildFatherName(jsonObjectOfStudent.getString("father_name"));
                        childData.setChildNumber(jsonObjectOfStudent.getString("child_number"));
                        childData.setChildDob(jsonObjectOfStudent.getJSONObject("date_of_birth"));
                        childData.setChildGender(jsonObjectOfStudent.getString("gender"));
                        childData.setChildStandard(jsonObjectOfStudent.getString("student_class"));
                        childData.setChildImgUrl(jsonObjectOfStudent.getString("profile_pic"));
                        childData.setSyncStatus(1);
                        childData.setIsDeleted(0);

                        childData.setChildServerId(jsonObjectOfStudent.getInt("student_id"));
                        childData.setIsSelected(jsonObjectOfStudent.getInt("is_selected"));


                        db.addChildFromServer(childData);


                        JSONArray jsonChildTest = jsonObjectOfStudent.getJSONArray("student_tests");
                        for (int j = 0; j < jsonChildTest.length(); j++) {
                            JSONObject jsonObjectOfChildTest = jsonChildTest.getJSONObject(j);
                            ChildTestData childTestData = new ChildTestData();
                            childTestData.setChildTestId(jsonObjectOfChildTest.getInt("app_test_id"));
                            childTestData.setChildId(jsonObjectOfStudent.getInt("app_student_id"));
                            childTestData.setProgramId(jsonObjectOfChildTest.getString("program_bucket"));
                            childTestData.setProgramName(jsonObjectOfChildTest.getString("program_name"));
                            childTestData.setTestDate(jsonObjectOfChildTest.getString("test_date"));
                            childTestData.setTestType(jsonObjectOfChildTest.getString("test_type"));
                            childTestData.setTestedParameters(jsonObjectOfChildTest.getJSONObject("tested_parameters"));
                            childTestData.setSyncStatus(1);
                            childTestData.setIsDeleted(0);

                            childTestData.setChildTestServerId(jsonObjectOfChildTest.getInt("student_test_id"));
                            db.addChildTestFromServer(childTestData);
                        }
                    }
                } else {
                    Log.d(TAG, "Inside jsonChildTestData is null");
                }

                // visit_id is read as an int for these visits, while the general visits read it as
                // a long.
                if (jsonBRGVisit != null) {
                    Log.d(TAG, "Inside jsonBRGVisitData is not null");
                    for (int i = 0; i < jsonBRGVisit.length(); i++) {
                        JSONObject jsonObjectOfBRGVisit = jsonBRGVisit.getJSONObject(i);
                        BRGVisitData brgVisitData = new BRGVisitData();
                        brgVisitData.setVisitServerId(jsonObjectOfBRGVisit.getInt("visit_id"));
                        brgVisitData.setVisitId(jsonObjectOfBRGVisit.getInt("app_local_id"));


                        brgVisitData.setVisitNumber(jsonObjectOfBRGVisit.getInt("visit_no"));

                        brgVisitData.setSchoolId(jsonObjectOfBRGVisit.getString("school_id"));
                        brgVisitData.setSchoolPrimaryKey(jsonObjectOfBRGVisit.getLong("school_primary_key"));
                        brgVisitData.setSchoolCode(jsonObjectOfBRGVisit.getString("school_code"));

                        brgVisitData.setProgramId(jsonObjectOfBRGVisit.getString("program_bucket"));
                        brgVisitData.setProgramName(jsonObjectOfBRGVisit.getString("program_name"));

                        brgVisitData.setVisitDate(jsonObjectOfBRGVisit.getString("visit_date"));
                        brgVisitData.setVisitDuration(jsonObjectOfBRGVisit.getString("visit_duration"));
                        brgVisitData.setNoOfStudentsPresent(jsonObjectOfBRGVisit.getString("total_attendance"));
                        brgVisitData.setIsVolunteerPresent(jsonObjectOfBRGVisit.getInt("is_village_volunteer"));
                        brgVisitData.setNoOfGroupsVisited(jsonObjectOfBRGVisit.getString("total_groups"));
                        brgVisitData.setNoOfGuardiansPresent(jsonObjectOfBRGVisit.getString("total_guardians"));
                        brgVisitData.setNoOfStudentsInGrpVisited(jsonObjectOfBRGVisit.getString("total_children_groups"));

                        brgVisitData.setSyncStatus(1);
                        brgVisitData.setIsDeleted(0);
                        db.addBRGVisitFromServer(brgVisitData);
                    }
                } else {
                    Log.d(TAG, "Inside jsonBRGVisitData is null");
                }


                // Entries are routed by program_name, ignoring case; a name matching neither
                // program is dropped without a log line.
                if (jsonBalwadiBalvachanVisit != null) {
                    Log.d(TAG, "Inside jsonBalwadiBalvachanVisitData is not null");
                    for (int i = 0; i < jsonBalwadiBalvachanVisit.length(); i++) {
                        JSONObject jsonObjectOfVisit = jsonBalwadiBalvachanVisit.getJSONObject(i);

                        if (jsonObjectOfVisit.getString("program_name").equalsIgnoreCase("balvachan")) {
                            BalvachanVisitData balvachanVisitData = new BalvachanVisitData();

                            balvachanVisitData.setVisitId(jsonObjectOfVisit.getInt("app_local_id"));
                            balvachanVisitData.setVisitServerId(jsonObjectOfVisit.getInt("visit_id"));

                            balvachanVisitData.setSchoolId(jsonObjectOfVisit.getString("school_id"));
                            balvachanVisitData.setSchoolPrimaryKey(jsonObjectOfVisit.getLong("school_primary_key"));
                            balvachanVisitData.setSchoolCode(jsonObjectOfVisit.getString("school_code"));

                            balvachanVisitData.setProgramId(jsonObjectOfVisit.getString("program_bucket"));
                            balvachanVisitData.setProgramName(jsonObjectOfVisit.getString("program_name"));

                            balvachanVisitData.setVisitDate(jsonObjectOfVisit.getString("visit_date"));
                            balvachanVisitData.setVisitDuration(jsonObjectOfVisit.getString("visit_duration"));
                            balvachanVisitData.setTotalEnrolment(jsonObjectOfVisit.getString("total_enrollment_register"));
                            balvachanVisitData.setEnrolledChildren(jsonObjectOfVisit.getString("head_count_enrolled"));
                            balvachanVisitData.setNonEnrolledChildren(jsonObjectOfVisit.getString("head_count_non_enrolled"));
                            balvachanVisitData.setLessonPlan(jsonObjectOfVisit.getInt("available_lesson_plan"));
                            balvachanVisitData.setChildEngaged(jsonObjectOfVisit.getInt("student_engaged_activities"));
                            balvachanVisitData.setChildDivided(jsonObjectOfVisit.getInt("level_wise_grouping"));
                            balvachanVisitData.setMeetFamilyMembers(jsonObjectOfVisit.getInt("met_family_members"));
                            if (jsonObjectOfVisit.getString("total_family_members_met") != null) {
                                balvachanVisitData.setTotalFamilyMembers(jsonObjectOfVisit.getString("total_family_members_met"));
                            }
                            // aware_of_child_learning must be present because getString runs
                            // first, and numeric because getInt follows.
                            if (jsonObjectOfVisit.getString("aware_of_child_learning") != null) {
                                balvachanVisitData.setIsFamilyAware(jsonObjectOfVisit.getInt("aware_of_child_learning"));
                            }

                            balvachanVisitData.setSyncStatus(1);
                            balvachanVisitData.setIsDeleted(0);
                            balvachanVisitData.setVisiterName(jsonObjectOfVisit.getString("user_name"));
                            balvachanVisitData.setUserType(jsonObjectOfVisit.getString("user_type"));

                            db.addBalvachanVisitFromServer(balvachanVisitData);
                        } else if (jsonObjectOfVisit.getString("program_name").equalsIgnoreCase("Balwadi/Anganwadi")) {
                            BalwadiVisitData balwadiVisitData = new BalwadiVisitData();

                            balwadiVisitData.setVisitId(jsonObjectOfVisit.getInt("app_local_id"));
                            balwadiVisitData.setVisitServerId(jsonObjectOfVisit.getInt("visit_id"));

                            balwadiVisitData.setSchoolId(jsonObjectOfVisit.getString("school_id"));
                            balwadiVisitData.setSchoolPrimaryKey(jsonObjectOfVisit.getLong("school_primary_key"));
                            balwadiVisitData.setSchoolCode(jsonObjectOfVisit.getString("school_code"));


                            balwadiVisitData.setProgramId(jsonObjectOfVisit.getString("program_bucket"));
                            balwadiVisitData.setProgramName(jsonObjectOfVisit.getString("program_name"));

                            balwadiVisitData.setVisitDate(jsonObjectOfVisit.getString("visit_date"));
                            balwadiVisitData.setVisitDuration(jsonObjectOfVisit.getString("visit_duration"));
                            balwadiVisitData.setTotalEnrolment(jsonObjectOfVisit.getString("total_enrollment_register"));
                            balwadiVisitData.setEnrolledChildren(jsonObjectOfVisit.getString("head_count_enrolled"));
                            balwadiVisitData.setNonEnrolledChildren(jsonObjectOfVisit.getString("head_count_non_enrolled"));
                            balwadiVisitData.setIsTLMUsed(jsonObjectOfVisit.getInt("app_material_used"));
                            balwadiVisitData.setChildEngaged(jsonObjectOfVisit.getInt("student_engaged_activities"));
                            balwadiVisitData.setChildDivided(jsonObjectOfVisit.getInt("children_in_groups"));
                            balwadiVisitData.setMeetFamilyMembers(jsonObjectOfVisit.getInt("met_family_members"));
                            if (jsonObjectOfVisit.getString("total_family_members_met") != null) {
                                balwadiVisitData.setTotalFamilyMembers(jsonObjectOfVisit.getString("total_family_members_met"));
                            }

                            balwadiVisitData.setSyncStatus(1);
                            balwadiVisitData.setIsDeleted(0);
                            balwadiVisitData.setVisiterName(jsonObjectOfVisit.getString("user_name"));
                            balwadiVisitData.setUserType(jsonObjectOfVisit.getString("user_type"));

                            db.addBalwadiVisitFromServer(balwadiVisitData);
                        }
                    }
                } else {
                    Log.d(TAG, "Inside jsonBRGVisitData is null");
                }

                // Science visits: the two embedded activity objects have their own try blocks, so
                // their failures do not fail the task, but every other key is required.
                if (jsonScienceVisitData != null) {
                    Log.d(TAG, "Inside jsonScienceVisitData is not null");
                    for (int i = 0; i < jsonScienceVisitData.length(); i++) {
                        JSONObject jsonObjectOfScienceVisit = jsonScienceVisitData.getJSONObject(i);
                        ScienceVisit scienceVisit = new ScienceVisit();
                        scienceVisit.setVisitId(jsonObjectOfScienceVisit.getInt("app_local_id"));

                        scienceVisit.setVisiterName(jsonObjectOfScienceVisit.getString("user_name"));
                        scienceVisit.setSchoolId(jsonObjectOfScienceVisit.getString("school_id"));
                        scienceVisit.setSchoolPrimaryKey(jsonObjectOfScienceVisit.getInt("school_primary_key"));
                        scienceVisit.setSchoolCode(jsonObjectOfScienceVisit.getString("school_code"));
                        scienceVisit.setProgramId(jsonObjectOfScienceVisit.getString("program_bucket"));
                        scienceVisit.setProgramName(jsonObjectOfScienceVisit.getString("program_name"));

                        scienceVisit.setVisitDate(jsonObjectOfScienceVisit.getString("visit_date"));
                        scienceVisit.setHeadCount(jsonObjectOfScienceVisit.getString("head_count"));
                        scienceVisit.setVisitDuration(jsonObjectOfScienceVisit.getString("duration"));
                        scienceVisit.setVisitDay(jsonObjectOfScienceVisit.getString("visit_camp_day"));
                        scienceVisit.setModelDisplayed(jsonObjectOfScienceVisit.getString("model_displayed"));
                        scienceVisit.setModelUsed(jsonObjectOfScienceVisit.getString("model_used"));

                        //activity code
                        try {
                            JSONObject activityCodeObject = new JSONObject(jsonObjectOfScienceVisit.getString("activity_code"));
                            scienceVisit.setMindMapping(activityCodeObject.getString("mind_mapping"));
                            scienceVisit.setDiscussionOnTopic(activityCodeObject.getString("discussion_on_topic"));
                            scienceVisit.setModelMaking(activityCodeObject.getString("model_making"));
                            scienceVisit.setObservation(activityCodeObject.getString("observation"));
                            scienceVisit.setPresentation(activityCodeObject.getString("presentation"));
                            scienceVisit.setRolePlay(activityCodeObject.getString("role_play"));
                            scienceVisit.setReadingMaterial(activityCodeObject.getString("reading_material"));
                            scienceVisit.setDrawing(activityCodeObject.getString("drawing"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONObject activityModeObject = new JSONObject(jsonObjectOfScienceVisit.getString("activity_mode"));
                            scienceVisit.setMindMappingIfYes(activityModeObject.getString("mind_mapping"));
                            scienceVisit.setDiscussionOnTopicIfYes(activityModeObject.getString("discussion_on_topic"));
                            scienceVisit.setModelMakingIfYes(activityModeObject.getString("model_making"));
                            scienceVisit.setObservationIfYes(activityModeObject.getString("observation"));
                            scienceVisit.setPresentationIfYes(activityModeObject.getString("presentation"));
                            scienceVisit.setRolePlayIfYes(activityModeObject.getString("role_play"));
                            scienceVisit.setReadingMaterialIfYes(activityModeObject.getString("reading_material"));
                            scienceVisit.setDrawingIfYes(activityModeObject.getString("drawing"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        scienceVisit.setNotebooksChecked(jsonObjectOfScienceVisit.getString("notebooks_checked"));
                        scienceVisit.setNotebooksMaintained(jsonObjectOfScienceVisit.getString("notebooks_maintained"));
                        scienceVisit.setGovtTeacherResponse(jsonObjectOfScienceVisit.getString("govt_teacher_response"));

                        scienceVisit.setVisitServerId(jsonObjectOfScienceVisit.getLong("visit_id"));
                        scienceVisit.setSyncStatus(1);
                        scienceVisit.setIsDeleted(0);

                        db.addScienceVisit(scienceVisit);
                    }
                } else {
                    Log.d(TAG, "Inside jsonScienceVisitData is null");
                }

                // Upper primary visits: class_word_wall and geo_location are the only optional
                // keys.
                if (jsonUpperPrimaryVisitData != null) {
                    Log.d(TAG, "Inside jsonUpperPrimaryVisitData is not null");
                    for (int i = 0; i < jsonUpperPrimaryVisitData.length(); i++) {
                        JSONObject jsonObjectOfUpperPrimaryVisit = jsonUpperPrimaryVisitData.getJSONObject(i);
                        UpperPrimaryVisitData upperPrimaryVisitData = new UpperPrimaryVisitData();

                        upperPrimaryVisitData.setVisitId(jsonObjectOfUpperPrimaryVisit.getInt("app_local_id"));
                        upperPrimaryVisitData.setSchoolId(jsonObjectOfUpperPrimaryVisit.getString("school_id"));
                        upperPrimaryVisitData.setSchoolPrimaryKey(jsonObjectOfUpperPrimaryVisit.getInt("school_primary_key"));
                        upperPrimaryVisitData.setSchoolCode(jsonObjectOfUpperPrimaryVisit.getString("school_code"));
                        upperPrimaryVisitData.setProgramId(jsonObjectOfUpperPrimaryVisit.getString("program_bucket"));
                        upperPrimaryVisitData.setProgramName(jsonObjectOfUpperPrimaryVisit.getString("program_name"));

                        upperPrimaryVisitData.setVisitSubject(jsonObjectOfUpperPrimaryVisit.getString("subject"));
                        upperPrimaryVisitData.setVisitDate(jsonObjectOfUpperPrimaryVisit.getString("visit_date"));

                        upperPrimaryVisitData.setVisitDuration(jsonObjectOfUpperPrimaryVisit.getString("visit_duration"));
                        upperPrimaryVisitData.setVisitCampDay(jsonObjectOfUpperPrimaryVisit.getString("visit_camp_day"));
                        upperPrimaryVisitData.setVisitAttendance(jsonObjectOfUpperPrimaryVisit.getString("total_attendance"));
                        upperPrimaryVisitData.setVisitVolunteer(jsonObjectOfUpperPrimaryVisit.getString("visit_volunteers"));

                        upperPrimaryVisitData.setVisitAppMaterial(jsonObjectOfUpperPrimaryVisit.getString("app_material_used"));
                        upperPrimaryVisitData.setVisitActivities(jsonObjectOfUpperPrimaryVisit.getString("grouped_activities"));

                        upperPrimaryVisitData.setVisitLearningLevel(jsonObjectOfUpperPrimaryVisit.getString("grouping_done"));

                        upperPrimaryVisitData.setVisitEngaged(jsonObjectOfUpperPrimaryVisit.getString("children_engaged"));
                        upperPrimaryVisitData.setVisitLessonPlan(jsonObjectOfUpperPrimaryVisit.getString("class_run_lp"));
                        if (!jsonObjectOfUpperPrimaryVisit.isNull("geo_location")) {
                            JSONObject jsonVisitGeoLocation = jsonObjectOfUpperPrimaryVisit.getJSONObject("geo_location");
                            upperPrimaryVisitData.setVisitLongitude(jsonVisitGeoLocation.getString("long"));
                            upperPrimaryVisitData.setVisitLatitude(jsonVisitGeoLocation.getString("lat"));
                        }
                        upperPrimaryVisitData.setVisitComments(jsonObjectOfUpperPrimaryVisit.getString("comments"));
                        upperPrimaryVisitData.setVisitImgUrl(jsonObjectOfUpperPrimaryVisit.getString("visit_images"));

                        upperPrimaryVisitData.setVisiterName(jsonObjectOfUpperPrimaryVisit.getString("user_name"));
                        upperPrimaryVisitData.setVisitServerId(jsonObjectOfUpperPrimaryVisit.getLong("visit_id"));

                        if (jsonObjectOfUpperPrimaryVisit.has("class_word_wall") && !jsonObjectOfUpperPrimaryVisit.isNull("class_word_wall")) {
                            upperPrimaryVisitData.setVisitWordWallUsed(jsonObjectOfUpperPrimaryVisit.getString("class_word_wall"));
                        }
                        upperPrimaryVisitData.setSyncStatus(1);
                        upperPrimaryVisitData.setIsDeleted(0);

                        db.addUpperPrimaryVisitFromServer(upperPrimaryVisitData);
                    }
                } else {
                    Log.d(TAG, "Inside jsonUpperPrimaryVisitData is null");
                }


                // Read-plus visits follow the general visit layout with resource-group answers
                // added; visit_criteria is guarded by has, while camps_observed is required.
                if (jsonRIPlusVisitData != null) {
                    Log.d(TAG, "Inside jsonRIPlusVisitData is not null");
                    for (int i = 0; i < jsonRIPlusVisitData.length(); i++) {
                        JSONObject jsonObjectOfRIPlusVisit = jsonRIPlusVisitData.getJSONObject(i);
                        RIPlusVisitData riPlusVisitData = new RIPlusVisitData();

                        riPlusVisitData.setVisitId(jsonObjectOfRIPlusVisit.getInt("app_local_id"));
                        riPlusVisitData.setVisiterName(jsonObjectOfRIPlusVisit.getString("user_name"));
                        riPlusVisitData.setSchoolId(jsonObjectOfRIPlusVisit.getString("school_id"));

                        riPlusVisitData.setSchoolPrimaryKey(jsonObjectOfRIPlusVisit.getInt("school_primary_key"));
                        riPlusVisitData.setSchoolCode(jsonObjectOfRIPlusVisit.getString("school_code"));


                        riPlusVisitData.setProgramId(jsonObjectOfRIPlusVisit.getString("program_bucket"));
                        riPlusVisitData.setProgramName(jsonObjectOfRIPlusVisit.getString("program_name"));


                        riPlusVisitData.setVisitDate(jsonObjectOfRIPlusVisit.getString("visit_date"));
                        riPlusVisitData.setTlmAvailable(jsonObjectOfRIPlusVisit.getString("app_material_used"));
                        riPlusVisitData.setConductingClass(jsonObjectOfRIPlusVisit.getString("brg_conduct"));
                        riPlusVisitData.setEngagedActivity(jsonObjectOfRIPlusVisit.getString("children_engaged"));
                        riPlusVisitData.setContentKnowledge(jsonObjectOfRIPlusVisit.getString("crl_knowledge"));

                        riPlusVisitData.setProgressChildDoc(jsonObjectOfRIPlusVisit.getString("brg_document"));
                        riPlusVisitData.setGroupsEngaged(jsonObjectOfRIPlusVisit.getString("brg_asking_questions"));
                        riPlusVisitData.setAreaOfFocus(jsonObjectOfRIPlusVisit.getString("brg_focus"));
                        if (jsonObjectOfRIPlusVisit.getString("camps_observed") != null) {
                            riPlusVisitData.setCampObserve(jsonObjectOfRIPlusVisit.getString("camps_observed"));
                        }


                        riPlusVisitData.setVisitDuration(jsonObjectOfRIPlusVisit.getString("visit_duration"));
                        riPlusVisitData.setVisitCampDay(jsonObjectOfRIPlusVisit.getString("visit_camp_day"));
                        riPlusVisitData.setVisitVolunteer(jsonObjectOfRIPlusVisit.getString("visit_volunteers"));

                        if (jsonObjectOfRIPlusVisit.has("visit_criteria") && jsonObjectOfRIPlusVisit.getString("visit_criteria") != null) {
                            riPlusVisitData.setVisitCriteria(jsonObjectOfRIPlusVisit.getString("visit_criteria"));
                        }

                        riPlusVisitData.setVisitAttendance(jsonObjectOfRIPlusVisit.getString("total_attendance"));
                        riPlusVisitData.setVisitComments(jsonObjectOfRIPlusVisit.getString("comments"));
                        riPlusVisitData.setVisitImgUrl(jsonObjectOfRIPlusVisit.getString("visit_images"));

                        if (!jsonObjectOfRIPlusVisit.isNull("geo_location")) {
                            JSONObject jsonVisitGeoLocation = jsonObjectOfRIPlusVisit.getJSONObject("geo_location");
                            riPlusVisitData.setVisitLongitude(jsonVisitGeoLocation.getString("long"));
                            riPlusVisitData.setVisitLatitude(jsonVisitGeoLocation.getString("lat"));
                        }

                        riPlusVisitData.setVisitServerId(jsonObjectOfRIPlusVisit.getLong("visit_id"));
                        riPlusVisitData.setSyncStatus(1);
                        riPlusVisitData.setIsDeleted(0);

                        db.addRIPlusVisitFromServer(riPlusVisitData);
                    }
                } else {
                    Log.d(TAG, "Inside jsonRIPlusVisitData is null");
                }


                // Science fairs take the server id from id and have no local id and no
                // geo_location.
                if (jsonScienceFairVisitData != null) {
                    Log.d(TAG, "Inside jsonScienceFairData is not null");
                    for (int i = 0; i < jsonScienceFairVisitData.length(); i++) {
                        JSONObject jsonObjectOfScienceFairVisit = jsonScienceFairVisitData.getJSONObject(i);
                        ScienceFairVisitData scienceFairVisitData = new ScienceFairVisitData();

                        scienceFairVisitData.setSciecneFairServerid(jsonObjectOfScienceFairVisit.getInt("id"));

                        scienceFairVisitData.setVisiterName(jsonObjectOfScienceFairVisit.getString("user_name"));
                        scienceFairVisitData.setSchoolId(jsonObjectOfScienceFairVisit.getString("school_id"));
                        scienceFairVisitData.setSchoolPrimaryKey(jsonObjectOfScienceFairVisit.getInt("school_primary_key"));
                        scienceFairVisitData.setSchoolCode(jsonObjectOfScienceFairVisit.getString("school_code"));


                        scienceFairVisitData.setProgramId(jsonObjectOfScienceFairVisit.getString("program_bucket"));
                        scienceFairVisitData.setProgramName(jsonObjectOfScienceFairVisit.getString("program_name"));
                        scienceFairVisitData.setScienceFairVisitDate(jsonObjectOfScienceFairVisit.getString("visit_date"));
                        scienceFairVisitData.setScienceFairActivity(jsonObjectOfScienceFairVisit.getString("syllabus_model"));
                        scienceFairVisitData.setScienceFairSubActivity(jsonObjectOfScienceFairVisit.getString("activity"));
                        scienceFairVisitData.setScienceFairBalVmCount(jsonObjectOfScienceFairVisit.getString("bal_vm_count"));
                        scienceFairVisitData.setScienceFairVisitDuration(jsonObjectOfScienceFairVisit.getString("duration"));
                        scienceFairVisitData.setScienceFairCountVisitors(jsonObjectOfScienceFairVisit.getString("visitor_count"));
                        scienceFairVisitData.setSyncStatus(1);
                        scienceFairVisitData.setIsDeleted(0);

                        db.addScienceFairVist(scienceFairVisitData);
                    }
                } else {
                    Log.d(TAG, "Inside jsonScienceFairData is null");
                }


                // Each entry is wrapped on its own, so a bad entry is printed and skipped and the
                // task can still return SUCCESS.
                if (jsonOPGCVisitData != null) {
                    Log.d(TAG, "Inside jsonScienceFairData is not null");
                    for (int i = 0; i < jsonOPGCVisitData.length(); i++) {
                        try {
                            JSONObject jsonObjectOfOPGCVisit = jsonOPGCVisitData.getJSONObject(i);
                            OPGCData opgcData = new OPGCData();

                            opgcData.setId((jsonObjectOfOPGCVisit.getString("app_local_id")));
                            opgcData.setOpgc_server_id(jsonObjectOfOPGCVisit.getString("visit_id"));
                            opgcData.setBucket(jsonObjectOfOPGCVisit.getString("program_bucket"));
                            opgcData.setProgramName(jsonObjectOfOPGCVisit.getString("program_name"));

                            opgcData.setSchoolid(jsonObjectOfOPGCVisit.getString("school_id"));
                            opgcData.setSchoolcode(jsonObjectOfOPGCVisit.getString("school_code"));
                            opgcData.setSchoolPrimaryKey(jsonObjectOfOPGCVisit.getString("school_primary_key") + "");
                            opgcData.setClassGroup(jsonObjectOfOPGCVisit.getString("class_group"));
                            opgcData.setAttendance(jsonObjectOfOPGCVisit.getString("total_attendance"));
                            opgcData.setDonor(jsonObjectOfOPGCVisit.getString("donor"));
                            opgcData.setTeacher_present(jsonObjectOfOPGCVisit.getString("teacher_present"));
                            opgcData.setApp_material_used(jsonObjectOfOPGCVisit.getString("app_material_used"));
                            opgcData.setGrouping_done(jsonObjectOfOPGCVisit.getString("grouping_done"));
                            opgcData.setActivities_per_learining_level(jsonObjectOfOPGCVisit.getString("activities_per_learning_level"));
                            opgcData.setChildren_engaged(jsonObjectOfOPGCVisit.getString("children_engaged"));
                            opgcData.setTeacher_support(jsonObjectOfOPGCVisit.getString("teacher_support"));
                            opgcData.setSyncStatus("1");
                            opgcData.setIsDeleted("0");
                            // The created date is the device's date at resync time, not a server
                            // value.
                            opgcData.setCreatedDate(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
                            opgcData.setVisitDate(jsonObjectOfOPGCVisit.getString("visit_date"));
                            db.addOPGCVisit(opgcData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                } else {
                    Log.d(TAG, "Inside jsonScienceFairData is null");
                }


                // The last visit array; a missing required key here fails the task after every
                // earlier array has already been inserted.
                if (jsonOTherVisitData != null) {
                    Log.d(TAG, "Inside jsonOtherVisitData is not null");
                    for (int i = 0; i < jsonOTherVisitData.length(); i++) {
                        JSONObject jsonObjectOfOtherVisit = jsonOTherVisitData.getJSONObject(i);
                        OtherPallonjiVisitData otherPallonjiVisitData = new OtherPallonjiVisitData();
                        otherPallonjiVisitData.setVisitId(jsonObjectOfOtherVisit.getInt("app_local_id"));
                        otherPallonjiVisitData.setSchoolId(jsonObjectOfOtherVisit.getString("school_id"));

                        otherPallonjiVisitData.setSchoolPrimaryKey(jsonObjectOfOtherVisit.getInt("school_primary_key"));
                        otherPallonjiVisitData.setSchoolCode(jsonObjectOfOtherVisit.getString("school_code"));

                        otherPallonjiVisitData.setProgramId(jsonObjectOfOtherVisit.getString("program_bucket"));
                        otherPallonjiVisitData.setProgramName(jsonObjectOfOtherVisit.getString("program_name"));

                        otherPallonjiVisitData.setVisitDonor(jsonObjectOfOtherVisit.getString("donor"));

                        otherPallonjiVisitData.setVisitDate(jsonObjectOfOtherVisit.getString("visit_date"));
                        otherPallonjiVisitData.setVisitDuration(jsonObjectOfOtherVisit.getString("visit_duration"));
                        otherPallonjiVisitData.setVisitAttendance(jsonObjectOfOtherVisit.getString("total_attendance"));
                        otherPallonjiVisitData.setVisitSubjectObserved(jsonObjectOfOtherVisit.getString("subjects_observed"));

                        otherPallonjiVisitData.setVisitTLMAvailable(jsonObjectOfOtherVisit.getString("app_material_used"));

                        otherPallonjiVisitData.setVisitClassConduct(jsonObjectOfOtherVisit.getString("class_conducted"));

                        otherPallonjiVisitData.setVisitChildrenEngaged(jsonObjectOfOtherVisit.getString("children_engaged"));
                        otherPallonjiVisitData.setVisitRequireSupport(jsonObjectOfOtherVisit.getString("teacher_support"));
                        if (!jsonObjectOfOtherVisit.isNull("geo_location")) {
                            JSONObject jsonVisitGeoLocation = jsonObjectOfOtherVisit.getJSONObject("geo_location");
                            otherPallonjiVisitData.setVisitLongitude(jsonVisitGeoLocation.getString("long"));
                            otherPallonjiVisitData.setVisitLatitude(jsonVisitGeoLocation.getString("lat"));
                        }
                        otherPallonjiVisitData.setVisitComments(jsonObjectOfOtherVisit.getString("comments"));

                        otherPallonjiVisitData.setVisitImgUrl(jsonObjectOfOtherVisit.getString("visit_images"));

                        otherPallonjiVisitData.setVisiterName(jsonObjectOfOtherVisit.getString("user_name"));
                        otherPallonjiVisitData.setVisitServerId(jsonObjectOfOtherVisit.getLong("visit_id"));

                        otherPallonjiVisitData.setSyncStatus(1);
                        otherPallonjiVisitData.setIsDeleted(0);

                        db.addOtherVisitFromServer(otherPallonjiVisitData);
                    }
                } else {
                    Log.d(TAG, "Inside jsonVisitData is null");
                }

            } catch (IOException e) {
                e.printStackTrace();
                String userdet = "User = " + userId;
                String data = "\nLogin Request Data => " + userdet + "\n Login Response Data => " + json + "\n Login Crashlytics => " + e.getMessage();
                FileHandling.saveLoginExceptions(data, context);
                return "FAILURE";
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                String userdet = "User = " + userId;
                String data = "\nLogin Request Data => " + userdet + "\n Login Response Data => " + json + "\n Login Crashlytics => " + jsonException.getMessage();
                FileHandling.saveLoginExceptions(data, context);
                return "FAILURE";
            }
            // Reached only when every required array parsed; skipped entries in the per-entry loop
            // and bad science activity blocks do not change the result.
            return "SUCCESS";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // pDialog is non-null here because onPreExecute created or reused it, so the dismiss
            // needs no check.
            pDialog.dismiss();
            // On failure the database is closed, the splash screen is started with a logout extra,
            // this screen finishes, the token is cleared and db.deleteDatabase runs on the partly
            // restored data, so the user lands signed out.
            if(!s.equals("SUCCESS")){
                db.close();
                Intent intent = new Intent(SignInActivity.this, SplashScreenActivity.class);
                intent.putExtra("logout", "logout");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
                pref.setUserToken(null);
                db.deleteDatabase(context);
                Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                return;
            }
            // Same branch as the compressed path: an existing bucket table opens the drawer
            // directly; otherwise the master lists are fetched first.
            if (db.tableExistsBucket()) {
                Log.d(TAG, "Table Exists");
                Intent intent = new Intent(SignInActivity.this, NavigationDrawerActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
            } else {
                addBucketProgramDonorSubjectList();
            }
        }
    }
}
