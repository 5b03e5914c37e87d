/*
 * A name and a selection flag, both public and mutable, starting null and false.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class SubCategory {
    public String subcategory_name = null;
    public  boolean selected = false;
}
