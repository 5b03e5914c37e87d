/*
 * Holds one child's record as plain strings, plus an optional list of ChildInfoData entries for
 * that child. The first constructor sets only the string fields and leaves the list null; the
 * second also attaches a list. The getters and setters read and write the fields directly, with no
 * validation or conversion, so values such as active, sync or age keep whatever text the caller
 * passes in. The list field is public and also has accessors, so callers can replace it either
 * way.
 */
package com.brimevel.aser.mmelearningcamps.model;

import java.util.ArrayList;

public class ChildInfo {
    /**
     * These fields have no access modifier, so other classes in this package can read or change
     * them directly without going through the accessors. Every value, including counts, flags and
     * timestamps, is kept as a String exactly as given.
     */
    String id,child_info_id,program_id,unit_id,hamlet_no,child_full_name,age,gender,child_tested,covered_lc_19_20,
            reference_visit_id,reference_visit_server_id,
            local_created_at,local_modified_at,active,sync, is_available_19_20, user_id;

    /**
     * Null unless the second constructor or setDoChildInfoData supplies it, so callers must check
     * for null before iterating. The list is stored by reference, so later changes to it through
     * any holder show up here.
     */
    public ArrayList<ChildInfoData> DoChildInfoData;

    /**
     * Builds a record without any ChildInfoData entries; DoChildInfoData stays null until it is
     * set separately.
     */
    public ChildInfo(String id, String child_info_id, String program_id, String unit_id, String hamlet_no, String child_full_name, String age, String gender, String child_tested, String covered_lc_19_20, String reference_visit_id, String reference_visit_server_id, String local_created_at, String local_modified_at, String active, String sync, String is_available_19_20, String user_id) {
        this.id = id;
        this.child_info_id = child_info_id;
        this.program_id = program_id;
        this.unit_id = unit_id;
        this.hamlet_no = hamlet_no;
        this.child_full_name = child_full_name;
        this.age = age;
        this.gender = gender;
        this.child_tested = child_tested;
        this.covered_lc_19_20 = covered_lc_19_20;
        this.reference_visit_id = reference_visit_id;
        this.reference_visit_server_id = reference_visit_server_id;
        this.local_created_at = local_created_at;
        this.local_modified_at = local_modified_at;
        this.active = active;
        this.sync = sync;
        this.is_available_19_20 = is_available_19_20;
        this.user_id = user_id;
    }

    /**
     * Same as the first constructor but also attaches the entries list. The list parameter comes
     * after sync and before is_available_19_20, not at the end. With that many String parameters
     * in a row, a shift by one position still compiles and silently stores values in the wrong
     * fields.
     */
    public ChildInfo(String id, String child_info_id, String program_id, String unit_id, String hamlet_no, String child_full_name, String age, String gender, String child_tested, String covered_lc_19_20, String reference_visit_id, String reference_visit_server_id, String local_created_at, String local_modified_at, String active, String sync, ArrayList<ChildInfoData> DoChildInfoData, String is_available_19_20, String user_id) {
        this.id = id;
        this.child_info_id = child_info_id;
        this.program_id = program_id;
        this.unit_id = unit_id;
        this.hamlet_no = hamlet_no;
        this.child_full_name = child_full_name;
        this.age = age;
        this.gender = gender;
        this.child_tested = child_tested;
        this.covered_lc_19_20 = covered_lc_19_20;
        this.reference_visit_id = reference_visit_id;
        this.reference_visit_server_id = reference_visit_server_id;
        this.local_created_at = local_created_at;
        this.local_modified_at = local_modified_at;
        this.active = active;
        this.sync = sync;
        this.DoChildInfoData = DoChildInfoData;
        this.is_available_19_20 = is_available_19_20;
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIs_available_19_20() {
        return is_available_19_20;
    }

    public void setIs_available_19_20(String is_available_19_20) {
        this.is_available_19_20 = is_available_19_20;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this record. Returns null for records built without a list.
     */
    public ArrayList<ChildInfoData> getDoChildInfoData() {
        return DoChildInfoData;
    }

    /**
     * Replaces the public DoChildInfoData field directly. Passing null removes the attached
     * entries.
     */
    public void setDoChildInfoData(ArrayList<ChildInfoData> doChildInfoData) {
        DoChildInfoData = doChildInfoData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChild_info_id() {
        return child_info_id;
    }

    public void setChild_info_id(String child_info_id) {
        this.child_info_id = child_info_id;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getHamlet_no() {
        return hamlet_no;
    }

    public void setHamlet_no(String hamlet_no) {
        this.hamlet_no = hamlet_no;
    }

    public String getChild_full_name() {
        return child_full_name;
    }

    public void setChild_full_name(String child_full_name) {
        this.child_full_name = child_full_name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getChild_tested() {
        return child_tested;
    }

    public void setChild_tested(String child_tested) {
        this.child_tested = child_tested;
    }

    public String getCovered_lc_19_20() {
        return covered_lc_19_20;
    }

    public void setCovered_lc_19_20(String covered_lc_19_20) {
        this.covered_lc_19_20 = covered_lc_19_20;
    }

    public String getReference_visit_id() {
        return reference_visit_id;
    }

    public void setReference_visit_id(String reference_visit_id) {
        this.reference_visit_id = reference_visit_id;
    }

    public String getReference_visit_server_id() {
        return reference_visit_server_id;
    }

    public void setReference_visit_server_id(String reference_visit_server_id) {
        this.reference_visit_server_id = reference_visit_server_id;
    }

    public String getLocal_created_at() {
        return local_created_at;
    }

    public void setLocal_created_at(String local_created_at) {
        this.local_created_at = local_created_at;
    }

    public String getLocal_modified_at() {
        return local_modified_at;
    }

    public void setLocal_modified_at(String local_modified_at) {
        this.local_modified_at = local_modified_at;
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
