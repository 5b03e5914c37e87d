/*
 * Holds one school test record: program, school and owner keys, the test type and date, a String
 * value for each reading and math level, the comprehension and word-problem scores, and integer
 * sync and delete flags. The two long constructors take identical parameter lists except that the
 * first also sets _id; the second leaves _id at 0, so its id must be supplied later through
 * set_id. Accessors store and return values unchanged, and toString prints every field. Adding a
 * field means updating both constructors, the accessors and toString together.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class TestingData {

    /**
     * Together with schoolPrimaryKey, these are the only numeric fields; an instance from the
     * no-argument or id-less constructor holds 0 in _id until set_id is called.
     */
    int _id, isDeleted, syncStatus;
    /**
     * Every level and total is kept as a String, so arithmetic such as comparing level counts with
     * totalStudents needs parsing by the caller, and an unset value is null rather than 0.
     */
    String programId, programName, schoolId, schoolCode, ownerId, testType, testDate,
            createdDate, totalStudents, langBeginner, langLetter,
            langWord, langWordWithoutMatra, langWordWithMatra, langPara, langStory, sentence,
            mathBeginner, mathOne, mathTen, mathHundred, mathAddition, mathSubtraction,
            mathMultiplication, mathDivision;
    /**
     * Set from the constructor parameters that follow mathDivision, in the order listed here
     * except that writingComprehension and readingComprehension are both taken before wordMeaning.
     */
    String  mathAddWordProblem, mathSubWordProblem, listeningComprehension,
            readingComprehension, writingComprehension, wordMeaning
            , sentenceMeaning, storyReading, divisionNumericalProblem, divisionWordProblem, representingFractions;
    /**
     * Kept as a long, separate from the String schoolId and schoolCode; it is 0 when the
     * no-argument constructor is used and no setter is called.
     */
    long schoolPrimaryKey;

    /**
     * Leaves all String fields null and all numeric fields 0, for callers that fill values through
     * the setters.
     */
    public TestingData(){

    }

    /**
     * Parameter order differs from field declaration order: createdDate, syncStatus and isDeleted
     * come last after schoolPrimaryKey. Since nearly all parameters are Strings, a swapped
     * argument still compiles and silently lands in the wrong field.
     */
    public TestingData(int _id, String programId, String programName, String schoolId, String schoolCode, String ownerId,
                       String testType, String testDate, String totalStudents, String langBeginner, String langLetter,
                       String langWord, String langWordWithoutMatra, String langWordWithMatra, String langPara, String langStory,
                       String sentence, String mathBeginner, String mathOne, String mathTen, String mathHundred, String mathAddition,
                       String mathSubtraction, String mathMultiplication, String mathDivision, String mathAddWordProblem,
                       String mathSubWordProblem, String listeningComprehension, String readingComprehension,
                       String writingComprehension, String wordMeaning, String sentenceMeaning, String storyReading,
                       String divisionNumericalProblem, String divisionWordProblem, String representingFractions,
                       long schoolPrimaryKey, String createdDate, int syncStatus, int isDeleted) {
        this._id = _id;
        this.programId = programId;
        this.programName = programName;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.ownerId = ownerId;
        this.testType = testType;
        this.testDate = testDate;
        this.totalStudents = totalStudents;
        this.langBeginner = langBeginner;
        this.langLetter = langLetter;
        this.langWord = langWord;
        this.langWordWithoutMatra = langWordWithoutMatra;
        this.langWordWithMatra = langWordWithMatra;
        this.langPara = langPara;
        this.langStory = langStory;
        this.sentence = sentence;
        this.mathBeginner = mathBeginner;
        this.mathOne = mathOne;
        this.mathTen = mathTen;
        this.mathHundred = mathHundred;
        this.mathAddition = mathAddition;
        this.mathSubtraction = mathSubtraction;
        this.mathMultiplication = mathMultiplication;
        this.mathDivision = mathDivision;
        this.mathAddWordProblem = mathAddWordProblem;
        this.mathSubWordProblem = mathSubWordProblem;
        this.listeningComprehension = listeningComprehension;
        // Assigned before readingComprehension, but each assignment is by name, so the order of
        // these lines does not change the result.
        this.writingComprehension = writingComprehension;
        this.readingComprehension = readingComprehension;
        this.wordMeaning = wordMeaning;
        this.sentenceMeaning = sentenceMeaning;
        this.storyReading = storyReading;
        this.divisionNumericalProblem = divisionNumericalProblem;
        this.divisionWordProblem = divisionWordProblem;
        this.representingFractions = representingFractions;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.createdDate = createdDate;
        this.syncStatus = syncStatus;
        this.isDeleted = isDeleted;
    }

    /**
     * Identical to the constructor above minus the leading _id, which stays 0; both bodies copy
     * the same fields one by one, so a new field must be added to each.
     */
    public TestingData(String programId, String programName, String schoolId, String schoolCode, String ownerId,
                       String testType, String testDate, String totalStudents, String langBeginner, String langLetter,
                       String langWord, String langWordWithoutMatra, String langWordWithMatra, String langPara, String langStory,
                       String sentence, String mathBeginner, String mathOne, String mathTen, String mathHundred, String mathAddition,
                       String mathSubtraction, String mathMultiplication, String mathDivision, String mathAddWordProblem,
                       String mathSubWordProblem, String listeningComprehension, String readingComprehension,
                       String writingComprehension, String wordMeaning, String sentenceMeaning, String storyReading,
                       String divisionNumericalProblem, String divisionWordProblem, String representingFractions,
                       long schoolPrimaryKey, String createdDate, int syncStatus, int isDeleted) {
        this.programId = programId;
        this.programName = programName;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.ownerId = ownerId;
        this.testType = testType;
        this.testDate = testDate;
        this.totalStudents = totalStudents;
        this.langBeginner = langBeginner;
        this.langLetter = langLetter;
        this.langWord = langWord;
        this.langWordWithoutMatra = langWordWithoutMatra;
        this.langWordWithMatra = langWordWithMatra;
        this.langPara = langPara;
        this.langStory = langStory;
        this.sentence = sentence;
        this.mathBeginner = mathBeginner;
        this.mathOne = mathOne;
        this.mathTen = mathTen;
        this.mathHundred = mathHundred;
        this.mathAddition = mathAddition;
        this.mathSubtraction = mathSubtraction;
        this.mathMultiplication = mathMultiplication;
        this.mathDivision = mathDivision;
        this.mathAddWordProblem = mathAddWordProblem;
        this.mathSubWordProblem = mathSubWordProblem;
        this.listeningComprehension = listeningComprehension;
        this.writingComprehension = writingComprehension;
        this.readingComprehension = readingComprehension;
        this.wordMeaning = wordMeaning;
        this.sentenceMeaning = sentenceMeaning;
        this.storyReading = storyReading;
        this.divisionNumericalProblem = divisionNumericalProblem;
        this.divisionWordProblem = divisionWordProblem;
        this.representingFractions = representingFractions;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.createdDate = createdDate;
        this.syncStatus = syncStatus;
        this.isDeleted = isDeleted;
    }

    /**
     * Returns 0 for records built without an id, which cannot be told apart from a record whose id
     * was explicitly set to 0.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    /**
     * Stored as given; no date format is parsed or enforced here, so any comparison of this value
     * is on the text.
     */
    public String getTestDate() {
        return testDate;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }

    /**
     * Returns the text as stored, or null if never set; nothing here checks it against the level
     * fields.
     */
    public String getTotalStudents() {
        return totalStudents;
    }

    public void setTotalStudents(String totalStudents) {
        this.totalStudents = totalStudents;
    }

    public String getLangBeginner() {
        return langBeginner;
    }

    public void setLangBeginner(String langBeginner) {
        this.langBeginner = langBeginner;
    }

    public String getLangLetter() {
        return langLetter;
    }

    public void setLangLetter(String langLetter) {
        this.langLetter = langLetter;
    }

    public String getLangWord() {
        return langWord;
    }

    public void setLangWord(String langWord) {
        this.langWord = langWord;
    }

    public String getLangWordWithoutMatra() {
        return langWordWithoutMatra;
    }

    public void setLangWordWithoutMatra(String langWordWithoutMatra) {
        this.langWordWithoutMatra = langWordWithoutMatra;
    }

    public String getLangWordWithMatra() {
        return langWordWithMatra;
    }

    public void setLangWordWithMatra(String langWordWithMatra) {
        this.langWordWithMatra = langWordWithMatra;
    }

    public String getLangPara() {
        return langPara;
    }

    public void setLangPara(String langPara) {
        this.langPara = langPara;
    }

    public String getLangStory() {
        return langStory;
    }

    public void setLangStory(String langStory) {
        this.langStory = langStory;
    }

    public String getMathBeginner() {
        return mathBeginner;
    }

    public void setMathBeginner(String mathBeginner) {
        this.mathBeginner = mathBeginner;
    }

    public String getMathOne() {
        return mathOne;
    }

    public void setMathOne(String mathOne) {
        this.mathOne = mathOne;
    }

    public String getMathTen() {
        return mathTen;
    }

    public void setMathTen(String mathTen) {
        this.mathTen = mathTen;
    }

    public String getMathHundred() {
        return mathHundred;
    }

    public void setMathHundred(String mathHundred) {
        this.mathHundred = mathHundred;
    }

    public String getMathAddition() {
        return mathAddition;
    }

    public void setMathAddition(String mathAddition) {
        this.mathAddition = mathAddition;
    }

    public String getMathSubtraction() {
        return mathSubtraction;
    }

    public void setMathSubtraction(String mathSubtraction) {
        this.mathSubtraction = mathSubtraction;
    }

    public String getMathMultiplication() {
        return mathMultiplication;
    }

    public void setMathMultiplication(String mathMultiplication) {
        this.mathMultiplication = mathMultiplication;
    }

    public String getMathDivision() {
        return mathDivision;
    }

    public void setMathDivision(String mathDivision) {
        this.mathDivision = mathDivision;
    }

    public String getMathAddWordProblem() {
        return mathAddWordProblem;
    }

    public void setMathAddWordProblem(String mathAddWordProblem) {
        this.mathAddWordProblem = mathAddWordProblem;
    }

    public String getMathSubWordProblem() {
        return mathSubWordProblem;
    }

    public void setMathSubWordProblem(String mathSubWordProblem) {
        this.mathSubWordProblem = mathSubWordProblem;
    }

    public String getListeningComprehension() {
        return listeningComprehension;
    }

    public void setListeningComprehension(String listeningComprehension) {
        this.listeningComprehension = listeningComprehension;
    }

    public String getReadingComprehension() {
        return readingComprehension;
    }

    public void setReadingComprehension(String readingComprehension) {
        this.readingComprehension = readingComprehension;
    }

    public String getWritingComprehension() {
        return writingComprehension;
    }

    public void setWritingComprehension(String writingComprehension) {
        this.writingComprehension = writingComprehension;
    }

    /**
     * Returns 0 when the record came from the no-argument constructor and setSchoolPrimaryKey was
     * never called.
     */
    public long getSchoolPrimaryKey() {
        return schoolPrimaryKey;
    }

    public void setSchoolPrimaryKey(long schoolPrimaryKey) {
        this.schoolPrimaryKey = schoolPrimaryKey;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    /**
     * Any int is kept unchanged; this class attaches no meaning to particular values.
     */
    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    /**
     * Any int is kept unchanged with no range check; only callers interpret the value.
     */
    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    /**
     * Returns the stored text unchanged; it is set only by the constructors or this setter pair,
     * never derived from testDate.
     */
    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getWordMeaning() {
        return wordMeaning;
    }

    public void setWordMeaning(String wordMeaning) {
        this.wordMeaning = wordMeaning;
    }

    public String getSentenceMeaning() {
        return sentenceMeaning;
    }

    public void setSentenceMeaning(String sentenceMeaning) {
        this.sentenceMeaning = sentenceMeaning;
    }

    public String getStoryReading() {
        return storyReading;
    }

    public void setStoryReading(String storyReading) {
        this.storyReading = storyReading;
    }

    public String getDivisionNumericalProblem() {
        return divisionNumericalProblem;
    }

    public void setDivisionNumericalProblem(String divisionNumericalProblem) {
        this.divisionNumericalProblem = divisionNumericalProblem;
    }

    public String getDivisionWordProblem() {
        return divisionWordProblem;
    }

    public void setDivisionWordProblem(String divisionWordProblem) {
        this.divisionWordProblem = divisionWordProblem;
    }

    public String getRepresentingFractions() {
        return representingFractions;
    }

    public void setRepresentingFractions(String representingFractions) {
        this.representingFractions = representingFractions;
    }

    /**
     * Prints every field: the ints and the long appear bare, Strings appear inside single quotes,
     * and a null String appears as 'null'. For example, a no-argument instance begins
     * TestingData{_id=0, isDeleted=0, syncStatus=0, programId='null' and ends ,
     * schoolPrimaryKey=0}. createdDate is printed after mathDivision rather than in declaration
     * order.
     */
    @Override
    public String toString() {
        return "TestingData{" +
                "_id=" + _id +
                ", isDeleted=" + isDeleted +
                ", syncStatus=" + syncStatus +
                ", programId='" + programId + '\'' +
                ", programName='" + programName + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", schoolCode='" + schoolCode + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", testType='" + testType + '\'' +
                ", testDate='" + testDate + '\'' +
                ", totalStudents='" + totalStudents + '\'' +
                ", langBeginner='" + langBeginner + '\'' +
                ", langLetter='" + langLetter + '\'' +
                ", langWord='" + langWord + '\'' +
                ", langWordWithoutMatra='" + langWordWithoutMatra + '\'' +
                ", langWordWithMatra='" + langWordWithMatra + '\'' +
                ", langPara='" + langPara + '\'' +
                ", langStory='" + langStory + '\'' +
                ", sentence='" + sentence + '\'' +
                ", mathBeginner='" + mathBeginner + '\'' +
                ", mathOne='" + mathOne + '\'' +
                ", mathTen='" + mathTen + '\'' +
                ", mathHundred='" + mathHundred + '\'' +
                ", mathAddition='" + mathAddition + '\'' +
                ", mathSubtraction='" + mathSubtraction + '\'' +
                ", mathMultiplication='" + mathMultiplication + '\'' +
                ", mathDivision='" + mathDivision + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", mathAddWordProblem='" + mathAddWordProblem + '\'' +
                ", mathSubWordProblem='" + mathSubWordProblem + '\'' +
                ", listeningComprehension='" + listeningComprehension + '\'' +
                ", readingComprehension='" + readingComprehension + '\'' +
                ", writingComprehension='" + writingComprehension + '\'' +
                ", wordMeaning='" + wordMeaning + '\'' +
                ", sentenceMeaning='" + sentenceMeaning + '\'' +
                ", storyReading='" + storyReading + '\'' +
                ", divisionNumericalProblem='" + divisionNumericalProblem + '\'' +
                ", divisionWordProblem='" + divisionWordProblem + '\'' +
                ", representingFractions='" + representingFractions + '\'' +
                ", schoolPrimaryKey=" + schoolPrimaryKey +
                '}';
    }
}
