/*
 * Shows the visits recorded for one unit, read from the local database and filtered by the data
 * type picked in a spinner; the unit and program identifiers arrive as intent extras. onCreate
 * reads those extras and the stored user ID, sets up the spinner and layouts, and registers the
 * listeners. Each spinner selection, and each RESULT_OK from a screen started here, reloads
 * visitList through DatabaseHandler and attaches a new CustomAdapter. The programId extra decides
 * the header layout, the legend labels, the row layout, what each row shows, and which swipe
 * buttons appear. Deleting from a row icon or a swipe button asks for confirmation, removes the
 * record and reloads the list.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.DataTypeModel;
import com.brimevel.aser.mmelearningcamps.model.VisitDataNew;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.SwipeHelper;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the unit identifiers from the launching intent and passes them on to every screen opened
 * from the add button, a row tap or a swipe button.
 */
public class MyVisitActivity extends AppCompatActivity {
    private DatabaseHandler dbHelper;

    private String unitCode;
    private String blockName;
    private String unitName,programId,combinationId,unitId;
    private String USER_ID;
    private Intent intent;
    private CustomAdapter customAdapter;
    private Context context;

    /**
     * The adapter is always built from this same list, so a swipe position indexes it the same way
     * as the rows; it must be replaced together with the adapter.
     */
    private ArrayList<VisitDataNew> visitList;

