/*
 * Exercises the older module's per-school tests, RI tests and child baseline and endline screens.
 * It reuses SchoolModuleTest's steps to add schools, go offline and plant codes owned by another
 * user. Each test enters counts through the helpers below and then polls the stub server's
 * legacy_test or legacy_student records for the upload, update or delete. The counts are chosen so
 * each group of levels adds up to its total of students, and the upload-from-list cases check that
 * a refusal or failure leaves the screen usable.
 */
package com.brimevel.aser.mmelearningcamps.legacy;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevel.aser.mmelearningcamps.AppTestBase;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.NavigationDrawerActivity;
import com.brimevel.aser.mmelearningcamps.fragment.AddEndlineFragment;
import com.brimevel.aser.mmelearningcamps.fragment.MyChildFragment;
import com.brimevel.aser.mmelearningcamps.fragment.UpdateTestingFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import server.Store;
import server.StubServer;

import static com.brimevel.aser.mmelearningcamps.legacy.SchoolModuleTest.addSchool;
import static com.brimevel.aser.mmelearningcamps.legacy.SchoolModuleTest.addSchoolOffline;
import static com.brimevel.aser.mmelearningcamps.legacy.SchoolModuleTest.campDays;
import static com.brimevel.aser.mmelearningcamps.legacy.SchoolModuleTest.card;
import static com.brimevel.aser.mmelearningcamps.legacy.SchoolModuleTest.codeAddedByAnotherUser;
import static com.brimevel.aser.mmelearningcamps.legacy.SchoolModuleTest.drawer;
import static com.brimevel.aser.mmelearningcamps.legacy.SchoolModuleTest.fragment;
import static com.brimevel.aser.mmelearningcamps.legacy.SchoolModuleTest.mySchool;
import static com.brimevel.aser.mmelearningcamps.legacy.SchoolModuleTest.noticeStays;
import static com.brimevel.aser.mmelearningcamps.legacy.SchoolModuleTest.school;
import static com.brimevel.aser.mmelearningcamps.legacy.SchoolModuleTest.setOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older school module's tests per school, RI tests, and children's baseline and endline. */
public class SchoolTestsTest extends AppTestBase {

    @Test
    public void schoolTestsAddTwoUpdateOneDeleteOne() throws Exception {
        NavigationDrawerActivity main = addSchool(mySchool(newUserSignedIn()), "TST1234567A", "Test School", "Learning Camp", false);
        // Tests are linked to the school by this server _id, which the tests(String) lookup
        // filters on.
        String schoolId = Store.str(school("TST1234567A"), "_id");

        tests(mySchool(main), "Test School");
        click(main, R.id.new_testing);
        // A school's first test comes up as BL, the baseline; the next one for the same school
        // comes up as EL1.
        assertEquals("BL", text(main, R.id.testing_type));
        // The blank story field makes the first submit fail as incomplete.
        fillLevels(main, "1-7-2024", "10", new String[]{"2", "2", "2", "2", ""}, new String[]{"3", "3", "2", "2"});
        click(main, R.id.submit_testing_bt);
        assertEquals("All fields are necessary.", toast());
        // A story count of 1 gives 2+2+2+2+1 = 9 readers against 10 students, so the totals check
        // fails.
        enter(main, R.id.test_lang_story, "1");
        click(main, R.id.submit_testing_bt);
        assertEquals("Total Students and Learning Levels allocation don't match.", toast());
        // With 2 the reading levels add to 10, as do the number levels 3+3+2+2, and the submit
        // goes through to the screen that follows.
        enter(main, R.id.test_lang_story, "2");
        click(main, R.id.submit_testing_bt);
        main = next(main);
        waitFor("the first test on the server", () -> tests(schoolId).size() == 1);

        tests(mySchool(main), "Test School");
        click(main, R.id.new_testing);
        assertEquals("EL1", text(main, R.id.testing_type));
        // Reading 1+1+2+3+3 and numbers 1+2+3+4 each make 10; the operation counts for this EL1
        // test are entered next.
        fillLevels(main, "8-7-2024", "10", new String[]{"1", "1", "2", "3", "3"}, new String[]{"1", "2", "3", "4"});
        enter(main, R.id.test_math_addition, "6");
        enter(main, R.id.test_math_subtraction, "5");
        enter(main, R.id.test_math_multiplication, "4");
        enter(main, R.id.test_math_division, "3");
        enter(main, R.id.test_math_add_word_problem, "2");
        enter(main, R.id.test_math_sub_word_problem, "1");
        click(main, R.id.submit_testing_bt);
        main = next(main);
        waitFor("the second test on the server", () -> tests(schoolId).size() == 2);

        tests(mySchool(main), "Test School");
        RecyclerView list = main.findViewById(R.id.list_test);
        assertEquals(2, list.getChildCount());
        // Row 0 opens the BL test for update. Moving one child from beginner to letter (2,2
        // becomes 1,3) keeps the reading total at 10.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(main) instanceof UpdateTestingFragment);
        enter(main, R.id.test_lang_beginner, "1");
        enter(main, R.id.test_lang_letter, "3");
        click(main, R.id.submit_testing_bt);
        main = next(main);
        // The letter count is read from the language_learning_levels object nested in the BL
        // record.
        waitFor("the update on the server", () -> Store.str(test(schoolId, "BL").getAsJsonObject("language_learning_levels"), "letter").equals("3"));

        tests(mySchool(main), "Test School");
        ((RecyclerView) main.findViewById(R.id.list_test)).getChildAt(1).findViewById(R.id.delete_iv).performClick();
        // Confirming the delete of row 1 removes the EL1 test, so only BL is left on the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        main = next(main);
        waitFor("the delete on the server", () -> tests(schoolId).size() == 1);
        assertEquals("BL", Store.str(tests(schoolId).get(0), "test_type"));
        tests(mySchool(main), "Test School");
        // The reopened list shows one test.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.list_test)).getAdapter().getItemCount());
    }

