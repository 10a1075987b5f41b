/*
 * Lets the user enter an amount and pay with a chosen bank card, then confirm the payment with a
 * password in a bottom popup. initDataForActivity builds the bank-icon display options and creates
 * the presenter from the serialized account info in the intent. The presenter then drives the
 * screen through the show and reset methods and receives clicks, text changes and activity
 * results. The password popup reports back through clickListener: a correct password goes to
 * presenter.recharge, and a wrong one opens showErrorDialog, whose retry button reopens the popup.
 * mPresenter is released and set to null in onDestroy.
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

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoOutput;
import com.syvero.toon.business.toonpay.contract.WalletPayContract;
import com.syvero.toon.business.toonpay.interfaces.OnWalletPayInputClickListener;
import com.syvero.toon.business.toonpay.presenter.WalletPayPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

public class WalletPayActivity extends BaseTitleActivity implements View.OnClickListener, WalletPayContract.View {

    private ImageView bankIcon;
    private TextView bankTitle;
    private TextView bankContent;
    private RelativeLayout bankRl;
    private RelativeLayout bankAddRl;
    private EditTextWithDel payMoneyEt;
    private Button nextStepBtn;

    private WalletPayContract.Presenter mPresenter;
    /**
     * Built in initDataForActivity with the same default bank drawable for loading, empty URL and
     * failure, so a placeholder is always shown; showBankIcon relies on it having been built
     * first.
     */
    private ToonDisplayImageConfig options;
    private View rootView;
    /**
     * Latest password popup; showPopWindow replaces it on each call, and clickListener's callbacks
     * act on whichever instance is stored here.
     */
    private WalletPayInputPasswordPopupView popupView;

    /**
     * Callbacks from the password popup. Each one that closes the popup first checks that it is
     * non-null and showing, so repeated or late callbacks leave it alone.
     */
    private OnWalletPayInputClickListener clickListener = new OnWalletPayInputClickListener() {
        @Override
        public void onDismiss() {
            if (popupView != null && popupView.isShowing()) {
                popupView.dismiss();
            }
        }

        @Override
        public void showError(boolean isLock) {
            showErrorDialog(isLock);
        }

        // The entered password is passed straight to the presenter's recharge call.
        @Override
        public void showSuccessCallback(String pwd) {
            mPresenter.recharge(pwd);
        }

        // The popup is closed before the loading dialog appears, so the two are not shown on top
        // of each other.
        @Override
        public void showLoading(boolean flag) {
            if (popupView != null && popupView.isShowing()) {
                popupView.dismiss();
            }
            showLoadingDialog(flag);
        }

        @Override
        public void dismissLoading() {
            dismissLoadingDialog();
        }
    };

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setTitle(getResources().getString(R.string.wallet_pay_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_wallet_pay, null);
        bankIcon = (ImageView) rootView.findViewById(R.id.icon_bank);
        bankTitle = (TextView) rootView.findViewById(R.id.title_bank);
        bankContent = (TextView) rootView.findViewById(R.id.content_bank);
        bankRl = (RelativeLayout) rootView.findViewById(R.id.rl_bank);
        bankAddRl = (RelativeLayout) rootView.findViewById(R.id.rl_bank_add);
        payMoneyEt = (EditTextWithDel) rootView.findViewById(R.id.et_pay_money);
        nextStepBtn = (Button) rootView.findViewById(R.id.btn_next_step);
        return rootView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        bankRl.setOnClickListener(this);
        bankAddRl.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);
    }

    @Override
    public void initDataForActivity() {
        options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.wallet_bank_default)            // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.wallet_bank_default)        // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.wallet_bank_default)            // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                          // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                   // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ToonImageScaleType.NONE)    //设置图片以如何的编码方式显示
                .build();

        // The caller must put the account info in the intent under this key; if the extra is
        // missing this is null, and the presenter receives it unchanged.
        TNPGetAccountInfoOutput infoOutput = (TNPGetAccountInfoOutput) getIntent().getSerializableExtra("accountInfoOutput");
        mPresenter = new WalletPayPresenter(this, infoOutput);
        // Called straight after construction; the matching onDestroyPresenter call is in
        // onDestroy.
        mPresenter.setRefreshReceiver();
    }

    /**
     * Only the three registered ids are handled; a click from any other view falls through with no
     * action.
     */
    @Override
    public void onClick(View v) {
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
        }
    }

    @Override
    public void showBankIcon(String url) {
        ToonImageLoader.getInstance().displayImage(url, bankIcon, options);
    }

    /**
     * An empty or null name leaves the previous text in place rather than clearing it;
     * showBankContent follows the same rule.
     */
    @Override
    public void showBankName(String name) {
        if (!TextUtils.isEmpty(name)) {
            bankTitle.setText(name);
        }
    }

    @Override
    public void setButtonEnabled(boolean enable) {
        nextStepBtn.setEnabled(enable);
    }

    @Override
    public void showBankContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            bankContent.setText(content);
        }
    }

    @Override
    public String getPayMoney() {
        return payMoneyEt.getText().toString();
    }

    /**
     * Shows exactly one of the two rows: the chosen-card row when true, otherwise the add-card
     * row.
     */
    @Override
    public void showBankLayout(boolean isShow) {
        if (isShow) {
            bankRl.setVisibility(View.VISIBLE);
            bankAddRl.setVisibility(View.GONE);
        } else {
            bankRl.setVisibility(View.GONE);
            bankAddRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new popup is created on every call, including the retry path from showErrorDialog, and
     * stored in popupView so clickListener can dismiss it.
     */
    @Override
    public void showPopWindow() {
        popupView = new WalletPayInputPasswordPopupView(this, clickListener);
        popupView.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 显示支付密码错误
     */
    private void showErrorDialog(boolean isLock) {
        // Two dialogs share the same layout. When the password is not locked, the right button
        // retries by reopening the password popup and the left button leads to password recovery.
        // When it is locked, the left button still leads to recovery and the right button's
        // callback does nothing.
        if (!isLock) {
            DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(
                    this,
                    getResources().getString(R.string.wallet_title_tip_dialog),
                    getResources().getString(R.string.wallet_password_error_remark),
                    getResources().getString(R.string.wallet_forget_password),
                    getResources().getString(R.string.wallet_retry),
                    new DialogViewListener() {

                        @Override
                        public void btnRightConfirm() {
                            showPopWindow();
                        }

                        @Override
                        public void btnLeftCancel() {
                            //找回支付密码
                            mPresenter.openWalletCallBackPasswordOneActivity();
                        }
                    });
        } else {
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
                            //找回支付密码
                            mPresenter.openWalletCallBackPasswordOneActivity();
                        }
                    });
        }
    }

    /**
     * Replaces the amount text and moves the cursor to its end, so typing continues after it; for
     * example, resetting to 12.5 puts the cursor at position 4. A null text is treated as empty.
     */
    @Override
    public void resetText(String txt) {
        if (txt == null) txt = "";
        payMoneyEt.setText(txt);
        Spannable spanText = payMoneyEt.getText();
        if (spanText instanceof Spannable) {
            Selection.setSelection(spanText, spanText.length());
        }
    }

    /**
     * Watchers are added, not replaced, so calling this twice makes both run on every change.
     */
    @Override
    public void setTextWatcherClick(TextWatcher watcher) {
        payMoneyEt.addTextChangedListener(watcher);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base class, so the presenter sees the results of screens it started.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A second way mPresenter can be set besides initDataForActivity; whichever runs last wins.
     */
    @Override
    public void setPresenter(WalletPayContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * mPresenter is set to null after teardown, so a second call here skips it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
