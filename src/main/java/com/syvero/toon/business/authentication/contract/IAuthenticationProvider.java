/*
 * Declares the service that other code uses for real-name authentication. It opens the
 * authentication screen from an Activity. Through rx Observables it queries audit info, audit
 * status and card status, and it changes the login password. There are two generations of queries:
 * the newer pair takes a user token instead of a toon ID and returns the TNPUserNew types.
 */
package com.syvero.toon.business.authentication.contract;

import android.app.Activity;

import com.syvero.toon.business.authentication.bean.AuthenticationCardBean;
import com.syvero.toon.business.authentication.bean.TNPUpdateUserAuditPasswordInput;
import com.syvero.toon.business.authentication.bean.TNPUserAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserAuditStatus;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;

import rx.Observable;

/**
 * 实名认证服务接口
 */

public interface IAuthenticationProvider {

    /**
     * 打开实名认证页面
     *
     * @param context
     */
    void openAuthenticationInfo(Activity context);

    /**
     * Overload with a flag for whether the screen is entered from the home page; the one-argument
     * form takes no such flag.
     */
    void openAuthenticationInfo(Activity context, boolean isFromHomepage);

    /**
     * 获取用户认证信息
     *
     * @param toonId  toonId
     */
    Observable<TNPUserAuditInfo> queryUserAuditInfo(String toonId);

    /**
     * 获取用户认证状态
     *
     * @param toonId toonId
     */
    Observable<TNPUserAuditStatus> queryUserAuditStatus(String toonId);


    /**
     * 获取用户基本信息
     *
     * @param toonId toonId
     */
    Observable<AuthenticationCardBean> queryEcardStatus(String toonId);

    /**
     * 修改登录密码
     *
     * @param updateUserAuditPasswordInput 修改密码参数
     * @return 修改状态
     */
    Observable<Object> modifyPwd(
            TNPUpdateUserAuditPasswordInput updateUserAuditPasswordInput);

    /**
     * Same return type as the contract Model's newQueryUserAuditInfo, but the argument here is a
     * user token rather than a card type.
     */
    Observable<TNPUserNewAuditInfo> newQueryUserAuditInfo(String userToken);

    Observable<TNPUserNewAuditStatus> newQueryUserAuditStatus(String userToken);
}
