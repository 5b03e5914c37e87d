/*
 * Shows one card per UnitData row and, on a tap, opens the screen that goes with the tapped badge.
 * Each card's layout, badge labels, counts and visible sections depend on the unit's program ID,
 * and the counts and dates come from DatabaseHandler queries run during binding. Most taps build
 * an Intent with the unit's identifiers and start it on the host FragmentActivity with request
 * code 666, so results go back to that activity. For some programs, a unit whose sLoaded flag is
 * "0" first downloads its child or student data with FetchChildData or FetchStudentData. While
 * that runs, the unit's identifiers wait in adapter fields, and PublishTaskResult reads them when
 * the task reports back, so a fetch must store those fields before it calls execute().
 */
package com.brimevel.aser.mmelearningcamps.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevel.aser.mmelearningcamps.Delegates.AsyncTaskDelegate;
import com.brimevel.aser.mmelearningcamps.MotherGroupActivity;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.CategoryActivity;
import com.brimevel.aser.mmelearningcamps.activity.ChildListActivity;
import com.brimevel.aser.mmelearningcamps.activity.CommonListActivity;
import com.brimevel.aser.mmelearningcamps.activity.DailyActivityTracker;
import com.brimevel.aser.mmelearningcamps.activity.HouseholdListActivity;
import com.brimevel.aser.mmelearningcamps.activity.MyTeacherActivity;
import com.brimevel.aser.mmelearningcamps.activity.MyVerificationActivity;
import com.brimevel.aser.mmelearningcamps.activity.MyVisitActivity;
import com.brimevel.aser.mmelearningcamps.activity.StudentListActivity;
import com.brimevel.aser.mmelearningcamps.activity.TestPage;
import com.brimevel.aser.mmelearningcamps.activity.VisitPhase2SummaryActivity;
import com.brimevel.aser.mmelearningcamps.model.UnitData;
import com.brimevel.aser.mmelearningcamps.service.FetchChildData;
import com.brimevel.aser.mmelearningcamps.service.FetchStudentData;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import java.util.List;

/**
 * Acts as the callback target for the background fetch tasks through AsyncTaskDelegate. Because of
 * that, the adapter also holds per-fetch state alongside its list data.
 */
public class RecyclerSchoolAdapter_V2 extends RecyclerView.Adapter<RecyclerSchoolAdapter_V2.ViewHolder> implements AsyncTaskDelegate {

    private static final String TAG = "RecyclerSchoolAdapter";
    /**
     * Holds the caller's list reference as given. removeItem and restoreItem change that same
     * list, so the caller sees those changes too.
     */
    private List<UnitData> schoolItems;
    /**
     * Refers to the same object as activity, cast to FragmentActivity. Every click handler and
     * PublishTaskResult start activities through it, so results come back to the hosting activity.
     */
    private FragmentActivity context;
    private Activity activity;
    private LayoutInflater inflater;
    static boolean actionType = false;
    /**
     * Holds the identifiers of the unit whose fetch was started last. A click handler writes them
     * just before starting FetchChildData or FetchStudentData, and PublishTaskResult reads them
     * later. A second fetch started before the first one finishes overwrites them.
     */
    String unitCode, blockName, programId, unitId, unitName, combinationIds, category;

    /**
     * Holds the spinner of the fetch in progress. Each fetching click creates a new one, and
     * PublishTaskResult dismisses whichever one was stored last.
     */
    ProgressDialog dialog;
    /**
     * Assigned on every onBindViewHolder call rather than in the constructor. The click handlers
     * and PublishTaskResult use it, so at least one row must have been bound before they run.
     */
    DatabaseHandler db;
    UserPreferences pref;


    /**
     * Receives the result string from a fetch task. On success, it marks the stored unitId as
     * loaded in the database and opens that unit's list screen with the values saved in the fields
     * above. On an error, it only closes the spinner.
     */
    @Override
    public void PublishTaskResult(String result) {
        // Matches exact strings only. Any other result string falls through the switch and leaves
        // the spinner on screen.
        switch (result) {
            case "StudentFetchSuccess":

                // Records the unit as loaded in the database, using the unitId saved by the click
                // that started FetchStudentData.
                db.updateSLoaded(unitId, 1);
                Intent intent = new Intent(context, StudentListActivity.class);
                intent.putExtra("category", "2");
                intent.putExtra("unitCode", unitCode);
                intent.putExtra("blockName", blockName);
                intent.putExtra("programId", programId);
                intent.putExtra("unitId", unitId);
                intent.putExtra("unitName", unitName);
                // Starts the activity first and dismisses the dialog afterwards. This is the same
                // order as the child branch below.
                context.startActivityForResult(intent, 666);
                dialog.dismiss();
                break;
            // On a failed fetch, no screen is opened and nothing in the database changes. The user
            // can tap the badge again to retry.
            case "StudentFetchError":
                dialog.dismiss();
                break;
            case "ChildFetchSuccess":

                // Stores the flag through updateSLoaded, the same as for students. The UnitData
                // already in the list is not changed on this path.
                db.updateSLoaded(unitId, 1);
                Intent intent1 = new Intent(context, ChildListActivity.class);

                // Picks the category from the program alone, not from the badge that started the
                // fetch. A program 142 fetch opens category "1", and any other program, such as
                // the 130 groups badge, opens category "2". This string compare assumes programId
                // was set by a fetching click.
                if (programId.equals("142"))
                    intent1.putExtra("category", "1");
                else
                    intent1.putExtra("category", "2");

                intent1.putExtra("unitCode", unitCode);
                intent1.putExtra("blockName", blockName);
                intent1.putExtra("programId", programId);
                intent1.putExtra("unitId", unitId);
                intent1.putExtra("unitName", unitName);
                // Only the child screen gets combinationIds. The fetching clicks set that field
                // from getProgramCombinationIDs just before they call execute().
                intent1.putExtra("combinationIds", combinationIds);
                context.startActivityForResult(intent1, 666);
                dialog.dismiss();
                break;
            case "ChildFetchError":
                dialog.dismiss();
                break;
        }
    }


