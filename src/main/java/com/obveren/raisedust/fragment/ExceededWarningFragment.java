/*
 * Shows a label with a number that may arrive before or after the view exists; the item field
 * holds it meanwhile.
 */
package com.obveren.raisedust.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ExceededWarningFragment extends Fragment {
    private int item;
    private TextView view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new TextView(getContext());
        // Replays the number stored earlier, e.g. setItem(3) before creation still shows 3 once
        // the view is built.
        setItem(item);
        return view;
    }

    /** The item handed over by MainActivity, kept until the view exists. */
    public void setItem(int item) {
        this.item = item;
        if (view != null) {
            view.setText("超标报警 " + item);
        }
    }
}
