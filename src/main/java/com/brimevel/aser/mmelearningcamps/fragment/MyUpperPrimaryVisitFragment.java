/*
 * Lists the recorded upper-primary visits for one school and subject, and pushes local changes to
 * the server. onCreateView reads the school, program and subject from the fragment arguments and
 * stores the school key and id in UserPreferences. It then counts deleted and not-yet-uploaded
 * visits in the local database, uses those counts to choose which rows fill the RecyclerView, and
 * snapshots the delete-marked visits. The upload button sends each unsynced visit through addVisit
 * and each snapshotted deletion through deleteVisitOnServer. Both post to the same endpoint with
 * different "action" values, share one progress dialog, and on success restart the hosting
 * activity so the list is rebuilt.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.NavigationDrawerActivity;
import com.brimevel.aser.mmelearningcamps.adapter.RecyclerUpperPrimaryVisitAdapter;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.model.UpperPrimaryVisitData;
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
 * onCreateView registers only the upload button with this listener, so only the upload branch of
 * onClick is reached through it.
 */
public class MyUpperPrimaryVisitFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "MyUpperPVisitFragment";
    CardView addDayLayout;
    public UserPreferences pref;
    /**
     * Holds the school code, taken from the "values" argument or, failing that, from "value". When
     * schoolId is null it is the key for every database lookup.
     */
    private String value,schoolName;
    private RecyclerUpperPrimaryVisitAdapter adapter;
    private TextView countOfVisits, school_code, school_name,btnUploadSchoolVisits;
    /**
     * Picks one of two lookup modes for every query. When null, queries get the school code plus
     * the "schoolCode" flag. Otherwise they get this id plus an empty flag.
     */
    private String schoolId = null;
    private FloatingActionButton fabNewVisit;
    /**
     * Filled only when the upload button is pressed, from a fresh database read rather than the
     * lists built in onCreateView.
     */
    List<UpperPrimaryVisitData> visitDataList;
    private List<UpperPrimaryVisitData> data;
    private RecyclerView listview;
    private int totalVisitsToshow = 0;
    private CardView statusLayout,sortDayLayout;
    ImageView sortDayButton;
    DatabaseHandler db;
    private List<UpperPrimaryVisitData> visitToAdd,visitsToShow;
    /**
     * Fixed copy of the delete-marked visits taken at the end of onCreateView. Upload sends
     * deletions from this copy, so a visit marked deleted after the view was built is sent only
     * after the view is rebuilt.
     */
    private List<UpperPrimaryVisitData> getCopyOfVisitsListWithDeleteStatus;
    private List<UpperPrimaryVisitData> visitsListWithDeleteStatus,visitsListWithDeleteStatusZero,allDaysToUploadAndNotDeleted;
    /**
     * Created on first use and reused by every request, including several requests running at
     * once.
     */
    private ProgressDialog pDialog;
    private String   personnelType;
    boolean sortFirstTime = true;
    private SimpleTooltip tooltip;
    private RelativeLayout parentLayout;
    /**
     * Starts as the "id" argument but is then replaced by the value in preferences, so an absent
     * argument (read as 0) falls back to the last stored key.
     */
    long schoolPrimaryKey;
    private String targetedStudents, programBucket,programName,subject,bucketType,programId;


    /**
     * Builds the screen from the arguments and the local database. It must run with arguments set,
     * because getArguments() returns null otherwise and the first line throws. The list rows come
     * from one of several database queries, chosen by how many visits are waiting to be deleted or
     * uploaded.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        value = getArguments().getString("values");
        targetedStudents= getArguments().getString("targetedStudents");
        programBucket= getArguments().getString("programbucket");
        programName = getArguments().getString("programName");
        subject = getArguments().getString("subject");
        Log.d(TAG, "Total enrolment : "+targetedStudents);
        ((NavigationDrawerActivity) getActivity()).setTitle("My Visit");
        ((NavigationDrawerActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.green)));
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.green));
        }
        pref = new UserPreferences(getActivity());
        // The value must not be null: the equals calls that hide the add button and suppress the
        // tooltip are made on it directly.
        personnelType = pref.getPersonnelType();
        Log.d("personnelType ", personnelType);

        schoolId = getArguments().getString("schoolId");
        schoolName = getArguments().getString("schoolName");
        schoolPrimaryKey = getArguments().getLong("id");
        programId = getArguments().getString("programId");
        bucketType = getArguments().getString("bucketType");
        Log.d(TAG, "1. School id  : " + schoolId + "\n"+"School Primary key : "+schoolPrimaryKey);
        // Bundle.getLong returns 0 for a missing key, so 0 means "not passed" and the stored key
        // is kept.
        if (schoolPrimaryKey != 0) {
            pref.setSchoolPrimaryKey(schoolPrimaryKey);
        }

        // As with the key, a missing id leaves the previously stored id in preferences. The local
        // schoolId field stays null, and that still selects lookup by school code.
        if (schoolId != null) {
            pref.setSchoolId(schoolId);

        }
        // Reading back from preferences makes schoolPrimaryKey equal to the new argument when one
        // was passed, or to the last stored key otherwise.
        schoolPrimaryKey = pref.getSchoolPrimaryKey();
        Log.d(TAG, "Pref schhol id : "+pref.getSchoolId());
        Log.d(TAG, "1. School id  : " + schoolId + "School Primary key : "+schoolPrimaryKey+" Value : "+value);

        // Callers pass the school code under either "values" or "value"; the second key is tried
        // only when the first is missing.
        if(value==null){
            value = getArguments().getString("value");
            ((NavigationDrawerActivity) getActivity()).setTitle("My Visit");
        }
        View view = inflater.inflate(R.layout.fragment_my_upper_primary_visit, container, false);
        addDayLayout = (CardView) view.findViewById(R.id.addDayLayout);
        parentLayout = view.findViewById(R.id.parentLayout);
        db = new DatabaseHandler(getActivity());
        fabNewVisit = view.findViewById(R.id.new_visit);
        // Built once per view. Because it is modal and dismisses on any touch, it is shown only
        // when the list is empty and the add button is visible.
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

        // This personnel type gets no add button. The same test keeps the tooltip from pointing at
        // the hidden button.
        if(personnelType.equals("BRG/CRL/PCC")){
            fabNewVisit.setVisibility(View.GONE);
        }
        // Replaces this fragment with the add form and puts it on the back stack. Returning
        // re-creates this view, so the list and sync counts are recomputed.
        fabNewVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first keeps the modal overlay from staying over the add form.
                if (tooltip != null)
                    tooltip.dismiss();
                Fragment fragment = new AddUpperPrimaryVisitFragment();
                Bundle bundle = new Bundle();
                // The school code goes under "values", the key onCreateView tries first.
                bundle.putString("values", value);
                bundle.putString("schoolName", schoolName);
                bundle.putString("targetedStudents", targetedStudents);
                bundle.putLong("id",schoolPrimaryKey);
                bundle.putString("schoolId",schoolId);
                bundle.putString("programbucket",programBucket);
                bundle.putString("programName",programName);
                bundle.putString("subject",subject);
                fragment.setArguments(bundle);
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.main_fragment_container, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        // Starts empty so the branches below that use addAll have a list to add to. Other branches
        // replace it with a query result.
        visitsToShow = new ArrayList<>();
        visitToAdd = new ArrayList<>();
        listview = (RecyclerView) view.findViewById(R.id.list_day);
        countOfVisits = (TextView) view.findViewById(R.id.countOfVisits);
        school_code = (TextView) view.findViewById(R.id.school_code);
        school_name = (TextView) view.findViewById(R.id.school_name);
        btnUploadSchoolVisits = (TextView) view.findViewById(R.id.btnUploadSchoolVisits);
        statusLayout = (CardView) view.findViewById(R.id.statusLayout);
        sortDayLayout = (CardView) view.findViewById(R.id.sortDayLayout);
        sortDayButton = (ImageView) view.findViewById(R.id.sortDayButton);
        school_code.setText(value);
        // Without a school id the name is hidden, and the screen shows only the code.
        if(schoolId==null){
            school_name.setVisibility(View.GONE);
        }else {
            school_name.setText(schoolName);
        }
        btnUploadSchoolVisits.setOnClickListener(this);

        int countOfDeletedDays = 0, countOfDaysToUpload = 0, totalDaysToSync;

        // Without a school id the visits are looked up by school code
        Log.d(TAG, "School id is : "+schoolId);
        // Each query gets the same key and flag pair: the school code with "schoolCode", or the
        // school id with an empty flag. This pair decides which visits are counted.
        if (schoolId == null) {
            countOfDeletedDays = db.getUpperPrimaryVisitsWithDeleteStatus(value,"schoolCode",subject);
            countOfDaysToUpload = db.getUpperPrimaryVisitsNeededToSyncFromServerUsingSchoolId(value, "schoolCode",subject);
            visitToAdd = db.getUpperPVisitsToUploadOnServerUsingSchoolId(value, "schoolCode",subject);
        } else {
            countOfDeletedDays = db.getUpperPrimaryVisitsWithDeleteStatus(schoolId, "",subject);
            countOfDaysToUpload = db.getUpperPrimaryVisitsNeededToSyncFromServerUsingSchoolId(schoolId, "",subject);
            visitToAdd = db.getUpperPVisitsToUploadOnServerUsingSchoolId(schoolId, "",subject);

        }

        // Example: 2 visits marked deleted and 3 waiting to upload give 5, so the status card
        // reads "5 Visit to sync".
        totalDaysToSync = countOfDeletedDays + countOfDaysToUpload;
        Log.d(TAG, "Days to upload on server : " + visitToAdd.size());
        Log.d(TAG, "Total days to sync : " + totalDaysToSync);
        Log.d(TAG, "Total countOfDeletedDays : " + countOfDeletedDays);
        Log.d(TAG, "Total countOfDaysToUpload : " + countOfDaysToUpload);


        // With nothing to sync, every stored visit for the school and subject is listed. Otherwise
        // the mix of deleted and pending counts picks one of the queries below.
        if (totalDaysToSync == 0) {
            Log.d(TAG, "else : " + visitsToShow.size());

            if (schoolId == null) {
                visitsToShow = db.getAllUpperPVisitsUsingSchoolId(value, "schoolCode",subject);
            } else {
                visitsToShow = db.getAllUpperPVisitsUsingSchoolId(schoolId, "",subject);
            }

            // The tooltip shows only when nothing is listed and the add button is visible.
            if (visitsToShow.size()==0 && !personnelType.equals("BRG/CRL/PCC") ){
                tooltip.show();
            }

            if (!visitsToShow.isEmpty()) {
                totalVisitsToshow = visitsToShow.size();
                Log.d(TAG, "totalTestsToshow : " + visitsToShow.size());
                // The adapter and layout manager are attached only when there are rows. An empty
                // result leaves the RecyclerView without an adapter.
                adapter = new RecyclerUpperPrimaryVisitAdapter(getActivity(), visitsToShow,targetedStudents,schoolName,subject);
                listview.setAdapter(adapter);
                listview.setLayoutManager(new LinearLayoutManager(getActivity()));

                listview.setItemAnimator(new DefaultItemAnimator());
            } else {
                Log.d(TAG, "Inside getAllCampDays is emplty : " + visitsToShow.size());
                // Whatever visibility a branch sets on the status card, the card's final
                // visibility is decided by the count check that runs after all branches.
                statusLayout.setVisibility(View.GONE);
            }

        }else {

            // Both deletions and uploads are waiting. The list shown is the not-deleted visits,
            // with the pending uploads moved to the end.
            if (countOfDeletedDays > 0 && countOfDaysToUpload > 0) {
                Log.d(TAG, "Inside if part Schools having deleted count is : " + countOfDeletedDays);

                if (schoolId == null) {
                    visitsListWithDeleteStatusZero = db.getAllUpperPVisitsWithDeleteStatusSetNotOneUsingSchoolid(value,"schoolCode",subject);
                    visitToAdd = db.getUpperPVisitsToUploadOnServerUsingSchoolId(value, "schoolCode",subject);
                } else {
                    visitsListWithDeleteStatusZero = db.getAllUpperPVisitsWithDeleteStatusSetNotOneUsingSchoolid(schoolId,"",subject);
                    visitToAdd = db.getUpperPVisitsToUploadOnServerUsingSchoolId(schoolId, "",subject);
                }

                Log.d(TAG, "visitsListWithDeleteStatusZero : "+visitsListWithDeleteStatusZero.size());
                Log.d(TAG, "visitsToAdd : "+visitToAdd.size());


                // If the not-deleted list is empty, the pending uploads are not shown either, even
                // though they are counted.
                if (!visitsListWithDeleteStatusZero.isEmpty()) {
                    // removeAll matches elements with UpperPrimaryVisitData.equals. So a pending
                    // visit is dropped from its original place only if that equality matches it.
                    visitsListWithDeleteStatusZero.removeAll(visitToAdd);
                    // Example: not-deleted [A, B, C] and pending [C, D] become [A, B, C, D] when C
                    // matches, so each pending visit appears once, at the end.
                    visitsListWithDeleteStatusZero.addAll(visitToAdd);
                    visitsToShow.addAll(visitsListWithDeleteStatusZero);
                    totalVisitsToshow = visitsToShow.size();
                    Log.d(TAG, "totalVisitsToshow : " + totalVisitsToshow);
                    Log.d(TAG, "All schools : " + visitsToShow.size());
                    adapter = new RecyclerUpperPrimaryVisitAdapter(getActivity(), visitsToShow,targetedStudents,schoolName,subject);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));

                    listview.setItemAnimator(new DefaultItemAnimator());

                } else {
                    statusLayout.setVisibility(View.GONE);
                }
            } else {
                // Only deletions are waiting, so the list is every visit not marked deleted.
                if (countOfDeletedDays > 0 && countOfDaysToUpload == 0) {
                    Log.d(TAG, "Inside countOfDeletedDays > 0 && countOfDaysToUpload == 0 : " + countOfDeletedDays);
                    if (schoolId == null) {
                        visitsToShow = db.getAllUpperPVisitsWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(value),"schoolCode",subject);
                    } else {
                        visitsToShow = db.getAllUpperPVisitsWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(schoolId),"",subject);
                    }


                    Log.d(TAG, "All schools : " + visitsToShow.size());
                    if (!visitsToShow.isEmpty()) {
                        totalVisitsToshow = visitsToShow.size();
                        Log.d(TAG, "totalVisitsToshow : " + visitsToShow.size());
                        adapter = new RecyclerUpperPrimaryVisitAdapter(getActivity(), visitsToShow,targetedStudents,schoolName,subject);
                        listview.setAdapter(adapter);
                        listview.setLayoutManager(new LinearLayoutManager(getActivity()));

                        listview.setItemAnimator(new DefaultItemAnimator());
                    } else {
                        statusLayout.setVisibility(View.GONE);
                    }
                } else if (countOfDeletedDays == 0 && countOfDaysToUpload > 0) {
                    // Only uploads are waiting. Uploaded visits are listed first, followed by the
                    // pending ones.
                    Log.d(TAG, "Inside countOfDeletedDays == 0 && countOfDaysToUpload > 0 : " + countOfDaysToUpload);
                    if (schoolId == null) {

                        visitToAdd = db.getUpperPVisitsToUploadOnServerUsingSchoolId(value, "schoolCode",subject);
                        data = db.getUpperPVisitsUploadedOnServerUsingSchoolid(value, "schoolCode",subject);
                    } else {
                        visitToAdd = db.getUpperPVisitsToUploadOnServerUsingSchoolId(schoolId, "",subject);
                        data = db.getUpperPVisitsUploadedOnServerUsingSchoolid(schoolId, "",subject);
                    }
                    Log.d(TAG, "visitToAdd: "+visitToAdd.size());
                    Log.d(TAG, "getVisitsUploadedOnServerUsingSchoolid: "+data);
                    Log.d(TAG, "data: "+data.size());
                    // Example: 4 uploaded and 2 pending give 6, counted before the lists are
                    // joined.
                    totalVisitsToshow = data.size()+visitToAdd.size();
                    // If the pending query returns nothing despite a positive count, the uploaded
                    // visits are not shown either.
                    if (!visitToAdd.isEmpty()) {
                        // Appending to data changes the query result itself; visitsToShow then
                        // receives the joined list.
                        data.addAll(visitToAdd);
                        Log.d(TAG, "data: "+data.toString());
                        visitsToShow.addAll(data);
                        Log.d(TAG, "totalVisitsToshow : " + totalVisitsToshow);
                        adapter = new RecyclerUpperPrimaryVisitAdapter(getActivity(), visitsToShow,targetedStudents,schoolName,subject);
                        listview.setAdapter(adapter);
                        listview.setLayoutManager(new LinearLayoutManager(getActivity()));

                        listview.setItemAnimator(new DefaultItemAnimator());
                    } else {
                        statusLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Reached only when a count is negative. The sum is non-zero here, and every
                    // pair of non-negative counts is handled above.
                    if (schoolId == null) {
                        visitsToShow = db.getAllUpperPVisitsUsingSchoolid(value, "schoolCode",subject);
                    } else {
                        visitsToShow = db.getAllUpperPVisitsUsingSchoolid(schoolId, "",subject);
                    }
                    if (!visitsToShow.isEmpty()) {
                        totalVisitsToshow = visitsToShow.size();
                        Log.d(TAG, "totalDaysToshow : " + visitsToShow.size());
                        adapter = new RecyclerUpperPrimaryVisitAdapter(getActivity(), visitsToShow,targetedStudents,schoolName,subject);
                        listview.setAdapter(adapter);
                        listview.setLayoutManager(new LinearLayoutManager(getActivity()));

                        listview.setItemAnimator(new DefaultItemAnimator());
                    } else {
                        Log.d(TAG, "Inside getAllVisits is emplty : " + visitsToShow.size());
                        statusLayout.setVisibility(View.GONE);
                    }
                }
            }
            // Applies to every sync branch at once: an empty visible list shows the add-visit
            // hint, as in the no-sync case.
            if (visitsToShow.size()==0 && !personnelType.equals("BRG/CRL/PCC") ){
                tooltip.show();
            }
        }
        // Decides the status card after every branch, so this overrides any visibility those
        // branches set.
        if (totalDaysToSync > 0) {
            statusLayout.setVisibility(View.VISIBLE);
            // One and more than one get the same wording.
            if (totalDaysToSync == 1) {
                countOfVisits.setText(totalDaysToSync + " Visit to sync");
            } else if (totalDaysToSync > 1) {
                countOfVisits.setText(totalDaysToSync + " Visit to sync");
            }

            Log.d(TAG, "Inside visitsToUploadOnServer : " + totalDaysToSync);
        } else {
            Log.d(TAG, "Inside visitsToUploadOnServer is empty : " + totalDaysToSync);
            statusLayout.setVisibility(View.GONE);
        }

        // Loads the visits marked deleted, using the same key and flag pair as the counts above.
        if (schoolId ==  null){
            visitsListWithDeleteStatus  = db.getAllUpperPVisitsWithDeleteStatusSetToOneUsingSchoolid(value,"schoolCode",subject);
        }else {
            visitsListWithDeleteStatus  = db.getAllUpperPVisitsWithDeleteStatusSetToOneUsingSchoolid(schoolId,"",subject);
        }
        // The ArrayList copy constructor gives upload a list that later changes to
        // visitsListWithDeleteStatus do not affect.
        getCopyOfVisitsListWithDeleteStatus = new ArrayList<>(visitsListWithDeleteStatus);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * The tooltip is a modal overlay on the activity window, so it is dismissed when the fragment
     * pauses instead of staying over the next screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (tooltip != null)
            tooltip.dismiss();
    }

    /**
     * Only the upload branch does work. It sends unsynced visits first and deletions second, but
     * each send is an asynchronous request, so replies can arrive in any order.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addDayLayout) {

        }else if (v.getId() == R.id.sortDayLayout) {
            Log.d(TAG, "Sort days list : "+visitsToShow);
        }else if (v.getId() == R.id.btnUploadSchoolVisits) {


                Log.d(TAG, "Inside upload all visits for school whose school id is : ");
                // Reads every visit for the school and subject again, so the upload covers the
                // current database state rather than the lists built for display.
                if (schoolId == null) {
                    visitDataList = db.getAllUpperPVisitsUsingSchoolId(value, "schoolCode",subject);
                } else {
                    visitDataList = db.getAllUpperPVisitsUsingSchoolId(schoolId, "",subject);
                }

                // When this returns no visits, the status card is hidden and no deletions are
                // sent, even if the snapshot holds some.
                if (!visitDataList.isEmpty()) {
                    Log.d(TAG, "Inside visitsToUploadOnServer : " + visitDataList.size());

                    // Each connectivity check shows a "Not Connected" toast when it fails.
                    if (checkInternetConenction()) {
                        for (UpperPrimaryVisitData visitData : visitDataList) {
                            Log.d(TAG, "Inside Add Visit for each loop : "+visitDataList.size()+"Position : "+visitData.toString());
                            // A sync status of 0 marks a visit not yet on the server. Visits
                            // downloaded from the server are stored with status 1 and skipped
                            // here.
                            if (visitData.getSyncStatus() == 0) {

                                // Each call starts its own request. The first successful reply
                                // restarts the activity, which can happen before the other
                                // requests have answered.
                                addVisit(visitData.getVisitId(),
                                        visitData.getProgramId(),
                                        visitData.getProgramName(),
                                        visitData.getSchoolId(),
                                        visitData.getSchoolCode(),
                                        visitData.getVisitSubject(),
                                        visitData.getVisitDate(),
                                        visitData.getVisitDuration(),
                                        visitData.getVisitCampDay(),
                                        visitData.getVisitAttendance(),
                                        visitData.getVisitVolunteer(),
                                        visitData.getVisitAppMaterial(),
                                        visitData.getVisitActivities(),
                                        visitData.getVisitLearningLevel(),
                                        visitData.getVisitEngaged(),
                                        visitData.getVisitLessonPlan(),
                                        visitData.getVisitLatitude(),
                                        visitData.getVisitLongitude(),
                                        visitData.getVisitImage(),
                                        visitData.getVisitComments(),
                                        visitData.getSchoolPrimaryKey(),
                                        visitData.getVisitImgUrl(),
                                        visitData.getVisitWordWallUsed());
                            } else {
                                Log.d(TAG, "Days are already synced with server");
                            }
                        }
                    }

                    // Deletions are queued right after the add requests start, not after they
                    // finish.
                    if (checkInternetConenction()) {

                        Log.d(TAG, "Inside thread to sync deleted days with server");
                        // Each entry gets its own request. A successful reply removes that visit
                        // locally and restarts the activity.
                        for (int i = 0; i < getCopyOfVisitsListWithDeleteStatus.size(); i++) {
                            Log.d(TAG, "Sync deleted schools to server : " + getCopyOfVisitsListWithDeleteStatus.size());
                            deleteVisitOnServer(getCopyOfVisitsListWithDeleteStatus.get(i));
                        }
                    }
                } else {
                    // Hides the status card even if deletions are still pending in the snapshot.
                    Log.d(TAG, "Inside dayslist is empty : " + visitDataList.size());
                    statusLayout.setVisibility(View.GONE);
                }

        }
    }

    /**
     * Several requests can be in flight at once, all sharing this one dialog. The first reply that
     * dismisses it closes it for all of them.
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
     * The guard makes a dismiss harmless when the dialog was never created or is already closed.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * A network that is still connecting counts as connected. When there is no active network, a
     * toast is shown and false is returned.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        NetworkInfo activeNetworkInfo = connec.getActiveNetworkInfo();
        if (activeNetworkInfo != null &&
                activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Points at the most recent image file written by addVisit. Each image upload replaces it.
     */
    public File file = null;

    /**
     * Sends one local visit to the server as an "add" request, with the image as a multipart file
     * when bytes exist. On success it records the server id, stores the school and any unknown
     * server visits locally, and restarts the activity.
     */
    public void addVisit(int visit_id,
                         String program_id,
                         String program_name,
                         String school_id,
                         String school_code,
                         String subject,
                         String visit_date,
                         String duration,
                         String visit_camp_day,
                         String total_attendance,
                         String visit_volunteers,
                         String app_material_used,
                         String grouped_activities,
                         String grouping_done,
                         String children_engaged,
                         String class_run_lp,
                         String latitude,
                         String longitude,
                         byte[] imageByteArray,
                         String comments,
                         long school_primary_key,
                         String visitImage,
                         String visitWordWallUsed) {

        // The dialog is shown before the request is built, and each reply handler below dismisses
        // it.
        showProgressDialog();
        Log.d(TAG, "Sending add Test : "+school_id+"\n"+school_id+"\n"+program_id+"\n"+program_id+"\n"+school_primary_key);



        RequestParams params = new RequestParams();
        // The "add" action tells this endpoint apart from the "delete" request sent to the same
        // URL.
        params.put("action", "add");
        params.put("user_id", pref.getUniqueid());
        // The local id goes out as visit_id. The reply returns the server's own id under visit_id
        // and the local one under app_local_id.
        params.put("visit_id",visit_id);
        // The parameter named program_id is sent under "program_bucket".
        params.put("program_bucket", program_id);
        params.put("program_name", program_name);
        params.put("school_id", school_id);
        params.put("school_program_key", school_primary_key);
        params.put("school_code", school_code);
        params.put("subject", subject);
        params.put("visit_date", visit_date);
        params.put("duration", duration);
        params.put("visit_camp_day", visit_camp_day);
        params.put("total_attendance", total_attendance);
        params.put("visit_volunteers", visit_volunteers);
        params.put("app_material_used", app_material_used);
        params.put("grouped_activities", grouped_activities);
        params.put("grouping_done", grouping_done);
        params.put("children_engaged", children_engaged);
        params.put("class_run_lp", class_run_lp);
        // The parameter named subject hides the field, so this.subject refers to the fragment's
        // subject. Only that value decides whether the word-wall answer is sent.
        if (this.subject.equalsIgnoreCase("english")){
            params.put("class_word_wall", visitWordWallUsed);
        }

        // Latitude and longitude are sent as strings inside one JSON object. A put failure is only
        // logged, and the object is sent as it is.
        JSONObject geoLoc = new JSONObject();
        try {
            geoLoc.put("lat",latitude);
            geoLoc.put("long",longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("geo_location", geoLoc);

        // Write the visit image to a file so it can be sent as a multipart upload
        if (imageByteArray != null) {

            // The image is decoded to a Bitmap here and later written back out as a JPEG file.
            Bitmap bitmapImage = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
            Log.d("bitmapImage", bitmapImage.toString());
            try {
                // Writes under a "saved_images" folder in external storage. If that cannot be
                // written, the catch logs the error and the request goes out without an image.
                String path = Environment.getExternalStorageDirectory().toString();
                OutputStream fOutputStream = null;
                File directory = new File(path + "/saved_images");
                directory.mkdirs();
                // The file is named "Visit-" plus a random number from 0 to 9999, and any existing
                // file with that name is replaced.
                Random generator = new Random();
                int n = 10000;
                n = generator.nextInt(n);
                String fileName = "Visit-" + n + ".jpg";
                file = new File(directory, fileName);
                if (file.exists()) file.delete();

                fOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                // JPEG at quality 100, so the file is re-encoded from the decoded bitmap rather
                // than being the original bytes.
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
                fOutputStream.close();
                if (file != null) {
                    params.put("visit_images", file);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        params.put("comments", comments);

        Log.d("addTesting Param", params.toString());

        // Results arrive on this handler after the request completes. The fragment may have been
        // detached by then, which is why UI calls below check isAdded().
        AsyncHttpService.post(Constants.UPPER_PRIMARY_VISIT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                Log.d(TAG, "At create customer success response:header " + headers);
                try {

                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    // "success" is matched ignoring case. Otherwise only a status containing the
                    // lowercase "fail" is handled; any other status just closes the dialog.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        Log.d(TAG, "Visit added successfully" + response.getString("visit_id"));

                        // The server id is stored against the local visit id, together with the
                        // school id from the reply, so later deletes can send both ids.
                        long visitServerId =  response.getLong("visit_id");
                        JSONObject site = response.getJSONObject("school");
                        db.updateUpperPrimaryVisitIdSchoolId(visit_id,visitServerId,site.getString("schoolid"));
                        // getJSONArray throws when "visits" is missing, so such a reply goes to
                        // the catch after the local id update has already been saved.
                        JSONArray jsonVisitData = response.getJSONArray("visits");

                        // The school is added locally only when no row exists for this code and
                        // subject. Its own catch keeps a missing school field from stopping the
                        // visit import that follows.
                        if(db.checkSchoolLoaded(school_code,MyUpperPrimaryVisitFragment.this.subject)==0){
                            SchoolData newSchool = null;

                            try {
                                newSchool = new SchoolData();
                                newSchool.setSchoolId(site.getString("schoolid"));
                                newSchool.setDistrict(site.getString("district"));
                                newSchool.setSchoolCode(site.getString("schoolcode"));
                                newSchool.setSchoolName(site.getString("school_name"));
                                newSchool.setBlock(site.getString("block"));
                                newSchool.setWorkType(site.getString("worktype"));
                                newSchool.setProgramType(site.getString("programtype"));
                                newSchool.setTarget(site.getString("target"));
                                newSchool.setCheckBox1(site.getString("std1_2"));
                                newSchool.setCheckBox2(site.getString("std3_5"));
                                newSchool.setCheckBox3(site.getString("std6_8"));
                                newSchool.setCheckBox4(site.getString("pre_school"));

                                newSchool.setEnrolment(site.getString("enrolment"));
                                newSchool.setDate(site.getString("date_sch"));
                                newSchool.setLatitude(site.getString("lat"));
                                newSchool.setLongitude(site.getString("lng"));
                                newSchool.setSchoolImgUrl(site.getString("image"));
                                newSchool.setBoolSuccess(site.getString("boolsuccess"));
                                newSchool.setIsDeleted("0");

                                newSchool.setBucketType(site.getString("programBucket"));
                                newSchool.setProgramName(site.getString("programName"));
                                newSchool.setDonorName(site.getString("donor"));
                                newSchool.setSubjectType(site.getString("subject"));
                                long insertedSchoolLocalId = db.addSchool(newSchool);
                                // The inserted row's local id is paired with the server's school
                                // id.
                                db.updateSchoolId(site.getString("schoolid"),insertedSchoolLocalId);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (jsonVisitData!=null){
                            Log.d(TAG, "Inside jsonVisitData is not null");
                            // Each visit in the reply is imported unless the local database
                            // already has that server id for this school code.
                            for (int j=0; j< jsonVisitData.length(); j++){
                                JSONObject visits = jsonVisitData.getJSONObject(j);
                                if(db.checkUpperPrimaryVisitLoaded(String.valueOf(visits.getLong("visit_id")),school_code)==0){
                                    UpperPrimaryVisitData newVisits = new UpperPrimaryVisitData();
                                    // app_local_id is the id the sending device used, so the
                                    // imported row keeps the device's numbering.
                                    newVisits.setVisitId(visits.getInt("app_local_id"));
                                    newVisits.setSchoolId(visits.getString("school_id"));
                                    newVisits.setSchoolPrimaryKey(visits.getInt("school_primary_key"));
                                    newVisits.setSchoolCode(visits.getString("school_code"));


                                    newVisits.setProgramId(visits.getString("program_bucket"));
                                    newVisits.setProgramName(visits.getString("program_name"));
                                    newVisits.setVisitSubject(visits.getString("subject"));

                                    newVisits.setVisitDate(visits.getString("visit_date"));
                                    newVisits.setVisitDuration(visits.getString("duration"));
                                    newVisits.setVisitCampDay(visits.getString("visit_camp_day"));
                                    newVisits.setVisitAttendance(visits.getString("total_attendance"));
                                    newVisits.setVisitVolunteer(visits.getString("visit_volunteers"));
                                    newVisits.setVisitAppMaterial(visits.getString("app_material_used"));
                                    newVisits.setVisitActivities(visits.getString("grouped_activities"));
                                    newVisits.setVisitLearningLevel(visits.getString("grouping_done"));
                                    newVisits.setVisitEngaged(visits.getString("children_engaged"));
                                    newVisits.setVisitLessonPlan(visits.getString("class_run_lp"));

                                    // geo_location can be JSON null. In that case the coordinates
                                    // are left unset.
                                    if(!visits.isNull("geo_location")) {
                                        JSONObject loc = visits.getJSONObject("geo_location");
                                        newVisits.setVisitLongitude(loc.getString("long"));
                                        newVisits.setVisitLatitude(loc.getString("lat"));
                                    }

                                    newVisits.setVisitComments(visits.getString("comments"));
                                    newVisits.setVisitImgUrl(visits.getString("visit_images"));
                                    newVisits.setVisiterName(visits.getString("user_name"));
                                    newVisits.setVisitServerId(visits.getLong("visit_id"));
                                    // Word-wall data is read only for English, matching the field
                                    // sent with the add request.
                                    if (MyUpperPrimaryVisitFragment.this.subject.equalsIgnoreCase("english")) {
                                        newVisits.setVisitWordWallUsed(visits.getString("class_word_wall"));
                                    }

                                    // Imported visits are marked synced and not deleted, so the
                                    // next upload skips them.
                                    newVisits.setSyncStatus(1);
                                    newVisits.setIsDeleted(0);
                                    db.addUpperPrimaryVisitFromServer(newVisits);
                                }
                            }
                        }else {
                            Log.d(TAG, "Inside jsonVisitData is null");
                        }
                        // The dialog is closed before the restart. The restart rebuilds this
                        // screen from the updated database.
                        dismissProgressDialog();
                        // getActivity() is null once the fragment is detached, so the restart runs
                        // only while it is attached.
                        if (isAdded()) {
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            startActivity(intent);

                        }
                    } else if (response.getString("status").contains("fail")) {
                        // The server reports an already-recorded visit here.
                        Log.d(TAG, "Visit already on server : " + response.getString("status"));

                        // The "fail" reply must hold "message" and "school_code", or the catch
                        // below skips the toast.
                        String message=response.getString("message");
                        String schoolCode = response.getString("school_code");
                        dismissProgressDialog();
                        if (isAdded()) {
                            Toast.makeText(getActivity(), message+" for school code: "+schoolCode+" AND subject: "+MyUpperPrimaryVisitFragment.this.subject,
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Any other status only closes the dialog; nothing changes locally.
                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    // Database writes made before the failing key stay in place. The dialog closes
                    // and the activity is not restarted.
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }

            // A network or HTTP failure only closes the dialog. The visit keeps sync status 0 and
            // is sent again on the next upload.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Sends a "delete" for one visit, with both its local id and its server id. The local row is
     * removed only after the server reports success, so a failed delete stays marked and is sent
     * again on the next upload.
     */
    private void deleteVisitOnServer(final UpperPrimaryVisitData visitData) {
        Log.d(TAG, "Inside deleteVisitOnServer : "+visitData);
        showProgressDialog();
        Log.d(TAG, "Inside deleteVisitOnServer : "+visitData.getVisitId()+", School id : "+visitData.getSchoolId()+", User id : "+pref.getUniqueid());

        RequestParams params = new RequestParams();
        params.put("action", "delete");
        params.put("app_local_id", visitData.getVisitId());
        params.put("visit_id", visitData.getVisitServerId());
        params.put("visit_date", visitData.getVisitDate());
        params.put("school_id", visitData.getSchoolId());
        params.put("user_id", pref.getUniqueid());
        Log.d(TAG, "Sending delete visit params are : " + params.toString());

        AsyncHttpService.post(Constants.UPPER_PRIMARY_VISIT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    // The status is compared without regard to case, so "success" also matches.
                    if (response.getString("status").equalsIgnoreCase("Success")) {
                        Log.d(TAG, "Visit deleted successfully" + response.getString("message"));
                        // The returned count is only logged. The restart then rebuilds the list
                        // without this visit.
                        int affectedRows = db.deleteUpperPVisit(visitData);
                        Log.d(TAG, "Deleted Visits Count : "+affectedRows);
                        dismissProgressDialog();
                        // Restarts through getActivity(), guarded like the add handler, because
                        // the reply can arrive after the fragment is detached.
                        if (isAdded()) {
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            getActivity().startActivity(intent);

                        }
                    }

                    // A separate check rather than an else, so a status matching neither value
                    // leaves the dialog open.
                    if (response.getString("status").equalsIgnoreCase("Fail")) {
                        Log.d(TAG, response.getString("message"));
                        dismissProgressDialog();
                        if (isAdded()) {
                            Toast.makeText(getActivity(), response.getString("message"),
                                    Toast.LENGTH_LONG).show();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }

            // Handles failure replies whose body is plain text rather than JSON, closing the
            // dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {

                Log.d(TAG, "onFailure : " + statusCode + " " + res);
                dismissProgressDialog();
            }

            // Handles failures with a JSON error body. The visit stays marked deleted locally.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
            }
        });
    }
}
