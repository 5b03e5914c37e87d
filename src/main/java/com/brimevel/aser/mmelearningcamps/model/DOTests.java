/*
 * Holds one test record in public fields: string ids, type, date, attendance and class details,
 * plus int flags for Sync, Active, RefTestID and IsSubmit. The three constructors build on each
 * other. The second adds Category, and the third also adds IsSubmit. Any field a constructor skips
 * keeps its default value, null for Strings and 0 for ints.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class DOTests {
    public String LocalID;
    public String TestID;
    public String OwnerID;
    public String TestType;
    public String TestDate;
    public String TestAttendance;
    public String TestTotalStudents;
    public String ApplicableClass;
    public String TypeOfData;
    /**
     * Int flags default to 0 when a constructor does not set them. For example, IsSubmit is 0 for
     * objects built by the first two constructors.
     */
    public int Sync;
    public int Active;
    public int RefTestID;
    public String Category;
    public int IsSubmit;
    /**
     * Leaves Category null and IsSubmit 0. The last three parameters are ints in the order
     * RefTestID, Sync, Active, which differs from the order the fields are declared in. Because
     * they are all ints, passing them in the wrong order still compiles and quietly stores values
     * in the wrong fields.
     */
    public DOTests(String LocalID, String TestID, String OwnerID, String TestType, String TestDate, String TestAttendance, String TestTotalStudents, String ApplicableClass, String TypeOfData, int RefTestID,int Sync,int Active) {
        this.LocalID = LocalID;
        this.TestID =  TestID;
        this.OwnerID =  OwnerID;
        this.TestType =  TestType;
        this.TestDate =  TestDate;
        this.TestAttendance =  TestAttendance;
        this.TestTotalStudents =  TestTotalStudents;
        this.ApplicableClass = ApplicableClass;
        this.TypeOfData = TypeOfData;
        this.Sync = Sync;
        this.Active = Active;
        this.RefTestID = RefTestID;
    }

    /**
     * Same as the first constructor plus category, which goes between TypeOfData and RefTestID.
     * IsSubmit still stays 0.
     */
    public DOTests(String LocalID, String TestID, String OwnerID, String TestType, String TestDate, String TestAttendance, String TestTotalStudents, String ApplicableClass, String TypeOfData,String category, int RefTestID,int Sync,int Active) {
        this.LocalID = LocalID;
        this.TestID =  TestID;
        this.OwnerID =  OwnerID;
        this.TestType =  TestType;
        this.TestDate =  TestDate;
        this.TestAttendance =  TestAttendance;
        this.TestTotalStudents =  TestTotalStudents;
        this.ApplicableClass = ApplicableClass;
        this.TypeOfData = TypeOfData;
        this.Category = category;
        this.Sync = Sync;
        this.Active = Active;
        this.RefTestID = RefTestID;
    }

    /**
     * Sets every field of the class, including IsSubmit, which is the last parameter.
     */
    public DOTests(String LocalID, String TestID, String OwnerID, String TestType, String TestDate, String TestAttendance, String TestTotalStudents, String ApplicableClass, String TypeOfData,String category, int RefTestID,int Sync,int Active,int IsSubmit) {
        this.LocalID = LocalID;
        this.TestID =  TestID;
        this.OwnerID =  OwnerID;
        this.TestType =  TestType;
        this.TestDate =  TestDate;
        this.TestAttendance =  TestAttendance;
        this.TestTotalStudents =  TestTotalStudents;
        this.ApplicableClass = ApplicableClass;
        this.TypeOfData = TypeOfData;
        this.Category = category;
        this.Sync = Sync;
        this.Active = Active;
        this.RefTestID = RefTestID;
        this.IsSubmit = IsSubmit;
    }
}
