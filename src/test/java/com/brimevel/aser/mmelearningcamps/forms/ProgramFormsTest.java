/*
 * Drives the program forms of a signed-in user under Robolectric, from a unit card on My Units to
 * the list a badge opens, then to the form the list opens and back again. Each test starts from
 * newUserSignedIn, opens a list with badge, fills forms with answer, choose and pickDate, and
 * saves through save. save passes the form's result to the list by hand, so the list reflects a
 * new record only after that step. Form questions are reached by view ids made of "11" and the
 * question id. Rows are read from a list's attached children once the main looper is idle.
 */
package com.brimevel.aser.mmelearningcamps.forms;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevel.aser.mmelearningcamps.AppTestBase;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.Dropdown;
import com.brimevel.aser.mmelearningcamps.model.ProgramName;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Program forms by category, households, child and student lists, from a unit's card on My Units. */
@Config(qualifiers = "w400dp-h1400dp")
public class ProgramFormsTest extends AppTestBase {

    /** Picks the program on My Units and taps a badge of its unit card; returns the screen it opens. */
    private static <T extends Activity> T badge(Activity main, String programId, int badgeId) {
        // Each call selects the program first, so the card belongs to that program's unit. isShown
        // fails the test if the badge or any parent is hidden, instead of clicking a view the user
        // could not see.
        View badge = card(main, programId).findViewById(badgeId);
        assertTrue(badge.isShown());
        badge.performClick();
        // next returns the activity the click started, typed as whatever the caller assigns it to.
        return next(main);
    }

    /** The card of the program's unit on My Units. */
    private static View card(Activity main, String programId) {
        // Every position whose program id matches is selected in turn, so with duplicates the last
        // one stays. With no match, the spinner keeps its current program and that program's card
        // is returned.
        Spinner programs = main.findViewById(R.id.choose_program);
        for (int i = 0; i < programs.getCount(); i++) {
            if (((ProgramName) programs.getItemAtPosition(i)).getProgramId().equals(programId)) {
                select(main, R.id.choose_program, i);
            }
        }
        RecyclerView units = main.findViewById(R.id.unit_list);
        // The unit list fills after the selection, so this polls until a child exists. It then
        // takes the first child, which assumes the program's unit card is the first one on screen.
        waitFor("the unit card", () -> units.getChildCount() > 0);
        return units.getChildAt(0);
    }

