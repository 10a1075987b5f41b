/*
 * Shared string constants for the payment SDK: query-string fragments, an intent key and action,
 * WeChat app identifiers, a pay-result name, and the identifier of each pay channel.
 */
package com.syvero.toonpaysdk.core;

public class Const {
    /**
     * Both begin with & so they can be appended straight after an existing key=value string.
     */
    public static final String WALLET_TOKEN = "&token=";
    public static final String WALLET_KEY = "&key=";
    public static final String KEY_CHANNEL = "channel";
    public static final String WX_PAY_RESULT_ACTION = "com.weixin.pay.result.action";
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_APP_ID_SITONG = "YOUR_WEIXIN_APP_ID_SITONG";
    public static final String WX_PAY_RESULT = "wx_pay_result";
    /**
     * Starts with a dot so it can be appended to a package name to form a full activity class
     * name.
     */
    public static final String WX_PACKAGE_SUFFIX = ".wxapi.WXPayEntryActivity";

    /**
     * Interface fields are implicitly public static final, so these act as plain channel-name
     * constants.
     */
    public interface PAY_CHANNELS_STR{
        String PAY_CHANNEL_YU_E = "yuepay";
        String PAY_CHANNEL_WXPAY = "swiftwechatpay";
        String PAY_CHANNEL_ALIPAY = "alipay";
        String PAY_CHANNEL_SYS= "syspay"; //系统支付
        String PAY_CHANNEL_LIAN_LIAN = "lianlian"; //连连支付
        String PAY_CHANNEL_CHINAPAY = "chinapay"; //银联支付
        String PAY_CHANNEL_JDPAY = "jdpay"; //京东支付
    }
}
