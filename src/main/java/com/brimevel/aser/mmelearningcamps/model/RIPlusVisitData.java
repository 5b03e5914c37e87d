/*
 * Holds one visit record as plain mutable state: three int fields, two long keys, a byte array
 * image and twenty-four text fields. Values are set either through a constructor or field by field
 * through setters. The two constructors differ only in visitId: the longer one sets it, and the
 * shorter one leaves it at 0 unless setVisitId is called. Dates, durations, coordinates and counts
 * all stay as Strings, and nothing here parses, checks or trims them. toString joins every field,
 * including the full byte contents of the image, into one line.
 */
package com.brimevel.aser.mmelearningcamps.model;

import java.util.Arrays;

public class RIPlusVisitData {


    /**
     * Fields carry no access modifier, so any class in the model package can read or write them
     * directly without the setters, and the setters themselves add no checks.
     */
    int visitId;
    /**
     * isDeleted and syncStatus are plain ints; no value range is enforced here, and the class
     * attaches no meaning to any particular number.
     */
    int isDeleted;
    int syncStatus;
    String programId;
    String programName;
    String schoolId;
    String schoolCode;
    String visitCriteria;
    /**
     * visitDate, like createdDate, is free text, so ordering or comparing records by it depends on
     * whatever format the caller writes; no parsing happens in this class.
     */
    String visitDate;
    String visitDuration;
    String visitCampDay;
    String visitAttendance;
    String visitVolunteer;
    String tlmAvailable;
    String conductingClass;
    String engagedActivity;
    String contentKnowledge;
    String progressChildDoc;
    String groupsEngaged;
    String areaOfFocus;
    /**
     * Latitude and longitude are kept as Strings, so a coordinate is stored exactly as typed or
     * received, including null or an empty value, and must be parsed by the reader if arithmetic
     * is needed.
     */
    String visitLatitude;
    String visitLongitude;
    String visitComments;
    String createdDate;
    String visitImgUrl;
    String visiterName;
    /**
     * schoolPrimaryKey and visitServerId are longs and default to 0 after the no-argument
     * constructor, so a stored 0 cannot be told apart from a value that was never set.
     */
    long schoolPrimaryKey;
    long visitServerId;
    /**
     * The image array is stored by reference: the constructor and setVisitImage keep the caller's
     * array, and getVisitImage hands the same one back, so changing its bytes after the call also
     * changes this record.
     */
    byte[] visitImage;
    String campObserve;

    /**
     * Leaves every reference field null and every number 0; callers then fill the record through
     * setters or direct field access.
     */
    public RIPlusVisitData() {
    }

    /**
     * Copies all thirty arguments into the fields of the same name, in one-to-one order; most are
     * Strings, so swapping two neighbouring text arguments still compiles and silently stores each
     * value in the wrong field.
     */
    public RIPlusVisitData(int visitId, int isDeleted, int syncStatus, String programId, String programName, String schoolId, String schoolCode, String visitCriteria, String visitDate, String visitDuration, String visitCampDay, String visitAttendance, String visitVolunteer, String tlmAvailable, String conductingClass, String engagedActivity, String contentKnowledge, String progressChildDoc, String groupsEngaged, String areaOfFocus, String visitLatitude, String visitLongitude, String visitComments, String createdDate, String visitImgUrl, String visiterName, long schoolPrimaryKey, long visitServerId, byte[] visitImage, String campObserve) {
        this.visitId = visitId;
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.programId = programId;
        this.programName = programName;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.visitCriteria = visitCriteria;
        this.visitDate = visitDate;
        this.visitDuration = visitDuration;
        this.visitCampDay = visitCampDay;
        this.visitAttendance = visitAttendance;
        this.visitVolunteer = visitVolunteer;
        this.tlmAvailable = tlmAvailable;
        this.conductingClass = conductingClass;
        this.engagedActivity = engagedActivity;
        this.contentKnowledge = contentKnowledge;
        this.progressChildDoc = progressChildDoc;
        this.groupsEngaged = groupsEngaged;
        this.areaOfFocus = areaOfFocus;
        this.visitLatitude = visitLatitude;
        this.visitLongitude = visitLongitude;
        this.visitComments = visitComments;
        this.createdDate = createdDate;
        this.visitImgUrl = visitImgUrl;
        this.visiterName = visiterName;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.visitServerId = visitServerId;
        this.visitImage = visitImage;
        this.campObserve = campObserve;
    }

