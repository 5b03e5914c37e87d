/*
 * Shows the locally stored records for one unit, program id (PID) and category, all passed in as
 * intent extras, and sends the user to screens that add, view or open nested lists of them.
 * onCreate sets the title and header from PID and category, loads the list through
 * DatabaseHandler.getTests_V3 and decides which add buttons show. refreshActivity repeats the load
 * after any change. For programs 137, 138, 139 and 145, FetchData can first copy server records
 * into the database and then triggers the same reload. CustomAdapter builds each row once per
 * position and wires clicks that reopen TestPage, add screens or view screens.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.brimevel.aser.mmelearningcamps.model.DOTests;
import com.brimevel.aser.mmelearningcamps.model.DataTypeModel;
import com.brimevel.aser.mmelearningcamps.model.DoTest_level1;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import com.brimevel.aser.mmelearningcamps.R;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import com.brimevel.aser.mmelearningcamps.util.CustomDialogCommonTestClass;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import androidx.annotation.NonNull;
import com.brimevel.aser.mmelearningcamps.model.Dropdown;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import java.text.ParseException;

/**
 * Nearly every branch compares the string codes in PID and category with literal values. A new
 * program or category therefore usually needs matching branches in onCreate, refreshActivity, the
 * new-record click handler and CustomAdapter.getView. Child screens started for a result use
 * request code 666. When one of them returns RESULT_OK, this list is reloaded.
 */
public class TestPage extends AppCompatActivity {

    /**
     * Spinner index selected by default for programs other than 126 and 127. Those programs get
     * three type-of-data entries, so index 2 is the third entry, id "3". The field is static, so
     * every instance shares it, and nothing here assigns it again.
     */
    private static int typeOfDataDefPos = 2;
  
    /**
     * Records currently listed. Each load in onCreate and refreshActivity replaces it and hands it
     * to a new CustomAdapter. The new-record button rules read its size, and getViewTypeCount
     * reads it directly, so it must stay the same list the adapter shows.
     */
    ArrayList<DOTests> testList;
    ListView testListView;
    CustomAdapter customAdapter;
    LinearLayout layout_type_of_data,layout_extra;
    private SwipeRefreshLayout pullToRefresh;
    SharedPreferences sharedPreferences;
    DatabaseHandler dbHelper;
    private UserPreferences pref;
    TextView tvDiceCode,tv_volunteer_name,tv_hamlet_no,tvSchoolName,tv_class_type;
    private TextView tvHamlets,toolbarTitle;
    com.google.android.material.floatingactionbutton.FloatingActionButton fabNewTest;
    private FloatingActionMenu fabAddTestGroup;
    private FloatingActionButton fabAddJhatpat,fabAddMela1,fabAddMela2;
    /**
     * Type-of-data choices for the spinner, built in onCreate. Ids "1" and "3" are always present,
     * and "2" is added between them for programs other than 126 and 127.
     */
    private ArrayList<DataTypeModel> dataTypeModelArrayList;
    /**
     * Spinner entry currently selected. Its id is the type-of-data filter for every getTests_V3
     * call that is not given a literal value. onCreate sets it before the first load, and the
     * spinner listener replaces it on each choice.
     */
    private DataTypeModel dataTypeModel;
    private Spinner spinnerTypeOfData;
    private CardView cvHamlets;

    /**
     * State taken from the intent. category and applicable_class default to "0", and the other
     * guarded extras to "", so they are not null when the caller leaves them out. totalMohallas is
     * filled by setTotalMohallas. categoryLastTimeStamp holds the last fetch time read from
     * preferences and may be null when none was stored.
     */
    private String unitId="", unitCode, unitName, PID="", category="0", applicable_class="0", title="",
            programCombinationIDs="", hamlet_no="", volunteer_name="", type_of_class_text="",
            totalMohallas="", villageId="", categoryLastTimeStamp="";

    LinearLayout applicableClass;
    TextView lagend1,lagend2,lagend3,lagend4;
    LinearLayout linear_layout_legend_1,linear_layout_legend_2;
    LinearLayout mainLinearLayout,layoutLegend;
    private ArrayList<DoTest_level1> doTest;

    /**
     * Pairs of user_name and personnel_type, used only for program 138. FetchData loads the list
     * from preferences, adds each pair it has not seen and saves the list back.
     */
    ArrayList<HashMap<String, String>> personnelTypeList;
    /**
     * Spinner dialog shown while FetchData runs. It is created in onPreExecute and dismissed in
     * the finally block of onPostExecute.
     */
    ProgressDialog progressDialog;

    private String OWNER_PHONE, OWNER_NAME, OWNER_ID;

    private String USER_ID;

    private String type_of_class, type_of_testing, supporting_class;
    /**
     * Set to true by FetchData.error when a fetch or its parsing fails. While it is true, the
     * new-record button asks the user to confirm before opening the add screen. Nothing in this
     * activity sets it back to false.
     */
    private Boolean error = false;
    /**
     * One class-type list per volunteer-class row (program 126, category 5). CustomAdapter appends
     * a list as each row is built, and the Std buttons join the entry at their row's position.
     * Each new CustomAdapter clears it.
     */
    List<List<String>> type_of_class_list = new ArrayList<>();
    /**
     * One list of option ids, stored under parameter 144, per volunteer-class row. getView appends
     * it, and the Std button handlers read it back by position to work out the supporting classes.
     */
    List<List<String>> stdList = new ArrayList<>();
    /**
     * Question and option definitions. They are loaded for the hamlet dialog (programs 137, 139
     * and 145, category 2) and for the question spinners of program 143, category 5. The field
     * stays null until one of those paths loads it, and hideShowFabButton checks for that.
     */
    private JSONObject questionOption;

    /**
     * Local or server id of the parent record this list belongs to, parsed from the ref_test_id
     * extra. It stays 0 on a top-level list. It is passed to getTests_V3 as a string filter and
     * forwarded to add screens.
     */
    private int ref_test_id = 0;
    /**
     * Server id of the parent record, or 0 when the parent exists only locally. It is forwarded
     * unchanged to add screens.
     */
    private int ref_test_server_id = 0;
    Context context;
    
