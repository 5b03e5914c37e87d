/*
 * Shows the OPGC visits stored on the device for one school, reports how many visits still need
 * uploading, and sends pending additions and deletions to the server when the status card is
 * tapped. The school is keyed either by its server id or, when that id is null, by its local
 * primary key, and each database call passes the matching column name. onCreateView reads the
 * arguments, loads the counts, a snapshot of visits flagged as deleted, and the visit list, then
 * wires up the card and the add button. Without a server id, tapping the card first runs
 * sendSchoolInfoToServer, whose success callback stamps the returned id and then calls
 * addOPGCVisit and deleteVisitOnServer; otherwise the card calls those two directly. All these
 * asynchronous requests share one progress dialog, shown on tap and dismissed by their callbacks.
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
import com.brimevel.aser.mmelearningcamps.adapter.RecyclerOPGCAdapter;
import com.brimevel.aser.mmelearningcamps.model.DayData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.OPGCData;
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
 * The fragment is its own click listener, but onClick only reacts to the add-visit button; the
 * status card gets a separate anonymous listener.
 */
public class MyOpgcFrament extends Fragment implements View.OnClickListener {

    private static final String TAG = "MySchoolFragment";
    private TextView school_code;
    private TextView school_name;
    private TextView countOfVisits;
    DatabaseHandler db;
    private List<OPGCData> opgcList;
    private RecyclerOPGCAdapter adapter;
    private FloatingActionButton addVisit;
    public UserPreferences pref;
    /**
     * Server-side school id from the arguments. When it is null, every query filters on the
     * "schoolPrimaryKey" column instead, and tapping the status card registers the school before
     * any visit is uploaded.
     */
    private String schoolId=null;
    private ProgressDialog pDialog;
    private String schoolCode;
    private String schoolName;
    private List<DayData> daysListWithDeleteStatus;
    /**
     * Snapshot of the visits flagged as deleted, taken once when the view is created. Each upload
     * pass walks this list and sends one delete request per entry.
     */
    private List<OPGCData> getCopyOfBalvachanVisitsListWithDeleteStatus;
    private List<OPGCData> visitDataList;
    private TextView countOfDays;
    private int totalDays;
    private int totalDaysToshow=0;
    private List<DayData> daysListWithDeleteStatusZero;
    private List<DayData> daysToShow;

    private RelativeLayout parentLayout;
    private TextView btnUploadSchoolDays;
    private RecyclerView listview;
    private CardView sortDayLayout;
    private String targetedStudents;
    private String programBucket;
    private String programName;
    private String subject;
    private List<OPGCData> visitsListWithDeleteStatusOne;
    private String donor;
    private List<OPGCData> visitsListWithDeleteStatusZero;
    private String value;
    private CardView statusLayout;
    /**
     * Counts of unsynced visits and of deleted-but-unsent visits. Their sum decides whether the
     * status card is shown.
     */
    private int countOfOPGCVisitsToUpload,countOfDeletedOPGCVisits;
    private CardView sortVisitLayout;

