/*
 * Holds a block's ID and name together with a DistrictID, the same kind of key that DODistricts
 * uses as its own ID.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class DOBlocks {
    public String BlockID;
    public String BlockName;
    public String DistrictID;

    public DOBlocks(String BlockID, String BlockName, String DistrictID){
        this.BlockID = BlockID;
        this.BlockName = BlockName;
        this.DistrictID = DistrictID;
    }
}
