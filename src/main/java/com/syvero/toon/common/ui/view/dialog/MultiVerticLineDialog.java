/*
 * Shows a dialog made of a ListView on a white background. setItemData fills the list with one
 * line of text per string, using the platform's simple_list_item_1 row, and sets the listener that
 * hears taps; the position passed to that listener is the string's index in data, since no header
 * rows are added here.
 */
package com.syvero.toon.common.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A dialog listing lines one below another; tapping a line tells the OnItemClickListener its place.
 */
public class MultiVerticLineDialog extends Dialog {

    private final ListView mListView;

    public MultiVerticLineDialog(Context context) {
        super(context);
        mListView = new ListView(context);
        mListView.setBackgroundColor(0xffffffff);
        setContentView(mListView);
    }

    /** Shows the lines of data; listener hears the taps. */
    public void setItemData(List<String> data, AdapterView.OnItemClickListener listener) {
        // Each call replaces the adapter, so the lines shown are always those of the last call.
        mListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, data));
        mListView.setOnItemClickListener(listener);
    }

    public ListView getListView() {
        return mListView;
    }
}
