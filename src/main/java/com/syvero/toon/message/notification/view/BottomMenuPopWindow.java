/*
 * Builds a bottom-sheet popup in code: a vertical LinearLayout with one fixed-height row per
 * string resource and a final cancel row. Each item row dismisses the popup and then passes the
 * tapped view to the listener, which reads the resource id from the row's tag; the cancel row only
 * dismisses. The caller creates the window with its items, then calls show with any view of the
 * target window.
 */
package com.syvero.toon.message.notification.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A menu that slides up from the bottom: one row per string resource (the row's tag is that id) and a cancel row.
 */
public class BottomMenuPopWindow extends PopupWindow {

    /** Told which row was tapped; the row is a TextView whose tag is its string resource id. */
    public interface IHandleClickListener {
        void handleClick(View view);
    }

    public BottomMenuPopWindow(Activity activity, List<Integer> items, final IHandleClickListener listener) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
        // Rows are 50dp tall: density 3.0 gives 150 px, and the cast drops any fraction.
        int rowHeight = (int) (50 * activity.getResources().getDisplayMetrics().density);
        for (Integer item : items) {
            TextView row = row(activity, content, rowHeight);
            // setText(int) reads item as a string resource id, so every item must be one.
            row.setText(item);
            // The tag holds the same id, so the listener can tell the rows apart.
            row.setTag(item);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the listener runs.
                    dismiss();
                    if (listener != null) {
                        listener.handleClick(v);
                    }
                }
            });
        }
        TextView cancel = row(activity, content, rowHeight);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a non-null background let a tap outside or the back
        // key dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView row(Activity activity, LinearLayout parent, int height) {
        TextView row = new TextView(activity);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.parseColor("#FF222222"));
        row.setTextSize(16);
        row.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // The 1 px top margin lets the grey container show between rows as a divider.
        lp.topMargin = 1;
        parent.addView(row, lp);
        return row;
    }

    /** Shows the menu at the bottom of the window that holds the anchor. */
    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
