/*
 * Screen for one unit that shows its name and code, offers fixed choice lists for data type and
 * visit type, and leads on to visit screens. onCreate reads the unit values from the launching
 * intent, fills the header, builds both lists in code and wires the add-visit button. The same
 * five intent values are forwarded to AddVisitActivity from the button and to MyVisitActivity from
 * the menu. The spinner selections are not read anywhere in this class.
 */
package com.brimevel.aser.mmelearningcamps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brimevel.aser.mmelearningcamps.activity.AddVisitActivity;
import com.brimevel.aser.mmelearningcamps.activity.MyVisitActivity;
import com.brimevel.aser.mmelearningcamps.model.DataTypeModel;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;

import java.util.ArrayList;

public class VisitReport extends AppCompatActivity {
    private Context context;
    private DatabaseHandler dbHelper;
    private Intent intent;
    /**
     * Copied from the launching intent's extras in onCreate and passed on unchanged under the same
     * keys; an absent extra stays null and is forwarded as null.
     */
    private String unitName,unitCode, unitId,combinationId, programId;
    private Spinner spinnerTypeOfData,spinnerTypeOfVisit;
    private ArrayList<DataTypeModel> typeOfDataArrayList,typeOfVisitArrayList;
    private TextView tv_school_name, tv_unit_code;
    private FloatingActionButton addVisit;
    /**
     * Index selected in the data-type list when the screen opens; 2 is the third entry,
     * "Intervention data"; being static, one value is shared by every instance.
     */
    private static int typeOfDataDefPos = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_report);
        setTitle(R.string.MyVisitReportTitle);
        // getSupportActionBar returns null when the theme has no action bar, so this screen needs
        // a theme that provides one.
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

        tv_school_name = findViewById(R.id.tv_school_name);
        tv_unit_code = findViewById(R.id.tv_unit_code);
        spinnerTypeOfData = findViewById(R.id.spinner_type_of_data);
        spinnerTypeOfVisit = findViewById(R.id.spinner_type_of_visit);

        addVisit = findViewById(R.id.new_visit);

        tv_school_name.setText(unitName);
        tv_unit_code.setText(unitCode);


        typeOfDataArrayList = new ArrayList<DataTypeModel>();
        typeOfDataArrayList.add(new DataTypeModel("1", "Dummy data"));
        typeOfDataArrayList.add(new DataTypeModel("2", "Practice class data"));
        typeOfDataArrayList.add(new DataTypeModel("3", "Intervention data"));
        // ArrayAdapter with this plain layout shows each item's toString() text, so the visible
        // labels come from how DataTypeModel renders itself.
        ArrayAdapter spinnerAdapterTypeOfData = new ArrayAdapter(this, android.R.layout.simple_spinner_item, typeOfDataArrayList);
        spinnerAdapterTypeOfData.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTypeOfData.setAdapter(spinnerAdapterTypeOfData);
        // The false argument skips the selection animation; the position has to fall inside the
        // three-entry list built above.
        spinnerTypeOfData.setSelection(typeOfDataDefPos,false);
        spinnerTypeOfData.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        typeOfVisitArrayList = new ArrayList<DataTypeModel>();
        typeOfVisitArrayList.add(new DataTypeModel("1", "All Visits"));
        typeOfVisitArrayList.add(new DataTypeModel("2", "My Visits"));
        typeOfVisitArrayList.add(new DataTypeModel("3", "Other User Visits"));
        ArrayAdapter spinnerAdapterTypeOfVisit = new ArrayAdapter(this, android.R.layout.simple_spinner_item, typeOfVisitArrayList);
        spinnerAdapterTypeOfVisit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // No selection is set for this list, so it opens on its first entry, "All Visits".
        spinnerTypeOfVisit.setAdapter(spinnerAdapterTypeOfVisit);


        addVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddVisitActivity.class);
                intent.putExtra("unitCode", unitCode);
                intent.putExtra("programId", programId);
                intent.putExtra("combinationId", combinationId);
                intent.putExtra("unitId", unitId);
                intent.putExtra("unitName", unitName);
                // Launched for a result under request code 666, with the same five unit values
                // that the visit-list menu item sends.
                startActivityForResult(intent,666);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_visit_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is answered here and returns before the switch, so the switch only
        // decides the visit-list item.
        if(item.getItemId()==android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_visit_list:
                // Opens the visit list for the same unit, passing the five unit values under the
                // keys AddVisitActivity also receives.
                Intent intent = new Intent(context, MyVisitActivity.class);
                intent.putExtra("unitCode", unitCode);
                intent.putExtra("programId", programId);
                intent.putExtra("combinationId", combinationId);
                intent.putExtra("unitId", unitId);
                intent.putExtra("unitName", unitName);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