    /**
     * Caches the views that one card uses, for both school_list_item_v2 and school_list_item_v3.
     * Binding null-checks textViewChildProfile and textViewChildInfo before use, so a layout may
     * leave those two views out.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView schoolCode;
        TextView schoolName;
        TextView circularTextView;
        TextView textViewGroups;
        TextView textViewChildProfile;
        TextView textViewCurrentTesting;
        TextView textViewTotalVisit;
        TextView textViewTotalChild;
        CardView itemLayout;
        ImageView iconNotUploaded;
        ImageView iconLocNotUploaded;
        ImageView delete_iv;
        public RelativeLayout viewBackground, viewForeground;
        LinearLayout linearActivity, linearVisit, linearGroup, linearVerification, linearVolunteerInfo, linearChildInfo;
        TextView textViewVolunteerInfo, textViewChildInfo;
        LinearLayout linearChildProfile;

        TextView groupType;

        public ViewHolder(View view) {
            super(view);
            schoolCode = view.findViewById(R.id.school_code);
            schoolName = view.findViewById(R.id.school_name);
            itemLayout = view.findViewById(R.id.itemLayout);
            circularTextView = view.findViewById(R.id.circularTextView);
            textViewGroups = view.findViewById(R.id.textViewGroups);
            textViewChildProfile = view.findViewById(R.id.textViewChildProfile);
            textViewCurrentTesting = view.findViewById(R.id.textViewCurrentTesting);
            textViewTotalVisit = view.findViewById(R.id.textViewTotalVisit);
            textViewTotalChild = view.findViewById(R.id.textViewTotalChild);
            viewBackground = view.findViewById(R.id.view_background);
            viewForeground = view.findViewById(R.id.view_foreground);
            linearActivity = view.findViewById(R.id.linear_activity);
            linearVisit = view.findViewById(R.id.linear_visit);
            linearGroup = view.findViewById(R.id.linear_group);
            linearVerification = view.findViewById(R.id.linear_verification);
            linearVolunteerInfo = view.findViewById(R.id.linear_Volunteer_info);
            linearChildInfo = view.findViewById(R.id.linear_child_info);
            textViewVolunteerInfo = view.findViewById(R.id.textViewVolunteerInfo);
            textViewChildInfo = view.findViewById(R.id.textViewChildInfo);
            linearChildProfile = view.findViewById(R.id.linear_child_profile);
            groupType = view.findViewById(R.id.group_type);

            // Makes three badges visible whenever a holder is created. Binding then hides whole
            // sections through the linear containers instead of these text views.
            circularTextView.setVisibility(View.VISIBLE);
            textViewCurrentTesting.setVisibility(View.VISIBLE);
            textViewTotalVisit.setVisibility(View.VISIBLE);


        }
    }

    /**
     * The activity must be a FragmentActivity, because the cast on the next lines throws
     * ClassCastException otherwise.
     */
    public RecyclerSchoolAdapter_V2(Activity activity, List<UnitData> schoolItems) {
        this.activity = activity;
        this.schoolItems = schoolItems;
        this.context = (FragmentActivity) activity;
        pref = new UserPreferences(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (schoolItems.size() == 0)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_list_item_v2, parent, false);
        else
            view = schoolItems.get(0).getProgramID() == 132 ?
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.school_list_item_v3, parent, false) :
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.school_list_item_v2, parent, false);

        return new ViewHolder(view);
    }

    /**
     * position must be a valid index in schoolItems. The item is removed before the notify call,
     * so the adapter's count already matches when the animation runs.
     */
    public void removeItem(int position) {
        schoolItems.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
    }

    /**
     * Reinserts an item at its old index, for example after undoing a removeItem call. position
     * may be anything from 0 up to the current size.
     */
    public void restoreItem(UnitData item, int position) {
        schoolItems.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Creates a fresh DatabaseHandler for every bound row and also overwrites the field that
        // the click handlers use.
        db = new DatabaseHandler(activity);

        UnitData unit = schoolItems.get(position);

        holder.schoolCode.setText(unit.getUnitCode());
        holder.schoolName.setText(unit.getUnitName());

        String assessmentCycle, testValue;

        // Every unit ID is turned into a String with + "" before it goes to the DatabaseHandler
        // queries.
        if (unit.getProgramID() == 118) {

            // Reads the answer stored for parameter "514". The method returns the text "N/A" when
            // it has nothing to show, and any other value gets the "Week " prefix, so a stored 3
            // becomes "Week 3".
            testValue = db.getVisitDataParamVal(unit.getUnitID() + "", "514", "1", unit.getProgramID());
            if (testValue.equals("N/A")) {
                holder.textViewCurrentTesting.setText("N/A");
            } else {
                holder.textViewCurrentTesting.setText("Week " + testValue);
            }
            // Both badges show dates from the same method and differ only in the second argument,
            // "2" or "3". A number from getVisitCountByUnitID with "5" goes to the groups badge.
            holder.textViewTotalVisit.setText(db.getCommonLastDate(unit.getUnitID() + "", "2", unit.getProgramID()));

            holder.circularTextView.setText(db.getCommonLastDate(unit.getUnitID() + "", "3", unit.getProgramID()));

            holder.textViewGroups.setText(db.getVisitCountByUnitID(unit.getUnitID() + "", unit.getProgramID(), "5") + "");
        } else if (unit.getProgramID() == 119) {

            // Works the same way as program 118, but reads parameter "529".
            testValue = db.getVisitDataParamVal(unit.getUnitID() + "", "529", "1", unit.getProgramID());
            if (testValue.equals("N/A")) {
                holder.textViewCurrentTesting.setText("N/A");
            } else {
                holder.textViewCurrentTesting.setText("Week " + testValue);
            }
            holder.textViewTotalVisit.setText(db.getCommonLastDate(unit.getUnitID() + "", "2", unit.getProgramID()));

            holder.circularTextView.setText(db.getCommonLastDate(unit.getUnitID() + "", "3", unit.getProgramID()));

            holder.textViewGroups.setText(db.getVisitCountByUnitID(unit.getUnitID() + "", unit.getProgramID(), "5") + "");
        } else if (unit.getProgramID() == 120) {

            // Uses getVisitDataParamValId, which returns an option ID instead of a value. The
            // switch then maps three known IDs to short labels.
            testValue = db.getVisitDataParamValId(unit.getUnitID() + "", "598", "1", String.valueOf(unit.getProgramID()));

            switch (testValue) {

                case "958":// HG
                    holder.textViewCurrentTesting.setText("HG");
                    break;
                case "959":// Pahal C+S
                    holder.textViewCurrentTesting.setText("PAHAL(C+S)");
                    break;
                case "960":// Pahal C
                    holder.textViewCurrentTesting.setText("PAHAL(C)");
                    break;
                // Any other option ID, including an empty one, shows "N/A".
                default:
                    holder.textViewCurrentTesting.setText("N/A");
                    break;
            }


            // Program 120 shows a count with argument "6" here, where programs 118 and 119 show a
            // last date.
            holder.textViewTotalVisit.setText(db.getVisitCountByUnitID(unit.getUnitID() + "", unit.getProgramID(), "6") + "");

            holder.circularTextView.setText(db.getCommonLastDate(unit.getUnitID() + "", "3", unit.getProgramID()));

            holder.textViewGroups.setText(db.getVisitCountByUnitID(unit.getUnitID() + "", unit.getProgramID(), "5") + "");

        } else if (unit.getProgramID() == 123 || unit.getProgramID() == 124 || unit.getProgramID() == 125) {
            // Programs 123, 124 and 125 hide the verification section and label the visit badge
            // "SS". Other badges keep what the layout or an earlier bind left on them.
            holder.linearVerification.setVisibility(View.GONE);
            holder.textViewTotalVisit.setText("SS");
        } else if (unit.getProgramID() == 126) {
            holder.textViewCurrentTesting.setText("V");
            holder.textViewTotalVisit.setText("A");

        } else if (unit.getProgramID() == 127) {
            // Uses a string resource and then hides the whole visit section.
            holder.textViewCurrentTesting.setText(R.string.common_badge_20);
            holder.linearVisit.setVisibility(View.GONE);
        } else if (unit.getProgramID() == 128 || unit.getProgramID() == 129 || unit.getProgramID() == 131) {
            holder.textViewCurrentTesting.setText("V");
            holder.textViewTotalVisit.setText("H");

        } else if (unit.getProgramID() == 130) {
            holder.textViewCurrentTesting.setText("C");
            holder.textViewTotalVisit.setText("M");
            holder.circularTextView.setText("V");
            holder.textViewGroups.setText("CA");
        } else if (unit.getProgramID() == 132) {
            holder.textViewCurrentTesting.setText("H");
            holder.textViewTotalVisit.setText("P");
            holder.circularTextView.setText("S");
            holder.textViewGroups.setText("M");
            holder.textViewVolunteerInfo.setText("V");
            holder.textViewChildInfo.setText("C");
        } else if (unit.getProgramID() == 134) {

            // Counts rows with argument "1" and puts the number inside the resource label. For
            // example, a count of 4 shows as the label followed by " (4) ".
            int count = db.getVisitCountByUnitID(unit.getUnitID() + "", unit.getProgramID(), "1");

            String SMM = context.getResources().getString(R.string.common_badge_40);

            holder.textViewCurrentTesting.setText(SMM + " (" + count + ") ");

        } else if (unit.getProgramID() == 135) {
            holder.textViewCurrentTesting.setText(R.string.common_badge_1);
        } else if (unit.getProgramID() == 80) {
            holder.textViewCurrentTesting.setText("V");
            holder.textViewChildProfile.setText("S");
        } else if (unit.getProgramID() == 136) {
            holder.textViewCurrentTesting.setText("M");
            holder.textViewTotalVisit.setText("HA");
            holder.circularTextView.setText("MG");
        } else if (unit.getProgramID() == 137 || unit.getProgramID() == 139) {
            holder.textViewCurrentTesting.setText("VS");
            holder.textViewTotalVisit.setText("MM");
            holder.circularTextView.setText("AT");
        } else if (unit.getProgramID() == 138) {
            holder.textViewCurrentTesting.setText(R.string.common_badge_138_1);
            holder.textViewTotalVisit.setText(R.string.common_badge_138_2);
        } else if (unit.getProgramID() == 141) {
            holder.textViewCurrentTesting.setText(R.string.common_badge_52);
            holder.linearVisit.setVisibility(View.GONE);
        } else if (unit.getProgramID() == 142) {

            // Shows the group-type label only for program 142. Because holders are reused, it
            // stays visible if this holder is later bound to another program.
            holder.groupType.setVisibility(View.VISIBLE);

            String groupTypeText = "";
            // Maps exact combination strings. "1,2" shows "Only SMS", and any string not listed,
            // such as "1,3", leaves the label empty.
            switch (unit.getProgramCombinationIDs()) {
                case "1":
                    groupTypeText = "No Input";
                    break;
                case "1,2":
                    groupTypeText = "Only SMS";
                    break;
                case "1,2,3":
                    groupTypeText = "SMS + Follow-up";
                    break;
            }
            holder.groupType.setText(groupTypeText);

            holder.textViewCurrentTesting.setText("BD");
            holder.textViewTotalVisit.setText("WC");
            holder.circularTextView.setText("ED");


            // Shows the visit section only when the combination is exactly "1,2,3". With "1,2",
            // for example, it is hidden.
            if (!unit.getProgramCombinationIDs().equals("1,2,3"))
                holder.linearVisit.setVisibility(View.GONE);
            else
                holder.linearVisit.setVisibility(View.VISIBLE);
        } else if (unit.getProgramID() == 145) {
            holder.textViewCurrentTesting.setText("BD");
            holder.textViewTotalVisit.setText("AT");
            holder.circularTextView.setText("HA");
        } else {
            // Runs for every program not listed above, including 133 and 143, whose texts the
            // second pass then partly replaces. These counts use getVisitCountByUnitID without a
            // category argument.
            int i = db.getVisitCountByUnitID(unit.getUnitID() + "", unit.getProgramID());
            holder.textViewTotalVisit.setText(i + "");

            int j = db.getTeacherCountByUnitID(unit.getUnitID() + "");
            holder.circularTextView.setText(j + "");

            int k = db.getMothersGroupCountByUnitID(unit.getUnitID() + "");
            holder.textViewGroups.setText(k + "");

            // Shows the assessment cycle text exactly as the database returns it.
            assessmentCycle = db.getAssessmentCycleByUnitId(unit.getUnitID() + "");
            holder.textViewCurrentTesting.setText(assessmentCycle);
        }


        // Sets visibility for the activity, group, visit and verification sections. Some programs
        // appear in both passes, and each pass sets different properties.
        if (unit.getProgramID() == 5) {
            holder.linearActivity.setVisibility(View.GONE);
            holder.linearGroup.setVisibility(View.GONE);
        } else if (unit.getProgramID() == 118 || unit.getProgramID() == 119) {
            holder.linearActivity.setVisibility(View.VISIBLE);
            holder.linearGroup.setVisibility(View.VISIBLE);
        } else if (unit.getProgramID() == 120) {
            holder.linearActivity.setVisibility(View.GONE);
            holder.linearGroup.setVisibility(View.GONE);
        } else if (unit.getProgramID() == 123 || unit.getProgramID() == 124 || unit.getProgramID() == 125 ||
                unit.getProgramID() == 126 || unit.getProgramID() == 127 || unit.getProgramID() == 128 ||
                unit.getProgramID() == 129 || unit.getProgramID() == 131 || unit.getProgramID() == 141) {
            holder.linearActivity.setVisibility(View.GONE);
            holder.linearGroup.setVisibility(View.GONE);
        } else if (unit.getProgramID() == 130) {
            holder.linearGroup.setVisibility(View.VISIBLE);
            holder.linearVisit.setVisibility(View.VISIBLE);
            holder.linearVerification.setVisibility(View.GONE);
        } else if (unit.getProgramID() == 132) {
            holder.linearActivity.setVisibility(View.VISIBLE);
            holder.linearGroup.setVisibility(View.VISIBLE);
            holder.linearVolunteerInfo.setVisibility(View.VISIBLE);
        } else if (unit.getProgramID() == 133) {
            // Replaces the assessment cycle text that the first pass's else branch wrote for
            // program 133.
            holder.textViewCurrentTesting.setText("Weekly Form");
            holder.linearVisit.setVisibility(View.GONE);
            holder.linearActivity.setVisibility(View.GONE);
            holder.linearGroup.setVisibility(View.GONE);
        } else if (unit.getProgramID() == 134) {
            holder.linearVisit.setVisibility(View.GONE);
            holder.linearActivity.setVisibility(View.GONE);
            holder.linearGroup.setVisibility(View.GONE);
        } else if (unit.getProgramID() == 135) {
            holder.linearVisit.setVisibility(View.GONE);
            holder.linearActivity.setVisibility(View.GONE);
            holder.linearGroup.setVisibility(View.GONE);
        } else if (unit.getProgramID() == 80) {
            holder.linearActivity.setVisibility(View.GONE);
            holder.linearGroup.setVisibility(View.GONE);
            holder.linearVisit.setVisibility(View.GONE);
            holder.linearChildProfile.setVisibility(View.VISIBLE);
        } else if (unit.getProgramID() == 136) {
            holder.linearGroup.setVisibility(View.GONE);
        } else if (unit.getProgramID() == 137 || unit.getProgramID() == 139 ||
                unit.getProgramID() == 142 || unit.getProgramID() == 145) {
            holder.linearGroup.setVisibility(View.GONE);
        } else if (unit.getProgramID() == 138) {
            holder.linearActivity.setVisibility(View.GONE);
            holder.linearGroup.setVisibility(View.GONE);
        } else if (unit.getProgramID() == 143) {
            // Program 143 falls into the first pass's else branch, so its counts are written first
            // and then replaced here by fixed labels.
            holder.textViewCurrentTesting.setText("VS");
            holder.textViewTotalVisit.setText("AT");
            holder.circularTextView.setText("V");
            holder.linearGroup.setVisibility(View.GONE);
        } else {
            // Makes the activity and group sections visible for every program not named above.
            holder.linearActivity.setVisibility(View.VISIBLE);
            holder.linearGroup.setVisibility(View.VISIBLE);
        }


        // The handlers below capture the unit bound at this moment. A reused holder gets new
        // listeners on every bind, so a tap always acts on the row currently shown.
        holder.circularTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnitData uData = unit;
                // Sends each program to its own screen, or to the same screen with a different
                // category string. A program not named in this chain does nothing when the badge
                // is tapped.
                if (uData.getProgramID() == 6 || uData.getProgramID() == 4 || uData.getProgramID() == 16) {
                    Intent intent = new Intent(context, MyTeacherActivity.class);
                    intent.putExtra("unitCode", uData.getUnitCode());
                    intent.putExtra("programId", String.valueOf(uData.getProgramID()));
                    intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                    intent.putExtra("unitName", uData.getUnitName());
                    context.startActivityForResult(intent, 666);
                } else if (uData.getProgramID() == 118 || uData.getProgramID() == 119) {
                    Intent intent = new Intent(context, CommonListActivity.class);
                    intent.putExtra("category", "3");
                    intent.putExtra("unitCode", uData.getUnitCode());
                    intent.putExtra("blockName", uData.getBlockName());
                    intent.putExtra("programId", String.valueOf(uData.getProgramID()));
                    intent.putExtra("combinationId", String.valueOf(uData.getCombinationID()));
                    intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                    intent.putExtra("unitName", uData.getUnitName());
                    context.startActivityForResult(intent, 666);
                } else if (uData.getProgramID() == 120) {
                    Intent intent = new Intent(context, CommonListActivity.class);
                    intent.putExtra("category", "7");
                    intent.putExtra("unitCode", uData.getUnitCode());
                    intent.putExtra("blockName", uData.getBlockName());
                    intent.putExtra("programId", String.valueOf(uData.getProgramID()));
                    intent.putExtra("combinationId", String.valueOf(uData.getCombinationID()));
                    intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                    intent.putExtra("unitName", uData.getUnitName());
                    context.startActivityForResult(intent, 666);
                } else if (uData.getProgramID() == 130) {
                    Intent intent = new Intent(context, CommonListActivity.class);
                    intent.putExtra("category", "1");
                    intent.putExtra("unitCode", uData.getUnitCode());
                    intent.putExtra("blockName", uData.getBlockName());
                    intent.putExtra("programId", String.valueOf(uData.getProgramID()));
                    intent.putExtra("combinationId", String.valueOf(uData.getCombinationID()));
                    intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                    intent.putExtra("unitName", uData.getUnitName());
                    context.startActivityForResult(intent, 666);
                } else if (uData.getProgramID() == 132) {

                    Intent intent = new Intent(context, TestPage.class);
                    intent.putExtra("category", "2");
                    intent.putExtra("unitCode", uData.getUnitCode());
                    intent.putExtra("blockName", uData.getBlockName());
                    intent.putExtra("programId", String.valueOf(uData.getProgramID()));
                    intent.putExtra("combinationId", String.valueOf(uData.getCombinationID()));
                    intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                    intent.putExtra("unitName", uData.getUnitName());
                    intent.putExtra("programCombinationIDs", uData.getProgramCombinationIDs());
                    context.startActivityForResult(intent, 666);

                } else if (uData.getProgramID() == 136) {

                    Intent intent = new Intent(context, TestPage.class);
                    intent.putExtra("category", "6");
                    intent.putExtra("unitCode", uData.getUnitCode());
                    intent.putExtra("blockName", uData.getBlockName());
                    intent.putExtra("programId", String.valueOf(uData.getProgramID()));
                    intent.putExtra("combinationId", String.valueOf(uData.getCombinationID()));
                    intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                    intent.putExtra("unitName", uData.getUnitName());
                    intent.putExtra("programCombinationIDs", uData.getProgramCombinationIDs());
                    context.startActivityForResult(intent, 666);

                } else if (uData.getProgramID() == 137) {
                    Intent intent = new Intent(context, DailyActivityTracker.class);
                    intent.putExtra("category", "1");
                    intent.putExtra("unitCode", uData.getUnitCode());
                    intent.putExtra("blockName", uData.getBlockName());
                    intent.putExtra("programId", String.valueOf(uData.getProgramID()));
                    intent.putExtra("combinationId", String.valueOf(uData.getCombinationID()));
                    intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                    intent.putExtra("unitName", uData.getUnitName());
                    intent.putExtra("villageId", uData.getVillageId());
                    intent.putExtra("programCombinationIDs", uData.getProgramCombinationIDs());

                    // Opens the tracker only when the query returns at least one entry for
                    // parameter "633". With no entries, it shows a toast instead.
                    if (db.getCurrentlyWorkingActivitiesWithCategory("633", String.valueOf(uData.getProgramID()),
                            String.valueOf(unit.getUnitID()), "1").size() > 0)
                        context.startActivityForResult(intent, 666);
                    else
                        Toast.makeText(context, "No activities selected in village status", Toast.LENGTH_LONG).show();
                } else if (uData.getProgramID() == 139) {
                    Intent intent = new Intent(context, DailyActivityTracker.class);
                    intent.putExtra("category", "1");
                    intent.putExtra("unitCode", uData.getUnitCode());
                    intent.putExtra("blockName", uData.getBlockName());
                    intent.putExtra("programId", String.valueOf(uData.getProgramID()));
                    intent.putExtra("combinationId", String.valueOf(uData.getCombinationID()));
                    intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                    intent.putExtra("unitName", uData.getUnitName());
                    intent.putExtra("villageId", uData.getVillageId());
                    intent.putExtra("programCombinationIDs", uData.getProgramCombinationIDs());

                    // Works like the 137 check, but uses parameter "1155".
                    if (db.getCurrentlyWorkingActivitiesWithCategory("1155", String.valueOf(uData.getProgramID()),
                            String.valueOf(unit.getUnitID()), "1").size() > 0)
                        context.startActivityForResult(intent, 666);
                    else
                        Toast.makeText(context, "No activities selected in village status", Toast.LENGTH_LONG).show();

                } else if (uData.getProgramID() == 142) {

                    // Stores the identifiers before choosing a path. PublishTaskResult needs them
                    // if a fetch starts, and the already-loaded path reuses them too.
                    unitCode = uData.getUnitCode();
                    blockName = uData.getBlockName();
                    programId = String.valueOf(uData.getProgramID());
                    unitId = String.valueOf(uData.getUnitID());
                    unitName = uData.getUnitName();

                    // sLoaded is compared as the string "0". If no network is available, the tap
                    // does nothing and no message is shown.
                    if (uData.getsLoaded().equals("0")) {
                        if (Constants.isNetworkAvailable(context)) {
                            dialog = new ProgressDialog(context);
                            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            dialog.setMessage("Fetching child data, please wait.");
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            // Stores combinationIds just before the task starts, so that the
                            // ChildFetchSuccess branch can pass it on.
                            combinationIds = uData.getProgramCombinationIDs();
                            new FetchChildData(context, RecyclerSchoolAdapter_V2.this, 1,
                                    new UserPreferences(context).getUniqueid(),
                                    String.valueOf(uData.getUnitID()), "0", programId).execute();
                        }
                    } else {
                        // The data is already on the device, so the child list opens directly with
                        // category "3". After a fresh fetch, PublishTaskResult uses category "1"
                        // for this program instead.
                        Intent intent = new Intent(context, ChildListActivity.class);
                        intent.putExtra("category", "3");
                        intent.putExtra("unitCode", unitCode);
                        intent.putExtra("blockName", blockName);
                        intent.putExtra("programId", programId);
                        intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                        intent.putExtra("unitName", unitName);
                        intent.putExtra("combinationIds", uData.getProgramCombinationIDs());
                        context.startActivityForResult(intent, 666);
                    }
                } else if (uData.getProgramID() == 143) {

                    // Opens the visit page only when isTestAvailableOnDate_V4 returns true for
                    // this unit with "3" and "1". Otherwise the user gets a toast asking for
                    // village status first.
                    if (!db.isTestAvailableOnDate_V4(String.valueOf(unit.getUnitID()),
                            String.valueOf(unit.getProgramID()), "3", "1")) {
                        Toast.makeText(context, "Please enter village status first!", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(context, TestPage.class);
                        intent.putExtra("category", "9");
                        intent.putExtra("unitCode", uData.getUnitCode());
                        intent.putExtra("blockName", uData.getBlockName());
                        intent.putExtra("programId", String.valueOf(uData.getProgramID()));
                        intent.putExtra("combinationId", String.valueOf(uData.getCombinationID()));
                        intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                        intent.putExtra("unitName", uData.getUnitName());
                        intent.putExtra("programCombinationIDs", uData.getProgramCombinationIDs());
                        intent.putExtra("title", "Visit");
                        context.startActivityForResult(intent, 666);
                    }
                } else if (uData.getProgramID() == 145) {

                    // Uses the same check as program 143, but shows a different toast text and
                    // opens the test page with category "2".
                    if (!db.isTestAvailableOnDate_V4(String.valueOf(unit.getUnitID()),
                            String.valueOf(unit.getProgramID()), "3", "1")) {
                        Toast.makeText(context, "Please enter basic details first!", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(context, TestPage.class);
                        intent.putExtra("category", "2");
                        intent.putExtra("unitCode", uData.getUnitCode());
                        intent.putExtra("blockName", uData.getBlockName());
                        intent.putExtra("programId", String.valueOf(uData.getProgramID()));
                        intent.putExtra("combinationId", String.valueOf(uData.getCombinationID()));
                        intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                        intent.putExtra("unitName", uData.getUnitName());
                        intent.putExtra("programCombinationIDs", uData.getProgramCombinationIDs());
                        intent.putExtra("title", "Visit");
                        context.startActivityForResult(intent, 666);
                    }
                }
            }
        });

        // Program 130 loads its child data the same way program 142 does on the other badges. For
        // a unit that is already loaded, it opens the child list with category "2".
        holder.textViewGroups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UnitData uData = unit;
                if (uData.getProgramID() == 130) {
                    unitCode = uData.getUnitCode();
                    blockName = uData.getBlockName();
                    programId = String.valueOf(uData.getProgramID());
                    unitId = String.valueOf(uData.getUnitID());
                    unitName = uData.getUnitName();

                    // When sLoaded is "0" and no network is available, the tap does nothing.
                    if (uData.getsLoaded().equals("0")) {
                        if (Constants.isNetworkAvailable(context)) {
                            dialog = new ProgressDialog(context);
                            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            dialog.setMessage("Fetching child data, please wait.");
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            combinationIds = uData.getProgramCombinationIDs();
                            new FetchChildData(context, RecyclerSchoolAdapter_V2.this, 1,
                                    new UserPreferences(context).getUniqueid(),
                                    String.valueOf(uData.getUnitID()), "0", programId).execute();
                        }
                    } else {
                        Intent intent = new Intent(context, ChildListActivity.class);
                        intent.putExtra("category", "2");
                        intent.putExtra("unitCode", unitCode);
                        intent.putExtra("blockName", blockName);
                        intent.putExtra("programId", programId);
                        intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                        intent.putExtra("unitName", unitName);
                        intent.putExtra("combinationIds", uData.getProgramCombinationIDs());
                        context.startActivityForResult(intent, 666);
                    }
                } else {
                    // Every other program picks a target class first. The shared extras are then
                    // added below, without blockName.
                    Intent intent;

                    if (uData.getProgramID() == 118 || uData.getProgramID() == 119) {
                        intent = new Intent(context, CommonListActivity.class);
                        intent.putExtra("category", "5");
                    } else if (uData.getProgramID() == 132) {
                        intent = new Intent(context, TestPage.class);
                        intent.putExtra("category", "4");
                        intent.putExtra("combinationId", String.valueOf(uData.getCombinationID()));
                        // Program 132 always sends "1" here instead of the unit's own combination
                        // IDs.
                        intent.putExtra("programCombinationIDs", "1");
                    } else {
                        intent = new Intent(context, MotherGroupActivity.class);
                    }

                    intent.putExtra("unitCode", uData.getUnitCode());
                    intent.putExtra("programId", String.valueOf(uData.getProgramID()));
                    intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                    intent.putExtra("unitName", uData.getUnitName());
                    context.startActivityForResult(intent, 666);
                }
            }
        });

        // Checked for null because the current layout may leave out this view.
        if (holder.textViewChildProfile != null) {
            holder.textViewChildProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    UnitData uData = unit;
                    if (uData.getProgramID() == 80) {

                        // Only program 80 fetches student data. This is also the only fetch path
                        // that shows a toast when the network is down.
                        if (uData.getsLoaded().equals("0")) {

                            if (Constants.isNetworkAvailable(context)) {
                                dialog = new ProgressDialog(context);
                                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                dialog.setMessage("Fetching child data, please wait.");
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();

                                // Stores the identifiers only after the network check passes, just
                                // before FetchStudentData starts. combinationIds is not set here,
                                // because the student branch of PublishTaskResult does not read
                                // it.
                                unitCode = uData.getUnitCode();
                                blockName = uData.getBlockName();
                                programId = String.valueOf(uData.getProgramID());
                                unitId = String.valueOf(uData.getUnitID());
                                unitName = uData.getUnitName();

                                new FetchStudentData(context, RecyclerSchoolAdapter_V2.this, 1,
                                        new UserPreferences(context).getUniqueid(),
                                        String.valueOf(uData.getUnitID()), String.valueOf(uData.getProgramID())).execute();
                            } else {
                                Toast.makeText(context, "Please check internet connection...", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Intent intent = new Intent(context, StudentListActivity.class);
                            intent.putExtra("category", "2");
                            intent.putExtra("unitCode", uData.getUnitCode());
                            intent.putExtra("blockName", uData.getBlockName());
                            intent.putExtra("programId", String.valueOf(uData.getProgramID()));
                            intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                            intent.putExtra("unitName", uData.getUnitName());
                            context.startActivityForResult(intent, 666);
                        }
                    } else {
                        // Every program other than 80 opens the common list with category "6" and
                        // passes the village ID.
                        Intent intent = new Intent(context, CommonListActivity.class);
                        intent.putExtra("category", "6");

                        intent.putExtra("unitCode", uData.getUnitCode());
                        intent.putExtra("programId", String.valueOf(uData.getProgramID()));
                        intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                        intent.putExtra("unitName", uData.getUnitName());
                        intent.putExtra("villageId", uData.getVillageId());
                        context.startActivityForResult(intent, 666);
                    }
                }
            });
        }

        // Picks a target and category by program. Two branches return early, and all the others
        // fall through to the shared extras at the bottom.
        holder.textViewCurrentTesting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UnitData uData = unit;
                Intent intent;
                if (uData.getProgramID() == 118 || uData.getProgramID() == 119
                        || uData.getProgramID() == 128 || uData.getProgramID() == 129 ||
                        uData.getProgramID() == 131 || uData.getProgramID() == 134 || uData.getProgramID() == 80
                        || uData.getProgramID() == 141) {
                    intent = new Intent(context, CommonListActivity.class);
                    intent.putExtra("category", "1");
                } else if (uData.getProgramID() == 120) {
                    intent = new Intent(context, CategoryActivity.class);
                } else if (uData.getProgramID() == 123 || uData.getProgramID() == 124 || uData.getProgramID() == 125) {
                    intent = new Intent(context, HouseholdListActivity.class);
                    intent.putExtra("category", "6");
                } else if (uData.getProgramID() == 126 || uData.getProgramID() == 127 || uData.getProgramID() == 132
                        || uData.getProgramID() == 143) {
                    intent = new Intent(context, TestPage.class);
                    intent.putExtra("category", "1");
                } else if (uData.getProgramID() == 130) {
                    // Program 130 uses this badge as a label only, so the tap returns without
                    // opening anything.
                    return;
                } else if (uData.getProgramID() == 133 || uData.getProgramID() == 135 || uData.getProgramID() == 138) {
                    intent = new Intent(context, TestPage.class);
                    intent.putExtra("category", "1");
                    // Resolves the title text through activity resources. This is the same object
                    // as context.
                    intent.putExtra("title", activity.getResources().getString(R.string.common_badge_138_1));
                } else if (uData.getProgramID() == 136) {
                    intent = new Intent(context, TestPage.class);
                    intent.putExtra("category", "7");
                } else if (uData.getProgramID() == 137 || uData.getProgramID() == 139) {
                    intent = new Intent(context, TestPage.class);
                    intent.putExtra("category", "1");
                    intent.putExtra("title", R.string.common_badge_51);
                } else if (uData.getProgramID() == 142) {
                    // Program 142 follows the same fetch-or-open pattern as the circular badge. An
                    // already-loaded unit opens the child list with category "1".
                    unitCode = uData.getUnitCode();
                    blockName = uData.getBlockName();
                    programId = String.valueOf(uData.getProgramID());
                    unitId = String.valueOf(uData.getUnitID());
                    unitName = uData.getUnitName();

                    if (uData.getsLoaded().equals("0")) {

                        if (Constants.isNetworkAvailable(context)) {
                            dialog = new ProgressDialog(context);
                            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            dialog.setMessage("Fetching child data, please wait.");
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            combinationIds = uData.getProgramCombinationIDs();
                            new FetchChildData(context, RecyclerSchoolAdapter_V2.this, 1,
                                    new UserPreferences(context).getUniqueid(),
                                    String.valueOf(uData.getUnitID()), "0", programId).execute();
                        }
                    } else {
                        intent = new Intent(context, ChildListActivity.class);
                        intent.putExtra("category", "1");
                        intent.putExtra("unitCode", unitCode);
                        intent.putExtra("blockName", blockName);
                        intent.putExtra("programId", programId);
                        intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                        intent.putExtra("unitName", unitName);
                        intent.putExtra("combinationIds", unit.getProgramCombinationIDs());

                        context.startActivityForResult(intent, 666);
                    }
                    // Returns here, so the shared extras below are never added to the 142 intent,
                    // whichever path was taken.
                    return;
                } else if (uData.getProgramID() == 145) {
                    intent = new Intent(context, TestPage.class);
                    intent.putExtra("category", "1");
                    intent.putExtra("title", R.string.common_badge_60);
                } else {
                    intent = new Intent(context, MyVerificationActivity.class);
                }

                // Adds extras that every target reached here receives.
                intent.putExtra("unitCode", uData.getUnitCode());
                intent.putExtra("blockName", uData.getBlockName());
                intent.putExtra("programId", String.valueOf(uData.getProgramID()));
                intent.putExtra("combinationId", String.valueOf(uData.getCombinationID()));
                intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                intent.putExtra("unitName", uData.getUnitName());
                intent.putExtra("villageId", uData.getVillageId());

                // Programs 132, 135 and 138 always send "1". The other programs send the unit's
                // own combination string.
                if (uData.getProgramID() == 132 || uData.getProgramID() == 135 ||
                        uData.getProgramID() == 138)
                    intent.putExtra("programCombinationIDs", "1");
                else
                    intent.putExtra("programCombinationIDs", uData.getProgramCombinationIDs());

                context.startActivityForResult(intent, 666);
            }
        });

        // Picks a target by program. A final step then decides, for programs 137, 139 and 145,
        // whether the activity may start.
        holder.textViewTotalVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UnitData uData = unit;
                Intent intent;
                // Programs 118, 119, 128, 129 and 131 open the common list with category "2".
                // Program 120 uses category "6".
                if (uData.getProgramID() == 118 || uData.getProgramID() == 119
                        || uData.getProgramID() == 128 || uData.getProgramID() == 129 ||
                        uData.getProgramID() == 131) {
                    intent = new Intent(context, CommonListActivity.class);
                    intent.putExtra("category", "2");
                } else if (uData.getProgramID() == 120) {
                    intent = new Intent(context, CommonListActivity.class);
                    intent.putExtra("category", "6");
                } else if (uData.getProgramID() == 123 || uData.getProgramID() == 124 ||
                        uData.getProgramID() == 125) {
                    intent = new Intent(context, TestPage.class);
                    intent.putExtra("category", "1");
                } else if (uData.getProgramID() == 126) {
                    intent = new Intent(context, DailyActivityTracker.class);
                } else if (uData.getProgramID() == 130) {
                    intent = new Intent(context, TestPage.class);
                    intent.putExtra("category", "2");
                } else if (uData.getProgramID() == 132) {
                    intent = new Intent(context, TestPage.class);
                    intent.putExtra("category", "6");
                    intent.putExtra("applicable_class", "1");
                } else if (uData.getProgramID() == 136) {
                    intent = new Intent(context, TestPage.class);
                    intent.putExtra("category", "8");
                    intent.putExtra("applicable_class", "1");
                } else if (uData.getProgramID() == 137 || uData.getProgramID() == 139) {
                    intent = new Intent(context, TestPage.class);
                    intent.putExtra("category", "2");
                    intent.putExtra("title", R.string.common_badge_48);
                } else if (uData.getProgramID() == 142) {
                    // Program 142 uses the same fetch-or-open pattern as before, with category "2"
                    // when the data is already loaded. The return on this branch skips the shared
                    // extras.
                    unitCode = uData.getUnitCode();
                    blockName = uData.getBlockName();
                    programId = String.valueOf(uData.getProgramID());
                    unitId = String.valueOf(uData.getUnitID());
                    unitName = uData.getUnitName();

                    if (uData.getsLoaded().equals("0")) {

                        if (Constants.isNetworkAvailable(context)) {
                            dialog = new ProgressDialog(context);
                            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            dialog.setMessage("Fetching child data, please wait.");
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            combinationIds = uData.getProgramCombinationIDs();
                            new FetchChildData(context, RecyclerSchoolAdapter_V2.this, 1,
                                    new UserPreferences(context).getUniqueid(),
                                    String.valueOf(uData.getUnitID()), "0", programId).execute();
                        }
                    } else {
                        intent = new Intent(context, ChildListActivity.class);
                        intent.putExtra("category", "2");
                        intent.putExtra("unitCode", unitCode);
                        intent.putExtra("blockName", blockName);
                        intent.putExtra("programId", programId);
                        intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                        intent.putExtra("unitName", unitName);
                        intent.putExtra("combinationIds", unit.getProgramCombinationIDs());

                        context.startActivityForResult(intent, 666);
                    }
                    return;
                } else if (uData.getProgramID() == 138) {
                    intent = new Intent(context, DailyActivityTracker.class);
                    intent.putExtra("title", R.string.common_badge_138_2);
                    intent.putExtra("category", "1");
                } else if (uData.getProgramID() == 143) {

                    // Program 143 checks its precondition before building the intent. With no
                    // matching record, the user gets a toast and nothing opens.
                    if (!db.isTestAvailableOnDate_V4(String.valueOf(unit.getUnitID()),
                            String.valueOf(unit.getProgramID()), "3", "1")) {
                        Toast.makeText(context, "Please enter village status first!", Toast.LENGTH_LONG).show();
                        return;
                    }

                    intent = new Intent(context, DailyActivityTracker.class);
                    intent.putExtra("title", "Activities Tracking");
                    intent.putExtra("category", "1");
                } else if (uData.getProgramID() == 145) {
                    intent = new Intent(context, DailyActivityTracker.class);
                    intent.putExtra("title", R.string.common_badge_138_2);
                    intent.putExtra("category", "1");
                } else {
                    intent = new Intent(context, MyVisitActivity.class);
                }

                // Adds the shared extras once, after the branch has chosen the target.
                intent.putExtra("unitCode", uData.getUnitCode());
                intent.putExtra("blockName", uData.getBlockName());
                intent.putExtra("programId", String.valueOf(uData.getProgramID()));
                intent.putExtra("combinationId", String.valueOf(uData.getCombinationID()));
                intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                intent.putExtra("unitName", uData.getUnitName());
                intent.putExtra("villageId", uData.getVillageId());

                if (uData.getProgramID() == 132)
                    intent.putExtra("programCombinationIDs", "1");
                else
                    intent.putExtra("programCombinationIDs", uData.getProgramCombinationIDs());


                // Opens the page only when the stored option for parameter "625" is exactly "470".
                // Any other value, including an empty result, shows the toast.
                if (uData.getProgramID() == 137) {
                    if (db.getSelectedParamIdTestData("625", String.valueOf(uData.getProgramID()),
                            String.valueOf(uData.getUnitID()), "1").equals("470")) {
                        context.startActivityForResult(intent, 666);
                    } else {
                        Toast.makeText(context, "Village Status Focus is set to false", Toast.LENGTH_LONG).show();
                    }
                } else if (uData.getProgramID() == 139) {
                    // Works the same as program 137, but checks parameter "1150" against "638".
                    if (db.getSelectedParamIdTestData("1150", String.valueOf(uData.getProgramID()),
                            String.valueOf(uData.getUnitID()), "1").equals("638")) {
                        context.startActivityForResult(intent, 666);
                    } else {
                        Toast.makeText(context, "Village Status Focus is set to false", Toast.LENGTH_LONG).show();
                    }
                } else if (uData.getProgramID() == 145) {
                    // Program 145 checks its precondition here, after building the intent. Program
                    // 143 checks it before building the intent.
                    if (!db.isTestAvailableOnDate_V4(String.valueOf(unit.getUnitID()),
                            String.valueOf(unit.getProgramID()), "3", "1")) {
                        Toast.makeText(context, "Please enter basic details first!", Toast.LENGTH_LONG).show();
                    } else {
                        context.startActivityForResult(intent, 666);
                    }
                } else {
                    context.startActivityForResult(intent, 666);
                }
            }
        });

        // A tap on the card itself does something only for program 138, which opens the visit
        // summary. For every other program, this tap does nothing.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnitData uData = unit;
                if (uData.getProgramID() == 138) {
                    Intent intent = new Intent(context, VisitPhase2SummaryActivity.class);

                    intent.putExtra("unitCode", uData.getUnitCode());
                    intent.putExtra("blockName", uData.getBlockName());
                    intent.putExtra("programId", String.valueOf(uData.getProgramID()));
                    intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                    intent.putExtra("unitName", uData.getUnitName());
                    intent.putExtra("villageId", uData.getVillageId());
                    intent.putExtra("title", "Monitoring Visit Summary");

                    context.startActivityForResult(intent, 666);
                }
            }
        });

        // Always opens the test page with category "5", whatever the program, and forces
        // programCombinationIDs to "1".
        holder.textViewVolunteerInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UnitData uData = unit;

                Intent intent = new Intent(context, TestPage.class);
                intent.putExtra("category", "5");
                intent.putExtra("unitCode", uData.getUnitCode());
                intent.putExtra("blockName", uData.getBlockName());
                intent.putExtra("programId", String.valueOf(uData.getProgramID()));
                intent.putExtra("combinationId", String.valueOf(uData.getCombinationID()));
                intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                intent.putExtra("unitName", uData.getUnitName());
                intent.putExtra("programCombinationIDs", "1");
                context.startActivityForResult(intent, 666);
            }
        });

        // Checked for null because the current layout may leave out this view.
        if (holder.textViewChildInfo != null) {
            holder.textViewChildInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    UnitData uData = unit;

                    Intent intent = new Intent(context, TestPage.class);
                    intent.putExtra("category", "7");
                    intent.putExtra("unitCode", uData.getUnitCode());
                    intent.putExtra("programId", String.valueOf(uData.getProgramID()));
                    intent.putExtra("unitId", String.valueOf(unit.getUnitID()));
                    // Reads the UnitName field directly. The other handlers call getUnitName()
                    // instead.
                    intent.putExtra("unitName", uData.UnitName);
                    intent.putExtra("programCombinationIDs", "1");
                    // Sends applicable_class "0" here. The visit badge sends "1" for programs 132
                    // and 136.
                    intent.putExtra("applicable_class", "0");
                    context.startActivityForResult(intent, 666);
                }
            });
        }


    }


    /**
     * Returns the live size of the shared list, so it reflects removeItem and restoreItem right
     * away.
     */
    @Override
    public int getItemCount() {
        return schoolItems.size();
    }

}
