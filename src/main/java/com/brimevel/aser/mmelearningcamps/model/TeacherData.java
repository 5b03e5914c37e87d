/*
 * Holds one teacher record as strings: id, teacher_id, month, aw_holidays, training_days,
 * volunteer_present, volunteer_absent, unit_id, active and sync. The single constructor sets all
 * ten, and the setters change them afterwards. No value is parsed, so count-like fields stay text.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class TeacherData {

    /**
     * Fields have package access, so classes in the same package can use them directly without the
     * accessors.
     */
    String id;
    String month;
    String aw_holidays;
    String training_days;
    String volunteer_present;
    String volunteer_absent;
    String unit_id;
    String active;
    String sync;
    String teacher_id;

    /**
     * Parameter order is not field order: teacher_id is the second argument but is assigned last.
     * For example, new TeacherData("1", "T7", "March", ...) stores "T7" as teacher_id and "March"
     * as month; passing the month second would put it in teacher_id without any error.
     */
    public TeacherData(String id, String teacher_id, String month, String aw_holidays, String training_days, String volunteer_present, String volunteer_absent, String unit_id, String active, String sync) {
        this.id = id;
        this.month = month;
        this.aw_holidays = aw_holidays;
        this.training_days = training_days;
        this.volunteer_present = volunteer_present;
        this.volunteer_absent = volunteer_absent;
        this.unit_id = unit_id;
        this.active = active;
        this.sync = sync;
        this.teacher_id = teacher_id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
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

    public String getAw_holidays() {
        return aw_holidays;
    }

    public void setAw_holidays(String aw_holidays) {
        this.aw_holidays = aw_holidays;
    }

    public String getTraining_days() {
        return training_days;
    }

    public void setTraining_days(String training_days) {
        this.training_days = training_days;
    }

    public String getVolunteer_present() {
        return volunteer_present;
    }

    public void setVolunteer_present(String volunteer_present) {
        this.volunteer_present = volunteer_present;
    }

    public String getVolunteer_absent() {
        return volunteer_absent;
    }

    public void setVolunteer_absent(String volunteer_absent) {
        this.volunteer_absent = volunteer_absent;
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

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }
}
