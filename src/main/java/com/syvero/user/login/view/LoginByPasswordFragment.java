/*
 * Password login screen: builds a form for zone code, phone number and password, styles it from
 * ToonConfigs overrides, and sends login, forgot-password and country-selection requests to a
 * presenter. The enter button starts disabled, and a text watcher on both fields enables it only
 * when the phone length and the password length are valid. Phone number and zone code pass to and
 * from the sibling code-login view through a Bundle with "phone" and "code" keys, written by
 * makeBundle and read by setPhone. The host activity must implement ChangeViewListener, which
 * onAttach checks, and is also cast to LoginActivity when the agreement box is unchecked.
 */
package com.syvero.user.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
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
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.user.common.configs.UserCustomConfigs;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.login.config.LoginConfigs;
import com.syvero.user.login.contract.LoginByPasswordContract;
import com.syvero.user.login.listener.ChangeViewListener;
import com.syvero.user.login.presenter.LoginByPasswordPresenter;
import com.syvero.user.login.util.LoginUtils;
import com.syvero.user.login.util.UserSharedPreferencesUtil;
import com.syvero.user.setting.mutual.OpenSettingAssist;

import org.json.JSONException;
import org.json.JSONObject;

import syvero.com.user.R;

@NBSInstrumented
public class LoginByPasswordFragment extends BaseFragment implements View.OnClickListener, RippleView.OnRippleCompleteListener
        , LoginByPasswordContract.View {
    /**
     * Keys given to OpenSettingAssist.openToonWebView by the two clickable spans in the agreement
     * text, choosing which page opens.
     */
    public static final String USER_AGREEMENT_ADDRESS = "USER_AGREEMENT_ADDRESS";
    public static final String USER_PRIVACY_ADDRESS = "USER_PRIVACY_ADDRESS";

    /**
     * Obtained in onCreateContentView and released and nulled in onDestroy; setPresenter can
     * replace it in between.
     */
    private LoginByPasswordContract.Presenter mPresenter;

    private View mView;
    private LinearLayout llWholeView;
    private EditTextWithDel etPhoneNum;
    private TextView tvPhoneCode;
    protected TextView tvForgetPassword;
    protected TextView tvMessageLogin;
    protected TextView tvPassword;
    private EditTextWithDel etPassword;
    private CheckBox ckAgreeChoose;
    private RippleView rvEnter;
    protected TextView tvEnter;
    private TextView tvAgreement;

    /**
     * Zone code in display form, as shown on tvPhoneCode and passed on by makeBundle.
     */
    private String zoneCodeViewShow = "+86";
    /**
     * Zone code in the form sent to the presenter and tested by updatePhoneNumTip;
     * LoginUtils.selectTeleCode derives it from the display form each time that form changes.
     */
    private String zoneCodeForNet = "0086";
    /**
     * Held on the fragment rather than the view, so a rebuilt view refills the phone field from it
     * before falling back to the saved mobile number.
     */
    private String phoneNum = "";
    /**
     * True only while the enter button is enabled, so the disabling branch of the watcher runs
     * once per change of state and not on every keystroke.
     */
    private boolean isChange = false; //判断点击按钮后的状态

    /**
     * Host activity, set in onAttach; receives the requests to switch to the code-login view.
     */
    private ChangeViewListener mListener;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        // Clears the stored user id each time this screen builds its header; the header root is
        // then hidden entirely.
        SharedPreferencesUtil.getInstance().removeUserid();
        Header.Builder builder = new Header.Builder(getActivity(), rootView);
        rootView.setVisibility(View.GONE);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        if (mHeader != null)
            mHeader.hideHeader();
        mPresenter = (LoginByPasswordContract.Presenter) SpecialStartActivitiesUtil.getInstance().
                getCurrentVersionObj(LoginByPasswordPresenter.class, this);
        mView = View.inflate(getActivity(), R.layout.activity_login_by_password, null);
        llWholeView = (LinearLayout) mView.findViewById(R.id.ll_phone_num);
        ImageView toonImg = (ImageView) mView.findViewById(R.id.img_toon);
        tvPhoneCode = (TextView) mView.findViewById(R.id.btn_phone_code);
        etPhoneNum = (EditTextWithDel) mView.findViewById(R.id.et_phone_num);
        etPassword = (EditTextWithDel) mView.findViewById(R.id.et_password);
        tvForgetPassword = (TextView) mView.findViewById(R.id.tv_forget_password);
        tvMessageLogin = (TextView) mView.findViewById(R.id.tv_message_login);
        tvPassword = (TextView) mView.findViewById(R.id.tv_password);
        ckAgreeChoose = (CheckBox) mView.findViewById(R.id.ck_user_agree_choose);
        // The stored agreement flag holds the inverse of the box state, as the change listener
        // writes it, so it is negated here.
        ckAgreeChoose.setChecked(!UserSharedPreferencesUtil.getInstance().getUserAgreement());
        tvAgreement = (TextView) mView.findViewById(R.id.tv_agreement);

        rvEnter = (RippleView) mView.findViewById(R.id.rv_enter);
        tvEnter = (TextView) mView.findViewById(R.id.tv_enter);

        rvEnter.setRippleColor(R.color.c12);
        // The button starts disabled, with no ripple and a gray background; the text watcher
        // switches all three once the input is valid.
        rvEnter.setEnabled(false);
        rvEnter.setRippleDuration(0);
        rvEnter.setBackgroundResource(R.drawable.login_gray);
        // The cast needs the login_gray background to be a GradientDrawable; only its fill colour
        // is replaced from config.
        GradientDrawable myGrad = (GradientDrawable) rvEnter.getBackground();
        myGrad.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_1_COLOR, "#503395FF"));

        toonImg.setBackgroundDrawable(ToonConfigs.getInstance().getDrawable(UserCustomConfigs.M_48, R.drawable.login_toon_bg));
        tvPhoneCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_AREA_COLOR, R.color.c1));
        tvPhoneCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_30_0_AREA_FONT, 16));
        etPhoneNum.setHintTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_COLOR, R.color.c27));
        etPhoneNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_30_0_HINT_FONT, 16));
        etPassword.setHintTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_COLOR, R.color.c27));
        etPassword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_30_0_HINT_FONT, 16));


        tvEnter.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_25_0_COLOR, R.color.c20));
        tvEnter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_25_0_FONT, 17));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvEnter.getLayoutParams();
        // The default width is six sevenths of the screen, divided as integers before the dp round
        // trip; e.g. 1080 px gives 1080/7 = 154, times 6 = 924 px rather than 925.7.
        layoutParams.width = (int)ToonConfigs.getInstance().getPxFromDp(UserCustomConfigs.BUTTON_25_0_WIDTH, AndroidUtils.px2dpf2(ScreenUtil.widthPixels/7*6));
        layoutParams.height = (int)ToonConfigs.getInstance().getPxFromDp(UserCustomConfigs.BUTTON_25_0_HEIGHT, 45);
        rvEnter.setLayoutParams(layoutParams);
        // These prefills run before setViewListener attaches the watchers, so they leave the
        // button state untouched.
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
        setProtocolContent();
        setViewListener();
        // setPhone runs after the watchers are attached; with the password still empty the button
        // stays disabled.
        if (getArguments() != null){
            setPhone(getArguments());
        }
        // Sets the zone label and phone hint from zoneCodeForNet, also for the default "0086" when
        // no arguments were passed.
        updatePhoneNumTip();
        setForgetPasswordColor();
        return mView;
    }

    /**
     * Does nothing until onCreateContentView has created the box; a change of state still fires
     * the change listener and so updates the stored flag.
     */
    public void setChecked(boolean isCheck){
        if(ckAgreeChoose != null) {
            ckAgreeChoose.setChecked(isCheck);
        }
    }

    //设置文字样式
    private void setProtocolContent(){
        // The spans assume the protocol string has the agreement link at characters 7 to 12 and
        // the privacy link at characters 14 to 19 (end offsets exclusive); rewording the string
        // means moving these offsets.
        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.protocol_content));
        // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, 33 is SPAN_EXCLUSIVE_EXCLUSIVE and 34 is
        // SPAN_EXCLUSIVE_INCLUSIVE; they matter only when text is inserted at a span edge.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.protocol_user_private)), 7, 13, 18);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.protocol_user_private)), 14, 20, 18);
        ClickableSpan clickableSpanProtocol = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                OpenSettingAssist openSettingAssist = new OpenSettingAssist();
                openSettingAssist.openToonWebView(LoginByPasswordFragment.this.getActivity(), USER_AGREEMENT_ADDRESS);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super drops the ClickableSpan underline and link
                // colour, so the colour comes from the ForegroundColorSpan above.
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(clickableSpanProtocol, 7, 13, 33);
        builder.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.protocol_user_private_bg)), 7, 13, 34);
        builder.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.protocol_user_private_bg)), 14, 20, 34);
        ClickableSpan clickableSpanPrivate = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                OpenSettingAssist openSettingAssist = new OpenSettingAssist();
                openSettingAssist.openToonWebView(LoginByPasswordFragment.this.getActivity(), USER_PRIVACY_ADDRESS);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(clickableSpanPrivate, 14, 20, 18);
        tvAgreement.setText(builder);
        //设置可点击
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Protected so subclasses can override the colour of both links.
     */
    protected void setForgetPasswordColor(){
        tvForgetPassword.setTextColor(getResources().getColor(R.color.c1));
        tvMessageLogin.setTextColor(getResources().getColor(R.color.c1));
    }

    /**
     * One instance is attached to each input, and each reads both fields, so an edit in either one
     * re-evaluates the whole form.
     */
    public class PhoneNumTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: a phone of exactly PHONE_NUMBER_LENGTH characters and a password whose
            // length lies between PASSWORD_MIN_LENGTH and PASSWORD_MAX_LENGTH inclusive enables
            // the button; deleting one phone digit afterwards falls to the else-if branch and
            // disables it again.
            if (etPhoneNum.getText().toString().length() == LoginConfigs.PHONE_NUMBER_LENGTH
                    && etPassword.getText().toString().length() >= LoginConfigs.PASSWORD_MIN_LENGTH
                    && etPassword.getText().toString().length() <= LoginConfigs.PASSWORD_MAX_LENGTH) {
                isChange = true;
                rvEnter.setEnabled(true);
                // Login starts from the ripple-complete callback, so a nonzero duration is needed
                // for the tap to play out before onComplete.
                rvEnter.setRippleDuration(400);
                GradientDrawable myGrad = (GradientDrawable) rvEnter.getBackground();
                myGrad.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_0_COLOR_NORMAL, R.color.c3));
            } else if (isChange) {
                isChange = false;
                rvEnter.setEnabled(false);
                rvEnter.setRippleDuration(0);
                GradientDrawable myGrad = (GradientDrawable) rvEnter.getBackground();
                myGrad.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_1_COLOR, "#503395FF"));
            }
        }
    }

    private void setViewListener() {
        tvPhoneCode.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        // The enter button uses the ripple-complete callback, not a click listener, so login
        // starts only when the ripple finishes.
        rvEnter.setOnRippleCompleteListener(this);
        tvMessageLogin.setOnClickListener(this);
        llWholeView.setOnClickListener(this);
        etPassword.addTextChangedListener(new PhoneNumTextWatcher());
        etPhoneNum.addTextChangedListener(new PhoneNumTextWatcher());
        ckAgreeChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ckAgreeChoose.setChecked(b);
                // Stores the inverse of the checked state.
                UserSharedPreferencesUtil.getInstance().putUserAgreement(!b);
                if (!b){
                    // Requires the host to be a LoginActivity; unchecking asks it to show the
                    // protocol view.
                    LoginActivity ac=(LoginActivity)getActivity();
                    ac.showProtocolView();
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time instead of at the first view switch.
        if (!(activity instanceof ChangeViewListener)) {
            throw new ClassCastException(activity.toString()
                    + " must implement LoginByPasswordFragment.Listener");
        }
        mListener = (ChangeViewListener) activity;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btn_phone_code) {
            mPresenter.openSelectCountry();
        } else if (id == R.id.tv_forget_password) {//有输入框时
            // Requires at least 11 characters whatever the zone code; shorter input only shows a
            // notice dialog.
            if (etPhoneNum.getText().toString().length() <11){
                showOneButtonNoticeDialog("",getString(R.string.user_input_correct_phone));
            }else {
                // The password is cleared before leaving for the forgot-password flow.
                etPassword.setText(null);
                mPresenter.openForgetPassword(zoneCodeForNet, etPhoneNum.getText().toString());
            }
        } else if (id == R.id.tv_message_login) {
            if (mListener != null) {
                // Saves the phone so makeBundle sends it to the code-login view and a rebuilt view
                // refills the field.
                phoneNum = etPhoneNum.getText().toString();
                etPassword.setText(null);
                mListener.showChangeView("1", makeBundle());
            }
        } else if (id == R.id.ll_phone_num) {
            // Tapping the phone row outside its inputs hides the soft keyboard.
            SysUtils.dismissKeyBoard(getActivity());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onComplete(RippleView rippleView) {
        if (rippleView.getId() == R.id.rv_enter) {
            // The "RegLogin" analytics event is sent even if adding the phone fails, in which case
            // the object stays empty.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("phoneNum", etPhoneNum.getText().toString()); //埋点 登录
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataUtils.track("RegLogin",jsonObject);
            // Login uses the network-form zone code, not the displayed one.
            mPresenter.checkLogin(zoneCodeForNet, etPhoneNum.getText().toString(), etPassword.getText().toString());
        }
    }

    @Override
    public void showOneButtonNoticeDialog(String title, String msg) {
        new DialogUtilRouter().showDialogOneBtn(getActivity(), title, msg);
    }

    @Override
    public void openLoginByCode() {
        if (mListener != null) {
            phoneNum = etPhoneNum.getText().toString();
            mListener.showChangeView("1", makeBundle());
        }
    }

    private void updatePhoneNumTip() {
        // Example: "0086" shows "+86" with the phone hint, "0000" shows "+00" with the
        // operation-number hint, and any other code shows zoneCodeForNet itself, replacing the
        // display form the caller had set.
        if (TextUtils.equals("0086", zoneCodeForNet)) {
            tvPhoneCode.setText("+86");
            etPhoneNum.setHint(getString(R.string.input_phone));
        } else if (TextUtils.equals("0000", zoneCodeForNet)) {
            tvPhoneCode.setText("+00");
            etPhoneNum.setHint(getString(R.string.operation_num));
        } else {
            tvPhoneCode.setText(zoneCodeForNet);
            etPhoneNum.setHint(getString(R.string.input_phone));
        }
    }

    @Override
    public void setPresenter(LoginByPasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        // Returns the host activity as the context, which is null once the fragment is detached.
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Only result code 100 carrying "select_country_code" is handled; any other result
            // leaves both codes unchanged.
            if (data.getStringExtra("select_country_code") != null && resultCode == 100) {
                // The password is cleared whenever the zone changes.
                etPassword.setText(null);
                zoneCodeViewShow = data.getStringExtra("select_country_code");
                tvPhoneCode.setText(zoneCodeViewShow);
                zoneCodeForNet = new LoginUtils().selectTeleCode(zoneCodeViewShow);
                updatePhoneNumTip();
            }
        }
    }
    /**
     * Reads the keys written by makeBundle and writes straight to the views, so it must run after
     * onCreateContentView; an empty or missing value keeps the current phone or code.
     */
    public void setPhone(Bundle data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getString("phone"))) {
                phoneNum = data.getString("phone");
                etPhoneNum.setText(phoneNum);
                etPhoneNum.setSelection(phoneNum.length());
            }
            if (!TextUtils.isEmpty(data.getString("code"))) {
                zoneCodeViewShow = data.getString("code");
                tvPhoneCode.setText(zoneCodeViewShow);
                zoneCodeForNet = new LoginUtils().selectTeleCode(zoneCodeViewShow);
                updatePhoneNumTip();
            }
        }
    }

    /**
     * phoneNum is the last saved value, not necessarily the field's current text; both callers in
     * this class refresh it first.
     */
    private Bundle makeBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phoneNum);
        /**
         * +86  +00 类委两种格式输入传递
         */
        bundle.putString("code", zoneCodeViewShow);
        return bundle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter and drops the reference so nothing calls it after destruction.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

}
