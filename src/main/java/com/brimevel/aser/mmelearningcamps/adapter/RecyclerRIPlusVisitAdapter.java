/*
 * Shows RI Plus visit records as cards in a RecyclerView. Each card shows a 1-based number, the
 * visit date and the visitor name. Tapping a card opens AddRIPlusVisitFragment with the visit's
 * fields in a Bundle. The delete icon asks for confirmation and then takes one of three paths. A
 * visit that has not been synced is deleted from the local database. A synced visit is deleted on
 * the server when a network is available. Otherwise DatabaseHandler.updateVisitStatusInDB is
 * called with "1". After a delete or status change, the host activity finishes and restarts with
 * its own intent so the list is rebuilt.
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
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.fragment.AddRIPlusVisitFragment;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.RIPlusVisitData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerRIPlusVisitAdapter extends RecyclerView.Adapter<RecyclerRIPlusVisitAdapter.ViewHolder> {
    private static final String TAG = "RecyclerRIVisitAdapter";
    private List<RIPlusVisitData> visitItems;
    private FragmentActivity context;
    private Activity activity;
    private String schoolName;
    private String targetedStudents;
    /**
     * Static, so every instance of this adapter shares one value; the delete confirmation sets it
     * to false before testing it.
     */
    static boolean actionType;
    /**
     * Reassigned on every bind, so the click and HTTP callbacks use whichever handler was created
     * last.
     */
    DatabaseHandler db;
    /**
     * Created on first use by showProgressDialog and reused for later server deletes.
     */
    private ProgressDialog pDialog;

    public RecyclerRIPlusVisitAdapter(Activity activity, List<RIPlusVisitData> visitData,String targetedStudents,String schoolName) {

        this.activity = activity;
        this.visitItems = visitData;
        this.targetedStudents = targetedStudents;
        this.schoolName = schoolName;
        // The cast throws ClassCastException unless the activity passed in is a FragmentActivity.
        // Fragment transactions and the activity restarts need that type.
        this.context = (FragmentActivity) activity;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG,"Inside onCreateViewHolder");
        // Inflates without attaching to the parent, because RecyclerView adds the item view
        // itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.visit_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Opens a new DatabaseHandler for each bound row and stores it in the shared field.
        db = new DatabaseHandler(activity);
        final RIPlusVisitData visitData = visitItems.get(position);
        // Stores the bind-time position on the icon, so the local delete removes the row that was
        // shown when the view was bound.
        holder.delete_iv.setTag(position);
        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Delete Visit");
                builder.setMessage("Do you want to delete the visit?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "You clicked on day : " + visitData.getVisitId() +"\n"+ visitData.getVisitId());
                        actionType = false;
                        Log.d(TAG, "Visit sync status : " + visitData.getSyncStatus());
                        // A sync status of 0 means the server has no copy, so only the local row
                        // is deleted and no request is sent.
                        if (visitData.getSyncStatus() == 0) {
                            Log.d(TAG, "Visit has not been uploaded to server yet. delete locally");
                            // The tag is an Integer. Calling intValue() below makes
                            // List.remove(int) remove by index rather than by matching an object.
                            Integer position = (Integer) v.getTag();
                            int deletedVisit = db.deleteRIPlusVisit(visitData);
                            Log.d(TAG, "Deleted Visits Value : " + deletedVisit);
                            // The list is changed and the activity restarted only if the database
                            // reports at least one deleted row.
                            if(deletedVisit > 0) {
                                visitItems.remove(position.intValue());
                                notifyDataSetChanged();
                                Toast.makeText(context, "Visit is deleted", Toast.LENGTH_SHORT).show();
                                // Finishing and restarting with the same intent reloads the
                                // activity, and with it the visit list.
                                Intent intent = context.getIntent();
                                context.finish();
                                context.startActivity(intent);
                            }
                        } else {
                            Log.d(TAG, "Check network and then delete day : " + visitData.getSchoolId());
                            // When offline, checkInternetConenction also shows a "Not Connected"
                            // toast before returning false.
                            if (checkInternetConenction()) {
                                if (actionType != true) {
                                    Log.d(TAG, "Inside action type is false");
                                    // Passes the holder's current adapter position, which can
                                    // differ from the bind-time tag if rows moved since binding.
                                    deleteVisitOnServer(visitData,holder.getAdapterPosition(), v);
                                } else {
                                    Log.d(TAG, "Inside action type is true");
                                }
                            } else {
                                Log.d(TAG, "Inside no internet and visit is registered on server already still user want to delete the school");
                                Log.d(TAG, "School id is : " + visitData.getSchoolId());
                                Log.d(TAG, "Visit ID is : " + visitData.getVisitId());
                                Log.d(TAG, "Visit item before update : " + visitData);
                                // Offline path for a synced visit. The list is left as it is, the
                                // stored status is set to "1" by the local visit id, and the
                                // activity is restarted.
                                db.updateVisitStatusInDB("1",visitData.getVisitId());
                                Log.d(TAG, "Visit item after update : " + visitData);
                                Intent intent = context.getIntent();
                                context.finish();
                                context.startActivity(intent);
                            }

                        }
                        // Runs after every branch, so the confirmation dialog closes whatever path
                        // was taken.
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });
        // Adapter positions start at 0, so the first row shows "1".
        holder.visit_number.setText(position+1+"");
        holder.visit_date.setText(visitData.getVisitDate());
        holder.visiter_name.setText(visitData.getVisiterName());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                RIPlusVisitData visitData1 = visitData;

                Fragment editVisitFragment = new AddRIPlusVisitFragment();
                Bundle bundle = new Bundle();
                // The bundle carries the school code, school context and program data so the edit
                // fragment can load this visit.
                bundle.putString("values", visitData1.getSchoolCode());
                bundle.putString("schoolName", schoolName);
                bundle.putString("targetedStudents", targetedStudents);
                bundle.putLong("id",visitData1.getSchoolPrimaryKey());
                bundle.putString("schoolId",visitData1.getSchoolId());
                bundle.putString("programbucket",visitData1.getProgramId());
                bundle.putString("programName",visitData1.getProgramName());
                bundle.putInt("sync",visitData1.getSyncStatus());
                // appLocalId holds the local visit id, while visitId below holds the server-side
                // id as a long.
                bundle.putInt("appLocalId",visitData1.getVisitId());
                bundle.putLong("visitId",visitData1.getVisitServerId());
                editVisitFragment.setArguments(bundle);
                FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();

                // Replaces whatever is in main_fragment_container. Adding to the back stack lets
                // Back return to the visit list.
                transaction.replace(R.id.main_fragment_container, editVisitFragment);
                transaction.addToBackStack(null);
                transaction.commit();

            }
        });

    }

    @Override
    public int getItemCount() {
        return visitItems.size();
    }

    /**
     * Looks up and caches the card's views once per inflated item, so binding does not search the
     * view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView visit_number,visit_date,visiter_name;
        ImageView icon_not_uploaded;
        ImageView delete_iv;
        private final CardView itemLayout;

        public ViewHolder(View view) {
            super(view);
            Log.d(TAG,"Inside ViewHolder : "+view);
            itemLayout = (CardView) view.findViewById(R.id.itemLayout);
            visit_number = (TextView) view.findViewById(R.id.visit_number);
            visit_date = (TextView) view.findViewById(R.id.visit_date);
            visiter_name = (TextView) view.findViewById(R.id.visiter_name);
            icon_not_uploaded = (ImageView) view.findViewById(R.id.icon_not_uploaded);
            delete_iv = (ImageView) view.findViewById(R.id.delete_iv);
            // Hidden when the holder is created; onBindViewHolder never changes it, so it stays
            // hidden on every row.
            icon_not_uploaded.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the active network is connected or connecting. A null NetworkInfo (no
     * active network) counts as offline and shows a long toast.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connec.getActiveNetworkInfo();
        if (networkInfo != null
                && (networkInfo.isConnectedOrConnecting())) {

            return true;

        } else {
            Toast.makeText(context, " Not Connected ", Toast.LENGTH_LONG).show();

            return false;
        }

    }
    /**
     * Posts a delete request for the visit to Constants.DELETE_VISIT. The local row is deleted
     * only after the server answers with status "Success", so a failed request leaves local data
     * untouched.
     */
    private void deleteVisitOnServer(final RIPlusVisitData visitData, final int position, final View v) {
        final UserPreferences preferences = new UserPreferences(context);
        Log.d(TAG,"Inside deleteVisitOnServer : "+ visitData);
        // The progress dialog is not cancelable. Each response path that ends the request must
        // call dismissProgressDialog, or the dialog stays on screen.
        showProgressDialog();

        Log.d(TAG, "Inside deleteDayOnServer : " + visitData.getVisitId()
                + ", School id : " + visitData.getSchoolId()
                + ", User id : " + preferences.getUniqueid());
        RequestParams params = new RequestParams();
        // Sends both the local id (app_local_id) and the server id (visit_id), along with the
        // date, school and user, so the server can find the record.
        params.put("action", "delete");
        params.put("app_local_id", visitData.getVisitId());
        params.put("visit_id", visitData.getVisitServerId());
        params.put("visit_date",visitData.getVisitDate());
        params.put("school_id", visitData.getSchoolId());
        params.put("user_id", preferences.getUniqueid());
        Log.d(TAG, "Sending delete visit params are : " + params.toString());
        AsyncHttpService.post(Constants.DELETE_VISIT, params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        Log.d(TAG, "Success response: " + response);
                        try {
                            Log.d(TAG, "Unique id : " + response.getString("status"));
                            // The status is compared ignoring case. For example, "SUCCESS" also
                            // counts as success, and "fail" shows the server's message in a toast.
                            if (response.getString("status").equalsIgnoreCase("Success")) {
                                Log.d(TAG, "Visit deleted successfully"
                                        + response.getString("message"));
                                // Removes the local copy only after the server confirms the
                                // delete. The restart that follows rebuilds the list without it.
                                int result = db.deleteRIPlusVisit(visitData);
                                Log.d(TAG,"Deleted Visits Count : "+result);
                                dismissProgressDialog();
                                Intent intent = context.getIntent();
                                context.finish();
                                context.startActivity(intent);
                            }
                            if (response.getString("status").equalsIgnoreCase("Fail")) {
                                Log.d(TAG, "" + response.getString("message"));
                                dismissProgressDialog();
                                Toast.makeText(context, response.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // Thrown when "status" or "message" is missing from the response. The
                            // dialog is still dismissed so the screen is not left blocked.
                            e.printStackTrace();
                            dismissProgressDialog();
                        }


                    }

                    // Handles failures whose body is plain text rather than JSON. The user sees a
                    // retry toast and the local visit is kept.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable error) {
                        super.onFailure(statusCode, headers, responseString, error);
                        Log.d("Failed: ", "" + statusCode);
                        Log.d("Error : ", "" + error);
                        Log.d("responseString ", "" + responseString);
                        dismissProgressDialog();
                        Toast.makeText(context, "Visit could not be deleted. Please try again.", Toast.LENGTH_LONG).show();

                    }

                    // Handles failures that return a JSON error body. The handling matches the
                    // plain-text failure: dismiss the dialog and show the retry toast.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        Log.d(TAG, "Failed to reach server."
                                + errorResponse);
                        dismissProgressDialog();
                        Toast.makeText(context, "Visit could not be deleted. Please try again.", Toast.LENGTH_LONG).show();
                    }

                });
    }

    private void showProgressDialog() {
        // Built once and reused, so repeated deletes show the same dialog instead of stacking new
        // ones.
        if (pDialog == null) {
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }
    private void dismissProgressDialog() {
        // Checks isShowing so that calling this twice, or before the dialog was ever shown, does
        // nothing.
        if (pDialog != null && pDialog.isShowing()){
            pDialog.dismiss();
        }
    }

}
