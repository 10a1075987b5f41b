/*
 * The contract for the account calls of the SDK. Each call reports its outcome through the
 * RequestListener it was given.
 */
package com.syvero.bjt.sdk.mybeijing.api;

public interface IRequestClient {

    /**
     * Failure kinds passed to onRequestFailed. In the shown client, Auth means no appid/appkey
     * were found, CorrectUrl means a response that was accepted but empty, and Default means any
     * other failure.
     */
    enum ErrorCodeType {
        ErrorCodeAuth,
        ErrorCodeSSID,
        ErrorCodeCorrectUrl,
        ErrorCodeDefault
    }

    interface RequestListener {
        /**
         * Receives the raw JSON text of the server response.
         */
        void onRequestSucceed(String result);

        void onRequestFailed(ErrorCodeType errorCodeType);
    }

    /**
     * 获取验证码
     */
    void fetchVerifyCode(String phoneNumber, RequestListener listener);

    /**
     * 注册
     */
    void signin(String phoneNumber, String smscode, String name, String pwd, RequestListener listener);

    /**
     * 登录
     */
    void login(String phoneNumber, RequestListener listener);

    /**
     * 注销
     */
    void logout(String phoneNumber, RequestListener listener);

    /**
     * 找回密码
     */
    void findPwd(String phoneNumber, String smscode, String pwd, RequestListener listener);

    /**
     * 获取用户信息
     */
    void getInfo(String phoneNumber, RequestListener listener);

    /**
     * 登录成功
     */
    void loginSuccess(String phoneNumber, RequestListener listener);

}
