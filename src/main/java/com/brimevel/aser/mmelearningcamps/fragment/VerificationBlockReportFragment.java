/*
 * Fetches verification report rows for one district and lists them by block, letting the user
 * drill into a single block. onCreate reads the filter strings from the arguments, and
 * onCreateView binds the views and calls loadData, which posts those filters to the report
 * endpoint behind a modal progress dialog. The success callback turns each element of the
 * response's data array into a Filters row tagged "block" and hands that list to the nested
 * adapter. The adapter picks an action label from each row's average confidence. Tapping a row
 * opens VerificationUnitReportFragment on the back stack with that block's arguments.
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

public class VerificationBlockReportFragment extends Fragment {

    private static final String TAG = "VReportsFragment";

    private RelativeLayout noResultsContainer;
    private LinearLayout recyclerContainer;
    private CoordinatorLayout parentLayout;
    private CardView filterCardView;

    private ProgressDialog pDialog;
    private LinearLayout noOfUsersLayout;
    private LinearLayout noOfUnitsLayout;
    private LinearLayout avgConfidenceLayout;
    private LinearLayout actionLayout;
    private LinearLayout helpLayout;
    private TextView tvTotalLocation;
    private LinearLayout locationHeader;
    private TextView tvLocationName;

    /**
     * Rows from the latest successful response. The adapter constructor assigns the same list
     * here, and both the adapter and the click listener index into it by position, so they must
     * stay in step.
     */
    private List<Filters> filtersList;

    //Filters passed in through the fragment arguments
    private String filterType;
    private String filterValue;
    private String typeOfData;
    private String assessmentCycle;
    private String programId;
    private String locationName;

    private RecyclerView recyclerView;
    private RecyclerViewAdapter recyclerAdapter;



    public VerificationBlockReportFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, or with a key missing, the field stays null; these values feed both
        // the request parameters and every row built from the response.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().setTitle("Verification Report");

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
        locationHeader = (LinearLayout) rootView.findViewById(R.id.locationHeader);
        tvLocationName = (TextView) rootView.findViewById(R.id.locationName);
        // The filter card is hidden on this screen and the count column is relabelled for users;
        // locationName prints as "null" when the argument was absent.
        filterCardView.setVisibility(View.GONE);
        tvTotalLocation.setText("No. of Users");
        tvLocationName.setText("District Name: "+locationName);

        // Runs on every view creation, so coming back from the unit report via the back stack
        // rebuilds the view and fetches the list again.
        loadData();

        return rootView;
    }



    /**
     * Posts the stored filters and shows the dialog before the request starts. Each callback that
     * reaches the fragment's views dismisses it; the early return for a detached fragment leaves
     * that to onDestroyView.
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
                // The response can arrive after the fragment has left its activity; returning here
                // avoids touching views and resources that no longer have a host.
                if (getActivity() == null) {
                    return;
                }
                JSONArray dataJsonArray;
                Log.d(TAG,"Success response of get aser data base : "+ response);
                try {
                    // optJSONArray returns null when the key is missing or is not an array; that
                    // case shows the no-results panel too.
                    dataJsonArray = response.optJSONArray("data");
                    // Example: a response of {"data": []} takes this branch. The second dismiss
                    // call after the try does nothing, because dismissProgressDialog checks
                    // isShowing first.
                    if(dataJsonArray == null || dataJsonArray.length() == 0){
                        Log.d(TAG, "Found no results : ");
                        noResultsContainer.setVisibility(View.VISIBLE);
                        recyclerContainer.setVisibility(View.GONE);
                        dismissProgressDialog();
                    }
                    else {
                        // Adding filters data
                        filtersList = new ArrayList<>();
                        for (int i = 0; i < dataJsonArray.length(); i++) {
                            // getJSONObject and getString throw JSONException when an element is
                            // not an object or a key is missing, which abandons the whole list and
                            // drops to the catch below. getString turns numeric values into text,
                            // so "total_units": 12 is stored as "12".
                            JSONObject temp = dataJsonArray.getJSONObject(i);
                            Filters filter = new Filters();
                            // Every row is tagged "block" and keeps its own location_id, which
                            // becomes filter_value for the next report level.
                            filter.setFilterType("block");
                            filter.setLocationId(temp.getString("location_id"));
                            filter.setProgramId(programId);
                            filter.setTypeOfData(typeOfData);
                            filter.setAssessmentCycle(assessmentCycle);
                            filter.setLocationName(temp.getString("location_name"));
                            filter.setUnitCount(temp.getString("total_units"));
                            filter.setUserCount(temp.getString("total_users"));
                            filter.setAvgConfidence(temp.getString("average_confidence"));
                            filter.setAction("");

                            // i always equals the list's current size, so this appends at the end.
                            filtersList.add(i, filter);
                        }

                        recyclerContainer.setVisibility(View.VISIBLE);
                        noResultsContainer.setVisibility(View.GONE);

                        // The adapter constructor also points filtersList at the list it is given,
                        // which here is the same object.
                        recyclerAdapter = new RecyclerViewAdapter(filtersList);
                        recyclerView.setAdapter(recyclerAdapter);
                        recyclerAdapter.notifyDataSetChanged();
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


                        // The position is used directly as an index into filtersList, so it must
                        // match the adapter's row order.
                        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Filters filters = filtersList.get(position);
                                Fragment tempFrag = new VerificationUnitReportFragment();
                                Bundle args = new Bundle();
                                // Uses the same argument keys this fragment reads in onCreate. For
                                // the tapped row this passes filter_type "block" and the block's
                                // location_id as filter_value.
                                args.putString("filter_type", filters.getFilterType());
                                args.putString("filter_value", filters.getLocationId());
                                args.putString("program_id", filters.getProgramId());
                                args.putString("type_of_data", filters.getTypeOfData());
                                args.putString("assessment_cycle", filters.getAssessmentCycle());
                                args.putString("location_name", filters.getLocationName());
                                tempFrag.setArguments(args);
                                moveToFragment(tempFrag);
                            }
                        }));
                    }
                } catch (JSONException e) {
                    // A malformed element shows the no-results panel instead of a partial list.
                    e.printStackTrace();
                    recyclerContainer.setVisibility(View.GONE);
                    noResultsContainer.setVisibility(View.VISIBLE);
                }
                // Reached after either branch, including the catch.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                // Apart from the super call, both failure overloads only log and close the dialog;
                // the panels keep their previous visibility.
                super.onFailure(statusCode, headers, e, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d(TAG, "Failed to reach server, response : " + responseString);
                dismissProgressDialog();
            }
        });
    }


    /**
     * Replaces the content of fragment_frame with the given fragment, tagged with its simple class
     * name. addToBackStack lets Back return to this block list. The method is called only from row
     * taps.
     */
    private void moveToFragment(Fragment fragment) {
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_frame, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(null)
                .commit();
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }



    private void showProgressDialog() {
        // Created once and reused across loads. Because it is not cancelable, the user waits until
        // a callback dismisses it.
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }

        pDialog.show();
    }


    private void dismissProgressDialog() {
        // Does nothing when no dialog exists or it is already closed, so repeated calls are
        // harmless.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Closes the dialog if the view goes away while a request is pending, since a success
        // callback after detachment returns early without dismissing it.
        dismissProgressDialog();
        super.onDestroyView();
    }


    /**
     * Binds filtersList rows to recycler_item_verification items, reading the outer fragment's
     * list rather than keeping its own copy.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private static final String RECYCLERTAG = "RecyclerViewAdapter";

        RecyclerViewAdapter(List<Filters> filters) {
            // Assigns the outer filtersList, so the adapter and the fragment share one list.
            filtersList = filters;
            Log.d(TAG, "Inside json array addition : " + String.valueOf(filtersList));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

            // create a new view
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_item_verification, parent, false);

            ViewHolder viewHolder = new ViewHolder(itemLayoutView, i);
            return viewHolder;
        }


        /**
         * Holds the five views of one row, looked up once per inflated item so that binding avoids
         * repeated findViewById calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView levelTextName;
            CircularTextView countOfUnits;
            GreenCircleTextView countOfUsers;
            BlueGreyCircleTextView avgConfidence;
            BlackCircleTextView action;


            public ViewHolder(View itemLayoutView, int viewType) {
                super(itemLayoutView);
                Log.d(RECYCLERTAG, "Inside View Holder constructor");
                levelTextName = (TextView) itemLayoutView.findViewById(R.id.levelTextName);
                countOfUnits = (CircularTextView) itemLayoutView.findViewById(R.id.countOfUnits);
                countOfUsers = (GreenCircleTextView) itemLayoutView.findViewById(R.id.countOfUsers);
                avgConfidence = (BlueGreyCircleTextView) itemLayoutView.findViewById(R.id.avgConfidence);
                action = (BlackCircleTextView) itemLayoutView.findViewById(R.id.action);
            }
        }


        @Override
        public void onBindViewHolder(ViewHolder recyclerViewHolder, int i) {
            // Any exception here, such as substring(0, 1) on an empty location name, is logged and
            // leaves that row's remaining views as the recycled holder last showed them.
            try {
                // Set the data to fill the views in each item view
                String locationName = filtersList.get(i).getLocationName();
                // Title-cases the name, so "NORTH BLOCK" becomes "North block".
                locationName = locationName.substring(0 ,1).toUpperCase() + locationName.substring(1).toLowerCase();

                recyclerViewHolder.levelTextName.setText(locationName);
                recyclerViewHolder.countOfUnits.setText(filtersList.get(i).getUnitCount());
                recyclerViewHolder.countOfUsers.setText(filtersList.get(i).getUserCount());
                // The percent sign is appended to the raw text, so "72.5" shows as "72.5%".
                recyclerViewHolder.avgConfidence.setText(filtersList.get(i).getAvgConfidence() + "%");

                recyclerViewHolder.action.setText(filtersList.get(i).getAction());
                // Holders are reused, so the background and padding are reset before the band
                // check; otherwise a row that once showed the check icon would keep it.
                recyclerViewHolder.action.setBackgroundResource(0);
                recyclerViewHolder.action.setPadding(0,0,0,0);
                // A separate try, so that a non-numeric confidence only skips the band styling and
                // keeps the name and counts already set.
                try {
                    // Bands: under 60 gives action_rt in red, 60–79 gives action_rcd in orange,
                    // 80–99 gives action_cd in green, and exactly 100 gives a green check
                    // background; a decimal such as "72.5" falls in its band. Above 100, or a
                    // value that is not a number (which the catch below absorbs), keeps the
                    // getAction() text with no background.
                    double avgConfidence =  Double.parseDouble(filtersList.get(i).getAvgConfidence());
                    if(avgConfidence < 60){
                        recyclerViewHolder.action.setText(getResources().getString(R.string.action_rt));
                        recyclerViewHolder.action.setTextColor(getResources().getColor(R.color.red));
                    }
                    else if(avgConfidence >= 60 && avgConfidence < 80){
                        recyclerViewHolder.action.setText(getResources().getString(R.string.action_rcd));
                        recyclerViewHolder.action.setTextColor(getResources().getColor(R.color.orange));
                    }
                    else if(avgConfidence >= 80 && avgConfidence < 100){
                        recyclerViewHolder.action.setText(getResources().getString(R.string.action_cd));
                        recyclerViewHolder.action.setTextColor(getResources().getColor(R.color.green));
                    }
                    else if(avgConfidence == 100){
                        recyclerViewHolder.action.setBackgroundResource(R.drawable.ic_check_green_24dp);
                        recyclerViewHolder.action.setPadding(8,8,8,8);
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
            // Counts the shared list, which the adapter constructor assigns before any bind.
            return filtersList.size();
        }

    }

    

}
