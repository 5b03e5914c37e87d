/*
 * Fetches a comparison report for the location and program given in its arguments, then shows each
 * returned location as a row with one colored circle per reporting parameter, plus a two-column
 * legend grid. onCreate copies the arguments into fields, and onCreateView binds the views and
 * calls loadData. The response handler builds filtersList and legends, then installs the adapter
 * and a click listener. Tapping a row opens CommonUnitReportFragment with that row's location as
 * the new filter. A progress dialog is shown before the request and dismissed on success, on
 * failure and in onDestroyView.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class CommonBlockReportFragment extends Fragment {

    private static final String TAG = "CPReportsFragment";
    private RecyclerView recyclerView;
    private ProgressDialog pDialog;
    private RecyclerViewAdapter recyclerAdapter;
    /**
     * Shared by the response handler, the adapter and the row click listener; rebuilt on every
     * successful load, so row positions always index the latest list.
     */
    private List<Filters> filtersList;
    private CoordinatorLayout parentLayout;
    private LinearLayout recyclerContainer;
    /**
     * Filled from the fragment arguments; all of them are posted with the request, and
     * locationName also feeds the header text.
     */
    private String filterType, filterValue, formDate, locationName, programId;
    private RelativeLayout noResultsContainer;
    private CardView filterCardView;
    private LinearLayout locationHeader, layoutLegend;
    private TextView tvLocationName;
    private LinearLayout noOfUsersLayout, noOfUnitsLayout, avgConfidenceLayout, actionLayout, helpLayout;
    private TextView tvTotalLocation;
    private CustomGrid customGrid;
    /**
     * Parameter names taken from the first returned location; circle colors are picked by the same
     * parameter position, so rows whose parameters arrive in a different order would not line up
     * with the legend.
     */
    private ArrayList<String> legends;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments these fields stay null, so the header reads "District Name: null".
        if (getArguments() != null) {
            filterType = getArguments().getString("filter_type");
            filterValue = getArguments().getString("filter_value");
            programId = getArguments().getString("program_id");
            locationName = getArguments().getString("location_name");
            formDate = getArguments().getString("form_date");
        }
    }

    /**
     * Needs legends filled and layoutLegend bound, so it is only called after a non-empty
     * response; clearing layoutLegend first stops repeated loads from stacking grids.
     */
    public void generateLegends(){
        layoutLegend.removeAllViews();
        GridView gridView = new GridView(getActivity());
        gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        gridView.setNumColumns(2);
        gridView.setColumnWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        customGrid = new CustomGrid(getActivity(), legends);
        gridView.setAdapter(customGrid);
        layoutLegend.addView(gridView);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().setTitle("Comparable Report");
        View view = inflater.inflate(R.layout.fragment_common_report, container, false);
        recyclerContainer = view.findViewById(R.id.recyclerContainer);
        noResultsContainer = view.findViewById(R.id.noResultsContainer);
        recyclerView = view.findViewById(R.id.recyclerView);
        noOfUsersLayout = view.findViewById(R.id.noOfUsersLayout);
        noOfUnitsLayout = view.findViewById(R.id.noOfUnitsLayout);
        avgConfidenceLayout = view.findViewById(R.id.avgConfidenceLayout);
        actionLayout = view.findViewById(R.id.actionLayout);
        helpLayout = view.findViewById(R.id.helpLayout);
        tvTotalLocation = view.findViewById(R.id.total_location);
        filterCardView = view.findViewById(R.id.filterCardView);
        locationHeader = view.findViewById(R.id.locationHeader);
        tvLocationName = view.findViewById(R.id.locationName);
        layoutLegend = view.findViewById(R.id.layout_legend);
        filterCardView.setVisibility(View.GONE);
        tvLocationName.setText("District Name: " + locationName);
        // Runs on every view creation, so returning to this fragment from the back stack fetches
        // the report again.
        loadData();

        return view;
    }

    public void loadData() {
        // The form date is sent under the key select_date, while the other values keep their
        // argument key names.
        RequestParams params = new RequestParams();
        params.put("filter_type", filterType);
        params.put("filter_value", filterValue);
        params.put("program_id", programId);
        params.put("select_date", formDate);
        params.put("location_name", locationName);

        showProgressDialog();
        AsyncHttpService.post(Constants.SERVER_URL_COMMON_REPORT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The fragment may be detached before the response arrives; returning here avoids
                // touching views or calling getActivity()-based helpers with no host.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONArray arr = response.optJSONArray("data");
                    // A missing or empty "data" array switches to the no-results view; the later
                    // dismissProgressDialog call is then a no-op because the dialog is no longer
                    // showing.
                    if (arr == null || arr.length() == 0) {
                        Log.d(TAG, "Found no results : ");
                        noResultsContainer.setVisibility(View.VISIBLE);
                        recyclerContainer.setVisibility(View.GONE);
                        dismissProgressDialog();
                    } else {
                        // Fresh lists per response, so a reload replaces rather than appends rows
                        // and legend names.
                        filtersList = new ArrayList<>();
                        legends = new ArrayList<>();
                        for (int index = 0; index < arr.length(); index = index + 1) {
                            JSONObject obj = arr.getJSONObject(index);
                            Filters filter = new Filters();
                            // This local shadows the field, so every row carries "block" as its
                            // filter type whatever type this fragment was opened with.
                            String filterType = "block";
                            filter.setFilterType(filterType);
                            filter.setLocationId(obj.getString("location_id"));
                            // Program id and form date come from this fragment's own arguments,
                            // not from the response, so the drill-down keeps the same program and
                            // date.
                            filter.setProgramId(programId);
                            filter.setLocationName(obj.getString("location_name"));
                            filter.setFormDate(formDate);
                            // Each entry becomes a two-key map, e.g.
                            // {"reporting_parameter_name":"Reading","total":"12"} turns into
                            // parameter_name=Reading, value=12; getString throws on a missing key,
                            // which ends the whole load.
                            JSONArray pararArray = obj.getJSONArray("parameters_result");
                            ArrayList<HashMap> finalArray = new ArrayList<>();
                            for(int i = 0; i < pararArray.length(); i = i + 1){
                                JSONObject innerObj = pararArray.getJSONObject(i);
                                String paraName = innerObj.getString("reporting_parameter_name");
                                String paraValue = innerObj.getString("total");
                                // Legend names are taken from the first location only
                                if(index == 0){
                                    legends.add(paraName);
                                }
                                HashMap<String, String> objM = new HashMap<>();
                                objM.put("parameter_name", paraName);
                                objM.put("value", paraValue);
                                finalArray.add(objM);
                            }
                            filter.setArrayListPara(finalArray);
                            filter.setAction("");
                            // The list size always equals index at this point, so this inserts at
                            // the end.
                            filtersList.add(index, filter);
                        }
                        generateLegends();
                        recyclerContainer.setVisibility(View.VISIBLE);
                        noResultsContainer.setVisibility(View.GONE);

                        // The constructor assigns the same list back to the field and loads the
                        // color array, so it must run while the fragment is attached.
                        recyclerAdapter = new RecyclerViewAdapter(filtersList);
                        recyclerView.setAdapter(recyclerAdapter);
                        recyclerAdapter.notifyDataSetChanged();
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.addOnItemTouchListener(
                                new RecyclerItemClickListener(getActivity(),
                                        new RecyclerItemClickListener.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                // position comes from the RecyclerView and indexes
                                                // filtersList, which the adapter also renders.
                                                Filters filter = filtersList.get(position);
                                                Fragment fragment = new CommonUnitReportFragment();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("filter_type", filter.getFilterType());
                                                // The tapped location's id becomes the filter value
                                                // for the next level, while its name is passed on
                                                // for that fragment's header.
                                                bundle.putString("filter_value", filter.getLocationId());
                                                bundle.putString("program_id", filter.getProgramId());
                                                bundle.putString("location_name", filter.getLocationName());
                                                bundle.putString("form_date",filter.getFormDate());
                                                fragment.setArguments(bundle);
                                                moveToFragment(fragment);
                                            }
                                        }));
                    }
                } catch (JSONException e) {
                    // Any missing key aborts the whole list. No adapter is set and the no-results
                    // view is shown.
                    e.printStackTrace();
                    recyclerContainer.setVisibility(View.GONE);
                    noResultsContainer.setVisibility(View.VISIBLE);
                }
                // Reached after both the data branch and the JSONException branch.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // This overload handles a failure whose body parsed as JSON; it only logs and
                // dismisses, so the views keep whatever visibility they had.
                super.onFailure(statusCode, headers, throwable, errorResponse);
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
     * Replaces the content of fragment_frame, tagged with the new fragment's simple class name,
     * and adds the change to the back stack so Back returns here; the activity's pending
     * transition is then set to the slide animations.
     */
    private void moveToFragment(Fragment fragmentName) {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_frame, fragmentName, fragmentName.getClass().getSimpleName())
                .addToBackStack(null)
                .commit();
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private static final String RECYCLERTAG = "RecyclerViewAdapter";
        /**
         * Color strings from R.array.colors, indexed by parameter position; each must be in a form
         * Color.parseColor accepts, such as "#RRGGBB".
         */
        String[] colorsTxt;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView levelTextName;
            LinearLayout circularTextViewParent;

            public ViewHolder(View itemView, int viewType) {
                super(itemView);
                Log.d(RECYCLERTAG, "Inside View Holder constructor");
                levelTextName = itemView.findViewById(R.id.levelTextName);
                circularTextViewParent = itemView.findViewById(R.id.circularTextViewParent);
            }
        }

        RecyclerViewAdapter(List<Filters> filtersList) {
            CommonBlockReportFragment.this.filtersList = filtersList;
            colorsTxt = getActivity().getResources().getStringArray(R.array.colors);
        }

        @NonNull
        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_common, parent, false);
            return new RecyclerViewAdapter.ViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerViewAdapter.ViewHolder holder, final int position) {
            try {
                // Capitalises only the first character, e.g. "NORTH ZONE" becomes "North zone"; an
                // empty name makes substring(0, 1) throw, and the outer catch leaves the row's
                // name and circles untouched.
                String firstChar = filtersList.get(position).getLocationName().substring(0, 1).toUpperCase();
                String remChar = filtersList.get(position).getLocationName().substring(1).toLowerCase();
                String finalComp = firstChar + "" + remChar;
                holder.levelTextName.setText(finalComp);
                try{
                    ArrayList<HashMap> innerArray = filtersList.get(position).getArrayListPara();
                    // Holders are recycled, so circles from a previously bound row must be cleared
                    // before adding this row's.
                    holder.circularTextViewParent.removeAllViews();
                    // One colored circle with the value per reporting parameter
                    for(int i = 0; i < innerArray.size(); i = i + 1){
                        HashMap obj = innerArray.get(i);
                        // Keys match the maps built in loadData; a missing key throws here and the
                        // inner catch keeps the circles already added.
                        String paramName = obj.get("parameter_name").toString();
                        String value = obj.get("value").toString();
                        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
                        // Each circle is a 35 dp square cell with 2 dp margins and padding, so it
                        // takes 39 dp along the row.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(convertDpToPixel(35), convertDpToPixel(35));
                        layoutParams.setMargins(convertDpToPixel(2), convertDpToPixel(2), convertDpToPixel(2), convertDpToPixel(2));
                        relativeLayout.setLayoutParams(layoutParams);
                        relativeLayout.setPadding(convertDpToPixel(2), convertDpToPixel(2), convertDpToPixel(2), convertDpToPixel(2));
                        CircleImageView logoImageView = new CircleImageView(getActivity());
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        logoImageView.setLayoutParams(lp);
                        // If a row has more parameters than the color array has entries, the index
                        // goes out of bounds and the inner catch stops adding circles for that
                        // row; an unparseable color string fails the same way.
                        int colorAsInt = Color.parseColor(colorsTxt[i]);
                        logoImageView.setImageDrawable(new ColorDrawable(colorAsInt));
                        TextView logoTextView = new TextView(getActivity());
                        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // The value text is centered over the circle image, which fills the whole
                        // cell.
                        l.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        logoTextView.setLayoutParams(l);
                        logoTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                        logoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        logoTextView.setGravity(Gravity.CENTER);
                        logoTextView.setText(value);
                        relativeLayout.addView(logoImageView);
                        relativeLayout.addView(logoTextView);
                        holder.circularTextViewParent.addView(relativeLayout);
                    }

                }
                catch (Exception e){
                    e.printStackTrace();
                }

            } catch (Exception e) {
                Log.d(TAG, "Inside catch of on bind view holder : " + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // filtersList is only set in the success path just before the adapter is created, so
            // it is never null while this adapter is attached.
            return filtersList.size();
        }
    }

    private void showProgressDialog() {
        // Created lazily once and reused by later loads; it cannot be cancelled, so it stays until
        // one of the dismiss paths runs.
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    private void dismissProgressDialog() {
        // The null and isShowing checks make repeated calls harmless, since some paths dismiss
        // twice.
        if ((pDialog != null) && pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view goes away so the dialog does not remain on screen after the
        // fragment's view is gone.
        dismissProgressDialog();
        super.onDestroyView();
    }

    /**
     * Scales dp by the screen density and truncates toward zero, e.g. 35 dp at density 2.625 gives
     * 91.875, returned as 91.
     */
    public int convertDpToPixel(int dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return (int) px;
    }
}
