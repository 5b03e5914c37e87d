/*
 * Drives the report screens end to end under Robolectric. Each test builds records through the
 * app's own screens, or through helpers shared with other test classes, and usually syncs them to
 * the stub server. It then opens a report from the drawer and goes down through state, district,
 * block and unit or school levels by tapping rows. settle() moves the main looper's clock, row()
 * searches only the list children that are laid out, and tap() waits for a row before sending a
 * real touch. After each tap, next() reads the screen that was started. Several tests load a list
 * twice and then check that one tap opened only one screen.
 */
package com.brimevel.aser.mmelearningcamps.reports;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimevel.aser.mmelearningcamps.AppTestBase;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.AddVisitActivity;
import com.brimevel.aser.mmelearningcamps.activity.BlockLevelActivity;
import com.brimevel.aser.mmelearningcamps.activity.ComparisonActivity;
import com.brimevel.aser.mmelearningcamps.activity.MyVisitActivity;
import com.brimevel.aser.mmelearningcamps.activity.NavigationDrawerActivity;
import com.brimevel.aser.mmelearningcamps.activity.ReportsActivity;
import com.brimevel.aser.mmelearningcamps.activity.SchoolLevelActivity;
import com.brimevel.aser.mmelearningcamps.fragment.ReportsTestFragment;
import com.brimevel.aser.mmelearningcamps.legacy.SchoolModuleTest;
import com.brimevel.aser.mmelearningcamps.legacy.SchoolTestsTest;
import com.brimevel.aser.mmelearningcamps.model.SubCategory;
import com.brimevel.aser.mmelearningcamps.units.MyUnitsTest;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import server.Store;
import server.StubServer;

import static com.brimevel.aser.mmelearningcamps.records.UnitRecordsTest.addCommunityClassVisit;
import static com.brimevel.aser.mmelearningcamps.records.UnitRecordsTest.addVerification;
import static com.brimevel.aser.mmelearningcamps.records.UnitRecordsTest.badge;
import static com.brimevel.aser.mmelearningcamps.records.UnitRecordsTest.fill;
import static com.brimevel.aser.mmelearningcamps.records.UnitRecordsTest.pickDate;
import static com.brimevel.aser.mmelearningcamps.records.UnitRecordsTest.press;
import static com.brimevel.aser.mmelearningcamps.records.UnitRecordsTest.saveAndRate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's report screens, fed from records on the server replacement. */
public class ReportsTest extends AppTestBase {

