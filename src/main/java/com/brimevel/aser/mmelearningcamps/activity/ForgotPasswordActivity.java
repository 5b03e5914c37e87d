/*
 * Lets a user request their credentials by entering a mobile number. The button handler hides the
 * keyboard and rejects an empty number. forgotPassword stores the endpoint and form body in
 * fields, then starts the password task, which posts through Connection and keeps the reply in the
 * shared response field. onPostExecute reads the status: success goes to sign-in, any other status
 * goes to sign-up, and a null response shows a connection message. Failures are written to the
 * login exception log.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.util.Connection;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.FileHandling;

import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity {
    Context context;
    private Button password_bt;
    private EditText mobile_et;
    private String post_url_service;
    private String post_value_service;
    private String response;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fogot_password);

        Toolbar toolbar = findViewById(R.id.customToolbar);
        // The toolbar has to be installed as the action bar before getSupportActionBar is used on
        // the next line.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Reset Password");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));

        context = this;
        mobile_et = findViewById(R.id.mobile_et);
        password_bt = findViewById(R.id.password_bt);
        progressBar = findViewById(R.id.progress_bar);


        password_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard if a view has focus, so the toast and progress bar
                // aren't covered.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                //to get the mobile number from edit text field
                String mobile_no = mobile_et.getText().toString();

                //show a toast if the mobile number is empty, else request the password
                if (mobile_no.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
                } else {
                    forgotPassword(mobile_no);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                //closing the reset password page
                overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * to request a password reset, the password is sent to the mobile number
     *
     * @param mobile_no mobile number entered by the user
     */
    private void forgotPassword(String mobile_no) {
        // These fields must be set before the task starts, because doInBackground reads them
        // instead of taking parameters.
        post_url_service = Constants.FORGOT_PASSWORD_API;
        post_value_service = "mobile_number=" + mobile_no;
        new ForgotPasswordActivity.password().execute();
    }

    /**
     * to create the exception file on phone and write all the logs in that file
     *
     * @param responseData Response Data to be saved
     */
    public void createException(String responseData, String message) {
        // Prefixes each part with "Login" labels and writes to the login exception log, not the
        // general one.
        FileHandling.saveLoginExceptions("\nLogin Request Data => " + post_value_service +
                "\n Login Response Data => " + responseData +
                "\n Login Crashlytics => " + message, context);
    }

    /**
     * going back opens the sign in screen
     */
    @Override
    public void onBackPressed() {
        // After the default back handling, sign-in is opened explicitly and this page is finished,
        // so back always lands on sign-in.
        super.onBackPressed();
        Intent i = new Intent(ForgotPasswordActivity.this, SignInActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * inner class to make the API call for the password reset
     */
    public class password extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                Connection obj = new Connection();
                // Runs on the background thread. The reply is stored in the response field, which
                // onPostExecute reads after this returns. If the call throws, response keeps its
                // earlier value, which is null on the first attempt.
                response = obj.getJsonObjectViaPostCall(post_value_service, post_url_service);
            } catch (Exception e) {
                e.printStackTrace();
                createException(response, e.getMessage());
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // When response is null, the progress bar is hidden and an error message is shown.
                if (response != null) {
                    Log.d("Response", response);
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);
                    JSONObject jsonResponse = new JSONObject(response);
                    String status = jsonResponse.getString("status");

                    // The status check ignores case. Any other status sends the user to sign-up,
                    // and a missing status throws into the catch below.
                    if (status.equalsIgnoreCase("success")) {
                        Toast.makeText(getApplicationContext(), "Your username and password has been sent to your registered mobile number.", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(ForgotPasswordActivity.this, SignInActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "This phone number is not registered. Please sign up to start using the app.", Toast.LENGTH_LONG).show();
                        Intent i = new Intent(ForgotPasswordActivity.this, SignUpActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Unable to reach the server. Please check your connection and try again.", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                createException(response, e.getMessage());
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to reset password. Please try again.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
