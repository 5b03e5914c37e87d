/*
 * Carries one visit record as a plain mutable bean: the no-arg constructor plus setters, or one of
 * the two full constructors, fill its fields, and getters read them back unchanged. No method
 * checks, converts or links values, so whatever a caller stores, including null strings or any
 * int, is what later readers and toString see. Fields are package-private, so classes in the same
 * package can also read and write them without going through the accessors.
 */
package com.brimevel.aser.mmelearningcamps.model;

// visit data
public class BalwadiVisitData {
    /**
     * Seven int fields, and the yes/no style ones are plain ints rather than booleans, so the
     * class puts no limit on their values and gives no meaning to particular numbers. Each starts
     * at 0 when not assigned, as every Java int field does.
     */
    int visitId, isTLMUsed, childDivided, childEngaged, meetFamilyMembers, isDeleted, syncStatus;
    /**
     * Counts such as totalEnrolment and the dates are kept as Strings, so they are stored exactly
     * as given and never parsed; any numeric check or arithmetic on them is left to the caller.
     */
    String programId, programName, schoolId, schoolCode, visitDate, visitDuration, totalEnrolment, enrolledChildren, nonEnrolledChildren, totalFamilyMembers, totalFamilyMembersAware, createdDate;
    /**
     * Two long identifiers that default to 0 when unset; nothing here ties schoolPrimaryKey to the
     * String schoolId or schoolCode, so one record can hold values that disagree.
     */
    long schoolPrimaryKey, visitServerId;
    /**
     * Declared apart from the other Strings but handled the same way; both come last in each
     * constructor's parameter list and in toString.
     */
    String visiterName, userType;


    /**
     * Leaves every int and long at 0 and every String null until the setters run.
     */
    public BalwadiVisitData() {
    }

    /**
     * Full constructor: assigns all 23 fields in declaration order with no checks. Because many
     * neighbouring parameters are Strings, swapping two arguments such as visitDate and
     * visitDuration still compiles and silently stores each in the other's field.
     */
    public BalwadiVisitData(int visitId, int isTLMUsed, int childDivided, int childEngaged, int meetFamilyMembers, int isDeleted, int syncStatus, String programId, String programName, String schoolId, String schoolCode, String visitDate, String visitDuration, String totalEnrolment, String enrolledChildren, String nonEnrolledChildren, String totalFamilyMembers, String totalFamilyMembersAware, String createdDate, long schoolPrimaryKey, long visitServerId, String visiterName, String userType) {
        this.visitId = visitId;
        this.isTLMUsed = isTLMUsed;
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
        this.totalFamilyMembersAware = totalFamilyMembersAware;
        this.createdDate = createdDate;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.visitServerId = visitServerId;
        this.visiterName = visiterName;
        this.userType = userType;
    }

    /**
     * Same as the full constructor minus visitId, which therefore stays 0, and setVisitId is the
     * only way to change it afterward. Example: new BalwadiVisitData(1, 0, ...) stores isTLMUsed =
     * 1 and childDivided = 0, while getVisitId() returns 0.
     */
    public BalwadiVisitData(int isTLMUsed, int childDivided, int childEngaged, int meetFamilyMembers, int isDeleted, int syncStatus, String programId, String programName, String schoolId, String schoolCode, String visitDate, String visitDuration, String totalEnrolment, String enrolledChildren, String nonEnrolledChildren, String totalFamilyMembers, String totalFamilyMembersAware, String createdDate, long schoolPrimaryKey, long visitServerId, String visiterName, String userType) {
        this.isTLMUsed = isTLMUsed;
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
        this.totalFamilyMembersAware = totalFamilyMembersAware;
        this.createdDate = createdDate;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.visitServerId = visitServerId;
        this.visiterName = visiterName;
        this.userType = userType;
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
     * Returns 0 for objects built with the shorter constructor until setVisitId is called.
     */
    public int getVisitId() {
        return visitId;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    public int getIsTLMUsed() {
        return isTLMUsed;
    }

    public void setIsTLMUsed(int isTLMUsed) {
        this.isTLMUsed = isTLMUsed;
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

    /**
     * syncStatus is a plain int that only setSyncStatus or a constructor changes; no method here
     * updates it on its own.
     */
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

    public String getTotalFamilyMembersAware() {
        return totalFamilyMembersAware;
    }

    public void setTotalFamilyMembersAware(String totalFamilyMembersAware) {
        this.totalFamilyMembersAware = totalFamilyMembersAware;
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
     * visitServerId is kept apart from visitId; both default to 0 and neither setter affects the
     * other.
     */
    public long getVisitServerId() {
        return visitServerId;
    }

    public void setVisitServerId(long visitServerId) {
        this.visitServerId = visitServerId;
    }

    /**
     * Builds a one-line text of all 23 fields in declaration order. Ints and longs print bare and
     * most Strings are wrapped in single quotes, while visiterName and userType print bare. A null
     * String prints as null, so a default object gives visitId=0 and programId='null'.
     */
    @Override
    public String toString() {
        return "BalwadiVisitData{" +
                "visitId=" + visitId +
                ", isTLMUsed=" + isTLMUsed +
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
                ", totalFamilyMembersAware='" + totalFamilyMembersAware + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", schoolPrimaryKey=" + schoolPrimaryKey +
                ", visitServerId=" + visitServerId +
                ", visiterName=" + visiterName +
                ", userType=" + userType +
                '}';
    }
}
