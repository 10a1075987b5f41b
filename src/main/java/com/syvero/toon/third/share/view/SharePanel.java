/*
 * Builds a four-column grid of share entries inside a BottomPopMenu, which show and dismiss open
 * and close. The adapter draws each ShareShowBean as one centered TextView with its icon on top.
 * The grid's click handler closes the menu before handing the tapped entry to the caller's
 * listener.
 */
package com.syvero.toon.third.share.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.third.share.bean.ShareShowBean;

import java.util.List;

/**
 * The share panel that rises from the bottom (a BottomPopMenu): a grid of the channels (each entry's image over its
 * title), then the cancel line. Tapping an entry closes the panel and hands the entry to the listener.
 */
public class SharePanel {

    /** Hears which channel was picked. */
    public interface OnShareItemClickListener {
        void onShareItemClick(ShareShowBean entry);
    }

    private final BottomPopMenu mMenu;

    public SharePanel(Context context, final List<ShareShowBean> entries, final OnShareItemClickListener listener) {
        NoScrollGridView grid = new NoScrollGridView(context);
        grid.setNumColumns(4);
        // The padding, the spacing and the drawable padding are raw pixel values, not scaled by
        // screen density.
        grid.setPadding(0, 30, 0, 30);
        grid.setVerticalSpacing(30);
        // Resource id 0 is never inflated, because getView is overridden and builds the views
        // itself.
        grid.setAdapter(new ArrayAdapter<ShareShowBean>(context, 0, entries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused when it is a TextView, which every view this adapter
                // returns is.
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                ShareShowBean entry = getItem(position);
                view.setText(entry.getShareTitle());
                view.setGravity(Gravity.CENTER);
                view.setTextColor(0xff252525);
                view.setCompoundDrawablePadding(10);
                view.setCompoundDrawablesWithIntrinsicBounds(0, entry.getShareImageId(), 0, 0);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu is closed before the listener runs, so a listener that opens another
                // screen starts with the panel gone. position indexes the same list the adapter
                // shows.
                dismiss();
                listener.onShareItemClick(entries.get(position));
            }
        });
        mMenu = new BottomPopMenu(context, grid);
    }

    public void show() {
        mMenu.show();
    }

    public void dismiss() {
        mMenu.dismiss();
    }
}
