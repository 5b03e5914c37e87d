/*
 * Records one classroom observation visit for a school across up to three class groups (1-2, 3-5,
 * 6-8), stores each chosen group as a local row, and then uploads unsynced rows when a connection
 * exists. onCreateView reads the school context and per-group enrollment targets from the
 * arguments and wires every listener: radio groups write answer strings into fields, checkboxes
 * show or hide a group's section, and enrolment fields keep attendance counts. The submit handler
 * validates the date, a repeat visit and each visible group, saves rows, then calls either
 * sendVisitInfoToServer or moveToMyVisitFragment. The save-only path ends by relaunching the host
 * activity with its own intent, and the upload callbacks do the same once uploads finish or fail.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.OPGCData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * The fragment expects its arguments bundle to hold the keys read in onCreateView; getArguments()
 * is dereferenced without a null check, so arguments must be set before the view is created.
 */
public class AddOPGCFragment extends Fragment {
    private CheckBox chk_std_1_2, chk_std_3_5, chk_std_6_8;
    private EditText enrolment_et_1_2, enrolment_et_3_5, enrolment_et_6_8;
    private LinearLayout std_1_2, std_3_5, std_6_8;
    /**
     * One radio group per question and class group, six questions each; submit rejects any visible
     * group's question left at checked id -1, and each group's listener fills the matching answer
     * string below.
     */
    private RadioGroup std_1_2_rg_q1, std_1_2_rg_q2, std_1_2_rg_q3, std_1_2_rg_q4, std_1_2_rg_q5, std_1_2_rg_q6,
            std_3_5_rg_q1, std_3_5_rg_q2, std_3_5_rg_q3, std_3_5_rg_q4, std_3_5_rg_q5, std_3_5_rg_q6, std_6_8_rg_q1,
            std_6_8_rg_q2, std_6_8_rg_q3, std_6_8_rg_q4, std_6_8_rg_q5, std_6_8_rg_q6;
    private TextView date_tv;
    private Button submit_bt;
    private ProgressDialog pDialog;
    /**
     * schoolId may be null; in that case duplicate checks and unsynced-row lookups key the school
     * by schoolPrimaryKey with the "PrimaryKey" flag instead. dateString stays null until a date
     * is picked and is the visit date written to each row.
     */
    private String schoolCode, schoolName, userid, dateString, targetedStudents, schoolId, programBucket, programName,
            subject, donor;
    /**
     * Read with Bundle.getLong, so a missing key yields 0; it is turned into text whenever it is
     * stored on a row or passed to the database lookups.
     */
    private long schoolPrimaryKey;
    /**
     * Count of upload responses still awaited by sendVisitInfoToServer; only onSuccess decrements
     * it, and reaching 0 triggers the activity relaunch.
     */
    private int pendingUploads;

    private UserPreferences pref;
    private DatabaseHandler db;
    /**
     * Answer strings written by the radio group listeners; each stays null until its group's
     * selection changes, which is why submit requires a checked option in every visible group
     * before these are copied onto rows.
     */
    private String std_1_2_q1, std_1_2_q2, std_1_2_q3, std_1_2_q4, std_1_2_q5, std_1_2_q6;
    private String std_3_5_q1, std_3_5_q2, std_3_5_q3, std_3_5_q4, std_3_5_q5, std_3_5_q6;
    private String std_6_8_q1, std_6_8_q2, std_6_8_q3, std_6_8_q4, std_6_8_q5, std_6_8_q6;
    /**
     * Per-group enrollment targets parsed from the "enrolment" JSON argument; 0 when the key is
     * absent, empty, or parsing failed before reaching it. An entered attendance above its target
     * is rejected.
     */
    private int totalEnrolled_1_2 = 0, totalEnrolled_3_5 = 0, totalEnrolled_6_8 = 0;
    /**
     * These counts are set from the enrolment text on every edit and when the field loses focus.
     */
    private int totalStudents_1_2 = 0, totalStudents_3_5 = 0, totalStudents_6_8 = 0;
    /**
     * Error icon shown next to the enrolment fields through setError; its bounds are set once in
     * onCreateView.
     */
    private Drawable drawableError;

