/*
 * Shows the result of a senior real-name authentication. The static launcher puts a status code
 * into the Intent, initDataFromFront reads it back into authStatus, and onCreateContentView uses
 * that code to choose the status text, icon, tip and which sub-panels appear. authStatus must
 * therefore be read before the content view is built. The header back button and the bottom button
 * both go through onBack, which opens the main activity via IMainProvider, one second later when
 * the status is SUCCESS.
 */
package com.syvero.toon.business.authentication.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.main.contract.IMainProvider;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.PublicProviderUtils;

/**
 * 高级认证结果页面
 */
public class SeniorRealNameAuthResult extends BaseTitleActivity {

    /**
     * Extra key written by startActivity and read by initDataFromFront, so both ends must use this
     * same constant.
     */
    private static final String AUTH_STATUS = "auth_status";
    /**认证成功*/
    public static final int SUCCESS = 0;
    /**认证中*/
    public static final int AUTHING = 1;
    /**认证失败*/
    public static final int FAIL = 2;
    /**
     * Defaults to 0, which equals SUCCESS, so a launch without the extra renders the success
     * layout.
     */
    private int authStatus;
    private TextView tv_auth_status;
    private ImageView iv_auth_status;
    private TextView tv_auth_tip;
    private TextView tv_go_next;
    private LinearLayout ll_auth_fail;
    private LinearLayout ll_go_to_set_photo;

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder hb = new Header.Builder(this, relativeLayout);
        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Back in the header does not simply finish the page; like the bottom button, it
                // navigates to the main activity.
                onBack();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setTitle(R.string.senior_auth_level);
        return hb.build();
    }

    /**
     * 打开实名认证结果页面
     */
    public static final void startActivity(Activity activity, int authStatus){
        // authStatus should be SUCCESS, AUTHING or FAIL, because any other value matches no branch
        // in onCreateContentView and leaves the layout's own default contents.
        Intent in = new Intent();
        in.setClass(activity, SeniorRealNameAuthResult.class);
        in.putExtra(AUTH_STATUS, authStatus);
        activity.startActivity(in);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // With no Intent or no extras, authStatus keeps its default of 0.
        if(getIntent()!=null && getIntent().getExtras()!=null){
            // getInt returns 0 when the key is absent, so a missing status is also treated as
            // SUCCESS.
            authStatus = getIntent().getExtras().getInt(AUTH_STATUS);
        }
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_senior_real_name_result_view, null);
        TextView tv_go_next = (TextView) view.findViewById(R.id.tv_go_next);
        ll_auth_fail = (LinearLayout) view.findViewById(R.id.ll_auth_fail);
        ll_go_to_set_photo = (LinearLayout) view.findViewById(R.id.ll_go_to_set_photo);
        tv_go_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBack();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        tv_auth_status = (TextView) view.findViewById(R.id.tv_auth_status);
        iv_auth_status = (ImageView) view.findViewById(R.id.iv_auth_status);
        tv_auth_tip = (TextView) view.findViewById(R.id.tv_auth_tip);
        TextView tv_go_next1 = (TextView) view.findViewById(R.id.tv_go_next);

        // Only SUCCESS shows the set-photo panel and only FAIL shows the failure panel; every
        // branch labels the bottom button as back.
        if (authStatus == SUCCESS) {

            tv_auth_status.setText(getString(R.string.auth_success));
            iv_auth_status.setImageResource(R.drawable.auth_success);
            tv_auth_tip.setVisibility(View.VISIBLE);
            tv_auth_tip.setText(getString(R.string.auth_success_high_tip));
            ll_go_to_set_photo.setVisibility(View.VISIBLE);
            ll_auth_fail.setVisibility(View.GONE);
            tv_go_next1.setText(getString(R.string.back));
        } else if (authStatus == AUTHING) {
            tv_auth_status.setText(getString(R.string.auth_reviewing));
            iv_auth_status.setImageResource(R.drawable.auth_reviewing);
            tv_auth_tip.setVisibility(View.VISIBLE);
            tv_auth_tip.setText(getString(R.string.auth_reviewing_tip));
            ll_go_to_set_photo.setVisibility(View.GONE);
            ll_auth_fail.setVisibility(View.GONE);
            tv_go_next1.setText(getString(R.string.back));
        } else if (authStatus == FAIL) {

            tv_auth_status.setText(getString(R.string.auth_fail));
            iv_auth_status.setImageResource(R.drawable.auth_fail);
            tv_auth_tip.setText(getString(R.string.auth_fail_high_tip));
            // The failure tip text is set but the tip view is hidden, so on FAIL only ll_auth_fail
            // is visible to the user.
            tv_auth_tip.setVisibility(View.GONE);
            ll_go_to_set_photo.setVisibility(View.GONE);
            ll_auth_fail.setVisibility(View.VISIBLE);
            tv_go_next1.setText(getString(R.string.back));
        }
        return view;
    }
    private void onBack() {
        // If no provider is found, neither path navigates, and the page stays open.
        final IMainProvider mainProvider = PublicProviderUtils.getProvider(IMainProvider.class);
        if(authStatus == SUCCESS && mainProvider != null){
            // On SUCCESS only, navigates 1000 ms later, posted so the click handler returns at once.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mainProvider.openMainActivityFromMenu(getContext(), 2);
                }
            }, 1000);
            return;
        }
        // Non-success statuses navigate at once; both paths pass the same argument 2, so they
        // reach the same menu target.
        if(mainProvider != null){
            mainProvider.openMainActivityFromMenu(getContext(), 2);
        }
    }

    /**
     * 返回当前activity作为上下文.
     */
    public Context getContext() {
        // Returns the activity itself, so the delayed Runnable and the provider receive an
        // Activity context.
        return this;
    }

}
