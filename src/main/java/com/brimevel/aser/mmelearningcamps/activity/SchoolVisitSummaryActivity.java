/*
 * Sets up a summary screen whose three spinners are looked up from the layout, two of them filled
 * from fixed in-memory Dropdown lists through ArrayAdapter. Everything happens in onCreate: the
 * toolbar title and up button are set, a DatabaseHandler is created, then each list is built,
 * wrapped in an adapter with the standard spinner layouts and attached.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.Dropdown;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;

import java.util.ArrayList;

public class SchoolVisitSummaryActivity extends AppCompatActivity {
    private DatabaseHandler dbHelper;
    private ArrayList<Dropdown> dataTypeModelArrayList, typeOfVisitOptionArrayList,sectionArrayList;
    private Spinner spinnerTypeOfData, spinnerTypeOfVisitOptions, spinnerSection;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_visit_summary);
        //Setting Toolbar
        this.setTitle(R.string.MySchoolSummaryTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        dbHelper = new DatabaseHandler(context);

        spinnerTypeOfData = findViewById(R.id.spinner_type_of_data);
        spinnerTypeOfVisitOptions = findViewById(R.id.spinner_type_of_visit_options);
        spinnerSection = findViewById(R.id.spinner_section);

        dataTypeModelArrayList = new ArrayList<Dropdown>();
        dataTypeModelArrayList.add(new Dropdown("1", "Dummy data"));
        dataTypeModelArrayList.add(new Dropdown("2", "Intervention data"));
        // ArrayAdapter shows each row as the text of its item's toString(), so the labels on
        // screen come from how Dropdown turns itself into a string.
        ArrayAdapter<Dropdown> dataTypeAdapter = new ArrayAdapter<Dropdown>(this, android.R.layout.simple_spinner_item, dataTypeModelArrayList);
        dataTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTypeOfData.setAdapter(dataTypeAdapter);
        // Position 1 counts from 0, so it is the second entry; passing false makes the change
        // without animation.
        spinnerTypeOfData.setSelection(1,false); // Intervention data selected by default

        typeOfVisitOptionArrayList = new ArrayList<Dropdown>();
        typeOfVisitOptionArrayList.add(new Dropdown("1", "All Visits"));
        typeOfVisitOptionArrayList.add(new Dropdown("2", "My Visits"));
        typeOfVisitOptionArrayList.add(new Dropdown("3", "Other User Visits"));
        ArrayAdapter<Dropdown> typeOfVisitAdapter = new ArrayAdapter<Dropdown>(this, android.R.layout.simple_spinner_item, typeOfVisitOptionArrayList);
        typeOfVisitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // No selection is set here, so this spinner starts on position 0, "All Visits".
        spinnerTypeOfVisitOptions.setAdapter(typeOfVisitAdapter);

    }
}
