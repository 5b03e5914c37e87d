/*
 * Fetches a district comparison report from the server and shows each district as a row of colored
 * circles, one per reporting parameter, above a two-column legend of parameter names. onCreate
 * reads the arguments, and onCreateView binds the views and calls loadData, which posts those
 * arguments and turns the JSON reply into Filters objects in the shared filtersList field. The
 * legend and the adapter are both built from that list. Circle colors are picked by parameter
 * position, so the legend order and the row order line up. Tapping a row replaces this fragment
 * with a block-level report for that district.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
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

public class CommonDistReportFragment extends Fragment {

    private static final String TAG = "VReportsFragment";
    private LinearLayout recyclerContainer;
    private RelativeLayout noResultsContainer;
    private LinearLayout noOfUsersLayout;
    private LinearLayout noOfUnitsLayout;
    private LinearLayout avgConfidenceLayout;
    private LinearLayout actionLayout;
    private LinearLayout helpLayout;
    /**
     * Shared by the response callback, the adapter (whose constructor reassigns it) and the row
     * click listener, so all three must see the same list instance.
     */
    private List<Filters> filtersList;
    private RecyclerView recyclerView;
    private RecyclerViewAdapter recyclerAdapter;
    private CoordinatorLayout parentLayout;
    private TextView tvTotalLocation;
    private CardView filterCardView;
    private ProgressDialog pDialog;
    private LinearLayout locationHeader;
    private TextView tvLocationName;
    /**
     * These five values come from the fragment arguments and are sent unchanged as request
     * parameters. They stay null when no arguments were supplied.
     */
    private String filterType;
    private String filterValue;
    private String programId;
    private String locationName;
    private String formDate;
    private LinearLayout layoutLegend;
    /**
     * Parameter names taken from the first data entry only. Its order defines which color index
     * each legend cell stands for.
     */
    private ArrayList<String> legends;
    private CustomGrid customGrid;

    public CommonDistReportFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filterType = getArguments().getString("filter_type");
            filterValue = getArguments().getString("filter_value");
            programId = getArguments().getString("program_id");
            locationName = getArguments().getString("location_name");
            formDate = getArguments().getString("form_date");
        }


    }

    /**
     * Rebuilds the legend from scratch, so repeated calls do not stack grids. It must run after
     * legends is filled and after onCreateView has bound layoutLegend.
     */
    public void generateLegends() {

        layoutLegend.removeAllViews();
        GridView grid = new GridView(getActivity());
        grid.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, GridView.LayoutParams.WRAP_CONTENT));
        grid.setNumColumns(2);
        grid.setColumnWidth(GridView.LayoutParams.MATCH_PARENT);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // The adapter holds the legends list built by the latest response.
        customGrid = new CustomGrid(getActivity(), legends);
        grid.setAdapter(customGrid);
        layoutLegend.addView(grid);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().setTitle("Comparable Report");

        View view = inflater.inflate(R.layout.fragment_common_report, container, false);
        recyclerContainer = (LinearLayout) view.findViewById(R.id.recyclerContainer);
        noResultsContainer = (RelativeLayout) view.findViewById(R.id.noResultsContainer);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        noOfUsersLayout = (LinearLayout) view.findViewById(R.id.noOfUsersLayout);
        noOfUnitsLayout = (LinearLayout) view.findViewById(R.id.noOfUnitsLayout);
        avgConfidenceLayout = (LinearLayout) view.findViewById(R.id.avgConfidenceLayout);
        actionLayout = (LinearLayout) view.findViewById(R.id.actionLayout);
        helpLayout = (LinearLayout) view.findViewById(R.id.helpLayout);
        tvTotalLocation = (TextView) view.findViewById(R.id.total_location);
        filterCardView = (CardView) view.findViewById(R.id.filterCardView);
        locationHeader = (LinearLayout) view.findViewById(R.id.locationHeader);
        tvLocationName = (TextView) view.findViewById(R.id.locationName);
        layoutLegend = (LinearLayout) view.findViewById(R.id.layout_legend);
        // The filter card is always hidden on this screen.
        filterCardView.setVisibility(View.GONE);
        // String concatenation turns a missing location name into the text "null".
        tvLocationName.setText("State Name: " + locationName);

        // onCreateView runs again when this fragment returns from the back stack, so the report is
        // fetched again with the same arguments each time.
        loadData();
        return view;

    }

    public void loadData() {
        RequestParams params = new RequestParams();
        params.put("filter_type", filterType);
        params.put("filter_value", filterValue);
        params.put("program_id", programId);
        // The date is sent under the key select_date, while the fragment arguments store it as
        // form_date.
        params.put("select_date", formDate);
        params.put("location_name", locationName);
        // The dialog is shown before the request and is dismissed by every callback path that
        // touches the views.
        showProgressDialog();
        AsyncHttpService.post(Constants.SERVER_URL_COMMON_REPORT, params, new JsonHttpResponseHandler() {

            /* Determine whether the server call was a success */
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The response can arrive after the fragment has detached. In that case the method
                // returns before any view or resource access.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONArray jsonArray = response.optJSONArray("data");
                    // A missing data key and an empty array are handled the same way: the
                    // no-results panel replaces the list.
                    if (jsonArray == null || jsonArray.length() == 0) {
                        Log.d(TAG, "Found no results : ");
                        noResultsContainer.setVisibility(View.VISIBLE);
                        recyclerContainer.setVisibility(View.GONE);
                        // The unconditional dismiss at the end of the method runs again
                        // afterwards. It is harmless because dismissProgressDialog checks
                        // isShowing first.
                        dismissProgressDialog();
                    } else {
                        // Fresh lists on each response, so stale rows or legend entries from an
                        // earlier load never remain.
                        filtersList = new ArrayList<>();
                        legends = new ArrayList<>();


                        /**** Take the elements of the json array one by one ****/
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject surveyEntry = jsonArray.getJSONObject(i);
                            Filters obj = new Filters();

                            // Every row is tagged "district". This value becomes filter_type for
                            // the next report level.
                            obj.setFilterType("district");
                            obj.setLocationId(surveyEntry.getString("location_id"));
                            obj.setProgramId(programId);
                            obj.setLocationName(surveyEntry.getString("location_name"));
                            obj.setFormDate(formDate);

                            JSONArray jsonParameter = surveyEntry.getJSONArray("parameters_result");
                            ArrayList<HashMap> arrayListPara = new ArrayList<HashMap>();
                            for (int j = 0; j < jsonParameter.length(); j++) {
                                JSONObject srEntry = jsonParameter.getJSONObject(j);
                                String parameterName = srEntry.getString("reporting_parameter_name");
                                String marks = srEntry.getString("total");
                                // Legends come from the first entry only. Each row colors its j-th
                                // parameter with colorsTxt[j], so every entry must list parameters
                                // in the same order. For example, if entry 0 gives [Reading,
                                // Math], legend cell 0 is Reading, and circle 0 in every row gets
                                // the first color.
                                if (i == 0)
                                    legends.add(parameterName);


                                // Now store the entry into a HashMap
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("parameter_name", parameterName);
                                map.put("value", marks);
                                arrayListPara.add(map);
                            }
                            obj.setArrayListPara(arrayListPara);
                            obj.setAction("");


                            // Because i always equals the current size here, inserting at index i
                            // is the same as appending.
                            filtersList.add(i, obj);
                        }
                        generateLegends();
                        recyclerContainer.setVisibility(View.VISIBLE);
                        noResultsContainer.setVisibility(View.GONE);
                        // The constructor also assigns filtersList. It assigns the same list just
                        // built, so the click listener and the adapter index identical data.
                        recyclerAdapter = new RecyclerViewAdapter(filtersList);
                        recyclerView.setAdapter(recyclerAdapter);
                        recyclerAdapter.notifyDataSetChanged();
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


                        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The adapter position indexes filtersList directly, which holds
                                // because the adapter shows that list in order.
                                Filters obj = filtersList.get(position);
                                Fragment fragment = new CommonBlockReportFragment();

                                Bundle bundle = new Bundle();
                                bundle.putString("filter_type", obj.getFilterType());
                                // The district's location_id becomes filter_value, so the next
                                // fragment requests data one level below this district.
                                bundle.putString("filter_value", obj.getLocationId());
                                bundle.putString("program_id", obj.getProgramId());
                                bundle.putString("location_name", obj.getLocationName());
                                bundle.putString("form_date", obj.getFormDate());
                                fragment.setArguments(bundle);
                                moveToFragment(fragment);
                            }
                        }));

                    }
                } catch (JSONException e) {
                    // A missing key or wrong type in any entry abandons the whole response.
                    // The no-results view is shown and no adapter is set, and the dialog is still
                    // dismissed below.
                    e.printStackTrace();
                    noResultsContainer.setVisibility(View.VISIBLE);
                    recyclerContainer.setVisibility(View.GONE);
                }
                dismissProgressDialog();
            }

            /* Determine whether the server call failed and report the failure */
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // On failure only the dialog is dismissed. The list and no-results panels keep
                // whatever visibility the layout gave them.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
            }

            /* Determine whether the server call failed and report the failure */
            @Override
            public void onFailure(int statusCode, Header[] headers, String string, Throwable throwable) {
                super.onFailure(statusCode, headers, string, throwable);
                Log.d(TAG, "Failed to reach server, response : " + string);
                dismissProgressDialog();
            }

        });

    }


    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private static final String RECYCLERTAG = "RecyclerViewAdapter";
        /**
         * Color strings loaded once per adapter from R.array.colors and indexed by parameter
         * position. If a row has more parameters than colors, the extra index throws inside the
         * inner catch. For example, 5 colors and 6 parameters leave the first five circles drawn
         * and drop the sixth.
         */
        String[] colorsTxt;

        RecyclerViewAdapter(List<Filters> filtersLists) {
            filtersList = filtersLists;

            // getActivity must be non-null here. The adapter is only created in the success
            // callback, after the activity check.
            colorsTxt = getActivity().getResources().getStringArray(R.array.colors);

        }

        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout, and viewType is passed to the holder without being
            // used to choose one.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_common, parent, false);
            RecyclerViewAdapter.ViewHolder vh = new ViewHolder(v, viewType);
            return vh;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView levelTextName;
            LinearLayout circularTextViewParent;

            public ViewHolder(View view, int viewType) {
                super(view);

                Log.d(RECYCLERTAG, "Inside View Holder constructor");
                levelTextName = (TextView) view.findViewById(R.id.levelTextName);
                circularTextViewParent = (LinearLayout) view.findViewById(R.id.circularTextViewParent);

            }
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {


            try {


                // Title-cases the name, so "PUNE" becomes "Pune". An empty name makes substring(0,
                // 1) throw, and the outer catch then skips the whole row binding.
                String levelValue = filtersList.get(position).getLocationName().substring(0, 1).toUpperCase() + filtersList.get(position).getLocationName().substring(1).toLowerCase();
                holder.levelTextName.setText(levelValue);

                try {


                    // The circles are rebuilt on every bind. The clearing below prevents a
                    // recycled holder from keeping another district's circles.
                    ArrayList<HashMap> arrayListPara = filtersList.get(position).getArrayListPara();
                    // Removing Views if the new data arrives
                    holder.circularTextViewParent.removeAllViews();

                    for (int j = 0; j < arrayListPara.size(); j++) {
                        HashMap<String, Object> map = (HashMap<String, Object>) arrayListPara.get(j);
                        String parameterName = map.get("parameter_name").toString();
                        String value = map.get("value").toString();
                        //Now add the text view with value present in here
                        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
                        // Each circle is a fixed 35dp square with 2dp margins and 2dp padding. The
                        // circle image fills it, and the value is centered on top.
                        RelativeLayout.LayoutParams relativeLayoutParam = new RelativeLayout.LayoutParams(
                                convertDpToPixel(35), convertDpToPixel(35));
                        relativeLayoutParam.setMargins(convertDpToPixel(2), convertDpToPixel(2), convertDpToPixel(2), convertDpToPixel(2));
                        relativeLayout.setLayoutParams(relativeLayoutParam);
                        relativeLayout.setPadding(convertDpToPixel(2), convertDpToPixel(2), convertDpToPixel(2), convertDpToPixel(2));

                        CircleImageView circleImageView = new CircleImageView(getActivity());
                        RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        circleImageView.setLayoutParams(imageParam);
                        // Color.parseColor throws IllegalArgumentException for a malformed entry
                        // in the colors array. That is caught below and stops the remaining
                        // circles of the row.
                        int colorInt = Color.parseColor(colorsTxt[j]);
                        circleImageView.setImageDrawable(new ColorDrawable(colorInt));

                        TextView textView = new TextView(getActivity());
                        RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        textParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        textView.setLayoutParams(textParam);
                        // White 12sp text is drawn over the colored circle, so the total stays
                        // readable on each palette color.
                        textView.setTextColor(getResources().getColor(R.color.colorWhite));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(value);
                        relativeLayout.addView(circleImageView);
                        relativeLayout.addView(textView);
                        holder.circularTextViewParent.addView(relativeLayout);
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
            // Reads the shared field rather than a private copy, so the count follows whatever
            // list filtersList currently points to.
            return filtersList.size();
        }
    }

    private void moveToFragment(Fragment newFragment) {
        // Create new fragment and transaction
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack
        transaction.replace(R.id.fragment_frame, newFragment, newFragment.getClass().getSimpleName());
        // A null back-stack name means pressing back simply pops to this report.
        transaction.addToBackStack(null);
        // Commit the transaction
        transaction.commit();
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    private void showProgressDialog() {
        // The dialog is created lazily once and reused by later loads of the same fragment
        // instance.
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            // It cannot be cancelled, so it stays up until a callback or onDestroyView dismisses
            // it.
            pDialog.setCancelable(false);
        }
        pDialog.show();

    }

    private void dismissProgressDialog() {
        // The guard makes repeated or early calls no-ops, for example the double dismiss on the
        // empty-result path.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }

    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view is torn down, so it is not left showing over
        // another screen after navigation.
        dismissProgressDialog();
        super.onDestroyView();
    }

    public int convertDpToPixel(int dp) {
        // Scales by screen density and truncates toward zero. At density 2.0, 35dp gives 70px. At
        // density 1.5, 35dp gives 52.5, which becomes 52px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}
