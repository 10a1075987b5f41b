/*
 * Dialog with a caller-supplied title, body and confirm label that shows either one or two
 * buttons. The constructor sets the layout, fills the views and wires the buttons. Each button
 * closes the dialog through close and then calls the matching listener method. close casts the
 * context to Activity, so the dialog must be created with one.
 */
package com.syvero.toon.business.authentication.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;

/**
 * 版本功能：认证提示弹窗 </p>
 */
public class AuthenticationResponseDialog extends Dialog {
    private TextView mTitle;
    private TextView mContentTv;
    private TextView mConfirmTv;
    private TextView mCancelTv;
    private View mVerticalBorder;

    /**
     * 初始化控件
     */
    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mContentTv = (TextView) findViewById(R.id.tv_dialog_content);
        mConfirmTv = (TextView) findViewById(R.id.tv_sure);
        mCancelTv = (TextView) findViewById(R.id.tv_cancel);
        mVerticalBorder =  findViewById(R.id.view_border);
    }

    private Context mContext;
    public OnDialogClickListener mOnClickListener;
    /**
     *
     * @param isOneBtn 是否只有一个按钮
     * @param title 标题
     * @param content 正文提示信息
     * @param btnMsg 按钮提示内容
     */
    public AuthenticationResponseDialog(Context context, boolean isOneBtn, CharSequence title, CharSequence content, String btnMsg, OnDialogClickListener onClickListener) {
        super(context, R.style.dialog_normal);
        this.mContext = context;
        // The layout must be set before initView looks the views up.
        setContentView(R.layout.authentication_response_dialog);
        this.mOnClickListener = onClickListener;
        initView();
        // One-button mode hides cancel and the divider between the buttons and gives confirm a
        // dark text color. Cancel cannot be clicked then, so doCancle is reached only in
        // two-button mode.
        if(isOneBtn){
            mVerticalBorder.setVisibility(View.GONE);
            mCancelTv.setVisibility(View.GONE);
            mConfirmTv.setTextColor(Color.parseColor("#222222"));
        }

        // A null or empty btnMsg keeps the confirm label from the layout.
        if(!TextUtils.isEmpty(btnMsg)){
            mConfirmTv.setText(btnMsg);
        }

        mTitle.setText(title);
        mContentTv.setText(content);
        setDataAndListener();
    }

    private void setDataAndListener() {
        //确定
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The dialog is dismissed before the listener runs; with a null listener a button
                // only closes it.
                close();
                if (mOnClickListener != null) {
                    mOnClickListener.doOk();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //取消
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                close();
                if (mOnClickListener != null) {
                    mOnClickListener.doCancle();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }


    public void close() {
        // Skips dismissal if the activity is finishing or the dialog is already hidden, so
        // repeated calls do no harm.
        if (!((Activity)this.mContext).isFinishing()) {
            ((Activity)this.mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AuthenticationResponseDialog.this.isShowing()) {
                        AuthenticationResponseDialog.this.dismiss();
                    }
                }
            });
        }
    }


    /**
     * doOk is called by the confirm button and doCancle by the cancel button.
     */
    public interface OnDialogClickListener {
        void doOk();
        void doCancle();
    }

}
