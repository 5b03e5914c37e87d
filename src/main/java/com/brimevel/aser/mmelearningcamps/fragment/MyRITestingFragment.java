/*
 * Shows one school's RI testing records from the local database, lets the user open the add-test
 * form, and on request pushes the school's pending changes to the server. At view creation it
 * counts tests not yet uploaded and tests marked deleted, and that pair of counts decides which
 * query fills the list and whether the sync card is shown. The upload button either posts the
 * school first, when it has no server id, and then posts its tests from that response, or posts
 * each unsynced test and each delete-marked test directly. The local database, the key choice
 * (server school id or local primary key), the shared progress dialog and the snapshot of
 * delete-marked tests link view creation to the click and network callbacks. After a successful
 * add or delete the host activity is restarted so the lists are rebuilt from the database.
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
import android.widget.LinearLayout;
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
import com.brimevel.aser.mmelearningcamps.adapter.RecyclerRITestingAdapter;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.RITestingData;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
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
 * Expects an arguments bundle with the school's code, name, ids and program fields. getArguments()
 * is read directly in onCreateView, so the bundle must be set before the view is created.
 */
public class MyRITestingFragment extends Fragment implements View.OnClickListener {

    // UI References
    private FloatingActionButton fabNewTesting;
    /**
     * Shows testsToShow through a RecyclerRITestingAdapter, but only when the chosen list is
     * non-empty.
     */
    private RecyclerView listview;
    private static final String TAG = "MyRITestingFragment";
    /**
     * Created lazily by showProgressDialog and reused by every request in this fragment. Whichever
     * response arrives first dismisses it.
     */
    private ProgressDialog pDialog;
    private TextView btnUploadSchoolTests;
    private TextView school_code;
    private TextView school_name;
    private CardView statusLayout;
    private TextView countOfTests;

    /**
     * Rebuilt in onCreateView around whichever list the pending counts selected. The adapter
     * receives the testsToShow reference itself.
     */
    private RecyclerRITestingAdapter adapter;
    private RelativeLayout parentLayout;
    private LinearLayout liTesting;
    private LinearLayout liTestingBalvachan;


    // Variables
    private String schoolId = null;
    /**
     * Set to the number of rows put in the list. It is passed to AddRITestingFragment under the
     * key "totalDays" and stays 0 when nothing is shown.
     */
    private int totalTestsToshow = 0;
    boolean sortFirstTime = true;
    public UserPreferences pref;
    /**
     * Local row id of the school. Every lookup keys on it under the column name "schoolPrimaryKey"
     * while schoolId is null.
     */
    long schoolPrimaryKey;
    private String schoolName;
    private String value;       // school code
    private String targetedStudents;
    private String programName;
    private String programBucket;
    /**
     * Replaced with a fresh list on every click, then filled from the database in the upload
     * branch.
     */
    List<RITestingData> testingDataList;
    // Tool tip
    private SimpleTooltip tooltip;

    // Testing Elements
    DatabaseHandler db;
    /**
     * Holds tests already uploaded for the school when only unsynced additions are pending. The
     * tests to add are appended to it before it is copied into testsToShow.
     */
    private List<RITestingData> data;
    private List<RITestingData> testsToAdd;
    private List<RITestingData> testsToShow;
    /**
     * Tests whose delete status is one, read at the end of onCreateView.
     */
    private List<RITestingData> testsListWithDeleteStatus;
    /**
     * Snapshot of testsListWithDeleteStatus taken at view creation. onClick walks it to send one
     * delete request per entry.
     */
    private List<RITestingData> getCopyOfTestsListWithDeleteStatus;
    /**
     * Tests whose delete status is not one. It is used when both deletions and uploads are
     * pending.
     */
    private List<RITestingData> testsListWithDeleteStatusZero;


