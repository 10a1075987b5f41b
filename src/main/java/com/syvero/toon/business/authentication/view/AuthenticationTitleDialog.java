/*
 * Shows a titled message with a single confirm button, and runs a callback after the user
 * confirms. The constructor inflates the layout, binds the three text views, fills them in and
 * attaches the click handler, in that order. Tapping the button calls close() and then doOk() on
 * the listener if one is set. close() casts the stored context to Activity, so the dialog must be
 * built with an Activity.
 */
package com.syvero.toon.business.authentication.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;

/**
 * 含有 title、内容和确定按钮的弹窗
 * 点击确定后关闭弹窗并回调
 */

public class AuthenticationTitleDialog extends Dialog {
    private Context mContext;
    private TextView mTitle;
    private TextView mContentTv;
    private TextView mSureTv;
    public OnDialogClickListener mOnClickListener;

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mContentTv = (TextView) findViewById(R.id.tv_dialog_content);
        mSureTv = (TextView) findViewById(R.id.tv_sure);
    }

    /**
     * The button text replaces the layout's own label only when btnStr is non-empty.
     * setContentView must come before initView, because findViewById finds nothing until the
     * layout is set.
     */
    public AuthenticationTitleDialog(Context context, String titleStr, CharSequence contentStr,  String btnStr,
                                OnDialogClickListener listener) {
        super(context, R.style.dialog_normal);
        mContext = context;
        setContentView(R.layout.authentication_title_dialog);
        mOnClickListener = listener;

        initView();

        mTitle.setText(titleStr);
        mContentTv.setText(contentStr);
        if (!TextUtils.isEmpty(btnStr)) {
            mSureTv.setText(btnStr);
        }
        setDataAndListener();
    }

    private void setDataAndListener(){
        mSureTv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Dismissal is requested before the callback, so doOk runs after close() has been
                // asked to hide the dialog.
                close();
                if (null != mOnClickListener) {
                    mOnClickListener.doOk();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public interface OnDialogClickListener {
        void doOk();
    }

    /**
     * Does nothing while the activity is finishing. The isShowing check means repeated calls, such
     * as a double tap, dismiss the dialog at most once.
     */
    public void close() {
        if (!((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });

        }
    }
}
