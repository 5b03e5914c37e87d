/*
 * Exercises a unit's test screens under Robolectric. Each test opens a TestPage from a unit card
 * on My Units, fills a level 1 or level 2 form, hands the form's result back to the page, and
 * reads the list rows, view screens or summary that follow. badge and settled wait out each
 * screen's download dialog, back replays the finished form's result into its page, and question
 * finds an input through a wrapper view whose id is "11" plus the question id. Data from another
 * worker is put into the StubServer's store by uploadedElsewhere and set to active 0 after each
 * test. villageStatus is public because SyncTest reuses it.
 */
package com.brimevel.aser.mmelearningcamps.tests;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brimevel.aser.mmelearningcamps.AppTestBase;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.DailyActivityTracker;
import com.brimevel.aser.mmelearningcamps.activity.TestAdd_level1;
import com.brimevel.aser.mmelearningcamps.activity.TestAdd_level2;
import com.brimevel.aser.mmelearningcamps.activity.TestPage;
import com.brimevel.aser.mmelearningcamps.activity.ViewTestActivity;
import com.brimevel.aser.mmelearningcamps.activity.ViewTestActivityV2;
import com.brimevel.aser.mmelearningcamps.activity.VisitPhase2SummaryActivity;
import com.brimevel.aser.mmelearningcamps.model.ProgramName;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tests, assessments and activity records of a unit (TestPage and the screens around it). */
public class TestsJobsTest extends AppTestBase {

    /** Picks the program on My Units and taps a view of its unit card; returns the screen it opens. */
    private static <T extends Activity> T badge(Activity main, String programId, int viewId) {
        Spinner programs = main.findViewById(R.id.choose_program);
        // Every position with a matching program id is selected; if none matches, the spinner
        // keeps its current program.
        for (int i = 0; i < programs.getCount(); i++) {
            if (((ProgramName) programs.getItemAtPosition(i)).getProgramId().equals(programId)) {
                select(main, R.id.choose_program, i);
            }
        }
        RecyclerView units = main.findViewById(R.id.unit_list);
        waitFor("the unit card", () -> units.getChildCount() > 0);
        units.getChildAt(0).findViewById(viewId).performClick();
        // Unlike the copy in SyncTest, this one waits for the opened screen's download before
        // returning it.
        return settled(next(main));
    }

