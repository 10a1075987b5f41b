/*
 * Supplies host-app values to the hybrid native layer inherited from TNBNativeUtils: a DNS address
 * for a page's requests, the theme's title bar color, and the opening of protocol URIs through
 * UriOpener.
 */
package com.syvero.toon.user.skin.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.toon.common.jump.UriOpener;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.hybrid.mwap.utils.TNBNativeUtils;

import org.json.JSONObject;

public class SubNativeUtil extends TNBNativeUtils {

    public String getDns(Context context, JSONObject params) {
        String dns = "";
        try {
            if (!TextUtils.isEmpty(params.getString("dns"))) {
                dns = params.getString("dns");
                dns = "http://" + IPGroupMgr.getInstance().getIPByDomain(dns);
            } else {
                ToastUtil.showTextViewPrompt("dns cannot be empty!");
                dns = "http://" + IPGroupMgr.getInstance().getIPByDomain("api.plugin.example");
            }
        }  catch (Exception e) {
            ToonLog.log_e("xxx", "获取dns错误："+e.getMessage()+",params参数："+new Gson().toJson(params));
            dns = "http://" + IPGroupMgr.getInstance().getIPByDomain("api.plugin.example");
        }
        return dns;
    }

    @Override
    public int getBgColor() {
        return ThemeUtil.getTitleBgColor();
    }

    @Override
    public void toToonProtocol(Activity activity, String protocol) {
        UriOpener.openUri(activity, protocol);
    }
}
