/*
 * Shows a title-less dialog asking for a smiley rating and written recommendations for one visit.
 * A valid save writes both to the local database through DatabaseHandler, then sets RESULT_OK on
 * the host activity and finishes it.
 */
package com.brimevel.aser.mmelearningcamps.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.hsalf.smilerating.SmileRating;
import com.brimevel.aser.mmelearningcamps.R;

public class CustomDialogClass extends Dialog {

    public Activity activity;
    public Dialog dialog;
    public SmileRating smileRating;
    public Button btnSave;
    public TextInputLayout tilRecommendations;
    public String visit_id;
    public DatabaseHandler dbHelper;

    /**
     * The database helper gets the application context rather than the activity itself.
     */
    public CustomDialogClass(Activity activity, String visit_id) {
        super(activity);
        this.activity = activity;
        this.visit_id = visit_id;
        dbHelper = new DatabaseHandler(activity.getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the window rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);

        smileRating = findViewById(R.id.smile_rating);
        btnSave = findViewById(R.id.btn_save);
        tilRecommendations = findViewById(R.id.til_recommendations);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int rating_value = smileRating.getRating();
                String recommendations = tilRecommendations.getEditText().getText().toString();

                // A rating of 0 is refused, and only an exactly empty text is rejected, so
                // whitespace-only text passes. The rating is stored as its decimal string, e.g. 4
                // becomes "4".
                if (recommendations.equals("") || rating_value == 0) {
                    Toast.makeText(activity, "All fields are necessary.", Toast.LENGTH_SHORT).show();
                } else {
                    dbHelper.updateVisitWithOverallRating(visit_id, String.valueOf(rating_value), recommendations);
                    // The result is set before finish so the caller receives RESULT_OK.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        });
    }

    /**
     * Both overrides only delegate to Dialog, so cancel behaviour is unchanged.
     */
    @Override
    public void setCancelable(boolean makeCancelable) {
        super.setCancelable(makeCancelable);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }
}
