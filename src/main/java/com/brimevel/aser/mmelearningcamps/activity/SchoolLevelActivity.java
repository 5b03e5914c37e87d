/*
 * Fetches a list of schools from a server for filter values passed in the launching Intent, shows
 * them in a RecyclerView and lets the user re-sort them by four columns. onCreate reads the
 * extras, shows a blocking progress dialog and calls getAserDatabase. That method's response
 * handler turns each JSON object into a Filters row, stores the rows in filtersList and binds a
 * RecyclerViewAdapter; an empty reply, a parse error or a failed request switches to the
 * no-results view instead. The click handlers set up in onResume sort filtersList in place and
 * attach a new adapter over it. Tapping a row opens ViewSchoolFragment with that row's fields, and
 * the map button passes the row's coordinates to a maps app; filtersList is the state shared by
 * the adapter, the sort handlers and these row listeners.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.fragment.ViewSchoolFragment;
import com.brimevel.aser.mmelearningcamps.model.DividerItemDecoration;
import com.brimevel.aser.mmelearningcamps.model.Filters;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.BlackCircleTextView;
import com.brimevel.aser.mmelearningcamps.util.BrownCircleTextView;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.GreenCircleTextView;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the school list and hosts the container R.id.fragmentHolder, which receives
 * ViewSchoolFragment when a row is tapped.
 */
public class SchoolLevelActivity extends AppCompatActivity {

    private static final String TAG = "SchoolLevelActivity";
    /**
     * Used only by the delete-filters menu action, which calls deleteUserFilters on it before
     * closing the screen.
     */
    DatabaseHandler db;
    /**
     * Created lazily by showProgressDialog and reused after that. Each completion path of the
     * request dismisses it, and onDestroy dismisses it again if it is still showing.
     */
    private ProgressDialog pDialog;
    private LinearLayout recyclerContainer;

    /**
     * Header cells of the summary row. Each opens the same sort dialog and sorts filtersList by
     * one field: enrollment, active days, attendance or the stored date token.
     */
    private LinearLayout totalEnrolledLayout, noOfUnitsLayout, avgAttendanceLayout, avgClassSizeLayout;
    private RecyclerView recyclerView;
    /**
     * Stays empty until the first successful response replaces it at 424. The adapter constructor
     * writes its list back into this field, so the adapter and the sort handlers always read the
     * same list.
     */
    public List<Filters> filtersList = new ArrayList<>();

    /**
     * Replaced by a new instance after the load and after every sort. Each instance works on the
     * same filtersList because its constructor writes its argument back into that field.
     */
    public RecyclerViewAdapter recyclerAdapter;
    private CoordinatorLayout parentLayout;
    /**
     * Toggled together with recyclerContainer: every empty, parse-error and failure path hides the
     * list container and shows this one.
     */
    private RelativeLayout noResultsContainer;

