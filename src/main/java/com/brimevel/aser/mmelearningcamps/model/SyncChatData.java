/*
 * Groups a list of chatMessageModelToSend items with five identifying strings: app_local_id,
 * chat_room_id, user_id, school_id and camp_day. No constructor is declared, so every field starts
 * null and is filled only through the setters.
 */
package com.brimevel.aser.mmelearningcamps.model;

import java.util.ArrayList;

public class SyncChatData {
    String app_local_id;
    String chat_room_id;
    String user_id;
    String school_id;
    String camp_day;
    /**
     * The getter returns the same list reference that setMessage stored, not a copy, so changes
     * made through either reference are shared.
     */
    ArrayList<chatMessageModelToSend> message;

    public ArrayList<chatMessageModelToSend> getMessage() {
        return message;
    }

    public void setMessage(ArrayList<chatMessageModelToSend> message) {
        this.message = message;
    }

    public String getApp_local_id() {
        return app_local_id;
    }

    public void setApp_local_id(String app_local_id) {
        this.app_local_id = app_local_id;
    }

    public String getChat_room_id() {
        return chat_room_id;
    }

    public void setChat_room_id(String chat_room_id) {
        this.chat_room_id = chat_room_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getCamp_day() {
        return camp_day;
    }

    public void setCamp_day(String camp_day) {
        this.camp_day = camp_day;
    }
}
