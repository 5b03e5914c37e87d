/*
 * Holds every server endpoint address, each formed by appending a path to one base address read
 * from a system property, along with static helpers the app calls directly. The date helpers
 * return day-first strings for today and for fixed day offsets back, or convert month-first text
 * to day-first. Three writers each overwrite one gzip file under the AppDirect folder in external
 * storage with the latest timestamped text. Two checks report whether a usable network is active,
 * and the screenshot path copies a view to a bitmap, saves it there as a JPEG and offers it to a
 * share chooser.
 */
package com.brimevel.aser.mmelearningcamps.util;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

public class Constants {
    /**
     * Log tag, used only by getDateString.
     */
    private static final String TAG = "Constants";

    // The system property "server.url" points the app at another server, such as the stand-in in stubs/.
    private static String BASE_URL = System.getProperty("server.url", "https://api.example/");
    /**
     * Every endpoint below is concatenated once, when the class loads, so setting server.url after
     * that leaves them unchanged. Paths have no leading slash and rely on the base ending in one;
     * with a base lacking it, SIGN_IN_API would join the last base segment directly to
     * app_api_sign_in.aspx.
     */
    public static final String SIGN_IN_API = BASE_URL + "app_api_sign_in.aspx";
    public static final String ADD_NEW_SCHOOL = BASE_URL + "app_api_schoolenroll.aspx";
    public static final String UPDATE_SCHOOL = BASE_URL + "app_api_school_update.aspx";
    public static final String ADD_NEW_SCHOOL_DAY = BASE_URL + "app_api_campday.aspx";
    public static final String DELETE_SCHOOL = BASE_URL + "app_api_del_school.aspx";
    public static final String DELETE_DAY = BASE_URL + "app_api_campdaydelete.aspx";
    public static final String RESYNC_USER_DATA = BASE_URL + "app_api_getdata.aspx";
    public static final String GET_MESSAGE_DATA = BASE_URL + "2.0/api/chat/get-messages.php";
    public static final String RESYNC_TEST_VISIT_USER_DATA = BASE_URL + "2.0/api/post-login.php";
    public static final String SYNC_CHAT_MESSAGE = BASE_URL + "2.0/api/chat/send-message.php";
    public static final String GET_YESTERDAY_DATA = BASE_URL + "app_api_getreport_2.aspx";
    public static final String GET_ASER_DATABASE = BASE_URL + "2.0/api/report/1.php";
    public static final String GET_STATE_DISTRICT_BLOCK = BASE_URL + "app_api_getmasterloc.aspx";
    public static final String GET_BUCKET_PROGRAM_DONOR_SUBJECT = BASE_URL + "app_api_getmaster.aspx";
    public static final String GET_TEST_DATA = BASE_URL + "2.0/api/report/test-report.php";
    public static final String DELETE_TEST = BASE_URL + "2.0/api/test.php";
    /**
     * Same path as DELETE_TEST; the two constants differ only in name.
     */
    public static final String ADD_NEW_SCHOOL_TEST = BASE_URL + "2.0/api/test.php";
    public static final String ADD_NEW_VISIT = BASE_URL + "2.0/api/visit.php";
    /**
     * Same path as ADD_NEW_VISIT.
     */
    public static final String DELETE_VISIT = BASE_URL + "2.0/api/visit.php";
    public static final String DELETE_OPGC_VISIT = BASE_URL + "2.0/api/visit/ri-opgc.php";
    public static final String ADD_NEW_BRG_VISIT = BASE_URL + "2.0/api/brg-visit.php";
    public static final String BALWADI_BALVACHAN_VISIT = BASE_URL + "2.0/api/visit/balwadi-balvachan.php";
    public static final String ADD_NEW_SCIENCE_VISIT = BASE_URL + "2.0/api/visit/science.php";
    public static final String ADD_NEW_CHILD = BASE_URL + "2.0/api/student.php";
    public static final String UPPER_PRIMARY_VISIT = BASE_URL + "2.0/api/visit/upper-primary.php";
    public static final String OTHER_VISIT = BASE_URL + "2.0/api/visit/sponsor.php";
    public static final String SEND_TOKEN_TO_SERVER = BASE_URL + "2.0/api/chat/update-fcm.php";
    public static final String RI_PLUS_VISIT = BASE_URL + "2.0/api/visit/ri-plus.php";
    public static final String SCIENCE_FAIR = BASE_URL + "2.0/api/science-fair.php";
    /**
     * Same path as DELETE_OPGC_VISIT.
     */
    public static final String OPGC_VISIT = BASE_URL + "2.0/api/visit/ri-opgc.php";

