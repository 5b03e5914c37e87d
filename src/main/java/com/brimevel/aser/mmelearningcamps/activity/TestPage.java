package com.brimevel.aser.mmelearningcamps.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.brimevel.aser.mmelearningcamps.model.DOTests;
import com.brimevel.aser.mmelearningcamps.model.DataTypeModel;
import com.brimevel.aser.mmelearningcamps.model.DoTest_level1;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class TestPage extends AppCompatActivity {

    /**
     * Static, so one value is shared by every TestPage instance and survives the activity being
     * recreated within the same process; a change made by one instance is seen by later ones.
     */
    private static int typeOfDataDefPos = 2;
  
    ArrayList<DOTests> testList;
    ListView testListView;
    CustomAdapter customAdapter;
    LinearLayout layout_type_of_data,layout_extra;
    private SwipeRefreshLayout pullToRefresh;
    SharedPreferences sharedPreferences;
    DatabaseHandler dbHelper;
    private UserPreferences pref;
    TextView tvDiceCode,tv_volunteer_name,tv_hamlet_no,tvSchoolName,tv_class_type;
    private TextView tvHamlets,toolbarTitle;
    com.google.android.material.floatingactionbutton.FloatingActionButton fabNewTest;
    private FloatingActionMenu fabAddTestGroup;
    private FloatingActionButton fabAddJhatpat,fabAddMela1,fabAddMela2;
    private ArrayList<DataTypeModel> dataTypeModelArrayList;
    private DataTypeModel dataTypeModel;
    private Spinner spinnerTypeOfData;
    private CardView cvHamlets;

    /**
     * unitCode and unitName have no initialiser and start as null, unlike the other strings here,
     * which start empty; category and applicable_class start as the text "0", not a number.
     */
    private String unitId="", unitCode, unitName, PID="", category="0", applicable_class="0", title="",
            programCombinationIDs="", hamlet_no="", volunteer_name="", type_of_class_text="",
            totalMohallas="", villageId="", categoryLastTimeStamp="";

    LinearLayout applicableClass;
    TextView lagend1,lagend2,lagend3,lagend4;
    LinearLayout linear_layout_legend_1,linear_layout_legend_2;
    LinearLayout mainLinearLayout,layoutLegend;
    private ArrayList<DoTest_level1> doTest;

    ArrayList<HashMap<String, String>> personnelTypeList;
    ProgressDialog progressDialog;

    private String OWNER_PHONE, OWNER_NAME, OWNER_ID;

    private String USER_ID;

    private String type_of_class, type_of_testing, supporting_class;
    /**
     * Boxed Boolean starting at false; a condition on it unboxes, so assigning null would throw
     * there.
     */
    private Boolean error = false;
    /**
     * Both lists exist from construction and are never null at start; testList, doTest and the
     * other collections stay null until assigned.
     */
    List<List<String>> type_of_class_list = new ArrayList<>();
    List<List<String>> stdList = new ArrayList<>();
    private JSONObject questionOption;

    private int ref_test_id = 0;
    private int ref_test_server_id = 0;
    Context context;
}
