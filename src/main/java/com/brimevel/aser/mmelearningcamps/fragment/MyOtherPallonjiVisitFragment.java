/*
 * Shows the visit records stored locally for one school and program donor, and pushes pending
 * additions and deletions for that school to the server. The fragment arguments pick the school,
 * by server school id or, when that is absent, by school code. The local database then supplies
 * the visits to list and the sync counts shown in a status card. The upload button sends each
 * unsynced visit through addVisit and each visit flagged deleted through deleteVisitOnServer. Both
 * calls share one progress dialog and, on success, restart the hosting activity so the screen is
 * rebuilt from the updated database.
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
import com.brimevel.aser.mmelearningcamps.adapter.RecyclerOtherVisitAdapter;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.OtherPallonjiVisitData;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
 * Created with arguments that must include "schoolName", "id", "donor" and either "values" or
 * "value"; "schoolId" may be null, and that choice picks every database query below. It handles
 * clicks only for views that register it, which here is just the upload button.
 */
public class MyOtherPallonjiVisitFragment extends Fragment implements View.OnClickListener{
    private RecyclerView listview;
    private RecyclerOtherVisitAdapter adapter;
    private List<OtherPallonjiVisitData> data;
    /**
     * Visits handed to the adapter; which database query fills it depends on the sync counts read
     * in onCreateView.
     */
    private List<OtherPallonjiVisitData> visitsToShow;
    /**
     * Visits still waiting to be added on the server, as returned by the database for this school
     * and donor.
     */
    private List<OtherPallonjiVisitData> visitToAdd;
    /**
     * Visits whose delete flag is one; only the copy below is used by the upload loop.
     */
    private List<OtherPallonjiVisitData> visitsListWithDeleteStatus;
    private List<OtherPallonjiVisitData> visitsListWithDeleteStatusZero;
    /**
     * Snapshot taken at the end of onCreateView; the upload loop iterates this copy, so it does
     * not depend on later changes to visitsListWithDeleteStatus.
     */
    private List<OtherPallonjiVisitData> getCopyOfVisitsListWithDeleteStatus;
    private ProgressDialog pDialog;
    private String programBucket;
    private String programName;
    private String donor;
    private String schoolName;
    private String schoolId = null;
    /**
     * Local row key of the school; after onCreateView it holds the preference value, so a zero
     * argument falls back to the last stored key.
     */
    long schoolPrimaryKey;
    private int totalVisitsToshow = 0;
    DatabaseHandler db;
    public UserPreferences pref;
    private TextView school_code,school_name;
    List<OtherPallonjiVisitData> visitDataList;
    /**
     * School code shown in the header; when schoolId is null it is also the key for every database
     * query, paired with the "schoolCode" filter.
     */
    private String value;
    private String targetedStudents;
    CardView addDayLayout;
    private FloatingActionButton fabNewVisit;
    private TextView countOfVisits,btnUploadSchoolVisits;
    private CardView statusLayout,sortDayLayout;
    private RelativeLayout parentLayout;
    private SimpleTooltip tooltip;
    ImageView sortDayButton;
    boolean sortFirstTime=true;
    private static final String TAG = "MyOtherPVisitFragment";
    private String personnelType;
    private String bucketType;
    private String programId;
    /**
     * Last image file written by addVisit; each call with an image overwrites it.
     */
    public File file = null;

