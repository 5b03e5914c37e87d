/*
 * Shows the science visits stored on the device for one school and pushes pending changes to the
 * server. The school is keyed by the server school id when the "schoolId" argument is present, and
 * by the school code otherwise; every database query here picks its column the same way.
 * onCreateView counts visits marked deleted and visits not yet uploaded, chooses which local list
 * to show from those two counts, and shows a card with their sum. The upload button sends each
 * unsynced visit through addScienceVisit and each deleted-marked visit through
 * deleteVisitOnServer. A successful reply updates the local database and restarts the host
 * activity, so the screen is rebuilt from the new rows. All requests share one progress dialog.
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
import com.brimevel.aser.mmelearningcamps.adapter.RecyclerScienceVisitAdapter;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.model.ScienceVisit;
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
 * Implements OnClickListener only for the upload text view; the add button gets its own anonymous
 * listener in onCreateView.
 */
public class MyScienceVisitFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "MyScienceVisitFragment";
    CardView addDayLayout;
    ImageView sortDayButton;
    private CardView sortDayLayout;
    private CardView statusLayout;
    /**
     * School code for this screen, read from "values" or, failing that, "value". It is the key for
     * every "schoolCode" query, and it is forwarded as "values" to the add screen.
     */
    private String value;
    private RecyclerView listview;
    private ImageView addDay;
    private TextView countOfVisits, school_code, school_name;
    private RecyclerScienceVisitAdapter adapter;
    DatabaseHandler db;
    List<ScienceVisit> visitDataList;
    private SimpleTooltip tooltip;
    public UserPreferences pref;
    private RelativeLayout parentLayout;
    private ProgressDialog pDialog;
    /**
     * List handed to the adapter. It starts empty in onCreateView and is then either replaced by a
     * query result or filled with addAll, depending on the sync branch taken.
     */
    private List<ScienceVisit> visitsToShow;
    /**
     * Copy of the deleted-marked visits, taken at the end of onCreateView. onClick walks it to
     * send one delete request per visit.
     */
    private List<ScienceVisit> getCopyOfVisitsListWithDeleteStatus;
    /**
     * Reused for two lists. In the branch where both deletions and uploads are pending it holds
     * the visits not marked deleted. At the end of onCreateView it is overwritten with the visits
     * whose delete status is set to one.
     */
    private List<ScienceVisit> visitsListWithDeleteStatusZero;
    private List<ScienceVisit> testsListWithDeleteStatusZero;
    /**
     * visitsToAdd holds visits not yet uploaded. data holds visits already on the server and is
     * only filled in the branch where uploads are pending but nothing is deleted.
     */
    private List<ScienceVisit> visitsToAdd, data;
    private TextView btnUploadSchoolVisits;
    /**
     * Null means the school has no server id here, so queries fall back to the school code and the
     * school name row is hidden.
     */
    private String schoolId = null;
    private int totalVisitsToshow = 0;
    boolean sortFirstTime = true;
    private FloatingActionButton fabNewVisit;
    private SimpleTooltip simpleTooltip;
    /**
     * personnelType comes from UserPreferences. The value "BRG/CRL/PCC" hides the add button and
     * suppresses the empty-list tooltip; equals is called on it, so it must not be null.
     */
    private String schoolName, targetedStudents, personnelType;
    /**
     * Local row key of the school, read from "id"; this class only forwards it to the add screen.
     */
    long schoolPrimaryKey;
    private String programBucket, programName, subject;

    public MyScienceVisitFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getArguments() is dereferenced without a check, so the fragment must be created with an
        // arguments bundle; a missing key just yields null.
        value = getArguments().getString("values");
        targetedStudents = getArguments().getString("targetedStudents");
        programBucket = getArguments().getString("programbucket");
        programName = getArguments().getString("programName");
        schoolName = getArguments().getString("schoolName");
        subject = getArguments().getString("subject");

        Log.d(TAG, "Total enrolment : " + targetedStudents);


        ((NavigationDrawerActivity) getActivity()).setTitle("My Science Visit");
        ((NavigationDrawerActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.green)));

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            // let the window draw the system bar background:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(this.getResources().getColor(R.color.green));
        }


        pref = new UserPreferences(getActivity());

        personnelType = pref.getPersonnelType();

        schoolId = getArguments().getString("schoolId");
        schoolPrimaryKey = getArguments().getLong("id");

        Log.d(TAG, "1. School id  : " + schoolId + "\nSchool Primary key : " + schoolPrimaryKey);
        Log.d(TAG, "1. School id  : " + schoolId + "School Primary key : " + schoolPrimaryKey + " Value : " + value);


        // Fall back to the "value" argument when no school code came in "values".
        if (value == null) {

            value = getArguments().getString("value");
              ((NavigationDrawerActivity) getActivity()).setTitle("My Science Visit");

        }


        View view = inflater.inflate(R.layout.fragment_my_science_visit, container, false);

        addDayLayout = (CardView) view.findViewById(R.id.addDayLayout);
        parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);

        db = new DatabaseHandler(getActivity());


