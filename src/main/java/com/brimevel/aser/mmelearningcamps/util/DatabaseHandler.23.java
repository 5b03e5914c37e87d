package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.ScienceFairVisitData;
import com.brimevel.aser.mmelearningcamps.model.ScienceVisit;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Returns the science fair visits for one school that are synced (syncstatus '1') and not
     * marked deleted. selectedPK chooses the key column: exactly "schoolPrimaryKey" matches on
     * schoolprimarykey, and any other value matches on schoolid. A null selectedPK throws before
     * any query runs.
     */
    public List<ScienceFairVisitData> getAllScienceFairVisitDataWithDeleteStatusSetNotOneUsingSchoolid(String schoolid, String selectedPK) {
        List<ScienceFairVisitData> visitDataList = new ArrayList<>();
        String selectQuery;
        if (selectedPK.equals("schoolPrimaryKey")) {
            // SQL comparisons with NULL are never true, so rows whose isdeleted or syncstatus is
            // NULL are left out as well as rows marked deleted.
            selectQuery = "SELECT  * FROM sciencefairvisit WHERE isdeleted != '1' AND syncstatus = '1' AND schoolprimarykey = ?"
                    + " ORDER BY sciencefairvisitid";
        } else {
            selectQuery = "SELECT  * FROM sciencefairvisit WHERE isdeleted != '1' AND syncstatus = '1' AND schoolid = ?"
                    + " ORDER BY sciencefairvisitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        // Any string is passed through String.valueOf unchanged, so schoolid is bound as the text
        // to match. A null schoolid binds the four letters "null".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});
        if (cursor.moveToFirst()) {
            do {
                ScienceFairVisitData visitData = new ScienceFairVisitData();
                // These reads go by position against SELECT *, so the indexes must follow the
                // table's column order. Column 0 goes through Integer.parseInt, so it must hold
                // non-null decimal text.
                visitData.setScienceFairVisitId(Integer.parseInt(cursor.getString(0)));
                visitData.setProgramId(cursor.getString(1));
                visitData.setProgramName(cursor.getString(2));
                visitData.setSchoolId(cursor.getString(3));
                visitData.setSchoolCode(cursor.getString(4));
                visitData.setSchoolPrimaryKey(cursor.getLong(5));
                visitData.setScienceFairActivity(cursor.getString(6));
                visitData.setScienceFairSubActivity(cursor.getString(7));
                visitData.setScienceFairVisitDate(cursor.getString(8));
                visitData.setScienceFairBalVmCount(cursor.getString(9));
                visitData.setScienceFairVisitDuration(cursor.getString(10));
                visitData.setScienceFairCountVisitors(cursor.getString(11));
                visitData.setCreatedDate(cursor.getString(12));
                visitData.setSyncStatus(cursor.getInt(13));
                visitData.setIsDeleted(cursor.getInt(14));
                visitData.setVisiterName(cursor.getString(15));
                visitData.setSciecneFairServerid(cursor.getInt(16));
                visitDataList.add(visitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The connection is closed at the end of every method, so each call opens the database
        // again through getWritableDatabase.
        db.close(); // Closing database connection
        Log.d("DatabaseHandler", "Science Fair Visit Data list not deleted: " + visitDataList.size());
        return visitDataList;
    }

    /**
     * Returns every fair visit for the school whose syncstatus is not '0'. Unlike the method
     * above, this includes deleted rows and any nonzero status. Rows with a NULL status are
     * excluded.
     */
    public List<ScienceFairVisitData> getScienceFairVisitDataUploadedOnServerUsingSchoolid(String schoolid, String selectedPK) {
        List<ScienceFairVisitData> visitDataList = new ArrayList<>();
        String selectQuery;
        if (selectedPK.equals("schoolPrimaryKey")) {
            selectQuery = "SELECT  * FROM sciencefairvisit WHERE syncstatus != '0' AND schoolprimarykey = ?"
                    + " ORDER BY sciencefairvisitid";
        } else {
            selectQuery = "SELECT  * FROM sciencefairvisit WHERE syncstatus != '0' AND schoolid = ?"
                    + " ORDER BY sciencefairvisitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});
        Log.d("DatabaseHandler", "Fetch TESTS having sync status is null" + selectQuery);
        if (cursor.moveToFirst()) {
            do {
                ScienceFairVisitData visitData = new ScienceFairVisitData();
                visitData.setScienceFairVisitId(Integer.parseInt(cursor.getString(0)));
                visitData.setProgramId(cursor.getString(1));
                visitData.setProgramName(cursor.getString(2));
                visitData.setSchoolId(cursor.getString(3));
                visitData.setSchoolCode(cursor.getString(4));
                visitData.setSchoolPrimaryKey(cursor.getLong(5));
                visitData.setScienceFairActivity(cursor.getString(6));
                visitData.setScienceFairSubActivity(cursor.getString(7));
                visitData.setScienceFairVisitDate(cursor.getString(8));
                visitData.setScienceFairBalVmCount(cursor.getString(9));
                visitData.setScienceFairVisitDuration(cursor.getString(10));
                visitData.setScienceFairCountVisitors(cursor.getString(11));
                visitData.setCreatedDate(cursor.getString(12));
                visitData.setSyncStatus(cursor.getInt(13));
                visitData.setIsDeleted(cursor.getInt(14));
                visitData.setVisiterName(cursor.getString(15));
                visitData.setSciecneFairServerid(cursor.getInt(16));
                visitDataList.add(visitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close(); // Closing database connection
        Log.d("DatabaseHandler", "Visit list to upload on server : " + visitDataList.size());
        return visitDataList;
    }

    /**
     * Returns all fair visits for the school, whatever their sync or delete state. The key column
     * is chosen the same way as in the two methods above.
     */
    public List<ScienceFairVisitData> getAllScienceFairVisitDataUsingSchoolid(String schoolid, String selectedPK) {
        Log.i("DatabaseHandler", "Inside getAllVisits : " + schoolid);
        List<ScienceFairVisitData> visitDataList = new ArrayList<>();
        String selectQuery;
        if (selectedPK.equals("schoolPrimaryKey")) {
            selectQuery = "SELECT  * FROM sciencefairvisit WHERE schoolprimarykey = ? ORDER BY sciencefairvisitid";
        } else {
            selectQuery = "SELECT  * FROM sciencefairvisit WHERE schoolid = ? ORDER BY sciencefairvisitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
        if (cursor.moveToFirst()) {
            do {
                ScienceFairVisitData visitData = new ScienceFairVisitData();
                visitData.setScienceFairVisitId(Integer.parseInt(cursor.getString(0)));
                visitData.setProgramId(cursor.getString(1));
                visitData.setProgramName(cursor.getString(2));
                visitData.setSchoolId(cursor.getString(3));
                visitData.setSchoolCode(cursor.getString(4));
                visitData.setSchoolPrimaryKey(cursor.getLong(5));
                visitData.setScienceFairActivity(cursor.getString(6));
                visitData.setScienceFairSubActivity(cursor.getString(7));
                visitData.setScienceFairVisitDate(cursor.getString(8));
                visitData.setScienceFairBalVmCount(cursor.getString(9));
                visitData.setScienceFairVisitDuration(cursor.getString(10));
                visitData.setScienceFairCountVisitors(cursor.getString(11));
                visitData.setCreatedDate(cursor.getString(12));
                visitData.setSyncStatus(cursor.getInt(13));
                visitData.setIsDeleted(cursor.getInt(14));
                visitData.setVisiterName(cursor.getString(15));
                visitData.setSciecneFairServerid(cursor.getInt(16));
                Log.i("DatabaseHandler", "Fetching ScienceFairVisitData : " + visitData.toString());
                visitDataList.add(visitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close(); // Closing database connection
        return visitDataList;
    }


    /**
     * All Databases operations for Visits
     */

    /**
     * Insert records to db
     */
    public long addScienceVisit(ScienceVisit visitData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("programid", visitData.getProgramId());
        values.put("programname", visitData.getProgramName());
        values.put("schoolid", visitData.getSchoolId());
        values.put("schoolcode", visitData.getSchoolCode());
        values.put("schoolprimarykey", visitData.getSchoolPrimaryKey());
        values.put("visitnumber", visitData.getVisitNumber());
        values.put("visitdate", visitData.getVisitDate());
        values.put("visitduration", visitData.getVisitDuration());
        values.put("visitday", visitData.getVisitDay());
        values.put("headcount", visitData.getHeadCount());
        values.put("modeldisplayed", visitData.getModelDisplayed());
        values.put("modelused", visitData.getModelUsed());
        values.put("mindmapping", visitData.getMindMapping());
        values.put("mindmappingifyes", visitData.getMindMappingIfYes());
        values.put("discussionontopic", visitData.getDiscussionOnTopic());
        values.put("discussionontopicifyes", visitData.getDiscussionOnTopicIfYes());
        values.put("modelmaking", visitData.getModelMaking());
        values.put("modelmakingifyes", visitData.getModelMakingIfYes());
        values.put("observation", visitData.getObservation());
        values.put("observationifyes", visitData.getObservationIfYes());
        values.put("presentation", visitData.getPresentation());
        values.put("presentationifyes", visitData.getPresentationIfYes());
        values.put("roleplay", visitData.getRolePlay());
        values.put("roleplayifyes", visitData.getRolePlayIfYes());
        values.put("readingmaterial", visitData.getReadingMaterial());
        values.put("readingmaterialifyes", visitData.getReadingMaterialIfYes());
        values.put("drawing", visitData.getDrawing());
        values.put("drawingifyes", visitData.getDrawingIfYes());
        values.put("notebookschecked", visitData.getNotebooksChecked());
        values.put("notebooksmaintained", visitData.getNotebooksMaintained());
        values.put("govtteacherresponse", visitData.getGovtTeacherResponse());
        values.put("createddate", visitData.getCreatedDate());
        values.put("syncstatus", visitData.getSyncStatus());
        values.put("isdeleted", visitData.getIsDeleted());
        values.put("visitserverid", visitData.getVisitServerId());
        values.put("visitername", visitData.getVisiterName());
        Log.d("DatabaseHandler", "Values : " + values.toString());
        long visitID = db.insert("sciencevisit", null, values);
        db.close(); // Closing database connection
        return visitID; // return visitID
    }

    /**
     * Marks one science visit as uploaded and stores the server's ID for it. Setting syncstatus to
     * 1 takes the row out of getScienceVisitsToUploadOnServer and out of the count in
     * getScienceVisitsNeededToSyncFromServer.
     */
    public void updateScienceVisitDetails(long visitId, long visitServerId) {
        int sqid = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("syncstatus", 1);
            values.put("visitserverid", visitServerId);
            // The value is the number of rows changed, and it is 0 when no row has this visitid.
            // That is the number logged below.
            sqid = sqLiteDatabase.update("sciencevisit", values,
                    "visitid = ?",
                    new String[]{String.valueOf(visitId)});
        } catch (Exception e) {
        } finally {
            sqLiteDatabase.close();
        }
        Log.i("DatabaseHandler", "Rows Affected  while updating Science Fair Visit: " + sqid);
        sqLiteDatabase.close();
    }

    /**
     * This is the fair-visit counterpart of updateScienceVisitDetails. It matches on
     * sciencefairvisitid and writes the server ID into sciencefairvisitserverid. After this the
     * row is picked up by the methods above that require syncstatus '1'.
     */
    public void updateScienceFairDetails(long visitId, long visitServerId) {
        int sqid = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("syncstatus", 1);
            values.put("sciencefairvisitserverid", visitServerId);
            sqid = sqLiteDatabase.update("sciencefairvisit", values,
                    "sciencefairvisitid = ?",
                    new String[]{String.valueOf(visitId)});
        } catch (Exception e) {
        } finally {
            sqLiteDatabase.close();
        }
        Log.i("DatabaseHandler", "Rows Affected  while updating Science Fair: " + sqid);
        sqLiteDatabase.close();
    }

    /**
     * Like updateScienceVisitDetails, but it also overwrites schoolid. Afterwards the row is found
     * by queries keyed on the new schoolid, not the old one.
     */
    public void updateScienceVisitIdSchoolId(long visitId, long visitServerId, String schoolId) {
        int sqid = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("syncstatus", 1);
            values.put("visitserverid", visitServerId);
            values.put("schoolid", schoolId);
            sqid = sqLiteDatabase.update("sciencevisit", values,
                    "visitid = ?",
                    new String[]{String.valueOf(visitId)});
        } catch (Exception e) {
        } finally {
            sqLiteDatabase.close();
        }
        Log.i("DatabaseHandler", "Rows Affected  while updating BRG Visit: " + sqid);
        sqLiteDatabase.close();
    }

    /**
     * Counts the school's science visits marked deleted. Here selectedPK is compared with
     * "schoolCode", not "schoolPrimaryKey". Only that exact string selects schoolcode; anything
     * else selects schoolid.
     */
    public int getScienceVisitsWithDeleteStatus(String schoolid, String selectedPK) {
        String countQuery;
        if (selectedPK.equals("schoolCode")) {
            countQuery = "SELECT  COUNT(*) FROM sciencevisit WHERE isdeleted = '1' AND schoolcode = ?";
        } else {
            countQuery = "SELECT  COUNT(*) FROM sciencevisit WHERE isdeleted = '1' AND schoolid = ?";
        }
        Log.d("DatabaseHandler", "Inside getScienceVisitWithDeleteStatus : " + countQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("DatabaseHandler", "Inside getScienceVisitWithDeleteStatus : " + db);
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(schoolid)});
        Log.d("DatabaseHandler", "Inside getScienceVisitWithDeleteStatus : " + cursor);
        // COUNT(*) always returns exactly one row, even when nothing matches, so reading column 0
        // without checking moveToFirst gives 0 rather than failing.
        cursor.moveToFirst();
        Log.d("DatabaseHandler", "Inside getScienceVisitWithDeleteStatus : " + countQuery);
        int count = cursor.getInt(0);
        Log.d("DatabaseHandler", "Inside getScienceVisitWithDeleteStatus : " + count);
        Log.d("DatabaseHandler", "Total Science Visits  : " + count);
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Counts the school's science visits still waiting to upload (syncstatus '0'). This is the
     * same row set that getScienceVisitsToUploadOnServer returns for the same arguments.
     */
    public int getScienceVisitsNeededToSyncFromServer(String schoolid, String selectedPK) {
        String countQuery;
        if (selectedPK.equals("schoolCode")) {
            countQuery = "SELECT  COUNT(*) FROM sciencevisit"
                    + " WHERE syncstatus = '0' AND schoolcode = ?";
        } else {
            countQuery = "SELECT  COUNT(*) FROM sciencevisit"
                    + " WHERE syncstatus = '0' AND schoolid = ?";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(schoolid)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL Tests  : " + count);
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Returns the science visits that have not been uploaded, in visitid order. Each one is
     * expected to go through updateScienceVisitDetails or updateScienceVisitIdSchoolId after a
     * successful upload, which sets syncstatus to 1.
     */
    public List<ScienceVisit> getScienceVisitsToUploadOnServer(String schoolid, String selectedPK) {
        List<ScienceVisit> visitDataList = new ArrayList<>();
        String selectQuery;
        if (selectedPK.equals("schoolCode")) {
            selectQuery = "SELECT  * FROM sciencevisit WHERE syncstatus = '0' AND schoolcode = ?" +
                    " ORDER BY visitid";
        } else {
            selectQuery = "SELECT  * FROM sciencevisit WHERE syncstatus = '0' AND schoolid = ?" +
                    " ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});
        Log.d("DatabaseHandler", "Fetch Science Visits having sync status is null");
        if (cursor.moveToFirst()) {
            do {
                ScienceVisit visitData = new ScienceVisit();
                // As with the fair-visit reads, these indexes assume the sciencevisit column
                // order. Columns 0 and 6 are parsed as int, so visitid and visitnumber must hold
                // non-null decimal text.
                visitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                visitData.setProgramId(cursor.getString(1));
                visitData.setProgramName(cursor.getString(2));
                visitData.setSchoolId(cursor.getString(3));
                visitData.setSchoolCode(cursor.getString(4));
                visitData.setSchoolPrimaryKey(cursor.getLong(5));
                visitData.setVisitNumber(Integer.parseInt(cursor.getString(6)));
                visitData.setVisitDate(cursor.getString(7));
                visitData.setVisitDuration(cursor.getString(8));
                visitData.setVisitDay(cursor.getString(9));
                visitData.setHeadCount(cursor.getString(10));
                visitData.setModelDisplayed(cursor.getString(11));
                visitData.setModelUsed(cursor.getString(12));
                visitData.setMindMapping(cursor.getString(13));
                visitData.setMindMappingIfYes(cursor.getString(14));
                visitData.setDiscussionOnTopic(cursor.getString(15));
                visitData.setDiscussionOnTopicIfYes(cursor.getString(16));
                visitData.setModelMaking(cursor.getString(17));
                visitData.setModelMakingIfYes(cursor.getString(18));
                visitData.setObservation(cursor.getString(19));
                visitData.setObservationIfYes(cursor.getString(20));
                visitData.setPresentation(cursor.getString(21));
                visitData.setPresentationIfYes(cursor.getString(22));
                visitData.setRolePlay(cursor.getString(23));
                visitData.setRolePlayIfYes(cursor.getString(24));
                visitData.setReadingMaterial(cursor.getString(25));
                visitData.setReadingMaterialIfYes(cursor.getString(26));
                visitData.setDrawing(cursor.getString(27));
                visitData.setDrawingIfYes(cursor.getString(28));
                visitData.setNotebooksChecked(cursor.getString(29));
                visitData.setNotebooksMaintained(cursor.getString(30));
                visitData.setGovtTeacherResponse(cursor.getString(31));
                visitData.setCreatedDate(cursor.getString(32));
                visitData.setSyncStatus(cursor.getInt(33));
                visitData.setIsDeleted(cursor.getInt(34));
                // Column 35 is visitserverid and column 36 is visitername. This is the reverse of
                // the put order in addScienceVisit, which does not matter there because that
                // insert goes by name.
                visitData.setVisitServerId(cursor.getInt(35));
                visitData.setVisiterName(cursor.getString(36));
                visitDataList.add(visitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close(); // Closing database connection
        Log.d("DatabaseHandler", "Science Visit list to upload on server : " + visitDataList.size());
        return visitDataList;
    }


    /**
     * Get all science visits of a school
     */
    public List<ScienceVisit> getAllScienceVisits(String schoolid, String selectedPK) {
        List<ScienceVisit> visitDataList = new ArrayList<>();
        String selectQuery;
        if (selectedPK.equals("schoolCode")) {
            selectQuery = "SELECT  * FROM sciencevisit WHERE schoolcode = ?" +
                    " ORDER BY visitid";
        } else {
            selectQuery = "SELECT  * FROM sciencevisit WHERE schoolid = ?" +
                    " ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
        if (cursor.moveToFirst()) {
            do {
                ScienceVisit visitData = new ScienceVisit();
                visitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                visitData.setProgramId(cursor.getString(1));
                visitData.setProgramName(cursor.getString(2));
                visitData.setSchoolId(cursor.getString(3));
                visitData.setSchoolCode(cursor.getString(4));
                visitData.setSchoolPrimaryKey(cursor.getLong(5));
                // visitnumber is parsed from text, so a stored value that is empty or not a number
                // throws NumberFormatException partway through the loop. The rows read so far are
                // not returned.
                visitData.setVisitNumber(Integer.parseInt(cursor.getString(6)));
                visitData.setVisitDate(cursor.getString(7));
                visitData.setVisitDuration(cursor.getString(8));
                visitData.setVisitDay(cursor.getString(9));
                visitData.setHeadCount(cursor.getString(10));
                visitData.setModelDisplayed(cursor.getString(11));
                visitData.setModelUsed(cursor.getString(12));
                visitData.setMindMapping(cursor.getString(13));
                visitData.setMindMappingIfYes(cursor.getString(14));
                visitData.setDiscussionOnTopic(cursor.getString(15));
                visitData.setDiscussionOnTopicIfYes(cursor.getString(16));
                visitData.setModelMaking(cursor.getString(17));
                visitData.setModelMakingIfYes(cursor.getString(18));
                visitData.setObservation(cursor.getString(19));
                visitData.setObservationIfYes(cursor.getString(20));
                visitData.setPresentation(cursor.getString(21));
                visitData.setPresentationIfYes(cursor.getString(22));
                visitData.setRolePlay(cursor.getString(23));
                visitData.setRolePlayIfYes(cursor.getString(24));
                visitData.setReadingMaterial(cursor.getString(25));
                visitData.setReadingMaterialIfYes(cursor.getString(26));
                visitData.setDrawing(cursor.getString(27));
                visitData.setDrawingIfYes(cursor.getString(28));
                visitData.setNotebooksChecked(cursor.getString(29));
                visitData.setNotebooksMaintained(cursor.getString(30));
                visitData.setGovtTeacherResponse(cursor.getString(31));
                visitData.setCreatedDate(cursor.getString(32));
                visitData.setSyncStatus(cursor.getInt(33));
                visitData.setIsDeleted(cursor.getInt(34));
                visitData.setVisitServerId(cursor.getInt(35));
                visitData.setVisiterName(cursor.getString(36));
                // This logs every row through toString, so the amount of log output grows with the
                // number of visits the school has.
                Log.i("DatabaseHandler", "Fetching Science visitDataList : " + visitData.toString());
                visitDataList.add(visitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close(); // Closing database connection
        return visitDataList;
    }
}
