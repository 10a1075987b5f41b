package sdk.etc.com.etclibrary.d.a;

import sdk.etc.com.etclibrary.c.ApiResponse;

/*
 * Stand-in for the ETC door-lock library's packed interface sdk.etc.com.etclibrary.d.a.ApiCallBack (outside code).
 */

/** Receives the lock cloud's answer to one request. */
public interface ApiCallBack {
    void onCallBack(String resultCode, ApiResponse xml);
}
