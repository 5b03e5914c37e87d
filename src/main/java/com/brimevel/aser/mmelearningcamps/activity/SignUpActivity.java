/*
 * Runs a sign-up screen that collects personal details, a state and a personnel type, then posts
 * them to the sign-up API. The register button checks the input, checks connectivity and calls
 * registerUser. registerUser builds a form-style body and stores it, with the URL, in fields. Only
 * then does it start the register AsyncTask, which reads those fields in the background. Its
 * result goes through the shared response field to onPostExecute, which parses the JSON status. On
 * success it moves to SignInActivity. Request data and errors are written to a file through
 * createException, with the password masked first.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.iid.FirebaseInstanceId;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.util.Connection;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.FileHandling;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import java.util.List;

import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity {
    private static final String TAG = "SignUpActivity";
    /**
     * response is written in doInBackground and read in onPostExecute, so it carries the server
     * reply between the two threads of one task run.
     */
    private String name, model, manufacturer, versionRelease, response;
    private int version;
    /**
     * Both are set by registerUser before the task starts; createException also reads
     * post_value_service, so it holds the last request built.
     */
    private String post_value_service, post_url_service;
    private Button register;
    private ProgressDialog pDialog;
    private EditText name_et, age_et, mobileNumber_et, stateCode_et;
    ShowHidePasswordEditText password_et;

    private RadioGroup gender_rg;
    private RadioButton male, female;
    /**
     * Stays null until the radio group changes, and the register check refuses to submit while it
     * is null.
     */
    String gender = null;
    Context context;
    private String state,personnelType;
    private String token = "";
    private int personnelTypeId;
    private Spinner state_spinner,personnel_type_spinner;
    private DatabaseHandler db;
    /**
     * Built once in onCreate and sent as its JSON text in the device_info field.
     */
    private JSONObject jsonObjectDeviceInfo;
    /**
     * Kept as a field so createException can find and mask the exact password inside the logged
     * request.
     */
    private String password = null;
    UserPreferences pref;
    List<String> listOfStates = null;
    private boolean dataReceivedFromServer = false;
    private ProgressBar progressBar;
    private String versionName="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        Toolbar actionBarToolbar = findViewById(R.id.customToolbar);
        setSupportActionBar(actionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle("SIGN UP");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        context = this;

        name_et = (EditText)findViewById(R.id.name_et);
        age_et = (EditText)findViewById(R.id.age_et);
        mobileNumber_et = (EditText)findViewById(R.id.mobile_et);
        password_et = findViewById(R.id.password_et);
        stateCode_et = (EditText)findViewById(R.id.state_code_et);
        register = (Button)findViewById(R.id.register_bt);
        gender_rg = (RadioGroup)findViewById(R.id.gender_rg);
        male = (RadioButton)findViewById(R.id.male_rb);
        female = (RadioButton)findViewById(R.id.female_rb);
        state_spinner = (Spinner)findViewById(R.id.state_spinner);
        personnel_type_spinner = (Spinner)findViewById(R.id.personnel_type_spinner);
        progressBar = findViewById(R.id.progress_bar);

        pref = new UserPreferences(this);
        db = new DatabaseHandler(this);

        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        version = Build.VERSION.SDK_INT;
        versionRelease = Build.VERSION.RELEASE;
        // If the package lookup fails, versionName keeps its initial empty string and app_version
        // is sent empty.
        try {
             versionName = getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // A failing put is only printed, so any key after the failure is simply missing from the
        // device info.
        jsonObjectDeviceInfo = new JSONObject();
        try {
            jsonObjectDeviceInfo.put("manufacturer",manufacturer);
            jsonObjectDeviceInfo.put("model",model);
            jsonObjectDeviceInfo.put("sdk",version);
            jsonObjectDeviceInfo.put("os", versionRelease);
            jsonObjectDeviceInfo.put("app_version",versionName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The default typeface keeps the masked field in the same font as the other inputs.
        password_et.setTypeface(Typeface.DEFAULT);
        password_et.setTransformationMethod(new PasswordTransformationMethod());



        // The click handler compares the selected text with "Please Choose State" and "Please
        // Choose Personnel Type", ignoring case. The prompt entries in these array resources must
        // match those strings, or a prompt could be submitted.
        ArrayAdapter<CharSequence> state_adapter = ArrayAdapter.createFromResource(this,
                                 R.array.state_array, android.R.layout.simple_spinner_item);
        state_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        state_spinner.setAdapter(state_adapter);

        ArrayAdapter<CharSequence> personnel_type_adapter = ArrayAdapter.createFromResource(this, R.array.personnel_array, android.R.layout.simple_spinner_item);
        personnel_type_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        personnel_type_spinner.setAdapter(personnel_type_adapter);


        password_et.setTypeface(Typeface.DEFAULT);
        password_et.setTransformationMethod(new PasswordTransformationMethod());

        // Any change sets gender from the male button alone: if it is not checked the value
        // becomes "Female".
        gender_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(male.isChecked())
                    gender = "Male";
                else
                    gender = "Female";
            }
        });


        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the soft keyboard from whichever view has focus before the input is read.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                name = name_et.getText().toString();
                String age = age_et.getText().toString();
                String mobileNumber = mobileNumber_et.getText().toString();
                password = password_et.getText().toString();
                String stateCode = stateCode_et.getText().toString();
                state = String.valueOf(state_spinner.getSelectedItem());
                personnelType = String.valueOf(personnel_type_spinner.getSelectedItem());
                // The spinner position, counted from 0, is sent as personnel_type_id, so
                // reordering the personnel array changes the ids the server receives.
                personnelTypeId = personnel_type_spinner.getSelectedItemPosition();
                // The token is read on every click and goes into registerUser through the token
                // field.
                token = FirebaseInstanceId.getInstance().getToken();

                // Checks run in order: state prompt, personnel prompt, then every text field and
                // gender non-empty. Only the first failing check shows its message.
                if(state.equalsIgnoreCase("Please Choose State"))
                    Toast.makeText(getApplicationContext(),"Please Choose a state",Toast.LENGTH_SHORT).show();
                else if(personnelType.equalsIgnoreCase("Please Choose Personnel Type"))
                    Toast.makeText(getApplicationContext(),"Please choose a personnel type",Toast.LENGTH_SHORT).show();
                else if (!name.isEmpty() && !age.isEmpty() && !mobileNumber.isEmpty() && gender != null && !gender.isEmpty() &&
                                     !state.isEmpty() && !password.isEmpty() && !stateCode.isEmpty()) {
                    // When offline, checkInternetConenction shows its own toast and nothing is
                    // sent.
                    if (checkInternetConenction()) {
                            registerUser(name, age, mobileNumber, gender, state, password, stateCode,personnelType,personnelTypeId);
                    }

                    } else {
                    Toast.makeText(getApplicationContext(), "Please Enter Details", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
    // ------------- SIGN UP ASYNC TASK --------------------
    public class register extends AsyncTask<String, Void, Void> {

        /**
         * Each run shows the progress bar on the UI thread before the background post starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }

        @Override
        protected Void doInBackground(String... params) {

            // Reset so a reply from an earlier attempt is never parsed as this one's.
            response = null;
            try {

                // If this throws, response stays null and the failure goes to the exception log.
                response = new Connection().getJsonObjectViaPostCall(post_value_service, post_url_service);


            }
            catch (Exception e)
            {
                e.getMessage();
                // Logs from the background thread; response is still null here because the
                // assignment never completed.
                createException(response, e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try
            {

                // A null response hides the progress bar and shows a failure message.
                if(response != null) {

                    // The bar is hidden as soon as any reply arrives, before parsing, so a parse
                    // failure below leaves it hidden.
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);

                    // A reply that is not JSON, or lacks "status", throws here and ends in the
                    // catch below with no toast.
                    JSONObject jsonResponse = new JSONObject(response);
                    String status = jsonResponse.getString("status");

                    // On success the sign-in screen opens with a slide animation, and finish()
                    // removes this screen so back does not return to it.
                    if (status.equalsIgnoreCase("success")) {
                        Toast.makeText(getApplicationContext(),"Registration Successful",Toast.LENGTH_LONG).show();

                        Context context = SignUpActivity.this;
                        Class destinationActivity = SignInActivity.class;

                        Intent startChildActivityIntent = new Intent(SignUpActivity.this, destinationActivity);
                        startActivity(startChildActivityIntent);
                        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                        finish();
                    }

                    else {
                        // Any other status shows the server's "message"; if that key is missing,
                        // getString throws and the catch logs it.
                        Toast.makeText(getApplicationContext(),jsonResponse.getString("message"),Toast.LENGTH_LONG).show();
                    }

                }
                else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(),"Registration failed, please try again",Toast.LENGTH_LONG).show();
                }

            }
            catch (Exception e)
            {
                // Parse or UI errors are only logged, together with the raw reply; the user sees
                // no message.
                e.getMessage();
                createException(response, e.getMessage());
            }
        }
    }


    private void registerUser(String name, String age,String mobileNumber, String gender,String state,
                              String password,String stateCode, String personnelType, int personnelTypeId) {


        // Each call overwrites the shared request fields the task and createException read.
        post_url_service = Constants.SIGN_UP_API;
        // Values are joined as key=value pairs separated by &, exactly as typed. For example, name
        // "A" and age "30" start the body as "name=A&age=30&mobile_number=…".
        post_value_service = "name=" + name
                + "&age=" + age
                + "&mobile_number=" + mobileNumber
                + "&gender=" + gender
                + "&state=" + state
                + "&password=" + password
                + "&activationcode=" + stateCode
                + "&personnel_type=" + personnelType
                + "&personnel_type_id=" + personnelTypeId
                + "&fcm_id=" + token
                + "&device_info=" + jsonObjectDeviceInfo.toString();

        // A new task is built on every call, since one AsyncTask instance can be executed only
        // once.
        register register = new register();
        register.execute();
    }

    // --------------- CREATE EXCEPTION ----------------
    public void createException(String response, String crashlytics)
    {
        // The password is masked before the request is written to the log file
        String requestData = post_value_service;
        // String.replace swaps every exact "&password=<value>" piece, e.g.
        // "&password=abc&activationcode=9" becomes "&password=****&activationcode=9". A null body
        // or null password skips masking.
        if (requestData != null && password != null) {
            requestData = requestData.replace("&password=" + password, "&password=****");
        }
        // Request, reply and error text are joined into one string, with null values printed as
        // "null", and handed to FileHandling with the context.
        FileHandling.saveLoginExceptions("\nLogin Request Data => "+ requestData
                +"\n Login Response Data => " + response
                +"\n Login Crashlytics => "+crashlytics,context);
    }


    private boolean checkInternetConenction() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection. Otherwise isConnectedOrConnecting() also
        // accepts a link that is still coming up.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        }
        // The false path also hides the progress bar, in case a request was showing it.
        Toast.makeText(this, " Not Connected ", Toast.LENGTH_LONG).show();
        progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; the sign-in screen is then started without a transition
        // animation.
        super.onBackPressed();
        Intent i = new Intent(this, SignInActivity.class);
        startActivity(i);
        overridePendingTransition(0,0);
        finish();

    }
    // Handles the toolbar back button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button only finishes this screen, unlike back, which also starts
        // SignInActivity.
        Log.i(TAG,"Item");
        switch(item.getItemId()) {
            case android.R.id.home: {
                Log.i(TAG,"Home");
                this.finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
