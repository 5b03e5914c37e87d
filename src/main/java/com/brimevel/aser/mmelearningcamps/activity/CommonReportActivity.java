package com.brimevel.aser.mmelearningcamps.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.fragment.CommonDistReportFragment;

/**
 * Opened from a state row of CommonStateReportFragment. Shows the districts of that state in
 * fragment_frame, with the row's extras as the fragment's arguments; the block and unit levels
 * replace that frame.
 */
public class CommonReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_report);

        if (savedInstanceState == null) {
            CommonDistReportFragment fragment = new CommonDistReportFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame, fragment).commit();
        }
    }
}
