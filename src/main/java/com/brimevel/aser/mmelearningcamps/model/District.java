/*
 * Holds a district's id and name and the id of the state it belongs to; all three are strings that
 * stay null until set.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class District {
    private String stateId;
    private String districtId;
    private String districtName;

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
