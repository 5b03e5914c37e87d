package com.brimevel.aser.mmelearningcamps;

import android.app.Activity;

import com.brimevel.aser.mmelearningcamps.activity.SplashScreenActivity;

import org.junit.Test;

/**
 * The README's start command: the app as a user starts it, under Robolectric against the server
 * stand-in. Signs a new user up and in, follows the download and prints each screen's text.
 * Not part of the test run (its name is not a test name); run it with -Dtest=AppStart.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        System.out.println("Server stand-in: " + System.getProperty("server.url"));
        Activity signIn = next(launch(SplashScreenActivity.class));
        show(signIn);
        String mobile = newMobile();
        Activity signInAgain = signUp(mobile, "secret1");
        System.out.println("Signed up " + mobile + ": " + toast());
        Activity main = signIn(signInAgain, mobile, "secret1");
        show(main);
    }

    private static void show(Activity a) {
        System.out.println("=== " + a.getClass().getSimpleName() + " (" + a.getTitle() + ")");
        System.out.println(screenText(a));
    }
}
