/*
 * Lists the teacher records stored locally for one unit, shows them in a ListView and lets the
 * user add, open or delete records. onCreate reads the unit identifiers from the launching Intent
 * and forwards them to AddTeacherActivity and MyTeacherMonthlyUpdateActivity, both started for a
 * result. Whenever a started screen returns RESULT_OK, and after each confirmed delete,
 * refreshActivity queries DatabaseHandler by unitId again and installs a new CustomAdapter.
 * Leaving through the up arrow or back sets RESULT_OK for whichever activity started this one.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.TeacherData;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;

import java.util.ArrayList;

/**
 * This activity shows the teachers data, with the option to add the teacher information
 */

public class MyTeacherActivity extends AppCompatActivity {

    /**
     * Local database access shared by the initial load, every refresh and the delete action.
     */
    private DatabaseHandler dbHelper;

    private FloatingActionButton fabAddTeacher;
    private ListView lvTeacher;
    private CustomAdapter customAdapter;
    private Context context;
    private Intent intent;
    /**
     * Unit identifiers taken from the launching intent and passed unchanged to every activity
     * started here; unitId also selects which teacher rows are loaded.
     */
    private String unitCode, unitName, unitId, programId;
    /**
     * Current rows behind the adapter; replaced by a new list on each refresh.
     */
    private ArrayList<TeacherData> teacherList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_teacher);
        setTitle(R.string.MyTeachersTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = MyTeacherActivity.this;
        dbHelper = new DatabaseHandler(context);

        // getStringExtra returns null for a missing extra, so an absent key leaves the field null,
        // and that null is forwarded and used as the query key.
        intent = getIntent();
        unitCode = intent.getStringExtra("unitCode");
        unitName = intent.getStringExtra("unitName");
        unitId = intent.getStringExtra("unitId");
        programId = intent.getStringExtra("programId");

        fabAddTeacher = findViewById(R.id.fab_add_teacher);
        lvTeacher = findViewById(R.id.lv_teacher);

        fabAddTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddTeacherActivity.class);
                intent.putExtra("unitCode", unitCode);
                intent.putExtra("programId", programId);
                intent.putExtra("unitId", unitId);
                intent.putExtra("unitName", unitName);
                // Request code 666 is never checked in onActivityResult, so any RESULT_OK return
                // triggers a reload.
                startActivityForResult(intent, 666);
            }
        });

        teacherList = new ArrayList<>();
        // The query result replaces the empty list created above, so the rows shown are exactly
        // what getTeacherData returns for unitId.
        teacherList = dbHelper.getTeacherData(unitId);

        customAdapter = new CustomAdapter(teacherList);
        lvTeacher.setAdapter(customAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports RESULT_OK before finishing, matching the back-press path.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code matters; a cancelled return leaves the current list untouched.
        if (resultCode == RESULT_OK)
            refreshActivity();
    }

    @Override
    public void onBackPressed() {
        // The result is set before the default back handling finishes the activity, so it is in
        // place when the activity closes.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Method takes care of reloading the CustomAdapter and updates the listview if any item is added
     */

    private void refreshActivity() {
        // Rather than mutating the old list, a fresh query result gets a new adapter, and setting
        // it makes the ListView redraw every row.
        teacherList = new ArrayList<>();
        teacherList = dbHelper.getTeacherData(unitId);
        customAdapter = new CustomAdapter(teacherList);
        lvTeacher.setAdapter(customAdapter);
    }


    /**
     * Binds each TeacherData to one inflated row and wires the row's open and delete actions.
     */
    private class CustomAdapter extends BaseAdapter {

        ArrayList<TeacherData> doTeachers = new ArrayList<>();
        private LayoutInflater layoutInflater = null;

        public CustomAdapter(ArrayList<TeacherData> doTeachers) {
            // The adapter keeps the given list by reference; later reads by position go straight
            // to it.
            this.doTeachers = doTeachers;
            layoutInflater = (LayoutInflater) MyTeacherActivity.this.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return doTeachers.size();
        }

        @Override
        public Object getItem(int i) {
            return doTeachers.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is just the position, so ids shift when rows are removed.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            VHTeacher vhTeacher = new VHTeacher();

            // Only a newly inflated row gets its views looked up and stored as the tag; a recycled
            // row reuses that holder and the holder created above is discarded.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.layout_teacher, null);

                vhTeacher.container = view.findViewById(R.id.teacher_inflater);
                vhTeacher.tvMonth = view.findViewById(R.id.text_month);
                vhTeacher.tvChildrenEnrolled = view.findViewById(R.id.text_children_enrolled);
                vhTeacher.tvWorkingDays = view.findViewById(R.id.text_working_days);
                vhTeacher.tvAttendance = view.findViewById(R.id.text_attendance_taken);
                vhTeacher.tvSumAttendance = view.findViewById(R.id.text_sum_attendance);
                vhTeacher.ivDelete = view.findViewById(R.id.teacher_delete);
                view.setTag(vhTeacher);
            } else {
                vhTeacher = (VHTeacher) view.getTag();
            }

//            Setting values
            vhTeacher.tvMonth.setText("Month : " + doTeachers.get(position).getMonth());
            vhTeacher.tvChildrenEnrolled.setText(doTeachers.get(position).getAw_holidays());
            vhTeacher.tvWorkingDays.setText(doTeachers.get(position).getTraining_days());
            vhTeacher.tvAttendance.setText(doTeachers.get(position).getVolunteer_present());
            vhTeacher.tvSumAttendance.setText(doTeachers.get(position).getVolunteer_absent());

            // Listeners are reattached on every bind so a recycled row acts on its current
            // position, not the one it was first inflated for.
            vhTeacher.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MyTeacherMonthlyUpdateActivity.class);
                    intent.putExtra("unitCode", unitCode);
                    intent.putExtra("programId", programId);
                    intent.putExtra("unitId", unitId);
                    intent.putExtra("unitName", unitName);
                    // The row's id travels as the teacherId extra, which the monthly update screen
                    // uses to load its entries.
                    intent.putExtra("teacherId", doTeachers.get(position).getId());
                    startActivityForResult(intent, 666);
                }
            });

            vhTeacher.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure you want to delete this attendance?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The sync value is parsed to an int first; a non-numeric
                                    // value throws NumberFormatException before removeTeacher
                                    // runs.
                                    dbHelper.removeTeacher(doTeachers.get(position).getId(),
                                            Integer.parseInt(doTeachers.get(position).getSync()));
                                    // Reloading after the delete removes the row from the list and
                                    // rebinds every position.
                                    refreshActivity();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Cancelling only dismisses the dialog; nothing is deleted.
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });

            return view;
        }

        /**
         * Holds the row's view references so recycled rows skip findViewById.
         */
        class VHTeacher {
            RelativeLayout container;
            RelativeLayout syncStatus;
            RelativeLayout activeStatus;
            TextView tvTeacherID;
            TextView tvTeacherName;
            TextView tvTeacherActive;
            TextView tvDate;
            ImageView ivDelete;

            private TextView tvMonth, tvChildrenEnrolled, tvWorkingDays, tvAttendance, tvSumAttendance;
        }
    }
}
