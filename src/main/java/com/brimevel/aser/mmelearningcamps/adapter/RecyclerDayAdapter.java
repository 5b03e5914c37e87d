/*
 * Shows a list of DayData as cards and handles two actions on each card. Tapping a card replaces
 * main_fragment_container with ViewDayFragment and passes the date, camp day and child count.
 * Deleting first asks for confirmation, then takes one of three paths by sync status and
 * connectivity. A never-synced day is deleted from the local database. A synced day is deleted on
 * the server and only then locally. With no network, the day is flagged in the database and
 * dropped from the list. The adapter edits the list it was given and refreshes itself after each
 * removal.
 */
package com.brimevel.aser.mmelearningcamps.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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
import com.brimevel.aser.mmelearningcamps.fragment.ViewDayFragment;
import com.brimevel.aser.mmelearningcamps.model.DayData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the camp days of one school. A tap opens ViewDayFragment; the delete icon removes a day
 * not yet synced locally, asks the server to delete a synced one when online, and otherwise marks
 * it deleted for the next upload.
 */
public class RecyclerDayAdapter extends RecyclerView.Adapter<RecyclerDayAdapter.ViewHolder> {

    private static final String TAG = "RecyclerDayAdapter";
    /**
     * The caller's list, edited in place by removeDay.
     */
    private List<DayData> dayItems;
    private FragmentActivity context;
    /**
     * One database handler for the adapter's lifetime, shared by the local delete, the offline
     * flag and the server-success path.
     */
    DatabaseHandler db;
    /**
     * Created on first use and reused for every later server delete.
     */
    private ProgressDialog pDialog;

    public RecyclerDayAdapter(Activity activity, List<DayData> dayItems) {
        this.dayItems = dayItems;
        // The cast needs a FragmentActivity, because fragment transactions go through its support
        // fragment manager.
        context = (FragmentActivity) activity;
        db = new DatabaseHandler(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.day_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DayData dayData = dayItems.get(position);
        holder.campDay.setText("Day " + dayData.getCampDay());
        holder.date.setText(dayData.getDate());
        holder.childrens.setText(dayData.getChildrensNo());
        // Sync status "0" marks a day not yet sent to the server; only those rows show the
        // not-uploaded icon.
        holder.icon_not_uploaded.setVisibility("0".equals(dayData.getSyncStatus()) ? View.VISIBLE : View.GONE);

        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Delete Day");
                builder.setMessage("Do you want to delete the day?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // An unsynced day was never seen by the server, so removing the local row
                        // is enough.
                        if (dayData.getSyncStatus().equalsIgnoreCase("0")) {
                            db.deleteDay(dayData);
                            removeDay(dayData);
                        } else if (checkInternetConenction()) {
                            deleteDayOnServer(dayData);
                        } else {
                            // Offline with a synced day: status "1" is written for this day id
                            // instead of deleting the row, and the card is still removed from the
                            // list.
                            db.updateDayStatusInDB("1", dayData.getID());
                            removeDay(dayData);
                        }
                        // The confirmation closes at once; on the server path, removal happens
                        // later in the HTTP callback.
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new ViewDayFragment();
                Bundle bundle = new Bundle();
                bundle.putString("date", dayData.getDate());
                bundle.putString("campday", dayData.getCampDay());
                bundle.putString("childrens", dayData.getChildrensNo());
                fragment.setArguments(bundle);
                FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_fragment_container, fragment);
                // The back stack entry lets Back return to this list.
                ft.addToBackStack(null);
                ft.commit();
            }
        });
    }

    private void removeDay(DayData dayData) {
        // dayData is the same object read from dayItems at bind time, so remove(Object) finds it.
        dayItems.remove(dayData);
        // The whole list is refreshed, because every position after the removed day shifts by one.
        notifyDataSetChanged();
        Toast.makeText(context, "Day is deleted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getItemCount() {
        return dayItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView itemLayout;
        TextView campDay, date, childrens;
        ImageView icon_not_uploaded, delete_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = (CardView) itemView.findViewById(R.id.itemLayout);
            campDay = (TextView) itemView.findViewById(R.id.camp_day);
            date = (TextView) itemView.findViewById(R.id.day_date);
            childrens = (TextView) itemView.findViewById(R.id.childrens);
            icon_not_uploaded = (ImageView) itemView.findViewById(R.id.icon_not_uploaded);
            delete_iv = (ImageView) itemView.findViewById(R.id.delete_iv);
        }
    }

    /**
     * Returns true when a network is connected or connecting; otherwise shows a toast and returns
     * false.
     */
    private boolean checkInternetConenction() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            Toast.makeText(context, " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    //delete day on server, then locally once the server confirms
    private void deleteDayOnServer(final DayData dayData) {
        // The user id from preferences is sent along with the day id, date and school id.
        UserPreferences prefs = new UserPreferences(context);
        showProgressDialog();

        RequestParams params = new RequestParams();
        params.put("dayId", dayData.getID());
        params.put("date", dayData.getDate());
        params.put("schoolid", dayData.getSchoolId());
        params.put("userid", prefs.getUniqueid());

        AsyncHttpService.post(Constants.DELETE_DAY, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                try {
                    // The reply is a JSON array and only its first object's msg is checked; for
                    // example, [{"msg":"success"}] matches because case is ignored.
                    JSONObject jsonObject = (JSONObject) response.get(0);
                    // Any other msg leaves both the database and the list unchanged; only the
                    // progress dialog is closed.
                    if (jsonObject.getString("msg").equalsIgnoreCase("Success")) {
                        db.deleteDay(dayData);
                        removeDay(dayData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the try block, so the dialog also closes when the reply cannot
                // be parsed.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                // Both failure overloads close the dialog and leave the day in place, so the user
                // can try again.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, error, errorResponse);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Not cancelable, so the user cannot dismiss it while the request is in flight.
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
        // The guard makes a dismiss with no dialog, or with one already closed, do nothing.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
