/*
 * Form that records one month of volunteer day counts for a unit and stores it through
 * DatabaseHandler. onCreate reads the unit from the intent, fills a month list whose first entry
 * is a disabled prompt, and attaches one shared day-count watcher to four fields. On click, the
 * handler requires a month and all four fields, and rejects a month already stored for this unit.
 * It also requires the counts to add up to that month's length in the current year before
 * inserting a row. A successful save and the up button both finish with RESULT_OK.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.TeacherData;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class AddTeacherActivity extends AppCompatActivity {
    private Context context;
    private DatabaseHandler dbHelper;
    private Drawable drawableError;
    private Intent intent;
    private String unitName, unitCode, unitId,  programId;
    private TextView text_aw_holidays, text_training_days, text_volunteer_present, text_volunteer_absent;
    private Spinner spinnerMonth;
    private Button btnAddTeacher;
    private ArrayList<String> monthArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_teacher);
        setTitle(R.string.AddTeacherTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        dbHelper = new DatabaseHandler(context);
        // Position 0 is a prompt and positions 1 to 12 run January to December; the handler relies
        // on this order for the stored month and for the Calendar month (position minus one).
        monthArrayList.add("Select Month");
        monthArrayList.add("January");
        monthArrayList.add("February");
        monthArrayList.add("March");
        monthArrayList.add("April");
        monthArrayList.add("May");
        monthArrayList.add("June");
        monthArrayList.add("July");
        monthArrayList.add("August");
        monthArrayList.add("September");
        monthArrayList.add("October");
        monthArrayList.add("November");
        monthArrayList.add("December");
        intent = getIntent();
        unitCode = intent.getStringExtra("unitCode");
        unitName = intent.getStringExtra("unitName");
        unitId = intent.getStringExtra("unitId");
        programId = intent.getStringExtra("programId");
        text_aw_holidays = findViewById(R.id.text_aw_holidays);
        text_training_days = findViewById(R.id.text_training_days);
        text_volunteer_present = findViewById(R.id.text_volunteer_present);
        text_volunteer_absent = findViewById(R.id.text_volunteer_absent);
        spinnerMonth = findViewById(R.id.spinner_month);
        btnAddTeacher = findViewById(R.id.btn_add_teacher);

        drawableError = ContextCompat.getDrawable(context, R.drawable.error);
        // setError with a custom drawable draws it at its existing bounds, so without these bounds
        // the error icon would have no size.
        drawableError.setBounds(0, 0, drawableError.getIntrinsicWidth(), drawableError.getIntrinsicHeight());

        ArrayAdapter spinnerMonthAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item,  monthArrayList) {
            @Override
            public boolean isEnabled(int position) {
                // Disabling position 0 keeps the prompt from being picked in the dropdown, but it
                // remains the initial selection until a month is chosen.
                return position != 0;
            }
        };
        spinnerMonth.setAdapter(spinnerMonthAdapter);
        // Blank shows an error, and values above 31 are cleared, for each of the four day counts.
        addDaysWatcher(text_aw_holidays);
        addDaysWatcher(text_training_days);
        addDaysWatcher(text_volunteer_present);
        addDaysWatcher(text_volunteer_absent);

        btnAddTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The position is kept as text so it can be compared with "0" and stored
                    // directly as the month value.
                    String sSelectedItemPos = String.valueOf(spinnerMonth.getSelectedItemPosition());
                    String sAwHolidays = text_aw_holidays.getText().toString();
                    String sTrainingDays = text_training_days.getText().toString();
                    String sVolunteerPresent = text_volunteer_present.getText().toString();
                    String sVolunteerAbsent = text_volunteer_absent.getText().toString();
                    // Stays 0 when no month is chosen; that case is turned away by the next check
                    // before the total is compared with it.
                    int actualMaximum = 0;
                    if (!sSelectedItemPos.equals("0")) {
                        Calendar now = Calendar.getInstance();
                        int selectedMonth = Integer.parseInt(sSelectedItemPos) - 1;
                        // Day 1 is valid in every month. Example: position 2 gives Calendar month
                        // 1, February, so getActualMaximum returns 29 in a leap year and 28
                        // otherwise; the year is always the current one.
                        GregorianCalendar mycal = new GregorianCalendar(now.get(Calendar.YEAR), selectedMonth, 1);
                        actualMaximum = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);

                    }
                    if (!sSelectedItemPos.equals("0") && !sAwHolidays.equals("") && !sTrainingDays.equals("") && !sVolunteerPresent.equals("") && !sVolunteerAbsent.equals("")) {
                        // Only one record per month per unit is allowed; finding one ends the
                        // click with a message and nothing is written.
                        boolean b = dbHelper.checkTeacherDataExist(sSelectedItemPos, unitId);
                        if (b) {
                            Toast.makeText(context, "You can't add multiple data on same month.", Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            int lAwHolidays = Integer.parseInt(sAwHolidays);
                            int lTrainingDays = Integer.parseInt(sTrainingDays);
                            int lVolunteerPresent = Integer.parseInt(sVolunteerPresent);
                            int lVolunteerAbsent = Integer.parseInt(sVolunteerAbsent);
                            // Example for a 30-day month: 4 holidays + 2 training + 20 present + 4
                            // absent = 30 is accepted; any other total shows the message below and
                            // returns.
                            int total = lAwHolidays + lTrainingDays + lVolunteerPresent + lVolunteerAbsent;
                            if (total != actualMaximum) {
                                Toast.makeText(context, "Number of AW holidays, Training days, Volunteer was present and Volunteer was absent equal to Total number of days (" + actualMaximum + ") in " + monthArrayList.get(spinnerMonth.getSelectedItemPosition()) + " month.", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                // The stored month is the spinner position as text.
                                // insertTeacher's result is narrowed to int, and a result of -1
                                // leaves the screen open with no message.
                                int l = (int) dbHelper.insertTeacher(new TeacherData("", "", sSelectedItemPos, sAwHolidays, sTrainingDays, sVolunteerPresent, sVolunteerAbsent, unitId, String.valueOf(1), String.valueOf(0)));
                                if (l != -1) {
                                    Toast.makeText(context, "Volunteer data added successfully", Toast.LENGTH_SHORT).show();
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(context, "All fields are necessary.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Data could not be saved. Please check the values and try again.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation reports RESULT_OK just as a save does, so the caller gets the same
            // result code either way.
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The check runs in onTextChanged on every edit and reads the field's whole current text
     * rather than the changed characters.
     */
    private void addDaysWatcher(final TextView field) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing re-enters this watcher, which sets the blank error first; the setError
                // after it then replaces that message.
                if (field.getText().toString().equals("")) {
                    field.setError("Oops! This value cannot be blank.", drawableError);
                } else if (Integer.parseInt(field.getText().toString()) > 31) {
                    field.setText("");
                    field.setError("Should be less than or equal to 31");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
