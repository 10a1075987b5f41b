/*
 * Shows the outcome of a real-name check passed in through the intent. startActivity packs the
 * status, initDataFromFront reads it back into authStatus and broadcasts a refresh event on
 * success, and onCreateContentView fills the icon and texts from that same field. The header back
 * button and the in-page back text both go through onBack. onBack opens the main screen through
 * the IMainProvider service rather than finishing this page, and pauses a second first when the
 * status is SUCCESS.
 */
package com.syvero.toon.business.authentication.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.main.contract.IMainProvider;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.PublicProviderUtils;

public class JuniorRealNameAuthResult extends BaseTitleActivity {

    /**
     * Extra key shared by startActivity and initDataFromFront; both must use it for the status to
     * arrive.
     */
    private final static String AUTH_STATUS = "auth_status";
    public static final int SUCCESS = 0;
    public static final int AUTHING = 1;
    public static final int FAIL = 2;

    /**
     * Defaults to 0, which equals SUCCESS, so a launch without the extra is handled as a success.
     */
    private int authStatus;

    private TextView tv_auth_status;
    private ImageView iv_auth_status;
    private TextView tv_auth_tip;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder hb = new Header.Builder(JuniorRealNameAuthResult.this, headerLayout);
        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBack();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setTitle(R.string.junior_auth_level);
        return hb.build();
    }

    /**
     * 启动该页面
     */
    public final static void startActivity(Activity activity, int status) {
        Intent in = new Intent();
        in.setClass(activity, JuniorRealNameAuthResult.class);
        in.putExtra(AUTH_STATUS, status);
        activity.startActivity(in);
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(JuniorRealNameAuthResult.this, R.layout.activity_junior_real_name_result_view, null);
        //返回按钮
        TextView tv_back = (TextView) view.findViewById(R.id.tv_go_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBack();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tv_auth_status = (TextView) view.findViewById(R.id.tv_auth_status);
        iv_auth_status = (ImageView) view.findViewById(R.id.iv_auth_status);
        tv_auth_tip = (TextView) view.findViewById(R.id.tv_auth_status);
        tv_auth_tip = (TextView) view.findViewById(R.id.tv_auth_tip);
        //前往完善头像按钮
        LinearLayout llSetPhoto = (LinearLayout) view.findViewById(R.id.ll_go_to_set_photo);

        // Any status other than SUCCESS, including AUTHING, takes the else branch, which shows the
        // failure texts and hides the set-photo row.
        if (authStatus == SUCCESS) {
            tv_auth_status.setText(getString(R.string.auth_success));
            iv_auth_status.setImageResource(R.drawable.auth_success);
            tv_auth_tip.setVisibility(View.VISIBLE);
            tv_auth_tip.setText(getString(R.string.auth_success_tip));
        } else {
            tv_auth_status.setText(getString(R.string.auth_fail));
            iv_auth_status.setImageResource(R.drawable.auth_fail);
            tv_auth_tip.setText(getString(R.string.auth_fail_tip));
            llSetPhoto.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Looks the provider up on each call; if none is registered, nothing happens and the page
     * stays open.
     */
    private void onBack() {
        IMainProvider mainProvider = PublicProviderUtils.getProvider(IMainProvider.class);
        /**
         * 添加延时
         */
        if (authStatus == SUCCESS) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mainProvider != null) {
            mainProvider.openMainActivityFromMenu(getContext(), 2);
        }
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 when the key is absent, so extras without auth_status yield
            // SUCCESS and still fire the refresh event below.
            authStatus = getIntent().getExtras().getInt(AUTH_STATUS);
            if (authStatus == SUCCESS) {
                // Sent once per launch here rather than from onBack, so listeners refresh as soon
                // as a successful result is shown.
                RxBus.getInstance().send(new Intent().setAction("refresh_auto_success"));
            }
        }
    }

    public Context getContext() {
        return JuniorRealNameAuthResult.this;
    }
}
