/*
 * Pairs a reason id with its text, both Strings, and prints as the text alone.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class ReasonsData {
    private String ReasonID;
    private String Resaon;

    public ReasonsData(String id, String resaon) {
        this.ReasonID = id;
        this.Resaon = resaon;
    }

    public String getResaon() {
        return Resaon;
    }

    public void setResaon(String resaon) {
        Resaon = resaon;
    }

    public String getReasonID() {
        return ReasonID;
    }

    public void setReasonID(String reasonID) {
        ReasonID = reasonID;
    }

    /**
     * Returns only the Resaon text, leaving out ReasonID, and returns null when the text is null.
     */
    @Override
    public String toString() {
        return Resaon;
    }
}
