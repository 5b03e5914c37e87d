/*
 * Collects one science activity record for a school through a form, saves it in the local database
 * through DatabaseHandler, and posts it to the server when a network is available. onCreateView
 * reads the school and program details from the fragment arguments and fills the activity spinner.
 * Changing the activity swaps the sub-activity options and which count field is shown. onClick
 * handles date picking and submission: the row is written locally first, then the code either
 * navigates at once or calls sendVisitInfoToServer, whose callbacks record the server id and
 * navigate. Both navigation helpers replace the fragment, then finish and restart the host
 * activity.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.ScienceFairVisitData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.MultiSelectionSpinner;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AddScienceFairFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "AddScienceFairFragment";
    private MultiSelectionSpinner visit_criteria_spinner;
    private TextView school_code;
    private TextView school_name;
    private Spinner activity_science_criteria_spinner;
    private Spinner subActivity_science_fair_criteria_spinner;
    private Spinner subActivity_science_community_criteria_spinner;



    /**
     * Holds the picked date as d-M-yyyy text; submission treats the text "Select Visit Date" as no
     * date chosen.
     */
    private TextView date_tv;

    private EditText total_vistors_science;
    private EditText visit_duration;
    private EditText bal_vm_count;

    private Button submit_science_visit_bt;

    private ArrayList<String> activityScienceCriteriaSpinner;
    private ArrayList<String> subActivityScienceCriteriaSpinner;

    /**
     * Used for the insert in onClick and for storing the server id after a successful post.
     */
    DatabaseHandler db;
    /**
     * Read from the "id" argument; Bundle.getLong gives 0 when that key is absent.
     */
    long schoolPrimaryKey;



    /**
     * School code from the "values" argument; it is shown on screen, stored as the school code and
     * passed on in moveToMyVisitFragment.
     */
    String value;
    String schoolName;
    String schoolId;
    String targetedStudents;

    private String programBucket;
    private String programName;


    private ProgressDialog pDialog;

    private ScrollView scrollView;
    private UserPreferences pref;

    /**
     * One instance is filled on each submit, and fresh copies built from it go to the database and
     * the server, so later edits to this object do not touch what was sent.
     */
    private ScienceFairVisitData visitData = new ScienceFairVisitData();

    /**
     * Filled from string arrays by onCreateView and the activity listener; they back the spinner
     * adapters.
     */
    private String[] activityScience = null;
    private String[] subActivityScienceFair = null;
    private String[] subActivityScienceCommunity = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() must be non-null here; the keys are case-sensitive, so "programbucket" is
        // all lower case while "programName" is camel case.
        value = this.getArguments().getString("values");
        schoolName = this.getArguments().getString("schoolName");
        schoolId = this.getArguments().getString("schoolId");
        targetedStudents = this.getArguments().getString("targetedStudents");
        programBucket = this.getArguments().getString("programbucket");
        programName = this.getArguments().getString("programName");
        Log.d("programBucket",programBucket);
        Log.d("programName",programName);


        // The argument key for the school primary key is "id", not "schoolPrimaryKey".
        schoolPrimaryKey = getArguments().getLong("id");
        Log.d(TAG,"Inside on create view : " + schoolId +"School Primary key : "+schoolPrimaryKey);


        Log.d(TAG,"Inside on create view values : " + value);
        Log.d(TAG,"Inside on create view targetedStudents : " + targetedStudents);



        getActivity().setTitle("Add Science Activity");

        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_add_science_fair,
                container, false);


        school_code = (TextView) rootView.findViewById(R.id.school_code);
        school_name = (TextView) rootView.findViewById(R.id.school_name);

        date_tv = (TextView) rootView.findViewById(R.id.date_tv);
        activity_science_criteria_spinner = (Spinner) rootView.findViewById(R.id.activity_science_criteria_spinner);
        subActivity_science_fair_criteria_spinner = (Spinner) rootView.findViewById(R.id.subActivity_science_criteria_spinner);

        bal_vm_count = (EditText) rootView.findViewById(R.id.bal_vm_count);
        visit_duration = (EditText) rootView.findViewById(R.id.visit_duration);
        total_vistors_science = (EditText) rootView.findViewById(R.id.total_vistors_science);


        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        submit_science_visit_bt = (Button) rootView.findViewById(R.id.submit_science_visit_bt);




        school_code.setText(value);
        school_name.setText(schoolName);

        // The position order in this array matters: position 1 selects the science-fair
        // sub-activities in the listener below.
        activityScience = getResources().getStringArray(R.array.science_fair_visit_activity);

        ArrayAdapter activityScienceCriteriaadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, activityScience);
        activityScienceCriteriaadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activityScienceCriteriaadapter.notifyDataSetChanged();
        activity_science_criteria_spinner.setAdapter(activityScienceCriteriaadapter);

        // Spinners report their initial selection as well, so position 0 also runs the else
        // branch, loading the community list and showing the duration field until the user picks
        // position 1.
        activity_science_criteria_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Reads the spinner's own position, which matches the position parameter passed to
                // this callback.
                int visitPurposeListId = activity_science_criteria_spinner.getSelectedItemPosition();

                if(visitPurposeListId==1){
                    subActivityScienceFair = getResources().getStringArray(R.array.science_fair_visit_sub_activity_science_fair);
                    ArrayAdapter subActivityScienceCriteriaadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, subActivityScienceFair);
                    subActivityScienceCriteriaadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    subActivityScienceCriteriaadapter.notifyDataSetChanged();
                    subActivity_science_fair_criteria_spinner.setAdapter(subActivityScienceCriteriaadapter);

                    // Only one of the count and duration fields is visible at a time, but both are
                    // still read and stored on submit, so a hidden field can carry an old value.
                    bal_vm_count.setVisibility(View.VISIBLE);
                    visit_duration.setVisibility(View.GONE);



                }else{
                    subActivityScienceCommunity = getResources().getStringArray(R.array.science_fair_visit_sub_activity_science_community);
                    ArrayAdapter subActivityScienceCriteriaadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, subActivityScienceCommunity);
                    subActivityScienceCriteriaadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    subActivityScienceCriteriaadapter.notifyDataSetChanged();
                    subActivity_science_fair_criteria_spinner.setAdapter(subActivityScienceCriteriaadapter);

                    visit_duration.setVisibility(View.VISIBLE);
                    bal_vm_count.setVisibility(View.GONE);

                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        db = new DatabaseHandler(getActivity());
        pref = new UserPreferences(getActivity());


        // This fragment is the click listener for both the date field and the submit button;
        // onClick tells them apart by view id.
        date_tv.setOnClickListener(this);
        submit_science_visit_bt.setOnClickListener(this);


     return rootView;
    }

    @Override
    public void onClick(View v) {
        // Opens a date picker that starts on today, with today as the latest allowed date, so
        // future visit dates cannot be chosen.
        if (v.getId() == R.id.date_tv) {
            try {
                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                DatePickerDialog datePickerDialogDEL = new DatePickerDialog(getActivity(),
                        datePickerListener, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialogDEL.setCancelable(true);
                // setMaxDate is only applied on API levels that provide getDatePicker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    datePickerDialogDEL.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                }
                datePickerDialogDEL.setTitle("Select the date");
                datePickerDialogDEL.show();

            } catch (Exception e) {
                // Any exception while building the dialog is caught and its message discarded, so
                // the tap simply shows nothing.
                e.getMessage();

            }

        }

        else if(v.getId() == R.id.submit_science_visit_bt) {

            // The sub-activity spinner's adapter was set by the activity listener, so its items
            // depend on the current activity choice.
            String activityScienceCriteria = activity_science_criteria_spinner.getSelectedItem().toString();
            String subActivityScienceFairCriteria = subActivity_science_fair_criteria_spinner.getSelectedItem().toString();
            String visitDate = date_tv.getText().toString();
            String balVigyanCount = bal_vm_count.getText().toString();
            String visitDuration = visit_duration.getText().toString();
            String totalVisitorsScience = total_vistors_science.getText().toString();

            Log.d("activityScienceCriteria",activityScienceCriteria);

            boolean balVigyanMitrErrorStatus = false;
            boolean durationErrorStatus = false;


            // Compares with the exact item text, so these range checks only run when the array
            // items read "Science Fair" and "Community"; for example a count of 250 sets the error
            // flag.
            if(activityScienceCriteria.equals("Science Fair")) {
                if (balVigyanCount.equals("") || balVigyanCount == null  || Integer.valueOf(balVigyanCount) < 1 || Integer.valueOf(balVigyanCount) > 200) {
                    balVigyanMitrErrorStatus = true;
                }

            }

            // Duration must be from 1 to 300; the community branch does not check the count field.
            if(activityScienceCriteria.equals("Community")) {
                if (visitDuration.equals("") || visitDuration == null || Integer.valueOf(visitDuration) < 1 || Integer.valueOf(visitDuration) > 300 ) {
                    durationErrorStatus = true;
                }

            }



            // createDate uses the device's default time zone and a 24-hour yyyy-MM-dd HH:mm:ss
            // pattern.
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String createDate = sdf.format(cal.getTime());


            // Checks run in order and only the first failure is shown: placeholders or an empty
            // visitor total first, then the count flag, then the duration flag, then the visitor
            // range of 1 to 200, which values below 1 also fail.
            if (activityScienceCriteria.equalsIgnoreCase("Type of activity") || subActivityScienceFairCriteria.equalsIgnoreCase("Select activity") || visitDate.equalsIgnoreCase("Select Visit Date") || totalVisitorsScience.isEmpty()) {
                Toast.makeText(getActivity(), "Please Enter Details",
                        Toast.LENGTH_SHORT).show();
            }else if(balVigyanMitrErrorStatus){
                Toast.makeText(getActivity(), "Bal Vigyan Mitr should be equal to or less than 200.",
                        Toast.LENGTH_SHORT).show();
            }else if(durationErrorStatus){
                Toast.makeText(getActivity(), "Duration should be equal to or less than 300.",
                        Toast.LENGTH_SHORT).show();
            }else if(Integer.valueOf(totalVisitorsScience)<1 || Integer.valueOf(totalVisitorsScience)>200 ){
                Toast.makeText(getActivity(), "Total Visitors should be equal to or less than 200.",
                        Toast.LENGTH_SHORT).show();
            }else {

                // Hides the soft keyboard before the screen is replaced, using whichever view
                // holds focus.
                View v1 = getActivity().getCurrentFocus();
                if (v1 != null){
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
                }

                visitData.setProgramId(programBucket);
                visitData.setProgramName(programName);
                visitData.setSchoolId(schoolId);
                visitData.setSchoolPrimaryKey(schoolPrimaryKey);
                visitData.setSchoolCode(value);
                visitData.setScienceFairActivity(activityScienceCriteria);
                visitData.setScienceFairSubActivity(subActivityScienceFairCriteria);
                visitData.setScienceFairVisitDate(visitDate);
                visitData.setScienceFairBalVmCount(balVigyanCount);
                visitData.setScienceFairVisitDuration(visitDuration);
                visitData.setScienceFairCountVisitors(totalVisitorsScience);
                visitData.setCreatedDate(createDate);
                // New rows start with sync status 0, not deleted, and server id 0;
                // sendVisitInfoToServer later stores the real server id through
                // updateScienceFairDetails.
                visitData.setSyncStatus(0);
                visitData.setIsDeleted(0);
                visitData.setSciecneFairServerid(0L);
                visitData.setVisiterName(pref.getName());


                Log.d(TAG,"Inserting Visit : " + visitData.getSchoolId());



                // The local row is written before any network work, so the record is kept even if
                // the post fails; the returned id is used as the local visit id.
                long insertedId = db.addScienceFairVist(new ScienceFairVisitData(visitData.getIsDeleted(),visitData.getSyncStatus(), visitData.getProgramId(),visitData.getProgramName() ,visitData.getSchoolId(), visitData.getSchoolCode(),
                        visitData.getScienceFairActivity(),
                        visitData.getScienceFairSubActivity(),
                        visitData.getScienceFairVisitDate(),
                        visitData.getScienceFairBalVmCount(),
                        visitData.getScienceFairVisitDuration(),
                        visitData.getScienceFairCountVisitors(),
                        visitData.getCreatedDate(), visitData.getSchoolPrimaryKey(), visitData.getSciecneFairServerid(), visitData.getVisiterName()
                ));

                Log.d(TAG,"Value after inserting school into database : " + value);

                // Connectivity is checked only when insertedId is non-zero, and that check shows a
                // "Not Connected" toast when offline. This gives three outcomes: offline saves go
                // straight to the science fair list, online saves are posted, and an id of 0 leads
                // to MyVisitFragment.
                boolean connected = insertedId != 0 && checkInternetConenction();
                if(insertedId != 0 && !connected){
                    moveToMyScienceFairFragment();
                }


                if (connected) {
                    Log.d(TAG, "Check Internet connection is true");
                    // The long row id is narrowed to int to fit the visit id field; it is sent as
                    // app_local_id and used to find the row again on success.
                    visitData.setScienceFairVisitId((int) insertedId);
                    sendVisitInfoToServer(new ScienceFairVisitData(visitData.getScienceFairVisitId(), visitData.getIsDeleted(),visitData.getSyncStatus(),
                            visitData.getProgramId(),visitData.getProgramName(),
                            visitData.getSchoolId(), visitData.getSchoolCode(),
                            visitData.getScienceFairActivity(),
                            visitData.getScienceFairSubActivity(),
                            visitData.getScienceFairVisitDate(),
                            visitData.getScienceFairBalVmCount(),
                            visitData.getScienceFairVisitDuration(),
                            visitData.getScienceFairCountVisitors(),
                            visitData.getCreatedDate(), visitData.getSchoolPrimaryKey(), visitData.getSciecneFairServerid(), visitData.getVisiterName()));

                } else if (insertedId == 0) {
                    moveToMyVisitFragment();
                }
            }

        }
    }

    /**
     * Opens MyVisitFragment with the school code under both "values" and "value", commits, then
     * finishes the host activity and starts it again with its original intent.
     */
    public void moveToMyVisitFragment() {
        Fragment fragment = new MyVisitFragment();
        Bundle bundle = new Bundle();
        bundle.putString("values", value);
        bundle.putString("value", value);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_fragment_container, fragment);
        transaction.commit();
        Intent intent = getActivity().getIntent();
        getActivity().finish();
        getActivity().startActivity(intent);

    }




    // getting access of Gallery images and camera post also.
    private void uploadOptions() {

        final String[] options = { "Select From Gallery", "Open Camera" };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Upload School Image");
        builder.setIcon(getResources().getDrawable(R.drawable.icon_capture));
        builder.setCancelable(false);

        builder.setItems(options, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    Intent intent = new Intent( Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);

                } else if (item == 1) {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempFile(getActivity())));
                    startActivityForResult(intent, 0);

                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Temporary file in external storage that the camera writes the captured image to.
    private File getTempFile(Context context) {
        // The camera output goes to image.tmp inside a folder named after the package at the
        // external storage root; the same file name is reused each time, so each capture
        // overwrites the previous one.
        final String TEMP_PHOTO_FILE_NAME = "image.tmp";
        File file = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        // The result of mkdir is not checked; the returned File is built either way.
        if (!file.exists()) {
            file.mkdir();
        }
        return new File(file, TEMP_PHOTO_FILE_NAME);
    }


    /**
     * DatePicker months are zero-based, so day 5, month index 2 and year y become "5-3-y", with no
     * zero padding.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            String year = String.valueOf(selectedYear);
            String monthOfYear = String.valueOf(selectedMonth + 1);
            String dayOfMonth = String.valueOf(selectedDay);
            date_tv.setText(dayOfMonth + "-" + monthOfYear + "-" + year);
        }
    };


    /**
     * Returns the default display size in pixels; below HONEYCOMB_MR2 the point is left at 0,0.
     */
    public Point deviceDimensions(){
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(point);

        }
        return point;
    }

    /**
     * Creates one non-cancelable dialog on first use and reuses it; onPause clears the field, so
     * the next call builds a new dialog for the current activity.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * A network that is still connecting counts as connected; when there is none, this shows a
     * toast as a side effect and returns false.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
            return true;

        } else {
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG)
                    .show();
            return false;
        }
    }

    /**
     * The parameter shadows the visitData field, so the callbacks below use the copy passed in,
     * which carries the local row id.
     */
    private void sendVisitInfoToServer(final ScienceFairVisitData visitData){
        showProgressDialog();
        Log.d(TAG,"Inside sendSchoolInfoToServer : " + visitData.toString());

        Log.d(TAG,"ROW ID Inside sendSchoolInfoToServer : " + (long) visitData.getScienceFairVisitId());


        RequestParams params = new RequestParams();
        params.put("action", "add");
        // The server key names differ from the model: the activity goes as syllabus_model and the
        // sub-activity as activity.
        params.put("user_id",pref.getUniqueid());
        params.put("app_local_id", visitData.getScienceFairVisitId());
        params.put("program_bucket", visitData.getProgramId());
        params.put("program_name", visitData.getProgramName());

        params.put("school_id",  visitData.getSchoolId());
        params.put("school_primary_key", visitData.getSchoolPrimaryKey());
        params.put("school_code", visitData.getSchoolCode());

        params.put("syllabus_model", visitData.getScienceFairActivity());
        params.put("activity", visitData.getScienceFairSubActivity());
        params.put("visit_date", visitData.getScienceFairVisitDate());

        params.put("bal_vm_count", visitData.getScienceFairBalVmCount());
        params.put("duration", visitData.getScienceFairVisitDuration());
        params.put("visitor_count", visitData.getScienceFairCountVisitors());


        Log.d(TAG, "Sending science fair : " + params.toString());

        // Posts to Constants.SCIENCE_FAIR; each callback that ends the request dismisses the
        // progress dialog before navigating.
        AsyncHttpService.post(Constants.SCIENCE_FAIR, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                Log.d(TAG, "At create customer success response:header " + headers);
                try {
                    String str = response.getString("status");
                    Log.d(TAG,"Unique id : "+str);
                    // A "success" status, in any case, means the response also carries the server
                    // "id". That id is stored against the local row so the row is linked to its
                    // server copy.
                    if (str.equalsIgnoreCase("success")) {


                        Log.d(TAG, "Visit added successfully" + response.getString("id"));
                        long visitRowId = visitData.getScienceFairVisitId();
                        long visitServerId = response.getLong("id");

                        db.updateScienceFairDetails(visitRowId, visitServerId);

                        dismissProgressDialog();

                        moveToMyScienceFairFragment();

                    } else if (response.getString("status").contains("Error")) {
                        Log.d(TAG, "Visit already on server : " + response.getString("status"));
                        dismissProgressDialog();
                        moveToMyScienceFairFragment();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    moveToMyScienceFairFragment();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                Log.d(TAG, "onFailure : " + statusCode + " " + response);
                dismissProgressDialog();
                moveToMyScienceFairFragment();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e,
                                  JSONObject errorResponse) {
                // Runs when the request fails with a JSON error body; the superclass handler runs
                // first, then the dialog is closed and the screen moves on.
                super.onFailure(statusCode, headers, e, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
                moveToMyScienceFairFragment();
            }
        });
    }

    /**
     * Returns true only when the entered number is at most the enrolment. Empty input returns
     * false, and "30" against "25" also returns false. Non-numeric text in either argument makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static boolean isValidAttendance(Editable str, String enrolement) {
        Log.d(TAG,"Inside isValidAttendance : " + str);
        Log.d(TAG,"Inside totalenrolment : " + enrolement);
        if(!str.toString().equalsIgnoreCase("")){
            int x = Integer.parseInt(str.toString());
            int y = Integer.parseInt(enrolement);
            Log.d(TAG,"Value x : " + x);
            Log.d(TAG,"Value y : " + y);
            if(y>=x) return true;
         }
        return false;
    }

    /**
     * Passes this fragment's own argument bundle to MyScienceFairFragment and adds the change to
     * the back stack. It then finishes and restarts the host activity with its original intent, as
     * moveToMyVisitFragment does.
     */
    public void moveToMyScienceFairFragment() {
        Fragment fragment = new MyScienceFairFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(this.getArguments());
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
        Intent intent = getActivity().getIntent();
        getActivity().finish();
        getActivity().startActivity(intent);

    }




    /**
     * PNG is lossless, so the quality value 100 has no effect; the whole bitmap is encoded into
     * memory.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }
    /**
     * Dismisses the progress dialog and drops the reference so it does not outlive the paused
     * activity window.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;

    }

}
