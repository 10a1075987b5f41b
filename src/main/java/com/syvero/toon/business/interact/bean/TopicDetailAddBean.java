/*
 * A row with no data that always reports the ADDCOMMENT type, 7.
 */
package com.syvero.toon.business.interact.bean;

/**
 * 功能描述:脑洞详情，添加评论项bean
 */
public class TopicDetailAddBean implements ITopicDetailBean{

    @Override
    public int getType() {
        return ADDCOMMENT;
    }

}
