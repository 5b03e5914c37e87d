/*
 * Describes one visit to a school under a program. It holds the visit details, location as
 * latitude and longitude text, comments, and an image both as a URL string and as raw bytes, plus
 * numeric sync, deletion and identifier values. There are three constructors: an empty one for
 * field-by-field filling, one taking every field except visitId, and one that also takes visitId.
 * All other methods are getter and setter pairs that copy values in and out without checks. When
 * not supplied, int and long fields default to 0 and the rest to null, so a 0 in visitId,
 * schoolPrimaryKey or visitServerId cannot be told apart from a value never set.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class OtherPallonjiVisitData {
    /**
     * visitId, isDeleted and syncStatus are int, and schoolPrimaryKey and visitServerId are long,
     * unlike the text fields. As primitives they can never be null and read as 0 when no
     * constructor argument or setter supplied them.
     */
    int visitId;
    int isDeleted;
    int syncStatus;
    String programId;
    String programName;
    String schoolId;
    String schoolCode;
    String visitDonor;
    String visitDate;
    String visitDuration;
    String visitAttendance;
    String visitSubjectObserved;
    String visitTLMAvailable;
    String visitClassConduct;
    String visitChildrenEngaged;
    String visitRequireSupport;
    /**
     * Coordinates are kept as text, so numeric use requires parsing, and a null or malformed value
     * is passed through untouched.
     */
    String visitLatitude;
    String visitLongitude;
    String visitComments;
    String createdDate;
    /**
     * visitImgUrl and visitImage are independent; setting one leaves the other unchanged, so a
     * record may hold a URL, bytes, both or neither.
     */
    String visitImgUrl;
    String visiterName;
    long schoolPrimaryKey;
    long visitServerId;
    /**
     * The image array is held by reference: the constructors, getter and setter neither copy nor
     * clone it. Any change made through a reference to the array shows up in this object and in
     * every other holder of that array.
     */
    byte[] visitImage;

    /**
     * Leaves all int and long fields at 0 and every String and the image array null; callers then
     * fill the record through the setters.
     */
    public OtherPallonjiVisitData() {}

    /**
     * Takes every field but visitId, which stays 0. The arguments follow field order after
     * visitId, with the two long keys and the image last. With nineteen String parameters in a
     * row, values must be passed in exactly this order, since a swap compiles without error.
     */
    public OtherPallonjiVisitData(int isDeleted, int syncStatus, String programId, String programName, String schoolId, String schoolCode, String visitDonor, String visitDate, String visitDuration, String visitAttendance, String visitSubjectObserved, String visitTLMAvailable, String visitClassConduct, String visitChildrenEngaged, String visitRequireSupport, String visitLatitude, String visitLongitude, String visitComments,String createdDate, String visitImgUrl, String visiterName, long schoolPrimaryKey, long visitServerId, byte[] visitImage) {
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.programId = programId;
        this.programName = programName;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.visitDonor = visitDonor;
        this.visitDate = visitDate;
        this.visitDuration = visitDuration;
        this.visitAttendance = visitAttendance;
        this.visitSubjectObserved = visitSubjectObserved;
        this.visitTLMAvailable = visitTLMAvailable;
        this.visitClassConduct = visitClassConduct;
        this.visitChildrenEngaged = visitChildrenEngaged;
        this.visitRequireSupport = visitRequireSupport;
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

    /**
     * Identical to the constructor above except for the leading visitId, for building a record
     * whose visitId is known. Apart from that leading int, the argument order is the same, so the
     * two lists can be kept in step when fields are added.
     */
    public OtherPallonjiVisitData(int visitId, int isDeleted, int syncStatus, String programId, String programName, String schoolId, String schoolCode, String visitDonor, String visitDate, String visitDuration, String visitAttendance, String visitSubjectObserved, String visitTLMAvailable, String visitClassConduct, String visitChildrenEngaged, String visitRequireSupport, String visitLatitude, String visitLongitude, String visitComments, String createdDate, String visitImgUrl, String visiterName, long schoolPrimaryKey, long visitServerId, byte[] visitImage) {
        this.visitId = visitId;
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.programId = programId;
        this.programName = programName;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.visitDonor = visitDonor;
        this.visitDate = visitDate;
        this.visitDuration = visitDuration;
        this.visitAttendance = visitAttendance;
        this.visitSubjectObserved = visitSubjectObserved;
        this.visitTLMAvailable = visitTLMAvailable;
        this.visitClassConduct = visitClassConduct;
        this.visitChildrenEngaged = visitChildrenEngaged;
        this.visitRequireSupport = visitRequireSupport;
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

    public String getVisitDonor() {
        return visitDonor;
    }

    public void setVisitDonor(String visitDonor) {
        this.visitDonor = visitDonor;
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

    public String getVisitAttendance() {
        return visitAttendance;
    }

    public void setVisitAttendance(String visitAttendance) {
        this.visitAttendance = visitAttendance;
    }

    public String getVisitSubjectObserved() {
        return visitSubjectObserved;
    }

    public void setVisitSubjectObserved(String visitSubjectObserved) {
        this.visitSubjectObserved = visitSubjectObserved;
    }

    public String getVisitTLMAvailable() {
        return visitTLMAvailable;
    }

    public void setVisitTLMAvailable(String visitTLMAvailable) {
        this.visitTLMAvailable = visitTLMAvailable;
    }

    public String getVisitClassConduct() {
        return visitClassConduct;
    }

    public void setVisitClassConduct(String visitClassConduct) {
        this.visitClassConduct = visitClassConduct;
    }

    public String getVisitChildrenEngaged() {
        return visitChildrenEngaged;
    }

    public void setVisitChildrenEngaged(String visitChildrenEngaged) {
        this.visitChildrenEngaged = visitChildrenEngaged;
    }

    public String getVisitRequireSupport() {
        return visitRequireSupport;
    }

    public void setVisitRequireSupport(String visitRequireSupport) {
        this.visitRequireSupport = visitRequireSupport;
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

    /**
     * schoolPrimaryKey is a long while schoolId and schoolCode are strings. The three are stored
     * separately, and nothing here keeps them matched.
     */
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
     * Returns the stored array itself rather than a copy, so writing into the returned bytes
     * changes this object's image.
     */
    public byte[] getVisitImage() {
        return visitImage;
    }

    public void setVisitImage(byte[] visitImage) {
        this.visitImage = visitImage;
    }
}