    /**
     * Same as the full constructor without the leading visitId, which therefore stays 0; a record
     * built this way and printed shows visitId=0 until setVisitId assigns another value.
     */
    public RIPlusVisitData(int isDeleted, int syncStatus, String programId, String programName, String schoolId, String schoolCode, String visitCriteria, String visitDate, String visitDuration, String visitCampDay, String visitAttendance, String visitVolunteer, String tlmAvailable, String conductingClass, String engagedActivity, String contentKnowledge, String progressChildDoc, String groupsEngaged, String areaOfFocus, String visitLatitude, String visitLongitude, String visitComments, String createdDate, String visitImgUrl, String visiterName, long schoolPrimaryKey, long visitServerId, byte[] visitImage, String campObserve) {
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.programId = programId;
        this.programName = programName;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.visitCriteria = visitCriteria;
        this.visitDate = visitDate;
        this.visitDuration = visitDuration;
        this.visitCampDay = visitCampDay;
        this.visitAttendance = visitAttendance;
        this.visitVolunteer = visitVolunteer;
        this.tlmAvailable = tlmAvailable;
        this.conductingClass = conductingClass;
        this.engagedActivity = engagedActivity;
        this.contentKnowledge = contentKnowledge;
        this.progressChildDoc = progressChildDoc;
        this.groupsEngaged = groupsEngaged;
        this.areaOfFocus = areaOfFocus;
        this.visitLatitude = visitLatitude;
        this.visitLongitude = visitLongitude;
        this.visitComments = visitComments;
        this.createdDate = createdDate;
        this.visitImgUrl = visitImgUrl;
        this.visiterName = visiterName;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.visitServerId = visitServerId;
        this.visitImage = visitImage;
        this.campObserve = campObserve;
    }

    public int getVisitId() {
        return visitId;
    }

