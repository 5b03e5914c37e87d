/*
 * Expects fragment arguments holding an int under headerCount and a serializable ArrayList of
 * CheckVerifyModal under tableData. onCreate picks a full-screen Holo theme. onCreateView builds
 * the table in code: a header row, then one row per entry, all wrapped in a horizontal scroll view
 * inside a vertical one. addCell creates every cell as a centred TextView with 8 dp padding.
 */
package com.brimevel.aser.mmelearningcamps.util;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.brimevel.aser.mmelearningcamps.model.CheckVerifyModal;

import java.util.ArrayList;

/**
 * Full-screen table of the children added so far: the child id, then the verifier's and the
 * teacher's levels, "headerCount" columns each (reading first, then arithmetic).
 */
public class FullScreenDialog extends DialogFragment {
    public static final String TAG = "FullScreenDialog";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog exists, so the full-screen theme applies
        // to it.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set before the fragment is shown, since both values are read from them
        // here.
        int headerCount = getArguments().getInt("headerCount");
        ArrayList<CheckVerifyModal> tableData = (ArrayList<CheckVerifyModal>) getArguments().getSerializable("tableData");

        TableLayout table = new TableLayout(getActivity());
        TableRow header = new TableRow(getActivity());
        // With headerCount 2 the header reads Child ID, Verifier, Verifier, Teacher, Teacher,
        // which matches the order of the cells in each data row.
        addCell(header, "Child ID");
        for (int i = 0; i < headerCount; i++) {
            addCell(header, "Verifier");
        }
        for (int i = 0; i < headerCount; i++) {
            addCell(header, "Teacher");
        }
        table.addView(header);

        for (CheckVerifyModal data : tableData) {
            // Each side has exactly two levels, reading at index 0 and arithmetic at 1. So
            // headerCount must be 0, 1 or 2: with 1 only reading is shown, with 2 both are.
            String[] verifier = {data.getVerifier_reading(), data.getVerifier_arithmetic()};
            String[] teacher = {data.getTeacher_reading(), data.getTeacher_arithmetic()};
            TableRow row = new TableRow(getActivity());
            addCell(row, data.getChild_code());
            for (int i = 0; i < headerCount; i++) {
                addCell(row, verifier[i]);
            }
            for (int i = 0; i < headerCount; i++) {
                addCell(row, teacher[i]);
            }
            table.addView(row);
        }

        // The nesting lets wide tables scroll sideways and long ones scroll down.
        HorizontalScrollView horizontal = new HorizontalScrollView(getActivity());
        horizontal.addView(table);
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(horizontal);
        return scrollView;
    }

    private void addCell(TableRow row, String text) {
        TextView cell = new TextView(getActivity());
        // Converts 8 dp to pixels; at density 2.0 this gives 16 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(padding, padding, padding, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        row.addView(cell);
    }
}
