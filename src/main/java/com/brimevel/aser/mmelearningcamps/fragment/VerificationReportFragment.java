/*
 * Shows a verification report as a list of locations. When the view is built it fills three filter
 * spinners: a fixed data-type list, programs from the local database and a fixed list of
 * assessment cycles. It then posts those filters, with the user's stored state id, to the report
 * endpoint. Each element of the JSON "data" array becomes a Filters row in the fragment's
 * filtersList field, which the adapter and the row-click listener both read. Tapping a row opens
 * VerificationReportActivity for that location with the same filters, and the filter button
 * repeats the request with the current spinner values.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.VerificationReportActivity;
import com.brimevel.aser.mmelearningcamps.model.DataTypeModel;
import com.brimevel.aser.mmelearningcamps.model.Filters;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.ProgramName;
import com.brimevel.aser.mmelearningcamps.model.RecyclerItemClickListener;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.BlackCircleTextView;
import com.brimevel.aser.mmelearningcamps.util.BlueGreyCircleTextView;
import com.brimevel.aser.mmelearningcamps.util.CircularTextView;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.GreenCircleTextView;
import com.brimevel.aser.mmelearningcamps.util.MultiSelectionSpinner_V2;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerificationReportFragment extends Fragment {

    private String filterType = "national", filterValue; //default value for filter type to load first on the list of LEVELS.
    private static final String TAG = "VReportsFragment";
    /**
     * Replaced by a new adapter on every successful non-empty load, never updated in place.
     */
    private RecyclerViewAdapter recyclerAdapter;

    private DatabaseHandler db;
    private UserPreferences pref;

    private LinearLayout recyclerContainer, noOfUsersLayout, noOfUnitsLayout, avgConfidenceLayout,
                        actionLayout, helpLayout;
    private CoordinatorLayout parentLayout;
    private RelativeLayout noResultsContainer;
    private RecyclerView recyclerView;
    /**
     * Kept in a field so the next load can remove it before adding its replacement.
     */
    private RecyclerItemClickListener itemClickListener;
    /**
     * Created once on first use and reused for every request.
     */
    private ProgressDialog pDialog;

    //filter search
    private ExpandableLayout expandableSearchLayout;
    private LinearLayout tvSearch;

    private Spinner spinnerTypeOfData, spinnerPrograms;
    private MultiSelectionSpinner_V2 spinnerAssessmentCycle;

    /**
     * The values sent by the last load, copied into each row so a click can pass them on
     * unchanged.
     */
    private String programId, typeOfData, assessmentCycle;

    private ArrayList<DataTypeModel> typeOfDataArrayList;

    private ArrayList<ProgramName> doPrograms = new ArrayList<>();
    private ArrayList<String> assessmentCycleList;
    /**
     * Shared with RecyclerViewAdapter, which reads this field directly and keeps no list of its
     * own, so reassigning it changes what the attached adapter reports.
     */
    private List<Filters> filtersList;
    private Button btnFilter;

    private CardView filterCardView;
    private LinearLayout locationHeader;
    private TextView tvTotalLocation,tvLocationName;

    public VerificationReportFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        getActivity().setTitle("Verification Report");
        View view = inflater.inflate(R.layout.fragment_verification_report, container, false);

        recyclerContainer = (LinearLayout) view.findViewById(R.id.recyclerContainer);
        noResultsContainer = (RelativeLayout) view.findViewById(R.id.noResultsContainer);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        noOfUsersLayout = (LinearLayout) view.findViewById(R.id.noOfUsersLayout);
        noOfUnitsLayout = (LinearLayout) view.findViewById(R.id.noOfUnitsLayout);
        avgConfidenceLayout = (LinearLayout) view.findViewById(R.id.avgConfidenceLayout);
        actionLayout = (LinearLayout) view.findViewById(R.id.actionLayout);
        helpLayout = (LinearLayout) view.findViewById(R.id.helpLayout);
        expandableSearchLayout = (ExpandableLayout) view.findViewById(R.id.expandable_search_Layout);
        tvSearch = (LinearLayout) view.findViewById(R.id.tv_search);
        spinnerTypeOfData = (Spinner) view.findViewById(R.id.spinner_type_of_data);
        spinnerPrograms = (Spinner) view.findViewById(R.id.spinner_program);
        spinnerAssessmentCycle = (MultiSelectionSpinner_V2) view.findViewById(R.id.spinner_assessment_cycle);
        tvTotalLocation = (TextView) view.findViewById(R.id.total_location);
        btnFilter = (Button) view.findViewById(R.id.btn_filter);
        filterCardView = (CardView) view.findViewById(R.id.filterCardView);

        locationHeader = (LinearLayout) view.findViewById(R.id.locationHeader);
        tvLocationName = (TextView) view.findViewById(R.id.locationName);

        // Both helpers need the activity, so they are built here rather than in the constructor;
        // loadData relies on pref being set.
        db = new DatabaseHandler(getActivity());
        pref = new UserPreferences(getActivity());

        locationHeader.setVisibility(View.GONE);

        // The count column is labelled for districts, matching the rows the server returns for a
        // state filter.
        tvTotalLocation.setText("No. of Districts");

        typeOfDataArrayList = new ArrayList<>();

        DataTypeModel dumyDataType = new DataTypeModel("1", "Dummy data");
        typeOfDataArrayList.add(dumyDataType);

        DataTypeModel interverntinData = new DataTypeModel("2", "Intervention data");
        typeOfDataArrayList.add(interverntinData);

        // Programs come from the local database; an empty result leaves the spinner without an
        // adapter.
        doPrograms = db.getPrograms(1);

        assessmentCycleList = new ArrayList<>();
        assessmentCycleList.add("Assessment Cycle");
        assessmentCycleList.add("BL");
        assessmentCycleList.add("ML");
        assessmentCycleList.add("EL");



        //setup the spinners
        ArrayAdapter<DataTypeModel> dataTypeModelArrayAdapter = new ArrayAdapter<DataTypeModel>(getActivity(), android.R.layout.simple_spinner_item, typeOfDataArrayList);
        dataTypeModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTypeOfData.setAdapter(dataTypeModelArrayAdapter);
        // Position 1 preselects "Intervention data", so the first request sends type id "2".
        spinnerTypeOfData.setSelection(1);

        // With no programs the spinner has no items, so getSelectedItem returns null in loadData,
        // which that method guards against.
        if (doPrograms.size() > 0) {
            ArrayAdapter<ProgramName> aa = new ArrayAdapter<ProgramName>(getActivity(), android.R.layout.simple_spinner_dropdown_item, doPrograms);
            spinnerPrograms.setAdapter(aa);
            spinnerPrograms.setSelection(0);
        }

        spinnerAssessmentCycle.setItems(assessmentCycleList);
        // Preselects positions 0, 1 and 2 of the list above before the first load reads the
        // selection.
        spinnerAssessmentCycle.setSelection(new int[]{0, 1, 2} );


        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //toggle search field
                if (expandableSearchLayout.isExpanded()){
                    expandableSearchLayout.collapse(true);
                } else {
                    expandableSearchLayout.expand(true);
                }
            }
        });


        // The first request runs only after every spinner has its items and selection, because
        // loadData reads all of them.
        loadData();

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the request with whatever the spinners hold now; the previous rows stay
                // visible until a response replaces them.
                loadData();
            }
        });

        return view;
    }

    /**
     * Reads the current filters, posts them, and rebuilds the list from the response on the main
     * callback. The progress dialog is shown before the post and dismissed on every response path.
     */
    public void loadData() {

        filterValue = pref.getStateId();
        // If no program is selected, programId keeps its previous value, which is null before any
        // program has been read.
        ProgramName selectedProgram = (ProgramName) spinnerPrograms.getSelectedItem();
        if (selectedProgram != null) {
            programId = selectedProgram.getProgramId();
        }
        // The data-type spinner always has an adapter, so this cast reads the id of the selected
        // DataTypeModel, e.g. "2".
        typeOfData = (((DataTypeModel) spinnerTypeOfData.getSelectedItem()).getID());
        assessmentCycle = spinnerAssessmentCycle.getSelectedItemsPositionAsString();

        RequestParams params = new RequestParams();
        params.put("filter_type", filterType);
        params.put("filter_value", filterValue);
        params.put("program_id", programId);
        params.put("type_of_data", typeOfData);
        params.put("assessment_cycle", assessmentCycle);

        showProgressDialog();

        // The handler is an anonymous object that captures this fragment and touches its views
        // when the response arrives.
        AsyncHttpService.post(Constants.SERVER_URL_VERIFICATION_REPORT, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The response can arrive after the fragment has been detached; with no activity,
                // the views and getActivity calls below cannot be used.
                if (getActivity() == null) {
                    return;
                }
                Log.d(TAG, "Success response of get aser data base : " + response);

                try {
                    // optJSONArray returns null rather than throwing when "data" is absent or is
                    // not an array; the check below treats that like an empty array.
                    JSONArray arr = response.optJSONArray("data");
                    //collapse expandableLayout
                    if (expandableSearchLayout.isExpanded()){
                        expandableSearchLayout.collapse(true);
                    }

                    //check if there are no results for the current filter selected
                    if (arr == null || arr.length() == 0) {
                        Log.d(TAG, "Found no results : ");
                        noResultsContainer.setVisibility(View.VISIBLE);
                        recyclerContainer.setVisibility(View.GONE);
                        // dismissProgressDialog is called again after the try block; the isShowing
                        // check makes the second call do nothing.
                        dismissProgressDialog();
                    } else {
                        // A fresh list is assigned before the loop. Because the attached adapter
                        // reads this field, it sees the new list from this point on.
                        filtersList = new ArrayList<>();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject jsonObject = arr.getJSONObject(i);
                            Filters filters = new Filters();
                            // Each row is tagged as a state-level entry, the same level the click
                            // passes on as filter_type.
                            filters.setFilterType("state");
                            // getString throws JSONException if a key is missing, which ends the
                            // loop. The partly built list is then never attached, and the
                            // no-results view is shown.
                            filters.setLocationId(jsonObject.getString("location_id"));
                            filters.setProgramId(programId);
                            filters.setTypeOfData(typeOfData);
                            filters.setAssessmentCycle(assessmentCycle);
                            filters.setLocationName(jsonObject.getString("location_name"));
                            filters.setUnitCount(jsonObject.getString("total_units"));
                            filters.setLocationCount(jsonObject.getString("total_location"));
                            filters.setAvgConfidence(jsonObject.getString("average_confidence"));
                            filters.setAction("");
                            // Index i always equals the current size, so this appends rows in
                            // response order.
                            filtersList.add(i, filters);

                        }
                        //attach the filters to RecyclerView
                        recyclerContainer.setVisibility(View.VISIBLE);
                        noResultsContainer.setVisibility(View.GONE);
                        // The constructor assigns the same list back to filtersList, so the click
                        // listener and the adapter index one list.
                        recyclerAdapter = new RecyclerViewAdapter(filtersList);
                        recyclerView.setAdapter(recyclerAdapter);
                        recyclerAdapter.notifyDataSetChanged();
                        // The layout manager is set again on each load; a new LinearLayoutManager
                        // replaces the old one.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        // Without this removal every reload would stack another listener, and one
                        // tap would launch the activity once per load.
                        recyclerView.removeOnItemTouchListener(itemClickListener);
                        itemClickListener = new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(final View view, int position) {
                                // The position comes from the tapped view, and filtersList is the
                                // list the adapter is drawing, so the two match.
                                Filters selectedLocation = filtersList.get(position);

                                Intent intent = new Intent(getActivity(), VerificationReportActivity.class);

                                // The extras mirror the request parameters, with the row's
                                // location_id as the new filter value, so the next screen can
                                // query one level down.
                                intent.putExtra("filter_type","state");
                                intent.putExtra("filter_value", selectedLocation.getLocationId());
                                intent.putExtra("program_id", selectedLocation.getProgramId());
                                intent.putExtra("type_of_data", selectedLocation.getTypeOfData());
                                intent.putExtra("assessment_cycle", selectedLocation.getAssessmentCycle());
                                intent.putExtra("location_name", selectedLocation.getLocationName());

                                // Started through the activity, so the result for request code 666
                                // is delivered to the activity's onActivityResult, not to this
                                // fragment.
                                getActivity().startActivityForResult(intent, 666);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        });
                        recyclerView.addOnItemTouchListener(itemClickListener);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Hides the list even if an earlier load had filled it, so a broken response
                    // never shows stale rows.
                    recyclerContainer.setVisibility(View.GONE);
                    noResultsContainer.setVisibility(View.VISIBLE);
                }

                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                // On failure only the dialog is dismissed; the list and no-results views keep
                // whatever the last successful load set.
                super.onFailure(statusCode, headers, throwable, response);
                Log.d(TAG, "Failed to reach server." + response);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                super.onFailure(statusCode, headers, res, throwable);
                Log.d(TAG, "Failed to reach server, response : " + res);
                dismissProgressDialog();
            }
        });

    }

    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot dismiss the dialog and change filters while a
            // request is in flight; only the callbacks or onDestroyView close it.
            pDialog.setCancelable(false);
        }

        pDialog.show();
    }

    /**
     * Safe to call repeatedly or before any dialog exists: it dismisses only a dialog that is
     * currently showing.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view goes away, so a dialog still showing for an unfinished request
        // does not outlive the screen.
        dismissProgressDialog();
        super.onDestroyView();
    }

    /**
     * Binds Filters rows to the verification item layout. It reads the enclosing fragment's
     * filtersList on every call, never a private copy.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        private static final String RECYCLERTAG = "RecyclerViewAdapter";

        RecyclerViewAdapter(List<Filters> filtersList) {
            VerificationReportFragment.this.filtersList = filtersList;
            Log.d(TAG, "Inside json array addition : " + String.valueOf(VerificationReportFragment.this.filtersList));
        }

        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Parent is passed with attachToRoot false so the item gets its layout params without
            // being added twice.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_verification, parent, false);
            ViewHolder viewHolder = new ViewHolder(view, viewType);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewAdapter.ViewHolder holder, int position) {
            // The outer catch stops one bad row from throwing out of binding. The rest of the list
            // still draws, and a row that fails early keeps the values left on its recycled
            // holder.
            try {
                //capitalize the location names
                String locationName = filtersList.get(position).getLocationName().substring(0, 1).toUpperCase() + filtersList.get(position).getLocationName().substring(1).toLowerCase();
                holder.levelTextName.setText(locationName);
                holder.countOfUnits.setText(filtersList.get(position).getUnitCount());
                holder.countOfLocation.setText(filtersList.get(position).getLocationCount());
                // The raw string gets a percent sign, e.g. "85" shows as "85%".
                holder.avgConfidence.setText(filtersList.get(position).getAvgConfidence() + "%");
                holder.action.setText(filtersList.get(position).getAction());
                // Clears a check icon a recycled holder may still carry from a row that showed
                // 100.
                holder.action.setBackgroundResource(0);
                try {
                    // A confidence that is not a number throws NumberFormatException here, which
                    // the inner catch absorbs, so the other columns stay filled and only the
                    // action view is left blank.
                    double average_conf = Double.parseDouble(filtersList.get(position).getAvgConfidence());

                    // Confidence bands: below 60 (negatives included) is red, 60 to 79 orange, 80
                    // to 99 green, and exactly 100 gets only the check icon; a decimal such as
                    // "72.5" falls in its band. A value above 100 matches no branch, so the action
                    // view stays blank.
                    if(average_conf < 60){
                        holder.action.setText(getResources().getString(R.string.action_rt));
                        holder.action.setTextColor(getResources().getColor(R.color.red));
                    } else if (average_conf >= 60 && average_conf < 80){
                        holder.action.setText(getResources().getString(R.string.action_rcd));
                        holder.action.setTextColor(getResources().getColor(R.color.orange));
                    } else if(average_conf >= 80 && average_conf < 100){
                        holder.action.setText(getResources().getString(R.string.action_cd));
                        holder.action.setTextColor(getResources().getColor(R.color.green));
                    } else if (average_conf==100){
                        holder.action.setBackgroundResource(R.drawable.ic_check_green_24dp);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            } catch (Exception e) {
                Log.d(TAG, "Inside catch of on bind view holder : " + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Counts the fragment's current list, which is the list a new load has just assigned.
            return filtersList.size();
        }

        /**
         * Looks up the five views of one row once, so binding does not search the layout each
         * time.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView levelTextName;
            CircularTextView countOfUnits;
            GreenCircleTextView countOfLocation;
            BlueGreyCircleTextView avgConfidence;
            BlackCircleTextView action;

            public ViewHolder(View itemView, int viewType) {
                super(itemView);

                Log.d(RECYCLERTAG, "Inside View Holder constructor");

                levelTextName = (TextView) itemView.findViewById(R.id.levelTextName);
                countOfUnits = (CircularTextView) itemView.findViewById(R.id.countOfUnits);
                // Holds total_location, the location count, even though the layout id names users.
                countOfLocation = (GreenCircleTextView) itemView.findViewById(R.id.countOfUsers);
                avgConfidence = (BlueGreyCircleTextView) itemView.findViewById(R.id.avgConfidence);
                // Shows the action text, the confidence label or the check icon set in
                // onBindViewHolder.
                action = (BlackCircleTextView)itemView.findViewById(R.id.action);

            }
        }
    }


}
