/*
 * Shows a comparison report of units. onCreate reads the filter type and value, program id,
 * location name and date from the arguments. onCreateView binds the views and calls loadData,
 * which posts these values to the common report endpoint. The response's "data" array becomes one
 * Filters per location plus a list of legend names. generateLegends then fills a two-column legend
 * grid, and the inner adapter draws one row per location with a colored circle per parameter
 * value. One progress dialog is shown before the request and dismissed on success, on failure or
 * when the view is destroyed.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.ProgressDialog;
import android.content.res.Resources;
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.Filters;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.CustomGrid;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUnitReportFragment extends Fragment {
    private final static String TAG = "CPReportsFragment";
    private CoordinatorLayout parentLayout;
    private String filterType;
    private String filterValue;
    private String locationName;
    private LinearLayout recyclerContainer;
    private RelativeLayout noResultsContainer;
    private RecyclerView recyclerView;
    private RecyclerViewAdapter recyclerAdapter;
    /**
     * Created on first use and reused for every later load; see showProgressDialog.
     */
    private ProgressDialog pDialog;
    private String programId;
    private String formDate;
    /**
     * Rebuilt on every successful load and also assigned by the adapter constructor, so the
     * fragment and the adapter read the same list.
     */
    private List<Filters> filtersList;
    private LinearLayout actionLayout, helpLayout;
    private TextView tvTotalLocation;
    private CardView filterCardView;
    private LinearLayout noOfUsersLayout, noOfUnitsLayout, avgConfidenceLayout, locationHeader;
    private TextView tvLocationName;
    /**
     * Parameter names from the first location in the response, in response order; generateLegends
     * reads it, so it must be filled before that call.
     */
    private ArrayList<String> legends;
    private LinearLayout layoutLegend;
    private CustomGrid customGrid;




    public CommonUnitReportFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments supplied, all five fields stay null.
        if (getArguments() != null) {
            filterType = this.getArguments().getString("filter_type");
            filterValue = this.getArguments().getString("filter_value");
            programId = this.getArguments().getString("program_id");
            locationName = this.getArguments().getString("location_name");
            formDate = this.getArguments().getString("form_date");

        }
    }

    /**
     * Replaces any legend grid already in layoutLegend with a new GridView backed by a CustomGrid
     * over legends. Calling removeAllViews first keeps a reload from stacking a second grid under
     * the first.
     */
    public void generateLegends(){

        layoutLegend.removeAllViews();

        GridView gv = new GridView(getActivity());
        gv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // Two columns stretched to split the row width evenly, so the names fill rows of two; five
        // names give three rows.
        gv.setNumColumns(2);
        gv.setColumnWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

        customGrid = new CustomGrid(getActivity(), legends);
        gv.setAdapter(customGrid);

        layoutLegend.addView(gv);




    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        getActivity().setTitle("Comparable Report");
        View rootView = inflater.inflate(R.layout.fragment_common_report, container, false);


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

        layoutLegend = (LinearLayout) rootView.findViewById(R.id.layout_legend);

        // The filter card is hidden on this screen; only the location header and the list are
        // shown.
        filterCardView.setVisibility(View.GONE);

        // If no location name was passed in the arguments, string concatenation makes this read
        // "Block Name: null".
        tvLocationName.setText("Block Name: " + locationName);


        // Views must be bound before this call because the response handler writes to
        // recyclerContainer, noResultsContainer, recyclerView and layoutLegend.
        loadData();


        return rootView;
    }

    /**
     * Sends the five argument values as POST parameters; the date goes out under the key
     * "select_date". The handler rebuilds filtersList and legends from scratch, so calling this
     * again replaces the earlier result rather than adding to it.
     */
    public void loadData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("filter_type", filterType);
        requestParams.put("filter_value", filterValue);
        requestParams.put("program_id", programId);
        requestParams.put("select_date", formDate);
        requestParams.put("location_name", locationName);
        // Shown before the request starts; each handler path below dismisses it.
        showProgressDialog();
        AsyncHttpService.post(Constants.SERVER_URL_COMMON_REPORT, requestParams, new JsonHttpResponseHandler() {

            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The response can arrive after the fragment is detached, and returning here keeps
                // the handler off views that have no host; onDestroyView closes the dialog in that
                // case.
                if (getActivity() == null) {
                    return;
                }

                try {
                    JSONArray jsonArray = response.optJSONArray("data");

                    // A missing or empty "data" array shows the no-results panel and hides the
                    // list.
                    if (jsonArray == null || jsonArray.length() == 0) {
                        Log.d(TAG, "Found no results : ");
                        // no results
                        noResultsContainer.setVisibility(View.VISIBLE);
                        recyclerContainer.setVisibility(View.GONE);
                        dismissProgressDialog();
                    } else {
                        // New lists for each response, so old rows or legend names never carry
                        // over.
                        filtersList = new ArrayList<>() ;
                        legends = new ArrayList<>();

                        // actual processing
                        for ( int i = 0; i < jsonArray.length(); i++ ) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            Filters filters = new Filters();
                            // Every row is tagged "unit", whatever filter type was requested.
                            filters.setFilterType("unit");
                            filters.setLocationId(object.getString("location_id"));
                            filters.setProgramId(programId);
                            filters.setLocationName(object.getString("location_name"));
                            filters.setProgramId(formDate);
                            // Processing the parameters

                            JSONArray paramArray = object.getJSONArray("parameters_result");
                            // One map per parameter, with keys "parameter_name" and "value" in
                            // response order; the adapter reads these two keys back by name.
                            ArrayList<HashMap> hashMaps = new ArrayList<>();


                            // An object missing location_id, location_name, parameters_result or a
                            // parameter field throws JSONException, which abandons the whole outer
                            // loop.
                            for ( int j = 0; j < paramArray.length(); j++ ) {

                                JSONObject paramObject = paramArray.getJSONObject(j);
                                String paramName = paramObject.getString("reporting_parameter_name");
                                // The total is read as a string and shown as text, with no numeric
                                // parsing; "12" is drawn as "12".
                                String paramValue = paramObject.getString("total");
                                // legend entries are taken from the first location only
                                if (i==0) {
                                    legends.add(paramName);
                                }


                                HashMap<String, String> parameters = new HashMap<>();
                                parameters.put("parameter_name", paramName);
                                parameters.put("value", paramValue);
                                hashMaps.add(parameters);

                            }
                            filters.setArrayListPara(hashMaps);
                            filters.setAction("");
                            // Index i always equals the list's current size here, so this appends
                            // in response order.
                            filtersList.add(i, filters);

                        }

                        // Built only after the loop, so the grid sees the complete list of
                        // first-location names.
                        generateLegends();

                        recyclerContainer.setVisibility(View.VISIBLE);
                        noResultsContainer.setVisibility(View.GONE);
                        // The adapter constructor assigns this same list back to filtersList.
                        recyclerAdapter = new RecyclerViewAdapter(filtersList);
                        recyclerView.setAdapter(recyclerAdapter);
                        recyclerAdapter.notifyDataSetChanged();
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    }

                } catch ( JSONException je ) {
                    // On a parse error no panel is switched: the list and the no-results view keep
                    // their previous state.
                    je.printStackTrace();
                }

                // Reached after both branches and after a parse error, so the dialog closes on
                // every response that passed the activity check.
                dismissProgressDialog();
            }

            // Both failure overloads only log and close the dialog; the list and the no-results
            // panel are left as they were.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject error) {
                super.onFailure(statusCode, headers, throwable, error);
                Log.d(TAG, "Failed to reach server." + error);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                Log.d(TAG, "Failed to reach server, response : " + res);
                dismissProgressDialog();
            }
        });
    }

    private void moveToFragment(Fragment destFragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fmg = fragmentManager.beginTransaction();
        fmg.replace(R.id.fragment_frame, destFragment, destFragment.getClass().getSimpleName()).addToBackStack(null).commit();
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    /**
     * Builds the dialog on first use and reuses it afterwards. It is not cancelable, so it stays
     * up until a response handler or onDestroyView dismisses it.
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

    private void dismissProgressDialog() {
        // Checks for a dialog that was never created or is already hidden, so a second call for
        // the same request does nothing.
        if (pDialog != null && pDialog.isShowing()) pDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        // Closes the dialog if the view goes away while a request is pending, since the handler
        // then returns early without dismissing it.
        dismissProgressDialog();
        super.onDestroyView();
    }

    /**
     * Scales dp by the display density and truncates toward zero: 35 dp at density 2.0 gives 70
     * px, and 2 dp at 1.5 gives 3 px.
     */
    public int convertDpToPixel(int dp) {
        Resources r = getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }


    /**
     * Renders each Filters as a row: the location name with its first letter capitalised, then one
     * 35 dp colored circle per parameter with the value centred inside.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private final static String RECYCLERTAG = "RecyclerViewAdapter";
        /**
         * Color strings from R.array.colors. The circle for the i-th parameter of any row uses
         * entry i, so the array needs at least as many entries as the longest parameter list.
         */
        String[] colorsTxt;




        RecyclerViewAdapter(List<Filters> filters) {

            // Assigns the fragment's filtersList field, which getItemCount and onBindViewHolder
            // read.
            filtersList = filters;
            colorsTxt = getActivity().getResources().getStringArray(R.array.colors);

        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType ) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_common, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView, viewType);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            try {

                String levelName = filtersList.get(position).getLocationName();
                // Upper-cases the first character and lower-cases the rest, so "NORTH BLOCK"
                // becomes "North block". An empty name throws here, and the outer catch leaves the
                // row unbound.
                final String locationName = levelName.substring(0, 1).toUpperCase() + filtersList.get(position).getLocationName().substring(1).toLowerCase();
                holder.levelTextName.setText(locationName);

                try {
                    ArrayList<HashMap> hashMaps = filtersList.get(position).getArrayListPara();
                    // Rows are recycled, so the circles from a previously bound location are
                    // cleared before this one's are added.
                    holder.circularTextViewParent.removeAllViews();
                    for ( int i = 0; i < hashMaps.size(); i ++) {
                        HashMap<String, String> hashMap = hashMaps.get(i);
                        String paramName = hashMap.get("parameter_name").toString();
                        String paramValue = hashMap.get("value").toString();

                        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
                        // Each circle cell is 35 dp square, with a 2 dp margin and 2 dp padding on
                        // every side.
                        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(convertDpToPixel(35), convertDpToPixel(35));
                        relativeLayoutParams.setMargins(convertDpToPixel(2), convertDpToPixel(2), convertDpToPixel(2), convertDpToPixel(2));

                        relativeLayout.setLayoutParams(relativeLayoutParams);
                        relativeLayout.setPadding(convertDpToPixel(2), convertDpToPixel(2), convertDpToPixel(2), convertDpToPixel(2));


                        CircleImageView circleImageView = new CircleImageView(getActivity());
                        RelativeLayout.LayoutParams circleImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        circleImageView.setLayoutParams(circleImageParams);
                        // An index past the color array or a malformed color string throws here.
                        // The inner catch then stops adding circles for this row and keeps those
                        // already added.
                        int color = Color.parseColor(colorsTxt[i]);
                        ColorDrawable colorDrawable = new ColorDrawable(color);
                        circleImageView.setImageDrawable(colorDrawable);


                        TextView textView = new TextView(getActivity());
                        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Centres the value text over the circle within the same RelativeLayout.
                        textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        textView.setLayoutParams(textViewParams);
                        textView.setTextColor(getResources().getColor(R.color.colorWhite));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(paramValue);



                        // The circle is added before the text so the text is drawn on top of it.
                        relativeLayout.addView(circleImageView);
                        relativeLayout.addView(textView);


                        holder.circularTextViewParent.addView(relativeLayout);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }






            } catch ( Exception e ) {
                Log.d(TAG, "Inside catch of on bind view holder : " + e.getMessage());
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            // The adapter is created only after the shared list is built, so the list is non-null
            // here.
            return filtersList.size();
        }

        /**
         * Holds the location name text and the container that receives the circles.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView levelTextName;
            LinearLayout circularTextViewParent;


            public ViewHolder (View itemView, final int viewType) {
                super(itemView);
                Log.d(RECYCLERTAG, "Inside View Holder constructor");
                levelTextName = (TextView) itemView.findViewById(R.id.levelTextName);
                circularTextViewParent = (LinearLayout) itemView.findViewById(R.id.circularTextViewParent);

            }


        }
    }
}