    /** Waits until the screen's download (progress dialog) is over. */
    private static <T extends Activity> T settled(T a) {
        // A null latest dialog, when none has been shown yet, also counts as settled, so screens
        // without a download return at once.
        waitFor("the download", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    /** The form the page opened has finished: hands its result back to the page. */
    private static void back(Activity page, Activity form) {
        // The form must have finished, or its save was refused. Its result code and intent are
        // passed to the page with receiveResult, and the page's reload is then waited out.
        assertTrue(form.isFinishing());
        shadowOf(page).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        settled(page);
    }

    private static ListView list(Activity page) {
        return page.findViewById(R.id.test_list);
    }

    private static View row(Activity page, int position) {
        // Builds the row from the adapter with no recycled view instead of reading the ListView's
        // children, so it does not depend on layout; each call returns a new view, with the
        // listeners the adapter binds.
        return list(page).getAdapter().getView(position, null, list(page));
    }

    /** The input of a question (column 0) on a test form. */
    private static <V extends View> V question(Activity form, String questionId) {
        // For example, question 625 sits in wrapper view 11625, and its input inside has id 625.
        return form.findViewById(Integer.parseInt("11" + questionId)).findViewById(Integer.parseInt(questionId));
    }

    /**
     * option picks a TableRow inside the question's view, and column 0 of that row is its
     * CheckBox; tick(form, "628", 0) checks the first one.
     */
    private static void tick(Activity form, String questionId, int option) {
        ((CheckBox) ((TableRow) ((ViewGroup) question(form, questionId)).getChildAt(option)).getChildAt(0)).setChecked(true);
    }

    /**
     * Local ids of the uploads the running test made; withdrawUploads empties it.
     */
    private static final List<String> UPLOADED = new ArrayList<>();

    /** A test another worker uploaded for the unit (in the Store's upload shape); withdrawn after the test. */
    private static void uploadedElsewhere(String unitId, String programId, String category, String date, String... data) {
        // The fields are fixed apart from unit, program, category and date: type_of_data 3,
        // applicable_class 0, test_type 0 and active 1.
        JsonObject t = new JsonObject();
        for (String[] kv : new String[][]{{"unit_id", unitId}, {"program_id", programId}, {"is_category", category},
                {"type_of_data", "3"}, {"applicable_class", "0"}, {"test_date", date}, {"test_type", "0"}, {"active", "1"}}) {
            t.addProperty(kv[0], kv[1]);
        }
        JsonArray rows = new JsonArray();
        // data holds pairs of parameter id and value id. For example, "625", "470", "633", "561"
        // becomes two rows with an empty TestParamValue, so data must have an even length.
        for (int i = 0; i < data.length; i += 2) {
            JsonObject row = new JsonObject();
            row.addProperty("TestParamID", data[i]);
            row.addProperty("TestParamValID", data[i + 1]);
            row.addProperty("TestParamValue", "");
            rows.add(row);
        }
        t.add("data", rows);
        // nanoTime makes each local id distinct, so two uploads for unit 1038 in one test are kept
        // as separate records. withdrawUploads later saves again under the same id.
        UPLOADED.add(unitId + "-" + System.nanoTime());
        StubServer.start().store.save("test", "0", UPLOADED.get(UPLOADED.size() - 1), t);
    }

    @After
    public void withdrawUploads() {
        JsonObject inactive = new JsonObject();
        inactive.addProperty("active", "0");
        // Each upload is overwritten by an object holding only active "0"; the server itself is
        // not restarted.
        for (String local : UPLOADED) StubServer.start().store.save("test", "0", local, inactive);
        UPLOADED.clear();
    }

    /** Village Status of the 137 unit through TestAdd_level1: focus Yes, schools re-opened, the given grades and activities. */
    public static TestPage villageStatus(Activity main, String date, int[] grades, int... activities) {
        // Always the first unit of program 137, through its current testing badge.
        TestPage page = badge(main, "137", R.id.textViewCurrentTesting);
        click(page, R.id.new_test);
        TestAdd_level1 form = next(page);
        type(form, R.id.visit_date, date);
        ((Spinner) question(form, "625")).setSelection(1);
        ((Spinner) question(form, "626")).setSelection(1);
        // Each index ticks one box under question 628 (grades) or 633 (activities), after 625 and
        // 626 were set to spinner position 1.
        for (int grade : grades) tick(form, "628", grade);
        for (int activity : activities) tick(form, "633", activity);
        click(form, R.id.visit_save);
        // The save must have gone through, since back asserts that the form is finishing.
        back(page, form);
        return page;
    }

    /** Village Status with the first grade and activities with Std 1-2. */
    public static void villageStatus(Activity main, String date) {
        // Only index 0 is ticked in each group. activityTrackerCardsLeadToTheForms relies on this
        // for its Std 1-2 card.
        villageStatus(main, date, new int[]{0}, 0);
    }

    /** Enters the total number of mohallas in the page's count dialog. */
    private static void mohallaCount(TestPage mohallas, String total) {
        click(mohallas, R.id.cardview_hamlet);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextInputLayout) dialog.findViewById(644)).getEditText().setText(total);
        dialog.findViewById(R.id.btn_save).performClick();
        settled(mohallas);
    }

