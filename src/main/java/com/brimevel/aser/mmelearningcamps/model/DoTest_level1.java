/*
 * Holds one test record as plain strings: IDs, date, type, enrolled and tested counts and the
 * applicable class, plus a list of DOTestData entries. The constructor sets every field at once.
 * Each getter and setter reads or replaces a single field without any check, so any field,
 * including the list, may be null.
 */
package com.brimevel.aser.mmelearningcamps.model;

import java.util.ArrayList;

public class DoTest_level1{
    public String LocalID;
    public String TestID;
    public String TestDate;
    public String TestType;
    public String TotalStudentsEnrolled;
    public String TotalStudentsTested;
    public String ApplicableClass;
    /**
     * Holds the list reference passed to the constructor or setter, not a copy. Entries the caller
     * later adds or removes therefore show up here and in toString.
     */
    public ArrayList<DOTestData> doTestData;

    /**
     * Takes the eight values in field order. Counts and the date arrive as strings, and no numeric
     * or date format is checked here.
     */
    public DoTest_level1(String localID, String testID, String testDate, String testType, String totalStudentsEnrolled, String totalStudentsTested, String applicableClass, ArrayList<DOTestData> doTestData) {
        LocalID = localID;
        TestID = testID;
        TestDate = testDate;
        TestType = testType;
        TotalStudentsEnrolled = totalStudentsEnrolled;
        TotalStudentsTested = totalStudentsTested;
        ApplicableClass = applicableClass;
        this.doTestData = doTestData;
    }

    public String getLocalID() {
        return LocalID;
    }

    public void setLocalID(String localID) {
        LocalID = localID;
    }

    public String getTestID() {
        return TestID;
    }

    public void setTestID(String testID) {
        TestID = testID;
    }

    public String getTestDate() {
        return TestDate;
    }

    public void setTestDate(String testDate) {
        TestDate = testDate;
    }

    public String getTestType() {
        return TestType;
    }

    public void setTestType(String testType) {
        TestType = testType;
    }

    public String getTotalStudentsEnrolled() {
        return TotalStudentsEnrolled;
    }

    public void setTotalStudentsEnrolled(String totalStudentsEnrolled) {
        TotalStudentsEnrolled = totalStudentsEnrolled;
    }

    public String getTotalStudentsTested() {
        return TotalStudentsTested;
    }

    public void setTotalStudentsTested(String totalStudentsTested) {
        TotalStudentsTested = totalStudentsTested;
    }

    public String getApplicableClass() {
        return ApplicableClass;
    }

    public void setApplicableClass(String applicableClass) {
        ApplicableClass = applicableClass;
    }

    public ArrayList<DOTestData> getDoTestData() {
        return doTestData;
    }

    public void setDoTestData(ArrayList<DOTestData> doTestData) {
        this.doTestData = doTestData;
    }

    /**
     * Prints every field except ApplicableClass. A null field prints inside quotes as the word
     * null, e.g. TestID='null'. doTestData is printed through ArrayList.toString, which puts each
     * element's own toString inside square brackets.
     */
    @Override
    public String toString() {
        return "DoTest_level1{" +
                "LocalID='" + LocalID + '\'' +
                ", TestID='" + TestID + '\'' +
                ", TestDate='" + TestDate + '\'' +
                ", TestType='" + TestType + '\'' +
                ", TotalStudentsEnrolled='" + TotalStudentsEnrolled + '\'' +
                ", TotalStudentsTested='" + TotalStudentsTested + '\'' +
                ", doTestData=" + doTestData +
                '}';
    }
}