    /**
     * Besides direct field access, this is the only way to give a record built by the shorter
     * constructor a non-zero visitId.
     */
    public void setVisitId(int visitId) {
        this.visitId = visitId;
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

    public String getVisitCriteria() {
        return visitCriteria;
    }

    public void setVisitCriteria(String visitCriteria) {
        this.visitCriteria = visitCriteria;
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

    public String getVisitCampDay() {
        return visitCampDay;
    }

    public void setVisitCampDay(String visitCampDay) {
        this.visitCampDay = visitCampDay;
    }

    public String getVisitAttendance() {
        return visitAttendance;
    }

    public void setVisitAttendance(String visitAttendance) {
        this.visitAttendance = visitAttendance;
    }

    public String getVisitVolunteer() {
        return visitVolunteer;
    }

    public void setVisitVolunteer(String visitVolunteer) {
        this.visitVolunteer = visitVolunteer;
    }

    public String getTlmAvailable() {
        return tlmAvailable;
    }

    public void setTlmAvailable(String tlmAvailable) {
        this.tlmAvailable = tlmAvailable;
    }

    public String getConductingClass() {
        return conductingClass;
    }

    public void setConductingClass(String conductingClass) {
        this.conductingClass = conductingClass;
    }

    public String getEngagedActivity() {
        return engagedActivity;
    }

    public void setEngagedActivity(String engagedActivity) {
        this.engagedActivity = engagedActivity;
    }

    public String getContentKnowledge() {
        return contentKnowledge;
    }

    public void setContentKnowledge(String contentKnowledge) {
        this.contentKnowledge = contentKnowledge;
    }

    public String getProgressChildDoc() {
        return progressChildDoc;
    }

    public void setProgressChildDoc(String progressChildDoc) {
        this.progressChildDoc = progressChildDoc;
    }

    public String getGroupsEngaged() {
        return groupsEngaged;
    }

    public void setGroupsEngaged(String groupsEngaged) {
        this.groupsEngaged = groupsEngaged;
    }

    public String getAreaOfFocus() {
        return areaOfFocus;
    }

    public void setAreaOfFocus(String areaOfFocus) {
        this.areaOfFocus = areaOfFocus;
    }

    public String getVisitLatitude() {
        return visitLatitude;
    }

    public void setVisitLatitude(String visitLatitude) {
        this.visitLatitude = visitLatitude;
    }

    public String getVisitLongitude() {
        return visitLongitude;
    }

    public void setVisitLongitude(String visitLongitude) {
        this.visitLongitude = visitLongitude;
    }

    public String getVisitComments() {
        return visitComments;
    }

    public void setVisitComments(String visitComments) {
        this.visitComments = visitComments;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getVisitImgUrl() {
        return visitImgUrl;
    }

    public void setVisitImgUrl(String visitImgUrl) {
        this.visitImgUrl = visitImgUrl;
    }

    public String getVisiterName() {
        return visiterName;
    }

    public void setVisiterName(String visiterName) {
        this.visiterName = visiterName;
    }

    public long getSchoolPrimaryKey() {
        return schoolPrimaryKey;
    }

    public void setSchoolPrimaryKey(long schoolPrimaryKey) {
        this.schoolPrimaryKey = schoolPrimaryKey;
    }

    public long getVisitServerId() {
        return visitServerId;
    }

    public void setVisitServerId(long visitServerId) {
        this.visitServerId = visitServerId;
    }

    /**
     * Returns the stored array itself, not a copy, or null if none was set.
     */
    public byte[] getVisitImage() {
        return visitImage;
    }

    public void setVisitImage(byte[] visitImage) {
        this.visitImage = visitImage;
    }

    public String getCampObserve() {
        return campObserve;
    }

    public void setCampObserve(String campObserve) {
        this.campObserve = campObserve;
    }

    /**
     * Builds a single line listing all fields in declaration order; String fields are appended by
     * concatenation, so a null one prints as the text null.
     */
    @Override
    public String toString() {
        // The image is rendered by Arrays.toString, which writes every byte as a signed decimal in
        // brackets, for example [12, -3, 0], or null when no array is set, so the result grows
        // with the image size.
        return "RIPlusVisitData{" +
                "visitId=" + visitId +
                ", isDeleted=" + isDeleted +
                ", syncStatus=" + syncStatus +
                ", programId='" + programId + '\'' +
                ", programName='" + programName + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", schoolCode='" + schoolCode + '\'' +
                ", visitCriteria='" + visitCriteria + '\'' +
                ", visitDate='" + visitDate + '\'' +
                ", visitDuration='" + visitDuration + '\'' +
                ", visitCampDay='" + visitCampDay + '\'' +
                ", visitAttendance='" + visitAttendance + '\'' +
                ", visitVolunteer='" + visitVolunteer + '\'' +
                ", tlmAvailable='" + tlmAvailable + '\'' +
                ", conductingClass='" + conductingClass + '\'' +
                ", engagedActivity='" + engagedActivity + '\'' +
                ", contentKnowledge='" + contentKnowledge + '\'' +
                ", progressChildDoc='" + progressChildDoc + '\'' +
                ", groupsEngaged='" + groupsEngaged + '\'' +
                ", areaOfFocus='" + areaOfFocus + '\'' +
                ", visitLatitude='" + visitLatitude + '\'' +
                ", visitLongitude='" + visitLongitude + '\'' +
                ", visitComments='" + visitComments + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", visitImgUrl='" + visitImgUrl + '\'' +
                ", visiterName='" + visiterName + '\'' +
                ", schoolPrimaryKey=" + schoolPrimaryKey +
                ", visitServerId=" + visitServerId +
                ", visitImage=" + Arrays.toString(visitImage) +
                ", campObserve=" + campObserve +
                '}';
    }
}
