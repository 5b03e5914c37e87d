/*
 * Exercises each visit kind of the older school module end to end against a stub server. A test
 * first adds a school of the matching program through the new-school form with school, which
 * stores that school's server id in schoolId. That field must be set before listedAndOneDeleted or
 * serverIds runs. Each visit is reached again through openKind, filled by view ids, and sent with
 * submit, which returns the screen the app moves to afterwards. listedAndOneDeleted then compares
 * the server ids stored in the app's database with those the stub server holds for the school,
 * before and after deleting one visit.
 */
package com.brimevel.aser.mmelearningcamps.legacy;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimevel.aser.mmelearningcamps.AppTestBase;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.AddSchoolActivity;
import com.brimevel.aser.mmelearningcamps.activity.NavigationDrawerActivity;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.MultiSelectionSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import server.Store;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older school module's visit kinds: for a school in "My School", two visits of the kind are
 * added (a first try with a slip is refused with the form's message), listed with their server
 * ids, and one is deleted.
 */
public class LegacyVisitsTest extends AppTestBase {

    /**
     * Server id of the school created by school(). It is held per test instance, so each test
     * compares only its own school's visits on the server.
     */
    private String schoolId;

    @Test
    public void learningCampVisits() {
        NavigationDrawerActivity main = newUserSignedIn();
        main = school(main, "Read India", "Learning Camp", "", "");
        // The app leaves the visit screen after each submit, so every round reopens the visit kind
        // from My School.
        for (int i = 0; i < 2; i++) {
            openKind(main, R.id.textViewTotalVisit);
            click(main, R.id.new_visit);
            ((MultiSelectionSpinner) main.findViewById(R.id.visit_criteria_spinner)).setSelection(Arrays.asList("Geography"));
            // daysBack set to i gives today, then yesterday, so the two visits never share a date.
            pickDate(main, R.id.date_tv, i);
            type(main, R.id.visit_duration, "45");
            type(main, R.id.visit_camp_day, "3");
            type(main, R.id.visit_attendance, "25");
            type(main, R.id.visit_volunteer, "2");
            type(main, R.id.visit_comments, "Groups were reading");
            click(main, R.id.visit_grouping_i);
            click(main, R.id.visit_activities_i);
            click(main, R.id.visit_tlm_ii);
            click(main, R.id.visit_engagement_i);
            // In the first round, 400 is typed as the duration and refused, then 45 is typed back
            // in. The message must match the form's toast exactly.
            main = submit(main, R.id.submit_visit_bt, i, R.id.visit_duration, "400", "45", "Duration should be equal to or less than 300.");
        }
        listedAndOneDeleted(main, R.id.textViewTotalVisit, R.id.list_day, "visits", "visitserverid", "visit");
    }

    @Test
    public void riPlusVisits() {
        NavigationDrawerActivity main = newUserSignedIn();
        main = school(main, "Read India", "Read India Plus", "", "");
        for (int i = 0; i < 2; i++) {
            openKind(main, R.id.textViewTotalVisit);
            click(main, R.id.new_visit);
            ((MultiSelectionSpinner) main.findViewById(R.id.visit_criteria_spinner)).setSelection(Arrays.asList("Learning data"));
            pickDate(main, R.id.date_tv, i);
            type(main, R.id.visit_duration, "60");
            type(main, R.id.visit_camp_day, "5");
            type(main, R.id.visit_attendance, "30");
            type(main, R.id.visit_volunteer, "1");
            type(main, R.id.visit_comments, "Camp observed");
            for (int id : new int[]{R.id.tlm_used_correctly, R.id.class_conducted_improve, R.id.children_engaged, R.id.good,
                    R.id.progress_doc, R.id.group_engaged, R.id.content_delivery, R.id.primary_camp}) {
                click(main, id);
            }
            // Here the refused value is a camp day of 60, against a limit of 50.
            main = submit(main, R.id.submit_visit_bt, i, R.id.visit_camp_day, "60", "5", "Camp Day should be equal to or less than 50.");
        }
        listedAndOneDeleted(main, R.id.textViewTotalVisit, R.id.list_day, "riplusvisits", "visitserverid", "ri-plus");
    }

    @Test
    public void upperPrimaryVisits() {
        NavigationDrawerActivity main = newUserSignedIn();
        main = school(main, "Read India", "Upper Primary", "", "Language");
        for (int i = 0; i < 2; i++) {
            openKind(main, R.id.textViewTotalVisit);
            click(main, R.id.new_visit);
            pickDate(main, R.id.date_tv, i);
            type(main, R.id.visit_duration, "50");
            type(main, R.id.visit_camp_day, "4");
            type(main, R.id.visit_attendance, "28");
            type(main, R.id.visit_volunteer, "2");
            type(main, R.id.visit_comments, "Reading in pairs");
            for (int id : new int[]{R.id.visit_material_used, R.id.visit_activities_small_group, R.id.visit_grouping_done,
                    R.id.visit_engaged_some, R.id.visit_lesson_plan}) {
                click(main, id);
            }
            // A volunteer count of 12 is refused against the limit of 9, then set back to 2.
            main = submit(main, R.id.submit_visit_bt, i, R.id.visit_volunteer, "12", "2", "Volunteer should be equal to or less than 9.");
        }
        listedAndOneDeleted(main, R.id.textViewTotalVisit, R.id.list_day, "upperprimaryvisits", "visitserverid", "upper-primary");
    }

    @Test
    public void sponsorVisits() {
        NavigationDrawerActivity main = newUserSignedIn();
        // This school's visits open from the circular counter instead of the total-visit counter.
        main = school(main, "Vertical", "Others", "Shapoorji Pallonji", "");
        for (int i = 0; i < 2; i++) {
            openKind(main, R.id.circularTextView);
            click(main, R.id.new_visit);
            pickDate(main, R.id.date_tv, i);
            type(main, R.id.visit_duration, "40");
            type(main, R.id.visit_attendance, "30");
            type(main, R.id.visit_comments, "Teacher used the kit");
            for (int id : new int[]{R.id.visit_tlm_available_used, R.id.visit_class_conduct, R.id.visit_children_engaged,
                    R.id.visit_support_content_delivery, R.id.visit_subject_math}) {
                click(main, id);
            }
            main = submit(main, R.id.submit_visit_bt, i, R.id.visit_duration, "500", "40", "Duration should be equal to or less than 300.");
        }
        listedAndOneDeleted(main, R.id.circularTextView, R.id.list_day, "othervisits", "visitserverid", "sponsor");
    }

    @Test
    public void libraryVisits() {
        // Both visits first get today's date. The second is refused as a repeat of a used date and
        // moved to yesterday, so this kind exercises the form's date rule instead of a refused
        // value.
        NavigationDrawerActivity main = newUserSignedIn();
        main = school(main, "Read India", "Library", "", "");
        for (int i = 0; i < 2; i++) {
            openKind(main, R.id.circularTextView);
            click(main, R.id.new_testing);
            // The visit number counts up, 1 then 2.
            type(main, R.id.visit_number, "" + (i + 1));
            pickDate(main, R.id.visit_date, 0);
            type(main, R.id.visit_duration, "90");
            type(main, R.id.no_groups_visited, "3");
            type(main, R.id.no_of_guardians_visited, "4");
            type(main, R.id.no_of_students_in_group_visited, "20");
            type(main, R.id.no_of_students_present, "18");
            click(main, R.id.volunteer_present);
            if (i == 1) {
                click(main, R.id.submit_brg_visit_bt);
                assertEquals("You can't add multiple visits on same date.", toast());
                pickDate(main, R.id.visit_date, 1);
            }
            click(main, R.id.submit_brg_visit_bt);
            // Only an accepted submit leaves the screen, so next is read after that click.
            main = next(main);
        }
        listedAndOneDeleted(main, R.id.circularTextView, R.id.list_test, "brgvisit", "visitserverid", "brg");
    }

    @Test
    public void libraryVisitsOfASchoolMadeOfflineRefuseASecondOnTheSameDate() {
        NavigationDrawerActivity main = SchoolModuleTest.addSchoolOffline(SchoolModuleTest.mySchool(newUserSignedIn()), "OFF3456789F", "Visit School", "Library");
        for (int i = 0; i < 2; i++) {
            openKind(main, R.id.circularTextView);
            click(main, R.id.new_testing);
            type(main, R.id.visit_number, "" + (i + 1));
            pickDate(main, R.id.visit_date, 0);
            for (int id : new int[]{R.id.visit_duration, R.id.no_groups_visited, R.id.no_of_guardians_visited, R.id.no_of_students_in_group_visited, R.id.no_of_students_present}) {
                type(main, id, "3");
            }
            click(main, R.id.volunteer_present);
            click(main, R.id.submit_brg_visit_bt);
            if (i == 0) main = next(main);
        }
        // This toast comes from the second, refused submit.
        assertEquals("You can't add multiple visits on same date.", toast());
    }

    /** Opens a new Balwadi visit of the school and fills it in, with the given enrolment figures. */
    private static void balwadiVisit(NavigationDrawerActivity main, int day, String total, String enrolled) {
        // Each call reopens the visit kind and picks a date daysBack from today. Submitting is
        // left to the caller.
        openKind(main, R.id.textViewTotalVisit);
        click(main, R.id.new_testing);
        pickDate(main, R.id.visit_date, day);
        type(main, R.id.visit_duration, "45");
        type(main, R.id.total_enrolment, total);
        type(main, R.id.enrolled_children, enrolled);
        type(main, R.id.non_enrolled_children, "4");
        for (int id : new int[]{R.id.activities_yes, R.id.divided_yes, R.id.engaged_no, R.id.meet_family_no}) {
            click(main, id);
        }
    }

    @Test
    public void balwadiVisits() {
        NavigationDrawerActivity main = newUserSignedIn();
        main = school(main, "Read India", "Balwadi/Anganwadi", "", "");
        for (int i = 0; i < 2; i++) {
            balwadiVisit(main, i, "30", "22");
            // A duration of 20 is below the form's lower bound and refused, then 45 is typed back
            // in.
            main = submit(main, R.id.submit_balwadi_visit_bt, i, R.id.visit_duration, "20", "45", "Duration should be greater than 30 or less than 300.");
        }
        listedAndOneDeleted(main, R.id.textViewTotalVisit, R.id.list_test, "balwadivisit", "visitserverid", "balwadi-balvachan");
    }

    @Test
    public void balwadiVisitWithNoEnrolmentIsListed() {
        NavigationDrawerActivity main = newUserSignedIn();
        main = school(main, "Read India", "Balwadi/Anganwadi", "", "");
        balwadiVisit(main, 0, "0", "0");
        // Passing visit 1 skips the refused-value branch of submit, so the field and messages go
        // unused and the form is submitted once.
        main = submit(main, R.id.submit_balwadi_visit_bt, 1, 0, "", "", "");
        openKind(main, R.id.textViewTotalVisit);
        // row lays the list out itself, so the view at the first position exists without waiting
        // for a draw.
        assertEquals("0", ((TextView) row(main.findViewById(R.id.list_test), 0).findViewById(R.id.attendance)).getText().toString());
    }

    @Test
    public void balvachanVisits() {
        NavigationDrawerActivity main = newUserSignedIn();
        main = school(main, "Read India", "Balvachan", "", "");
        for (int i = 0; i < 2; i++) {
            openKind(main, R.id.textViewTotalVisit);
            click(main, R.id.new_testing);
            pickDate(main, R.id.visit_date, i);
            type(main, R.id.visit_duration, "60");
            type(main, R.id.total_enrolment, "30");
            type(main, R.id.enrolled_children, "24");
            type(main, R.id.non_enrolled_children, "3");
            for (int id : new int[]{R.id.language_lesson, R.id.divided_yes, R.id.engaged_yes, R.id.meet_family_no}) {
                click(main, id);
            }
            // An enrolled count of 40 exceeds the total enrolment of 30 typed above and is
            // refused.
            main = submit(main, R.id.submit_balvachan_visit_bt, i, R.id.enrolled_children, "40", "24",
                    "Head count of enrolled children should be equal to or less than 30.");
        }
        listedAndOneDeleted(main, R.id.textViewTotalVisit, R.id.list_test, "balvachanvisit", "visitserverid", "balwadi-balvachan");
    }

    @Test
    public void scienceFairs() {
        NavigationDrawerActivity main = newUserSignedIn();
        main = school(main, "Read India", "Only Science", "", "");
        for (int i = 0; i < 2; i++) {
            openKind(main, R.id.circularTextView);
            click(main, R.id.new_visit);
            pickDate(main, R.id.date_tv, i);
            // Position 1 of each spinner, so an option other than the first.
            select(main, R.id.activity_science_criteria_spinner, 1);
            select(main, R.id.subActivity_science_criteria_spinner, 1);
            type(main, R.id.bal_vm_count, "6");
            type(main, R.id.total_vistors_science, "120");
            // 500 total visitors against a limit of 200.
            main = submit(main, R.id.submit_science_visit_bt, i, R.id.total_vistors_science, "500", "120",
                    "Total Visitors should be equal to or less than 200.");
        }
        // Science fairs keep their server id in a column of their own.
        listedAndOneDeleted(main, R.id.circularTextView, R.id.list_visit, "sciencefairvisit", "sciencefairvisitserverid", "science-fair");
    }

    @Test
    public void scienceVisits() {
        NavigationDrawerActivity main = newUserSignedIn();
        main = school(main, "Read India", "Only Science", "", "");
        for (int i = 0; i < 2; i++) {
            openKind(main, R.id.textViewTotalVisit);
            click(main, R.id.new_science_visit);
            pickDate(main, R.id.visit_date, i);
            type(main, R.id.science_visit_duration, "40");
            type(main, R.id.camp_day, "2");
            type(main, R.id.head_cout, "32");
            type(main, R.id.science_visit_notebooks_checked, "10");
            type(main, R.id.science_visit_notebooks_maintained, "8");
            for (int id : new int[]{R.id.yes_model_displayed, R.id.no_model_used, R.id.yes_mind_mapping, R.id.mind_mapping_groups,
                    R.id.no_discussion_on_topic, R.id.no_model_making, R.id.no_observation, R.id.no_presentation, R.id.no_role_play,
                    R.id.no_reading_material, R.id.no_drawing, R.id.govt_teacher_response_participating}) {
                click(main, id);
            }
            // A head count of 300 against a limit of 200.
            main = submit(main, R.id.submit_science_visit_bt, i, R.id.head_cout, "300", "32", "Head Count should be equal to or less than 200.");
        }
        listedAndOneDeleted(main, R.id.textViewTotalVisit, R.id.list_science_visit, "sciencevisit", "visitserverid", "science");
    }

    @Test
    public void opgcVisits() {
        NavigationDrawerActivity main = newUserSignedIn();
        main = school(main, "Vertical", "Others", "OPGC", "");
        for (int i = 0; i < 2; i++) {
            openKind(main, R.id.circularTextView);
            click(main, R.id.add_day_iv);
            click(main, R.id.chk_std_1_2);
            type(main, R.id.enrolment_et_1_2, "20");
            for (int id : new int[]{R.id.std_1_2_q1_o1, R.id.std_1_2_q2_o1, R.id.std_1_2_q3_o2, R.id.std_1_2_q4_o1, R.id.std_1_2_q5_o2, R.id.std_1_2_q6_o1}) {
                click(main, id);
            }
            pickDate(main, R.id.date_tv, 0);
            if (i == 1) {
                click(main, R.id.submit_bt);
                assertEquals("Already visited this school on this date", toast());
                pickDate(main, R.id.date_tv, 1);
            }
            click(main, R.id.submit_bt);
            main = next(main);
        }
        listedAndOneDeleted(main, R.id.circularTextView, R.id.list_visit_monitor, "opgc_visit", "visitserverid", "opgc");
    }

    /** The science fair upload of a school made offline whose code another user added: the notice and its CALL stay on screen. */
    @Test
    public void scienceFairUploadOfASchoolAnotherUserAddedKeepsTheNotice() {
        // The visit is saved while the school exists only on the device. The school code is then
        // registered under another user on the stub server before the app goes online and uploads.
        NavigationDrawerActivity main = SchoolModuleTest.addSchoolOffline(SchoolModuleTest.mySchool(newUserSignedIn()), "SCI4567890F", "Visit School", "Only Science");
        openKind(main, R.id.circularTextView);
        click(main, R.id.new_visit);
        pickDate(main, R.id.date_tv, 0);
        select(main, R.id.activity_science_criteria_spinner, 1);
        select(main, R.id.subActivity_science_criteria_spinner, 1);
        type(main, R.id.bal_vm_count, "6");
        type(main, R.id.total_vistors_science, "120");
        click(main, R.id.submit_science_visit_bt);
        main = next(main);
        SchoolModuleTest.codeAddedByAnotherUser("SCI4567890F");
        SchoolModuleTest.setOnline(true);
        openKind(main, R.id.circularTextView);
        click(main, R.id.btnUploadSchoolVisits);
        SchoolModuleTest.noticeStays(main, "SCI4567890F");
    }

    /**
     * Submits the form; on the first visit a slip is typed first, refused with the form's message,
     * and mended. Returns the screen the app restarts to once the server took the visit.
     */
    private static NavigationDrawerActivity submit(NavigationDrawerActivity main, int button, int visit, int field, String slip, String good, String message) {
        // Only the first visit tries the refused value. Visit 1 or later goes straight to the
        // final click.
        if (visit == 0) {
            type(main, field, slip);
            click(main, button);
            assertEquals(message, toast());
            type(main, field, good);
        }
        // The accepted click ends the form, and next returns the screen the app moved to.
        click(main, button);
        return next(main);
    }

    /** Both visits are listed with the ids the server gave; deleting the first leaves the other, on both sides. */
    private void listedAndOneDeleted(NavigationDrawerActivity main, int counter, int list, String table, String column, String type) {
        // The stored server ids, sorted, must number two and equal the server's sorted ids for
        // this school and kind. This shows each visit was uploaded once and its id came back.
        List<String> local = localServerIds(main, table, column);
        assertEquals(2, local.size());
        assertEquals(serverIds(type), local);
        openKind(main, counter);
        // The adapter must hold both visits, which does not depend on how many rows are laid out.
        assertEquals(2, ((RecyclerView) main.findViewById(list)).getAdapter().getItemCount());
        // Deleting the first row leaves one stored id that still equals the server's list, so the
        // deletion reached the server too.
        main = delete(main, list);
        assertEquals(1, localServerIds(main, table, column).size());
        assertEquals(serverIds(type), localServerIds(main, table, column));
    }

    /** The server ids the app stored with the visits of a kind. */
    private static List<String> localServerIds(NavigationDrawerActivity main, String table, String column) {
        List<String> ids = new ArrayList<>();
        // The table and column names are joined straight into the SQL, so they must be the app's
        // real names as the tests pass them. try-with-resources closes the cursor.
        try (Cursor c = new DatabaseHandler(main).getReadableDatabase().rawQuery("SELECT " + column + " FROM " + table + " ORDER BY 1", null)) {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        }
        // Sorted again in Java so the order matches the String sort applied to the server ids,
        // whatever order ORDER BY gave for the column's type.
        Collections.sort(ids);
        return ids;
    }

    /** The server ids of this school's visits of a kind, as the server holds them. */
    private List<String> serverIds(String type) {
        // Reads the legacy_visit records from the stub's store, keeps those matching the visit
        // type and this school's id, and returns their ids sorted as Strings.
        return StubServer.start().store.records("legacy_visit", r -> Store.str(r, "_type").equals(type) && Store.str(r, "school_id").equals(schoolId))
                .stream().map(r -> Store.str(r, "_id")).sorted().collect(Collectors.toList());
    }

    /** Adds a school of that program with the new-school form of "My School"; returns the main screen that follows. */
    private NavigationDrawerActivity school(NavigationDrawerActivity main, String bucket, String program, String donor, String subject) {
        // Builds a new 11-character code on each call: "VIS", seven digits from nanoTime, then
        // "A". A nanoTime of 123456789012 gives VIS6789012A, and %07d keeps leading zeros, so a
        // remainder of 42 gives VIS0000042A.
        String code = "VIS" + String.format("%07d", System.nanoTime() % 10000000) + "A";
        click(SchoolModuleTest.mySchool(main), R.id.add_school_iv);
        AddSchoolActivity form = next(main);
        SchoolModuleTest.select(form, R.id.district_spinner, "Guntur");
        SchoolModuleTest.select(form, R.id.block_code_spinner, "Tenali");
        click(form, R.id.school_rb);
        SchoolModuleTest.select(form, R.id.program_bucket_spinner, bucket);
        SchoolModuleTest.select(form, R.id.program_name_spinner, program);
        // An empty donor or subject leaves that spinner untouched.
        if (!donor.isEmpty()) SchoolModuleTest.select(form, R.id.donor_spinner, donor);
        if (!subject.isEmpty()) SchoolModuleTest.select(form, R.id.subject_spinner, subject);
        type(form, R.id.school_code_et, code);
        type(form, R.id.school_name_et, "Visit School");
        ((TextView) form.findViewById(R.id.date_tv)).setText("1-6-2024");
        click(form, R.id.std_1_2);
        // For that donor the form takes enrolment per standard. Every other school takes one
        // enrolment figure and a target.
        if (donor.equals("OPGC")) {
            type(form, R.id.enrolment_et_1_2, "40");
        } else {
            type(form, R.id.enrolment_et, "40");
            type(form, R.id.target_et, "30");
        }
        click(form, R.id.submit_bt);
        main = next(form);
        // The school reaches the server after the form closes, so this polls until the stub holds
        // the code, then keeps its id for serverIds.
        waitFor("the school on the server", () -> SchoolModuleTest.school(code) != null);
        schoolId = Store.str(SchoolModuleTest.school(code), "_id");
        return main;
    }

    /** "My School", then the school's counter that opens the visit kind. */
    private static void openKind(NavigationDrawerActivity main, int counter) {
        // Every school these tests add is named Visit School, so the card is found by that name.
        SchoolModuleTest.card(SchoolModuleTest.mySchool(main), "Visit School").findViewById(counter).performClick();
        idle();
    }

    /** Deletes the first visit of the list: its delete icon, then "Yes"; returns the screen that follows. */
    private static NavigationDrawerActivity delete(NavigationDrawerActivity main, int list) {
        // Taps the delete icon of row 0. Idling lets the confirmation dialog appear before its Yes
        // button is pressed.
        row(main.findViewById(list), 0).findViewById(R.id.delete_iv).performClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        // After the confirmation the app moves to another screen, which is returned.
        return next(main);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses a button of the latest AlertDialog and lets its listener run.
     */
    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** Picks today (daysBack 0) or an earlier day in the date field's picker. */
    private static void pickDate(NavigationDrawerActivity main, int field, int daysBack) {
        // Calendar.add crosses month and year ends, so one day back from the first of a month is
        // the last day of the previous month. The Calendar month is already 0-based, as the picker
        // expects.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysBack);
        click(main, field);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at 480 by 1600 pixels makes the list create its view holders,
        // so the one at the position exists. A position outside the laid-out area yields null and
        // then a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
