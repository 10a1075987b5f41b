/*
 * Reuses the received-list adapter with rows read from TNPGetListSendPacketOutput records.
 */
package com.syvero.toon.business.luckymoney.adapter;

import android.content.Context;

import com.syvero.toon.business.luckymoney.bean.TNPGetListSendPacketOutput;

import java.util.List;

/**
 * The red packets sent, one row each: to whom and how much.
 */
public class LuckyMoneySendAdapter extends LuckyMoneyReceiveAdapter {

    public LuckyMoneySendAdapter(boolean isRecv, Context context, List list) {
        super(isRecv, context, list);
    }

    public void notifyDataSendChange(List data) {
        // Appends a page through the shared method, so null data only redraws.
        notifyDataRecvChange(data);
    }

    @Override
    protected String text(Object item) {
        TNPGetListSendPacketOutput packet = (TNPGetListSendPacketOutput) item;
        // Shows feedTitle rather than fromFeedTitle; each item must be a
        // TNPGetListSendPacketOutput, or the cast throws.
        return packet.getFeedTitle() + "  " + yuan(packet.getAmount()) + "元";
    }
}
