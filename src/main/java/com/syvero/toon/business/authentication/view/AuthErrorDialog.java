/*
 * Dialog reporting a failed authentication check and how many attempts remain at the basic or
 * advanced level. The constructor installs the layout, binds the views, chooses the title text and
 * wires the confirm button. Tapping confirm closes the dialog first and then calls the listener's
 * doOk.
 */
package com.syvero.toon.business.authentication.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;

public class AuthErrorDialog extends Dialog {
    private Context mContext;
    private boolean mIsHighLevel;
    private int mHasChanceCount;

    private TextView mTitle;

    private TextView mSureTv;

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mSureTv = (TextView) findViewById(R.id.tv_sure);
    }

    /**
     * @param context            上下文
     * @param isHighLevel        true高级  false基本
     * @param isFaceToFaceResult 是否今日所有人脸校验机会已用完
     * @param hasChanceCount     当前等级剩余机会次数   大于0   小于等于0
     */
    public AuthErrorDialog(Context context, boolean isHighLevel, boolean isFaceToFaceResult, int hasChanceCount, OnDialogClickListener onDialogClickListener) {
        super(context, R.style.dialog_normal);
        this.mContext = context;
        this.setContentView(R.layout.auth_error_dialog);
        this.mOnClickListener = onDialogClickListener;
        this.mIsHighLevel = isHighLevel;
        this.mHasChanceCount = hasChanceCount;
        // initView has to follow setContentView, because the views are looked up in the layout it
        // installs and mTitle is used just below.
        initView();
        String titleStr;
        // When the day's face checks are used up, a fixed message wins. Otherwise a count of 0 or
        // less gives the no-chance text filled with the level name. A positive count gives the
        // remaining-chances text filled with the number, so 2 formats auth_error_haschance with 2.
        if (isFaceToFaceResult) {
            titleStr = "头像校验失败，您今日的高级身份校验机会已用完，请明天再试！";
        } else {
            String levelStr;
            if (mIsHighLevel) {
                levelStr = getContext().getResources().getString(R.string.prompt_high);
            } else {
                levelStr = getContext().getResources().getString(R.string.prompt_primary);
            }
            if (mHasChanceCount <= 0) {
                titleStr = String.format(getContext().getResources().getString(R.string.auth_error_nochance), levelStr);
            } else {
                titleStr = String.format(getContext().getResources().getString(R.string.auth_error_haschance), mHasChanceCount);
            }
        }
        mTitle.setText(titleStr);

        setDataAndListener();
    }

    private void setDataAndListener() {
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (mOnClickListener != null)
                    mOnClickListener.doOk();
            }
        });
    }


    /**
     * mContext must be an Activity, because it is cast without a check. Dismissal is posted to the
     * UI thread and skipped when the activity is finishing or the dialog is already hidden, so
     * repeated calls are harmless.
     */
    public void close() {
        if (!((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isShowing())
                        dismiss();
                }
            });
        }
    }

    public interface OnDialogClickListener {
        void doOk();
    }

    public OnDialogClickListener mOnClickListener;
}