    private UserPreferences pref;
    private String schoolLat;
    private String schoolLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_level);
        Toolbar toolbar = (Toolbar) findViewById(R.id.customToolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // Shows the up arrow. onOptionsItemSelected handles it as android.R.id.home and finishes
        // the activity.
        actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle("List of Schools");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        db = new DatabaseHandler(SchoolLevelActivity.this);
        // Shown before the request is posted and not cancelable, so the screen stays blocked until
        // one of the response callbacks dismisses it.
        showProgressDialog();

        recyclerContainer = (LinearLayout) findViewById(R.id.recyclerContainer);
        totalEnrolledLayout = (LinearLayout) findViewById(R.id.totalEnrolledLayout);
        noOfUnitsLayout = (LinearLayout) findViewById(R.id.noOfUnitsLayout);
        avgAttendanceLayout = (LinearLayout) findViewById(R.id.avgAttendanceLayout);
        avgClassSizeLayout = (LinearLayout) findViewById(R.id.avgClassSizeLayout);
        noResultsContainer = (RelativeLayout) findViewById(R.id.noResultsContainer);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        parentLayout = (CoordinatorLayout) findViewById(R.id.parentLayout);

        // Every filter value comes from the launching Intent's extras, and any extra that was not
        // supplied arrives as null.
        String block = getIntent().getStringExtra("block");
        String programBucket = getIntent().getStringExtra("bucket");
        String programName = getIntent().getStringExtra("program");
        String donor = getIntent().getStringExtra("donor");
        String fromDate = getIntent().getStringExtra("fromDate");
        String toDate = getIntent().getStringExtra("toDate");

        Log.d(TAG, "Block : " + block);
        Log.d(TAG, "Bucket : " + programBucket);
        Log.d(TAG, "Program : " + programName);
        Log.d(TAG, "Donor : " + donor);
        Log.d(TAG, "Duration : " + fromDate + " - " + toDate);
        // Nulls become empty strings so every request parameter is always present, and the state
        // argument is always empty here. The last two arguments fill the method's toDate and
        // fromDate parameters in that order, which then go out as to_date and from_date.
        getAserDatabase("",
                block == null ? "" : block,
                programBucket == null ? "" : programBucket,
                programName == null ? "" : programName,
                donor == null ? "" : donor,
                toDate == null ? "" : toDate,
                fromDate == null ? "" : fromDate);

        pref = new UserPreferences(SchoolLevelActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listeners are installed in onResume, so each resume replaces the listener on every
        // cell with an identical one.
        totalEnrolledLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inflates a fresh dialog_sort_data view, so no selection carries over
                // from an earlier dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(SchoolLevelActivity.this);
                View view = getLayoutInflater().inflate(R.layout.dialog_sort_data, null);
                builder.setView(view);
                final Dialog dg = builder.create();
                dg.show();
                RadioGroup sortOptionsRadioGroup = (RadioGroup) view.findViewById(R.id.sortOptionsRadioGroup);

                // Any checked id other than arrangeInAscending takes the descending branch. The
                // dialog closes after either branch.
                sortOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {

                            Log.d(TAG, "Ascending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);

                            // Sorts the shared list in place by enrollment parsed as integers. For
                            // example, "12" against "5" gives 12 - 5 = 7, which is positive, so
                            // "5" comes first.
                            Collections.sort(filtersList, new Comparator<Filters>() {
                                @Override
                                public int compare(Filters o1, Filters o2) {
                                    int a = Integer.valueOf(o1.getTotalEnrollment()) - Integer.valueOf(o2.getTotalEnrollment());
                                    return a;
                                }
                            });

                            Log.d(TAG, "Filter list after sorting : " + filtersList);
                            // The new adapter wraps the same, now reordered, list. Attaching it
                            // makes the RecyclerView redraw from the new order.
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);

                        } else {

                            Log.d(TAG, "Descending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);

                            Collections.sort(filtersList, new Comparator<Filters>() {
                                @Override
                                public int compare(Filters o1, Filters o2) {
                                    // The operands are swapped: "12" against "5" gives 5 - 12 =
                                    // -7, so "12" comes first.
                                    int a = Integer.valueOf(o2.getTotalEnrollment()) - Integer.valueOf(o1.getTotalEnrollment());
                                    return a;
                                }
                            });

                            Log.d(TAG, "Filter list after sorting : " + filtersList);
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }
                        dg.dismiss();
                    }
                });
            }
        });

        // Same dialog flow as the enrollment cell, but keyed on the value stored from
        // "last_campday".
        noOfUnitsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SchoolLevelActivity.this);
                View view = getLayoutInflater().inflate(R.layout.dialog_sort_data, null);
                builder.setView(view);
                final Dialog dg = builder.create();
                dg.show();
                RadioGroup sortOptionsRadioGroup = (RadioGroup) view.findViewById(R.id.sortOptionsRadioGroup);

                sortOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {

                            Log.d(TAG, "Ascending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);

                            Collections.sort(filtersList, new Comparator<Filters>() {
                                @Override
                                public int compare(Filters o1, Filters o2) {
                                    // Integer order of the active-days strings, smallest first.
                                    // For example, "3" against "8" gives -5, so "3" stays ahead.
                                    int a = Integer.valueOf(o1.getActiveDays()) - Integer.valueOf(o2.getActiveDays());
                                    return a;
                                }
                            });

                            Log.d(TAG, "Filter list after sorting : " + filtersList);
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);

                        } else {

                            Log.d(TAG, "Descending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);

                            Collections.sort(filtersList, new Comparator<Filters>() {
                                @Override
                                public int compare(Filters o1, Filters o2) {
                                    int b = Integer.valueOf(o2.getActiveDays()) - Integer.valueOf(o1.getActiveDays());
                                    return b;
                                }
                            });

                            Log.d(TAG, "Filter list after sorting : " + filtersList);
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }
                        dg.dismiss();
                    }
                });
            }
        });

        // Same dialog flow, keyed on the value stored from "avgatt".
        avgAttendanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SchoolLevelActivity.this);
                View view = getLayoutInflater().inflate(R.layout.dialog_sort_data, null);
                builder.setView(view);
                final Dialog dg = builder.create();
                dg.show();
                RadioGroup sortOptionsRadioGroup = (RadioGroup) view.findViewById(R.id.sortOptionsRadioGroup);

                sortOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {

                            Log.d(TAG, "Ascending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);

                            Collections.sort(filtersList, new Comparator<Filters>() {
                                @Override
                                public int compare(Filters o1, Filters o2) {
                                    // Integer order of the attendance strings, smallest first.
                                    int c = Integer.valueOf(o1.getAvgAttendance()) - Integer.valueOf(o2.getAvgAttendance());
                                    return c;
                                }
                            });

                            Log.d(TAG, "Filter list after sorting : " + filtersList);
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);


                        } else {

                            Log.d(TAG, "Descending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);

                            Collections.sort(filtersList, new Comparator<Filters>() {
                                @Override
                                public int compare(Filters o1, Filters o2) {
                                    int d = Integer.valueOf(o2.getAvgAttendance()) - Integer.valueOf(o1.getAvgAttendance());
                                    return d;
                                }
                            });

                            Log.d(TAG, "Filter list after sorting : " + filtersList);
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }
                        dg.dismiss();
                    }
                });
            }
        });

        // Same dialog flow, but keyed on the first token of "last_date_sch", which is kept in
        // avgClassSize and compared as text.
        avgClassSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SchoolLevelActivity.this);
                View view = getLayoutInflater().inflate(R.layout.dialog_sort_data, null);
                builder.setView(view);
                final Dialog dg = builder.create();
                dg.show();
                RadioGroup sortOptionsRadioGroup = (RadioGroup) view.findViewById(R.id.sortOptionsRadioGroup);

                sortOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {

                            Log.d(TAG, "Ascending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);

                            Collections.sort(filtersList, new Comparator<Filters>() {
                                @Override
                                public int compare(Filters o1, Filters o2) {
                                    // avgClassSize holds the first whitespace-separated token of
                                    // "last_date_sch" (see 441). The tokens are compared as text,
                                    // so this sort does not need them to be numbers.
                                    int e = o1.getAvgClassSize().compareTo(o2.getAvgClassSize());
                                    // For example, "10" against "9" compares '1' with '9' first,
                                    // so "10" sorts ahead of "9" in this ascending branch.
                                    return e;
                                }
                            });

                            Log.d(TAG, "Filter list after sorting : " + filtersList);
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);

                        } else {

                            Log.d(TAG, "Descending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);

                            Collections.sort(filtersList, new Comparator<Filters>() {
                                @Override
                                public int compare(Filters o1, Filters o2) {
                                    // Reverse text order. Tokens that compare as 0 keep their
                                    // earlier relative order, because Collections.sort is stable.
                                    int f = o2.getAvgClassSize().compareTo(o1.getAvgClassSize());
                                    return f;
                                }
                            });

                            Log.d(TAG, "Filter list after sorting : " + filtersList);
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }
                        dg.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the deleteFilters item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.delete_filter_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i(TAG, "Item");
        switch (item.getItemId()) {
            case R.id.deleteFilters:
                // The confirmation is not cancelable, so only OK or CANCEL closes it.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(SchoolLevelActivity.this);
                builder.setTitle("Alert");
                builder.setCancelable(false);
                builder.setMessage("Are you sure you want to delete saved filters?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK schedules the delete and the finish 1000 ms later on the main
                        // thread's looper. The dialog itself is cancelled at once, before that
                        // delayed work runs.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Clears the stored user filters through the database handler,
                                // then closes this screen. The list fetched here is not changed.
                                db.deleteUserFilters();
                                overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                                finish();
                            }
                        }, 1000);

                        dialog.cancel();
                    }
                });

                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
                return true;

            case android.R.id.home:
                Log.i(TAG, "Home");
                // Up navigation closes this activity rather than starting a parent activity. The
                // transition is requested just before finish.
                overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void showDeleteFiltersDialog() {
    }


    /**
     * Posts the filter values as form parameters to GET_ASER_DATABASE and fills the list from the
     * JSON array in the reply. "district" is always sent empty. Every outcome of the call
     * dismisses the progress dialog.
     */
    private void getAserDatabase(final String state, final String block, final String programBucket, final String programName, final String donor, final String toDate, final String fromDate) {
        Log.d(TAG, "Inside get aser database method \nState : " + state + "\nBlock : " + block + "\nProgram bucket : " + programBucket + "\nProgram Name : " + programName + "\nDonor : " + donor + "\nFrom date : " + toDate + "\nTo date : " + fromDate);

        RequestParams params = new RequestParams();

        params.put("state", state);
        params.put("district", "");
        params.put("block", block);
        params.put("program_bucket", programBucket);
        params.put("program_name", programName);
        params.put("donor", donor);
        params.put("from_date", fromDate);
        params.put("to_date", toDate);

        Log.d(TAG, "Sending parameters to get aser database : " + params.toString());

        AsyncHttpService.post(Constants.GET_ASER_DATABASE, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.d(TAG, "Success response of get aser data base : " + response);
                try {
                    Log.d(TAG, "Inside response length : " + response.length());

                    // A fresh list is created before the empty check, so when the reply has no
                    // rows the sort handlers work on an empty list.
                    filtersList = new ArrayList<>();
                    if (response.length() == 0) {
                        Log.d(TAG, "Found no results : ");
                        noResultsContainer.setVisibility(View.VISIBLE);
                        recyclerContainer.setVisibility(View.GONE);
                        dismissProgressDialog();
                    } else {
                        // Each array element becomes one Filters row in reply order. getString
                        // throws JSONException when a key is missing, which ends the loop and
                        // leads to the catch below.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject filtersObject = response.getJSONObject(i);
                            Filters filters = new Filters();
                            Log.d(TAG, "Inside filters for loop : " + filtersObject);

                            // Key mapping: the row title comes from "schoolcount", the active days
                            // from "last_campday", the enrollment from "enroll" and the attendance
                            // from "avgatt".
                            filters.setSchoolName(filtersObject.getString("schoolcount"));
                            filters.setActiveDays(filtersObject.getString("last_campday"));
                            filters.setTotalEnrollment(filtersObject.getString("enroll"));
                            filters.setAvgAttendance(filtersObject.getString("avgatt"));
                            String dateAndTime = filtersObject.getString("last_date_sch");
                            // Only the first whitespace-separated token is kept. For example, a
                            // value "x y" splits into ["x", "y"] and stores "x". A value with
                            // leading whitespace, or an empty value, yields "" as the first token,
                            // so parts[0] always exists.
                            String[] parts = dateAndTime.split("\\s+");
                            String date = parts[0];
                            filters.setAvgClassSize(date);
                            filters.setDistrict(filtersObject.getString("district"));
                            filters.setState(filtersObject.getString("state"));
                            filters.setBlock(filtersObject.getString("block"));
                            filters.setWorkType(filtersObject.getString("worktype"));
                            // String.valueOf on the String from getString returns that same text.
                            // getString never returns null; it throws instead.
                            filters.setTargetChildren(String.valueOf(filtersObject.getString("target")));
                            filters.setCreatedDate(String.valueOf(filtersObject.getString("date_created")));
                            filters.setImgUrl(String.valueOf(filtersObject.getString("img")));
                            filters.setTotalEnrollment(String.valueOf(filtersObject.getString("enroll")));

                            // The three grade-band values are stored as checkbox1 to checkbox3 and
                            // passed on to the fragment under those names.
                            filters.setCheckbox1(String.valueOf(filtersObject.getString("std1_2")));
                            filters.setCheckbox2(String.valueOf(filtersObject.getString("std3_5")));
                            filters.setCheckbox3(String.valueOf(filtersObject.getString("std6_8")));
                            filters.setSchoolLat(String.valueOf(filtersObject.getString("lat")));
                            filters.setSchoolLng(String.valueOf(filtersObject.getString("lng")));
                            filters.setSubjectType(String.valueOf(filtersObject.getString("subject")));
                            filters.setProgramName(String.valueOf(filtersObject.getString("programName")));
                            filters.setDonorName(String.valueOf(filtersObject.getString("donor")));
                            filters.setBucketType(String.valueOf(filtersObject.getString("programBucket")));

                            // i always equals the current list size here, so add(i, ...) appends
                            // and the list order matches the array order.
                            filtersList.add(i, filters);
                        }

                        // The constructor stores this list back into the field. getAserDatabase is
                        // called only from onCreate, so the divider and the vertical layout
                        // manager below are added once.
                        recyclerAdapter = new RecyclerViewAdapter(filtersList);
                        recyclerView.setAdapter(recyclerAdapter);
                        recyclerAdapter.notifyDataSetChanged();
                        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), null));
                        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        dismissProgressDialog();
                    }

                } catch (JSONException e) {
                    // A malformed element or a missing key ends up here. The dialog is dismissed
                    // and the no-results view is shown, just as for an empty reply.
                    e.printStackTrace();
                    dismissProgressDialog();
                    recyclerContainer.setVisibility(View.GONE);
                    noResultsContainer.setVisibility(View.VISIBLE);
                }
            }

            // There are two failure overloads: this one receives the error body parsed as a JSON
            // object, and the next one receives it as raw text. Both dismiss the dialog, show the
            // retry Snackbar and switch to the no-results view.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();

                Snackbar snackbar = Snackbar.make(parentLayout, "Something went wrong....Please TRY AGAIN", Snackbar.LENGTH_LONG);
                snackbar.setActionTextColor(Color.CYAN);
                snackbar.show();
                recyclerContainer.setVisibility(View.GONE);
                noResultsContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d(TAG, "Failed to reach server, response : " + responseString);
                dismissProgressDialog();
                recyclerContainer.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar.make(parentLayout, "Something went wrong....Please TRY AGAIN", Snackbar.LENGTH_LONG);
                snackbar.setActionTextColor(Color.CYAN);
                snackbar.show();
                noResultsContainer.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Creates the dialog only on the first call and reuses it afterwards. Because it is not
     * cancelable, Back does not dismiss it.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(SchoolLevelActivity.this);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    /**
     * The null and isShowing checks make repeated calls, such as a failure path followed by
     * onDestroy, do nothing after the first.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing, for example when the activity is destroyed
        // while the request is in flight, before the window goes away.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Replaces the toolbar title that onCreate set to "List of Schools".
     */
    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * A non-static inner class, so it reads and writes the enclosing activity's filtersList rather
     * than keeping its own list. Binding and item counts read that field each time they are
     * called.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private static final String RECYCLERTAG = "RecyclerViewAdapter";

        /**
         * The parameter shadows the field, so the qualified assignment is what makes the newest
         * adapter and the activity share one list.
         */
        RecyclerViewAdapter(List<Filters> filtersList) {
            Log.d(RECYCLERTAG, "Inside recycler view adapter constructor : " + filtersList);
            SchoolLevelActivity.this.filtersList = filtersList;
            Log.d(TAG, "Inside json array addition : " + SchoolLevelActivity.this.filtersList);
        }

        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.d(RECYCLERTAG, "Inside onCreateViewHolder : " + parent + "\n" + viewType);

            // Passes false for attachToRoot because the RecyclerView adds the row view itself.
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.recycler_item_for_school_level, parent, false);
            return new ViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerViewAdapter.ViewHolder holder, int position) {
            Log.d(RECYCLERTAG, "Recycler view item at position : " + position + ", Item description : " + filtersList.toString());

            try {
                // Fills the row: the title, enrollment in the green circle, active days in the
                // brown circle, attendance in the black circle and the date token in
                // lastActiveDate.
                holder.levelTextName.setText("SCHOOL : " + filtersList.get(position).getSchoolName());
                holder.countOfUsersAddedCampDay.setText(filtersList.get(position).getTotalEnrollment());
                holder.countOfSchoolsWithUpdatedAttendance.setText(filtersList.get(position).getActiveDays());
                holder.avgAttendance.setText(filtersList.get(position).getAvgAttendance());
                holder.lastActiveDate.setText(filtersList.get(position).getAvgClassSize());

                // The listeners are set again on every bind and capture that bind's position, so a
                // recycled row acts on the item it was last bound to.
                holder.schoolInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "You have clicked on school : " + filtersList.get(position).getSchoolName());
                        Log.d(TAG, "You have clicked on school : " + filtersList.get(position).getSchoolLat());
                        Log.d(TAG, "You have clicked on school : " + filtersList.get(position).getSchoolLng());
                        // Passes every field of the row to the fragment as a string argument.
                        // "schoolcode" carries the value that was read from "schoolcount".
                        ViewSchoolFragment viewSchoolFragment = new ViewSchoolFragment();

                        Bundle args = new Bundle();
                        args.putString("district", filtersList.get(position).getDistrict());
                        args.putString("block", filtersList.get(position).getBlock());
                        args.putString("worktype", filtersList.get(position).getWorkType());
                        args.putString("programbucket", filtersList.get(position).getBucketType());
                        args.putString("schoolcode", filtersList.get(position).getSchoolName());
                        args.putString("target", filtersList.get(position).getTargetChildren());
                        args.putString("enrolment", filtersList.get(position).getTotalEnrollment());
                        args.putString("date", filtersList.get(position).getCreatedDate());
                        args.putString("checkbox1", filtersList.get(position).getCheckbox1());
                        args.putString("checkbox2", filtersList.get(position).getCheckbox2());
                        args.putString("checkbox3", filtersList.get(position).getCheckbox3());
                        args.putString("schoolimageurl", filtersList.get(position).getImgUrl());
                        args.putString("schoolLat", filtersList.get(position).getSchoolLat());
                        args.putString("schoolLng", filtersList.get(position).getSchoolLng());
                        args.putString("programName", filtersList.get(position).getProgramName());
                        args.putString("donorName", filtersList.get(position).getDonorName());
                        args.putString("subjectType", filtersList.get(position).getSubjectType());

                        viewSchoolFragment.setArguments(args);
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();

                        // replace swaps out whatever fragmentHolder currently shows.
                        // addToBackStack lets Back remove the fragment and return to the list
                        // without finishing the activity.
                        transaction.replace(R.id.fragmentHolder, viewSchoolFragment).addToBackStack(null);
                        transaction.commit();
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });

                holder.viewOnMapButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "Inside view on map button click lat : " + filtersList.get(position).getSchoolLat());
                        Log.d(TAG, "Inside view on map button click lng : " + filtersList.get(position).getSchoolLng());

                        // Navigation needs both coordinates non-null and non-empty. A missing or
                        // empty latitude shows the Snackbar. A present latitude with a missing or
                        // empty longitude shows the same Snackbar.
                        if (filtersList.get(position).getSchoolLat() != null && !filtersList.get(position).getSchoolLat().equalsIgnoreCase("")) {
                            if (filtersList.get(position).getSchoolLng() != null && !filtersList.get(position).getSchoolLng().equalsIgnoreCase("")) {
                                // Builds a directions URI such as "daddr=1.5,2.5" from the
                                // latitude and longitude strings. setClassName sends the intent to
                                // that one maps component instead of letting the system pick a
                                // handler.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + filtersList.get(position).getSchoolLat() + "," + filtersList.get(position).getSchoolLng()));
                                intent.setClassName("com.google.android.apps.maps",
                                        "com.google.android.maps.MapsActivity");
                                startActivity(intent);
                            } else {
                                Log.d(TAG, "Location not found");
                                Snackbar.make(parentLayout, "Location not found for this school", Snackbar.LENGTH_LONG).setActionTextColor(Color.CYAN).show();
                            }
                        } else {
                            Log.d(TAG, "Location not found");
                            Snackbar.make(parentLayout, "Location not found for this school", Snackbar.LENGTH_LONG).setActionTextColor(Color.CYAN).show();
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception during binding is logged here, leaving the row with whatever was
                // set before the failure.
                Log.d(TAG, "Inside catch of on bind view holder : " + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Reads the field each time it is called, so the count follows whichever list the last
            // load or sort stored.
            return filtersList.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView levelTextName;
            LinearLayout schoolInfoLayout;
            GreenCircleTextView countOfUsersAddedCampDay;
            BrownCircleTextView countOfSchoolsWithUpdatedAttendance;
            BlackCircleTextView avgAttendance;
            TextView lastActiveDate;
            Button viewOnMapButton;
            LinearLayout schoolDetailsLayout;

            /**
             * Looks up each child view once per holder, so binding does not repeat the
             * findViewById calls.
             */
            public ViewHolder(View itemView, int viewType) {
                super(itemView);
                Log.d(RECYCLERTAG, "Inside View Holder constructor");

                levelTextName = (TextView) itemView.findViewById(R.id.levelTextName);
                schoolInfoLayout = (LinearLayout) itemView.findViewById(R.id.schoolInfoLayout);
                countOfUsersAddedCampDay = (GreenCircleTextView) itemView.findViewById(R.id.countOfUsersAddedCampDay);
                countOfSchoolsWithUpdatedAttendance = (BrownCircleTextView) itemView.findViewById(R.id.countOfSchoolsWithUpdatedAttendance);
                avgAttendance = (BlackCircleTextView) itemView.findViewById(R.id.avgAttendance);
                lastActiveDate = (TextView) itemView.findViewById(R.id.lastActiveDate);
                viewOnMapButton = (Button) itemView.findViewById(R.id.viewOnMapButton);
                schoolDetailsLayout = (LinearLayout) itemView.findViewById(R.id.schoolDetailsLayout);
            }
        }
    }

}
