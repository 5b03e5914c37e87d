/*
 * Shows the BRG visits stored locally for one school and uploads pending changes for them. The
 * school is looked up by its server school id when one was passed in, or else by its local primary
 * key. onCreateView counts the visits marked deleted and those not yet synced, picks which list
 * the RecyclerView shows, shows the sync card with the total, and keeps a snapshot of the deleted
 * visits. The upload button either posts the school first (sendSchoolInfoToServer, which then
 * posts its visits), or posts each unsynced visit with addBRGVisit and each deleted visit with
 * deleteVisitOnServer. A successful add or delete restarts the host activity, so the screen is
 * rebuilt from the database.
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
import com.brimevel.aser.mmelearningcamps.adapter.RecyclerBRGVisitAdapter;
import com.brimevel.aser.mmelearningcamps.model.BRGVisitData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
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
 * The fragment is itself the click listener for the upload button only; the floating button gets
 * its own anonymous listener in onCreateView.
 */
public class MyBRGVisitFragment extends Fragment implements View.OnClickListener {

    ImageView sortDayButton;
    private CardView sortDayLayout;
    CardView addDayLayout;
    private static final String TAG = "MyTestingFragment";
    private FloatingActionButton fabNewVisit;
    /**
     * Created in onCreateView. Each query takes either the server school id or the local primary
     * key as a string, plus a column selector ("schoolId" or "schoolPrimaryKey") that says which
     * one it is.
     */
    DatabaseHandler db;
    /**
     * Supplies the user unique id sent as the user id in every request, and the state sent with
     * the school.
     */
    public UserPreferences pref;
    /**
     * Created lazily and shared by every request, so whichever response dismisses it hides it for
     * all requests still running.
     */
    private ProgressDialog pDialog;
    private String schoolName;
    private TextView school_code;
    private TextView school_name;
    private TextView btnUploadSchoolBRGVisits;
    private RecyclerView listview;
    private TextView countOfVisits;
    /**
     * Replaced with a fresh list on each click before it is reloaded from the database.
     */
    List<BRGVisitData> visitDataList;
    /**
     * Used only when visits wait to be uploaded and none wait for deletion: it holds the visits
     * already on the server, and the pending ones are appended to it.
     */
    private List<BRGVisitData> data;
    /**
     * Null sends onClick down the path that posts the school itself first. It also makes every
     * query use the local primary key instead.
     */
    private String schoolId = null;
    private RelativeLayout parentLayout;
    private List<BRGVisitData> testsListWithDeleteStatusZero;
    /**
     * Filled at the end of onCreateView with the visits whose delete flag is one. onClick walks
     * this list, so it depends on onCreateView having run, and it does not see deletions made
     * after the view was built.
     */
    private List<BRGVisitData> getCopyOfBRGVisitsListWithDeleteStatus;
    /**
     * Holds two different lists over time: the visits whose delete flag is not one, in the branch
     * where both deletions and uploads are pending, and then, at the end of onCreateView, the
     * visits whose delete flag is one.
     */
    private List<BRGVisitData> visitsListWithDeleteStatusZero;

