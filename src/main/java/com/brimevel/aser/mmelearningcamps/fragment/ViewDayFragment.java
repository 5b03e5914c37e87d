/*
 * Shows one camp day's date, day number and children value, taken from the fragment arguments, and
 * titles the host screen with the day. It reads getArguments() without a null check, so it must be
 * created with a bundle, and the host must be a NavigationDrawerActivity or the cast fails.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.activity.NavigationDrawerActivity;

public class ViewDayFragment extends Fragment {

    private TextView date_tv, camp_day_tv, childrens_tv;
    private String date, campday, childrens;

    public ViewDayFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A missing key gives null, so the text view shows nothing and the title reads "DAY -
        // null".
        date = getArguments().getString("date");
        campday = getArguments().getString("campday");
        childrens = getArguments().getString("childrens");
        ((NavigationDrawerActivity)getActivity()).setTitle("DAY - " + campday);

        View rootView = inflater.inflate(R.layout.fragment_view_day, container, false);
        date_tv = (TextView)rootView.findViewById(R.id.date_tv);
        camp_day_tv = (TextView) rootView.findViewById(R.id.camp_day_tv);
        childrens_tv = (TextView) rootView.findViewById(R.id.childrens_tv);

        date_tv.setText(date);
        camp_day_tv.setText(campday);
        childrens_tv.setText(childrens);
        return rootView;
    }


}
