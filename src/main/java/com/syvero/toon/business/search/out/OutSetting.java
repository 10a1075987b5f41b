/*
 * Process-wide holder through which an outside module registers the notice data source and the
 * click handler used by search. getInstance lazily creates the single instance, setGetNoticeData
 * stores both together, the getters hand them out, and clean drops both and the instance, so the
 * next getInstance starts with nothing registered.
 */
package com.syvero.toon.business.search.out;

public class OutSetting {
    private static OutSetting oupSetting;

    private ISearchItemClick noticeItemClick;
    private IGetNoticeData getNoticeData;

    private OutSetting() {
    }

    public static OutSetting getInstance() {
        if (oupSetting == null) {
            oupSetting = new OutSetting();
        }

        return oupSetting;
    }

    public ISearchItemClick getNoticeItemClick() {
        return noticeItemClick;
    }

    public IGetNoticeData getGetNoticeData() {
        return getNoticeData;
    }

    /**
     * 由外部设置搜索消息的展示
     *
     * @param getNoticeData   get消息的数据
     * @param noticeItemClick 消息的点击
     */

    public void setGetNoticeData(IGetNoticeData getNoticeData, ISearchItemClick noticeItemClick) {
        this.getNoticeData = getNoticeData;
        this.noticeItemClick = noticeItemClick;
    }

    /**
     * 清除注册的当前模块接口和单例
     */
    public void clean() {
        if (getNoticeData != null) {
            getNoticeData = null;
        }
        if (noticeItemClick != null) {
            noticeItemClick = null;
        }

        oupSetting = null;
    }
}