    /**
     * Handles the upload button. With no server school id it uploads the school, whose success
     * handler then uploads its visits. Otherwise it sends every unsynced visit and every
     * snapshotted deleted visit as separate requests.
     */
    @Override
    public void onClick(View view) {
        visitDataList = new ArrayList<BRGVisitData>();
        // The floating button has its own listener, so only this view id is acted on here.
        if (view.getId() == R.id.btnUploadSchoolBRGVisits) {
            Log.d(TAG, "Inside upload all days for school whose school id is : ");
            // The school has no server id yet, so its visits cannot be posted on their own;
            // sendSchoolInfoToServer posts them after the server returns the id.
            if (schoolId == null) {
                Log.d(TAG, "Add school as school id is null");
                if (checkInternetConenction()) {
                    Log.d(TAG, "Check Internet connection is true");
                    // schoolPrimaryKey is the "id" argument read in onCreateView, which is 0 when
                    // that argument is missing.
                    SchoolData schoolData = db.getSchoolFromPrimaryKey(schoolPrimaryKey);
                    sendSchoolInfoToServer(schoolData);
                } else {
                    Log.d(TAG, "Check Internet connection is false");
                }
            } else {

                if (schoolId == null) {
                    visitDataList = db.getAllBRGVisits(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
                } else {
                    visitDataList = db.getAllBRGVisits(schoolId, "schoolId");
                }

                // Nothing is sent, deletions included, when this school has no visits locally; the
                // sync card is hidden instead.
                if (!visitDataList.isEmpty()) {
                    Log.d(TAG, "Inside schoolsToUploadOnServer : " + visitDataList.size());
                    if (checkInternetConenction()) {
                        // Only visits with sync status 0 are posted. Each one becomes its own
                        // request, and they all run at the same time.
                        for (BRGVisitData visit : visitDataList) {
                            if (visit.getSyncStatus() == 0) {
                                // The copy carries every field addBRGVisit reads, including the
                                // local visit id that the server reply is matched back to.
                                BRGVisitData brgVisitData = new BRGVisitData(visit.getVisitId(), visit.getVisitNumber(), visit.getIsVolunteerPresent(), visit.getIsDeleted(),
                                        visit.getSyncStatus(), visit.getProgramId(), visit.getProgramName(), visit.getSchoolId(), visit.getSchoolCode(), visit.getVisitDate(),
                                        visit.getVisitDuration(), visit.getNoOfGroupsVisited(), visit.getNoOfGuardiansPresent(), visit.getNoOfStudentsInGrpVisited(), visit.getNoOfStudentsPresent(), visit.getCreatedDate(), visit.getSchoolPrimaryKey());
                                // Each call shows the shared dialog, and each success restarts the
                                // activity, guarded by isAdded.
                                addBRGVisit(brgVisitData);
                            } else {
                                Log.d(TAG, "Tests are already synced with server");
                            }
                        }
                    }

                    // Sync deleted visits with server if Internet connection is present
                    if (checkInternetConenction()) {
                        Log.d(TAG, "Inside thread to sync deleted Tests with server");
                        // Walks the snapshot taken in onCreateView, not visitDataList. When
                        // offline, this second connectivity check shows a second "Not Connected"
                        // toast.
                        for (int i = 0; i < getCopyOfBRGVisitsListWithDeleteStatus.size(); i++) {
                            Log.d(TAG, "Sync deleted schools to server : " + getCopyOfBRGVisitsListWithDeleteStatus.size());
                            BRGVisitData visit = getCopyOfBRGVisitsListWithDeleteStatus.get(i);
                            // Each deleted visit is its own request. The local row is removed only
                            // once the server confirms.
                            deleteVisitOnServer(visit);
                        }
                    }
                } else {
                    Log.d(TAG, "Inside testslist is empty : " + visitDataList.size());
                    // Hides the card that shows the sync count.
                    statusLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Asks the server to delete one visit. It posts to the same endpoint as addBRGVisit, with the
     * action parameter set to "delete". It sends both the local id and the server id, and on a
     * confirmed success it removes the local row and rebuilds the screen.
     */
    private void deleteVisitOnServer(BRGVisitData visitData) {
        Log.d(TAG, "Inside deleteTestOnServer : " + visitData);
        showProgressDialog();

        RequestParams params = new RequestParams();
        params.put("action", "delete");
        params.put("app_local_id", visitData.getVisitId());
        // The server-side id is what a delete needs; the local id is sent alongside as
        // app_local_id.
        params.put("visit_id", visitData.getVisitServerId());
        params.put("visit_no", visitData.getVisitNumber());
        params.put("school_id", visitData.getSchoolId());
        params.put("visit_date", visitData.getVisitDate());
        params.put("user_id", pref.getUniqueid());

        Log.d(TAG, "Sending delete BRG params are : " + params.toString());

        AsyncHttpService.post(Constants.ADD_NEW_BRG_VISIT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));

                    // Compared without regard to case, so "success" and "SUCCESS" also count as a
                    // confirmed delete.
                    if (response.getString("status").equalsIgnoreCase("Success")) {
                        Log.d(TAG, "Visit deleted successfully" + response.getString("message"));
                        // Removing the row only after confirmation keeps a failed delete pending,
                        // so it is still counted and offered on the next upload.
                        int deleteBRGVisitCount = db.deleteBRGVisit(visitData);

                        Log.d(TAG, "Deleted BRG Visit Count : " + deleteBRGVisitCount);
                        Log.d(TAG, "Deleted Tests Count : " + deleteBRGVisitCount);
                        // The callback can arrive after the fragment has been detached, when
                        // getActivity() would return null.
                        if (isAdded()) {
                            // Restarting with the activity's own intent recreates this screen from
                            // the database, which now lacks the deleted visit.
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            getActivity().startActivity(intent);
                        }
                        dismissProgressDialog();
                    } else {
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
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
                super.onFailure(statusCode, headers, responseBody, e);
                Log.d("Failed: ", "" + statusCode);
                Log.d("Error : ", "" + e);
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

    /**
     * Posts one visit to the server with action "add". On "success" it stores the server's visit
     * id against the local visit id and restarts the activity. On "Fail" it shows the server
     * message.
     */
    public void addBRGVisit(BRGVisitData visitData) {
        showProgressDialog();

        RequestParams params = new RequestParams();
        params.put("action", "add");
        params.put("user_id", pref.getUniqueid());
        // The local visit id goes out as visit_id; the reply carries the server's own visit_id,
        // which is mapped back to this one.
        params.put("visit_id", visitData.getVisitId());
        params.put("program_bucket", visitData.getProgramId());
        params.put("program_name", visitData.getProgramName());
        params.put("school_id", visitData.getSchoolId());
        params.put("school_code", visitData.getSchoolCode());
        // Local school primary key, sent even when the visit already has a server school id.
        params.put("school_program_key", visitData.getSchoolPrimaryKey());
        params.put("visit_no", visitData.getVisitNumber());
        params.put("visit_date", visitData.getVisitDate());
        params.put("duration", visitData.getVisitDuration());
        params.put("total_groups", visitData.getNoOfGroupsVisited());
        params.put("total_guardians", visitData.getNoOfGuardiansPresent());
        params.put("total_children_groups", visitData.getNoOfStudentsInGrpVisited());
        params.put("total_attendance", visitData.getNoOfStudentsPresent());
        params.put("is_village_volunteer", visitData.getIsVolunteerPresent());

        Log.d("addBRGVisit Param", params.toString());

        AsyncHttpService.post(Constants.ADD_NEW_BRG_VISIT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                Log.d(TAG, "At create customer success response:header " + headers);

                try {
                    // On success, update the local visit with the id returned by the server
                    Log.d(TAG, "Unique id : " + response.getString("status"));

                    // Checked on its own, separately from the "Fail" check below.
                    if (response.getString("status").equalsIgnoreCase("success")) {

                        long localBRGVisit = visitData.getVisitId();
                        // getLong throws JSONException when the reply has no visit_id; the catch
                        // below then closes the dialog and nothing is stored.
                        long serverBRGVisit = response.getLong("visit_id");

                        // Links the local row to its server id. This is what later lets the visit
                        // count as uploaded and lets a delete send visit_id.
                        db.updateBRGVisitDetails(localBRGVisit, serverBRGVisit);

                        dismissProgressDialog();
                        if (isAdded()) {
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            startActivity(intent);
                        }
                    }
                    // A second, independent check on the same field, matched without regard to
                    // case; it shows the server's reason as a toast.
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
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Log.d(TAG, "onFailure : " + statusCode + " " + responseBody);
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

    private SimpleTooltip simpleTooltip;
    private SimpleTooltip tooltip;
    private List<BRGVisitData> visitsToShow;
    private RecyclerBRGVisitAdapter adapter;
    private int totalBRGVisitsToshow = 0;
    boolean sortFirstTime = true;
    private List<BRGVisitData> visitsToAdd;
    /**
     * School code text from the "values" argument, falling back to "value". It is displayed and
     * forwarded to AddBRGVisitFragment under "values".
     */
    private String value;
    private CardView statusLayout;
    private ImageView addDay;
    /**
     * Passed unchanged to the list adapter and forwarded to AddBRGVisitFragment.
     */
    private String targetedStudents;
    /**
     * Local row id of the school, taken from the "id" argument and turned into a string for
     * database lookups.
     */
    long schoolPrimaryKey;
    private String programBucket;
    private String programName;

    /**
     * Requires an arguments bundle; every read below calls getArguments() directly. It also sets
     * up the lists and the sync card, and snapshots the deleted visits that onClick sends.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        value = getArguments().getString("values");
        targetedStudents = getArguments().getString("targetedStudents");
        programBucket = getArguments().getString("programbucket");
        programName = getArguments().getString("programName");
        schoolName = getArguments().getString("schoolName");

        Log.d(TAG, "Total enrolment : " + targetedStudents);
        ((NavigationDrawerActivity) getActivity()).setTitle("My BRG Visit");
        ((NavigationDrawerActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.cyan_500)));

        // setStatusBarColor exists only from Lollipop (API 21), so older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.cyan_500));
        }

        pref = new UserPreferences(getActivity());


        schoolId = getArguments().getString("schoolId");
        // Bundle.getLong returns 0 when "id" is absent, so a missing key is looked up as primary
        // key "0".
        schoolPrimaryKey = getArguments().getLong("id");

        Log.d(TAG, "1. School id  : " + schoolId + "\n" + "School Primary key : " + schoolPrimaryKey);
        Log.d(TAG, "1. School id  : " + schoolId + "School Primary key : " + schoolPrimaryKey + " Value : " + value);

        // Callers may pass the school code under either "values" or "value"; the second is tried
        // only when the first is missing.
        if (value == null) {
            value = getArguments().getString("value");
            ((NavigationDrawerActivity) getActivity()).setTitle("My BRG Visit");
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_my_brg_visit, container, false);

        addDayLayout = (CardView) rootView.findViewById(R.id.addDayLayout);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parentLayout);

        db = new DatabaseHandler(getActivity());
        fabNewVisit = (FloatingActionButton) rootView.findViewById(R.id.new_testing);

        // Built once per view. It is shown only when the list ends up empty, and because it is
        // modal it blocks the screen until touched.
        tooltip = new SimpleTooltip.Builder(getActivity())
                .anchorView(fabNewVisit)
                .text(" Click here to add New BRG Visit ")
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
            public void onClick(View v) {

                // Dismissed first so the modal overlay does not stay over the next fragment.
                if (tooltip != null) {
                    tooltip.dismiss();
                }

                // Forwards every argument this fragment read, under the same keys, so the add
                // screen works on the same school.
                Fragment newCampNameFragment = new AddBRGVisitFragment();
                Bundle args = new Bundle();
                args.putString("values", value);
                args.putString("schoolName", schoolName);
                args.putString("targetedStudents", targetedStudents);
                args.putLong("id", schoolPrimaryKey);
                args.putString("schoolId", schoolId);
                args.putString("programbucket", programBucket);
                args.putString("programName", programName);
                newCampNameFragment.setArguments(args);

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Because the transaction is added to the back stack, Back returns here and
                // onCreateView runs again, reloading the counts and the list.
                transaction.replace(R.id.main_fragment_container, newCampNameFragment);
                transaction.addToBackStack(null);

                // Commit the transaction
                transaction.commit();
            }
        });


        // Starts empty. Some branches below append to it and others replace it with a database
        // result.
        visitsToShow = new ArrayList<BRGVisitData>();

        listview = (RecyclerView) rootView.findViewById(R.id.list_test);
        countOfVisits = (TextView) rootView.findViewById(R.id.countOfVisits);
        school_code = (TextView) rootView.findViewById(R.id.school_code);
        school_name = (TextView) rootView.findViewById(R.id.school_name);
        btnUploadSchoolBRGVisits = (TextView) rootView.findViewById(R.id.btnUploadSchoolBRGVisits);
        statusLayout = (CardView) rootView.findViewById(R.id.statusLayout);

        school_code.setText(value);
        school_name.setText(schoolName);

        // Routes the upload button to this fragment's onClick.
        btnUploadSchoolBRGVisits.setOnClickListener(this);

        Log.d(TAG, "School id is : " + schoolId);

        int countOfDeletedBRGVisits;
        int countOfBRGVisitsToUpload;

        // A null server id means the visits can only be found by the school's local primary key.
        if (schoolId == null) {
            countOfDeletedBRGVisits = db.getBRGVisitsWithDeleteStatus(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
            countOfBRGVisitsToUpload = db.getBRGVisitsNeededToSyncFromServer(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
            visitsToAdd = db.getBRGVisitsToUploadOnServer(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
        } else {
            countOfDeletedBRGVisits = db.getBRGVisitsWithDeleteStatus(schoolId, "schoolId");
            countOfBRGVisitsToUpload = db.getBRGVisitsNeededToSyncFromServer(schoolId, "schoolId");
            visitsToAdd = db.getBRGVisitsToUploadOnServer(schoolId, "schoolId");
        }

        // For example, 2 deleted and 3 unsynced visits give 5, and the card reads "5 BRG Visit to
        // sync".
        int totalBRGVisitToSync = countOfDeletedBRGVisits + countOfBRGVisitsToUpload;

        Log.d(TAG, "Visits to upload on server : " + visitsToAdd.size());
        Log.d(TAG, "Total BRG Visits to sync : " + totalBRGVisitToSync);
        Log.d(TAG, "Total countOfDeletedBRGVisits : " + countOfDeletedBRGVisits);
        Log.d(TAG, "Total countOfBRGVisitsToUpload : " + countOfBRGVisitsToUpload);


        // Nothing is pending, so every stored visit for the school is listed as is.
        if (totalBRGVisitToSync == 0) {

            if (schoolId == null) {
                Log.d(TAG, "else : " + visitsToShow.size());
                visitsToShow = db.getAllBRGVisits(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
            } else {
                Log.d(TAG, "else : " + visitsToShow.size());
                visitsToShow = db.getAllBRGVisits(schoolId, "schoolId");
            }

            if (visitsToShow.size() == 0) {
                tooltip.show();
            }

            if (!visitsToShow.isEmpty()) {
                totalBRGVisitsToshow = visitsToShow.size();
                Log.d(TAG, "totalTestsToshow : " + visitsToShow.size());
                // The adapter shares the visitsToShow list with this fragment, rather than getting
                // a separate copy.
                adapter = new RecyclerBRGVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                listview.setAdapter(adapter);
                listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                listview.setItemAnimator(new DefaultItemAnimator());

            } else {
                // When the list is empty, the sync card is hidden.
                Log.d(TAG, "Inside getAllCampDays is emplty : " + visitsToShow.size());
                statusLayout.setVisibility(View.GONE);
            }
        } else {

            // Test has to delete and added on server
            if (countOfDeletedBRGVisits > 0 && countOfBRGVisitsToUpload > 0) {
                // Both deletions and uploads are pending: the list shows visits not flagged
                // deleted, with the pending uploads placed last.
                Log.d(TAG, "Inside if part BRG Visit having deleted count is : " + countOfDeletedBRGVisits);
                if (this.schoolId == null) {
                    visitsListWithDeleteStatusZero = db.getAllBRGVisitsWithDeleteStatusSetNotOne(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
                    visitsToAdd = db.getBRGVisitsToUploadOnServer(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
                } else {
                    visitsListWithDeleteStatusZero = db.getAllBRGVisitsWithDeleteStatusSetNotOne(schoolId, "schoolId");
                    visitsToAdd = db.getBRGVisitsToUploadOnServer(schoolId, "schoolId");
                }
                Log.d(TAG, "visitsListWithDeleteStatusZero : " + visitsListWithDeleteStatusZero.size());
                Log.d(TAG, "visitsToAdd : " + visitsToAdd.size());
                if (!visitsListWithDeleteStatusZero.isEmpty()) {
                    // removeAll matches by BRGVisitData.equals, then addAll appends the pending
                    // visits. For example, [A, B, C] with pending [C] becomes [A, B] and then [A,
                    // B, C], so C is listed once and last.
                    visitsListWithDeleteStatusZero.removeAll(visitsToAdd);
                    visitsListWithDeleteStatusZero.addAll(visitsToAdd);
                    // Appends to the empty list created earlier instead of replacing it.
                    visitsToShow.addAll(visitsListWithDeleteStatusZero);


                    totalBRGVisitsToshow = visitsToShow.size();
                    Log.d(TAG, "totalTestsToshow : " + totalBRGVisitsToshow);
                    Log.d(TAG, "All schools : " + visitsToShow.size());

                    adapter = new RecyclerBRGVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {

                    // The sync card hidden in the pending branches is made visible again below,
                    // whenever the total is above zero.
                    statusLayout.setVisibility(View.GONE);
                }
            } else if (countOfDeletedBRGVisits > 0 && countOfBRGVisitsToUpload == 0) {
                // Only deletions are pending: visits flagged as deleted are left out of the list.
                Log.d(TAG, "Inside countOfDeletedBRGVisits > 0 && countOfBRGVisitsToUpload == 0 : " + countOfDeletedBRGVisits);
                if (schoolId == null) {
                    visitsToShow = db.getAllBRGVisitsWithDeleteStatusSetNotOne(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
                } else {
                    visitsToShow = db.getAllBRGVisitsWithDeleteStatusSetNotOne(String.valueOf(schoolId), "schoolId");
                }
                Log.d(TAG, "All schools : " + visitsToShow.size());
                if (!visitsToShow.isEmpty()) {

                    totalBRGVisitsToshow = visitsToShow.size();
                    Log.d(TAG, "testsToShow : " + visitsToShow.size());
                    adapter = new RecyclerBRGVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {

                    statusLayout.setVisibility(View.GONE);
                }

            }// Test has to add on server
            else if (countOfDeletedBRGVisits == 0 && countOfBRGVisitsToUpload > 0) {
                // Only uploads are pending: visits already on the server come first, then the ones
                // waiting to be sent.
                Log.d(TAG, "Inside countOfDeletedBRGVisits == 0 && countOfBRGVisitsToUpload > 0 : " + countOfBRGVisitsToUpload);
                if (this.schoolId == null) {
                    visitsToAdd = db.getBRGVisitsToUploadOnServer(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
                    data = db.getBRGVisitsUploadedOnServer(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
                } else {
                    visitsToAdd = db.getBRGVisitsToUploadOnServer(schoolId, "schoolId");
                    data = db.getBRGVisitsUploadedOnServer(schoolId, "schoolId");
                }
                Log.d(TAG, "testsToAdd: " + visitsToAdd.size());
                Log.d(TAG, "getTestsUploadedOnServerUsingSchoolid: " + data);
                Log.d(TAG, "data: " + data.size());

                // Computed before the merge. For example, 4 uploaded and 2 pending give 6.
                totalBRGVisitsToshow = data.size() + visitsToAdd.size();

                if (!visitsToAdd.isEmpty()) {
                    // The pending visits are appended after the uploaded ones, and the merged list
                    // is copied into visitsToShow.
                    data.addAll(visitsToAdd);
                    String log = data.toString();
                    Log.d(TAG, "data: " + log);
                    visitsToShow.addAll(data);

                    Log.d(TAG, "totalTestsToshow : " + totalBRGVisitsToshow);

                    adapter = new RecyclerBRGVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {

                    statusLayout.setVisibility(View.GONE);
                }
            } else {

                if (schoolId == null) {
                    visitsToShow = db.getAllBRGVisits(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
                } else {
                    visitsToShow = db.getAllBRGVisits(schoolId, "schoolId");
                }

                if (!visitsToShow.isEmpty()) {

                    totalBRGVisitsToshow = visitsToShow.size();
                    Log.d(TAG, "testsToShow : " + visitsToShow.size());
                    adapter = new RecyclerBRGVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    Log.d(TAG, "Inside getAllTests is emplty : " + visitsToShow.size());
                    statusLayout.setVisibility(View.GONE);
                }
            }

            // The tooltip prompts for a first visit when none of the branches above found anything
            // to list.
            if (visitsToShow.size() == 0) {
                tooltip.show();
            }

        }

        // Runs after the list is chosen, so it decides the card's final visibility: shown whenever
        // anything is pending, hidden otherwise.
        if (totalBRGVisitToSync > 0) {
            statusLayout.setVisibility(View.VISIBLE);
            if (totalBRGVisitToSync == 1) {
                countOfVisits.setText(totalBRGVisitToSync + " BRG Visit to sync");
            } else if (totalBRGVisitToSync > 1) {
                countOfVisits.setText(totalBRGVisitToSync + " BRG Visit to sync");
            }
            Log.d(TAG, "Inside testsToUploadOnServer : " + totalBRGVisitToSync);
        } else {
            Log.d(TAG, "Inside testsToUploadOnServer is empty : " + totalBRGVisitToSync);
            statusLayout.setVisibility(View.GONE);
        }

        if (schoolId == null) {
            // Loads the visits whose delete flag is one; these are the ones onClick asks the
            // server to delete.
            visitsListWithDeleteStatusZero = db.getAllBRGVisitsWithDeleteStatusSetToOne(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
        } else {
            visitsListWithDeleteStatusZero = db.getAllBRGVisitsWithDeleteStatusSetToOne(schoolId, "schoolId");
        }

        // A separate ArrayList, so later reassigning the source field does not change what onClick
        // iterates.
        getCopyOfBRGVisitsListWithDeleteStatus = new ArrayList<BRGVisitData>(visitsListWithDeleteStatusZero);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Dismisses the tooltip so its modal overlay does not stay after the fragment stops being in
     * the foreground; the null check covers a view that was never created.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (tooltip != null) {
            tooltip.dismiss();
        }
    }

    /**
     * Dismisses the tooltip again on stop; when it is already closed, this changes nothing.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (tooltip != null) {
            tooltip.dismiss();
        }
    }

    /**
     * Creates the dialog on first use, bound to the current activity. It cannot be cancelled, so
     * it stays up until a response handler dismisses it.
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
     * Does nothing when no dialog was ever created or it is already hidden, so every callback can
     * call it.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Returns true only when an active network exists and is connected or connecting. When offline
     * it also shows a "Not Connected" toast, once for each call.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(getActivity().getApplicationContext().CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline here.
        NetworkInfo ni = connec.getActiveNetworkInfo();

        // Check for network connections
        if (ni != null && ni.isConnectedOrConnecting()) {
            return true;
        } else {
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }

    }


    /**
     * Posts the locally stored school to the add-school endpoint. The reply is read as a JSON
     * array whose first object holds "msg" and, on success, "schoolid". Success uploads the
     * school's visits; an "exist" reply removes the local copy and shows who added the school.
     */
    private void sendSchoolInfoToServer(final SchoolData SchoolData) {

        showProgressDialog();
        Log.d(TAG, "Inside sendSchoolInfoToServer : " + SchoolData.toString());


        // The local row id; after the reply it selects both the school row and its visits.
        final long rowId = SchoolData.getID();
        Log.d(TAG, "ROW ID Inside sendSchoolInfoToServer : " + rowId);
        RequestParams params = new RequestParams();
        params.put("userid", pref.getUniqueid());
        params.put("schoolCode", SchoolData.getSchoolCode());
        params.put("schoolName", SchoolData.getSchoolName());
        params.put("enrolment", SchoolData.getEnrolment());
        params.put("startDate", SchoolData.getDate());
        params.put("block", SchoolData.getBlock());
        params.put("worktype", SchoolData.getWorkType());
        params.put("programtype", SchoolData.getProgramType());
        params.put("target", SchoolData.getTarget());
        params.put("longitude", SchoolData.getLongitude());
        params.put("latitude", SchoolData.getLatitude());
        params.put("std1_2", SchoolData.getCheckBox1());
        params.put("std3_5", SchoolData.getCheckBox2());
        params.put("std6_8", SchoolData.getCheckBox3());
        params.put("pre_school", SchoolData.getCheckBox4());
        params.put("district", SchoolData.getDistrict());
        params.put("boolSuccess", SchoolData.getBoolSuccess());
        params.put("state", pref.getState());

        // The image parameter is sent only when the school has one stored.
        if (SchoolData.getSchoolImage() != null) {
            params.put("img", SchoolData.getSchoolImage());
        }

        params.put("programBucket", SchoolData.getBucketType());
        params.put("programName", SchoolData.getProgramName());
        params.put("donor", SchoolData.getDonorName());

        // "Upper Primary" sends the stored subject type and any other program name sends "0". When
        // the program name is null, no subject is sent at all.
        if (SchoolData.getProgramName() != null) {
            if (SchoolData.getProgramName().equalsIgnoreCase("Upper Primary")) {
                params.put("subject", SchoolData.getSubjectType());
                Log.d("subject", SchoolData.getSubjectType());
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
                    // On success, store the server school id and upload the school's visits
                    JSONObject jsonObj = (JSONObject) response.get(0);

                    Log.d(TAG, "Unique id : " + jsonObj.getString("msg"));

                    if (jsonObj.getString("msg").equalsIgnoreCase("success")) {

                        Log.d(TAG, "Test added successfully" + jsonObj.getString("schoolid"));

                        // Stores the server id on the local school row, keyed by its local id.
                        db.updateSchoolId(jsonObj.getString("schoolid"), rowId);

                        List<BRGVisitData> brgVisitDatas;
                        // Looked up by local primary key, because these visits do not carry the
                        // server school id yet.
                        brgVisitDatas = db.getAllBRGVisits(String.valueOf(rowId), "schoolPrimaryKey");

                        if (!brgVisitDatas.isEmpty()) {
                            Log.d(TAG, "Inside schoolsToUploadOnServer : " + brgVisitDatas.size());
                            for (BRGVisitData BRGData : brgVisitDatas) {
                                Log.d(TAG, "Inside Add BRG Visit for each loop : " + brgVisitDatas.size() + "Position : " + brgVisitDatas.toString());

                                BRGVisitData brgVisitData = new BRGVisitData(BRGData.getVisitId(), BRGData.getVisitNumber(), BRGData.getIsVolunteerPresent(),
                                        BRGData.getIsDeleted(), BRGData.getSyncStatus(), BRGData.getProgramId(), BRGData.getProgramName(),
                                        jsonObj.getString("schoolid"), BRGData.getSchoolCode(), BRGData.getVisitDate(), BRGData.getVisitDuration(),
                                        BRGData.getNoOfGroupsVisited(), BRGData.getNoOfGuardiansPresent(), BRGData.getNoOfStudentsInGrpVisited(),
                                        BRGData.getNoOfStudentsPresent(), BRGData.getCreatedDate(), BRGData.getSchoolPrimaryKey());

                                // Each visit is posted before updateBRGVisitWithSchoolId runs
                                // below, so the school_id in these requests is taken directly
                                // from this response.
                                addBRGVisit(brgVisitData);
                            }
                        } else {
                            Log.d(TAG, "Inside testList is empty : " + brgVisitDatas.size());
                            statusLayout.setVisibility(View.GONE);
                        }

                        // Runs after the loop has started the visit requests, and writes the
                        // server school id into the local visit rows.
                        db.updateBRGVisitWithSchoolId(jsonObj.getString("schoolid"), rowId);

                        // The dialog is shared, so this hides it while the visit requests started
                        // above may still be running.
                        dismissProgressDialog();


                    } else if (jsonObj.getString("msg").contains("exist")) {

                        Log.d(TAG, "School already on server : " + jsonObj.getString("msg"));
                        String delims = "/";
                        String[] multipleStrings = jsonObj.getString("msg").split(delims);

                        final String addedBy = multipleStrings[0];
                        final String addedByName = multipleStrings[1];
                        final String phoneNumber = multipleStrings[2];

                        Log.d(TAG, "Inside string response in parts : " + addedBy + "\n" + addedByName + "\n" + phoneNumber);

                        // The notice stays until dismissed. Its CALL action opens the dialer
                        // prefilled with the number (ACTION_DIAL), without placing the call.
                        Snackbar.make(parentLayout, SchoolData.getSchoolCode() + " already added by " + addedByName.toUpperCase() + "(" + phoneNumber + ")", Snackbar.LENGTH_INDEFINITE)
                                .setAction("CALL", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                        startActivity(callIntent);
                                    }
                                })
                                .setActionTextColor(Color.CYAN)
                                .show();

                        // The local duplicate is removed and its upload card hidden, so the school
                        // is not offered for upload again while the notice stays on screen.
                        int deleteBoolean = db.deleteSchool(SchoolData);
                        // Logs the count that deleteSchool returned.
                        Log.d(TAG, "Deleted Schools Count : " + deleteBoolean);
                        statusLayout.setVisibility(View.GONE);
                        dismissProgressDialog();
                    } else {
                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    // Covers a missing "msg" or "schoolid", or an empty array. The user gets a
                    // toast asking to try again.
                    e.printStackTrace();
                    dismissProgressDialog();
                    Toast.makeText(getActivity(), "Unable to add school. Please try again.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);
                Log.d(TAG, "onFailure : " + statusCode + " " + responseBody);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject e) {
                super.onFailure(statusCode, headers, throwable, e);
                Log.d(TAG, "Failed to reach server." + e);
                dismissProgressDialog();
            }


        });
    }

}
