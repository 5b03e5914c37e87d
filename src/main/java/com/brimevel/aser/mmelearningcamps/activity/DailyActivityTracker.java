/*
 * Shows a per-unit activity menu whose visible cards depend on the program id and category in the
 * launching intent, and routes card taps either to TestPage or back into this same screen.
 * onCreate reads the extras, fills the header and wires four fixed cards. It then takes one branch
 * on the program id: some branches ask DatabaseHandler for the codes of currently working
 * activities and reveal or relabel cards per code, while others toggle whole layout groups by
 * category. onCardClick builds an intent from the same unit fields and picks a category and title
 * by the tapped view's id; for some programs it first checks DatabaseHandler and, when a
 * prerequisite record is missing, shows a Toast and starts nothing. ref_test_id and
 * ref_test_server_id are filled only by the program 138 branch of onCreate and are read by
 * onCardClick.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Opening a sub-menu means relaunching this activity with a different category extra, so one
 * instance can sit above another in the back stack.
 */
public class DailyActivityTracker extends AppCompatActivity {

    /**
     * Layout groups that onCreate shows or hides as a whole, depending on the program id and
     * category.
     */
    private LinearLayout linearHomeActivities,linearLearningCamp, activityTracker,linearLibraryGroup;
    private RelativeLayout  relDailyTracker;
    /**
     * The four cards wired with fixed listeners in onCreate; each launches TestPage with its own
     * hard-coded category (4, 7, 5 and 8), whatever the program.
     */
    private CardView card_view_home,card_view_mother,card_view_volunteer,card_view_children;
    /**
     * Forwarded as-is to the launched intents; stays null when the launching intent has no
     * villageId extra.
     */
    private String villageId;
    /**
     * Overwritten in onCreate by getStringExtra, which returns null rather than keeping this
     * initial value when the extra is missing.
     */
    private String unitId = "";
    private String USER_ID;
    private TextView tvDiceCode, tvSchoolName;
    private String unitCode;
    private String unitName;
    Context context;
    DatabaseHandler dbHelper;
    /**
     * Program id string. Every branch in onCreate compares it with literals through PID.equals, so
     * the programId extra must be present or those calls throw NullPointerException.
     */
    private String PID = "";
    private String programCombinationIDs = "";
    /**
     * Reference to the unit's last program-138 test: the server test_id when one is recorded,
     * otherwise the local id. It stays 0 for other programs or when no test exists, and is passed
     * to TestPage as a string and to isTestDataPresent as part of a prerequisite check.
     */
    private int ref_test_id = 0;
    /**
     * Server id of that same test, or 0 while the last test has an empty test_id.
     */
    private int ref_test_server_id = 0;
    private UserPreferences pref;
    /**
     * Selects which sub-menu this instance shows. It defaults to "0", which matches none of the
     * category literals in onCreate and so falls through to each program's default layout.
     */
    private String category;

