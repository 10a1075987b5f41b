package com.ralmetra.api;

import android.content.Context;

import java.util.Map;

/**
 * Plain stand-in for the bank (CCB) H5 SDK's entry point. The bank's developer check cannot be reached, so
 * initSDK always refuses (onFailed with the bank's "Head" answer saying so) and no H5 page of the bank opens.
 */
public class RALMETRA {

    private static final RALMETRA INSTANCE = new RALMETRA();

    public static RALMETRA instance() {
        return INSTANCE;
    }

    /** Checks the developer with the bank; the stand-in refuses every time. */
    public void initSDK(Context context, String appKey, String bPublicUrl, String bPublicKey, String sPublicUrl,
                        String sPublicKey, SDKInitListener listener) {
        if (listener != null) {
            listener.onFailed("{\"Head\":{\"Sys_Evt_Trace_Id\":\"\",\"Txn_Rsp_Inf\":\"bank SDK not available\","
                    + "\"Txn_Rsp_Cd_Dsc\":\"UNAVAILABLE\"}}");
        }
    }

    /** Would open the bank's H5 page; with no SDK nothing opens. */
    public void intoH5Activity(Context context, String productId, String sceneId, Map params, String closeBtnColor) {
    }
}
