/*
 * Shows the units stored for one chosen program as a swipeable list, with badge labels and
 * sections shown or hidden according to that program's id. Programs loaded from DatabaseHandler
 * fill the spinner. The selected id picks the labels and visibility, then drives getAllUnits into
 * a new RecyclerSchoolAdapter_V2. The same three steps (labels, verification and visit visibility,
 * list rebuild) run when the view is created, on each spinner selection and when the add-unit
 * screen returns a result. selectedProgram is the shared state: the spinner sets it, and the FAB
 * and onActivityResult read it. A left swipe flags a unit after confirmation, removes its row and
 * offers UNDO; its visit and child records are deleted when the snackbar closes.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.NavigationDrawerActivity;
import com.brimevel.aser.mmelearningcamps.activity.UnitAddParametersActivity;
import com.brimevel.aser.mmelearningcamps.adapter.RecyclerSchoolAdapter_V2;
import com.brimevel.aser.mmelearningcamps.model.ProgramName;
import com.brimevel.aser.mmelearningcamps.model.UnitData;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.RecyclerItemTouchHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the swipe listener it hands to RecyclerItemTouchHelper, so list gestures and database
 * changes meet in this fragment. The view fields below are bound in onCreateView and reused by the
 * spinner listener, onSwiped and onActivityResult, so none of those callbacks can run before the
 * view exists.
 */
