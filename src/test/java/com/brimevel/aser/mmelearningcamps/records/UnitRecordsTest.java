/*
 * Robolectric tests that drive the app as a user would. Each test signs in a new user, picks a
 * program on My Units and taps a badge on the first unit card to open a records screen, then fills
 * forms, saves, and checks toasts, list sizes and the screens that open. The helpers keep no state
 * of their own; they rely on the main looper and on ShadowDialog's latest dialog, so each dialog
 * must be handled before the next one opens. When a started screen finishes, it must be handed
 * back with back() before the parent's list is checked, and back() asserts that the screen is
 * finishing.
 */
package com.brimevel.aser.mmelearningcamps.records;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevel.aser.mmelearningcamps.AppTestBase;
import com.brimevel.aser.mmelearningcamps.MotherGroupActivity;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.AddTeacherActivity;
import com.brimevel.aser.mmelearningcamps.activity.AddVerificationActivity;
import com.brimevel.aser.mmelearningcamps.activity.AddVisitActivity;
import com.brimevel.aser.mmelearningcamps.activity.LibraryBRGRatings;
import com.brimevel.aser.mmelearningcamps.activity.MyTeacherActivity;
import com.brimevel.aser.mmelearningcamps.activity.MyTeacherMonthlyUpdateActivity;
import com.brimevel.aser.mmelearningcamps.activity.MyVerificationActivity;
import com.brimevel.aser.mmelearningcamps.activity.MyVerificationReportActivity;
import com.brimevel.aser.mmelearningcamps.activity.MyVisitActivity;
import com.brimevel.aser.mmelearningcamps.activity.TeacherMonthlyUpdateActivity;
import com.brimevel.aser.mmelearningcamps.activity.ViewVisitActivity;
import com.brimevel.aser.mmelearningcamps.activity.VisitSummaryReportActivity;
import com.brimevel.aser.mmelearningcamps.model.ProgramName;
import com.hsalf.smilerating.SmileRating;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The per-unit records reached from a unit's card on My Units: visits, ratings, volunteer and mother-group figures, verifications. */
public class UnitRecordsTest extends AppTestBase {

    /**
     * Every field of the mother-group dialog that the test below fills, each with "2".
     */
    public static final int[] MOTHER_FIELDS = {R.id.text_no_of_groups, R.id.text_no_of_children, R.id.text_no_of_mother,
            R.id.text_no_of_groups_1_mother, R.id.text_no_of_meeting_conducted, R.id.text_mother_present,
            R.id.text_total_attendance, R.id.text_completed_worksheet, R.id.text_total_completed_worksheet};

