/*
 * Screen where the user types a four-digit code sent to their phone, one character per EditText,
 * and then either logs in with it or has it checked, depending on an intent extra. On start it
 * shows the country code and number from the presenter and asks the presenter to send a code. The
 * presenter then drives the countdown and the resend/voice link through updateGetCodeButton, and
 * can wipe the boxes through updateEditTextContext. A text watcher, a focus listener and a key
 * listener are attached to all four boxes. Together they move focus forward on typing and backward
 * on delete, clear a box when it gains focus, and submit as soon as every box holds text. Leaving
 * through the back key or the header asks for confirmation first.
 */
package com.syvero.toon.user.setting.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.user.setting.contract.SafeCodeContract;
import com.syvero.toon.user.setting.presenter.SafeCodePresenter;

public class SafeCodeActivity extends BaseTitleActivity implements View.OnClickListener,
        RippleView.OnRippleCompleteListener, SafeCodeContract.View {
    protected TextView enter;
    private TextView teleCode, phoneNum, mTime, voiceCode;
    private View mView;
    private SafeCodeContract.Presenter mPresenter;
    /**
     * Country code read from the presenter; it is sent with every code request and check, while
     * teleCode shows the presenter's display form of it.
     */
    private String code;
    private String moble;
    private LinearLayout llCodeTime;
    private EditText mTextCode_1, mTextCode_2, mTextCode_3, mTextCode_4;
    /**
     * Value of the fromType extra, passed unchanged to each code request and each code check.
     */
    protected String type;
    private RippleView rvEnter;
    /**
     * Value of the type_register_and_lgoin extra: "1" makes submission call loginWithVCode, and
     * any other value, null included, makes it call checkAuthCode.
     */
    protected String checkCodeType;
    /**
     * Resend counter sent as a string with each code request: "0" for the automatic first request,
     * then incremented before each resend, so the first resend sends "1".
     */
    private int retry = 0;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Both extras stay null when the activity starts without extras, so requests get a null
        // type and submission goes to checkAuthCode.
        if (null != getIntent() && null != getIntent().getExtras()) {
            type = getIntent().getExtras().getString("fromType");
            checkCodeType = getIntent().getExtras().getString("type_register_and_lgoin");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout parentLayout) {
        Header.Builder builder = new Header.Builder(this, parentLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                backPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new SafeCodePresenter(this);
        mView = View.inflate(this, R.layout.activity_safe_phone_code, null);
        teleCode = (TextView) mView.findViewById(R.id.tele_code);
        phoneNum = (TextView) mView.findViewById(R.id.phone_num);
        mTextCode_1 = (EditText) mView.findViewById(R.id.et_1);
        mTextCode_2 = (EditText) mView.findViewById(R.id.et_2);
        mTextCode_3 = (EditText) mView.findViewById(R.id.et_3);
        mTextCode_4 = (EditText) mView.findViewById(R.id.et_4);
        voiceCode = (TextView) mView.findViewById(R.id.tv_no_voice_code);
        mTime = (TextView) mView.findViewById(R.id.tv_time);
        llCodeTime = (LinearLayout) mView.findViewById(R.id.ll_get_code);
        enter = (TextView) mView.findViewById(R.id.btn_enter);
        rvEnter = (RippleView) mView.findViewById(R.id.rv_enter);
        // The submit button starts disabled with no ripple; the text watcher enables it and gives
        // it a 400 ms ripple only once all four boxes hold text.
        rvEnter.setRippleColor(R.color.c12);
        rvEnter.setEnabled(false);
        rvEnter.setRippleDuration(0);
        // Each box gets its own watcher instance, but every watcher reads all four boxes, so the
        // result doesn't depend on which box changed.
        mTextCode_1.addTextChangedListener(new PhoneTextWatcher());
        mTextCode_2.addTextChangedListener(new PhoneTextWatcher());
        mTextCode_3.addTextChangedListener(new PhoneTextWatcher());
        mTextCode_4.addTextChangedListener(new PhoneTextWatcher());
        rvEnter.setOnRippleCompleteListener(this);
        voiceCode.setOnClickListener(this);
        // The listeners are created here, before they are attached below; their fields are
        // declared further down the class.
        onfocusListener = new onFocusListeners();
        onKeyListener = new onKeyListeners();
        enter.setText(getString(R.string.complete));
        voiceCode.setEnabled(true);
        voiceCode.setTextColor(getResources().getColor(R.color.c11));
        mTextCode_1.setOnFocusChangeListener(onfocusListener);
        mTextCode_2.setOnFocusChangeListener(onfocusListener);
        mTextCode_3.setOnFocusChangeListener(onfocusListener);
        mTextCode_4.setOnFocusChangeListener(onfocusListener);
        mTextCode_1.setOnKeyListener(onKeyListener);
        mTextCode_2.setOnKeyListener(onKeyListener);
        mTextCode_3.setOnKeyListener(onKeyListener);
        mTextCode_4.setOnKeyListener(onKeyListener);
        return mView;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        code = mPresenter.getTeleCode();
        moble = mPresenter.getMobile();
        phoneNum.setText(moble);
        teleCode.setText(mPresenter.getSelectTeleCode(code));
        // Requests the first code right away with retry "0" and the type extra.
        mPresenter.getMobileAuthCode(code, String.valueOf(retry), type);
    }

    private void backPressed() {
        // Finishing happens only on the right-hand confirm button; cancel leaves the user on this
        // screen.
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(getContext(), getContext().getString(R.string.code_possible_defer), getContext().getString(R.string.cancel), getContext().getString(R.string.confirm), new DialogViewListener() {
            @Override
            public void btnRightConfirm() {
                finish();
            }

            @Override
            public void btnLeftCancel() {

            }
        });
    }

    @Override
    public void showOneButtonNoticeDialog(String message, String description) {
        // Only description is shown; message is not used.
        DialogUtils.getInstance().dialogNoTitleOneBtn(this, description);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Stops the presenter's countdown before the reference is dropped, so that no more
            // ticks reach this view after destroy.
            mPresenter.cancelCountDownTimer();
            mPresenter = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the presenter first so it can close the keyboard, and is then
        // dispatched normally.
        mPresenter.onClickCloseKeyBoard(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void updateGetCodeButton(String str, boolean b, int color) {
        // With true, the countdown row is hidden and the resend/voice link is shown, enabled, with
        // str as its text. With false, the link is hidden and the countdown row shows str.
        if (b) {
            llCodeTime.setVisibility(View.GONE);
            voiceCode.setVisibility(View.VISIBLE);
            voiceCode.setEnabled(true);
            voiceCode.setText(str);
            voiceCode.setTextColor(getResources().getColor(R.color.c12));
        } else {
            llCodeTime.setVisibility(View.VISIBLE);
            voiceCode.setVisibility(View.GONE);
            mTime.setText(str);
        }
    }

    @Override
    public void updateEditTextContext() {
        mTextCode_1.setText("");
        mTextCode_2.setText("");
        mTextCode_3.setText("");
        mTextCode_4.setText("");
        // Focus returns to the first box so that typing starts again from the first digit.
        mTextCode_1.requestFocus();
    }

    @Override
    public void updateView(boolean clickNext) {

    }

    @Override
    public void setPresenter(SafeCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_no_voice_code:
                // The popup gets this activity as its click listener, so its buttons arrive in the
                // btn_first and btn_second cases below.
                showGetCodePopupWindow();
                break;
            case R.id.btn_first:
                // The counter goes up before the request, so each resend sends a higher value than
                // the one before.
                retry++;
                mPresenter.setAgainGetCode(true);
                mPresenter.getMobileAuthCode(code, String.valueOf(retry), type);
                break;
            case R.id.btn_second:
                mPresenter.setAgainGetCode(true);
                mPresenter.showVoiceCodeDialog(moble, code);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void showGetCodePopupWindow() {
        UserCommonPopupWindow cSelectPicPopupWindow = new UserCommonPopupWindow(this, this, "重发短信验证码", "使用语音验证码");
        cSelectPicPopupWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        if (rippleView.getId() == R.id.rv_enter) {
            // This is the same branch as the auto-submit in PhoneTextWatcher; this path runs when
            // the enabled button is tapped.
            if ("1".equals(checkCodeType)) {
                mPresenter.loginWithVCode(getEditNumber());
            } else {
                mPresenter.checkAuthCode(code, getEditNumber(), type);
            }
        }
    }

    /**
     * Joins the four boxes in order, and empty boxes add nothing: "1","2","","4" gives "124". The
     * length reaches 4 once every box holds one character.
     */
    public String getEditNumber() {
        String code_1 = "";
        code_1 += mTextCode_1.getText().toString();
        code_1 += mTextCode_2.getText().toString();
        code_1 += mTextCode_3.getText().toString();
        code_1 += mTextCode_4.getText().toString();
        return code_1;
    }

    private onKeyListeners onKeyListener;
    private onFocusListeners onfocusListener;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the leave confirmation. super.onKeyDown is not called, and every key
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed();
        }
        return false;
    }

    class onKeyListeners implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // On key-up of delete, a focused box that has text is cleared. An empty one moves
            // focus to the previous box and clears it. The first box has no branch. Returning
            // false lets the EditText still handle the key.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                if (mTextCode_4.isFocused()) {
                    if (!TextUtils.isEmpty(mTextCode_4.getText().toString())) {
                        mTextCode_4.setText("");
                    } else {
                        // Moving focus also fires onFocusListeners, which clears the box that
                        // gains focus.
                        mTextCode_3.requestFocus();
                        mTextCode_3.setFocusable(true);
                        mTextCode_3.setFocusableInTouchMode(true);
                        mTextCode_3.setText("");
                    }
                } else if (mTextCode_3.isFocused()) {
                    if (!TextUtils.isEmpty(mTextCode_3.getText().toString())) {
                        mTextCode_3.setText("");
                    } else {
                        mTextCode_2.requestFocus();
                        mTextCode_2.setFocusable(true);
                        mTextCode_2.setText("");
                        mTextCode_2.setFocusableInTouchMode(true);
                    }
                } else if (mTextCode_2.isFocused()) {
                    if (!TextUtils.isEmpty(mTextCode_2.getText().toString())) {
                        mTextCode_2.setText("");
                    } else {
                        mTextCode_1.requestFocus();
                        mTextCode_1.setFocusable(true);
                        mTextCode_1.setFocusableInTouchMode(true);
                        mTextCode_1.setText("");
                    }
                }
            }
            return false;
        }
    }

    class onFocusListeners implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.et_1:
                    if (hasFocus) {
                        mTextCode_1.requestFocus();
                        mTextCode_1.setText("");
                    }
                    break;
                case R.id.et_2:
                    if (hasFocus) {
                        mTextCode_2.requestFocus();
                        mTextCode_2.setText("");
                    }
                    break;
                case R.id.et_3:
                    if (hasFocus) {
                        mTextCode_3.requestFocus();
                        mTextCode_3.setText("");
                    }
                    break;
                case R.id.et_4:
                    if (hasFocus) {
                        mTextCode_4.requestFocus();
                        mTextCode_4.setText("");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private class PhoneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A single character moves focus to the next box, and the fourth box wraps to the
            // first. The move is skipped once the joined code is four characters long. For
            // example, typing 1, 2, 3 and then 4 in the last box leaves focus there instead of
            // wrapping.
            if (s.toString().length() == 1) {
                if (mTextCode_1.isFocused() && getEditNumber().length() != 4) {
                    mTextCode_2.requestFocus();
                } else if (mTextCode_2.isFocused() && getEditNumber().length() != 4) {
                    mTextCode_3.requestFocus();
                } else if (mTextCode_3.isFocused() && getEditNumber().length() != 4) {
                    mTextCode_4.requestFocus();
                } else if (mTextCode_4.isFocused() && getEditNumber().length() != 4) {
                    mTextCode_1.requestFocus();
                }
            }
            String code_1 = mTextCode_1.getText().toString();
            String code_2 = mTextCode_2.getText().toString();
            String code_3 = mTextCode_3.getText().toString();
            String code_4 = mTextCode_4.getText().toString();
            // Any empty box disables submit and shows the gray background. With all four filled,
            // the button is enabled and turned blue, and the code is submitted at once without
            // waiting for a tap.
            if (TextUtils.isEmpty(code_1) || TextUtils.isEmpty(code_2)
                    || TextUtils.isEmpty(code_3) || TextUtils.isEmpty(code_4)) {
                rvEnter.setEnabled(false);
                rvEnter.setRippleDuration(0);
                rvEnter.setBackgroundResource(R.drawable.login_gray);
            } else {
                rvEnter.setEnabled(true);
                rvEnter.setBackgroundResource(R.drawable.login_blue);
                rvEnter.setRippleDuration(400);
                if ("1".equals(checkCodeType)) {
                    mPresenter.loginWithVCode(getEditNumber());
                } else {
                    mPresenter.checkAuthCode(code, getEditNumber(), type);
                }
            }
        }
    }

}
