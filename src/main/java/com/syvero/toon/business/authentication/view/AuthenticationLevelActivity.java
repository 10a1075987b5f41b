/*
 * Shows whether the basic and advanced real-name checks have passed and lets the user start either
 * one. refreshAuthStatus reads the cached status from RealNameAuthUtil while the content view is
 * built and sets each row's text and arrow. onClick rereads the same cache and runs three gates in
 * order: network, an in-progress check through AuthCheckUtil, then checkAuthStatus. Only then does
 * it open the matching authentication screen, passing the source value received from the intent.
 */
package com.syvero.toon.business.authentication.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.authentication.bean.AuditStatusBean;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatusData;
import com.syvero.toon.business.authentication.utils.AuthCheckUtil;
import com.syvero.toon.business.authentication.utils.CheckNetUtil;
import com.syvero.toon.business.authentication.utils.RealNameAuthUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * 版本功能：认证等级页面
 */

public class AuthenticationLevelActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Each level row has a status text and an arrow; a passed level shows the pass text and hides
     * its arrow.
     */
    private TextView mHighLevelTv;
    private TextView mPrimaryLevelTv;
    private View mHighArrowView;
    private View mPrimaryArrowView;

    @Override
    public Header onCreateHeader(RelativeLayout rl_titlebar) {
        Header.Builder builder = new Header.Builder(this, rl_titlebar);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setTitle(R.string.authentication_level_title);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(this, R.layout.activity_authentication_level, null);
        contentView.findViewById(R.id.rl_highlevel).setOnClickListener(this);
        contentView.findViewById(R.id.rl_primarylevel).setOnClickListener(this);
        mHighLevelTv = (TextView) contentView.findViewById(R.id.tv_highlevel_info);
        mHighArrowView = contentView.findViewById(R.id.tv_highlevel_arrow);
        mPrimaryLevelTv = (TextView) contentView.findViewById(R.id.tv_primarylevel_info);
        mPrimaryArrowView = contentView.findViewById(R.id.tv_primarylevel_arrow);
        // Runs once, while the view is created, so the rows show the cache as it was at that
        // moment.
        refreshAuthStatus();
        return contentView;
    }

    /**
     * 启动活动
     * @param context 上下文
     * @param fromwhere 来源页面
     */
    public static void startActivity(Context context,int fromwhere){
        Intent in = new Intent();
        in.setClass(context , AuthenticationLevelActivity.class);
        // The same key is read back in initDataFromFront.
        in.putExtra("intent_from_where",fromwhere);
        context.startActivity(in);
    }

    /**
     * 更新认证状态
     */
    private void refreshAuthStatus(){
        TNPUserNewAuditStatusData authData = null;
        // A null cached status, or a status whose data is null, leads to the branch that clears
        // both rows.
        if(RealNameAuthUtil.getInstance().readRealNameStatus() != null){
            authData = RealNameAuthUtil.getInstance().readRealNameStatus().getData();
        }

        if(authData != null){
            //如果高级认证已通过，则隐藏箭头，显示认证已通过
            if(authData.getAdvanceAuditStatus() != null
                    && "3".equals(authData.getAdvanceAuditStatus().getStatus())){
                mHighLevelTv.setText(getResources().getString(R.string.auth_status_pass));
                mHighArrowView.setVisibility(View.GONE);
            }else{
                mHighLevelTv.setText("");
                mHighArrowView.setVisibility(View.VISIBLE);
            }

            //如果基础认证已通过，则隐藏箭头，显示认证已通过
            if(authData.getBasicAuditStatus() != null
                    && "3".equals(authData.getBasicAuditStatus().getStatus())){

                mPrimaryLevelTv.setText(getResources().getString(R.string.auth_status_pass));
                mPrimaryArrowView.setVisibility(View.GONE);
            }else{
                //否则置空
                mPrimaryLevelTv.setText("");
                mPrimaryArrowView.setVisibility(View.VISIBLE);
            }

        }else{
            //无实名认证信息，则显示箭头，置空后面的文字说明
            mHighLevelTv.setText("");
            mPrimaryLevelTv.setText("");
            mPrimaryArrowView.setVisibility(View.VISIBLE);
            mHighArrowView.setVisibility(View.VISIBLE);
        }
    }

    private int mFromWhere;
    @Override
    public void initDataFromFront() {
        // Defaults to 2 when the launcher set no extra; the value is passed unchanged to both
        // level screens.
        mFromWhere = getIntent().getIntExtra("intent_from_where",2);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Read once per click, so every gate in a branch checks the same snapshot.
        TNPUserNewAuditStatus authData = RealNameAuthUtil.getInstance().readRealNameStatus();
        switch (v.getId()) {
            case R.id.rl_highlevel://高级实名认证
                // Each gate closes the click trace and returns early, so no screen opens unless
                // all three gates let it through.
                if (!CheckNetUtil.getNetStatus(AuthenticationLevelActivity.this)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // A true result from checkAuthing stops the click; the hint string is the text it
                // is given for that case.
                if(AuthCheckUtil.checkAuthing(AuthenticationLevelActivity.this,authData,
                        false, getResources().getString(R.string.authentication_hint_unauthorized_audit_not_new))){
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if(checkAuthStatus(authData,true)){
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                //跳转到高级实名认证页面
                HighAuthenticationActivity.startActivity(this , mFromWhere);
                break;
            case R.id.rl_primarylevel://初级实名认证--
                if (!CheckNetUtil.getNetStatus(AuthenticationLevelActivity.this)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if(AuthCheckUtil.checkAuthing(AuthenticationLevelActivity.this,authData,
                        false, getResources().getString(R.string.authentication_hint_unauthorized_audit_not_new))){
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if(checkAuthStatus(authData,false)){
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                //跳转到初级实名认证页面
                PrimaryAuthenticationActivity.startActivity(this,mFromWhere);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 检查认证状态，已通过或需提示时返回true
     */
    private boolean checkAuthStatus(TNPUserNewAuditStatus authData , boolean ishigh){
        // Returns false, so the caller goes on, when the status, its data or either level's status
        // object is missing.
        boolean isShowDialog = false;
        if (authData != null && authData.getData() != null) {
            TNPUserNewAuditStatusData data = authData.getData();
            if (data.getBasicAuditStatus() != null
                    && data.getAdvanceAuditStatus() != null) {
                //基础认证
                AuditStatusBean basicStatusBean = data.getBasicAuditStatus();
                //高级认证
                AuditStatusBean advanceStatusBean = data.getAdvanceAuditStatus();
                int num = 0;//剩余次数
                int faceNum = 0;//面部识别次数
                // For the advanced level both remaining counts are read; a passed status returns
                // true without any dialog.
                if(ishigh){
                    num = advanceStatusBean.getCardCheckNum();
                    faceNum = advanceStatusBean.getFaceCheckNum();
                    if("3".equals(advanceStatusBean.getStatus())){
                        return true;
                    }
                }else{
                    // For the basic level, a pass at either level stops the flow, and a pass at
                    // the advanced level also shows a toast.
                    num = basicStatusBean.getCardCheckNum();
                    faceNum = basicStatusBean.getFaceCheckNum();
                    if("3".equals(basicStatusBean.getStatus())){
                        return true;
                    }
                    if("3".equals(advanceStatusBean.getStatus())){
                        Toast.makeText(this,"您已通过高级实名认证，无需再做初级实名认证",Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
                // A card count of zero blocks both levels; a face count of zero blocks only the
                // advanced one. Example: advanced with card count 2 and face count 0 shows the
                // dialog and returns true, while basic with the same counts returns false and the
                // primary screen opens.
                if(num == 0){
                    isShowDialog = true;
                }else if(ishigh && faceNum == 0){//人脸识别剩余认证次数为0
                    isShowDialog = true;
                }

                if(isShowDialog){
                    // The dialog is told which level failed; its OK callback does nothing further
                    // here.
                    AuthErrorDialog dialog = new AuthErrorDialog(AuthenticationLevelActivity.this, ishigh,false,0,new AuthErrorDialog.OnDialogClickListener() {
                        @Override
                        public void doOk() {

                        }
                    });
                    dialog.show();
                    return true;
                }
            }
        }
        return false;
    }
}
