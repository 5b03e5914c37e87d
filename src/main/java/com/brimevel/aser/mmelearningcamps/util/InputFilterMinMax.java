package com.brimevel.aser.mmelearningcamps.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects an edit when the resulting text is not a number between min and max, inclusive.
 */
public class InputFilterMinMax implements InputFilter {
    private double min, max;

    public InputFilterMinMax(String min, String max) {
        this.min = Double.parseDouble(min);
        this.max = Double.parseDouble(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            double input = Double.parseDouble(result);
            if (input >= min && input <= max) {
                return null;
            }
        } catch (NumberFormatException e) {
            // Text that is not a number, such as "-", is refused. Clearing the field still works,
            // since the refused replacement is empty anyway.
        }
        return "";
    }
}
