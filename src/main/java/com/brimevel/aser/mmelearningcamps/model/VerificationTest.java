/*
 * Holds one verification record as plain String fields, with five constructors that each fill a
 * different subset of those fields and leave the rest null. Java picks a constructor by its
 * argument count and types, but the argument orders also differ between them, so a caller must
 * follow the exact signature it calls. Only the sixteen-argument constructor attaches the
 * CheckVerifyModal list; the others leave parameterData null until setParameterData is called.
 * Each getter returns the stored value as is and each setter replaces it, with no parsing, checks
 * or copying.
 */
package com.brimevel.aser.mmelearningcamps.model;

import java.util.ArrayList;

/**
 * Fields have package access, so other classes in this package can read or overwrite them directly
 * without going through the accessors below.
 */
public class VerificationTest {
    String assessment_date;
    String assessment_cycle;
    /**
     * Both totals are kept as text, so any arithmetic or comparison on them needs parsing first; a
     * value such as "12" is stored and returned unchanged.
     */
    String total_tested,total_verified;
    String id;
    String group_id;
    /**
     * verificationId and id are separate fields: the eighteen-argument constructor sets
     * verificationId but not id, while the nine-argument constructor does the reverse.
     */
    String verificationId,program_id,unit_id,state_id,block_id,district_id,created_at,modified_at,verification_date;
    /**
     * The list reference passed in is stored directly, not copied, so later changes to that list
     * show up through getParameterData.
     */
    ArrayList<CheckVerifyModal>  parameterData;
    /**
     * Flags and codes are strings with no format checked here; whatever text is passed, including
     * null, is stored as given.
     */
    String active,is_failed,type_of_data,reason_id,sync;

    /**
     * Sets the location, program, date, failure and reason fields together with the parameter
     * list, but leaves id, verificationId, total_tested, active and sync null; for example,
     * getTotal_tested returns null on an object built this way.
     */
    public VerificationTest(String assessment_date, String verification_date, String assessment_cycle, String total_verified,
                            ArrayList<CheckVerifyModal> parameterData, String unit_id,
                            String state_id, String district_id, String block_id, String program_id,String is_failed,String type_of_data,String reason_id,String group_id,
                            String created_at, String modified_at) {
        this.assessment_date = assessment_date;
        this.verification_date = verification_date;
        this.assessment_cycle = assessment_cycle;
        this.total_verified = total_verified;
        this.parameterData = parameterData;
        this.unit_id = unit_id;
        this.state_id = state_id;
        this.district_id = district_id;
        this.block_id = block_id;
        this.program_id = program_id;
        this.created_at = created_at;
        this.modified_at = modified_at;
        this.is_failed=is_failed;
        this.type_of_data=type_of_data;
        this.reason_id=reason_id;
        this.group_id=group_id;
    }

    /**
     * Fills every field except parameterData; id comes first, assessment_date comes before
     * assessment_cycle, and the location ids follow the order unit, state, district, block,
     * program.
     */
    public VerificationTest(String id, String assessment_date, String verification_date, String assessment_cycle, String total_tested, String total_verified,
                            String unit_id, String state_id, String district_id, String block_id, String program_id,
                            String verificationId, String is_failed, String type_of_data, String reason_id, String group_id, String created_at, String modified_at,
                            String active, String sync) {
        this.assessment_date = assessment_date;
        this.verification_date = verification_date;
        this.assessment_cycle = assessment_cycle;
        this.total_tested = total_tested;
        this.total_verified = total_verified;
        this.unit_id = unit_id;
        this.state_id = state_id;
        this.district_id = district_id;
        this.block_id = block_id;
        this.program_id = program_id;
        this.created_at = created_at;
        this.modified_at = modified_at;
        this.id = id;
        this.verificationId = verificationId;
        this.is_failed=is_failed;
        this.type_of_data=type_of_data;
        this.reason_id=reason_id;
        this.group_id=group_id;

        this.active = active;
        this.sync = sync;

    }

