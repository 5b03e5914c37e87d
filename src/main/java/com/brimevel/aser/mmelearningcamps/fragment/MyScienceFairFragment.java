/*
 * Shows the science fair visits stored on the device for one school and lets the user add a visit
 * or push pending changes to the server. The school is looked up by its server id or, when that id
 * is absent, by its local primary key. onCreateView reads the fragment arguments and asks
 * DatabaseHandler for two counts: deleted rows not yet synced and rows waiting for upload. From
 * those counts it builds the list handed to RecyclerScienceFairAdapter and keeps a copy of the
 * deleted rows. Tapping the upload card runs onClick: without a school id it first posts the
 * school, and that callback then posts its visits; otherwise it posts each unsynced visit and each
 * deleted one. All requests share one ProgressDialog, and several success paths update the
 * database and then restart the host activity to reload the screen.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.NavigationDrawerActivity;
import com.brimevel.aser.mmelearningcamps.adapter.RecyclerScienceFairAdapter;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.model.ScienceFairVisitData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that is also the click listener for the upload card; its fields keep the caller's
 * arguments and the lists built in onCreateView, so onClick and the network callbacks can reuse
 * them after the view is created.
 */
public class MyScienceFairFragment extends Fragment implements View.OnClickListener {
    private final static String TAG = MyScienceFairFragment.class.getSimpleName();
    /**
     * Supplies the user's unique id and state, which are sent with every server request made here.
     */
    public UserPreferences pref;
    private FloatingActionButton fabNewVisit;
    private RecyclerView listview;
    /**
     * A single dialog created on first use and shared by all three network methods.
     */
    private ProgressDialog pDialog;
    private String value;
    ImageView sortDayButton;
    private ImageView addDay;
    private TextView countOfVisits, school_code, school_name;
    private TextView btnUploadSchoolVisits;
    CardView addDayLayout;
    private CardView statusLayout;
    DatabaseHandler db;
    private RecyclerScienceFairAdapter adapter;
    private RelativeLayout parentLayout;
    /**
     * visitsListWithDeleteStatusZero is reused: in one branch it holds rows whose delete status is
     * not one, and at the end of onCreateView it holds rows whose delete status is one;
     * getCopyOfVisitsListWithDeleteStatus is a copy of that last list, which onClick sends for
     * deletion.
     */
    private List<ScienceFairVisitData> visitsToAdd, visitsListWithDeleteStatusZero, getCopyOfVisitsListWithDeleteStatus, visitsToShow, data;
    private String targetedStudents, programBucket, programName, schoolName;
    /**
     * Null means the school has no server id yet; every lookup below then matches on
     * schoolPrimaryKey instead.
     */
    private String schoolId = null;
    private int totalVisitsToshow = 0;
    boolean sortFirstTime = true;
    private SimpleTooltip simpleTooltip;
    private SimpleTooltip tooltip;
    /**
     * Local database row id of the school; it is passed on to the add screen and used for lookups
     * when schoolId is null.
     */
    long schoolPrimaryKey;
    private CardView sortDayLayout;
    List<ScienceFairVisitData> visitDataList;


    /**
     * Android recreates fragments through a public no-argument constructor, so all input arrives
     * through setArguments rather than constructor parameters.
     */
    public MyScienceFairFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // getArguments() must not be null here; the caller is expected to pass a bundle with these
        // keys, and a missing string key just yields null.
        value = getArguments().getString("values");
        targetedStudents = getArguments().getString("targetedStudents");
        programBucket = getArguments().getString("programbucket");
        programName = getArguments().getString("programName");
        schoolName = getArguments().getString("schoolName");

        Log.d("MyScienceFairFragment", "Total enrolment : " + targetedStudents);

