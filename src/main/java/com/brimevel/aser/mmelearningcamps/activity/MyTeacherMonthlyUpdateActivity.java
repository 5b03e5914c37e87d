/*
 * Lists the monthly update entries stored locally for one teacher, chosen by the teacherId extra.
 * Each row shows a month label, a Yes/No flag and panels marking inactive or unsynced entries.
 * onCreate builds a month label list with a placeholder at index 0, so that a stored month number
 * can index it directly. The floating button opens TeacherMonthlyUpdateActivity with the same
 * identifiers, and a RESULT_OK return makes refreshActivity query again and install a new adapter.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.MonthsData;
import com.brimevel.aser.mmelearningcamps.model.TeacherMonthlyUpdateData;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

/**
 * This activity shows a teacher's monthly update entries, with the option to add a monthly update
 */

public class MyTeacherMonthlyUpdateActivity extends AppCompatActivity {

    private DatabaseHandler dbHelper;

    private FloatingActionButton fabAddTeacher;
    private ListView lvTeacher;
    private CustomAdapter customAdapter;
    private Context context;
    private Intent intent;
    /**
     * teacherId selects the entries to load and is forwarded to the add screen with the unit
     * identifiers.
     */
    private String unitCode, unitName, unitId, programId, teacherId;
    private ArrayList<TeacherMonthlyUpdateData> teacherList;
    /**
     * Built once in onCreate and read only by the adapter to turn a stored Month value into a
     * label.
     */
    private ArrayList<MonthsData> monthList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_teacher_monthly_update);
        setTitle(R.string.UpdateTeacherTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = MyTeacherMonthlyUpdateActivity.this;
        dbHelper = new DatabaseHandler(context);

        intent = getIntent();
        unitCode = intent.getStringExtra("unitCode");
        unitName = intent.getStringExtra("unitName");
        unitId = intent.getStringExtra("unitId");
        programId = intent.getStringExtra("programId");
        teacherId = intent.getStringExtra("teacherId");

        fabAddTeacher = findViewById(R.id.fab_add_teacher);
        lvTeacher = findViewById(R.id.lv_teacher);

        fabAddTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TeacherMonthlyUpdateActivity.class);
                intent.putExtra("unitCode", unitCode);
                intent.putExtra("programId", programId);
                intent.putExtra("unitId", unitId);
                intent.putExtra("unitName", unitName);
                intent.putExtra("teacherId", teacherId);

                // onActivityResult ignores request code 666 and reacts only to the result code.
                startActivityForResult(intent, 666);
            }
        });

        // getMonths returns 13 entries, the last an empty string for Gregorian calendars, so the
        // loop below also adds that empty label as entry "13".
        String[] monthLabels = new DateFormatSymbols().getMonths();
        // The placeholder at index 0 makes each index equal its month number.
        monthList.add(new MonthsData("", "Select One"));

        // For example, i = 0 adds ("1", first month label) at index 1, so Month "1" later resolves
        // to it.
        for (int i = 0; i < monthLabels.length; i++)
            monthList.add(new MonthsData("" + (i+1), String.valueOf(monthLabels[i])));

        teacherList = new ArrayList<>();
        // The query result replaces the empty list, so the rows are whatever
        // getTeacherMonthlyUpdateData returns for teacherId.
        teacherList = dbHelper.getTeacherMonthlyUpdateData(teacherId);

        customAdapter = new CustomAdapter(teacherList);
        lvTeacher.setAdapter(customAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow reports RESULT_OK here; back uses the default handling.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return leaves the list as it is.
        if (resultCode == RESULT_OK)
            refreshActivity();
    }

    /**
     * Method takes care of reloading the CustomAdapter and updates the listview if any item is added
     */

    private void refreshActivity() {
        // A new adapter over a freshly queried list makes the ListView redraw every row.
        teacherList = new ArrayList<>();
        teacherList = dbHelper.getTeacherMonthlyUpdateData(teacherId);
        customAdapter = new CustomAdapter(teacherList);
        lvTeacher.setAdapter(customAdapter);
    }


    private class CustomAdapter extends BaseAdapter {

        ArrayList<TeacherMonthlyUpdateData> doTeachers = new ArrayList<>();
        private LayoutInflater layoutInflater = null;

        public CustomAdapter(ArrayList<TeacherMonthlyUpdateData> doTeachers) {
            // The list is held by reference; all row reads go straight to it.
            this.doTeachers = doTeachers;
            layoutInflater = (LayoutInflater) MyTeacherMonthlyUpdateActivity.this.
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
            // Ids are positions and shift when the list changes.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            VHVisit vhVisit = new VHVisit();

            // A holder is filled and stored as the tag only for newly inflated rows; recycled rows
            // reuse their stored holder.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.layout_teacher_monthly_update, null);

                vhVisit.container = view.findViewById(R.id.teacher_inflater);
                vhVisit.syncStatus = view.findViewById(R.id.teacher_sync_status);
                vhVisit.activeStatus = view.findViewById(R.id.teacher_active_status);
                vhVisit.tvMonth = view.findViewById(R.id.month);
                vhVisit.tvActive = view.findViewById(R.id.is_active);
                vhVisit.ivDelete = view.findViewById(R.id.teacher_delete);
                view.setTag(vhVisit);
            } else {
                vhVisit = (VHVisit) view.getTag();
            }

//            Setting values
            if (doTeachers.get(position).Active.equals("0"))
                vhVisit.activeStatus.setVisibility(View.VISIBLE);
            else
                vhVisit.activeStatus.setVisibility(View.GONE);

            // Sync "0" shows the sync panel and any other value hides it; like the Active check
            // above, both branches set visibility because a recycled row may still show the
            // previous row's state.
            if (doTeachers.get(position).Sync.equals("0"))
                vhVisit.syncStatus.setVisibility(View.VISIBLE);
            else
                vhVisit.syncStatus.setVisibility(View.GONE);

            // Both texts are cleared first so a recycled row never keeps the previous row's text
            // when the block below fails.
            vhVisit.tvMonth.setText("");
            vhVisit.tvActive.setText("");
            try {
                // Month is used as an index into monthList. A non-numeric or out-of-range value is
                // caught, and the cleared text of the row then stays empty.
                vhVisit.tvMonth.setText(String.valueOf(monthList.get(Integer.parseInt(doTeachers.get(position).Month))));

                // Only TeacherActive "1" shows Yes; any other value, including "0", shows No.
                if (doTeachers.get(position).TeacherActive.equals("1"))
                    vhVisit.tvActive.setText("Yes");
                else
                    vhVisit.tvActive.setText("No");
            } catch (Exception e) {
                // If Month fails to parse, tvActive is also left empty.
                e.printStackTrace();
            }

            return view;
        }

        /**
         * Holds the row's view references so recycled rows skip findViewById.
         */
        class VHVisit {
            RelativeLayout container;
            RelativeLayout syncStatus;
            RelativeLayout activeStatus;
            private TextView tvMonth, tvActive;
            private ImageView ivDelete;
        }
    }
}
