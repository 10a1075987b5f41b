/*
 * Receives the payment outcome as a single string.
 */
package android.ccb.llbt.ynccbpaylibrary.base;

/**
 * 支付结果回调
 */
public interface PayResultCallback {
    void getResult(String result);
}
