/*
 * Records one classroom science visit for a school and saves it on the device, then sends it to a
 * server when the device is online. onCreateView reads the school and program details from the
 * fragment arguments, binds the form, and wires each activity's yes/no group to show or hide and
 * clear its follow-up group. onClick either opens a date picker or turns the answers into coded
 * strings, checks them, and inserts a row through DatabaseHandler. If the insert returns a nonzero
 * id and a network is up, sendScienceVisitInfoToServer posts the visit and merges the school and
 * visit records from the response into the local database. Every path that ends the flow calls
 * moveToMyScienceVisitFragment, which shows the visit list and restarts the host activity.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.DayData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.model.ScienceVisit;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles both registered views, the visit date field and the submit button, by
 * branching on the view id.
 */
public class AddScienceVisitFragment extends Fragment implements View.OnClickListener {

    /**
     * Static so that the static isValidAttendance can use it in its log calls as well as the
     * instance methods.
     */
    private static final String TAG = "AddScienceVisitFragment";
    private String nextTestType;
    private Button submit_science_visit_bt;
    private UserPreferences pref;

    /**
     * Text inputs read as raw strings in onClick; the duration, camp day and head count values are
     * later parsed as integers and range-checked there.
     */
    EditText visit_duration, visit_day, head_count,notebooks_checked,notebooks_maintained,
    sync_status, is_deleted, visit_number, program_id, program_name;
    /**
     * visit_date is a plain TextView filled by datePickerListener; onClick treats the text "VISIT
     * DATE" (any case) as meaning no date has been picked yet.
     */
    TextView visit_date, school_code, school_name;
    /**
     * Each activity has a yes/no pair plus a whole class, groups or individual trio; onClick
     * encodes yes/no as "1"/"0" and the trio as "1"/"2"/"3", with "" when nothing is checked.
     */
    RadioButton yes_model_displayed, no_model_displayed, yes_model_used, no_model_used,
    yes_mind_mapping, no_mind_mapping, whole_class_mind_mapping_if_yes, groups_mind_mapping_if_yes, individual_mind_mapping_if_yes,
    yes_discussion_on_topic, no_discussion_on_topic, whole_class_discussion_on_topic_if_yes, groups_discussion_on_topic_if_yes, individual_discussion_on_topic_if_yes,
    yes_model_making, no_model_making, whole_class_model_making_if_yes, groups_model_making_if_yes, individual_model_making_if_yes,
    yes_observation, no_observation, whole_class_observation_if_yes, groups_observation_if_yes, individual_observation_if_yes,
    yes_presentation, no_presentation, whole_class_presentation_if_yes, groups_presentation_if_yes, individual_presentation_if_yes,
    yes_rolePlay, no_rolePlay, whole_class_rolePlay_if_yes, groups_rolePlay_if_yes, individual_rolePlay_if_yes,
    yes_reading_material, no_reading_material, whole_class_reading_material_if_yes, groups_reading_material_if_yes, individual_reading_material_if_yes,
    yes_drawing, no_drawing, whole_class_drawing_if_yes, groups_drawing_if_yes, individual_drawing_if_yes,
    not_there_govt_teacher_response, participating_govt_teacher_response, not_participating_govt_teacher_response;

    Calendar cal;
    int day, year, month;
    Drawable drawableError;
    DatabaseHandler db;
    private ProgressDialog pDialog;
    String value;
    private String programBucket, programName, subject;
    long schoolPrimaryKey;
    private TextView science_visit;
    private ScrollView scrollView;
    String schoolName, schoolId,targetedStudents;
    private DayData dayData = new DayData();
    /**
     * A single instance reused for every submit on this fragment; onClick overwrites its fields
     * before each insert and stores the local row id in it before uploading.
     */
    private ScienceVisit visitData = new ScienceVisit();

    private String testDate;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Every value comes from the fragment's argument bundle, so the fragment must be created
        // with arguments; "values" holds the school code that is shown and saved as the school
        // code, and "id" is the local school key.
        value = getArguments().getString("values");
        schoolName = getArguments().getString("schoolName");
        schoolId = getArguments().getString("schoolId");
        programBucket = getArguments().getString("programbucket");
        programName = getArguments().getString("programName");
        subject = getArguments().getString("subject");
        schoolPrimaryKey = getArguments().getLong("id");
        getActivity().setTitle("Add Science Visit");

        // All findViewById calls below depend on this inflated view, so they must come after it;
        // the fields they fill are read later by onClick.
        View view = inflater.inflate(R.layout.fragment_add_science_visit, container, false);

        school_code = (TextView) view.findViewById(R.id.school_code);
        school_name = (TextView) view.findViewById(R.id.school_name);
        visit_number = (EditText) view.findViewById(R.id.visit_number);
        visit_date = (TextView) view.findViewById(R.id.visit_date);
        visit_duration = (EditText) view.findViewById(R.id.science_visit_duration);
        visit_day = (EditText) view.findViewById(R.id.camp_day);
        head_count = (EditText) view.findViewById(R.id.head_cout);
        // The model questions have only yes/no buttons and no follow-up trio, so no listener below
        // controls their visibility.
        yes_model_displayed = (RadioButton) view.findViewById(R.id.yes_model_displayed);
        no_model_displayed = (RadioButton) view.findViewById(R.id.no_model_displayed);
        yes_model_used = (RadioButton) view.findViewById(R.id.yes_model_used);
        no_model_used = (RadioButton) view.findViewById(R.id.no_model_used);

        yes_mind_mapping = (RadioButton) view.findViewById(R.id.yes_mind_mapping);
        no_mind_mapping = (RadioButton) view.findViewById(R.id.no_mind_mapping);
        whole_class_mind_mapping_if_yes = (RadioButton) view.findViewById(R.id.mind_mapping_whole_class);
        groups_mind_mapping_if_yes = (RadioButton) view.findViewById(R.id.mind_mapping_groups);
        individual_mind_mapping_if_yes = (RadioButton) view.findViewById(R.id.mind_mapping_individual);

