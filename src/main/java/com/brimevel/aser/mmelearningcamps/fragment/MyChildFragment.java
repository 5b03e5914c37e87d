/*
 * Lists the children recorded for one school from the local database and lets the user push
 * pending changes for them to the server. onCreateView reads the school and program arguments and
 * saves the school key and id in UserPreferences. It then chooses which local rows to list from
 * how many deletions and uploads are pending, and shows a sync card with that count. Tapping the
 * sync button posts every child with sync status 0 through addChild and every child flagged as
 * deleted through deleteChildOnServer. A successful reply updates or removes the local row and
 * restarts the host activity so the list is rebuilt; all requests share one progress dialog.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.brimevel.aser.mmelearningcamps.adapter.RecyclerChildAdapter;
import com.brimevel.aser.mmelearningcamps.model.ChildData;
import com.brimevel.aser.mmelearningcamps.model.ChildTestData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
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
 * Implements OnClickListener only for the upload button; the floating add button gets its own
 * anonymous listener in onCreateView.
 */
public class MyChildFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "MyVisitFragment";
    private RecyclerView listview;
    private TextView countOfChilds;
    private TextView school_code;
    private TextView school_name;
    private TextView btnUploadSchoolChilds;
    DatabaseHandler db;
    /**
     * Children whose delete status is 1 for this school, loaded once at the end of onCreateView.
     */
    private List<ChildData> childsListWithDeleteStatus;
    /**
     * Children whose delete status is not 1, filled only when both deletions and uploads are
     * pending.
     */
    private List<ChildData> childsListWithDeleteStatusZero;
    /**
     * Copy of the deleted-children list taken when the view is created; onClick walks this copy,
     * so the rows sent for deletion are the ones present at that moment.
     */
    private List<ChildData> getCopyOfChildsListWithDeleteStatus;

    private RecyclerChildAdapter adapter;

    CardView statusLayout;
    private ProgressDialog pDialog;
    /**
     * Children still to be uploaded, read again from the database in several branches of
     * onCreateView.
     */
    private List<ChildData> childToAdd;

    private String schoolId = null;
    private SimpleTooltip tooltip;
    JSONObject jsonObjectStudentTests;
    private FloatingActionButton fabNewChild;
    public UserPreferences pref;
    private RelativeLayout parentLayout;
    /**
     * Local key of the school, taken from the "id" argument or, when that is 0, from
     * UserPreferences.
     */
    long schoolPrimaryKey;
    private List<ChildData> childsToShow;
    private int totalChildsToshow = 0;
    /**
     * Already-uploaded children, used only in the upload-only branch as the head of the displayed
     * list.
     */
    private List<ChildData> data;
    CardView addChildLayout;
    boolean sortFirstTime = true;
    /**
     * School code shown in the header and forwarded to the adapter and to AddBaselineFragment.
     */
    private String value;
    /**
     * Reloaded on every sync click so the upload loop sees current sync statuses.
     */
    List<ChildData> childDataList;
    private String schoolName;
    private String bucketType;
    private String programId;
    private String programBucket;
    private String programName;

    public MyChildFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // getArguments() is null when the fragment was created without a Bundle, so every caller
        // must pass one or these reads throw.
        value = getArguments().getString("values");
        programBucket = getArguments().getString("programbucket");
        programName = getArguments().getString("programName");
        ((NavigationDrawerActivity) getActivity()).setTitle("Child wise Details");
        ((NavigationDrawerActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.brown)));
        // Window.setStatusBarColor only exists from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // must be set for the colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.brown));
        }
        pref = new UserPreferences(getActivity());
        schoolId = getArguments().getString("schoolId");
        schoolName = getArguments().getString("schoolName");
        // Bundle.getLong returns 0 when the key is absent, so 0 here means no key was passed.
        schoolPrimaryKey = (getArguments().getLong("id"));
        programId = getArguments().getString("programId");
        bucketType = getArguments().getString("bucketType");
        Log.d(TAG, "1. School id  : " + schoolId + "\n" +
                "School Primary key : " + schoolPrimaryKey);
        // Only real values overwrite the stored ones, so opening the fragment without "id" or
        // "schoolId" keeps the last school saved in preferences.
        if (schoolPrimaryKey != 0) {
            pref.setSchoolPrimaryKey(schoolPrimaryKey);
        }
        if (schoolId != null) {
            pref.setSchoolId(schoolId);
        }
        // Re-reading gives the stored key when the argument was 0; schoolId itself is not restored
        // from preferences and stays null if it was not passed.
        schoolPrimaryKey = pref.getSchoolPrimaryKey();
        Log.d(TAG, "Pref schhol id : " + pref.getSchoolId());
        Log.d(TAG, "1. School id  : " + schoolId + "School Primary key : " +
                schoolPrimaryKey + " Value : " + value);
        // When "values" is missing the code falls back to the "value" key and titles the screen
        // "My Visit" instead of "Child wise Details".
        if (value == null) {
            value = getArguments().getString("value");
            ((NavigationDrawerActivity) getActivity()).setTitle("My Visit");
        }

        View view = inflater.inflate(R.layout.fragment_child_wise_details, container, false);
        parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
        db = new DatabaseHandler(getActivity());
        fabNewChild = (FloatingActionButton) view.findViewById(R.id.new_visit);
        // Modal popup over the add button; it is shown only when the list comes out empty and is
        // dismissed on any touch, on onPause and when the button is tapped.
        tooltip = new SimpleTooltip.Builder(getActivity())
                .anchorView(fabNewChild)
                .text(" Click here to add New Children ")
                .textColor(Color.WHITE)
                .gravity(Gravity.TOP)
                .dismissOnOutsideTouch(true)
                .dismissOnInsideTouch(true)
                .modal(true)
                .animated(true)
                .transparentOverlay(false).build();
        fabNewChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tooltip != null) {
                    tooltip.dismiss();
                }
                // The Bundle uses the same keys this fragment reads, so AddBaselineFragment
                // receives the same school and program context; replace is committed without
                // addToBackStack.
                Fragment addBaselineFragment = new AddBaselineFragment();
                Bundle bundle = new Bundle();
                bundle.putString("values", value);
                bundle.putString("schoolName", schoolName);
                bundle.putLong("id", schoolPrimaryKey);
                bundle.putString("schoolId", schoolId);
                bundle.putString("programbucket", programBucket);
                bundle.putString("programName", programName);
                addBaselineFragment.setArguments(bundle);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_fragment_container, addBaselineFragment);
                transaction.commit();
            }
        });
        childsToShow = new ArrayList<>();
        childToAdd = new ArrayList<>();
        listview = (RecyclerView) view.findViewById(R.id.list_day);
        countOfChilds = (TextView) view.findViewById(R.id.countOfChilds);
        school_code = (TextView) view.findViewById(R.id.school_code);
        school_name = (TextView) view.findViewById(R.id.school_name);
        btnUploadSchoolChilds = (TextView) view.findViewById(R.id.btnUploadSchoolChilds);
        statusLayout = (CardView) view.findViewById(R.id.statusLayout);
        school_code.setText(value);
        school_name.setText(schoolName);
        btnUploadSchoolChilds.setOnClickListener(this);

        Log.d(TAG, "School id is : " + schoolId);
        // The two counts decide which rows are listed and what the sync card says; for example 2
        // deleted plus 3 unsynced children gives totalChildsToSync 5 and the text "5 Childs to
        // sync".
        int countOfDeletedChilds = db.getChildsWithDeleteStatus(schoolId);
        int countOfChildsToUpload = db.getChildsNeededToSyncFromServerUsingSchoolId(schoolId);
        childToAdd = db.getChildsToUploadOnServerUsingSchoolId(schoolId);

        int totalChildsToSync = countOfDeletedChilds + countOfChildsToUpload;
        Log.d(TAG, "Childs to upload on server : " + childToAdd.size());
        Log.d(TAG, "Total childs to sync : " + totalChildsToSync);
        Log.d(TAG, "Total countOfDeletedDays : " + countOfDeletedChilds);
        Log.d(TAG, "Total countOfDaysToUpload : " + countOfChildsToUpload);

        // With nothing pending, every row stored for the school is listed.
        if (totalChildsToSync == 0) {
            Log.d(TAG, "else : " + childsToShow.size());
            childsToShow = db.getAllChildsUsingSchoolId(schoolId);
            if (childsToShow.size() == 0) {
                tooltip.show();
            }
            if (!childsToShow.isEmpty()) {
                totalChildsToshow = childsToShow.size();
                Log.d(TAG, "totalTestsToshow : " + childsToShow.size());
                Log.d(TAG, "totalTestsToshow : " + childsToShow.toString());
                adapter = new RecyclerChildAdapter(getActivity(), childsToShow, schoolId
                        , value, schoolName, programBucket, programName
                );
                listview.setAdapter(adapter);
                listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                listview.setItemAnimator(new DefaultItemAnimator());
            } else {
                Log.d(TAG, "Inside getAllChilds is emplty : " + childsToShow.size());
                statusLayout.setVisibility(View.GONE);
            }
        } else {
            // Both kinds pending: the list shows children not flagged as deleted, with
            // upload-pending children moved to the end.
            if (countOfDeletedChilds > 0 && countOfChildsToUpload > 0) {
                Log.d(TAG, "Inside if part Schools having deleted count is : " + countOfDeletedChilds);
                childsListWithDeleteStatusZero = db.getAllChildsWithDeleteStatusSetNotOneUsingSchoolid(schoolId);
                childToAdd = db.getChildsToUploadOnServerUsingSchoolId(schoolId);
                Log.d(TAG, "visitsListWithDeleteStatusZero : " + childsListWithDeleteStatusZero.size());
                Log.d(TAG, "visitsToAdd : " + childToAdd.size());
                if (!childsListWithDeleteStatusZero.isEmpty()) {
                    // removeAll then addAll moves any childToAdd entries that equal rows already
                    // in the list to its tail; matching relies on ChildData.equals.
                    childsListWithDeleteStatusZero.removeAll(childToAdd);
                    childsListWithDeleteStatusZero.addAll(childToAdd);
                    childsToShow.addAll(childsListWithDeleteStatusZero);
                    totalChildsToshow = childsToShow.size();
                    Log.d(TAG, "totalVisitsToshow : " + totalChildsToshow);
                    Log.d(TAG, "All schools : " + childsToShow.size());
                    adapter = new RecyclerChildAdapter(getActivity(), childsToShow, schoolId, value,
                            schoolName, programBucket, programName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    statusLayout.setVisibility(View.GONE);
                }

            } else if (countOfDeletedChilds > 0 && countOfChildsToUpload == 0) {
                Log.d(TAG, "Inside countOfDeletedDays > 0 && countOfDaysToUpload == 0 : " + countOfDeletedChilds);
                childsToShow = db.getAllChildsWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(schoolId));
                Log.d(TAG, "All schools : " + childsToShow.size());
                if (!childsToShow.isEmpty()) {
                    totalChildsToshow = childsToShow.size();
                    Log.d(TAG, "totalVisitsToshow : " + childsToShow.size());
                    adapter = new RecyclerChildAdapter(getActivity(), childsToShow,
                            schoolId, value, schoolName, programBucket, programName
                    );
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    statusLayout.setVisibility(View.GONE);
                }

            } else if (countOfDeletedChilds == 0 && countOfChildsToUpload > 0) {
                Log.d(TAG, "Inside countOfDeletedDays == 0 && countOfDaysToUpload > 0 : " + countOfChildsToUpload);
                childToAdd = db.getChildsToUploadOnServerUsingSchoolId(schoolId);
                data = db.getChildsUploadedOnServerUsingSchoolid(schoolId);
                Log.d(TAG, "visitToAdd: " + childToAdd.size());
                Log.d(TAG, "getVisitsUploadedOnServerUsingSchoolid: " + data);
                Log.d(TAG, "data: " + data.size());
                // Counted before the merge, so the total is the sum of both lists, e.g. 4 uploaded
                // plus 2 pending gives 6.
                totalChildsToshow = data.size() + childToAdd.size();
                if (!childToAdd.isEmpty()) {
                    data.addAll(childToAdd);
                    Log.d(TAG, "data: " + data.toString());
                    childsToShow.addAll(data);
                    Log.d(TAG, "totalVisitsToshow : " + totalChildsToshow);
                    adapter = new RecyclerChildAdapter(getActivity(), childsToShow, schoolId, value,
                            schoolName, programBucket, programName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());

                } else {
                    // In this whole branch totalChildsToSync is above 0, so this GONE is overridden
                    // by the visibility check below.
                    statusLayout.setVisibility(View.GONE);
                }
            } else {
                // Any other combination of counts falls back to listing every row stored for the
                // school.
                childsToShow = db.getAllChildsUsingSchoolId(schoolId);
                if (!childsToShow.isEmpty()) {
                    totalChildsToshow = childsToShow.size();
                    Log.d(TAG, "totalDaysToshow : " + childsToShow.size());
                    adapter = new RecyclerChildAdapter(getActivity(), childsToShow,
                            schoolId, value, schoolName, programBucket,
                            programName
                    );
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());

                } else {
                    Log.d(TAG, "Inside getAllVisits is emplty : " + childsToShow.size());
                    statusLayout.setVisibility(View.GONE);
                }
            }
            // An empty result shows the tooltip so the user is led to the add button.
            if (childsToShow.size()== 0) {
                tooltip.show();
            }

        }

        // Card visibility is decided here, after the branches, so this result replaces any GONE
        // set above.
        if (totalChildsToSync > 0) {
            statusLayout.setVisibility(View.VISIBLE);
            if (totalChildsToSync == 1) {
                countOfChilds.setText(totalChildsToSync + " Childs to sync");
            } else if (totalChildsToSync > 1) {
                countOfChilds.setText(totalChildsToSync + " Childs to sync");
            }
            Log.d(TAG, "Inside visitsToUploadOnServer : " + totalChildsToSync);
        } else {
            Log.d(TAG, "Inside visitsToUploadOnServer is empty : " + totalChildsToSync);
            statusLayout.setVisibility(View.GONE);
        }

        // Snapshot of deleted rows taken last, after the branches have read the database.
        childsListWithDeleteStatus = db.getAllChildsWithDeleteStatusSetToOneUsingSchoolid(schoolId);
        getCopyOfChildsListWithDeleteStatus = new ArrayList<ChildData>(childsListWithDeleteStatus);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed so the modal overlay does not stay on screen while the fragment is paused.
        if (tooltip != null) {
            tooltip.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        // The fragment is registered only on the upload button, so this id check filters clicks
        // from any other view.
        if (v.getId() == R.id.btnUploadSchoolChilds) {
            Log.d(TAG, "Inside upload all visits for school whose school id is : ");
            // With no school id nothing is sent; the only effect is the connectivity check and its
            // toast when offline.
            if (schoolId == null) {
                Log.d(TAG, "Add school as school id is null");
                if (checkInternetConenction()) {
                    Log.d(TAG, "Check Internet connection is true");
                } else {
                    Log.d(TAG, "Check Internet connection is false");
                }
            } else {
                childDataList = db.getAllChildsUsingSchoolId(schoolId);
                if (!childDataList.isEmpty()) {
                    Log.d(TAG, "Inside visitsToUploadOnServer : " + childDataList.size());

                    if (checkInternetConenction()) {
                        // Every addChild call sends its own request at once, without waiting for
                        // the previous reply.
                        for (ChildData obj : childDataList) {
                            Log.d(TAG, "Inside Add Visit for each loop : " + childDataList.size() + "Position : " + obj.toString());
                            // Checking for sync status
                            if (obj.getSyncStatus() == 0) {
                                addChild(obj.getChildId(),
                                        obj.getChildServerId(), obj.getSchoolId(), obj.getSchoolCode(),
                                        obj.getChildName(), obj.getChildFatherName(), obj.getChildNumber(),
                                        obj.getChildGender(), obj.getChildStandard(), obj.getChildDob(),
                                        obj.getChildImage(), obj.getSchoolPrimaryKey(), obj.getIsSelected(),
                                        obj.getChildTestData()
                                );
                            } else {
                                Log.d(TAG, "Days are already synced with server");
                            }
                        }

                    }
                    // Deletions are sent independently of the upload loop, so add and delete
                    // requests can be in flight together.
                    if (checkInternetConenction()) {
                        Log.d(TAG, "Inside thread to sync deleted days with server");
                        // Iterates the snapshot made in onCreateView, not a fresh query.
                        for (int i = 0; i < getCopyOfChildsListWithDeleteStatus.size(); i++) {
                            Log.d(TAG, "Sync deleted schools to server : " + getCopyOfChildsListWithDeleteStatus.size());
                            deleteChildOnServer(getCopyOfChildsListWithDeleteStatus.get(i));
                        }
                    }
                } else {
                    Log.d(TAG, "Inside dayslist is empty : " + childDataList.size());
                    statusLayout.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * The dialog is built once and reused; with several requests in flight, the first reply that
     * calls dismissProgressDialog closes it for all of them.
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

        // Checking isShowing lets this be called from every reply path without a separate flag.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }

    }

    /**
     * Returns true for a network that is connected or still connecting; otherwise it shows a "Not
     * Connected" toast and returns false.
     */
    private boolean checkInternetConenction() {

        // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(getActivity().getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Check for network connections
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        } else {
            Toast.makeText(getActivity()," Not Connected ",Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Sends one child and its tests as a form post with action "add"; the reply's ids are written
     * back locally before the activity is restarted.
     */
    public void addChild(final int childId, final int childServerId, String schoolId, String schoolCode, String
            childName, String childFatherName, String childNumber, String childGender, String childStandard,
                         JSONObject childDob, byte[] childImage, long schoolPrimaryKey, int isSelected,
                         List<ChildTestData> childTestDataList) {
        showProgressDialog();
        Log.d(TAG, "Sending add Test : " + schoolId + "\n" + schoolId + "\n" + programId
                + "\n" + programId + "\n" + schoolPrimaryKey
        );

        RequestParams params = new RequestParams();
        params.put("action", "add");
        params.put("user_id", pref.getUniqueid());
        params.put("school_id", schoolId);
        params.put("child_id", childId);
        params.put("child_number", childNumber);
        params.put("is_selected", isSelected);
        // A server id of 0 means the student does not exist on the server yet, so the full profile
        // is sent; otherwise only student_id is sent and the server attaches the tests to that
        // record. For example, server id 57 sends student_id=57 and no name, gender, class or date
        // of birth.
        if (childServerId == 0) {
            params.put("school_primary_key", schoolPrimaryKey);
            params.put("school_code", schoolCode);
            params.put("student_name", childName);
            params.put("father_name", childFatherName);
            params.put("date_of_birth", childDob);
            params.put("gender", childGender);
            params.put("student_class", childStandard);
        } else {
            params.put("student_id", childServerId);
        }

        // Each test becomes one JSON object; a JSONException skips only that test. The program id
        // goes under the "program_bucket" key.
        JSONArray jsonArrayStudentTests = new JSONArray();
        for (int i = 0; i < childTestDataList.size(); i++) {
            System.out.println(childTestDataList.get(i).getChildId());
            // The field is reassigned for each test, so it holds only the object built last.
            jsonObjectStudentTests = new JSONObject();
            try {
                jsonObjectStudentTests.put("child_test_id", childTestDataList.get(i).getChildTestId());
                jsonObjectStudentTests.put("program_bucket", childTestDataList.get(i).getProgramId());
                jsonObjectStudentTests.put("program_name", childTestDataList.get(i).getProgramName());
                jsonObjectStudentTests.put("test_date", childTestDataList.get(i).getTestDate());
                jsonObjectStudentTests.put("test_type", childTestDataList.get(i).getTestType());
                jsonObjectStudentTests.put("tested_parameters", childTestDataList.get(i).getTestedParameters());
                jsonArrayStudentTests.put(jsonObjectStudentTests);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("student_tests", jsonArrayStudentTests);
        Log.d("addChild Param", params.toString());

        AsyncHttpService.post(Constants.ADD_NEW_CHILD, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
                try {
                    Log.d(TAG, "Unique id : " + object.getString("status"));
                    // The status is compared ignoring case; on "success" the reply must carry
                    // app_student_id, student_id and a tests array, or getLong and getJSONArray
                    // throw.
                    if (object.getString("status").equalsIgnoreCase("success")) {
                        long appStudentId = object.getLong("app_student_id");
                        long studentId = object.getLong("student_id");
                        Log.d("student_id " + appStudentId, "app_student_id" + studentId);
                        JSONArray appTestId = object.getJSONArray("tests");
                        // Stores the server ids against the local child and its tests, which is
                        // what later makes its sync status non-zero.
                        db.updateChildDetails(appStudentId, studentId, appTestId);
                        dismissProgressDialog();
                        // The checks skip the restart when the fragment is already detached or the
                        // activity is finishing, for instance when an earlier reply in the same
                        // batch already restarted it.
                        if (isAdded() && !getActivity().isFinishing()) {
                            // Relaunching with the same Intent recreates the activity with the
                            // same extras, so onCreateView runs again with fresh counts.
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            startActivity(intent);
                        }
                    } else if (object.getString("status").equalsIgnoreCase("fail")) {
                        Log.d(TAG, "Child test already on server : " + object.getString("status"));
                        dismissProgressDialog();
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                // Only the JSON error form is overridden here, and it closes the dialog after the
                // parent handler runs.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
            }

        });
    }

    /**
     * Posts to the same endpoint as addChild with action "delete", identifying the child by its
     * local id and its server id.
     */
    private void deleteChildOnServer(final ChildData childData) {
        Log.d(TAG, "Inside deleteChildOnServer : " + childData);
        showProgressDialog();
        Log.d(TAG, "Inside deleteChildOnServer : " + childData.getChildId()
                + ", School id : " + childData.getSchoolId() +
                ", User id : " + pref.getUniqueid());
        RequestParams params = new RequestParams();
        params.put("action", "delete");
        params.put("app_local_id", childData.getChildId());
        params.put("student_id", childData.getChildServerId());
        params.put("school_id", childData.getSchoolId());
        params.put("user_id", pref.getUniqueid());
        Log.d(TAG, "Sending delete child params are : " + params.toString());
        AsyncHttpService.post(Constants.ADD_NEW_CHILD, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
                Log.d(TAG, "Success response: " + object);
                try {
                    Log.d(TAG, "Unique id : " + object.getString("status"));
                    // The local row is deleted only after the server reports success, so a failed
                    // request leaves it flagged for the next sync.
                    if (object.getString("status").equalsIgnoreCase("Success")) {
                        int deleteCount = db.deleteChild(childData);
                        Log.d(TAG, "Deleted Childs Count : " + deleteCount);
                        dismissProgressDialog();
                        // Checks isAdded because getActivity() returns null once the fragment has
                        // been detached.
                        if (isAdded()) {
                            final Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            getActivity().startActivity(intent);
                        }
                    }
                    // On "Fail" the server's message is shown to the user, and the row stays
                    // flagged as deleted.
                    if (object.getString("status").equalsIgnoreCase("Fail")) {
                        Log.d(TAG, object.getString("message"));
                        dismissProgressDialog();
                        if (isAdded()) {
                            Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    dismissProgressDialog();
                }
            }

            // Both failure overloads close the dialog, so it closes whether the error arrives as a
            // plain string or as JSON.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                Log.d(TAG, "onFailure : " + statusCode + " " + responseString);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
            }


        });
    }
}
