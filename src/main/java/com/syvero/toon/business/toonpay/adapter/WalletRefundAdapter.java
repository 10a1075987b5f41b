/*
 * Feeds refund groups into WalletSectionAdapter: each group gives its header and its
 * TNPGetListRefundOutput records. Each record shows its trade title and the amount from
 * WalletUtils.countShowAmount, then on a second line the refund time from WalletModel. No listener
 * is passed, so refund rows ignore clicks.
 */
package com.syvero.toon.business.toonpay.adapter;

import android.content.Context;

import com.syvero.toon.business.toonpay.bean.TNPWalletRefundBean;
import com.syvero.toon.business.toonpay.bean.TNPGetListRefundOutput;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.utils.WalletUtils;

import java.util.List;

/**
 * The wallet's refunds, grouped by month: each shows its title, amount (yuan) and time.
 */
public class WalletRefundAdapter extends WalletSectionAdapter<TNPWalletRefundBean> {

    public WalletRefundAdapter(Context context, List<TNPWalletRefundBean> list) {
        super(context, list, null);
    }

    @Override
    protected String header(TNPWalletRefundBean section) {
        return section.getHeader();
    }

    @Override
    protected List<?> records(TNPWalletRefundBean section) {
        return section.getRefundOutputs();
    }

    @Override
    protected String text(Object record) {
        // The cast relies on getRefundOutputs yielding only TNPGetListRefundOutput; a null trade
        // title prints as "null".
        TNPGetListRefundOutput r = (TNPGetListRefundOutput) record;
        return r.getTradeTitle() + "  ￥" + WalletUtils.getIntance().countShowAmount(r.getAmount()) + "\n"
                + WalletModel.getInstance().getTradeDetailTimeFromMillisecond(r.getRefundTime());
    }
}
