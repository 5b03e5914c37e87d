/*
 * Carries filter and summary values as strings in package-private fields, each with one getter and
 * setter, plus a raw list of maps. Each constructor fills a different subset of fields and leaves
 * the rest null. Which fields hold data therefore depends on the constructor used and any setters
 * called afterwards. Nothing is parsed or validated: counts, averages, coordinates and dates all
 * stay text. toString prints only a leading subset of the fields.
 */
package com.brimevel.aser.mmelearningcamps.model;

import java.util.ArrayList;
import java.util.HashMap;

public class Filters {
    /**
     * These fields are package-private, so classes in this package can read and write them
     * directly, bypassing the getters and setters. Each starts null and stays null unless a
     * constructor or setter assigns it. Numeric-looking values such as userCount, avgAttendance or
     * totalVerified are stored as raw text, so any parsing is left to the caller.
     */
    String id, state, block, userCount, unitCount, avgAttendance, avgClassSize, bucketType,
            programName, donorName, duration, schoolName, totalEnrollment, activeDays,
            district, workType, targetChildren, checkbox1, checkbox2, checkbox3, createdDate, imgUrl,
            schoolLat, schoolLng, subjectType, avgConfidence, action, locationId, locationName,
            filterType, programId, typeOfData, assessmentCycle, locationCount, totalVerified, groupId, formDate;
    /**
     * Uses the raw HashMap type, so keys and values are untyped and code reading the maps must
     * cast them. The setter stores the caller's list reference, not a copy.
     */
    ArrayList<HashMap> arrayListPara;

    /**
     * Leaves every field null, for callers that fill only what they need through the setters.
     */
    public Filters() {

    }

    /**
     * Sets six fields and leaves id null. Every parameter is a String, so only the argument count
     * picks the overload. For example, new Filters("a","b","c","d","e","f") gives state=a,
     * block=b, bucketType=c, programName=d, donorName=e and duration=f.
     */
    public Filters(String state, String block, String bucketType, String programName, String donorName, String duration) {
        this.state = state;
        this.block = block;
        this.bucketType = bucketType;
        this.programName = programName;
        this.donorName = donorName;
        this.duration = duration;
    }


    /**
     * Adds a leading id. With the seven arguments "a" to "g", id=a and state=b, so every value
     * sits one position later than in the six-argument form.
     */
    public Filters(String id,String state, String block, String bucketType, String programName, String donorName, String duration) {
        this.id=id;
        this.state = state;
        this.block = block;
        this.bucketType = bucketType;
        this.programName = programName;
        this.donorName = donorName;
        this.duration = duration;
    }

    /**
     * Works like the seven-argument form and also sets schoolLat and schoolLng, both kept as text.
     * Callers must parse them before any numeric use.
     */
    public Filters(String id,String state, String block, String bucketType, String programName, String donorName, String duration,
                   String schoolLat,String schoolLng) {
        this.id=id;
        this.state = state;
        this.block = block;
        this.bucketType = bucketType;
        this.programName = programName;
        this.donorName = donorName;
        this.duration = duration;
        this.schoolLat=schoolLat;
        this.schoolLng=schoolLng;
    }

