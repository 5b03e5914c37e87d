/*
 * Lists per-block statistics fetched from a server and lets the user re-sort them or drill down to
 * the school level of a chosen block. onCreate shows a blocking progress dialog, reads state,
 * bucket, program, donor and date range from the launching intent and posts them through
 * getAserDatabase; the JSON array reply becomes filtersList and a RecyclerViewAdapter, and the
 * dialog is dismissed on every success and failure branch. filtersList is shared by the response
 * handler, the four sort dialogs, the row click handler and the adapter, which always reads the
 * activity field rather than a copy of its own. The saved filter record from DatabaseHandler is
 * read once into filters for the summary panel, and again at click and navigation time for the
 * values passed to the next screen.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.brimevel.aser.mmelearningcamps.model.DividerItemDecoration;
import com.brimevel.aser.mmelearningcamps.model.Filters;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.RecyclerItemClickListener;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.BlackCircleTextView;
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
 * Shows block-level rows and routes to SchoolLevelActivity or back to ReportsActivity; its
 * listeners are attached in onResume, so they need the views that onCreate has already looked up.
 */
public class BlockLevelActivity extends AppCompatActivity {
    private static final String TAG = "BlockLevelActivity";
    /**
     * Replaced by the response handler and rebound by every RecyclerViewAdapter constructor, so
     * after any sort or load the adapter, the sort comparators and the click handler all index
     * this same list.
     */
    public List<Filters> filtersList = new ArrayList<>();
    public RecyclerViewAdapter recyclerAdapter;
    private RelativeLayout viewSavedFiltersLayout;
    private ImageView btnHideToggleStatusLayout;
    private TextView filtersTextView;
    private ProgressDialog pDialog;
    private RecyclerView recyclerView;
    private RelativeLayout noResultsContainer;
    private LinearLayout recyclerContainer;
    private LinearLayout avgClassSizeLayout, avgAttendanceLayout, noOfUsersLayout, noOfUnitsLayout;
    private DatabaseHandler db;
    private UserPreferences pref;
    /**
     * Snapshot of the saved filter record taken in onCreate; checkIfFiltersAreSaved and
     * showSelectedFilter read it, while the row click and home navigation query the database again
     * instead.
     */
    private Filters filters;
    CoordinatorLayout parentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_level);
        Toolbar toolbar = findViewById(R.id.customToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Blocks");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        // Shown before the view lookups and the request, and not cancelable, so the screen stays
        // blocked until one of the handlers in getAserDatabase calls dismissProgressDialog.
        showProgressDialog();
        db = new DatabaseHandler(getApplicationContext());
        recyclerContainer = findViewById(R.id.recyclerContainer);
        recyclerView = findViewById(R.id.recyclerView);
        noResultsContainer = findViewById(R.id.noResultsContainer);
        noOfUsersLayout = findViewById(R.id.noOfUsersLayout);
        noOfUnitsLayout = findViewById(R.id.noOfUnitsLayout);
        avgAttendanceLayout = findViewById(R.id.avgAttendanceLayout);
        avgClassSizeLayout = findViewById(R.id.avgClassSizeLayout);
        parentLayout = findViewById(R.id.parentLayout);
        filtersTextView = findViewById(R.id.filtersTextView);
        viewSavedFiltersLayout = findViewById(R.id.viewSavedFiltersLayout);
        btnHideToggleStatusLayout = findViewById(R.id.btnHideToggleStatusLayout);
        // Missing extras come back as null here and are turned into empty strings just below, so
        // the server always receives every parameter, even an empty one.
        String state = getIntent().getStringExtra("state");
        String bucket = getIntent().getStringExtra("bucket");
        String program = getIntent().getStringExtra("program");
        String donor = getIntent().getStringExtra("donor");
        String fromDate = getIntent().getStringExtra("fromDate");
        String toDate = getIntent().getStringExtra("toDate");
        // Must run before getAserDatabase and before any menu action, because
        // checkIfFiltersAreSaved dereferences this result without a null check.
        filters = db.getAllSavedFilters();
        Log.d(TAG, "State : " + state);
        Log.d(TAG, "Bucket : " + bucket);
        Log.d(TAG, "Program : " + program);
        Log.d(TAG, "Donor : " + donor);
        Log.d(TAG, "Duration : " + fromDate + " - " + toDate);
        // The block argument is always empty, which asks the server for every block that matches
        // the remaining filters; each non-null extra passes through unchanged, for example a state
        // of "X" with every other extra null sends state "X" and empty strings for the rest.
        getAserDatabase(state == null ? "" : state, "", bucket == null ? "" : bucket, program == null ? "" : program, donor == null ? "" : donor, fromDate == null ? "" : fromDate, toDate == null ? "" : toDate);
        pref = new UserPreferences(BlockLevelActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each of the four header layouts opens the same sort dialog and differs only in the
        // Filters getter it compares; ticking a radio button sorts filtersList in place, installs
        // a fresh adapter and closes the dialog.
        noOfUsersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The custom view is inflated with no parent because AlertDialog.Builder attaches
                // it itself through setView.
                AlertDialog.Builder builder = new AlertDialog.Builder(BlockLevelActivity.this);
                View view1 = getLayoutInflater().inflate(R.layout.dialog_sort_data, null);
                builder.setView(view1);
                final Dialog dg = builder.create();
                dg.show();
                RadioGroup sortOptionsRadioGroup = view1.findViewById(R.id.sortOptionsRadioGroup);
                sortOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        // Only the ascending button is tested, so any other checked button in
                        // dialog_sort_data gives descending order.
                        if (radioGroup.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            Log.d(TAG, "Ascending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);
                            // filtersList stays empty until a non-empty response has arrived.
                            // The list is sorted in place, so row positions used by the item click
                            // handler follow the new order.
                            Collections.sort(filtersList, new Comparator<Filters>() {
                                @Override
                                public int compare(Filters filters, Filters t1) {
                                    // Counts are stored as strings and parsed before subtracting,
                                    // so they sort by number: "3" against "10" gives 3 - 10 = -7
                                    // and "3" comes first, whereas plain string order would put
                                    // "10" first; each value has to parse as an int or
                                    // Integer.valueOf throws NumberFormatException.
                                    return Integer.valueOf(filters.getUserCount()) - Integer.valueOf(t1.getUserCount());
                                }
                            });
                            Log.d(TAG, "Filter list after sorting : " + filtersList);
                            // A new adapter, rather than notifyDataSetChanged, makes the
                            // RecyclerView rebind every row from the reordered list; the
                            // constructor points filtersList back at the same sorted list.
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        } else {
                            Log.d(TAG, "Descending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);
                            Collections.sort(filtersList, new Comparator<Filters>() {
                                @Override
                                public int compare(Filters filters, Filters t1) {
                                    // The operands are swapped relative to the ascending case, so
                                    // larger user counts come first: "10" against "3" gives 3 - 10
                                    // = -7 and "10" is placed first.
                                    return Integer.valueOf(t1.getUserCount()) - Integer.valueOf(filters.getUserCount());
                                }
                            });
                            Log.d(TAG, "Filter list after sorting : " + filtersList);
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }
                        // Closing the dialog as soon as a choice is made means one tap both picks
                        // the order and returns to the list.
                        dg.dismiss();
                    }
                });
            }
        });
        // Same flow as the user-count sort, keyed on the unit count of each row.
        noOfUnitsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BlockLevelActivity.this);
                View view1 = getLayoutInflater().inflate(R.layout.dialog_sort_data, null);
                builder.setView(view1);
                final Dialog dg = builder.create();
                dg.show();
                RadioGroup sortOptionsRadioGroup = view1.findViewById(R.id.sortOptionsRadioGroup);
                sortOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        if (radioGroup.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            Log.d(TAG, "Ascending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);
                            Collections.sort(filtersList, new Comparator<Filters>() {
                                @Override
                                public int compare(Filters filters, Filters t1) {
                                    // Unit counts are parsed the same way as user counts, so "25"
                                    // sorts after "4" when ascending.
                                    return Integer.valueOf(filters.getUnitCount()) - Integer.valueOf(t1.getUnitCount());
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
                                public int compare(Filters filters, Filters t1) {
                                    return Integer.valueOf(t1.getUnitCount()) - Integer.valueOf(filters.getUnitCount());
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
        // Same sort dialog, keyed on average attendance.
        avgAttendanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BlockLevelActivity.this);
                View view1 = getLayoutInflater().inflate(R.layout.dialog_sort_data, null);
                builder.setView(view1);
                final Dialog dg = builder.create();
                dg.show();
                RadioGroup sortOptionsRadioGroup = view1.findViewById(R.id.sortOptionsRadioGroup);
                sortOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        if (radioGroup.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            Log.d(TAG, "Ascending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);
                            Collections.sort(filtersList, new Comparator<Filters>() {
                                @Override
                                public int compare(Filters filters, Filters t1) {
                                    // Integer.valueOf accepts only whole numbers, so average
                                    // attendance has to arrive as an integer string such as "87";
                                    // a value like "87.5" makes the parse throw.
                                    return Integer.valueOf(filters.getAvgAttendance()) - Integer.valueOf(t1.getAvgAttendance());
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
                                public int compare(Filters filters, Filters t1) {
                                    return Integer.valueOf(t1.getAvgAttendance()) - Integer.valueOf(filters.getAvgAttendance());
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
        // Same sort dialog, keyed on average class size.
        avgClassSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BlockLevelActivity.this);
                View view1 = getLayoutInflater().inflate(R.layout.dialog_sort_data, null);
                builder.setView(view1);
                final Dialog dg = builder.create();
                dg.show();
                RadioGroup sortOptionsRadioGroup = view1.findViewById(R.id.sortOptionsRadioGroup);
                sortOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        if (radioGroup.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            Log.d(TAG, "Ascending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);
                            Collections.sort(filtersList, new Comparator<Filters>() {
                                @Override
                                public int compare(Filters filters, Filters t1) {
                                    // Average class size is parsed and compared as an int in the
                                    // same way, for example "30" before "42" when ascending.
                                    return Integer.valueOf(filters.getAvgClassSize()) - Integer.valueOf(t1.getAvgClassSize());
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
                                public int compare(Filters filters, Filters t1) {
                                    return Integer.valueOf(t1.getAvgClassSize()) - Integer.valueOf(filters.getAvgClassSize());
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
        // Hides the saved-filter summary panel that showSelectedFilter makes visible.
        btnHideToggleStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Hide filter layout");
                Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_slide_down);
                viewSavedFiltersLayout.startAnimation(slideDown);
                // The visibility change follows startAnimation, so the slide-down still plays on
                // the view as it is hidden.
                viewSavedFiltersLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the deleteFilters item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.delete_filter_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i(TAG, "Inside onOptionsItemSelected");
        int itemId = item.getItemId();

        // The up arrow starts a new ReportsActivity and finishes this one, instead of returning
        // through the back stack.
        if (itemId == android.R.id.home) {
            Log.i(TAG, "Home");
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            Intent intent = new Intent(BlockLevelActivity.this, ReportsActivity.class);
            intent.putExtra("showData", "showData");
            // A saved filter record with a non-null id adds the isFiltersSaved flag; otherwise the
            // report screen gets only showData.
            if (db.getAllSavedFilters().getId() != null) {
                intent.putExtra("isFiltersSaved", "isFiltersSaved");
            }
            startActivity(intent);
            finish();
            return true;
        } else if (itemId == R.id.deleteFilters) {
            // Not cancelable, so the user has to press OK or CANCEL to close the confirmation.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(BlockLevelActivity.this);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage("Are you sure you want to delete saved filters?");

            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The deletion and finish run one second after OK, through a Handler
                            // on the calling thread's Looper, while the dialog is closed right
                            // away below.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    db.deleteUserFilters();
                                    overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                                    finish();
                                }
                            }, 1000);

                            dialog.cancel();
                        }
                    });

            builder.setNegativeButton(
                    "CANCEL",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            builder.show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showDeleteFiltersDialog() {
    }

    /**
     * Fills and shows the saved-filter panel from the filters snapshot, or shows a short Snackbar
     * when checkIfFiltersAreSaved reports nothing saved.
     */
    private void showSelectedFilter() {
        if (!checkIfFiltersAreSaved()) {
            Log.d(TAG, "Filter not saved");
            Snackbar.make(parentLayout, "No saved filters", Snackbar.LENGTH_SHORT).show();
        } else {
            Log.d(TAG, "Filter are saved");
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            viewSavedFiltersLayout.setVisibility(View.VISIBLE);
            // Null and empty values both show as "--", so the panel never prints "null" or a blank
            // line.
            String state = filters.getState() == null || filters.getState().equalsIgnoreCase("") ? "--" : filters.getState();
            String block = filters.getBlock() == null || filters.getBlock().equalsIgnoreCase("") ? "--" : filters.getBlock();
            String bucket = filters.getBucketType() == null || filters.getBucketType().equalsIgnoreCase("") ? "--" : filters.getBucketType();
            String program = filters.getProgramName() == null || filters.getProgramName().equalsIgnoreCase("") ? "--" : filters.getProgramName();
            String donor = filters.getDonorName() == null || filters.getDonorName().equalsIgnoreCase("") ? "--" : filters.getDonorName();
            // The duration line is today's date string from Constants, then " - ", then the stored
            // duration.
            String duration = filters.getDuration() == null || filters.getDuration().equalsIgnoreCase("") ? "--" : Constants.getTodaysDateString() + " - " + filters.getDuration();

            // Fields are separated by blank lines, in the order state, block, bucket, program,
            // donor, duration.
            filtersTextView.setText("State : " + state + "\n\n" + "Block : " + block + "\n\n" + "Bucket : " +
                bucket + "\n\n" + "Program : " + program + "\n\n" + "Donor : " + donor + "\n\n" + "Duration : " + duration + "\n");

        }
    }

    /**
     * Posts the filters as form parameters and turns the JSON array reply into filtersList and the
     * list UI; every branch of the handler dismisses the progress dialog that onCreate opened.
     */
    private void getAserDatabase(String state, String block, String bucket, String program, String donor, String fromDate, String toDate) {
        Log.d(TAG, "Inside get aser database method \nState : " + state + "\nBlock : " + block + "\nProgram bucket : " + bucket + "\nProgram Name : " + program + "\nDonor : " + donor + "\nFrom date : " + fromDate + "\nTo date : " + toDate);
        RequestParams params = new RequestParams();

        params.put("state", state);
        // District is always sent empty, so only the state, block and other fields narrow the
        // results.
        params.put("district", "");
        params.put("block", block);
        params.put("program_bucket", bucket);
        params.put("program_name", program);
        params.put("donor", donor);
        params.put("from_date", fromDate);
        params.put("to_date", toDate);

        Log.d(TAG, "Sending parameters to get aser database : " + params.toString());
        // The callbacks are overridden on the handler passed in here; onSuccess takes a JSONArray,
        // so the reply is expected to be a top-level array of block objects.
        AsyncHttpService.post(Constants.GET_ASER_DATABASE, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.d(TAG, "Success response of get aser data base : " + response);
                try {
                    Log.d(TAG, "Inside response length : " + response.length());
                    // An empty array shows the no-results container instead of the list. In that
                    // case filtersList stays empty.
                    if (response.length() == 0) {
                        Log.d(TAG, "Found no results : ");
                        noResultsContainer.setVisibility(View.VISIBLE);
                        recyclerContainer.setVisibility(View.GONE);
                        dismissProgressDialog();
                    } else {
                        // A new list is built so the old one, and any adapter still holding it, is
                        // left alone until the new adapter replaces it.
                        filtersList = new ArrayList<>();
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject filterObject = response.getJSONObject(i);
                            Filters filters = new Filters();
                            Log.d(TAG, "Inside filters for loop : " + filterObject);
                            // getString throws JSONException if any of these keys is missing. The
                            // catch below then shows the no-results view, and the partly built
                            // list is never attached to an adapter.
                            filters.setBlock(filterObject.getString("block"));
                            filters.setUserCount(filterObject.getString("usercount"));
                            filters.setUnitCount(filterObject.getString("unitcount"));
                            filters.setAvgAttendance(filterObject.getString("avgatt"));
                            filters.setAvgClassSize(filterObject.getString("avgclasssize"));
                            // Adding at index i while i rises from 0 appends in reply order, so
                            // row positions match array indexes until a sort reorders them.
                            filtersList.add(i, filters);
                        }
                        // The adapter is set before the layout manager; RecyclerView lays out rows
                        // only once both are present, which the next lines complete.
                        recyclerAdapter = new RecyclerViewAdapter(filtersList);
                        recyclerView.setAdapter(recyclerAdapter);
                        recyclerAdapter.notifyDataSetChanged();
                        // Decoration, layout manager and touch listener are attached on every
                        // non-empty reply, and onSuccess runs once per request in this screen.
                        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), null));
                        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        // The click handler reads filtersList.get(position) at tap time, so after
                        // a sort the tapped row's block is the one at that position in the sorted
                        // list.
                        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(),
                            new RecyclerItemClickListener.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(getApplicationContext(), SchoolLevelActivity.class);
                                    Log.d(TAG, "Get data for : " + filtersList.get(position).getBlock());
                                    // Only the block name comes from the tapped row; the remaining
                                    // extras are read from the saved filter record, not from the
                                    // intent this screen was started with.
                                    intent.putExtra("block", filtersList.get(position).getBlock());
                                    // Each getter that returns null becomes an empty string, which
                                    // mirrors the null handling onCreate applies to its own
                                    // extras.
                                    intent.putExtra("bucket", db.getAllSavedFilters().getBucketType() == null ? "" : db.getAllSavedFilters().getBucketType());
                                    intent.putExtra("program", db.getAllSavedFilters().getProgramName() == null ? "" : db.getAllSavedFilters().getProgramName());
                                    intent.putExtra("donor", db.getAllSavedFilters().getDonorName() == null ? "" : db.getAllSavedFilters().getDonorName());
                                    intent.putExtra("fromDate", db.getAllSavedFilters().getDuration() == null ? "" : db.getAllSavedFilters().getDuration());
                                    // The saved duration becomes fromDate and today's date becomes
                                    // toDate, so the school screen covers the span from the stored
                                    // value up to today.
                                    intent.putExtra("toDate", Constants.getTodaysDateString());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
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

            // On a failure with a string body, only the progress dialog is closed; both containers
            // keep their layout visibility, so neither the list nor the no-results view is forced
            // on screen.
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                Log.d(TAG, "Failed to reach server, response : " + res);
                dismissProgressDialog();
            }

            // Same handling for a failure that carries a JSON object body.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject res) {
                super.onFailure(statusCode, headers, e, res);
                Log.d(TAG, "Failed to reach server." + res);
                dismissProgressDialog();
            }
        });
    }

    /**
     * The dialog is created once and reused, so repeated calls show the same instance with the
     * same message and settings.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(BlockLevelActivity.this);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    /**
     * Checking isShowing makes the call harmless when the dialog is already closed, so every
     * response branch and onDestroy can call it.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog still on screen, for example when the activity ends before the reply
        // arrives, before the activity's window is torn down.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Returns false only when all six fields of the snapshot are null; an empty string in any one
     * of them counts as a saved filter.
     */
    public boolean checkIfFiltersAreSaved() {
        if (filters.getState() == null && filters.getBlock() == null && filters.getBucketType() == null && filters.getProgramName() == null && filters.getDonorName() == null && filters.getDuration() == null) {
            Log.d(TAG, "No filters found in database");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Inner adapter that shares the activity's filtersList field instead of keeping its own list,
     * so a sort or reload of that field is reflected in getItemCount and onBindViewHolder.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private static final String RECYCLERTAG = "RecyclerViewAdapter";

        RecyclerViewAdapter(List<Filters> filtersList) {
            Log.d(RECYCLERTAG, "Inside recycler view adapter constructor : " + filtersList);
            // The constructor argument is written back to the outer field, which is why the sort
            // listeners can pass filtersList itself without making a copy.
            BlockLevelActivity.this.filtersList = filtersList;
            Log.d(TAG, "Inside json array addition : " + BlockLevelActivity.this.filtersList);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.d(RECYCLERTAG, "Inside onCreateViewHolder : " + parent + "\n" + viewType);

            // Inflating with the parent but attachToRoot false lets the row use the RecyclerView's
            // layout params while the RecyclerView adds the view.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item, parent, false);
            return new ViewHolder(view, viewType);
        }

        /**
         * Any exception while binding is caught and logged, so one bad row leaves its views as
         * they were and does not stop the list.
         */
        public void onBindViewHolder(ViewHolder holder, int position) {
            Log.d(RECYCLERTAG, "Recycler view item at position : " + position + ", Item description : " + filtersList.toString());
            try {
                // Capitalises the first letter and lowercases the rest, so "NORTH ZONE" shows as
                // "North zone"; an empty or null block name throws here and falls into the catch
                // before any text is set.
                String levelText = filtersList.get(position).getBlock().substring(0, 1).toUpperCase() + filtersList.get(position).getBlock().substring(1).toLowerCase();
                holder.levelTextName.setText(levelText);
                holder.countOfUsersAddedCampDay.setText(filtersList.get(position).getUserCount());
                holder.countOfSchoolsWithUpdatedAttendance.setText(filtersList.get(position).getUnitCount());
                holder.avgClassSize.setText(filtersList.get(position).getAvgClassSize());
                holder.avgAttendance.setText(filtersList.get(position).getAvgAttendance());
            } catch (Exception e) {
                Log.d(TAG, "Inside catch of on bind view holder : " + e.getMessage());
                e.printStackTrace();
            }
        }

        /**
         * Counts the shared outer list, which stays empty until a non-empty reply arrives.
         */
        public int getItemCount() {
            return filtersList.size();
        }

        /**
         * Caches the row views once per inflated row; the four count fields use differently
         * coloured circle text views.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView levelTextName;
            CircularTextView countOfBlocks;
            GreenCircleTextView countOfUsersAddedCampDay;
            BrownCircleTextView countOfSchoolsWithUpdatedAttendance;
            BlackCircleTextView avgAttendance;
            GreyCircleTextView avgClassSize;

            public ViewHolder(View view, int itemViewType) {
                super(view);

                Log.d(RECYCLERTAG, "Inside View Holder constructor");
                levelTextName = (TextView) view.findViewById(R.id.levelTextName);
                countOfBlocks = (CircularTextView) view.findViewById(R.id.countOfBlocks);
                countOfUsersAddedCampDay = (GreenCircleTextView) view.findViewById(R.id.countOfUsersAddedCampDay);
                countOfSchoolsWithUpdatedAttendance = (BrownCircleTextView) view.findViewById(R.id.countOfSchoolsWithUpdatedAttendance);
                avgAttendance = (BlackCircleTextView) view.findViewById(R.id.avgAttendance);
                avgClassSize = (GreyCircleTextView) view.findViewById(R.id.avgClassSize);
                // countOfBlocks is hidden at this level because each row already is a block, so it
                // has no block count to show.
                countOfBlocks.setVisibility(View.GONE);
            }
        }
    }

}
