/*
 * Drives the older school screens end to end under Robolectric against a stub server. Each test
 * signs in a new user, walks the navigation drawer and forms with the step helpers at the bottom,
 * then checks both what the screen shows and what the stub server's store holds. The helpers chain
 * by returning the main screen that follows a submit, so a test threads one
 * NavigationDrawerActivity value through its steps. Offline work is simulated by clearing the
 * active network with setOnline, and waitFor conditions poll the store or the screen until
 * asynchronous uploads and replies land. SchoolTestsTest reuses many of these helpers statically.
 */
package com.brimevel.aser.mmelearningcamps.legacy;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevel.aser.mmelearningcamps.AppTestBase;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.AddSchoolActivity;
import com.brimevel.aser.mmelearningcamps.activity.NavigationDrawerActivity;
import com.brimevel.aser.mmelearningcamps.fragment.MyVisitFragment;
import com.brimevel.aser.mmelearningcamps.fragment.ViewDayFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import server.Store;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older school module: "My School", its schools and camp days, and the visit filter. */
public class SchoolModuleTest extends AppTestBase {

    @Test
    public void addTwoSchoolsAndEditOne() throws Exception {
        // mySchool hands back the activity it was given, so main is only reassigned where a submit
        // yields the screen that follows.
        NavigationDrawerActivity main = mySchool(newUserSignedIn());
        // Only this first school gets a location and a photo, which the latitude and image
        // assertions below depend on.
        main = addSchool(main, "ABC1234567D", "Tenali Primary School", "Learning Camp", true);
        main = addSchool(mySchool(main), "ABC1234568D", "Kolakaluru School", "Read India Plus", false);

        mySchool(main);
        assertTrue(screenText(main).contains("Tenali Primary School") && screenText(main).contains("Kolakaluru School"));
        // school() returns the first stored record whose schoolcode matches, or null when none
        // does.
        JsonObject school = school("ABC1234567D");
        assertEquals("Tenali Primary School", Store.str(school, "school_name"));
        assertEquals("Learning Camp", Store.str(school, "programName"));
        // 16.24 is the latitude simulated in addSchool, and the store holds it as text.
        assertEquals("16.24", Store.str(school, "lat"));
        // The photo sits in the store's image map under school-<id>.jpg, where the id is the _id
        // the server assigned, not the school code.
        assertNotNull(StubServer.start().store.images.get("school-" + Store.str(school, "_id") + ".jpg"));

        // Tapping the card opens the same form in edit mode, which the visible update button
        // confirms.
        card(main, "Tenali Primary School").performClick();
        AddSchoolActivity edit = next(main);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.update_bt).getVisibility());
        type(edit, R.id.school_name_et, "Tenali Model School");
        click(edit, R.id.update_bt);
        main = next(edit);
        // The update is sent asynchronously, so the record is fetched again on every poll until
        // its name changes, rather than read once.
        waitFor("the update on the server", () -> Store.str(school("ABC1234567D"), "school_name").equals("Tenali Model School"));
        assertTrue(screenText(mySchool(main)).contains("Tenali Model School"));
    }

    @Test
    public void duplicateSchoolCodeIsRefused() throws Exception {
        // The first school is saved under the code before a second form reuses the same code.
        NavigationDrawerActivity main = addSchool(mySchool(newUserSignedIn()), "DUP1234567X", "Guntur School", "Learning Camp", false);
        AddSchoolActivity again = fillSchool(mySchool(main), "DUP1234567X", "Guntur Other School", "Learning Camp");
        click(again, R.id.submit_bt);
        waitFor("the server's answer", () -> screenText(again).contains("already added by"));
        // The notice names the owning user in upper case followed by an opening parenthesis; the
        // screen text is the assertion message, so a failure prints the whole screen.
        assertTrue(screenText(again), screenText(again).contains("DUP1234567X already added by ASHA DEVI("));
        // Exactly one record with the code shows the refused submit added nothing to the server.
        assertEquals(1, StubServer.start().store.records("legacy_school", r -> Store.str(r, "schoolcode").equals("DUP1234567X")).size());
    }

    @Test
    public void opgcSchoolWithSomeStandardsCanBeUpdated() throws Exception {
        NavigationDrawerActivity main = mySchool(newUserSignedIn());
        AddSchoolActivity form = fillSchool(main, "OPG1234567A", "Opgc School", "Others");
        // With this bucket and donor, enrolment is entered per standard, here for standards 1-2
        // and 3-5 only; the update after it must still reach the server.
        select(form, R.id.program_bucket_spinner, "Vertical");
        select(form, R.id.donor_spinner, "OPGC");
        type(form, R.id.enrolment_et_1_2, "20");
        type(form, R.id.enrolment_et_3_5, "25");
        click(form, R.id.submit_bt);
        main = mySchool(next(form));
        waitFor("the school on the server", () -> school("OPG1234567A") != null);

        card(main, "Opgc School").performClick();
        AddSchoolActivity edit = next(main);
        type(edit, R.id.school_name_et, "Opgc Model School");
        click(edit, R.id.update_bt);
        next(edit);
        waitFor("the update on the server", () -> Store.str(school("OPG1234567A"), "school_name").equals("Opgc Model School"));
    }

    @Test
    public void deletingASchoolIsNotOffered() throws Exception {
        NavigationDrawerActivity main = mySchool(addSchool(mySchool(newUserSignedIn()), "DEL1234567A", "Rampur School", "Learning Camp", false));
        // The delete icon on the card answers with a dialog instead of removing the school.
        card(main, "Rampur School").findViewById(R.id.delete_iv).performClick();
        // Idling the main looper lets the click's dialog be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The message is matched exactly, spelling included.
        assertEquals("Delete school option will be not availble now", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNotNull(school("DEL1234567A"));
    }

    @Test
    public void addTwoCampDaysViewOneDeleteOne() throws Exception {
        NavigationDrawerActivity main = mySchool(addSchool(mySchool(newUserSignedIn()), "DAY1234567A", "Camp School", "Learning Camp", false));
        // Camp days 1 and 2 get 20 and 25 children. addDay opens the camp days itself, so only the
        // second call needs mySchool first to bring the school list back.
        main = addDay(main, "Camp School", "1-6-2024", 1, "20");
        main = addDay(mySchool(main), "Camp School", "2-6-2024", 2, "25");
        String schoolId = Store.str(school("DAY1234567A"), "_id");
        assertEquals(2, days(schoolId).size());

        campDays(mySchool(main), "Camp School");
        RecyclerView list = main.findViewById(R.id.list_day);
        // Both days are laid out as rows of the list.
        assertEquals(2, list.getChildCount());
        // Row 1 is the second day, as the DAY - 2 title and the 25 children checked next show.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(main) instanceof ViewDayFragment);
        assertEquals("DAY - 2", main.getTitle().toString());
        assertEquals("25", ((TextView) main.findViewById(R.id.childrens_tv)).getText().toString());

        // Going back pops the day view; the short idle lets the list lay out again before its rows
        // are touched.
        main.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView days = main.findViewById(R.id.list_day);
        // Deleting row 0 removes day 1, so the only day left on the server is dated 2-6-2024.
        days.getChildAt(0).findViewById(R.id.delete_iv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the day deleted", () -> "Day is deleted".equals(toast()));
        assertEquals(1, days(schoolId).size());
        assertEquals("2-6-2024", Store.str(days(schoolId).get(0), "date_sch"));
        shadowOf(Looper.getMainLooper()).idle();
        // days still refers to the list view fetched before the delete; once the looper idles, its
        // adapter holds one item.
        assertEquals(1, days.getAdapter().getItemCount());
    }

    @Test
    public void filterVisitsBySchoolAndProgram() throws Exception {
        NavigationDrawerActivity main = mySchool(newUserSignedIn());
        // The drawer item switches the main screen to the visit filter form.
        drawer(main, R.id.nav_filter_visit);
        assertEquals("Filter Visit", main.getTitle().toString());
        click(main, R.id.filter_visit_bt);
        // Submitting with nothing chosen is refused with this toast.
        assertEquals("Please Enter Details", toast());

        select(main, R.id.program_bucket_spinner, "Read India");
        select(main, R.id.program_name_spinner, "Learning Camp");
        type(main, R.id.school_code_et, "XYZ7654321B");
        click(main, R.id.filter_visit_bt);
        assertTrue(fragment(main) instanceof MyVisitFragment);
        // The filter hands the entered code and the chosen program to the visit list as fragment
        // arguments under values and programName.
        assertEquals("XYZ7654321B", fragment(main).getArguments().getString("values"));
        assertEquals("Learning Camp", fragment(main).getArguments().getString("programName"));
    }

    @Test
    public void recordsMadeOfflineAreUploadedFromTheirLists() throws Exception {
        // addSchoolOffline leaves the app offline, so the school stays on the phone until it is
        // uploaded from its list.
        NavigationDrawerActivity main = addSchoolOffline(mySchool(newUserSignedIn()), "OFF1234567C", "Offline School", "Learning Camp");
        setOnline(true);
        mySchool(main);
        // The school list counts records waiting to go up, and nothing reaches the server before
        // the upload button.
        assertEquals("One School to sync", text(main, R.id.countOfSchools));
        assertNull(school("OFF1234567C"));
        click(main, R.id.btnUploadSchools);
        // A separate local that is never reassigned is needed for the lambda, since main changes
        // further down.
        NavigationDrawerActivity schools = main;
        // The status layout being hidden marks the upload as finished.
        waitFor("the school upload", () -> schools.findViewById(R.id.statusLayout).getVisibility() == View.GONE);
        String schoolId = Store.str(school("OFF1234567C"), "_id");
        assertEquals("Offline School", Store.str(school("OFF1234567C"), "school_name"));

        // The day is added offline to a school already uploaded, so it waits alone and goes up
        // from the camp days list.
        setOnline(false);
        main = addDay(main, "Offline School", "3-6-2024", 1, "20");
        setOnline(true);
        campDays(mySchool(main), "Offline School");
        assertEquals("1 Day to sync", text(main, R.id.countOfDays));
        click(main, R.id.btnUploadSchoolDays);
        main = next(main);
        assertEquals("3-6-2024", Store.str(days(schoolId).get(0), "date_sch"));

        setOnline(false);
        // Tests are entered with SchoolTestsTest's helpers. The reading levels 2+2+2+2+2 and the
        // number levels 3+3+2+2 each add up to the 10 students.
        SchoolTestsTest.tests(mySchool(main), "Offline School");
        click(main, R.id.new_testing);
        SchoolTestsTest.fillLevels(main, "4-6-2024", "10", new String[]{"2", "2", "2", "2", "2"}, new String[]{"3", "3", "2", "2"});
        click(main, R.id.submit_testing_bt);
        main = next(main);
        setOnline(true);
        SchoolTestsTest.tests(mySchool(main), "Offline School");
        assertEquals("1 Test to sync", text(main, R.id.countOfTests));
        click(main, R.id.btnUploadSchoolTests);
        main = next(main);
        assertEquals(1, SchoolTestsTest.tests(schoolId).size());
    }

    /** Days added to a school made offline: each restarts the screen once, offline and when they go up with the school. */
    @Test
    public void daysOfASchoolMadeOfflineGoUpWithTheSchool() throws Exception {
        NavigationDrawerActivity before = mySchool(addSchoolOffline(mySchool(newUserSignedIn()), "OFF7654321D", "Later School", "Learning Camp"));
        NavigationDrawerActivity main = addDay(before, "Later School", "3-6-2024", 1, "20");
        // An activity started on before would mean the offline add restarted the screen more than
        // the once addDay took.
        assertNull(shadowOf(before).getNextStartedActivity());

        setOnline(true);
        before = mySchool(main);
        // This second day is added online, and after it the school and both days are expected on
        // the server.
        main = addDay(before, "Later School", "4-6-2024", 2, "25");
        waitFor("the school on the server", () -> school("OFF7654321D") != null);
        String schoolId = Store.str(school("OFF7654321D"), "_id");
        waitFor("both days on the server", () -> days(schoolId).size() == 2);
        // A fixed second of wall time passes so the replies to both day uploads arrive before
        // checking that they started no further screen.
        long replies = System.currentTimeMillis() + 1000;
        waitFor("the replies to both days", () -> System.currentTimeMillis() > replies);
        assertNull(shadowOf(before).getNextStartedActivity());
    }

    /** The upload of a school made offline, from its camp days, while the server is down: the screen is not left blocked. */
    @Test
    public void failedUploadOfASchoolMadeOfflineFreesTheScreen() throws Exception {
        NavigationDrawerActivity main = addSchoolOffline(mySchool(newUserSignedIn()), "OFF2345678E", "Unsent School", "Learning Camp");
        main = addDay(mySchool(main), "Unsent School", "3-6-2024", 1, "20");
        setOnline(true);
        campDays(mySchool(main), "Unsent School");
        // With the stub server stopped, the upload from the camp days list fails.
        StubServer.stop();
        click(main, R.id.btnUploadSchoolDays);
        // The progress dialog closing shows the failed upload does not leave the screen blocked.
        waitFor("the progress dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The server is started again so it is up after this test.
        StubServer.start();
    }

    /** Schools made offline whose codes another user added: their camp days and add-day screens stay up with the notice. */
    @Test
    public void codeAddedByAnotherUserStaysNoticedOnTheScreen() throws Exception {
        NavigationDrawerActivity main = addSchoolOffline(mySchool(newUserSignedIn()), "TKN1234567F", "Taken School", "Learning Camp");
        main = addSchoolOffline(mySchool(main), "TKN7654321G", "Other Taken School", "Learning Camp");
        main = addDay(mySchool(main), "Taken School", "3-6-2024", 1, "20");
        // Both codes are put on the server under another user after the offline adds, so each
        // upload meets an existing code.
        codeAddedByAnotherUser("TKN1234567F");
        codeAddedByAnotherUser("TKN7654321G");
        setOnline(true);
        campDays(mySchool(main), "Taken School");
        // The first school's clash is met through the upload from its camp days list.
        click(main, R.id.btnUploadSchoolDays);
        noticeStays(main, "TKN1234567F");

        campDays(mySchool(main), "Other Taken School");
        // The add-day form is filled by hand rather than through addDay, which ends by taking the
        // screen that follows; here the screen is expected to stay.
        click(main, R.id.add_day_iv);
        ((TextView) main.findViewById(R.id.date_tv)).setText("4-6-2024");
        select(main, R.id.camp_day_spinner, 1);
        type(main, R.id.childrens_et, "20");
        click(main, R.id.add_day_bt);
        noticeStays(main, "TKN7654321G");
    }

    static String text(Activity a, int id) {
        // Reads a TextView's text by id; a view of another type fails the cast.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // ---- steps -----------------------------------------------------------------------------------

    static void drawer(NavigationDrawerActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Idling runs the navigation the menu action posts before the caller reads the title.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens "My School" and waits for the form's lists to be there. */
    public static NavigationDrawerActivity mySchool(NavigationDrawerActivity main) {
        // The title check fails at once if the drawer item did not open My School.
        drawer(main, R.id.nav_my_school);
        assertEquals("My School", main.getTitle().toString());
        // The loading dialog being absent or already closed both count as the lists being ready.
        waitFor("the school lists", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    static Fragment fragment(NavigationDrawerActivity main) {
        // Returns the fragment the main container holds, or null when it holds none.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    /** Fills the new-school form up to its submit. */
    static AddSchoolActivity fillSchool(NavigationDrawerActivity main, String code, String name, String program) {
        // The add icon starts AddSchoolActivity, taken as the next screen.
        click(main, R.id.add_school_iv);
        AddSchoolActivity form = next(main);
        select(form, R.id.district_spinner, "Guntur");
        select(form, R.id.block_code_spinner, "Tenali");
        // The school radio button is clicked before the program choices that follow.
        click(form, R.id.school_rb);
        select(form, R.id.program_bucket_spinner, "Read India");
        select(form, R.id.program_name_spinner, program);
        type(form, R.id.school_code_et, code);
        type(form, R.id.school_name_et, name);
        ((TextView) form.findViewById(R.id.date_tv)).setText("1-6-2024");
        // Standards 1-2 and 3-5 are ticked, with a total enrolment of 40 and a target of 30.
        click(form, R.id.std_1_2);
        click(form, R.id.std_3_5);
        type(form, R.id.enrolment_et, "40");
        type(form, R.id.target_et, "30");
        return form;
    }

    /** Adds a school with the form (with its location and a photo when asked); returns the main screen that follows. */
    public static NavigationDrawerActivity addSchool(NavigationDrawerActivity main, String code, String name, String program, boolean locationAndPhoto) throws Exception {
        AddSchoolActivity form = fillSchool(main, code, name, program);
        // Without locationAndPhoto the form is submitted with no location and no image.
        if (locationAndPhoto) {
            Application app = RuntimeEnvironment.getApplication();
            // Fine and coarse location are granted and GPS is enabled so the location button can
            // take up the simulated fix at 16.24, 80.64.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(16.24);
            here.setLongitude(80.64);
            // The fix carries the current time.
            here.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(here);
            click(form, R.id.location_bt);

            // A 40x30 JPEG is written as image.tmp in a folder named after the package on external
            // storage, before the camera is asked for.
            File photo = new File(new File(Environment.getExternalStorageDirectory(), form.getPackageName()), "image.tmp");
            photo.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            click(form, R.id.capture_image_bt);
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            // The intent started by the second entry of the picker list is answered with RESULT_OK
            // and no data, after which the image view must hold a drawable.
            Intent camera = shadowOf(form).getNextStartedActivity();
            shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
            assertNotNull(((ImageView) form.findViewById(R.id.school_image)).getDrawable());
        }
        click(form, R.id.submit_bt);
        NavigationDrawerActivity next = next(form);
        // The wait ensures callers can read school(code) from the store straight away.
        waitFor("the school on the server", () -> school(code) != null);
        return next;
    }

    /** Adds a school while offline and leaves the app offline; the school stays on the phone only. */
    static NavigationDrawerActivity addSchoolOffline(NavigationDrawerActivity main, String code, String name, String program) {
        // Going offline before the form means the submit is stored on the phone only.
        setOnline(false);
        AddSchoolActivity form = fillSchool(main, code, name, program);
        click(form, R.id.submit_bt);
        // No server wait here, since nothing is sent while offline.
        return next(form);
    }

    /** Another user, Ravi Kumar, adds a school with this code on the server, as while this phone was offline. */
    static void codeAddedByAnotherUser(String code) {
        // A new user is added to the store; its user_id and the code key a school record that
        // holds only the code.
        Store store = StubServer.start().store;
        JsonObject owner = new JsonObject();
        owner.addProperty("name", "Ravi Kumar");
        // newMobile gives the added user a mobile number.
        owner.addProperty("mobile_number", newMobile());
        JsonObject school = new JsonObject();
        school.addProperty("schoolcode", code);
        store.save("legacy_school", Store.str(store.addUser(owner), "user_id"), code, school);
    }

    /** Waits for the notice that another user added the code; the screen stays up with it and its CALL. */
    static void noticeStays(Activity screen, String code) {
        // The notice holds the code, then the other user's name in upper case and an opening
        // parenthesis.
        waitFor("the server's answer", () -> screenText(screen).contains(code + " already added by RAVI KUMAR("));
        // A screen that is not finishing shows the notice did not close it.
        assertFalse(code, screen.isFinishing());
        // The snackbar's action button reads CALL.
        assertEquals("CALL", text(screen, com.google.android.material.R.id.snackbar_action));
    }

    /** Opens the camp days of a school from its card. */
    static void campDays(NavigationDrawerActivity main, String schoolName) {
        // The circular text view on the card, not the card itself, opens the camp days.
        card(main, schoolName).findViewById(R.id.circularTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("My Camp Days", main.getTitle().toString());
    }

    /**
     * Adds a camp day with two volunteers from the school's camp days list. day is the spinner
     * position chosen for the camp day, and the screen that follows the submit is returned.
     */
    public static NavigationDrawerActivity addDay(NavigationDrawerActivity main, String schoolName, String date, int day, String children) {
        campDays(main, schoolName);
        click(main, R.id.add_day_iv);
        ((TextView) main.findViewById(R.id.date_tv)).setText(date);
        select(main, R.id.camp_day_spinner, day);
        type(main, R.id.childrens_et, children);
        type(main, R.id.volunteers_et, "2");
        click(main, R.id.add_day_bt);
        return next(main);
    }

    static View card(Activity main, String schoolName) {
        // Only rows attached to the list are searched; a school that is not among them throws an
        // AssertionError listing the list's text.
        RecyclerView list = main.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View c = list.getChildAt(i);
            if (((TextView) c.findViewById(R.id.school_name)).getText().toString().equals(schoolName)) return c;
        }
        throw new AssertionError(schoolName + " not listed:\n" + screenText(list));
    }

    /** Selects the spinner entry with that text. */
    static void select(Activity a, int id, String text) {
        Spinner s = a.findViewById(id);
        // Items are compared through String.valueOf, and the first match is chosen through the
        // index overload.
        for (int i = 0; i < s.getCount(); i++) {
            if (String.valueOf(s.getItemAtPosition(i)).equals(text)) {
                select(a, id, i);
                return;
            }
        }
        // A text that is not among the items fails the test rather than leaving the spinner as it
        // was.
        throw new AssertionError(text + " not offered");
    }

    static void setOnline(boolean online) {
        // Online is a connected Wi-Fi network; offline sets no active network, so
        // getActiveNetworkInfo returns null.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static JsonObject school(String code) {
        // Of several records with the same code, only the first in the store's order is returned.
        List<JsonObject> l = StubServer.start().store.records("legacy_school", r -> Store.str(r, "schoolcode").equals(code));
        return l.isEmpty() ? null : l.get(0);
    }

    static List<JsonObject> days(String schoolId) {
        // Camp days are linked to a school through schoolid, which holds the school's server _id.
        return StubServer.start().store.records("legacy_campday", r -> Store.str(r, "schoolid").equals(schoolId));
    }
}
