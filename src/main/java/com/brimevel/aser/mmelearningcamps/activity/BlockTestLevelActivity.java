/*
 * Loads test results for the state, program, subject and class passed in the launching intent,
 * posts them to the test-data endpoint, and lists one row per entry of the response's "values"
 * array, labelled by block. The column titles come from the response's "headers" array. Each of
 * six column header layouts opens a dialog that sorts the shared filtersList by that column and
 * rebinds it, with "N/A" rows kept last. Tapping a row opens UserTestLevelActivity for that row's
 * state and block and finishes this screen. The progress dialog shown in onCreate is dismissed on
 * every response path.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.Filters;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.RecyclerItemClickListener;
import com.brimevel.aser.mmelearningcamps.model.TestFilters;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.BlackCircleTextView;
import com.brimevel.aser.mmelearningcamps.util.BlueGreyCircleTextView;
import com.brimevel.aser.mmelearningcamps.util.BrownCircleTextView;
import com.brimevel.aser.mmelearningcamps.util.CircularTextView;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.GreenCircleTextView;
import com.brimevel.aser.mmelearningcamps.util.GreyCircleTextView;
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
 * Keeps the intent extras raw, so a field can be null, while getAserDatabase receives null-free
 * copies. filtersList, testFilters and the saved filters are shared between the response handler,
 * the sort dialogs and the row click handler.
 */
public class BlockTestLevelActivity extends AppCompatActivity {

