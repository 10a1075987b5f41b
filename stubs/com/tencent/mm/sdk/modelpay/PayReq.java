/*
 * STAND-IN for the WeChat SDK's PayReq (a payment service, not the vendor's code): the fields of a
 * WeChat app payment request.
 */
package com.tencent.mm.sdk.modelpay;

/**
 * Stand-in WeChat pay request.
 */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
