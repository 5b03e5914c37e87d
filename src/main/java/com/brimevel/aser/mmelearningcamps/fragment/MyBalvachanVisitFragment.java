/*
 * Lists one school's Balvachan visits from the local database and sends pending local changes to
 * the server. On creation it reads the school's keys from the fragment arguments and counts visits
 * with a delete status and visits still to sync. Those two counts decide which visits are listed,
 * and a snapshot of the visits marked deleted is kept for later. The upload button either creates
 * the school on the server first and then sends its visits, or sends each unsynced visit as an add
 * and each snapshotted visit as a delete. Each confirmed add or delete updates the local rows and
 * restarts the host activity so the screen reloads. A sort control toggles visit-date order, the
 * floating button opens the add-visit screen with the same arguments, and all requests share one
 * progress dialog.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.NavigationDrawerActivity;
import com.brimevel.aser.mmelearningcamps.adapter.RecyclerBalvachanVisitAdapter;
import com.brimevel.aser.mmelearningcamps.model.BalvachanVisitData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the sort card and the upload button itself through onClick. The floating
 * button and the snackbar action use their own anonymous listeners.
 */
public class MyBalvachanVisitFragment extends Fragment implements View.OnClickListener{

    private static final String TAG = "MyBalvachanVisitFrag";

    private FloatingActionButton fabNewVisit;
    private TextView countOfVisits,school_code,school_name;
    private CardView statusLayout,sortVisitLayout;
    /**
     * Created lazily by showProgressDialog and reused by every request in this class. The first
     * response to arrive therefore hides it, even while other requests are still pending.
     */
    private ProgressDialog pDialog;
    /**
     * schoolId is the server's id for the school. When it is null, every query below is keyed by
     * schoolPrimaryKey, the local row id, instead, and the upload button sends the school itself
     * before any of its visits.
     */
    private String schoolName,schoolId =null;
    private RecyclerView listview;
    /**
     * Backs the adapter and is the list that sortVisitsAdapter reorders in place. It starts empty
     * and is filled or replaced by exactly one branch in onCreateView.
     */
    private List<BalvachanVisitData> visitsToShow;
    /**
     * Visits returned by getBalvachanVisitsToUploadOnServer. Some branches query it again so these
     * entries can be merged into the shown list.
     */
    private List<BalvachanVisitData> visitsToAdd;
    private int totalBalvachanVisitsToshow = 0;
    private TextView btnUploadSchoolBalvachanVisits;
    private RecyclerBalvachanVisitAdapter adapter;
    long schoolPrimaryKey;
    /**
     * value is the text put in the school code field. It comes from the "values" argument, or from
     * "value" when that is absent. isVisitor is passed to every database query here and forwarded
     * to the add-visit fragment.
     */
    private String value,targetedStudents,programBucket,programName,isVisitor;
    private RelativeLayout parentLayout;
    /**
     * Visits returned by getBalvachanVisitsUploadedOnServer. It is filled only in the branch where
     * nothing is deleted but the second count is positive.
     */
    private List<BalvachanVisitData> data;
    public UserPreferences pref;
    /**
     * Holds the visits with delete status one, fixed at the end of onCreateView. The upload click
     * sends one delete request per entry.
     */
    private List<BalvachanVisitData> getCopyOfBalvachanVisitsListWithDeleteStatus;

    /**
     * Reused for two queries. In the first pending branch it holds visits whose delete status is
     * not one; at the end of onCreateView it holds those whose status is one.
     */
    private List<BalvachanVisitData> visitsListWithDeleteStatusZero;
    private ImageView sortVisitButton;
    /**
     * Direction of the next sort. true makes the next tap sort newest first; false makes it sort
     * oldest first. sortVisitsAdapter flips it only after sorting a non-empty list.
     */
    boolean sortFirstTime = true;
    /**
     * Recreated on every click and filled only on the upload path, with all of the school's
     * visits.
     */
    List<BalvachanVisitData> visitDataList;
    /**
     * Modal hint anchored to the floating button. It is shown only when no visits end up listed,
     * and dismissed on the button tap, on pause and on stop.
     */
    private SimpleTooltip tooltip;
    CardView addDayLayout;
    DatabaseHandler db;