    @Test
    public void level1DraftIsReopenedSubmittedViewedAndDeleted() {
        TestPage page = badge(newUserSignedIn(), "137", R.id.textViewCurrentTesting);
        click(page, R.id.new_test);
        TestAdd_level1 form = next(page);
        type(form, R.id.visit_date, "03-06-2024");
        ((Spinner) question(form, "625")).setSelection(1);
        // With 626 and the boxes still empty, the save is refused with a toast. Save Draft then
        // stores the answers given so far.
        click(form, R.id.visit_save);
        assertEquals("All fields are necessary.", toast());
        click(form, R.id.visit_save_draft);
        back(page, form);
        assertEquals(1, list(page).getAdapter().getCount());
        assertTrue(screenText(row(page, 0)).contains("Draft"));

        // A draft row reopens the edit form with its saved answer (625 at position 1), whereas the
        // same tap on a submitted row below opens ViewTestActivity.
        row(page, 0).findViewById(R.id.test_inflater).performClick();
        TestAdd_level1 draft = next(page);
        assertEquals(1, ((Spinner) question(draft, "625")).getSelectedItemPosition());
        ((Spinner) question(draft, "626")).setSelection(2);
        tick(draft, "628", 0);
        tick(draft, "633", 0);
        click(draft, R.id.visit_save);
        assertEquals("Form has been submitted successfully.", toast());
        back(page, draft);
        assertFalse(screenText(row(page, 0)).contains("Draft"));

        row(page, 0).findViewById(R.id.test_inflater).performClick();
        ViewTestActivity view = next(page);
        assertEquals("03-06-2024", ((EditText) view.findViewById(R.id.visit_date)).getText().toString());
        CheckBox activity = (CheckBox) ((TableRow) ((ViewGroup) question(view, "633")).getChildAt(0)).getChildAt(0);
        assertTrue(activity.isChecked());
        // The viewer shows the saved box checked but disabled.
        assertFalse(activity.isEnabled());

        // Deleting needs the confirmation; the page reloads to an empty list.
        row(page, 0).findViewById(R.id.test_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settled(page);
        assertEquals(0, list(page).getAdapter().getCount());
    }

    @Test
    public void level2VolunteerProfileIsAddedAndViewed() {
        Activity main = newUserSignedIn();
        TestPage hamlets = badge(main, "132", R.id.textViewCurrentTesting);
        click(hamlets, R.id.new_test);
        TestAdd_level1 survey = next(hamlets);
        // Each of the six survey fields gets 3 before the save, and the row then shows 12 as the
        // estimate.
        for (String id : new String[]{"349", "351", "352", "353", "354", "356"}) type(survey, Integer.parseInt(id), "3");
        click(survey, R.id.visit_save);
        back(hamlets, survey);
        assertEquals("Estimated No. of Children : 12", ((TextView) row(hamlets, 0).findViewById(R.id.test_date)).getText().toString());

        TestPage volunteers = badge(main, "132", R.id.textViewVolunteerInfo);
        click(volunteers, R.id.new_test);
        TestAdd_level2 form = next(volunteers);
        type(form, 407, "Sunita");
        type(form, 408, "9876543210");
        ((Spinner) question(form, "409")).setSelection(2);
        tick(form, "415", 1);
        click(form, R.id.visit_save);
        back(volunteers, form);
        assertEquals(1, list(volunteers).getAdapter().getCount());

        row(volunteers, 0).findViewById(R.id.test_inflater).performClick();
        ViewTestActivityV2 view = next(volunteers);
        assertEquals("Sunita", ((EditText) view.findViewById(407)).getText().toString());
        assertEquals("Youth", ((Spinner) question(view, "409")).getSelectedItem().toString());
        // Fields on ViewTestActivityV2 are disabled, as on the level 1 viewer.
        assertFalse(view.findViewById(407).isEnabled());
    }

    @Test
    public void secondTestOnTheSameDateOrOfTheSameCycleIsRefused() {
        TestPage page = badge(newUserSignedIn(), "138", R.id.textViewCurrentTesting);
        // Three tries on unit 138: the test_bl type on a first date is saved; test_ml on that same
        // date is refused; test_bl again on a later date is refused as the same type. A refused
        // try must show its toast and leave the form open.
        Object[][] tries = {{"04-06-2024", R.id.test_bl, null}, {"04-06-2024", R.id.test_ml, "You can't add multiple tests on same date."},
                {"05-06-2024", R.id.test_bl, "You can't add same Test type."}};
        for (Object[] t : tries) {
            click(page, R.id.new_test);
            TestAdd_level2 form = next(page);
            type(form, R.id.visit_date, (String) t[0]);
            click(form, (Integer) t[1]);
            tick(form, "1087", 0);
            type(form, 1088, "18");
            click(form, R.id.visit_save);
            if (t[2] == null) {
                back(page, form);
            } else {
                assertEquals(t[2], toast());
                assertFalse(form.isFinishing());
            }
        }
        // Only the first try reaches the list.
        assertEquals(1, list(page).getAdapter().getCount());
    }

    @Test
    public void mohallaCountIsEnteredInTheDialog() {
        Activity main = newUserSignedIn();
        villageStatus(main, "06-06-2024");
        TestPage mohallas = badge(main, "137", R.id.textViewTotalVisit);
        TextView count = mohallas.findViewById(R.id.tv_hamlets);
        // The count reads N/A until the dialog sets it.
        assertEquals("Total no. of Mohallas: N/A", count.getText().toString());
        mohallaCount(mohallas, "4");
        assertEquals("Total no. of Mohallas: 4", count.getText().toString());
    }

    @Test
    public void phase2RecordsArePulledIntoTheUnit() throws Exception {
        TestPage page = badge(newUserSignedIn(), "137", R.id.textViewCurrentTesting);
        assertEquals(0, list(page).getAdapter().getCount());
        // The test goes straight into the server's store for unit 1037, so the page, empty when it
        // opened, only sees it after a refresh.
        uploadedElsewhere("1037", "137", "1", "07-06-2024", "625", "470", "633", "561");
        // The refresh listener is read by reflection from SwipeRefreshLayout's private mListener
        // field and called directly, which runs the same reload a pull would. This depends on that
        // field name inside the library.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.findViewById(R.id.pulltorefresh))).onRefresh();
        settled(page);
        assertEquals(1, list(page).getAdapter().getCount());
        // A record pulled from the server must not be marked "Not synced".
        assertFalse(screenText(row(page, 0)).contains("Not synced"));
    }

    @Test
    public void activityTrackerCardsLeadToTheForms() {
        Activity main = newUserSignedIn();
        villageStatus(main, "08-06-2024");
        // After villageStatus ticked only the first activity, the tracker shows its Std 1-2 card
        // and hides the mother group card.
        DailyActivityTracker tracker = badge(main, "137", R.id.circularTextView);
        View card = tracker.findViewById(R.id.card_view_activities_std_1_2);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.GONE, tracker.findViewById(R.id.card_view_mother_group).getVisibility());
        card.performClick();
        TestPage page = settled(next(tracker));
        assertEquals("Activities with Std 1-2", page.getTitle().toString());
        click(page, R.id.new_test);
        TestAdd_level1 form = next(page);
        // On the form the card leads to, question 661 is enabled.
        assertTrue(question(form, "661").isEnabled());
    }

