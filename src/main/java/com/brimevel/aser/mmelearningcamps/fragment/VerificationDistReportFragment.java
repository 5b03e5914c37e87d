/*
 * Fetches a per-location verification report for one filter and lists each location with its unit
 * count, location count and average confidence, and opens a deeper report when a row is tapped.
 * Arguments read in onCreate become POST parameters in loadData, which onCreateView calls once the
 * views are bound. A successful response becomes a list of Filters kept in a fragment field, and
 * both the inner adapter and the row click handler index that list by position. A tapped row
 * passes its own location id, with filter type "district", to VerificationBlockReportFragment
 * under the same six argument keys this fragment reads.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.Filters;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.RecyclerItemClickListener;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.BlackCircleTextView;
import com.brimevel.aser.mmelearningcamps.util.BlueGreyCircleTextView;
import com.brimevel.aser.mmelearningcamps.util.CircularTextView;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.GreenCircleTextView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerificationDistReportFragment extends Fragment {
    private static final String TAG = "VReportsFragment";
    private CoordinatorLayout parentLayout;
    /**
     * Filled from the arguments in onCreate. programId, typeOfData and assessmentCycle are also
     * copied into every row's Filters, and locationName only feeds the header text.
     */
    private String filterType, filterValue, typeOfData, assessmentCycle, programId, locationName;
    private RecyclerView recyclerView;
    private List<Filters> filtersList;
    private RecyclerViewAdapter recyclerAdapter;
    private LinearLayout avgConfidenceLayout, noOfUnitsLayout, noOfUsersLayout, actionLayout, recyclerContainer, locationHeader,
            helpLayout;
    private RelativeLayout noResultsContainer;
    private CardView filterCardView;
    private TextView tvTotalLocation, tvLocationName;
    private ProgressDialog pDialog;

    /**
     * All six values are read as strings. With no arguments bundle they stay null and are still
     * passed to loadData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            filterType = getArguments().getString("filter_type");
            filterValue = getArguments().getString("filter_value");
            typeOfData = getArguments().getString("type_of_data");
            assessmentCycle = getArguments().getString("assessment_cycle");
            programId = getArguments().getString("program_id");
            locationName = getArguments().getString("location_name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        getActivity().setTitle("Verification Report");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_verification_report, container, false);

        recyclerContainer = (LinearLayout) rootView.findViewById(R.id.recyclerContainer);
        noResultsContainer = (RelativeLayout) rootView.findViewById(R.id.noResultsContainer);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        noOfUsersLayout = (LinearLayout) rootView.findViewById(R.id.noOfUsersLayout);
        noOfUnitsLayout = (LinearLayout) rootView.findViewById(R.id.noOfUnitsLayout);
        avgConfidenceLayout = (LinearLayout) rootView.findViewById(R.id.avgConfidenceLayout);
        actionLayout = (LinearLayout) rootView.findViewById(R.id.actionLayout);
        helpLayout = (LinearLayout) rootView.findViewById(R.id.helpLayout);
        tvTotalLocation = (TextView) rootView.findViewById(R.id.total_location);
        filterCardView = (CardView) rootView.findViewById(R.id.filterCardView);
        locationHeader = (LinearLayout)rootView.findViewById(R.id.locationHeader);
        tvLocationName = (TextView)rootView.findViewById(R.id.locationName);
        // The header labels are fixed here. locationName comes straight from the arguments, so the
        // header reads "State Name: null" when none was given.
        filterCardView.setVisibility(View.GONE);
        tvTotalLocation.setText("No. of Blocks");
        tvLocationName.setText("State Name: "+locationName);

        //Load data
        loadData();
        return rootView;
    }

    /**
     * Sends five of the stored arguments as POST parameters and shows a blocking progress dialog
     * until a callback dismisses it. A later call reuses the same dialog, and a success builds a
     * new list and adapter.
     */
    public void loadData(){
        RequestParams params = new RequestParams();
        params.put("filter_type", filterType);
        params.put("filter_value", filterValue);
        params.put("program_id", programId);
        params.put("type_of_data", typeOfData);
        params.put("assessment_cycle", assessmentCycle);
        showProgressDialog();

        AsyncHttpService.post(Constants.SERVER_URL_VERIFICATION_REPORT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The response can arrive after the fragment has left its activity. Returning here
                // avoids touching views and resources that need one.
                if (getActivity() == null) {
                    return;
                }
                Log.d(TAG, "Success response of get aser data base : " + response);

                try {
                    // optJSONArray returns null when "data" is missing or is not an array. A
                    // missing key and an empty array therefore both end in the no-results view.
                    JSONArray result = response.optJSONArray("data");
                    if (result == null || result.length() == 0) {
                        Log.d(TAG, "Found no results : ");
                        //show no results container
                        noResultsContainer.setVisibility(View.VISIBLE);
                        recyclerContainer.setVisibility(View.GONE);
                        // Dismissing here and again after the try does no harm, because
                        // dismissProgressDialog checks isShowing first.
                        dismissProgressDialog();
                    } else {
                        // Each entry must carry all five keys read below. getString coerces
                        // numbers, so 42 becomes "42", but a missing key throws JSONException and
                        // jumps to the catch.
                        filtersList = new ArrayList<>();
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject jsonObject = result.getJSONObject(i);
                            Filters filters = new Filters();
                            // Every row is tagged "district" whatever filterType this fragment
                            // received. The click handler passes this tag on as filter_type.
                            filters.setFilterType("district");
                            filters.setLocationId(jsonObject.getString("location_id"));
                            filters.setProgramId(programId);
                            filters.setTypeOfData(typeOfData);
                            filters.setAssessmentCycle(assessmentCycle);
                            filters.setLocationName(jsonObject.getString("location_name"));
                            filters.setUnitCount(jsonObject.getString("total_units"));
                            filters.setLocationCount(jsonObject.getString("total_location"));
                            filters.setAvgConfidence(jsonObject.getString("average_confidence"));
                            filters.setAction("");
                            // Since i always equals the current size, add(i, …) appends, so the
                            // list keeps the response order.
                            filtersList.add(i, filters);
                        }
                        recyclerContainer.setVisibility(View.VISIBLE);
                        noResultsContainer.setVisibility(View.GONE);

                        // Add an adapter and supply the data to be displayed.
                        recyclerAdapter = new RecyclerViewAdapter(filtersList);
                        recyclerView.setAdapter(recyclerAdapter);
                        recyclerAdapter.notifyDataSetChanged();
                        // Add a layoutManager
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // position is the touched row's adapter position, so it indexes
                                // the same list the adapter bound.
                                Filters filters = filtersList.get(position);
                                VerificationBlockReportFragment verificationBlockReportFragment = new VerificationBlockReportFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("filter_type", filters.getFilterType());
                                bundle.putString("filter_value", filters.getLocationId());
                                bundle.putString("program_id", filters.getProgramId());
                                bundle.putString("type_of_data", filters.getTypeOfData());
                                bundle.putString("assessment_cycle", filters.getAssessmentCycle());
                                bundle.putString("location_name", filters.getLocationName());
                                verificationBlockReportFragment.setArguments(bundle);
                                moveToFragment(verificationBlockReportFragment);
                            }
                        }));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed entry lands here. Rows parsed before it are never shown, because
                    // the adapter is only set after the loop finishes.
                    recyclerContainer.setVisibility(View.GONE);
                    noResultsContainer.setVisibility(View.VISIBLE);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                // Both failure overloads only log and close the dialog. They leave the list and
                // no-results containers as they were.
                super.onFailure(statusCode, headers, e, response);
                Log.d(TAG, "Failed to reach server." + response);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                super.onFailure(statusCode, headers, response, e);
                Log.d(TAG, "Failed to reach server, response : " + response);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Recycler view Adapter inside main Fragment
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        private static final String RECYCLERTAG = "RecyclerViewAdapter";

        /**
         * Takes no copy: it replaces the fragment's filtersList. getItemCount and onBindViewHolder
         * read that field, so a later assignment to it changes what this adapter shows.
         */
        RecyclerViewAdapter(List<Filters> filtersList) {
            VerificationDistReportFragment.this.filtersList = filtersList;
            Log.d(TAG, "Inside json array addition : " + String.valueOf(VerificationDistReportFragment.this.filtersList));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_item_verification, parent, false);

            // getItemViewType is not overridden, so viewType is always the default 0 here.
            return new ViewHolder(v, viewType);
        }

        /**
         * Looked up once per inflated row and kept while RecyclerView recycles that row for other
         * positions.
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
                // The location count is shown in the view whose id is countOfUsers.
                countOfLocation = (GreenCircleTextView) itemView.findViewById(R.id.countOfUsers);
                avgConfidence = (BlueGreyCircleTextView) itemView.findViewById(R.id.avgConfidence);
                action = (BlackCircleTextView) itemView.findViewById(R.id.action);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder vh, int position) {
            try {
                // Upper-cases the first character and lower-cases the rest, so "NORTH GOA" becomes
                // "North goa". An empty name throws StringIndexOutOfBoundsException and a null
                // name throws NullPointerException. The outer catch then skips the rest of this
                // row, leaving whatever a recycled holder showed before.
                String upperLevelName = filtersList.get(position).getLocationName().substring(0, 1).toUpperCase() + filtersList.get(position).getLocationName().substring(1).toLowerCase();
                vh.levelTextName.setText(upperLevelName);
                vh.countOfUnits.setText(filtersList.get(position).getUnitCount());
                vh.countOfLocation.setText(filtersList.get(position).getLocationCount());
                // The raw string gets a percent sign appended, so "72.5" shows as "72.5%".
                vh.avgConfidence.setText(filtersList.get(position).getAvgConfidence() + "%");
                vh.action.setText(filtersList.get(position).getAction());
                // Holders are reused, so the background and padding are cleared before banding.
                // Without this, a row that once showed the check icon would keep it.
                vh.action.setBackgroundResource(0);
                vh.action.setPadding(0, 0, 0, 0);
                try {
                    // A value that is not a number throws here, and the inner catch leaves the
                    // action cell as its plain text while the percentage text above is already
                    // shown. Bands: below 60 is red, 60 to 79 orange, 80 to 99 green, exactly 100
                    // a check icon; a decimal such as "72.5" falls in its band. Above 100 the cell
                    // keeps its plain text.
                    double avgConfidence = Double.parseDouble(filtersList.get(position).getAvgConfidence());
                    if (avgConfidence < 60) {
                        vh.action.setText(getResources().getString(R.string.action_rt));
                        vh.action.setTextColor(getResources().getColor(R.color.red));
                    } else if (avgConfidence >= 60 && avgConfidence < 80) {
                        vh.action.setText(getResources().getString(R.string.action_rcd));
                        vh.action.setTextColor(getResources().getColor(R.color.orange));
                    } else if (avgConfidence >= 80 && avgConfidence < 100) {
                        vh.action.setText(getResources().getString(R.string.action_cd));
                        vh.action.setTextColor(getResources().getColor(R.color.green));
                    } else if (avgConfidence == 100) {
                        // The action text was set to "" in loadData, so this cell shows only the
                        // icon, padded by 8 pixels on each side.
                        vh.action.setBackgroundResource(R.drawable.ic_check_green_24dp);
                        vh.action.setPadding(8, 8, 8, 8);
                    }
                } catch (Exception je) {
                    je.printStackTrace();
                }

            } catch (Exception e) {
                Log.d(TAG, "Inside catch of on bind view holder : " + String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The adapter is only built after the list is filled, so the field is non-null
            // whenever this runs.
            return filtersList.size();
        }
    }

    /**
     * Replaces whatever fragment sits in fragment_frame, tagged with the new fragment's simple
     * class name. It also adds the change to the back stack, so Back returns to this report.
     */
    private void moveToFragment(Fragment fragmentToMove) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_frame, fragmentToMove, fragmentToMove.getClass().getSimpleName())
                .addToBackStack(null)
                .commit();
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void showProgressDialog() {
        // The dialog is created once and reused for later loads. Because it is not cancelable,
        // Back cannot close it; only the callbacks or onDestroyView do.
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    private void dismissProgressDialog() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Closes the dialog before the view is torn down, for example when the user leaves while a
        // request is still pending. This keeps it from staying on screen over a fragment whose
        // view is gone.
        dismissProgressDialog();
        super.onDestroyView();
    }
}
