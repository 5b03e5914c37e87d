/*
 * Adapts a list of legend names for a grid, pairing each name with the color string at the same
 * index of the colors array resource. getView inflates a legend row or reuses a recycled one, then
 * tints both the text and the circle with that color.
 */
package com.brimevel.aser.mmelearningcamps.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimevel.aser.mmelearningcamps.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CustomGrid extends BaseAdapter{
    private Context mContext;
    private ArrayList<String> legends;
    /**
     * Color strings are read once from resources, and position n uses entry n. The array therefore
     * needs at least as many entries as there are legends, each in a format Color.parseColor
     * accepts.
     */
    String [] colorsTxt;
    public CustomGrid(Context c,ArrayList<String> legends) {
        mContext = c;
        this.legends = legends;
        colorsTxt=c.getResources().getStringArray(R.array.colors);
    }

    @Override
    public int getCount() {
        return legends.size();
    }

    /**
     * No item object or stable id is exposed, so callers reach a legend only through its view.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // Legend item: name and colored circle, both tinted with the color at the same position
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is safe to reuse because the text and the color are both reset below on
        // every call.
        if (convertView == null) {
            grid = new View(mContext);
            grid = inflater.inflate(R.layout.layout_legend, null);
        } else {
            grid=convertView;
        }
        TextView name = (TextView) grid.findViewById(R.id.tv_name);
        CircleImageView circleImageView=(CircleImageView)grid.findViewById(R.id.iv_circle);
        name.setText(legends.get(position));
        int c= Color.parseColor(colorsTxt[position]);
        circleImageView.setColorFilter(c);
        name.setTextColor(c);

        return grid;
    }
}
