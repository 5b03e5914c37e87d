/*
 * Shows a per-school table of test results for the filter values passed in the launching intent,
 * with six sortable columns. onCreate reads the extras, turns missing ones into empty strings and
 * posts them through getAserDatabase. The response handler fills filtersList, sets the column
 * labels from the response headers and installs a RecyclerViewAdapter, while a progress dialog
 * covers the wait. onResume attaches a sort dialog to each of six header layouts; each choice
 * sorts filtersList in place and installs a new adapter over it. The inner adapter reads the
 * activity's filtersList field directly, so loading, sorting and binding all share that one field.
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

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.Filters;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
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

public class SchoolTestLevelActivity extends AppCompatActivity {

    /**
     * Log tag shared by the activity, the adapter's bind catch block and the response handler
     * callbacks.
     */
    private static final String TAG = "BlockTestLevelActivity";
    /**
     * Saved filters loaded once from DatabaseHandler in onCreate. Among the shown methods, only
     * checkIfFiltersAreSaved reads them.
     */
    private Filters filters;
    /**
     * Raw intent extras, any of which may be null. onCreate sends null-free copies in the request,
     * while the home action forwards these fields unchanged.
     */
    private String state, block, bucket, program, donor, fromDate, toDate, name, subject, classGroup;
    private RecyclerView recyclerView;
    /**
     * Rows shown in the list. It starts empty, is replaced by a new list on each successful
     * non-empty response, and is sorted in place by the header dialogs. Every RecyclerViewAdapter
     * constructor reassigns it, and the adapter reads this field instead of keeping its own copy.
     */
    public List<TestFilters> filtersList = new ArrayList<>();
    private TextView filtersTextView;
    /**
     * Replaced with a new adapter after loading and after every sort, instead of being notified of
     * changes.
     */
    public RecyclerViewAdapter recyclerAdapter;
    /**
     * noResultsContainer and recyclerContainer are switched as a pair by the response handler: one
     * becomes visible while the other is gone.
     */
    private RelativeLayout viewSavedFiltersLayout, noResultsContainer;
    private DatabaseHandler db;
    private UserPreferences pref;
    /**
     * Created lazily by showProgressDialog and then reused; it stays null until the first show.
     */
    private ProgressDialog pDialog;
    CoordinatorLayout parentLayout;
    private ImageView btnHideToggleStatusLayout;
    /**
     * Six of these are clickable column headers that open the sort dialog set up in onResume;
     * recyclerContainer wraps the list itself.
     */
    private LinearLayout recyclerContainer, totalTestedLayout, blParaOneLayout, blParaTwoLayout, elLastParaOneLayout, elLastParaTwoLayout, avgAttendanceLayout;
    /**
     * Column labels, filled from positions 5 to 10 of the response's "headers" array once a
     * non-empty response arrives.
     */
    private TextView firstCategory, secondCategory, thirdCategory, fourthCategory, fifthCategory, sixthCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below. findViewById returns null for an id it
        // cannot find, and the later setVisibility, setText and setOnClickListener calls depend on
        // these views.
        setContentView(R.layout.activity_test_reports);

        Toolbar toolbar = (Toolbar) findViewById(R.id.customToolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar. Enabling home-as-up makes the navigation icon report android.R.id.home, which
        // onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Schools");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));

        // Shown before the request is posted. Both failure callbacks and every branch of
        // onSuccess, including the JSONException catch, dismiss it, and onDestroy does too.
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

        parentLayout = (CoordinatorLayout) findViewById(R.id.parentLayout);

        firstCategory = (TextView) findViewById(R.id.firstCategory);
        secondCategory = (TextView) findViewById(R.id.secondCategory);
        thirdCategory = (TextView) findViewById(R.id.thirdCategory);
        fourthCategory = (TextView) findViewById(R.id.fourthCategory);
        fifthCategory = (TextView) findViewById(R.id.fifthCategory);
        sixthCategory = (TextView) findViewById(R.id.sixthCategory);

        // Each getStringExtra returns null when the launching intent left that key out; the
        // "class" extra is stored as classGroup.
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

        // Loaded once here. Later changes to the saved filters, such as the delete action in the
        // options menu, do not refresh this object.
        filters = db.getAllSavedFilters();

        Log.d(TAG, "State : " + state);
        Log.d(TAG, "Bucket : " + bucket);
        Log.d(TAG, "Program : " + program);
        Log.d(TAG, "Donor : " + donor);
        Log.d(TAG, "Duration : " + fromDate + " - " + toDate);

        // The list stays hidden until a non-empty response has been parsed, so nothing is shown
        // behind the progress dialog while loading.
        recyclerContainer.setVisibility(View.GONE);

        // request values default to empty strings; the fields themselves keep the intent extras as they are
        String stateValue = state;
        if (stateValue == null) {
            stateValue = "";
        }
        String blockValue = block;
        if (blockValue == null) {
            blockValue = "";
        }
        String nameValue = name;
        if (nameValue == null) {
            nameValue = "";
        }
        String bucketValue = bucket;
        if (bucketValue == null) {
            bucketValue = "";
        }
        String programValue = program;
        if (programValue == null) {
            programValue = "";
        }
        String subjectValue = subject;
        if (subjectValue == null) {
            subjectValue = "";
        }
        String donorValue = donor;
        if (donorValue == null) {
            donorValue = "";
        }
        String fromDateValue = fromDate;
        if (fromDateValue == null) {
            fromDateValue = "";
        }
        String toDateValue = toDate;
        if (toDateValue == null) {
            toDateValue = "";
        }
        String classGroupValue = classGroup;
        if (classGroupValue == null) {
            classGroupValue = "";
        }
        // Posts the request and returns at once. Results arrive later through the handler
        // callbacks, so code after this line cannot rely on filtersList being filled.
        getAserDatabase(stateValue, blockValue, nameValue, bucketValue, programValue, subjectValue, donorValue, fromDateValue, toDateValue, classGroupValue);

        pref = new UserPreferences(this);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume. setOnClickListener replaces the previous listener, so repeated
        // resumes leave one handler per view. This header sorts rows by their average attendance
        // value.
        avgAttendanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap from dialog_sort_data; the radio listener
                // below dismisses it after an option is picked.
                final AlertDialog.Builder builder = new AlertDialog.Builder(SchoolTestLevelActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_sort_data, null);
                builder.setView(dialogView);
                final Dialog dg = builder.create();
                dg.show();

                RadioGroup sortOptionsRadioGroup = (RadioGroup) dialogView.findViewById(R.id.sortOptionsRadioGroup);

                // Fires on the first selection in the freshly inflated group. Only
                // arrangeInAscending means ascending; any other checked id takes the descending
                // branch.
                sortOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Checks if ascending option is selected
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {

                            Log.d(TAG, "Ascending order has been selected");

                            Log.d(TAG, "Filter list before sorting : " + filtersList);

                            // Rows whose attendance is "N/A" sort after all numeric rows, and two
                            // "N/A" rows compare as equal. Every other value goes through
                            // Integer.valueOf, so it must be an integer string. Example: "40",
                            // "N/A", "25" becomes "25", "40", "N/A".
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getAvgAttendance().equals("N/A")) {
                                        if (!o2.getAvgAttendance().equals("N/A")) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    } else if (o2.getAvgAttendance().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(o1.getAvgAttendance()) - Integer.valueOf(o2.getAvgAttendance());
                                }
                            });

                            Log.d(TAG, "Filter list after sorting : " + filtersList);

                            // A new adapter is installed instead of calling notifyDataSetChanged.
                            // Its constructor assigns the same sorted list back to filtersList,
                            // and the RecyclerView redraws in that order. The layout manager set
                            // while loading stays in place.
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);

                        }
                        // else descending order has been selected
                        else {
                            Log.d(TAG, "Descending order has been selected");

                            Log.d(TAG, "Filter list before sorting : " + filtersList);
                            // The "N/A" handling matches the ascending case, so "N/A" rows stay
                            // last in both directions; only the numeric subtraction is reversed.
                            // Example: "40", "N/A", "25" becomes "40", "25", "N/A".
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {

                                    if (o1.getAvgAttendance().equals("N/A")) {
                                        if (!o2.getAvgAttendance().equals("N/A")) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    } else if (o2.getAvgAttendance().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(o2.getAvgAttendance()) - Integer.valueOf(o1.getAvgAttendance());
                                }
                            });
                            Log.d(TAG, "Filter list after sorting : " + filtersList);

                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);

                        }
                        // Closing here makes one tap on a radio button both sort the list and
                        // close the dialog.
                        dg.dismiss();
                    }
                });
            }
        });

        // Same dialog and flow as the attendance header, but ordered by the children-tested value
        // of each row.
        totalTestedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(SchoolTestLevelActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_sort_data, null);
                builder.setView(dialogView);
                final Dialog dg = builder.create();
                dg.show();

                RadioGroup sortOptionsRadioGroup = (RadioGroup) dialogView.findViewById(R.id.sortOptionsRadioGroup);

                sortOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Checks if ascending option is selected
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {

                            Log.d(TAG, "Ascending order has been selected");

                            Log.d(TAG, "Filter list before sorting : " + filtersList);

                            // Example for children tested: "12", "N/A", "30", "7" sorts to "7",
                            // "12", "30", "N/A". Collections.sort is stable, so rows with equal
                            // counts keep their earlier order relative to each other.
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getChildrenTested().equals("N/A")) {
                                        if (!o2.getChildrenTested().equals("N/A")) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    } else if (o2.getChildrenTested().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(o1.getChildrenTested()) - Integer.valueOf(o2.getChildrenTested());
                                }
                            });

                            Log.d(TAG, "Filter list after sorting : " + filtersList);

                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);

                        }
                        // else descending order has been selected
                        else {
                            Log.d(TAG, "Descending order has been selected");

                            Log.d(TAG, "Filter list before sorting : " + filtersList);
                            // Descending example: "12", "N/A", "30", "7" becomes "30", "12", "7",
                            // "N/A", with "N/A" still at the end.
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {

                                    if (o1.getChildrenTested().equals("N/A")) {
                                        if (!o2.getChildrenTested().equals("N/A")) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    } else if (o2.getChildrenTested().equals("N/A")) {
                                        return -1;
                                    }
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

        // Sorts by the first baseline value. getAserDatabase fills it from a different JSON key
        // for each program and subject branch, so the meaning of this column follows the request.
        blParaOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(SchoolTestLevelActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_sort_data, null);
                builder.setView(dialogView);
                final Dialog dg = builder.create();
                dg.show();

                RadioGroup sortOptionsRadioGroup = (RadioGroup) dialogView.findViewById(R.id.sortOptionsRadioGroup);

                sortOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Checks if ascending option is selected
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {

                            // Rows whose program matched no loading branch carry "N/A" in all four
                            // paragraph values. With this comparator they collect at the end of
                            // the list, below every numeric row.
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getBlParaOne().equals("N/A")) {
                                        if (!o2.getBlParaOne().equals("N/A")) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    } else if (o2.getBlParaOne().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(o1.getBlParaOne()) - Integer.valueOf(o2.getBlParaOne());
                                }
                            });

                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);

                        }
                        // else descending order has been selected
                        else {

                            // Descending by the first baseline value. Only the order of the two
                            // parsed integers is swapped, so "N/A" rows still come last.
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getBlParaOne().equals("N/A")) {
                                        if (!o2.getBlParaOne().equals("N/A")) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    } else if (o2.getBlParaOne().equals("N/A")) {
                                        return -1;
                                    }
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

        // Sorts by the second baseline value. While loading it is filled from sub_bl,
        // story_reading_bl, div_word_problem_bl, reading_bl or wp_division_bl, depending on the
        // branch taken.
        blParaTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(SchoolTestLevelActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_sort_data, null);
                builder.setView(dialogView);
                final Dialog dg = builder.create();
                dg.show();

                RadioGroup sortOptionsRadioGroup = (RadioGroup) dialogView.findViewById(R.id.sortOptionsRadioGroup);

                sortOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Checks if ascending option is selected
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {

                            // Numeric ascending on getBlParaTwo with "N/A" last. Example: "3",
                            // "N/A", "1" gives "1", "3", "N/A".
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getBlParaTwo().equals("N/A")) {
                                        if (!o2.getBlParaTwo().equals("N/A")) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    } else if (o2.getBlParaTwo().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(o1.getBlParaTwo()) - Integer.valueOf(o2.getBlParaTwo());
                                }
                            });

                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);

                        }
                        // else descending order has been selected
                        else {

                            // The reversed subtraction gives descending order. Example: "3",
                            // "N/A", "1" becomes "3", "1", "N/A".
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getBlParaTwo().equals("N/A")) {
                                        if (!o2.getBlParaTwo().equals("N/A")) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    } else if (o2.getBlParaTwo().equals("N/A")) {
                                        return -1;
                                    }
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

        // Sorts by the first endline value. While loading it is taken from story_last_el,
        // word_sentence_last_el, div_num_problem_last_el or writing_last_el, or set to "N/A".
        elLastParaOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(SchoolTestLevelActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_sort_data, null);
                builder.setView(dialogView);
                final Dialog dg = builder.create();
                dg.show();

                RadioGroup sortOptionsRadioGroup = (RadioGroup) dialogView.findViewById(R.id.sortOptionsRadioGroup);

                sortOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Checks if ascending option is selected
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {

                            // Ascending on getElLastParaOne. Example: "8", "2", "N/A", "5" becomes
                            // "2", "5", "8", "N/A".
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getElLastParaOne().equals("N/A")) {
                                        if (!o2.getElLastParaOne().equals("N/A")) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    } else if (o2.getElLastParaOne().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(o1.getElLastParaOne()) - Integer.valueOf(o2.getElLastParaOne());
                                }
                            });

                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);

                        }
                        // else descending order has been selected
                        else {

                            // Descending on getElLastParaOne. Example: "8", "2", "N/A", "5"
                            // becomes "8", "5", "2", "N/A".
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getElLastParaOne().equals("N/A")) {
                                        if (!o2.getElLastParaOne().equals("N/A")) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    } else if (o2.getElLastParaOne().equals("N/A")) {
                                        return -1;
                                    }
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

        // Sorts by the second endline value, loaded from sub_last_el, story_reading_last_el,
        // div_word_problem_last_el, reading_last_el or wp_division_last_el.
        elLastParaTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(SchoolTestLevelActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_sort_data, null);
                builder.setView(dialogView);
                final Dialog dg = builder.create();
                dg.show();

                RadioGroup sortOptionsRadioGroup = (RadioGroup) dialogView.findViewById(R.id.sortOptionsRadioGroup);

                sortOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Checks if ascending option is selected
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {

                            // Ascending on getElLastParaTwo. Example: "N/A", "6", "N/A", "4"
                            // becomes "4", "6", "N/A", "N/A"; the two "N/A" rows compare as equal
                            // and keep their order.
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getElLastParaTwo().equals("N/A")) {
                                        if (!o2.getElLastParaTwo().equals("N/A")) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    } else if (o2.getElLastParaTwo().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(o1.getElLastParaTwo()) - Integer.valueOf(o2.getElLastParaTwo());
                                }
                            });

                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);

                        }
                        // else descending order has been selected
                        else {

                            // Descending on getElLastParaTwo. Example: "N/A", "6", "N/A", "4"
                            // becomes "6", "4", "N/A", "N/A".
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getElLastParaTwo().equals("N/A")) {
                                        if (!o2.getElLastParaTwo().equals("N/A")) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    } else if (o2.getElLastParaTwo().equals("N/A")) {
                                        return -1;
                                    }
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
        // Returning true tells the framework the options menu should be displayed; no menu
        // resource is inflated in this method.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i(TAG, "Inside onOptionsItemSelected");

        switch (item.getItemId()) {
            // Reached from the up arrow enabled in onCreate.
            case android.R.id.home:
                Log.i(TAG, "Home");
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // Passes the raw fields back, so any extra that was absent when this screen opened
                // is forwarded as null. The "showData" extra carries its own name as the value.
                Intent intent = new Intent(SchoolTestLevelActivity.this, UserTestLevelActivity.class);
                intent.putExtra("showData", "showData");
                intent.putExtra("state", state);
                intent.putExtra("program", program);
                intent.putExtra("subject", subject);
                intent.putExtra("block", block);
                intent.putExtra("name", name);
                intent.putExtra("class", classGroup);
                startActivity(intent);
                // finish removes this screen, so pressing back in the started activity does not
                // return here.
                finish();
                return true;

            // Handled only when a menu item with the deleteFilters id is present in the menu.
            case R.id.deleteFilters:
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(SchoolTestLevelActivity.this);
                builder.setTitle("Alert");
                // Not cancelable, so the user must choose OK or CANCEL to close it.
                builder.setCancelable(false);
                builder.setMessage("Are you sure you want to delete saved filters?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The Handler is created on the main thread, so the delayed Runnable runs
                        // there after 1000 ms: it deletes the saved filters through
                        // DatabaseHandler and finishes the activity. The dialog is cancelled at
                        // once, before the delay ends.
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
     * Inner, non-static adapter, so it can read the enclosing activity's filtersList. It stores no
     * list of its own, and item count and binding always follow that field.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        private static final String RECYCLERTAG = "RecyclerViewAdapter";

        RecyclerViewAdapter(List<TestFilters> filtersList) {
            Log.d(RECYCLERTAG, "Inside recycler view adapter constructor : " + filtersList);
            // Writing the argument back to the activity field is what makes the list passed here
            // the one that is bound and counted.
            SchoolTestLevelActivity.this.filtersList = filtersList;
            Log.d(TAG, "Inside json array addition : " + SchoolTestLevelActivity.this.filtersList);

        }

        /**
         * Holds the seven views of one row, which are looked up once each time a row is inflated.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView levelTextName;
            CircularTextView childrenTested;
            GreenCircleTextView blParaOne;
            BrownCircleTextView elLastParaOne;
            BlackCircleTextView blParaTwo;
            BlueGreyCircleTextView elLastParaTwo;
            GreyCircleTextView avgAttendance;

            /**
             * The casts require recycler_test_item to declare these ids with the matching custom
             * view classes; the same layout is used whatever viewType is.
             */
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

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.d(RECYCLERTAG, "Inside onCreateViewHolder : " + parent + "\n" + viewType);
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_test_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemLayout, viewType);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewAdapter.ViewHolder holder, int position) {

            Log.d(RECYCLERTAG, "Recycler view item at position : " + position + ", Item description : " + filtersList.toString());

            try {

                // Inside the adapter, filtersList resolves to the activity field, the same list as
                // the qualified references below.
                String school = filtersList.get(position).getSchool();
                holder.levelTextName.setText(school);
                holder.childrenTested.setText(SchoolTestLevelActivity.this.filtersList.get(position).getChildrenTested());
                holder.blParaOne.setText(SchoolTestLevelActivity.this.filtersList.get(position).getBlParaOne());
                holder.elLastParaOne.setText(SchoolTestLevelActivity.this.filtersList.get(position).getElLastParaOne());
                holder.blParaTwo.setText(SchoolTestLevelActivity.this.filtersList.get(position).getBlParaTwo());
                holder.elLastParaTwo.setText(SchoolTestLevelActivity.this.filtersList.get(position).getElLastParaTwo());
                holder.avgAttendance.setText(SchoolTestLevelActivity.this.filtersList.get(position).getAvgAttendance());

            } catch (Exception e) {
                Log.d(TAG, "Inside catch of on bind view holder : " + e.getMessage());
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // filtersList stays empty until a non-empty response arrives.
            return SchoolTestLevelActivity.this.filtersList.size();
        }
    }

    // method to get the school level test data
    private void getAserDatabase(final String state, String block, String name, String bucket, String program, String subject, String donor, String fromDate, String toDate, String classGroup) {
        // Builds the POST parameters. district, program_bucket, donor, from_date and to_date are
        // always sent as empty strings. The other keys take the arguments, which onCreate has made
        // non-null.
        RequestParams params = new RequestParams();
        params.put("state", state);
        params.put("district", "");
        params.put("block", block);
        params.put("name", name);
        params.put("program_bucket", "");
        params.put("program_name", program);
        params.put("donor", "");
        params.put("subject", subject);
        params.put("from_date", "");
        params.put("to_date", "");
        params.put("class", classGroup);

        Log.d(TAG, "Sending parameters to get aser database : " + params.toString());

        // The callbacks below change views directly and are expected to run on the main thread,
        // where onCreate started the request.
        AsyncHttpService.post(Constants.GET_TEST_DATA, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response of get aser data base : " + response);
                try {
                    Log.d(TAG, "Inside response length : " + response.length());

                    // JSONObject.length counts keys, so this branch handles an object with no keys
                    // at all. An object whose "values" array is empty takes the else branch and
                    // shows an empty list instead of the no-results view.
                    if (response.length() == 0) {
                        Log.d(TAG, "Found no results : ");
                        noResultsContainer.setVisibility(View.VISIBLE);
                        recyclerContainer.setVisibility(View.GONE);
                        dismissProgressDialog();
                    } else {

                        // A fresh list, so rows from an earlier response are not mixed with the
                        // new ones.
                        filtersList = new ArrayList<>();

                        // Both arrays are required; a missing key throws JSONException, which the
                        // catch at the end handles.
                        JSONArray values = response.getJSONArray("values");
                        JSONArray headerNames = response.getJSONArray("headers");

                        // The six column labels come from fixed positions 5 to 10 of "headers", so
                        // the array needs at least 11 entries. For example, a headers array of
                        // length 11 fills all six labels. A shorter array throws JSONException,
                        // which shows the no-results view and dismisses the dialog.
                        firstCategory.setText(headerNames.get(5).toString());
                        secondCategory.setText(headerNames.get(6).toString());
                        thirdCategory.setText(headerNames.get(7).toString());
                        fourthCategory.setText(headerNames.get(8).toString());
                        fifthCategory.setText(headerNames.get(9).toString());
                        sixthCategory.setText(headerNames.get(10).toString());


                        // getString throws JSONException for a missing key and converts numbers to
                        // text. For example, 42 becomes "42", which the sort comparators later
                        // parse back to an integer.
                        for (int i = 0; i < values.length(); i++) {
                            JSONObject jsonObject = values.getJSONObject(i);
                            TestFilters tempFilter = new TestFilters();
                            Log.d(TAG, "Inside filters for loop : " + jsonObject);

                            tempFilter.setState(jsonObject.getString("state"));
                            tempFilter.setBlock(jsonObject.getString("block"));
                            tempFilter.setUser(jsonObject.getString("name"));
                            tempFilter.setSchool(jsonObject.getString("school_code"));
                            tempFilter.setChildrenTested(jsonObject.getString("children_tested"));

                            // Here program and subject are the method parameters, not the fields.
                            // onCreate has already turned null into "", so these equals calls
                            // never see null. When no branch matches, the four paragraph values
                            // are set to "N/A".
                            if (program.equals("Learning Camp") || program.equals("Learning Camp Urdu")) {

                                tempFilter.setBlParaOne(jsonObject.getString("story_bl"));
                                tempFilter.setElLastParaOne(jsonObject.getString("story_last_el"));
                                tempFilter.setBlParaTwo(jsonObject.getString("sub_bl"));
                                tempFilter.setElLastParaTwo(jsonObject.getString("sub_last_el"));

                            } else if (program.equals("Upper Primary") && subject.equals("English")) {

                                tempFilter.setBlParaOne(jsonObject.getString("word_sentence_bl"));
                                tempFilter.setElLastParaOne(jsonObject.getString("word_sentence_last_el"));
                                tempFilter.setBlParaTwo(jsonObject.getString("story_reading_bl"));
                                tempFilter.setElLastParaTwo(jsonObject.getString("story_reading_last_el"));

                            } else if (program.equals("Upper Primary") && subject.equals("Math")) {

                                tempFilter.setBlParaOne(jsonObject.getString("div_num_problem_bl"));
                                tempFilter.setElLastParaOne(jsonObject.getString("div_num_problem_last_el"));
                                tempFilter.setBlParaTwo(jsonObject.getString("div_word_problem_bl"));
                                tempFilter.setElLastParaTwo(jsonObject.getString("div_word_problem_last_el"));

                            } else if (program.equals("Upper Primary") && subject.equals("Language")) {

                                tempFilter.setBlParaOne(jsonObject.getString("story_bl"));
                                tempFilter.setElLastParaOne(jsonObject.getString("story_last_el"));
                                tempFilter.setBlParaTwo(jsonObject.getString("reading_bl"));
                                tempFilter.setElLastParaTwo(jsonObject.getString("reading_last_el"));

                            } else if (program.equals("Read India Plus") || program.equals("Learning Camp Urdu (RI Plus)")) {

                                tempFilter.setBlParaOne(jsonObject.getString("writing_bl"));
                                tempFilter.setElLastParaOne(jsonObject.getString("writing_last_el"));
                                tempFilter.setBlParaTwo(jsonObject.getString("wp_division_bl"));
                                tempFilter.setElLastParaTwo(jsonObject.getString("wp_division_last_el"));

                            } else {

                                tempFilter.setBlParaOne("N/A");
                                tempFilter.setElLastParaOne("N/A");
                                tempFilter.setBlParaTwo("N/A");
                                tempFilter.setElLastParaTwo("N/A");

                            }

                            tempFilter.setAvgAttendance(jsonObject.getString("avg_attendance"));

                            // i always equals the current size here, so add(i, ...) appends and
                            // the rows keep the response order.
                            filtersList.add(i, tempFilter);
                        }

                        // The list is shown and the no-results view hidden only after every entry
                        // has been parsed without error.
                        recyclerContainer.setVisibility(View.VISIBLE);
                        noResultsContainer.setVisibility(View.GONE);

                        recyclerAdapter = new RecyclerViewAdapter(filtersList);
                        // The adapter constructor assigns this list to the activity field again,
                        // so the adapter and the sort handlers work on the same object.
                        recyclerView.setAdapter(recyclerAdapter);

                        recyclerAdapter.notifyDataSetChanged();
                        // The layout manager is set only here. The sort handlers later replace the
                        // adapter but keep this manager.
                        recyclerView.setLayoutManager(new LinearLayoutManager(SchoolTestLevelActivity.this));

                        // Dismissed last, after the list is visible.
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
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);

                Log.d(TAG, "Failed to reach server, response : " + res);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject response) {
                super.onFailure(statusCode, headers, t, response);

                Log.d(TAG, "Failed to reach server." + response);
                dismissProgressDialog();
            }
        });
    }

    private void showProgressDialog() {
        // Built once and reused on later calls. Not cancelable, so the back key cannot close it
        // during loading.
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    private void dismissProgressDialog() {
        // Works whether the dialog was never created or is already closed, so each response path
        // and onDestroy can call it without checking state first.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog that is still showing when the activity is destroyed before the response
        // arrives.
        dismissProgressDialog();
        super.onDestroy();
    }

    public boolean checkIfFiltersAreSaved() {
        // Returns false only when all six saved values are null; any single non-null value counts
        // as saved. filters is the object read in onCreate and is not reloaded here.
        if (filters.getState() == null && filters.getBlock() == null && filters.getBucketType() == null && filters.getProgramName() == null && filters.getDonorName() == null && filters.getDuration() == null) {
            Log.d(TAG, "No filters found in database");
            return false;
        }
        return true;
    }
}
