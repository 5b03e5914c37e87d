/*
 * Holds one child's verification record: reading, arithmetic and operation results from a verifier
 * and from a teacher, ids linking the child, group and test, and a list of ParameterModal entries.
 * Four constructors each fill a different subset of fields and leave the rest null, so which
 * getters return data depends on which constructor built the object, and setters can fill the gaps
 * afterward. Every value is a String and is stored without checks.
 */
package com.brimevel.aser.mmelearningcamps.model;

import java.util.ArrayList;

public class CheckVerifyModal {

   String  id;
    String verification_test_id;
    String group_id;
    String unit_id;
    String child_id;
   /**
    * Starts as an empty list in each object, so getParameterModals on an object from the first
    * three constructors returns an empty list rather than null; the last constructor replaces it
    * with the caller's list, which may be null.
    */
   ArrayList<ParameterModal> parameterModals=new ArrayList<>();

    /**
     * child_code is declared further down, after these accessors; field order has no effect in
     * Java, so they work like any other accessor.
     */
    public String getChild_code() {
        return child_code;
    }

    public void setChild_code(String child_code) {
        this.child_code = child_code;
    }

    String child_code;
    String verifier_reading;
    String verifier_arithmetic;
    String verifier_operation;
    String teacher_reading;
    String teacher_arithmetic;
    String teacher_operation;
/**
 * Timestamps and the active and sync values are Strings too, so they are kept as given and never
 * parsed or compared here.
 */
String created_at;
String modified_at;
String active;
String sync;

    public CheckVerifyModal() {
    }

    /**
     * Fills only the reading and arithmetic scores of both sides plus the test and child ids. The
     * two verifier values come before the two teacher values, with the ids last, and id, group_id,
     * child_code, the operation scores and the timestamps stay null.
     */
    public CheckVerifyModal(String verifier_reading, String verifier_arithmetic, String teacher_reading, String teacher_arithmetic, String verification_test_id, String child_id) {
        this.verifier_reading = verifier_reading;
        this.verifier_arithmetic = verifier_arithmetic;
        this.teacher_reading = teacher_reading;
        this.teacher_arithmetic = teacher_arithmetic;
        this.verification_test_id=verification_test_id;
        this.child_id=child_id;
    }
    /**
     * Sets the group, child, timestamp, active and sync fields, but no id, no verification_test_id
     * and no scores.
     */
    public CheckVerifyModal(String group_id, String created_at, String modified_at, String child_id, String child_code, String active, String sync) {
        this.group_id=group_id;
        this.child_id=child_id;
        this.child_code=child_code;
        this.created_at = created_at;
        this.modified_at = modified_at;
        this.active = active;
        this.sync = sync;
    }

    /**
     * Same as the previous constructor with id and verification_test_id added in front; the scores
     * remain null.
     */
    public CheckVerifyModal(String id, String verification_test_id, String group_id, String created_at, String modified_at, String child_id, String child_code, String active, String sync) {
        this.id=id;
        this.verification_test_id=verification_test_id;
        this.group_id=group_id;
        this.child_id=child_id;
        this.child_code=child_code;
        this.created_at = created_at;
        this.modified_at = modified_at;
        this.active = active;
        this.sync = sync;
    }
    /**
     * Fills all six scores, the group, the child and the parameter list, leaving id,
     * verification_test_id, unit_id, timestamps, active and sync null; unit_id is set only through
     * setUnit_id. The passed list is stored by reference, so later changes the caller makes to it
     * show up here.
     */
    public CheckVerifyModal(String verifier_reading, String verifier_arithmetic, String verifier_operation, String teacher_reading, String teacher_arithmetic, String teacher_operation,String group_id,ArrayList<ParameterModal>parameterModals,String child_id,String child_code) {
        this.verifier_reading = verifier_reading;
        this.verifier_arithmetic = verifier_arithmetic;
        this.verifier_operation = verifier_operation;
        this.teacher_reading = teacher_reading;
        this.teacher_arithmetic = teacher_arithmetic;
        this.teacher_operation = teacher_operation;
        this.group_id=group_id;
        this.parameterModals=parameterModals;
        this.child_id=child_id;
        this.child_code=child_code;

    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getChild_id() {
        return child_id;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this object's list.
     */
    public ArrayList<ParameterModal> getParameterModals() {
        return parameterModals;
    }

    public void setParameterModals(ArrayList<ParameterModal> parameterModals) {
        this.parameterModals = parameterModals;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVerifier_reading() {
        return verifier_reading;
    }

    public void setVerifier_reading(String verifier_reading) {
        this.verifier_reading = verifier_reading;
    }

    public String getVerifier_arithmetic() {
        return verifier_arithmetic;
    }

    public void setVerifier_arithmetic(String verifier_arithmetic) {
        this.verifier_arithmetic = verifier_arithmetic;
    }

    public String getVerifier_operation() {
        return verifier_operation;
    }

    public void setVerifier_operation(String verifier_operation) {
        this.verifier_operation = verifier_operation;
    }

    public String getTeacher_reading() {
        return teacher_reading;
    }

    public void setTeacher_reading(String teacher_reading) {
        this.teacher_reading = teacher_reading;
    }

    public String getTeacher_arithmetic() {
        return teacher_arithmetic;
    }

    public void setTeacher_arithmetic(String teacher_arithmetic) {
        this.teacher_arithmetic = teacher_arithmetic;
    }

    public String getTeacher_operation() {
        return teacher_operation;
    }

    public void setTeacher_operation(String teacher_operation) {
        this.teacher_operation = teacher_operation;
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

    public String getVerification_test_id() {
        return verification_test_id;
    }

    public void setVerification_test_id(String verification_test_id) {
        this.verification_test_id = verification_test_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
