/*
 * Reuses the received-list adapter with rows read from TNPGetListPacketReceiverOutput records.
 */
package com.syvero.toon.business.luckymoney.adapter;

import android.content.Context;

import com.syvero.toon.business.luckymoney.bean.TNPGetListPacketReceiverOutput;

import java.util.List;

/**
 * Who got a red packet's shares, one row each: the card and how much it got.
 */
public class LuckyMoneyReceiveAndSendDetailAdapter extends LuckyMoneyReceiveAdapter {

    public LuckyMoneyReceiveAndSendDetailAdapter(Context context, List list) {
        super(false, context, list);
    }

    public void setNotifyData(List data) {
        // Appends a page through the shared method, so null data only redraws.
        notifyDataRecvChange(data);
    }

    @Override
    protected String text(Object item) {
        // Each item must be a TNPGetListPacketReceiverOutput, or the cast throws.
        TNPGetListPacketReceiverOutput receiver = (TNPGetListPacketReceiverOutput) item;
        return receiver.getTitle() + "  " + yuan(receiver.getAmount()) + "元";
    }
}
