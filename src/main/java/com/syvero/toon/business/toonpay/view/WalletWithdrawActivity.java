/*
 * Activity serving as the view of the withdraw screen. initDataForActivity creates a
 * WalletWithdrawPresenter from the account info passed in the intent extra "accountInfoOutput".
 * Clicks on the bank rows, the next-step button, "withdraw all" and the header's right button are
 * passed to that presenter. The presenter updates the screen through the contract methods: bank
 * icon, name and content, amount text, balance remark, button state and which bank row is shown.
 * Password entry runs in a popup whose listener either sends the result JSON to the presenter's
 * withdraw or shows a retry or locked dialog.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoOutput;
import com.syvero.toon.business.toonpay.contract.WalletWithdrawContract;
import com.syvero.toon.business.toonpay.interfaces.OnWalletPayInputClickListener;
import com.syvero.toon.business.toonpay.presenter.WalletWithdrawPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

public class WalletWithdrawActivity extends BaseTitleActivity implements View.OnClickListener, WalletWithdrawContract.View {

    private RelativeLayout bankRl;
    private ImageView bankIcon;
    private TextView bankTitle;
    private TextView bankContent;
    private RelativeLayout bankAddRl;
    private Button nextStepBtn;
    private TextView withdrawRemark;
    private TextView withdrawAll;
    private EditTextWithDel withdrawMoneyEt;
    /**
     * Assigned in initDataForActivity and replaceable through setPresenter; it is released and set
     * to null in onDestroy.
     */
    private WalletWithdrawContract.Presenter mPresenter;
    /**
     * Built once in initDataForActivity and reused by every showBankIcon call; loading, empty-URI
     * and failure all fall back to the same default bank drawable.
     */
    private ToonDisplayImageConfig options;
    /**
     * Holds the most recent popup only, because showPopWindow creates a new one on each call; the
     * listener's dismiss logic acts on this instance.
     */
    private WalletPayInputPasswordPopupView popupView;
    /**
     * Kept after inflation because showPopWindow uses it as the anchor view for the password
     * popup.
     */
    private View rootView;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(getResources().getString(R.string.wallet_withdraw));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The right header button does not start the state screen itself; the presenter decides
        // how to open it.
        builder.setRightButton(R.string.wallet_withdraw_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.openWalletWithdrawStateActivity();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_wallet_withdraw, null);
        bankIcon = (ImageView) rootView.findViewById(R.id.icon_bank);
        bankTitle = (TextView) rootView.findViewById(R.id.title_bank);
        bankContent = (TextView) rootView.findViewById(R.id.content_bank);
        bankRl = (RelativeLayout) rootView.findViewById(R.id.rl_bank);
        bankAddRl = (RelativeLayout) rootView.findViewById(R.id.rl_bank_add);
        nextStepBtn = (Button) rootView.findViewById(R.id.btn_next_step);
        withdrawRemark = (TextView) rootView.findViewById(R.id.tv_withdraw_remark);
        withdrawAll = (TextView) rootView.findViewById(R.id.tv_withdraw_all);
        withdrawMoneyEt = (EditTextWithDel) rootView.findViewById(R.id.et_withdraw_money);
        return rootView;
    }

    @Override
    public void initDataForActivity() {
        options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.wallet_bank_default)        // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.wallet_bank_default)    // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.wallet_bank_default)        // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                    // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                        // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                // 设置图片进行解码处理
                .imageScaleType(ToonImageScaleType.NONE)               // 设置图片以如何的编码方式显示
                .build();
        // If the extra is missing, getSerializableExtra yields null and that null is handed to the
        // presenter unchanged.
        TNPGetAccountInfoOutput infoOutput = (TNPGetAccountInfoOutput) getIntent().getSerializableExtra("accountInfoOutput");
        mPresenter = new WalletWithdrawPresenter(this, infoOutput);
        mPresenter.setRefreshReceiver();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Both bank rows share this onClick; showBankLayout keeps exactly one of them visible, so
        // only one is reachable at a time.
        bankRl.setOnClickListener(this);
        bankAddRl.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);
        withdrawAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The click is dispatched by view id; any id not matched here falls through and does
        // nothing besides the trace calls.
        switch (v.getId()) {
            case R.id.rl_bank_add:
                mPresenter.onAddBankClick();
                break;
            case R.id.rl_bank:
                mPresenter.onCheckClick();
                break;
            case R.id.btn_next_step:
                mPresenter.onNextStepClick();
                break;
            case R.id.tv_withdraw_all:
                mPresenter.onWithdrawAllClick();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showBankIcon(String url) {
        ToonImageLoader.getInstance().displayImage(url, bankIcon, options);
    }

    @Override
    public void showBankName(String bankName) {
        // A null or empty name leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(bankName)) {
            bankTitle.setText(bankName);
        }
    }

    @Override
    public void setButtonEnabled(boolean isButtonEnabled) {
        nextStepBtn.setEnabled(isButtonEnabled);
    }

    @Override
    public void showBankContent(String bankContent) {
        if (!TextUtils.isEmpty(bankContent)) {
            this.bankContent.setText(bankContent);
        }
    }

    @Override
    public String getWithdrawMoney() {
        // Returns the raw field text without trimming or parsing; validation is left to the
        // caller.
        return withdrawMoneyEt.getText().toString();
    }

    @Override
    public void setWithdrawMoney(String withdrawMoney) {
        // Null or empty input is ignored, so this cannot clear the field (resetText can).
        // Otherwise the cursor moves to the end, e.g. "100.50" puts the selection at index 6.
        if (!TextUtils.isEmpty(withdrawMoney)) {
            withdrawMoneyEt.setText(withdrawMoney);
            withdrawMoneyEt.setSelection(withdrawMoney.length());
        }
    }

    @Override
    public void showWithdrawBalance(String withdrawBalance) {
        // A non-empty balance is shown in colour c27; an empty or null one restores the default
        // remark string in colour c14.
        if (!TextUtils.isEmpty(withdrawBalance)) {  //可提现余额
            withdrawRemark.setTextColor(getResources().getColor(R.color.c27));
            withdrawRemark.setText(withdrawBalance);
        } else {  //提现金额
            withdrawRemark.setTextColor(getResources().getColor(R.color.c14));
            withdrawRemark.setText(getResources().getString(R.string.wallet_withdraw_money_remark));
        }
    }

    @Override
    public void showBankLayout(boolean isShow) {
        // true shows the existing-card row and hides the add-card row; false does the opposite.
        if (isShow) {
            bankRl.setVisibility(View.VISIBLE);
            bankAddRl.setVisibility(View.GONE);
        } else {
            bankRl.setVisibility(View.GONE);
            bankAddRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPopWindow() {
        // A fresh popup is built with the shared listener and shown at the bottom centre of
        // rootView.
        popupView = new WalletPayInputPasswordPopupView(this, clickListener);
        popupView.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Links popup events back to the screen: password errors open dialogs, success goes to the
     * presenter, and loading state moves from the popup to the activity's loading dialog.
     */
    private OnWalletPayInputClickListener clickListener = new OnWalletPayInputClickListener() {
        @Override
        public void onDismiss() {
            if (popupView != null && popupView.isShowing()) {
                popupView.dismiss();
            }
        }

        @Override
        public void showError(boolean mLock) {
            showErrorDialog(mLock);
        }

        @Override
        public void showSuccessCallback(String resultJson) {
            // The JSON produced by the popup's password step is passed as-is to the presenter's
            // withdraw.
            mPresenter.withdraw(resultJson);
        }

        @Override
        public void showLoading(boolean isError) {
            // The popup is closed first, so the loading dialog is never shown on top of it.
            if (popupView != null && popupView.isShowing()) {
                popupView.dismiss();
            }
            WalletWithdrawActivity.this.showLoadingDialog(isError);
        }

        @Override
        public void dismissLoading() {
            WalletWithdrawActivity.this.dismissLoadingDialog();
        }
    };

    private void showErrorDialog(boolean mLock) {
        // false means a plain wrong password: the right button reopens the password popup and the
        // left one starts password recovery. true means the password is locked: only the left
        // button leads to recovery.
        if (!mLock) {
            DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(this
                    , getResources().getString(R.string.wallet_title_tip_dialog)
                    , getResources().getString(R.string.wallet_password_error_remark)
                    , getResources().getString(R.string.wallet_forget_password)
                    , getResources().getString(R.string.wallet_retry)
                    , new DialogViewListener() {
                        @Override
                        public void btnRightConfirm() {
                            showPopWindow();
                        }

                        @Override
                        public void btnLeftCancel() {
                            mPresenter.openWalletCallBackPasswordOneActivity();
                        }
                    });
        } else {
            DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(this
                    , getResources().getString(R.string.wallet_title_tip_dialog)
                    , getResources().getString(R.string.wallet_password_lock_remark)
                    , getResources().getString(R.string.wallet_take_password)
                    , getResources().getString(R.string.Cancel)
                    , new DialogViewListener() {
                        // In the locked case the Cancel button has no action of its own.
                        @Override
                        public void btnRightConfirm() {
                        }

                        @Override
                        public void btnLeftCancel() {
                            mPresenter.openWalletCallBackPasswordOneActivity();
                        }
                    });
        }
    }

    @Override
    public void resetText(String money) {
        // Null becomes "" so setText always runs; unlike setWithdrawMoney, this method can clear
        // the field.
        if (money == null) {
            money = "";
        }
        withdrawMoneyEt.setText(money);
        // After replacing the text, the selection is placed at its end, e.g. "12.3" puts the
        // cursor at index 4.
        Spannable charSequence = withdrawMoneyEt.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    @Override
    public void setTextWatcherClick(TextWatcher textWatcher) {
        // Each call adds a listener without removing earlier ones, so calling it twice makes both
        // watchers fire.
        withdrawMoneyEt.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter receives every result after the base class has handled it; request codes
        // are interpreted there.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(WalletWithdrawContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips release if no presenter was created; clearing the field afterwards
        // drops the reference to it.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
