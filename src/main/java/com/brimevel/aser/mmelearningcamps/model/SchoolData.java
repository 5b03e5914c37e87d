/*
 * A mutable record for one school entry, holding identity, location, program details, four
 * checkbox values, enrolment, a date, coordinates, an image as bytes and an optional image URL.
 * Almost every value is kept as a String, so nothing is parsed or range-checked here. Five
 * constructors fill different subsets of the fields, and any field a constructor skips stays at
 * the Java default (null, 0 or false) until a setter assigns it. `_id` is reachable through two
 * getter names, and `toString` prints every field for logging.
 */
package com.brimevel.aser.mmelearningcamps.model;

import java.util.Arrays;

public class SchoolData {
    private static final String TAG = "SchoolData";

    String programId;

    /**
     * `selected` is a per-instance flag that starts false unless a setter changes it; no
     * constructor reads it from input.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    boolean selected;

    /**
     * Returns the same `_id` as `get_id`, so the two getters always agree.
     */
    public long getID() {
        return _id;
    }
    /**
     * Takes an int, which is widened to the long `_id`, so ids above `Integer.MAX_VALUE` can only
     * be stored through `set_id`.
     */
    public void setID(int id) {
        this._id = id;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getCheckBox1() {
        return checkBox1;
    }

    public void setCheckBox1(String checkBox1) {
        this.checkBox1 = checkBox1;
    }

    public String getCheckBox2() {
        return checkBox2;
    }

    public void setCheckBox2(String checkBox2) {
        this.checkBox2 = checkBox2;
    }

    public String getCheckBox3() {
        return checkBox3;
    }

    public void setCheckBox3(String checkBox3) {
        this.checkBox3 = checkBox3;
    }

    public String getCheckBox4() {
        return checkBox4;
    }

    public void setCheckBox4(String checkBox4) {
        this.checkBox4 = checkBox4;
    }

    public String getEnrolment() {
        return enrolment;
    }

    public void setEnrolment(String enrolment) {
        this.enrolment = enrolment;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns the stored array itself, so changes made by the caller to its elements change this
     * object's image too.
     */
    public byte[] getSchoolImage() {
        return schoolImage;
    }

    /**
     * Keeps the caller's array reference rather than a copy; a null argument leaves the image
     * empty and `toString` then prints "null".
     */
    public void setSchoolImage(byte[] schoolImage) {
        this.schoolImage = schoolImage;
    }

    /**
     * These values are plain Strings with no format enforced here, so a date, coordinate or count
     * is only as valid as whatever the caller passed in.
     */
    String schoolCode;
    String schoolName;
    String district;
    String block;
    String workType;
    String programType;
    String target;
    String checkBox1;
    String checkBox2;
    String checkBox3;
    String checkBox4;
    String enrolment;
    String date;
    String latitude;
    String longitude;
    byte[] schoolImage;
    /**
     * A success marker kept as a String, not a boolean, so callers must compare text values rather
     * than test it as true or false.
     */
    String boolSuccess;
    String schoolId;
    String isDeleted;
    String bucketType;
    String programName;
    String donorName;
    String subjectType;

    public String getSchoolImgUrl() {
        return schoolImgUrl;
    }

    public void setSchoolImgUrl(String schoolImgUrl) {
        this.schoolImgUrl = schoolImgUrl;
    }

    /**
     * Set only by the 25-argument constructor or its setter; every other constructor leaves it
     * null.
     */
    String schoolImgUrl;
    public String getBoolSuccess() {
        return boolSuccess;
    }

    public void setBoolSuccess(String boolSuccess) {
        this.boolSuccess = boolSuccess;
    }

    /**
     * The row id defaults to 0 when a constructor without an id argument is used, so 0 can mean
     * "not yet assigned".
     */
    long _id;

    /**
     * Default constructor
     */
    public SchoolData() {
    }

    /**
     * Constructor without a row id
     */


    public SchoolData(String schoolCode, String schoolName, String district, String block, String workType, String programType, String target, String checkBox1, String checkBox2, String checkBox3, String checkBox4, String enrolment, String date, String latitude, String longitude, byte[] schoolImage, String boolSuccess, String schoolId, String isDeleted, String bucketType, String programName, String donorName, String subjectType){

        // Fills every field except `_id`, `schoolImgUrl`, `programId` and `selected`, so `_id`
        // stays 0 and the URL stays null.
        this.schoolCode = schoolCode;
        this.schoolName = schoolName;
        this.district = district;
        this.block = block;
        this.workType = workType;
        this.programType = programType;
        this.target = target;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this. checkBox3 = checkBox3;
        this.checkBox4 = checkBox4;
        this.enrolment = enrolment;
        this.date = date;
        this.latitude = latitude;
        this.longitude = longitude;
        this.schoolImage = schoolImage;
        this.boolSuccess = boolSuccess;
        this.schoolId = schoolId;
        this.isDeleted = isDeleted;
        this.bucketType = bucketType;
        this.programName = programName;
        this.donorName = donorName;
        this.subjectType = subjectType;
    }
    public SchoolData(long blockId,String schoolCode, String schoolName, String district, String block, String workType, String programType,
                      String target, String checkBox1, String checkBox2, String checkBox3, String checkBox4, String enrolment,
                      String date, String latitude, String longitude, byte[] schoolImage, String boolSuccess, String schoolId, String isDeleted,
                      String bucketType, String programName, String donorName, String subjectType, String schoolImgUrl){

        // The `blockId` argument becomes the row id `_id`, and the last argument is the image URL
        // that the other constructors leave unset.
        this._id = blockId;
        this.schoolCode = schoolCode;
        this.schoolName = schoolName;
        this.district = district;
        this.block = block;
        this.workType = workType;
        this.programType = programType;
        this.target = target;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this. checkBox3 = checkBox3;
        this.checkBox4 = checkBox4;
        this.enrolment = enrolment;
        this.date = date;
        this.latitude = latitude;
        this.longitude = longitude;
        this.schoolImage = schoolImage;
        this.boolSuccess = boolSuccess;
        this.schoolId = schoolId;
        this.isDeleted = isDeleted;
        this.bucketType = bucketType;
        this.programName = programName;
        this.donorName = donorName;
        this.subjectType = subjectType;
        this.schoolImgUrl = schoolImgUrl;
        // This assignment gives the same value the field would already have by default; it has no
        // other effect.
        this.selected = false;
    }
    public SchoolData(long blockId, String schoolCode, String schoolName, String district, String block, String workType, String programType, String target, String checkBox1, String checkBox2, String checkBox3, String checkBox4, String enrolment, String date, String latitude, String longitude, byte[] schoolImage, String boolSuccess, String schoolId, String isDeleted, String bucketType, String programName, String donorName, String subjectType){

        // Same fields as the 25-argument constructor apart from the image URL, which stays null
        // here.
        this._id = blockId;
        this.schoolCode = schoolCode;
        this.schoolName = schoolName;
        this.district = district;
        this.block = block;
        this.workType = workType;
        this.programType = programType;
        this.target = target;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this. checkBox3 = checkBox3;
        this.checkBox4 = checkBox4;
        this.enrolment = enrolment;
        this.date = date;
        this.latitude = latitude;
        this.longitude = longitude;
        this.schoolImage = schoolImage;
        this.boolSuccess = boolSuccess;
        this.schoolId = schoolId;
        this.isDeleted = isDeleted;
        this.bucketType = bucketType;
        this.programName = programName;
        this.donorName = donorName;
        this.subjectType = subjectType;
    }
    public SchoolData(String schoolCode, String schoolName, String district, String block, String schoolId, String programName, String boolSuccess) {

        // A short form that sets only seven fields; the other Strings stay null, the image stays
        // null and `_id` stays 0.
        this.schoolCode = schoolCode;
        this.schoolName = schoolName;
        this.district = district;
        this.block = block;
        this.schoolId = schoolId;
        this.programName = programName;
        this.boolSuccess = boolSuccess;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Reads the same field as `getID`.
     */
    public long get_id() {
        return _id;
    }

    /**
     * Accepts the full long range, unlike `setID`.
     */
    public void set_id(long _id) {
        this._id = _id;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getBucketType() {
        return bucketType;
    }

    public void setBucketType(String bucketType) {
        this.bucketType = bucketType;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getDonorName() {
        return donorName;
    }

    public void setDonorName(String donorName) {
        this.donorName = donorName;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    @Override
    public String toString() {
        // The image is printed through `Arrays.toString`, so an array {1, 2} appears as "[1, 2]"
        // and a null array as "null". Fields after `schoolImage` are printed without quotes, so an
        // empty String and a missing value are easier to confuse there.
        return "SchoolData{" +
                "_id=" + _id +
                ", schoolCode='" + schoolCode + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", district='" + district + '\'' +
                ", block='" + block + '\'' +
                ", workType='" + workType + '\'' +
                ", programType='" + programType + '\'' +
                ", target='" + target + '\'' +
                ", checkBox1='" + checkBox1 + '\'' +
                ", checkBox2='" + checkBox2 + '\'' +
                ", checkBox3='" + checkBox3 + '\'' +
                ", checkBox4='" + checkBox4 + '\'' +
                ", enrolment='" + enrolment + '\'' +
                ", date='" + date + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", schoolImage='" + Arrays.toString(schoolImage) + '\'' +
                ", boolSuccess=" + boolSuccess +
                ", schoolId=" + schoolId +
                ", isDeleted=" + isDeleted +
                ", bucketType=" + bucketType +
                ", programName=" + programName +
                ", donorName=" + donorName +
                ", subjectType=" + subjectType +
                ", schoolImgUrl=" + schoolImgUrl +
                '}';
    }


}
