/*
 * Lists the student form records stored on the device for one unit and program, and lets the user
 * add, open, delete and drill into them. The launching intent's extras set the unit, the program
 * and a category code. For program 80, category 2 is a top-level list with a legend, while 3, 4,
 * 5, 7, 8 and 9 are sub-lists that set their own title and hide the legend. refreshActivity reads
 * the records through DatabaseHandler into studentList, builds a fresh CustomAdapter over that
 * list, and then calls hideFab to decide whether the add button may show. Row buttons restart this
 * same activity with another category and the row's reference ids, and forms that are added or
 * opened report RESULT_OK so the list can reload.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.StudentForm;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;

import java.util.ArrayList;

import org.json.JSONObject;

public class StudentListActivity extends AppCompatActivity {
    /**
     * Holds this activity so the listeners in the inner classes can build intents, dialogs and
     * toasts from it.
     */
    private Context context;
    private RecyclerView childListView;
    private CustomAdapter customAdapter;
    private DatabaseHandler dbHelper;
    /**
     * The rows currently shown. refreshActivity replaces this list and hands the same list to the
     * adapter, so binding and the click handlers that index studentList by position see the same
     * rows.
     */
    private ArrayList<StudentForm> studentList;
    private FloatingActionButton addChild;
    /**
     * refStudentID defaults to "0" and enrollmentNo to empty when the launching intent lacks those
     * extras. The reference id filters which records this list loads and is handed on to new
     * forms.
     */
    private String unitCode, unitName, category, blockName, visitLocalID, refStudentID = "0", enrollmentNo = "";
    private String programId;
    /**
     * refStudentServerID likewise stays "0" unless the intent carries refStudentServerId.
     */
    private String unitId, refStudentServerID = "0";
    private Intent intent;
    private JSONObject questionOption;
    private TextView tvName, tvCode;
    private LinearLayout layoutLegand3, layoutLegand4;
    private TextView tvLegend1, tvLegend2, tvLegend3, tvLegend4, tvLegend5, tvLegend6;
    private TextView tvPrimary;
    /**
     * Legend card, which every program-80 sub-list category hides.
     */
    private CardView cvLegends;

    /**
     * Reset to false on each refresh, and set true while binding an attendance row whose dropout
     * option is chosen.
     */
    private boolean isStudentDrpout=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        dbHelper = new DatabaseHandler(context);
        // Every extra below is read as a string. programId and category are later compared with
        // equals, so the activity expects both to be present.
        intent = getIntent();
        unitCode = intent.getStringExtra("unitCode");
        unitName = intent.getStringExtra("unitName");
        unitId = intent.getStringExtra("unitId");
        programId = intent.getStringExtra("programId");
        category = intent.getStringExtra("category");
        blockName = intent.getStringExtra("blockName");
        visitLocalID = intent.getStringExtra("visitLocalID");

        // The reference extras are optional: a top-level list may be opened without them and then
        // keeps the field defaults.
        if (intent.hasExtra("refStudentId"))
            refStudentID = intent.getStringExtra("refStudentId");

        if (intent.hasExtra("refStudentServerId"))
            refStudentServerID = intent.getStringExtra("refStudentServerId");

        if (intent.hasExtra("enrollmentNo"))
            enrollmentNo = intent.getStringExtra("enrollmentNo");

        childListView = (RecyclerView) findViewById(R.id.child_list);
        layoutLegand3 = (LinearLayout) findViewById(R.id.layout_legend_3);
        layoutLegand4 = (LinearLayout) findViewById(R.id.layout_legend_4);
        tvLegend1 = (TextView) findViewById(R.id.legend1);
        tvLegend2 = (TextView) findViewById(R.id.legend2);
        tvLegend3 = (TextView) findViewById(R.id.legend3);
        tvLegend4 = (TextView) findViewById(R.id.legend4);
        tvLegend5 = (TextView) findViewById(R.id.legend5);
        tvLegend6 = (TextView) findViewById(R.id.legend6);
        addChild = (FloatingActionButton) findViewById(R.id.new_child);
        tvName = findViewById(R.id.tv_name);
        tvCode = findViewById(R.id.tv_code);
        cvLegends = findViewById(R.id.cardview_legends);
        tvPrimary = findViewById(R.id.tv_primary);
        // The header shows the unit passed in, the same unit for every category level.
        tvName.setText(unitName);
        tvCode.setText(unitCode);

        // Only program 80 gets category-specific titles. Category 2 relabels the six legend
        // entries to match the buttons each row shows, while the sub-list categories hide the
        // legend card. Any other combination keeps the layout's own title and legend.
        if (programId.equals("80") && category.equals("2")) {
            setTitle(R.string.common_badge_41);
            tvLegend1.setText("Student Info");
            tvLegend2.setText("Household Info");
            tvLegend3.setText("Student Attendance");
            tvLegend4.setText("Board Registration");
            tvLegend5.setText("Main Course");
            tvLegend6.setText("Board Exam");

        } else if (programId.equals("80") && category.equals("3")) {
            setTitle("Student Information");
            cvLegends.setVisibility(View.GONE);
        } else if (programId.equals("80") && category.equals("4")) {
            setTitle("Household Information");
            cvLegends.setVisibility(View.GONE);
        } else if (programId.equals("80") && category.equals("5")) {
            setTitle("Student Attendance");
            cvLegends.setVisibility(View.GONE);
        } else if (programId.equals("80") && category.equals("7")) {
            setTitle("Board Registration");
            cvLegends.setVisibility(View.GONE);
        } else if (programId.equals("80") && category.equals("8")) {
            setTitle("Main Course");
            cvLegends.setVisibility(View.GONE);
        } else if (programId.equals("80") && category.equals("9")) {
            setTitle("Board Exam");
            cvLegends.setVisibility(View.GONE);
        }

        // Loads the rows before the add listener is attached. The refresh also runs hideFab, which
        // needs addChild to have been found above.
        refreshActivity();

        // A new record opens CommonActivityV2 with this list's reference ids passed as the visit
        // ids, so the saved form is tied to the same student. It uses request code 666, and a
        // RESULT_OK reply comes back through onActivityResult to reload the list.
        addChild.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent iChild = new Intent(context, CommonActivityV2.class);
                iChild.putExtra("unitCode", unitCode);
                iChild.putExtra("programId", programId);
                // combinationId and class are sent empty from this screen.
                iChild.putExtra("combinationId", "");
                iChild.putExtra("refVisitID", refStudentID);
                iChild.putExtra("refVisitServerID", refStudentServerID);
                iChild.putExtra("unitId", unitId);
                iChild.putExtra("unitName", unitName);
                iChild.putExtra("class", "");
                iChild.putExtra("category", category);
                iChild.putExtra("visitLocalID", visitLocalID);
                iChild.putExtra("enrollmentNo", enrollmentNo);
                startActivityForResult(iChild, 666);
            }
        });
        // Board registration (7) and board exam (9) allow one record per student, so the add
        // button hides once the database holds one. hideFab, already run inside refreshActivity,
        // applies the same rule.
        if (programId.equals("80") && (category.equals("7") || category.equals("9"))) {
            boolean isExist = dbHelper.isStudentFormDataExist(unitId, programId, category, refStudentID);
            if (isExist) {
                addChild.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any request that ends with RESULT_OK reloads the list, and both the add form and the row
     * view use request code 666. A cancelled result leaves the rows as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            refreshActivity();
        }
    }

    /**
     * Replaces the list and adapter whole rather than updating them in place, so deleted or newly
     * saved records appear. RecyclerView binds rows in a later layout pass, so a dropout found
     * while binding attendance rows can hide the add button after hideFab has shown it.
     */
    private void refreshActivity() {
        // The empty list is at once replaced by the database result for this unit, program,
        // category and reference id.
        studentList = new ArrayList<>();
        studentList = dbHelper.getStudentFormData(unitId, programId, category, refStudentID);
        // Each refresh builds a new adapter over the freshly read list and the current category.
        customAdapter = new CustomAdapter(studentList, category);
        childListView.setLayoutManager(new LinearLayoutManager(context));
        childListView.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
        // Cleared here because binding the fresh rows sets it again if needed.
        isStudentDrpout = false;

        hideFab();
    }

    /**
     * Decides add-button visibility from the freshly loaded studentList. Student info (3) and
     * household info (4) hold one record per student: with rows present the button hides, and with
     * none it shows. Every other category first shows it, then 7 and 9 hide it again if the
     * database already holds a record for this student. For example, category 3 with 1 row gives
     * GONE, and category 8 with 5 rows gives VISIBLE.
     */
    private void hideFab() {
        if (programId.equals("80") && (category.equals("3") || category.equals("4"))) {
            if (studentList.size() > 0)
                addChild.setVisibility(View.GONE);
            else
                addChild.setVisibility(View.VISIBLE);
        } else {
            addChild.setVisibility(View.VISIBLE);
        }
        if (programId.equals("80") && (category.equals("7") || category.equals("9"))) {
            boolean isExist = dbHelper.isStudentFormDataExist(unitId, programId, category, refStudentID);
            if (isExist) {
                addChild.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The up arrow returns RESULT_OK so a caller that started this list for a result reloads. The
     * call still falls through to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result is set before finish so the caller receives RESULT_OK. The superclass call
        // then finishes the activity as well.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    /**
     * Binds StudentForm rows to list_student views. It reads the outer activity's programId,
     * dbHelper, studentList and addChild. Because one adapter has one category, every row takes
     * the same branch in onBindViewHolder, so views hidden by that branch stay consistent across
     * recycled rows.
     */
    private class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        private final ArrayList<StudentForm> studentForms;
        /**
         * The same category string that refreshActivity passes from the activity; inside the
         * adapter it shadows the outer field.
         */
        private final String category;

        private CustomAdapter(final ArrayList<StudentForm> studentForms, final String category) {
            this.studentForms = studentForms;
            this.category = category;
        }

        /**
         * Looks up each row's views once, when the holder is created, so binding doesn't repeat
         * the lookups.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout container, syncStatus, activeStatus;
            ImageView ivDelete;
            TextView tv_respondant_name, tv_mobile_no, visit_date,
                    tv_tola_name, tv_hamlet_no, tv_cluster, tv_enrollment_id, tvStudentInfo, tvHouseholdInfo, tvStudentAttendance;
            LinearLayout layout_button;
            TextView tv_droppedout;
            TextView tvBoardRegistration, tvMainCourse, tvBoardExam;

            public ViewHolder(View view) {
                super(view);
                container = (RelativeLayout) view.findViewById(R.id.inflater);
                syncStatus = (RelativeLayout) view.findViewById(R.id.sync_status);
                activeStatus = (RelativeLayout) view.findViewById(R.id.active_status);
                ivDelete = (ImageView) view.findViewById(R.id.delete);
                tv_respondant_name = (TextView) view.findViewById(R.id.tv_respondant_name);
                tv_mobile_no = (TextView) view.findViewById(R.id.tv_mobile_no);
                visit_date = (TextView) view.findViewById(R.id.visit_date);
                tv_tola_name = (TextView) view.findViewById(R.id.tv_tola_name);
                tv_hamlet_no = (TextView) view.findViewById(R.id.tv_hamlet_no);
                tv_cluster = (TextView) view.findViewById(R.id.tv_cluster);
                tv_enrollment_id = view.findViewById(R.id.tv_enrollment_id);
                tvStudentInfo = view.findViewById(R.id.tvStudentInfo);
                tvHouseholdInfo = view.findViewById(R.id.tvHouseholdInfo);
                tvStudentAttendance = view.findViewById(R.id.tvStudentAttendance);
                layout_button = view.findViewById(R.id.layout_button);
                tv_droppedout = view.findViewById(R.id.tv_droppedout);
                tvBoardRegistration = view.findViewById(R.id.tvBoardRegistration);
                tvMainCourse = view.findViewById(R.id.tvMainCourse);
                tvBoardExam = view.findViewById(R.id.tvBoardExam);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the row itself. The parent is
            // passed only so the row gets layout parameters.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_student, viewGroup, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Each displayed value is fetched from dbHelper by the row's id plus a question
            // number, so binding one row runs several database reads.
            final StudentForm studentData = studentForms.get(position);


            // Each branch fills the three text lines with a label and stored answers for its
            // category, and hides or clears what that category doesn't use.
            if (programId.equals("80") && category.equals("2")) {

                holder.tv_respondant_name.setText("Name : " + dbHelper.getStudentDataParamVal(studentData.getId() + "", "958") + " " + dbHelper.getStudentDataParamVal(studentData.getId() + "", "959") + " " + dbHelper.getStudentDataParamVal(studentData.getId() + "", "960"));
                holder.tv_tola_name.setText("Age : " + dbHelper.getStudentDataParamVal(studentData.getId() + "", "963,1515"));
                holder.tv_mobile_no.setText("Gender : " + dbHelper.getStudentDataParamName(studentData.getId() + "", "965"));

                holder.tv_droppedout.setVisibility(View.VISIBLE);
                // The same academic-year answer is read again below to decide whether the delete
                // icon shows.
                String currentYear = dbHelper.getStudentDataParamName(studentData.getId() + "", "1504");
                holder.tv_droppedout.setText("Academic year : " + currentYear);
                holder.visit_date.setText("");
            } else if (programId.equals("80") && category.equals("3")) {

                holder.tv_respondant_name.setText("Name : " + dbHelper.getStudentDataParamVal(studentData.getId() + "", "986"));
                holder.tv_tola_name.setText("Current Occupation : " + dbHelper.getStudentDataParamName(studentData.getId() + "", "994"));
                holder.tv_mobile_no.setText("Covid Vaccination Status : " + dbHelper.getStudentDataParamName(studentData.getId() + "", "999"));

                holder.visit_date.setText("");
                holder.layout_button.setVisibility(View.GONE);
            } else if (programId.equals("80") && category.equals("4")) {

                // Household rows show a single line, so the other three text views are hidden.
                holder.tv_respondant_name.setText("No. of family members (common kitchen) : " + dbHelper.getStudentDataParamVal(studentData.getId() + "", "1007"));
                holder.tv_tola_name.setVisibility(View.GONE);
                holder.tv_mobile_no.setVisibility(View.GONE);
                holder.visit_date.setVisibility(View.GONE);
                holder.layout_button.setVisibility(View.GONE);
            } else if (programId.equals("80") && category.equals("5")) {

                holder.tv_respondant_name.setText("Month Name : " + dbHelper.getStudentDataParamName(studentData.getId() + "", "1021"));
                holder.tv_tola_name.setText("Ongoing phase : " + dbHelper.getStudentDataParamName(studentData.getId() + "", "1022"));
                holder.tv_mobile_no.setText("Total days absent : " + dbHelper.getStudentDataParamVal(studentData.getId() + "", "1023"));

                holder.visit_date.setText("");
                holder.layout_button.setVisibility(View.GONE);
                // Attendance rows add a dropout line from question 1027; the stored option id for
                // that question is checked separately below.
                holder.tv_droppedout.setVisibility(View.VISIBLE);
                holder.tv_droppedout.setText("Dropped out of Program : " + dbHelper.getStudentDataParamName(studentData.getId() + "", "1027"));
            } else if (programId.equals("80") && category.equals("7")) {

                holder.tv_respondant_name.setText("Exam Board : " + dbHelper.getStudentDataParamName(studentData.getId() + "", "1048"));
                holder.tv_tola_name.setText("No. of subjects registered : " + dbHelper.getStudentDataParamVal(studentData.getId() + "", "1049"));
                holder.tv_mobile_no.setVisibility(View.GONE);

                holder.visit_date.setText("");
                holder.layout_button.setVisibility(View.GONE);
            } else if (programId.equals("80") && category.equals("8")) {

                holder.tv_respondant_name.setText("Exam Type : " + dbHelper.getStudentDataParamName(studentData.getId() + "", "1090"));
                holder.tv_tola_name.setText("Exam Board : " + dbHelper.getStudentDataParamName(studentData.getId() + "", "1091"));
                holder.tv_mobile_no.setText("Exam Date : " + dbHelper.getStudentDataParamVal(studentData.getId() + "", "1092"));

                holder.visit_date.setText("");
                holder.layout_button.setVisibility(View.GONE);
            } else if (programId.equals("80") && category.equals("9")) {

                holder.tv_respondant_name.setText("Board Exam : " + dbHelper.getStudentDataParamName(studentData.getId() + "", "1228"));
                holder.tv_tola_name.setText("Board Exam Result: " + dbHelper.getStudentDataParamName(studentData.getId() + "", "1363"));
                holder.tv_mobile_no.setVisibility(View.GONE);

                holder.visit_date.setText("");
                holder.layout_button.setVisibility(View.GONE);
            }

            // Inactive records (active "0") show the inactive marker. The delete visibility set
            // here is decided again by the block further below.
            if (studentData.getActive().equals("0")) {
                holder.activeStatus.setVisibility(View.VISIBLE);
                holder.ivDelete.setVisibility(View.GONE);
            } else {
                holder.activeStatus.setVisibility(View.GONE);
                holder.ivDelete.setVisibility(View.VISIBLE);
            }
            // Records with sync "0" show the not-synced marker.
            if (studentData.getSync().equals("0")) {
                holder.syncStatus.setVisibility(View.VISIBLE);
            } else {
                holder.syncStatus.setVisibility(View.GONE);
            }

            // A null or empty enrollment number hides the field.
            if (studentData.getEnrollmentNo() != null && !studentData.getEnrollmentNo().equals("")) {
                holder.tv_enrollment_id.setVisibility(View.VISIBLE);
                holder.tv_enrollment_id.setText(studentData.getEnrollmentNo());
            } else {
                holder.tv_enrollment_id.setVisibility(View.GONE);
            }

            // Only the top-level category shows the enrollment number, whatever the record holds.
            if (!category.equals("2"))
                holder.tv_enrollment_id.setVisibility(View.GONE);

            // Runs for every row and sets the delete icon and button strip last. A category 2
            // record qualifies only when its question 966 answer isn't "N/A" and its sync flag is
            // "1". It then shows the sub-list buttons and keeps the delete icon only when its
            // academic year equals the fixed string. Any other row, including every sub-list row,
            // gets the delete icon and no button strip. The click handler below negates this same
            // test to decide whether a category 2 record is editable.
            if (category.equals("2") && !(dbHelper.getStudentDataParamName(studentData.getId() + "", "966")).equals("N/A") && studentData.getSync().equals("1")) {
                String currentYear = dbHelper.getStudentDataParamName(studentData.getId() + "", "1504");
                if (currentYear.equals("2022-23")) {
                    holder.ivDelete.setVisibility(View.VISIBLE);
                } else {
                    holder.ivDelete.setVisibility(View.GONE);
                }

                holder.layout_button.setVisibility(View.VISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.layout_button.setVisibility(View.GONE);
            }

            // Option 2355 of question 1027 marks the student as dropped out
            if(programId.equals("80") && category.equals("5")){
                // getStudentDataParamValId returns the chosen option id, which can be matched
                // directly. A match on any bound row hides the add button for the whole list.
                String selectedOptionId = dbHelper.getStudentDataParamValId(studentList.get(position).getId(), "1027");

                if(selectedOptionId.equals("2355")){
                    addChild.setVisibility(View.GONE);
                    isStudentDrpout = true;
                }
            }

            // Deletion asks for confirmation first. On Yes, the record is removed with its sync
            // flag passed along, and the whole list is reloaded, which also recomputes add-button
            // visibility.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure you want to delete this data?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dbHelper.removeStudentForm(studentData.getId(), studentData.getSync());
                                    refreshActivity();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    // The result of create() isn't used; show() builds and displays the dialog
                    // itself.
                    builder.create();
                    builder.show();
                }
            });

            // Tapping a row opens StudentViewActivity for that record, with visitLocalID set to
            // the row's own id rather than this list's visitLocalID. It is started with request
            // code 666, so a RESULT_OK reply reloads the list.
            holder.container.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent iHousehold = new Intent(context, StudentViewActivity.class);
                    iHousehold.putExtra("unitCode", unitCode);
                    iHousehold.putExtra("programId", programId);
                    iHousehold.putExtra("unitId", unitId);
                    iHousehold.putExtra("unitName", unitName);
                    iHousehold.putExtra("visitLocalID", studentList.get(position).getId());
                    // The list's own reference ids are passed, so an edit saved in the view keeps
                    // the record under the same student as this list.
                    iHousehold.putExtra("refStudentId", refStudentID);
                    iHousehold.putExtra("refStudentServerId", refStudentServerID);
                    iHousehold.putExtra("category", category);
                    iHousehold.putExtra("sync", studentList.get(position).getSync());

                    // A category 2 record is editable while its question 966 answer is "N/A" or
                    // its sync flag is anything but "1", and every sub-list record opens
                    // read-only. For example, a record with sync "1" and 966 answered gives false,
                    // and one with sync "0" gives true.
                    if (category.equals("2")) {
                        boolean isEditable = dbHelper.getStudentDataParamName(studentData.getId() + "", "966").equals("N/A") || !studentData.getSync().equals("1");
                        iHousehold.putExtra("editable", isEditable);
                    } else {
                        iHousehold.putExtra("editable", false);
                    }
                    iHousehold.putExtra("enrollmentNo", studentList.get(position).getEnrollmentNo());
                    startActivityForResult(iHousehold, 666);
                }
            });

            // Each sub-list button reopens this activity with a new category code, tied to this
            // row's student. The reference id is the form's server id when that is non-empty,
            // otherwise the local id as text; the server id extra is that server id or "0". For
            // example, an empty server id and local id 12 give refStudentId "12" and
            // refStudentServerId "0", while server id "345" gives "345" for both. These are
            // started without a request code, so returning doesn't reload this list.
            holder.tvStudentInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String serverRefID = studentData.getStudentFormId();
                    Intent iStudentInfo = new Intent(context, StudentListActivity.class);
                    iStudentInfo.putExtra("category", "3");
                    iStudentInfo.putExtra("unitCode", unitCode);
                    iStudentInfo.putExtra("blockName", blockName);
                    iStudentInfo.putExtra("programId", programId);
                    iStudentInfo.putExtra("unitId", unitId);
                    iStudentInfo.putExtra("unitName", unitName);
                    iStudentInfo.putExtra("visitLocalID", studentData.getId());
                    iStudentInfo.putExtra("refStudentId", serverRefID.equals("") ? String.valueOf(studentData.getId()) : serverRefID);
                    iStudentInfo.putExtra("refStudentServerId", serverRefID.equals("") ? "0" : serverRefID);
                    iStudentInfo.putExtra("enrollmentNo", studentData.getEnrollmentNo());
                    context.startActivity(iStudentInfo);
                }
            });

            // Household info (4) follows the same reference-id rule as the student info button.
            holder.tvHouseholdInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String serverRefID = studentData.getStudentFormId();
                    Intent iHouseholdInfo = new Intent(context, StudentListActivity.class);
                    iHouseholdInfo.putExtra("category", "4");
                    iHouseholdInfo.putExtra("unitCode", unitCode);
                    iHouseholdInfo.putExtra("blockName", blockName);
                    iHouseholdInfo.putExtra("programId", programId);
                    iHouseholdInfo.putExtra("unitId", unitId);
                    iHouseholdInfo.putExtra("unitName", unitName);
                    iHouseholdInfo.putExtra("visitLocalID", studentData.getId());
                    iHouseholdInfo.putExtra("refStudentId", serverRefID.equals("") ? String.valueOf(studentData.getId()) : serverRefID);
                    iHouseholdInfo.putExtra("refStudentServerId", serverRefID.equals("") ? "0" : serverRefID);
                    iHouseholdInfo.putExtra("enrollmentNo", studentData.getEnrollmentNo());
                    context.startActivity(iHouseholdInfo);
                }
            });

            // Attendance (5) records are the ones the dropout checks of the next three buttons
            // read.
            holder.tvStudentAttendance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String serverRefID = studentData.getStudentFormId();
                    Intent iStudentAttendance = new Intent(context, StudentListActivity.class);
                    iStudentAttendance.putExtra("category", "5");
                    iStudentAttendance.putExtra("unitCode", unitCode);
                    iStudentAttendance.putExtra("blockName", blockName);
                    iStudentAttendance.putExtra("programId", programId);
                    iStudentAttendance.putExtra("unitId", unitId);
                    iStudentAttendance.putExtra("unitName", unitName);
                    iStudentAttendance.putExtra("visitLocalID", studentData.getId());
                    iStudentAttendance.putExtra("refStudentId", serverRefID.equals("") ? String.valueOf(studentData.getId()) : serverRefID);
                    iStudentAttendance.putExtra("refStudentServerId", serverRefID.equals("") ? "0" : serverRefID);
                    iStudentAttendance.putExtra("enrollmentNo", studentData.getEnrollmentNo());
                    context.startActivity(iStudentAttendance);
                }
            });

            // Before opening board registration (7), the attendance record under this student's
            // reference id is read for question 1027. A dropped-out student gets a toast instead
            // of the sub-list. refId follows the same server-or-local rule as the extras passed
            // below.
            holder.tvBoardRegistration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String serverRefID = studentData.getStudentFormId();
                    String refId = serverRefID.equals("") ? String.valueOf(studentData.getId()) : serverRefID;

                    if (programId.equals("80")) {
                        String dropoutOption = dbHelper.getStudentFormDataValue(unitId, programId, "5", refId, "1027");
                        if(dropoutOption.equals("2355")){
                            Toast.makeText(context, "Student is dropped out", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    Intent iBoardRegistration = new Intent(context, StudentListActivity.class);
                    iBoardRegistration.putExtra("category", "7");
                    iBoardRegistration.putExtra("unitCode", unitCode);
                    iBoardRegistration.putExtra("blockName", blockName);
                    iBoardRegistration.putExtra("programId", programId);
                    iBoardRegistration.putExtra("unitId", unitId);
                    iBoardRegistration.putExtra("unitName", unitName);
                    iBoardRegistration.putExtra("visitLocalID", studentData.getId());
                    iBoardRegistration.putExtra("refStudentId", serverRefID.equals("") ? String.valueOf(studentData.getId()) : serverRefID);
                    iBoardRegistration.putExtra("refStudentServerId", serverRefID.equals("") ? "0" : serverRefID);
                    iBoardRegistration.putExtra("enrollmentNo", studentData.getEnrollmentNo());
                    context.startActivity(iBoardRegistration);
                }
            });

            // Main course (8) applies the same dropout check as board registration before opening
            // its list.
            holder.tvMainCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String serverRefID = studentData.getStudentFormId();
                    String refId = serverRefID.equals("") ? String.valueOf(studentData.getId()) : serverRefID;

                    if (programId.equals("80")) {
                        String dropoutOption = dbHelper.getStudentFormDataValue(unitId, programId, "5", refId, "1027");
                        if(dropoutOption.equals("2355")){
                            Toast.makeText(context, "Student is dropped out", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    Intent iMainCourse = new Intent(context, StudentListActivity.class);
                    iMainCourse.putExtra("category", "8");
                    iMainCourse.putExtra("unitCode", unitCode);
                    iMainCourse.putExtra("blockName", blockName);
                    iMainCourse.putExtra("programId", programId);
                    iMainCourse.putExtra("unitId", unitId);
                    iMainCourse.putExtra("unitName", unitName);
                    iMainCourse.putExtra("visitLocalID", studentData.getId());
                    iMainCourse.putExtra("refStudentId", serverRefID.equals("") ? String.valueOf(studentData.getId()) : serverRefID);
                    iMainCourse.putExtra("refStudentServerId", serverRefID.equals("") ? "0" : serverRefID);
                    iMainCourse.putExtra("enrollmentNo", studentData.getEnrollmentNo());
                    context.startActivity(iMainCourse);
                }
            });

            // Board exam (9) applies the same dropout check; its list also hides the add button
            // once one record exists.
            holder.tvBoardExam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String serverRefID = studentData.getStudentFormId();
                    String refId = serverRefID.equals("") ? String.valueOf(studentData.getId()) : serverRefID;

                    if (programId.equals("80")) {
                        String dropoutOption = dbHelper.getStudentFormDataValue(unitId, programId, "5", refId, "1027");
                        if(dropoutOption.equals("2355")){
                            Toast.makeText(context, "Student is dropped out", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    Intent iBoardExam = new Intent(context, StudentListActivity.class);
                    iBoardExam.putExtra("category", "9");
                    iBoardExam.putExtra("unitCode", unitCode);
                    iBoardExam.putExtra("blockName", blockName);
                    iBoardExam.putExtra("programId", programId);
                    iBoardExam.putExtra("unitId", unitId);
                    iBoardExam.putExtra("unitName", unitName);
                    iBoardExam.putExtra("visitLocalID", studentData.getId());
                    iBoardExam.putExtra("refStudentId", serverRefID.equals("") ? String.valueOf(studentData.getId()) : serverRefID);
                    iBoardExam.putExtra("refStudentServerId", serverRefID.equals("") ? "0" : serverRefID);
                    iBoardExam.putExtra("enrollmentNo", studentData.getEnrollmentNo());
                    context.startActivity(iBoardExam);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count follows the list given at construction. A refresh creates a new adapter
            // rather than changing this list.
            return studentForms.size();
        }
    }
}
