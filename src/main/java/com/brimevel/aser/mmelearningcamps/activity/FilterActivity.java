/*
 * Lets the user choose filter values in an expandable list and returns them to the calling screen
 * as result extras. Each filter group is built from database queries: program buckets, program
 * names, donors, states, the blocks of the given state or states, and an optional fixed Duration
 * group. All of these go into category_array, which the adapter shows. onCreate fills that list
 * through showFiltersUi before showData attaches the adapter and its listeners. Toggling a child
 * updates its selected flag and one of the userSelected lists. Choosing a state rebuilds the
 * Blocks group in place. onResume reads any saved filters, which can be shown in a slide-up panel
 * or deleted.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.adapter.ExpandableListViewAdapter;
import com.brimevel.aser.mmelearningcamps.database.LocalSqlHelper;
import com.brimevel.aser.mmelearningcamps.model.Category;
import com.brimevel.aser.mmelearningcamps.model.Filters;
import com.brimevel.aser.mmelearningcamps.model.SubCategory;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterActivity extends AppCompatActivity {

    /**
     * Root view that takes taps; onResume makes it close the saved-filters panel when that panel
     * is visible.
     */
    CoordinatorLayout coordinatorLayout;
    /**
     * Panel that lists the saved filters. showSelectedFiltersButton makes it visible, and it
     * slides down and hides again.
     */
    RelativeLayout viewSavedFiltersLayout;
    LinearLayout filterLayout;
    private TextView filtersTextView;

    /**
     * Both buttons are looked up in showData, not in onCreate. onResume disables clearFilters, so
     * showData must have run before it.
     */
    private Button clearFilters,selectAndSaveFilters;

    private LocalSqlHelper localSqlHelper;

    /**
     * Query helper behind every list in this screen, and the store that saved filters are read
     * from and deleted from.
     */
    DatabaseHandler db;

    /**
     * Adapter over category_array itself. Changes to that list show only after
     * notifyDataSetChanged.
     */
    ExpandableListViewAdapter expandableListViewAdapter;

    ExpandableListView expandableListViewNew;

    private CircleImageView showSelectedFiltersButton;
    private ImageView btnHideToggleStatusLayout;

    /**
     * Log tag for all output from this activity.
     */
    private static final String TAG = "FilterActivity";

    /**
     * Created the first time showProgressDialog runs and reused after that, so at most one
     * progress dialog exists per activity.
     */
    private Dialog pDialog;

    /**
     * The "sourceActivity" extra. The Duration group is added only when it equals "displayDate",
     * ignoring case, and it is read by every builder of category_array.
     */
    private String msg;
    private UserPreferences pref;
    /**
     * Saved filters, loaded again on each onResume and read when the saved-filters panel is
     * opened.
     */
    private Filters filters;
    View parentLayout;
    /**
     * Work lists for the State handler: listOfBlocks holds one district's blocks, and blocksList
     * gathers them for all selected states.
     */
    List<String> blocksList, listOfBlocks;

    // lists for storing all user selected items
    ArrayList userSelectedBucket = new ArrayList();
    /**
     * Like the bucket list, each of these holds the child names the user selected in one group, in
     * click order. Their toString form, for example "[A, B]", or "[]" when empty, is what goes
     * into the result intent.
     */
    ArrayList userSelectedProgram = new ArrayList();
    ArrayList userSelectedDonor = new ArrayList();
    ArrayList userSelectedState = new ArrayList();
    ArrayList userSelectedBlocks = new ArrayList();
    ArrayList userSelectedDuration = new ArrayList();

    /**
     * Position of the group currently expanded, or -1 when none has been recorded.
     */
    int previousGroup = -1;
    /**
     * Filter groups in build order: 0 Program Bucket, 1 Program Name, 2 Donor Name, 3 State, then
     * the Blocks group and, when requested, Duration. The State handler depends on this order,
     * because it reaches Blocks through index 4.
     */
    ArrayList<Category> category_array = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        parentLayout = findViewById(android.R.id.content);
        viewSavedFiltersLayout = (RelativeLayout) findViewById(R.id.viewSavedFiltersLayout);
        filterLayout = (LinearLayout) findViewById(R.id.filterLayout);
        filtersTextView = (TextView) findViewById(R.id.filtersTextView);
        Toolbar toolbar = (Toolbar) findViewById(R.id.customToolbar);
        showSelectedFiltersButton = (CircleImageView) findViewById(R.id.showSelectedFiltersButton);
        btnHideToggleStatusLayout = (ImageView) findViewById(R.id.btnHideToggleStatusLayout);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("APPLY FILTERS");

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        localSqlHelper = new LocalSqlHelper(this);
        // Must be read before showFiltersUi, which calls equalsIgnoreCase on msg.
        msg = getIntent().getStringExtra("sourceActivity");

       Log.d(TAG, "Message is : " + msg);

        pref = new UserPreferences(this);

        db = new DatabaseHandler(this);

        Log.d(TAG, "State is : " + pref.getState());

        // Fills category_array synchronously on the main thread. The stored state is one plain
        // name, so the first-launch path is used.
        showFiltersUi(pref.getState(),true);

        // Attaches the adapter to the list that was just filled and registers the button and list
        // listeners.
        showData();

    }

    /**
     * Looks up the list and buttons, binds the adapter to category_array and installs the
     * listeners for group expansion, clearing, saving and child toggling. The returned result
     * carries only what the userSelected lists hold when Save is pressed.
     */
    public void showData() {
        // One-element array so the anonymous Snackbar action can reach the Snackbar created later,
        // since captured locals must be effectively final.
        final Snackbar[] snackbar = new Snackbar[1];
        expandableListViewNew = (ExpandableListView) findViewById(R.id.expandableListView);
        selectAndSaveFilters = (Button) findViewById(R.id.selectAndSaveFilters);
        clearFilters = (Button) findViewById(R.id.clearFilters);
        expandableListViewAdapter = new ExpandableListViewAdapter(this, expandableListViewNew, category_array);
        expandableListViewNew.setAdapter(expandableListViewAdapter);

        expandableListViewNew.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                // Keep only one group expanded at a time
                if (previousGroup != -1 && groupPosition != previousGroup) {
                    // Collapsing the old group triggers no expand event, so previousGroup is
                    // simply overwritten below.
                    expandableListViewNew.collapseGroup(previousGroup);
                }
                previousGroup = groupPosition;
            }
        });

        clearFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder b = new AlertDialog.Builder(FilterActivity.this);
                b.setTitle("Alert");
                b.setCancelable(false);
                b.setMessage("Are you sure you want to delete saved filters?");
                b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The dialog closes right away, and the delete runs about 1000 ms later.
                        // The Handler is made on the main thread, so the Runnable also runs there
                        // and may touch views.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                db.deleteUserFilters();
                                Snackbar.make(parentLayout, "All saved filters have been deleted", Snackbar.LENGTH_SHORT).show();
                                // Mirrors the no-saved-filters state that onResume sets up: the
                                // panel button is hidden and Clear is disabled and dimmed.
                                showSelectedFiltersButton.setVisibility(View.GONE);
                                // Disable Clear Filters button after deleting all filters
                                clearFilters.setEnabled(false);
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                                    clearFilters.setAlpha(.5f);
                                }

                                clearFilters.setClickable(false);

                            }
                        }, 1000);
                        dialog.cancel();
                    }
                });
                b.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                b.show();
            }
        });

        selectAndSaveFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();

                Log.d(TAG, "Sending intent : " + userSelectedState.toString());
                Log.d(TAG, "Sending intent : " + userSelectedBlocks.toString());
                Log.d(TAG, "Sending intent : " + userSelectedBucket.toString());
                Log.d(TAG, "Sending intent : " + userSelectedProgram.toString());
                Log.d(TAG, "Sending intent : " + userSelectedDonor.toString());
                Log.d(TAG, "Sending intent : " + userSelectedDuration.toString());

                // Each extra is a list printed with toString, such as "[A, B]". The receiver has
                // to strip the brackets and split on commas to get the names back.
                intent.putExtra("state", userSelectedState.toString());
                intent.putExtra("block", userSelectedBlocks.toString());
                intent.putExtra("bucket", userSelectedBucket.toString());
                intent.putExtra("program", userSelectedProgram.toString());
                intent.putExtra("donor", userSelectedDonor.toString());
                // The Duration choices travel as "fromDate", and "toDate" is always an empty
                // string.
                intent.putExtra("fromDate", userSelectedDuration.toString());
                intent.putExtra("toDate", "");

                // RESULT_OK tells the caller that these extras are meant to be applied. The Up
                // button instead returns RESULT_CANCELED.
                setResult(RESULT_OK, intent);
                finish();

            }
        });

        expandableListViewNew.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
                Log.e(("Group position :: " + groupPosition), " && \u00a0 Child position :: " + childPosition);

                // The group and child positions index straight into category_array, which is the
                // same list the adapter draws, so they match what was tapped.
                String category_name = category_array.get(groupPosition).category_name;
                final String childName = category_array.get(groupPosition).subcategory_array.get(childPosition).subcategory_name;

                // A tap flips the child's selected flag. The name is removed from, or appended to,
                // the list whose group title matches, ignoring case. A group title that matches
                // none of the branches only flips the flag.
                if (category_array.get(groupPosition).subcategory_array.get(childPosition).selected) {

                    category_array.get(groupPosition).subcategory_array.get(childPosition).selected = false;
                    if (category_name.equalsIgnoreCase("Program Bucket")) {
                        // remove(Object) takes out the first matching entry only, and does nothing
                        // if the name is absent.
                        userSelectedBucket.remove(childName);
                        Log.d(TAG, "Inside if loop after : " + userSelectedBucket.toString());
                    } else if (category_name.equalsIgnoreCase("Program Name")) {
                        userSelectedProgram.remove(childName);
                        Log.d(TAG, "Inside if loop after : " + userSelectedProgram.toString());

                    } else if (category_name.equalsIgnoreCase("Donor Name")) {
                        userSelectedDonor.remove(childName);
                        Log.d(TAG, "Inside if loop after : " + userSelectedDonor.toString());

                    } else if (category_name.equalsIgnoreCase("State")) {
                        userSelectedState.remove(childName);
                        Log.d(TAG, "Inside if loop after : " + userSelectedState.toString());

                    } else if (category_name.equalsIgnoreCase("Blocks")) {
                        userSelectedBlocks.remove(childName);
                        Log.d(TAG, "Inside if loop after : " + userSelectedBlocks.toString());

                    } else if (category_name.equalsIgnoreCase("Duration")) {
                        userSelectedDuration.remove(childName);
                        Log.d(TAG, "Inside if loop after : " + userSelectedDuration.toString());

                    }
                } else {

                    category_array.get(groupPosition).subcategory_array.get(childPosition).selected = true;
                    if (category_name.equalsIgnoreCase("Program Bucket")) {
                        // Adding at index size() appends, so the list keeps click order.
                        userSelectedBucket.add(userSelectedBucket.size(), childName);
                        Log.d(TAG, "Inside if loop after : " + userSelectedBucket.toString());
                    } else if (category_name.equalsIgnoreCase("Program Name")) {
                        userSelectedProgram.add(userSelectedProgram.size(), childName);
                        Log.d(TAG, "Inside if loop after : " + userSelectedProgram.toString());
                    } else if (category_name.equalsIgnoreCase("Donor Name")) {
                        userSelectedDonor.add(userSelectedDonor.size(), childName);
                        Log.d(TAG, "Inside if loop after : " + userSelectedDonor.toString());
                    } else if (category_name.equalsIgnoreCase("State")) {
                        userSelectedState.add(userSelectedState.size(), childName);
                        Log.d(TAG, "Inside if loop after : " + userSelectedState.toString());
                    } else if (category_name.equalsIgnoreCase("Blocks")) {
                        userSelectedBlocks.add(userSelectedBlocks.size(), childName);
                        Log.d(TAG, "Inside if loop after : " + userSelectedBlocks.toString());
                    } else if (category_name.equalsIgnoreCase("Duration")) {
                        userSelectedDuration.add(userSelectedDuration.size(), childName);
                        Log.d(TAG, "Inside if loop after : " + userSelectedDuration.toString());
                    }
                }

                // A tap on a State child, whether it selects or deselects, rebuilds the Blocks
                // group from all states still selected.
                if (category_name.equalsIgnoreCase("State")) {

                    // Called from a click listener, which already runs on the main thread, so
                    // runOnUiThread runs the Runnable at once. The group is therefore rebuilt
                    // before notifyDataSetChanged below.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Resets the record of the expanded group, so the next expansion does
                            // not try to collapse a group first.
                            previousGroup = -1;

                            String listOfStatesToString = userSelectedState.toString();
                            listOfBlocks = new ArrayList<>();

                            // Turns the printed list back into names. For example, "[A, B]"
                            // becomes "A, B" after the brackets are cut off, and then "A,B" after
                            // the comma spaces are removed.
                            String arrayString = listOfStatesToString.substring(1, listOfStatesToString.length() - 1).replaceAll(",\\s+", ",");
                            blocksList = new ArrayList<>();
                            Log.d(TAG, "List of state : " + arrayString);
                            // The split also trims spaces around each comma, so "A,B" gives the
                            // names "A" and "B".
                            List<String> listOfStates = Arrays.asList(arrayString.split("\\s*,\\s*"));
                            for (int i = 0; i < listOfStates.size(); i++) {
                                Log.d(TAG, "Get blocks for : " + listOfStates.get(i));
                                // Goes from state name to state id, to the district names in that
                                // state, to each district's id, and finally to the blocks of that
                                // district.
                                String stateID = db.getStateIdFromName(listOfStates.get(i));
                                List<String> districtList = db.getDistrictsWithinState(stateID);
                                Log.d(TAG, "District list size : " + districtList.size());
                                for (int j = 0; j < districtList.size(); j++) {
                                    listOfBlocks = db.getBlocksWithInDistrict(db.getDistrictIdFromName(districtList.get(j)));
                                    // blocksList is created once per tap, so it gathers the blocks
                                    // of every state handled so far in this loop.
                                    blocksList.addAll(listOfBlocks);

                                    Log.d(TAG, "BlocksList size before sorting : " + blocksList.size());
                                }

                                // The HashSet removes duplicate block names but loses their order,
                                // so the list is sorted again next.
                                Set<String> set = new HashSet<>();
                                set.addAll(blocksList);

                                blocksList.clear();
                                blocksList.addAll(set);

                                // Sort the blocks in ascending order
                                Collections.sort(blocksList);

                                Log.d(TAG, "BlocksList size after sorting : " + blocksList.size());

                                // Index 4 is the Blocks group, given the build order in
                                // showFiltersUi. Its children are replaced in place, so the
                                // adapter sees the new list.
                                Category blocksCategory = category_array.get(4);
                                blocksCategory.subcategory_array.clear();
                                // Block choices are dropped, because the old block names may no
                                // longer be among the rebuilt children, which all start
                                // unselected.
                                userSelectedBlocks.clear();

                                for (int k = 0; k < blocksList.size(); k++) {
                                    SubCategory subCategory = new SubCategory();
                                    subCategory.subcategory_name = blocksList.get(k);
                                    subCategory.selected = false;
                                    blocksCategory.subcategory_array.add(subCategory);
                                }
                                category_array.set(4, blocksCategory);
                            }
                            // Names only the state that was just tapped, even when blocks for
                            // several states were loaded.
                            snackbar[0] = Snackbar.make(parentLayout, "Blocks loaded for : " + childName, Snackbar.LENGTH_LONG).setAction("OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    snackbar[0].dismiss();
                                }
                            });
                            snackbar[0].setActionTextColor(Color.CYAN);
                            snackbar[0].show();
                        }
                    });
                }

                // Redraws the list so the flipped flag and any rebuilt Blocks group show up.
                // Returning true marks the child click as handled.
                expandableListViewAdapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;
        Log.i(TAG, "Item");
        switch (item.getItemId()) {
            // The toolbar Up arrow closes the screen with RESULT_CANCELED and no extras.
            case android.R.id.home:
                Log.i(TAG, "Home");
                intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the same groups into category_array that showFiltersUi does, appending to whatever
     * the list already holds.
     */
    private void prepareListData(String ownerState, boolean isFirstLaunch) {

        final List<String> listDataHeader;
        listDataHeader = new ArrayList<>();

        Category programBucket = new Category();
        programBucket.category_name = "Program Bucket";

        List<String> listProgramBucket = new ArrayList<>();

        // get all program buckets
        listProgramBucket.addAll(db.getListOfProgramBucket());

        for (int i = 0; i < listProgramBucket.size(); i++) {
            SubCategory subCategory = new SubCategory();
            subCategory.subcategory_name = listProgramBucket.get(i);
            subCategory.selected = false;

            programBucket.subcategory_array.add(subCategory);

        }
        category_array.add(programBucket);

        Category programName = new Category();
        programName.category_name = "Program Name";

        // Get all program names
        List<String> listProgramName = new ArrayList<>();
        listProgramName.addAll(db.getListOfProgramName());

        for (int i = 0; i < listProgramName.size(); i++) {
            SubCategory subCategory = new SubCategory();
            subCategory.subcategory_name = listProgramName.get(i);
            subCategory.selected = false;

            programName.subcategory_array.add(subCategory);

        }
        category_array.add(programName);

        Category donorName = new Category();
        donorName.category_name = "Donor Name";

        //Get all donors
        List<String> listDonorName = new ArrayList<>();
        listDonorName.addAll(db.getListOfDonor());

        for (int i = 0; i < listDonorName.size(); i++) {
            SubCategory subCategory = new SubCategory();
            subCategory.subcategory_name = listDonorName.get(i);
            subCategory.selected = false;

            donorName.subcategory_array.add(subCategory);

        }
        category_array.add(donorName);

        Category stateList = new Category();
        stateList.category_name = "State";

        //Get all states from database
        List<String> listStateName = new ArrayList<>();
        listStateName.addAll(db.getAllStates());

        for (int i = 0; i < listStateName.size(); i++) {
            SubCategory subCategory = new SubCategory();
            subCategory.subcategory_name = listStateName.get(i);
            subCategory.selected = false;

            stateList.subcategory_array.add(subCategory);

        }
        category_array.add(stateList);

        Category blockList = new Category();
        blockList.category_name = "Blocks";

        //Get all blocks of the given state(s)

        final List<String> listOfBlocks = new ArrayList<>();

        /**
         * Single state name given
         */
        if (isFirstLaunch) {
            String stateID = db.getStateIdFromName(ownerState);
            List<String> districtList = db.getDistrictsWithinState(stateID);
            for (int j = 0; j < districtList.size(); j++) {
                listOfBlocks.addAll(db.getBlocksWithInDistrict(db.getDistrictIdFromName(districtList.get(j))));
            }

            for (int i = 0; i < listOfBlocks.size(); i++) {
                SubCategory subCategory = new SubCategory();
                subCategory.subcategory_name = listOfBlocks.get(i);
                subCategory.selected = false;

                blockList.subcategory_array.add(subCategory);

            }
            category_array.add(blockList);
        } else {

            /**
             * States given as a list string such as "[A, B]"
             */
            String listOfStatesToString = ownerState;
            String arrayString = listOfStatesToString.substring(1, listOfStatesToString.length() - 1).replaceAll(",\\s+", ",");
            List<String> listOfStates = Arrays.asList(arrayString.split("\\s*,\\s*"));
            for (int i = 0; i < listOfStates.size(); i++) {

                String stateID = db.getStateIdFromName(listOfStates.get(i));
                List<String> districtList = db.getDistrictsWithinState(stateID);
                for (int j = 0; j < districtList.size(); j++) {
                    listOfBlocks.addAll(db.getBlocksWithInDistrict(db.getDistrictIdFromName(districtList.get(j))));
                }

                // Sort the blocks in ascending order
                Collections.sort(listOfBlocks);

                for (int k = 0; k < listOfBlocks.size(); k++) {
                    SubCategory subCategory = new SubCategory();
                    subCategory.subcategory_name = listOfBlocks.get(k);
                    subCategory.selected = false;

                    blockList.subcategory_array.add(subCategory);

                }
                category_array.add(blockList);
            }
        }
        // Duration is a fixed list of five relative ranges and does not come from the database.
        if (msg.equalsIgnoreCase("displayDate")) {
            Category durationList = new Category();
            durationList.category_name = "Duration";

            List<String> listOfDuration = new ArrayList<>();

            listOfDuration.add("Today");
            listOfDuration.add("Prev Day");
            listOfDuration.add("Prev Week");
            listOfDuration.add("Prev Month");
            listOfDuration.add("Prev Three Month");

            for (int i = 0; i < listOfDuration.size(); i++) {
                SubCategory dateSubCategory = new SubCategory();
                dateSubCategory.subcategory_name = listOfDuration.get(i);
                dateSubCategory.selected = false;

                durationList.subcategory_array.add(dateSubCategory);
            }
            category_array.add(durationList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Saved filters are read again on every resume, so the panel shows what is stored now,
        // including after a delete made on this screen.
        filters = db.getAllSavedFilters();
        Log.d(TAG, "Filters saved : " + checkIfFiltersAreSaved());
        // The Clear button is only disabled here, never enabled. It starts enabled from the layout
        // and stays that way when filters exist.
        if (!checkIfFiltersAreSaved()) {

            /**
             *  No Saved filters in database
             ***/
            showSelectedFiltersButton.setVisibility(View.GONE);
            clearFilters.setEnabled(false);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                clearFilters.setAlpha(.5f);
            }

            clearFilters.setClickable(false);
        }

        Log.d(TAG, "Inside on Resume, all saved filters are : " + filters.toString());

        // Listeners are set again on each resume and replace the earlier ones. They read the
        // filters field, so they always use the latest saved values.
        showSelectedFiltersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slide-in/stay transition pair is requested here, and the panel itself is
                // shown by setting it visible.
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                viewSavedFiltersLayout.setVisibility(View.VISIBLE);
                String state, block, bucket, program, donor, duration;

                // A null or empty saved value is shown as "--". The same rule applies to each
                // field below.
                if (filters.getState() == null || filters.getState().equalsIgnoreCase("")) {
                    state = "--";
                } else {
                    state = filters.getState();
                }

                if (filters.getBlock() == null || filters.getBlock().equalsIgnoreCase("")) {

                    block = "--";
                } else {
                    block = filters.getBlock();
                }

                if (filters.getBucketType() == null || filters.getBucketType().equalsIgnoreCase("")) {

                    bucket = "--";
                } else {
                    bucket = filters.getBucketType();
                }

                if (filters.getProgramName() == null || filters.getProgramName().equalsIgnoreCase("")) {

                    program = "--";
                } else {
                    program = filters.getProgramName();
                }

                if (filters.getDonorName() == null || filters.getDonorName().equalsIgnoreCase("")) {

                    donor = "--";
                } else {
                    donor = filters.getDonorName();
                }

                if (filters.getDuration() == null || filters.getDuration().equalsIgnoreCase("")) {

                    duration = "--";
                } else {
                    // A saved duration is shown after today's date string from Constants, as
                    // "<today> - <duration>".
                    duration = Constants.getTodaysDateString() + " - " +filters.getDuration();
                }
                filtersTextView.setText("State : " + state + "\n\nBlock : " + block + "\n\nBucket : " + bucket + "\n\nProgram : " + program + "\n\nDonor : " + donor + "\n\nDuration : " + duration + "\n");

            }
        });

        btnHideToggleStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the slide-down animation and then sets the panel to GONE.
                Animation slide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_slide_down);
                viewSavedFiltersLayout.startAnimation(slide);
                viewSavedFiltersLayout.setVisibility(View.GONE);
            }
        });

        /*-- Hide Saved Filters layout when coordinatorLayout is tapped --*/
        coordinatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Click Listener");
                // Acts only when the panel is open, so taps on the root do nothing otherwise.
                if (viewSavedFiltersLayout.getVisibility() == View.VISIBLE) {
                    Animation slide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_slide_down);
                    viewSavedFiltersLayout.startAnimation(slide);
                    viewSavedFiltersLayout.setVisibility(View.GONE);
                }
            }
        });

        // Returning true while the panel is open consumes that touch, so the root's own click
        // handling does not get it. When the panel is hidden, returning false lets the event
        // continue.
        coordinatorLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d(TAG, "Touch Listener");
                if (viewSavedFiltersLayout.getVisibility() == View.VISIBLE) {
                    Animation slide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_slide_down);
                    viewSavedFiltersLayout.startAnimation(slide);
                    viewSavedFiltersLayout.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns false only when all six saved fields are null. An empty string in any field counts
     * as a saved filter.
     */
    public boolean checkIfFiltersAreSaved() {
        if (filters.getState() == null && filters.getBlock() == null && filters.getBucketType() == null && filters.getProgramName() == null && filters.getDonorName() == null && filters.getDuration() == null) {
            Log.d(TAG, "No filters found in database");
            return false;
        } else return true;

    }
    /**
     * Shown with setCancelable(false), so back presses cannot dismiss it. Only
     * dismissProgressDialog can.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(FilterActivity.this);
            pDialog.setCancelable(false);
        }

        pDialog.show();
    }

    /**
     * Checks for both null and showing, so it is harmless before the dialog exists or after it has
     * been closed.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    /**
     * When executed, shows the progress dialog and then fills category_array in the background the
     * same way showFiltersUi does. It then dismisses the dialog and calls showData on the main
     * thread.
     */
    private class prepareExpandableList extends AsyncTask<String, String, String> {

        /**
         * The state argument and its format flag, with the same meaning as in showFiltersUi.
         */
        private String state;
        private boolean isFirstTime;

        public prepareExpandableList(String ownerState, boolean isFirstLaunch) {
            this.state = ownerState;
            this.isFirstTime = isFirstLaunch;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so the dialog is up
            // while the queries run.
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            Category programBucket = new Category();
            programBucket.category_name = "Program Bucket";

            List<String> listProgramBucket = new ArrayList<>();

            // get all program buckets
            try {
                // An IllegalStateException from the bucket query is logged, and the group is then
                // added with no children. The other queries are not wrapped this way.
                listProgramBucket.addAll(db.getListOfProgramBucket());
                /**
                 *   If an IllegalStateException occurs, log it and continue
                 */
            } catch (IllegalStateException e) {
                Log.d(TAG, "Inisde IllegalStateException" + e.getMessage());
            }

            for (int i = 0; i < listProgramBucket.size(); i++) {
                SubCategory subCategory = new SubCategory();
                subCategory.subcategory_name = listProgramBucket.get(i);
                subCategory.selected = false;

                programBucket.subcategory_array.add(subCategory);

            }
            category_array.add(programBucket);

            Category programName = new Category();
            programName.category_name = "Program Name";

            // Get all program names
            List<String> listProgramName = new ArrayList<>();
            listProgramName.addAll(db.getListOfProgramName());

            for (int i = 0; i < listProgramName.size(); i++) {
                SubCategory subCategory = new SubCategory();
                subCategory.subcategory_name = listProgramName.get(i);
                subCategory.selected = false;

                programName.subcategory_array.add(subCategory);

            }
            category_array.add(programName);

            Category donorName = new Category();
            donorName.category_name = "Donor Name";

            //Get all donors
            List<String> listDonorName = new ArrayList<>();
            listDonorName.addAll(db.getListOfDonor());

            for (int i = 0; i < listDonorName.size(); i++) {
                SubCategory subCategory = new SubCategory();
                subCategory.subcategory_name = listDonorName.get(i);
                subCategory.selected = false;

                donorName.subcategory_array.add(subCategory);

            }
            category_array.add(donorName);

            Category stateList = new Category();
            stateList.category_name = "State";

            //Get all states from database
            List<String> listStateName = new ArrayList<>();
            listStateName.addAll(db.getAllStates());

            for (int i = 0; i < listStateName.size(); i++) {
                SubCategory subCategory = new SubCategory();
                subCategory.subcategory_name = listStateName.get(i);
                subCategory.selected = false;

                stateList.subcategory_array.add(subCategory);

            }
            category_array.add(stateList);

            Category blockList = new Category();
            blockList.category_name = "Blocks";

            //Get all blocks of the given state(s)

            final List<String> listOfBlocks = new ArrayList<>();

            /**
             * Single state name given
             */
            if (isFirstTime) {
                String stateID = db.getStateIdFromName(state);
                List<String> districtList = db.getDistrictsWithinState(stateID);
                for (int j = 0; j < districtList.size(); j++) {
                    listOfBlocks.addAll(db.getBlocksWithInDistrict(db.getDistrictIdFromName(districtList.get(j))));
                }

                for (int i = 0; i < listOfBlocks.size(); i++) {
                    SubCategory subCategory = new SubCategory();
                    subCategory.subcategory_name = listOfBlocks.get(i);
                    subCategory.selected = false;

                    blockList.subcategory_array.add(subCategory);

                }
                category_array.add(blockList);
            } else {

                /**
                 * States given as a list string such as "[A, B]"
                 */
                String listOfStatesToString = state;
                String arrayString = listOfStatesToString.substring(1, listOfStatesToString.length() - 1).replaceAll(",\\s+", ",");
                List<String> listOfStates = Arrays.asList(arrayString.split("\\s*,\\s*"));
                for (int i = 0; i < listOfStates.size(); i++) {

                    String stateID = db.getStateIdFromName(listOfStates.get(i));
                    List<String> districtList = db.getDistrictsWithinState(stateID);
                    for (int j = 0; j < districtList.size(); j++) {
                        listOfBlocks.addAll(db.getBlocksWithInDistrict(db.getDistrictIdFromName(districtList.get(j))));
                    }

                    // Sort the blocks in ascending order
                    Collections.sort(listOfBlocks);

                    for (int k = 0; k < listOfBlocks.size(); k++) {
                        SubCategory subCategory = new SubCategory();
                        subCategory.subcategory_name = listOfBlocks.get(k);
                        subCategory.selected = false;

                        blockList.subcategory_array.add(subCategory);

                    }
                    category_array.add(blockList);
                }
            }
            if (msg.equalsIgnoreCase("displayDate")) {
                Category durationList = new Category();
                durationList.category_name = "Duration";

                List<String> listOfDuration = new ArrayList<>();

                listOfDuration.add("Today");
                listOfDuration.add("Prev Day");
                listOfDuration.add("Prev Week");
                listOfDuration.add("Prev Month");
                listOfDuration.add("Prev Three Month");

                for (int i = 0; i < listOfDuration.size(); i++) {
                    SubCategory dateSubCategory = new SubCategory();
                    dateSubCategory.subcategory_name = listOfDuration.get(i);
                    dateSubCategory.selected = false;

                    durationList.subcategory_array.add(dateSubCategory);
                }
                category_array.add(durationList);
            }
            // The return value has no meaning. onPostExecute ignores its content.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute runs on the main thread after doInBackground, so showData binds the
            // adapter to the finished list.
            dismissProgressDialog();
            showData();
        }
    }

    /**
     * Appends groups to category_array in a fixed order: Program Bucket, Program Name, Donor Name,
     * State, Blocks, and Duration when msg is "displayDate". Each child starts unselected. The
     * method appends without clearing, so it is meant to run once, before showData binds the
     * adapter.
     */
    public void showFiltersUi(String ownerState, boolean isFirstTime) {

        Category programBucket = new Category();
        programBucket.category_name = "Program Bucket";

        List<String> listProgramBucket = new ArrayList<>();

        // get all program buckets
        try {
            // If the bucket query throws IllegalStateException, the exception is logged and the
            // group is added empty, so the positions of the later groups stay the same.
            listProgramBucket.addAll(db.getListOfProgramBucket());
            /**
             *   If an IllegalStateException occurs, log it and continue
             */
        } catch (IllegalStateException e) {
            Log.d(TAG, "Inisde IllegalStateException" +e.getMessage());
        }

        for (int i = 0; i < listProgramBucket.size(); i++) {
            SubCategory subCategory = new SubCategory();
            subCategory.subcategory_name = listProgramBucket.get(i);
            subCategory.selected = false;

            programBucket.subcategory_array.add(subCategory);

        }
        category_array.add(programBucket);

        Category programName = new Category();
        programName.category_name = "Program Name";

        // Get all program names
        List<String> listProgramName = new ArrayList<>();
        listProgramName.addAll(db.getListOfProgramName());

        for (int i = 0; i < listProgramName.size(); i++) {
            SubCategory subCategory = new SubCategory();
            subCategory.subcategory_name = listProgramName.get(i);
            subCategory.selected = false;

            programName.subcategory_array.add(subCategory);

        }
        category_array.add(programName);

        Category donorName = new Category();
        donorName.category_name = "Donor Name";

        //Get all donors
        List<String> listDonorName = new ArrayList<>();
        listDonorName.addAll(db.getListOfDonor());

        for (int i = 0; i < listDonorName.size(); i++) {
            SubCategory subCategory = new SubCategory();
            subCategory.subcategory_name = listDonorName.get(i);
            subCategory.selected = false;

            donorName.subcategory_array.add(subCategory);

        }
        category_array.add(donorName);

        Category stateList = new Category();
        stateList.category_name = "State";

        //Get all states from database
        List<String> listStateName = new ArrayList<>();
        listStateName.addAll(db.getAllStates());

        for (int i = 0; i < listStateName.size(); i++) {
            SubCategory subCategory = new SubCategory();
            subCategory.subcategory_name = listStateName.get(i);
            subCategory.selected = false;

            stateList.subcategory_array.add(subCategory);

        }
        category_array.add(stateList);

        Category blockList = new Category();
        blockList.category_name = "Blocks";

        //Get all blocks of the given state(s)

        final List<String> listOfBlocks = new ArrayList<>();

        /**
         * Single state name given
         */
        if (isFirstTime) {
            String stateID = db.getStateIdFromName(ownerState);
            List<String> districtList = db.getDistrictsWithinState(stateID);
            // Each district name is turned back into an id before its blocks are fetched.
            for (int j = 0; j < districtList.size(); j++) {
                listOfBlocks.addAll(db.getBlocksWithInDistrict(db.getDistrictIdFromName(districtList.get(j))));
            }

            for (int i = 0; i < listOfBlocks.size(); i++) {
                SubCategory subCategory = new SubCategory();
                subCategory.subcategory_name = listOfBlocks.get(i);
                subCategory.selected = false;

                blockList.subcategory_array.add(subCategory);

            }
            category_array.add(blockList);
        } else {

            /**
             * States given as a list string such as "[A, B]"
             */
            String listOfStatesToString = ownerState;
            // For example, "[A, B]" loses its brackets and comma spaces and becomes "A,B", which
            // the split then turns into "A" and "B".
            String arrayString = listOfStatesToString.substring(1, listOfStatesToString.length() - 1).replaceAll(",\\s+", ",");
            List<String> listOfStates = Arrays.asList(arrayString.split("\\s*,\\s*"));
            for (int i = 0; i < listOfStates.size(); i++) {

                String stateID = db.getStateIdFromName(listOfStates.get(i));
                List<String> districtList = db.getDistrictsWithinState(stateID);
                for (int j = 0; j < districtList.size(); j++) {
                    listOfBlocks.addAll(db.getBlocksWithInDistrict(db.getDistrictIdFromName(districtList.get(j))));
                }

                // Sort the blocks in ascending order
                Collections.sort(listOfBlocks);

                for (int k = 0; k < listOfBlocks.size(); k++) {
                    SubCategory subCategory = new SubCategory();
                    subCategory.subcategory_name = listOfBlocks.get(k);
                    subCategory.selected = false;

                    blockList.subcategory_array.add(subCategory);

                }
                category_array.add(blockList);
            }
        }
        // Duration is offered only when the caller passed "displayDate". Without it,
        // category_array ends at the Blocks group.
        if (msg.equalsIgnoreCase("displayDate")) {
            Category durationList = new Category();
            durationList.category_name = "Duration";

            List<String> listOfDuration = new ArrayList<>();

            listOfDuration.add("Today");
            listOfDuration.add("Prev Day");
            listOfDuration.add("Prev Week");
            listOfDuration.add("Prev Month");
            listOfDuration.add("Prev Three Month");

            for (int i = 0; i < listOfDuration.size(); i++) {
                SubCategory dateSubCategory = new SubCategory();
                dateSubCategory.subcategory_name = listOfDuration.get(i);
                dateSubCategory.selected = false;

                durationList.subcategory_array.add(dateSubCategory);
            }
            category_array.add(durationList);
        }
    }

    private void setValuesIntoView(String state, String block, String bucket, String program, String donor, String duration) {
    }
}
