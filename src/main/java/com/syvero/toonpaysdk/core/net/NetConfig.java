/*
 * Holds constant settings for the pay network code: a domain, three request paths, and token, user
 * id and merchant number strings.
 */
package com.syvero.toonpaysdk.core.net;

public class NetConfig {

    public static final String DOMAIN = "pay.example";

    public static final String PATH_GET_PAY_KEY = "/toonpay/getToonPayKey";
    public static final String PATH_CREATE_PAY_ORDER = "/toonpay/airCreatePayOrder";
    public static final String PATH_GET_PAY_CHANNEL = "/user/getToonPayChannel";


    public static final String token = "YOUR_TOKEN";
    public static final String userId = "YOUR_USER_ID";
    public static final String merNo = "YOUR_MERCHANT_NO";
}
