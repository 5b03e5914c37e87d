/*
 * Holds one set of ratings tied to a visit id: the answers are plain text fields, alongside int
 * active, sync and localID values and a text brgRatingID. The three constructors fill longer and
 * longer prefixes of the same field list, so a caller picks one by how many identifiers it already
 * has. Plain getters and setters then read or change each field. Nothing is computed, checked or
 * copied; every value is stored exactly as passed.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class BRGRatingsData {

    /**
     * The fields have package access, so code elsewhere in this package can change them without
     * going through the setters. The rating answers are kept as String, so any format or range is
     * decided by whoever fills them.
     */
    String visitId;
    String libraryStructure;
    String activities;
    String projectWork;
    String familiar;
    String guide;
    String awareLibrary;
    String awareSupport;
    String awareLibraryMaterials;
    /**
     * The three int fields default to 0, and brgRatingID defaults to null, whenever a constructor
     * does not assign them.
     */
    int active;
    int sync;
    int localID;
    String brgRatingID;


    /**
     * Sets the visit id, the eight rating answers, active and sync, but not localID or
     * brgRatingID. For example, new BRGRatingsData(v, ..., 1, 0) yields localID 0 and brgRatingID
     * null until the setters are called.
     */
    public BRGRatingsData(String visitId, String libraryStructure, String activities, String projectWork, String familiar, String guide, String awareLibrary, String awareSupport, String awareLibraryMaterials, int active, int sync) {
        this.visitId = visitId;
        this.libraryStructure = libraryStructure;
        this.activities = activities;
        this.projectWork = projectWork;
        this.familiar = familiar;
        this.guide = guide;
        this.awareLibrary = awareLibrary;
        this.awareSupport = awareSupport;
        this.awareLibraryMaterials = awareLibraryMaterials;
        this.active = active;
        this.sync = sync;
    }

    /**
     * Takes the same arguments as the eleven-argument form plus localID, and leaves brgRatingID
     * null.
     */
    public BRGRatingsData(String visitId, String libraryStructure, String activities, String projectWork, String familiar, String guide, String awareLibrary, String awareSupport, String awareLibraryMaterials, int active, int sync, int localID) {
        this.visitId = visitId;
        this.libraryStructure = libraryStructure;
        this.activities = activities;
        this.projectWork = projectWork;
        this.familiar = familiar;
        this.guide = guide;
        this.awareLibrary = awareLibrary;
        this.awareSupport = awareSupport;
        this.awareLibraryMaterials = awareLibraryMaterials;
        this.active = active;
        this.sync = sync;
        this.localID = localID;
    }

    /**
     * Assigns every field, including brgRatingID, so an object built here needs no later setter
     * calls to be complete.
     */
    public BRGRatingsData(String visitId, String libraryStructure, String activities, String projectWork, String familiar, String guide, String awareLibrary, String awareSupport, String awareLibraryMaterials, int active, int sync, int localID, String brgRatingID) {
        this.visitId = visitId;
        this.libraryStructure = libraryStructure;
        this.activities = activities;
        this.projectWork = projectWork;
        this.familiar = familiar;
        this.guide = guide;
        this.awareLibrary = awareLibrary;
        this.awareSupport = awareSupport;
        this.awareLibraryMaterials = awareLibraryMaterials;
        this.active = active;
        this.sync = sync;
        this.localID = localID;
        this.brgRatingID = brgRatingID;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getLibraryStructure() {
        return libraryStructure;
    }

    public void setLibraryStructure(String libraryStructure) {
        this.libraryStructure = libraryStructure;
    }

    public String getActivities() {
        return activities;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public String getProjectWork() {
        return projectWork;
    }

    public void setProjectWork(String projectWork) {
        this.projectWork = projectWork;
    }

    public String getFamiliar() {
        return familiar;
    }

    public void setFamiliar(String familiar) {
        this.familiar = familiar;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public String getAwareLibrary() {
        return awareLibrary;
    }

    public void setAwareLibrary(String awareLibrary) {
        this.awareLibrary = awareLibrary;
    }

    public String getAwareSupport() {
        return awareSupport;
    }

    public void setAwareSupport(String awareSupport) {
        this.awareSupport = awareSupport;
    }

    public String getAwareLibraryMaterials() {
        return awareLibraryMaterials;
    }

    public void setAwareLibraryMaterials(String awareLibraryMaterials) {
        this.awareLibraryMaterials = awareLibraryMaterials;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

    /**
     * Returns 0 if the object was built with the eleven-argument constructor and setLocalID was
     * never called.
     */
    public int getLocalID() {
        return localID;
    }

    public void setLocalID(int localID) {
        this.localID = localID;
    }

    /**
     * Returns null unless the thirteen-argument constructor or setBrgRatingID supplied a value.
     */
    public String getBrgRatingID() {
        return brgRatingID;
    }

    public void setBrgRatingID(String brgRatingID) {
        this.brgRatingID = brgRatingID;
    }
}