    private static final String TAG = "BlockTestLevelActivity";
    /**
     * Created on the first showProgressDialog call and reused after that. onDestroy and every
     * response path (success, empty response, JSON error and both failure callbacks) dismiss it.
     */
    private ProgressDialog pDialog;
    private UserPreferences pref;
    private DatabaseHandler db;
    /**
     * This field and the ones down to classGroup hold the intent extras exactly as received, so
     * each is null when its extra is missing. onOptionsItemSelected forwards state, program,
     * subject and classGroup without replacing nulls.
     */
    private String state;
    private String block;
    private String bucket;
    private String program;
    private String subject;
    private String donor;
    private String fromDate;
    private String toDate;
    private String classGroup;
    /**
     * Empty until the first non-empty response arrives. This list is shared with
     * RecyclerViewAdapter and sorted in place.
     */
    public List<TestFilters> filtersList = new ArrayList<>();
    /**
     * Replaced by a new instance after each load and after each sort. Every instance wraps the
     * same filtersList, so replacing it only forces a full rebind.
     */
    public RecyclerViewAdapter recyclerAdapter;
    private RecyclerView recyclerView;
    private RelativeLayout noResultsContainer, viewSavedFiltersLayout;
    private LinearLayout recyclerContainer, totalTestedLayout, blParaOneLayout, elLastParaOneLayout, blParaTwoLayout, elLastParaTwoLayout, avgAttendanceLayout;
    private ImageView btnHideToggleStatusLayout;
    private TextView filtersTextView, firstCategory, secondCategory, thirdCategory, fourthCategory, fifthCategory, sixthCategory;
    CoordinatorLayout parentLayout;
    /**
     * Saved filters read once from the database in onCreate. checkIfFiltersAreSaved and
     * showSelectedFilter read this copy, but the row click handler queries the database again at
     * click time.
     */
    Filters filters;
    /**
     * Request-level object built in getAserDatabase that holds only the program name, subject and
     * class used for the query. The row click handler reads it to pass those values on, because
     * the per-row objects do not carry them.
     */
    TestFilters testFilters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_reports);

        Toolbar tb = findViewById(R.id.customToolbar);
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle("Blocks");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));

        // Shown before the request is posted so the user cannot act on an empty list. The response
        // handler is what dismisses it.
        showProgressDialog();

        db = new DatabaseHandler(getApplicationContext());

        recyclerContainer = (LinearLayout) findViewById(R.id.recyclerContainer);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noResultsContainer = (RelativeLayout) findViewById(R.id.noResultsContainer);
        totalTestedLayout = (LinearLayout) findViewById(R.id.totalTestedLayout);
        blParaOneLayout = (LinearLayout) findViewById(R.id.blParaOneLayout);
        elLastParaOneLayout = (LinearLayout) findViewById(R.id.elLastParaOneLayout);
        blParaTwoLayout = (LinearLayout) findViewById(R.id.blParaTwoLayout);
        elLastParaTwoLayout = (LinearLayout) findViewById(R.id.elLastParaTwoLayout);
        avgAttendanceLayout = (LinearLayout) findViewById(R.id.avgAttendanceLayout);
        parentLayout = findViewById(R.id.parentLayout);
        filtersTextView = findViewById(R.id.filtersTextView);
        viewSavedFiltersLayout = findViewById(R.id.viewSavedFiltersLayout);
        btnHideToggleStatusLayout = findViewById(R.id.btnHideToggleStatusLayout);
        firstCategory = findViewById(R.id.firstCategory);
        secondCategory = findViewById(R.id.secondCategory);
        thirdCategory = findViewById(R.id.thirdCategory);
        fourthCategory = findViewById(R.id.fourthCategory);
        fifthCategory = findViewById(R.id.fifthCategory);
        sixthCategory = findViewById(R.id.sixthCategory);

        // Each extra may be absent. The raw values are logged and kept, and the request below
        // swaps nulls for empty strings.
        state = getIntent().getStringExtra("state");
        block = getIntent().getStringExtra("block");
        bucket = getIntent().getStringExtra("bucket");
        program = getIntent().getStringExtra("program");
        subject = getIntent().getStringExtra("subject");
        donor = getIntent().getStringExtra("donor");
        fromDate = getIntent().getStringExtra("fromDate");
        toDate = getIntent().getStringExtra("toDate");
        classGroup = getIntent().getStringExtra("class");

        // Must run before showSelectedFilter or checkIfFiltersAreSaved, since both dereference
        // filters without a null check.
        filters = db.getAllSavedFilters();

        Log.d(TAG, "State : " + state);
        Log.d(TAG, "Subject : " + subject);
        Log.d(TAG, "Program : " + program);
        Log.d(TAG, "Donor : " + donor);
        Log.d(TAG, "Duration : " + fromDate + " - " + toDate);

        // The list stays hidden until onSuccess parses a non-empty response and makes it visible.
        recyclerContainer.setVisibility(View.GONE);
        // Missing extras are sent as empty strings; the fields themselves keep their values.
        getAserDatabase(state == null ? "" : state, block == null ? "" : block, bucket == null ? "" : bucket,
                program == null ? "" : program, subject == null ? "" : subject, donor == null ? "" : donor,
                fromDate == null ? "" : fromDate, toDate == null ? "" : toDate, classGroup == null ? "" : classGroup);

        pref = new UserPreferences(BlockTestLevelActivity.this);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, but setOnClickListener replaces the previous listener, so
        // listeners do not pile up. All six handlers follow the same pattern: open a fresh sort
        // dialog, sort filtersList in place on the chosen order, rebind, and close.
        super.onResume();

        // Sorts by average attendance.
        avgAttendanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BlockTestLevelActivity.this);
                LayoutInflater inflater = getLayoutInflater();

                // Inflated with no parent because the dialog supplies the container through
                // setView.
                View dialogView = inflater.inflate(R.layout.dialog_sort_data, null);
                builder.setView(dialogView);

                // Declared final so the radio listener below can dismiss this exact dialog after
                // sorting.
                final android.app.AlertDialog dg = builder.create();
                dg.show();


                RadioGroup rg = dialogView.findViewById(R.id.sortOptionsRadioGroup);
                // Fires when a radio button becomes checked. The dialog is rebuilt on every tap,
                // so choosing an option once per opening always triggers a sort.
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        // Any checked id other than arrangeInAscending takes the descending
                        // branch.
                        if (radioGroup.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            // User selected Arrange in Ascending order
                            Log.d(TAG, "Ascending order has been selected");

                            Log.d(TAG, "Filter list before sorting : " + filtersList);
                            // The list is sorted in place. filtersList stays empty until a
                            // non-empty response arrives.
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    // "N/A" sorts after every number: o1 "N/A" against a number
                                    // returns 1, two "N/A" values return 0, and a number against
                                    // o2 "N/A" returns -1. With "40", "N/A" and "25" the ascending
                                    // result is 25, 40, N/A.
                                    if (o1.getAvgAttendance().equals("N/A"))
                                        return !o2.getAvgAttendance().equals("N/A") ? 1 : 0;

                                    if (o2.getAvgAttendance().equals("N/A"))
                                        return -1;

                                    // Both values must parse as integers. A string such as "12.5"
                                    // or "" makes Integer.valueOf throw NumberFormatException, and
                                    // nothing in this listener catches it.
                                    return Integer.valueOf(o1.getAvgAttendance()) - Integer.valueOf(o2.getAvgAttendance());
                                }
                            });
                            Log.d(TAG, "Filter list after sorting : " + filtersList);

                            // The new adapter wraps the same, now reordered list. Setting it
                            // rebinds every visible row in the new order.
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        } else {
                            // User Selected Arrange in descending order
                            Log.d(TAG, "Descending order has been selected");

                            Log.d(TAG, "Filter list before sorting : " + filtersList);
                            // Only the numeric subtraction is reversed here. The "N/A" rules are
                            // unchanged, so "40", "N/A" and "25" become 40, 25, N/A and missing
                            // values stay at the bottom in both directions.
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getAvgAttendance().equals("N/A"))
                                        return !o2.getAvgAttendance().equals("N/A") ? 1 : 0;

                                    if (o2.getAvgAttendance().equals("N/A"))
                                        return -1;

                                    return Integer.valueOf(o2.getAvgAttendance()) - Integer.valueOf(o1.getAvgAttendance());
                                }
                            });
                            Log.d(TAG, "Filter list after sorting : " + filtersList);

                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }
                        // Closes the dialog as soon as an option is picked, so each opening
                        // applies at most one sort.
                        dg.dismiss();

                    }
                });
            }
        });

        // Sorts by children tested. Collections.sort is stable, so rows with equal counts keep the
        // order left by any earlier sort. Rows sorted by attendance first stay in attendance order
        // within each equal count.
        totalTestedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BlockTestLevelActivity.this);
                LayoutInflater inflater = getLayoutInflater();

                View dialogView = inflater.inflate(R.layout.dialog_sort_data, null);
                builder.setView(dialogView);

                final android.app.AlertDialog dg = builder.create();
                dg.show();


                RadioGroup rg = dialogView.findViewById(R.id.sortOptionsRadioGroup);
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        if (radioGroup.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            // User selected Arrange in Ascending order
                            Log.d(TAG, "Ascending order has been selected");

                            Log.d(TAG, "Filter list before sorting : " + filtersList);
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    // Same ordering as the attendance sort: "N/A" after all
                                    // numbers, ties among "N/A" rows kept in their current order.
                                    if (o1.getChildrenTested().equals("N/A"))
                                        return !o2.getChildrenTested().equals("N/A") ? 1 : 0;

                                    if (o2.getChildrenTested().equals("N/A"))
                                        return -1;

                                    return Integer.valueOf(o1.getChildrenTested()) - Integer.valueOf(o2.getChildrenTested());
                                }
                            });
                            Log.d(TAG, "Filter list after sorting : " + filtersList);

                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        } else {
                            // User Selected Arrange in descending order
                            Log.d(TAG, "Descending order has been selected");

                            Log.d(TAG, "Filter list before sorting : " + filtersList);
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getChildrenTested().equals("N/A"))
                                        return !o2.getChildrenTested().equals("N/A") ? 1 : 0;

                                    if (o2.getChildrenTested().equals("N/A"))
                                        return -1;

                                    return Integer.valueOf(o2.getChildrenTested()) - Integer.valueOf(o1.getChildrenTested());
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

        // Sorts by the first paragraph column. Rows whose program matched no branch in onSuccess
        // hold "N/A" here, so they always end up last.
        blParaOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BlockTestLevelActivity.this);
                LayoutInflater inflater = getLayoutInflater();

                View dialogView = inflater.inflate(R.layout.dialog_sort_data, null);
                builder.setView(dialogView);

                final android.app.AlertDialog dg = builder.create();
                dg.show();


                RadioGroup rg = dialogView.findViewById(R.id.sortOptionsRadioGroup);
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        if (radioGroup.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            // User selected Arrange in Ascending order

                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    // "N/A" is handled before parsing, so only numeric strings
                                    // reach Integer.valueOf.
                                    if (o1.getBlParaOne().equals("N/A"))
                                        return !o2.getBlParaOne().equals("N/A") ? 1 : 0;

                                    if (o2.getBlParaOne().equals("N/A"))
                                        return -1;

                                    return Integer.valueOf(o1.getBlParaOne()) - Integer.valueOf(o2.getBlParaOne());
                                }
                            });

                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        } else {
                            // User Selected Arrange in descending order

                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getBlParaOne().equals("N/A"))
                                        return !o2.getBlParaOne().equals("N/A") ? 1 : 0;

                                    if (o2.getBlParaOne().equals("N/A"))
                                        return -1;

                                    return Integer.valueOf(o2.getBlParaOne()) - Integer.valueOf(o1.getBlParaOne());
                                }
                            });

                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }
                        dg.dismiss();

                    }
                });
            }
        });

        // Sorts by the second paragraph column, using the same comparator rules.
        blParaTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BlockTestLevelActivity.this);
                LayoutInflater inflater = getLayoutInflater();

                View dialogView = inflater.inflate(R.layout.dialog_sort_data, null);
                builder.setView(dialogView);

                final android.app.AlertDialog dg = builder.create();
                dg.show();


                RadioGroup rg = dialogView.findViewById(R.id.sortOptionsRadioGroup);
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        if (radioGroup.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            // User selected Arrange in Ascending order

                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    // A row where this is "N/A" moves after every numbered row,
                                    // whatever its other columns hold.
                                    if (o1.getBlParaTwo().equals("N/A"))
                                        return !o2.getBlParaTwo().equals("N/A") ? 1 : 0;

                                    if (o2.getBlParaTwo().equals("N/A"))
                                        return -1;

                                    return Integer.valueOf(o1.getBlParaTwo()) - Integer.valueOf(o2.getBlParaTwo());
                                }
                            });

                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        } else {
                            // User Selected Arrange in descending order

                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getBlParaTwo().equals("N/A"))
                                        return !o2.getBlParaTwo().equals("N/A") ? 1 : 0;

                                    if (o2.getBlParaTwo().equals("N/A"))
                                        return -1;

                                    return Integer.valueOf(o2.getBlParaTwo()) - Integer.valueOf(o1.getBlParaTwo());
                                }
                            });

                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }
                        dg.dismiss();

                    }
                });
            }
        });

        // Sorts by the first "last" column (getElLastParaOne), using the same comparator rules.
        elLastParaOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BlockTestLevelActivity.this);
                LayoutInflater inflater = getLayoutInflater();

                View dialogView = inflater.inflate(R.layout.dialog_sort_data, null);
                builder.setView(dialogView);

                final android.app.AlertDialog dg = builder.create();
                dg.show();


                RadioGroup rg = dialogView.findViewById(R.id.sortOptionsRadioGroup);
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        if (radioGroup.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            // User selected Arrange in Ascending order

                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getElLastParaOne().equals("N/A"))
                                        return !o2.getElLastParaOne().equals("N/A") ? 1 : 0;

                                    if (o2.getElLastParaOne().equals("N/A"))
                                        return -1;

                                    return Integer.valueOf(o1.getElLastParaOne()) - Integer.valueOf(o2.getElLastParaOne());
                                }
                            });

                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        } else {
                            // User Selected Arrange in descending order

                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getElLastParaOne().equals("N/A"))
                                        return !o2.getElLastParaOne().equals("N/A") ? 1 : 0;

                                    if (o2.getElLastParaOne().equals("N/A"))
                                        return -1;

                                    return Integer.valueOf(o2.getElLastParaOne()) - Integer.valueOf(o1.getElLastParaOne());
                                }
                            });

                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }
                        dg.dismiss();

                    }
                });
            }
        });

        // Sorts by the second "last" column (getElLastParaTwo), using the same comparator rules.
        elLastParaTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BlockTestLevelActivity.this);
                LayoutInflater inflater = getLayoutInflater();

                View dialogView = inflater.inflate(R.layout.dialog_sort_data, null);
                builder.setView(dialogView);

                final android.app.AlertDialog dg = builder.create();
                dg.show();


                RadioGroup rg = dialogView.findViewById(R.id.sortOptionsRadioGroup);
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        if (radioGroup.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            // User selected Arrange in Ascending order

                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getElLastParaTwo().equals("N/A"))
                                        return !o2.getElLastParaTwo().equals("N/A") ? 1 : 0;

                                    if (o2.getElLastParaTwo().equals("N/A"))
                                        return -1;

                                    return Integer.valueOf(o1.getElLastParaTwo()) - Integer.valueOf(o2.getElLastParaTwo());
                                }
                            });

                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        } else {
                            // User Selected Arrange in descending order

                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getElLastParaTwo().equals("N/A"))
                                        return !o2.getElLastParaTwo().equals("N/A") ? 1 : 0;

                                    if (o2.getElLastParaTwo().equals("N/A"))
                                        return -1;

                                    return Integer.valueOf(o2.getElLastParaTwo()) - Integer.valueOf(o1.getElLastParaTwo());
                                }
                            });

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
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i(TAG, "Inside onOptionsItemSelected");
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.i(TAG, "Home");

                // Starts the navigation drawer screen afresh with a "showData" marker and the raw
                // state, program, subject and class fields. These can be null. Block, bucket,
                // donor and dates are not forwarded.
                Intent i = new Intent(BlockTestLevelActivity.this, NavigationDrawerActivity.class);
                i.putExtra("showData","showData");
                i.putExtra("state", state);
                i.putExtra("program", program);
                i.putExtra("subject", subject);
                i.putExtra("class", classGroup);
                startActivity(i);
                // Finishing keeps this screen off the back stack, so Back from the drawer screen
                // does not return here.
                finish();

                return true;
            case R.id.deleteFilters:
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(BlockTestLevelActivity.this);
                builder.setTitle("Alert");
                // Not cancelable, so the dialog only closes through OK or CANCEL.
                builder.setCancelable(false);
                builder.setMessage("Are you sure you want to delete saved filters?");

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The deletion and the finish run 1000 ms after OK on a Handler bound to
                        // the current, main, thread. The dialog itself is cancelled at once.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                db.deleteUserFilters();
                                // Called just before finish, so the slide animation applies to
                                // this screen's exit.
                                BlockTestLevelActivity.this.overridePendingTransition(R.anim.slide_out_left , R.anim.slide_in_right);
                                finish();
                            }
                        }, 1000);
                        dialog.cancel();
                    }
                });

                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                builder.show();


                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void showDeleteFiltersDialog(){

    }

    private void showSelectedFilter(){
        // Relies on filters having been loaded in onCreate. It shows a snackbar when nothing is
        // saved and otherwise fills the saved-filters panel.
        if(!checkIfFiltersAreSaved()){
            Log.d(TAG, "Filter not saved");
            Snackbar.make(parentLayout, "No saved filters", Snackbar.LENGTH_SHORT).show();
        }
        else{
            Log.d(TAG, "Filter are saved");

            overridePendingTransition(R.anim.slide_in_up , R.anim.stay);

            viewSavedFiltersLayout.setVisibility(View.VISIBLE);

            String savedState, savedBlock, savedBucket, savedProgramName, savedDonor, savedDuration;
            // Each getter's null becomes "" first, so the checks below only need to map empty text
            // to the "--" placeholder.
            savedState = filters.getState() == null ? "" : filters.getState();
            savedBlock = filters.getBlock() == null ? "" : filters.getBlock();
            savedBucket = filters.getBucketType() == null ? "" : filters.getBucketType();
            savedProgramName = filters.getProgramName() == null ? "" : filters.getProgramName();
            savedDonor = filters.getDonorName() == null ? "" : filters.getDonorName();
            // A non-empty duration is shown as today's date string, " - ", then the saved
            // duration. A null or empty duration gives "".
            savedDuration = filters.getDuration() == null || filters.getDuration().equalsIgnoreCase("") ? "" :
                    Constants.getTodaysDateString() + " - " + filters.getDuration();

            // Any empty value is shown as "--". With only a saved block "B1", the panel reads
            // "State : --", "Block : B1", and "--" for everything else.
            if(savedState == null || savedState.equalsIgnoreCase("") )
                savedState = "--";
            if(savedBlock == null || savedBlock.equalsIgnoreCase("") )
                savedBlock = "--";
            if(savedBucket == null || savedBucket.equalsIgnoreCase("") )
                savedBucket = "--";
            if(savedProgramName == null || savedProgramName.equalsIgnoreCase("") )
                savedProgramName = "--";
            if(savedDonor == null || savedDonor.equalsIgnoreCase("") )
                savedDonor = "--";
            if(savedDuration == null || savedDuration.equalsIgnoreCase("") )
                savedDuration = "--";

            // Each label goes on its own line with a blank line between entries, and the text ends
            // with a newline after the duration.
            filtersTextView.setText("State : " + savedState + "\n" + "\n" + "Block : " + savedBlock + "\n" + "\n" +
                    "Bucket : " + savedBucket + "\n" + "\n" + "Program : " + savedProgramName + "\n" + "\n" +
                    "Donor : " + savedDonor + "\n" + "\n" + "Duration : " + savedDuration + "\n");
        }
    }

    private void getAserDatabase(String state, String block, String bucket, String programName,
                                 String subject, String donor, String fromDate, String toDate, String classGroup){

        // Only state, program_name, subject and class carry the passed values. District, block,
        // name, program_bucket, donor, from_date and to_date are posted as empty strings, whatever
        // this method received.
        RequestParams params = new RequestParams();
        params.put("state", state);
        params.put("district", "");
        params.put("block", "");
        params.put("name", "");
        params.put("program_bucket", "");
        params.put("program_name", programName);
        params.put("donor", "");
        params.put("subject", subject);
        params.put("from_date", "");
        params.put("to_date", "");
        params.put("class", classGroup);

        // Built before the post so the row click handler can later forward the program, subject
        // and class this query used.
        testFilters = new TestFilters();
        testFilters.setProgramName(programName);
        testFilters.setSubjectType(subject);
        testFilters.setClassGroup(classGroup);

        Log.d(TAG, "Sending parameters to get aser database : " + params.toString());

        // Each outcome ends by dismissing the progress dialog: success, empty response, JSON
        // error, and both failure callbacks.
        AsyncHttpService.post(Constants.GET_TEST_DATA, params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response of get aser data base : " + response);
                try {
                    Log.d(TAG, "Inside response length : " + response.length());
                    // JSONObject.length counts keys, so only an object with no keys at all takes
                    // the no-results path.
                    if(response.length() == 0){
                        Log.d(TAG, "Found no results : ");
                        noResultsContainer.setVisibility(View.VISIBLE);
                        recyclerContainer.setVisibility(View.GONE);
                        dismissProgressDialog();
                    }
                    else{
                        // Replaced with a new list before parsing. If a later getJSONArray or
                        // getString throws, filtersList keeps the rows added so far, but the
                        // adapter is not replaced.
                        filtersList = new ArrayList<TestFilters>();
                        JSONArray resultArray = null;
                        resultArray = response.getJSONArray("values");
                        // headers must hold at least 11 entries, because indices 5 through 10 fill
                        // the six category titles. Fewer entries throw JSONException, and the
                        // catch below shows the no-results view and dismisses the progress dialog.
                        JSONArray headersArray = response.getJSONArray("headers");

                        // Setting the right titles.
                        firstCategory.setText(headersArray.get(5).toString());
                        secondCategory.setText(headersArray.get(6).toString());
                        thirdCategory.setText(headersArray.get(7).toString());
                        fourthCategory.setText(headersArray.get(8).toString());
                        fifthCategory.setText(headersArray.get(9).toString());
                        sixthCategory.setText(headersArray.get(10).toString());

                        // Every row must have "state", "block", "children_tested",
                        // "avg_attendance" and the four keys its program branch reads. A missing
                        // key makes getString throw JSONException, which jumps to the catch and
                        // shows the no-results view.
                        for (int i = 0; i < resultArray.length(); ++i) {
                            JSONObject dataObject = resultArray.getJSONObject(i);
                            TestFilters testFilters = new TestFilters();
                            Log.d(TAG, "Inside filters for loop : " + dataObject);
                            testFilters.setState(dataObject.getString("state"));
                            testFilters.setBlock(dataObject.getString("block"));
                            testFilters.setChildrenTested(dataObject.getString("children_tested"));
                            // The program name, matched exactly and case-sensitively (and for
                            // Upper Primary, the subject too), chooses which four server keys fill
                            // the two paragraph columns. A program matching no branch sets those
                            // four fields to "N/A".
                            if(programName.equals("Learning Camp") || programName.equals("Learning Camp Urdu")){
                                testFilters.setBlParaOne(dataObject.getString("story_bl"));
                                testFilters.setElLastParaOne(dataObject.getString("story_last_el"));
                                testFilters.setBlParaTwo(dataObject.getString("sub_bl"));
                                testFilters.setElLastParaTwo(dataObject.getString("sub_last_el"));
                            }
                            else if(programName.equals("Upper Primary") && subject.equals("English")){
                                testFilters.setBlParaOne(dataObject.getString("word_sentence_bl"));
                                testFilters.setElLastParaOne(dataObject.getString("word_sentence_last_el"));
                                testFilters.setBlParaTwo(dataObject.getString("story_reading_bl"));
                                testFilters.setElLastParaTwo(dataObject.getString("story_reading_last_el"));
                            }
                            else if(programName.equals("Upper Primary") && subject.equals("Math")){
                                testFilters.setBlParaOne(dataObject.getString("div_num_problem_bl"));
                                testFilters.setElLastParaOne(dataObject.getString("div_num_problem_last_el"));
                                testFilters.setBlParaTwo(dataObject.getString("div_word_problem_bl"));
                                testFilters.setElLastParaTwo(dataObject.getString("div_word_problem_last_el"));
                            }
                            else if(programName.equals("Upper Primary") && subject.equals("Language")){
                                testFilters.setBlParaOne(dataObject.getString("story_bl"));
                                testFilters.setElLastParaOne(dataObject.getString("story_last_el"));
                                testFilters.setBlParaTwo(dataObject.getString("reading_bl"));
                                testFilters.setElLastParaTwo(dataObject.getString("reading_last_el"));
                            }
                            else if(programName.equals("Read India Plus") || programName.equals("Learning Camp Urdu (RI Plus)")){
                                testFilters.setBlParaOne(dataObject.getString("writing_bl"));
                                testFilters.setElLastParaOne(dataObject.getString("writing_last_el"));
                                testFilters.setBlParaTwo(dataObject.getString("wp_division_bl"));
                                testFilters.setElLastParaTwo(dataObject.getString("wp_division_last_el"));
                            }
                            else{
                                testFilters.setBlParaOne("N/A");
                                testFilters.setElLastParaOne("N/A");
                                testFilters.setBlParaTwo("N/A");
                                testFilters.setElLastParaTwo("N/A");
                            }
                            // Read outside the branches, so every row needs "avg_attendance"
                            // whatever its program is.
                            testFilters.setAvgAttendance(dataObject.getString("avg_attendance"));

                            // Index i always equals the current size, so this appends in response
                            // order.
                            filtersList.add(i, testFilters);
                        }
                        recyclerContainer.setVisibility(View.VISIBLE);
                        noResultsContainer.setVisibility(View.GONE);

                        // The constructor points filtersList at the list it receives, which here
                        // is filtersList itself.
                        recyclerAdapter = new RecyclerViewAdapter(filtersList);
                        recyclerView.setAdapter(recyclerAdapter);
                        recyclerAdapter.notifyDataSetChanged();
                        // The layout manager is set only on this success path, after the adapter.
                        recyclerView.setLayoutManager(new LinearLayoutManager(BlockTestLevelActivity.this));

                        // Registered once per successful response. onCreate posts a single
                        // request, so one listener handles row taps.
                        recyclerView.addOnItemTouchListener(
                                new RecyclerItemClickListener(BlockTestLevelActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(BlockTestLevelActivity.this, UserTestLevelActivity.class);

                                        // Sorts reorder filtersList in place and rebind, so the
                                        // tapped position indexes the row as currently displayed.
                                        Log.d(TAG, "Get data for : " + filtersList.get(position).getState());

                                        intent.putExtra("state", filtersList.get(position).getState());
                                        intent.putExtra("block", filtersList.get(position).getBlock());
                                        // Bucket, donor and duration are queried from the database
                                        // at click time, not taken from the filters snapshot, and
                                        // each null becomes "".
                                        intent.putExtra("bucket", db.getAllSavedFilters().getBucketType() == null ? "" :
                                                db.getAllSavedFilters().getBucketType());
                                        // The loop's local testFilters is out of scope here, so
                                        // these reads use the object built before the post, which
                                        // carries the request's program, subject and class.
                                        intent.putExtra("program", testFilters.getProgramName());
                                        intent.putExtra("subject", testFilters.getSubjectType());
                                        intent.putExtra("donor", db.getAllSavedFilters().getDonorName() == null ? "" :
                                                db.getAllSavedFilters().getDonorName());
                                        // The saved duration becomes fromDate, and today's date
                                        // string becomes toDate.
                                        intent.putExtra("fromDate", db.getAllSavedFilters().getDuration() != null ?
                                                db.getAllSavedFilters().getDuration() : "");
                                        intent.putExtra("toDate", Constants.getTodaysDateString());
                                        intent.putExtra("class", testFilters.getClassGroup());

                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in_right , R.anim.slide_out_left);
                                        // This screen finishes, so Back from the detail screen
                                        // does not return here.
                                        finish();
                                    }
                                })
                        );
                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    recyclerContainer.setVisibility(View.GONE);
                    noResultsContainer.setVisibility(View.VISIBLE);
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure only logs and dismisses the progress dialog. The list stays hidden as
                // set in onCreate, and the no-results view is not changed.
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d(TAG, "Failed to reach server, response : " + responseString);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Same handling as the text failure callback: log, then dismiss the progress
                // dialog.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
            }
        });
    }

    private void showProgressDialog() {
        // Builds the dialog only once. Later calls re-show the same non-cancelable instance.
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    private void dismissProgressDialog() {
        // Checks for null and for a dialog that is already hidden, so it can be called from any
        // path, even before a dialog exists or after it closed.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog still showing before the activity's window goes away.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Holds no list of its own. Every method reads the activity's filtersList, so in-place sorts
     * show up on the next rebind.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private static final String RECYCLERTAG = "RecyclerViewAdapter";

        RecyclerViewAdapter(List<TestFilters> filtersList) {
            Log.d(RECYCLERTAG, "Inside recycler view adapter constructor : " + filtersList);
            // Every caller passes filtersList itself, so this assignment leaves it unchanged.
            // Passing another list would also swap the list that sorts and row clicks use.
            BlockTestLevelActivity.this.filtersList = filtersList;
            Log.d(TAG, "Inside json array addition : " + BlockTestLevelActivity.this.filtersList);
        }

        /**
         * Holds one row's seven cells. Each numeric cell uses its own circle TextView type.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView levelTextName;
            CircularTextView childrenTested;
            GreenCircleTextView blParaOne;
            BrownCircleTextView elLastParaOne;
            BlackCircleTextView blParaTwo;
            BlueGreyCircleTextView elLastParaTwo;
            GreyCircleTextView avgAttendance;

            public ViewHolder(View view, int viewType) {
                super(view);
                Log.d(RECYCLERTAG, "Inside View Holder constructor");

                levelTextName = (TextView) view.findViewById(R.id.levelTextName);
                childrenTested = (CircularTextView) view.findViewById(R.id.childrenTested);
                blParaOne = (GreenCircleTextView) view.findViewById(R.id.blParaOne);
                elLastParaOne = (BrownCircleTextView) view.findViewById(R.id.elLastParaOne);
                blParaTwo = (BlackCircleTextView) view.findViewById(R.id.blParaTwo);
                elLastParaTwo = (BlueGreyCircleTextView) view.findViewById(R.id.elLastParaTwo);
                avgAttendance = (GreyCircleTextView) view.findViewById(R.id.avgAttendance);
            }

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.d(RECYCLERTAG, "Inside onCreateViewHolder : " + parent + "\n" + viewType);
            // attachToRoot is false because RecyclerView attaches the row itself.
            View recyclerItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_test_item, parent, false);

            ViewHolder viewHolder = new ViewHolder(recyclerItem, viewType);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Log.d(RECYCLERTAG, "Recycler view item at position : " + position + ", Item description : " + filtersList.toString());

            try {
                // The block is capitalized: first character upper case, the rest lower case, so
                // "NORTH ZONE" becomes "North zone". An empty block makes substring throw, and a
                // null block throws too.
                String name = filtersList.get(position).getBlock().substring(0, 1).toUpperCase() + filtersList.get(position).getBlock().substring(1).toLowerCase();
                holder.levelTextName.setText(name);
                holder.childrenTested.setText(filtersList.get(position).getChildrenTested());
                holder.blParaOne.setText(filtersList.get(position).getBlParaOne());
                holder.elLastParaOne.setText(filtersList.get(position).getElLastParaOne());
                holder.blParaTwo.setText(filtersList.get(position).getBlParaTwo());
                holder.elLastParaTwo.setText(filtersList.get(position).getElLastParaTwo());
                holder.avgAttendance.setText(filtersList.get(position).getAvgAttendance());
            }catch (Exception e){
                Log.d(TAG, "Inside catch of on bind view holder : " + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Reflects the activity's current filtersList, which is empty until a non-empty
            // response has been parsed.
            return filtersList.size();
        }
    }

    /**
     * Returns false only when all six saved values (state, block, bucket, program, donor and
     * duration) are null. Any non-null value, even an empty string, counts as saved. filters must
     * already be loaded, as onCreate does.
     */
    public  boolean checkIfFiltersAreSaved(){
        if(filters.getState() == null && filters.getBlock() == null){
            if(filters.getBucketType() == null && filters.getProgramName() == null && filters.getDonorName() == null){
                if(filters.getDuration() == null){
                    Log.d(TAG, "No filters found in database");
                    return false;
                }
            }
        }
        return true;
    }

}
