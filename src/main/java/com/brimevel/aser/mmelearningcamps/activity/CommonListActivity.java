/*
 * Shows, for one unit, the visit records stored on the device for one category within one program,
 * and starts the screens that add, view, delete or drill into them. onCreate reads the unit,
 * program and category ids from the launching Intent, picks the title and legend labels, loads the
 * list from DatabaseHandler and wires the add button. refreshActivity repeats the loading after a
 * dialog closes, a row is deleted or a launched screen returns RESULT_OK. CustomAdapter builds
 * each row from answer values looked up by param id, and its click handlers start other screens,
 * nested instances of this activity, or a FetchChildData download whose outcome arrives through
 * PublishTaskResult. Row clicks can rewrite activity fields such as visitLocalID and refVisitID,
 * and later launches send whatever those fields then hold.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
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
import com.brimevel.aser.mmelearningcamps.Delegates.AsyncTaskDelegate;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.VisitDataNew;
import com.brimevel.aser.mmelearningcamps.service.FetchChildData;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.CustomDialogCommonClass;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Implements AsyncTaskDelegate so that FetchChildData, started from a row's count badge, can pass
 * its result string back through PublishTaskResult.
 */
public class CommonListActivity extends AppCompatActivity implements AsyncTaskDelegate {


    private RecyclerView visitListView;
    /**
     * Legend rows 2 to 4. The category switch in onCreate hides the rows a program's label array
     * does not use, or hides the whole legend card instead.
     */
    private LinearLayout layoutLegand3, layoutLegand4, layoutLegand2;
    private TextView tvLegend1, tvLegend2, tvLegend3, tvLegend4;
    /**
     * A new instance is built on every load instead of updating this one, so each refresh binds
     * every row again.
     */
    private CustomAdapter customAdapter;
    private Context context;
    private DatabaseHandler dbHelper;
    /**
     * The launching Intent. The add button's handler declares a local Intent with the same name,
     * which shadows this field inside that handler.
     */
    private Intent intent;
    private FloatingActionButton addVisit;
    /**
     * Rows currently shown. onCreate and refreshActivity replace it with a fresh query result, and
     * nothing in the shown code adds to or removes from it in place.
     */
    private ArrayList<VisitDataNew> visitList;
    /**
     * These defaults are what later screens receive when the extra is absent: "0" for both
     * reference ids, "" for combination, class and title. Every other string here stays null
     * unless its extra is supplied.
     */
    private String unitCode, unitId, programId, category, unitName, combinationId = "", hamletNo, visitLocalID, refVisitID = "0", applicableClass = "", textPrimary, tola_name, refVisitServerID="0",title="";
    private TextView tvName, tvCode, tvHamlets, tvPrimary;
    /**
     * Labels loaded from a string-array resource chosen by category and program. Indexes 0 to 3
     * are read right after the switch, so the chosen array needs at least four entries.
     */
    private String legeds[];
    private CardView cvLegends, cvHamlets;
    /**
     * True when the unit already has the prerequisite entry: category "4" for category 5 lists, or
     * category "2" for program 120 category 3. Only those two paths set it; elsewhere it keeps its
     * default false. It decides whether the add button opens the form or the prerequisite dialog.
     */
    private boolean isVisitAvailable;
    /**
     * Question data handed to CustomDialogCommonClass. It is loaded in the same steps as
     * isVisitAvailable, with the same prerequisite category.
     */
    private JSONObject questionOption;
    private RelativeLayout class_underway_bulletin;
    /**
     * Number of stored visits for this unit, program and category. The hamlet and tola card
     * dialogs open only while it is 0.
     */
    private int totalVisit = 0;
    /**
     * Created by a count-badge click just before FetchChildData starts, and dismissed in
     * PublishTaskResult on either outcome.
     */
    ProgressDialog dialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        // The up arrow is handled in onOptionsItemSelected, which finishes with RESULT_OK so the
        // calling list reloads.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        dbHelper = new DatabaseHandler(context);
        intent = getIntent();
        // programId and category are used with equals below without null checks, so the launching
        // screen must supply both extras. programId must also parse as an int for the count and
        // param queries.
        unitCode = intent.getStringExtra("unitCode");
        unitName = intent.getStringExtra("unitName");
        unitId = intent.getStringExtra("unitId");
        programId = intent.getStringExtra("programId");
        if (intent.hasExtra("combinationId"))
            combinationId = intent.getStringExtra("combinationId");
        category = intent.getStringExtra("category");
        if (intent.hasExtra("refVisitID"))
            refVisitID = intent.getStringExtra("refVisitID");
        if (intent.hasExtra("class"))
            applicableClass = intent.getStringExtra("class");
        if (intent.hasExtra("textPrimary"))
            textPrimary = intent.getStringExtra("textPrimary");
        if (intent.hasExtra("visitLocalID"))
            visitLocalID = intent.getStringExtra("visitLocalID");
        if (intent.hasExtra("tola_name"))
            tola_name = intent.getStringExtra("tola_name");
        // An empty refVisitServerID keeps the "0" default. For example, a nested list opened from
        // a row whose VisitID is still "" receives "" here and then forwards "0".
        if (intent.hasExtra("refVisitServerID") && !intent.getStringExtra("refVisitServerID").equals(""))
            refVisitServerID = intent.getStringExtra("refVisitServerID");
        if (intent.hasExtra("hamletNo"))
            hamletNo = intent.getStringExtra("hamletNo");

        if (intent.hasExtra("title"))
            title = intent.getStringExtra("title");

        visitListView = findViewById(R.id.visit_list);
        layoutLegand3 = findViewById(R.id.layout_legend_3);
        layoutLegand4 = findViewById(R.id.layout_legend_4);
        layoutLegand2 = findViewById(R.id.layout_legend_2);
        tvLegend1 = findViewById(R.id.legend1);
        tvLegend2 = findViewById(R.id.legend2);
        tvLegend3 = findViewById(R.id.legend3);
        tvLegend4 = findViewById(R.id.legend4);
        addVisit = findViewById(R.id.new_visit);
        tvName = findViewById(R.id.tv_name);
        tvCode = findViewById(R.id.tv_code);
        tvHamlets = findViewById(R.id.tv_hamlets);
        cvLegends = findViewById(R.id.cardview_legends);
        cvHamlets = findViewById(R.id.cardview_hamlet);
        tvPrimary = findViewById(R.id.tv_primary);
        class_underway_bulletin = findViewById(R.id.class_underway_bulletin);

        // Program 120 lists nested under a parent visit (category 7, or category 6 opened with
        // visitLocalID) are headed by the tola_name extra instead of the unit name, and the unit
        // code is hidden. Every other list shows the unit name and code.
        if ((programId.equals("120") && category.equals("6") && visitLocalID != null)||(programId.equals("120") && category.equals("7"))) {
            tvName.setText(tola_name);
            tvCode.setVisibility(View.GONE);
        } else {
            tvName.setText(unitName);
            tvCode.setText(unitCode);
        }


