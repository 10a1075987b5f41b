/*
 * Shows the user's identity-verification screen, with three verification rows (basic, face check
 * and bank card), the user's name and number, and a horizontal list of card icons. On creation it
 * draws everything from what RealNameAuthUtil has cached and asks the presenter for card icons. On
 * each resume it fetches fresh info and status from AuthenticationProvider off the main thread,
 * saves each result back into RealNameAuthUtil and redraws from that cache, so the cache is the
 * state both paths share. A tap on a verification row must pass several checks before a protocol
 * dialog appears, and the matching verification flow starts only when the user agrees in that
 * dialog.
 */
package com.syvero.toonauth.authentication.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonauth.R;
import com.syvero.toon.business.authentication.bean.AuthenticationCardBean;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatusData;
import com.syvero.toonauth.authentication.contract.AuthLevelContract;
import com.syvero.toonauth.authentication.contract.IAuthenticationProvider;
import com.syvero.toonauth.authentication.facecheck.FaceCheckLogic;
import com.syvero.toonauth.authentication.presenter.AuthLevelPresenter;
import com.syvero.toonauth.authentication.presenter.AuthenticationProvider;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.utils.JumpH5Utils;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.user.common.router.ConfigCenterRouter;
import com.syvero.user.login.listener.DialogClickBtnListener;
import com.syvero.user.login.util.RegisterProtocolUtils;
import com.syvero.user.setting.mutual.OpenSettingAssist;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 实名认证状态页面
 */
@NBSInstrumented
public class AuthLevelActivity extends BaseTitleActivity implements AuthLevelContract.View, View.OnClickListener {

    private View mSetPwdBtn;
    /**
     * Each row's arrow is shown while that row can still lead to verification, and hidden once it
     * has passed or when no status is cached.
     */
    private View mL1ArrowView, mCheckFaceArrowView, mBankArrowView;
    private TextView mL1Status, mCheckFaceStatus, mBankStatus;
    private TextView tvAuthAgreement;
    private TextView tvAuthPrivacy;
    private TextView mNameTv, mToonNoTv;
    private String mToonNumber;
    /**
     * Holds the last info that getAuthInfo read from the cache, and it is null until a record has
     * been cached. The card, password and H5 actions all return early while this or its data is
     * null.
     */
    private TNPUserNewAuditInfo mAuthInfo;
    private AuthLevelPresenter mPresenter;
    private RecyclerView mMyCardRecyclerView;
    private MyCardAdapter mAdapter;
    /**
     * Read from the launch intent in initDataFromFront, defaulting to 2, and passed on only to the
     * basic verification screen.
     */
    private int mFromWhere;


