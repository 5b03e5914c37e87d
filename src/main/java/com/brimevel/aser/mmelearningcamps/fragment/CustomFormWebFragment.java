/*
 * Shows a web report inside a WebView built from the signed-in user's details. onCreateView reads
 * the user's unique id, personnel type id, name and mobile from UserPreferences, joins them into a
 * URL path and passes it to showForm. showForm enables JavaScript and zoom, loads the URL and
 * drives the progress bar from the load progress. It keeps every followed link inside the WebView
 * and, on each resource load, runs a script that hides the page's navigation bar.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

public class CustomFormWebFragment extends Fragment {
    Toolbar toolbar;
    WebView webView;
    private ProgressBar myProgressBar;
    boolean progressCheck = false;
    private DatabaseHandler dbHelper;
    private UserPreferences pref;
    private String USER_ID, PERSONNEL_TYPE, USER_NAME, USER_MOBILE;
    public CustomFormWebFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_custom_form_web, container, false);
        getActivity().setTitle("Acme Supporters");
        dbHelper = new DatabaseHandler(getActivity());
        pref = new UserPreferences(getActivity());

        webView = (WebView) rootView.findViewById(R.id.webview);
        myProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);


        // Only the name is passed through Uri.encode below; the other three values go into the
        // path exactly as read.
        USER_ID = pref.getUniqueid();
        PERSONNEL_TYPE = pref.getPersonnelTypeID();
        USER_NAME = pref.getName();
        // Uri.encode turns a name such as "Asha Rani" into "Asha%20Rani", so a space cannot break
        // the path.
        USER_MOBILE = pref.getMobile();
        // The path segments run in this order: unique id, the literal "PC", name, personnel type
        // id and mobile number. The name is URL encoded as a single path segment.
        showForm("https://reports.acme-insights.example/kasreport/Njc%3D/" +USER_ID + "/" +"PC" + "/" +Uri.encode(USER_NAME) + "/" +PERSONNEL_TYPE + "/" +USER_MOBILE);
        return rootView;
    }





    private void showForm(String url){

        webView.invalidate();
        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);

        webView.loadUrl(url);

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Progress arrives as 0 to 100. Any value below 100 is overwritten by the raw
                // value on the next lines, so only the final call keeps the scaled value, 10000.
                myProgressBar.setProgress(progress*100);

                if(progress < 100){
                    // Records that a partial value was seen, so the bar hides only when 100
                    // follows a lower value; a load that reports only 100 leaves the bar visible.
                    progressCheck = true;
                    myProgressBar.setProgress(progress);
                }
                if(progress == 100 && progressCheck){
                    myProgressBar.setVisibility(View.GONE);

                }


            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this WebView and returns true, so the URL is never handed to
                // another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // hide the page's own navigation bar
                try {
                    // Runs on every resource load, so the navigation bar is hidden again as the
                    // page builds. A missing navbar-custom element fails inside the page's script
                    // and raises no Java exception here.
                    webView.loadUrl("javascript:(function() { " +
                            "document.getElementsByClassName('navbar-custom')[0].style.visibility = 'hidden';" +
                            "})()");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


}
