package com.brimevel.aser.mmelearningcamps.sync;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevel.aser.mmelearningcamps.AppTestBase;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.NavigationDrawerActivity;
import com.brimevel.aser.mmelearningcamps.model.CheckVerifyModal;
import com.brimevel.aser.mmelearningcamps.model.ParameterModal;
import com.brimevel.aser.mmelearningcamps.model.ProgramName;
import com.brimevel.aser.mmelearningcamps.model.TeacherData;
import com.brimevel.aser.mmelearningcamps.model.VerificationTest;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Records made on the user's units, the drawer's Sync against the server stand-in, and what a
 * new sign-in brings back. Screens not reached from My Units in these tests are stood for by the
 * DatabaseHandler inserts those screens make (named at each insert).
 */
public class SyncTest extends AppTestBase {

    private static final String NOW = "2024-03-05 10:00:00";

    /** What these tests upload is on units every new user is given: a fresh stand-in keeps it out of other tests' lists. */
    @After
    public void restartServer() {
        StubServer.stop();
        StubServer.start();
    }

    /** Taps a drawer item. */
    private static void drawer(NavigationDrawerActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** Taps the drawer's Sync and returns the message the drawer shows when the sync ends. */
    private static String sync(NavigationDrawerActivity main) {
        ShadowToast.reset();
        drawer(main, R.id.nav_sync);
        waitFor("the end of the sync", () -> "Data synced successfully".equals(toast()) || "Sync failed, please try again".equals(toast()));
        return toast();
    }

    /** One column of a query on the app's database, as text. */
    private static List<String> column(Context c, String sql) {
        List<String> values = new ArrayList<>();
        Cursor cursor = new DatabaseHandler(c).getReadableDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) values.add(cursor.getString(0));
        cursor.close();
        return values;
    }

    /** Picks the program on My Units and taps a badge of its first unit card; returns the screen it opens. */
    private static <T extends Activity> T badge(Activity main, String programId, int badgeId) {
        Spinner programs = main.findViewById(R.id.choose_program);
        for (int i = 0; i < programs.getCount(); i++) {
            if (((ProgramName) programs.getItemAtPosition(i)).getProgramId().equals(programId)) {
                select(main, R.id.choose_program, i);
            }
        }
        RecyclerView units = main.findViewById(R.id.unit_list);
        waitFor("the unit card", () -> units.getChildCount() > 0);
        units.getChildAt(0).findViewById(badgeId).performClick();
        return next(main);
    }

    /** A visit on the Learning Camp 1001, as AddVisitActivity saves it. */
    private static long learningCampVisit(DatabaseHandler db, String user, String date) {
        long visit = db.insertNewVisit("", "1001", "5", date, "2", "0", "1", "3", "{\"lat\":\"25.61\",\"long\":\"85.14\"}",
                "10:00 AM", "12:00 PM", "20", "18", "2", "1", "", "", "", "", user, NOW, NOW, 1, 0);
        db.insertVisitData("", String.valueOf(visit), "216", "474", "", "", 1, 0);
        db.insertVisitData("", String.valueOf(visit), "470", "", "18", "", 1, 0);
        return visit;
    }

