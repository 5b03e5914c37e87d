/*
 * Shows the endline assessment form for one child, either as an editable form that saves a new
 * test or as a read-only view of a test passed in the arguments. onCreateView reads the school,
 * program and child details from the fragment arguments and binds the radio buttons. When an
 * "endlineData" JSON string is present, it fills the buttons from it and locks them. On submit,
 * onClick turns the checked buttons into a tested-parameters JSON object and writes a test row
 * through DatabaseHandler; when that row exists, the device is online and the child has a server
 * id, it posts the test before returning to MyChildFragment. The image helpers share the temp file
 * path and the bitmap fields.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.ChildTestData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one onClick serves both the date field and the submit button,
 * telling them apart by view id.
 */
public class AddEndlineFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "AddBaselineFragment";
    private TextView school_name;
    private TextView school_code;
    private ScrollView scrollView;
    private TextView date_el;
    private RadioButton el_zero;
    private RadioButton el_ten;
    private RadioButton el_hundred;
    private RadioButton el_beginner;
    private RadioButton el_letter;
    private RadioButton el_word;
    private RadioButton el_para;
    private RadioButton el_story;
    private RadioButton el_nr_beginner;
    private RadioButton el_add_yes;
    private RadioButton el_add_no;
    private RadioButton el_sub_yes;
    private RadioButton el_sub_no;
    private RadioButton el_mul_yes;
    private RadioButton el_mul_no;
    private RadioButton el_div_Yes;
    private RadioButton el_div_no;
    private RadioButton el_add_word_yes;
    private RadioButton el_add_word_no;
    private RadioButton el_sub_word_yes;
    private RadioButton el_sub_word_no;
    DatabaseHandler db;
    private Button capture_image_bt;
    private Button submit_child_test_bt;
    /**
     * Text shown in the school_code view; it is also logged after the insert.
     */
    private String value;
    private String schoolName;
    private String schoolId;
    private String programBucket;
    private String programName;
    /**
     * Local database id of the child, stored on every new test row.
     */
    private int childId;
    private String childNumber;
    /**
     * Child's id on the server; 0 means the child has no server id, and then the upload is skipped
     * and the form returns straight to MyChildFragment.
     */
    private int childServerId;
    /**
     * Passed through unchanged to the server as is_selected.
     */
    private int isSelected;
    private String testType;

    /**
     * One instance is reused for every submit; its fields are copied into fresh ChildTestData
     * objects for the database insert and for the upload.
     */
    ChildTestData childTestData = new ChildTestData();
    private UserPreferences pref;
    private ProgressDialog pDialog;
    /**
     * Last image shown in the preview, set through setPostImageBitmap by both the camera and the
     * gallery paths.
     */
    private Bitmap visitImageBitmap;
    private Bitmap resized;
    /**
     * JPEG file written by the most recent saveImage call.
     */
    private File file;
    private ImageView visitImage;
    /**
     * Raw JSON of an already recorded endline test; when present, the form is filled from it and
     * made read-only.
     */
    private String endlineData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Every read assumes the arguments Bundle is set. Bundle.getInt returns 0 for an absent
        // key, so a missing childServerId behaves like a child not yet on the server.
        value = this.getArguments().getString("values");
        schoolName = this.getArguments().getString("schoolName");
        schoolId = this.getArguments().getString("schoolId");
        programBucket = this.getArguments().getString("programbucket");
        programName = this.getArguments().getString("programName");
        childId = this.getArguments().getInt("childId");
        childNumber = this.getArguments().getString("childNumber");
        childServerId = this.getArguments().getInt("childServerId");
        isSelected = getArguments().getInt("isSelected");
        testType = getArguments().getString("testType");

        this.getActivity().setTitle("Add Endline");

        View view = inflater.inflate(R.layout.fragment_add_endline, container,
                false);

        school_code = (TextView) view.findViewById(R.id.school_code);
        school_name = (TextView) view.findViewById(R.id.school_name);
        date_el = (TextView) view.findViewById(R.id.date_el);
        el_beginner = (RadioButton) view.findViewById(R.id.el_beginner);
        el_letter = (RadioButton) view.findViewById(R.id.el_letter);
        el_word = (RadioButton) view.findViewById(R.id.el_word);
        el_para = (RadioButton) view.findViewById(R.id.el_para);
        el_story = (RadioButton) view.findViewById(R.id.el_story);
        el_nr_beginner = (RadioButton) view.findViewById(R.id.el_nr_beginner);
        el_zero = (RadioButton) view.findViewById(R.id.el_zero);
        el_ten = (RadioButton) view.findViewById(R.id.el_ten);
        el_hundred = (RadioButton) view.findViewById(R.id.el_hundred);
        el_add_yes = (RadioButton) view.findViewById(R.id.el_add_yes);
        el_add_no = (RadioButton) view.findViewById(R.id.el_add_no);
        el_sub_yes = (RadioButton) view.findViewById(R.id.el_sub_yes);
        el_sub_no = (RadioButton) view.findViewById(R.id.el_sub_no);
        el_mul_yes = (RadioButton) view.findViewById(R.id.el_mul_yes);
        el_mul_no = (RadioButton) view.findViewById(R.id.el_mul_no);
        el_div_Yes = (RadioButton) view.findViewById(R.id.el_div_yes);
        el_div_no = (RadioButton) view.findViewById(R.id.el_div_no);
        el_add_word_yes = (RadioButton) view.findViewById(R.id.el_add_word_yes);
        el_add_word_no = (RadioButton) view.findViewById(R.id.el_add_word_no);
        el_sub_word_yes = (RadioButton) view.findViewById(R.id.el_sub_word_yes);
        el_sub_word_no = (RadioButton) view.findViewById(R.id.el_sub_word_no);

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        submit_child_test_bt = (Button) view.findViewById(R.id.submit_child_test_bt);

        school_code.setText(value);
        school_name.setText(schoolName);

        // Read-only mode: the stored test is shown instead of collecting a new one.
        if (getArguments().containsKey("endlineData")) {
            endlineData = getArguments().getString("endlineData");
            try {
                JSONObject jsonObjectel = new JSONObject(endlineData);
                Log.d("jsonObjectel ", jsonObjectel.toString());
                date_el.setText(jsonObjectel.getString("testDate"));
                // testedParameters is read as a string and parsed again into an object, and
                // numerical_operations below is parsed the same way. This also reads the nested
                // object that submit stores, because JSONObject.getString turns a nested object
                // into its JSON text.
                JSONObject params = new JSONObject(jsonObjectel.getString("testedParameters"));

                // Values other than Beginner, Letter, Word and Para all check Story, so the
                // reading group always ends up with one button checked.
                if (params.getString("reading").equals("Beginner")) {
                    el_beginner.setChecked(true);
                } else if (params.getString("reading").equals("Letter")) {
                    el_letter.setChecked(true);
                } else if (params.getString("reading").equals("Word")) {
                    el_word.setChecked(true);
                } else if (params.getString("reading").equals("Para")) {
                    el_para.setChecked(true);
                } else {
                    el_story.setChecked(true);
                }

                // Same fallback here: any value other than Beginner, 0-9 or 10-99 checks the
                // 100-999 button.
                if (params.getString("number_recognition").equals("Beginner")) {
                    el_nr_beginner.setChecked(true);
                } else if (params.getString("number_recognition").equals("0-9")) {
                    el_zero.setChecked(true);
                } else if (params.getString("number_recognition").equals("10-99")) {
                    el_ten.setChecked(true);
                } else {
                    el_hundred.setChecked(true);
                }

                JSONObject operation = new JSONObject(params.getString("numerical_operations"));
                // Only the exact string "1" checks Yes; "0" or any other value checks No. The five
                // operations below follow the same rule.
                if (operation.getString("addition").equals("1")) {
                    el_add_yes.setChecked(true);
                } else {
                    el_add_no.setChecked(true);
                }

                if (operation.getString("subtraction").equals("1")) {
                    el_sub_yes.setChecked(true);
                } else {
                    el_sub_no.setChecked(true);
                }

                if (operation.getString("multiplication").equals("1")) {
                    el_mul_yes.setChecked(true);
                } else {
                    el_mul_no.setChecked(true);
                }

                if (operation.getString("division").equals("1")) {
                    el_div_Yes.setChecked(true);
                } else {
                    el_div_no.setChecked(true);
                }

                if (operation.getString("addition_word_problem").equals("1")) {
                    el_add_word_yes.setChecked(true);
                } else {
                    el_add_word_no.setChecked(true);
                }

                if (operation.getString("subtraction_word_problem").equals("1")) {
                    el_sub_word_yes.setChecked(true);
                } else {
                    el_sub_word_no.setChecked(true);
                }

                // Locking runs only after every key has been read. If a key is missing, the
                // JSONException jumps to the catch: buttons set so far stay checked, the form
                // stays editable and submit stays visible.
                submit_child_test_bt.setVisibility(View.GONE);
                date_el.setEnabled(false);
                el_beginner.setEnabled(false);
                el_letter.setEnabled(false);
                el_word.setEnabled(false);
                el_para.setEnabled(false);
                el_story.setEnabled(false);
                el_nr_beginner.setEnabled(false);
                el_zero.setEnabled(false);
                el_ten.setEnabled(false);
                el_hundred.setEnabled(false);
                el_add_yes.setEnabled(false);
                el_add_no.setEnabled(false);
                el_sub_yes.setEnabled(false);
                el_sub_no.setEnabled(false);
                el_mul_yes.setEnabled(false);
                el_mul_no.setEnabled(false);
                el_div_Yes.setEnabled(false);
                el_div_no.setEnabled(false);
                el_add_word_yes.setEnabled(false);
                el_add_word_no.setEnabled(false);
                el_sub_word_yes.setEnabled(false);
                el_sub_word_no.setEnabled(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Created in both modes, and before the listeners are attached, so onClick can rely on db
        // and pref.
        db = new DatabaseHandler(getActivity());
        pref = new UserPreferences(getActivity());

        date_el.setOnClickListener(this);
        submit_child_test_bt.setOnClickListener(this);

        return view;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Opens a date picker that starts on today; the chosen date is written into date_el by
        // datePickerListener.
        if (v.getId() == R.id.date_el) {
            try {
                Calendar c = Calendar.getInstance(TimeZone.getDefault());
                DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                        datePickerListener, c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dialog.setCancelable(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Using the current time as the maximum makes future dates unselectable.
                    dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                }
                dialog.setTitle("Select the date");
                dialog.show();

            } catch (Exception e) {
                e.getMessage();
            }
        } else if (v.getId() == R.id.submit_child_test_bt) {

            // The date is whatever text the date field holds, normally the day-month-year string
            // written by datePickerListener.
            String date = date_el.getText().toString();
            String reading = "";
            String nr = "";
            String add, sub, mul, div, add_word, sub_word;
            add = sub = mul = div = add_word = sub_word = "";

            // Each group leaves its string empty when none of its buttons is checked, and the
            // validation below treats an empty string as a missing answer.
            if (el_beginner.isChecked()) {
                reading = "Beginner";
            } else if (el_letter.isChecked()) {
                reading = "Letter";
            } else if (el_word.isChecked()) {
                reading = "Word";
            } else if (el_para.isChecked()) {
                reading = "Para";
            } else if (el_story.isChecked()) {
                reading = "Story";
            }

            if (el_nr_beginner.isChecked()) {
                nr = "Beginner";
            } else if (el_zero.isChecked()) {
                nr = "0-9";
            } else if (el_ten.isChecked()) {
                nr = "10-99";
            } else if (el_hundred.isChecked()) {
                nr = "100-999";
            }

            if (el_add_yes.isChecked()) {
                add = "1";
            } else if (el_add_no.isChecked()) {
                add = "0";
            }

            if (el_sub_yes.isChecked()) {
                sub = "1";
            } else if (el_sub_no.isChecked()) {
                sub = "0";
            }

            if (el_mul_yes.isChecked()) {
                mul = "1";
            } else if (el_mul_no.isChecked()) {
                mul = "0";
            }

            if (el_div_Yes.isChecked()) {
                div = "1";
            } else if (el_div_no.isChecked()) {
                div = "0";
            }

            if (el_add_word_yes.isChecked()) {
                add_word = "1";
            } else if (el_add_word_no.isChecked()) {
                add_word = "0";
            }

            if (el_sub_word_yes.isChecked()) {
                sub_word = "1";
            } else if (el_sub_word_no.isChecked()) {
                sub_word = "0";
            }

            // The creation timestamp uses yyyy-MM-dd HH:mm:ss, a different layout from the test
            // date, which stays as picked.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String strDate = df.format(c.getTime());
            // All nine answers, date included, must be non-empty; otherwise nothing is saved and
            // only a toast appears.
            if (!date.isEmpty() && !reading.isEmpty() && !nr.isEmpty() && !add.isEmpty() && !sub.isEmpty() && !mul.isEmpty() && !div.isEmpty() && !add_word.isEmpty() && !sub_word.isEmpty()) {
                // Hides the soft keyboard if any view has focus; with no focused view there is no
                // window token to pass.
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                childTestData.setProgramId(programBucket);
                childTestData.setProgramName(programName);
                childTestData.setTestDate(date);
                childTestData.setChildId(childId);
                childTestData.setTestType(testType);

                // Builds the same shape that onCreateView reads back: reading and
                // number_recognition at the top, with the six 0/1 operation flags nested under
                // numerical_operations.
                JSONObject innerJson = new JSONObject();
                JSONObject innerJson2 = new JSONObject();
                try {
                    innerJson.put("reading", reading);
                    innerJson.put("number_recognition", nr);
                    innerJson2.put("addition", add);
                    innerJson2.put("subtraction", sub);
                    innerJson2.put("multiplication", mul);
                    innerJson2.put("division", div);
                    innerJson2.put("addition_word_problem", add_word);
                    innerJson2.put("subtraction_word_problem", sub_word);
                    innerJson.put("numerical_operations", innerJson2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                childTestData.setTestedParameters(innerJson);
                childTestData.setCreatedDate(strDate);
                // Sync status 0 and server id 0 mark the new row as not yet on the server.
                childTestData.setSyncStatus(0);
                childTestData.setIsDeleted(0);
                childTestData.setChildTestServerId(0);

                Log.d(TAG,"Inserting child : "+childTestData.toString());
                // The insert gets a fresh copy without a test id. The returned row id decides the
                // flow below.
                long rowId = db.addChildTest(new ChildTestData(childTestData.getChildId(), childTestData.getIsDeleted(),
                        childTestData.getSyncStatus(), childTestData.getChildTestServerId(), childTestData.getProgramId(),
                        childTestData.getProgramName(), childTestData.getTestDate(), childTestData.getTestType(), childTestData.getTestedParameters(),
                        childTestData.getCreatedDate()));
                // Runs right after the insert whatever rowId came back, passing the child id and
                // 0.
                db.updateChildDetailsSyncZero(childTestData.getChildId(), 0);
                Log.d(TAG, "Value after inserting school into database : "+value);
                // Because of short-circuiting, connectivity is checked, and its "Not Connected"
                // toast shown, only when rowId is non-zero. Tracing the branches: a saved row
                // offline navigates at once; online with childServerId 0 navigates at once; online
                // with a server id uploads and navigates in the callback; rowId 0 navigates at
                // once. So every path leaves the form.
                boolean online = rowId != 0 && checkInternetConenction();
                if(rowId != 0 && !online){
                    moveToMyChildFragment();
                }
                if (online) {
                     if(childServerId != 0){
                         Log.d(TAG, "Check Internet connection is true");
                         // The local row id becomes child_test_id in the upload, and this copy
                         // also carries it.
                         childTestData.setChildTestId((int)rowId);

                         sendChildInfoToServer(new ChildTestData(childTestData.getChildTestId(),childTestData.getChildId(), childTestData.getIsDeleted(),
                                 childTestData.getSyncStatus(), childTestData.getChildTestServerId(), childTestData.getProgramId(),
                                 childTestData.getProgramName(), childTestData.getTestDate(), childTestData.getTestType(), childTestData.getTestedParameters(),
                                 childTestData.getCreatedDate()), childServerId);
                     }else{
                         moveToMyChildFragment();
                     }

                } else if (rowId == 0) {
                    moveToMyChildFragment();
                }
            } else {
                Toast.makeText(getActivity(), "Please Enter Details", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hands this fragment's own argument Bundle to MyChildFragment, so it receives the same keys,
     * including endlineData when present. The replace is committed without being added to the back
     * stack.
     */
    public void moveToMyChildFragment() {
        MyChildFragment myChildFragment = new MyChildFragment();
        Bundle args = new Bundle();

        myChildFragment.setArguments(this.getArguments());

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment_container,
                myChildFragment);
        fragmentTransaction.commit();
    }

    /**
     * Offers gallery or camera. The request codes are swapped against the list order: gallery uses
     * 1 and camera uses 0, and onActivityResult matches on those codes.
     */
    private void uploadOptions() {

        final String[] option = new String[]{"Select From Gallery",
                "Open Camera"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Upload School Image");
        builder.setIcon(getResources().getDrawable(R.drawable.icon_capture));
        builder.setCancelable(false);
        builder.setItems(option, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(photoPickerIntent, 1);
                } else if (which == 1) {
                    // The camera writes its full-size photo to the temp file, which
                    // onActivityResult then reads back from the same path.
                    Intent cameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(getTempFile(getActivity())));
                    startActivityForResult(cameraIntent, 0);
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Shows the chosen date as day-month-year with no zero padding. DatePicker months start at 0,
     * so selectedMonth 0 with selectedDay 7 becomes "7-1-" followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            String year1 = String.valueOf(selectedYear);
            String month1 = String.valueOf(selectedMonth + 1);
            String day1 = String.valueOf(selectedDay);
            date_el.setText(day1 + "-" + month1 + "-" + year1);
        }
    };

    /**
     * Folder named after the app package in external storage. The fixed name image.tmp means each
     * capture overwrites the previous one.
     */
    private File getTempFile(Context context) {
        File path = new File(Environment.getExternalStorageDirectory(),
                context.getPackageName());
        if (!path.exists()) {
            path.mkdir();
        }
        return new File(path, "image.tmp");
    }

    /**
     * On API levels below HONEYCOMB_MR2 the point is never filled and stays at 0 by 0.
     */
    public Point deviceDimensions() {
        Display display = ((WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        }
        return size;
    }

    public Bitmap getPostImageBitmap() {
        return visitImageBitmap;
    }

    public void setPostImageBitmap(Bitmap postImageBitmap) {
        this.visitImageBitmap = postImageBitmap;
    }

    /**
     * Request code 0 is the camera result read from the temp file; code 1 is the gallery result
     * read from the returned intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Computed for every result, though only the camera branch reads it.
        File f = getTempFile(getActivity());
        Log.d(TAG,"Inside onActivityResult : "+f +", "+imageReturnedIntent);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.fromFile(f));
                Log.d(TAG,"Inside onActivityResult 2 : "+f +", "+bitmap);
                Log.d(TAG,"Inside onActivityResult 4 : "+f +", "+imageReturnedIntent);

                // Scales to the full screen width and one third of the screen height; for example
                // a 1080 by 1920 screen gives a 1080 by 640 bitmap, whatever the photo's aspect
                // ratio.
                resized = Bitmap.createScaledBitmap(bitmap, deviceDimensions().x, deviceDimensions().y / 3, true);
                Log.d(TAG,"Inside onActivityResult 8 : "+f +", "+resized);
                setPostImageBitmap(resized);
                visitImage.setImageBitmap(resized);
                visitImage.setBackgroundDrawable(null);
            } catch (OutOfMemoryError ex) {
                Log.d(TAG,"Inside out of memory");
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 5;
                options.inPurgeable = true;
                options.inInputShareable = true;
                resized = BitmapFactory.decodeFile(f.getAbsolutePath(),options);
                setPostImageBitmap(resized);
                visitImage.setImageBitmap(resized);
                visitImage.setBackgroundDrawable(null);
            }catch(FileNotFoundException fe){
                fe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1) {
            try {
                Uri selectedImage = imageReturnedIntent.getData();
                setEventImageResource(selectedImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves the content Uri to a file path through the MediaStore DATA column, decodes that
     * file and shows it scaled like the camera image. The cursor is closed in finally even if
     * reading the column fails. Any failure, such as a null cursor or an undecodable file, ends in
     * the catch with a toast.
     */
    private void setEventImageResource(Uri selectedImage) {
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            String picturePath;
            try {
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }

            Bitmap bitmapPro = BitmapFactory.decodeFile(picturePath);

            // On older API levels deviceDimensions would return 0 by 0, so the display's own width
            // and full height are used instead of a third of the height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                resized = Bitmap.createScaledBitmap(bitmapPro, deviceDimensions().x, deviceDimensions().y / 3, true);
            } else {
                Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay();
                resized = Bitmap.createScaledBitmap(bitmapPro, display.getWidth(), display.getHeight(), true);
            }
            setPostImageBitmap(resized);
            visitImage.setImageBitmap(resized);
            visitImage.setBackgroundDrawable(null);
        } catch (Exception e) {
            Log.e(TAG, "Unable to load the selected image", e);
            Toast.makeText(getActivity(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The dialog is built once and reused across calls. onPause sets it to null, so the next call
     * builds a new one for the current activity.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    private void dismissProgressDialog() {
        // Dismisses only when showing, so calling this twice, or before any show, is harmless.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Returns true when there is an active network that is connected or connecting. In every other
     * case it shows a toast and returns false.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        FragmentActivity activity = getActivity();
        ConnectivityManager cm = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
            return true;
        }
        Toast.makeText(getActivity(), " Not Connected ",
                Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Posts one test for the child, with studentServerId as student_id. Every callback branch
     * dismisses the progress dialog and moves to MyChildFragment, so the user leaves the form
     * whatever the server answers.
     */
    private void sendChildInfoToServer(final ChildTestData childTestData, int studentServerId) {
        showProgressDialog();
        Log.d(TAG,"Inside sendChildInfoToServer : "+childTestData.toString());
        Log.d(TAG,"ROW ID Inside sendChildInfoToServer : "+ (long) childTestData.getChildId());
        final RequestParams params = new RequestParams();
        params.put("action", "add");
        params.put("user_id", pref.getUniqueid());
        params.put("student_id", studentServerId);
        params.put("child_id", childTestData.getChildId());
        params.put("child_number",childNumber);
        params.put("school_id",schoolId);
        params.put("is_selected",isSelected);

        // The test goes inside a one-element array under student_tests, with the local row id as
        // child_test_id.
        JSONArray childArray = new JSONArray();

        JSONObject json = new JSONObject();
        try {
            json.put("child_test_id", childTestData.getChildTestId());
            json.put("program_bucket", childTestData.getProgramId());
            json.put("program_name", childTestData.getProgramName());
            json.put("test_date", childTestData.getTestDate());
            json.put("test_type", childTestData.getTestType());
            json.put("tested_parameters", childTestData.getTestedParameters());
            childArray.put(json);
            params.put("student_tests",childArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("Request params test", params.toString());

        AsyncHttpService.post(Constants.ADD_NEW_CHILD,
                params, new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] header,
                                          JSONObject response) {
                        Log.d(TAG,"Success response: " + response);

                        Log.d(TAG,"At create customer success response:header " + header);
                        try {
                            Log.d(TAG,"Unique id : " + response.getString("status"));
                            // Only a "success" status, matched without regard to case, writes the
                            // server's reply into the local database; the other outcomes just
                            // navigate.
                            if (response.getString("status").equalsIgnoreCase("success")) {
                                // The response's app_student_id is the child's local id and its
                                // student_id is the child's server id. Both go to
                                // updateChildDetails together with the returned tests array.
                                long app_student_id = response.getLong("app_student_id");
                                long child_server_id = response.getLong("student_id");
                                Log.d("student_id "+app_student_id, "app_student_id"+child_server_id);
                                JSONArray jsonArray = response.getJSONArray("tests");

                                db.updateChildDetails(app_student_id, child_server_id, jsonArray);

                                dismissProgressDialog();
                                moveToMyChildFragment();
                            } else if (response.getString("status").equalsIgnoreCase("fail")) {
                                Log.d(TAG,"Child test already on server : " + response.getString("status"));
                                response.getString("status");
                                dismissProgressDialog();
                                moveToMyChildFragment();
                            } else {
                                dismissProgressDialog();
                                moveToMyChildFragment();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                            moveToMyChildFragment();
                        }

                    }

                    // Failure with a plain-text body: nothing is written locally, and the saved
                    // row stays unsynced.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseBody, Throwable error) {
                        Log.d(TAG,"onFailure : " + statusCode + " "
                                + responseBody);
                        dismissProgressDialog();
                        moveToMyChildFragment();
                    }

                    // Failure with a JSON body: the base handler runs first, then the same cleanup
                    // and navigation as the other branches.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        Log.d(TAG,"Failed to reach server."
                                + errorResponse);
                        dismissProgressDialog();
                        moveToMyChildFragment();
                    }
                });
    }


    /**
     * Encodes the bitmap as PNG. PNG is lossless, so the quality value of 100 has no effect on the
     * output.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Writes a JPEG at quality 90 into a saved_images folder in external storage. The name uses a
     * random number from 0 to 9999, so a matching existing file is deleted first and then
     * replaced, and the result is kept in the file field.
     */
    private void saveImage(Bitmap finalBitmap) {
        Log.d(TAG,"Inside SaveImage : "+finalBitmap);
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/saved_images");
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "School-" + n + ".jpg";
        file = new File(myDir, fname);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            Log.d(TAG,"File saved");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses before the fragment leaves the screen and clears the field, so
        // showProgressDialog later builds a fresh dialog.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;
    }

}