    /**
     * This group sits under index.php/; most use Api_V8, but the password and mobile-number
     * changes use Api.
     */
    public static final String SIGN_IN_API_V2 = BASE_URL + "index.php/Api_V8/user";
    public static final String POST_LOGIN_API = BASE_URL + "index.php/Api_V8/unit";
    public static final String CHANGE_PROFILE_DETAILS = BASE_URL + "index.php/Api_V8/user_update";
    public static final String FORGOT_PASSWORD_API = BASE_URL + "index.php/Api_V8/forgot_password";
    public static final String CHANGE_ACCOUNT_PASSWORD = BASE_URL + "index.php/Api/app_api_change_password";
    public static final String CHANGE_MOBILE_NUMBER = BASE_URL + "index.php/Api/app_api_change_mobile";
    public static final String SERVER_URL_DISTRICTS = BASE_URL + "index.php/Api_V8/districtlist";
    public static final String SERVER_URL_BLOCKS = BASE_URL + "index.php/Api_V8/blocklist";
    public static final String SERVER_URL_UNITS = BASE_URL + "index.php/Api_V8/unitlist";
    public static final String SERVER_URL_UNIT_DETAILS = BASE_URL + "index.php/Api_V8/unitdetailsList";
    public static final String SERVER_URL_SCHOOL_ALLOTE = BASE_URL + "index.php/Api_V8/userallotedschools";
    public static final String SERVER_URL_BACKGROUND = BASE_URL + "index.php/Syncv7/sync";
    public static final String SIGN_UP_API = BASE_URL + "index.php/Api_V8/signup";

    public static final String SERVER_URL_AGGREGATE_REPORT = BASE_URL + "index.php/Report/visitreport";
    public static final String SERVER_URL_FILTER_ITEM = BASE_URL + "index.php/Report/report_depth";
    public static final String SERVER_URL_FILTER_AVG_ATTENDANCE = BASE_URL + "index.php/Report/avgvisit";
    public static final String SERVER_URL_FILTER_COMPARISON = BASE_URL + "index.php/Report/visitreportcomparision";
    public static final String SERVER_URL_VERIFICATION_REPORT = BASE_URL + "index.php/Verificationreport/report";
    public static final String SERVER_URL_COMMON_REPORT = BASE_URL + "index.php/Tracking_report_v2/report";
    /**
     * An empty prefix plus the base gives exactly the base address, with no path appended.
     */
    public static final String SERVER_URL_LOG_TRACK = "" + BASE_URL;
    public static final String SERVER_URL_FETCH_CHILD_DATA = BASE_URL + "index.php/Child_info/Childinfo";
    public static final String SERVER_URL_FETCH_STUDENT_DATA = BASE_URL + "index.php/Student_form/Studentform";
    public static final String SERVER_URL_FETCH_PHASE_2_TEST_DATA = BASE_URL + "index.php/Phase_2_data_entry/unit";

    /**
     * Fixed text values unrelated to the endpoints; BLOCK holds the plural "Blocks".
     */
    public static final String DONOR_NAME = "Donor Name";
    public static final String STATE = "State";
    public static final String DURATION = "Duration";
    public static final String PROGRAM_NAME = "Program Name";
    public static final String PROGRAM_BUCKET = "Program Bucket";
    public static final String BLOCK = "Blocks";
    public static final String CANCEL = "Cancel";