    List<DayData> daysList;
    private List<DayData> allDaysToUploadAndNotDeleted;
    /**
     * Local database key of the school. After onCreateView it holds the value stored in
     * UserPreferences, not necessarily the raw argument.
     */
    long schoolPrimaryKey;
    private List<DayData> getCopyOfDaysListWithDeleteStatus;
    private List<DayData> daysToAdd;
    private List<DayData> data;
    ImageView sortDayButton;
    SimpleTooltip tooltip;
    boolean sortFirstTime = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // getArguments() is dereferenced without a check, so the fragment must be created with a
        // Bundle. The school code comes from the key "values", while the add screen later receives
        // it under "schoolCode".
        schoolCode = getArguments().getString("values");
        schoolName = getArguments().getString("schoolName");
        schoolId = getArguments().getString("schoolId");
        targetedStudents = getArguments().getString("enrolment");
        programBucket = getArguments().getString("programbucket");
        programName = getArguments().getString("programName");
        subject = getArguments().getString("subject");
        schoolPrimaryKey = getArguments().getLong("id");
        donor = getArguments().getString("donor");
        ((NavigationDrawerActivity) getActivity()).setTitle("My Visit Monitor");
        ((NavigationDrawerActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.cyan_500)));
        // The status bar colour can only be set on API 21 and later, so older devices keep only
        // the action bar tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.cyan_500));
        }
        pref = new UserPreferences(getActivity());
        // schoolId, schoolName and the id are read a second time here, and the same values are
        // assigned again.
        schoolId = getArguments().getString("schoolId");
        schoolName = getArguments().getString("schoolName");
        long idOfSchol = getArguments().getLong("id");
        schoolPrimaryKey = idOfSchol;
        // A zero id is not written to preferences, so the read-back below falls back to the key
        // saved by an earlier screen. For example, if the argument is 0 and the preferences hold
        // 42, schoolPrimaryKey becomes 42.
        if(schoolPrimaryKey!= 0) {
            pref.setSchoolPrimaryKey(idOfSchol);
        }
        // Only a non-null id is saved. The field itself is not reloaded from preferences, so a
        // null argument still sends this screen down the primary-key path.
        if (schoolId != null) {
            pref.setSchoolId(schoolId);
        }
        schoolPrimaryKey = pref.getSchoolPrimaryKey();

        // The field starts as null, so this branch runs when the fragment instance first builds
        // its view. It reads the "value" argument and replaces the "My Visit Monitor" title set
        // above. If the view is rebuilt and the argument was non-null, the earlier title stays.
        if (value == null) {
            value = getArguments().getString("value");
            ((NavigationDrawerActivity) getActivity()).setTitle("My OPGC visit");

        }
        View view = inflater.inflate(R.layout.fragment_my_opgc_frament, container, false);

        parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
        db = new DatabaseHandler(getActivity());
        addVisit = (FloatingActionButton) view.findViewById(R.id.add_day_iv);
        listview = (RecyclerView)view.findViewById(R.id.list_visit_monitor);


        addVisit.setOnClickListener(this);
        school_code = (TextView) view.findViewById(R.id.school_code);
        school_name = (TextView) view.findViewById(R.id.school_name);
        countOfVisits = (TextView) view.findViewById(R.id.countOfVisits);
        school_code.setText(schoolCode);
        school_name.setText(schoolName);
        statusLayout = (CardView)view.findViewById(R.id.statusLayout);


        // Both counts use the same key column as the visit list, so the card reflects the same
        // school rows that are displayed.
        if (schoolId == null) {
            countOfDeletedOPGCVisits = db.getAllOPGCVisitsCountWithDeleteStatusSetToOne(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
            countOfOPGCVisitsToUpload = db.getAllOPGCUnsyncDataCount(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
        } else {
            countOfDeletedOPGCVisits = db.getAllOPGCVisitsCountWithDeleteStatusSetToOne(schoolId, "schoolId");
            countOfOPGCVisitsToUpload = db.getAllOPGCUnsyncDataCount(schoolId, "schoolId");
        }
        int daysStillTobeUploaded;
        // Deleted visits still count as pending because they must be sent to the server as
        // deletions. For example, 2 deleted plus 3 unsynced shows "5 Visits Unsync".
        daysStillTobeUploaded = countOfDeletedOPGCVisits+countOfOPGCVisitsToUpload;
        if (daysStillTobeUploaded>0){
            countOfVisits.setText(daysStillTobeUploaded+" Visits Unsync");
            statusLayout.setVisibility(View.VISIBLE);

        }else {
            statusLayout.setVisibility(View.GONE);

        }


        if (schoolId == null) {
            visitsListWithDeleteStatusOne = db.getAllOPGCVisitsWithDeleteStatusSetToOne(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
        } else {
            visitsListWithDeleteStatusOne = db.getAllOPGCVisitsWithDeleteStatusSetToOne(schoolId, "schoolId");
        }
        // The snapshot copy is what the upload loops iterate. Rows deleted from the database by
        // deleteVisitOnServer do not change this list.
        getCopyOfBalvachanVisitsListWithDeleteStatus = new ArrayList<OPGCData>(visitsListWithDeleteStatusOne);

        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is not cancelable, so every branch below must end in a dismiss,
                // either directly or through a request callback.
                showProgressDialog();
                // When offline, checkInternetConenction already shows its own " Not Connected "
                // toast, so the user sees that toast as well as this one.
                if (!checkInternetConenction()) {
                    Toast.makeText(getActivity(), "No internet Connection", Toast.LENGTH_LONG).show();
                    dismissProgressDialog();
                }else {
                    // With no server id, visit rows cannot be sent yet. The school is posted
                    // first, and its success callback stamps the id and performs the visit upload.
                    if (schoolId == null) {
                        Log.d(TAG, "Add school as school id is null");
                        if (checkInternetConenction()) {
                            Log.d(TAG,"Check Internet connection is true");
                            SchoolData schoolData = db.getSchoolFromPrimaryKey(schoolPrimaryKey);
                            sendSchoolInfoToServer(schoolData);
                        }else {
                            Log.d(TAG,"Check Internet connection is false");
                        }

                    } else {
                        if (schoolId == null) {
                            visitDataList = db.getAllOPGCUnsyncData(String.valueOf(schoolPrimaryKey),"schoolPrimaryKey");
                        }else {
                            visitDataList = db.getAllOPGCUnsyncData(schoolId,"schoolId");
                        }
                        // Each visit with sync status "0" gets its own asynchronous post, and the
                        // posts run in parallel. The dialog is dismissed by the addOPGCVisit
                        // callback that finds no unsynced rows left.
                        if (!visitDataList.isEmpty()) {
                            Log.d(TAG, "Inside schoolsToUploadOnServer : " + visitDataList.size());

                            if (checkInternetConenction()) {
                                for (OPGCData visitData : visitDataList) {
                                    if (visitData.getSyncStatus().equalsIgnoreCase("0")) {
                                        addOPGCVisit(visitData);
                                    } else {
                                        Log.d(TAG, "Tests are already synced with server");
                                    }
                                }
                            }

                            // Delete requests are sent right after the adds, without waiting for
                            // them. The dialog can close from either path.
                            if (checkInternetConenction()) {
                                Log.d(TAG, "Inside thread to sync deleted Tests with server");
                                for (int i = 0; i < getCopyOfBalvachanVisitsListWithDeleteStatus.size(); i++) {
                                    Log.d(TAG, "Sync deleted schools to server : " + getCopyOfBalvachanVisitsListWithDeleteStatus.size());
                                    deleteVisitOnServer(getCopyOfBalvachanVisitsListWithDeleteStatus.get(i));
                                }
                            }
                        } else {
                            Log.d(TAG, "Inside testslist is empty : " + visitDataList.size());
                            // There are no unsynced visits and no pending deletions, so there is
                            // nothing to send. The dialog closes at once and the card is hidden.
                            if (getCopyOfBalvachanVisitsListWithDeleteStatus.isEmpty()) {
                                dismissProgressDialog();
                                statusLayout.setVisibility(View.GONE);
                            } else {
                                for (int i = 0; i < getCopyOfBalvachanVisitsListWithDeleteStatus.size(); i++) {
                                    deleteVisitOnServer(getCopyOfBalvachanVisitsListWithDeleteStatus.get(i));
                                }
                            }
                        }

                    }
                }

            }
        });


        Log.d(TAG,"School id is : "+schoolId);
        // The list uses the same id-or-primary-key choice as the counts. The adapter receives this
        // list as loaded here.
        if (schoolId == null) {
            opgcList = db.getOPGCVisitListData(String.valueOf(schoolPrimaryKey),"schoolPrimaryKey");
        }else {
            opgcList = db.getOPGCVisitListData(schoolId,"schoolId");
        }

        tooltip = new SimpleTooltip.Builder(getActivity())
                .anchorView(addVisit)
                .text(" Click here to add New Visit")
                .textColor(Color.WHITE)
                .gravity(Gravity.TOP)
                .dismissOnOutsideTouch(true)
                .dismissOnInsideTouch(true)
                .modal(true)
                .animated(true)
                .transparentOverlay(false)
                .build();
        // Both branches show the tooltip, so it appears on every view creation. onPause and the
        // add button dismiss it.
        if (opgcList.size() == 0){
            tooltip.show();
        }else {
            tooltip.show();

        }
        adapter = new RecyclerOPGCAdapter(getActivity(),opgcList);
        listview.setAdapter(adapter);
        // RecyclerView draws nothing until a layout manager is set. Here it is set after the
        // adapter, which still works because both are in place before the first layout pass.
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        listview.setItemAnimator(new DefaultItemAnimator());


        return  view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The tooltip is modal. Dismissing it on pause stops its overlay from staying attached
        // after the fragment leaves the foreground.
        if (tooltip != null){
            tooltip.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // The FAB is the only view registered with this listener, and the id check keeps any other
        // view from triggering navigation.
        if (view.getId() == R.id.add_day_iv){

            if (tooltip != null){
                tooltip.dismiss();
            }

            Log.d(TAG,"Inside on add day click : " +schoolId);
            // The add screen receives the school details under its own key names, such as
            // "schoolCode" and "programBucket", and it receives the key from preferences as
            // "schoolPrimaryKey". schoolId may be null here.
            AddOPGCFragment  fragment = new AddOPGCFragment();
            Bundle args = new Bundle();
            args.putString("enrolment",targetedStudents);
            args.putString("schoolCode",schoolCode);
            args.putString("schoolName",schoolName);
            args.putString("schoolId",schoolId);
            args.putString("programBucket",programBucket);
            args.putString("programName",programName);
            args.putString("subject",subject);
            args.putLong("schoolPrimaryKey",schoolPrimaryKey);
            args.putString("donor",donor);
            fragment.setArguments(args);

            // The replace is committed without addToBackStack, so this list is not kept on the
            // fragment back stack.
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_fragment_container, fragment);
            fragmentTransaction.commit();
        }

    }

    private void showProgressDialog() {
        // The dialog is created lazily, once per fragment instance, and reused by every upload
        // pass. Because it cannot be cancelled, only the code can close it.
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);

        }
        pDialog.show();
    }
    private void dismissProgressDialog() {
        // Calls made when the dialog was never created, or is already hidden, do nothing. This
        // lets several parallel callbacks each call dismiss.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Registers a locally created school on the server. On "success" it stores the returned school
     * id on local row rowId and stamps the OPGC rows with it, then uploads the school's pending
     * visits and deletions.
     */
    private void sendSchoolInfoToServer(final SchoolData schoolData) {

        Log.d(TAG,"Inside sendSchoolInfoToServer : "+schoolData.toString());
        // Database row of the school being registered. The success callback uses it to attach the
        // returned server id to that row and to its OPGC visits.
        final long rowId = schoolData.getID();
        Log.d(TAG,"ROW ID Inside sendSchoolInfoToServer : "+rowId);

        RequestParams params = new RequestParams();

        params.put("userid", pref.getUniqueid());
        params.put("schoolCode", schoolData.getSchoolCode());
        params.put("schoolName", schoolData.getSchoolName());
        params.put("enrolment", schoolData.getEnrolment());
        params.put("startDate", schoolData.getDate());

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
        params.put("img",schoolData.getSchoolImage());
        params.put("programBucket",schoolData.getBucketType());
        params.put("programName",schoolData.getProgramName());
        params.put("donor",schoolData.getDonorName());

        // The subject is sent only when a program name exists. "Upper Primary" (any case) sends
        // the subject type, any other name sends "0", and a null name sends no subject parameter.
        if (schoolData.getProgramName() != null){
            if (schoolData.getProgramName().equalsIgnoreCase("Upper Primary")){
                params.put("subject",schoolData.getSubjectType());
                Log.d("subject",schoolData.getSubjectType());
            }else {
                params.put("subject","0");
                Log.d("subject","0");
            }
        }


        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray serverResponse) {
                Log.d(TAG, "Success response: " + serverResponse);
                JSONObject serverData;
                try {
                    // The server reply is expected as a JSON array whose first object carries
                    // "msg". An empty array or a missing key throws JSONException, which the catch
                    // turns into a dismissed dialog.
                    serverData = (JSONObject) serverResponse.get(0);

                    Log.d(TAG,"Unique id : "+serverData.getString("msg"));
                    if (serverData.getString("msg").equalsIgnoreCase("success")) {
                        Log.d(TAG, "Day added successfully" + serverData.getString("schoolid"));
                        // The school row and its OPGC rows are stamped before the re-query. The
                        // field schoolId is still null at this point, so the re-query below
                        // filters on the local primary key.
                        db.updateSchoolId(serverData.getString("schoolid"),rowId);
                        db.updateSchoolOPGCWithSchoolId(serverData.getString("schoolid"),rowId);
                        if (schoolId == null) {
                            visitDataList = db.getAllOPGCUnsyncData(String.valueOf(schoolPrimaryKey),"schoolPrimaryKey");
                        }else {
                            visitDataList = db.getAllOPGCUnsyncData(schoolId,"schoolId");
                        }
                        if (!visitDataList.isEmpty()) {
                            Log.d(TAG, "Inside schoolsToUploadOnServer : " + visitDataList.size());

                            if (checkInternetConenction()) {
                                for (OPGCData test : visitDataList) {
                                    if (test.getSyncStatus().equalsIgnoreCase("0")) {
                                        addOPGCVisit(test);
                                    } else {
                                        Log.d(TAG, "Tests are already synced with server");
                                    }
                                }
                            }

                            if (checkInternetConenction()) {
                                Log.d(TAG, "Inside thread to sync deleted Tests with server");
                                for (int i = 0; i < getCopyOfBalvachanVisitsListWithDeleteStatus.size(); i++) {
                                    Log.d(TAG, "Sync deleted schools to server : " + getCopyOfBalvachanVisitsListWithDeleteStatus.size());
                                    deleteVisitOnServer(getCopyOfBalvachanVisitsListWithDeleteStatus.get(i));
                                }
                            }
                        } else {
                            Log.d(TAG, "Inside testslist is empty : " + visitDataList.size());
                            if (getCopyOfBalvachanVisitsListWithDeleteStatus.isEmpty()) {
                                statusLayout.setVisibility(View.GONE);
                            } else {
                                for (int i = 0; i < getCopyOfBalvachanVisitsListWithDeleteStatus.size(); i++) {
                                    deleteVisitOnServer(getCopyOfBalvachanVisitsListWithDeleteStatus.get(i));
                                }
                            }
                        }
                        // This runs right after the upload requests are fired, not after they
                        // answer. The dialog therefore closes while those posts may still be in
                        // flight.
                        dismissProgressDialog();
                    } else if (serverData.getString("msg").contains("exist")) {
                        Log.d(TAG, "School already on server : " + serverData.getString("msg"));
                        // Message reads as keyword/name/phone number
                        String stringFromServer = serverData.getString("msg");
                        String[] stringArrray = stringFromServer.split("/");
                        String existKeyword = stringArrray[0];
                        final String addedByName = stringArrray[1];
                        final String phoneNumber = stringArrray[2];
                        Log.d(TAG, "Inside string response in parts : " + existKeyword + "\n" + addedByName + "\n" + phoneNumber);
                        Snackbar snackbar = Snackbar
                                .make(parentLayout, schoolData.getSchoolCode() + " already added by " + addedByName.toUpperCase() +"("+phoneNumber+")", Snackbar.LENGTH_INDEFINITE).setAction("CALL", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // and does not place the call. No call permission is
                                        // needed for this.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                        startActivity(intent);
                                    }
                                });


                        snackbar.setActionTextColor(Color.CYAN);
                        snackbar.show();
                        // The local school row is removed and its upload card hidden, while the
                        // notice stays on screen.
                        int recordsDeleted = db.deleteSchool(schoolData);
                        Log.d(TAG, "Deleted Schools Count : " + recordsDeleted);
                        statusLayout.setVisibility(View.GONE);
                        dismissProgressDialog();


                    } else {
                        // Any other "msg" value only closes the dialog. The card stays visible, so
                        // the user can try again.
                        dismissProgressDialog();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable error) {
                // Both failure overloads close the dialog and leave the local data untouched. This
                // keeps the visits pending for another tap.
                super.onFailure(statusCode, headers, res, error);
                Log.d(TAG, "onFailure : " + statusCode + " " + res);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, e, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
            }
        });
    }
    /**
     * Returns true when an active network is connected or connecting. On every false result it
     * also shows a toast, so repeated checks in one pass can show the toast more than once.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network. The null test covers
        // that case.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Check for network connections
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
        }

        return false;
    }


    /**
     * Posts one visit with action "add". The local row id goes as "visit_id" and comes back as
     * "app_local_id", which is how the reply is matched to its row.
     */
    public void addOPGCVisit(final OPGCData visit) {

        RequestParams params = new RequestParams();
        params.put("action", "add");
        params.put("user_id", pref.getUniqueid());
        params.put("visit_id", visit.getId());
        params.put("school_id", visit.getSchoolid());
        params.put("school_program_key", visit.getSchoolPrimaryKey());
        params.put("school_code", visit.getSchoolcode());
        params.put("program_bucket", visit.getBucket());
        params.put("program_name", visit.getProgramName());
        params.put("class_group", visit.getClassGroup());
        params.put("visit_date", visit.getVisitDate());
        params.put("total_attendance", visit.getAttendance());
        params.put("donor", visit.getDonor());

        params.put("teacher_present", visit.getTeacher_present());
        params.put("app_material_used", visit.getApp_material_used());
        params.put("grouping_done", visit.getGrouping_done());
        params.put("activities_per_learning_level", visit.getActivities_per_learining_level());
        params.put("children_engaged", visit.getChildren_engaged());
        params.put("teacher_support", visit.getTeacher_support());

        Log.d( " Param",params.toString());

        AsyncHttpService.post(Constants.OPGC_VISIT, params, new JsonHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject serverResponse) {

                String serverdResInString = serverResponse.toString();
                JSONObject serverData;
                try {
                    // The reply is copied by re-parsing its text, and the copy is what gets read.
                    // A missing "status", "visit_id" or "app_local_id" throws, and the broad catch
                    // only prints the stack trace, leaving the dialog open.
                    serverData = new JSONObject(serverdResInString);

                    if (serverData.getString("status").equalsIgnoreCase("success")) {
                        String visitIdFromServer = serverData.getString("visit_id");
                        String tdIdFromServer = serverData.getString("app_local_id");
                        // The row is marked synced ("1") and given the server visit id, so it
                        // drops out of the next unsynced query.
                        db.updateOPGCSyncStatusInDB("1", visitIdFromServer,tdIdFromServer);
                        List<OPGCData> allTestDeatils;
                        if (schoolId == null){
                            allTestDeatils = db.getAllOPGCUnsyncData(String.valueOf(schoolPrimaryKey),"schoolPrimaryKey");
                        }else {
                            allTestDeatils = db.getAllOPGCUnsyncData(schoolId,"schoolId");
                        }

                        // Only the response that finds zero unsynced rows left closes the dialog
                        // and hides the card. With three parallel uploads, the last one to succeed
                        // does this. The close also requires the connectivity check to pass.
                        if (allTestDeatils.size() == 0) {
                            if(checkInternetConenction()){
                                Toast.makeText(getActivity(),"ALL visits updated",Toast.LENGTH_LONG).show();
                                dismissProgressDialog();
                                statusLayout.setVisibility(View.GONE);
                            }
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String res, Throwable error) {
                // On a failed upload, the activity is finished and restarted with its own intent,
                // which rebuilds the screen. Any exception, such as a detached fragment with a
                // null activity, is caught and printed.
                try {
                    dismissProgressDialog();
                    Intent intent = getActivity().getIntent();
                    getActivity().finish();
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, e, errorResponse);
                dismissProgressDialog();
                // This overload returns early when the fragment is detached, after the dialog
                // dismiss has already run.
                if (getActivity() == null) {
                    return;
                }
                Intent intent = getActivity().getIntent();
                getActivity().finish();
                getActivity().startActivity(intent);
            }
        });
    }

    private void deleteVisitOnServer(OPGCData visit) {

        // The delete request needs both ids: the local row id as "app_local_id" and the server's
        // OPGC id as "visit_id".
        final UserPreferences preferences = new UserPreferences(getActivity());

        Log.d(TAG, "Inside deleteVisitOnServer : " + visit);

        RequestParams params = new RequestParams();
        params.put("action","delete");
        params.put("app_local_id", visit.getId());
        params.put("visit_id", visit.getOpgc_server_id());
        params.put("visit_date", visit.getVisitDate());
        params.put("school_id", visit.getSchoolid());
        params.put("user_id", preferences.getUniqueid());
        // The final copy lets the callback delete exactly the row this request was sent for.
        final OPGCData visitToDelete =visit;


        Log.d(TAG, "Sending delete visit params are : " + params.toString());

        AsyncHttpService.post(Constants.DELETE_OPGC_VISIT, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject serverResponse) {
                Log.d(TAG, "Success response: " + serverResponse);
                try {

                    // When server response is success then delete the visit locally as well
                    Log.d(TAG, "Unique id : " + serverResponse.getString("status"));
                    // The status comparison ignores case. On success the local row is removed, and
                    // the dialog closes once no rows flagged as deleted remain for this school.
                    if (serverResponse.getString("status").equalsIgnoreCase("Success")) {
                        Log.d(TAG, "Visit deleted successfully" + serverResponse.getString("message"));
                        db.deleteOPGCVisit(visitToDelete);
                        List<OPGCData> allVisitToDeleteFromTheServer;
                        if (schoolId == null){
                            allVisitToDeleteFromTheServer = db.getAllOPGCVisitsWithDeleteStatusSetToOne(String.valueOf(schoolPrimaryKey),"schoolPrimaryKey");
                        }else {
                            allVisitToDeleteFromTheServer = db.getAllOPGCVisitsWithDeleteStatusSetToOne(schoolId,"schoolId");
                        }
                        if (allVisitToDeleteFromTheServer.size() == 0){
                            dismissProgressDialog();
                        }
                    }

                    // A "Fail" status closes the dialog and shows the server's message, and the
                    // local row stays flagged for the next pass. Any other status leaves the
                    // dialog unchanged.
                    if (serverResponse.getString("status").equalsIgnoreCase("Fail")) {
                        Log.d(TAG, serverResponse.getString("message"));
                        dismissProgressDialog();

                        Toast.makeText(getActivity(), serverResponse.getString("message"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();

                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable error) {
                // Transport failures leave the row flagged as deleted, so the next tap sends the
                // delete again.
                super.onFailure(statusCode, headers, res, error);
                Log.d("Failed: ", "" + statusCode);
                Log.d("Error : ", "" + error);
                Log.d("responseString ", "" + res);
                dismissProgressDialog();


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, e, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();

            }
        });

    }


}
