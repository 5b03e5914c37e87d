/*
 * Shows a list of Balvachan visits as cards with date, total enrolment and a rounded attendance
 * percentage, and lets the user edit or delete each visit. Tapping a card packs the visit's fields
 * into a Bundle and swaps in AddBalvachanVisitFragment on the back stack. Deleting asks for
 * confirmation, then branches on sync status: a visit with status 0 is removed from the local
 * database, and any other visit is deleted on the server when a network is present, or marked with
 * status "1" locally when offline. After each successful change the hosting activity is restarted
 * so the list reloads.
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
import com.brimevel.aser.mmelearningcamps.fragment.AddBalvachanVisitFragment;
import com.brimevel.aser.mmelearningcamps.model.BalvachanVisitData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerBalvachanVisitAdapter extends RecyclerView.Adapter<RecyclerBalvachanVisitAdapter.ViewHolder> {
    private static final String TAG = "RecyclerBalvachanAd";
    private Activity activity;
    private List<BalvachanVisitData> visitItems;
    private FragmentActivity context;
    /**
     * Replaced on every bind, so the click listeners and the server callback all use whichever
     * handler was created last.
     */
    DatabaseHandler db;
    /**
     * Static, so the value is shared by every instance of this adapter rather than held per list.
     */
    static boolean actionType;
    private String targetedStudents, schoolName;
    /**
     * Built lazily by showProgressDialog and reused for every later delete made through this
     * adapter.
     */
    private ProgressDialog pDialog;

    public RecyclerBalvachanVisitAdapter(Activity activity, List<BalvachanVisitData> visitItems, String targetedStudents, String schoolName) {
        this.activity = activity;
        this.visitItems = visitItems;
        this.targetedStudents = targetedStudents;
        this.schoolName = schoolName;
        // The cast throws ClassCastException unless the activity is a FragmentActivity; it is
        // needed for getSupportFragmentManager when opening the edit fragment.
        this.context = (FragmentActivity) activity;
    }

    @Override
    public RecyclerBalvachanVisitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "Inside onCreateViewHolder");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.balvachan_visit_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        db = new DatabaseHandler(activity);
        final BalvachanVisitData visitData = visitItems.get(position);
        // The tag keeps the position from bind time; the local delete path reads it back to know
        // which list entry to remove.
        holder.delete_iv.setTag(position);

        // Deleting the visit locally or on the server
        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Delete Balvachan Visit");
                builder.setMessage("Do you want to delete the visit?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "You clicked on day : " + visitData.getVisitId() + "\n" + visitData.getVisitId());
                        actionType = false;
                        Log.d(TAG, "Balvachan visit sync status : " + visitData.getSyncStatus());
                        // A status of 0 takes the local-only path; every other value goes to the
                        // server delete or the offline marking below.
                        if (visitData.getSyncStatus() == 0) {
                            Log.d(TAG, "Visit has not been uploaded to server yet. delete locally");
                            // v is the delete icon itself, so its tag is the position set during
                            // binding.
                            Integer i = (Integer) v.getTag();
                            int deleteBalvachanResponse = db.deleteBalvachanVisit(visitData);
                            Log.d(TAG, "Deleted Schools Value : " + deleteBalvachanResponse);
                            // The item is dropped from the list only when the database reports at
                            // least one row removed; otherwise nothing changes and no toast is
                            // shown.
                            if (deleteBalvachanResponse > 0) {
                                // intValue() makes this remove by index; passing the Integer would
                                // call remove(Object) and search for an equal element instead.
                                visitItems.remove(i.intValue());
                                notifyDataSetChanged();
                                Toast.makeText(context, "Visit is deleted", Toast.LENGTH_SHORT).show();
                                // Restarting the activity with its own intent rebuilds the screen,
                                // so the list is reloaded from the database.
                                Intent refresh = context.getIntent();
                                context.finish();
                                context.startActivity(refresh);
                            }
                        } else {
                            Log.d(TAG, "Check network and then delete testing : " + visitData.getSchoolId());
                            // When offline, checkInternetConenction has already shown a "Not
                            // Connected" toast before this branch falls through to the local
                            // marking.
                            if (checkInternetConenction()) {
                                if (!actionType) {
                                    Log.d(TAG, "Inside action type is false");
                                    deleteVisitOnServer(visitData, holder.getAdapterPosition(), v);
                                } else {
                                    Log.d(TAG, "Inside action type is true");
                                }
                            } else {
                                Log.d(TAG, "Inside no internet and school is registered on server already still user want to delete the school");
                                Log.d(TAG, "School id is : " + visitData.getSchoolId());
                                Log.d(TAG, "Visit ID is : " + visitData.getVisitId());
                                Log.d(TAG, "Visit item before update : " + visitData);
                                // The row is not deleted here; its status is set to "1" by local
                                // visit id and the row stays in the database.
                                db.updateBalvachanVisitStatusInDB("1", visitData.getVisitId());
                                Log.d(TAG, "Visit item after update : " + visitData);
                                Intent refresh = context.getIntent();
                                context.finish();
                                context.startActivity(refresh);
                            }
                        }
                        // Runs after every branch; the server delete keeps running asynchronously
                        // after the dialog closes.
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

        // Concatenating "" turns the value into a String for setText.
        holder.balvachanDate.setText(visitData.getVisitDate() + "");
        holder.total_enrolment.setText(visitData.getTotalEnrolment() + "");

        // Both counts must parse as integers, or binding throws. The division is done in double,
        // so 7 enrolled of 9 gives 77.78 and Math.round shows 78.
        double visitAttendance = (Integer.parseInt(visitData.getEnrolledChildren())*100.0)/Integer.parseInt(visitData.getTotalEnrolment());
        // Math.round returns a long here; a total of 0 makes the division Infinity, which rounds
        // to 9223372036854775807, or NaN when both counts are 0, which rounds to 0.
        holder.attendance.setText(Math.round(visitAttendance) + "");

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BalvachanVisitData visit = visitData;
                // The bundle carries the school name, the school code under the key "values", and
                // each stored field of the visit, with int flags stored via putInt.
                Fragment fragment = new AddBalvachanVisitFragment();
                Bundle bundle = new Bundle();
                bundle.putString("schoolName", schoolName);
                bundle.putString("values", visit.getSchoolCode());
                bundle.putInt("visit_id", visit.getVisitId());
                bundle.putString("visit_date", visit.getVisitDate());
                bundle.putString("duration", visit.getVisitDuration());
                bundle.putString("total_enrollment_register", visit.getTotalEnrolment());
                bundle.putString("head_count_enrolled", visit.getEnrolledChildren());
                bundle.putString("head_count_non_enrolled", visit.getNonEnrolledChildren());
                bundle.putInt("available_lesson_plan", visit.getLessonPlan());
                bundle.putInt("level_wise_grouping", visit.getChildDivided());
                bundle.putInt("student_engaged_activities", visit.getChildEngaged());
                bundle.putInt("met_family_members", visit.getMeetFamilyMembers());
                bundle.putString("total_family_members_met", visit.getTotalFamilyMembers());
                bundle.putInt("aware_of_child_learning", visit.getIsFamilyAware());
                fragment.setArguments(bundle);
                FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_fragment_container, fragment);
                // Adding to the back stack lets the back button return to this list instead of
                // leaving the activity.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reflects the live list, so removals at the local delete path change the count before
        // notifyDataSetChanged.
        return visitItems.size();
    }

    // ViewHolder Class
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CardView itemLayout;
        TextView balvachanDate, total_enrolment, attendance;
        ImageView delete_iv, icon_not_uploaded;

        public ViewHolder(View itemView) {
            super(itemView);
            Log.d(TAG, "Inside ViewHolder : " + itemView);
            itemLayout = itemView.findViewById(R.id.itemLayout);
            balvachanDate = itemView.findViewById(R.id.balvachan_date);
            total_enrolment = itemView.findViewById(R.id.total_enrolment);
            attendance = itemView.findViewById(R.id.attendance);
            icon_not_uploaded = itemView.findViewById(R.id.icon_not_uploaded);
            delete_iv = itemView.findViewById(R.id.delete_iv);
            // Hidden when each holder is built, and nothing in binding makes it visible again.
            icon_not_uploaded.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when an active network is connected or still connecting; a null active network
     * or a disconnected one shows a toast and returns false.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        // Check for network connections
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            // if connected with internet
            return true;
        }
        Toast.makeText(context, " Not Connected ", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Posts form parameters with action "delete", sending both the local id and the server id plus
     * the user's unique id; the local row is removed only after the server answers with status
     * "Success", so a failed request leaves it in place.
     */
    private void deleteVisitOnServer(final BalvachanVisitData visitData, final int position, final View view) {
        UserPreferences userPref = new UserPreferences(context);
        Log.d(TAG, "Inside deleteVisitOnServer : " + visitData);
        // The progress dialog is not cancelable, which blocks further taps until one of the
        // callbacks below dismisses it.
        showProgressDialog();

        final RequestParams requestParams = new RequestParams();
        requestParams.put("action", "delete");
        requestParams.put("app_local_id", visitData.getVisitId());
        requestParams.put("visit_id", visitData.getVisitServerId());
        requestParams.put("school_id", visitData.getSchoolId());
        requestParams.put("visit_date", visitData.getVisitDate());
        requestParams.put("user_id", userPref.getUniqueid());
        Log.d(TAG, "Sending delete balvachan Visit params are : " + requestParams.toString());

        AsyncHttpService.post(Constants.BALWADI_BALVACHAN_VISIT, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    // Status is compared ignoring case, so "success" and "SUCCESS" both count; a
                    // missing "status" key throws JSONException into the catch below.
                    if (response.getString("status").equalsIgnoreCase("Success")) {
                        Log.d(TAG, "Visit deleted successfully" + response.getString("message"));

                        // delete visit in local database
                        int deleteVisitResponse = db.deleteBalvachanVisit(visitData);
                        Log.d(TAG, "Deleted balvachan Visit Count : " + deleteVisitResponse);

                        dismissProgressDialog();

                        // Restarting the activity reloads the list from the database, which now
                        // lacks the deleted visit.
                        Intent refresh = context.getIntent();
                        context.finish();
                        context.startActivity(refresh);
                    } else if (response.getString("status").equalsIgnoreCase("Fail")) {
                        Log.d(TAG, response.getString("message"));
                        dismissProgressDialog();
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Also reached if "message" is missing, since it is read in the log line after
                    // the status check.
                    e.printStackTrace();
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

    private void showProgressDialog() {
        // Created once per adapter; later calls just show the existing dialog again.
        if (pDialog == null) {
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    private void dismissProgressDialog() {
        // The checks make this a no-op when no dialog was ever created or it is already hidden.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
