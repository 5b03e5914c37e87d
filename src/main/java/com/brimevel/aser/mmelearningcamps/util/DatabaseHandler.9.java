package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.ChatMessageData;
import com.brimevel.aser.mmelearningcamps.model.ChatRoomData;
import com.brimevel.aser.mmelearningcamps.model.DayData;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.model.SyncChatData;
import com.brimevel.aser.mmelearningcamps.model.chatMessageModelToSend;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Creates a local SQLite database that stores the school details, camp days details
 * and chatroom details.
 *
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     *
     * @param program Gives all school whose isdeleted value is set to NULL.
     *                WARNING : This method does not return those schools whose isdeleted value is set to 0.
     *                Refer this method only IF YOU WANT TO MAKE SURE THAT NO SCHOOL IS BEING DELETED FROM THE DATABASE.
     *
     * @return schoolDBArrayList
     */
    public List<SchoolData> getAllSchoolsWithDeleteStatusSetToZero(String program) {

        List<SchoolData> schoolDBArrayList = new ArrayList<SchoolData>();
        // IS NULL matches only rows that were never flagged. Rows whose isdeleted holds '0' are
        // excluded just like rows holding '1'.
        String selectQuery = "SELECT  * FROM schools WHERE programname = ? AND isdeleted IS NULL";

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null program into the text "null", so the bound argument is never
        // null and such a call matches only rows whose programname is that text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(program)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                SchoolData school = new SchoolData();
                // Columns are read by position from SELECT *, so these indexes follow the column
                // order of the schools table. Adding or reordering a column shifts every setter.
                // The id is read as text and parsed, so a non-numeric value throws
                // NumberFormatException.
                school.setID(Integer.parseInt(cursor.getString(0)));
                school.setSchoolCode(cursor.getString(1));
                school.setSchoolName(cursor.getString(2));
                school.setDistrict(cursor.getString(3));
                school.setBlock(cursor.getString(4));
                school.setWorkType(cursor.getString(5));
                school.setProgramType(cursor.getString(6));
                school.setTarget(cursor.getString(7));
                school.setCheckBox1(cursor.getString(8));
                school.setCheckBox2(cursor.getString(9));
                school.setCheckBox3(cursor.getString(10));
                school.setCheckBox4(cursor.getString(11));
                school.setEnrolment(cursor.getString(12));
                school.setDate(cursor.getString(13));
                school.setLatitude(cursor.getString(14));
                school.setLongitude(cursor.getString(15));
                school.setSchoolImage(cursor.getBlob(16));
                school.setBoolSuccess(cursor.getString(17));
                school.setSchoolId(cursor.getString(18));
                school.setIsDeleted(cursor.getString(19));
                school.setBucketType(cursor.getString(20));
                school.setProgramName(cursor.getString(21));
                school.setDonorName(cursor.getString(22));
                school.setSubjectType((cursor.getString(23)));
                schoolDBArrayList.add(school);
            } while (cursor.moveToNext());
        }

        // The cursor is closed before the database it reads from.
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Contact list : " + schoolDBArrayList.size());
        return schoolDBArrayList;
    }

    /**
     *
     * @return Gives All Schools whose isdeleted value is set to 1.
     *         i.e. whose is_deleted status will be 1
     *         These School details need to be deleted from the database.
     *
     */
    public List<SchoolData> getAllSchoolsWithDeleteStatusSetToOne() {
        // Not filtered by programname, unlike getAllSchoolsWithDeleteStatusSetToZero: flagged
        // schools of every program are returned.
        List<SchoolData> schoolDBArrayList = new ArrayList<SchoolData>();

        // Select All Query
        String selectQuery = "SELECT  * FROM schools WHERE isdeleted = '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                SchoolData school = new SchoolData();
                // Same positional mapping as getAllSchoolsWithDeleteStatusSetToZero. Both must
                // change together whenever the schools table changes.
                school.setID(Integer.parseInt(cursor.getString(0)));
                school.setSchoolCode(cursor.getString(1));
                school.setSchoolName(cursor.getString(2));
                school.setDistrict(cursor.getString(3));
                school.setBlock(cursor.getString(4));
                school.setWorkType(cursor.getString(5));
                school.setProgramType(cursor.getString(6));
                school.setTarget(cursor.getString(7));
                school.setCheckBox1(cursor.getString(8));
                school.setCheckBox2(cursor.getString(9));
                school.setCheckBox3(cursor.getString(10));
                school.setCheckBox4(cursor.getString(11));
                school.setEnrolment(cursor.getString(12));
                school.setDate(cursor.getString(13));
                school.setLatitude(cursor.getString(14));
                school.setLongitude(cursor.getString(15));
                school.setSchoolImage(cursor.getBlob(16));
                school.setBoolSuccess(cursor.getString(17));
                school.setSchoolId(cursor.getString(18));
                school.setIsDeleted(cursor.getString(19));
                school.setBucketType(cursor.getString(20));
                school.setProgramName(cursor.getString(21));
                school.setDonorName(cursor.getString(22));
                school.setSubjectType((cursor.getString(23)));
                schoolDBArrayList.add(school);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Contact list : " + schoolDBArrayList.size());
        return schoolDBArrayList;

    }

    /**
     * Returns All those Camp Days whose isDeleted value is set to 1.
     * These Camp days need to be deleted from the database.
     *
     * @param schooldID : ID of the school whose camp days should be fetched
     * @return List of DayDB whose deleteStatus flag is set to 1.
     */
    public List<DayData> getAllDaysWithDeleteStatusSetToOne(String schooldID) {
        List<DayData> dayDBArrayList = new ArrayList<DayData>();
        String selectQuery = "SELECT  * FROM campdays WHERE isDayDeleted = '1' AND schoolPrimaryKey = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schooldID)});

        if (cursor.moveToFirst()) {
            do {
                DayData days = new DayData();

                // Indexes follow the campdays column order because the query is SELECT *. The same
                // mapping is repeated in the other day queries of this class and must be kept
                // identical in all of them.
                days.setID(Integer.parseInt(cursor.getString(0)));
                days.setCampDay(cursor.getString(1));
                days.setDate(cursor.getString(2));
                days.setChildrensNo(cursor.getString(3));
                days.setSchoolCode(cursor.getString(4));
                // schoolPrimaryKey is the only day column read as a number. The others stay
                // strings even where they hold counts, such as childrenNo and volunteerNo.
                days.setSchoolPrimaryKey(cursor.getLong(5));
                days.setSyncStatus(cursor.getString(6));
                days.setSchoolId(cursor.getString(7));
                days.setDayIsDeleted(cursor.getString(8));
                days.setVolunteersNo(cursor.getString(9));
                Log.i("DatabaseHandler", "Fetching DayData : " + days.toString());
                dayDBArrayList.add(days);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Day list : " + dayDBArrayList.size());
        return dayDBArrayList;
    }

    /**
     * Same as getAllDaysWithDeleteStatusSetToOne(String), but filters on the schoolid column
     * rather than schoolPrimaryKey.
     */
    public List<DayData> getAllDaysWithDeleteStatusSetToOneUsingSchoolid(String school_id) {
        List<DayData> dayDBArrayList = new ArrayList<DayData>();
        String selectQuery = "SELECT  * FROM campdays WHERE isDayDeleted = '1' AND schoolid = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(school_id)});

        if (cursor.moveToFirst()) {
            do {
                DayData days = new DayData();

                days.setID(Integer.parseInt(cursor.getString(0)));
                days.setCampDay(cursor.getString(1));
                days.setDate(cursor.getString(2));
                days.setChildrensNo(cursor.getString(3));
                days.setSchoolCode(cursor.getString(4));
                days.setSchoolPrimaryKey(cursor.getLong(5));
                days.setSyncStatus(cursor.getString(6));
                days.setSchoolId(cursor.getString(7));
                days.setDayIsDeleted(cursor.getString(8));
                days.setVolunteersNo(cursor.getString(9));
                Log.i("DatabaseHandler", "Fetching DayData : " + days.toString());
                dayDBArrayList.add(days);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Day list : " + dayDBArrayList.size());
        return dayDBArrayList;
    }

    /**
     * Returns All those Camp Days whose isDeleted value is set to 1. These Camp
     * days need to be deleted from the database.
     *
     * @return List of DayDB whose deleteStatus flag is set to 1.
     */
    public List<DayData> getAllDaysWithDeleteStatusSetToOne() {
        // Not filtered by school: returns the flagged days of every school.
        List<DayData> dayDBArrayList = new ArrayList<DayData>();
        // Select All Query
        String selectQuery = "SELECT  * FROM campdays WHERE isDayDeleted = '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DayData days = new DayData();

                days.setID(Integer.parseInt(cursor.getString(0)));
                days.setCampDay(cursor.getString(1));
                days.setDate(cursor.getString(2));
                days.setChildrensNo(cursor.getString(3));
                days.setSchoolCode(cursor.getString(4));
                days.setSchoolPrimaryKey(cursor.getLong(5));
                days.setSyncStatus(cursor.getString(6));
                days.setSchoolId(cursor.getString(7));
                days.setDayIsDeleted(cursor.getString(8));
                days.setVolunteersNo(cursor.getString(9));
                Log.i("DatabaseHandler", "Fetching DayData : " + days.toString());
                dayDBArrayList.add(days);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Day list : " + dayDBArrayList.size());
        return dayDBArrayList;

    }

    /**
     * Deletes a School from the database
     *
     * @param school : Contact containing the school details to be deleted
     * @return Number of rows affected
     */
    public int deleteSchool(SchoolData school) {
        Log.d("DatabaseHandler", "School Data Before Deleting : " + school.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the schools row with this local id is removed. campdays and chatroom rows that
        // refer to the school are not touched here.
        int deleteColumns = db.delete("schools", "id = ?",
                new String[]{String.valueOf(school.getID())});
        db.close();
        return deleteColumns;
    }

    /**
     * Deletes a Camp Day from the database
     *
     * @param day : Contact containing the camp day details to be deleted
     * @return Number of rows affected
     */
    public int deleteDay(DayData day) {
        Log.d("DatabaseHandler", "School Data Before Deleting : " + day.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting Row
        int deleteColumns = db.delete("campdays", "id = ?",
                new String[]{String.valueOf(day.getID())});
        db.close();
        return deleteColumns;
    }

    /*******************************
     * CHAT ROOM TABLE QUERY
     *******************************/
    public long addChatRoom(ChatRoomData data) {
        long rowid;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // The value stored here can be overwritten afterwards by updateChatRoomID.
        values.put("server_chat_room_id", data.getChatroomserverid());
        values.put("schoolid", data.getSchoolid());
        values.put("userid", data.getUserid());
        values.put("createdat", data.getCreateAt());

        // insert reports failure by returning -1 rather than throwing.
        rowid = db.insert("chatroom", null, values);
        db.close();

        return rowid;
    }

    /*******************************
     * CHAT MESSAGE TABLE QUERY
     *******************************/

    public long addMessage(ChatMessageData data) {
        long rowid;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("chatroomid", data.getChatroomid());
        values.put("messagestring", data.getMessageString());
        values.put("userid", data.getUserID());
        values.put("createdat", data.getCreatedAT());
        values.put("sync", data.getIsSync());
        values.put("campday", data.getCampDay());
        values.put("is_read", data.getIsRead());

        // insertOrThrow makes a failed insert raise an exception, which is mapped to 0. Callers
        // must treat 0 as failure here, unlike addChatRoom and addCampDay, which report failure as
        // -1.
        try {
            rowid = db.insertOrThrow("chatmessage", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            rowid = 0;
        }

        db.close();
        return rowid;
    }

    /**
     * Returns 0 when no room carries this server id. With several matching rooms the first row
     * returned wins.
     */
    public long getLocalChatRoomIdFromServerID(String chatRoomId) {
        long chatroom_id = 0;
        String selectQuery = "SELECT   chatroomid  FROM chatroom WHERE server_chat_room_id = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(chatRoomId)});

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            chatroom_id = cursor.getLong(0);

        }

        cursor.close();
        db.close();

        return chatroom_id;
    }

    /**
     * Returns 0 when the school has no chat room. With several rooms the first row returned is
     * used.
     */
    public long getlocalChatRoomIDFromDetails(String schoolid) {
        String selectQuery = "SELECT  chatroomid FROM chatroom WHERE schoolid = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});

        cursor.moveToFirst();
        int chatroomid = 0;
        if (cursor.getCount() > 0) {
            chatroomid = cursor.getInt(0);
        } else {
            cursor.close();
            db.close();
            return 0;
        }

        cursor.close();
        db.close();

        return chatroomid;
    }


    public long getServerChatRoomIDFromDetails(String chatRoomID) {
        String selectQuery = "SELECT  server_chat_room_id FROM chatroom WHERE chatroomid = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(chatRoomID)});

        cursor.moveToFirst();
        int serverChatRoomId = cursor.getInt(0);
        if (serverChatRoomId > 0) {
            cursor.close();
            db.close();
            return 0;
        }

        cursor.close();
        db.close();

        return serverChatRoomId;
    }

    public int getUnreadMessage(String schoolID) {
        String selectQuery;
        String[] selectionArgs;
        // An empty schoolID counts unread messages across all chat rooms. A null schoolID throws
        // NullPointerException at equals.
        if (schoolID.equals("")) {
            // is_read != 1 also skips rows whose is_read is NULL, since that comparison is not
            // true in SQL. COUNT(*) always returns one row, so the getCount check below always
            // passes.
            selectQuery = "SELECT  COUNT(*) FROM chatmessage tcm,chatroom tcr  WHERE  tcr.chatroomid = tcm.chatroomid AND " + "is_read != 1";
            selectionArgs = null;
        } else {
            selectQuery = "SELECT  COUNT(*) FROM chatmessage tcm,chatroom tcr  WHERE  tcr.chatroomid = tcm.chatroomid AND schoolid = ? AND is_read != 1";
            selectionArgs = new String[]{schoolID};
        }

        SQLiteDatabase dbase = this.getWritableDatabase();
        Cursor cursor = dbase.rawQuery(selectQuery, selectionArgs);
        cursor.moveToFirst();
        int count = 0;
        if (cursor.getCount() > 0) {
            count = cursor.getInt(0);
        }

        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);
        cursor.close();
        dbase.close();

        return count;
    }

    /**
     * The argument is used as a chatroomid. Every message of that room, whoever wrote it, is set
     * to is_read 1, which drops them from getUnreadMessage.
     */
    public void updateReadMessages(String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("is_read", 1);
        int rowAffected = db.update("chatmessage", cv, "chatroomid = ?", new String[]{String.valueOf(url)});
        Log.i("DatabaseHandler", "Rows Affected while updating chat read status : " + rowAffected);
        db.close();
    }

    /**
     * Fetches the data that needs to be synced.
     */
    public ArrayList<SyncChatData> getChatDataToSync() {
        ArrayList<SyncChatData> schoolDataToSync = new ArrayList<SyncChatData>();
        SQLiteDatabase database = this.getWritableDatabase();
        String selectQuery;
        Cursor cursor;
        try {
            // GROUP BY tcr.chatroomid gives one row per chat room that has at least one message
            // whose sync is not '1'. Within each group campday comes from an arbitrary message,
            // and it is not read below.
            selectQuery = "SELECT  tcr.chatroomid ,server_chat_room_id ,tcr.userid ,schoolid ,campday FROM chatroom tcr,  chatmessage tcm  WHERE  tcr.chatroomid =  tcm.chatroomid AND sync != '1' GROUP BY tcr.chatroomid";
            cursor = database.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    SyncChatData data = new SyncChatData();
                    data.setApp_local_id(cursor.getString(0));
                    data.setChat_room_id(cursor.getString(1));
                    data.setUser_id(cursor.getString(2));
                    data.setSchool_id(cursor.getString(3));
                    // Only messages written by the room's own userid are collected, so unsynced
                    // messages from other users in the same room are not part of this room's sync
                    // entry.
                    ArrayList<chatMessageModelToSend> message = getAllMessageFromChatRoom((cursor.getString(0)), (cursor.getString(2)));
                    data.setMessage(message);
                    schoolDataToSync.add(data);

                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return schoolDataToSync;
    }

    /**
     * Returns only this room's unsynced messages written by user_id. Without ORDER BY, their order
     * is whatever SQLite returns.
     */
    public ArrayList<chatMessageModelToSend> getAllMessageFromChatRoom(String chatRoomid, String user_id) {
        ArrayList<chatMessageModelToSend> chatMessageData = new ArrayList<>();

        String selectQuery = "SELECT  messagestring,createdat,messageid,campday FROM chatmessage WHERE  chatroomid = ?  AND userid = ? AND sync != 1 ";

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(chatRoomid), String.valueOf(user_id)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                chatMessageModelToSend chat = new chatMessageModelToSend();
                chat.setMessage(cursor.getString(0));
                chat.setCreatedAt((cursor.getString(1)));
                chat.setMessageid(cursor.getString(2));
                chat.setCampDay(cursor.getString(3));
                chatMessageData.add(chat);
            } while (cursor.moveToNext());

        }
        Log.e("check all Messages", chatMessageData.toString());

        cursor.close();
        database.close();

        return chatMessageData;
    }


    /**
     * Get All Chat Messages of a school from the Database
     */

    public ArrayList<ChatMessageData> getAllChatMessages(String schoolid) {
        Log.i("DatabaseHandler", "Inside getAllCampDays : " + schoolid);

        ArrayList<ChatMessageData> ChatMessageDBList = new ArrayList<ChatMessageData>();
        // schoolid is stored on chatroom, not on chatmessage, so messages are reached through the
        // join. There is no ORDER BY, so message order is whatever SQLite returns.
        String selectQuery = "SELECT  campday , messagestring, tcm.createdat, tcm.userid FROM chatroom tcr,  chatmessage tcm  WHERE  tcr.chatroomid = tcm.chatroomid AND schoolid = ?";

        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : "
                + selectQuery);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ChatMessageData chat = new ChatMessageData();
                // campday and userid are read as integers here, while getAllMessageFromChatRoom
                // reads campday as a string.
                chat.setCampDay(cursor.getInt(0));
                chat.setMessageString(cursor.getString(1));
                chat.setCreatedAT(cursor.getString(2));
                chat.setUserID(cursor.getInt(3));

                Log.i("DatabaseHandler", "Fetching DayData : " + chat.toString());
                ChatMessageDBList.add(chat);
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();

        return ChatMessageDBList;
    }

    /**
     * Stores the server id on the local room so getLocalChatRoomIdFromServerID can map it back.
     * When no row has this chatroomid nothing changes, and the 0 is only logged.
     */
    public void updateChatRoomID(int chatRoomId, int serverChatRoomId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("server_chat_room_id", serverChatRoomId);
        int rowAffected = db.update("chatroom", cv, "chatroomid = ?", new String[]{String.valueOf(chatRoomId)});
        Log.i("DatabaseHandler", "Rows Affected while updating test delete status : " + rowAffected);
        db.close();
    }

    /**
     * Setting sync to 1 removes the message from getChatDataToSync and getAllMessageFromChatRoom,
     * since both select only rows whose sync is not 1.
     */
    public void updateMessageID(int messageid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("sync", 1);
        int rowAffected = db.update("chatmessage", cv, "messageid = ?", new String[]{String.valueOf(messageid)});
        Log.i("DatabaseHandler", "Rows Affected while updating test delete status : " + rowAffected);
        db.close();
    }

    /**
     * CAMP DAYS TABLE QUERY
     */

    /**
     * Add Camp Days values to the Database
     *
     * @param dayDB : Camp day value that would be added to the Database
     * @return : Row ID of the inserted row, or -1 on error
     */
    public long addCampDay(DayData dayDB) {
        long rowid;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("campday", dayDB.getCampDay());
        values.put("date", dayDB.getDate());
        values.put("childrenNo", dayDB.getChildrensNo());
        values.put("schoolcode1", dayDB.getSchoolCode());
        values.put("schoolPrimaryKey", dayDB.getSchoolPrimaryKey());
        values.put("syncStatus", dayDB.getSyncStatus());
        values.put("schoolid", dayDB.getSchoolId());
        values.put("isDayDeleted", dayDB.getDayIsDeleted());
        values.put("volunteerNo", dayDB.getVolunteersNo());
        rowid = db.insert("campdays", null, values);
        db.close();
        Log.i("DatabaseHandler", "New Camp Days Affected in DatabaseHandler : " + rowid);
        return rowid;

    }

    public String getLatestCampDay(String schoolid) {
        // ORDER BY id DESC picks the most recently inserted day, not the highest campday value.
        // "0" is returned when the school has no camp days.
        String selectQuery = "SELECT  campday  FROM campdays WHERE schoolid = ? ORDER BY id DESC LIMIT 1";
        String campdayCount = "0";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : "
                + selectQuery);

        if (cursor.moveToFirst()) {
            campdayCount = cursor.getString(0);
        }

        cursor.close();
        db.close();

        return campdayCount;
    }


    /**
     * Get All Camp Days values from the Database
     */

    public List<DayData> getAllCampDays(String schoolid) {
        Log.i("DatabaseHandler", "Inside getAllCampDays : " + schoolid);

        List<DayData> dayDBArrayList = new ArrayList<DayData>();
        // The argument is matched against schoolPrimaryKey. Days flagged as deleted are included,
        // so callers that need only active days must filter on isDayDeleted themselves.
        String selectQuery = "SELECT  * FROM campdays WHERE schoolPrimaryKey = ? ORDER BY campday";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : "
                + selectQuery);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DayData days = new DayData();

                days.setID(Integer.parseInt(cursor.getString(0)));
                days.setCampDay(cursor.getString(1));
                days.setDate(cursor.getString(2));
                days.setChildrensNo(cursor.getString(3));
                days.setSchoolCode(cursor.getString(4));
                days.setSchoolPrimaryKey(cursor.getLong(5));
                days.setSyncStatus(cursor.getString(6));
                days.setSchoolId(cursor.getString(7));
                days.setDayIsDeleted(cursor.getString(8));
                days.setVolunteersNo(cursor.getString(9));

                Log.i("DatabaseHandler", "Fetching DayData : " + days.toString());
                dayDBArrayList.add(days);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return dayDBArrayList;
    }

    /**
     * Same as getAllCampDays, but the argument is matched against the schoolid column instead of
     * schoolPrimaryKey. Deleted days are included here as well.
     */
    public List<DayData> getAllCampDaysUsingSchoolid(String schoolid) {
        Log.i("DatabaseHandler", "Inside getAllCampDays : " + schoolid);

        List<DayData> dayDBArrayList = new ArrayList<DayData>();
        String selectQuery = "SELECT  * FROM campdays WHERE schoolid = ? ORDER BY campday";

        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : "
                + selectQuery);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DayData days = new DayData();

                days.setID(Integer.parseInt(cursor.getString(0)));
                days.setCampDay(cursor.getString(1));
                days.setDate(cursor.getString(2));
                days.setChildrensNo(cursor.getString(3));
                days.setSchoolCode(cursor.getString(4));
                days.setSchoolPrimaryKey(cursor.getLong(5));
                days.setSyncStatus(cursor.getString(6));
                days.setSchoolId(cursor.getString(7));
                days.setDayIsDeleted(cursor.getString(8));
                days.setVolunteersNo(cursor.getString(9));

                Log.i("DatabaseHandler", "Fetching DayData : " + days.toString());
                dayDBArrayList.add(days);
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();

        return dayDBArrayList;
    }

    /**
     * @param primaryKey : Primary key of the school whose camp days are fetched
     * @return number of camp days that is underway for the input school
     */
    public int getCampDaysCountFromPrimaryKey(String primaryKey) {
        Log.d("DatabaseHandler", "Inside getCampDaysCountFromSchoolCode : " + primaryKey);
        // Rows whose isDayDeleted is NULL are not counted either, because NULL != '1' is not true
        // in SQL. COUNT(*) always returns exactly one row, so a school with no days yields 0
        // without an emptiness check.
        String countQuery = "SELECT  COUNT(*) FROM campdays WHERE schoolPrimaryKey = ? AND isDayDeleted != '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(primaryKey)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);
        cursor.close();
        db.close();
        return count;
    }
}
