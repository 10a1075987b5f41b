/*
 * STAND-IN for the UnionPay plug-in's UPPayAssistEx (a payment service, not the vendor's code):
 * the plug-in is not installed, so no payment starts and nothing is paid.
 */
package com.unionpay;

import android.content.Context;

/**
 * Stand-in UnionPay plug-in entry.
 */
public class UPPayAssistEx {
    /** startPay's answer when the UnionPay plug-in is not installed. */
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
