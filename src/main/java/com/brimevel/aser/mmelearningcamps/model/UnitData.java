/*
 * Holds one unit record as a mutable bean whose fields are public and also reachable through
 * getters and setters, so reading or writing either way has the same effect. Four constructors
 * fill larger and larger subsets of the fields. Any field a constructor does not take keeps the
 * Java default (0, false or null), and sLoaded and selected change only through their setters or
 * direct field access.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class UnitData {
    /**
     * Explicitly 0, which is also the int default; only the nine-argument constructor or
     * setLocalID gives it another value.
     */
    public int LocalID = 0;
    public int UnitID;
    public int ProgramID;
    public int Active;
    public int Sync;
    /**
     * No constructor sets this, so it starts false and changes only through setSelected or a
     * direct field write.
     */
    public boolean selected;
    public String UnitCode;
    public String UnitName;
    public String DistrictName;
    public String BlockName;
    /**
     * combinationID, componentIDs and programCombinationIDs are filled together by the ten- and
     * eleven-argument constructors and stay null otherwise until set.
     */
    public String combinationID;
    public String componentIDs;
    public String programCombinationIDs;
    public String sLoaded;
    public String VillageId;

    public UnitData() {
    }

    /**
     * Constructor with local _id and sync status
     */

    public UnitData(int LocalID, int UnitID, int ProgramID, int active, int Sync,
                    String UnitCode, String UnitName, String DistrictName, String BlockName) {

        // The parameters share the field names here, so this. is required; without it each
        // assignment would write the parameter to itself and leave the field at its default.
        // Active needs no qualifier because its parameter is spelled active.
        this.LocalID = LocalID;
        this.UnitID = UnitID;
        this.ProgramID = ProgramID;
        Active = active;
        this.Sync = Sync;
        this.UnitCode = UnitCode;
        this.UnitName = UnitName;
        this.DistrictName = DistrictName;
        this.BlockName = BlockName;
    }

    /**
     * Constructor for data without local _id
     */

    public UnitData(int UnitID, int ProgramID, int active,
                    String UnitCode, String UnitName, String DistrictName, String BlockName) {
        // LocalID and Sync stay 0 here, so in those two fields an object built this way matches a
        // default-constructed one.
        this.UnitID = UnitID;
        this.ProgramID = ProgramID;
        Active = active;
        this.UnitCode = UnitCode;
        this.UnitName = UnitName;
        this.DistrictName = DistrictName;
        this.BlockName = BlockName;

    }

    /**
     * Constructor for adding combination ID to UnitData
     */

    public UnitData(int UnitID, int ProgramID, int active,
                    String UnitCode, String UnitName, String DistrictName, String BlockName, String combination_id,
                    String componentId, String combinationID_program) {
        this.UnitID = UnitID;
        this.ProgramID = ProgramID;
        Active = active;
        this.UnitCode = UnitCode;
        this.UnitName = UnitName;
        this.DistrictName = DistrictName;
        this.BlockName = BlockName;
        this.combinationID = combination_id;
        this.componentIDs = componentId;
        this.programCombinationIDs = combinationID_program;
    }

    /**
     * Constructor with Villageid
     */


    public UnitData(int UnitID, int ProgramID, int active,
                    String UnitCode, String UnitName, String DistrictName, String BlockName, String combination_id,
                    String componentId, String combinationID_program, String village_id) {
        this.UnitID = UnitID;
        this.ProgramID = ProgramID;
        Active = active;
        this.UnitCode = UnitCode;
        this.UnitName = UnitName;
        this.DistrictName = DistrictName;
        this.BlockName = BlockName;
        this.combinationID = combination_id;
        this.componentIDs = componentId;
        this.programCombinationIDs = combinationID_program;
        // VillageId is set only by this constructor or setVillageId; the other constructors leave
        // it null.
        this.VillageId = village_id;
    }


    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localID) {
        LocalID = localID;
    }

    public int getUnitID() {
        return UnitID;
    }

    public void setUnitID(int unitID) {
        UnitID = unitID;
    }

    public int getProgramID() {
        return ProgramID;
    }

    public void setProgramID(int programID) {
        ProgramID = programID;
    }

    public int getActive() {
        return Active;
    }

    public void setActive(int active) {
        Active = active;
    }

    public int getSync() {
        return Sync;
    }

    public void setSync(int sync) {
        Sync = sync;
    }

    public String getUnitCode() {
        return UnitCode;
    }

    public void setUnitCode(String unitCode) {
        UnitCode = unitCode;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getBlockName() {
        return BlockName;
    }

    public void setBlockName(String blockName) {
        BlockName = blockName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCombinationID() {
        return combinationID;
    }

    public void setCombinationID(String combinationID) {
        this.combinationID = combinationID;
    }


    /**
     * Reads and writes the componentIDs field even though the accessor name is singular, so both
     * routes touch the same value.
     */
    public String getComponentID() {
        return componentIDs;
    }

    public void setComponentID(String componentID) {
        this.componentIDs = componentID;
    }

    public String getProgramCombinationIDs() {
        return programCombinationIDs;
    }

    public void setProgramCombinationIDs(String programCombinationIDs) {
        this.programCombinationIDs = programCombinationIDs;
    }

    /**
     * No constructor sets sLoaded, so it reads null until setsLoaded or a direct field write.
     */
    public String getsLoaded() {
        return sLoaded;
    }

    public void setsLoaded(String sLoaded) {
        this.sLoaded = sLoaded;
    }

    public String getVillageId() {
        return VillageId;
    }

    public void setVillageId(String villageId) {
        VillageId = villageId;
    }

}
