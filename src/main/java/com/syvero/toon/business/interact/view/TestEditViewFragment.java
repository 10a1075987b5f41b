/*
 * Shows one bare EditText as the fragment's whole view, with no layout around it.
 */
package com.syvero.toon.business.interact.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The text input of the interact test screen (TestActivity), kept as a support-library fragment so that
 * the screen's support fragment manager can hold it.
 */
public class TestEditViewFragment extends Fragment {

    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new field is created on each onCreateView, so a recreated view starts empty.
        input = new EditText(getActivity());
        return input;
    }
}
