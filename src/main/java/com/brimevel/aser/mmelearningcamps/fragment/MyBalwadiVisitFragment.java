/*
 * Shows one school's Balwadi visits from the local database and pushes that school's pending
 * changes to the server. onCreateView reads the school and program from the fragment arguments and
 * asks DatabaseHandler how many visits are deleted locally or still unsynced. It picks the list to
 * display from those two counts and keeps a copy of the locally deleted visits. The upload card
 * calls onClick, which either first registers a school that has no server id through
 * sendSchoolInfoToServer, or posts each unsynced visit through addBalwadiVisit and each deleted
 * one through deleteVisitOnServer. All three requests share one progress dialog, and a successful
 * visit add or delete restarts the host activity so the screen is rebuilt from the database.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.ProgressDialog;
import android.content.Context;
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.NavigationDrawerActivity;
import com.brimevel.aser.mmelearningcamps.adapter.RecyclerBalwadiVisitAdapter;
import com.brimevel.aser.mmelearningcamps.model.BalwadiVisitData;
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
 * Must be created with an arguments bundle, since onCreateView reads it without a null check. Taps
 * on the sort card and the upload button come here through onClick, while the add-visit button has
 * its own listener.
 */
public class MyBalwadiVisitFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "MyBalwadiVisitFragment";
    /**
     * Visits already uploaded. It is filled only when unsynced visits exist and nothing is
     * deleted; the pending ones are appended to it before it is copied into visitsToShow.
     */
    private List<BalwadiVisitData> data;
    /**
     * Visits still waiting to be sent, as returned by getBalwadiVisitsToUploadOnServer. It is read
     * on every open and read again in two of the display cases.
     */
    private List<BalwadiVisitData> visitsToAdd;
    private RecyclerView listview;
    private TextView countOfVisits;
    private TextView school_code;
    private TextView school_name;
    private TextView btnUploadSchoolBalwadiVisits;
    /**
     * Server id of the school. Null means the school exists only in the local database, so queries
     * go by schoolPrimaryKey instead and the upload first registers the school.
     */
    private String schoolId = null;
    private String schoolName;
    /**
     * School code shown in the header. It is read from the "values" argument, with "value" as a
     * fallback, and is passed on unchanged to the add screen.
     */
    private String value;
    private String programBucket;
    private String programName;
    /**
     * Passed as the last filter to every visit query, so each list on this screen holds only
     * visits that match it.
     */
    private String isVisitor;
    private String targetedStudents;
    private RecyclerBalwadiVisitAdapter adapter;
    public UserPreferences pref;
    CardView addDayLayout;
    DatabaseHandler db;
    private ImageView addDay;
    private RelativeLayout parentLayout;
    /**
     * List bound to the adapter and sorted in place by sortVisitsAdapter. Some display cases
     * replace it instead of filling it, so a new adapter is built whenever it changes.
     */
    private List<BalwadiVisitData> visitsToShow;
    /**
     * Number of rows put on screen. In the upload-only case it is the uploaded count plus the
     * pending count.
     */
    private int totalBalwadiVisitsToshow = 0;
    private ProgressDialog pDialog;
    private SimpleTooltip tooltip;
    private CardView statusLayout;
    private CardView sortVisitLayout;
    /**
     * Snapshot of the visits the database marks as deleted, taken at the end of onCreateView.
     * onClick sends each entry as a delete request.
     */
    private List<BalwadiVisitData> getCopyOfBalwadiVisitsListWithDeleteStatus;
    /**
     * Holds two different lists over time. During display it holds the visits not marked deleted;
     * at the end of onCreateView it is overwritten with the deleted ones before they are copied.
     */
    private List<BalwadiVisitData> visitsListWithDeleteStatusZero;
    private List<BalwadiVisitData> testsListWithDeleteStatusZero;
    List<BalwadiVisitData> visitDataList;
    private ImageView sortVisitButton;
    /**
     * Direction of the next sort. True sorts newest date first and false sorts oldest first. Each
     * sort flips it, so the first tap gives newest first.
     */
    boolean sortFirstTime = true;
    /**
     * Local row id of the school, from the "id" argument. It is used as a string key for queries
     * while schoolId is null, and as the row to update once the school is registered.
     */
    long schoolPrimaryKey;
    private FloatingActionButton fabNewVisit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each missing key simply yields null here; the visit queries below then receive null for
        // that value.
        value = getArguments().getString("values");
        targetedStudents = getArguments().getString("targetedStudents");
        programBucket = getArguments().getString("programbucket");
        programName = getArguments().getString("programName");
        schoolName = getArguments().getString("schoolName");
        isVisitor = getArguments().getString("isVisitor");
        Log.d(TAG, "Total enrolment : " + targetedStudents);
        ((NavigationDrawerActivity) getActivity()).setTitle("Balwadi Visit");
        ((NavigationDrawerActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.cyan_500)));
        // setStatusBarColor exists only from API 21, hence the version guard; older devices keep
        // their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            //colored status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.cyan_500));
        }
        pref = new UserPreferences(getActivity());
        schoolId = getArguments().getString("schoolId");
        schoolPrimaryKey = getArguments().getLong("id");
        Log.d(TAG, "1. School id  : " + schoolId + "\nSchool Primary key : " + schoolPrimaryKey);
        Log.d(TAG, "1. School id  : " + schoolId + "School Primary key : " + schoolPrimaryKey + " Value : " + value);
        // Callers may pass the code under either "values" or "value"; the second is read only when
        // the first is absent.
        if (value == null) {
            value = getArguments().getString("value");
            ((NavigationDrawerActivity) getActivity()).setTitle("Balwadi Visit");
        }
        View view = inflater.inflate(R.layout.fragment_my_balwadi_visit, container, false);
        addDayLayout = (CardView) view.findViewById(R.id.addDayLayout);
        parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
        db = new DatabaseHandler(getActivity());
        fabNewVisit = view.findViewById(R.id.new_testing);
        // Modal hint anchored to the add button. It is built every time but shown only when the
        // visit list ends up empty, and it is dismissed on a tap, on pause, on stop, or when the
        // button is used.
        tooltip = new SimpleTooltip.Builder(getActivity())
                .anchorView(fabNewVisit)
                .text(" Click here to add New Balwadi Visit ")
                .textColor(Color.WHITE)
                .gravity(Gravity.TOP)
                .dismissOnOutsideTouch(true)
                .dismissOnInsideTouch(true)
                .modal(true)
                .animated(true)
                .transparentOverlay(false)
                .build();
        fabNewVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tooltip != null) {
                    tooltip.dismiss();
                }
                // Hands the same school and program arguments to the add screen. The transaction
                // goes on the back stack, so Back returns to this list.
                AddBalwadiVisitFragment addBalwadiVisitFragment = new AddBalwadiVisitFragment();
                Bundle args = new Bundle();
                args.putString("values", value);
                args.putString("schoolName", schoolName);
                args.putString("targetedStudents", targetedStudents);
                args.putLong("id", schoolPrimaryKey);
                args.putString("schoolId", schoolId);
                args.putString("programbucket", programBucket);
                args.putString("programName", programName);
                args.putString("isVisitor", isVisitor);
                addBalwadiVisitFragment.setArguments(args);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_fragment_container, addBalwadiVisitFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        visitsToShow = new ArrayList<>();
        listview = (RecyclerView) view.findViewById(R.id.list_test);
        countOfVisits = (TextView) view.findViewById(R.id.countOfVisits);
        school_code = (TextView) view.findViewById(R.id.school_code);
        school_name = (TextView) view.findViewById(R.id.school_name);
        btnUploadSchoolBalwadiVisits = (TextView) view.findViewById(R.id.btnUploadSchoolBalwadiVisits);
        statusLayout = (CardView) view.findViewById(R.id.statusLayout);
        sortVisitLayout = (CardView) view.findViewById(R.id.sortVisitLayout);
        sortVisitButton = (ImageView) view.findViewById(R.id.sortVisitButton);
        // The header shows the code from value and the name from the arguments; either may be null
        // if the caller did not supply it.
        school_code.setText(value);
        school_name.setText(schoolName);
        sortVisitLayout.setOnClickListener(this);
        btnUploadSchoolBalwadiVisits.setOnClickListener(this);
        Log.d(TAG, "School id is : " + schoolId);
        int countOfDeletedBalwadiVisits = 0;
        int countOfBalwadiVisitsToUpload = 0;
        // A school without a server id is looked up by its local row key, otherwise by schoolId.
        // The string after the id tells each query which kind of key it was given.
        if (schoolId == null) {
            countOfDeletedBalwadiVisits = db.getBalwadiVisitsWithDeleteStatus(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey", isVisitor);
            countOfBalwadiVisitsToUpload = db.getBalwadiVisitsNeededToSyncFromServer(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey", isVisitor);
            visitsToAdd = db.getBalwadiVisitsToUploadOnServer(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey", isVisitor);
        } else {
            countOfDeletedBalwadiVisits = db.getBalwadiVisitsWithDeleteStatus(schoolId, "schoolId", isVisitor);
            countOfBalwadiVisitsToUpload = db.getBalwadiVisitsNeededToSyncFromServer(schoolId, "schoolId", isVisitor);
            visitsToAdd = db.getBalwadiVisitsToUploadOnServer(schoolId, "schoolId", isVisitor);
        }
        // Number of visits needing a server round trip: deleted locally plus unsynced. For
        // example, 2 deleted and 3 unsynced give 5, which selects the display case below and sets
        // the sync card text.
        int count = countOfDeletedBalwadiVisits + countOfBalwadiVisitsToUpload;
        Log.d(TAG, "Visits to upload on server : " + visitsToAdd.size());
        Log.d(TAG, "Total balwadi Visits to sync : " + count);
        Log.d(TAG, "Total countOfDeletedBalwadiVisits : " + countOfDeletedBalwadiVisits);
        Log.d(TAG, "Total countOfBalwadiVisitsToUpload : " + countOfBalwadiVisitsToUpload);
        // Nothing is pending, so every visit of the school is listed as stored.
        if (count == 0) {
            if (schoolId == null) {
                Log.d(TAG, "else : " + visitsToShow.size());
                visitsToShow = db.getAllBalwadiVisits(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey", isVisitor);
            } else {
                Log.d(TAG, "else : " + visitsToShow.size());
                visitsToShow = db.getAllBalwadiVisits(schoolId, "schoolId", isVisitor);
            }
            // An empty school gets the tooltip pointing at the add button.
            if (visitsToShow.size() == 0) {
                tooltip.show();
            }
            // With no visits to list, the sync card stays hidden.
            if (!visitsToShow.isEmpty()) {
                totalBalwadiVisitsToshow = visitsToShow.size();
                Log.d(TAG, "totalTestsToshow : " + visitsToShow.size());
                adapter = new RecyclerBalwadiVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                listview.setAdapter(adapter);
                listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                listview.setItemAnimator(new DefaultItemAnimator());
            } else {
                Log.d(TAG, "Inside getAllCampDays is emplty : " + visitsToShow.size());
                statusLayout.setVisibility(View.GONE);
            }

        } else {
            // Both kinds pending. Start from the visits not marked deleted, remove any that are
            // also pending upload, then append the pending ones, so each appears once and the
            // pending ones come last. Which entries count as equal depends on
            // BalwadiVisitData.equals.
            if (countOfDeletedBalwadiVisits > 0 && countOfBalwadiVisitsToUpload > 0) {
                Log.d(TAG, "Inside if part balwadi Visit having deleted count is : " + countOfDeletedBalwadiVisits);
                if (schoolId == null) {
                    visitsListWithDeleteStatusZero = db.getAllBalwadiVisitsWithDeleteStatusSetNotOne(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey", isVisitor);
                    visitsToAdd = db.getBalwadiVisitsToUploadOnServer(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey", isVisitor);
                } else {
                    visitsListWithDeleteStatusZero = db.getAllBalwadiVisitsWithDeleteStatusSetNotOne(schoolId, "schoolId", isVisitor);
                    visitsToAdd = db.getBalwadiVisitsToUploadOnServer(schoolId, "schoolId", isVisitor);
                }
                Log.d(TAG, "visitsListWithDeleteStatusZero : " + visitsListWithDeleteStatusZero.size());
                Log.d(TAG, "visitsToAdd : " + visitsToAdd.size());
                if (!visitsListWithDeleteStatusZero.isEmpty()) {
                    visitsListWithDeleteStatusZero.removeAll(visitsToAdd);
                    visitsListWithDeleteStatusZero.addAll(visitsToAdd);
                    visitsToShow.addAll(visitsListWithDeleteStatusZero);
                    totalBalwadiVisitsToshow = visitsToShow.size();
                    Log.d(TAG, "totalTestsToshow : " + totalBalwadiVisitsToshow);
                    Log.d(TAG, "All schools : " + visitsToShow.size());
                    adapter = new RecyclerBalwadiVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    statusLayout.setVisibility(View.GONE);
                }

            } else if (countOfDeletedBalwadiVisits > 0 && countOfBalwadiVisitsToUpload == 0) {
                // Only deletions pending. Visits whose delete flag is not one are shown, so
                // locally deleted visits drop out of the list before the server confirms the
                // deletion.
                Log.d(TAG, "Inside countOfDeletedBalwadiVisits > 0 && countOfBalwadiVisitsToUpload == 0 : " + countOfDeletedBalwadiVisits);
                if (schoolId == null) {
                    visitsToShow = db.getAllBalwadiVisitsWithDeleteStatusSetNotOne(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey", isVisitor);
                } else {
                    visitsToShow = db.getAllBalwadiVisitsWithDeleteStatusSetNotOne(String.valueOf(schoolId), "schoolId", isVisitor);
                }

                Log.d(TAG, "All schools : " + visitsToShow.size());
                if (!visitsToShow.isEmpty()) {
                    totalBalwadiVisitsToshow = visitsToShow.size();
                    Log.d(TAG, "testsToShow : " + visitsToShow.size());
                    adapter = new RecyclerBalwadiVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    statusLayout.setVisibility(View.GONE);
                }
            } else if (countOfDeletedBalwadiVisits == 0 && countOfBalwadiVisitsToUpload > 0) {
                // Only uploads pending. Already-uploaded visits are followed by the pending ones,
                // e.g. 4 uploaded and 2 pending give 6 rows. If no pending visit is returned,
                // visitsToShow stays the empty list created above and the tooltip appears.
                Log.d(TAG, "Inside countOfDeletedBalwadiVisits == 0 && countOfBalwadiVisitsToUpload > 0 : " + countOfBalwadiVisitsToUpload);
                if (schoolId == null) {
                    visitsToAdd = db.getBalwadiVisitsToUploadOnServer(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey", isVisitor);
                    data = db.getBalwadiVisitsUploadedOnServer(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey", isVisitor);
                } else {
                    visitsToAdd = db.getBalwadiVisitsToUploadOnServer(String.valueOf(schoolId), "schoolId", isVisitor);
                    data = db.getBalwadiVisitsUploadedOnServer(String.valueOf(schoolId), "schoolId", isVisitor);
                }
                Log.d(TAG, "testsToAdd: " + visitsToAdd.size());
                Log.d(TAG, "getBalwadiVisitsUploadedOnServer: " + data);
                Log.d(TAG, "data: " + data.size());
                totalBalwadiVisitsToshow = data.size() + visitsToAdd.size();
                if (!visitsToAdd.isEmpty()) {
                    data.addAll(visitsToAdd);
                    Log.d(TAG, "data: " + data.toString());
                    visitsToShow.addAll(data);
                    Log.d(TAG, "totalTestsToshow : " + totalBalwadiVisitsToshow);
                    adapter = new RecyclerBalwadiVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    statusLayout.setVisibility(View.GONE);
                }
            } else {
                // Any other combination of counts falls back to listing every visit, as in the
                // no-pending case.
                if (schoolId == null) {
                    visitsToShow = db.getAllBalwadiVisits(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey", isVisitor);
                } else {
                    visitsToShow = db.getAllBalwadiVisits(schoolId, "schoolId", isVisitor);
                }
                if (!visitsToShow.isEmpty()) {
                    totalBalwadiVisitsToshow = visitsToShow.size();
                    Log.d(TAG, "testsToShow : " + visitsToShow.size());
                    adapter = new RecyclerBalwadiVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    Log.d(TAG, "Inside getAllTests is emplty : " + visitsToShow.size());
                    statusLayout.setVisibility(View.GONE);
                }
            }
            // In any of the pending cases, an empty result still shows the add hint.
            if (visitsToShow.size() == 0) {
                tooltip.show();
            }
        }
        // The sync card is shown only while something is pending. Its label carries the count,
        // e.g. "3 Balwadi Visit to sync".
        if (count > 0) {
            statusLayout.setVisibility(View.VISIBLE);
            if (count == 1) {
                countOfVisits.setText(count + " Balwadi Visit to sync");
            } else if (count > 1) {
                countOfVisits.setText(count + " Balwadi Visit to sync");
            }
            Log.d(TAG, "Inside testsToUploadOnServer : " + count);
        } else {
            Log.d(TAG, "Inside testsToUploadOnServer is empty : " + count);
            statusLayout.setVisibility(View.GONE);
        }
        // Collected after display, so the deleted visits are known for upload even though they are
        // hidden from the list.
        if (schoolId == null) {
            visitsListWithDeleteStatusZero = db.getAllBalwadiVisitsWithDeleteStatusSetToOne(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey", isVisitor);
        } else {
            visitsListWithDeleteStatusZero = db.getAllBalwadiVisitsWithDeleteStatusSetToOne(String.valueOf(schoolId), "schoolId", isVisitor);
        }

        // A separate copy, so later changes to the working list do not change what onClick sends
        // as deletes.
        getCopyOfBalwadiVisitsListWithDeleteStatus = new ArrayList<BalwadiVisitData>(visitsListWithDeleteStatusZero);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        // A fresh list on every tap, so a previous upload's visits are never reused.
        visitDataList = new ArrayList<>();
        if (view.getId() == R.id.addDayLayout) {

        } else if (view.getId() == R.id.sortVisitLayout) {
            // Passes the current direction flag; sortVisitsAdapter sorts by it and then flips it.
            sortVisitsAdapter(sortFirstTime);
        } else if (view.getId() == R.id.btnUploadSchoolBalwadiVisits) {
            Log.d(TAG, "Inside upload all days for school whose school id is : ");
            // A school without a server id must be registered first. Its visits are sent from the
            // success handler once the server returns an id. When offline, only the toast from the
            // connectivity check appears.
            if (schoolId == null) {
                Log.d(TAG, "Add school as school id is null");
                if (checkInternetConenction()) {
                    Log.d(TAG, "Check Internet connection is true");
                    sendSchoolInfoToServer(db.getSchoolFromPrimaryKey(schoolPrimaryKey));
                } else {
                    Log.d(TAG, "Check Internet connection is false");
                }
            } else {
                if (schoolId == null) {
                    visitDataList = db.getAllBalwadiVisits(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey", isVisitor);
                } else {
                    visitDataList = db.getAllBalwadiVisits(schoolId, "schoolId", isVisitor);
                }
                if (!visitDataList.isEmpty()) {
                    Log.d(TAG, "Inside schoolsToUploadOnServer : " + visitDataList.size());
                    if (checkInternetConenction()) {
                        for (BalwadiVisitData data : visitDataList) {

                            // Only visits with sync status 0 are posted. Each call opens its own
                            // request, and all of them share the one progress dialog.
                            if (data.getSyncStatus() == 0) {
                                addBalwadiVisit(new BalwadiVisitData(data.getVisitId(), data.getIsTLMUsed(), data.getChildDivided(), data.getChildEngaged(), data.getMeetFamilyMembers(), data.getIsDeleted(), data.getSyncStatus(), data.getProgramId(), data.getProgramName(), data.getSchoolId(), data.getSchoolCode(), data
                                        .getVisitDate(), data.getVisitDuration(), data.getTotalEnrolment(), data.getEnrolledChildren(), data.getNonEnrolledChildren(), data.getTotalFamilyMembers(), data.getTotalFamilyMembersAware(), data.getCreatedDate(), data.getSchoolPrimaryKey(), data.getVisitServerId(), data.getVisiterName(), data.getUserType()));
                            } else {
                                Log.d(TAG, "Tests are already synced with server");
                            }
                        }
                    }
                    // Deletes are sent after the adds are started and do not wait for them. They
                    // come from the snapshot taken in onCreateView, not from a fresh query.
                    if (checkInternetConenction()) {
                        Log.d(TAG, "Inside thread to sync deleted Tests with server");
                        for (int position = 0; position < getCopyOfBalwadiVisitsListWithDeleteStatus.size(); position++) {
                            Log.d(TAG, "Sync deleted schools to server : " + getCopyOfBalwadiVisitsListWithDeleteStatus.size());
                            deleteVisitOnServer(getCopyOfBalwadiVisitsListWithDeleteStatus.get(position));
                        }
                    }

                } else {
                    // A school with no visits at all has nothing to sync, so the card is hidden.
                    Log.d(TAG, "Inside testslist is empty : " + visitDataList.size());
                    statusLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The tooltip is modal, so it is dismissed whenever the fragment leaves the foreground;
        // this stops its overlay from staying over the next screen.
        if (tooltip != null) {
            tooltip.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (tooltip != null) {
            tooltip.dismiss();
        }
    }

    /**
     * Creates the dialog once and then reuses it. Overlapping requests therefore show and dismiss
     * the same non-cancelable dialog, and the first response to finish closes it for all of them.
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
     * Dismisses only a dialog that exists and is showing, so handlers can call it on every path,
     * even more than once.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Reports whether the active network is connected or connecting. When it is not, a "Not
     * Connected" toast appears on every such call, so callers need not tell the user themselves.
     */
    private boolean checkInternetConenction() {
        FragmentActivity activity = getActivity();
        ConnectivityManager connec = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connec.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;

        } else {
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * A value of false sorts oldest visit date first and sets the flag to true; true sorts newest
     * first and sets it to false. The list is sorted in place, and a new adapter is attached so
     * the rows redraw in the new order.
     */
    private void sortVisitsAdapter(boolean value) {
        Log.d(TAG, "Sort in ascending order : " + value);
        if (value == false) {
            Log.d(TAG, "Ascending order");
            sortVisitButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.swipe_up));
            if (visitsToShow != null && !visitsToShow.isEmpty()) {
                Collections.sort(visitsToShow, new Comparator<BalwadiVisitData>() {

                    @Override
                    public int compare(BalwadiVisitData d1, BalwadiVisitData d2) {
                        // Dates are read as yyyy-MM-dd. If either date in a pair fails to parse,
                        // retVal stays 0 and the two visits compare as equal.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date1;
                        Date date2;
                        int retVal = 0;
                        try {
                            // d2 goes into date1 and d1 into date2, so comparing date2 with date1
                            // compares d1 with d2. A visit on the 5th therefore sorts before one
                            // on the 9th of the same month.
                            date1 = simpleDateFormat.parse(d2.getVisitDate());
                            date2 = simpleDateFormat.parse(d1.getVisitDate());
                            retVal = Long.compare(date2.getTime(), date1.getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return retVal;


                    }
                });
                sortFirstTime = true;
                adapter = new RecyclerBalwadiVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                listview.setAdapter(adapter);
            } else {
                Log.d(TAG, "List is empty");
            }
        } else {
            Log.d(TAG, "Descending order, data to sort : " + visitsToShow);
            sortVisitButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.swipe_down));
            if (visitsToShow != null && !visitsToShow.isEmpty()) {
                Collections.sort(visitsToShow, new Comparator<BalwadiVisitData>() {

                    @Override
                    public int compare(BalwadiVisitData d1, BalwadiVisitData d2) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date1;
                        Date date2;
                        int retVal = 0;

                        try {
                            date1 = simpleDateFormat.parse(d2.getVisitDate());
                            date2 = simpleDateFormat.parse(d1.getVisitDate());

                            // Here the arguments are reversed, comparing d2 with d1, so the visit
                            // on the 9th comes before the one on the 5th.
                            retVal = Long.compare(date1.getTime(), date2.getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return retVal;


                    }
                });
                sortFirstTime = false;
                adapter = new RecyclerBalwadiVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                listview.setAdapter(adapter);
            } else {
                Log.d(TAG, "Data is null");
            }
        }

        sortVisitButton.refreshDrawableState();
    }

    /**
     * Registers a locally created school with the server. The row id is captured before posting so
     * the success handler can attach the returned school id to that row and to its visits.
     */
    private void sendSchoolInfoToServer(SchoolData schoolData) {
        showProgressDialog();
        Log.d(TAG, "Inside sendSchoolInfoToServer : " + schoolData.toString());
        final long rowId = schoolData.getID();
        Log.d(TAG, "ROW ID Inside sendSchoolInfoToServer : " + rowId);
        RequestParams params = new RequestParams();
        params.put("userid", pref.getUniqueid());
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
        // The image is added only when the school has one, so schools without a photo are posted
        // without an img field.
        if (null != schoolData.getSchoolImage()) {
            params.put("img", schoolData.getSchoolImage());
        }
        params.put("programBucket", schoolData.getBucketType());
        params.put("programName", schoolData.getProgramName());
        params.put("donor", schoolData.getDonorName());
        // Only the "Upper Primary" program sends its subject type; any other program sends "0",
        // and a null program name sends no subject field at all.
        if (schoolData.getProgramName() != null) {
            if (schoolData.getProgramName().equalsIgnoreCase("Upper Primary")) {
                params.put("subject", schoolData.getSubjectType());
                Log.d("subject", schoolData.getSubjectType());
            } else {
                params.put("subject", "0");
                Log.d("subject", "0");
            }

        }
        Log.d("params", params.toString());
        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    // The reply is a JSON array whose first object holds msg; on success that
                    // object also carries schoolid.
                    JSONObject jsonObject = (JSONObject) response.get(0);
                    Log.d(TAG, "Unique id : " + jsonObject.getString("msg"));
                    if (jsonObject.getString("msg").equalsIgnoreCase("success")) {
                        Log.d(TAG, "Test added successfully" + jsonObject.getString("schoolid"));
                        // Order matters: the school row and its visits receive the server id
                        // before the visits are re-read by local key and posted, so each request
                        // carries the new school id.
                        db.updateSchoolId(jsonObject.getString("schoolid"), rowId);
                        db.updateBalwadiVisitWithSchoolId(jsonObject.getString("schoolid"), rowId);
                        List<BalwadiVisitData> visitDataList = db.getAllBalwadiVisits(String.valueOf(rowId), "schoolPrimaryKey", isVisitor);
                        if (!visitDataList.isEmpty()) {
                            Log.d(TAG, "Inside schoolsToUploadOnServer : " + visitDataList.size());
                            // Every visit of the school is posted here, whatever its sync status.
                            for (BalwadiVisitData data : visitDataList) {
                                Log.d(TAG, "Inside Add Balwadi Visit for each loop : " + visitDataList.size() + "Position : " + visitDataList.toString());
                                addBalwadiVisit(new BalwadiVisitData(data.getVisitId(), data.getIsTLMUsed(), data.getChildDivided(), data.getChildEngaged(), data.getMeetFamilyMembers(), data.getIsDeleted(), data.getSyncStatus(), data.getProgramId(), data.getProgramName(), data.getSchoolId(), data.getSchoolCode(), data
                                        .getVisitDate(), data.getVisitDuration(), data.getTotalEnrolment(), data.getEnrolledChildren(), data.getNonEnrolledChildren(), data.getTotalFamilyMembers(), data.getTotalFamilyMembersAware(), data.getCreatedDate(), data.getSchoolPrimaryKey(), data.getVisitServerId(), data
                                        .getVisiterName(), data.getUserType()));
                            }
                        } else {
                            Log.d(TAG, "Inside testList is empty : " + visitDataList.size());
                            statusLayout.setVisibility(View.GONE);
                        }

                        dismissProgressDialog();
                    } else if (jsonObject.getString("msg").contains("exist")) {
                        Log.d(TAG, "School already on server : " + jsonObject.getString("msg"));
                        String[] parts = jsonObject.getString("msg").split("/");
                        final String status = parts[0];
                        final String name = parts[1];
                        final String phoneNumber = parts[2];
                        Log.d(TAG, "Inside string response in parts : " + status + "\n" + name + "\n" + phoneNumber);
                        // Indefinite snackbar naming the owner of the school code, with a CALL
                        // action that opens the dialer with that number filled in.
                        Snackbar.make(parentLayout, schoolData.getSchoolCode() + " already added by " + name.toUpperCase() + "(" + phoneNumber + ")", Snackbar.LENGTH_INDEFINITE)
                                .setAction("CALL", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                        startActivity(intent);
                                    }
                                }).setActionTextColor(Color.CYAN).show();
                        // The school already belongs to another user, so the local copy is
                        // removed and its upload card hidden. The notice stays on screen.
                        int num1 = db.deleteSchool(schoolData);
                        Log.d(TAG, "Deleted Schools Count : " + num1);
                        statusLayout.setVisibility(View.GONE);
                        dismissProgressDialog();
                    } else {
                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    // A malformed reply closes the dialog and asks the user to try adding the
                    // school again.
                    e.printStackTrace();
                    dismissProgressDialog();
                    Toast.makeText(getActivity(), "Unable to add school. Please try again.", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request only closes the dialog, leaving the school unregistered so the
                // next upload tap tries again.
                super.onFailure(statusCode, headers, responseString, throwable);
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

    /**
     * Posts one visit with action add. The local visit id is sent as app_local_id, and the same id
     * is used to store the server's visit_id on success.
     */
    public void addBalwadiVisit(final BalwadiVisitData newBalwadiVisitData) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("action", "add");
        params.put("user_id", pref.getUniqueid());
        params.put("app_local_id", newBalwadiVisitData.getVisitId());
        params.put("program_bucket", newBalwadiVisitData.getProgramId());
        params.put("program_name", newBalwadiVisitData.getProgramName());
        params.put("school_id", newBalwadiVisitData.getSchoolId());
        params.put("school_code", newBalwadiVisitData.getSchoolCode());
        params.put("school_program_key", newBalwadiVisitData.getSchoolPrimaryKey());
        params.put("visit_date", newBalwadiVisitData.getVisitDate());
        params.put("duration", newBalwadiVisitData.getVisitDuration());
        params.put("total_enrollment_register", newBalwadiVisitData.getTotalEnrolment());
        params.put("head_count_enrolled", newBalwadiVisitData.getEnrolledChildren());
        params.put("head_count_non_enrolled", newBalwadiVisitData.getNonEnrolledChildren());
        params.put("app_material_used", newBalwadiVisitData.getIsTLMUsed());
        params.put("children_in_groups", newBalwadiVisitData.getChildDivided());
        params.put("student_engaged_activities", newBalwadiVisitData.getChildEngaged());
        params.put("met_family_members", newBalwadiVisitData.getMeetFamilyMembers());
        params.put("total_family_members_met", newBalwadiVisitData.getTotalFamilyMembers());
        params.put("total_family_members_aware", newBalwadiVisitData.getTotalFamilyMembersAware());
        Log.d("addBalwadiVisit Param", params.toString());
        AsyncHttpService.post(Constants.BALWADI_BALVACHAN_VISIT, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                Log.d(TAG, "At create customer success response:header " + headers);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        // On success, the server's visit_id is stored against the local id. The
                        // host activity is then finished and restarted with its own intent, which
                        // rebuilds this screen from the database. isAdded stops this when the
                        // reply arrives after the fragment has left its activity.
                        long localId = newBalwadiVisitData.getVisitId();
                        long serverId = response.getLong("visit_id");
                        db.updateBalwadiVisitDetails(localId, serverId);
                        dismissProgressDialog();
                        if (isAdded()) {
                            Intent i = getActivity().getIntent();
                            getActivity().finish();
                            startActivity(i);

                        }
                    }
                    // A Fail status shows the server's message as a toast, again only while the
                    // fragment is attached.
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A transport failure just closes the dialog; the visit keeps its unsynced status
                // and is sent again on the next upload.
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

    /**
     * Asks the server to delete one visit, identified by both its local and server ids. The local
     * row is removed only after the server replies Success, so a failed request leaves it flagged
     * and it is sent again on the next upload.
     */
    private void deleteVisitOnServer(final BalwadiVisitData balwadiVisitData) {
        Log.d(TAG, "Inside deleteVisitOnServer : " + balwadiVisitData);
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("action", "delete");
        params.put("app_local_id", balwadiVisitData.getVisitId());
        params.put("visit_id", balwadiVisitData.getVisitServerId());
        params.put("school_id", balwadiVisitData.getSchoolId());
        params.put("visit_date", balwadiVisitData.getVisitDate());
        params.put("user_id", pref.getUniqueid());
        Log.d(TAG, "Sending delete test params are : " + params.toString());
        AsyncHttpService.post(Constants.BALWADI_BALVACHAN_VISIT, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    if (response.getString("status").equalsIgnoreCase("Success")) {
                        Log.d(TAG, "Visit deleted successfully" + response.getString("message"));
                        // The local row goes only now, after the server has confirmed the delete.
                        int deletedRowCount = db.deleteBalwadiVisit(balwadiVisitData);
                        Log.d(TAG, "Deleted Visit Count : " + deletedRowCount);
                        if (isAdded()) {
                            // Restarting the activity rebuilds the list and the sync count without
                            // the removed visit.
                            Intent i = getActivity().getIntent();
                            getActivity().finish();
                            getActivity().startActivity(i);
                        }
                        dismissProgressDialog();
                    } else {
                        // Any other status shows the server's message and keeps the local row.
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
            public void onFailure(int statusCode, Header[] headers, String res, Throwable e) {
                // Failures only close the dialog; the visit stays marked deleted locally.
                super.onFailure(statusCode, headers, res, e);
                Log.d("Failed: ", "" + statusCode);
                Log.d("Error : ", "" + e);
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
