/*
 * Passes the raw result string the Alipay SDK returns, unchanged, to the wallet's
 * ZhiFuBaoPayResult constructor.
 */
package com.syvero.toonpaysdk.controller.bean;

/**
 * The Alipay result as the pay SDK names it; it is the wallet's
 * com.syvero.toon.business.toonpay.model.bean.ZhiFuBaoPayResult.
 */
public class ZhiFuBaoPayResult extends com.syvero.toon.business.toonpay.model.bean.ZhiFuBaoPayResult {

    public ZhiFuBaoPayResult(String rawResult) {
        super(rawResult);
    }
}
