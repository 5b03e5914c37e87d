/*
 * Drives the My Units screens under Robolectric against the stub server, planting records straight
 * into its Store before sign-in and then checking the screen, the Store and the local
 * DatabaseHandler. Each test signs up a new mobile number, so tests share no user data. The
 * add-unit screens are started for a result. The test hands each RESULT_OK back itself with
 * receiveResult, innermost activity first (results, then params, then main). addUnit is public and
 * static, so other tests can add a unit through the same screens. The private helpers feed
 * autocomplete fields, find unit cards and build a finger swipe.
 */
package com.brimevel.aser.mmelearningcamps.units;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevel.aser.mmelearningcamps.AppTestBase;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.NavigationDrawerActivity;
import com.brimevel.aser.mmelearningcamps.activity.SignInActivity;
import com.brimevel.aser.mmelearningcamps.activity.UnitAddParametersActivity;
import com.brimevel.aser.mmelearningcamps.activity.UnitAddResults;
import com.brimevel.aser.mmelearningcamps.model.ProgramName;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.DelayAutoCompleteTextView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.Store;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Units: the list per program, adding units from the server's unit master, removing one. */
@Config(qualifiers = "w400dp-h1400dp")
public class MyUnitsTest extends AppTestBase {

    /**
     * Planting the allotment and visit before signing in matters, because the post-login download
     * (AccountApi.units) is what brings them to the app.
     */
    @Test
    public void seeMyUnitsPerProgram() {
        String mobile = newMobile();
        Activity signIn = signUp(mobile, "secret1");
        // On the server: one more unit allotted to this user, with a visit a colleague recorded.
        Store store = StubServer.start().store;
        String userId = Store.str(store.userByMobile(mobile), "user_id");
        store.allot(userId, "2007", "11", true);
        // Saved under another user id, yet AccountApi.units filters visits only by allotted unit
        // and active flag, so this visit for unit 2007 still reaches this user and is counted on
        // its card.
        store.save("visit", "colleague-of-" + userId, "1", visit("2007", "5"));
        NavigationDrawerActivity main = signIn(signIn, mobile, "secret1");

        Spinner programs = main.findViewById(R.id.choose_program);
        // Checks the count here and membership in the loop below, so the spinner's order is not
        // tested.
        assertEquals(store.allottedProgramIds(userId).size(), programs.getCount());
        for (int i = 0; i < programs.getCount(); i++) {
            assertTrue(store.allottedProgramIds(userId).contains(((ProgramName) programs.getItemAtPosition(i)).getProgramId()));
        }
        assertEquals("5", ((ProgramName) programs.getSelectedItem()).getProgramId());
        View card = card(main, "Nidamarru Learning Camp");
        assertEquals("AP102-01", text(card, R.id.school_code));
        assertEquals("1", text(card, R.id.textViewTotalVisit));
        assertEquals("0", text(card(main, "Rampur Learning Camp"), R.id.textViewTotalVisit));
    }

