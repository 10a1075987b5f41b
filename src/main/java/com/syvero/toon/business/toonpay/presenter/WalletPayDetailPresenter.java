/*
 * Fills a payment or withdrawal result screen from a WalletDetailBean. The bean's type selects the
 * layout and its status selects the icon and text. Leaving the screen broadcasts a bank-list
 * refresh on RxBus and closes the host Activity.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.WalletDetailBean;
import com.syvero.toon.business.toonpay.contract.WalletPayDetailContract;
import com.syvero.toon.common.base.RxBus;

public class WalletPayDetailPresenter implements WalletPayDetailContract.Presenter {
    private WalletPayDetailContract.View mView;
    private WalletDetailBean detailBean;

    /**
     * initData runs inside the constructor, so the view and its context must be usable before this
     * presenter is built.
     */
    public WalletPayDetailPresenter(WalletPayDetailContract.View mView, WalletDetailBean mDetailBean) {
        this.mView = mView;
        this.detailBean = mDetailBean;
        initData();
    }

    private void initData() {
        // A null bean leaves the screen untouched.
        if (detailBean != null) {
            // Type "1" gives the withdrawal layout. Any other type gives the payment layout.
            if (TextUtils.equals("1", detailBean.getType())) {
                mView.showTitle(mView.getContext().getResources().getString(R.string.wallet_withdraw_detail_title));
                // Only withdrawal status "1" hides the extra view and shows the withdrawn amount.
                // Status "0" sets only icon, text and a back button. Any other status shows just
                // the title.
                if (TextUtils.equals("1", detailBean.getStatus())) {
                    mView.showImageIcon(R.drawable.wallet_success);
                    mView.showStatus(mView.getContext().getResources().getString(R.string.wallet_withdraw_detail_success));
                    mView.showViewVisibility(false);
                    mView.showBtnText(mView.getContext().getResources().getString(R.string.wallet_withdraw_detail_text));
                    mView.showWithDraw(detailBean.getWithdrawMoney());
                } else if (TextUtils.equals("0", detailBean.getStatus())) {
                    mView.showImageIcon(R.drawable.wallet_fail);
                    mView.showStatus(mView.getContext().getResources().getString(R.string.wallet_withdraw_detail_fail));
                    mView.showBtnText(mView.getContext().getResources().getString(R.string.back));
                }
            } else {
                // In the payment layout the bank name, amount and finish button are shown whatever
                // the status. Only status "1" or "0" sets an icon and text.
                mView.showViewVisibility(true);
                if (TextUtils.equals("1", detailBean.getStatus())) {
                    mView.showImageIcon(R.drawable.wallet_success);
                    mView.showStatus(mView.getContext().getResources().getString(R.string.wallet_pay_detail_success));
                } else if (TextUtils.equals("0", detailBean.getStatus())) {
                    mView.showImageIcon(R.drawable.wallet_fail);
                    mView.showStatus(mView.getContext().getResources().getString(R.string.wallet_pay_detail_fail));
                }
                mView.showBtnText(mView.getContext().getResources().getString(R.string.finish));
                mView.showBankContent(detailBean.getBankName());
                mView.showPayMoney(detailBean.getPayMoney());
            }
        }
    }

    @Override
    public void onButtonClick() {
        // The action string matches the filter in
        // WalletMyBankCardListPresenter.setRefreshReceiver, which refetches the bound cards. The
        // transaction flow number is attached as "txFlowNo". The view's context must be an
        // Activity for the cast that follows.
        RxBus.getInstance().send(new Intent().putExtra("txFlowNo",detailBean.getTxFlowNo()).setAction("broadcast_wallet_bank_list_refresh"));
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void onDestroyPresenter() {
        detailBean = null;
        mView = null;
    }
}
