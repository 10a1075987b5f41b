package com.syvero.toon.third.share.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.third.share.bean.ShareShowBean;

import java.util.List;

/**
 * The share panel that rises from the bottom: a grid of the channels (each entry's image over its title), then a
 * cancel line. Tapping an entry closes the panel and hands the entry to the listener.
 */
public class SharePanel {

    /** Hears which channel was picked. */
    public interface OnShareItemClickListener {
        void onShareItemClick(ShareShowBean entry);
    }

    private final Dialog mDialog;

    public SharePanel(Context context, final List<ShareShowBean> entries, final OnShareItemClickListener listener) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xfff4f4f4);
        NoScrollGridView grid = new NoScrollGridView(context);
        grid.setNumColumns(4);
        grid.setPadding(0, 30, 0, 30);
        grid.setVerticalSpacing(30);
        grid.setAdapter(new ArrayAdapter<ShareShowBean>(context, 0, entries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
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
                dismiss();
                listener.onShareItemClick(entries.get(position));
            }
        });
        root.addView(grid);
        TextView cancel = new TextView(context);
        cancel.setText(R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setBackgroundColor(0xffffffff);
        cancel.setPadding(0, 30, 0, 30);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