    /** The list's rows that are on screen. */
    private static List<View> rows(Activity a, int listId) {
        // Idling first runs pending adapter updates and layout, so rows added or removed just
        // before are counted. Only attached children are returned, so counts depend on how many
        // rows fit on the tall screen this class is configured with.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(listId);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /**
     * Returns the first on-screen row, in list order, whose text contains the given text. On no
     * match, the failure message carries the whole screen's text to show what was listed.
     */
    private static View row(Activity a, int listId, String text) {
        for (View r : rows(a, listId)) {
            if (screenText(r).contains(text)) return r;
        }
        throw new AssertionError("No row with " + text + " in\n" + screenText(a));
    }

    /** Types the answer of a question of a form built from the downloaded definitions (card id "11" + question id). */
    public static void answer(Activity form, String questionId, String text) {
        // The question's card has the view id "11" followed by the question id, so question 571 is
        // card 11571. The first EditText found inside it, depth first, gets the text. A card with
        // no EditText ends in a NullPointerException.
        find(form.findViewById(Integer.parseInt("11" + questionId)), EditText.class).setText(text);
    }

    /** Types digits on the keyboard into a field. */
    private static void keys(EditText field, String digits) {
        // Focus comes first so the key events reach this field. Each character becomes KEYCODE_0
        // plus its digit value, so '2' gives KEYCODE_2, sent down then up. Other characters map to
        // unrelated key codes, so only digits belong here.
        field.requestFocus();
        for (char c : digits.toCharArray()) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + c - '0'));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + c - '0'));
        }
    }

    /** Chooses an option of a radio or dropdown question. */
    public static void choose(Activity form, String questionId, String optionId) {
        // The card id follows the same "11" plus question id rule as answer.
        View card = form.findViewById(Integer.parseInt("11" + questionId));
        // Option ids double as the view ids of radio buttons. For a dropdown question, that id
        // does not find a RadioButton inside the card, so the spinner branch runs instead.
        View radio = card.findViewById(Integer.parseInt(optionId));
        if (radio instanceof RadioButton) {
            radio.performClick();
        } else {
            Spinner spinner = find(card, Spinner.class);
            for (int i = 0; i < spinner.getCount(); i++) {
                // Matches on the Dropdown item's id, not on its position. With no match, the
                // selection stays as it was.
                if (((Dropdown) spinner.getItemAtPosition(i)).getId().equals(optionId)) spinner.setSelection(i);
            }
        }
        // Idling lets the click or selection listeners run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V find(View v, Class<V> type) {
        // Depth-first, pre-order search that may return v itself. The first match in child order
        // wins, and null means no view of that type exists at or below v.
        if (type.isInstance(v)) return (V) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a date field and sets the date in the picker that opens. */
    public static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        // The click opens a DatePickerDialog, taken here as the latest dialog shown. Any other
        // dialog in that place would fail the cast.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is 1-based, like the dates the lists show, while the picker's month
        // is 0-based. pickDate(field, 2024, 3, 10) sets index 2, March, and the list shows
        // 10-03-2024.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a form; once it closes, its result goes back to the screen that opened it. */
    public static void save(Activity form, Activity opener) {
        click(form, R.id.form_save);
        // A refused save leaves the form open. The toast text becomes the failure message, so the
        // form's reason appears in the report.
        assertTrue(toast(), form.isFinishing());
        // Robolectric does not deliver a finished activity's result on its own, so it is passed to
        // the opener here.
        back(form, opener);
    }

    private static void back(Activity screen, Activity opener) {
        // The screen's own intent identifies the request the opener started, so the result code
        // and data reach the opener's result handling as they would after a real finish.
        shadowOf(opener).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row's delete icon and confirms. */
    private static void delete(View row) {
        // Idling between the tap and the lookup lets the confirmation dialog appear, so the latest
        // dialog is that one and not an earlier one.
        row.findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the confirmed deletion reach the list before the caller reads its rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoryFormForTwoDatesViewedAndDeleted() {
        // Two records are added in turn. The first save of each is tried before the name question
        // is answered and must be refused.
        Activity main = newUserSignedIn();
        Activity list = badge(main, "141", R.id.textViewCurrentTesting);
        assertEquals("Child Profile", list.getTitle().toString());
        // Each entry holds an ID, a name and a month. The month goes to pickDate with day 10, so
        // "03" shows in the list as 10-03-2024.
        for (String[] child : new String[][]{{"C-101", "Meena", "03"}, {"C-102", "Raju", "04"}}) {
            click(list, R.id.new_visit);
            Activity form = next(list);
            assertEquals("Add Child Profile Form", form.getTitle().toString());
            pickDate(form.findViewById(R.id.form_date), 2024, Integer.parseInt(child[2]), 10);
            answer(form, "1377", child[0]);
            choose(form, "1379", "2766");
            // A direct click rather than save, because a refused form stays open and save would
            // fail on isFinishing.
            click(form, R.id.form_save);
            assertEquals("All fields are necessary.", toast());
            answer(form, "1378", child[1]);
            save(form, list);
        }
        String rows = screenText(list.findViewById(R.id.visit_list));
        assertTrue(rows, rows.contains("10-03-2024") && rows.contains("Child Name : Meena") && rows.contains("10-04-2024")
                && rows.contains("Child Name : Raju"));

        row(list, R.id.visit_list, "Raju").performClick();
        Activity view = next(list);
        assertEquals("View Assessment", view.getTitle().toString());
        assertTrue(screenText(view).contains("C-102"));
        // Closing the view also sets a result, and back hands it to the list before the list's
        // rows are read again.
        view.onBackPressed();
        back(view, list);

        delete(row(list, R.id.visit_list, "Raju"));
        rows = screenText(list.findViewById(R.id.visit_list));
        assertTrue(rows, rows.contains("Meena") && !rows.contains("Raju"));
    }

    @Test
    public void submittedFormEditedInItsView() {
        Activity main = newUserSignedIn();
        Activity list = badge(main, "80", R.id.textViewCurrentTesting);
        click(list, R.id.new_visit);
        Activity form = next(list);
        assertEquals("Add Village Details", form.getTitle().toString());
        choose(form, "950", "7501");
        answer(form, "952", "40");
        choose(form, "956", "7503");
        choose(form, "1514", "3145");
        save(form, list);
        assertEquals(View.GONE, list.findViewById(R.id.new_visit).getVisibility());

        row(list, R.id.visit_list, "Academic year").performClick();
        Activity view = next(list);
        assertEquals("View Village Details", view.getTitle().toString());
        // The view opens with no save button. The edit menu item makes it editable, and save then
        // works as it does for a new form.
        assertEquals(View.GONE, view.findViewById(R.id.form_save).getVisibility());
        shadowOf(view).clickMenuItem(R.id.action_edit);
        answer(view, "952", "55");
        choose(view, "956", "7504");
        save(view, list);
        String rows = screenText(list.findViewById(R.id.visit_list));
        assertTrue(rows, rows.contains("High school present: No"));
        // The edit replaced the record instead of adding a second row.
        assertEquals(1, rows(list, R.id.visit_list).size());

        delete(row(list, R.id.visit_list, "High school present"));
        assertEquals(0, rows(list, R.id.visit_list).size());
    }

    @Test
    public void formsWritingChildInfoAndStudentForm() {
        Activity main = newUserSignedIn();
        Activity children = badge(main, "130", R.id.textViewGroups);
        assertEquals("Child Details", children.getTitle().toString());
        click(children, R.id.new_child);
        Activity form = next(children);
        assertEquals("Add Child Details", form.getTitle().toString());
        answer(form, "1037", "CH-7");
        answer(form, "1038", "Sunita");
        save(form, children);
        assertTrue(screenText(children).contains("ID: CH-7"));

        Activity students = badge(main, "80", R.id.textViewChildProfile);
        // The household screen belongs to this student and is opened from the row's household
        // link, not by tapping the row itself.
        row(students, R.id.child_list, "Pooja").findViewById(R.id.tvHouseholdInfo).performClick();
        Activity household = next(students);
        assertEquals("Household Information", household.getTitle().toString());
        click(household, R.id.new_child);
        form = next(household);
        assertEquals("Add Household Information", form.getTitle().toString());
        answer(form, "1007", "6");
        save(form, household);
        assertTrue(screenText(household).contains("No. of family members (common kitchen) : 6"));
        // After one household record the add button is hidden, so a student has at most one.
        assertEquals(View.GONE, household.findViewById(R.id.new_child).getVisibility());
    }

    @Test
    public void categoryOfHouseholdLearningUnitOpensItsList() {
        Activity main = newUserSignedIn();
        Activity categories = badge(main, "120", R.id.textViewCurrentTesting);
        assertTrue(screenText(categories).contains("Tola Information"));
        click(categories, R.id.legend2);
        Activity list = next(categories);
        assertEquals("Tola Information", list.getTitle().toString());
        // N/A is shown while no total has been entered.
        assertTrue(screenText(list).contains("Total no. of Tolas: N/A"));

        click(list, R.id.new_visit);
        // While no total exists, the add button opens the total dialog instead of a form. The
        // second tap below opens the form.
        Dialog tolas = ShadowDialog.getLatestDialog();
        ((EditText) tolas.findViewById(R.id.edittext)).setText("3");
        tolas.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenText(list).contains("Total no. of Tolas: 3"));

        click(list, R.id.new_visit);
        Activity form = next(list);
        pickDate(form.findViewById(R.id.form_date), 2024, 5, 2);
        answer(form, "571", "5");
        assertEquals("Oops! This should be less than or equal to 3.",
                find(form.findViewById(11571), EditText.class).getError().toString());
        // The replacement digit goes in through key events on the focused field, and the later
        // save must succeed.
        keys(find(form.findViewById(11571), EditText.class), "2");
        answer(form, "572", "Purab Tola");
        answer(form, "573", "30");
        answer(form, "574", "45");
        answer(form, "576", "Kavita");
        save(form, list);
        assertTrue(screenText(list.findViewById(R.id.visit_list)).contains("Purab Tola"));
    }

    @Test
    public void hamletFormOfHouseholdLearningUnitNeedsItsDropdownAnswered() {
        Activity main = newUserSignedIn();
        Activity categories = badge(main, "120", R.id.textViewCurrentTesting);
        click(categories, R.id.legend3);
        Activity list = next(categories);
        click(list, R.id.new_visit);
        Activity form = next(list);
        assertEquals("Hamlet Information", form.getTitle().toString());
        pickDate(form.findViewById(R.id.form_date), 2024, 5, 3);
        choose(form, "582", "7603");
        click(form, R.id.form_save);
        assertEquals("All fields are necessary.", toast());
        choose(form, "584", "7605");
        save(form, list);
    }

    @Test
    public void householdFormAddedAndDeleted() {
        Activity main = newUserSignedIn();
        // The card hides this badge's section for 123-125 (RecyclerSchoolAdapter_V2), so it is clicked as it is.
        card(main, "123").findViewById(R.id.textViewCurrentTesting).performClick();
        // The badge starts the household list directly from the main screen, so next reads the
        // list from main.
        Activity households = next(main);
        assertEquals("Child Profile", households.getTitle().toString());
        click(households, R.id.new_visit);
        Activity form = next(households);
        pickDate(form.findViewById(R.id.form_date), 2024, 7, 15);
        answer(form, "642", "Gudiya");
        answer(form, "3501", "9");
        save(form, households);
        // The list's header counts its records: one after this save and zero after the delete
        // below.
        assertTrue(screenText(households).contains("Total Children: 1"));
        View row = row(households, R.id.visit_list, "Gudiya");
        // The row shows the picked date as day-month-year (15-07-2024 from 2024, 7, 15) and the
        // record's kind.
        assertTrue(screenText(row).contains("15-07-2024") && screenText(row).contains("Baseline"));

        delete(row);
        assertEquals(0, rows(households, R.id.visit_list).size());
        assertTrue(screenText(households).contains("Total Children: 0"));
    }

    @Test
    public void childListDownloadedAddedViewedAndOwnChildDeleted() {
        Activity main = newUserSignedIn();
        Activity children = badge(main, "142", R.id.textViewCurrentTesting);
        assertEquals("Children", children.getTitle().toString());
        // Three children come from the server, and none of their delete icons is visible.
        assertEquals(3, rows(children, R.id.child_list).size());
        for (View r : rows(children, R.id.child_list)) {
            assertEquals(View.GONE, r.findViewById(R.id.delete).getVisibility());
        }

        click(children, R.id.new_child);
        Activity form = next(children);
        assertEquals("Add Baseline Data", form.getTitle().toString());
        answer(form, "1459", "1");
        answer(form, "1460", "Deepak Kumar");
        choose(form, "1461", "3006");
        choose(form, "1462", "2991");
        answer(form, "1463", "8");
        answer(form, "1464", "Ramu");
        choose(form, "1471", "3004");
        save(form, children);
        // The saved child appears as a fourth row.
        assertEquals(4, rows(children, R.id.child_list).size());

        row(children, R.id.child_list, "Anita Kumari").performClick();
        Activity view = next(children);
        assertEquals("View Baseline Data", view.getTitle().toString());
        // Opening a downloaded child shows the answers the server sent for it.
        assertTrue(screenText(view).contains("Ramesh Prasad"));

        View own = row(children, R.id.child_list, "Deepak Kumar");
        assertEquals(View.VISIBLE, own.findViewById(R.id.delete).getVisibility());
        delete(own);
        String rows = screenText(children.findViewById(R.id.child_list));
        assertEquals(3, rows(children, R.id.child_list).size());
        assertFalse(rows, rows.contains("Deepak"));
    }

    @Test
    public void studentRecordsDownloadedAddedEditedAndDeleted() {
        Activity main = newUserSignedIn();
        Activity students = badge(main, "80", R.id.textViewChildProfile);
        assertEquals("Students", students.getTitle().toString());
        String rows = screenText(students.findViewById(R.id.child_list));
        assertTrue(rows, rows.contains("GAYA-80-001") && rows.contains("Name : Ravi") && rows.contains("Academic year : 2021-22"));

        click(students, R.id.new_child);
        Activity form = next(students);
        assertEquals("Add Student Details", form.getTitle().toString());
        answer(form, "958", "Sonu");
        // The EditText inside card 11962 is a date answer, and tapping it opens its own date
        // picker.
        pickDate(find(form.findViewById(11962), EditText.class), 2008, 1, 20);
        choose(form, "965", "7506");
        choose(form, "966", "7639");
        choose(form, "1504", "3121");
        save(form, students);
        assertEquals(3, rows(students, R.id.child_list).size());

        row(students, R.id.child_list, "Sonu").performClick();
        Activity view = next(students);
        assertEquals("View Student Profile", view.getTitle().toString());
        shadowOf(view).clickMenuItem(R.id.action_edit);
        answer(view, "958", "Sonu Lal");
        save(view, students);
        rows = screenText(students.findViewById(R.id.child_list));
        assertTrue(rows, rows.contains("Name : Sonu Lal"));
        // Editing kept the count at three rows.
        assertEquals(3, rows(students, R.id.child_list).size());

        delete(row(students, R.id.child_list, "Sonu Lal"));
        assertEquals(2, rows(students, R.id.child_list).size());
    }
}
