/*
 * Carries the details of one visit: int id, number, flag and status fields; text fields for
 * program, school, date, duration and head counts; and long schoolPrimaryKey and visitServerId
 * values. The three field constructors differ only in how many identifiers they set, and the
 * no-argument constructor leaves every field at its default so it can be filled through setters.
 * Getters and setters only read and write fields, and toString renders every field into one line
 * of text in a fixed order. Nothing is validated, converted or copied.
 */
package com.brimevel.aser.mmelearningcamps.model;

/**
 * Data Model for BRGVisit Details
 *
 * uses the default constructor and getter, setter for model class and data transfer
 */

public class BRGVisitData {
    /**
     * These fields have package access, so classes in this package can bypass the setters.
     * Unassigned int and long fields stay 0, and unassigned String fields stay null.
     */
    int visitId;
    int visitNumber;
    /**
     * isVolunteerPresent, isDeleted and syncStatus are ints, not booleans. This class places no
     * limit on their values, so what each number means is fixed by the code that sets and reads
     * them.
     */
    int isVolunteerPresent;
    int isDeleted;
    int syncStatus;
    String programId;
    String programName;
    String schoolId;
    String schoolCode;
    String visitDate;
    String visitDuration;
    /**
     * The four count fields are Strings stored as passed, so a count can be empty, null or
     * non-numeric here. Any caller doing arithmetic on them must parse the text and handle failure
     * itself.
     */
    String noOfGroupsVisited;
    String noOfGuardiansPresent;
    String noOfStudentsInGrpVisited;
    String noOfStudentsPresent;
    String createdDate;
    /**
     * visitServerId is set only by the eighteen-argument constructor or its setter; every other
     * path leaves it at 0.
     */
    long schoolPrimaryKey;
    long visitServerId;


    /**
     * Sets every field except visitId and visitServerId, which therefore stay 0.
     */
    public BRGVisitData(int visitNumber, int isVolunteerPresent, int isDeleted, int syncStatus, String programId, String programName, String schoolId, String schoolCode, String visitDate, String visitDuration, String noOfGroupsVisited, String noOfGuardiansPresent, String noOfStudentsInGrpVisited, String noOfStudentsPresent, String createdDate, long schoolPrimaryKey) {
        this.visitNumber = visitNumber;
        this.isVolunteerPresent = isVolunteerPresent;
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.programId = programId;
        this.programName = programName;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.visitDate = visitDate;
        this.visitDuration = visitDuration;
        this.noOfGroupsVisited = noOfGroupsVisited;
        this.noOfGuardiansPresent = noOfGuardiansPresent;
        this.noOfStudentsInGrpVisited = noOfStudentsInGrpVisited;
        this.noOfStudentsPresent = noOfStudentsPresent;
        this.createdDate = createdDate;
        this.schoolPrimaryKey = schoolPrimaryKey;
    }

    /**
     * Adds visitId in front of the previous constructor's arguments; visitServerId still stays 0.
     */
    public BRGVisitData(int visitId, int visitNumber, int isVolunteerPresent, int isDeleted, int syncStatus, String programId, String programName, String schoolId, String schoolCode, String visitDate, String visitDuration, String noOfGroupsVisited, String noOfGuardiansPresent, String noOfStudentsInGrpVisited, String noOfStudentsPresent, String createdDate, long schoolPrimaryKey) {
        this.visitId = visitId;
        this.visitNumber = visitNumber;
        this.isVolunteerPresent = isVolunteerPresent;
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.programId = programId;
        this.programName = programName;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.visitDate = visitDate;
        this.visitDuration = visitDuration;
        this.noOfGroupsVisited = noOfGroupsVisited;
        this.noOfGuardiansPresent = noOfGuardiansPresent;
        this.noOfStudentsInGrpVisited = noOfStudentsInGrpVisited;
        this.noOfStudentsPresent = noOfStudentsPresent;
        this.createdDate = createdDate;
        this.schoolPrimaryKey = schoolPrimaryKey;
    }

    /**
     * Leaves all int and long fields at 0 and all String fields null, so every needed value must
     * come from setters afterwards.
     */
    public BRGVisitData(){

    }