        yes_discussion_on_topic = (RadioButton) view.findViewById(R.id.yes_discussion_on_topic);
        no_discussion_on_topic = (RadioButton) view.findViewById(R.id.no_discussion_on_topic);
        whole_class_discussion_on_topic_if_yes = (RadioButton) view.findViewById(R.id.discussion_on_topic_whole_class);
        groups_discussion_on_topic_if_yes = (RadioButton) view.findViewById(R.id.discussion_on_topic_groups);
        individual_discussion_on_topic_if_yes = (RadioButton) view.findViewById(R.id.discussion_on_topic_individual);

        yes_model_making = (RadioButton) view.findViewById(R.id.yes_model_making);
        no_model_making = (RadioButton) view.findViewById(R.id.no_model_making);
        whole_class_model_making_if_yes = (RadioButton) view.findViewById(R.id.model_making_if_yes_whole_class);
        groups_model_making_if_yes = (RadioButton) view.findViewById(R.id.model_making_if_yes_groups);
        individual_model_making_if_yes = (RadioButton) view.findViewById(R.id.model_making_if_yes_individual);

        yes_observation = (RadioButton) view.findViewById(R.id.yes_observation);
        no_observation = (RadioButton) view.findViewById(R.id.no_observation);
        whole_class_observation_if_yes = (RadioButton) view.findViewById(R.id.observation_if_yes_whole_class);
        groups_observation_if_yes = (RadioButton) view.findViewById(R.id.observation_if_yes_groups);
        individual_observation_if_yes = (RadioButton) view.findViewById(R.id.observation_if_yes_individual);

        yes_presentation = (RadioButton) view.findViewById(R.id.yes_presentation);
        no_presentation = (RadioButton) view.findViewById(R.id.no_presentation);
        whole_class_presentation_if_yes = (RadioButton) view.findViewById(R.id.presentation_if_yes_whole_class);
        groups_presentation_if_yes = (RadioButton) view.findViewById(R.id.presentation_if_yes_groups);
        individual_presentation_if_yes = (RadioButton) view.findViewById(R.id.presentation_if_yes_individual);

        yes_rolePlay = (RadioButton) view.findViewById(R.id.yes_role_play);
        no_rolePlay = (RadioButton) view.findViewById(R.id.no_role_play);
        whole_class_rolePlay_if_yes = (RadioButton) view.findViewById(R.id.role_play_if_yes_whole_class);
        groups_rolePlay_if_yes = (RadioButton) view.findViewById(R.id.role_play_if_yes_groups);
        individual_rolePlay_if_yes = (RadioButton) view.findViewById(R.id.role_play_if_yes_individual);

        yes_reading_material = (RadioButton) view.findViewById(R.id.yes_reading_material);
        no_reading_material = (RadioButton) view.findViewById(R.id.no_reading_material);
        whole_class_reading_material_if_yes = (RadioButton) view.findViewById(R.id.reading_material_if_yes_whole_class);
        groups_reading_material_if_yes = (RadioButton) view.findViewById(R.id.reading_material_if_yes_groups);
        individual_reading_material_if_yes = (RadioButton) view.findViewById(R.id.reading_material_if_yes_individual);

        yes_drawing = (RadioButton) view.findViewById(R.id.yes_drawing);
        no_drawing = (RadioButton) view.findViewById(R.id.no_drawing);
        whole_class_drawing_if_yes = (RadioButton) view.findViewById(R.id.drawing_if_yes_whole_class);
        groups_drawing_if_yes = (RadioButton) view.findViewById(R.id.drawing_if_yes_groups);
        individual_drawing_if_yes = (RadioButton) view.findViewById(R.id.drawing_if_yes_individual);

        notebooks_checked = (EditText) view.findViewById(R.id.science_visit_notebooks_checked);
        notebooks_maintained = (EditText) view.findViewById(R.id.science_visit_notebooks_maintained);

        // The teacher response has three exclusive options and no yes/no parent; onClick requires
        // one of them before saving.
        not_there_govt_teacher_response = (RadioButton) view.findViewById(R.id.govt_teacher_response_not_there);
        participating_govt_teacher_response = (RadioButton) view.findViewById(R.id.govt_teacher_response_participating);
        not_participating_govt_teacher_response = (RadioButton) view.findViewById(R.id.govt_teacher_response_not_participating);

        //SubRadio Layout

        RadioGroup mindMappingRadio = (RadioGroup) view.findViewById(R.id.mind_mapping_radio);
        // Declared final because the anonymous listeners below capture it; each activity has its
        // own trio container and the radio group that holds the trio.
        final LinearLayout linearLayoutMindMappingIfYes = (LinearLayout) view.findViewById(R.id.mind_mapping_if_yes_linear);
        final  RadioGroup radioGroupMindMappingClear = (RadioGroup) view.findViewById(R.id.mind_mapping_clear);

        RadioGroup discussionOnTopicRadio = (RadioGroup) view.findViewById(R.id.discussion_on_topic_radio);
        final LinearLayout linearLayoutDiscussionOnTopicIfYes = (LinearLayout) view.findViewById(R.id.discussion_on_topic_if_yes_linear);
        final RadioGroup radioGroupDiscussionOnTopicClear = (RadioGroup)view.findViewById(R.id.discussion_on_topic_clear);

        RadioGroup modelMakingRadio = (RadioGroup) view.findViewById(R.id.model_making_radio);
        final LinearLayout linearLayoutModelMakingIfYes = (LinearLayout) view.findViewById(R.id.model_making_if_yes_linear);
        final RadioGroup radioGroupModelMakingClear = (RadioGroup)view.findViewById(R.id.model_making_clear);

        RadioGroup observationRadio = (RadioGroup) view.findViewById(R.id.observation_radio);
        final LinearLayout linearLayoutObservationIfYes = (LinearLayout) view.findViewById(R.id.observation_if_yes_linear);
        final  RadioGroup radioGroupObservationClear = (RadioGroup) view.findViewById(R.id.observation_clear);

        RadioGroup presentationRadio = (RadioGroup) view.findViewById(R.id.presentation_radio);
        final LinearLayout linearLayoutPresentationIfYes = (LinearLayout) view.findViewById(R.id.presentation_if_yes_linear);
        final RadioGroup radioGroupPresentationClear = (RadioGroup)view.findViewById(R.id.presentation_clear);

