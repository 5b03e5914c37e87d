/*
 * Holds one menu entry in public fields: a label, isGroup and hasChildren flags, and an int icon.
 * The constructor takes isGroup before hasChildren.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class MenuModel {
    public String menuName;
    public boolean hasChildren, isGroup;
    public int iconImg;

    public MenuModel(String menuName, boolean isGroup, boolean hasChildren, int iconImg) {

        this.menuName = menuName;
        this.isGroup = isGroup;
        this.hasChildren = hasChildren;
        this.iconImg = iconImg;
    }
}
