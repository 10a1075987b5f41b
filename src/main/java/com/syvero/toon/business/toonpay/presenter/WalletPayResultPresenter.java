/*
 * Shows a payment result from a WalletPayResultBean and passes it back to the calling screen. The
 * constructor fills the view at once and prepares a TNPWalletCashiersOutput; onButtonClick returns
 * it as the "buyResult" extra with RESULT_OK and finishes the activity.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.TNPWalletCashiersOutput;
import com.syvero.toon.business.toonpay.bean.WalletPayResultBean;
import com.syvero.toon.business.toonpay.contract.WalletPayResultContract;
import com.syvero.toon.business.toonpay.utils.WalletUtils;

public class WalletPayResultPresenter implements WalletPayResultContract.Presenter {
    private WalletPayResultContract.View mView;
    private TNPWalletCashiersOutput cashiersOutput;
    public WalletPayResultPresenter(WalletPayResultContract.View view,WalletPayResultBean resultBean){
        mView = view;
        initDataView(resultBean);

    }

    private void initDataView(WalletPayResultBean resultBean) {
        if (resultBean != null){
            // Only status "1" counts as success; any other value, null included, shows the failure
            // icon and text.
            if(TextUtils.equals("1",resultBean.getStatus())){
                mView.showImageIcon(R.drawable.wallet_success);
                mView.showStatus(mView.getContext().getResources().getString(R.string.wallet_pay_result_success));
            }else {
                mView.showImageIcon(R.drawable.wallet_fail);
                mView.showStatus(mView.getContext().getResources().getString(R.string.wallet_pay_result_fail));
            }
            mView.showOrderDetail(resultBean.getOrderDetail());
            mView.showTradeOrder(resultBean.getTradeOrder());
            mView.showOrderTime(resultBean.getOrderTime());
            // The amount is formatted by WalletUtils.countShowAmount only when present; otherwise
            // that part of the view is not set.
            if(resultBean.getTradeMoney() != null){
                String amount = WalletUtils.getIntance().countShowAmount(resultBean.getTradeMoney());
                mView.showTradeMoney(amount);
            }
            // Carries status, channel code and trade order number back to the caller; it stays
            // null when no bean was given.
            cashiersOutput = new TNPWalletCashiersOutput();
            cashiersOutput.setResult(resultBean.getStatus());
            cashiersOutput.setChannelCode(resultBean.getChannelCode());
            cashiersOutput.setOutOrderNo(resultBean.getTradeOrder());

        }
    }

    @Override
    public void onButtonClick() {
        Intent intent = new Intent();
        intent.putExtra("buyResult",cashiersOutput);
        ((Activity)mView.getContext()).setResult(Activity.RESULT_OK,intent);
        ((Activity)mView.getContext()).finish();
    }

    @Override
    public void onDestroyPresenter() {
        // Nulls the view; onButtonClick uses mView, so it must not run after this.
        mView = null;
    }
}
