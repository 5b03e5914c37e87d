/*
 * Holds one student form record as strings: ids for the form, program and unit, created and
 * modified stamps, active and sync values, an enrollment number, the referenced student's local
 * and server ids, and the academic year. It also holds a list of StudentFormData entries. The two
 * constructors differ only in whether that list and academic_year are supplied; the shorter one
 * leaves both null until their setters are called. No value is parsed or checked.
 */
package com.brimevel.aser.mmelearningcamps.model;

import java.util.ArrayList;

/**
 * All fields are private, so every read and write goes through the accessors below.
 */
public class StudentForm {
    private String id;
    private String studentFormId;
    private String programId;
    private String unitId;
    private String isCategory;
    private String createdAt;
    private String modifiedAt;
    private String active;
    private String sync;
    private String enrollmentNo;
    private String refStudentId;
    private String refStudentServerId;
    /**
     * The object keeps the very list it was given, because neither the constructor nor
     * setStudentFormData copies it, and getStudentFormData hands the same reference back; adding
     * to that list changes this form's data.
     */
    private ArrayList<StudentFormData> studentFormData;
    private String academic_year;

    /**
     * Parameter order differs from field order: studentFormData is passed tenth, ahead of
     * enrollmentNo, refStudentId and refStudentServerId, and academic_year comes last. Since all
     * but the list are Strings, misordering them compiles without error.
     */
    public StudentForm(String id, String studentFormId, String programId, String unitId, String isCategory, String createdAt, String modifiedAt, String active, String sync, ArrayList<StudentFormData> studentFormData,
                       String enrollmentNo, String refStudentId, String refStudentServerId, String academic_year) {
        this.id = id;
        this.studentFormId = studentFormId;
        this.programId = programId;
        this.unitId = unitId;
        this.isCategory = isCategory;
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
        this.active = active;
        this.sync = sync;
        this.enrollmentNo = enrollmentNo;
        this.studentFormData = studentFormData;
        this.refStudentId = refStudentId;
        this.refStudentServerId = refStudentServerId;
        this.academic_year = academic_year;
    }
    /**
     * Takes the same strings as the full constructor but no list or academic year, so
     * studentFormData and academic_year stay null.
     */
    public StudentForm(String id, String studentFormId, String programId, String unitId, String isCategory, String createdAt, String modifiedAt, String active, String sync,
                       String enrollmentNo, String refStudentId, String refStudentServerId) {
        this.id = id;
        this.studentFormId = studentFormId;
        this.programId = programId;
        this.unitId = unitId;
        this.isCategory = isCategory;
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
        this.active = active;
        this.sync = sync;
        this.enrollmentNo = enrollmentNo;
        this.refStudentId = refStudentId;
        this.refStudentServerId = refStudentServerId;
    }

    public String getRefStudentId() {
        return refStudentId;
    }

    public void setRefStudentId(String refStudentId) {
        this.refStudentId = refStudentId;
    }

    public String getRefStudentServerId() {
        return refStudentServerId;
    }

    public void setRefStudentServerId(String refStudentServerId) {
        this.refStudentServerId = refStudentServerId;
    }

    public String getStudentFormId() {
        return studentFormId;
    }

    public void setStudentFormId(String studentFormId) {
        this.studentFormId = studentFormId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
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

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getSync() {
        return sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    /**
     * Returns null for a form built with the shorter constructor until setStudentFormData is
     * called, so a caller that loops over the result must check for null first.
     */
    public ArrayList<StudentFormData> getStudentFormData() {
        return studentFormData;
    }

    public void setStudentFormData(ArrayList<StudentFormData> studentFormData) {
        this.studentFormData = studentFormData;
    }

    public String getEnrollmentNo() {
        return enrollmentNo;
    }

    public void setEnrollmentNo(String enrollmentNo) {
        this.enrollmentNo = enrollmentNo;
    }

    /**
     * Also null after the shorter constructor until setAcademic_year supplies a value.
     */
    public String getAcademic_year() {
        return academic_year;
    }

    public void setAcademic_year(String academic_year) {
        this.academic_year = academic_year;
    }
}
