/*
 * Holds a chat room record tied to a school and a user: three int ids plus the creation time, kept
 * as a string exactly as set. The ints start at 0 and the string at null until their setters run.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class ChatRoomData {
    private int schoolid;
    private int chatroomserverid;
    private int userid;
    private String createAt;

    public int getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(int schoolid) {
        this.schoolid = schoolid;
    }

    public int getChatroomserverid() {
        return chatroomserverid;
    }

    public void setChatroomserverid(int chatroomserverid) {
        this.chatroomserverid = chatroomserverid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }
}