    /**
     * Adds two units from a search spanning two result pages, then checks they show both locally
     * and after a fresh download.
     */
    @Test
    public void addUnits() {
        String mobile = newMobile();
        NavigationDrawerActivity main = signIn(signUp(mobile, "secret1"), mobile, "secret1");
        click(main, R.id.fab_add_unit);
        UnitAddParametersActivity params = next(main);

        Spinner programs = params.findViewById(R.id.sap_choose_program);
        for (int i = 0; i < programs.getCount(); i++) {
            // There is no break, and if no entry has id 5 nothing is selected and the spinner
            // keeps its default.
            if (((ProgramName) programs.getItemAtPosition(i)).getProgramId().equals("5")) select(params, R.id.sap_choose_program, i);
        }
        pick(params, R.id.et_districts, "Gun");
        pick(params, R.id.et_blocks, "ten");
        assertEquals(6, suggestions(params, R.id.et_unit, "AP101"));
        // The AP101 text only served to count suggestions; clearing it leaves program, district
        // and block as the search parameters.
        type(params, R.id.et_unit, "");
        click(params, R.id.sap_apply);

        UnitAddResults results = next(params);
        ListView list = results.findViewById(R.id.school_add_list);
        // The first page holds 5 rows; the 6 units counted above need a second page.
        waitFor("the first page", () -> list.getCount() == 5);
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Calls the list's scroll listener directly with state 0, the idle scroll state, after
        // moving to the last row; the wait below shows this is what loads the next page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
        waitFor("the second page", () -> list.getCount() == 6);

        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        click(results, R.id.sar_show_selected);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The results activity finishing is the sign that the save call has completed.
        waitFor("the units to be saved", results::isFinishing);
        shadowOf(params).receiveResult(results.getIntent(), Activity.RESULT_OK, null);
        // Params is expected to finish as soon as it gets the results' OK, passing the result on
        // to main.
        assertTrue(params.isFinishing());
        shadowOf(main).receiveResult(params.getIntent(), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        String screen = screenText(main);
        assertTrue(screen, screen.contains("Kolakaluru Learning Camp") && screen.contains("Angalakuduru Learning Camp"));
        // Signing in again downloads them from the server.
        main = signIn(launch(SignInActivity.class), mobile, "secret1");
        screen = screenText(main);
        assertTrue(screen, screen.contains("Kolakaluru Learning Camp") && screen.contains("Angalakuduru Learning Camp"));
    }

    @Test
    public void removeUnitWithUndo() {
        String mobile = newMobile();
        Activity signIn = signUp(mobile, "secret1");
        // StubServer.start() is called again here and below; the assertions on allotments rely on
        // it returning the Store the app talks to.
        String userId = Store.str(StubServer.start().store.userByMobile(mobile), "user_id");
        // A visit for unit 1001, which the checks below treat as Rampur's card, so the undo can be
        // seen restoring the visit count too.
        StubServer.start().store.save("visit", userId, "1", visit("1001", "5"));
        NavigationDrawerActivity main = signIn(signIn, mobile, "secret1");

        swipeLeft(main, "Rampur Learning Camp");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screenText(main.findViewById(R.id.unit_list)).contains("Rampur Learning Camp"));
        View undo = main.findViewById(com.google.android.material.R.id.snackbar_action);
        assertTrue("the undo Snackbar", screenText(main).contains("Rampur Learning Camp removed from list!"));
        undo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(card(main, "Rampur Learning Camp"), R.id.textViewTotalVisit));

