package sdk.etc.com.etclibrary.d;

import android.content.Context;

import sdk.etc.com.etclibrary.admin.ETCallBack;
import sdk.etc.com.etclibrary.admin.ETError;
import sdk.etc.com.etclibrary.d.a.ApiClient;

/*
 * Stand-in for the ETC door-lock library's packed class sdk.etc.com.etclibrary.d.TokenManager (outside code): gets
 * the app's token from the lock vendor's cloud, which is not to be had; no token is ever stored, the callback (when
 * given) hears ETError.ETErrorNetworkUnavailable.
 */

/** Fetches the lock cloud's token (never in the stand-in). */
public final class TokenManager {

    private TokenManager() {
    }

    public static void fetchToken(ETCallBack callback, Context context) {
        if (callback != null) {
            callback.onError(ETError.ETErrorNetworkUnavailable, ApiClient.UNREACHABLE);
        }
    }

    public static void fetchTokenWithAppsecret(String appsecret, ETCallBack callback, Context context) {
        fetchToken(callback, context);
    }
}
