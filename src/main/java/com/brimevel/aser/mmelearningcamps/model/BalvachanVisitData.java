/*
 * Carries the details of one visit record. It holds the int answers lessonPlan, childDivided,
 * childEngaged, meetFamilyMembers and isFamilyAware, plus isDeleted and syncStatus. Text fields
 * cover program, school, date, duration, enrolment and family counts, visiterName and userType,
 * and there are long schoolPrimaryKey and visitServerId values. The two field constructors differ
 * only in whether visitId is passed, and the no-argument constructor leaves everything at its
 * default for filling through setters. Getters and setters only read and write fields, and
 * toString renders every field into one line of text.
 */
package com.brimevel.aser.mmelearningcamps.model;

/**
 * Data Model for Balvachan Visit Details
 *
 * uses the default constructor and getter, setter for model class and data transfer
 */
public class BalvachanVisitData {
    /**
     * These fields have package access, so classes in this package can assign them without the
     * setters. Any field that no constructor sets stays 0 for int and long and null for String.
     */
    int visitId;
    /**
     * lessonPlan, childDivided, childEngaged and meetFamilyMembers are ints with no range enforced
     * here. What each number means is decided by the callers that set and read them.
     */
    int lessonPlan;
    int childDivided;
    int childEngaged;
    int meetFamilyMembers;
    int isDeleted;
    int syncStatus;
    String programId;
    String programName;
    String schoolId;
    String schoolCode;
    String visitDate;
    String visitDuration;
    /**
     * totalEnrolment, enrolledChildren, nonEnrolledChildren and totalFamilyMembers are Strings
     * kept as passed. Nothing here parses them or relates one to another, so callers that need
     * numbers must parse them and handle bad input.
     */
    String totalEnrolment;
    String enrolledChildren;
    String nonEnrolledChildren;
    String totalFamilyMembers;
    /**
     * isFamilyAware is an int even though it sits between String fields in the parameter lists, so
     * constructor calls must pass a number at that position.
     */
    int isFamilyAware;
    String createdDate;
    long schoolPrimaryKey;
    long visitServerId;
    /**
     * visiterName and userType are set by both field constructors and are printed last by
     * toString.
     */
    String visiterName;
    String userType;

    /**
     * Assigns all twenty-three fields, including visitId.
     */
    public BalvachanVisitData(int visitId, int lessonPlan, int childDivided, int childEngaged, int meetFamilyMembers, int isDeleted, int syncStatus, String programId, String programName, String schoolId, String schoolCode, String visitDate, String visitDuration, String totalEnrolment, String enrolledChildren, String nonEnrolledChildren, String totalFamilyMembers, int isFamilyAware, String createdDate, long schoolPrimaryKey, long visitServerId, String visiterName, String userType) {
        this.visitId = visitId;
        this.lessonPlan = lessonPlan;
        this.childDivided = childDivided;
        this.childEngaged = childEngaged;
        this.meetFamilyMembers = meetFamilyMembers;
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.programId = programId;
        this.programName = programName;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.visitDate = visitDate;
        this.visitDuration = visitDuration;
        this.totalEnrolment = totalEnrolment;
        this.enrolledChildren = enrolledChildren;
        this.nonEnrolledChildren = nonEnrolledChildren;
        this.totalFamilyMembers = totalFamilyMembers;
        this.isFamilyAware = isFamilyAware;
        this.createdDate = createdDate;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.visitServerId = visitServerId;
        this.visiterName = visiterName;
        this.userType = userType;
    }

    /**
     * Takes the same parameters without the leading visitId, so visitId stays 0 while
     * visitServerId and all the others are assigned. Otherwise the argument order matches the
     * twenty-three-argument form exactly.
     */
    public BalvachanVisitData(int lessonPlan, int childDivided, int childEngaged, int meetFamilyMembers, int isDeleted, int syncStatus, String programId, String programName, String schoolId, String schoolCode, String visitDate, String visitDuration, String totalEnrolment, String enrolledChildren, String nonEnrolledChildren, String totalFamilyMembers, int isFamilyAware, String createdDate, long schoolPrimaryKey, long visitServerId, String visiterName, String userType) {
        this.lessonPlan = lessonPlan;
        this.childDivided = childDivided;
        this.childEngaged = childEngaged;
        this.meetFamilyMembers = meetFamilyMembers;
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.programId = programId;
        this.programName = programName;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.visitDate = visitDate;
        this.visitDuration = visitDuration;
        this.totalEnrolment = totalEnrolment;
        this.enrolledChildren = enrolledChildren;
        this.nonEnrolledChildren = nonEnrolledChildren;
        this.totalFamilyMembers = totalFamilyMembers;
        this.isFamilyAware = isFamilyAware;
        this.createdDate = createdDate;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.visitServerId = visitServerId;

        this.visiterName = visiterName;
        this.userType = userType;
    }

