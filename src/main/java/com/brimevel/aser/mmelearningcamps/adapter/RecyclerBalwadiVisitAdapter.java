/*
 * Lists Balwadi visit records in a RecyclerView, showing each visit's date, total enrolment and a
 * rounded attendance percentage, and lets the user open a visit for editing or delete it. Deletion
 * depends on the record's sync status. A visit with status 0 is removed from the local database
 * only. Any other visit is deleted on the server by an HTTP POST when a network is available; when
 * offline it is instead marked locally with "1" through updateBalwadiVisitStatusInDB. After a
 * successful delete or the offline mark, the hosting activity is finished and restarted from its
 * own intent so the list reloads from storage.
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
import com.brimevel.aser.mmelearningcamps.fragment.AddBalwadiVisitFragment;
import com.brimevel.aser.mmelearningcamps.model.BalwadiVisitData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerBalwadiVisitAdapter extends RecyclerView.Adapter<RecyclerBalwadiVisitAdapter.ViewHolder> {
    private static final String TAG = "RecyclerBalwadiVisitAdp";
    /**
     * Replaced with a new handler on every bind, so the click handlers and the server callback use
     * whichever instance the latest bind created.
     */
    DatabaseHandler db;
    /**
     * Static, so it is shared by every instance of this adapter; the Yes handler sets it to false
     * before the branch that reads it.
     */
    static boolean actionType;
    private Activity activity;
    /**
     * Held as passed in, not copied; a local delete removes the entry from this same list.
     */
    private List<BalwadiVisitData> visitItems;
    private String targetedStudents;
    private FragmentActivity context;

    /**
     * Created on the first showProgressDialog call and then reused for each later request.
     */
    private ProgressDialog pDialog;

    /**
     * Only forwarded to the edit fragment as the "schoolName" argument.
     */
    private String schoolName;

    /**
     * The activity must be a FragmentActivity: the cast below throws ClassCastException otherwise,
     * and the edit transaction needs its support fragment manager.
     */
    public RecyclerBalwadiVisitAdapter(Activity activity, List<BalwadiVisitData> visitItems, String targetedStudents, String schoolName) {
        this.activity = activity;
        this.visitItems = visitItems;
        this.targetedStudents = targetedStudents;
        this.schoolName = schoolName;
        context = (FragmentActivity) activity;
    }

    /**
     * Used to provide a new view holder for a adapter item.
     * This is called when RecyclerView tries to get a new ViewHolder for an item.
     */
    @Override
    public RecyclerBalwadiVisitAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Log.d(TAG, "Inside onCreateViewHolder");
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.balwadi_visit_list_item, viewGroup, false);
        return new RecyclerBalwadiVisitAdapter.ViewHolder(v);
    }

    /**
     * Called when RecyclerView wants to associate a specific item data
     * with an existing ViewHolder.
     *
     * @param holder   The ViewHolder which should be updated.
     * @param position The position to update.
     */
    @Override
    public void onBindViewHolder(RecyclerBalwadiVisitAdapter.ViewHolder holder, int position) {
        // A fresh DatabaseHandler is built per bind and stored in the shared field used by the
        // delete paths.
        db = new DatabaseHandler(activity);

        final BalwadiVisitData visitData = visitItems.get(position);

        // The bind position is kept on the delete icon so the Yes handler can read it back as the
        // list index to remove.
        holder.delete_iv.setTag(position);

        holder.delete_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

                // set title
                alertDialogBuilder.setTitle("Delete Balwadi Visit");

                // set dialog message
                alertDialogBuilder
                        .setMessage("Do you want to delete the visit?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Log.d(TAG, "You clicked on day : " + visitData.getVisitId() + "\n" + visitData.getVisitId());
                                actionType = false;
                                Log.d(TAG, "Visit sync status : " + visitData.getSyncStatus());
                                // Status 0 marks a visit that exists only on the device, so no
                                // server call is needed.
                                if (visitData.getSyncStatus() == 0) {
                                    Log.d(TAG, "Visit has not been uploaded to server yet. delete locally");
                                    Integer index = (Integer) v.getTag();
                                    int deletedVisits = db.deleteBalwadiVisit(visitData);
                                    Log.d(TAG, "Deleted Schools Value : " + deletedVisits);
                                    if (deletedVisits > 0) {
                                        // intValue() selects List.remove(int index); passing the
                                        // Integer itself would call remove(Object) and look for an
                                        // equal element instead.
                                        visitItems.remove(index.intValue());
                                        notifyDataSetChanged();
                                        Toast.makeText(context, "Visit is deleted", Toast.LENGTH_SHORT).show();
                                        // Restarting the activity from its own intent reloads the
                                        // list, so the notifyDataSetChanged above is only briefly
                                        // visible.
                                        Intent i = context.getIntent();
                                        context.finish();
                                        context.startActivity(i);
                                    }

                                } else {
                                    Log.d(TAG, "Check network and then delete visit : " + visitData.getSchoolId());

                                    // When offline, checkInternetConenction has already shown a
                                    // "Not Connected" toast before this falls through to the else
                                    // branch.
                                    if (checkInternetConenction()) {
                                        if (!actionType) {
                                            Log.d(TAG, "Inside action type is false");
                                            // The current adapter position is passed rather than
                                            // the stored tag, because the tag may be older than
                                            // the holder's present position.
                                            deleteVisitOnServer(visitData, holder.getAdapterPosition(), v);
                                        } else {
                                            Log.d(TAG, "Inside action type is true");
                                        }
                                    } else {
                                        // No connection: mark the visit for deletion locally and restart the activity
                                        Log.d(TAG, "Inside no internet and school is registered on server already still user want to delete the school");
                                        Log.d(TAG, "School id is : " + visitData.getSchoolId());
                                        Log.d(TAG, "Visit ID is : " + visitData.getVisitId());
                                        Log.d(TAG, "Visit item before update : " + visitData);
                                        // Offline delete of an uploaded visit: the row is kept but
                                        // its status is set to "1", and then the activity
                                        // restarts.
                                        db.updateBalwadiVisitStatusInDB("1", visitData.getVisitId());
                                        Log.d(TAG, "Visit item after update : " + visitData);
                                        Intent i = context.getIntent();
                                        context.finish();
                                        context.startActivity(i);
                                    }
                                }
                                // Reached on every branch, including the one that starts a server
                                // request, so the confirm dialog closes while the progress dialog
                                // takes over.
                                dialog.dismiss();


                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();

            }
        });


        // String concatenation turns a null date into the text "null" instead of throwing.
        holder.balwadiDate.setText("" + visitData.getVisitDate());
        holder.totalEnrolment.setText("" + visitData.getTotalEnrolment());
        // The division is done in double arithmetic, so rounding sees the fraction. A total of "0"
        // shows 0, and a non-numeric string throws NumberFormatException.
        int total_enrolment = Integer.parseInt(visitData.getTotalEnrolment());
        double attendance_percent = total_enrolment == 0 ? 0 : (Integer.parseInt(visitData.getEnrolledChildren()) * 100.0 / total_enrolment);
        // For example, 18 enrolled of 24 gives 75.0 and shows "75", while 7 of 9 gives 77.78 and
        // rounds to "78".
        holder.attendance.setText("" + Math.round(attendance_percent));

        // Tapping the card opens the edit form, preloaded with every stored field of this visit.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BalwadiVisitData item = visitData;
                Fragment fragment = new AddBalwadiVisitFragment();
                Bundle args = new Bundle();
                args.putString("schoolName", schoolName);
                // The school code travels under the key "values"; AddBalwadiVisitFragment must
                // read it with that name.
                args.putString("values", item.getSchoolCode());
                args.putInt("visit_id", item.getVisitId());
                args.putString("visit_date", item.getVisitDate());
                args.putString("duration", item.getVisitDuration());
                args.putString("total_enrollment_register", item.getTotalEnrolment());
                args.putString("head_count_enrolled", item.getEnrolledChildren());
                args.putString("head_count_non_enrolled", item.getNonEnrolledChildren());
                // These four fields are put as ints and the rest as strings, so the fragment must
                // read each key with the matching Bundle getter.
                args.putInt("app_material_used", item.getIsTLMUsed());
                args.putInt("children_in_groups", item.getChildDivided());
                args.putInt("student_engaged_activities", item.getChildEngaged());
                args.putInt("met_family_members", item.getMeetFamilyMembers());
                args.putString("total_family_members_met", item.getTotalFamilyMembers());


                fragment.setArguments(args);
                FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                // The form replaces the list inside main_fragment_container, and the back-stack
                // entry lets Back return to the list.
                fragmentTransaction.replace(R.id.main_fragment_container, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return visitItems.size();
    }

    /**
     * Returns true when the active network is connected or connecting. When there is no active
     * network, or it is down, it shows a toast and returns false.
     */
    private boolean checkInternetConenction() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Check for network connections
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;

        } else {
            // not connected to the internet
            Toast.makeText(context, " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Holds the row views looked up once from balwadi_visit_list_item so that binding does not
     * search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView balwadiDate, totalEnrolment, attendance;
        ImageView icon_not_uploaded;
        ImageView delete_iv;
        private final CardView itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            Log.d(TAG, "Inside ViewHolder : " + itemView);
            itemLayout = itemView.findViewById(R.id.itemLayout);
            balwadiDate = itemView.findViewById(R.id.balwadi_date);
            totalEnrolment = itemView.findViewById(R.id.total_enrolment);
            attendance = itemView.findViewById(R.id.attendance);
            icon_not_uploaded = itemView.findViewById(R.id.icon_not_uploaded);
            delete_iv = itemView.findViewById(R.id.delete_iv);
            // The not-uploaded icon is hidden when the holder is created, and binding does not
            // change it.
            icon_not_uploaded.setVisibility(View.GONE);
        }
    }

    /**
     * Posts a delete request for one uploaded visit and handles the reply on the response
     * handler's callbacks. The progress dialog stays up until a Success, Fail, parse error or
     * failure callback dismisses it.
     */
    private void deleteVisitOnServer(final BalwadiVisitData visitData, final int adapterPosition, final View v) {
        final UserPreferences preferences = new UserPreferences(context);
        Log.d(TAG, "Inside deleteVisitOnServer : " + visitData);
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("action", "delete");
        // app_local_id carries the device-side visit id, and visit_id carries the id the server
        // assigned.
        params.put("app_local_id", visitData.getVisitId());
        params.put("visit_id", visitData.getVisitServerId());
        params.put("school_id", visitData.getSchoolId());
        params.put("visit_date", visitData.getVisitDate());
        // The user's unique id comes from stored preferences and is sent with the request.
        params.put("user_id", preferences.getUniqueid());
        Log.d(TAG, "Sending delete balwadi Visit params are : " + params.toString());


        AsyncHttpService.post(Constants.BALWADI_BALVACHAN_VISIT, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));

                    // The status is compared case-insensitively; a missing "status" or "message"
                    // key throws JSONException, which the catch below handles.
                    if (response.getString("status").equalsIgnoreCase("Success")) {

                        Log.d(TAG, "Visit deleted successfully" + response.getString("message"));
                        // The server copy is gone, so the local row is removed before the activity
                        // restarts to reload the list.
                        long deletedVisits = db.deleteBalwadiVisit(visitData);
                        Log.d(TAG, "Deleted balwadi Visit Count : " + deletedVisits);


                        dismissProgressDialog();

                        Intent i = context.getIntent();
                        context.finish();
                        context.startActivity(i);
                    } else if (response.getString("status").equalsIgnoreCase("Fail")) {
                        Log.d(TAG, response.getString("message"));
                        dismissProgressDialog();
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();


                    // On a parse error the dialog is closed, and the visit stays both locally and
                    // on the server.
                    dismissProgressDialog();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                Log.d("Failed: ", "" + statusCode);
                Log.d("Error : ", "" + t);


                dismissProgressDialog();
                Toast.makeText(context, "Visit could not be deleted. Please try again.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject res) {
                super.onFailure(statusCode, headers, t, res);
                Log.d(TAG, "Failed to reach server." + res);

                dismissProgressDialog();
                Toast.makeText(context, "Visit could not be deleted. Please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Not cancelable, so the user cannot dismiss the dialog while the request is still running.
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

        // pDialog is null if no request has been made yet, and the isShowing check makes a repeat
        // dismiss a no-op.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }
}
