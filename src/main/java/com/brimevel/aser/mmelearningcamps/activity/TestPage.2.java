package com.brimevel.aser.mmelearningcamps.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.DOTests;
import com.brimevel.aser.mmelearningcamps.model.DataTypeModel;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Lists the tests of one unit for the program and category passed in the intent. The title,
 * legend, type-of-data spinner, add buttons and add screen are all chosen from the program ID and
 * category.
 */
public class TestPage extends AppCompatActivity {
    LinearLayout mainLinearLayout;
    ArrayList<DOTests> testList;
    ListView testListView;
    com.google.android.material.floatingactionbutton.FloatingActionButton fabNewTest;
    /**
     * PID's "" default is always replaced by getStringExtra, so callers must send "programId";
     * every later PID.equals call dereferences it.
     */
    private String unitCode, unitName, PID = "", unitId = "";
    Context context;
    DatabaseHandler dbHelper;
    CustomAdapter customAdapter;
    private UserPreferences pref;
    TextView tvDiceCode, tvSchoolName, lagend1, lagend2, lagend3, lagend4, tv_hamlet_no, tv_class_type, tv_volunteer_name;
    private String type_of_testing, type_of_class, supporting_class, title = "";
    LinearLayout applicableClass, linear_layout_legend_1, linear_layout_legend_2, layout_type_of_data, layout_extra;
    private Spinner spinnerTypeOfData;
    private ArrayList<DataTypeModel> dataTypeModelArrayList;
    private DataTypeModel dataTypeModel;
    private FloatingActionMenu fabAddTestGroup;
    private com.github.clans.fab.FloatingActionButton fabAddMela1, fabAddMela2, fabAddJhatpat;
    LinearLayout layoutLegend;
    private String programCombinationIDs = "";
    /**
     * This is an index into dataTypeModelArrayList, not an ID. With all three entries, 2 selects
     * "Intervention data" (ID "3").
     */
    private static int typeOfDataDefPos = 2;
    private String category = "0", applicable_class = "0", hamlet_no = "", volunteer_name = "", type_of_class_text = "";
    private TextView tvHamlets;
    private CardView cvHamlets;
    private SwipeRefreshLayout pullToRefresh;
    private int ref_test_id = 0, ref_test_server_id = 0;
    private String USER_ID, totalMohallas = "", villageId = "", categoryLastTimeStamp = "";
    private Boolean error = false;
    private JSONObject questionOption;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_page);
        context = this;
        dbHelper = new DatabaseHandler(this.context);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pref = new UserPreferences(context);
        USER_ID = pref.getUniqueid();

        fabNewTest = findViewById(R.id.new_test);
        testListView = findViewById(R.id.test_list);
        applicableClass = findViewById(R.id.applicable_class_layout);
        tvDiceCode = findViewById(R.id.tv_dice_code);
        tvSchoolName = findViewById(R.id.tv_school_name);
        spinnerTypeOfData = findViewById(R.id.spinner_type_of_data);
        fabAddTestGroup = findViewById(R.id.fab_add_test_group);
        layoutLegend = findViewById(R.id.layout_legend);
        linear_layout_legend_1 = findViewById(R.id.linear_layout_legend_1);
        linear_layout_legend_2 = findViewById(R.id.linear_layout_legend_2);
        lagend1 = findViewById(R.id.lagend1);
        lagend2 = findViewById(R.id.lagend2);
        lagend3 = findViewById(R.id.legend3);
        lagend4 = findViewById(R.id.legend4);
        layout_type_of_data = findViewById(R.id.layout_type_of_data);
        layout_extra = findViewById(R.id.layout_extra);
        tv_hamlet_no = findViewById(R.id.tv_hamlet_no);
        tv_class_type = findViewById(R.id.tv_class_type);
        tv_volunteer_name = findViewById(R.id.tv_volunteer_name);
        fabAddMela1 = findViewById(R.id.fabAddMela1);
        fabAddMela2 = findViewById(R.id.fabAddMela2);
        fabAddJhatpat = findViewById(R.id.fabAddJhatpat);
        tvHamlets = findViewById(R.id.tv_hamlets);
        cvHamlets = findViewById(R.id.cardview_hamlet);
        pullToRefresh = findViewById(R.id.pulltorefresh);
        mainLinearLayout = findViewById(R.id.mainLinearLayout);

        Intent i = getIntent();
        // These extras are read without hasExtra, so an absent one becomes null rather than
        // keeping a default.
        unitCode = i.getStringExtra("unitCode");
        unitName = i.getStringExtra("unitName");
        unitId = i.getStringExtra("unitId");
        PID = i.getStringExtra("programId");

        // Guarded extras keep their field defaults when absent, e.g. category and applicable_class
        // stay "0".
        if (i.hasExtra("category")) {
            category = i.getStringExtra("category");
        }

        type_of_testing = i.getStringExtra("type_of_testing");

        if (i.hasExtra("applicable_class")) {
            applicable_class = i.getStringExtra("applicable_class");
        }

        if (i.hasExtra("type_of_class")) {
            type_of_class = i.getStringExtra("type_of_class");
        }

        if (i.hasExtra("supporting_class")) {
            supporting_class = i.getStringExtra("supporting_class");
        }

        if (i.hasExtra("title")) {
            title = i.getStringExtra("title");
        }

        /** reference test id */
        if (i.hasExtra("ref_test_id")) {
            // The extra is sent as a String and parsed here. A non-numeric or null value throws
            // NumberFormatException.
            ref_test_id = Integer.parseInt(i.getStringExtra("ref_test_id"));
        }

        /** reference test server id */
        if (i.hasExtra("ref_test_server_id")) {
            ref_test_server_id = Integer.parseInt(i.getStringExtra("ref_test_server_id"));
        }

        if (i.hasExtra("programCombinationIDs")) {
            programCombinationIDs = i.getStringExtra("programCombinationIDs");
        }

        /** hamlet_no: for hamlet header */
        if (i.hasExtra("hamlet_no")) {
            hamlet_no = i.getStringExtra("hamlet_no");
        }

        /** volunteer_name: for volunteer name header */
        if (i.hasExtra("volunteer_name")) {
            volunteer_name = i.getStringExtra("volunteer_name");
        }

        /** type_of_class_text: for class type header */
        if (i.hasExtra("type_of_class_text")) {
            type_of_class_text = i.getStringExtra("type_of_class_text");
        }

        if (i.hasExtra("villageId")) {
            villageId = i.getStringExtra("villageId");
        }


        // Branches are tested in order and the first match wins. Program/category pairs that match
        // none keep the default title and layout visibility.
        if (PID.equals("123") || PID.equals("124") || PID.equals("125")) {
            setTitle(R.string.common_badge_13);
            layoutLegend.setVisibility(View.GONE);
        } else if (PID.equals("126") && category.equals("1")) {
            setTitle(R.string.common_badge_15);
            layoutLegend.setVisibility(View.GONE);
        } else if (PID.equals("126") && category.equals("2")) {
            setTitle("Village Details");
            layoutLegend.setVisibility(View.GONE);
        } else if (PID.equals("126") && (category.equals("3") || category.equals("4") || category.equals("7") || category.equals("8"))) {
            setTitle("Activity Details");
            layoutLegend.setVisibility(View.GONE);
        } else if (PID.equals("126") && category.equals("5")) {
            setTitle("List of Classes");
            layoutLegend.setVisibility(View.GONE);
        } else if (PID.equals("126") && category.equals("6")) {
            // The incoming title is appended. An absent "title" extra gives "Testing Information
            // ()".
            setTitle("Testing Information (" + title + ")");
            layoutLegend.setVisibility(View.VISIBLE);
            lagend3.setText("No. of Children Tested");
        } else if (PID.equals("127") && category.equals("1")) {
            setTitle(R.string.common_badge_20);
            linear_layout_legend_2.setVisibility(View.GONE);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("127") && (category.equals("2") || category.equals("3"))) {
            setTitle(title);
            layoutLegend.setVisibility(View.VISIBLE);
            lagend1.setText(R.string.common_badge_24);
            lagend3.setText(R.string.common_badge_25);
            lagend4.setText(R.string.common_badge_26);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("127") && category.equals("4")) {
            setTitle(title);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("130")) {
            if (category.equals("1")) {
                setTitle(R.string.common_badge_31);
            } else if (category.equals("2")) {
                setTitle(R.string.common_badge_32);
            }
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("132") && category.equals("1")) {
            setTitle(R.string.common_badge_34);
            linear_layout_legend_2.setVisibility(View.GONE);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("132") && category.equals("2")) {
            setTitle(R.string.common_badge_36);
            linear_layout_legend_2.setVisibility(View.GONE);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("132") && category.equals("4")) {
            setTitle(R.string.common_badge_37);
            linear_layout_legend_2.setVisibility(View.GONE);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("132") && category.equals("5")) {
            setTitle(R.string.common_badge_38);
            linear_layout_legend_2.setVisibility(View.GONE);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("132") && category.equals("6") && programCombinationIDs.equals("1")) {
            setTitle(R.string.common_badge_35);
            linear_layout_legend_2.setVisibility(View.GONE);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("132") && category.equals("6") && programCombinationIDs.equals("2")) {
            setTitle("Endline");
            linear_layout_legend_2.setVisibility(View.GONE);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("132") && category.equals("7")) {
            setTitle(R.string.common_badge_31);
            linear_layout_legend_2.setVisibility(View.GONE);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("133") && category.equals("1")) {
            setTitle(R.string.common_badge_39);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("135") && category.equals("1")) {
            setTitle(R.string.common_badge_1);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("136") && category.equals("7")) {
            setTitle(R.string.common_badge_42);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("136") && category.equals("1")) {
            setTitle("Activities");
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("136") && category.equals("2")) {
            setTitle("Mapping Sheet A");
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("136") && category.equals("3")) {
            setTitle("Mapping Sheet B");
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("136") && category.equals("8")) {
            setTitle(R.string.common_badge_43);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("136") && category.equals("4")) {
            setTitle("Weekly Contacts Reach");
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("136") && category.equals("5")) {
            setTitle("Monthly Children Reach");
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("136") && category.equals("6")) {
            setTitle(R.string.common_badge_44);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if ((PID.equals("137") || PID.equals("139") || PID.equals("143") || PID.equals("145")) && category.equals("1")) {
            setTitle(R.string.common_badge_51);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if ((PID.equals("137") || PID.equals("139") || PID.equals("145")) && category.equals("2")) {
            if (PID.equals("145")) {
                setTitle(R.string.common_badge_62);
            } else
                setTitle(R.string.common_badge_48);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if ((PID.equals("137") || PID.equals("139") || PID.equals("138") || PID.equals("145"))) {
            setTitle(title);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("143") && (category.equals("2") || category.equals("3") || category.equals("4") || category.equals("5") || category.equals("6") || category.equals("7") || category.equals("8") || category.equals("9"))) {
            setTitle(title);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        }

        tvDiceCode.setText(unitCode);
        tvSchoolName.setText(unitName);
        // The hamlet, class type and volunteer header is shown only for this pair, matching the
        // extras read for it above.
        if (PID.equals("126") && category.equals("6")) {
            layout_extra.setVisibility(View.VISIBLE);
            tv_hamlet_no.setText(hamlet_no);
            tv_class_type.setText(type_of_class_text);
            tv_volunteer_name.setText(volunteer_name);
        }

        dataTypeModelArrayList = new ArrayList<>();
        dataTypeModelArrayList.add(new DataTypeModel("1", "Dummy data"));
        // Programs 126 and 127 get no "Practice class data" entry, which leaves two items instead
        // of three.
        if (!(PID.equals("126") || PID.equals("127"))) {
            dataTypeModelArrayList.add(new DataTypeModel("2", "Practice class data"));
        }
        dataTypeModelArrayList.add(new DataTypeModel("3", "Intervention data"));
        // Initialize the spinner field
        ArrayAdapter arrayAdapter = new ArrayAdapter(TestPage.this, android.R.layout.simple_spinner_item, dataTypeModelArrayList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTypeOfData.setAdapter(arrayAdapter);
        if (PID.equals("126") || PID.equals("127")) {
            // Index 1 is "Intervention data" in the two-item list. The shared default of 2 would
            // be past its end.
            spinnerTypeOfData.setSelection(1, false);
        } else {
            spinnerTypeOfData.setSelection(typeOfDataDefPos, false);
        }

        // The listener is attached only after this initial selection and list load, so the first
        // query below uses this value directly.
        dataTypeModel = ((DataTypeModel) spinnerTypeOfData.getSelectedItem());

        if (PID.equals("132")) {
            // This changes the ID on the selected list entry itself. For program 132 the query
            // below uses data type "1" whatever label the spinner shows, and later reads of that
            // entry also see "1".
            dataTypeModel.setID("1");
        }

        if (PID.equals("132") && category.equals("2")) {
            // Categories "2,3" are queried together because this screen's menu adds both kinds:
            // Mela entries are tagged "2" and JhatPat is tagged "3".
            testList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "2,3", "0,1,2", String.valueOf(ref_test_id), false);
        } else if (PID.equals("136") && category.equals("7")) {
            testList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "1,2,3", applicable_class, String.valueOf(ref_test_id), false);
        } else if ((PID.equals("137") || PID.equals("139") || PID.equals("145")) && category.equals("2")) {
            // These programs store category 2 work as category "3". The add intent's category
            // override and the timestamp key below use "3" for the same reason.
            testList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "3", applicable_class, String.valueOf(ref_test_id), false);
        } else if (PID.equals("143")) {
            // Program 143 is the only one that passes true as the last argument.
            testList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), category, applicable_class, String.valueOf(ref_test_id), true);
        } else {
            testList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), category, applicable_class, String.valueOf(ref_test_id), false);
        }

        if (PID.equals("143") && category.equals("9")) {
            // The subtitle counts the rows loaded at creation. Spinner changes go through
            // refreshActivity.
            getSupportActionBar().setSubtitle("Total no. of Visits : "+testList.size());
        }

        spinnerTypeOfData.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                dataTypeModel = ((DataTypeModel) parent.getItemAtPosition(pos));
                refreshActivity();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Hides the add button for categories that allow one record once a record exists. The size
        // check runs first, so testList.get(0) is read only on a non-empty list.
        if (testList.size() > 0 && category.equals("1") && (PID.equals("126") || PID.equals("132") || PID.equals("143"))) {
            fabNewTest.setVisibility(View.GONE);
        } else if (testList.size() > 0 && category.equals("2") && PID.equals("127")) {
            fabNewTest.setVisibility(View.GONE);
        } else if (testList.size() > 0 && category.equals("3") && PID.equals("127")) {
            fabNewTest.setVisibility(View.GONE);
        } else if (testList.size() > 0 && category.equals("4") && (PID.equals("127") || PID.equals("143"))) {
            fabNewTest.setVisibility(View.GONE);
        } else if (testList.size() > 0 && category.equals("4") && PID.equals("132") && testList.get(0).Active != 0) {
            fabNewTest.setVisibility(View.GONE);
        } else if (testList.size() > 0 && category.equals("6") && programCombinationIDs.equals("2") && PID.equals("132") && testList.get(0).Active != 0) {
            fabNewTest.setVisibility(View.GONE);
        } else if (testList.size() > 0 && PID.equals("135")) {
            fabNewTest.setVisibility(View.GONE);
        } else {
            fabNewTest.setVisibility(View.VISIBLE);
        }

        // These calls run after the visibility chosen above and can override it.
        if (PID.equals("126") && (category.equals("4") || category.equals("5") || category.equals("7") || category.equals("8"))) {
            disableFabButton();
        }

        if (PID.equals("137") || PID.equals("139") || PID.equals("145")) {
            disableFabIfDataExist();
        }

        // The adapter is bound to the same list instance that the checks above inspected.
        customAdapter = new CustomAdapter(testList);
        testListView.setAdapter(customAdapter);

        /* Disable floating button (New test) for programs which is having sub levels */
        if (PID.equals("123") || PID.equals("124") || PID.equals("125")) {
            fabAddTestGroup.setVisibility(View.VISIBLE);
            fabNewTest.setVisibility(View.GONE);
        }

        if (PID.equals("143") && category.equals("5")) {
            hideShowFabButton();
        }

        /* Create V2 menu for school readiness */
        if (PID.equals("132") && category.equals("2")) {
            fabAddTestGroup.setVisibility(View.VISIBLE);
            fabNewTest.setVisibility(View.GONE);

            // The tag on each menu button is the category it adds under. Both Mela buttons share
            // "2", and JhatPat uses "3", matching the "2,3" query above.
            fabAddMela1.setTag("2");
            fabAddMela1.setLabelText("School Readiness Mela 1");
            fabAddMela2.setTag("2");
            fabAddMela2.setLabelText("School Readiness Mela 2");

            fabAddJhatpat.setVisibility(View.VISIBLE);
            fabAddJhatpat.setTag("3");
            fabAddJhatpat.setLabelText("JhatPat");
        }

        /* Create activities, mapping sheet and reach menus */
        if (PID.equals("136") && category.equals("7")) {
            fabAddTestGroup.setVisibility(View.VISIBLE);
            fabNewTest.setVisibility(View.GONE);

            fabAddMela1.setTag("1");
            fabAddMela1.setLabelText("Activities");
            fabAddMela2.setTag("2");
            fabAddMela2.setLabelText("Mapping sheet A");

            fabAddJhatpat.setVisibility(View.VISIBLE);
            fabAddJhatpat.setTag("3");
            fabAddJhatpat.setLabelText("Mapping sheet B");
        } else if (PID.equals("136") && category.equals("8")) {
            fabAddTestGroup.setVisibility(View.VISIBLE);
            fabNewTest.setVisibility(View.GONE);

            fabAddMela1.setTag("4");
            fabAddMela1.setLabelText("Weekly Contacts Reach");
            fabAddMela2.setTag("5");
            fabAddMela2.setLabelText("Monthly Children Reach");
        }

        // This runs after the menu setup, so it sees the final visibility state for program 132.
        if (PID.equals("132") && !category.equals("1")) {
            disableFabButtonV2();
        }


        fabNewTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toTestAdd;
                // These program/category pairs open TestAdd_level2; every other pair opens
                // TestAdd_level1.
                if (PID.equals("132") && (category.equals("5") || category.equals("6") || category.equals("7"))) {
                    toTestAdd = new Intent(context, TestAdd_level2.class);
                } else if (PID.equals("127") && (category.equals("3") || category.equals("4"))) {
                    toTestAdd = new Intent(context, TestAdd_level2.class);
                } else if ((PID.equals("137")) && category.equals("11")) {
                    toTestAdd = new Intent(context, TestAdd_level2.class);
                } else if ((PID.equals("139") || PID.equals("145")) && category.equals("7")) {
                    toTestAdd = new Intent(context, TestAdd_level2.class);
                } else if ((PID.equals("139") || PID.equals("145")) && category.equals("1")) {
                    toTestAdd = new Intent(context, TestAdd_level2.class);
                } else if (PID.equals("138")) {
                    toTestAdd = new Intent(context, TestAdd_level2.class);
                } else {
                    toTestAdd = new Intent(context, TestAdd_level1.class);
                }
                toTestAdd.putExtra("applicable_class", applicable_class);
                toTestAdd.putExtra("category", category);
                toTestAdd.putExtra("type_of_testing", type_of_testing);
                toTestAdd.putExtra("type_of_class", type_of_class);
                toTestAdd.putExtra("unitCode", unitCode);
                toTestAdd.putExtra("supporting_class", supporting_class);
                toTestAdd.putExtra("programId", PID);
                toTestAdd.putExtra("unitId", unitId);
                toTestAdd.putExtra("unitName", unitName);
                toTestAdd.putExtra("title", title);
                toTestAdd.putExtra("ref_test_id", String.valueOf(ref_test_id));
                toTestAdd.putExtra("ref_test_server_id", String.valueOf(ref_test_server_id));
                toTestAdd.putExtra("programCombinationIDs", programCombinationIDs);
                // totalMohallas is read at click time, so it reflects setTotalMohallas called
                // below. Adding is blocked while it is empty or "N/A".
                if ((PID.equals("137") || PID.equals("139") || PID.equals("145")) && category.equals("2") && (totalMohallas.equals("") || totalMohallas.equals("N/A"))) {
                    Toast.makeText(context, "Please add total no. of hamlets", Toast.LENGTH_LONG).show();
                } else {
                    if ((PID.equals("137") || PID.equals("139") || PID.equals("145")) && category.equals("2")) {
                        // This replaces the "category" extra put above, so the add screen receives
                        // "3" for these programs.
                        toTestAdd.putExtra("category", "3");
                        // Integer.parseInt throws on any non-numeric value other than the two
                        // rejected above, e.g. "5 hamlets".
                        toTestAdd.putExtra("hamlets", Integer.parseInt(totalMohallas));
                    }

                    // When error is true, the user must confirm before the add screen opens,
                    // because the warning says continuing may create duplicate data.
                    if (!error) {
                        // 666 is the request code that comes back with the add screen's result.
                        startActivityForResult(toTestAdd, 666);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TestPage.this.context);
                        builder.setMessage("Due to network issue data is not fetched. Please try fetching data else this will cause duplicate data. Do you still want to continue? ").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                startActivityForResult(toTestAdd, 666);
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
        });

        // The hamlet card starts hidden, and only the hamlet mapping for these programs runs after
        // it.
        setTotalMohallas();
        cvHamlets.setVisibility(View.GONE);
        if ((PID.equals("137") || PID.equals("139") || PID.equals("145")) && category.equals("2")) {
            phaseTwoProgramMohallaMapping();
        }

        /* Load data from server on certain condition */
        if ((PID.equals("137") || PID.equals("139") || PID.equals("145")) && category.equals("2"))
            categoryLastTimeStamp = pref.getLastTimeStamp("category-" + unitId + "-3");
        else categoryLastTimeStamp = pref.getLastTimeStamp("category-" + unitId + "-" + category);

        pullToRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This condition is the exact negation of the auto-fetch check below, so a swipe
                // fetches only when creation would have. Otherwise the spinner is stopped at once.
                // Keep the two conditions in sync.
                if (!(PID.equals("137") || PID.equals("139") || PID.equals("138") || PID.equals("145")) || !(categoryLastTimeStamp == null || category.equals("1") || category.equals("2") || category.equals("3") || category.equals("10"))) {
                    pullToRefresh.setRefreshing(false);
                } else {
                    new FetchData(TestPage.this).execute();
                }
            }
        });

        // Fetches on open for these programs when no timestamp is stored for the key, or always
        // for categories 1, 2, 3 and 10.
        if ((PID.equals("137") || PID.equals("139") || PID.equals("138") || PID.equals("145")) && (categoryLastTimeStamp == null || category.equals("1") || category.equals("2") || category.equals("3") || category.equals("10"))) {
            new FetchData(TestPage.this).execute();
        }
        /* Refresh end here */
        
        if (PID.equals("143") && category.equals("5")){
            mainLinearLayout.setVisibility(View.VISIBLE);
            questionOption = dbHelper.getTestQuestionOptionData_level1(PID, category, programCombinationIDs);
            iterateQuestion();
        }
    }
}