        // Setting the title and colours of the action bar and status bar
        ((NavigationDrawerActivity) getActivity()).setTitle("BRG Science Activity");
        ((NavigationDrawerActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.cyan_500)));
        // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.cyan_500));
        }


        pref = new UserPreferences(getActivity());
        schoolId = getArguments().getString("schoolId");
        // Bundle.getLong returns 0 when the "id" key is absent, so a missing key silently selects
        // primary key 0.
        schoolPrimaryKey = getArguments().getLong("id");

        Log.d(TAG, "1. School id  : " + schoolId + "\nSchool Primary key : " + schoolPrimaryKey);
        Log.d(TAG, "1. School id  : " + schoolId + "School Primary key : " + schoolPrimaryKey + " Value : " + value);
        // Fall back to the "value" argument when "values" is missing
        if (value == null) {
            // Callers may use either key for the school code; whichever one is found ends up in
            // value, which is shown in school_code and forwarded to the add screen.
            value = getArguments().getString("value");
            ((NavigationDrawerActivity) getActivity()).setTitle("BRG Science Activity");

        }


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_science_fair, container, false);

        addDayLayout = (CardView) rootView.findViewById(R.id.addDayLayout);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parentLayout);
        // This handler serves every query in onCreateView, onClick and the network callbacks.
        db = new DatabaseHandler(getActivity());
        fabNewVisit = (FloatingActionButton) rootView.findViewById(R.id.new_visit);


        // Tooltip for the new visit button
        tooltip = new SimpleTooltip.Builder(getActivity())
                .anchorView(fabNewVisit)
                .text(" Click here to add New Science Activity ")
                .textColor(Color.WHITE)
                .gravity(Gravity.TOP)
                .dismissOnOutsideTouch(true)
                .dismissOnInsideTouch(true)
                .modal(true)
                .animated(true)
                .transparentOverlay(false)
                .build();


        // Opens AddScienceFairFragment with the same argument keys this fragment received, so the
        // new screen identifies the same school by server id or local key; the transaction goes on
        // the back stack, so Back returns here.
        fabNewVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tooltip is modal and anchored to this button, so it is dismissed before the
                // button leaves the screen.
                if(tooltip != null) tooltip.dismiss();

                Fragment addScienceVisit = new AddScienceFairFragment();
                Bundle bundle = new Bundle();
                bundle.putString("values", value);
                bundle.putString("schoolName", schoolName);
                bundle.putString("targetedStudents", targetedStudents);
                bundle.putLong("id", schoolPrimaryKey);
                bundle.putString("schoolId", schoolId);
                bundle.putString("programbucket", programBucket);
                bundle.putString("programName", programName);

                addScienceVisit.setArguments(bundle);

                FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                // Replace whatever is in the fragment_container view with
                // this fragment, and add the transaction to the back stack
                transaction.replace(R.id.main_fragment_container, addScienceVisit);
                transaction.addToBackStack(null);

