/*
 * Screen for creating a group red packet. The user enters a packet count and an amount, and can
 * switch between two modes with a ViewSwitcher. In normal mode (isNormalRedPacket true) the amount
 * is per packet and is typed in edRedPacketAccount2; in the other mode it is the total and is
 * typed in edRedPacketAccount1. Text watchers keep the displayed total in mAccount and two
 * emptiness flags up to date, and checkButtonColor enables the send button from those flags. On
 * send, onComplete checks the count and the per-packet average, then passes the request to the
 * presenter. The presenter drives the payment popup and password dialogs through the View
 * callbacks here.
 */
package com.syvero.toon.business.luckymoney.view;

import android.app.Activity;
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.luckymoney.contract.LuckyMoneySendGroupRedPacketContract;
import com.syvero.toon.business.luckymoney.presenter.LuckyMoneySendGroupRedPacketPresenter;
import com.syvero.toon.business.luckymoney.utils.LuckyMoneyEditTextLengthFilter;
import com.syvero.toon.business.luckymoney.utils.LuckyMoneyUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.ScreenUtil;

/**
 * 新建群红包
 */
public class LuckyMoneySendGroupRedPacketActivity extends BaseTitleActivity implements LuckyMoneySendGroupRedPacketContract.View,
        View.OnClickListener, RippleView.OnRippleCompleteListener,
        LuckyMoneyInputPayPopupView.ILuckyMoneyPayListener {

    /**
     * Maximum length passed to the length filter on the greeting text field.
     */
    private static final int EDIT_LENGTH_LIMIT = 10;//输入框字符限制数目
    /**
     * Upper bound on the packet count, checked in onComplete before the group-size check.
     */
    private static final int RED_PACKET_NUMBER_LIMIT = 100;//红包个数上限
    /**
     * Lower bound on the average amount per packet (total divided by count), checked in
     * onComplete.
     */
    private static final double RED_PACKET_ACCOUNT_LITTER_LIMIT = 0.01;//单个红包限制
    /**
     * Upper bound on the average amount per packet, checked in onComplete.
     */
    private static final double RED_PACKET_ACCOUNT_BIGGER_LIMIT = 200;//单个红包限制
    private static final int ANIMATION_DURATION = 500;
    /**
     * 红包类型(正常红包与拼手气红包)
     */
    private boolean isNormalRedPacket;
    /**
     * Both flags start true so the send button stays disabled until a positive count and a
     * non-empty amount have been entered; this matches the disabled state set in initView.
     */
    private boolean redPacketAccountIsEmpty = true;
    private boolean redPacketNumIsEmpty = true;
    private ImageView leftBack;
    private TextView mRedPacketStatusTitle;
    private TextView mChangeRedPacketType;
    private EditText edRedPacketAccount1;
    private EditText edRedPacketAccount2;
    private EditText edRedPacketText;
    private EditText mRedPacketNum;
    private TextView mAccount;
    private TextView mGroupNumber;
    private RippleView mSendRedPacket;
    private RelativeLayout titleContainer;
    private LuckyMoneySendGroupRedPacketContract.Presenter mPresenter;
    /**
     * Cap on the packet count, set by showGroupMemberNum. Until that runs it stays 0, so
     * onComplete rejects every count as exceeding the group size.
     */
    private int groupMemberNum;
    /**
     * Root of the inflated layout, kept so the payment popup can be anchored to it.
     */
    private View view;
    private LuckyMoneyInputPayPopupView payPopupView;
    private ViewSwitcher switcher;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        // The layout is inflated first so every widget field is set before the presenter is
        // created and given the intent.
        view = initView();
        // mPresenter is assigned only in setPresenter, so the next line depends on the presenter's
        // constructor having called setPresenter(this).
        new LuckyMoneySendGroupRedPacketPresenter(this);
        mPresenter.setIntentData(getIntent());
        return view;
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_luck_money_send_group_red_packet, null);
        titleContainer = (RelativeLayout) view.findViewById(R.id.rl_title_container);
        // From KitKat on, the status bar is made translucent and the content draws beneath it. The
        // title container then gets a top margin equal to the status bar height, so the title is
        // not covered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //状态栏适配
            int statusBarHeight = ScreenUtil.getStatusBarHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            titleContainer.setLayoutParams(layoutParams);
        }
        leftBack = (ImageView) view.findViewById(R.id.iv_back);
        mRedPacketNum = (EditText) view.findViewById(R.id.ed_red_packet_number);
        mGroupNumber = (TextView) view.findViewById(R.id.tv_group_number);
        switcher = (ViewSwitcher) view.findViewById(R.id.v_switcher);
        edRedPacketAccount1 = (EditText) view.findViewById(R.id.ed_red_packet_account1);
        edRedPacketAccount2 = (EditText) view.findViewById(R.id.ed_red_packet_account2);
        // Incoming view slides up from one full height below its own position (y from 1.0 to 0.0
        // of its height) when the switcher changes mode.
        TranslateAnimation animationTop = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animationTop.setFillAfter(true);
        animationTop.setDuration(ANIMATION_DURATION);

        // Outgoing view slides from its position to one full height above (y from 0.0 to -1.0);
        // fill-after keeps it at that end point.
        TranslateAnimation animationBottom = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        animationBottom.setFillAfter(true);
        animationBottom.setDuration(ANIMATION_DURATION);
        switcher.setInAnimation(animationTop);
        switcher.setOutAnimation(animationBottom);

        mRedPacketStatusTitle = (TextView) view.findViewById(R.id.tv_current_red_packet_status_title);
        mChangeRedPacketType = (TextView) view.findViewById(R.id.tv_change_red_packet_type);
        edRedPacketText = (EditText) view.findViewById(R.id.edit_red_packet_text);
        mAccount = (TextView) view.findViewById(R.id.tv_red_packet_account);
        mSendRedPacket = (RippleView) view.findViewById(R.id.rv_create_red_packet);
        // Starts disabled, with no ripple and a gray background, the same state checkButtonColor
        // sets when either flag is true.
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
        mChangeRedPacketType.setOnClickListener(this);
        mSendRedPacket.setOnRippleCompleteListener(this);
        mRedPacketNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Recomputes the total whenever the count changes. It reads the amount field that
            // belongs to the current mode, treating empty or a lone "." as 0. A count that is
            // empty or <= 0 marks the count as empty and shows 0.00. Example in normal mode: count
            // 3 and per-packet 2.50 give 3 × 2.50 = 7.50. In the other mode the typed amount is
            // already the total, so it is shown unchanged.
            @Override
            public void afterTextChanged(Editable s) {
                String redPacketAccount;
                if (isNormalRedPacket) {
                    redPacketAccount = edRedPacketAccount2.getText().toString().trim().replaceAll(" ", "");
                } else {
                    redPacketAccount = edRedPacketAccount1.getText().toString().trim().replaceAll(" ", "");
                }
                double packetAccount;
                if (TextUtils.isEmpty(redPacketAccount) || TextUtils.equals(".", redPacketAccount)) {
                    packetAccount = 0;
                } else {
                    packetAccount = Double.parseDouble(redPacketAccount);
                }
                if (TextUtils.isEmpty(s) || (!TextUtils.isEmpty(s) && Double.parseDouble(s.toString()) <= 0)) {
                    redPacketNumIsEmpty = true;
                    mAccount.setText("￥" + "0.00");
                } else {
                    redPacketNumIsEmpty = false;

                    if (isNormalRedPacket) {
                        mAccount.setText("￥" + LuckyMoneyUtils.showFormatAmount(Double.parseDouble(s.toString()) * packetAccount));
                    } else {
                        mAccount.setText("￥" + LuckyMoneyUtils.showFormatAmount(packetAccount));
                    }
                }
                checkButtonColor();
            }
        });
        // Each amount field gets its own validating watcher; textWatcher is added later, in
        // onClick when the mode switches.
        edRedPacketAccount1.addTextChangedListener(textWatcher1);
        edRedPacketAccount2.addTextChangedListener(textWatcher2);
        // Caps the greeting text at EDIT_LENGTH_LIMIT; the filter is given the limit-reached
        // message string.
        edRedPacketText.setFilters(new InputFilter[]{new LuckyMoneyEditTextLengthFilter(getContext(), EDIT_LENGTH_LIMIT, this.getResources().getString(R.string.luck_money_input_limit))});
        edRedPacketAccount1.setOnFocusChangeListener(focusChangeListener);
        edRedPacketAccount2.setOnFocusChangeListener(focusChangeListener);
        // Long-click is turned off on the numeric fields, so the long-press text menu cannot put
        // unchecked text into them.
        mRedPacketNum.setLongClickable(false);
        edRedPacketAccount1.setLongClickable(false);
        edRedPacketAccount2.setLongClickable(false);
    }

    /**
     * Keeps focus on the amount field of the current mode. If account1 gains focus in normal mode,
     * focus moves to account2. If account2 gains focus in the other mode, focus moves to account1
     * and the soft keyboard is toggled.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()){
                case R.id.ed_red_packet_account1:
                    if (isNormalRedPacket && hasFocus) {
                        edRedPacketAccount2.requestFocus();
                    }
                    break;
                case R.id.ed_red_packet_account2:
                    if (!isNormalRedPacket && hasFocus) {
                        edRedPacketAccount1.requestFocus();
                        InputMethodManager imm = (InputMethodManager) edRedPacketAccount1.getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
            }
        }
    };

    /**
     * Generic amount watcher, added to both amount fields on every mode switch. It recomputes the
     * total from the changed text: normal mode multiplies it by the count (empty count counts as
     * 0), the other mode shows it directly. Empty or "." marks the amount as empty and shows 0.00.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String redPacketNum = mRedPacketNum.getText().toString().trim().replaceAll(" ", "");
            double packetNum;
            if (TextUtils.isEmpty(redPacketNum)) {
                packetNum = 0;
            } else {
                packetNum = Double.parseDouble(redPacketNum);
            }
            if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                redPacketAccountIsEmpty = true;
                mAccount.setText("￥" + "0.00");
            } else {
                redPacketAccountIsEmpty = false;
                if (isNormalRedPacket) {
                    mAccount.setText("￥" + LuckyMoneyUtils.showFormatAmount(Double.parseDouble(s.toString()) * packetNum));
                } else {
                    mAccount.setText("￥" + LuckyMoneyUtils.showFormatAmount(Double.parseDouble(s.toString())));
                }
            }
            checkButtonColor();
        }
    };

    /**
     * 验证金额的正确性（禁止首位小数点）
     */
    private String beforeEdit1;
    /**
     * Re-entry guard. resetAccountText calls setText, which fires this watcher again. While the
     * flag is true, the nested beforeTextChanged keeps beforeEdit1 unchanged and the nested
     * onTextChanged only clears the flag.
     */
    private boolean resetText1 = false;
    /**
     * Limits account1 to at most 5 integer digits and 2 decimals, with no leading ".". Any edit
     * that breaks a rule is undone by restoring the text from before the edit.
     */
    public TextWatcher textWatcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshot of the text before the edit; onTextChanged uses it to restore the field.
            if (!resetText1) {
                int selectionEnd = Selection.getSelectionEnd(s);
                beforeEdit1 = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!resetText1) {
                resetText1 = true;
                // The characters just inserted, used to catch "." typed into an empty field
                // (restored to "").
                CharSequence input = s.subSequence(start, start + count);
                if (TextUtils.isEmpty(beforeEdit1) && TextUtils.equals(".", input)) {
                    resetAccountText(beforeEdit1, edRedPacketAccount1);
                }
                String text = s.toString();
                if (text.contains(".")) {
                    // Example: "1.23" plus "4" gives "1.234". The digits after the last "." are
                    // "234", which is longer than 2, so the field is restored to "1.23".
                    String decimals = text.substring(text.lastIndexOf(".") + 1, text.length());
                    if (decimals.length() > 2) {
                        resetAccountText(beforeEdit1, edRedPacketAccount1);
                    }
                    String decimal = text.substring(0, text.lastIndexOf("."));
                    // Example: "12345" plus ".5" is allowed, but "123456.5" has 6 digits before
                    // the "." and is restored.
                    if (decimal.length() > 5) {
                        resetAccountText(beforeEdit1, edRedPacketAccount1);
                    }
                } else {
                    // With no ".", the whole text counts as integer digits, so typing a sixth
                    // digit after "12345" restores "12345".
                    if (text.length() > 5) {
                        resetAccountText(beforeEdit1, edRedPacketAccount1);
                    }
                }
                resetText1 = false;
            } else {
                resetText1 = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the count as a double; an empty count makes the normal-mode total 0.00.
            String redPacketNum = mRedPacketNum.getText().toString().trim().replaceAll(" ", "");
            double packetNum;
            if (TextUtils.isEmpty(redPacketNum)) {
                packetNum = 0;
            } else {
                packetNum = Double.parseDouble(redPacketNum);
            }
            String accountStr = edRedPacketAccount1.getText().toString();
            // Empty, a lone ".", or a value <= 0 (such as "0" or "0.00") all count as no amount
            // and reset the total to 0.00.
            if (TextUtils.isEmpty(accountStr) || TextUtils.equals(".", accountStr) || (!TextUtils.isEmpty(accountStr) && Double.parseDouble(accountStr) <= 0)) {
                redPacketAccountIsEmpty = true;
                mAccount.setText("￥" + "0.00");
            } else {
                redPacketAccountIsEmpty = false;
                if (isNormalRedPacket) {
                    mAccount.setText("￥" + LuckyMoneyUtils.showFormatAmount(Double.parseDouble(accountStr) * packetNum));
                } else {
                    mAccount.setText("￥" + LuckyMoneyUtils.showFormatAmount(Double.parseDouble(accountStr)));
                }
            }
            checkButtonColor();
        }
    };

    /**
     * 验证金额的正确性（禁止首位小数点）
     */
    private String beforeEdit2;
    /**
     * Re-entry guard for account2, with the same role resetText1 has for account1.
     */
    private boolean resetText2 = false;
    /**
     * Same 5-integer-digit, 2-decimal, no-leading-"." rules as textWatcher1, applied to account2.
     */
    public TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!resetText2) {
                int selectionEnd = Selection.getSelectionEnd(s);
                beforeEdit2 = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!resetText2) {
                resetText2 = true;
                CharSequence input = s.subSequence(start, start + count);
                if (TextUtils.isEmpty(beforeEdit2) && TextUtils.equals(".", input)) {
                    resetAccountText(beforeEdit2, edRedPacketAccount2);
                }
                String text = s.toString();
                if (text.contains(".")) {
                    String decimals = text.substring(text.lastIndexOf(".") + 1, text.length());
                    if (decimals.length() > 2) {
                        resetAccountText(beforeEdit2, edRedPacketAccount2);
                    }
                    String decimal = text.substring(0, text.lastIndexOf("."));
                    if (decimal.length() > 5) {
                        resetAccountText(beforeEdit2, edRedPacketAccount2);
                    }
                } else {
                    if (text.length() > 5) {
                        resetAccountText(beforeEdit2, edRedPacketAccount2);
                    }
                }
                resetText2 = false;
            } else {
                resetText2 = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Returns when the field is empty, leaving redPacketAccountIsEmpty and the displayed
            // total as they were.
            if (TextUtils.isEmpty(s)) {
                return;
            }
            String redPacketNum = mRedPacketNum.getText().toString().trim().replaceAll(" ", "");
            double packetNum;
            if (TextUtils.isEmpty(redPacketNum)) {
                packetNum = 0;
            } else {
                packetNum = Double.parseDouble(redPacketNum);
            }
            String accountStr = edRedPacketAccount2.getText().toString();
            if (TextUtils.isEmpty(accountStr) || TextUtils.equals(".", accountStr) || (!TextUtils.isEmpty(accountStr) && Double.parseDouble(accountStr) <= 0)) {
                redPacketAccountIsEmpty = true;
                mAccount.setText("￥" + "0.00");
            } else {
                redPacketAccountIsEmpty = false;
                if (isNormalRedPacket) {
                    // Normal mode: per-packet amount × count, for example 1.50 × 4 = 6.00.
                    mAccount.setText("￥" + LuckyMoneyUtils.showFormatAmount(Double.parseDouble(accountStr) * packetNum));
                } else {
                    mAccount.setText("￥" + LuckyMoneyUtils.showFormatAmount(Double.parseDouble(accountStr)));
                }
            }
            checkButtonColor();
        }
    };

    /**
     * Restores a field to the given text, with null taken as "". The cursor moves to the end so
     * further typing appends. The setText call re-triggers the field's watchers.
     */
    private void resetAccountText(String reset, EditText view) {
        reset = (reset == null ? "" : reset);
        view.setText(reset);
        CharSequence text = view.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * Enables sending only when both the amount and the count are non-empty. Enabled means a 400
     * ripple and a red background; disabled means no ripple and a gray background.
     */
    private void checkButtonColor() {
        if (redPacketAccountIsEmpty || redPacketNumIsEmpty) {
            mSendRedPacket.setEnabled(false);
            mSendRedPacket.setRippleDuration(0);
            mSendRedPacket.setBackgroundResource(R.drawable.shape_wallet_btn_bg_gray);
        } else {
            mSendRedPacket.setEnabled(true);
            mSendRedPacket.setRippleDuration(400);
            mSendRedPacket.setBackgroundResource(R.drawable.shape_lucky_money_btn_bg_red);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-open payment popup so its window is not left attached to a destroyed
        // activity.
        if (payPopupView != null && payPopupView.isShowing()) {
            payPopupView.dismiss();
        }
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(LuckyMoneySendGroupRedPacketContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit tracing calls bracket the whole handler. The switch has no early
        // return, so the exit call always runs.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_change_red_packet_type: {
                // The labels are set for the mode being switched to, and only then is the flag
                // flipped. Example: when leaving normal mode, subtitle1 and change1 are shown.
                if (isNormalRedPacket) {
                    mRedPacketStatusTitle.setText(getResources().getString(R.string.luck_money_red_packet_subtitle1));
                    mChangeRedPacketType.setText(getResources().getString(R.string.luck_money_red_packet_change1));
                } else {
                    mRedPacketStatusTitle.setText(getResources().getString(R.string.luck_money_red_packet_subtitle2));
                    mChangeRedPacketType.setText(getResources().getString(R.string.luck_money_red_packet_change2));
                }
                isNormalRedPacket = !isNormalRedPacket;
                // Both amount fields are cleared, which fires their watchers, and the total is
                // reset, so no amount from the previous mode carries over.
                mAccount.setText("￥" + "0.00");
                edRedPacketAccount1.setText("");
                edRedPacketAccount2.setText("");
                edRedPacketAccount1.addTextChangedListener(textWatcher);
                edRedPacketAccount2.addTextChangedListener(textWatcher);
                // Shows the other child of the switcher, playing the slide animations set in
                // initView.
                switcher.showNext();
            }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.rv_create_red_packet:
                String redPacketNum = mRedPacketNum.getText().toString().trim().replaceAll(" ", "");
                if (TextUtils.isEmpty(redPacketNum)) {
                    ToastUtil.showTextViewPrompt("请填写红包个数");
                    return;
                }
                if (Integer.parseInt(redPacketNum) > RED_PACKET_NUMBER_LIMIT) {
                    ToastUtil.showTextViewPrompt("红包个数不能超过100个");
                    return;
                }
                if (Integer.parseInt(redPacketNum) > groupMemberNum) {
                    ToastUtil.showTextViewPrompt("红包个数不能超过本群人数");
                    return;
                }
                String redPacketAccountCreate = "";
                // The total is taken from the displayed text minus its first character, the "￥"
                // prefix added by the watchers.
                String redPacketAccount = mAccount.getText().toString();
                if (!TextUtils.isEmpty(redPacketAccount) && redPacketAccount.length() > 0) {
                    redPacketAccountCreate = redPacketAccount.substring(1);
                }
                if (!TextUtils.isEmpty(redPacketAccountCreate)) {
                    // Uses the average per packet. Example: a total of 300.00 over 1 packet gives
                    // 300 > 200 and is rejected. 0.05 over 10 packets gives 0.005 < 0.01 and is
                    // also rejected.
                    if (Double.parseDouble(redPacketAccountCreate) / Integer.parseInt(redPacketNum) > RED_PACKET_ACCOUNT_BIGGER_LIMIT) {
                        ToastUtil.showTextViewPrompt("单个红包金额不能超过200");
                        return;
                    } else if (Double.parseDouble(redPacketAccountCreate) / Integer.parseInt(redPacketNum) < RED_PACKET_ACCOUNT_LITTER_LIMIT) {
                        ToastUtil.showTextViewPrompt("单个红包金额不能低于0.01");
                        return;
                    }
                }
                // The keyboard is hidden before the presenter continues with the create flow.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                mPresenter.createRedPacketLogic(isNormalRedPacket, redPacketNum,
                        redPacketAccountCreate, edRedPacketText.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showGroupMemberNum(String memberNum) {
        // Stores the member count as an int for the group-size check in onComplete.
        groupMemberNum = Integer.parseInt(memberNum);
        mGroupNumber.setText("本群共" + memberNum + "人");
    }

    @Override
    public void showCreateRedPacketPopup(String account, String balance, boolean isCreateRedPacket) {
        // A new popup is built on each call and centered over the root view. This activity is its
        // pay listener, so gotoPay and createRedPacket forward to the presenter.
        payPopupView = new LuckyMoneyInputPayPopupView(this,isCreateRedPacket, account,balance);
        payPopupView.setLuckyMoneyPayListener(this);
        payPopupView.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void finishActivity(Intent intent) {
        // Closes the payment popup, returns RESULT_OK with the given intent, and finishes the
        // screen.
        if (payPopupView != null && payPopupView.isShowing()) {
            payPopupView.dismiss();
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showDialogPromptByTwoBtnHaveCallBack(boolean isLock) {
        // When not locked, a wrong-password dialog is shown. Its right callback clears the
        // password typed in the popup for a retry; its left callback dismisses the popup and calls
        // toCallbackPwd.
        if (!isLock) {
            DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(this,
                    getResources().getString(R.string.wallet_title_tip_dialog),
                    getResources().getString(R.string.wallet_password_error_remark),
                    getResources().getString(R.string.wallet_forget_password),
                    getResources().getString(R.string.wallet_retry), new DialogViewListener() {
                        @Override
                        public void btnRightConfirm() {
                            if (payPopupView != null && payPopupView.isShowing()) {
                                payPopupView.clearPwdText();
                            }
                        }

                        @Override
                        public void btnLeftCancel() {
                            if (payPopupView != null && payPopupView.isShowing()) {
                                payPopupView.dismiss();
                            }
                            mPresenter.toCallbackPwd();
                        }
                    });
        } else {
            // When locked, the popup is dismissed before the dialog appears. Only the left
            // callback does anything (toCallbackPwd); the right one just closes the dialog.
            if (payPopupView != null && payPopupView.isShowing()) {
                payPopupView.dismiss();
            }
            DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(
                    this,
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
        // Called from the payment popup; forwards to the presenter's wallet payment.
        mPresenter.gotoWalletPay();
    }

    @Override
    public void createRedPacket(String pwd, String account) {
        // Called from the payment popup with the entered password and amount; the presenter uses
        // them to generate the red packet id.
        mPresenter.genRedPacketId(pwd, account);
    }
}
