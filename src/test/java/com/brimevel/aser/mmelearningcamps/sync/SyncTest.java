/*
 * Drives the app end to end under Robolectric. A freshly signed-up user enters records on their
 * units' screens and taps the drawer's Sync. The tests then check the local tables' unsynced flag
 * and server ids, and sign in again to see what comes back from the StubServer. The helpers chain:
 * badge picks a program on My Units and opens a screen from its first unit card, recordEachKind
 * calls badge once per record kind, sync waits for the toast that ends a sync, and column and
 * serverIds read SQLite through DatabaseHandler. The StubServer is shared state: tests replace one
 * of its routes or stop it, and the @After method restarts it.
 */
package com.brimevel.aser.mmelearningcamps.sync;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevel.aser.mmelearningcamps.AppTestBase;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.NavigationDrawerActivity;
import com.brimevel.aser.mmelearningcamps.model.ProgramName;
import com.brimevel.aser.mmelearningcamps.records.UnitRecordsTest;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import server.StubServer;

import static com.brimevel.aser.mmelearningcamps.forms.ProgramFormsTest.answer;
import static com.brimevel.aser.mmelearningcamps.forms.ProgramFormsTest.choose;
import static com.brimevel.aser.mmelearningcamps.forms.ProgramFormsTest.find;
import static com.brimevel.aser.mmelearningcamps.forms.ProgramFormsTest.pickDate;
import static com.brimevel.aser.mmelearningcamps.forms.ProgramFormsTest.save;
import static com.brimevel.aser.mmelearningcamps.records.UnitRecordsTest.addCommunityClassVisit;
import static com.brimevel.aser.mmelearningcamps.records.UnitRecordsTest.addVerification;
import static com.brimevel.aser.mmelearningcamps.records.UnitRecordsTest.addVolunteerMonth;
import static com.brimevel.aser.mmelearningcamps.tests.TestsJobsTest.villageStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Records made on the user's units through their screens, the drawer's Sync against the server stand-in, and what a new sign-in brings back. */
@Config(qualifiers = "w400dp-h1400dp")
public class SyncTest extends AppTestBase {

    /** What these tests upload is on units every new user is given: a fresh stand-in keeps it out of other tests' lists. */
    @After
    public void restartServer() {
        // Stopping and then starting gives the next test a fresh server, so nothing a test changed
        // on it carries over. This also brings the server back after
        // syncWithTheServerDownFailsAndMarksNothingSynced has stopped it.
        StubServer.stop();
        StubServer.start();
    }

    /** Taps a drawer item. */
    private static void drawer(NavigationDrawerActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** Taps the drawer's Sync and returns the message the drawer shows when the sync ends. */
    private static String sync(NavigationDrawerActivity main) {
        // Clearing the last toast is needed because deletingASyncedVisitDeletesItOnTheServer syncs
        // twice: the first sync's "Data synced successfully" would otherwise end the second wait
        // at once.
        ShadowToast.reset();
        drawer(main, R.id.nav_sync);
        // Either end message stops the wait, so a failed sync returns its own message instead of
        // leaving the wait unanswered; the server-down test depends on this.
        waitFor("the end of the sync", () -> "Data synced successfully".equals(toast()) || "Sync failed, please try again".equals(toast()));
        return toast();
    }

    /** One column of a query on the app's database, as text ("null" for NULL). */
    private static List<String> column(Context c, String sql, String... args) {
        List<String> values = new ArrayList<>();
        // A new DatabaseHandler opens the readable database on each call, and args fill the ?
        // placeholders in order. String.valueOf turns a NULL cell, which getString returns as
        // null, into the text "null", and serverIds' caller tests for that text.
        Cursor cursor = new DatabaseHandler(c).getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) values.add(String.valueOf(cursor.getString(0)));
        cursor.close();
        return values;
    }

