package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng share SDK's entry point (com.umeng:share): the app hands it the results of the share
 * screens it opened, and asks it whether a platform's app is installed. No share service is reached; a result is
 * kept only as the last one seen, and no platform's app is installed here.
 */
public class UMShareAPI {

    private static UMShareAPI instance;
    private int lastRequestCode;
    private int lastResultCode;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Takes the result of a share screen; with no share SDK nothing waits for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        lastRequestCode = requestCode;
        lastResultCode = resultCode;
    }

    /** Whether the platform's app (WeChat, QQ, Weibo) is on the phone: none is here. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }
}
