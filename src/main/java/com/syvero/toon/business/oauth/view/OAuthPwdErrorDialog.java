/*
 * Shows a fixed-layout dialog whose sure button first closes the dialog and then calls the
 * optional doOk callback. The constructor sets the content view before initView looks up the
 * views, and only then attaches the click listener.
 */
package com.syvero.toon.business.oauth.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;

public class OAuthPwdErrorDialog extends Dialog{
    private Context mContext;
    private TextView mTitle;
    private TextView mSureTv;

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mSureTv = (TextView) findViewById(R.id.tv_sure);
    }

    public OAuthPwdErrorDialog(Context context, OnDialogClickListener onClickListener) {
        super(context, R.style.dialog_normal);
        this.mContext = context;
        setContentView(R.layout.oauth_pwderror_dialog);
        // May be null; the click handler checks it before calling doOk.
        mOnClickListener = onClickListener;
        initView();
        setDataAndListener();
    }

    public OnDialogClickListener mOnClickListener;
    public interface OnDialogClickListener {
        void doOk();
    }

    private void setDataAndListener() {
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
                if (mOnClickListener != null) {
                    mOnClickListener.doOk();
                }
            }
        });
    }

    public void close() {
        // The context given to the constructor must be an Activity, because it is cast here.
        // Dismissal is posted to that Activity's UI thread, skipped while the Activity is
        // finishing, and only done if the dialog is still showing.
        if(!((Activity)mContext).isFinishing()){
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (OAuthPwdErrorDialog.this.isShowing()) {
                        OAuthPwdErrorDialog.this.dismiss();
                    }
                }
            });
        }
    }
}
