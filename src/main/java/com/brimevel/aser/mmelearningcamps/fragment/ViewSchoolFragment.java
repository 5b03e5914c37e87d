/*
 * Shows the details of one school using values passed in the fragment's argument Bundle.
 * onCreateView binds the views and copies every argument into fields. It then sets the host
 * activity's title to the school code, fills the text views and the three grade checkboxes, and
 * loads the school photo from raw bytes or from a URL. onCreate and onPrepareOptionsMenu together
 * replace the host's menu with an empty one. onResume rebuilds that menu and makes the location
 * row open a maps navigation intent built from the stored latitude and longitude.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.NavigationDrawerActivity;
import com.brimevel.aser.mmelearningcamps.activity.SchoolLevelActivity;
import com.squareup.picasso.Picasso;

public class ViewSchoolFragment extends Fragment {
    private static final String TAG = "ViewSchoolFragment";
    private String district;
    private String block;
    private String worktype;
    private String programbucket;
    private String schoolcode;
    private String target;
    private String enrolment;
    private String date;
    private String std1_2;
    private String std3_5;
    private String std6_8;
    /**
     * These are kept exactly as passed. The location click handler treats a null or empty latitude
     * as "no location".
     */
    private String schoolLat;
    private String schoolLng;
    private String programName;
    private String donorName;
    private String subjectType;
    /**
     * These are encoded image bytes. When they are non-null they take priority over
     * schoolimageUrl.
     */
    private byte[] schoolimage;
    private String schoolimageUrl;
    private CheckBox std_1_2;
    private CheckBox std_3_5;
    private CheckBox std_6_8;
    private TextView district_tv;
    private TextView block_code_tv;
    private TextView work_type_tv;
    private TextView programBucket_tv;
    private TextView program_type_tv;
    private TextView school_code_tv;
    private TextView target_tv;
    LinearLayout goToLocation;
    private TextView enrolment_tv;
    private TextView date_tv;
    private TextView subjectType_tv;
    private TextView donorName_tv;
    private ImageView schoolImage;
    private FragmentTransaction fragmentTransaction;
    private LinearLayout parentLayout;
    LinearLayout topLayout;

    public ViewSchoolFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG,"Inside View SchoolFragment");
        final View rootView = inflater.inflate(R.layout.fragment_view_school, container, false);
        district_tv = (TextView) rootView.findViewById(R.id.district_tv);
        block_code_tv = (TextView) rootView.findViewById(R.id.block_code_tv);
        work_type_tv = (TextView) rootView.findViewById(R.id.workType_tv);
        program_type_tv = (TextView) rootView.findViewById(R.id.programType_tv);
        programBucket_tv = (TextView) rootView.findViewById(R.id.programBucket_tv);
        donorName_tv = (TextView) rootView.findViewById(R.id.donorName_tv);
        subjectType_tv = (TextView) rootView.findViewById(R.id.subjectType_tv);
        school_code_tv = (TextView) rootView.findViewById(R.id.schoolCode_tv);
        target_tv = (TextView) rootView.findViewById(R.id.target_tv);
        std_1_2 = (CheckBox) rootView.findViewById(R.id.std_1_2);
        std_3_5 = (CheckBox) rootView.findViewById(R.id.std_3_5);
        std_6_8 = (CheckBox) rootView.findViewById(R.id.std_6_8);
        enrolment_tv = (TextView) rootView.findViewById(R.id.enrolment_tv);
        date_tv = (TextView) rootView.findViewById(R.id.date_tv);
        schoolImage = (ImageView)rootView.findViewById(R.id.school_image);
        topLayout = (LinearLayout)rootView.findViewById(R.id.topLayout);
        goToLocation = (LinearLayout)rootView.findViewById(R.id.goToLocation);
        parentLayout = (LinearLayout)rootView.findViewById(R.id.parentLayout);

        // getArguments() must return a Bundle. Any string key missing from that Bundle leaves its
        // field null.
        district = getArguments().getString("district");
        block = getArguments().getString("block");
        worktype = getArguments().getString("worktype");
        programbucket = getArguments().getString("programbucket");
        schoolcode = getArguments().getString("schoolcode");
        target = getArguments().getString("target");
        enrolment = getArguments().getString("enrolment");
        date = getArguments().getString("date");
        std1_2 = getArguments().getString("checkbox1");
        std3_5 = getArguments().getString("checkbox2");
        std6_8 = getArguments().getString("checkbox3");
        schoolimage = getArguments().getByteArray("schoolimage");
        schoolimageUrl = getArguments().getString("schoolimageurl");
        schoolLat = getArguments().getString("schoolLat");
        schoolLng = getArguments().getString("schoolLng");
        programName = getArguments().getString("programName");
        donorName = getArguments().getString("donorName");
        subjectType = getArguments().getString("subjectType");
        Log.d(TAG,"School image url inside on create view : " + schoolimageUrl);
        Log.d(TAG,"School lat inside on create view : " + schoolLat);
        Log.d(TAG,"School lang inside on create view : " + schoolLng);
        Log.d(TAG,"School lang inside on create view new fields : " + programName + "\n" + donorName + "\n" + subjectType);

        // The hosting activity is either NavigationDrawerActivity or SchoolLevelActivity
        try{
            ((NavigationDrawerActivity)getActivity()).setTitle(schoolcode);
            getActivity().closeOptionsMenu();

        }
        catch (ClassCastException e){
            Log.d(TAG,"Inside catch");
            // Only the SchoolLevelActivity host gets this extra 95-pixel top margin. The cast
            // requires parentLayout to sit inside a FrameLayout, because its layout params are
            // read as FrameLayout.LayoutParams.
            FrameLayout.LayoutParams tvParams = (FrameLayout.LayoutParams) parentLayout.getLayoutParams();
            tvParams.setMargins(0,95,0,0);
            parentLayout.setLayoutParams(tvParams);
            ((SchoolLevelActivity) getActivity()).setTitle(schoolcode);
            getActivity().closeOptionsMenu();
        }


        district_tv.setText(district);
        block_code_tv.setText(block);
        work_type_tv.setText(worktype);
        // The program type view shows programName. programbucket goes to programBucket_tv further
        // down.
        program_type_tv.setText(programName);
        school_code_tv.setText(schoolcode);
        target_tv.setText(target);
        enrolment_tv.setText(enrolment);
        date_tv.setText(date);
        donorName_tv.setText(donorName);
        programBucket_tv.setText(programbucket);
        subjectType_tv.setText(subjectType);

        // Grade flags arrive as strings. Only "1" (compared case-insensitively) checks a box, and
        // any other value unchecks it. All three strings must be non-null for these comparisons to
        // run.
        if(std1_2.equalsIgnoreCase("1")){
            std_1_2.setChecked(true);
        }
        else{
            std_1_2.setChecked(false);
        }
        if(std3_5.equalsIgnoreCase("1")){
            std_3_5.setChecked(true);
        }
        else{
            std_3_5.setChecked(false);
        }
        if(std6_8.equalsIgnoreCase("1")){
            std_6_8.setChecked(true);
        }
        else{
            std_6_8.setChecked(false);
        }
        Log.d(TAG,"School Image : " + schoolimage);
        Log.d(TAG,"School Image url: " + schoolimageUrl);
        // Embedded bytes are decoded directly. The URL is used only when no bytes were passed.
        if(schoolimage != null ) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(schoolimage, 0, schoolimage.length);
            schoolImage.setImageBitmap(bitmap);
        }
        else{
            if(schoolimageUrl != null){
                Log.d(TAG,"Loading school image from url: "+ schoolimageUrl);
                Toast.makeText(getActivity().getApplicationContext(),"Loading image....",Toast.LENGTH_SHORT).show();
                // Picasso fetches the image asynchronously and fills schoolImage later. The toast
                // only announces that loading has started.
                Picasso.with(getActivity().getApplicationContext()).load(schoolimageUrl).into(schoolImage);
            }
            else{
                // When neither source is present, the view is cleared so no earlier image stays
                // visible.
                schoolImage.setImageBitmap(null);
            }
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onPrepareOptionsMenu below is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clearing first removes the items the host activity added. The screen then shows only the
        // entries from menu_empty.
        menu.clear();
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.menu_empty, menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The menu is rebuilt on every resume. This reruns onPrepareOptionsMenu and empties it
            // again.
            getActivity().invalidateOptionsMenu();
        }

        // The listener is set again on each resume and replaces the previous one.
        goToLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty latitude shows a snackbar whose action only dismisses it. If
                // latitude is present but longitude is null or empty, the click does nothing.
                if(schoolLat == null || schoolLat.equalsIgnoreCase("")){
                    Log.d(TAG,"Location not found");
                    final Snackbar snackBar = Snackbar.make(parentLayout,"Location not found for this school", Snackbar.LENGTH_LONG);
                    snackBar.setActionTextColor(Color.CYAN);
                    snackBar.setAction("CALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackBar.dismiss();
                        }
                    });
                    snackBar.setActionTextColor(Color.CYAN).show();
                }
                else{
                    if(schoolLng != null && !schoolLng.equalsIgnoreCase("")){
                        // daddr sets the navigation destination. For example, latitude 12.9 and
                        // longitude 77.6 give the query daddr=12.9,77.6.
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?daddr=" + schoolLat + "," + schoolLng));
                        // setClassName sends the intent straight to the Google Maps activity
                        // instead of letting the system pick a handler.
                        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        startActivity(intent);
                    }
                }
            }
        });


    }
}