// Commit the transaction
                transaction.commit();


            }
        });

        // Starts as an empty list because some branches below append into it with addAll instead
        // of replacing it.
        visitsToShow = new ArrayList<ScienceFairVisitData>();
        listview = (RecyclerView) rootView.findViewById(R.id.list_visit);
        countOfVisits = (TextView) rootView.findViewById(R.id.countOfVisits);
        school_code = (TextView) rootView.findViewById(R.id.school_code);
        school_name = (TextView) rootView.findViewById(R.id.school_name);
        btnUploadSchoolVisits = (TextView) rootView.findViewById(R.id.btnUploadSchoolVisits);
        statusLayout = (CardView) rootView.findViewById(R.id.statusLayout);
        school_code.setText(value);
        school_name.setText(schoolName);

        // The upload card's text is the only view in this file wired to this fragment's onClick.
        btnUploadSchoolVisits.setOnClickListener(this);


        Log.d(TAG, "School id is : " + schoolId);
        int count = 0;
        int countOfDeletedBRGVisits = 0;
        int countOfBRGVisitsToUpload = 0;

        // If school id null then search visits using primary key
        if (schoolId == null) {
            // The second argument names which key the first is matched against, so each query
            // works with either the server school id or the local primary key.
            countOfDeletedBRGVisits = db.getScienceFairVisitDataWithDeleteStatus(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
            countOfBRGVisitsToUpload = db.getScienceFairVisitNeededToSyncFromServerUsingSchoolId(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
            visitsToAdd = db.getScienceFairVisitDataToUploadOnServerUsingSchoolId(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");

        } else {
            countOfDeletedBRGVisits = db.getScienceFairVisitDataWithDeleteStatus(schoolId, "schoolId");
            countOfBRGVisitsToUpload = db.getScienceFairVisitNeededToSyncFromServerUsingSchoolId(schoolId, "schoolId");
            visitsToAdd = db.getScienceFairVisitDataToUploadOnServerUsingSchoolId(schoolId, "schoolId");

        }
        // Both counts are summed into the number shown on the sync card; for example 2 deleted
        // rows and 3 rows to upload give 5, shown as "5 Science Fair to sync".
        count = countOfDeletedBRGVisits + countOfBRGVisitsToUpload;


        Log.d(TAG, "Visits to upload on server : " + visitsToAdd.size());

        Log.d(TAG, "Total BRG Visits to sync : " + count);
        Log.d(TAG, "Total countOfDeletedBRGVisits : " + countOfBRGVisitsToUpload);
        Log.d(TAG, "Total countOfBRGVisitsToUpload : " + countOfBRGVisitsToUpload);

        // With nothing pending, every visit of the school is listed as stored.
        if (count == 0) {
            if (schoolId == null) {
                Log.d(TAG, "else : " + visitsToShow.size());
                visitsToShow = db.getAllScienceFairVisitUsingSchoolId(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
            } else {
                Log.d(TAG, "else : " + visitsToShow.size());
                visitsToShow = db.getAllScienceFairVisitUsingSchoolId(schoolId, "schoolId");
            }

            // An empty list shows the tooltip, pointing the user to the add button.
            if(visitsToShow.size() == 0) {
                tooltip.show();
            }

            if (visitsToShow.isEmpty()) {
                Log.d(TAG, "Inside getAllCampDays is emplty : " + visitsToShow.size());
                statusLayout.setVisibility(View.GONE);

            } else {
                totalVisitsToshow = visitsToShow.size();
                Log.d(TAG, "totalTestsToshow : " + totalVisitsToshow);
                // The adapter receives the visit list together with targetedStudents and
                // schoolName for its rows; no adapter is attached when the list is empty, so the
                // RecyclerView stays blank.
                adapter = new RecyclerScienceFairAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);

                listview.setAdapter(adapter);
                // A vertical LinearLayoutManager is set with each new adapter, because a
                // RecyclerView lays out no items without a layout manager.
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                listview.setLayoutManager(mLayoutManager);
                listview.setItemAnimator(new DefaultItemAnimator());

            }


        } else {

            // At least one count is non-zero here; these branches pick which rows to show based on
            // which of the two counts is positive.
            if (countOfDeletedBRGVisits > 0 && countOfBRGVisitsToUpload > 0) {
                Log.d(TAG, "Inside if part BRG Visit having deleted count is : " + countOfDeletedBRGVisits);
                if (schoolId == null) {
                    visitsListWithDeleteStatusZero = db.getAllScienceFairVisitDataWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
                    visitsToAdd = db.getScienceFairVisitDataToUploadOnServerUsingSchoolId(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");

                } else {
                    visitsListWithDeleteStatusZero = db.getAllScienceFairVisitDataWithDeleteStatusSetNotOneUsingSchoolid(schoolId, "schoolId");
                    visitsToAdd = db.getScienceFairVisitDataToUploadOnServerUsingSchoolId(schoolId, "schoolId");

                }
                Log.d(TAG, "visitsListWithDeleteStatusZero : " + visitsListWithDeleteStatusZero.size());
                Log.d(TAG, "visitsToAdd : " + visitsToAdd.size());
                if (visitsListWithDeleteStatusZero.isEmpty()) {
                    statusLayout.setVisibility(View.GONE);
                } else {
                    // removeAll uses ScienceFairVisitData.equals, then the pending rows are
                    // appended, so each pending row appears once and at the end; for example
                    // non-deleted [A, B, C] with pending [C] becomes [A, B] and then [A, B, C].
                    visitsListWithDeleteStatusZero.removeAll(visitsToAdd);
                    visitsListWithDeleteStatusZero.addAll(visitsToAdd);
                    // Appended into the empty visitsToShow list created earlier, which is the same
                    // list later given to the adapter.
                    visitsToShow.addAll(visitsListWithDeleteStatusZero);
                    totalVisitsToshow = visitsToShow.size();
                    Log.d(TAG, "totalTestsToshow : " + totalVisitsToshow);
                    Log.d(TAG, "All schools : " + visitsToShow.size());

                    adapter = new RecyclerScienceFairAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);

                    listview.setAdapter(adapter);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    listview.setLayoutManager(mLayoutManager);
                    listview.setItemAnimator(new DefaultItemAnimator());
                }
            } else if (countOfDeletedBRGVisits > 0 && countOfBRGVisitsToUpload == 0) {
                Log.d(TAG, "Inside countOfDeletedBRGVisits > 0 && countOfBRGVisitsToUpload == 0 : " + countOfDeletedBRGVisits);
                if (schoolId == null) {
                    // Only rows whose delete status is not one are shown, so visits marked as
                    // deleted but not yet synced are hidden from the list.
                    visitsToShow = db.getAllScienceFairVisitDataWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
                } else {
                    visitsToShow = db.getAllScienceFairVisitDataWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(schoolId), "schoolId");
                }
                Log.d(TAG, "All schools : " + visitsToShow.size());

                if (visitsToShow.isEmpty()) {
                    statusLayout.setVisibility(View.GONE);
                } else {
                    totalVisitsToshow = visitsToShow.size();
                    Log.d(TAG, "testsToShow : " + visitsToShow.size());
                    adapter = new RecyclerScienceFairAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);

                    listview.setAdapter(adapter);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    listview.setLayoutManager(mLayoutManager);
                    listview.setItemAnimator(new DefaultItemAnimator());
                }
            } else if (countOfDeletedBRGVisits == 0 && countOfBRGVisitsToUpload > 0) {
                Log.d(TAG, "Inside countOfDeletedBRGVisits == 0 && countOfBRGVisitsToUpload > 0 : " + countOfBRGVisitsToUpload);

                if (schoolId == null) {
                    visitsToAdd = db.getScienceFairVisitDataToUploadOnServerUsingSchoolId(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
                    // data holds rows already uploaded and visitsToAdd holds rows still to upload;
                    // they are shown uploaded first, then pending.
                    data = db.getScienceFairVisitDataUploadedOnServerUsingSchoolid(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
                } else {
                    visitsToAdd = db.getScienceFairVisitDataToUploadOnServerUsingSchoolId(schoolId, "schoolId");
                    data = db.getScienceFairVisitDataUploadedOnServerUsingSchoolid(schoolId, "schoolId");
                }

                Log.d(TAG, "testsToAdd: " + visitsToAdd.size());
                Log.d(TAG, "getTestsUploadedOnServerUsingSchoolid: " + data);
                Log.d(TAG, "data: " + data.size());
                // For example, 4 uploaded rows and 2 pending rows give totalVisitsToshow = 6.
                totalVisitsToshow = data.size() + visitsToAdd.size();
                if (visitsToAdd.isEmpty()) {
                    statusLayout.setVisibility(View.GONE);
                } else {
                    // data is extended in place with the pending rows before the whole list is
                    // copied into visitsToShow.
                    data.addAll(visitsToAdd);
                    Log.d(TAG, "data: " + data.toString());
                    visitsToShow.addAll(data);
                    Log.d(TAG, "totalTestsToshow : " + totalVisitsToshow);

                    adapter = new RecyclerScienceFairAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);

                    listview.setAdapter(adapter);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    listview.setLayoutManager(mLayoutManager);
                    listview.setItemAnimator(new DefaultItemAnimator());
                }
            } else {
                if (schoolId == null) {
                    // Fallback that lists every visit of the school through a separate query.
                    visitsToShow = db.getAllScienceFairVisitDataUsingSchoolid(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
                } else {
                    visitsToShow = db.getAllScienceFairVisitDataUsingSchoolid(schoolId, "schoolId");
                }

                if (visitsToShow.isEmpty()) {
                    Log.d(TAG, "Inside getAllTests is emplty : " + visitsToShow.size());
                    statusLayout.setVisibility(View.GONE);
                } else {
                    totalVisitsToshow = visitsToShow.size();
                    Log.d(TAG, "testsToShow : " + visitsToShow.size());
                    adapter = new RecyclerScienceFairAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);

                    listview.setAdapter(adapter);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    listview.setLayoutManager(mLayoutManager);
                    listview.setItemAnimator(new DefaultItemAnimator());

                }


            }

            // Same empty-list prompt as the nothing-pending branch, checked after whichever branch
            // ran.
            if(visitsToShow.size() == 0) {
                tooltip.show();
            }

        }

        // The sync card's final visibility is decided here from count alone, after any branch
        // above may have hidden it.
        if (count > 0) {
            statusLayout.setVisibility(View.VISIBLE);
            if (count == 1) {
                countOfVisits.setText(count + " Science Fair to sync");
            } else if (count > 1) {
                countOfVisits.setText(count + " Science Fair to sync");
            }
            Log.d(TAG, "Inside testsToUploadOnServer : " + count);
        } else {
            Log.d(TAG, "Inside testsToUploadOnServer is empty : " + count);
            statusLayout.setVisibility(View.GONE);
        }
        if (schoolId == null) {
            // Rows whose delete status is set to one are the visits removed on the device whose
            // removal has not yet reached the server.
            visitsListWithDeleteStatusZero = db.getAllScienceFairVisitDataWithDeleteStatusSetToOneUsingSchoolid(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
        } else {
            visitsListWithDeleteStatusZero = db.getAllScienceFairVisitDataWithDeleteStatusSetToOneUsingSchoolid(schoolId, "schoolId");
        }
        // A separate list over the same elements, so onClick iterates these rows even if
        // visitsListWithDeleteStatusZero is reassigned later.
        getCopyOfVisitsListWithDeleteStatus = new ArrayList<ScienceFairVisitData>(visitsListWithDeleteStatusZero);


        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * Only btnUploadSchoolVisits is registered with this listener in onCreateView; the
     * addDayLayout and sortDayLayout cases do nothing.
     */
    @Override
    public void onClick(View view) {


        // A fresh list on every click, so a previous tap's rows are not reused.
        visitDataList = new ArrayList<ScienceFairVisitData>();

        switch (view.getId()) {

            case R.id.addDayLayout:
                break;

            case R.id.sortDayLayout:

                break;

            case R.id.btnUploadSchoolVisits:
                Log.d(TAG, "Inside upload all days for school whose school id is : ");


                // Visits cannot be posted without a server school id, so the school is sent first
                // and its success callback uploads the visits.
                if (schoolId == null) {
                    Log.d(TAG, "Add school as school id is null");
                    // Upload the school first; its visits are uploaded once the server returns a school id
                    if (checkInternetConenction()) {
                        Log.d(TAG, "Check Internet connection is true");
                        // The school row is read by its local primary key and posted as is.
                        SchoolData schoolToUploadDataToServer = db.getSchoolFromPrimaryKey(schoolPrimaryKey);
                        sendSchoolInfoToServer(schoolToUploadDataToServer);
                    } else {
                        Log.d(TAG, "Check Internet connection is false");
                    }
                } else {
                    if (schoolId == null) {
                        visitDataList = db.getAllScienceFairVisitUsingSchoolId(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
                    } else {
                        // All visits are fetched here, and the loop below posts only those whose
                        // sync status is 0.
                        visitDataList = db.getAllScienceFairVisitUsingSchoolId(schoolId, "schoolId");
                    }

                    // An empty visit list skips both the uploads and the deletions below, since
                    // the delete loop sits in the else branch.
                    if (visitDataList.isEmpty()) {
                        Log.d(TAG, "Inside testslist is empty : " + visitDataList.size());
                        statusLayout.setVisibility(View.GONE);
                    } else {

                        Log.d(TAG, "Inside schoolsToUploadOnServer : " + visitDataList.size());
                        // Each call shows a "Not Connected" toast when offline, so an offline tap
                        // here can show it twice.
                        if (checkInternetConenction()) {
                            for (ScienceFairVisitData brgVisitData : visitDataList) {
                                Log.d("getSyncStatus", "" + brgVisitData.getSyncStatus());
                                // Only rows with sync status 0 are posted; rows with any other
                                // status are logged and skipped.
                                if (brgVisitData.getSyncStatus() == 0) {


                                    // Posts a new visit object built by copying every field of the
                                    // stored row, in the constructor's parameter order.
                                    addScienceVisit(new ScienceFairVisitData(brgVisitData.getScienceFairVisitId(), brgVisitData.getIsDeleted(), brgVisitData.getSyncStatus(), brgVisitData.getProgramId(), brgVisitData.getProgramName(), brgVisitData.getSchoolId(), brgVisitData.getSchoolCode(), brgVisitData.getScienceFairActivity(), brgVisitData.getScienceFairSubActivity(), brgVisitData.getScienceFairVisitDate(), brgVisitData.getScienceFairBalVmCount(), brgVisitData.getScienceFairVisitDuration(), brgVisitData.getScienceFairCountVisitors(), brgVisitData.getCreatedDate(), brgVisitData.getSchoolPrimaryKey(), brgVisitData.getSciecneFairServerid(), brgVisitData.getVisiterName()));
                                } else {
                                    Log.d(TAG, "Tests are already synced with server");
                                }

                            }
                        }


                        if (checkInternetConenction()) {

                            Log.d(TAG, "Inside thread to sync deleted Tests with server");
                            // Each deleted row gets its own delete request; all requests share the
                            // one progress dialog, and their results arrive through separate
                            // callbacks.
                            for (int i = 0; i < getCopyOfVisitsListWithDeleteStatus.size(); i++) {

                                {
                                    Log.d(TAG, "Sync deleted schools to server : " + getCopyOfVisitsListWithDeleteStatus.size());
                                    deleteVisitOnServer(getCopyOfVisitsListWithDeleteStatus.get(i));
                                }

                            } //for loop
                        }
                    }

                }

                break;
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the tooltip when the fragment pauses, so its overlay is not left over another
        // screen.
        if(tooltip != null)
            tooltip.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Repeated on stop to cover any path that reaches onStop with the tooltip still showing.
        if(tooltip != null)
            tooltip.dismiss();
    }


    // Show Progress dialog
    private void showProgressDialog() {

        // Created lazily once and reused; it is not cancelable, so it stays until
        // dismissProgressDialog runs.
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);

        }
        // Called again by every request; the shared dialog is closed by the first
        // dismissProgressDialog call that finds it showing.
        pDialog.show();
    }

    // Dismiss Progress dialog
    private void dismissProgressDialog() {
        // The null and isShowing checks let every callback call this freely, even if the dialog
        // was never created or is already closed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    //Check network connection
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network;
        // isConnectedOrConnecting also counts a network that is still connecting.
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        // Check for network connections
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;

        } else {
            // Each false result shows this toast, so callers need not report the missing
            // connection themselves.
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }

    }


    /**
     * Posts a locally saved school to Constants.ADD_NEW_SCHOOL and reads the first object of the
     * JSON array reply: "success" stores the returned school id and uploads the school's visits; a
     * "msg" containing "exist" tells the user who owns the school and deletes the local copy; any
     * other message only closes the dialog.
     */
    private void sendSchoolInfoToServer(final SchoolData schoolData) {
        showProgressDialog();
        Log.d(TAG, "Inside sendSchoolInfoToServer : " + schoolData.toString());
        // Captured as a final local so the asynchronous callback can update the same database row.
        final long rowId = schoolData.getID();
        Log.d(TAG, "ROW ID Inside sendSchoolInfoToServer : " + rowId);

        RequestParams schoolDataParams = new RequestParams();
        schoolDataParams.put("userid", pref.getUniqueid());
        schoolDataParams.put("schoolCode", schoolData.getSchoolCode());
        schoolDataParams.put("schoolName", schoolData.getSchoolName());
        schoolDataParams.put("enrolment", schoolData.getEnrolment());
        schoolDataParams.put("startDate", schoolData.getDate());
        schoolDataParams.put("block", schoolData.getBlock());
        schoolDataParams.put("worktype", schoolData.getWorkType());
        schoolDataParams.put("programtype", schoolData.getProgramType());
        schoolDataParams.put("target", schoolData.getTarget());
        schoolDataParams.put("longitude", schoolData.getLongitude());
        schoolDataParams.put("latitude", schoolData.getLatitude());
        schoolDataParams.put("std1_2", schoolData.getCheckBox1());
        schoolDataParams.put("std3_5", schoolData.getCheckBox2());
        schoolDataParams.put("std6_8", schoolData.getCheckBox3());
        schoolDataParams.put("pre_school", schoolData.getCheckBox4());
        schoolDataParams.put("district", schoolData.getDistrict());
        schoolDataParams.put("boolSuccess", schoolData.getBoolSuccess());
        schoolDataParams.put("state", pref.getState());
        // The image key is sent only when the school has an image.
        if (schoolData.getSchoolImage() != null)
            schoolDataParams.put("img", schoolData.getSchoolImage());
        schoolDataParams.put("programBucket", schoolData.getBucketType());
        schoolDataParams.put("programName", schoolData.getProgramName());
        schoolDataParams.put("donor", schoolData.getDonorName());

        // No subject is sent when the program name is null; "Upper Primary" (any case) sends the
        // stored subject type, and any other name sends "0".
        if (schoolData.getProgramName() != null) {
            if (schoolData.getProgramName().equalsIgnoreCase("Upper Primary")) {
                schoolDataParams.put("subject", schoolData.getSubjectType());
                Log.d("subject", schoolData.getSubjectType());
            } else {
                schoolDataParams.put("subject", "0");
                Log.d("subject", "0");
            }
        }


        Log.d("params", schoolDataParams.toString());


        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL, schoolDataParams, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.d(TAG, "Success response: " + response);
                try {

                    // JSONArray.get(0) throws JSONException on an empty array, which the catch
                    // below turns into an error toast.
                    org.json.JSONObject jsonObject = (org.json.JSONObject) response.get(0);
                    Log.d(TAG, "Unique id : " + jsonObject.getString("msg"));
                    if (jsonObject.getString("msg").equalsIgnoreCase("success")) {
                        Log.d(TAG, "Test added successfully" + jsonObject.getString("schoolid"));
                        // Saves the server's school id on the local school row identified by
                        // rowId.
                        db.updateSchoolId(jsonObject.getString("schoolid"), rowId);

                        // Upload the visits stored against this school's primary key
                        List<ScienceFairVisitData> visitList = db.getAllScienceFairVisitUsingSchoolId(String.valueOf(rowId), "schoolPrimaryKey");

                        // Visits are looked up by the local key rowId, because that is how they
                        // were stored before the school had a server id.
                        if (visitList.isEmpty()) {
                            Log.d(TAG, "Inside testList is empty : " + visitList.size());
                            statusLayout.setVisibility(View.GONE);
                        } else {

                            Log.d(TAG, "Inside ScienceFairToUploadOnServer : " + visitList.size());
                            for (ScienceFairVisitData brgAddedVisitData : visitList) {
                                Log.d(TAG, "Inside Add BRG Visit for each loop : " + visitList.size() + "Position : " + visitList.toString());


                                // Posts every visit of the school, whatever its sync status, and
                                // substitutes the school id just returned for the row's stored
                                // school id.
                                addScienceVisit(new ScienceFairVisitData(brgAddedVisitData.getScienceFairVisitId(), brgAddedVisitData.getIsDeleted(), brgAddedVisitData.getSyncStatus(), brgAddedVisitData.getProgramId(), brgAddedVisitData.getProgramName(), jsonObject.getString("schoolid"), brgAddedVisitData.getSchoolCode(), brgAddedVisitData.getScienceFairActivity(), brgAddedVisitData.getScienceFairSubActivity(), brgAddedVisitData.getScienceFairVisitDate(), brgAddedVisitData.getScienceFairBalVmCount(), brgAddedVisitData.getScienceFairVisitDuration(), brgAddedVisitData.getScienceFairCountVisitors(), brgAddedVisitData.getCreatedDate(), brgAddedVisitData.getSchoolPrimaryKey(), brgAddedVisitData.getSciecneFairServerid(), brgAddedVisitData.getVisiterName()));


                            }
                        }
                        // Link the local visits to the school id returned by the server
                        db.updateScienceFairWithSchoolId(jsonObject.getString("schoolid"), rowId);


                        dismissProgressDialog();
                    } else if (jsonObject.getString("msg").contains("exist")) {
                        Log.d(TAG, "School already on server : " + jsonObject.getString("msg"));
                        // The message is expected to hold three parts separated by "/"; for
                        // example "a/b/c" gives schoolExist "a", userName "b" and phoneNumber "c".
                        String[] teststringParts = jsonObject.getString("msg").split("/");
                        String schoolExist = teststringParts[0];
                        final String userName = teststringParts[1];
                        final String phoneNumber = teststringParts[2];
                        Log.d(TAG, "Inside string response in parts : " + schoolExist + "\n" + userName + "\n" + phoneNumber);
                        // LENGTH_INDEFINITE keeps the notice on screen until it is dismissed or
                        // its CALL action is pressed.
                        Snackbar snackbar = Snackbar.make(parentLayout, schoolData.getSchoolCode() + " already added by " + userName.toUpperCase() + "(" + phoneNumber + ")", Snackbar.LENGTH_INDEFINITE).setAction("CALL", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Handle Someone press call action here
                                Intent callIntent;
                                // ACTION_DIAL opens the dialer with the number filled in and
                                // places no call itself.
                                callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                startActivity(callIntent);
                            }
                        });

// Changing the color of Call button to cyan
                        snackbar.setActionTextColor(Color.CYAN);
                        snackbar.show();


                        // The server already holds this school under another user, so the local
                        // copy is removed and its upload card hidden, while the notice stays on
                        // screen.
                        int count = db.deleteSchool(schoolData);

                        // deleteSchool returns the number of rows it removed, which is only logged
                        // here.
                        Log.d(TAG, "Deleted Schools Count : " + count);


                        statusLayout.setVisibility(View.GONE);
                        dismissProgressDialog();
                    } else {
                        dismissProgressDialog();
                    }


                } catch (JSONException e1) {
                    // A malformed reply closes the dialog and asks the user to retry; the local
                    // school is left unchanged.
                    e1.printStackTrace();
                    dismissProgressDialog();
                    Toast.makeText(getActivity(), "Unable to add school. Please try again.", Toast.LENGTH_LONG).show();
                }
            }

            // Covers a failure with a text body, while the next override covers one with a JSON
            // object body; both close the shared dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String res, Throwable e) {
                super.onFailure(statusCode, headers, res, e);
                Log.d(TAG, "onFailure : " + statusCode + " " + res);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable e, JSONObject response) {
                super.onFailure(statusCode, headers, e, response);
                Log.d(TAG, "Failed to reach server." + response);
                dismissProgressDialog();
            }

        });

    }


    /**
     * Posts one visit with action "add" to Constants.SCIENCE_FAIR. A "success" status stores the
     * returned server id against the local row and restarts the host activity so the list reloads;
     * a "Fail" status shows the server's message.
     */
    public void addScienceVisit(final ScienceFairVisitData tests) {
        showProgressDialog();

        RequestParams schoolDataParams = new RequestParams();

        schoolDataParams.put("action", "add");
        schoolDataParams.put("user_id", pref.getUniqueid());
        // The local row id is sent with the visit, and the id in the reply is saved against this
        // same local id at updateScienceFairDetails.
        schoolDataParams.put("app_local_id", tests.getScienceFairVisitId());


        schoolDataParams.put("program_bucket", tests.getProgramId());
        schoolDataParams.put("program_name", tests.getProgramName());
        schoolDataParams.put("school_id", tests.getSchoolId());
        schoolDataParams.put("school_primary_key", tests.getSchoolPrimaryKey());
        schoolDataParams.put("school_code", tests.getSchoolCode());

        // Server field names differ from the model's: syllabus_model carries the activity and
        // activity carries the sub-activity.
        schoolDataParams.put("syllabus_model", tests.getScienceFairActivity());
        schoolDataParams.put("activity", tests.getScienceFairSubActivity());

        schoolDataParams.put("visit_date", tests.getScienceFairVisitDate());
        schoolDataParams.put("bal_vm_count", tests.getScienceFairBalVmCount());
        schoolDataParams.put("duration", tests.getScienceFairVisitDuration());
        schoolDataParams.put("visitor_count", tests.getScienceFairCountVisitors());

        Log.d("addScienceFair Param", schoolDataParams.toString());

        AsyncHttpService.post(Constants.SCIENCE_FAIR, schoolDataParams, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                Log.d(TAG, "At create customer success response:header " + headers);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    // This test and the one below read the same status field, and at most one of
                    // the two can match.
                    if (response.getString("status").equalsIgnoreCase("success")) {

                        // Links the local row to its server id, so later deletes can send that id.
                        long localVisitId = tests.getScienceFairVisitId();
                        long visitServerId = response.getLong("id");
                        db.updateScienceFairDetails(localVisitId, visitServerId);
                        dismissProgressDialog();
                        // The reply may arrive after the fragment is detached, when getActivity()
                        // would return null, so the restart runs only while it is attached.
                        if (isAdded()) {
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            // The activity is relaunched with its own intent, which rebuilds this
                            // fragment from fresh database queries.
                            startActivity(intent);
                        }

                    } if (response.getString("status").equalsIgnoreCase("Fail")) {
                        Log.d(TAG, response.getString("message"));
                        dismissProgressDialog();
                        Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_LONG).show();
                    }

                } catch (final JSONException e) {
                    // A reply without the expected keys only closes the dialog; the row keeps its
                    // sync status and is posted again on the next upload.
                    e.printStackTrace();
                    dismissProgressDialog();


                }


            }


            @Override
            public void onFailure(final int statusCode, final Header[] headers,
                                  final String s, final Throwable throwable) {
                // Logs the status and text body of the failed request, then closes the shared
                // dialog.
                Log.d(TAG, "onFailure : " + statusCode + " " + s);

                dismissProgressDialog();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable e, JSONObject response) {
                // Failure with a JSON object body; the local row is left unchanged for a later
                // attempt.
                super.onFailure(statusCode, headers, e, response);
                Log.d(TAG, "Failed to reach server." + response);
                dismissProgressDialog();
            }
        });
    }


    //Delete a visit on the server
    private void deleteVisitOnServer(final ScienceFairVisitData testData) {
        // Sends a delete for one visit using both its local id and its server id, and removes the
        // local row only after the server reports "Success" (any case).
        Log.d(TAG, "Inside deleteTestOnServer : " + testData);
        showProgressDialog();
        RequestParams deleteTestParams = new RequestParams();
        // Uses the same Constants.SCIENCE_FAIR endpoint as addScienceVisit; the action value tells
        // the two requests apart.
        deleteTestParams.put("action", "delete");
        deleteTestParams.put("app_local_id", testData.getScienceFairVisitId());
        deleteTestParams.put("id", testData.getSciecneFairServerid());
        deleteTestParams.put("school_id", testData.getSchoolId());
        deleteTestParams.put("visit_date", testData.getScienceFairVisitDate());
        deleteTestParams.put("user_id", pref.getUniqueid());

        Log.d(TAG, "Sending delete BRG params are : " + deleteTestParams.toString());
        AsyncHttpService.post(Constants.SCIENCE_FAIR, deleteTestParams, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);

                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    if (response.getString("status").equalsIgnoreCase("Success")) {
                        Log.d(TAG, "Visit deleted successfully" + response.getString("message"));

                        // Deleting only after the server confirms leaves a failed delete marked on
                        // the device, so onCreateView finds it again among the rows with delete
                        // status one.
                        int count = db.deleteScienceFairVisitData(testData);
                        Log.d(TAG, "Deleted visit Count : " + count);
                        if (isAdded()) {
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            // The activity is relaunched so the list and the sync count are
                            // rebuilt without the deleted row.
                            getActivity().startActivity(intent);
                        }

                        dismissProgressDialog();
                    } else {
                        // Any status other than "Success" shows the server's message and keeps the
                        // local row.
                        Log.d(TAG, response.getString("message"));
                        dismissProgressDialog();
                        Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_LONG).show();
                    }

                } catch (final JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String res, Throwable e) {
                // Either failure overload only logs and closes the dialog, so the row stays queued
                // for the next upload tap.
                super.onFailure(statusCode, headers, res, e);

                Log.d("Failed: ", "" + statusCode);
                Log.d("Error : ", "" + e);

                dismissProgressDialog();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable e, JSONObject response) {
                // Failure with a JSON object body; handled like the text-body failure above.
                super.onFailure(statusCode, headers, e, response);
                Log.d(TAG, "Failed to reach server." + response);
                dismissProgressDialog();
            }
        });
    }


}
