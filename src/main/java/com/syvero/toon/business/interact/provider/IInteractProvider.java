package com.syvero.toon.business.interact.provider;

import android.app.Activity;

/**
 * 每日动态模块对外暴露接口
 */
public interface IInteractProvider {
    /**
     * 调起快讯详情页
     *
     * @param activity   Activity
     * @param content_id String
     */
    void openNewsDetail(Activity activity, String content_id);

    /**
     * 处理每日动态相关的跳转链接
     *
     * @param mEventName   埋点事件名
     * @param mTitle       标题
     * @param activity     Activity
     * @param inputToonUrl 相关的跳转链接
     */
    void handlerInteractProtocol(String mEventName, String mTitle, Activity activity, String inputToonUrl);
}
