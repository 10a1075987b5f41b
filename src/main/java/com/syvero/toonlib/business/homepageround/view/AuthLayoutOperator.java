/*
 * Drives the authentication header of the custom home page. It finds its views in a supplied
 * layout and shows one of two panels: the not-yet-authenticated panel with an animated light bar,
 * or the authenticated panel with a level image, greeting, city points and number. Taps are routed
 * to the presenter, the home view or the authentication provider. setUserApproveStatus stores the
 * status record that onClick later reads, so the card, name and city-points taps depend on a
 * record having been set. setUserApproveUpgrade separately toggles the upgrade badge, and
 * isQrCodeClick, also reached through the serve-item listener, toggles the scan icon.
 */
package com.syvero.toonlib.business.homepageround.view;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cloudwalk.libproject.callback.NoDoubleClickListener;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.business.authentication.bean.AuditStatusBean;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatusData;
import com.syvero.toonauth.authentication.presenter.AuthenticationProvider;
import com.syvero.toonauth.authentication.view.SafetyPwdDialog;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.contract.CustomHomePageContract;
import com.syvero.toonlib.business.homepageround.listener.OnClickServeItemListener;
import com.syvero.toonlib.business.homepageround.util.DensityUtil;
import com.syvero.toonlib.business.homepageround.util.ViewUtil;
import com.syvero.toon.common.dao.entity.FirstPageInfo;

/**
 * 认证
 */

@NBSInstrumented
public class AuthLayoutOperator implements View.OnClickListener {
    private Context context;
    private RelativeLayout no_attestation;
    private RelativeLayout authAlreadyRl;
    private ImageView authAlready;
    private ImageView authUpgrade;
    private View already_attestation;
    private ImageView click_auth;
    private RelativeLayout myCardView;
    private CustomHomePageContract.View view;
    private LinearLayout llCityPoints;
    private TextView nameText;
    private TextView citypointsText;
    private ImageView qrCode;
    private WifiManager wifimanager;
    private CustomHomePageContract.Presenter presenter;
    private TextView numberAuthTV;
    /**
     * Holds the last non-null record passed to setUserApproveStatus; it stays null until then, and
     * a null argument never clears it.
     */
    private TNPUserNewAuditInfo userinfo;
    /**
     * Built once in the constructor and reattached to the light bar whenever the bar is shown
     * again in the unauthenticated state.
     */
    private TranslateAnimation animationLightBar;
    private ImageView ivLightBar;

    /**
     * Only its QR callback acts, enabling the scan icon; serve-item taps are ignored here.
     */
    OnClickServeItemListener onClickServeItemListener = new OnClickServeItemListener() {
        @Override
        public void onClicServeItem(FirstPageInfo appsBean) {
        }

        @Override
        public void onQrCodeClick() {
            isQrCodeClick(true);
        }
    };


    public AuthLayoutOperator(Context context, CustomHomePageContract.Presenter presenter,
                              CustomHomePageContract.View view, View view1, ImageView ivLightBar) {
        this.context = context;
        this.view = view;
        this.presenter = presenter;
        wifimanager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        animationLightBar = ViewUtil.getAuthTransAnimLeft(context);
        // Fields are set first because initView reads context, and initOnClick runs after initView
        // because it attaches listeners to the views found there.
        initView(view1, ivLightBar);
        initOnClick();
    }

