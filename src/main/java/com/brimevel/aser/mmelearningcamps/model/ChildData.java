/*
 * Holds one child's profile as a mutable bean: ids, school references, name and family details,
 * standard, a JSON age object, an image as both a URL and raw bytes, a selection flag, and
 * optionally the child's test results. Both constructors set every field except childTestData and
 * differ only in whether childId is passed. Everything else is filled or changed through setters,
 * which store values unchecked, and toString turns the whole record into one line.
 */
package com.brimevel.aser.mmelearningcamps.model;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ChildData {
    /**
     * Ints that default to 0; childServerId is passed to both constructors, but childId only to
     * the first.
     */
    int childId, isDeleted, syncStatus, childServerId;
    String schoolId, schoolCode, childName, childFatherName, childNumber, childGender, childStandard, createdDate, childImgUrl;
    long schoolPrimaryKey;
    /**
     * Raw image bytes kept alongside childImgUrl; the array is stored and returned by reference,
     * so changes made to it after setting or getting it are seen by this object as well.
     */
    byte[] childImage;
    int isSelected;
    /**
     * Named childAge but reached through getChildDob and setChildDob; the class never reads inside
     * the JSONObject and only stores and prints it.
     */
    JSONObject childAge;
    /**
     * No constructor sets this, so it is null until setChildTestData is called; readers must check
     * for null before iterating.
     */
    List<ChildTestData> childTestData;

    public ChildData() {
    }

    /**
     * Full constructor with childId first. In the argument list childAge comes after childStandard
     * and before createdDate, unlike the field order, and childTestData stays null.
     */
    public ChildData(int childId, int isDeleted, int syncStatus, int childServerId, String schoolId, String schoolCode, String childName, String childFatherName,String childNumber, String childGender, String childStandard, JSONObject childAge, String createdDate, String childImgUrl, long schoolPrimaryKey, byte[] childImage, int isSelected) {
        this.childId = childId;
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.childServerId = childServerId;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.childName = childName;
        this.childFatherName = childFatherName;
        this.childNumber = childNumber;
        this.childGender = childGender;
        this.childStandard = childStandard;
        this.childAge = childAge;
        this.createdDate = createdDate;
        this.childImgUrl = childImgUrl;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.childImage = childImage;
        this.isSelected = isSelected;
    }

    /**
     * Same assignments minus childId, which stays 0 until setChildId, so getChildId on such an
     * object returns 0 rather than a stored id.
     */
    public ChildData(int isDeleted, int syncStatus, int childServerId, String schoolId, String schoolCode, String childName, String childFatherName, String childNumber, String childGender, String childStandard, JSONObject childAge, String createdDate, String childImgUrl, long schoolPrimaryKey, byte[] childImage, int isSelected) {
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.childServerId = childServerId;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.childName = childName;
        this.childFatherName = childFatherName;
        this.childNumber = childNumber;
        this.childGender = childGender;
        this.childStandard = childStandard;
        this.childAge = childAge;
        this.createdDate = createdDate;
        this.childImgUrl = childImgUrl;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.childImage = childImage;
        this.isSelected = isSelected;
    }

    public List<ChildTestData> getChildTestData() {
        return childTestData;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setChildTestData(List<ChildTestData> childTestData) {
        this.childTestData = childTestData;
    }

    public int getChildId() {
        return childId;
    }

    public void setChildId(int childId) {
        this.childId = childId;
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

    public int getChildServerId() {
        return childServerId;
    }

    public void setChildServerId(int childServerId) {
        this.childServerId = childServerId;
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

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getChildFatherName() {
        return childFatherName;
    }

    public void setChildFatherName(String childFatherName) {
        this.childFatherName = childFatherName;
    }

    public String getChildGender() {
        return childGender;
    }

    public void setChildGender(String childGender) {
        this.childGender = childGender;
    }

    public String getChildStandard() {
        return childStandard;
    }

    public void setChildStandard(String childStandard) {
        this.childStandard = childStandard;
    }

    /**
     * Returns the childAge field; the getter and setter names differ from the field name but refer
     * to the same JSONObject.
     */
    public JSONObject getChildDob() {
        return childAge;
    }

    public void setChildDob(JSONObject childAge) {
        this.childAge = childAge;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getChildImgUrl() {
        return childImgUrl;
    }

    public void setChildImgUrl(String childImgUrl) {
        this.childImgUrl = childImgUrl;
    }

    public long getSchoolPrimaryKey() {
        return schoolPrimaryKey;
    }

    public void setSchoolPrimaryKey(long schoolPrimaryKey) {
        this.schoolPrimaryKey = schoolPrimaryKey;
    }

    public byte[] getChildImage() {
        return childImage;
    }

    public void setChildImage(byte[] childImage) {
        this.childImage = childImage;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public String getChildNumber() {
        return childNumber;
    }

    public void setChildNumber(String childNumber) {
        this.childNumber = childNumber;
    }

    /**
     * Lists fields mostly in declaration order, with childAge moved after childStandard as in the
     * constructors, and leaves out childTestData. childAge prints through its own toString inside
     * single quotes. childImage prints every byte via Arrays.toString, for example [1, 2, 3], or
     * null when there is no image, so a large image makes the string long.
     */
    @Override
    public String toString() {
        return "ChildData{" +
                "childId=" + childId +
                ", isDeleted=" + isDeleted +
                ", syncStatus=" + syncStatus +
                ", childServerId=" + childServerId +
                ", schoolId='" + schoolId + '\'' +
                ", schoolCode='" + schoolCode + '\'' +
                ", childName='" + childName + '\'' +
                ", childFatherName='" + childFatherName + '\'' +
                ", childNumber='" + childNumber + '\'' +
                ", childGender='" + childGender + '\'' +
                ", childStandard='" + childStandard + '\'' +
                ", childAge='" + childAge + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", childImgUrl='" + childImgUrl + '\'' +
                ", schoolPrimaryKey=" + schoolPrimaryKey+ '\''+
                ", childImage=" + Arrays.toString(childImage) +
                ", isSelected=" + isSelected +
                '}';
    }
}
