/*
 * Shows the summary report for one visit: the state and unit details, an overall star rating and
 * comment, two parameter ratings, and two columns of parameter cells coloured by status. onCreate
 * reads the unit and visit ids from the launching Intent and the state from UserPreferences, then
 * loads everything for visitId from DatabaseHandler before filling the views. Both columns are
 * built by generateparaView, which depends on the static counter being set first. The share menu
 * item captures layoutParent as a screenshot once storage permission is granted; otherwise it asks
 * for permission.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.PermissionDialog;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VisitSummaryReportActivity extends AppCompatActivity {

    DatabaseHandler dbHelper;
    UserPreferences pref;
    String unitId,unitName,blockName,unitCode,stateName,visitId;
    Intent intent;
    Context context;
    PermissionDialog permissionDialog;

    TextView textState,textBlock,textUnitName,textUnitCode;

    TextView textParaName1,textParaName2,textParaRating1,textParaRating2;

    LinearLayout layout1,layout2;

    HashMap<String,String> hashMapRating_Comment;
    RatingBar ratingBarOerall;
    TextView textOverallRating,textOverallComment;
    ArrayList<HashMap> paraList1,paraList2;
    Map<String, String> hashMapParaRatings;

    /**
     * Row count shared by both parameter columns; it is static, so it holds the value from the
     * most recent onCreate and must be set before generateparaView runs.
     */
    private static int counter;

    LinearLayout layoutParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_summary_report);
        setTitle(R.string.MySummaryReportTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        context = this;
        dbHelper = new DatabaseHandler(context);
        pref = new UserPreferences(context);
        permissionDialog = new PermissionDialog(context);
        intent = getIntent();

        stateName = pref.getState();
        unitCode = intent.getStringExtra("unitCode");
        unitName = intent.getStringExtra("unitName");
        blockName = intent.getStringExtra("blockName");
        unitId = intent.getStringExtra("unitId");
        visitId = intent.getStringExtra("visitId");


        layoutParent = (LinearLayout) findViewById(R.id.layout_parent);

        textState = (TextView) findViewById(R.id.text_state);
        textBlock = (TextView) findViewById(R.id.text_block);
        textUnitName = (TextView) findViewById(R.id.text_unit_name);
        textUnitCode = (TextView) findViewById(R.id.text_unit_code);


        layout1 = (LinearLayout) findViewById(R.id.layout_1);
        layout2 = (LinearLayout) findViewById(R.id.layout_2);


        textParaName1 = (TextView) findViewById(R.id.text_para_name_1);
        textParaName2 = (TextView) findViewById(R.id.text_para_name_2);
        textParaRating1 = (TextView) findViewById(R.id.text_para_rating_1);
        textParaRating2 = (TextView) findViewById(R.id.text_para_rating_2);

        textOverallRating  =(TextView) findViewById(R.id.text_overall_rating);
        textOverallComment  =(TextView) findViewById(R.id.text_overall_comment);
        ratingBarOerall = findViewById(R.id.ratingBar_overall);
        // A RatingBar's progress drawable holds background, secondary-progress and progress
        // layers; the first two are tinted light gray and the filled stars darker gray.
        LayerDrawable stars = (LayerDrawable) ratingBarOerall.getProgressDrawable();
        stars.getDrawable(0).setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP); // for empty stars
        stars.getDrawable(1).setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(2).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);

        // All four queries are keyed by visitId; the two parameter lists are fetched with 1 and 2
        // as their first argument and feed layout1 and layout2.
        hashMapRating_Comment = dbHelper.getRatings_Comment(visitId);
        hashMapParaRatings = dbHelper.getratings(visitId);
        paraList1 = dbHelper.getReportingParameters(1,visitId);
        paraList2 = dbHelper.getReportingParameters(2,visitId);

        // Example: 3 items in paraList1 and 5 in paraList2 give 5, so each column gets 5 cells and
        // the shorter one is padded with blanks.
        counter = Math.max(paraList1.size(),paraList2.size());

        textState.setText(stateName);
        textBlock.setText(blockName);
        textUnitName.setText(unitName);
        textUnitCode.setText(unitCode);


        // If either key is missing from the map, the null result throws; it is caught here and the
        // remaining overall fields are left as they are.
        try {
            // Only plain decimals such as "4" or "3.5" are applied; "4" shows as "4.0" and fills
            // four stars.
            if (hashMapRating_Comment.get("overall_rating").matches("-?\\d+(\\.\\d+)?")) {
                ratingBarOerall.setRating(Float.parseFloat(hashMapRating_Comment.get("overall_rating")));
                textOverallRating.setText(String.format("%.1f",Float.parseFloat(hashMapRating_Comment.get("overall_rating"))));
            }
            // A stored comment equal to the text "null" is treated as absent and not shown.
            if(!hashMapRating_Comment.get("overall_comment").equals("null")){
                textOverallComment.setText(hashMapRating_Comment.get("overall_comment"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the first two entries, in the map's iteration order, are shown; a value "2" is
        // displayed as "2.0", and a non-numeric value throws here.
        if(hashMapParaRatings.size()>0) {
            Object key = hashMapParaRatings.keySet().toArray()[0];
            Object value = hashMapParaRatings.get(key);
            textParaName1.setText(key.toString());
            textParaRating1.setText(String.format("%.1f",Float.parseFloat(value.toString())));
        }
        if(hashMapParaRatings.size()>1) {
            Object key = hashMapParaRatings.keySet().toArray()[1];
            Object value = hashMapParaRatings.get(key);
            textParaName2.setText(key.toString());
            textParaRating2.setText(String.format("%.1f",Float.parseFloat(value.toString())));
        }


        // Both calls use the same counter, so the two columns have equal heights.
        generateparaView(paraList1,layout1);
        generateparaView(paraList2,layout2);

    }

    /**
     * The layoutParent parameter hides the field of the same name: cells go into the column passed
     * in, not into the screenshot root.
     */
    private void generateparaView(ArrayList<HashMap> paraList,LinearLayout layoutParent) {
        for (int i=0;i<counter;i++)
        {
            String name = "";
            String status = "";
            int max = paraList.size();
            // Indexes past the end of this list keep an empty name and status and become blank
            // filler cells.
            if(max>i)
            {
                HashMap hashMap = new HashMap();
                hashMap = paraList.get(i);
                name = hashMap.get("reporting_name").toString();
                status = hashMap.get("status").toString();
            }
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, // width
                        LinearLayout.LayoutParams.WRAP_CONTENT // height
                );
                layoutParams.setMargins(convertDpToPixel(2), convertDpToPixel(2), convertDpToPixel(2), convertDpToPixel(2));
                textView.setLayoutParams(layoutParams);
                textView.setText(name);
                textView.setPadding(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8));
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(getResources().getColor(R.color.white));

                // Status "1" gives a green cell and "0" a red one; anything else, including the
                // empty filler status, gives a white background, so white text on it is invisible.
                switch (status) {
                    case "1":
                        textView.setBackgroundColor(getResources().getColor(R.color.colorGreenSummaryReport));
                        break;
                    case "0":
                        textView.setBackgroundColor(getResources().getColor(R.color.colorRedSummaryReport));
                        break;
                    default:
                        textView.setBackgroundColor(getResources().getColor(R.color.white));
                        break;
                }
                layoutParent.addView(textView);

        }

    }



    /**
     * Truncates to whole pixels; for example 8 dp at density 2.0 gives 16 px.
     */
    public int convertDpToPixel(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow finishes with RESULT_OK, the same result as the back key.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
        }
        // The screenshot covers layoutParent, the whole report, and its title includes the unit
        // name.
        if (item.getItemId() == R.id.action_share) {

            if (permissionDialog.checkStoragePermission()) {
                Constants.getScreenShot(context, layoutParent, "Visit Summary Report","Visit Summary Report - "+unitName);
            } else {
                permissionDialog.storagePermissionDialogShow(this);
            }

        }

        return super.onOptionsItemSelected(item);
    }


    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

}
