/*
 * Feeds withdrawal groups into WalletSectionAdapter: each group gives its header and its
 * TNPGetListWithdrawOutput records. Each record becomes a fixed label with the amount from
 * WalletUtils.countShowAmount, then on a second line the withdrawal time from WalletModel. The
 * listener passed up is null, so rows don't respond to clicks.
 */
package com.syvero.toon.business.toonpay.adapter;

import android.content.Context;

import com.syvero.toon.business.toonpay.bean.TNPWalletWithdrawBean;
import com.syvero.toon.business.toonpay.bean.TNPGetListWithdrawOutput;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.utils.WalletUtils;

import java.util.List;

/**
 * The wallet's withdrawals, grouped by month: each shows its name, amount (yuan) and time.
 */
public class WalletWithdrawAdapter extends WalletSectionAdapter<TNPWalletWithdrawBean> {

    public WalletWithdrawAdapter(Context context, List<TNPWalletWithdrawBean> list) {
        super(context, list, null);
    }

    @Override
    protected String header(TNPWalletWithdrawBean section) {
        return section.getHeader();
    }

    @Override
    protected List<?> records(TNPWalletWithdrawBean section) {
        return section.getWithdrawOutputs();
    }

    @Override
    protected String text(Object record) {
        // The cast holds only while getWithdrawOutputs yields TNPGetListWithdrawOutput items; any
        // other item fails with ClassCastException when bound.
        TNPGetListWithdrawOutput r = (TNPGetListWithdrawOutput) record;
        return "提现" + "  ￥" + WalletUtils.getIntance().countShowAmount(r.getAmount()) + "\n"
                + WalletModel.getInstance().getTradeDetailTimeFromMillisecond(r.getWithdrawTime());
    }
}
