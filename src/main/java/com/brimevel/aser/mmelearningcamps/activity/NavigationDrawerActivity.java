/*
 * Hosts the app's screens in one fragment container and routes drawer choices to them. The id of
 * the last checkable item chosen is written into the activity's own intent, so a restart with that
 * intent opens the same screen again. Sync starts SyncService with this activity as its delegate.
 * PublishTaskResult closes the progress dialog, reports the outcome and rebuilds My Units if it is
 * showing. Logout is refused while unsynced data remains; otherwise it clears the token and the
 * database and returns to the splash screen.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.brimevel.aser.mmelearningcamps.Delegates.AsyncTaskDelegate;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.fragment.CommonStateReportFragment;
import com.brimevel.aser.mmelearningcamps.fragment.CustomFormWebFragment;
import com.brimevel.aser.mmelearningcamps.fragment.FilterVisitFragment;
import com.brimevel.aser.mmelearningcamps.fragment.MyChildFragment;
import com.brimevel.aser.mmelearningcamps.fragment.MyClassesFragment;
import com.brimevel.aser.mmelearningcamps.fragment.MyClassessFragment_V2;
import com.brimevel.aser.mmelearningcamps.fragment.ReportsTestFragment;
import com.brimevel.aser.mmelearningcamps.fragment.SupportFragment;
import com.brimevel.aser.mmelearningcamps.fragment.TableauReportsFragment;
import com.brimevel.aser.mmelearningcamps.fragment.VerificationReportFragment;
import com.brimevel.aser.mmelearningcamps.fragment.YesterdayDataFragment;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.service.SyncService;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;
import com.google.android.material.navigation.NavigationView;

/**
 * The main screen. The drawer's items open the app's fragments in main_fragment_container, with
 * "My Units" as home; the Sync item uploads pending records and Log out signs the user out.
 */
public class NavigationDrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, AsyncTaskDelegate {

    /**
     * Closed on every drawer selection, and closed first when back is pressed.
     */
    private DrawerLayout drawer;
    /**
     * Also handles the action bar's home button, through onOptionsItemSelected.
     */
    private ActionBarDrawerToggle toggle;
    /**
     * Created in the Sync case and dismissed in PublishTaskResult when the sync reports back.
     */
    private ProgressDialog progressDialog;
    /**
     * Used for the child-details lookup and for the unsynced-data check and database deletion at
     * logout.
     */
    DatabaseHandler db;
    UserPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);

        db = new DatabaseHandler(this);
        pref = new UserPreferences(this);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Brings the toolbar icon in line with the drawer's current open or closed state.
        toggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs only on a fresh start. After recreation, the fragment manager restores the fragment
        // that was showing instead of it being replaced here.
        if (savedInstanceState == null) {
            // Back from the learning-level report's blocks, with its choices in the extras.
            if (getIntent().hasExtra("showData")) {
                showFragment(new ReportsTestFragment());
            } else if (getIntent().hasExtra("menuItem")) {
                // Restarted with its own intent (as YesterdayDataFragment and MyClassesFragment do):
                // the screen chosen last is opened again.
                onNavigationItemSelected(navigationView.getMenu().findItem(getIntent().getIntExtra("menuItem", 0)));
            } else {
                // My Units is the default screen.
                showFragment(new MyClassessFragment_V2());
            }
        }
    }

    private void showFragment(Fragment fragment) {
        // Replaces the fragment without adding it to the back stack, so back leaves the activity
        // instead of stepping through earlier screens.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_container, fragment).commit();
    }

    /**
     * Reloads the list of "My Units" in place (through the fragment's own reload), so that a
     * Snackbar it shows stays up.
     */
    public void refreshActivity() {
        // Passes request code 0 and RESULT_OK with no data to whatever fragment is in the
        // container.
        getSupportFragmentManager().findFragmentById(R.id.main_fragment_container).onActivityResult(0, RESULT_OK, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only My Units is rebuilt when another activity returns; any other screen stays as it is.
        if (getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof MyClassessFragment_V2) {
            showFragment(new MyClassessFragment_V2());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button by opening or closing the drawer; any other item goes
        // to super.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        // Only checkable items are recorded. Recording one also removes showData, so a later
        // restart opens this item instead of the learning-level report.
        if (item.isCheckable()) {
            getIntent().putExtra("menuItem", item.getItemId());
            getIntent().removeExtra("showData");
        }
        switch (item.getItemId()) {
            case R.id.nav_my_units:
                showFragment(new MyClassessFragment_V2());
                break;
            case R.id.nav_my_school:
                showFragment(new MyClassesFragment());
                break;
            case R.id.nav_child_details:
                // The children of the school last opened from "My School".
                SchoolData school = db.getSchoolFromPrimaryKey(pref.getSchoolPrimaryKey());
                // If no school matches the stored key, nothing new is shown and the drawer only
                // closes.
                if (school != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("values", school.getSchoolCode());
                    bundle.putString("schoolName", school.getSchoolName());
                    bundle.putString("schoolId", school.getSchoolId());
                    bundle.putLong("id", school.getID());
                    bundle.putString("programbucket", school.getBucketType());
                    bundle.putString("programName", school.getProgramName());
                    Fragment fragment = new MyChildFragment();
                    fragment.setArguments(bundle);
                    showFragment(fragment);
                }
                break;
            case R.id.nav_filter_visit:
                showFragment(new FilterVisitFragment());
                break;
            case R.id.nav_verification_report:
                showFragment(new VerificationReportFragment());
                break;
            case R.id.nav_comparable_report:
                showFragment(new CommonStateReportFragment());
                break;
            case R.id.nav_learning_level_reports:
                showFragment(new ReportsTestFragment());
                break;
            case R.id.nav_yesterdays_data:
                showFragment(new YesterdayDataFragment());
                break;
            case R.id.nav_verification_tracking:
                showFragment(new TableauReportsFragment());
                break;
            case R.id.nav_supporters:
                showFragment(new CustomFormWebFragment());
                break;
            case R.id.nav_support:
                showFragment(new SupportFragment());
                break;
            case R.id.nav_sync:
                // Stored so that PublishTaskResult can dismiss it when the sync finishes.
                progressDialog = ProgressDialog.show(this, "", "Syncing data, please wait...", true);
                // This activity is passed twice: once as the context and once as the delegate that
                // receives PublishTaskResult.
                new SyncService(this, this).execute();
                break;
            case R.id.nav_logout:
                logout();
                break;
        }
        // Returns true for every item, including Sync and Log out.
        return true;
    }

    private void logout() {
        // Stops the logout while unsynced data remains, because the database is deleted below.
        if (db.checkForUnsyncData()) {
            Toast.makeText(this, "Please sync your data before logging out", Toast.LENGTH_LONG).show();
            return;
        }
        // Clearing the token means the splash screen will not send the user back to this screen.
        pref.setUserToken(null);
        // The database is closed before it is deleted.
        db.close();
        db.deleteDatabase(this);
        Intent intent = new Intent(this, SplashScreenActivity.class);
        // This extra makes the splash screen go to sign-in whatever the stored token is.
        intent.putExtra("logout", "logout");
        startActivity(intent);
        finish();
    }

    @Override
    public void PublishTaskResult(String Response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Any response other than "success" is reported as a failure.
        if (Response.equals("success")) {
            Toast.makeText(this, "Data synced successfully", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Sync failed, please try again", Toast.LENGTH_LONG).show();
        }
        // Rebuilds My Units so its list shows the state after the sync.
        if (getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof MyClassessFragment_V2) {
            showFragment(new MyClassessFragment_V2());
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only when the drawer is closed does it leave the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
