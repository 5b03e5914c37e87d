/*
 * Shows a learning-level report table: a program spinner, plus a subject or class spinner
 * depending on the program, chooses what to request from the server. Each qualifying selection
 * calls getAserDatabase, which posts to Constants.GET_TEST_DATA. From the JSON reply, "headers"
 * sets six column titles and each "values" entry becomes one TestFilters row in filtersList.
 * RecyclerViewAdapter renders that shared list. The header layouts wired in onResume sort the list
 * in place and rebuild the adapter. Tapping a row opens BlockTestLevelActivity with that row's
 * state and the filters from the latest request, kept in testFilters.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.BlockTestLevelActivity;
import com.brimevel.aser.mmelearningcamps.database.LocalSqlHelper;
import com.brimevel.aser.mmelearningcamps.model.Filters;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.RecyclerItemClickListener;
import com.brimevel.aser.mmelearningcamps.model.TestFilters;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.BlackCircleTextView;
import com.brimevel.aser.mmelearningcamps.util.BlueGreyCircleTextView;
import com.brimevel.aser.mmelearningcamps.util.BrownCircleTextView;
import com.brimevel.aser.mmelearningcamps.util.CircularTextView;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.GreenCircleTextView;
import com.brimevel.aser.mmelearningcamps.util.GreyCircleTextView;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The spinners and UI fields are wired in onCreateView, the sort headers in onResume, and rows are
 * refilled only from the server callback in getAserDatabase.
 */
public class ReportsTestFragment extends Fragment{
    /**
     * The adapter logs under the literal "ReportsFragment", which equals this tag, so both
     * classes' messages share one log filter.
     */
    private static final String  TAG = "ReportsFragment";
    /**
     * Source of the program and subject spinner lists, and of the saved bucket, donor and duration
     * filters read when a row is tapped.
     */
    private DatabaseHandler db;
    UserPreferences pref;
    LocalSqlHelper localSqlHelper =null;
    /**
     * program and subject start as "" so that "no value passed in the launching intent" can be
     * tested with equals("").
     */
    private String state, name, bucket, program = "", donor, block, fromDate, toDate, subject = "", ProgramNameString;

    Filters savedFiltersInDatabase;
    /**
     * Its layout manager is set only after the first successful load, in the success callback.
     */
    RecyclerView recyclerView;
    /**
     * Made visible when the server returns an empty object, when "Science" is chosen, or when the
     * program has no matching branch.
     */
    private RelativeLayout noResultsContainer;
    private RecyclerViewAdapter recyclerAdapter;
    /**
     * recyclerContainer is hidden on every spinner change and shown again only after a non-empty
     * response has been parsed.
     */
    private LinearLayout recyclerContainer,headersLayout, helpLayout;
    /**
     * Column titles filled from positions 5 to 10 of the response's "headers" array, in that
     * order.
     */
    TextView firstCategory, secondCategory, thirdCategory,fourthCategory, fifthCategory, sixthCategory;
    /**
     * Created on first use by showProgressDialog and reused for every later request.
     */
    private ProgressDialog pDialog;
    /**
     * Each of these header layouts is a sort button tied to one TestFilters column: children
     * tested, the four score columns, and average attendance.
     */
    LinearLayout totalTestedLayout,blParaOneLayout, elLastParaOneLayout, blParaTwoLayout, elLastParaTwoLayout, avgAttendanceLayout;
    CoordinatorLayout parentLayout;

    /**
     * Shared by the loader, the six sort handlers, the adapter and the row click listener. It is
     * replaced with a new list on each load, and the RecyclerViewAdapter constructor also assigns
     * it.
     */
    List<TestFilters> filtersList = new ArrayList<>();
    /**
     * Holds the program, subject and class of the most recent request, and row clicks forward
     * these values, not the spinners' current state.
     */
    TestFilters testFilters;

    /**
     * Class value passed in by the launching intent; "" means no preselection.
     */
    private String classGroup = "";
    private Spinner classSpinner, programNameSpinner,subjectSpinner;
    /**
     * Zero selects each spinner's first entry, which is the placeholder ("Program Name",
     * "Subject", or the first class array item).
     */
    private int    spinnerPositionProgram = 0, spinnerPositionSubject = 0, spinnerPositionClass= 0;
    private boolean updateAdapterAsPerFilters=false;
    /**
     * Kept so the previous touch listener can be removed before a new one is added after each
     * load; otherwise one tap would fire once per earlier load.
     */
    private RecyclerItemClickListener itemClickListener;

