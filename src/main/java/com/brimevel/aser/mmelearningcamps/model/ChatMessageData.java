/*
 * Holds one chat message as a mutable bean with only Java's default constructor, so a new object
 * has every int at 0 and both Strings null until the setters run.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class ChatMessageData {

    /**
     * isSync and isRead are plain ints; only their own setters change them, and any int value is
     * accepted.
     */
    int campDay, chatroomid, userID, isSync, isRead;
    String messageString, createdAT;


    public int getCampDay() {
        return campDay;
    }

    public void setCampDay(int campDay) {
        this.campDay = campDay;
    }

    public int getChatroomid() {
        return chatroomid;
    }

    public void setChatroomid(int chatroomid) {
        this.chatroomid = chatroomid;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getIsSync() {
        return isSync;
    }

    public void setIsSync(int isSync) {
        this.isSync = isSync;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getMessageString() {
        return messageString;
    }

    public void setMessageString(String messageString) {
        this.messageString = messageString;
    }

    public String getCreatedAT() {
        return createdAT;
    }

    public void setCreatedAT(String createdAT) {
        this.createdAT = createdAT;
    }
}
