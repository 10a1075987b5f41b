/*
 * Shows a list of text rows in a dialog, one row per string, each inflated from the same layout
 * that also serves as the outer container. Rows are rebuilt whenever data is set: the container is
 * cleared, every string gets a title view and a divider, and the last divider is hidden. Clicks
 * reach one of two callbacks, OnListMessageListener with the row text or ListMessageListener with
 * the clicked view, whose tag holds the row index. showDialog refreshes the rows and then shows
 * the dialog.
 */
package com.syvero.toon.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.image.R;

import java.util.Arrays;
import java.util.List;

public class ListMessageDialog extends Dialog {

    private Context context;
    private LinearLayout mLinearLayout;
    /**
     * Text rows read this field at click time, so replacing it later through
     * setOnListMessageListener also affects rows that are already built.
     */
    private OnListMessageListener listener;

    /**
     * Builds an empty dialog; rows come from a later showDialog call.
     */
    public ListMessageDialog(Context context, OnListMessageListener listener) {
        super(context, R.style.dialog_normal);
        this.context = context;
        this.listener = listener;
        initView(context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public ListMessageDialog(Context context, OnListMessageListener listener, String... strings) {
        super(context, R.style.dialog_normal);
        this.context = context;
        this.listener = listener;
        initView(context);
        setDataAndListener(Arrays.asList(strings));
        setCanceledOnTouchOutside(true);
    }

    /**
     * The view-style listener is captured only by the rows and the listener field stays unset, so
     * setOnListMessageListener does not reach these rows.
     */
    public ListMessageDialog(Context context, ListMessageListener listener, String... strings) {
        super(context, R.style.dialog_normal);
        this.context = context;
        initView(context);
        setDataAndListener(listener, strings);
        setCanceledOnTouchOutside(true);
    }

    public ListMessageDialog(Context context, boolean flag, ListMessageListener listener, String... strings) {
        super(context, R.style.dialog_normal);
        this.context = context;
        initView(context);
        setCancelable(flag);
        setDataAndListener(listener, strings);
        setCanceledOnTouchOutside(true);
    }


    private void initView(Context ctx) {
        // The item layout doubles as the container; its own title and divider are hidden so that
        // only the child rows show.
        mLinearLayout = (LinearLayout) View.inflate(ctx, R.layout.dialog_message_center_flag, null);
        mLinearLayout.findViewById(R.id.tv_list_message_title).setVisibility(View.GONE);
        mLinearLayout.findViewById(R.id.list_message_divider).setVisibility(View.GONE);
        setContentView(mLinearLayout);
    }

    private void setDataAndListener(final ListMessageListener listener, String... strings) {
        // Clearing first removes the hidden title and divider and any earlier rows, so the
        // container holds only these items.
        mLinearLayout.removeAllViews();
        int length = strings.length;
        for (int i = 0; i < length; i++) {
            View tempView = View.inflate(context, R.layout.dialog_message_center_flag, null);
            mLinearLayout.addView(tempView);
            TextView important = (TextView) tempView.findViewById(R.id.tv_list_message_title);
            View divider = tempView.findViewById(R.id.list_message_divider);
            important.setText(strings[i]);
            // The index tag lets a ListMessageListener find the position through view.getTag();
            // for A, B, C the tags are 0, 1, 2.
            important.setTag(i);
            important.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    listener.onItemClickListener(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // INVISIBLE hides the last divider but keeps its space; with three strings only the
            // row at index 2 loses its line.
            if (i == length - 1) {
                divider.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setDataAndListener(List<String> strings) {
        // Null or empty input returns before clearing, so rows from an earlier call stay in place.
        if (strings == null || strings.isEmpty()) {
            return;
        }
        int length = strings.size();
        mLinearLayout.removeAllViews();
        for (int i = 0; i < length; i++) {
            View tempView = View.inflate(context, R.layout.dialog_message_center_flag, null);
            mLinearLayout.addView(tempView);
            TextView important = (TextView) tempView.findViewById(R.id.tv_list_message_title);
            View divider = tempView.findViewById(R.id.list_message_divider);
            // Copied into a final local so that each click handler reports its own row's text.
            final String content = strings.get(i);
            important.setText(content);
            important.setTag(i);
            important.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The field is read at click time, so a null listener simply ignores taps.
                    if (listener != null)
                        listener.onItemClickListener(content);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            if (i == length - 1) {
                divider.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The varargs are wrapped as a fixed-size list; an empty call keeps the old rows and still
     * shows the dialog.
     */
    public void showDialog(String... strings) {
        setDataAndListener(Arrays.asList(strings));
        show();
    }

    public void showDialog(List<String> content) {
        setDataAndListener(content);
        show();
    }

    public void setOnListMessageListener(OnListMessageListener listener) {
        this.listener = listener;
    }

    public interface OnListMessageListener {
        void onItemClickListener(String text);
    }

    public interface ListMessageListener {
        void onItemClickListener(View view);
    }

}
