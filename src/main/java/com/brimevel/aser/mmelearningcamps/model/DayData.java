/*
 * Holds one camp day: its number, date, and counts of children and volunteers as strings, plus the
 * school's code, id and long primary key, and sync and deleted flags. One constructor takes a
 * local _id and leaves the school id, key and flags unset. The other takes the school and flag
 * fields but no _id, which stays 0. getID/setID and get_id/set_id are two pairs of accessors for
 * the same _id field.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class DayData {
    /**
     * Local row id. It stays 0 when the object comes from the no-argument constructor or the
     * second constructor.
     */
    int _id;
    /**
     * Counts such as childrensNo are held as Strings, so callers must parse them before doing any
     * arithmetic. syncStatus and dayIsDeleted are also Strings, not ints or booleans.
     */
    String campDay,date,childrensNo,schoolCode,  schoolId,syncStatus,dayIsDeleted;
    /**
     * A long, unlike the String schoolId, so it defaults to 0 when a constructor does not set it.
     */
    long schoolPrimaryKey;
    String volunteersNo;
    /**
     * Leaves _id and schoolPrimaryKey at 0 and every String at null, for filling in through the
     * setters.
     */
    public DayData(){

    }
    /**
     * Sets only the id, day, date, counts and school code. schoolId, syncStatus and dayIsDeleted
     * stay null, and schoolPrimaryKey stays 0.
     */
    public DayData(int id,String  campDay,String date,String childrensNo,String schoolCode,String volunteersNo){
        this._id = id;
        this.campDay = campDay;
        this.date = date;
        this.childrensNo = childrensNo;
        this.schoolCode = schoolCode;
        this.volunteersNo = volunteersNo;
    }
    /**
     * Sets everything except _id, which stays 0, for example for a new day that has no local row
     * yet. volunteersNo is the last parameter, after dayIsDeleted.
     */
    public DayData(String  campDay,String date,String childrensNo,String schoolCode,String schoolId,long schoolPrimaryKey,String syncStatus,String dayIsDeleted,String volunteersNo){
        this.campDay = campDay;
        this.date = date;
        this.childrensNo = childrensNo;
        this.schoolCode = schoolCode;
        this.schoolId = schoolId;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.syncStatus = syncStatus;
        this.dayIsDeleted = dayIsDeleted;
        this.volunteersNo = volunteersNo;
    }
    /**
     * Reads the same _id field as get_id, so the two getters always return the same value.
     */
    public int getID() {
        return _id;
    }

    public void setID(int ID) {
        this._id = ID;
    }

    public String getCampDay() {
        return this.campDay;
    }

    public void setCampDay(String campDay) {
        this.campDay = campDay;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getChildrensNo() {
        return this.childrensNo;
    }

    public void setChildrensNo(String childrensNo) {
        this.childrensNo = childrensNo;
    }

    public String getSchoolCode() {
        return this.schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    /**
     * Same field as getID. Changing the id through either setter shows up in both getters.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public long getSchoolPrimaryKey() {
        return schoolPrimaryKey;
    }

    public void setSchoolPrimaryKey(long schoolPrimaryKey) {
        this.schoolPrimaryKey = schoolPrimaryKey;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getDayIsDeleted() {
        return dayIsDeleted;
    }

    public void setDayIsDeleted(String dayIsDeleted) {
        this.dayIsDeleted = dayIsDeleted;
    }

    public String getVolunteersNo() {
        return volunteersNo;
    }

    public void setVolunteersNo(String volunteersNo) {
        this.volunteersNo = volunteersNo;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string. String fields are wrapped in single quotes, while _id,
        // schoolPrimaryKey and volunteersNo are not, so a volunteer count of "5" prints as
        // volunteersNo=5. Null strings print as null.
        return "DayData{" +
                "_id=" + _id +
                ", campDay='" + campDay + '\'' +
                ", date='" + date + '\'' +
                ", childrensNo='" + childrensNo + '\'' +
                ", schoolCode='" + schoolCode + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", syncStatus='" + syncStatus + '\'' +
                ", dayIsDeleted='" + dayIsDeleted + '\'' +
                ", schoolPrimaryKey=" + schoolPrimaryKey +
                ", volunteersNo=" + volunteersNo +
                '}';
    }
}
