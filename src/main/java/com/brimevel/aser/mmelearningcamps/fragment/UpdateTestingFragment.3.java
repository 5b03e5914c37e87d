package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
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
import java.util.TimeZone;
import org.json.JSONObject;

/**
 * Edits an existing test record. On submit it reads every count, stores fields the program and
 * subject don't use as "0", checks the counts against enrollment and each other, updates the local
 * database, and sends the record to the server when a connection is available.
 */
public class UpdateTestingFragment extends Fragment implements View.OnClickListener {

    TextView etDate;
    EditText etTotalStudents;
    EditText etLangBeginner, etLangLetter, etLangWord, etLangPara, etLangStory, etSentence;
    EditText etMathBeginner, etMath1, etMath10, etMath100, etMathAddition, etMathSubtraction, etMathMultiplication, etMathDivision, etMathAddWordProblem, etMathSubWordProblem;
    EditText etWritingScoredZero, etWritingScoredOne, etListeningNotAttempt, etListeningUnclear, etListeningClear, etReadingScoredZero, etReadingScoredOne;
    EditText etWordMeaningScoredZero, etWordMeaningScoredOne, etSentenceMeaningScoredZero, etSentenceMeaningScoredOne,
            etStoryReadingScoredZero, etStoryReadingScoredOne, etStoryReadingScoredTwo, etStoryReadingScoredThree, etDivisionNumProblemScoredZero,
            etDivisionNumProblemScoredOne, etDivisionNumProblemScoredTwo, etDivisionWordProblemScoredZero, etDivisionWordProblemScoredOne, etDivisionWordProblemScoredTwo
            , etFractionsScoredZero, etFractionsScoredOne, etFractionsScoredTwo;
    private TextView testing_type;

    /**
     * These hold the raw text of each field at submit. The "0" initial values on the two
     * word-problem strings are overwritten before they are used.
     */
    String testType, testDate, totalStudentsString, langBeginnerString, langLetterString, langWordString, langParaString, langStoryString, sentenceString, mathBeginnerString, math1String, math10String, math100String, mathAdditionString, mathSubtractionString,
            mathMultiplicationString, mathDivisionString, mathAddWordProblemString = "0", mathSubWordProblemString = "0", listeningNotAttemptString, listeningUnclearString,
            listeningClearString, readingScoredZeroString, readingScoredOneString, writingScoredZeroString, writingScoredOneString;

    /**
     * These are the counts the checks read. onClick only reads field text and never assigns them.
     */
    private int totalEnrolled = 0, totalStudents = 0;
    private int langBeginner = 0, langLetter = 0, langWord = 0, langPara = 0, langStory = 0, sentence = 0;
    private int mathBeginner = 0, math1 = 0, math10 = 0, math100 = 0, mathAddition = 0, mathSubtraction = 0, mathMultiplication = 0, mathDivision = 0, mathAddWordProblem = 0, mathSubWordProblem = 0;
    private int listeningNotAttempt = 0, listeningUnclear = 0, listeningClear = 0, readingScoredZero = 0, readingScoredOne = 0, writingScoredZero = 0, writingScoredOne = 0;
    private int wordMeaningScoredZero = 0, wordMeaningScoredOne = 0, sentenceMeaningScoredZero = 0, sentenceMeaningScoredOne = 0,
            storyReadingScoredZero = 0, storyReadingScoredOne = 0, storyReadingScoredTwo = 0, storyReadingScoredThree = 0;

    private int langWordWithoutMatra = 0, langWordWithMatra = 0;
    String langWordWithoutMatraString, langWordWithMatraString;

    /**
     * One instance is reused for every submit on this screen, so a value set by an earlier submit
     * stays unless it is set again.
     */
    private TestingData testingData = new TestingData();

    DatabaseHandler db;

    String schoolId, schoolCode;
    long schoolPrimaryKey;
    int testId;
    private String subject;

    private String programBucket;
    private String programName;