    public MyRITestingFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the screen in a fixed order: read the arguments, style the bars, pick the lookup key,
     * wire the add button, then choose the list contents from the pending counts. At the end it
     * snapshots the delete-marked tests for the upload click.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {

        // The school code normally arrives under "values". If that key is missing, the fallback
        // below reads "value".
        value = getArguments().getString("values");
        targetedStudents  = getArguments().getString("targetedStudents");
        programBucket = getArguments().getString("programbucket");
        programName = getArguments().getString("programName");
        schoolName = getArguments().getString("schoolName");

        // targetedStudents is passed unchanged to the adapter and to AddRITestingFragment.
        Log.d(TAG, "Total enrolment : " + targetedStudents);

        ((NavigationDrawerActivity) getActivity())
                .setTitle("My Testing");

        ((NavigationDrawerActivity) getActivity())
                .getSupportActionBar()
                .setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.light_blue)));

        // Window.setStatusBarColor exists only from API 21. The FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // flag must be set for the colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.light_blue));
        }

        // Gives pref.getUniqueid() and pref.getState(), which are sent as user id and state in
        // every request.
        pref = new UserPreferences(getActivity());
        // A null schoolId switches every query below to the local primary key under
        // "schoolPrimaryKey". Otherwise schoolId is passed as text under "schoolId".
        schoolId = getArguments().getString("schoolId");
        // getLong returns 0 when "id" is absent, so such a fragment would query for local key "0".
        schoolPrimaryKey = getArguments().getLong("id");


        // Falls back to the "value" key and sets the same title again.
        if (value == null) {
            value = getArguments().getString("value");
            ((NavigationDrawerActivity) getActivity())
                    .setTitle("My Testing");
        }

        // The layout is inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.fragment_my_ri_testing, container, false);

        // Kept as a field so onClick can compare view ids against it.
        addDayLayout = (CardView) view.findViewById(R.id.addDayLayout);
        parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
        liTesting = (LinearLayout) view.findViewById(R.id.li_testing);
        liTestingBalvachan = (LinearLayout) view.findViewById(R.id.li_testing_balvachan);


        // One DatabaseHandler per view creation. It serves the counts here and the reads and
        // writes in the click handler and network callbacks.
        db = new DatabaseHandler(getActivity());

        // 1. initialize our FAB and set onClickListener
        fabNewTesting = (FloatingActionButton) view.findViewById(R.id.new_testing);


        // The tooltip is anchored to the add button and dismissed by any touch. It is shown
        // further down only when the school has no tests to list, and onPause and onStop close it.
        tooltip = new SimpleTooltip.Builder(getActivity())
                .anchorView(fabNewTesting)
                .text(" Click here to add New Test ")
                .textColor(Color.WHITE)
                .gravity(Gravity.TOP)
                .dismissOnOutsideTouch(true)
                .dismissOnInsideTouch(true)
                .modal(true)
                .animated(true)
                .transparentOverlay(false)
                .build();

        // Opens the add form on top of this fragment. The open tooltip is closed first so it does
        // not stay above the new screen.
        fabNewTesting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tooltip != null) {
                    tooltip.dismiss();
                }

                // The new fragment gets the same school and program arguments this one received,
                // plus the current count under "totalDays".
                Fragment fragment = new AddRITestingFragment();
                Bundle bundle = new Bundle();
                bundle.putString("values", value);
                bundle.putString("schoolName", schoolName);
                bundle.putString("targetedStudents", targetedStudents);
                bundle.putLong("id", schoolPrimaryKey);
                bundle.putString("schoolId", schoolId);
                // totalTestsToshow is the value computed when this view was built. It is not
                // re-read at click time.
                bundle.putInt("totalDays", totalTestsToshow);
                bundle.putString("programbucket", programBucket);
                bundle.putString("programName", programName);
                fragment.setArguments(bundle);

                // replace plus addToBackStack lets Back return here, which builds this view again
                // through onCreateView.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.main_fragment_container, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        // 2. Initialize the list of tests to show
        testsToShow = new ArrayList<>();


        // 3. Initialize recyclerView
        listview = (RecyclerView) view.findViewById(R.id.list_test);

        // Find Elements
        countOfTests = (TextView) view.findViewById(R.id.countOfTests);
        school_code = (TextView) view.findViewById(R.id.school_code);
        school_name = (TextView) view.findViewById(R.id.school_name);
        btnUploadSchoolTests = (TextView) view.findViewById(R.id.btnUploadSchoolTests);
        // Card that shows the pending-sync count and holds the upload button. Its final visibility
        // is set after the list is chosen.
        statusLayout = (CardView) view.findViewById(R.id.statusLayout);

        // Set Details
        school_code.setText(value);
        school_name.setText(schoolName);

        // Attach click listeners
        btnUploadSchoolTests.setOnClickListener(this);

        Log.d(TAG, "School id is : " + schoolId);
        // Both counts start at 0 and are then filled from the database using the same key column
        // as every other query.
        int countOfDeletedTests = 0;
        int countOfTestsToUpload = 0;
        // Each of the three queries gets the same id string and column name, so the counts and
        // testsToAdd all describe one school.
        if (schoolId == null) {
            countOfDeletedTests = db.getRITestsWithDeleteStatus(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
            countOfTestsToUpload = db.getRITestsNeededToSyncFromServerUsingSchoolId(String.valueOf(schoolPrimaryKey),"schoolPrimaryKey");
            testsToAdd = db.getRITestsToUploadOnServerUsingSchoolId(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
        } else {
            countOfDeletedTests = db.getRITestsWithDeleteStatus(String.valueOf(schoolId), "schoolId");
            countOfTestsToUpload = db.getRITestsNeededToSyncFromServerUsingSchoolId(String.valueOf(schoolId),"schoolId");
            testsToAdd = db.getRITestsToUploadOnServerUsingSchoolId(String.valueOf(schoolId), "schoolId");
        }

        // Pending work is the sum of both counts. For example, 2 delete-marked tests and 1
        // unsynced test give 3, which takes the else branch below and later shows "3 Test to
        // sync".
        int testsToUploadOnServer = countOfDeletedTests + countOfTestsToUpload;
        Log.d(TAG, "Days to upload on server : " + testsToAdd.size());
        Log.d(TAG, "Total days to sync : " + testsToUploadOnServer);
        Log.d(TAG, "Total countOfDeletedDays : " + countOfDeletedTests);
        Log.d(TAG, "Total countOfDaysToUpload : " + countOfTestsToUpload);
        // With nothing pending, the whole test list for the school is shown as stored.
        if (testsToUploadOnServer == 0) {
            if (schoolId == null) {
                Log.d(TAG, "else : " + testsToShow.size());
                // Replaces the empty list made earlier, so the size logged just before is always
                // 0.
                testsToShow = db.getAllRITestsUsingSchoolId(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
            } else {
                Log.d(TAG, "else : " + testsToShow.size());
                testsToShow = db.getAllRITestsUsingSchoolId(String.valueOf(schoolId), "schoolId");
            }

            // The add button is hidden once six or more tests are listed. For example, a school
            // with 6 tests gets no button.
            if (testsToShow.size() >= 6) {
                fabNewTesting.setVisibility(View.GONE);
            }

            // An empty list shows the modal tooltip pointing at the add button.
            if (testsToShow.size() == 0) {
                // Show tool
                tooltip.show();
            }

            // Check if testing data is available or not
            if (!testsToShow.isEmpty()) {

                // Recorded before the adapter is built, so the add form receives the same count
                // the list shows.
                totalTestsToshow = testsToShow.size();
                Log.d(TAG, "totalTestsToshow : " + testsToShow.size());
                adapter = new RecyclerRITestingAdapter(getActivity(), testsToShow, targetedStudents,schoolName);
                listview.setAdapter(adapter);
                // The layout manager and animator are set only on this path. An empty list leaves
                // the RecyclerView without them.
                listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                listview.setItemAnimator(new DefaultItemAnimator());
            } else {
                Log.d(TAG, "Inside getAllCampDays is emplty : " + testsToShow.size());
                // Hides the sync card. The block after this chain sets its visibility again from
                // testsToUploadOnServer.
                statusLayout.setVisibility(View.GONE);
            }


        } else {
            // With both deletions and uploads pending, the list is built from tests not marked
            // deleted, and the tests to upload are added at its end.
            if (countOfDeletedTests > 0 && countOfTestsToUpload > 0) {
                Log.d(TAG, "Inside if part Schools having deleted count is : " + countOfDeletedTests);
                if (schoolId == null) {
                    // The key choice repeats here because testsToAdd is queried again after the
                    // counts.
                    testsListWithDeleteStatusZero = db.getAllRITestsWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
                    testsToAdd = db.getRITestsToUploadOnServerUsingSchoolId(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
                } else {
                    testsListWithDeleteStatusZero = db.getAllRITestsWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(schoolId), "schoolId");
                    testsToAdd = db.getRITestsToUploadOnServerUsingSchoolId(String.valueOf(schoolId), "schoolId");
                }
                Log.d(TAG, "testsListWithDeleteStatusZero : " + testsListWithDeleteStatusZero.size());
                Log.d(TAG, "testsToAdd : " + testsToAdd.size());
                // check tests are available or not
                if (!testsListWithDeleteStatusZero.isEmpty()) {

                    // Removes the entries of testsToAdd and appends them, so they sit last. For
                    // example, [A, B, C] with testsToAdd [C] becomes [A, B] and then [A, B, C].
                    // Which entries removeAll drops depends on RITestingData.equals.
                    testsListWithDeleteStatusZero.removeAll(testsToAdd);
                    testsListWithDeleteStatusZero.addAll(testsToAdd);
                    // testsToShow was created empty at the start of this method, so after this
                    // line it holds exactly the merged list.
                    testsToShow.addAll(testsListWithDeleteStatusZero);
                    totalTestsToshow = testsToShow.size();
                    Log.d(TAG, "totalTestsToshow : " + totalTestsToshow);
                    Log.d(TAG, "All schools : " + testsToShow.size());
                    adapter = new RecyclerRITestingAdapter(getActivity(), testsToShow, targetedStudents,schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    // No undeleted tests means no list. The card's final state is still decided
                    // after this chain.
                    statusLayout.setVisibility(View.GONE);
                }


            } else if (countOfDeletedTests > 0 && countOfTestsToUpload == 0) {
                Log.d(TAG, "Inside countOfDeletedTests > 0 && countOfTestsToUpload == 0 : " + countOfDeletedTests);

                if (schoolId == null) {
                    // Replaces the empty testsToShow list with the query result itself.
                    testsToShow = db.getAllRITestsWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
                } else {
                    testsToShow = db.getAllRITestsWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(schoolId), "schoolId");
                }
                Log.d(TAG, "All schools : " + testsToShow.size());
                if (!testsToShow.isEmpty()) {

                    totalTestsToshow = testsToShow.size();
                    Log.d(TAG, "testsToShow : " + testsToShow.size());
                    adapter = new RecyclerRITestingAdapter(getActivity(), testsToShow, targetedStudents,schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    statusLayout.setVisibility(View.GONE);
                }
            } else if (countOfDeletedTests == 0 && countOfTestsToUpload > 0) {
                Log.d(TAG, "Inside countOfDeletedTests == 0 && countOfTestsToUpload > 0 : " + countOfTestsToUpload);
                if (schoolId == null) {
                    testsToAdd = db.getRITestsToUploadOnServerUsingSchoolId(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
                    data = db.getRITestsUploadedOnServerUsingSchoolid(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
                } else {
                    testsToAdd = db.getRITestsToUploadOnServerUsingSchoolId(String.valueOf(schoolId), "schoolId");
                    data = db.getRITestsUploadedOnServerUsingSchoolid(String.valueOf(schoolId), "schoolId");
                }
                Log.d(TAG, "testsToAdd: " + testsToAdd.size());
                Log.d(TAG, "getTestsUploadedOnServerUsingSchoolid: " + data);
                Log.d(TAG, "data: " + data.size());
                // The count is taken before the emptiness check. For example, 3 uploaded plus 2 to
                // add gives 5, and testsToShow receives those same 5 rows.
                totalTestsToshow = data.size() + testsToAdd.size();
                if (!testsToAdd.isEmpty()) {
                    // Appending to data keeps uploaded tests first and new ones last, and
                    // testsToShow copies that order.
                    data.addAll(testsToAdd);
                    Log.d(TAG, "data: " + data.toString());
                    testsToShow.addAll(data);
                    Log.d(TAG, "totalTestsToshow : " + totalTestsToshow);
                    adapter = new RecyclerRITestingAdapter(getActivity(), testsToShow, targetedStudents,schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    // Leaves testsToShow empty, so the tooltip is shown below even if uploaded
                    // tests exist.
                    statusLayout.setVisibility(View.GONE);
                }

            } else {
                // Check if testing data is available or not
                if (schoolId == null) {
                    testsToShow = db.getAllRITestsUsingSchoolid(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
                } else {
                    testsToShow = db.getAllRITestsUsingSchoolid(String.valueOf(schoolId), "schoolId");
                }

                if (!testsToShow.isEmpty()) {

                    totalTestsToshow = testsToShow.size();
                    Log.d(TAG, "testsToShow : " + testsToShow.size());
                    adapter = new RecyclerRITestingAdapter(getActivity(), testsToShow, targetedStudents,schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    Log.d(TAG, "Inside getAllTests is emplty : " + testsToShow.size());
                    statusLayout.setVisibility(View.GONE);
                }
            }

            // Repeats the six-test cap and empty-list tooltip for the pending branches, after
            // testsToShow has been set.
            if (testsToShow.size() >= 6) {
                fabNewTesting.setVisibility(View.GONE);
            }

            if (testsToShow.size() == 0) {
                //Show tool
                tooltip.show();
            }
        }


        // The sync card is shown exactly when the summed count is positive. This overrides any
        // GONE set on the branches above.
        if (testsToUploadOnServer > 0) {
            statusLayout.setVisibility(View.VISIBLE);
            // The label is the number followed by " Test to sync". For example, 1 gives "1 Test to
            // sync".
            if (testsToUploadOnServer == 1) {
                countOfTests.setText(testsToUploadOnServer + " Test to sync");
            } else if (testsToUploadOnServer > 1) {
                countOfTests.setText(testsToUploadOnServer + " Test to sync");
            }

            Log.d(TAG, "Inside testsToUploadOnServer : " + testsToUploadOnServer);
        } else {
            Log.d(TAG, "Inside testsToUploadOnServer is empty : " + testsToUploadOnServer);
            statusLayout.setVisibility(View.GONE);
        }

        // Collects the delete-marked tests that the upload click will send to the server.
        if (schoolId == null) {
            testsListWithDeleteStatus = db.getAllRITestsWithDeleteStatusSetToOneUsingSchoolid(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
        } else {
            testsListWithDeleteStatus = db.getAllRITestsWithDeleteStatusSetToOneUsingSchoolid(String.valueOf(schoolId), "schoolId");
        }
        // The copy fixes the list at view creation, so the click handler iterates a list that no
        // later query replaces.
        getCopyOfTestsListWithDeleteStatus = new ArrayList<>(testsListWithDeleteStatus);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Assigned in onCreateView from R.id.addDayLayout.
     */
    CardView addDayLayout;

    /**
     * Within this file, the fragment is set as click listener only on btnUploadSchoolTests, so the
     * upload branch is the one that does work.
     */
    @Override
    public void onClick(View view) {
        // Reset on every click so a previous click's rows are not reused.
        testingDataList = new ArrayList<>();

        if (view.getId() == R.id.addDayLayout) {

        } else if (view.getId() == R.id.sortDayLayout) {

        } else if (view.getId() == R.id.btnUploadSchoolTests) {
            Log.d(TAG, "Inside upload all days for school whose school id is : ");
            // If school is not added on server then add schoool and after success response add tests
            if (schoolId == null) {
                Log.d(TAG, "Add school as school id is null");
                // checkInternetConenction shows its own "Not Connected" toast, so the offline path
                // only logs.
                if (checkInternetConenction()) {
                    Log.d(TAG, "Check Internet connection is true");
                    // The full school row is read by local key so every field can be sent.
                    SchoolData data = db.getSchoolFromPrimaryKey(schoolPrimaryKey);
                    sendSchoolInfoToServer(data);
                } else {
                    Log.d(TAG, "Check Internet connection is false");
                }


            } else {
                // schoolId is non-null on this path, so the query uses the server id under
                // "schoolId".
                if (schoolId == null) {
                    testingDataList = db.getAllRITestsUsingSchoolId(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
                } else {
                    testingDataList = db.getAllRITestsUsingSchoolId(String.valueOf(schoolId), "schoolId");
                }
                // Check tests are available or not
                if (!testingDataList.isEmpty()) {
                    Log.d(TAG, "Inside schoolsToUploadOnServer : " + testingDataList.size());
                    // Check whether internet is turned on or not.If on then make server call
                    if (checkInternetConenction()) {

                        for (RITestingData data : testingDataList) {

                            Log.d(TAG, "Inside Add Test for each loop : " + testingDataList.size() + "Position : " + data.toString());


                            // 0 when not uploaded on server
                            if (data.getSyncStatus() == 0) {
                                // A fresh RITestingData is built from the row's fields in
                                // constructor order, with the school id left as stored.
                                RITestingData testingData = new RITestingData(data.get_id(), data.getIsDeleted(), data.getSyncStatus(), data.getProgramId(),
                                        data.getProgramName(), data.getSchoolId(), data.getSchoolCode(),
                                        data.getTestType(), data.getTestDate(), data.getTotalStudents(),data.getTotalPenPaperStudents(),
                                        data.getOneToOneTool(),data.getPenPaperTool(),data.getCreatedDate(),data.getSchoolPrimaryKey(),data.getTestServerId(),data.getTestClass());
                                addTest(testingData);
                            } else {
                                Log.d(TAG, "Tests are already synced with server");
                            }


                        }
                    }
                    // Sync deleted tests
                    if (checkInternetConenction()) {

                        Log.d(TAG, "Inside thread to sync deleted Tests with server");
                        // Loop through each element one at a time and call method deleteTestOnServer()
                        for (int i = 0; i < getCopyOfTestsListWithDeleteStatus.size(); i++) {

                            Log.d(TAG, "Sync deleted schools to server : " + getCopyOfTestsListWithDeleteStatus.size());
                            deleteTestOnServer(getCopyOfTestsListWithDeleteStatus.get(i));
                        }


                    }

                } else {
                    Log.d(TAG, "Inside testslist is empty : " + testingDataList.size());
                    // No tests to upload then no need to show this layout
                    statusLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * The tooltip is modal and anchored to this fragment's button, so it is closed whenever the
     * fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (tooltip != null) {
            tooltip.dismiss();
        }
    }

    /**
     * Same dismissal as onPause, for stops that happen without a pause.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (tooltip != null) {
            tooltip.dismiss();
        }
    }

    /**
     * The dialog is built once and cannot be cancelled by the user. Each request calls show, and
     * any response or failure callback calls dismissProgressDialog.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            // Showing progress dialog before making http request
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    /**
     * Checks isShowing so repeated dismiss calls from parallel requests are harmless.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    // Checking internet conenction
    private boolean checkInternetConenction() {
        // Get Connectivity Manager
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Details about Active Network
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // If there is a network
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (isConnected == false) {
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
        }
        return isConnected;
    }


    // Add school on server, then update school id in school and in tests having school pk
    private void sendSchoolInfoToServer(SchoolData data) {

        showProgressDialog();
        Log.d(TAG, "Inside sendSchoolInfoToServer : " + data.toString());
        // Final so the callback can update the school row and find its tests by the local key.
        final long rowId = data.getID();
        Log.d(TAG, "ROW ID Inside sendSchoolInfoToServer : " + rowId);
        RequestParams params = new RequestParams();
        params.put("userid", pref.getUniqueid());
        params.put("schoolCode", data.getSchoolCode());
        params.put("schoolName", data.getSchoolName());
        params.put("enrolment", data.getEnrolment());
        params.put("startDate", data.getDate());
        params.put("block", data.getBlock());
        params.put("worktype", data.getWorkType());
        params.put("programtype", data.getProgramType());
        params.put("target", data.getTarget());
        params.put("longitude", data.getLongitude());
        params.put("latitude", data.getLatitude());
        params.put("std1_2", data.getCheckBox1());
        params.put("std3_5", data.getCheckBox2());
        params.put("std6_8", data.getCheckBox3());
        params.put("pre_school", data.getCheckBox4());
        params.put("district", data.getDistrict());
        params.put("boolSuccess", data.getBoolSuccess());
        params.put("state", pref.getState());


        // The image parameter is sent only when the row has one.
        if (data.getSchoolImage() != null) {
            params.put("img", data.getSchoolImage());
        }


        params.put("programBucket", data.getBucketType());
        params.put("programName", data.getProgramName());
        params.put("donor", data.getDonorName());

        // Program name "Upper Primary", in any letter case, sends the stored subject type. Any
        // other name sends "0", and a null program name sends no subject key.
        if (data.getProgramName() != null) {
            if (data.getProgramName().equalsIgnoreCase("Upper Primary")) {
                params.put("subject", data.getSubjectType());
                Log.d("subject", data.getSubjectType());

            } else {
                params.put("subject", "0");
                Log.d("subject", "0");
            }
        }


        Log.d("params", params.toString());


        // The reply is read as a JSON array whose first element carries "msg" and, on success,
        // "schoolid".
        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL, params,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONArray Jobj) {

                        Log.d(TAG, "Success response: " + Jobj);

                        try {

                            // Only the first array element is read. An empty array throws
                            // JSONException and closes the dialog in the catch block.
                            JSONObject obj = (JSONObject) Jobj.get(0);

                            Log.d(TAG, "Unique id : " + obj.getString("msg"));

                            // "success" in any case leads to the server id being stored and the
                            // school's tests being uploaded.
                            if (obj.getString("msg").equalsIgnoreCase("success")) {

                                Log.d(TAG, "Test added successfully" + obj.getString("schoolid"));


                                // The school row gets its server id first. Its tests are then
                                // looked up by the local row id under "schoolPrimaryKey" and
                                // posted one by one with that server school id.
                                db.updateSchoolId(obj.getString("schoolid"), rowId);

                                // Tests are still found by the local row id, since their rows do
                                // not yet carry the server school id.
                                List<RITestingData> list = db.getAllRITestsUsingSchoolId(String.valueOf(rowId), "schoolPrimaryKey");
                                if (!list.isEmpty()) {
                                    Log.d(TAG, "Inside schoolsToUploadOnServer : " + list.size());
                                    for (RITestingData data : list) {

                                        Log.d(TAG, "Inside Add TEST for each loop : " + list.size() + "Position : " + list.toString());

                                        // Each copy carries the new server school id in place of
                                        // the stored one, so the test request names the school the
                                        // server just created.
                                        RITestingData testingData = new RITestingData(data.get_id(), data.getIsDeleted(), data.getSyncStatus(), data.getProgramId(),
                                                data.getProgramName(), obj.getString("schoolid"), data.getSchoolCode(),
                                                data.getTestType(), data.getTestDate(), data.getTotalStudents(),data.getTotalPenPaperStudents(),
                                                data.getOneToOneTool(),data.getPenPaperTool(),data.getCreatedDate(),data.getSchoolPrimaryKey(),data.getTestServerId(),data.getTestClass());
                                        addTest(testingData);

                                    }
                                } else {
                                    Log.d(TAG, "Inside testList is empty : " + list.size());
                                    // No tests to upload then no need to show this layout
                                    statusLayout.setVisibility(View.GONE);
                                }
                                // Runs right after the add requests are sent, without waiting for
                                // their replies.
                                db.updateTestsWithSchoolId(obj.getString("schoolid"), rowId);


                                dismissProgressDialog();

                            } else if (obj.getString("msg").contains("exist")) {
                                Log.d(TAG, "School already on server : " + obj.getString("msg"));

                                String dataOnServer = obj.getString("msg");
                                String[] parts = dataOnServer.split("/");
                                final String response = parts[0];
                                final String name = parts[1];
                                final String phoneNumber = parts[2];
                                Log.d(TAG, "Inside string response in parts : " + response + "\n" + name + "\n" + phoneNumber);

                                // The notice stays until dismissed. Its CALL action uses
                                // ACTION_DIAL, which opens the dialer with the number filled in.
                                Snackbar snackbar = Snackbar
                                        .make(parentLayout, data.getSchoolCode() + " already added by " + name.toUpperCase() + "(" + phoneNumber + ")", Snackbar.LENGTH_INDEFINITE)
                                        .setAction("CALL", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                                startActivity(callIntent);
                                            }
                                        });

                                snackbar.setActionTextColor(Color.CYAN);
                                snackbar.show();

                                // The local school row is removed because the server reports the
                                // code as already added by another user. Its upload card is then
                                // hidden while the notice stays on screen.
                                int deleteddSchools = db.deleteSchool(data);
                                // deleteSchool returns a count, which is only logged.
                                Log.d(TAG, "Deleted Schools Count : " + deleteddSchools);
                                statusLayout.setVisibility(View.GONE);
                                dismissProgressDialog();
                            } else {
                                dismissProgressDialog();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                        }


                    }

                    // Failure with a text body: the dialog is closed and nothing in the database
                    // changes.
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        Log.d(TAG, "onFailure : " + i + " " + s);
                        dismissProgressDialog();
                    }

                    // Failure with a JSON body: it runs the parent handler first, then closes the
                    // dialog.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable e, JSONObject response) {
                        super.onFailure(statusCode, headers, e, response);
                        Log.d(TAG, "Failed to reach server." + response);
                        dismissProgressDialog();
                    }

                });

    }

    // Adding test to server
    public void addTest(final RITestingData data) {

        // Showing progress dialog before making http request
        showProgressDialog();
        // Builds one add request per test, sending the local test id so the server's reply can be
        // matched back to the row through updateRITestingId.
        RequestParams params = new RequestParams();
        params.put("action", "add");
        params.put("user_id", pref.getUniqueid());
        // owner_id is always "0" in this request.
        params.put("owner_id", "0");
        params.put("test_id", data.get_id());
        // The "program_bucket" parameter is filled from getProgramId.
        params.put("program_bucket", data.getProgramId());
        params.put("program_name", data.getProgramName());
        params.put("school_id", data.getSchoolId());
        params.put("school_code", data.getSchoolCode());
        params.put("class_group", data.getTestClass());
        params.put("test_type",data.getTestType());
        params.put("test_date", data.getTestDate());

        // Student totals go as one nested JSON value. For example, 20 and 15 give
        // {"one_to_one":20,"pen_paper":15}. If building it throws, the request is sent without
        // that key.
        try {
            JSONObject object=new JSONObject();
            object.put("one_to_one", data.getTotalStudents());
            object.put("pen_paper", data.getTotalPenPaperStudents());
            params.put("total_students_tested", object);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These two keys carry the tool values, separate from the nested student totals above.
        params.put("one_to_one", data.getOneToOneTool());
        params.put("pen_paper", data.getPenPaperTool());
        params.put("school_primary_key", data.getSchoolPrimaryKey());


        Log.d("addTesting Param", params.toString());
        // add test on server
        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL_TEST, params, new JsonHttpResponseHandler() {

            // The reply is one JSON object whose "status" chooses the outcome.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                Log.d(TAG, "At create customer success response:header " + headers);

                try {

                    Log.d(TAG, "Unique id : " + response.getString("status"));

                    // On success the server's "test_id" is stored against the local id, which
                    // links the row to its server copy.
                    if (response.getString("status").equalsIgnoreCase("success")) {

                        Log.d(TAG, "Test added successfully" + response.getString("test_id"));


                        long testServerId = response.getLong("test_id");
                        db.updateRITestingId(data.get_id(), testServerId);
                        dismissProgressDialog();
                        // isAdded guards getActivity(), which is null once the fragment is
                        // detached. Finishing and restarting the activity with its own intent
                        // rebuilds the lists from the database.
                        if (isAdded()) {
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            startActivity(intent);
                        }

                    }

                    // This is checked separately from the success branch. "Fail" shows the
                    // server's "message" text when still attached.
                    if (response.getString("status").equalsIgnoreCase("Fail")) {
                        Log.d(TAG, "" + response.getString("message"));
                        dismissProgressDialog();
                        if (isAdded()) {
                            Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_LONG).show();
                        }

                    }
                } catch (JSONException e) {
                    // A reply without the expected keys only closes the dialog, and the row keeps
                    // its old sync status.
                    e.printStackTrace();
                    dismissProgressDialog();
                }


            }

            // Transport or non-JSON failure: the row stays unsynced and can be sent on the next
            // upload.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Log.d(TAG, "onFailure : " + i + " " + s);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable e, JSONObject response) {
                // The parent handler runs before the dialog is closed.
                super.onFailure(statusCode, headers, e, response);
                Log.d(TAG, "Failed to reach server." + response);
                dismissProgressDialog();

            }

        });

    }


    // Delete test from server
    private void deleteTestOnServer(final RITestingData data) {
        // Asks the server to delete one test, identified by local id, date, school id and user.
        // The local row is deleted only after the server confirms.
        Log.d(TAG, "Inside deleteTestOnServer : " + data);
        // Showing progress dialog before making http request
        showProgressDialog();


        Log.d(TAG, "Inside deleteTestOnServer : " + data.get_id() + ", School id : " + data.getSchoolId() + ", User id : " + pref.getUniqueid());

        RequestParams params = new RequestParams();
        // "app_local_id" carries the local test id the server matches on.
        params.put("action", "delete");
        params.put("app_local_id", data.get_id());
        params.put("test_date", data.getTestDate());
        params.put("school_id", data.getSchoolId());
        params.put("user_id", pref.getUniqueid());


        Log.d(TAG, "Sending delete test params are : " + params.toString());

        // The reply's "status" is compared case-insensitively with "Success".
        AsyncHttpService.post(Constants.DELETE_TEST, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);


                try {

                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    // Deleting locally only on success keeps a failed request's row marked, so the
                    // next upload sends it again.
                    if (response.getString("status").equalsIgnoreCase("Success")) {

                        Log.d(TAG, "Test deleted successfully" + response.getString("message"));

                        // deleteRITest returns a count, which is only logged.
                        int countDeletedTests = db.deleteRITest(data);


                        Log.d(TAG, "Deleted Tests Count : " + countDeletedTests);

                        // Refresh activity to get updated data
                        if (isAdded()) {
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            getActivity().startActivity(intent);
                        }
                        // Runs after the restart request, and its isShowing check keeps it
                        // harmless.
                        dismissProgressDialog();

                    } else {
                        // Any other status keeps the local row and tells the user to try again, if
                        // still attached.
                        dismissProgressDialog();
                        if (isAdded()) {
                            Toast.makeText(getActivity(), "Test could not be deleted. Please try again.", Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException e) {
                    // Parse errors only close the dialog, and the row stays marked for deletion.
                    e.printStackTrace();
                    dismissProgressDialog();
                }


            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // The parent handler runs first, then the status code and error are logged and the
                // dialog closes.
                super.onFailure(i, headers, s, throwable);

                Log.d("Failed: ", "" + i);
                Log.d("Error : ", "" + throwable);
                dismissProgressDialog();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable e, JSONObject response) {
                // JSON failure bodies are logged, and the local row is left marked for deletion.
                super.onFailure(statusCode, headers, e, response);
                Log.d(TAG, "Failed to reach server." + response);
                dismissProgressDialog();

            }


        });

    }

}
