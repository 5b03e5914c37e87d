/*
 * Shows the visits recorded for one school, keeps them in step with the server, and opens the
 * screen for adding a new visit. onCreateView picks the school by server id (schoolId) or, when
 * that is absent, by school code (value), and reads pending counts and visit lists from
 * DatabaseHandler. It then sets the sync card and the tooltip and fills the RecyclerView. Tapping
 * the upload label runs onClick, which sends each unsynced visit through addVisit and each visit
 * in the deleted snapshot through deleteVisitOnServer. Both requests share one progress dialog,
 * write the server's answer to the database, and on success restart the hosting activity so the
 * list is rebuilt from storage.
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
import com.brimevel.aser.mmelearningcamps.adapter.RecyclerRIPlusVisitAdapter;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.RIPlusVisitData;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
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
 * Implements View.OnClickListener so the upload label can use this fragment as its listener; the
 * new-visit button uses its own anonymous listener instead.
 */
public class MyRIPlusVisitFragment extends Fragment implements View.OnClickListener {
    private RecyclerView listview;
    private RecyclerRIPlusVisitAdapter adapter;
    private List<RIPlusVisitData> allDaysToUploadAndNotDeleted;
    private List<RIPlusVisitData> data;
    /**
     * Copy of the visits marked deleted, taken at the end of onCreateView. onClick sends one
     * delete request per entry, so a visit deleted after the view was built is only included once
     * the view is created again.
     */
    private List<RIPlusVisitData> getCopyOfVisitsListWithDeleteStatus;
    /**
     * Visits still waiting for upload, as returned by
     * getRIPlusVisitsToUploadOnServerUsingSchoolId; two branches of onCreateView merge this list
     * into the one shown.
     */
    private List<RIPlusVisitData> visitToAdd;
    private List<RIPlusVisitData> visitsListWithDeleteStatus;
    private List<RIPlusVisitData> visitsListWithDeleteStatusZero;
    /**
     * Backing list for the adapter. onCreateView reassigns it several times, and the list built
     * just before the last setAdapter call is the one the RecyclerView binds.
     */
    private List<RIPlusVisitData> visitsToShow;
    private static final String TAG = "MyRIPlusVisitFragment";
    private RelativeLayout parentLayout;
    /**
     * Created lazily by showProgressDialog and reused for every request. Parallel add and delete
     * calls therefore show and dismiss this same dialog, and the first response to dismiss it
     * hides it for all of them.
     */
    private ProgressDialog pDialog;
    private TextView school_code;
    private TextView school_name;
    private TextView countOfVisits;
    /**
     * School code, read from the "values" argument or from "value" as a fallback. Whenever
     * schoolId is null it becomes the lookup key, passed together with "schoolCode" as the second
     * argument.
     */
    private String value;
    private String targetedStudents;
    private String programBucket;
    private String programName;
    private String subject;
    private int totalVisitsToshow = 0;
    CardView addDayLayout;
    boolean sortFirstTime = true;
    private TextView btnUploadSchoolVisits;
    private String schoolName;
    public UserPreferences pref;
    private String personnelType;
    private CardView statusLayout;
    DatabaseHandler db;
    private FloatingActionButton fabNewVisit;
    /**
     * Server id of the school. Null selects the school-code lookups in onCreateView and onClick; a
     * non-null value selects the id lookups, which pass an empty string as the second argument.
     */
    private String schoolId = null;
    private String bucketType;
    private String programId;
    /**
     * Modal hint anchored on the new-visit button. It is built once per view, shown only when no
     * visits are listed and the user is not of type BRG/CRL/PCC, and dismissed when the button is
     * tapped and when the fragment pauses.
     */
    private SimpleTooltip tooltip;
    List<RIPlusVisitData> visitDataList;
    /**
     * Last image file written by addVisit; each call that carries an image replaces this reference
     * with its own file.
     */
    public File file = null;
    ImageView sortDayButton;
    /**
     * Local key of the school, taken from the "id" argument or, when no school name was passed,
     * from preferences. It is forwarded to the add screen under "id".
     */
    long schoolPrimaryKey;
    /**
     * Builds the screen each time the view is created. It reads the arguments, copies the school
     * id and key into preferences, chooses one of four ways to load visits from the pending
     * counts, and sets the sync card. It then loads the final list and the snapshot of deleted
     * visits that onClick later sends.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with an arguments Bundle. A key that was not put in the
        // Bundle simply yields null from getString.
        value = getArguments().getString("values");
        targetedStudents = getArguments().getString("targetedStudents");
        programBucket = getArguments().getString("programbucket");
        programName = getArguments().getString("programName");
        subject = getArguments().getString("subject");
        Log.d(TAG, "Total enrolment : " + targetedStudents);
        ((NavigationDrawerActivity) getActivity()).setTitle("My Visit");
        ((NavigationDrawerActivity) getActivity())
                .getSupportActionBar()
                .setBackgroundDrawable(
                        new ColorDrawable(getResources()
                                .getColor(R.color.green)));
        // The status bar colour can only be set from API 21 (Lollipop) on. The window flag lets
        // the window draw the bar background, which setStatusBarColor needs to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.green));
        }
        pref = new UserPreferences(getActivity());
        // personnelType decides whether the add button and the tooltip appear; the equals calls
        // further down require it to be non-null.
        personnelType = pref.getPersonnelType();
        Log.d("personnelType ", personnelType);
        schoolId = getArguments().getString("schoolId");
        schoolName = getArguments().getString("schoolName");
        // getLong returns 0 when "id" is absent, which is why 0 is treated below as no key at all.
        schoolPrimaryKey = getArguments().getLong("id");
        programId = getArguments().getString("programId");
        bucketType = getArguments().getString("bucketType");
        Log.d(TAG, "1. School id  : " + schoolId + "\nSchool Primary key : " + schoolPrimaryKey);
        // Only real values overwrite the saved ones, so opening this screen without an id or key
        // keeps the last school stored in preferences.
        if (schoolPrimaryKey != 0) {
            pref.setSchoolPrimaryKey(schoolPrimaryKey);
        }
        if (schoolId != null) {
            pref.setSchoolId(schoolId);
        }
        // With no school name in the arguments, the key falls back to the one saved in
        // preferences. schoolId is not restored this way, so it stays null and the school-code
        // lookups are used.
        if (schoolName == null) {
            schoolPrimaryKey = pref.getSchoolPrimaryKey();
        }
        Log.d(TAG, "Pref schhol id : " + pref.getSchoolId());
        Log.d(TAG, "1. School id  : " + schoolId + "School Primary key : " + schoolPrimaryKey + " Value : " + value);
        // Callers may pass the school code under "value" instead of "values"; the second key is
        // read only when the first one is missing.
        if (value == null) {
            value = getArguments().getString("value");
            ((NavigationDrawerActivity) getActivity()).setTitle("My Visit");
        }
        View rootView = inflater.inflate(R.layout.fragment_my_visit, container, false);
        addDayLayout = (CardView) rootView.findViewById(R.id.addDayLayout);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parentLayout);
        db = new DatabaseHandler(getActivity());
        fabNewVisit = (FloatingActionButton) rootView.findViewById(R.id.new_visit);
        // Built before the visibility check, so it exists even when the button is hidden. Its
        // modal overlay closes on any touch, whether inside or outside the bubble.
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
        // Users of type BRG/CRL/PCC cannot add visits here, so the button is removed from the
        // layout altogether rather than just disabled.
        if (personnelType.equals("BRG/CRL/PCC")) {
            fabNewVisit.setVisibility(View.GONE);
        }
        // Opens the add-visit screen in the main container. The school code goes under "values"
        // and the local key under "id", alongside the school, enrolment and program strings this
        // fragment received.
        fabNewVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tooltip != null) {
                    tooltip.dismiss();
                }
                Fragment myFragment = new AddRIPlusVisitFragment();
                Bundle args = new Bundle();
                args.putString("values", value);
                args.putString("schoolName", schoolName);
                args.putString("targetedStudents", targetedStudents);
                args.putLong("id", schoolPrimaryKey);
                args.putString("schoolId", schoolId);
                args.putString("programbucket", programBucket);
                args.putString("programName", programName);
                args.putString("subject", subject);
                myFragment.setArguments(args);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_fragment_container, myFragment);
                // addToBackStack lets Back return to this list. The view is created again at that
                // point, so the list is reloaded from the database and shows the newly added
                // visit.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        visitsToShow = new ArrayList<>();
        visitToAdd = new ArrayList<>();
        listview = (RecyclerView) rootView.findViewById(R.id.list_day);
        countOfVisits = (TextView) rootView.findViewById(R.id.countOfVisits);
        school_code = (TextView) rootView.findViewById(R.id.school_code);
        school_name = (TextView) rootView.findViewById(R.id.school_name);
        btnUploadSchoolVisits = (TextView) rootView.findViewById(R.id.btnUploadSchoolVisits);
        statusLayout = (CardView) rootView.findViewById(R.id.statusLayout);
        sortDayButton = (ImageView) rootView.findViewById(R.id.sortDayButton);
        school_code.setText(value);
        // Without a server id only the code line is shown; the name line is hidden.
        if (schoolId == null) {
            school_name.setVisibility(View.GONE);
        } else {
            school_name.setText(schoolName);
        }
        btnUploadSchoolVisits.setOnClickListener(this);
        Log.d(TAG, "School id is : " + schoolId);
        // Two counts choose the branch below: visits marked deleted and visits still to upload.
        // Their sum drives the sync card; for example, 2 deleted and 1 unsynced visit give 3.
        int countOfDeletedVisits = 0;
        int countOfVisitsToUpload = 0;
        int totalVisitsToUpload = 0;
        // Every query pair in this file follows the same rule: the school code plus "schoolCode"
        // when schoolId is null, otherwise schoolId plus an empty string.
        if (schoolId == null) {
            countOfDeletedVisits = db.getRIPlusVisitsWithDeleteStatus(value, "schoolCode");
            countOfVisitsToUpload = db.getRIPlusVisitsNeededToSyncFromServerUsingSchoolId(value, "schoolCode");
            visitToAdd = db.getRIPlusVisitsToUploadOnServerUsingSchoolId(value, "schoolCode");
        } else {
            countOfDeletedVisits = db.getRIPlusVisitsWithDeleteStatus(schoolId, "");
            countOfVisitsToUpload = db.getRIPlusVisitsNeededToSyncFromServerUsingSchoolId(schoolId, "");
            visitToAdd = db.getRIPlusVisitsToUploadOnServerUsingSchoolId(schoolId, "");
        }
        totalVisitsToUpload = countOfDeletedVisits + countOfVisitsToUpload;
        // Nothing is pending, so all visits for the school are listed. If there are none, the
        // add-button hint is shown to users who are allowed to add.
        if (totalVisitsToUpload == 0) {
            Log.d(TAG, "else : " + visitsToShow.size());
            if (schoolId == null) {
                visitsToShow = db.getAllRIPlusVisitsUsingSchoolId(value, "schoolCode");
            } else {
                visitsToShow = db.getAllRIPlusVisitsUsingSchoolId(String.valueOf(schoolId), "");
            }
            if (visitsToShow.size() == 0) {
                if (!(personnelType.equals("BRG/CRL/PCC"))) {
                    tooltip.show();
                }
            }
            // Every branch sets the adapter, layout manager and animator together; an empty result
            // hides the sync card instead of binding a list.
            if (!visitsToShow.isEmpty()) {
                totalVisitsToshow = visitsToShow.size();
                Log.d(TAG, "totalTestsToshow : " + visitsToShow.size());
                adapter = new RecyclerRIPlusVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                listview.setAdapter(adapter);
                listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                listview.setItemAnimator(new DefaultItemAnimator());
            } else {
                Log.d(TAG, "Inside getAllCampDays is emplty : " + visitsToShow.size());
                statusLayout.setVisibility(View.GONE);
            }
        } else {
            // Both deleted and unsynced visits exist, so the non-deleted visits are listed with
            // the unsynced ones moved to the end.
            if (countOfDeletedVisits > 0 && countOfVisitsToUpload > 0) {
                Log.d(TAG, "Inside if part Schools having deleted count is : " + countOfDeletedVisits);
                if (schoolId == null) {
                    visitsListWithDeleteStatusZero = db.getAllRIPlusVisitsWithDeleteStatusSetNotOneUsingSchoolid(value, "schoolCode");
                    visitToAdd = db.getRIPlusVisitsToUploadOnServerUsingSchoolId(value, "schoolCode");

                } else {
                    visitsListWithDeleteStatusZero = db.getAllRIPlusVisitsWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(schoolId), "");
                    visitToAdd = db.getRIPlusVisitsToUploadOnServerUsingSchoolId(schoolId, "");
                }
                Log.d(TAG, "visitsListWithDeleteStatusZero : " + visitsListWithDeleteStatusZero.size());
                Log.d(TAG, "visitsToAdd : " + visitToAdd.size());
                if (!visitsListWithDeleteStatusZero.isEmpty()) {
                    // removeAll drops entries equal, by RIPlusVisitData.equals, to an unsynced
                    // visit, and addAll then appends every unsynced visit. Each one that matched
                    // therefore appears once, after the others; for example, rows A, B, C with
                    // only B unsynced give A, C, B.
                    visitsListWithDeleteStatusZero.removeAll(visitToAdd);
                    visitsListWithDeleteStatusZero.addAll(visitToAdd);
                    // visitsToShow was created empty above and is not reassigned on this path, so
                    // addAll fills it from nothing.
                    visitsToShow.addAll(visitsListWithDeleteStatusZero);
                    totalVisitsToshow = visitsToShow.size();
                    Log.d(TAG, "totalVisitsToshow : " + totalVisitsToshow);
                    Log.d(TAG, "All schools : " + visitsToShow.size());
                    adapter = new RecyclerRIPlusVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    statusLayout.setVisibility(View.GONE);
                }
            } else {
                // Only deletions are pending, so the list holds just the visits not marked
                // deleted.
                if (countOfDeletedVisits > 0 && countOfVisitsToUpload == 0) {
                    Log.d(TAG, "Inside countOfDeletedDays > 0 && countOfDaysToUpload == 0 : " + countOfDeletedVisits);
                    if (schoolId == null) {
                        visitsToShow = db.getAllRIPlusVisitsWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(value), "schoolCode");
                    } else {
                        visitsToShow = db.getAllRIPlusVisitsWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(schoolId), "");
                    }
                    Log.d(TAG, "All schools : " + visitsToShow.size());
                    if (!visitsToShow.isEmpty()) {
                        totalVisitsToshow = visitsToShow.size();
                        Log.d(TAG, "totalVisitsToshow : " + visitsToShow.size());
                        adapter = new RecyclerRIPlusVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                        listview.setAdapter(adapter);
                        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                        listview.setItemAnimator(new DefaultItemAnimator());
                    } else {
                        statusLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Only uploads are pending. Uploaded visits come first and unsynced ones are
                    // appended; if the unsynced query returns none, the card is hidden and nothing
                    // is bound on this path.
                    if (countOfDeletedVisits == 0 && countOfVisitsToUpload > 0) {
                        Log.d(TAG, "Inside countOfDeletedDays == 0 && countOfDaysToUpload > 0 : " + countOfVisitsToUpload);
                        if (schoolId == null) {
                            visitToAdd = db.getRIPlusVisitsToUploadOnServerUsingSchoolId(value, "schoolCode");
                            data = db.getRIPlusVisitsUploadedOnServerUsingSchoolid(value, "schoolCode");
                        } else {
                            visitToAdd = db.getRIPlusVisitsToUploadOnServerUsingSchoolId(String.valueOf(schoolId), "");
                            data = db.getRIPlusVisitsUploadedOnServerUsingSchoolid(schoolId, "");
                        }
                        Log.d(TAG, "visitToAdd: " + visitToAdd.size());
                        Log.d(TAG, "getVisitsUploadedOnServerUsingSchoolid: " + data);
                        Log.d(TAG, "data: " + data.size());
                        // The count covers both lists; for example, 4 uploaded and 2 unsynced
                        // visits give 6.
                        totalVisitsToshow = data.size() + visitToAdd.size();
                        if (!visitToAdd.isEmpty()) {
                            data.addAll(visitToAdd);
                            Log.d(TAG, "data: " + data.toString());
                            visitsToShow.addAll(data);
                            Log.d(TAG, "totalVisitsToshow : " + totalVisitsToshow);
                            adapter = new RecyclerRIPlusVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                            listview.setAdapter(adapter);
                            listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                            listview.setItemAnimator(new DefaultItemAnimator());
                        } else {
                            statusLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Any other combination of counts falls back to listing all visits for the
                        // school.
                        if (schoolId == null) {
                            visitsToShow = db.getAllRIPlusVisitsUsingSchoolid(value, "schoolCode");
                        } else {
                            visitsToShow = db.getAllRIPlusVisitsUsingSchoolid(String.valueOf(schoolId), "");
                        }
                        if (!visitsToShow.isEmpty()) {
                            totalVisitsToshow = visitsToShow.size();
                            Log.d(TAG, "totalDaysToshow : " + visitsToShow.size());
                            adapter = new RecyclerRIPlusVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                            listview.setAdapter(adapter);
                            listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                            listview.setItemAnimator(new DefaultItemAnimator());
                        } else {
                            Log.d(TAG, "Inside getAllVisits is emplty : " + visitsToShow.size());
                            statusLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Same hint rule as the no-pending path: an empty list and a user who may add visits.
            if (visitsToShow.size() == 0) {
                if (!(personnelType.equals("BRG/CRL/PCC"))) {
                    tooltip.show();
                }
            }
        }
        // The card shows the combined pending count. Both the single and the plural case produce
        // the text "<n> Visit to sync", for example "3 Visit to sync".
        if (totalVisitsToUpload > 0) {
            statusLayout.setVisibility(View.VISIBLE);
            if (totalVisitsToUpload == 1) {
                countOfVisits.setText(totalVisitsToUpload + " Visit to sync");
            } else {
                if (totalVisitsToUpload > 1) {
                    countOfVisits.setText(totalVisitsToUpload + " Visit to sync");
                }
            }
            Log.d(TAG, "Inside visitsToUploadOnServer : " + totalVisitsToUpload);
        } else {
            Log.d(TAG, "Inside visitsToUploadOnServer is empty : " + totalVisitsToUpload);
            statusLayout.setVisibility(View.GONE);
        }
        // Whatever list and adapter the branches above set, the list finally shows every visit
        // not marked deleted: the uploaded ones, then those still to upload. The branches above
        // still decide the status card and tooltip.
        if (schoolId == null) {
            visitsToShow = db.getAllRIPlusVisitsWithDeleteStatusSetNotOneUsingSchoolid(value, "schoolCode");
            visitsToShow.addAll(db.getRIPlusVisitsToUploadOnServerUsingSchoolId(value, "schoolCode"));
        } else {
            visitsToShow = db.getAllRIPlusVisitsWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(schoolId), "");
            visitsToShow.addAll(db.getRIPlusVisitsToUploadOnServerUsingSchoolId(String.valueOf(schoolId), ""));
        }
        adapter = new RecyclerRIPlusVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
        listview.setAdapter(adapter);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        listview.setItemAnimator(new DefaultItemAnimator());
        if (schoolId == null) {
           // Visits marked deleted are loaded with the same key rule. The copy made next is the
           // list onClick walks through, so it is kept apart from this list.
           visitsListWithDeleteStatus = db.getAllRIPlusVisitsWithDeleteStatusSetToOneUsingSchoolid(value, "schoolCode");
        } else {
           visitsListWithDeleteStatus = db.getAllRIPlusVisitsWithDeleteStatusSetToOneUsingSchoolid(String.valueOf(schoolId), "");
        }

        //Create copy of deleted visits
        getCopyOfVisitsListWithDeleteStatus = new ArrayList<>(visitsListWithDeleteStatus);
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Dismissing here closes the modal hint whenever the fragment leaves the foreground, so its
     * overlay is not left over another screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (tooltip != null) {
            tooltip.dismiss();
        }
    }


    /**
     * Handles taps routed to this fragment. The sort id only logs the list; the upload label
     * rereads all visits, posts each one with sync status 0 through addVisit, then posts each
     * visit of the deleted snapshot through deleteVisitOnServer.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sortDayLayout) {
            Log.d(TAG, "Sort days list : " + visitsToShow);
        }
        if (view.getId() == R.id.btnUploadSchoolVisits) {
            Log.d(TAG, "Inside upload all visits for school whose school id is : " );

            if (schoolId == null) {
                visitDataList = db.getAllRIPlusVisitsUsingSchoolId(value, "schoolCode");
            } else {
                visitDataList = db.getAllRIPlusVisitsUsingSchoolId(String.valueOf(schoolId), "");
            }
            // An empty list skips both the uploads and the deletions, and hides the sync card.
            if (!visitDataList.isEmpty()) {
                Log.d(TAG, "Inside visitsToUploadOnServer : " + visitDataList.size());
                // The connection is checked before each loop, and each failed check shows its own
                // "Not Connected" toast, so a tap made offline shows the toast twice.
                boolean checkInternetConnection = checkInternetConenction();
                if (checkInternetConnection) {
                    for (RIPlusVisitData days1 : visitDataList) {

                        Log.d(TAG, "Inside Add Visit for each loop : " + visitDataList.size() + "Position : " + days1.toString());
                        // Sync status 0 marks a visit that is not yet on the server; any other
                        // status is skipped. The visit is passed on as a new RIPlusVisitData built
                        // field by field from the stored one.
                        if (days1.getSyncStatus() == 0) {
                            RIPlusVisitData days = new RIPlusVisitData(days1.getVisitId(), days1.getIsDeleted(), days1.getSyncStatus(), days1.getProgramId(),
                                    days1.getProgramName(), days1.getSchoolId(), days1.getSchoolCode(),
                                    days1.getVisitCriteria(), days1.getVisitDate(), days1.getVisitDuration(),
                                    days1.getVisitCampDay(), days1.getVisitAttendance(), days1.getVisitVolunteer(),
                                    days1.getTlmAvailable(), days1.getConductingClass(),
                                    days1.getEngagedActivity(), days1.getContentKnowledge(),
                                    days1.getProgressChildDoc(), days1.getGroupsEngaged(), days1.getAreaOfFocus(),
                                    days1.getVisitLatitude(),days1.getVisitLongitude(), days1.getVisitComments(),
                                    days1.getCreatedDate(), days1.getVisitImgUrl(), days1.getVisiterName(),
                                    days1.getSchoolPrimaryKey(), days1.getVisitServerId(), days1.getVisitImage(),days1.getCampObserve());
                            // Each call shows the shared dialog and sends one add request for this
                            // visit.
                            addVisit(days);
                        } else {
                            Log.d(TAG, "Days are already synced with server");
                        }
                    }
                }
                boolean isInternetConnected = checkInternetConenction();
                if (isInternetConnected) {
                    Log.d(TAG, "Inside thread to sync deleted days with server");
                    // The snapshot taken in onCreateView is used here, not a fresh query; each
                    // entry gets its own delete request.
                    for (int i = 0; i < getCopyOfVisitsListWithDeleteStatus.size(); i++) {
                        Log.d(TAG, "Sync deleted schools to server : " + getCopyOfVisitsListWithDeleteStatus.size());
                        deleteVisitOnServer(getCopyOfVisitsListWithDeleteStatus.get(i));
                    }
                }
            } else {
                Log.d(TAG, "Inside dayslist is empty : " + visitDataList.size());
                statusLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates the dialog only once, non-cancelable so Back cannot close it; later calls just show
     * the same dialog again.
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
     * Does nothing when the dialog was never created or is already hidden, so every response path
     * can call it.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Returns true for a network that is connected or still connecting; otherwise it shows a long
     * "Not Connected" toast and returns false. CONNECTIVITY_SERVICE is the Context constant, here
     * reached through an instance.
     */
    private boolean checkInternetConenction() {
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(getActivity().getApplicationContext().CONNECTIVITY_SERVICE);
        // ARE WE CONNECTED TO THE NET
        if (connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isConnectedOrConnecting()) {
            return true;
        } else {
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
    }


    /**
     * Sends one visit to the RI_PLUS_VISIT endpoint with action "add", the user id from
     * preferences and the visit fields as form params. On success it writes back the server ids,
     * inserts the school if absent, inserts server visits not stored locally, and restarts the
     * activity.
     */
    public void addVisit(final RIPlusVisitData visitData) {
        showProgressDialog();
        Log.d(TAG, "Sending add Test : " + schoolId + "\n" +schoolId+ "\n" +programId + "\n" +programId + "\n" + schoolPrimaryKey);
        final RequestParams params = new RequestParams();
        // Form keys use the server's names, which differ from the local getters; for example,
        // getTlmAvailable is sent as app_material_used and getConductingClass as brg_conduct.
        params.put("action", "add");
        params.put("user_id", pref.getUniqueid());
        params.put("visit_id", visitData.getVisitId());
        params.put("program_bucket", visitData.getProgramId());
        params.put("program_name", visitData.getProgramName());
        params.put("school_id", visitData.getSchoolId());
        params.put("school_program_key", visitData.getSchoolPrimaryKey());
        params.put("school_code", visitData.getSchoolCode());
        params.put("visit_criteria", visitData.getVisitCriteria());
        params.put("visit_date", visitData.getVisitDate());
        params.put("duration", visitData.getVisitDuration());
        params.put("visit_camp_day", visitData.getVisitCampDay());
        params.put("total_attendance", visitData.getVisitAttendance());
        params.put("visit_volunteers",visitData.getVisitVolunteer());
        params.put("app_material_used",visitData.getTlmAvailable());
        params.put("brg_conduct",visitData.getConductingClass());
        params.put("children_engaged",visitData.getEngagedActivity());
        params.put("crl_knowledge",visitData.getContentKnowledge());
        params.put("brg_document",visitData.getProgressChildDoc());
        params.put("brg_asking_questions",visitData.getGroupsEngaged());
        params.put("brg_focus",visitData.getAreaOfFocus());
        params.put("camps_observed",visitData.getCampObserve());
        // Latitude and longitude travel as one JSON object under geo_location; a JSONException
        // while filling it only leaves that object incomplete.
        JSONObject geo_location = new JSONObject();
        try {
            geo_location.put("lat",visitData.getVisitLatitude());
            geo_location.put("long",visitData.getVisitLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("geo_location",geo_location);
        Bitmap bitmapImage = null;
        // The stored image bytes are decoded and re-encoded as a JPEG at quality 100 into
        // saved_images on external storage, and that file is attached as visit_images.
        if (visitData.getVisitImage() != null) {
            bitmapImage = BitmapFactory.decodeByteArray(visitData.getVisitImage(), 0, visitData.getVisitImage().length);
            Log.d("bitmapImage", bitmapImage.toString());
            try {
                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                File f = new File(extStorageDirectory + "/saved_images");
                f.mkdirs();
                // The name uses a random number from 0 to 9999, for example School-42.jpg; an
                // existing file with the same name is deleted first and then replaced.
                String imgName = "School-" + new Random().nextInt(10000) + ".jpg";
                file = new File(f, imgName);
                if (file.exists())
                    file.delete();
                OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(
                        file));
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100,
                        outputStream);
                outputStream.close();
                if (file != null) {
                    params.put("visit_images", file);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        params.put("comments", visitData.getVisitComments());
        Log.d("addTesting Param", params.toString());
        AsyncHttpService.post(Constants.RI_PLUS_VISIT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                JSONObject jsonSchool;
                JSONArray jsonVisitData;
                Log.d(TAG, "Success response: " + response);
                Log.d(TAG, "At create customer success response:header " + headers);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    // The status is compared without regard to case. A status other than "success"
                    // or "fail" just closes the dialog.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        Log.d(TAG, "Visit added successfully" + response.getString("visit_id"));
                        // The server's id for the new visit and the school id from the response
                        // are stored against the local visit id.
                        long visitId = response.getLong("visit_id");
                        jsonSchool = response.getJSONObject("school");
                        db.updateRIPlusVisitIdSchoolId(visitData.getVisitId(), visitId, jsonSchool.getString("schoolid"));
                        jsonVisitData = response.getJSONArray("visits");
                        // checkSchoolLoaded, given the code and this screen's subject, returns 0
                        // when the school is not stored yet; only then is a row built from the
                        // response's school object.
                        int isLoaded = db.checkSchoolLoaded(visitData.getSchoolCode(), subject);
                        if (isLoaded == 0) {
                            try {
                                SchoolData schoolData = new SchoolData();
                                schoolData.setSchoolId(jsonSchool.getString("schoolid"));
                                schoolData.setDistrict(jsonSchool.getString("district"));
                                schoolData.setSchoolCode(jsonSchool.getString("schoolcode"));
                                schoolData.setSchoolName(jsonSchool.getString("school_name"));
                                schoolData.setBlock(jsonSchool.getString("block"));
                                schoolData.setWorkType(jsonSchool.getString("worktype"));
                                schoolData.setProgramType(jsonSchool.getString("programtype"));
                                schoolData.setTarget(jsonSchool.getString("target"));
                                schoolData.setCheckBox1(jsonSchool.getString("std1_2"));
                                schoolData.setCheckBox2(jsonSchool.getString("std3_5"));
                                schoolData.setCheckBox3(jsonSchool.getString("std6_8"));
                                schoolData.setCheckBox4(jsonSchool.getString("pre_school"));
                                schoolData.setEnrolment(jsonSchool.getString("enrolment"));
                                schoolData.setDate(jsonSchool.getString("date_sch"));
                                schoolData.setLatitude(jsonSchool.getString("lat"));
                                schoolData.setLongitude(jsonSchool.getString("lng"));
                                schoolData.setSchoolImgUrl(jsonSchool.getString("image"));
                                schoolData.setBoolSuccess(jsonSchool.getString("boolsuccess"));
                                schoolData.setIsDeleted("0");
                                schoolData.setBucketType(jsonSchool.getString("programBucket"));
                                schoolData.setProgramName(jsonSchool.getString("programName"));
                                schoolData.setDonorName(jsonSchool.getString("donor"));
                                schoolData.setSubjectType(jsonSchool.getString("subject"));
                                // addSchool returns the key of the new row, which is then linked
                                // to the server school id.
                                long insertSchool = db.addSchool(schoolData);
                                db.updateSchoolId(jsonSchool.getString("schoolid"), insertSchool);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        if (jsonVisitData != null) {
                            Log.d(TAG, "Inside jsonVisitData is not null");
                            // Each server visit whose app_local_id is not yet stored for this
                            // school code is inserted with sync status 1 and not deleted, so it is
                            // not sent again on the next upload.
                            for (int j = 0; j < jsonVisitData.length(); j++) {
                                JSONObject jsonObject = jsonVisitData.getJSONObject(j);
                                int visitLocalId = jsonObject.getInt("app_local_id");
                                int result = db.checkRIPlusVisitLoaded(String.valueOf(visitLocalId), visitData.getSchoolCode());
                                if (result == 0) {
                                    RIPlusVisitData data = new RIPlusVisitData();
                                    data.setVisitId(jsonObject.getInt("app_local_id"));
                                    data.setVisiterName(jsonObject.getString("user_name"));
                                    data.setSchoolId(jsonObject.getString("school_id"));
                                    data.setSchoolPrimaryKey(jsonObject.getInt("school_primary_key"));
                                    data.setSchoolCode(jsonObject.getString("school_code"));
                                    data.setProgramId(jsonObject.getString("program_bucket"));
                                    data.setProgramName(jsonObject.getString("program_name"));
                                    data.setVisitDate(jsonObject.getString("visit_date"));
                                    data.setTlmAvailable(jsonObject.getString("app_material_used"));
                                    data.setConductingClass(jsonObject.getString("brg_conduct"));
                                    data.setEngagedActivity(jsonObject.getString("children_engaged"));
                                    data.setContentKnowledge(jsonObject.getString("crl_knowledge"));
                                    data.setProgressChildDoc(jsonObject.getString("brg_document"));
                                    data.setGroupsEngaged(jsonObject.getString("brg_asking_questions"));
                                    data.setAreaOfFocus(jsonObject.getString("brg_focus"));
                                    data.setCampObserve(jsonObject.getString("camps_observed"));
                                    data.setVisitDuration(jsonObject.getString("visit_duration"));
                                    data.setVisitCampDay(jsonObject.getString("visit_camp_day"));
                                    data.setVisitVolunteer(jsonObject.getString("visit_volunteers"));
                                    // visit_criteria is read only when the key exists, and
                                    // geo_location only when it is present and not JSON null;
                                    // every other field is required.
                                    if (jsonObject.has("visit_criteria"))
                                    {
                                        if(jsonObject.getString("visit_criteria")!=null){
                                            data.setVisitCriteria(jsonObject.getString("visit_criteria"));
                                        }
                                    }
                                    data.setVisitAttendance(jsonObject.getString("total_attendance"));
                                    data.setVisitComments(jsonObject.getString("comments"));
                                    data.setVisitImgUrl(jsonObject.getString("visit_images"));
                                    if(!jsonObject.isNull("geo_location")){
                                        JSONObject geo_location =  jsonObject.getJSONObject("geo_location");
                                        data.setVisitLongitude(geo_location.getString("long"));
                                        data.setVisitLatitude(geo_location.getString("lat"));
                                    }
                                    data.setSyncStatus(1);
                                    data.setIsDeleted(0);

                                    db.addRIPlusVisit(data);
                                }
                            }
                        } else {
                            Log.d(TAG, "Inside jsonVisitData is null");
                        }
                        dismissProgressDialog();
                        // Restarting the activity with its own intent rebuilds the screen from the
                        // database. isAdded is checked first because getActivity returns null once
                        // the fragment is detached.
                        if (isAdded()) {
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            startActivity(intent);
                        }
                    } else if (response.getString("status").equalsIgnoreCase("fail")) {
                        if (isAdded()) {
                            Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                        dismissProgressDialog();
                        if (isAdded()) {
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            startActivity(intent);
                        }
                    } else {
                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
            }
        });
    }


    /**
     * Asks the server to delete one visit, identified by local id, server id, date and school id.
     * On "Success", compared without regard to case, the local row is removed and the activity
     * restarts; on "Fail" the server message is shown.
     */
    private void deleteVisitOnServer(final RIPlusVisitData visitData) {
        showProgressDialog();
        final RequestParams params = new RequestParams();
        params.put("action", "delete");
        params.put("app_local_id", visitData.getVisitId());
        params.put("visit_id", visitData.getVisitServerId());
        params.put("visit_date", visitData.getVisitDate());
        params.put("school_id", visitData.getSchoolId());
        params.put("user_id", pref.getUniqueid());
        Log.d(TAG, "Sending delete visit params are : " + params.toString());
        AsyncHttpService.post(Constants.RI_PLUS_VISIT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    if (response.getString("status").equalsIgnoreCase("Success")) {
                        Log.d(TAG, "Visit deleted successfully" + response.getString("message"));
                        // The local row is removed only after the server confirms, so a visit
                        // whose request fails stays in the deleted list and is sent again on the
                        // next upload.
                        int countReturned = db.deleteRIPlusVisit(visitData);
                        Log.d(TAG, "Deleted Visits Count : " + countReturned);
                        dismissProgressDialog();
                        if (isAdded()) {
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            getActivity().startActivity(intent);
                        }
                    }
                    if (response.getString("status").equalsIgnoreCase("Fail")) {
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
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                Log.d(TAG, "onFailure : " + statusCode + " " + errorResponse);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
            }
        });
    }

}
