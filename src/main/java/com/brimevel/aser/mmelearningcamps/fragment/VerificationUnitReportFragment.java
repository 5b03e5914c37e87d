/*
 * Fetches a per-block verification summary from the server and lists one row per location in a
 * RecyclerView. onCreate copies the filter and program arguments into fields, and onCreateView
 * binds the views and calls loadData. loadData posts those fields, shows a blocking progress
 * dialog, and on success turns each element of the reply's data array into a Filters row held in
 * filtersList. The inner adapter reads that same list when binding rows, and derives a group-size
 * label and an action label from each row. Tapping a row opens MyVerificationReportActivity for
 * that location, and the dialog is dismissed by the success and failure callbacks and when the
 * view is destroyed.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.brimevel.aser.mmelearningcamps.activity.MyVerificationReportActivity;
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

public class VerificationUnitReportFragment extends Fragment {

    private static final String TAG = "VReportsFragment";
    private CoordinatorLayout parentLayout;
    private LinearLayout recyclerContainer;
    private RelativeLayout noResultsContainer;
    private CardView filterCardView;
    private RecyclerView recyclerView;
    private LinearLayout noOfUsersLayout, noOfUnitsLayout, avgConfidenceLayout, actionLayout, helpLayout;
    private RecyclerViewAdapter recyclerAdapter;
    private ProgressDialog pDialog;
    /**
     * Rows built from the last successful reply, replaced on each load; the adapter and the row
     * click listener both index into it by adapter position.
     */
    private List<Filters> filtersList;
    /**
     * Copied from the fragment arguments and sent unchanged as request parameters; they stay null
     * when no arguments were supplied or a key is absent.
     */
    private String filterType, filterValue;
    private TextView tvTotalLocation;
    /**
     * Program id, data type and cycle are sent with the request and also copied into every row so
     * a tap can forward them; locationName is used only for the header text.
     */
    private String typeOfData, assessmentCycle, programId, locationName;
    private TextView tvLocationName;
    private LinearLayout locationHeader;

    public VerificationUnitReportFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read once here, before onCreateView runs, so loadData always sees these
        // values.
        if (getArguments()!=null){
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
        getActivity().setTitle("Verification Report");
        // Every newly created view sends a fresh request through loadData, so the list is rebuilt
        // whenever the fragment's view is recreated, for example on returning from the back stack.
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
        // This screen has no filter controls, and the first summary column is relabelled "Group"
        // to match the group-size value each row shows.
        filterCardView.setVisibility(View.GONE);
        tvTotalLocation.setText("Group");
        // String concatenation turns a missing location name into the literal text "Block Name:
        // null".
        tvLocationName.setText("Block Name: "+locationName);

        // Request data from network
        loadData();


        return rootView;

    }


    /**
     * Posts the five stored fields as form parameters, then handles the JSON reply on the response
     * callback; it must run where a dialog can be shown, since the progress dialog is raised
     * before the request goes out.
     */
    public void loadData() {
        RequestParams params = new RequestParams();
        params.put("filter_type", filterType);
        params.put("filter_value", filterValue);
        params.put("program_id", programId);
        params.put("type_of_data", typeOfData);
        params.put("assessment_cycle", assessmentCycle);

        showProgressDialog();

        // Make server request
        AsyncHttpService.post(Constants.SERVER_URL_VERIFICATION_REPORT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The reply can arrive after the fragment has left its activity; getActivity() is
                // then null and the views can't be updated, so the reply is dropped.
                if (getActivity() == null) {
                    return;
                }
                Log.d(TAG, "Success response of get aser data base : " + response);

                try {
                    // optJSONArray gives null when the key is missing or is not an array, so such
                    // a reply takes the no-results branch instead of throwing.
                    JSONArray jsonArray = response.optJSONArray("data");

                    // Check if there are any results before proceeding
                    if(jsonArray == null || jsonArray.length()==0) {
                        Log.d(TAG, "Found no results : ");
                        noResultsContainer.setVisibility(View.VISIBLE);
                        recyclerContainer.setVisibility(View.GONE);
                        // The dialog is dismissed again after the try block; that second call does
                        // nothing because dismissProgressDialog checks isShowing first.
                        dismissProgressDialog();
                    } else {

                        // A new list per load, so rows from an earlier reply never mix with this
                        // one.
                        filtersList = new ArrayList<Filters>();

                        // Loop through JSON array
                        for (int i = 0; i<jsonArray.length();i++){

                            // getString throws JSONException if any expected key is missing. The
                            // catch then shows the no-results view, and the dialog is still
                            // dismissed.
                            JSONObject location_data = jsonArray.getJSONObject(i);

                            Filters filter = new Filters();

                            // Every row is tagged "block". Ids, names and counts come from the
                            // reply, while program, data type and cycle come from this fragment's
                            // own arguments.
                            filter.setFilterType("block");
                            filter.setLocationId(location_data.getString("location_id"));
                            filter.setProgramId(programId);
                            filter.setTypeOfData(typeOfData);
                            filter.setAssessmentCycle(assessmentCycle);
                            filter.setLocationName(location_data.getString("location_name"));
                            filter.setUnitCount(location_data.getString("total_units"));
                            filter.setUserCount(location_data.getString("total_users"));
                            filter.setAvgConfidence(location_data.getString("average_confidence"));
                            filter.setTotalVerified(location_data.getString("total_verified"));
                            filter.setGroupId(location_data.getString("group_id"));
                            // Left empty because the adapter works out the displayed action from
                            // the average confidence.
                            filter.setAction("");

                            // Adding filters in filters list
                            filtersList.add(i, filter);

                        }

                        // Update the recycler view on UI
                        recyclerContainer.setVisibility(View.VISIBLE);
                        noResultsContainer.setVisibility(View.GONE);
                        // The adapter is recreated for every successful load rather than being
                        // updated in place.
                        recyclerAdapter = new RecyclerViewAdapter(filtersList);
                        recyclerView.setAdapter(recyclerAdapter);
                        recyclerAdapter.notifyDataSetChanged();

                        // Creating layout manager
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        // The position passed to onItemClick indexes filtersList directly, so the
                        // list and the adapter must hold the same rows in the same order.
                        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Filters filter = filtersList.get(position);

                                Intent intent = new Intent(getActivity(), MyVerificationReportActivity.class);
                                // The detail screen is opened with filter type "unit" and receives
                                // this row's location id under the unitId key.
                                intent.putExtra("filter_type", "unit");
                                intent.putExtra("unitId", filter.getLocationId());
                                intent.putExtra("programId", filter.getProgramId());
                                intent.putExtra("type_of_data", filter.getTypeOfData());
                                intent.putExtra("assessment_cycle", filter.getAssessmentCycle());
                                intent.putExtra("unitName", filter.getLocationName());
                                intent.putExtra("confidence", filter.getAvgConfidence());
                                intent.putExtra("totalVerified", filter.getTotalVerified());
                                intent.putExtra("groupId", filter.getGroupId());
                                // Started through the activity rather than the fragment, so the
                                // result for request code 666 is delivered to the host activity's
                                // onActivityResult.
                                getActivity().startActivityForResult(intent, 666);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        }));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    recyclerContainer.setVisibility(View.GONE);
                    noResultsContainer.setVisibility(View.VISIBLE);
                }
                dismissProgressDialog();
            }

            // Failure with a JSON error body: only logs and closes the dialog, so both containers
            // keep whatever visibility they had before.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
            }

            // Failure whose body is not JSON, handled the same way as the other failure callback.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d(TAG, "Failed to reach server, response : "+responseString);
                dismissProgressDialog();
            }
        });
    }

    /**
     * An inner class, so it can read the fragment's filtersList field and call getResources()
     * while binding.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private static final String RECYCLERTAG = "RecyclerViewAdapter";

        // Creating RecyclerView.Adapter.
        RecyclerViewAdapter(List<Filters> lst) {
            // The assignment below writes the fragment's filtersList field, not a field of the
            // adapter, so the adapter and the click listener share one list.
            super();
            // Assigning the list of filter objects which has been passed in the constructor
            filtersList = lst;
            Log.d(TAG, "Inside json array addition : " + String.valueOf(filtersList));
        }

        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_verification, parent, false);
            RecyclerViewAdapter.ViewHolder viewHolder = new RecyclerViewAdapter.ViewHolder(itemView, viewType);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewAdapter.ViewHolder holder, final int position) {

            // Any exception in this block, such as an empty or null location name failing in
            // substring, is logged, and the recycled holder keeps its earlier content. For
            // example, "kANPUR" becomes "Kanpur".
            try {
                // Take name of the location and fix the capitalisation
                String location_name = filtersList.get(position).getLocationName().substring(0,1).toUpperCase() + filtersList.get(position).getLocationName().substring(1).toLowerCase();
                // Set the location name on the text view
                holder.levelTextName.setText(location_name);
                // Set the sum of units of that location
                holder.countOfUnits.setText(filtersList.get(position).getUnitCount());
                // Set the number of users in this location
                if(filtersList.get(position).getGroupId().equals("1")) {
                    // Only a group id of exactly "1" shows "1-2", and every other id shows "3-5";
                    // a null id throws at equals and lands in the outer catch.
                    holder.noOfUsersLayout.setText("1-2");
                }else {
                    holder.noOfUsersLayout.setText("3-5");
                }
                // Display the average confidence for this location
                holder.avgConfidence.setText(filtersList.get(position).getAvgConfidence()+"%");
                // Display the action for this location
                holder.action.setText(filtersList.get(position).getAction());
                // Holders are recycled, so the background and padding are reset first; otherwise a
                // check icon from a row at 100 would remain on a later row in another band.
                holder.action.setBackgroundResource(0);
                holder.action.setPadding(0,0,0,0);
                // A separate try, so a confidence that is not a number keeps the fields already
                // set and leaves the action as its plain text.
                try {
                    // A null confidence throws here as well as non-numeric text, and both are
                    // handled by the inner catch below.
                    double avgConfidence = Double.parseDouble(filtersList.get(position).getAvgConfidence());

                    // Bands are below 60 red, 60 to 79 orange, 80 to 99 green, and exactly 100 a
                    // check icon. Values above 100 leave the action as its plain text. For
                    // example, 75 or "72.5" gives action_rcd in orange.
                    if (avgConfidence < 60) {
                        holder.action.setText(getResources().getString(R.string.action_rt));
                        holder.action.setTextColor(getResources().getColor(R.color.red));
                    }else if (avgConfidence >= 60 && avgConfidence <80){
                        holder.action.setText(getResources().getString(R.string.action_rcd));
                        holder.action.setTextColor(getResources().getColor(R.color.orange));
                    }else if (avgConfidence >= 80 && avgConfidence <100){
                        holder.action.setText(getResources().getString(R.string.action_cd));
                        holder.action.setTextColor(getResources().getColor(R.color.green));
                    }else if (avgConfidence == 100){
                        holder.action.setBackgroundResource(R.drawable.ic_check_green_24dp);
                        // setPadding takes pixels, so the icon's padding does not scale with
                        // screen density.
                        holder.action.setPadding(8,8,8,8);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                Log.d(TAG, "Inside catch of on bind view holder : " + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Reads the fragment's current filtersList, so the count follows whatever list that
            // field holds at the moment.
            return filtersList.size();
        }


        /**
         * Looks up the row's views once per inflated item. The casts require the layout's views to
         * be these custom types, or creating a holder throws ClassCastException.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView levelTextName;
            CircularTextView countOfUnits;
            GreenCircleTextView noOfUsersLayout;
            BlueGreyCircleTextView avgConfidence;
            BlackCircleTextView action;


            public ViewHolder(View v, int viewType) {
                super(v);
                Log.d(RECYCLERTAG, "Inside View Holder constructor");
                levelTextName = (TextView) v.findViewById(R.id.levelTextName);
                countOfUnits = (CircularTextView) v.findViewById(R.id.countOfUnits);
                // Despite its name this field holds the countOfUsers view, which shows the "1-2"
                // or "3-5" group-size label.
                noOfUsersLayout = (GreenCircleTextView) v.findViewById(R.id.countOfUsers);
                avgConfidence = (BlueGreyCircleTextView) v.findViewById(R.id.avgConfidence);
                action = (BlackCircleTextView) v.findViewById(R.id.action);

            }
        }

    }

    /**
     * Replaces the content of fragment_frame, tagging it with the new fragment's simple class
     * name, and adds the transaction to the back stack so Back returns to this screen.
     */
    private void moveToFragment(Fragment nextFragment) {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_frame, nextFragment, nextFragment.getClass().getSimpleName())
                .addToBackStack(null)
                .commit();
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The dialog is created once per fragment instance and reused on later loads. It can't be
     * cancelled, so the user waits until a callback dismisses it.
     */
    private void showProgressDialog() {
        // Show progress dialog
        if(pDialog==null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    /**
     * Does nothing when no dialog has been created or it is already hidden, so repeated calls are
     * harmless.
     */
    private void dismissProgressDialog() {
        if(pDialog!=null && pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        // A request still in flight when the view is torn down would otherwise leave the dialog
        // showing, because the success callback returns early once the fragment has no activity.
        dismissProgressDialog();
        super.onDestroyView();
    }



}
