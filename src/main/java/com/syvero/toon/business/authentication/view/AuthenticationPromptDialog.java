/*
 * Two-button dialog that asks the user to take the basic or the advanced real-name check. The
 * constructor picks the level word, formats it into the title and confirm texts, and wires both
 * buttons. Each button closes the dialog before calling the matching listener method. The context
 * must be an Activity, since close casts it to one.
 */
package com.syvero.toon.business.authentication.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;

/**
 * 版本功能：认证提示弹窗 </p>
 */
public class AuthenticationPromptDialog extends Dialog {
    private TextView mTitle;
    private TextView mConfirmTv;
    private TextView mCancelTv;
    /**
     * May be null; the buttons then only close the dialog.
     */
    public OnDialogClickListener mOnClickListener;
    private boolean mIsHighLevel;
    private Context mContext;

    /**
     * 初始化控件
     */
    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mConfirmTv = (TextView) findViewById(R.id.tv_authentication);
        mCancelTv = (TextView) findViewById(R.id.tv_cancel);
    }

    public AuthenticationPromptDialog(Context context, boolean isHighLevel, OnDialogClickListener onClickListener) {
        super(context, R.style.dialog_normal);
        this.mContext = context;
        // The content must be set before initView, or findViewById finds no views.
        setContentView(R.layout.prompt_authentication_dialog);
        this.mOnClickListener = onClickListener;
        this.mIsHighLevel = isHighLevel;
        initView();
        String level = "";
        if(mIsHighLevel){
            level = getContext().getResources().getString(R.string.prompt_high);
        }else{
            level = getContext().getResources().getString(R.string.prompt_primary);
        }
        // The level word fills the placeholder in both format strings, so the title and the button
        // name the same level.
        mTitle.setText(String.format(getContext().getResources().getString(R.string.prompt_authentication_title),level));
        mConfirmTv.setText(String.format(getContext().getResources().getString(R.string.prompt_authentication_confirm),level));
        setDataAndListener();
    }

    private void setDataAndListener() {
        //确认
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The click already runs on the UI thread, where runOnUiThread runs the dismiss at
                // once, so the dialog is gone before doOk runs.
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
        // Does nothing while the activity is finishing, and the isShowing check keeps a second
        // close from dismissing again.
        if (!((Activity) this.mContext).isFinishing()) {
            ((Activity) this.mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AuthenticationPromptDialog.this.isShowing()) {
                        AuthenticationPromptDialog.this.dismiss();
                    }
                }
            });
        }
    }

    /**
     * doOk follows the confirm button and doCancle the cancel button.
     */
    public interface OnDialogClickListener {
        void doOk();

        void doCancle();
    }

}
