/*
 * Collects the amount and greeting for a single red packet. The amount field is held to at most
 * five integer digits and two decimals, and the send button is enabled only while the field holds
 * a value above zero. A tap on the send button is range-checked against 0.01 to 200 before the
 * presenter's createRedPacketLogic is called. The presenter answers through the contract's view
 * methods: it opens the pay popup, shows password dialogs or finishes with RESULT_OK. The pay
 * popup reports back through gotoPay and createRedPacket, which forward to the same mPresenter, so
 * every path depends on onCreateContentView having set it.
 */
package com.syvero.toon.business.luckymoney.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.luckymoney.contract.LuckyMoneySendSingleRedPacketContract;
import com.syvero.toon.business.luckymoney.presenter.LuckyMoneySendSingleRedPacketPresenter;
import com.syvero.toon.business.luckymoney.utils.LuckyMoneyEditTextLengthFilter;
import com.syvero.toon.business.luckymoney.utils.LuckyMoneyUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.ScreenUtil;

public class LuckyMoneySendSingleRedPacketActivity extends BaseTitleActivity implements LuckyMoneySendSingleRedPacketContract.View, View.OnClickListener, RippleView.OnRippleCompleteListener, LuckyMoneyInputPayPopupView.ILuckyMoneyPayListener {

    private ImageView leftBack;

    private EditText edRedPacketAccount;
    private EditText edRedPacketText;
    private TextView mAccount;
    private RippleView mSendRedPacket;

    private RelativeLayout titleContainer;

    /**
     * Records whether the amount field lacks a usable positive value; afterTextChanged writes it
     * and checkButtonColor reads it, and it starts true to match the disabled button set up in
     * initView.
     */
    private boolean redPacketAccountIsEmpty = true;

    /**
     * Bounds checked in onComplete, both inclusive: 200 and 0.01 are accepted, while 200.01 gets
     * the maximum toast.
     */
    private static final double RED_PACKET_ACCOUNT_BIGGER_LIMIT = 200;
    private static final double RED_PACKET_ACCOUNT_LITTER_LIMIT = 0.01;

    private LuckyMoneySendSingleRedPacketContract.Presenter mPresenter;
    private View view;
    private LuckyMoneyInputPayPopupView payPopupView;
    /**
     * Raised while the watcher rolls the field back, so the callbacks fired by its own setText
     * neither overwrite beforeEdit1 nor run the checks again.
     */
    private boolean resetText1 = false;
    /**
     * Field text captured just before each user edit and used as the value to roll back to; it is
     * null before the first edit, which resetAccountText turns into an empty field.
     */
    private String beforeEdit1;

