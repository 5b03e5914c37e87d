/*
 * Collects a school code, a program bucket, a program name and, for Upper Primary, a subject,
 * checks them, then opens the visit form that matches the program. onCreateView fills the spinners
 * from DatabaseHandler lists, each with a prompt at index 0, and the program spinner's listener
 * enables the subject spinner only for Upper Primary. onResume adds a touch listener that
 * dismisses a snackbar, and a text watcher that flags a bad school code as the user types. onClick
 * hides the keyboard, asks the database whether the school is already loaded, checks the inputs,
 * then replaces the main container with a program-specific fragment carrying the inputs as
 * arguments. The progress dialog is built on first use and dropped in onPause.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.database.LocalSqlHelper;
import com.brimevel.aser.mmelearningcamps.model.DayData;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers itself as the button's click listener in onCreateView, so onClick must check which
 * view fired.
 */
public class FilterVisitFragment extends Fragment implements View.OnClickListener
{
    private static final String TAG = "FilterVisitFragment";
    private EditText school_code_et;
    private Button filter_visit_bt;
    private DayData data1 = new DayData();
    private ScrollView scrollView;
    /**
     * Needs exactly three uppercase letters, seven digits and one uppercase letter, eleven
     * characters in all; for example "ABC1234567D" matches, while "ABC123456D" (six digits) or
     * "abc1234567D" (lowercase prefix) do not.
     */
    public static String SCHOOLCODE_PATTERNS = "[A-Z]{3}[0-9]{7}[A-Z]{1}";
    private UserPreferences pref;
    private Spinner bucketSpinner;
    private Spinner programNameSpinner;
    private Spinner subjectSpinner;
    private Snackbar snackBar;
    String targetedVolunteers = "9";
    private ProgressDialog pDialog;
    String targetedStudents, schoolName;
    int totalDays;
    private ArrayList<String> campDays;
    String value;
    List<String> listOfBucket = null;
    List<String> listOfProgram = null;
    List<String> listOfSubject = null;
    List<String> listOfDonor = null;
    private Spinner donorSpinner;
    long schoolPrimaryKey;
    String schoolId;
    DatabaseHandler db;
    LocalSqlHelper localSqlHelper = null;
    /**
     * Held in a field so onResume can detach the watcher from the previous resume before attaching
     * a new one; otherwise every resume would stack one more watcher on the same EditText.
     */
    private TextWatcher schoolCodeWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("Filter Visit");
        View rootView = inflater.inflate(R.layout.fragment_filter_visit, container, false);

        bucketSpinner = (Spinner) rootView.findViewById(R.id.program_bucket_spinner);
        programNameSpinner = (Spinner) rootView.findViewById(R.id.program_name_spinner);
        subjectSpinner = (Spinner) rootView.findViewById(R.id.subject_spinner);

        school_code_et = (EditText)rootView.findViewById(R.id.school_code_et);
        scrollView = (ScrollView)rootView.findViewById(R.id.scrollView);
        filter_visit_bt = (Button) rootView.findViewById(R.id.filter_visit_bt);
        db = new DatabaseHandler(getActivity());
        localSqlHelper = new LocalSqlHelper(getActivity());
        listOfBucket = db.getListOfProgramBucket();
        // The prompt takes position 0, and an ArrayAdapter reports an item's position as its id,
        // so onClick reads a selected id of "0" as "nothing chosen".
        listOfBucket.add(0, "Please choose Program bucket");
        listOfProgram = db.getListOfProgramName();
        listOfProgram.add(0, "Please choose Program Name");
        listOfSubject = db.getListOfSubject();
        listOfSubject.add(0, "Please choose Subject");

