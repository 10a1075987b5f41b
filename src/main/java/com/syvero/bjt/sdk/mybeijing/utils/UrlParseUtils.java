/*
 * Builds the server URL for each operation code and extracts the token from a gateway location
 * URL. The scheme, host and token it sees are stored in preferences, which XRequestClient reads to
 * skip the gateway next time.
 */
package com.syvero.bjt.sdk.mybeijing.utils;

import android.content.Context;
import android.net.Uri;

public class UrlParseUtils {
    /** 注册1*/
    public static final int REGISTER = 1;
    /** 登录2 */
    public static final int LOGIN = 2;
    /** 更改密码3*/
    public static final int PASSWORD = 3;
    /** 拿取验证码4*/
    public static final int MESSAGE = 4;
    /** 注销5*/
    public static final int LOGOUT = 5;
    /** 找回密码6*/
    public static final int FINDPWD = 6;
    /** 获取个人信息7*/
    public static final int GETINFO = 7;
    /** 登录成功8*/
    public static final int LOGINSUCCES = 8;

    public static String getPostUrl(Context context, String location, int flag) {
        String http;
        String host;
        // The default "1" makes an unset host fall through to parsing location.
        String ip = SpUtil.getString(context, "host", "1");
        if (ip.equalsIgnoreCase(location)) {
            host = ip;
            http = SpUtil.getString(context, "http", "http");;
        } else {
            Uri uri = Uri.parse(location);
            http = uri.getScheme();
            host = uri.getHost();
            //存储
            SpUtil.putString(context, "http", http);
            SpUtil.putString(context, "host", host);
        }
        StringBuilder locationHostUrl = new StringBuilder(http);
        //例如 http://203.0.113.10/icity/sendsms/
        locationHostUrl.append("://").append(host).append("/");
        switch (flag) {
            case REGISTER:
                locationHostUrl.append("icity/reg/");
                break;
            case LOGIN:
                locationHostUrl.append("icity/sylogin/");
                break;
            case PASSWORD:
                locationHostUrl.append("icity/chgpass/");
                break;
            case MESSAGE:
                locationHostUrl.append("icity/sendsms/");
                break;
            case LOGOUT:
                locationHostUrl.append("icity/sylogout/");
                break;
            case FINDPWD:
                locationHostUrl.append("icity/fgtpass/");
                break;
            case GETINFO:
                locationHostUrl.append("icity/getinfo/");
                break;
            case LOGINSUCCES:
                locationHostUrl.append("icity/suclogin/");
                break;
        }
        return locationHostUrl.toString();
    }

    public static String getLocationParams(Context context, String location) {
        String token = null;
        if (location != null) {
            Uri locationUri = Uri.parse(location);
            // Null when the URL has no token parameter. That null is still saved, replacing any
            // earlier token.
            token = locationUri.getQueryParameter("token");
            //记录下token
            SpUtil.putString(context, "token", token);
        }
        return token;
    }
}
