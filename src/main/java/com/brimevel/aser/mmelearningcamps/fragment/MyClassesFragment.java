/*
 * Lists the user's schools kept in the local DatabaseHandler and syncs pending changes with the
 * server. onCreateView and updateUi both query the database for the rows in sd (from
 * getSchoolsToUploadOnServer) and a count from getSchoolsWithDeleteStatus. They add these into a
 * pending total that drives the sync card, and they choose which rows the RecyclerSchoolAdapter
 * shows. Tapping the upload text posts each row of sd through sendSchoolInfoToServer and each row
 * of the delete-status snapshot through deleteSchoolFromServer; their callbacks write server ids
 * or removals back to the database, then refresh through updateUi or restart the host activity.
 * The fields sd, the snapshot list, pDialog and snackbar are shared across these steps, so
 * onCreateView must have filled them before any click; addBucketProgramDonorSubjectList separately
 * copies lookup lists from the server into the database.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.AddSchoolActivity;
import com.brimevel.aser.mmelearningcamps.activity.NavigationDrawerActivity;
import com.brimevel.aser.mmelearningcamps.adapter.RecyclerSchoolAdapter;
import com.brimevel.aser.mmelearningcamps.model.Donor;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.ProgramBucket;
import com.brimevel.aser.mmelearningcamps.model.ProgramName;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.model.Subject;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves both the add-school button and the upload text, telling them apart by view
 * id; both listeners are attached in onCreateView.
 */
