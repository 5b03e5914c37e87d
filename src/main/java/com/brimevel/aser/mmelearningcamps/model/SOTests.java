/*
 * Holds one test record together with its list of DOTestData entries, exposed both as public
 * fields and through matching getters and setters. The single constructor takes every value, so an
 * instance cannot be created empty and filled later. All identifiers, dates, coordinates and
 * counts are Strings, and only active is numeric. Nothing here validates or converts any value.
 */
package com.brimevel.aser.mmelearningcamps.model;

import java.util.ArrayList;

public class SOTests
{
    /**
     * Fields are public, so any code can change them directly; the setters add nothing beyond
     * assignment.
     */
    public String localID;
    public String testId;
    public String unitId;
    public String programId;
    public String ownerId;
    public String testDate;
    public String latitude;
    public String longitude;
    public String totalStudents;
    public String totalEnrolled;
    public String applicableClass;
    public String testType;
    public String typeOfData;
    public String isCategory;

    public String createdAt;
    public String modifiedAt;
    /**
     * active is the only int field, and the class gives no meaning to its values.
     */
    public int active;

    /**
     * The list is held by reference: the constructor, setTestData and getTestData all pass the
     * same ArrayList, so items a caller adds or removes show up here, and the field is null if
     * null was passed.
     */
    public ArrayList<DOTestData> testData;
    public String ref_test_id;
    public String ref_test_server_id;



    /**
     * The parameter order differs from the field order: ref_test_id and ref_test_server_id come
     * right after isCategory and before createdAt, and testData comes last. Every neighbouring
     * parameter is a String, so a misordered call still compiles and stores values in the wrong
     * fields.
     */
    public SOTests(String localID, String testId, String unitId, String programId, String ownerId, String testDate, String latitude, String longitude, String totalStudents, String totalEnrolled, String applicableClass, String testType, String typeOfData, String isCategory, String ref_test_id, String ref_test_server_id, String createdAt, String modifiedAt, int active, ArrayList<DOTestData> testData) {
        this.localID = localID;
        this.testId = testId;
        this.unitId = unitId;
        this.programId = programId;
        this.ownerId = ownerId;
        this.testDate = testDate;
        this.latitude = latitude;
        this.longitude = longitude;
        this.totalStudents = totalStudents;
        this.totalEnrolled = totalEnrolled;
        this.applicableClass = applicableClass;
        this.testType = testType;
        this.typeOfData = typeOfData;
        this.isCategory = isCategory;
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
        this.active = active;
        this.testData = testData;
        this.ref_test_id = ref_test_id;
        this.ref_test_server_id = ref_test_server_id;
    }

    public String getLocalID() {
        return localID;
    }

    public void setLocalID(String localID) {
        this.localID = localID;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getTestDate() {
        return testDate;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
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

    public String getTotalStudents() {
        return totalStudents;
    }

    public void setTotalStudents(String totalStudents) {
        this.totalStudents = totalStudents;
    }

    public String getTotalEnrolled() {
        return totalEnrolled;
    }

    public void setTotalEnrolled(String totalEnrolled) {
        this.totalEnrolled = totalEnrolled;
    }

    public String getApplicableClass() {
        return applicableClass;
    }

    public void setApplicableClass(String applicableClass) {
        this.applicableClass = applicableClass;
    }

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public String getTypeOfData() {
        return typeOfData;
    }

    public void setTypeOfData(String typeOfData) {
        this.typeOfData = typeOfData;
    }

    public String getIsCategory() {
        return isCategory;
    }

    public void setIsCategory(String isCategory) {
        this.isCategory = isCategory;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(String modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect this record.
     */
    public ArrayList<DOTestData> getTestData() {
        return testData;
    }

    public void setTestData(ArrayList<DOTestData> testData) {
        this.testData = testData;
    }

    public String getRef_test_id() {
        return ref_test_id;
    }

    public void setRef_test_id(String ref_test_id) {
        this.ref_test_id = ref_test_id;
    }

    public String getRef_test_server_id() {
        return ref_test_server_id;
    }

    public void setRef_test_server_id(String ref_test_server_id) {
        this.ref_test_server_id = ref_test_server_id;
    }
}
