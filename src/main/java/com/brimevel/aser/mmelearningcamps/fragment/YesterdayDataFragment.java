/*
 * Fetches a one-day summary from the server and shows it: a units count and a children count for
 * yesterday's date, with optional filters. onCreateView binds the views and makes an unfiltered
 * request. The options menu opens FilterActivity with request code 2001. onActivityResult turns
 * the returned bracketed list strings into comma-separated values and repeats the request with
 * them. Every request shows one lazily created progress dialog, which the response callbacks
 * dismiss. The menu can also delete the saved filters from the local database and then restart the
 * host activity, and the proceed button opens ReportsActivity.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.FilterActivity;
import com.brimevel.aser.mmelearningcamps.activity.ReportsActivity;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YesterdayDataFragment extends Fragment {

    private static final String TAG = "YesterdayActivity";
    /**
     * Created on first use and reused for every later request.
     */
    private ProgressDialog pDialog;
    private TextView updatedSchoolsTextView;
    private TextView attendanceTextView;
    private TextView dateTextView;
    private RelativeLayout reportLayout;
    private RelativeLayout noResultsContainer;
    private Button buttonProceed;
    /**
     * Created in onCreateView and used only by the delete-filters action.
     */
    private DatabaseHandler db;
    private LinearLayout infoContainer;
    public YesterdayDataFragment() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.activity_yesterday_data, container, false);
        // This must be set before the host builds its menu, otherwise onCreateOptionsMenu below is
        // never called.
        setHasOptionsMenu(true);
        getActivity().setTitle("Yesterday's Data");
        db = new DatabaseHandler(getActivity());
        dateTextView = (TextView)rootView.findViewById(R.id.dateTextView);
        updatedSchoolsTextView = (TextView)rootView.findViewById(R.id.updatedSchoolsTextView);
        attendanceTextView = (TextView)rootView.findViewById(R.id.attendanceTextView);
        reportLayout = (RelativeLayout)rootView.findViewById(R.id.reportLayout);
        buttonProceed = (Button)rootView.findViewById(R.id.buttonProceed);
        infoContainer = (LinearLayout)rootView.findViewById(R.id.infoContainer);
        noResultsContainer = (RelativeLayout) rootView.findViewById(R.id.noResultsContainer);
        // Empty strings for every filter request yesterday's totals with no filtering. Filtered
        // values come later through onActivityResult.
        showYesterdaysData("","","","","");
        return rootView;
    }

    /**
     * Posts the filters to GET_YESTERDAY_DATA and fills the three text views from the first
     * element of the returned array. Callers pass comma-joined lists or empty strings. The
     * district and to_dt parameters are always sent empty.
     */
    private void showYesterdaysData(String State,String Block,String ProgramBucket,String ProgramName,String Donor){
        Log.d(TAG, "Inside showYesterdaysData");
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("state", State);
        params.put("district", "");
        params.put("block",Block);
        params.put("ProgramBucket", ProgramBucket);
        params.put("ProgramName", ProgramName);
        params.put("donor", Donor);
        // Data is requested from yesterday's date
        params.put("from_dt", Constants.getYesterdayDateString());
        params.put("to_dt", "");
        Log.d(TAG, "Sending parameters to get yesterday's data : " + params.toString());
        AsyncHttpService.post(Constants.GET_YESTERDAY_DATA, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                //After data is successfully fetched from server
                Log.d(TAG, "Success response: " + response);
                try {
                    // Only the first array element is read. An empty array makes get(0) throw
                    // JSONException, which the catch below handles by closing the dialog and
                    // showing reportLayout.
                    JSONObject jsonObject = (JSONObject) response.get(0);
                    Log.d(TAG, "Response : " + jsonObject.getString("unit"));
                    if (jsonObject.has("unit")) {
                        Log.d(TAG, "Inside success" + jsonObject.getString("unit") + "\n" + jsonObject.getString("children"));
                        updatedSchoolsTextView.setText(jsonObject.getString("unit"));
                        // An empty children value is shown as "Not Available" instead of a blank.
                        if (jsonObject.getString("children").equalsIgnoreCase("")) {
                            attendanceTextView.setText("Not Available");
                        } else {
                            attendanceTextView.setText(jsonObject.getString("children"));
                        }
                        // The date shown is computed on the device when the response arrives, not
                        // read from the response.
                        dateTextView.setText(Constants.getYesterdayDateString());
                        dismissProgressDialog();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d(TAG, "JSONException.");
                    dismissProgressDialog();
                    reportLayout.setVisibility(View.VISIBLE);

                }
            }

            // Both failure overloads dismiss the dialog and show the same snackbar. Only this one
            // also makes reportLayout visible.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                //If unsuccessful response, or in case of wrong input parameters
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
                reportLayout.setVisibility(View.VISIBLE);
                final Snackbar snackBar = Snackbar.make(reportLayout, "Something went wrong....", Snackbar.LENGTH_LONG);
                snackBar.setActionTextColor(Color.CYAN);
                snackBar.setActionTextColor(Color.CYAN).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d(TAG, "Failed to reach server, response : " + responseString);
                final Snackbar snackBar = Snackbar.make(reportLayout, "Something went wrong....", Snackbar.LENGTH_LONG);
                snackBar.setActionTextColor(Color.CYAN);
                snackBar.setActionTextColor(Color.CYAN).show();
                dismissProgressDialog();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is reset on every resume and opens ReportsActivity with no extras.
        buttonProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"Inside proceed button click");
                Log.d(TAG,"Inside click on reports section");
                Intent intent = new Intent(getActivity(),ReportsActivity.class);
                YesterdayDataFragment.this.startActivity(intent);
                }
        });
        }
