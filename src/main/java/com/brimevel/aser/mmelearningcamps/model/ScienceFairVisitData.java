/*
 * A mutable record for one science fair visit, tying a school (by id, code and a long key) and a
 * program to an activity, a sub-activity, a visit date, a duration, counts and a visitor name.
 * Counts and the duration are kept as Strings, while the deleted flag, the sync status and the two
 * ids are ints. The long-argument constructor assigns every field, and the short one leaves the
 * local visit id at 0. The server id setter narrows its long argument to int.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class ScienceFairVisitData {
    /**
     * The local visit id; it remains 0 when the constructor without this argument is used.
     */
    int scienceFairVisitId;
    /**
     * A deleted marker stored as an int here, whereas `SchoolData` keeps its own as a String.
     */
    int isDeleted;
    /**
     * The sync status is an int whose meaning is set by callers; this class does not check its
     * value.
     */
    int syncStatus;
    String programId;
    String programName;
    String schoolId;
    String schoolCode;
    String scienceFairActivity;
    String scienceFairSubActivity;
    String scienceFairVisitDate;
    /**
     * Counts and the duration are text, so callers have to parse them before doing any arithmetic.
     */
    String scienceFairBalVmCount;
    String scienceFairVisitDuration;
    String scienceFairCountVisitors;
    String createdDate;
    /**
     * A long, so it can hold values outside the int range used by the visit id and the server id.
     */
    long schoolPrimaryKey;
    int sciecneFairServerid;
    String visiterName;

    public ScienceFairVisitData() {
    }

    public ScienceFairVisitData(int scienceFairVisitId, int isDeleted, int syncStatus, String programId, String programName, String schoolId, String schoolCode, String scienceFairActivity, String scienceFairSubActivity, String scienceFairVisitDate,
                                String scienceFairBalVmCount, String scienceFairVisitDuration, String scienceFairCountVisitors, String createdDate, long schoolPrimaryKey,int sciecneFairServerid, String visiterName) {
        // Assigns all seventeen fields from its arguments, including the local visit id.
        this.scienceFairVisitId = scienceFairVisitId;
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.programId = programId;
        this.programName = programName;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.scienceFairActivity = scienceFairActivity;
        this.scienceFairSubActivity = scienceFairSubActivity;
        this.scienceFairVisitDate = scienceFairVisitDate;
        this.scienceFairBalVmCount = scienceFairBalVmCount;
        this.scienceFairVisitDuration = scienceFairVisitDuration;
        this.scienceFairCountVisitors = scienceFairCountVisitors;
        this.createdDate = createdDate;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.sciecneFairServerid = sciecneFairServerid;
        this.visiterName = visiterName;
    }

    public ScienceFairVisitData(int isDeleted, int syncStatus, String programId, String programName, String schoolId, String schoolCode, String scienceFairActivity, String scienceFairSubActivity, String scienceFairVisitDate,
                                String scienceFairBalVmCount, String scienceFairVisitDuration, String scienceFairCountVisitors, String createdDate, long schoolPrimaryKey,int sciecneFairServerid, String visiterName) {

        // Leaves `scienceFairVisitId` at its default 0 and otherwise matches the full constructor,
        // for building a visit before a local id exists.
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.programId = programId;
        this.programName = programName;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.scienceFairActivity = scienceFairActivity;
        this.scienceFairSubActivity = scienceFairSubActivity;
        this.scienceFairVisitDate = scienceFairVisitDate;
        this.scienceFairBalVmCount = scienceFairBalVmCount;
        this.scienceFairVisitDuration = scienceFairVisitDuration;
        this.scienceFairCountVisitors = scienceFairCountVisitors;
        this.createdDate = createdDate;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.sciecneFairServerid = sciecneFairServerid;
        this.visiterName = visiterName;
    }

    public int getScienceFairVisitId() {
        return scienceFairVisitId;
    }

    public void setScienceFairVisitId(int scienceFairVisitId) {
        this.scienceFairVisitId = scienceFairVisitId;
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

    public String getScienceFairActivity() {
        return scienceFairActivity;
    }

    public void setScienceFairActivity(String scienceFairActivity) {
        this.scienceFairActivity = scienceFairActivity;
    }

    public String getScienceFairSubActivity() {
        return scienceFairSubActivity;
    }

    public void setScienceFairSubActivity(String scienceFairSubActivity) {
        this.scienceFairSubActivity = scienceFairSubActivity;
    }

    public String getScienceFairVisitDate() {
        return scienceFairVisitDate;
    }

    public void setScienceFairVisitDate(String scienceFairVisitDate) {
        this.scienceFairVisitDate = scienceFairVisitDate;
    }

    public String getScienceFairBalVmCount() {
        return scienceFairBalVmCount;
    }

    public void setScienceFairBalVmCount(String scienceFairBalVmCount) {
        this.scienceFairBalVmCount = scienceFairBalVmCount;
    }

    public String getScienceFairVisitDuration() {
        return scienceFairVisitDuration;
    }

    public void setScienceFairVisitDuration(String scienceFairVisitDuration) {
        this.scienceFairVisitDuration = scienceFairVisitDuration;
    }

    public String getScienceFairCountVisitors() {
        return scienceFairCountVisitors;
    }

    public void setScienceFairCountVisitors(String scienceFairCountVisitors) {
        this.scienceFairCountVisitors = scienceFairCountVisitors;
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
     * Returns the int stored by the constructor or by the narrowing setter below.
     */
    public int getSciecneFairServerid() {
        return sciecneFairServerid;
    }

    /**
     * The cast keeps only the low 32 bits of the long, so a value such as 4294967297 is stored as
     * 1 and larger ids change value.
     */
    public void setSciecneFairServerid(long serverId) {
        this.sciecneFairServerid = (int) serverId;
    }

    public String getVisiterName() {
        return visiterName;
    }

    public void setVisiterName(String visiterName) {
        this.visiterName = visiterName;
    }

    @Override
    public String toString() {
        // The label starts with a lowercase "s", unlike the class name. String fields up to
        // `createdDate` are quoted, while the numeric fields and `visiterName` are printed bare.
        return "scienceFairVisitData{" +
                "scienceFairVisitId=" + scienceFairVisitId +
                ", isDeleted=" + isDeleted +
                ", syncStatus=" + syncStatus +
                ", programId='" + programId + '\'' +
                ", programName='" + programName + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", schoolCode='" + schoolCode + '\'' +
                ", scienceFairActivity='" + scienceFairActivity + '\'' +
                ", scienceFairSubActivity='" + scienceFairSubActivity + '\'' +
                ", scienceFairVisitDate='" + scienceFairVisitDate + '\'' +
                ", scienceFairBalVmCount='" + scienceFairBalVmCount + '\'' +
                ", scienceFairVisitDuration='" + scienceFairVisitDuration + '\'' +
                ", scienceFairCountVisitors='" + scienceFairCountVisitors + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", schoolPrimaryKey=" + schoolPrimaryKey +
                ", sciecneFairServerid=" + sciecneFairServerid +
                ", visiterName=" + visiterName +
                '}';
    }
}
