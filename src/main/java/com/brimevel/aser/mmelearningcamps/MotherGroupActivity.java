/*
 * Lists one unit's monthly mother-group records from the local database and adds new ones through
 * a dialog form. onCreate reads the unit id from the intent, fills the month labels and calls
 * refreshActivity. refreshActivity queries the database and rebuilds the list adapter. Adding a
 * record and deleting one both call refreshActivity again, so the list always shows what the
 * database holds. Leaving by the up arrow or by back returns RESULT_OK to the caller.
 */
package com.brimevel.aser.mmelearningcamps;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brimevel.aser.mmelearningcamps.model.MotherModal;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;

import java.util.ArrayList;

/**
 * This activity shows the unit's monthly mother group data, with the option to add one month's data
 */

public class MotherGroupActivity extends AppCompatActivity {

    /**
     * Shared by the add form, the list query and the row delete, all against the same unit.
     */
    private DatabaseHandler dbHelper;

    private FloatingActionButton fabAddMother;
    private ListView lvMother;
    private CustomAdapter customAdapter;
    private Context context;
    private Intent intent;
    private String unitId;
    /**
     * Replaced on every refreshActivity call and handed straight to a new adapter.
     */
    private ArrayList<MotherModal> motherList;
    /**
     * Filled once in onCreate. A month's stored value is its index in this list.
     */
    private ArrayList<String> monthArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mother_group);
        setTitle(R.string.default_badge_4);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        context = MotherGroupActivity.this;
        dbHelper = new DatabaseHandler(context);
        // Position 0 is a prompt that the spinner adapter disables, which leaves January at 1 and
        // December at 12.
        monthArrayList.add("Select Month");
        monthArrayList.add("January");
        monthArrayList.add("February");
        monthArrayList.add("March");
        monthArrayList.add("April");
        monthArrayList.add("May");
        monthArrayList.add("June");
        monthArrayList.add("July");
        monthArrayList.add("August");
        monthArrayList.add("September");
        monthArrayList.add("October");
        monthArrayList.add("November");
        monthArrayList.add("December");

        intent = getIntent();
        // Every list query, duplicate check and insert in this screen is scoped by this id.
        unitId = intent.getStringExtra("unitId");

        fabAddMother = findViewById(R.id.fab_add_mother);
        lvMother = findViewById(R.id.lv_mother);

        fabAddMother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addMother();
            }
        });

        // Has to run after lvMother is found, because refreshActivity sets its adapter.
        refreshActivity();
    }

    /**
     * Shows the form for one month; the month is stored as its position string, "1" to "12".
     */
    private void addMother() {
        final View form = LayoutInflater.from(context).inflate(R.layout.layout_add_mother, null);
        final Spinner spinnerMonth = form.findViewById(R.id.spinner_month);
        // The order of these ids fixes values[0..8], which are passed to the MotherModal
        // constructor in the same order.
        final int[] ids = {R.id.text_no_of_groups, R.id.text_no_of_children, R.id.text_no_of_mother,
                R.id.text_no_of_groups_1_mother, R.id.text_no_of_meeting_conducted, R.id.text_mother_present,
                R.id.text_total_attendance, R.id.text_completed_worksheet, R.id.text_total_completed_worksheet};
        // Disabling position 0 only stops the prompt from being picked again; the spinner still
        // starts on it, so the click handler also checks for "0".
        ArrayAdapter spinnerMonthAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, monthArrayList) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };
        spinnerMonth.setAdapter(spinnerMonthAdapter);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(form).create();
        Button btnAddMother = form.findViewById(R.id.btn_add_mother);
        // The button belongs to the inflated form rather than to the dialog, so a failed check
        // leaves the dialog open with its input intact.
        btnAddMother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, choosing "March" gives position 3, which is stored as "3".
                String sSelectedItemPos = String.valueOf(spinnerMonth.getSelectedItemPosition());
                String[] values = new String[ids.length];
                // The form counts as blank when no month was chosen or when any of the nine fields
                // is empty. A field holding only spaces is not equal to "" and so passes.
                boolean blank = sSelectedItemPos.equals("0");
                for (int i = 0; i < ids.length; i++) {
                    values[i] = ((TextView) form.findViewById(ids[i])).getText().toString();
                    blank = blank || values[i].equals("");
                }
                if (blank) {
                    Toast.makeText(context, "All fields are necessary.", Toast.LENGTH_SHORT).show();
                } else if (dbHelper.checkMotherGroupExist(sSelectedItemPos, unitId)) {
                    Toast.makeText(context, "You can't add multiple data on same month.", Toast.LENGTH_LONG).show();
                } else if (dbHelper.insertMotherData(new MotherModal("", "", sSelectedItemPos, values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7], values[8], unitId, "1", "0")) != -1) {
                    Toast.makeText(context, "Mother group data added successfully", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    // Reloads the list so the new month appears.
                    refreshActivity();
                }
            }
        });
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Sets RESULT_OK before finishing, so the caller gets the same result as from the back
            // button.
            setResult(RESULT_OK);
            finish();
        }
        // Calls super even after handling home; the activity is already finishing at that point.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Builds a fresh adapter around the latest query result instead of changing the old adapter's
     * list in place.
     */
    private void refreshActivity() {
        motherList = dbHelper.getMotherData(unitId);
        customAdapter = new CustomAdapter(motherList);
        lvMother.setAdapter(customAdapter);
    }


    private class CustomAdapter extends BaseAdapter {

        ArrayList<MotherModal> doMothers;
        private LayoutInflater layoutInflater;

        /**
         * Keeps a reference to the given list. refreshActivity swaps in a new adapter rather than
         * changing this one.
         */
        public CustomAdapter(ArrayList<MotherModal> doMothers) {
            this.doMothers = doMothers;
            layoutInflater = (LayoutInflater) MotherGroupActivity.this.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return doMothers.size();
        }

        @Override
        public Object getItem(int i) {
            return doMothers.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the item id.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A recycled row gets every field and the delete listener bound again, so nothing from
            // its earlier position remains.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.layout_mother, null);
            }

            ((TextView) view.findViewById(R.id.text_month)).setText("Month : " + doMothers.get(position).getMonth());
            ((TextView) view.findViewById(R.id.text_no_of_groups)).setText(doMothers.get(position).getNo_of_groups());
            ((TextView) view.findViewById(R.id.text_no_of_children)).setText(doMothers.get(position).getNo_of_children());
            ((TextView) view.findViewById(R.id.text_no_of_mother)).setText(doMothers.get(position).getNo_of_mother());

            ((ImageView) view.findViewById(R.id.mother_delete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure you want to delete this data?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // A synced row is only flagged inactive for the next sync;
                                    // an unsynced one is removed.
                                    dbHelper.removeMother(doMothers.get(position).getId(),
                                            Integer.parseInt(doMothers.get(position).getSync()));
                                    // Rebuilds the list after the delete, so the positions
                                    // captured by the other rows' listeners are replaced.
                                    refreshActivity();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();
                }
            });

            return view;
        }
    }
}