        // Chooses the title and legend labels for each category and program pair. Each branch
        // hides legend rows the labels do not cover, or hides the whole legend card where the row
        // layout carries its own labels. The ids are compared as exact strings.
        switch (category) {
            case "1":
                if (programId.equals("118")) {

                    // Program 118 uses three legend rows here, so only the fourth is hidden.
                    setTitle(R.string.common_badge_1);
                    legeds = getResources().getStringArray(R.array.village_profile);
                    layoutLegand4.setVisibility(View.GONE);
                } else if (programId.equals("120")) {
                    setTitle(R.string.common_badge_9);
                    legeds = getResources().getStringArray(R.array.table_1);
                    layoutLegand3.setVisibility(View.GONE);
                    layoutLegand4.setVisibility(View.GONE);
                } else if (programId.equals("129") || programId.equals("131") || programId.equals("128")) {
                    setTitle(R.string.common_badge_27);
                    legeds = getResources().getStringArray(R.array.village_school_details);
                    layoutLegand2.setVisibility(View.GONE);
                    layoutLegand3.setVisibility(View.GONE);
                    layoutLegand4.setVisibility(View.GONE);
                } else if (programId.equals("130")) {
                    // Programs 130, 134 and 141 reuse the monitoring_visit array, but the legend
                    // card is hidden, so the labels are set and never seen.
                    setTitle(R.string.common_badge_33);
                    legeds = getResources().getStringArray(R.array.monitoring_visit);
                    cvLegends.setVisibility(View.GONE);
                } else if (programId.equals("134")) {
                    setTitle(R.string.common_badge_40);
                    legeds = getResources().getStringArray(R.array.monitoring_visit);
                    cvLegends.setVisibility(View.GONE);
                } else if (programId.equals("80")) {
                    setTitle(R.string.common_badge_17);
                    legeds = getResources().getStringArray(R.array.village_attendance);
                    layoutLegand2.setVisibility(View.GONE);
                    layoutLegand3.setVisibility(View.GONE);
                    layoutLegand4.setVisibility(View.GONE);
                }else if (programId.equals("141")) {
                    setTitle(R.string.common_badge_52);
                    legeds = getResources().getStringArray(R.array.monitoring_visit);
                    cvLegends.setVisibility(View.GONE);
                }
                else {
                    setTitle(R.string.common_ECE_badge_1);
                    legeds = getResources().getStringArray(R.array.village_profile_ece);
                    layoutLegand3.setVisibility(View.GONE);
                    layoutLegand4.setVisibility(View.GONE);
                }
                break;
            case "2":
                if (programId.equals("118")) {
                    setTitle(R.string.common_badge_2);
                    legeds = getResources().getStringArray(R.array.reading_out);
                } else if (programId.equals("128") || programId.equals("129") || programId.equals("131")) {
                    setTitle(R.string.common_badge_28);
                    legeds = getResources().getStringArray(R.array.hamlet_details);
                    // Programs 128, 129 and 131 recolour the bulletin and the second legend label
                    // to categoryThree. This matches the round_category_03 background the rows
                    // give their child-count badge.
                    class_underway_bulletin.setBackground(getDrawable(R.drawable.round_category_03));
                    tvLegend2.setTextColor(getResources().getColor(R.color.categoryThree));
                    layoutLegand3.setVisibility(View.GONE);
                    layoutLegand4.setVisibility(View.GONE);
                }else if (programId.equals("141")) {
                    setTitle("Assessment - Baseline");
                    legeds = getResources().getStringArray(R.array.monitoring_visit);
                    cvLegends.setVisibility(View.GONE);
                }
                else if (programId.equals("142")) {
                        // Program 142 titles come from the title extra, which stays an empty
                        // string when the launcher did not send one.
                        setTitle(title);
                        legeds = getResources().getStringArray(R.array.monitoring_visit);
                        cvLegends.setVisibility(View.GONE);

                    } else {
                    setTitle(R.string.common_badge_2);
                    legeds = getResources().getStringArray(R.array.reading_out_ece);
                    layoutLegand3.setVisibility(View.GONE);
                    layoutLegand4.setVisibility(View.GONE);
                }
                break;
            case "3":
                if (programId.equals("118")) {
                    setTitle(R.string.common_badge_3);
                    legeds = getResources().getStringArray(R.array.feedback);
                    layoutLegand4.setVisibility(View.GONE);
                } else if (programId.equals("120")) {
                    setTitle(R.string.common_badge_10);
                    legeds = getResources().getStringArray(R.array.table_2);
                } else if (programId.equals("80")) {
                    setTitle("Student Information");
                    legeds = getResources().getStringArray(R.array.table_2);
                    cvLegends.setVisibility(View.GONE);
                }else if (programId.equals("141")) {
                    setTitle("Assessment - Baseline");
                    legeds = getResources().getStringArray(R.array.monitoring_visit);
                    cvLegends.setVisibility(View.GONE);
                }else if (programId.equals("142")) {
                    setTitle(getString(R.string.common_badge_54));
                    legeds = getResources().getStringArray(R.array.monitoring_visit);
                    cvLegends.setVisibility(View.GONE);
                }
                else {
                    setTitle(R.string.common_badge_3);
                    legeds = getResources().getStringArray(R.array.feedback_ece);
                    layoutLegand3.setVisibility(View.GONE);
                    layoutLegand4.setVisibility(View.GONE);
                }
                break;
            case "4":
                // The category 4 title is set first, and only the program 80, 141 and 142 branches
                // replace it. Program 120 and the fallback keep common_badge_11.
                setTitle(R.string.common_badge_11);
                if (programId.equals("120")) {
                    legeds = getResources().getStringArray(R.array.table_3);
                    layoutLegand3.setVisibility(View.GONE);
                    layoutLegand4.setVisibility(View.GONE);
                }
                else if (programId.equals("80")) {
                    setTitle("Household Information");
                    legeds = getResources().getStringArray(R.array.table_2);
                    cvLegends.setVisibility(View.GONE);
                }
                else if (programId.equals("141")) {
                    setTitle("Assessment - Baseline");
                    legeds = getResources().getStringArray(R.array.monitoring_visit);
                    cvLegends.setVisibility(View.GONE);
                }
                else if (programId.equals("142")) {
                    setTitle(title);
                    legeds = getResources().getStringArray(R.array.monitoring_visit);
                    cvLegends.setVisibility(View.GONE);
                }
                else
                    legeds = getResources().getStringArray(R.array.volunteer_listing);
                break;
            case "5":
                if (programId.equals("118")) {
                    setTitle(R.string.common_badge_4);
                    legeds = getResources().getStringArray(R.array.volunteer_listing);
                } else if (programId.equals("120")) {
                    setTitle(R.string.common_badge_12);
                    legeds = getResources().getStringArray(R.array.table_4);
                } else if (programId.equals("80")) {
                    setTitle("Student Attendance");
                    legeds = getResources().getStringArray(R.array.table_2);
                    cvLegends.setVisibility(View.GONE);
                }
                else if (programId.equals("142")) {
                    setTitle(title);
                    legeds = getResources().getStringArray(R.array.monitoring_visit);
                    cvLegends.setVisibility(View.GONE);
                }
                else {
                    setTitle(R.string.common_badge_4);
                    legeds = getResources().getStringArray(R.array.volunteer_listing);
                }
                break;
            case "6":
                // Program 120 in category 6 splits on visitLocalID. Without it the list is the
                // top-level one and gets common_badge_6. With it the list is nested under a parent
                // visit and gets common_badge_19, while both use hh_info labels.
                if (programId.equals("118") || programId.equals("119")) {
                    setTitle(R.string.common_badge_8);
                    legeds = getResources().getStringArray(R.array.child_profile);
                } else if (programId.equals("120") && visitLocalID==null) {
                    setTitle(R.string.common_badge_6);
                    legeds = getResources().getStringArray(R.array.hh_info);
                }
                else if(programId.equals("120")){
                    setTitle(R.string.common_badge_19);
                    legeds = getResources().getStringArray(R.array.hh_info);
                }else if(programId.equals("80")){
                    cvLegends.setVisibility(View.GONE);
                    setTitle("Village Attendance");
                    legeds = getResources().getStringArray(R.array.hh_info);
                }
                else if (programId.equals("142")) {
                    setTitle(title);
                    legeds = getResources().getStringArray(R.array.monitoring_visit);
                    cvLegends.setVisibility(View.GONE);
                }

                break;
            case "7":
                // Category 7 is handled only for program 120 and programs 123, 124 and 125.
                // Program 120 hides the legend card, because its rows use the v2 layout.
                if (programId.equals("120")) {
                    setTitle(R.string.common_badge_30);
                    legeds = getResources().getStringArray(R.array.hh_info);
                    cvLegends.setVisibility(View.GONE);
                } else if (programId.equals("123") || programId.equals("124") || programId.equals("125")) {
                    setTitle(R.string.common_badge_14);
                    tvPrimary.setVisibility(View.VISIBLE);
                    // Programs 123 to 125 show the textPrimary extra in a child-name line above
                    // the list.
                    tvPrimary.setText("Child name: " + textPrimary);
                    legeds = getResources().getStringArray(R.array.child_testing);
                }
                break;

        }

        // Hidden legend rows still get their text here. Only visibility decides what the user
        // sees.
        tvLegend1.setText(legeds[0]);
        tvLegend2.setText(legeds[1]);
        tvLegend3.setText(legeds[2]);
        tvLegend4.setText(legeds[3]);
        if (programId.equals("120") && category.equals("6") && visitLocalID == null) {
            cvLegends.setVisibility(View.GONE);
            addVisit.setVisibility(View.GONE);
        }