@Override
public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    // Items from filter_menu are handled in onOptionsItemSelected below.
    inflater.inflate(R.menu.filter_menu, menu);
}
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch (id) {
            case R.id.filterButton:
                // The sourceActivity extra is "doNotDisplayDate". Request code 2001 must match the
                // check in onActivityResult.
                Intent intent = new Intent(getActivity(),FilterActivity.class);
                intent.putExtra("sourceActivity", "doNotDisplayDate");
                startActivityForResult(intent, 2001);
                return true;
            case R.id.deleteFilters:
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(getActivity());
                builder.setTitle("Alert");
                // The dialog can't be cancelled from outside, so it closes only through OK or
                // CANCEL.
                builder.setCancelable(false);
                builder.setMessage("Are you sure you want to delete saved filters?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is cancelled at once. The deletion and restart run 1000 ms
                        // later on the thread that created this Handler.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                db.deleteUserFilters();
                                // Finishing the activity and starting it again with its own intent
                                // recreates it, and this fragment with it, from scratch.
                                Intent intent = YesterdayDataFragment.this.getActivity().getIntent();
                                YesterdayDataFragment.this.getActivity().finish();
                                YesterdayDataFragment.this.getActivity().startActivity(intent);
                            }
                        }, 1000);
                        dialog.cancel();

                    }
                });
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
                return true;
            case android.R.id.home:
                // Home is consumed here with no action, so it never reaches super.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode, Intent data) {

        if(requestCode == 2001){
            // Only RESULT_OK triggers a new request. RESULT_CANCELED only logs.
            if (resultCode == getActivity().RESULT_OK) {
                Log.d(TAG,"Inside onActivityResult");
                Log.d(TAG,"Data from filter activity : " + data.getStringExtra("state"));
                Log.d(TAG,"Data from filter activity : " + data.getStringExtra("block"));
                Log.d(TAG,"Data from filter activity : " + data.getStringExtra("bucket"));
                Log.d(TAG,"Data from filter activity : " + data.getStringExtra("program"));
                Log.d(TAG,"Data from filter activity : " + data.getStringExtra("donor"));
                Log.d(TAG,"Data from filter activity : " + data.getStringExtra("fromDate"));

                // Filter values arrive as list strings like "[a, b]"; strip brackets and spaces
                String states = data.getStringExtra("state").equalsIgnoreCase("[]") ? "" : data.getStringExtra("state").substring(1, data.getStringExtra("state").length() - 1).replaceAll(",\\s+", ",");
                // Every extra goes through the same steps and must be present in data. For
                // example, "[x,  y, z]" loses its first and last characters to become "x,  y, z".
                // Each comma followed by whitespace then becomes a bare comma, giving "x,y,z". The
                // exact string "[]" maps to "".
                String blocks = data.getStringExtra("block").equalsIgnoreCase("[]") ? "" : data.getStringExtra("block").substring(1, data.getStringExtra("block").length() - 1).replaceAll(",\\s+", ",");
                String buckets = data.getStringExtra("bucket").equalsIgnoreCase("[]") ? "" : data.getStringExtra("bucket").substring(1, data.getStringExtra("bucket").length() - 1).replaceAll(",\\s+", ",");
                String program = data.getStringExtra("program").equalsIgnoreCase("[]") ? "" : data.getStringExtra("program").substring(1, data.getStringExtra("program").length() - 1).replaceAll(",\\s+", ",");
                String donors = data.getStringExtra("donor").equalsIgnoreCase("[]") ? "" : data.getStringExtra("donor").substring(1, data.getStringExtra("donor").length() - 1).replaceAll(",\\s+", ",");
                String fromDates = data.getStringExtra("fromDate").equalsIgnoreCase("[]") ? "" : data.getStringExtra("fromDate").substring(1, data.getStringExtra("fromDate").length() - 1).replaceAll(",\\s+", ",");
                Log.d(TAG,"Results are before: "+ states);
                Log.d(TAG,"Results are : "+ blocks);
                Log.d(TAG,"Results are : "+ buckets);
                Log.d(TAG,"Results are : "+ program);
                Log.d(TAG,"Results are : "+ donors);
                Log.d(TAG,"Results are : "+ fromDates);
                Log.d(TAG,"Results are : "+ data.getBooleanExtra("saveFilter",true));
                // The request is rerun with the parsed filters, and from_dt still asks for
                // yesterday's date.
                showYesterdaysData(states,blocks,buckets,program,donors);
            }
            if (resultCode == getActivity().RESULT_CANCELED) {
                Log.d(TAG,"Pressed back button of filter activity");

            }
        }

    }
    private void showProgressDialog() {
        // The dialog is built once and reused, so repeated requests don't stack dialogs.
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            // The user can't dismiss the dialog while a request is in flight; only the response
            // callbacks close it.
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    //Hides the progress dialog which shows when server is being contacted
    private void dismissProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden, so each callback
        // can call it unconditionally.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

}