        RadioGroup rolePlayRadio = (RadioGroup) view.findViewById(R.id.role_play_radio);
        final LinearLayout linearLayoutRolePlayIfYes = (LinearLayout) view.findViewById(R.id.role_play_if_yes_linear);
        final RadioGroup radioGroupRolePlayClear = (RadioGroup)view.findViewById(R.id.role_play_clear);

        RadioGroup readingMaterialRadio = (RadioGroup) view.findViewById(R.id.reading_material_radio);
        final LinearLayout linearLayoutReadingMaterialIfYes = (LinearLayout) view.findViewById(R.id.reading_material_if_yes_linear);
        final  RadioGroup radioGroupReadingMaterialClear = (RadioGroup) view.findViewById(R.id.reading_material_clear);

        RadioGroup drawingRadio = (RadioGroup) view.findViewById(R.id.drawing_radio);
        final  LinearLayout linearLayoutDrawingIfYes = (LinearLayout) view.findViewById(R.id.drawing_if_yes_linear);
        final RadioGroup radioGroupDrawingClear = (RadioGroup)view.findViewById(R.id.drawing_clear);

        // Keeps the follow-up trio in step with the yes/no answer: -1 (nothing checked) or "no"
        // hides it, and "yes" shows it. On "no" the trio is also cleared, because onClick reads
        // the trio buttons whatever the parent answer is, so clearing keeps the saved mode empty
        // when the answer is "0".
        mindMappingRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioGroupId =  group.getCheckedRadioButtonId();
                if (radioGroupId== -1) {
                    linearLayoutMindMappingIfYes.setVisibility(View.GONE);
                } else if(radioGroupId == R.id.yes_mind_mapping) {
                   Log.d("radioGroupMindMappingId", "yes_mind_mapping");
                   linearLayoutMindMappingIfYes.setVisibility(View.VISIBLE);
                } else if(radioGroupId == R.id.no_mind_mapping){
                    Log.d("radioGroupMindMappingId", "no_mind_mapping");
                    linearLayoutMindMappingIfYes.setVisibility(View.GONE);
                    radioGroupMindMappingClear.clearCheck();
                }
            }
        });

        // Same show, hide and clear rule as mind mapping, applied to the discussion-on-topic group
        // and its trio.
        discussionOnTopicRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioGroupDiscussionOnTopicId = group.getCheckedRadioButtonId();
                if (radioGroupDiscussionOnTopicId == -1) {
                    linearLayoutDiscussionOnTopicIfYes.setVisibility(View.GONE);
                }else if(radioGroupDiscussionOnTopicId == R.id.yes_discussion_on_topic)  {
                    linearLayoutDiscussionOnTopicIfYes.setVisibility(View.VISIBLE);
                }else if(radioGroupDiscussionOnTopicId == R.id.no_discussion_on_topic) {
                    linearLayoutDiscussionOnTopicIfYes.setVisibility(View.GONE);
                    radioGroupDiscussionOnTopicClear.clearCheck();
                }
            }
        });

        // Model making follows the same rule: "no" hides and clears its trio so no stale mode is
        // read on submit.
        modelMakingRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioGroupModelMakingId = group.getCheckedRadioButtonId();
                if (radioGroupModelMakingId == -1) {
                    linearLayoutModelMakingIfYes.setVisibility(View.GONE);
                } else if(radioGroupModelMakingId == R.id.yes_model_making) {
                    linearLayoutModelMakingIfYes.setVisibility(View.VISIBLE);
                } else if(radioGroupModelMakingId == R.id.no_model_making){
                    linearLayoutModelMakingIfYes.setVisibility(View.GONE);
                    radioGroupModelMakingClear.clearCheck();
                }
            }
        });

        // Observation group; an unchecked state (-1) hides the trio without clearing it, just as
        // the other groups do.
        observationRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioGroupObservationId = group.getCheckedRadioButtonId();
                if (radioGroupObservationId == -1) {
                    linearLayoutObservationIfYes.setVisibility(View.GONE);
                } else if(radioGroupObservationId == R.id.yes_observation) {
                    linearLayoutObservationIfYes.setVisibility(View.VISIBLE);
                } else if(radioGroupObservationId == R.id.no_observation){
                    linearLayoutObservationIfYes.setVisibility(View.GONE);
                    radioGroupObservationClear.clearCheck();
                }
            }
        });

        presentationRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioGroupPresentationId = group.getCheckedRadioButtonId();
                if (radioGroupPresentationId == -1) {
                    linearLayoutPresentationIfYes.setVisibility(View.GONE);
                } else if(radioGroupPresentationId == R.id.yes_presentation) {
                    linearLayoutPresentationIfYes.setVisibility(View.VISIBLE);
                } else if(radioGroupPresentationId == R.id.no_presentation){
                    linearLayoutPresentationIfYes.setVisibility(View.GONE);
                    radioGroupPresentationClear.clearCheck();
                }
            }
        });

        rolePlayRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioGroupRolePlayId = group.getCheckedRadioButtonId();
                if (radioGroupRolePlayId == -1) {
                    linearLayoutRolePlayIfYes.setVisibility(View.GONE);
                } else if(radioGroupRolePlayId == R.id.yes_role_play) {
                    linearLayoutRolePlayIfYes.setVisibility(View.VISIBLE);
                } else if(radioGroupRolePlayId == R.id.no_role_play) {
                    linearLayoutRolePlayIfYes.setVisibility(View.GONE);
                    radioGroupRolePlayClear.clearCheck();
                }
            }
        });

        readingMaterialRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioGroupReadingMaterialId = group.getCheckedRadioButtonId();
                if (radioGroupReadingMaterialId == -1) {
                    linearLayoutReadingMaterialIfYes.setVisibility(View.GONE);
                } else if(radioGroupReadingMaterialId == R.id.yes_reading_material) {
                    linearLayoutReadingMaterialIfYes.setVisibility(View.VISIBLE);
                } else if(radioGroupReadingMaterialId == R.id.no_reading_material){
                    linearLayoutReadingMaterialIfYes.setVisibility(View.GONE);
                    radioGroupReadingMaterialClear.clearCheck();
                }
            }
        });

        // Drawing is the last of the eight activity groups wired with the same listener pattern.
        drawingRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioGroupDrawingId = group.getCheckedRadioButtonId();
                if (radioGroupDrawingId ==-1) {
                    linearLayoutDrawingIfYes.setVisibility(View.GONE);
                }
                else if(radioGroupDrawingId == R.id.yes_drawing) {
                    linearLayoutDrawingIfYes.setVisibility(View.VISIBLE);
                } else if(radioGroupDrawingId == R.id.no_drawing){
                    linearLayoutDrawingIfYes.setVisibility(View.GONE);
                    radioGroupDrawingClear.clearCheck();
                }
            }
        });

        // The submit button is bound after the listeners but gets its click handler at the end of
        // this method, together with the date field.
        submit_science_visit_bt = (Button) view.findViewById(R.id.submit_science_visit_bt);

        // Whether the school name row is shown depends on schoolId, not schoolName: a null
        // schoolId hides the row even when a name was passed.
        school_code.setText(value);
        if(schoolId == null) {
            school_name.setVisibility(View.GONE);
        } else {
            school_name.setText(schoolName);
        }
        // db and pref are created here and used later by onClick, the upload and its callbacks, so
        // those paths assume onCreateView has already run.
        db = new DatabaseHandler(getActivity());
        pref = new UserPreferences(getActivity());

        submit_science_visit_bt.setOnClickListener(this);
        visit_date.setOnClickListener(this);
        return view;
    }

    /**
     * DatePicker months are zero-based, so one is added before formatting. The parts are not
     * zero-padded: selectedDay 7 and selectedMonth 0 give "7-1-" followed by the year, a
     * day-month-year string that is stored and sent as it is.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            String year1 = String.valueOf(selectedYear);
            String month1 = String.valueOf(selectedMonth + 1);
            String day1 = String.valueOf(selectedDay);
            visit_date.setText(day1 + "-" + month1 + "-" + year1);

        }
    };

    @Override
    public void onClick(View v) {

        // The picker opens on today's date, and on API level 11 and above the maximum date is set
        // to now so a future date cannot be chosen. An exception while building or showing the
        // dialog is caught, and no dialog appears.
        if (v.getId() == R.id.visit_date) {
            try {
                Calendar c = Calendar.getInstance(TimeZone.getDefault());
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), datePickerListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                dialog.setCancelable(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                }
                dialog.show();
            } catch (Exception e) {
                e.getMessage();
            }

        }else if(v.getId() == R.id.submit_science_visit_bt) {

            // All answers are gathered as strings, because the ScienceVisit setters and the upload
            // both take them in that form.
            String visit_date1, duration, CampDay, headCount, modelDisplayed,modelUsed,mindMapping,
                    mindMappingIfYes,discussionOnTopic,discussionOnTopicIfYes,modelMaking,modelMakingIfYes,
                    observation,observationIfYes,presentation,presentationIfYes,rolePlay,rolePlayIfYes,
                    readingMaterial,readingMaterialIfYes,drawing,drawingIfYes,notebooks_check,notebooks_maintain,
                    govt_teacher_response,createDate;

            visit_date1 = visit_date.getText().toString();
            duration = visit_duration.getText().toString();
            CampDay = visit_day.getText().toString();
            headCount = head_count.getText().toString();

            // Yes/no encoding used for every activity: yes "1", no "0", and "" when neither button
            // is checked, which the first validation gate rejects.
            if (yes_model_displayed.isChecked()) {
                modelDisplayed = "1";
            } else if(no_model_displayed.isChecked()){
                modelDisplayed = "0";
            }else {
                modelDisplayed = "";
            }

            if (yes_model_used.isChecked()) {
                modelUsed = "1";
            } else if(no_model_used.isChecked()){
                modelUsed = "0";
            }else {
                modelUsed = "";
            }

            if (yes_mind_mapping.isChecked()) {
                mindMapping = "1";
            } else if(no_mind_mapping.isChecked()){
                mindMapping = "0";
            }else {
                mindMapping = "";
            }

            // Mode encoding used for every activity: whole class "1", groups "2", individual "3",
            // and "" when none is checked; an empty mode is allowed only when the activity was not
            // answered "1".
            if (whole_class_mind_mapping_if_yes.isChecked()) {
                mindMappingIfYes = "1";
            }else if(groups_mind_mapping_if_yes.isChecked())  {
                mindMappingIfYes = "2";
            }else if(individual_mind_mapping_if_yes.isChecked())  {
                mindMappingIfYes = "3";
            } else {
                mindMappingIfYes = "";
            }

            if (yes_discussion_on_topic.isChecked()) {
                discussionOnTopic = "1";
            } else if(no_discussion_on_topic.isChecked()){
                discussionOnTopic = "0";
            }else {
                discussionOnTopic = "";
            }

            if (whole_class_discussion_on_topic_if_yes.isChecked()) {
                discussionOnTopicIfYes = "1";
            }else if(groups_discussion_on_topic_if_yes.isChecked())  {
                discussionOnTopicIfYes = "2";
            }else if(individual_discussion_on_topic_if_yes.isChecked())  {
                discussionOnTopicIfYes = "3";
            } else {
                discussionOnTopicIfYes = "";
            }

            if (yes_model_making.isChecked()) {
                modelMaking = "1";
            } else if(no_model_making.isChecked()){
                modelMaking = "0";
            }else {
                modelMaking = "";
            }

            if (whole_class_model_making_if_yes.isChecked()) {
                modelMakingIfYes = "1";
            }else if(groups_model_making_if_yes.isChecked())  {
                modelMakingIfYes = "2";
            }else if(individual_model_making_if_yes.isChecked())  {
                modelMakingIfYes = "3";
            } else {
                modelMakingIfYes = "";
            }

            if (yes_observation.isChecked()) {
                observation = "1";
            } else if(no_observation.isChecked()){
                observation = "0";
            }else {
                observation = "";
            }

            if (whole_class_observation_if_yes.isChecked()) {
                observationIfYes = "1";
            }else if(groups_observation_if_yes.isChecked())  {
                observationIfYes = "2";
            }else if(individual_observation_if_yes.isChecked())  {
                observationIfYes = "3";
            } else {
                observationIfYes = "";
            }

            if (yes_presentation.isChecked()) {
                presentation = "1";
            } else if(no_presentation.isChecked()){
                presentation = "0";
            }else {
                presentation = "";
            }

            if (whole_class_presentation_if_yes.isChecked()) {
                presentationIfYes = "1";
            }else if(groups_presentation_if_yes.isChecked())  {
                presentationIfYes = "2";
            }else if(individual_presentation_if_yes.isChecked())  {
                presentationIfYes = "3";
            } else {
                presentationIfYes = "";
            }

            if (yes_rolePlay.isChecked()) {
                rolePlay = "1";
            } else if(no_rolePlay.isChecked()){
                rolePlay = "0";
            }else {
                rolePlay = "";
            }

            if (whole_class_rolePlay_if_yes.isChecked()) {
                rolePlayIfYes = "1";
            }else if(groups_rolePlay_if_yes.isChecked())  {
                rolePlayIfYes = "2";
            }else if(individual_rolePlay_if_yes.isChecked())  {
                rolePlayIfYes = "3";
            } else {
                rolePlayIfYes = "";
            }

            if (yes_reading_material.isChecked()) {
                readingMaterial = "1";
            } else if(no_reading_material.isChecked()){
                readingMaterial = "0";
            }else {
                readingMaterial = "";
            }

            if (whole_class_reading_material_if_yes.isChecked()) {
                readingMaterialIfYes = "1";
            }else if(groups_reading_material_if_yes.isChecked())  {
                readingMaterialIfYes = "2";
            }else if(individual_reading_material_if_yes.isChecked())  {
                readingMaterialIfYes = "3";
            } else {
                readingMaterialIfYes = "";
            }

            if (yes_drawing.isChecked()) {
                drawing = "1";
            } else if(no_drawing.isChecked()){
                drawing = "0";
            }else {
                drawing = "";
            }

            if (whole_class_drawing_if_yes.isChecked()) {
                drawingIfYes = "1";
            }else if(groups_drawing_if_yes.isChecked())  {
                drawingIfYes = "2";
            }else if(individual_drawing_if_yes.isChecked())  {
                drawingIfYes = "3";
            } else {
                drawingIfYes = "";
            }

            notebooks_check = notebooks_checked.getText().toString();
            notebooks_maintain = notebooks_maintained.getText().toString();

            // The checks run in the order not there, not participating, participating, which maps
            // to "1", "2" and "3" respectively, unlike the order the fields are declared in.
            if (not_there_govt_teacher_response.isChecked()) {
                govt_teacher_response = "1";
            } else if (not_participating_govt_teacher_response.isChecked()) {
                govt_teacher_response = "2";
            } else if (participating_govt_teacher_response.isChecked()) {
                govt_teacher_response = "3";
            } else {
                govt_teacher_response = "";
            }

            // The creation timestamp uses the device's default time zone and a 24-hour "yyyy-MM-dd
            // HH:mm:ss" pattern, so a record made at 14:05:09 gets a time part of "14:05:09".
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            createDate = dateFormat.format(calendar.getTime());

            // First gate: a date must have been picked and every text field and yes/no answer must
            // be non-empty. The mode trios are left out here and checked by the next condition.
            if (!visit_date1.equalsIgnoreCase("VISIT DATE") && !duration.isEmpty() && !CampDay.isEmpty()
                    && !headCount.isEmpty() && !modelDisplayed.isEmpty() && !modelUsed.isEmpty() && !mindMapping.isEmpty()
                    && !discussionOnTopic.isEmpty() && !modelMaking.isEmpty() && !observation.isEmpty() && !presentation.isEmpty()
                    && !rolePlay.isEmpty() && !readingMaterial.isEmpty() && !drawing.isEmpty() && !notebooks_check.isEmpty()
                    && !notebooks_maintain.isEmpty() && !govt_teacher_response.isEmpty()) {

                // Second gate: any activity answered "1" must also have a mode. For example,
                // mindMapping "1" with mindMappingIfYes "" fails, while mindMapping "0" with an
                // empty mode passes.
                if((mindMapping.equals("1")&&mindMappingIfYes.isEmpty()) || (discussionOnTopic.equals("1")&&discussionOnTopicIfYes.isEmpty()) || (modelMaking.equals("1") && modelMakingIfYes.isEmpty())
                    || (observation.equals("1")&&observationIfYes.isEmpty()) || (presentation.equals("1")&&presentationIfYes.isEmpty()) || (rolePlay.equals("1") && rolePlayIfYes.isEmpty())
                    || (readingMaterial.equals("1")&&readingMaterialIfYes.isEmpty()) || (drawing.equals("1")&&drawingIfYes.isEmpty())) {
                        Toast.makeText(getActivity(), "Please Enter Details", Toast.LENGTH_SHORT).show();
            } else {
                // Nested inclusive range checks, each with its own message: duration 1 to 300,
                // camp day 1 to 50, head count 1 to 200. For example, "45", "3" and "30" pass all
                // three, and a duration of "301" stops at the first check.
                if (Integer.valueOf(duration) >= 1 && Integer.valueOf(duration) <= 300) {
                    if (Integer.valueOf(CampDay) >= 1 && Integer.valueOf(CampDay) <= 50) {
                        if (Integer.valueOf(headCount) >= 1 && Integer.valueOf(headCount) <= 200) {

                            // Hides the soft keyboard before saving, since the screen is about to
                            // be replaced; this is skipped when no view has focus.
                            View browseView = getActivity().getCurrentFocus();
                            if (browseView != null) {
                                // Hide the keyboard
                                InputMethodManager inputManager = (InputMethodManager)
                                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(browseView.getWindowToken(), 0);
                            }
                            // Copies the fragment arguments and the validated answers into the
                            // shared visitData; the visit number is always set to 0 here.
                            visitData.setProgramId(programBucket);
                            visitData.setProgramName(programName);
                            visitData.setSchoolId(schoolId);
                            visitData.setSchoolCode(value);
                            visitData.setSchoolPrimaryKey(schoolPrimaryKey);

                            visitData.setVisitNumber(Integer.parseInt("0"));
                            visitData.setVisitDate(visit_date1);
                            visitData.setVisitDuration(duration);
                            visitData.setVisitDay(CampDay);
                            visitData.setHeadCount(headCount);
                            visitData.setModelDisplayed(modelDisplayed);
                            visitData.setModelUsed(modelUsed);
                            visitData.setMindMapping(mindMapping);

                            visitData.setMindMappingIfYes(mindMappingIfYes);
                            visitData.setDiscussionOnTopic(discussionOnTopic);
                            visitData.setDiscussionOnTopicIfYes(discussionOnTopicIfYes);
                            visitData.setModelMaking(modelMaking);

                            visitData.setModelMakingIfYes(modelMakingIfYes);
                            visitData.setObservation(observation);
                            visitData.setObservationIfYes(observationIfYes);
                            visitData.setPresentation(presentation);

                            visitData.setPresentationIfYes(presentationIfYes);
                            visitData.setRolePlay(rolePlay);
                            visitData.setRolePlayIfYes(rolePlayIfYes);
                            visitData.setReadingMaterial(readingMaterial);

                            visitData.setReadingMaterialIfYes(readingMaterialIfYes);
                            visitData.setDrawing(drawing);
                            visitData.setDrawingIfYes(drawingIfYes);

                            visitData.setNotebooksChecked(notebooks_check);
                            visitData.setNotebooksMaintained(notebooks_maintain);
                            visitData.setGovtTeacherResponse(govt_teacher_response);

                            // A sync status of 0 marks a row created on this device and not yet
                            // confirmed by the server; rows merged from the server response are
                            // stored with 1.
                            visitData.setCreatedDate(createDate);
                            visitData.setSchoolPrimaryKey(schoolPrimaryKey);
                            visitData.setSyncStatus(0);
                            visitData.setIsDeleted(0);
                            visitData.setVisiterName(pref.getName());

                            Log.d(TAG, "Inserting Visit : "+visitData.getSchoolId());
                            // Inserts a new ScienceVisit built from visitData's getters; the
                            // returned long is the new local row id, and the code treats 0 as a
                            // failed insert.
                            long result = db.addScienceVisit(new ScienceVisit(visitData.getVisitNumber(),
                                    visitData.getIsDeleted(), visitData.getSyncStatus(),
                                    visitData.getProgramId(), visitData.getProgramName(), visitData.getSchoolId(),
                                    visitData.getSchoolCode(), visitData.getVisitDate(), visitData.getVisitDuration(),
                                    visitData.getVisitDay(), visitData.getHeadCount(), visitData.getModelDisplayed(),
                                    visitData.getModelUsed(), visitData.getMindMapping(), visitData.getMindMappingIfYes(),
                                    visitData.getDiscussionOnTopic(),visitData.getDiscussionOnTopicIfYes(),visitData.getModelMaking(),
                                    visitData.getModelMakingIfYes(), visitData.getObservation(), visitData.getObservationIfYes(),
                                    visitData.getPresentation(),visitData.getPresentationIfYes(),visitData.getRolePlay(),
                                    visitData.getRolePlayIfYes(), visitData.getReadingMaterial(),visitData.getReadingMaterialIfYes(),
                                    visitData.getDrawing(),visitData.getDrawingIfYes(),visitData.getNotebooksChecked(), visitData.getNotebooksMaintained(),
                                    visitData.getGovtTeacherResponse(),visitData.getCreatedDate(),visitData.getSchoolPrimaryKey(),
                                    visitData.getVisitServerId(),visitData.getVisiterName()));

                            Log.d(TAG, "Value after inserting school into database : " + value);
                            // The connectivity check runs only when the insert returned nonzero,
                            // because of short-circuit evaluation; when offline it shows a toast,
                            // and the record stays stored locally.
                            if (result != 0 && checkInternetConenction()) {
                                Log.d(TAG, "Check Internet connection is true");

                                // The local row id is cast to int and sent as app_local_id; the
                                // callback later uses it to update this same row with the server's
                                // ids.
                                visitData.setVisitId((int) result);
                                sendScienceVisitInfoToServer(new ScienceVisit(visitData.getVisitId(),visitData.getVisitNumber(),visitData.getIsDeleted(),
                                        visitData.getSyncStatus(),
                                        visitData.getProgramId(), visitData.getProgramName(), visitData.getSchoolId(),
                                        visitData.getSchoolCode(), visitData.getVisitDate(), visitData.getVisitDuration(),
                                        visitData.getVisitDay(), visitData.getHeadCount(), visitData.getModelDisplayed(),
                                        visitData.getModelUsed(), visitData.getMindMapping(), visitData.getMindMappingIfYes(),
                                        visitData.getDiscussionOnTopic(),visitData.getDiscussionOnTopicIfYes(),visitData.getModelMaking(),
                                        visitData.getModelMakingIfYes(), visitData.getObservation(), visitData.getObservationIfYes(),
                                        visitData.getPresentation(),visitData.getPresentationIfYes(),visitData.getRolePlay(),
                                        visitData.getRolePlayIfYes(), visitData.getReadingMaterial(),visitData.getReadingMaterialIfYes(),
                                        visitData.getDrawing(),visitData.getDrawingIfYes(),visitData.getNotebooksChecked(), visitData.getNotebooksMaintained(),
                                        visitData.getGovtTeacherResponse(),visitData.getCreatedDate(),visitData.getSchoolPrimaryKey(),
                                        visitData.getVisitServerId(),visitData.getVisiterName()));
                            } else {
                                moveToMyScienceVisitFragment();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Head Count should be equal to or less than 200.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Camp Day should be equal to or less than 50.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Duration should be equal to or less than 300.", Toast.LENGTH_SHORT).show();
                }
            }
            } else {
                Toast.makeText(getActivity(), "Please Enter Details", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Creates the dialog on first use and reuses it after that; onPause sets pDialog back to null,
     * so the next call builds a fresh one for the current activity.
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
     * Safe to call whether or not the dialog was ever shown, because it checks for null and for
     * the showing state before dismissing.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Returns true when the active network is connected or still connecting, so a connection that
     * is still being set up counts as online. When it returns false it also shows a " Not
     * Connected " toast. It needs an attached activity to reach the ConnectivityManager.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        FragmentActivity activity = getActivity();
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        // Check for network connections
        if (activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * The parameter shadows the visitData field; the response callback captures this final
     * parameter, so it sees the copy built for this upload.
     */
    private void sendScienceVisitInfoToServer(final ScienceVisit visitData) {
        showProgressDialog();
        Log.d(TAG, "Inside sendScienceVisitInfoToServer : " + visitData.toString());
        Log.d(TAG, "ROW ID Inside sendTestingInfoToServer : " + visitData.getVisitId());

        // Form parameters for the add request; user_id comes from the stored preferences, and
        // app_local_id lets the server response be tied back to the local row.
        RequestParams params = new RequestParams();
        params.put("action", "add");
        params.put("user_id", pref.getUniqueid());
        params.put("app_local_id", visitData.getVisitId());
        params.put("program_bucket", visitData.getProgramId());
        params.put("program_name", visitData.getProgramName());
        params.put("school_id", visitData.getSchoolId());
        params.put("school_code", visitData.getSchoolCode());
        params.put("school_program_key", visitData.getSchoolPrimaryKey());
        params.put("visit_date", visitData.getVisitDate());
        params.put("visit_camp_day", visitData.getVisitDay());
        params.put("duration", visitData.getVisitDuration());
        params.put("head_count", visitData.getHeadCount());
        params.put("model_displayed", visitData.getModelDisplayed());
        params.put("model_used", visitData.getModelUsed());

        // The eight activity answers go into two JSON objects keyed by activity name:
        // activity_code holds the yes/no codes and activity_mode holds the mode codes. For
        // example, mind mapping yes in groups gives activity_code.mind_mapping "1" and
        // activity_mode.mind_mapping "2".
        JSONObject activityCode = new JSONObject();
        JSONObject activityMode = new JSONObject();
        try {
            activityCode.put("mind_mapping",visitData.getMindMapping());
            activityCode.put("discussion_on_topic",visitData.getDiscussionOnTopic());
            activityCode.put("model_making",visitData.getModelMaking());
            activityCode.put("observation",visitData.getObservation());
            activityCode.put("presentation",visitData.getPresentation());
            activityCode.put("role_play",visitData.getRolePlay());
            activityCode.put("reading_material",visitData.getReadingMaterial());
            activityCode.put("drawing",visitData.getDrawing());

            activityMode.put("mind_mapping",visitData.getMindMappingIfYes());
            activityMode.put("discussion_on_topic",visitData.getDiscussionOnTopicIfYes());
            activityMode.put("model_making",visitData.getModelMakingIfYes());
            activityMode.put("observation",visitData.getObservationIfYes());
            activityMode.put("presentation",visitData.getPresentationIfYes());
            activityMode.put("role_play",visitData.getRolePlayIfYes());
            activityMode.put("reading_material",visitData.getReadingMaterialIfYes());
            activityMode.put("drawing",visitData.getDrawingIfYes());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        params.put("activity_code", activityCode);
        params.put("activity_mode", activityMode);
        params.put("notebooks_checked", visitData.getNotebooksChecked());
        params.put("notebooks_checked", visitData.getNotebooksChecked());
        params.put("notebooks_maintained", visitData.getNotebooksMaintained());
        params.put("govt_teacher_response", visitData.getGovtTeacherResponse());

        Log.d("addScienceVisit Param", params.toString());

        // The post runs asynchronously, so the handler methods run after onClick has returned. The
        // success path, a JSON parsing error and both failure overloads each dismiss the dialog
        // and call moveToMyScienceVisitFragment.
        AsyncHttpService.post(Constants.ADD_NEW_SCIENCE_VISIT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                Log.d(TAG, "At create customer success response:header " + headers);
                JSONArray jsonVisitData = null;
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));

                    // On "success", the local row with the id that was sent is updated with the
                    // server visit id and the school id from the response's "school" object.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        Log.d(TAG, "Science Visit added successfully" + response.getString("visit_id"));

                        long id = visitData.getVisitId();
                        long visitId = response.getLong("visit_id");
                        JSONObject jsonSchool = response.getJSONObject("school");
                        db.updateScienceVisitIdSchoolId(id, visitId, jsonSchool.getString("schoolid"));
                        jsonVisitData = response.getJSONArray("visits");

                        // add school data into database
                        if (db.checkSchoolLoaded(visitData.getSchoolCode(), subject) == 0) {
                            try {
                                SchoolData school = new SchoolData();
                                school.setSchoolId(jsonSchool.getString("schoolid"));
                                school.setDistrict(jsonSchool.getString("district"));
                                school.setSchoolCode(jsonSchool.getString("schoolcode"));
                                school.setSchoolName(jsonSchool.getString("school_name"));
                                school.setBlock(jsonSchool.getString("block"));
                                school.setWorkType(jsonSchool.getString("worktype"));
                                school.setProgramType(jsonSchool.getString("programtype"));
                                school.setTarget(jsonSchool.getString("target"));
                                school.setCheckBox1(jsonSchool.getString("std1_2"));
                                school.setCheckBox2(jsonSchool.getString("std3_5"));
                                school.setCheckBox3(jsonSchool.getString("std6_8"));
                                school.setCheckBox4(jsonSchool.getString("pre_school"));
                                school.setEnrolment(jsonSchool.getString("enrolment"));
                                school.setDate(jsonSchool.getString("date_sch"));
                                school.setLatitude(jsonSchool.getString("lat"));
                                school.setLongitude(jsonSchool.getString("lng"));
                                school.setSchoolImgUrl(jsonSchool.getString("image"));
                                school.setBoolSuccess(jsonSchool.getString("boolsuccess"));
                                school.setIsDeleted("0");
                                school.setBucketType(jsonSchool.getString("programBucket"));
                                school.setProgramName(jsonSchool.getString("programName"));
                                school.setDonorName(jsonSchool.getString("donor"));
                                school.setSubjectType(jsonSchool.getString("subject"));

                                long currentId = db.addSchool(school);
                                db.updateSchoolId(jsonSchool.getString("schoolid"), currentId);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                        // The server sends back a list of visits; each one not already stored for
                        // this school code under its server visit_id is inserted locally as
                        // synced.
                        if (jsonVisitData != null) {
                            Log.d(TAG, "Inside jsonVisitData is not null");
                            for (int i = 0; i < jsonVisitData.length(); ++i) {
                                JSONObject jsonVisit = jsonVisitData.getJSONObject(i);
                                if (db.checkScienceVisitLoaded(String.valueOf(jsonVisit.getLong("visit_id")), visitData.getSchoolCode()) == 0) {
                                    ScienceVisit visit = new ScienceVisit();

                                    visit.setVisitId(jsonVisit.getInt("app_local_id"));
                                    visit.setVisiterName(jsonVisit.getString("user_name"));
                                    visit.setSchoolId(jsonVisit.getString("school_id"));
                                    visit.setSchoolPrimaryKey(jsonVisit.getInt("school_primary_key"));
                                    visit.setSchoolCode(jsonVisit.getString("school_code"));
                                    visit.setProgramId(jsonVisit.getString("program_bucket"));
                                    visit.setProgramName(jsonVisit.getString("program_name"));
                                    visit.setVisitDate(jsonVisit.getString("visit_date"));
                                    visit.setHeadCount(jsonVisit.getString("head_count"));
                                    visit.setVisitDuration(jsonVisit.getString("duration"));
                                    visit.setVisitDay(jsonVisit.getString("visit_camp_day"));
                                    visit.setModelDisplayed(jsonVisit.getString("model_displayed"));
                                    visit.setModelUsed(jsonVisit.getString("model_used"));
                                    try {
                                        // activity_code arrives as a string holding JSON, so it is
                                        // parsed a second time; if that fails, the yes/no fields
                                        // stay unset but the visit is still inserted.
                                        JSONObject jsonActivityCodeData = new JSONObject(jsonVisit.getString("activity_code"));
                                        visit.setMindMapping(jsonActivityCodeData.getString("mind_mapping"));
                                        visit.setDiscussionOnTopic(jsonActivityCodeData.getString("discussion_on_topic"));
                                        visit.setModelMaking(jsonActivityCodeData.getString("model_making"));
                                        visit.setObservation(jsonActivityCodeData.getString("observation"));
                                        visit.setPresentation(jsonActivityCodeData.getString("presentation"));
                                        visit.setRolePlay(jsonActivityCodeData.getString("role_play"));
                                        visit.setReadingMaterial(jsonActivityCodeData.getString("reading_material"));
                                        visit.setDrawing(jsonActivityCodeData.getString("drawing"));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    try {
                                        // activity_mode is parsed the same way, in its own try
                                        // block, so a bad mode object does not stop the codes
                                        // parsed above from being kept.
                                        JSONObject jsonActivityModeData = new JSONObject(jsonVisit.getString("activity_mode"));
                                        visit.setMindMappingIfYes(jsonActivityModeData.getString("mind_mapping"));
                                        visit.setDiscussionOnTopicIfYes(jsonActivityModeData.getString("discussion_on_topic"));
                                        visit.setModelMakingIfYes(jsonActivityModeData.getString("model_making"));
                                        visit.setObservationIfYes(jsonActivityModeData.getString("observation"));
                                        visit.setPresentationIfYes(jsonActivityModeData.getString("presentation"));
                                        visit.setRolePlayIfYes(jsonActivityModeData.getString("role_play"));
                                        visit.setReadingMaterialIfYes(jsonActivityModeData.getString("reading_material"));
                                        visit.setDrawingIfYes(jsonActivityModeData.getString("drawing"));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    visit.setNotebooksChecked(jsonVisit.getString("notebooks_checked"));
                                    visit.setNotebooksMaintained(jsonVisit.getString("notebooks_maintained"));
                                    visit.setGovtTeacherResponse(jsonVisit.getString("govt_teacher_response"));
                                    visit.setVisitServerId(jsonVisit.getLong("visit_id"));

                                    // Visits taken from the server are stored with sync status 1,
                                    // so they are told apart from locally created rows, which
                                    // start at 0.
                                    visit.setSyncStatus(1);
                                    visit.setIsDeleted(0);
                                    db.addScienceVisit(visit);
                                }
                            }
                        } else {
                            Log.d(TAG, "Inside jsonVisitData is null");
                        }

                        dismissProgressDialog();
                        moveToMyScienceVisitFragment();
                    } else if (response.getString("status").equalsIgnoreCase("fail")) {
                        Log.d(TAG, "Science Visit already on server : " + response.getString("status"));

                        dismissProgressDialog();
                        moveToMyScienceVisitFragment();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    moveToMyScienceVisitFragment();
                }
            }

            // Failure overload for a non-JSON or plain-text error body; like the other exits, it
            // closes the dialog and leaves the form.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d(TAG, "onFailure : " + statusCode + " " + responseString);
                dismissProgressDialog();
                moveToMyScienceVisitFragment();
            }

            // Failure overload for a JSON error body; it calls the parent handler first, then
            // closes the dialog and navigates just as the other failure overload does.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
                moveToMyScienceVisitFragment();
            }
        });

    }

    /**
     * Returns true only when value1 is non-empty and its integer is at most value2; for example
     * "25" against "30" gives true, "31" against "30" gives false, and "" gives false. Text that
     * is not a number makes Integer.parseInt throw NumberFormatException.
     */
    public static boolean isValidAttendance(Editable value1 , String value2) {
        Log.d(TAG, "Inside isValidAttendance : "+value1);
        Log.d(TAG, "Inside totalenrolment : "+value2);
        if(!value1.toString().equalsIgnoreCase("")) {
            int x = Integer.parseInt(value1.toString());
            int y = Integer.parseInt(value2);
            Log.d(TAG, "Value x : "+x);
            Log.d(TAG, "Value y : "+y);
            if (y >= x) {
                return true;
            }
        }
        return false;
    }


    /**
     * The new list fragment gets this fragment's argument bundle. The method returns early when
     * the fragment is detached, which matters because it is also called from the server callbacks.
     */
    public void moveToMyScienceVisitFragment() {
        MyScienceVisitFragment fragment2 = null;
        fragment2 = new MyScienceVisitFragment();
        Bundle args = new Bundle();
        fragment2.setArguments(getArguments());
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment_container, fragment2);

        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state, which can happen when a network callback arrives late.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
        // After the transaction, the host activity is finished and started again with its own
        // intent.
        Intent intent = activity.getIntent();
        activity.finish();
        activity.startActivity(intent);
    }

    /**
     * Dismisses a dialog that is still showing when the fragment pauses, and drops the reference
     * so a later showProgressDialog builds a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;
    }
}
