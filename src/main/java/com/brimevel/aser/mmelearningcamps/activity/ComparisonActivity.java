/*
 * Shows, for one chosen parameter, a stacked Yes/No horizontal bar chart for each location one
 * level below the filtered level. onCreate reads the program, parameter, filter and
 * comma-separated visit numbers from the intent, then starts getComparisonData, which POSTs them
 * to the comparison endpoint. Its onPostExecute parses the JSON and, for each location object,
 * creates a name label and a HorizontalBarChart sized by visit count. intializeChart configures
 * the chart, and setData turns counts into percentages and appends a card to llComparison. The
 * progressDialog field is created by the task and dismissed on each outcome, and parse or network
 * errors are written out through createException.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.FileHandling;
import com.brimevel.aser.mmelearningcamps.util.MyAxisValueFormatter;
import com.brimevel.aser.mmelearningcamps.util.MyValueFormatter;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ComparisonActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView tvToolbarTitle;
    /**
     * Filled once in onCreate and read later by the background task, the header builder and
     * createException.
     */
    private String parameterName, filterType, filterValue, programID, parameterID, visitNumber, headerLocation;
    /**
     * The requested visit numbers as separate strings, compared against the JSON visit keys in
     * setData.
     */
    private List visitNos;
    private Context context;
    private TextView tvComparison;
    private TableLayout tblComparison, tblComparisonHeader;
    private ProgressDialog progressDialog;
    private LinearLayout llComparison;

    /**
     * One color per stack segment, in the same order as the Yes/No values of each bar entry.
     */
    private static final int[] MATERIAL_COLORS = {
            rgb("#2ecc71"),
            rgb("#e74c3c")
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comparison);
        context = ComparisonActivity.this;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(android.R.drawable.ic_menu_close_clear_cancel);
        }

        tvComparison = (TextView) findViewById(R.id.tv_comparison);
        llComparison = (LinearLayout) findViewById(R.id.ll_comparison);

        //Get all the details passed from previous page
        Intent intent = getIntent();
        programID = intent.getStringExtra("program_id");
        parameterID = intent.getStringExtra("parameter_id");
        filterType = intent.getStringExtra("filter_type");
        filterValue = intent.getStringExtra("filter_value");
        visitNumber = intent.getStringExtra("visit_number");
        // Splits on commas with any surrounding whitespace, so "1, 2 ,3" becomes ["1","2","3"];
        // the list is fixed-size.
        visitNos = Arrays.asList(visitNumber.split("\\s*,\\s*"));
        parameterName = intent.getStringExtra("parameter_name");

        // Picks the location level one below the filter level for the header text; any other
        // filter type leaves headerLocation unset.
        if (filterType.equalsIgnoreCase("state")) {
            headerLocation = "District";
        } else if (filterType.equalsIgnoreCase("district")) {
            headerLocation = "Block";
        } else if (filterType.equalsIgnoreCase("block")) {
            headerLocation = "Cluster";
        } else if (filterType.equalsIgnoreCase("cluster")) {
            headerLocation = "School";
        }

        tvComparison.setText(parameterName);
        // The request runs off the main thread, and all charts are built in its onPostExecute once
        // the response arrives.
        getComparisonData getComparisonData = new getComparisonData(context);
        getComparisonData.execute();
    }

    public void generateHeader() {
        TableRow tblRowTitle = new TableRow(context);
        // The location column has weight 2 and each of the 2n visit and observation columns weight
        // 1, so the sum is 2n+2; for visits "1,3" that is 6.
        tblRowTitle.setWeightSum(visitNos.size() * 2 + 2);

        TextView tvLocationHeader = new TextView(context);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2);
        tvLocationHeader.setLayoutParams(params);
        tvLocationHeader.setText(headerLocation + " list");
        tvLocationHeader.setTypeface(Typeface.DEFAULT_BOLD);
        tvLocationHeader.setPadding(4, 4, 4, 4);
        tblRowTitle.addView(tvLocationHeader);

        final int visit = visitNos.size();
        for (int i = 0; i < visit; i++) {
            TextView tvClassVisitHeader = new TextView(context);
            TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            tvClassVisitHeader.setLayoutParams(params2);
            tvClassVisitHeader.setPadding(4, 4, 4, 4);
            // Visit columns are labelled "V" plus the visit number, in the order the visits were
            // given.
            tvClassVisitHeader.setText("V" + visitNos.get(i));
            tvClassVisitHeader.setTypeface(Typeface.DEFAULT_BOLD);
            tblRowTitle.addView(tvClassVisitHeader);
        }

        for (int j = 0; j < visit; j++) {
            TextView tvClassObservationHeader = new TextView(context);
            TableRow.LayoutParams params3 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            tvClassObservationHeader.setLayoutParams(params3);
            tvClassObservationHeader.setPadding(4, 4, 4, 4);

            // A final copy of the loop index, so the click listener reads the visit this column
            // was built for.
            final int position = j;
            tvClassObservationHeader.setText("O-V" + visitNos.get(j));
            tvClassObservationHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tooltip is anchored to the tapped header and names the visit whose
                    // observation count the column holds.
                    Context ctx = getApplicationContext();
                    new SimpleTooltip.Builder(ctx)
                            .anchorView(tvClassObservationHeader)
                            .text("Number of observations in V" + visitNos.get(position))
                            .textColor(Color.WHITE)
                            .gravity(Gravity.TOP)
                            .animated(true)
                            .transparentOverlay(false)
                            .build()
                            .show();
                }
            });

            tvClassObservationHeader.setTypeface(Typeface.DEFAULT_BOLD);
            tblRowTitle.addView(tvClassObservationHeader);
        }
        tblComparisonHeader.addView(tblRowTitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // RESULT_OK is set before finish so the calling activity receives a result when
                // the close icon is used.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * To convert dp values to pixels for different android screen densities.
     *
     * @param dp value in dp
     * @return pixels with respect to the screen density
     */
    public int convertDpToPixel(int dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);

        return px;
    }

    /**
     * Turns off zoom, the y-axes, grid lines and the legend so that only the bars and bottom x
     * labels remain. It then hands the location's visit object to setData to fill the bars.
     */
    private void intializeChart(BarChart barChart, TextView tvLocationName, JSONObject data) {
        barChart.getDescription().setEnabled(false);

        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);
        barChart.setScaleEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);

        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);

        barChart.setDrawValueAboveBar(false);
        barChart.setHighlightFullBarEnabled(false);

        YAxis leftAxis = barChart.getAxisLeft();
        // Bars grow along the value axis over 2500 ms when the chart is first drawn.
        barChart.animateY(2500);
        leftAxis.setEnabled(false); // remove the left y-axis

        barChart.getAxisRight().setEnabled(false); //remove the right y-axis

        XAxis xLabels = barChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setEnabled(true);
        xLabels.setDrawAxisLine(true);
        xLabels.setDrawGridLines(false);
        // Granularity 1 keeps one x label per bar index, which the axis formatter in setData
        // relies on.
        xLabels.setGranularity(1f);
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);

        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getAxisLeft().setDrawLabels(false);
        barChart.getAxisRight().setDrawLabels(false);


        Legend l = barChart.getLegend();
        l.setEnabled(false); // remove the legend box

        // Start plotting the bars
        setData(data.length(), 100, barChart, tvLocationName, data);
    }

    /**
     * This method draws charts per entry in the table on the page
     */
    private void setData(int count, float range, BarChart barChart, TextView tvLocationName, JSONObject visitData) {
        // Walks each visit key of one location and adds a bar for every requested visit. When the
        // visit list contains "0", every visit is plotted. Each bar holds the Yes and No shares as
        // percentages of that visit's total. For {"1":{"Yes":3,"No":1}} the bar at x=0 is [75, 25]
        // and its label is "V 1 (4)".
        barChart.setDrawGridBackground(false);

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        final List totalList = new ArrayList();
        final List visitNumberList = new ArrayList();

        boolean isVisitAvailable = false;
        float totalNumberOfVisit = 0;
        // The next bar's x index; bars get 0, 1, 2… in key order, matching the positions in
        // visitNumberList and totalList.
        int temp = 0;
        Iterator<String> temp2 = visitData.keys();
        while (temp2.hasNext()){
            String visitKey = temp2.next();

            float total = 0;
            try {
                if (visitData.length() > 0) {
                    String key = visitKey;
                    // A visit key of "0" is looked up under "999" in the JSON, while the plain key
                    // is stored for the label.
                    if (key.equals("0")) {
                        key = "999";
                    }

                    // A "0" in the requested visits means all visits, so every key passes this
                    // check.
                    if (visitNos.contains(visitKey) || visitNos.contains("0")) {
                        float c = 0, nc;
                        JSONObject temp1 = visitData.getJSONObject(key);
                        if (temp1.has("Yes")) {
                            total += Integer.parseInt(temp1.get("Yes").toString());
                            c = Integer.parseInt(temp1.get("Yes").toString());
                        }
                        nc = 0;
                        if (temp1.has("No")) {
                            total += Integer.parseInt(temp1.get("No").toString());
                            nc = Integer.parseInt(temp1.get("No").toString());
                        }
                        // Adds this visit's Yes+No count to the location's running total, which is
                        // shown next to the location name.
                        totalNumberOfVisit += total;
                        barEntries.add(new BarEntry(temp++, new float[]{(c / total) * 100, (nc / total) * 100}));
                        visitNumberList.add(visitKey);
                        // This is the number shown in brackets on the axis label, read by bar index.
                        // It is recorded only for plotted visits.
                        totalList.add((int) total);
                        isVisitAvailable = true;
                    }
                }
            }catch (JSONException e) {
                isVisitAvailable = true;
                continue;
            }
        }

        // The card holding the label and chart is added to the page only when at least one visit
        // was read or failed to parse; the chart data below is set either way.
        if (isVisitAvailable) {
            try {
                CardView cardView = new CardView(context);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, convertDpToPixel(8));
                cardView.setLayoutParams(params);

                LinearLayout ll = new LinearLayout(context);
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(llParams);
                ll.setOrientation(LinearLayout.VERTICAL);
                // Appends the summed count to the location name, giving for example "12 (Total
                // visits: 9)".
                tvLocationName.setText(tvLocationName.getText().toString() + " " + "(Total visits: " + (int) totalNumberOfVisit + ")");
                tvLocationName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ll.addView(tvLocationName);
                ll.addView(barChart);
                cardView.addView(ll);

                llComparison.addView(cardView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // set the colors for the bars
        BarDataSet set1 = new BarDataSet(barEntries, "");
        set1.setDrawIcons(false);
        set1.setColors(getColors());
        String[] str = new String[]{"Yes", "No"};
        set1.setStackLabels(str);
        set1.setValueTextSize(14);

        // add the datasets
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        // The x value is the bar index, so it reads the visit key and total recorded at that
        // index; the key "999" is shown as "L".
        barChart.getXAxis().setValueFormatter(new MyAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "V " + (visitNumberList.get((int) value).toString().equals("999") ? 'L' : visitNumberList.get((int) value)) + " (" + totalList.get((int) value) + ")";
            }
        });
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextColor(Color.WHITE);
        barChart.setData(data);

        barChart.invalidate();
    }

    /**
     * Selecting color for the bars
     */
    private int[] getColors() {
        // have as many colors as stack-values per entry
        int[] colors = new int[2];
        for (int i = 0; i < 2; i++)
            colors[i] = MATERIAL_COLORS[i];
        return colors;
    }

    /**
     * Drops the '#' and parses the rest as hex, then splits it into bytes; "#102030" gives r=16,
     * g=32, b=48. Color.rgb makes the result fully opaque, so any higher bits are ignored.
     */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        return Color.rgb(r, g, b);
    }

    /**
     * Posts the filter, program, parameter and visit list as form fields and builds one chart card
     * per location from the reply. The dialog shown in onPreExecute is dismissed on success, on a
     * non-success status and on a parse error.
     */
    private class getComparisonData extends AsyncTask<String, String, String> {

        OkHttpClient okHttpClient = new OkHttpClient();
        String SERVER = Constants.SERVER_URL_FILTER_COMPARISON;
        Context context;

        public getComparisonData(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Getting visit data. Please wait...");
            progressDialog.setIndeterminate(true);
            // Taps outside the dialog don't close it while data loads.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays empty when the HTTP call fails or returns a non-success code. An empty string
            // then makes onPostExecute throw JSONException, so the error is logged and the dialog
            // dismissed.
            String responseBodyFinal = "";
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("filter_type", filterType);
            formBuilder.add("filter_value", filterValue);
            formBuilder.add("program_id", programID);
            formBuilder.add("vparameter_id", parameterID);
            formBuilder.add("visit_no", visitNumber);

            RequestBody formBody = formBuilder.build();
            final Request request = new Request.Builder()
                    .url(SERVER)
                    .post(formBody)
                    .build();

            Response response = null;
            try {
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    final String responseBody = response.body().string();
                    Log.d("responseBody3", responseBody);
                    responseBodyFinal = responseBody;
                } else {
                    response.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // If execute threw before a response existed, String.valueOf records the text
                // "null".
                createException(String.valueOf(response), e.getMessage());
                progressDialog.dismiss();
            }
            return responseBodyFinal;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                JSONObject dbObj = new JSONObject(s);
                if (dbObj.getString("status").equals("success")) {

                    JSONObject comparisonData = dbObj.getJSONObject("comparision_data");
                    JSONObject visitData = comparisonData.getJSONObject("visit_data");

                    Iterator<String> keys = visitData.keys();
                    while (keys.hasNext()) {
                        // Base chart height in pixels for a location with one visit; it is
                        // recomputed for every location.
                        int value = (int) getResources().getDimension(R.dimen.bar_chart);
                        getResources().getDimension(R.dimen.bar_chart);
                        int gutter = (int) getResources().getDimension(R.dimen.gutter_balance);

                        String key = keys.next();

                        // Only object values under visit_data become charts; other entries are
                        // skipped.
                        if (visitData.get(key) instanceof JSONObject) {

                            JSONObject temp = visitData.getJSONObject(key);
                            JSONObject temp1 = temp.getJSONObject("visits");

                            if (temp1.length() > 1) {
                                // For n visits the height is n times the base minus gutter times
                                // (2n−2). With base 100, gutter 10 and n=3, that is 300 − 40 =
                                // 260.
                                value = (value * temp1.length()) - (gutter * (temp1.length() + (temp1.length() - 2)));
                            }

                            TextView tvLocationName = new TextView(context);
                            LinearLayout.LayoutParams params =
                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8), 0);
                            tvLocationName.setLayoutParams(params);

                            // The label starts as the location_id value, and setData appends the
                            // visit total to it.
                            tvLocationName.setText(temp.getString("location_id"));
                            tvLocationName.setTypeface(null, Typeface.BOLD);

                            LinearLayout.LayoutParams chartParam =
                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, value);
                            HorizontalBarChart barChart = new HorizontalBarChart(context);
                            barChart.setLayoutParams(chartParam);

                            intializeChart(barChart, tvLocationName, temp1);
                        }
                    }
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                createException(s, e.getMessage());
                progressDialog.dismiss();
            }
        }
    }

    /**
     * to create the exception file on phone and write all the logs in that file
     *
     * @param responseData Response Data to be saved
     */
    public void createException(String responseData, String message) {
        String requestData = "filter_type = " + filterType +
                ", filter_value = " + filterValue +
                ", " +
                programID +
                ", vparameter_id = " + parameterID +
                ", visit_no = " + visitNumber;

        FileHandling.saveExceptions("\nComparison Request Data => " + requestData +
                "\n Comparison Response Data => " + responseData +
                "\n Comparison Crashlytics => " + message, context);
    }
}
