package com.ralmetra.api;

import java.util.Map;

/**
 * Stand-in for the bank (CCB) H5 SDK's listener: the developer check's result, the SDK's H5 asking the app to
 * call another SDK, and the result its H5 page closes with.
 */
public interface SDKInitListener {

    void onSuccess(String backData);

    void onFailed(String backData);

    void invokeOtherSDKWithHandle(String eventId, String fromH5Params, ResponseThirdSDKListener listener);

    void invokeOtherSDKWithHandle(String opt, String options, String color, Map params);

    void onReceiveH5Result(String h5BackData);
}
