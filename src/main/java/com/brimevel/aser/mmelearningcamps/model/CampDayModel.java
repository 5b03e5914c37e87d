/*
 * Pairs a camp-day label with an unread count; the no-arg constructor leaves the label null and
 * the count 0 until the setters fill them.
 */
package com.brimevel.aser.mmelearningcamps.model;

/*Camp day label with its unread message count*/

public class CampDayModel {
    String campDayString;
    int unreadCount;

    public CampDayModel() {
    }

    public String getCampDayString() {
        return campDayString;
    }

    public void setCampDayString(String campDayString) {
        this.campDayString = campDayString;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