    @Test
    public void recordTwoVisitsRefuseSameDateViewAndDeleteOne() {
        MyVisitActivity visits = badge(newUserSignedIn(), "6", R.id.textViewTotalVisit);
        // One Calendar is passed twice, so the second visit has exactly the first one's date and
        // is refused. Moving it back a day afterwards gives the third visit a distinct date, so
        // two visits remain.
        Calendar day = Calendar.getInstance();
        addCommunityClassVisit(visits, day);
        addCommunityClassVisit(visits, day);
        assertEquals("You can't add multiple visits on same date.", toast());
        day.add(Calendar.DAY_OF_MONTH, -1);
        addCommunityClassVisit(visits, day);

        RecyclerView list = visits.findViewById(R.id.visit_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Opening a row shows the question text and the free-text answer that
        // addCommunityClassVisit typed into the visit form.
        row(list, 0).performClick();
        ViewVisitActivity view = next(visits);
        String shown = screenText(view);
        assertTrue(shown, shown.contains("Teaching-learning material used") && shown.contains("Rohan reads well"));

        // Deleting asks for confirmation first, and only the positive button removes the row.
        row(list, 1).findViewById(R.id.visit_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void shareVisitSummary() throws Exception {
        // A single visit saved with the save-and-exit button, whose form answers are later checked
        // on the swipe actions.
        MyVisitActivity visits = badge(newUserSignedIn(), "5", R.id.textViewTotalVisit);
        click(visits, R.id.new_visit);
        AddVisitActivity add = next(visits);
        pickDate(add.findViewById(R.id.visit_date), Calendar.getInstance());
        select(add, R.id.spinner_data_type, 1);
        select(add, R.id.spinner_reason, 3);
        type(add, R.id.visit_camp_number, "2");
        type(add, R.id.visit_camp_day, "4");
        check(add, 474);
        check(add, 7110);
        fill(add, 470, "25");
        ((CheckBox) ((ViewGroup) add.findViewById(7112111)).getChildAt(0)).setChecked(true);
        saveAndRate(add, R.id.visit_save_exit, visits);

        RecyclerView list = visits.findViewById(R.id.visit_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // Button 0 is the rightmost one uncovered by the swipe, and it opens the summary report.
        swipeAndTap(list, 0, 0);
        VisitSummaryReportActivity summary = next(visits);
        assertTrue(screenText(summary).contains("Camp started on time"));
        // Storage permission is granted before sharing, because the shared image is read back from
        // external storage below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(summary).clickMenuItem(R.id.action_share);

        // The share is wrapped in a chooser, and the send intent itself travels in the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(summary).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the last segment of the shared URI is used to find the file in the AppDirect folder
        // of external storage.
        File file = new File(new File(Environment.getExternalStorageDirectory(), "AppDirect"), image.getLastPathSegment());
        assertTrue(file.length() > 0);
        // A name that shared storage accepts, and JPEG data as the name says.
        assertTrue(file.getName(), file.getName().matches("[0-9_-]+\\.jpeg"));
        assertEquals(0xFF, Files.readAllBytes(file.toPath())[0] & 0xFF);

        // Back finishes the summary, and back() then returns its result to the visit list before
        // the next swipe.
        summary.onBackPressed();
        back(summary, visits);
        // Button 2 is the third from the right. The screen it opens still holds the option radio
        // that check() clicks, along with the saved answers.
        swipeAndTap(list, 0, 2);
        Activity view = next(visits);
        check(view, 474);
        String shown = screenText(view);
        assertTrue(shown, shown.contains("Camp started on time") && shown.contains("25"));
    }

    @Test
    public void rateLibraryVisit() {
        // With program "8" the list only has a row after switching to the second data type. That
        // row starts at a BRG rating of "0%".
        MyVisitActivity visits = badge(newUserSignedIn(), "8", R.id.textViewTotalVisit);
        select(visits, R.id.spinner_type_of_data, 1);
        RecyclerView list = visits.findViewById(R.id.visit_list);
        assertEquals("0%", ((TextView) row(list, 0).findViewById(R.id.visit_brg_rating)).getText().toString());
        row(list, 0).performClick();
        LibraryBRGRatings ratings = next(visits);
        // All seven rating bars get four stars.
        for (int id : new int[]{R.id.ratingBar_library_structure, R.id.ratingBar_activities, R.id.ratingBar_project_work,
                R.id.ratingBar_familiar, R.id.ratingBar_guide, R.id.ratingBar_aware_library, R.id.ratingBar_aware_support}) {
            ((RatingBar) ratings.findViewById(id)).setRating(4);
        }
        click(ratings, R.id.rb_members_aware_yes);
        click(ratings, R.id.btn_ratings_save);
        assertEquals("BRG Ratings has been added successfully.", toast());
        back(ratings, visits);
        String rating = ((TextView) row(list, 0).findViewById(R.id.visit_brg_rating)).getText().toString();
        // The exact percentage is not pinned down; it only has to change from 0% and stay a
        // percentage.
        assertTrue(rating, !rating.equals("0%") && rating.endsWith("%"));
    }

    @Test
    public void volunteerFiguresForTwoMonthsOnePerMonth() {
        // Months 4, 6 and 4 are entered; the third repeats the first and is refused, so the list
        // holds two rows.
        MyTeacherActivity teachers = badge(newUserSignedIn(), "6", R.id.circularTextView);
        addVolunteerMonth(teachers, 4);
        addVolunteerMonth(teachers, 6);
        addVolunteerMonth(teachers, 4);
        assertEquals("You can't add multiple data on same month.", toast());
        assertEquals(2, ((ListView) teachers.findViewById(R.id.lv_teacher)).getAdapter().getCount());
    }

    @Test
    public void teacherMonthlyUpdate() {
        MyTeacherActivity teachers = badge(newUserSignedIn(), "6", R.id.circularTextView);
        addVolunteerMonth(teachers, 4);
        item((ListView) teachers.findViewById(R.id.lv_teacher), 0).performClick();
        MyTeacherMonthlyUpdateActivity updates = next(teachers);
        click(updates, R.id.fab_add_teacher);
        TeacherMonthlyUpdateActivity update = next(updates);
        // "Select One" and the twelve months, with no blank thirteenth month to store.
        assertEquals(13, ((Spinner) update.findViewById(R.id.spinner_months)).getCount());
        // Position 0 is "Select One", so position 4 is the fourth month.
        select(update, R.id.spinner_months, 4);
        type(update, R.id.et_trainings, "2");
        click(update, R.id.rb_teacher_active_yes);
        click(update, R.id.btn_update_teacher);
        assertEquals("Teacher has been added successfully.", toast());
        back(update, updates);
        String shown = screenText(item((ListView) updates.findViewById(R.id.lv_teacher), 0));
        // "Yes" comes from the teacher-active radio chosen above.
        assertTrue(shown, shown.contains("Yes"));
    }

    @Test
    public void motherGroupFiguresForTwoMonthsOnePerMonthAndDelete() {
        MotherGroupActivity groups = badge(newUserSignedIn(), "6", R.id.textViewGroups);
        // Months 3, 4 and 3 are entered; the last repeats the first and is refused. Each pass
        // fetches the dialog that the add button just opened.
        for (int month : new int[]{3, 4, 3}) {
            click(groups, R.id.fab_add_mother);
            Dialog form = ShadowDialog.getLatestDialog();
            ((Spinner) form.findViewById(R.id.spinner_month)).setSelection(month);
            for (int id : MOTHER_FIELDS) {
                ((EditText) form.findViewById(id)).setText("2");
            }
            form.findViewById(R.id.btn_add_mother).performClick();
        }
        assertEquals("You can't add multiple data on same month.", toast());
        ListView list = groups.findViewById(R.id.lv_mother);
        assertEquals(2, list.getAdapter().getCount());
        // Only the positive button of the confirmation removes the row.
        item(list, 0).findViewById(R.id.mother_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void verificationsWithChildLevelsRefuseSameDateAndShowReport() {
        // Verification dates are 8, 4 and 4 days ago. The third therefore repeats the second's
        // date and is refused even though its assessment date differs, so its screen stays open
        // and is not handed back.
        MyVerificationActivity verifications = badge(newUserSignedIn(), "5", R.id.textViewCurrentTesting);
        back(addVerification(verifications, 10, 8, R.id.rb_cycle_baseline), verifications);
        back(addVerification(verifications, 6, 4, R.id.rb_cycle_midline), verifications);
        addVerification(verifications, 5, 4, R.id.rb_cycle_endline);
        assertEquals("You can't add multiple tests on same date.", toast());
        ListView list = verifications.findViewById(R.id.lv_verification);
        assertEquals(2, list.getAdapter().getCount());

        item(list, 0).performClick();
        MyVerificationReportActivity report = next(verifications);
        assertEquals("Verification Report", report.getTitle().toString());
        // The opened report counts the two children that addVerification enters for each
        // verification.
        assertEquals("2", ((TextView) report.findViewById(R.id.tv_total_verified)).getText().toString());
    }

    // ---- the steps a user takes ---------------------------------------------------------------

    /** Adds a verification of two children, assessed and verified the given days ago. */
    public static AddVerificationActivity addVerification(MyVerificationActivity verifications, int assessedDaysAgo, int verifiedDaysAgo, int cycle) {
        // The form has to be filled in a fixed order: data type, reason, the two dates, the cycle,
        // then each child, and the save menu item last.
        click(verifications, R.id.fab_add_verification);
        AddVerificationActivity add = next(verifications);
        select(add, R.id.spinner_data_type, 2);
        select(add, R.id.spinner_reason, 1);
        pickDate(add.findViewById(R.id.text_assessment_date), daysAgo(assessedDaysAgo));
        pickDate(add.findViewById(R.id.text_verification_date), daysAgo(verifiedDaysAgo));
        // The cycle argument is the id of the cycle radio button to click.
        click(add, cycle);
        for (String child : new String[]{"1001", "1002"}) {
            type(add, R.id.autotext_child_name, child);
            for (int group : new int[]{R.id.radio_group_1, R.id.radio_group_2, R.id.radio_group_3, R.id.radio_group_4}) {
                ((RadioButton) ((RadioGroup) add.findViewById(group)).getChildAt(child.equals("1001") ? 2 : 1)).performClick();
            }
            click(add, R.id.button_add);
            assertEquals("Added successfully", toast());
        }
        // The screen is returned so that the caller can hand it back when saving finished it, or
        // leave it open when the save was refused.
        shadowOf(add).clickMenuItem(R.id.action_save);
        return add;
    }

    /**
     * Today shifted back by the given number of days; Calendar carries the shift across month and
     * year boundaries.
     */
    private static Calendar daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c;
    }

    /** Fills the monthly volunteer figures so that they add up to the days of the month (a 30-day month). */
    public static void addVolunteerMonth(MyTeacherActivity teachers, int month) {
        click(teachers, R.id.fab_add_teacher);
        AddTeacherActivity add = next(teachers);
        select(add, R.id.spinner_month, month);
        type(add, R.id.text_aw_holidays, "4");
        type(add, R.id.text_training_days, "2");
        type(add, R.id.text_volunteer_present, "20");
        type(add, R.id.text_volunteer_absent, "4");
        click(add, R.id.btn_add_teacher);
        // Only an accepted month finishes the screen. A refused month leaves it open, so the
        // caller can still read the refusal toast.
        if (add.isFinishing()) {
            assertEquals("Volunteer data added successfully", toast());
            back(add, teachers);
        }
    }

    /** A community-class visit on the given day with its question form, the location and an overall rating. */
    public static void addCommunityClassVisit(MyVisitActivity visits, Calendar day) {
        click(visits, R.id.new_visit);
        AddVisitActivity add = next(visits);
        select(add, R.id.spinner_data_type, 1);
        pickDate(add.findViewById(R.id.visit_date), day);
        // Each time picker is accepted at its preset time.
        add.findViewById(R.id.visit_attendance_arrival_time).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        add.findViewById(R.id.visit_departure_time).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Of the 30 enrolled children 24 attend, plus 3 children who are not enrolled.
        type(add, R.id.visit_enrolled, "30");
        type(add, R.id.visit_enrolled_attendance, "24");
        type(add, R.id.visit_not_enrolled_attendance, "3");

        // The device: location allowed, and the GPS has a fix here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // GPS must be enabled and a fix simulated before the location button is tapped, so that
        // the button has a location to show.
        LocationManager locations = (LocationManager) add.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.61);
        here.setLongitude(85.14);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        click(add, R.id.visit_get_location);
        assertEquals("Latitude : 25.61", ((TextView) add.findViewById(R.id.visit_location_latitude)).getText().toString());

        // The numbers passed to check() and fill() are question and option ids of the generated
        // form.
        check(add, 7001);
        ((CheckBox) ((ViewGroup) add.findViewById(7004111)).getChildAt(0)).setChecked(true);
        fill(add, 2003, "20");
        fill(add, 2004, "12");
        fill(add, 2005, "8");
        ((Spinner) first(add.findViewById(2006), Spinner.class)).setSelection(1);
        pickDate(first(add.findViewById(2007), EditText.class), Calendar.getInstance());
        fill(add, 2008, "Rohan reads well");
        ((SmileRating) first(add.findViewById(2009), SmileRating.class)).setSelectedSmile(3);
        // The save button used here brings up the confirmation and then the rating, unless the
        // date was refused.
        saveAndRate(add, R.id.visit_save, visits);
    }

    /** Saves the visit with the given button, confirms, and gives the overall rating it then asks for. */
    public static void saveAndRate(AddVisitActivity add, int saveButton, Activity visits) {
        click(add, saveButton);
        // The rating is skipped unless an androidx alert is showing after the save. That covers a
        // refused visit, where only a toast appears, so the same helper serves the duplicate-date
        // case.
        if (!(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog) || !ShadowDialog.getLatestDialog().isShowing()) {
            return;
        }
        press(DialogInterface.BUTTON_POSITIVE);
        // After the confirmation, the dialog shown last is the rating dialog.
        Dialog rating = ShadowDialog.getLatestDialog();
        ((SmileRating) rating.findViewById(R.id.smile_rating)).setSelectedSmile(4);
        ((EditText) first(rating.findViewById(R.id.til_recommendations), EditText.class)).setText("Keep the groups by level");
        rating.findViewById(R.id.btn_save).performClick();
        // The visit screen must be finishing by now; back() asserts this.
        back(add, visits);
    }

    // ---- helpers: the user's gestures -----------------------------------------------------------

    /** Picks the program on My Units and taps a badge of its unit card; returns the screen it opens. */
    public static <T extends Activity> T badge(Activity main, String programId, int badgeId) {
        // Every position whose program id matches gets selected, so with duplicates the last one
        // wins. With no match the spinner keeps its current program.
        Spinner programs = main.findViewById(R.id.choose_program);
        for (int i = 0; i < programs.getCount(); i++) {
            if (((ProgramName) programs.getItemAtPosition(i)).getProgramId().equals(programId)) {
                select(main, R.id.choose_program, i);
            }
        }
        RecyclerView units = main.findViewById(R.id.unit_list);
        // Only the first unit card is used.
        row(units, 0).findViewById(badgeId).performClick();
        return next(main);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void back(Activity child, Activity parent) {
        // The screen must already be finishing, which fails fast when a save was refused.
        assertTrue(child.isFinishing());
        // The parent receives the child's own intent, result code and result data, as if it had
        // returned from that screen.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /**
     * Runs everything queued on the main looper, so toasts, list updates and screen starts land
     * before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the dialog shown last (an alert, a date or a time picker). */
    public static void press(int which) {
        // The latest dialog must be either a platform alert (date and time pickers extend it) or
        // an androidx alert; any other kind fails the cast.
        Dialog d = ShadowDialog.getLatestDialog();
        Button b = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(which);
        b.performClick();
        idle();
    }

    /**
     * Tapping the field opens a picker, and the idle lets it show. The Calendar month goes in
     * unchanged because both count from zero, and the positive button delivers the date to the
     * field.
     */
    public static void pickDate(View field, Calendar day) {
        field.performClick();
        idle();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Ticks an option of a single-choice question of the form (its button's id is the option id + "111"). */
    private static void check(Activity a, int optionId) {
        ((RadioButton) a.findViewById(Integer.parseInt(optionId + "111"))).performClick();
        // For example, option 474 resolves to the button id 474111.
        idle();
    }

    /** Types the answer of a text or number question of the form. */
    public static void fill(Activity a, int questionId, String text) {
        ((EditText) first(a.findViewById(questionId), EditText.class)).setText(text);
    }

    /**
     * Depth-first search that returns the view itself if it matches, otherwise the first match
     * among its descendants, or null when none matches.
     */
    private static View first(View v, Class<? extends View> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A list row as drawn on the screen. */
    private static View row(RecyclerView list, int position) {
        // The list is measured and laid out at 480 by 1600 pixels so that it binds its rows.
        // Without this, or for a row that falls beyond this height, the view-holder lookup returns
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Builds a fresh row from the adapter with no view to recycle. Clicks on it reach whatever
     * listeners the adapter sets in getView.
     */
    private static View item(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Swipes a row left and taps the n-th button it uncovers, counted from the right. */
    private static void swipeAndTap(RecyclerView list, int position, int button) throws Exception {
        // The row is laid out first so that the list has a holder for it.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(list.getChildAdapterPosition(row(list, position)));
        // Assumes the list's first item decoration is its ItemTouchHelper, whose private callback
        // is read by reflection.
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.Callback swipe = (ItemTouchHelper.Callback) f.get(list.getItemDecorationAt(0));
        View item = holder.itemView;
        // Draws a left swipe across the whole row width, with dX equal to minus the width, so that
        // the callback draws the buttons behind the row.
        swipe.onChildDraw(new Canvas(), list, holder, -item.getWidth(), 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        swipe.onSwiped(holder, ItemTouchHelper.LEFT);
        // Buttons are assumed 80dp wide and counted from the right edge, and x is the centre of
        // the chosen button. At density 1 on a 480-pixel row, button 0 is at 440 and button 2 at
        // 280.
        float x = item.getRight() - (button + 0.5f) * 80 * list.getResources().getDisplayMetrics().density;
        float y = (item.getTop() + item.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50ms apart, make a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advances the clock by 500ms so that delayed work from the tap runs, such as starting the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
