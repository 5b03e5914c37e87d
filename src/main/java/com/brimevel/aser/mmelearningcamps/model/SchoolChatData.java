/*
 * Holds a school chat entry: code, name and id as strings, with camp day and unread count as ints.
 * The class has setters only, so nothing in it returns the values.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class SchoolChatData {
    private String schoolcode;
    private String schoolname;
    private String schoolid;
    private int campday;
    private int unreadCount;

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public void setCampday(int campday) {
        this.campday = campday;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
