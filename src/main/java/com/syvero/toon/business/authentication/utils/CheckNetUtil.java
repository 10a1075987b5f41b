/*
 * Checks network availability and, when there is none, shows the net_error prompt, so callers can
 * simply return on false.
 */
package com.syvero.toon.business.authentication.utils;

import android.content.Context;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.NetWorkUtils;

public class CheckNetUtil {
    /**
     * 获取网络状态
     */
    public static  boolean getNetStatus(Context context){

        boolean netisOK = NetWorkUtils.isNetworkAvailable(context);

        if (!netisOK) {
            ToastUtil.showTextViewPrompt(context.getResources().getString(R.string.net_error));
        }

        return netisOK;
    }
}
