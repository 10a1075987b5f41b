/*
 * A list row that shows one access point's SSID and a connected marker. Its child views are looked
 * up once in onFinishInflate, so bindView only works on a row inflated from a layout that contains
 * both ids.
 */
package com.syvero.bjt.biz.wifibeijing.view;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.bjt.biz.wifibeijing.sdk.WkAccessPoint;
import com.syvero.toon.R;

public class WifiListItemViews extends LinearLayout {

    private TextView mTitleTextView;
    private ImageView alreadycon;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        alreadycon = (ImageView) findViewById(R.id.already_connected_img);//是否连接此wifi
        mTitleTextView = (TextView) findViewById(R.id.wn_wifi_title);//wifi名称
    }

    public WifiListItemViews(Context context) {
        super(context);
    }

    public WifiListItemViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Buckets the RSSI into four levels, 0 to 3.
     */
    private int getLevel(int rssi) {
        return WifiManager.calculateSignalLevel(rssi, 4);
    }

    public void bindView(WkAccessPoint accesspoint, boolean iscon) {
        //图片wifi强度
        int level = getLevel(accesspoint.getRssi());
        level = level > 3 ? 3 : level;

        if (iscon) {
            alreadycon.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so titles line up whether or
            // not the row is connected.
            alreadycon.setVisibility(INVISIBLE);
        }
        mTitleTextView.setText(accesspoint.getSSID());

    }
}
