/*
 * Shows a list of recorded tests as cards in a RecyclerView and lets the user delete or edit each
 * one. Deleting asks for confirmation, then branches on the test's sync status. Tests with status
 * 0 are removed from the local database only. Other tests are deleted on the server first when a
 * network is available; when offline, only their local status is changed. After a successful
 * delete or status change, the hosting activity is finished and restarted with its own intent so
 * the screen reloads. Tapping a card copies the test's fields into a Bundle and swaps in
 * UpdateTestingFragment, and a single lazily built progress dialog covers the server request.
 */
package com.brimevel.aser.mmelearningcamps.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import com.brimevel.aser.mmelearningcamps.fragment.UpdateTestingFragment;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.TestingData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the list reference passed in by the caller and removes entries from that same list object
 * on local delete, so the caller's list sees the removal too.
 */
public class RecyclerTestingAdapter extends RecyclerView.Adapter<RecyclerTestingAdapter.ViewHolder> {

    private static final String TAG = "RecyclerTestAdapter";
    private List<TestingData> testItems;
    /**
     * School name, targeted students and subject are not read from the items; they come from the
     * caller and are forwarded unchanged into the update fragment's arguments.
     */
    private String targetedStudents, schoolName, subject;
    private Activity activity;
    private FragmentActivity context;
    static boolean actionType;
    DatabaseHandler db;
    /**
     * Created on first use by showProgressDialog and reused for later requests.
     */
    private ProgressDialog pDialog;

    public RecyclerTestingAdapter(Activity activity, List<TestingData> viewItemList, String students, String school, String sub) {
        this.activity = activity;
        this.testItems = viewItemList;
        this.targetedStudents = students;
        this.schoolName = school;
        this.subject = sub;
        // The cast is needed for getSupportFragmentManager when opening the update fragment; the
        // activity passed in must be a FragmentActivity or construction throws ClassCastException.
        context = (FragmentActivity) activity;
    }

