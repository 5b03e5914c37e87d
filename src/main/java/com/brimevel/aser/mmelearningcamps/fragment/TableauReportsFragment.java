/*
 * Shows a report page bundled in the app's assets inside a WebView and lets that page's JavaScript
 * pop up toasts. onCreateView enables JavaScript, registers a JavaScriptInterface instance under
 * the name JSInterface, then loads the asset, so page scripts can call
 * JSInterface.showToast(message).
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;

public class TableauReportsFragment extends Fragment {

    private ProgressDialog pDialog;
    private static final String TAG = "TableauReportsFragment";

    WebView wv;
    JavaScriptInterface JSInterface;

    private Button buttonProceed;

    private TextView attendanceTextView;
    private TextView updatedSchoolsTextView;
    private TextView dateTextView;
    private RelativeLayout noResultsContainer;
    private LinearLayout infoContainer;
    private RelativeLayout reportLayout;
    private DatabaseHandler db;


    public TableauReportsFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_tableau_reports, container, false);

        // Asks the host activity to include this fragment's options menu items while it is shown.
        setHasOptionsMenu(true);
        getActivity().setTitle("Verification Tracking");

        wv = (WebView) rootView.findViewById(R.id.webview);
        wv.getSettings().setJavaScriptEnabled(true);

        // Registered before loadUrl so that the bridge object is already present when the page's
        // scripts run.
        JSInterface = new JavaScriptInterface(getActivity());
        wv.addJavascriptInterface(JSInterface, "JSInterface");

        wv.loadUrl("file:///android_asset/VerificationReport.html");

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    //JavaScript interface bridge exposed to the report page
    public class JavaScriptInterface {
        /**
         * The activity captured when the view was created; showToast uses it as the toast context.
         */
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * Only methods carrying this annotation are reachable from the page's JavaScript; the
         * string comes straight from the script and is shown as a short toast.
         */
        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
        }
    }


}
