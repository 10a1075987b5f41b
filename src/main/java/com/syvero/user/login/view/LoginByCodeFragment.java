/*
 * Builds and drives a phone-number plus SMS-code login screen. onCreateContentView inflates the
 * layout, styles it from ToonConfigs, fills the phone and zone code from the field, saved
 * preferences or arguments, and attaches listeners. PhoneTextWatcher re-checks both inputs on
 * every edit: it enables the send-code link once the number is long enough, and it starts login as
 * soon as both lengths match and the agreement box is checked. The presenter reports countdown
 * ticks through updateGetCodeButton, which sets mTime and isClickEnabled; the watcher and initData
 * read both. Switches to the other login view go through the host's ChangeViewListener with a
 * phone/code Bundle, which setPhone reads back.
 */
package com.syvero.user.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.customization.ToonConfigs;
import com.syvero.customization.utils.AndroidUtils;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.OperateDialogConfig;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.user.common.configs.UserCustomConfigs;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.login.config.LoginConfigs;
import com.syvero.user.login.contract.LoginByCodeContract;
import com.syvero.user.login.listener.ChangeViewListener;
import com.syvero.user.login.presenter.LoginByCodePresenter;
import com.syvero.user.login.util.LoginUtils;
import com.syvero.user.login.util.UserSharedPreferencesUtil;
import com.syvero.user.setting.mutual.OpenSettingAssist;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import syvero.com.user.R;

/**
 * 功能描述：验证码登录fragment
 */
