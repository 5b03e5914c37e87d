/*
 * Displays the static support screen: on view creation it sets the host activity's title from a
 * string resource and inflates the support layout, leaving attachment to the container to the
 * fragment manager.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brimevel.aser.mmelearningcamps.R;

public class SupportFragment extends Fragment {


    public SupportFragment() {
        // Required empty public constructor
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().setTitle(R.string.supportFragTitle);
        return inflater.inflate(R.layout.fragment_support, container, false);
    }

}
