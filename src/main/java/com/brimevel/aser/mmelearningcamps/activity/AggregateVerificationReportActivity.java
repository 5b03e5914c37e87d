/*
 * Report screen whose search panel opens and closes when its header row is tapped. onCreate
 * inflates the layout, finds the expandable panel and the header, and builds an option list. Its
 * first entry, "Select One", is a prompt, and the list is not attached to any view in this class.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.Dropdown;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

public class AggregateVerificationReportActivity extends AppCompatActivity {
    private ExpandableLayout expandableSearchLayout;
    private LinearLayout tvSearch;
    //reports Data Array
    ArrayList<Dropdown> dataTypeModelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aggregate_verification_report);
        expandableSearchLayout = findViewById(R.id.expandable_search_Layout);
        tvSearch = findViewById(R.id.tv_search);

        dataTypeModelArrayList = new ArrayList<Dropdown>();
        // The "0" entry is a prompt placed ahead of the two data types.
        dataTypeModelArrayList.add(new Dropdown("0", "Select One"));
        dataTypeModelArrayList.add(new Dropdown("1", "Dummy data"));
        dataTypeModelArrayList.add(new Dropdown("2", "Intervention data"));

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the panel from its current state, and the true argument animates
                // the change.
                if (expandableSearchLayout.isExpanded()) {
                    expandableSearchLayout.collapse(true);
                } else {
                    expandableSearchLayout.expand(true);
                }
            }
        });
    }
}
