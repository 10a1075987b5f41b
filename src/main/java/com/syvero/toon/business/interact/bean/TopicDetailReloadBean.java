/*
 * A list row of type RELOAD, 6, carrying an int reloadType that is 0 until set.
 */
package com.syvero.toon.business.interact.bean;

/**
 * 功能描述:脑洞详情主题评论成功后重新加载数据
 */
public class TopicDetailReloadBean implements ITopicDetailBean {
    private int reloadType;

    public int getReloadType() {
        return reloadType;
    }

    public void setReloadType(int reloadType) {
        this.reloadType = reloadType;
    }

    @Override
    public int getType() {
        return RELOAD;
    }
}
