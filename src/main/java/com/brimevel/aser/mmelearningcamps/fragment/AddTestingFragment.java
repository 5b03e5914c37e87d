package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.brimevel.aser.mmelearningcamps.model.DayData;
import com.brimevel.aser.mmelearningcamps.model.TestingData;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Declares the screen's views, their containers and the counters used to tally test
 * scores, and holds the listener that writes a picked date into the date field.
 */
public class AddTestingFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "AddTestingFragment";
    private String USER_ID ;

    private UserPreferences pref;
    TextView school_name, school_code;
    EditText etTotalStudents;
    /**
     * etDate is a TextView despite its "et" prefix. Here it only receives text through setText
     * from the date listener.
     */
    TextView etDate;
    private TextView testing_type;
    String schoolName, schoolId, targetedStudents;
    long schoolPrimaryKey;
    DatabaseHandler db;
    private ArrayList<String> campDays, typeOfTest;
    private Button submit_testing_bt;
    /**
     * Starts as null, so any read made before it is filled must check for null.
     */
    private String[] listOfTestingType = null;
    private String testDate, subject, nextTestType, programName, programBucket;

    private ScrollView scrollView;

    private LinearLayout learningLevels, divisionNumericalProblem, divisionWordProblem,
            representingFractions, mathNumberRecognition, mathOperations,
            readingComprehension, listeningComprehension, writingComprehension, wordMeaning, sentenceMeaning, storyReading;

    /**
     * totalEnrolled is kept separate from totalStudents below, so the two counts can differ.
     */
    private int totalEnrolled = 0;

    /**
     * All score tallies start at zero in each new fragment instance. A student count only changes
     * when code assigns one of these fields.
     */
    private int totalStudents = 0;
    private int langBeginner = 0;
    private int langLetter = 0;
    private int langWord = 0;
    private int langWordWithoutMatra = 0;
    private int langWordWithMatra = 0;
    private int langPara = 0;
    private int langStory = 0;
    private int sentence = 0;

    private int mathBeginner = 0;
    private int math1 = 0;
    private int math10 = 0;
    private int math100 = 0;
    private int mathAddition = 0;
    private int mathSubtraction = 0;
    private int mathMultiplication = 0;
    private int mathDivision = 0;
    private int mathAddWordProblem = 0;
    private int mathSubWordProblem = 0;
    /**
     * The "current" and "remaining" counters are kept per test area, so each language, math,
     * comprehension, division and fractions section has its own pair. A change to one section's
     * counting leaves the others untouched.
     */
    private int currentLangStudents = 0;
    private int currentMathStudents = 0;
    private int remainingLangStudents = 0;
    private int remainingMathStudents = 0;
    private int remainingMathAddStudents = 0;
    private int remainingMathSubStudents = 0;
    private int remainingMathMulStudents = 0;
    private int remainingMathDivStudents = 0;
    private int remainingMathAddWordProblemStudents = 0;
    private int remainingMathSubWordProblemStudents = 0;

    private int listeningNotAttempt = 0;
    private int listeningUnclear = 0;
    private int listeningClear = 0;
    private int readingScoredZero = 0;
    private int readingScoredOne = 0;
    private int writingScoredZero = 0;
    private int writingScoredOne = 0;

    private int remainingListeningStudents = 0;
    private int remainingReadingStudents = 0;
    private int remainingWritingStudents = 0;

    private int remainingWordMeaningStudents = 0;
    private int remainingSentenceMeaningStudents = 0;
    private int remainingStoryReadingStudents = 0;

    private int remainingDivNumProblemStudents = 0;
    private int remainingDivWordProblemStudents = 0;
    private int remainingFractionsStudents = 0;

    private int currentListeningStudents = 0;
    private int currentReadingStudents = 0;
    private int currentWritingStudents = 0;
    private int currentWordMeaningStudents = 0;
    private int currentSentenceMeaningStudents = 0;
    private int currentStoryReadingStudents = 0;
    private int currentDivNumProblemStudents = 0;
    private int currentDivWordProblemStudents = 0;
    private int currentFractionsStudents = 0;

    // word meaning containers
    RelativeLayout containerWordMeaningScoredZero, containerWordMeaningScoredOne;
    TextView tvWordMeaningScoredZero, tvWordMeaningScoredOne;
    EditText etWordMeaningScoredZero, etWordMeaningScoredOne;
    private int wordMeaningScoredZero = 0;
    private int wordMeaningScoredOne = 0;

    // sentence meaning containers
    RelativeLayout containerSentenceMeaningScoredZero, containerSentenceMeaningScoredOne;
    TextView tvSentenceMeaningScoredZero, tvSentenceMeaningScoredOne;
    EditText etSentenceMeaningScoredZero, etSentenceMeaningScoredOne;
    private int sentenceMeaningScoredZero = 0;
    private int sentenceMeaningScoredOne = 0;

    // story reading containers
    RelativeLayout containerStoryReadingScoredZero, containerStoryReadingScoredOne, containerStoryReadingScoredTwo, containerStoryReadingScoredThree;
    TextView tvStoryReadingScoredZero, tvStoryReadingScoredOne, tvStoryReadingScoredTwo, tvStoryReadingScoredThree;
    EditText etStoryReadingScoredZero, etStoryReadingScoredOne, etStoryReadingScoredTwo, etStoryReadingScoredThree;
    private int storyReadingScoredZero = 0;
    private int storyReadingScoredOne = 0;
    private int storyReadingScoredTwo = 0;
    private int storyReadingScoredThree = 0;

    // division numerical problem containers
    RelativeLayout containerDivisionNumProblemScoredZero, containerDivisionNumProblemScoredOne, containerDivisionNumProblemScoredTwo;
    TextView tvDivisionNumProblemScoredZero, tvDivisionNumProblemScoredOne, tvDivisionNumProblemScoredTwo;
    EditText etDivisionNumProblemScoredZero, etDivisionNumProblemScoredOne, etDivisionNumProblemScoredTwo;
    private int divisionNumProblemScoredZero = 0;
    private int divisionNumProblemScoredOne = 0;
    private int divisionNumProblemScoredTwo = 0;

    // division word problem containers
    RelativeLayout containerDivisionWordProblemScoredZero, containerDivisionWordProblemScoredOne, containerDivisionWordProblemScoredTwo;
    TextView tvDivisionWordProblemScoredZero, tvDivisionWordProblemScoredOne, tvDivisionWordProblemScoredTwo;
    EditText etDivisionWordProblemScoredZero, etDivisionWordProblemScoredOne, etDivisionWordProblemScoredTwo;
    private int divisionWordProblemScoredZero = 0;
    private int divisionWordProblemScoredOne = 0;
    private int divisionWordProblemScoredTwo = 0;

    // representing fractions containers
    RelativeLayout containerFractionsScoredZero, containerFractionsScoredOne, containerFractionsScoredTwo;
    TextView tvFractionsScoredZero, tvFractionsScoredOne, tvFractionsScoredTwo;
    EditText etFractionsScoredZero, etFractionsScoredOne, etFractionsScoredTwo;
    private int fractionsScoredZero = 0;
    private int fractionsScoredOne = 0;
    private int fractionsScoredTwo = 0;

    // reading containers
    RelativeLayout containerReadingScoredZero, containerReadingScoredOne;
    TextView tvReadingScoredZero, tvReadingScoredOne;
    EditText etReadingScoredZero, etReadingScoredOne;

    // writing containers
    RelativeLayout containerWritingScoredZero, containerWritingScoredOne;
    TextView tvWritingScoredZero, tvWritingScoredOne;
    EditText etWritingScoredZero, etWritingScoredOne;

    // listening containers
    RelativeLayout containerListeningNotAttempt, containerListeningUnclear, containerListeningClear;
    TextView tvListeningNotAttempt, tvListeningUnclear, tvListeningClear;
    EditText etListeningNotAttempt, etListeningUnclear, etListeningClear;

    // Language container elements
    RelativeLayout containerLangBeginner, containerLangLetter, containerLangWord, containerLangWordWithoutMatra, containerLangWordWithMatra, containerLangPara, containerLangStory;
    TextView tvLangBeginner, tvLangLetter, tvLangWord, tvLangWordWithoutMatra, tvLangWordWithMatra, tvLangPara, tvLangStory;
    EditText etLangBeginner, etLangLetter, etLangWord, etLangWordWithoutMatra, etLangWordWithMatra, etLangPara, etLangStory;
    RelativeLayout containerSentence;
    TextView tvSentence;
    EditText etSentence;

    // Math container elements
    RelativeLayout containerMathBeginner, containerMath1, containerMath10, containerMath100;
    RelativeLayout containerMathAddition, containerMathSubtraction, containerMathMultiplication, containerMathDivision, containerMathAddWordProblem, containerMathSubWordProblem;
    TextView tvMathBeginner, tvMath1, tvMath10, tvMath100;
    TextView tvMathAddition, tvMathSubtraction, tvMathMultiplication, tvMathDivision, tvMathAddWordProblem, tvMathSubWordProblem;
    EditText etMathBeginner, etMath1, etMath10, etMath100;
    EditText etMathAddition, etMathSubtraction, etMathMultiplication, etMathDivision, etMathAddWordProblem, etMathSubWordProblem;
    //math operation strings
    TextView tvMathOperationText;
    Drawable drawableError;
    //reading comp string
    TextView tvReadingComprehensionText;
    /**
     * Created when the fragment is constructed, so this field is never null. The same holds for
     * testingData below.
     */
    private DayData data1 = new DayData();
    int totalDays;
    /**
     * SPID, PID and FORM_TYPE start as empty strings, not null.
     */
    private String SPID = "";
    private String PID = "";
    private TestingData testingData = new TestingData();
    private String FORM_TYPE = "";

    /**
     * Writes the picked date into etDate, so etDate must be assigned before any date can be
     * picked, or this callback throws a NullPointerException.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {

        // called when the user sets a date; shows it as day-month-year
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            String year1 = String.valueOf(selectedYear);
            // DatePicker reports months from 0 for January to 11 for December, so one is added to
            // get the calendar month number. Without it, every date would show the month before.
            String month1 = String.valueOf(selectedMonth + 1);
            String day1 = String.valueOf(selectedDay);

            // Parts are joined without zero padding, day first. For example, selectedDay 7 and
            // selectedMonth 2 produce "7-3-" followed by the four-digit year. Any code that parses
            // this text must accept one- or two-digit day and month parts.
            etDate.setText(day1 + "-" + month1 + "-" + year1);
        }
    };
    private ProgressDialog pDialog;
    String value;


    /**
     * If these are passed to DatePickerDialog, month must use the same 0-based numbering as
     * Calendar.MONTH, not the 1-based value written into etDate.
     */
    int year,month,day;
    Calendar cal;

}
