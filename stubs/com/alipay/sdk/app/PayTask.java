/*
 * STAND-IN for the Alipay SDK's PayTask (a payment service, not the vendor's code): it never pays.
 * Every payment answers "resultStatus={6001}" (the user cancelled); only a test may set another
 * answer with setAnswer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in Alipay pay task: answers every order unpaid unless a test set an answer.
 */
public class PayTask {
    private static final String UNPAID = "resultStatus={6001};result={};memo={用户取消}";
    private static String answer = UNPAID;

    public PayTask(Activity activity) {
    }

    /** For tests only: the result text the next payments answer with (null: unpaid again). */
    public static void setAnswer(String result) {
        answer = result == null ? UNPAID : result;
    }

    /**
     * Pays the order ORDERINFO; returns the result text "resultStatus={..};result={..};memo={..}".
     */
    public String pay(String orderInfo, boolean showLoading) {
        return answer;
    }
}
