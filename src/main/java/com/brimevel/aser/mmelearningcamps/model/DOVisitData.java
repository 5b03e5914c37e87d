/*
 * Holds one entry of visit data in public String fields: ids for the visit, the parameter and the
 * value, the value text, a group number, an answer id, and Active and Sync flags. It implements
 * Serializable, and because every field is a String the whole object can go through Java
 * serialization. The second constructor leaves Sync and VisitParamValAnsID null.
 */
package com.brimevel.aser.mmelearningcamps.model;

import java.io.Serializable;

public class DOVisitData  implements Serializable {
    public String LocalID;
    public String VisitDataID;
    public String VisitID;
    public String VisitParamID;
    public String VisitParamValID;
    public String VisitParamValue;
    public String VisitGroupNo;
    public String Active;
    public String Sync;
    /**
     * Kept as its own field, separate from VisitParamValID.
     */
    public String VisitParamValAnsID;

    /**
     * VisitParamValAnsID comes before Active and Sync in the parameter list. Since all ten
     * parameters are Strings, a misplaced argument compiles and ends up in the wrong field.
     */
    public DOVisitData(String LocalID, String VisitDataID, String VisitID, String VisitParamID, String VisitParamValID, String VisitParamValue, String VisitGroupNo, String VisitParamValAnsID, String Active, String Sync) {
        this.LocalID = LocalID;
        this.VisitDataID  =  VisitDataID;
        this.VisitID =  VisitID;
        this.VisitParamID = VisitParamID;
        this.VisitParamValID = VisitParamValID;
        this.VisitParamValue  = VisitParamValue;
        this.VisitGroupNo = VisitGroupNo;
        this.VisitParamValAnsID = VisitParamValAnsID;
        this.Active = Active;
        this.Sync = Sync;

    }

    /**
     * Same as the full constructor without VisitParamValAnsID and Sync, which both stay null.
     */
    public DOVisitData(String LocalID, String VisitDataID, String VisitID, String VisitParamID, String VisitParamValID, String VisitParamValue, String VisitGroupNo, String Active) {
        this.VisitDataID  =  VisitDataID;
        this.VisitID =  VisitID;
        this.VisitParamID = VisitParamID;
        this.VisitParamValID = VisitParamValID;
        this.VisitParamValue  = VisitParamValue;
        this.VisitGroupNo = VisitGroupNo;
        this.Active = Active;
        this.LocalID = LocalID;

    }
}
