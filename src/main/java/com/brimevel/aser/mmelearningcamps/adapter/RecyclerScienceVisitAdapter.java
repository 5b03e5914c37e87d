/*
 * Shows a list of science visits as cards with their date, visitor name and total activity count,
 * and lets the user delete a visit after a confirmation dialog. A visit with sync status 0 is
 * deleted from the local database only. Any other visit is deleted on the server through a POST
 * with action "delete" when a network is available, and from the local database once the server
 * answers "Success". With no network, the local record is kept and its status is set to "1". After
 * a local change the hosting activity is finished and restarted so its list reloads. The
 * constructor casts the activity to FragmentActivity. Toasts, intents and system services go
 * through that cast reference.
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
import com.brimevel.aser.mmelearningcamps.model.ScienceVisit;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerScienceVisitAdapter extends RecyclerView.Adapter<RecyclerScienceVisitAdapter.ViewHolder> {
    private static final String TAG = "RecyclerScienceVAdapter";
    private String targetedStudents;
    private String schoolName;
    private List<ScienceVisit> visitItems;
    private Activity activity;
    private FragmentActivity context;
    static boolean actionType = false;
    /**
     * Reassigned on every bind, so the dialog and server callbacks use whichever handler instance
     * was created last.
     */
    DatabaseHandler db;
    /**
     * Created lazily by showProgressDialog and reused for every later server delete from this
     * adapter.
     */
    private ProgressDialog pDialog;

    public RecyclerScienceVisitAdapter(Activity activity, List<ScienceVisit> visitItems, String targetedStudents, String schoolName) {
        this.activity=activity;
        this.visitItems = visitItems;
        this.targetedStudents = targetedStudents;
        this.schoolName = schoolName;
        // Throws ClassCastException if the given activity is not a FragmentActivity.
        context = (FragmentActivity) activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "Inside onCreateViewHolder");
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.science_visit_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        db = new DatabaseHandler(activity);
        final ScienceVisit visitData = visitItems.get(position);
        // The tag keeps the bound position so the local-only delete path can remove the matching
        // list entry; notifyDataSetChanged rebinds and refreshes these tags.
        holder.delete_iv.setTag(position);
        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle("Delete Science Visit");
                alertDialogBuilder.setMessage("Do you want to delete the visit?");
                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        Log.d(TAG, "You clicked on day : " + visitData.getVisitId() + "\n" + visitData.getVisitId());
                        actionType = false;
                        Log.d(TAG, "Test sync status : " + visitData.getSyncStatus());

                        // Status 0 takes the local-only path; any other value needs the server or
                        // the offline status update.
                        if(visitData.getSyncStatus() == 0){
                            Log.d(TAG, "Visit has not been uploaded to server yet. delete locally");
                            Integer tag = (Integer) v.getTag();
                            final int deleteScienceVisitData = db.deleteScienceVisitData(visitData);
                            Log.d(TAG, "Deleted Schools Value : " + deleteScienceVisitData);

                            // The list entry is removed and the activity restarted only when the
                            // database reports at least one deleted row; otherwise nothing visible
                            // happens.
                            if (deleteScienceVisitData > 0) {
                                // The cast selects List.remove(int index). Passing the Integer
                                // would call remove(Object) and look for an equal element instead.
                                visitItems.remove((int) tag);
                                notifyDataSetChanged();
                                Toast.makeText(context, "Visit is deleted", Toast.LENGTH_SHORT).show();
                                // Refresh Activity
                                Intent intent = context.getIntent();
                                // Finishing and restarting with the same intent reloads the list
                                // from the database, so the in-place removal above is quickly
                                // replaced by fresh data.
                                context.finish();
                                context.startActivity(intent);
                            }

                        }else{
                            Log.d(TAG, "Check network and then delete testing : " + visitData.getSchoolId());
                            // When this returns false it has already shown a "Not Connected"
                            // toast.
                            boolean isInternetAvailable = checkInternetConenction();
                            if (isInternetAvailable && !actionType) {
                                Log.d(TAG, "Inside action type is false");
                                deleteVisitOnServer(visitData, holder.getAdapterPosition(), v);
                            } else if (isInternetAvailable) {
                                Log.d(TAG, "Inside action type is true");
                            } else {
                                Log.d(TAG, "Inside no internet and school is registered on server already still user want to delete the school");
                                Log.d(TAG, "School id is : " + visitData.getSchoolId());
                                Log.d(TAG, "Visit ID is : " + visitData.getVisitId());

                                Log.d(TAG, "Visit item before update : " + String.valueOf(visitData));
                                // The record stays in the local database; only its status column
                                // changes to "1", and the restart below shows the reloaded data.
                                db.updateScienceVisitDataStatusInDB("1", visitData.getVisitId());
                                Log.d(TAG, "Visit item after update : " + String.valueOf(visitData));
                                // Refresh Activity
                                Intent intent = context.getIntent();
                                context.finish();
                                context.startActivity(intent);

                            }
                        }
                        // Runs after every branch. finish() is asynchronous, so dismissing here is
                        // still valid after a restart was requested.
                        di.dismiss();

                    }
                });
                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        di.cancel();
                    }
                });

                alertDialogBuilder.show();
            }
        });


        holder.scienceVisitDate.setText(visitData.getVisitDate());
        holder.scienceVisitorName.setText(visitData.getVisiterName());

        // Total number of activities done during the visit
        int countActivity = Integer.parseInt(visitData.getMindMapping()) + Integer.parseInt(visitData.getDiscussionOnTopic()) + Integer.parseInt(visitData.getModelMaking()) +
                Integer.parseInt(visitData.getObservation()) + Integer.parseInt(visitData.getPresentation()) + Integer.parseInt(visitData.getRolePlay()) +
                Integer.parseInt(visitData.getReadingMaterial()) + Integer.parseInt(visitData.getDrawing());
        holder.countScienceVisitActivity.setText(countActivity + "");
    }

    @Override
    public int getItemCount() {
        return visitItems.size();
    }

    /**
     * Looks up the card's views once so onBindViewHolder only sets text and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private final CardView itemLayout;
        TextView scienceVisitDate, scienceVisitorName, countScienceVisitActivity;
        ImageView icon_not_uploaded;
        ImageView delete_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            Log.d(TAG, "Inside ViewHolder : " + itemView);
            itemLayout = (CardView)itemView.findViewById(R.id.itemLayout);
            scienceVisitDate = (TextView)itemView.findViewById(R.id.science_visit_date) ;
            countScienceVisitActivity = (TextView)itemView.findViewById(R.id.count_science_visit_activity) ;
            scienceVisitorName = (TextView)itemView.findViewById(R.id.science_visitor_name) ;
            icon_not_uploaded = (ImageView)itemView.findViewById(R.id.icon_not_uploaded);
            delete_iv = (ImageView)itemView.findViewById(R.id.delete_iv);
            // The not-uploaded icon is hidden when each holder is created, and nothing in this
            // adapter shows it again.
            icon_not_uploaded.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true for a network that is still connecting, so a later request can still fail; that
     * case reaches the onFailure callbacks in deleteVisitOnServer.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        NetworkInfo activeNetworkInfo = connec.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        }
        Toast.makeText(context, " Not Connected ", Toast.LENGTH_LONG).show();
        return false;
    }

    /*
    * Deleting visit on the server.
    * */
    private void deleteVisitOnServer(final ScienceVisit visitData, int adapterPosition, View v) {
        UserPreferences userPreferences = new UserPreferences(context);
        Log.d(TAG, "Inside deleteVisitOnServer : " + visitData);
        RequestParams requestParams;

        // Shown before the asynchronous request. The callbacks dismiss it on Success, Fail, JSON
        // errors and HTTP failures.
        showProgressDialog();
        requestParams = new RequestParams();
        requestParams.put("action", "delete");
        requestParams.put("app_local_id",  visitData.getVisitId());
        requestParams.put("visit_id", visitData.getVisitServerId());
        requestParams.put("school_id", visitData.getSchoolId());
        requestParams.put("visit_date", visitData.getVisitDate());
        requestParams.put("user_id", userPreferences.getUniqueid());

        Log.d(TAG,"Sending delete Science Visit params are : " + requestParams.toString());

        AsyncHttpService.post(Constants.ADD_NEW_SCIENCE_VISIT, requestParams, new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);


                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    // The comparison ignores case. A missing "status" key makes getString throw
                    // JSONException, which is caught below.
                    if(response.getString("status").equalsIgnoreCase("Success")){
                        Log.d(TAG, "Visit deleted successfully" + response.getString("message"));

                        // Delete the visit from local DB.
                        int deleteValue = db.deleteScienceVisitData(visitData);
                        Log.d(TAG, "Deleted Science Visit Count : " + deleteValue);

                        dismissProgressDialog();
                        // Refresh Activity
                        Intent intent = context.getIntent();
                        context.finish();
                        context.startActivity(intent);
                    }
                    // On "Fail" the server's own message is shown to the user; the local row is
                    // kept.
                    if(response.getString("status").equalsIgnoreCase("Fail")){
                        Log.d(TAG, response.getString("message"));
                        dismissProgressDialog();
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_LONG).show();

                    }

                } catch (JSONException e) {
                    // A malformed response only logs and closes the dialog; no message is shown to
                    // the user.
                    e.printStackTrace();
                    dismissProgressDialog();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d("Failed: ", ""+statusCode);
                Log.d("Error : ", "" + throwable);
                dismissProgressDialog();
                Toast.makeText(context, "Visit could not be deleted. Please try again.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
                Toast.makeText(context, "Visit could not be deleted. Please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showProgressDialog() {
        // Created once with setCancelable(false), so the user cannot dismiss it while a request is
        // pending.
        if (pDialog == null) {
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    private void dismissProgressDialog() {
        // The guard skips the call when no dialog was created yet or when it is already hidden.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
