/*
 * Shows bound bank cards in a RecyclerView, one plain TextView per row built in code. The adapter
 * keeps its own list, filled by replaceList from the constructor and from later calls.
 * onBindViewHolder writes each row through the overridable text hook, which by default uses
 * cardText, and passes clicks to an AdapterView.OnItemClickListener set from outside.
 */
package com.syvero.toon.business.toonpay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's bound bank cards, one row each: the bank and the card's last four digits.
 */
public class WalletMyBankCardListAdapter extends RecyclerView.Adapter<WalletMyBankCardListAdapter.Holder> {
    protected final Context mContext;
    /**
     * Owned list: replaceList copies into it, so later changes to the caller's list don't show
     * until replaceList runs again; getList hands out this same list.
     */
    protected final List<TNPGetListBindBankCardOutput> mList = new ArrayList<>();
    private AdapterView.OnItemClickListener listener;

    public WalletMyBankCardListAdapter(Context context, List<TNPGetListBindBankCardOutput> list) {
        mContext = context;
        replaceList(list);
    }

    /**
     * A null list empties the rows instead of failing.
     */
    public void replaceList(List<TNPGetListBindBankCardOutput> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<TNPGetListBindBankCardOutput> getList() {
        return mList;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * How a card shows: "bank 尾号1234".
     */
    public static String cardText(TNPGetListBindBankCardOutput card) {
        // A null bank name or card number shows as empty text, and numbers of four characters or
        // fewer show whole. Example: "6222021234567890" gives the bank name + " 尾号7890", and "123"
        // gives " 尾号123".
        String no = card.getCardNo() == null ? "" : card.getCardNo();
        return (card.getBankName() == null ? "" : card.getBankName()) + " 尾号"
                + (no.length() > 4 ? no.substring(no.length() - 4) : no);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(mContext);
        // setMinHeight takes pixels, so every row is at least 120 pixels tall.
        row.setMinHeight(120);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.text.setText(text(mList.get(position)));
        // The listener is read when the click happens, so one set after binding still gets it. The
        // parent argument is null because this is no AdapterView, and the position comes from
        // getAdapterPosition at click time, which can be NO_POSITION (-1) while the row is being
        // removed.
        holder.text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(null, v, holder.getAdapterPosition(), holder.getItemId());
            }
        });
    }

    /**
     * Hook for a row's text; the choose-card adapter overrides it to add its check mark.
     */
    protected String text(TNPGetListBindBankCardOutput card) {
        return cardText(card);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * A row of the card list.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
