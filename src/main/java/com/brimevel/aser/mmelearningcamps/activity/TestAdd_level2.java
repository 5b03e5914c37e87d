package com.brimevel.aser.mmelearningcamps.activity;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Adds a test record of a unit, or goes on with one saved as a draft ("local_id"), on the card
 * form ViewTestActivityV2 shows, with its inputs enabled; saved as TestAdd_level1 saves.
 */
public class TestAdd_level2 extends ViewTestActivityV2 {

    /** Every question drawn on the form, by question_id. */
    private final JSONObject questions = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isEditClicked = true;
        super.onCreate(savedInstanceState);
        TestAdd_level1.edit(this, questions, keys());
    }

    @Override
    void generateView_level1(String parentIdDynamic, JSONObject jsonObjectSubset) {
        TestAdd_level1.keep(jsonObjectSubset, questions, valueOption, keys());
        super.generateView_level1(parentIdDynamic, jsonObjectSubset);
    }

    /** The applicable_class of each class column, as ViewTestActivityV2 keys the saved answers. */
    private List<String> keys() {
        Intent in = getIntent();
        String programId = in.getStringExtra("programId"), category = in.getStringExtra("category");
        List<String> keys = new ArrayList<>();
        for (Object c : classList) {
            if ((programId.equals("127") || programId.equals("132")) && (category.equals("2") || category.equals("6"))) {
                keys.add(in.getStringExtra("applicable_class"));
            } else if (programId.equals("127") && category.equals("4")) {
                keys.add("4");
            } else {
                keys.add(c.toString());
            }
        }
        return keys;
    }
}
