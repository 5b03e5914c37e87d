package com.brimevel.aser.mmelearningcamps;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brimevel.aser.mmelearningcamps.activity.NavigationDrawerActivity;
import com.brimevel.aser.mmelearningcamps.activity.SplashScreenActivity;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user does: from its launcher, against the server stand-in in stubs/server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final AtomicLong MOBILE = new AtomicLong(System.currentTimeMillis() % 1000000000L);

    @Before
    public void startServer() {
        StubServer.start();
        // The platform creates the providers that the manifest declares when the app starts; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    /** Runs the main looper until the condition holds, while background tasks and HTTP calls go on. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("Timed out waiting for " + what);
    }

    protected static <T extends Activity> T launch(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start another one (startActivity or startActivityForResult) and opens it. */
    protected static <T extends Activity> T next(Activity from) {
        final Intent[] started = new Intent[1];
        waitFor("an activity started by " + from.getClass().getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return launch(started[0]);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void select(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of every visible TextView (buttons and fields included) under the view, one per line. */
    protected static String screenText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    protected static String screenText(Activity a) {
        return screenText(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                sb.append(t).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    protected static String newMobile() {
        return "9" + String.format("%09d", MOBILE.incrementAndGet() % 1000000000L);
    }

    /** Signs a new user up through the sign-up screen; returns the sign-in screen that follows. */
    protected static Activity signUp(String mobile, String password) {
        return signUp(mobile, password, 1);
    }

    /** The same, in the state at that position of the sign-up screen's list. */
    protected static Activity signUp(String mobile, String password, int state) {
        Activity signIn = next(launch(SplashScreenActivity.class));
        click(signIn, R.id.sign_up_tv);
        Activity signUp = next(signIn);
        type(signUp, R.id.name_et, "Asha Devi");
        type(signUp, R.id.age_et, "28");
        type(signUp, R.id.mobile_et, mobile);
        type(signUp, R.id.password_et, password);
        type(signUp, R.id.state_code_et, "UP01");
        click(signUp, R.id.female_rb);
        select(signUp, R.id.state_spinner, state);
        select(signUp, R.id.personnel_type_spinner, 1);
        click(signUp, R.id.register_bt);
        return next(signUp);
    }

    /** Signs in on the sign-in screen and follows the download to the main screen. */
    protected static NavigationDrawerActivity signIn(Activity signIn, String mobile, String password) {
        type(signIn, R.id.mobileNumber_et, mobile);
        type(signIn, R.id.password_et, password);
        click(signIn, R.id.sign_in_bt);
        Activity loading = next(signIn);
        NavigationDrawerActivity main = next(loading);
        assertNotNull(main);
        return main;
    }

    /** A new user, signed up and signed in: the main screen ("My Units"). */
    protected static NavigationDrawerActivity newUserSignedIn() {
        String mobile = newMobile();
        return signIn(signUp(mobile, "secret1"), mobile, "secret1");
    }
}
