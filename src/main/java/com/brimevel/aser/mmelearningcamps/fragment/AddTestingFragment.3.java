package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.TestingData;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import org.json.JSONObject;

/**
 * Form for entering one test's result counts for a school. Clicking the date field opens a date
 * picker, and the submit button checks the counts and stores them.
 */
public class AddTestingFragment extends Fragment implements View.OnClickListener{

    private TextView testing_type;
    TextView etDate;
    EditText etTotalStudents, etLangBeginner,etLangLetter, etLangWord,etLangWordWithoutMatra,
            etLangWordWithMatra, etLangPara, etLangStory,etSentence,etMathBeginner, etMath1, etMath10, etMath100,
            etMathAddition, etMathSubtraction,etMathMultiplication, etMathDivision,etMathAddWordProblem,
            etMathSubWordProblem,etListeningNotAttempt, etListeningUnclear, etListeningClear, etReadingScoredZero,
            etReadingScoredOne, etWritingScoredZero, etWritingScoredOne,etWordMeaningScoredZero, etWordMeaningScoredOne,
            etSentenceMeaningScoredZero, etSentenceMeaningScoredOne,etStoryReadingScoredZero, etStoryReadingScoredOne,
            etStoryReadingScoredTwo, etStoryReadingScoredThree,etDivisionNumProblemScoredZero, etDivisionNumProblemScoredOne,
            etDivisionNumProblemScoredTwo, etDivisionWordProblemScoredZero,etDivisionWordProblemScoredOne,
            etDivisionWordProblemScoredTwo, etFractionsScoredZero,etFractionsScoredOne, etFractionsScoredTwo;
    /**
     * Count values that the submit checks compare. They start at 0, and onClick never parses the
     * text fields into them, so they must already hold the current entries when submit is pressed.
     */
    private int totalStudents = 0, langBeginner = 0,langLetter = 0, langWord = 0,langWordWithoutMatra = 0,
            langWordWithMatra = 0, langPara = 0, langStory = 0,sentence = 0,mathBeginner = 0, math1 = 0, math10 = 0,
            math100 = 0,mathAddition = 0, mathSubtraction = 0,mathMultiplication = 0, mathDivision = 0,mathAddWordProblem = 0,
            mathSubWordProblem = 0,listeningNotAttempt = 0, listeningUnclear = 0, listeningClear = 0, readingScoredZero = 0,
            readingScoredOne = 0, writingScoredZero = 0, writingScoredOne = 0,wordMeaningScoredZero = 0, wordMeaningScoredOne = 0,
            sentenceMeaningScoredZero = 0, sentenceMeaningScoredOne = 0,storyReadingScoredZero = 0, storyReadingScoredOne = 0,
            storyReadingScoredTwo = 0, storyReadingScoredThree = 0,divisionNumProblemScoredZero = 0, divisionNumProblemScoredOne = 0,
            divisionNumProblemScoredTwo = 0, divisionWordProblemScoredZero = 0,divisionWordProblemScoredOne = 0,
            divisionWordProblemScoredTwo = 0, fractionsScoredZero = 0,fractionsScoredOne = 0, fractionsScoredTwo = 0;

    String schoolId, value;
    long schoolPrimaryKey;
    DatabaseHandler db;
    int day, month, year;
    private String nextTestType, programName, testDate,programBucket, subject;
    Calendar cal;
    /**
     * Class enrollment for the school. It caps the total students tested, and while it is 0 every
     * submit is refused.
     */
    private int totalEnrolled = 0;
    /**
     * One holder shared by every submit from this fragment. Its values are copied into a new
     * TestingData before the insert.
     */
    private TestingData testingData = new TestingData();

