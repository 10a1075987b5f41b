/*
 * Backs a ListView of red packet records with plain TextView rows, each line built by text() from
 * one record. Subclasses change only text() and the record type, so all three lists share paging,
 * row reuse and click handling here. New pages are appended into the list the caller passed in,
 * which the adapter keeps and changes in place.
 */
package com.syvero.toon.business.luckymoney.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.luckymoney.bean.TNPGetListRecvPacketOutput;
import com.syvero.toon.business.luckymoney.contract.LuckyMoneyReceiveAndSendListContract;
import com.syvero.toon.business.luckymoney.utils.LuckyMoneyUtils;

import java.util.List;

/**
 * The red packets received, one row each: who sent it and how much was got; each page loaded is
 * added under the rows before. On the record list screen a row (rl_luckmoney_list) is tagged with its record,
 * and a tap opens the record's detail.
 */
public class LuckyMoneyReceiveAdapter extends BaseAdapter implements View.OnClickListener {
    protected final boolean isRecv;
    protected final Context mContext;
    /**
     * This is the caller's list object itself, not a copy, so pages appended here show up for its
     * owner too.
     */
    protected final List mList;

    public LuckyMoneyReceiveAdapter(boolean isRecv, Context context, List list) {
        this.isRecv = isRecv;
        mContext = context;
        mList = list;
    }

    @SuppressWarnings("unchecked")
    public void notifyDataRecvChange(List data) {
        // Null data only redraws, and passing the adapter's own list is skipped so it is not
        // appended to itself.
        if (data != null && data != mList) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** How a row shows. */
    protected String text(Object item) {
        // Every item must be a TNPGetListRecvPacketOutput here, or the cast throws; subclasses
        // cast to their own type.
        TNPGetListRecvPacketOutput packet = (TNPGetListRecvPacketOutput) item;
        return packet.getFromFeedTitle() + "  " + yuan(packet.getAmount()) + "元";
    }

    /** A fen amount from the server in yuan. */
    protected static String yuan(String fen) {
        try {
            // A null, non-numeric or out-of-int-range amount throws NumberFormatException and
            // shows as 0.00.
            return LuckyMoneyUtils.StringMoney2Integer(Integer.parseInt(fen));
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are only ever made here as TextViews, so any TextView convertView can be reused.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        row.setMinHeight(120);
        row.setText(text(mList.get(position)));
        // Only a context that is the record list's click listener makes rows tappable; the tag is
        // reset on every bind, so a reused row reports its current record.
        if (mContext instanceof LuckyMoneyReceiveAndSendListContract.OnRecyclerViewItemClickListener) {
            row.setId(R.id.rl_luckmoney_list);
            row.setTag(mList.get(position));
            row.setOnClickListener(this);
        }
        return row;
    }

    /** A record row's tap goes to the record list screen (the context), which opens the record the tag holds. */
    @Override
    public void onClick(View v) {
        ((LuckyMoneyReceiveAndSendListContract.OnRecyclerViewItemClickListener) mContext).OnItemClick(v, v.getTag());
    }
}