    /**
     * The program and subject lists get a placeholder at index 0; the class list comes from a
     * string array resource.
     */
    List<String> listOfProgram=null;
    List<String> listOfDonor=null;
    List<String> listOfSubject=null;
    private String[] listOfClass = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain all the ids looked up below; findViewById returns null for any
        // that is missing.
        View rootView = inflater.inflate(R.layout.fragment_test_reports, container, false);
        getActivity().setTitle("Learning Level Reports");
        localSqlHelper=new LocalSqlHelper(getActivity());

        recyclerContainer = (LinearLayout) rootView.findViewById(R.id.recyclerContainer);
        noResultsContainer = (RelativeLayout) rootView.findViewById(R.id.noResultsContainer);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        totalTestedLayout = (LinearLayout) rootView.findViewById(R.id.totalTestedLayout);
        blParaOneLayout = (LinearLayout) rootView.findViewById(R.id.blParaOneLayout);
        elLastParaOneLayout = (LinearLayout) rootView.findViewById(R.id.elLastParaOneLayout);
        blParaTwoLayout = (LinearLayout) rootView.findViewById(R.id.blParaTwoLayout);
        elLastParaTwoLayout = (LinearLayout) rootView.findViewById(R.id.elLastParaTwoLayout);
        avgAttendanceLayout = (LinearLayout) rootView.findViewById(R.id.avgAttendanceLayout);

        parentLayout = (CoordinatorLayout) rootView.findViewById(R.id.parentLayout);

        firstCategory = (TextView) rootView.findViewById(R.id.firstCategory);
        secondCategory = (TextView) rootView.findViewById(R.id.secondCategory);
        thirdCategory = (TextView) rootView.findViewById(R.id.thirdCategory);
        fourthCategory = (TextView) rootView.findViewById(R.id.fourthCategory);
        fifthCategory = (TextView) rootView.findViewById(R.id.fifthCategory);
        sixthCategory = (TextView) rootView.findViewById(R.id.sixthCategory);

        // Optional "program", "subject" and "class" extras preselect the spinners. When an extra
        // is absent, its field keeps its "" default.
        Intent intent = getActivity().getIntent();

        if(intent.hasExtra("program")){
            program= intent.getStringExtra("program");
        }
        if(intent.hasExtra("subject")){
            subject= intent.getStringExtra("subject");
        }

        if (intent.hasExtra("class")) {
            classGroup = intent.getStringExtra("class");
        }

        // Which of the subject and class spinners is visible is decided later by the program
        // spinner's listener.
        programNameSpinner = (Spinner) rootView.findViewById(R.id.program_name_spinner);
        subjectSpinner = (Spinner) rootView.findViewById(R.id.subject_spinner);
        classSpinner = (Spinner) rootView.findViewById(R.id.class_spinner);
        db = new DatabaseHandler(getActivity());
        pref=new UserPreferences(getActivity());

        // Nothing is shown until a load succeeds.
        recyclerContainer.setVisibility(View.GONE);

        if(getActivity().getIntent().getStringExtra("showData")!=null){
            Log.d(TAG, "Inside showData received");
            String res = getActivity().getIntent().getStringExtra("showData");
            if (res.equalsIgnoreCase("showData")) {

            }
        }else{
            Log.d(TAG, "Inside showData not received");
        }

        // add(0, ...) inserts the placeholder in place, so getListOfProgramName must return a
        // modifiable list. The same holds for getListOfSubject below.
        listOfProgram = db.getListOfProgramName();
        listOfProgram.add(0, "Program Name");

        listOfSubject = db.getListOfSubject();
        listOfSubject.add(0, "Subject");