    @Test
    public void monitoringVisitSummaryCountsWhatTheServerHolds() {
        Activity main = newUserSignedIn();
        // Three uploads on unit 1038: two of category 1 on different dates and one of category 2
        // on the second date. The summary shows 2 in para_1 and 1 in para_2 and para_3.
        uploadedElsewhere("1038", "138", "1", "01-06-2024", "1087", "566");
        uploadedElsewhere("1038", "138", "1", "02-06-2024", "1087", "568");
        uploadedElsewhere("1038", "138", "2", "02-06-2024", "1095", "580");
        // itemLayout is the card's own layout rather than a badge; badge taps any view id on the
        // first card.
        VisitPhase2SummaryActivity summary = badge(main, "138", R.id.itemLayout);
        assertEquals("Monitoring Visit Summary", summary.getTitle().toString());
        assertEquals("2", ((TextView) summary.findViewById(R.id.para_1)).getText().toString());
        assertEquals("1", ((TextView) summary.findViewById(R.id.para_2)).getText().toString());
        assertEquals("1", ((TextView) summary.findViewById(R.id.para_3)).getText().toString());
    }

    @Test
    public void villageRowsListWhatWasEntered() {
        Activity main = newUserSignedIn();
        // All four grades and all four activities are ticked this time.
        TestPage status = villageStatus(main, "09-06-2024", new int[]{0, 1, 2, 3}, 0, 1, 2, 3);
        String statusRow = screenText(row(status, 0));
        assertTrue(statusRow, statusRow.contains("Focus Village : Yes\nHave schools re-opened : Yes"));

        TestPage mohallas = badge(main, "137", R.id.textViewTotalVisit);
        mohallaCount(mohallas, "2");
        click(mohallas, R.id.new_test);
        TestAdd_level1 entry = next(mohallas);
        type(entry, 645, "Purab Tola");
        // Answers are keyed by field id. The row's "Total children in hamlet: 26" equals 5+6+7+8
        // typed into 649 to 652, and "Total Children Enrolled in Hamlet: 10" equals 1+2+3+4 typed
        // into 654 to 657.
        String[][] answers = {{"646", "1"}, {"649", "5"}, {"650", "6"}, {"651", "7"}, {"652", "8"}, {"654", "1"}, {"655", "2"}, {"656", "3"}, {"657", "4"},
                {"658", "2"}, {"659", "1"}, {"660", "3"}};
        for (String[] a : answers) type(entry, Integer.parseInt(a[0]), a[1]);
        click(entry, R.id.visit_save);
        back(mohallas, entry);
        String entryRow = screenText(row(mohallas, 0));
        assertTrue(entryRow, entryRow.startsWith("Hamlet No.: 1\nTotal children in hamlet: 26\nTotal Children Enrolled in Hamlet: 10\n"
                + "No of Library Groups Std(3-5): 2\nNo of Library Groups Std(6-8): 1\nTotal no. of Mothers Groups : 3\n"));

        DailyActivityTracker tracker = badge(main, "137", R.id.circularTextView);
        tracker.findViewById(R.id.card_view_activities_std_1_2).performClick();
        TestPage monthly = settled(next(tracker));
        click(monthly, R.id.new_test);
        TestAdd_level1 record = next(monthly);
        ((Spinner) question(record, "661")).setSelection(3);
        type(record, 664, "2");
        type(record, 667, "12");
        type(record, 668, "20");
        click(record, R.id.visit_save);
        back(monthly, record);
        String monthRow = screenText(row(monthly, 0));
        assertTrue(monthRow, monthRow.contains("Month: March"));
        // The row lists days, enrolled children and meetings in an order other than the order of
        // entry: 667, 668, then 664.
        assertTrue(monthRow, monthRow.contains("Number of days activities were conducted : 12\nNumber of children enrolled in Std 1-2 : 20\nNumber of mother-teacher meetings : 2"));
    }

