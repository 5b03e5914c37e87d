/*
 * Holds one monthly record of group, child and mother counts, plus meeting, attendance and
 * worksheet figures and two status strings. Values come in through one of two constructors and are
 * read or replaced through getter and setter pairs. Every field, including the counts, is text,
 * and no method parses, checks or converts a value. A caller that needs arithmetic must parse the
 * strings itself and handle null or non-numeric text. The shorter constructor fills only seven
 * fields, so the other eight stay null until their setters run.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class MotherModal {
    /**
     * Fields have package access, so other classes in this package can read or write them directly
     * without going through the setters.
     */
    String id;
    String month;
    String no_of_groups;
    String no_of_children;
    String no_of_mother;
    String active;
    String sync;
    String no_of_groups_1_mother;
    String no_of_meeting_conducted;
    String mother_present;
    String total_attendance;
    String completed_worksheet;
    String total_completed_worksheet;
    String unit_id;
    String mother_id;

    /**
     * Arguments are positional and their order differs from the field order: mother_id comes
     * second, right after id, and unit_id, active and sync come last. Swapping two adjacent String
     * arguments still compiles but silently stores each value in the wrong field.
     */
    public MotherModal(String id, String mother_id,String month, String no_of_groups, String no_of_children, String no_of_mother, String no_of_groups_1_mother, String no_of_meeting_conducted, String mother_present, String total_attendance, String completed_worksheet, String total_completed_worksheet,String unit_id, String active, String sync) {
        this.id = id;
        this.month = month;
        this.no_of_groups = no_of_groups;
        this.no_of_children = no_of_children;
        this.no_of_mother = no_of_mother;
        this.no_of_groups_1_mother = no_of_groups_1_mother;
        this.no_of_meeting_conducted = no_of_meeting_conducted;
        this.mother_present = mother_present;
        this.total_attendance = total_attendance;
        this.completed_worksheet = completed_worksheet;
        this.total_completed_worksheet = total_completed_worksheet;
        this.active = active;
        this.sync = sync;
        this.unit_id = unit_id;
        this.mother_id = mother_id;
    }

    public String getMother_id() {
        return mother_id;
    }

    public void setMother_id(String mother_id) {
        this.mother_id = mother_id;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    /**
     * Sets only id, month, the three basic counts, active and sync. mother_id, unit_id and the six
     * meeting, attendance and worksheet values stay null, so their getters return null for objects
     * built this way until the matching setter is called.
     */
    public MotherModal(String id, String month, String no_of_groups, String no_of_children, String no_of_mother, String active, String sync) {
        this.id = id;
        this.month = month;
        this.no_of_groups = no_of_groups;
        this.no_of_children = no_of_children;
        this.no_of_mother = no_of_mother;
        this.active = active;
        this.sync = sync;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getNo_of_groups() {
        return no_of_groups;
    }

    public void setNo_of_groups(String no_of_groups) {
        this.no_of_groups = no_of_groups;
    }

    public String getNo_of_children() {
        return no_of_children;
    }

    public void setNo_of_children(String no_of_children) {
        this.no_of_children = no_of_children;
    }

    public String getNo_of_mother() {
        return no_of_mother;
    }

    public void setNo_of_mother(String no_of_mother) {
        this.no_of_mother = no_of_mother;
    }

    public String getNo_of_groups_1_mother() {
        return no_of_groups_1_mother;
    }

    public void setNo_of_groups_1_mother(String no_of_groups_1_mother) {
        this.no_of_groups_1_mother = no_of_groups_1_mother;
    }

    public String getNo_of_meeting_conducted() {
        return no_of_meeting_conducted;
    }

    public void setNo_of_meeting_conducted(String no_of_meeting_conducted) {
        this.no_of_meeting_conducted = no_of_meeting_conducted;
    }

    public String getMother_present() {
        return mother_present;
    }

    public void setMother_present(String mother_present) {
        this.mother_present = mother_present;
    }

    public String getTotal_attendance() {
        return total_attendance;
    }

    public void setTotal_attendance(String total_attendance) {
        this.total_attendance = total_attendance;
    }

    public String getCompleted_worksheet() {
        return completed_worksheet;
    }

    public void setCompleted_worksheet(String completed_worksheet) {
        this.completed_worksheet = completed_worksheet;
    }

    public String getTotal_completed_worksheet() {
        return total_completed_worksheet;
    }

    public void setTotal_completed_worksheet(String total_completed_worksheet) {
        this.total_completed_worksheet = total_completed_worksheet;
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
