/*
 * Shows the pay methods as radio rows. Each row's check mark follows the method's check flag, and
 * the row is disabled when the method's support flag is false. The display name depends on the
 * channel code, and only the wallet balance row shows an amount.
 */
package com.syvero.toon.business.toonpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.syvero.toon.business.toonpay.bean.TNPGetListPayMethodOutput;
import com.syvero.toon.business.toonpay.utils.WalletUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The cashier desk's pay methods: the wallet balance, WeChat, UnionPay and Alipay; the chosen one
 * is checked, one that cannot pay (a balance too small) is disabled.
 */
public class WalletCashiersAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<TNPGetListPayMethodOutput> mList = new ArrayList<>();

    public WalletCashiersAdapter(Context context, List<TNPGetListPayMethodOutput> list) {
        mContext = context;
        setNotifyData(list);
    }

    public void setNotifyData(List<TNPGetListPayMethodOutput> list) {
        // Skips the copy when handed its own list; clearing mList first would empty it before the
        // addAll.
        if (list != mList) {
            mList.clear();
            if (list != null) {
                mList.addAll(list);
            }
        }
        // Redraws even when the same list is passed back, so changed check or support flags show.
        notifyDataSetChanged();
    }

    /**
     * The name a channel shows under.
     */
    public static String channelName(TNPGetListPayMethodOutput method) {
        String code = method.getChannelCode();
        if ("syspay".equals(code)) {
            // The balance row shows the available amount as formatted by
            // WalletUtils.countShowAmount.
            return "钱包余额（￥" + WalletUtils.getIntance().countShowAmount(method.getAvaBalance()) + "）";
        } else if ("wechatpay".equals(code)) {
            return "微信支付";
        } else if ("chinapay".equals(code)) {
            return "银联支付";
        } else if ("alipay".equals(code)) {
            return "支付宝支付";
        }
        // An unknown channel code is shown as the raw code; a null code returns null.
        return code;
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
        // Reuses a recycled row only when it is a CheckedTextView.
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : new CheckedTextView(mContext);
        TNPGetListPayMethodOutput method = mList.get(position);
        // Minimum height is 120 pixels, because setMinHeight takes raw pixels.
        row.setMinHeight(120);
        row.setCheckMarkDrawable(android.R.drawable.btn_radio);
        row.setText(channelName(method));
        // The check mark comes from the method's own flag, so a row shows checked only if that
        // method's flag is set.
        row.setChecked(method.isCheck());
        row.setEnabled(method.isSupport());
        return row;
    }
}