    /*Balvachan tests use their own item layout.*/
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "Inside onCreateViewHolder");
        View view = null;
        // The layout is picked from the first item's program name, so every row in one adapter
        // uses the same layout, and the comparison ignores case. RecyclerView only calls this when
        // getItemCount is above zero, so get(0) always has an item.
        if(testItems.get(0).getProgramName().equalsIgnoreCase("balvachan"))
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.testing_list_item_balvachan, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.testing_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /*Binds the test summary and the delete and update click handlers*/
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        db = new DatabaseHandler(activity);
        final TestingData testData = testItems.get(position);

        // The bind-time position is stored in the tag and read back in the local-delete branch to
        // choose which list entry to remove.
        holder.delete_iv.setTag(position);
        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Nothing is deleted until the user picks Yes; Cancel only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Delete Testing");
                builder.setMessage("Do you want to delete the testing?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.d(TAG, "You clicked on day : " + testData.get_id() + "\n" + testData.get_id());
                        actionType = false;
                        Log.d(TAG, "Test sync status : " + testData.getSyncStatus());
                        // A sync status of 0 takes the local-only path; any other value goes
                        // through the network check and the server request.
                        if (testData.getSyncStatus() == 0) {
                            Log.d(TAG, "Test has not been uploaded to server yet. delete locally");
                            Integer pos = (Integer) v.getTag();
                            int status = db.deleteTest(testData);
                            Log.d(TAG, "Deleted Schools Value : " + status);
                            // deleteTest returns a count, and only a positive count removes the
                            // row and reloads the screen, so a local delete that affects nothing
                            // leaves the list as it was.
                            if (status > 0) {
                                testItems.remove(pos.intValue());
                                notifyDataSetChanged();
                                Toast.makeText(context, "Test is deleted", Toast.LENGTH_SHORT).show();

                                // Finishing and restarting with the same intent reloads the whole
                                // screen with the same extras, which is how the list is refreshed
                                // after the delete.
                                Intent intent = context.getIntent();
                                context.finish();
                                context.startActivity(intent);
                            }
                        } else {
                            Log.d(TAG, "Check network and then delete testing : " + testData.getSchoolId());
                            // checkInternetConenction shows its own toast when offline, so neither
                            // branch here needs its own connectivity message.
                            if (checkInternetConenction()) {

                                if (actionType == false) {
                                    Log.d(TAG, "Inside action type is false");
                                   //delete test on server
                                    deleteTestOnServer(testData, holder.getAdapterPosition(), v);
                                } else {
                                    Log.d(TAG, "Inside action type is true");
                                }
                            } else {
                                Log.d(TAG, "Inside no internet and school is registered on server already still user want to delete the school");
                                Log.d(TAG, "School id is : " + testData.getSchoolId());
                                Log.d(TAG, "DAY ID is : " + testData.get_id());
                                Log.d(TAG, "Day item before update : " + testData);
                                // Offline with a test the server already holds: the record is not
                                // removed, its status is set to "1" by local id, and the screen is
                                // reloaded with the row still in the database.
                                db.updateTestStatusInDB("1", testData.get_id());
                                Log.d(TAG, "Day item after update : " + testData);

                                Intent intent = context.getIntent();
                                context.finish();
                                context.startActivity(intent);
                            }
                        }
                        // Runs in every branch, including while a server request is still pending;
                        // from then on the progress dialog is what the user sees.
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

        // Balvachan rows show beginner counts for reading and number recognition instead of the
        // date. Appending an empty string turns each value into text, so a null value appears as
        // "null".
        if(testData.getProgramName().equalsIgnoreCase("balvachan")){
            holder.testingType.setText(testData.getTestType() + "");
            holder.totalTested.setText(testData.getTotalStudents() + "");
            holder.beginnerInReading.setText(testData.getLangBeginner() + "");
            holder.beginnerInNumberRecongnition.setText(testData.getMathBeginner() + "");
        } else {
            holder.testingType.setText(testData.getTestType() + "");
            holder.testingDate.setText(testData.getTestDate() + "");
            holder.totalTested.setText(testData.getTotalStudents() + "");
        }
        Log.d("testingType ", testData.getTestType());
        Log.d("getTotalStudents ", testData.getTotalStudents());

        //Update testing data via sending data to UpdateTesting Fragment class
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "You clicked on " + holder.getAdapterPosition());
                TestingData test = testData;

                // The tapped test's fields go into the arguments under fixed keys, with action set
                // to "update" and the local id under "test_id"; renaming a key changes what the
                // fragment receives under that name.
                Fragment fragment = new UpdateTestingFragment();
                Bundle bundle = new Bundle();
                bundle.putString("action", "update");
                bundle.putString("schoolName", schoolName);
                bundle.putString("targetedStudents", targetedStudents);
                bundle.putInt("test_id", testData.get_id());
                // The program id is sent under the key program_bucket, not program_id.
                bundle.putString("program_bucket", test.getProgramId());
                bundle.putString("program_name", test.getProgramName());
                bundle.putString("subject", subject);
                bundle.putString("school_id", test.getSchoolId());
                bundle.putString("school_code", test.getSchoolCode());
                bundle.putString("owner_id", test.getOwnerId());

                bundle.putString("test_type", test.getTestType());
                bundle.putString("test_date", test.getTestDate());
                bundle.putString("total_students_tested", test.getTotalStudents());
                bundle.putString("beginner", test.getLangBeginner());
                bundle.putString("letter", test.getLangLetter());
                bundle.putString("word", test.getLangWord());
                bundle.putString("word_without_matra", test.getLangWordWithoutMatra());
                bundle.putString("word_with_matra", test.getLangWordWithMatra());
                bundle.putString("para", test.getLangPara());
                bundle.putString("story", test.getLangStory());
                bundle.putString("sentence", test.getSentence());

                bundle.putString("math_beginner", test.getMathBeginner());
                bundle.putString("one", test.getMathOne());
                bundle.putString("ten", test.getMathTen());
                bundle.putString("hundred", test.getMathHundred());
                bundle.putString("addition", test.getMathAddition());
                bundle.putString("subtraction", test.getMathSubtraction());
                bundle.putString("multiplication", test.getMathMultiplication());
                bundle.putString("division", test.getMathDivision());
                bundle.putString("additionWordProblem", test.getMathAddWordProblem());
                bundle.putString("subtractionWordProblem", test.getMathSubWordProblem());
                bundle.putString("listeningComprehension", test.getListeningComprehension());
                bundle.putString("readingComprehension", test.getReadingComprehension());
                bundle.putString("writingComprehension", test.getWritingComprehension());
                bundle.putString("wordMeaning", test.getWordMeaning());
                bundle.putString("readingSentenceMeaning", test.getSentenceMeaning());
                bundle.putString("writingStoryReading", test.getStoryReading());
                bundle.putString("divisionNumProblem", test.getDivisionNumericalProblem());
                bundle.putString("divisionWordProblem", test.getDivisionWordProblem());
                bundle.putString("representingFractions", test.getRepresentingFractions());

                // The school primary key is passed as a long; test_id is an int, and every other
                // value is a string.
                bundle.putLong("school_primary_key", test.getSchoolPrimaryKey());

                fragment.setArguments(bundle);
                FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_fragment_container, fragment);
                // Adding the transaction to the back stack makes Back return to this list instead
                // of leaving the activity.
                ft.addToBackStack(null);
                ft.commit();

            }
        });
    }

    @Override
    public int getItemCount() {
        return testItems.size();
    }

    /**
     * Looks up views in whichever layout onCreateViewHolder inflated; the date and beginner fields
     * are each bound only in the layout branch that uses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final CardView itemLayout;
        TextView testingType, totalTested, testingDate, beginnerInReading, beginnerInNumberRecongnition;
        ImageView icon_not_uploaded, delete_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            Log.d(TAG, "Inside ViewHolder : " + itemView);
            itemLayout = (CardView) itemView.findViewById(R.id.itemLayout);

            testingType = (TextView) itemView.findViewById(R.id.testing_type);
            totalTested = (TextView) itemView.findViewById(R.id.total_tested);
            testingDate = (TextView) itemView.findViewById(R.id.testing_date);
            beginnerInReading = (TextView) itemView.findViewById(R.id.beg_in_reading);
            beginnerInNumberRecongnition = (TextView) itemView.findViewById(R.id.beg_in_number_recognition);

            icon_not_uploaded = (ImageView) itemView.findViewById(R.id.icon_not_uploaded);
            // The not-uploaded marker is hidden on every row, and nothing in this adapter shows it
            // again.
            icon_not_uploaded.setVisibility(View.GONE);
            delete_iv = (ImageView) itemView.findViewById(R.id.delete_iv);
        }
    }

    /**
     * A network that is still connecting counts as available. With no active network, or one that
     * is neither connected nor connecting, it shows "Not Connected" and returns false.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        // Check for network connections
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            Toast.makeText(context, " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    //delete test on server, then locally once the server confirms
    private void deleteTestOnServer(final TestingData testData, final int adapterPosition, View v) {
        // The user's unique id from preferences is sent as user_id, together with the test's local
        // id, date and school id; these and the action are the only request fields.
        final UserPreferences prefs = new UserPreferences(context);
        Log.d(TAG, "Inside deleteDayOnServer : " + testData);
        showProgressDialog();
        Log.d(TAG, "Inside deleteDayOnServer : " + testData.get_id() + ", School id : " + testData.getSchoolId() + ", User id : " + prefs.getUniqueid());

        RequestParams deleteParams = new RequestParams();
        deleteParams.put("action", "delete");
        deleteParams.put("app_local_id", testData.get_id());
        deleteParams.put("test_date", testData.getTestDate());
        deleteParams.put("school_id", testData.getSchoolId());
        deleteParams.put("user_id", prefs.getUniqueid());
        Log.d(TAG, "Sending delete test params are : " + deleteParams.toString());

        // The request is posted asynchronously; the dialog shown above stays up until one of the
        // callbacks below dismisses it.
        AsyncHttpService.post(Constants.DELETE_TEST, deleteParams, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    // Only a status of Success, in any letter case, removes the local record and
                    // reloads the screen. Because the local delete follows the server's answer, a
                    // failed request leaves the test in the list.
                    if (response.getString("status").equalsIgnoreCase("Success")) {
                        Log.d(TAG, "Test deleted successfully" + response.getString("message"));
                        int status = db.deleteTest(testData);
                        Log.d(TAG, "Deleted Days Count : " + status);
                        dismissProgressDialog();
                        Intent intent = context.getIntent();
                        context.finish();
                        context.startActivity(intent);
                    }
                    // A Fail status shows the server's message in a toast and keeps the local
                    // record.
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

            // Both failure overloads, for text and for JSON error bodies, only log and close the
            // dialog; nothing is deleted and no message is shown.
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                Log.d("Failed: ", "" + statusCode);
                Log.d("Error : ", "" + t);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, error, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Builds the dialog once and reuses it afterwards. It is not cancelable, so the user cannot
     * dismiss it while the request is pending.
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
     * Does nothing when no dialog was built or it is already hidden, so every outcome path can
     * call it.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
