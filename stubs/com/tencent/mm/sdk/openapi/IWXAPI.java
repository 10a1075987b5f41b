/*
 * STAND-IN for the WeChat SDK's IWXAPI (a payment service, not the vendor's code).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in WeChat API: registering, asking whether WeChat can pay, and sending a pay request.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    boolean sendReq(PayReq req);
}
