/*
 * Records a teacher's monthly update. The user picks a month, enters a training count and marks
 * the teacher active or not; when the teacher is not active, the user also gives a leaving date
 * and a reason. The entry is then written through DatabaseHandler. onCreate reads the teacher id
 * from the launching intent, fills both spinners with a placeholder first row, and wires up the
 * radio group, the date field and the save button. The radio buttons' tags decide which leaving
 * fields are shown and also supply the status value that is saved. A shared Calendar holds the
 * last picked date so the picker reopens on it. After a save, or when the Up arrow is pressed, the
 * activity returns RESULT_OK and closes.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.MonthsData;
import com.brimevel.aser.mmelearningcamps.model.ReasonsData;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

public class TeacherMonthlyUpdateActivity extends AppCompatActivity {
    private Context context;
    private DatabaseHandler dbHelper;
    private Intent intent;
    private Button btnUpdateTeacher;
    private EditText etDateOfLeaving,etTrainings;
    private RelativeLayout relDateOfLeaving;
    private TextView tvReasonForLeaving,tvMonths;
    private RadioButton rdTeacherActive;
    private RadioGroup rgTeacherActive;
    private Spinner spinnerReasonForLeaving,spinnerMonths;
    /**
     * Holds the most recently picked leaving date. It starts at the current time, the date picker
     * opens on it, and each pick writes back into it.
     */
    private Calendar dateTime = Calendar.getInstance();
    /**
     * Backing lists for the two spinners. Index 0 of each is a placeholder whose id is the empty
     * string, and the save check treats that as nothing selected.
     */
    private ArrayList<MonthsData> monthList = new ArrayList<>();
    private ArrayList<ReasonsData> reasonList = new ArrayList<>();
    private String unitCode,unitName,unitId,programId,teacherId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_teacher);
        setTitle(R.string.UpdateTeacherTitle);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        dbHelper = new DatabaseHandler(context);

        // The teacherId read here is the one passed to the insert. The unit and program extras are
        // read as well.
        intent = getIntent();
        unitCode = intent.getStringExtra("unitCode");
        unitName = intent.getStringExtra("unitName");
        unitId = intent.getStringExtra("unitId");
        programId = intent.getStringExtra("programId");
        teacherId = intent.getStringExtra("teacherId");

        etDateOfLeaving = findViewById(R.id.et_date_of_leaving);
        etTrainings = findViewById(R.id.et_trainings);
        tvReasonForLeaving = findViewById(R.id.tv_reason_for_leaving);
        tvMonths = findViewById(R.id.tv_months);
        spinnerReasonForLeaving = findViewById(R.id.spinner_reason_for_leaving);
        spinnerMonths = findViewById(R.id.spinner_months);
        rgTeacherActive = findViewById(R.id.rg_teacher_active);
        relDateOfLeaving = findViewById(R.id.rel_date_of_leaving);
        btnUpdateTeacher = findViewById(R.id.btn_update_teacher);

        // getMonths can return thirteen names, the last one empty for twelve-month calendars, so
        // the loop stops at Calendar.DECEMBER (11) as well as at the array length. Ids are 1-based
        // strings: index 0 gets "1" and index 11 gets "12".
        String[] arrayMonths = new DateFormatSymbols().getMonths();
        monthList.add(new MonthsData("","Select One"));
        for (int i = 0; i <= Calendar.DECEMBER && i < arrayMonths.length; i++) {
            monthList.add(new MonthsData(""+(i+1),String.valueOf(arrayMonths[i])));
        }

        reasonList.add(new ReasonsData("","Select One"));
        reasonList.add(new ReasonsData("1","To pursue higher studies"));
        reasonList.add(new ReasonsData("2","To pursue another teaching job"));
        reasonList.add(new ReasonsData("3","To pursue a government job"));
        reasonList.add(new ReasonsData("4","None of the above"));

        tvMonths.setText(getResources().getString(R.string.months_string));
        ArrayAdapter monthAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, monthList);
        spinnerMonths.setAdapter(monthAdapter);

        tvReasonForLeaving.setText(getResources().getString(R.string.reason_for_leaving));
        ArrayAdapter reasonAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, reasonList);
        spinnerReasonForLeaving.setAdapter(reasonAdapter);

        // Each radio button carries its status code as a tag. Tag "1" hides the leaving date and
        // reason, and any other tag shows them. Only visibility changes, so a date or reason
        // already entered stays in place and is still read on save.
        rgTeacherActive.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int chechedRadioId = group.getCheckedRadioButtonId();
                RadioButton r = findViewById(chechedRadioId);

                if(r.getTag().toString().equals("1")){
                    relDateOfLeaving.setVisibility(View.GONE);
                    tvReasonForLeaving.setVisibility(View.GONE);
                    spinnerReasonForLeaving.setVisibility(View.GONE);
                }else {
                    relDateOfLeaving.setVisibility(View.VISIBLE);
                    tvReasonForLeaving.setVisibility(View.VISIBLE);
                    spinnerReasonForLeaving.setVisibility(View.VISIBLE);

                }
            }
        });

        // Formats the picked date as dd-MM-yyyy with zero padding. DatePicker months are 0-based,
        // so monthOfYear 2 becomes m = 3, and day 5 gives "05-03-" followed by the year. The
        // shared Calendar is updated too, so the next dialog opens on this date.
        DatePickerDialog.OnDateSetListener fromDate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                view.setMaxDate(System.currentTimeMillis());
                dateTime.set(Calendar.YEAR, year);
                dateTime.set(Calendar.MONTH, monthOfYear);
                dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                String month; int m = monthOfYear + 1;
                if (m < 10) month = "0" + m;
                else month = "" + m;

                String day;
                if (dayOfMonth < 10)
                    day = "0" + dayOfMonth;
                else
                    day = dayOfMonth + "";


                etDateOfLeaving.setText(day + "-" + month + "-" + year);
            }
        };

        etDateOfLeaving.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog opens on the stored date. Setting the max date to the current time
                // keeps future dates out of the picker.
                DatePickerDialog dialog = new DatePickerDialog(context,fromDate,
                        dateTime.get(Calendar.YEAR),
                        dateTime.get(Calendar.MONTH),
                        dateTime.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });

        btnUpdateTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Everything up to the insert runs inside one try block. If an exception is
                // thrown, it is printed and the screen stays open with no toast.
                try{
                    // Month and reason are taken from the selected item's id, so the placeholder
                    // rows read as empty strings.
                    String monthCode = ((MonthsData)spinnerMonths.getSelectedItem()).getMonthID();
                    String trainedCount = etTrainings.getText().toString();
                    String dateOfLeavingTeacher = etDateOfLeaving.getText().toString();
                    String reasonOfLeaving = ((ReasonsData)spinnerReasonForLeaving.getSelectedItem()).getReasonID();

                    String teacherStatusActive="";
                    // getCheckedRadioButtonId returns -1 when no button is checked. The status
                    // then stays empty and the check below fails.
                    int selectedId = rgTeacherActive.getCheckedRadioButtonId();
                    if (selectedId != -1) {
                        rdTeacherActive = findViewById(selectedId);
                        teacherStatusActive = rdTeacherActive.getTag().toString();
                    }

                    // Month, training count and status must all be non-empty. The inner check
                    // requires date and reason only when the status is "0". For example, status
                    // "1" with both left blank passes, while status "0" with a date but the
                    // placeholder reason fails.
                    if(!monthCode.equals("") && !trainedCount.equals("") && !teacherStatusActive.equals("")){
                        // Date and reason of leaving are only required when the teacher is marked inactive
                        if((!dateOfLeavingTeacher.equals("") && !reasonOfLeaving.equals("")) || !teacherStatusActive.equals("0")){
                            // The date is passed as the dd-MM-yyyy text shown in the field. For an
                            // active teacher with nothing entered, the date and reason go in as
                            // empty strings.
                            dbHelper.insertTeacherMonthlyUpdate("",teacherId,monthCode,trainedCount,teacherStatusActive,dateOfLeavingTeacher,reasonOfLeaving,1,0);
                            Toast.makeText(context, "Teacher has been added successfully.", Toast.LENGTH_SHORT).show();
                            // Reports RESULT_OK to the caller before closing.
                            setResult(RESULT_OK);
                            finish();
                        }else
                            Toast.makeText(context, "All fields are necessary.", Toast.LENGTH_SHORT).show();

                    }else Toast.makeText(context, "All fields are necessary.", Toast.LENGTH_SHORT).show();


                }catch (Exception e){e.printStackTrace();}
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow also returns RESULT_OK, so the caller gets the same result whether or not
        // anything was saved.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
