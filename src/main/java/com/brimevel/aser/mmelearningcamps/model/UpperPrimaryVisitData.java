/*
 * Carries one visit record: identifiers, sync and deletion flags, a set of text answers,
 * coordinates held as strings, two long keys and an optional image as raw bytes. The fields have
 * no access modifier, so classes in the same package can read and write them directly, while
 * others go through the getter and setter pairs. The two full constructors differ only in whether
 * the int visitId is supplied. toString renders the stored values, image bytes included, into one
 * line.
 */
package com.brimevel.aser.mmelearningcamps.model;

import java.util.Arrays;

public class UpperPrimaryVisitData {

    /**
     * An int, unlike the two long keys below; the constructor without a visitId leaves it 0 until
     * setVisitId is called.
     */
    int visitId;
    /**
     * isDeleted and syncStatus are plain ints with no range check, so any value passed in is kept
     * as is.
     */
    int isDeleted;
    int syncStatus;
    /**
     * programId and schoolId are strings, not numbers, so comparing two of them needs equals
     * rather than ==.
     */
    String programId;
    String programName;
    String schoolId;
    String schoolCode;
    String visitSubject;
    /**
     * visitDate and createdDate are free-form strings with no format enforced here. Sorting them
     * as text matches time order only if every writer uses the same fixed-width layout.
     */
    String visitDate;
    String visitDuration;
    String visitCampDay;
    String visitAttendance;
    String visitVolunteer;
    String visitAppMaterial;
    String visitActivities;
    String visitLearningLevel;
    String visitEngaged;
    String visitLessonPlan;
    String visitWordWallUsed;
    /**
     * Latitude and longitude are kept as strings, so nothing here parses or checks them; a value
     * such as "12.97" or an empty string is stored unchanged.
     */
    String visitLatitude;
    String visitLongitude;
    String visitComments;
    String createdDate;
    /**
     * visitImgUrl and visitImage are independent: setting one never updates or clears the other.
     */
    String visitImgUrl;
    String visiterName;
    /**
     * schoolPrimaryKey and visitServerId are long while visitId is int, so mixing them in
     * arithmetic or comparisons widens visitId to long.
     */
    long schoolPrimaryKey;
    long visitServerId;
    /**
     * Kept by reference: the constructors, setVisitImage and getVisitImage pass the same array
     * along without copying, so editing the returned array changes this object's image too. It may
     * be null.
     */
    byte[] visitImage;

    //Empty constructor
    public UpperPrimaryVisitData() {
    }

    //constructor with visit_id
    public UpperPrimaryVisitData(int visitId, int isDeleted, int syncStatus, String programId, String programName, String schoolId,
                                 String schoolCode, String visitSubject, String visitDate, String visitDuration, String visitCampDay,
                                 String visitAttendance, String visitVolunteer, String visitAppMaterial, String visitActivities,
                                 String visitLearningLevel, String visitEngaged, String visitLessonPlan, String visitWordWallUsed,
                                 String visitLatitude, String visitLongitude, String visitComments, String createdDate, String visitImgUrl,
                                 String visiterName, long schoolPrimaryKey, long visitServerId, byte[] visitImage) {
        // Each of the 28 positional parameters is copied into its field of the same name. Many
        // neighbours share the String type, so swapping two of them, such as visitLatitude and
        // visitLongitude, still compiles; callers must match the declared order exactly.
        this.visitId = visitId;
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.programId = programId;
        this.programName = programName;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.visitSubject = visitSubject;
        this.visitDate = visitDate;
        this.visitDuration = visitDuration;
        this.visitCampDay = visitCampDay;
        this.visitAttendance = visitAttendance;
        this.visitVolunteer = visitVolunteer;
        this.visitAppMaterial = visitAppMaterial;
        this.visitActivities = visitActivities;
        this.visitLearningLevel = visitLearningLevel;
        this.visitEngaged = visitEngaged;
        this.visitLessonPlan = visitLessonPlan;
        this.visitWordWallUsed = visitWordWallUsed;
        this.visitLatitude = visitLatitude;
        this.visitLongitude = visitLongitude;
        this.visitComments = visitComments;
        this.createdDate = createdDate;
        this.visitImgUrl = visitImgUrl;
        this.visiterName = visiterName;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.visitServerId = visitServerId;
        this.visitImage = visitImage;
    }