    /** A test deleted offline that the server no longer holds: the upload's refusal is told and the screen is usable again. */
    @Test
    public void schoolTestDeleteThatTheServerRefusesIsTold() throws Exception {
        NavigationDrawerActivity main = addSchool(mySchool(newUserSignedIn()), "TSG1234567A", "Gone School", "Learning Camp", false);
        String schoolId = Store.str(school("TSG1234567A"), "_id");
        tests(mySchool(main), "Gone School");
        click(main, R.id.new_testing);
        fillLevels(main, "1-7-2024", "10", new String[]{"2", "2", "2", "2", "2"}, new String[]{"3", "3", "2", "2"});
        click(main, R.id.submit_testing_bt);
        main = next(main);
        waitFor("the test on the server", () -> tests(schoolId).size() == 1);

        // The delete is made offline, so it waits on the phone for the upload.
        setOnline(false);
        tests(mySchool(main), "Gone School");
        ((RecyclerView) main.findViewById(R.id.list_test)).getChildAt(0).findViewById(R.id.delete_iv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        main = next(main);
        // Meanwhile the test went from the server, as when it is deleted from another phone.
        JsonObject gone = tests(schoolId).get(0);
        // The record is removed from the store by its _user and _local fields, so the later upload
        // asks to delete a test the server no longer has.
        StubServer.start().store.remove("legacy_test", Store.str(gone, "_user"), Store.str(gone, "_local"));
        setOnline(true);
        tests(mySchool(main), "Gone School");
        click(main, R.id.btnUploadSchoolTests);
        // The progress dialog closing shows the refused upload frees the screen, and the toast
        // then reports the refusal.
        waitFor("the screen usable again", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Test could not be deleted. Please try again.", toast());
    }

    @Test
    public void riTestsAddTwoDeleteOne() throws Exception {
        NavigationDrawerActivity main = addSchool(mySchool(newUserSignedIn()), "RIP1234567A", "RI School", "Read India Plus", false);
        String schoolId = Store.str(school("RIP1234567A"), "_id");
        // Each call adds one RI test for the class group button given, here standards 3-5 and then
        // 6-8.
        main = addRiTest(main, R.id.class_3_5);
        waitFor("the first RI test on the server", () -> tests(schoolId).size() == 1);
        main = addRiTest(main, R.id.class_6_8);
        waitFor("the second RI test on the server", () -> tests(schoolId).size() == 2);
        // The second stored test carries the 6-8 group as the text STD 6 - 8.
        assertEquals("STD 6 - 8", Store.str(tests(schoolId).get(1), "class_group"));

        tests(mySchool(main), "RI School");
        RecyclerView list = main.findViewById(R.id.list_test);
        assertEquals(2, list.getChildCount());
        // Row 0 is the 3-5 test; once it is deleted only the 6-8 test is left.
        list.getChildAt(0).findViewById(R.id.delete_iv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        main = next(main);
        waitFor("the delete on the server", () -> tests(schoolId).size() == 1);
        assertEquals("STD 6 - 8", Store.str(tests(schoolId).get(0), "class_group"));
    }

    /** An RI test of a school made offline goes up with the school, under the school id the server gave. */
    @Test
    public void riTestOfASchoolMadeOfflineGoesUpWithTheSchool() throws Exception {
        // addRiTest opens the school named RI School, so the offline school must carry that name.
        NavigationDrawerActivity main = addRiTest(addSchoolOffline(mySchool(newUserSignedIn()), "RIO1234567A", "RI School", "Read India Plus"), R.id.class_3_5);
        setOnline(true);
        tests(mySchool(main), "RI School");
        // Uploading from the tests list sends the school first, then the RI test under the _id the
        // server gave the school.
        click(main, R.id.btnUploadSchoolTests);
        waitFor("the school on the server", () -> school("RIO1234567A") != null);
        String schoolId = Store.str(school("RIO1234567A"), "_id");
        waitFor("the RI test on the server", () -> tests(schoolId).size() == 1);
    }

    @Test
    public void childBaselineForTwoEndlineForOneDeleteOne() throws Exception {
        NavigationDrawerActivity main = addSchool(mySchool(newUserSignedIn()), "CHD1234567A", "Child School", "Learning Camp", false);
        String schoolId = Store.str(school("CHD1234567A"), "_id");
        // The school's camp days are opened first, then the drawer's child details item.
        campDays(mySchool(main), "Child School");
        drawer(main, R.id.nav_child_details);
        assertEquals("Child wise Details", main.getTitle().toString());

        click(main, R.id.new_visit);
        // Child ID 401 is refused for standard three, as the toast says IDs must start with 3; 301
        // then goes through.
        baseline(main, "Ravi", "401", R.id.three);
        click(main, R.id.submit_baseline_bt);
        assertEquals("Child ID start with 3", toast());
        baseline(main, "Ravi", "301", R.id.three);
        click(main, R.id.submit_baseline_bt);
        waitFor("the child list", () -> fragment(main) instanceof MyChildFragment);
        click(main, R.id.new_visit);
        baseline(main, "Sita", "302", R.id.three);
        click(main, R.id.submit_baseline_bt);
        // The list screen alone is not enough, so the wait also needs both children stored under
        // the school.
        waitFor("the child list", () -> fragment(main) instanceof MyChildFragment && students(schoolId).size() == 2);
        // The short idle lets the child rows lay out before they are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        View ravi = child(main, "ID: 301");
        ravi.findViewById(R.id.is_child_selected).performClick();
        // Ticking the child is sent to the server as is_selected set to "1".
        waitFor("the selection on the server", () -> Store.str(student(schoolId, "301"), "is_selected").equals("1"));
        // The EL1 button on the child's row opens the endline form.
        ravi.findViewById(R.id.el1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(main) instanceof AddEndlineFragment);
        ((TextView) main.findViewById(R.id.date_el)).setText("20-7-2024");
        // One answer is clicked in each endline group.
        for (int id : new int[]{R.id.el_word, R.id.el_ten, R.id.el_add_yes, R.id.el_sub_yes, R.id.el_mul_no, R.id.el_div_no,
                R.id.el_add_word_yes, R.id.el_sub_word_no}) {
            click(main, id);
        }
        click(main, R.id.submit_child_test_bt);
        // student_tests holding two entries means the baseline and the new endline are both on the
        // server.
        waitFor("the endline on the server", () -> student(schoolId, "301").getAsJsonArray("student_tests").size() == 2);
        waitFor("the child list", () -> fragment(main) instanceof MyChildFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After the endline, the row's EL1 button shows the text EL1.
        assertEquals("EL1", text(child(main, "ID: 301"), R.id.el1));

        child(main, "ID: 302").findViewById(R.id.delete_iv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete leads to a new screen, so child details are opened again from it before
        // counting.
        NavigationDrawerActivity after = next(main);
        waitFor("the delete on the server", () -> students(schoolId).size() == 1);
        drawer(after, R.id.nav_child_details);
        // The child list uses the same list_day id as the camp days list.
        assertEquals(1, ((RecyclerView) after.findViewById(R.id.list_day)).getAdapter().getItemCount());
    }

    /** Schools made offline whose codes another user added meanwhile: each tests screen keeps the notice and its CALL. */
    @Test
    public void codeAddedByAnotherUserIsToldOnTheTestsScreens() throws Exception {
        NavigationDrawerActivity main = addSchoolOffline(mySchool(newUserSignedIn()), "TSX1234567A", "Test School", "Learning Camp");
        tests(mySchool(main), "Test School");
        click(main, R.id.new_testing);
        fillLevels(main, "1-7-2024", "10", new String[]{"2", "2", "2", "2", "2"}, new String[]{"3", "3", "2", "2"});
        click(main, R.id.submit_testing_bt);
        main = addRiTest(addSchoolOffline(mySchool(next(main)), "RIX1234567A", "RI School", "Read India Plus"), R.id.class_3_5);
        codeAddedByAnotherUser("TSX1234567A");
        codeAddedByAnotherUser("RIX1234567A");
        setOnline(true);
        // Each pair is a school's code and its card name; both tests screens must keep their
        // notice after the upload.
        for (String[] school : new String[][]{{"TSX1234567A", "Test School"}, {"RIX1234567A", "RI School"}}) {
            tests(mySchool(main), school[1]);
            click(main, R.id.btnUploadSchoolTests);
            noticeStays(main, school[0]);
        }
    }

    // ---- steps -----------------------------------------------------------------------------------

    /** Opens the tests of a school from its card. */
    public static void tests(NavigationDrawerActivity main, String schoolName) {
        // The current-testing text on the card opens the school's tests.
        card(main, schoolName).findViewById(R.id.textViewCurrentTesting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("My Testing", main.getTitle().toString());
        // The extra idle lets the test rows lay out before callers read them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Focuses a field and types into it, as a finger on the field and the keyboard do. */
    static void enter(NavigationDrawerActivity main, int id, String value) {
        EditText field = main.findViewById(id);
        field.requestFocus();
        field.setText(value);
        // Idling runs anything the focus or text change posted before the next field is entered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills a test form with the date, the total students, the five reading levels from beginner
     * to story and the four number levels from beginner to 100-999, in array order; an empty
     * string leaves its field blank.
     */
    public static void fillLevels(NavigationDrawerActivity main, String date, String total, String[] reading, String[] numbers) {
        ((TextView) main.findViewById(R.id.test_date)).setText(date);
        enter(main, R.id.test_total_students, total);
        int[] readingIds = {R.id.test_lang_beginner, R.id.test_lang_letter, R.id.test_lang_word, R.id.test_lang_para, R.id.test_lang_story};
        // reading needs at least five entries and numbers at least four, or the loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < readingIds.length; i++) enter(main, readingIds[i], reading[i]);
        int[] numberIds = {R.id.test_math_beginner, R.id.test_math_1_9, R.id.test_math_10_99, R.id.test_math_100_999};
        for (int i = 0; i < numberIds.length; i++) enter(main, numberIds[i], numbers[i]);
    }

    static NavigationDrawerActivity addRiTest(NavigationDrawerActivity main, int classGroup) {
        // Only a school named RI School can be used, since the name is fixed here.
        tests(mySchool(main), "RI School");
        click(main, R.id.new_testing);
        click(main, classGroup);
        // The test details section is shown once a class group is chosen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.test_details).getVisibility());
        assertEquals("BL", text(main, R.id.testing_type));
        ((TextView) main.findViewById(R.id.test_date)).setText("2-7-2024");
        enter(main, R.id.test_total_students, "10");
        // Each pair is a field and its count. The five reading levels are 2 each, making 10, and
        // subtraction 6+4 and division 5+5 also make 10, the total entered.
        int[][] oneToOne = {{R.id.test_one_to_one_beginner, 2}, {R.id.test_one_to_one_letter, 2}, {R.id.test_one_to_one_word, 2},
                {R.id.test_one_to_one_para, 2}, {R.id.test_one_to_one_story, 2}, {R.id.test_one_to_one_subtraction_0, 6},
                {R.id.test_one_to_one_subtraction_1, 4}, {R.id.test_one_to_one_division_0, 5}, {R.id.test_one_to_one_division_1, 5}};
        for (int[] f : oneToOne) enter(main, f[0], String.valueOf(f[1]));
        // 8 of the 10 children sit the pen and paper part.
        enter(main, R.id.test_total_pen_paper_students, "8");
        // Each pen and paper question adds up to 8: 2+3+3 and 2+2+2+2 for language, 1+3+4 and
        // 4+2+2 for maths.
        int[][] penPaper = {{R.id.lang_not_attempted_1, 2}, {R.id.lang_incorrect_1, 3}, {R.id.lang_correct_1, 3},
                {R.id.lang_not_attempted_2, 2}, {R.id.lang_incorrect_2, 2}, {R.id.lang_correct_2, 2}, {R.id.lang_fully_correct_2, 2},
                {R.id.maths_not_attempted_1, 1}, {R.id.maths_incorrect_1, 3}, {R.id.maths_correct_1, 4},
                {R.id.maths_not_attempted_2, 4}, {R.id.maths_incorrect_2, 2}, {R.id.maths_correct_2, 2}};
        for (int[] f : penPaper) enter(main, f[0], String.valueOf(f[1]));
        click(main, R.id.submit_testing_bt);
        return next(main);
    }

    /**
     * Fills the baseline form for one child aged 8 years 4 months with fixed answers; standard is
     * the id of the class button, clicked right after the male option.
     */
    static void baseline(NavigationDrawerActivity main, String name, String childId, int standard) {
        ((TextView) main.findViewById(R.id.date_bl)).setText("5-7-2024");
        type(main, R.id.child_name, name);
        type(main, R.id.father_name, "Mohan");
        type(main, R.id.child_number, childId);
        type(main, R.id.years, "8");
        type(main, R.id.months, "4");
        for (int id : new int[]{R.id.male, standard, R.id.bl_letter, R.id.bl_zero}) click(main, id);
    }

    static View child(NavigationDrawerActivity main, String idText) {
        // Only rows attached to the child list are searched; a missing ID throws an AssertionError
        // listing the list's text.
        RecyclerView list = main.findViewById(R.id.list_day);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.child_id).equals(idText)) return list.getChildAt(i);
        }
        throw new AssertionError(idText + " not listed:\n" + screenText(list));
    }

    static String text(NavigationDrawerActivity main, int id) {
        // Reads a TextView by id from the activity, for the tests' own calls.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        // Reads a TextView by id inside a row view, used to match child rows and their EL1 label.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static List<JsonObject> tests(String schoolId) {
        // Tests are linked to a school through school_id, which holds the school's server _id.
        return StubServer.start().store.records("legacy_test", r -> Store.str(r, "school_id").equals(schoolId));
    }

    static JsonObject test(String schoolId, String type) {
        // Returns the first test of that type, or null when the school has none.
        for (JsonObject t : tests(schoolId)) if (Store.str(t, "test_type").equals(type)) return t;
        return null;
    }

    static List<JsonObject> students(String schoolId) {
        // Children are linked to a school through school_id, which holds the school's server _id.
        return StubServer.start().store.records("legacy_student", r -> Store.str(r, "school_id").equals(schoolId));
    }

    static JsonObject student(String schoolId, String childNumber) {
        // Children are matched by child_number as entered, such as 301; null means no such child
        // is stored.
        for (JsonObject s : students(schoolId)) if (Store.str(s, "child_number").equals(childNumber)) return s;
        return null;
    }
}
