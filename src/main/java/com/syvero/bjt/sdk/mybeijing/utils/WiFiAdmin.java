/*
 * Wraps WifiManager for scanning and for reading the connected network. It is a lazily created
 * singleton, and the connection info is captured once when it is constructed.
 */
package com.syvero.bjt.sdk.mybeijing.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class WiFiAdmin {
	private WifiManager mWifiManager;

	private WifiInfo mWifiInfo;

	private List<ScanResult> mWifiList;

	private static WiFiAdmin wiFiAdmin;

	public WiFiAdmin(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
		// Snapshot only: getSSID and getWifiInfo keep reporting this connection even after the
		// device changes networks.
		mWifiInfo = mWifiManager.getConnectionInfo();
	}

	/**
	 * Only the first caller's context is used; the singleton is not synchronized.
	 */
	public static WiFiAdmin getInstance(Context context) {
		if (wiFiAdmin == null) {
			wiFiAdmin = new WiFiAdmin(context);
		}
		return wiFiAdmin;
	}

	public void startScan() {
		mWifiManager.startScan();
		// 得到扫描结果
		mWifiList = mWifiManager.getScanResults();
	}

	// 得到网络列表
	public List<ScanResult> getWifiList() {
		mWifiManager.startScan();
		mWifiList = mWifiManager.getScanResults();
		return mWifiList;
	}

	// 查看扫描结果
	public boolean lookUpScanList() {
		mWifiManager.startScan();
		mWifiList = mWifiManager.getScanResults();
		if (mWifiList != null) {
			List<String> listSsid = new ArrayList<>();
			for (int i = 0; i < mWifiList.size(); i++) {
				listSsid.add(mWifiList.get(i).SSID);
				// ScanResult.SSID is compared unquoted, unlike the quoted form WifiInfo gives.
				if (mWifiList.get(i).SSID.equals("-MyBeiJing-")){
					return true;
				}
	        }
        }
		return false;
	}

	public String getSSID() {
		// Returns the literal "NULL" when no info was captured.
		return (mWifiInfo == null) ? "NULL" : mWifiInfo.getSSID();
	}

	// 得到WifiInfo的所有信息包
	public String getWifiInfo() {
		return (mWifiInfo == null) ? "NULL" : mWifiInfo.toString();
	}

}
