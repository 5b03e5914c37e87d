/*
 * Holds one entry of test data as public strings: test and parameter ids, the value and its id, a
 * group number, and Active and Sync flags. Each of the three constructors fills a different subset
 * of the fields and leaves the rest null. ParameterValueAnswerID is not set by any constructor, so
 * it can only be filled by assigning the public field directly.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class DOTestData {
    public String LocalID;
    public String TestDataID;
    public String TestID;
    public String TestParamID;
    public String ParameterName;
    public String TestParamValID;
    public String ParameterValueAnswerID;
    public String TestParamValue;
    public String TestGroupNo;
    public String Active;
    public String Sync;
    public String ParentId;
    /**
     * Fills everything except ParameterName, ParameterValueAnswerID and ParentId. LocalID is the
     * first parameter but is assigned last, which does not change the result.
     */
    public DOTestData(String LocalID, String TestDataID, String TestID, String TestParamID, String TestParamValID, String TestParamValue, String TestGroupNo, String Active,String Sync) {
        this.TestDataID = TestDataID;
        this.TestID = TestID;
        this.TestParamID = TestParamID;
        this.TestParamValID = TestParamValID;
        this.TestParamValue = TestParamValue;
        this.TestGroupNo = TestGroupNo;
        this.Active = Active;
        this.Sync = Sync;
        this.LocalID = LocalID;

    }
    /**
     * Same as the previous constructor but without Sync, which stays null.
     */
    public DOTestData(String LocalID, String TestDataID, String TestID, String TestParamID, String TestParamValID, String TestParamValue, String TestGroupNo, String Active) {
        this.TestDataID = TestDataID;
        this.TestID = TestID;
        this.TestParamID = TestParamID;
        this.TestParamValID = TestParamValID;
        this.TestParamValue = TestParamValue;
        this.TestGroupNo = TestGroupNo;
        this.Active = Active;
        this.LocalID = LocalID;
    }
    /**
     * Lighter form that sets only the parameter name, parameter id, value and ParentId. All ids
     * for the test and its data stay null.
     */
    public DOTestData(String ParameterName,String TestParamID, String TestParamValue,String ParentId) {
        this.ParameterName = ParameterName;
        this.TestParamID = TestParamID;
        this.TestParamValue = TestParamValue;
        this.ParentId = ParentId;
    }
}
