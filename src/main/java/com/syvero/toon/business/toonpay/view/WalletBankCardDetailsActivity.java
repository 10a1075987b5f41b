/*
 * Shows the per-transaction and daily limits of one bound card, and removes the card once the
 * payment password is entered. The presenter is built in onCreateContentView, reads the launching
 * intent, and handles taps on Delete through deleteBankClick. showPopWindow opens a password
 * popup, and that popup reports back through clickListener: a correct password asks the presenter
 * to remove the card, while a wrong one leads to showErrorDialog, which offers a retry or password
 * recovery. finished closes the screen and passes a result back only when given an intent.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletBankCardDetailsContract;
import com.syvero.toon.business.toonpay.interfaces.OnWalletPayInputClickListener;
import com.syvero.toon.business.toonpay.presenter.WalletBankCardDetailsPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;

/**
 * 功能：银行卡详情
 */
public class WalletBankCardDetailsActivity extends BaseTitleActivity
        implements WalletBankCardDetailsContract.View {

    private TextView mQuotaDailyTv;
    private TextView mQuotaEveryTv;
    private TextView mDelete;

    private WalletBankCardDetailsContract.Presenter mPresenter;
    /**
     * Replaced by a new instance on every showPopWindow call. The listener's dismiss calls act on
     * whichever instance is current.
     */
    private WalletPayInputPasswordPopupView popupView;
    /**
     * The inflated root layout, kept so the password popup can be anchored to it at the bottom of
     * the screen.
     */
    private View view;
    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle("银行卡详情");
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View convertView = initView();
        // setIntentData below depends on this constructor having called setPresenter.
        new WalletBankCardDetailsPresenter(this);

        mPresenter.setIntentData(getIntent());
        return convertView;
    }

    private View initView() {
        view = View.inflate(this, R.layout.activity_wallet_bank_card_details, null);

        // The per-transaction field is tv_single_limit and the daily field is tv_single_day_limit.
        mQuotaEveryTv = (TextView) view.findViewById(R.id.tv_single_limit);
        mQuotaDailyTv = (TextView) view.findViewById(R.id.tv_single_day_limit);
        mDelete = (TextView) view.findViewById(R.id.tv_delete);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.deleteBankClick();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletBankCardDetailsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showQuotaDaily(String quota) {
        mQuotaDailyTv.setText(quota);
    }

    @Override
    public void showQuotaEvery(String quota) {
        mQuotaEveryTv.setText(quota);
    }

    @Override
    public void finished(Intent data) {
        // With null data the screen closes with no result set. Otherwise the caller receives
        // RESULT_OK together with the data.
        if (data == null) {
            finish();
        } else {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * The dialog text comes from resources. The right button reopens the password popup and the
     * left button starts password recovery.
     */
    @Override
    public void showDialogPromptByTwoBtnHaveCallBack(String title, String mes) {
        DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(WalletBankCardDetailsActivity.this, title,
                getResources().getString(R.string.wallet_password_error),
                getResources().getString(R.string.wallet_forget_password),
                getResources().getString(R.string.wallet_retry), new DialogViewListener() {
            @Override
            public void btnRightConfirm() {
                showPopWindow();
            }

            @Override
            public void btnLeftCancel() {
                mPresenter.openCallBackPwd();
            }
        });
    }

    /**
     * Connects the password popup to this screen. Its callbacks close the popup, show the error
     * dialogs, toggle the loading dialog, and trigger card removal after a correct password.
     */
    private OnWalletPayInputClickListener clickListener = new OnWalletPayInputClickListener() {
        @Override
        public void onDismiss() {
            if (popupView != null && popupView.isShowing()) {
                popupView.dismiss();
            }
        }

        @Override
        public void showError(boolean isLocked) {
            showErrorDialog(isLocked);
        }

        @Override
        public void showSuccessCallback(String payPass) {
            mPresenter.removeBankCard();
        }

        // Closes the popup before showing the loading dialog, so the two are never on screen
        // together.
        @Override
        public void showLoading(boolean isCanCel) {
            if (popupView != null && popupView.isShowing()) {
                popupView.dismiss();
            }
            showLoadingDialog(isCanCel);
        }

        @Override
        public void dismissLoading() {
            dismissLoadingDialog();
        }
    };

    @Override
    public void showErrorDialog(boolean islock) {
        // If the password is not locked, the user can retry (right) or recover it (left). If it is
        // locked, the right button does nothing and only the left button, which starts recovery,
        // does anything.
        if (!islock) {
            DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(WalletBankCardDetailsActivity.this,
                    getResources().getString(R.string.wallet_title_tip_dialog),
                    getResources().getString(R.string.wallet_password_error_remark),
                    getResources().getString(R.string.wallet_forget_password),
                    getResources().getString(R.string.wallet_retry), new DialogViewListener() {
                        @Override
                        public void btnRightConfirm() {
                            showPopWindow();
                        }

                        @Override
                        public void btnLeftCancel() {
                            mPresenter.openCallBackPwd();
                        }
                    });
        } else {
            DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(WalletBankCardDetailsActivity.this,
                    getResources().getString(R.string.wallet_title_tip_dialog),
                    getResources().getString(R.string.wallet_password_lock_remark),
                    getResources().getString(R.string.wallet_take_password),
                    getResources().getString(R.string.Cancel), new DialogViewListener() {
                        @Override
                        public void btnRightConfirm() {
                        }

                        @Override
                        public void btnLeftCancel() {
                            mPresenter.openCallBackPwd();
                        }
                    });
        }
    }

    @Override
    public void showPopWindow() {
        // A new popup is created each time, so a retry always starts from a fresh popup.
        popupView = new WalletPayInputPasswordPopupView(this, clickListener);
        popupView.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