    /**
     * Fills a separate set of fields, locationCount through assessmentCycle, in the listed
     * parameter order. It leaves id, state, block and the program, donor and duration fields null.
     * With ten String parameters, a misplaced argument still compiles and lands in the wrong
     * field.
     */
    public Filters(String locationCount,String unitCount,String avgConfidence,String action,
                   String locationId,String locationName,String filterType,String programId,
                   String typeOfData,String assessmentCycle ){
        this.locationCount=locationCount;
        this.unitCount=unitCount;
        this.avgConfidence=avgConfidence;
        this.action=action;
        this.locationId=locationId;
        this.locationName=locationName;
        this.filterType=filterType;
        this.programId=programId;
        this.typeOfData=typeOfData;
        this.assessmentCycle=assessmentCycle;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public String getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(String unitCount) {
        this.unitCount = unitCount;
    }

    public String getAvgAttendance() {
        return avgAttendance;
    }

    public void setAvgAttendance(String avgAttendance) {
        this.avgAttendance = avgAttendance;
    }

    public String getAvgClassSize() {
        return avgClassSize;
    }

    public void setAvgClassSize(String avgClassSize) {
        this.avgClassSize = avgClassSize;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getTotalEnrollment() {
        return totalEnrollment;
    }

    public void setTotalEnrollment(String totalEnrollment) {
        this.totalEnrollment = totalEnrollment;
    }

    public String getActiveDays() {
        return activeDays;
    }

    public void setActiveDays(String activeDays) {
        this.activeDays = activeDays;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getTargetChildren() {
        return targetChildren;
    }

    public void setTargetChildren(String targetChildren) {
        this.targetChildren = targetChildren;
    }

    public String getCheckbox1() {
        return checkbox1;
    }

    public void setCheckbox1(String checkbox1) {
        this.checkbox1 = checkbox1;
    }

    public String getCheckbox2() {
        return checkbox2;
    }

    public void setCheckbox2(String checkbox2) {
        this.checkbox2 = checkbox2;
    }

    public String getCheckbox3() {
        return checkbox3;
    }

    public void setCheckbox3(String checkbox3) {
        this.checkbox3 = checkbox3;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSchoolLat() {
        return schoolLat;
    }

    public void setSchoolLat(String schoolLat) {
        this.schoolLat = schoolLat;
    }

    public String getSchoolLng() {
        return schoolLng;
    }

    public void setSchoolLng(String schoolLng) {
        this.schoolLng = schoolLng;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public String getAvgConfidence() {
        return avgConfidence;
    }

    public void setAvgConfidence(String avgConfidence) {
        this.avgConfidence = avgConfidence;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getTypeOfData() {
        return typeOfData;
    }

    public void setTypeOfData(String typeOfData) {
        this.typeOfData = typeOfData;
    }

    public String getAssessmentCycle() {
        return assessmentCycle;
    }

    public void setAssessmentCycle(String assessmentCycle) {
        this.assessmentCycle = assessmentCycle;
    }

    public String getLocationCount() {
        return locationCount;
    }

    public void setLocationCount(String locationCount) {
        this.locationCount = locationCount;
    }

    public String getTotalVerified() {
        return totalVerified;
    }

    public void setTotalVerified(String totalVerified) {
        this.totalVerified = totalVerified;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's state. It is
     * null until the setter is called.
     */
    public ArrayList<HashMap> getArrayListPara() {
        return arrayListPara;
    }

    public void setArrayListPara(ArrayList<HashMap> arrayListPara) {
        this.arrayListPara = arrayListPara;
    }

    public String getFormDate() {
        return formDate;
    }

    public void setFormDate(String formDate) {
        this.formDate = formDate;
    }

    /**
     * Prints id through imgUrl only; schoolLat onward, including the location fields and
     * arrayListPara, are left out. Java string concatenation turns a null field into the word
     * null, which appears inside the quotes, e.g. id='null'.
     */
    @Override
    public String toString() {
        return "{" +
                "id='" + id + '\'' +
                ", state='" + state + '\'' +
                ", block='" + block + '\'' +
                ", userCount='" + userCount + '\'' +
                ", unitCount='" + unitCount + '\'' +
                ", avgAttendance='" + avgAttendance + '\'' +
                ", avgClassSize='" + avgClassSize + '\'' +
                ", bucketType='" + bucketType + '\'' +
                ", programName='" + programName + '\'' +
                ", donorName='" + donorName + '\'' +
                ", duration='" + duration + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", totalEnrollment='" + totalEnrollment + '\'' +
                ", activeDays='" + activeDays + '\'' +
                ", district='" + district + '\'' +
                ", workType='" + workType + '\'' +
                ", targetChildren='" + targetChildren + '\'' +
                ", checkbox1='" + checkbox1 + '\'' +
                ", checkbox2='" + checkbox2 + '\'' +
                ", checkbox3='" + checkbox3 + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
