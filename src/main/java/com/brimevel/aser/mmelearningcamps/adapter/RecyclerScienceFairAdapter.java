/*
 * Lists science fair visits in a RecyclerView, one card per ScienceFairVisitData showing its date,
 * activity and visitor count, each card with a delete icon. A confirmed delete chooses its path
 * from the visit's sync status and the network state. Status 0 deletes the local row and the list
 * entry. An uploaded visit with a connection is deleted by POSTing action delete to the science
 * fair endpoint and removed locally only on a Success reply; an uploaded visit with no connection
 * has its status set to "1" in the database. After a database change each path restarts the
 * hosting activity so the list reloads, and one progress dialog field is shared by the request and
 * its callbacks.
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.ScienceFairVisitData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerScienceFairAdapter extends RecyclerView.Adapter<RecyclerScienceFairAdapter.ViewHolder> {

    private static final String TAG = "RecyclerScienceFAdapter";
    /**
     * Same object as activity, cast to FragmentActivity for toasts, dialogs and the restart calls.
     * Construction throws ClassCastException for any other activity type.
     */
    private FragmentActivity context;
    private Activity activity;
    private List<ScienceFairVisitData> visitItems;
    private String targetedStudents;
    private String schoolName;
    /**
     * Static, so every instance of this adapter reads and writes one shared value.
     */
    static boolean actionType;
    /**
     * Built on the first server request and reused afterwards.
     */
    private ProgressDialog pDialog;
    /**
     * Replaced with a new DatabaseHandler at each bind; the click callbacks read whatever the
     * field holds when they fire.
     */
    DatabaseHandler db;

    public RecyclerScienceFairAdapter(Activity activity, List<ScienceFairVisitData> visitItems, String targetedStudents, String schoolName) {
        this.activity = activity;
        this.visitItems = visitItems;
        this.targetedStudents = targetedStudents; // total students targeted for Science Fair Testing for a particular school
        this.schoolName = schoolName; // name of the school for which testing is added
        this.context = (FragmentActivity) activity;
    }
    @Override
    public  RecyclerScienceFairAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "Inside onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.science_fair_item, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerScienceFairAdapter.ViewHolder holder, final int position) {
        db = new DatabaseHandler(activity);
        final ScienceFairVisitData visitData = visitItems.get(position);
        //set all the view values
        holder.delete_iv.setTag(position);
        // The icon carries its bind position as a tag, which the Yes handler turns back into the
        // list index to remove; for example, tag 0 drops the first visit.
        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Delete ScienceFair Visit");
                builder.setMessage("Do you want to delete the visit?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "You clicked on day : " + visitData.getScienceFairVisitId()+"\n"+visitData.getScienceFairVisitId());
                        actionType = false;
                        Log.d(TAG, "Test sync status : " +visitData.getSyncStatus());
                        // A status of 0 means the visit exists only on the device, so it is
                        // removed without contacting the server.
                        if(visitData.getSyncStatus() == 0){
                            Log.d(TAG, "Visit has not been uploaded to server yet. delete locally");
                            Integer pos = (Integer) v.getTag();
                            int result = db.deleteScienceFairVisitData(visitData);
                            Log.d(TAG, "Deleted Schools Value : " + result);
                            // Only a positive delete count from the database removes the item and
                            // restarts the screen; a count of 0 leaves the list as it was.
                            if(result>0) {
                                visitItems.remove(pos.intValue());
                                notifyDataSetChanged();
                                Toast.makeText(context, "Visit is deleted", Toast.LENGTH_SHORT).show();
                                // finish followed by startActivity with the same intent rebuilds
                                // the list from the database.
                                Intent intent = context.getIntent();
                                context.finish();
                                context.startActivity(intent);
                            }
                        }else{
                            Log.d(TAG, "Check network and then delete testing : "+ visitData.getSchoolId());
                            // The check itself shows Not Connected when there is no usable
                            // network.
                            boolean internetConnection = checkInternetConenction();
                            if(internetConnection){
                                if(actionType==false){
                                    Log.d(TAG, "Inside action type is false");
                                    // Now send the request for deletion
                                    deleteVisitOnServer(visitData, holder.getAdapterPosition(), v);
                                }else{
                                    Log.d(TAG, "Inside action type is true");
                                }
                            }else{
                                Log.d(TAG, "Inside no internet and school is registered on server already still user want to delete the school");
                                Log.d(TAG, "School id is : "+ visitData.getSchoolId());
                                Log.d(TAG, "Visit ID is : "+visitData.getScienceFairVisitId());
                                Log.d(TAG, "Visit item before update : "+ visitData);
                                // When offline, the visit is kept and its status is changed to "1"
                                // by visit id before the screen is restarted.
                                db.updateScienceFairVisitDataStatusInDB("1", visitData.getScienceFairVisitId());
                                Log.d(TAG, "Visit item after update : "+ visitData);
                                Intent intent = context.getIntent();
                                context.finish();
                                context.startActivity(intent);
                            }
                        }
                        // The confirmation closes at once, whichever path ran; a server delete
                        // continues after this point.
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
        // Appending "" makes each value a String, so the CharSequence form of setText is the one
        // called.
        holder.scienceFairVisitDate.setText(visitData.getScienceFairVisitDate() + "");
        holder.scienceFairActivity.setText(visitData.getScienceFairActivity() + "");
        holder.scienceFairCountVisitors.setText(visitData.getScienceFairCountVisitors()+"");
    }
    @Override
    public int getItemCount() {
        return visitItems.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CardView itemLayout;
        TextView scienceFairVisitDate, scienceFairActivity, scienceFairCountVisitors;
        ImageView icon_not_uploaded, delete_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            Log.d(TAG, "Inside ViewHolder : " + itemView);
            itemLayout = (CardView)itemView.findViewById(R.id.itemLayout);
            scienceFairVisitDate = (TextView) itemView.findViewById(R.id.science_fair_visit_date);
            scienceFairActivity = (TextView) itemView.findViewById(R.id.science_fair_activity);
            scienceFairCountVisitors = (TextView) itemView.findViewById(R.id.science_fair_count_visitors);
            icon_not_uploaded = (ImageView) itemView.findViewById(R.id.icon_not_uploaded);
            delete_iv = (ImageView) itemView.findViewById(R.id.delete_iv);
            // The not-uploaded icon is hidden once here, and onBindViewHolder never makes it
            // visible.
            icon_not_uploaded.setVisibility(View.GONE);
        }
    }
    /**
     * Returns true for an active network that is connected or connecting. A null network info
     * counts as offline, and a long toast is shown before false is returned.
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
     * POSTs a delete for an uploaded visit, sending both the local visit id and the server id,
     * with school, date and user. The local row goes only after the server answers Success.
     */
    private void deleteVisitOnServer(ScienceFairVisitData visitData, int adapterPosition, View v) {

        UserPreferences userPrefs = new UserPreferences(context);
        Log.d(TAG, "Inside deleteVisitOnServer : " + visitData);
        // The dialog is shown before the request and cannot be cancelled, so the user waits for
        // one of the callbacks below.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("action", "delete");
        params.put("app_local_id", visitData.getScienceFairVisitId());
        params.put("id", visitData.getSciecneFairServerid());
        params.put("school_id", visitData.getSchoolId());
        params.put("visit_date", visitData.getScienceFairVisitDate());
        params.put("user_id", userPrefs.getUniqueid());
        Log.d(TAG, "Sending delete ScienceFair Visit params are : "+params.toString());
        AsyncHttpService.post(Constants.SCIENCE_FAIR, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    // Status comparisons ignore case. A missing status or message key raises
                    // JSONException; on a Success reply, message is read before the delete, so a
                    // reply without it keeps the local row.
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    // Check for response status
                    if (response.getString("status").equalsIgnoreCase("Success")) {
                        // on success remove the entry from the local db and reload the activity
                        Log.d(TAG, "Visit deleted successfully" + response.getString("message"));
                        int result = db.deleteScienceFairVisitData(visitData);
                        Log.d(TAG, "Deleted ScienceFair Visit Count : " + result);
                        dismissProgressDialog();
                        // reload the activity
                        Intent intent = context.getIntent();
                        context.finish();
                        context.startActivity(intent);
                    }
                    // On Fail, the server's own message is shown. Any other status value matches
                    // neither branch and leaves the dialog open.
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
                // Failure with a String body: the dialog is closed and a retry toast is shown,
                // leaving the visit unchanged.
                super.onFailure(responsecode, headers, res, t);
                Log.d("Failed: ", "" + responsecode);
                Log.d("Error : ", "" + t);
                dismissProgressDialog();
                Toast.makeText(context, "Visit could not be deleted. Please try again.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e,
                                  JSONObject errorResponse) {
                // Failure with a JSON body is handled the same way, with the dialog closed and the
                // same retry toast.
                super.onFailure(statusCode, headers, e, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
                Toast.makeText(context, "Visit could not be deleted. Please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Creates the non-cancelable dialog only on the first call, then shows the same instance each
     * time.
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
     * Checks for a created, showing dialog first, so callbacks can call it whether or not the
     * dialog is up.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
