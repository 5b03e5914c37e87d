/*
 * The constructor reads the listDivider drawable from the given attributes once. onDrawOver then
 * paints it after the rows, so it lies on top of their content.
 */
package com.brimevel.aser.mmelearningcamps.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider under each row of a vertical list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public DividerItemDecoration(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // If listDivider is not set, mDivider is null and nothing is drawn.
        if (mDivider == null) {
            return;
        }
        // The divider spans the list's width between its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider is always 1 px tall whatever the drawable's own height, and starts just
            // below the child's bottom margin. For example, a child bottom of 200 with a margin of
            // 8 draws from y 208 to 209, under every visible row including the last.
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + 1);
            mDivider.draw(c);
        }
    }
}
