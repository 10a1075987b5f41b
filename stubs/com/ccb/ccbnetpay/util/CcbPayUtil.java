/*
 * STAND-IN for the CCB pay SDK's CcbPayUtil (a payment service, not the vendor's code): it shows
 * no CCB page and pays nothing.
 */
package com.ccb.ccbnetpay.util;

/**
 * Stand-in CCB pay helper.
 */
public class CcbPayUtil {
    private static final CcbPayUtil INSTANCE = new CcbPayUtil();

    public static CcbPayUtil getInstance() {
        return INSTANCE;
    }

    public void showLoadingDialog() {
    }
}
