/*
 * Holds the shared constants of the real-name authentication feature: string codes for
 * certification status, account level and auto review status, two string keys, a request code and
 * entry-page markers, plus one mutable static flag.
 */
package com.syvero.toon.business.authentication.config;

/**
 * 实名认证常量
 */
public class AuthenticationConfigs {

    /**
     * Static and not final, so it is a single process-wide value that any class can read or
     * overwrite; it is not tied to any instance.
     */
    public static boolean IS_COMMMIT = false;//实名认证更改过没有

    //认证等级
    public static final String AUTH_STATUS_UNAUTHORIZED_NOAUDIT = "1";//未认证，未审核
    /**
     * The status codes "1" to "4" and the auto status codes "1" to "3" overlap in value, so a code
     * alone does not show which set it belongs to.
     */
    public static final String AUTH_STATUS_UNAUTHORIZED_AUDIT = "2";//未认证，已审核
    public static final String AUTH_STATUS_AUTHORIZED_NOAUDIT = "3";//已认证，未审核
    public static final String AUTH_STATUS_AUTHORIZED_AUDIT = "4";//已认证，已审核
    //账号等级
    public static final String AUTH_STATUS_NOT = "L0"; //未实名认证
    public static final String AUTH_STATUS_JUNIOR = "L1";//初级认证
    public static final String AUTH_STATUS_SENIOR = "L2";//高级认证

    //审核状态
    public static final String AUTO_AUTHSTATUS_UNAUTH = "1";//auto未认证
    public static final String AUTO_AUTHSTATUS_AUTHING = "2";//auto认证中
    public static final String AUTO_AUTHSTATUS_AUTHED = "3";//auto已认证


    public static final String INTENT_FROM_WHERE = "intent_from_where";

    public static final String REFRESH_AUTO_SUCCESS = "refresh_auto_success";


    //请求码
    public static final int REQ_AUTH_SETTING_CHANGE_AVATAR = 100;   //实名认证照片点击进入相册的code

    //认证的跳转页
    public static final int JUMPPAGE_FROM_HOMEPAGE = 1;//主页
    public static final int JUMPPAGE_FROM_MY = 2;//我
}
