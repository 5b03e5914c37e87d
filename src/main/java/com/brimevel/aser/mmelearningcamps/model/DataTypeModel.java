/*
 * Pairs an ID with a data-type label. toString returns only the label, so anything that shows this
 * object through its string form displays the label and not the ID.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class DataTypeModel {
    private String ID;
    private String DataType;

    public DataTypeModel(String id, String datatype){
        super();
        this.ID = id;
        this.DataType = datatype;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDataType() {
        return DataType;
    }

    public void setDataType(String dataType) {
        this.DataType = dataType;
    }

    @Override
    public String toString() {
        // Returns DataType alone, for example "Numeric" for a model built with an ID of "3" and
        // "Numeric". A null DataType returns null.
        return DataType;
    }
}
