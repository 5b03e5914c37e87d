/*
 * Holds a state's id and name as two strings, which stay null until their setters are called.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class State {
    private String stateId;
    private String stateName;

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
