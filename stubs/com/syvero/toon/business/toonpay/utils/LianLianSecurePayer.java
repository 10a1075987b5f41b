/*
 * STAND-IN for the LianLian pay SDK's secure payer (a payment service, not rebuilt): it takes the
 * order and answers, on the caller's handler, that the payment was not made (ret_code 1006, the
 * user left the pay page). Only a test may set another answer with setAnswer.
 */
package com.syvero.toon.business.toonpay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in LianLian payer: answers every order unpaid unless a test set an answer.
 */
public class LianLianSecurePayer {
    private static final String UNPAID = "{\"ret_code\":\"1006\",\"ret_msg\":\"用户中途取消支付\"}";
    private static String answer = UNPAID;
    private static String lastOrder;

    /** For tests only: the JSON the next payments answer with (null: unpaid again). */
    public static void setAnswer(String json) {
        answer = json == null ? UNPAID : json;
    }

    /** For tests only: the order JSON of the last payment started. */
    public static String getLastOrder() {
        return lastOrder;
    }

    /**
     * Starts a payment of ORDER; its answer goes to HANDLER as a message WHAT whose obj is the
     * answer's JSON text. Returns whether the payment started.
     */
    public boolean pay(String order, Handler handler, int what, Activity activity, boolean isTest) {
        if (order == null || handler == null) {
            return false;
        }
        lastOrder = order;
        handler.sendMessage(Message.obtain(handler, what, answer));
        return true;
    }
}
