/*
 * Lists the children recorded for one unit and programme, read from the local database, and sends
 * each row to the screens that view it, count attendance or record weekly and endline entries.
 * onCreate reads the unit, programme and category from the launching intent. It picks the title
 * and whether new children may be added, then calls refreshActivity to query the database and
 * attach a new CustomAdapter. The adapter reads childList and the activity's identifiers, and uses
 * programId and category to choose which fields and buttons each row shows. Every screen it starts
 * is opened for a result, and a RESULT_OK reply reruns refreshActivity so the list shows later
 * edits and deletions.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.ChildInfo;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChildListActivity extends AppCompatActivity {

    private Context context;
    private CustomAdapter customAdapter;
    private RecyclerView childListView;
    private TextView tvLegend1, tvLegend2, tvLegend3, tvLegend4, tvName, tvCode, tvPrimary;
    private FloatingActionButton addChild;
    private CardView cvLegends;
    private DatabaseHandler dbHelper;
    /**
     * Identifiers copied from the launching intent and passed on in the intents this screen
     * builds. refVisitID, refVisitServerID and hamletNo fall back to "0" and combinationIds to ""
     * when their extra is absent, while visitLocalID stays null.
     */
    private String unitName, unitCode, refVisitID = "0", unitId, programId,
            category, refVisitServerID = "0", visitLocalID, hamletNo = "0",combinationIds="";
    private Intent intent;
    /**
     * Rows from the latest query. refreshActivity replaces this list and hands the same object to
     * the adapter, so handlers that read childList and those that read the adapter's doChildInfo
     * see the same rows until the next refresh.
     */
    private ArrayList<ChildInfo> childList;
    private JSONObject questionOption;

    private LinearLayout layoutLegand3, layoutLegand4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        dbHelper = new DatabaseHandler(context);
        intent = getIntent();
        // programId and category get no default and are compared with equals below and in
        // refreshActivity, so the launching intent must supply both.
        unitCode = intent.getStringExtra("unitCode");
        unitName = intent.getStringExtra("unitName");
        unitId = intent.getStringExtra("unitId");
        programId = intent.getStringExtra("programId");
        category = intent.getStringExtra("category");

        // Each optional extra overwrites its field default only when the key is present. A key
        // that was put with a null value is still present, so the field becomes null.
        if (intent.hasExtra("refVisitID"))
            refVisitID = intent.getStringExtra("refVisitID");

        if (intent.hasExtra("refVisitServerID"))
            refVisitServerID = intent.getStringExtra("refVisitServerID");

        if (intent.hasExtra("hamletNo"))
            hamletNo = intent.getStringExtra("hamletNo");

        if (intent.hasExtra("visitLocalID"))
            visitLocalID = intent.getStringExtra("visitLocalID");

        if (intent.hasExtra("combinationIds"))
            combinationIds = intent.getStringExtra("combinationIds");

        childListView = findViewById(R.id.child_list);
        layoutLegand3 = findViewById(R.id.layout_legend_3);
        layoutLegand4 = findViewById(R.id.layout_legend_4);
        tvLegend1 = findViewById(R.id.legend1);
        tvLegend2 = findViewById(R.id.legend2);
        tvLegend3 = findViewById(R.id.legend3);
        tvLegend4 = findViewById(R.id.legend4);

        addChild = findViewById(R.id.new_child);
        tvName = findViewById(R.id.tv_name);
        tvCode = findViewById(R.id.tv_code);
        cvLegends = findViewById(R.id.cardview_legends);
        tvPrimary = findViewById(R.id.tv_primary);
        tvName.setText(unitName);
        tvCode.setText(unitCode);

        // The title depends on the programme and category pair. Only the final fallback puts the
        // hamlet number in the subtitle, and the other branches clear it. For programme "142",
        // categories "2" and "3" also hide the add button, so those lists can only open existing
        // children. For example, "142" with "3" shows common_badge_54 and has no add button.
        if (programId.equals("130") && category.equals("2")) {
            setTitle(R.string.common_badge_29);
            getSupportActionBar().setSubtitle("");
        } else if (programId.equals("130") && category.equals("3")) {
            setTitle(R.string.common_badge_45);
            getSupportActionBar().setSubtitle("");
        } else if (programId.equals("142") && category.equals("1")) {
            setTitle(R.string.common_badge_53);
            getSupportActionBar().setSubtitle("");
         }else if (programId.equals("142") && category.equals("2")) {
            setTitle(R.string.common_badge_55);
            getSupportActionBar().setSubtitle("");
            addChild.setVisibility(View.GONE);
        } else if (programId.equals("142") && category.equals("3")) {
            setTitle(R.string.common_badge_54);
            getSupportActionBar().setSubtitle("");
            addChild.setVisibility(View.GONE);
        } else {
            setTitle(R.string.common_badge_29);
            getSupportActionBar().setSubtitle("Hamlet No : " + hamletNo);
        }

        // The legends card is hidden for every programme and category this screen handles.
        cvLegends.setVisibility(View.GONE);

        // refreshActivity uses programId, category, unitId, hamletNo and refVisitID and fills
        // childListView, so it must run after the extras are read and the views are found.
        refreshActivity();

        // Adding a child opens CommonActivityV2 with this list's identifiers. combinationIds is
        // sent under the key "combinationId", and an empty class is sent. The reply goes through
        // onActivityResult, which reloads the rows.
        addChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommonActivityV2.class);
                intent.putExtra("unitCode", unitCode);
                intent.putExtra("programId", programId);
                intent.putExtra("combinationId", combinationIds);
                intent.putExtra("refVisitID", refVisitID);
                intent.putExtra("refVisitServerID", refVisitServerID);
                intent.putExtra("unitId", unitId);
                intent.putExtra("unitName", unitName);
                intent.putExtra("class", "");
                intent.putExtra("category", category);

                intent.putExtra("visitLocalID", visitLocalID);
                // Every screen started here uses the same request code, and onActivityResult does
                // not check it.
                startActivityForResult(intent, 666);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reply reloads the list, whatever the request code. A canceled return
        // leaves the current rows as they were.
        if (resultCode == RESULT_OK)
            refreshActivity();
    }

    /**
     * Reloads the rows from the database and replaces the whole adapter. It is called on creation,
     * after any RESULT_OK reply and after a delete.
     */
    private void refreshActivity() {
        childList = new ArrayList<>();
        // Programme "142" with category "2" or "3" reads rows through
        // getChildInfoBasedOnMathLevel, and every other pair uses getChildInfo. Both take the same
        // unit, programme, hamlet and reference-visit filters.
        if (programId.equals("142") && (category.equals("2") || category.equals("3"))) {
            childList = dbHelper.getChildInfoBasedOnMathLevel(unitId, programId, hamletNo, refVisitID);
        } else {
            childList = dbHelper.getChildInfo(unitId, programId, hamletNo, refVisitID);
        }
        // A new adapter and layout manager are built on each call rather than updating the old
        // ones. Row positions therefore always index the freshly queried list.
        customAdapter = new CustomAdapter(childList, category);
        childListView.setLayoutManager(new LinearLayoutManager(context));
        childListView.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
    }

    /**
     * Binds one child per row. The layout, labels and click targets of each row depend on the
     * activity's programId and on the category given at construction.
     */
    private class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

        private ArrayList<ChildInfo> doChildInfo;
        /**
         * This copy shadows the activity's category. The category checks in onBindViewHolder use
         * it, and it holds the value passed in by refreshActivity.
         */
        private String category;

        private CustomAdapter(ArrayList<ChildInfo> doChildInfo, String c) {
            this.doChildInfo = doChildInfo;
            category = c;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_common_v2,
                    parent, false);
            return new CustomAdapter.ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position2) {
            // getItemViewType returns its argument, so position equals position2. This local is
            // captured by the click listeners set further down.
            int position = getItemViewType(position2);
            final ChildInfo childData = doChildInfo.get(position);

            // The branches fill the same text views differently. Programme "130" category "2"
            // shows values read by parameter id, the attendance count button and no mobile or date
            // line. Category "3" shows month values. Programme "142" shows name, class, father and
            // baseline level. Any other pair shows name, age and gender.
            if (programId.equals("130") && category.equals("2")) {
                holder.tv_respondant_name.setText("ID: "  +
                        dbHelper.getChildDataParamVal(childData.getId(),
                                "1037"));
                holder.tv_tola_name.setText("" +
                        dbHelper.getChildDataParamVal(childData.getId(),
                                "1038"));

                // Attendance is counted against child_info_id when it is set, otherwise against
                // the row's own id. For example, id "12" with child_info_id "" counts under "12",
                // while id "12" with child_info_id "7" counts under "7".
                if (childList.get(position).getChild_info_id().equals("")) {
                    holder.btn_add_child_attendance.setText("" +
                            dbHelper.getChildAttendanceCount(childData.getUnit_id(), childData.getProgram_id(), childData.getId())
                    );
                } else {
                    holder.btn_add_child_attendance.setText("" +
                            dbHelper.getChildAttendanceCount(childData.getUnit_id(), childData.getProgram_id(), childData.getChild_info_id())
                    );
                }
                holder.tv_mobile_no.setVisibility(View.GONE);
                holder.visit_date.setVisibility(View.GONE);
                // The attendance layout is made visible only in this branch. Its button launches
                // the nested per-child list set up further down.
                holder.layout_child_attendance.setVisibility(View.VISIBLE);
            } else if (programId.equals("130") && category.equals("3")) {
                holder.tv_respondant_name.setText("Month: " +
                        "" + dbHelper.getChildDataVal(childData.getId(),
                        "1039"));
                holder.tv_tola_name.setText("" +
                        dbHelper.getChildDataVal(childData.getId(),
                                "1040"));
                holder.tv_mobile_no.setVisibility(View.GONE);
                holder.visit_date.setVisibility(View.GONE);
            } else if (programId.equals("142")) {
                holder.tv_respondant_name.setText("Child Name : " +  childData.getChild_full_name());
                holder.tv_tola_name.setText("Class : " +
                        dbHelper.getChildDataVal(childData.getId(),
                                "1461"));

                holder.tv_father_name.setVisibility(View.VISIBLE);
                holder.tv_father_name.setText("Father Name : " +
                        dbHelper.getChildDataParamVal(childData.getId(),
                                "1464"));

                holder.tv_mobile_no.setText("Baseline Math Level : " +
                        dbHelper.getChildDataVal(childData.getId(),
                                "1471")
                );

                holder.visit_date.setText("");
            } else {
                holder.tv_respondant_name.setText("Child Name : " + childData.getChild_full_name());
                holder.tv_tola_name.setText("Child Age : " + childData.getAge() );
                // The stored gender value is passed through getChildParamVal to get the text shown
                // after the label.
                holder.tv_mobile_no.setText("Child Gender : " +
                        dbHelper.getChildParamVal(childData.getGender()));
                holder.visit_date.setText("");
            }


            // An inactive row ("0") shows the inactive marker and hides delete. The ownership
            // check below runs afterwards and sets delete visibility again.
            if (doChildInfo.get(position).getActive().equals("0")){
                holder.activeStatus.setVisibility(View.VISIBLE);
                holder.ivDelete.setVisibility(View.GONE);
            }
            else {
                holder.activeStatus.setVisibility(View.GONE);
                holder.ivDelete.setVisibility(View.VISIBLE);
            }

            // A sync flag of "0" shows the not-synced marker. The same flag is passed to
            // removeChildInfo when the row is deleted.
            if (doChildInfo.get(position).getSync().equals("0")){
                holder.syncStatus.setVisibility(View.VISIBLE);
            }
            else {
                holder.syncStatus.setVisibility(View.GONE);
            }

            //This is to prevent user to delete other user's data
            SharedPreferences preferences = getSharedPreferences("USER_PREFS", MODE_PRIVATE);
            // This check decides delete visibility after the active-status step. For example, an
            // inactive row created by the current user ends with the delete icon shown. The "142"
            // branches below then hide it again.
            if (preferences.getString("uniqueid", "").equals(doChildInfo.get(position).getUser_id())) {
                holder.ivDelete.setVisibility(View.VISIBLE);
            }
            else {
                holder.ivDelete.setVisibility(View.GONE);
            }

            // The endline list hides delete and shows the test layout, relabelling the baseline
            // view "Endline Data". The label turns green once getVisitFromRefId reports a visit of
            // category "3" for this child.
            if (programId.equals("142") && category.equals("3")){
                holder.ivDelete.setVisibility(View.GONE);
                holder.layoutTest.setVisibility(View.VISIBLE);
                holder.tv_baseline.setText("Endline Data");
                // The visit lookup key follows the same rule as the attendance count:
                // child_info_id when non-empty, otherwise the row id.
                String currentChildLocalNo = childList.get(position).getId();
                if (!childList.get(position).getChild_info_id().equals(""))
                    currentChildLocalNo = childList.get(position).getChild_info_id();
                if (dbHelper.getVisitFromRefId(currentChildLocalNo, "3", programId) > 0) {
                    holder.tv_baseline.setBackground(getDrawable(R.drawable.rectangle_green));
                    // Padding is given in dp and converted per screen. At density 2.0 this sets 16
                    // px left and right and 32 px top and bottom.
                    holder.tv_baseline.setPadding(convertDpToPixel(8), convertDpToPixel(16),
                            convertDpToPixel(8), convertDpToPixel(16));
                    holder.tv_baseline.setTextColor(getResources().getColor(R.color.googleGreen));
                }
            }
            else if (programId.equals("142") && category.equals("2")){
                holder.ivDelete.setVisibility(View.GONE);
                holder.layoutWeek.setVisibility(View.VISIBLE);

                String currentChildLocalNo = childList.get(position).getId();
                if (!childList.get(position).getChild_info_id().equals(""))
                    currentChildLocalNo = childList.get(position).getChild_info_id();

                if (dbHelper.getVisitFromRefId(currentChildLocalNo, "2", programId) > 0) {
                    holder.tv_week1.setBackground(getDrawable(R.drawable.rectangle_green));
                    holder.tv_week1.setPadding(convertDpToPixel(8), convertDpToPixel(16),
                            convertDpToPixel(8), convertDpToPixel(16));
                    holder.tv_week1.setTextColor(getResources().getColor(R.color.googleGreen));
                }

                if (dbHelper.getVisitFromRefId(currentChildLocalNo, "4", programId) > 0) {
                    holder.tv_week2.setBackground(getDrawable(R.drawable.rectangle_green));
                    holder.tv_week2.setPadding(convertDpToPixel(8), convertDpToPixel(16),
                            convertDpToPixel(8), convertDpToPixel(16));
                    holder.tv_week2.setTextColor(getResources().getColor(R.color.googleGreen));
                }

                if (dbHelper.getVisitFromRefId(currentChildLocalNo, "5", programId) > 0) {
                    holder.tv_week3.setBackground(getDrawable(R.drawable.rectangle_green));
                    holder.tv_week3.setPadding(convertDpToPixel(8), convertDpToPixel(16),
                            convertDpToPixel(8), convertDpToPixel(16));
                    holder.tv_week3.setTextColor(getResources().getColor(R.color.googleGreen));
                }

                if (dbHelper.getVisitFromRefId(currentChildLocalNo, "6", programId) > 0) {
                    holder.tv_week4.setBackground(getDrawable(R.drawable.rectangle_green));
                    holder.tv_week4.setPadding(convertDpToPixel(8), convertDpToPixel(16),
                            convertDpToPixel(8), convertDpToPixel(16));
                    holder.tv_week4.setTextColor(getResources().getColor(R.color.googleGreen));
                }
            }

            // The dialog deletes the row bound at this position, passing its id and sync flag. It
            // then calls refreshActivity so the list and positions are rebuilt from the database.
            // Cancel only closes the dialog.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure you want to delete this data?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dbHelper.removeChildInfo(doChildInfo.get(position).getId(),doChildInfo.get(position).getSync());
                                    refreshActivity();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder.create();
                    builder.show();
                }
            });

            // Tapping a row opens ChildViewActivity with the row id as visitLocalID. It carries
            // the activity's own refVisitID and category, not the child's.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ChildViewActivity.class);
                    intent.putExtra("unitCode", unitCode);
                    intent.putExtra("programId", programId);
                    intent.putExtra("unitId", unitId);
                    intent.putExtra("unitName", unitName);
                    intent.putExtra("visitLocalID", childList.get(position).getId());
                    intent.putExtra("refVisitID", refVisitID);
                    intent.putExtra("refVisitServerID", refVisitServerID);
                    intent.putExtra("combinationId", "");
                    intent.putExtra("category", category);
                    startActivityForResult(intent, 666);

                }
            });

            /*attendance*/
            holder.btn_add_child_attendance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ChildListActivity.class);
                    intent.putExtra("unitCode", unitCode);
                    intent.putExtra("programId", programId);
                    intent.putExtra("unitId", unitId);
                    intent.putExtra("unitName", unitName);
                    intent.putExtra("visitLocalID", childList.get(position).getId());
                    if (childList.get(position).getChild_info_id().equals("")) {
                        intent.putExtra("refVisitID", childList.get(position).getId());
                    } else {
                        intent.putExtra("refVisitID", childList.get(position).getChild_info_id());
                    }
                    // refVisitServerID is always the child_info_id, even when that is empty and
                    // refVisitID fell back to the row id.
                    intent.putExtra("refVisitServerID", childList.get(position).getChild_info_id());
                    intent.putExtra("combinationId", "");
                    intent.putExtra("category", "3");
                    startActivityForResult(intent, 666);

                }
            });

            // findViewById returns null when an id is missing from the inflated layout, so each
            // marker listener is attached only when its view exists.
            if (holder.tv_baseline != null){
                holder.tv_baseline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens CommonListActivity for this child's endline entries under category
                        // "3". It also passes the child's name and the father's name read by
                        // parameter id, so they can be shown there.
                        Intent intent = new Intent(context, CommonListActivity.class);
                        intent.putExtra("unitCode", unitCode);
                        intent.putExtra("programId", programId);
                        intent.putExtra("combinationId", combinationIds);
                        intent.putExtra("unitId", unitId);
                        intent.putExtra("unitName", unitName);
                        if (childList.get(position).getChild_info_id().equals("")) {
                            intent.putExtra("refVisitID", childList.get(position).getId());
                        } else {
                            intent.putExtra("refVisitID", childList.get(position).getChild_info_id());
                        }
                        intent.putExtra("refVisitServerID", childList.get(position).getChild_info_id());
                        intent.putExtra("category", "3");
                        intent.putExtra("visitLocalID", childList.get(position).getId());
                        intent.putExtra("childName", childList.get(position).getChild_full_name());
                        intent.putExtra("fatherName",
                                dbHelper.getChildDataParamVal(childData.getId(),
                                        "1464"));

                        startActivityForResult(intent, 666);
                    }
                });
            }

            // Week 1 opens CommonListActivity under category "2" with the title "Week 1". The
            // other week handlers differ only in category and title.
            if (holder.tv_week1 != null){
                holder.tv_week1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, CommonListActivity.class);
                        intent.putExtra("unitCode", unitCode);
                        intent.putExtra("programId", programId);
                        intent.putExtra("combinationId", combinationIds);
                        intent.putExtra("unitId", unitId);
                        intent.putExtra("unitName", unitName);
                        if (childList.get(position).getChild_info_id().equals("")) {
                            intent.putExtra("refVisitID", childList.get(position).getId());
                        } else {
                            intent.putExtra("refVisitID", childList.get(position).getChild_info_id());
                        }
                        intent.putExtra("refVisitServerID", childList.get(position).getChild_info_id());
                        intent.putExtra("category", "2");
                        intent.putExtra("visitLocalID", childList.get(position).getId());
                        intent.putExtra("title", "Week 1");
                        startActivityForResult(intent, 666);
                    }
                });
            }

            // Week 2 opens CommonListActivity under category "4".
            if (holder.tv_week2 != null){
                holder.tv_week2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, CommonListActivity.class);
                        intent.putExtra("unitCode", unitCode);
                        intent.putExtra("programId", programId);
                        intent.putExtra("combinationId", combinationIds);
                        intent.putExtra("unitId", unitId);
                        intent.putExtra("unitName", unitName);
                        if (childList.get(position).getChild_info_id().equals("")) {
                            intent.putExtra("refVisitID", childList.get(position).getId());
                        } else {
                            intent.putExtra("refVisitID", childList.get(position).getChild_info_id());
                        }
                        intent.putExtra("refVisitServerID", childList.get(position).getChild_info_id());
                        intent.putExtra("category", "4");
                        intent.putExtra("visitLocalID", childList.get(position).getId());
                        intent.putExtra("title", "Week 2");
                        startActivityForResult(intent, 666);
                    }
                });
            }

            // Week 3 opens CommonListActivity under category "5".
            if (holder.tv_week3 != null){
                holder.tv_week3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, CommonListActivity.class);
                        intent.putExtra("unitCode", unitCode);
                        intent.putExtra("programId", programId);
                        intent.putExtra("combinationId", combinationIds);
                        intent.putExtra("unitId", unitId);
                        intent.putExtra("unitName", unitName);
                        if (childList.get(position).getChild_info_id().equals("")) {
                            intent.putExtra("refVisitID", childList.get(position).getId());
                        } else {
                            intent.putExtra("refVisitID", childList.get(position).getChild_info_id());
                        }
                        intent.putExtra("refVisitServerID", childList.get(position).getChild_info_id());
                        intent.putExtra("category", "5");
                        intent.putExtra("visitLocalID", childList.get(position).getId());
                        intent.putExtra("title", "Week 3");
                        startActivityForResult(intent, 666);
                    }
                });
            }

            // Week 4 opens CommonListActivity under category "6".
            if (holder.tv_week4 != null){
                holder.tv_week4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, CommonListActivity.class);
                        intent.putExtra("unitCode", unitCode);
                        intent.putExtra("programId", programId);
                        intent.putExtra("combinationId", combinationIds);
                        intent.putExtra("unitId", unitId);
                        intent.putExtra("unitName", unitName);
                        if (childList.get(position).getChild_info_id().equals("")) {
                            intent.putExtra("refVisitID", childList.get(position).getId());
                        } else {
                            intent.putExtra("refVisitID", childList.get(position).getChild_info_id());
                        }
                        intent.putExtra("refVisitServerID", childList.get(position).getChild_info_id());
                        intent.putExtra("category", "6");
                        intent.putExtra("visitLocalID", childList.get(position).getId());
                        intent.putExtra("title", "Week 4");
                        startActivityForResult(intent, 666);
                    }
                });
            }


        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // The row count comes from the list given at construction. An empty query result shows
            // no rows.
            return doChildInfo.size();
        }

        /**
         * Finds every row view once when the holder is created. Views that the layout lacks stay
         * null, which the marker listeners check for.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout container, syncStatus, activeStatus;
            ImageView ivDelete;
            TextView tv_respondant_name, tv_mobile_no, visit_date, tv_tola_name, tv_hamlet_no, tv_father_name,
            tv_baseline, tv_week1, tv_week2, tv_week3, tv_week4;
            Button btn_add_child_attendance;
            LinearLayout layout_child_attendance, layoutTest, layoutWeek;

            public ViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.inflater);
                syncStatus = itemView.findViewById(R.id.sync_status);
                activeStatus = itemView.findViewById(R.id.active_status);

                ivDelete = itemView.findViewById(R.id.delete);

                tv_respondant_name = itemView.findViewById(R.id.tv_respondant_name);
                tv_mobile_no = itemView.findViewById(R.id.tv_mobile_no);
                visit_date = itemView.findViewById(R.id.visit_date);
                tv_tola_name = itemView.findViewById(R.id.tv_tola_name);
                tv_hamlet_no = itemView.findViewById(R.id.tv_hamlet_no);
                layout_child_attendance = itemView.findViewById(R.id.layout_child_attendance);
                btn_add_child_attendance = itemView.findViewById(R.id.btn_add_child_attendance);
                tv_father_name = itemView.findViewById(R.id.father_name);
                tv_baseline = itemView.findViewById(R.id.tv_baseline);
                layoutTest = itemView.findViewById(R.id.layoutTest);
                layoutWeek = itemView.findViewById(R.id.layoutWeek);
                tv_week1 = itemView.findViewById(R.id.tv_week1);
                tv_week2 = itemView.findViewById(R.id.tv_week2);
                tv_week3 = itemView.findViewById(R.id.tv_week3);
                tv_week4 = itemView.findViewById(R.id.tv_week4);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow returns RESULT_OK before finishing, so a calling list, including a parent
        // instance of this activity, reloads its rows.
        if (id == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back also reports RESULT_OK, so the caller refreshes whether the user leaves by back or
        // by the up arrow.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    public int convertDpToPixel(int dp){
        // Converts dp to pixels for the current display density, and the cast drops any fraction.
        // For example, at density 1.5, 8 dp becomes 12 px and 16 dp becomes 24 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


}