        // All three spinners use the platform's simple item and dropdown layouts, so each entry
        // shows as its plain string.
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, listOfProgram);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataAdapter2.notifyDataSetChanged();
        programNameSpinner.setAdapter(dataAdapter2);


        // "Learning Camp" is the default program. A non-empty program extra overrides it, and
        // ArrayAdapter.getPosition finds the index by matching the string exactly.
        spinnerPositionProgram = dataAdapter2.getPosition("Learning Camp");
        if (!program.equals("")) {
            spinnerPositionProgram = dataAdapter2.getPosition(program);
        }
        programNameSpinner.setSelection(spinnerPositionProgram);


        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, listOfSubject);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataAdapter3.notifyDataSetChanged();
        subjectSpinner.setAdapter(dataAdapter3);


        // The subject stays on the placeholder at index 0 unless the intent supplied one.
        if (!subject.equals("")) {
            spinnerPositionSubject = dataAdapter3.getPosition(subject);
        }
        subjectSpinner.setSelection(spinnerPositionSubject);

        // Subject changes always request the "Upper Primary" program, because this spinner is
        // shown only when that program is chosen.
        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                recyclerContainer.setVisibility(View.GONE);

                // The placeholder "Subject" does nothing, and "Science" shows the no-results panel
                // without a request. For example, choosing "Math" calls getAserDatabase with
                // programName "Upper Primary", subject "Math" and all other arguments "".
                if (!(subjectSpinner.getSelectedItem().toString().equals("Subject")) && !(subjectSpinner.getSelectedItem().toString().equals("Science"))) {
                    getAserDatabase("", "", "", "Upper Primary","" +subjectSpinner.getSelectedItem().toString(), "", "","","");
                } else {
                    if (subjectSpinner.getSelectedItem().toString().equals("Science"))
                        noResultsContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The class listener below treats the entry "Class" as "no choice", so that string is
        // expected in this array.
        listOfClass = getResources().getStringArray(R.array.class_group);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, listOfClass);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataAdapter.notifyDataSetChanged();
        classSpinner.setAdapter(dataAdapter);

        // An unknown class extra is looked up the same way as the program extra, by exact string
        // match.
        if (!classGroup.equals("")) {
            spinnerPositionClass = dataAdapter.getPosition(classGroup);
        }
        classSpinner.setSelection(spinnerPositionClass);

        // Class changes always request the "Read India Plus" program, including when the program
        // spinner shows "Learning Camp Urdu (RI Plus)", since the name is fixed here.
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                recyclerContainer.setVisibility(View.GONE);

                if (!(classSpinner.getSelectedItem().toString().equals("Class"))){
                    // The selected class goes in the last argument, classGroup, with subject left
                    // "".
                    getAserDatabase("", "", "", "Read India Plus", "", "", "","",""+classSpinner.getSelectedItem().toString());
                }else {
                    if (subjectSpinner.getSelectedItem().toString().equals("Science"))
                        noResultsContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Picks which secondary spinner to show and, for the two Learning Camp programs, loads at
        // once because they need no subject or class.
        programNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                recyclerContainer.setVisibility(View.GONE);

                // Upper Primary waits for a subject choice before any request is sent.
                if (programNameSpinner.getSelectedItem().toString().equalsIgnoreCase("Upper Primary")){

                    subjectSpinner.setVisibility(View.VISIBLE);
                    classSpinner.setVisibility(View.GONE);

                }else if (programNameSpinner.getSelectedItem().toString().equalsIgnoreCase("Read India Plus")||
                        programNameSpinner.getSelectedItem().toString().equalsIgnoreCase("Learning Camp Urdu (RI Plus)")) {

                    // The two class-based programs wait for a class choice before any request is
                    // sent.
                    classSpinner.setVisibility(View.VISIBLE);
                    subjectSpinner.setVisibility(View.GONE);


                }else if (programNameSpinner.getSelectedItem().toString().equalsIgnoreCase("Learning Camp") ||
                        programNameSpinner.getSelectedItem().toString().equalsIgnoreCase("Learning Camp Urdu")) {

                    subjectSpinner.setVisibility(View.GONE);

                    classSpinner.setVisibility(View.GONE);

                    // parent is programNameSpinner, so this passes the chosen program name,
                    // "Learning Camp" or "Learning Camp Urdu", straight to the request.
                    getAserDatabase("", "", "", parent.getSelectedItem().toString(), "", "", "","","");

                }else {

                    // The placeholder "Program Name" and any program without a branch above end
                    // here, with no request sent.
                    noResultsContainer.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Only the subject spinner is hidden here; the class spinner keeps its visibility.
                subjectSpinner.setVisibility(View.GONE);
            }
        });

        return rootView;
    }

    /**
     * setOnClickListener replaces any earlier listener, so resuming again does not stack handlers
     * on the header layouts.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Each header opens the same sort dialog and reorders by its own column. filtersList stays
        // empty until a successful load.
        avgAttendanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built per tap. Picking a radio option both applies the sort
                // and closes the dialog, so there is no separate confirm button.
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_sort_data, null);
                alertDialog.setView(dialogView);

                final Dialog dialog = alertDialog.create();
                dialog.show();

                RadioGroup radiogroup=(RadioGroup) dialogView.findViewById(R.id.sortOptionsRadioGroup);
                radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Any checked id other than arrangeInAscending is treated as descending.
                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            Log.d(TAG, "Ascending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);
                            // "N/A" sorts after every number in both directions, and two "N/A"
                            // values compare equal. Ascending on "12", "N/A", "5" gives 5, 12,
                            // N/A, while descending gives 12, 5, N/A. Other values must be
                            // whole-number strings, because Integer.valueOf throws on anything
                            // else.
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getAvgAttendance().equals("N/A")) {
                                        return o2.getAvgAttendance().equals("N/A") ? 0 : 1;

                                    }
                                    if (o2.getAvgAttendance().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(o1.getAvgAttendance()) - Integer.valueOf(o2.getAvgAttendance());
                                }
                            });
                            Log.d(TAG, "Filter list after sorting : " + filtersList);
                            // A new adapter is built on the sorted list. Its constructor assigns
                            // that same list back to filtersList, so row clicks keep matching what
                            // is displayed.
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                                                recyclerView.setAdapter(recyclerAdapter);
                        } else {
                            Log.d(TAG, "Descending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getAvgAttendance().equals("N/A")) {
                                        return o2.getAvgAttendance().equals("N/A") ? 0 : 1;

                                    }
                                    if (o2.getAvgAttendance().equals("N/A")) {
                                        return -1;
                                    }
                                    // Descending swaps the operands of the numeric difference but
                                    // keeps the "N/A" checks, which is why missing values stay
                                    // last.
                                    return Integer.valueOf(o2.getAvgAttendance()) - Integer.valueOf(o1.getAvgAttendance());
                                }
                            });
                            Log.d(TAG, "Filter list after sorting : " + filtersList);
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }

                        // The dialog closes after one choice, so sorting another way means tapping
                        // the header again.
                        dialog.dismiss();
                    }
                });

            }
        });

        // Children-tested header: same dialog and "N/A"-last ordering as attendance, keyed on
        // getChildrenTested.
        totalTestedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_sort_data, null);
                alertDialog.setView(dialogView);

                final Dialog dialog = alertDialog.create();
                dialog.show();

                RadioGroup radiogroup=(RadioGroup) dialogView.findViewById(R.id.sortOptionsRadioGroup);
                radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            Log.d(TAG, "Ascending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    // Two "N/A" counts compare as equal, so Collections.sort,
                                    // which is stable, keeps their existing relative order.
                                    if (o1.getChildrenTested().equals("N/A")) {
                                        return o2.getChildrenTested().equals("N/A") ? 0 : 1;

                                    }
                                    if (o2.getChildrenTested().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(o1.getChildrenTested()) - Integer.valueOf(o2.getChildrenTested());
                                }
                            });
                            Log.d(TAG, "Filter list after sorting : " + filtersList);
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        } else {
                            Log.d(TAG, "Descending order has been selected");
                            Log.d(TAG, "Filter list before sorting : " + filtersList);
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getChildrenTested().equals("N/A")) {
                                        return o2.getChildrenTested().equals("N/A") ? 0 : 1;

                                    }
                                    if (o2.getChildrenTested().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(o2.getChildrenTested()) - Integer.valueOf(o1.getChildrenTested());
                                }
                            });
                            Log.d(TAG, "Filter list after sorting : " + filtersList);
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }

                        dialog.dismiss();
                    }
                });

            }
        });

        // First baseline score column, sorted with the same rules via getBlParaOne.
        blParaOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_sort_data, null);
                alertDialog.setView(dialogView);

                final Dialog dialog = alertDialog.create();
                dialog.show();

                RadioGroup radiogroup=(RadioGroup) dialogView.findViewById(R.id.sortOptionsRadioGroup);
                radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            // Whole-number strings are compared by numeric difference, so "9"
                            // comes before "10" here, where a plain string comparison would put
                            // "10" first.
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getBlParaOne().equals("N/A")) {
                                        return o2.getBlParaOne().equals("N/A") ? 0 : 1;

                                    }
                                    if (o2.getBlParaOne().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(o1.getBlParaOne()) - Integer.valueOf(o2.getBlParaOne());
                                }
                            });
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        } else {
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getBlParaOne().equals("N/A")) {
                                        return o2.getBlParaOne().equals("N/A") ? 0 : 1;

                                    }
                                    if (o2.getBlParaOne().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(o2.getBlParaOne()) - Integer.valueOf(o1.getBlParaOne());
                                }
                            });
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }

                        dialog.dismiss();
                    }
                });

            }
        });

        // Second baseline score column, sorted via getBlParaTwo. Its server key depends on the
        // program branch chosen during the load.
        blParaTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_sort_data, null);
                alertDialog.setView(dialogView);

                final Dialog dialog = alertDialog.create();
                dialog.show();

                RadioGroup radiogroup=(RadioGroup) dialogView.findViewById(R.id.sortOptionsRadioGroup);
                radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getBlParaTwo().equals("N/A")) {
                                        return o2.getBlParaTwo().equals("N/A") ? 0 : 1;

                                    }
                                    if (o2.getBlParaTwo().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(o1.getBlParaTwo()) - Integer.valueOf(o2.getBlParaTwo());
                                }
                            });
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        } else {
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getBlParaTwo().equals("N/A")) {
                                        return o2.getBlParaTwo().equals("N/A") ? 0 : 1;

                                    }
                                    if (o2.getBlParaTwo().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(o2.getBlParaTwo()) - Integer.valueOf(o1.getBlParaTwo());
                                }
                            });
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }

                        dialog.dismiss();
                    }
                });

            }
        });

        // First end-line score column, sorted via getElLastParaOne.
        elLastParaOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_sort_data, null);
                alertDialog.setView(dialogView);

                final Dialog dialog = alertDialog.create();
                dialog.show();

                RadioGroup radiogroup=(RadioGroup) dialogView.findViewById(R.id.sortOptionsRadioGroup);
                radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getElLastParaOne().equals("N/A")) {
                                        return o2.getElLastParaOne().equals("N/A") ? 0 : 1;

                                    }
                                    if (o2.getElLastParaOne().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(o1.getElLastParaOne()) - Integer.valueOf(o2.getElLastParaOne());
                                }
                            });
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        } else {
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getElLastParaOne().equals("N/A")) {
                                        return o2.getElLastParaOne().equals("N/A") ? 0 : 1;

                                    }
                                    if (o2.getElLastParaOne().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(o2.getElLastParaOne()) - Integer.valueOf(o1.getElLastParaOne());
                                }
                            });
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }

                        dialog.dismiss();
                    }
                });

            }
        });

        // Second end-line score column, sorted via getElLastParaTwo.
        elLastParaTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_sort_data, null);
                alertDialog.setView(dialogView);

                final Dialog dialog = alertDialog.create();
                dialog.show();

                RadioGroup radiogroup=(RadioGroup) dialogView.findViewById(R.id.sortOptionsRadioGroup);
                radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        if (group.getCheckedRadioButtonId() == R.id.arrangeInAscending) {
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getElLastParaTwo().equals("N/A")) {
                                        return o2.getElLastParaTwo().equals("N/A") ? 0 : 1;

                                    }
                                    if (o2.getElLastParaTwo().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(o1.getElLastParaTwo()) - Integer.valueOf(o2.getElLastParaTwo());
                                }
                            });
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        } else {
                            Collections.sort(filtersList, new Comparator<TestFilters>() {
                                @Override
                                public int compare(TestFilters o1, TestFilters o2) {
                                    if (o1.getElLastParaTwo().equals("N/A")) {
                                        return o2.getElLastParaTwo().equals("N/A") ? 0 : 1;

                                    }
                                    if (o2.getElLastParaTwo().equals("N/A")) {
                                        return -1;
                                    }
                                    return Integer.valueOf(o2.getElLastParaTwo()) - Integer.valueOf(o1.getElLastParaTwo());
                                }
                            });
                            recyclerAdapter = new RecyclerViewAdapter(filtersList);
                            recyclerView.setAdapter(recyclerAdapter);
                        }

                        dialog.dismiss();
                    }
                });

            }
        });
    }

    /**
     * Only programName, subject and classGroup reach the request; every other posted field is sent
     * as "". The state argument is recorded only in testFilters.
     */
    private void getAserDatabase(String state, String district, String block, String programName, String subject, String donorName, String fromDate, String toDate, String classGroup){

        final RequestParams params = new RequestParams();
        params.put("state", "");
        params.put("district", "");
        params.put("block", "");
        params.put("name", "");
        params.put("program_bucket", "");
        params.put("program_name", programName);
        params.put("donor", "");
        params.put("subject", subject);
        params.put("from_date", "");
        params.put("to_date", "");
        params.put("class", classGroup);


        // Recorded before posting, so this reflects the latest request even while its reply is
        // pending. Row click handlers read program, subject and class from here.
        testFilters = new TestFilters();
        testFilters.setState(state);
        testFilters.setProgramName(programName);
        testFilters.setSubjectType(subject);
        testFilters.setClassGroup(classGroup);

        // Every completion path below ends by calling dismissProgressDialog, whether the request
        // succeeds, fails, or throws while parsing.
        showProgressDialog();

        Log.d(TAG, "Sending parameters to get aser database : " +  params.toString());

        // These callbacks touch views directly, which relies on AsyncHttpService delivering
        // results on the UI thread.
        AsyncHttpService.post(Constants.GET_TEST_DATA, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response of get aser data base : " + response);
                try {
                    Log.d(TAG, "Inside response length : " + response.length());
                   // An empty JSON object means no data. The panel is switched and the dialog
                   // dismissed here, and the second dismiss at the end of the method does nothing
                   // because the dialog is no longer showing.
                   if(response.length()==0){
                        Log.d(TAG, "Found no results : ");
                        noResultsContainer.setVisibility(View.VISIBLE);
                        recyclerContainer.setVisibility(View.GONE);
                        dismissProgressDialog();
                    }
                    else {
                        // Replaced before parsing, so the sort handlers and row clicks never see
                        // rows from an earlier load once parsing starts.
                        filtersList = new ArrayList<>();
                        JSONArray values = response.getJSONArray("values");
                        JSONArray headerValues = response.getJSONArray("headers");

                        // The "headers" array must have at least 11 entries. A shorter array makes
                        // get throw JSONException, which skips to the catch below, leaving the
                        // table hidden.
                        firstCategory.setText(headerValues.get(5).toString());
                        secondCategory.setText(headerValues.get(6).toString());
                        thirdCategory.setText(headerValues.get(7).toString());
                        fourthCategory.setText(headerValues.get(8).toString());
                        fifthCategory.setText(headerValues.get(9).toString());
                        sixthCategory.setText(headerValues.get(10).toString());

                        // Rows keep server order until a header sort is applied. A value object
                        // without one of the keys read below throws JSONException and ends parsing
                        // at the catch.
                        for(int i=0; i<values.length(); i++) {
                            JSONObject programObject = values.getJSONObject(i);
                            TestFilters filters = new TestFilters();
                            filters.setState(programObject.getString("state"));
                            filters.setChildrenTested(programObject.getString("children_tested"));

                            // The program name and subject choose which four server keys fill the
                            // four score columns. For Upper Primary with any subject other than
                            // English, Math or Language, and for any program not listed here,
                            // those columns are set to "N/A".
                            if(programName.equals("Learning Camp") || programName.equals("Learning Camp Urdu")){
                                filters.setBlParaOne(programObject.getString("story_bl"));
                                filters.setElLastParaOne(programObject.getString("story_last_el"));
                                filters.setBlParaTwo(programObject.getString("sub_bl"));
                                filters.setElLastParaTwo(programObject.getString("sub_last_el"));
                            }else if(programName.equals("Upper Primary") && subject.equals("English")){
                                filters.setBlParaOne(programObject.getString("word_sentence_bl"));
                                filters.setElLastParaOne(programObject.getString("word_sentence_last_el"));
                                filters.setBlParaTwo(programObject.getString("story_reading_bl"));
                                filters.setElLastParaTwo(programObject.getString("story_reading_last_el"));
                            }else if(programName.equals("Upper Primary") && subject.equals("Math")){
                                filters.setBlParaOne(programObject.getString("div_num_problem_bl"));
                                filters.setElLastParaOne(programObject.getString("div_num_problem_last_el"));
                                filters.setBlParaTwo(programObject.getString("div_word_problem_bl"));
                                filters.setElLastParaTwo(programObject.getString("div_word_problem_last_el"));
                            }else if(programName.equals("Upper Primary") && subject.equals("Language")){
                                filters.setBlParaOne(programObject.getString("story_bl"));
                                filters.setElLastParaOne(programObject.getString("story_last_el"));
                                filters.setBlParaTwo(programObject.getString("reading_bl"));
                                filters.setElLastParaTwo(programObject.getString("reading_last_el"));
                            }else if(programName.equals("Read India Plus") || programName.equals("Learning Camp Urdu (RI Plus)")){
                                filters.setBlParaOne(programObject.getString("writing_bl"));
                                filters.setElLastParaOne(programObject.getString("writing_last_el"));
                                filters.setBlParaTwo(programObject.getString("wp_division_bl"));
                                filters.setElLastParaTwo(programObject.getString("wp_division_last_el"));
                            }else{
                                filters.setBlParaOne("N/A");
                                filters.setElLastParaOne("N/A");
                                filters.setBlParaTwo("N/A");
                                filters.setElLastParaTwo("N/A");
                            }

                            // Attendance is read for every program branch, including the "N/A"
                            // fallback, so the "avg_attendance" key must always be present.
                            filters.setAvgAttendance(programObject.getString("avg_attendance"));


                            // Because the list starts empty and grows by one each pass, inserting
                            // at i is the same as appending.
                            filtersList.add(i, filters);
                        }

                        // The two containers are toggled together, so exactly one of them is
                        // visible after a non-empty load.
                        recyclerContainer.setVisibility(View.VISIBLE);
                        noResultsContainer.setVisibility(View.GONE);

                        recyclerAdapter = new RecyclerViewAdapter(filtersList);
                        recyclerView.setAdapter(recyclerAdapter);

                        recyclerAdapter.notifyDataSetChanged();


                        // The layout manager is attached and the touch listener replaced after each
                        // successful load. Clicks resolve positions against the current filtersList,
                        // so they follow any sort applied later.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        if (itemClickListener != null) {
                            recyclerView.removeOnItemTouchListener(itemClickListener);
                        }
                        itemClickListener = new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                //On Recycler Item click:
                                Intent intent = new Intent(getActivity().getApplicationContext(), BlockTestLevelActivity.class);
                                // Position indexes the current filtersList, so after a sort the
                                // tap resolves to the row shown in that position.
                                Log.d(TAG, "Get data for : " + filtersList.get(position).getState());
                                intent.putExtra("state", filtersList.get(position).getState());
                                // Bucket, donor and fromDate come from the filters saved in the
                                // local database, with null replaced by "". toDate is always
                                // today's date.
                                intent.putExtra("bucket", db.getAllSavedFilters().getBucketType() == null ? "" : db.getAllSavedFilters().getBucketType());
                                // Program, subject and class come from testFilters, that is, the
                                // latest request, not from each row.
                                intent.putExtra("program", testFilters.getProgramName());
                                intent.putExtra("subject", testFilters.getSubjectType());
                                intent.putExtra("donor", db.getAllSavedFilters().getDonorName() == null ? "" : db.getAllSavedFilters().getDonorName());
                                intent.putExtra("fromDate",db.getAllSavedFilters().getDuration() != null ?  db.getAllSavedFilters().getDuration() : "");
                                intent.putExtra("toDate",  Constants.getTodaysDateString());
                                intent.putExtra("class",  testFilters.getClassGroup());

                                startActivity(intent);
                            }
                        });
                        recyclerView.addOnItemTouchListener(itemClickListener);

                    }
                } catch (Exception e) {
                    // Parsing errors are only printed, and control falls through to
                    // dismissProgressDialog so the spinner never stays on screen.
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                // One overload receives a JSON error body and the other a plain string body. Both
                // only log and dismiss, leaving the panels as the spinner listener left them.
                super.onFailure(statusCode, headers, throwable, response);
                Log.d(TAG, "Failed to reach server." + response);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                Log.d(TAG, "Failed to reach server, response : " + res);
                dismissProgressDialog();
            }
        });
    }


    /**
     * The dialog is created once and is not cancelable, so the user cannot dismiss it until a
     * callback does. Later calls reuse it.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    /**
     * The isShowing check means calling this with no dialog shown, or twice in a row, does
     * nothing.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }



    /**
     * Inner, non-static class, so it reads the fragment's filtersList directly rather than a copy
     * of its own.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        private static final String RECYCLERTAG = "RecyclerViewAdapter";

        /**
         * Assigning the argument to the fragment field makes every newly built adapter, including
         * those from sort handlers, redefine the list that clicks and item counts use.
         */
        RecyclerViewAdapter(List<TestFilters> filtersList) {
            Log.d(RECYCLERTAG, "Inside recycler view adapter constructor : " + filtersList);
            ReportsTestFragment.this.filtersList = filtersList;
            Log.d("ReportsFragment", "Inside json array addition : " + ReportsTestFragment.this.filtersList);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {

            Log.d(RECYCLERTAG, "Inside onCreateViewHolder : " + viewGroup + "\n" + i);
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.recycler_test_item, viewGroup, false);
            return new ViewHolder(view, i);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            Log.d(RECYCLERTAG, "Recycler view item at position : " + i + ", Item description : " + filtersList.toString());
            try {
                String text;
                // The state is shown with its first letter upper-case and the rest lower-case, so
                // "UTTAR PRADESH" becomes "Uttar pradesh". An empty or null state throws here, and
                // the catch then skips the remaining bindings for that row.
                text = filtersList.get(i).getState().substring(0,1).toUpperCase()+filtersList.get(i).getState().substring(1).toLowerCase();

                viewHolder.levelTextName.setText(text);

                // The values are shown exactly as received, so "N/A" appears as text in the score
                // columns for programs without a key mapping.
                viewHolder.childrenTested.setText(filtersList.get(i).getChildrenTested());
                viewHolder.blParaOne.setText(filtersList.get(i).getBlParaOne());
                viewHolder.elLastParaOne.setText(filtersList.get(i).getElLastParaOne());
                viewHolder.blParaTwo.setText(filtersList.get(i).getBlParaTwo());
                viewHolder.elLastParaTwo.setText(filtersList.get(i).getElLastParaTwo());
                viewHolder.avgAttendance.setText(filtersList.get(i).getAvgAttendance());

            } catch (Exception e) {
                Log.d("ReportsFragment", "Inside catch of on bind view holder : " + e.getMessage());
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // Counts the fragment's current list, which the constructor has just set to the list
            // this adapter was built with.
            return filtersList.size();
        }


        /**
         * Caches the row's seven views; each score column uses its own circle text view class.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView levelTextName;
            CircularTextView childrenTested;
            GreenCircleTextView blParaOne;
            BrownCircleTextView elLastParaOne;
            BlackCircleTextView blParaTwo;
            BlueGreyCircleTextView elLastParaTwo;
            GreyCircleTextView avgAttendance;

            /**
             * The casts must match the view classes declared in recycler_test_item, or
             * construction throws ClassCastException.
             */
            public ViewHolder(View itemView, int viewType) {
                super(itemView);
                Log.d(RECYCLERTAG, "Inside View Holder constructor");
                levelTextName = (TextView) itemView.findViewById(R.id.levelTextName);
                childrenTested = (CircularTextView) itemView.findViewById(R.id.childrenTested);
                blParaOne = (GreenCircleTextView) itemView.findViewById(R.id.blParaOne);
                elLastParaOne = (BrownCircleTextView) itemView.findViewById(R.id.elLastParaOne);
                blParaTwo = (BlackCircleTextView) itemView.findViewById(R.id.blParaTwo);
                elLastParaTwo = (BlueGreyCircleTextView) itemView.findViewById(R.id.elLastParaTwo);
                avgAttendance = (GreyCircleTextView) itemView.findViewById(R.id.avgAttendance);
            }
        }
    }
}