    /**
     * Builds the screen, then picks the listed visits from two counts: visits with a delete
     * status, and the count from getBalvachanVisitsNeededToSyncFromServer. The arguments bundle
     * must be set, since getArguments() is dereferenced with no null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        value = getArguments().getString("values");
        targetedStudents = getArguments().getString("targetedStudents");
        programBucket = getArguments().getString("programbucket");
        programName= getArguments().getString("programName");
        schoolName = getArguments().getString("schoolName");
        isVisitor = getArguments().getString("isVisitor");
        Log.d(TAG, "isVisitor" +isVisitor);
        ((NavigationDrawerActivity) getActivity()).setTitle("Balvachan Visit");
        ((NavigationDrawerActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.cyan_500)));

        // setStatusBarColor exists from API 21, so on older devices the status bar keeps its
        // default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.cyan_500));
        }

        pref = new UserPreferences(getActivity());

        schoolId = getArguments().getString("schoolId");
        schoolPrimaryKey = getArguments().getLong("id");
        Log.d(TAG, "1. School id  : " + schoolId + "\nSchool Primary key : " + schoolPrimaryKey );
        Log.d(TAG, "1. School id  : " + schoolId + "School Primary key : " + schoolPrimaryKey + " Value : " + value );
        // Callers may pass the code under "value" rather than "values". The title is set again
        // here with the same text.
        if (value == null) {
            value = getArguments().getString("value");
            ((NavigationDrawerActivity) getActivity()).setTitle("Balvachan Visit");
        }

        View rootView = inflater.inflate(R.layout.fragment_my_balvachan_visit, container, false);

        addDayLayout = (CardView) rootView.findViewById(R.id.addDayLayout);
        // this view is for snack bar
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parentLayout);
        db = new DatabaseHandler(getActivity());

        fabNewVisit = (FloatingActionButton) rootView.findViewById(R.id.new_testing);
        // Built on every view creation but shown only when the list ends up empty. It is modal,
        // and any touch inside or outside dismisses it.
        tooltip = new SimpleTooltip.Builder(getActivity())
                .anchorView(fabNewVisit)
                .text(" Click here to add New Balvachan Visit ")
                .textColor(Color.WHITE)
                .gravity(Gravity.TOP)
                .dismissOnOutsideTouch(true)
                .dismissOnInsideTouch(true)
                .modal(true)
                .animated(true)
                .transparentOverlay(false)
                .build();
        // Opens the add-visit screen with the same arguments this fragment received, so the new
        // visit is tied to the same school key. addToBackStack lets back return to this list.
        fabNewVisit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dismissed first so the modal overlay is not left above the next screen.
                if (tooltip != null){
                    tooltip.dismiss();
                }
                Fragment newfragment = new AddBalvachanVisitFragment();
                Bundle bundle = new Bundle();

                bundle.putString("values", value);
                bundle.putString("schoolName", schoolName);
                bundle.putString("targetedStudents", targetedStudents);
                bundle.putLong("id", schoolPrimaryKey); // either of school id or school primary key is blank
                bundle.putString("schoolId", schoolId); // either of school id or school primary key is blank
                bundle.putString("programbucket", programBucket);
                bundle.putString("programName",programName);
                bundle.putString("isVisitor",isVisitor);

                newfragment.setArguments(bundle);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_fragment_container, newfragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        visitsToShow =new ArrayList<>();
        listview = (RecyclerView) rootView.findViewById(R.id.list_test);
        countOfVisits = (TextView) rootView.findViewById(R.id.countOfVisits);
        school_code =(TextView) rootView.findViewById(R.id.school_code);
        school_name =(TextView) rootView.findViewById(R.id.school_name);
        btnUploadSchoolBalvachanVisits = (TextView) rootView.findViewById(R.id.btnUploadSchoolBalvachanVisits);
        statusLayout =(CardView)rootView.findViewById(R.id.statusLayout);
        sortVisitLayout = (CardView) rootView.findViewById(R.id.sortVisitLayout);
        sortVisitButton = (ImageView)rootView.findViewById(R.id.sortVisitButton);
        school_code.setText(value);
        school_name.setText(schoolName);

        sortVisitLayout.setOnClickListener(this);
        btnUploadSchoolBalvachanVisits.setOnClickListener(this);

        Log.d(TAG, "School id is : " + schoolId);
        // The sum of the two counts is the number shown on the sync card. Which of the counts is
        // non-zero selects one of the listing branches below. When schoolId is null, the same
        // queries are keyed by the local primary key as a string.
        int countOfDeletedBalvachanVisits , countOfBalvachanVisitsToUpload,totalVisits;
        if (schoolId == null) {
            countOfDeletedBalvachanVisits = db.getBalvachanVisitsWithDeleteStatus(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey",isVisitor);
            countOfBalvachanVisitsToUpload = db.getBalvachanVisitsNeededToSyncFromServer(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey",isVisitor);
            visitsToAdd = db.getBalvachanVisitsToUploadOnServer(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey",isVisitor);
            totalVisits = countOfDeletedBalvachanVisits + countOfBalvachanVisitsToUpload;
        }
        else {
            countOfDeletedBalvachanVisits = db.getBalvachanVisitsWithDeleteStatus(String.valueOf(schoolId), "schoolId",isVisitor);
            countOfBalvachanVisitsToUpload = db.getBalvachanVisitsNeededToSyncFromServer(String.valueOf(schoolId), "schoolId",isVisitor);
            visitsToAdd = db.getBalvachanVisitsToUploadOnServer(schoolId, "schoolId",isVisitor);
            totalVisits = countOfDeletedBalvachanVisits + countOfBalvachanVisitsToUpload ;
        }
        Log.d(TAG , "Visits to upload on server : " + visitsToAdd.size() );
        Log.d(TAG, "Total Balvachan Visits to sync : " + totalVisits);

        Log.d(TAG, "Total countOfDeletedBalvachanVisits : " + countOfDeletedBalvachanVisits);
        Log.d(TAG, "Total countOfBalvachanVisitsToUpload : " + countOfBalvachanVisitsToUpload);

        // With nothing deleted or pending, every stored visit for the school is listed.
        if (totalVisits == 0) {
            if (schoolId == null) {
                Log.d(TAG, "else : " + visitsToShow.size());
                visitsToShow = db.getAllBalvachanVisits(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey",isVisitor);
            }
            else {
                Log.d(TAG, "else : " + visitsToShow.size());
                visitsToShow = db.getAllBalvachanVisits(schoolId, "schoolId",isVisitor);
            }

            // An empty result shows the hint pointing at the add button.
            if (visitsToShow.size() == 0){
                tooltip.show();
            }

            if(!visitsToShow.isEmpty()) {
                totalBalvachanVisitsToshow = visitsToShow.size();
                Log.d(TAG, "totalTestsToshow : " + visitsToShow.size());
                adapter = new RecyclerBalvachanVisitAdapter(getActivity(), visitsToShow,targetedStudents,schoolName);
                listview.setAdapter(adapter);
                listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                listview.setItemAnimator(new DefaultItemAnimator());
            }else{
                Log.d(TAG, "Inside getAllBalvachanVisit is emplty : " + visitsToShow.size());
                // With no visits to list, the sync card is hidden.
                statusLayout.setVisibility(View.GONE);
            }
        }
        else {
            // Both counts are positive. The list is the visits not marked deleted, with the
            // to-upload entries moved to the end.
            if (countOfDeletedBalvachanVisits > 0 && countOfBalvachanVisitsToUpload > 0){
                    Log.d(TAG, "Inside if part Balvachan Visit having deleted count is : " + countOfDeletedBalvachanVisits);
                if (schoolId == null){
                    visitsListWithDeleteStatusZero = db.getAllBalvachanVisitsWithDeleteStatusSetNotOne(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey",isVisitor);
                    visitsToAdd = db.getBalvachanVisitsToUploadOnServer(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey",isVisitor);
                }
                else {
                    visitsListWithDeleteStatusZero = db.getAllBalvachanVisitsWithDeleteStatusSetNotOne(schoolId, "schoolId",isVisitor);
                    visitsToAdd = db.getBalvachanVisitsToUploadOnServer(schoolId, "schoolId",isVisitor);
                }
                Log.d(TAG, "visitsListWithDeleteStatusZero : " + visitsListWithDeleteStatusZero.size());
                Log.d(TAG, "visitsToAdd : " + visitsToAdd.size());
                if (!visitsListWithDeleteStatusZero.isEmpty()) {
                    // removeAll then addAll drops entries equal to a pending visit, as judged by
                    // BalvachanVisitData.equals, and appends the pending ones, so each appears
                    // once and last. For example, a list A, B, C with pending B becomes A, C, B.
                    visitsListWithDeleteStatusZero.removeAll(visitsToAdd);
                    visitsListWithDeleteStatusZero.addAll(visitsToAdd);
                    // visitsToShow is still the empty list created above, so after addAll it holds
                    // exactly the merged list.
                    visitsToShow.addAll(visitsListWithDeleteStatusZero);
                    totalBalvachanVisitsToshow = visitsToShow.size();
                    Log.d(TAG, "totalTestsToshow : " + totalBalvachanVisitsToshow);
                    Log.d(TAG, "All schools : " + visitsToShow.size());
                    adapter = new RecyclerBalvachanVisitAdapter(getActivity(), visitsToShow,targetedStudents,schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    statusLayout.setVisibility(View.GONE);
                }
            }else if (countOfDeletedBalvachanVisits > 0 && countOfBalvachanVisitsToUpload == 0){
                    Log.d(TAG, "Inside countOfDeletedBalvachanVisits > 0 && countOfBalvachanVisitsToUpload == 0 : " + countOfDeletedBalvachanVisits);
                if (schoolId == null) {
                    visitsToShow = db.getAllBalvachanVisitsWithDeleteStatusSetNotOne(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey",isVisitor);
                }else {
                    visitsToShow = db.getAllBalvachanVisitsWithDeleteStatusSetNotOne(String.valueOf(schoolId), "schoolId",isVisitor);
                }
                Log.d(TAG, "All schools : " + visitsToShow.size());
                if(!visitsToShow.isEmpty()) {
                    totalBalvachanVisitsToshow =  visitsToShow.size();
                    Log.d(TAG, "testsToShow : " + visitsToShow.size());
                    adapter = new RecyclerBalvachanVisitAdapter(getActivity(), visitsToShow,targetedStudents,schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    statusLayout.setVisibility(View.GONE);
                }
            }else if (countOfDeletedBalvachanVisits == 0 && countOfBalvachanVisitsToUpload > 0) {
                Log.d(TAG, "Inside countOfDeletedBalvachanVisits == 0 && countOfBalvachanVisitsToUpload > 0 : " + countOfBalvachanVisitsToUpload);
                if (schoolId == null){
                    visitsToAdd = db.getBalvachanVisitsToUploadOnServer(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey",isVisitor);
                    data = db.getBalvachanVisitsUploadedOnServer(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey",isVisitor);
                }else {
                    visitsToAdd = db.getBalvachanVisitsToUploadOnServer(schoolId, "schoolId",isVisitor);
                    data = db.getBalvachanVisitsUploadedOnServer(schoolId, "schoolId",isVisitor);
                }
                Log.d(TAG, "testsToAdd: " + visitsToAdd.size());
                Log.d(TAG, "getTestsUploadedOnServerUsingSchoolid: " + data);
                Log.d(TAG, "data: " + data.size());
                totalBalvachanVisitsToshow = data.size() + visitsToAdd.size();
                // If no to-upload visits come back, nothing is listed, even when uploaded visits
                // exist.
                if (!visitsToAdd.isEmpty()) {
                    // The pending entries are appended to data, which is then copied into
                    // visitsToShow, so uploaded visits come first.
                    data.addAll(visitsToAdd);
                    Log.d(TAG, "data: " + data.toString());
                    visitsToShow.addAll(data);
                    Log.d(TAG, "totalTestsToshow : " + totalBalvachanVisitsToshow);
                    adapter = new RecyclerBalvachanVisitAdapter(getActivity(), visitsToShow,targetedStudents,schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    statusLayout.setVisibility(View.GONE);
                }
            }else {
                if (schoolId == null){
                    visitsToShow = db.getAllBalvachanVisits(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey",isVisitor);
                }else {
                    visitsToShow = db.getAllBalvachanVisits(schoolId, "schoolId",isVisitor);
                }
                if (!visitsToShow.isEmpty()) {
                    totalBalvachanVisitsToshow = visitsToShow.size();
                    Log.d(TAG, "testsToShow : " + visitsToShow.size());

                    adapter = new RecyclerBalvachanVisitAdapter(getActivity(), visitsToShow,targetedStudents,schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    Log.d(TAG, "Inside getAllTests is emplty : " + visitsToShow.size());
                    statusLayout.setVisibility(View.GONE);
                }
            }
            // Any branch that leaves the list empty shows the add hint.
            if (visitsToShow.size() == 0){
                tooltip.show();
            }
        }
        // The card is shown whenever the sum is positive, even if a branch above hid it. For
        // example, 2 deleted and 1 pending give the text 3 Balvachan Visit to sync, and a sum of 1
        // uses the same wording.
        if(totalVisits > 0) {
            statusLayout.setVisibility(View.VISIBLE);
            if (totalVisits == 1){
                countOfVisits.setText(totalVisits + " Balvachan Visit to sync");
            }else if (totalVisits > 1) {
                countOfVisits.setText(totalVisits + " Balvachan Visit to sync");
            }
            Log.d(TAG, "Inside testsToUploadOnServer : " + totalVisits);
        }else {
            Log.d(TAG, "Inside testsToUploadOnServer is empty : " + totalVisits);
            statusLayout.setVisibility(View.GONE);
        }
        // Loads the visits whose delete status is set to one. The upload click later sends these
        // as delete requests.
        if (schoolId == null){
            visitsListWithDeleteStatusZero = db.getAllBalvachanVisitsWithDeleteStatusSetToOne(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey",isVisitor);
        }else {
            visitsListWithDeleteStatusZero = db.getAllBalvachanVisitsWithDeleteStatusSetToOne(schoolId, "schoolId",isVisitor);
        }
        // A separate list is taken so the upload click works from this result, not from the field
        // that is reassigned and mutated elsewhere.
        getCopyOfBalvachanVisitsListWithDeleteStatus = new ArrayList<BalvachanVisitData>(visitsListWithDeleteStatusZero);

        return rootView;
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Dispatches clicks from the sort card and the upload button. visitDataList is reset at the
     * start of every click.
     */
    @Override
    public void onClick(View view) {
        visitDataList = new ArrayList<>();
        if (view.getId() == R.id.addDayLayout){

        }
        else if ((view.getId() == R.id.sortVisitLayout)){
            // Passes the current direction. sortVisitsAdapter flips the flag after a successful
            // sort, so repeated taps alternate.
            sortVisitsAdapter(sortFirstTime);

        }else if (view.getId() == R.id.btnUploadSchoolBalvachanVisits) {
            Log.d(TAG, "Inside upload all days for school whose school id is : ");
            // A school with no server id is created on the server first. Its visits are then sent
            // from sendSchoolInfoToServer once the server returns an id. Without a connection
            // nothing is sent and the check shows a toast.
            if (schoolId == null) {
                Log.d(TAG, "Add school as school id is null");
                if (checkInternetConenction()) {
                    Log.d(TAG, "Check Internet connection is true");
                    sendSchoolInfoToServer(db.getSchoolFromPrimaryKey(schoolPrimaryKey));
                } else {
                    Log.d(TAG, "Check Internet connection is false");
                }
            } else {
                if (schoolId == null){
                    visitDataList = db.getAllBalvachanVisits(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey",isVisitor);
                }else {
                    visitDataList = db.getAllBalvachanVisits(schoolId, "schoolId",isVisitor);
                }
                // An empty list means nothing to send. In that case the sync card is hidden and no
                // deletes are sent either.
                if(!visitDataList.isEmpty()) {
                    Log.d(TAG, "Inside schoolsToUploadOnServer : " + visitDataList.size());
                    // Only visits with sync status zero are sent, each as a new BalvachanVisitData
                    // built field by field from the stored one. The requests are asynchronous, so
                    // this loop only starts them and does not wait.
                    if (checkInternetConenction()){
                        for(BalvachanVisitData visitData : visitDataList) {
                            if (visitData.getSyncStatus() == 0) {
                                addBalvachanVisit(new BalvachanVisitData(visitData.getVisitId(),visitData.getLessonPlan(),visitData.getChildDivided(),visitData.getChildEngaged(),visitData.getMeetFamilyMembers(),visitData.getIsDeleted(),visitData.getSyncStatus(),visitData.getProgramId(),visitData.getProgramName(),visitData.getSchoolId(),
                                        visitData.getSchoolCode(),visitData.getVisitDate(),visitData.getVisitDuration(),visitData.getTotalEnrolment(),visitData.getEnrolledChildren(),visitData.getNonEnrolledChildren(), visitData.getTotalFamilyMembers(),visitData.getIsFamilyAware(),visitData.getCreatedDate(),visitData.getSchoolPrimaryKey(),visitData.getVisitServerId(),visitData.getVisiterName(),visitData.getUserType()));
                            } else {
                                Log.d(TAG, "Tests are already synced with server");
                            }
                        }
                    }
                    // Deletes are started after the adds, one request per snapshotted visit. Their
                    // responses may arrive in any order relative to the adds.
                    if (checkInternetConenction()) {
                        Log.d(TAG, "Inside thread to sync deleted Tests with server");
                        for (int position = 0; position < getCopyOfBalvachanVisitsListWithDeleteStatus.size(); position++) {
                            Log.d(TAG, "Sync deleted schools to server : " + getCopyOfBalvachanVisitsListWithDeleteStatus.size());
                            deleteVisitOnServer(getCopyOfBalvachanVisitsListWithDeleteStatus.get(position));

                        }
                    }
                } else {
                    Log.d(TAG, "Inside testslist is empty : " + visitDataList.size());
                    statusLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Dismisses the tooltip when the screen is paused, since it may still be showing from
     * onCreateView.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (tooltip != null)
            tooltip.dismiss();
    }
    @Override
    public void onStop() {
        super.onStop();
        if (tooltip != null)
            tooltip.dismiss();
    }

    /**
     * Creates the dialog on first use and shows it. It cannot be cancelled by the user, so it
     * stays up until a handler calls dismissProgressDialog.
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
     * Does nothing when the dialog was never created or is already hidden, so several responses
     * may call it in turn.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    /**
     * Returns true when the active network is connected or still connecting. Otherwise it shows a
     * Not Connected toast and returns false, so each failed check raises its own toast.
     */
    private boolean checkInternetConenction() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(getActivity().getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    // sort the visits by visit date
    private void sortVisitsAdapter(boolean b) {
        // b true sorts newest first and stores false; b false sorts oldest first and stores true.
        // Taps therefore alternate, starting with newest first. The arrow icon changes even for an
        // empty list, but the flag is then left unchanged.
        Log.d(TAG, "Sort in ascending order : " + b);
        if (!b){
            Log.d(TAG, "Ascending order");
            sortVisitButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.swipe_up));
            if(visitsToShow != null && !visitsToShow.isEmpty()){
                //sort the list in ascending order
                Collections.sort(visitsToShow, new Comparator<BalvachanVisitData>() {
                    @Override
                    public int compare(BalvachanVisitData visitData, BalvachanVisitData visitData2) {
                        // Both dates are parsed as yyyy-MM-dd on every comparison. If either fails
                        // to parse, the stack trace is printed and the pair compares as equal.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date2 = format.parse(visitData2.getVisitDate());
                            Date date1 = format.parse(visitData.getVisitDate());
                            // date1 earlier than date2 gives a negative result, so earlier visits
                            // come first.
                            return date1.compareTo(date2);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return 0;
                    }
                });
                sortFirstTime = true;
                // A new adapter is set rather than notifying the old one, so the whole list is
                // redrawn from the sorted visitsToShow.
                adapter = new RecyclerBalvachanVisitAdapter(getActivity(), visitsToShow,targetedStudents,schoolName);
                listview.setAdapter(adapter);
            }else {
                Log.d(TAG, "List is empty");
            }
        }else {
            Log.d(TAG, "Descending order, data to sort : " + visitsToShow);
            sortVisitButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.swipe_down));
            if (visitsToShow != null && !visitsToShow.isEmpty()) {

                //sort the list in descending order
                Collections.sort(visitsToShow, new Comparator<BalvachanVisitData>() {
                    @Override
                    public int compare(BalvachanVisitData visitData, BalvachanVisitData visitData2) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date2 = format.parse(visitData2.getVisitDate());
                            Date date1 = format.parse(visitData.getVisitDate());
                            // The operands are swapped compared with the ascending comparator, so
                            // later visits come first.
                            return date2.compareTo(date1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return 0;
                    }
                });
                sortFirstTime = false;
                adapter = new RecyclerBalvachanVisitAdapter(getActivity(), visitsToShow,targetedStudents,schoolName);
                listview.setAdapter(adapter);
            }else {
                Log.d(TAG, "Data is null");
            }
        }
        sortVisitButton.refreshDrawableState();
    }

    /**
     * Creates the school on the server from its local record. Once the server returns an id, it
     * stores that id locally and sends each of the school's visits. rowId is captured up front
     * because the callback needs the local key to find those visits.
     */
    private void sendSchoolInfoToServer(final SchoolData object) {
        showProgressDialog();
        Log.d(TAG, "Inside sendSchoolInfoToServer : " + object.toString());
        final long rowId = object.getID();  // get row id
        Log.d(TAG, "ROW ID Inside sendSchoolInfoToServer : " + rowId);

        RequestParams params = new RequestParams();
        params.put("userid",pref.getUniqueid());
        params.put("schoolCode", object.getSchoolCode());
        params.put("schoolName", object.getSchoolName());
        params.put("enrolment", object.getEnrolment());
        params.put("startDate",object.getDate());
        params.put("block", object.getBlock());
        params.put("worktype", object.getWorkType());
        params.put("programtype", object.getProgramType());
        params.put("target", object.getTarget());
        params.put("longitude",object.getLongitude());
        params.put("latitude",object.getLatitude());
        params.put("std1_2", object.getCheckBox1());
        params.put("std3_5", object.getCheckBox2());
        params.put("std6_8", object.getCheckBox3());
        params.put("pre_school",object.getCheckBox4());
        params.put("district",object.getDistrict());
        params.put("boolSuccess",object.getBoolSuccess());
        params.put("state",pref.getState());
        // The image is added only when the school has one.
        if (object.getSchoolImage() != null)
            params.put("img", object.getSchoolImage());
        params.put("programBucket",object.getBucketType());
        params.put("programName",object.getProgramName());
        params.put("donor",object.getDonorName());

        // subject is sent only when a program name exists. Upper Primary, compared without case,
        // sends the stored subject type; any other program sends 0; with no program name the field
        // is left out.
        if (object.getProgramName()!= null) {
            if (object.getProgramName().equalsIgnoreCase("Upper Primary")) {
                params.put("subject", object.getSubjectType());
                Log.d("subject", object.getSubjectType());
            } else {
                params.put("subject", "0");
                Log.d("subject", "0");
            }
        }
        Log.d("params",params.toString());
        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    // Only the first element of the response array is read, and its msg decides
                    // the outcome.
                    JSONObject json = (JSONObject) response.get(0);
                    Log.d(TAG, "Unique id : " + json.getString("msg"));
                    if (json.getString("msg").equalsIgnoreCase("success")) {

                        Log.d(TAG, "Test added successfully"+json.getString("schoolid"));
                        // The local school row and its visits get the id the server assigned.
                        // The visits are then read by the local row id, because they were stored
                        // before the school had a server id.
                        db.updateSchoolId(json.getString("schoolid"),rowId);
                        db.updateBalvachanVisitWithSchoolId(json.getString("schoolid"), rowId);
                        List<BalvachanVisitData> visitData = db.getAllBalvachanVisits(String.valueOf(rowId), "schoolPrimaryKey",isVisitor);

                        // Every visit stored under the local key is sent, whatever its sync
                        // status. The upload click, by contrast, sends only status zero.
                        if(!visitData.isEmpty()) {
                            Log.d(TAG, "Inside schoolsToUploadOnServer : " + visitData.size());
                            for (BalvachanVisitData visit : visitData) {
                                Log.d(TAG, "Inside Add Balvachan Visit for each loop : " + visitData.size() + "Position : " + visitData.toString());
                                addBalvachanVisit(new BalvachanVisitData(visit.getVisitId(),visit.getLessonPlan(),visit.getChildDivided(),visit.getChildEngaged(),visit.getMeetFamilyMembers(),visit.getIsDeleted(),visit.getSyncStatus(),visit.getProgramId(),visit.getProgramName(),visit.getSchoolId(),
                                        visit.getSchoolCode(),visit.getVisitDate(),visit.getVisitDuration(),visit.getTotalEnrolment(),visit.getEnrolledChildren(),visit.getNonEnrolledChildren(), visit.getTotalFamilyMembers(),visit.getIsFamilyAware(),visit.getCreatedDate(),visit.getSchoolPrimaryKey(),visit.getVisitServerId(),visit.getVisiterName(),visit.getUserType()));
                            }
                        } else {
                            Log.d(TAG, "Inside testList is empty : " + visitData.size());
                            statusLayout.setVisibility(View.GONE);}
                        dismissProgressDialog();
                    }

                    //This block executes if the school details already exist on server
                    else if (json.getString("msg").contains("exist")) {
                        Log.d(TAG, "School already on server : " + json.getString("msg"));
                        // splits the string into three parts which is separated by a "/"
                        String[] parts = json.getString("msg").split("/");
                        // msg must have at least three slash-separated parts. For a message a/b/c,
                        // b is the name shown in the notice and c the number dialled.
                        final String status = parts[0];
                        String addedByName = parts[1];
                        final String phoneNumber = parts[2];
                        Log.d(TAG, "Inside string response in parts : " + status + "\n" + addedByName + "\n" + phoneNumber  );

                        // LENGTH_INDEFINITE keeps the notice up until it is dismissed or replaced.
                        // CALL opens the dialer with the number prefilled and does not place the
                        // call.
                        Snackbar snackbar = Snackbar
                                .make(parentLayout, object.getSchoolCode() + " already added by " + addedByName.toUpperCase() + "(" + phoneNumber + ")", Snackbar.LENGTH_INDEFINITE)
                                .setAction("CALL", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                        startActivity(dialIntent);
                                    }
                                });
                        // Changing action button text color
                        snackbar.setActionTextColor(Color.CYAN);
                        snackbar.show();

                        // delete the newly added school entry in the local db and hide its upload card; the notice stays on screen
                        Log.d(TAG, "Deleted Schools Count : " + db.deleteSchool(object));
                        statusLayout.setVisibility(View.GONE);
                        dismissProgressDialog();
                    } else {
                        dismissProgressDialog();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    Toast.makeText(getActivity(), "Unable to add school. Please try again.", Toast.LENGTH_LONG).show();
                }
            }

            // Both failure forms only log and close the dialog. The fragment's schoolId stays
            // null, so the next upload tap sends the school again.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d(TAG, "onFailure : " + statusCode + " " + responseString);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
                super.onFailure(statusCode, headers, error, response);
                Log.d(TAG,"Failed to reach server." +response);
                dismissProgressDialog();
            }

        });
    }

    /**
     * Add balvachan visit on server by calling API
     * @param visitData
     */
    public void addBalvachanVisit(final BalvachanVisitData visitData) {
        // app_local_id carries the local visit id. On success the same local id is used to store
        // the server's visit_id against this row.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("action","add");
        params.put("user_id", pref.getUniqueid());
        params.put("app_local_id",visitData.getVisitId());
        params.put("program_bucket", visitData.getProgramId());
        params.put("program_name", visitData.getProgramName());
        params.put("school_id", visitData.getSchoolId());
        params.put("school_code", visitData.getSchoolCode());
        params.put("school_program_key", visitData.getSchoolPrimaryKey());
        params.put("visit_date",visitData.getVisitDate());
        params.put("duration",visitData.getVisitDuration());
        params.put("total_enrollment_register",visitData.getTotalEnrolment());
        params.put("head_count_enrolled",visitData.getEnrolledChildren());
        params.put("head_count_non_enrolled",visitData.getNonEnrolledChildren());
        params.put("available_lesson_plan",visitData.getLessonPlan());
        params.put("level_wise_grouping",visitData.getChildDivided());
        params.put("student_engaged_activities",visitData.getChildEngaged());
        params.put("met_family_members",visitData.getMeetFamilyMembers());
        params.put("total_family_members_met",visitData.getTotalFamilyMembers());
        params.put("aware_of_child_learning",visitData.getIsFamilyAware());
        params.put("user_type",visitData.getUserType());

        Log.d("addBalvachanVisit Param", params.toString());
        AsyncHttpService.post(Constants.BALWADI_BALVACHAN_VISIT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " +response);
                Log.d(TAG, "At create customer success response:header " +headers);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    // On success the local row is given the server's visit_id, and the host
                    // activity is finished and restarted with its own intent, so the screen
                    // reloads from the database. isAdded skips the restart if the response arrives
                    // after the fragment has left its activity.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                       long appTestId = visitData.getVisitId();
                        long serverTestId = response.getLong("visit_id");
                        db.updateBalvachanVisitDetails(appTestId,serverTestId);
                        dismissProgressDialog();
                        if (isAdded()) {
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                           startActivity(intent);
                        }
                    }
                    // Fail shows the server's message, but only while the fragment is still
                    // attached.
                    if (response.getString("status").equalsIgnoreCase("Fail")) {
                        Log.d(TAG, response.getString("message"));
                        dismissProgressDialog();
                        if (isAdded()) {
                            Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    // A response missing status or, on success, visit_id lands here and only
                    // closes the dialog.
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d(TAG, "onFailure : " + statusCode + " " + responseString);
                dismissProgressDialog();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                super.onFailure(statusCode, headers, e, response);
                Log.d(TAG, "Failed to reach server." + response);
                dismissProgressDialog();
            }
        });
    }

    // delete a visit on server and then remove it from the local db
    private void deleteVisitOnServer(final BalvachanVisitData balvachanVisitData) {
        // Identifies the visit to the server by its local id and its server id, together with the
        // school id and visit date.
        Log.d(TAG, "Inside deleteVisitOnServer : " + balvachanVisitData);
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("action", "delete");
        params.put("app_local_id", balvachanVisitData.getVisitId());
        params.put("visit_id",balvachanVisitData.getVisitServerId());
        params.put("school_id", balvachanVisitData.getSchoolId());
        params.put("visit_date", balvachanVisitData.getVisitDate());
        params.put("user_id", pref.getUniqueid());

        Log.d(TAG, "Sending delete visit params are : " + params.toString());
        AsyncHttpService.post(Constants.BALWADI_BALVACHAN_VISIT, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    // The local row is removed only after the server confirms. A failed request
                    // leaves the visit marked deleted, so it is sent again on the next upload tap.
                    if (response.getString("status").equalsIgnoreCase("Success")) {
                        Log.d(TAG, "Test deleted successfully" + response.getString("message"));
                        Log.d(TAG, "Deleted Visit Count : " + db.deleteBalvachanVisit(balvachanVisitData));
                        // Each confirmed delete restarts the activity, so with several deletes the
                        // first success reloads the screen. Later callbacks still remove their
                        // rows above, and skip the restart once the fragment is no longer added.
                        if (isAdded()) {
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            getActivity().startActivity(intent);
                        }
                        dismissProgressDialog();
                    } else {
                        // Any status other than Success shows the server's message and keeps the
                        // local row.
                        Log.d(TAG, response.getString("message"));
                        dismissProgressDialog();
                        if (isAdded()) {
                            Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                Log.d("Failed: ", "" + statusCode);
                Log.d("Error : ", "" + t);
                // Transport failures keep the local row, so the delete is retried on the next
                // upload tap.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                super.onFailure(statusCode, headers, e, response);
                Log.d(TAG, "Failed to reach server." + response);
                dismissProgressDialog();
            }
        });
    }
}
