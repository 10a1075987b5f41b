/*
 * Lists the row kinds 1 to 7 used in the topic detail list; each implementing bean reports exactly
 * one of them from getType.
 */
package com.syvero.toon.business.interact.bean;

public interface ITopicDetailBean {
    /**
     * 主题内容
     */
    int BODY = 1;

    /**
     * 主题下评论单条回复
     */
    int ALONE_REPLY = 2;

    /**
     * 主题下评论两条回复
     */
    int BOTH_REPLY = 3;

    /**
     * 主题下评论
     */
    int COMMENT = 4;

    /**
     * 主题下评论头部内容
     */
    int COMMENT_HEADER = 5;

    /**
     * 重新加载
     */
    int RELOAD = 6;

    /**
     * 添加评论
     */

    int ADDCOMMENT = 7;

    int getType();
}
