/*
 * Holds a program's id and display name, plus an allotment string and a group-id string that only
 * the setters fill in. The no-argument constructor leaves every field null so the fields can be
 * set one by one. The two-argument constructor sets only the id and name. groupIds is stored as
 * one string and is never parsed here.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class ProgramName {
    private String programId;
    private String programName;
    private String programAlloted;
    private String groupIds;

    public ProgramName() {
    }

    public ProgramName(String programId, String programName) {
        this.programId = programId;
        this.programName = programName;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramAlloted() {
        return programAlloted;
    }

    public void setProgramAlloted(String programAlloted) {
        this.programAlloted = programAlloted;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    /**
     * Spinner adapters show the program name.
     */
    @Override
    public String toString() {
        return programName;
    }
}