    /**
     * Calendar.getInstance uses the default time zone, so this is yesterday on the local calendar.
     * Calendar.add rolls month and year, so on the first of a month the result is the last day of
     * the previous month.
     */
    public static String getYesterdayDateString() {
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Parses month-first text and rewrites it day-first, so day and month swap while the year
     * stays. Parsing is lenient by default, so out-of-range fields roll over (a month of 13
     * becomes January of the next year) and text after the date is ignored. Unparseable input
     * prints the stack trace and returns null, so callers must handle null.
     */
    public static String getDateString(String date) {
        Log.d(TAG, "Date string : " + date);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.UK);
        try {
            Date dateFormat = format.parse(date);
            Log.d(TAG, "Parsed date : " + dateFormat);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.UK);
            String convertedDate = sdf.format(dateFormat);
            Log.d(TAG, "Formatted date   : " + convertedDate);
            return convertedDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Goes back exactly seven days from now; the format drops the time of day.
     */
    public static String getPrevWeekString() {
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -7);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Goes back a fixed 30 days, not one calendar month, so in months not 30 days long the day
     * number differs from today's.
     */
    public static String getPrevMonthString() {
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -30);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Goes back 90 days, not three calendar months.
     */
    public static String getPrevThreeMonthString() {
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -90);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Adding zero days leaves the calendar at now, so this is today's date in the same dd/MM/yyyy
     * form.
     */
    public static String getTodaysDateString() {
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 0);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Writes AppDirect/RQHistory at the external storage root. Append false truncates the file, so
     * each call replaces the previous entry and only the latest request survives. The content is
     * gzip-compressed and must be read back through a gzip decoder; closing the writer writes the
     * gzip trailer the file needs. An IOException is printed and swallowed, so callers get no sign
     * of failure.
     */
    public static void saveRequest(String savedRequest) {
        FileOutputStream fileOutputStream;
        File outFile;
        try {
            outFile = new File(Environment.getExternalStorageDirectory(), "AppDirect");
            if (!outFile.exists()) {
                outFile.mkdirs();
            }
            outFile = new File(outFile, "RQHistory");
            fileOutputStream = new FileOutputStream(outFile, false);//false: override, true: append
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new GZIPOutputStream(fileOutputStream));
            // For input abc the stored text is ": TIME : " then the epoch milliseconds, then " :
            // abc".
            savedRequest = ": TIME : " + System.currentTimeMillis() + " : " + savedRequest;
            outputStreamWriter.append(savedRequest);
            outputStreamWriter.flush();
            outputStreamWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as saveRequest with target AppDirect/EXHistory; each call replaces the file with
     * one gzip entry.
     */
    public static void saveExceptions(String savedException) {
        FileOutputStream fileOutputStream;
        File outFile;
        try {
            outFile = new File(Environment.getExternalStorageDirectory(), "AppDirect");
            if (!outFile.exists()) {
                outFile.mkdirs();
            }
            outFile = new File(outFile, "EXHistory");
            fileOutputStream = new FileOutputStream(outFile, false);//false: override, true: append
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new GZIPOutputStream(fileOutputStream));
            savedException = ": TIME : " + System.currentTimeMillis() + " : " + savedException;
            outputStreamWriter.append(savedException);
            outputStreamWriter.flush();
            outputStreamWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as saveRequest with target AppDirect/RSHistory; only the latest response is kept.
     */
    public static void saveResponse(String savedResponse) {
        FileOutputStream fileOutputStream;
        File outFile;
        try {
            outFile = new File(Environment.getExternalStorageDirectory(), "AppDirect");
            if (!outFile.exists()) {
                outFile.mkdirs();
            }
            outFile = new File(outFile, "RSHistory");
            fileOutputStream = new FileOutputStream(outFile, false);//false: override, true: append
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new GZIPOutputStream(fileOutputStream));
            savedResponse = ": TIME : " + System.currentTimeMillis() + " : " + savedResponse;
            outputStreamWriter.append(savedResponse);
            outputStreamWriter.flush();
            outputStreamWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //Internet connectivity check methods
    public static boolean isInternetAvailable(Context context) {
        // Uses the legacy NetworkInfo API. A connected Wi-Fi network counts; a connected mobile
        // network counts only when the telephony network type is one of the listed codes. Any
        // other type name returns false, as does no active network or a disconnected one.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getTypeName().equalsIgnoreCase("WIFI")) {
                return true;
            } else if (info.getTypeName().equalsIgnoreCase("MOBILE")) {
                int networkType = ((TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
                // only these mobile network types count as usable
                switch (networkType) {
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 13:
                        return true;
                }

                return false;
            }
        }

        return false;
    }

    /**
     * Returns a boxed Boolean that is never null. On API 23 and above the active network counts if
     * its capabilities include Wi-Fi, cellular, Ethernet or Bluetooth transport; no network,
     * missing capabilities or another transport gives false. Older releases fall back to the
     * legacy connected flag.
     */
    public static Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
        } else {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
    }

    //share report image method
    public static void getScreenShot(Context context, View view, String subject, String text) {
        // The drawing cache must be on for getDrawingCache to produce a bitmap; createBitmap makes
        // a separate copy so the saved image does not depend on the cache once caching is turned
        // off.
        view.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        store(context, b, subject, text);
    }

    /**
     * The file name is the local time to the second plus .jpeg, with hh on the 12-hour clock.
     * mkdir creates only the last folder, so doSave is false only when AppDirect is missing and
     * cannot be made; then nothing is saved or shared. The stream is flushed and closed before
     * sharing so the receiver gets the whole JPEG at quality 85. Any exception, including one from
     * shareImage, is printed and dropped.
     */
    @SuppressLint("SimpleDateFormat")
    private static void store(Context context, Bitmap bm, String subject, String text) {

        Date date = new Date();
        CharSequence dateFormat = android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", date);
        String mPath = dateFormat + ".jpeg";
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppDirect";
        File dirFile = new File(dirPath);
        boolean doSave = true;
        if (!dirFile.exists()) {
            doSave = dirFile.mkdir();  // attempt to create a directory here
        }
        if (doSave) {
            dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppDirect";

            File imageFile = new File(dirPath, mPath);

            try {
                FileOutputStream fout = new FileOutputStream(imageFile);
                bm.compress(Bitmap.CompressFormat.JPEG, 85, fout);
                fout.flush();
                fout.close();
                shareImage(context, imageFile, subject, text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The authority is the package name plus .provider and must match a FileProvider the app
     * declares, and the file's folder must be within that provider's paths, or getUriForFile
     * throws. The receiving app is granted read access to the content URI only.
     */
    private static void shareImage(Context context, File imagePath, String subject, String text) {
        Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", imagePath);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            // When no activity can handle the chooser, a short toast is shown instead of the
            // exception propagating.
            context.startActivity(Intent.createChooser(share, "Share report"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }
}
