/*
 * Lists the visits stored for one unit and program and shows four legend counts above the list.
 * onCreate reads the unit and program identifiers from the launching intent, then fills the
 * legends and builds the list. refreshActivity repeats exactly those two steps, so database
 * changes appear only after it runs. Tapping a row's class label or the floating button starts
 * another screen with request code 666. When that screen returns RESULT_OK, onActivityResult calls
 * refreshActivity, and a confirmed delete calls it directly. Leaving through the back key or the
 * home arrow reports RESULT_OK to the caller.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.VisitDataNew;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;

import java.util.ArrayList;

public class HouseholdListActivity extends AppCompatActivity {
    private FloatingActionButton addVisit;
    private LinearLayout layoutLegand2, layoutLegand3, layoutLegand4;
    private String[] legeds;
    private TextView tvLegend1, tvLegend2, tvLegend3, tvLegend4;

    /**
     * These fields are set from intent extras in onCreate and read later by the adapter and
     * listeners. The caller must supply category and a numeric programId, because category.equals
     * and Integer.parseInt run on them unchecked, so a null or non-numeric value throws.
     */
    Context context;
    String unitCode, unitName, unitId, programId, category;
    TextView tvToolbarTitle;
    TextView tvCode, tvName;
    RecyclerView visitListView;
    CustomAdapter customAdapter;
    /**
     * The list is replaced wholesale by each refresh rather than updated in place, and each new
     * list is handed to a new CustomAdapter.
     */
    ArrayList<VisitDataNew> visitList;
    DatabaseHandler dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_household_list);
        context = HouseholdListActivity.this;
        dbHelper = new DatabaseHandler(context);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addVisit = findViewById(R.id.new_visit);
        visitListView = findViewById(R.id.visit_list);
        tvCode = findViewById(R.id.tv_code);
        tvName = findViewById(R.id.tv_name);
        layoutLegand2 = findViewById(R.id.layout_legend_2);
        layoutLegand3 = findViewById(R.id.layout_legend_3);
        layoutLegand4 = findViewById(R.id.layout_legend_4);
        tvLegend1 = findViewById(R.id.legend1);
        tvLegend2 = findViewById(R.id.legend2);
        tvLegend3 = findViewById(R.id.legend3);
        tvLegend4 = findViewById(R.id.legend4);
        Intent intent = getIntent();
        unitCode = intent.getStringExtra("unitCode");
        unitName = intent.getStringExtra("unitName");
        unitId = intent.getStringExtra("unitId");
        programId = intent.getStringExtra("programId");
        category = intent.getStringExtra("category");

        tvName.setText(unitName);
        tvCode.setText(unitCode);

        // Legend texts are set only when category is "6"; for any other category the four legend
        // labels keep the text given by the layout.
        if (category.equals("6")) {
            setTitle(R.string.common_badge_8);
            legeds = getResources().getStringArray(R.array.child_profile);

            // The three-argument overload counts category "6" visits. The four-argument calls
            // narrow category "7" to class "1", "2" and "3", shown as Baseline, Midline and
            // Endline. Concatenating with "" turns a null unitId into the text "null".
            int count = dbHelper.getVisitCountByUnitID("" + unitId, Integer.parseInt(programId), "6");
            int base = dbHelper.getVisitCountByUnitID("" + unitId, Integer.parseInt(programId), "7", "1");
            int mid = dbHelper.getVisitCountByUnitID("" + unitId, Integer.parseInt(programId), "7", "2");
            int end = dbHelper.getVisitCountByUnitID("" + unitId, Integer.parseInt(programId), "7", "3");
            tvLegend1.setText("Total Children: " + count);
            tvLegend2.setText("Baseline: " + base);
            tvLegend3.setText("Midline: " + mid);
            tvLegend4.setText("Endline: " + end);
        }

        visitList = new ArrayList<>();
        // The query always asks for category "6" whatever the category extra holds; the extra only
        // steers the adapter's labels and click targets.
        visitList = dbHelper.getVisitData((unitId), "6", programId);
        customAdapter = new CustomAdapter(visitList, category);
        visitListView.setLayoutManager(new LinearLayoutManager(context));
        visitListView.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();

        addVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommonActivity.class);
                intent.putExtra("unitCode", unitCode);
                intent.putExtra("programId", programId);
                intent.putExtra("unitId", unitId);
                intent.putExtra("unitName", unitName);
                intent.putExtra("category", category);
                // Row labels pass the row's LocalID and a class of "1" to "3"; this button instead
                // passes refVisitID "0" and an empty class.
                intent.putExtra("refVisitID", "0");
                intent.putExtra("class", "");
                // Request code 666 is shared with the row-label launches, and onActivityResult
                // does not check the code, so any of these screens returning RESULT_OK triggers a
                // refresh.
                startActivityForResult(intent, 666);
            }
        });
    }

    /**
     * Rebuilds the legends and list from the database, as onCreate does, with a new adapter and
     * layout manager each time. onActivityResult and the delete dialog call it after data may have
     * changed.
     */
    private void refreshActivity() {

        if (category.equals("6")) {
            setTitle(R.string.common_badge_8);
            legeds = getResources().getStringArray(R.array.child_profile);

            int count = dbHelper.getVisitCountByUnitID("" + unitId, Integer.parseInt(programId), "6");
            int base = dbHelper.getVisitCountByUnitID("" + unitId, Integer.parseInt(programId), "7", "1");
            int mid = dbHelper.getVisitCountByUnitID("" + unitId, Integer.parseInt(programId), "7", "2");
            int end = dbHelper.getVisitCountByUnitID("" + unitId, Integer.parseInt(programId), "7", "3");
            tvLegend1.setText("Total Children: " + count);
            tvLegend2.setText("Baseline: " + base);
            tvLegend3.setText("Midline: " + mid);
            tvLegend4.setText("Endline: " + end);
        }

        visitList = new ArrayList<>();
        visitList = dbHelper.getVisitData((unitId), "6", programId);
        customAdapter = new CustomAdapter(visitList, category);
        visitListView.setLayoutManager(new LinearLayoutManager(context));
        visitListView.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a child screen closed with RESULT_CANCELED, leaves the list
        // and legends as they were.
        if (resultCode == RESULT_OK) {
            refreshActivity();
        }

    }

    /**
     * Binds each VisitDataNew to a layout_common_2 row. It reads the activity's programId, unitId,
     * unitCode, unitName, dbHelper and context directly, while its own category field shadows the
     * activity's field of the same name.
     */
    private class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        private ArrayList<VisitDataNew> doVisits;
        private String category;

        private CustomAdapter(ArrayList<VisitDataNew> doVisits, String category) {
            this.doVisits = doVisits;
            this.category = category;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.layout_common_2, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            final VisitDataNew visitsData = doVisits.get(position);
            holder.tvSecondary.setText(doVisits.get(position).VisitDate);
            String textPrimary = "";

            // Only programs "123", "124" or "125" with category "6" set the primary text and the
            // three class labels. In every other case textPrimary stays empty and these views are
            // not set here.
            if ((programId.equals("123") || programId.equals("124") || programId.equals("125")) && category.equals("6")) {
                // Parameter "642" of this visit's stored data becomes the primary text. It is also
                // forwarded as textPrimary when any class label is tapped.
                textPrimary = dbHelper.getVisitDataParamVal("" + visitsData.LocalID, "642");
                holder.tvPrimary.setText(textPrimary);

                holder.tvPara1.setText("Baseline");
                holder.tvPara2.setText("Midline");
                holder.tvPara3.setText("Endline");

                // The five-argument overload further narrows each category "7" count by this row's
                // LocalID. A count above zero gives the label round_category_03, and zero gives
                // round_category_07. For example, base 2, mid 0 and end 0 colour only Baseline
                // with round_category_03.
                int base = dbHelper.getVisitCountByUnitID(unitId, Integer.parseInt(programId), "7", "1", visitsData.LocalID);
                int mid = dbHelper.getVisitCountByUnitID(unitId, Integer.parseInt(programId), "7", "2", visitsData.LocalID);
                int end = dbHelper.getVisitCountByUnitID(unitId, Integer.parseInt(programId), "7", "3", visitsData.LocalID);
                if (base > 0) {
                    holder.tvPara1.setBackground(getResources().getDrawable(R.drawable.round_category_03));
                } else {
                    holder.tvPara1.setBackground(getResources().getDrawable(R.drawable.round_category_07));
                }

                if (mid > 0) {
                    holder.tvPara2.setBackground(getResources().getDrawable(R.drawable.round_category_03));
                } else {
                    holder.tvPara2.setBackground(getResources().getDrawable(R.drawable.round_category_07));
                }

                if (end > 0) {
                    holder.tvPara3.setBackground(getResources().getDrawable(R.drawable.round_category_03));
                } else {
                    holder.tvPara3.setBackground(getResources().getDrawable(R.drawable.round_category_07));
                }
            }

            // The fourth label is hidden for every row, whatever program or category applies.
            holder.tvPara4.setVisibility(View.GONE);

            // When Active is "0", the row shows activeStatus and hides ivDelete, so the delete
            // dialog can only be opened from rows whose Active is not "0". A null Active throws
            // here.
            if (doVisits.get(position).Active.equals("0")) {
                holder.activeStatus.setVisibility(View.VISIBLE);
                holder.ivDelete.setVisibility(View.GONE);
            } else {
                holder.activeStatus.setVisibility(View.GONE);
                holder.ivDelete.setVisibility(View.VISIBLE);
            }

            // The syncStatus marker is visible only while Sync is "0".
            if (doVisits.get(position).Sync.equals("0")) {
                holder.syncStatus.setVisibility(View.VISIBLE);
            } else {
                holder.syncStatus.setVisibility(View.GONE);
            }
            // A final copy is needed because the anonymous listeners below can only capture
            // effectively final locals.
            final String finalTextPrimary = textPrimary;

            holder.tvPara1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CommonListActivity.class);
                    // The category sent onward depends on program and category. Programs "123" to
                    // "125" with category "6" send "7", and with category "8" they pass the
                    // category through. Everything else sends "2". For example, programId "124"
                    // with category "6" opens the list with category "7" and class "1".
                    if ((programId.equals("123") || programId.equals("124") || programId.equals("125")) && category.equals("6")) {
                        intent.putExtra("category", "7");
                    } else if ((programId.equals("123") || programId.equals("124") || programId.equals("125")) && category.equals("8")) {
                        intent.putExtra("category", category);
                    } else {
                        intent.putExtra("category", "2");
                    }
                    intent.putExtra("class", "1");
                    intent.putExtra("refVisitID", visitsData.LocalID);
                    intent.putExtra("unitId", unitId);
                    intent.putExtra("programId", programId);
                    intent.putExtra("unitCode", unitCode);
                    intent.putExtra("unitName", unitName);
                    intent.putExtra("textPrimary", finalTextPrimary);
                    startActivityForResult(intent, 666);
                }
            });

            // Works like the Baseline listener above but sends class "2", which matches the
            // Midline count.
            holder.tvPara2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CommonListActivity.class);
                    if ((programId.equals("123") || programId.equals("124") || programId.equals("125")) && category.equals("6")) {
                        intent.putExtra("category", "7");
                    } else if ((programId.equals("123") || programId.equals("124") || programId.equals("125")) && category.equals("8")) {
                        intent.putExtra("category", category);
                    } else {
                        intent.putExtra("category", "2");
                    }
                    intent.putExtra("class", "2");
                    intent.putExtra("refVisitID", visitsData.LocalID);
                    intent.putExtra("unitId", unitId);
                    intent.putExtra("programId", programId);
                    intent.putExtra("unitCode", unitCode);
                    intent.putExtra("unitName", unitName);
                    intent.putExtra("textPrimary", finalTextPrimary);
                    startActivityForResult(intent, 666);
                }
            });

            // Works like the Baseline listener but sends class "3", which matches the Endline
            // count.
            holder.tvPara3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CommonListActivity.class);
                    if ((programId.equals("123") || programId.equals("124") || programId.equals("125")) && category.equals("6")) {
                        intent.putExtra("category", "7");
                    } else if ((programId.equals("123") || programId.equals("124") || programId.equals("125")) && category.equals("8")) {
                        intent.putExtra("category", category);
                    } else {
                        intent.putExtra("category", "2");
                    }
                    intent.putExtra("class", "3");
                    intent.putExtra("refVisitID", visitsData.LocalID);
                    intent.putExtra("unitId", unitId);
                    intent.putExtra("programId", programId);
                    intent.putExtra("unitCode", unitCode);
                    intent.putExtra("unitName", unitName);
                    intent.putExtra("textPrimary", finalTextPrimary);
                    startActivityForResult(intent, 666);
                }
            });

            // Deletion happens only after the user confirms with Yes; Cancel closes the dialog
            // without touching the database.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setMessage("Are you sure you want to delete this data?")
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Sync is passed as a string to removeVisit but parsed
                                            // to int for removeChildVisit, so a non-numeric Sync
                                            // throws after the first removal. refreshActivity then
                                            // rebuilds the adapter, so the remaining rows are
                                            // bound again with fresh positions.
                                            dbHelper.removeVisit(doVisits.get(position).LocalID, doVisits.get(position).Sync);
                                            dbHelper.removeChildVisit(doVisits.get(position).LocalID, Integer.parseInt(doVisits.get(position).Sync));
                                            refreshActivity();
                                        }
                                    })
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return doVisits.size();
        }

        /**
         * Looks up every row view once per inflated row, so rebinding a recycled row does not
         * repeat the findViewById calls.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout container, syncStatus, activeStatus;
            TextView tvDate;
            ImageView ivDelete;
            TextView tvPrimary, tvSecondary, tvPara1, tvPara2, tvPara3, tvPara4;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.inflater);
                syncStatus = itemView.findViewById(R.id.sync_status);
                activeStatus = itemView.findViewById(R.id.active_status);
                tvDate = itemView.findViewById(R.id.date);
                ivDelete = itemView.findViewById(R.id.delete);
                tvPrimary = itemView.findViewById(R.id.text_primary);
                tvSecondary = itemView.findViewById(R.id.text_secondary);
                tvPara1 = itemView.findViewById(R.id.para_1);
                tvPara2 = itemView.findViewById(R.id.para_2);
                tvPara3 = itemView.findViewById(R.id.para_3);
                tvPara4 = itemView.findViewById(R.id.para_4);
            }
        }
    }

    /**
     * Sets RESULT_OK so the caller's onActivityResult treats leaving this screen like a successful
     * return, the same as the home arrow below.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    /**
     * Only the toolbar home arrow is handled here. It finishes with RESULT_OK like the back key,
     * and all other items go to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id;
        id = item.getItemId();
        if (id == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
