/*
 * Holds a block's id and display name together with the id of the district it belongs to; every
 * field is null until its setter runs.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class Block {
    private String districtId;
    private String blockId;
    private String blockName;

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }
}
