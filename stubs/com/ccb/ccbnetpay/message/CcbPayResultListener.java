/*
 * STAND-IN for the CCB pay SDK's CcbPayResultListener (a payment service, not the vendor's code).
 */
package com.ccb.ccbnetpay.message;

import java.util.Map;

/**
 * Receives the outcome of a CCB payment.
 */
public interface CcbPayResultListener {
    void onSuccess(Map<String, String> result);

    void onFailed(String message);
}
