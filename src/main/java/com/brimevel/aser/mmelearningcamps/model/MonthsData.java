/*
 * Pairs a month ID string with a month name string.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class MonthsData {
    private String MonthID;
    private String Month;

    public MonthsData(String monthID, String month) {
        MonthID = monthID;
        Month = month;
    }

    public String getMonth() {
        return Month;
    }
    public void setMonth(String month) {
        Month = month;
    }
    public String getMonthID() {
        return MonthID;
    }
    public void setMonthID(String monthID) {
        MonthID = monthID;
    }

    /**
     * Returns only the name, so anything that shows this object through toString displays the
     * month label, not the ID.
     */
    public String toString(){
        return Month;
    }

}
