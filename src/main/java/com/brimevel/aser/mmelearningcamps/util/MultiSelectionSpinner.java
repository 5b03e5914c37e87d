/*
 * Keeps two parallel arrays, the item labels and their checked flags, and mirrors the checked
 * labels into a one-row adapter that the spinner shows as its text. setItems replaces both arrays
 * and unchecks everything. setSelection and dialog ticks only flip flags, and each change ends in
 * refresh. performClick hands the live selection array to the dialog, so ticks write straight into
 * it.
 */
package com.brimevel.aser.mmelearningcamps.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

/**
 * Spinner that opens a multi-choice dialog and shows the checked items, comma separated.
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {
    protected String[] items = new String[0];
    /**
     * Kept the same length as items, because setItems resets both together; selecting by label
     * therefore needs setItems to have run first.
     */
    protected boolean[] selection = new boolean[0];
    private ArrayAdapter<String> simpleAdapter;

    public MultiSelectionSpinner(Context context) {
        super(context);
        init(context);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        simpleAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        // The adapter only ever holds the single row that refresh rewrites.
        super.setAdapter(simpleAdapter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selection[which] = isChecked;
        refresh();
    }

    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The dialog is given the selection array itself, so the checked state is still there when
        // the dialog is opened again.
        builder.setMultiChoiceItems(items, selection, this);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
        return true;
    }

    public void setItems(List<String> list) {
        items = list.toArray(new String[0]);
        selection = new boolean[items.length];
        refresh();
    }

    public void setSelection(List<String> list) {
        for (int i = 0; i < items.length; i++) {
            // Labels that are not in items are ignored, and a label that appears twice in items is
            // checked at each of its positions.
            selection[i] = list.contains(items[i]);
        }
        refresh();
    }

    public String getSelectedItemsAsString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                // The separator goes only between entries: with "A" and "C" checked the result is
                // "A, C", and with nothing checked it is "".
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(items[i]);
            }
        }
        return sb.toString();
    }

    /**
     * The spinner's single row shows the checked items.
     */
    protected void refresh() {
        simpleAdapter.clear();
        simpleAdapter.add(getSelectedItemsAsString());
    }
}