    @Test
    public void monitoringRowsListWhatWasEntered() {
        Activity main = newUserSignedIn();
        TestPage activities = badge(main, "138", R.id.textViewCurrentTesting);
        click(activities, R.id.new_test);
        TestAdd_level2 form = next(activities);
        type(form, R.id.visit_date, "10-06-2024");
        click(form, R.id.test_bl);
        tick(form, "1087", 0);
        // Options 0 and 3 of question 1087 are ticked; the row lists both activity names, one per
        // line.
        tick(form, "1087", 3);
        type(form, 1088, "18");
        click(form, R.id.visit_save);
        back(activities, form);
        String activityRow = screenText(row(activities, 0));
        assertTrue(activityRow, activityRow.contains("Activities: \nStd 1-2 Instructional Activity, \nMothers Group Meeting Visit\n"));

        DailyActivityTracker tracker = badge(main, "138", R.id.textViewTotalVisit);
        tracker.findViewById(R.id.card_view_activities_std_1_2).performClick();
        TestPage instruction = settled(next(tracker));
        click(instruction, R.id.new_test);
        TestAdd_level2 visit = next(instruction);
        type(visit, R.id.visit_date, "10-06-2024");
        ((Spinner) question(visit, "1089")).setSelection(2);
        type(visit, 1093, "30");
        type(visit, 1094, "25");
        ((Spinner) question(visit, "1095")).setSelection(1);
        ((Spinner) question(visit, "1096")).setSelection(3);
        click(visit, R.id.visit_save);
        back(instruction, visit);
        String visitRow = screenText(row(instruction, 0));
        assertTrue(visitRow, visitRow.contains("Activity Conducted In Community\nTotal Children Enrolled: 30\nTotal Head Count: 25"));

        VisitPhase2SummaryActivity summary = badge(main, "138", R.id.itemLayout);
        // After these two records, para_3 and para_4 each show 1.
        assertEquals("1", ((TextView) summary.findViewById(R.id.para_3)).getText().toString());
        assertEquals("1", ((TextView) summary.findViewById(R.id.para_4)).getText().toString());
    }
}
