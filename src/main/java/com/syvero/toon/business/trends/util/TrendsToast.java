/*
 * Wraps ToastUtil.showOkToast so trends screens show their success toasts through one place.
 */
package com.syvero.toon.business.trends.util;

import com.syvero.toon.common.utils.ToastUtil;

/**
 * Toasts of the trends screens.
 */
public class TrendsToast {

    /** A toast telling that an action (collect, save) succeeded. */
    public static void showSuccess(String msg) {
        ToastUtil.showOkToast(msg);
    }
}