    /**
     * 实名认证协议隐私权协议内容
     */
    public static final String AUTH_AGREEMENT_AND_PRIVACY_CONTENT = "AUTH_AGREEMENT_AND_PRIVACY_CONTENT";

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setTitle("身份认证");
        return builder.build();
    }

    /**
     * Binds the views and click handlers before getAuthStatus and getAuthInfo run, because both
     * write into these views. Once info is cached, getAuthInfo also calls mPresenter.
     */
    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_auth_level, null);
        mSetPwdBtn = view.findViewById(R.id.tv_setpwd);
        // All four rows route to onClick in this class, which tells them apart by view id.
        view.findViewById(R.id.rl_l1).setOnClickListener(this);
        view.findViewById(R.id.rl_checkface).setOnClickListener(this);
        view.findViewById(R.id.rl_l3).setOnClickListener(this);
        view.findViewById(R.id.rl_bankcard).setOnClickListener(this);
        tvAuthAgreement = (TextView) view.findViewById(R.id.tv_auth_agreement);
        tvAuthPrivacy = (TextView) view.findViewById(R.id.tv_auth_privacy);
        tvAuthAgreement.setOnClickListener(this);
        tvAuthPrivacy.setOnClickListener(this);

        mL1Status = (TextView) view.findViewById(R.id.tv_l1_status);
        mCheckFaceStatus = (TextView) view.findViewById(R.id.tv_l2_status);
        mBankStatus = (TextView) view.findViewById(R.id.tv_l2_status_bankcard);

        mL1ArrowView = view.findViewById(R.id.iv_l1_arrow);
        mCheckFaceArrowView = view.findViewById(R.id.iv_l2_arrow);
        mBankArrowView = view.findViewById(R.id.iv_l2_arrow_bankcard);

        mNameTv = (TextView) view.findViewById(R.id.tv_name);
        mToonNoTv = (TextView) view.findViewById(R.id.tv_toonno);
        mMyCardRecyclerView = (RecyclerView) view.findViewById(R.id.mycard_recycleview);

        // A horizontal layout makes the card icons scroll sideways in one row.
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMyCardRecyclerView.setLayoutManager(linearLayoutManagers);

        mAdapter = new MyCardAdapter(this);

        // A tap on any card icon runs the same logic as a tap on the card row itself.
        mAdapter.setOnItemClickApp(new MyCardAdapter.OnItemClickAPP() {
            @Override
            public void OnClickMyCard() {
                //如果已经设置过安全密码，直接进入列表；否则设置安全密码
                clickCardListLogic();
            }
        });

        view.findViewById(R.id.rl_mycard).setOnClickListener(this);

        mMyCardRecyclerView.setAdapter(mAdapter);

        // The presenter has to exist before getAuthInfo, which asks it for the card icons.
        mPresenter = new AuthLevelPresenter(this);
        getAuthStatus();
        getAuthInfo();

        return view;
    }

    /**
     * Opens the card list page directly when the status code is "L0" or the password flag is "1",
     * and otherwise asks for a safety password first. For example, status "L2" with flag "0" shows
     * SafetyPwdDialog. Without cached info it does nothing.
     */
    private void clickCardListLogic() {
        if (mAuthInfo == null || mAuthInfo.getData() == null) return;
        if ("L0".equals(mAuthInfo.getData().getStatusCode()) || "1".equals(mAuthInfo.getData().getPasswordFlag())) {
            JumpToApprove(mAuthInfo);
        } else {
            SafetyPwdDialog dialog = new SafetyPwdDialog(this);
            dialog.show();
        }
    }

    @Override
    protected void onResume() {
        // Both requests run on every resume, so the rows refresh after the user comes back from a
        // verification flow. The results arrive asynchronously and in either order, and each one
        // redraws only its own part.
        super.onResume();
        getNewUserApproveInfo();
        getNewUserApproveStatus();
    }

    /**
     * The extra key must match the one that initDataFromFront reads.
     */
    public static void startActivity(Context context, int fromwhere) {
        Intent in = new Intent();
        in.setClass(context, AuthLevelActivity.class);
        in.putExtra("intent_from_where", fromwhere);
        context.startActivity(in);
    }

    /**
     * With cached status data, each of the three rows refreshes on its own. With none, every
     * status text is blanked and every arrow is hidden, so nothing looks tappable.
     */
    private void getAuthStatus() {
        TNPUserNewAuditStatusData statusData = RealNameAuthUtil.getInstance().readRealNameStatus() == null ? null : RealNameAuthUtil.getInstance().readRealNameStatus().getData();

        if (statusData != null) {
            refreshCheckFaceUIForStatus(statusData);
            refreshBankUIForStatus(statusData);
            refreshL1UIForStatus(statusData);
        } else {
            mL1Status.setText("");
            mCheckFaceStatus.setText("");
            mBankStatus.setText("");
            mL1ArrowView.setVisibility(View.GONE);
            mCheckFaceArrowView.setVisibility(View.GONE);
            mBankArrowView.setVisibility(View.GONE);
        }
    }

    /**
     * The basic row has three outcomes. A basic status of "3" shows the pass text in grey with no
     * arrow. Otherwise, a "3" in either the advanced face status or the bank status shows empty
     * text with the arrow. Anything else shows the not-passed text in red with the arrow. For
     * example, basic "1" with bank "3" gives blank text and a visible arrow.
     */
    private void refreshL1UIForStatus(TNPUserNewAuditStatusData statusData) {

        if (statusData.getBasicAuditStatus() != null && "3".equals(statusData.getBasicAuditStatus().getStatus())) {
            mL1Status.setText(getResources().getString(R.string.auth_status_pass));
            mL1Status.setTextColor(Color.parseColor("#8e8e93"));
            mL1ArrowView.setVisibility(View.GONE);
        } else if (statusData.getAdvanceAuditStatus() != null && ("3".equals(statusData.getAdvanceAuditStatus().getBankStatus()) || "3".equals(statusData.getAdvanceAuditStatus().getStatus()))) {
            mL1Status.setText("");
            mL1ArrowView.setVisibility(View.VISIBLE);
        } else {
            mL1Status.setText(getResources().getString(R.string.auth_status_not));
            mL1Status.setTextColor(Color.parseColor("#DF3031"));
            mL1ArrowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The face row passes only when the advanced record's status is "3", and a missing advanced
     * record counts as not passed.
     */
    private void refreshCheckFaceUIForStatus(TNPUserNewAuditStatusData statusData) {
        if (statusData.getAdvanceAuditStatus() != null && "3".equals(statusData.getAdvanceAuditStatus().getStatus())) {
            mCheckFaceStatus.setText(getResources().getString(R.string.auth_status_pass));
            mCheckFaceStatus.setTextColor(Color.parseColor("#8e8e93"));
            mCheckFaceArrowView.setVisibility(View.GONE);
        } else {
            mCheckFaceStatus.setText(getResources().getString(R.string.auth_status_not));
            mCheckFaceStatus.setTextColor(Color.parseColor("#DF3031"));
            mCheckFaceArrowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bank row reads the bank status from the same advanced record, so the face row and the
     * bank row can differ.
     */
    private void refreshBankUIForStatus(TNPUserNewAuditStatusData statusData) {
        if (statusData.getAdvanceAuditStatus() != null && "3".equals(statusData.getAdvanceAuditStatus().getBankStatus())) {
            mBankStatus.setText(getResources().getString(R.string.auth_status_pass));
            mBankStatus.setTextColor(Color.parseColor("#8e8e93"));
            mBankArrowView.setVisibility(View.GONE);
        } else {
            mBankStatus.setText(getResources().getString(R.string.auth_status_not));
            mBankStatus.setTextColor(Color.parseColor("#DF3031"));
            mBankArrowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 读取本地实名认证信息并刷新页面
     */
    private void getAuthInfo() {
        // Overwrites mAuthInfo on every call, even with null, so later clicks act on the latest
        // cached record.
        mAuthInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (mAuthInfo == null || mAuthInfo.getData() == null) return;
        mToonNumber = mAuthInfo.getData().getToonNo();
        String pwdFlag = mAuthInfo.getData().getPasswordFlag();
        // A password flag of "1" hides the set-password button. Any other value, null included,
        // shows it and wires its click.
        if ("1".equals(pwdFlag)) {
            mSetPwdBtn.setVisibility(View.GONE);
        } else {
            mSetPwdBtn.setVisibility(View.VISIBLE);
            mSetPwdBtn.setOnClickListener(this);
        }
        mToonNoTv.setText(mToonNumber);
        mNameTv.setText(mAuthInfo.getData().getUserName());

        // 刷新卡列表
        mPresenter.queryEcardStatus(mAuthInfo.getData().getMyECardAppId(), mToonNumber);
    }

    @Override
    public void initDataFromFront() {
        // Falls back to 2 when the launch intent carries no value.
        mFromWhere = getIntent().getIntExtra("intent_from_where", 2);
    }

    @Override
    public void onClick(View v) {
        // Status is read fresh from the cache on every click, so the checks below see the latest
        // fetched data.
        TNPUserNewAuditStatus state = RealNameAuthUtil.getInstance().readRealNameStatus();
        int id = v.getId();
        // All three verification rows share one chain of checks. The tap stops while a
        // verification is under review, then stops unless checkIsContinueAuth allows that row's
        // type (1 face, 2 bank, 0 basic), and then stops without a network. Only after all three
        // does the row's own id go to the protocol dialog as its type.
        if (id == R.id.rl_checkface) {
            if (AuthCheckUtil.checkAuthing(this, state, false, getResources().getString(R.string.authentication_hint_unauthorized_audit))) {
                return;
            }
            if (!AuthCheckUtil.checkIsContinueAuth(this, state, 1, null)) {
                return;
            }
            if (!CheckNetUtil.getNetStatus(this)) {
                return;
            }
            showProtocolDialog(R.id.rl_checkface);
        } else if (id == R.id.rl_bankcard) {
            if (AuthCheckUtil.checkAuthing(this, state, false, getResources().getString(R.string.authentication_hint_unauthorized_audit))) {
                return;
            }
            if (!AuthCheckUtil.checkIsContinueAuth(this, state, 2, null)) {
                return;
            }
            if (!CheckNetUtil.getNetStatus(this)) {
                return;
            }
            showProtocolDialog(R.id.rl_bankcard);
        } else if (id == R.id.rl_l1) {
            if (AuthCheckUtil.checkAuthing(this, state, false, getResources().getString(R.string.authentication_hint_unauthorized_audit))) {
                return;
            }
            if (!AuthCheckUtil.checkIsContinueAuth(this, state, 0, null)) {
                return;
            }
            if (!CheckNetUtil.getNetStatus(this)) {
                return;
            }
            showProtocolDialog(R.id.rl_l1);

        } else if (id == R.id.rl_l3) {
            // This row only shows an informational dialog that cannot be cancelled, and it starts
            // no verification.
            AuthErrorDialog dialog = new AuthErrorDialog.Builder()
                            .setContext(AuthLevelActivity.this)
                            .setTitleStr(getResources().getString(R.string.authlevel_l3_title))
                            .setBtnStr(getResources().getString(R.string.authlevel_l3_ok))
                            .setTitleTextSizeForDip(17)
                            .build();

            dialog.setCancelable(false);
            dialog.show();
        } else if (id == R.id.tv_setpwd) {
            if (mAuthInfo == null || mAuthInfo.getData() == null) return;
            // The set-password button opens the forget-password page from the cached info, passing
            // -1 as the flag.
            jumpHtml(mAuthInfo.getData().getForgetPasswordAppId(), mAuthInfo.getData().getForgetPasswordUrl(), -1);
        } else if (id == R.id.rl_mycard) {
            clickCardListLogic();
        } else if (id == R.id.tv_auth_agreement) {
            // The agreement and privacy links open web views by their config key names.
            new OpenSettingAssist().openToonWebView(this, "AUTH_AGREEMENT_ADDRESS");
        } else if (id == R.id.tv_auth_privacy) {
            new OpenSettingAssist().openToonWebView(this, "AUTH_PRIVACY_ADDRESS");
        }
    }

    /**
     * 跳转H5
     *
     * @param userinfo
     */
    public void JumpToApprove(TNPUserNewAuditInfo userinfo) {
        // Opens the card page with the card app id and URL, passing 1 as the flag. It checks only
        // userinfo for null, not its data.
        if (userinfo == null) return;
        String id = null;
        if (userinfo.getData().getMyECardAppId() != null) {
            id = userinfo.getData().getMyECardAppId();
        }
        jumpHtml(id, userinfo.getData().getMyECardUrl(), 1);

    }

    /**
     * 跳转H5
     *
     * @param appid
     * @param url
     */
    private void jumpHtml(String appid, String url, int isAuthentication) {
        // Returns without a network or without cached info. The number sent to the page always
        // comes from mAuthInfo, not from the caller.
        if (!CheckNetUtil.getNetStatus(this)) return;
        if (mAuthInfo == null || mAuthInfo.getData() == null) return;
        JumpH5Utils.jumpH5(this, appid, url, mAuthInfo.getData().getToonNo(), isAuthentication);
    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void refreshCardIcon(List<AuthenticationCardBean.EcardIconsInfoListBean> list) {
        // Replaces the whole icon list and redraws every item.
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(AuthLevelContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return null;
    }

    /**
     * 获取用户实名认证信息
     */
    private void getNewUserApproveInfo() {
        // A new provider is made on each call, and the query is keyed by the mobile number stored
        // in SharedPreferencesUtil.
        IAuthenticationProvider authenticationProvider = new AuthenticationProvider();
        authenticationProvider.newQueryUserAuditInfo(SharedPreferencesUtil.getInstance().getMobile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserNewAuditInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are dropped, so the screen keeps showing whatever was cached before.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TNPUserNewAuditInfo tnpUserAuditInfo) {
                        // The result is saved first so that getAuthInfo, which reads only from the
                        // cache, redraws with the new data.
                        if (tnpUserAuditInfo != null) {
                            RealNameAuthUtil.getInstance().saveRealNameInfo(tnpUserAuditInfo);
                            getAuthInfo();
                        }
                    }
                });
    }

    /**
     * 获取用户实名认证状态信息
     */
    private void getNewUserApproveStatus() {
        IAuthenticationProvider authenticationProvider = new AuthenticationProvider();
        authenticationProvider.newQueryUserAuditStatus(SharedPreferencesUtil.getInstance().getMobile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserNewAuditStatus>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TNPUserNewAuditStatus tnpUserAuditStatus) {
                        // The same save-then-redraw order applies here, through getAuthStatus.
                        if (tnpUserAuditStatus != null) {
                            RealNameAuthUtil.getInstance().saveRealNameStatus(tnpUserAuditStatus);
                            getAuthStatus();

                        }
                    }
                });
    }

    /**
     * 显示协议弹框
     *
     * @param type
     */
    public void showProtocolDialog(int type) {
        // Looks up one config entry and uses its value as the dialog body, with a fixed title and
        // an empty subtitle.
        List<String> list = new ArrayList<>();
        list.add(AuthLevelActivity.AUTH_AGREEMENT_AND_PRIVACY_CONTENT);
        Map<String, String> map = new ConfigCenterRouter().getControlConfigValue(list);
        showProtocolDialog(type, "用户须知", "", map.get(AuthLevelActivity.AUTH_AGREEMENT_AND_PRIVACY_CONTENT));
    }

    /**
     * 显示协议弹框
     *
     * @param type
     * @param title
     * @param secondTitle
     * @param conote
     */
    public void showProtocolDialog(final int type, String title, String secondTitle, String conote) {
        // Declared final so that the button and key listeners can cancel this same dialog.
        final RegisterProtocolUtils mRegisterProtocolUtils = new RegisterProtocolUtils();
        mRegisterProtocolUtils.createDialog(this, title, secondTitle, conote, getResources().getString(R.string.register_protocol_nocertification), getResources().getString(R.string.register_protocol_agree_go), getResources().getColor(syvero.com.user.R.color.protocol_nouse), getResources().getColor(syvero.com.user.R.color.protocol_agree), new DialogClickBtnListener() {
            @Override
            public void clickLeft() {
                mRegisterProtocolUtils.cancel();
            }

            // The right button starts the flow that matches the row id passed in as type, and any
            // other id does nothing.
            @Override
            public void clickRight() {
                //人脸识别
                if (type == R.id.rl_checkface) {
                    Log.e("showProtocolDialog", "===============rl_checkface=====e");
                    // Face check starts through FaceCheckLogic with its flag set to true.
                    new FaceCheckLogic(AuthLevelActivity.this, true).startLivingCheck();
                }
                //基础认证
                else if (type == R.id.rl_l1) {
                    Log.e("showProtocolDialog", "===============rl_l1=====e");
                    PrimaryAuthenticationActivity.startActivity(AuthLevelActivity.this, mFromWhere, false);
                }
                //银行卡认证
                else if (type == R.id.rl_bankcard) {
                    Log.e("showProtocolDialog", "===============rl_bankcard=====e");
                    // Passes the name currently shown in mNameTv, which stays empty unless
                    // getAuthInfo has filled it.
                    AuthenticationBankCardActivity.launch(AuthLevelActivity.this, 0, mNameTv.getText().toString(), "", "0");
                }
            }
        }, new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = true;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    mRegisterProtocolUtils.cancel();
                    result = false;
                }
                return result;
            }
        });
    }
}
