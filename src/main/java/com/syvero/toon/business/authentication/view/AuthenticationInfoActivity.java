/*
 * Shows the signed-in account's details and routes each settings row either to the presenter or to
 * another screen. The constructor reads the mobile number. The intent's high-level flag and the
 * avatar options are read before the content view is built. The presenter is created afterwards
 * and asked to load data, which it sends back through the show methods. The gesture checkbox state
 * is mirrored in isCheck, and isClickOpen ties a tap on "open" to a reload in onResume once the
 * user comes back.
 */
package com.syvero.toon.business.authentication.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;
import com.syvero.toon.business.authentication.contract.AuthenticationInfoContract;
import com.syvero.toon.business.authentication.presenter.AuthenticationInfoPresenter;
import com.syvero.toon.business.authentication.utils.CheckNetUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

/**
 * 版本功能：账号信息界面 </p>
 */
@NBSInstrumented
public class AuthenticationInfoActivity extends BaseTitleActivity implements
        AuthenticationInfoContract.View, View.OnClickListener, TraceFieldInterface {

    private LinearLayout llModifyAuthentication;
    private LinearLayout llModifyPassword;
    private LinearLayout llFindPassword;
    private CheckBox ckGestureStatus;
    private RelativeLayout rlChangeGesturePassword;
    private AuthenticationInfoPresenter mPresenter;
    private TextView tvHintOpenGesturePassword;
    private TextView tvName;
    private TextView tvIdCard;
    private RelativeLayout rl_auth_level;//实名认证等级
    private TextView tv_level;//实名认证等级显示
    private RelativeLayout rl_change_photo;//我要换肖像
    private String mobile;
    private TextView tv_set_avatar;
    private ToonDisplayImageConfig avatarOption;
    private ImageView iv_photo;
    /**
     * Mirrors the checkbox state last set through openGesturePassword; the offline branch of
     * onClick puts the box back to this value.
     */
    private boolean isCheck;
    private boolean isClickOpen; //判断开启手势后，强制更新一次本类的数据

    private View mHighLayout;
    /**
     * Intent extra key that startActivity writes and initDataFromFront reads, with false as the
     * default.
     */
    private static final String INTENT_KEY_ISHIGH = "KEY_IS_HIGH";
    private boolean mIsHigh;

    /**
     * The mobile number is read here, before onCreate, so it is ready when initDataForActivity and
     * onResume pass it to the presenter.
     */
    public AuthenticationInfoActivity() {
        this.mobile = SharedPreferencesUtil.getInstance().getMobile();
    }

    @Override
    public Header onCreateHeader(RelativeLayout titleBg) {
        Header.Builder builder = new Header.Builder(this, titleBg);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setTitle(R.string.authentication_info_title);
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        // One default head drawable covers loading, an empty id and a failed load, so showPhoto
        // always leaves some image in place. Results are cached in memory and on disk.
        avatarOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // Must run before onCreateContentView, because initView uses mIsHigh to show or hide the
        // high-level section.
        mIsHigh = getIntent().getBooleanExtra(INTENT_KEY_ISHIGH, false);
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    @Override
    public void initDataForActivity() {
        // Created after the content view, so the presenter's results land in views that already
        // exist. loadData asks for the account details and initAuthInfo for the real-name data.
        mPresenter = new AuthenticationInfoPresenter(this);
        mPresenter.loadData(mobile);
        mPresenter.initAuthInfo();
    }


    private View initView() {

        View rootView = View.inflate(this, R.layout.activity_authentication_info, null);

        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvIdCard = (TextView) rootView.findViewById(R.id.tv_id_card);
        llModifyAuthentication = (LinearLayout) rootView.findViewById(R.id.ll_modify_authentication);
        llModifyPassword = (LinearLayout) rootView.findViewById(R.id.ll_modify_password);
        llFindPassword = (LinearLayout) rootView.findViewById(R.id.ll_find_password);
        ckGestureStatus = (CheckBox) rootView.findViewById(R.id.ck_gesture_status);
        tvHintOpenGesturePassword = (TextView) rootView.findViewById(R.id.tv_hint_open_gesture_password);
        rlChangeGesturePassword = (RelativeLayout) rootView.findViewById(R.id.rl_change_gesture_password);
        rl_change_photo = (RelativeLayout) rootView.findViewById(R.id.rl_change_photo);
        rl_auth_level = (RelativeLayout) rootView.findViewById(R.id.rl_auth_level);
        tv_level = (TextView) rootView.findViewById(R.id.tv_level);
        tv_set_avatar = (TextView) rootView.findViewById(R.id.tv_set_avatar);
        iv_photo = (ImageView) rootView.findViewById(R.id.iv_photo);
        // CENTER_CROP fills the avatar frame without stretching a non-square photo.
        iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mHighLayout = rootView.findViewById(R.id.ll_high);
        // The high-level block is visible only when the launcher passed true, for example
        // startActivity(context, true); otherwise it is GONE and takes no space.
        if (mIsHigh) {
            mHighLayout.setVisibility(View.VISIBLE);
        } else {
            mHighLayout.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        llModifyAuthentication.setOnClickListener(this);
        llModifyPassword.setOnClickListener(this);
        llFindPassword.setOnClickListener(this);
        rlChangeGesturePassword.setOnClickListener(this);
        // The checkbox receives the click itself, so onClick sees its state after the toggle.
        ckGestureStatus.setOnClickListener(this);
        rl_change_photo.setOnClickListener(this);
        rl_auth_level.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果用户点击过开启手势密码并开启成功，需要重新请求数据并根据结果更新UI显示
        if (isClickOpen) {
            mPresenter.loadData(mobile);
            // Cleared at once, so a later resume without a new tap does not reload again.
            isClickOpen = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Every return from this method calls onClickEventExit to close the trace opened here.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_modify_authentication:
                mPresenter.openModifyAuthentication();
                break;
            case R.id.rl_auth_level:
                //认证等级
                AuthenticationLevelActivity.startActivity(AuthenticationInfoActivity.this, 4);
                break;
            case R.id.rl_change_photo:
                //设置真实头像
                mPresenter.openSettingRealNamePhotoActivity();
                break;
            case R.id.ll_modify_password:
                mPresenter.openModifyPassword();
                break;
            case R.id.ll_find_password:
                mPresenter.openFindPassword();
                break;
            case R.id.ck_gesture_status:
                //检测网络状况
                if(!CheckNetUtil.getNetStatus(AuthenticationInfoActivity.this)){
                    openGesturePassword(isCheck);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                //判断选择框的状况
                if (((CheckBox) v).isChecked()) {
                    isCheck = false;
                    openGesturePassword(isCheck);
                    isClickOpen = true;
                    mPresenter.openGestureSetting();
                } else {
                    isCheck = true;
                    openGesturePassword(isCheck);
                    mPresenter.closeGesturePassword();
                }
                break;
            case R.id.rl_change_gesture_password:
                mPresenter.openChangeGesturePassword();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void openGesturePassword(boolean isOpen) {
        // Keeps isCheck in step with the box, so the offline branch of onClick can restore it.
        isCheck = isOpen;
        ckGestureStatus.setChecked(isCheck);
    }

    @Override
    public void setPresenter(AuthenticationInfoContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released together with the activity.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }

    @Override
    public void showName(String userName) {
        tvName.setText(userName);
    }

    @Override
    public void showPhoto(String thumbId){
        // A null or empty id gives the "set photo" label and any other id the "change photo"
        // label. The loader is called either way, and an empty id shows the default head from
        // avatarOption.
        if(TextUtils.isEmpty(thumbId)){
            tv_set_avatar.setText(getString(R.string.set_photo));
        }else{
            tv_set_avatar.setText(getString(R.string.change_photo));
        }
        ToonImageLoader.getInstance().displayImage(thumbId,iv_photo, avatarOption);
    }

    @Override
    public void showRealNameResult(String authLevel) {
        tv_level.setText(authLevel);
    }

    @Override
    public void showIdCard(String idCard) {
        tvIdCard.setText(idCard);
    }

    @Override
    public void showGesture(boolean isStatus) {
        // One flag drives three views. When true, the hint is hidden, the box is checked and the
        // change-gesture row appears; when false, the reverse.
        tvHintOpenGesturePassword.setVisibility(isStatus ? View.GONE :View.VISIBLE);
        ckGestureStatus.setChecked(isStatus);
        rlChangeGesturePassword.setVisibility(isStatus ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the screens the presenter opened are passed back to it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Launch entry point; isHigh decides whether the high-level section is visible.
     */
    public static final void startActivity(Context context, boolean isHigh) {
        Intent in = new Intent();
        in.setClass(context, AuthenticationInfoActivity.class);
        in.putExtra(INTENT_KEY_ISHIGH, isHigh);
        context.startActivity(in);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The trace and state-monitor calls in these lifecycle methods report this class name to
        // the monitoring library, then run the base behavior unchanged.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
