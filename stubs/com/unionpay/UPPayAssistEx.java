/*
 * STAND-IN for the UnionPay plug-in's UPPayAssistEx (a payment service, not the vendor's code):
 * it acts as an installed plug-in whose pay screen (com.unionpay.uppay.PayActivity) hands back the
 * payment result as "pay_result" of the result intent, and that result is "cancel" (not paid)
 * unless a test set another answer with setAnswer.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

/**
 * Stand-in UnionPay plug-in entry.
 */
public class UPPayAssistEx {
    /** startPay's answer when the plug-in started its pay screen. */
    public static final int PLUGIN_VALID = 0;
    /** startPay's answer when the UnionPay plug-in is not installed. */
    public static final int PLUGIN_NOT_FOUND = -1;
    /** The request code the pay screen is started with; its result reaches the caller's onActivityResult. */
    public static final int REQUEST_CODE = 10;
    private static final String UNPAID = "cancel";
    private static String answer = UNPAID;

    /** For tests only: the pay_result the next payments answer with (null: unpaid again). */
    public static void setAnswer(String payResult) {
        answer = payResult == null ? UNPAID : payResult;
    }

    /** The pay_result the pay screen hands back. */
    public static String answer() {
        return answer;
    }

    /** Opens the pay screen for the order ORDERINFO (the trade number) from the activity CONTEXT. */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (!(context instanceof Activity)) {
            return PLUGIN_NOT_FOUND;
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return PLUGIN_VALID;
    }
}
