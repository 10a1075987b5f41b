/*
 * Declares the real-name entry points that AuthenticationProvider implements and routes: level
 * page, camera, photo picker, certification page and person-token lookup.
 */
package com.syvero.toonauth.authentication.provider;

import android.app.Activity;

public interface IAuthenticationProvider {

    void openAuthenticationLevelPage(Activity activity);
    void openBJCameraActivity(Activity activity, String flagId, int aspectX, int aspectY);
    void openCheckPhoto(Activity activity, String flagId, int aspectX, int aspectY, String filterMimeType);

    /**
     * 跳转到实名认证页面
     */
    void authenCertificatedVC(Activity activity);

    /**
     * 获取个人或个人门户的当前身份的personToken
     */
    String getPersonToken();
}