    /** A record of each kind on the user's units. */
    private static void recordEachKind(NavigationDrawerActivity main) {
        DatabaseHandler db = new DatabaseHandler(main);
        String user = new UserPreferences(main).getUniqueid();
        learningCampVisit(db, user, "05-03-2024");
        // A volunteer month on the Community Class 1003 (AddTeacherActivity).
        db.insertTeacher(new TeacherData("", "", "3", "2", "1", "20", "2", "1003", "1", "0"));
        // A verification on 1001 (AddVerificationActivity): one child, verifier and teacher levels.
        ArrayList<ParameterModal> levels = new ArrayList<>(Arrays.asList(new ParameterModal("1", "5"),
                new ParameterModal("1", "11"), new ParameterModal("2", "5"), new ParameterModal("2", "11")));
        ArrayList<CheckVerifyModal> children = new ArrayList<>();
        children.add(new CheckVerifyModal("Story", "Division", "", "Story", "Division", "", "1", levels, "", "C-101"));
        db.insertVerificationData(new VerificationTest("01-03-2024", "05-03-2024", "1", "1", children, "1001", "", "", "",
                "5", "100", "2", "1", "1", NOW, NOW));
        // A test on the School Readiness centre 1007 (the test forms of TestPage).
        long test = db.insertTest("", "1007", "132", "2", user, "04-03-2024", "25.61", "85.14", "30", "25", "1", "1", "2",
                "0", "0", NOW, NOW, 1, 0);
        db.insertTestData("", String.valueOf(test), "362", "", "25", "1", 1, 0);
        // A monitoring visit on 1015 and a child recorded on it (CommonActivityV2).
        long visit = db.insertNewVisit("", "1015", "130", "04-03-2024", "2", "", NOW, NOW, "0", "0", user, 1, 0);
        long child = db.insertNewChildInfo("", "1015", "130", "0", "", "", "", "", "", NOW, NOW, String.valueOf(visit), "0", "", user, 1, 0);
        db.insertChildInfoData("", String.valueOf(child), "1464", "", "Meena Kumari", 1, 0);
        // A student form on the Student Centre 1011 (StudentViewActivity).
        long form = db.insertStudentForm("", "80", "1011", "2", "", "0", "0", NOW, NOW, "1", "0");
        db.insertStudentFormData(String.valueOf(form), "", "958", "", "Pooja", NOW, NOW, "1", "0");
        // A mother-group month on 1003, through its screen.
        Activity groups = badge(main, "6", R.id.textViewGroups);
        click(groups, R.id.fab_add_mother);
        Dialog month = ShadowDialog.getLatestDialog();
        ((Spinner) month.findViewById(R.id.spinner_month)).setSelection(3);
        for (int id : new int[]{R.id.text_no_of_groups, R.id.text_no_of_children, R.id.text_no_of_mother,
                R.id.text_no_of_groups_1_mother, R.id.text_no_of_meeting_conducted, R.id.text_mother_present,
                R.id.text_total_attendance, R.id.text_completed_worksheet, R.id.text_total_completed_worksheet}) {
            ((EditText) month.findViewById(id)).setText("2");
        }
        month.findViewById(R.id.btn_add_mother).performClick();
        assertEquals("Mother group data added successfully", toast());
    }

    private static final String[][] IDS = {{"visit", "visit_id"}, {"testings", "test_id"}, {"teachers", "teacher_id"},
            {"mother", "mother_id"}, {"verification_test", "verification_id"}, {"verification_child_list", "child_id"}};

    /** The server ids in each table, e.g. {visit=[12, 13], ...}. */
    private static Map<String, Set<String>> serverIds(Context c) {
        Map<String, Set<String>> ids = new TreeMap<>();
        for (String[] t : IDS) {
            Set<String> set = new TreeSet<>();
            for (String id : column(c, "SELECT " + t[1] + " FROM " + t[0])) set.add(String.valueOf(id));
            ids.put(t[0], set);
        }
        return ids;
    }