public class MyClassesFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "MyClassesFragment";
    /**
     * Holds the image file written by the latest sendSchoolInfoToServer call; each call replaces
     * it, so after an upload loop it points at the last row's image.
     */
    public File file = null;
    /**
     * Set when the server reports a school as already added; the touch listeners in onResume
     * dismiss it, reset it to null, and return true only while it is non-null.
     */
    private Snackbar snackbar;
    private FloatingActionButton addSchool;
    private TextView countOfSchools,btnUploadSchools;
    private RelativeLayout parentLayout;
    CardView addSchoolLayout;
    public ImageView iconNotUploaded;
    private ScrollView recyclerViewContainer;
    private CardView statusLayout;
    private FloatingActionButton fabNewSchool;
    private RecyclerView listview;
    private RecyclerSchoolAdapter adapter;
    UserPreferences pref;
    DatabaseHandler db;
    /**
     * One dialog shared by all three network methods; showProgressDialog builds it lazily and
     * every callback dismisses the same instance.
     */
    private ProgressDialog pDialog;
    /**
     * Rows from getSchoolsToUploadOnServer; onClick uploads exactly the rows held here, so it is
     * reassigned after database changes in sendSchoolInfoToServer's callback and in updateUi.
     */
    List<SchoolData> sd;
    private LinearLayoutManager layoutManager;
    /**
     * Backing list for the adapter in the branches that start from getAllSchoolsUploaded,
     * getAllSchool or getAllSchoolsForAdapter.
     */
    private List<SchoolData> datas;
    private List<SchoolData> schoolListWithDeleteStatus;
    /**
     * Snapshot copy of the delete-status rows that onClick walks to send deletes; it reflects the
     * database as of the last onCreateView or updateUi, not the moment of the click.
     */
    private List<SchoolData> getCopyOfSchoolListWithDeleteStatus;
    /**
     * Rows from getAllSchoolsWithDeleteStatusSetToZero or its Copy variant, used as the display
     * list when deletions are pending.
     */
    private List<SchoolData> schoolListWithDeleteStatusZero;
    private boolean internetAvailable = true;


    /**
     * Builds the view and fills the list once; updateUi repeats the same decision after server
     * callbacks. The host activity must be a NavigationDrawerActivity, because getActivity() is
     * cast to it for the title and action bar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        ((NavigationDrawerActivity) getActivity()).setTitle("My School");
        ((NavigationDrawerActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));

        // setStatusBarColor exists only from API 21, and the window needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set for the colour to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }


        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_my_classes,container,false);
        // A new DatabaseHandler and, below, a new UserPreferences are constructed on every view
        // creation, bound to the current activity.
        db = new DatabaseHandler(getActivity());

        addSchool = (FloatingActionButton) rootView.findViewById(R.id.add_school_iv);
        listview = (RecyclerView) rootView.findViewById(R.id.list);
        addSchool.setOnClickListener(this);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parentLayout);
        recyclerViewContainer = (ScrollView) rootView.findViewById(R.id.recyclerViewContainer);
        countOfSchools = (TextView) rootView.findViewById(R.id.countOfSchools);
        btnUploadSchools = (TextView) rootView.findViewById(R.id.btnUploadSchools);
        statusLayout = (CardView) rootView.findViewById(R.id.statusLayout);
        btnUploadSchools.setOnClickListener(this);

        pref = new UserPreferences(getActivity());


        if (layoutManager == null)
            layoutManager = new LinearLayoutManager(getActivity());

        schoolListWithDeleteStatus = db.getAllSchoolsWithDeleteStatusSetToOne();
        Log.d(TAG,"Schools deleted list size : "+schoolListWithDeleteStatus.size());
        getCopyOfSchoolListWithDeleteStatus = new ArrayList<>(schoolListWithDeleteStatus);
        Log.d(TAG,"Schools size having delete status copy : "+getCopyOfSchoolListWithDeleteStatus.size());

        int count = db.getSchoolsWithDeleteStatus();
        Log.d(TAG,"Schools count having delete status : "+count);

        schoolListWithDeleteStatusZero = db.getAllSchoolsWithDeleteStatusSetToZero();
        sd = db.getSchoolsToUploadOnServer();
        Log.d(TAG,"Schools to upload on server : "+sd.size());

        int totalSchoolsToUpload =  0;

        // For example, 2 rows in sd and a count of 1 give a total of 3, and the card reads "3
        // Schools to sync".
        totalSchoolsToUpload = sd.size() + count;
        Log.d(TAG,"Total schools to upload(deleted + yet to be uploaded): "+totalSchoolsToUpload);

        // A total of exactly 1 is spelled "One"; the card is hidden when nothing is pending.
        if(totalSchoolsToUpload > 0)
        {
            statusLayout.setVisibility(View.VISIBLE);
            if(totalSchoolsToUpload == 1)
            {
                countOfSchools.setText("One School to sync");
            }
            else if(totalSchoolsToUpload > 1)
            {
                countOfSchools.setText(totalSchoolsToUpload+" Schools to sync");
            }
        }
        else if(totalSchoolsToUpload <= 0)
        {
            Log.d(TAG,"Inside schoolsToUploadOnServer is empty : "+totalSchoolsToUpload);
            statusLayout.setVisibility(View.GONE);

        }

        // Three cases pick the list to show: deletions and uploads both pending, only deletions
        // pending, or only uploads pending; with nothing pending the else branch shows everything
        // from getAllSchool.
        if(totalSchoolsToUpload > 0 )
        {
            if(count > 0 && sd != null && sd.size() > 0)
            {
                Log.d(TAG,"count > 0 && sd != null && sd.size() > 0");


                // Re-reads the not-deleted rows through
                // getAllSchoolsWithDeleteStatusSetToZeroCopy, replacing the list loaded a few
                // lines above.
                schoolListWithDeleteStatusZero = db.getAllSchoolsWithDeleteStatusSetToZeroCopy();
                Log.d(TAG,"schoolListWithDeleteStatusZero : "+schoolListWithDeleteStatusZero.size());

                Log.d(TAG,"schoolListWithDeleteStatusZero : "+schoolListWithDeleteStatusZero.toString());
                Log.d(TAG,"schoolToAdd : "+sd.size());
                Log.d(TAG,"schoolToAdd : "+sd.toString());


                // removeAll followed by addAll moves any row of sd to the end without listing it
                // twice, provided SchoolData.equals matches the same school; for example [A, B, C]
                // merged with [B, D] becomes [A, C, B, D].
                schoolListWithDeleteStatusZero.removeAll(sd);
                schoolListWithDeleteStatusZero.addAll(sd);

                if(!schoolListWithDeleteStatusZero.isEmpty())
                {
                    Log.d(TAG,"All schools : "+schoolListWithDeleteStatusZero.size());
                    // The adapter is rebuilt around a new list each time rather than updated in
                    // place, and a fresh LinearLayoutManager is set along with it.
                    adapter = new RecyclerSchoolAdapter(getActivity(),schoolListWithDeleteStatusZero);
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                }
                else if(schoolListWithDeleteStatusZero.isEmpty())
                {
                    statusLayout.setVisibility(View.GONE);
                }

            }
            else if(count > 0 && sd != null && sd.size() == 0)
            {
                // Only deletions pending: the card stays visible and the list shows the rows
                // loaded earlier from getAllSchoolsWithDeleteStatusSetToZero.
                Log.d(TAG,"count > 0 && sd != null && sd.size() == 0");
                Log.d(TAG,"All schools not deleted : "+schoolListWithDeleteStatusZero.size());

                statusLayout.setVisibility(View.VISIBLE);


                if(!schoolListWithDeleteStatusZero.isEmpty())
                {
                    adapter = new RecyclerSchoolAdapter(getActivity(),schoolListWithDeleteStatusZero);
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                }
                else if(schoolListWithDeleteStatusZero.isEmpty())
                {
                    Log.d(TAG,"No schools to show in recyclers view : "+schoolListWithDeleteStatusZero.size());
                }
            }
            else if(count == 0 && sd!= null && sd.size() > 0)
            {
                // Only uploads pending: rows from getAllSchoolsUploaded are merged with sd the
                // same way, so the pending rows come last.
                Log.d(TAG,"Inside count == 0 && sd!= null && sd.size() > 0");

                Log.d(TAG,"To upload : "+sd.size());
                datas = db.getAllSchoolsUploaded();
                Log.d(TAG,"Already uploaded : "+datas.size());
                datas.removeAll(sd);
                datas.addAll(sd);
                Log.d(TAG,"Total(To upload + Already uploaded) : "+datas.size());
                adapter = new RecyclerSchoolAdapter(getActivity(),datas);
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                listview.setItemAnimator(new DefaultItemAnimator());

            }

        }
        else
        {
            Log.d(TAG,"No School to upload");
            // Nothing pending: every row from getAllSchool is shown; with no rows, the card is
            // hidden and the list gets no adapter.
            datas = db.getAllSchool();

            Log.d(TAG,"All schools : "+datas.size());

            if(!datas.isEmpty())
            {
                adapter = new RecyclerSchoolAdapter(getActivity(),datas);
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                listview.setItemAnimator(new DefaultItemAnimator());
            }
            else if(datas.isEmpty())
            {
                statusLayout.setVisibility(View.GONE);
            }
        }

        return rootView;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.add_school_iv)
        {
            // onResume does not reload the list, so a school added there appears only once
            // onCreateView runs again or updateUi is called.
            Intent add_school_activity = new Intent(getActivity().getApplicationContext(), AddSchoolActivity.class);
            startActivity(add_school_activity);
        }
        else if(view.getId() == R.id.btnUploadSchools)
        {
            // Without a connection checkInternetConenction shows a toast and no request is sent.
            if(checkInternetConenction())
            {
                Log.d(TAG,"Internet is available");

                // One request per pending row, all started without waiting for earlier replies;
                // they share one progress dialog, and each callback dismisses that shared dialog.
                for(int i=0 ; i < sd.size() ; i++)
                {
                    String str = String.valueOf(sd.get(i));
                    Log.d(TAG,"Inside school to upload on server are greater than 0 : "+str);
                    sendSchoolInfoToServer(sd.get(i));

                }

                Log.d(TAG,"Inside thread to sync deleted schools with server");
                // Deletes are started after the upload requests, from the snapshot copy rather
                // than a fresh database query.
                for(int i=0 ; i<getCopyOfSchoolListWithDeleteStatus.size();i++)
                {
                    Log.d(TAG,"Sync deleted schools to server : "+getCopyOfSchoolListWithDeleteStatus.size());
                    Log.d(TAG,"Sync deleted schools to server : "+getCopyOfSchoolListWithDeleteStatus.get(i).toString());
                    deleteSchoolFromServer(getCopyOfSchoolListWithDeleteStatus.get(i));
                }

            }
            else
            {
                Log.d(TAG,"No Internet Available");
            }
        }
    }

    /**
     * SEND SCHOOL DATA TO SERVER
     **/
    private void sendSchoolInfoToServer(final SchoolData schoolData)
    {
        showProgressDialog();

        // The local row id is captured for the callback, so the server's id can be written back to
        // the right row once the request returns.
        final long rowId = schoolData.getID();
        Log.d(TAG,"Inside sendSchoolInfoToServer : "+ schoolData.getBucketType());
        Log.d(TAG,"Inside sendSchoolInfoToServer : "+ schoolData.getProgramName());
        Log.d(TAG,"Inside sendSchoolInfoToServer : "+ schoolData.getDonorName());
        Log.d(TAG,"Inside sendSchoolInfoToServer : "+ schoolData.getSubjectType());
        Log.d(TAG,"Inside sendSchoolInfoToServer : "+ schoolData.getSchoolImage());

        RequestParams params = new RequestParams();
        // The user's unique id comes from UserPreferences; schoolId is sent only when the row
        // already holds one, and the same test picks the update URL further down.
        params.put("userid", pref.getUniqueid());
        if (schoolData.getSchoolId() != null) {
            params.put("schoolId", schoolData.getSchoolId());
        }

        params.put("schoolCode", schoolData.getSchoolCode());
        Log.d("schoolCode",schoolData.getSchoolCode());
        params.put("schoolName", schoolData.getSchoolName());
        params.put("enrolment", schoolData.getEnrolment());
        Log.d("enrolment",schoolData.getEnrolment());
        params.put("startDate", schoolData.getDate());
        Log.d("startDate",schoolData.getDate());
        params.put("block", schoolData.getBlock());
        Log.d("block",schoolData.getBlock());
        params.put("worktype", schoolData.getWorkType());
        Log.d("worktype",schoolData.getWorkType());
        params.put("programtype", schoolData.getProgramType());
        Log.d("programtype",schoolData.getProgramType());
        params.put("target", schoolData.getTarget());
        Log.d("target",schoolData.getTarget());
        params.put("longitude", schoolData.getLongitude());
        Log.d("longitude",schoolData.getLongitude());
        params.put("latitude", schoolData.getLatitude());
        Log.d("latitude",schoolData.getLatitude());
        // The four checkbox values map in order onto the std1_2, std3_5, std6_8 and pre_school
        // keys.
        params.put("std1_2", schoolData.getCheckBox1());
        Log.d("std1_2",schoolData.getCheckBox1());
        params.put("std3_5", schoolData.getCheckBox2());
        Log.d("std3_5",schoolData.getCheckBox2());
        params.put("std6_8", schoolData.getCheckBox3());
        Log.d("std6_8",schoolData.getCheckBox3());
        params.put("pre_school", schoolData.getCheckBox4());
        params.put("district",schoolData.getDistrict());
        Log.d("district",schoolData.getDistrict());
        params.put("boolSuccess",schoolData.getBoolSuccess());
        Log.d("boolSuccess",schoolData.getBoolSuccess());
        // The state is taken from preferences, not from the school row.
        params.put("state",pref.getState());
        Log.d("state",pref.getState());

        params.put("programBucket", schoolData.getBucketType());

        params.put("programName",schoolData.getProgramName());
        params.put("donor",schoolData.getDonorName());


        // subject is sent only when a program name exists: the stored subject type for "Upper
        // Primary" in any letter case, otherwise "0"; with a null program name no subject key is
        // sent at all.
        if(schoolData.getProgramName() != null)
        {
            if(schoolData.getProgramName().equalsIgnoreCase("Upper Primary"))
            {
                params.put("subject",schoolData.getSubjectType());
                Log.d("subject",schoolData.getSubjectType());
            }
            else
            {
                params.put("subject","0");
                Log.d("subject","0");
            }
        }


        // The stored bytes are decoded and re-encoded at JPEG quality 100 into a file under
        // saved_images in external storage, and that file is what the img parameter carries.
        if(schoolData.getSchoolImage() != null)
        {

            Bitmap bitmapImage = BitmapFactory.decodeByteArray(schoolData.getSchoolImage(), 0, schoolData.getSchoolImage().length);

            Log.d("bitmapImage",bitmapImage.toString());

            OutputStream stream;
            Random rand = new Random();
            // The name is "School-" plus a number from 0 to 9999, so a name can repeat; an
            // existing file with that name is deleted before writing.
            String imageName = "School-" + rand.nextInt(10000) + ".jpg";
            try {

                String extr = Environment.getExternalStorageDirectory().toString();
                File mFolder = new File(extr + "/saved_images");
                // The result of mkdirs is not checked; if the folder cannot be made,
                // FileOutputStream throws and the catch below lets the request go out without an
                // image.
                mFolder.mkdirs();

                file = new File(mFolder, imageName);
                if (file.exists())
                    file.delete();
                stream = new BufferedOutputStream(new FileOutputStream(file));
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.close();

                if(file != null)
                {
                    params.put("img", file);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        Log.d(TAG,"Sending parameters to add school : "+params.toString());
        // Rows with a schoolId post to UPDATE_SCHOOL, all others to ADD_NEW_SCHOOL.
        String url = "";
        if(schoolData.getSchoolId() != null)
        {
            url = Constants.UPDATE_SCHOOL;
        }
        else
        {
            url = Constants.ADD_NEW_SCHOOL;
        }
        // The response is read as a JSON array whose first element carries a msg field and, on
        // success, a schoolid.
        AsyncHttpService.post(url, params, new com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray jArray) {

                Log.d(TAG, "Success response of add school : "+jArray);

                JSONObject jsonObject = null;
                try {
                    // Only the first element is read; an empty array makes get(0) throw
                    // JSONException, which the catch below handles by dismissing the dialog
                    // without touching the database.
                    jsonObject = (JSONObject) jArray.get(0);
                    Log.d(TAG, "Unique id : "+jsonObject.getString("msg"));

                    // Checking the status message in the response
                    if (jsonObject.getString("msg").equalsIgnoreCase("success")) {
                        Log.d("MyClassesFragment","School added successfully"+jsonObject.getString("schoolid"));
                        // The server's schoolid is stored on the local row and on its tests, both
                        // keyed by rowId, and then sd is reloaded from the database.
                        db.updateSchoolId(jsonObject.getString("schoolid"),rowId);
                        db.updateTestsWithSchoolId(jsonObject.getString("schoolid"),rowId);
                        sd = db.getSchoolsToUploadOnServer();

                        if(!sd.isEmpty())
                        {
                            // This text is replaced almost at once by updateUi, which recomputes
                            // the total including pending deletions.
                            countOfSchools.setText(sd.size() + " school");
                            Log.d(TAG,"Inside schoolsToUploadOnServer : "+sd.size());
                        }
                        else if (sd.isEmpty())
                        {
                            statusLayout.setVisibility(View.GONE);
                        }
                        updateUi();
                        dismissProgressDialog();

                    } else {
                        // A msg containing "Error" (case-sensitive) is treated as the school
                        // having been added by someone else; it is expected in the form
                        // error/name/phone and must split into at least three parts.
                        if (jsonObject.getString("msg").contains("Error"))
                        {
                            Log.d(TAG,"School already on server : "+jsonObject.getString("msg"));

                            String strmsg = jsonObject.getString("msg");

                            // Message format: error/name/phone number
                            String[] parts = strmsg.split("/");

                            final String errorCode = parts[0];
                            final String name = parts[1];
                            final String phoneNumber = parts[2];

                            Log.d(TAG,"Inside string response in parts : "+errorCode+"\n"+name+"\n"+phoneNumber);

                            // The indefinite snackbar stays up until one of the onResume touch
                            // listeners dismisses it; CALL opens the dialer prefilled with the
                            // number, and ACTION_DIAL does not place the call itself.
                            snackbar = Snackbar.make(parentLayout, String.valueOf(schoolData.getSchoolCode())+" already added by "+name.toUpperCase()+"("+phoneNumber+")", Snackbar.LENGTH_INDEFINITE)
                                    .setAction("CALL", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                            startActivity(intent);
                                        }
                                    });
                            snackbar.setActionTextColor(Color.CYAN).show();
                            // The local row is deleted with db.deleteSchool before the delayed
                            // refresh reads the database again.
                            int a = db.deleteSchool(schoolData);

                            Log.d(TAG, "Deleted Schools Count : "+a);
                            dismissProgressDialog();

                            // The refresh waits 2 seconds; new Handler() posts to the looper of
                            // the thread running this callback.
                            new Handler().postDelayed(new Runnable() {

                                public void run() {
                                    updateUi();
                                }
                            }, 2*1000); // wait for 2 seconds

                        }
                        else
                        {
                            // Any other msg is shown to the user as a long toast, and the row is
                            // left unchanged.
                            dismissProgressDialog();
                            Toast.makeText(getActivity().getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d(TAG,"Failed to reach server."+ responseString);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, final JSONObject error) {
                super.onFailure(statusCode, headers, throwable, error);
                Log.d(TAG,"Failed to reach server."+ String.valueOf(error));
                dismissProgressDialog();
            }
        });
    }

    /**
     * Checks the active network from ConnectivityManager; a network that is still connecting also
     * counts as available, so a request can still end in onFailure.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(getActivity().getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connec.getActiveNetworkInfo();

        // Check for network connections
        if (activeInfo != null && activeInfo.isConnectedOrConnecting()) {


            return true;
        } else {
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }

    }


    /**
     * Builds the dialog once and reuses it for every request; it is not cancelable, so the back
     * key cannot close it and only dismissProgressDialog does.
     */
    private void showProgressDialog() {

        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();

    }

    /**
     * Does nothing when the dialog was never built or is already closed, so callbacks may call it
     * more than once.
     */
    private void dismissProgressDialog()
    {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * SEND DELETED SCHOOL INFO TO SERVER
     * **/

    private void deleteSchoolFromServer(final SchoolData schoolData)
    {
        // Sends the row's server schoolid along with the user id; the local row is removed only
        // after the server answers Success.
        showProgressDialog();

        Log.d(TAG,"Inside deleteSchoolFromServer : "+ schoolData.toString());
        Log.d(TAG,"Inside deleteSchoolFromServer : "+ schoolData.get_id());
        Log.d(TAG,"Inside deleteSchoolFromServer : "+ schoolData.getID());
        Log.d(TAG,"Inside deleteSchoolFromServer : "+ schoolData.getSchoolId());

        RequestParams params = new RequestParams();
        params.put("schoolid",schoolData.getSchoolId());
        params.put("userid",pref.getUniqueid());
        Log.d(TAG,"Sending params to delete schools : "+params.toString());

        AsyncHttpService.post(Constants.DELETE_SCHOOL, params, new com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray jArray) {

                Log.d(TAG, "Success response of delete school : "+jArray);

                JSONObject jsonObject = null;
                try {
                    // Same response shape as uploads: the first array element, with msg compared
                    // case-insensitively against "Success".
                    jsonObject = (JSONObject) jArray.get(0);
                    Log.d(TAG, "Unique id : "+jsonObject.getString("msg"));

                    // Checking the status message in the response
                    if (jsonObject.getString("msg").equalsIgnoreCase("Success"))
                    {
                        Log.d("MyClassesFragment","School deleted successfully"+jsonObject.getString("schoolid"));

                        // Deletes the local row, then restarts the host activity with the intent
                        // that started it so the screen is rebuilt from the database;
                        // getActivity() is null if the fragment was detached before the reply
                        // came.
                        int a = db.deleteSchool(schoolData);
                        Log.d(TAG, "Deleted Schools Count : "+a);
                        if (getActivity() != null) {
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            getActivity().startActivity(intent);
                        }
                        dismissProgressDialog();

                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // Dismissed here on every path, including a msg other than Success, which leaves
                // the database unchanged.
                dismissProgressDialog();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d("Failed: ", "" + statusCode);
                Log.d("Error : ", "" + throwable);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, final JSONObject error) {
                super.onFailure(statusCode, headers, throwable, error);
                Log.d(TAG,"Failed to reach server."+ String.valueOf(error));
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fetches donor, program bucket, program name and subject lists with an empty POST and inserts
     * every entry through addDonor, addBucket, addProgram and addSubject.
     */
    public void addBucketProgramDonorSubjectList() {

        Log.d(TAG, "Inside addBucketProgramDonorSubject");
        showProgressDialog();
        RequestParams params = new RequestParams();

        AsyncHttpService.post(Constants.GET_BUCKET_PROGRAM_DONOR_SUBJECT, params, new com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray jArray) {

                Log.d(TAG, "Success response addBucketProgramDonorSubjectList : "+jArray);
                JSONObject jsonObject = null;
                try {
                    jsonObject = (JSONObject) jArray.get(0);

                    // getJSONArray throws JSONException when a key is missing, and all four arrays
                    // are read before any insert, so a response lacking any of them inserts
                    // nothing and jumps to the catch.
                    JSONArray jsonDonorData = jsonObject.getJSONArray("donordata");
                    JSONArray jsonBucketData = jsonObject.getJSONArray("program_bucketdata");
                    JSONArray jsonProgramNameData = jsonObject.getJSONArray("program_namedata");
                    JSONArray jsonSubjectData = jsonObject.getJSONArray("subjectdata");

                    if (jsonDonorData != null)
                    {
                        Log.d(TAG, "Inside jsonDonorData is not null");

                        JSONObject objDonor;
                        // Each donor entry needs id and donor_name; a missing field stops this
                        // loop and the later ones, but rows already inserted stay in the database.
                        for (int i = 0; i < jsonDonorData.length(); i ++)
                        {
                            Log.d(TAG, "Inside jsonDonorData parsing : "+jsonDonorData.length());
                            objDonor = jsonDonorData.getJSONObject(i);
                            Donor donor = new Donor();
                            donor.setDonorId(objDonor.getString("id"));
                            donor.setDonorName(objDonor.getString("donor_name"));

                            long addDonor = db.addDonor(donor);
                            Log.d(TAG,"After donor added : "+addDonor);

                        }
                    } else {
                        Log.d(TAG, "jsonDonorData data is null");
                    }

                    if (jsonBucketData != null)
                    {
                        Log.d(TAG, "Inside jsonBucketData is not null");

                        JSONObject objOfBucket;
                        // Bucket entries are read from id and name.
                        for (int i = 0; i < jsonBucketData .length(); i ++) {
                            objOfBucket  = jsonBucketData .getJSONObject(i);
                            Log.d(TAG, "Inside jsonObjectOfBucket parsing : "+objOfBucket);
                            ProgramBucket bucket = new ProgramBucket();
                            bucket.setBucketId(objOfBucket.getString("id"));
                            bucket.setBucketName(objOfBucket.getString("name"));

                            long addBucketType = db.addBucket(bucket);
                            Log.d(TAG,"After district added : "+addBucketType);

                        }
                    } else {
                        Log.d(TAG,"Inside jsonObjectOfBucket is null");
                    }

                    if (jsonProgramNameData != null)
                    {
                        Log.d(TAG, "Inside jsonProgramNameData is not null");

                        JSONObject objOfProgram;
                        for (int i = 0; i < jsonProgramNameData.length(); i ++)
                        {
                            Log.d(TAG, "Inside jsonProgramNameData parsing : "+jsonProgramNameData.length());
                            objOfProgram = jsonProgramNameData.getJSONObject(i);
                            Log.d(TAG, "Inside jsonObjectOfProgram : "+objOfProgram);
                            ProgramName programName = new ProgramName();
                            // Program entries take their name from the program_namecol field.
                            programName.setProgramId(objOfProgram.getString("id"));
                            programName.setProgramName(objOfProgram.getString("program_namecol"));

                            Log.d(TAG,"Program id : "+objOfProgram.getString("id"));
                            Log.d(TAG,"Program name : "+objOfProgram.getString("program_namecol"));

                            long addProgramName = db.addProgram(programName);
                            Log.d(TAG,"After Program added : "+addProgramName);

                        }
                    } else {
                        Log.d(TAG, "jsonProgramNameData data is null");
                    }

                    if (jsonSubjectData != null)
                    {
                        Log.d(TAG, "Inside jsonSubjectData is not null");

                        JSONObject objSubject;
                        for (int i = 0; i < jsonSubjectData.length(); i ++)
                        {
                            Log.d(TAG, "Inside jsonSubjectData parsing : "+jsonSubjectData.length());
                            objSubject = jsonSubjectData.getJSONObject(i);
                            Subject subject = new Subject();
                            // Subject entries are read from id and subject_name.
                            subject.setSubjectId(objSubject.getString("id"));
                            subject.setSubjectName(objSubject.getString("subject_name"));

                            long addSubject = db.addSubject(subject);
                            Log.d(TAG,"After Subject added : "+addSubject);

                        }
                    } else {
                        Log.d(TAG, "jsonSubjectData data is null");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed whether or not parsing succeeded.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, final JSONObject error) {
                super.onFailure(statusCode, headers, throwable, error);
                Log.d(TAG,"Failed to reach server."+ String.valueOf(error));
                dismissProgressDialog();
            }
        });
    }

    /**
     * Recomputes the pending total and the shown list after a server reply, following the same
     * three cases as onCreateView but with different queries in each case.
     */
    public void updateUi() {

        Log.d(TAG,"Inside update ui");

        // Refreshes the snapshot that onClick walks to send deletes.
        schoolListWithDeleteStatus = db.getAllSchoolsWithDeleteStatusSetToOne();
        Log.d(TAG,"Schools deleted list size : "+schoolListWithDeleteStatus.size());
        getCopyOfSchoolListWithDeleteStatus = new ArrayList<>(schoolListWithDeleteStatus);
        Log.d(TAG,"Schools size having delete status copy : "+getCopyOfSchoolListWithDeleteStatus.size());

        int count = db.getSchoolsWithDeleteStatus();
        Log.d(TAG,"Schools count having delete status : "+count);

        sd = db.getSchoolsToUploadOnServer();
        Log.d(TAG,"Schools to upload on server : "+sd.size());

        int totalSchoolsToUpload = 0;

        if(sd!= null)
        {
            totalSchoolsToUpload = sd.size() + count;
            Log.d(TAG,"Total schools to upload : "+totalSchoolsToUpload);

            if(totalSchoolsToUpload > 0)
            {
                statusLayout.setVisibility(View.VISIBLE);
                // Unlike onCreateView, a total of 1 reads "1 School to sync".
                if(totalSchoolsToUpload == 1)
                {
                    countOfSchools.setText(totalSchoolsToUpload+" School to sync");

                }
                else if(totalSchoolsToUpload > 1)
                {
                    countOfSchools.setText(totalSchoolsToUpload+" Schools to sync");
                }
                Log.d(TAG,"Inside schoolsToUploadOnServer : "+totalSchoolsToUpload);
            }
            else if(totalSchoolsToUpload <= 0)
            {
                Log.d(TAG,"Inside schoolsToUploadOnServer is empty : "+totalSchoolsToUpload);
                statusLayout.setVisibility(View.GONE);

            }
        }

        if(totalSchoolsToUpload > 0 )
        {

            if(count > 0 && sd != null && sd.size() > 0)
            {
                Log.d(TAG,"count > 0 && sd != null && sd.size() > 0");
                // sd is overwritten here with getAllSchoolsUploaded; onClick uploads whatever sd
                // holds, so until sd is reloaded the upload button works on this list.
                schoolListWithDeleteStatusZero = db.getAllSchoolsWithDeleteStatusSetToZero();
                sd = db.getAllSchoolsUploaded();
                Log.d(TAG,"schoolListWithDeleteStatusZero : "+schoolListWithDeleteStatusZero.size());
                Log.d(TAG,"schoolToAdd : "+sd.size());

                if(!schoolListWithDeleteStatusZero.isEmpty())
                {
                    // Same removeAll/addAll merge as in onCreateView, with uploaded rows last; if
                    // the not-deleted list is empty, the uploaded rows are shown alone.
                    schoolListWithDeleteStatusZero.removeAll(sd);
                    schoolListWithDeleteStatusZero.addAll(sd);

                    Log.d(TAG,"All schools : "+schoolListWithDeleteStatusZero.size());
                    adapter = new RecyclerSchoolAdapter(getActivity(), schoolListWithDeleteStatusZero);
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                }
                else if (schoolListWithDeleteStatusZero.isEmpty())
                {
                    Log.d(TAG,"Inside else : "+sd.size());

                    adapter = new RecyclerSchoolAdapter(getActivity(),sd);
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                }

            }
            else if(count > 0 && sd != null && sd.size() == 0)
            {
                Log.d(TAG,"count > 0 && sd != null && sd.size() == 0,,");
                // getAllSchoolsForAdapter is called three times in this branch, and each call runs
                // a fresh query.
                Log.d(TAG,"All schools : "+db.getAllSchoolsForAdapter().size());

                if(!db.getAllSchoolsForAdapter().isEmpty())
                {
                    adapter = new RecyclerSchoolAdapter(getActivity(),db.getAllSchoolsForAdapter());
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listview.setItemAnimator(new DefaultItemAnimator());
                }
                else if (db.getAllSchoolsForAdapter().isEmpty())
                {
                    statusLayout.setVisibility(View.GONE);
                }

            }
            else if(count == 0 && sd!= null && sd.size() > 0)
            {
                Log.d(TAG,"Inside count == 0 && sd!= null && sd.size() > 0");
                // sd is read again before the merge, so pending rows go to the end of the list
                // from getAllSchoolsForAdapter.
                sd = db.getSchoolsToUploadOnServer();
                datas = db.getAllSchoolsForAdapter();

                Log.d(TAG,"To upload : "+sd.size());
                Log.d(TAG,"Uploaded : "+datas.size());

                datas.removeAll(sd);
                datas.addAll(sd);
                adapter = new RecyclerSchoolAdapter(getActivity(),datas);
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                listview.setItemAnimator(new DefaultItemAnimator());

            }

        }
        else
        {
            Log.d(TAG,"Inside totalSchoolsToUpload == 0 : ");
            // Nothing pending: every row from getAllSchool is shown, or the card is hidden when
            // there are none.
            datas = db.getAllSchool();

            Log.d(TAG,"All schools : "+datas.size());

            if(!datas.isEmpty())
            {
                adapter = new RecyclerSchoolAdapter(getActivity(),datas);
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                listview.setItemAnimator(new DefaultItemAnimator());
            }
            else if(datas.isEmpty())
            {
                statusLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onResume() {
        // The touch listeners are set again on each resume, replacing any earlier ones on the same
        // views.
        super.onResume();

        // These listeners clear the snackbar field when they dismiss it, so they consume only the
        // touch that dismisses a snackbar. Returning true stops that event from reaching child views.
        parentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d(TAG,"Inside onTouch : "+ parentLayout+ "\n" + snackbar);
                if(snackbar != null)
                {
                    Log.d(TAG,"Inside onTouch dismiss progress dialog "+ snackbar);
                    snackbar.dismiss();
                    snackbar = null;
                    return true;
                }
                return false;
            }
        });

        // Same rule on the scroll container; returning false while no snackbar is set leaves the
        // touch to the ScrollView, so scrolling still works.
        recyclerViewContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d(TAG,"Inside onTouch of recycler container : "+ parentLayout+ "\n" + snackbar);
                if(snackbar != null)
                {
                    Log.d(TAG,"Inside onTouch dismiss progress dialog "+ snackbar);
                    snackbar.dismiss();
                    snackbar = null;
                    return true;
                }
                return false;
            }
        });
    }
}
