/*
 * Shows a comparison report: a list of locations, each with a row of coloured circles holding
 * per-parameter totals, filtered by a program picked from the local database and by a date.
 * loadData reads the spinner and the date field, posts them with the fragment arguments to the
 * common-report endpoint, and on success rebuilds filtersList, the legend grid and the
 * RecyclerView adapter from the response's "data" array. filtersList is shared state: the response
 * handler fills it, the inner adapter draws it, and the item click listener reads it by position
 * to open CommonReportActivity for the tapped location. One non-cancelable progress dialog covers
 * each request and is dismissed by the success and failure callbacks and when the view is
 * destroyed.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.CommonReportActivity;
import com.brimevel.aser.mmelearningcamps.model.Filters;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.ProgramName;
import com.brimevel.aser.mmelearningcamps.model.RecyclerItemClickListener;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.CustomGrid;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonStateReportFragment extends Fragment {

    /**
     * Tag used for this fragment's log lines and by the adapter's bind error log.
     */
    private static final String TAG = "CPReportsFragment";
    /**
     * Sent as filter_type and location_name in every request; stays "national" only when the
     * fragment has no arguments.
     */
    private String filterType = "national";
    private String filterValue;
    private String typeOfData;
    private RecyclerView recyclerView;
    private RecyclerItemClickListener itemClickListener;
    private LinearLayout recyclerContainer;
    private RelativeLayout noResultsContainer;
    private RecyclerViewAdapter recyclerAdapter;
    private List<Filters> filtersList;

    private CoordinatorLayout parentLayout;
    private LinearLayout noOfUsersLayout;
    private LinearLayout noOfUnitsLayout;
    private LinearLayout avgConfidenceLayout;
    private LinearLayout actionLayout;
    private LinearLayout helpLayout;
    private CardView filterCardView;
    private LinearLayout locationHeader;
    private TextView tvLocationName;
    private String locationName;
    private ProgressDialog pDialog;
    private String assessmentCycle;
    private ArrayList<String> assessmentCycleList;

    private ArrayList<String> legends;
    private CustomGrid customGrid;
    private LinearLayout layoutLegend;
    private EditText etDate;
    private ImageView ivDatePicker;
    private LinearLayout tvSearch;
    private ExpandableLayout expandableSearchLayout;

    private Spinner spinnerPrograms;
    private String formDate;
    /**
     * Holds the last picked date; both date dialogs are seeded from it, so reopening the picker
     * shows the previous choice rather than today.
     */
    Calendar dateTime = Calendar.getInstance();

    private Button btnFilter;
    private String programId;
    private DatabaseHandler db;
    /**
     * Programs read from the local database that back the spinner; loadData takes programId from
     * the selected entry.
     */
    private ArrayList<ProgramName> doPrograms = new ArrayList<>();

    public CommonStateReportFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString returns null for a missing key, so arguments without "filter_type"
        // replace the "national" default with null.
        if (getArguments() != null) {
            filterType = getArguments().getString("filter_type");
            filterValue = getArguments().getString("filter_value");
            typeOfData = getArguments().getString("type_of_data");
            programId = getArguments().getString("program_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        getActivity().setTitle("Comparable Report");


        // All view lookups below must finish before loadData runs at the end of this method, since
        // it reads the spinner and the date field.
        View v = inflater.inflate(R.layout.fragment_common_report, container, false);
        recyclerContainer = v.findViewById(R.id.recyclerContainer);
        noResultsContainer = v.findViewById(R.id.noResultsContainer);
        recyclerView = v.findViewById(R.id.recyclerView);

        noOfUsersLayout = v.findViewById(R.id.noOfUsersLayout);
        noOfUnitsLayout = v.findViewById(R.id.noOfUnitsLayout);
        avgConfidenceLayout = v.findViewById(R.id.avgConfidenceLayout);
        actionLayout = v.findViewById(R.id.actionLayout);
        helpLayout = v.findViewById(R.id.helpLayout);
        filterCardView = v.findViewById(R.id.filterCardView);
        locationHeader = v.findViewById(R.id.locationHeader);
        tvLocationName = v.findViewById(R.id.locationName);
        layoutLegend = v.findViewById(R.id.layout_legend);
        btnFilter = v.findViewById(R.id.btn_filter);
        spinnerPrograms = v.findViewById(R.id.spinner_program);

        tvSearch = v.findViewById(R.id.tv_search);
        expandableSearchLayout = v.findViewById(R.id.expandable_search_Layout);
        etDate = v.findViewById(R.id.form_date);
        ivDatePicker = v.findViewById(R.id.form_date_picker);

        db = new DatabaseHandler(getActivity());

        // The location header stays hidden for this report; tvLocationName is looked up but never
        // filled here.
        locationHeader.setVisibility(View.GONE);


        // One listener shared by both date dialogs: it stores the pick in dateTime and writes it
        // back as dd-MM-yyyy, the format loadData parses.
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                view.setMaxDate(System.currentTimeMillis());
                dateTime.set(Calendar.YEAR, year);
                dateTime.set(Calendar.MONTH, monthOfYear);
                dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // DatePicker months are zero-based, so month index 2 becomes 3 and is padded to
                // "03"; day 5 is padded to "05", giving "05-03-" followed by the year.
                monthOfYear = monthOfYear + 1;
                String strMonth = "";
                String strDayOfMonth = "";
                if (monthOfYear < 10) {
                    strMonth = "0" + monthOfYear;
                } else {
                    strMonth = monthOfYear + "";
                }
                if (dayOfMonth < 10) {
                    strDayOfMonth = "0" + dayOfMonth;
                } else {
                    strDayOfMonth = dayOfMonth + "";
                }
                etDate.setText(strDayOfMonth + "-" + strMonth + "-" + year);

            }

        };

        // Prefills the field with today's date in the same dd-MM-yyyy form, so the first loadData
        // has a parseable date before the user opens a picker.
        int mYear = dateTime.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1 before padding.
        int mMonth = dateTime.get(Calendar.MONTH) + 1;
        int mDay = dateTime.get(Calendar.DAY_OF_MONTH);

        String strMonth = "";
        String strDayOfMonth = "";
        if (mMonth < 10) {
            strMonth = "0" + mMonth;
        } else {
            strMonth = mMonth + "";
        }
        if (mDay < 10) {
            strDayOfMonth = "0" + mDay;
        } else {
            strDayOfMonth = mDay + "";
        }
        etDate.setText(strDayOfMonth + "-" + strMonth + "-" + mYear);

        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the stored date, and its max date is set to now so future
                // days cannot be chosen.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), dateSetListener,
                        dateTime.get(Calendar.YEAR),
                        dateTime.get(Calendar.MONTH),
                        dateTime.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });

        // The calendar icon opens the same kind of dialog as tapping the field, with the same
        // listener and limits.
        ivDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), dateSetListener,
                        dateTime.get(Calendar.YEAR),
                        dateTime.get(Calendar.MONTH),
                        dateTime.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });

        // When the database returns no programs the spinner stays empty, getSelectedItem returns
        // null, and loadData keeps the program_id from the arguments.
        doPrograms = db.getPrograms(1, "Staying in Touch");
        if (doPrograms.size() > 0) {
            ArrayAdapter<ProgramName> dataAdapter = new ArrayAdapter<ProgramName>(getActivity(), android.R.layout.simple_spinner_dropdown_item, doPrograms);
            spinnerPrograms.setAdapter(dataAdapter);
            // Selecting index 0 before the first loadData makes the first request use the first
            // stored program.
            spinnerPrograms.setSelection(0);

        }

        // The search header toggles the filter panel open or closed with animation; loadData
        // collapses it after a successful response.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expandableSearchLayout.isExpanded()) {
                    expandableSearchLayout.collapse(true);
                } else {
                    expandableSearchLayout.expand(true);
                }
            }
        });


        // Initial request on view creation; the filter button below repeats it with whatever
        // program and date are chosen at that moment.
        loadData();

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        return v;
    }

    /**
     * Rebuilds the legend area from the legends list filled by the last response: it clears the
     * previous grid and adds a new two-column GridView whose columns stretch to share the width.
     */
    public void generateLegends() {


        layoutLegend.removeAllViews();
        final GridView gridview = new GridView(getActivity());
        gridview.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        gridview.setNumColumns(2);
        gridview.setColumnWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        customGrid = new CustomGrid(getActivity(), legends);
        gridview.setAdapter(customGrid);
        layoutLegend.addView(gridview);

    }

    /**
     * Collects the selected program and the date, converts the date to yyyy-MM-dd, and posts the
     * request; the callbacks then swap between the results list and the no-results panel.
     */
    public void loadData() {

        ProgramName selectedProgram = (ProgramName) spinnerPrograms.getSelectedItem();
        if (selectedProgram != null) {
            programId = selectedProgram.getProgramId();
        }


        // When parsing fails, formDate keeps the raw text from the field, so the request carries
        // the dd-MM-yyyy string unchanged.
        try {


            formDate = etDate.getText().toString();
            SimpleDateFormat in = new SimpleDateFormat("dd-MM-yyyy");

            SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd");
            // Example: "05-03-" plus a year is parsed as day 5, month 3 and re-emitted with the
            // year first as year-03-05.
            formDate = out.format(in.parse(formDate));


        } catch (Exception e) {
            e.printStackTrace();

        }


        RequestParams params = new RequestParams();
        params.put("filter_type", filterType);
        params.put("filter_value", "25");
        params.put("program_id", programId);
        params.put("select_date", formDate);
        params.put("location_name", filterType);

        // The dialog is shown before the post and must be dismissed on every path below, since it
        // cannot be cancelled by the user.
        showProgressDialog();
        AsyncHttpService.post(Constants.SERVER_URL_COMMON_REPORT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The response can arrive after the fragment is detached; returning early avoids
                // touching views and getActivity with no host.
                if (getActivity() == null) {
                    return;
                }
                try {

                    JSONArray resultsArray = response.optJSONArray("data");

                    if (expandableSearchLayout.isExpanded()) {
                        expandableSearchLayout.collapse(true);
                    }

                    // A missing "data" key and an empty array are treated alike: the no-results
                    // panel is shown and the list hidden.
                    if (resultsArray == null || resultsArray.length() == 0) {
                        Log.d(TAG, "Found no results : ");
                        noResultsContainer.setVisibility(View.VISIBLE);
                        recyclerContainer.setVisibility(View.GONE);
                        // dismissProgressDialog is called again after the try block; the second
                        // call does nothing because it checks isShowing.
                        dismissProgressDialog();
                    } else {
                        // Fresh lists are built on each response, so results from an earlier
                        // filter never mix with new ones.
                        filtersList = new ArrayList<>();
                        legends = new ArrayList<>();

                        for (int loop = 0; loop < resultsArray.length(); loop++) {
                            JSONObject jsonObject = resultsArray.getJSONObject(loop);
                            Filters filters = new Filters();
                            // Every row is tagged "district" and gets the program and date used
                            // for this request, which the click handler later forwards.
                            filters.setFilterType("district");
                            filters.setLocationId(jsonObject.getString("location_id"));
                            filters.setProgramId(programId);
                            filters.setTypeOfData(typeOfData);
                            filters.setFormDate(formDate);
                            filters.setLocationName(jsonObject.getString("location_name"));

                            // Any missing key in a location or its parameters throws
                            // JSONException, which abandons the whole list and shows the
                            // no-results panel.
                            JSONArray jsonArray = jsonObject.getJSONArray("parameters_result");
                            ArrayList<HashMap> arrayListPara = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String name = jsonObject1.getString("reporting_parameter_name");
                                String value = jsonObject1.getString("total");
                                // legends are taken from the first location only
                                if (loop == 0) {
                                    legends.add(name);
                                }
                                HashMap<String, String> map = new HashMap<>();
                                map.put("parameter_name", name);
                                map.put("value", value);
                                arrayListPara.add(map);
                            }
                            filters.setArrayListPara(arrayListPara);
                            filters.setAction("");
                            // Rows keep the server's order; inserting at index loop equals
                            // appending because loop counts up from zero.
                            filtersList.add(loop, filters);
                        }
                        generateLegends();
                        recyclerContainer.setVisibility(View.VISIBLE);
                        noResultsContainer.setVisibility(View.GONE);
                        // The adapter constructor also stores the new list into filtersList, so
                        // the adapter and the click listener read the same list.
                        recyclerAdapter = new RecyclerViewAdapter(filtersList);
                        recyclerView.setAdapter(recyclerAdapter);
                        recyclerAdapter.notifyDataSetChanged();
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


                        // The earlier listener is removed before a new one is added, so repeated
                        // loads do not stack click handlers that would each start the activity.
                        recyclerView.removeOnItemTouchListener(itemClickListener);
                        itemClickListener = new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {

                                // The position maps straight into filtersList, which is the list
                                // the adapter is drawing.
                                Filters filters = filtersList.get(position);
                                Intent intent = new Intent(getActivity(), CommonReportActivity.class);
                                // The next screen is opened with filter_type "state" and the
                                // tapped row's location id, name, program and date; the activity
                                // starts it, so the result goes to the activity.
                                intent.putExtra("filter_type", "state");
                                intent.putExtra("filter_value", filters.getLocationId());
                                intent.putExtra("program_id", filters.getProgramId());
                                intent.putExtra("location_name", filters.getLocationName());
                                intent.putExtra("form_date", filters.getFormDate());
                                getActivity().startActivityForResult(intent, 666);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                            }
                        });
                        recyclerView.addOnItemTouchListener(itemClickListener);
                    }


                } catch (JSONException e) {
                    // The list is hidden only for JSON errors; other runtime exceptions in this
                    // block are not caught here.
                    e.printStackTrace();
                    recyclerContainer.setVisibility(View.GONE);
                    noResultsContainer.setVisibility(View.VISIBLE);
                }
                dismissProgressDialog();

            }

            // Failure with a JSON body: only logged, and the dialog dismissed; the previous list
            // or no-results panel stays as it was.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();

            }

            // Failure with a non-JSON body or no connection: same handling, logging the raw
            // response text.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d(TAG, "Failed to reach server, response : " + responseString);
                dismissProgressDialog();

            }


        });
    }


    /**
     * Replaces the content of fragment_frame, using the fragment's class name as its tag and
     * adding it to the back stack so Back returns here.
     */
    private void moveToFragment(Fragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_frame, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(null)
                .commit();
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * The dialog is created once on first use and reused for later requests; setCancelable(false)
     * keeps it on screen until code dismisses it.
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
     * Safe to call when the dialog was never created or is already hidden, which is why several
     * callbacks may call it.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps a dialog still shown when the view goes away from leaking its
        // window.
        dismissProgressDialog();
        super.onDestroyView();
    }

    /*methods to convert dp to pixels*/
    public int convertDpToPixel(int dp) {
        // Scales by the screen density and truncates toward zero; at a density of 2.0, 35 dp
        // becomes 70 px.
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * Inner, non-static adapter, so it reads the fragment's filtersList, getActivity and
     * convertDpToPixel directly and needs an attached fragment.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private static final String RECYCLERTAG = "RecyclerViewAdapter";
        /**
         * Colour strings from the colors resource array; the circle for the i-th parameter of a
         * row uses entry i.
         */
        String[] colorsTxt;

        RecyclerViewAdapter(List<Filters> filtersList) {
            CommonStateReportFragment.this.filtersList = filtersList;
            colorsTxt = getActivity().getResources().getStringArray(R.array.colors);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parentViewGroup, int i) {
            View v = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.recycler_item_common, parentViewGroup, false);
            ViewHolder viewHolder = new ViewHolder(v, i);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {

            try {
                // Capitalizes only the first letter and lowercases the rest, so "NORTH ZONE" shows
                // as "North zone"; an empty name throws and the outer catch leaves the recycled
                // row's old text.
                String capitalized = filtersList.get(position).getLocationName().substring(0, 1).toUpperCase() + filtersList.get(position).getLocationName().substring(1).toLowerCase();

                viewHolder.levelTextName.setText(capitalized);

                try {
                    ArrayList<HashMap> arrPara = filtersList.get(position).getArrayListPara();
                    // Holders are recycled, so circles from a previous binding are cleared before
                    // new ones are added.
                    viewHolder.circularTextViewParent.removeAllViews();


                    // One circle per parameter, in the order the server sent them; for the first
                    // location that is also the order of the legend entries.
                    for (int i = 0; i < arrPara.size(); i++) {
                        HashMap map = arrPara.get(i);
                        map.get("parameter_name").toString();
                        String val = map.get("value").toString();

                        RelativeLayout rl = new RelativeLayout(getActivity());


                        // Each circle is a 35 dp square box with 2 dp margin and padding holding a
                        // coloured circle and a centred value label.
                        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(convertDpToPixel(35), convertDpToPixel(35));


                        rlParams.setMargins(convertDpToPixel(2), convertDpToPixel(2), convertDpToPixel(2), convertDpToPixel(2));

                        rl.setLayoutParams(rlParams);
                        rl.setPadding(convertDpToPixel(2), convertDpToPixel(2), convertDpToPixel(2), convertDpToPixel(2));


                        CircleImageView civ = new CircleImageView(getActivity());
                        RelativeLayout.LayoutParams rlParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);


                        civ.setLayoutParams(rlParams1);
                        // A row with more parameters than colour entries throws here; the inner
                        // catch ends the loop, so only the circles built so far are shown.
                        int colorToUse = Color.parseColor(colorsTxt[i]);
                        civ.setImageDrawable(new ColorDrawable(colorToUse));

                        TextView tv = new TextView(getActivity());
                        RelativeLayout.LayoutParams rlParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


                        // The label is centred in the box so the value sits in the middle of the
                        // circle drawn behind it.
                        rlParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        tv.setLayoutParams(rlParams2);
                        tv.setTextColor(getResources().getColor(R.color.colorWhite));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tv.setGravity(Gravity.CENTER);
                        tv.setText(val);

                        // The circle is added before the label so the label draws on top.
                        rl.addView(civ);
                        rl.addView(tv);

                        viewHolder.circularTextViewParent.addView(rl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } catch (Exception e) {
                Log.d(TAG, "Inside catch of on bind view holder : " + e.getMessage());
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // Reads the fragment's shared list, which the constructor set to the list this adapter
            // was created with.
            return filtersList.size();
        }

        /**
         * Caches the location name view and the container that onBindViewHolder fills with
         * circles.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView levelTextName;
            LinearLayout circularTextViewParent;

            public ViewHolder(View itemViewGroup, int viewType) {
                super(itemViewGroup);
                Log.d(RECYCLERTAG, "Inside View Holder constructor");

                levelTextName = itemViewGroup.findViewById(R.id.levelTextName);
                circularTextViewParent = itemViewGroup.findViewById(R.id.circularTextViewParent);
            }

        }
    }
}
