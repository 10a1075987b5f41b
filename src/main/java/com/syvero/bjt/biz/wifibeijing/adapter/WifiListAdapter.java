/*
 * Supplies access-point rows to a list widget and marks the row whose SSID matches the connected
 * network. The caller sets the data with setList and the connected name with setConnectedSSID.
 * getView then binds each row, passing true only when the stored name equals that row's SSID
 * wrapped in double quotes.
 */
package com.syvero.bjt.biz.wifibeijing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvero.bjt.biz.wifibeijing.sdk.WkAccessPoint;
import com.syvero.bjt.biz.wifibeijing.view.WifiListItemViews;
import com.syvero.toon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiListAdapter extends BaseAdapter {
	private final static String TAG = WifiListAdapter.class.getSimpleName();
	private Map<String, WkAccessPoint> mKeyMap;
	private Context mContext;
	private List<WkAccessPoint> items;
	private String[] mStatusList;
	/**
	 * Starts as an empty string, so the comparison in getView matches no row until
	 * setConnectedSSID is called.
	 */
	private String mConnectWifiSSID = "";
	private LayoutInflater mInflater;

	public WifiListAdapter(Context context) {
		mContext = context;
		mKeyMap = new HashMap<>();
		items = new ArrayList<>();
		mInflater = LayoutInflater.from(mContext);
	}

	public List<WkAccessPoint> getList() {
		return items;
	}

	public void setList(List<WkAccessPoint> list) {
		if (list != null) {
			// The caller's list is kept by reference rather than copied, so later changes the
			// caller makes to it show up here.
			items = list;
			mStatusList = new String[items.size()];
			for (int i = 0; i < mStatusList.length; i++) {
				mStatusList[i] = "";
			}
		} else {
			// A null argument empties the current list in place and refreshes the view. That also
			// clears a list an earlier caller passed in.
			items.clear();
			mStatusList = null;
			notifyDataSetChanged();
		}
	}

	public void setConnectedSSID(String mSSID) {
		mConnectWifiSSID = mSSID;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public WkAccessPoint getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int id) {
		// The row position doubles as the item id.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder myViewHolder;
		if (convertView == null) {
			myViewHolder = new MyViewHolder();
			convertView = mInflater.inflate(R.layout.item_wifi_list, parent, false);
			myViewHolder.alreadycon = (ImageView) convertView.findViewById(R.id.already_connected_img);
		}
		// The root of item_wifi_list must be a WifiListItemViews, or this cast fails.
		WifiListItemViews view = (WifiListItemViews) convertView;
		WkAccessPoint ap = items.get(position);
		final String SSID = ap.getSSID();
		// 标记当前已连接的WiFi
		if (mConnectWifiSSID.equals("\"" + SSID + "\"")) {
			view.bindView(ap, true);
		} else {
			view.bindView(ap, false);
		}
		return view;
	}

	class MyViewHolder {
		ImageView alreadycon;

	}
}
