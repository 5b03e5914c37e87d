/*
 * Groups filter and summary values for a test listing as package-visible String fields, read and
 * written through plain getters and setters that store and return values unchanged. Three
 * constructors fill a common subset (state, block, bucket, program, donor, duration), optionally
 * with an id and school coordinates. Every other field starts null and must be set one by one.
 * Because every parameter is a String, the compiler cannot catch swapped arguments, so callers
 * must follow each constructor's parameter order. toString renders a brace-wrapped key='value'
 * list covering only part of the fields.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class TestFilters {

    /**
     * Leaves every field null, for callers that fill values later through the setters.
     */
    public TestFilters() {
    }

    /**
     * All thirty fields are Strings, including counts, dates, checkbox states and coordinates, so
     * any numeric or boolean meaning is parsed by callers; being package-private, they can also be
     * set by other classes in this package without the setters.
     */
    String id, state, district, bucketType, block, avgAttendance, programName, donorName, duration, schoolName,
            totalEnrollment, activeDays, workType, targetChildren, imgUrl, childrenTested, blParaOne, elLastParaOne, blParaTwo, elLastParaTwo,
            subjectType, user, school, createdDate, classGroup, checkbox1, checkbox2, checkbox3, schoolLat, schoolLng;

    /**
     * Takes block right after state and before bucketType, which differs from the field
     * declaration order; id, district and the remaining fields stay null.
     */
    public TestFilters(String state, String block, String bucketType, String programName, String donorName, String duration) {
        this.state = state;
        this.block = block;
        this.bucketType = bucketType;
        this.programName = programName;
        this.donorName = donorName;
        this.duration = duration;
    }

    /**
     * Same as the six-argument form with id placed first; since every parameter is a String, the
     * overload chosen depends only on how many arguments are passed.
     */
    public TestFilters(String id, String state, String block, String bucketType, String programName, String donorName, String duration) {
        this.id = id;
        this.state = state;
        this.block = block;
        this.bucketType = bucketType;
        this.programName = programName;
        this.donorName = donorName;
        this.duration = duration;
    }

    /**
     * The lat and lng arguments go into schoolLat and schoolLng as given, so getSchoolLat and
     * getSchoolLng return exactly the text the caller supplied.
     */
    public TestFilters(String id, String state, String block, String bucketType, String programName, String donorName, String duration, String lat, String lng) {
        this.id = id;
        this.state = state;
        this.block = block;
        this.bucketType = bucketType;
        this.programName = programName;
        this.donorName = donorName;
        this.duration = duration;
        this.schoolLat = lat;
        this.schoolLng = lng;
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

    public String getAvgAttendance() {
        return avgAttendance;
    }

    public void setAvgAttendance(String avgAttendance) {
        this.avgAttendance = avgAttendance;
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

    /**
     * No set of allowed values is enforced for the checkbox fields; whatever String a caller
     * stores, including null, is returned as is.
     */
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

    /**
     * Non-null only after the nine-argument constructor or setSchoolLat; every other construction
     * path leaves it null.
     */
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

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getChildrenTested() {
        return childrenTested;
    }

    public void setChildrenTested(String childrenTested) {
        this.childrenTested = childrenTested;
    }

    public String getBlParaOne() {
        return blParaOne;
    }

    public void setBlParaOne(String blParaOne) {
        this.blParaOne = blParaOne;
    }

    public String getElLastParaOne() {
        return elLastParaOne;
    }

    public void setElLastParaOne(String elLastParaOne) {
        this.elLastParaOne = elLastParaOne;
    }

    public String getBlParaTwo() {
        return blParaTwo;
    }

    public void setBlParaTwo(String blParaTwo) {
        this.blParaTwo = blParaTwo;
    }

    public String getElLastParaTwo() {
        return elLastParaTwo;
    }

    public void setElLastParaTwo(String elLastParaTwo) {
        this.elLastParaTwo = elLastParaTwo;
    }

    public String getClassGroup() {
        return classGroup;
    }

    public void setClassGroup(String classGroup) {
        this.classGroup = classGroup;
    }

    /**
     * Leaves out subjectType, user, school, childrenTested, the four paragraph fields, classGroup
     * and both coordinates, so two instances differing only in those print identically. A null
     * field prints as 'null' inside the quotes; for example, an instance whose only set field is
     * an id of 7 begins {id='7', state='null'.
     */
    @Override
    public String toString() {
        return "{" +
                "id='" + id + '\'' +
                ", state='" + state + '\'' +
                ", block='" + block + '\'' +
                ", avgAttendance='" + avgAttendance + '\'' +
                ", avgClassSize='" + 2131361920 + '\'' +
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