fabNewVisit = (FloatingActionButton) view.findViewById(R.id.new_science_visit);

        // Modal hint anchored to the add button; any touch dismisses it. It is shown only when the
        // list ends up empty and the user may add visits. The add click, onPause and onStop all
        // dismiss it.
        tooltip = new SimpleTooltip.Builder(getActivity())
                .anchorView(fabNewVisit)
                .text(" Click here to add New Science Visit ")
                .textColor(Color.WHITE)
                .gravity(Gravity.TOP)
                .dismissOnOutsideTouch(true)
                .dismissOnInsideTouch(true)
                .modal(true)
                .animated(true)
                .transparentOverlay(false)
                .build();

        // Users of this personnel type cannot add visits, so the button is removed from the layout
        // entirely.
        if (personnelType.equals("BRG/CRL/PCC")) {
            fabNewVisit.setVisibility(View.GONE);
        }

        fabNewVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tooltip is modal, so it is dismissed before the transaction so that it is
                // not left over the screen that replaces this one.
                if (tooltip != null) {
                    tooltip.dismiss();
                }

                    //Here value refers to schoolcode and targetedStudents refers to Total Enrolment of the specific school
                    AddScienceVisitFragment fragment = new AddScienceVisitFragment();
                    // Forwards the whole school context under the same keys this fragment reads,
                    // so the add screen gets the same school, program and subject.
                    Bundle args = new Bundle();
                    args.putString("values", value);
                    args.putString("schoolName", schoolName);
                    args.putString("targetedStudents", targetedStudents);
                    args.putLong("id", schoolPrimaryKey);
                    args.putString("schoolId", schoolId);
                    args.putString("programbucket", programBucket);
                    args.putString("programName", programName);
                    args.putString("subject", subject);

                    fragment.setArguments(args);
                    // replace plus addToBackStack(null) lets the back button return to this list.
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_fragment_container, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();

            }
        });


        // Must start as an empty list, because the branches for pending uploads fill it with
        // addAll rather than assigning it.
        visitsToShow = new ArrayList<>();
        listview = (RecyclerView) view.findViewById(R.id.list_science_visit);

        countOfVisits = (TextView) view.findViewById(R.id.countOfScienceVisits);

        school_code = (TextView) view.findViewById(R.id.school_code);
        school_name = (TextView) view.findViewById(R.id.school_name);
        btnUploadSchoolVisits = (TextView) view.findViewById(R.id.btnUploadScienceVisits);
        statusLayout = (CardView) view.findViewById(R.id.statusLayout);


        school_code.setText(value);

        // Without a server id only the school code is shown.
        if (schoolId == null) {
            school_name.setVisibility(View.GONE);
        } else {
            school_name.setText(schoolName);
        }


        // The upload text view is routed to this fragment's onClick.
        btnUploadSchoolVisits.setOnClickListener(this);


        Log.d(TAG, "School id is : " + schoolId);
        // countOfDeletedVisits counts visits marked deleted, and countOfVisitsToUpload counts
        // visits still to be sent; visitsToAdd is the list of the latter. Their sum drives both
        // the list branch below and the sync card.
        int countOfVistsToSync = 0;
        int countOfVisitsToUpload = 0;
        int countOfDeletedVisits = 0;
        if (schoolId == null) {
            countOfDeletedVisits = db.getScienceVisitsWithDeleteStatus(value, "schoolCode");
            countOfVisitsToUpload = db.getScienceVisitsNeededToSyncFromServer(value, "schoolCode");
            visitsToAdd = db.getScienceVisitsToUploadOnServer(value, "schoolCode");
        } else {
            countOfDeletedVisits = db.getScienceVisitsWithDeleteStatus(schoolId, "schoolId");
            countOfVisitsToUpload = db.getScienceVisitsNeededToSyncFromServer(schoolId, "schoolId");
            visitsToAdd = db.getScienceVisitsToUploadOnServer(schoolId, "schoolId");
        }

        // Example: 2 visits marked deleted and 3 not uploaded give 5. The branch with both counts
        // above zero is taken, and the card later reads "5 Science Visit to sync".
        countOfVistsToSync = countOfDeletedVisits + countOfVisitsToUpload;
        Log.d(TAG, "Visits to upload on server : " + visitsToAdd.size());
        Log.d(TAG, "Total Visits to sync : " + countOfVistsToSync);
        Log.d(TAG, "Total countOfDeletedVisits : " + countOfDeletedVisits);
        Log.d(TAG, "Total countOfVisitsToUpload : " + countOfVisitsToUpload);

        // Nothing is pending, so every stored visit for the school is shown as is.
        if (countOfVistsToSync == 0) {

            if (schoolId == null) {
                // The logged size is that of the initial empty list, because the query result is
                // assigned on the next line.
                Log.d(TAG, "else : " + visitsToShow.size());
                visitsToShow = db.getAllScienceVisits(value, "schoolCode");
            } else {
                Log.d(TAG, "else : " + visitsToShow.size());
                visitsToShow = db.getAllScienceVisits(schoolId, "schoolId");
            }
            // When the list is empty and the user is allowed to add visits, the hint pointing at
            // the add button is shown.
            if (visitsToShow.size() == 0) {
                if (!(personnelType.equals("BRG/CRL/PCC"))) {
                    tooltip.show();
                }
           }

            // The adapter is only created for a non-empty list. Otherwise the RecyclerView gets no
            // adapter and the sync card is hidden.
            if (!visitsToShow.isEmpty()) {
                totalVisitsToshow = visitsToShow.size();
                Log.d(TAG, "totalTestsToshow : " + visitsToShow.size());

                adapter = new RecyclerScienceVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                listview.setAdapter(adapter);
                listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                listview.setItemAnimator(new DefaultItemAnimator());

            } else {
                Log.d(TAG, "Inside getAllCampDays is emplty : " + visitsToShow.size());
                statusLayout.setVisibility(View.GONE);
            }

        } else {

            // Deletions and uploads are both pending. The screen shows the visits not marked
            // deleted, with the not-yet-uploaded ones moved to the end.
            if (countOfDeletedVisits > 0 && countOfVisitsToUpload > 0) {
                Log.d(TAG, "Inside if part Science Visit having deleted count is : " + countOfDeletedVisits);
                if (schoolId == null) {
                    visitsListWithDeleteStatusZero = db.getAllScienceVisitsWithDeleteStatusSetNotOne(value, "schoolCode");
                    visitsToAdd = db.getScienceVisitsToUploadOnServer(value, "schoolCode");
                } else {

                    visitsListWithDeleteStatusZero = db.getAllScienceVisitsWithDeleteStatusSetNotOne(schoolId, "schoolId");
                    visitsToAdd = db.getScienceVisitsToUploadOnServer(schoolId, "schoolId");
                }
                Log.d(TAG, "visitsListWithDeleteStatusZero : " + visitsListWithDeleteStatusZero.size());
                Log.d(TAG, "visitsToAdd : " + visitsToAdd.size());



                    // removeAll followed by addAll moves each unsynced visit to the tail so it
                    // appears once; the matching relies on ScienceVisit.equals. Example:
                    // not-deleted [A, B, C] with unsynced [B] becomes [A, C], then [A, C, B],
                    // which is added to the empty visitsToShow.
                    if (!visitsListWithDeleteStatusZero.isEmpty()) {
                        visitsListWithDeleteStatusZero.removeAll(visitsToAdd);
                        visitsListWithDeleteStatusZero.addAll(visitsToAdd);
                        visitsToShow.addAll(visitsListWithDeleteStatusZero);
                        totalVisitsToshow = visitsToShow.size();
                        Log.d(TAG, "totalTestsToshow : " + totalVisitsToshow);
                        Log.d(TAG, "All schools : " + visitsToShow.size());

                        adapter = new RecyclerScienceVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                        listview.setAdapter(adapter);
                        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                        listview.setItemAnimator(new DefaultItemAnimator());

                    } else {
                        statusLayout.setVisibility(View.GONE);
                    }


            } else if (countOfDeletedVisits > 0 && countOfVisitsToUpload == 0) {

                Log.d(TAG, "Inside countOfDeletedVisits > 0 && countOfVisitsToUpload == 0 : " + countOfDeletedVisits);
                if (schoolId == null) {
                    visitsToShow = db.getAllScienceVisitsWithDeleteStatusSetNotOne(value, "schoolCode");
                } else {

                    visitsToShow = db.getAllScienceVisitsWithDeleteStatusSetNotOne(String.valueOf(schoolId), "schoolId");
                }

                Log.d(TAG, "All schools : " + visitsToShow.size());

                if (!visitsToShow.isEmpty()) {
                    totalVisitsToshow = visitsToShow.size();
                    Log.d(TAG, "testsToShow : " + visitsToShow.size());

                    adapter = new RecyclerScienceVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());

                } else {
                    statusLayout.setVisibility(View.GONE);
                }

            } else if (countOfDeletedVisits == 0 && countOfVisitsToUpload > 0) {

                Log.d(TAG, "Inside countOfDeletedVisits == 0 && countOfVisitsToUpload > 0 : " + countOfVisitsToUpload);




                if (schoolId == null) {
                    visitsToAdd = db.getScienceVisitsToUploadOnServer(value, "schoolCode");
                    data = db.getScienceVisitsUploadedOnServer(value, "schoolCode");

                } else {
                    visitsToAdd = db.getScienceVisitsToUploadOnServer(schoolId, "schoolId");
                    data = db.getScienceVisitsUploadedOnServer(schoolId, "schoolId");

                }

                Log.d(TAG, "testsToAdd: " + visitsToAdd.size());
                Log.d(TAG, "getTestsUploadedOnServerUsingSchoolid: " + data);
                Log.d(TAG, "data: " + data.size());

                // Counted before the merge. For example, 4 uploaded and 2 unsynced give 6, the
                // size the merged list will have.
                totalVisitsToshow = data.size() + visitsToAdd.size();


                // data.addAll appends the unsynced visits after the uploaded ones, and the
                // combined list is then copied into visitsToShow.
                if (!visitsToAdd.isEmpty()) {
                    data.addAll(visitsToAdd);
                    Log.d(TAG, "data: " + data.toString());
                    visitsToShow.addAll(data);
                    Log.d(TAG, "totalTestsToshow : " + totalVisitsToshow);


                    adapter = new RecyclerScienceVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {
                    statusLayout.setVisibility(View.GONE);
                }
            } else {

                // Any other count combination falls back to the full stored list, as in the
                // nothing-pending case.
                if (schoolId == null) {
                    visitsToShow = db.getAllScienceVisits(value, "schoolCode");
                } else {
                    visitsToShow = db.getAllScienceVisits(schoolId, "schoolId");

                }
                if (!visitsToShow.isEmpty()) {
                    totalVisitsToshow = visitsToShow.size();
                    Log.d(TAG, "testsToShow : " + visitsToShow.size());

                    adapter = new RecyclerScienceVisitAdapter(getActivity(), visitsToShow, targetedStudents, schoolName);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());

                } else {
                    Log.d(TAG, "Inside getAllTests is emplty : " + visitsToShow.size());
                    statusLayout.setVisibility(View.GONE);
                }

            }
            // The same empty-list hint as in the nothing-pending case, checked after whichever
            // branch ran.
            if (visitsToShow.size() == 0 ) {
                if (!(personnelType.equals("BRG/CRL/PCC"))) {
                    tooltip.show();
                }
            }


        }


        // The card with the pending count and the upload button appears only when something is
        // waiting to sync.
        if (countOfVistsToSync > 0) {
            statusLayout.setVisibility(View.VISIBLE);

            if (countOfVistsToSync == 1) {
                countOfVisits.setText(countOfVistsToSync + " Science Visit to sync");
            } else if (countOfVistsToSync > 1) {
                countOfVisits.setText(countOfVistsToSync + " Science Visit to sync");
            }

            Log.d(TAG, "Inside testsToUploadOnServer : " + countOfVistsToSync);
        } else {
            Log.d(TAG, "Inside testsToUploadOnServer is empty : " + countOfVistsToSync);
            statusLayout.setVisibility(View.GONE);
        }

        // Loads the visits marked deleted for this school; onClick later sends one delete request
        // for each of them.
        if (schoolId == null) {
            visitsListWithDeleteStatusZero = db.getAllScienceVisitsWithDeleteStatusSetToOne(value, "schoolCode");
        } else {
            visitsListWithDeleteStatusZero = db.getAllScienceVisitsWithDeleteStatusSetToOne(schoolId, "schoolId");
        }

        // A separate copy, so onClick iterates this fixed list even if the field is reassigned.
        getCopyOfVisitsListWithDeleteStatus = new ArrayList<>(visitsListWithDeleteStatusZero);


        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Uploads every visit with sync status 0, then asks the server to delete every visit in the
     * deleted-marked snapshot. The requests run concurrently, and each success restarts the host
     * activity.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnUploadScienceVisits) {

            Log.d(TAG, "Inside upload all days for school whose school id is : ");

            if (schoolId == null) {
                // Reads every stored visit for the school, whatever its status; the loop below
                // filters them by sync status.
                visitDataList = db.getAllScienceVisits(value, "schoolCode");

            } else {
                visitDataList = db.getAllScienceVisits(schoolId, "schoolId");
            }

            // With no stored visits at all, neither uploads nor deletes are sent and the card is
            // hidden.
            if (!visitDataList.isEmpty()) {


                Log.d(TAG, "Inside schoolsToUploadOnServer : " + visitDataList.size());
                // When offline, the check shows a "Not Connected" toast and the loop is skipped.
                // The second check below can show the toast again.
                if (checkInternetConenction()) {
                    for (ScienceVisit cn : visitDataList) {

                        // Status 0 marks a visit never sent; any other status is only logged.
                        if (cn.getSyncStatus() == 0) {

                            // Passes a field-by-field copy built with ScienceVisit's full
                            // constructor, and each call starts its own request. With several
                            // visits, the first successful reply restarts the activity; later
                            // replies skip the restart once isAdded() is false.
                            addScienceVisit(new ScienceVisit(cn.getVisitId(),
                                    cn.getVisitNumber(),
                                    cn.getIsDeleted(),
                                    cn.getSyncStatus(),
                                    cn.getProgramId(),
                                    cn.getProgramName(),
                                    cn.getSchoolId(),
                                    cn.getSchoolCode(),
                                    cn.getVisitDate(),
                                    cn.getVisitDuration(),
                                    cn.getVisitDay(),
                                    cn.getHeadCount(),
                                    cn.getModelDisplayed(),
                                    cn.getModelUsed(),
                                    cn.getMindMapping(),
                                    cn.getMindMappingIfYes(),
                                    cn.getDiscussionOnTopic(),
                                    cn.getDiscussionOnTopicIfYes(),
                                    cn.getModelMaking(),
                                    cn.getModelMakingIfYes(),
                                    cn.getObservation(),
                                    cn.getObservationIfYes(),
                                    cn.getPresentation(),
                                    cn.getPresentationIfYes(),
                                    cn.getRolePlay(),
                                    cn.getRolePlayIfYes(),
                                    cn.getReadingMaterial(),
                                    cn.getReadingMaterialIfYes(),
                                    cn.getDrawing(),
                                    cn.getDrawingIfYes(),
                                    cn.getNotebooksChecked(),
                                    cn.getNotebooksMaintained(),
                                    cn.getGovtTeacherResponse(),
                                    cn.getCreatedDate(),
                                    cn.getSchoolPrimaryKey(),
                                    cn.getVisitServerId(),
                                    cn.getVisiterName()));


                        } else {
                            Log.d(TAG, "Tests are already synced with server");
                        }

                    }
                }
                if (checkInternetConenction()) {
                    Log.d(TAG, "Inside thread to sync deleted Tests with server");
                    // One delete request per deleted-marked visit, sent without waiting for the
                    // upload requests above to finish.
                    for (int i = 0; i < getCopyOfVisitsListWithDeleteStatus.size(); i++) {

                        Log.d(TAG, "Sync deleted schools to server : " + getCopyOfVisitsListWithDeleteStatus.size());
                        deleteVisitOnServer(getCopyOfVisitsListWithDeleteStatus.get(i));
                    }
                }
            } else {
                Log.d(TAG, "Inside testslist is empty : " + visitDataList.size());
                statusLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here and in onStop keeps the modal tooltip from outliving the visible
        // fragment.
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
     * One dialog is created lazily and reused by every request, and the user cannot cancel it.
     * Because concurrent requests share it, the first one to finish dismisses it for all of them.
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
        // The guard makes this harmless when no request has shown the dialog or it is already
        // dismissed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Returns true when the active network is connected or connecting, so a network still coming
     * up counts as online. With no active network it shows a toast and returns false.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (isConnected) {
            return true;
        } else {

            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();

        }
        return false;
    }

    /**
     * Posts a school record to the add-school endpoint. On a "success" reply it stores the server
     * school id on the local row, uploads every visit whose schoolPrimaryKey is that row id, then
     * writes the school id into those visit rows. On a reply containing "exist" it shows who
     * already added the school and deletes the local row.
     */
    private void sendSchoolInfoToServer(final SchoolData school) {
        showProgressDialog();

        Log.d(TAG, "Inside sendSchoolInfoToServer : " + school.toString());

        // Local row id of the school, kept final because the callback uses it to find and update
        // the school and its visits.
        final long rowId = school.getID();
        Log.d(TAG, "ROW ID Inside sendSchoolInfoToServer : " + rowId);
        RequestParams params = new RequestParams();


        params.put("userid", pref.getUniqueid());

        params.put("schoolCode", school.getSchoolCode());

        params.put("schoolName", school.getSchoolName());

        params.put("enrolment", school.getEnrolment());

        params.put("startDate", school.getDate());

        params.put("block", school.getBlock());

        params.put("worktype", school.getWorkType());

        params.put("programtype", school.getProgramType());

        params.put("target", school.getTarget());

        params.put("longitude", school.getLongitude());

        params.put("latitude", school.getLatitude());

        params.put("std1_2", school.getCheckBox1());

        params.put("std3_5", school.getCheckBox2());

        params.put("std6_8", school.getCheckBox3());

        params.put("pre_school", school.getCheckBox4());

        params.put("district", school.getDistrict());

        params.put("boolSuccess", school.getBoolSuccess());

        params.put("state", pref.getState());

        // The school image is sent only when one is present.
        if (school.getSchoolImage() != null) {
            params.put("img", school.getSchoolImage());
        }
        params.put("programBucket", school.getBucketType());

        params.put("programName", school.getProgramName());
        params.put("donor", school.getDonorName());

        // subject is sent only when a program name exists. "Upper Primary", compared ignoring
        // case, sends the school's subject type, and any other name sends "0"; a null program name
        // sends no subject key at all.
        if (school.getProgramName() != null) {
            if (school.getProgramName().equalsIgnoreCase("Upper Primary")){
                params.put("subject", school.getSubjectType());
                Log.d("subject",school.getSubjectType() );
            }else {
                params.put("subject","0");
                Log.d("subject","0" );

            }
        }


        Log.d("params", params.toString());
        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

                Log.d(TAG, "Success response: " + response);

                try {

                    // The reply is a JSON array whose first object carries "msg" and, on success,
                    // "schoolid". An empty array or a missing key throws JSONException, which is
                    // caught below.
                    JSONObject lObj = (JSONObject) response.get(0);

                    Log.d(TAG, "Unique id : " + lObj.getString("msg"));

                    if (lObj.getString("msg").equalsIgnoreCase("success")) {
                        Log.d(TAG, "Test added successfully" + lObj.getString("schoolid"));


                        db.updateSchoolId(lObj.getString("schoolid"), rowId);

                        // Visits are looked up by the local school row id under
                        // "schoolPrimaryKey", and each one found is uploaded without checking its
                        // sync status.
                        List<ScienceVisit> testList = db.getAllScienceVisits(String.valueOf(rowId), "schoolPrimaryKey");

                        if (!testList.isEmpty()) {

                            Log.d(TAG, "Inside schoolsToUploadOnServer : " + testList.size());
                            for (ScienceVisit cn : testList) {

                                Log.d(TAG, "Inside Add Science Visit for each loop : " + testList.size() + "Position : " + testList.toString());

                                addScienceVisit(new ScienceVisit(cn.getVisitId(),
                                        cn.getVisitNumber(),
                                        cn.getIsDeleted(),
                                        cn.getSyncStatus(),
                                        cn.getProgramId(),
                                        cn.getProgramName(),
                                        cn.getSchoolId(),
                                        cn.getSchoolCode(),
                                        cn.getVisitDate(),
                                        cn.getVisitDuration(),
                                        cn.getVisitDay(),
                                        cn.getHeadCount(),
                                        cn.getModelDisplayed(),
                                        cn.getModelUsed(),
                                        cn.getMindMapping(),
                                        cn.getMindMappingIfYes(),
                                        cn.getDiscussionOnTopic(),
                                        cn.getDiscussionOnTopicIfYes(),
                                        cn.getModelMaking(),
                                        cn.getModelMakingIfYes(),
                                        cn.getObservation(),
                                        cn.getObservationIfYes(),
                                        cn.getPresentation(),
                                        cn.getPresentationIfYes(),
                                        cn.getRolePlay(),
                                        cn.getRolePlayIfYes(),
                                        cn.getReadingMaterial(),
                                        cn.getReadingMaterialIfYes(),
                                        cn.getDrawing(),
                                        cn.getDrawingIfYes(),
                                        cn.getNotebooksChecked(),
                                        cn.getNotebooksMaintained(),
                                        cn.getGovtTeacherResponse(),
                                        cn.getCreatedDate(),
                                        cn.getSchoolPrimaryKey(),
                                        cn.getVisitServerId(),
                                        cn.getVisiterName()));
                            }

                        } else {
                            Log.d(TAG, "Inside testList is empty : " + testList.size());
                            statusLayout.setVisibility(View.GONE);

                        }




                        // Runs after the upload requests above were built, so those requests carry
                        // each visit's school id as it was read before this update.
                        db.updateScienceVisitWithSchoolId(lObj.getString("schoolid"), rowId);



                        dismissProgressDialog();

                    } else if (lObj.getString("msg").contains("exist")) {

                        Log.d(TAG, "School already on server : " + lObj.getString("msg"));
                        String stringResponse = lObj.getString("msg");
                        // Message format: "<message>/<user name>/<phone number>"
                        String[] parts = stringResponse.split("/");

                        // The message must split into at least three parts. Fewer parts make
                        // parts[1] or parts[2] throw ArrayIndexOutOfBoundsException, which the
                        // JSONException catch does not handle.
                        final String part1 = parts[0];
                        String part2 = parts[1];
                        final String part3 = parts[2];

                        Log.d(TAG, "Inside string response in parts : " + part1 + "\n" + part2 + "\n" + part3);

                        // The snackbar stays until it is dismissed. Its CALL action opens the
                        // dialer with the third part as the number, without placing the call.
                        Snackbar.make(parentLayout, school.getSchoolCode() + " already added by " + part2.toUpperCase() + "(" + part3 + ")", Snackbar.LENGTH_INDEFINITE).setAction("CALL", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + part3));
                                startActivity(phoneIntent);
                            }
                        }).setActionTextColor(Color.CYAN).show();

                        // The local school row is removed and its upload card hidden, while the
                        // notice stays on screen.
                        int number = db.deleteSchool(school);
                        Log.d(TAG, "Deleted Schools Count : " + number);

                        statusLayout.setVisibility(View.GONE);
                        dismissProgressDialog();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
            }
        });
    }

    /**
     * Posts one visit with action "add". On a "success" status it stores the server visit id and
     * school id on the local row, inserts the school locally if it is absent, stores any returned
     * server visits not yet present, then restarts the host activity. On "Fail" it shows the
     * server's message.
     */
    public void addScienceVisit(final ScienceVisit visitData) {
        showProgressDialog();

        RequestParams params = new RequestParams();
        params.put("action", "add");
        params.put("user_id", pref.getUniqueid());
        // Device row id of the visit. Rows inserted below from the reply take their visit id from
        // the returned "app_local_id".
        params.put("app_local_id", visitData.getVisitId());
        params.put("program_bucket", visitData.getProgramId());
        params.put("program_name", visitData.getProgramName());
        params.put("school_id", visitData.getSchoolId());
        params.put("school_code", visitData.getSchoolCode());
        params.put("school_program_key", visitData.getSchoolPrimaryKey());
        params.put("visit_date", visitData.getVisitDate());
        params.put("visit_camp_day", visitData.getVisitDay());

        params.put("duration", visitData.getVisitDuration());

        params.put("head_count", visitData.getHeadCount());


        params.put("model_displayed", visitData.getModelDisplayed());
        params.put("model_used", visitData.getModelUsed());

        // Both objects share the same eight activity keys. activity_code carries each activity's
        // value from its plain getter, and activity_mode carries the value from the matching IfYes
        // getter. A failure while filling them is only printed, and whatever entries were put are
        // still sent.
        JSONObject jsonActivityCode = new JSONObject();
        JSONObject jsonActivityMode = new JSONObject();
        try {
            jsonActivityCode.put("mind_mapping", visitData.getMindMapping());
            jsonActivityCode.put("discussion_on_topic", visitData.getDiscussionOnTopic());
            jsonActivityCode.put("model_making", visitData.getModelMaking());
            jsonActivityCode.put("observation", visitData.getObservation());
            jsonActivityCode.put("presentation", visitData.getPresentation());
            jsonActivityCode.put("role_play", visitData.getRolePlay());
            jsonActivityCode.put("reading_material", visitData.getReadingMaterial());
            jsonActivityCode.put("drawing", visitData.getDrawing());

            jsonActivityMode.put("mind_mapping", visitData.getMindMappingIfYes());
            jsonActivityMode.put("discussion_on_topic", visitData.getDiscussionOnTopicIfYes());
            jsonActivityMode.put("model_making", visitData.getModelMakingIfYes());
            jsonActivityMode.put("observation", visitData.getObservationIfYes());
            jsonActivityMode.put("presentation", visitData.getPresentationIfYes());
            jsonActivityMode.put("role_play", visitData.getRolePlayIfYes());
            jsonActivityMode.put("reading_material", visitData.getReadingMaterialIfYes());
            jsonActivityMode.put("drawing", visitData.getDrawingIfYes());

        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("activity_code", jsonActivityCode);
        params.put("activity_mode", jsonActivityMode);

        params.put("notebooks_checked", visitData.getNotebooksChecked());
        params.put("notebooks_checked", visitData.getNotebooksChecked());
        params.put("notebooks_maintained", visitData.getNotebooksMaintained());
        params.put("govt_teacher_response", visitData.getGovtTeacherResponse());

        Log.d("addScienceVisit Param", params.toString());

        AsyncHttpService.post(Constants.ADD_NEW_SCIENCE_VISIT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, final Header[] headers, final JSONObject response) {
                Log.d(TAG, "Success response: " + response);

                Log.d(TAG, "At create customer success response:header " + headers);

                try {


                    Log.d(TAG, "Unique id : " + response.getString("status"));

                    if (response.getString("status").equalsIgnoreCase("success")) {

                        // Links the local visit to its server id and to the server's school id in
                        // the visit table.
                        long localVisitId = visitData.getVisitId();
                        long visitId = response.getLong("visit_id");

//                        Getting all data for schoolId s.
                        JSONObject jsonSchool = response.getJSONObject("school");
//                        update SchoolId in VisitTable
                        db.updateScienceVisitIdSchoolId(localVisitId, visitId,jsonSchool.getString("schoolid"));

                        // getJSONArray throws when "visits" is absent. Control then goes to the
                        // outer catch, which dismisses the dialog and skips the restart.
                        JSONArray jsonVisitData = response.getJSONArray("visits");

                        // Add the school locally if it is not loaded yet
                       int schoolincheck =  db.checkSchoolLoaded(visitData.getSchoolCode(), subject);
                        // 0 means no local school exists with this code and the screen's subject,
                        // so the school object from the reply is stored. Any missing key throws
                        // inside the inner try; the school is then skipped and the visits are
                        // still processed.
                        if (schoolincheck == 0) {

//                          Inserting School
                            try {

                                SchoolData school = new SchoolData();

                                school.setSchoolId(jsonSchool.getString("schoolid"));
                                school.setDistrict(jsonSchool.getString("district"));
                                school.setSchoolCode(jsonSchool.getString("schoolcode"));
                                school.setSchoolName(jsonSchool.getString("school_name"));
                                school.setBlock(jsonSchool.getString("block"));
                                school.setWorkType(jsonSchool.getString("worktype"));
                                school.setProgramType(jsonSchool.getString("programtype"));
                                school.setTarget(jsonSchool.getString("target"));
                                school.setCheckBox1(jsonSchool.getString("std1_2"));
                                school.setCheckBox2(jsonSchool.getString("std3_5"));
                                school.setCheckBox3(jsonSchool.getString("std6_8"));
                                school.setCheckBox4(jsonSchool.getString("pre_school"));
                                school.setEnrolment(jsonSchool.getString("enrolment"));
                                school.setDate(jsonSchool.getString("date_sch"));
                                school.setLatitude(jsonSchool.getString("lat"));
                                school.setLongitude(jsonSchool.getString("lng"));
                                school.setSchoolImgUrl(jsonSchool.getString("image"));
                                school.setBoolSuccess(jsonSchool.getString("boolsuccess"));
                                school.setIsDeleted("0");
                                school.setBucketType(jsonSchool.getString("programBucket"));
                                school.setProgramName(jsonSchool.getString("programName"));
                                school.setDonorName(jsonSchool.getString("donor"));
                                school.setSubjectType(jsonSchool.getString("subject"));


                                // addSchool returns the new row id, and updateSchoolId uses it to
                                // attach the server school id to that row.
                                long inserted = db.addSchool(school);
                                db.updateSchoolId(jsonSchool.getString("schoolid"), inserted);
                            } catch (Exception w) {
                                w.printStackTrace();
                            }
                        }

                        if (jsonVisitData != null) {
                            Log.d(TAG, "Inside jsonVisitData is not null");

                            for (int i = 0; i < jsonVisitData.length(); i++) {
                                JSONObject jsonObject = jsonVisitData.getJSONObject(i);


                                // A returned visit is inserted only when no local row has its
                                // server visit id for this school code, so repeated replies do not
                                // create duplicates.
                                if (db.checkScienceVisitLoaded(String.valueOf(jsonObject.getLong("visit_id")), visitData.getSchoolCode()) == 0) {

                                    ScienceVisit visit = new ScienceVisit();

                                    visit.setVisitId(jsonObject.getInt("app_local_id"));
                                    visit.setVisiterName(jsonObject.getString("user_name"));
                                    visit.setSchoolId(jsonObject.getString("school_id"));
                                    visit.setSchoolPrimaryKey(jsonObject.getInt("school_primary_key"));
                                    visit.setSchoolCode(jsonObject.getString("school_code"));
                                    visit.setProgramId(jsonObject.getString("program_bucket"));
                                    visit.setProgramName(jsonObject.getString("program_name"));
                                    visit.setVisitDate(jsonObject.getString("visit_date"));
                                    visit.setHeadCount(jsonObject.getString("head_count"));
                                    visit.setVisitDuration(jsonObject.getString("duration"));
                                    visit.setVisitDay(jsonObject.getString("visit_camp_day"));

                                    visit.setModelDisplayed(jsonObject.getString("model_displayed"));
                                    visit.setModelUsed(jsonObject.getString("model_used"));

                                    try {

                                        // activity_code arrives as a JSON string and is parsed
                                        // again. A parse failure leaves these eight fields unset,
                                        // but the visit is still stored.
                                        JSONObject custObj = new JSONObject(jsonObject.getString("activity_code"));
                                        visit.setMindMapping(custObj.getString("mind_mapping"));
                                        visit.setDiscussionOnTopic(custObj.getString("discussion_on_topic"));
                                        visit.setModelMaking(custObj.getString("model_making"));
                                        visit.setObservation(custObj.getString("observation"));
                                        visit.setPresentation(custObj.getString("presentation"));
                                        visit.setRolePlay(custObj.getString("role_play"));
                                        visit.setReadingMaterial(custObj.getString("reading_material"));
                                        visit.setDrawing(custObj.getString("drawing"));

                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }

                                    try {

                                        JSONObject custObj = new JSONObject(jsonObject.getString("activity_mode"));
                                        visit.setMindMappingIfYes(custObj.getString("mind_mapping"));
                                        visit.setDiscussionOnTopicIfYes(custObj.getString("discussion_on_topic"));
                                        visit.setModelMakingIfYes(custObj.getString("model_making"));
                                        visit.setObservationIfYes(custObj.getString("observation"));
                                        visit.setPresentationIfYes(custObj.getString("presentation"));
                                        visit.setRolePlayIfYes(custObj.getString("role_play"));
                                        visit.setReadingMaterialIfYes(custObj.getString("reading_material"));
                                        visit.setDrawingIfYes(custObj.getString("drawing"));

                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }


                                    visit.setNotebooksChecked(jsonObject.getString("notebooks_checked"));
                                    visit.setNotebooksMaintained(jsonObject.getString("notebooks_maintained"));
                                    visit.setGovtTeacherResponse(jsonObject.getString("govt_teacher_response"));

                                    visit.setVisitServerId(jsonObject.getLong("visit_id"));
                                    // Rows taken from the server are stored as already synced and
                                    // not deleted, so the next upload pass does not resend them.
                                    visit.setSyncStatus(1);
                                    visit.setIsDeleted(0);

                                    db.addScienceVisit(visit);
                                }
                            }
                        } else {

                            Log.d(TAG, "Inside jsonVisitData is null");
                        }

                        dismissProgressDialog();
                        // Restarting the activity with its own intent rebuilds this screen from
                        // the updated database. isAdded() skips the restart once the fragment is
                        // detached.
                        if (isAdded()) {
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            startActivity(intent);
                        }
                    }

                    // A "Fail" status shows the server's message as a toast and hides the dialog.
                    if (response.getString("status").equalsIgnoreCase("Fail")) {


                        Log.d(TAG, response.getString("message"));
                        dismissProgressDialog();
                        Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }


            }

            // Failure with a non-JSON body: logs the status code and text, then hides the dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {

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

    /**
     * Asks the server to delete one visit, identified by its server id along with its local id,
     * visit number, school id and date. On "Success" the local row is removed and the host
     * activity restarted; any other status shows the server's message.
     */
    private void deleteVisitOnServer(final ScienceVisit visitData) {


        Log.d(TAG, "Inside deleteTestOnServer : " + visitData);

//action,app_local_id,visit_id,visit_no,school_id,visit_date,user_id
        showProgressDialog();

        RequestParams params = new RequestParams();

        params.put("action", "delete");
        params.put("app_local_id", visitData.getVisitId());
        params.put("visit_id", visitData.getVisitServerId());

        params.put("visit_no", visitData.getVisitNumber());
        params.put("school_id", visitData.getSchoolId());
        params.put("visit_date", visitData.getVisitDate());
        params.put("user_id", pref.getUniqueid());

        Log.d(TAG, "Sending delete Science params are : " + params.toString());

        // Uses the same endpoint as uploads; only the "action" parameter tells the two requests
        // apart.
        AsyncHttpService.post(Constants.ADD_NEW_SCIENCE_VISIT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                Log.d(TAG, "Success response: " + response);

                try {

                    Log.d(TAG, "Unique id : " + response.getString("status"));

                    if (response.getString("status").equalsIgnoreCase("Success")) {
                        Log.d(TAG, "Visit deleted successfully" + response.getString("message"));

                        // The local row is deleted only after the server confirms. A failed
                        // request therefore leaves the visit marked deleted, and it is counted
                        // again for the next sync.
                        int number = db.deleteScienceVisit(visitData);

                        Log.d(TAG, "Deleted Science Visit Count : " + number);
                        Log.d(TAG, "Deleted Science Visit Count : " + number);

                        // Rebuilds the screen, so the removed visit and the lowered sync count
                        // show at once.
                        if (isAdded()) {
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            getActivity().startActivity(intent);
                        }
                        dismissProgressDialog();
                    } else {

                        Log.d(TAG, response.getString("message"));
                        dismissProgressDialog();
                        Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }

            // Both failure overloads only log and hide the dialog; the visit stays marked deleted
            // locally.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d("Failed: ", "" + statusCode);
                Log.d("Error : ", "" + throwable);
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
