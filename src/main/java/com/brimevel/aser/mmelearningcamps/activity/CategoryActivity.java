/*
 * Screen for one unit that shows its name and code above four legend labels and opens a list
 * screen for whichever legend is tapped. onCreate reads the unit values from the intent and fills
 * the labels from the village_info string array. OnClickLegend, a public handler taking the tapped
 * View, uses that view's tag as the category and forwards it with the unit values to
 * CommonListActivity. Leaving by the up button or back sets RESULT_OK before finishing.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;

public class CategoryActivity extends AppCompatActivity {
    private Context context;
    private DatabaseHandler dbHelper;
    private Intent intent;
    private String unitName, unitCode, unitId,  programId,combinationId, category;
    private TextView tvName, tvCode;
    private TextView tvLegend1, tvLegend2, tvLegend3, tvLegend4;
    private LinearLayout layoutLegand3, layoutLegand4;
    private String[] legeds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        dbHelper = new DatabaseHandler(context);
        intent = getIntent();
        unitCode = intent.getStringExtra("unitCode");
        unitName = intent.getStringExtra("unitName");
        unitId = intent.getStringExtra("unitId");
        programId = intent.getStringExtra("programId");
        combinationId = intent.getStringExtra("combinationId");
        tvName = findViewById(R.id.tv_name);
        tvCode = findViewById(R.id.tv_code);
        tvLegend1 = findViewById(R.id.legend1);
        tvLegend2 = findViewById(R.id.legend2);
        tvLegend3 = findViewById(R.id.legend3);
        tvLegend4 = findViewById(R.id.legend4);
        tvName.setText(unitName);
        tvCode.setText(unitCode);
        // The array needs at least four entries, or the indexing below throws
        // ArrayIndexOutOfBoundsException.
        legeds = getResources().getStringArray(R.array.village_info);
        tvLegend1.setText(legeds[0]);
        tvLegend2.setText(legeds[1]);
        tvLegend3.setText(legeds[2]);
        tvLegend4.setText(legeds[3]);
    }
    public void OnClickLegend(View view) {
        // Each legend view needs a tag; its text becomes the category extra, and a view with no
        // tag makes toString throw a NullPointerException.
        String status = view.getTag().toString();
        Intent intent = new Intent(context, CommonListActivity.class);
        intent.putExtra("category", status);
        intent.putExtra("unitCode", unitCode);
        intent.putExtra("programId", programId);
        intent.putExtra("combinationId", combinationId);
        intent.putExtra("unitId", unitId);
        intent.putExtra("unitName", unitName);
        // Launched for a result under request code 666, carrying the category plus the five unit
        // values.
        startActivityForResult(intent,666);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home)
        {
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // The result is set before finish so the caller receives RESULT_OK rather than
        // RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }
}
