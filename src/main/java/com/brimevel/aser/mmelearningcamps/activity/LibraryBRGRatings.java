/*
 * Collects seven star ratings and one radio choice for the visit named by the "visit_id" extra.
 * When save is pressed, it stores them through DatabaseHandler.insertBRGRatings. A save is
 * accepted only when every rating is at least one whole star and a radio button is checked;
 * otherwise a toast asks for all fields and nothing is written. A successful save, the back key
 * and the home arrow each finish with RESULT_OK.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.BRGRatingsData;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;

public class LibraryBRGRatings extends AppCompatActivity {

    private Context context;
    private Toolbar toolbar;
    /**
     * These values come from intent extras in onCreate. visitId is null if "visit_id" is absent
     * and is then passed into BRGRatingsData as it is.
     */
    private String unitCode, unitName, unitId, programId, visitId;
    private DatabaseHandler dbHelper;
    private TextView tvUnitCode, tvUnitName;
    private RatingBar rtLibraryStructure, rtActivities, rtProjectWork, rtFamiliar, rtGuide, rtAwareLibrary, rtAwareSupport;
    private RadioGroup rgMembersAware;
    private Button btnRatingsSave;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_brgratings);

        setTitle(R.string.BRGRatings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = LibraryBRGRatings.this;
        dbHelper = new DatabaseHandler(context);

        intent = getIntent();
        unitCode = intent.getStringExtra("unitCode");
        unitName = intent.getStringExtra("unitName");
        unitId = intent.getStringExtra("unitId");
        programId = intent.getStringExtra("programId");
        visitId = intent.getStringExtra("visit_id");
        tvUnitName = findViewById(R.id.unit_name);
        rtLibraryStructure = findViewById(R.id.ratingBar_library_structure);
        rtActivities = findViewById(R.id.ratingBar_activities);
        rtProjectWork = findViewById(R.id.ratingBar_project_work);
        rtFamiliar = findViewById(R.id.ratingBar_familiar);
        rtGuide = findViewById(R.id.ratingBar_guide);
        rtAwareLibrary = findViewById(R.id.ratingBar_aware_library);
        rtAwareSupport = findViewById(R.id.ratingBar_aware_support);
        rgMembersAware = findViewById(R.id.rg_members_aware);
        btnRatingsSave = findViewById(R.id.btn_ratings_save);

        tvUnitName.setText(unitName);

        btnRatingsSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Casting to int drops any fraction, so a rating of 0.5 becomes "0" and fails
                    // the check below, while 3.5 is saved as "3".
                    String ratingLibraryStructure = String.valueOf((int) rtLibraryStructure.getRating());
                    String ratingActivities = String.valueOf((int) rtActivities.getRating());
                    String ratingProjectWork = String.valueOf((int) rtProjectWork.getRating());
                    String ratingFamiliar = String.valueOf((int) rtFamiliar.getRating());
                    String ratingGuide = String.valueOf((int) rtGuide.getRating());
                    String ratingAwareLibrary = String.valueOf((int) rtAwareLibrary.getRating());
                    String ratingAwareSupport = String.valueOf((int) rtAwareSupport.getRating());
                    String membersAware = "";
                    // The value -1 means no button is checked. The saved value is the checked
                    // button's tag, not its text, so a button without a tag makes
                    // getTag().toString() throw.
                    int selectedId = rgMembersAware.getCheckedRadioButtonId();
                    if (selectedId != -1)
                        membersAware = ((RadioButton) findViewById(selectedId)).getTag().toString();

                    // Comparing against "0" works because each rating was already converted to
                    // whole-number text above.
                    if (ratingLibraryStructure.equals("0") || ratingActivities.equals("0") || ratingProjectWork.equals("0") || ratingFamiliar.equals("0") || ratingGuide.equals("0")
                            || ratingAwareLibrary.equals("0") || ratingAwareSupport.equals("0") || membersAware.equals("")) {

                        Toast.makeText(context, "All fields are mandatory", Toast.LENGTH_SHORT).show();
                    } else {
                        // The arguments follow the order of the rating bars, then the radio tag,
                        // then the constants 1 and 0.
                        BRGRatingsData brgRatingsData = new BRGRatingsData(visitId, ratingLibraryStructure, ratingActivities, ratingProjectWork, ratingFamiliar, ratingGuide, ratingAwareLibrary, ratingAwareSupport, membersAware, 1, 0);
                        dbHelper.insertBRGRatings(brgRatingsData);
                        Toast.makeText(context, "BRG Ratings has been added successfully.", Toast.LENGTH_SHORT).show();
                        // The caller receives the same RESULT_OK when the user leaves without
                        // saving, so the result code alone does not show whether a save happened.
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception ex) {
                    // Any exception, such as a missing radio tag, is only printed. The screen
                    // stays open with no message, and nothing is inserted if the failure comes
                    // before insertBRGRatings.
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id;
        id = item.getItemId();
        if (id == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

}