    /**
     * The only constructor that assigns all eighteen fields, including visitServerId.
     */
    public BRGVisitData(int visitId, int visitNumber, int isVolunteerPresent, int isDeleted, int syncStatus, String programId, String programName, String schoolId, String schoolCode, String visitDate, String visitDuration, String noOfGroupsVisited, String noOfGuardiansPresent, String noOfStudentsInGrpVisited, String noOfStudentsPresent, String createdDate, long schoolPrimaryKey, long visitServerId) {
        this.visitId = visitId;
        this.visitNumber = visitNumber;
        this.isVolunteerPresent = isVolunteerPresent;
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.programId = programId;
        this.programName = programName;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.visitDate = visitDate;
        this.visitDuration = visitDuration;
        this.noOfGroupsVisited = noOfGroupsVisited;
        this.noOfGuardiansPresent = noOfGuardiansPresent;
        this.noOfStudentsInGrpVisited = noOfStudentsInGrpVisited;
        this.noOfStudentsPresent = noOfStudentsPresent;
        this.createdDate = createdDate;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.visitServerId = visitServerId;
    }

    public int getVisitId() {
        return visitId;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    public int getVisitNumber() {
        return visitNumber;
    }

    public void setVisitNumber(int visitNumber) {
        this.visitNumber = visitNumber;
    }

    public int getIsVolunteerPresent() {
        return isVolunteerPresent;
    }

    public void setIsVolunteerPresent(int isVolunteerPresent) {
        this.isVolunteerPresent = isVolunteerPresent;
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

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getVisitDuration() {
        return visitDuration;
    }

    public void setVisitDuration(String visitDuration) {
        this.visitDuration = visitDuration;
    }

    public String getNoOfGroupsVisited() {
        return noOfGroupsVisited;
    }

    public void setNoOfGroupsVisited(String noOfGroupsVisited) {
        this.noOfGroupsVisited = noOfGroupsVisited;
    }

    public String getNoOfGuardiansPresent() {
        return noOfGuardiansPresent;
    }

    public void setNoOfGuardiansPresent(String noOfGuardiansPresent) {
        this.noOfGuardiansPresent = noOfGuardiansPresent;
    }

    public String getNoOfStudentsInGrpVisited() {
        return noOfStudentsInGrpVisited;
    }

    public void setNoOfStudentsInGrpVisited(String noOfStudentsInGrpVisited) {
        this.noOfStudentsInGrpVisited = noOfStudentsInGrpVisited;
    }

    public String getNoOfStudentsPresent() {
        return noOfStudentsPresent;
    }

    public void setNoOfStudentsPresent(String noOfStudentsPresent) {
        this.noOfStudentsPresent = noOfStudentsPresent;
    }

    /**
     * Returns whatever long a constructor or setter stored; the no-argument constructor leaves it
     * 0.
     */
    public long getSchoolPrimaryKey() {
        return schoolPrimaryKey;
    }

    public void setSchoolPrimaryKey(long schoolPrimaryKey) {
        this.schoolPrimaryKey = schoolPrimaryKey;
    }

    /**
     * Returns 0 unless the eighteen-argument constructor or setVisitServerId supplied a value.
     */
    public long getVisitServerId() {
        return visitServerId;
    }

    public void setVisitServerId(long visitServerId) {
        this.visitServerId = visitServerId;
    }

    /**
     * Returns the stored text unchanged; nothing here parses it as a date.
     */
    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numeric fields are not, so a null String
        // prints as 'null'. The volunteer flag is printed under the key is_volunteer_present
        // rather than the field name. Example: visitId 3 and schoolCode null give text starting
        // BRGVisitData{visitId=3 and containing schoolCode='null'.
        return "BRGVisitData{" +
                "visitId=" + visitId +
                ", visitNumber=" + visitNumber +
                ", is_volunteer_present=" + isVolunteerPresent +
                ", isDeleted=" + isDeleted +
                ", syncStatus=" + syncStatus +
                ", programId='" + programId + '\'' +
                ", programName='" + programName + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", schoolCode='" + schoolCode + '\'' +
                ", visitDate='" + visitDate + '\'' +
                ", visitDuration='" + visitDuration + '\'' +
                ", noOfGroupsVisited='" + noOfGroupsVisited + '\'' +
                ", noOfGuardiansPresent='" + noOfGuardiansPresent + '\'' +
                ", noOfStudentsInGrpVisited='" + noOfStudentsInGrpVisited + '\'' +
                ", noOfStudentsPresent='" + noOfStudentsPresent + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", schoolPrimaryKey=" + schoolPrimaryKey +
                ", visitServerId=" + visitServerId +
                '}';
    }
}
