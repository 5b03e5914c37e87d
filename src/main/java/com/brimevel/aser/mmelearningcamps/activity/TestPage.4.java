package com.brimevel.aser.mmelearningcamps.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.DOTests;
import com.brimevel.aser.mmelearningcamps.model.Dropdown;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestPage extends AppCompatActivity {
    private UserPreferences pref;
    private String unitId = "";
    private String PID = "";
    private String category = "0";
    private String villageId = "";
    ProgressDialog progressDialog;

    private JSONObject questionOption;
    LinearLayout mainLinearLayout;
    com.google.android.material.floatingactionbutton.FloatingActionButton fabNewTest;
    private FloatingActionMenu fabAddTestGroup;
    private FloatingActionButton fabAddMela1;
    private FloatingActionButton fabAddMela2;
    private FloatingActionButton fabAddJhatpat;
    List<List<String>> type_of_class_list = new ArrayList<List<String>>();
    List<List<String>> stdList = new ArrayList<List<String>>();
    Context context;
    private String categoryLastTimeStamp = "";
    private Boolean error = false;
    ArrayList<HashMap<String, String>> personnelTypeList;

    private void generateView(JSONObject obj) {
        try {


            LinearLayout.LayoutParams linParam;

            LinearLayout linearLayout = new LinearLayout(context);
            // The "11" prefix keeps the container's id apart from the spinner's id, which is the
            // bare question_id. For question_id 42 the container gets 1142 and the spinner gets
            // 42. A question_id too long for an int makes parseInt throw, and the catch below
            // skips that question.
            linearLayout.setId(Integer.parseInt("11" + obj.get("question_id").toString()));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
            linParam.setMargins(convertDpToPixel(10), convertDpToPixel(15), convertDpToPixel(10), 0);
            linearLayout.setLayoutParams(linParam);

            ArrayList<Dropdown> list = new ArrayList<Dropdown>();
            Spinner spinner = new Spinner(this, Spinner.MODE_DIALOG);
            LinearLayout.LayoutParams spinnerParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));
            spinnerParam.setMargins(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(0));
            spinner.setLayoutParams(spinnerParam);
            // hideShowFabButton finds each spinner by this id, so it must stay the plain numeric
            // question_id.
            spinner.setId(Integer.parseInt(obj.getString("question_id")));
            spinner.setTag(obj.get("question_id").toString());
            spinner.setBackgroundResource(R.drawable.custom_spinner);


            JSONArray dropdownOption = new JSONArray(obj.get("options").toString());

            TextView txt = new TextView(this);
            txt.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            txt.setTag(obj.get("question_id").toString());
            txt.setText(obj.getString("parameter_name"));
            txt.setPadding(convertDpToPixel(8), 0, convertDpToPixel(8), 0);
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 16);

            linearLayout.addView(txt);
            // Position 0 is a placeholder with id "0". isEnabled blocks picking it and it is drawn
            // gray, so real options start at position 1.
            list.add(new Dropdown("0", "Select one", "0"));

            for (int j = 0; j < dropdownOption.length(); j++) {
                JSONObject j1 = new JSONObject(dropdownOption.get(j).toString());
                list.add(new Dropdown(j1.getString("option_id"), j1.getString("option"), j1.getString("dependent_question_id")));
            }
            spinner.setAdapter(new ArrayAdapter<Dropdown>(this, android.R.layout.simple_spinner_dropdown_item, list) {
                @Override
                public boolean isEnabled(int position) {
                    if (position == 0) {
                        // Disable the first item from Spinner
                        // First item will be use for hint
                        return false;
                    } else {
                        return true;
                    }
                }

                @Override
                public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {

                    TextView tv = (TextView) (convertView == null ?
                            new TextView(getApplicationContext()) : convertView);
                    // These padding values are raw pixels, not dp, unlike the rest of the layout.
                    tv.setPadding(16, 16, 16, 16);
                    tv.setTextSize(16);
                    tv.setTag(list.get(position).getTag());

                    if (position == 0) {
                        // Set the disable item text color  as gray
                        tv.setTextColor(Color.GRAY);
                    } else {
                        tv.setTextColor(getResources().getColor(android.R.color.black));
                    }
                    tv.setText(list.get(position).getName());
                    // allow the item text to wrap over several lines
                    final TextView finalItem = tv;
                    // The single-line change is posted so it runs on a later pass of the UI loop,
                    // after this item has been bound.
                    tv.post(new Runnable() {
                        @Override
                        public void run() {
                            finalItem.setSingleLine(false);
                        }
                    });
                    return tv;
                }

            });
            // One saved position serves every question spinner, and it is a list index, not an
            // option id. If the server changes the option order, the restored index points at a
            // different option.
            SharedPreferences sharedPreferences = context.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
            int defaultSelection = sharedPreferences.getInt("activityConducted", 0);
            spinner.setSelection(defaultSelection);


            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // parent.getChildAt(0) is the view for the current selection. It is grayed
                    // only while the placeholder is shown.
                    if (position == 0) {
                        // Set the hint text color gray
                        ((TextView) parent.getChildAt(0)).setTextColor(Color.GRAY);
                    } else {

                        SharedPreferences sharedPreferences = context.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Only real choices are saved, so the stored index is 0 only if nothing
                        // was ever picked. commit() writes synchronously, before the FAB
                        // visibility is worked out from the new selection.
                        editor.putInt("activityConducted", position);
                        editor.commit();
                        hideShowFabButton();

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            linearLayout.addView(spinner);


            mainLinearLayout.addView(linearLayout);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void iterateQuestion() {
        // Each question is built in its own try block, so one malformed entry does not stop the
        // rest from being added.
        Iterator<String> itrt = questionOption.keys();
        while (itrt.hasNext()) {
            try {
                String itemPosition = itrt.next();
                JSONObject obj = questionOption.getJSONObject(itemPosition);
                generateView(obj);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Sets which FAB group entries are shown from the current spinner selections. This relies on
     * each spinner having been created with its question_id as the view id.
     */
    private void hideShowFabButton() {
        if (questionOption != null) {
            fabAddTestGroup.setVisibility(View.VISIBLE);
            fabNewTest.setVisibility(View.GONE);
            Iterator<String> itrt = questionOption.keys();
            JSONObject obj;
            while (itrt.hasNext()) {
                try {
                    String itemPosition = itrt.next();
                    obj = questionOption.getJSONObject(itemPosition);
                    Spinner spinner = findViewById(Integer.parseInt(obj.getString("question_id")));
                    // If a question's spinner was never created, findViewById returns null. The
                    // exception is caught, and that question is skipped.
                    Dropdown dropdown = (Dropdown) spinner.getSelectedItem();
                    // fabAddMela1 is reset for every question. With several questions, only the
                    // last one read decides whether it stays visible. It is shown for any
                    // selection except option id "821", including the placeholder "0".
                    fabAddMela1.setVisibility(View.GONE);
                    if (!dropdown.getId().equals("821")) {
                        fabAddMela1.setVisibility(View.VISIBLE);

                        fabAddMela1.setTag("6");
                        fabAddMela1.setLabelText("Anganwadi Profile");
                    }
                    fabAddMela2.setTag("7");
                    fabAddMela2.setLabelText("Volunteer Profile");
                    fabAddJhatpat.setVisibility(View.VISIBLE);
                    fabAddJhatpat.setTag("8");
                    fabAddJhatpat.setLabelText("Volunteer Activities Tracking");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With no questions loaded, only fabNewTest is hidden. The FAB group keeps whatever
            // visibility it already had.
            fabNewTest.setVisibility(View.GONE);
        }

    }

    /*************
     *  Fetch Data
     ************/

    @SuppressLint("StaticFieldLeak")
    private class FetchData extends AsyncTask<Void, Void, String> {
        String SERVER = "";
        OkHttpClient okHttpClient = new OkHttpClient();
        Context context;
        DatabaseHandler dbHelper;

        public FetchData(Context context) {
            this.context = context;
            this.SERVER = Constants.SERVER_URL_FETCH_PHASE_2_TEST_DATA;
            dbHelper = new DatabaseHandler(context);
        }

        @Override
        protected String doInBackground(Void... voids) {
            String response = "";

            // Categories "2" and "3" are requested together as "2,3". Program "138" overrides this
            // and always asks for all of "1,2,3,4,5,6,7".
            String cat = (category.equals("2") || category.equals("3")) ? "2,3" : category;
            cat = (PID.equals("138")) ? "1,2,3,4,5,6,7" : cat;
            String PIDtemp = PID;
            FormBody formBody = new FormBody.Builder().add("is_category", cat)
                    .add("unit_id", unitId)
                    .add("program_id", PIDtemp)
                    .add("village_id", villageId)
                    .add("lastTimestamp", (categoryLastTimeStamp == null) ? "" :
                            categoryLastTimeStamp)
                    .add("dbcheck", "123")
                    .build();

            //Build the request posting the form to the server
            Request request = new Request.Builder()
                    .url(SERVER)
                    .post(formBody)
                    .build();
            try {
                //Retrieving response from server
                Response serverResponse = okHttpClient.newCall(request).execute();

                //Store data from server in variable after successfully posting it to server
                if (serverResponse.isSuccessful()) {
                    // A non-2xx reply or an IOException leaves the response as "". Parsing "" in
                    // onPostExecute then throws, which reaches error().
                    response = serverResponse.body().string();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Fetching Phase 2 Data. Please wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        //Store the fetched tests in the local database
        @SuppressLint("SimpleDateFormat")
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {

                {
                    JSONObject jB = new JSONObject(response);
                    if (jB.getString("status").equals("success")) {

                        long insertedDataId = 0;
                        dbHelper.setbeginTransaction();
                        if (PID.equals("138")) {
                            // For program 138, the saved personnel list is loaded once here. It is
                            // extended with each new test's user below.
                            personnelTypeList = pref.getPersonnelTypeList("personnelTypeList");
                        }
                        JSONArray dataSet = jB.optJSONArray("test_data");
                        for (int i = 0; i < dataSet.length(); i++) {
                            try {
                                JSONObject jObject = dataSet.getJSONObject(i);
                                JSONObject jObject2 = new JSONObject();
                                // geo_location can be JSON null or the literal string "null". In
                                // both cases it stays an empty object, and lat and long become "".
                                if (!jObject.isNull("geo_location") && !jObject.get("geo_location").equals("null")) {
                                    jObject2 = jObject.getJSONObject("geo_location");
                                }

                                String catTemp = "0";
                                String unit_id = unitId;
                                String test_id = jObject.getString("test_id");
                                String program_id = jObject.getString("program_id");
                                String user_type_id = jObject.getString("user_id");

                                // Dates arrive as year-month-day and are stored as day-month-year.
                                // A date that cannot be parsed throws, and only this test is
                                // skipped.
                                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(jObject.getString("date_of_testing"));
                                String date_of_testing = new SimpleDateFormat("dd-MM-yyyy").format(date);
                                String geolat = (jObject2.has("lat")) ? jObject2.getString("lat") : "";
                                String geolon = (jObject2.has("long")) ? jObject2.getString("long") : "";
                                String typeofTesting = jObject.getString("type_of_testing");
                                String total_students_tested = jObject.getString("total_students_tested");
                                String total_students_enrolled = (jObject.has("total_students_enrolled")) ? jObject.getString("total_students_enrolled") : "";
                                String classes_applicable = (jObject.has("applicable_class")) ? jObject.getString("applicable_class") : "";
                                catTemp = (jObject.has("is_category")) ? jObject.getString("is_category") : "0";
                                String type_of_data = (jObject.has("type_of_data")) ? jObject.getString("type_of_data") : "";

                                String ref_test_id = (jObject.has("ref_test_id")) ? jObject.getString("ref_test_id") : "0";
                                String ref_test_server_id = (jObject.has("ref_test_server_id")) ? jObject.getString("ref_test_server_id") : "0";

                                // Tests already stored locally are skipped entirely
                                if (dbHelper.isTestAvailableAlready(unit_id, program_id, type_of_data, catTemp, test_id)) {
                                    continue;
                                }
                                insertedDataId = dbHelper.insertTest(test_id, unit_id, program_id, catTemp, user_type_id, date_of_testing, geolat, geolon, total_students_enrolled, total_students_tested, classes_applicable, typeofTesting, type_of_data, ref_test_id, ref_test_server_id,"","",1,1);


                                JSONArray testDataSet = jObject.optJSONArray("data");

                                for (int j = 0; j < testDataSet.length(); j++) {
                                    JSONObject test_Data = testDataSet.getJSONObject(j);
                                    String tparameter_id = test_Data.getString("tparameter_id");
                                    String tpvalue_id = test_Data.getString("tpvalue_id");
                                    String tpvalue_text = test_Data.getString("tpvalue_text");
                                    String tdata_id = test_Data.getString("tdata_id");
                                    String group_no = test_Data.getString("group_no");
                                    // Answer rows are linked to the local row id returned by
                                    // insertTest, not to the server's test_id.
                                    dbHelper.insertTestData(tdata_id, "" + insertedDataId, tparameter_id, tpvalue_id, tpvalue_text, group_no,1,1);
                                }

                                if (PID.equals("138")) {
                                    try {
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        hashMap.put("user_name", jObject.getString("user_name"));
                                        hashMap.put("personnel_type", jObject.getString("Personnel_Type"));
                                        // HashMap equality compares contents, so the same
                                        // user_name and personnel_type pair is stored only once.
                                        // The list is saved after each test.
                                        if(!personnelTypeList.contains(hashMap)) {
                                            personnelTypeList.add(hashMap);
                                        }
                                        pref.setPersonnelTypeList("personnelTypeList", personnelTypeList);

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                // The sync timestamp comes from the device clock when the test is
                                // stored, not from the server. It moves forward only when at least
                                // one new test is inserted.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                categoryLastTimeStamp = sdf.format(new Date());
                                if (PID.equals("138")) {
                                    // For program 138 the timestamp is keyed by unit and program.
                                    // Otherwise it is keyed by unit and the category of the test
                                    // just stored.
                                    pref.setLastTimeStamp("category-" + unitId + "-" + PID, categoryLastTimeStamp);
                                } else {
                                    pref.setLastTimeStamp("category-" + unitId + "-" + catTemp, categoryLastTimeStamp);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    dbHelper.setTransactionCompleted();
                    dbHelper.TransactionComplete();
                }

            } catch (Exception e) {
                e.printStackTrace();
                error();
            } finally {

                // This always runs, so the dialog created in onPreExecute is never left open.
                progressDialog.dismiss();
                refreshActivity();

            }


        }

        public void error() {
            // Sets the activity-level error flag and shows a toast on the main thread, since
            // onPostExecute calls it.
            error = Boolean.TRUE;
            Toast.makeText(getApplicationContext(), "Something went wrong!!!. Please try again.", Toast.LENGTH_LONG).show();
        }
    }


    /*******************
     * Adapter class extends BaseAdapter
     ******************/

    private class CustomAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater = null;
        ArrayList<DOTests> doTests = new ArrayList<DOTests>();
        int flagBL = 0;
        int flagML = 0;
        int flagEL = 0;
        List<String> type_of_class_list_temp = new ArrayList<String>();

        public CustomAdapter(ArrayList<DOTests> doTests) {
            this.doTests = doTests;
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Building an adapter clears the activity's shared stdList and type_of_class_list.
            // Anything filled in before this point is lost.
            stdList.clear();
            type_of_class_list.clear();
        }

        @Override
        public int getCount() {
            return doTests.size();
        }

        @Override
        public Object getItem(int position) {
            return doTests.get(position);
        }
    }

}