    /**
     * Opens the date picker for the test date, or validates the entered counts
     * and saves the test when the submit button is pressed.
     */
    @Override
    public void onClick(View v) {

        // When there is an earlier test date, the picker opens on it and no earlier day can be
        // picked. Otherwise it opens on today and no later day can be picked.
        if (v.getId() == R.id.test_date) {

            try {
                // "N/A" is matched ignoring case and means no earlier test date. In that case
                // year, month and day are filled from today before the dialog is built.
                if(!testDate.equalsIgnoreCase("N/A")) {
                    Log.d("lastTestDate", year + " " + month + " " + day);
                    cal = Calendar.getInstance();
                    Log.d("cal", cal.toString());
                    // The month is zero-based, as Calendar uses it. The time of day stays at the
                    // current time, so the minimum date carries today's clock time.
                    cal.set(year, month, day);
                }else {
                    cal = Calendar.getInstance();
                    year = cal.get(Calendar.YEAR);
                    month = cal.get(Calendar.MONTH);
                    day = cal.get(Calendar.DAY_OF_MONTH);
                    Log.d("else", "else");
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        datePickerListener, year, month, day);
                datePickerDialog.setCancelable(true);
                // setMinDate and setMaxDate on the picker only exist from API 11 on.
                if (Build.VERSION.SDK_INT >= 11) {
                    if (!testDate.equalsIgnoreCase("N/A")) {
                        datePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());
                    } else {
                        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                    }
                }
                datePickerDialog.show();
            }catch (Exception e) {
                e.getMessage();
            }
        }else if (v.getId() == R.id.submit_testing_bt) {

            // Every field is read as text. The entries a program does not use are overwritten with
            // "0" below before the empty check runs.
            String testDateEntry = etDate.getText().toString();
            String testTypeEntry = testing_type.getText().toString();
            String totalStudentsEntry = etTotalStudents.getText().toString();
            String langBeginnerEntry = etLangBeginner.getText().toString();
            String langLetterEntry = etLangLetter.getText().toString();
            String langWordEntry = etLangWord.getText().toString();
            String langWordWithoutMatraEntry = etLangWordWithoutMatra.getText().toString();
            String langWordWithMatraEntry = etLangWordWithMatra.getText().toString();
            String langParaEntry = etLangPara.getText().toString();
            String langStoryEntry = etLangStory.getText().toString();
            String sentenceEntry = etSentence.getText().toString();
            String mathBeginnerEntry = etMathBeginner.getText().toString();
            String math1Entry = etMath1.getText().toString();
            String math10Entry = etMath10.getText().toString();
            String math100Entry = etMath100.getText().toString();
            String mathAdditionEntry = etMathAddition.getText().toString();
            String mathSubtractionEntry = etMathSubtraction.getText().toString();
            String mathMultiplicationEntry = etMathMultiplication.getText().toString();
            String mathDivisionEntry = etMathDivision.getText().toString();
            String mathAddWordProblemEntry = etMathAddWordProblem.getText().toString();
            String mathSubWordProblemEntry = etMathSubWordProblem.getText().toString();
            String listeningNotAttemptEntry = etListeningNotAttempt.getText().toString();
            String listeningUnclearEntry = etListeningUnclear.getText().toString();
            String listeningClearEntry = etListeningClear.getText().toString();
            String readingScoredZeroEntry = etReadingScoredZero.getText().toString();
            String readingScoredOneEntry = etReadingScoredOne.getText().toString();
            String writingScoredZeroEntry = etWritingScoredZero.getText().toString();
            String writingScoredOneEntry = etWritingScoredOne.getText().toString();
            String wordMeaningScoredZeroEntry = etWordMeaningScoredZero.getText().toString();
            String wordMeaningScoredOneEntry = etWordMeaningScoredOne.getText().toString();
            String sentenceMeaningScoredZeroEntry = etSentenceMeaningScoredZero.getText().toString();
            String sentenceMeaningScoredOneEntry = etSentenceMeaningScoredOne.getText().toString();
            String storyReadingScoredZeroEntry = etStoryReadingScoredZero.getText().toString();
            String storyReadingScoredOneEntry = etStoryReadingScoredOne.getText().toString();
            String storyReadingScoredTwoEntry = etStoryReadingScoredTwo.getText().toString();
            String storyReadingScoredThreeEntry = etStoryReadingScoredThree.getText().toString();
            String divisionNumProblemScoredZeroEntry = etDivisionNumProblemScoredZero.getText().toString();
            String divisionNumProblemScoredOneEntry = etDivisionNumProblemScoredOne.getText().toString();
            String divisionNumProblemScoredTwoEntry = etDivisionNumProblemScoredTwo.getText().toString();
            String divisionWordProblemScoredZeroEntry = etDivisionWordProblemScoredZero.getText().toString();
            String divisionWordProblemScoredOneEntry = etDivisionWordProblemScoredOne.getText().toString();
            String divisionWordProblemScoredTwoEntry = etDivisionWordProblemScoredTwo.getText().toString();
            String fractionsScoredZeroEntry = etFractionsScoredZero.getText().toString();
            String fractionsScoredOneEntry = etFractionsScoredOne.getText().toString();
            String fractionsScoredTwoEntry = etFractionsScoredTwo.getText().toString();

            // Creation stamp in the device's default time zone, using the pattern year-month-day
            // then 24-hour time.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String createdDateTime = sdf.format(calendar.getTime());

            // Only one branch runs. It picks which entries this program and test type do not
            // collect and forces them to "0". That way hidden fields neither fail the empty check
            // nor get stored blank. A BL test goes here only when the program is neither balvachan
            // nor Upper Primary. Balvachan always takes the next branch, whatever the test type.
            if (nextTestType.equalsIgnoreCase("BL") && !programName.equalsIgnoreCase("balvachan") &&
                    !programName.equalsIgnoreCase("Upper Primary")) {
                sentenceEntry = "0";
                mathAdditionEntry = "0";
                readingScoredOneEntry = "0";
                readingScoredZeroEntry = "0";
                listeningNotAttemptEntry = "0";
                listeningUnclearEntry = "0";
                listeningClearEntry = "0";
                langWordWithoutMatraEntry = "0";
                langWordWithMatraEntry = "0";
                mathSubWordProblemEntry = "0";
                mathAddWordProblemEntry = "0";
                mathDivisionEntry = "0";
                mathSubtractionEntry = "0";
                writingScoredZeroEntry = "0";
                writingScoredOneEntry = "0";
                wordMeaningScoredZeroEntry = "0";
                wordMeaningScoredOneEntry = "0";
                sentenceMeaningScoredZeroEntry = "0";
                sentenceMeaningScoredOneEntry = "0";
                storyReadingScoredZeroEntry = "0";
                storyReadingScoredOneEntry = "0";
                storyReadingScoredTwoEntry = "0";
                storyReadingScoredThreeEntry = "0";
                divisionNumProblemScoredZeroEntry = "0";
                divisionNumProblemScoredOneEntry = "0";
                divisionNumProblemScoredTwoEntry = "0";
                divisionWordProblemScoredZeroEntry = "0";
                divisionWordProblemScoredOneEntry = "0";
                divisionWordProblemScoredTwoEntry = "0";
                fractionsScoredZeroEntry = "0";
                fractionsScoredOneEntry = "0";
                fractionsScoredTwoEntry = "0";
                mathMultiplicationEntry = "0";
            } else if(programName.equalsIgnoreCase("balvachan")) {
                langWordEntry = "0";
                readingScoredOneEntry = "0";
                readingScoredZeroEntry = "0";
                listeningNotAttemptEntry = "0";
                listeningUnclearEntry = "0";
                listeningClearEntry = "0";
                mathSubWordProblemEntry = "0";
                mathAddWordProblemEntry = "0";
                mathDivisionEntry = "0";
                writingScoredZeroEntry = "0";
                writingScoredOneEntry = "0";
                wordMeaningScoredZeroEntry = "0";
                wordMeaningScoredOneEntry = "0";
                sentenceMeaningScoredZeroEntry = "0";
                sentenceMeaningScoredOneEntry = "0";
                storyReadingScoredZeroEntry = "0";
                storyReadingScoredOneEntry = "0";
                storyReadingScoredTwoEntry = "0";
                storyReadingScoredThreeEntry = "0";
                divisionNumProblemScoredZeroEntry = "0";
                divisionNumProblemScoredOneEntry = "0";
                divisionNumProblemScoredTwoEntry = "0";
                divisionWordProblemScoredZeroEntry = "0";
                divisionWordProblemScoredOneEntry = "0";
                divisionWordProblemScoredTwoEntry = "0";
                fractionsScoredZeroEntry = "0";
                fractionsScoredOneEntry = "0";
                fractionsScoredTwoEntry = "0";
                mathMultiplicationEntry = "0";
                sentenceEntry = "0";
            } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Language")) {
                mathBeginnerEntry = "0";
                math100Entry = "0";
                sentenceEntry = "0";
                mathAdditionEntry = "0";
                math10Entry = "0";
                math1Entry = "0";
                langWordWithoutMatraEntry = "0";
                langWordWithMatraEntry = "0";
                mathSubWordProblemEntry = "0";
                mathAddWordProblemEntry = "0";
                mathDivisionEntry = "0";
                mathSubtractionEntry = "0";
                wordMeaningScoredZeroEntry = "0";
                wordMeaningScoredOneEntry = "0";
                sentenceMeaningScoredZeroEntry = "0";
                sentenceMeaningScoredOneEntry = "0";
                storyReadingScoredZeroEntry = "0";
                storyReadingScoredOneEntry = "0";
                storyReadingScoredTwoEntry = "0";
                storyReadingScoredThreeEntry = "0";
                divisionNumProblemScoredZeroEntry = "0";
                divisionNumProblemScoredOneEntry = "0";
                divisionNumProblemScoredTwoEntry = "0";
                divisionWordProblemScoredZeroEntry = "0";
                divisionWordProblemScoredOneEntry = "0";
                divisionWordProblemScoredTwoEntry = "0";
                fractionsScoredZeroEntry = "0";
                fractionsScoredOneEntry = "0";
                fractionsScoredTwoEntry = "0";
                mathMultiplicationEntry = "0";
            } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")) {
                mathBeginnerEntry = "0";
                math100Entry = "0";
                langParaEntry = "0";
                langStoryEntry = "0";
                mathAdditionEntry = "0";
                math10Entry = "0";
                math1Entry = "0";
                listeningNotAttemptEntry = "0";
                listeningUnclearEntry = "0";
                listeningClearEntry = "0";
                langWordWithoutMatraEntry = "0";
                langWordWithMatraEntry = "0";
                mathSubWordProblemEntry = "0";
                mathAddWordProblemEntry = "0";
                mathDivisionEntry = "0";
                mathSubtractionEntry = "0";
                writingScoredZeroEntry = "0";
                writingScoredOneEntry = "0";
                divisionNumProblemScoredZeroEntry = "0";
                divisionNumProblemScoredOneEntry = "0";
                divisionNumProblemScoredTwoEntry = "0";
                divisionWordProblemScoredZeroEntry = "0";
                divisionWordProblemScoredOneEntry = "0";
                divisionWordProblemScoredTwoEntry = "0";
                fractionsScoredZeroEntry = "0";
                fractionsScoredOneEntry = "0";
                fractionsScoredTwoEntry = "0";
                mathMultiplicationEntry = "0";
            } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Math")) {
                langLetterEntry = "0";
                mathBeginnerEntry = "0";
                langBeginnerEntry = "0";
                math100Entry = "0";
                langParaEntry = "0";
                langStoryEntry = "0";
                sentenceEntry = "0";
                langWordEntry = "0";
                mathAdditionEntry = "0";
                math10Entry = "0";
                math1Entry = "0";
                readingScoredOneEntry = "0";
                readingScoredZeroEntry = "0";
                listeningNotAttemptEntry = "0";
                listeningUnclearEntry = "0";
                listeningClearEntry = "0";
                langWordWithoutMatraEntry = "0";
                langWordWithMatraEntry = "0";
                mathSubWordProblemEntry = "0";
                mathAddWordProblemEntry = "0";
                mathDivisionEntry = "0";
                mathSubtractionEntry = "0";
                writingScoredZeroEntry = "0";
                writingScoredOneEntry = "0";
                wordMeaningScoredZeroEntry = "0";
                wordMeaningScoredOneEntry = "0";
                sentenceMeaningScoredZeroEntry = "0";
                sentenceMeaningScoredOneEntry = "0";
                storyReadingScoredZeroEntry = "0";
                storyReadingScoredOneEntry = "0";
                storyReadingScoredTwoEntry = "0";
                storyReadingScoredThreeEntry = "0";
                mathMultiplicationEntry = "0";
            } else {
                readingScoredOneEntry = "0";
                readingScoredZeroEntry = "0";
                listeningNotAttemptEntry = "0";
                listeningUnclearEntry = "0";
                listeningClearEntry = "0";
                langWordWithoutMatraEntry = "0";
                langWordWithMatraEntry = "0";
                writingScoredZeroEntry = "0";
                writingScoredOneEntry = "0";
                wordMeaningScoredZeroEntry = "0";
                wordMeaningScoredOneEntry = "0";
                sentenceMeaningScoredZeroEntry = "0";
                sentenceMeaningScoredOneEntry = "0";
                storyReadingScoredZeroEntry = "0";
                storyReadingScoredOneEntry = "0";
                storyReadingScoredTwoEntry = "0";
                storyReadingScoredThreeEntry = "0";
                divisionNumProblemScoredZeroEntry = "0";
                divisionNumProblemScoredOneEntry = "0";
                divisionNumProblemScoredTwoEntry = "0";
                divisionWordProblemScoredZeroEntry = "0";
                divisionWordProblemScoredOneEntry = "0";
                divisionWordProblemScoredTwoEntry = "0";
                fractionsScoredZeroEntry = "0";
                fractionsScoredOneEntry = "0";
                fractionsScoredTwoEntry = "0";
                sentenceEntry = "0";

            }

            // The date field still showing "DATE OF TESTING" means no date was picked. The
            // comparison is case-sensitive. An entry of only spaces counts as filled, because only
            // "" is rejected.
            if (!testDateEntry.equals("DATE OF TESTING") && !totalStudentsEntry.equals("") &&
                    !testTypeEntry.equals("") && !langBeginnerEntry.equals("") &&
                    !langLetterEntry.equals("") && !langWordEntry.equals("") &&
                    !langParaEntry.equals("") && !langStoryEntry.equals("") &&
                    !sentenceEntry.equals("") && !mathBeginnerEntry.equals("") &&
                    !math1Entry.equals("") && !math10Entry.equals("") &&
                    !math100Entry.equals("") && !mathAdditionEntry.equals("") &&
                    !mathSubtractionEntry.equals("") && !mathDivisionEntry.equals("") &&
                    !mathAddWordProblemEntry.equals("") && !mathSubWordProblemEntry.equals("") &&
                    !langWordWithoutMatraEntry.equals("") && !langWordWithMatraEntry.equals("") &&
                    !listeningNotAttemptEntry.equals("") && !listeningUnclearEntry.equals("") &&
                    !listeningClearEntry.equals("") && !readingScoredZeroEntry.equals("") &&
                    !readingScoredOneEntry.equals("") && !writingScoredZeroEntry.equals("") &&
                    !writingScoredOneEntry.equals("") && !wordMeaningScoredZeroEntry.equals("") &&
                    !wordMeaningScoredOneEntry.equals("") && !sentenceMeaningScoredZeroEntry.equals("") &&
                    !sentenceMeaningScoredOneEntry.equals("") && !storyReadingScoredZeroEntry.equals("") &&
                    !storyReadingScoredOneEntry.equals("") && !storyReadingScoredTwoEntry.equals("") &&
                    !storyReadingScoredThreeEntry.equals("") && !divisionNumProblemScoredZeroEntry.equals("") &&
                    !divisionNumProblemScoredOneEntry.equals("") && !divisionNumProblemScoredTwoEntry.equals("") &&
                    !divisionWordProblemScoredZeroEntry.equals("") && !divisionWordProblemScoredOneEntry.equals("") &&
                    !divisionWordProblemScoredTwoEntry.equals("") && !fractionsScoredZeroEntry.equals("") &&
                    !fractionsScoredOneEntry.equals("") && !fractionsScoredTwoEntry.equals("")) {


                // A count is accepted when it lies between 1 and totalEnrolled, inclusive. For
                // example, with an enrollment of 30, a count of 30 passes and 31 is refused. The
                // enrollment message is shown first, so the user sees it instead of the range
                // message.
                if (this.totalEnrolled == 0 || this.totalStudents == 0 ||
                        this.totalEnrolled < this.totalStudents) {
                    if (totalEnrolled==0){
                        Toast.makeText(getActivity(), "Class Enrollment for this " +
                                "school is 0. Please add Class Enrollment for this school before adding " +
                                "tests.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(getActivity(), "Total Students Tested need to be more than " +
                            "0 and less than " + totalEnrolled + " (Total Class Enrollment)."
                            , Toast.LENGTH_SHORT).show();
                    return;
                } else if ((totalStudents == (langBeginner + langLetter + langWord +
                        langWordWithoutMatra + langWordWithMatra + langPara + langStory)
                        && totalStudents == (mathBeginner + math1 + math10 + math100)
                        && totalStudents >= mathAddition && totalStudents >= mathSubtraction
                        && totalStudents >= mathMultiplication && totalStudents >= mathDivision
                        && mathAddition >= mathAddWordProblem &&
                        mathSubtraction >= mathSubWordProblem)
                        || programName.equalsIgnoreCase("Upper Primary")) {

                    // This block is reached when the general sums hold, or for any Upper Primary
                    // test, which skips them. The general sums are: the seven language levels add
                    // up to the total, the four math levels add up to the total, each operation
                    // count is at most the total, and each word-problem count is at most its
                    // operation count. For example, 40 students could split 8+6+10+4+4+5+3 across
                    // the language levels and 10+12+10+8 across the math levels. For Upper
                    // Primary, the three subject checks below take the place of those sums. Each
                    // one refuses only for its own subject, and for any other program a failed
                    // subject check is ignored.
                    if (!(totalStudents == langBeginner + langLetter + langWord + langWordWithoutMatra
                            + langWordWithMatra + langPara + langStory) ||
                            !(totalStudents == listeningNotAttempt + listeningUnclear + listeningClear)
                            || !(totalStudents == readingScoredZero + readingScoredOne)
                            || !(totalStudents == writingScoredZero + writingScoredOne)) {
                        if (programName.equalsIgnoreCase("Upper Primary") && subject.equals("Language")) {
                            Toast.makeText(getActivity(), "Total Students and Learning Levels" +
                                    " allocation don't match.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }


                    // Upper Primary English requires these to hold together. Beginner, letter,
                    // word and sentence add up to the total. The word count equals the
                    // word-meaning zero and one scores. The sentence count equals both the
                    // sentence-meaning scores and the four story-reading scores. Story scores two
                    // and three together equal the reading-comprehension scores. Example with 20
                    // students: 2+3+5+10. Word meaning is 5 split as 1+4. Sentence meaning is 10
                    // split as 3+7. Story reading is 2+2+4+2, so 4+2=6, and reading comprehension
                    // must also total 6.
                    if (!(totalStudents == (langBeginner + langLetter + langWord + sentence)
                                && langWord == (wordMeaningScoredZero + wordMeaningScoredOne)
                                && sentence == (sentenceMeaningScoredZero + sentenceMeaningScoredOne)
                                && sentence == (storyReadingScoredZero + storyReadingScoredOne +
                                storyReadingScoredTwo + storyReadingScoredThree)
                                && (storyReadingScoredTwo + storyReadingScoredThree) ==
                                (readingScoredZero + readingScoredOne))) {
                        if (programName.equalsIgnoreCase("Upper Primary") && subject.equals("English")) {
                            Toast.makeText(getActivity(), "Total Students and Learning Levels" +
                                    " allocation don't match.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                        // Upper Primary Math requires each of the three score groups to add up to
                        // the total: division numerical, division word problem and fractions, each
                        // scored zero, one or two. For example, 25 students could split 5+10+10 in
                        // every group.
                        if(!(totalStudents== (divisionNumProblemScoredZero+
                                divisionNumProblemScoredOne+ divisionNumProblemScoredTwo))
                                || !(totalStudents == divisionWordProblemScoredZero
                                +divisionWordProblemScoredOne+divisionWordProblemScoredTwo)
                                || !(totalStudents==fractionsScoredZero+fractionsScoredOne
                                +fractionsScoredTwo)) {
                        if (programName.equalsIgnoreCase("Upper Primary") && subject.equals("Math")) {
                            Toast.makeText(getActivity(), "Total Students and Learning Levels" +
                                    " allocation don't match.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // getCurrentFocus can return null when nothing has focus, and then there is no
                    // window token to hide the keyboard from.
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // The stored values are the entry strings, including the forced "0"s, not the
                    // int fields the checks used.
                    testingData.setProgramId(programBucket);
                    testingData.setProgramName(programName);
                    testingData.setSchoolId(schoolId);
                    testingData.setSchoolPrimaryKey(schoolPrimaryKey);
                    testingData.setSchoolCode(value);
                    testingData.setOwnerId("");
                    testingData.setTestType(testTypeEntry);
                    testingData.setTestDate(testDateEntry);
                    testingData.setTotalStudents(totalStudentsEntry);
                    testingData.setLangBeginner(langBeginnerEntry);
                    testingData.setLangLetter(langLetterEntry);
                    testingData.setLangWord(langWordEntry);
                    testingData.setLangWordWithoutMatra(langWordWithoutMatraEntry);
                    testingData.setLangWordWithMatra(langWordWithMatraEntry);
                    testingData.setLangPara(langParaEntry);
                    testingData.setLangStory(langStoryEntry);
                    testingData.setSentence(sentenceEntry);
                    testingData.setMathBeginner(mathBeginnerEntry);
                    testingData.setMathOne(math1Entry);
                    testingData.setMathTen(math10Entry);
                    testingData.setMathHundred(math100Entry);
                    testingData.setMathAddition(mathAdditionEntry);
                    testingData.setMathSubtraction(mathSubtractionEntry);
                    testingData.setMathMultiplication(mathMultiplicationEntry);
                    testingData.setMathDivision(mathDivisionEntry);
                    testingData.setMathAddWordProblem(mathAddWordProblemEntry);
                    testingData.setMathSubWordProblem(mathSubWordProblemEntry);

                    // The subject-specific scores are stored as JSON text, one object per skill,
                    // with string values under keys such as "scored_zero". Only Upper Primary
                    // tests build these objects. For other programs these fields are not set here.
                    if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Language")) {
                        JSONObject listeningCompJsonObject = new JSONObject();
                        JSONObject readingCompJsonObject = new JSONObject();
                        JSONObject writingCompJsonObject = new JSONObject();
                        try {
                            listeningCompJsonObject.put("not_attempt", listeningNotAttemptEntry);
                            listeningCompJsonObject.put("unclear_summary", listeningUnclearEntry);
                            listeningCompJsonObject.put("clear_summary", listeningClearEntry);

                            readingCompJsonObject.put("scored_zero", readingScoredZeroEntry);
                            readingCompJsonObject.put("scored_one", readingScoredOneEntry);

                            writingCompJsonObject.put("scored_zero", writingScoredZeroEntry);
                            writingCompJsonObject.put("scored_one", writingScoredOneEntry);

                            testingData.setListeningComprehension(listeningCompJsonObject.toString());
                            testingData.setReadingComprehension(readingCompJsonObject.toString());
                            testingData.setWritingComprehension(writingCompJsonObject.toString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")){
                        JSONObject wordMeaningJsonObject = new JSONObject();
                        JSONObject sentenceMeaningJsonObject = new JSONObject();
                        JSONObject storyReadingJsonObject = new JSONObject();
                        JSONObject readingCompJsonObject = new JSONObject();
                        try{
                            wordMeaningJsonObject.put("scored_zero", wordMeaningScoredZeroEntry);
                            wordMeaningJsonObject.put("scored_one", wordMeaningScoredOneEntry);
                            sentenceMeaningJsonObject.put("scored_zero", sentenceMeaningScoredZeroEntry);
                            sentenceMeaningJsonObject.put("scored_one", sentenceMeaningScoredOneEntry);
                            storyReadingJsonObject.put("scored_zero", storyReadingScoredZeroEntry);
                            storyReadingJsonObject.put("scored_one", storyReadingScoredOneEntry);
                            storyReadingJsonObject.put("scored_two", storyReadingScoredTwoEntry);
                            storyReadingJsonObject.put("scored_three", storyReadingScoredThreeEntry);
                            readingCompJsonObject.put("scored_zero", readingScoredZeroEntry);
                            readingCompJsonObject.put("scored_one", readingScoredOneEntry);

                            testingData.setWordMeaning(wordMeaningJsonObject.toString());
                            testingData.setSentenceMeaning(sentenceMeaningJsonObject.toString());
                            testingData.setStoryReading(storyReadingJsonObject.toString());
                            testingData.setReadingComprehension(readingCompJsonObject.toString());
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Math")) {
                        JSONObject divisionNumJsonObject = new JSONObject();
                        JSONObject divisionWordJsonObject = new JSONObject();
                        JSONObject fractionsJsonObject = new JSONObject();
                        try {
                            divisionNumJsonObject.put("scored_zero", divisionNumProblemScoredZeroEntry);
                            divisionNumJsonObject.put("scored_one", divisionNumProblemScoredOneEntry);
                            divisionNumJsonObject.put("scored_two", divisionNumProblemScoredTwoEntry);
                            divisionWordJsonObject.put("scored_zero", divisionWordProblemScoredZeroEntry);
                            divisionWordJsonObject.put("scored_one", divisionWordProblemScoredOneEntry);
                            divisionWordJsonObject.put("scored_two", divisionWordProblemScoredTwoEntry);
                            fractionsJsonObject.put("scored_zero", fractionsScoredZeroEntry);
                            fractionsJsonObject.put("scored_one", fractionsScoredOneEntry);
                            fractionsJsonObject.put("scored_two", fractionsScoredTwoEntry);

                            testingData.setDivisionNumericalProblem(divisionNumJsonObject.toString());
                            testingData.setDivisionWordProblem(divisionWordJsonObject.toString());
                            testingData.setRepresentingFractions(fractionsJsonObject.toString());
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Every new record starts with sync status 0 and is not marked deleted.
                    testingData.setCreatedDate(createdDateTime);
                    testingData.setSyncStatus(0);
                    testingData.setIsDeleted(0);

                    // The row is inserted from a fresh TestingData built without an id. The
                    // returned value is the new row id, and 0 is treated as a failed insert.
                    long result = db.addTesting(new TestingData(testingData.getProgramId(), testingData.getProgramName(), testingData.getSchoolId(), testingData.getSchoolCode(),
                            testingData.getOwnerId(), testingData.getTestType(), testingData.getTestDate(), testingData.getTotalStudents(), testingData.getLangBeginner(),
                            testingData.getLangLetter(), testingData.getLangWord(), testingData.getLangWordWithoutMatra(), testingData.getLangWordWithMatra(),
                            testingData.getLangPara(), testingData.getLangStory(), testingData.getSentence(), testingData.getMathBeginner(), testingData.getMathOne(),
                            testingData.getMathTen(), testingData.getMathHundred(), testingData.getMathAddition(), testingData.getMathSubtraction(),
                            testingData.getMathMultiplication(), testingData.getMathDivision(),
                            testingData.getMathAddWordProblem(), testingData.getMathSubWordProblem(),
                            testingData.getListeningComprehension(), testingData.getReadingComprehension(), testingData.getWritingComprehension(),
                            testingData.getWordMeaning(), testingData.getSentenceMeaning(), testingData.getStoryReading(), testingData.getDivisionNumericalProblem(),
                            testingData.getDivisionWordProblem(), testingData.getRepresentingFractions(),
                            testingData.getSchoolPrimaryKey(), testingData.getCreatedDate(), testingData.getSyncStatus(), testingData.getIsDeleted()));
                    // When the insert succeeds and there is no connection, the record stays local
                    // and the screen moves to the test list for this test type.
                    if (result!=0) {
                        if (!checkInternetConenction()) {
                            moveToMyTestingFragment(testingData.getTestType());
                        }
                    }
                    // The connection is checked again here instead of reusing the earlier result.
                    if (result != 0 && checkInternetConenction()) {
                        // The row id returned as a long is narrowed to int for the copy sent to
                        // the server. That copy is the only object that carries the id.
                        testingData.set_id((int) result);
                        Log.d("AddTestingFragment", "Check Internet connection is true");
                        TestingData testingData1 = new TestingData(testingData.get_id(), testingData.getProgramId(), testingData.getProgramName(), testingData.getSchoolId(),
                                testingData.getSchoolCode(), testingData.getOwnerId(), testingData.getTestType(), testingData.getTestDate(),
                                testingData.getTotalStudents(), testingData.getLangBeginner(), testingData.getLangLetter(), testingData.getLangWord(),
                                testingData.getLangWordWithoutMatra(), testingData.getLangWordWithMatra(), testingData.getLangPara(), testingData.getLangStory(),
                                testingData.getSentence(), testingData.getMathBeginner(), testingData.getMathOne(), testingData.getMathTen(), testingData.getMathHundred(),
                                testingData.getMathAddition(), testingData.getMathSubtraction(), testingData.getMathMultiplication(), testingData.getMathDivision(),
                                testingData.getMathAddWordProblem(), testingData.getMathSubWordProblem(), testingData.getListeningComprehension(), testingData.getReadingComprehension(),
                                testingData.getWritingComprehension(), testingData.getWordMeaning(), testingData.getSentenceMeaning(), testingData.getStoryReading(), testingData.getDivisionNumericalProblem(),
                                testingData.getDivisionWordProblem(), testingData.getRepresentingFractions(), testingData.getSchoolPrimaryKey(), testingData.getCreatedDate(),
                                testingData.getSyncStatus(), testingData.getIsDeleted());
                        sendTestingInfoToServer(testingData1);
                    } else {
                        moveToMyTestingFragment(testingData.getTestType());
                        return;
                    }


                } else {
                    // Refused because the language or math levels do not add up to the total, or
                    // because an operation or word-problem count is larger than its limit. This
                    // only happens for programs other than Upper Primary.
                    Toast.makeText(getActivity(), "Total Students and Learning Levels" +
                                    " allocation don't match.", Toast.LENGTH_SHORT).show();
                }

            } else {
                // Shown when any collected field is still empty or no test date has been picked.
                Toast.makeText(getActivity(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
