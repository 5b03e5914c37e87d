/*
 * Holds a donor's id and name as two strings, read and written through plain getters and setters.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class Donor {
    private String donorId;
    private String donorName;

    public String getDonorId() {
        return donorId;
    }

    public void setDonorId(String donorId) {
        this.donorId = donorId;
    }

    public String getDonorName() {
        return donorName;
    }

    public void setDonorName(String donorName) {
        this.donorName = donorName;
    }
}
