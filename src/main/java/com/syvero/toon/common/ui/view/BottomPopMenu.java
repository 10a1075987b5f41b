/*
 * Builds its views in code inside a Dialog: a vertical layout holding the given content with a
 * cancel line below, the dialog window pinned full width to the screen bottom. The list
 * constructor first builds a ListView of the strings through a static helper and hands it to the
 * content constructor, so both paths share one layout; show and dismiss forward to the dialog.
 */
package com.syvero.toon.common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.R;

import java.util.List;

/**
 * A menu that rises from the bottom: the items, then a cancel line. Tapping an item tells the
 * OnItemClickListener its place (the caller dismisses the menu); cancel closes it. With highlightLast the last
 * item shows in red (a delete, say).
 */
public class BottomPopMenu {

    private final Dialog mDialog;

    public BottomPopMenu(Context context, List<String> items, AdapterView.OnItemClickListener listener,
                         boolean highlightLast) {
        this(context, list(context, items, listener, highlightLast));
    }

    /** A menu of CONTENT (a grid of channels, say) over the cancel line. */
    public BottomPopMenu(Context context, View content) {
        mDialog = new Dialog(context);
        // The title feature must be requested before setContentView, or the dialog throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xfff4f4f4);
        root.addView(content);
        TextView cancel = new TextView(context);
        cancel.setText(R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setBackgroundColor(0xffffffff);
        // This padding (30) and the margin below (16) are raw pixels, not dp, so their size varies
        // with screen density.
        cancel.setPadding(0, 30, 0, 30);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margin leaves a strip of the root's grey background between the content and the
        // cancel line.
        params.topMargin = 16;
        root.addView(cancel, params);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        // getWindow can return null, so placement is skipped rather than failing.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        // The isShowing check makes repeated calls, such as cancel after an item handler already
        // dismissed, harmless.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /** The dialog the menu shows in (to hear its dismissal, say). */
    public Dialog getInnerDialog() {
        return mDialog;
    }

    private static ListView list(Context context, List<String> items, AdapterView.OnItemClickListener listener,
                                 final boolean highlightLast) {
        // The size is read once when the list is built, so the red item is whichever was last
        // then; with three items, position 2.
        final int count = items.size();
        ListView list = new ListView(context);
        list.setBackgroundColor(0xffffffff);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(highlightLast && position == count - 1 ? 0xffe64340 : 0xff252525);
                return view;
            }
        });
        // The listener gets the ListView's own position; with no header rows it matches the index
        // into items.
        list.setOnItemClickListener(listener);
        return list;
    }
}
