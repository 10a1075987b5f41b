/*
 * A dialog that asks the user to complete identity verification, with wording for either the high
 * or the primary level. One level string is formatted into both the title template and the
 * confirm-button template. Each button first closes the dialog and then notifies the optional
 * listener, and closing requires the context to be an Activity.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.toonauth.R;

/**
 * 提示进行实名认证的 Dialog
 */
public class AuthenticationPromptDialog extends Dialog {
    private TextView mTitle, mConfirmTv, mCancelTv;
    private Context mContext;
    private boolean mIsHighLevel;
    public OnDialogClickListener mOnClickListener;

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mConfirmTv = (TextView) findViewById(R.id.tv_authentication);
        mCancelTv = (TextView) findViewById(R.id.tv_cancel);
    }

    /**
     * The content view is set before initView because findViewById needs the layout in place. With
     * isHighLevel true, the prompt_high string fills both templates, and otherwise prompt_primary
     * does.
     */
    public AuthenticationPromptDialog(Context context, boolean isHighLevel, OnDialogClickListener clickListener) {
        super(context, R.style.dialog_normal);
        this.mContext = context;
        setContentView(R.layout.prompt_authentication_dialog);
        this.mOnClickListener = clickListener;
        this.mIsHighLevel = isHighLevel;
        initView();
        String levelStr;
        if (mIsHighLevel) {
            levelStr = getContext().getResources().getString(R.string.prompt_high);
        } else {
            levelStr = getContext().getResources().getString(R.string.prompt_primary);
        }
        mTitle.setText(String.format(getContext().getResources().getString(R.string.prompt_authentication_title), levelStr));
        mConfirmTv.setText(String.format(getContext().getResources().getString(R.string.prompt_authentication_confirm), levelStr));
        setDataAndListener();

    }

    private void setDataAndListener() {
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback runs, so the callback can open a new
                // screen or dialog over a dismissed one.
                close();
                if (mOnClickListener != null) {
                    mOnClickListener.doOk();
                }
            }
        });

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (mOnClickListener != null) {
                    mOnClickListener.doCancle();

                }

            }
        });
    }

    /**
     * Casts mContext to Activity, so a context that is not an Activity throws. It skips a
     * finishing Activity and dismisses on the UI thread only while the dialog is still showing.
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

    /**
     * Callbacks for the two buttons, and both are skipped when no listener is set.
     */
    public interface OnDialogClickListener {
        /**
         * 确认按钮
         */
        void doOk();

        /**
         * 取消按钮
         */
        void doCancle();
    }
}