    public TextWatcher textWatcher1 = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            if (!resetText1) {
                Selection.getSelectionEnd(s);
                beforeEdit1 = s.toString();
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!resetText1) {
                // Raising the flag before any rollback makes the nested onTextChanged fired by
                // setText take the else branch, which only clears it.
                resetText1 = true;
                // 输入字符
                CharSequence input = s.subSequence(start, start + count);
                // 第一次输入小数点
                if (TextUtils.isEmpty(beforeEdit1) && TextUtils.equals(".", input)) {
                    // A point typed into an empty field is undone, so the field never starts with
                    // ".".
                    resetAccountText(beforeEdit1, edRedPacketAccount);
                }
                // 小数点后输入两位
                String text = s.toString();
                if (text.contains(".")) {
                    // Digits after the last point: typing a third decimal, as in going from
                    // "12.34" to "12.345", gives "345", and the field goes back to "12.34".
                    String decimals = text.substring(text.lastIndexOf(".") + 1, text.length());
                    if (decimals.length() > 2) {
                        resetAccountText(beforeEdit1, edRedPacketAccount);
                    }
                    // The part before the point is also capped at five digits, so "123456.7" is
                    // rolled back.
                    String decimal = text.substring(0, text.lastIndexOf("."));
                    if (decimal.length() > 5) {
                        resetAccountText(beforeEdit1, edRedPacketAccount);
                    }
                } else {
                    // Without a point the whole text is the integer part, so a sixth digit turns
                    // "123456" back into "12345".
                    if (text.length() > 5) {
                        resetAccountText(beforeEdit1, edRedPacketAccount);
                    }
                }
                resetText1 = false;
            } else {
                resetText1 = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field's current text directly, then decides whether it counts as an
            // amount.
            String account = edRedPacketAccount.getText().toString();
            // Empty text, a lone point, or text such as "0" or "0.00" that parses to zero all
            // count as no amount; "1." parses to 1.0 and is shown as a positive total.
            if (TextUtils.isEmpty(account) || TextUtils.equals(".", account) || (!TextUtils.isEmpty(account) && Double.parseDouble(account) <= 0)) {
                redPacketAccountIsEmpty = true;
                mAccount.setText("￥0.00");
            } else {
                redPacketAccountIsEmpty = false;
                mAccount.setText("￥" + LuckyMoneyUtils.showFormatAmount(Double.parseDouble(account)));
            }
            // Button state is refreshed after every change so it always follows
            // redPacketAccountIsEmpty.
            checkButtonColor();
        }
    };

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        view = initView();
        // the presenter registers itself through setPresenter
        new LuckyMoneySendSingleRedPacketPresenter(this);
        // Must come after the presenter is constructed, because mPresenter is only non-null once
        // that constructor has called setPresenter.
        mPresenter.setIntentData(getIntent());
        return view;
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_luck_money_send_single_red_packet, null);
        titleContainer = (RelativeLayout) view.findViewById(R.id.rl_title_container);
        // On API 19 and above the status bar is made translucent, so the title row is pushed down
        // by the status bar height to keep it clear of the bar; the cast requires the title
        // container's parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusbarHeight = ScreenUtil.getStatusBarHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    titleContainer.getLayoutParams();
            layoutParams.setMargins(0, statusbarHeight, 0, 0);
            titleContainer.setLayoutParams(layoutParams);
        }
        leftBack = (ImageView) view.findViewById(R.id.iv_back);
        edRedPacketAccount = (EditText) view.findViewById(R.id.ed_red_packet_account);
        edRedPacketText = (EditText) view.findViewById(R.id.edit_red_packet_text);
        mAccount = (TextView) view.findViewById(R.id.tv_red_packet_account);
        mSendRedPacket = (RippleView) view.findViewById(R.id.rv_create_red_packet);
        // The send button starts disabled, with no ripple and the grey background, matching
        // redPacketAccountIsEmpty starting as true.
        mSendRedPacket.setEnabled(false);
        mSendRedPacket.setRippleDuration(0);
        mSendRedPacket.setBackgroundResource(R.drawable.shape_wallet_btn_bg_gray);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mPresenter.setRefreshReceiver();
        leftBack.setOnClickListener(this);
        mSendRedPacket.setOnRippleCompleteListener(this);
        // 限制输入金额
        edRedPacketAccount.addTextChangedListener(textWatcher1);
        // 限制输入字数
        edRedPacketText.setFilters(new InputFilter[]{new LuckyMoneyEditTextLengthFilter(LuckyMoneySendSingleRedPacketActivity.this, 10, getResources().getString(R.string.luck_money_input_limit))});
        // Long press is turned off on the amount field, so its text-selection menu cannot be
        // opened there.
        edRedPacketAccount.setLongClickable(false);
    }

    /**
     * Replaces the field text with reset, turning null into an empty string, and moves the cursor
     * to the end; setText re-enters textWatcher1, which is why the watcher raises resetText1
     * before calling this.
     */
    private void resetAccountText(String reset, EditText view) {
        view.setText(reset == null ? "" : reset);
        CharSequence text = view.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * Enabled state, ripple duration (400 against 0) and background switch together, driven only
     * by redPacketAccountIsEmpty.
     */
    private void checkButtonColor() {
        if (!redPacketAccountIsEmpty) {
            mSendRedPacket.setEnabled(true);
            mSendRedPacket.setRippleDuration(400);
            mSendRedPacket.setBackgroundResource(R.drawable.shape_lucky_money_btn_bg_red);
        } else {
            mSendRedPacket.setEnabled(false);
            mSendRedPacket.setRippleDuration(0);
            mSendRedPacket.setBackgroundResource(R.drawable.shape_wallet_btn_bg_gray);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown is handed to the presenter after the base class has run its own onDestroy.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(LuckyMoneySendSingleRedPacketContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Click handling sits between the tracing engine's enter and exit calls, so any new case
        // must stay between them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.rv_create_red_packet:
                // Spaces are stripped and the text is parsed;
                // String.valueOf(Double.parseDouble(...)) normalises it, so "12.50" is sent as
                // "12.5" and "5" as "5.0", and this normalised value is what the range checks
                // below test.
                String redPacketAccount = edRedPacketAccount.getText().toString().trim().replaceAll(" ", "");
                String redPacketAccountCreate = String.valueOf(Double.parseDouble(redPacketAccount));
                // 判断红包金额是否超过限制
                if (Double.parseDouble(redPacketAccount) > RED_PACKET_ACCOUNT_BIGGER_LIMIT) {
                    ToastUtil.showTextViewPrompt("单个红包金额不能超过200");
                } else if (Double.parseDouble(redPacketAccount) < RED_PACKET_ACCOUNT_LITTER_LIMIT) {
                    ToastUtil.showTextViewPrompt("单个红包金额不能低于0.01");
                } else {
                    // The keyboard is hidden before the amount and greeting text are handed to the
                    // presenter.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    mPresenter.createRedPacketLogic(redPacketAccountCreate, edRedPacketText.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the presenter can handle them after the base class.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showCreateRedPacketPopup(String titleText, String showAmount, boolean showKey) {
        // A new popup replaces the field each time; payPopupView is what the later dismiss and
        // clear calls act on, and this activity receives its gotoPay and createRedPacket
        // callbacks.
        payPopupView = new LuckyMoneyInputPayPopupView(LuckyMoneySendSingleRedPacketActivity.this, showKey, titleText, showAmount);
        payPopupView.setLuckyMoneyPayListener(this);
        payPopupView.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void finishActivity(Intent startActivityWithResult) {
        // Any visible pay popup is closed before the presenter's Intent is set with RESULT_OK and
        // the activity finishes.
        if (payPopupView != null && payPopupView.isShowing()) {
            payPopupView.dismiss();
        }
        setResult(RESULT_OK, startActivityWithResult);
        finish();
    }

    @Override
    public void showDialogPromptByTwoBtnHaveCallBack(boolean isLockTime) {
        // When the password is not locked, the pay popup stays open behind the dialog so the user
        // can retry in it; when locked, it is closed first.
        if (!isLockTime) {
            DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(LuckyMoneySendSingleRedPacketActivity.this,
                    getResources().getString(R.string.wallet_title_tip_dialog),
                    getResources().getString(R.string.wallet_password_error_remark),
                    getResources().getString(R.string.wallet_forget_password),
                    getResources().getString(R.string.wallet_retry),
                    new DialogViewListener() {
                        @Override
                        public void btnRightConfirm() {
                            // Clears the entered password so another attempt can be made in the
                            // same popup.
                            if (payPopupView != null && payPopupView.isShowing()) {
                                payPopupView.clearPwdText();
                            }
                        }

                        @Override
                        public void btnLeftCancel() {
                            // Closes the pay popup and hands over to the presenter's
                            // toCallbackPwd.
                            if (payPopupView != null && payPopupView.isShowing()) {
                                payPopupView.dismiss();
                            }
                            mPresenter.toCallbackPwd();
                        }
                    });
        } else {
            // Locked case: the popup is closed before the dialog appears; here the right button
            // does nothing and the left one hands over to toCallbackPwd.
            if (payPopupView != null && payPopupView.isShowing()) {
                payPopupView.dismiss();
            }
            DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(LuckyMoneySendSingleRedPacketActivity.this,
                    getResources().getString(R.string.wallet_title_tip_dialog),
                    getResources().getString(R.string.wallet_password_lock_remark),
                    getResources().getString(R.string.wallet_take_password),
                    getResources().getString(R.string.Cancel),
                    new DialogViewListener() {
                        @Override
                        public void btnRightConfirm() {
                        }

                        @Override
                        public void btnLeftCancel() {
                            mPresenter.toCallbackPwd();
                        }
                    });
        }
    }

    @Override
    public void dissMissPopupView() {
        if (payPopupView != null && payPopupView.isShowing()) {
            payPopupView.dismiss();
        }
    }

    @Override
    public void gotoPay() {
        // Pay popup callback, forwarded to the presenter's gotoWalletPay.
        mPresenter.gotoWalletPay();
    }

    @Override
    public void createRedPacket(String pwd, String loginId) {
        // Pay popup callback carrying the entered password and login id, passed on to the
        // presenter's genRedPacketId.
        mPresenter.genRedPacketId(pwd, loginId);
    }
}
