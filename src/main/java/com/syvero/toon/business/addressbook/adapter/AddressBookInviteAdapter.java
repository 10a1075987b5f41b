/*
 * Shows contacts in a ListView as one CheckBox row each, labelled with the name and mobile
 * numbers. Which rows are checked lives in a map from row position to Boolean; the caller reads or
 * replaces that map, and each row's box shows what the map says when the row is drawn.
 */
package com.syvero.toon.business.addressbook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.syvero.toon.business.addressbook.bean.AddressBookBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The address book contacts to invite to Toon, each with a check box; the checked rows are kept by position.
 */
public class AddressBookInviteAdapter extends BaseAdapter {

    private final Context context;
    private final List<AddressBookBean> data = new ArrayList<>();
    /**
     * Keyed by row position, so it matches the rows only while their order stays the same; a
     * missing position means unchecked.
     */
    private Map<Integer, Boolean> checkMap = new HashMap<>();

    /** TYPE: which list the rows come from (0: contacts not on Toon). */
    public AddressBookInviteAdapter(Context context, List<AddressBookBean> contacts, int type) {
        this.context = context;
        if (contacts != null) {
            // The contacts are copied into the adapter's own list, so later changes to the
            // caller's list are not shown.
            data.addAll(contacts);
        }
    }

    public Map<Integer, Boolean> getCheckMap() {
        return checkMap;
    }

    public void setCheckMap(Map<Integer, Boolean> checkMap) {
        // A null map becomes an empty one, which leaves every row unchecked; the redraw then shows
        // the new state.
        this.checkMap = checkMap == null ? new HashMap<Integer, Boolean>() : checkMap;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AddressBookBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox row = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        // With the box neither focusable nor clickable, taps reach the list's item click instead
        // of toggling the box.
        row.setFocusable(false);
        row.setClickable(false);
        row.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        AddressBookBean bean = data.get(position);
        row.setText(bean.getName() + "  " + (bean.getMobilePhone() == null ? "" : bean.getMobilePhone()));
        Boolean checked = checkMap.get(position);
        // A position mapped to null counts as unchecked, the same as an absent one.
        row.setChecked(checked != null && checked);
        return row;
    }
}
