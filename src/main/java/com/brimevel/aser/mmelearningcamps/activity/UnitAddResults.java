/*
 * Lets the user browse units fetched page by page from a server, filtered by the program,
 * district, block and unit IDs passed in the launching intent. The user can search the loaded
 * units by name or code, pick some, and then allot the picked units to the current user.
 * GetSchoolResults loads the first page at start, and GetNextSchoolResults appends each later page
 * when the list is scrolled to its end while isLastPage is false; both then rebuild CustomAdapter
 * over schoolAddList. Row taps toggle a selected flag and keep schoolAddedList and countSelected
 * in step, and CustomAdapterAdded shows the picks in a dialog. Saving posts the picks through
 * AllotSelectedSchools, which stores the server's visit tool, past visits and new units locally,
 * then returns RESULT_OK and finishes.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.BRGRatingsData;
import com.brimevel.aser.mmelearningcamps.model.UnitData;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.FileHandling;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnitAddResults extends AppCompatActivity {

    Toolbar toolbar;
    ListView schoolAddListView;
    EditText etSearch;
    Button btnShowSelected;
    /**
     * Adapter of the main list. It is replaced after every page load and in onResume, and the
     * selected-units dialog reads its doSchoolsAddFilter to clear selected flags on the rows
     * currently shown.
     */
    CustomAdapter customAdapter;
    CustomAdapterAdded customAdapterAdded;
    /**
     * Every unit loaded so far, across all pages. The first page replaces this list and later
     * pages append to it. Each entry carries the selected flag that decides its row colour.
     */
    ArrayList<UnitData> schoolAddList = new ArrayList<>();
    /**
     * Units the user has picked, held as separate copies made at tap time. The Save action and
     * AllotSelectedSchools read it. Taps on the main list remove entries by matching unit ID, and
     * taps in the dialog remove an entry by the object itself.
     */
    ArrayList<UnitData> schoolAddedList = new ArrayList<>();
    private DatabaseHandler dbHelper;
    /**
     * Becomes true when the server reports last_page as "true", when it returns a status other
     * than success, or when its reply cannot be parsed. While it is true, scrolling to the end of
     * the list requests no further pages.
     */
    private boolean isLastPage = false;
    private Context context;
    /**
     * Shared by all three tasks. Each task's onPreExecute assigns a new dialog here, so every
     * later dismiss call acts on the one most recently shown.
     */
    ProgressDialog progressDialog;
    /**
     * Number shown on the show-selected button. It is moved up or down by one on each tap rather
     * than recomputed from schoolAddedList.
     */
    public int countSelected=0;
    ListView ssSelectedList;
    TextView ssTitle;
    LayoutInflater layoutInflater;
    View inflateView;

    /**
     * Next page number to request, starting at 1. Both loaders send it as page_no and increment it
     * only when the server says more pages remain. For example, page 1 answered with last_page
     * "false" sets it to 2, so the next scroll to the end asks for page 2.
     */
    public int page = 1;
    /**
     * These four IDs come from the intent extras PID, DID, BID and CID. They are sent with every
     * unit fetch, and selectedProgram is also used for the duplicate checks and the allot request.
     */
    private String selectedProgram = "";
    private String selectedDistrict = "";
    private String selectedBlock = "";
    private String selectedUnit = "";
    /**
     * Both are read from UserPreferences in onCreate. USER_ID goes into the allot request and the
     * error log, and personnelTypeID goes into the unit fetch.
     */
    private String USER_ID, personnelTypeID;
    UserPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wires the views, reads the filter IDs and the stored user, attaches an adapter over the
        // still-empty unit list, and starts the first page fetch. From then on the scroll, search
        // and button listeners drive the screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_add_results);

        setTitle(R.string.AddUnitTitle);

        // The activity is kept as context so that the inner tasks, dialogs and createException all
        // work against this screen.
        context = UnitAddResults.this;

        // Used by the Save action to skip units the database already holds for the program. The
        // Save action closes it right after that check.
        dbHelper = new DatabaseHandler(context);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        pref = new UserPreferences(this);
        USER_ID = pref.getUniqueid();
        personnelTypeID = pref.getPersonnelTypeID();

        btnShowSelected = findViewById(R.id.sar_show_selected);
        etSearch = findViewById(R.id.search_parameter);
        schoolAddListView = findViewById(R.id.school_add_list);

        // The extras must be read before the first fetch below starts, because the request body is
        // built from these fields.
        Intent intent = getIntent();
        selectedProgram = intent.getStringExtra("PID");
        selectedDistrict = intent.getStringExtra("DID");
        selectedBlock =intent.getStringExtra("BID");
        selectedUnit = intent.getStringExtra("CID");

        customAdapter = new CustomAdapter(schoolAddList);
        schoolAddListView.setAdapter(customAdapter);

        schoolAddListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                // A further page is requested only when scrolling has stopped, the last row is
                // visible and the server has not yet reported the last page. For example, with 20
                // rows lastItem is 19, so once position 19 is visible on idle a
                // GetNextSchoolResults starts. The count comes from the adapter, so during a
                // search it is the number of filtered rows.
                int lastItem = schoolAddListView.getCount() - 1;
                if (scrollState == SCROLL_STATE_IDLE && schoolAddListView.getLastVisiblePosition() >= (lastItem) && !isLastPage) {
                    new UnitAddResults.GetNextSchoolResults(context).execute();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        // First page fetch. On success it replaces schoolAddList and the adapter.
        new UnitAddResults.GetSchoolResults(context).execute();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            //Finds result based on text changed
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke refilters the current adapter, and an empty text restores the
                // full list. An adapter built later, after a page load or in onResume, starts
                // unfiltered whatever the box still contains.
                customAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnShowSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowAlertDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the main adapter over schoolAddList so that rows redraw with their current
        // selected flags. The new adapter shows the full list, not the filtered one.
        customAdapter = new CustomAdapter(schoolAddList);
        schoolAddListView.setAdapter(customAdapter);
    }

    private void ShowAlertDialog() {
        // Builds a fresh dialog view on each call that lists schoolAddedList and shows its size.
        // On Save, the picks become two comma-separated strings that are handed to
        // AllotSelectedSchools.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflateView != null) {
            inflateView = null;
        }
        // ssSelectedList and ssTitle are repointed at the newly inflated view, so clicks in
        // CustomAdapterAdded act on the dialog that is currently showing.
        inflateView = layoutInflater.inflate(R.layout.layout_show_selected, null);

        ssSelectedList = inflateView.findViewById(R.id.ss_selected_list);
        ssTitle = inflateView.findViewById(R.id.ss_title);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        customAdapterAdded = new CustomAdapterAdded(schoolAddedList);
        ssSelectedList.setAdapter(customAdapterAdded);
        // The title counts the list's real size, whereas the button text uses countSelected.
        ssTitle.setText("Selected Units ("+schoolAddedList.size()+")");

        builder.setView(inflateView)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String selectedDatasetCSV = "";
                        String selectedCombinationIds = "";

                        // Builds both strings in tap order and skips units the database already
                        // holds for selectedProgram. For example, picks 12 (combination "3"), 15
                        // (already stored) and 18 (combination "7") give "12,18" and "3,7". A
                        // combination ID is appended only when it is non-null. Units loaded here
                        // carry "" rather than null, and an empty ID met while the string is still
                        // empty leaves it empty.
                        for (UnitData unitData : schoolAddedList) {
                            //Check for existing schools, prevent duplicates
                            if (!dbHelper.isUnitAvailable(unitData.getUnitID(), selectedProgram)) {
                                if (selectedDatasetCSV.equals("")) {
                                    selectedDatasetCSV = unitData.getUnitID()+"";
                                } else {
                                    selectedDatasetCSV = selectedDatasetCSV + "," + unitData.getUnitID();
                                }
                                if (selectedCombinationIds.equals("") && unitData.getCombinationID() != null) {
                                    selectedCombinationIds = unitData.getCombinationID()+"";
                                } else if (unitData.getCombinationID() != null){
                                    selectedCombinationIds = selectedCombinationIds + "," + unitData.getCombinationID();
                                }
                            }
                        }
                        // Closed once the duplicate check is done. AllotSelectedSchools creates
                        // its own DatabaseHandler.
                        dbHelper.close();

                        // The request is posted even when both strings are empty, for example when
                        // every pick is already stored.
                        new AllotSelectedSchools(context, selectedDatasetCSV, selectedCombinationIds).execute();

                        dialogInterface.cancel();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
        builder.create();
        builder.show();
    }

    //Up navigation closes the screen
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Filterable adapter for the unit list. doSchoolsAdd holds the full list, which is the very
     * list object passed in, and doSchoolsAddFilter holds the rows shown. Both refer to one list
     * until a non-empty search publishes a separate list of copies.
     */
    private class CustomAdapter extends BaseAdapter implements Filterable {

        private LayoutInflater layoutInflater = null;
        ArrayList<UnitData> doSchoolsAdd = new ArrayList<>();
        ArrayList<UnitData> doSchoolsAddFilter;
        private SearchFilter searchFilter;

        public CustomAdapter(ArrayList<UnitData> doSchoolsAdd) {
            this.doSchoolsAdd = doSchoolsAdd;
            // Starting both references on the passed list means that, before any search, flags set
            // on shown rows land directly in schoolAddList.
            this.doSchoolsAddFilter = doSchoolsAdd;
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Counts the shown rows, so during a search it is the filtered count.
            return doSchoolsAddFilter.size();
        }

        @Override
        public Object getItem(int i) {
            return doSchoolsAddFilter.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The ID is simply the position, so it changes whenever a filter changes the shown
            // rows.
            return i;
        }

        //Overriding custom filter method based on search
        @Override
        public Filter getFilter() {
            // Created lazily, giving one filter per adapter instance.
            if (searchFilter == null) {
                searchFilter = new SearchFilter();
            }
            return searchFilter;
        }

        /**
         * Row holder stored in the view's tag, so a recycled row reuses its looked-up container,
         * card and text views instead of searching the layout again.
         */
        class VHSchoolAdd {
            RelativeLayout container;
            CardView cardView;
            TextView tvDICECode;
            TextView tvSchoolName;
            TextView tvDistrictName;
            TextView tvBlockName;
            ImageView ivFav;
            ImageView ivFavFill;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Binds a new or recycled row to the shown item at position, colours it by the
            // selected flag, and installs a click listener that toggles selection for that
            // position.
            UnitAddResults.CustomAdapter.VHSchoolAdd vhSchoolAdd;

            if (view == null) {
                view = layoutInflater.inflate(R.layout.layout_unit_add, null);

                vhSchoolAdd = new UnitAddResults.CustomAdapter.VHSchoolAdd();
                vhSchoolAdd.container = view.findViewById(R.id.unit_add_inflater);
                vhSchoolAdd.cardView = view.findViewById(R.id.unit_add_card);
                vhSchoolAdd.tvDICECode = view.findViewById(R.id.unit_code);
                vhSchoolAdd.tvSchoolName = view.findViewById(R.id.unit_name);
                vhSchoolAdd.tvDistrictName = view.findViewById(R.id.unit_district_name);
                vhSchoolAdd.tvBlockName = view.findViewById(R.id.unit_block_name);

                view.setTag(vhSchoolAdd);
            } else {
                vhSchoolAdd = (UnitAddResults.CustomAdapter.VHSchoolAdd) view.getTag();
            }

            vhSchoolAdd.tvDICECode.setText(doSchoolsAddFilter.get(position).getUnitCode());
            vhSchoolAdd.tvSchoolName.setText(doSchoolsAddFilter.get(position).getUnitName());
            vhSchoolAdd.tvDistrictName.setText(doSchoolsAddFilter.get(position).getDistrictName());
            vhSchoolAdd.tvBlockName.setText(doSchoolsAddFilter.get(position).getBlockName());

            // The background must be set in both branches, because a recycled row still carries
            // the colour of the item it showed before.
            if (doSchoolsAddFilter.get(position).isSelected()) {
                vhSchoolAdd.cardView.setBackgroundColor(Color.parseColor("#4000838F"));
            } else {
                vhSchoolAdd.cardView.setBackgroundColor(Color.WHITE);
            }

            // The anonymous listener below needs a final reference to the holder.
            final UnitAddResults.CustomAdapter.VHSchoolAdd finalVhSchoolAdd = vhSchoolAdd;
            vhSchoolAdd.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deselect path. It removes the first picked entry with the same unit ID. The
                    // loop breaks straight after the removal because carrying on with the
                    // ArrayList iterator would throw ConcurrentModificationException.
                    if (doSchoolsAddFilter.get(position).isSelected()) {
                        for (UnitData schoolData : schoolAddedList) {
                            if (schoolData.getUnitID() == doSchoolsAddFilter.get(position).getUnitID()) {
                                schoolAddedList.remove(schoolData);
                                break;
                            }
                        }
                        finalVhSchoolAdd.cardView.setBackgroundColor(Color.WHITE);
                        doSchoolsAddFilter.get(position).setSelected(false);
                        // During a search the shown item is a copy, so the flag is also cleared on
                        // the matching entry of the full list, found by unit ID. Without a search
                        // both refer to one object and the loop simply finds it again.
                        for (int i = 0; i < doSchoolsAdd.size(); i++) {
                            if (doSchoolsAddFilter.get(position).getUnitID() == doSchoolsAdd.get(i).getUnitID()) {
                                doSchoolsAdd.get(i).setSelected(false);
                                break;
                            }
                        }
                        countSelected--;
                        btnShowSelected.setText("Show Selected ("+countSelected+")");

                    } else {
                        // Select path. The picked entry is a new UnitData built from the shown
                        // item's fields, so it is never the same object as any list row;
                        // deselecting from this list therefore matches by unit ID.
                        schoolAddedList.add(new UnitData(doSchoolsAddFilter.get(position).getUnitID(),doSchoolsAddFilter.get(position).getProgramID(),doSchoolsAddFilter.get(position).getActive(),doSchoolsAddFilter.get(position).getUnitCode(),doSchoolsAddFilter.get(position).getUnitName(),doSchoolsAddFilter.get(position).getDistrictName(),doSchoolsAddFilter.get(position).getBlockName(),doSchoolsAddFilter.get(position).getCombinationID(),doSchoolsAddFilter.get(position).getComponentID(),doSchoolsAddFilter.get(position).getProgramCombinationIDs(),doSchoolsAddFilter.get(position).getVillageId()));

                        finalVhSchoolAdd.cardView.setBackgroundColor(Color.parseColor("#4000838F"));
                        doSchoolsAddFilter.get(position).setSelected(true);
                        // Mirrors the deselect sync, so the selected flag survives when the search
                        // is cleared and the full list is shown again.
                        for (int i = 0; i < doSchoolsAdd.size(); i++) {
                            if (doSchoolsAddFilter.get(position).getUnitID() == doSchoolsAdd.get(i).getUnitID()) {
                                doSchoolsAdd.get(i).setSelected(true);
                                break;
                            }
                        }
                        // The button count goes up by exactly one per select tap and down by one
                        // per deselect tap.
                        countSelected++;
                        btnShowSelected.setText("Show Selected ("+countSelected+")");
                    }

                }
            });

            return view;
        }

        /**
         * Android's Filter runs performFiltering on a worker thread and then publishResults on the
         * UI thread, so the shown list is swapped only on the UI thread.
         */
        class SearchFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                // A non-empty query keeps units whose name or code contains it, ignoring case. For
                // example, "nor" keeps a unit named "North Camp" because "NORTH CAMP" contains
                // "NOR".
                if (charSequence != null && charSequence.length() > 0) {
                    ArrayList<UnitData> filterList = new ArrayList<>();
                    for (int i = 0; i < doSchoolsAdd.size(); i++) {
                        if ((doSchoolsAdd.get(i).getUnitName().toUpperCase()).contains(charSequence.toString().toUpperCase()) ||
                                (doSchoolsAdd.get(i).getUnitCode().toUpperCase()).contains(charSequence.toString().toUpperCase())) {
                            // Matches are added as copies that carry over the current selected
                            // flag. Toggling a shown row therefore changes only the copy, which is
                            // why getView syncs the flag back to doSchoolsAdd.
                            UnitData data = new UnitData(doSchoolsAdd.get(i).getUnitID(),doSchoolsAdd.get(i).getProgramID(),doSchoolsAdd.get(i).getActive(),doSchoolsAdd.get(i).getUnitCode(),doSchoolsAdd.get(i).getUnitName(),doSchoolsAdd.get(i).getDistrictName(),doSchoolsAdd.get(i).getBlockName(),doSchoolsAdd.get(i).getCombinationID(),doSchoolsAdd.get(i).getComponentID(),doSchoolsAdd.get(i).getProgramCombinationIDs(),doSchoolsAdd.get(i).getVillageId());
                            data.setSelected(doSchoolsAdd.get(i).isSelected());

                            filterList.add(data);
                        }
                    }
                    filterResults.count = filterList.size();
                    filterResults.values = filterList;
                } else {
                    filterResults.count = doSchoolsAdd.size();
                    filterResults.values = doSchoolsAdd;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown rows and redraws the list.
                doSchoolsAddFilter = (ArrayList<UnitData>) filterResults.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Plain adapter for the picks shown in the selected-units dialog. Tapping a row unselects that
     * unit in the main list and removes it from the picks.
     */
    private class CustomAdapterAdded extends BaseAdapter {

        private LayoutInflater layoutInflater = null;
        ArrayList<UnitData> doSchoolsAdded = new ArrayList<>();

        public CustomAdapterAdded(ArrayList<UnitData> doSchoolsAdded) {
            // Holds the passed list object itself, so the removals in getView change
            // schoolAddedList directly.
            this.doSchoolsAdded = doSchoolsAdded;
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return doSchoolsAdded.size();
        }

        @Override
        public Object getItem(int i) {
            return doSchoolsAdded.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Row holder cached in the view's tag, like the one in the main adapter.
         */
        class VHSchoolAdded {
            RelativeLayout container;
            TextView tvDICECode;
            TextView tvSchoolName;
            TextView tvDistrictName;
            TextView tvBlockName;
            ImageView ivFav;
            ImageView ivFavFill;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            VHSchoolAdded vhSchoolAdded;
            if (view == null) {
                view = layoutInflater.inflate(R.layout.layout_unit_add, null);

                vhSchoolAdded = new VHSchoolAdded();
                vhSchoolAdded.container = view.findViewById(R.id.unit_add_inflater);
                vhSchoolAdded.tvDICECode = view.findViewById(R.id.unit_code);
                vhSchoolAdded.tvSchoolName = view.findViewById(R.id.unit_name);
                vhSchoolAdded.tvDistrictName = view.findViewById(R.id.unit_district_name);
                vhSchoolAdded.tvBlockName = view.findViewById(R.id.unit_block_name);

                view.setTag(vhSchoolAdded);
            } else {
                vhSchoolAdded = (VHSchoolAdded) view.getTag();
            }

            vhSchoolAdded.tvDICECode.setText(doSchoolsAdded.get(position).getUnitCode());
            vhSchoolAdded.tvSchoolName.setText(doSchoolsAdded.get(position).getUnitName());
            vhSchoolAdded.tvDistrictName.setText(doSchoolsAdded.get(position).getDistrictName());
            vhSchoolAdded.tvBlockName.setText(doSchoolsAdded.get(position).getBlockName());

            vhSchoolAdded.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the flag on every matching entry of the full list; there is no break,
                    // so duplicates are cleared as well.
                    for (UnitData unitData : schoolAddList) {
                        if (unitData.getUnitID() == doSchoolsAdded.get(position).getUnitID()) {
                            unitData.setSelected(false);
                        }
                    }
                    // Also clears it in the adapter's shown list, which during a search holds
                    // copies separate from schoolAddList.
                    for (UnitData unitData : customAdapter.doSchoolsAddFilter) {
                        if (unitData.getUnitID() == doSchoolsAdded.get(position).getUnitID()) {
                            unitData.setSelected(false);
                        }
                    }
                    // Setting the same adapter again makes the main list redraw its row colours.
                    schoolAddListView.setAdapter(customAdapter);

                    // Removes the tapped entry, or the first element equal to it, from
                    // schoolAddedList. Setting the adapter again then refreshes the dialog list.
                    schoolAddedList.remove(doSchoolsAdded.get(position));
                    ssSelectedList.setAdapter(customAdapterAdded);
                    countSelected--;
                    btnShowSelected.setText("Show Selected ("+countSelected+")");
                }
            });

            return view;
        }

    }

    /**
     * Loads the first page. It posts the filter IDs and the current page to
     * SERVER_URL_UNIT_DETAILS, then replaces schoolAddList with the parsed units and rebuilds the
     * adapter.
     */
    private class GetSchoolResults extends AsyncTask<String, String, String> {
        OkHttpClient okHttpClient = new OkHttpClient();
        String SERVER = "";

        Context context;
        private DatabaseHandler dbHelper;

        public GetSchoolResults(Context context) {
            this.context = context;
            this.SERVER = Constants.SERVER_URL_UNIT_DETAILS;
            dbHelper = new DatabaseHandler(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Assigns the activity-wide progressDialog, which onPostExecute and the error paths
            // later dismiss.
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Getting school results. Please wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Returns the body text when the HTTP status is successful and an empty string
            // otherwise. An empty string cannot be parsed as JSON, so onPostExecute takes its
            // JSONException path.
            String responseBody = "";

            FormBody formBody = new FormBody.Builder()
                    .add("action", "get")
                    .add("district_id", selectedDistrict)
                    .add("block_id", selectedBlock)
                    .add("unit_id", selectedUnit)
                    .add("program_id", selectedProgram)
                    .add("personnel_type_id", personnelTypeID)
                    .add("page_no", page + "")
                    .build();

            Request request = new Request.Builder().url(SERVER).post(formBody).build();

            Response response = null;
            try {
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    // OkHttp's string() reads the whole body and closes it, so this path needs no
                    // separate close.
                    return response.body().string();
                }
                // Reached only when the status is not successful.
                response.close();

            } catch (IOException e) {
                e.printStackTrace();
                // If the call threw before any response arrived, response is still null and
                // String.valueOf writes "null" into the log.
                createException(String.valueOf(response), e.getMessage(), "school");
                progressDialog.dismiss();
            }
            return responseBody;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Expects an object with status, a data array and last_page. Each unit's fields
                // are read with getString, so a missing required key throws JSONException and the
                // adapter rebuild below is skipped.
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getString("status").equals("success")) {

                    // A fresh list replaces the old one. The adapter rebuilt below is the first
                    // thing that shows it.
                    schoolAddList = new ArrayList<>();

                    JSONArray jData = jsonObject.optJSONArray("data");
                    for (int i = 0; i < jData.length(); i++) {
                        JSONObject explrObject = jData.getJSONObject(i);

                        String schoolId = explrObject.getString("UnitId");
                        String district = explrObject.getString("PrathamDistrictName");
                        String diceCode = explrObject.getString("UnitCode");
                        String schoolName = explrObject.getString("UnitName");
                        String block = explrObject.getString("PrathamBlockName");
                        String programId = explrObject.getString("ProgramId");
                        // combination_id must be present, and a JSON null becomes "".
                        // program_combination_ids may be absent or null, and VillageId may be
                        // absent; both then become "".
                        String combinationId = explrObject.get("combination_id").equals(JSONObject.NULL) ? "" : explrObject.getString("combination_id");
                        String componentIds = explrObject.getString("component_ids");
                        String programCombinationIds = (explrObject.has("program_combination_ids") && !explrObject.get("program_combination_ids").equals(JSONObject.NULL)) ? explrObject.getString("program_combination_ids") : "";
                        String villageID = explrObject.has("VillageId") ? explrObject.getString("VillageId") : "";

                        // UnitId and ProgramId are parsed as integers, and the active value is
                        // fixed at 1.
                        schoolAddList.add(new UnitData(Integer.parseInt(schoolId), Integer.parseInt(programId), 1, diceCode, schoolName, district, block, combinationId, componentIds, programCombinationIds, villageID));
                    }

                    // Android's JSONObject.getString coerces values, so both a boolean true and
                    // the string "true" match. Otherwise the page number advances; for example,
                    // after page 1 it becomes 2.
                    if (jsonObject.getString("last_page").equals("true")) {
                        isLastPage = true;
                    } else {
                        isLastPage = false;
                        page++;
                    }

                    progressDialog.dismiss();

                    // A new adapter over the new list; any earlier search result is dropped.
                    customAdapter = new CustomAdapter(schoolAddList);
                    schoolAddListView.setAdapter(customAdapter);
                    customAdapter.notifyDataSetChanged();

                } else {
                    // A non-success status stops further paging and tells the user nothing
                    // matched.
                    isLastPage = true;
                    progressDialog.dismiss();
                    Toast.makeText(context, "No results matching given parameters.", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Covers malformed replies, including the empty string from a failed request. The
                // raw text is logged together with the request parameters, paging stops and the
                // spinner closes.
                e.printStackTrace();
                createException(s, e.getMessage(), "school");
                isLastPage = true;
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Loads one further page with the same request as GetSchoolResults, using the current page
     * number. The parsed units are appended to schoolAddList instead of replacing it.
     */
    private class GetNextSchoolResults extends AsyncTask<String, String, String> {
        OkHttpClient okHttpClient = new OkHttpClient();
        String SERVER = "";

        Context context;
        private DatabaseHandler dbHelper;

        public GetNextSchoolResults(Context context) {
            this.context = context;
            this.SERVER = Constants.SERVER_URL_UNIT_DETAILS;
            dbHelper = new DatabaseHandler(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared progressDialog for the duration of this page load.
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Getting next set of schools. Please wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The same rules apply as in the first page loader: an empty string on failure, and
            // "null" logged as the response when the call threw.
            String responseBody = "";

            FormBody formBody = new FormBody.Builder()
                    .add("action", "get")
                    .add("district_id", selectedDistrict)
                    .add("block_id", selectedBlock)
                    .add("unit_id", selectedUnit)
                    .add("program_id", selectedProgram)
                    .add("personnel_type_id", personnelTypeID)
                    .add("page_no", page + "")
                    .build();

            Request request = new Request.Builder().url(SERVER).post(formBody).build();

            Response response = null;
            try {
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    return response.body().string();
                }
                response.close();

            } catch (IOException e) {
                e.printStackTrace();
                createException(String.valueOf(response), e.getMessage(), "school");
                progressDialog.dismiss();
            }
            return responseBody;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getString("status").equals("success")) {

                    // Appends to the existing list, so earlier rows and their selected flags stay
                    // in place.
                    JSONArray jData = jsonObject.optJSONArray("data");
                    for (int i = 0; i < jData.length(); i++) {
                        JSONObject explrObject = jData.getJSONObject(i);

                        String schoolId = explrObject.getString("UnitId");
                        String district = explrObject.getString("PrathamDistrictName");
                        String diceCode = explrObject.getString("UnitCode");
                        String schoolName = explrObject.getString("UnitName");
                        String block = explrObject.getString("PrathamBlockName");
                        String programId = explrObject.getString("ProgramId");
                        // The same optional-field rules as the first page: JSON null or an absent
                        // key becomes "".
                        String combinationId = explrObject.get("combination_id").equals(JSONObject.NULL) ? "" : explrObject.getString("combination_id");
                        String componentIds = explrObject.getString("component_ids");
                        String programCombinationIds = (explrObject.has("program_combination_ids") && !explrObject.get("program_combination_ids").equals(JSONObject.NULL)) ? explrObject.getString("program_combination_ids") : "";
                        String villageID = explrObject.has("VillageId") ? explrObject.getString("VillageId") : "";

                        schoolAddList.add(new UnitData(Integer.parseInt(schoolId), Integer.parseInt(programId), 1, diceCode, schoolName, district, block, combinationId, componentIds, programCombinationIds, villageID));
                    }

                    // The same paging rule: only a reply other than "true" advances page and keeps
                    // more scrolling possible.
                    if (jsonObject.getString("last_page").equals("true")) {
                        isLastPage = true;
                    } else {
                        isLastPage = false;
                        page++;
                    }

                    progressDialog.dismiss();

                    // A new adapter over the same, now longer list. Unlike the first page load,
                    // this path makes no extra notifyDataSetChanged call.
                    customAdapter = new CustomAdapter(schoolAddList);
                    schoolAddListView.setAdapter(customAdapter);

                } else {
                    // A non-success status here stops paging and shows a general error message.
                    isLastPage = true;
                    progressDialog.dismiss();
                    Toast.makeText(context, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A parse failure logs the raw reply and the request parameters and stops paging.
                e.printStackTrace();
                createException(s, e.getMessage(), "school");
                isLastPage = true;
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Builds a text record of the request parameters, the response and the error message, and
     * passes it to FileHandling.saveExceptions. unitDetail "school" records the unit-fetch
     * parameters; any other value records the user and unit IDs of the allot request.
     */
    public void createException(String schoolResponseData, String schoolCrashlytics, String unitDetail) {

        String schoolRequestData = "";

        if (unitDetail.equals("school")) {
            // page is its value at logging time. For example, a failed fetch after page 1
            // succeeded with last_page "false" logs "Page_no = 2".
            schoolRequestData = "action = get, district_id = "+selectedDistrict+", block_id = "+selectedBlock+", unit_id = "+selectedUnit+", program_id = "+selectedProgram+", Page_no = "+page;
        } else {
            schoolRequestData = "User_id = "+USER_ID+", unit_id = "+selectedUnit;
        }

        String request = "\nSchool Request Data => "+schoolRequestData;
        String response = "\n School Response Data => " +schoolResponseData;
        String crashlytics = "\n School Crashlytics => "+ schoolCrashlytics;

        FileHandling.saveExceptions(request+response+crashlytics, context);
    }

    /**
     * Posts the user, the unit CSV, the combination CSV and the program to
     * SERVER_URL_SCHOOL_ALLOTE. On success it stores the visit tool once per program, then the
     * server's past visits with their data and ratings, then each picked unit not yet stored.
     * After that it updates the program and finishes with RESULT_OK.
     */
    private class AllotSelectedSchools extends AsyncTask<String, String, String> {
        OkHttpClient okHttpClient = new OkHttpClient();
        String SERVER = Constants.SERVER_URL_SCHOOL_ALLOTE;

        Context context;
        String selectedSchoolsCSV="";
        String selectedCombinationIds="";
        private DatabaseHandler dbHelper;

        /**
         * The two CSV strings come from the Save action in ShowAlertDialog, which has already
         * skipped units stored locally.
         */
        public AllotSelectedSchools(Context context, String selectedSchoolsCSV, String selectedCombinationIds) {
            this.context = context;
            this.selectedSchoolsCSV = selectedSchoolsCSV;
            this.selectedCombinationIds = selectedCombinationIds;
            dbHelper = new DatabaseHandler(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared progressDialog while the allotment runs.
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Loading, Please wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {

            // Any failure leaves the empty string, which onPostExecute turns into a logged
            // JSONException.
            String responseBody = "";

            FormBody formBody = new FormBody.Builder()
                    .add("user_id", USER_ID)
                    .add("unit_id", selectedSchoolsCSV)
                    .add("combination_id", selectedCombinationIds)
                    .add("program_id", selectedProgram)
                    .build();

            Request request = new Request.Builder().url(SERVER).post(formBody).build();

            Response response = null;
            try {
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    // The body is kept in responseBody and returned after the try block, unlike
                    // the page loaders, which return it inside the try.
                    responseBody = response.body().string();
                } else {
                    response.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
                createException(String.valueOf(response), e.getMessage(), "");
                progressDialog.dismiss();
            }

            return responseBody;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Expects status, visit_tool, visit_data and the usual success marker. Everything
                // is written to the local database before the screen closes.
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getString("status").equals("success")) {

                    // Visit parameters, their values and mappings
                    if (!dbHelper.checkParaExist(selectedProgram)) {
                        // Runs only when checkParaExist finds no parameters stored for
                        // selectedProgram, so allotting again for the same program does not insert
                        // the tool a second time.
                        JSONArray pData = jsonObject.optJSONArray("visit_tool");
                        for (int p = 0; p < pData.length(); p++) {
                            // Each parameter has its own try. A missing key abandons the rest of
                            // that parameter, including its values and mappings, while rows
                            // already inserted stay and later parameters continue.
                            try {
                                JSONObject pObject = pData.getJSONObject(p);

                                String visitParameterId = pObject.getString("vparameter_id");
                                String visitParameterName = pObject.getString("parameter_name");
                                String parameterDescription = pObject.has("parameter_description") ? pObject.getString("parameter_description") : "";
                                String valueType = pObject.getString("value_type");
                                String isCategory = pObject.getString("is_category");
                                String parentId = pObject.getString("parent_id");
                                String allowMultiple = pObject.getString("allow_multiple");
                                String isDependent = pObject.getString("is_dependent");
                                String minimumValue = pObject.getString("minimum_value");
                                String maximumValue = pObject.getString("maximum_value");
                                String useForReporting = pObject.getString("use_for_reporting");
                                String reportingParameterName = pObject.getString("reporting_parameter_name");
                                // program_combination_ids may be absent or JSON null, and both
                                // become "".
                                String programCombinationIds = pObject.has("program_combination_ids") ? ( pObject.get("program_combination_ids").equals(JSONObject.NULL) ? "" : pObject.getString("program_combination_ids")) : "";

                                // The returned local row ID links this parameter's values and
                                // mappings to it, and is passed to them as a string.
                                long vParaSyncedLocalID = dbHelper.insertVisitParameter(visitParameterId, "", "", visitParameterName, parameterDescription, valueType, isCategory, parentId, allowMultiple, isDependent, minimumValue, maximumValue, useForReporting, reportingParameterName, programCombinationIds, 1, 0);

                                JSONArray vData = pObject.optJSONArray("values");
                                for (int i = 0; i < vData.length(); i++) {

                                    JSONObject explrObject = vData.getJSONObject(i);

                                    String visitParaValueId = explrObject.getString("vpvalue_id");
                                    String visitParaValueName = explrObject.getString("parameter_value");
                                    String visitParaValueDesc = explrObject.has("description") ? explrObject.getString("description") : "";
                                    String visitParaDependentId = explrObject.has("dependent_parameter_id") ? explrObject.getString("dependent_parameter_id") : "";
                                    // description and dependent_parameter_id may be absent and
                                    // then become "". value_answer_id may be absent or null, and
                                    // both become "".
                                    String visitParaAnswerId = explrObject.has("value_answer_id") ? (explrObject.get("value_answer_id").equals(JSONObject.NULL) ? "" : explrObject.getString("value_answer_id")) : "";

                                    dbHelper.insertVisitParameterValues(visitParaValueId, String.valueOf(vParaSyncedLocalID), visitParaValueName, visitParaValueDesc, visitParaDependentId, visitParaAnswerId, 1, 0);

                                }


                                JSONArray mData = pObject.optJSONArray("mappings");
                                for (int i = 0; i < mData.length(); i++) {

                                    JSONObject explrObject = mData.getJSONObject(i);

                                    String vParaProgramId = explrObject.getString("program_id");
                                    String vParaOrder = explrObject.getString("display_order");
                                    // combination_id must be present in every mapping, and a JSON
                                    // null becomes "".
                                    String vParaProgramCombinationId = explrObject.get("combination_id").equals(JSONObject.NULL) ? "" : explrObject.getString("combination_id");

                                    dbHelper.insertVisitParameterMappings(String.valueOf(vParaSyncedLocalID),vParaProgramId, vParaProgramCombinationId, vParaOrder, 1, 1);

                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    JSONArray jData = jsonObject.optJSONArray("visit_data");
                    for (int i = 0; i < jData.length(); i++) {
                        JSONObject explrObject;
                        // Each visit has its own try, so a bad visit skips only its own remaining
                        // inserts and the loop continues with the next one.
                        try {
                            explrObject = jData.getJSONObject(i);

                            String visitID = explrObject.getString("visit_id");
                            String unitID = explrObject.getString("unit_id");
                            // The server date in yyyy-MM-dd is rewritten as dd-MM-yyyy before
                            // storing. A date that cannot be parsed throws ParseException, which
                            // the per-visit catch absorbs.
                            Date visitDate = new SimpleDateFormat("yyyy-MM-dd").parse(explrObject.getString("date_of_visit"));
                            String visitDate2 = new SimpleDateFormat("dd-MM-yyyy").format(visitDate);
                            String tabStart = explrObject.getString("geo_location");
                            String applicableClass = explrObject.getString("applicable_class");
                            String arrivalTime = explrObject.getString("arrival_time");
                            String departureTime = explrObject.getString("departure_time");
                            String enrolled = explrObject.getString("enrolled");
                            String enrolledAttendance = explrObject.getString("enrolled_attendance");
                            String notEnrolledAttendance = explrObject.getString("not_enrolled_attendance");
                            String programID = explrObject.getString("program_id");
                            // Defaults apply when a key is absent: typeOfData "2", ratings,
                            // reasonID and referenceVisitID "0", and the remaining text fields "".
                            String typeOfData = "2";
                            if (explrObject.has("type_of_data")) {
                                typeOfData = explrObject.getString("type_of_data");
                            }
                            String campNumber = "";
                            if (explrObject.has("camp_number")) {
                                campNumber = explrObject.getString("camp_number");
                            }
                            String campDay = "";
                            if (explrObject.has("camp_day")) {
                                campDay = explrObject.getString("camp_day");
                            }
                            String ratings = "0";
                            if (explrObject.has("ratings")) {
                                ratings = explrObject.getString("ratings");
                            }
                            String comment = "";
                            if (explrObject.has("comment")) {
                                comment = explrObject.getString("comment");
                            }
                            String reasonID = "0";
                            if (explrObject.has("reason_id")) {
                                reasonID = explrObject.getString("reason_id");
                            }

                            String userID = "";
                            if (explrObject.has("user_id")) {
                                userID = explrObject.getString("user_id");
                            }

                            String referenceVisitID = "0";
                            if (explrObject.has("reference_visit_id")) {
                                referenceVisitID = explrObject.getString("reference_visit_id");
                            }
                            String twoPointFiveUpload = "";
                            // isNull is true both for an absent key and for a JSON null, so these
                            // four fields become "" in either case.
                            if (!explrObject.isNull("visit_type")) {
                                twoPointFiveUpload = explrObject.getString("visit_type");
                            }
                            String campConductedSince = "";
                            if (!explrObject.isNull("camp_conducted")) {
                                campConductedSince = explrObject.getString("camp_conducted");
                            }
                            String campConductedMonths = "";
                            if (!explrObject.isNull("camp_conducted_months")) {
                                campConductedMonths = explrObject.getString("camp_conducted_months");
                            }
                            String groupsMade = "";
                            if (!explrObject.isNull("groups_made")) {
                                groupsMade = explrObject.getString("groups_made");
                            }

                            // The local visit ID returned here links the nested visit data and
                            // ratings rows to this visit.
                            long syncedVisitId = dbHelper.insertNewVisitFromServer(visitID, unitID, visitDate2, tabStart, programID, typeOfData, reasonID, campNumber, campDay, ratings, comment, userID, arrivalTime, departureTime, enrolled, enrolledAttendance, notEnrolledAttendance, applicableClass, twoPointFiveUpload, campConductedSince, campConductedMonths, groupsMade, referenceVisitID, referenceVisitID, 1, 1);

                            JSONArray dData = explrObject.optJSONArray("visit_data");
                            // Every nested entry needs all four keys; a missing one ends this
                            // visit's processing through the per-visit catch.
                            for (int j = 0; j < dData.length(); j++) {

                                JSONObject explrObject1 = dData.getJSONObject(j);

                                String vdata_id = explrObject1.getString("vdata_id");
                                String vparameter_id = explrObject1.getString("vparameter_id");
                                String vpvalue_id = explrObject1.getString("vpvalue_id");
                                String vpvalue_text = explrObject1.getString("vpvalue_text");

                                dbHelper.insertVisitDataFromServer(vdata_id, String.valueOf(syncedVisitId), vparameter_id, vpvalue_id, vpvalue_text, "", 1, 1);

                            }

                            // Runs only when the visit names a reference visit, meaning the value
                            // is not the "0" default.
                            if (!referenceVisitID.equals("0")) {
                                dbHelper.updateRefVisitID(referenceVisitID);
                            }

                            JSONArray bData = explrObject.optJSONArray("brg_ratings");
                            // Each rating entry is stored against the local visit ID, so the
                            // ratings are attached to the visit just inserted.
                            for (int k = 0; k < bData.length(); k++) {

                                JSONObject explrObject2 = bData.optJSONObject(k);

                                String libraryStructure = explrObject2.getString("library_structure");
                                String activities = explrObject2.getString("activities");
                                String projectwork = explrObject2.getString("project_work");
                                String familiar = explrObject2.getString("familiar");
                                String guide = explrObject2.getString("guide");
                                String awareLibrary = explrObject2.getString("aware_library");
                                String awareSupport = explrObject2.getString("aware_support");
                                String awareLibraryMaterial = explrObject2.getString("aware_library_material");

                                dbHelper.insertBRGRatingsFromServer(new BRGRatingsData(String.valueOf(syncedVisitId), libraryStructure, activities, projectwork, familiar, guide, awareLibrary, awareSupport, awareLibraryMaterial, 1, 1));

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Stores each pick not already held locally for selectedProgram, using the
                    // same check as the Save action. Fields are copied into a fresh UnitData, with
                    // active and sync set to 1.
                    for (UnitData schoolData : schoolAddedList) {
                        //Check for existing schools, prevent duplicates
                        if (!dbHelper.isUnitAvailable(schoolData.getUnitID(), selectedProgram)) {
                            UnitData data = new UnitData();
                            data.setUnitID(schoolData.getUnitID());
                            data.setDistrictName(schoolData.getDistrictName());
                            data.setUnitCode(schoolData.getUnitCode());
                            data.setUnitName(schoolData.getUnitName());
                            data.setBlockName(schoolData.getBlockName());
                            // For a program ID in this listed set, the stored program ID is
                            // selectedProgram parsed as an integer; for any other, it is the
                            // program ID the unit came with. For example, with selectedProgram
                            // "130" the unit is stored under 130.
                            if (selectedProgram.equals("118") || selectedProgram.equals("119") || selectedProgram.equals("120") ||
                                    selectedProgram.equals("123") || selectedProgram.equals("124") || selectedProgram.equals("125") ||
                                    selectedProgram.equals("126") || selectedProgram.equals("127") || selectedProgram.equals("128") ||
                                    selectedProgram.equals("129") || selectedProgram.equals("131") || selectedProgram.equals("130") ||
                                    selectedProgram.equals("132") || selectedProgram.equals("133") || selectedProgram.equals("134") ||
                                    selectedProgram.equals("135") || selectedProgram.equals("136") || selectedProgram.equals("137") ||
                                    selectedProgram.equals("138") || selectedProgram.equals("141") || selectedProgram.equals("142") ||
                                    selectedProgram.equals("139") || selectedProgram.equals("143") || selectedProgram.equals("145"))
                                data.setProgramID(Integer.parseInt(selectedProgram));
                            else
                                data.setProgramID(schoolData.getProgramID());
                            data.setCombinationID(schoolData.getCombinationID());
                            data.setComponentID(schoolData.getComponentID());
                            data.setProgramCombinationIDs(schoolData.getProgramCombinationIDs());
                            data.setVillageId(schoolData.getVillageId());
                            data.setActive(1);
                            data.setSync(1);

                            dbHelper.addUnitFromServer(data);
                        }
                    }

                    // Called once all new units have been added.
                    dbHelper.updateProgram(1, selectedProgram);

                    progressDialog.dismiss();
                    // RESULT_OK tells the calling screen that the allotment was stored, and
                    // finish() closes this screen.
                    setResult(RESULT_OK);
                    finish();

                } else {
                    // A non-success status leaves the screen open with the picks still in place
                    // and shows a general error message.
                    progressDialog.dismiss();
                    Toast.makeText(context, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                // "" selects the allot parameters (user and unit IDs) in the log. The spinner
                // closes and the screen stays open.
                e.printStackTrace();
                createException(s, e.getMessage(), "");
                progressDialog.dismiss();
            }
        }
    }
}
