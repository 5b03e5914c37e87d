/*
 * Adds access by position to the inherited selection flags, for callers that keep indices rather
 * than labels.
 */
package com.brimevel.aser.mmelearningcamps.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * MultiSelectionSpinner that is preset and read by item position.
 */
public class MultiSelectionSpinner_V2 extends MultiSelectionSpinner {

    public MultiSelectionSpinner_V2(Context context) {
        super(context);
    }

    public MultiSelectionSpinner_V2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelection(int[] positions) {
        // Every flag is cleared first, so positions not listed end up unchecked. A position
        // outside 0 to items.length - 1 throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < selection.length; i++) {
            selection[i] = false;
        }
        for (int position : positions) {
            selection[position] = true;
        }
        refresh();
    }

    /**
     * Checked positions joined with commas, e.g. "0,1,2".
     */
    public String getSelectedItemsPositionAsString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selection.length; i++) {
            if (selection[i]) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                // With items A, B, C and A and C checked, this gives "0,2", with no space after
                // the comma, unlike the label string.
                sb.append(i);
            }
        }
        return sb.toString();
    }
}