    /** Picks the program on My Units and taps a badge of its first unit card; returns the screen it opens. */
    private static <T extends Activity> T badge(Activity main, String programId, int badgeId) {
        Spinner programs = main.findViewById(R.id.choose_program);
        // The loop does not stop at a match: select runs for every position whose program id
        // equals programId. If none matches, nothing is selected, and the card tapped belongs to
        // whatever program the spinner already shows.
        for (int i = 0; i < programs.getCount(); i++) {
            if (((ProgramName) programs.getItemAtPosition(i)).getProgramId().equals(programId)) {
                select(main, R.id.choose_program, i);
            }
        }
        RecyclerView units = main.findViewById(R.id.unit_list);
        // The card list fills after the selection; without the wait, getChildAt(0) below could
        // return null on an empty RecyclerView.
        waitFor("the unit card", () -> units.getChildCount() > 0);
        units.getChildAt(0).findViewById(badgeId).performClick();
        return next(main);
    }

    /** A record of each kind on the user's units, entered on their screens. */
    private static void recordEachKind(NavigationDrawerActivity main) {
        // Each badge call re-selects the program from main and opens a new screen, so every step
        // starts from My Units whatever the previous screen left open.
        addCommunityClassVisit(badge(main, "6", R.id.textViewTotalVisit), Calendar.getInstance());
        addVolunteerMonth(badge(main, "6", R.id.circularTextView), 4);
        Activity groups = badge(main, "6", R.id.textViewGroups);
        // A mother group month is added in the dialog opened by the add button: spinner position
        // 3, the value 2 in each of UnitRecordsTest.MOTHER_FIELDS, then the dialog's add button.
        // The toast shows the row was saved.
        click(groups, R.id.fab_add_mother);
        Dialog month = ShadowDialog.getLatestDialog();
        ((Spinner) month.findViewById(R.id.spinner_month)).setSelection(3);
        for (int id : UnitRecordsTest.MOTHER_FIELDS) ((EditText) month.findViewById(id)).setText("2");
        month.findViewById(R.id.btn_add_mother).performClick();
        assertEquals("Mother group data added successfully", toast());
        addVerification(badge(main, "5", R.id.textViewCurrentTesting), 10, 8, R.id.rb_cycle_baseline);
        // This reuses TestsJobsTest's form flow to save a test on the 137 unit.
        villageStatus(main, "06-06-2024");
        // The child on program 130 gets "CH-7" for question 1037, which is the "ID: CH-7" looked
        // for after the new sign-in.
        Activity children = badge(main, "130", R.id.textViewGroups);
        click(children, R.id.new_child);
        Activity child = next(children);
        answer(child, "1037", "CH-7");
        answer(child, "1038", "Sunita");
        save(child, children);
        Activity students = badge(main, "80", R.id.textViewChildProfile);
        click(students, R.id.new_child);
        Activity student = next(students);
        answer(student, "958", "Sonu");
        // The date field sits inside view 11962 and is filled through its picker rather than
        // typed.
        pickDate(find(student.findViewById(11962), EditText.class), 2008, 1, 20);
        choose(student, "965", "7506");
        choose(student, "966", "7639");
        choose(student, "1504", "3121");
        save(student, students);
    }

    /** The query of each table's server ids. */
    private static final String[][] IDS = {{"visit", "SELECT visit_id FROM visit"}, {"testings", "SELECT test_id FROM testings"},
            {"teachers", "SELECT teacher_id FROM teachers"}, {"mother", "SELECT mother_id FROM mother"},
            {"verification_test", "SELECT verification_id FROM verification_test"},
            {"verification_child_list", "SELECT child_id FROM verification_child_list"},
            {"child_info", "SELECT child_info_id FROM child_info"}, {"student_form", "SELECT student_form_id FROM student_form"}};

    /** The server ids in each table, e.g. {visit=[12, 13], ...}. */
    private static Map<String, Set<String>> serverIds(Context c) {
        Map<String, Set<String>> ids = new TreeMap<>();
        // TreeMap and TreeSet keep tables and ids sorted, so the first test's counts string comes
        // out in table-name order, from child_info to visit, regardless of the order of IDS.
        for (String[] t : IDS) ids.put(t[0], new TreeSet<>(column(c, t[1])));
        return ids;
    }

