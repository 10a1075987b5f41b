/*
 * Describes a piece of content: id, mime type, link, titles and picture names. The comment and
 * font-size handlers fill one with fixed values and send it as the rss parameter, while the
 * forward action parses TNCFunctionRegisterBean.rssInfo into it to get rssId.
 */
package com.syvero.toon.taf.contentSharing.activities.registerview;

import java.util.List;

public class TNCPopRssInfoBean {
    public String rssId;
    public String mimeType;
    public String url;
    public String title;
    public String subTitle;
    public List<String> picture;

    @Override
    public String toString() {
        return "TNCPopRssInfoBean{" +
                "rssId='" + rssId + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", picture=" + picture +
                '}';
    }
}
