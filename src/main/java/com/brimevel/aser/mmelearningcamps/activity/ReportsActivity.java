/*
 * Shows per-state reach report rows fetched from a server and lets the user narrow, sort and drill
 * into them, keeping the chosen filters in a local database between visits. onCreate reads the
 * launch extras and then either fetches an unfiltered report or goes through
 * getSavedFiltersAndShowData and goToNextActivity. Those two methods use the saved state and block
 * to filter the rows already loaded, request new ones, or open the block-level or school-level
 * screen and finish. Choices made in the filter screen come back through onActivityResult into
 * getDataForSelectedFilters, which saves them, turns the duration into a date pair and takes the
 * same three-way path. The rows live in filtersList, which the response handler fills and the
 * adapter constructor reassigns; the sort dialogs, the row-tap listener and the adapter all read
 * it, so the list given to the newest adapter is the one the user sorts and taps.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.database.LocalSqlHelper;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened with an optional showData extra, and with isFiltersSaved alongside it, which onCreate
 * reads to choose between an unfiltered load and the saved filters; the filter menu item starts
 * the filter screen for a result under request code 1001.
 */
public class ReportsActivity extends AppCompatActivity {

    private static final String TAG = "ReportsFragment";
    /**
     * Holds the saved filter record: getDataForSelectedFilters writes it, the delete menu action
     * clears it, and goToNextActivity and every row tap read it again rather than caching it.
     */
    private DatabaseHandler db;
    UserPreferences pref;
    LinearLayout noOfBlocksLayout, noOfUsersLayout, noOfUnitsLayout, avgAttendanceLayout, avgClassSizeLayout;
    private LinearLayout recyclerContainer, helpLayout;
    RecyclerView recyclerView;
    /**
     * The row-tap listener currently attached to recyclerView, kept so that the next successful
     * load can remove it before adding its own and a tap does not fire twice.
     */
    private RecyclerItemClickListener itemClickListener;
    /**
     * This stays empty until a non-empty response arrives. It is replaced whenever an adapter is
     * built over a filtered subset.
     */
    List<Filters> filtersList = new ArrayList<>();
    CoordinatorLayout parentLayout;
    /**
     * Last record read by getSavedFiltersAndShowData; getDataForSelectedFilters only logs it and
     * reads the database again for its save-or-update decision.
     */
    Filters savedFiltersInDatabase;
    private RelativeLayout noResultsContainer;
    /**
     * Replaced, not updated, on each load, filter and sort; each new instance repoints filtersList
     * at the list it was built from.
     */
    private RecyclerViewAdapter recyclerAdapter;
    /**
     * Created on first use and reused afterwards, so showProgressDialog and dismissProgressDialog
     * act on one dialog.
     */
    private ProgressDialog pDialog;
    LocalSqlHelper localSqlHelper = null;
    private boolean updateAdapterAsPerFilters = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_reports);
        Log.d(TAG, "Inside oncreate");
        Toolbar mToolbar = (Toolbar) findViewById(R.id.customToolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Overall Reach Reports");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        localSqlHelper = new LocalSqlHelper(ReportsActivity.this);
        recyclerContainer = (LinearLayout) findViewById(R.id.recyclerContainer);
        noResultsContainer = (RelativeLayout) findViewById(R.id.noResultsContainer);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noOfBlocksLayout = (LinearLayout) findViewById(R.id.noOfBlocksLayout);
        noOfUsersLayout = (LinearLayout) findViewById(R.id.noOfUsersLayout);
        noOfUnitsLayout = (LinearLayout) findViewById(R.id.noOfUnitsLayout);
        avgAttendanceLayout = (LinearLayout) findViewById(R.id.avgAttendanceLayout);
        avgClassSizeLayout = (LinearLayout) findViewById(R.id.avgClassSizeLayout);
        helpLayout = (LinearLayout) findViewById(R.id.helpLayout);
        parentLayout = (CoordinatorLayout) findViewById(R.id.parentLayout);
        db = new DatabaseHandler(this);
        pref = new UserPreferences(this);

        // A showData extra with any other value leads to no request and no change to the views.
        if (getIntent().getStringExtra("showData") != null)
        {
            Log.d(TAG, "Inside showData received");
            if (getIntent().getStringExtra("showData").equalsIgnoreCase("showData"))
            {
                // Only the presence of isFiltersSaved matters, not its value.
                if (getIntent().hasExtra("isFiltersSaved"))
                {
                    Log.d(TAG, "Inside filters are saved call filters and show");
                    // Passing false skips the toast; with a saved state and no saved block,
                    // filtersList is still empty here, so goToNextActivity requests the unfiltered
                    // report instead of the saved states.
                    getSavedFiltersAndShowData(false);
                }
                else
                {
                    Log.d(TAG, "Inside filters are not saved call api without any filters");
                    // Seven empty strings: no state, block, bucket, program, donor or dates are
                    // sent as filter values.
                    getAserDatabase("","","","","","","");
                }
            }
        }
        else
        {
            // Without showData, the stored filters are applied with a toast and the filter prompt
            // is shown, unless those filters already opened the next screen and finished this one.
            Log.d(TAG, "Inside showData not received");
            getSavedFiltersAndShowData(true);
            if (!isFinishing())
            {
                showPromptToUseFilter();
            }
        }
    }

    /**
     * Shows a small title-less prompt that closes itself after two seconds, then slides in the
     * help panel; both are driven by timers posted to the main thread's queue.
     */
    private void showPromptToUseFilter()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.prompt_dialog);
        dialog.show();
        Window window = dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Top and right gravity pin the prompt to the top-right corner of the screen rather than
        // the centre.
        wlp.gravity = Gravity.TOP | Gravity.RIGHT;
        // Clearing FLAG_NOT_TOUCH_MODAL keeps the prompt modal, so a touch outside it goes to the
        // dialog and, with cancel-on-touch-outside below, closes it.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        window.setAttributes(wlp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Two seconds later the prompt is closed unless the user already closed it; the isShowing
        // check skips the dismiss in that case.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (dialog.isShowing())
                {
                    dialog.dismiss();
                }
            }
        }, 2000);
        // The help panel starts sliding up at once, while the prompt is still on screen, not after
        // it closes.
        showHelpLayout();
    }

    /**
     * Shows helpLayout with the slide-up animation and hides it four seconds later with the
     * slide-down one; a second call within those four seconds posts another timer, but the panel
     * already hides when the first timer fires.
     */
    public void showHelpLayout()
    {
        Animation slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        helpLayout.setVisibility(View.VISIBLE);
        helpLayout.setAnimation(slideUpAnimation);
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Animation slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                helpLayout.setAnimation(slideDownAnimation);
                helpLayout.setVisibility(View.GONE);
            }
        }, 4000);
    }

    /**
     * Posts the filter values to the report endpoint and, on a non-empty JSON array, rebuilds
     * filtersList with one row per element and shows it; an empty array shows the no-results view
     * instead. Comma-joined values and empty strings are sent exactly as given.
     */
    private void getAserDatabase(final String state, String block, String bucket, String ProgramName, String donor, String from_dt, String to_dt)
    {
        Log.d(TAG,"Inside get aser database method \nState : " + state + "\n" + "Block : " + block + "\n" + "Program bucket : " + bucket + "\n"  +
                "Program Name : " + ProgramName + "\n" + "Donor : " + donor + "\n" + "From date : " + from_dt + "\n" + "To date : " + to_dt);
        RequestParams data = new RequestParams();
        data.put("state", state);
        // The district field is sent empty on every call.
        data.put("district", "");
        data.put("block", block);
        data.put("program_bucket", bucket);
        data.put("program_name", ProgramName);
        data.put("donor", donor);
        // The dates cross over: the to_dt argument is sent as from_date and from_dt as to_date.
        // Callers pass today as from_dt and the earlier date as to_dt, so for a previous-week
        // choice from_date gets the week-earlier date and to_date gets today.
        data.put("from_date", to_dt);
        data.put("to_date", from_dt);
        // The progress dialog cannot be cancelled by the user, so each callback below ends by
        // dismissing it.
        showProgressDialog();
        Log.d(TAG, "Sending parameters to get aser database : " + data.toString());
        AsyncHttpService.post(Constants.GET_ASER_DATABASE, data, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONArray response)
            {
                Log.d(TAG, "Success response of get aser data base : " + response);
                try
                {
                        Log.d(TAG, "Inside response length : " + response.length());

                        // An empty array leaves filtersList, the adapter and the tap listener from
                        // any earlier load in place and only swaps which container is visible.
                        if (response.length() == 0)
                        {
                            Log.d(TAG, "Found no results : ");
                            noResultsContainer.setVisibility(View.VISIBLE);
                            recyclerContainer.setVisibility(View.GONE);
                            // The dismiss after the try block runs as well; the isShowing check
                            // makes that second call do nothing.
                            dismissProgressDialog();
                        }
                        else
                        {
                                // Starts from an empty list so rows from an earlier response are
                                // not carried into this one.
                                filtersList = new ArrayList<Filters>();
                                for (int i = 0; i < response.length(); i++)
                                {
                                    JSONObject reportObject = response.getJSONObject(i);
                                    Filters reportItem = new Filters();

                                    Log.d(TAG, "Inside filters for loop : " + reportObject);
                                    // Each key must be present: getString throws JSONException on
                                    // a missing key, which jumps to the catch with filtersList
                                    // holding only the rows read so far. Numeric values come back
                                    // as their string form, which the sort handlers later parse.
                                    reportItem.setState(reportObject.getString("state"));
                                    reportItem.setBlock(reportObject.getString("block"));
                                    reportItem.setUserCount(reportObject.getString("usercount"));
                                    reportItem.setUnitCount(reportObject.getString("unitcount"));
                                    reportItem.setAvgAttendance(reportObject.getString("avgatt"));
                                    reportItem.setAvgClassSize(reportObject.getString("avgclasssize"));

                                    // Index i always equals the current size here, so add(i, item)
                                    // appends and the rows keep the response order.
                                    filtersList.add(i, reportItem);
                                }

                                recyclerContainer.setVisibility(View.VISIBLE);
                                noResultsContainer.setVisibility(View.GONE);
                                // The adapter constructor assigns this same list back to
                                // filtersList, so rows, sorts and taps all use the response list.
                                recyclerAdapter = new RecyclerViewAdapter(filtersList);
                                recyclerView.setAdapter(recyclerAdapter);
                                recyclerAdapter.notifyDataSetChanged();
                                // The layout manager is set after the adapter; RecyclerView lays
                                // out nothing until it has both.
                                recyclerView.setLayoutManager(new LinearLayoutManager(ReportsActivity.this));

                                // Removing the previous listener first keeps a single tap listener
                                // after repeated loads; on the first load there is none yet.
                                recyclerView.removeOnItemTouchListener(itemClickListener);
                                itemClickListener = new RecyclerItemClickListener(ReportsActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position)
                                    {
                                        Intent blockLevelIntent = new Intent(ReportsActivity.this, BlockLevelActivity.class);
                                        // position indexes filtersList, which matches the rows on
                                        // screen because each adapter repoints filtersList at the
                                        // list it displays.
                                        Log.d(TAG, "Get data for : " + filtersList.get(position).getState());
                                        blockLevelIntent.putExtra("state", filtersList.get(position).getState());
                                        // Only the state comes from the tapped row; bucket,
                                        // program, donor and start date come from the saved record
                                        // at tap time, with null turned into an empty string.
                                        blockLevelIntent.putExtra("bucket", db.getAllSavedFilters().getBucketType() == null ? "" : db.getAllSavedFilters().getBucketType());
                                        blockLevelIntent.putExtra("program", db.getAllSavedFilters().getProgramName() == null ? "" : db.getAllSavedFilters().getProgramName());
                                        blockLevelIntent.putExtra("donor", db.getAllSavedFilters().getDonorName() == null ? "" : db.getAllSavedFilters().getDonorName());
                                        // The saved duration is the start date that
                                        // getDataForSelectedFilters stored, and toDate is today,
                                        // so the block-level screen gets a range from that date up
                                        // to today.
                                        blockLevelIntent.putExtra("fromDate", db.getAllSavedFilters().getDuration() != null ? db.getAllSavedFilters().getDuration() : "");
                                        blockLevelIntent.putExtra("toDate", Constants.getTodaysDateString());
                                        startActivity(blockLevelIntent);
                                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                        // The activity finishes after starting the block-level
                                        // screen, so back from there does not return here.
                                        finish();
                                    }
                                });
                                recyclerView.addOnItemTouchListener(itemClickListener);
                        }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                // Runs after both branches and after a JSON error, so the dialog closes in those
                // cases too.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, java.lang.Throwable throwable, JSONObject errorResponse)
            {
                // Both failure callbacks only log and close the dialog; the list and the visible
                // containers stay as they were.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, java.lang.Throwable throwable)
            {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d(TAG, "Failed to reach server, response : " + responseString);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates the menu whose filter, delete-filters and home items onOptionsItemSelected
        // handles.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.filter_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.deleteFilters:
                // Asks for confirmation before the saved filters are deleted; the alert cannot be
                // dismissed by back or an outside touch, only by a button.
                AlertDialog.Builder filterAlert = new AlertDialog.Builder(ReportsActivity.this);
                filterAlert.setTitle("Alert");
                filterAlert.setCancelable(false);
                filterAlert.setMessage("Are you sure you want to delete saved filters?");
                filterAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete and the finish happen one second after OK, while the alert
                        // itself is cancelled at once.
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
                // Cancel only closes the alert; the saved filters stay.
                filterAlert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                filterAlert.show();
                return true;

            case R.id.filterButton:
                Intent filterIntent = new Intent(ReportsActivity.this, FilterActivity.class);
                filterIntent.putExtra("sourceActivity", "displayDate");
                // The result comes back to onActivityResult, which only acts on request code 1001.
                startActivityForResult(filterIntent, 1001);
                return true;
            // The up arrow closes this screen with the reverse slide.
            case android.R.id.home:
                overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume()
    {
        // setOnClickListener replaces any earlier listener on each header, so resuming again does
        // not stack handlers.
        super.onResume();
        Log.d(TAG, "Inside on Resume of Reports fragment");

        // Tapping a column header opens a sort dialog; choosing a radio option sorts filtersList
        // in place by that column and rebinds it. The five headers differ only in the field
        // compared.
        noOfBlocksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                android.app.AlertDialog.Builder sortOptionsDialogBuilder = new android.app.AlertDialog.Builder(ReportsActivity.this);
                // Inflated without a parent because the dialog supplies its own container once
                // setView is applied.
                View sortOptionsDialog = getLayoutInflater().inflate(R.layout.dialog_sort_data, null);
                sortOptionsDialogBuilder.setView(sortOptionsDialog);
                final android.app.AlertDialog dialog = sortOptionsDialogBuilder.create();
                dialog.show();
                RadioGroup sortOptionsRadioGroup = (RadioGroup) sortOptionsDialog.findViewById(R.id.sortOptionsRadioGroup);
                // The handler fires on the first choice and closes the dialog, so each dialog
                // sorts once; tapping the header again inflates a fresh layout.
                sortOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Any checked id other than ascending is treated as descending.
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending)
                        {
                            Log.d(TAG, "Ascending order has been selected");
                            Log.d(TAG,"Filter list before sorting : " + filtersList);
                            Collections.sort(filtersList, new Comparator<Filters>() {

                                                 @Override
                                                 public int compare(Filters lhs, Filters rhs) {
                                                     // Values are compared as whole numbers, not text:
                                                     // blocks "12", "3", "7" sort to 3, 7, 12, where
                                                     // string order would give 12, 3, 7. A value that is
                                                     // not an integer makes Integer.valueOf throw
                                                     // NumberFormatException out of the handler.
                                                     return Integer.valueOf(lhs.getBlock()) - Integer.valueOf(rhs.getBlock());
                                                 }
                                             });
                            Log.d(TAG,"Filter list after sorting : " + filtersList);
                            // A fresh adapter is set instead of notifying the old one; its
                            // constructor points filtersList back at the same, now sorted, list.
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }
                        else
                        {
                            Log.d(TAG, "Descending order has been selected");
                            Log.d(TAG,"Filter list before sorting : " + filtersList);
                            Collections.sort(filtersList, new Comparator<Filters>() {

                                public int compare(Filters lhs, Filters rhs) {
                                    // The arguments are swapped, so larger counts come first: 12,
                                    // 7, 3.
                                    return Integer.valueOf(rhs.getBlock()) - Integer.valueOf(lhs.getBlock());
                                }
                            });

                             Log.d(TAG,"Filter list after sorting : " + filtersList);
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);

                       }

                        // Closing the dialog here means it does not stay open after a choice.
                        dialog.dismiss();
                    }
                });
            }
        });

        // Same sort flow keyed on the user count of each row.
        noOfUsersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                android.app.AlertDialog.Builder sortOptionsDialogBuilder = new android.app.AlertDialog.Builder(ReportsActivity.this);
                View sortOptionsDialog = getLayoutInflater().inflate(R.layout.dialog_sort_data, null);
                sortOptionsDialogBuilder.setView(sortOptionsDialog);
                final android.app.AlertDialog dialog = sortOptionsDialogBuilder.create();
                dialog.show();
                RadioGroup sortOptionsRadioGroup = (RadioGroup) sortOptionsDialog.findViewById(R.id.sortOptionsRadioGroup);
                sortOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending)
                        {
                            Log.d(TAG, "Ascending order has been selected");
                            Log.d(TAG,"Filter list before sorting : " + filtersList);
                            Collections.sort(filtersList, new Comparator<Filters>() {

                                @Override
                                public int compare(Filters lhs, Filters rhs) {
                                    return Integer.valueOf(lhs.getUserCount()) - Integer.valueOf(rhs.getUserCount());
                                }
                            });
                             Log.d(TAG,"Filter list after sorting : " + filtersList);
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }
                        else
                        {
                             Log.d(TAG, "Descending order has been selected");
                             Log.d(TAG,"Filter list before sorting : " + filtersList);
                             Collections.sort(filtersList, new Comparator<Filters>() {

                                public int compare(Filters lhs, Filters rhs) {
                                    return Integer.valueOf(rhs.getUserCount()) - Integer.valueOf(lhs.getUserCount());
                                }
                             });
                             Log.d(TAG,"Filter list after sorting : " + filtersList);
                             recyclerAdapter = new RecyclerViewAdapter(filtersList);
                             recyclerView.setAdapter(recyclerAdapter);
                        }

                        dialog.dismiss();
                    }
                });
            }
        });


        // Same sort flow keyed on the unit count of each row.
        noOfUnitsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                android.app.AlertDialog.Builder sortOptionsDialogBuilder = new android.app.AlertDialog.Builder(ReportsActivity.this);
                View sortOptionsDialog = getLayoutInflater().inflate(R.layout.dialog_sort_data, null);
                sortOptionsDialogBuilder.setView(sortOptionsDialog);
                final android.app.AlertDialog dialog = sortOptionsDialogBuilder.create();
                dialog.show();
                RadioGroup sortOptionsRadioGroup = (RadioGroup) sortOptionsDialog.findViewById(R.id.sortOptionsRadioGroup);
                sortOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending)
                        {
                            Log.d(TAG, "Ascending order has been selected");
                            Log.d(TAG,"Filter list before sorting : " + filtersList);
                            Collections.sort(filtersList, new Comparator<Filters>() {

                                @Override
                                public int compare(Filters lhs, Filters rhs) {
                                    return Integer.valueOf(lhs.getUnitCount()) - Integer.valueOf(rhs.getUnitCount());
                                }
                            });
                             Log.d(TAG,"Filter list after sorting : " + filtersList);
                             recyclerAdapter = new RecyclerViewAdapter(filtersList);
                             recyclerView.setAdapter(recyclerAdapter);
                        }
                        else
                        {
                            Log.d(TAG, "Descending order has been selected");
                            Log.d(TAG,"Filter list before sorting : " + filtersList);
                            Collections.sort(filtersList, new Comparator<Filters>() {

                                public int compare(Filters lhs, Filters rhs) {
                                    return Integer.valueOf(rhs.getUnitCount()) - Integer.valueOf(lhs.getUnitCount());
                                }
                            });
                            Log.d(TAG,"Filter list after sorting : " + filtersList);
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }

                        dialog.dismiss();
                    }
                });
            }
        });

        // Same sort flow keyed on average attendance; each value must parse as an integer, as "42"
        // does and "42.5" does not.
        avgAttendanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                android.app.AlertDialog.Builder sortOptionsDialogBuilder = new android.app.AlertDialog.Builder(ReportsActivity.this);
                View sortOptionsDialog = getLayoutInflater().inflate(R.layout.dialog_sort_data, null);
                sortOptionsDialogBuilder.setView(sortOptionsDialog);
                final android.app.AlertDialog dialog = sortOptionsDialogBuilder.create();
                dialog.show();
                RadioGroup sortOptionsRadioGroup = (RadioGroup) sortOptionsDialog.findViewById(R.id.sortOptionsRadioGroup);
                sortOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending)
                        {
                            Log.d(TAG, "Ascending order has been selected");
                            Log.d(TAG,"Filter list before sorting : " + filtersList);
                            Collections.sort(filtersList, new Comparator<Filters>() {

                                @Override
                                public int compare(Filters lhs, Filters rhs) {
                                    return Integer.valueOf(lhs.getAvgAttendance()) - Integer.valueOf(rhs.getAvgAttendance());
                                }
                            });
                             Log.d(TAG,"Filter list after sorting : " + filtersList);
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }
                        else
                        {
                             Log.d(TAG, "Descending order has been selected");
                                Log.d(TAG,"Filter list before sorting : " + filtersList);
                                Collections.sort(filtersList, new Comparator<Filters>() {

                                public int compare(Filters lhs, Filters rhs) {
                                    return Integer.valueOf(rhs.getAvgAttendance()) - Integer.valueOf(lhs.getAvgAttendance());
                                }
                            });
                             Log.d(TAG,"Filter list after sorting : " + filtersList);
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }

                        dialog.dismiss();
                    }
                });
            }
        });

        // Same sort flow keyed on average class size.
        avgClassSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                android.app.AlertDialog.Builder sortOptionsDialogBuilder = new android.app.AlertDialog.Builder(ReportsActivity.this);
                View sortOptionsDialog = getLayoutInflater().inflate(R.layout.dialog_sort_data, null);
                sortOptionsDialogBuilder.setView(sortOptionsDialog);
                final android.app.AlertDialog dialog = sortOptionsDialogBuilder.create();
                dialog.show();
                RadioGroup sortOptionsRadioGroup = (RadioGroup) sortOptionsDialog.findViewById(R.id.sortOptionsRadioGroup);
                sortOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending)
                        {
                            Log.d(TAG, "Ascending order has been selected");
                            Log.d(TAG,"Filter list before sorting : " + filtersList);
                            Collections.sort(filtersList, new Comparator<Filters>() {

                                @Override
                                public int compare(Filters lhs, Filters rhs) {
                                    return Integer.valueOf(lhs.getAvgClassSize()) - Integer.valueOf(rhs.getAvgClassSize());
                                }
                            });
                             Log.d(TAG,"Filter list after sorting : " + filtersList);
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }
                        else
                        {
                             Log.d(TAG, "Descending order has been selected");
                                Log.d(TAG,"Filter list before sorting : " + filtersList);
                                Collections.sort(filtersList, new Comparator<Filters>() {

                                public int compare(Filters lhs, Filters rhs) {
                                    return Integer.valueOf(rhs.getAvgClassSize()) - Integer.valueOf(lhs.getAvgClassSize());
                                }
                            });
                             Log.d(TAG,"Filter list after sorting : " + filtersList);
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }

                        dialog.dismiss();
                    }
                });
            }
        });

    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Reuses the one dialog after the first call; a second call while it is showing calls show
     * again on the same dialog rather than stacking a new one.
     */
    private void showProgressDialog()
    {
        if (pDialog == null)
        {
            pDialog = new ProgressDialog(ReportsActivity.this);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            // Not cancellable, so back presses cannot hide it; only dismissProgressDialog closes
            // it.
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so a callback may call
     * it more than once per request.
     */
    private void dismissProgressDialog()
    {
        if (pDialog != null && pDialog.isShowing())
        {
            pDialog.dismiss();
        }
    }

    /**
     * Binds each Filters row to one recycler_item view; it keeps no list of its own and reads the
     * activity's filtersList for both the count and the content.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private static final String RECYCLERTAG = "RecyclerViewAdapter";


        /**
         * Holds the six views of one row, looked up once when the row is created instead of on
         * every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            TextView levelTextName;
            CircularTextView countOfBlocks;
            GreenCircleTextView countOfUsersAddedCampDay;
            BrownCircleTextView countOfSchoolsWithUpdatedAttendance;
            BlackCircleTextView avgAttendance;
            GreyCircleTextView avgClassSize;

            /**
             * The casts require recycler_item to declare those custom circle views under these
             * ids; a view of another type fails with ClassCastException when the row is created.
             */
            public ViewHolder(View v, int viewType) {
                super(v);
                Log.d(RECYCLERTAG, "Inside View Holder constructor");
                levelTextName = (TextView) v.findViewById(R.id.levelTextName);
                countOfBlocks = (CircularTextView) v.findViewById(R.id.countOfBlocks);
                countOfUsersAddedCampDay = (GreenCircleTextView) v.findViewById(R.id.countOfUsersAddedCampDay);
                countOfSchoolsWithUpdatedAttendance = (BrownCircleTextView) v.findViewById(R.id.countOfSchoolsWithUpdatedAttendance);
                avgAttendance = (BlackCircleTextView) v.findViewById(R.id.avgAttendance);
                avgClassSize = (GreyCircleTextView) v.findViewById(R.id.avgClassSize);
            }
        }

        // The adapter shares the activity's list instead of keeping its own copy
        RecyclerViewAdapter(List<Filters> filters)
        {
            Log.d(RECYCLERTAG, "Inside recycler view adapter constructor : " + filters);
            // Whatever list is passed, including a filtered subset, becomes the one that
            // getItemCount, onBindViewHolder, the sort handlers and row taps use.
            filtersList = filters;
            Log.d(TAG, "Inside json array addition : " + filtersList);
        }


        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType)
        {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            Log.d(RECYCLERTAG, "Inside onCreateViewHolder : " + parent + "\n" + viewType);
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_item, parent, false);
            return new ViewHolder(v, viewType);
        }


        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            Log.d(RECYCLERTAG, "Recycler view item at position : " + position + ", Item description : " + filtersList.toString());
            try
            {
                // Upper-cases the first letter and lower-cases the rest: "aBC dEF" becomes "Abc
                // def". An empty or null state throws here, and the catch leaves the row's fields
                // as they were, which on a recycled view means the previous row's values.
                String capitalizedString = filtersList.get(position).getState().substring(0,1).toUpperCase() + filtersList.get(position).getState().substring(1).toLowerCase();
                holder.levelTextName.setText(capitalizedString);
                // Counts are shown as the strings the server sent, with no formatting.
                holder.countOfBlocks.setText( filtersList.get(position).getBlock());
                holder.countOfUsersAddedCampDay.setText(filtersList.get(position).getUserCount());
                holder.countOfSchoolsWithUpdatedAttendance.setText(filtersList.get(position).getUnitCount());
                holder.avgClassSize.setText(filtersList.get(position).getAvgClassSize());
                holder.avgAttendance.setText(filtersList.get(position).getAvgAttendance());
            }
            catch (Exception e)
            {
                Log.d(TAG, "Inside catch of on bind view holder : " + e.getMessage());
                e.printStackTrace();
            }
        }

        // Return the size of the dataset (invoked by the layout manager)
        @Override
        public int getItemCount()
        {
            // Reads the field each time, so it reports the size of whichever list the newest
            // adapter assigned.
            return filtersList.size();
        }


    }

    /**
     * Applies a filter choice. Null arguments become empty strings, the duration becomes a start
     * and end date, and the choice is saved as the single filter record. Then, by state and block,
     * it narrows the loaded rows, opens the block-level or school-level screen, or requests a new
     * report.
     */
    public void getDataForSelectedFilters(String state, String block, String bucket, String programName, String donor, String duration)
    {
        Log.d(TAG, "Inside proceed button click");
        String selectedState = (state != null ? state : "");
        String selectedBlock = (block != null ? block : "");
        String selectedDonor = (donor != null ? donor : "");
        String selectedBucket = (bucket != null ? bucket : "");
        String selectedProgramName = (programName != null ? programName : "");
        String selectedDuration = (duration != null ? duration : "");
        String from_dt="";
        String to_dt="";

        Log.d(TAG, "Inside from date : " + selectedDuration);
        // No duration means no dates at all, and the empty to_dt is what gets saved.
        if (selectedDuration.equalsIgnoreCase(""))
        {
            from_dt = "";
            to_dt = "";
        }
        else
        {
            // A duration may name several periods joined by commas, and the longest one decides:
            // each check excludes the longer periods, so "Today,Prev Week" and "Prev Day,Prev
            // Week" both take the week branch. "Prev Month" is not a substring of "Prev Three
            // Month", which keeps those two checks apart.
            if ((selectedDuration.contains("Prev Day")) && !selectedDuration.contains("Prev Week") && !selectedDuration.contains("Prev Month") && !selectedDuration.contains("Prev Three Month"))
            {
                // to_dt holds the earlier date and from_dt today; getAserDatabase crosses them
                // back when it builds the request.
                to_dt = Constants.getYesterdayDateString();
                from_dt = Constants.getTodaysDateString();
            }
            else if ((selectedDuration.contains("Prev Week")) && !selectedDuration.contains("Prev Month") && !selectedDuration.contains("Prev Three Month"))
            {
                to_dt = Constants.getPrevWeekString();
                from_dt = Constants.getTodaysDateString();
            }
            else if ((selectedDuration.contains("Prev Month")) && !selectedDuration.contains("Prev Three Month"))
            {
                to_dt = Constants.getPrevMonthString();
                from_dt = Constants.getTodaysDateString();
            }
            else if (selectedDuration.contains("Prev Three Month"))
            {
                to_dt = Constants.getPrevThreeMonthString();
                from_dt = Constants.getTodaysDateString();
            }
            else if ((selectedDuration.contains("Today")))
            {
                to_dt = Constants.getTodaysDateString();
                from_dt = Constants.getTodaysDateString();
            }
            else
            {
                to_dt = Constants.getTodaysDateString();
                from_dt = Constants.getTodaysDateString();
            }
        }
        Log.d(TAG, "Selected State before sending to server : " + selectedState);
        Log.d(TAG, "Selected Block before sending to server : " + selectedBlock);
        Log.d(TAG, "Selected Bucket before sending to server : " + selectedBucket);
        Log.d(TAG, "Selected Program before sending to server : " + selectedProgramName);
        Log.d(TAG, "Selected Donor before sending to server : " + selectedDonor);
        Log.d(TAG, "Selected From date before sending to server : " + from_dt);
        Log.d(TAG, "Selected To Date before sending to server : " + to_dt);

        Log.d(TAG, "Insert filters in db or update");

        Log.d(TAG, "Insert filters in db or update : " + savedFiltersInDatabase);
        try
        {
            // A record without an id is treated as absent, so the first choice inserts and later
            // ones update the same record.
            if(db.getAllSavedFilters().getId() == null)
            {
                // The id is fixed at "1" and the duration slot holds to_dt, the computed start
                // date, which goToNextActivity and row taps later read back as that start date.
                Log.d(TAG,"After saving user preferences in db : " +  db.saveUserSelectedFilters(new Filters("1", selectedState, selectedBlock, selectedBucket, selectedProgramName, selectedDonor, to_dt)));
            }
            else
            {
                Log.d(TAG,"After update and saving user preferences in db : " +  db.updateUserFilters(new Filters("1", selectedState, selectedBlock, selectedBucket, selectedProgramName, selectedDonor, to_dt)));
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, "Error while saving filters in db : " + e.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong, please try again...", Toast.LENGTH_SHORT).show();
        }

        Log.d(TAG, "State : " + selectedState);
        Log.d(TAG, "Block : " + selectedBlock);
        // A state with no block filters by state; any block, with or without a state, goes to the
        // school-level screen; with neither, a new report is requested with the other filters.
        if (selectedState.equalsIgnoreCase("") == false && selectedBlock.equalsIgnoreCase(""))
        {
            // The state string is comma-joined, so "A,B" becomes two names that are compared one
            // by one.
            List<String> myList = Arrays.asList(selectedState.split(","));
            List<String> fList = new ArrayList<String>(myList);
            List<Filters> newFilters = new ArrayList<Filters>();
              // With nothing loaded yet there is nothing to narrow, so the block-level screen is
              // opened for the chosen states directly.
              if (!filtersList.isEmpty())
              {
                  // Rows are compared case-insensitively against each chosen state; a state named
                  // twice in the choice adds a matching row twice.
                  for(int i = 0; i < filtersList.size(); i++)
                  {
                      for (int j = 0; j<fList.size(); j++)
                      {
                          Log.d(TAG, "State item 1 : " + fList.get(j));
                          Log.d(TAG, "State list 2 : " + filtersList.get(i).getState());
                          if (filtersList.get(i).getState().equalsIgnoreCase(fList.get(j)))
                          {
                              Log.d(TAG,"Match found : " + filtersList.get(i));
                              newFilters.add(filtersList.get(i));
                          }
                          else
                          {
                              Log.d(TAG,"Match not found");
                          }

                      }
                  }


                  Log.d(TAG, "New filters list : " + newFilters);
                  // None of the loaded rows match the chosen states, so the block-level screen is
                  // asked for them instead.
                  if (newFilters.isEmpty())
                  {
                      Log.d(TAG, "New filters list is empty : " + newFilters);
                      // Both dates are passed as computed: toDate gets the earlier date and
                      // fromDate today.
                      Intent blockLevelIntent = new Intent(ReportsActivity.this, BlockLevelActivity.class);
                      blockLevelIntent.putExtra("state", selectedState);
                      blockLevelIntent.putExtra("block", selectedBlock);
                      blockLevelIntent.putExtra("bucket", selectedBucket);
                      blockLevelIntent.putExtra("program", selectedProgramName);
                      blockLevelIntent.putExtra("donor", selectedDonor);
                      blockLevelIntent.putExtra("toDate",to_dt);
                      blockLevelIntent.putExtra("fromDate", from_dt);
                      startActivity(blockLevelIntent);
                      finish();
                  }
                  else
                  {
                      Log.d(TAG, "New filters list found show data : " + newFilters);
                      // The new adapter repoints filtersList at the subset, so later sorts and
                      // taps work on only these rows.
                      recyclerAdapter = new RecyclerViewAdapter(newFilters);
                      recyclerView.setAdapter(recyclerAdapter);
                  }
              }
              else
              {
                  Log.d(TAG, "Inside else part states are : " + selectedState);
                  Intent blockLevelIntent = new Intent(ReportsActivity.this, BlockLevelActivity.class);
                  blockLevelIntent.putExtra("state", selectedState);
                  blockLevelIntent.putExtra("block", selectedBlock);
                  blockLevelIntent.putExtra("bucket", selectedBucket);
                  blockLevelIntent.putExtra("program", selectedProgramName);
                  blockLevelIntent.putExtra("donor", selectedDonor);
                  blockLevelIntent.putExtra("toDate",to_dt);
                  blockLevelIntent.putExtra("fromDate", from_dt);
                  startActivity(blockLevelIntent);
                  finish();
              }
        }
        else if (selectedBlock.equalsIgnoreCase("") == false)
        {
            Log.d(TAG, "Go to school level activity");
            Intent schoolLevelIntent = new Intent(ReportsActivity.this, SchoolLevelActivity.class);
            Log.d(TAG, "Get data for block : " + selectedBlock);
            // The state is sent empty; the school-level screen gets only the block and the other
            // filters.
            schoolLevelIntent.putExtra("state", "");
            schoolLevelIntent.putExtra("block", selectedBlock);
            schoolLevelIntent.putExtra("bucket", selectedBucket);
            schoolLevelIntent.putExtra("program", selectedProgramName);
            schoolLevelIntent.putExtra("donor", selectedDonor);
            schoolLevelIntent.putExtra("toDate",to_dt);
            schoolLevelIntent.putExtra("fromDate", from_dt);
            startActivity(schoolLevelIntent);
            finish();
        }
        else
        {
            Log.d(TAG, "Inside on child click, get aser data now");
            // Neither state nor block was chosen, so the report is fetched with the remaining
            // filters and dates.
            getAserDatabase(selectedState, selectedBlock, selectedBucket, selectedProgramName, selectedDonor, from_dt, to_dt);
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, "Inside onActivityResult");
        if (requestCode == 1001)
        {
            if(resultCode == RESULT_OK)
            {
                // These defaults are overwritten by the extras; if reading fails they are never
                // used, since the call below sits inside the same try.
                String states = "";
                String blocks = "";
                String donor = "";
                String bucket = "";
                String program = "";
                String fromDate = "";
                // A null extra, or one shorter than two characters, throws inside this block; the
                // catch shows a toast and no filter is applied or saved.
                try
                {
                    Log.d(TAG, "Inside onActivityResult ok");
                    Log.d(TAG, "Inside onActivityResult ok : " + data.getStringExtra("fromDate"));
                    states = data.getStringExtra("state");
                    blocks = data.getStringExtra("block");
                    bucket = data.getStringExtra("bucket");
                    program = data.getStringExtra("program");
                    donor = data.getStringExtra("donor");
                    fromDate = data.getStringExtra("fromDate");

                    // Strip the list brackets and the spaces after commas
                    states = (states.equalsIgnoreCase("[]") ? "" : states.substring(1, states.length()-1).replaceAll(",\\s+", ","));
                    // Every extra must look like a bracketed list: "[A, B]" becomes "A,B", and
                    // "[]" becomes an empty string, meaning nothing was chosen for that field.
                    blocks = (blocks.equalsIgnoreCase("[]") ? "" : blocks.substring(1, blocks.length()-1).replaceAll(",\\s+", ","));
                    bucket = (bucket.equalsIgnoreCase("[]") ? "" : bucket.substring(1, bucket.length()-1).replaceAll(",\\s+", ","));
                    program = (program.equalsIgnoreCase("[]") ? "" : program.substring(1, program.length()-1).replaceAll(",\\s+", ","));
                    donor = (donor.equalsIgnoreCase("[]") ? "" : donor.substring(1, donor.length()-1).replaceAll(",\\s+", ","));
                    fromDate = (fromDate.equalsIgnoreCase("[]") ? "" : fromDate.substring(1, fromDate.length()-1).replaceAll(",\\s+", ","));

                    // fromDate from the filter screen is passed as the duration text, which
                    // getDataForSelectedFilters turns into dates.
                    getDataForSelectedFilters(states, blocks, bucket, program, donor, fromDate);
                }
                catch (Exception e)
                {
                    Log.d(TAG, "Inside catch block of activity result : " + e.getMessage());
                    Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_LONG).show();
                }
            }
            // A cancelled filter screen only logs; the rows and the saved filters stay as they
            // were.
            if(resultCode == RESULT_CANCELED)
            {
                Log.d(TAG, "Pressed back button of filter activity");

            }
        }
    }

    /**
     * Routes on the saved state and block read from the database, not on the state and block
     * arguments; getSavedFiltersAndShowData passes that same record, so the two agree there.
     * showMessageToUser decides the toast and, when a state is saved but nothing is loaded,
     * whether the saved filters or an unfiltered load are used.
     */
    public void goToNextActivity(String state, String block, String bucket, String program, String donor, String fromDate, boolean showMessageToUser)
    {
        // The saved state and block must both be non-null. The order matches
        // getDataForSelectedFilters: state without block first, then any block, then neither.
        if (!db.getAllSavedFilters().getState().equalsIgnoreCase("") && db.getAllSavedFilters().getBlock().equalsIgnoreCase(""))
        {
            Log.d(TAG, "Get data for state : " + state);
            // The saved state is comma-joined and is split into separate names for matching.
            List<String> myList = new ArrayList<String>(Arrays.asList(state.split(",")));
            List<Filters> newFilters = new ArrayList<Filters>();
            // When this runs from onCreate, no response has arrived yet, so filtersList is still
            // empty and the else branch runs.
            if (!filtersList.isEmpty())
            {
                for(int i = 0; i < filtersList.size(); i++)
                {
                    for (int j = 0; j<myList.size(); j++)
                    {
                        Log.d(TAG, "State item 1 : " + myList.get(j));
                        Log.d(TAG, "State list 2 : " + filtersList.get(i).getState());
                        if (filtersList.get(i).getState().equalsIgnoreCase(myList.get(j)))
                        {
                            Log.d(TAG,"Match found : " + filtersList.get(i));
                            newFilters.add(filtersList.get(i));
                        }
                        else
                        {
                            Log.d(TAG,"Match not found");
                        }

                    }
                }

                Log.d(TAG, "New filters list : " + newFilters);
                // Rows are loaded but none match the saved states, so the no-results view is shown
                // rather than leaving the screen.
                if (newFilters.isEmpty())
                {
                    Log.d(TAG, "New filters list is empty : " + newFilters);
                    recyclerContainer.setVisibility(View.GONE);
                    noResultsContainer.setVisibility(View.VISIBLE);
                }
                else
                {
                    Log.d(TAG, "New filters list found show data : " + newFilters);
                    recyclerAdapter = new RecyclerViewAdapter(newFilters);
                    recyclerView.setAdapter(recyclerAdapter);
                }
            }
            else
            {
                if (showMessageToUser == true)
                {
                    Log.d(TAG, "Inside else part states are  1: " + state);
                    Log.d(TAG, "Go to school level activity");
                    // Checks the arguments again; with the record from getSavedFiltersAndShowData
                    // this holds, so the block-level screen opens.
                    if (state.toString().equalsIgnoreCase("") == false && block.toString().equalsIgnoreCase(""))
                    {
                        Intent blockLevelIntent = new Intent(ReportsActivity.this, BlockLevelActivity.class);
                        blockLevelIntent.putExtra("state", state);
                        blockLevelIntent.putExtra("block", block);
                        blockLevelIntent.putExtra("bucket", bucket);
                        blockLevelIntent.putExtra("program", program);
                        blockLevelIntent.putExtra("donor", donor);
                        // The saved duration, which holds a start date, goes into toDate here and
                        // fromDate is left empty; a row tap instead sends the saved value as
                        // fromDate and today as toDate.
                        blockLevelIntent.putExtra("toDate", fromDate);
                        blockLevelIntent.putExtra("fromDate", "");
                        startActivity(blockLevelIntent);
                        finish();
                    }
                    else
                    {
                        getAserDatabase(state, block, bucket, program, donor, Constants.getTodaysDateString(), fromDate);
                    }
                    // The toast is shown even after the block-level screen has been started and
                    // this activity finished; it uses the application context, so it outlives this
                    // screen.
                    Toast.makeText(getApplicationContext(), "You're getting information as per saved filters", Toast.LENGTH_LONG).show();
                }
                else
                {
                    Log.d(TAG, "Inside else part states are 2 : " + state);
                    // Without the message flag the saved states are ignored and the full report is
                    // requested.
                    getAserDatabase("", "","","","","","");
                }

            }
        }
        else if (db.getAllSavedFilters().getBlock().equalsIgnoreCase("") == false)
        {
            // Any saved block sends the user straight to the school-level screen; no state extra
            // is put here, while getDataForSelectedFilters puts an empty one.
            Log.d(TAG, "Go to school level activity");
            Intent schoolLevelIntent = new Intent(ReportsActivity.this, SchoolLevelActivity.class);
            Log.d(TAG, "Get data for block : " + block);
            schoolLevelIntent.putExtra("block", block);
            schoolLevelIntent.putExtra("bucket", bucket);
            schoolLevelIntent.putExtra("program", program);
            schoolLevelIntent.putExtra("donor", donor);
            // The saved start date travels as fromDate, with an empty toDate.
            schoolLevelIntent.putExtra("fromDate",fromDate);
            schoolLevelIntent.putExtra("toDate", "");
            startActivity(schoolLevelIntent);
            finish();
        }
        else
        {
            Log.d(TAG, "State or block not selected, reports will be generated for other filters");
            if (showMessageToUser == true)
            {
                Toast.makeText(getApplicationContext(), "You're getting information as per saved filters", Toast.LENGTH_LONG).show();
            }
            // Neither state nor block is saved, so the report is fetched with the remaining saved
            // filters. Today is passed as from_dt and the saved start date as to_dt, and
            // getAserDatabase sends them as to_date and from_date.
            getAserDatabase(state, block, bucket, program, donor, Constants.getTodaysDateString(), fromDate);
        }
    }

    /**
     * Reads the saved record and hands its fields to goToNextActivity, or requests the unfiltered
     * report when the record has no id.
     */
    public void getSavedFiltersAndShowData(boolean showMessageToUser)
    {
        Log.d(TAG, "Inside getSavedFiltersAndShowData");
        savedFiltersInDatabase = db.getAllSavedFilters();
        Log.d(TAG, "Filter id : " + savedFiltersInDatabase.getId());
        // A missing id means no saved filters, the same test getDataForSelectedFilters uses to
        // choose insert over update.
        if (savedFiltersInDatabase.getId() != null)
        {
            Log.d(TAG, "Inside filter list is not null, call api with saved filters : " + savedFiltersInDatabase.getState() + "\n" + savedFiltersInDatabase.getBlock() + "\n" + savedFiltersInDatabase.getBucketType() +
                    "\n" + savedFiltersInDatabase.getProgramName() + "\n" + savedFiltersInDatabase.getDonorName() + "\n" + savedFiltersInDatabase.getDuration() + "\n" + Constants.getTodaysDateString());
            goToNextActivity(savedFiltersInDatabase.getState(), savedFiltersInDatabase.getBlock(), savedFiltersInDatabase.getBucketType(), savedFiltersInDatabase.getProgramName(), savedFiltersInDatabase.getDonorName(), savedFiltersInDatabase.getDuration(), showMessageToUser);
        }
        else
        {
            Log.d(TAG, "No filters applied");
            getAserDatabase("","","","","","","");
        }

    }

    /**
     * Like getAserDatabase, but it can narrow the response to the states in its state argument
     * before showing it. The updateAdapterAsPerFilters parameter decides this, and it shadows the
     * field of the same name.
     */
    private void getAserDatabaseCopy(final String state, String block, String bucket, String ProgramName, String donor, String from_dt, String to_dt, final boolean updateAdapterAsPerFilters)
    {
        Log.d(TAG,"Inside get aser database method \nState : " + state + "\n" + "Block : " + block + "\n" + "Program bucket : " + bucket + "\n"  +
                "Program Name : " + ProgramName + "\n" + "Donor : " + donor + "\n" + "From date : " + from_dt + "\n" + "To date : " + to_dt);
        RequestParams data = new RequestParams();
        data.put("state", state);
        data.put("district", "");
        data.put("block", block);
        // Unlike getAserDatabase, bucket, program and dates go under the keys ProgramBucket,
        // ProgramName, from_dt and to_dt; the dates cross over the same way.
        data.put("ProgramBucket", bucket);
        data.put("ProgramName", ProgramName);
        data.put("donor", donor);
        data.put("from_dt", to_dt);
        data.put("to_dt", from_dt);

        showProgressDialog();
        Log.d(TAG, "Sending parameters to get aser database : " + data.toString());
        AsyncHttpService.post(Constants.GET_ASER_DATABASE, data, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONArray response)
            {
                Log.d(TAG, "Success response of get aser data base : " + response);
                try
                {
                    Log.d(TAG, "Inside response length : " + response.length());
                    if (response.length() == 0)
                    {
                        Log.d(TAG, "Found no results : ");
                        noResultsContainer.setVisibility(View.VISIBLE);
                        recyclerContainer.setVisibility(View.GONE);
                        dismissProgressDialog();
                    }
                    else
                    {
                        // The whole response is stored first, so the subset below is picked from
                        // fresh rows rather than from an earlier filter.
                        filtersList = new ArrayList<Filters>();
                        for (int i = 0; i < response.length(); i++)
                        {
                            JSONObject reportObject = response.getJSONObject(i);
                            Filters reportItem = new Filters();

                            Log.d(TAG, "Inside filters for loop : " + reportObject);
                            reportItem.setState(reportObject.getString("state"));
                            reportItem.setBlock(reportObject.getString("block"));
                            reportItem.setUserCount(reportObject.getString("usercount"));
                            reportItem.setUnitCount(reportObject.getString("unitcount"));
                            reportItem.setAvgAttendance(reportObject.getString("avgatt"));
                            reportItem.setAvgClassSize(reportObject.getString("avgclasssize"));

                            filtersList.add(i, reportItem);
                        }
                        recyclerContainer.setVisibility(View.VISIBLE);
                        noResultsContainer.setVisibility(View.GONE);
                        // An empty state splits into one empty name, which matches only rows whose
                        // state is also empty.
                        List<String> myList = Arrays.asList(state.split(","));
                        List<String> fList = new ArrayList<String>(myList);
                        Log.d(TAG, "Get data for state 2 : " + fList.toString());
                        List<Filters> newFilters = new ArrayList<Filters>();
                        // When false, all returned rows are shown, as in getAserDatabase.
                        if (updateAdapterAsPerFilters == true)
                        {
                            if (filtersList != null)
                            {
                                Log.d(TAG, "Get data for state 5 : " + db.getAllSavedFilters().toString());
                                for(int i = 0; i < filtersList.size(); i++)
                                {
                                    Log.d(TAG, "Get data for state 8 : " + filtersList.get(i));
                                    for (int j = 0; j<fList.size(); j++)
                                    {
                                        Log.d(TAG, "State item 1 : " + fList.get(j));
                                        Log.d(TAG, "State list 2 : " + filtersList.get(i).getState());
                                        // Case-insensitive match against each state; a state named
                                        // twice adds its row twice.
                                        if (filtersList.get(i).getState().equalsIgnoreCase(fList.get(j)))
                                        {
                                            Log.d(TAG,"Match found : " + filtersList.get(i));
                                            newFilters.add(filtersList.get(i));
                                        }
                                        else
                                        {
                                            Log.d(TAG,"Match not found");
                                        }

                                    }
                                }

                                Log.d(TAG, "New filters list : " + newFilters);
                                // Nothing matches, so the no-results view replaces the list that
                                // was just made visible, while filtersList keeps the full
                                // response.
                                if (newFilters.isEmpty())
                                {
                                    Log.d(TAG, "New filters list is empty : " + newFilters);
                                    recyclerContainer.setVisibility(View.GONE);
                                    noResultsContainer.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    Log.d(TAG, "New filters list found show data : " + newFilters);
                                    // The subset adapter repoints filtersList at the subset, so
                                    // taps and sorts index the rows on screen.
                                    recyclerAdapter = new RecyclerViewAdapter(newFilters);
                                    recyclerView.setAdapter(recyclerAdapter);
                                    recyclerAdapter.notifyDataSetChanged();
                                    recyclerView.setLayoutManager(new LinearLayoutManager(ReportsActivity.this));
                                }
                            }
                            else
                            {
                                Log.d(TAG, "Filters List is null");
                                noResultsContainer.setVisibility(View.VISIBLE);
                                recyclerContainer.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                            recyclerAdapter.notifyDataSetChanged();
                            recyclerView.setLayoutManager(new LinearLayoutManager(ReportsActivity.this));
                        }

                        // The tap listener is attached in both branches, including the no-results
                        // case, where no rows are shown to tap.
                        recyclerView.removeOnItemTouchListener(itemClickListener);
                        itemClickListener = new RecyclerItemClickListener(ReportsActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position)
                            {
                                Intent blockLevelIntent = new Intent(ReportsActivity.this, BlockLevelActivity.class);
                                // Reads filtersList at tap time, so after a filtered load a
                                // position refers to the subset.
                                Log.d(TAG, "Get data for : " + filtersList.get(position).getState());
                                blockLevelIntent.putExtra("state", filtersList.get(position).getState());
                                blockLevelIntent.putExtra("bucket", db.getAllSavedFilters().getBucketType() == null ? "" : db.getAllSavedFilters().getBucketType());
                                blockLevelIntent.putExtra("program", db.getAllSavedFilters().getProgramName()  == null ? "" : db.getAllSavedFilters().getProgramName());
                                blockLevelIntent.putExtra("donor", db.getAllSavedFilters().getDonorName() == null ? "" : db.getAllSavedFilters().getDonorName());
                                blockLevelIntent.putExtra("fromDate", db.getAllSavedFilters().getDuration() != null ? db.getAllSavedFilters().getDuration() : "");
                                blockLevelIntent.putExtra("toDate", Constants.getTodaysDateString());
                                startActivity(blockLevelIntent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                finish();
                            }
                        });
                        recyclerView.addOnItemTouchListener(itemClickListener);
                    }
                }
                catch (JSONException e)
                {
                    // A JSON error leaves whatever rows were built in filtersList and skips
                    // showing them; the dialog is still closed below.
                    e.printStackTrace();
                }

                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, java.lang.Throwable throwable, JSONObject errorResponse)
            {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                // Failures log and close the dialog without touching the list or the containers.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, java.lang.Throwable throwable)
            {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d(TAG, "Failed to reach server, response : " + responseString);
                dismissProgressDialog();
            }
        });

    }
}