    /**
     * The order of steps matters: views must be bound before the listeners and visibility branches
     * touch them, and PID, unitId and category must be read before the branch chain uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_tracker);

        // Kept in fields so the anonymous listeners and onCardClick can use them after onCreate
        // returns.
        context = this;
        dbHelper = new DatabaseHandler(context);
        // Needs the theme to supply an action bar; getSupportActionBar returns null otherwise.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Activity Tracker");

        // The user id comes from stored preferences rather than from the intent.
        pref = new UserPreferences(context);
        USER_ID = pref.getUniqueid();

        // A missing extra becomes null. unitCode and unitName then show as empty text, while a
        // null programId fails at the first PID.equals below.
        Intent intent = getIntent();
        unitCode = intent.getStringExtra("unitCode");
        unitName = intent.getStringExtra("unitName");
        unitId = intent.getStringExtra("unitId");
        PID = intent.getStringExtra("programId");

        // A missing category becomes "0" rather than null, so the category.equals checks below
        // never see null.
        if(intent.hasExtra("category"))
            category = intent.getStringExtra("category");
        else
            category = "0";

        // Only read when present, so villageId otherwise keeps its null default.
        if (intent.hasExtra("villageId")) {
            villageId = intent.getStringExtra("villageId");
        }

        tvDiceCode = (TextView) findViewById(R.id.tv_dice_code);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        linearHomeActivities = (LinearLayout) findViewById(R.id.linear_home_activities);
        relDailyTracker = (RelativeLayout) findViewById(R.id.rel_daily_tracker);
        linearLibraryGroup = (LinearLayout) findViewById(R.id.linear_library_group);
        activityTracker = (LinearLayout) findViewById(R.id.activity_tracker);
        linearLearningCamp = (LinearLayout) findViewById(R.id.linear_learning_camp);
        card_view_home = (CardView) findViewById(R.id.card_view_home);
        card_view_mother = (CardView) findViewById(R.id.card_view_mother);
        card_view_volunteer = (CardView) findViewById(R.id.card_view_volunteer);
        card_view_children = (CardView) findViewById(R.id.card_view_children);
        card_view_children = (CardView) findViewById(R.id.card_view_children);

        tvDiceCode.setText(unitCode);
        tvSchoolName.setText(unitName);

        // These four listeners ignore PID and never consult the database; the category literal is
        // the only thing that differs between them.
        card_view_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(context, TestPage.class);
                intent1.putExtra("category", "4");
                intent1.putExtra("unitCode", unitCode);
                intent1.putExtra("programId", PID);
                intent1.putExtra("unitId", unitId);
                intent1.putExtra("unitName", unitName);
                intent1.putExtra("programCombinationIDs", programCombinationIDs);
                startActivity(intent1);
            }
        });

        card_view_mother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(context, TestPage.class);
                intent1.putExtra("category", "7");
                intent1.putExtra("unitCode", unitCode);
                intent1.putExtra("programId", PID);
                intent1.putExtra("unitId", unitId);
                intent1.putExtra("unitName", unitName);
                intent1.putExtra("programCombinationIDs", programCombinationIDs);
                startActivity(intent1);
            }
        });

        card_view_volunteer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(context, TestPage.class);
                intent1.putExtra("category", "5");
                intent1.putExtra("unitCode", unitCode);
                intent1.putExtra("programId", PID);
                intent1.putExtra("unitId", unitId);
                intent1.putExtra("unitName", unitName);
                intent1.putExtra("programCombinationIDs", programCombinationIDs);
                startActivity(intent1);
            }
        });

        card_view_children.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(context, TestPage.class);
                intent1.putExtra("category", "8");
                intent1.putExtra("unitCode", unitCode);
                intent1.putExtra("programId", PID);
                intent1.putExtra("unitId", unitId);
                intent1.putExtra("unitName", unitName);
                intent1.putExtra("programCombinationIDs", programCombinationIDs);
                startActivity(intent1);
            }
        });

        // Branch chain on program id, then category; the first match wins, so the two
        // category-specific 137 tests must stay ahead of the plain 137 test. For example, PID
        // "137" with category "5" hides the daily tracker and home activities and shows only the
        // library group, which is the screen reached through the card_view_library_group relaunch
        // in onCardClick.
        if (PID.equals("137") && category.equals("5")) {
            relDailyTracker.setVisibility(View.GONE);
            linearHomeActivities.setVisibility(View.GONE);
            linearLibraryGroup.setVisibility(View.VISIBLE);
        } else if (PID.equals("137") && category.equals("11")){
            relDailyTracker.setVisibility(View.GONE);
            linearLearningCamp.setVisibility(View.VISIBLE);
        } else if (PID.equals("137")) {
            // Copies the query result into a fresh list before iterating; an empty result reveals
            // no per-code card.
            Collection<String> codes = new ArrayList<>();
            // Asks DatabaseHandler for the unit's currently working activity codes under the
            // literal "633" for this program; programs 138 and 143 and the click checks use the
            // same call with other literals.
            List<String> listCodes = dbHelper.getCurrentlyWorkingActivitiesWithCategory("633", String.valueOf(PID), String.valueOf(unitId), "1");
            codes.addAll(listCodes);
            // "Currently Working"
            for (String code : codes) {
                // Each code reveals one card. Some pairs of codes share a card, so when both are
                // present the same visibility is simply set twice, and any code not listed is
                // ignored.
                switch (code) {
                    case "564":
                        View vHomeActivities = findViewById(R.id.card_view_home_activities);
                        vHomeActivities.setVisibility(View.VISIBLE);
                        break;
                    case "563":
                        View vMotherGroup = findViewById(R.id.card_view_mother_group);
                        vMotherGroup.setVisibility(View.VISIBLE);
                        break;
                    case "562":
                    case "561":
                        View vLibraryGroup = findViewById(R.id.card_view_library_group);
                        vLibraryGroup.setVisibility(View.VISIBLE);
                        break;
                    case "560":
                    case "559":
                        View vLearningCampStd3_5 = findViewById(R.id.card_view_learning_camp_3_5);
                        vLearningCampStd3_5.setVisibility(View.VISIBLE);
                        break;
                    case "558":
                    case "557":
                        View vActivitiesStd1_2 = findViewById(R.id.card_view_activities_std_1_2);
                        vActivitiesStd1_2.setVisibility(View.VISIBLE);
                        break;
                    case "565":
                        View vSchoolReadinessMela = findViewById(R.id.card_view_school_readiness_mela);
                        vSchoolReadinessMela.setVisibility(View.VISIBLE);
                        break;
                }
            }
            // Whatever codes came back, the daily tracker is hidden and the home activities group
            // is shown.
            relDailyTracker.setVisibility(View.GONE);
            linearHomeActivities.setVisibility(View.VISIBLE);
        } else if (PID.equals("138")) {
            card_view_volunteer.setVisibility(View.GONE);
            card_view_mother.setVisibility(View.GONE);
            card_view_children.setVisibility(View.GONE);

            // Loads the unit's last test record; an empty map leaves both reference ids at 0.
            HashMap<String, String> hashMap = dbHelper.getLastTest(String.valueOf(PID), String.valueOf(unitId), "1");
            if (hashMap.size() > 0) {
                // For example, test_id "" with id "42" gives ref_test_id 42 and ref_test_server_id
                // 0, while test_id "17" makes both 17. A non-numeric value makes parseInt throw
                // NumberFormatException.
                String referenceLC = (hashMap.get("test_id").equals("") ? hashMap.get("id") : hashMap.get("test_id"));
                ref_test_id = Integer.parseInt(referenceLC);
                ref_test_server_id = (hashMap.get("test_id").equals("") ? 0 : Integer.parseInt(hashMap.get("test_id")));
            }

            Collection<String> codes = new ArrayList<>();
            List<String> listCodes = dbHelper.getCurrentlyWorkingActivitiesWithCategory("1087", String.valueOf(PID), String.valueOf(unitId), "1");
            codes.addAll(listCodes);

            // "Currently Working"
            for (String code : codes) {
                // Program 138 reuses the program-137 card views under different labels by
                // rewriting each card's first child. The cast assumes that child is a TextView and
                // throws ClassCastException otherwise.
                switch (code) {
                    case "566":  // Std 1-2 Instructional Activity
                        CardView activitiesStd1_2 = (CardView) findViewById(R.id.card_view_activities_std_1_2);
                        activitiesStd1_2.setVisibility(View.VISIBLE);
                        ((TextView) activitiesStd1_2.getChildAt(0)).setText("Std 1-2 Instructional Activity");
                        break;
                    case "567": //"Learning Camp (Std 3-5)"
                        CardView motherGroup = (CardView) findViewById(R.id.card_view_mother_group);
                        motherGroup.setVisibility(View.VISIBLE);
                        ((TextView) motherGroup.getChildAt(0)).setText("Learning Camp (Std 3-5)");
                        break;
                    // Codes 568 and 569 both reveal the Community Information card, so either one
                    // makes it reachable; each also adds its own second card.
                    case "568": //"Community Information", "Library Groups Visit"
                        CardView communityInformation = (CardView) findViewById(R.id.card_view_learning_camp_3_5);
                        communityInformation.setVisibility(View.VISIBLE);
                        ((TextView) communityInformation.getChildAt(0)).setText("Community Information");
                        CardView librarygroupVisit = (CardView) findViewById(R.id.card_view_library_group);
                        librarygroupVisit.setVisibility(View.VISIBLE);
                        ((TextView) librarygroupVisit.getChildAt(0)).setText("Library Groups Visit");
                        break;
                    case "569": //"Community Information", "Mothers Group Meeting Visit"
                        CardView communityInformation1 = (CardView) findViewById(R.id.card_view_learning_camp_3_5);
                        communityInformation1.setVisibility(View.VISIBLE);
                        ((TextView) communityInformation1.getChildAt(0)).setText("Community Information");
                        CardView homeActivities = (CardView) findViewById(R.id.card_view_home_activities);
                        homeActivities.setVisibility(View.VISIBLE);
                        ((TextView) homeActivities.getChildAt(0)).setText("Mothers Group Meeting Visit");
                        break;
                    case "570": //"School Readiness Mela"
                        CardView schoolReadinessMela = (CardView) findViewById(R.id.card_view_school_readiness_mela);
                        schoolReadinessMela.setVisibility(View.VISIBLE);
                        ((TextView) schoolReadinessMela.getChildAt(0)).setText("School Readiness Mela");
                        break;
                }
            }
        } else if (PID.equals("139")) {
            // Hides all three top-level groups, then shows only the cards for the current
            // category. Category 7 comes from the learning_camp_6_8 relaunch in onCardClick, and
            // category 4 from the library_group relaunch.
            relDailyTracker.setVisibility(View.GONE);
            linearHomeActivities.setVisibility(View.GONE);
            linearLibraryGroup.setVisibility(View.GONE);
            if(category.equals("7")){

            // These six cards map to categories 7 to 12 in onCardClick.
            findViewById(R.id.basic_information).setVisibility(View.VISIBLE);
            findViewById(R.id.ucl_summary).setVisibility(View.VISIBLE);
            findViewById(R.id.camp_format_bl).setVisibility(View.VISIBLE);
            findViewById(R.id.camp_format_el).setVisibility(View.VISIBLE);
            findViewById(R.id.table_2_form).setVisibility(View.VISIBLE);
            findViewById(R.id.table_3_form).setVisibility(View.VISIBLE);
        } else if(category.equals("4")){

            // In onCardClick these two cards send categories 4 and 5.
            findViewById(R.id.group_information_6_8).setVisibility(View.VISIBLE);
            findViewById(R.id.library_group_volunteer).setVisibility(View.VISIBLE);
        } else {

            // Any other category, including the default "0", shows the activity tracker group.
            activityTracker.setVisibility(View.VISIBLE);
        }
        } else if (PID.equals("143")) {
            // Same query as above with the literal "1643"; codes outside the four cases leave
            // their cards untouched.
            List<String> listCodes = dbHelper.getCurrentlyWorkingActivitiesWithCategory("1643", PID, String.valueOf(unitId), "1");
            // "Currently Working"
            for (String code : listCodes) {
                switch (code) {
                    case "808": // "Mother Groups (AW)"
                        findViewById(R.id.card_view_activities_std_1_2).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_activities_std_1_2)).setText("Mother Groups (AW)");
                        break;
                    case "809": //"Mother Groups (Std 1-2)"
                        findViewById(R.id.card_view_mother_group).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_mother_group)).setText("Mother Groups (Std 1-2)");
                        break;
                    case "810": //"School Readiness Mela (Std 1-2)"
                        findViewById(R.id.card_view_school_readiness_mela).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_school_readiness_mela)).setText("School Readiness Mela (Std 1-2)");
                        break;
                    case "811": //"Volunteer led activities (AW)"
                        findViewById(R.id.card_view_learning_camp_3_5).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_learning_camp_3_5)).setText("Volunteer led activities (AW)");
                        break;
                }
            }
            relDailyTracker.setVisibility(View.GONE);
            linearHomeActivities.setVisibility(View.VISIBLE);
        } else if (PID.equals("145")) {
            relDailyTracker.setVisibility(View.GONE);
            linearHomeActivities.setVisibility(View.GONE);
            linearLibraryGroup.setVisibility(View.GONE);
            if(category.equals("7")){

                findViewById(R.id.basic_information).setVisibility(View.VISIBLE);
                findViewById(R.id.ucl_summary).setVisibility(View.VISIBLE);
                findViewById(R.id.camp_format_bl).setVisibility(View.VISIBLE);
                findViewById(R.id.camp_format_el).setVisibility(View.VISIBLE);
                findViewById(R.id.table_2_form).setVisibility(View.VISIBLE);
                findViewById(R.id.table_3_form).setVisibility(View.VISIBLE);
                findViewById(R.id.lps_advanced).setVisibility(View.VISIBLE);
            } else if(category.equals("4")){

                findViewById(R.id.group_information_6_8).setVisibility(View.VISIBLE);
                findViewById(R.id.library_group_volunteer).setVisibility(View.VISIBLE);
            } else {

                activityTracker.setVisibility(View.VISIBLE);
            }
            } else {
            // Any other program id shows only the daily tracker layout and makes no database
            // query.
            relDailyTracker.setVisibility(View.VISIBLE);
            linearHomeActivities.setVisibility(View.GONE);
        }
    }

    /**
     * Reports RESULT_OK to the caller on back navigation, so a caller waiting for a result sees
     * success however the screen was left.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_empty; the up arrow enabled in onCreate is handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Click handler for the sub-menu cards, with the public void (View) form Android needs for a
     * handler named in a layout's onClick attribute. It prepares a TestPage intent with the shared
     * unit extras. The switch on the view id then adds a category and title, replaces the intent
     * with a relaunch of this activity, or sets isBlocked after a Toast when a prerequisite is
     * missing.
     */
    public void onCardClick(View view) {
        // isBlocked lets a case show its Toast and still fall through to the single launch check
        // at the end, which then skips startActivity.
        boolean isBlocked = false;
        Intent intent = new Intent(context, TestPage.class);
        intent.putExtra("unitCode", unitCode);
        intent.putExtra("programId", PID);
        intent.putExtra("unitId", unitId);
        intent.putExtra("unitName", unitName);
        intent.putExtra("programCombinationIDs", programCombinationIDs);
        List<String> listCodes;
        boolean isTestAvailable;
        // Queried on every click, although only the program-145 checks below read it, looking for
        // codes 897 to 902.
        listCodes = dbHelper.getCurrentlyWorkingActivitiesWithCategory("1791", PID, unitId, "1");
        // Switches on resource ids from R. An id with no matching case leaves the base intent
        // without a category, but TestPage is still started.
        switch (view.getId()) {
            // These three cards go to TestPage with fixed categories whatever the program; only
            // the Std 3-5 card omits villageId.
            case R.id.card_view_library_group_volunteer_informa:
                intent.putExtra("category", "7");
                intent.putExtra("villageId",villageId);
                intent.putExtra("title", "Volunteer Information");
                break;
            case R.id.card_view_library_group_std_6_8:
                intent.putExtra("category", "6");
                intent.putExtra("villageId",villageId);
                intent.putExtra("title", "Library Group Std 6-8");
                break;
            case R.id.card_view_library_group_std_3_5:
                intent.putExtra("category", "5");
                intent.putExtra("title", "Library Group Std 3-5");
                break;
            // For program 145 this card needs code 899. The break inside the if leaves the switch
            // before any category is added, and isBlocked stops the launch.
            case R.id.library_group_volunteer:
                if (PID.equals("145")) {
                    if (!listCodes.contains("899")) { //"Library groups (Std 6-8)"
                        Toast.makeText(context, "Library groups (Std 6-8) not selected in village status", Toast.LENGTH_LONG).show();
                        isBlocked = true;
                        break;
                    }
                }
                intent.putExtra("category", "5");
                intent.putExtra("villageId",villageId);
                intent.putExtra("title", "Library Group Volunteer Information");
                break;
            // For program 145 either code 899 or code 902 is enough; the launch is blocked only
            // when both are missing.
            case R.id.group_information_6_8:
                if (PID.equals("145")) {
                    if (!listCodes.contains("899") && !listCodes.contains("902")) { //"Library groups (Std 6-8)", "Coach Led tab activities"
                        Toast.makeText(context, "Library groups (Std 6-8) or Coach Led tab activities not selected in village status", Toast.LENGTH_LONG).show();
                        isBlocked = true;
                        break;
                    }
                }
                intent.putExtra("category", "4");
                intent.putExtra("villageId",villageId);
                intent.putExtra("title", "Group Information Form (Std. 6-8)");
                break;
            // A passing check relaunches this activity with category 7, which onCreate turns into
            // the camp form cards for programs 139 and 145. The new intent discards the TestPage
            // target and its extras, so every shared extra is added again. For example, program
            // 145 with neither 897 nor 898 shows the Toast and breaks out before the intent is
            // replaced.
            case R.id.learning_camp_6_8:
                if (PID.equals("145")) {
                    if (!listCodes.contains("897") && !listCodes.contains("898")) {
                        Toast.makeText(context, "Learning camp in school or Learning camp in community not selected in village status", Toast.LENGTH_LONG).show();
                        isBlocked = true;
                        break;
                    }
                    intent = new Intent(context, DailyActivityTracker.class);
                    intent.putExtra("unitCode", unitCode);
                    intent.putExtra("programId", PID);
                    intent.putExtra("unitId", unitId);
                    intent.putExtra("unitName", unitName);
                    intent.putExtra("villageId",villageId);
                    intent.putExtra("programCombinationIDs", programCombinationIDs);
                    intent.putExtra("category", "7");
                    break;
                }
                intent = new Intent(context, DailyActivityTracker.class);
                intent.putExtra("unitCode", unitCode);
                intent.putExtra("programId", PID);
                intent.putExtra("unitId", unitId);
                intent.putExtra("unitName", unitName);
                intent.putExtra("villageId",villageId);
                intent.putExtra("programCombinationIDs", programCombinationIDs);
                intent.putExtra("category", "7");
                break;
            // Relaunches with category 4, which onCreate turns into the Std 6-8 group cards for
            // programs 139 and 145.
            case R.id.library_group:
                intent = new Intent(context, DailyActivityTracker.class);
                intent.putExtra("unitCode", unitCode);
                intent.putExtra("programId", PID);
                intent.putExtra("unitId", unitId);
                intent.putExtra("unitName", unitName);
                intent.putExtra("villageId",villageId);
                intent.putExtra("programCombinationIDs", programCombinationIDs);
                intent.putExtra("category", "4");
                break;
            case R.id.home_activities:
                intent.putExtra("category", "6");
                intent.putExtra("villageId",villageId);
                intent.putExtra("title", "Home Activities");
                break;
            case R.id.parent_home_activities:
                // For program 145 Home Activities needs code 900; other programs launch without a
                // check.
                if (PID.equals("145")) {
                    if (!listCodes.contains("900")) { //"Home activities"
                        Toast.makeText(context, "Home activities not selected in village status", Toast.LENGTH_LONG).show();
                        isBlocked = true;
                        break;
                    }
                }
                intent.putExtra("category", "6");
                intent.putExtra("villageId",villageId);
                intent.putExtra("title", "Home Activities");
                break;
            // The card's title and category depend on the program and match the label onCreate
            // gave it, for example "Learning Camp (Std 3-5)" with category 3 for program 138.
            case R.id.card_view_mother_group:
                if (PID.equals("138")) {
                    intent.putExtra("category", "3");
                    intent.putExtra("villageId",villageId);
                    intent.putExtra("title", "Learning Camp (Std 3-5)");
                    // Reference ids travel as strings and are "0" when program 138 found no
                    // earlier test.
                    intent.putExtra("ref_test_id", String.valueOf(ref_test_id));
                    intent.putExtra("ref_test_server_id", String.valueOf(ref_test_server_id));
                } else if (PID.equals("143")) {
                    intent.putExtra("category", "3");
                    intent.putExtra("villageId",villageId);
                    intent.putExtra("title", "Mother Groups (Std 1-2)");
                } else {
                    intent.putExtra("category", "8");
                    intent.putExtra("villageId",villageId);
                    intent.putExtra("title", "Mother Group");
                }
                break;
            case R.id.card_view_home_activities:
                // For program 138 this looks for category-4 data with ref_test_id as an extra
                // argument; category 4 is what the Community Information card sends for this
                // program. Without that data the Toast shows and nothing starts.
                if (PID.equals("138")) {
                    isTestAvailable = dbHelper.isTestDataPresent(PID, unitId, "4", String.valueOf(ref_test_id));
                    if (!isTestAvailable) {
                        Toast.makeText(context, "Can only enter after entering Community Information form" , Toast.LENGTH_LONG).show();
                        isBlocked = true;
                        break;
                    }
                    intent.putExtra("category", "6");
                    intent.putExtra("villageId",villageId);
                    intent.putExtra("title", "Mothers Group Meeting Visit");
                    intent.putExtra("ref_test_id", String.valueOf(ref_test_id));
                    intent.putExtra("ref_test_server_id", String.valueOf(ref_test_server_id));
                } else {
                    intent.putExtra("category", "9");
                    intent.putExtra("villageId",villageId);
                    intent.putExtra("title", "Home Activities");
                }
                break;
            case R.id.card_view_school_readiness_mela:
                if (PID.equals("138")) {
                    intent.putExtra("category", "7");
                    intent.putExtra("villageId",villageId);
                    intent.putExtra("title", "School Readiness Mela ");
                    intent.putExtra("ref_test_id", String.valueOf(ref_test_id));
                    intent.putExtra("ref_test_server_id", String.valueOf(ref_test_server_id));
                } else if (PID.equals("143")) {
                    intent.putExtra("category", "4");
                    intent.putExtra("villageId",villageId);
                    intent.putExtra("title", "School Readiness Mela (Std 1-2)");
                } else {
                    intent.putExtra("category", "10");
                    intent.putExtra("villageId",villageId);
                    intent.putExtra("title", "School Readiness Mela");
                }
                break;
            case R.id.card_view_library_group:
                // Unlike the card above, this program-138 check has no break, so the extras are
                // still added, but isBlocked alone prevents the launch.
                if (PID.equals("138")) {
                    isTestAvailable = dbHelper.isTestDataPresent(PID, unitId, "4", String.valueOf(ref_test_id));
                    if (!isTestAvailable) {
                        Toast.makeText(context, "Can only enter after entering Community Information form", Toast.LENGTH_LONG).show();
                        isBlocked = true;
                    }
                    intent.putExtra("category", "5");
                    intent.putExtra("villageId",villageId);
                    intent.putExtra("title", "Library Groups Visit");
                    intent.putExtra("ref_test_id", String.valueOf(ref_test_id));
                    intent.putExtra("ref_test_server_id", String.valueOf(ref_test_server_id));
                } else {
                    // Other programs relaunch with category 5, which for program 137 opens the
                    // library group layout.
                    intent = new Intent(context, DailyActivityTracker.class);
                    intent.putExtra("unitCode", unitCode);
                    intent.putExtra("programId", PID);
                    intent.putExtra("unitId", unitId);
                    intent.putExtra("unitName", unitName);
                    intent.putExtra("villageId",villageId);
                    intent.putExtra("programCombinationIDs", programCombinationIDs);
                    intent.putExtra("category", "5");
                }
                break;
            // For program 138 this is the Community Information form (category 4) that the two
            // checks above depend on; programs other than 138 and 143 relaunch with category 11
            // instead.
            case R.id.card_view_learning_camp_3_5:
                if (PID.equals("138")) {
                    intent.putExtra("category", "4");
                    intent.putExtra("villageId",villageId);
                    intent.putExtra("title", "Community Information");
                    intent.putExtra("ref_test_id", String.valueOf(ref_test_id));
                    intent.putExtra("ref_test_server_id", String.valueOf(ref_test_server_id));
                } else if (PID.equals("143")) {
                    intent.putExtra("category", "5");
                    intent.putExtra("villageId",villageId);
                    intent.putExtra("title", "Volunteer led activities (AW)");
                } else {
                    intent = new Intent(context, DailyActivityTracker.class);
                    intent.putExtra("unitCode", unitCode);
                    intent.putExtra("programId", PID);
                    intent.putExtra("unitId", unitId);
                    intent.putExtra("unitName", unitName);
                    intent.putExtra("villageId",villageId);
                    intent.putExtra("programCombinationIDs", programCombinationIDs);
                    intent.putExtra("category", "11");
                }
                break;
            case R.id.card_view_activities_std_1_2:
                if (PID.equals("138")) {
                    intent.putExtra("category", "2");
                    intent.putExtra("villageId",villageId);
                    intent.putExtra("title", "Std 1-2 Instructional Activity");
                    intent.putExtra("ref_test_id", String.valueOf(ref_test_id));
                    intent.putExtra("ref_test_server_id", String.valueOf(ref_test_server_id));
                } else if (PID.equals("143")) {
                    intent.putExtra("category", "2");
                    intent.putExtra("villageId",villageId);
                    intent.putExtra("title", "Mother Groups (AW)");

                } else {
                    intent.putExtra("category", "4");
                    intent.putExtra("villageId",villageId);
                    intent.putExtra("title", "Activities with Std 1-2");
                }
                break;
            // The learning camp cards form a chain: each card after the first checks that the
            // previous card's category, from 11 to 16, has data before opening its own, from 12 to
            // 17. This first card has no prerequisite.
            case R.id.card_learning_camp_1:
                intent.putExtra("category", "11");
                intent.putExtra("villageId",villageId);
                intent.putExtra("title", "Learning Camp 1");
                break;
            case R.id.card_learning_camp_2:
                // For example, tapping card_learning_camp_3 looks up category 12; with no record
                // the "Learning Camp 2 should be entered first" Toast shows and nothing starts.
                isTestAvailable = dbHelper.isTestDataPresent(PID, unitId, "11");
                if (!isTestAvailable) {
                    Toast.makeText(context, "Learning Camp 1 should be entered first", Toast.LENGTH_LONG).show();
                    isBlocked = true;
                }
                intent.putExtra("category", "12");
                intent.putExtra("villageId",villageId);
                intent.putExtra("title", "Learning Camp 2");
                break;
            case R.id.card_learning_camp_3:
                isTestAvailable = dbHelper.isTestDataPresent(PID, unitId, "12");
                if (!isTestAvailable) {
                    Toast.makeText(context, "Learning Camp 2 should be entered first", Toast.LENGTH_LONG).show();
                    isBlocked = true;
                }
                intent.putExtra("category", "13");
                intent.putExtra("villageId",villageId);
                intent.putExtra("title", "Learning Camp 3");
                break;
            case R.id.card_learning_camp_4:
                isTestAvailable = dbHelper.isTestDataPresent(PID, unitId, "13");
                if (!isTestAvailable) {
                    Toast.makeText(context, "Learning Camp 3 should be entered first", Toast.LENGTH_LONG).show();
                    isBlocked = true;
                }
                intent.putExtra("category", "14");
                intent.putExtra("villageId",villageId);
                intent.putExtra("title", "Learning Camp 4 (Basic Information)");
                break;
            case R.id.card_learning_camp_table_1:
                isTestAvailable = dbHelper.isTestDataPresent(PID, unitId, "14");
                if (!isTestAvailable) {
                    Toast.makeText(context, "Learning Camp 4 should be entered first", Toast.LENGTH_LONG).show();
                    isBlocked = true;
                }
                intent.putExtra("category", "15");
                intent.putExtra("villageId",villageId);
                intent.putExtra("title", "Learning Camp Table 4");
                break;
            case R.id.card_learning_camp_table_2:
                isTestAvailable = dbHelper.isTestDataPresent(PID, unitId, "15");
                if (!isTestAvailable) {
                    Toast.makeText(context, "Learning Camp Table 1 should be entered first", Toast.LENGTH_LONG).show();
                    isBlocked = true;
                }
                intent.putExtra("category", "16");
                intent.putExtra("villageId",villageId);
                intent.putExtra("title", "Learning Camp Table 5");
                break;
            case R.id.card_learning_camp_table_3:
                isTestAvailable = dbHelper.isTestDataPresent(PID, unitId, "16");
                if (!isTestAvailable) {
                    Toast.makeText(context, "Learning Camp Table 2 should be entered first", Toast.LENGTH_LONG).show();
                    isBlocked = true;
                }
                intent.putExtra("category", "17");
                intent.putExtra("villageId",villageId);
                intent.putExtra("title", "Learning Camp Table 6");
                break;
            case R.id.basic_information:
                intent.putExtra("category", "7");
                intent.putExtra("villageId",villageId);
                intent.putExtra("title", "Basic Information");
                break;
            case R.id.ucl_summary:
                intent.putExtra("category", "8");
                intent.putExtra("villageId",villageId);
                intent.putExtra("title", "UCL Summary");
                break;
            case R.id.camp_format_bl:
                intent.putExtra("category", "9");
                intent.putExtra("villageId",villageId);
                intent.putExtra("title", "Camp Format - BL");
                break;
            case R.id.camp_format_el:
                // The check runs for every program, but only program 145 acts on it. Its last
                // argument "9" is the category the Camp Format - BL card sends.
                isTestAvailable = dbHelper.isTestAvailableOnDate_V4(unitId, PID, "3", "9");
                if (PID.equals("145") && !isTestAvailable)
                {
                    Toast.makeText(context, "Please enter camp format-BL first!", Toast.LENGTH_LONG).show();
                    // Returns directly instead of setting isBlocked; the effect is the same, since
                    // nothing is launched.
                    return;
                }
                intent.putExtra("category", "10");
                intent.putExtra("villageId",villageId);
                intent.putExtra("title", "Camp Format - EL");
                break;
            case R.id.table_2_form:
                intent.putExtra("category", "11");
                intent.putExtra("villageId",villageId);
                intent.putExtra("title", "Table 2 Form");
                break;
            case R.id.table_3_form:
                intent.putExtra("category", "12");
                intent.putExtra("villageId",villageId);
                intent.putExtra("title", "Table 3 Form");
                break;
            case R.id.lps_advanced:
                intent.putExtra("category", "13");
                intent.putExtra("villageId",villageId);
                intent.putExtra("title", "LPS Advanced");
                break;


        }
        // Single launch point for every case that was not blocked.
        if (!isBlocked)
            startActivity(intent);
    }

    /**
     * The action-bar up arrow ends the screen with RESULT_OK, like the back key. Every item,
     * including that one, is then also passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(Activity.RESULT_OK);
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
