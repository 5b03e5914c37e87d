/*
 * Carries one observation record tied to a school, with its identifiers, program, visit date,
 * overall and per-standard-band attendance, several observation answers, and sync, deletion and
 * server-id markers. Every field is a public String with a matching getter and setter. There is no
 * declared constructor, so a new instance starts with all fields null and is filled field by
 * field. Because the fields are public, code can bypass the setters, and nothing here checks or
 * converts values. Numeric or date text stays exactly as the caller wrote it.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class OPGCData {
    /**
     * schoolid, schoolPrimaryKey and schoolcode are three independent strings that refer to the
     * school, and nothing in this class keeps them consistent with each other.
     */
    public String schoolid;
    public String schoolPrimaryKey;
    public String schoolcode;
    /**
     * id and opgc_server_id are separate fields; setting one does not touch the other, so a record
     * can have id set while opgc_server_id is still null.
     */
    public String id;
    public String classGroup;
    public String bucket;
    public String programName;
    public String visitDate;
    public String attendance;
    public String donor;
    public String teacher_present;
    public String app_material_used;
    public String grouping_done;
    public String activities_per_learining_level;
    public String children_engaged;
    public String teacher_support;
    /**
     * syncStatus and isDeleted are strings here, so checks against them need String.equals rather
     * than ==. A field that was never set is null, which equals no string.
     */
    public String syncStatus;
    public String isDeleted;
    public String opgc_server_id;
    public String createdDate;
    /**
     * The three band attendance values are stored apart from attendance. No code here sums them or
     * compares them with the overall figure, so keeping them in step is up to whoever fills the
     * record.
     */
    public String std_1_2_attendance;
    public String std_3_5_attendance;
    public String std_6_8_attendance;

    public String getStd_1_2_attendance() {
        return std_1_2_attendance;
    }

    public void setStd_1_2_attendance(String std_1_2_attendance) {
        this.std_1_2_attendance = std_1_2_attendance;
    }

    public String getStd_3_5_attendance() {
        return std_3_5_attendance;
    }

    public void setStd_3_5_attendance(String std_3_5_attendance) {
        this.std_3_5_attendance = std_3_5_attendance;
    }

    public String getStd_6_8_attendance() {
        return std_6_8_attendance;
    }

    public void setStd_6_8_attendance(String std_6_8_attendance) {
        this.std_6_8_attendance = std_6_8_attendance;
    }

    /**
     * createdDate and visitDate are plain text with no enforced format. Sorting or comparing them
     * as strings only gives date order if every writer uses the same zero-padded layout.
     */
    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpgc_server_id() {
        return opgc_server_id;
    }

    public void setOpgc_server_id(String opgc_server_id) {
        this.opgc_server_id = opgc_server_id;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getSchoolPrimaryKey() {
        return schoolPrimaryKey;
    }

    public void setSchoolPrimaryKey(String schoolPrimaryKey) {
        this.schoolPrimaryKey = schoolPrimaryKey;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getClassGroup() {
        return classGroup;
    }

    public void setClassGroup(String classGroup) {
        this.classGroup = classGroup;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public String getDonor() {
        return donor;
    }

    public void setDonor(String donor) {
        this.donor = donor;
    }

    public String getTeacher_present() {
        return teacher_present;
    }

    public void setTeacher_present(String teacher_present) {
        this.teacher_present = teacher_present;
    }

    public String getApp_material_used() {
        return app_material_used;
    }

    public void setApp_material_used(String app_material_used) {
        this.app_material_used = app_material_used;
    }

    public String getGrouping_done() {
        return grouping_done;
    }

    public void setGrouping_done(String grouping_done) {
        this.grouping_done = grouping_done;
    }

    public String getActivities_per_learining_level() {
        return activities_per_learining_level;
    }

    public void setActivities_per_learining_level(String activities_per_learining_level) {
        this.activities_per_learining_level = activities_per_learining_level;
    }

    public String getChildren_engaged() {
        return children_engaged;
    }

    public void setChildren_engaged(String children_engaged) {
        this.children_engaged = children_engaged;
    }

    public String getTeacher_support() {
        return teacher_support;
    }

    public void setTeacher_support(String teacher_support) {
        this.teacher_support = teacher_support;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }
}
