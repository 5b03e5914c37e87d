/*
 * Lists the tests stored on the device for one school, decides whether another test may still be
 * added, and sends pending changes for that school to the server. onCreateView reads the school
 * and program from the fragment arguments and queries DatabaseHandler by the server school id, or
 * by the local primary key while that id is null. It fills a RecyclerView and shows a card with
 * the number of tests waiting to sync. The upload button leads to onClick, which either posts the
 * school first through sendSchoolInfoToServer (whose callback then posts its tests) or posts
 * pending tests through addTest and deletions through deleteTestOnServer. Every request shows one
 * shared ProgressDialog that its callbacks dismiss, and a confirmed add or delete restarts the
 * host activity while the fragment is attached, so the list is rebuilt from the database.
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
import android.widget.LinearLayout;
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
import com.brimevel.aser.mmelearningcamps.adapter.RecyclerTestingAdapter;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.model.TestingData;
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
 * Handles clicks on its own upload button through onClick; the add-test button uses a separate
 * anonymous listener set in onCreateView.
 */
public class MyTestingFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "MyTestingFragment";
    /**
     * Re-created on every onClick and filled only in the upload branch, with the school's tests
     * read from the database.
     */
    List <TestingData> testingDataList;
    DatabaseHandler db;
    /**
     * Local row key of the school, read from the "id" argument; it is the lookup key, with column
     * name "schoolPrimaryKey", whenever schoolId is null.
     */
    long schoolPrimaryKey;
    /**
     * Server-side school id from the arguments; null means the school has not been posted yet, and
     * every database query and the upload path switch on that.
     */
    private String schoolId = null;
    /**
     * Built in onCreateView and anchored to the add button; it is shown only when the list comes
     * out empty and is dismissed on tap, in onPause and in onStop.
     */
    private SimpleTooltip tooltip;
    private FloatingActionButton fabNewTesting;
    /**
     * Created lazily by showProgressDialog and reused by every request, so it closes as soon as
     * any of the running requests calls dismissProgressDialog.
     */
    private ProgressDialog pDialog;
    private TextView school_name, school_code, countOfTests;
    private RecyclerView listview;
    private ImageView addDay;
    private TextView btnUploadSchoolTests;
    private CardView statusLayout;

    private LinearLayout liTesting;
    private LinearLayout liTestingBalvachan;

    private RecyclerTestingAdapter adapter;
    private List<TestingData> allDaysToUploadAndNotDeleted;
    /**
     * Filled only in the branch where both deleted and pending counts are positive; it then
     * receives the pending tests so they appear once at the end of the list.
     */
    private List<TestingData> testsListWithDeleteStatusZero;
    /**
     * Tests returned by getAllTestsWithDeleteStatusSetToOneUsingSchoolid, read at the end of
     * onCreateView; onClick posts deletions from the copy below, not from this list.
     */
    private List<TestingData> testsListWithDeleteStatus;
    private List<TestingData> getCopyOfTestsListWithDeleteStatus;
    /**
     * The list handed to RecyclerTestingAdapter; its size after the branch chosen in onCreateView
     * decides whether the add button stays visible and whether the tooltip appears.
     */
    private List<TestingData> testsToShow;
    private List<TestingData> data;
    /**
     * Number of tests listed, forwarded to AddTestingFragment as "totalDays"; it stays 0 when
     * nothing is listed.
     */
    private int totalTestsToshow = 0;
    ImageView sortDayButton;
    private CardView sortDayLayout;
    CardView addDayLayout;
    boolean sortFirstTime = true;
    private RelativeLayout parentLayout;
    private SimpleTooltip simpleTooltip;
    /**
     * Tests returned by getTestsToUploadOnServerUsingSchoolId; read once at the start and read
     * again in the branches that merge them into the list.
     */
    private List <TestingData> testsToAdd;
    private String programBucket;
    private String programName,schoolName,subject;
    /**
     * value is shown as the school code; it is read from "values" and falls back to the "value"
     * key when that is absent.
     */
    private String value,targetedStudents;

    /**
     * Supplies the user's unique id and state that every request sends.
     */
    public UserPreferences pref;


    /**
     * The arguments bundle must be present, and programName must be non-null because it is
     * compared with equalsIgnoreCase before any null check; subject is also read unguarded once
     * programName is "Upper Primary".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // All school and program details arrive as arguments and are kept in fields so the add
        // button can forward the same values to AddTestingFragment.
        this.value = getArguments().getString("values");
        this.targetedStudents = getArguments().getString("targetedStudents");
        this.programBucket = getArguments().getString("programbucket");
        this.programName = getArguments().getString("programName");
        this.schoolName = getArguments().getString("schoolName");
        this.subject = getArguments().getString("subject");

        Log.d(TAG, "Total enrolment : "+ targetedStudents);

        ((NavigationDrawerActivity) getActivity()).setTitle("My Testing");
        ((NavigationDrawerActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(
                getResources().getColor(R.color.light_blue)));
        // Window.setStatusBarColor exists only from API 21, so the status bar is tinted only on
        // those versions; the action bar colour is set on all versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.light_blue));
        }

        // Fresh preferences object per view; the requests below read the user id and state from
        // it.
        pref = new UserPreferences(getActivity());
        schoolId = getArguments().getString("schoolId");
        schoolPrimaryKey = getArguments().getLong("id");
        Log.d(TAG, "1. School id  : " + schoolId + "\nSchool Primary key : " + schoolPrimaryKey);
        Log.d(TAG, "1. School id  : " + schoolId + "School Primary key : " + schoolPrimaryKey + " Value : " + value);

        // A caller may pass the school code under "value" instead of "values"; the second key is
        // read only when the first gave null.
        if(value == null) {
            value = getArguments().getString("value");
            ((NavigationDrawerActivity) getActivity()).setTitle("My Testing");
        }

        View rootView = inflater.inflate(R.layout.fragment_my_testing, container, false);
        addDayLayout = (CardView) rootView.findViewById(R.id.addDayLayout);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parentLayout);
        liTesting = (LinearLayout) rootView.findViewById(R.id.li_testing);
        liTestingBalvachan = (LinearLayout) rootView.findViewById(R.id.li_testing_balvachan);
        // The "balvachan" program shows its own header block and hides the common one; every other
        // program name shows the common block.
        if (programName.equalsIgnoreCase("balvachan")){
            liTestingBalvachan.setVisibility(View.VISIBLE);
            liTesting.setVisibility(View.GONE);
        } else {
            liTestingBalvachan.setVisibility(View.GONE);
            liTesting.setVisibility(View.VISIBLE);
        }
        db = new DatabaseHandler(getActivity());
        fabNewTesting = (FloatingActionButton) rootView.findViewById(R.id.new_testing);
        // The tooltip is only built here; it is shown further down, and only when the school has
        // no tests to list, to point at the add button.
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

        // Opens AddTestingFragment with the same school and program arguments, plus the current
        // count, and puts this fragment on the back stack so Back returns here and the view, with
        // its lists, is rebuilt.
        fabNewTesting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first so the modal tooltip does not stay over the next screen.
                if (tooltip != null) {
                    tooltip.dismiss();
                }
                Fragment addTestingFragment = new AddTestingFragment();
                Bundle args = new Bundle();
                args.putString("values", value);
                args.putString("schoolName", schoolName);
                args.putString("targetedStudents", targetedStudents);
                args.putLong("id", schoolPrimaryKey);
                args.putString("schoolId", schoolId);
                // For example, with three tests listed AddTestingFragment receives 3 under
                // "totalDays"; with an empty list it receives 0.
                args.putInt("totalDays", totalTestsToshow);
                args.putString("programbucket", programBucket);
                args.putString("programName", programName);
                args.putString("subject", subject);
                addTestingFragment.setArguments(args);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.main_fragment_container, addTestingFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        // Starts empty because some branches below replace it with a query result while others
        // addAll into it.
        testsToShow = new ArrayList<>();
        listview = (RecyclerView) rootView.findViewById(R.id.list_test);
        countOfTests = (TextView) rootView.findViewById(R.id.countOfTests);
        school_code = (TextView) rootView.findViewById(R.id.school_code);
        school_name = (TextView) rootView.findViewById(R.id.school_name);
        btnUploadSchoolTests = (TextView) rootView.findViewById(R.id.btnUploadSchoolTests);
        statusLayout = (CardView) rootView.findViewById(R.id.statusLayout);
        school_code.setText(value);
        school_name.setText(schoolName);
        // Only this view is wired to the fragment's onClick; the add-day and sort cases there are
        // never registered in this method.
        btnUploadSchoolTests.setOnClickListener(this);
        Log.d(TAG, "School id is : " + schoolId);
        // The two counts decide which of the four branches builds the list; their sum is the
        // number shown on the sync card.
        int countOfDeletedTests = 0, countOfTestsToUpload = 0,totalTests = 0;
        // Unsent schools are looked up by the local primary key turned into text with the column
        // name "schoolPrimaryKey", sent schools by the server id with "schoolId"; the same switch
        // repeats in every query below.
        if (schoolId == null) {
            countOfDeletedTests = db.getTestsWithDeleteStatus(String.valueOf(schoolPrimaryKey),"schoolPrimaryKey");
            countOfTestsToUpload = db.getTestsNeededToSyncFromServerUsingSchoolId(String.valueOf(schoolPrimaryKey),"schoolPrimaryKey");
            testsToAdd = db.getTestsToUploadOnServerUsingSchoolId(String.valueOf(schoolPrimaryKey),"schoolPrimaryKey");
        } else {
            countOfDeletedTests = db.getTestsWithDeleteStatus(schoolId,"schoolId");
            countOfTestsToUpload = db.getTestsNeededToSyncFromServerUsingSchoolId(schoolId,"schoolId");
            testsToAdd = db.getTestsToUploadOnServerUsingSchoolId(schoolId,"schoolId");
        }
        // For example 2 from getTestsWithDeleteStatus and 1 from
        // getTestsNeededToSyncFromServerUsingSchoolId give 3, which selects the sync branch below
        // and later shows "3 Test to sync".
        totalTests = countOfDeletedTests + countOfTestsToUpload ;

        Log.d(TAG, "Days to upload on server : " + testsToAdd.size());
        Log.d(TAG, "Total days to sync : " + totalTests);
        Log.d(TAG, "Total countOfDeletedDays : " + countOfDeletedTests);
        Log.d(TAG, "Total countOfDaysToUpload : " + countOfTestsToUpload);

        // With nothing to sync, every stored test for the school is listed as returned by
        // getAllTestsUsingSchoolId.
        if (totalTests == 0) {
            if (schoolId == null) {
                Log.d(TAG, "else : " + testsToShow.size());
                testsToShow = db.getAllTestsUsingSchoolId(String.valueOf(schoolPrimaryKey),"schoolPrimaryKey");
            } else {
                Log.d(TAG,  "else : " + testsToShow.size());
                testsToShow = db.getAllTestsUsingSchoolId(schoolId,"schoolId");
            }
            // Per-program test limits hide the add button: 5 for any program other than balvachan,
            // 3 for balvachan, 3 for Upper Primary English or language, 2 for Upper Primary math.
            // For example Upper Primary math with 2 tests fails the first three checks (2 < 5, not
            // balvachan, subject not English or language) and hides the button in the fourth.
            if (testsToShow.size() >= 5 && !programName.equalsIgnoreCase("balvachan")) {
                fabNewTesting.setVisibility(View.GONE);
            } else if (testsToShow.size() >= 3 && programName.equalsIgnoreCase("balvachan")){
                fabNewTesting.setVisibility(View.GONE);
            } else if (testsToShow.size() >= 3 && programName.equalsIgnoreCase("Upper Primary") &&
                    (subject.equalsIgnoreCase("english")||subject.equalsIgnoreCase("language"))){
                fabNewTesting.setVisibility(View.GONE);
            } else if (testsToShow.size() >= 2 && programName.equalsIgnoreCase("Upper Primary") &&
                    subject.equalsIgnoreCase("math")){
                fabNewTesting.setVisibility(View.GONE);
            }
            // An empty list is the only case that shows the tooltip pointing at the add button.
            if (testsToShow.size()==0) {
                tooltip.show();
            }
            // The adapter and layout manager are set only when there is something to list;
            // otherwise the sync card is hidden.
            if (!testsToShow.isEmpty()) {
                totalTestsToshow = testsToShow.size();
                Log.d(TAG, "totalTestsToshow : " + testsToShow.size());
                adapter = new RecyclerTestingAdapter(getActivity(), testsToShow,targetedStudents,schoolName,subject);
                listview.setAdapter(adapter);
                listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                listview.setItemAnimator(new DefaultItemAnimator());
            } else {
                Log.d(TAG, "Inside getAllCampDays is emplty : " + testsToShow.size());
                statusLayout.setVisibility(View.GONE);
            }
        } else {
            // Both deletions and pending uploads exist: the list is the tests from
            // getAllTestsWithDeleteStatusSetNotOneUsingSchoolid with the pending uploads moved to
            // its end.
            if (countOfDeletedTests > 0 && countOfTestsToUpload > 0) {
                Log.d(TAG, "Inside if part Schools having deleted count is : " + countOfDeletedTests);
                 if (schoolId == null) {
                     testsListWithDeleteStatusZero = db.getAllTestsWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(schoolPrimaryKey),"schoolPrimaryKey");
                    testsToAdd = db.getTestsToUploadOnServerUsingSchoolId(String.valueOf(schoolPrimaryKey),"schoolPrimaryKey");
                 } else {
                     testsListWithDeleteStatusZero = db.getAllTestsWithDeleteStatusSetNotOneUsingSchoolid(schoolId,"schoolId");
                    testsToAdd = db.getTestsToUploadOnServerUsingSchoolId(schoolId,"schoolId");
                 }
                Log.d(TAG, "testsListWithDeleteStatusZero : " + testsListWithDeleteStatusZero.size());
                Log.d(TAG, "testsToAdd : " + testsToAdd.size());
                if (!testsListWithDeleteStatusZero.isEmpty()) {

                    // Removing then re-adding moves every entry that equals one in testsToAdd, by
                    // TestingData.equals, to the end and appends the rest. For example [A, B, C]
                    // with testsToAdd [B, D] becomes [A, C, B, D].
                    testsListWithDeleteStatusZero.removeAll(testsToAdd);
                    testsListWithDeleteStatusZero.addAll(testsToAdd);

                    // testsToShow is still the empty list created above, so this makes it a copy
                    // of the merged list.
                    testsToShow.addAll(testsListWithDeleteStatusZero);
                    totalTestsToshow = testsToShow.size();
                    Log.d(TAG, "totalTestsToshow : " + totalTestsToshow);
                    Log.d(TAG, "All schools : " + testsToShow.size());
                    adapter = new RecyclerTestingAdapter(getActivity(), testsToShow,targetedStudents,schoolName,subject);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    statusLayout.setVisibility(View.GONE);
                }
            } else if (countOfDeletedTests > 0 && countOfTestsToUpload == 0) {
                Log.d(TAG, "Inside countOfDeletedTests > 0 && countOfTestsToUpload == 0 : " + countOfDeletedTests);
                if (schoolId == null) {
                    testsToShow = db.getAllTestsWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(schoolPrimaryKey),"schoolPrimaryKey");
                } else {
                    testsToShow = db.getAllTestsWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(schoolId),"schoolId");
                }
                Log.d(TAG, "All schools : " + testsToShow.size());
                if (!testsToShow.isEmpty()) {
                    totalTestsToshow = testsToShow.size();
                    Log.d(TAG, "testsToShow : " + testsToShow.size());
                    adapter = new RecyclerTestingAdapter(getActivity(), testsToShow,targetedStudents,schoolName,subject);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    statusLayout.setVisibility(View.GONE);
                }
            } else if (countOfDeletedTests == 0 && countOfTestsToUpload > 0) {
                Log.d(TAG, "Inside countOfDeletedTests == 0 && countOfTestsToUpload > 0 : " + countOfTestsToUpload);
                if (schoolId == null) {
                    testsToAdd = db.getTestsToUploadOnServerUsingSchoolId(String.valueOf(schoolPrimaryKey),"schoolPrimaryKey");
                    data = db.getTestsUploadedOnServerUsingSchoolid(String.valueOf(schoolPrimaryKey),"schoolPrimaryKey");
                } else {
                    testsToAdd = db.getTestsToUploadOnServerUsingSchoolId(schoolId,"schoolId");
                    data = db.getTestsUploadedOnServerUsingSchoolid(schoolId,"schoolId");
                }
                Log.d(TAG, "testsToAdd: "+testsToAdd.size());
                Log.d(TAG, "getTestsUploadedOnServerUsingSchoolid: "+data);
                Log.d(TAG, "data: "+data.size());

                // Counted from both sizes before they are merged; for example 2 uploaded and 1
                // pending give 3.
                totalTestsToshow = data.size() + testsToAdd.size();
                if (!testsToAdd.isEmpty()) {

                    // Appends to the list returned by the database call, then copies the result
                    // into the still-empty testsToShow.
                    data.addAll(testsToAdd);
                    Log.d(TAG, "data: "+data.toString());
                    testsToShow.addAll(data);
                    Log.d(TAG, "totalTestsToshow : " + totalTestsToshow);
                    adapter = new RecyclerTestingAdapter(getActivity(), testsToShow,targetedStudents,schoolName,subject);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());

                } else {
                    statusLayout.setVisibility(View.GONE);
                }
            } else {
                // Fallback when the two counts fit none of the three cases above; it lists every
                // test of the school with getAllTestsUsingSchoolid.
                if (schoolId == null) {
                    testsToShow = db.getAllTestsUsingSchoolid(String.valueOf(schoolPrimaryKey),"schoolPrimaryKey");
                } else {
                    testsToShow = db.getAllTestsUsingSchoolid(schoolId,"schoolId");
                }
                if (!testsToShow.isEmpty()) {
                    totalTestsToshow = testsToShow.size();
                    Log.d(TAG, "testsToShow : " + testsToShow.size());
                    adapter = new RecyclerTestingAdapter(getActivity(), testsToShow,targetedStudents,schoolName,subject);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    Log.d(TAG, "Inside getAllTests is emplty : " + testsToShow.size());
                    statusLayout.setVisibility(View.GONE);
                }
            }

            // Same per-program add-button limits as in the no-sync branch, applied to whichever
            // list the branch built.
            if (testsToShow.size() >= 5 && !programName.equalsIgnoreCase("balvachan")) {
                fabNewTesting.setVisibility(View.GONE);
            } else if (testsToShow.size() >= 3 && programName.equalsIgnoreCase("balvachan")){
                fabNewTesting.setVisibility(View.GONE);
            } else if (testsToShow.size() >= 3 && programName.equalsIgnoreCase("Upper Primary") &&
                    (subject.equalsIgnoreCase("english")||subject.equalsIgnoreCase("language"))){
                fabNewTesting.setVisibility(View.GONE);
            } else if (testsToShow.size() >= 2 && programName.equalsIgnoreCase("Upper Primary") &&
                    subject.equalsIgnoreCase("math")){
                fabNewTesting.setVisibility(View.GONE);
            }
            // As above, an empty result shows the tooltip.
            if (testsToShow.size()==0) {
                tooltip.show();
            }
        }

        // Runs after every branch and so decides the final visibility of the sync card, overriding
        // any GONE set above when the list was empty.
        if (totalTests > 0) {
            statusLayout.setVisibility(View.VISIBLE);
            if (totalTests == 1) {
                countOfTests.setText(totalTests + " Test to sync");
            } else if (totalTests > 1) {
                countOfTests.setText(totalTests + " Test to sync");
            }
            Log.d(TAG, "Inside testsToUploadOnServer : " + totalTests);
        } else {
            Log.d(TAG, "Inside testsToUploadOnServer is empty : " + totalTests);
            statusLayout.setVisibility(View.GONE);
        }

        // Read after the list is built and not shown in it; the copy below is the list onClick
        // walks to post deletions.
        if (schoolId == null) {
            testsListWithDeleteStatus = db.getAllTestsWithDeleteStatusSetToOneUsingSchoolid(String.valueOf(schoolPrimaryKey),"schoolPrimaryKey");
        } else {
            testsListWithDeleteStatus = db.getAllTestsWithDeleteStatusSetToOneUsingSchoolid(schoolId,"schoolId");
        }
        // Snapshot in a new ArrayList, so the onClick delete loop iterates this copy rather than
        // the list the database call returned.
        getCopyOfTestsListWithDeleteStatus = new ArrayList<TestingData>(testsListWithDeleteStatus);
        return rootView;

    }

    @Override
    public void onStart() {
        super.onStart();


    }



    /**
     * Only the upload button reaches the active case; the add-day and sort cases do nothing.
     */
    @Override
    public void onClick(View v) {

        testingDataList = new ArrayList<>();

        switch (v.getId()) {

            case R.id.addDayLayout:
                break;
            case R.id.sortDayLayout:
                break;
            case R.id.btnUploadSchoolTests:


                Log.d(TAG, "Inside upload all days for school whose school id is : ");

                // A school without a server id is posted first; its success callback gets the new
                // id and then posts all of the school's tests. Offline, checkInternetConenction
                // shows its own toast and nothing is sent.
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
                        testingDataList = db.getAllTestsUsingSchoolId(String.valueOf(schoolPrimaryKey),"schoolPrimaryKey");
                    } else {
                        testingDataList = db.getAllTestsUsingSchoolId(schoolId,"schoolId");
                    }

                    // Uploads and deletions are both skipped when the school has no tests, and the
                    // sync card is hidden instead.
                    if (!testingDataList.isEmpty()) {
                        Log.d(TAG, "Inside schoolsToUploadOnServer : " + testingDataList.size());

                        if (checkInternetConenction()) {

                            // Each test with sync status 0 starts its own add request, and each
                            // such request shows the shared dialog; tests with any other status
                            // are only logged.
                            for (TestingData data : testingDataList) {
                                Log.d(TAG, "Inside Add Test for each loop : " + testingDataList.size() + "Position : " + data.toString());
                                if(data.getSyncStatus() == 0) {
                                // Arguments are matched to addTest purely by position and nearly
                                // all are strings, so their order must follow addTest's parameter
                                // list exactly; the program id goes into the bucket parameter.
                                addTest(data.get_id(), data.getProgramId(), data.getProgramName(), data.getSchoolId(), data.getSchoolCode(),
                                        data.getOwnerId(), data.getTestType(), data.getTestDate(), data.getTotalStudents(),
                                        data.getLangBeginner(), data.getLangLetter(), data.getLangWord(), data.getLangWordWithoutMatra(),
                                        data.getLangWordWithMatra(), data.getLangPara(), data.getLangStory(), data.getMathBeginner(),
                                        data.getMathOne(), data.getMathTen(), data.getMathHundred(), data.getMathAddition(),
                                        data.getMathSubtraction(), data.getMathAddWordProblem(), data.getMathSubWordProblem(),
                                        data.getMathMultiplication(), data.getMathDivision(), data.getListeningComprehension(),
                                        data.getReadingComprehension(), data.getWritingComprehension(), data.getSentence(), data.getWordMeaning(),
                                        data.getSentenceMeaning(), data.getStoryReading(), data.getDivisionNumericalProblem(),
                                        data.getDivisionWordProblem(), data.getRepresentingFractions(), data.getSchoolPrimaryKey());
                                }else
                                    Log.d(TAG, "Tests are already synced with server");
                            }
                        }

                        // Connectivity is checked again before deletions; if offline, this check
                        // shows its own toast as well.
                        if (checkInternetConenction()) {
                            Log.d(TAG, "Inside thread to sync deleted Tests with server");
                                // One delete request per test in the snapshot taken in
                                // onCreateView; none are posted when the snapshot is empty.
                                for (int i = 0; i < getCopyOfTestsListWithDeleteStatus.size(); i++) {
                                    Log.d(TAG, "Sync deleted schools to server : " + getCopyOfTestsListWithDeleteStatus.size());

                                    deleteTestOnServer(getCopyOfTestsListWithDeleteStatus.get(i));

                                }
                        }
                    } else {

                        Log.d(TAG, "Inside testslist is empty : " + testingDataList.size());
                        statusLayout.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * The tooltip is modal, so it is dismissed whenever the fragment leaves the foreground; onStop
     * does the same in case it reappeared.
     */
    @Override
    public void onPause() {
        super.onPause();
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
     * One dialog is created on first use and reused. It is not cancelable, so it stays until a
     * request callback closes it; show runs on every call, even if the dialog is already visible.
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
     * Guarded so calls made before any dialog exists, or after it was closed, do nothing.
     */
    private void dismissProgressDialog()
    {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }

    }
    /**
     * Returns true only when an active network reports connected or connecting; otherwise it shows
     * a "Not Connected" toast and returns false, so callers need no message of their own. It needs
     * the fragment to be attached, since it calls getActivity.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(getActivity().getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo  activeNetwork = cm.getActiveNetworkInfo();


        // Check for network connections
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;

        }else {
            Toast.makeText(getActivity(),
                    " Not Connected ", Toast.LENGTH_LONG)
                    .show();
            return false;
        }
    }
    /**
     * Posts the local school record to ADD_NEW_SCHOOL and handles a JSON array response whose
     * first object carries "msg". On "success" it stores the returned schoolid on the local row
     * and posts the school's tests with it; a message containing "exist" reports who already added
     * the school and removes the local copy.
     */
    private void sendSchoolInfoToServer(final SchoolData schoolData)
    {
        showProgressDialog();
        Log.d(TAG, "Inside sendSchoolInfoToServer : " + schoolData.toString());
        // Kept as a final local so the asynchronous callback can update and query the same local
        // row.
        final long rowId = schoolData.getID();
        Log.d(TAG, "ROW ID Inside sendSchoolInfoToServer : " + rowId);
        RequestParams params = new RequestParams();
        params.put("userid",pref.getUniqueid() );
        params.put("schoolCode",schoolData.getSchoolCode());
        params.put("schoolName",schoolData.getSchoolName());
        params.put("enrolment",schoolData.getEnrolment());
        params.put("startDate",schoolData.getDate());
        params.put("block",schoolData.getBlock());
        params.put("worktype",schoolData.getWorkType());
        params.put("programtype",schoolData.getProgramType());
        params.put("target",schoolData.getTarget());
        params.put("longitude",schoolData.getLongitude());
        params.put("latitude",schoolData.getLatitude());
        params.put("std1_2",schoolData.getCheckBox1());
        params.put("std3_5",schoolData.getCheckBox2());
        params.put("std6_8",schoolData.getCheckBox3());
        params.put("pre_school",schoolData.getCheckBox4());
        params.put("district",schoolData.getDistrict());
        params.put("boolSuccess",schoolData.getBoolSuccess());
        params.put("state",pref.getState());
        // The image parameter is added only when the school has one.
        if (schoolData.getSchoolImage() != null) {
            params.put("img", schoolData.getSchoolImage());
        }
        params.put("programBucket",schoolData.getBucketType());
        params.put("programName",schoolData.getProgramName());
        params.put("donor",schoolData.getDonorName());
        // Upper Primary schools send their subject type, other programs send "0", and with no
        // program name no subject parameter is sent.
        if (schoolData.getProgramName() != null) {
            if(schoolData.getProgramName().equalsIgnoreCase("Upper Primary")){
                params.put("subject",schoolData.getSubjectType());
                Log.d("subject",schoolData.getSubjectType());
            } else {
                params.put("subject","0");
                Log.d("subject","0");
            }
        }
        Log.d("params", params.toString());
        // The post is asynchronous; every outcome path in the callbacks below, including the JSON
        // error, closes the progress dialog.
        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL,params,new
                JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

                        Log.d(TAG, "Success response: " + response);
                        try {
                            // Only the first element of the array is read; an empty array throws
                            // JSONException, which the catch below handles by closing the dialog.
                            JSONObject serverResp = (JSONObject) response.get(0);
                            Log.d(TAG, "Unique id : " + serverResp.getString("msg"));
                            if (serverResp.getString("msg").equalsIgnoreCase("success")) {


                                Log.d(TAG, "Test added successfully"+serverResp.getString("schoolid"));
                                // The server id is stored on the local school row before the tests
                                // are read, using the rowId captured when the request was built.
                                db.updateSchoolId(serverResp.getString("schoolid"),rowId);


                                // The tests are still keyed by the local primary key at this
                                // point, so they are looked up by rowId with the column name
                                // "schoolPrimaryKey".
                                List<TestingData> testList = db.getAllTestsUsingSchoolId(String.valueOf(rowId),"schoolPrimaryKey");
                                if (!testList.isEmpty()) {
                                    Log.d(TAG, "Inside schoolsToUploadOnServer : " + testList.size());


                                    // Every test is posted, without the sync-status check onClick
                                    // applies, and each carries the new server schoolid in place
                                    // of its stored school id.
                                    for (TestingData data : testList) {
                                        Log.d(TAG, "Inside Add TEST for each loop : " + testList.size() + "Position : " + testList.toString());
                                        addTest(data.get_id(), data.getProgramId(), data.getProgramName(), serverResp.getString("schoolid"), data.getSchoolCode(),
                                                data.getOwnerId(), data.getTestType(), data.getTestDate(), data.getTotalStudents(),
                                                data.getLangBeginner(), data.getLangLetter(), data.getLangWord(), data.getLangWordWithoutMatra(),
                                                data.getLangWordWithMatra(), data.getLangPara(), data.getLangStory(), data.getMathBeginner(),
                                                data.getMathOne(), data.getMathTen(), data.getMathHundred(), data.getMathAddition(),
                                                data.getMathSubtraction(), data.getMathAddWordProblem(), data.getMathSubWordProblem(),
                                                data.getMathMultiplication(), data.getMathDivision(), data.getListeningComprehension(),
                                                data.getReadingComprehension(), data.getWritingComprehension(), data.getSentence(), data.getWordMeaning(),
                                                data.getSentenceMeaning(), data.getStoryReading(), data.getDivisionNumericalProblem(),
                                                data.getDivisionWordProblem(), data.getRepresentingFractions(), data.getSchoolPrimaryKey());
                                    }

                                } else {
                                    Log.d(TAG, "Inside testList is empty : " + testList.size());
                                    statusLayout.setVisibility(View.GONE);
                                }

                                // Runs after the add requests have started; those requests already
                                // carry the new id, so rewriting the local tests here does not
                                // change what they send.
                                db.updateTestsWithSchoolId(serverResp.getString("schoolid"), rowId);

                                dismissProgressDialog();
                            } else if (serverResp.getString("msg").contains("exist")) {
                                Log.d(TAG, "School already on server : " + serverResp.getString("msg"));

                                // message format: id/owner name/phone number
                                String dataOnServer = serverResp.getString("msg");
                                // The message must split into at least three '/'-separated parts:
                                // parts[0] is the id, parts[1] the owner name shown in upper case,
                                // and parts[2] the number used by the CALL action.
                                String parts[] = dataOnServer.split("/");
                                final String activityId = parts[0];
                                String ownerName = parts[1];
                                final String phoneNumber = parts[2];

                                Log.d(TAG, "Inside string response in parts : " + activityId + "\n" + ownerName + "\n" + phoneNumber);

                                // LENGTH_INDEFINITE keeps the notice on screen until the user
                                // dismisses it or presses CALL, which opens the dialer with the
                                // number filled in through ACTION_DIAL.
                                final Snackbar snackbar = Snackbar.make(parentLayout, schoolData.getSchoolCode() + " already added by " + ownerName.toUpperCase() + "(" + phoneNumber + ")", Snackbar.LENGTH_INDEFINITE);
                                snackbar.setAction("CALL", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                                Uri.parse("tel:" + phoneNumber));
                                        startActivity(intent);
                                    }
                                }).setActionTextColor(Color.CYAN);
                                snackbar.show();

                                // The duplicate local school is removed so it is not offered for
                                // upload again, and its upload card is hidden while the notice
                                // stays on screen.
                                int countDeletedSchools = db.deleteSchool(schoolData);
                                Log.d(TAG, "Deleted Schools Count : " + countDeletedSchools);
                                statusLayout.setVisibility(View.GONE);
                                dismissProgressDialog();
                            } else {
                                // Any other message only closes the dialog; nothing is stored
                                // locally.
                                dismissProgressDialog();
                            }
                        } catch (JSONException e) {
                            // A malformed response leaves the local data unchanged and only closes
                            // the dialog.
                            e.printStackTrace();
                            dismissProgressDialog();
                        }
                    }

                    // Both failure overloads only log and close the dialog; the local school stays
                    // without a server id, so the next upload tap posts it again.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {
                        Log.d(TAG, "onFailure : " + statusCode + " " + response);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable
                            throwable, JSONObject error) {

                        super.onFailure(statusCode, headers, throwable, error);
                        Log.d(TAG, "Failed to reach server." + error);
                        dismissProgressDialog();
                    }
                });

    }

    /**
     * Posts one test to ADD_NEW_SCHOOL_TEST. The fields sent depend on programName and on the
     * fragment's subject field (not a parameter); on a "success" status the local test is marked
     * through updateTestingId, and the host activity is restarted.
     */
    public void addTest(int testingId,String bucket, String programName,String schoolId, String schoolCode, String ownerId,
                        String testType, String testDate, String totalStudents,
                        String langBeginner, String langLetter, String langWord, String langWordWithoutMatra,
                        String langWordWithMatra, String langPara, String langStory,
                        String mathBeginner, String mathOne, String mathTen, String mathHundred,
                        String mathAddition, String mathSubtraction, String mathAddWordProblem, String mathSubWordProblem,
                        String mathMultiplication, String mathDivision, String listeningComprehension,
                        String readingComprehension, String writingComprehension, String sentence,
                        String wordMeaning, String sentenceMeaning, String storyReading,
                        String divisionNumericalProblem, String divisionWordProblem,
                        String representingFractions, final long schoolPrimaryKey) {

        // Every call shows the shared dialog, so a loop of several calls keeps it visible until
        // the first callback closes it.
        showProgressDialog();
        Log.d(TAG, "Sending add Test : " + schoolId + "\n" + testDate + "\n"+ bucket + "\n" + totalStudents + "\n" + schoolPrimaryKey);
        RequestParams params = new RequestParams();
        params.put("action","add");
        params.put("user_id",pref.getUniqueid());
        params.put("test_id",testingId);
        params.put("program_bucket",bucket);
        params.put("program_name",programName);
        params.put("school_id",schoolId);
        params.put("school_code",schoolCode);
        params.put("owner_id",ownerId);
        params.put("test_type",testType);
        params.put("test_date",testDate);
        params.put("total_students_tested",totalStudents);
        // Four JSON objects are filled below according to the program and then nested or sent on
        // their own in the block after them.
        JSONObject mathLearningLevels = new JSONObject();
        JSONObject languageLearningLevels = new JSONObject();
        JSONObject numberRecongnition = new JSONObject();
        JSONObject math_learning_operationsLevels = new JSONObject();
        try {
            languageLearningLevels.put("beginner",langBeginner);
            languageLearningLevels.put("letter",langLetter);
            // Language levels always get beginner and letter. Balvachan adds the two
            // word-with-matra levels and only addition and subtraction; Upper Primary English adds
            // word only; every other case adds word and all six operation levels.
            if (programName.equalsIgnoreCase("balvachan")){
                languageLearningLevels.put("wordWithoutMatra",langWordWithoutMatra);
                languageLearningLevels.put("wordWithMatra",langWordWithMatra);
                math_learning_operationsLevels.put("addition",mathAddition);
                math_learning_operationsLevels.put("subtraction",mathSubtraction);
            } else if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")){
                languageLearningLevels.put("word",langWord);
            }
             else {
                languageLearningLevels.put("word",langWord);
                math_learning_operationsLevels.put("addition",mathAddition);
                math_learning_operationsLevels.put("subtraction",mathSubtraction);
                math_learning_operationsLevels.put("multiplication",mathMultiplication);
                math_learning_operationsLevels.put("division",mathDivision);
                math_learning_operationsLevels.put("addtionWordProblem",mathAddWordProblem);
                math_learning_operationsLevels.put("subtractionWordProblem",mathSubWordProblem);
            }
            // Upper Primary English adds sentence; every other case adds para and story and nests
            // number recognition and the operations object into mathLearningLevels.
            if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")){
                languageLearningLevels.put("sentence",sentence);
            } else {
                languageLearningLevels.put("para",langPara);
                languageLearningLevels.put("story",langStory);
                numberRecongnition.put("beginner",mathBeginner);
                numberRecongnition.put("one",mathOne);
                numberRecongnition.put("ten",mathTen);
                numberRecongnition.put("hundred",mathHundred);

                mathLearningLevels.put("number_recognition",numberRecongnition);
                mathLearningLevels.put("operations",math_learning_operationsLevels);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Chooses the top-level fields. For example programName "Upper Primary" with subject
        // "Math" fills the language and math objects above through their else branches, but this
        // second check sends only the three division and fraction fields, so those objects are not
        // sent.
        if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")){
            // for Upper Primary English
            params.put("basic_reading",languageLearningLevels);
            params.put("word_meaning",wordMeaning);
            params.put("sentence_meaning",sentenceMeaning);
            params.put("story_reading",storyReading);
            params.put("reading_comprehension",readingComprehension);
        } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Math")){
            params.put("division_numerical_problems",divisionNumericalProblem);
            params.put("division_word_problems",divisionWordProblem);
            params.put("representing_fractions",representingFractions);
        } else {
            params.put("language_learning_levels",languageLearningLevels);
            // Upper Primary with a subject other than English or Math sends language levels plus
            // the comprehension fields; any other program sends language and math levels.
            if (programName.equalsIgnoreCase("Upper Primary")){
                //for Upper Primary Language
                params.put("listening_comprehension",listeningComprehension);
                params.put("reading_comprehension",readingComprehension);
                params.put("writing",writingComprehension);
            } else{
                params.put("math_learning_levels",mathLearningLevels);
            }
        }
        // The local key is sent with every add, alongside the server school id.
        params.put("school_primary_key",schoolPrimaryKey);

        Log.d("addTesting Param", params.toString());

        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL_TEST,params,new
                JsonHttpResponseHandler() {
                    // The status is compared case-insensitively with "success" and then,
                    // separately, with "Fail"; on Fail the server's message is shown as a toast.
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        Log.d(TAG, "Success response: " + response);
                        try {
                            Log.d(TAG, "At create customer success response:header " + headers);
                            Log.d(TAG, "Unique id : " + response.getString("status"));
                            if (response.getString("status").equalsIgnoreCase("success")) {
                                Log.d(TAG, "Test added successfully" + response.getString("test_id"));
                                // The local test is marked only after the server reports success,
                                // so a failed or unanswered request leaves it pending for the next
                                // upload tap.
                                db.updateTestingId(testingId);

                                dismissProgressDialog();
                                // The callback can arrive after the fragment is detached, when
                                // getActivity returns null, so the restart runs only while it is
                                // attached.
                                if (isAdded()) {
                                    // Finishing the activity and starting its own intent again
                                    // rebuilds the screen from the database; each successful add
                                    // in a loop triggers this restart.
                                    Intent intent = getActivity().getIntent();
                                    getActivity().finish();
                                    startActivity(intent);
                                }

                            } if(response.getString("status").equalsIgnoreCase("Fail")){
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

                    // Failures only log and close the dialog; the test keeps its unsynced status.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {
                        Log.d(TAG, "onFailure : " + statusCode+ " "+response);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable
                            throwable, JSONObject error) {
                        super.onFailure(statusCode, headers, throwable, error);
                        Log.d(TAG, "Failed to reach server." + error);
                        dismissProgressDialog();
                    }
                });

    }

    /**
     * Posts a delete for one test, identified by its local id, date, school id and user id. Only
     * on a "Success" status is the local row removed with db.deleteTest and the activity
     * restarted; any other status shows a retry toast.
     */
    private void deleteTestOnServer(final TestingData testingData) {

        Log.d(TAG, "Inside deleteTestOnServer : " + testingData);
        showProgressDialog();
        Log.d(TAG, "Inside deleteTestOnServer : " + testingData.get_id() + ", School id : " + testingData.getSchoolId() + ", User id : " + pref.getUniqueid());
        RequestParams params = new RequestParams();
        params.put("action","delete");
        params.put("app_local_id", testingData.get_id());
        params.put("test_date", testingData.getTestDate());
        params.put("school_id", testingData.getSchoolId());
        params.put("user_id", pref.getUniqueid());
        Log.d(TAG, "Sending delete test params are : " + params.toString());
        AsyncHttpService.post(Constants.DELETE_TEST,params,new
                JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        Log.d(TAG, "Success response: " + response);
                        try {
                            Log.d(TAG, "Unique id : " + response.getString("status"));
                            if (response.getString("status").equalsIgnoreCase("Success")) {
                                Log.d(TAG, "Test deleted successfully" + response.getString("message"));
                                // The local row is removed only after the server confirms, so a
                                // failed request leaves the test to be read again the next time
                                // the view is built.
                                int countDeletedTests = db.deleteTest(testingData);
                                Log.d(TAG, "Deleted Tests Count : " + countDeletedTests);
                                // The reload runs only while the fragment is attached, as in
                                // addTest.
                                if (isAdded()) {
                                    Intent intent = getActivity().getIntent();
                                    getActivity().finish();
                                    getActivity().startActivity(intent);
                                }
                                dismissProgressDialog();
                            } else {
                                // For a non-success status nothing changes locally; the toast is
                                // shown only while the fragment is attached.
                                dismissProgressDialog();
                                if (isAdded()) {
                                    Toast.makeText(getActivity(), "Test could not be deleted. Please try again.", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                        }
                    }

                    // Both failure overloads call the parent handler, log, and close the dialog,
                    // leaving the local test untouched.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {
                        super.onFailure(statusCode, headers, response, t);
                        Log.d("Failed: ", "" + statusCode);
                        Log.d("Error : ", "" + t);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable
                            throwable, JSONObject error) {
                        super.onFailure(statusCode, headers, throwable, error);
                        Log.d(TAG, "Failed to reach server." + error);
                        dismissProgressDialog();
                    }
                });

    }

}
