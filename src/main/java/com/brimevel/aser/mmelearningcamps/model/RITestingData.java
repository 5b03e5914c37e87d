/*
 * Holds one test record as plain mutable state: a local int id, two int status fields, two long
 * keys and twelve text fields, filled either by a constructor or by setters. The two constructors
 * differ only in _id: the longer one sets it, and the shorter one leaves it at 0 until set_id is
 * called. Counts such as totalStudents and dates such as testDate are kept as Strings and are
 * neither parsed nor checked. toString lists every field on one line.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class RITestingData {

    /**
     * Fields have no access modifier, so other classes in the same package may write them without
     * going through the setters, which only assign.
     */
    int _id;
    /**
     * isDeleted and syncStatus are plain ints with no range enforced; the class gives no meaning
     * to any particular value.
     */
    int isDeleted;
    int syncStatus;
    String programId;
    String programName;
    String schoolId;
    String schoolCode;
    String testType;
    String testDate;
    /**
     * Student totals are text, so summing or comparing them needs a parse by the caller; a value
     * such as an empty string or null is stored exactly as given.
     */
    String totalStudents;
    String totalPenPaperStudents;
    String oneToOneTool;
    String penPaperTool;
    String createdDate;
    /**
     * Both long keys default to 0 after the no-argument constructor, so 0 also stands for a key
     * that was never set.
     */
    long schoolPrimaryKey;
    long testServerId;
    String testClass;


    /**
     * Leaves every String null and every number 0 until setters or direct field writes fill them.
     */
    public RITestingData() {
    }

    /**
     * Assigns all seventeen arguments to the fields of the same name in order; adjacent String
     * parameters share a type, so passing two of them in the wrong order still compiles and stores
     * each in the wrong field.
     */
    public RITestingData(int _id, int isDeleted, int syncStatus, String programId, String programName, String schoolId, String schoolCode, String testType, String testDate, String totalStudents, String totalPenPaperStudents, String oneToOneTool, String penPaperTool, String createdDate, long schoolPrimaryKey, long testServerId, String testClass) {
        this._id = _id;
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.programId = programId;
        this.programName = programName;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.testType = testType;
        this.testDate = testDate;
        this.totalStudents = totalStudents;
        this.totalPenPaperStudents = totalPenPaperStudents;
        this.oneToOneTool = oneToOneTool;
        this.penPaperTool = penPaperTool;
        this.createdDate = createdDate;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.testServerId = testServerId;
        this.testClass = testClass;
    }

    /**
     * Omits _id, which keeps its default of 0; for example, a record built this way prints _id=0
     * until set_id assigns another value.
     */
    public RITestingData(int isDeleted, int syncStatus, String programId, String programName, String schoolId, String schoolCode, String testType, String testDate, String totalStudents, String totalPenPaperStudents, String oneToOneTool, String penPaperTool, String createdDate, long schoolPrimaryKey, long testServerId, String testClass) {
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.programId = programId;
        this.programName = programName;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.testType = testType;
        this.testDate = testDate;
        this.totalStudents = totalStudents;
        this.totalPenPaperStudents = totalPenPaperStudents;
        this.oneToOneTool = oneToOneTool;
        this.penPaperTool = penPaperTool;
        this.createdDate = createdDate;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.testServerId = testServerId;
        this.testClass = testClass;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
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

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public String getTestDate() {
        return testDate;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }

    public String getTotalStudents() {
        return totalStudents;
    }

    public void setTotalStudents(String totalStudents) {
        this.totalStudents = totalStudents;
    }

    public String getTotalPenPaperStudents() {
        return totalPenPaperStudents;
    }

    public void setTotalPenPaperStudents(String totalPenPaperStudents) {
        this.totalPenPaperStudents = totalPenPaperStudents;
    }

    public String getOneToOneTool() {
        return oneToOneTool;
    }

    public void setOneToOneTool(String oneToOneTool) {
        this.oneToOneTool = oneToOneTool;
    }

    public String getPenPaperTool() {
        return penPaperTool;
    }

    public void setPenPaperTool(String penPaperTool) {
        this.penPaperTool = penPaperTool;
    }

    public long getSchoolPrimaryKey() {
        return schoolPrimaryKey;
    }

    public void setSchoolPrimaryKey(long schoolPrimaryKey) {
        this.schoolPrimaryKey = schoolPrimaryKey;
    }

    public long getTestServerId() {
        return testServerId;
    }

    public void setTestServerId(long testServerId) {
        this.testServerId = testServerId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getTestClass() {
        return testClass;
    }

    public void setTestClass(String testClass) {
        this.testClass = testClass;
    }

    /**
     * Text fields are appended by concatenation, so null ones print as the text null, and the int
     * and long fields print as plain decimals.
     */
    @Override
    public String toString() {
        return "RITestingData{" +
                "_id=" + _id +
                ", isDeleted=" + isDeleted +
                ", syncStatus=" + syncStatus +
                ", programId='" + programId + '\'' +
                ", programName='" + programName + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", schoolCode='" + schoolCode + '\'' +
                ", testType='" + testType + '\'' +
                ", testDate='" + testDate + '\'' +
                ", totalStudents='" + totalStudents + '\'' +
                ", totalPenPaperStudents='" + totalPenPaperStudents + '\'' +
                ", oneToOneTool='" + oneToOneTool + '\'' +
                ", penPaperTool='" + penPaperTool + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", schoolPrimaryKey=" + schoolPrimaryKey +
                ", testServerId=" + testServerId +
                ", testClass=" + testClass +
                '}';
    }
}
