/*
 * Holds an id and name pair for selection lists, with an optional tag that stays null when the
 * two-argument constructor is used. There are no setters, so the values are fixed once
 * constructed.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class Dropdown {
    private String id;
    private String name;
    private String tag;

    public Dropdown(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public Dropdown(String id, String name, String tag) {
        this.id = id;
        this.name = name;
        this.tag = tag;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Spinner adapters show the name, not the id.
     */
    @Override
    public String toString() {
        return name;
    }
}