    /**
     * The framework re-creates fragments through this constructor, so all state arrives through
     * the arguments bundle rather than constructor parameters.
     */
    public AddOPGCFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_add_opgc, container, false);
        chk_std_1_2 = view.findViewById(R.id.chk_std_1_2);
        chk_std_3_5 = view.findViewById(R.id.chk_std_3_5);
        chk_std_6_8 = view.findViewById(R.id.chk_std_6_8);

        enrolment_et_1_2 = view.findViewById(R.id.enrolment_et_1_2);
        enrolment_et_3_5 = view.findViewById(R.id.enrolment_et_3_5);
        enrolment_et_6_8 = view.findViewById(R.id.enrolment_et_6_8);

        std_1_2 = view.findViewById(R.id.std_1_2);
        std_3_5 = view.findViewById(R.id.std_3_5);
        std_6_8 = view.findViewById(R.id.std_6_8);

        std_1_2_rg_q1 = view.findViewById(R.id.std_1_2_rg_q1);
        std_1_2_rg_q2 = view.findViewById(R.id.std_1_2_rg_q2);
        std_1_2_rg_q3 = view.findViewById(R.id.std_1_2_rg_q3);
        std_1_2_rg_q4 = view.findViewById(R.id.std_1_2_rg_q4);
        std_1_2_rg_q5 = view.findViewById(R.id.std_1_2_rg_q5);
        std_1_2_rg_q6 = view.findViewById(R.id.std_1_2_rg_q6);

        std_3_5_rg_q1 = view.findViewById(R.id.std_3_5_rg_q1);
        std_3_5_rg_q2 = view.findViewById(R.id.std_3_5_rg_q2);
        std_3_5_rg_q3 = view.findViewById(R.id.std_3_5_rg_q3);
        std_3_5_rg_q4 = view.findViewById(R.id.std_3_5_rg_q4);
        std_3_5_rg_q5 = view.findViewById(R.id.std_3_5_rg_q5);
        std_3_5_rg_q6 = view.findViewById(R.id.std_3_5_rg_q6);

        std_6_8_rg_q1 = view.findViewById(R.id.std_6_8_rg_q1);
        std_6_8_rg_q2 = view.findViewById(R.id.std_6_8_rg_q2);
        std_6_8_rg_q3 = view.findViewById(R.id.std_6_8_rg_q3);
        std_6_8_rg_q4 = view.findViewById(R.id.std_6_8_rg_q4);
        std_6_8_rg_q5 = view.findViewById(R.id.std_6_8_rg_q5);
        std_6_8_rg_q6 = view.findViewById(R.id.std_6_8_rg_q6);

        date_tv = view.findViewById(R.id.date_tv);

        submit_bt = view.findViewById(R.id.submit_bt);
        // Database wrapper used for the duplicate-visit check, inserting rows, finding unsynced
        // rows and marking them synced after upload.
        db = new DatabaseHandler(getActivity());
        getArguments();
        pref = new UserPreferences(getActivity());
        userid = pref.getUniqueid();
        // The arguments carry the school context; every key read here is passed back under the
        // same name by moveToMyVisitFragment, with "enrolment" kept as targetedStudents.
        schoolCode = getArguments().getString("schoolCode");
        schoolName = getArguments().getString("schoolName");
        schoolId = getArguments().getString("schoolId");
        targetedStudents = getArguments().getString("enrolment");
        programBucket = getArguments().getString("programBucket");
        programName = getArguments().getString("programName");
        subject = getArguments().getString("subject");
        schoolPrimaryKey = getArguments().getLong("schoolPrimaryKey");
        donor = getArguments().getString("donor");
        Log.d("check enrollment", getArguments().getString("enrolment") + "adsd");
        try {
            // The enrolment argument is a JSON object string with optional keys enroll_1_2,
            // enroll_3_5 and enroll_6_8. The keys are parsed in order, so a failure stops the
            // rest: with {"enroll_1_2":"40","enroll_3_5":"x"}, the 1-2 target becomes 40, parsing
            // "x" throws, and the 3-5 and 6-8 targets keep their initial 0.
            JSONObject jsonObject = new JSONObject(getArguments().getString("enrolment"));
            // Values are read through toString, so both a JSON number 40 and a string "40" parse
            // to 40, while an empty string counts as no target.
            if (jsonObject.has("enroll_1_2") && !jsonObject.get("enroll_1_2").toString().equalsIgnoreCase("")) {
                totalEnrolled_1_2 = Integer.parseInt(jsonObject.get("enroll_1_2").toString());
            } else {
                totalEnrolled_1_2 = 0;
            }
            if (jsonObject.has("enroll_3_5") && !jsonObject.get("enroll_3_5").toString().equalsIgnoreCase("")) {
                totalEnrolled_3_5 = Integer.parseInt(jsonObject.get("enroll_3_5").toString());
            } else {
                totalEnrolled_3_5 = 0;
            }
            if (jsonObject.has("enroll_6_8") && !jsonObject.get("enroll_6_8").toString().equalsIgnoreCase("")) {
                totalEnrolled_6_8 = Integer.parseInt(jsonObject.get("enroll_6_8").toString());
            } else {
                totalEnrolled_6_8 = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The drawable is sized below to its intrinsic width and height before any setError call
        // uses it.
        drawableError = ContextCompat.getDrawable(getActivity(), R.drawable.error);
        // setError with a drawable draws it at its existing bounds, and a new drawable's bounds
        // are all zero, so without this the icon would have no size.
        drawableError.setBounds(0, 0, drawableError.getIntrinsicWidth(), drawableError.getIntrinsicHeight());

        // Yes/no questions map the first option's id to "YES" and any other id to "NO", so every
        // option other than the first records "NO".
        std_1_2_rg_q1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.std_1_2_q1_o1) {
                    std_1_2_q1 = "YES";
                } else {
                    std_1_2_q1 = "NO";
                }
            }
        });

        std_1_2_rg_q2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.std_1_2_q2_o1) {
                    std_1_2_q2 = "YES";
                } else {
                    std_1_2_q2 = "NO";
                }
            }
        });


        // Three-way questions: first option "YES", second "NO", and any other id, including the -1
        // a cleared group reports, records "N/A".
        std_1_2_rg_q3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.std_1_2_q3_o1) {
                    std_1_2_q3 = "YES";
                } else if (checkedId == R.id.std_1_2_q3_o2) {
                    std_1_2_q3 = "NO";
                } else {
                    std_1_2_q3 = "N/A";
                }
            }
        });

        std_1_2_rg_q4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.std_1_2_q4_o1) {
                    std_1_2_q4 = "YES";
                } else if (checkedId == R.id.std_1_2_q4_o2) {
                    std_1_2_q4 = "NO";
                } else {
                    std_1_2_q4 = "N/A";
                }
            }
        });
        // The engagement scale maps options by position: first "Many", second "FEW", third "SOME",
        // anything else "NONE". These exact strings, mixed case included, are what get stored and
        // uploaded.
        std_1_2_rg_q5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.std_1_2_q5_o1) {
                    std_1_2_q5 = "Many";
                } else if (checkedId == R.id.std_1_2_q5_o2) {
                    std_1_2_q5 = "FEW";
                } else if (checkedId == R.id.std_1_2_q5_o3) {
                    std_1_2_q5 = "SOME";
                } else {
                    std_1_2_q5 = "NONE";
                }
            }
        });

        // The first option records "VERBAL SUPPORT"; any other option records the string on the
        // else branch.
        std_1_2_rg_q6.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.std_1_2_q6_o1) {
                    std_1_2_q6 = "VERBAL SUPPORT";
                } else {
                    std_1_2_q6 = "DEMONSTRATION";
                }
            }
        });

        // The 3-5 group repeats the 1-2 mappings question by question, writing into the std_3_5
        // answer fields.
        std_3_5_rg_q1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.std_3_5_q1_o1) {
                    std_3_5_q1 = "YES";
                } else {
                    std_3_5_q1 = "NO";
                }
            }
        });

        std_3_5_rg_q2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.std_3_5_q2_o1) {
                    std_3_5_q2 = "YES";
                } else {
                    std_3_5_q2 = "NO";
                }
            }
        });
        std_3_5_rg_q3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.std_3_5_q3_o1) {
                    std_3_5_q3 = "YES";
                } else if (checkedId == R.id.std_3_5_q3_o2) {
                    std_3_5_q3 = "NO";
                } else {
                    std_3_5_q3 = "N/A";
                }
            }
        });
        std_3_5_rg_q4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.std_3_5_q4_o1) {
                    std_3_5_q4 = "YES";
                } else if (checkedId == R.id.std_3_5_q4_o2) {
                    std_3_5_q4 = "NO";
                } else {
                    std_3_5_q4 = "N/A";
                }
            }
        });
        std_3_5_rg_q5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.std_3_5_q5_o1) {
                    std_3_5_q5 = "Many";
                } else if (checkedId == R.id.std_3_5_q5_o2) {
                    std_3_5_q5 = "FEW";
                } else if (checkedId == R.id.std_3_5_q5_o3) {
                    std_3_5_q5 = "SOME";
                } else {
                    std_3_5_q5 = "NONE";
                }
            }
        });
        std_3_5_rg_q6.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.std_3_5_q6_o1) {
                    std_3_5_q6 = "VERBAL SUPPORT";
                } else {
                    std_3_5_q6 = "DEMONSTRAION";
                }
            }
        });

        // The 6-8 group uses the same per-question mappings, writing into the std_6_8 answer
        // fields.
        std_6_8_rg_q1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.std_6_8_q1_o1) {
                    std_6_8_q1 = "YES";
                } else {
                    std_6_8_q1 = "NO";
                }
            }
        });
        std_6_8_rg_q2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.std_6_8_q2_o1) {
                    std_6_8_q2 = "YES";
                } else {
                    std_6_8_q2 = "NO";
                }
            }
        });
        std_6_8_rg_q3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.std_6_8_q3_o1) {
                    std_6_8_q3 = "YES";
                } else if (checkedId == R.id.std_6_8_q3_o2) {
                    std_6_8_q3 = "NO";
                } else {
                    std_6_8_q3 = "N/A";
                }
            }
        });
        std_6_8_rg_q4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.std_6_8_q4_o1) {
                    std_6_8_q4 = "YES";
                } else if (checkedId == R.id.std_6_8_q4_o2) {
                    std_6_8_q4 = "NO";
                } else {
                    std_6_8_q4 = "N/A";
                }
            }
        });
        std_6_8_rg_q5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.std_6_8_q5_o1) {
                    std_6_8_q5 = "Many";
                } else if (checkedId == R.id.std_6_8_q5_o2) {
                    std_6_8_q5 = "FEW";
                } else if (checkedId == R.id.std_6_8_q5_o3) {
                    std_6_8_q5 = "SOME";
                } else {
                    std_6_8_q5 = "NONE";
                }
            }
        });
        std_6_8_rg_q6.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.std_6_8_q6_o1) {
                    std_6_8_q6 = "VERBAL SUPPORT";
                } else {
                    std_6_8_q6 = "DEMONSTRAION";
                }
            }
        });

        // Checking a class group reveals its enrolment field and question section; submit decides
        // which groups to validate from the field's visibility and which to save from the
        // checkbox, and this listener keeps the two in step. Unchecking only hides the section, so
        // entered text and answers remain and reappear if it is checked again.
        chk_std_1_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    enrolment_et_1_2.setVisibility(View.VISIBLE);
                    std_1_2.setVisibility(View.VISIBLE);
                } else {
                    enrolment_et_1_2.setVisibility(View.GONE);
                    std_1_2.setVisibility(View.GONE);
                }

            }
        });

        // Same show/hide pairing for the 3-5 enrolment field and section.
        chk_std_3_5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    enrolment_et_3_5.setVisibility(View.VISIBLE);
                    std_3_5.setVisibility(View.VISIBLE);
                } else {
                    enrolment_et_3_5.setVisibility(View.GONE);
                    std_3_5.setVisibility(View.GONE);
                }
            }
        });
        // Same show/hide pairing for the 6-8 enrolment field and section.
        chk_std_6_8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    enrolment_et_6_8.setVisibility(View.VISIBLE);
                    std_6_8.setVisibility(View.VISIBLE);
                } else {
                    enrolment_et_6_8.setVisibility(View.GONE);
                    std_6_8.setVisibility(View.GONE);
                }
            }
        });

        // Validates attendance when the field loses focus rather than on each keystroke, so the
        // error appears once the user moves on.
        enrolment_et_1_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Empty text or exactly "0" only shows the error; the text is left as it is
                    // and the count kept by the text watcher is not changed here.
                    if (enrolment_et_1_2.getText().toString().equals("") || enrolment_et_1_2.getText().toString().equals("0")) {
                        enrolment_et_1_2.setError("Oops! This value need to be more than 0.", drawableError);
                    } else {
                        // Only reached with non-empty text other than "0"; the parsed value
                        // overwrites the count the watcher already set from the same text.
                        totalStudents_1_2 = Integer.parseInt(enrolment_et_1_2.getText().toString());
                        // With a target of 30, entering 35 fails this check, so the field is
                        // cleared and shows the upper-limit message naming 30; entering 30 passes
                        // and nothing changes.
                        if (totalEnrolled_1_2 < totalStudents_1_2) {
                            // Clearing the text fires the text watcher, which resets the count to
                            // 0, so a later submit stops at the empty-field check instead of the
                            // limit check.
                            enrolment_et_1_2.setText("");
                            if (totalEnrolled_1_2 == 0) {
                                // A target of 0 rejects any positive entry, so a separate message
                                // says the class has no enrollment instead of asking for a value
                                // at most 0.
                                enrolment_et_1_2.setError("Class Enrollment for this school is 0.");
                            } else {
                                enrolment_et_1_2.setError("Total Students should be less than or equal to " + totalEnrolled_1_2 + " (Total Class Target).");
                            }
                        }
                    }

                }
            }
        });
        // Only onTextChanged does work; the before and after callbacks are empty but required by
        // the TextWatcher interface.
        enrolment_et_1_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit sets the count from the current text, and empty text counts as 0. The
                // limit check in submit reads this count. The setText("") calls that clear an
                // over-limit entry also pass through here.
                totalStudents_1_2 = parseCount(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same focus-loss validation for the 3-5 field, measured against totalEnrolled_3_5.
        enrolment_et_3_5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (enrolment_et_3_5.getText().toString().equals("") || enrolment_et_3_5.getText().toString().equals("0")) {
                        enrolment_et_3_5.setError("Oops! This value need to be more than 0.", drawableError);
                    } else {
                        totalStudents_3_5 = Integer.parseInt(enrolment_et_3_5.getText().toString());
                        if (totalEnrolled_3_5 < totalStudents_3_5) {
                            enrolment_et_3_5.setText("");
                            if (totalEnrolled_3_5 == 0) {
                                enrolment_et_3_5.setError("Class Enrollment for this school is 0.");
                            } else {
                                enrolment_et_3_5.setError("Total Students should be less than or equal to " + totalEnrolled_3_5 + " (Total Class Target).");
                            }
                        }
                    }
                }
            }
        });
        // Mirrors the 1-2 watcher: every edit re-parses the 3-5 text through parseCount.
        enrolment_et_3_5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalStudents_3_5 = parseCount(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same focus-loss validation for the 6-8 field, measured against totalEnrolled_6_8.
        enrolment_et_6_8.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (enrolment_et_6_8.getText().toString().equals("") || enrolment_et_6_8.getText().toString().equals("0")) {
                        enrolment_et_6_8.setError("Oops! This value need to be more than 0.", drawableError);
                    } else {
                        totalStudents_6_8 = Integer.parseInt(enrolment_et_6_8.getText().toString());
                        if (totalEnrolled_6_8 < totalStudents_6_8) {
                            enrolment_et_6_8.setText("");
                            if (totalEnrolled_6_8 == 0) {
                                enrolment_et_6_8.setError("Class Enrollment for this school is 0.");
                            } else {
                                enrolment_et_6_8.setError("Total Students should be less than or equal to " + totalEnrolled_6_8 + " (Total Class Target).");
                            }
                        }
                    }
                }
            }
        });
        // Mirrors the 1-2 watcher for the 6-8 field.
        enrolment_et_6_8.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalStudents_6_8 = parseCount(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Validates, saves, and then uploads or navigates away. Checks run in a fixed order and
        // the first failure shows its message, dismisses the progress dialog and returns, so
        // nothing is saved unless every visible group passes.
        submit_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before validation, so each early return below must dismiss it; on success
                // it stays up through saving and the upload or navigation that follows.
                showProgressDialog();
                // At least one class group must be checked; otherwise the final else shows a
                // message and stops.
                if (chk_std_1_2.isChecked() || chk_std_3_5.isChecked() || chk_std_6_8.isChecked()) {

                    // Until a date is picked, date_tv shows its starting label; this compares
                    // against that exact text, ignoring case, so the check depends on the label's
                    // initial text being this string.
                    if (date_tv.getText().toString().equalsIgnoreCase("Select Visit Date")) {
                        Toast.makeText(getActivity(), "Visit Date not selected", Toast.LENGTH_LONG).show();
                        dismissProgressDialog();
                        return;
                    } else {
                        // Refuses a second visit to the same school on the same date. A school
                        // without a server id is looked up by its local primary key with the
                        // "PrimaryKey" flag, otherwise by schoolId with an empty flag; the same
                        // pair is used for the unsynced lookup after saving.
                        if (schoolId == null) {
                            if (db.isOPGCVisitAvailable(schoolPrimaryKey + "", "PrimaryKey", dateString)) {
                                Toast.makeText(getActivity(), "Already visited this school on this date", Toast.LENGTH_LONG).show();
                                dismissProgressDialog();
                                return;
                            }
                        } else {
                            if (db.isOPGCVisitAvailable(schoolId, "", dateString)) {
                                Toast.makeText(getActivity(), "Already visited this school on this date", Toast.LENGTH_LONG).show();
                                dismissProgressDialog();
                                return;
                            }
                        }
                    }

                    // Groups are validated from 6-8 down to 1-2, so when several are incomplete
                    // the 6-8 message appears first.
                    if (enrolment_et_6_8.getVisibility() == View.VISIBLE) {
                        // The field's visibility stands for the checkbox state set by its
                        // listener; only empty text is refused at this step.
                        if (enrolment_et_6_8.getText().toString().equals("")) {
                            enrolment_et_6_8.setError("Oops! This value need to be more than 0.", drawableError);
                            dismissProgressDialog();
                            return;
                        }
                        // Uses the count kept by the text watcher; text that parseCount cannot
                        // read counts as Integer.MAX_VALUE and always fails this check, so a
                        // target of 25 rejects both "26" and unreadable text.
                        if (totalEnrolled_6_8 < totalStudents_6_8) {
                            enrolment_et_6_8.setText("");
                            if (totalEnrolled_6_8 == 0) {
                                enrolment_et_6_8.setError("Class Enrollment for this school is 0.");
                            } else {
                                enrolment_et_6_8.setError("Total Students should be less than or equal to " + totalEnrolled_6_8 + " (Total Class Target).");
                            }
                            dismissProgressDialog();
                            return;
                        } else {
                            // Each unanswered question stops the submit with its own message;
                            // getCheckedRadioButtonId returns -1 when nothing in the group is
                            // checked, so a group with a blank question cannot be saved.
                            if (std_6_8_rg_q1.getCheckedRadioButtonId() == -1) {
                                dismissProgressDialog();
                                Toast.makeText(getActivity(), "Std 6-8 Question 1 not selected", Toast.LENGTH_LONG).show();
                                return;
                            }


                            if (std_6_8_rg_q2.getCheckedRadioButtonId() == -1) {
                                dismissProgressDialog();
                                Toast.makeText(getActivity(), "Std 6-8 Question 2 not selected", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (std_6_8_rg_q3.getCheckedRadioButtonId() == -1) {
                                dismissProgressDialog();
                                Toast.makeText(getActivity(), "Std 6-8 Question 3 not selected", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (std_6_8_rg_q4.getCheckedRadioButtonId() == -1) {
                                dismissProgressDialog();
                                Toast.makeText(getActivity(), "Std 6-8 Question 4 not selected", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (std_6_8_rg_q5.getCheckedRadioButtonId() == -1) {
                                dismissProgressDialog();
                                Toast.makeText(getActivity(), "Std 6-8 Question 5 not selected", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (std_6_8_rg_q6.getCheckedRadioButtonId() == -1) {
                                dismissProgressDialog();
                                Toast.makeText(getActivity(), "Std 6-8 Question 6 not selected", Toast.LENGTH_LONG).show();
                                return;
                            }

                        }
                    }
                    // The 3-5 group gets the same empty, limit and per-question checks.
                    if (enrolment_et_3_5.getVisibility() == View.VISIBLE) {
                        if (enrolment_et_3_5.getText().toString().equals("")) {
                            enrolment_et_3_5.setError("Oops! This value need to be more than 0.", drawableError);
                            dismissProgressDialog();
                            return;
                        }
                        if (totalEnrolled_3_5 < totalStudents_3_5) {
                            enrolment_et_3_5.setText("");
                            if (totalEnrolled_3_5 == 0) {
                                enrolment_et_3_5.setError("Class Enrollment for this school is 0.");
                            } else {
                                enrolment_et_3_5.setError("Total Students should be less than or equal to " + totalEnrolled_3_5 + " (Total Class Target).");
                            }
                            dismissProgressDialog();
                            return;
                        } else {
                            if (std_3_5_rg_q1.getCheckedRadioButtonId() == -1) {
                                Toast.makeText(getActivity(), "Std 3-5 Question 1 not selected", Toast.LENGTH_LONG).show();
                                dismissProgressDialog();
                                return;
                            }

                            if (std_3_5_rg_q2.getCheckedRadioButtonId() == -1) {
                                Toast.makeText(getActivity(), "Std 3-5 Question 2 not selected", Toast.LENGTH_LONG).show();
                                dismissProgressDialog();
                                return;
                            }

                            if (std_3_5_rg_q3.getCheckedRadioButtonId() == -1) {
                                Toast.makeText(getActivity(), "Std 3-5 Question 3 not selected", Toast.LENGTH_LONG).show();
                                dismissProgressDialog();
                                return;
                            }

                            if (std_3_5_rg_q4.getCheckedRadioButtonId() == -1) {
                                Toast.makeText(getActivity(), "Std 3-5 Question 4 not selected", Toast.LENGTH_LONG).show();
                                dismissProgressDialog();
                                return;
                            }

                            if (std_3_5_rg_q5.getCheckedRadioButtonId() == -1) {
                                Toast.makeText(getActivity(), "Std 3-5 Question 5 not selected", Toast.LENGTH_LONG).show();
                                dismissProgressDialog();
                                return;
                            }

                            if (std_3_5_rg_q6.getCheckedRadioButtonId() == -1) {
                                Toast.makeText(getActivity(), "Std 3-5 Question 6 not selected", Toast.LENGTH_LONG).show();
                                dismissProgressDialog();
                                return;
                            }
                        }
                    }
                    // The 1-2 group is validated last with the same three kinds of checks.
                    if (enrolment_et_1_2.getVisibility() == View.VISIBLE) {
                        if (enrolment_et_1_2.getText().toString().equals("")) {
                            enrolment_et_1_2.setError("Oops! This value need to be more than 0.", drawableError);
                            dismissProgressDialog();
                            return;
                        }
                        if (totalEnrolled_1_2 < totalStudents_1_2) {
                            enrolment_et_1_2.setText("");
                            if (totalEnrolled_1_2 == 0) {
                                enrolment_et_1_2.setError("Class Enrollment for this school is 0.");
                            } else {
                                enrolment_et_1_2.setError("Total Students should be less than or equal to " + totalEnrolled_1_2 + " (Total Class Target).");
                            }
                            dismissProgressDialog();
                            return;
                        } else {
                            if (std_1_2_rg_q1.getCheckedRadioButtonId() == -1) {
                                Toast.makeText(getActivity(), "Std 1-2 Question 1 not selected", Toast.LENGTH_LONG).show();
                                dismissProgressDialog();
                                return;
                            }
                            if (std_1_2_rg_q2.getCheckedRadioButtonId() == -1) {
                                Toast.makeText(getActivity(), "Std 1-2 Question 2 not selected", Toast.LENGTH_LONG).show();
                                dismissProgressDialog();
                                return;
                            }
                            if (std_1_2_rg_q3.getCheckedRadioButtonId() == -1) {
                                Toast.makeText(getActivity(), "Std 1-2 Question 3 not selected", Toast.LENGTH_LONG).show();
                                dismissProgressDialog();
                                return;
                            }
                            if (std_1_2_rg_q4.getCheckedRadioButtonId() == -1) {
                                Toast.makeText(getActivity(), "Std 1-2 Question 4 not selected", Toast.LENGTH_LONG).show();
                                dismissProgressDialog();
                                return;
                            }
                            if (std_1_2_rg_q5.getCheckedRadioButtonId() == -1) {
                                Toast.makeText(getActivity(), "Std 1-2 Question 5 not selected", Toast.LENGTH_LONG).show();
                                dismissProgressDialog();
                                return;
                            }
                            if (std_1_2_rg_q6.getCheckedRadioButtonId() == -1) {
                                Toast.makeText(getActivity(), "Std 1-2 Question 6 not selected", Toast.LENGTH_LONG).show();
                                dismissProgressDialog();
                                return;
                            }
                        }
                    }
                    // Saving starts only after every visible group has passed; each checked group
                    // becomes its own row with its class label, attendance text and six answers.
                    if (chk_std_1_2.isChecked()) {
                        OPGCData data_1_2 = new OPGCData();
                        data_1_2.setBucket(programBucket);
                        data_1_2.setProgramName(programName);
                        data_1_2.setSchoolid(schoolId);
                        data_1_2.setSchoolcode(schoolCode);
                        // schoolPrimaryKey is stored as text next to the possibly null schoolId,
                        // so a row carries both keys used by the lookups.
                        data_1_2.setSchoolPrimaryKey(schoolPrimaryKey + "");
                        data_1_2.setClassGroup("1-2");
                        // Attendance is stored as the raw field text, not the parsed count.
                        data_1_2.setAttendance(enrolment_et_1_2.getText().toString());
                        data_1_2.setDonor(donor);
                        data_1_2.setTeacher_present(std_1_2_q1);
                        data_1_2.setApp_material_used(std_1_2_q2);
                        data_1_2.setGrouping_done(std_1_2_q3);
                        data_1_2.setActivities_per_learining_level(std_1_2_q4);
                        data_1_2.setChildren_engaged(std_1_2_q5);
                        data_1_2.setTeacher_support(std_1_2_q6);
                        // New rows start with sync status "0" and deleted flag "0"; after an
                        // accepted upload the success handler passes "1" to
                        // updateOPGCSyncStatusInDB for the row.
                        data_1_2.setSyncStatus("0");
                        data_1_2.setIsDeleted("0");
                        // The creation date uses the device clock with zero-padded yyyy-MM-dd,
                        // while the visit date below keeps dateString's unpadded form, so the two
                        // fields can differ in text form, such as month "07" here against "7" in
                        // the visit date.
                        data_1_2.setCreatedDate(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
                        // This must equal the dateString used by the duplicate check and the
                        // unsynced lookup, which is why all three read the same field.
                        data_1_2.setVisitDate(dateString);
                        db.addOPGCVisit(data_1_2);
                    }


                    // The 3-5 row sets the same fields in a different order; only the class label,
                    // attendance and answers differ from the 1-2 row.
                    if (chk_std_3_5.isChecked()) {
                        OPGCData data_3_5 = new OPGCData();
                        data_3_5.setBucket(programBucket);
                        data_3_5.setProgramName(programName);
                        data_3_5.setSchoolid(schoolId);
                        data_3_5.setSchoolcode(schoolCode);
                        data_3_5.setSchoolPrimaryKey(schoolPrimaryKey + "");
                        data_3_5.setCreatedDate(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
                        data_3_5.setVisitDate(dateString);
                        data_3_5.setClassGroup("3-5");
                        data_3_5.setAttendance(enrolment_et_3_5.getText().toString());
                        data_3_5.setDonor(donor);
                        data_3_5.setTeacher_present(std_3_5_q1);
                        data_3_5.setApp_material_used(std_3_5_q2);
                        data_3_5.setGrouping_done(std_3_5_q3);
                        data_3_5.setActivities_per_learining_level(std_3_5_q4);
                        data_3_5.setChildren_engaged(std_3_5_q5);
                        data_3_5.setTeacher_support(std_3_5_q6);
                        data_3_5.setSyncStatus("0");
                        data_3_5.setIsDeleted("0");
                        db.addOPGCVisit(data_3_5);
                    }

                    // The 6-8 row follows the same pattern with its own label, attendance and
                    // answers.
                    if (chk_std_6_8.isChecked()) {
                        OPGCData data_6_8 = new OPGCData();
                        data_6_8.setBucket(programBucket);
                        data_6_8.setProgramName(programName);
                        data_6_8.setSchoolid(schoolId);
                        data_6_8.setSchoolcode(schoolCode);
                        data_6_8.setSchoolPrimaryKey(schoolPrimaryKey + "");
                        data_6_8.setCreatedDate(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
                        data_6_8.setVisitDate(dateString);
                        data_6_8.setClassGroup("6-8");
                        data_6_8.setAttendance(enrolment_et_6_8.getText().toString());
                        data_6_8.setDonor(donor);
                        data_6_8.setTeacher_present(std_6_8_q1);
                        data_6_8.setApp_material_used(std_6_8_q2);
                        data_6_8.setGrouping_done(std_6_8_q3);
                        data_6_8.setActivities_per_learining_level(std_6_8_q4);
                        data_6_8.setChildren_engaged(std_6_8_q5);
                        data_6_8.setTeacher_support(std_6_8_q6);
                        data_6_8.setSyncStatus("0");
                        data_6_8.setIsDeleted("0");
                        db.addOPGCVisit(data_6_8);
                    }
                    // Reads back the unsynced rows for this school and visit date, using the same
                    // key choice as the duplicate check; this list is what gets sent to the
                    // server.
                    List<OPGCData> opgc_visit_info;
                    if (schoolId == null) {
                        opgc_visit_info = db.getOPGCUnsyncData("PrimaryKey", schoolPrimaryKey + "", dateString);
                    } else {
                        opgc_visit_info = db.getOPGCUnsyncData("", schoolId, dateString);

                    }
                    // The connection check runs only when there are rows to send and shows its own
                    // toast when it fails; with no rows or no connection the rows stay local and
                    // the fragment navigates away.
                    if (opgc_visit_info.size() > 0 && checkInternetConenction()) {
                        sendVisitInfoToServer(opgc_visit_info);

                    } else {
                        moveToMyVisitFragment();
                    }


                } else {
                    Toast.makeText(getActivity(), "No standard Selected", Toast.LENGTH_LONG).show();
                    dismissProgressDialog();
                    return;
                }
            }
        });

        // Opens a date picker that starts at today's date in the device's default time zone.
        date_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Calendar newCalendar = Calendar.getInstance(TimeZone.getDefault());

                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), datePickerListener, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.setCancelable(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        // The maximum is the current moment, so future dates cannot be picked; the
                        // guard skips the call on API levels below HONEYCOMB.
                        datePickerDialog.getDatePicker().setMaxDate(newCalendar.getTimeInMillis());
                    }
                    datePickerDialog.setTitle("Select the date");
                    datePickerDialog.show();
                } catch (Exception e) {
                    // Any exception while building or showing the dialog is swallowed, so a
                    // failure leaves no dialog and no message.
                    e.getMessage();
                }
            }
        });
        return view;
    }

    /**
     * Returns whether an active network is connected or connecting, and shows a toast when it is
     * not, so every false result is visible to the user.
     */
    private boolean checkInternetConenction() {

        FragmentActivity activity = getActivity();
        // The CONNECTIVITY_SERVICE constant is reached through the application context, but it is
        // the same static Context value, and the result is cast to ConnectivityManager.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(getActivity().getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means no connection at all; isConnectedOrConnecting is also true
        // while a connection is still being set up, so an upload may start before the network is
        // usable.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;

        } else {
            Toast.makeText(getActivity()," Not Connected ",Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Sends each row as its own asynchronous POST and lets the callbacks decide when to relaunch
     * the activity. Requests are fired in a loop without waiting, so responses can arrive in any
     * order.
     */
    private void sendVisitInfoToServer(List<OPGCData> opgc_visit_info) {
        // Set before any request is sent, so every onSuccess sees a count that covers the whole
        // batch; with three rows, the third success brings it to 0.
        pendingUploads = opgc_visit_info.size();
        for (int i = 0; i < opgc_visit_info.size(); i++) {
            OPGCData opgcData = opgc_visit_info.get(i);
            // The keys below are the form fields of the POST; values come from the saved row
            // except user_id, which is read from preferences at send time.
            RequestParams params = new RequestParams();

            params.put("action", "add");
            params.put("user_id", pref.getUniqueid());
            params.put("visit_id", opgcData.getId());
            params.put("school_id", opgcData.getSchoolid());
            params.put("school_program_key", opgcData.getSchoolPrimaryKey());
            params.put("school_code", opgcData.getSchoolcode());
            params.put("program_bucket", opgcData.getBucket());
            params.put("program_name", opgcData.getProgramName());
            params.put("class_group", opgcData.getClassGroup());
            params.put("visit_date", opgcData.getVisitDate());
            params.put("total_attendance", opgcData.getAttendance());
            params.put("donor", opgcData.getDonor());
            params.put("teacher_present", opgcData.getTeacher_present());
            params.put("app_material_used", opgcData.getApp_material_used());
            params.put("grouping_done", opgcData.getGrouping_done());
            params.put("activities_per_learning_level", opgcData.getActivities_per_learining_level());
            params.put("children_engaged", opgcData.getChildren_engaged());
            params.put("teacher_support", opgcData.getTeacher_support());
            Log.d("Request params", params.toString());
            // The handler's callbacks run after this method has returned, so they read fields such
            // as schoolId and dateString as they are at that later moment.
            AsyncHttpService.post(Constants.OPGC_VISIT, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject responseBody) {
                    responseBody.toString();
                    // Decremented on every success response before the status is inspected, so a
                    // reply whose status is not "success" still counts as finished.
                    pendingUploads--;
                    try {
                        // getString throws when a key is missing, which jumps to the catch block
                        // below and relaunches the activity.
                        if (responseBody.getString("status").equalsIgnoreCase("success")) {
                            String visit_id = responseBody.getString("visit_id");
                            String app_local_id = responseBody.getString("app_local_id");
                            // Marks the local row synced using the server's visit_id and the
                            // app_local_id returned in the response.
                            db.updateOPGCSyncStatusInDB("1", visit_id, app_local_id);
                            // The database update above runs even after the fragment is detached;
                            // the relaunch below needs a live activity, so the callback stops here
                            // otherwise.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            List<OPGCData> opgc_visit_info;
                            // Repeats the post-save lookup to see whether any row of this school
                            // and date is still unsynced after this response.
                            if (schoolId == null) {
                                opgc_visit_info = db.getOPGCUnsyncData("PrimaryKey", schoolPrimaryKey + "", dateString);
                            } else {
                                opgc_visit_info = db.getOPGCUnsyncData("", schoolId, dateString);
                            }
                            // The activity is restarted once no row of this school and date is
                            // left unsynced.
                            if (opgc_visit_info.size() == 0 && checkInternetConenction()) {
                                dismissProgressDialog();
                                Intent intent = getActivity().getIntent();
                                getActivity().finish();
                                getActivity().startActivity(intent);
                            }
                        }
                        // Relaunches once as many success responses as rows have arrived; the
                        // failure callbacks never decrement the count and relaunch on their own.
                        // When the unsynced check above has already relaunched, the activity is
                        // finishing and this guard skips a second relaunch.
                        if (pendingUploads == 0 && getActivity() != null && !getActivity().isFinishing()) {
                            dismissProgressDialog();
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            getActivity().startActivity(intent);
                        }
                    } catch (Exception e) {

                        // Covers a JSON error while reading the response; the activity is
                        // relaunched unless it is gone or finishing.
                        e.printStackTrace();
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        dismissProgressDialog();
                        Intent intent = getActivity().getIntent();
                        getActivity().finish();
                        getActivity().startActivity(intent);
                    }
                }

                // The text-response failure variant relaunches at once, without decrementing
                // pendingUploads, unless the activity is gone or finishing.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    try {

                        dismissProgressDialog();
                        Intent intent = getActivity().getIntent();
                        getActivity().finish();
                        getActivity().startActivity(intent);

                    } catch (Exception e) {
                        dismissProgressDialog();
                        Intent intent = getActivity().getIntent();
                        getActivity().finish();
                        getActivity().startActivity(intent);
                        e.printStackTrace();
                    }
                }

                // The JSON-response failure variant lets the parent handler run first, then
                // relaunches the activity if it is still alive. Requests still in flight may later
                // reach a finishing activity and return early through the same guard.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    dismissProgressDialog();
                    Intent intent = getActivity().getIntent();
                    getActivity().finish();
                    getActivity().startActivity(intent);
                }
            });
        }
    }

    /**
     * Replaces the main container with MyOpgcFrament carrying the same school context, then
     * relaunches the host activity with its own intent. Submit calls it after saving when nothing
     * is uploaded; the progress dialog is not dismissed here.
     */
    public void moveToMyVisitFragment() {

        Fragment fragment = new MyOpgcFrament();
        Bundle bundle = new Bundle();
        // Mirrors the argument keys read in onCreateView, so the bundle handed to MyOpgcFrament
        // holds the same school identifiers, program details and enrollment JSON string.
        bundle.putString("enrolment", targetedStudents);
        bundle.putString("schoolCode", schoolCode);
        bundle.putString("schoolName", schoolName);
        bundle.putString("schoolId", schoolId);
        bundle.putString("programBucket", programBucket);
        bundle.putString("programName", programName);
        bundle.putString("subject", subject);
        bundle.putLong("schoolPrimaryKey", schoolPrimaryKey);
        bundle.putString("donor", donor);

        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The transaction is committed just before finish, so the replacement applies to the
        // activity being closed; the relaunched activity starts from its own intent.
        fragmentTransaction.replace(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();
        Intent intent = getActivity().getIntent();
        getActivity().finish();
        getActivity().startActivity(intent);
    }

    /**
     * Creates the dialog once per fragment instance and reuses it on later submits.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so back presses and outside taps do not close it; it stays until
            // dismissProgressDialog runs.
            pDialog.setCancelable(false);
        }
        pDialog.show();

    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so the early returns in
     * submit can call it without checks.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Turns enrolment text into a count for the limit check: "" gives 0, "45" gives 45, and text
     * that parseInt rejects, such as "4a" or "99999999999" beyond int range, gives
     * Integer.MAX_VALUE.
     */
    private static int parseCount(CharSequence s) {
        if (s.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            // Integer.MAX_VALUE exceeds any target, so unreadable text always fails the limit
            // check in submit instead of passing as 0.
            return Integer.MAX_VALUE;
        }
    }


    /**
     * Fills both the visible label and dateString from the picked date; the label reads day first
     * and dateString reads year first.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {

            String currentYear = String.valueOf(year);
            // DatePicker months are zero-based, so month index 2 becomes "3".
            String currentMonth = String.valueOf(month + 1);
            String currentDay = String.valueOf(day);

            // Values are not zero-padded: day 5 of month index 2 shows as "5-3-" followed by the
            // year.
            date_tv.setText(currentDay + "-" + currentMonth + "-" + currentYear);
            // The same pick gives the year followed by "-3-5"; this unpadded string is what the
            // duplicate check, the unsynced lookup and the saved rows all use.
            dateString = currentYear + "-" + currentMonth + "-" + currentDay;


        }
    };
}
