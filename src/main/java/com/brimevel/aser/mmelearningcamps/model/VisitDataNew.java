/*
 * Holds one visit record as plain fields: mostly strings, plus a list of DOVisitData entries and
 * an image byte array. Most fields are public, so callers may read them directly or through the
 * getters and setters, which only read or assign the matching field. Five constructors each fill a
 * different subset of fields and leave the rest null, so which getters return values depends on
 * the constructor used. Numbers, flags and timestamps are all kept as strings and are never parsed
 * or checked here. RefVisitID and RefVisitServerID have no accessor and are reached only through
 * the public fields.
 */
package com.brimevel.aser.mmelearningcamps.model;

import java.util.ArrayList;

public class VisitDataNew {
    public String LocalID;
    public String VisitID;
    public String UnitID;
    public String ProgramID;
    public String VisitDate;
    public String GeoLocation;
    public String ApplicableClass;
    public String ArrivalTime;
    public String DepartureTime;
    public String Enrolled;
    public String EnrolledAttendance;
    public String NotEnrolledAttendance;
    public String TypeOfData;
    public String ReasonID;
    public String CampNumber;
    public String CampDay;
    public String CreatedAt;
    public String ModifiedAt;
    public String RefVisitID;
    public String RefVisitServerID;
    public String Active;
    public String Sync;
    public String VisitType;
    public String CampConducted;
    public String CampConductedMonths;
    public String GroupsMade;
    public String Visiturl;
    /**
     * Holds the caller's list itself, not a copy, so later changes to that list are seen here.
     * Only the long constructor and setDoVisitData fill it; after any other constructor it is
     * null.
     */
    public ArrayList<DOVisitData> DoVisitData;
    public String userID;
    public String rating;
    public String std_1_2_read;
    public String std_1_2_math;
    public String std_3_5_read;
    public String std_3_5_math;
    public String tools;
    public String mother_meeting;
    /**
     * Private, unlike most fields, and reached only through getCLoaded and setCLoaded. The first
     * constructor stores its campDonducted argument here, not in CampConducted.
     */
    private String CLoaded;
    public String comment;
    /**
     * No constructor sets this array, so it stays null until setVisitImage or a direct assignment.
     * The getter and setter pass the same array reference in and out.
     */
    public byte[] VisitImage;
    /**
     * Private. It is set only by the long constructor or setAcademic_year, and is null after any
     * other constructor.
     */
    private String academic_year;

public String getCLoaded() {
    return CLoaded;
}

public void setCLoaded(String CLoaded) {
    this.CLoaded = CLoaded;
}
    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) { this.userID = userID; }

    public String getVisitType() {
        return VisitType;
    }

    public void setVisitType(String visitType) {
        this.VisitType = visitType;
    }
    public String getCampConducted() {
        return CampConducted;
    }

    public void setCampConducted(String campConducted) {
        this.CampConducted = campConducted;
    }

    public String getCampConductedMonths() {
        return CampConductedMonths;
    }

    public void setCampConductedMonths(String campConductedMonths) {
        this.CampConductedMonths = campConductedMonths;
    }

    public String getGroupsMade() {
        return GroupsMade;
    }

    public void setGroupsMade(String groupsMade) {
        this.GroupsMade = groupsMade;
    }

    /**
     * No constructor sets Visiturl, so it is filled only through this setter or the public field.
     */
    public String getVisiturl(){
        return Visiturl;
    }
    public void setVisiturl(String Visiturl){
        this.Visiturl=Visiturl;
    }

    public ArrayList<DOVisitData> getDoVisitData() {
        return DoVisitData;
    }

    public void setDoVisitData(ArrayList<DOVisitData> doVisitData) {
        DoVisitData = doVisitData;
    }

    public String getRating() { return rating; }

    public void setRating(String rating) { this.rating = rating; }

    public String getStd_1_2_read() { return std_1_2_read; }

    public void setStd_1_2_read(String std_1_2_read) {
        this.std_1_2_read = std_1_2_read;
    }

    public String getStd_1_2_math() { return std_1_2_math; }

    public void setStd_1_2_math(String std_1_2_math) {
        this.std_1_2_math = std_1_2_math;
    }

    public String getStd_3_5_read() { return std_3_5_read; }

    public void setStd_3_5_read(String std_3_5_read) { this.std_3_5_read = std_3_5_read; }

    public String getStd_3_5_math() { return std_3_5_math; }

    public void setStd_3_5_math(String std_3_5_math) { this.std_3_5_math = std_3_5_math; }

    public String getTools() { return tools; }

    public void setTools(String tools) { this.tools = tools; }

    public String getMother_meeting(){
        return mother_meeting;
    }

    public void setMother_meeting(String mother_meeting){
        this.mother_meeting = mother_meeting;
    }

    public String getLocalID() {
        return LocalID;
    }

    public void setLocalID(String localID) {
        this.LocalID = localID;
    }

    public String getVisitID() {
        return VisitID;
    }

    public void setVisitID(String visitID) {
        this.VisitID = visitID;
    }

    public String getUnitID() {
        return UnitID;
    }

    public void setUnitID(String unitID) {
        this.UnitID = unitID;
    }

    public String getProgramID() {
        return ProgramID;
    }

    public void setProgramID(String programID) {
        this.ProgramID = programID;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        this.VisitDate = visitDate;
    }

    public String getGeoLocation() {
        return GeoLocation;
    }

    public void setGeoLocation(String geoLocation) {
        this.GeoLocation = geoLocation;
    }

    public String getApplicableClass() {
        return ApplicableClass;
    }

    public void setApplicableClass(String applicableClass) {
        this.ApplicableClass = applicableClass;
    }

    public String getArrivalTime() {
        return ArrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.ArrivalTime = arrivalTime;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.DepartureTime = departureTime;
    }

    public String getEnrolled() {
        return Enrolled;
    }

    public void setEnrolled(String enrolled) {
        this.Enrolled = enrolled;
    }

    public String getEnrolledAttendance() {
        return EnrolledAttendance;
    }

    public void setEnrolledAttendance(String enrolledAttendance) {
        this.EnrolledAttendance = enrolledAttendance;
    }

    public String getNotEnrolledAttendance() {
        return NotEnrolledAttendance;
    }

    public void setNotEnrolledAttendance(String notEnrolledAttendance) {
        this.NotEnrolledAttendance = notEnrolledAttendance;
    }

    public String getTypeOfData() {
        return TypeOfData;
    }

    public void setTypeOfData(String typeOfData) {
        this.TypeOfData = typeOfData;
    }

    public String getReasonID() {
        return ReasonID;
    }

    public void setReasonID(String reasonID) {
        this.ReasonID = reasonID;
    }

    public String getCampNumber() {
        return CampNumber;
    }

    public void setCampNumber(String campNumber) {
        this.CampNumber = campNumber;
    }

    public String getCampDay() {
        return CampDay;
    }

    public void setCampDay(String campDay) {
        this.CampDay = campDay;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.CreatedAt = createdAt;
    }

    public String getModifiedAt() {
        return ModifiedAt;
    }

    public void setModifiedAt(String modifiedAt) {
        this.ModifiedAt = modifiedAt;
    }

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        this.Active = active;
    }

    public String getComment(){
        return comment;
    }

    public void setComment(String comment){
        this.comment=comment;
    }

    public String getSync() {
        return Sync;
    }

    public void setSync(String sync) {
        this.Sync = sync;
    }

    public byte[] getVisitImage() {
        return VisitImage;
    }

    public void setVisitImage(byte[] visitImage) {
        this.VisitImage = visitImage;
    }

    /**
     * Fills the user, identity, date, location, class, timing, attendance, visit type, timestamp,
     * Active and Sync fields. TypeOfData, ReasonID, the camp number and day, rating, comment,
     * academic_year and DoVisitData stay null. The campDonducted argument is stored in CLoaded, so
     * getCampConducted returns null for an object built here, while getCLoaded returns that value.
     */
    public VisitDataNew(String userID,String localID,String visitID, String unitID, String programID, String visitDate, String geoLocation, String applicableClass,
                        String arrivalTime, String departureTime, String enrolled, String enrolledAttendance, String notEnrolledAttendance, String visitType,String campDonducted,
                        String createdAt, String modifiedAt, String active, String sync){
        this.userID = userID;
        LocalID = localID;
        VisitID = visitID;
        UnitID = unitID;
        ProgramID = programID;
        VisitDate = visitDate;
        GeoLocation = geoLocation;
        ApplicableClass = applicableClass;
        ArrivalTime = arrivalTime;
        DepartureTime = departureTime;
        Enrolled = enrolled;
        EnrolledAttendance = enrolledAttendance;
        NotEnrolledAttendance = notEnrolledAttendance;
        VisitType = visitType;
        CreatedAt = createdAt;
        ModifiedAt = modifiedAt;
        Active = active;
        Sync = sync;
        CLoaded = campDonducted;
    }

    /**
     * Takes 29 positional arguments, almost all strings, so a swapped pair still compiles and
     * lands in the wrong field. It sets the reference ids, rating, comment, list and
     * academic_year, but not userID, Sync, CLoaded, Visiturl, tools, mother_meeting or the std_
     * fields, which stay null.
     */
    public VisitDataNew(String localID,String visitID, String unitID, String programID, String visitDate, String typeOfData, String reasonID,
                        String CampNumber, String CampDay, String geoLocation,  String applicableClass,
                        String arrivalTime, String departureTime, String enrolled, String enrolledAttendance, String notEnrolledAttendance, String visitType,String CampConducted, String CampConductedMonths, String GroupsMade,
                        String createdAt, String modifiedAt, String refVisitID, String refVisitServerID, String active, String rating, String comment, ArrayList<DOVisitData> DoVisitData, String academic_year){
        LocalID = localID;
        VisitID = visitID;
        UnitID = unitID;
        ProgramID = programID;
        VisitDate = visitDate;
        TypeOfData = typeOfData;
        ReasonID = reasonID;
        // These parameters share their names with the fields, so the this. prefix is required.
        // Without it, the parameter would be assigned to itself and the field would stay null.
        this.CampNumber=CampNumber;
        this.CampDay=CampDay;
        GeoLocation = geoLocation;
        ApplicableClass = applicableClass;
        ArrivalTime = arrivalTime;
        DepartureTime = departureTime;
        Enrolled = enrolled;
        EnrolledAttendance = enrolledAttendance;
        NotEnrolledAttendance = notEnrolledAttendance;
        VisitType=visitType;
        this.CampConducted=CampConducted;
        this.CampConductedMonths=CampConductedMonths;
        this.GroupsMade=GroupsMade;
        CreatedAt = createdAt;
        ModifiedAt = modifiedAt;
        RefVisitID = refVisitID;
        Active = active;
        this.rating=rating;
        this.comment=comment;
        this.DoVisitData = DoVisitData;
        RefVisitServerID = refVisitServerID;
        this.academic_year = academic_year;
    }
    /**
     * Builds a partial record that holds only the reason and the camp number and day. Every other
     * field is null.
     */
    public VisitDataNew(String ReasonID, String campNo, String CampDay){
        this.ReasonID=ReasonID;
        this.CampNumber=campNo;
        this.CampDay=CampDay;
    }
    /**
     * The same partial record as the three-argument form, with VisitDate and TypeOfData added.
     */
    public VisitDataNew(String VisitDate,String TypeOfData, String ReasonID, String campNo, String CampDay){

        this.VisitDate=VisitDate;
        this.TypeOfData=TypeOfData;
        this.ReasonID=ReasonID;
        this.CampNumber=campNo;
        this.CampDay=CampDay;
    }

    /**
     * Builds a record of the rating, the four std_ values, tools and the meeting value, along with
     * the user, local id, visit date, Active and Sync. VisitID, UnitID, ProgramID and the
     * attendance fields stay null.
     */
    public VisitDataNew(String userID, String localID, String rating, String std_1_2_read,String std_1_2_math, String std_3_5_read, String std_3_5_math,
                        String  tools,String mie_meeting, String VisitDate,String active, String sync){
        this.userID=userID;
        this.LocalID=localID;
        this.rating=rating;
        this.std_1_2_read=std_1_2_read;
        this.std_1_2_math=std_1_2_math;
        this.std_3_5_read=std_3_5_read;
        this.std_3_5_math=std_3_5_math;
        this.tools=tools;
        // The mie_meeting argument is stored in mother_meeting and read back with
        // getMother_meeting.
        this.mother_meeting= mie_meeting;
        this.VisitDate=VisitDate;
        this.Active=active;
        this.Sync=sync;
    }


    public String getAcademic_year() {
        return academic_year;
    }

    public void setAcademic_year(String academic_year) {
        this.academic_year = academic_year;
    }
}