    //constructor with out visit_id
    public UpperPrimaryVisitData(int isDeleted, int syncStatus, String programId, String programName, String schoolId,
                                 String schoolCode, String visitSubject, String visitDate, String visitDuration, String visitCampDay,
                                 String visitAttendance, String visitVolunteer, String visitAppMaterial, String visitActivities,
                                 String visitLearningLevel, String visitEngaged, String visitLessonPlan, String visitWordWallUsed,
                                 String visitLatitude, String visitLongitude, String visitComments, String createdDate, String visitImgUrl,
                                 String visiterName, long schoolPrimaryKey, long visitServerId, byte[] visitImage) {
        // Same assignments as the visitId constructor minus the first; visitId is left at 0, so a
        // caller that needs it later must call setVisitId.
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.programId = programId;
        this.programName = programName;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.visitSubject = visitSubject;
        this.visitDate = visitDate;
        this.visitDuration = visitDuration;
        this.visitCampDay = visitCampDay;
        this.visitAttendance = visitAttendance;
        this.visitVolunteer = visitVolunteer;
        this.visitAppMaterial = visitAppMaterial;
        this.visitActivities = visitActivities;
        this.visitLearningLevel = visitLearningLevel;
        this.visitEngaged = visitEngaged;
        this.visitLessonPlan = visitLessonPlan;
        this.visitWordWallUsed = visitWordWallUsed;
        this.visitLatitude = visitLatitude;
        this.visitLongitude = visitLongitude;
        this.visitComments = visitComments;
        this.createdDate = createdDate;
        this.visitImgUrl = visitImgUrl;
        this.visiterName = visiterName;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.visitServerId = visitServerId;
        this.visitImage = visitImage;
    }

    public int getVisitId() {
        return visitId;
    }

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

    public String getVisitSubject() {
        return visitSubject;
    }

    public void setVisitSubject(String visitSubject) {
        this.visitSubject = visitSubject;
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

    public String getVisitAppMaterial() {
        return visitAppMaterial;
    }

    public void setVisitAppMaterial(String visitAppMaterial) {
        this.visitAppMaterial = visitAppMaterial;
    }

    public String getVisitActivities() {
        return visitActivities;
    }

    public void setVisitActivities(String visitActivities) {
        this.visitActivities = visitActivities;
    }

    public String getVisitLearningLevel() {
        return visitLearningLevel;
    }

    public void setVisitLearningLevel(String visitLearningLevel) {
        this.visitLearningLevel = visitLearningLevel;
    }

    public String getVisitEngaged() {
        return visitEngaged;
    }

    public void setVisitEngaged(String visitEngaged) {
        this.visitEngaged = visitEngaged;
    }

    public String getVisitLessonPlan() {
        return visitLessonPlan;
    }

    public String getVisitWordWallUsed() {
        return visitWordWallUsed;
    }

    public void setVisitWordWallUsed(String visitWordWallUsed) {
        this.visitWordWallUsed = visitWordWallUsed;
    }

    public void setVisitLessonPlan(String visitLessonPlan) {
        this.visitLessonPlan = visitLessonPlan;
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

    public byte[] getVisitImage() {
        return visitImage;
    }

    public void setVisitImage(byte[] visitImage) {
        this.visitImage = visitImage;
    }

    public long getVisitServerId() {
        return visitServerId;
    }

    public void setVisitServerId(long visitServerId) {
        this.visitServerId = visitServerId;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation: string fields appear in single quotes, with null shown
        // as 'null', and numbers print bare. The image goes through Arrays.toString, which lists
        // each byte as a signed decimal. For example, visitId 5 with image bytes {1, -2} yields
        // visitId=5 … visitImage=[1, -2], and a null image yields visitImage=null. Output length
        // grows with the image, several characters per byte.
        return "UpperPrimaryVisitData{" +
                "visitId=" + visitId +
                ", isDeleted=" + isDeleted +
                ", syncStatus=" + syncStatus +
                ", programId='" + programId + '\'' +
                ", programName='" + programName + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", schoolCode='" + schoolCode + '\'' +
                ", visitSubject='" + visitSubject + '\'' +
                ", visitDate='" + visitDate + '\'' +
                ", visitDuration='" + visitDuration + '\'' +
                ", visitCampDay='" + visitCampDay + '\'' +
                ", visitAttendance='" + visitAttendance + '\'' +
                ", visitVolunteer='" + visitVolunteer + '\'' +
                ", visitAppMaterial='" + visitAppMaterial + '\'' +
                ", visitActivities='" + visitActivities + '\'' +
                ", visitLearningLevel='" + visitLearningLevel + '\'' +
                ", visitEngaged='" + visitEngaged + '\'' +
                ", visitLessonPlan='" + visitLessonPlan + '\'' +
                ", visitLatitude='" + visitLatitude + '\'' +
                ", visitLongitude='" + visitLongitude + '\'' +
                ", visitComments='" + visitComments + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", visitImgUrl='" + visitImgUrl + '\'' +
                ", visiterName='" + visiterName + '\'' +
                ", schoolPrimaryKey=" + schoolPrimaryKey +
                ", visitServerId=" + visitServerId +
                ", visitImage=" + Arrays.toString(visitImage) + // Print byte[] in readable format
                '}';
    }
}