        // Lists filtered by class and reference visit; adding is hidden once an entry exists
        if ((programId.equals("123") || programId.equals("124") || programId.equals("125")) && (category.equals("7") || category.equals("8")) ||((programId.equals("128") || programId.equals("129") || programId.equals("131"))&&category.equals("1"))||(programId.equals("142")&&!category.equals("1"))||(programId.equals("141")&&(category.equals("3")||category.equals("2")||category.equals("4")))) {
            // The filtered query adds the applicable class and the reference visit id. For
            // example, a program 141 category 3 list opened from a row with LocalID "12" gets
            // refVisitID "12" and lists only entries recorded against it.
            visitList = dbHelper.getVisitData(unitId, category, programId, applicableClass, refVisitID);
            if (visitList.size() > 0)
                addVisit.setVisibility(View.GONE);
        } else {
            // Unfiltered query by unit, category and program. The nested program 120 and program
            // 141 blocks below replace this result with the filtered query.
            visitList = dbHelper.getVisitData(unitId, category, programId);
            // Integer.parseInt throws NumberFormatException if programId is not numeric, which
            // would end onCreate here.
            totalVisit = dbHelper.getVisitCountByUnitID(unitId, Integer.parseInt(programId), category);
            // Category 5 lists outside programs 120 and 80 depend on a category 4 entry. The
            // hamlet card replaces the legend card and shows param "548" of that entry.
            // isVisitAvailable and questionOption, loaded here, drive both the card and the add
            // button.
            if (!programId.equals("120") && !programId.equals("80") && category.equals("5")) {
                isVisitAvailable = dbHelper.isVisitAvailable(unitId, "4", programId);
                questionOption = dbHelper.getCommonQuestionOptionData_level1(programId, combinationId, "4");
                cvLegends.setVisibility(View.GONE);
                cvHamlets.setVisibility(View.VISIBLE);
                tvHamlets.setText("Total no. of hamlets: " + dbHelper.getVisitDataParamVal(unitId, "548", "4", Integer.parseInt(programId)));
                // The listener reads totalVisit and isVisitAvailable when it is clicked, not when
                // it is registered. refreshActivity updates those fields without registering it
                // again, and the next click still sees the new values.
                cvHamlets.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (totalVisit == 0) {
                            if (isVisitAvailable) {
                                // Mode "u" is passed for the card, while the add button passes "i"
                                // for the same category 4 dialog when no entry exists yet.
                                final CustomDialogCommonClass customDialogCommonClass = new CustomDialogCommonClass(CommonListActivity.this, unitId, programId, "4", questionOption, "u");
                                customDialogCommonClass.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        // Reloading on dismiss shows whatever the dialog stored in
                                        // the card text and in the list.
                                        refreshActivity();
                                    }
                                });
                                customDialogCommonClass.show();
                            }
                        }
                    }
                });

            }
            // Program 120 category 3 repeats the block above with category "2" as the prerequisite
            // and param "569" as the tola count. Unlike the category 5 block, it leaves the legend
            // card visible.
            if (programId.equals("120") && category.equals("3")) {
                isVisitAvailable = dbHelper.isVisitAvailable(unitId, "2", programId);
                questionOption = dbHelper.getCommonQuestionOptionData_level1( programId, combinationId, "2");
                cvHamlets.setVisibility(View.VISIBLE);
                tvHamlets.setText("Total no. of Tolas: " + dbHelper.getVisitDataParamVal(unitId, "569", "2", Integer.parseInt(programId)));
                cvHamlets.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (totalVisit == 0) {
                            if (isVisitAvailable) {
                                final CustomDialogCommonClass customDialogCommonClass = new CustomDialogCommonClass(CommonListActivity.this, unitId, programId, "2", questionOption, "u");
                                customDialogCommonClass.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        refreshActivity();
                                    }
                                });
                                customDialogCommonClass.show();
                            }
                        }
                    }
                });

            }

            // A nested program 120 list, meaning category 6 or 7 with a parent visitLocalID, swaps
            // the unfiltered rows for the entries tied to refVisitID. Its rows use the v2 layout,
            // so the legend card is hidden.
            if (programId.equals("120") && (category.equals("6") || category.equals("7"))&&visitLocalID!=null)
            {
                visitList = new ArrayList<>();
                visitList = dbHelper.getVisitData(unitId, category, programId, applicableClass, refVisitID);
                cvLegends.setVisibility(View.GONE);
            }
            // Program 141 lists that reach this branch, meaning categories other than 2, 3 and 4,
            // are also reloaded with the filtered query. For category 1 that passes the defaults,
            // "" for class and "0" for refVisitID, unless the launcher sent them.
            if(programId.equals("141"))
            {
                visitList = new ArrayList<>();
                visitList = dbHelper.getVisitData(unitId, category, programId, applicableClass, refVisitID);
                cvLegends.setVisibility(View.GONE);
            }
            // Program 80 category 1 accepts a single entry, so the add button disappears once one
            // exists. Every other list reaching this branch shows the button at this point.
            if (programId.equals("80") && category.equals("1") && visitList.size() > 0 ) {
                addVisit.setVisibility(View.GONE);
            }else {
                addVisit.setVisibility(View.VISIBLE);
            }
        }


        // The adapter keeps only the list and the category. It reads programId, the unit fields
        // and dbHelper from the activity while binding.
        customAdapter = new CustomAdapter(visitList, category);
        visitListView.setLayoutManager(new LinearLayoutManager(context));
        visitListView.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();

        // The add handler picks the entry screen and copies the current context into the extras.
        // For the two lists that have a prerequisite, it asks for that entry first.
        addVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Nested program 120 lists also forward the parent visitLocalID and tola name, so
                // the new entry is attached to that parent.
                if (programId.equals("120") && (category.equals("6") || category.equals("7")))
                {
                    intent = new Intent(context, CommonActivityV2.class);
                    intent.putExtra("visitLocalID", visitLocalID);
                    intent.putExtra("tola_name",tola_name);
                }
                else if (programId.equals("128") || programId.equals("129") || programId.equals("131")||programId.equals("130")||programId.equals("134")||programId.equals("80")||programId.equals("142"))
                    intent = new Intent(context, CommonActivityV2.class);
                else
                    intent = new Intent(context, CommonActivity.class);

                // These fields are read at click time. A count-badge click that rewrote refVisitID
                // or refVisitServerID earlier changes what is sent here.
                intent.putExtra("unitCode", unitCode);
                intent.putExtra("programId", programId);
                intent.putExtra("combinationId", combinationId);
                intent.putExtra("refVisitID", refVisitID);
                intent.putExtra("refVisitServerID", refVisitServerID);
                intent.putExtra("unitId", unitId);
                intent.putExtra("unitName", unitName);
                intent.putExtra("class", applicableClass);
                intent.putExtra("textPrimary", textPrimary);
                intent.putExtra("title", title);

                // Example: program 118 category 5 with no category 4 visit opens the dialog in "i"
                // mode instead of the form. When the dialog closes, refreshActivity recomputes
                // isVisitAvailable, and the next tap opens the form with category "5". Program 142
                // is left out here, so its category 5 goes straight to the form.
                if ((!programId.equals("120") && !programId.equals("80")&&!programId.equals("142")) && category.equals("5")) {
                    if (isVisitAvailable) {
                        intent.putExtra("category", "5");
                        // Every launch from this screen uses request code 666. onActivityResult
                        // ignores the code and reloads whenever RESULT_OK comes back.
                        startActivityForResult(intent, 666);
                    } else {
                        final CustomDialogCommonClass customDialogCommonClass = new CustomDialogCommonClass(CommonListActivity.this, unitId, programId, "4", questionOption,"i");
                        customDialogCommonClass.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                refreshActivity();
                            }
                        });
                        customDialogCommonClass.show();
                    }
                } else if (programId.equals("120") && category.equals("3")) {
                    if (isVisitAvailable) {
                        intent.putExtra("category", "3");
                        startActivityForResult(intent, 666);
                    } else {
                        final CustomDialogCommonClass customDialogCommonClass = new CustomDialogCommonClass(CommonListActivity.this, unitId, programId, "2", questionOption, "i");
                        customDialogCommonClass.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                refreshActivity();
                            }
                        });
                        customDialogCommonClass.show();
                    }
                } else {
                    intent.putExtra("category", category);
                    startActivityForResult(intent, 666);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from any launched screen triggers a reload. That includes nested copies of
        // this list, which report RESULT_OK on back and up. Other results leave the rows as they
        // are.
        if (resultCode == RESULT_OK) {
            refreshActivity();
        }
    }

    /**
     * Recomputes the rows, the add button, and the hamlet or tola card with the same conditions as
     * onCreate. It leaves the title, the legends and the click listeners untouched, because the
     * listeners already read the fields this method updates.
     */
    private void refreshActivity() {
        visitList = new ArrayList<>();

        // Unlike onCreate, this branch also shows the add button again when the filtered list is
        // empty. For example, deleting the only entry of a one-entry list brings the button back.
        if ((programId.equals("123") || programId.equals("124") || programId.equals("125")) && (category.equals("7") || category.equals("8"))||((programId.equals("128") || programId.equals("129") || programId.equals("131")) && category.equals("1"))||(programId.equals("142")&&!category.equals("1"))||(programId.equals("141")&&(category.equals("3")||category.equals("2")||category.equals("4")))) {
            visitList = dbHelper.getVisitData(unitId, category, programId, applicableClass, refVisitID);
            if (visitList.size() > 0)
                addVisit.setVisibility(View.GONE);
            else addVisit.setVisibility(View.VISIBLE);
        } else {
            visitList = dbHelper.getVisitData(unitId, category, programId);
            totalVisit = dbHelper.getVisitCountByUnitID(unitId, Integer.parseInt(programId), category);
            // The card's text and the prerequisite state are refreshed here. Its click listener,
            // registered in onCreate, picks up the new isVisitAvailable and totalVisit when it is
            // next clicked.
            if (!programId.equals("120") && !programId.equals("80") && category.equals("5")) {
                isVisitAvailable = dbHelper.isVisitAvailable(unitId, "4", programId);
                questionOption = dbHelper.getCommonQuestionOptionData_level1(programId, combinationId, "4");
                cvLegends.setVisibility(View.GONE);
                cvHamlets.setVisibility(View.VISIBLE);
                tvHamlets.setText("Total no. of hamlets: " + dbHelper.getVisitDataParamVal(unitId, "548", "4", Integer.parseInt(programId)));

            }
            if (programId.equals("120") && category.equals("3")) {
                isVisitAvailable = dbHelper.isVisitAvailable(unitId, "2", programId);
                questionOption = dbHelper.getCommonQuestionOptionData_level1( programId, combinationId, "2");
                cvHamlets.setVisibility(View.VISIBLE);
                tvHamlets.setText("Total no. of Tolas: " + dbHelper.getVisitDataParamVal(unitId, "569", "2", Integer.parseInt(programId)));

            }

            if (programId.equals("120") && (category.equals("6") || category.equals("7"))&&visitLocalID!=null)
            {
                visitList = new ArrayList<>();
                visitList = dbHelper.getVisitData(unitId, category, programId, applicableClass, refVisitID);
                cvLegends.setVisibility(View.GONE);
            }

            // This check runs before the program 141 reload below, unlike in onCreate. The outcome
            // is the same, because program 141 is not 80 and its add button is shown either way.
            if (programId.equals("80") && category.equals("1") && visitList.size() > 0 ) {
                addVisit.setVisibility(View.GONE);
            }else {
                addVisit.setVisibility(View.VISIBLE);
            }
            if(programId.equals("141"))
            {
                visitList = new ArrayList<>();
                visitList = dbHelper.getVisitData(unitId, category, programId, applicableClass, refVisitID);
                cvLegends.setVisibility(View.GONE);
            }
        }
        // A fresh adapter rebinds every row, so the program 130 total header is drawn again
        // with the new count.
        customAdapter = new CustomAdapter(visitList, category);
        visitListView.setLayoutManager(new LinearLayoutManager(context));
        visitListView.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
    }

    @Override
    public void PublishTaskResult(String result) {
        // Any result string other than the two handled here leaves the progress dialog open.
        if (result.equals("ChildFetchSuccess")) {
            // visitLocalID, refVisitID and refVisitServerID were set by the count-badge click that
            // started the fetch. Setting the loaded flag to 1 means later taps on that badge open
            // the child list directly, and the next bind clears its red background.
            dbHelper.updateCLoaded(visitLocalID, 1);
            Intent intent = new Intent(context, ChildListActivity.class);
            intent.putExtra("category", "3");
            intent.putExtra("unitCode", unitCode);
            intent.putExtra("programId", programId);
            intent.putExtra("unitId", unitId);
            intent.putExtra("unitName", unitName);
            // The hamlet number uses the same per-program param ids as the row's tvPara1 and the
            // FetchChildData call, so the child list matches the hamlet that was fetched.
            if (programId.equals("128"))
                intent.putExtra("hamletNo", dbHelper.getVisitDataParamVal(visitLocalID, "689"));
            else if (programId.equals("129"))
                intent.putExtra("hamletNo", dbHelper.getVisitDataParamVal(visitLocalID, "746"));
            else if (programId.equals("131"))
                intent.putExtra("hamletNo", dbHelper.getVisitDataParamVal(visitLocalID, "820"));
            intent.putExtra("visitLocalID", visitLocalID);
            intent.putExtra("refVisitID", refVisitID);
            intent.putExtra("refVisitServerID", refVisitServerID);
            startActivityForResult(intent, 666);
            // The dialog field was set by the click that started the fetch, so it is already
            // assigned on this path.
            dialog.dismiss();
        } else if (result.equals("ChildFetchError")) {
            dialog.dismiss();
            // FetchChildData reports from its background thread, where a Toast cannot be made.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Something went wrong.. Please try again", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Builds the visit rows. It keeps only its list and category and reads all other state from
     * the enclosing activity.
     */
    private class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        /**
         * Set after the first row's bind. Only the row at position 0 for program 130 gets the
         * "Total Visits" header.
         */
        private int flagHeader = 0;
        private String category;
        private ArrayList<VisitDataNew> doVisits;

        /**
         * Keeps the list reference it is given. refreshActivity hands a new list to a new adapter
         * instead of changing this one.
         */
        private CustomAdapter(ArrayList<VisitDataNew> doVisits, String category) {
            this.doVisits = doVisits;
            this.category = category;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Picks one of three row layouts. Category 5 outside programs 120 and 142 gets
            // layout_common_vol. Nested program 120 lists, programs 130, 134, 80 and 142, and
            // program 141 category 1 get layout_common_v2. Everything else gets layout_common,
            // including program 141 categories 2 to 4.
            if (!programId.equals("120") && !programId.equals("142") && category.equals("5")) {
                view = inflater.inflate(R.layout.layout_common_vol, parent, false);
            } else if ((programId.equals("120") && (category.equals("6") || category.equals("7")))||programId.equals("130")||programId.equals("134")||programId.equals("80")||(programId.equals("141") && category.equals("1"))||(programId.equals("142"))) {
                view = inflater.inflate(R.layout.layout_common_v2, parent, false);
            }
            else {
                view = inflater.inflate(R.layout.layout_common, parent, false);
            }

            // The ViewHolder looks up every id any layout might have. findViewById returns null
            // for ids the inflated layout lacks, which is why later listeners test some views for
            // null first.
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Fills the row from the visit's own fields and from answers looked up by param id,
            // then wires its click handlers. The listeners capture this bind-time position. Every
            // change goes through refreshActivity, which installs a fresh adapter, so the captured
            // positions stay matched to their rows.
            final VisitDataNew visitsData = doVisits.get(position);

            if (programId.equals("130")&&position==0){
                holder.layout_header.setVisibility(View.VISIBLE);
                // The count is the size of the whole list, not a visit field, so every refresh
                // shows the current total.
                holder.textViewHeader.setText("Total Visits: "+doVisits.size());
                flagHeader = 1;
            } else if (programId.equals("130")) {
                holder.layout_header.setVisibility(View.GONE);
            }

            // Category 1 rows for programs 118 to 131 use tvDate and tvPara1 to tvPara4 and hide
            // the ones they leave empty. Programs 130, 134, 80 and 141 fill the v2 fields instead.
            if (category.equals("1")) {
                if (programId.equals("118")) {
                    // Program 118 prefixes param "514" with "Week " instead of using the stored
                    // VisitDate.
                    holder.tvDate.setText("Week " + dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "514"));
                    holder.tvPara1.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "515"));
                    holder.tvPara2.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "516"));
                    // The badge reads "Yes" only when the id string from getVisitDataParamValId
                    // for param "517" equals "888". Any other value gives "No" with the
                    // round_category_07 background.
                    if (dbHelper.getVisitDataParamValId(visitsData.LocalID + "", "517").equals("888")) {
                        holder.tvPara3.setBackground(getDrawable(R.drawable.round_category_03));
                        holder.tvPara3.setText("Yes");
                    } else {
                        holder.tvPara3.setBackground(getDrawable(R.drawable.round_category_07));
                        holder.tvPara3.setText("No");
                    }
                    holder.tvPara4.setVisibility(View.GONE);
                } else if (programId.equals("119")) {
                    holder.tvDate.setText("Week " + dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "529"));
                    holder.tvPara1.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "530"));
                    holder.tvPara2.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "531"));
                    holder.tvPara3.setVisibility(View.GONE);
                    holder.tvPara4.setVisibility(View.GONE);
                } else if (programId.equals("120")) {
                    holder.tvDate.setText(doVisits.get(position).VisitDate);
                    holder.tvPara1.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "550"));
                    holder.tvPara2.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "551"));
                    holder.tvPara3.setVisibility(View.GONE);
                    holder.tvPara4.setVisibility(View.GONE);
                } else if (programId.equals("128")) {
                    holder.tvDate.setText(doVisits.get(position).VisitDate);
                    holder.tvPara1.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "677"));
                    holder.tvPara2.setVisibility(View.GONE);
                    holder.tvPara3.setVisibility(View.GONE);
                    holder.tvPara4.setVisibility(View.GONE);
                } else if (programId.equals("129")) {
                    holder.tvDate.setText(doVisits.get(position).VisitDate);
                    holder.tvPara1.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "731"));
                    holder.tvPara2.setVisibility(View.GONE);
                    holder.tvPara3.setVisibility(View.GONE);
                    holder.tvPara4.setVisibility(View.GONE);
                } else if (programId.equals("131")) {
                    holder.tvDate.setText(doVisits.get(position).VisitDate);
                    holder.tvPara1.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "808"));
                    holder.tvPara2.setVisibility(View.GONE);
                    holder.tvPara3.setVisibility(View.GONE);
                    holder.tvPara4.setVisibility(View.GONE);
                }
                else if(programId.equals("130")){
                    // Program 130 rows show the visit date and a formatted time in the two text
                    // lines and hide the mobile and date views.
                    holder.tv_respondant_name.setText("Date of Visit: "+doVisits.get(position).VisitDate);
                    String time =dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "872");
                    // Reads the stored "h:mm AM/PM" value that CommonActivityV2's time picker
                    // writes, with its marker. For example, "9:15 AM" becomes "09:15 AM" in an
                    // English locale. If parsing fails, the raw stored text is shown unchanged.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
                    SimpleDateFormat dateFormat1 = new SimpleDateFormat("hh:mm a");
                    try {
                        Date date = dateFormat.parse(time);
                        time = dateFormat1.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    holder.tv_tola_name.setText("Time of Visit: "+time);
                    holder.tv_mobile_no.setVisibility(View.GONE);
                    holder.visit_date.setVisibility(View.GONE);


                }
                else if(programId.equals("134")){
                    // Program 134 rows show the date, two param values, and the result of
                    // getVisitDataParamName for param "897" in the mobile line.
                    holder.visit_date.setText(doVisits.get(position).VisitDate);
                    holder.tv_respondant_name.setText(dbHelper.getVisitDataParamVal( visitsData.LocalID + "", "884"));
                    holder.tv_tola_name.setText(dbHelper.getVisitDataParamVal( visitsData.LocalID + "", "885"));
                    holder.tv_mobile_no.setText(dbHelper.getVisitDataParamName( visitsData.LocalID + "", "897"));

                }
                else if(programId.equals("80")){
                    // Program 80 rows hide the respondent, tola and mobile lines, so only the
                    // cluster and academic-year lines and the village attendance link show. Text
                    // is still written into the hidden views.
                    holder.visit_date.setText(doVisits.get(position).VisitDate);
                    holder.tv_respondant_name.setVisibility(View.GONE);
                    holder.tv_tola_name.setVisibility(View.GONE);
                    holder.tv_tola_name.setText("Is cluster center: "+dbHelper.getVisitDataParamName( visitsData.LocalID + "", "950"));
                    holder.tv_mobile_no.setVisibility(View.GONE);
                    holder.tv_mobile_no.setText("Total alumni: "+dbHelper.getVisitDataParamVal( visitsData.LocalID + "", "952"));
                    holder.tvCluster.setVisibility(View.VISIBLE);
                    holder.tvCluster.setText("High school present: "+dbHelper.getVisitDataParamName( visitsData.LocalID + "", "956"));
                    holder.tvFather_name.setVisibility(View.VISIBLE);
                    holder.tvFather_name.setText("Academic year : "+dbHelper.getVisitDataParamName( visitsData.LocalID + "", "1514"));
                    holder.layoutVillageAttendance.setVisibility(View.VISIBLE);

                }
                else if (programId.equals("141")) {
                    // Program 141 rows show the child name and id answers and reveal layoutTest,
                    // the link into the nested test lists.
                    holder.visit_date.setText(doVisits.get(position).VisitDate);
                    holder.tv_respondant_name.setText("Child Name : "+dbHelper.getVisitDataParamVal( visitsData.LocalID + "", "1378"));
                    holder.tv_tola_name.setText("Child Id : "+dbHelper.getVisitDataParamVal( visitsData.LocalID + "", "1377"));
                    holder.tv_mobile_no.setVisibility(View.GONE);
                    holder.layoutTest.setVisibility(View.VISIBLE);
                    // A count above 0 from getVisitFromRefId for categories "2,3,4" under this row
                    // turns the baseline badge green, with 8 dp by 16 dp padding. Otherwise the
                    // badge is not touched in this bind.
                    if (dbHelper.getVisitFromRefId(doVisits.get(position).LocalID, "2,3,4",programId) > 0) {
                        holder.tv_baseline.setBackground(getDrawable(R.drawable.rectangle_green));
                        holder.tv_baseline.setPadding(convertDpToPixel(8),convertDpToPixel(16),convertDpToPixel(8),convertDpToPixel(16));
                        holder.tv_baseline.setTextColor(getResources().getColor(R.color.googleGreen));
                    }

                }
            } else if (category.equals("2")) {
                if (programId.equals("118")) {
                    holder.tvPara1.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "521"));
                    holder.tvPara2.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "519"));
                    holder.tvPara3.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "522"));
                    holder.tvPara4.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "523"));
                    holder.tvDate.setText(doVisits.get(position).VisitDate);

                } else if (programId.equals("119")) {
                    holder.tvPara1.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "535"));
                    holder.tvPara2.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "533"));
                    holder.tvPara3.setVisibility(View.GONE);
                    holder.tvPara4.setVisibility(View.GONE);
                    holder.tvDate.setText(doVisits.get(position).VisitDate);
                } else if (programId.equals("128")) {
                    holder.tvDate.setText(doVisits.get(position).getVisitDate());
                    holder.tvPara1.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "689"));
                    // Child counts are keyed by the server VisitID once it exists, otherwise by
                    // LocalID. For example, an unsynced row with VisitID "" and LocalID "15"
                    // counts by "15". After sync gives it VisitID "302", it counts by "302".
                    String refID = doVisits.get(position).VisitID.equals("") ? visitsData.LocalID : doVisits.get(position).VisitID;
                    holder.tvPara2.setText(dbHelper.getChildCountByHamlet(unitId, programId, refID));
                    // A red badge marks a synced row whose loaded flag is still "0". Tapping it
                    // downloads the child data before the child list opens.
                    if (doVisits.get(position).getCLoaded().equals("0") && doVisits.get(position).getSync().equals("1"))
                        holder.tvPara2.setBackground(getResources().getDrawable(R.drawable.round_category_03_red));
                    else
                        holder.tvPara2.setBackground(getResources().getDrawable(R.drawable.round_category_03));
                    holder.tvPara3.setVisibility(View.GONE);
                    holder.tvPara4.setVisibility(View.GONE);
                } else if (programId.equals("129")) {
                    holder.tvDate.setText(doVisits.get(position).getVisitDate());
                    holder.tvPara1.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "746"));
                    String refID = doVisits.get(position).VisitID.equals("") ? visitsData.LocalID : doVisits.get(position).VisitID;
                    holder.tvPara2.setText(dbHelper.getChildCountByHamlet(unitId, programId, refID));
                    if (doVisits.get(position).getCLoaded().equals("0") && doVisits.get(position).getSync().equals("1"))
                        holder.tvPara2.setBackground(getResources().getDrawable(R.drawable.round_category_03_red));
                    else
                        holder.tvPara2.setBackground(getResources().getDrawable(R.drawable.round_category_03));
                    holder.tvPara3.setVisibility(View.GONE);
                    holder.tvPara4.setVisibility(View.GONE);
                } else if (programId.equals("131")) {
                    holder.tvDate.setText(doVisits.get(position).getVisitDate());
                    holder.tvPara1.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "820"));
                    String refID = doVisits.get(position).VisitID.equals("") ? visitsData.LocalID : doVisits.get(position).VisitID;
                    holder.tvPara2.setText(dbHelper.getChildCountByHamlet(unitId, programId, refID));
                    if (doVisits.get(position).getCLoaded().equals("0") && doVisits.get(position).getSync().equals("1"))
                        holder.tvPara2.setBackground(getResources().getDrawable(R.drawable.round_category_03_red));
                    else
                        holder.tvPara2.setBackground(getResources().getDrawable(R.drawable.round_category_03));
                    holder.tvPara3.setVisibility(View.GONE);
                    holder.tvPara4.setVisibility(View.GONE);
                }
                else if (programId.equals("141")) {
                    // Program 141 rows in categories 2 to 4 show only the date, and the four
                    // parameter views are hidden.
                    holder.tvDate.setText(doVisits.get(position).VisitDate);
                    holder.tvPara1.setVisibility(View.GONE);
                    holder.tvPara2.setVisibility(View.GONE);
                    holder.tvPara3.setVisibility(View.GONE);
                    holder.tvPara4.setVisibility(View.GONE);
                }
                else if (programId.equals("142")) {
                    // Program 142 rows in categories 2 to 6 hide the date and respondent lines and
                    // show three answers through getVisitDataParamName. Each category reads its
                    // own set of param ids.
                    holder.visit_date.setVisibility(View.GONE);
                    holder.tv_respondant_name.setVisibility(View.GONE);
                    holder.tv_tola_name.setText("Received SMS : "+dbHelper.getVisitDataParamName(visitsData.LocalID + "", "1480"));
                    holder.tv_mobile_no.setText("Who helped in doing the activity : "+dbHelper.getVisitDataParamName(visitsData.LocalID + "", "1482"));
                    holder.tvCluster.setVisibility(View.VISIBLE);
                    holder.tvCluster.setText("Attempt the Activity : "+dbHelper.getVisitDataParamName(visitsData.LocalID + "", "1481"));
                }

            } else if (category.equals("3")) {
                if (programId.equals("118")) {
                    holder.tvDate.setText(doVisits.get(position).VisitDate);
                    holder.tvPara1.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "524"));
                    holder.tvPara2.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "525"));
                    holder.tvPara3.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "526"));
                    holder.tvPara4.setVisibility(View.GONE);

                } else if (programId.equals("119")) {
                    holder.tvDate.setText(doVisits.get(position).VisitDate);
                    holder.tvPara1.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "537"));
                    holder.tvPara2.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "538"));
                    holder.tvPara3.setVisibility(View.GONE);
                    holder.tvPara4.setVisibility(View.GONE);
                } else if (programId.equals("120")) {
                    // Program 120 category 3 rows show four answers and the tola and household
                    // button row. The buttons in that row lead to the nested category 6 and 7
                    // lists below.
                    holder.tvDate.setText(doVisits.get(position).VisitDate);
                    holder.tvPara1.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "572"));
                    holder.tvPara2.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "573"));
                    holder.tvPara3.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "574"));
                    holder.tvPara4.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "576"));
                    holder.layout_rhhinfo_button.setVisibility(View.VISIBLE);
                } else if (programId.equals("141")) {
                    holder.tvDate.setText(doVisits.get(position).VisitDate);
                    holder.tvPara1.setVisibility(View.GONE);
                    holder.tvPara2.setVisibility(View.GONE);
                    holder.tvPara3.setVisibility(View.GONE);
                    holder.tvPara4.setVisibility(View.GONE);
                }
                else if (programId.equals("142")) {
                    holder.visit_date.setVisibility(View.GONE);
                    holder.tv_respondant_name.setVisibility(View.GONE);
                    holder.tv_tola_name.setText("Language Reading Level : "+dbHelper.getVisitDataParamName(visitsData.LocalID + "", "1488"));
                    holder.tv_mobile_no.setText("Math Level : "+dbHelper.getVisitDataParamName(visitsData.LocalID + "", "1489"));
                }
            } else if (category.equals("4")) {
                if (programId.equals("120")) {
                    holder.tvDate.setText(doVisits.get(position).VisitDate);
                    // Program 120 category 4 uses getVisitDataParamName for both visible lines,
                    // where category 3 uses getVisitDataParamVal.
                    holder.tvPara1.setText(dbHelper.getVisitDataParamName(visitsData.LocalID + "", "582"));
                    holder.tvPara2.setText(dbHelper.getVisitDataParamName(visitsData.LocalID + "", "584"));
                    holder.tvPara3.setVisibility(View.GONE);
                    holder.tvPara4.setVisibility(View.GONE);
                } else if (programId.equals("141")) {
                    holder.tvDate.setText(doVisits.get(position).VisitDate);
                    holder.tvPara1.setVisibility(View.GONE);
                    holder.tvPara2.setVisibility(View.GONE);
                    holder.tvPara3.setVisibility(View.GONE);
                    holder.tvPara4.setVisibility(View.GONE);
                    holder.tvDate.setText(doVisits.get(position).VisitDate);
                }
                else if (programId.equals("142")) {
                    holder.visit_date.setVisibility(View.GONE);
                    holder.tv_respondant_name.setVisibility(View.GONE);
                    holder.tv_tola_name.setText("Received SMS : "+dbHelper.getVisitDataParamName(visitsData.LocalID + "", "1495"));
                    holder.tvCluster.setVisibility(View.VISIBLE);
                    holder.tvCluster.setText("Attempt the Activity : "+dbHelper.getVisitDataParamName(visitsData.LocalID + "", "1496"));
                    holder.tv_mobile_no.setText("Who helped in doing the activity : "+dbHelper.getVisitDataParamName(visitsData.LocalID + "", "1497"));
                }
            } else if (category.equals("5")) {
                if (programId.equals("118") || programId.equals("119")) {
                    holder.tvDate.setText(doVisits.get(position).VisitDate);
                    // Programs 118 and 119 prefix the hamlet and mobile answers with fixed labels.
                    // The two icons show only when getVisitDataParamValId returns exactly "914"
                    // and "916" for params "545" and "546".
                    holder.tvPara1.setText("Hamlet No. " + dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "541"));
                    holder.tvPara2.setText(dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "542"));
                    holder.tvPara3.setText(dbHelper.getVisitDataParamName(visitsData.LocalID + "", "543"));
                    holder.tvPara4.setText("Mobile." + dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "544"));
                    String SmartphoneId = dbHelper.getVisitDataParamValId(visitsData.LocalID + "", "545");
                    String AnchorId = dbHelper.getVisitDataParamValId(visitsData.LocalID + "", "546");
                    if (SmartphoneId.equals("914"))
                        holder.ivSmartphone.setVisibility(View.VISIBLE);
                    else
                        holder.ivSmartphone.setVisibility(View.GONE);
                    if (AnchorId.equals("916"))
                        holder.ivAnchor.setVisibility(View.VISIBLE);
                    else
                        holder.ivAnchor.setVisibility(View.GONE);
                } else if (programId.equals("120")) {
                    // Program 120 category 5 fills all four lines through getVisitDataParamName
                    // and has no icon logic.
                    holder.tvDate.setText(doVisits.get(position).VisitDate);
                    holder.tvPara1.setText(dbHelper.getVisitDataParamName(visitsData.LocalID + "", "589"));
                    holder.tvPara2.setText(dbHelper.getVisitDataParamName(visitsData.LocalID + "", "591"));
                    holder.tvPara3.setText(dbHelper.getVisitDataParamName(visitsData.LocalID + "", "593"));
                    holder.tvPara4.setText(dbHelper.getVisitDataParamName(visitsData.LocalID + "", "595"));
                }
                else if (programId.equals("142")) {
                    holder.visit_date.setVisibility(View.GONE);
                    holder.tv_respondant_name.setVisibility(View.GONE);
                    holder.tv_tola_name.setText("Received SMS : "+dbHelper.getVisitDataParamName(visitsData.LocalID + "", "1498"));
                    holder.tvCluster.setVisibility(View.VISIBLE);
                    holder.tvCluster.setText("Attempt the Activity : "+dbHelper.getVisitDataParamName(visitsData.LocalID + "", "1499"));
                    holder.tv_mobile_no.setText("Who helped in doing the activity : "+dbHelper.getVisitDataParamName(visitsData.LocalID + "", "1500"));
                }
            } else if (category.equals("7")) {
                if (programId.equals("123") || programId.equals("124")|| programId.equals("125")) {
                    holder.tvDate.setText(doVisits.get(position).VisitDate);
                    // Programs 123 to 125 fill the four lines from getVisitDataParamValCount, with
                    // keys "1" to "4", one per line.
                    holder.tvPara1.setText(dbHelper.getVisitDataParamValCount(visitsData.LocalID + "", "1"));
                    holder.tvPara2.setText(dbHelper.getVisitDataParamValCount(visitsData.LocalID + "", "2"));
                    holder.tvPara3.setText(dbHelper.getVisitDataParamValCount(visitsData.LocalID + "", "3"));
                    holder.tvPara4.setText(dbHelper.getVisitDataParamValCount(visitsData.LocalID + "", "4"));
                } else if (programId.equals("120") && category.equals("7")) {
                    holder.tv_respondant_name.setText("Respondant Name : " + dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "785"));
                    // The tola name comes from the parent visit this list was opened with, the
                    // activity's visitLocalID, so it is the same on every row.
                    holder.tv_tola_name.setText("Tola Name : " + dbHelper.getVisitDataParamVal(visitLocalID, "627"));
                    holder.tv_mobile_no.setText("");
                    holder.visit_date.setText(doVisits.get(position).VisitDate);
                    holder.layout_rhhinfo_button.setVisibility(View.GONE);

                }
            } else if (programId.equals("120") && category.equals("6")) {
                // Program 120 category 6 is matched before the general category 6 branch. The row
                // also reveals the button row, which includes the household link.
                holder.tv_respondant_name.setText("Respondant Name : " + dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "624"));
                holder.tv_tola_name.setText("Tola Name : " + dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "627"));
                holder.tv_mobile_no.setText("Mobile No : " + dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "625"));
                holder.visit_date.setText(doVisits.get(position).VisitDate);
                holder.layout_rhhinfo_button.setVisibility(View.VISIBLE);
            }
            else if (category.equals("6")) {
                if(programId.equals("142")) {
                    holder.visit_date.setVisibility(View.GONE);
                    holder.tv_respondant_name.setVisibility(View.GONE);
                    holder.tv_tola_name.setText("Received SMS : " + dbHelper.getVisitDataParamName(visitsData.LocalID + "", "1501"));
                    holder.tvCluster.setVisibility(View.VISIBLE);
                    holder.tvCluster.setText("Attempt the Activity : " + dbHelper.getVisitDataParamName(visitsData.LocalID + "", "1502"));
                    holder.tv_mobile_no.setText("Who helped in doing the activity : " + dbHelper.getVisitDataParamName(visitsData.LocalID + "", "1503"));
                }
                else {
                    // Category 6 rows of programs other than 120 and 142 show month, phase and
                    // teaching-day answers with the date hidden. Program 80's village attendance
                    // list lands here.
                    holder.tv_respondant_name.setText("Month Name : " + dbHelper.getVisitDataParamName(visitsData.LocalID + "", "1030"));
                    holder.tv_tola_name.setText("Ongoing phase : " + dbHelper.getVisitDataParamName(visitsData.LocalID + "", "1034"));
                    holder.tv_mobile_no.setText("Total no of teaching days in cluster : " + dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "1031"));
                    holder.visit_date.setVisibility(View.GONE);
                }
            }

            // Inactive rows show the active-status marker and hide delete. The ownership check
            // below runs last and sets delete visibility again, so it overrides this choice.
            if (doVisits.get(position).Active.equals("0")) {
                holder.activeStatus.setVisibility(View.VISIBLE);
                holder.ivDelete.setVisibility(View.GONE);
            } else {
                holder.activeStatus.setVisibility(View.GONE);
                holder.ivDelete.setVisibility(View.VISIBLE);
            }

            // Sync "0" shows the marker for rows not yet uploaded. Any other value hides it.
            if (doVisits.get(position).Sync.equals("0"))
                holder.syncStatus.setVisibility(View.VISIBLE);
            else
                holder.syncStatus.setVisibility(View.GONE);

            final SharedPreferences pref = getSharedPreferences("USER_PREFS", 0);
            String userID = pref.getString("uniqueid", "");
            // Delete shows only when the row's userID equals the "uniqueid" stored in USER_PREFS.
            if (userID.equals(doVisits.get(position).userID)) {
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }
            // Only programs 128, 129 and 131 in category 2 make the child-count badge clickable,
            // and only when the inflated layout has that view.
            if (holder.tvPara2 != null && (programId.equals("128") || programId.equals("129") || programId.equals("131")) && category.equals("2"))
                holder.tvPara2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These writes change activity fields, not locals. The add button, the row
                        // click and PublishTaskResult later send the values from the last badge
                        // tapped. Example: LocalID "15" with VisitID "" gives refVisitServerID "0"
                        // and refVisitID "15".
                        visitLocalID = doVisits.get(position).LocalID;
                        String refID = doVisits.get(position).VisitID;
                        refVisitServerID = doVisits.get(position).VisitID.equals("") ? "0" : doVisits.get(position).VisitID;
                        refVisitID = refID.equals("") ? String.valueOf(doVisits.get(position).LocalID) : refID;

                        // Synced rows whose children are not loaded need a network fetch first.
                        // FetchChildData reports back through PublishTaskResult, which then opens
                        // the child list. Without a connection, only a toast is shown and nothing
                        // is fetched.
                        if (doVisits.get(position).getCLoaded().equals("0") && doVisits.get(position).getSync().equals("1")) {
                            if (Constants.isNetworkAvailable(context)) {
                                dialog = new ProgressDialog(context);
                                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                dialog.setMessage("Fetching child data, please wait.");
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                // Each program passes the hamlet answer from its own param id, the
                                // same one the row shows in tvPara1.
                                if (programId.equals("128"))
                                    new FetchChildData(context, CommonListActivity.this, 1, new UserPreferences(context).getUniqueid(), unitId, dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "689"), programId).execute();
                                else if (programId.equals("129"))
                                    new FetchChildData(context, CommonListActivity.this, 1, new UserPreferences(context).getUniqueid(), unitId, dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "746"), programId).execute();
                                else if (programId.equals("131"))
                                    new FetchChildData(context, CommonListActivity.this, 1, new UserPreferences(context).getUniqueid(), unitId, dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "820"), programId).execute();

                            } else {
                                Toast.makeText(getApplicationContext(), "Please check internet connection...", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            // Rows already loaded, or not yet synced, open the child list at once.
                            // The extras match the ones PublishTaskResult sends after a fetch.
                            Intent intent = new Intent(context, ChildListActivity.class);
                            intent.putExtra("category", "3");
                            intent.putExtra("unitCode", unitCode);
                            intent.putExtra("programId", programId);
                            intent.putExtra("unitId", unitId);
                            intent.putExtra("unitName", unitName);
                            if (programId.equals("128"))
                                intent.putExtra("hamletNo", dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "689"));
                            else if (programId.equals("129"))
                                intent.putExtra("hamletNo", dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "746"));
                            else if (programId.equals("131"))
                                intent.putExtra("hamletNo", dbHelper.getVisitDataParamVal(visitsData.LocalID + "", "820"));
                            intent.putExtra("visitLocalID", visitLocalID);
                            intent.putExtra("refVisitID", refVisitID);
                            intent.putExtra("refVisitServerID", refVisitServerID);
                            startActivityForResult(intent, 666);
                        }
                    }
                });

            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure you want to delete this data?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The row's Sync value goes to removeVisit together with its
                                    // LocalID. refreshActivity then rebuilds the list and the add
                                    // button state.
                                    dbHelper.removeVisit(doVisits.get(position).LocalID, doVisits.get(position).Sync);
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
            // Opens a nested category 6 list under this row, with the row's LocalID as both
            // refVisitID and visitLocalID. For program 120 that puts the nested screen on its
            // tola-headed, filtered path, with the tola name taken from param "572".
            if (holder.tv_tolla_details != null)
                holder.tv_tolla_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CommonListActivity.class);
                        intent.putExtra("unitCode", unitCode);
                        intent.putExtra("programId", programId);
                        intent.putExtra("combinationId", "");
                        intent.putExtra("unitId", unitId);
                        intent.putExtra("unitName", unitName);
                        intent.putExtra("class", applicableClass);
                        intent.putExtra("refVisitID", doVisits.get(position).LocalID);
                        intent.putExtra("refVisitServerID", doVisits.get(position).VisitID);
                        intent.putExtra("category", "6");
                        intent.putExtra("visitLocalID", doVisits.get(position).LocalID);
                        intent.putExtra("textPrimary", textPrimary);
                        intent.putExtra("tola_name", dbHelper.getVisitDataParamVal(doVisits.get(position).LocalID, "572"));

                        startActivityForResult(intent, 666);
                    }
                });
            // Same as the tola link but opens category 7, and takes the tola name from param "627"
            // of this row.
            if (holder.tv_hh_details != null)
                holder.tv_hh_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CommonListActivity.class);
                        intent.putExtra("unitCode", unitCode);
                        intent.putExtra("programId", programId);
                        intent.putExtra("combinationId", "");
                        intent.putExtra("unitId", unitId);
                        intent.putExtra("unitName", unitName);
                        intent.putExtra("class", applicableClass);
                        intent.putExtra("refVisitID", doVisits.get(position).LocalID);
                        intent.putExtra("refVisitServerID", doVisits.get(position).VisitID);
                        intent.putExtra("category", "7");
                        intent.putExtra("visitLocalID", doVisits.get(position).LocalID);
                        intent.putExtra("textPrimary", textPrimary);
                        intent.putExtra("tola_name", dbHelper.getVisitDataParamVal(doVisits.get(position).LocalID, "627"));

                        startActivityForResult(intent, 666);
                    }
                });
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only these program and category pairs open ViewVisitActivity_V3. A tap on
                    // any other row does nothing.
                    if ((programId.equals("120") && (category.equals("6") || category.equals("7"))) || programId.equals("128") ||programId.equals("129")||programId.equals("131")||programId.equals("130")||programId.equals("134")||(programId.equals("80") && (category.equals("1") || category.equals("6")))|| programId.equals("141")|| programId.equals("142")) {
                        Intent intent = new Intent(context, ViewVisitActivity_V3.class);
                        intent.putExtra("unitCode", unitCode);
                        intent.putExtra("programId", programId);
                        intent.putExtra("unitId", unitId);
                        intent.putExtra("unitName", unitName);
                        // The visit opened is this row's, while refVisitID and refVisitServerID
                        // are the list's current context, which a badge click may have changed.
                        intent.putExtra("visitLocalID", doVisits.get(position).LocalID);
                        intent.putExtra("refVisitID", refVisitID);
                        intent.putExtra("refVisitServerID", refVisitServerID);
                        intent.putExtra("combinationId", combinationId);
                        intent.putExtra("category", category);
                        intent.putExtra("tola_name", tola_name);
                        intent.putExtra("class", doVisits.get(position).ApplicableClass);
                        intent.putExtra("sync", doVisits.get(position).Sync);
                        intent.putExtra("title", title);
                        // Programs 134 and 80 category 1 send editable true. Other viewers get no
                        // editable extra.
                        if (programId.equals("134")||(programId.equals("80") && (category.equals("1"))))
                            intent.putExtra("editable", true);
                        startActivityForResult(intent, 666);
                    }
                }
            });

            if(holder.tvVillageAttendance != null){
                // Opens a nested category 6 list under this row. No tola_name is sent, and for
                // program 80 the nested screen is headed by the unit name.
                holder.tvVillageAttendance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CommonListActivity.class);
                        intent.putExtra("unitCode", unitCode);
                        intent.putExtra("programId", programId);
                        intent.putExtra("combinationId", "");
                        intent.putExtra("unitId", unitId);
                        intent.putExtra("unitName", unitName);
                        intent.putExtra("class", applicableClass);
                        intent.putExtra("refVisitID", doVisits.get(position).LocalID);
                        intent.putExtra("refVisitServerID", doVisits.get(position).VisitID);
                        intent.putExtra("category", "6");
                        intent.putExtra("visitLocalID", doVisits.get(position).LocalID);

                        startActivityForResult(intent, 666);
                    }
                });
            }

            if(holder.layoutTest != null){
                holder.layoutTest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String cat = "";
                        // Maps the answer stored under param 1379 to the category of the nested
                        // test list. Any other option id leaves cat empty, and no list is opened.
                        switch (dbHelper.getVisitDataParamValId(visitsData.LocalID + "", "1379")) {
                            case "2765":
                                cat = "2";
                                break;
                            case "2766":
                                cat = "3";
                                break;
                            case "2767":
                                cat = "4";
                                break;
                        }
                        if (cat.equals(""))
                            return;
                        // The nested list gets the mapped category with this row as its reference.
                        // For program 141 categories 2 to 4, that loads the filtered query and
                        // hides the add button once an entry exists.
                        Intent intent = new Intent(context, CommonListActivity.class);
                        intent.putExtra("unitCode", unitCode);
                        intent.putExtra("programId", programId);
                        intent.putExtra("combinationId", "");
                        intent.putExtra("unitId", unitId);
                        intent.putExtra("unitName", unitName);
                        intent.putExtra("class", applicableClass);
                        intent.putExtra("refVisitID", doVisits.get(position).LocalID);
                        intent.putExtra("refVisitServerID", doVisits.get(position).VisitID);
                        intent.putExtra("category", cat);
                        intent.putExtra("visitLocalID", doVisits.get(position).LocalID);

                        startActivityForResult(intent, 666);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Reports the size of the list this adapter was built with, which refreshActivity
            // replaces instead of changing.
            return doVisits.size();
        }

        /**
         * Holds every view id that any of the three row layouts may contain. Ids missing from the
         * inflated layout stay null.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout container, syncStatus, activeStatus;
            TextView tvDate, tv_tolla_details, tv_hh_details, tv_respondant_name, tv_mobile_no, visit_date, tv_tola_name, tv_hamlet_no,textViewHeader,tv_baseline;
            ImageView ivDelete, ivSmartphone, ivAnchor;
            TextView tvPara1, tvPara2, tvPara3, tvPara4,tvCluster,tvVillageAttendance,tvFather_name;
            LinearLayout layout_rhhinfo_button,layout_header,layoutVillageAttendance,layoutTest;

            public ViewHolder(View v) {
                super(v);
                container = v.findViewById(R.id.inflater);
                syncStatus = v.findViewById(R.id.sync_status);
                activeStatus = v.findViewById(R.id.active_status);
                tvDate = v.findViewById(R.id.date);
                ivDelete = v.findViewById(R.id.delete);
                ivSmartphone = v.findViewById(R.id.iv_smartphone);
                ivAnchor = v.findViewById(R.id.iv_anchor);
                tvPara1 = v.findViewById(R.id.para_1);
                tvPara2 = v.findViewById(R.id.para_2);
                tvPara3 = v.findViewById(R.id.para_3);
                tvPara4 = v.findViewById(R.id.para_4);
                tv_tolla_details = v.findViewById(R.id.tv_tolla_details);
                tv_hh_details = v.findViewById(R.id.tv_hh_details);
                tv_respondant_name = v.findViewById(R.id.tv_respondant_name);
                tv_mobile_no = v.findViewById(R.id.tv_mobile_no);
                visit_date = v.findViewById(R.id.visit_date);
                tv_tola_name = v.findViewById(R.id.tv_tola_name);
                tv_hamlet_no = v.findViewById(R.id.tv_hamlet_no);
                layout_rhhinfo_button = v.findViewById(R.id.layout_rhhinfo_button);
                layout_header = v.findViewById(R.id.layout_header);
                textViewHeader = v.findViewById(R.id.textView1);
                tvCluster = v.findViewById(R.id.tv_cluster);
                layoutVillageAttendance  = v.findViewById(R.id.layoutVillageAttendance);
                tvVillageAttendance = v.findViewById(R.id.tvVillageAttendance);
                layoutTest = v.findViewById(R.id.layoutTest);
                tv_baseline = v.findViewById(R.id.tv_baseline);
                tvFather_name = v.findViewById(R.id.father_name);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation returns RESULT_OK, so the calling list, often another instance of this
        // activity, reloads in onActivityResult.
        if (id == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back also reports RESULT_OK, so leaving a nested list refreshes its parent.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    /**
     * Converts dp to whole pixels using the display density. At density 2.0, 8 dp gives 16 px and
     * 16 dp gives 32 px. At 1.5, 3 dp gives 4.5, which the int cast truncates to 4.
     */
    public int convertDpToPixel(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