    @Test
    public void syncMarksEveryRecordSyncedAndASignInBringsThemBack() {
        // A new mobile number gives a user with no records of their own. The same number and
        // password are used again after logout.
        String mobile = newMobile();
        NavigationDrawerActivity main = signIn(signUp(mobile, "secret1"), mobile, "secret1");
        recordEachKind(main);
        DatabaseHandler db = new DatabaseHandler(main);
        assertTrue(db.checkForUnsyncData());
        // before holds the ids present before the sync, with "null" standing for each row not yet
        // uploaded, so the difference taken below isolates the ids this sync produced.
        Map<String, Set<String>> before = serverIds(main);

        assertEquals("Data synced successfully", sync(main));
        assertFalse(db.checkForUnsyncData());
        // Every row has its server id; those of the records made here are the new ones.
        Map<String, Set<String>> mine = serverIds(main);
        StringBuilder counts = new StringBuilder();
        for (String table : mine.keySet()) {
            // The null or empty check runs before removeAll, so it covers older rows as well. A
            // failure names the table and prints the whole map.
            assertFalse(table + mine, mine.get(table).contains("null") || mine.get(table).contains(""));
            // removeAll leaves only the ids that appeared with this sync. For example, visit=[12,
            // 13] before and [12, 13, 14] after leaves [14] and appends "visit=1 ".
            mine.get(table).removeAll(before.get(table));
            counts.append(table).append('=').append(mine.get(table).size()).append(' ');
        }
        // The counts are of distinct new ids per table, so two rows sharing one id would count
        // once.
        assertEquals("child_info=1 mother=1 student_form=1 teachers=1 testings=1 verification_child_list=2 verification_test=1 visit=1 ",
                counts.toString());

        drawer(main, R.id.nav_logout);
        // After logout the sign-in screen is two started activities away from main, hence the two
        // calls to next.
        NavigationDrawerActivity again = signIn(next(next(main)), mobile, "secret1");
        // Children and students come back through their unit's lists; the rest with the sign-in's download.
        assertTrue(screenText(badge(again, "130", R.id.textViewGroups)).contains("ID: CH-7"));
        assertTrue(screenText(badge(again, "80", R.id.textViewChildProfile)).contains("Name : Sonu"));
        Map<String, Set<String>> back = serverIds(again);
        // containsAll rather than equality, because every new user is given these units and the
        // download can bring other users' rows too; only this test's ids must be among them.
        for (String table : mine.keySet()) assertTrue(table, back.get(table).containsAll(mine.get(table)));
        // The first visit's detail screen must show "Rohan reads well", so the visit's contents
        // came back and not only its id.
        Activity visits = badge(again, "6", R.id.textViewTotalVisit);
        ((RecyclerView) visits.findViewById(R.id.visit_list)).getChildAt(0).performClick();
        assertTrue(screenText(next(visits)).contains("Rohan reads well"));
    }

    @Test
    public void aStudentFormWithNoDataArrayIsListedWithTheOthers() {
        NavigationDrawerActivity main = newUserSignedIn();
        // The student list route is replaced by a zlib-compressed JSON reply. It is built from the
        // request's own unit_id, so both forms belong to whichever unit the card shows: 901 has no
        // studentData key at all, and 902 has one answer, "Meena", for question 958.
        StubServer.start().route("index.php/Student_form/Studentform", req -> req.zlibJson(JsonParser.parseString("{\"status\": \"success\", \"last_page\": \"true\", \"studentDetails\": ["
                + student("901", req.form().get("unit_id"), "") + ", " + student("902", req.form().get("unit_id"), ", \"studentData\": [{\"st_form_data_id\": \"1\", "
                + "\"vparameter_id\": \"958\", \"vpvalue_id\": \"\", \"vpvalue_text\": \"Meena\"}]") + "]}")));
        String shown = screenText(badge(main, "80", R.id.textViewChildProfile));
        // The form without data must be listed as "Name : N/A" beside 902's "Name : Meena" instead
        // of being dropped.
        assertTrue(shown, shown.contains("Name : N/A") && shown.contains("Name : Meena"));
    }

