/*
 * Holds a chat message: its text, creation time, message id and camp day, all stored as strings.
 * They are exposed through getter and setter pairs, with no checks or formatting.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class chatMessageModelToSend {
    private String message;
    private String createdAt;
    private String messageid;
    private String campDay;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public String getCampDay() {
        return campDay;
    }

    public void setCampDay(String campDay) {
        this.campDay = campDay;
    }
}
