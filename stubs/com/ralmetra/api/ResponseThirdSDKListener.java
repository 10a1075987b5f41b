package com.ralmetra.api;

/**
 * Stand-in for the bank (CCB) H5 SDK's answer channel: the app hands the SDK's H5 the result of another SDK.
 */
public interface ResponseThirdSDKListener {

    void onRespSDKWithHandle(String backData);
}
