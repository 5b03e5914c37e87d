package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.RIPlusVisitData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the app's data in the local SQLite database.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Marks a visit as synced and stores its server id and school id.
     *
     * @param visitid       local id of the visit to update
     * @param visitServerId id of the visit on the server
     * @param visitSchoolId school id to store for the visit
     */
    public void updateRIPlusVisitIdSchoolId(long visitid,long visitServerId,String visitSchoolId) {
        SQLiteDatabase db = this.getWritableDatabase();
        int count=0;
        try {
            ContentValues values = new ContentValues();
            // Setting syncstatus to 1 takes the row out of the syncstatus = '0' queries used for
            // pending counts and uploads, and puts it into the synced queries.
            values.put("syncstatus",1);
            values.put("visitserverid",visitServerId);
            values.put("visitschoolid",visitSchoolId);
            // Rows are matched on the local visitid, not the server id being stored. If no row has
            // this id, update returns 0.
            count = db.update("riplusvisits", values, "visitid = ?",
                    new String[]{String.valueOf(visitid)});
        }catch(Exception e){

        }finally {
            db.close();
        }
        Log.i("DatabaseHandler","Rows Affected  while updating RI Plus Visit: "+count);
        db.close();
    }

    /**
     * Getting total no. of riplusvisits having delete status set to "1" for a school.
     * */
    public int getRIPlusVisitsWithDeleteStatus(String queryValue, String queryKey) {
        String countQuery = "";
        // queryKey must not be null, since equals is called on it. Any value other than exactly
        // "schoolCode" selects by visitschoolid.
        if(queryKey.equals("schoolCode")){
            countQuery = "SELECT  COUNT(*) FROM riplusvisits WHERE isvisitdeleted = '1' AND visitschoolcode = ?";
        }else{
            countQuery = "SELECT  COUNT(*) FROM riplusvisits WHERE isvisitdeleted = '1' AND visitschoolid = ?";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a null String gives the text "null", so a null queryValue only matches
        // rows whose column holds that text.
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(queryValue)});
        // COUNT(*) without GROUP BY always yields exactly one row, holding 0 when nothing matches.
        // So moveToFirst always succeeds, and column 0 holds the result.
        cursor.moveToFirst();
        int count=cursor.getInt(0);
        Log.d("DatabaseHandler", "Total Visits  : "+count);
        cursor.close();
        // Each method closes the helper's database before it returns normally. The next
        // getWritableDatabase call opens it again.
        db.close();
        return count;
    }

    /**
     * Getting total no. of riplusvisits of a school that are not yet synced (sync status = 0).
     * */
    public int getRIPlusVisitsNeededToSyncFromServerUsingSchoolId(String schoolid,String queryKey) {
        String countQuery = "";
        if(queryKey.equals("schoolCode")){
            // syncstatus 0 marks a visit not yet sent. updateRIPlusVisitIdSchoolId sets it to 1,
            // after which the visit no longer counts here.
            countQuery = "SELECT  COUNT(*) FROM riplusvisits WHERE syncstatus = '0' AND visitschoolcode = ?";
        }else{
            countQuery = "SELECT  COUNT(*) FROM riplusvisits WHERE syncstatus = '0' AND visitschoolid = ?";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(schoolid)});
        cursor.moveToFirst();
        int count=cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL Visits  : "+count);
        cursor.close();
        db.close();
        return count;
    }

    /**
     * This method will be used to upload the riplusvisits data to server. Fetches all riplusvisits having sync status = 0
     */

    public List<RIPlusVisitData> getRIPlusVisitsToUploadOnServerUsingSchoolId(String queryValue,String queryKey){
        List<RIPlusVisitData> visitsList = new ArrayList<RIPlusVisitData>();
        String selectQuery = "" ;

        if(queryKey.equals("schoolCode")){
            // Pending rows come back in ascending local visitid, so the list order is stable
            // between calls.
            selectQuery = "SELECT  * FROM riplusvisits WHERE syncstatus = '0' AND visitschoolcode = ? ORDER BY visitid";
        }else{
            selectQuery = "SELECT  * FROM riplusvisits WHERE syncstatus = '0' AND visitschoolid = ? ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValue)});
        Log.d("DatabaseHandler", "Fetch VISITS having sync status is null");
        // looping through all rows and adding to list; columns are read by position
        if (c.moveToFirst()) {
            // The do-while only runs after moveToFirst succeeded, so an empty result returns an
            // empty list rather than null.
            do {
                RIPlusVisitData curVisit = new RIPlusVisitData();
                // Column 0 is read as text and parsed, so a null visitid or one outside the int
                // range throws NumberFormatException and ends the whole read. Positions 0 to 29
                // below must match the column order of riplusvisits, since SELECT * returns
                // columns in table order. The same mapping is repeated in six other methods, so a
                // column added, removed or moved in the table has to be changed in every copy.
                curVisit.setVisitId(Integer.parseInt(c.getString(0)));
                curVisit.setProgramId(c.getString(1));
                curVisit.setProgramName(c.getString(2));
                curVisit.setSchoolId(c.getString(3));
                curVisit.setSchoolPrimaryKey(c.getLong(4));
                curVisit.setSchoolCode(c.getString(5));
                curVisit.setVisitCriteria(c.getString(6));
                curVisit.setVisitDate(c.getString(7));
                curVisit.setVisitDuration(c.getString(8));
                curVisit.setVisitCampDay(c.getString(9));
                curVisit.setVisitAttendance(c.getString(10));
                curVisit.setVisitVolunteer(c.getString(11));
                curVisit.setTlmAvailable(c.getString(12));
                curVisit.setConductingClass(c.getString(13));
                curVisit.setEngagedActivity(c.getString(14));
                curVisit.setContentKnowledge(c.getString(15));
                curVisit.setProgressChildDoc(c.getString(16));
                curVisit.setGroupsEngaged(c.getString(17));
                curVisit.setAreaOfFocus(c.getString(18));
                curVisit.setVisitLatitude(c.getString(19));
                curVisit.setVisitLongitude(c.getString(20));
                curVisit.setVisitImage(c.getBlob(21));
                curVisit.setVisitComments(c.getString(22));
                curVisit.setCreatedDate(c.getString(23));
                curVisit.setSyncStatus(c.getInt(24));
                curVisit.setIsDeleted(c.getInt(25));
                curVisit.setVisitImgUrl(c.getString(26));
                curVisit.setVisiterName(c.getString(27));
                curVisit.setVisitServerId(c.getLong(28));
                curVisit.setCampObserve(c.getString(29));

                // adding to visits list
                visitsList.add(curVisit);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        Log.d("DatabaseHandler", "Tests list to upload on server : "+visitsList.size());
        return visitsList;
    }

    /**
     * Getting all riplusvisits of a school.
     * */

    public List<RIPlusVisitData> getAllRIPlusVisitsUsingSchoolId(String queryValue, String queryKey) {
        Log.i("DatabaseHandler", "Inside getAllVisits : "+queryValue);
        List<RIPlusVisitData> visitsList = new ArrayList<RIPlusVisitData>();
        String selectQuery = "";
        if(queryKey.equals("schoolCode")){
            selectQuery = "SELECT  * FROM riplusvisits WHERE visitschoolcode = ? ORDER BY visitid";
        }else{
            selectQuery = "SELECT  * FROM riplusvisits WHERE visitschoolid = ? ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValue)});
        // getCount runs the query to the end before the loop. The logged count equals the number
        // of visits that will be built.
        Log.d("DatabaseHandler", "Cursor count : "+c.getCount()+", Query : "+selectQuery);
        // looping through all rows and adding to list; columns are read by position
        if (c.moveToFirst()) {
            do {
                RIPlusVisitData curVisit = new RIPlusVisitData();
                // Same 30-position mapping as getRIPlusVisitsToUploadOnServerUsingSchoolId; a
                // table change must be applied here too.
                curVisit.setVisitId(Integer.parseInt(c.getString(0)));
                curVisit.setProgramId(c.getString(1));
                curVisit.setProgramName(c.getString(2));
                curVisit.setSchoolId(c.getString(3));
                curVisit.setSchoolPrimaryKey(c.getLong(4));
                curVisit.setSchoolCode(c.getString(5));
                curVisit.setVisitCriteria(c.getString(6));
                curVisit.setVisitDate(c.getString(7));
                curVisit.setVisitDuration(c.getString(8));
                curVisit.setVisitCampDay(c.getString(9));
                curVisit.setVisitAttendance(c.getString(10));
                curVisit.setVisitVolunteer(c.getString(11));
                curVisit.setTlmAvailable(c.getString(12));
                curVisit.setConductingClass(c.getString(13));
                curVisit.setEngagedActivity(c.getString(14));
                curVisit.setContentKnowledge(c.getString(15));
                curVisit.setProgressChildDoc(c.getString(16));
                curVisit.setGroupsEngaged(c.getString(17));
                curVisit.setAreaOfFocus(c.getString(18));
                curVisit.setVisitLatitude(c.getString(19));
                curVisit.setVisitLongitude(c.getString(20));
                curVisit.setVisitImage(c.getBlob(21));
                curVisit.setVisitComments(c.getString(22));
                curVisit.setCreatedDate(c.getString(23));
                curVisit.setSyncStatus(c.getInt(24));
                curVisit.setIsDeleted(c.getInt(25));
                curVisit.setVisitImgUrl(c.getString(26));
                curVisit.setVisiterName(c.getString(27));
                curVisit.setVisitServerId(c.getLong(28));
                curVisit.setCampObserve(c.getString(29));
                Log.i("DatabaseHandler", "Fetching VisitData : " + curVisit.toString());

                // adding to visits list
                visitsList.add(curVisit);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return visitsList;
    }

    /**
     * Getting all riplusvisits using Id.
     * */
    public List<RIPlusVisitData> getRIPlusVisit(String visitId, String schoolId, String schoolCode,int schooIDType ) {
        Log.i("DatabaseHandler", "Inside getAllVisits : "+visitId);
        List<RIPlusVisitData> researchDataList = new ArrayList<RIPlusVisitData>();
        String selectQuery = null;
        String[] selectionArgs;
        // With type 1, visitId is compared with visitserverid and schoolCode is ignored. With any
        // other type, visitId is compared with the local visitid and schoolId is ignored. The same
        // string therefore holds a server id in one case and a local id in the other.
        if(schooIDType == 1 ){
            selectQuery = "SELECT  * FROM riplusvisits WHERE visitschoolid = ? AND visitserverid = ?";
            // Argument order must follow the placeholders: school id first, then visit id.
            selectionArgs = new String[]{String.valueOf(schoolId), String.valueOf(visitId)};
        }else{
            selectQuery = "SELECT  * FROM riplusvisits WHERE visitschoolcode = ? AND visitid = ?";
            selectionArgs = new String[]{String.valueOf(schoolCode), String.valueOf(visitId)};
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, selectionArgs);
        Log.d("DatabaseHandler", "Cursor count : "+c.getCount()+", Query : "+selectQuery);
        // looping through all rows and adding to list; columns are read by position
        if (c.moveToFirst()) {
            do {
                RIPlusVisitData curVisit = new RIPlusVisitData();
                // Same 30-position mapping as the other list readers; keep it in step with the
                // table's column order.
                curVisit.setVisitId(Integer.parseInt(c.getString(0)));
                curVisit.setProgramId(c.getString(1));
                curVisit.setProgramName(c.getString(2));
                curVisit.setSchoolId(c.getString(3));
                curVisit.setSchoolPrimaryKey(c.getLong(4));
                curVisit.setSchoolCode(c.getString(5));
                curVisit.setVisitCriteria(c.getString(6));
                curVisit.setVisitDate(c.getString(7));
                curVisit.setVisitDuration(c.getString(8));
                curVisit.setVisitCampDay(c.getString(9));
                curVisit.setVisitAttendance(c.getString(10));
                curVisit.setVisitVolunteer(c.getString(11));
                curVisit.setTlmAvailable(c.getString(12));
                curVisit.setConductingClass(c.getString(13));
                curVisit.setEngagedActivity(c.getString(14));
                curVisit.setContentKnowledge(c.getString(15));
                curVisit.setProgressChildDoc(c.getString(16));
                curVisit.setGroupsEngaged(c.getString(17));
                curVisit.setAreaOfFocus(c.getString(18));
                curVisit.setVisitLatitude(c.getString(19));
                curVisit.setVisitLongitude(c.getString(20));
                curVisit.setVisitImage(c.getBlob(21));
                curVisit.setVisitComments(c.getString(22));
                curVisit.setCreatedDate(c.getString(23));
                curVisit.setSyncStatus(c.getInt(24));
                curVisit.setIsDeleted(c.getInt(25));
                curVisit.setVisitImgUrl(c.getString(26));
                curVisit.setVisiterName(c.getString(27));
                curVisit.setVisitServerId(c.getLong(28));
                curVisit.setCampObserve(c.getString(29));
                Log.i("DatabaseHandler", "Fetching VisitData : "+curVisit.toString());

                // adding to visits list
                researchDataList.add(curVisit);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return researchDataList;
    }

    /**
     * Deleting a particular riplusvisits
     */

    public int deleteRIPlusVisit(RIPlusVisitData visit){
        SQLiteDatabase db = this.getWritableDatabase();
        // This removes the row outright, unlike the isvisitdeleted flag that the other queries
        // filter on. The return value is the number of rows removed, 0 when no row has this
        // visitid.
        int count = db.delete("riplusvisits", "visitid = ?",
                new String[]{String.valueOf(visit.getVisitId())});
        db.close();
        return count;
    }

    /**
     * Getting all synced riplusvisits whose delete status is not "1".
     * */

    public List<RIPlusVisitData> getAllRIPlusVisitsWithDeleteStatusSetNotOneUsingSchoolid(String queryValue, String queryKey) {
        List<RIPlusVisitData> visitsList = new ArrayList<RIPlusVisitData>();
        String selectQuery = "";

        if(queryKey.equals("schoolCode")) {

            // This query needs syncstatus to equal exactly 1, whereas
            // getRIPlusVisitsUploadedOnServerUsingSchoolid accepts any value but 0. A row with
            // syncstatus 2 is returned there but not here. Under SQL rules a NULL isvisitdeleted
            // makes != '1' not true, so such rows are left out as well.
            selectQuery = "SELECT  * FROM riplusvisits WHERE isvisitdeleted != '1' AND syncstatus = '1' AND visitschoolcode = ?"
                    + " ORDER BY visitid";
        }else{
            selectQuery = "SELECT  * FROM riplusvisits WHERE isvisitdeleted != '1' AND syncstatus = '1' AND visitschoolid = ?"
                    + " ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValue)});

        // looping through all rows and adding to list; columns are read by position
        if (c.moveToFirst()) {
            do {
                RIPlusVisitData curVisit = new RIPlusVisitData();
                // Same 30-position mapping as the other list readers; keep it in step with the
                // table's column order.
                curVisit.setVisitId(Integer.parseInt(c.getString(0)));
                curVisit.setProgramId(c.getString(1));
                curVisit.setProgramName(c.getString(2));
                curVisit.setSchoolId(c.getString(3));
                curVisit.setSchoolPrimaryKey(c.getLong(4));
                curVisit.setSchoolCode(c.getString(5));
                curVisit.setVisitCriteria(c.getString(6));
                curVisit.setVisitDate(c.getString(7));
                curVisit.setVisitDuration(c.getString(8));
                curVisit.setVisitCampDay(c.getString(9));
                curVisit.setVisitAttendance(c.getString(10));
                curVisit.setVisitVolunteer(c.getString(11));
                curVisit.setTlmAvailable(c.getString(12));
                curVisit.setConductingClass(c.getString(13));
                curVisit.setEngagedActivity(c.getString(14));
                curVisit.setContentKnowledge(c.getString(15));
                curVisit.setProgressChildDoc(c.getString(16));
                curVisit.setGroupsEngaged(c.getString(17));
                curVisit.setAreaOfFocus(c.getString(18));
                curVisit.setVisitLatitude(c.getString(19));
                curVisit.setVisitLongitude(c.getString(20));
                curVisit.setVisitImage(c.getBlob(21));
                curVisit.setVisitComments(c.getString(22));
                curVisit.setCreatedDate(c.getString(23));
                curVisit.setSyncStatus(c.getInt(24));
                curVisit.setIsDeleted(c.getInt(25));
                curVisit.setVisitImgUrl(c.getString(26));
                curVisit.setVisiterName(c.getString(27));
                curVisit.setVisitServerId(c.getLong(28));
                curVisit.setCampObserve(c.getString(29));

                // adding to visits list
                visitsList.add(curVisit);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        Log.d("DatabaseHandler", "Days list not deleted: "+visitsList.size());
        return visitsList;
    }

    /**
     * return riplusvisits of a school having sync status != 0
     * */
    public List<RIPlusVisitData> getRIPlusVisitsUploadedOnServerUsingSchoolid(String queryValue, String queryKey) {
        List<RIPlusVisitData> visitsList = new ArrayList<RIPlusVisitData>();
        String selectQuery = "";


        if(queryKey.equals("schoolCode")) {

            // != '0' takes in every sync state other than 0, not only 1. A NULL syncstatus fails
            // both this test and the = '0' tests, so such a row is never counted as pending or as
            // uploaded.
            selectQuery = "SELECT  * FROM riplusvisits WHERE syncstatus != '0' AND visitschoolcode = ? ORDER BY visitid";
        }else{
            selectQuery = "SELECT  * FROM riplusvisits WHERE syncstatus != '0' AND visitschoolid = ? ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValue)});
        Log.d("DatabaseHandler", "Fetch TESTS having sync status is null"+selectQuery);
        // looping through all rows and adding to list; columns are read by position
        if (c.moveToFirst()) {
            do {
                RIPlusVisitData curVisit = new RIPlusVisitData();
                // Same 30-position mapping as the other list readers; keep it in step with the
                // table's column order.
                curVisit.setVisitId(Integer.parseInt(c.getString(0)));
                curVisit.setProgramId(c.getString(1));
                curVisit.setProgramName(c.getString(2));
                curVisit.setSchoolId(c.getString(3));
                curVisit.setSchoolPrimaryKey(c.getLong(4));
                curVisit.setSchoolCode(c.getString(5));
                curVisit.setVisitCriteria(c.getString(6));
                curVisit.setVisitDate(c.getString(7));
                curVisit.setVisitDuration(c.getString(8));
                curVisit.setVisitCampDay(c.getString(9));
                curVisit.setVisitAttendance(c.getString(10));
                curVisit.setVisitVolunteer(c.getString(11));
                curVisit.setTlmAvailable(c.getString(12));
                curVisit.setConductingClass(c.getString(13));
                curVisit.setEngagedActivity(c.getString(14));
                curVisit.setContentKnowledge(c.getString(15));
                curVisit.setProgressChildDoc(c.getString(16));
                curVisit.setGroupsEngaged(c.getString(17));
                curVisit.setAreaOfFocus(c.getString(18));
                curVisit.setVisitLatitude(c.getString(19));
                curVisit.setVisitLongitude(c.getString(20));
                curVisit.setVisitImage(c.getBlob(21));
                curVisit.setVisitComments(c.getString(22));
                curVisit.setCreatedDate(c.getString(23));
                curVisit.setSyncStatus(c.getInt(24));
                curVisit.setIsDeleted(c.getInt(25));
                curVisit.setVisitImgUrl(c.getString(26));
                curVisit.setVisiterName(c.getString(27));
                curVisit.setVisitServerId(c.getLong(28));
                curVisit.setCampObserve(c.getString(29));

                // adding to visits list
                visitsList.add(curVisit);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        Log.d("DatabaseHandler", "Visit list to upload on server : "+visitsList.size());
        return visitsList;
    }

    /**
     * Getting all data using School Id from database.
     * */
    public List<RIPlusVisitData> getAllRIPlusVisitsUsingSchoolid(String queryValue, String queryKey) {
        // Apart from logging, this method runs the same query and mapping as
        // getAllRIPlusVisitsUsingSchoolId, so both return the same rows. A change to one does not
        // carry over to the other.
        Log.i("DatabaseHandler", "Inside getAllVisits : "+queryValue);
        List<RIPlusVisitData> visitsList = new ArrayList<RIPlusVisitData>();
        String selectQuery = "";
        if(queryKey.equals("schoolCode")){
            selectQuery = "SELECT  * FROM riplusvisits WHERE visitschoolcode = ? ORDER BY visitid";
        }else{
            selectQuery = "SELECT  * FROM riplusvisits WHERE visitschoolid = ? ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValue)});
        Log.d("DatabaseHandler", "Cursor count : "+c.getCount()+", Query : "+selectQuery);
        // looping through all rows and adding to list; columns are read by position
        if (c.moveToFirst()) {
            do {
                RIPlusVisitData curVisit = new RIPlusVisitData();
                // Same 30-position mapping as the other list readers; keep it in step with the
                // table's column order.
                curVisit.setVisitId(Integer.parseInt(c.getString(0)));
                curVisit.setProgramId(c.getString(1));
                curVisit.setProgramName(c.getString(2));
                curVisit.setSchoolId(c.getString(3));
                curVisit.setSchoolPrimaryKey(c.getLong(4));
                curVisit.setSchoolCode(c.getString(5));
                curVisit.setVisitCriteria(c.getString(6));
                curVisit.setVisitDate(c.getString(7));
                curVisit.setVisitDuration(c.getString(8));
                curVisit.setVisitCampDay(c.getString(9));
                curVisit.setVisitAttendance(c.getString(10));
                curVisit.setVisitVolunteer(c.getString(11));
                curVisit.setTlmAvailable(c.getString(12));
                curVisit.setConductingClass(c.getString(13));
                curVisit.setEngagedActivity(c.getString(14));
                curVisit.setContentKnowledge(c.getString(15));
                curVisit.setProgressChildDoc(c.getString(16));
                curVisit.setGroupsEngaged(c.getString(17));
                curVisit.setAreaOfFocus(c.getString(18));
                curVisit.setVisitLatitude(c.getString(19));
                curVisit.setVisitLongitude(c.getString(20));
                curVisit.setVisitImage(c.getBlob(21));
                curVisit.setVisitComments(c.getString(22));
                curVisit.setCreatedDate(c.getString(23));
                curVisit.setSyncStatus(c.getInt(24));
                curVisit.setIsDeleted(c.getInt(25));
                curVisit.setVisitImgUrl(c.getString(26));
                curVisit.setVisiterName(c.getString(27));
                curVisit.setVisitServerId(c.getLong(28));
                curVisit.setCampObserve(c.getString(29));
                Log.i("DatabaseHandler", "Fetching VisitData : "+curVisit.toString());

                // adding to visits list
                visitsList.add(curVisit);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return visitsList;
    }

    /**
     * Getting all data with delete status set to "1".
     *
     * @return visitsList
     * */
    public List<RIPlusVisitData> getAllRIPlusVisitsWithDeleteStatusSetToOneUsingSchoolid(String queryValue, String queryKey) {
        List<RIPlusVisitData> visitsList = new ArrayList<RIPlusVisitData>();
        String selectQuery = "";

        if(queryKey.equals("schoolCode")){
            // Unlike the other list queries, this one has no ORDER BY, so the order of the
            // returned rows is not fixed.
            selectQuery = "SELECT  * FROM riplusvisits WHERE isvisitdeleted = '1' AND visitschoolcode = ?";
        }else{
            selectQuery = "SELECT  * FROM riplusvisits WHERE isvisitdeleted = '1' AND visitschoolid = ?";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValue)});

        // looping through all rows and adding to list; columns are read by position
        if (c.moveToFirst()) {
            do {
                RIPlusVisitData curVisit = new RIPlusVisitData();
                // Same 30-position mapping as the other list readers; keep it in step with the
                // table's column order.
                curVisit.setVisitId(Integer.parseInt(c.getString(0)));
                curVisit.setProgramId(c.getString(1));
                curVisit.setProgramName(c.getString(2));
                curVisit.setSchoolId(c.getString(3));
                curVisit.setSchoolPrimaryKey(c.getLong(4));
                curVisit.setSchoolCode(c.getString(5));
                curVisit.setVisitCriteria(c.getString(6));
                curVisit.setVisitDate(c.getString(7));
                curVisit.setVisitDuration(c.getString(8));
                curVisit.setVisitCampDay(c.getString(9));
                curVisit.setVisitAttendance(c.getString(10));
                curVisit.setVisitVolunteer(c.getString(11));
                curVisit.setTlmAvailable(c.getString(12));
                curVisit.setConductingClass(c.getString(13));
                curVisit.setEngagedActivity(c.getString(14));
                curVisit.setContentKnowledge(c.getString(15));
                curVisit.setProgressChildDoc(c.getString(16));
                curVisit.setGroupsEngaged(c.getString(17));
                curVisit.setAreaOfFocus(c.getString(18));
                curVisit.setVisitLatitude(c.getString(19));
                curVisit.setVisitLongitude(c.getString(20));
                curVisit.setVisitImage(c.getBlob(21));
                curVisit.setVisitComments(c.getString(22));
                curVisit.setCreatedDate(c.getString(23));
                curVisit.setSyncStatus(c.getInt(24));
                curVisit.setIsDeleted(c.getInt(25));
                curVisit.setVisitImgUrl(c.getString(26));
                curVisit.setVisiterName(c.getString(27));
                curVisit.setVisitServerId(c.getLong(28));
                curVisit.setCampObserve(c.getString(29));
                Log.i("DatabaseHandler", "Fetching Visit Data : " +curVisit.toString());
                // adding to visits list
                visitsList.add(curVisit);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        Log.d("DatabaseHandler", "Visit list : "+visitsList.size());
        return visitsList;
    }


    /**
     * Getting total no. of riplusvisits of a school that are not deleted.
     * */

    public int getRIPlusVisitCount(String selectedSchoolId,String keyType) {
        String countQuery = "";

        // keyType must not be null, since equals is called on it.
        if(keyType.equals("PrimaryKey")){
            // keyType is compared with "PrimaryKey", unlike the other methods, which compare with
            // "schoolCode". Any other value, "schoolCode" included, selects by visitschoolid. A
            // NULL isvisitdeleted makes != '1' not true, so such rows are not counted.
            countQuery = "SELECT  COUNT(*) FROM riplusvisits WHERE schoolprimarykey = ? AND isvisitdeleted != '1'";
        }else{
            countQuery = "SELECT  COUNT(*) FROM riplusvisits WHERE visitschoolid = ? AND isvisitdeleted != '1'";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(selectedSchoolId)});
        cursor.moveToFirst();
        int count=cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : "+count);
        cursor.close();
        db.close();
        return count;
    }
}
