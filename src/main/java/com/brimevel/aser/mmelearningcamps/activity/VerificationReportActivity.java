package com.brimevel.aser.mmelearningcamps.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.fragment.VerificationDistReportFragment;

/**
 * Opened from a state row of VerificationReportFragment. Shows the districts of that state in
 * fragment_frame, with the row's extras as the fragment's arguments; the block and unit levels
 * replace that frame.
 */
public class VerificationReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_report);

        if (savedInstanceState == null) {
            VerificationDistReportFragment fragment = new VerificationDistReportFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame, fragment).commit();
        }
    }
}