    /**
     * Builds the screen in a fixed order: read arguments, style the action and status bars, save
     * the school keys, inflate views, then choose which visits to list from the two sync counts.
     * getArguments() must not be null, and the host activity must be a NavigationDrawerActivity or
     * the casts fail.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The school code arrives under "values" from one caller; the fallback further down reads
        // "value" when this is null.
        value=getArguments().getString("values");
        targetedStudents=getArguments().getString("targetedStudents");
        programBucket=getArguments().getString("programbucket");
        programName=getArguments().getString("programName");
        donor = getArguments().getString("donor");

        //Setting my visit title
        ((NavigationDrawerActivity) getActivity())
                .setTitle("My Visit");
        //Setting color of the action bar background
        ((NavigationDrawerActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.green)));
        //Setting color of the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, hence the version gate; the flag lets the
            // window draw the bar's background so the color shows.
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.green));
        }

        // personnelType must be non-null, since it is compared with equals further down.
        pref=new UserPreferences(getActivity());
        personnelType = pref.getPersonnelType();
        Log.d("personnelType ",personnelType);
        schoolId = getArguments().getString("schoolId");
        schoolName = getArguments().getString("schoolName");
        schoolPrimaryKey = getArguments().getLong("id");
        programId = getArguments().getString("programId");
        bucketType = getArguments().getString("bucketType");
        Log.d(TAG,"1. School id  : "+schoolId+"\nSchool Primary key : "+schoolPrimaryKey);

        //storing school keys in preferences
        if(schoolPrimaryKey!=0){
            // Only a non-zero key is stored, so opening the screen without "id" keeps the key
            // saved by an earlier visit to it.
            pref.setSchoolPrimaryKey(schoolPrimaryKey);
        }
        if(schoolId!=null){
            pref.setSchoolId(schoolId);
        }

        // Read back from preferences, so the key passed on to the add-visit screen and used
        // elsewhere is the stored one, not the raw argument.
        schoolPrimaryKey=pref.getSchoolPrimaryKey();
        Log.d(TAG,"Pref schhol id : "+pref.getSchoolId());

        Log.d(TAG,"1. School id  : "+schoolId+"School Primary key : "+schoolPrimaryKey+" Value : "+value);
        // Second lookup under the key "value"; with both keys missing, value stays null and
        // queries run with a null code.
        if (value==null){
            value=getArguments().getString("value");
            //Setting my visit title
            ((NavigationDrawerActivity) getActivity())
                    .setTitle("My Visit");
        }

        View rootView = inflater.inflate(R.layout.fragment_my_other_pallonji_visit, container, false);
        addDayLayout=(CardView)rootView.findViewById(R.id.addDayLayout);
        parentLayout=(RelativeLayout)rootView.findViewById(R.id.parentLayout);
        db=new DatabaseHandler(getActivity());
        fabNewVisit=(FloatingActionButton)rootView.findViewById(R.id.new_visit);
        // A modal hint anchored above the add button; touching inside or outside dismisses it, and
        // it is shown further down only when the list is empty.
        tooltip=new SimpleTooltip.Builder(getActivity()).anchorView(fabNewVisit).text(" Click here to add New Visit ").textColor(Color.WHITE)
                .gravity(Gravity.TOP).dismissOnOutsideTouch(true).dismissOnInsideTouch(true).modal(true).animated(true).transparentOverlay(false).build();
        // Users of this personnel type cannot add visits, so the button is hidden and the hint is
        // never shown to them.
        if(personnelType.equals("BRG/CRL/PCC")) {
            fabNewVisit.setVisibility(View.GONE);
        }
        fabNewVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tooltip!=null)
                tooltip.dismiss();
                // Forwards the same school, program and donor arguments, so the add screen files
                // the new visit under this school.
                Fragment fragment = new AddOtherPallonjiVisitFragment();
                Bundle args = new Bundle();
                args.putString("values",value);
                args.putString("schoolName", schoolName);
                args.putString("targetedStudents",targetedStudents);
                args.putLong("id",schoolPrimaryKey);
                args.putString("schoolId",schoolId);
                args.putString("programbucket",programBucket);
                args.putString("programName", programName);
                args.putString("donor",donor);
                fragment.setArguments(args);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_fragment_container, fragment);
                // Added to the back stack so Back returns to this list.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        visitsToShow=new ArrayList<>();
        visitToAdd=new ArrayList<>();
        listview = (RecyclerView)rootView.findViewById(R.id.list_day);
        countOfVisits=(TextView)rootView.findViewById(R.id.countOfVisits);
        school_code=(TextView)rootView.findViewById(R.id.school_code);
        school_name=(TextView)rootView.findViewById(R.id.school_name);
        btnUploadSchoolVisits=(TextView)rootView.findViewById(R.id.btnUploadSchoolVisits);
        statusLayout=(CardView)rootView.findViewById(R.id.statusLayout);
        sortDayLayout=(CardView)rootView.findViewById(R.id.sortDayLayout);
        sortDayButton=(ImageView)rootView.findViewById(R.id.sortDayButton);

        school_code.setText(value);
        if(schoolId==null){
            school_name.setVisibility(View.GONE);
        }else {
            school_name.setText(schoolName);
        }

        btnUploadSchoolVisits.setOnClickListener(this);

        Log.d(TAG,"School id is : "+schoolId);
        int countOfVisitsWithDeleteStatus = 0;
        int countOfVisitsToUpload = 0;
        // Without a server school id the rows are found by school code with the "schoolCode"
        // filter; with one, by schoolId and an empty filter. Each query pair below follows this
        // same rule.
        if(schoolId==null) {
            countOfVisitsWithDeleteStatus = db.getOtherVisitsWithDeleteStatus(value, "schoolCode",donor);
            countOfVisitsToUpload = db.getOtherVisitsNeededToSyncFromServerUsingSchoolId(value, "schoolCode",donor);
            visitToAdd = db.getOtherVisitsToUploadOnServerUsingSchoolId(value, "schoolCode",donor);
        }else{
            countOfVisitsWithDeleteStatus = db.getOtherVisitsWithDeleteStatus(schoolId, "",donor);
            countOfVisitsToUpload = db.getOtherVisitsNeededToSyncFromServerUsingSchoolId(schoolId, "",donor);
            visitToAdd = db.getOtherVisitsToUploadOnServerUsingSchoolId(schoolId, "",donor);
        }

        // Sum of visits flagged deleted and visits still to upload; for example 2 deleted and 3
        // pending give 5, shown later as "5 Visit to sync".
        int totalVisitsToSync=countOfVisitsWithDeleteStatus+countOfVisitsToUpload;
        Log.d(TAG,"Days to upload on server : "+visitToAdd.size());
        Log.d(TAG,"Total days to sync : "+totalVisitsToSync);
        Log.d(TAG,"Total countOfDeletedDays : "+countOfVisitsWithDeleteStatus);
        Log.d(TAG,"Total countOfDaysToUpload : "+countOfVisitsToUpload);
        // Nothing to sync, so the full stored list is shown as is.
        if(totalVisitsToSync==0){
            Log.d(TAG,"else : "+visitsToShow.size());
            if(schoolId==null) {
                visitsToShow = db.getAllOtherVisitsUsingSchoolId(value, "schoolCode", donor);
            }else{
                visitsToShow = db.getAllOtherVisitsUsingSchoolId(schoolId, "", donor);
            }
            // An empty list prompts non-restricted users toward the add button.
            if (visitsToShow.size()==0&&!personnelType.equals("BRG/CRL/PCC")){
                tooltip.show();
            }
            if(!visitsToShow.isEmpty()) {
                totalVisitsToshow = visitsToShow.size();
                Log.d(TAG, "totalTestsToshow : " + visitsToShow.size());
                adapter = new RecyclerOtherVisitAdapter(getActivity(), visitsToShow,targetedStudents,schoolName);
                listview.setAdapter(adapter);
                listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                listview.setItemAnimator(new DefaultItemAnimator());
            }else{
                Log.d(TAG,"Inside getAllCampDays is emplty : "+visitsToShow.size());
                statusLayout.setVisibility(View.GONE);
            }
        }else{
            // Four cases follow from the two counts: both positive, only deletions, only uploads,
            // and neither. The last cannot occur here, since this branch runs only when the sum is
            // positive.
            if(countOfVisitsWithDeleteStatus>0&&countOfVisitsToUpload>0) {
                Log.d(TAG,"Inside if part Schools having deleted count is : "+countOfVisitsWithDeleteStatus);
                if(schoolId==null) {
                    visitsListWithDeleteStatusZero = db.getAllOtherVisitsWithDeleteStatusSetNotOneUsingSchoolid(value, "schoolCode",donor);
                    visitToAdd = db.getOtherVisitsToUploadOnServerUsingSchoolId(value, "schoolCode",donor);
                }else{
                    visitsListWithDeleteStatusZero = db.getAllOtherVisitsWithDeleteStatusSetNotOneUsingSchoolid(schoolId, "",donor);
                    visitToAdd = db.getOtherVisitsToUploadOnServerUsingSchoolId(schoolId, "",donor);
                }

                // With an empty list of non-deleted visits, the status card is hidden and nothing
                // is bound to the list view.
                if(!visitsListWithDeleteStatusZero.isEmpty()) {
                    // Removing then re-adding the pending visits drops duplicates (by the model's
                    // equals) and moves them to the end; for example [A, B, C] with pending [B]
                    // becomes [A, C, B].
                    visitsListWithDeleteStatusZero.removeAll(visitToAdd);
                    visitsListWithDeleteStatusZero.addAll(visitToAdd);

                    visitsToShow.addAll(visitsListWithDeleteStatusZero);

                    totalVisitsToshow = visitsToShow.size();
                    Log.d(TAG, "totalVisitsToshow : " + totalVisitsToshow);
                    Log.d(TAG, "All schools : " + visitsToShow.size());
                    adapter = new RecyclerOtherVisitAdapter(getActivity(), visitsToShow,targetedStudents,schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                }else{
                    statusLayout.setVisibility(View.GONE);
                }
            }else if(countOfVisitsWithDeleteStatus>0&&countOfVisitsToUpload==0){
                if(schoolId==null) {
                    // Only deletions are pending, so the list is just the visits whose delete flag
                    // is not one.
                    visitsToShow = db.getAllOtherVisitsWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(value),
                            "schoolCode",donor);
                }else{
                    visitsToShow = db.getAllOtherVisitsWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(schoolId),
                            "",donor);
                }

                if(!visitsToShow.isEmpty()) {
                    totalVisitsToshow = visitsToShow.size();
                    adapter = new RecyclerOtherVisitAdapter(getActivity(), visitsToShow,targetedStudents,schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                }else{
                    statusLayout.setVisibility(View.GONE);
                }
            }
            else if(countOfVisitsWithDeleteStatus==0&&countOfVisitsToUpload>0){
                // Only uploads are pending: visits already on the server come first, then those
                // waiting to go up.
                if(schoolId==null) {
                    visitToAdd = db.getOtherVisitsToUploadOnServerUsingSchoolId(value, "schoolCode",donor);
                    data = db.getOtherVisitsUploadedOnServerUsingSchoolid(value, "schoolCode",donor);
                }else{
                    visitToAdd = db.getOtherVisitsToUploadOnServerUsingSchoolId(schoolId, "",donor);
                    data = db.getOtherVisitsUploadedOnServerUsingSchoolid(schoolId, "",donor);
                }
                // Taken before the merge, so this is the sum of both sizes, for example 4 uploaded
                // plus 2 pending gives 6.
                totalVisitsToshow = data.size() + visitToAdd.size();
                if(!visitToAdd.isEmpty()) {
                    data.addAll(visitToAdd);
                    visitsToShow.addAll(data);

                    adapter = new RecyclerOtherVisitAdapter(getActivity(), visitsToShow,targetedStudents,schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                }else{
                    statusLayout.setVisibility(View.GONE);
                }
            }else {
                // Uses getAllOtherVisitsUsingSchoolid, a separate method from the
                // getAllOtherVisitsUsingSchoolId used when nothing needs syncing.
                if (schoolId == null) {
                    visitsToShow = db.getAllOtherVisitsUsingSchoolid(value, "schoolCode",donor);
                } else {
                    visitsToShow = db.getAllOtherVisitsUsingSchoolid(schoolId, "",donor);
                }

                if (!visitsToShow.isEmpty()) {
                    totalVisitsToshow = visitsToShow.size();
                    Log.d(TAG, "totalDaysToshow : " + visitsToShow.size());

                    adapter = new RecyclerOtherVisitAdapter(getActivity(), visitsToShow,targetedStudents,schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    Log.d(TAG, "Inside getAllVisits is emplty : " + visitsToShow.size());
                    statusLayout.setVisibility(View.GONE);
                }
            }
            // Same empty-list hint as in the no-sync branch, applied after whichever sync case
            // ran.
            if(visitsToShow.size()==0&&!personnelType.equals("BRG/CRL/PCC")){
                tooltip.show();
            }
        }

            // Runs after the list is built and overrides any GONE set above: the card is visible
            // exactly when something needs syncing, and both wordings use the same text.
            if(totalVisitsToSync>0){
                statusLayout.setVisibility(View.VISIBLE);
                if(totalVisitsToSync==1) {
                    countOfVisits.setText(totalVisitsToSync + " Visit to sync");
                }else if(totalVisitsToSync>1){
                    countOfVisits.setText(totalVisitsToSync + " Visit to sync");
                }
            }else {
                statusLayout.setVisibility(View.GONE);
            }

        // The deleted visits are loaded every time the view is built, whatever branch ran above,
        // so the upload button always has the current set.
        if(schoolId==null) {
            visitsListWithDeleteStatus = db.getAllOtherVisitsWithDeleteStatusSetToOneUsingSchoolid(value, "schoolCode",donor);
        }else{
            visitsListWithDeleteStatus = db.getAllOtherVisitsWithDeleteStatusSetToOneUsingSchoolid(schoolId, "",donor);
        }
        // Copy made last, after all database reads, so it reflects the state at the moment the
        // screen was built.
        getCopyOfVisitsListWithDeleteStatus = new ArrayList<>(visitsListWithDeleteStatus);

        return rootView;
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The hint is modal, so it is closed when the fragment pauses rather than left over
        // whatever screen comes next.
        if(tooltip!=null){
            tooltip.dismiss();
        }
    }

    /**
     * Only the upload button is registered with this listener in the shown code, so its branch is
     * the one that acts.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.addDayLayout){
        }
        else if(v.getId()==R.id.sortDayLayout){
            Log.d(TAG,"Sort days list : "+visitsToShow);

        }else if(v.getId()==R.id.btnUploadSchoolVisits){
            Log.d(TAG,"Inside upload all visits for school whose school id is : ");
            // The list is read again from the database at click time, not taken from visitsToShow.
            if(schoolId==null) {
                visitDataList = db.getAllOtherVisitsUsingSchoolId(value, "schoolCode", donor);
            }else{
                visitDataList = db.getAllOtherVisitsUsingSchoolId(schoolId, "", donor);
            }
            if (!visitDataList.isEmpty()) {
                Log.d(TAG,"Inside visitsToUploadOnServer : "+visitDataList.size());
                if (checkInternetConenction()) {
                    // Only rows with sync status 0 are sent; each call posts on its own and may
                    // finish in any order.
                    for(OtherPallonjiVisitData data:visitDataList){
                        if(data.getSyncStatus()==0){
                            addVisit(data.getVisitId(),data.getProgramId(),data.getProgramName(),data.getSchoolId(),
                                    data.getSchoolCode(),data.getVisitDonor(),data.getVisitDate(),data.getVisitDuration(),
                                    data.getVisitAttendance(),data.getVisitSubjectObserved(),data.getVisitTLMAvailable(),
                                    data.getVisitClassConduct(),data.getVisitChildrenEngaged(),data.getVisitRequireSupport(),
                                    data.getVisitLatitude(),data.getVisitLongitude(),data.getVisitImage(),data.getVisitComments(),
                                    data.getSchoolPrimaryKey(),data.getVisitImgUrl());
                        }else {
                            Log.d(TAG,"Days are already synced with server");
                        }
                    }
                }
                //Sync deleted visits with server
                if (checkInternetConenction()) {
                    Log.d(TAG,"Inside thread to sync deleted days with server");
                    // Deletions are sent only when the school has at least one stored visit,
                    // because this block sits inside the non-empty check; each call posts a
                    // separate request.
                    for (int i = 0; i < getCopyOfVisitsListWithDeleteStatus.size(); i++) {
                        Log.d(TAG, "Sync deleted schools to server : " + getCopyOfVisitsListWithDeleteStatus.size());
                        deleteVisitOnServer(getCopyOfVisitsListWithDeleteStatus.get(i));
                    }
                }
            }else{
                Log.d(TAG,"Inside dayslist is empty : "+visitDataList.size());
                statusLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reuses one dialog for every request, so repeated calls show the same dialog instead of
     * stacking new ones.
     */
    private void showProgressDialog(){
        // Created on first use; it cannot be cancelled by the user and closes only through
        // dismissProgressDialog.
        if(pDialog==null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }
    /**
     * Safe to call when no dialog was ever created or it is already hidden.
     */
    private void dismissProgressDialog(){
        if(pDialog!=null&&pDialog.isShowing()){
            pDialog.dismiss();
        }
    }

    //checking Internet connection
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(getActivity().getApplicationContext().CONNECTIVITY_SERVICE);

        // Check for network connections
        if (connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isConnectedOrConnecting() ) {

            return true;

        } else {
            // A false result also shows a toast, so each failed check in the upload handler shows
            // one message.
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Posts one visit to the server as an "add" action and, on success, merges the server's reply
     * into the local database. The caller passes the visit's program id as programBucket. visitId
     * is final because the response callback uses it to find the local row.
     */
    public void addVisit(final int visitId, String programBucket, String programName, String schoolId, String schoolCode,
                         String donor, String visitDate, String visitDuration, String attendance,
                         String subjectsObserved,String tlmAvailable, String classConducted,
                         String childrenEngaged, String teacherSupport,String lat,String lng,byte[] testImg,
                         String comments,long schoolPrimaryKey,String visitImgUrl){
        // Shown before the request is built; every response path below ends by dismissing it,
        // except an exception thrown outside the JSON catch.
        showProgressDialog();
        RequestParams addVisitParams=new RequestParams();
        addVisitParams.put("action","add");
        addVisitParams.put("user_id", pref.getUniqueid());
        // The local row id goes to the server as app_local_id, and server rows carry it back in
        // the same field when they are loaded.
        addVisitParams.put("app_local_id",visitId);
        addVisitParams.put("program_bucket",programBucket);
        addVisitParams.put("program_name",programName);
        addVisitParams.put("school_id",schoolId);
        addVisitParams.put("school_program_key",schoolPrimaryKey);
        addVisitParams.put("school_code",schoolCode);
        addVisitParams.put("donor",donor);
        addVisitParams.put("visit_date",visitDate);
        addVisitParams.put("duration",visitDuration);
        addVisitParams.put("total_attendance",attendance);
        addVisitParams.put("subjects_observed",subjectsObserved);
        addVisitParams.put("app_material_used",tlmAvailable);
        addVisitParams.put("class_conducted",classConducted);
        addVisitParams.put("children_engaged",childrenEngaged);
        addVisitParams.put("teacher_support",teacherSupport);
        // Latitude and longitude travel as one JSON object with keys "lat" and "long", the same
        // keys read back from server visits.
        JSONObject obj = new JSONObject();
        try {
            obj.put("lat",lat);
            obj.put("long",lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addVisitParams.put("geo_location",obj);
        // The image is attached only when bytes are stored; decoding turns them into a bitmap that
        // is then written as JPEG.
        if (testImg!=null){
            Bitmap bitmapImage = BitmapFactory.decodeByteArray(testImg, 0, testImg.length);
            Log.d("bitmapImage",bitmapImage.toString());

            try
            {
                // Written under a "saved_images" folder in external storage; mkdirs has no effect
                // when the folder already exists.
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/saved_images");
                myDir.mkdirs();
                // File names take a random number from 0 to 9999, for example Visit-427.jpg; a
                // name that already exists is deleted first, so the new image replaces it.
                Random generator = new Random();
                int n = 10000;
                n = generator.nextInt(n);
                String fname = "Visit-"+ n +".jpg";
                file = new File (myDir, fname);
                if (file.exists ())
                {
                    file.delete ();
                }

                // Quality 100 is the highest JPEG setting; the stream is closed before the file is
                // attached so all bytes are flushed to disk.
                OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();

                if (file!=null)
                {
                    // Any exception while writing jumps past this put. The catch below then
                    // attaches the image from memory instead.
                    addVisitParams.put("visit_images", file);
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
                // The same JPEG is built in memory and sent as a stream named Visit.jpg with an
                // explicit image/jpeg type.
                ByteArrayOutputStream imageBytes = new ByteArrayOutputStream();
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, imageBytes);
                addVisitParams.put("visit_images", new ByteArrayInputStream(imageBytes.toByteArray()), "Visit.jpg", "image/jpeg");
            }
        }
        addVisitParams.put("comments",comments);
        Log.d("addTesting Param",addVisitParams.toString());

        // The request runs asynchronously; the handlers below run when the server replies,
        // possibly after the fragment is gone.
        AsyncHttpService.post(Constants.OTHER_VISIT,addVisitParams,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG,"Success response: "+ response);
                try{
                    Log.d(TAG,"Unique id : "+response.getString("status"));
                    // Status is compared ignoring case here, while the "fail" check below is a
                    // case-sensitive substring test, and success is tried first.
                    if(response.getString("status").equalsIgnoreCase("success")){
                        long visitServerId = response.getLong("visit_id");
                        JSONObject jsonObjSchool = response.getJSONObject("school");
                        // Links the local visit row to the server's visit id and the school id the
                        // server assigned.
                        db.updateOtherVisitIdSchoolId(visitId,visitServerId,jsonObjSchool.getString("schoolid"));
                        JSONArray jsonVisitData = response.getJSONArray("visits");
                        // The school is added locally only when it is not yet stored for this code
                        // and this fragment's donor field, not the donor parameter.
                        if(db.checkSchoolLoadedOther(schoolCode,MyOtherPallonjiVisitFragment.this.donor)==0) {
                            SchoolData schoolData = null;
                            try {
                                schoolData = new SchoolData();
                                schoolData.setSchoolId(jsonObjSchool.getString("schoolid"));
                                schoolData.setDistrict(jsonObjSchool.getString("district"));
                                schoolData.setSchoolCode(jsonObjSchool.getString("schoolcode"));
                                schoolData.setSchoolName(jsonObjSchool.getString("school_name"));
                                schoolData.setBlock(jsonObjSchool.getString("block"));
                                schoolData.setWorkType(jsonObjSchool.getString("worktype"));
                                schoolData.setProgramType(jsonObjSchool.getString("programtype"));
                                schoolData.setTarget(jsonObjSchool.getString("target"));
                                schoolData.setCheckBox1(jsonObjSchool.getString("std1_2"));
                                schoolData.setCheckBox2(jsonObjSchool.getString("std3_5"));
                                schoolData.setCheckBox3(jsonObjSchool.getString("std6_8"));
                                schoolData.setCheckBox4(jsonObjSchool.getString("pre_school"));
                                schoolData.setEnrolment(jsonObjSchool.getString("enrolment"));
                                schoolData.setDate(jsonObjSchool.getString("date_sch"));
                                schoolData.setLatitude(jsonObjSchool.getString("lat"));
                                schoolData.setLongitude(jsonObjSchool.getString("lng"));
                                schoolData.setSchoolImgUrl(jsonObjSchool.getString("image"));
                                schoolData.setBoolSuccess((jsonObjSchool.getString("boolsuccess")));
                                schoolData.setIsDeleted("0");
                                schoolData.setBucketType(jsonObjSchool.getString("programBucket"));
                                schoolData.setProgramName(jsonObjSchool.getString("programName"));
                                schoolData.setDonorName(jsonObjSchool.getString("donor"));
                                schoolData.setSubjectType(jsonObjSchool.getString("subject"));
                                // addSchool returns the new row's key, which is then used to store
                                // the server school id on that row.
                                long checkIfSchoolLoaded = db.addSchool(schoolData);
                                db.updateSchoolId(jsonObjSchool.getString("schoolid"), checkIfSchoolLoaded);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if(jsonVisitData!=null){
                            Log.d(TAG,"Inside jsonVisitData is not null");
                            for (int i=0;i<jsonVisitData.length();i++){
                                JSONObject jsonObject = jsonVisitData.getJSONObject(i);
                                // A server visit is inserted only when no local row matches its
                                // server visit_id and this school code, so visits already stored
                                // are not duplicated.
                                if(db.checkOtherVisitLoaded(String.valueOf(jsonObject.getLong("visit_id")),schoolCode)==0){
                                    OtherPallonjiVisitData visitData=new OtherPallonjiVisitData();
                                    visitData.setVisitId(jsonObject.getInt("app_local_id"));
                                    visitData.setSchoolId(jsonObject.getString("school_id"));
                                    visitData.setSchoolPrimaryKey(jsonObject.getInt("school_primary_key"));
                                    visitData.setSchoolCode(jsonObject.getString("school_code"));
                                    visitData.setProgramId(jsonObject.getString("program_bucket"));
                                    visitData.setProgramName(jsonObject.getString("program_name"));
                                    visitData.setVisitDonor(jsonObject.getString("donor"));
                                    visitData.setVisitDate(jsonObject.getString("visit_date"));
                                    visitData.setVisitDuration(jsonObject.getString("visit_duration"));
                                    visitData.setVisitAttendance(jsonObject.getString("total_attendance"));
                                    visitData.setVisitSubjectObserved(jsonObject.getString("subjects_observed"));
                                    visitData.setVisitTLMAvailable(jsonObject.getString("app_material_used"));
                                    visitData.setVisitClassConduct(jsonObject.getString("class_conducted"));
                                    visitData.setVisitChildrenEngaged(jsonObject.getString("children_engaged"));
                                    visitData.setVisitRequireSupport(jsonObject.getString("teacher_support"));
                                    // geo_location may be JSON null on the server side, in which
                                    // case the coordinates are left unset.
                                    if(!jsonObject.isNull("geo_location")) {
                                        JSONObject jsonObjectLatLong = jsonObject.getJSONObject("geo_location");
                                        visitData.setVisitLongitude(jsonObjectLatLong.getString("long"));
                                        visitData.setVisitLatitude(jsonObjectLatLong.getString("lat"));
                                    }
                                    visitData.setVisitComments(jsonObject.getString("comments"));
                                    visitData.setVisitImgUrl(jsonObject.getString("visit_images"));
                                    visitData.setVisiterName(jsonObject.getString("user_name"));
                                    visitData.setVisitServerId(jsonObject.getLong("visit_id"));
                                    // Rows copied from the server are marked synced and not
                                    // deleted, so the upload button skips them.
                                    visitData.setSyncStatus(1);
                                    visitData.setIsDeleted(0);
                                    db.addOtherVisitFromServer(visitData);
                                }
                            }
                        }else{
                            Log.d(TAG,"Inside jsonVisitData is null");
                        }
                        dismissProgressDialog();
                        // Restarts the activity with its own intent so the list is rebuilt from
                        // the updated database; skipped once the fragment is detached, when
                        // getActivity() would be null.
                        if(isAdded()){
                            Intent refresh = getActivity().getIntent();
                            getActivity().finish(); //restart this activity
                            startActivity(refresh);
                        }
                    }else if(response.getString("status").contains("fail")){
                        // The server reports a failure with a message and the school code it
                        // checked; both are shown to the user with this fragment's donor.
                        Log.d(TAG,"Visit already on server : "+ response.getString("status"));
                        String msg = response.getString("message");
                        String schoolCode = response.getString("school_code");
                        dismissProgressDialog();
                        if(isAdded()){
                            Toast.makeText(getActivity(),msg +" for school code: "+schoolCode+" AND donor: "+MyOtherPallonjiVisitFragment.this.donor,Toast.LENGTH_LONG).show();
                        }
                    }else{
                        // Any other status only closes the dialog; nothing is written locally.
                        dismissProgressDialog();
                    }
                }catch(JSONException e){
                    // Database updates made before the failing JSON read stay in place; only the
                    // dialog is closed.
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Called when the server cannot be reached or replies with an error; local data is
                // left unchanged.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG,"Failed to reach server." + errorResponse);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Posts a "delete" action for one visit and removes the local row only after the server
     * reports success, so a failed request leaves the row flagged for the next upload.
     */
    private void deleteVisitOnServer(final OtherPallonjiVisitData visitData) {
        showProgressDialog();
        RequestParams deleteVisitParams=new RequestParams();
        deleteVisitParams.put("action", "delete");
        // The server is given both the local id and its own visit id for the row.
        deleteVisitParams.put("app_local_id",visitData.getVisitId());
        deleteVisitParams.put("visit_id",visitData.getVisitServerId());
        deleteVisitParams.put("visit_date",visitData.getVisitDate());
        deleteVisitParams.put("school_id",visitData.getSchoolId());
        deleteVisitParams.put("user_id",pref.getUniqueid());
        Log.d(TAG,"Sending delete visit params are : "+deleteVisitParams.toString());
        // Same endpoint as addVisit; the "action" parameter selects the operation.
        AsyncHttpService.post(Constants.OTHER_VISIT, deleteVisitParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG,"Success response: "+ response);
                try{
                    Log.d(TAG,"Unique id : "+response.getString("status"));
                    // The local row is deleted only after the server confirms, then the activity
                    // restarts to refresh the list.
                    if(response.getString("status").equalsIgnoreCase("Success")) {
                        db.deleteOtherVisit(visitData);
                        dismissProgressDialog();
                        if (isAdded()) {
                            Intent ir = getActivity().getIntent();
                            getActivity().finish();
                            getActivity().startActivity(ir);
                        }
                    }
                    // A separate check, not an else branch; a status that is neither "Success" nor
                    // "Fail" (ignoring case) matches neither block.
                    if(response.getString("status").equalsIgnoreCase("Fail")){
                        Log.d(TAG,response.getString("message"));
                        dismissProgressDialog();
                        if(isAdded()){
                            Toast.makeText(getActivity(),response.getString("message"),Toast.LENGTH_LONG).show();
                        }
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }

            // Used when the error body is plain text rather than JSON; it only logs and closes the
            // dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d(TAG,"onFailure : "+statusCode+" "+responseString);
                dismissProgressDialog();
            }
            // Used when the error body parses as JSON; the row stays flagged as deleted locally.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG,"Failed to reach server." + errorResponse);
                dismissProgressDialog();
            }
        });
    }
}