    // Opens the date picker, or validates the entered values and saves the updated test
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.test_date) {
            int year;
            int month;
            int day;
            try {
                // The picker opens on today's date in the device's default time zone.
                Calendar c = Calendar.getInstance(TimeZone.getDefault());
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), datePickerListener, year, month, day);
                dpDialog.setCancelable(true);
                // setMaxDate exists only from API 11.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    // Caps the picker at the current moment, so no future test date can be chosen.
                    dpDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                }
                dpDialog.setTitle("Select the date");
                dpDialog.show();
            } catch (Exception e) {
                // A failure to build or show the picker leaves the date unchanged, and nothing is
                // shown to the user.
                e.getMessage();
            }
        } else if (view.getId() == R.id.submit_testing_bt) {
            testDate = etDate.getText().toString();
            testType = testing_type.getText().toString();
            totalStudentsString = etTotalStudents.getText().toString();

            langBeginnerString = etLangBeginner.getText().toString();
            langLetterString = etLangLetter.getText().toString();
            langWordString = etLangWord.getText().toString();
            langParaString = etLangPara.getText().toString();
            langStoryString = etLangStory.getText().toString();
            sentenceString = etSentence.getText().toString();

            mathBeginnerString = etMathBeginner.getText().toString();
            math1String = etMath1.getText().toString();
            math10String = etMath10.getText().toString();
            math100String = etMath100.getText().toString();
            mathAdditionString = etMathAddition.getText().toString();
            mathSubtractionString = etMathSubtraction.getText().toString();
            mathMultiplicationString = etMathMultiplication.getText().toString();
            mathDivisionString = etMathDivision.getText().toString();
            mathAddWordProblemString = etMathAddWordProblem.getText().toString();
            mathSubWordProblemString = etMathSubWordProblem.getText().toString();

            listeningNotAttemptString = etListeningNotAttempt.getText().toString();
            listeningUnclearString = etListeningUnclear.getText().toString();
            listeningClearString = etListeningClear.getText().toString();

            readingScoredZeroString = etReadingScoredZero.getText().toString();
            readingScoredOneString = etReadingScoredOne.getText().toString();

            writingScoredZeroString = etWritingScoredZero.getText().toString();
            writingScoredOneString = etWritingScoredOne.getText().toString();

            String wordMeaningScoredZeroString = etWordMeaningScoredZero.getText().toString();
            String wordMeaningScoredOneString = etWordMeaningScoredOne.getText().toString();
            String sentenceMeaningScoredZeroString = etSentenceMeaningScoredZero.getText().toString();
            String sentenceMeaningScoredOneString = etSentenceMeaningScoredOne.getText().toString();
            String storyReadingScoredZeroString = etStoryReadingScoredZero.getText().toString();
            String storyReadingScoredOneString = etStoryReadingScoredOne.getText().toString();
            String storyReadingScoredTwoString = etStoryReadingScoredTwo.getText().toString();
            String storyReadingScoredThreeString = etStoryReadingScoredThree.getText().toString();

            String divisionNumProblemScoredZeroString = etDivisionNumProblemScoredZero.getText().toString();
            String divisionNumProblemScoredOneString = etDivisionNumProblemScoredOne.getText().toString();
            String divisionNumProblemScoredTwoString = etDivisionNumProblemScoredTwo.getText().toString();
            String divisionWordProblemScoredZeroString = etDivisionWordProblemScoredZero.getText().toString();
            String divisionWordProblemScoredOneString = etDivisionWordProblemScoredOne.getText().toString();
            String divisionWordProblemScoredTwoString = etDivisionWordProblemScoredTwo.getText().toString();
            String fractionsScoredZeroString = etFractionsScoredZero.getText().toString();
            String fractionsScoredOneString = etFractionsScoredOne.getText().toString();
            String fractionsScoredTwoString = etFractionsScoredTwo.getText().toString();

            Calendar calendar = Calendar.getInstance();
            // SimpleDateFormat uses the default locale and time zone; the pattern gives 24-hour
            // time to the second.
            String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());

            // Only the Upper Primary English and Math tests keep their detailed scores
            boolean keepDetailedScores = false;

            // Branch order matters. Balvachan is matched before the subject branches and for every
            // test type, and this BL branch excludes balvachan and Upper Primary by name. BL keeps
            // the basic language and math levels and stores the four operations, word problems,
            // the matra split, sentence and the comprehension scores as "0". programName must be
            // non-null by here; subject is only read once programName is Upper Primary.
            if (testType.equalsIgnoreCase("BL") && !programName.equalsIgnoreCase("balvachan") && !programName.equalsIgnoreCase("Upper Primary")) {
                mathAdditionString = "0";
                mathSubtractionString = "0";
                mathMultiplicationString = "0";
                mathDivisionString = "0";
                mathAddWordProblemString = "0";
                mathSubWordProblemString = "0";

                langWordWithoutMatraString = "0";
                langWordWithMatraString = "0";
                sentenceString = "0";

                listeningNotAttemptString = "0";
                listeningUnclearString = "0";
                listeningClearString = "0";
                readingScoredZeroString = "0";
                readingScoredOneString = "0";
                writingScoredZeroString = "0";
                writingScoredOneString = "0";

            } else if (programName.equalsIgnoreCase("balvachan")) {
                mathMultiplicationString = "0";
                mathDivisionString = "0";

                mathAddWordProblemString = "0";
                mathSubWordProblemString = "0";

                langWordString = "0";
                sentenceString = "0";

                listeningNotAttemptString = "0";
                listeningUnclearString = "0";
                listeningClearString = "0";

                readingScoredZeroString = "0";
                readingScoredOneString = "0";
                writingScoredZeroString = "0";
                writingScoredOneString = "0";
            } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Language")) {
                mathBeginnerString = "0";
                math1String = "0";
                math10String = "0";
                math100String = "0";
                mathAdditionString = "0";
                mathSubtractionString = "0";
                mathDivisionString = "0";
                mathMultiplicationString = "0";
                mathAddWordProblemString = "0";
                mathSubWordProblemString = "0";

                langWordWithoutMatraString = "0";
                langWordWithMatraString = "0";
                sentenceString = "0";
            } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")) {
                keepDetailedScores = true;

                mathBeginnerString = "0";
                math1String = "0";
                math10String = "0";
                math100String = "0";
                mathAdditionString = "0";
                mathSubtractionString = "0";
                mathDivisionString = "0";
                mathMultiplicationString = "0";
                mathAddWordProblemString = "0";
                mathSubWordProblemString = "0";

                langWordWithoutMatraString = "0";
                langWordWithMatraString = "0";
                langParaString = "0";
                langStoryString = "0";

                listeningNotAttemptString = "0";
                listeningUnclearString = "0";
                listeningClearString = "0";

                writingScoredZeroString = "0";
                writingScoredOneString = "0";

                divisionNumProblemScoredZeroString = "0";
                divisionNumProblemScoredOneString = "0";

                fractionsScoredTwoString = "0";
                divisionNumProblemScoredTwoString = "0";

                divisionWordProblemScoredZeroString = "0";
                divisionWordProblemScoredOneString = "0";
                divisionWordProblemScoredTwoString = "0";

                fractionsScoredZeroString = "0";
                fractionsScoredOneString = "0";
            } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Math")) {
                keepDetailedScores = true;

                mathBeginnerString = "0";
                math1String = "0";
                math10String = "0";
                math100String = "0";
                mathAdditionString = "0";
                mathSubtractionString = "0";
                mathDivisionString = "0";
                mathMultiplicationString = "0";
                mathAddWordProblemString = "0";
                mathSubWordProblemString = "0";

                langBeginnerString = "0";
                langLetterString = "0";
                langWordString = "0";
                langWordWithoutMatraString = "0";
                langWordWithMatraString = "0";
                langParaString = "0";
                langStoryString = "0";
                sentenceString = "0";

                listeningNotAttemptString = "0";
                listeningUnclearString = "0";
                listeningClearString = "0";

                readingScoredZeroString = "0";
                readingScoredOneString = "0";

                writingScoredZeroString = "0";
                writingScoredOneString = "0";

                wordMeaningScoredZeroString = "0";
                wordMeaningScoredOneString = "0";
                sentenceMeaningScoredZeroString = "0";
                storyReadingScoredZeroString = "0";
                storyReadingScoredOneString = "0";
                storyReadingScoredTwoString = "0";
                storyReadingScoredThreeString = "0";
                sentenceMeaningScoredOneString = "0";
            } else {

                langWordWithoutMatraString = "0";
                langWordWithMatraString = "0";

                listeningNotAttemptString = "0";
                listeningUnclearString = "0";
                listeningClearString = "0";

                readingScoredZeroString = "0";
                readingScoredOneString = "0";

                writingScoredZeroString = "0";
                writingScoredOneString = "0";
                sentenceString = "0";
            }

            // Only the two branches that set keepDetailedScores keep these, and every other path
            // stores them as "0". The English branch itself zeroes the division and fraction
            // scores, and the Math branch zeroes the word, sentence and story scores, so each
            // keeps only its own set.
            if (!keepDetailedScores) {
                wordMeaningScoredZeroString = "0";
                divisionNumProblemScoredZeroString = "0";
                divisionNumProblemScoredOneString = "0";
                wordMeaningScoredOneString = "0";
                sentenceMeaningScoredZeroString = "0";
                sentenceMeaningScoredOneString = "0";
                storyReadingScoredZeroString = "0";
                storyReadingScoredOneString = "0";
                storyReadingScoredTwoString = "0";
                storyReadingScoredThreeString = "0";
                fractionsScoredTwoString = "0";
                fractionsScoredOneString = "0";
                divisionNumProblemScoredTwoString = "0";
                divisionWordProblemScoredZeroString = "0";
                divisionWordProblemScoredOneString = "0";
                divisionWordProblemScoredTwoString = "0";
                fractionsScoredZeroString = "0";
            }

            // Fields zeroed above always pass this check, so it only demands entries for the
            // levels the program and subject keep. The date counts as missing while it still reads
            // "DATE OF TESTING". sentenceString is zeroed in every branch except Upper Primary
            // English, so only that case needs a sentence entry. math100, multiplication and the
            // division and fraction scores are not checked here, so an empty one still reaches the
            // save.
            if (!(testDate.equals("DATE OF TESTING")) && !totalStudentsString.equals("") && !testType.equals("")
                    && !langBeginnerString.equals("") && !langLetterString.equals("") && !langWordString.equals("") && !langParaString.equals("")
                    && !langStoryString.equals("") && !sentenceString.equals("")
                    && !mathBeginnerString.equals("") && !math1String.equals("") && !math10String.equals("")
                    && !mathAdditionString.equals("") && !mathSubtractionString.equals("") && !mathDivisionString.equals("")
                    && !mathAddWordProblemString.equals("") && !mathSubWordProblemString.equals("")
                    && !listeningNotAttemptString.equals("") && !listeningUnclearString.equals("") && !listeningClearString.equals("")
                    && !readingScoredZeroString.equals("") && !readingScoredOneString.equals("") && !writingScoredZeroString.equals("") && !writingScoredOneString.equals("")
                    && !wordMeaningScoredZeroString.equals("") && !wordMeaningScoredOneString.equals("")
                    && !sentenceMeaningScoredZeroString.equals("") && !sentenceMeaningScoredOneString.equals("") && !storyReadingScoredZeroString.equals("")
                    && !storyReadingScoredOneString.equals("") && !storyReadingScoredTwoString.equals("") && !storyReadingScoredThreeString.equals("")
            ) {
                // Accepts 1 to totalEnrolled students, inclusive. With an enrollment of 40, totals
                // from 1 through 40 pass and 41 is rejected. These are the int fields, not the
                // text read above, so they must already hold the parsed counts when submit is
                // pressed.
                if (totalEnrolled == 0 || totalStudents == 0 || totalEnrolled < totalStudents) {
                    if (totalEnrolled == 0) {
                        Toast.makeText(getActivity(), "Class Enrollment for this school is 0. Please add Class Enrollment for this school before adding tests.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Total Students Tested need to be more than 0 and less than " + totalEnrolled + " (Total Class Enrollment).", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The math total counts only the four place-value levels: beginner, 1, 10 and
                    // 100.
                    int totalMathTested = mathBeginner + math1 + math10 + math100;
                    Log.d("totalStudents", totalMathTested + "");

                    int totalLangTested = langBeginner + langLetter + langWord + langWordWithoutMatra + langWordWithMatra + langPara + langStory;

                    // Learning levels must add up to the students tested (not enforced for Upper Primary)
                    boolean levelsMatch = totalStudents == totalLangTested
                            && totalStudents == totalMathTested
                            && totalStudents >= mathAddition && totalStudents >= mathSubtraction
                            && totalStudents >= mathMultiplication && totalStudents >= mathDivision
                            && mathAddition >= mathAddWordProblem && mathSubtraction >= mathSubWordProblem;
                    // Both language and math level counts must each sum to totalStudents. No
                    // operation may exceed that total, and no word-problem count may exceed its
                    // operation. Example: 30 tested with language 8+6+6+0+0+5+5 and math 5+10+10+5
                    // passes, but 12 addition word problems against 10 additions fails. Upper
                    // Primary skips this check and relies on its subject checks. Upper Primary
                    // Math has no sum check at all, only the enrollment bounds.
                    if (!levelsMatch && !programName.equalsIgnoreCase("Upper Primary")) {
                        Toast.makeText(getActivity(), "Total Students and Learning Levels allocation don't match.", Toast.LENGTH_SHORT).show();
                        // Returning here skips the save and navigation; the form keeps its entries
                        // for correction.
                        return;
                    }

                    // Upper Primary Language: comprehension scores must add up to the students tested
                    boolean languageMatch = totalStudents == totalLangTested
                            && totalStudents == listeningNotAttempt + listeningUnclear + listeningClear
                            && totalStudents == readingScoredZero + readingScoredOne
                            && totalStudents == writingScoredZero + writingScoredOne;
                    // For Upper Primary Language, the level counts, the three listening outcomes,
                    // the two reading scores and the two writing scores must each sum to
                    // totalStudents. With 20 tested, listening 4+6+10 and reading 9+11 would pass.
                    // The subject match here is case-sensitive, unlike the branch selection above.
                    if (!languageMatch && programName.equalsIgnoreCase("Upper Primary") && subject.equals("Language")) {
                        Toast.makeText(getActivity(), "Total Students and Learning Levels allocation don't match.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Upper Primary English: detailed scores must add up to their levels
                    boolean englishMatch = totalStudents == langBeginner + langLetter + langWord + sentence
                            && langWord == wordMeaningScoredZero + wordMeaningScoredOne
                            && sentence == sentenceMeaningScoredZero + sentenceMeaningScoredOne
                            && sentence == storyReadingScoredZero + storyReadingScoredOne + storyReadingScoredTwo + storyReadingScoredThree
                            && storyReadingScoredTwo + storyReadingScoredThree == readingScoredZero + readingScoredOne;
                    // For Upper Primary English, beginner, letter, word and sentence must sum to
                    // the total. Word-level students split into the word-meaning scores.
                    // Sentence-level students split into both the sentence-meaning and
                    // story-reading scores. Those scoring two or three in story reading split into
                    // the reading scores. Example: 12 at sentence level with story 2+4+3+3 needs
                    // reading scores summing to 6. The subject match is case-sensitive here too.
                    if (!englishMatch && programName.equalsIgnoreCase("Upper Primary") && subject.equals("English")) {
                        Toast.makeText(getActivity(), "Total Students and Learning Levels allocation don't match.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Hides the keyboard before the screen is left. This is skipped when nothing
                    // has focus, since there is then no window token to pass.
                    View currentFocus = getActivity().getCurrentFocus();
                    if (currentFocus != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }

                    // testId selects the row being updated; every other column is replaced with
                    // this form's values.
                    testingData.set_id(testId);
                    testingData.setProgramId(programBucket);
                    testingData.setProgramName(programName);
                    testingData.setSchoolId(schoolId);
                    testingData.setSchoolPrimaryKey(schoolPrimaryKey);
                    testingData.setSchoolCode(schoolCode);
                    testingData.setOwnerId("");
                    testingData.setTestType(testType);
                    testingData.setTestDate(testDate);
                    testingData.setTotalStudents(totalStudentsString);
                    testingData.setLangBeginner(langBeginnerString);
                    testingData.setLangLetter(langLetterString);
                    testingData.setLangWord(langWordString);
                    testingData.setLangPara(langParaString);
                    testingData.setLangStory(langStoryString);
                    testingData.setSentence(sentenceString);
                    testingData.setMathBeginner(mathBeginnerString);
                    testingData.setMathOne(math1String);
                    testingData.setMathTen(math10String);
                    testingData.setMathHundred(math100String);
                    testingData.setMathAddition(mathAdditionString);
                    testingData.setMathSubtraction(mathSubtractionString);
                    testingData.setMathMultiplication(mathMultiplicationString);
                    testingData.setMathDivision(mathDivisionString);
                    testingData.setMathAddWordProblem(mathAddWordProblemString);
                    testingData.setMathSubWordProblem(mathSubWordProblemString);

                    // Only the Upper Primary subject in use gets its JSON fields set here. For
                    // other programs, testingData keeps whatever it already holds in them. Counts
                    // are stored as strings, e.g. {"scored_zero":"3","scored_one":"9"}.
                    if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Language")) {
                        JSONObject listeningJson = new JSONObject();
                        JSONObject readingJson = new JSONObject();
                        JSONObject writingJson = new JSONObject();
                        try {
                            listeningJson.put("not_attempt", listeningNotAttemptString);
                            listeningJson.put("unclear_summary", listeningUnclearString);
                            listeningJson.put("clear_summary", listeningClearString);

                            readingJson.put("scored_zero", readingScoredZeroString);
                            readingJson.put("scored_one", readingScoredOneString);

                            writingJson.put("scored_zero", writingScoredZeroString);
                            writingJson.put("scored_one", writingScoredOneString);

                            testingData.setListeningComprehension(listeningJson.toString());
                            testingData.setReadingComprehension(readingJson.toString());
                            testingData.setWritingComprehension(writingJson.toString());

                        } catch (Exception e) {
                            // On a JSON error the trace is printed and the update still runs with
                            // whatever fields were set before the failure.
                            e.printStackTrace();
                        }
                    } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")) {
                        JSONObject wordMeaningJson = new JSONObject();
                        JSONObject sentenceMeaningJson = new JSONObject();
                        JSONObject storyReadingJson = new JSONObject();
                        JSONObject readingJson = new JSONObject();

                        try {
                            wordMeaningJson.put("scored_zero", wordMeaningScoredZeroString);
                            wordMeaningJson.put("scored_one", wordMeaningScoredOneString);

                            sentenceMeaningJson.put("scored_zero", sentenceMeaningScoredZeroString);
                            sentenceMeaningJson.put("scored_one", sentenceMeaningScoredOneString);

                            storyReadingJson.put("scored_zero", storyReadingScoredZeroString);
                            storyReadingJson.put("scored_one", storyReadingScoredOneString);
                            storyReadingJson.put("scored_two", storyReadingScoredTwoString);
                            storyReadingJson.put("scored_three", storyReadingScoredThreeString);

                            readingJson.put("scored_zero", readingScoredZeroString);
                            readingJson.put("scored_one", readingScoredOneString);

                            testingData.setWordMeaning(wordMeaningJson.toString());
                            testingData.setSentenceMeaning(sentenceMeaningJson.toString());
                            testingData.setStoryReading(storyReadingJson.toString());
                            testingData.setReadingComprehension(readingJson.toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Math")) {
                        JSONObject divisionNumProblemJson = new JSONObject();
                        JSONObject divisionWordProblemJson = new JSONObject();
                        JSONObject fractionsJson = new JSONObject();

                        try {
                            divisionNumProblemJson.put("scored_zero", divisionNumProblemScoredZeroString);
                            divisionNumProblemJson.put("scored_one", divisionNumProblemScoredOneString);
                            divisionNumProblemJson.put("scored_two", divisionNumProblemScoredTwoString);

                            divisionWordProblemJson.put("scored_zero", divisionWordProblemScoredZeroString);
                            divisionWordProblemJson.put("scored_one", divisionWordProblemScoredOneString);
                            divisionWordProblemJson.put("scored_two", divisionWordProblemScoredTwoString);

                            fractionsJson.put("scored_zero", fractionsScoredZeroString);
                            fractionsJson.put("scored_one", fractionsScoredOneString);
                            fractionsJson.put("scored_two", fractionsScoredTwoString);

                            testingData.setDivisionNumericalProblem(divisionNumProblemJson.toString());
                            testingData.setDivisionWordProblem(divisionWordProblemJson.toString());
                            testingData.setRepresentingFractions(fractionsJson.toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // createdDate is overwritten with the submit time on every update, not kept
                    // from when the test was added.
                    testingData.setCreatedDate(currentDateTimeString);
                    testingData.setSyncStatus(0);
                    testingData.setIsDeleted(0);

                    // The database receives a new TestingData built from the field's getters, not
                    // the field itself.
                    long result = db.updateTesting(new TestingData(testingData.get_id(), testingData.getProgramId(),testingData.getProgramName(),
                            testingData.getSchoolId(), testingData.getSchoolCode(), testingData.getOwnerId(),
                            testingData.getTestType(), testingData.getTestDate(), testingData.getTotalStudents(), testingData.getLangBeginner(),
                            testingData.getLangLetter(), testingData.getLangWord(), testingData.getLangWordWithoutMatra(), testingData.getLangWordWithMatra(),
                            testingData.getLangPara(), testingData.getLangStory(), testingData.getSentence(), testingData.getMathBeginner(),
                            testingData.getMathOne(), testingData.getMathTen(), testingData.getMathHundred(), testingData.getMathAddition(),
                            testingData.getMathSubtraction(), testingData.getMathMultiplication(), testingData.getMathDivision(), testingData.getMathAddWordProblem(),
                            testingData.getMathSubWordProblem(), testingData.getListeningComprehension(), testingData.getReadingComprehension(),
                            testingData.getWritingComprehension(), testingData.getWordMeaning(), testingData.getSentenceMeaning(), testingData.getStoryReading(),
                            testingData.getDivisionNumericalProblem(), testingData.getDivisionWordProblem(), testingData.getRepresentingFractions(), testingData.getSchoolPrimaryKey(),
                            testingData.getCreatedDate(), testingData.getSyncStatus(), testingData.getIsDeleted()));

                    if (result != 0 && !checkInternetConenction()) {
                        moveToMyTestingFragment(testingData.getTestType());
                    }
                    if (result != 0 && checkInternetConenction()) {
                        Log.d("AddTestingFragment", "Check Internet connection is true");
                        TestingData sendTestingData = new TestingData(testingData.get_id(), testingData.getProgramId(), testingData.getProgramName(), testingData.getSchoolId(), testingData.getSchoolCode(),
                                testingData.getOwnerId(), testingData.getTestType(), testingData.getTestDate(), testingData.getTotalStudents(), testingData.getLangBeginner(),
                                testingData.getLangLetter(), testingData.getLangWord(), testingData.getLangWordWithoutMatra(), testingData.getLangWordWithMatra(),
                                testingData.getLangPara(), testingData.getLangStory(), testingData.getSentence(), testingData.getMathBeginner(),
                                testingData.getMathOne(), testingData.getMathTen(), testingData.getMathHundred(), testingData.getMathAddition(),
                                testingData.getMathSubtraction(), testingData.getMathMultiplication(), testingData.getMathDivision(), testingData.getMathAddWordProblem(),
                                testingData.getMathSubWordProblem(), testingData.getListeningComprehension(), testingData.getReadingComprehension(),
                                testingData.getWritingComprehension(), testingData.getWordMeaning(), testingData.getSentenceMeaning(), testingData.getStoryReading(),
                                testingData.getDivisionNumericalProblem(), testingData.getDivisionWordProblem(), testingData.getRepresentingFractions(), testingData.getSchoolPrimaryKey(),
                                testingData.getCreatedDate(), testingData.getSyncStatus(), testingData.getIsDeleted());
                        sendTestingInfoToServer(sendTestingData);
                    } else {
                        moveToMyTestingFragment(testingData.getTestType());
                    }
                }
            } else {

                Toast.makeText(getActivity(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
