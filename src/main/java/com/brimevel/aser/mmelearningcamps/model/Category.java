/*
 * Groups a name with its subcategories through public fields, without any accessors.
 */
package com.brimevel.aser.mmelearningcamps.model;

import java.util.ArrayList;

public class Category {
    public Category()
    {
    }

    public String category_name=null;
    public ArrayList<SubCategory> subcategory_array=new ArrayList<>();
}