        ArrayAdapter aaBucket = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, listOfBucket);
        aaBucket.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        aaBucket.notifyDataSetChanged();
        bucketSpinner.setAdapter(aaBucket);

        ArrayAdapter aaProgram = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, listOfProgram);
        aaProgram.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        aaProgram.notifyDataSetChanged();
        programNameSpinner.setAdapter(aaProgram);

        // The list from localSqlHelper for "Subject" fills the subject spinner while it is
        // disabled; listOfSubject is only attached once Upper Primary is picked.
        List<String> list = localSqlHelper.getBlocksWithinDistrictInitial("Subject");
        ArrayAdapter aaSubject = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, list);
        aaSubject.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        aaSubject.notifyDataSetChanged();
        subjectSpinner.setEnabled(false);
        subjectSpinner.setAdapter(aaSubject);

        programNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               // Matched by item text, ignoring case; picking any other program puts back the
               // disabled placeholder adapter, discarding any subject chosen earlier.
               if(programNameSpinner.getSelectedItem().toString().equalsIgnoreCase("Upper Primary"))
               {
                   Log.d(TAG,"Sixth item is selected now show subject spinner");
                   ArrayAdapter aaSubject = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, listOfSubject);
                   aaSubject.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                   aaSubject.notifyDataSetChanged();
                   subjectSpinner.setEnabled(true);
                   subjectSpinner.setAdapter(aaSubject);
               }
               else
               {
                   Log.d(TAG,"Hide subject spinner");
                   List<String> list = localSqlHelper.getBlocksWithinDistrictInitial("Subject");
                   ArrayAdapter aaSubject = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, list);
                   aaSubject.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                   aaSubject.notifyDataSetChanged();
                   subjectSpinner.setEnabled(false);
                   subjectSpinner.setAdapter(aaSubject);
               }
            }

            // Same reset as the non-Upper-Primary branch, so the subject spinner is never left
            // enabled without a program selected.
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                List<String> list = localSqlHelper.getBlocksWithinDistrictInitial("Subject");
                ArrayAdapter aaSubject = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, list);
                aaSubject.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                aaSubject.notifyDataSetChanged();
                subjectSpinner.setEnabled(false);
                subjectSpinner.setAdapter(aaSubject);
            }
        });

        pref = new UserPreferences(getActivity());
        filter_visit_bt.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // While snackBar holds a reference, the first touch on the scroll view dismisses it and
        // returns true, consuming that touch so the view does not scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d(TAG,"Inside onTouch : "+scrollView+"\n"+snackBar);
                if(snackBar != null) {
                    Log.d(TAG, "Inside onTouch dismiss progress dialog " + snackBar);
                    snackBar.dismiss();
                    return true;
                }
                return false;
            }
        });

        // Removes the watcher added on the previous resume before a fresh one is built and
        // attached below.
        school_code_et.removeTextChangedListener(schoolCodeWatcher);
        schoolCodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG,"Character : "+s);
                Log.d(TAG,"Start : "+start);
                Log.d(TAG,"Count : "+count);
                Log.d(TAG,"After : "+after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Log.d(TAG,"Inside onTextChanged CharSequence : "+s);
                Log.d(TAG,"Inside onTextChanged start : "+start);
                Log.d(TAG,"Inside onTextChanged before : "+before);
                Log.d(TAG,"Inside onTextChanged count : "+count);
                // Clears the error on every keystroke; afterTextChanged then sets it again if the
                // whole text still fails the pattern, so "ABC123" shows the error and
                // "ABC1234567D" clears it.
                school_code_et.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG,"Inside afterTextChanged : "+s);
                // An empty field also fails the pattern, so clearing the text leaves the error
                // showing.
                boolean isValid = isValidSchoolCode(s);
                if(isValid)
                {
                    Log.d(TAG,"Inside afterTextChanged valid school : "+s);
                    school_code_et.setError(null);
                }
                else {
                    Log.d(TAG,"Inside afterTextChanged invalid school : "+s);
                    school_code_et.setError("School code should be a combination of 3 uppercase letters followed by 7 digits and single alphabet at last.");
                }
            }
        };
        school_code_et.addTextChangedListener(schoolCodeWatcher);
    }

    /**
     * Compiles SCHOOLCODE_PATTERNS on each call and uses matches(), which needs the whole input to
     * fit, so "XABC1234567D" fails even though it contains a valid code.
     */
    public static boolean isValidSchoolCode(final Editable editable)
    {
        Pattern pattern = Pattern.compile(SCHOOLCODE_PATTERNS);
        Matcher matcher = pattern.matcher(editable);

        return matcher.matches();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId()== R.id.filter_visit_bt) {
           InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard using the button's window token before any toast or navigation.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
           String schoolCode = school_code_et.getText().toString();
           String programBucket = bucketSpinner.getSelectedItem().toString();
           String programName = programNameSpinner.getSelectedItem().toString();
           SpannableStringBuilder editable = null;
           // "0" is the subject for every program except Upper Primary, and it is passed both to
           // checkSchoolLoaded and into the "subject" argument.
           String subject1 = "0";
           if(programName.equalsIgnoreCase("Upper Primary"))
            {
                // If no subject was picked, this is the prompt text itself; the check that blocks
                // on a missing subject comes later and tests the spinner's item id, not this
                // string.
                subject1 = subjectSpinner.getSelectedItem().toString();
            }


            editable = new SpannableStringBuilder(schoolCode);
            // Runs before any field check, on the raw text, even when it is empty; only a status
            // of 0 goes on, and any other value shows "School already loaded".
            int status_flag = db.checkSchoolLoaded(schoolCode,subject1);
            if(status_flag == 0)
            {
               // Item ids are compared as strings; "0" is the prompt position in both spinners.
               if (!schoolCode.isEmpty() && !String.valueOf(bucketSpinner.getSelectedItemId()).equals("0")
                       && !String.valueOf(programNameSpinner.getSelectedItemId()).equals("0"))
               {
                   boolean isValid = isValidSchoolCode(editable);
                   if(isValid)
                   {
                       // Checked by position, not text: program position 3 with subject position 0
                       // stops here with a toast, so the result depends on the order of
                       // db.getListOfProgramName after the prompt is inserted.
                       if(String.valueOf(programNameSpinner.getSelectedItemId()).equals("3") && String.valueOf(subjectSpinner.getSelectedItemId()).equals("0"))
                       {
                           Toast.makeText(getActivity(),"Please Select Subject",Toast.LENGTH_SHORT).show();
                           return;
                       }
                   // Program positions 6 and 10 only show a toast and open no form.
                   if(String.valueOf(programNameSpinner.getSelectedItemId()).equals("6") || String.valueOf(programNameSpinner.getSelectedItemId()).equals("10"))
                   {
                       Toast.makeText(getActivity(),"Visit form doesn't exist",Toast.LENGTH_SHORT).show();
                   }
                   else {
                       Fragment fragment = null;

                       // The order of the branches matters. Upper Primary with language, english
                       // or math goes to MyUpperPrimaryVisitFragment. Upper Primary with science,
                       // or the "only science" program, falls to MyScienceVisitFragment. Upper
                       // Primary with any other subject ends at the default MyVisitFragment.
                       if(programName.equalsIgnoreCase("Upper Primary") && (subject1.equalsIgnoreCase("language") || subject1.equalsIgnoreCase("english") || subject1.equalsIgnoreCase("math")))
                       {
                           fragment = new MyUpperPrimaryVisitFragment();
                       }
                       else if(programName.equalsIgnoreCase("only science") || subject1.equalsIgnoreCase("science"))
                       {
                           fragment = new MyScienceVisitFragment();
                       }
                       else if(programName.equalsIgnoreCase("Read India Plus") || programName.equalsIgnoreCase("Learning Camp Urdu (RI Plus)"))
                       {
                           fragment = new MyRIPlusVisitFragment();
                       }
                       else if(programName.equalsIgnoreCase("Balvachan"))
                       {
                           fragment = new MyBalvachanVisitFragment();
                       }

                       else if(programName.equalsIgnoreCase("Balwadi/Anganwadi"))
                       {
                           fragment = new MyBalwadiVisitFragment();
                       }
                       else {
                           fragment = new MyVisitFragment();
                       }
                       // The target fragment receives these keys: "values" holds the school code,
                       // "isVisitor" is always "1" from this screen, and "subject" is "0" for
                       // programs other than Upper Primary.
                       Bundle arguments = new Bundle();
                       arguments.putString("values", schoolCode);
                       arguments.putString("programbucket", programBucket);
                       arguments.putString("programName", programName);
                       arguments.putString("subject", subject1);
                       arguments.putString("isVisitor", "1");
                       fragment.setArguments(arguments);
                       FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                       FragmentTransaction transaction = fragmentManager.beginTransaction();
                       // Replacing the fragment and adding the step to the back stack lets Back
                       // return to this filter screen.
                       transaction.replace(R.id.main_fragment_container, fragment);
                       transaction.addToBackStack(null);
                       transaction.commit();
                   }
               }
                   else
                   {
                       Toast.makeText(getActivity(),"School code should be a combination of 3 uppercase letters followed by 7 digits and single alphabet at last.",Toast.LENGTH_SHORT).show();
                   }
               }
               else
               {
                   Toast.makeText(getActivity(),"Please Enter Details",Toast.LENGTH_SHORT).show();
               }
           }
            else
            {
                Toast.makeText(getActivity(),"School already loaded",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Builds one non-cancellable dialog on first use and reuses it; because onPause sets it to
     * null, the next call after a pause builds a new one for the current activity.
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
    private void dismissProgressDialog()
    {
        // Dismisses only a dialog that exists and is showing, so the method can be called at any
        // time.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    /**
     * Returns true when the active network is connected or connecting; a null NetworkInfo, meaning
     * no active network, or a disconnected one shows a long toast and returns false.
     */
    private boolean checkInternetConenction()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if( info != null && info.isConnectedOrConnecting())
        {
            return true;
        }
        Toast.makeText(getActivity()," Not Connected ",Toast.LENGTH_LONG).show();
        return false;
    }
    @Override
    public void onPause()
    {
        super.onPause();
        // Closes the dialog before the fragment pauses so it does not outlive the visible screen,
        // then drops the reference so showProgressDialog creates a new one.
        if(pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;
    }
}
