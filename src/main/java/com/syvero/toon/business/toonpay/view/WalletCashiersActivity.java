/*
 * Checkout screen: it shows the payee name, the amount and a list of payment methods, and runs
 * payment through a presenter built from the launching Intent's "buyResult" extra. The confirm
 * button starts disabled; the presenter switches it through setPayButtonStatus, and a press calls
 * confirmPay. showPopWindow opens a password popup that reports back through clickListener: an
 * entered password goes to setPayKey, loading blocks list and button clicks until dismissLoading,
 * and a wrong or locked password leads to a dialog offering retry or password recovery. Back
 * presses, restarts and activity results are forwarded to the presenter.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.adapter.WalletCashiersAdapter;
import com.syvero.toon.business.toonpay.bean.TNPGetListPayMethodOutput;
import com.syvero.toon.business.toonpay.contract.WalletCashiersContract;
import com.syvero.toon.business.toonpay.interfaces.OnWalletPayInputClickListener;
import com.syvero.toon.business.toonpay.presenter.WalletCashiersPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.utils.DialogUtils;

import java.util.List;

public class WalletCashiersActivity extends BaseTitleActivity implements View.OnClickListener, WalletCashiersContract.View, AdapterView.OnItemClickListener {

    private TextView payNameTv;
    private TextView payMoneyTv;
    private NoScrollListView payMethodLv;
    private Button confirmBtn;
    /**
     * Content root; also the anchor the password popup is shown against.
     */
    private View rootView;

    private WalletCashiersContract.Presenter mPresenter;

    private WalletCashiersAdapter mAdapter;
    /**
     * Latest password popup; showPopWindow replaces it with a new instance each time.
     */
    private WalletPayInputPasswordPopupView popupView;
    //密码输入弹窗回调
    private OnWalletPayInputClickListener clickListener = new OnWalletPayInputClickListener() {
        @Override
        public void onDismiss() {
            // The popup may never have been created or may already be closed, so it is dismissed
            // only when present and showing.
            if (popupView != null && popupView.isShowing()) {
                popupView.dismiss();
            }
        }

        @Override
        public void showError(boolean isLock) {
            // isLock picks the dialog: false offers retry, true only offers password recovery.
            showErrorDialog(isLock);
        }

        @Override
        public void showSuccessCallback(String pwd) {
            // The entered password goes to the presenter, which carries the payment on.
            mPresenter.setPayKey(pwd);
        }

        @Override
        public void showLoading(boolean showCancel) {
            // While loading, list and confirm clicks are detached so a second payment cannot
            // start; the popup is closed first so only the loading dialog remains.
            setOnItemClick(false);
            if (popupView != null && popupView.isShowing()) {
                popupView.dismiss();
            }
            showLoadingDialog(showCancel);
        }

        @Override
        public void dismissLoading() {
            // Re-attaches the click listeners that showLoading removed.
            setOnItemClick(true);
            dismissLoadingDialog();
        }
    };


    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this,rootView);
        builder.setTitle(this.getResources().getString(R.string.wallet_cashiers_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Header back and onBackPressed both go to the presenter, so what leaving means is
                // decided in one place.
                mPresenter.onBackClicked();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this,R.layout.activity_wallet_cashiers, null);
        payNameTv = (TextView)rootView.findViewById(R.id.tv_pay_name);
        payMoneyTv = (TextView)rootView.findViewById(R.id.tv_pay_money);
        payMethodLv = (NoScrollListView)rootView.findViewById(R.id.lv_pay_method);
        confirmBtn = (Button)rootView.findViewById(R.id.btn_confirm);
        // Stays disabled until the presenter enables it through setPayButtonStatus.
        confirmBtn.setEnabled(false);
        return rootView;
    }

    @Override
    public void initDataFromFront() {
        String buyParams = getIntent().getStringExtra("buyResult");
        // The presenter is created here from the "buyResult" extra, which may be null if the
        // Intent lacks it.
        mPresenter = new WalletCashiersPresenter(this,buyParams);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        confirmBtn.setOnClickListener(this);
        payMethodLv.setOnItemClickListener(this);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Lets the presenter refresh its state when the user returns from another screen.
        mPresenter.onRestart();
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch ((view.getId())){
            case R.id.btn_confirm:
                mPresenter.confirmPay();
                break;
            default:
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showPopWindow() {
        // A fresh popup is built on every call, sharing clickListener, and shown at the bottom
        // centre of rootView with no offset.
        popupView = new WalletPayInputPasswordPopupView(this, clickListener);
        popupView.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 输入密码时，取消条目点击事件
     *
     * @param isClick
     */
    private void setOnItemClick(boolean isClick) {
        // Keeps list and button clickable only outside a payment in progress; null listeners make
        // taps do nothing.
        if (isClick) {
            payMethodLv.setOnItemClickListener(this);
            confirmBtn.setOnClickListener(this);
        } else {
            payMethodLv.setOnItemClickListener(null);
            confirmBtn.setOnClickListener(null);
        }
    }


    private void showErrorDialog(boolean isLock) {
        // Wrong password, not locked: right button reopens the popup for another try, left button
        // starts password recovery.
        if (!isLock) {
            DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(this, getResources().getString(R.string.wallet_title_tip_dialog),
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
                    mPresenter.openWalletCallBackPasswordOneActivity();
                }
            });
        } else {
            // Locked: the only action wired is the left button, which starts password recovery;
            // the right callback is empty.
            DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(this, getResources().getString(R.string.wallet_title_tip_dialog),
                    getResources().getString(R.string.wallet_password_lock_remark),
                    getResources().getString(R.string.wallet_take_password),
                    getResources().getString(R.string.Cancel),
                    new DialogViewListener() {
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
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        mPresenter.onItemClick(position);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void updataListView(List<TNPGetListPayMethodOutput> list) {

        // The first list creates and attaches the adapter; later lists reuse it through
        // setNotifyData.
        if (mAdapter == null) {
            mAdapter = new WalletCashiersAdapter(getContext(), list);
            payMethodLv.setAdapter(mAdapter);
        } else {
            mAdapter.setNotifyData(list);
        }
    }

    @Override
    public void showPayName(String name) {
        // Null or empty names leave the previous text in place.
        if (!TextUtils.isEmpty(name))
            payNameTv.setText(name);
    }

    @Override
    public void showPayMoney(String money) {
        if (!TextUtils.isEmpty(money)) {
            // Prefixes the yuan sign, so "12.50" shows as "￥12.50"; null or empty leaves the old
            // text.
            payMoneyTv.setText("￥" + money);
        }
    }

    @Override
    public void setPayButtonStatus(boolean enable) {
        // enable true means ready to pay; false disables the button and shows the in-progress
        // label.
        confirmBtn.setEnabled(enable);
        if(enable){
            confirmBtn.setText(getResources().getString(R.string.wallet_confirm_pay_hint));
        }else{
            confirmBtn.setText(getResources().getString(R.string.wallet_pay_in_progress));
        }

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back press closes nothing by itself; the presenter
        // decides.
        mPresenter.onBackClicked();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens started for a result are passed to the presenter after the
        // framework handles them.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(WalletCashiersContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded and cleared so the presenter is destroyed only once and not used afterwards.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
