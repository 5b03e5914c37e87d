/*
 * Records one camp day for a school (date, a day number from 1 to 220, and children and volunteer
 * counts), checks it against the local database, stores it, and sends it to the server when a
 * network is available. onCreateView reads the school's details from the fragment arguments and
 * wires the views, and onClick handles both the date picker and the add button. On add, the date
 * and the day number are checked for duplicates first, then the required fields and the student
 * target, and then the day is inserted with sync status "0". A school with no server id is posted
 * first by sendSchoolInfoToServer, which stores the returned id and then calls addDay for each of
 * the school's stored days; otherwise addDay posts the new day directly. Both requests share one
 * progress dialog, and the day requests end by replacing this screen through
 * moveToMySchoolFragment.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.DayData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddDayFragment extends Fragment implements View.OnClickListener {

    /**
     * Also used by the static validators below, so it must stay static.
     */
    private static final String TAG = "AddDayFragment";
    private TextView school_code, school_name, date_tv;
    private Spinner camp_day_spinner;
    private EditText children_et, volunteer_et;
    private Button add_day_bt;
    /**
     * Spinner entries: index 0 holds the prompt text that the add click compares against to detect
     * no selection, so each later position equals its day number.
     */
    private ArrayList<String> campDays;
    /**
     * One instance reused across add clicks; the insert passes a new DayData built from its
     * getters.
     */
    private DayData data1 =  new DayData();

    /**
     * Shared by addDay and sendSchoolInfoToServer. It is created lazily in showProgressDialog and
     * set to null in onPause.
     */
    private ProgressDialog pDialog;
    private UserPreferences pref;
    private ScrollView scrollView;
    /**
     * School code read from the "values" argument; it is shown on screen, stored on the day and
     * passed on to MySchoolFragment.
     */
    String value;
    String schoolName;
    /**
     * Server-side school id. Null means the school exists only locally, which switches both
     * duplicate lookups to the primary key and makes the add path upload the school before its
     * days.
     */
    String schoolId;
    DatabaseHandler db;
    /**
     * Local row id of the school, read from "id"; Bundle.getLong gives 0 when the key is absent.
     */
    long schoolPrimaryKey;
    /**
     * Must hold a decimal integer, because the children watcher and the add click both parse it
     * with Integer.
     */
    String targetedStudents;
    /**
     * Fixed target checked only by the volunteer watcher; the add click itself never compares
     * volunteers against it.
     */
    String targetedVolunteers="9";
    int totalDays;

    /**
     * Requires arguments to be set, since every value is read from getArguments() before any view
     * is inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds 221 entries: the prompt at index 0, then "1" to "220", each logged as it is
        // added.
        campDays = new ArrayList<String>();
        campDays.add(0, "Please Choose camp day");
        for(int i =1;i<=220;i++){
            Log.d(TAG,"Added day : "+i);
            campDays.add(String.valueOf(i));
        }
        value = getArguments().getString("values");
        schoolName = getArguments().getString("schoolName");
        schoolId = getArguments().getString("schoolId");
        targetedStudents = getArguments().getString("targetedStudents");
        totalDays = getArguments().getInt("totalDays");
        schoolPrimaryKey = getArguments().getLong("id");
        Log.d(TAG,"Inside on create view : "+schoolId+"School Primary key : " +schoolPrimaryKey);
        Log.d(TAG,"Inside on create view values : "+value);
        Log.d(TAG,"Inside on create view targetedStudents : "+targetedStudents);
        Log.d(TAG,"Inside on create view totalDays : "+totalDays);
        getActivity().setTitle("Add Day");
        View rootView = inflater.inflate(R.layout.fragment_add_day, container,
                false);
        school_code = (TextView) rootView.findViewById(R.id.school_code);
        school_name = (TextView) rootView.findViewById(R.id.school_name);
        date_tv = (TextView) rootView.findViewById(R.id.date_tv);
        camp_day_spinner = (Spinner) rootView.findViewById(R.id.camp_day_spinner);
        children_et = (EditText) rootView.findViewById(R.id.childrens_et);
        volunteer_et = (EditText) rootView.findViewById(R.id.volunteers_et);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        school_code.setText(value);
        school_name.setText(schoolName);


        // onTextChanged clears the error on each keystroke, and afterTextChanged sets it again
        // when the count is over target. With targetedStudents "40", typing "45" shows the error,
        // while "40" passes because the check is target >= count.
        children_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                children_et.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text leaves the field without an error, since onTextChanged has just
                // cleared it.
                if(s==null || s.toString().equalsIgnoreCase("")){

                }
                else{
                    if (isValidAttendance(s, targetedStudents)) {
                        children_et.setError(null);
                    } else {
                        children_et.setError("Attendance should be equal to or less than target(" + targetedStudents + ") students.");
                    }
                }

            }

        });

        // Same pattern as the children field but checked against the fixed "9", so typing "10"
        // shows the error.
        volunteer_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                volunteer_et.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s==null || s.toString().equalsIgnoreCase("")){

                }
                else{
                    if (isValidAttendanceVolunteer(s, targetedVolunteers)) {
                        volunteer_et.setError(null);
                    } else {
                        volunteer_et.setError("Attendance should be equal to or less than target(" + targetedVolunteers + ") volunteers.");
                    }
                }

            }

        });

        add_day_bt = (Button) rootView.findViewById(R.id.add_day_bt);


        // The adapter reads campDays directly, so the list must be filled before this point.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, campDays);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerArrayAdapter.notifyDataSetChanged();
        camp_day_spinner.setAdapter(spinnerArrayAdapter);

        // Created here, so onClick and the server callbacks all rely on onCreateView having run.
        db = new DatabaseHandler(getActivity());
        pref = new UserPreferences(getActivity());


        // Both views route to onClick, which branches on the view id.
        date_tv.setOnClickListener(this);
        add_day_bt.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Date field tapped: opens a picker starting on today's date.
        if (v.getId() == R.id.date_tv) {
            try {
                // The same Calendar gives the start date and the maximum date, so no future date
                // can be picked.
                final Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                final DatePickerDialog datepickerdialog = new DatePickerDialog(
                        getActivity(), datePickerListener, cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                datepickerdialog.setCancelable(true);
                // setMaxDate exists from API 11 onward; on older devices any date can be chosen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    datepickerdialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
                }
                datepickerdialog.setTitle("Select the date");
                datepickerdialog.show();
            } catch (Exception e) {
                e.getMessage();
            }
        } else if (v.getId() == R.id.add_day_bt) {
            // The date text is only ever set by datePickerListener in day-month-year form, and
            // that exact string is what the duplicate lookup compares.
            String adddate = date_tv.getText().toString();
            String camp_day = String.valueOf(camp_day_spinner.getSelectedItem());
            String childrensNo = children_et.getText().toString();
            String volunteersNo = volunteer_et.getText().toString();
            Log.d(TAG,"Day selected : "+ camp_day);
            Log.d(TAG,"Day selected : "+ childrensNo);
            Log.d(TAG,"Day selected : "+ targetedStudents);
            Log.d(TAG,"Day selected : "+ adddate);
            Log.d(TAG,"Day selected : "+ value);

            // Each lookup returns a non-empty string when a matching row exists, and an empty one
            // otherwise.
            String dateExists = "";
            String dayExists = "";
            // Without a server id, the days are found by the school's local primary key passed as
            // a string.
            if(schoolId==null) {
                dateExists = db.getDateAndCompare(adddate, String.valueOf(schoolPrimaryKey));
                dayExists = db.getDayAndCompare(camp_day, String.valueOf(schoolPrimaryKey));
            }else{
                dateExists = db.getDateAndCompareUsingSchoolId(adddate, schoolId);
                dayExists = db.getDayAndCompareUsingSchoolId(camp_day, schoolId);
            }
            Log.d(TAG,"Date Exists :  "+dateExists);
            Log.d(TAG,"Day Exists :  "+dayExists);
            Log.d(TAG,"Inside add day button click School id : "+schoolId);

            // Order of checks: duplicate date, duplicate day, missing fields, student target. The
            // duplicate lookups therefore run even while the date or day is still unset.
            if (!dateExists.isEmpty()) {
                Toast.makeText(getActivity(),adddate+" has already been added for this school.",Toast.LENGTH_SHORT).show();

            }else if (!dayExists.isEmpty()) {
                Toast.makeText(getActivity(),"Day "+camp_day+" has already been added for this school.",Toast.LENGTH_SHORT).show();

            } else if (adddate.isEmpty() || camp_day.equalsIgnoreCase("Please Choose camp day") || childrensNo.isEmpty() ) {

                Toast.makeText(getActivity(), "Please enter details",Toast.LENGTH_SHORT).show();

            } else {
                // Example: targetedStudents "30" and childrensNo "31" gives 31 > 30, so a toast is
                // shown and nothing is inserted.
                if(Integer.valueOf(childrensNo) > Integer.valueOf(targetedStudents)){
                    Toast.makeText(getActivity(),"Attendance should be equal to or less than target(" + targetedStudents + ") students.",Toast.LENGTH_SHORT).show();
                }else {
                    // Hides the soft keyboard from whichever view holds focus before the screen
                    // changes.
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    data1.setCampDay(camp_day);
                    data1.setDate(adddate);
                    data1.setChildrensNo(childrensNo);
                    data1.setSchoolCode(value);
                    data1.setSchoolPrimaryKey(schoolPrimaryKey);
                    data1.setSchoolId(schoolId);
                    // "0" marks a new local row as not yet synced and not deleted; a successful
                    // addDay later sets the sync value to "1".
                    data1.setSyncStatus("0");
                    data1.setDayIsDeleted("0");
                    data1.setVolunteersNo(volunteersNo);


                    Log.d(TAG,"Inserting Camp Day in AddDayFragment : "+data1.toString());
                    Log.d(TAG,"Inserting Camp Day in AddDayFragment school id : "+data1.getSchoolId());
                    Log.d(TAG,"Inserting Camp Day in AddDayFragment primary key : "+data1.getSchoolPrimaryKey());
                    // The returned row id is tested against 0 below to tell a stored row from a
                    // failed insert.
                    long campDayRow = db.addCampDay(new DayData(data1.getCampDay(), data1.getDate(), data1.getChildrensNo(), data1.getSchoolCode(), data1.getSchoolId(), data1.getSchoolPrimaryKey(), data1.getSyncStatus(), data1.getDayIsDeleted(), data1.getVolunteersNo()));

                    Log.i(TAG, "New Camp Days added in AddDayFragment at row : " + campDayRow);
                    Log.i(TAG, "No.of days : " + campDayRow);

                    // Offline with a stored row, this navigates, restarts the activity and
                    // returns. A failed insert (row 0) skips only this call.
                    if (campDayRow != 0 && !checkInternetConenction()) {
                        moveToMySchoolFragment(data1.getCampDay());
                        return;
                    }

                    // No server id yet: the school is uploaded first, and this day goes up inside
                    // that request's success callback along with the school's other stored days.
                    if (schoolId == null) {
                        Log.d(TAG, "School id is null");
                        if (checkInternetConenction()) {
                            Log.d(TAG, "Check Internet connection is true");
                            SchoolData schoolToUploadOnServer = db.getSchoolFromPrimaryKey(schoolPrimaryKey);
                            sendSchoolInfoToServer(schoolToUploadOnServer);

                        } else {
                            // Each offline call to checkInternetConenction shows its own "Not
                            // Connected" toast, and this branch is only reached when the earlier
                            // call also found no network.
                            Log.d(TAG, "Check Internet connection is false");

                            Snackbar.make(scrollView,"Day added successfully",Snackbar.LENGTH_LONG
                            ).show();
                            // Restarts the host activity with the intent that launched it, which
                            // redraws the screen.
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            getActivity().startActivity(intent);
                        }
                    } else {
                        // The school already has a server id, so only this day is posted.
                        if (checkInternetConenction()) {
                            addDay(data1.getSchoolId(), data1.getDate(), data1.getCampDay(), data1.getChildrensNo(),
                                    data1.getSchoolPrimaryKey(), data1.getVolunteersNo());
                        }else{
                            Snackbar.make(scrollView,"Day added successfully",Snackbar.LENGTH_LONG
                            ).show();
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            getActivity().startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts one day for an existing server school id. Every outcome (server success, another msg,
     * a JSON error or a failure) dismisses the dialog and then calls moveToMySchoolFragment with
     * the day.
     */
    public void addDay(final String schoolId, String date, final String camp_day, final String childrensCount, final long primaryKey, String volunteersNo) {
        // Because the dialog is shared, several addDay calls made in a row show one dialog rather
        // than one each.
        showProgressDialog();
        RequestParams params = new RequestParams();
        // The entered children count goes in "childrenstargeted" and the volunteer count in
        // "volunteers_targeted".
        params.put("userid", pref.getUniqueid());
        params.put("schoolid", schoolId);
        params.put("date", date);
        params.put("campday", camp_day);
        params.put("childrenstargeted", childrensCount);
        params.put("volunteers_targeted", volunteersNo);

        Log.d(TAG,"Sending params to add day on server: " + params.toString());

        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL_DAY, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.d(TAG, "Success response while addDay to server: " + response);
                try {
                    // The response is read as an array whose first element carries "msg" and, on
                    // success, "schoolid".
                    JSONObject jsonobject = (JSONObject) response.get(0);
                    Log.d(TAG, "Unique id : " + jsonobject.getString("msg"));
                    // Any msg other than "success" dismisses the progress dialog and leaves for
                    // MySchoolFragment without updating the row.
                    if (jsonobject.getString("msg").equalsIgnoreCase("success")) {
                        Log.d(TAG, "Day added successfully to server" + jsonobject.getString("schoolid"));
                        // The local row is found by primary key together with the camp day. This
                        // relies on each day number being unique per school, which onClick
                        // enforces before inserting.
                        db.updateSchoolIdinCampDays(jsonobject.getString("schoolid"), "1", primaryKey, camp_day);
                        // The list is read back only to log each stored day.
                        List<DayData> dayList1 = db.getAllCampDaysFromPrimaryKey(primaryKey);
                        Log.d(TAG, "After success from server updating to localDb.");
                        for (DayData day : dayList1) {
                            Log.i(TAG, "Each CampDay : " + day.toString());
                        }
                        dismissProgressDialog();
                        moveToMySchoolFragment(camp_day);

                    } else {
                        dismissProgressDialog();
                        moveToMySchoolFragment(camp_day);
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                    dismissProgressDialog();
                    moveToMySchoolFragment(camp_day);

                }
            }

            // A network or HTTP failure leaves the local row as stored and still moves on like the
            // other outcomes.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
                moveToMySchoolFragment(camp_day);
            }
        });
    }

    /**
     * Creates the dialog once as non-cancelable, so the user cannot dismiss it while a request is
     * running; later calls show the same instance.
     */
    private void showProgressDialog(){
        if( pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, such as after onPause has
     * cleared it.
     */
    private void dismissProgressDialog(){
        if(pDialog!=null && pDialog.isShowing()){
            pDialog.dismiss();
        }

    }

    /**
     * Returns true when the active network is connected or connecting. Otherwise it shows a "Not
     * Connected" toast and returns false, so every offline call shows a toast.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(getActivity().getApplicationContext().CONNECTIVITY_SERVICE);

        // Check for network connections
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }

    }

    /**
     * Posts the locally stored school. On "success" it saves the server id on the school row,
     * posts each stored day again under that id, and updates the days' school id locally. A msg
     * containing "Error" means the code is already registered by someone else.
     */
    private void sendSchoolInfoToServer(final SchoolData schoolToUploadonServer) {
        showProgressDialog();
        Log.d(TAG, "Inside sendSchoolInfoToServer : " + schoolToUploadonServer.toString());
        // Local primary key of the school, kept final for use inside the callback.
        final long rowId = schoolToUploadonServer.getID();
        Log.d(TAG, "ROW ID Inside sendSchoolInfoToServer : " + rowId);
        final RequestParams params = new RequestParams();
        params.put("userid", pref.getUniqueid());
        params.put("schoolCode", schoolToUploadonServer.getSchoolCode());
        params.put("enrolment", schoolToUploadonServer.getEnrolment());
        params.put("startDate",schoolToUploadonServer.getDate());
        params.put("block",schoolToUploadonServer.getBlock());
        params.put("worktype",schoolToUploadonServer.getWorkType());
        params.put("programtype",schoolToUploadonServer.getProgramType());
        params.put("target",schoolToUploadonServer.getTarget());
        params.put("longitude",schoolToUploadonServer.getLongitude());
        params.put("latitude",schoolToUploadonServer.getLatitude());
        params.put("std1_2",schoolToUploadonServer.getCheckBox1());
        params.put("std3_5",schoolToUploadonServer.getCheckBox2());
        params.put("std6_8",schoolToUploadonServer.getCheckBox3());
        params.put("pre_school",schoolToUploadonServer.getCheckBox4());
        params.put("district",schoolToUploadonServer.getDistrict());
        params.put("boolSuccess",schoolToUploadonServer.getBoolSuccess());
        params.put("state",pref.getState());
        params.put("img",schoolToUploadonServer.getSchoolImage());
        params.put("programBucket", schoolToUploadonServer.getBucketType());
        params.put("programName", schoolToUploadonServer.getProgramName());
        params.put("donor", schoolToUploadonServer.getDonorName());

        // The subject is sent only when a program name exists: the stored subject type for "Upper
        // Primary", "0" for any other program, and no subject parameter at all when the name is
        // null.
        if(schoolToUploadonServer.getProgramName() != null) {
            if (schoolToUploadonServer.getProgramName().equalsIgnoreCase("Upper Primary")) {
                params.put("subject", schoolToUploadonServer.getSubjectType());
                Log.d("subject", schoolToUploadonServer.getSubjectType());
            }else{
                params.put("subject", "0");
                Log.d("subject", "0");
            }
        }

        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.d(TAG, "Success response: " + response);
                Log.d(TAG, "At create customer success response:" + "header " + headers);
                try {
                    JSONObject jsonobject = (JSONObject) response.get(0);
                    Log.d(TAG, "Unique id : " + jsonobject.getString("msg"));
                    if (jsonobject.getString("msg").equalsIgnoreCase("success")) {
                        Log.d(TAG, "Day added successfully" + jsonobject.getString("schoolid"));
                        // Links the local school row to its new server id.
                        db.updateSchoolId(jsonobject.getString("schoolid"), rowId);
                        List<DayData> dayslist = db.getAllCampDaysFromPrimaryKey(rowId);
                        // With no stored days, only the school row and the day table update below
                        // are applied.
                        if(!dayslist.isEmpty()){
                            Log.d(TAG,"Inside schoolsToUploadOnServer : "+dayslist.size());
                            for (DayData day : dayslist) {
                                Log.d(TAG,"Inside Add day for each loop : "+ dayslist.size()+ "Position : "+ day.toString());

                                // Every stored day of this school is posted again under the new
                                // server id. Each addDay response then calls
                                // moveToMySchoolFragment, which restarts the activity only for
                                // the first response.
                                addDay(jsonobject.getString("schoolid"), day.getDate(), day.getCampDay(), day.getChildrensNo(),
                                        day.getSchoolPrimaryKey(), day.getVolunteersNo());

                            }
                        }else

                        {
                            Log.d(TAG,"Inside dayslist is empty : " + dayslist.size());
                        }
                        // The addDay requests above are asynchronous, so this local update runs
                        // before any of their responses arrive.
                        db.updateSchoolDaysWithSchoolId(jsonobject.getString("schoolid"), rowId);

                        // Since the dialog is shared, this also hides the one shown by the addDay
                        // calls; their later dismissProgressDialog calls then do nothing.
                        dismissProgressDialog();
                    }else if (jsonobject.getString("msg").contains("Error")){
                        Log.d(TAG, "School already on server : "+jsonobject.getString("msg"));

                        // Server message format: "<message>/<name>/<phone number>"
                        String messageArray[] = jsonobject.getString("msg").split("/");
                        // Needs at least three parts separated by "/", since the second and third
                        // parts are read directly as the name and the phone number.
                        String msg = messageArray[0];
                        final String name = messageArray[1];
                        final String phonenumber = messageArray[2];
                        Log.d(TAG,"Inside string response in parts : "+msg+"\n"+name+"\n"+phonenumber);

                        // The notice stays until it is dismissed; CALL opens the dialer with the
                        // number filled in, without placing the call.
                        Snackbar snackbar =  Snackbar.make(scrollView,schoolToUploadonServer.getSchoolCode()+" already added by "+name.toUpperCase()+"("+phonenumber+")",Snackbar.LENGTH_INDEFINITE).setAction("CALL", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phonenumber));
                                startActivity(intent);
                            }
                        });
                        snackbar.setActionTextColor(Color.CYAN);
                        snackbar.show();

                        // The local copy is removed because the server already has this school
                        // code from another user. Its add button is then hidden, while the notice
                        // stays on screen.
                        int deletedSchoolCount = db.deleteSchool(schoolToUploadonServer);
                        Log.d(TAG,"Deleted Schools Count : "+deletedSchoolCount);
                        add_day_bt.setVisibility(View.GONE);
                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }


            // On failure the screen stays as it is, and the school and its day remain only in the
            // local database.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
            }
        });
    }



    /**
     * Writes the picked date as day-month-year without zero padding. The picker's month is
     * zero-based, so selectedMonth 2 with selectedDay 5 gives "5-3-" followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            String year1 = String.valueOf(selectedYear);
            String month1 = String.valueOf((selectedMonth + 1));
            String day1 = String.valueOf(selectedDay);

            date_tv.setText(day1 + "-" + month1 + "-" + year1);

        }
    };


    /**
     * Returns false for empty text, and otherwise true only when the entered count is at most the
     * target. Both strings must be decimal integers for Integer.parseInt. Example: "25" against
     * "30" is true, and "31" against "30" is false.
     */
    public static boolean isValidAttendance(Editable s, String totalEnrolment) {
        int y;
        int x;
        Log.d(TAG,"Inside isValidAttendance : "+s);
        Log.d(TAG,"Inside totalenrolment : "+totalEnrolment);
        if (s.toString().equalsIgnoreCase("")) {
            return false;
        } else {
            x = Integer.parseInt(s.toString());

            y = Integer.parseInt(totalEnrolment);
            Log.d(TAG,"Value x : "+x);
            Log.d(TAG,"Value y : "+y);
            if(y>=x){
                return true;}

        }
        return false;
    }

    /**
     * Same rule as isValidAttendance, used for the volunteer field. Example: "9" against "9" is
     * true, and "10" against "9" is false.
     */
    public static boolean isValidAttendanceVolunteer(Editable s, String totalEnrolment) {
        int y;
        int x;
        Log.d(TAG,"Inside isValidAttendance : "+s);
        Log.d(TAG,"Inside totalenrolment : "+totalEnrolment);
        if (s.toString().equalsIgnoreCase("")) {
            return false;
        } else {
            x = Integer.parseInt(s.toString());

            y = Integer.parseInt(totalEnrolment);
            Log.d(TAG,"Value x : "+x);
            Log.d(TAG,"Value y : "+y);
            if(y>=x){
                return true;}

        }
        return false;
    }

    /**
     * Commits the replacement and then finishes and restarts the host activity with its original
     * intent. Callers should expect this fragment's activity to be gone afterwards. The school
     * code goes under both "values" and "value", so either key finds it. It does nothing once the
     * host activity is finishing or gone.
     */
    public void moveToMySchoolFragment(String campDay){
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The day number is passed under "campDay" alongside the two copies of the school code.
        Fragment fragment = new MySchoolFragment();
        Bundle args = new Bundle();
        args.putString("values", value);
        args.putString( "value", value);
        args.putString("campDay", campDay);
        fragment.setArguments(args);
        FragmentManager fragmentManager = (getActivity()).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();
        Intent intent = getActivity().getIntent();
        getActivity().finish();
        getActivity().startActivity(intent);

    }

    /**
     * The dialog is dismissed and dropped so it does not outlive this window; the next
     * showProgressDialog builds a fresh one for the current activity.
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
