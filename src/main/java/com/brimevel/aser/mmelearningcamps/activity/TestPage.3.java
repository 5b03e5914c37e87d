package com.brimevel.aser.mmelearningcamps.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.DOTests;
import com.brimevel.aser.mmelearningcamps.model.DataTypeModel;
import com.brimevel.aser.mmelearningcamps.util.CustomDialogCommonTestClass;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class TestPage extends AppCompatActivity {

    Context context;

    ArrayList<DOTests> testList;
    ListView testListView;
    CustomAdapter customAdapter;
    DatabaseHandler dbHelper;
    private DataTypeModel dataTypeModel;

    LinearLayout layoutLegend;

    private SwipeRefreshLayout pullToRefresh;

    com.google.android.material.floatingactionbutton.FloatingActionButton fabNewTest;
    private FloatingActionMenu fabAddTestGroup;

    /**
     * Both default to "0" when the page starts without them.
     */
    private String category = "0";
    private String applicable_class = "0";

    private String title = "";
    private String unitId = "";
    private String PID = "";
    private String unitCode;
    private String unitName;

    private String programCombinationIDs="";

    private String supporting_class;
    private String type_of_class;
    private String type_of_testing;

    /**
     * Both are sent as strings, so the default 0 becomes "0".
     */
    private int ref_test_id = 0;
    private int ref_test_server_id = 0;

    private String totalMohallas = "";
    private JSONObject questionOption;
    private CardView cvHamlets;
    private TextView tvHamlets;

    /**
     * Only these three program/category-2 pairs assign the count. Any other pair keeps the
     * previous value, which starts as "".
     */
    public void setTotalMohallas() {
        if (PID.equals("137") && category.equals("2")) {
            totalMohallas = dbHelper.getTestDataParamValWithoutTypeOfData(unitId, PID, "644", category);
        } else if (PID.equals("139") && category.equals("2")) {
            totalMohallas = dbHelper.getTestDataParamValWithoutTypeOfData(unitId, PID, "1157", category);
        } else if (PID.equals("145") && category.equals("2")) {
            totalMohallas = dbHelper.getTestDataParamValWithoutTypeOfData(unitId, PID, "1793", category);
        }
    }

    public void phaseTwoProgramMohallaMapping() {
        setTitle(R.string.common_badge_48);
        layoutLegend.setVisibility(View.GONE);
        cvHamlets.setVisibility(View.VISIBLE);
        if (PID.equals("145")) {
            tvHamlets.setText("Total no. of Hamlets: " + totalMohallas);
        } else {
            tvHamlets.setText("Total no. of Mohallas: " + totalMohallas);
        }
        // Loaded once here and reused by every later click on the card.
        questionOption = dbHelper.getTestQuestionOptionData_level1(PID, category, programCombinationIDs);
        cvHamlets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean oneTimeVillagePresent = dbHelper.isOneTimeVillagePresent(PID, unitId, "3", "3");
                // Re-read just before the check so it reflects changes saved since the last
                // refresh.
                setTotalMohallas();
                // The pattern accepts an unsigned whole or decimal number such as "12" or "3.5".
                // An unset or empty count fails it, so the dialog opens. Editing is refused only
                // when a number is stored and a one-time village record exists.
                if (totalMohallas.matches("\\d+(?:\\.\\d+)?") && oneTimeVillagePresent) {
                    Toast.makeText(context, "Delete entries in order to change hamlet number", Toast.LENGTH_LONG).show();
                } else {
                    // The dialog always gets category "2", whatever this page's category is.
                    CustomDialogCommonTestClass cdctc = new CustomDialogCommonTestClass(TestPage.this, unitId, PID, "2", questionOption);
                    cdctc.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The dialog may have changed stored data, so refresh the list first
                            // and then re-read the count for the label.
                            refreshActivity();
                            setTotalMohallas();
                            if (PID.equals("145")) {
                                tvHamlets.setText("Total no. of Hamlets: " + totalMohallas);
                            } else {
                                tvHamlets.setText("Total no. of Mohallas: " + totalMohallas);
                            }
                        }
                    });
                    cdctc.show();
                }
            }
        });
    }

    /**
     * Hides the button first, then shows it if any current activity code matches this category.
     * The pairs are 7→7, 8→8, 5→4 and 6→5. An empty list leaves it hidden, and duplicate codes are
     * harmless.
     */
    public void disableFabButton() {
        List<String> listCurrentActivity = dbHelper.getCurrentlyWorkingActivities("131", PID, unitId);
        fabNewTest.setVisibility(View.GONE);
        for (int i = 0; i < listCurrentActivity.size(); i++) {
            switch (listCurrentActivity.get(i)) {
                case "7":
                    if (category.equals("7")) {
                        fabNewTest.setVisibility(View.VISIBLE);
                    }
                    break;
                case "8":
                    if (category.equals("8")) {
                        fabNewTest.setVisibility(View.VISIBLE);
                    }
                    break;
                case "5":
                    if (category.equals("4")) {
                        fabNewTest.setVisibility(View.VISIBLE);
                    }
                    break;
                case "6":
                    if (category.equals("5")) {
                        fabNewTest.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Opens another TestPage for the given category. Program 132, category 6 forces combination
     * and class "2". Otherwise the current combination is passed and applicable_class is left out.
     * From addTest this is only reached for programs 136 and 143, so the ref extras are not added
     * on that path.
     */
    public void callTestListActivity(String _category, String ref_test_id, String dynamicTestCount) {
        Intent intent = new Intent(context, TestPage.class);
        intent.putExtra("category", _category);
        intent.putExtra("unitCode", unitCode);
        intent.putExtra("programId", PID);
        intent.putExtra("unitId", unitId);
        intent.putExtra("unitName", unitName);
        intent.putExtra("title", title);
        if (PID.equals("132") && _category.equals("6")) {
            intent.putExtra("programCombinationIDs", "2");
            intent.putExtra("applicable_class", "2");
        } else {
            intent.putExtra("programCombinationIDs", programCombinationIDs);
        }
        if (!PID.equals("136") && !PID.equals("143")) {
            // An empty ref_test_id falls back to dynamicTestCount, with server id "0".
            intent.putExtra("ref_test_id", ref_test_id.equals("") ? String.valueOf(dynamicTestCount) : ref_test_id);
            intent.putExtra("ref_test_server_id", ref_test_id.equals("") ? "0" : ref_test_id);
        }
        startActivity(intent);
    }

    /**
     * The category comes from the view's tag, so a view without a tag throws here. Request code
     * 666 is not checked on return.
     */
    public void callTestActivity(View view) {
        Intent intent = new Intent(context, TestAdd_level1.class);
        intent.putExtra("applicable_class", applicable_class);
        intent.putExtra("category", view.getTag().toString());
        intent.putExtra("type_of_testing", type_of_testing);
        intent.putExtra("type_of_class", type_of_class);
        intent.putExtra("unitCode", unitCode);
        intent.putExtra("supporting_class", supporting_class);
        intent.putExtra("programId", PID);
        intent.putExtra("unitId", unitId);
        intent.putExtra("unitName", unitName);
        intent.putExtra("title", title);
        intent.putExtra("ref_test_id", String.valueOf(ref_test_id));
        intent.putExtra("ref_test_server_id", String.valueOf(ref_test_server_id));
        intent.putExtra("programCombinationIDs", programCombinationIDs);
        startActivityForResult(intent, 666);
    }

    /**
     * v must be a clans FloatingActionButton. Its label chooses the flow and its tag becomes the
     * category. Any exception, including a failed cast or a null tag, is only printed.
     */
    public void addTest(View v) {
        try {
            // Starts empty so a label not matched below goes straight to launching.
            ArrayList<DOTests> testsList = new ArrayList<>();
            // This local title shadows the field, so the button label, not the page title, goes
            // out as the "title" extra.
            String title = ((FloatingActionButton) v).getLabelText();
            if (!PID.equals("136")) {
                if (PID.equals("143") && category.equals("5")) {
                    String tag = String.valueOf(((FloatingActionButton) v).getTag());
                    // Close the menu before leaving so it is not left open on return.
                    fabAddTestGroup.close(true);
                    callTestListActivity(tag, "", "");
                } else {
                    Intent intent = new Intent(context, TestAdd_level1.class);
                    intent.putExtra("unitId", unitId);
                    intent.putExtra("unitCode", unitCode);
                    intent.putExtra("unitName", unitName);
                    intent.putExtra("programId", PID);
                    intent.putExtra("title", title);
                    intent.putExtra("category", v.getTag().toString());

                    if (title.equals("School Readiness Mela 1")) {
                        testsList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "2", "1", String.valueOf(ref_test_id), true);
                        intent.putExtra("programCombinationIDs", "1");
                        intent.putExtra("applicable_class", "1");
                    } else if (title.equals("School Readiness Mela 2")) {
                        testsList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "2", "1", String.valueOf(ref_test_id), true);
                        // Mela 2 needs a Mela 1 record first. The list is then replaced by the
                        // Mela 2 lookup for the duplicate check.
                        if (testsList.size() == 0) {
                            Toast.makeText(context, "School Readiness Mela 1 should be filled first !", Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            testsList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "2", "2", String.valueOf(ref_test_id), true);
                            intent.putExtra("programCombinationIDs", "2");
                            intent.putExtra("applicable_class", "2");
                        }
                    } else if (title.equals("JhatPat")) {
                        testsList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "3", "0", String.valueOf(ref_test_id), true);
                        intent.putExtra("programCombinationIDs", "1");
                        intent.putExtra("applicable_class", "0");
                    }

                    // Each titled form holds at most one record, so the add screen opens only when
                    // none was found.
                    if (testsList.size() == 0) {
                        fabAddTestGroup.close(true);
                        startActivityForResult(intent, 666);
                    } else {
                        Toast.makeText(context, "\"" + title + " \" data is already present", Toast.LENGTH_LONG).show();
                    }
                }
            } else
                {

                // Program 136, category 7 gates entries as a chain over the type-3 class values 1,
                // 2 and 3. A title other than the two mapping sheets is allowed only while no
                // class-1 record exists. Both sheets need a class-1 record. Sheet A is allowed
                // only while no class-2 record exists. Sheet B needs a class-2 record and no
                // class-3 record.
                if (category.equals("7")){
                    ArrayList<DOTests> checkMappingSheetA = dbHelper.getTests_V3(unitId, PID, "3", "1", "0", "0", true);
                    ArrayList<DOTests> checkMappingSheetB = dbHelper.getTests_V3(unitId, PID, "3", "2", "0", "0", true);
                    ArrayList<DOTests> checkMappingSheetC = dbHelper.getTests_V3(unitId, PID, "3", "3", "0", "0", true);

                    if (title.equals("Mapping sheet A") || title.equals("Mapping sheet B")) {
                        if (checkMappingSheetA.size() != 0) {
                            ArrayList<DOTests> checkMappingSheetB_ = dbHelper.getTests_V3(unitId, PID, "3", "2", "0", "0", true);
                            if (title.equals("Mapping sheet B")) {
                                if (checkMappingSheetC.size() > 0) {
                                    Toast.makeText(context, "\"" + title + " \" data is already present", Toast.LENGTH_LONG).show();
                                } else {
                                    if (checkMappingSheetB_.size() != 0) {
                                        fabAddTestGroup.close(true);
                                        callTestActivity(v);
                                    } else {
                                        Toast.makeText(context, "\"Mapping sheet A\" should be filled first !", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                if (checkMappingSheetB_.size() > 0) {
                                    Toast.makeText(context, "\"" + title + " \" data is already present", Toast.LENGTH_LONG).show();
                                } else {
                                    fabAddTestGroup.close(true);
                                    callTestActivity(v);
                                }
                            }
                        } else {
                            Toast.makeText(context, "Activities should be filled first !", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (checkMappingSheetA.size() > 0) {
                            Toast.makeText(context, "\"" + title + " \" data is already present", Toast.LENGTH_LONG).show();
                        } else {
                            fabAddTestGroup.close(true);
                            callTestActivity(v);
                        }
                    }
                }else {
                    String tag = String.valueOf(((FloatingActionButton) v).getTag());
                    fabAddTestGroup.close(true);
                    callTestListActivity(tag, "", "");
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any request returning RESULT_OK reloads the list. A cancelled child leaves it as it was.
        if (resultCode == RESULT_OK) {
            refreshActivity();
        }
    }

    /**
     * Reloads the list with a query chosen per program and category. Only program 143 passes true
     * as the last argument. Then per-program rules set button visibility. Programs not listed keep
     * their current visibility.
     */
    private void refreshActivity() {
        testList = new ArrayList<>();
        if (PID.equals("132") && category.equals("2")) {
            testList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "2,3", "0,1,2", String.valueOf(ref_test_id), false);
        } else if (PID.equals("136") && category.equals("7")) {
            testList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "1,2,3", applicable_class, String.valueOf(ref_test_id), false);
        } else if ((PID.equals("137") || PID.equals("139") || PID.equals("145")) && category.equals("2")) {
            testList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "3", applicable_class, String.valueOf(ref_test_id), false);
        } else if (PID.equals("143")) {
            testList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), category, applicable_class, String.valueOf(ref_test_id), true);
        } else {
            testList = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), category, applicable_class, String.valueOf(ref_test_id), false);
        }

        if (PID.equals("126")) {
            if (testList.size() > 0 && category.equals("1")) {
                fabNewTest.setVisibility(View.GONE);
            } else {
                fabNewTest.setVisibility(View.VISIBLE);
            }
        } else if (PID.equals("123") || PID.equals("124") || PID.equals("125")) {
            fabAddTestGroup.setVisibility(View.VISIBLE);
            fabNewTest.setVisibility(View.GONE);
        } else if (PID.equals("127")) {
            if (testList.size() > 0 && category.equals("2")) {
                fabNewTest.setVisibility(View.GONE);
            } else if (testList.size() > 0 && category.equals("3")) {
                fabNewTest.setVisibility(View.GONE);
            } else if (testList.size() > 0 && category.equals("4")) {
                fabNewTest.setVisibility(View.GONE);
            } else {
                fabNewTest.setVisibility(View.VISIBLE);
            }
        } else if (PID.equals("132")) {
            if (testList.size() > 0 && (category.equals("1") || category.equals("4"))) {
                fabNewTest.setVisibility(View.GONE);
            } else if (testList.size() > 0 && category.equals("6") && programCombinationIDs.equals("2")) {
                fabNewTest.setVisibility(View.GONE);
            } else {
                fabNewTest.setVisibility(View.VISIBLE);
            }
        } else if (PID.equals("136")) {
            if (testList.size() > 0 && (category.equals("1") || category.equals("2") || category.equals("3"))) {
                fabNewTest.setVisibility(View.GONE);
            } else if (category.equals("7") || category.equals("8")) {
                fabNewTest.setVisibility(View.GONE);
            } else {
                fabNewTest.setVisibility(View.VISIBLE);
            }
        } else if (PID.equals("138") && (!category.equals("1") && !category.equals("7"))) {
            if (testList.size() > 0) {
                fabNewTest.setVisibility(View.GONE);
            } else {
                fabNewTest.setVisibility(View.VISIBLE);
            }
        } else if (PID.equals("143")){
            if ((category.equals("4") || category.equals("1"))) {
                if (testList.size() > 0) {
                    fabNewTest.setVisibility(View.GONE);
                } else {
                    fabNewTest.setVisibility(View.VISIBLE);
                }
            }
        }

        // The visit count is the size of the list just loaded.
        if (PID.equals("143") && category.equals("9")){
            getSupportActionBar().setSubtitle("Total no. of Visits : "+testList.size());
        }

        // These later checks run after the per-program rules and override them, so keep this
        // order.
        if (PID.equals("126") && (category.equals("4") || category.equals("5") || category.equals("7") || category.equals("8"))) {
            disableFabButton();
        }

        if (PID.equals("132") && (!category.equals("1"))) {
            disableFabButtonV2();
        }

        // A new adapter is built on every refresh. Stopping the spinner here ends a
        // pull-to-refresh.
        customAdapter = new CustomAdapter(testList);
        testListView.setAdapter(customAdapter);
        pullToRefresh.setRefreshing(false);
        // The label is updated even when its card is hidden.
        setTotalMohallas();
        if (PID.equals("145")) {
            tvHamlets.setText("Total no. of Hamlets: " + totalMohallas);
        } else {
            tvHamlets.setText("Total no. of Mohallas: " + totalMohallas);
        }
        // Runs last, so for these programs its result wins over every rule above.
        if ((PID.equals("137") || PID.equals("139") || PID.equals("145"))) {
            disableFabIfDataExist();
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK so a caller started for a result refreshes on back.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow also reports RESULT_OK before closing.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts dp to pixels for this screen. For example, 16 dp at density 2.0 gives 32 px. The
     * cast truncates any fraction.
     */
    public int convertDpToPixel(int dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Program 127, category 1 reloads on every resume, not only after an OK result.
        if (PID.equals("127") && category.equals("1")) {
            refreshActivity();
        }
    }

    /**
     * With no type-1, class-0 record, both add buttons are hidden. Categories 2 and 3 use the
     * grouped menu. Otherwise the single button is shown only for an empty list, and a non-empty
     * list keeps the earlier choice.
     */
    public void disableFabButtonV2() {
        ArrayList<DOTests> listTest = dbHelper.getTests_V3(unitId, PID, dataTypeModel.getID(), "1", "0", "0", true);
        if (listTest.size() == 0) {
            fabNewTest.setVisibility(View.GONE);
            fabAddTestGroup.setVisibility(View.GONE);
        } else if (category.equals("2") || category.equals("3")) {
            fabAddTestGroup.setVisibility(View.VISIBLE);
            fabNewTest.setVisibility(View.GONE);
        } else {
            if (testList.size()== 0){
                fabNewTest.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Starts visible. Hides the button for categories 10 to 17 only when the check returns true.
     * Other categories stay visible.
     */
    public void disableFabIfDataExist(){
        boolean camp = dbHelper.isTestAvailableOnDate_V4(unitId,PID,"3",category);
        fabNewTest.setVisibility(View.VISIBLE);
        if (camp){
            switch (category){
                case "10":
                    fabNewTest.setVisibility(View.GONE);
                    break;
                case "11":
                    fabNewTest.setVisibility(View.GONE);
                    break;
                case "12":
                    fabNewTest.setVisibility(View.GONE);
                    break;
                case "13":
                    fabNewTest.setVisibility(View.GONE);
                    break;
                case "14":
                    fabNewTest.setVisibility(View.GONE);
                    break;
                case "15":
                    fabNewTest.setVisibility(View.GONE);
                    break;
                case "16":
                    fabNewTest.setVisibility(View.GONE);
                    break;
                case "17":
                    fabNewTest.setVisibility(View.GONE);
                    break;
                default:
                    fabNewTest.setVisibility(View.VISIBLE);
            }
        }

    }
}
