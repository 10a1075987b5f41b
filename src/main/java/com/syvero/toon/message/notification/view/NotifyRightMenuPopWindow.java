/*
 * A popup list menu whose rows come from two parallel lists held in the window: labels, and icon
 * drawable ids. The ArrayAdapter is backed by mLabels, so updateData refills both lists and
 * notifies the adapter, and getView adds white text and the icon at the same position. Taps go
 * straight to the listener given to the constructor, which can map a position back to its label
 * with getSelectData.
 */
package com.syvero.toon.message.notification.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The "+" menu of the message list (create group chat, add friend, scan, ...): one row a label with its icon;
 * the rows are set with updateData and a tap goes to the item listener.
 */
public class NotifyRightMenuPopWindow extends PopupWindow {

    private final List<String> mLabels = new ArrayList<>();
    /**
     * Kept the same length as mLabels by updateData; getView reads it by position.
     */
    private final List<Integer> mIcons = new ArrayList<>();
    private final ArrayAdapter<String> mAdapter;

    public NotifyRightMenuPopWindow(Activity activity, AdapterView.OnItemClickListener itemListener) {
        super(activity);
        ListView list = new ListView(activity);
        list.setBackgroundColor(0xFF333333);
        // Backed by mLabels itself, so clearing and refilling that list changes what the adapter
        // shows.
        mAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, mLabels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextColor(0xFFFFFFFF);
                // An icon id of 0 shows no drawable.
                row.setCompoundDrawablesWithIntrinsicBounds(mIcons.get(position), 0, 0, 0);
                return row;
            }
        };
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(itemListener);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /** Replaces the rows: labels and their icons (drawable ids) in the same order. */
    public void updateData(String[] labels, int[] icons) {
        mLabels.clear();
        mIcons.clear();
        for (int i = 0; i < labels.length; i++) {
            mLabels.add(labels[i]);
            // Missing icons become 0: three labels with two icons give the third row no icon.
            mIcons.add(i < icons.length ? icons[i] : 0);
        }
        mAdapter.notifyDataSetChanged();
    }

    /** The label of the row at pos; null when there is none. */
    public String getSelectData(int pos) {
        // An out-of-range position gives null instead of throwing.
        return pos >= 0 && pos < mLabels.size() ? mLabels.get(pos) : null;
    }

    /** Shows the menu at the top right corner of the screen. */
    public void showFullScreen(Activity activity) {
        // Anchored to the decor view, so the popup is placed relative to the whole window.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.END, 0, 0);
    }
}
