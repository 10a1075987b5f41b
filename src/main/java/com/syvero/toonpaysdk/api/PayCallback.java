/*
 * Receives the outcome of a payment as a PayResult once it has finished.
 */
package com.syvero.toonpaysdk.api;

/**
 * 支付结果回调接口
 */
public interface PayCallback {

    void onFinish(PayResult payResult);

}
