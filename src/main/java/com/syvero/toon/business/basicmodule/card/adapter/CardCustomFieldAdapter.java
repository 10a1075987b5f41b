/*
 * Keeps its own copy of the fields and builds each row in code as a horizontal LinearLayout
 * holding a name and a value TextView. refreshData and clear replace the copy and tell the list to
 * redraw; the editable flag only changes the row background.
 */
package com.syvero.toon.business.basicmodule.card.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields the user added to a card, as name and value rows (on the card's own editor they look editable).
 */
public class CardCustomFieldAdapter extends BaseAdapter {

    private final Context context;
    /**
     * This is a separate list, so later changes to the caller's list show only after refreshData.
     */
    private final List<CustomFieldBean> data = new ArrayList<>();
    private final boolean editable;

    public CardCustomFieldAdapter(Context context, List<CustomFieldBean> fields, boolean editable) {
        this.context = context;
        this.editable = editable;
        refreshData(fields);
    }

    public void refreshData(List<CustomFieldBean> fields) {
        data.clear();
        // A null list leaves the adapter empty rather than failing.
        if (fields != null) {
            data.addAll(fields);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CustomFieldBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is refreshed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView name;
        TextView value;
        // A recycled row is read back by child position, so the name must stay child 0 and the
        // value child 1, as added below.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            name = (TextView) row.getChildAt(0);
            value = (TextView) row.getChildAt(1);
        } else {
            row = new LinearLayout(context);
            // Padding values are raw pixels, not dp, so they look smaller on denser screens.
            row.setPadding(32, 24, 32, 24);
            name = new TextView(context);
            name.setTextColor(Color.rgb(0x99, 0x99, 0x99));
            value = new TextView(context);
            value.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            value.setPadding(32, 0, 0, 0);
            row.addView(name);
            row.addView(value);
        }
        CustomFieldBean field = data.get(position);
        name.setText(field.getFieldName());
        value.setText(field.getFieldValue());
        row.setBackgroundColor(editable ? Color.WHITE : Color.TRANSPARENT);
        return row;
    }
}
