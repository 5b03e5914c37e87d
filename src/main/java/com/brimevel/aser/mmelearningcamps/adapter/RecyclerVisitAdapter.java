/*
 * Binds VisitData to numbered cards showing the visit date and visitor name, and handles two
 * actions. A tap opens AddVisitFragment in main_fragment_container with the visit's ids and sync
 * status, plus the school name, targeted students and subject passed to the constructor. The
 * delete icon asks for confirmation. A never-uploaded visit is then deleted locally. When online,
 * an uploaded visit is deleted on the server and then locally on success. When offline, an
 * uploaded visit is flagged instead. Each completed path finishes and restarts the host activity,
 * so the list is reloaded from the database.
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
import com.brimevel.aser.mmelearningcamps.fragment.AddVisitFragment;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.VisitData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the learning-camp visits of one school: a row opens the visit, its delete icon removes it
 * locally or, once uploaded, on the server.
 */
public class RecyclerVisitAdapter extends RecyclerView.Adapter<RecyclerVisitAdapter.ViewHolder> {

    /**
     * Passed unchanged to AddVisitFragment as targetedStudents and not used for display.
     */
    private String targetedStudents="";
    private String schoolName = "";
    private Activity activity;
    private List<VisitData> visitItems;
    private FragmentActivity context;
    /**
     * Likewise only forwarded, as subject.
     */
    private String subject = "";
    private static final String TAG = "RecyclerVisitAdapter";
    /**
     * Static, so it is shared by every instance. It is reset to false on each confirmed delete and
     * read only to decide whether the server delete is sent.
     */
    static boolean actionType = false;
    /**
     * Replaced with a new handler on every bind.
     */
    DatabaseHandler db;
    private ProgressDialog pDialog;
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView visit_number;
        TextView visit_date;
        TextView visiter_name;
        ImageView icon_not_uploaded;
        ImageView delete_iv;
        private final CardView itemLayout;
        public ViewHolder(View view) {
            super(view);
            Log.d(TAG, "Inside ViewHolder : " + view);
            itemLayout = view.findViewById(R.id.itemLayout);
            visit_number = view.findViewById(R.id.visit_number);
            visit_date = view.findViewById(R.id.visit_date);
            visiter_name = view.findViewById(R.id.visiter_name);
            icon_not_uploaded = view.findViewById(R.id.icon_not_uploaded);
            delete_iv = view.findViewById(R.id.delete_iv);

            // The upload marker is hidden when a holder is created, and binding never shows it
            // again.
            icon_not_uploaded.setVisibility(View.GONE);
        }
    }

    public RecyclerVisitAdapter(Activity activity, List<VisitData> visitItems, String targetedStudents, String schoolName, String subject) {
        this.activity = activity;
        this.visitItems = visitItems;
        this.targetedStudents = targetedStudents;
        this.schoolName = schoolName;
        this.subject = subject;
        context = (FragmentActivity) activity;
    }

    @Override
    public RecyclerVisitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "Inside onCreateViewHolder");
        View item = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.visit_list_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(final RecyclerVisitAdapter.ViewHolder holder, final int position) {
        // A fresh handler on each bind; delete clicks use the one created most recently.
        db = new DatabaseHandler(activity);
        final VisitData visitData = visitItems.get(position);
        // The position is stored on the icon, so the click can find which list entry to remove.
        holder.delete_iv.setTag(position);
        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Delete Visit");
                builder.setMessage("Do you want to delete the visit?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {public void onClick(DialogInterface dialog, int which)
                {
                    Log.d(TAG, "You clicked on day : " + visitData.getVisitId() + "\n" + visitData.getVisitId());
                    // Reset right before the check below, so a confirmed delete of an uploaded
                    // visit goes to the server when online.
                    actionType = false;
                    Log.d(TAG,"Visit sync status : "+visitData.getSyncStatus());
                    // Sync status is an int here, and 0 means the visit never reached the server.
                    if(visitData.getSyncStatus()==0){
                        Log.d(TAG,"Visit has not been uploaded to server yet. delete locally");
                        // The tag comes back as a boxed Integer. intValue is used below so that
                        // List.remove removes by index; remove(Integer) would instead look for an
                        // equal element.
                        Integer position = (Integer) v.getTag();
                        // Returns the number of rows deleted; only a positive count changes the
                        // list and restarts the screen.
                        int check =  db.deleteVisit(visitData);
                        Log.d(TAG,"Deleted Visits Value : "+check);
                        if(check>0){
                            visitItems.remove(position.intValue());
                            notifyDataSetChanged();
                            Toast.makeText(context,"Visit is deleted",Toast.LENGTH_SHORT).show();
                            // The activity is finished and started again with the same intent, so
                            // the list is rebuilt from the database with numbering from 1.
                            Intent i = context.getIntent();
                            context.finish();
                            context.startActivity(i);
                        }
                    }else{
                        Log.d(TAG, "Check network and then delete day : " + visitData.getSchoolId());
                        // checkInternetConenction shows a "Not Connected" toast itself whenever it
                        // returns false.
                        if (checkInternetConenction()) {
                            if (!actionType) {
                                Log.d(TAG,"Inside action type is false");
                                // getAdapterPosition gives the holder's current position, which
                                // can differ from the position it was bound at.
                                deleteVisitOnServer(visitData, holder.getAdapterPosition(), v);
                            }else{
                                Log.d(TAG,"Inside action type is true");
                            }
                        } else {
                            Log.d(TAG, "Inside no internet and visit is registered on server already still user want to delete the school");
                            Log.d(TAG, "School id is : " + visitData.getSchoolId());
                            Log.d(TAG, "Visit ID is : " + visitData.getVisitId());
                            Log.d(TAG, "Visit item before update : " + visitData);
                            // Offline with an uploaded visit: status "1" is written for the visit
                            // id instead of deleting the row, and the screen reloads.
                            db.updateVisitStatusInDB("1", visitData.getVisitId());
                            Log.d(TAG, "Visit item after update : " + visitData);
                            Intent i = context.getIntent();
                            context.finish();
                            context.startActivity(i);
                        }
                    }
                    // The dialog closes straight away; the server path finishes later in the HTTP
                    // callback.
                    dialog.dismiss();
                }});
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }});
                builder.show();
            }
        });
        // The number is the 1-based position in the list.
        holder.visit_number.setText(""+(position+1));
        holder.visit_date.setText(visitData.getVisitDate());
        holder.visiter_name.setText(visitData.getVisiterName());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisitData listItem = visitData;
                Fragment fragment = new AddVisitFragment();
                Bundle args = new Bundle();
                // Keys as AddVisitFragment reads them: values holds the school code, id the
                // school's primary key and programbucket the program id.
                args.putString("values", listItem.getSchoolCode());
                args.putString("schoolName", schoolName);
                args.putString("targetedStudents", targetedStudents);
                args.putLong("id", listItem.getSchoolPrimaryKey());
                args.putString("schoolId",listItem.getSchoolId());
                args.putString("programbucket",listItem.getProgramId());
                args.putString("programName",listItem.getProgramName());
                args.putString("subject",subject);
                // sync, appLocalId (the local visit id) and visitId (the server id) tell the
                // fragment which stored visit to open.
                args.putInt("sync", listItem.getSyncStatus());
                args.putInt("appLocalId", listItem.getVisitId());
                args.putLong("visitId", listItem.getVisitServerId());
                fragment.setArguments(args);
                FragmentTransaction fragmentTransaction=context.getSupportFragmentManager().beginTransaction();
                // The back stack entry lets Back return to the list.
                fragmentTransaction.replace(R.id.main_fragment_container,fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return visitItems.size();
    }


    private boolean checkInternetConenction() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is connected or connecting counts as online.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())
            return true;
        else {
            Toast.makeText(context, " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    private void deleteVisitOnServer(final VisitData visitData, int pos, View v){
        UserPreferences userPreferences = new UserPreferences(context);
        Log.d(TAG,"Inside deleteVisitOnServer : "+visitData);
        showProgressDialog();
        Log.d(TAG, "Inside deleteDayOnServer : " + visitData.getVisitId()+", School id : "+visitData.getSchoolId()+", User id : "+userPreferences.getUniqueid());
        RequestParams requestParams = new RequestParams();
        // Both ids are sent: app_local_id is the device's visit id and visit_id is the server's.
        requestParams.put("action", "delete");
        requestParams.put("app_local_id", visitData.getVisitId());
        requestParams.put("visit_id", visitData.getVisitServerId());
        requestParams.put("visit_date", visitData.getVisitDate());
        requestParams.put("school_id", visitData.getSchoolId());
        requestParams.put("user_id", userPreferences.getUniqueid());
        Log.d(TAG, "Sending delete visit params are : " + requestParams.toString());
        AsyncHttpService.post(Constants.DELETE_VISIT, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    Log.d(TAG, "Unique id : "+response.getString("status"));
                    // On status "Success", in any case, the local row is deleted too and the
                    // screen reloads.
                    if(response.getString("status").equalsIgnoreCase("Success")){
                        Log.d(TAG,"Visit deleted successfully" +response.getString("message"));
                        int check = db.deleteVisit(visitData);
                        Log.d(TAG,"Deleted Visits Count : "+check);
                        dismissProgressDialog();
                        Intent i = context.getIntent();
                        context.finish();
                        context.startActivity(i);
                    }
                    // On "Fail", the server's message is shown and the visit is kept.
                    if(response.getString("status").equalsIgnoreCase("Fail")){
                        Log.d(TAG, response.getString("message"));
                        dismissProgressDialog();
                        Toast.makeText(context,response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unreadable reply only closes the dialog, and the visit stays.
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d("Failed: ", ""+statusCode);
                Log.d("Error : ", "" + throwable);
                Log.d("responseString ", "" + responseString);
                // Both failure overloads close the dialog and ask the user to try again, leaving
                // the visit as it is.
                dismissProgressDialog();
                Toast.makeText(context, "Visit could not be deleted. Please try again.", Toast.LENGTH_LONG).show();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG,"Failed to reach server."+errorResponse);
                dismissProgressDialog();
                Toast.makeText(context, "Visit could not be deleted. Please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showProgressDialog(){
        // Built once and reused; not cancelable, so it stays up until a reply handler dismisses
        // it.
        if(pDialog==null) {
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    private void dismissProgressDialog(){
        // The guard makes a second dismiss, or one with no dialog, do nothing.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }
}