public class MyClassessFragment_V2 extends Fragment implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    /**
     * Unit list whose layout manager, animator and adapter are set again on each reload; the
     * ItemTouchHelper is attached to it only once, in onCreateView.
     */
    private RecyclerView listview;
    /**
     * Replaced by a new instance on each reload; onSwiped and its dialog read this field when they
     * run, so they act on whichever adapter is attached at that moment.
     */
    private RecyclerSchoolAdapter_V2 adapter;
    /**
     * Built only when at least one program exists, over the doPrograms list as it was at view
     * creation; later reassignments of doPrograms do not reach it.
     */
    private ArrayAdapter<ProgramName> adapterPrograms;
    private Spinner spinnerPrograms;
    /**
     * Program id of the current choice, compared as a string against fixed ids. It stays null when
     * no programs are loaded, and the FAB passes whatever it holds as the PID extra.
     */
    private String selectedProgram;
    /**
     * Filled by db.getPrograms(1); after view creation only its size is checked, as a gate for
     * reloading.
     */
    private ArrayList<ProgramName> doPrograms = new ArrayList<ProgramName>();
    /**
     * Created before any query in onCreateView and shared by every callback here, including the
     * snackbar callbacks that may fire after the dialog is gone.
     */
    DatabaseHandler db;
    private CoordinatorLayout coordinatorLayout;
    private FloatingActionButton fabAddUnit;

    /**
     * onSwiped reads the swiped unit from this list by adapter position, which relies on this list
     * matching the rows the current adapter shows.
     */
    private List<UnitData> unitList;
    private LinearLayout linearVerification;
    /**
     * Sections that the id chains show or hide; layout_badge_2 is made visible only for program
     * 132, the only branch that sets tvBadge6 to tvBadge8.
     */
    private LinearLayout linearVisit, linearActivity, linearGroup, layout_badge, layout_badge_2;
    private TextView tvBadge1, tvBadge2, tvBadge3, tvBadge4, tvBadge6, tvBadge7, tvBadge8;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        View rootView = inflater.inflate(R.layout.fragment_my_classess_fragment__v2, container, false);
        // Runs on every view creation, so coming back to this fragment sets the activity title
        // again.
        getActivity().setTitle("My Units");

        listview = (RecyclerView) rootView.findViewById(R.id.unit_list);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinator_layout);

        spinnerPrograms = (Spinner) rootView.findViewById(R.id.choose_program);
        fabAddUnit = (FloatingActionButton) rootView.findViewById(R.id.fab_add_unit);
        linearVisit = (LinearLayout) rootView.findViewById(R.id.linear_visit);
        linearActivity = (LinearLayout) rootView.findViewById(R.id.linear_activity);
        linearGroup = (LinearLayout) rootView.findViewById(R.id.linear_group);
        linearVerification = (LinearLayout) rootView.findViewById(R.id.linear_verification);

        layout_badge = (LinearLayout) rootView.findViewById(R.id.badges);
        layout_badge_2 = (LinearLayout) rootView.findViewById(R.id.layout_badge_2);
        tvBadge1 = (TextView) rootView.findViewById(R.id.badge_1);
        tvBadge2 = (TextView) rootView.findViewById(R.id.badge_2);
        tvBadge3 = (TextView) rootView.findViewById(R.id.badge_3);
        tvBadge4 = (TextView) rootView.findViewById(R.id.badge_4);
        tvBadge6 = (TextView) rootView.findViewById(R.id.badge_6);
        tvBadge7 = (TextView) rootView.findViewById(R.id.badge_7);
        tvBadge8 = (TextView) rootView.findViewById(R.id.badge_8);

        db = new DatabaseHandler(getActivity());


        // When no programs come back, the whole block is skipped: the list gets no adapter or
        // swipe helper and selectedProgram stays null.
        doPrograms = db.getPrograms(1);
        if (doPrograms.size() > 0) {
            adapterPrograms = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, doPrograms);
            spinnerPrograms.setAdapter(adapterPrograms);
            // After setAdapter on a non-empty adapter the spinner selects position 0, so the first
            // program drives the initial labels and list.
            selectedProgram = ((ProgramName) spinnerPrograms.getSelectedItem()).getProgramId();
            // Badge labels and visible sections depend on the selected program id
            if (selectedProgram.equals("5")) {
                tvBadge1.setText(R.string.default_badge_1);
                tvBadge2.setText(R.string.default_badge_2);
                tvBadge3.setText(R.string.default_badge_3);
                // Program 5 reuses the default labels of the final else but hides activity and
                // group, and it does not set badge 4.
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("118") || selectedProgram.equals("119")) {
                if (selectedProgram.equals("118")) {
                    tvBadge1.setText(R.string.common_badge_1);
                } else if (selectedProgram.equals("119")) {
                    tvBadge1.setText(R.string.common_ECE_badge_1);
                }
                tvBadge2.setText(R.string.common_badge_2);
                tvBadge3.setText(R.string.common_badge_3);
                tvBadge4.setText(R.string.common_badge_4);
                linearActivity.setVisibility(View.VISIBLE);
                linearGroup.setVisibility(View.VISIBLE);
            } else if (selectedProgram.equals("120")) {
                // Only badges 1 and 2 are set here, so badges 3 and 4 keep the text they had
                // before, which on first creation is whatever the layout holds.
                tvBadge1.setText(R.string.common_badge_5);
                tvBadge2.setText(R.string.common_badge_19);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("123") || selectedProgram.equals("124") || selectedProgram.equals("125")) {
                tvBadge1.setText(R.string.common_badge_8);
                tvBadge2.setText(R.string.common_badge_13);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("126")) {
                tvBadge1.setText(R.string.common_badge_15);
                tvBadge2.setText(R.string.common_badge_16);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("127")) {
                // Only badge 1 is set for 127; the visit section is hidden later by the visit
                // check, not by this branch.
                tvBadge1.setText(R.string.common_badge_20);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("128") || selectedProgram.equals("129") || selectedProgram.equals("131")) {
                tvBadge1.setText(R.string.common_badge_27);
                tvBadge2.setText(R.string.common_badge_28);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("130")) {
                tvBadge1.setText(R.string.common_badge_31);
                tvBadge2.setText(R.string.common_badge_32);
                tvBadge3.setText(R.string.common_badge_33);
                tvBadge4.setText(R.string.common_badge_45);
                linearActivity.setVisibility(View.VISIBLE);
                linearGroup.setVisibility(View.VISIBLE);
            } else if (selectedProgram.equals("132")) {
                // This is the only place onCreateView touches layout_badge_2. Unlike the spinner
                // and result paths it does not hide the row first, so for other ids the row keeps
                // its inflated visibility.
                layout_badge_2.setVisibility(View.VISIBLE);
                linearActivity.setVisibility(View.VISIBLE);
                linearGroup.setVisibility(View.VISIBLE);
                // The later call wins, so for 132 the group section ends hidden while the activity
                // section and the second badge row show.
                linearGroup.setVisibility(View.GONE);

                tvBadge1.setText(R.string.common_badge_34);
                tvBadge2.setText(R.string.common_badge_35);
                tvBadge3.setText(R.string.common_badge_36);
                tvBadge6.setText(R.string.common_badge_37);
                tvBadge7.setText(R.string.common_badge_38);
                tvBadge8.setText(R.string.common_badge_31);
            } else if (selectedProgram.equals("133")) {
                tvBadge1.setText(R.string.common_badge_39);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("134")) {
                // 134 sets no badge labels at all; it hides verification here, and the
                // verification check after the chain hides it again.
                linearVerification.setVisibility(View.GONE);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("135")) {
                tvBadge1.setText(R.string.common_badge_1);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("80")) {
                tvBadge1.setText(R.string.common_badge_1);
                tvBadge2.setText(R.string.common_badge_41);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("136")) {
                tvBadge1.setText(R.string.common_badge_42);
                tvBadge2.setText(R.string.common_badge_43);
                tvBadge3.setText(R.string.common_badge_44);
                // For 136, 137, 139, 142 and 143 the pattern is three labels, activity shown and
                // group hidden; only the string resources differ.
                linearActivity.setVisibility(View.VISIBLE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("137") || selectedProgram.equals("139")) {
                tvBadge1.setText(R.string.common_badge_51);
                tvBadge2.setText(R.string.common_badge_48);
                tvBadge3.setText(R.string.common_badge_49);
                linearActivity.setVisibility(View.VISIBLE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("138")) {
                tvBadge1.setText(R.string.common_badge_138_1);
                tvBadge2.setText(R.string.common_badge_138_2);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("141")) {
                tvBadge1.setText(R.string.common_badge_52);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("142")) {
                tvBadge1.setText(R.string.common_badge_53);
                tvBadge2.setText(R.string.common_badge_55);
                tvBadge3.setText(R.string.common_badge_54);
                linearActivity.setVisibility(View.VISIBLE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("143")) {
                tvBadge1.setText(R.string.common_badge_57);
                tvBadge2.setText(R.string.common_badge_58);
                tvBadge3.setText(R.string.common_badge_59);
                linearActivity.setVisibility(View.VISIBLE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("145")) {
                tvBadge1.setText(R.string.common_badge_60);
                tvBadge2.setText(R.string.common_badge_61);
                tvBadge3.setText(R.string.common_badge_62);
                linearActivity.setVisibility(View.VISIBLE);
                linearGroup.setVisibility(View.GONE);
            } else {
                tvBadge1.setText(R.string.default_badge_1);
                tvBadge2.setText(R.string.default_badge_2);
                tvBadge3.setText(R.string.default_badge_3);
                tvBadge4.setText(R.string.default_badge_4);
                linearActivity.setVisibility(View.VISIBLE);
                linearGroup.setVisibility(View.VISIBLE);
            }

            // Runs after the chain and so decides verification last: for 130 the chain shows
            // activity and group, this hides verification, and the visit check below shows visit.
            if (selectedProgram.equals("123") || selectedProgram.equals("124") || selectedProgram.equals("125") || selectedProgram.equals("134") || selectedProgram.equals("130")) {
                linearVerification.setVisibility(View.GONE);
            } else {
                linearVerification.setVisibility(View.VISIBLE);
            }
            // Decides visit last: 138 gets its two labels from the chain and then loses the visit
            // section here, while 120 keeps it.
            if (selectedProgram.equals("133") || selectedProgram.equals("134") || selectedProgram.equals("135") || selectedProgram.equals("127") || selectedProgram.equals("138") || selectedProgram.equals("141")) {
                linearVisit.setVisibility(View.GONE);
            } else {
                linearVisit.setVisibility(View.VISIBLE);
            }
            // Loads the units for the chosen program and builds the first adapter this view gets
            // over that same list.
            unitList = db.getAllUnits(selectedProgram);
            adapter = new RecyclerSchoolAdapter_V2(getActivity(), unitList);
            adapter.notifyDataSetChanged();
            listview.setLayoutManager(new LinearLayoutManager(getActivity()));
            listview.setItemAnimator(new DefaultItemAnimator());
            listview.setAdapter(adapter);
            // Swipe setup happens only here, once per view. Later reloads swap the adapter but
            // keep this helper on the same RecyclerView, so swipes still reach onSwiped.
            RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
            new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(listview);
        }

        // Wired even when no programs exist. The add screen is started with request code 666, and
        // its return lands in onActivityResult.
        fabAddUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UnitAddParametersActivity.class);
                // Passed as a string extra under "PID"; null when no program was loaded.
                intent.putExtra("PID", selectedProgram);
                startActivityForResult(intent, 666);
            }
        });

        spinnerPrograms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Updates the shared id first, so the FAB and a later onActivityResult use the
                // newly chosen program.
                selectedProgram = ((ProgramName) spinnerPrograms.getSelectedItem()).getProgramId();
                // Hidden on every selection so that only the 132 branch shows the second badge
                // row; otherwise picking 132 and then another id would leave the row up.
                layout_badge_2.setVisibility(View.GONE);
                // Same chain as in onCreateView, except that the 127 and 141 branches here also
                // hide visit, which the visit check below does for those ids anyway.
                if (selectedProgram.equals("5")) {
                    tvBadge1.setText(R.string.default_badge_1);
                    tvBadge2.setText(R.string.default_badge_2);
                    tvBadge3.setText(R.string.default_badge_3);
                    linearActivity.setVisibility(View.GONE);
                    linearGroup.setVisibility(View.GONE);
                } else if (selectedProgram.equals("118") || selectedProgram.equals("119")) {
                    if (selectedProgram.equals("118")) {
                        tvBadge1.setText(R.string.common_badge_1);
                    } else if (selectedProgram.equals("119")) {
                        tvBadge1.setText(R.string.common_ECE_badge_1);
                    }
                    tvBadge2.setText(R.string.common_badge_2);
                    tvBadge3.setText(R.string.common_badge_3);
                    tvBadge4.setText(R.string.common_badge_4);
                    linearActivity.setVisibility(View.VISIBLE);
                    linearGroup.setVisibility(View.VISIBLE);
                } else if (selectedProgram.equals("120")) {
                    tvBadge1.setText(R.string.common_badge_5);
                    tvBadge2.setText(R.string.common_badge_19);
                    linearActivity.setVisibility(View.GONE);
                    linearGroup.setVisibility(View.GONE);
                } else if (selectedProgram.equals("123") || selectedProgram.equals("124") || selectedProgram.equals("125")) {
                    tvBadge1.setText(R.string.common_badge_8);
                    tvBadge2.setText(R.string.common_badge_13);
                    linearActivity.setVisibility(View.GONE);
                    linearGroup.setVisibility(View.GONE);
                } else if (selectedProgram.equals("126")) {
                    tvBadge1.setText(R.string.common_badge_15);
                    tvBadge2.setText(R.string.common_badge_16);
                    linearActivity.setVisibility(View.GONE);
                    linearGroup.setVisibility(View.GONE);
                } else if (selectedProgram.equals("127")) {
                    tvBadge1.setText(R.string.common_badge_20);
                    // The visit check after the chain also hides visit for 127, so this line and
                    // that check agree.
                    linearVisit.setVisibility(View.GONE);
                    linearActivity.setVisibility(View.GONE);
                    linearGroup.setVisibility(View.GONE);
                } else if (selectedProgram.equals("128") || selectedProgram.equals("129") || selectedProgram.equals("131")) {
                    tvBadge1.setText(R.string.common_badge_27);
                    tvBadge2.setText(R.string.common_badge_28);
                    linearActivity.setVisibility(View.GONE);
                    linearGroup.setVisibility(View.GONE);
                } else if (selectedProgram.equals("130")) {
                    tvBadge1.setText(R.string.common_badge_31);
                    tvBadge2.setText(R.string.common_badge_32);
                    tvBadge3.setText(R.string.common_badge_33);
                    tvBadge4.setText(R.string.common_badge_45);
                    linearActivity.setVisibility(View.VISIBLE);
                    linearGroup.setVisibility(View.VISIBLE);
                } else if (selectedProgram.equals("132")) {
                    // Shown again only for 132, after the reset above hid it for every selection.
                    layout_badge_2.setVisibility(View.VISIBLE);
                    linearActivity.setVisibility(View.VISIBLE);
                    linearGroup.setVisibility(View.VISIBLE);
                    linearGroup.setVisibility(View.GONE);
                    tvBadge1.setText(R.string.common_badge_34);
                    tvBadge2.setText(R.string.common_badge_35);
                    tvBadge3.setText(R.string.common_badge_36);
                    tvBadge6.setText(R.string.common_badge_37);
                    tvBadge7.setText(R.string.common_badge_38);
                    tvBadge8.setText(R.string.common_badge_31);
                } else if (selectedProgram.equals("133")) {
                    tvBadge1.setText(R.string.common_badge_39);
                    linearActivity.setVisibility(View.GONE);
                    linearGroup.setVisibility(View.GONE);
                } else if (selectedProgram.equals("134")) {
                    linearVerification.setVisibility(View.GONE);
                    linearActivity.setVisibility(View.GONE);
                    linearGroup.setVisibility(View.GONE);
                } else if (selectedProgram.equals("135")) {
                    tvBadge1.setText(R.string.common_badge_1);
                    linearActivity.setVisibility(View.GONE);
                    linearGroup.setVisibility(View.GONE);
                } else if (selectedProgram.equals("80")) {
                    tvBadge1.setText(R.string.common_badge_1);
                    tvBadge2.setText(R.string.common_badge_41);
                    linearActivity.setVisibility(View.GONE);
                    linearGroup.setVisibility(View.GONE);
                } else if (selectedProgram.equals("136")) {
                    tvBadge1.setText(R.string.common_badge_42);
                    tvBadge2.setText(R.string.common_badge_43);
                    tvBadge3.setText(R.string.common_badge_44);
                    linearActivity.setVisibility(View.VISIBLE);
                    linearGroup.setVisibility(View.GONE);
                } else if (selectedProgram.equals("137") || selectedProgram.equals("139")) {
                    tvBadge1.setText(R.string.common_badge_51);
                    tvBadge2.setText(R.string.common_badge_48);
                    tvBadge3.setText(R.string.common_badge_49);
                    linearActivity.setVisibility(View.VISIBLE);
                    linearGroup.setVisibility(View.GONE);
                } else if (selectedProgram.equals("138")) {
                    tvBadge1.setText(R.string.common_badge_138_1);
                    tvBadge2.setText(R.string.common_badge_138_2);
                    linearActivity.setVisibility(View.GONE);
                    linearGroup.setVisibility(View.GONE);
                } else if (selectedProgram.equals("141")) {
                    tvBadge1.setText(R.string.common_badge_52);
                    // As with 127, the later visit check hides visit for 141 too, so the result
                    // does not depend on this line alone.
                    linearVisit.setVisibility(View.GONE);
                    linearActivity.setVisibility(View.GONE);
                    linearGroup.setVisibility(View.GONE);
                } else if (selectedProgram.equals("142")) {
                    tvBadge1.setText(R.string.common_badge_53);
                    tvBadge2.setText(R.string.common_badge_55);
                    tvBadge3.setText(R.string.common_badge_54);
                    linearActivity.setVisibility(View.VISIBLE);
                    linearGroup.setVisibility(View.GONE);
                } else if (selectedProgram.equals("143")) {
                    tvBadge1.setText(R.string.common_badge_57);
                    tvBadge2.setText(R.string.common_badge_58);
                    tvBadge3.setText(R.string.common_badge_59);
                    linearActivity.setVisibility(View.VISIBLE);
                    linearGroup.setVisibility(View.GONE);
                } else if (selectedProgram.equals("145")) {
                    tvBadge1.setText(R.string.common_badge_60);
                    tvBadge2.setText(R.string.common_badge_61);
                    tvBadge3.setText(R.string.common_badge_62);
                    linearActivity.setVisibility(View.VISIBLE);
                    linearGroup.setVisibility(View.GONE);
                } else {
                    tvBadge1.setText(R.string.default_badge_1);
                    tvBadge2.setText(R.string.default_badge_2);
                    tvBadge3.setText(R.string.default_badge_3);
                    tvBadge4.setText(R.string.default_badge_4);
                    linearActivity.setVisibility(View.VISIBLE);
                    linearGroup.setVisibility(View.VISIBLE);
                }

                // Same verification rule as at view creation; it runs after the chain so it
                // overrides the chain's own setting.
                if (selectedProgram.equals("123") || selectedProgram.equals("124") || selectedProgram.equals("125") || selectedProgram.equals("134") || selectedProgram.equals("130")) {
                    linearVerification.setVisibility(View.GONE);
                } else {
                    linearVerification.setVisibility(View.VISIBLE);
                }
                // Same visit rule as at view creation, applied last for the same reason.
                if (selectedProgram.equals("133") || selectedProgram.equals("134") || selectedProgram.equals("135") || selectedProgram.equals("127") || selectedProgram.equals("138") || selectedProgram.equals("141")) {
                    linearVisit.setVisibility(View.GONE);
                } else {
                    linearVisit.setVisibility(View.VISIBLE);
                }
                unitList = new ArrayList<>();
                // Each selection queries the units again and attaches a fresh adapter, so the list
                // shown always belongs to the chosen program.
                unitList = db.getAllUnits(selectedProgram);
                adapter = new RecyclerSchoolAdapter_V2(getActivity(), unitList);
                listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                listview.setItemAnimator(new DefaultItemAnimator());
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Called when the selection goes away. It reloads units for whatever the spinner
                // reports but leaves labels and section visibility as they were.
                selectedProgram = ((ProgramName) spinnerPrograms.getSelectedItem()).getProgramId();
                unitList = new ArrayList<>();
                unitList = db.getAllUnits(selectedProgram);
                adapter = new RecyclerSchoolAdapter_V2(getActivity(), unitList);
                listview.setLayoutManager(new LinearLayoutManager(getActivity()));
                listview.setItemAnimator(new DefaultItemAnimator());
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });

        return rootView;
    }


    /**
     * Receives the left swipe enabled in onCreateView and asks for confirmation before flagging
     * the unit; its visit and child records are deleted once the snackbar is dismissed without UNDO.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, final int position) {
        // Only the unit row holder type opens the dialog; other holder types get no response here.
        if (viewHolder instanceof RecyclerSchoolAdapter_V2.ViewHolder) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle("Delete school");
            alert.setMessage("Are you sure you want to delete?");
            alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The position is read when Yes is tapped, not taken from the position
                    // argument, so it reflects the row's place at that moment. All three reads
                    // come before removeItem and give the same index.
                    final String name = unitList.get(viewHolder.getAdapterPosition()).getUnitName();
                    final UnitData deletedItem = unitList.get(viewHolder.getAdapterPosition());
                    final int deletedIndex = viewHolder.getAdapterPosition();
                    // Flags the unit by its local id with status "0", "0" before the row leaves
                    // the list. The unit row itself is not deleted here; only its visits and
                    // children are removed later.
                    db.updateUnitStatus("0", "0", deletedItem.getLocalID());
                    // Read now and captured, so the dismissal callback deletes with this user id
                    // even though it fires after the dialog is gone.
                    final String userId = getActivity().getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE).getString("uniqueid", "");

                    // The row leaves the adapter after the unit is flagged above. deletedIndex
                    // keeps its old slot so undo can reinsert it there.
                    adapter.removeItem(viewHolder.getAdapterPosition());
                    // The long duration gives the user time to press UNDO before dismissal starts
                    // the deletes.
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, name + " removed from list!", Snackbar.LENGTH_LONG);
                    snackbar.setAction("UNDO", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Undo only sets the status back to "1", "1" and reinserts the item at
                            // its old index. The visit and child rows are kept: they are deleted
                            // only when the snackbar is dismissed without this action.
                            db.updateUnitStatus("1", "1", deletedItem.getLocalID());
                            adapter.restoreItem(deletedItem, deletedIndex);
                            ((NavigationDrawerActivity) getActivity()).refreshActivity();
                        }
                    });
                    // Registered before show() is called, so the dismissal that triggers the
                    // deletes cannot be missed.
                    snackbar.addCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar transientBottomBar, int event) {
                            // Timeout, a newer snackbar or the view going away; not UNDO.
                            if (event != DISMISS_EVENT_ACTION) {
                                // Visits and children are looked up by unit id and user id, while
                                // the status flag used the local id. A unit id of 42, for example,
                                // is passed as the string "42" to each query.
                                final List<String> listOfVisitLocalId = db.getVisitLocalIdByUnit(String.valueOf(deletedItem.getUnitID()), userId);
                                // The visit local ids were fetched on the line above, so the
                                // per-visit data rows can still be removed one by one after the
                                // visit rows go.
                                db.deleteVisitByUnitId(String.valueOf(deletedItem.getUnitID()), userId);
                                for (int k = 0; k < listOfVisitLocalId.size(); k++) {
                                    db.deleteVisitDataByUnitId(listOfVisitLocalId.get(k));
                                }

                                // Same order as for visits: gather the child info local ids,
                                // delete the children for the unit, then delete each child's data
                                // by those ids.
                                final List<String> listOfChildInfoLocalId = db.getChildInfoLocalIdByUnit(String.valueOf(deletedItem.getUnitID()), userId);
                                db.deleteChildByUnitId(String.valueOf(deletedItem.getUnitID()), userId);
                                for (int k = 0; k < listOfChildInfoLocalId.size(); k++) {
                                    db.deleteChildDataByUnitId(listOfChildInfoLocalId.get(k));
                                }
                            }
                        }
                    });
                    ((NavigationDrawerActivity) getActivity()).refreshActivity();

                    // Colors the UNDO action text; the snackbar appears only after both the action
                    // and the dismissal callback are attached.
                    snackbar.setActionTextColor(Color.YELLOW);
                    snackbar.show();
                }
            });

            // On No the database is untouched and the adapter still holds the row, so notifying
            // the adapter redraws the swiped-out row in place.
            alert.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                    adapter.notifyDataSetChanged();
                }
            });

            // Back or an outside tap closes the dialog without either button; this gives the same
            // redraw as No, so the row comes back.
            alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    adapter.notifyDataSetChanged();
                }
            });

            alert.show();
        }

    }

    /**
     * Runs for any request and result code, including a cancelled add. It repeats the label,
     * visibility and list steps for the id held in selectedProgram, without reading the spinner
     * again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloaded here only to check that programs exist; the spinner keeps the adapter built in
        // onCreateView.
        doPrograms = db.getPrograms(1);
        if (doPrograms.size() > 0) {
            // Reset before the chain, as in the spinner listener, so only the 132 branch leaves
            // the second badge row visible.
            layout_badge_2.setVisibility(View.GONE);
            // Same chain and order as in the spinner listener; with an unchanged id the labels and
            // sections come out the same, and only the list contents can differ.
            if (selectedProgram.equals("5")) {
                tvBadge1.setText(R.string.default_badge_1);
                tvBadge2.setText(R.string.default_badge_2);
                tvBadge3.setText(R.string.default_badge_3);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("118") || selectedProgram.equals("119")) {
                if (selectedProgram.equals("118")) {
                    tvBadge1.setText(R.string.common_badge_1);
                } else if (selectedProgram.equals("119")) {
                    tvBadge1.setText(R.string.common_ECE_badge_1);
                }
                tvBadge2.setText(R.string.common_badge_2);
                tvBadge3.setText(R.string.common_badge_3);
                tvBadge4.setText(R.string.common_badge_4);
                linearActivity.setVisibility(View.VISIBLE);
                linearGroup.setVisibility(View.VISIBLE);
            } else if (selectedProgram.equals("120")) {
                tvBadge1.setText(R.string.common_badge_5);
                tvBadge2.setText(R.string.common_badge_19);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("123") || selectedProgram.equals("124") || selectedProgram.equals("125")) {
                tvBadge1.setText(R.string.common_badge_8);
                tvBadge2.setText(R.string.common_badge_13);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("126")) {
                tvBadge1.setText(R.string.common_badge_15);
                tvBadge2.setText(R.string.common_badge_16);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("127")) {
                tvBadge1.setText(R.string.common_badge_20);
                linearVisit.setVisibility(View.GONE);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("128") || selectedProgram.equals("129") || selectedProgram.equals("131")) {
                tvBadge1.setText(R.string.common_badge_27);
                tvBadge2.setText(R.string.common_badge_28);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("130")) {
                tvBadge1.setText(R.string.common_badge_31);
                tvBadge2.setText(R.string.common_badge_32);
                tvBadge3.setText(R.string.common_badge_33);
                tvBadge4.setText(R.string.common_badge_45);
                linearActivity.setVisibility(View.VISIBLE);
                linearGroup.setVisibility(View.VISIBLE);
            } else if (selectedProgram.equals("132")) {
                // Visible only for 132, after the reset above hid it.
                layout_badge_2.setVisibility(View.VISIBLE);
                linearActivity.setVisibility(View.VISIBLE);
                linearGroup.setVisibility(View.VISIBLE);
                linearGroup.setVisibility(View.GONE);

                tvBadge1.setText(R.string.common_badge_34);
                tvBadge2.setText(R.string.common_badge_35);
                tvBadge3.setText(R.string.common_badge_36);
                tvBadge6.setText(R.string.common_badge_37);
                tvBadge7.setText(R.string.common_badge_38);
                tvBadge8.setText(R.string.common_badge_31);
            } else if (selectedProgram.equals("133")) {
                tvBadge1.setText(R.string.common_badge_39);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("134")) {
                // As elsewhere, 134 gets no labels, so badges 1 to 4 keep the text left by the
                // last program shown.
                linearVerification.setVisibility(View.GONE);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("135")) {
                tvBadge1.setText(R.string.common_badge_1);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("80")) {
                tvBadge1.setText(R.string.common_badge_1);
                tvBadge2.setText(R.string.common_badge_41);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("136")) {
                tvBadge1.setText(R.string.common_badge_42);
                tvBadge2.setText(R.string.common_badge_43);
                tvBadge3.setText(R.string.common_badge_44);
                linearActivity.setVisibility(View.VISIBLE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("137") || selectedProgram.equals("139")) {
                tvBadge1.setText(R.string.common_badge_51);
                tvBadge2.setText(R.string.common_badge_48);
                tvBadge3.setText(R.string.common_badge_49);
                linearActivity.setVisibility(View.VISIBLE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("138")) {
                tvBadge1.setText(R.string.common_badge_138_1);
                tvBadge2.setText(R.string.common_badge_138_2);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("141")) {
                tvBadge1.setText(R.string.common_badge_52);
                linearVisit.setVisibility(View.GONE);
                linearActivity.setVisibility(View.GONE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("142")) {
                tvBadge1.setText(R.string.common_badge_53);
                tvBadge2.setText(R.string.common_badge_55);
                tvBadge3.setText(R.string.common_badge_54);
                linearActivity.setVisibility(View.VISIBLE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("143")) {
                tvBadge1.setText(R.string.common_badge_57);
                tvBadge2.setText(R.string.common_badge_58);
                tvBadge3.setText(R.string.common_badge_59);
                linearActivity.setVisibility(View.VISIBLE);
                linearGroup.setVisibility(View.GONE);
            } else if (selectedProgram.equals("145")) {
                tvBadge1.setText(R.string.common_badge_60);
                tvBadge2.setText(R.string.common_badge_61);
                tvBadge3.setText(R.string.common_badge_62);
                linearActivity.setVisibility(View.VISIBLE);
                linearGroup.setVisibility(View.GONE);
            } else {
                tvBadge1.setText(R.string.default_badge_1);
                tvBadge2.setText(R.string.default_badge_2);
                tvBadge3.setText(R.string.default_badge_3);
                tvBadge4.setText(R.string.default_badge_4);
                linearActivity.setVisibility(View.VISIBLE);
                linearGroup.setVisibility(View.VISIBLE);
            }

            // Applied after the chain, so verification follows this rule whatever the chain set.
            if (selectedProgram.equals("123") || selectedProgram.equals("124") || selectedProgram.equals("125") || selectedProgram.equals("134") || selectedProgram.equals("130")) {
                linearVerification.setVisibility(View.GONE);
            } else {
                linearVerification.setVisibility(View.VISIBLE);
            }
            // Applied after the chain as well; for the 127 and 141 branches it repeats the hiding
            // they already did.
            if (selectedProgram.equals("133") || selectedProgram.equals("134") || selectedProgram.equals("135") || selectedProgram.equals("127") || selectedProgram.equals("138") || selectedProgram.equals("141")) {
                linearVisit.setVisibility(View.GONE);
            } else {
                linearVisit.setVisibility(View.VISIBLE);
            }
            // Queried again so that a unit added on the other screen appears. The swipe helper
            // attached in onCreateView keeps working with the new adapter.
            unitList = db.getAllUnits(selectedProgram);
            adapter = new RecyclerSchoolAdapter_V2(getActivity(), unitList);
            adapter.notifyDataSetChanged();
            listview.setLayoutManager(new LinearLayoutManager(getActivity()));
            listview.setItemAnimator(new DefaultItemAnimator());
            listview.setAdapter(adapter);
        }
    }

    /**
     * Converts density-independent pixels to pixels for the current display and truncates the
     * result: at density 1.5, 5 dp is 7.5 and returns 7; at density 2.0, 16 dp returns 32.
     * getResources needs the fragment to be attached.
     */
    public int convertDpToPixel(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
