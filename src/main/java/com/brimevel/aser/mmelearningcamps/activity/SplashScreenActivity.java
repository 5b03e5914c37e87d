package com.brimevel.aser.mmelearningcamps.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brimevel.aser.mmelearningcamps.database.CopyLocalDataBaseTask;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

/**
 * The launcher. A signed-in user (token "loggedIn", written by SignInActivity) goes to the main
 * screen; anyone else, and every start with the extra "logout", goes to the sign-in screen.
 */
public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The location master (assets/database) is copied into place once, for the report filters.
        new CopyLocalDataBaseTask(getApplicationContext()).execute();

        UserPreferences pref = new UserPreferences(this);
        Intent intent;
        if (getIntent().hasExtra("logout") || !"loggedIn".equals(pref.getUserToken())) {
            intent = new Intent(this, SignInActivity.class);
        } else {
            intent = new Intent(this, NavigationDrawerActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
