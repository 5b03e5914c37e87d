/*
 * Shows a list of RI testing records in a RecyclerView, filling each card from one RITestingData
 * and giving every card a delete icon. A confirmed delete takes one of three paths, chosen by the
 * record's sync status and the network state. A record with status 0 is removed from the local
 * database and from the list. An uploaded record with a connection is deleted by a POST to the
 * server and removed locally only when the server answers Success; an uploaded record with no
 * connection instead gets its status set to "1" in the database. Each path that changes the
 * database then restarts the hosting activity so the list is rebuilt, and the progress dialog
 * field is shared by the request and its callbacks.
 */
package com.brimevel.aser.mmelearningcamps.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.RITestingData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerRITestingAdapter extends RecyclerView.Adapter<RecyclerRITestingAdapter.ViewHolder> {

    private static final String TAG = "RecyclerRITestAdapter";
    /**
     * Same object as activity, cast once so the adapter can use it for toasts, dialogs and
     * getIntent, finish and startActivity. The constructor throws ClassCastException if the
     * activity passed in is not a FragmentActivity.
     */
    private FragmentActivity context;
    private Activity activity;
    private List<RITestingData> testItems;
    private String targetedStudents;
    private String schoolName;
    /**
     * Static, so one value is shared by every instance of this adapter; it is written by the Yes
     * handler of the delete dialog.
     */
    static boolean actionType;
    /**
     * Created lazily by showProgressDialog and then reused for every later server request from
     * this adapter.
     */
    private ProgressDialog pDialog;
    /**
     * Reassigned on every bind, so the delete callbacks use whichever instance the field holds
     * when they run, not the one from their own row's bind.
     */
    DatabaseHandler db;

    public RecyclerRITestingAdapter(Activity activity, List<RITestingData> testItems, String targetedStudents, String schoolName) {
        this.activity = activity;
        this.testItems = testItems;
        this.targetedStudents = targetedStudents; // total students targeted for RI Testing for a particular school
        this.schoolName = schoolName; // name of the school for which testing is added
        this.context = (FragmentActivity) activity;
    }
    @Override
    public  RecyclerRITestingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "Inside onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.testing_list_item_ri, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerRITestingAdapter.ViewHolder holder, final int position) {
        db = new DatabaseHandler(activity);
        final RITestingData testData = testItems.get(position);
        //set all the view values
        holder.delete_iv.setTag(position);
        // The bind position is stored as the icon's tag before the listener is attached. The Yes
        // handler reads it back from the clicked view to know which list index to drop; for
        // example, tag 2 in a five-item list removes the third item and leaves four.
        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Delete Testing");
                builder.setMessage("Do you want to delete the testing?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "You clicked on day : " + testData.get_id()+"\n"+testData.get_id());
                        actionType = false;
                        Log.d(TAG, "Test sync status : " +testData.getSyncStatus());
                        // Sync status 0 marks a record that never reached the server, so only the
                        // local row and the list entry need removing.
                        if(testData.getSyncStatus() == 0){
                            Log.d(TAG, "Test has not been uploaded to server yet. delete locally");
                            Integer pos = (Integer) v.getTag();
                            int result = db.deleteRITest(testData);
                            Log.d(TAG, "Deleted Schools Value : " + result);
                            // deleteRITest returns a count, and only a positive count removes the
                            // list item and reloads. A record that is not found in the database
                            // stays on screen.
                            if(result>0) {
                                testItems.remove(pos.intValue());
                                notifyDataSetChanged();
                                Toast.makeText(context, "Test is deleted", Toast.LENGTH_SHORT).show();
                                // Restarting the activity with its own intent rebuilds the whole
                                // screen from the database, on top of the in-place list update
                                // above.
                                Intent intent = context.getIntent();
                                context.finish();
                                context.startActivity(intent);
                            }
                        }else{
                            Log.d(TAG, "Check network and then delete testing : "+testData.getSchoolId());
                            // checkInternetConenction shows its own Not Connected toast when
                            // offline, so this branch adds none.
                            boolean internetConnection = checkInternetConenction();
                            if(internetConnection){
                                if(actionType==false){
                                    Log.d(TAG, "Inside action type is false");
                                    // Now send the request for deletion
                                    deleteTestOnServer(testData, holder.getAdapterPosition(), v);
                                }else{
                                    Log.d(TAG, "Inside action type is true");
                                }
                            }else{
                                Log.d(TAG, "Inside no internet and school is registered on server already still user want to delete the school");
                                Log.d(TAG, "School id is : "+testData.getSchoolId());
                                Log.d(TAG, "DAY ID is : "+testData.get_id());
                                Log.d(TAG, "Day item before update : "+testData);
                                // With no connection the row is not deleted; its status is set to
                                // "1" by local id, and the activity restarts so the list is read
                                // again.
                                db.updateTestStatusInDB("1", testData.get_id());
                                Log.d(TAG, "Day item after update : "+testData);
                                Intent intent = context.getIntent();
                                context.finish();
                                context.startActivity(intent);
                            }
                        }
                        // Closes the confirmation right away; the server path goes on in the
                        // background under its own progress dialog.
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });
        // Appending "" turns each value into a String, so the CharSequence overload of setText is
        // used whatever type the getter returns.
        holder.testingType.setText(testData.getTestType() + "");
        holder.totalTestedOneToOne.setText(testData.getTotalStudents() + "");
        // An empty pen-and-paper count shows N/A instead of a blank. A null value would throw
        // here, because equals is called on it.
        if(!testData.getTotalPenPaperStudents().equals("")){
            holder.totalTestedPenPaper.setText(testData.getTotalPenPaperStudents() + "");
        }else{
            holder.totalTestedPenPaper.setText("N/A");
        }
        // Drops the "STD " prefix, so "STD 5" shows as "5"; a class text without that prefix is
        // shown unchanged.
        holder.testClass.setText(testData.getTestClass().replace("STD ","")+"");
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    @Override
    public int getItemCount() {
        return testItems.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CardView itemLayout;
        TextView testingType, totalTestedOneToOne, totalTestedPenPaper, testingDate, testClass;
        ImageView icon_not_uploaded, delete_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            Log.d(TAG, "Inside ViewHolder : " + itemView);
            itemLayout = (CardView)itemView.findViewById(R.id.itemLayout);
            testingType = (TextView) itemView.findViewById(R.id.testing_type);
            totalTestedOneToOne = (TextView) itemView.findViewById(R.id.total_tested_one_to_one);
            totalTestedPenPaper = (TextView) itemView.findViewById(R.id.total_tested_pen_paper);
            testClass = (TextView) itemView.findViewById(R.id.test_class);
            icon_not_uploaded = (ImageView) itemView.findViewById(R.id.icon_not_uploaded);
            delete_iv = (ImageView) itemView.findViewById(R.id.delete_iv);
            // The not-uploaded icon is hidden when the holder is built, and binding never shows it
            // again.
            icon_not_uploaded.setVisibility(View.GONE);
        }
    }
    /**
     * Reports whether the active network is connected or connecting. getActiveNetworkInfo returns
     * null when there is no network; that counts as offline and shows a long Not Connected toast.
     */
    private boolean checkInternetConenction() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo!=null && networkInfo.isConnectedOrConnecting())
        {
            return true;
        }
        else {
            Toast.makeText(context, " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Sends a delete POST for an uploaded test, identified by its local id, its server id, its
     * date, its school and the user. The local row is deleted only after a Success reply, so a
     * failed request leaves the record in place.
     */
    private void deleteTestOnServer(RITestingData testData, int adapterPosition, View v) {

        UserPreferences userPrefs = new UserPreferences(context);
        Log.d(TAG, "Inside deleteDayOnServer : " + testData);
        // Shown before the request, so the non-cancelable dialog covers the screen until a
        // callback dismisses it.
        showProgressDialog();
        Log.d(TAG, "Inside deleteDayOnServer : " + testData.get_id()
                + ", School id : " + testData.getSchoolId() + ", User id : " + userPrefs.getUniqueid());
        RequestParams params = new RequestParams();
        params.put("action", "delete");
        params.put("app_local_id", testData.get_id());
        params.put("test_id", testData.getTestServerId());
        params.put("test_date", testData.getTestDate());
        params.put("school_id", testData.getSchoolId());
        params.put("user_id", userPrefs.getUniqueid());
        Log.d(TAG, "Sending delete test params are : "+params.toString());
        AsyncHttpService.post(Constants.DELETE_TEST, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    // Both status checks ignore case. A missing status or message key throws
                    // JSONException, which is caught below. Because the success log reads message
                    // before the delete, a Success reply without a message leaves the local row
                    // untouched.
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    // Check for response status
                    if (response.getString("status").equalsIgnoreCase("Success")) {
                        // on success remove the entry from the local db and reload the activity
                        Log.d(TAG, "Test deleted successfully" + response.getString("message"));
                        int result = db.deleteRITest(testData);
                        Log.d(TAG, "Deleted Days Count : " + result);
                        dismissProgressDialog();
                        // reload the activity
                        Intent intent = context.getIntent();
                        context.finish();
                        context.startActivity(intent);
                    }
                    // A Fail reply shows the server's message. A status that is neither Success
                    // nor Fail matches no branch and leaves the progress dialog showing.
                    if ((response.getString("status").equalsIgnoreCase("Fail"))) {
                        Log.d(TAG, response.getString("message"));
                        dismissProgressDialog();
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }
            @Override
            public void onFailure(int responsecode, Header[] headers, String res, Throwable t) {
                // This overload receives the failure body as a String; it only logs and closes the
                // dialog, so the user gets no message and the record is kept.
                super.onFailure(responsecode, headers, res, t);
                Log.d("Failed: ", "" + responsecode);
                Log.d("Error : ", "" + t);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, e, errorResponse);
                // The JSON-body failure overload likewise closes the dialog without telling the
                // user.
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
            }
        });
    }
    /**
     * Builds the dialog only once, as non-cancelable so back cannot close it during a request, and
     * shows it on every call.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(context); // progress dialog
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }
    /**
     * Does nothing if the dialog was never created or is already hidden, so each callback can call
     * it without checking first.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