    /**
     * Runs in this order: read the intent, set up the title, headers and type-of-data spinner,
     * load the first list, decide which add buttons are visible, wire their clicks, then possibly
     * start a server fetch. dataTypeModel must be set before the first getTests_V3 call. Each
     * later button-visibility step overrides the earlier ones, so the last step that applies
     * decides.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_page);
        context = this;
        // The activity's own database handle. FetchData opens a separate DatabaseHandler for its
        // inserts.
        dbHelper = new DatabaseHandler(this.context);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pref = new UserPreferences(context);
        // Id of the signed-in user. The adapter hides the delete icon on rows whose OwnerID
        // differs from it.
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
        // unitCode, unitName, unitId and programId are read without hasExtra checks, so every
        // caller has to supply them. PID in particular is compared with equals throughout. The
        // remaining extras are optional and keep their field defaults.
        unitCode = i.getStringExtra("unitCode");
        unitName = i.getStringExtra("unitName");
        unitId = i.getStringExtra("unitId");
        PID = i.getStringExtra("programId");

        if (i.hasExtra("category")) {
            category = i.getStringExtra("category");
        }

        // type_of_testing has no default and may stay null. It is only forwarded to child screens.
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
            // Integer.parseInt throws NumberFormatException on an empty or non-numeric extra, so a
            // caller may only put this extra when it holds a number. callTestListActivity, for
            // example, leaves it out for programs 136 and 143, because their callers pass empty
            // ids.
            ref_test_id = Integer.parseInt(i.getStringExtra("ref_test_id"));
        }

        /** reference test server id */
        if (i.hasExtra("ref_test_server_id")) {
            // Parsed the same way. A parent that exists only locally arrives here as "0".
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


        // Chooses the title, and whether the legend and type-of-data rows show, from PID and
        // category. The first matching branch wins, so order matters: program 137 with category 2
        // is caught by the branch that tests category 2 before the later catch-all for 137, 138,
        // 139 and 145. With no match, the title keeps the activity's default label and the layout
        // visibility is left unchanged.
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
            // A Std 1-2 list opened from a class row arrives with title "Std 1-2", so the bar
            // reads "Testing Information (Std 1-2)".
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
            // For program 130 with a category other than 1 or 2, the default title stays, but the
            // legend and type-of-data rows are still hidden.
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
            // Program 145 gets its own title string here, while 137 and 139 share one.
            if (PID.equals("145")) {
                setTitle(R.string.common_badge_62);
            } else
                setTitle(R.string.common_badge_48);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if ((PID.equals("137") || PID.equals("139") || PID.equals("138") || PID.equals("145"))) {
            // Catch-all for the remaining categories of these programs. It shows the title passed
            // in by the caller.
            setTitle(title);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        } else if (PID.equals("143") && (category.equals("2") || category.equals("3") || category.equals("4") || category.equals("5") || category.equals("6") || category.equals("7") || category.equals("8") || category.equals("9"))) {
            setTitle(title);
            layoutLegend.setVisibility(View.GONE);
            layout_type_of_data.setVisibility(View.GONE);
        }

        // Header card for the unit. The extra header below appears only for program 126, category
        // 6.
        tvDiceCode.setText(unitCode);
        tvSchoolName.setText(unitName);
        // Only 126 category 6 shows the hamlet, class type and volunteer header. Its values come
        // from the extras the Std buttons pass when they open this page.
        if (PID.equals("126") && category.equals("6")) {
            layout_extra.setVisibility(View.VISIBLE);
            tv_hamlet_no.setText(hamlet_no);
            tv_class_type.setText(type_of_class_text);
            tv_volunteer_name.setText(volunteer_name);
        }

        // For 126 and 127 the list has two entries, so the default index is 1. Elsewhere it has
        // three, and typeOfDataDefPos (2) is used. Either way the preselected entry is
        // "Intervention data", id "3".
        dataTypeModelArrayList = new ArrayList<>();
        dataTypeModelArrayList.add(new DataTypeModel("1", "Dummy data"));
        if (!(PID.equals("126") || PID.equals("127"))) {
            dataTypeModelArrayList.add(new DataTypeModel("2", "Practice class data"));
        }
        dataTypeModelArrayList.add(new DataTypeModel("3", "Intervention data"));
        // Initialize the spinner field
        ArrayAdapter arrayAdapter = new ArrayAdapter(TestPage.this, android.R.layout.simple_spinner_item, dataTypeModelArrayList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTypeOfData.setAdapter(arrayAdapter);
        if (PID.equals("126") || PID.equals("127")) {
            spinnerTypeOfData.setSelection(1, false);
        } else {
            spinnerTypeOfData.setSelection(typeOfDataDefPos, false);
        }

        // Must be read before the first getTests_V3 call below, which filters on this entry's id.
        dataTypeModel = ((DataTypeModel) spinnerTypeOfData.getSelectedItem());

        if (PID.equals("132")) {
            // Program 132 queries with type-of-data "1" whatever entry is preselected. Choosing an
            // entry in the spinner later replaces dataTypeModel and its id.
            dataTypeModel.setID("1");
        }

        if (PID.equals("132") && category.equals("2")) {
            // Loads the list. The fourth argument is the category filter and may be a comma list.
            // Program 132 category 2 lists categories "2,3" (the Mela and JhatPat records) under
            // applicable classes "0,1,2". Program 136 category 7 lists categories 1 to 3. Programs
            // 137, 139 and 145 show category 3 records on their category 2 page. Only program 143
            // passes true as the last argument. refreshActivity repeats this selection, and the
            // two must stay in step.
            testList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "2,3", "0,1,2", String.valueOf(ref_test_id), false);
        } else if (PID.equals("136") && category.equals("7")) {
            testList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "1,2,3", applicable_class, String.valueOf(ref_test_id), false);
        } else if ((PID.equals("137") || PID.equals("139") || PID.equals("145")) && category.equals("2")) {
            testList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "3", applicable_class, String.valueOf(ref_test_id), false);
        } else if (PID.equals("143")) {
            testList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), category, applicable_class, String.valueOf(ref_test_id), true);
        } else {
            testList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), category, applicable_class, String.valueOf(ref_test_id), false);
        }

        if (PID.equals("143") && category.equals("9")) {
            // Program 143 category 9 shows the record count in the subtitle, for example "Total
            // no. of Visits : 4" for four records. refreshActivity updates it after each reload.
            getSupportActionBar().setSubtitle("Total no. of Visits : "+testList.size());
        }

        // Each choice stores the selected entry and reloads the list through refreshActivity, so
        // the rows always match the type of data shown.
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

        // First decision on the new-record button. It hides when the list already holds records
        // for the listed program and category pairs, and shows otherwise. Program 132 category 4,
        // and 132 category 6 with combination "2", also require the first record's Active to be
        // non-zero before hiding. Steps further down can change this result again.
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

        if (PID.equals("126") && (category.equals("4") || category.equals("5") || category.equals("7") || category.equals("8"))) {
            // For program 126 categories 4, 5, 7 and 8, the button shows only while a matching
            // code is in the current-activity list (see disableFabButton). This overrides the
            // decision above.
            disableFabButton();
        }

        if (PID.equals("137") || PID.equals("139") || PID.equals("145")) {
            // For 137, 139 and 145, disableFabIfDataExist resets the button to visible. It hides
            // the button again for categories 10 to 17 once a record is reported for the date.
            disableFabIfDataExist();
        }

        // The CustomAdapter constructor clears stdList and type_of_class_list, so the per-row
        // lists start again at index 0 for this list.
        customAdapter = new CustomAdapter(testList);
        testListView.setAdapter(customAdapter);

        /* Disable floating button (New test) for programs which is having sub levels */
        if (PID.equals("123") || PID.equals("124") || PID.equals("125")) {
            // These programs add records only through the grouped menu, so the single button is
            // hidden after every earlier decision.
            fabAddTestGroup.setVisibility(View.VISIBLE);
            fabNewTest.setVisibility(View.GONE);
        }

        if (PID.equals("143") && category.equals("5")) {
            // questionOption is still null at this point for program 143 category 5, because it is
            // loaded further down. This call therefore takes the null branch and only hides the
            // single button. The question spinner listener calls it again once the question views
            // exist.
            hideShowFabButton();
        }

        /* Create V2 menu for school readiness */
        if (PID.equals("132") && category.equals("2")) {
            fabAddTestGroup.setVisibility(View.VISIBLE);
            fabNewTest.setVisibility(View.GONE);

            // The tags carry the category that addTest puts into the add screen: both Mela entries
            // use category "2" and JhatPat uses "3". addTest tells the entries apart by label
            // text, so these labels must match the strings it compares.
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

            // Here the tags are the categories of the three records, "1" to "3". addTest checks
            // the labels "Mapping sheet A" and "Mapping sheet B" to enforce their order, and
            // treats any other label as Activities.
            fabAddMela1.setTag("1");
            fabAddMela1.setLabelText("Activities");
            fabAddMela2.setTag("2");
            fabAddMela2.setLabelText("Mapping sheet A");

            fabAddJhatpat.setVisibility(View.VISIBLE);
            fabAddJhatpat.setTag("3");
            fabAddJhatpat.setLabelText("Mapping sheet B");
        } else if (PID.equals("136") && category.equals("8")) {
            // Category 8 only opens nested lists. addTest passes tag "4" or "5" to
            // callTestListActivity as the new page's category.
            fabAddTestGroup.setVisibility(View.VISIBLE);
            fabNewTest.setVisibility(View.GONE);

            fabAddMela1.setTag("4");
            fabAddMela1.setLabelText("Weekly Contacts Reach");
            fabAddMela2.setTag("5");
            fabAddMela2.setLabelText("Monthly Children Reach");
        }

        if (PID.equals("132") && !category.equals("1")) {
            // Final decision for program 132 outside category 1: nothing can be added until a
            // category 1 record exists. disableFabButtonV2 runs after every earlier rule, so its
            // result stands.
            disableFabButtonV2();
        }


        // Builds the add-screen intent from this page's state and starts it for a result. A saved
        // record then reloads the list through onActivityResult.
        fabNewTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toTestAdd;
                // TestAdd_level2 serves the program and category pairs listed here. Every other
                // case opens TestAdd_level1.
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
                // The intent is filled before the hamlet and error checks so that the confirmation
                // dialog can start the same intent later.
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
                // On the mohalla-mapping page of 137, 139 and 145, the hamlet total must be set
                // first. totalMohallas is "" until setTotalMohallas finds a value, and it may also
                // read "N/A". In both cases only a toast is shown.
                if ((PID.equals("137") || PID.equals("139") || PID.equals("145")) && category.equals("2") && (totalMohallas.equals("") || totalMohallas.equals("N/A"))) {
                    Toast.makeText(context, "Please add total no. of hamlets", Toast.LENGTH_LONG).show();
                } else {
                    if ((PID.equals("137") || PID.equals("139") || PID.equals("145")) && category.equals("2")) {
                        // Records created from this page are saved as category 3 and carry the
                        // hamlet total as an int, so "6" becomes 6. Integer.parseInt accepts only
                        // a whole number, so totalMohallas must hold one here.
                        toTestAdd.putExtra("category", "3");
                        toTestAdd.putExtra("hamlets", Integer.parseInt(totalMohallas));
                    }

                    // After a failed fetch (error is true), the user must confirm in a dialog
                    // before adding. The local list may then lack records that exist on the
                    // server, and adding could duplicate them. Cancel closes the dialog without
                    // starting anything.
                    if (!error) {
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

        // Loads the hamlet total before the card is set up. The card starts hidden and is shown
        // only on the mohalla-mapping page.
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
                // Pull-to-refresh fetches only under the same condition as the automatic fetch
                // below, since this test is the negation of that one. In every other case it just
                // stops the spinner.
                if (!(PID.equals("137") || PID.equals("139") || PID.equals("138") || PID.equals("145")) || !(categoryLastTimeStamp == null || category.equals("1") || category.equals("2") || category.equals("3") || category.equals("10"))) {
                    pullToRefresh.setRefreshing(false);
                } else {
                    new FetchData(TestPage.this).execute();
                }
            }
        });

        // Fetches from the server for programs 137, 138, 139 and 145 when no fetch time is stored,
        // and always for categories 1, 2, 3 and 10. For example, 137 category 5 fetches on its
        // first visit. Once a record of that category is stored, its fetch time is saved and later
        // visits skip the fetch. FetchData reloads the list when it finishes.
        if ((PID.equals("137") || PID.equals("139") || PID.equals("138") || PID.equals("145")) && (categoryLastTimeStamp == null || category.equals("1") || category.equals("2") || category.equals("3") || category.equals("10"))) {
            new FetchData(TestPage.this).execute();
        }
        /* Refresh end here */
        
        if (PID.equals("143") && category.equals("5")){
            // Program 143 category 5 adds one spinner per question above the list. Their
            // selections decide which menu entries hideShowFabButton shows.
            mainLinearLayout.setVisibility(View.VISIBLE);
            questionOption = dbHelper.getTestQuestionOptionData_level1(PID, category, programCombinationIDs);
            iterateQuestion();
        }
    }












    /**
     * Reads the hamlet total stored for this unit under one parameter per program: 644 for 137,
     * 1157 for 139 and 1793 for 145, ignoring the type of data. Only category 2 reads it. In every
     * other case totalMohallas keeps its previous value, which starts as "".
     */
    public void setTotalMohallas() {
        if (PID.equals("137") && category.equals("2")) {
            totalMohallas = dbHelper.getTestDataParamValWithoutTypeOfData(unitId, PID, "644", category);
        } else if (PID.equals("139") && category.equals("2")) {
            totalMohallas = dbHelper.getTestDataParamValWithoutTypeOfData(unitId, PID, "1157", category);
        } else if (PID.equals("145") && category.equals("2")) {
            totalMohallas = dbHelper.getTestDataParamValWithoutTypeOfData(unitId, PID, "1793", category);
        }
    }

    /**
     * Sets up the hamlet card on the mohalla-mapping page. It shows the total, loads the question
     * definitions once, and lets the user change the total in a dialog. The label says "Hamlets"
     * for 145 and "Mohallas" for the others.
     */
    public void phaseTwoProgramMohallaMapping() {
        setTitle(R.string.common_badge_48);
        layoutLegend.setVisibility(View.GONE);
        cvHamlets.setVisibility(View.VISIBLE);
        if (PID.equals("145")) {
            tvHamlets.setText("Total no. of Hamlets: " + totalMohallas);
        } else {
            tvHamlets.setText("Total no. of Mohallas: " + totalMohallas);
        }
        questionOption = dbHelper.getTestQuestionOptionData_level1(PID, category, programCombinationIDs);
        cvHamlets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presence check and the total are read again on each click, because the
                // dialog may have changed them since the card was set up.
                Boolean oneTimeVillagePresent = dbHelper.isOneTimeVillagePresent(PID, unitId, "3", "3");
                setTotalMohallas();
                // Once the total is numeric and isOneTimeVillagePresent reports entries for this
                // unit, the total is locked until those entries are deleted. The regex accepts
                // digits with an optional decimal part, so "5" and "5.0" match, while "", "N/A"
                // and "five" do not and let the dialog open.
                if (totalMohallas.matches("\\d+(?:\\.\\d+)?") && oneTimeVillagePresent) {
                    Toast.makeText(context, "Delete entries in order to change hamlet number", Toast.LENGTH_LONG).show();
                } else {
                    // The dialog edits the total with the loaded questions. When it closes, the
                    // list is reloaded and the total is read again, so the card label shows the
                    // value just saved.
                    CustomDialogCommonTestClass cdctc = new CustomDialogCommonTestClass(TestPage.this, unitId, PID, "2", questionOption);
                    cdctc.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            refreshActivity();
                            setTotalMohallas();
                            if (PID.equals("145")) {
                                tvHamlets.setText("Total no. of Hamlets: " + totalMohallas);
                            } else {
                                tvHamlets.setText("Total no. of Mohallas: " + totalMohallas);
                            }
                        }
                    });
                    cdctc.show();
                }
            }
        });
    }

    /**
     * Hides the new-record button, then shows it again if any code in the current-activity list
     * for this unit maps to this page. The mapping is: code 7 to category 7, 8 to 8, 5 to 4, and 6
     * to 5. For example, codes [5, 8] on category 4 show the button, while an empty list leaves it
     * hidden. Codes that map to another category change nothing.
     */
    public void disableFabButton() {
        List<String> listCurrentActivity = dbHelper.getCurrentlyWorkingActivities("131", PID, unitId);
        fabNewTest.setVisibility(View.GONE);
        for (int i = 0; i < listCurrentActivity.size(); i++) {
            switch (listCurrentActivity.get(i)) {
                case "7":
                    if (category.equals("7")) {
                        fabNewTest.setVisibility(View.VISIBLE);
                    }
                    break;
                case "8":
                    if (category.equals("8")) {
                        fabNewTest.setVisibility(View.VISIBLE);
                    }
                    break;
                case "5":
                    if (category.equals("4")) {
                        fabNewTest.setVisibility(View.VISIBLE);
                    }
                    break;
                case "6":
                    if (category.equals("5")) {
                        fabNewTest.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Opens this screen again as a nested list for another category of the same unit and program,
     * with the current title. ref_test_id is the parent's server id when it has one, else the
     * dynamicTestCount argument, which the row links fill with the parent's local id. For example,
     * TestID "" and local id 12 give ref_test_id "12" and ref_test_server_id "0".
     */
    public void callTestListActivity(String _category, String ref_test_id, String dynamicTestCount) {
        Intent intent = new Intent(context, TestPage.class);
        intent.putExtra("category", _category);
        intent.putExtra("unitCode", unitCode);
        intent.putExtra("programId", PID);
        intent.putExtra("unitId", unitId);
        intent.putExtra("unitName", unitName);
        intent.putExtra("title", title);
        // Program 132 category 6 opened from here is always combination "2" with applicable class
        // "2", the list titled "Endline" by onCreate.
        if (PID.equals("132") && _category.equals("6")) {
            intent.putExtra("programCombinationIDs", "2");
            intent.putExtra("applicable_class", "2");
        } else {
            intent.putExtra("programCombinationIDs", programCombinationIDs);
        }
        // Programs 136 and 143 leave out the reference extras, so the nested page keeps reference
        // ids of 0. This is why addTest can call this method with empty ids: TestPage parses those
        // extras as integers, and "" would throw.
        if (!PID.equals("136") && !PID.equals("143")) {
            intent.putExtra("ref_test_id", ref_test_id.equals("") ? String.valueOf(dynamicTestCount) : ref_test_id);
            intent.putExtra("ref_test_server_id", ref_test_id.equals("") ? "0" : ref_test_id);
        }
        startActivity(intent);
    }

    /**
     * Opens TestAdd_level1 for the category held in the clicked menu entry's tag. All other
     * context comes from this page, and the result reloads the list.
     */
    public void callTestActivity(View view) {
        Intent intent = new Intent(context, TestAdd_level1.class);
        intent.putExtra("applicable_class", applicable_class);
        intent.putExtra("category", view.getTag().toString());
        intent.putExtra("type_of_testing", type_of_testing);
        intent.putExtra("type_of_class", type_of_class);
        intent.putExtra("unitCode", unitCode);
        intent.putExtra("supporting_class", supporting_class);
        intent.putExtra("programId", PID);
        intent.putExtra("unitId", unitId);
        intent.putExtra("unitName", unitName);
        intent.putExtra("title", title);
        intent.putExtra("ref_test_id", String.valueOf(ref_test_id));
        intent.putExtra("ref_test_server_id", String.valueOf(ref_test_server_id));
        intent.putExtra("programCombinationIDs", programCombinationIDs);
        startActivityForResult(intent, 666);
    }

    /**
     * Click handler for the grouped menu entries. Outside program 136 it opens either a nested
     * list (143, category 5) or the add screen for the entry's category. Before that it checks the
     * record does not exist yet and, for Mela 2, that Mela 1 does. Program 136 enforces the order
     * Activities, Mapping sheet A, Mapping sheet B on category 7, and opens nested lists on
     * category 8. Any exception is printed and the click has no further effect.
     */
    public void addTest(View v) {
        try {
            ArrayList<DOTests> testsList = new ArrayList<>();
            // This local title, the entry's label, hides the activity's title field inside this
            // method. The add screen receives the label.
            String title = ((FloatingActionButton) v).getLabelText();
            if (!PID.equals("136")) {
                // Tags "6", "7" and "8", set by hideShowFabButton, become the nested page's
                // category.
                if (PID.equals("143") && category.equals("5")) {
                    String tag = String.valueOf(((FloatingActionButton) v).getTag());
                    fabAddTestGroup.close(true);
                    callTestListActivity(tag, "", "");
                } else {
                    Intent intent = new Intent(context, TestAdd_level1.class);
                    intent.putExtra("unitId", unitId);
                    intent.putExtra("unitCode", unitCode);
                    intent.putExtra("unitName", unitName);
                    intent.putExtra("programId", PID);
                    intent.putExtra("title", title);
                    intent.putExtra("category", v.getTag().toString());

                    // Each check queries with true as the last argument and with fixed categories
                    // and classes: Mela 1 is category 2, class 1; Mela 2 is category 2, class 2;
                    // JhatPat is category 3, class 0. For any other label testsList stays empty,
                    // so the add screen opens.
                    if (title.equals("School Readiness Mela 1")) {
                        testsList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "2", "1", String.valueOf(ref_test_id), true);
                        intent.putExtra("programCombinationIDs", "1");
                        intent.putExtra("applicable_class", "1");
                    } else if (title.equals("School Readiness Mela 2")) {
                        testsList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "2", "1", String.valueOf(ref_test_id), true);
                        // Mela 2 needs an existing Mela 1 record. Without one, a toast explains
                        // why and nothing opens.
                        if (testsList.size() == 0) {
                            Toast.makeText(context, "School Readiness Mela 1 should be filled first !", Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            testsList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "2", "2", String.valueOf(ref_test_id), true);
                            intent.putExtra("programCombinationIDs", "2");
                            intent.putExtra("applicable_class", "2");
                        }
                    } else if (title.equals("JhatPat")) {
                        testsList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "3", "0", String.valueOf(ref_test_id), true);
                        intent.putExtra("programCombinationIDs", "1");
                        intent.putExtra("applicable_class", "0");
                    }

                    // Only one record per entry is allowed, so the add screen opens only when the
                    // check found none. Otherwise the toast names the entry that already has data.
                    if (testsList.size() == 0) {
                        fabAddTestGroup.close(true);
                        startActivityForResult(intent, 666);
                    } else {
                        Toast.makeText(context, "\"" + title + " \" data is already present", Toast.LENGTH_LONG).show();
                    }
                }
            } else
                {

                if (category.equals("7")){
                    // Each check uses type-of-data "3", applicable class "0" and reference "0".
                    // checkMappingSheetA holds category 1 records (Activities),
                    // checkMappingSheetB_ category 2 (Mapping sheet A) and checkMappingSheetC
                    // category 3 (Mapping sheet B), following the tags set in onCreate.
                    ArrayList<DOTests> checkMappingSheetA = dbHelper.getTests_V3(unitId, PID, "3", "1", "0", "0", true);
                    ArrayList<DOTests> checkMappingSheetB = dbHelper.getTests_V3(unitId, PID, "3", "2", "0", "0", true);
                    ArrayList<DOTests> checkMappingSheetC = dbHelper.getTests_V3(unitId, PID, "3", "3", "0", "0", true);

                    // Both mapping sheets need an Activities record first. Mapping sheet A opens
                    // only when no category 2 record exists. Mapping sheet B needs a category 2
                    // record and no category 3 record.
                    if (title.equals("Mapping sheet A") || title.equals("Mapping sheet B")) {
                        if (checkMappingSheetA.size() != 0) {
                            ArrayList<DOTests> checkMappingSheetB_ = dbHelper.getTests_V3(unitId, PID, "3", "2", "0", "0", true);
                            if (title.equals("Mapping sheet B")) {
                                if (checkMappingSheetC.size() > 0) {
                                    Toast.makeText(context, "\"" + title + " \" data is already present", Toast.LENGTH_LONG).show();
                                } else {
                                    if (checkMappingSheetB_.size() != 0) {
                                        fabAddTestGroup.close(true);
                                        callTestActivity(v);
                                    } else {
                                        Toast.makeText(context, "\"Mapping sheet A\" should be filled first !", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                if (checkMappingSheetB_.size() > 0) {
                                    Toast.makeText(context, "\"" + title + " \" data is already present", Toast.LENGTH_LONG).show();
                                } else {
                                    fabAddTestGroup.close(true);
                                    callTestActivity(v);
                                }
                            }
                        } else {
                            Toast.makeText(context, "Activities should be filled first !", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // The Activities entry opens only when no category 1 record exists yet.
                        if (checkMappingSheetA.size() > 0) {
                            Toast.makeText(context, "\"" + title + " \" data is already present", Toast.LENGTH_LONG).show();
                        } else {
                            fabAddTestGroup.close(true);
                            callTestActivity(v);
                        }
                    }
                }else {
                    // Category 8: the entry's tag, "4" or "5", opens a nested list.
                    // callTestListActivity leaves out the reference ids for this program, so
                    // passing "" is harmless there.
                    String tag = String.valueOf(((FloatingActionButton) v).getTag());
                    fabAddTestGroup.close(true);
                    callTestListActivity(tag, "", "");
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every child screen started for a result here uses request code 666, and the code is not
     * checked. Any RESULT_OK reloads the list, and other results leave it as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            refreshActivity();
        }
    }

    /**
     * Reloads the list with the current dataTypeModel, applies the button rules again, then gives
     * the ListView a new adapter. It is called from the spinner, after child screens, after a
     * delete, after the hamlet dialog and at the end of every fetch. It reads only fields, so it
     * behaves the same whichever path calls it.
     */
    private void refreshActivity() {
        testList = new ArrayList<>();
        // Same query branches as in onCreate, so a reload shows the same selection for the current
        // type of data.
        if (PID.equals("132") && category.equals("2")) {
            testList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "2,3", "0,1,2", String.valueOf(ref_test_id), false);
        } else if (PID.equals("136") && category.equals("7")) {
            testList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "1,2,3", applicable_class, String.valueOf(ref_test_id), false);
        } else if ((PID.equals("137") || PID.equals("139") || PID.equals("145")) && category.equals("2")) {
            testList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "3", applicable_class, String.valueOf(ref_test_id), false);
        } else if (PID.equals("143")) {
            testList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), category, applicable_class, String.valueOf(ref_test_id), true);
        } else {
            testList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), category, applicable_class, String.valueOf(ref_test_id), false);
        }

        // Button rules per program after a reload. Programs not listed here, such as 130, 133 and
        // 135, keep whatever visibility they had before.
        if (PID.equals("126")) {
            if (testList.size() > 0 && category.equals("1")) {
                fabNewTest.setVisibility(View.GONE);
            } else {
                fabNewTest.setVisibility(View.VISIBLE);
            }
        } else if (PID.equals("123") || PID.equals("124") || PID.equals("125")) {
            fabAddTestGroup.setVisibility(View.VISIBLE);
            fabNewTest.setVisibility(View.GONE);
        } else if (PID.equals("127")) {
            if (testList.size() > 0 && category.equals("2")) {
                fabNewTest.setVisibility(View.GONE);
            } else if (testList.size() > 0 && category.equals("3")) {
                fabNewTest.setVisibility(View.GONE);
            } else if (testList.size() > 0 && category.equals("4")) {
                fabNewTest.setVisibility(View.GONE);
            } else {
                fabNewTest.setVisibility(View.VISIBLE);
            }
        } else if (PID.equals("132")) {
            if (testList.size() > 0 && (category.equals("1") || category.equals("4"))) {
                fabNewTest.setVisibility(View.GONE);
            } else if (testList.size() > 0 && category.equals("6") && programCombinationIDs.equals("2")) {
                fabNewTest.setVisibility(View.GONE);
            } else {
                fabNewTest.setVisibility(View.VISIBLE);
            }
        } else if (PID.equals("136")) {
            // Program 136: categories 1 to 3 hide the button once a record exists. Categories 7
            // and 8 always add through the grouped menu, so the button stays hidden there.
            if (testList.size() > 0 && (category.equals("1") || category.equals("2") || category.equals("3"))) {
                fabNewTest.setVisibility(View.GONE);
            } else if (category.equals("7") || category.equals("8")) {
                fabNewTest.setVisibility(View.GONE);
            } else {
                fabNewTest.setVisibility(View.VISIBLE);
            }
        } else if (PID.equals("138") && (!category.equals("1") && !category.equals("7"))) {
            if (testList.size() > 0) {
                fabNewTest.setVisibility(View.GONE);
            } else {
                fabNewTest.setVisibility(View.VISIBLE);
            }
        } else if (PID.equals("143")){
            // Program 143 limits categories 1 and 4 to one record. Other categories are left
            // alone, which keeps the menu state that hideShowFabButton set for category 5.
            if ((category.equals("4") || category.equals("1"))) {
                if (testList.size() > 0) {
                    fabNewTest.setVisibility(View.GONE);
                } else {
                    fabNewTest.setVisibility(View.VISIBLE);
                }
            }
        }

        if (PID.equals("143") && category.equals("9")){
            getSupportActionBar().setSubtitle("Total no. of Visits : "+testList.size());
        }

        if (PID.equals("126") && (category.equals("4") || category.equals("5") || category.equals("7") || category.equals("8"))) {
            // These two calls repeat onCreate's later overrides, so they take precedence over the
            // per-program rules above, as they do on first load.
            disableFabButton();
        }

        if (PID.equals("132") && (!category.equals("1"))) {
            disableFabButtonV2();
        }

        // A new adapter is needed because rows are built once per position and never refilled. Its
        // constructor also clears the per-row lists.
        customAdapter = new CustomAdapter(testList);
        testListView.setAdapter(customAdapter);
        // Ends the pull-to-refresh spinner when this reload follows a fetch or a pull.
        pullToRefresh.setRefreshing(false);
        // The hamlet label is updated on every reload, even when its card is hidden. Outside the
        // mapping page, setTotalMohallas leaves the value unchanged.
        setTotalMohallas();
        if (PID.equals("145")) {
            tvHamlets.setText("Total no. of Hamlets: " + totalMohallas);
        } else {
            tvHamlets.setText("Total no. of Mohallas: " + totalMohallas);
        }
        // Applied last for 137, 139 and 145, so the date check has the final say for those
        // programs.
        if ((PID.equals("137") || PID.equals("139") || PID.equals("145"))) {
            disableFabIfDataExist();
        }
    }

    /**
     * Always reports RESULT_OK, so a parent list started for a result reloads when the user goes
     * back.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_empty. The up arrow is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes with RESULT_OK, like the back key, so the parent list also
        // reloads.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts density-independent pixels to pixels for the current screen. The cast truncates, so
     * 15 dp at density 1.5 gives 22 px rather than 22.5.
     */
    public int convertDpToPixel(int dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Program 127 category 1 reloads on every resume. Its form buttons open child lists with
     * startActivity rather than for a result, so onActivityResult would never repaint the green
     * form markers.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (PID.equals("127") && category.equals("1")) {
            refreshActivity();
        }
    }

    /**
     * Program 132 outside category 1. With no category 1 record (spinner type of data, class "0",
     * reference "0"), neither the button nor the menu shows. Categories 2 and 3 use the menu.
     * Otherwise the button is shown when the list is empty, and its visibility is left as it was
     * when the list has records.
     */
    public void disableFabButtonV2() {
        ArrayList<DOTests> listTest = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "1", "0", "0", true);
        if (listTest.size() == 0) {
            fabNewTest.setVisibility(View.GONE);
            fabAddTestGroup.setVisibility(View.GONE);
        } else if (category.equals("2") || category.equals("3")) {
            fabAddTestGroup.setVisibility(View.VISIBLE);
            fabNewTest.setVisibility(View.GONE);
        } else {
            if (testList.size()== 0){
                fabNewTest.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Starts from a visible button. When isTestAvailableOnDate_V4 is true for this unit, program,
     * type of data "3" and category, categories 10 to 17 hide it, and every other category keeps
     * it visible.
     */
    public void disableFabIfDataExist(){
        boolean camp = dbHelper.isTestAvailableOnDate_V4(unitId,PID,"3",category);
        fabNewTest.setVisibility(View.VISIBLE);
        if (camp){
            switch (category){
                case "10":
                    fabNewTest.setVisibility(View.GONE);
                    break;
                case "11":
                    fabNewTest.setVisibility(View.GONE);
                    break;
                case "12":
                    fabNewTest.setVisibility(View.GONE);
                    break;
                case "13":
                    fabNewTest.setVisibility(View.GONE);
                    break;
                case "14":
                    fabNewTest.setVisibility(View.GONE);
                    break;
                case "15":
                    fabNewTest.setVisibility(View.GONE);
                    break;
                case "16":
                    fabNewTest.setVisibility(View.GONE);
                    break;
                case "17":
                    fabNewTest.setVisibility(View.GONE);
                    break;
                default:
                    fabNewTest.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Builds one question block for program 143 category 5: a label and a dialog-mode spinner. The
     * spinner's first entry, "Select one", is a disabled hint, followed by the question's options.
     * It starts at the index saved under activityConducted, and choosing a real option saves the
     * index and recomputes the menu. Any exception, such as a missing key, skips the whole block.
     */
    private void generateView(JSONObject obj) {
        try {


            LinearLayout.LayoutParams linParam;

            LinearLayout linearLayout = new LinearLayout(context);
            // The block's id is "11" put in front of the question id, so question 305 gives 11305,
            // different from the spinner's id of 305. A question id that pushes the number past
            // int range throws, and the block is skipped.
            linearLayout.setId(Integer.parseInt("11" + obj.get("question_id").toString()));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
            linParam.setMargins(convertDpToPixel(10), convertDpToPixel(15), convertDpToPixel(10), 0);
            linearLayout.setLayoutParams(linParam);

            ArrayList<Dropdown> list = new ArrayList<Dropdown>();
            Spinner spinner = new Spinner(this, Spinner.MODE_DIALOG);
            LinearLayout.LayoutParams spinnerParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));
            spinnerParam.setMargins(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(0));
            spinner.setLayoutParams(spinnerParam);
            // hideShowFabButton finds this spinner again by the numeric question id.
            spinner.setId(Integer.parseInt(obj.getString("question_id")));
            spinner.setTag(obj.get("question_id").toString());
            spinner.setBackgroundResource(R.drawable.custom_spinner);


            // options is parsed from its text form, so it works whether the value arrives as a
            // JSON array or as a string holding one.
            JSONArray dropdownOption = new JSONArray(obj.get("options").toString());

            TextView txt = new TextView(this);
            txt.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            txt.setTag(obj.get("question_id").toString());
            txt.setText(obj.getString("parameter_name"));
            txt.setPadding(convertDpToPixel(8), 0, convertDpToPixel(8), 0);
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 16);

            linearLayout.addView(txt);
            // Position 0 is the hint, with id "0". Real options therefore start at 1, and list
            // positions match spinner positions.
            list.add(new Dropdown("0", "Select one", "0"));

            for (int j = 0; j < dropdownOption.length(); j++) {
                JSONObject j1 = new JSONObject(dropdownOption.get(j).toString());
                // Each option needs option_id, option and dependent_question_id. A missing key
                // throws and drops the whole question.
                list.add(new Dropdown(j1.getString("option_id"), j1.getString("option"), j1.getString("dependent_question_id")));
            }
            spinner.setAdapter(new ArrayAdapter<Dropdown>(this, android.R.layout.simple_spinner_dropdown_item, list) {
                @Override
                public boolean isEnabled(int position) {
                    // The hint row cannot be picked from the dropdown. The shown text still starts
                    // on it until a saved index moves the selection.
                    if (position == 0) {
                        // Disable the first item from Spinner
                        // First item will be use for hint
                        return false;
                    } else {
                        return true;
                    }
                }

                @Override
                public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {

                    // Reuses convertView when the dropdown passes one back; otherwise a new
                    // TextView is created on the application context.
                    TextView tv = (TextView) (convertView == null ?
                            new TextView(getApplicationContext()) : convertView);
                    tv.setPadding(16, 16, 16, 16);
                    tv.setTextSize(16);
                    tv.setTag(list.get(position).getTag());

                    // The hint row is drawn grey and the real options black.
                    if (position == 0) {
                        // Set the disable item text color  as gray
                        tv.setTextColor(Color.GRAY);
                    } else {
                        tv.setTextColor(getResources().getColor(android.R.color.black));
                    }
                    tv.setText(list.get(position).getName());
                    // allow the item text to wrap over several lines
                    final TextView finalItem = tv;
                    // Multi-line wrapping is applied on a later turn of the message loop, through
                    // post, after the row has been returned.
                    tv.post(new Runnable() {
                        @Override
                        public void run() {
                            finalItem.setSingleLine(false);
                        }
                    });
                    return tv;
                }

            });
            // One saved index, activityConducted in USER_PREFS, is applied to every spinner built
            // here, so all questions on the page share it.
            SharedPreferences sharedPreferences = context.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
            int defaultSelection = sharedPreferences.getInt("activityConducted", 0);
            spinner.setSelection(defaultSelection);


            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0, the hint, only greys the shown text. It neither saves the index
                    // nor updates the menu.
                    if (position == 0) {
                        // Set the hint text color gray
                        ((TextView) parent.getChildAt(0)).setTextColor(Color.GRAY);
                    } else {

                        // commit writes synchronously, so the index is stored before the menu is
                        // recomputed.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("activityConducted", position);
                        editor.commit();
                        // The menu depends on the chosen answer, so it is recomputed on each real
                        // choice.
                        hideShowFabButton();

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            linearLayout.addView(spinner);


            // Blocks are added to the page in the order iterateQuestion visits the keys.
            mainLinearLayout.addView(linearLayout);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Adds a block for each entry in questionOption. Each key has its own try, so a bad entry is
     * logged and the rest are still built. questionOption must be loaded first, because keys() is
     * called on it outside the try.
     */
    private void iterateQuestion() {
        Iterator<String> itrt = questionOption.keys();
        while (itrt.hasNext()) {
            try {
                String itemPosition = itrt.next();
                JSONObject obj = questionOption.getJSONObject(itemPosition);
                generateView(obj);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Sets the grouped menu for program 143 category 5 from the question spinners. With questions
     * loaded, the group shows and the single button hides. For each question the first entry is
     * hidden, then shown again as "Anganwadi Profile" (tag 6) unless the selected option id is
     * "821"; the other entries get tags 7 and 8. With several questions, the last one decides the
     * first entry.
     */
    private void hideShowFabButton() {
        if (questionOption != null) {
            fabAddTestGroup.setVisibility(View.VISIBLE);
            fabNewTest.setVisibility(View.GONE);
            Iterator<String> itrt = questionOption.keys();
            JSONObject obj;
            while (itrt.hasNext()) {
                try {
                    String itemPosition = itrt.next();
                    obj = questionOption.getJSONObject(itemPosition);
                    // If the spinner is not in the layout yet, findViewById returns null and the
                    // next call throws. The catch then skips that question.
                    Spinner spinner = findViewById(Integer.parseInt(obj.getString("question_id")));
                    Dropdown dropdown = (Dropdown) spinner.getSelectedItem();
                    fabAddMela1.setVisibility(View.GONE);
                    if (!dropdown.getId().equals("821")) {
                        fabAddMela1.setVisibility(View.VISIBLE);

                        fabAddMela1.setTag("6");
                        fabAddMela1.setLabelText("Anganwadi Profile");
                    }
                    fabAddMela2.setTag("7");
                    fabAddMela2.setLabelText("Volunteer Profile");
                    fabAddJhatpat.setVisibility(View.VISIBLE);
                    fabAddJhatpat.setTag("8");
                    fabAddJhatpat.setLabelText("Volunteer Activities Tracking");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Without questions, only the single button is hidden, and the group keeps its current
            // visibility.
            fabNewTest.setVisibility(View.GONE);
        }

    }

    /*************
     *  Fetch Data
     ************/

    @SuppressLint("StaticFieldLeak")
    private class FetchData extends AsyncTask<Void, Void, String> {
        /**
         * Off the main thread, posts the unit, program, village, category list and last fetch time
         * to the fetch URL. Back on the main thread, it writes each returned record and its data
         * rows into the local database in one transaction, stores the new fetch time and reloads
         * the list. It reads and writes the activity's fields directly: category, PID,
         * categoryLastTimeStamp, error and progressDialog.
         */
        String SERVER = "";
        /**
         * One client per task. The call runs synchronously inside doInBackground.
         */
        OkHttpClient okHttpClient = new OkHttpClient();
        Context context;
        DatabaseHandler dbHelper;

        /**
         * Uses its own DatabaseHandler for the inserts. The context given here, the activity, also
         * owns the progress dialog.
         */
        public FetchData(Context context) {
            this.context = context;
            this.SERVER = Constants.SERVER_URL_FETCH_PHASE_2_TEST_DATA;
            dbHelper = new DatabaseHandler(context);
        }

        /**
         * Returns the response body, or "" when the call throws an IOException or the HTTP status
         * is not successful. onPostExecute then fails to parse "" and takes the error path.
         */
        @Override
        protected String doInBackground(Void... voids) {
            String response = "";

            // Categories 2 and 3 are fetched together as "2,3", because the mapping page lists
            // category 3 records under category 2. Program 138 always asks for categories 1 to 7,
            // replacing that value.
            String cat = (category.equals("2") || category.equals("3")) ? "2,3" : category;
            cat = (PID.equals("138")) ? "1,2,3,4,5,6,7" : cat;
            // A null fetch time is sent as an empty lastTimestamp.
            FormBody formBody = new FormBody.Builder().add("is_category", cat)
                    .add("unit_id", unitId)
                    .add("program_id", PID)
                    .add("village_id", villageId)
                    .add("lastTimestamp", (categoryLastTimeStamp == null) ? "" :
                            categoryLastTimeStamp)
                    .add("dbcheck", "123")
                    .build();

            //Build the request posting the form to the server
            Request request = new Request.Builder()
                    .url(SERVER)
                    .post(formBody)
                    .build();
            try {
                //Retrieving response from server
                Response serverResponse = okHttpClient.newCall(request).execute();

                //Store data from server in variable after successfully posting it to server
                if (serverResponse.isSuccessful()) {
                    // The body is read only on success. An unsuccessful response is closed, and ""
                    // is returned.
                    response = serverResponse.body().string();
                } else {
                    serverResponse.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown until the finally block of onPostExecute dismisses it. Touches outside the
            // dialog do not close it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Fetching Phase 2 Data. Please wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        //Store the fetched tests in the local database
        @SuppressLint("SimpleDateFormat")
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {

                {
                    // A response that is not a JSON object, including "" after a failed call,
                    // throws here and ends in error(). Only status "success" writes anything.
                    JSONObject jB = new JSONObject(response);
                    if (jB.getString("status").equals("success")) {

                        long insertedDataId = 0;
                        // All inserts below run inside one transaction opened here and ended after
                        // the loop.
                        dbHelper.setbeginTransaction();
                        if (PID.equals("138")) {
                            // Program 138 starts from the personnel list saved in preferences and
                            // extends it record by record.
                            personnelTypeList = pref.getPersonnelTypeList("personnelTypeList");
                        }
                        // optJSONArray returns null when test_data is absent. The length call then
                        // throws into the outer catch, which reports an error.
                        JSONArray dataSet = jB.optJSONArray("test_data");
                        for (int i = 0; i < dataSet.length(); i++) {
                            // Each record has its own try, so a record that fails is logged and
                            // the loop moves on to the next one.
                            try {
                                JSONObject jObject = dataSet.getJSONObject(i);
                                JSONObject jObject2 = new JSONObject();
                                // geo_location may be missing, JSON null or the string "null". In
                                // each of those cases an empty object is kept, so lat and long
                                // below become "".
                                if (!jObject.isNull("geo_location") && !jObject.get("geo_location").equals("null")) {
                                    jObject2 = jObject.getJSONObject("geo_location");
                                }

                                String catTemp = "0";
                                String unit_id = unitId;
                                String test_id = jObject.getString("test_id");
                                String program_id = jObject.getString("program_id");
                                String user_type_id = jObject.getString("user_id");

                                // The server's year-month-day date is stored as day-month-year,
                                // the format the rows and the baseline cutoff parse. A date in
                                // another format throws, and the record is skipped.
                                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(jObject.getString("date_of_testing"));
                                String date_of_testing = new SimpleDateFormat("dd-MM-yyyy").format(date);
                                String geolat = (jObject2.has("lat")) ? jObject2.getString("lat") : "";
                                String geolon = (jObject2.has("long")) ? jObject2.getString("long") : "";
                                String typeofTesting = jObject.getString("type_of_testing");
                                String total_students_tested = jObject.getString("total_students_tested");
                                String total_students_enrolled = (jObject.has("total_students_enrolled")) ? jObject.getString("total_students_enrolled") : "";
                                String classes_applicable = (jObject.has("applicable_class")) ? jObject.getString("applicable_class") : "";
                                // Records without is_category are stored under category "0". The
                                // same value picks the fetch-time key below.
                                catTemp = (jObject.has("is_category")) ? jObject.getString("is_category") : "0";
                                String type_of_data = (jObject.has("type_of_data")) ? jObject.getString("type_of_data") : "";

                                // Parent references default to "0" when the server leaves them
                                // out.
                                String ref_test_id = (jObject.has("ref_test_id")) ? jObject.getString("ref_test_id") : "0";
                                String ref_test_server_id = (jObject.has("ref_test_server_id")) ? jObject.getString("ref_test_server_id") : "0";

                                // Tests already stored locally are skipped entirely
                                if (dbHelper.isTestAvailableAlready(unit_id, program_id, type_of_data, catTemp, test_id)) {
                                    continue;
                                }
                                // insertTest returns the new local row id, which links each data
                                // row inserted below to this record.
                                insertedDataId = dbHelper.insertTest(test_id, unit_id, program_id, catTemp, user_type_id, date_of_testing, geolat, geolon, total_students_enrolled, total_students_tested, classes_applicable, typeofTesting, type_of_data, ref_test_id, ref_test_server_id,"","",1,1);


                                // A record without a data array throws on length(). Its test row
                                // is already inserted, but the fetch time is not updated for that
                                // record.
                                JSONArray testDataSet = jObject.optJSONArray("data");

                                for (int j = 0; j < testDataSet.length(); j++) {
                                    JSONObject test_Data = testDataSet.getJSONObject(j);
                                    String tparameter_id = test_Data.getString("tparameter_id");
                                    String tpvalue_id = test_Data.getString("tpvalue_id");
                                    String tpvalue_text = test_Data.getString("tpvalue_text");
                                    String tdata_id = test_Data.getString("tdata_id");
                                    String group_no = test_Data.getString("group_no");
                                    // Data rows are keyed by the new local id as a string, not by
                                    // the server's test_id.
                                    dbHelper.insertTestData(tdata_id, "" + insertedDataId, tparameter_id, tpvalue_id, tpvalue_text, group_no,1,1);
                                }

                                if (PID.equals("138")) {
                                    try {
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        hashMap.put("user_name", jObject.getString("user_name"));
                                        hashMap.put("personnel_type", jObject.getString("Personnel_Type"));
                                        // HashMap equality compares contents, so a user_name and
                                        // personnel_type pair already in the list is not added
                                        // twice. The list is saved after each record, and a
                                        // missing key only skips this block.
                                        if(!personnelTypeList.contains(hashMap)) {
                                            personnelTypeList.add(hashMap);
                                        }
                                        pref.setPersonnelTypeList("personnelTypeList", personnelTypeList);

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                // The fetch time is the device's current time. It is set after
                                // each record that was inserted in full, so skipped or failed
                                // records do not move it.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                categoryLastTimeStamp = sdf.format(new Date());
                                // Program 138 stores one fetch time per unit and program. Others
                                // store one per unit and record category, for example
                                // "category-<unitId>-3" for a mapping record.
                                if (PID.equals("138")) {
                                    pref.setLastTimeStamp("category-" + unitId + "-" + PID, categoryLastTimeStamp);
                                } else {
                                    pref.setLastTimeStamp("category-" + unitId + "-" + catTemp, categoryLastTimeStamp);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    // Ends the batch of inserts. These calls sit after the status check inside the
                    // same block.
                    dbHelper.setTransactionCompleted();
                    dbHelper.TransactionComplete();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any parse or database failure outside a single record marks the fetch as failed.
                error();
            } finally {

                // Runs on success or failure: the dialog closes and the list reloads from whatever
                // is now stored. The reload also stops the pull-to-refresh spinner.
                progressDialog.dismiss();
                refreshActivity();

            }


        }

        /**
         * Sets the activity's error flag, which makes the new-record button ask for confirmation,
         * and tells the user to try again.
         */
        public void error() {
            error = Boolean.TRUE;
            Toast.makeText(getApplicationContext(), "Something went wrong!!!. Please try again.", Toast.LENGTH_LONG).show();
        }
    }










    /*******************
     * Adapter class extends BaseAdapter
     ******************/

    //Adapter class
    private class CustomAdapter extends BaseAdapter {
        /**
         * Row builder for testList. Each position has its own view type, so a row is inflated and
         * filled once and later returned unchanged. Most text comes from parameter values read
         * through DatabaseHandler by the record's local id.
         */
        private LayoutInflater layoutInflater = null;
        ArrayList<DOTests> doTests = new ArrayList<DOTests>();
        /**
         * flagBL, flagML and flagEL record that a BL, ML or EL header was already placed, so only
         * the first row built for each test type shows it. They last for one adapter, and
         * refreshActivity makes a new one.
         */
        int flagBL = 0;
        int flagML = 0;
        int flagEL = 0;
        /**
         * Scratch list, replaced for each row before it is stored in type_of_class_list.
         */
        List<String> type_of_class_list_temp = new ArrayList<String>();

        /**
         * Clearing the shared per-row lists here keeps their indexes aligned with the positions of
         * the new list.
         */
        public CustomAdapter(ArrayList<DOTests> doTests) {
            this.doTests = doTests;
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            stdList.clear();
            type_of_class_list.clear();
        }

        @Override
        public int getCount() {
            // Counts the list passed in, which is the same list as testList.
            return doTests.size();
        }

        @Override
        public Object getItem(int position) {
            return doTests.get(position);
        }


        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            VHTest holder = new VHTest();
            View view1;

            // convertView is null the first time a position is shown. With one view type per
            // position, a non-null view is the one built earlier for this same position.
            if (view == null) {

                // the row layout depends on the program and category
                if (PID.equals("123")) {
                    view = layoutInflater.inflate(R.layout.layout_test_2, null);
                } else if (PID.equals("124") || PID.equals("125") || (PID.equals("126") && !category.equals("6")) || (PID.equals("127") && category.equals("1")) || PID.equals("130") || PID.equals("132") || PID.equals("133") || PID.equals("135") || PID.equals("136") || PID.equals("137") || PID.equals("138") || PID.equals("139") || PID.equals("143") || PID.equals("145")) {
                    view = layoutInflater.inflate(R.layout.layout_test_2, null);
                } else if (PID.equals("127") && (category.equals("2") || category.equals("3") || category.equals("4"))) {
                    view = layoutInflater.inflate(R.layout.layout_test_4, null);
                } else {
                    view = layoutInflater.inflate(R.layout.layout_test, null);
                }
                // Views missing from the chosen layout come back null.
                holder.container = (RelativeLayout) view.findViewById(R.id.test_inflater);
                holder.syncStatus = (RelativeLayout) view.findViewById(R.id.test_sync_status);
                holder.activeStatus = (RelativeLayout) view.findViewById(R.id.test_active_status);
                holder.submitStatus = (RelativeLayout) view.findViewById(R.id.test_submit_status);
                holder.tvType = (TextView) view.findViewById(R.id.test_type);
                holder.tvDate = (TextView) view.findViewById(R.id.test_date);
                holder.tvAttendance = (TextView) view.findViewById(R.id.test_attendance);
                holder.tvTotalStudents = (TextView) view.findViewById(R.id.test_total_students);
                holder.tvApplicableClass = (TextView) view.findViewById(R.id.test_applicable_class);
                holder.textViewHeader = (TextView) view.findViewById(R.id.textView1);
                holder.layout_header = (LinearLayout) view.findViewById(R.id.layout_header);
                holder.ivDelete = (ImageView) view.findViewById(R.id.test_delete);
                holder.tv_activity_details = (TextView) view.findViewById(R.id.tv_activity_details);
                holder.tv_village_details = (TextView) view.findViewById(R.id.tv_village_details);
                holder.layout_buttons = view.findViewById(R.id.layout_buttons);
                holder.tv_date = view.findViewById(R.id.date);
                holder.layout_other = view.findViewById(R.id.container);
                holder.layout_volunteer = view.findViewById(R.id.volunteer_container);
                holder.tv_hamlet_no = view.findViewById(R.id.tv_hamlet_no);
                holder.tv_type_of_class = view.findViewById(R.id.tv_type_of_class);

                holder.btn_std_1_2 = view.findViewById(R.id.btn_std_1_2);
                holder.btn_std_3_5 = view.findViewById(R.id.btn_std_3_5);
                holder.btn_std_6_8 = view.findViewById(R.id.btn_std_6_8);

                holder.assessment_form_button_container = view.findViewById(R.id.assessment_form_button_container);
                holder.linear_baseline_form = view.findViewById(R.id.linear_baseline_form);
                holder.linear_last_year_form = view.findViewById(R.id.linear_last_year_form);
                holder.linear_endline_form = view.findViewById(R.id.linear_endline_form);
                holder.tv_baseline = view.findViewById(R.id.tv_baseline);
                holder.tv_last_year = view.findViewById(R.id.tv_last_year);
                holder.tv_endline = view.findViewById(R.id.tv_endline);
                holder.tvVolunteer = view.findViewById(R.id.test_volunteers);
                holder.linear_endline_form2 = view.findViewById(R.id.linear_endline_form2);
                holder.tv_endline2 = view.findViewById(R.id.tv_endline2);

                holder.layout_date = view.findViewById(R.id.layout_date);
                holder.layout_type = view.findViewById(R.id.layout_type);
                holder.layout_attendance = view.findViewById(R.id.layout_attendance);
                holder.layout_class = view.findViewById(R.id.layout_class);
                // Stored as the view's tag so the holder travels with the row.
                view.setTag(holder);

                view1 = view;

                // Volunteer-class rows read the class type (parameter 143), hamlet number (139)
                // and class option ids (144), and show one button per class group found.
                if (PID.equals("126") && category.equals("5")) {
                    holder.layout_volunteer.setVisibility(View.VISIBLE);
                    holder.layout_other.setVisibility(View.GONE);

                    String class_type = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "143");
                    String hamlet_no = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "139");
                    // Appended in build order. The Std buttons later read stdList.get(position),
                    // so this row's entry must sit at its position.
                    stdList.add(dbHelper.getTestDataParamName(doTests.get(position).LocalID, "144"));
                    String testID = doTests.get(position).TestID;

                    // Option ids 16 and 17 reveal the Std 1-2 button, and 18 to 23 the Std 3-8
                    // button. The last test type of existing category 6 records for those classes
                    // sets the suffix: 0 adds none, 1 adds "(BL)", anything else "(EL)".
                    for (int i = 0; i < stdList.get(position).size(); i++) {

                        switch (stdList.get(position).get(i)) {
                            case "16":
                            case "17":
                                // The parent is identified by its server TestID, or by its local
                                // id when the record has no server id yet.
                                int last_test_type = dbHelper.getLastTestType(PID, unitId, dataTypeModel.getID(), "6", "1,2", testID.equals("") ? String.valueOf(doTests.get(position).LocalID) : testID);
                                holder.btn_std_1_2.setVisibility(View.VISIBLE);
                                if (last_test_type == 0) {
                                    holder.btn_std_1_2.setText("Std 1-2");
                                } else if (last_test_type == 1) {
                                    holder.btn_std_1_2.setText("Std 1-2\n(BL)");
                                } else {
                                    holder.btn_std_1_2.setText("Std 1-2\n(EL)");
                                }
                                break;
                            case "18":
                            case "19":
                            case "20":
                            case "21":
                            case "22":
                            case "23":
                                int last_test_type2 = dbHelper.getLastTestType(PID, unitId, dataTypeModel.getID(), "6", "3,4,5,6,7,8", testID.equals("") ? String.valueOf(doTests.get(position).LocalID) : testID);
                                holder.btn_std_3_5.setVisibility(View.VISIBLE);
                                if (last_test_type2 == 0) {
                                    holder.btn_std_3_5.setText("Std 3-8");
                                } else if (last_test_type2 == 1) {
                                    holder.btn_std_3_5.setText("Std 3-8\n(BL)");
                                } else {
                                    holder.btn_std_3_5.setText("Std 3-8\n(EL)");
                                }
                                break;
                        }

                    }

                    // Each row gets a fresh list so that its entry in type_of_class_list is not
                    // shared with other rows, and "1" is always first. For example, class_type
                    // "15" gives [1, 2, 3], which the buttons later join as "1,2,3". A value other
                    // than 13, 14 or 15 leaves [1] and leaves the type-of-class text as the layout
                    // has it.
                    type_of_class_list_temp = new ArrayList<>();
                    type_of_class_list_temp.add("1");
                    switch (class_type) {
                        case "13":
                            type_of_class_list_temp.add("2");
                            holder.tv_type_of_class.setText("Type of Class : Language Only");
                            break;
                        case "14":
                            type_of_class_list_temp.add("3");
                            holder.tv_type_of_class.setText("Type of Class : Maths Only");
                            break;
                        case "15":
                            type_of_class_list_temp.add("2");
                            type_of_class_list_temp.add("3");
                            holder.tv_type_of_class.setText("Type of Class : Language and Maths");
                            break;
                    }
                    // Added after this row's stdList entry, so both lists hold the row at the same
                    // index.
                    type_of_class_list.add(type_of_class_list_temp);
                    holder.tv_hamlet_no.setText("Hamlet No : " + hamlet_no);
                }

                // Programs outside this list get BL, ML and EL group headers. For 137, 139, 143
                // and 145 this is undone further down, where the header is hidden.
                if (!PID.equals("123") && !PID.equals("124") && !PID.equals("125") && !PID.equals("126") && !PID.equals("127") && !PID.equals("130") && !PID.equals("132")
                        && !PID.equals("133") && !PID.equals("135") && !PID.equals("136") && !PID.equals("138")) {
                    if (doTests.get(position).TestType.equals("1") && flagBL == 0) {
                        holder.layout_header.setVisibility(View.VISIBLE);
                        holder.textViewHeader.setText("BL");
                        flagBL = 1;
                    } else if (doTests.get(position).TestType.equals("2") && flagML == 0) {
                        holder.layout_header.setVisibility(View.VISIBLE);
                        holder.textViewHeader.setText("ML");
                        flagML = 1;
                    } else if (doTests.get(position).TestType.equals("3") && flagEL == 0) {
                        holder.layout_header.setVisibility(View.VISIBLE);
                        holder.textViewHeader.setText("EL");
                        flagEL = 1;
                    } else holder.layout_header.setVisibility(View.GONE);
                } else if (PID.equals("130")) {
                    // Program 130 shows one header, on the first type 1 row, with the record
                    // count, for example "Total Months: 5" for five records.
                    if (doTests.get(position).TestType.equals("1") && flagBL == 0) {
                        holder.layout_header.setVisibility(View.VISIBLE);
                        holder.textViewHeader.setText("Total Months: " + doTests.size());
                        flagBL = 1;
                    }
                } else if (PID.equals("132")) {
                    holder.layout_header.setVisibility(View.GONE);
                }
                if (PID.equals("126") && category.equals("6")) {
                    // 126 category 6 uses BL for type 1 and EL for type 2, and flagEL marks the EL
                    // header here.
                    if (doTests.get(position).TestType.equals("1") && flagBL == 0) {
                        holder.layout_header.setVisibility(View.VISIBLE);
                        holder.textViewHeader.setText("BL");
                        flagBL = 1;
                    } else if (doTests.get(position).TestType.equals("2") && flagEL == 0) {
                        holder.layout_header.setVisibility(View.VISIBLE);
                        holder.textViewHeader.setText("EL");
                        flagEL = 1;
                    } else holder.layout_header.setVisibility(View.GONE);
                }
                // Delete is offered only on the user's own records. The Active check below sets
                // the icon again, and its result is what shows.
                if (!USER_ID.equals(doTests.get(position).OwnerID))
                    holder.ivDelete.setVisibility(View.INVISIBLE);
                else holder.ivDelete.setVisibility(View.VISIBLE);
                //set values
                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);

                        builder1.setMessage("Are you sure you want to delete this data?")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // The delete path depends on the page. 126 category 6
                                        // removes by test type and type of data. 126 category 5,
                                        // 127 category 1 and 132 category 6 remove the record with
                                        // its classes, using the server or local id. Other pages
                                        // remove the single record, and 138 category 1 also
                                        // removes its child records. The list reloads afterwards.
                                        if (PID.equals("126") && category.equals("6")) {
                                            dbHelper.removeTestTypeOfData(doTests.get(position).TestType, doTests.get(position).Sync,
                                                    PID, doTests.get(position).TypeOfData, category, String.valueOf(ref_test_id), applicable_class);
                                        } else if ((PID.equals("126") && category.equals("5")) || (PID.equals("127") && category.equals("1")) || (PID.equals("132") && category.equals("6"))) {
                                            String testID = doTests.get(position).TestID;
                                            dbHelper.removeTestVolunteerClass(doTests.get(position).Sync, unitId, PID, String.valueOf(doTests.get(position).LocalID), testID.equals("") ? String.valueOf(doTests.get(position).LocalID) : testID);
                                        } else {
                                            dbHelper.removeTest(doTests.get(position).Sync, unitId, PID, doTests.get(position).LocalID);
                                            if (PID.equals("138") && category.equals("1")) {
                                                String testID = doTests.get(position).TestID;
                                                dbHelper.removeChildTest(unitId, PID, testID.equals("") ? String.valueOf(doTests.get(position).LocalID) : testID);
                                            }
                                        }
                                        refreshActivity();
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alert1 = builder1.create();
                        alert1.show();
                    }
                });

                // Inactive records (Active 0) show the inactive marker and lose the delete icon.
                if (doTests.get(position).Active == 0) {
                    holder.activeStatus.setVisibility(View.VISIBLE);
                    holder.ivDelete.setVisibility(View.GONE);
                } else {
                    holder.activeStatus.setVisibility(View.GONE);
                    holder.ivDelete.setVisibility(View.VISIBLE);
                    if (holder.submitStatus != null) {
                        if (doTests.get(position).IsSubmit == 0)
                            holder.submitStatus.setVisibility(View.VISIBLE);
                        else holder.submitStatus.setVisibility(View.GONE);
                    }
                }
                // This submit-marker check applies to every record whose layout has the marker,
                // active or not. IsSubmit 0 shows the marker.
                if (holder.submitStatus != null) {
                    if (doTests.get(position).IsSubmit == 0)
                        holder.submitStatus.setVisibility(View.VISIBLE);
                    else holder.submitStatus.setVisibility(View.GONE);
                }

                // Sync 0 shows the not-synced marker. On 126 category 1, the new-record button
                // reappears when the only record is unsynced and inactive.
                if (doTests.get(position).Sync == 0) {
                    holder.syncStatus.setVisibility(View.VISIBLE);
                    if (PID.equals("126") && category.equals("1")) {
                        if (testList.size() == 1 && doTests.get(position).Active == 0) {
                            fabNewTest.setVisibility(View.VISIBLE);
                        }
                    }
                } else holder.syncStatus.setVisibility(View.GONE);

                // Main line (tvType) by program and category. The first match wins, and the final
                // else labels test types 1, 2 and 3 as BL, ML and EL.
                if (PID.equals("29")) {
                    holder.tvType.setText(doTests.get(position).TestType);
                } else if (PID.equals("123") || PID.equals("124") || PID.equals("125")) {
                    holder.tvType.setText("Section " + doTests.get(position).Category);
                } else if (PID.equals("126") && category.equals("1")) {
                    holder.tvType.setText(unitName);
                    holder.tvType.setTypeface(null, Typeface.BOLD);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                    holder.layout_buttons.setVisibility(View.VISIBLE);
                } else if (PID.equals("126") && category.equals("2")) {
                    holder.tvType.setText(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "77") + " Children");
                } else if (PID.equals("126") && category.equals("4")) {
                    holder.tvType.setText(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "134") + " SMS");
                } else if (PID.equals("126") && category.equals("7")) {
                    holder.tvType.setText(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "170") + " Groups");
                } else if (PID.equals("126") && category.equals("8")) {
                    holder.tvType.setText(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "188") + " Groups");
                } else if (PID.equals("126") && category.equals("6")) {
                    if (doTests.get(position).TestType.equals("1")) {
                        holder.tvType.setText("BL");
                    } else if (doTests.get(position).TestType.equals("2")) {
                        holder.tvType.setText("EL");
                    }
                } else if (PID.equals("127") && category.equals("1")) {
                    holder.tvType.setText(doTests.get(position).TestDate);
                    holder.assessment_form_button_container.setVisibility(View.VISIBLE);
                } else if (PID.equals("127") && !category.equals("1")) {
                    // 127 outside category 1 shows counts from getParameterValueAnswerIdCount for
                    // keys "1", "2" and "3" across this line and the attendance lines.
                    holder.tvType.setText(dbHelper.getParameterValueAnswerIdCount(doTests.get(position).LocalID, "1"));
                } else if (PID.equals("132") && category.equals("1")) {
                    // On 132 category 1, delete shows only while no records exist in categories 2
                    // to 7, and is hidden once any does.
                    List<DOTests> doTests_v3 = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "2,3,4,5,6,7", "0,1,2", String.valueOf(ref_test_id), false);
                    if (doTests_v3.size() == 0) {
                        holder.ivDelete.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivDelete.setVisibility(View.GONE);
                    }
                    holder.tvType.setText("No of Hamlets : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "349"));
                } else if (PID.equals("132") && category.equals("2")) {
                    holder.tvType.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    holder.tvType.setTextColor(getResources().getColor(R.color.white));
                    // Applicable class tells the category 2 records apart: 1 is Mela 1, 2 is Mela
                    // 2, and any other value is JhatPat, matching the classes addTest saves.
                    if (doTests.get(position).ApplicableClass.equals("1")) {
                        holder.tvType.setText("School Readiness Mela 1");
                    } else if (doTests.get(position).ApplicableClass.equals("2")) {
                        holder.tvType.setText("School Readiness Mela 2");
                    } else {
                        holder.tvType.setText("Jhatpat");
                    }
                } else if (PID.equals("132") && category.equals("4")) {
                    holder.tvType.setText("No of Groups : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "387"));
                } else if (PID.equals("132") && category.equals("5")) {
                    holder.tvType.setText("Name : " + dbHelper.getTestDataParamValText(doTests.get(position).LocalID, "407"));
                } else if (PID.equals("132") && category.equals("6")) {
                    holder.tvType.setText("Child Name : " + dbHelper.getTestDataParamValText(doTests.get(position).LocalID, "416"));
                    if (programCombinationIDs.equals("1")) {
                        holder.layout_buttons.setVisibility(View.VISIBLE);
                        holder.tv_village_details.setText("Endline");
                        holder.tv_activity_details.setVisibility(View.GONE);
                    } else {
                        holder.layout_buttons.setVisibility(View.GONE);
                        holder.tvType.setText("Sample No : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "421"));
                    }
                } else if (PID.equals("132") && category.equals("7")) {
                    holder.tvType.setText("Child Name : " + dbHelper.getTestDataParamValText(doTests.get(position).LocalID, "453"));
                } else if (PID.equals("136") && doTests.get(position).Category.equals("2")) {
                    holder.tvType.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    holder.tvType.setTextColor(getResources().getColor(R.color.white));
                    holder.tvType.setText("Mapping Sheet A");
                } else if (PID.equals("136") && doTests.get(position).Category.equals("3")) {
                    holder.tvType.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    holder.tvType.setTextColor(getResources().getColor(R.color.white));
                    holder.tvType.setText("Mapping Sheet B");
                } else if (PID.equals("138")) {
                    holder.tvType.setVisibility(View.GONE);
                } else {
                    if (doTests.get(position).TestType.equals("1")) {
                        holder.tvType.setText("BL");
                    } else if (doTests.get(position).TestType.equals("2")) {
                        holder.tvType.setText("ML");
                    } else if (doTests.get(position).TestType.equals("3")) {
                        holder.tvType.setText("EL");
                    }
                }
                // Second line (tvDate). Again the first match wins, and the fallback is the record
                // date.
                if (PID.equals("126") && category.equals("1")) {
                    holder.tvDate.setText(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "66") + " Hamlets");
                } else if (PID.equals("126") && category.equals("2")) {
                    holder.tvDate.setText(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "85") + " Contacts");
                    holder.tv_date.setVisibility(View.VISIBLE);
                    holder.tv_date.setText(doTests.get(position).TestDate);
                } else if (PID.equals("126") && category.equals("4")) {
                    holder.tvDate.setText(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "135") + " WhatsApp");
                    holder.tv_date.setVisibility(View.VISIBLE);
                    holder.tv_date.setText(doTests.get(position).TestDate);
                } else if (PID.equals("126") && category.equals("7")) {
                    holder.tvDate.setText(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "178") + " Meetings");
                    holder.tv_date.setVisibility(View.VISIBLE);
                    holder.tv_date.setText(doTests.get(position).TestDate);
                    holder.tvAttendance.setVisibility(View.GONE);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("126") && category.equals("8")) {
                    holder.tvDate.setText(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "193") + " Sessions");
                    holder.tv_date.setVisibility(View.VISIBLE);
                    holder.tv_date.setText(doTests.get(position).TestDate);
                    holder.tvAttendance.setVisibility(View.GONE);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("127") && category.equals("1")) {
                    holder.tvDate.setText(dbHelper.getTestDataParamValText(doTests.get(position).LocalID, "243"));
                    holder.tvDate.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.tvDate.setTextSize(14);
                    holder.tv_date.setVisibility(View.GONE);
                    holder.tvAttendance.setVisibility(View.GONE);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("132") && category.equals("1")) {
                    // Sums four stored counts, so 10, 12, 0 and 3 give 25. Integer.parseInt throws
                    // NumberFormatException on an empty or non-numeric value, and nothing here
                    // catches it.
                    int total_children = Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "351")) + Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "352")) + Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "353")) + Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "354"));
                    holder.tvDate.setText("Estimated No. of Children : " + total_children);
                } else if (PID.equals("132") && category.equals("2")) {
                    if (!doTests.get(position).ApplicableClass.equals("0")) {
                        holder.tvDate.setText("No. of Melas : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "360"));
                    } else {
                        holder.tvDate.setText("No. of Children Tested : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "377"));
                    }
                } else if (PID.equals("132") && category.equals("4")) {
                    holder.tvDate.setText("No of Mothers : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "388"));
                } else if (PID.equals("132") && category.equals("5")) {
                    holder.tvDate.setText("Type : " + dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "409"));
                } else if (PID.equals("132") && category.equals("6")) {
                    if (programCombinationIDs.equals("1")) {
                        holder.tvDate.setText("Std : " + dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "417"));
                    } else {
                        holder.tvDate.setText("Language Level : " + dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "422"));
                    }
                } else if (PID.equals("132") && category.equals("7")) {
                    holder.tvDate.setText("Std : " + dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "457"));
                } else if (PID.equals("136") && doTests.get(position).Category.equals("2")) {
                    holder.tvDate.setText("No. of hamlets : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "508"));
                } else if (PID.equals("136") && doTests.get(position).Category.equals("3")) {
                    holder.tvDate.setText("No. of hamlets : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "528"));
                } else if (PID.equals("136") && category.equals("4")) {
                    holder.tvDate.setTextSize(16);
                    holder.tvDate.setText("No. of contacts who were sent messages : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "548"));
                } else if (PID.equals("136") && category.equals("5")) {
                    int total_children = Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "554")) + Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "555"))
                            + Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "556")) + Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "557"));
                    holder.tvDate.setText("Total no. of children reached : " + total_children);
                    holder.tvDate.setTextSize(16);
                } else if (PID.equals("136") && category.equals("6")) {
                    holder.tvDate.setText("No. of Groups : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "560"));
                } else {
                    holder.tvDate.setText(doTests.get(position).TestDate);
                }
                // Programs 123 to 125 show section totals for category 1 and mothers-group totals
                // otherwise. These sums catch parse errors and leave the total empty, so "4" and
                // "" give "".
                if (PID.equals("123") || PID.equals("124") || PID.equals("125")) {
                    if (doTests.get(position).Category.equals("1")) {
                        String beneficiaries = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "15");
                        String hamlets = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "17");
                        String b_children = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "22");
                        String t_children = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "23");
                        String total_children = "";
                        try {
                            total_children = String.valueOf(Integer.parseInt(b_children) + Integer.parseInt(t_children));
                        } catch (Exception e) {
                            // non-numeric values leave the total empty
                        }
                        holder.tvAttendance.setText("Total number of hamlets: " + beneficiaries);
                        holder.tvTotalStudents.setText("Total number of Anganwadis/schools: " + hamlets);
                        holder.tvApplicableClass.setText("Total number of children: " + total_children);
                    } else {
                        String active_children = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "37");
                        String non_active_children = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "39");
                        String total_children = "";
                        try {
                            total_children = String.valueOf(Integer.parseInt(active_children) + Integer.parseInt(non_active_children));
                        } catch (Exception e) {
                            // non-numeric values leave the total empty
                        }
                        String anchors = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "42");
                        holder.tvAttendance.setText("Total number of mothers groups: " + total_children);
                        holder.tvTotalStudents.setText("Total number of anchors: " + anchors);
                        holder.tvApplicableClass.setVisibility(View.GONE);
                    }
                } else if (PID.equals("126") && category.equals("1")) {
                    holder.tvAttendance.setText(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "67") + " HHs");
                    holder.tvTotalStudents.setText(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "68") + " Population");
                } else if (PID.equals("126") && category.equals("2")) {
                    holder.tvAttendance.setText(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "102") + " Anchors");
                    // Active plus non-active anchors: 3 and 2 print "5 Anchors cond. Mohalla
                    // Activity". The numbers are added before concatenation because they come
                    // first in the expression.
                    int active = Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "118"));
                    int non_active = Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "119"));
                    holder.tvTotalStudents.setText(active + non_active + " Anchors cond. Mohalla Activity");

                    // Each lookup passes three parameter ids joined by commas to
                    // getTestDataParamVal and parses the result as one int. The four results are
                    // summed the same way, so 4, 6, 0 and 5 give "15 Children reached".
                    int jbj = Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "97,235,239"));
                    int abj = Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "98,236,240"));
                    int cbj = Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "99,237,241"));
                    int cbpt = Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "100,238,242"));
                    holder.tvApplicableClass.setText(jbj + abj + cbj + cbpt + " Children reached");
                } else if (PID.equals("126") && category.equals("4")) {
                    holder.tvTotalStudents.setText(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "137") + " Called");
                    holder.tvAttendance.setText(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "136") + " Both SMS and WhatsApp");
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("126") && category.equals("6")) {
                    holder.tvAttendance.setText(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "147"));
                    holder.tvApplicableClass.setText(doTests.get(position).ApplicableClass);
                } else if (PID.equals("127") && !category.equals("1")) {
                    holder.tvAttendance.setText(dbHelper.getParameterValueAnswerIdCount(doTests.get(position).LocalID, "2"));
                    holder.tvApplicableClass.setText(dbHelper.getParameterValueAnswerIdCount(doTests.get(position).LocalID, "3"));
                } else if (PID.equals("130")) {
                    // Program 130 reads the month and totals for categories 1 and 2 and hides the
                    // unused lines. Failures here are caught and logged, leaving the row partly
                    // filled.
                    try {
                        if (category.equals("1")) {
                            holder.tvDate.setText("Month: " + dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "289"));
                            holder.tvAttendance.setText("Total number of listed children: " + dbHelper.getTestDataParamValText(doTests.get(position).LocalID, "290"));
                        } else if (category.equals("2")) {
                            holder.tvDate.setText("Month: " + dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "319"));
                            holder.tvAttendance.setText("Enrolment (listed children): " + dbHelper.getTestDataParamValText(doTests.get(position).LocalID, "323"));
                        }
                        holder.tvDate.setTypeface(Typeface.DEFAULT_BOLD);
                        holder.tvType.setVisibility(View.GONE);
                        holder.tvTotalStudents.setVisibility(View.GONE);
                        holder.tvApplicableClass.setVisibility(View.GONE);
                        holder.tv_date.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (PID.equals("132") && category.equals("1")) {
                    holder.tvAttendance.setText("No. of Hamlets Visited : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "356"));
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                    holder.tv_date.setVisibility(View.GONE);
                } else if (PID.equals("132") && category.equals("2")) {
                    if (!doTests.get(position).ApplicableClass.equals("0")) {
                        holder.tvAttendance.setText("No. of Children Present :" + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "362"));
                        holder.tvTotalStudents.setText("No. of Mother Present : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "363"));
                        holder.tvApplicableClass.setVisibility(View.GONE);
                        holder.tv_date.setVisibility(View.GONE);

                    } else {
                        holder.tvAttendance.setText("Paragraph Can Read : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "379"));
                        holder.tvTotalStudents.setText("Math can solve : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "382"));
                        holder.tvApplicableClass.setVisibility(View.GONE);
                        holder.tv_date.setVisibility(View.GONE);
                    }
                } else if (PID.equals("132") && category.equals("4")) {
                    holder.tvAttendance.setText("No. of Children : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "390"));
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                    holder.tv_date.setVisibility(View.GONE);
                } else if (PID.equals("132") && category.equals("5")) {
                    holder.tvAttendance.setText("Activities : " + dbHelper.getTestDataParamNameTextV2(doTests.get(position).LocalID, "415"));
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                    holder.tv_date.setVisibility(View.GONE);
                } else if (PID.equals("132") && category.equals("6")) {
                    if (programCombinationIDs.equals("1")) {
                        holder.tvAttendance.setText("Gender : " + dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "418"));
                    } else {
                        holder.tvAttendance.setVisibility(View.GONE);
                    }
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                    holder.tv_date.setVisibility(View.GONE);
                } else if (PID.equals("132") && category.equals("7")) {
                    holder.tvAttendance.setText("Gender : " + dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "455"));
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                    holder.tv_date.setVisibility(View.GONE);
                } else if (PID.equals("136") && doTests.get(position).Category.equals("2")) {
                    holder.tvAttendance.setText("No. of Learning camps : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "511"));
                    holder.tvTotalStudents.setText("No. of mothers groups : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "515"));
                    holder.tvApplicableClass.setText("No. of volunteers enrolled in course : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "518"));
                    holder.tv_date.setVisibility(View.GONE);
                } else if (PID.equals("136") && doTests.get(position).Category.equals("3")) {
                    holder.tvAttendance.setText("No. of Learning camps : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "531"));
                    holder.tvTotalStudents.setText("No. of mothers groups : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "535"));
                    holder.tvApplicableClass.setText("No. of volunteers completed course : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "538"));
                    holder.tv_date.setVisibility(View.GONE);
                } else if (PID.equals("136") && category.equals("4")) {
                    holder.tvAttendance.setText("No. of contacts with whom at least one feedback call happened : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "551"));
                    holder.tvAttendance.setTextSize(16);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                    holder.tv_date.setVisibility(View.VISIBLE);
                    holder.tv_date.setText(doTests.get(position).TestDate);
                } else if (PID.equals("136") && category.equals("5")) {
                    holder.tvAttendance.setVisibility(View.GONE);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                    holder.tv_date.setVisibility(View.VISIBLE);
                    holder.tv_date.setText(doTests.get(position).TestDate);
                } else if (PID.equals("136") && category.equals("6")) {
                    int total_children = Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "563")) + Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "564"));
                    holder.tvAttendance.setText("No. of mothers : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "561"));
                    holder.tvTotalStudents.setText("No. of children : " + total_children);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                    holder.tv_date.setVisibility(View.VISIBLE);
                    holder.tv_date.setText(doTests.get(position).TestDate);
                } else if (PID.equals("138")) {
                    // Program 138 shows up to three figures for each of categories 1 to 7 and
                    // hides the lines it does not use.
                    switch (category) {
                        case "1":
                            holder.tvTotalStudents.setText("Activities: \n" + dbHelper.getTestDataParamNameTextV2(doTests.get(position).LocalID, "1087"));
                            holder.tvAttendance.setVisibility(View.GONE);
                            holder.tvApplicableClass.setVisibility(View.GONE);
                            break;
                        case "2":
                            holder.tvAttendance.setText("Activity Conducted In " + dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "1089"));
                            holder.tvTotalStudents.setText("Total Children Enrolled: " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1093"));
                            holder.tvApplicableClass.setText("Total Head Count: " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1094"));
                            break;
                        case "3":
                            holder.tvAttendance.setText("Camp Conducted In " + dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "1098"));
                            holder.tvTotalStudents.setText("Total Children Enrolled: " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1103"));
                            holder.tvApplicableClass.setText("Total Head Count: " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1104"));
                            break;
                        case "4":
                            holder.tvAttendance.setText("Total Hamlets: " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1114"));
                            holder.tvTotalStudents.setText("Total Hamlets Visited: " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1115"));
                            holder.tvApplicableClass.setVisibility(View.GONE);
                            break;
                        case "5":
                            holder.tvAttendance.setText("Total Groups: " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1117"));
                            holder.tvTotalStudents.setText("Total Groups Visited: " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1119"));
                            holder.tvApplicableClass.setText("Total children part of the library groups: " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1120"));
                            break;
                        case "6":
                            holder.tvAttendance.setText("Total Mother Groups: " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1127"));
                            holder.tvTotalStudents.setText("Meeting Visited: " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1128"));
                            holder.tvApplicableClass.setText("Total mothers part of the groups: " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1131"));
                            break;
                        case "7":
                            holder.tvAttendance.setText("Total Volunteer Present: " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1139"));
                            holder.tvTotalStudents.setText("Material Available: " + dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "1141"));
                            holder.tvApplicableClass.setText("Report Card Available: " + dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "1142"));
                            break;
                    }
                } else if (PID.equals("143") && category.equals("1")) {
                    holder.tvAttendance.setText("Activities being conducted : \n" + dbHelper.getTestDataParamNameTextV2(doTests.get(position).LocalID, "1643"));
                    holder.tvType.setVisibility(View.GONE);
                    holder.tvDate.setVisibility(View.GONE);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("143") && category.equals("2")) {
                    holder.tvDate.setVisibility(View.GONE);
                    holder.tvType.setText(dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "1644"));
                    holder.tvAttendance.setText("No. of Groups : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1648"));
                    holder.tvTotalStudents.setText("No. of Mothers : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1649"));
                    holder.tvApplicableClass.setText("No. of Children : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1650"));
                } else if (PID.equals("143") && category.equals("3")) {
                    holder.tvDate.setVisibility(View.GONE);
                    holder.tvType.setText(dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "1673"));
                    holder.tvAttendance.setText("No. of Groups : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1677"));
                    holder.tvTotalStudents.setText("No. of Mothers : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1678"));
                    holder.tvApplicableClass.setText("No. of Children : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1679"));
                } else if (PID.equals("143") && category.equals("4")) {
                    holder.tvDate.setVisibility(View.GONE);
                    holder.tvType.setVisibility(View.GONE);
                    holder.tvAttendance.setText("No. of Hamlet covered : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1704"));
                    holder.tvTotalStudents.setText("No. of Mothers/Caregiver present in mela : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1709"));
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("143") && category.equals("6")) {
                    holder.tvDate.setVisibility(View.GONE);
                    holder.tvType.setVisibility(View.GONE);
                    holder.tvAttendance.setText("Total no. of Anganwadis : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1713"));
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("143") && category.equals("7")) {
                    holder.tvDate.setVisibility(View.GONE);
                    holder.tvType.setVisibility(View.GONE);
                    holder.tvAttendance.setText("Month : " + dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "1714"));
                    holder.tvTotalStudents.setText("No. of volunteers mobilized : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1715"));
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("143") && category.equals("8")) {
                    holder.tvDate.setVisibility(View.GONE);
                    holder.tvType.setVisibility(View.GONE);
                    holder.tvAttendance.setText("Month : " + dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "1757"));
                    holder.tvTotalStudents.setText("No. of Aws with volunteer activities : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1758"));
                    holder.tvApplicableClass.setText("No. of Groups with volunteer activities : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1759"));
                } else if (PID.equals("143") && category.equals("9")) {
                    holder.tvDate.setVisibility(View.GONE);
                    holder.tvType.setVisibility(View.GONE);
                    holder.tvAttendance.setText("Date : " + doTests.get(position).TestDate);
                    holder.tvTotalStudents.setText("Children enrolled : " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1772"));
                    holder.tvApplicableClass.setText("Enrolled children present :" + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1773"));
                }  else {
                    holder.tvAttendance.setText(doTests.get(position).TypeOfData);
                    holder.tvApplicableClass.setText(doTests.get(position).ApplicableClass);
                }
                // 127 category 1 shows the last-year form only when parameter 249 holds "49". The
                // baseline form shows only for records dated on or before a fixed cutoff. An
                // unparsable date leaves the baseline form as the layout has it.
                if (PID.equals("127") && category.equals("1")) {
                    String reasonParams = dbHelper.getTestDataParamValue(doTests.get(position).LocalID, "249");
                    if (reasonParams.equals("49")) {
                        holder.linear_last_year_form.setVisibility(View.VISIBLE);
                    } else {
                        holder.linear_last_year_form.setVisibility(View.GONE);
                    }

                    //validate baseline form until date
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        Date startDate = simpleDateFormat.parse(doTests.get(position).TestDate);
                        Date endDate = simpleDateFormat.parse("31-10-2021");
                        if (startDate.getTime() > endDate.getTime()) {
                            holder.linear_baseline_form.setVisibility(View.GONE);
                        } else {
                            holder.linear_baseline_form.setVisibility(View.VISIBLE);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // 126 category 3 hides every line, then shows one line per activity option found
                // under parameter 131, so options 5 to 8 each turn on their own line.
                if (PID.equals("126") && category.equals("3")) {
                    holder.dataList = dbHelper.getTestDataParamName(doTests.get(position).LocalID, "131");
                    holder.tvType.setVisibility(View.GONE);
                    holder.tvDate.setVisibility(View.GONE);
                    holder.tvAttendance.setVisibility(View.GONE);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                    holder.tv_date.setVisibility(View.VISIBLE);
                    holder.tv_date.setText(doTests.get(position).TestDate);
                    for (int i = 0; i < holder.dataList.size(); i++) {
                        switch (holder.dataList.get(i)) {
                            case "5":
                                holder.tvType.setText("Daily Home Activity");
                                holder.tvType.setVisibility(View.VISIBLE);
                                break;
                            case "6":
                                holder.tvDate.setText("Volunteer Led Classes");
                                holder.tvDate.setVisibility(View.VISIBLE);
                                break;
                            case "7":
                                holder.tvAttendance.setText("Mother's Group Meetings");
                                holder.tvAttendance.setVisibility(View.VISIBLE);
                                break;
                            case "8":
                                holder.tvTotalStudents.setText("Children's Group Activities");
                                holder.tvTotalStudents.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
                // 136 category 1 rows list up to three activity options from parameter 507, one
                // line each. Every other line is hidden first.
                if (PID.equals("136") && doTests.get(position).Category.equals("1")) {
                    holder.dataList = dbHelper.getTestDataParamName(doTests.get(position).LocalID, "507");
                    holder.tvType.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    holder.tvType.setTextColor(getResources().getColor(R.color.white));
                    holder.tvType.setText("Activities");
                    holder.tvDate.setVisibility(View.GONE);
                    holder.tvAttendance.setVisibility(View.GONE);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                    holder.tv_date.setVisibility(View.GONE);
                    for (int i = 0; i < holder.dataList.size(); i++) {
                        switch (holder.dataList.get(i)) {
                            case "347":
                                holder.tvDate.setText("Catch Up Campaign (Std 3-6)");
                                holder.tvDate.setVisibility(View.VISIBLE);
                                break;
                            case "348":
                                holder.tvAttendance.setText("Readiness Campaign (Std 1-2)");
                                holder.tvAttendance.setVisibility(View.VISIBLE);
                                break;
                            case "349":
                                holder.tvTotalStudents.setText("Digital Readiness of Volunteers");
                                holder.tvTotalStudents.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
                // These three blocks run after the branches above and restyle the first line as a
                // bold heading for 136 categories 4 to 6.
                if (PID.equals("136") && category.equals("5")) {
                    holder.tvType.setTypeface(null, Typeface.BOLD);
                    holder.tvType.setTextSize(16);
                    holder.tvAttendance.setVisibility(View.GONE);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                    holder.tv_date.setVisibility(View.GONE);
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvType.setText("" + dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "592"));
                }
                if (PID.equals("136") && category.equals("4")) {
                    holder.tvType.setTypeface(null, Typeface.BOLD);
                    holder.tvType.setTextSize(16);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                    holder.tv_date.setVisibility(View.GONE);
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvType.setText("" + dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "593"));
                }
                if (PID.equals("136") && category.equals("6")) {
                    holder.tvType.setTypeface(null, Typeface.BOLD);
                    holder.tvType.setTextSize(16);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvType.setText("" + dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "558"));
                }
                // 133 and 135 put the date on the first line and their counts below it.
                if (PID.equals("133") && category.equals("1")) {
                    holder.tvType.setText("Date: " + doTests.get(position).TestDate);
                    holder.tvDate.setText("Total number of contacts: " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "480"));
                    holder.tvAttendance.setVisibility(View.GONE);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("135") && category.equals("1")) {
                    holder.tvType.setText("Date: " + doTests.get(position).TestDate);
                    holder.tvDate.setText("No of Hamlets: " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "493"));
                    holder.tvAttendance.setText("Number of active anchor volunteers/Kishoris: " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "502"));
                    holder.tvTotalStudents.setText("Number of active smart matas: " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "503"));
                    holder.tvApplicableClass.setVisibility(View.GONE);
                }
                if (PID.equals("127") && category.equals("1")) {
                    // forms already filled in for this record are shown in green
                    String testID = doTests.get(position).TestID;
                    // Each form marker turns green when a record exists with this row as parent
                    // and the given applicable class: 3 for last year, 1 or 2 for baseline, 0 for
                    // endline, 4 for the second endline. These classes match the extras the form
                    // buttons pass to their child lists.
                    if (dbHelper.getTableTestingWithRefId(testID.equals("") ? String.valueOf(doTests.get(position).LocalID) : testID, "3") > 0) {
                        holder.tv_last_year.setBackground(getDrawable(R.drawable.rectangle_green));
                        holder.tv_last_year.setPadding(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8));
                        holder.tv_last_year.setTextColor(getResources().getColor(R.color.googleGreen));
                    }

                    if (dbHelper.getTableTestingWithRefId(testID.equals("") ? String.valueOf(doTests.get(position).LocalID) : testID, "1") > 0 || dbHelper.getTableTestingWithRefId(testID.equals("") ? String.valueOf(doTests.get(position).LocalID) : testID, "2") > 0) {
                        holder.tv_baseline.setBackground(getDrawable(R.drawable.rectangle_green));
                        holder.tv_baseline.setPadding(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8));
                        holder.tv_baseline.setTextColor(getResources().getColor(R.color.googleGreen));
                    }

                    if (dbHelper.getTableTestingWithRefId(testID.equals("") ? String.valueOf(doTests.get(position).LocalID) : testID, "0") > 0) {
                        holder.tv_endline.setBackground(getDrawable(R.drawable.rectangle_green));
                        holder.tv_endline.setPadding(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8));
                        holder.tv_endline.setTextColor(getResources().getColor(R.color.googleGreen));
                    }

                    if (dbHelper.getTableTestingWithRefId(testID.equals("") ? String.valueOf(doTests.get(position).LocalID) : testID, "4") > 0) {
                        holder.tv_endline2.setBackground(getDrawable(R.drawable.rectangle_green));
                        holder.tv_endline2.setPadding(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8));
                        holder.tv_endline2.setTextColor(getResources().getColor(R.color.googleGreen));
                    }
                }

                // A 136 Activities record cannot be deleted while a category 2 (Mapping sheet A)
                // record exists, matching the order addTest enforces.
                if (PID.equals("136") && doTests.get(position).Category.equals("1")) {
                    List<DOTests> doTests_v3 = dbHelper.getTests_V3(unitId, PID, "3", "2", "0", "0", true);
                    if (doTests_v3.size() != 0) {
                        holder.ivDelete.setVisibility(View.GONE);
                    } else {
                        holder.ivDelete.setVisibility(View.VISIBLE);
                    }
                }

                // Overrides the header decisions above for these programs.
                if (PID.equals("137") || PID.equals("139") || PID.equals("143") || PID.equals("145")) {
                    holder.layout_header.setVisibility(View.GONE);
                }

                if ((PID.equals("137") || PID.equals("13")) && category.equals("1")) {
                    holder.tvType.setVisibility(View.GONE);
                    String focus_village = dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "625");
                    String open_school = dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "626");
                    holder.tvAttendance.setText("Focus Village : " + focus_village);
                    holder.tvTotalStudents.setText("Have schools re-opened : " + open_school);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("137") && category.equals("2")) {
                    String hamlet_no = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "646");
                    // getSumOfHamletStudents takes its parameter ids as one comma-joined string.
                    String no_of_children = dbHelper.getSumOfHamletStudents(doTests.get(position).LocalID, "649,650,651,652");
                    String enroll_children = dbHelper.getSumOfHamletStudents(doTests.get(position).LocalID, "654,655,656,657");
                    String library_groups_3_5 = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "658");
                    String library_groups_6_8 = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "659");
                    String mother_groups = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "660");

                    holder.tvType.setText("Hamlet No.: " + hamlet_no);
                    holder.tvDate.setText("Total children in hamlet: " + no_of_children);
                    holder.tvAttendance.setText("Total Children Enrolled in Hamlet: " + enroll_children);
                    holder.tvTotalStudents.setText("No of Library Groups Std(3-5): " + library_groups_3_5);

                    holder.tvVolunteer.setVisibility(View.VISIBLE);
                    holder.tvVolunteer.setText("No of Library Groups Std(6-8): " + library_groups_6_8);
                    holder.tvApplicableClass.setText("Total no. of Mothers Groups : " + mother_groups);
                } else if (PID.equals("137") && category.equals("4")) {
                    String month = dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "661");
                    String days_conducted = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "667");
                    String children_enrolled = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "668");
                    String meetings_conducted = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "664");

                    holder.tvType.setText("Month: " + month);
                    holder.tvAttendance.setText("Number of days activities were conducted : " + days_conducted);
                    holder.tvTotalStudents.setText("Number of children enrolled in Std 1-2 : " + children_enrolled);
                    holder.tvApplicableClass.setText("Number of mother-teacher meetings : " + meetings_conducted);
                } else if (PID.equals("137") && category.equals("8")) {
                    String month = dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "717");
                    holder.tvType.setText("Month : " + month);
                    String mother_groups = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "721");
                    holder.tvDate.setText("Total number of mother groups " + mother_groups);
                    String mothers = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "722");
                    holder.tvAttendance.setText("Total number of mothers : " + mothers);

                    String total_children = dbHelper.getSumOfHamletStudents(doTests.get(position).LocalID, "724,725");
                    holder.tvTotalStudents.setText("Total number of children : " + total_children);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                    holder.tvDate.setVisibility(View.GONE);
                } else if (PID.equals("137") && category.equals("10")) {
                    String mela = dbHelper.getSumOfHamletStudents(doTests.get(position).LocalID, "772,773");
                    holder.tvType.setText("Number of children present in mela " + mela);
                    String mothers = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "774");
                    holder.tvAttendance.setText("Number of mothers/caregivers present in the Mela : " + mothers);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                    holder.tvDate.setVisibility(View.GONE);
                } else if (PID.equals("137") && category.equals("5")) {
                    String month = dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "674");
                    holder.tvType.setText("Month : " + month);
                    String library_groups = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "675");
                    holder.tvAttendance.setText("Total std. 3-5 library groups : " + library_groups);
                    String total_children_library = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "676");
                    holder.tvTotalStudents.setText("Total children covered in library groups : " + total_children_library);
                    String children_enrolled = dbHelper.getSumOfHamletStudents(doTests.get(position).LocalID, "678,679");
                    holder.tvApplicableClass.setText("Total children enrolled in school : " + children_enrolled);
                    holder.tvDate.setVisibility(View.GONE);
                } else if (PID.equals("137") && category.equals("6")) {
                    String month = dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "684");
                    holder.tvType.setText("Month : " + month);
                    String library_groups = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "685");
                    holder.tvAttendance.setText("Total std. 6-8 library groups : " + library_groups);
                    String total_children_library = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "686");
                    holder.tvTotalStudents.setText("Total children covered in library groups : " + total_children_library);
                    String children_enrolled = dbHelper.getSumOfHamletStudents(doTests.get(position).LocalID, "688,689");
                    holder.tvApplicableClass.setText("Total children enrolled in school : " + children_enrolled);
                    holder.tvDate.setVisibility(View.GONE);
                } else if (PID.equals("137") && category.equals("7")) {
                    String mother_volunteer = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "706");
                    String month = dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "694");
                    holder.tvType.setText("Month : " + month);
                    holder.tvVolunteer.setVisibility(View.VISIBLE);
                    String others = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "709");
                    holder.tvVolunteer.setText("Others Volunteers : " + others);
                    String father = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "707");
                    holder.tvAttendance.setText("Father Volunteers : " + father);
                    String sibling = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "708");
                    holder.tvTotalStudents.setText("Sibling Volunteers : " + sibling);
                    String volunteer = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "695");
                    holder.tvApplicableClass.setText("Total Volunteers in village : " + volunteer);
                    holder.tvDate.setText("Mother Volunteers : " + mother_volunteer);
                } else if (PID.equals("137") && category.equals("9")) {
                    String month = dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "758");
                    holder.tvType.setText("Month: " + month);
                    String contacts_messages = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "759");
                    holder.tvAttendance.setText("Number of contacts who recieved messages at least once in the month : " + contacts_messages);
                    String contacts_follow_up = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "760");
                    holder.tvTotalStudents.setText("Number of contacts who had a follow up at least once in the month : " + contacts_follow_up);

                    String total_children = dbHelper.getSumOfHamletStudents(doTests.get(position).LocalID, "762,763,764,765,766");
                    holder.tvApplicableClass.setText("Children reached through contacts : " + total_children);
                    holder.tvDate.setVisibility(View.GONE);
                } else if (PID.equals("137") && category.equals("11")) {
                    String day_no = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "801");
                    holder.tvType.setText("Total Camp Days " + day_no);
                    String total_children = dbHelper.getSumOfHamletStudents(doTests.get(position).LocalID, "791,792,793");
                    holder.tvDate.setText("No. of children enrolled in school " + total_children);
                    String children_attended_camp = dbHelper.getSumOfHamletStudents(doTests.get(position).LocalID, "795,796,797");
                    holder.tvAttendance.setText("No. of children who attended the camp at least once : " + children_attended_camp);
                    String total_tests = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "839");
                    holder.tvTotalStudents.setText("Total children tested in baseline : " + total_tests);
                    holder.tvVolunteer.setVisibility(View.VISIBLE);

                    String total_people = dbHelper.getSumOfHamletStudents(doTests.get(position).LocalID, "803,804,805,806,807,808");
                    holder.tvVolunteer.setText("Total people visited during the camp 1 : " + total_people);
                    String community_visited = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "815");
                    holder.tvApplicableClass.setText("Total community visits : " + community_visited);
                } else if (PID.equals("137") && category.equals("12")) {
                    String day_no = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "878");
                    holder.tvType.setText("Total Camp Days " + day_no);

                    String total_people = dbHelper.getSumOfHamletStudents(doTests.get(position).LocalID, "880,881,882,883,884,885");
                    holder.tvDate.setText("Total people visited during the camp 2 : " + total_people);
                    String community_visited = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "892");
                    holder.tvAttendance.setText("Total community visits : " + community_visited);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("137") && category.equals("13")) {
                    String day_no = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "897");
                    holder.tvType.setText("Total Camp Days " + day_no);
                    String total_people = dbHelper.getSumOfHamletStudents(doTests.get(position).LocalID, "899,900,901,902,903,904");
                    holder.tvDate.setText("Total people visited during the camp 3 : " + total_people);
                    String community_visited = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "911");
                    holder.tvAttendance.setText("Total community visits : " + community_visited);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("137") && category.equals("14")) {
                    String day_no = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "916");
                    holder.tvType.setText("Total Camp Days " + day_no);
                    String total_people = dbHelper.getSumOfHamletStudents(doTests.get(position).LocalID, "918,919,920,921,922,923");
                    holder.tvDate.setText("Total people visited during the camp 4 : " + total_people);
                    String community_visited = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "938");
                    holder.tvAttendance.setText("Total community visits : " + community_visited);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                }else if (PID.equals("137") && category.equals("16")) {
                    String common_children = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1042");
                    holder.tvType.setText("No. of std. 3-5 common children (assessed on Language at baseline and endline) " + common_children);

                    holder.tvDate.setVisibility(View.GONE);
                    holder.tvAttendance.setVisibility(View.GONE);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("137") && category.equals("17")) {
                    String common_children = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1086");
                    holder.tvType.setText("No. of std. 3-5 common children (assessed on Math at baseline and endline) " + common_children);

                    holder.tvDate.setVisibility(View.GONE);
                    holder.tvAttendance.setVisibility(View.GONE);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                }else if (PID.equals("137") && category.equals("15")) {
                    // Builds an HTML block of endline language and math level counts.
                    // Html.fromHtml renders the bold headings and line breaks.
                    String html = "<b>Endline Language Learning Levels</b><br/><br/>";
                    html += "Total Tested Children " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "964") + "<br/>";
                    html += "No. of children at BEGINNER LEVEL " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "965") + "<br/>";
                    html += "No. of children at LETTER LEVEL " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "966") + "<br/>";
                    html += "No. of children at WORD LEVEL " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "967") + "<br/>";
                    html += "No. of children at PARA LEVEL " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "968") + "<br/>";
                    html += "No. of children at STORY LEVEL " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "969") + "<br/><br/><br/>";

                    html += "<b>Endline Math Learning Levels</b><br/><br/>";
                    html += "Total Tested Children " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "993") + "<br/>";
                    html += "No. of children at BEGINNER LEVEL " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "994") + "<br/>";
                    html += "No. of children 1-9 LEVEL " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "995") + "<br/>";
                    html += "No. of children at 10-99 LEVEL " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "996") + "<br/>";
                    html += "No. of children SUBTRACTION LEVEL " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "997") + "<br/>";
                    html += "No. of children at DIVISION LEVEL " + dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "998") + "<br/>";
                    holder.tvType.setText(Html.fromHtml(html));
                    holder.tvDate.setVisibility(View.GONE);
                    holder.tvAttendance.setVisibility(View.GONE);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                }
                else if (PID.equals("139") && category.equals("1")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String hamlet = dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "1150");
                    holder.tvType.setText("Hamlet Mapping Completed? : " + hamlet);
                    String high_school = dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "1151");
                    holder.tvAttendance.setText("High School Available : " + high_school);
                    // Class and activity fields of 139 and 145 are read with
                    // getTestDataClassValText.
                    String classes_involved = dbHelper.getTestDataClassValText(doTests.get(position).LocalID, "1153");
                    String activities_taken = dbHelper.getTestDataClassValText(doTests.get(position).LocalID, "1155");
                    holder.tvTotalStudents.setText("Classes Involved : " + classes_involved);
                    holder.tvApplicableClass.setText("Activites Taken : " + activities_taken);
                } else if (PID.equals("139") && category.equals("2")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String hamlet_no = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1159");
                    holder.tvType.setText("Hamlet No.: " + hamlet_no);

                    String focus_school_children = dbHelper.getSumOfHamletStudents(doTests.get(position).LocalID, "1162,1163");
                    String out_school_children = dbHelper.getSumOfHamletStudents(doTests.get(position).LocalID, "1165,1166");
                    holder.tvAttendance.setText("Total children in focus school : " + focus_school_children);
                    holder.tvTotalStudents.setText("Total children not in focus school : " + out_school_children);
                    String library_group = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1167");
                    holder.tvApplicableClass.setText("No. of Library Groups : " + library_group);
                } else if (PID.equals("139") && category.equals("7")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String camp_in = dbHelper.getTestDataClassValText(doTests.get(position).LocalID, "1211");
                    holder.tvType.setText("Camp in : " + camp_in);

                    String total_enroll = dbHelper.getSumOfHamletStudents(doTests.get(position).LocalID, "1220,1221,1222");

                    holder.tvAttendance.setText("Total Enrollment : " + total_enroll);
                    String total_children = dbHelper.getSumOfHamletStudents(doTests.get(position).LocalID, "1224,1225,1226,1227");
                    holder.tvTotalStudents.setText("Total children in camp : " + total_children);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("139") && category.equals("8")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String std_3_count = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1233");
                    holder.tvType.setText("Total Children Tested : " + std_3_count);

                    holder.tvAttendance.setVisibility(View.GONE);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("139") && category.equals("9")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String total_children = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1299");
                    holder.tvType.setText("Total Children Tested in PnP : " + total_children);

                    String total_lang = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1352");
                    holder.tvAttendance.setText("Total Children Taking Oral Language : " + total_lang);

                    String total_math = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1359");
                    holder.tvTotalStudents.setText("Total Children Taking Oral Maths :  : " + total_math);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("139") && category.equals("10")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String total_children = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1394");
                    holder.tvType.setText("Total Children Tested in PnP : " + total_children);

                    String total_lang = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1447");
                    holder.tvAttendance.setText("Total Children Taking Oral Language : " + total_lang);

                    String total_math = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1454");
                    holder.tvTotalStudents.setText("Total Children Taking Oral Maths :  : " + total_math);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("139") && category.equals("11")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String total_children = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1546");
                    holder.tvType.setText("Total Common Children Tested : " + total_children);

                    holder.tvAttendance.setVisibility(View.GONE);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("139") && category.equals("12")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String total_children = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1604");
                    holder.tvType.setText("Total Common Children Tested : " + total_children);

                    holder.tvAttendance.setVisibility(View.GONE);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("139") && category.equals("4")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String library_groups = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1169");
                    holder.tvType.setText("No. of Library Groups : " + library_groups);
                    String total_children_library = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1170");
                    holder.tvAttendance.setText("Total Childrens in Library Groups : " + total_children_library);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("139") && category.equals("5")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String total_volunteer = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1179");
                    holder.tvType.setText("Total Volunteers : " + total_volunteer);
                    holder.tvAttendance.setVisibility(View.GONE);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("139") && category.equals("6")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String message_guardian = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1202");
                    holder.tvType.setText("No. of contact who recieved message : " + message_guardian);
                    String call_guardian = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1203");
                    holder.tvAttendance.setText("Contact who recieved calls : " + call_guardian);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                }
                else if (PID.equals("145") && category.equals("1")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String classes_invoved = dbHelper.getTestDataClassValText(doTests.get(position).LocalID, "1789");
                    holder.tvType.setText("classes involved : " + classes_invoved);
                    String activities_taking_place = dbHelper.getTestDataClassValText(doTests.get(position).LocalID, "1791");
                    holder.tvAttendance.setText("Activities taking place : " + activities_taking_place);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("145") && category.equals("2")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String hamlet_details = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1795");
                    holder.tvType.setText("Hamlet No. : " + hamlet_details);
                    String total_students = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1799");
                    String total_girls = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1802");
                    String total_boys = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1801");
                    // Percentages use double division truncated to int, so 7 girls of 20 give 35.
                    // Girls are divided by parameter 1799 and boys by 1798. A zero divisor gives
                    // NaN or Infinity, which the int cast turns into 0 or 2147483647.
                    int girls_attendance = (int) ((Double.parseDouble(total_girls) / Double.parseDouble(total_students)) * 100);
                    int boys_attendance = (int) ((Double.parseDouble(total_boys) / Double.parseDouble(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1798"))) * 100);
                    holder.tvAttendance.setText("% Girls attendance : " + girls_attendance + " %");
                    holder.tvTotalStudents.setText("% Boys attendance : " + boys_attendance + " %");
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("145") && category.equals("8")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    int std_3_5_boys = Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1885"));
                    int std_3_5_girls = Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1886"));
                    int std_6_8_boys = Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1867"));
                    int std_6_8_girls = Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1868"));
                    String sum_3_5 = String.valueOf(std_3_5_boys + std_3_5_girls);
                    String sum_6_8 = String.valueOf(std_6_8_boys + std_6_8_girls);
                    // Ratio of the std 3-5 total to the std 6-8 total: (12 + 13) / (30 + 20) gives
                    // 50.
                    int percentage_value = (int) ((Double.parseDouble(sum_3_5) / Double.parseDouble(sum_6_8)) * 100);
                    String std = dbHelper.getTestDataClassValText(doTests.get(position).LocalID, "1883");
                    String percentage = String.valueOf(percentage_value);
                    holder.tvType.setText("Grade : " + std);
                    holder.tvAttendance.setText("% children tested : " + percentage);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("145") && category.equals("7")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String camp_in = dbHelper.getTestDataClassValText(doTests.get(position).LocalID, "1860");
                    holder.tvType.setText("Camp In : " + camp_in);
                    // Enrollment and camp totals add three and four parsed counts. A non-numeric
                    // value throws NumberFormatException.
                    int total_enrollment = Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1870")) + Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1871")) + Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1872"));
                    String total_enroll = String.valueOf(total_enrollment);
                    holder.tvAttendance.setText("Total enrollment : " + total_enroll);
                    int total_camp_children = Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1874")) + Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1875")) + Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1876")) + Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1877"));
                    String total_children = String.valueOf(total_camp_children);
                    holder.tvTotalStudents.setText("Total Children in camp : " + total_children);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("145") && category.equals("9")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String std = dbHelper.getTestDataClassValText(doTests.get(position).LocalID, "1943");
                    holder.tvType.setText("Grade : " + std);
                    String total_children_pnp = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1944");
                    holder.tvAttendance.setText("Total children tested in PnP : " + total_children_pnp);
                    String lang_children = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1997");
                    holder.tvTotalStudents.setText("Total children taking oral lang : " + lang_children);
                    String math_children = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "2004");
                    holder.tvApplicableClass.setText("Total children taking oral maths : " + math_children);
                } else if (PID.equals("145") && category.equals("10")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String std = dbHelper.getTestDataClassValText(doTests.get(position).LocalID, "2039");
                    holder.tvType.setText("Grade : " + std);
                    String total_children_pnp = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "2040");
                    holder.tvAttendance.setText("Total children tested in PnP : " + total_children_pnp);
                    String children_attended_camp = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "2312");
                    holder.tvTotalStudents.setText("Children who attended camp at least once : " + children_attended_camp);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("145") && category.equals("11")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String std = dbHelper.getTestDataClassValText(doTests.get(position).LocalID, "2039");
                    holder.tvType.setText("Grade : " + std);
                    String total_children_pnp = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "2193");
                    holder.tvAttendance.setText("Total common children tested : " + total_children_pnp);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("145") && category.equals("12")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String std = dbHelper.getTestDataClassValText(doTests.get(position).LocalID, "2039");
                    holder.tvType.setText("Grade : " + std);
                    String total_children_pnp = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "2252");
                    holder.tvAttendance.setText("Total common children tested : " + total_children_pnp);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("145") && category.equals("4")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String number_lib = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1804");
                    holder.tvType.setText("No of library groups : " + number_lib);
                    String number_children = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1805");
                    holder.tvAttendance.setText("Total children in library groups : " + number_children);
                    String tablets_library_group = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1811");
                    holder.tvTotalStudents.setText("No. of groups with tab : " + tablets_library_group);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("145") && category.equals("5")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String number_volunteer = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1828");
                    holder.tvType.setText("Total volunteer : " + number_volunteer);
                    holder.tvAttendance.setVisibility(View.GONE);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("145") && category.equals("6")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String contact_recieved_message = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1851");
                    holder.tvType.setText("No. of contact who received message : " + contact_recieved_message);
                    String contact_recieved_call = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "1852");
                    holder.tvAttendance.setText("Contacts who received calls : " + contact_recieved_call);
                    holder.tvTotalStudents.setVisibility(View.GONE);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                } else if (PID.equals("145") && category.equals("13")) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.GONE);
                    String std = dbHelper.getTestDataClassValText(doTests.get(position).LocalID, "2254");
                    holder.tvType.setText("Grade : " + std);
                    String test_type = dbHelper.getTestDataClassValText(doTests.get(position).LocalID, "2255");
                    holder.tvAttendance.setText("Test type : " + test_type);
                    int total_children_math = Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "2257")) + Integer.parseInt(dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "2258"));
                    String total_children_tested = String.valueOf(total_children_math);
                    holder.tvTotalStudents.setText("Total children tested : " + total_children_tested);
                    holder.tvApplicableClass.setVisibility(View.GONE);
                }

                // 127 category 4 hides the type, attendance and class sections.
                if (PID.equals("127") && category.equals("4")) {
                    holder.layout_type.setVisibility(View.GONE);
                    holder.layout_attendance.setVisibility(View.GONE);
                    holder.layout_class.setVisibility(View.GONE);
                }

                // A row click opens the record for the listed programs, and does nothing for other
                // programs. The target depends on program and category. Some pages open an edit
                // screen until the record is submitted and a view screen afterwards. Others only
                // view. 127 category 1 opens nothing, because its rows work through the form
                // buttons.
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PID.equals("126") ||
                                PID.equals("127") ||
                                PID.equals("130") ||
                                PID.equals("132") ||
                                PID.equals("133") ||
                                PID.equals("135") ||
                                PID.equals("136") ||
                                PID.equals("137") ||
                                PID.equals("139") ||
                                PID.equals("138") ||
                                PID.equals("143") ||
                                PID.equals("145")
                        ) {
                            Intent intent;
                            // 132 categories 5 to 7 use the second view screen, with a title that
                            // follows the program combination.
                            if (PID.equals("132") && (category.equals("5") || category.equals("6") || category.equals("7"))) {
                                intent = new Intent(context, ViewTestActivityV2.class);
                                if (programCombinationIDs.equals("1")) {
                                    intent.putExtra("title", "Practice Classes");
                                } else {
                                    intent.putExtra("title", "View Endline");
                                }
                            } else if (PID.equals("130") || PID.equals("133") || PID.equals("135")) {
                                intent = new Intent(context, ViewTestActivity.class);
                                if (PID.equals("130"))
                                    intent.putExtra("title", getResources().getString(R.string.common_badge_31));
                                else if (PID.equals("133"))
                                    intent.putExtra("title", "View Weekly Form");
                                else if (PID.equals("135"))
                                    intent.putExtra("title", "View 2131820614");
                            } else if (PID.equals("136")) {
                                intent = new Intent(context, ViewTestActivity.class);
                                intent.putExtra("title", "View " + getTitle());
                            } else if (PID.equals("127") && category.equals("1")) {
                                return;
                            } else if (PID.equals("138")) {
                                intent = new Intent(context, ViewTestActivity.class);
                                intent.putExtra("title", title);
                            } else if (PID.equals("137")) {
                                // For 137, an unsubmitted record (IsSubmit 0) reopens in its add
                                // screen for editing, using TestAdd_level2 for category 11. A
                                // submitted record opens read-only. The switch below only sets the
                                // title and village id.
                                if (doTests.get(position).IsSubmit == 0) {        //intent edit test activity
                                    if (category.equals("11")) {
                                        intent = new Intent(context, TestAdd_level2.class);
                                    } else {
                                        intent = new Intent(context, TestAdd_level1.class);
                                    }
                                    // The edit path sends RefTestID as a string, while the view
                                    // path sends it as the field's own type.
                                    intent.putExtra("ref_test_id", String.valueOf(doTests.get(position).RefTestID));
                                } else {
                                    intent = new Intent(context, ViewTestActivity.class);
                                    intent.putExtra("ref_test_id", doTests.get(position).RefTestID);
                                }

                                switch (category) {
                                    case "1":
                                        intent.putExtra("title", "Village Status");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "2":
                                    case "3":
                                        intent.putExtra("title", "Mohalla Mapping");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "4":
                                        intent.putExtra("title", "Activities with Std 1-2");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "5":
                                        intent.putExtra("title", "Library Group Std 3-5");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "6":
                                        intent.putExtra("title", "Library Group Std 6-8");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "7":
                                        intent.putExtra("title", "Volunteer Information");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "8":
                                        intent.putExtra("title", "Mother Group");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "9":
                                        intent.putExtra("title", "Home Activities");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "10":
                                        intent.putExtra("title", "School Readiness Mela");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "11":
                                        intent.putExtra("title", "Learning Camp 1");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "12":
                                        intent.putExtra("title", "Learning Camp 2");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "13":
                                        intent.putExtra("title", "Learning Camp 3");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "14":
                                        intent.putExtra("title", "Learning Camp 4 (Basic Information)");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "15":
                                        intent.putExtra("title", "Learning Camp Table 4");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "16":
                                        intent.putExtra("title", "Learning Camp Table 5");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "17":
                                        intent.putExtra("title", "Learning Camp Table 6");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                }
                            }
                            else if (PID.equals("139") || PID.equals("145")) {
                                // 139 and 145 edit unsubmitted records the same way. Categories 1
                                // and 7 use TestAdd_level2, the same choice the new-record button
                                // makes for them.
                                if (doTests.get(position).IsSubmit == 0) {        //intent edit test activity
                                    if (category.equals("7") || category.equals("1")) {
                                        intent = new Intent(context, TestAdd_level2.class);
                                    } else {
                                        intent = new Intent(context, TestAdd_level1.class);
                                    }
                                    intent.putExtra("ref_test_id", String.valueOf(doTests.get(position).RefTestID));
                                } else {
                                    intent = new Intent(context, ViewTestActivity.class);
                                    intent.putExtra("ref_test_id", doTests.get(position).RefTestID);
                                }

                                switch (category) {
                                    case "1":
                                        intent.putExtra("title", "Village Status");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "2":
                                    case "3":
                                        intent.putExtra("title", "Mohalla Mapping");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "4":
                                        intent.putExtra("title", "Group Information Form (Std 6-8)");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "5":
                                        intent.putExtra("title", "Library Group Std 3-5");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "6":
                                        intent.putExtra("title", "Home Activities");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "7":
                                        intent.putExtra("title", "Basic Information");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "8":
                                        intent.putExtra("title", "UCL Summary");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "9":
                                        intent.putExtra("title", "Camp Format BL");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "10":
                                        intent.putExtra("title", "Camp Format EL");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "11":
                                        intent.putExtra("title", "TABLE 2 FORM");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                    case "12":
                                        intent.putExtra("title", "TABLE 3 FORM");
                                        intent.putExtra("villageId", villageId);
                                        break;
                                }
                            } else if (PID.equals("127") && category.equals("4")) {
                                intent = new Intent(context, ViewTestActivityV2.class);
                                intent.putExtra("title", title);
                            } else if (PID.equals("143") && category.equals("1")) {
                                intent = new Intent(context, ViewTestActivity.class);
                                intent.putExtra("title", "View Village Status");
                            } else {
                                intent = new Intent(context, ViewTestActivity.class);
                                // For 132 categories 2 and 3 this sets the activity's title field,
                                // not a local variable, so later intents built from title carry
                                // this label too.
                                if (PID.equals("132") && (category.equals("2") || category.equals("3"))) {
                                    if (doTests.get(position).ApplicableClass.equals("1")) {
                                        title = "School Readiness Mela 1";
                                    } else if (doTests.get(position).ApplicableClass.equals("2")) {
                                        title = "School Readiness Mela 2";
                                    } else {
                                        title = "Jhatpat";
                                    }
                                }
                                intent.putExtra("title", title);
                            }
                            // The record's own Category is sent, so pages that list several
                            // categories open each record under its own category.
                            intent.putExtra("category", doTests.get(position).Category);
                            intent.putExtra("type_of_testing", type_of_testing);
                            intent.putExtra("type_of_class", type_of_class);

                            // 132 records in categories 2 and 6 pass their applicable class as the
                            // program combination as well, so a Mela 2 record sends "2" for both.
                            // Category 3 records use combination "1".
                            if (PID.equals("132") && (doTests.get(position).Category.equals("2") || doTests.get(position).Category.equals("6"))) {
                                intent.putExtra("applicable_class", doTests.get(position).ApplicableClass);
                                intent.putExtra("programCombinationIDs", doTests.get(position).ApplicableClass);
                            } else if(PID.equals("132") && doTests.get(position).Category.equals("3")) {
                                intent.putExtra("applicable_class", applicable_class);
                                intent.putExtra("programCombinationIDs", "1");
                            } else {
                                intent.putExtra("applicable_class", applicable_class);
                                intent.putExtra("programCombinationIDs", programCombinationIDs);
                            }
                            intent.putExtra("unitCode", unitCode);
                            intent.putExtra("supporting_class", supporting_class);
                            intent.putExtra("programId", PID);
                            intent.putExtra("unitId", unitId);
                            intent.putExtra("unitName", unitName);
                            // The view and edit screens receive the record's local id and test
                            // type.
                            intent.putExtra("local_id", doTests.get(position).LocalID);
                            intent.putExtra("test_type", doTests.get(position).TestType);

                            startActivityForResult(intent, 666);

                        }
                    }
                });

                // Village and activity links open nested lists for this record: 132 goes to
                // categories 6 and 7, other programs to 2 and 3. The record's TestID and local id
                // become the nested page's reference.
                if (holder.tv_village_details != null) {
                    holder.tv_village_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (PID.equals("132")) {
                                TestPage.this.callTestListActivity("6", doTests.get(position).TestID, doTests.get(position).LocalID);
                            } else {
                                TestPage.this.callTestListActivity("2", doTests.get(position).TestID, doTests.get(position).LocalID);
                            }
                        }
                    });
                }

                if (holder.tv_activity_details != null) {
                    holder.tv_activity_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (PID.equals("132")) {
                                TestPage.this.callTestListActivity("7", doTests.get(position).TestID, doTests.get(position).LocalID);
                            } else {
                                TestPage.this.callTestListActivity("3", doTests.get(position).TestID, doTests.get(position).LocalID);
                            }
                        }
                    });
                }

                if (holder.btn_std_1_2 != null) {
                    holder.btn_std_1_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Maps the row's option ids to class numbers (16 and 17 to 1 and 2)
                            // and opens the category 6 testing list for those classes. For
                            // example, ids [16, 18, 19] send supporting_class "1" from this button
                            // and "3,4" from the Std 3-8 button.
                            List<String> stdList = new ArrayList<>();
                            for (int i = 0; i < TestPage.this.stdList.get(position).size(); i++) {
                                switch (TestPage.this.stdList.get(position).get(i)) {
                                    case "16":
                                        stdList.add("1");
                                        break;
                                    case "17":
                                        stdList.add("2");
                                        break;
                                }
                            }
                            Intent intent = new Intent(context, TestPage.class);
                            intent.putExtra("category", "6");
                            // type_of_class_list.get(position) is joined with commas, so [1, 2, 3]
                            // becomes "1,2,3".
                            intent.putExtra("type_of_class", TextUtils.join(",", TestPage.this.type_of_class_list.get(position)));
                            intent.putExtra("type_of_testing", "1");
                            intent.putExtra("applicable_class", "1,2");
                            intent.putExtra("supporting_class", TextUtils.join(",", stdList));
                            intent.putExtra("unitCode", unitCode);
                            intent.putExtra("programId", PID);
                            intent.putExtra("unitId", unitId);
                            intent.putExtra("unitName", unitName);
                            intent.putExtra("title", "Std 1-2");
                            String testID = doTests.get(position).TestID;
                            // Parent reference: the server TestID when it is set, otherwise the
                            // local id with server id "0".
                            intent.putExtra("ref_test_id", testID.equals("") ? String.valueOf(doTests.get(position).LocalID) : testID);
                            intent.putExtra("ref_test_server_id", testID.equals("") ? "0" : testID);
                            intent.putExtra("programCombinationIDs", programCombinationIDs);
                            // Header values for the nested page: hamlet number (139), volunteer
                            // name (218) and class type text (143).
                            intent.putExtra("hamlet_no", dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "139"));
                            intent.putExtra("volunteer_name", dbHelper.getTestDataParamValText(doTests.get(position).LocalID, "218"));
                            intent.putExtra("type_of_class_text", dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "143"));
                            startActivityForResult(intent, 666);
                        }
                    });
                }

                if (holder.btn_std_3_5 != null) {
                    holder.btn_std_3_5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<String> stdList = new ArrayList<>();
                            for (int i = 0; i < TestPage.this.stdList.get(position).size(); i++) {
                                switch (TestPage.this.stdList.get(position).get(i)) {
                                    case "18":
                                        stdList.add("3");
                                        break;
                                    case "19":
                                        stdList.add("4");
                                        break;
                                    case "20":
                                        stdList.add("5");
                                        break;
                                    case "21":
                                        stdList.add("6");
                                        break;
                                    case "22":
                                        stdList.add("7");
                                        break;
                                    case "23":
                                        stdList.add("8");
                                        break;
                                }
                            }
                            Intent intent = new Intent(context, TestPage.class);
                            intent.putExtra("category", "6");
                            intent.putExtra("type_of_class", TextUtils.join(",", TestPage.this.type_of_class_list.get(position)));
                            intent.putExtra("type_of_testing", "1");
                            intent.putExtra("applicable_class", "3,4,5,6,7,8");
                            intent.putExtra("supporting_class", TextUtils.join(",", stdList));
                            intent.putExtra("unitCode", unitCode);
                            intent.putExtra("programId", PID);
                            intent.putExtra("unitId", unitId);
                            intent.putExtra("unitName", unitName);
                            intent.putExtra("title", "Std 3-8");
                            String testID = doTests.get(position).TestID;
                            intent.putExtra("ref_test_id", testID.equals("") ? String.valueOf(doTests.get(position).LocalID) : testID);
                            intent.putExtra("ref_test_server_id", testID.equals("") ? "0" : testID);
                            intent.putExtra("programCombinationIDs", programCombinationIDs);
                            intent.putExtra("hamlet_no", dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "139"));
                            intent.putExtra("volunteer_name", dbHelper.getTestDataParamValText(doTests.get(position).LocalID, "218"));
                            intent.putExtra("type_of_class_text", dbHelper.getTestDataParamNameText(doTests.get(position).LocalID, "143"));
                            startActivityForResult(intent, 666);
                        }
                    });
                }

                if (holder.tv_baseline != null) {
                    // Opens the baseline list (category 2) for this record with startActivity, so
                    // onPostResume repaints the markers on return. Applicable class is "1" unless
                    // parameter 249 is "49" and 250 is not "52", which gives "2".
                    holder.tv_baseline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String testID = doTests.get(position).TestID;
                            Intent intent = new Intent(context, TestPage.class);
                            intent.putExtra("category", "2");
                            intent.putExtra("unitCode", unitCode);
                            intent.putExtra("programId", PID);
                            intent.putExtra("unitId", unitId);
                            intent.putExtra("unitName", unitName);
                            intent.putExtra("title", "ECE Assessment : Baseline");
                            intent.putExtra("ref_test_id", testID.equals("") ? String.valueOf(doTests.get(position).LocalID) : testID);
                            intent.putExtra("ref_test_server_id", testID.equals("") ? "0" : testID);
                            intent.putExtra("programCombinationIDs", programCombinationIDs);
                            String reasonParams = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "249");
                            if (reasonParams.equals("49")) {
                                String reasonParams2 = dbHelper.getTestDataParamVal(doTests.get(position).LocalID, "250");
                                if (reasonParams2.equals("52")) {
                                    intent.putExtra("applicable_class", "1");
                                } else {
                                    intent.putExtra("applicable_class", "2");
                                }
                            } else {
                                intent.putExtra("applicable_class", "1");
                            }
                            startActivity(intent);
                        }
                    });
                }

                if (holder.tv_last_year != null) {
                    // Last-year list: category 2 with applicable class "3", the class its green
                    // marker checks.
                    holder.tv_last_year.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String testID = doTests.get(position).TestID;
                            Intent intent = new Intent(context, TestPage.class);
                            intent.putExtra("category", "2");
                            intent.putExtra("unitCode", unitCode);
                            intent.putExtra("programId", PID);
                            intent.putExtra("unitId", unitId);
                            intent.putExtra("unitName", unitName);
                            intent.putExtra("title", "ECE Assessment : Last Year (2019-20)");
                            intent.putExtra("ref_test_id", testID.equals("") ? String.valueOf(doTests.get(position).LocalID) : testID);
                            intent.putExtra("ref_test_server_id", testID.equals("") ? "0" : testID);
                            intent.putExtra("programCombinationIDs", programCombinationIDs);
                            intent.putExtra("applicable_class", "3");
                            startActivity(intent);
                        }
                    });
                }

                if (holder.tv_endline != null) {
                    // Endline list: category 3 with applicable class "0".
                    holder.tv_endline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String testID = doTests.get(position).TestID;
                            Intent intent = new Intent(context, TestPage.class);
                            intent.putExtra("category", "3");
                            intent.putExtra("unitCode", unitCode);
                            intent.putExtra("programId", PID);
                            intent.putExtra("unitId", unitId);
                            intent.putExtra("unitName", unitName);
                            intent.putExtra("title", "ECE Assessment : Endline");
                            intent.putExtra("ref_test_id", testID.equals("") ? String.valueOf(doTests.get(position).LocalID) : testID);
                            intent.putExtra("ref_test_server_id", testID.equals("") ? "0" : testID);
                            intent.putExtra("programCombinationIDs", programCombinationIDs);
                            intent.putExtra("applicable_class", "0");
                            startActivity(intent);
                        }
                    });
                }

                if (holder.tv_endline2 != null) {
                    // Second endline list: category 4, with combination and applicable class both
                    // "4".
                    holder.tv_endline2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String testID = doTests.get(position).TestID;
                            Intent intent = new Intent(context, TestPage.class);
                            intent.putExtra("category", "4");
                            intent.putExtra("unitCode", unitCode);
                            intent.putExtra("programId", PID);
                            intent.putExtra("unitId", unitId);
                            intent.putExtra("unitName", unitName);
                            intent.putExtra("title", "ECE Assessment : Endline");
                            intent.putExtra("ref_test_id", testID.equals("") ? String.valueOf(doTests.get(position).LocalID) : testID);
                            intent.putExtra("ref_test_server_id", testID.equals("") ? "0" : testID);
                            intent.putExtra("programCombinationIDs", "4");
                            intent.putExtra("applicable_class", "4");
                            startActivity(intent);
                        }
                    });
                }
            } else {
                // A recycled row is returned as built, so its handlers and text stay those of its
                // first build.
                view1 = view;
                VHTest holder1 = (VHTest) view1.getTag();
            }

            return (view);
        }


        @Override
        public int getViewTypeCount() {
            return testList.size() == 0 ? 1 : testList.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(final int position) {
            return position;
        }

        //view holder class
        class VHTest {
            /**
             * Holder for one row's child views. Only the first build fills and uses it, and it is
             * stored as the row's tag.
             */
            RelativeLayout container, syncStatus, activeStatus, submitStatus;
            TextView tvDate, tvTotalStudents, tvAttendance, tvApplicableClass, tvType, textViewHeader, tv_village_details, tv_activity_details, tv_date, tv_type_of_class, tv_hamlet_no, tv_baseline, tv_last_year, tv_endline, tv_endline2, tvVolunteer;
            LinearLayout layout_header, layout_date, layout_type, layout_attendance, layout_class, layout_other, layout_volunteer, assessment_form_button_container, linear_baseline_form, linear_last_year_form, linear_endline_form, linear_endline_form2;
            ImageView ivDelete;
            RelativeLayout layout_buttons;
            /**
             * Option ids read for 126 category 3 and 136 category 1 rows, each switched on to turn
             * on one line.
             */
            List<String> dataList = new ArrayList<>();
            Button btn_std_1_2, btn_std_3_5, btn_std_6_8;
        }


    }

}
