/*
 * Tests the start-up and account paths through the real screens: sign-up and sign-in against the
 * stub server, the downloaded units and programs, and the splash screen sending a signed-in user
 * to the main screen. It also covers sign-ups and sign-ins that are refused, forgot password for a
 * known and an unknown number, and log out, which goes through the splash screen to sign-in unless
 * a record is still waiting to sync.
 */
package com.brimevel.aser.mmelearningcamps.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevel.aser.mmelearningcamps.AppTestBase;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.ForgotPasswordActivity;
import com.brimevel.aser.mmelearningcamps.activity.NavigationDrawerActivity;
import com.brimevel.aser.mmelearningcamps.activity.SignInActivity;
import com.brimevel.aser.mmelearningcamps.activity.SignUpActivity;
import com.brimevel.aser.mmelearningcamps.activity.SplashScreenActivity;
import com.brimevel.aser.mmelearningcamps.fragment.MyClassessFragment_V2;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void signUpSignInDownloadAndStartAgainSignedIn() {
        String mobile = newMobile();
        Activity signIn = signUp(mobile, "pass123");
        // The signUp helper ends on the sign-in screen, with the success toast still showing.
        assertEquals("Registration Successful", toast());
        NavigationDrawerActivity main = signIn(signIn, mobile, "pass123");
        assertEquals("My Units", main.getTitle().toString());
        RecyclerView units = main.findViewById(R.id.unit_list);
        // Signing in downloads the user's units, so the home list already has rows.
        assertTrue(units.getAdapter().getItemCount() > 0);
        // The programs for the given id are stored in the local database as part of the download.
        assertTrue(new DatabaseHandler(main).getPrograms(1).size() > 1);

        // A later start of a signed-in user goes straight to the main screen.
        Activity again = next(launch(SplashScreenActivity.class));
        // A stored sign-in makes the splash screen skip sign-in and open the main screen.
        assertTrue(again instanceof NavigationDrawerActivity);
    }

    @Test
    public void signUpWithAnEmptyFieldAndSignInWithAWrongPasswordAreRefused() {
        Activity signIn = next(launch(SplashScreenActivity.class));
        click(signIn, R.id.sign_up_tv);
        SignUpActivity signUp = next(signIn);
        type(signUp, R.id.name_et, "Ravi");
        type(signUp, R.id.mobile_et, newMobile());
        type(signUp, R.id.password_et, "pass123");
        type(signUp, R.id.state_code_et, "BR01");
        click(signUp, R.id.male_rb);
        select(signUp, R.id.state_spinner, 3);
        click(signUp, R.id.register_bt);
        // Registration checks the personnel type before the other details, so this message comes
        // first.
        assertEquals("Please choose a personnel type", toast());
        select(signUp, R.id.personnel_type_spinner, 2);
        click(signUp, R.id.register_bt);
        // Even with a personnel type chosen, a field the form needs is still empty, so
        // registration is refused and no screen starts.
        assertEquals("Please Enter Details", toast());
        assertNull(shadowOf(signUp).getNextStartedActivity());

        String mobile = newMobile();
        Activity signIn2 = signUp(mobile, "right1");
        type(signIn2, R.id.mobileNumber_et, mobile);
        type(signIn2, R.id.password_et, "wrong1");
        click(signIn2, R.id.sign_in_bt);
        // The refusal comes back from the server after a while, so the test waits for the toast.
        waitFor("the refusal", () -> "Username or password is invalid".equals(toast()));
        assertNull(shadowOf(signIn2).getNextStartedActivity());

        // Offline, sign-in is refused but the button stays usable for a retry.
        ConnectivityManager cm = (ConnectivityManager) signIn2.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(signIn2, R.id.sign_in_bt);
        // The button is checked after the refused attempt, so a retry is still possible.
        assertTrue(signIn2.findViewById(R.id.sign_in_bt).isEnabled());
    }

    @Test
    public void forgotPasswordForAKnownAndAnUnknownNumber() {
        String mobile = newMobile();
        Activity signIn = signUp(mobile, "pass123");
        click(signIn, R.id.forgot_password_tv);
        ForgotPasswordActivity forgot = next(signIn);
        type(forgot, R.id.mobile_et, mobile);
        click(forgot, R.id.password_bt);
        // A known number returns the user to sign-in with the sent-credentials toast.
        Activity signInAgain = next(forgot);
        assertTrue(signInAgain instanceof SignInActivity);
        assertEquals("Your username and password has been sent to your registered mobile number.", toast());

        click(signInAgain, R.id.forgot_password_tv);
        ForgotPasswordActivity forgot2 = next(signInAgain);
        type(forgot2, R.id.mobile_et, newMobile());
        click(forgot2, R.id.password_bt);
        // An unknown number sends the user to sign-up instead.
        assertTrue(next(forgot2) instanceof SignUpActivity);
    }

    @Test
    public void logOutIsRefusedWhileARecordIsUnsyncedAndOtherwiseSignsOut() {
        NavigationDrawerActivity other = newUserSignedIn();
        Menu otherMenu = ((NavigationView) other.findViewById(R.id.nav_view)).getMenu();
        // A user with nothing unsynced logs out: the main screen finishes and the splash screen
        // then opens sign-in.
        other.onNavigationItemSelected(otherMenu.findItem(R.id.nav_logout));
        assertTrue(other.isFinishing());
        Activity splash = next(other);
        assertTrue(next(splash) instanceof SignInActivity);

        NavigationDrawerActivity main = newUserSignedIn();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();

        // Removing a unit leaves it to be synced: log out must wait for the sync.
        MyClassessFragment_V2 home = (MyClassessFragment_V2) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        RecyclerView units = main.findViewById(R.id.unit_list);
        // Measuring and laying out the list creates its view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        units.measure(0, 0);
        units.layout(0, 0, 1000, 2000);
        // Calls the fragment's swipe handler directly instead of making a drag gesture, then
        // confirms the removal prompt.
        home.onSwiped(units.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the removal work before log out is tried.
        shadowOf(Looper.getMainLooper()).idle();
        main.onNavigationItemSelected(menu.findItem(R.id.nav_logout));
        assertEquals("Please sync your data before logging out", toast());
        // The refused log out leaves the main screen open.
        assertFalse(main.isFinishing());
    }
}
