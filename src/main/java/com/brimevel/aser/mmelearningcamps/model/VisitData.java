/*
 * Holds one visit record: int fields for the visit id, deletion flag and sync status, String
 * fields for program, school and visit details, an optional image as raw bytes plus its URL, and
 * two long keys. The two full constructors differ only in whether visitId is passed; the one
 * without it leaves visitId at 0 until setVisitId is called. The no-argument constructor leaves
 * every int and long at 0 and every reference null, to be filled field by field through the
 * setters. toString joins all fields into one readable string for logging or debugging.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class VisitData {
    /**
     * These ints default to 0 when not given; no range is enforced, so any int value is accepted
     * for isDeleted and syncStatus.
     */
    int visitId, isDeleted, syncStatus;
    /**
     * All visit answers, dates, durations and coordinates are stored as text with no parsing; a
     * latitude such as "12.34" is kept and returned as that string, so numeric use requires
     * conversion by the caller.
     */
    String programId, programName, schoolId, schoolCode, visitCriteria, visitDate, visitDuration, visitCampDay, visitAttendance, visitVolunteer, visitGrouping,
            visitActivities, visitAppMaterial, visitEngaged, visitLatitude, visitLongitude;
    /**
     * The array reference is stored as given, not copied; it is null when no image was supplied.
     */
    byte[] visitImage;
    String visitComments, createdDate;
    /**
     * A numeric key kept apart from the String schoolId and schoolCode fields; 0 when not set.
     */
    long schoolPrimaryKey;
    String visitImgUrl, visiterName;
    /**
     * A long kept apart from the int visitId; both start at 0 unless a constructor or setter
     * supplies them.
     */
    long visitServerId;

    /**
     * Leaves all ints and longs at 0 and all Strings and the image array null.
     */
    public VisitData() {
    }

    /**
     * The twenty-six arguments follow the field declaration order exactly; because most are
     * adjacent Strings, passing two of them in swapped order still compiles and stores each value
     * in the wrong field.
     */
    public VisitData(int visitId, int isDeleted, int syncStatus, String programId, String programName, String schoolId,
                     String schoolCode, String visitCriteria, String visitDate, String visitDuration, String visitCampDay,
                     String visitAttendance, String visitVolunteer, String visitGrouping, String visitActivities,
                     String visitAppMaterial, String visitEngaged, String visitLatitude, String visitLongitude,
                     byte[] visitImage, String visitComments, String createdDate, long schoolPrimaryKey, String visitImgUrl, String visiterName, long visitServerId) {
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
        this.visitGrouping = visitGrouping;
        this.visitActivities = visitActivities;
        this.visitAppMaterial = visitAppMaterial;
        this.visitEngaged = visitEngaged;
        this.visitLatitude = visitLatitude;
        this.visitLongitude = visitLongitude;
        this.visitImage = visitImage;
        this.visitComments = visitComments;
        this.createdDate = createdDate;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.visitImgUrl = visitImgUrl;
        this.visiterName = visiterName;
        this.visitServerId = visitServerId;
    }

    /**
     * Same as the full constructor minus the leading visitId, so the two are told apart by
     * argument count (twenty-five versus twenty-six); visitId stays 0 here.
     */
    public VisitData(int isDeleted, int syncStatus, String programId, String programName, String schoolId,
                     String schoolCode, String visitCriteria, String visitDate, String visitDuration, String visitCampDay,
                     String visitAttendance, String visitVolunteer, String visitGrouping, String visitActivities,
                     String visitAppMaterial, String visitEngaged, String visitLatitude, String visitLongitude,
                     byte[] visitImage, String visitComments, String createdDate, long schoolPrimaryKey, String visitImgUrl, String visiterName, long visitServerId) {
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
        this.visitGrouping = visitGrouping;
        this.visitActivities = visitActivities;
        this.visitAppMaterial = visitAppMaterial;
        this.visitEngaged = visitEngaged;
        this.visitLatitude = visitLatitude;
        this.visitLongitude = visitLongitude;
        this.visitImage = visitImage;
        this.visitComments = visitComments;
        this.createdDate = createdDate;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.visitImgUrl = visitImgUrl;
        this.visiterName = visiterName;
        this.visitServerId = visitServerId;
    }

    /**
     * Returns 0 for objects built with the no-argument or twenty-five-argument constructor until
     * setVisitId assigns a value.
     */
    public int getVisitId() {
        return visitId;
    }

    /**
     * Returns 0 unless the full constructors or the setter supplied a value.
     */
    public long getVisitServerId() {
        return visitServerId;
    }

    public void setVisitServerId(long visitServerId) {
        this.visitServerId = visitServerId;
    }

    /**
     * The only way to give visitId a value on objects built without it.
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

    /**
     * Returns whatever int was stored; this class gives no meaning to particular values and
     * defaults to 0.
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

    public String getVisitGrouping() {
        return visitGrouping;
    }

    public void setVisitGrouping(String visitGrouping) {
        this.visitGrouping = visitGrouping;
    }

    public String getVisitActivities() {
        return visitActivities;
    }

    public void setVisitActivities(String visitActivities) {
        this.visitActivities = visitActivities;
    }

    public String getVisitAppMaterial() {
        return visitAppMaterial;
    }

    public void setVisitAppMaterial(String visitAppMaterial) {
        this.visitAppMaterial = visitAppMaterial;
    }

    public String getVisitEngaged() {
        return visitEngaged;
    }

    public void setVisitEngaged(String visitEngaged) {
        this.visitEngaged = visitEngaged;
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

    /**
     * Returns the stored array itself, so changing its bytes changes this object's image as well.
     */
    public byte[] getVisitImage() {
        return visitImage;
    }

    /**
     * Stores the caller's array reference without copying; passing null clears the image.
     */
    public void setVisitImage(byte[] visitImage) {
        this.visitImage = visitImage;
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

    /**
     * Returns 0 when built with the no-argument constructor and never set.
     */
    public long getSchoolPrimaryKey() {
        return schoolPrimaryKey;
    }

    public void setSchoolPrimaryKey(long schoolPrimaryKey) {
        this.schoolPrimaryKey = schoolPrimaryKey;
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

    /**
     * String fields appear in single quotes except visitImgUrl and visiterName, which are printed
     * bare; null fields print as the word null. visitImage goes through the array's default
     * toString, so it shows the type marker and a hash code such as '[B@' followed by hex digits,
     * not the image bytes.
     */
    @Override
    public String toString() {
        return "VisitData{" +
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
                ", visitGrouping='" + visitGrouping + '\'' +
                ", visitActivities='" + visitActivities + '\'' +
                ", visitAppMaterial='" + visitAppMaterial + '\'' +
                ", visitEngaged='" + visitEngaged + '\'' +
                ", visitLatitude='" + visitLatitude + '\'' +
                ", visitLongitude='" + visitLongitude + '\'' +
                ", visitImage='" + visitImage + '\'' +
                ", visitComments='" + visitComments + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", schoolPrimaryKey=" + schoolPrimaryKey +
                ", visitImgUrl=" + visitImgUrl +
                ", visiterName=" + visiterName +
                ", visitServerId=" + visitServerId +
                '}';
    }
}
