/*
 * Shows the verification records saved in the local database for one unit and program, and lets
 * the user add, open or delete them. onCreate reads the unit and program from the launching
 * intent, picks which add button to show from the program's group ids, and sets a data-type
 * spinner whose selection filters the list. refreshActivity re-queries DatabaseHandler with the
 * unit, the program and the selected type's ID, and installs a fresh CustomAdapter. It runs at
 * start, on each spinner change, after a delete, and whenever an activity launched from here
 * returns RESULT_OK.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.DataTypeModel;
import com.brimevel.aser.mmelearningcamps.model.VerificationTest;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyVerificationActivity extends AppCompatActivity {

    /**
     * Spinner index chosen at start. Index 1 is the second entry built in onCreate, so the first
     * query filters on type ID "2".
     */
    private static int typeOfDataDefPos = 1;
    private ListView lvVerification;
    /**
     * Rows currently shown. It is replaced wholesale on every refresh rather than updated in
     * place.
     */
    ArrayList<VerificationTest> verificationArrayList = null;
    private String unitId, unitName, unitCode, groupIds, programId;
    private DatabaseHandler dbHelper;
    private Context context;
    private Intent intent;
    CustomAdapter customAdapter;
    TextView tvUnitCode, tvUnitName;
    private FloatingActionMenu fabAddVerificationGroup;
    private FloatingActionButton fabAddVerification;
    Spinner spinnerTypeOfData;
    private ArrayList<DataTypeModel> dataTypeModelArrayList;
    /**
     * Type currently selected in the spinner. refreshActivity reads its ID, so it must be set
     * before the first refresh.
     */
    private DataTypeModel dataTypeModel;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_verification);
        this.setTitle(R.string.MyVerificationTitle);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.context = this;
        dbHelper = new DatabaseHandler(this);

        // The unit and program extras feed every database query and are passed on to the add and
        // report screens.
        intent = getIntent();
        unitId = intent.getStringExtra("unitId");
        unitName = intent.getStringExtra("unitName");
        unitCode = intent.getStringExtra("unitCode");
        programId = intent.getStringExtra("programId");


        lvVerification = findViewById(R.id.lv_verification);
        tvUnitCode = findViewById(R.id.tv_dice_code);
        tvUnitName = findViewById(R.id.tv_school_name);
        spinnerTypeOfData = findViewById(R.id.spinner_type_of_data);
        fabAddVerificationGroup = findViewById(R.id.fab_add_verification_group);
        fabAddVerification = findViewById(R.id.fab_add_verification);

        tvUnitCode.setText(unitCode);
        tvUnitName.setText(unitName);


        //groups as per the program
        groupIds = dbHelper.getGroupIds(programId);
        // Splits the comma-separated id string and trims spaces around each comma, so "1, 2" gives
        // two ids. A string with no comma, including an empty one, gives a list of size one and
        // takes the single-button branch.
        List<String> groupIdsList = Arrays.asList(groupIds.split("\\s*,\\s*"));

        // With several groups the floating menu is shown and the single button hidden. With one
        // group the single button is shown and tagged with that id, because addVerification reads
        // the target groups from the clicked view's tag.
        if (groupIdsList.size() > 1) {
            fabAddVerification.hide();
            fabAddVerificationGroup.setVisibility(View.VISIBLE);
        } else {
            fabAddVerification.show();
    /*set the group id tag*/
            fabAddVerification.setTag(groupIds);
            fabAddVerificationGroup.setVisibility(View.GONE);
        }

        dataTypeModelArrayList = new ArrayList<>();
        dataTypeModelArrayList.add(new DataTypeModel("1", "Dummy data"));
        dataTypeModelArrayList.add(new DataTypeModel("2", "Verification data"));

        ArrayAdapter<DataTypeModel> arrayAdapter = new ArrayAdapter<DataTypeModel>(this, android.R.layout.simple_spinner_item, dataTypeModelArrayList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTypeOfData.setAdapter(arrayAdapter);
        // Passing false selects without animation. The current item is then read directly so that
        // dataTypeModel is set before the refreshActivity call at the end of onCreate.
        spinnerTypeOfData.setSelection(typeOfDataDefPos,false);
        dataTypeModel = (DataTypeModel) spinnerTypeOfData.getSelectedItem();

        // Every selection change re-queries the database with the new type's ID and rebuilds the
        // list.
        spinnerTypeOfData.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                dataTypeModel = (DataTypeModel) parent.getItemAtPosition(position);
                refreshActivity();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        refreshActivity();
    }

    /**
     * Click handler for the add buttons. The clicked view's tag becomes the "applicableGroups"
     * extra. A view without a tag throws on toString, and the catch below only prints the stack
     * trace, so nothing opens.
     */
    public void addVerification(final View view) {
        try {
            final Intent intent = new Intent(this.context, AddVerificationActivity.class);
            intent.putExtra("applicableGroups", view.getTag().toString());
            intent.putExtra("unitId", this.unitId);
            intent.putExtra("unitName", this.unitName);
            intent.putExtra("programId", this.programId);
            // Closes the group menu before leaving, so it is not left expanded when the user
            // returns.
            fabAddVerificationGroup.close(true);
            // The add screen and the report screen use the same request code, and onActivityResult
            // ignores it. Any RESULT_OK return triggers a reload.
            this.startActivityForResult(intent, 666);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a new query filtered by unit, program and selected data type, then attaches a new
     * adapter. The list therefore always reflects the database at the time of the call.
     */
    private void refreshActivity() {
        //get from database
        this.verificationArrayList = new ArrayList<>();
        this.verificationArrayList = dbHelper.getVerificationData(this.unitId, programId, dataTypeModel.getID());

        customAdapter = new CustomAdapter(this.verificationArrayList);
        lvVerification.setAdapter(customAdapter);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            refreshActivity();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            // The Up button reports RESULT_OK, just like back does, so the caller receives the
            // same result either way.
            this.setResult(RESULT_OK);
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or it would
        // not reach the caller.
        this.setResult(RESULT_OK);
        super.onBackPressed();
        return;
    }

    /**
     * Adapter over the list handed in at construction. It holds no state of its own beyond that
     * list and a LayoutInflater, so a refresh simply replaces the adapter.
     */
    private class CustomAdapter extends BaseAdapter {
        ArrayList<VerificationTest> doVerification = new ArrayList<>();

        public CustomAdapter(final ArrayList<VerificationTest> doVerification) {
            super();

            this.doVerification = doVerification;

            layoutInflater = (LayoutInflater) MyVerificationActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return this.doVerification.size();
        }

        @Override
        public Object getItem(final int i) {
            return this.doVerification.get(i);
        }

        @Override
        public long getItemId(final int i) {
            // The row position doubles as the id, because the rows carry no stable numeric key
            // here.
            return i;
        }

        private LayoutInflater layoutInflater = null;

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, final ViewGroup viewGroup) {
            VHVerification vhVerification = new VHVerification();
            if (convertView == null) {
                // When the row is inflated for the first time, its child views are looked up once
                // and kept in the holder stored as the view's tag. A recycled row gets its holder
                // back from that tag.
                convertView = layoutInflater.inflate(R.layout.item_verification, null);
                vhVerification.container = convertView.findViewById(R.id.verification_inflater);
                vhVerification.tvVerificationDate = convertView.findViewById(R.id.text_verification_date);
                vhVerification.tvAssessmentCycle = convertView.findViewById(R.id.text_assessment_cycle);
                vhVerification.tvTotalChildrenVerified = convertView.findViewById(R.id.text_total_children_verified);
                vhVerification.tvStdGroup = convertView.findViewById(R.id.text_standard_group);
                vhVerification.ivDelete = convertView.findViewById(R.id.image_verification_delete);
                vhVerification.tvVerificationResult = convertView.findViewById(R.id.text_verification_result_pass);
                convertView.setTag(vhVerification);
            } else {
                vhVerification = (VHVerification) convertView.getTag();
            }

            vhVerification.tvVerificationDate.setText(doVerification.get(position).getVerification_date());

            // Cycle codes "1", "2" and "3" map to short labels. Any other code leaves the label as
            // it was.
            switch (doVerification.get(position).getAssessment_cycle()) {
                case "1":
                    vhVerification.tvAssessmentCycle.setText("B/L");
                    break;
                case "2":
                    vhVerification.tvAssessmentCycle.setText("M/L");
                    break;
                case "3":
                    vhVerification.tvAssessmentCycle.setText("E/L");
                    break;
            }

            vhVerification.tvTotalChildrenVerified.setText(doVerification.get(position).getTotal_verified());

            try {
                // The group id is used as an index into the grade_level_grouping string array. For
                // example, group "2" shows groupNames[2]. A non-numeric id or an index past the
                // array end throws, the exception is caught, and the label is left unset.
                int grouparrpos = Integer.parseInt(doVerification.get(position).getGroup_id());
                String[] groupNames = getResources().getStringArray(R.array.grade_level_grouping);
                vhVerification.tvStdGroup.setText(groupNames[grouparrpos]);
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // The numeric score picks the result style. Values below 60, negatives included,
                // show action_rt in red. Values from 60 to 79 show action_rcd in orange, for
                // example 75. Values from 80 to 99 show action_cd in green. Exactly 100 shows a
                // green check instead of text. Values above 100 match no branch.
                int failedVal = Integer.parseInt(doVerification.get(position).getIs_failed());
                if (failedVal < 60) {
                    // Clearing the background removes a check icon that a recycled row may still
                    // carry from an earlier score of 100.
                    vhVerification.tvVerificationResult.setBackgroundResource(0);
                    vhVerification.tvVerificationResult.setText(getResources().getString(R.string.action_rt));
                    vhVerification.tvVerificationResult.setTextColor(getResources().getColor(R.color.red));
                } else if (failedVal >= 60 && failedVal < 80) {
                    vhVerification.tvVerificationResult.setBackgroundResource(0);
                    vhVerification.tvVerificationResult.setText(getResources().getString(R.string.action_rcd));
                    vhVerification.tvVerificationResult.setTextColor(getResources().getColor(R.color.orange));
                } else if (failedVal >= 80 && failedVal < 100) {
                    vhVerification.tvVerificationResult.setBackgroundResource(0);
                    vhVerification.tvVerificationResult.setText(getResources().getString(R.string.action_cd));
                    vhVerification.tvVerificationResult.setTextColor(getResources().getColor(R.color.green));
                } else if (failedVal == 100) {
                    vhVerification.tvVerificationResult.setText("");
                    vhVerification.tvVerificationResult.setBackgroundResource(R.drawable.ic_check_green_24dp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The listener is reattached on every bind, so it captures the current position rather
            // than the one from when the row was first inflated.
            vhVerification.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final Intent intent = new Intent(MyVerificationActivity.this.context, MyVerificationReportActivity.class);
                    intent.putExtra("unitCode", MyVerificationActivity.this.unitCode);
                    intent.putExtra("programId", MyVerificationActivity.this.programId);
                    intent.putExtra("unitId", MyVerificationActivity.this.unitId);
                    intent.putExtra("unitName", MyVerificationActivity.this.unitName);
                    intent.putExtra("groupId", doVerification.get(position).getGroup_id());
                    intent.putExtra("verificationId", doVerification.get(position).getId());
                    // The same score shown in the result label is passed on as "confidence".
                    intent.putExtra("confidence", doVerification.get(position).getIs_failed());
                    intent.putExtra("totalVerified", doVerification.get(position).getTotal_verified());
                    MyVerificationActivity.this.startActivityForResult(intent, 666);
                }
            });

            vhVerification.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure you want to delete this" + " visit?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The sync field must parse as an integer, or the delete
                                    // throws inside the dialog callback. The refresh after it
                                    // re-queries the database, so the removed row disappears from
                                    // the list.
                                    dbHelper.removeVerification(doVerification.get(position).getId(), Integer.parseInt(doVerification.get(position).getSync()));

                                    refreshActivity();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            });
                    builder.create();
                    builder.show();
                }
            });

            return convertView;
        }

        /**
         * Holder for one row's child views. It is stored as the row's tag so that findViewById
         * runs only once per inflated row.
         */
        class VHVerification {
            RelativeLayout container;
            TextView tvVerificationDate;
            TextView tvAssessmentCycle;
            TextView tvTotalChildrenVerified;
            TextView tvTotalChildrenTested;
            TextView tvStdGroup;
            TextView tvVerificationResult;
            ImageView tvVerificationResultFail;
            ImageView ivDelete;
        }
    }
}
