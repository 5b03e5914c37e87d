/*
 * Holds one teacher's monthly update as ten public String fields, each copied unchanged from a
 * constructor argument with no parsing or null checks. Both constructors take the same first nine
 * values in the same order; only the ten-argument form sets Sync.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class TeacherMonthlyUpdateData {

    /**
     * Fields are public and mutable, so callers read and write them directly; flags and dates such
     * as Active and DateOfLeaving are plain text.
     */
    public String Month, Trainings, TeacherActive, DateOfLeaving, ReasonForLeaving, TeacherID, LocalID, TeacherMuID, Active, Sync;
    public TeacherMonthlyUpdateData( String Month, String Trainings, String TeacherActive, String DateOfLeaving, String ReasonForLeaving,
                                     String TeacherID, String LocalID, String TeacherMuID, String Active, String Sync){
        this.Month =Month;
        this.Trainings =Trainings;
        this.TeacherActive=TeacherActive;
        this.DateOfLeaving=DateOfLeaving;
        this.ReasonForLeaving=ReasonForLeaving;
        this.TeacherID =TeacherID;
        this.LocalID=LocalID;
        this.TeacherMuID=TeacherMuID;
        this.Active=Active;
        this.Sync=Sync;
    }

    /**
     * Same as the constructor above without Sync, which stays null until a caller assigns the
     * field directly.
     */
    public TeacherMonthlyUpdateData( String Month, String Trainings, String TeacherActive, String DateOfLeaving, String ReasonForLeaving,
                                     String TeacherID, String LocalID, String TeacherMuID, String Active){
        this.Month =Month;
        this.Trainings =Trainings;
        this.TeacherActive=TeacherActive;
        this.DateOfLeaving=DateOfLeaving;
        this.ReasonForLeaving=ReasonForLeaving;
        this.TeacherID =TeacherID;
        this.LocalID=LocalID;
        this.TeacherMuID=TeacherMuID;
        this.Active=Active;
    }
}