    private RecyclerView visitListView;
    private TextView tv_school_name,tv_unit_code,tvUnitName,legend1,legend2,legend3,legend4;
    private FloatingActionButton addVisit;
    private Toolbar toolbar;
    /**
     * Scratch value written during each program "8" bind; the click listener reads a per-row copy,
     * not this field.
     */
    private int ratings;
    private UserPreferences pref;
    private LinearLayout layout_for_5,layout_for_rest,llBrgRating;
    private Spinner spinnerTypeOfData;
    private ArrayList<DataTypeModel> typeOfDataArrayList;
    /**
     * Current spinner choice, set only by the spinner listener; its ID is the data type passed to
     * every visit query, including those in refreshActivity.
     */
    private DataTypeModel dataTypeModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_visit);

        setTitle(R.string.MyVisitsTitle);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //Action bar back button implementation
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Kept in a field so the anonymous listeners, dialogs and swipe callbacks can build
        // intents and dialogs with this activity.
        context=this;
        dbHelper=new DatabaseHandler(context);
        intent = getIntent();
        // programId is compared with equals throughout the screen, so the launching intent must
        // supply it or the first comparison throws.
        unitCode = intent.getStringExtra("unitCode");
        unitName = intent.getStringExtra("unitName");
        blockName=intent.getStringExtra("blockName");
        unitId = intent.getStringExtra("unitId");

        programId = intent.getStringExtra("programId");
        combinationId = intent.getStringExtra("combinationId");

        pref = new UserPreferences(context);
        // Compared with each program "5" visit's user ID while binding, to mark visits that belong
        // to another user.
        USER_ID =  pref.getUniqueid();

        layout_for_5 = (LinearLayout)findViewById(R.id.layout_for_5);
        layout_for_rest = (LinearLayout)findViewById(R.id.layout_for_rest);

        visitListView=(RecyclerView) findViewById(R.id.visit_list);
        addVisit=(FloatingActionButton)findViewById(R.id.new_visit);

        tvUnitName = (TextView)findViewById(R.id.unit_name);
        tvUnitName.setText(unitName);
        legend1=(TextView)findViewById(R.id.legend1);
        legend2=(TextView)findViewById(R.id.legend2);
        legend3=(TextView)findViewById(R.id.legend3);
        legend4=(TextView)findViewById(R.id.legend4);
        llBrgRating=(LinearLayout)findViewById(R.id.ll_brg_rating);

        spinnerTypeOfData = (Spinner)findViewById(R.id.spinner_type_of_data);
        tv_school_name = (TextView)findViewById(R.id.tv_school_name);
        tv_unit_code = (TextView)findViewById(R.id.tv_unit_code);

        tv_school_name.setText(unitName);
        tv_unit_code.setText(unitCode);


        // Two fixed choices; their IDs "1" and "2" go to the database queries as the data type
        // filter.
        typeOfDataArrayList = new ArrayList<>();
        typeOfDataArrayList.add(new DataTypeModel("1","Dummy data"));
        typeOfDataArrayList.add(new DataTypeModel("2","Intervention data"));

        ArrayAdapter dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,typeOfDataArrayList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTypeOfData.setAdapter(dataAdapter);

        // Android's Spinner reports its initial selection after layout, so this listener also does
        // the first load of the list.
        spinnerTypeOfData.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                dataTypeModel = (DataTypeModel) parent.getItemAtPosition(position);

                visitList=new ArrayList<VisitDataNew>();
                // Program "5" visits come from a separate query; every other program uses
                // getVisitData with the same three arguments.
                if(programId.equals("5")){
                    visitList=dbHelper.getVisitDataForProgram_5(unitId, dataTypeModel.getID(),programId);

                }else {
                    visitList=dbHelper.getVisitData(unitId, dataTypeModel.getID(),programId);

                }

                // Instead of updating the old adapter, each selection builds a new adapter and
                // layout manager from the list just loaded, so visitList and the rows stay in
                // step.
                customAdapter=new CustomAdapter(visitList);
                visitListView.setLayoutManager(new LinearLayoutManager(context));
                visitListView.setAdapter(customAdapter);
                customAdapter.notifyDataSetChanged();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        // Only program "5" swaps the header layouts; for any other program both keep their XML
        // visibility.
        if(programId.equals("5")){
            layout_for_rest.setVisibility(View.GONE);
            layout_for_5.setVisibility(View.VISIBLE);
        }
        // Programs "8" and "110" relabel the first three legend columns to match the values their
        // rows bind; any other program keeps the layout's labels.
        if(programId.equals("8")){
            legend1.setText("Visit Type");
            legend2.setText("Group Leader Present");
            legend3.setText("Volunteer Present");
            llBrgRating.setVisibility(View.VISIBLE);
        }
        else if(programId.equals("110")){
            legend1.setText("Households");
            legend2.setText("Survey Completed");
            legend3.setText("Children tested");
        }
        // Passes the unit and program identifiers to AddVisitActivity so it can create a visit for
        // this unit.
        addVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,AddVisitActivity.class);
                intent.putExtra("unitCode",unitCode);
                intent.putExtra("programId",programId);
                intent.putExtra("combinationId",combinationId);
                intent.putExtra("unitId",unitId);
                intent.putExtra("unitName",unitName);

                // Every activity started from this screen uses request code 666, and
                // onActivityResult does not check it.
                startActivityForResult(intent, 666);
            }
        });
        setupRecyclerView();

    }
    /**
     * Any screen that returns RESULT_OK causes a reload; other result codes leave the list as it
     * is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            refreshActivity();
        }
    }
    /**
     * Repeats the spinner listener's load using the current dataTypeModel, so it relies on the
     * spinner having made a selection first.
     */
    private void refreshActivity(){

        visitList=new ArrayList<VisitDataNew>();
        if(programId.equals("5")){
            visitList=dbHelper.getVisitDataForProgram_5(unitId, dataTypeModel.getID(),programId);

        }else {
            visitList=dbHelper.getVisitData(unitId, dataTypeModel.getID(),programId);

        }

        customAdapter=new CustomAdapter(visitList);
        visitListView.setLayoutManager(new LinearLayoutManager(context));
        visitListView.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();



    }

    /**
     * The Up arrow returns RESULT_OK before finishing; the event then falls through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Sets RESULT_OK so the screen that started this one receives it on back navigation as well as
     * on Up.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }
    /**
     * Binds visits to one of two row layouts chosen by programId; any change to one layout's views
     * must be matched in both the holder and onBindViewHolder.
     */
    private class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        private ArrayList<VisitDataNew> doVisits;


        public class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout syncStatus,activeStatus,container;
            TextView tvNotEnrolledAttendance,tvVisitBRGRating,tvEnrolled,tvEnrolledAttendance,tvDate;
            ImageView ivDelete;
            LinearLayout llBrgRating;

            //Views for program 5
            TextView visitOtherUser;
            TextView std_1_2,std_3_5,tools_format,mother_meeting,rating;
            LinearLayout layout_mother_meeting,layout_std_1_2,layout_std_3_5,layout_tools_and_format;
            /**
             * Looks up only the views of the layout chosen by programId; the other group's fields
             * stay null, so binding must branch on the same programId test.
             */
            public ViewHolder(View view) {
                super(view);
                container= (RelativeLayout)view.findViewById(R.id.visit_inflater);
                syncStatus = (RelativeLayout)view.findViewById(R.id.visit_sync_status);
                activeStatus = (RelativeLayout)view.findViewById(R.id.visit_active_status);
                tvDate=(TextView)view.findViewById(R.id.visit_date);
                ivDelete=(ImageView)view.findViewById(R.id.visit_delete);
                if(programId.equals("5")){
                    std_1_2 = (TextView)view.findViewById(R.id.std_1_2);
                    std_3_5 = (TextView)view.findViewById(R.id.std_3_5);
                    tools_format = (TextView)view.findViewById(R.id.tools_and_format);
                    mother_meeting = (TextView)view.findViewById(R.id.mother_meeting);
                    rating = (TextView)view.findViewById(R.id.rating);

                    layout_mother_meeting = (LinearLayout)view.findViewById(R.id.layout_mother_meeting);
                    layout_std_1_2 = (LinearLayout)view.findViewById(R.id.layout_std_1_2);
                    layout_std_3_5 = (LinearLayout)view.findViewById(R.id.layout_std_3_5);
                    layout_tools_and_format = (LinearLayout)view.findViewById(R.id.layout_tools_and_format);

                    visitOtherUser = (TextView)view.findViewById(R.id.visit_other_user);
                }
                else{
                    tvEnrolled=(TextView)view.findViewById(R.id.visit_enrolled);
                    tvEnrolledAttendance=(TextView)view.findViewById(R.id.visit_enrolled_attendance);
                    tvNotEnrolledAttendance=(TextView)view.findViewById(R.id.visit_not_enrolled_attendance);
                    tvVisitBRGRating=(TextView)view.findViewById(R.id.visit_brg_rating);
                    llBrgRating=(LinearLayout)view.findViewById(R.id.ll_brg_rating);

                }
            }
        }
        public CustomAdapter(ArrayList<VisitDataNew> data) {
            this.doVisits = data;
        }


        @Override
        public CustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View contactView;
            // All rows share one layout for the activity's lifetime, because programId never
            // changes after onCreate.
            if(programId.equals("5")){
                contactView = inflater.inflate(R.layout.layout_visit_5, parent, false);
            }
            else{
                contactView = inflater.inflate(R.layout.layout_visit, parent, false);
            }
            CustomAdapter.ViewHolder viewHolder = new CustomAdapter.ViewHolder(contactView);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(CustomAdapter.ViewHolder viewHolder, final int position) {
            // Stays "N/A" for a program "8" row whose VisitType is null.
            String visitVal="N/A";
            if(programId.equals("5")){

                try {
                    // The marker is shown for visits recorded by a user other than the one in
                    // preferences. A null user ID throws inside the try and hides the marker, as
                    // the layout starts it.
                    if(doVisits.get(position).getUserID().equals(USER_ID)){
                        viewHolder.visitOtherUser.setVisibility(View.INVISIBLE);
                    }else
                    {
                        viewHolder.visitOtherUser.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    viewHolder.visitOtherUser.setVisibility(View.INVISIBLE);
                }
                // A null rating is shown as "0" rather than left blank.
                if(doVisits.get(position).getRating() != null) {
                    viewHolder.rating.setText(doVisits.get(position).getRating());
                }else {
                    viewHolder.rating.setText("0");
                }
                // Both branches set visibility because a recycled holder may still carry the state
                // of an earlier row; a value of "0" hides the section.
                if(doVisits.get(position).getMother_meeting().equals("0")){
                    viewHolder.layout_mother_meeting.setVisibility(View.GONE);
                }else {
                    viewHolder.layout_mother_meeting.setVisibility(View.VISIBLE);
                }
                if(doVisits.get(position).getTools().equals("0")){
                    viewHolder.layout_tools_and_format.setVisibility(View.GONE);
                }else {
                    viewHolder.layout_tools_and_format.setVisibility(View.VISIBLE);
                }



                // Both class sections are made visible again first, since the previous row bound
                // to this holder may have hidden them.
                viewHolder.layout_std_3_5.setVisibility(View.VISIBLE);
                viewHolder.layout_std_1_2.setVisibility(View.VISIBLE);
                // Read and math flags set to "1" combine into a code: both give "RM", only read
                // gives "R", only math gives "M", and neither hides the section.
                if(doVisits.get(position).getStd_3_5_read().equals("1") && doVisits.get(position).getStd_3_5_math().equals("1")){
                    viewHolder.std_3_5.setText("RM");
                }else  if(doVisits.get(position).getStd_3_5_read().equals("1") ){
                    viewHolder.std_3_5.setText("R");
                }else  if(doVisits.get(position).getStd_3_5_math().equals("1") ){
                    viewHolder.std_3_5.setText("M");
                }else {
                    viewHolder.layout_std_3_5.setVisibility(View.GONE);
                }
                if(doVisits.get(position).getStd_1_2_read().equals("1") && doVisits.get(position).getStd_1_2_math().equals("1")){
                    viewHolder.std_1_2.setText("RM");
                }else  if(doVisits.get(position).getStd_1_2_read().equals("1") ){
                    viewHolder.std_1_2.setText("R");
                }else  if(doVisits.get(position).getStd_1_2_math().equals("1") ){
                    viewHolder.std_1_2.setText("M");
                }else {
                    viewHolder.layout_std_1_2.setVisibility(View.GONE);
                }
                viewHolder.tvDate.setText(doVisits.get(position).VisitDate);

                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            }else {
                // A row whose Active is "0" shows the status badge and hides its delete icon; any
                // other value does the reverse.
                if (doVisits.get(position).Active.equals("0")) {
                    viewHolder.activeStatus.setVisibility(View.VISIBLE);
                    viewHolder.ivDelete.setVisibility(View.GONE);
                } else {
                    viewHolder.activeStatus.setVisibility(View.GONE);
                    viewHolder.ivDelete.setVisibility(View.VISIBLE);
                }
                // The sync badge appears only when Sync is exactly "0".
                if (doVisits.get(position).Sync.equals("0")) {
                    viewHolder.syncStatus.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.syncStatus.setVisibility(View.GONE);
                }
                viewHolder.tvDate.setText(doVisits.get(position).VisitDate);
                // Reset for every bind so a row that is not program "8" passes 0 to its click
                // listener.
                ratings = 0;
                if (programId.equals("8")) {

                    //Progress Bar for Rating
                    viewHolder.llBrgRating.setVisibility(View.VISIBLE);

                    //Visit Type
                    if (doVisits.get(position).VisitType != null) {
                        // "1" maps to "W", and any other non-null value maps to "D".
                        if (doVisits.get(position).VisitType.equals("1"))
                            visitVal = "W";
                        else
                            visitVal = "D";
                    }
                    viewHolder.tvEnrolled.setText(visitVal);
                    String visitType = visitVal;


                    //Attendance Count
                    visitVal = "N/A";
                    // For example, VisitType "1" gives "W", so this column reads parameter "65"
                    // and the next reads "66". A null VisitType leaves "N/A", so this column stays
                    // "N/A" while the next falls to the else branch.
                    if (visitType.equals("W")) {
                        visitVal = dbHelper.getVisitDataVal(doVisits.get(position).LocalID, "65");
                    } else if (visitType.equals("D")) {
                        visitVal = dbHelper.getVisitDataVal(doVisits.get(position).LocalID, "73");
                    }
                    viewHolder.tvEnrolledAttendance.setText(visitVal);


                    //Attendance Count
                    if (visitType.equals("W")) {
                        // The else branch also catches the "N/A" case, not only "D".
                        visitVal = dbHelper.getVisitDataVal(doVisits.get(position).LocalID, "66");
                    } else {
                        visitVal = dbHelper.getVisitDataVal(doVisits.get(position).LocalID, "82");
                    }
                    viewHolder.tvNotEnrolledAttendance.setText(visitVal);



                    // Average BRG rating of the visit, shown as a percentage
                    ratings = dbHelper.getBRGAvg(doVisits.get(position).LocalID);
                    // getBRGAvg returns an int, shown with a percent sign, for example 75 becomes
                    // "75%".
                    viewHolder.tvVisitBRGRating.setText(ratings + "%");



                }
                else if (programId.equals("110")) {
                    //Households Visited
                    visitVal = dbHelper.getVisitDataParamVal(doVisits.get(position).LocalID, "183,205");
                    viewHolder.tvEnrolled.setText(visitVal);


                    //Survey Completed
                    visitVal = dbHelper.getVisitDataVal(doVisits.get(position).LocalID, "187,199");
                    // Unlike the other two columns, this one uses getVisitDataVal, the lookup
                    // program "8" uses for single parameter IDs, here with a comma-separated list.
                    viewHolder.tvEnrolledAttendance.setText(visitVal);


                    //Children Tested
                    visitVal = dbHelper.getVisitDataParamVal(doVisits.get(position).LocalID, "188,206,212");
                    viewHolder.tvNotEnrolledAttendance.setText(visitVal);

                } else {
                    //Normal process
                    viewHolder.tvEnrolled.setText(doVisits.get(position).Enrolled);
                    viewHolder.tvEnrolledAttendance.setText(doVisits.get(position).EnrolledAttendance);
                    viewHolder.tvNotEnrolledAttendance.setText(doVisits.get(position).NotEnrolledAttendance);
                }

                // Copied into a final local so each row's listener sees its own rating rather than
                // whatever the shared field holds at click time.
                final int rowRatings = ratings;
                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open BRG ratings only for program 8 when no rating exists yet
                        if(programId.equals("8")) {
                            // A program "8" row with a rating does nothing on tap; only a rating
                            // of 0 opens the rating screen.
                            if(rowRatings==0) {
                                Intent intent = new Intent(context, LibraryBRGRatings.class);
                                intent.putExtra("unitCode", unitCode);
                                intent.putExtra("programId", programId);
                                intent.putExtra("unitId", unitId);
                                intent.putExtra("unitName", unitName);
                                // The rating screen receives the ID under "visit_id", while the
                                // other screens get it as "visitId".
                                intent.putExtra("visit_id", doVisits.get(position).LocalID);
                                startActivityForResult(intent, 666);
                            }
                        } else {
                            Intent intent = new Intent(context, ViewVisitActivity.class);
                            intent.putExtra("unitCode", unitCode);
                            intent.putExtra("programId", programId);
                            intent.putExtra("unitId", unitId);
                            intent.putExtra("unitName", unitName);
                            intent.putExtra("visitId", doVisits.get(position).LocalID);
                            intent.putExtra("combinationId", combinationId);
                            startActivityForResult(intent, 666);
                        }
                    }
                });
            }
            // Uses the position captured at bind time; the delete finds the record in doVisits by
            // that index.
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure you want to delete this visit?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The record is removed by local ID and sync value, then the whole
                            // list is reloaded instead of removing a single row.
                            dbHelper.removeVisit(doVisits.get(position).LocalID,doVisits.get(position).Sync);
                            refreshActivity();
                        }
                    })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });


                    builder.create();
                    builder.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Count of the list this adapter was built with; a reload replaces the adapter instead
            // of changing this list.
            return doVisits.size();
        }
    }
    // Swipe buttons shown under each visit row
    private void setupRecyclerView()
    {
        // Hands the list view to SwipeHelper, which asks for the buttons to show under each row
        // through instantiateUnderlayButton.
        new SwipeHelper(this, visitListView)
        {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons)
            {
                // Program "5" rows get Share and View around Delete; other programs get only
                // Delete.
                if (programId.equals("5")) {
                    underlayButtons.add(new SwipeHelper.UnderlayButton("Share", 0, Color.parseColor("#44000000"), new UnderlayButtonClickListener() {
                        @Override
                        public void onClick(final int pos) {

                            Intent intent = new Intent(context, VisitSummaryReportActivity.class);
                            intent.putExtra("unitCode", unitCode);
                            intent.putExtra("blockName", blockName);
                            intent.putExtra("unitId", unitId);
                            intent.putExtra("unitName", unitName);
                            // The swipe position indexes visitList, which is the same list the
                            // current adapter shows.
                            intent.putExtra("visitId", visitList.get(pos).LocalID);
                            startActivityForResult(intent, 666);
                        }
                    }));
                }

                // Every program gets a Delete button, which asks for confirmation like the row
                // icon does.
                underlayButtons.add(new SwipeHelper.UnderlayButton("Delete", 0, Color.parseColor("#FF3C30"), new UnderlayButtonClickListener() {
                    @Override
                    public void onClick(final int pos) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Are you sure you want to delete this visit?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Looks up the record through visitList, not the adapter's field;
                                // both refer to the same list until the next reload.
                                dbHelper.removeVisit(visitList.get(pos).LocalID, visitList.get(pos).Sync);
                                refreshActivity();
                            }
                        })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });


                        builder.create();
                        builder.show();
                    }
                }));
                if (programId.equals("5")) {
                    // Program "5" opens its visits in ViewVisitActivity_V2 rather than the
                    // ViewVisitActivity used when tapping rows of other programs.
                    underlayButtons.add(new SwipeHelper.UnderlayButton("View", 0, Color.parseColor("#FFC107"), new UnderlayButtonClickListener() {
                        @Override
                        public void onClick(final int pos) {

                            Intent intent = new Intent(context, ViewVisitActivity_V2.class);
                            intent.putExtra("unitCode", unitCode);
                            intent.putExtra("programId", programId);
                            intent.putExtra("unitId", unitId);
                            intent.putExtra("unitName", unitName);
                            intent.putExtra("visitId", visitList.get(pos).LocalID);
                            intent.putExtra("combinationId", combinationId);

                            startActivityForResult(intent, 666);
                        }
                    }));
                }

            }
        };
    }

}
