/*
 * Sorts a failure by RxError.errorType: only server-type errors are toasted, with a fallback text
 * when the server sent no message. The returned boolean tells the caller whether it still has to
 * restore its own state.
 */
package com.syvero.toon.business.trends.util;

import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * Tells the user why an action on a post failed. A refusal of the server (the post was deleted or
 * blocked meanwhile) is shown with the server's message and counts as handled; any other error (no
 * network, no answer) is not handled here and the caller puts its view back.
 */
public class TrendsDelToast {

    /** Returns whether the error was a refusal of the server, shown to the user. */
    public static boolean trendsDelToast(Throwable e) {
        // Any other Throwable, including a null e, returns false without a toast.
        if (e instanceof RxError && ((RxError) e).errorType == RxError.ERROR_TYPE_SERVER) {
            String msg = e.getMessage();
            ToastUtil.showTextViewPrompt(TextUtils.isEmpty(msg) ? "该内容已被删除" : msg);
            return true;
        }
        return false;
    }
}
