/*
 * A RecyclerView adapter shows one card per BRG visit, with its date, volunteer flag, guardian
 * count and a rounded attendance percentage, and lets the user delete a visit through a
 * confirmation dialog. A visit with sync status 0 is removed only from the local database. A
 * synced visit is posted to the server with action "delete" when a network is available. With no
 * network, the visit is instead marked with status "1" in the database. After each of these
 * outcomes succeeds, the hosting activity finishes and restarts itself so the list reloads from
 * storage.
 */
package com.brimevel.aser.mmelearningcamps.adapter;

import android.app.Activity;
import android.app.AlertDialog;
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.BRGVisitData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerBRGVisitAdapter extends RecyclerView.Adapter<RecyclerBRGVisitAdapter.ViewHolder> {
    private static final String TAG = "RecyclerBRGVisitAdapter";
    private Activity activity;
    /**
     * Holds the same object as activity, cast once in the constructor, so the constructor needs a
     * FragmentActivity or the cast throws ClassCastException.
     */
    private FragmentActivity context;
    private String targetedStudents;
    private String schoolName;
    private List<BRGVisitData> visitItems;
    private ProgressDialog pDialog;
    /**
     * Static, so one value is shared by every instance of this adapter; the delete handler sets it
     * to false before deciding which branch to take.
     */
    static boolean actionType;
    /**
     * Replaced on every bind, so click handlers use whichever DatabaseHandler the latest bind
     * created.
     */
    DatabaseHandler db;

    public RecyclerBRGVisitAdapter(Activity activity, List<BRGVisitData> visitItems, String targetedStudents, String schoolName) {
        this.activity = activity;
        this.visitItems = visitItems;
        this.targetedStudents = targetedStudents;
        this.schoolName = schoolName;
        this.context = (FragmentActivity) activity;
    }


    /**
     * Inflates brg_visit_list_item without attaching it, because RecyclerView attaches the row
     * itself.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG,"Inside onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brg_visit_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerBRGVisitAdapter.ViewHolder holder, int position) {
        db = new DatabaseHandler(activity);
        final BRGVisitData visitData = visitItems.get(position);
        // The bind-time position is stored on the delete icon so the dialog can read back which
        // list index to remove.
        holder.delete_iv.setTag(position);
        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Delete BRG Visit");
                builder.setMessage("Do you want to delete the visit?");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        Log.d(TAG, "You clicked on day : " + visitData.getVisitId() + "\n" + visitData.getVisitId());
                        actionType = false;
                        Log.d(TAG, "Test sync status : " + visitData.getSyncStatus());
                        // A sync status of 0 means the server has no copy, so a local delete is
                        // enough and no request is made.
                        if(visitData.getSyncStatus()==0){
                            //DELETE LOCALLY
                            Log.d(TAG,"Visit has not been uploaded to server yet. delete locally");
                            // The tag was set in onBindViewHolder, so this is the row's position
                            // when it was last bound.
                            Integer itemNumber = (Integer) v.getTag();
                            int deleteVisitValue = db.deleteBRGVisit(visitData);
                            Log.d(TAG, "Deleted Schools Value : " + deleteVisitValue);
                            // deleteBRGVisit returns the number of rows removed, so the list and
                            // screen change only if at least one row went.
                            if(deleteVisitValue>0){
                                // intValue() is needed so List.remove(int) removes by index;
                                // passing the Integer would call remove(Object) and look for an
                                // equal element instead.
                                visitItems.remove(itemNumber.intValue());
                                notifyDataSetChanged();
                                Toast.makeText(context, "Visit is deleted", Toast.LENGTH_SHORT).show();
                                // Finishing and relaunching with the same intent rebuilds the
                                // screen from the database rather than relying on the in-memory
                                // list.
                                Intent intent = context.getIntent();
                                context.finish();
                                context.startActivity(intent);
                            }
                        }else{
                            Log.d(TAG, "Check network and then delete testing : " + visitData.getSchoolId());
                            // checkInternetConenction shows its own "Not Connected" toast when it
                            // returns false, so the offline branch shows no message of its own.
                            if(checkInternetConenction()){
                                if (!actionType) {
                                    Log.d(TAG,"Inside action type is false");
                                    deleteVisitOnServer(visitData,holder.getAdapterPosition(),v);
                                } else {
                                    //Code will not come here at any cost
                                    Log.d(TAG,"Inside action type is true");
                                }
                            }else{
                                Log.d(TAG,"Inside no internet and school is registered on server already still user want to delete the school");
                                Log.d(TAG,"School id is : "+visitData.getSchoolId());
                                Log.d(TAG,"Visit ID is : "+visitData.getVisitId());
                                Log.d(TAG,"Visit item before update : "+visitData);
                                // Without a network, the row is kept and its status is set to "1"
                                // by visit id, and the activity reloads to show the change.
                                db.updateBRGVisitStatusInDB("1",visitData.getVisitId());
                                Log.d(TAG,"Visit item after update : "+visitData);
                                Intent intent = context.getIntent();
                                context.finish();
                                context.startActivity(intent);
                            }
                        }
                        // Runs after either branch; the server branch is asynchronous, so the
                        // dialog closes before its response arrives.
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });
        // Concatenating with an empty string turns each value into text, so a null getter result
        // is shown as "null".
        holder.brgDate.setText(""+visitData.getVisitDate());
        holder.volunteer.setText(""+visitData.getIsVolunteerPresent());
        holder.guardians.setText(""+visitData.getNoOfGuardiansPresent());
        double prsntPercent = 0.0;
        // Attendance is present × 100 / group size, e.g. 15 present of 20 gives 1500 / 20 = 75.0,
        // shown as "75"; a null or "0" present count skips the division and shows 0.
        if(visitData.getNoOfStudentsPresent()!=null && !visitData.getNoOfStudentsPresent().equals("0")){
            int prsntee = Integer.parseInt(visitData.getNoOfStudentsPresent())*100;
            int totalStudents = Integer.parseInt(visitData.getNoOfStudentsInGrpVisited());
            // Casting before dividing keeps the fraction, so Math.round can round it, e.g. 1000 /
            // 30 = 33.33 gives 33.
            prsntPercent = (double) prsntee/totalStudents;
        }
        holder.childrens.setText(""+Math.round(prsntPercent));
        Log.d("testingType ",""+visitData.getVisitDate());
        Log.d("getTestDate ",""+visitData.getIsVolunteerPresent());
        Log.d("getTotalStudents ",""+visitData.getNoOfGuardiansPresent());
    }

    @Override
    public int getItemCount() {
        return visitItems.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CardView itemLayout;
        TextView brgDate, volunteer, guardians, childrens;
        ImageView icon_not_uploaded,delete_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            Log.d(TAG,"Inside ViewHolder : "+itemView);
            itemLayout = itemView.findViewById(R.id.itemLayout);
            brgDate = itemView.findViewById(R.id.brg_date);
            volunteer = itemView.findViewById(R.id.volunteer);
            guardians = itemView.findViewById(R.id.guardians);
            childrens = itemView.findViewById(R.id.childrens);
            icon_not_uploaded = itemView.findViewById(R.id.icon_not_uploaded);
            delete_iv = itemView.findViewById(R.id.delete_iv);
            // The not-uploaded icon is hidden once here and never shown again by this adapter.
            icon_not_uploaded.setVisibility(View.GONE);
        }
    }

    /**
     * Counts a network that is still connecting as connected, so a request may still fail and
     * reach the onFailure handlers.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Check for network connections
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        } else {
            Toast.makeText(context, " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * The local row is deleted only after the server replies with status "Success", so a rejected
     * or failed request leaves the visit in the database.
     */
    private void deleteVisitOnServer(final BRGVisitData visitData, final int itemNumber, final View v){
        final UserPreferences userPreferences = new UserPreferences(context);
        Log.d(TAG, "Inside deleteVisitOnServer : " + visitData);
        // The progress dialog stays up until one of the callbacks below dismisses it.
        showProgressDialog();
        RequestParams bridparam = new RequestParams();
        bridparam.put("action", "delete");
        // app_local_id carries the local visit id and visit_id the server's id, so the server can
        // match the record either way.
        bridparam.put("app_local_id", visitData.getVisitId());
        bridparam.put("visit_no", visitData.getVisitNumber());
        bridparam.put("school_id", visitData.getSchoolId());
        bridparam.put("visit_date", visitData.getVisitDate());
        bridparam.put("user_id", userPreferences.getUniqueid());
        bridparam.put("visit_id", visitData.getVisitServerId());
        Log.d(TAG, "Sending delete BRG Visit params are : " + bridparam.toString());
        // Deletion goes to the same endpoint used for adding visits; the "action" parameter
        // chooses the operation.
        AsyncHttpService.post(Constants.ADD_NEW_BRG_VISIT, bridparam, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    // The status string is compared without regard to case, so "success" and
                    // "SUCCESS" also count.
                    if (response.getString("status").equalsIgnoreCase("Success")) {
                        Log.d(TAG, "Visit deleted successfully" + response.getString("message"));
                        int deleteVisitValue = db.deleteBRGVisit(visitData);
                        Log.d(TAG, "Deleted BRG Visit Count : " + deleteVisitValue);
                        dismissProgressDialog();
                        Intent intent = context.getIntent();
                        context.finish();
                        context.startActivity(intent);
                    }
                    // On "Fail" the server's own message is shown to the user and no local data
                    // changes.
                    if (response.getString("status").equalsIgnoreCase("Fail")) {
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
            public void onFailure(int responseCode, Header[] headers, String s, Throwable throwable) {
                super.onFailure(responseCode, headers, s, throwable);
                Log.d("Failed: ", "" + responseCode);
                Log.d("Error : ", "" + throwable);
                dismissProgressDialog();
                Toast.makeText(context, "Visit could not be deleted. Please try again.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Hide Progress Dialog
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
                Toast.makeText(context, "Visit could not be deleted. Please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The dialog is created once per adapter and reused for later requests; setCancelable(false)
     * stops the back button from dismissing it while a request runs.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    private void dismissProgressDialog() {
        // Checking isShowing lets every callback path call this, even if the dialog is already
        // gone.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }
}
