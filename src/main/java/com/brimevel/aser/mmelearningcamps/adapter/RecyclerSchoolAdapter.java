/*
 * Binds a list of schools into cards for a RecyclerView, filling each card's counters from the
 * local database and opening a different screen for each counter tap. onBindViewHolder picks a
 * database count for each counter from the school's program name, bucket, donor and subject, and
 * marks cards whose location or image is missing or whose days are not yet uploaded. Counter taps
 * build a Bundle and replace the fragment in the main container, adding the change to the back
 * stack, while a card tap opens AddSchoolActivity with the school's fields. Two private helpers
 * post to the server behind a shared progress dialog, then update the local database and restart
 * the host activity. The database handler is stored by each bind and the helpers' callbacks rely
 * on it, so they expect at least one bind to have run first.
 */
package com.brimevel.aser.mmelearningcamps.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.AddSchoolActivity;
import com.brimevel.aser.mmelearningcamps.fragment.MyBRGVisitFragment;
import com.brimevel.aser.mmelearningcamps.fragment.MyBalvachanVisitFragment;
import com.brimevel.aser.mmelearningcamps.fragment.MyBalwadiVisitFragment;
import com.brimevel.aser.mmelearningcamps.fragment.MyOpgcFrament;
import com.brimevel.aser.mmelearningcamps.fragment.MyOtherPallonjiVisitFragment;
import com.brimevel.aser.mmelearningcamps.fragment.MyRIPlusVisitFragment;
import com.brimevel.aser.mmelearningcamps.fragment.MyRITestingFragment;
import com.brimevel.aser.mmelearningcamps.fragment.MySchoolFragment;
import com.brimevel.aser.mmelearningcamps.fragment.MyScienceFairFragment;
import com.brimevel.aser.mmelearningcamps.fragment.MyScienceVisitFragment;
import com.brimevel.aser.mmelearningcamps.fragment.MyTestingFragment;
import com.brimevel.aser.mmelearningcamps.fragment.MyUpperPrimaryVisitFragment;
import com.brimevel.aser.mmelearningcamps.fragment.MyVisitFragment;
import com.brimevel.aser.mmelearningcamps.model.DayData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over a caller-owned list of SchoolData, one card per item; the list is used directly and
 * changed in place by the server callbacks.
 */
public class RecyclerSchoolAdapter extends RecyclerView.Adapter<RecyclerSchoolAdapter.ViewHolder> {
    private static final String TAG = "RecyclerSchoolAdapter";
    /**
     * The same object as activity, cast once in the constructor so fragment transactions, intents
     * and dialogs can use the FragmentActivity API.
     */
    private FragmentActivity context;
    private List<SchoolData> schoolItems;
    private Activity activity;

    /**
     * Built once in the constructor; supplies the user's name for the visit-count queries and the
     * unique id and state sent to the server.
     */
    UserPreferences pref;

    /**
     * Replaced by a new handler on every bind and then used by the click listeners and the server
     * callbacks, so those need a prior bind to have set it.
     */
    DatabaseHandler db;
    private List<DayData> data;
    /**
     * Shared by all rows and overwritten on each bind, which is why each row takes its own final
     * copy before building its tooltip listener.
     */
    String missingText;
    private ProgressDialog pDialog;
    SimpleTooltip tooltip;
    private LayoutInflater inflater;
    /**
     * Static, so it is shared across all adapter instances; the counter and visit click handlers
     * set it to true before they navigate.
     */
    static boolean actionType;
    /**
     * The activity must be a FragmentActivity, or the cast below throws ClassCastException when
     * the adapter is built.
     */
    public RecyclerSchoolAdapter(Activity activity, List<SchoolData> schoolItems) {
        this.activity = activity;
        this.schoolItems = schoolItems;
        this.context = (FragmentActivity) activity;
        pref = new UserPreferences(activity);

    }

