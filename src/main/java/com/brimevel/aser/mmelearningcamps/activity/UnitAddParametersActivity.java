/*
 * Collects filters for finding units: a program from a spinner, plus a district, block and unit
 * from three autocomplete fields, each one narrowing the suggestions of the next. Picking a
 * suggestion stores its id in selectedDistrict, selectedBlock or selectedUnit. Editing the
 * district text clears the district and block ids and empties the block and unit fields, and
 * emptying the unit field clears its id. Losing focus with typed text but no picked id shows an
 * error label. Apply refuses to continue while any label is visible or when no id is set.
 * Otherwise Apply passes the ids to UnitAddResults, and when that screen returns RESULT_OK, this
 * one returns RESULT_OK and closes too.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.adapter.BlockAutoCompleteAdapter;
import com.brimevel.aser.mmelearningcamps.adapter.DistrictAutoCompleteAdapter;
import com.brimevel.aser.mmelearningcamps.adapter.UnitAutoCompleteAdapter;
import com.brimevel.aser.mmelearningcamps.model.DOBlocks;
import com.brimevel.aser.mmelearningcamps.model.DODistricts;
import com.brimevel.aser.mmelearningcamps.model.DOUnits;
import com.brimevel.aser.mmelearningcamps.model.ProgramName;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.DelayAutoCompleteTextView;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import java.util.ArrayList;

public class UnitAddParametersActivity extends AppCompatActivity {
    /**
     * State id from user preferences. It limits which districts are suggested.
     */
    private String STATE_ID;
    UserPreferences userPreferences;
    private Context context;
    private DatabaseHandler dbHelper;
    private Intent intent;
    private Button btnApply;
    private ArrayAdapter<DODistricts> adapterDistricts;
    private ArrayAdapter<DOBlocks> adapterBlocks;
    private ArrayAdapter<DOUnits> adapterUnits;
    private ArrayAdapter<ProgramName> adapterPrograms;
    private ArrayList<DODistricts> doDistricts=new ArrayList<>();
    private ArrayList<DOBlocks> doBlocks=new ArrayList<>();
    private ArrayList<DOUnits> doUnits=new ArrayList<>();
    private ArrayList<ProgramName> doPrograms=new ArrayList<>();
    private String selectedProgram="";
    private Spinner spinnerDistricts, spinnerPrograms, spinnerUnits,spinnerBlocks;
    /**
     * An empty string means nothing picked. These ids, together with selectedProgram, are the
     * values sent on Apply.
     */
    private String selectedDistrict ="", selectedBlock ="", selectedUnit ="";
    /**
     * blocks and units start null and are assigned further down in onCreate. The district
     * listeners that use them only run on user input, after onCreate has finished.
     */
    private DelayAutoCompleteTextView district,blocks=null,units=null;
    private TextView disErr,unitErr,blockErr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_add_parameter);
        setTitle(R.string.AddUnitTitle );

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        userPreferences=new UserPreferences(this);
        dbHelper = new DatabaseHandler(context);
        // The program list is loaded from the local database before the spinner is built.
        doPrograms=dbHelper.getPrograms();
        intent = getIntent();
        btnApply = findViewById(R.id.sap_apply);
        spinnerDistricts = findViewById(R.id.sap_choose_district);
        spinnerBlocks = findViewById(R.id.sap_choose_block);
        spinnerUnits = findViewById(R.id.sap_choose_unit);
        spinnerPrograms = findViewById(R.id.sap_choose_program);
        disErr = findViewById(R.id.disErr);
        unitErr=findViewById(R.id.unitErr);
        blockErr=findViewById(R.id.blockErr);
        STATE_ID=userPreferences.getStateId();

        adapterPrograms = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, doPrograms);
        spinnerPrograms.setAdapter(adapterPrograms);
        // The adapter's first entry becomes the initial program, so the program list is expected
        // to hold at least one row here.
        selectedProgram = ((ProgramName)spinnerPrograms.getSelectedItem()).getProgramId();

        spinnerPrograms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The unit suggestions capture the program when a block is picked, so they are
                // rebuilt here for the current block when the program changes.
                selectedProgram = ((ProgramName)spinnerPrograms.getSelectedItem()).getProgramId();
                // With no block picked there is no unit adapter to rebuild, and the next block
                // pick will use the new program.
                if (!selectedBlock.equals("")) {
                    units.setText("");
                    units.setAdapter(new UnitAutoCompleteAdapter(context,selectedBlock,selectedProgram));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedProgram = ((ProgramName)spinnerPrograms.getSelectedItem()).getProgramId();
            }
        });

        district = findViewById(R.id.et_districts);
        // Suggestions start after two characters have been typed.
        district.setThreshold(2);
        district.setAdapter(new DistrictAutoCompleteAdapter(this,STATE_ID)); // 'this' is Activity instance
        district.setLoadingIndicator((ProgressBar) findViewById(R.id.districts_loading_indicator));
        district.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                disErr.setVisibility(View.GONE);
                DODistricts cl= (DODistricts) adapterView.getItemAtPosition(position);
                // setText fires the district TextWatcher, which resets selectedDistrict and clears
                // the block and unit fields. The id must therefore be assigned after this call, or
                // the watcher would wipe it.
                district.setText(cl.DistrictName);
                // The ID is kept until the district text is changed again.
                selectedDistrict=cl.DistrictID;
                // Block suggestions are rebuilt for the newly picked district.
                blocks.setAdapter(new BlockAutoCompleteAdapter(context,selectedDistrict));
            }
        });
        district.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On losing focus, the error shows when text was typed while selectedDistrict
                // is empty.
                if (!b) {
                    if (selectedDistrict == "" && district.getText().length() > 0) {
                        disErr.setVisibility(View.VISIBLE);
                    }else{disErr.setVisibility(View.GONE);}
                }
            }
        });
        district.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any change to the text drops the picked district and the block and unit under it.
                selectedDistrict="";
                selectedBlock="";
                // Clearing these two fields runs their own watchers. Both hide their error labels,
                // and the unit watcher also clears selectedUnit because its text is now empty.
                blocks.setText("");
                units.setText("");
                // The district error is hidden only when the field is emptied. Other edits leave
                // it unchanged until the next focus loss.
                if(district.getText().length() == 0) {
                    disErr.setVisibility(View.GONE);
                }
            }
        });

        blocks = findViewById(R.id.et_blocks);
        // The block field gets an adapter only when a district is picked, so typing here before
        // that shows no suggestions.
        blocks.setThreshold(2);
        blocks.setLoadingIndicator((ProgressBar) findViewById(R.id.blocks_loading_indicator));
        blocks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                blockErr.setVisibility(View.GONE);
                DOBlocks cl= (DOBlocks) adapterView.getItemAtPosition(position);
                // setText triggers only the block watcher, which does not reset selectedBlock. It
                // hides the block error only when the text is empty.
                blocks.setText(cl.BlockName);
                selectedBlock=cl.BlockID;
                // Unit suggestions depend on both the block and the program selected at this
                // moment. A later program change rebuilds them in the program spinner's listener.
                units.setAdapter(new UnitAutoCompleteAdapter(context,selectedBlock,selectedProgram));
            }
        });
        blocks.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    // Same rule as for the district: text typed without picking a block shows the
                    // error when focus is lost.
                    if (selectedBlock == "" && blocks.getText().length() > 0) {
                        blockErr.setVisibility(View.VISIBLE);
                    }else{blockErr.setVisibility(View.GONE);}
                }
            }
        });
        blocks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Editing the block text keeps selectedBlock. Only an emptied field hides the
                // error.
                if(blocks.getText().length() == 0) {
                    blockErr.setVisibility(View.GONE);
                }
            }
        });


        units=findViewById(R.id.et_unit);
        units.setThreshold(2);
        units.setLoadingIndicator((ProgressBar) findViewById(R.id.unit_loading_indicator));
        units.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                unitErr.setVisibility(View.GONE);
                DOUnits cl= (DOUnits) adapterView.getItemAtPosition(position);
                // The field shows the unit code, while selectedUnit keeps the unit id.
                units.setText(cl.UnitCode);
                selectedUnit=cl.UnitID;
            }
        });
        units.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (selectedUnit == "" && units.getText().length() > 0) {
                        unitErr.setVisibility(View.VISIBLE);
                    }else{unitErr.setVisibility(View.GONE);}
                }
            }
        });
        units.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Partial edits keep the previous selectedUnit. Only clearing the field drops it.
                if(units.getText().length() == 0) {
                    selectedUnit="";
                    unitErr.setVisibility(View.GONE);
                }
            }
        });
        // Shows a reminder while no district id is set. Returning false lets the spinner handle
        // the touch as usual.
        spinnerBlocks.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(selectedDistrict.equals(""))
                    Toast.makeText(context, "Please Choose District first...", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        spinnerUnits.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A block entry whose name starts with "Choose" is treated as no block chosen.
                if(((DOBlocks)spinnerBlocks.getSelectedItem()).BlockName.startsWith("Choose"))
                    Toast.makeText(context, "Please Choose Block first...", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apply is blocked while any field error is visible. Errors are set on focus loss,
                // and the unit field is also checked here while it still has focus.
                if (units.hasFocus() && selectedUnit.equals("") && units.getText().length() > 0)
                    unitErr.setVisibility(View.VISIBLE);
                if(disErr.getVisibility()!=View.VISIBLE && blockErr.getVisibility()!=View.VISIBLE && unitErr.getVisibility()!=View.VISIBLE){
                    // At least one id must be set. For example, picking only a district sends DID
                    // with empty BID and CID and passes, while all three empty shows this toast
                    // instead.
                    if (selectedDistrict.equals("") && selectedBlock.equals("") && selectedUnit.equals(""))
                        Toast.makeText(context, "Please select at least one parameter on this page.", Toast.LENGTH_SHORT).show();
                    else {
                        // The program and the three ids go under the keys PID, DID, BID and CID,
                        // with empty strings for filters that were not set.
                        Intent intent = new Intent(context, UnitAddResults.class);
                        intent.putExtra("PID", selectedProgram);
                        intent.putExtra("DID", selectedDistrict);
                        intent.putExtra("BID", selectedBlock);
                        intent.putExtra("CID", selectedUnit);
                        // onActivityResult checks only the result code, not this request code.
                        startActivityForResult(intent, 666);
                    }
                }
                else
                    Toast.makeText(context, "Please Check Filtration Criterias", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the results screen is passed up and this screen closes too. Any other
        // result leaves it open so new filters can be entered.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes without calling setResult, so the caller receives the default
        // RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
