/*
 * Holds one entry of a student form as strings: its own id and entry id, the id of the form it
 * names, a parameter id, a value id and a value text, plus created, modified, active and sync
 * values. Nothing checks that studentFormId matches any StudentForm, or that the value id and
 * value text agree.
 */
package com.brimevel.aser.mmelearningcamps.model;

/**
 * Has only the ten-argument constructor, so every field is given at creation, null allowed, and
 * can be changed later through its setter.
 */
public class StudentFormData {
    private String id;
    private String studentFormId;
    private String studentFormDataId;
    private String vParameterId;
    private String vpValueId;
    private String vpValueText;
    private String createdAt;
    private String modifiedAt;
    private String active;
    private String sync;

    /**
     * Arguments are assigned positionally; three id strings come first (id, studentFormId,
     * studentFormDataId), so swapping any two compiles but links the entry to the wrong form or
     * gives it the wrong id.
     */
    public StudentFormData(String id, String studentFormId, String studentFormDataId, String vParameterId,
                           String vpValueId, String vpValueText, String createdAt, String modifiedAt,
                           String active, String sync) {
        this.id = id;
        this.studentFormId = studentFormId;
        this.studentFormDataId = studentFormDataId;
        this.vParameterId = vParameterId;
        this.vpValueId = vpValueId;
        this.vpValueText = vpValueText;
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
        this.active = active;
        this.sync = sync;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentFormId() {
        return studentFormId;
    }

    public void setStudentFormId(String studentFormId) {
        this.studentFormId = studentFormId;
    }

    public String getStudentFormDataId() {
        return studentFormDataId;
    }

    public void setStudentFormDataId(String studentFormDataId) {
        this.studentFormDataId = studentFormDataId;
    }

    /**
     * The accessor names keep a lowercase v after get and set (getvParameterId, setvParameterId),
     * following the field name vParameterId.
     */
    public String getvParameterId() {
        return vParameterId;
    }

    public void setvParameterId(String vParameterId) {
        this.vParameterId = vParameterId;
    }

    public String getVpValueId() {
        return vpValueId;
    }

    public void setVpValueId(String vpValueId) {
        this.vpValueId = vpValueId;
    }

    public String getVpValueText() {
        return vpValueText;
    }

    public void setVpValueText(String vpValueText) {
        this.vpValueText = vpValueText;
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
}