@NBSInstrumented
public class LoginByCodeFragment extends BaseFragment implements View.OnClickListener,
        RippleView.OnRippleCompleteListener, LoginByCodeContract.View {

    protected TextView tvEnter;
    public EditText etVerifyCode;
    protected TextView tvLoginWay;
    private EditTextWithDel etPhoneNum;
    private TextView tvZoneCode;
    private TextView tvaAgainSendCode;
    private CheckBox ckAgreeChoose;
    protected TextView tvAgreement;
    private RippleView rvEnter;
    public static final String USER_AGREEMENT_ADDRESS = "USER_AGREEMENT_ADDRESS";
    public static final String USER_PRIVACY_ADDRESS = "USER_PRIVACY_ADDRESS";
    public static final String USER_AGREEMENT_AND_PRIVACY_CONTENT = "USER_AGREEMENT_AND_PRIVACY_CONTENT";
    /**
     * Zone code in display form; zoneCodeForNet below is always derived from it through
     * LoginUtils.selectTeleCode, and each place that changes one recomputes the other.
     */
    private String zoneCodeViewShow = "+86";
    private String zoneCodeForNet = "0086";
    private LoginByCodeContract.Presenter mPresenter;
    private String phoneNum = "";
    private LinearLayout llWholeView;
    private ChangeViewListener mListener;
    private View mView;
    /**
     * -1 means no code has been sent yet for lastPhoneNum; the send-code click increments it
     * before use, so the first send for a number goes out as 0.
     */
    private int retry = -1;//发送验证码的次数
    private String showString;
    private boolean isSendFirst = false;//是否已点击过获取验证码
    private String lastPhoneNum = "110";//上次输入的电话号码，用于判断这次手机号码是否与上次一样
    /**
     * Remaining countdown in milliseconds as last reported by the presenter; 0 means no countdown,
     * so initData only resumes the timer display when this is non-zero.
     */
    private long mTime = 0;
    /**
     * False while a countdown runs; PhoneTextWatcher checks it so typing a full number cannot
     * re-enable the send-code link mid-countdown.
     */
    private boolean isClickEnabled = true;
    private OperateDialogConfig mConfig = new OperateDialogConfig();
    /**
     * 创建header
     */
    @Override
    public Header onCreateHeader(RelativeLayout rlHeader) {
        // Clears the stored user id each time the header is built; the header itself is hidden
        // straight after by setting its container to GONE.
        SharedPreferencesUtil.getInstance().removeUserid();
        Header.Builder builder = new Header.Builder(getActivity(), rlHeader);
        rlHeader.setVisibility(View.GONE);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        if (mHeader != null){
            mHeader.hideHeader();
        }
        // The presenter is created here with this view attached, so every presenter call below
        // needs onCreateContentView to have run first; setPresenter can still replace it later.
        mPresenter = (LoginByCodeContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginByCodePresenter.class, this);
        mView = View.inflate(getActivity(), R.layout.activity_login_by_code, null);
        //注册登录默认部分
        llWholeView = (LinearLayout) mView.findViewById(R.id.ll_phone_num);
        ImageView toonImg = (ImageView) mView.findViewById(R.id.img_toon);
        tvaAgainSendCode = (TextView) mView.findViewById(R.id.tv_code_again);
        tvZoneCode = (TextView) mView.findViewById(R.id.tv_phone_code);
        etPhoneNum = (EditTextWithDel) mView.findViewById(R.id.et_phone_num);
        etVerifyCode = (EditText) mView.findViewById(R.id.et_verify_code);
        tvLoginWay = (TextView) mView.findViewById(R.id.tv_login_way);
        tvEnter = (TextView) mView.findViewById(R.id.tv_enter);
        ckAgreeChoose = (CheckBox) mView.findViewById(R.id.ck_user_agree_choose);
        // The stored flag is the inverse of the checkbox: the change listener saves !check, so a
        // saved false shows the box checked.
        ckAgreeChoose.setChecked(!UserSharedPreferencesUtil.getInstance().getUserAgreement());
        tvAgreement = (TextView) mView.findViewById(R.id.tv_agreement);
        rvEnter = (RippleView) mView.findViewById(R.id.rv_enter);
        rvEnter.setRippleColor(R.color.c12);
        // The enter button starts disabled with no ripple; only PhoneTextWatcher enables it, and
        // only when both inputs reach their full lengths.
        rvEnter.setEnabled(false);
        rvEnter.setRippleDuration(0);
        //自定义化
        toonImg.setBackgroundDrawable((ToonConfigs.getInstance().getDrawable(UserCustomConfigs.M_48, R.drawable.login_toon_bg)));
        //设置区号样式
        tvZoneCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_AREA_COLOR, R.color.c1));
        tvZoneCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_30_0_AREA_FONT, 16));
        //设置手机验证码输入框样式
        etVerifyCode.setHintTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_COLOR, R.color.c27));
        etVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_30_0_HINT_FONT, 16));
        //设置手机号码输入框样式
        etPhoneNum.setHintTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_COLOR, R.color.c27));
        etPhoneNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_30_0_HINT_FONT, 16));
        //设置进入按钮尺寸及背景
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rvEnter.getLayoutParams();
        // Default width is six sevenths of the screen, converted to dp and back to px. Integer
        // division runs first, so 1080 px gives 1080 / 7 = 154, times 6 = 924 px.
        params.width = (int) ToonConfigs.getInstance().getPxFromDp(UserCustomConfigs.BUTTON_25_0_WIDTH, AndroidUtils.px2dpf2((ScreenUtil.widthPixels / 7) * 6));
        params.height = (int) ToonConfigs.getInstance().getPxFromDp(UserCustomConfigs.BUTTON_25_0_HEIGHT, 45);
        rvEnter.setLayoutParams(params);
        // The cast assumes the button's background from the layout is a GradientDrawable; any
        // other drawable type throws ClassCastException here and in the watcher.
        GradientDrawable gradientDrawable = (GradientDrawable) rvEnter.getBackground();
        gradientDrawable.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_1_COLOR, "#503395FF"));
        //设置进入
        tvEnter.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_25_0_COLOR, R.color.c20));
        tvEnter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_25_0_FONT, 17));
        // phoneNum is still empty on first creation, so the send-code link starts in the pressed
        // colour. The enabled branch applies only when phoneNum already holds an 11-character
        // value from earlier use of this instance.
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
            tvaAgainSendCode.setEnabled(true);
            tvaAgainSendCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_NORMAL_COLOR, R.color.c1));
        } else {
            tvaAgainSendCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_PRESS_COLOR, R.color.c9));
        }
        //用户协议及隐私条款
        //设置单独的关键字可以点击
        setProtocolContent();
        //页面加载完成开始监听
        setViewListener();
        initData();
        setLoginWayColor();
        return mView;
    }

    public void setChecked(boolean isCheck) {
        if (ckAgreeChoose != null) {
            ckAgreeChoose.setChecked(isCheck);
        }
    }
    /**
     * 设置用户协议以及隐私条款部分
     */
    private void setProtocolContent() {
        // The span offsets below are character positions in the protocol_content string. Text 7 to
        // 13 becomes the agreement link and 14 to 20 the privacy link, so changing the string or a
        // translation must keep those positions, and a string shorter than 20 characters makes
        // setSpan throw.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(getResources().getString(R.string.protocol_content));
        //设置字体颜色
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.protocol_user_private)), 7, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.protocol_user_private)), 14, 20, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Passes the constant key, not a URL, to OpenSettingAssist, which decides what
                // page to open for it.
                new OpenSettingAssist().openToonWebView(getActivity(), USER_AGREEMENT_ADDRESS);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Leaves link underlines off so the keywords are marked only by their foreground
                // and background colours.
                ds.setUnderlineText(false);
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.protocol_user_private_bg)), 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.protocol_user_private_bg)), 14, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                new OpenSettingAssist().openToonWebView(getActivity(), USER_PRIVACY_ADDRESS);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 14, 20, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Without the LinkMovementMethod set next, the ClickableSpans would draw but never receive
        // clicks.
        tvAgreement.setText(stringBuilder);
        //设置点击事件
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initData() {
        //显示具体内容
        if (!TextUtils.isEmpty(phoneNum)) {
            etPhoneNum.setText(phoneNum);
            etPhoneNum.setSelection(etPhoneNum.length());
        } else {
            phoneNum = SharedPreferencesUtil.getInstance().getMobile();
            if (!TextUtils.isEmpty(phoneNum)) {
                etPhoneNum.setText(phoneNum);
                etPhoneNum.setSelection(etPhoneNum.length());
            }
        }
        tvZoneCode.setText(zoneCodeViewShow);
        LoginUtils loginUtils = new LoginUtils();
        zoneCodeForNet = loginUtils.selectTeleCode(zoneCodeViewShow);
        // The link label chosen here is also the state that onClick reads for tv_login_way: the
        // password label means switch views directly, and any other label opens the options popup.
        if (isSendFirst) {
            showString = getString(R.string.user_more_way_login);
            tvLoginWay.setText(showString);
        } else {
            showString = getString(R.string.user_password_way_login);
            tvLoginWay.setText(showString);
        }
        tvEnter.setText(getString(R.string.user_login_start));
        tvaAgainSendCode.setText(getString(R.string.user_send_message));
        //首次进来需要判断是否启动时间走动
        if (mTime != 0) {
            // Resumes the countdown display from the remaining time saved by updateGetCodeButton.
            mPresenter.showTime(mTime);
        }
        if (getArguments() != null) {
            setPhone(getArguments());
        }
    }

    /***
     * 页面加载完成开始监听
     */
    private void setViewListener() {
        rvEnter.setOnRippleCompleteListener(this);
        //注册登录监听事件
        tvaAgainSendCode.setOnClickListener(this);
        tvLoginWay.setOnClickListener(this);
        tvZoneCode.setOnClickListener(this);
        llWholeView.setOnClickListener(this);
        //输入框监听客户输入
        etPhoneNum.addTextChangedListener(new PhoneTextWatcher());
        etVerifyCode.addTextChangedListener(new PhoneTextWatcher());
        ckAgreeChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                // Setting the same state again does not re-fire this listener, because
                // CompoundButton only notifies on a real change.
                ckAgreeChoose.setChecked(check);
                UserSharedPreferencesUtil.getInstance().putUserAgreement(!check);
                //弹出提示框
                if (!check) {
                    // Unchecking assumes the host is a LoginActivity; any other host throws
                    // ClassCastException here.
                    final LoginActivity ac = (LoginActivity) getActivity();
                    ac.showProtocolView();
                }
            }
        });
    }

    protected void setLoginWayColor() {
        tvLoginWay.setTextColor(getResources().getColor(R.color.protocol_user_private));
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time if the host does not implement ChangeViewListener, because every
        // view switch below calls mListener without a null check.
        if (!(activity instanceof ChangeViewListener)) {
            throw new ClassCastException(activity.toString() + " must implement LoginByCodeFragment.Listener");
        }
        mListener = (ChangeViewListener) activity;
    }

    /**
     * 弹出提示框按钮样式的一个dialog提醒用户
     */
    @Override
    public void showOneButtonNoticeDialog(String noticeTitle, String noticeContext) {
        new DialogUtilRouter().showDialogOneBtn(getActivity(), noticeTitle, noticeContext);
    }

    @Override
    public void updateGetCodeButton(long time) {
        // time is in milliseconds and is shown as whole seconds by integer division, e.g. 59999
        // shows "(59)"; 0 ends the countdown and re-enables the link.
        mTime = time;
        if (time == 0) {
            //结束了
            isClickEnabled = true;
            tvaAgainSendCode.setText(getResources().getString(R.string.user_send_message));
        } else {
            //正在计时
            isClickEnabled = false;
            tvaAgainSendCode.setText(getResources().getString(R.string.user_send_message) + "(" + time / 1000 + ")");
        }
        // The link's enabled state follows only the countdown here, even when the number is short;
        // the next edit lets the watcher correct it.
        tvaAgainSendCode.setEnabled(isClickEnabled);
        if (isClickEnabled) {
            tvaAgainSendCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_NORMAL_COLOR, R.color.c1));
        } else {
            tvaAgainSendCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_PRESS_COLOR, R.color.c9));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 100 carrying select_country_code is handled; any other result leaves
        // both zone codes unchanged.
        if (data != null && data.getStringExtra("select_country_code") != null && resultCode == 100) {
            zoneCodeViewShow = data.getStringExtra("select_country_code");
            LoginUtils loginUtils = new LoginUtils();
            zoneCodeForNet = loginUtils.selectTeleCode(zoneCodeViewShow);
            // When the selected code maps to "0000", the label is not updated and the view
            // switches to "2". The bundle carries the newly selected display code, and setPhone
            // maps that back to +86 when it returns.
            if ("0000".equals(zoneCodeForNet)) {
                //需要跳转到国际账号登录界面
                phoneNum = etPhoneNum.getText().toString();
                etVerifyCode.setText(null);
                mListener.showChangeView("2", makeBundle());
            } else {
                tvZoneCode.setText(zoneCodeViewShow);
            }
        }
    }

    @Override
    public void updateEditTextContext() {
        etVerifyCode.setText("");
    }

    @Override
    public void updateCodeEtHint(String mHintString) {
        etVerifyCode.setHint(mHintString);
    }

    @Override
    public void setPresenter(LoginByCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.tv_code_again) {
            String newPhoneNum = etPhoneNum.getText().toString();
            // A changed number resets the counter, so the tracking event and retry value start
            // over. Example: number A sends 0 (RegSendVerCode), then 1 (RegReVerCode); switching
            // to B sends 0 again.
            if (!lastPhoneNum.equals(newPhoneNum)){
                lastPhoneNum = newPhoneNum;
                retry = -1;
            }
            // After the first send the login-way link switches to the more-ways label, so later
            // taps open the popup instead of switching views directly.
            isSendFirst = true;
            showString = getString(R.string.user_more_way_login);
            tvLoginWay.setText(showString);
            retry++;
            JSONObject jsonObject = new JSONObject();
            // JSONException from put only loses the tracking payload; the code request below still
            // goes out.
            try {
                jsonObject.put("phoneNum", etPhoneNum.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 首次发送与重新发送分别埋点
            if (retry == 0){
                SensorsDataUtils.track("RegSendVerCode", jsonObject);
            } else{
                SensorsDataUtils.track("RegReVerCode", jsonObject);
            }
            // retry is sent as a decimal string, so the first request for a number carries "0".
            mPresenter.getMobileAuthCode(zoneCodeForNet, retry + "", "1", etPhoneNum.getText().toString());
        } else if (i == R.id.tv_toon_protocol_show) {//跳转到服务协议页面
            mPresenter.openAgreement();

        } else if (i == R.id.tv_phone_code) {
            mPresenter.openSelectCountry();

        } else if (i == R.id.tv_login_way) {
            if (getString(R.string.user_password_way_login).equals(showString)) {
                phoneNum = etPhoneNum.getText().toString();
                etVerifyCode.setText(null);
                mListener.showChangeView("2", makeBundle());
            } else {
                showGetCodePopupWindow();
            }

        } else if (i == R.id.btn_first) {
            // Same length check and actions as option 0 of the popup in showGetCodePopupWindow;
            // btn_second matches option 1.
            if (etPhoneNum.getText().toString().length() < 11) {
                // 这里判断当前手机号码是否是11位
                showOneButtonNoticeDialog("", getString(R.string.user_input_correct_phone));
            } else {
                mPresenter.showVoiceCodeDialog(etPhoneNum.getText().toString(), zoneCodeForNet);
            }

        } else if (i == R.id.btn_second) {
            phoneNum = etPhoneNum.getText().toString();
            etVerifyCode.setText(null);
            mListener.showChangeView("2", makeBundle());

        } else if (i == R.id.ll_phone_num) {
            SysUtils.dismissKeyBoard(getActivity());

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 获取语音验证码弹出框
     */
    public void showGetCodePopupWindow() {
        // The list order defines the result indices handled below: 0 is voice code, 1 is password
        // login.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.user_voice_login));
        list.add(getString(R.string.user_password_login));
        new DialogUtilRouter().dialogOperate(getActivity(), list, null, 1, false, null, mPresenter.getConfig(), new Resolve() {
            @Override
            public void call(Object result) {
                // Results that are not an Integer, or other indices, do nothing.
                if (result instanceof Integer) {
                    if ((int) result == 0) {
                        if (etPhoneNum.getText().toString().length() < 11) {
                            // 这里判断当前手机号码是否是11位
                            showOneButtonNoticeDialog("", getString(R.string.user_input_correct_phone));
                        } else {
                            mPresenter.showVoiceCodeDialog(etPhoneNum.getText().toString(), zoneCodeForNet);
                        }
                    } else if ((int) result == 1) {
                        phoneNum = etPhoneNum.getText().toString();
                        etVerifyCode.setText(null);
                        mListener.showChangeView("2", makeBundle());
                    }
                }
            }
        });
    }

    @Override
    public void onComplete(RippleView rippleView) {
        int i = rippleView.getId();
        // rvEnter only becomes enabled when both inputs are full, so this path runs after a
        // complete number and code. It still checks the agreement box because the box can be
        // unchecked after entry.
        if (i == R.id.rv_enter) {
            if (ckAgreeChoose.isChecked()) {
                mPresenter.loginWithVCode(etPhoneNum.getText().toString(),
                        etVerifyCode.getText().toString().trim(), zoneCodeForNet);
            } else {
                showOneButtonNoticeDialog(getActivity().getString(R.string.prompt),
                        getString(R.string.user_agree_agreement));
            }

        }
    }

    /**
     * 切换界面时传递的参数
     *
     * @return Bundle
     */
    private Bundle makeBundle() {
        // The keys "phone" and "code" match what setPhone reads. The code is the display form; the
        // receiving view must derive its own network code.
        Bundle bundle = new Bundle();
        bundle.putString("phone", phoneNum);
        bundle.putString("code", zoneCodeViewShow);
        return bundle;
    }

    public void setPhone(Bundle bundle) {
        if (bundle != null) {
            // An empty or missing value leaves the current field untouched, so a bundle with only
            // a code keeps the typed number.
            if (!TextUtils.isEmpty(bundle.getString("phone"))) {
                phoneNum = bundle.getString("phone");
                etPhoneNum.setText(phoneNum);
                etPhoneNum.setSelection(phoneNum.length());
            }
            if (!TextUtils.isEmpty(bundle.getString("code"))) {
                String code = bundle.getString("code");
                // "+00" and "0000" are not kept as the zone code here; both fall back to +86, so
                // returning from the view-"2" switch in onActivityResult restores +86.
                if (TextUtils.equals(code, "+00") || TextUtils.equals(code, "0000")) {
                    zoneCodeViewShow = "+86";
                    tvZoneCode.setText(zoneCodeViewShow);
                    LoginUtils loginUtils = new LoginUtils();
                    zoneCodeForNet = loginUtils.selectTeleCode(zoneCodeViewShow);
                } else {
                    // The label, zoneCodeViewShow and zoneCodeForNet all take the passed code, so
                    // the code sent to the network matches the one shown.
                    zoneCodeViewShow = code;
                    tvZoneCode.setText(zoneCodeViewShow);
                    zoneCodeForNet = new LoginUtils().selectTeleCode(zoneCodeViewShow);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets a repeated onDestroy do nothing. Clearing mPresenter means any later
        // callback into this fragment that uses it would hit null.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter.cancelCountDownTimer();
            mPresenter = null;
        }
    }

    /**
     * Runs after every edit to either field. Once the number and the code both have their
     * configured lengths, it logs in immediately without a button press. Editing the number while
     * a full code is present also triggers a new attempt.
     */
    private class PhoneTextWatcher implements TextWatcher {
        //输入框中的内容变化前被调用
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        //当输入框中内容发生变化时调用
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        //当输入框中内容发生变化后调用
        @Override
        public void afterTextChanged(Editable s) {
            //如果当前的输入框小于11位，则获取验证码不能使用
            if (etPhoneNum.getText().toString().length() < LoginConfigs.PHONE_NUMBER_LENGTH) {
                // Below the phone length the link is always disabled, even if no countdown is
                // running.
                tvaAgainSendCode.setEnabled(false);
                tvaAgainSendCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_PRESS_COLOR, R.color.c9));
            } else if (isClickEnabled) {
                tvaAgainSendCode.setEnabled(true);
                //设置点击事件有效化
                tvaAgainSendCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_NORMAL_COLOR, R.color.c1));

            }
            //输入框里面的位数是否全部可用
            if (etPhoneNum.getText().toString().length() == LoginConfigs.PHONE_NUMBER_LENGTH
                    && etVerifyCode.getText().toString().length() == LoginConfigs.VERIFY_CODE_LENGTH) {
                rvEnter.setEnabled(true);
                // The ripple duration goes back to 400 only while the button is enabled; 0 in the
                // else branch stops any visible ripple on the disabled button.
                rvEnter.setRippleDuration(400);
                GradientDrawable gradientDrawable = (GradientDrawable) rvEnter.getBackground();
                gradientDrawable.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_0_COLOR_NORMAL, R.color.c3));
                if (ckAgreeChoose.isChecked()) {
                    //设置进入软键盘消失
                    SysUtils.dismissKeyBoard(getActivity());
                    //当前验证码输入是否正确
                    mPresenter.loginWithVCode(etPhoneNum.getText().toString(),
                            etVerifyCode.getText().toString().trim(), zoneCodeForNet);
                } else {
                    // With the box unchecked, this dialog appears again on every edit that leaves
                    // both fields at full length.
                    showOneButtonNoticeDialog(getActivity().getString(R.string.prompt),
                            getString(R.string.user_agree_agreement));
                }

            } else {
                rvEnter.setEnabled(false);
                rvEnter.setRippleDuration(0);
                GradientDrawable gradientDrawable = (GradientDrawable) rvEnter.getBackground();
                // Restores the same default colour used at creation, so the disabled look matches
                // the initial state.
                gradientDrawable.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_1_COLOR, "#503395FF"));

            }
        }
    }
}
