/*
 * Serializable content for one scrolling home card: a thumbnail bean, one main MediaBean from
 * SocialTextView and a list of MediaBean entries. Each field is only stored and returned.
 */
package com.syvero.toon.business.trends.bean;

import com.syvero.toon.business.trends.view.SocialTextView.MediaBean;

import java.io.Serializable;
import java.util.List;

/**
 * 需要展示在首页滚动卡片的内容
 */
public class TrendsHomePageSocialContent implements Serializable {

    private TrendsThumbnailBean thumbnail;  //用户头像，和天数
    /**
     * Held apart from list. Nothing here keeps this item in that list or out of it.
     */
    private MediaBean mediaContent;
    private List<MediaBean> list;

    public TrendsThumbnailBean getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(TrendsThumbnailBean thumbnail) {
        this.thumbnail = thumbnail;
    }

    public MediaBean getMediaContent() {
        return mediaContent;
    }

    public void setMediaContent(MediaBean mediaContent) {
        this.mediaContent = mediaContent;
    }

    public List<MediaBean> getList() {
        return list;
    }

    public void setList(List<MediaBean> list) {
        this.list = list;
    }
}
