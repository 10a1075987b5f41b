/*
 * Feeds trade groups into WalletSectionAdapter: each group gives its header and its
 * TNPGetListTradeOutput records. Each record shows its trade title and the amount from
 * WalletUtils.countShowAmount, then the trade time from WalletModel. It is the only list here that
 * passes a click listener up, so trade rows react to taps.
 */
package com.syvero.toon.business.toonpay.adapter;

import android.content.Context;

import com.syvero.toon.business.toonpay.bean.TNPWalletTradeBean;
import com.syvero.toon.business.toonpay.bean.TNPGetListTradeOutput;
import com.syvero.toon.business.toonpay.interfaces.OnRecyclerViewItemClickListener;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.utils.WalletUtils;

import java.util.List;

/**
 * The wallet's trades, grouped by month: each shows its title, amount (yuan) and time.
 */
public class WalletTradeAdapter extends WalletSectionAdapter<TNPWalletTradeBean> {

    /**
     * The listener receives the clicked row view and its TNPGetListTradeOutput record; header rows
     * never call it.
     */
    public WalletTradeAdapter(Context context, List<TNPWalletTradeBean> list, OnRecyclerViewItemClickListener listener) {
        super(context, list, listener);
    }

    @Override
    protected String header(TNPWalletTradeBean section) {
        return section.getHeader();
    }

    @Override
    protected List<?> records(TNPWalletTradeBean section) {
        return section.getTradeOutputs();
    }

    @Override
    protected String text(Object record) {
        TNPGetListTradeOutput r = (TNPGetListTradeOutput) record;
        return r.getTradeTitle() + "  ￥" + WalletUtils.getIntance().countShowAmount(r.getAmount()) + "\n"
                + WalletModel.getInstance().getTradeDetailTimeFromMillisecond(r.getTradeTime());
    }
}