    /** A student form of the list reply, its studentData array (if any) in data. */
    private static String student(String id, String unit, String data) {
        // data is spliced in after the last field, so a non-empty value must begin with a comma;
        // passing "" leaves the studentData key out.
        return "{\"st_info_id\": \"" + id + "\", \"unit_id\": \"" + unit + "\", \"program_id\": \"80\", \"is_category\": \"2\", \"enrollment_number\": \"E-" + id
                + "\", \"reference_st_form_id\": \"0\", \"reference_st_form_server_id\": \"0\"" + data + "}";
    }

    @Test
    public void aChildListReplyThatIsNotSuccessEndsTheFetch() {
        NavigationDrawerActivity main = newUserSignedIn();
        // Only the child list answers with status "fail".
        StubServer.start().route("index.php/Child_info/Childinfo", req -> req.zlibJson(JsonParser.parseString("{\"status\": \"fail\"}")));
        // badge's steps are repeated inline, because badge would call next(main) and expect a
        // started activity.
        Spinner programs = main.findViewById(R.id.choose_program);
        for (int i = 0; i < programs.getCount(); i++) {
            if (((ProgramName) programs.getItemAtPosition(i)).getProgramId().equals("130")) select(main, R.id.choose_program, i);
        }
        RecyclerView units = main.findViewById(R.id.unit_list);
        waitFor("the unit card", () -> units.getChildCount() > 0);
        units.getChildAt(0).findViewById(R.id.textViewGroups).performClick();
        // The tap first shows the fetch's progress dialog. Once it closes, no screen may have been
        // started, because the non-success reply ends the fetch there.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor("the fetch's dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void deletingASyncedVisitDeletesItOnTheServer() {
        NavigationDrawerActivity main = newUserSignedIn();
        addCommunityClassVisit(badge(main, "6", R.id.textViewTotalVisit), Calendar.getInstance());
        assertEquals("Data synced successfully", sync(main));
        // The visit's server id, read from the app's row for unit 1003, must also be found in the
        // server's store. This ties the local row to the uploaded one.
        String visitId = column(main, "SELECT visit_id FROM visit WHERE unit_id = ?", "1003").get(0);
        assertNotNull(StubServer.start().store.byServerId("visit", visitId));

        Activity visits = badge(main, "6", R.id.textViewTotalVisit);
        RecyclerView list = visits.findViewById(R.id.visit_list);
        waitFor("the visit's row", () -> list.getChildCount() > 0);
        // Deleting asks for confirmation; the positive button confirms. The row then counts as
        // unsynced data until the next sync, which is what the wait below watches for.
        list.getChildAt(0).findViewById(R.id.visit_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DatabaseHandler db = new DatabaseHandler(main);
        waitFor("the visit marked deleted", db::checkForUnsyncData);

        assertEquals("Data synced successfully", sync(main));
        // After the sync, the server no longer has the id and the local row is gone as well.
        assertNull(StubServer.start().store.byServerId("visit", visitId));
        assertEquals("[]", column(main, "SELECT id FROM visit WHERE unit_id = ?", "1003").toString());
        assertFalse(db.checkForUnsyncData());
    }

    @Test
    public void syncWithTheServerDownFailsAndMarksNothingSynced() {
        NavigationDrawerActivity main = newUserSignedIn();
        addCommunityClassVisit(badge(main, "6", R.id.textViewTotalVisit), Calendar.getInstance());
        // Stopped only for this test; restartServer brings the server back afterwards.
        StubServer.stop();
        assertEquals("Sync failed, please try again", sync(main));
        // The expression gives "0/" for a row with sync 0 and no visit_id, so "[0/]" means exactly
        // one visit row on unit 1003, unsynced and never given a server id.
        assertEquals("[0/]", column(main, "SELECT sync || '/' || IFNULL(visit_id, '') FROM visit WHERE unit_id = ?", "1003").toString());
        assertTrue(new DatabaseHandler(main).checkForUnsyncData());
    }
}
