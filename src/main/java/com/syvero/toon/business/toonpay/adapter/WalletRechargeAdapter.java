/*
 * Feeds recharge groups into WalletSectionAdapter: each group gives its header and its
 * TNPGetListRechargeOutput records. Each record becomes two lines: a fixed label with the amount
 * from WalletUtils.countShowAmount, then the time from
 * WalletModel.getTradeDetailTimeFromMillisecond. The listener passed up is null, so rows ignore
 * clicks.
 */
package com.syvero.toon.business.toonpay.adapter;

import android.content.Context;

import com.syvero.toon.business.toonpay.bean.TNPWalletRechargeBean;
import com.syvero.toon.business.toonpay.bean.TNPGetListRechargeOutput;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.utils.WalletUtils;

import java.util.List;

/**
 * The wallet's recharges, grouped by month: each shows its name, amount (yuan) and time.
 */
public class WalletRechargeAdapter extends WalletSectionAdapter<TNPWalletRechargeBean> {

    public WalletRechargeAdapter(Context context, List<TNPWalletRechargeBean> list) {
        super(context, list, null);
    }

    @Override
    protected String header(TNPWalletRechargeBean section) {
        return section.getHeader();
    }

    @Override
    protected List<?> records(TNPWalletRechargeBean section) {
        return section.getRechargeOutputs();
    }

    @Override
    protected String text(Object record) {
        // The cast holds only while getRechargeOutputs yields TNPGetListRechargeOutput items; any
        // other item throws ClassCastException when bound.
        TNPGetListRechargeOutput r = (TNPGetListRechargeOutput) record;
        return "充值" + "  ￥" + WalletUtils.getIntance().countShowAmount(r.getAmount()) + "\n"
                + WalletModel.getInstance().getTradeDetailTimeFromMillisecond(r.getRechargeTime());
    }
}