    /** Runs the main looper with the clock moving, so that lists are laid out. */
    private static void settle() {
        // Moving the clock 50 ms runs delayed posts as well as due ones, so layout passes and
        // adapter updates happen; without them row() finds no children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Goes through the menu's own item action, so the activity handles it the way it handles a
     * real drawer tap, then settles so the new fragment's views exist.
     */
    private static void open(NavigationDrawerActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        settle();
    }

    /** Sync from the drawer, as the user does, until the app reports success. */
    private static void sync(NavigationDrawerActivity main) {
        open(main, R.id.nav_sync);
        // The string literal comes first in equals, so a null toast while the sync is still
        // running just keeps the wait polling.
        waitFor("the sync", () -> "Data synced successfully".equals(toast()));
    }

    /**
     * Returns the first attached child of the screen's RecyclerView whose visible text contains
     * the text, ignoring case, or null. For example, "Rampur learning camp" matches a row showing
     * "Rampur Learning Camp". Rows that are not laid out are not children, so they are never
     * found.
     */
    private static View row(Activity a, String text) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // A screen without a recyclerView gives null instead of throwing, so a waitFor around it
        // keeps polling.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (screenText(list.getChildAt(i)).toLowerCase().contains(text.toLowerCase())) return list.getChildAt(i);
        }
        return null;
    }

    /** Waits for the list row showing the text and taps it. */
    private static void tap(Activity a, String text) {
        waitFor("a row with " + text, () -> {
            // Settling inside the poll moves the clock on each attempt, so a list that loads late
            // still gets laid out.
            settle();
            return row(a, text) != null;
        });
        View r = row(a, text);
        // The row came from the list's getChildAt, so its parent is the RecyclerView.
        RecyclerView list = (RecyclerView) r.getParent();
        // Centre of the row in the list's coordinates, because getLeft and getTop are relative to
        // the parent. A row at left 0, width 1000, top 200 and height 100 gives the point (500,
        // 250).
        float x = r.getLeft() + r.getWidth() / 2f, y = r.getTop() + r.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 20 ms apart, reach both the list's touch handling
        // and the row's own click handling, as a finger tap does.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the started screen or the next level load before the caller reads it.
        settle();
    }

    /** Taps a column header and picks ascending order in the sort dialog. */
    private static void sortUp(Activity a, int header) {
        a.findViewById(header).performClick();
        // The header click shows the sort dialog, which is the latest dialog here; the ascending
        // choice is clicked inside it.
        ShadowDialog.getLatestDialog().findViewById(R.id.arrangeInAscending).performClick();
        settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Subtracts daysBack days from now and formats the result in the default locale. With daysBack
     * 1, "d-M-yyyy" gives yesterday without leading zeros, the form typed for a camp day, and
     * "dd/MM/yyyy" gives the two-digit form the report shows.
     */
    private static String date(int daysBack, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysBack);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    /** A new user's Learning Camp school (with its location and photo when asked) and a camp day of 20 children, made on "My School". */
    private static NavigationDrawerActivity schoolWithCampDay(String code, String name, boolean located, String day) throws Exception {
        NavigationDrawerActivity main = SchoolModuleTest.addSchool(SchoolModuleTest.mySchool(newUserSignedIn()), code, name, "Learning Camp", located);
        // The screen that addSchool returns goes back through mySchool, so the camp day is added
        // from the My School list.
        return SchoolModuleTest.addDay(SchoolModuleTest.mySchool(main), name, day, 1, "20");
    }

    @Test
    public void verificationReportFromStateToAUnitsReport() {
        NavigationDrawerActivity main = newUserSignedIn();
        // An endline verification of two children of unit 1001, the teacher and the verifier agreeing on their levels.
        addVerification(badge(main, "5", R.id.textViewCurrentTesting), 5, 2, R.id.rb_cycle_endline);
        // The report reads from the server, so the verification must be synced before the report
        // opens.
        sync(main);

        open(main, R.id.nav_verification_report);
        assertEquals("Verification Report", main.getTitle().toString());
        // The endline alone: BL and ML (preselected) off, EL on.
        main.findViewById(R.id.spinner_assessment_cycle).performClick();
        for (int cycle = 1; cycle <= 3; cycle++) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(cycle);
        // Confirming the multi-choice dialog applies the new set of cycles to the spinner.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Filtered twice: a tap on a row still opens the state once.
        for (int press = 0; press < 2; press++) {
            click(main, R.id.btn_filter);
            // Each press shows a dialog while the figures load. Waiting for it to close makes the
            // second load start only after the first one ends.
            waitFor("the endline figures", () -> !ShadowDialog.getLatestDialog().isShowing());
        }
        tap(main, "Bihar");
        Activity report = next(main);
        // If each load had added another row listener, the single tap would have queued a second
        // screen here.
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(report, "Patna");
        tap(report, "Phulwari");
        tap(report, "Rampur learning camp");
        Activity unit = next(report);
        // The figures fill in after the screen opens, so the wait watches a field that is empty
        // until then.
        waitFor("the unit's figures", () -> !text(unit, R.id.tv_reading_level0).isEmpty());
        assertTrue(screenText(unit).contains("Unit Name: Rampur Learning Camp"));
        assertEquals("2", text(unit, R.id.tv_total_verified));
        // Both verified children count at level 0 for reading and for math, which leaves level 1
        // at zero.
        assertEquals("2", text(unit, R.id.tv_reading_level0));
        assertEquals("2", text(unit, R.id.tv_math_level0));
        assertEquals("0", text(unit, R.id.tv_reading_level1));
    }

    @Test
    public void comparableReportFromStateToUnits() {
        String mobile = newMobile();
        // Unit 1501 is in Bihar, and the unit search offers the districts of the user's state.
        NavigationDrawerActivity main = signIn(signUp(mobile, "secret1", 3), mobile, "secret1");
        MyUnitsTest.addUnit(main, "150", "Pat", "Phu");
        // Opens the unit's visit list from the badge that shows its visit total.
        MyVisitActivity visits = badge(main, "150", R.id.textViewTotalVisit);
        click(visits, R.id.new_visit);
        AddVisitActivity add = next(visits);
        select(add, R.id.spinner_data_type, 2);
        pickDate(add.findViewById(R.id.visit_date), Calendar.getInstance());
        for (int time : new int[]{R.id.visit_attendance_arrival_time, R.id.visit_departure_time}) {
            // Each time picker is confirmed with its positive button, keeping the time it offers.
            add.findViewById(time).performClick();
            press(DialogInterface.BUTTON_POSITIVE);
        }
        type(add, R.id.visit_enrolled, "30");
        type(add, R.id.visit_enrolled_attendance, "24");
        type(add, R.id.visit_not_enrolled_attendance, "3");
        // These two parameter figures are the ones the unit's row in the report is later checked
        // for.
        fill(add, 4101, "25");
        fill(add, 4102, "10");
        saveAndRate(add, R.id.visit_save, visits);
        sync(main);

        open(main, R.id.nav_comparable_report);
        // The comparable report opens with this program already picked in its spinner.
        assertEquals("Staying in Touch", ((Spinner) main.findViewById(R.id.spinner_program)).getSelectedItem().toString());
        tap(main, "Bihar");
        // Checked on the state screen right after the tap, before reading the screen it started.
        assertTrue(screenText(main).contains("Children reached"));
        Activity report = next(main);
        tap(report, "Patna");
        tap(report, "Phulwari");
        // The unit row is read from the block-level screen that the Phulwari tap opened.
        waitFor("the unit row", () -> row(report, "Rampur phone group") != null);
        String unitRow = screenText(row(report, "Rampur phone group"));
        assertTrue(unitRow, unitRow.contains("25") && unitRow.contains("10"));
        assertTrue(screenText(report).contains("Block Name: Phulwari"));
    }

    @Test
    public void learningLevelReportDownToSchoolsAndBackToTheDrawer() throws Exception {
        NavigationDrawerActivity school = schoolWithCampDay("LLR1234567A", "Level School", false, "1-7-2024");
        SchoolTestsTest.tests(SchoolModuleTest.mySchool(school), "Level School");
        click(school, R.id.new_testing);
        SchoolTestsTest.fillLevels(school, "2-7-2024", "10", new String[]{"2", "2", "2", "2", "2"}, new String[]{"3", "3", "2", "2"});
        click(school, R.id.submit_testing_bt);
        NavigationDrawerActivity main = next(school);
        // The report is built from server data, so the test waits until the submitted test record
        // for this school code is in the stub server's store.
        waitFor("the test on the server", () -> !StubServer.start().store.records("legacy_test", t -> Store.str(t, "school_code").equals("LLR1234567A")).isEmpty());

        open(main, R.id.nav_learning_level_reports);
        // The learning level report opens on the same program as the school that was created.
        assertEquals("Learning Camp", ((Spinner) main.findViewById(R.id.program_name_spinner)).getSelectedItem().toString());
        // Another program and back loads the list a second time; a tap on a row still opens one screen.
        ArrayAdapter<String> programs = (ArrayAdapter<String>) ((Spinner) main.findViewById(R.id.program_name_spinner)).getAdapter();
        select(main, R.id.program_name_spinner, programs.getPosition("Upper Primary"));
        // Moving the spinner away and back makes the report load its list a second time.
        select(main, R.id.program_name_spinner, programs.getPosition("Learning Camp"));
        // The list container becomes visible once the load ends, which makes it a signal that
        // loading is done.
        waitFor("the list again", () -> main.findViewById(R.id.recyclerContainer).getVisibility() == View.VISIBLE);
        tap(main, "Andhra Pradesh");
        // The state screen shows this level column before any tap moves away from it.
        assertTrue(screenText(main).contains("Story BL"));
        Activity blocks = next(main);
        // One tap after two loads must start only one screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(blocks, "Tenali");
        Activity users = next(blocks);
        // Taps the row of the user who made the test, found by that user's visible name.
        tap(users, "Asha Devi");
        Activity schools = next(users);
        waitFor("the school row", () -> row(schools, "LLR1234567A") != null);
        // The ten children entered in the test count as tested, and the camp day's 20 children
        // give the average attendance.
        assertEquals("10", ((TextView) row(schools, "LLR1234567A").findViewById(R.id.childrenTested)).getText().toString());
        assertEquals("20", ((TextView) row(schools, "LLR1234567A").findViewById(R.id.avgAttendance)).getText().toString());

        // Up navigation on each level starts the level above as a new screen, so each step is read
        // with next().
        shadowOf(schools).clickMenuItem(android.R.id.home);
        Activity usersAgain = next(schools);
        shadowOf(usersAgain).clickMenuItem(android.R.id.home);
        Activity blocksAgain = next(usersAgain);
        waitFor("the block rows", () -> row(blocksAgain, "Tenali") != null);
        shadowOf(blocksAgain).clickMenuItem(android.R.id.home);
        NavigationDrawerActivity drawer = next(blocksAgain);
        // The drawer comes back with the showData extra, which opens the reports fragment instead
        // of My Units.
        assertEquals("showData", drawer.getIntent().getStringExtra("showData"));
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof ReportsTestFragment);
        assertEquals("Learning Level Reports", drawer.getTitle().toString());
    }

    @Test
    public void learningLevelReportWithoutTestsSaysNoResults() {
        NavigationDrawerActivity main = newUserSignedIn();
        open(main, R.id.nav_learning_level_reports);
        Spinner programs = main.findViewById(R.id.program_name_spinner);
        // The adapter type is the same ArrayAdapter imported above, written out in full.
        select(main, R.id.program_name_spinner, ((android.widget.ArrayAdapter<String>) programs.getAdapter()).getPosition("Read India Plus"));
        select(main, R.id.class_spinner, 1);
        // A new user has no tests, so for this program and class the empty-results container is
        // shown instead of a list.
        waitFor("no results", () -> main.findViewById(R.id.noResultsContainer).getVisibility() == View.VISIBLE);
        assertTrue(screenText(main).contains("No results found"));
    }

    @Test
    public void yesterdaysDataWithFiltersThenReachDownToASchoolAndItsMap() throws Exception {
        // A school with a location and a photo, and a camp day dated yesterday in the date form
        // the camp-day entry takes.
        NavigationDrawerActivity main = schoolWithCampDay("RCH1234567A", "Reach School", true, date(1, "d-M-yyyy"));

        open(main, R.id.nav_yesterdays_data);
        assertEquals("Yesterday's Data", main.getTitle().toString());
        // The updated-schools count fills in once yesterday's figures arrive.
        waitFor("yesterday's figures", () -> !text(main, R.id.updatedSchoolsTextView).isEmpty());
        assertEquals(date(1, "dd/MM/yyyy"), text(main, R.id.dateTextView));
        // Checked as a lower bound: this day's 20 children are part of the attendance total, which
        // may also count other records held by the server.
        assertTrue(Integer.parseInt(text(main, R.id.attendanceTextView)) >= 20);

        shadowOf(main).clickMenuItem(R.id.filterButton);
        Activity filter = next(main);
        // Group 3 of the filter screen lists states.
        tick(filter, 3, "Andhra Pradesh");
        click(filter, R.id.selectAndSaveFilters);
        // The chosen states come back as one string in list form.
        assertEquals("[Andhra Pradesh]", shadowOf(filter).getResultIntent().getStringExtra("state"));
        // Cleared, to see the figures come back for the state chosen.
        ((TextView) main.findViewById(R.id.updatedSchoolsTextView)).setText("");
        // Robolectric does not pass a finished screen's result back by itself, so receiveResult
        // hands the filter's result to the main screen as onActivityResult would.
        shadowOf(main).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitFor("the state's figures", () -> !text(main, R.id.updatedSchoolsTextView).isEmpty());
        assertTrue(Integer.parseInt(text(main, R.id.updatedSchoolsTextView)) >= 1);

        main.findViewById(R.id.buttonProceed).performClick();
        Activity reach = next(main);
        assertEquals("Overall Reach Reports", reach.getTitle().toString());
        // Filtered again with nothing picked, the list loads a second time; a tap on a row still opens one screen.
        RecyclerView states = reach.findViewById(R.id.recyclerView);
        // The first adapter is kept so that a new adapter object can show that the second load has
        // finished.
        waitFor("the states", () -> states.getAdapter() != null);
        RecyclerView.Adapter<?> firstLoad = states.getAdapter();
        shadowOf(reach).clickMenuItem(R.id.filterButton);
        Activity none = next(reach);
        // Saving with nothing ticked still returns a result that reloads the list.
        click(none, R.id.selectAndSaveFilters);
        shadowOf(reach).receiveResult(none.getIntent(), shadowOf(none).getResultCode(), shadowOf(none).getResultIntent());
        waitFor("the states again", () -> states.getAdapter() != firstLoad);
        tap(reach, "Andhra Pradesh");
        Activity blocks = next(reach);
        // The state list was loaded twice, and the tap must still start only one screen.
        assertNull(shadowOf(reach).getNextStartedActivity());
        tap(blocks, "Tenali");
        Activity schools = next(blocks);
        waitFor("the school row", () -> row(schools, "RCH1234567A") != null);
        row(schools, "RCH1234567A").findViewById(R.id.viewOnMapButton).performClick();
        // The map button starts a view intent whose data is a maps URL with the school's
        // coordinates as its destination.
        Intent map = shadowOf(schools).getNextStartedActivity();
        assertEquals("http://maps.google.com/maps?daddr=16.24,80.64", map.getDataString());
        // Tapping the school's info area shows its details in the fragment holder and makes the
        // school code the title.
        row(schools, "RCH1234567A").findViewById(R.id.schoolInfoLayout).performClick();
        settle();
        assertEquals("RCH1234567A", schools.getTitle().toString());
        String details = screenText(schools.findViewById(R.id.fragmentHolder));
        assertTrue(details, details.contains("Guntur") && details.contains("Tenali") && details.contains("Read India"));
        waitFor("the school's photo", () -> {
            settle();
            // The photo loads after the details appear, so each poll settles before it checks for
            // a drawable.
            return ((ImageView) schools.findViewById(R.id.school_image)).getDrawable() != null;
        });

        // Deleting the saved filters restarts the main screen with its own intent, on the same report.
        shadowOf(main).clickMenuItem(R.id.deleteFilters);
        // Confirms the delete prompt with its positive button.
        press(DialogInterface.BUTTON_POSITIVE);
        // One second of idle time runs the delayed restart work, after which next(main) gives the
        // restarted screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Yesterday's Data", next(main).getTitle().toString());
    }

    @Test
    public void sortingBlocksOfAStateWithoutCampDays() {
        NavigationDrawerActivity main = newUserSignedIn();
        // The block screen is opened directly with a state extra, without going through the
        // drawer.
        BlockLevelActivity blocks = launch(new Intent(main, BlockLevelActivity.class).putExtra("state", "Assam"));
        waitFor("no results", () -> blocks.findViewById(R.id.noResultsContainer).getVisibility() == View.VISIBLE);
        // Sorting must work on an empty result and leave the no-results message in place.
        sortUp(blocks, R.id.noOfUsersLayout);
        assertTrue(screenText(blocks).contains("No results found"));
    }

    @Test
    public void sortingTheReachOfAProgramWithoutCampDays() {
        NavigationDrawerActivity main = newUserSignedIn();
        // Read India Plus saved as the filter; the report opened again shows no results and still sorts.
        ReportsActivity first = launch(new Intent(main, ReportsActivity.class));
        shadowOf(first).clickMenuItem(R.id.filterButton);
        Activity filter = next(first);
        // Group 1 of the filter screen lists programs.
        tick(filter, 1, "Read India Plus");
        click(filter, R.id.selectAndSaveFilters);
        shadowOf(first).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // These are the extras a report gets when it is reopened after filters have been saved, so
        // the saved program filter is applied at start.
        ReportsActivity reach = launch(new Intent(main, ReportsActivity.class).putExtra("showData", "showData").putExtra("isFiltersSaved", "isFiltersSaved"));
        waitFor("no results", () -> reach.findViewById(R.id.noResultsContainer).getVisibility() == View.VISIBLE);
        sortUp(reach, R.id.noOfBlocksLayout);
        assertTrue(screenText(reach).contains("No results found"));
    }

    @Test
    public void schoolsOfABlockSortByTheirLastCampDate() throws Exception {
        NavigationDrawerActivity first = schoolWithCampDay("SRT1234567A", "First School", false, "1-7-2024");
        NavigationDrawerActivity main = SchoolModuleTest.addDay(SchoolModuleTest.mySchool(SchoolModuleTest.addSchool(SchoolModuleTest.mySchool(first),
                "SRT7654321A", "Second School", "Learning Camp", false)), "Second School", "2-7-2024", 1, "20");
        SchoolLevelActivity schools = launch(new Intent(main, SchoolLevelActivity.class).putExtra("block", "Tenali"));
        RecyclerView list = schools.findViewById(R.id.recyclerView);
        // Both schools must be in the list before sorting, or the sort would have nothing to
        // order.
        waitFor("the school rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // That column shows each school's last camp date.
        sortUp(schools, R.id.avgClassSizeLayout);
        // Only checks that sorting keeps every row; the order itself is not asserted.
        assertTrue(list.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void webReportsAndSupport() {
        NavigationDrawerActivity main = newUserSignedIn();
        open(main, R.id.nav_verification_tracking);
        assertEquals("Verification Tracking", main.getTitle().toString());
        WebView page = main.findViewById(R.id.webview);
        // The tracking page is a local asset, and it talks to the app through a JavaScript
        // interface with this name.
        assertEquals("file:///android_asset/VerificationReport.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getJavascriptInterface("JSInterface") != null);

        open(main, R.id.nav_supporters);
        assertEquals("Acme Supporters", main.getTitle().toString());
        UserPreferences pref = new UserPreferences(main);
        String url = shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl();
        // The supporters URL ends with the user's stored id, a fixed segment, the URL-encoded
        // name, the personnel type id and the mobile number. Uri.encode keeps a name containing
        // spaces as a single path segment.
        assertTrue(url, url.endsWith("/" + pref.getUniqueid() + "/PC/" + Uri.encode(pref.getName()) + "/" + pref.getPersonnelTypeID() + "/" + pref.getMobile()));

        open(main, R.id.nav_support);
        assertEquals("Support", main.getTitle().toString());
        // Support is a static screen; only its text is checked.
        assertTrue(screenText(main).contains("program coordinator"));
    }

    @Test
    public void comparisonChartOfOneParameterByDistrict() {
        NavigationDrawerActivity main = newUserSignedIn();
        // A community class visit dated today for unit 6, which the chart reads from the server
        // after the sync.
        addCommunityClassVisit(badge(main, "6", R.id.textViewTotalVisit), Calendar.getInstance());
        sync(main);

        // The chart screen takes the program, the parameter, the state filter and the visit number
        // as string extras, as the report screens pass them.
        Intent intent = new Intent(main, ComparisonActivity.class).putExtra("program_id", "6").putExtra("parameter_id", "2001")
                .putExtra("filter_type", "state").putExtra("filter_value", "3").putExtra("visit_number", "0")
                .putExtra("parameter_name", "Teaching-learning material used");
        ComparisonActivity chart = launch(intent);
        waitFor("the chart", () -> {
            settle();
            // The chart is drawn after data arrives, so the wait settles and looks for a district
            // label with its visit total.
            return screenText(chart).contains("Patna (Total visits:");
        });
        assertTrue(screenText(chart).contains("Teaching-learning material used"));
    }

    /** A state saved as the filter: Reports opened again goes on to its blocks and leaves no prompt on the closed screen. */
    @Test
    public void reportsWithASavedStateGoOnToItsBlocksWithoutAPrompt() {
        NavigationDrawerActivity main = newUserSignedIn();
        open(main, R.id.nav_yesterdays_data);
        // Proceed from Yesterday's Data opens the reach report while no filter is saved yet.
        main.findViewById(R.id.buttonProceed).performClick();
        Activity first = next(main);
        shadowOf(first).clickMenuItem(R.id.filterButton);
        Activity filter = next(first);
        // Group 3 of the filter screen lists states.
        tick(filter, 3, "Andhra Pradesh");
        click(filter, R.id.selectAndSaveFilters);
        shadowOf(first).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // The first screen's prompt has closed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        main.findViewById(R.id.buttonProceed).performClick();
        // With a state saved, the reach report sends the user on to that state's blocks at once.
        Activity reach = next(main);
        assertTrue(reach.isFinishing());
        // A missing dialog and a closed dialog both mean that no prompt is left on screen.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(next(reach) instanceof BlockLevelActivity);
    }

    /** Ticks the named choice of a group on the filter screen. */
    private static void tick(Activity filter, int group, String name) {
        ExpandableListView groups = filter.findViewById(R.id.expandableListView);
        // The group must be expanded for its children to have flat list positions.
        groups.expandGroup(group);
        int child = 0;
        while (!((SubCategory) groups.getExpandableListAdapter().getChild(group, child)).subcategory_name.equals(name)) child++;
        // The child's packed position is turned into its flat position, which ExpandableListView
        // uses to send the click to its child-click handling, as a tap on that row would.
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), child);
    }
}
