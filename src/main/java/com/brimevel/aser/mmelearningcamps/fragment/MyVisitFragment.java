/*
 * Lists the visits stored in the local database for one school and sends the ones not yet synced
 * to the server. onCreateView takes the school and program from the fragment arguments and from
 * preferences. It counts visits waiting to sync, which are pending uploads plus visits flagged
 * deleted, shows that count and fills a RecyclerView from the database. The upload button runs
 * onClick, which posts each visit with sync status 0 through addVisit and each flagged visit
 * through deleteVisitOnServer. Their response handlers write server ids, school rows and server
 * visits back to the database and then restart the host activity, so this screen is rebuilt. One
 * progress dialog field is shared by every request.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.NavigationDrawerActivity;
import com.brimevel.aser.mmelearningcamps.adapter.RecyclerVisitAdapter;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.model.VisitData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is set up in onCreateView and then read by onClick and by the asynchronous response
 * callbacks, so those callbacks depend on the fields filled during view creation.
 */
public class MyVisitFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "MyVisitFragment";
    /**
     * Reloaded from the database on each press of the upload button; onClick picks the entries
     * with sync status 0 from it.
     */
    List<VisitData> visitDataList;
    CardView addDayLayout;
    /**
     * Local database key of the school, taken from the "id" argument or, when no school name was
     * passed, from preferences. It is sent to the server as school_program_key and passed on to
     * AddVisitFragment.
     */
    long schoolPrimaryKey;
    ImageView sortDayButton;
    DatabaseHandler db;
    boolean sortFirstTime = true;
    private RecyclerVisitAdapter adapter;
    private RecyclerView listview;
    /**
     * Server id of the school. When it is null, every database lookup uses the school code in
     * value with the "schoolCode" mode string; otherwise it uses this id with an empty mode
     * string.
     */
    private String schoolId = null;
    /**
     * Number of visits counted by whichever branch of onCreateView built the list.
     */
    private int totalVisitsToshow = 0;
    private CardView statusLayout, sortDayLayout;
    private FloatingActionButton fabNewVisit;
    private TextView countOfVisits;
    private RelativeLayout parentLayout;
    private SimpleTooltip tooltip;
    /**
     * visitsListWithDeleteStatus holds visits flagged deleted, and its copy is what onClick sends
     * for deletion; visitsListWithDeleteStatusZero and data are working lists for the sync
     * branches of onCreateView.
     */
    private List<VisitData> allDaysToUploadAndNotDeleted, visitsListWithDeleteStatus, getCopyOfVisitsListWithDeleteStatus, visitsListWithDeleteStatusZero, data;
    /**
     * Created on first use and then reused, so several requests in flight all show and dismiss
     * this same dialog.
     */
    private ProgressDialog pDialog;
    private TextView school_name, school_code, btnUploadSchoolVisits;
    /**
     * value holds the school code that is shown in the header and used as the lookup key whenever
     * schoolId is null.
     */
    private String value, personnelType, programId, schoolName, bucketType, targetedStudents, programBucket, programName, subject;
    private ImageView addDay;
    /**
     * visitsToShow backs the adapter; visitToAdd holds the visits still waiting to be uploaded.
     */
    private List<VisitData> visitsToShow, visitToAdd;
    /**
     * Set by addVisit to the JPEG written for the latest visit image, and kept after the call
     * returns.
     */
    public File file = null;
    public UserPreferences pref;

    /**
     * Reads the school context, builds the views and chooses which visits to list from two
     * database counts; the list left on screen at the end is built from every visit of the school.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here. The school code is read under the "values" key,
        // and "value" is tried further down as a fallback.
        value = getArguments().getString("values");
        targetedStudents = getArguments().getString("targetedStudents");
        programBucket = getArguments().getString("programbucket");
        programName = getArguments().getString("programName");
        subject = getArguments().getString("subject");
        Log.d(TAG, "Total enrolment : " + targetedStudents);
        ((NavigationDrawerActivity) getActivity()).setTitle("My Visit");
        ((NavigationDrawerActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.green)));
        // setStatusBarColor exists only from API 21, hence the version check around the window
        // calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            // let the window draw the status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.green));
        }
        // Preferences hold the last school, so the fragment can recover it when it is opened
        // without school arguments.
        pref = new UserPreferences(getActivity());
        personnelType = pref.getPersonnelType();
        Log.d("personnelType ", personnelType);
        schoolId = getArguments().getString("schoolId");
        schoolName = getArguments().getString("schoolName");
        schoolPrimaryKey = getArguments().getLong("id");
        programId = getArguments().getString("programId");
        bucketType = getArguments().getString("bucketType");
        Log.d(TAG, "1. School id  : " + schoolId + "\nSchool Primary key : " + schoolPrimaryKey);

        // A key of zero means none was passed, so the stored key is kept; in the same way a null
        // schoolId leaves the stored id unchanged.
        if (schoolPrimaryKey != 0)
            pref.setSchoolPrimaryKey(schoolPrimaryKey);
        if (schoolId != null)
            pref.setSchoolId(schoolId);
        // A missing school name is taken to mean no school arguments were given, so the primary
        // key falls back to the stored one. schoolId is not restored from preferences and stays
        // null in that case.
        if (schoolName == null)
            schoolPrimaryKey = pref.getSchoolPrimaryKey();
        Log.d(TAG, "Pref schhol id : " + pref.getSchoolId());

        Log.d(TAG, "1. School id  : " + schoolId + "School Primary key : " + schoolPrimaryKey + " Value : " + value);
        // Fallback for callers that pass the school code under "value" instead of "values".
        if (value == null) {
            value = getArguments().getString("value");
            ((NavigationDrawerActivity) getActivity()).setTitle("My Visit");
        }
        View rootView = inflater.inflate(R.layout.fragment_my_visit, container, false);
        addDayLayout = (CardView) rootView.findViewById(R.id.addDayLayout);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parentLayout);
        db = new DatabaseHandler(getActivity());

        fabNewVisit = (FloatingActionButton) rootView.findViewById(R.id.new_visit);
        // Modal hint anchored to the add button. It is only built here; it is shown when the list
        // ends up empty, and it is dismissed on pause or when the button is pressed.
        tooltip = new SimpleTooltip.Builder(getActivity())
                .anchorView(fabNewVisit)
                .text(" Click here to add New Visit ")
                .textColor(Color.WHITE)
                .gravity(Gravity.TOP)
                .dismissOnOutsideTouch(true)
                .dismissOnInsideTouch(true)
                .modal(true)
                .animated(true)
                .transparentOverlay(false)
                .build();
        // Users of this personnel type cannot add visits, so the button is hidden and both
        // empty-list checks below also skip the hint for them.
        if (personnelType.equals("BRG/CRL/PCC"))
            fabNewVisit.setVisibility(View.GONE);
        fabNewVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tooltip != null)
                    tooltip.dismiss();
                // Forwards the school and program values to AddVisitFragment under the same keys
                // this fragment reads; programId and bucketType are not included.
                AddVisitFragment fragment = new AddVisitFragment();
                Bundle bundle = new Bundle();
                bundle.putString("values", value);
                bundle.putString("schoolName", schoolName);
                bundle.putString("targetedStudents", targetedStudents);
                bundle.putLong("id", schoolPrimaryKey);
                bundle.putString("schoolId", schoolId);
                bundle.putString("programbucket", programBucket);
                bundle.putString("programName", programName);
                bundle.putString("subject", subject);
                fragment.setArguments(bundle);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_fragment_container, fragment);
                // Adding the transaction to the back stack lets the Back button return to this
                // list.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        // Start as empty lists, so the later addAll calls have a target even when a branch
        // replaces or skips its database read.
        visitsToShow = new ArrayList<>();
        visitToAdd = new ArrayList<>();
        addDay = (ImageView) rootView.findViewById(R.id.add_day_iv);
        listview = (RecyclerView) rootView.findViewById(R.id.list_day);
        countOfVisits = (TextView) rootView.findViewById(R.id.countOfVisits);
        school_code = (TextView) rootView.findViewById(R.id.school_code);
        school_name = (TextView) rootView.findViewById(R.id.school_name);
        btnUploadSchoolVisits = (TextView) rootView.findViewById(R.id.btnUploadSchoolVisits);
        statusLayout = (CardView) rootView.findViewById(R.id.statusLayout);
        sortDayLayout = (CardView) rootView.findViewById(R.id.sortDayLayout);
        sortDayButton = (ImageView) rootView.findViewById(R.id.sortDayButton);
        school_code.setText(value);
        // Without a server id only the code is shown and the school name row is hidden.
        if (schoolId == null)
            school_name.setVisibility(View.GONE);
        else
            school_name.setText(schoolName);
        // Only the upload button is wired to this fragment's onClick.
        btnUploadSchoolVisits.setOnClickListener(this);
        Log.d(TAG, "School id is : " + schoolId);


        // The two counts decide which branch below builds the list. visitToAdd is loaded here for
        // logging and is reloaded again in some of the branches.
        int countOfDeletedDays = 0, countOfDaysToUpload = 0, visitsWithDaysToSync = 0;
        if (schoolId == null) {
            countOfDeletedDays = db.getVisitsWithDeleteStatus(value, "schoolCode");
            countOfDaysToUpload = db.getVisitsNeededToSyncFromServerUsingSchoolId(value, "schoolCode");
            visitToAdd = db.getVisitsToUploadOnServerUsingSchoolId(value, "schoolCode");
        } else {
            countOfDeletedDays = db.getVisitsWithDeleteStatus(schoolId, "");
            countOfDaysToUpload = db.getVisitsNeededToSyncFromServerUsingSchoolId(schoolId, "");
            visitToAdd = db.getVisitsToUploadOnServerUsingSchoolId(schoolId, "");
        }
        // Example: 2 visits flagged deleted and 3 still to sync give 5, which the status card
        // further down shows as "5 Visit to sync".
        visitsWithDaysToSync = countOfDeletedDays + countOfDaysToUpload;
        Log.d(TAG, "Days to upload on server : " + visitToAdd.size());
        Log.d(TAG, "Total days to sync : " + visitsWithDaysToSync);
        Log.d(TAG, "Total countOfDeletedDays : " + countOfDeletedDays);
        Log.d(TAG, "Total countOfDaysToUpload : " + countOfDaysToUpload);
        // Nothing to sync, so every visit of the school is listed as stored.
        if (visitsWithDaysToSync == 0) {
            Log.d(TAG, "else : " + visitsToShow.size());
            if (schoolId == null)
                visitsToShow = db.getAllVisitsUsingSchoolId(value, "schoolCode");
            else
                visitsToShow = db.getAllVisitsUsingSchoolId(schoolId, "");
            // Points at the add button when the school has no visits yet.
            if (visitsToShow.size() == 0 && !personnelType.equals("BRG/CRL/PCC")) {
                tooltip.show();
            }
            // The adapter is created only when there is something to show; otherwise the status
            // card is hidden.
            if (!visitsToShow.isEmpty()) {
                totalVisitsToshow = visitsToShow.size();
                Log.d(TAG, "totalTestsToshow : " + visitsToShow.size());
                adapter = new RecyclerVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName, subject);
                listview.setAdapter(adapter);
                listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                listview.setItemAnimator(new DefaultItemAnimator());
            } else {
                Log.d(TAG, "Inside getAllCampDays is emplty : " + visitsToShow.size());
                statusLayout.setVisibility(View.GONE);
            }
        } else {
            // Deletions and uploads are both pending, so the list holds the visits not flagged
            // deleted, with the pending uploads placed last.
            if (countOfDeletedDays > 0 && countOfDaysToUpload > 0) {
                Log.d(TAG, "Inside if part Schools having deleted count is : " + countOfDeletedDays);
                if (schoolId == null) {
                    visitsListWithDeleteStatusZero = db.getAllVisitsWithDeleteStatusSetNotOneUsingSchoolid(value, "schoolCode");
                    visitToAdd = db.getVisitsToUploadOnServerUsingSchoolId(value, "schoolCode");
                } else {
                    visitsListWithDeleteStatusZero = db.getAllVisitsWithDeleteStatusSetNotOneUsingSchoolid(schoolId, "");
                    visitToAdd = db.getVisitsToUploadOnServerUsingSchoolId(schoolId, "");
                }
                Log.d(TAG, "visitsListWithDeleteStatusZero : " + visitsListWithDeleteStatusZero.size());
                Log.d(TAG, "visitsToAdd : " + visitToAdd.size());
                if (!visitsListWithDeleteStatusZero.isEmpty()) {
                    // removeAll followed by addAll keeps each pending visit only once and moves it
                    // to the end; matching relies on VisitData equality. Example: [A, P, B] with
                    // pending [P] becomes [A, B, P], and [A, B] becomes [A, B, P].
                    visitsListWithDeleteStatusZero.removeAll(visitToAdd);
                    visitsListWithDeleteStatusZero.addAll(visitToAdd);
                    visitsToShow.addAll(visitsListWithDeleteStatusZero);
                    totalVisitsToshow = visitsToShow.size();
                    Log.d(TAG, "totalVisitsToshow : " + totalVisitsToshow);
                    Log.d(TAG, "All schools : " + visitsToShow.size());
                    adapter = new RecyclerVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName, subject);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    statusLayout.setVisibility(View.GONE);
                }
            } else if (countOfDeletedDays > 0 && countOfDaysToUpload == 0) {
                Log.d(TAG, "Inside countOfDeletedDays > 0 && countOfDaysToUpload == 0 : " + countOfDeletedDays);
                if (schoolId == null) {
                    visitsToShow = db.getAllVisitsWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(value), "schoolCode");
                } else
                    visitsToShow = db.getAllVisitsWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(schoolId), "");
                Log.d(TAG, "All schools : " + visitsToShow.size());
                if (!visitsToShow.isEmpty()) {
                    totalVisitsToshow = visitsToShow.size();
                    Log.d(TAG, "totalVisitsToshow : " + visitsToShow.size());
                    adapter = new RecyclerVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName, subject);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    statusLayout.setVisibility(View.GONE);
                }
            } else if (countOfDeletedDays == 0 && countOfDaysToUpload > 0) {
                Log.d(TAG, "Inside countOfDeletedDays == 0 && countOfDaysToUpload > 0 : " + countOfDaysToUpload);
                if (schoolId == null) {
                    visitToAdd = db.getVisitsToUploadOnServerUsingSchoolId(value, "schoolCode");
                    data = db.getVisitsUploadedOnServerUsingSchoolid(value, "schoolCode");
                } else {
                    visitToAdd = db.getVisitsToUploadOnServerUsingSchoolId(schoolId, "");
                    data = db.getVisitsUploadedOnServerUsingSchoolid(schoolId, "");
                }
                Log.d(TAG, "visitToAdd: " + visitToAdd.size());
                Log.d(TAG, "getVisitsUploadedOnServerUsingSchoolid: " + data);
                Log.d(TAG, "data: " + data.size());

                totalVisitsToshow = data.size() + visitToAdd.size();
                // When visitToAdd is empty here, the uploaded visits are not shown either, and the
                // status card is hidden.
                if (!visitToAdd.isEmpty()) {
                    data.addAll(visitToAdd);
                    Log.d(TAG, "data: " + data.toString());
                    visitsToShow.addAll(data);
                    Log.d(TAG, "totalVisitsToshow : " + totalVisitsToshow);
                    adapter = new RecyclerVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName, subject);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    statusLayout.setVisibility(View.GONE);
                }
            } else {
                if (schoolId != null)
                    visitsToShow = db.getAllVisitsUsingSchoolid(schoolId, "");
                else
                    visitsToShow = db.getAllVisitsUsingSchoolid(value, "schoolCode");
                if (!visitsToShow.isEmpty()) {
                    totalVisitsToshow = visitsToShow.size();
                    Log.d(TAG, "totalDaysToshow : " + visitsToShow.size());
                    adapter = new RecyclerVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName, subject);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    Log.d(TAG, "Inside getAllVisits is emplty : " + visitsToShow.size());
                    statusLayout.setVisibility(View.GONE);
                }
            }
            // Same empty-list hint as in the no-sync path.
            if (visitsToShow.size() == 0 && !personnelType.equals("BRG/CRL/PCC")) {
                tooltip.show();
            }
        }

        // The status card with the count is visible only when something waits to sync. Example: a
        // sum of 1 shows "1 Visit to sync".
        if (visitsWithDaysToSync > 0) {
            statusLayout.setVisibility(View.VISIBLE);
            if (visitsWithDaysToSync == 1) {
                countOfVisits.setText(visitsWithDaysToSync + " Visit to sync");
            } else if (visitsWithDaysToSync > 1) {
                countOfVisits.setText(visitsWithDaysToSync + " Visit to sync");
            }
            Log.d(TAG, "Inside visitsToUploadOnServer : " + visitsWithDaysToSync);
        } else {
            Log.d(TAG, "Inside visitsToUploadOnServer is empty : " + visitsWithDaysToSync);
            statusLayout.setVisibility(View.GONE);
        }
        // The list is reloaded with every visit of the school, and the new adapter replaces any
        // adapter set in the branches above, so this full list is what appears on screen whichever
        // branch ran.
        if (schoolId == null)
            visitsToShow = db.getAllVisitsUsingSchoolId(value, "schoolCode");
        else
            visitsToShow = db.getAllVisitsUsingSchoolId(schoolId, "");

        adapter = new RecyclerVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName, subject);
        listview.setAdapter(adapter);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        listview.setItemAnimator(new DefaultItemAnimator());

        // Visits flagged deleted; the upload button asks the server to delete each one of them.
        if (schoolId == null) {
            visitsListWithDeleteStatus = db.getAllVisitsWithDeleteStatusSetToOneUsingSchoolid(value, "schoolCode");
        } else
            visitsListWithDeleteStatus = db.getAllVisitsWithDeleteStatusSetToOneUsingSchoolid(schoolId, "");
        // onClick works from this snapshot taken at view creation. After a successful request the
        // activity restarts, and the snapshot is then taken again.
        getCopyOfVisitsListWithDeleteStatus = new ArrayList<>(visitsListWithDeleteStatus);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        // Dismisses the hint when the fragment pauses, for example when AddVisitFragment replaces
        // it.
        super.onPause();
        if (tooltip != null) {
            tooltip.dismiss();
        }
    }

    /**
     * Handles the upload button. Each unsynced visit and each flagged visit gets its own request,
     * and each request shows the shared progress dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sortDayLayout:
                // This case only logs the current list.
                Log.d(TAG, "Sort days list : " + visitsToShow);
                break;
            case R.id.btnUploadSchoolVisits:
                Log.d(TAG, "Inside upload all visits for school whose school id is : ");
                // Reads a fresh list from the database rather than reusing visitsToShow, so visits
                // changed since the view was built are included.
                if (schoolId == null)
                    visitDataList = db.getAllVisitsUsingSchoolId(value, "schoolCode");
                else
                    visitDataList = db.getAllVisitsUsingSchoolId(schoolId, "");
                if (!visitDataList.isEmpty()) {
                    Log.d(TAG, "Inside visitsToUploadOnServer : " + visitDataList.size());
                    // Each connectivity check shows a "Not Connected" toast when offline, so
                    // pressing the button offline shows the toast twice.
                    if (checkInternetConenction()) {
                        for (VisitData getVisitRow : visitDataList) {
                            Log.d(TAG, "Inside Add Visit for each loop : " + visitDataList.size() + "Position : " + getVisitRow.toString());
                            // Sync status 0 marks a visit not yet sent. Its program id is passed
                            // in the programBucket slot of addVisit.
                            if (getVisitRow.getSyncStatus() == 0) {
                                addVisit(getVisitRow.getVisitId(), getVisitRow.getProgramId(), getVisitRow.getProgramName(), getVisitRow.getSchoolId(), getVisitRow.getSchoolCode(),
                                        getVisitRow.getVisitCriteria(), getVisitRow.getVisitDate(), getVisitRow.getVisitDuration(), getVisitRow.getVisitCampDay(), getVisitRow.getVisitAttendance(),
                                        getVisitRow.getVisitVolunteer(), getVisitRow.getVisitGrouping(), getVisitRow.getVisitActivities(), getVisitRow.getVisitAppMaterial(),
                                        getVisitRow.getVisitEngaged(), getVisitRow.getVisitLatitude(), getVisitRow.getVisitLongitude(), getVisitRow.getVisitImage(),
                                        getVisitRow.getVisitComments(), getVisitRow.getSchoolPrimaryKey(), getVisitRow.getVisitImgUrl());
                            } else
                                Log.d(TAG, "Days are already synced with server");
                        }
                    }
                    // Deletions are sent only inside this non-empty check, that is, only when the
                    // school has at least one visit in the list read above.
                    if (checkInternetConenction()) {
                        Log.d(TAG, "Inside thread to sync deleted days with server");

                        for (int i = 0; i < getCopyOfVisitsListWithDeleteStatus.size(); i++) {
                            Log.d(TAG, "Sync deleted schools to server : " + getCopyOfVisitsListWithDeleteStatus.size());
                            deleteVisitOnServer(getCopyOfVisitsListWithDeleteStatus.get(i));
                        }
                    }
                } else {
                    Log.d(TAG, "Inside dayslist is empty : " + visitDataList.size());
                    // With no visits there is nothing to sync, so the status card is hidden.
                    statusLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Not cancelable, so the dialog stays until a response handler dismisses it.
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

    /**
     * Does nothing when the dialog was never created or is already hidden, so each callback can
     * call it without checking first.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Returns true when the active network is connected or still connecting; a null active network
     * counts as offline. On false it also shows the toast itself, so callers need not report it.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(getActivity().getApplicationContext().CONNECTIVITY_SERVICE);

        // Check for network connections
        if (connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isConnectedOrConnecting()) {
            return true;
        } else {
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Posts one locally stored visit as an "add" action. On a "success" status it stores the
     * server ids, the school and the server's visits in the database; on "success" or "fail" it
     * restarts the host activity when the fragment is still attached.
     */
    public void addVisit(
            final int visitId
            , String programBucket
            , String programName
            , String schoolId
            , String schoolCode
            , String visitCriteria
            , String visitDate
            , String visitDuration
            , String visitCampDay
            , String visitAttendance
            , String visitVolunteer
            , String visitGrouping
            , String visitActivities
            , String visitAppMaterial
            , String visitEngaged
            , String visitLatitude
            , String visitLongitude
            , byte[] visitImage
            , String visitComments
            , final long schoolPrimaryKey
            , String visitImgUrl) {

        // Shown for every call, while one shared dialog serves all of them, so the first response
        // to arrive dismisses it for all.
        showProgressDialog();
        Log.d(TAG, "Sending add Test : " + schoolId + "\n" + schoolId + "\n" + programBucket + "\n" + programBucket + "\n" + schoolPrimaryKey);
        RequestParams params = new RequestParams();
        params.put("action", "add");
        params.put("user_id", pref.getUniqueid());
        // visitId is the local id; the id the server assigns comes back in the response and is
        // stored on success.
        params.put("visit_id", visitId);
        params.put("program_bucket", programBucket);
        params.put("program_name", programName);
        params.put("school_id", schoolId);
        params.put("school_program_key", schoolPrimaryKey);
        params.put("school_code", schoolCode);
        params.put("visit_criteria", visitCriteria);
        params.put("visit_date", visitDate);
        params.put("duration", visitDuration);
        params.put("visit_camp_day", visitCampDay);
        params.put("total_attendance", visitAttendance);
        params.put("visit_volunteers", visitVolunteer);
        params.put("grouped_activities", visitGrouping);
        params.put("visit_activities", visitActivities);
        params.put("app_material_used", visitAppMaterial);
        params.put("student_teacher_engagement", visitEngaged);
        // The coordinates are sent as one JSON object with the keys lat and long. An exception
        // from put is only printed, and the object is sent as built so far.
        JSONObject object = new JSONObject();
        try {
            object.put("lat", visitLatitude);
            object.put("long", visitLongitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("geo_location", object);

        // The image bytes are re-encoded to a JPEG file because the request attaches a File under
        // visit_images. With no image bytes the field is left out.
        if (visitImage != null) {
            Bitmap bitmapImage = BitmapFactory.decodeByteArray(visitImage, 0, visitImage.length);
            Log.d("bitmapImage", bitmapImage.toString());
            try {
                String path = Environment.getExternalStorageDirectory().toString();
                OutputStream fOut = null;
                File myDir = new File(path + "/saved_images");
                myDir.mkdirs();
                // The file name is School-n.jpg with n from 0 to 9999, for example School-42.jpg.
                // Any file that already has that name is deleted and then written again.
                Random generator = new Random();
                int n = 10000;
                n = generator.nextInt(n);
                String fname = "School-" + n + ".jpg";
                file = new File(myDir, fname);
                if (file.exists())
                    file.delete();
                fOut = new BufferedOutputStream(new FileOutputStream(file));

                // Quality 100 is the highest JPEG setting. The stream is closed before the file is
                // attached, so its buffered bytes are on disk when the request reads it.
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
                if (file != null) {
                    params.put("visit_images", file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        params.put("comments", visitComments);
        Log.d("addTesting Param", params.toString());
        AsyncHttpService.post(Constants.ADD_NEW_VISIT, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                Log.d(TAG, "At create customer success response:header " + headers);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    // The status is compared without regard to case. Only "success" and "fail" are
                    // handled; any other status just closes the dialog.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        Log.d(TAG, "Visit added successfully" + response.getString("visit_id"));
                        long visitIdofServer = response.getLong("visit_id");
                        JSONObject jsonVisitSchoolData = response.getJSONObject("school");
                        db.updateVisitIdSchoolId(visitId, visitIdofServer, jsonVisitSchoolData.getString("schoolid"));

                        // getJSONArray throws when "visits" is missing, and the outer catch then
                        // only dismisses the dialog, after the server id has already been stored.
                        JSONArray jsonVisitData = response.getJSONArray("visits");
                        // When the check returns 0 for this code and subject, the school is built
                        // from the response's school object and inserted.
                        int checkdayLoaded = db.checkSchoolLoaded(schoolCode, subject);
                        if (checkdayLoaded == 0) {
                            try {
                                SchoolData schoolData = new SchoolData();
                                schoolData.setSchoolId(jsonVisitSchoolData.getString("schoolid"));
                                schoolData.setDistrict(jsonVisitSchoolData.getString("district"));
                                schoolData.setSchoolCode(jsonVisitSchoolData.getString("schoolcode"));
                                schoolData.setSchoolName(jsonVisitSchoolData.getString("school_name"));
                                schoolData.setBlock(jsonVisitSchoolData.getString("block"));
                                schoolData.setWorkType(jsonVisitSchoolData.getString("worktype"));
                                schoolData.setProgramType(jsonVisitSchoolData.getString("programtype"));
                                schoolData.setTarget(jsonVisitSchoolData.getString("target"));
                                schoolData.setCheckBox1(jsonVisitSchoolData.getString("std1_2"));
                                schoolData.setCheckBox2(jsonVisitSchoolData.getString("std3_5"));
                                schoolData.setCheckBox3(jsonVisitSchoolData.getString("std6_8"));
                                schoolData.setCheckBox4(jsonVisitSchoolData.getString("pre_school"));
                                schoolData.setEnrolment(jsonVisitSchoolData.getString("enrolment"));
                                schoolData.setDate(jsonVisitSchoolData.getString("date_sch"));
                                schoolData.setLatitude(jsonVisitSchoolData.getString("lat"));
                                schoolData.setLongitude(jsonVisitSchoolData.getString("lng"));
                                schoolData.setSchoolImgUrl(jsonVisitSchoolData.getString("image"));
                                schoolData.setBoolSuccess(jsonVisitSchoolData.getString("boolsuccess"));
                                schoolData.setIsDeleted("0");
                                schoolData.setBucketType(jsonVisitSchoolData.getString("programBucket"));
                                schoolData.setProgramName(jsonVisitSchoolData.getString("programName"));
                                schoolData.setDonorName(jsonVisitSchoolData.getString("donor"));
                                schoolData.setSubjectType(jsonVisitSchoolData.getString("subject"));
                                // updateSchoolId gets the server school id together with the id
                                // returned by addSchool for the new row.
                                long checkschool = db.addSchool(schoolData);
                                db.updateSchoolId(jsonVisitSchoolData.getString("schoolid"), checkschool);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (jsonVisitData != null) {
                            Log.d(TAG, "Inside jsonVisitData is not null");
                            // A server visit is added only when checkVisitLoaded returns 0 for its
                            // app_local_id and this school code, so visits already stored are not
                            // added twice.
                            for (int i = 0; i < jsonVisitData.length(); i++) {
                                JSONObject getVisitRow = jsonVisitData.getJSONObject(i);
                                int checkdayLoadedLocally = db.checkVisitLoaded(String.valueOf(getVisitRow.getInt("app_local_id")), schoolCode);
                                if (checkdayLoadedLocally == 0) {
                                    VisitData vData = new VisitData();
                                    vData.setVisitId(getVisitRow.getInt("app_local_id"));
                                    vData.setVisiterName(getVisitRow.getString("user_name"));
                                    vData.setSchoolId(getVisitRow.getString("school_id"));
                                    vData.setSchoolPrimaryKey(getVisitRow.getInt("school_primary_key"));
                                    vData.setSchoolCode(getVisitRow.getString("school_code"));
                                    vData.setProgramId(getVisitRow.getString("program_bucket"));
                                    vData.setProgramName(getVisitRow.getString("program_name"));
                                    vData.setVisitDate(getVisitRow.getString("visit_date"));
                                    // student_teacher_engagement, visit_activities and
                                    // visit_criteria are optional and are set only when present;
                                    // the other keys are required, and a missing one ends the loop
                                    // through the JSONException catch.
                                    if (getVisitRow.has("student_teacher_engagement"))
                                        vData.setVisitEngaged(getVisitRow.getString("student_teacher_engagement"));
                                    vData.setVisitAppMaterial(getVisitRow.getString("app_material_used"));
                                    vData.setVisitGrouping(getVisitRow.getString("grouped_activities"));
                                    if (getVisitRow.has("visit_activities") && getVisitRow.getString("visit_activities") != null)
                                        vData.setVisitActivities(getVisitRow.getString("visit_activities"));
                                    vData.setVisitDuration(getVisitRow.getString("visit_duration"));
                                    vData.setVisitCampDay(getVisitRow.getString("visit_camp_day"));
                                    vData.setVisitVolunteer(getVisitRow.getString("visit_volunteers"));
                                    if (getVisitRow.has("visit_criteria") && getVisitRow.getString("visit_criteria") != null)
                                        vData.setVisitCriteria(getVisitRow.getString("visit_criteria"));
                                    vData.setVisitAttendance(getVisitRow.getString("total_attendance"));
                                    vData.setVisitComments(getVisitRow.getString("comments"));
                                    vData.setVisitImgUrl(getVisitRow.getString("visit_images"));
                                    // isNull is true for a missing key or a JSON null, so a visit
                                    // without coordinates keeps none.
                                    if (!getVisitRow.isNull("geo_location")) {
                                        JSONObject geo_location = getVisitRow.getJSONObject("geo_location");
                                        vData.setVisitLongitude(geo_location.getString("long"));
                                        vData.setVisitLatitude(geo_location.getString("lat"));
                                    }
                                    // Visits taken from the server are stored as already synced
                                    // and not deleted.
                                    vData.setSyncStatus(1);
                                    vData.setIsDeleted(0);
                                    db.addVisit(vData);
                                }
                            }
                        } else {
                            Log.d(TAG, "Inside jsonVisitData is null");
                        }
                        dismissProgressDialog();
                        // isAdded prevents getActivity() being used when the response arrives
                        // after the fragment has left its activity. Relaunching the activity's own
                        // intent rebuilds this screen from the updated database.
                        if (isAdded()) {
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            startActivity(intent);
                        }
                    } else if (response.getString("status").equalsIgnoreCase("fail")) {
                        // The server's message is shown, and the screen is still reloaded, as on
                        // success.
                        if (isAdded())
                            Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_LONG).show();
                        dismissProgressDialog();
                        if (isAdded()) {
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            startActivity(intent);
                        }
                    } else {
                        // Any other status only closes the dialog.
                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    // A missing or mistyped field in the response ends handling here; database
                    // writes already made stay in place.
                    e.printStackTrace();
                    dismissProgressDialog();
                }

            }


            // Called when the request fails and its response was parsed as JSON; it only logs and
            // closes the dialog, and the visit keeps sync status 0.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                super.onFailure(statusCode, headers, e, response);
                Log.d(TAG, "Failed to reach server." + response);
                dismissProgressDialog();
            }

        });
    }

    /**
     * Asks the server to delete one flagged visit, and removes the local row only after the server
     * confirms.
     */
    private void deleteVisitOnServer(VisitData getVisitRow) {

        Log.d(TAG, "Inside deleteVisitOnServer : " + getVisitRow);
        showProgressDialog();

        Log.d(TAG, "Inside deleteVisitOnServer : " + getVisitRow.getVisitId() + ", School id : " + getVisitRow.getSchoolId() + ", User id : " + pref.getUniqueid());
        RequestParams params = new RequestParams();
        params.put("action", "delete");
        // Both the local id and the server id of the visit are sent.
        params.put("app_local_id", getVisitRow.getVisitId());
        params.put("visit_id", getVisitRow.getVisitServerId());
        params.put("visit_date", getVisitRow.getVisitDate());
        params.put("school_id", getVisitRow.getSchoolId());
        params.put("user_id", pref.getUniqueid());

        Log.d(TAG, "Sending delete visit params are : " + params.toString());

        AsyncHttpService.post(Constants.DELETE_VISIT, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    // The status is compared without regard to case. The local row is deleted only
                    // here, after the server confirms, and the screen is then reloaded.
                    if (response.getString("status").equalsIgnoreCase("Success")) {
                        Log.d(TAG, "Visit deleted successfully" + response.getString("message"));
                        int countrows = db.deleteVisit(getVisitRow);
                        Log.d(TAG, "Deleted Visits Count : " + countrows);
                        dismissProgressDialog();
                        if (isAdded()) {
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            getActivity().startActivity(intent);
                        }
                    }
                    // Checked separately from the success test. A fail status keeps the local row
                    // flagged, so it is sent again from the snapshot taken the next time the view
                    // is built.
                    if (response.getString("status").equalsIgnoreCase("Fail")) {
                        Log.d(TAG, response.getString("message"));
                        dismissProgressDialog();
                        if (isAdded())
                            Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }

            }

            // Failure callback that receives the response as a raw string; it logs the status and
            // closes the dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Log.d(TAG, "onFailure : " + statusCode + " " + responseString);
                dismissProgressDialog();
            }

            // Failure callback with a JSON response; the local row stays flagged for a later
            // attempt.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                super.onFailure(statusCode, headers, e, response);
                Log.d(TAG, "Failed to reach server." + response);
                dismissProgressDialog();
            }

        });
    }
}
