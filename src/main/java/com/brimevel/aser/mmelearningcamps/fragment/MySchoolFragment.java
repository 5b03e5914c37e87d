/*
 * Shows one school's camp days from the local database, sorted by camp day number, and lets the
 * user add a day, reverse the sort order, or push pending changes to a server. onCreateView reads
 * the school's identity from the arguments, with the primary key falling back to UserPreferences.
 * It asks DatabaseHandler for counts of deleted and pending days, picks the day list to show from
 * those counts, and fills the RecyclerView and the sync card. The upload button drives the network
 * methods: without a server school id, sendSchoolInfoToServer posts the school first and then
 * calls addDay for each of its days; with one, addDay and deleteDayOnServer are called directly. A
 * successful day upload or deletion finishes and restarts the host activity, so the screen is
 * rebuilt from the database.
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
import com.brimevel.aser.mmelearningcamps.adapter.RecyclerDayAdapter;
import com.brimevel.aser.mmelearningcamps.model.DayData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the click listener for the add button, the sort card and the upload text, and
 * onClick tells them apart by view id. Its list fields are filled in onCreateView and read again
 * by the click handlers.
 */
public class MySchoolFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "MySchoolFragment";
    public UserPreferences pref;
    private FloatingActionButton addDay;
    private RecyclerView listview;
    private TextView school_code, school_name;
    private ProgressDialog pDialog;
    private RecyclerDayAdapter adapter;
    /**
     * schoolId stays null when the arguments carry no server id, and almost every database call
     * below picks its primary-key or school-id variant from that null check. value is the text
     * shown as the school code.
     */
    private String value, schoolName, targetedStudents, schoolId = null;
    private List<DayData> daysToShow;
    private RelativeLayout parentLayout;
    private TextView countOfDays, btnUploadSchoolDays;
    private CardView statusLayout, sortDayLayout;
    DatabaseHandler db;
    /**
     * After onCreateView this holds the key read back from UserPreferences, which equals the
     * argument whenever the argument was nonzero.
     */
    long schoolPrimaryKey;
    private List<DayData> daysToAdd;
    private List<DayData> data;
    private List<DayData> allDaysToUploadAndNotDeleted;
    private List<DayData> getCopyOfDaysListWithDeleteStatus;
    /**
     * Replaced with a fresh list on every click, so it never carries days over from an earlier
     * upload attempt.
     */
    List<DayData> daysList;
    private List<DayData> daysListWithDeleteStatus, daysListWithDeleteStatusZero;
    SimpleTooltip tooltip;
    /**
     * Passed to AddDayFragment as "totalDays"; it stays 0 when a branch below finds nothing to
     * list.
     */
    private int totalDaysToshow = 0;
    ImageView sortDayButton;
    /**
     * True means the next sort click sorts descending. It starts true because every list shown by
     * onCreateView is either sorted ascending or left in database order.
     */
    boolean sortFirstTime = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // getArguments() must be non-null here, since every read below dereferences it; "values"
        // is tried first and "value" is the fallback.
        value = getArguments().getString("values");
        targetedStudents = getArguments().getString("targetedStudents");

        Log.d(TAG, "Total enrolment : " + targetedStudents);

        ((NavigationDrawerActivity) getActivity()).setTitle("My Camp Days");
        ((NavigationDrawerActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.cyan_500)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.cyan_500));
        }

        pref = new UserPreferences(getActivity());

        /* Taking School id to check upload status */
        schoolId = getArguments().getString("schoolId");
        schoolName = getArguments().getString("schoolName");
        schoolPrimaryKey = getArguments().getLong("id");

        Log.d(TAG, "1. School id  : " + schoolId + "\nSchool Primary key : " + schoolPrimaryKey);

        // getLong returns 0 when "id" is absent, so a zero key is treated as missing and the key
        // stored earlier in preferences is kept and read back below.
        if (schoolPrimaryKey != 0) {
            pref.setSchoolPrimaryKey(schoolPrimaryKey);
        }

        // Only the stored id is updated here; the field keeps the argument value, so a null
        // argument still selects the primary-key queries even if preferences hold an older id.
        if (schoolId != null) {
            pref.setSchoolId(schoolId);
        }

        schoolPrimaryKey = pref.getSchoolPrimaryKey();

        Log.d(TAG, "Pref schhol id : " + pref.getSchoolId());

        Log.d(TAG, "1. School id  : " + schoolId + "School Primary key : " + schoolPrimaryKey + " Value : " + value);

        // Arguments may use either key; when "values" is missing the single-name "value" is read
        // instead.
        if (value == null) {
            value = getArguments().getString("value");
            ((NavigationDrawerActivity) getActivity()).setTitle("My Camp Days");
        }

        View layout = inflater.inflate(R.layout.fragment_my_school,
                container, false);

        parentLayout = (RelativeLayout) layout.findViewById(R.id.parentLayout);

        db = new DatabaseHandler(getActivity());

        // daysToShow starts empty because some branches below append to it with addAll, while
        // others replace it with a list from the database.
        daysToShow = new ArrayList<DayData>();
        daysToAdd = new ArrayList<DayData>();

        addDay = (FloatingActionButton) layout.findViewById(R.id.add_day_iv);
        listview = (RecyclerView) layout.findViewById(R.id.list_day);

        addDay.setOnClickListener(this);
        school_code = (TextView) layout.findViewById(R.id.school_code);
        school_name = (TextView) layout.findViewById(R.id.school_name);

        countOfDays = (TextView) layout.findViewById(R.id.countOfDays);
        btnUploadSchoolDays = (TextView) layout.findViewById(R.id.btnUploadSchoolDays);
        statusLayout = (CardView) layout.findViewById(R.id.statusLayout);
        sortDayLayout = (CardView) layout.findViewById(R.id.sortDayLayout);
        sortDayButton = (ImageView) layout.findViewById(R.id.sortDayButton);

        school_code.setText(value);
        school_name.setText(schoolName);

        sortDayLayout.setOnClickListener(this);
        btnUploadSchoolDays.setOnClickListener(this);

        Log.d(TAG, "School id is : " + schoolId);

        // Built once per view. It is modal and closes on any touch, and it is shown below only
        // when no day is listed; onPause and the add click also dismiss it.
        tooltip = new SimpleTooltip.Builder(getActivity())
                .anchorView(addDay)
                .text(" Click here to add New Day ")
                .textColor(Color.WHITE)
                .gravity(Gravity.TOP)
                .dismissOnOutsideTouch(true)
                .dismissOnInsideTouch(true)
                .modal(true)
                .animated(true)
                .transparentOverlay(false)
                .build();

        int countOfDeletedDays = 0;
        int countOfDaysToUpload = 0;
        int totalCount = 0;


        // Without a server school id the queries take the local primary key as a string; with one
        // they take the school id. Both branches fill the same three values.
        if (schoolId == null) {
            daysToAdd = db.getDaysToUploadOnServer(String.valueOf(schoolPrimaryKey));
            countOfDeletedDays = db.getDaysWithDeleteStatus(String.valueOf(schoolPrimaryKey));
            countOfDaysToUpload = db.getCampDaysNeededToSyncFromServer(String.valueOf(schoolPrimaryKey));
        } else {
            Log.d(TAG, "Days to upload on server : " + daysToAdd.size());
            countOfDeletedDays = db.getDaysWithDeleteStatusUsingSchoolId(schoolId);
            countOfDaysToUpload = db.getCampDaysNeededToSyncFromServerUsingSchoolid(schoolId);
            daysToAdd = db.getDaysToUploadOnServerUsingSchoolId(schoolId);
        }

        // The sum decides both which list is shown and the sync card text. For example, 2 deleted
        // days and 3 pending days give 5, and the card reads "5 Days to sync".
        totalCount = countOfDeletedDays + countOfDaysToUpload;

        Log.d(TAG, "Days to upload on server : " + daysToAdd.size());

        Log.d(TAG, "Total days to sync : " + totalCount);
        Log.d(TAG, "Total countOfDeletedDays : " + countOfDeletedDays);
        Log.d(TAG, "Total countOfDaysToUpload : " + countOfDaysToUpload);


        // With nothing pending, every camp day of the school is listed, sorted ascending.
        if (totalCount == 0) {

            if (schoolId == null) {
                Log.d(TAG, "if : " + daysToShow.size());
                daysToShow = db.getAllCampDays(String.valueOf(schoolPrimaryKey));

            } else {
                Log.d(TAG, "else : " + daysToShow.size());
                daysToShow = db.getAllCampDaysUsingSchoolid(schoolId);
            }

            if (daysToShow.size() == 0) {
                tooltip.show();
            }

            if (!daysToShow.isEmpty()) {

                totalDaysToshow = daysToShow.size();

                Log.d(TAG, "totalDaysToshow : " + daysToShow.size());

                // Camp day strings are parsed as integers, so a non-numeric value throws
                // NumberFormatException. Days "10" and "2" compare as 10 - 2 = 8, so "2" comes
                // first rather than in string order.
                Collections.sort(daysToShow, new Comparator<DayData>() {
                    public int compare(DayData obj1, DayData obj2) {
                        // ## Ascending order
                        return Integer.valueOf(obj1.getCampDay()) - Integer.valueOf(obj2.getCampDay());
                    }
                });

                // The adapter wraps the daysToShow list itself, so later in-place sorts of that
                // list are what a new adapter will show.
                adapter = new RecyclerDayAdapter(getActivity(), daysToShow);
                listview.setAdapter(adapter);
                listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                listview.setItemAnimator(new DefaultItemAnimator());

            } else {

                Log.d(TAG, "Inside getAllCampDays is emplty : " + daysToShow.size());

                statusLayout.setVisibility(View.GONE);

            }
        } else {

            // Both counts are positive: the non-deleted days are merged with the pending ones.
            if (countOfDeletedDays > 0 && countOfDaysToUpload > 0) { /* If countOfDeletedDays not zero that means scenario when user has deleted some days and add some days */

                Log.d(TAG, "Inside if part Schools having deleted count is : " + countOfDeletedDays);

                if (schoolId == null) {

                    daysListWithDeleteStatusZero = db.getAllDaysWithDeleteStatusSetNotOne(String.valueOf(schoolPrimaryKey)); /* Get days which are not deleted */
                    daysToAdd = db.getDaysToUploadOnServer(String.valueOf(schoolPrimaryKey));

                } else {

                    daysListWithDeleteStatusZero = db.getAllDaysWithDeleteStatusSetNotOneUsingSchoolid(schoolId); /* Get days which are not deleted */
                    daysToAdd = db.getDaysToUploadOnServerUsingSchoolId(schoolId);
                }

                Log.d(TAG, "daysListWithDeleteStatusZero : " + daysListWithDeleteStatusZero.size());
                Log.d(TAG, "daysToAdd : " + daysToAdd.size());

                if (!daysListWithDeleteStatusZero.isEmpty()) {

                    // removeAll matches with DayData.equals, so any pending day already in the
                    // non-deleted list is taken out before all pending days are appended. This
                    // keeps each day listed once, as far as equals recognises duplicates.
                    daysListWithDeleteStatusZero.removeAll(daysToAdd);
                    daysListWithDeleteStatusZero.addAll(daysToAdd);
                    // Appended to the empty list created above, so daysToShow ends up holding
                    // exactly the merged days.
                    daysToShow.addAll(daysListWithDeleteStatusZero);

                    totalDaysToshow = daysToShow.size();

                    Log.d(TAG, "totalDaysToshow : " + totalDaysToshow);
                    Log.d(TAG, "All schools : " + daysToShow.size());

                    Collections.sort(daysToShow, new Comparator<DayData>() {
                        public int compare(DayData obj1, DayData obj2) {
                            // ## Ascending order
                            return Integer.valueOf(obj1.getCampDay()) - Integer.valueOf(obj2.getCampDay());
                        }
                    });

                    adapter = new RecyclerDayAdapter(getActivity(), daysToShow);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());


                } else {

                    // When the non-deleted list is empty, nothing is listed, even if there are
                    // pending days.
                    statusLayout.setVisibility(View.GONE);
                }

            } else if (countOfDeletedDays > 0 && countOfDaysToUpload == 0) { /* in case if user has only deleted days and not uploaded any days */

                // Only deletions are pending: the list shows just the days whose delete status is
                // not one.
                Log.d(TAG, "Inside countOfDeletedDays > 0 && countOfDaysToUpload == 0 : " + countOfDeletedDays);

                if (schoolId == null) {

                    daysToShow = db.getAllDaysWithDeleteStatusSetNotOne(String.valueOf(schoolPrimaryKey));

                } else {

                    daysToShow = db.getAllDaysWithDeleteStatusSetNotOneUsingSchoolid(String.valueOf(schoolId));
                }


                Log.d(TAG, "All schools : " + daysToShow.size());

                if (!daysToShow.isEmpty()) {

                    totalDaysToshow = daysToShow.size();

                    Log.d(TAG, "totalDaysToshow : " + daysToShow.size());

                    Collections.sort(daysToShow, new Comparator<DayData>() {
                        public int compare(DayData obj1, DayData obj2) {
                            // ## Ascending order
                            return Integer.valueOf(obj1.getCampDay()) - Integer.valueOf(obj2.getCampDay());
                        }
                    });

                    adapter = new RecyclerDayAdapter(getActivity(), daysToShow);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());


                } else {

                    statusLayout.setVisibility(View.GONE);
                }

            } else if (countOfDeletedDays == 0 && countOfDaysToUpload > 0) { /* in case if user has only added new days and not deleted any day */

                Log.d(TAG, "Inside countOfDeletedDays == 0 && countOfDaysToUpload > 0 : " + countOfDaysToUpload);

                if (schoolId == null) {

                    daysToAdd = db.getDaysToUploadOnServer(String.valueOf(schoolPrimaryKey)); /* Get days yet to sync with the server */
                    data = db.getDaysUploadedOnServer(String.valueOf(schoolPrimaryKey));  /* Get days already synced with the server */

                } else {


                    daysToAdd = db.getDaysToUploadOnServerUsingSchoolId(schoolId);
                    data = db.getDaysUploadedOnServerUsingSchoolid(schoolId);

                }

                Log.d(TAG, "daysToAdd: " + daysToAdd.size());
                Log.d(TAG, "data: " + data.size());
                Log.d(TAG, "data: " + data.size());

                // Counted before the emptiness check, so the total passed to AddDayFragment
                // includes uploaded days even when the list is not shown.
                totalDaysToshow = data.size() + daysToAdd.size();

                if (!daysToAdd.isEmpty()) {

                    // data is appended to the still-empty daysToShow, so the list shown is
                    // uploaded days followed by pending ones until the sort below reorders them.
                    data.addAll(daysToAdd);

                    Log.d(TAG, "data: " + data.toString());

                    daysToShow.addAll(data);

                    Collections.sort(daysToShow, new Comparator<DayData>() {
                        public int compare(DayData obj1, DayData obj2) {
                            // ## Ascending order
                            return Integer.valueOf(obj1.getCampDay()) - Integer.valueOf(obj2.getCampDay());
                        }
                    });

                    Log.d(TAG, "totalDaysToshow : " + totalDaysToshow);

                    adapter = new RecyclerDayAdapter(getActivity(), daysToShow);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {

                    statusLayout.setVisibility(View.GONE);
                }

            } else { /* This should ideally not happen */

                // Fallback when neither count pattern above matches: all camp days are listed.
                if (schoolId == null) {


                    daysToShow = db.getAllCampDays(String.valueOf(schoolPrimaryKey));

                } else {

                    daysToShow = db.getAllCampDaysUsingSchoolid(schoolId);
                }

                if (!daysToShow.isEmpty()) {

                    totalDaysToshow = daysToShow.size();

                    Log.d(TAG, "totalDaysToshow : " + daysToShow.size());

                    // No sort is applied in this branch, so the days appear in the order the
                    // database returns them.
                    adapter = new RecyclerDayAdapter(getActivity(), daysToShow);
                    listview.setAdapter(adapter);
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                } else {

                    Log.d(TAG, "Inside getAllCampDays is emplty : " + daysToShow.size());
                    statusLayout.setVisibility(View.GONE);

                }
            }
            // Shown for every pending-change branch that leaves daysToShow empty.
            if (daysToShow.size() == 0)
                tooltip.show();
        }

        // The sync card is made visible only when a change is pending, overriding any earlier hide
        // in the branches above.
        if (totalCount > 0) {

            statusLayout.setVisibility(View.VISIBLE);

            // Singular for exactly one day, plural above that; totalCount is already known to be
            // positive here.
            if (totalCount == 1)
                countOfDays.setText(totalCount + " Day to sync");
            else if (totalCount > 1)
                countOfDays.setText(totalCount + " Days to sync");

            Log.d(TAG, "Inside daysToUploadOnServer : " + totalCount);


        } else {

            Log.d(TAG, "Inside daysToUploadOnServer is empty : " + totalCount);
            statusLayout.setVisibility(View.GONE);
        }


        if (schoolId == null) {


            // The days marked deleted are loaded now so that the upload click can post a deletion
            // for each.
            daysListWithDeleteStatus = db.getAllDaysWithDeleteStatusSetToOne(String.valueOf(schoolPrimaryKey));

        } else {

            daysListWithDeleteStatus = db.getAllDaysWithDeleteStatusSetToOneUsingSchoolid(schoolId);

        }


        Log.d(TAG, "Days deleted list size : " + daysListWithDeleteStatus.size());

        // A shallow copy taken at view creation. The upload click iterates this snapshot, so days
        // deleted after the view was built are not in it until the screen is recreated.
        getCopyOfDaysListWithDeleteStatus = new ArrayList<>(daysListWithDeleteStatus);


        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();

        // A modal tooltip left showing would outlive the screen, so it is closed whenever the
        // fragment pauses.
        if (tooltip != null) {
            tooltip.dismiss();
        }
    }


    @Override
    public void onClick(View v) {

        // Reset on every click so the upload branch starts from a freshly queried list.
        daysList = new ArrayList<>();

        if (v.getId() == R.id.add_day_iv) {

            if (tooltip != null) {
                tooltip.dismiss();
            }

            Log.d(TAG, "Inside on add day click : " + schoolId);


            // The bundle uses the same keys onCreateView reads, so AddDayFragment receives the
            // school code, name, enrolment, both ids and the current day count.
            Fragment fragment = new AddDayFragment();
            Bundle bundle = new Bundle();
            bundle.putString("values", value);
            bundle.putString("schoolName", schoolName);
            bundle.putString("targetedStudents", targetedStudents);
            bundle.putLong("id", schoolPrimaryKey);
            bundle.putString("schoolId", schoolId);
            bundle.putInt("totalDays", totalDaysToshow);
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            // No addToBackStack call is made, so this fragment is replaced outright rather than
            // kept on the back stack.
            fragmentTransaction.replace(R.id.main_fragment_container, fragment);
            fragmentTransaction.commit();

        } else if (v.getId() == R.id.sortDayLayout) {

            Log.d(TAG, "Sort days list : " + daysToShow);
            // The field is passed in, and sortDaysAdapter flips it after each sort of a non-empty
            // list.
            sortDaysAdapter(sortFirstTime);

        } else if (v.getId() == R.id.btnUploadSchoolDays) {

            Log.d(TAG, "Inside upload all days for school whose school id is : ");

            // With no server school id, the school must be created first; its success callback
            // then posts the days.
            if (schoolId == null) { /* This conditon tells that the school is not added to the server */

                Log.d(TAG, "Add school as school id is null");

                if (checkInternetConenction()) {

                    Log.d(TAG, "Check Internet connection is true");
                    // Adding school to the server
                    sendSchoolInfoToServer(db.getSchoolFromPrimaryKey(schoolPrimaryKey));

                } else {

                    Log.d(TAG, "Check Internet connection is false");
                }

            } else { /* This condition tells us that the schools has added to the server or was already on the server thus no need to hit create customer api */

                if (schoolId == null) {

                    daysList = db.getAllCampDaysFromPrimaryKey(schoolPrimaryKey);

                } else {

                    daysList = db.getAllCampDaysFromUsingSchoolid(schoolId);

                }

                // With no local days nothing is posted, and deletions in the snapshot are not sent
                // either, because that loop is inside this branch.
                if (!daysList.isEmpty()) {

                    Log.d(TAG, "Inside schoolsToUploadOnServer : " + daysList.size());

                    if (checkInternetConenction()) {

                        // Each unsynced day starts its own asynchronous request. They run
                        // concurrently and share the single progress dialog, and the first success
                        // restarts the activity.
                        for (final DayData dayData : daysList) {


                            Log.d(TAG, "Inside Add day for each loop : " + daysList.size() + "Position : " + dayData.toString());

                            /* Upload only the days not yet synced with the server */
                            if (dayData.getSyncStatus().equalsIgnoreCase("0")) {

                                // The fragment's server school id is sent with the day's own local
                                // primary key, which addDay uses to mark the right row as synced.
                                addDay(schoolId, dayData.getDate(),
                                        dayData.getCampDay(), dayData.getChildrensNo(), dayData.getSchoolPrimaryKey(), dayData.getVolunteersNo());

                            } else {

                                Log.d(TAG, "Days are already synced with server");
                            }
                        }
                    }

                    if (checkInternetConenction()) {

                        Log.d(TAG, "Inside thread to sync deleted days with server");

                        // One delete request is sent per day in the snapshot from onCreateView. A
                        // local row is removed only when its request succeeds, so failed ones are
                        // retried on the next upload.
                        for (int i = 0; i < getCopyOfDaysListWithDeleteStatus.size(); i++) {

                            Log.d(TAG, "Sync deleted schools to server : " + getCopyOfDaysListWithDeleteStatus.size());
                            deleteDayOnServer(getCopyOfDaysListWithDeleteStatus.get(i));
                        }
                    }


                } else {

                    Log.d(TAG, "Inside dayslist is empty : " + daysList.size());
                    statusLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The parameter mirrors the field: false sorts ascending and sets the field true, and true
     * sorts descending and sets it false. For example, the first click gets true, sorts
     * descending, shows swipe_down and stores false, so the next click sorts ascending.
     */
    private void sortDaysAdapter(boolean sortFirstTime) {

        Log.d(TAG, "Sort in ascending order : " + sortFirstTime);

        if (!sortFirstTime) {

            Log.d(TAG, "Ascending order");

            // The icon changes before the list is checked, so an empty list still switches the
            // icon. The flag is not flipped then, so each click on an empty list takes this same
            // branch again.
            sortDayButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.swipe_up));

            if (daysToShow != null && !daysToShow.isEmpty()) {

                Collections.sort(daysToShow, new Comparator<DayData>() {
                    public int compare(DayData obj1, DayData obj2) {
                        // ## Ascending order
                        return Integer.valueOf(obj1.getCampDay()) - Integer.valueOf(obj2.getCampDay());
                    }
                });

                this.sortFirstTime = true;
                // A new adapter over the same sorted list makes the RecyclerView rebind every row,
                // instead of calling a notify method on the old adapter.
                adapter = new RecyclerDayAdapter(getActivity(), daysToShow);
                listview.setAdapter(adapter);

            } else {

                Log.d(TAG, "List is empty");
            }


        } else {

            Log.d(TAG, "Descending order, data to sort : " + daysToShow);

            sortDayButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.swipe_down));

            if (daysToShow != null && !daysToShow.isEmpty()) {

                Collections.sort(daysToShow, new Comparator<DayData>() {
                    public int compare(DayData obj1, DayData obj2) {
                        // ## Descending order
                        return Integer.valueOf(obj2.getCampDay()) - Integer.valueOf(obj1.getCampDay());
                    }
                });

                this.sortFirstTime = false;
                adapter = new RecyclerDayAdapter(getActivity(), daysToShow);
                listview.setAdapter(adapter);

            } else {

                Log.d(TAG, "Data is null");
            }
        }

        sortDayButton.refreshDrawableState();
    }

    /**
     * A single dialog is created lazily and reused by every request. It cannot be cancelled, so it
     * stays until a callback dismisses it.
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
     * It dismisses only when the dialog exists and is showing, so several callbacks can call it
     * one after another without effect beyond the first.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Posts the locally stored school. On "success" it stores the returned school id, posts every
     * day of the school, and writes the id into those days. On a message containing "exist" it
     * shows who already added the school and removes the local copy.
     */
    private void sendSchoolInfoToServer(final SchoolData schoolData) {

        showProgressDialog();

        Log.d(TAG, "Inside sendSchoolInfoToServer : " + schoolData.toString());


        // Captured as a final local so the response callback can still address this local school
        // row.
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
        params.put("img", schoolData.getSchoolImage());

        params.put("programBucket", schoolData.getBucketType());
        params.put("programName", schoolData.getProgramName());
        params.put("donor", schoolData.getDonorName());
        // "subject" is sent only when a program name exists: "Upper Primary" (any case) sends the
        // school's subject type, and any other name sends "0".
        if (schoolData.getProgramName() != null) {
            if (schoolData.getProgramName().equalsIgnoreCase("Upper Primary")) {

                params.put("subject", schoolData.getSubjectType());
                Log.d("subject", schoolData.getSubjectType());

            } else {
                params.put("subject", "0");
                Log.d("subject", "0");
            }
        }


        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL, params,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, final JSONArray response) {
                        Log.d(TAG, "Success response: " + response);

                        try {

                            // Only the first element of the response array is read, and it must be
                            // a JSON object holding "msg".
                            JSONObject jsonObject = (JSONObject) response.get(0);

                            Log.d(TAG, "Unique id : " + jsonObject.getString("msg"));

                            if (jsonObject.getString("msg").equalsIgnoreCase("success")) {

                                Log.d(TAG, "Day added successfully" + jsonObject.getString("schoolid"));

                                // Order matters here: the school row gets its server id first,
                                // then the days are still found by the local row id, and only
                                // after posting them are they given the server id.
                                db.updateSchoolId(jsonObject.getString("schoolid"), rowId);

                                List<DayData> daysList = db.getAllCampDaysFromPrimaryKey(rowId);

                                if (!daysList.isEmpty()) {

                                    Log.d(TAG, "Inside schoolsToUploadOnServer : " + daysList.size());

                                    for (final DayData dayData : daysList) {


                                        Log.d(TAG, "Inside Add day for each loop : " + daysList.size() + "Position : " + dayData.toString());

                                        // Unlike the upload-button path, no sync-status filter is
                                        // applied, so every day of the school is posted, each as
                                        // its own asynchronous request.
                                        addDay(jsonObject.getString("schoolid"), dayData.getDate(), dayData.getCampDay(), dayData.getChildrensNo(), dayData.getSchoolPrimaryKey(), dayData.getVolunteersNo());

                                    }


                                } else {

                                    Log.d(TAG, "Inside dayslist is empty : " + daysList.size());
                                    statusLayout.setVisibility(View.GONE);
                                }

                                db.updateSchoolDaysWithSchoolId(jsonObject.getString("schoolid"), rowId);

                                dismissProgressDialog();

                            } else if (jsonObject.getString("msg").contains("exist")) {

                                Log.d(TAG, "School already on server : " + jsonObject.getString("msg"));

                                // Message parts are separated by "/": the third one is the phone number to call
                                String[] parts = jsonObject.getString("msg").split("/");

                                // The message must split on "/" into at least three parts. The
                                // second part is shown upper-cased as the name, and the third is
                                // the number used by the CALL action.
                                String beforeFirstDot = parts[0];
                                String afterFirstDot = parts[1];
                                final String afterSecondDot = parts[2];

                                Log.d(TAG, "Inside string response in parts : " + beforeFirstDot + "\n" +
                                        afterFirstDot + "\n" + afterSecondDot);

                                // LENGTH_INDEFINITE keeps the notice on screen until the user acts
                                // on it or it is replaced.
                                Snackbar.make(parentLayout, schoolData.getSchoolCode() + " already added by " + afterFirstDot.toUpperCase() + "(" + afterSecondDot + ")", Snackbar.LENGTH_INDEFINITE)
                                        .setAction("CALL", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // ACTION_DIAL only opens the dialer with the number
                                                // filled in, so no call permission is needed.
                                                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + afterSecondDot));
                                                startActivity(callIntent);

                                            }
                                        })
                                        .setActionTextColor(Color.CYAN)
                                        .show();
                                // The duplicate local school is removed and its upload card
                                // hidden, while the notice stays on screen.
                                Log.d(TAG, "Deleted Schools Count : " + db.deleteSchool(schoolData));

                                statusLayout.setVisibility(View.GONE);
                                dismissProgressDialog();
                            } else {
                                dismissProgressDialog();
                            }

                        } catch (JSONException e) {

                            // A malformed response closes the dialog and tells the user to retry;
                            // the local school is left untouched.
                            e.printStackTrace();
                            dismissProgressDialog();
                            Toast.makeText(getActivity(), "Unable to add school. Please try again.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusode, Header[] headers,
                                          String response, Throwable error) {

                        // This overload handles failures whose body is plain text, and the next
                        // one handles JSON bodies. Both only log and close the dialog, so the
                        // local data stays as it was.
                        super.onFailure(statusode, headers, response, error);

                        Log.d(TAG, "onFailure : " + statusode + " " + response);

                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(int statusode, Header[] headers,
                                          Throwable error, JSONObject res) {

                        super.onFailure(statusode, headers, error, res);

                        Log.d(TAG, "Failed to reach server." + res);

                        dismissProgressDialog();

                    }
                });
    }

    /**
     * A network that is still connecting counts as connected. When the check fails it shows the
     * "Not Connected" toast itself, so callers only branch on the result.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        // Check for network connections
        if (activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting()) {

            return true;

        } else {

            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();

            return false;
        }
    }

    /**
     * Posts one camp day for the given server school id. On "success" it marks that day synced by
     * local key and camp day, then restarts the host activity so the list and counts are reloaded.
     */
    public void addDay(final String schoolId,
                       final String date, final String day, final String childrensNo, final long schoolPrimaryKey, final String volunteersNo) {

        showProgressDialog();

        Log.d(TAG, "Sending add day : " + schoolId + "\n" + date + "\n" + day + "\n" + childrensNo + "\n" + schoolPrimaryKey);

        RequestParams params = new RequestParams();
        params.put("userid", pref.getUniqueid());
        params.put("schoolid", schoolId);
        params.put("date", date);
        params.put("campday", day);
        params.put("childrenstargeted", childrensNo);
        params.put("volunteers_targeted", volunteersNo);


        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL_DAY, params,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, final JSONArray response) {
                        Log.d(TAG, "Success response: " + response);
                        Log.d(TAG, "At create customer success response:header " + headers);
                        try {

                            JSONObject jsonObject = (JSONObject) response.get(0);

                            Log.d(TAG, "Unique id : " + jsonObject.getString("msg"));

                            if (jsonObject.getString("msg").equalsIgnoreCase("success")) {

                                Log.d(TAG, "School added successfully" + jsonObject.getString("schoolid"));

                                // Sync status "1" is the counterpart of the "0" that the upload
                                // click filters on, so this day is skipped by later uploads. The
                                // parameter schoolPrimaryKey shadows the field.
                                db.updateSchoolIdinCampDays(jsonObject.getString("schoolid"), "1", schoolPrimaryKey, day);

                                dismissProgressDialog();

                                // The response can arrive after the fragment has been detached,
                                // when getActivity() returns null, so the restart is skipped in
                                // that case.
                                if (getActivity() != null) {
                                    Intent nextIntent = getActivity().getIntent();
                                    // Finishing the activity and starting its own intent rebuilds
                                    // the whole screen, which re-runs onCreateView against the
                                    // updated database.
                                    getActivity().finish();
                                    startActivity(nextIntent);
                                }

                            } else {
                                dismissProgressDialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                        }
                    }

                    // Only the JSON-body failure is overridden here; the day keeps sync status "0"
                    // and will be posted again on the next upload.
                    @Override
                    public void onFailure(int statusode, Header[] headers,
                                          Throwable error, JSONObject res) {

                        super.onFailure(statusode, headers, error, res);

                        Log.d(TAG, "Failed to reach server." + res);

                        dismissProgressDialog();

                    }
                });
    }

    /**
     * Posts one deleted day by id, date and school id. The local row is removed only after the
     * server answers "Success" in any case, and then the activity is restarted.
     */
    private void deleteDayOnServer(final DayData dayData) {

        Log.d(TAG, "Inside deleteDayOnServer : " + dayData);
        showProgressDialog();

        Log.d(TAG, "Inside deleteDayOnServer : " + dayData.getID() + ", School id : " + dayData.getSchoolId() + ", User id : " + pref.getUniqueid());

        RequestParams params = new RequestParams();
        params.put("dayId", dayData.getID());
        params.put("date", dayData.getDate());
        params.put("schoolid", dayData.getSchoolId());
        params.put("userid", pref.getUniqueid());

        Log.d(TAG, "Sending delete day params are : " + params.toString());

        AsyncHttpService.post(Constants.DELETE_DAY, params,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, final JSONArray response) {
                        Log.d(TAG, "Success response: " + response);

                        try {

                            JSONObject jsonObject = (JSONObject) response.get(0);

                            Log.d(TAG, "Unique id : " + jsonObject.getString("msg"));

                            if (jsonObject.getString("msg").equalsIgnoreCase("Success")) {

                                Log.d(TAG, "Day deleted successfully" + jsonObject.getString("schoolid"));

                                // db.deleteDay runs inside the log call, so the deletion happens
                                // and its returned count is logged in the same step.
                                Log.d(TAG, "Deleted Days Count : " + db.deleteDay(dayData));

                                // Guarded like the restart in addDay, since the fragment may be
                                // detached when the reply arrives.
                                if (getActivity() != null) {
                                    Intent nextIntent = getActivity().getIntent();
                                    getActivity().finish();
                                    getActivity().startActivity(nextIntent);
                                }
                                dismissProgressDialog();

                            } else {
                                dismissProgressDialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                        }

                    }

                    @Override
                    public void onFailure(int statusode, Header[] headers,
                                          String response, Throwable error) {

                        super.onFailure(statusode, headers, response, error);

                        Log.d("Failed: ", "" + statusode);
                        Log.d("Error : ", "" + error);

                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(int statusode, Header[] headers,
                                          Throwable error, JSONObject res) {

                        super.onFailure(statusode, headers, error, res);

                        Log.d(TAG, "Failed to reach server." + res);

                        dismissProgressDialog();

                    }
                });
    }

}