    private void initView(View view1, ImageView ivLightBar) {
        this.ivLightBar = ivLightBar;
        no_attestation = (RelativeLayout) view1.findViewById(R.id.no_attestation);
        already_attestation = view1.findViewById(R.id.already_attestation);
        click_auth = (ImageView) view1.findViewById(R.id.click_auth);

        // Horizontal offset added to click_auth's left edge: if dip2px gives 64 for 32dp, this is
        // 64 / 2 - 20 = 12 pixels.
        final int margleft = DensityUtil.dip2px(context, 32) / 2 - 20;
        final int margbuttom = DensityUtil.dip2px(context, 21);

        // Left edges are known only after layout, so the light bar is positioned here. The
        // listener stays registered and repeats this on every layout pass, keeping the bar aligned
        // if click_auth moves.
        click_auth.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int left = click_auth.getLeft();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivLightBar.getLayoutParams();
                lp.setMargins(left + margleft, 0, 0, margbuttom);
                ivLightBar.setLayoutParams(lp);

            }
        });

        nameText = (TextView) view1.findViewById(R.id.auth_name);
        citypointsText = (TextView) view1.findViewById(R.id.auth_city_points);
        llCityPoints = (LinearLayout) view1.findViewById(R.id.ll_city_points);
        myCardView = (RelativeLayout) view1.findViewById(R.id.myCardview);
        numberAuthTV = (TextView) view1.findViewById(R.id.auth_toon_number);
        qrCode = (ImageView) view1.findViewById(R.id.auth_qrcode_iv);
        authAlready = (ImageView) view1.findViewById(R.id.auth_already_iv);
        authUpgrade = (ImageView) view1.findViewById(R.id.auth_upgrade_iv);
        authAlreadyRl = (RelativeLayout) view1.findViewById(R.id.auth_already_rl);
    }

    private void initOnClick() {
        // Handled apart from the shared onClick, which has no branch for this view.
        no_attestation.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (presenter != null) {
                    presenter.JumpGoApprove();
                }
            }
        });
        llCityPoints.setOnClickListener(this);
        myCardView.setOnClickListener(this);
        nameText.setOnClickListener(this);
        qrCode.setOnClickListener(this);
        authAlreadyRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // These enter and exit calls bracket every branch for the monitoring agent, so a new
        // branch must not return early or the exit call is skipped.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.myCardview || id == R.id.auth_name) { //我的卡片
            // 已设置密码或未认证时进入认证显示, 否则弹出安全密码对话框
            if (presenter != null && userinfo != null && userinfo.getData() != null) {//进行异常的过滤
                //是否是H5返回
                view.setFromH5ForAuth(true);
                view.setRefush(false);
                // Status L0 or password flag "1" goes straight to the approval page. Any other
                // combination, such as L2 with flag "0", asks for the safety password first, which
                // needs context to be an Activity.
                if ("L0".equals(userinfo.getData().getStatusCode()) || "1".equals(userinfo.getData().getPasswordFlag())) {
                    presenter.JumpToApprove(userinfo);//认证显示页面
                } else {  // 弹出
                    SafetyPwdDialog dialogfor = new SafetyPwdDialog((Activity) context);
                    dialogfor.show();
                }
            }
        } else if (id == R.id.auth_already_rl) {
            view.setFromH5ForAuth(true);
            AuthenticationProvider authProviderNo = new AuthenticationProvider();
            if (authProviderNo != null) {
                authProviderNo.openAuthenticationInfo((Activity) context, true);
            }
        } else if (id == R.id.ll_city_points) {
            view.setRefush(false);
                // A null or empty app id, URL or user name is passed as an empty string.
                presenter.jumpCityPointsUrl(!TextUtils.isEmpty(userinfo.getData().getCityPointsAppId()) ? userinfo.getData().getCityPointsAppId() : "",
                        !TextUtils.isEmpty(userinfo.getData().getCityPointsUrl()) ? userinfo.getData().getCityPointsUrl() : "",
                        !TextUtils.isEmpty(userinfo.getData().getUserName()) ? userinfo.getData().getUserName() : "");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 设置用户认证状态
     */
    public void setUserApproveStatus(TNPUserNewAuditInfo approveinfo) {
        if (approveinfo != null) {
            userinfo = approveinfo;
            String sex = "";

            String statusCode = approveinfo.getData().getStatusCode();
            //设置认证状态
            if ("L0".equals(statusCode)) {  //未认证
                already_attestation.setVisibility(View.GONE);
                no_attestation.setVisibility(View.VISIBLE);
                // Starting the animation only when the bar was hidden keeps repeated L0 updates
                // from restarting it.
                if (ivLightBar.getVisibility() == View.GONE) {
                    ivLightBar.setVisibility(View.VISIBLE);
                    ivLightBar.clearAnimation();
                    ivLightBar.setAnimation(animationLightBar);
                }
            } else {
                no_attestation.setVisibility(View.GONE);
                already_attestation.setVisibility(View.VISIBLE);
                //根据认证等级要改变人物照片
                int count = -1;
                switch (statusCode) {
                    case "L1":
                        count = 0;
                        break;
                    case "L2":
                        count = 1;
                        break;
                    case "L3":
                        count = 2;
                        break;
                }
                switch (count) {
                    case 0:
                        authAlready.setImageResource(R.drawable.icon_auth_already_l2);
                        break;
                    case 1:
                        authAlready.setImageResource(R.drawable.icon_auth_already_l3);
                        break;
                    case 2:
                        authAlready.setImageResource(R.drawable.icon_auth_already_l4);
                        break;
                }
                //根据性别改变称呼
                if (approveinfo.getData().getGenderCode().equals("1")) {
                    sex = "女士，您好！";
                } else {
                    sex = "先生，您好！";
                }
                //设置名字和城市点数
                nameText.setText(approveinfo.getData().getUserName() + sex);
                ViewUtil.setTexts(citypointsText, approveinfo.getData().getCityPoints());
                ViewUtil.setFormatTexts(numberAuthTV, approveinfo.getData().getToonNo());
                // Hiding the bar on every authenticated update lets the L0 branch see GONE and
                // restart the animation if the status drops back.
                ivLightBar.clearAnimation();
                ivLightBar.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 设置用户照片升级角标
     */
    public void setUserApproveUpgrade(TNPUserNewAuditStatus userstatus) {
        // Hidden first so that each call recomputes the badge from scratch.
        authUpgrade.setVisibility(View.GONE);

        TNPUserNewAuditStatusData data = userstatus.getData();
        //L1用户  显示认证升级角标
        if (data != null && "L1".equals(data.getStatusCode())) {
            AuditStatusBean advanceAuditStatus = data.getAdvanceAuditStatus();
            // Shown for L1 when the bank count is above zero, or when both the card and face
            // counts are; bank 0, card 1, face 0 keeps it hidden.
            if (advanceAuditStatus.getBankCheckNum() > 0
                    || (advanceAuditStatus.getCardCheckNum() > 0
                    && advanceAuditStatus.getFaceCheckNum() > 0)) {
                authUpgrade.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置扫一扫是否可点击
     */
    public void isQrCodeClick(boolean isClick) {
        // The enabled state decides whether the scan icon receives taps for the listener set in
        // initOnClick.
        if (isClick) {
            qrCode.setEnabled(true);
        } else {
            qrCode.setEnabled(false);
        }
    }

}
