/*
 * Feeds a list view one row per AppLibraryBean, showing the bean's name and description in the two
 * text views of item_my_app_library. A null list counts as empty, and a row view is inflated only
 * when no recycled view is given.
 */
package com.syvero.toon.hybrid.apps.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.hybrid.apps.bean.AppLibraryBean;

import java.util.List;

/**
 * The rows of the app library: each app or group of apps by its name and description.
 */
public class MyAppLibraryAdapter extends BaseAdapter {

    private final Context context;
    private final List<AppLibraryBean> list;

    public MyAppLibraryAdapter(Context context, List<AppLibraryBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public AppLibraryBean getItem(int position) {
        // Callers must pass a position below getCount(); with a null list this throws.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow places in the list, not items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so both text views are set again below on every call.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_app_library, null);
        }
        AppLibraryBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_app_library_name)).setText(bean.getAppName());
        ((TextView) convertView.findViewById(R.id.tv_app_library_desc)).setText(bean.getAppDesc());
        return convertView;
    }
}