    @Test
    public void syncMarksEveryRecordSyncedAndASignInBringsThemBack() {
        String mobile = newMobile();
        NavigationDrawerActivity main = signIn(signUp(mobile, "secret1"), mobile, "secret1");
        Map<String, Set<String>> downloaded = serverIds(main);
        recordEachKind(main);
        DatabaseHandler db = new DatabaseHandler(main);
        assertTrue(db.checkForUnsyncData());

        assertEquals("Data synced successfully", sync(main));
        assertFalse(db.checkForUnsyncData());
        for (String table : new String[]{"visit", "testings", "teachers", "mother", "verification_test", "child_info", "student_form"}) {
            assertEquals(table, "[]", column(main, "SELECT sync FROM " + table + " WHERE sync <> 1").toString());
        }
        // The server ids the records were given (those of records downloaded at sign-in aside).
        Map<String, Set<String>> mine = serverIds(main);
        for (String table : mine.keySet()) {
            mine.get(table).removeAll(downloaded.get(table));
            assertFalse(table + mine, mine.get(table).contains("null") || mine.get(table).contains(""));
        }
        StringBuilder counts = new StringBuilder();
        for (String table : mine.keySet()) counts.append(table).append('=').append(mine.get(table).size()).append(' ');
        assertEquals("mother=1 teachers=1 testings=1 verification_child_list=1 verification_test=1 visit=2 ", counts.toString());
        String child = column(main, "SELECT child_info_id FROM child_info").get(0);
        String form = column(main, "SELECT student_form_id FROM student_form").get(0);
        assertFalse(column(main, "SELECT enrollment_no FROM student_form").get(0).isEmpty());

        drawer(main, R.id.nav_logout);
        Activity signIn = next(next(main));
        NavigationDrawerActivity again = signIn(signIn, mobile, "secret1");
        Map<String, Set<String>> back = serverIds(again);
        for (String table : mine.keySet()) {
            assertTrue(table, back.get(table).containsAll(mine.get(table)));
        }
        String visits = String.join(",", mine.get("visit"));
        assertEquals("[04-03-2024, 05-03-2024]", column(again, "SELECT visit_date FROM visit WHERE visit_id IN (" + visits + ") ORDER BY 1").toString());
        assertEquals("[/18, 474/]", column(again, "SELECT d.visit_param_val_id || '/' || d.visit_param_value FROM visit_data d"
                + " JOIN visit v ON d.visit_id = v.id WHERE v.visit_id IN (" + visits + ") ORDER BY 1").toString());
        assertEquals("[25]", column(again, "SELECT d.tpvalue_text FROM test_data d JOIN testings t ON d.test_id = t.id"
                + " WHERE t.test_id = " + mine.get("testings").iterator().next()).toString());
        assertEquals(4, column(again, "SELECT d.id FROM verification_data d JOIN verification_test t ON d.verification_test_id = t.id"
                + " WHERE t.verification_id = " + mine.get("verification_test").iterator().next()).size());
        // Children and students come back through the unit's lists (Child_info, Student_form), served from these.
        StubServer server = StubServer.start();
        assertEquals("Meena Kumari", server.store.byServerId("child_info", child).get("data").getAsJsonArray()
                .get(0).getAsJsonObject().get("vpvalue_text").getAsString());
        assertNotNull(server.store.byServerId("student_form", form));
    }

    @Test
    public void deletingASyncedVisitDeletesItOnTheServer() {
        NavigationDrawerActivity main = newUserSignedIn();
        DatabaseHandler db = new DatabaseHandler(main);
        long visit = learningCampVisit(db, new UserPreferences(main).getUniqueid(), "07-03-2024");
        assertEquals("Data synced successfully", sync(main));
        String visitId = column(main, "SELECT visit_id FROM visit WHERE id = " + visit).get(0);
        assertNotNull(StubServer.start().store.byServerId("visit", visitId));

        Activity visits = badge(main, "5", R.id.textViewTotalVisit);
        select(visits, R.id.spinner_type_of_data, 1);
        RecyclerView list = visits.findViewById(R.id.visit_list);
        waitFor("the visit's row", () -> row(list, "07-03-2024") != null);
        row(list, "07-03-2024").findViewById(R.id.visit_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the visit marked deleted", db::checkForUnsyncData);

        assertEquals("Data synced successfully", sync(main));
        assertNull(StubServer.start().store.byServerId("visit", visitId));
        assertEquals("[]", column(main, "SELECT id FROM visit WHERE id = " + visit).toString());
        assertFalse(db.checkForUnsyncData());
    }

    /** The list's row that shows the date. */
    private static View row(RecyclerView list, String date) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (date.equals(((TextView) list.getChildAt(i).findViewById(R.id.visit_date)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void syncWithTheServerDownFailsAndMarksNothingSynced() {
        NavigationDrawerActivity main = newUserSignedIn();
        DatabaseHandler db = new DatabaseHandler(main);
        long visit = learningCampVisit(db, new UserPreferences(main).getUniqueid(), "06-03-2024");
        StubServer.stop();
        assertEquals("Sync failed, please try again", sync(main));
        assertEquals("[0]", column(main, "SELECT sync FROM visit WHERE id = " + visit).toString());
        assertEquals("[]", column(main, "SELECT visit_id FROM visit WHERE id = " + visit + " AND visit_id <> ''").toString());
        assertTrue(db.checkForUnsyncData());
    }
}
