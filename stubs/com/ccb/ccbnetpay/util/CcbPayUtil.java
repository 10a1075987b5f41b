/*
 * STAND-IN for the CCB pay SDK's CcbPayUtil (a payment service, not the vendor's code): it shows
 * no CCB page and pays nothing; every payment fails unless a test set an answer.
 */
package com.ccb.ccbnetpay.util;

import android.app.Activity;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

import java.util.Map;

/**
 * Stand-in CCB pay helper.
 */
public class CcbPayUtil {
    private static final CcbPayUtil INSTANCE = new CcbPayUtil();
    private static Map<String, String> paidAnswer;

    public static CcbPayUtil getInstance() {
        return INSTANCE;
    }

    /** For tests only: the result the next payments succeed with (null: they fail again). */
    public static void setPaidAnswer(Map<String, String> answer) {
        paidAnswer = answer;
    }

    public void showLoadingDialog() {
    }

    /** Pays ORDER; the outcome goes to LISTENER. */
    public void pay(Activity activity, String order, String ip, CcbPayResultListener listener) {
        if (paidAnswer != null) {
            listener.onSuccess(paidAnswer);
        } else {
            listener.onFailed("未支付");
        }
    }
}
