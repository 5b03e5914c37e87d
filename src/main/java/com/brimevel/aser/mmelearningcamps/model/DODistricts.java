/*
 * Holds a district's ID and name together with a StateID. DOBlocks records point back to a
 * district through its DistrictID.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class DODistricts {
    public String DistrictID;
    public String DistrictName;
    public String StateID;

    public DODistricts(String DistrictID , String DistrictName, String StateID){
        this.DistrictID = DistrictID;
        this.DistrictName = DistrictName;
        this.StateID = StateID;
    }
}
