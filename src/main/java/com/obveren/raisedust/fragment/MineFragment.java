/*
 * onCreateView returns a single TextView with a fixed label, created from the fragment's context
 * without inflating a layout or using the container.
 */
package com.obveren.raisedust.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MineFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setText("我的");
        return view;
    }
}
