/*
 * Holds a unit's ID and code together with a BlockID, the same kind of key that DOBlocks uses as
 * its own ID.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class DOUnits {
    public String UnitID;
    public String UnitCode;
    public String BlockID;

    public DOUnits(String UnitID, String UnitCode, String BlockID){
        this.UnitID = UnitID;
        this.UnitCode = UnitCode;
        this.BlockID = BlockID;
    }
}