    /**
     * Here assessment_cycle comes before assessment_date, the reverse of the twenty-argument
     * constructor; since both are String, swapping them compiles and silently stores the date as
     * the cycle. Location, program, timestamps, type_of_data, reason_id, verificationId and active
     * stay null.
     */
    public VerificationTest(String id, String assessment_cycle,String assessment_date, String verification_date, String total_tested, String total_verified,
                            String group_id,String is_failed,String sync) {
        this.id = id;
        this.assessment_cycle = assessment_cycle;
        this.assessment_date = assessment_date;
        this.verification_date = verification_date;
        this.total_tested = total_tested;
        this.total_verified = total_verified;
        this.group_id=group_id;
        this.is_failed=is_failed;
        this.sync=sync;
    }

    /**
     * Sets only the cycle and the two totals; every other field, including all ids, stays null.
     */
    public VerificationTest(String assessment_cycle, String total_tested, String total_verified) {
        this.assessment_cycle = assessment_cycle;
        this.total_tested = total_tested;
        this.total_verified = total_verified;
    }

    /**
     * verificationId comes first and program_id follows unit_id, ahead of state, district and
     * block, an order that differs from the twenty-argument constructor; id, total_tested and
     * parameterData stay null.
     */
    public VerificationTest(String verificationId, String unit_id, String program_id, String state_id, String district_id, String block_id,
                            String assessment_cycle, String assessment_date, String verification_date,
                            String total_verified,String is_failed,String type_of_data,String reason_id, String group_id,String created_at, String modified_at,
                            String active, String sync) {
        this.verificationId = verificationId;
        this.unit_id = unit_id;
        this.program_id = program_id;
        this.assessment_cycle = assessment_cycle;
        this.assessment_date = assessment_date;
        this.verification_date = verification_date;
        this.total_verified = total_verified;
        this.created_at = created_at;
        this.modified_at = modified_at;
        this.state_id = state_id;
        this.district_id = district_id;
        this.block_id = block_id;
        this.is_failed=is_failed;
        this.type_of_data=type_of_data;
        this.reason_id=reason_id;
        this.group_id=group_id;

        this.active = active;
        this.sync = sync;

    }

    public String getType_of_data() {
        return type_of_data;
    }

    public void setType_of_data(String type_of_data) {
        this.type_of_data = type_of_data;
    }

    public String getIs_failed() {
        return is_failed;
    }

    public void setIs_failed(String is_failed) {
        this.is_failed = is_failed;
    }

    public String getVerificationId() {
        return verificationId;
    }

    public void setVerificationId(String verificationId) {
        this.verificationId = verificationId;
    }

    public String getAssessment_date() {
        return assessment_date;
    }

    public void setAssessment_date(String assessment_date) {
        this.assessment_date = assessment_date;
    }

    public String getVerification_date() {
        return verification_date;
    }

    public void setVerification_date(String verification_date) {
        this.verification_date = verification_date;
    }

    public String getAssessment_cycle() {
        return assessment_cycle;
    }

    public void setAssessment_cycle(String assessment_cycle) {
        this.assessment_cycle = assessment_cycle;
    }

    public String getTotal_tested() {
        return total_tested;
    }

    public void setTotal_tested(String total_tested) {
        this.total_tested = total_tested;
    }

    public String getTotal_verified() {
        return total_verified;
    }

    public void setTotal_verified(String total_verified) {
        this.total_verified = total_verified;
    }

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this object's
     * data; null unless the sixteen-argument constructor or the setter supplied a list.
     */
    public ArrayList<CheckVerifyModal> getParameterData() {
        return parameterData;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setParameterData(ArrayList<CheckVerifyModal> parameterData) {
        this.parameterData = parameterData;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getBlock_id() {
        return block_id;
    }

    public void setBlock_id(String block_id) {
        this.block_id = block_id;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getModified_at() {
        return modified_at;
    }

    public void setModified_at(String modified_at) {
        this.modified_at = modified_at;
    }

    /**
     * Null for objects built by the sixteen-, three- or eighteen-argument constructors until setId
     * is called.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    /**
     * Null for objects built by the sixteen- or three-argument constructors until setSync is
     * called.
     */
    public String getSync() {
        return sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }
}
