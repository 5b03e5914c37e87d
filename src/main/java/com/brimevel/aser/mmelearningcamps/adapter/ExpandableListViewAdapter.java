/*
 * Backs an ExpandableListView of filter choices from a list of Category objects. Each category is
 * a group, and each entry of its subcategory_array is a checkable child row. The adapter reads the
 * caller's list on every call and keeps no copy, so changes to the categories or their selected
 * flags appear once the list redraws.
 */
package com.brimevel.aser.mmelearningcamps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brimevel.aser.mmelearningcamps.model.Category;

import java.util.ArrayList;

/**
 * Filter groups of FilterActivity: one group per Category, one checkable row per SubCategory,
 * ticked while its selected flag is set.
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * The caller's own list; no copy is made, so the caller's edits reach this adapter directly.
     */
    private ArrayList<Category> categories;

    public ExpandableListViewAdapter(Context context, ExpandableListView expandableListView, ArrayList<Category> categories) {
        mContext = context;
        this.categories = categories;
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes straight from subcategory_array, so a category with an empty array
        // shows as a group with no rows.
        return categories.get(groupPosition).subcategory_array.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return categories.get(groupPosition).subcategory_array.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are declared not stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(categories.get(groupPosition).category_name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of the platform multiple-choice layout is a CheckedTextView, which is what
            // the cast below relies on.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        CheckedTextView row = (CheckedTextView) convertView;
        row.setText(categories.get(groupPosition).subcategory_array.get(childPosition).subcategory_name);
        // The tick is taken from selected at every bind, so a recycled row never keeps another
        // subcategory's tick.
        row.setChecked(categories.get(groupPosition).subcategory_array.get(childPosition).selected);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child-click listener.
        return true;
    }
}
