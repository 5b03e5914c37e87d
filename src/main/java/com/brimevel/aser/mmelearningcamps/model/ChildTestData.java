/*
 * Holds one child test: integer ids and status flags, program and date strings, and the tested
 * parameters as a single JSONObject. One constructor sets every field. Another leaves childTestId
 * at 0 so the id can be set later with setChildTestId, for example once a row id exists. toString
 * prints every field, with the JSON object rendered as text.
 */
package com.brimevel.aser.mmelearningcamps.model;

import org.json.JSONObject;

public class ChildTestData {
    /**
     * Plain ints, so any field a constructor does not set reads as 0 rather than null. For
     * example, after the second constructor, getChildTestId() returns 0.
     */
    int childTestId, childId, isDeleted, syncStatus, childTestServerId;
    String programId, programName, testDate, testType, createdDate;
    /**
     * Holds the whole set of tested parameters as one JSON object rather than as separate fields.
     * The same instance is shared with whoever passed it in.
     */
    JSONObject testedParameters;

    /**
     * Leaves every int at 0 and every String and the JSONObject at null, so callers are expected
     * to fill the fields through the setters.
     */
    public ChildTestData(){}
    public ChildTestData(int childTestId, int childId, int isDeleted, int syncStatus, int childTestServerId, String programId, String programName, String testDate, String testType, JSONObject testedParameters, String createdDate) {
        this.childTestId = childTestId;
        this.childId = childId;
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.childTestServerId = childTestServerId;
        this.programId = programId;
        this.programName = programName;
        this.testDate = testDate;
        this.testType = testType;
        this.testedParameters = testedParameters;
        this.createdDate = createdDate;
    }

    /**
     * Same as the full constructor without childTestId, which therefore stays 0 until
     * setChildTestId is called.
     */
    public ChildTestData(int childId, int isDeleted, int syncStatus, int childTestServerId, String programId, String programName, String testDate, String testType, JSONObject testedParameters, String createdDate) {
        this.childId = childId;
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.childTestServerId = childTestServerId;
        this.programId = programId;
        this.programName = programName;
        this.testDate = testDate;
        this.testType = testType;
        this.testedParameters = testedParameters;
        this.createdDate = createdDate;
    }

    public int getChildTestId() {
        return childTestId;
    }

    public int getChildId() {
        return childId;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public void setChildTestId(int childTestId) {
        this.childTestId = childTestId;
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

    public int getChildTestServerId() {
        return childTestServerId;
    }

    public void setChildTestServerId(int childTestServerId) {
        this.childTestServerId = childTestServerId;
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

    public String getTestDate() {
        return testDate;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    /**
     * Returns the stored JSONObject itself, so calling put on it changes this record's parameters.
     */
    public JSONObject getTestedParameters() {
        return testedParameters;
    }

    public void setTestedParameters(JSONObject testedParameters) {
        this.testedParameters = testedParameters;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string. String values are wrapped in single quotes and ints are
        // not. testedParameters goes through JSONObject's own toString, so it appears as compact
        // JSON inside quotes, for example testedParameters='{"a":1}'. A null value prints as null.
        return "ChildTestData{" +
                "childTestId=" + childTestId +
                ", childId=" + childId +
                ", isDeleted=" + isDeleted +
                ", syncStatus=" + syncStatus +
                ", childTestServerId=" + childTestServerId +
                ", programId='" + programId + '\'' +
                ", programName='" + programName + '\'' +
                ", testDate='" + testDate + '\'' +
                ", testType='" + testType + '\'' +
                ", testedParameters='" + testedParameters + '\'' +
                ", createdDate='" + createdDate + '\'' +
                '}';
    }
}