        swipeLeft(main, "Rampur Learning Camp");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screenText(main.findViewById(R.id.unit_list)).contains("Rampur Learning Camp"));
        // Removal stays local until a sync, so the server still allots the unit here.
        assertTrue(StubServer.start().store.allottedUnitIds(userId).contains("1001"));
        // Advances the main looper 4 seconds, past the undo Snackbar's window, after which the
        // local visits of unit 1001 are expected to be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(new DatabaseHandler(main).getVisitLocalIdByUnit("1001", userId).isEmpty());

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_sync, 0);
        waitFor("the sync", () -> "Data synced successfully".equals(toast()));
        assertFalse(StubServer.start().store.allottedUnitIds(userId).contains("1001"));
        // After the sync the queue of unit changes waiting to upload is expected to be empty.
        assertTrue(new DatabaseHandler(main).getUnitsForSync().isEmpty());
    }

    @Test
    public void emptySearchIsRefused() {
        NavigationDrawerActivity main = newUserSignedIn();
        click(main, R.id.fab_add_unit);
        UnitAddParametersActivity params = next(main);
        click(params, R.id.sap_apply);
        assertEquals("Please select at least one parameter on this page.", toast());
        assertNull(shadowOf(params).getNextStartedActivity());
    }

    /** Adds the first unit of the program found in the district and block picked by the text typed, on the add-unit screens. */
    public static void addUnit(NavigationDrawerActivity main, String programId, String district, String block) {
        click(main, R.id.fab_add_unit);
        UnitAddParametersActivity params = next(main);
        Spinner programs = params.findViewById(R.id.sap_choose_program);
        for (int i = 0; i < programs.getCount(); i++) {
            // As in addUnits, there is no break, and an unknown programId leaves the spinner on
            // its default entry.
            if (((ProgramName) programs.getItemAtPosition(i)).getProgramId().equals(programId)) select(params, R.id.sap_choose_program, i);
        }
        pick(params, R.id.et_districts, district);
        pick(params, R.id.et_blocks, block);
        click(params, R.id.sap_apply);
        UnitAddResults results = next(params);
        ListView list = results.findViewById(R.id.school_add_list);
        // Waits on laid-out child views rather than the adapter count, because the next line taps
        // a child view.
        waitFor("the units found", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        click(results, R.id.sar_show_selected);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the unit to be saved", results::isFinishing);
        shadowOf(params).receiveResult(results.getIntent(), Activity.RESULT_OK, null);
        shadowOf(main).receiveResult(params.getIntent(), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into an autocomplete field and returns how many suggestions the server gives. */
    private static int suggestions(Activity a, int id, String text) {
        // Fails inside waitFor if the server never returns a suggestion, since the count is only
        // read once it is above zero.
        DelayAutoCompleteTextView field = a.findViewById(id);
        field.setText(text);
        // Moves the main-looper clock 800 ms so any filtering the field schedules with a delay
        // gets to run before waiting on the adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        waitFor("suggestions for " + text, () -> field.getAdapter().getCount() > 0);
        return field.getAdapter().getCount();
    }

    /** Types into an autocomplete field and taps the first suggestion of its drop-down list. */
    private static void pick(Activity a, int id, String text) {
        suggestions(a, id, text);
        DelayAutoCompleteTextView field = a.findViewById(id);
        // No drop-down popup is shown. A throwaway ListView over the field's own adapter lets the
        // click listener read position 0 as the first suggestion.
        ListView dropDown = new ListView(a);
        dropDown.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches only the attached children of the RecyclerView, so a card scrolled off screen is
     * not found. The tall w400dp-h1400dp screen on the class leaves room for every card.
     */
    private static View card(Activity main, String unitName) {
        RecyclerView list = main.findViewById(R.id.unit_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The match is on the exact school_name text, and the first card with that name wins.
            if (text(list.getChildAt(i), R.id.school_name).equals(unitName)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(unitName + " not listed:\n" + screenText(list));
    }

    private static String text(View v, int id) {
        // Throws if the view has no such id or it is not a TextView.
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    /** A finger drag from the card's right edge to the left. */
    private static void swipeLeft(Activity main, String unitName) {
        RecyclerView list = main.findViewById(R.id.unit_list);
        View card = card(main, unitName);
        // Starts 5 px inside the right edge at the card's vertical middle; getTop is relative to
        // the list, which receives the events.
        float y = card.getTop() + card.getHeight() / 2f, x = card.getWidth() - 5;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Each of the 10 moves, 10 ms apart, goes a tenth of the width further left. With a
            // width of 400 the moves run 355, 315 … down to -5, ending past the left edge.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x - i * card.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, y, 0));
        // Gives the swipe's animation a second to end before the caller looks for the confirm
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A visit as the sync uploads it. */
    private static JsonObject visit(String unitId, String programId) {
        JsonObject v = new JsonObject();
        v.addProperty("local_id", "1");
        v.addProperty("unit_id", unitId);
        v.addProperty("program_id", programId);
        v.addProperty("visit_date", "01-07-2024");
        v.addProperty("type_of_data", "2");
        // Active "1" matters: AccountApi.units leaves out records whose active is "0".
        v.addProperty("active", "1");
        v.add("data", new JsonArray());
        return v;
    }
}
