/*
 * Wraps a Dialog that shows one line of text and a single button that closes it, configured
 * through chained calls. The constructor only reads the default display. builder() inflates the
 * layout, sets the view's minimum width to the display width and creates the dialog, so builder()
 * must run before setText, setCancelable and setCanceledOnTouchOutside. show and dismiss do
 * nothing until builder() has run.
 */
package com.syvero.toon.business.trends.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;

/**
 * 通用dialog
 */

public class TrendsDialogView {
    private Context context;
    private Dialog dialog;
    private Display display;
    private TextView textView;


    public TrendsDialogView(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * @param text 提示文本内容
     */
    public TrendsDialogView setText(String text) {
        // Before builder() there is no textView, so the text is ignored.
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    public TrendsDialogView builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_trends_dialog_view, null);
        textView = (TextView) view.findViewById(R.id.item_trends_dialog_text);
        TextView canvelView = (TextView) view.findViewById(R.id.item_trends_dialog_know);
        //确定
        canvelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // 定义Dialog布局和参数
        view.setMinimumWidth(display.getWidth());
        dialog = new Dialog(context, R.style.transparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = dialog.getWindow();
        // Left gravity with zero x and y offsets, combined with the full-display minimum width,
        // places the content across the screen, vertically centred.
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL
                | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.setContentView(view);
        return this;
    }

    public TrendsDialogView setCancelable(boolean cancel) {
        // The dialog is created in builder(), so calling this before builder() throws a
        // NullPointerException.
        dialog.setCancelable(cancel);
        return this;
    }

    public TrendsDialogView setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
