/*
 * Public entry point of the payment SDK: it wraps a PayController obtained for the given Activity
 * and forwards payment creation and the WeChat support checks to it.
 */
package com.syvero.toonpaysdk.api;

import android.app.Activity;
import android.content.Context;

import com.syvero.toonpaysdk.controller.PayController;

/**
 * 支付SDK对外入口类
 */
public class ToonPay {
	private static final String TAG = ToonPay.class.getSimpleName();
	private static volatile ToonPay mInstance; 
    private Activity mContext;
    private PayController payController;
    private PayCallback payCallback;

    /**
     * Each call builds a new ToonPay for the given Activity and stores it in mInstance before
     * returning it.
     */
    public static ToonPay getInstance(Activity context) {
        mInstance = new ToonPay(context);
        return mInstance;
    }

    private ToonPay() {
    }

    private ToonPay(Activity context) {
    	this.mContext = context;
    	payController = PayController.getInstance(context);
    }

	/**
	 * 功能描述：唤起支付应用
	 */
	public void createPayment(PayParams payParams, PayCallback payCallback) {
		// Passes the params and callback unchanged to the controller.
		payController.createPayment(payParams, payCallback);
	}

	public static String initWechatPay(Context context, String wxAppId) {
		return null;
	}
	
	/**
	 * 功能描述：判断微信是否支持支付
	 * @return true：微信支持支付
	 */
	public boolean isWXPaySupported() {
		// The answer comes entirely from the controller.
		return payController.isWXPaySupported();
	}
	
	/**
	 * 功能描述：判断微信app是否已安装并且微信支持支付
	 * @return true：微信app已安装并且微信支持支付
	 */
	public boolean isWXAppInstalledAndSupported() {
		return payController.isWXAppInstalledAndSupported();
	}
}
