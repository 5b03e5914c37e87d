/*
 * Shows a per-user table of test results for the state, block, program, subject and class passed
 * in the launching intent. onCreate reads the extras, turns missing ones into empty strings and
 * posts them through getAserDatabase. The reply fills the shared filtersList, the six column
 * headings and a RecyclerView whose adapter reads that same list. onResume wires each column
 * heading to a dialog that sorts filtersList in place and installs a new adapter over it. Tapping
 * a row opens SchoolTestLevelActivity for that user and finishes this screen, while the up arrow
 * rebuilds BlockTestLevelActivity. A non-cancelable progress dialog covers the screen from
 * onCreate until the request succeeds or fails.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.AlertDialog;
import android.app.Dialog;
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

public class UserTestLevelActivity extends AppCompatActivity {

    /**
     * Raw intent extras, which may be null. The up-arrow intent forwards state, program, subject
     * and class unchanged, including any nulls, while the request uses the empty-string copies
     * made in onCreate.
     */
    private String state, program, subject, donor, fromDate, toDate, classGroup;
    /**
     * The six category labels get their text from entries 5 to 10 of the reply's headers array, so
     * until a reply is parsed they keep the text the layout defines. filtersTextView holds the
     * summary built by showSelectedFilter.
     */
    private TextView filtersTextView, firstCategory, secondCategory, thirdCategory,
            fourthCategory, fifthCategory, sixthCategory;
    /**
     * On a parsed reply or a parse error, exactly one of noResultsContainer and recyclerContainer
     * is made visible; on a network failure neither changes. viewSavedFiltersLayout is only ever
     * set visible, by showSelectedFilter.
     */
    private RelativeLayout noResultsContainer, viewSavedFiltersLayout;
    /**
     * Apart from recyclerContainer, these six layouts act as sort buttons once onResume attaches
     * listeners. Each sorts on one TestFilters value: totalTested on children tested, the bl and
     * elLast layouts on the matching para value, and avgAttendance on average attendance.
     */
    private LinearLayout recyclerContainer, totalTestedLayout,
            blParaOneLayout, blParaTwoLayout,
            elLastParaOneLayout, elLastParaTwoLayout, avgAttendanceLayout;
    /**
     * Gets its LinearLayoutManager and row-click listener only after the first reply with data has
     * been parsed.
     */
    private RecyclerView recyclerView;

    CoordinatorLayout parentLayout;
    private ImageView btnHideToggleStatusLayout;
    /**
     * Replaced by a new instance after every sort and every parsed reply; each instance reads the
     * activity's filtersList rather than a copy.
     */
    public RecyclerViewAdapter recyclerAdapter;

    private static final String TAG = "UserTestLevelActivity";

    /**
     * Created in onCreate before any saved-filter read; it is used to load saved filters, delete
     * them, and re-read them on each row click.
     */
    private DatabaseHandler db;
    /**
     * Snapshot of the saved filters taken once in onCreate. showSelectedFilter and
     * checkIfFiltersAreSaved read this snapshot, so later database changes are not seen here.
     */
    private Filters filters;

    /**
     * Stays empty until the first non-empty response has been parsed. From then on it is shared
     * with the current adapter and sorted in place by the column headers.
     */
    public List<TestFilters> filtersList = new ArrayList<>();
    /**
     * Holds the program, subject and class of the current request so the row-click handler can
     * forward them. It is set in getAserDatabase before the request is posted.
     */
    TestFilters testFilters;

    /**
     * Raw intent extras. Only block reaches the request; the request sends empty strings for name
     * and bucket.
     */
    private String block, bucket, name;

    /**
     * Created lazily by showProgressDialog and reused afterwards; null until the first show.
     */
    private ProgressDialog pDialog;

    private UserPreferences pref;

    /**
     * Every view reference must be found before getAserDatabase is called, because its response
     * handler writes to those views. filters must also be loaded here before any saved-filter
     * check or summary reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_reports);

        Toolbar toolbar = findViewById(R.id.customToolbar);
        setSupportActionBar(toolbar);
        // The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle("Users");

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));

        // Shown before the request is posted and closed only by dismissProgressDialog, which each
        // response callback in getAserDatabase calls.
        showProgressDialog();

        db = new DatabaseHandler(getApplicationContext());

        recyclerContainer = (LinearLayout) findViewById(R.id.recyclerContainer);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noResultsContainer = (RelativeLayout) findViewById(R.id.noResultsContainer);
        totalTestedLayout = findViewById(R.id.totalTestedLayout);
        blParaOneLayout = (LinearLayout) findViewById(R.id.blParaOneLayout);
        elLastParaOneLayout = (LinearLayout) findViewById(R.id.elLastParaOneLayout);
        blParaTwoLayout = (LinearLayout) findViewById(R.id.blParaTwoLayout);
        elLastParaTwoLayout = (LinearLayout) findViewById(R.id.elLastParaTwoLayout);
        avgAttendanceLayout = (LinearLayout) findViewById(R.id.avgAttendanceLayout);

        parentLayout = (CoordinatorLayout) findViewById(R.id.parentLayout);
        filtersTextView = (TextView) findViewById(R.id.filtersTextView);
        viewSavedFiltersLayout = (RelativeLayout) findViewById(R.id.viewSavedFiltersLayout);
        btnHideToggleStatusLayout = (ImageView) findViewById(R.id.btnHideToggleStatusLayout);
        firstCategory = (TextView) findViewById(R.id.firstCategory);
        secondCategory = (TextView) findViewById(R.id.secondCategory);
        thirdCategory = (TextView) findViewById(R.id.thirdCategory);
        fourthCategory = (TextView) findViewById(R.id.fourthCategory);
        fifthCategory = (TextView) findViewById(R.id.fifthCategory);
        sixthCategory = (TextView) findViewById(R.id.sixthCategory);

        // Any extra missing from the launching intent is null here. The null checks below give the
        // request empty strings, but these fields keep the null.
        state = getIntent().getStringExtra("state");
        block = getIntent().getStringExtra("block");
        bucket = getIntent().getStringExtra("bucket");
        program = getIntent().getStringExtra("program");
        subject = getIntent().getStringExtra("subject");
        donor = getIntent().getStringExtra("donor");
        fromDate = getIntent().getStringExtra("fromDate");
        toDate = getIntent().getStringExtra("toDate");
        name = getIntent().getStringExtra("name");
        classGroup = getIntent().getStringExtra("class");
        // Read once; the summary and the saved-filter check use this object rather than re-reading
        // the database.
        filters = db.getAllSavedFilters();

        Log.d(TAG, "State : " + state);
        Log.d(TAG, "Bucket : " + bucket);
        Log.d(TAG, "Program : " + program);
        Log.d(TAG, "Donor : " + donor);
        Log.d(TAG, "Duration : " + fromDate + " - " + toDate );

        String stateTemp;
        String blockTemp;
        String nameTemp;
        String bucketTemp;
        String programNameTemp;
        String subjectTemp;
        String donorTemp;
        String fromDateTemp;
        String toDateTemp;
        String classGroupTemp;

        // The list stays hidden until a reply with data has been parsed.
        recyclerContainer.setVisibility(View.GONE);

        // Each null extra becomes "" so that no request parameter is null. For example, a missing
        // "block" extra is sent as block="".
        if (state == null) {
            stateTemp = "";
        } else {
            stateTemp = state;
        }

        if (block == null) {
            blockTemp = "";
        } else {
            blockTemp = block;
        }

        if (name == null) {
            nameTemp = "";
        } else {
            nameTemp = name;
        }

        if (bucket == null) {
            bucketTemp = "";
        } else {
            bucketTemp = bucket;
        }

        if (program == null) {
            programNameTemp = "";
        } else {
            programNameTemp = program;
        }

        if (subject == null) {
            subjectTemp = "";
        } else {
            subjectTemp = subject;
        }

        if (donor == null) {
            donorTemp = "";
        } else {
            donorTemp = donor;
        }

        if (fromDate == null) {
            fromDateTemp = "";
        } else {
            fromDateTemp = fromDate;
        }

        if (toDate == null) {
            toDateTemp = "";
        } else {
            toDateTemp = toDate;
        }

        if (classGroup == null) {
            classGroupTemp = "";
        } else {
            classGroupTemp = classGroup;
        }

        // Of these values, only state, block, program name, subject and class end up in the
        // request. The request sends empty strings in place of the other five.
        getAserDatabase(stateTemp, blockTemp, nameTemp, bucketTemp, programNameTemp,
                subjectTemp, donorTemp, fromDateTemp, toDateTemp, classGroupTemp);
        pref = new UserPreferences(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Handles the up arrow and a deleteFilters item; any other id is passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i(TAG, "Inside onOptionsItemSelected");
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.i(TAG, "Home");
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                // Going up rebuilds the parent screen with a fresh intent instead of relying on
                // the back stack. It carries showData and the raw state, program, subject and
                // class extras, which may be null. finish() then removes this screen so Back does
                // not return to it.
                Intent intent = new Intent(this, BlockTestLevelActivity.class);
                intent.putExtra("showData", "showData");
                intent.putExtra("state", state);
                intent.putExtra("program", program);
                intent.putExtra("subject", subject);
                intent.putExtra("class", classGroup);
                startActivity(intent);
                finish();
                return true;
            case R.id.deleteFilters:
                // Asks for confirmation first. setCancelable(false) means tapping outside the
                // dialog or pressing Back does not close it, so the user must pick OK or CANCEL.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(UserTestLevelActivity.this);
                builder.setTitle("Alert");
                builder.setCancelable(false);
                builder.setMessage("Are you sure you want to delete saved filters?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After OK the dialog closes at once, and one second later the saved user
                        // filters are deleted and the activity finishes. The Handler is created
                        // inside the click callback on the main thread, so the delayed deletion
                        // and finish run there too.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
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

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void showDeleteFiltersDialog() {
    }

    /**
     * Summarises the saved-filter snapshot in filtersTextView, or shows a Snackbar when
     * checkIfFiltersAreSaved reports nothing saved. Each of the six values falls back to "--" when
     * it is null or empty.
     */
    private void showSelectedFilter() {
        if (!checkIfFiltersAreSaved()) {
            Log.d(TAG, "Filter not saved");
            Snackbar.make(parentLayout, "No saved filters", Snackbar.LENGTH_SHORT).show();
        } else {
            Log.d(TAG, "Filter are saved");
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            viewSavedFiltersLayout.setVisibility(View.VISIBLE);

            String stateTemp, blockTemp, buckTemp, programTemp, donorTemp, durationTemp;
            if (filters.getState() == null || filters.getState().equalsIgnoreCase("")) {
                stateTemp = "--";
            } else stateTemp = filters.getState();

            if (filters.getBlock() == null || filters.getBlock().equalsIgnoreCase("")) {
                blockTemp = "--";
            } else blockTemp = filters.getBlock();

            if (filters.getBucketType() == null || filters.getBucketType().equalsIgnoreCase("")) {
                buckTemp = "--";
            } else buckTemp = filters.getBucketType();

            if (filters.getProgramName() == null || filters.getProgramName().equalsIgnoreCase("")) {
                programTemp = "--";
            } else programTemp = filters.getProgramName();

            if (filters.getDonorName() == null || filters.getDonorName().equalsIgnoreCase("")) {
                donorTemp = "--";
            } else donorTemp = filters.getDonorName();

            if (filters.getDuration() == null || filters.getDuration().equalsIgnoreCase("")) {
                // A saved duration D is displayed as today's date, then " - ", then D. A null or
                // empty duration shows only "--", with no date.
                durationTemp = "--";
            } else durationTemp = Constants.getTodaysDateString() + " - " + filters.getDuration();

            filtersTextView.setText("State : " + stateTemp + "\n\n"
                    + "Block : " + blockTemp + "\n\n"
                    + "Bucket : " + buckTemp + "\n\n"
                    + "Program : " + programTemp + "\n\n"
                    + "Donor : " + donorTemp + "\n\n"
                    + "Duration : " + durationTemp + "\n");
        }
    }

    /**
     * Returns false only when all six saved fields are null. An empty string counts as saved, so a
     * state of "" with the rest null returns true, and showSelectedFilter then prints "--" on
     * every line.
     */
    public boolean checkIfFiltersAreSaved() {
        if (filters.getState() == null && filters.getBlock() == null && filters.getBucketType() == null &&
                filters.getProgramName() == null && filters.getDonorName() == null && filters.getDuration() == null) {
            Log.d(TAG, "No filters found in database");
            return false;
        } else return true;
    }

    /**
     * Runs on every resume. setOnClickListener replaces any listener set earlier, so repeated
     * resumes still leave one listener per header. Sorting only reorders rows after a reply has
     * filled filtersList; before that the list is empty and a sort changes nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Every header uses the same steps: inflate dialog_sort_data and show it. On a radio
        // choice, sort filtersList in place, install a new adapter over the same list and dismiss
        // the dialog. The arrangeInAscending id selects ascending order; any other checked id
        // sorts descending.
        avgAttendanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(UserTestLevelActivity.this);

                LayoutInflater inflater = UserTestLevelActivity.this.getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.dialog_sort_data, null);
                builderSingle.setView(dialogView);

                final Dialog dg = builderSingle.create();
                dg.show();

                RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.sortOptionsRadioGroup);

                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            Log.d(TAG, "Ascending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);
                            // "N/A" sorts after every number in both directions, because the N/A
                            // checks return the same signs in the ascending and descending
                            // comparators; only the numeric subtraction is reversed. For 5, N/A,
                            // 12, ascending gives 5, 12, N/A and descending gives 12, 5, N/A. Any
                            // other value must parse as an integer, or Integer.valueOf throws
                            // NumberFormatException.
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters t1, TestFilters t2) {
                                    if (t1.getAvgAttendance().equals("N/A")) {
                                        if (t2.getAvgAttendance().equals("N/A")) {
                                            return 0;
                                        } else {
                                            return 1;
                                        }
                                    }
                                    else if (t2.getAvgAttendance().equals("N/A")) {
                                        return -1;
                                    }
                                    // The difference of the two parsed values sets the order: 5
                                    // against 12 gives -7, so 5 comes first.
                                    return Integer.valueOf(t1.getAvgAttendance()) - Integer.valueOf(t2.getAvgAttendance());
                                }
                            });
                            Log.d(TAG, "Filter list after sorting : " + filtersList);
                            // A new adapter is built over the list that was just reordered in
                            // place; its constructor points filtersList back at this same list.
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        } else {
                            Log.d(TAG, "Descending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters t1, TestFilters t2) {
                                    if (t1.getAvgAttendance().equals("N/A")) {
                                        if (t2.getAvgAttendance().equals("N/A")) {
                                            return 0;
                                        } else {
                                            return 1;
                                        }
                                    }
                                    else if (t2.getAvgAttendance().equals("N/A")) {
                                        return -1;
                                    }
                                    // The operands are swapped compared with the ascending
                                    // comparator: 12 against 5 gives -7, so 12 comes first.
                                    return Integer.valueOf(t2.getAvgAttendance()) - Integer.valueOf(t1.getAvgAttendance());
                                }
                            });
                            Log.d(TAG, "Filter list after sorting : " + filtersList);
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }
                        // The dialog closes on the first radio choice, so each opened dialog
                        // applies exactly one sort.
                        dg.dismiss();
                    }
                });
            }
        });

        // The same sort dialog as the attendance header, keyed on the children-tested count.
        totalTestedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(UserTestLevelActivity.this);

                LayoutInflater inflater = UserTestLevelActivity.this.getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.dialog_sort_data, null);
                builderSingle.setView(dialogView);

                final Dialog dg = builderSingle.create();
                dg.show();

                RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.sortOptionsRadioGroup);

                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            Log.d(TAG, "Ascending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters t1, TestFilters t2) {
                                    if (t1.getChildrenTested().equals("N/A")) {
                                        if (t2.getChildrenTested().equals("N/A")) {
                                            return 0;
                                        } else {
                                            return 1;
                                        }
                                    }
                                    else if (t2.getChildrenTested().equals("N/A")) {
                                        return -1;
                                    }
                                    // Counts are compared as integers, so "9" sorts before "10",
                                    // which a plain string comparison would reverse.
                                    return Integer.valueOf(t1.getChildrenTested()) - Integer.valueOf(t2.getChildrenTested());
                                }
                            });
                            Log.d(TAG, "Filter list after sorting : " + filtersList);
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        } else {
                            Log.d(TAG, "Descending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters t1, TestFilters t2) {
                                    if (t1.getChildrenTested().equals("N/A")) {
                                        if (t2.getChildrenTested().equals("N/A")) {
                                            return 0;
                                        } else {
                                            return 1;
                                        }
                                    }
                                    else if (t2.getChildrenTested().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(t2.getChildrenTested()) - Integer.valueOf(t1.getChildrenTested());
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

        // The same sort dialog, keyed on the first bl para value; N/A rows stay last in both
        // directions.
        blParaOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(UserTestLevelActivity.this);

                LayoutInflater inflater = UserTestLevelActivity.this.getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.dialog_sort_data, null);
                builderSingle.setView(dialogView);

                final Dialog dg = builderSingle.create();
                dg.show();

                RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.sortOptionsRadioGroup);

                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters t1, TestFilters t2) {
                                    // In the fallback program branch all four para values are
                                    // "N/A", so every row ties here. Collections.sort is stable,
                                    // so the rows then keep their current relative order.
                                    if (t1.getBlParaOne().equals("N/A")) {
                                        if (t2.getBlParaOne().equals("N/A")) {
                                            return 0;
                                        } else {
                                            return 1;
                                        }
                                    }
                                    else if (t2.getBlParaOne().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(t1.getBlParaOne()) - Integer.valueOf(t2.getBlParaOne());
                                }
                            });
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        } else {
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters t1, TestFilters t2) {
                                    if (t1.getBlParaOne().equals("N/A")) {
                                        if (t2.getBlParaOne().equals("N/A")) {
                                            return 0;
                                        } else {
                                            return 1;
                                        }
                                    }
                                    else if (t2.getBlParaOne().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(t2.getBlParaOne()) - Integer.valueOf(t1.getBlParaOne());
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

        // The same sort dialog, keyed on the second bl para value.
        blParaTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(UserTestLevelActivity.this);

                LayoutInflater inflater = UserTestLevelActivity.this.getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.dialog_sort_data, null);
                builderSingle.setView(dialogView);

                final Dialog dg = builderSingle.create();
                dg.show();

                RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.sortOptionsRadioGroup);

                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters t1, TestFilters t2) {
                                    if (t1.getBlParaTwo().equals("N/A")) {
                                        if (t2.getBlParaTwo().equals("N/A")) {
                                            return 0;
                                        } else {
                                            return 1;
                                        }
                                    }
                                    else if (t2.getBlParaTwo().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(t1.getBlParaTwo()) - Integer.valueOf(t2.getBlParaTwo());
                                }
                            });
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        } else {
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters t1, TestFilters t2) {
                                    if (t1.getBlParaTwo().equals("N/A")) {
                                        if (t2.getBlParaTwo().equals("N/A")) {
                                            return 0;
                                        } else {
                                            return 1;
                                        }
                                    }
                                    else if (t2.getBlParaTwo().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(t2.getBlParaTwo()) - Integer.valueOf(t1.getBlParaTwo());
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
        // The same sort dialog, keyed on the first elLast para value.
        elLastParaOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(UserTestLevelActivity.this);

                LayoutInflater inflater = UserTestLevelActivity.this.getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.dialog_sort_data, null);
                builderSingle.setView(dialogView);

                final Dialog dg = builderSingle.create();
                dg.show();

                RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.sortOptionsRadioGroup);

                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters t1, TestFilters t2) {
                                    if (t1.getElLastParaOne().equals("N/A")) {
                                        if (t2.getElLastParaOne().equals("N/A")) {
                                            return 0;
                                        } else {
                                            return 1;
                                        }
                                    }
                                    else if (t2.getElLastParaOne().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(t1.getElLastParaOne()) - Integer.valueOf(t2.getElLastParaOne());
                                }
                            });
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        } else {
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters t1, TestFilters t2) {
                                    if (t1.getElLastParaOne().equals("N/A")) {
                                        if (t2.getElLastParaOne().equals("N/A")) {
                                            return 0;
                                        } else {
                                            return 1;
                                        }
                                    }
                                    else if (t2.getElLastParaOne().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(t2.getElLastParaOne()) - Integer.valueOf(t1.getElLastParaOne());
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
        // The same sort dialog, keyed on the second elLast para value.
        elLastParaTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(UserTestLevelActivity.this);

                LayoutInflater inflater = UserTestLevelActivity.this.getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.dialog_sort_data, null);
                builderSingle.setView(dialogView);

                final Dialog dg = builderSingle.create();
                dg.show();

                RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.sortOptionsRadioGroup);

                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters t1, TestFilters t2) {
                                    if (t1.getElLastParaTwo().equals("N/A")) {
                                        if (t2.getElLastParaTwo().equals("N/A")) {
                                            return 0;
                                        } else {
                                            return 1;
                                        }
                                    }
                                    else if (t2.getElLastParaTwo().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(t1.getElLastParaTwo()) - Integer.valueOf(t2.getElLastParaTwo());
                                }
                            });
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        } else {
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters t1, TestFilters t2) {
                                    if (t1.getElLastParaTwo().equals("N/A")) {
                                        if (t2.getElLastParaTwo().equals("N/A")) {
                                            return 0;
                                        } else {
                                            return 1;
                                        }
                                    }
                                    else if (t2.getElLastParaTwo().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(t2.getElLastParaTwo()) - Integer.valueOf(t1.getElLastParaTwo());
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

    /**
     * Posts the filters to the test-data endpoint and fills the table from the reply. Only state,
     * block, program name, subject and class carry values. district, name, program_bucket, donor,
     * from_date and to_date are always sent empty, whatever arguments are passed. Each callback
     * below ends by dismissing the progress dialog.
     */
    private void getAserDatabase(String state, String block, String name, String bucket,
                                 String programName, String subject, String donor, String fromDate, String toDate,
                                 String group) {

        RequestParams params = new RequestParams();
        params.put("state", state);
        params.put("district", "");
        params.put("block", block);
        params.put("name", "");
        params.put("program_bucket", "");
        params.put("program_name", programName);
        params.put("donor", "");
        params.put("subject", subject);
        params.put("from_date", "");
        params.put("to_date", "");
        params.put("class", group);

        // Built before posting so the row-click handler can later read the program, subject and
        // class that this request used.
        testFilters = new TestFilters();
        testFilters.setProgramName(programName);
        testFilters.setSubjectType(subject);
        testFilters.setClassGroup(group);

        Log.d(TAG, "Sending parameters to get aser database : " + params.toString());

        AsyncHttpService.post(Constants.GET_TEST_DATA, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response of get aser data base : " + response);
                try {
                    Log.d(TAG, "Inside response length : " + response.length());
                    // A reply object with no keys at all counts as no results. A reply with keys
                    // but an empty values array instead shows the list container with no rows.
                    if (response.length() == 0) {
                        Log.d(TAG, "Found no results : ");
                        noResultsContainer.setVisibility(View.VISIBLE);
                        recyclerContainer.setVisibility(View.GONE);
                        dismissProgressDialog();
                    } else {
                        // A fresh list replaces the old reference. The adapter constructor later
                        // points filtersList at this same list again.
                        filtersList = new ArrayList<>();

                        JSONArray jsonArray = response.getJSONArray("values");
                        JSONArray headersArray = response.getJSONArray("headers");

                        // Header entries 5 to 10 label the six columns, so headers needs at least
                        // 11 entries. A shorter array makes JSONArray.get throw JSONException,
                        // which the catch below turns into the no-results view.
                        firstCategory.setText(headersArray.get(5).toString());
                        secondCategory.setText(headersArray.get(6).toString());
                        thirdCategory.setText(headersArray.get(7).toString());
                        fourthCategory.setText(headersArray.get(8).toString());
                        fifthCategory.setText(headersArray.get(9).toString());
                        sixthCategory.setText(headersArray.get(10).toString());

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            TestFilters filters = new TestFilters();

                            Log.d(TAG, "Inside filters for loop : " + object);

                            // getString throws JSONException for a missing key. If any one row
                            // lacks a required key, the whole reply goes to the no-results view
                            // and the list stays hidden, even though earlier rows were already
                            // added.
                            filters.setState(object.getString("state"));
                            filters.setBlock(object.getString("block"));
                            filters.setUser(object.getString("name"));
                            // children_tested and avg_attendance are read for every program; only
                            // the four para keys depend on program and subject.
                            filters.setChildrenTested(object.getString("children_tested"));

                            // Program name and subject choose which JSON keys fill the four para
                            // columns. Both comparisons are exact and case-sensitive. When no
                            // branch matches, the four para fields are set to "N/A".
                            if (programName.equals("Learning Camp") || programName.equals("Learning Camp Urdu")) {
                                filters.setBlParaOne(object.getString("story_bl"));
                                filters.setElLastParaOne(object.getString("story_last_el"));
                                filters.setBlParaTwo(object.getString("sub_bl"));
                                filters.setElLastParaTwo(object.getString("sub_last_el"));
                            } else if (programName.equals("Upper Primary") && subject.equals("English")) {
                                filters.setBlParaOne(object.getString("word_sentence_bl"));
                                filters.setElLastParaOne(object.getString("word_sentence_last_el"));
                                filters.setBlParaTwo(object.getString("story_reading_bl"));
                                filters.setElLastParaTwo(object.getString("story_reading_last_el"));
                            } else if (programName.equals("Upper Primary") && subject.equals("Math")) {
                                filters.setBlParaOne(object.getString("div_num_problem_bl"));
                                filters.setElLastParaOne(object.getString("div_num_problem_last_el"));
                                filters.setBlParaTwo(object.getString("div_word_problem_bl"));
                                filters.setElLastParaTwo(object.getString("div_word_problem_last_el"));
                            } else if (programName.equals("Upper Primary") && subject.equals("Language")) {
                                filters.setBlParaOne(object.getString("story_bl"));
                                filters.setElLastParaOne(object.getString("story_last_el"));
                                filters.setBlParaTwo(object.getString("reading_bl"));
                                filters.setElLastParaTwo(object.getString("reading_last_el"));
                            } else if (programName.equals("Read India Plus") || programName.equals("Learning Camp Urdu (RI Plus)")) {
                                filters.setBlParaOne(object.getString("writing_bl"));
                                filters.setElLastParaOne(object.getString("writing_last_el"));
                                filters.setBlParaTwo(object.getString("wp_division_bl"));
                                filters.setElLastParaTwo(object.getString("wp_division_last_el"));
                            } else {
                                // With these values, the para sort comparators treat every row as
                                // equal on all four para columns.
                                filters.setBlParaOne("N/A");
                                filters.setElLastParaOne("N/A");
                                filters.setBlParaTwo("N/A");
                                filters.setElLastParaTwo("N/A");
                            }

                            filters.setAvgAttendance(object.getString("avg_attendance"));

                            // Adding at index i appends, because i always equals the list's
                            // current size in this loop.
                            filtersList.add(i, filters);
                        }
                        recyclerContainer.setVisibility(View.VISIBLE);
                        noResultsContainer.setVisibility(View.GONE);
                        // The adapter constructor rebinds filtersList to this list. Later sorts
                        // and row clicks therefore index the same rows that are displayed.
                        recyclerAdapter = new RecyclerViewAdapter(filtersList);
                        recyclerView.setAdapter(recyclerAdapter);
                        recyclerAdapter.notifyDataSetChanged();
                        recyclerView.setLayoutManager(new LinearLayoutManager(UserTestLevelActivity.this));

                        // The click listener is added only here, so it exists only after a reply
                        // with data. Each click reads filtersList at click time, so after a sort
                        // the tapped position maps to the row now shown there.
                        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(UserTestLevelActivity.this,
                                new RecyclerItemClickListener.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(UserTestLevelActivity.this, SchoolTestLevelActivity.class);
                                        Log.d(TAG, "Get data for : " + filtersList.get(position).getState());
                                        intent.putExtra("state", filtersList.get(position).getState());
                                        intent.putExtra("block", filtersList.get(position).getBlock());
                                        intent.putExtra("name", filtersList.get(position).getUser());
                                        // Bucket, donor and duration come from the saved filters,
                                        // re-read from the database on every click, with null
                                        // turned into "". toDate is always today's date. Program,
                                        // subject and class are those of the request that filled
                                        // this table.
                                        intent.putExtra("bucket", db.getAllSavedFilters().getBucketType() == null ? "" : db.getAllSavedFilters().getBucketType());
                                        intent.putExtra("program", testFilters.getProgramName());
                                        intent.putExtra("subject", testFilters.getSubjectType());
                                        intent.putExtra("donor", db.getAllSavedFilters().getDonorName() == null ? "" : db.getAllSavedFilters().getDonorName());
                                        intent.putExtra("fromDate", db.getAllSavedFilters().getDuration() == null ? "" : db.getAllSavedFilters().getDuration());
                                        intent.putExtra("toDate", Constants.getTodaysDateString());
                                        intent.putExtra("class", testFilters.getClassGroup());
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                        // finish() removes this screen from the back stack, so
                                        // Back from the next screen does not return here.
                                        finish();

                                    }
                                }));

                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    recyclerContainer.setVisibility(View.GONE);
                    noResultsContainer.setVisibility(View.VISIBLE);
                    dismissProgressDialog();
                }
            }

            // Both failure overloads only log the failure and close the progress dialog. The list
            // stays hidden as set in onCreate, and the no-results container keeps whatever
            // visibility it already had.
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                super.onFailure(statusCode, headers, response, e);
                Log.d(TAG, "Failed to reach server, response : " + response);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                super.onFailure(statusCode, headers, e, response);
                Log.d(TAG, "Failed to reach server." + response);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Displays one row per TestFilters: a capitalised user name and six values. It holds no list
     * of its own; every method reads the activity's filtersList. Replacing or sorting that field
     * therefore changes what the adapter shows.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private static final String RECYCLERTAG = "RecyclerViewAdapter";

        /**
         * Assigning the outer field instead of keeping a private reference is what lets the sort
         * handlers reorder rows by sorting filtersList.
         */
        RecyclerViewAdapter(List<TestFilters> list) {
            Log.d(RECYCLERTAG, "Inside recycler view adapter constructor : " + list);
            filtersList = list;
            Log.d(TAG, "Inside json array addition : " + filtersList);
        }

        /**
         * Every row uses recycler_test_item. viewType is passed on to the ViewHolder, whose
         * constructor does not use it.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.d(RECYCLERTAG, "Inside onCreateViewHolder : " + parent + "\n" + viewType);
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_test_item, parent, false);
            return new ViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            Log.d(RECYCLERTAG, "Recycler view item at position : " + position + ", Item description : " + filtersList.toString());

            try {
                // Capitalises only the first letter and lowercases the rest, so "ravi KUMAR"
                // becomes "Ravi kumar". An empty name is shown as it is.
                // The catch only logs an exception, so that row's views keep whatever they held before.
                String userTemp = filtersList.get(position).getUser();
                String nameTemp = userTemp.isEmpty() ? userTemp : userTemp.substring(0, 1).toUpperCase() + userTemp.substring(1).toLowerCase();
                holder.levelTextName.setText(nameTemp);
                holder.childrenTested.setText(filtersList.get(position).getChildrenTested());
                holder.blParaOne.setText(filtersList.get(position).getBlParaOne());
                holder.elLastParaOne.setText(filtersList.get(position).getElLastParaOne());
                holder.blParaTwo.setText(filtersList.get(position).getBlParaTwo());
                holder.elLastParaTwo.setText(filtersList.get(position).getElLastParaTwo());
                holder.avgAttendance.setText(filtersList.get(position).getAvgAttendance());
            } catch (Exception e) {
                Log.d(TAG, "Inside catch of on bind view holder : " + e.getMessage());
                e.printStackTrace();
            }
        }

        /**
         * Reads the size of the activity's list at call time, so it matches whatever list the last
         * constructor installed.
         */
        @Override
        public int getItemCount() {
            return filtersList.size();
        }

        /**
         * Caches the seven views of one row. The casts require recycler_test_item to declare each
         * id with the matching custom view class, or construction throws ClassCastException.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView levelTextName;
            CircularTextView childrenTested;
            GreenCircleTextView blParaOne;
            BrownCircleTextView elLastParaOne;
            BlackCircleTextView blParaTwo;
            BlueGreyCircleTextView elLastParaTwo;
            GreyCircleTextView avgAttendance;

            public ViewHolder(View itemView, int viewType) {
                super(itemView);
                Log.d(RECYCLERTAG, "Inside View Holder constructor");
                levelTextName = (TextView) itemView.findViewById(R.id.levelTextName);
                childrenTested = (CircularTextView) itemView.findViewById(R.id.childrenTested);
                blParaOne = (GreenCircleTextView) itemView.findViewById(R.id.blParaOne);
                elLastParaOne = (BrownCircleTextView) itemView.findViewById(R.id.elLastParaOne);
                blParaTwo = (BlackCircleTextView) itemView.findViewById(R.id.blParaTwo);
                elLastParaTwo = (BlueGreyCircleTextView) itemView.findViewById(R.id.elLastParaTwo);
                avgAttendance = (GreyCircleTextView) itemView.findViewById(R.id.avgAttendance);
            }
        }
    }

    /**
     * Closes the progress dialog before the activity is torn down, so a destroy during loading
     * does not leave the dialog attached to a window that is going away.
     */
    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Creates the dialog once and reuses it on later calls. It is not cancelable, so it stays up
     * until dismissProgressDialog runs.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }

        pDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so the response
     * callbacks and onDestroy can all call it without checking first.
     */
    private void dismissProgressDialog() {
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }
}
