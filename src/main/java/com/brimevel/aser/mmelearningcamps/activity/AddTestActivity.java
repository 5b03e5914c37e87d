/*
 * Screen that only inflates its layout; it reads no intent data and wires no views or handlers.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brimevel.aser.mmelearningcamps.R;

public class AddTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_test);

    }
}