    /**
     * Leaves every int and long at 0 and every String null, so all values must then come from
     * setters.
     */
    public BalvachanVisitData(){

    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getVisiterName() {
        return visiterName;
    }

    public void setVisiterName(String visiterName) {
        this.visiterName = visiterName;
    }

    /**
     * Returns 0 for objects built by the no-argument or twenty-two-argument constructor until
     * setVisitId is called.
     */
    public int getVisitId() {
        return visitId;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    public int getLessonPlan() {
        return lessonPlan;
    }

    public void setLessonPlan(int lessonPlan) {
        this.lessonPlan = lessonPlan;
    }

    public int getChildDivided() {
        return childDivided;
    }

    public void setChildDivided(int childDivided) {
        this.childDivided = childDivided;
    }

    public int getChildEngaged() {
        return childEngaged;
    }

    public void setChildEngaged(int childEngaged) {
        this.childEngaged = childEngaged;
    }

    public int getMeetFamilyMembers() {
        return meetFamilyMembers;
    }

    public void setMeetFamilyMembers(int meetFamilyMembers) {
        this.meetFamilyMembers = meetFamilyMembers;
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

    public String getTotalEnrolment() {
        return totalEnrolment;
    }

    public void setTotalEnrolment(String totalEnrolment) {
        this.totalEnrolment = totalEnrolment;
    }

    public String getEnrolledChildren() {
        return enrolledChildren;
    }

    public void setEnrolledChildren(String enrolledChildren) {
        this.enrolledChildren = enrolledChildren;
    }

    public String getNonEnrolledChildren() {
        return nonEnrolledChildren;
    }

    public void setNonEnrolledChildren(String nonEnrolledChildren) {
        this.nonEnrolledChildren = nonEnrolledChildren;
    }

    public String getTotalFamilyMembers() {
        return totalFamilyMembers;
    }

    public void setTotalFamilyMembers(String totalFamilyMembers) {
        this.totalFamilyMembers = totalFamilyMembers;
    }

    /**
     * Returns the int stored by a constructor or setIsFamilyAware; toString wraps it in single
     * quotes like a String.
     */
    public int getIsFamilyAware() {
        return isFamilyAware;
    }

    public void setIsFamilyAware(int isFamilyAware) {
        this.isFamilyAware = isFamilyAware;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public long getSchoolPrimaryKey() {
        return schoolPrimaryKey;
    }

    public void setSchoolPrimaryKey(long schoolPrimaryKey) {
        this.schoolPrimaryKey = schoolPrimaryKey;
    }

    /**
     * Unlike BRGVisitData, both field constructors here set visitServerId, so it is 0 only after
     * the no-argument constructor with no setter call, or when 0 is passed.
     */
    public long getVisitServerId() {
        return visitServerId;
    }

    public void setVisitServerId(long visitServerId) {
        this.visitServerId = visitServerId;
    }

    @Override
    public String toString() {
        // The text begins with the label BalwadiVisitData, so searches of printed output must use
        // that label, not the class name. String fields and isFamilyAware appear in single quotes,
        // while visiterName and userType do not. Example: visitId 7 and userType null give text
        // starting BalwadiVisitData{visitId=7 and ending userType=null}.
        return "BalwadiVisitData{" +
                "visitId=" + visitId +
                ", lessonPlan=" + lessonPlan +
                ", childDivided=" + childDivided +
                ", childEngaged=" + childEngaged +
                ", meetFamilyMembers=" + meetFamilyMembers +
                ", isDeleted=" + isDeleted +
                ", syncStatus=" + syncStatus +
                ", programId='" + programId + '\'' +
                ", programName='" + programName + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", schoolCode='" + schoolCode + '\'' +
                ", visitDate='" + visitDate + '\'' +
                ", visitDuration='" + visitDuration + '\'' +
                ", totalEnrolment='" + totalEnrolment + '\'' +
                ", enrolledChildren='" + enrolledChildren + '\'' +
                ", nonEnrolledChildren='" + nonEnrolledChildren + '\'' +
                ", totalFamilyMembers='" + totalFamilyMembers + '\'' +
                ", isFamilyAware='" + isFamilyAware + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", schoolPrimaryKey=" + schoolPrimaryKey +
                ", visitServerId=" + visitServerId +
                ", visiterName=" + visiterName +
                ", userType=" + userType +
                '}';
    }
}