    @NonNull
    @Override
    public RecyclerSchoolAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "Inside onCreateViewHolder");

        // Inflated against the parent so the card gets the RecyclerView's layout params, with
        // attachToRoot false because the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_list_item, parent, false);
        return new ViewHolder(view);    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Log.d(TAG, "Inside onBindView Holder");
        // A fresh handler per bind; it is kept in the field because the server callbacks further
        // down also query through it.
        db = new DatabaseHandler(activity);
        // school is captured by every listener below. Clicks act on the row bound here, not on
        // whatever sits at this position when tapped.
        final SchoolData school = schoolItems.get(position);
        holder.schoolCode.setText(school.getSchoolCode());
        holder.schoolName.setText(school.getSchoolName());
        Log.d(TAG, "Inside onBindView Holder : " + holder.circularTextView);
        Log.d(TAG, "Inside onBindView Holder : " + school.getSchoolId());
        Log.d(TAG, "Inside onBindView Holder : " + school.get_id());



        // A null school id marks a school the server has not yet assigned an id, so its rows are
        // looked up by the local primary key (get_id) instead. Program name must be non-null here,
        // since it is read with equalsIgnoreCase. For example, id null and program "Balvachan"
        // matches the second test and counts balvachan visits for the current user's name.
        if (school.getSchoolId() == null){
            if(school.getProgramName().equalsIgnoreCase("library") || school.getProgramName().equalsIgnoreCase("Urdu Library")) {

                holder.circularTextView.setText(""+db.getBRGVisitCount(String.valueOf(school.get_id()), "PrimaryKey"));
            }
            else if(school.getProgramName().equalsIgnoreCase("balvachan")){
                holder.circularTextView.setText(""+db.getBalvachanVisitCount(String.valueOf(school.get_id()), "PrimaryKey",pref.getName()));
            }
            else if(school.getProgramName().equalsIgnoreCase("balwadi/anganwadi")){
                holder.circularTextView.setText(""+db.getBalwadiVisitCount(String.valueOf(school.get_id()), "PrimaryKey",pref.getName()));
            }
            else if(school.getProgramName().equals("only science")){
                holder.circularTextView.setText(""+db.getScienceFairVisitCount(String.valueOf(school.get_id()), "PrimaryKey"));
            }
            else if(school.getProgramName().equalsIgnoreCase("Only Science")||school.getSubjectType().equalsIgnoreCase("Science ")){
                holder.circularTextView.setText(""+db.getScienceFairVisitCount(String.valueOf(school.get_id()), "PrimaryKey"));
            }
            else {
                // Default for programs not listed above; the drawable on the name is cleared so a
                // recycled card does not keep an icon from an earlier row.
                holder.circularTextView.setText("" + db.getCampDaysCountFromPrimaryKey(String.valueOf(school.get_id())));
                holder.schoolName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // In this branch only the circular and testing counters are filled. The visit and
            // child counters are cleared, since they are looked up only when a school id exists.
            holder.textViewCurrentTesting.setText("" + db.getCurrentTestingFromPrimaryKey(String.valueOf(school.get_id())));
            holder.textViewTotalVisit.setText("");
            holder.textViewTotalChild.setText("");

        }
        else {

            // Same program tests as the branch above, but keyed by the server school id. Order
            // matters because the first match wins: "Others" with bucket "Vertical" and donor
            // "OPGC" reaches the OPGC count only if none of the earlier tests match.
            if(school.getProgramName().equalsIgnoreCase("library") || school.getProgramName().equalsIgnoreCase("Urdu Library") ) {

                holder.circularTextView.setText(""+db.getBRGVisitCount(String.valueOf(school.getSchoolId()), "SchoolId"));
            }
            else if(school.getProgramName().equalsIgnoreCase("balvachan")){
                holder.circularTextView.setText(""+db.getBalvachanVisitCount(String.valueOf(school.getSchoolId()), "SchoolId",pref.getName()));
                holder.schoolName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            else if(school.getProgramName().equalsIgnoreCase("balwadi/anganwadi")){
                holder.circularTextView.setText(""+db.getBalwadiVisitCount(String.valueOf(school.getSchoolId()), "SchoolId",pref.getName()));
                holder.schoolName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            else if(school.getProgramName().equalsIgnoreCase("only science")||school.getSubjectType().equalsIgnoreCase("Science ")){
                holder.circularTextView.setText(""+db.getScienceFairVisitCount(String.valueOf(school.getSchoolId()), "SchoolId"));
                holder.schoolName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            else if(school.getProgramName().toString().equalsIgnoreCase("Others") && school.getBucketType().toString().equalsIgnoreCase("Vertical") && school.getDonorName().toString().equalsIgnoreCase("OPGC")){
                // String.valueOf of a non-null id is that id, so this holds for any non-empty id.
                // An id of "123" queries with an empty key, while an empty id "" falls to the
                // branch that queries with "PrimaryKey".
                if (!String.valueOf(school.getSchoolId()).equalsIgnoreCase("")){
                    holder.circularTextView.setText(""+db.getOPGCVisitCount(String.valueOf(school.getSchoolId()), ""));
                    holder.schoolName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                }else{
                    holder.circularTextView.setText(""+db.getOPGCVisitCount(String.valueOf(school.getSchoolId()), "PrimaryKey"));
                    holder.schoolName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                }
            }
            else if(school.getProgramName().equalsIgnoreCase("others")&&school.getDonorName().equalsIgnoreCase("Shapoorji Pallonji")){
                holder.circularTextView.setText(""+db.getOtherVisitCount(String.valueOf(school.getSchoolId()), "schollId",school.getDonorName()));
                holder.schoolName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            else {
                // Fallback count of camp days for the school id, used for every program not
                // handled above.
                holder.circularTextView.setText("" + db.getCampDaysCountFromSchoolId(school.getSchoolId()));
                holder.schoolName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            }
            // The visit counter is chosen by program name alone, separately from the circular
            // counter above, so a school can use different query families for the two counters.
            if(school.getProgramName().equalsIgnoreCase("Upper Primary")){

                holder.textViewTotalVisit.setText(""+db.getUpperPVisitCount(String.valueOf(school.getSchoolId()), "schollId",school.getSubjectType()));
            }
            else if(school.getProgramName().equalsIgnoreCase("only science")){

                holder.textViewTotalVisit.setText(""+db.getScienceVisitCount(String.valueOf(school.getSchoolId()), "schollId"));
            }
            else if((school.getProgramName().equalsIgnoreCase("Read India Plus")||school.getProgramName().equalsIgnoreCase("Learning Camp Urdu (RI Plus)"))){

                holder.textViewTotalVisit.setText(""+db.getRIPlusVisitCount(String.valueOf(school.getSchoolId()), "schollId"));
            }
            else if(school.getProgramName().equalsIgnoreCase("balwadi/anganwadi")){

                // Balwadi and balvachan visit counts are filtered by the current user's name from
                // preferences, so two users on the same device see different totals.
                holder.textViewTotalVisit.setText(""+db.getBalwadiVisitCountForVisiter(String.valueOf(school.getSchoolId()), "schollId",pref.getName()));
            }
            else if(school.getProgramName().equalsIgnoreCase("balvachan")){

                holder.textViewTotalVisit.setText(""+db.getBalvachanVisitCountForVisiter(String.valueOf(school.getSchoolId()), "schollId",pref.getName()));
            }
            else {
                holder.textViewTotalVisit.setText("" + db.getVisitsCountFromSchoolId(school.getSchoolId()));
            }
            // The RI testing count is used only when both the bucket is one of "Read India",
            // "Vertical" or "Urban" and the program is one of the two RI Plus names. For example,
            // bucket "Urban" with "Read India Plus" takes the RI count, while bucket "Other" with
            // the same program takes the general testing count.
            if((school.getBucketType().equalsIgnoreCase("Read India")||school.getBucketType().equalsIgnoreCase("Vertical")||school.getBucketType().equalsIgnoreCase("Urban")) && (school.getProgramName().equalsIgnoreCase("Read India Plus")||school.getProgramName().equalsIgnoreCase("Learning Camp Urdu (RI Plus)"))){
                holder.textViewCurrentTesting.setText("" + db.getCurrentRITestingFromSchoolId(school.getSchoolId()));
            }
            else {
                holder.textViewCurrentTesting.setText("" + db.getCurrentTestingFromSchoolId(school.getSchoolId()));
            }
            // The child count is filled only when a school id exists; the null-id branch leaves
            // this counter empty.
            holder.textViewTotalChild.setText("" + db.getChildsCountFromSchoolId(school.getSchoolId()));
        }



        // Looked up by local primary key for every row, whether or not it has a server id. The
        // list must have at least one entry, since only index 0 is read.
        imageLocation = db.getImageLocation(school.get_id());
        Log.d("strings ", "" + imageLocation.get(0).getLatitude().equals("0.0"));
        // Coordinates are compared as strings, so only the exact text "0.0" counts as missing; "0"
        // or "0.00" are treated as present.
        if(imageLocation.get(0).getLatitude().equals("0.0") && imageLocation.get(0).getLongitude().equals("0.0") ){
            Log.d("Location Missing" , "error");
            // missingText is a single field for the whole adapter. Its value is copied for this
            // row after the checks below, and the tooltip shows that copy.
            missingText="Location Missing";
            holder.iconLocNotUploaded.setVisibility(View.VISIBLE);
        }
        else if( imageLocation.get(0).getSchoolImage() == null && imageLocation.get(0).getSchoolImgUrl()== null){
            Log.d("Image Missing" , "error");
            missingText="Image Missing";
            holder.iconLocNotUploaded.setVisibility(View.VISIBLE);
        }
        else if( imageLocation.get(0).getSchoolImage() == null && imageLocation.get(0).getSchoolImgUrl()== null &&
                imageLocation.get(0).getLatitude().equals("0.0") && imageLocation.get(0).getLongitude().equals("0.0")){
            Log.d("Image & Loc Missing" , "error");
            missingText="Image & Location are Missing";
            holder.iconLocNotUploaded.setVisibility(View.VISIBLE);
        }
        else {
            // Hides the icon for rows with both location and an image, undoing a VISIBLE left on a
            // recycled holder.
            holder.iconLocNotUploaded.setVisibility(View.GONE);
        }
        // A final local copy is needed because the listener runs later, after other binds have
        // overwritten missingText. When the icon is hidden, this copy may hold an earlier row's
        // text, but the icon cannot be tapped then.
        final String rowMissingText = missingText;

        holder.iconLocNotUploaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new tooltip is built for each tap, anchored under the icon and showing the
                // copied text for this row.
                SimpleTooltip tooltip = new SimpleTooltip.Builder(context)
                        .anchorView(holder.iconLocNotUploaded)
                        .text(rowMissingText)
                        .gravity(Gravity.BOTTOM)
                        .textColor(Color.WHITE)
                        .build();

                tooltip.show();

            }
        });

        // A count above zero means this school code still has days waiting to upload, so the icon
        // is shown; zero or less hides it.
        if (db.getDaysToUploadFromSchoolCode(school.getSchoolCode()) > 0) {
            holder.iconNotUploaded.setVisibility(View.VISIBLE);
        } else {

            holder.iconNotUploaded.setVisibility(View.GONE);
        }


        // Returning true consumes the long press, so a normal click on the icon is not also fired
        // after it.
        holder.iconLocNotUploaded.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View view) {
                        Toast.makeText(view.getContext(), "My tool-tip text", Toast.LENGTH_SHORT).show();

                        return true;
                    }
                });


        //Delete School Click Click Listener
        holder.delete_iv.setTag(position);
        // The dialog has only an OK button with no listener, so tapping it closes the dialog and
        // no school is deleted from this handler.
        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        activity);
                Log.d(TAG, "School id on click: " + school.getSchoolId());
                builder.setTitle("Delete School");
                builder.setMessage("Delete school option will be not availble now");

                builder.setPositiveButton("OK",null);
                builder.show();


            }
        });


        //making and adding action on circular button
        holder.circularTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap on this counter navigates, because the final else always supplies a
                // fragment.
                actionType=true;
                // Adapter position at click time, used only for logging; the data comes from the
                // captured school.
                int position = holder.getAdapterPosition();
                Log.d(TAG, "You clicked on " + position + "School id : " + school.getSchoolId());
                SchoolData data = school;
                Log.i(TAG, "subjectType"+data.getSubjectType());
                Fragment fragment;
                // First match wins, so order matters: "Only Science" is tested before the subject
                // test, and the OPGC donor before Shapoorji Pallonji. For example, program "Upper
                // Primary" with subject "Science " skips the first four tests and opens
                // MyScienceFairFragment.
                if(data.getProgramName().equalsIgnoreCase("library") || data.getProgramName().equalsIgnoreCase("Urdu Library")){
                    fragment = new MyBRGVisitFragment();
                }
                else if(data.getProgramName().equalsIgnoreCase("balwadi/anganwadi")){
                    fragment = new MyBalwadiVisitFragment();
                }
                else if(data.getProgramName().equalsIgnoreCase("balvachan")){
                    fragment = new MyBalvachanVisitFragment();
                }
                else if(data.getProgramName().equalsIgnoreCase("Only Science")){
                    fragment = new MyScienceFairFragment();
                }
                else if(data.getSubjectType().equalsIgnoreCase("Science ")){
                    fragment = new MyScienceFairFragment();
                }
                else if(data.getProgramName().toString().equalsIgnoreCase("Others") && data.getBucketType().toString().equalsIgnoreCase("Vertical") && data.getDonorName().toString().equalsIgnoreCase("OPGC") ){
                    fragment = new MyOpgcFrament();
                }
                else if(data.getProgramName().toString().equalsIgnoreCase("Others") &&data.getBucketType().toString().equalsIgnoreCase("Vertical")&&data.getDonorName().toString().equalsIgnoreCase("Shapoorji Pallonji")){
                    fragment = new MyOtherPallonjiVisitFragment();
                }
                else {
                    fragment = new MySchoolFragment();
                }

                // The receiving fragment reads these keys: "values" carries the school code, "id"
                // the local row id, and "isVisitor" is "0" here but "1" from the visit counter.
                Bundle bundle = new Bundle();
                bundle.putString("values", data.getSchoolCode());
                bundle.putString("targetedStudents", data.getTarget());
                bundle.putString("enrolment",data.getEnrolment());
                bundle.putString("programbucket",data.getBucketType());
                bundle.putString("programName",data.getProgramName());
                bundle.putString("donor",data.getDonorName());
                bundle.putLong("id", data.getID());
                bundle.putString("schoolId",school.getSchoolId());
                bundle.putString("schoolName",data.getSchoolName());
                bundle.putString("isVisitor","0");

                fragment.setArguments(bundle);
                // Replacing the main container and adding the change to the back stack lets Back
                // return to this school list.
                FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_fragment_container, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();


            }
        });


        holder.textViewCurrentTesting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchoolData data = school;
                Fragment fragment;
                // Only listed bucket and program pairs open a testing screen; anything else
                // returns before navigation. For example, bucket "stand alone" with "Learning
                // Camp" matches none of the tests because this first list has no "stand alone", so
                // the tap does nothing.
                if(((data.getBucketType().equalsIgnoreCase("Read India") || data.getBucketType().equalsIgnoreCase("Vertical") ||(data.getBucketType().equalsIgnoreCase("Urban"))||(data.getBucketType().equalsIgnoreCase("Other")) ) && (data.getProgramName().equalsIgnoreCase("Learning Camp")||data.getProgramName().equalsIgnoreCase("Learning Camp Urdu")))){
                    actionType=true;
                    fragment = new MyTestingFragment();
                }
                else if(((data.getBucketType().equalsIgnoreCase("vertical") ||data.getBucketType().equalsIgnoreCase("stand alone")||data.getBucketType().equalsIgnoreCase("Urban")||data.getBucketType().equalsIgnoreCase("Other")) && data.getProgramName().equalsIgnoreCase("balvachan"))){
                    actionType=true;
                    fragment = new MyTestingFragment();
                }
                else if(((data.getBucketType().equalsIgnoreCase("vertical") ||data.getBucketType().equalsIgnoreCase("stand alone")||data.getBucketType().equalsIgnoreCase("Urban") ||data.getBucketType().equalsIgnoreCase("Other")) && data.getProgramName().equalsIgnoreCase("Upper Primary") && data.getSubjectType().equalsIgnoreCase("Language"))){
                    actionType=true;
                    fragment = new MyTestingFragment();
                }
                else if(((data.getBucketType().equalsIgnoreCase("vertical") ||data.getBucketType().equalsIgnoreCase("stand alone")||data.getBucketType().equalsIgnoreCase("Urban")||data.getBucketType().equalsIgnoreCase("Other") ) && data.getProgramName().equalsIgnoreCase("Upper Primary") && data.getSubjectType().equalsIgnoreCase("English"))){
                    actionType=true;
                    fragment = new MyTestingFragment();
                }
                else if(((data.getBucketType().equalsIgnoreCase("vertical") ||data.getBucketType().equalsIgnoreCase("stand alone")||data.getBucketType().equalsIgnoreCase("Urban")|| data.getBucketType().equalsIgnoreCase("Other")) && data.getProgramName().equalsIgnoreCase("Upper Primary") && data.getSubjectType().equalsIgnoreCase("Math"))){
                    actionType=true;
                    fragment = new MyTestingFragment();
                }
                else if(((data.getBucketType().equalsIgnoreCase("Read India") || data.getBucketType().equalsIgnoreCase("Vertical") ||(data.getBucketType().equalsIgnoreCase("Urban"))||(data.getBucketType().equalsIgnoreCase("Other")) ) && (data.getProgramName().equalsIgnoreCase("Read India Plus")||data.getProgramName().equalsIgnoreCase("Learning Camp Urdu (RI Plus)")))){
                    actionType=true;
                    fragment = new MyRITestingFragment();
                }
                else {
                    return;
                }
                // Unlike the circular counter, this Bundle carries "subject" but no enrolment,
                // donor or isVisitor keys.
                Bundle bundle = new Bundle();
                bundle.putString("values", data.getSchoolCode());
                bundle.putString("targetedStudents", data.getTarget());
                bundle.putString("programbucket",data.getBucketType());
                bundle.putString("programName",data.getProgramName());
                bundle.putString("subject",data.getSubjectType());
                bundle.putLong("id", data.getID());
                Log.d(TAG, "School Id : " + school.getSchoolId());
                Log.d(TAG, "School Id : " + school.getSchoolId());
                bundle.putString("schoolId",school.getSchoolId());
                bundle.putString("schoolName",data.getSchoolName());

                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_fragment_container, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }
        });
        holder.textViewTotalVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchoolData data = school;
                Log.i(TAG, "Add Day Before Going der : " +data.toString());
                actionType=true;
                Fragment fragment;
                // First match wins. Science visits need an "only science" program in "Read India",
                // "Vertical" or "Urban"; Learning Camp programs under the same three buckets open
                // MyVisitFragment.
                if((data.getBucketType().equalsIgnoreCase("Read India")||data.getBucketType().equalsIgnoreCase("Vertical")||data.getBucketType().equalsIgnoreCase("Urban")) && (data.getProgramName().equalsIgnoreCase("only science"))){
                    fragment = new MyScienceVisitFragment();
                }
                else if(((data.getBucketType().equalsIgnoreCase("Read India") || data.getBucketType().equalsIgnoreCase("Vertical") ||(data.getBucketType().equalsIgnoreCase("Urban"))) && (data.getProgramName().equalsIgnoreCase("Learning Camp")||data.getProgramName().equalsIgnoreCase("Learning Camp Urdu")))){
                    Log.d(TAG, "You clicked on " + holder.getAdapterPosition() + "School id : " + school.getSchoolId());
                    fragment = new MyVisitFragment();
                }
                else if(((data.getBucketType().equalsIgnoreCase("Read India") || data.getBucketType().equalsIgnoreCase("Vertical") ||(data.getBucketType().equalsIgnoreCase("Urban"))||(data.getBucketType().equalsIgnoreCase("Other")) ) && data.getProgramName().equalsIgnoreCase("Upper Primary") && data.getSubjectType().equalsIgnoreCase("Language"))){
                    fragment = new MyUpperPrimaryVisitFragment();
                }
                else if(((data.getBucketType().equalsIgnoreCase("Read India") || data.getBucketType().equalsIgnoreCase("Vertical") ||(data.getBucketType().equalsIgnoreCase("Urban"))||(data.getBucketType().equalsIgnoreCase("Other")) ) && data.getProgramName().equalsIgnoreCase("Upper Primary") && data.getSubjectType().equalsIgnoreCase("English"))){
                    fragment = new MyUpperPrimaryVisitFragment();
                }
                else if(((data.getBucketType().equalsIgnoreCase("Read India") || data.getBucketType().equalsIgnoreCase("Vertical") ||(data.getBucketType().equalsIgnoreCase("Urban"))||(data.getBucketType().equalsIgnoreCase("Other")) ) && data.getProgramName().equalsIgnoreCase("Upper Primary") && data.getSubjectType().equalsIgnoreCase("Math"))){
                    fragment = new MyUpperPrimaryVisitFragment();
                }
                else if(((data.getBucketType().equalsIgnoreCase("Read India") || data.getBucketType().equalsIgnoreCase("Vertical") ||(data.getBucketType().equalsIgnoreCase("Urban"))||(data.getBucketType().equalsIgnoreCase("Other")) ) && data.getProgramName().equalsIgnoreCase("Upper Primary") && data.getSubjectType().equalsIgnoreCase("Science "))){
                    fragment = new MyScienceVisitFragment();
                }
                else if(data.getProgramName().equalsIgnoreCase("balwadi/anganwadi")){
                    fragment = new MyBalwadiVisitFragment();
                }
                else if(data.getProgramName().equalsIgnoreCase("balvachan")){
                    fragment = new MyBalvachanVisitFragment();
                }
                else if(data.getProgramName().equalsIgnoreCase("library") || data.getProgramName().equalsIgnoreCase("Urdu Library")){
                    return;
                }
                else if(data.getProgramName().toString().equalsIgnoreCase("Others") && data.getBucketType().toString().equalsIgnoreCase("Vertical") && data.getDonorName().toString().equalsIgnoreCase("OPGC") ){
                    return;
                }
                else if(data.getProgramName().toString().equalsIgnoreCase("Others") && data.getBucketType().toString().equalsIgnoreCase("Vertical") && data.getDonorName().toString().equalsIgnoreCase("Shapoorji Pallonji") ){
                    return;
                }
                else if((data.getBucketType().equalsIgnoreCase("Read India") || data.getBucketType().equalsIgnoreCase("Vertical") ||(data.getBucketType().equalsIgnoreCase("Urban"))||(data.getBucketType().equalsIgnoreCase("Other")) )&& (data.getProgramName().equalsIgnoreCase("Read India Plus")||data.getProgramName().equalsIgnoreCase("Learning Camp Urdu (RI Plus)"))){
                    fragment = new MyRIPlusVisitFragment();
                }
                else {
                    fragment = new MyVisitFragment();
                }


                Bundle bundle = new Bundle();
                bundle.putString("values", data.getSchoolCode());
                bundle.putString("targetedStudents", data.getTarget());
                bundle.putString("programbucket",data.getBucketType());
                bundle.putString("programName",data.getProgramName());
                // Only Upper Primary schools pass their real subject; other programs send "0".
                // When the program name is null, the "subject" key is left out of the Bundle.
                if(data.getProgramName()!=null){
                    if (data.getProgramName().equalsIgnoreCase("Upper Primary")){
                        bundle.putString("subject",data.getSubjectType());
                    }
                    else {
                        bundle.putString("subject","0");
                    }
                }

                bundle.putString("donor",data.getDonorName());
                bundle.putLong("id", data.getID());
                Log.d(TAG, "School Id : " + school.getSchoolId());
                Log.d(TAG, "School Id : " + school.getSchoolId());
                bundle.putString("schoolId",school.getSchoolId());
                bundle.putString("schoolName",data.getSchoolName());
                Log.d(TAG, "schoolName : " + data.getSchoolName());
                // "1" marks navigation from the visit counter, against "0" from the circular
                // counter.
                bundle.putString("isVisitor","1");

                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_fragment_container, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }
        });
        // Tapping the child counter has no effect.
        holder.textViewTotalChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Opens AddSchoolActivity with this school's fields as extras, keyed by local row id in
        // "rowId", so the school can be viewed or edited there.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                Log.d(TAG, "You clicked on " + position );
                SchoolData data = school;
                Log.d(TAG, "Img url "+data.toString());
                // With no stored image, the image URL is looked up from the database by school id
                // and logged before the Intent is built.
                if (data.getSchoolImage()==null){
                    Log.d(TAG, "Img url "+db.getImgUrlFromDataBase(data.getSchoolId()));
                }
                Intent intent = new Intent(context, AddSchoolActivity.class);
                Bundle bundle = new Bundle();
                //putting data here for passing them in add school
                bundle.putLong("rowId",data.getID());
                bundle.putString("district", data.getDistrict());
                bundle.putString("block", data.getBlock());
                bundle.putString("worktype", data.getWorkType());
                bundle.putString("programbucket", data.getBucketType());
                bundle.putString("schoolId", data.getSchoolId());
                bundle.putString("schoolcode", data.getSchoolCode());
                bundle.putString("schoolName", data.getSchoolName());
                bundle.putString("target", data.getTarget());
                bundle.putString("checkbox1", data.getCheckBox1());
                bundle.putString("checkbox2", data.getCheckBox2());
                bundle.putString("checkbox3", data.getCheckBox3());
                Log.d("checkbox3",data.getCheckBox3());
                bundle.putString("checkbox4", data.getCheckBox4());
                Log.d("checkbox4",data.getCheckBox4());
                bundle.putString("enrolment", data.getEnrolment());
                bundle.putString("date", data.getDate());
                bundle.putString("schoolLat", data.getLatitude());
                bundle.putString("schoolLng", data.getLongitude());
                bundle.putString("programName",data.getProgramName());
                bundle.putString("donorName",data.getDonorName());
                bundle.putString("subjectType",data.getSubjectType());
                // "schoolimageurl" is added only when no image is stored on the school; otherwise
                // the extra is absent.
                if (data.getSchoolImage()==null){
                    bundle.putString("schoolimageurl", db.getImgUrlFromDataBase(data.getSchoolId()));
                }

                intent.putExtras(bundle);
                context.startActivity(intent);


            }
        });

    }






    @Override
    public int getItemCount() {
        // Counts the shared list, so it changes as the server callbacks remove schools.
        return schoolItems.size();
    }

    /**
     * Builds the dialog once and reuses it on later calls. It cannot be cancelled by the user, so
     * every server callback path has to dismiss it.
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
     * The isShowing check makes this harmless when no dialog was ever shown or it is already
     * dismissed.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Returns true when an active network is connected or connecting; otherwise shows a short
     * Snackbar on the given view and returns false.
     */
    private boolean checkInternetConenction(View view) {

        // get Connectivity Manager object to check connection
        ConnectivityManager connMgr;
        connMgr = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {

            return true;
        } else {

            String message = "No Internet Available";

            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();

            return false;
        }
    }
    /**
     * Posts the server school id and the user's unique id to the delete endpoint. The response
     * must be a JSON array whose first object has "msg"; on "Success", in any case, the local row
     * and list entry are removed and the host activity is restarted.
     */
    private void deleteSchoolFromServer(final String schoolId, final int position, final View view) {
        showProgressDialog();

        UserPreferences userPreferences = new UserPreferences(context);

        Log.d(TAG, "Inside deleteSchoolFromServer : " + schoolId + ", User id : " + userPreferences.getUniqueid()  + "Position : " + position);


        RequestParams params = new RequestParams();
        params.put("schoolid", schoolId);

        params.put("userid", userPreferences.getUniqueid());

        Log.d(TAG, "Inside deleteSchoolFromServer : " + params.toString());

        AsyncHttpService.post(Constants.DELETE_SCHOOL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.d(TAG, "Success response: " + response);
                JSONObject obj;

                try {
                    obj = (JSONObject) response.get(0);

                    Log.d(TAG, "Unique id : " + obj.getString("msg"));

                    if (obj.getString("msg").equalsIgnoreCase("Success")) {
                        Log.d(TAG, "School deleted successfully" + obj.getString("schoolid"));

                        // The tag is the adapter position stored on the delete icon at bind time,
                        // so the view passed in is expected to be that icon.
                        Integer pos = (Integer) view.getTag();
                        Log.d(TAG, "Position : " + position);
                        // The database row is taken from the position argument, while the list
                        // entry removed below uses the tag; the two are expected to match.
                        int count = db.deleteSchool(schoolItems.get(position));
                        Log.d(TAG, "Deleted Schools Value : "+count);

                        // The list is changed only when the database reports at least one deleted
                        // row.
                        if (count > 0) {
                            schoolItems.remove((int) pos);
                            notifyDataSetChanged();
                            String message = "School is deleted";
                            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                        }

                        // Finishing and restarting with the same Intent rebuilds the screen, so
                        // every counter is reloaded from the database.
                        Intent intent = context.getIntent();
                        context.finish();
                        context.startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after a JSONException as well, but not when the message is anything other
                // than "Success".
                dismissProgressDialog();
            }


            // Called when the body is not JSON; the string overload receives the raw response
            // text.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d("Failed: ", "" + statusCode);
                Log.d("Error : ", "" + throwable);
                dismissProgressDialog();
            }

            // Called when the body parses as a JSON object, such as an error payload from the
            // server.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
            }
        });
    }

    ArrayList<SchoolData> imageLocation;
    /**
     * Posts every field of the school, plus the user's id and state from preferences, to the add
     * endpoint. On "success" the server's new school id is written onto the local row and the
     * activity is restarted; on an "Error" message the local copy is deleted and the card removed.
     */
    private void sendSchoolInfoToServer(final SchoolData school, final View view) {

        showProgressDialog();
        
        // Kept as an effectively final local so the response callback can use it to write the
        // server id back to this row.
        long rowId = school.getID();

        Log.d(TAG, "Inside sendSchoolInfoToServer : " + school);
        Log.d(TAG, "ROW ID Inside sendSchoolInfoToServer : " + rowId);


        RequestParams params = new RequestParams();
        params.put("usreid", pref.getUniqueid());

        params.put("schoolCode", school.getSchoolCode());
        params.put("enrolment", school.getEnrolment());
        params.put("startDate", school.getDate());
        params.put("block", school.getBlock());
        params.put("worktype", school.getWorkType());
        params.put("programtype", school.getProgramType());
        params.put("target", school.getTarget());
        params.put("longitude", school.getLongitude());
        params.put("latitude", school.getLatitude());
        params.put("std1_2", school.getCheckBox1());
        params.put("std3_5", school.getCheckBox2());
        params.put("std6_8", school.getCheckBox3());
        params.put("pre_school", school.getCheckBox4());
        params.put("district", school.getDistrict());
        // The image is posted as whatever value getSchoolImage returns, alongside the other
        // fields.
        params.put("boolSuccess", school.getBoolSuccess());
        params.put("state", pref.getState());
        params.put("img",school.getSchoolImage());
        params.put("programBucket",school.getBucketType());
        params.put("programName",school.getProgramName());
        params.put("donor",school.getDonorName());
        // Same subject rule as the visit Bundle: the real subject only for Upper Primary, "0"
        // otherwise, and no key when the program name is null.
        if(school.getProgramName()!=null){
            if (school.getProgramName().equalsIgnoreCase("Upper Primary")){
                params.put("subject",school.getSubjectType());
                Log.d("subject", school.getSubjectType());
            }
            else {
                params.put("subject","0");
                Log.d("subject", "0");
            }
        }


        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.d(TAG, "Success response: " + response);
                Log.d(TAG, "At create "+headers);

                JSONObject obj;

                try {
                    obj = (JSONObject) response.get(0);

                    Log.d(TAG, "Unique id : " + obj.getString("msg"));

                    // "success" is matched without regard to case, but the "Error" test below is
                    // case-sensitive, so other messages leave the dialog showing.
                    if (obj.getString("msg").equalsIgnoreCase("success")) {
                        Log.d(TAG, "School added successfully" + obj.getString("schoolid"));
                        String message = "School is added successfully";
                        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();

                        // Gives the local row, found by rowId, its server id, so later binds take
                        // the school-id branch instead of the primary-key branch.
                        db.updateSchoolId(obj.getString("schoolid"), rowId);


                        dismissProgressDialog();

                        Intent intent = context.getIntent();
                        context.finish();
                        context.startActivity(intent);

                        
                    } else if (obj.getString("msg").contains("Error")) {
                        Log.d(TAG, "School already on server : " + obj.getString("msg"));
                        // Expects a message of the form "Error/name/phone" with at least three
                        // slash-separated parts. For example, "Error/x/123" gives p2 "x" and p3
                        // "123", shown as "<code> already added by X(123)".
                        String[] parts = obj.getString("msg").split("/");
                        String p1 = parts[0]; // Error
                        String p2 = parts[1]; // name
                        String p3 = parts[2]; // phone No.

                        Log.d(TAG, "Inside string response in parts : " + p1 + "\n" + p2 + "\n" + p3);

                        // LENGTH_INDEFINITE keeps the notice on screen until dismissed or until
                        // its CALL action is used.
                        Snackbar snackbar = Snackbar.make(view,school.getSchoolCode() + " already added by "+ p2.toUpperCase()+"("+p3 +")"  , Snackbar.LENGTH_INDEFINITE)
                                .setAction("CALL", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // p3 is captured by the action listener, so the dialer
                                        // opens with the number from this response.
                                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +p3));
                                        // ACTION_DIAL only opens the dialer, so no permission
                                        // is needed.
                                        context.startActivity(callIntent);
                                    }



                                });


                        snackbar.setActionTextColor(Color.CYAN).show();

                        // The duplicate local row is removed and its card dropped from the list,
                        // while the notice stays on screen.
                        int count = db.deleteSchool(school);
                        Log.d(TAG, "Deleted Schools Count : "+count);

                        dismissProgressDialog();

                        // Removed by object rather than by position, so it still finds the school
                        // if the list has shifted since the request was sent.
                        schoolItems.remove(school);
                        notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    // A JSONException on either branch ends up here, and the dialog is dismissed
                    // so the non-cancelable spinner does not stay up.
                    e.printStackTrace();
                    Log.d(TAG, "JSONException.");

                    dismissProgressDialog();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
            }
        });
    }


    /**
     * Holds the card's child views, looked up once per inflated card and reused across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView schoolCode;
        TextView schoolName;
        CardView itemLayout;
        TextView circularTextView;
        TextView textViewCurrentTesting;
        TextView textViewTotalVisit;
        TextView textViewTotalChild;
        ImageView delete_iv ;
        ImageView iconNotUploaded;
        ImageView iconLocNotUploaded;


        public ViewHolder(View itemView ) {
            super(itemView);
            Log.d(TAG, "Inside ViewHolder : " + itemView);

            schoolCode = itemView.findViewById(R.id.school_code);
            schoolName = itemView.findViewById(R.id.school_name);
            itemLayout = itemView.findViewById(R.id.itemLayout);
            circularTextView = itemView.findViewById(R.id.circularTextView);
            textViewCurrentTesting=itemView.findViewById(R.id.textViewCurrentTesting);
            textViewTotalVisit=itemView.findViewById(R.id.textViewTotalVisit);
            textViewTotalChild=itemView.findViewById(R.id.textViewTotalChild);
            iconNotUploaded = itemView.findViewById(R.id.icon_not_uploaded);
            iconLocNotUploaded = itemView.findViewById(R.id.image_loc_not_uploaded);
            // Both icons start hidden; onBindViewHolder then sets the real visibility for each
            // row.
            iconLocNotUploaded.setVisibility(View.GONE);
            iconNotUploaded.setVisibility(View.GONE);
            delete_iv = itemView.findViewById(R.id.delete_iv);

            // Made visible here, but the counters' text is filled and cleared on each bind.
            circularTextView.setVisibility(View.VISIBLE);
            textViewCurrentTesting.setVisibility(View.VISIBLE);
            textViewTotalVisit.setVisibility(View.VISIBLE);

        }



    }
}
