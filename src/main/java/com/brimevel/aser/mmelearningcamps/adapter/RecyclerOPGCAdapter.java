/*
 * Lists OPGCData visits with a row number, date and upload marker, and deletes a visit after
 * confirmation. Unsynced visits are deleted locally. When online, synced visits are deleted on the
 * server, one request per row the database returns for that visit, and a counter tracks the
 * requests still outstanding. When offline, the visit's date and school are flagged for deletion.
 * Every path that changes data reloads the screen by finishing and restarting the host activity,
 * instead of editing the list in place.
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.OPGCData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the OPGC visits of one school, one row per visit date. The delete icon removes the date's
 * visit locally, on the server once uploaded, or marks it deleted while offline.
 */
public class RecyclerOPGCAdapter extends RecyclerView.Adapter<RecyclerOPGCAdapter.ViewHolder> {

    private static final String TAG = "RecyclerOPGCAdapter";
    private Activity activity;
    private List<OPGCData> visitItems;
    private FragmentActivity context;
    /**
     * Recreated on every bind; the click handlers use the handler created most recently.
     */
    DatabaseHandler db;
    private ProgressDialog pDialog;
    /**
     * Server deletes still awaiting a reply; raised before each post and lowered in finishDelete.
     */
    private int pendingDeletes;
    /**
     * Set when at least one request in the current batch succeeded; decides whether to reload once
     * the batch ends.
     */
    private boolean deletedAny;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView visit_number, visit_date;
        ImageView icon_not_uploaded, delete_iv;

        public ViewHolder(View view) {
            super(view);
            visit_number = view.findViewById(R.id.visit_number);
            visit_date = view.findViewById(R.id.visit_date);
            icon_not_uploaded = view.findViewById(R.id.icon_not_uploaded);
            delete_iv = view.findViewById(R.id.delete_iv);
        }
    }

    public RecyclerOPGCAdapter(Activity activity, List<OPGCData> visitItems) {
        this.activity = activity;
        this.visitItems = visitItems;
        context = (FragmentActivity) activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.visit_list_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        db = new DatabaseHandler(activity);
        final OPGCData visitData = visitItems.get(position);
        // The row number is the 1-based list position, not a stored visit number.
        holder.visit_number.setText("" + (position + 1));
        holder.visit_date.setText(visitData.getVisitDate());
        // "0" means not uploaded yet, and only then is the marker shown.
        holder.icon_not_uploaded.setVisibility(visitData.getSyncStatus().equals("0") ? View.VISIBLE : View.GONE);
        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Delete Visit");
                builder.setMessage("Do you want to delete the visit?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "Visit sync status : " + visitData.getSyncStatus());
                        // The visit was never uploaded, so the local delete is enough, and the
                        // activity restarts to reload the list.
                        if (visitData.getSyncStatus().equals("0")) {
                            db.deleteOPGCVisit(visitData);
                            Toast.makeText(context, "Visit is deleted", Toast.LENGTH_SHORT).show();
                            restart();
                        } else if (checkInternetConenction()) {
                            // One visit date can map to several stored rows. Each row gets its own
                            // delete request, and the batch ends only when all of them have
                            // answered.
                            for (OPGCData row : db.getAllOPGCVisitsTODelete(visitData)) {
                                deleteVisitOnServer(row);
                            }
                        } else {
                            // Offline, flag "1" is set by visit date and school id rather than by
                            // row id, so every row of that date is marked.
                            db.updateOPGCDeleteInDB("1", visitData.getVisitDate(), visitData.getSchoolid());
                            restart();
                        }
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
    }

    @Override
    public int getItemCount() {
        return visitItems.size();
    }

    /**
     * Reloads the screen from the database by finishing the host activity and starting it again
     * with the same intent and extras.
     */
    private void restart() {
        Intent i = context.getIntent();
        context.finish();
        context.startActivity(i);
    }

    private boolean checkInternetConenction() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())
            return true;
        Toast.makeText(context, " Not Connected ", Toast.LENGTH_LONG).show();
        return false;
    }

    private void deleteVisitOnServer(final OPGCData visitData) {
        showProgressDialog();
        // Counted before the post, so the batch cannot look finished while requests are still
        // going out.
        pendingDeletes++;
        RequestParams requestParams = new RequestParams();
        requestParams.put("action", "delete");
        requestParams.put("app_local_id", visitData.getId());
        requestParams.put("visit_id", visitData.getOpgc_server_id());
        requestParams.put("visit_date", visitData.getVisitDate());
        requestParams.put("school_id", visitData.getSchoolid());
        requestParams.put("user_id", new UserPreferences(context).getUniqueid());
        Log.d(TAG, "Sending delete visit params are : " + requestParams.toString());
        AsyncHttpService.post(Constants.DELETE_OPGC_VISIT, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    // Only status "Success", in any case, removes the local row; any other status
                    // shows the server's message.
                    if (response.getString("status").equalsIgnoreCase("Success")) {
                        db.deleteOPGCVisit(visitData);
                        finishDelete(true);
                    } else {
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_LONG).show();
                        finishDelete(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unreadable reply counts as a failed delete but still ends this request.
                    finishDelete(false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d(TAG, "onFailure : " + statusCode + " " + responseString);
                // Network or server errors end the request as failed; the row stays and the user
                // is asked to try again.
                finishDelete(false);
                Toast.makeText(context, "Visit could not be deleted. Please try again.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Failed to reach server." + errorResponse);
                finishDelete(false);
                Toast.makeText(context, "Visit could not be deleted. Please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void finishDelete(boolean deleted) {
        // Example: three rows are posted and the replies are success, fail, fail. pendingDeletes
        // goes 3, 2, 1, 0, and deletedAny stays true from the first reply, so the dialog closes
        // and the screen reloads once.
        deletedAny |= deleted;
        // Every reply but the last returns here, so the dialog stays up until the final answer
        // arrives.
        if (--pendingDeletes > 0)
            return;
        dismissProgressDialog();
        if (deletedAny) {
            // Cleared before the restart, so the next batch starts fresh.
            deletedAny = false;
            restart();
        }
    }

    private void showProgressDialog() {
        // Built once and reused, so repeated calls within a batch show the same dialog.
        if (pDialog == null) {
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }
}
