/*
 * Shows a list of visits as cards, each numbered from 1 with its date and visitor name, and lets
 * the user delete a visit or open it for editing. Deleting depends on the visit's sync status:
 * status 0 is removed from the local database only, while any other status is sent to the server
 * as a delete request when a network is present, or marked locally with "1" through
 * updateVisitStatusInDB when it is not. After a delete the hosting activity is finished and
 * restarted with its own intent so the list is rebuilt. Tapping a card swaps the main fragment
 * container to AddOtherPallonjiVisitFragment with the visit's fields in a bundle.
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
import com.brimevel.aser.mmelearningcamps.fragment.AddOtherPallonjiVisitFragment;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.OtherPallonjiVisitData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerOtherVisitAdapter extends RecyclerView.Adapter<RecyclerOtherVisitAdapter.ViewHolder> {

    private static final String TAG = "RecyclerOtherVAdapter";

    private List<OtherPallonjiVisitData> visitItems;
    private Activity activity;
    /**
     * Static, so one value is shared by every instance of this adapter; the delete confirmation
     * sets it to false right before testing it.
     */
    static boolean actionType;
    /**
     * Created lazily by showProgressDialog and reused for later requests from this adapter.
     */
    private ProgressDialog pDialog;
    /**
     * Replaced with a new handler on every bind; the click callbacks read this field when they
     * run, so they use the most recently created handler.
     */
    DatabaseHandler db;
    private FragmentActivity context;
    /**
     * Screen-level values, not per visit; copied unchanged into every edit fragment's arguments.
     */
    private String targetedStudents,schoolName;

    /**
     * The activity must be a FragmentActivity or the cast below throws ClassCastException. The
     * list is kept by reference, so removals here also change the caller's list.
     */
    public RecyclerOtherVisitAdapter(Activity activity, List<OtherPallonjiVisitData> visitItems,String ts,String sn) {
        this.activity = activity;
        this.visitItems = visitItems;
        this.targetedStudents = ts;
        this.schoolName = sn;
        context = (FragmentActivity) activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Log.d(TAG, "Inside onCreateViewHolder");
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.visit_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        db = new DatabaseHandler(this.activity);
        final OtherPallonjiVisitData visitData = visitItems.get(position);
        // Stores the bind-time position; the local delete path reads it back to remove the row,
        // while the server path uses getAdapterPosition instead.
        holder.delete_iv.setTag(position);
        holder.delete_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Delete Visit");
                builder.setMessage("Do you want to delete the visit?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "You clicked on day : " + visitData.getVisitId() + "\n" + visitData.getVisitId());
                        actionType = false;
                        Log.d(TAG, "Visit sync status : " + visitData.getSyncStatus());
                        // Only status 0 is deleted locally without the network; every other value
                        // takes the network path below.
                        if (visitData.getSyncStatus() == 0) {
                            Log.d(TAG, "Visit has not been uploaded to server yet. delete locally");

                            Integer pos = (Integer) v.getTag();
                            int value;
                            // The return value is the number of deleted rows; only a positive
                            // count updates the list and restarts the screen.
                            value = db.deleteOtherVisit(visitData);
                            Log.d(TAG,"Deleted Visits Value : " + value);
                            if (value > 0) {
                                // intValue() is needed so List.remove(int) removes by index;
                                // passing the Integer would call remove(Object) and search for an
                                // equal element.
                                visitItems.remove(pos.intValue());
                                notifyDataSetChanged();
                                Toast.makeText(context, "Visit is deleted", Toast.LENGTH_SHORT).show();
                                // Finishing and restarting with the same intent reloads the screen
                                // from the database, so the adapter change above is only briefly
                                // visible.
                                Intent intent = context.getIntent();
                                context.finish();
                                context.startActivity(intent);
                            }
                        } else {
                            Log.d(TAG, "Check network and then delete day : " + visitData.getSchoolId());
                            // The check itself shows a "Not Connected" toast when it returns
                            // false.
                            if (checkInternetConenction()) {
                                if (!actionType) {
                                    Log.d(TAG, "Inside action type is false");
                                    deleteVisitOnServer(visitData,holder.getAdapterPosition(),v);
                                } else {
                                    Log.d(TAG, "Inside action type is true");
                                }
                            } else {
                                Log.d(TAG, "Inside no internet and visit is registered on server already still user want to delete the school");
                                Log.d(TAG, "School id is : " + visitData.getSchoolId());
                                Log.d(TAG, "Visit ID is : " + visitData.getVisitId());
                                Log.d(TAG, "Visit item before update : " + String.valueOf(visitData));
                                // Offline, no request is sent; the visit is flagged with "1" by
                                // its local id and the screen is reloaded.
                                db.updateVisitStatusInDB("1", visitData.getVisitId());
                                Log.d(TAG, "Visit item after update : " + String.valueOf(visitData));
                                Intent intent = context.getIntent();
                                context.finish();
                                context.startActivity(intent);
                            }
                        }
                        // Runs after every branch, including the case where the local delete
                        // removed nothing.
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
        // Row labels follow adapter position, not visit ids: position 0 shows "1", position 4
        // shows "5".
        int temp = position + 1;
        holder.visit_number.setText(""+temp);
        holder.visit_date.setText(visitData.getVisitDate());
        holder.visiter_name.setText(visitData.getVisiterName());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                Fragment fragment = new AddOtherPallonjiVisitFragment();
                Bundle bundle = new Bundle();
                // The fragment reads these keys: "values" carries the school code, "id" the school
                // primary key, "appLocalId" the local visit id and "visitId" the server id.
                bundle.putString("values", visitData.getSchoolCode());
                bundle.putString("schoolName", schoolName);
                bundle.putString("targetedStudents",targetedStudents);
                bundle.putLong("id", visitData.getSchoolPrimaryKey());
                bundle.putString("schoolId", visitData.getSchoolId());
                bundle.putString("programbucket", visitData.getProgramId());
                bundle.putString("programName", visitData.getProgramName());
                bundle.putString("donor", visitData.getVisitDonor());
                bundle.putInt("sync", visitData.getSyncStatus());
                bundle.putInt("appLocalId", visitData.getVisitId());
                bundle.putLong("visitId", visitData.getVisitServerId());
                fragment.setArguments(bundle);

                // Begin the transaction
                FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_fragment_container, fragment);
                // Adding to the back stack lets Back return to this list instead of leaving the
                // activity.
                ft.addToBackStack(null);
                ft.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return visitItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView visit_number, visit_date,visiter_name;
        ImageView icon_not_uploaded,delete_iv;
        private final CardView itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            Log.d(TAG, "Inside ViewHolder : " + itemView);
            itemLayout = (CardView) itemView.findViewById(R.id.itemLayout);
            visit_number = (TextView) itemView.findViewById(R.id.visit_number);
            visit_date = (TextView) itemView.findViewById(R.id.visit_date);
            visiter_name = (TextView) itemView.findViewById(R.id.visiter_name);
            icon_not_uploaded = (ImageView) itemView.findViewById(R.id.icon_not_uploaded);
            delete_iv = (ImageView) itemView.findViewById(R.id.delete_iv);

            // Hidden for every row; nothing in this adapter makes it visible again.
            icon_not_uploaded.setVisibility(View.GONE);

        }

    }
    /**
     * Returns true when an active network is connected or connecting; getActiveNetworkInfo gives
     * null when there is no default network, which counts as offline.
     */
    private boolean checkInternetConenction() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            Toast.makeText(context, " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Posts a delete request with both the local and server visit ids plus date, school and user.
     * The local row is removed only after the server reports success, so a failed request leaves
     * the visit in the database.
     */
    private void deleteVisitOnServer(final OtherPallonjiVisitData visitData, final int pos,final View v) {
        final UserPreferences userPrefs = new UserPreferences(context);
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("action", "delete");
        params.put("app_local_id",visitData.getVisitId());
        params.put("visit_id",visitData.getVisitServerId());
        params.put("visit_date",visitData.getVisitDate());
        params.put("school_id",visitData.getSchoolId());
        // The user id comes from stored preferences, read fresh for each request.
        params.put("user_id",userPrefs.getUniqueid());
        Log.d(TAG,"Sending delete visit params are : " + params.toString());
        AsyncHttpService.post(Constants.OTHER_VISIT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                Log.d(TAG, "Success response: " + response);
                try {
                    // The status is matched case-insensitively, so "success" and "SUCCESS" both
                    // count.
                    if (response.getString("status").equalsIgnoreCase("Success")) {
                        Log.d(TAG, "Visit deleted successfully" + response.getString("message"));
                        // Deleted here, on the response callback, so the local copy survives until
                        // the server confirms.
                        db.deleteOtherVisit(visitData);
                        dismissProgressDialog();
                        Intent intent = context.getIntent();
                        context.finish();
                        context.startActivity(intent);
                    }
                    // A second, independent check; a status that is neither "Success" nor "Fail"
                    // falls through both blocks.
                    if (response.getString("status").equalsIgnoreCase("Fail")) {
                        Log.d(TAG, response.getString("message") );
                        dismissProgressDialog();
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable e) {

                // This overload handles a failure with a plain string body; the next handles one
                // with a JSON body, and both end the same way.
                super.onFailure(statusCode, headers, s, e);
                Log.d("Failed: ", "" + statusCode);
                Log.d("Error : ", "" + e);
                Log.d("responseString ", "" + s);
                dismissProgressDialog();
                Toast.makeText(context, "Visit could not be deleted. Please try again.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                // Runs when the server could not be reached or replied with an error carrying
                // JSON; the user gets the same retry message as above.
                super.onFailure(statusCode, headers, throwable, response);
                Log.d(TAG,"Failed to reach server." + response);
                dismissProgressDialog();
                Toast.makeText(context, "Visit could not be deleted. Please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Non-cancelable, so the user cannot dismiss it while the request is pending; only
     * dismissProgressDialog closes it.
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
    /**
     * Does nothing if no dialog was created yet or it is already hidden, so every response path
     * can call it.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }
}
