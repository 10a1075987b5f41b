/*
 * Marks the chosen card in the parent's card list: each row's card number is compared with the
 * stored one, and a match gets a check-mark prefix on the usual card text.
 */
package com.syvero.toon.business.toonpay.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;

import java.util.List;

/**
 * The bank cards to pay with; the chosen one (by card number) is marked.
 */
public class WalletChooseBankCardListAdapter extends WalletMyBankCardListAdapter {
    private String cardNo;

    public WalletChooseBankCardListAdapter(Context context, List<TNPGetListBindBankCardOutput> list) {
        super(context, list);
    }

    /**
     * Redraws every row, since any row may gain or lose the mark; TextUtils.equals treats two
     * nulls as equal, so a null here marks any card whose number is also null.
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
        notifyDataSetChanged();
    }

    @Override
    protected String text(TNPGetListBindBankCardOutput card) {
        return (TextUtils.equals(cardNo, card.getCardNo()) ? "✓ " : "") + cardText(card);
    }
}
