/*
 * Callback contract for actions on trend list items. It covers navigation to feeds, groups,
 * comments, messages, rich detail and HTML, as well as sharing, video and audio playback, likes
 * and recommendation changes. Implementers receive the raw ids, views and beans they need to act.
 * changeFriend and joinGroup also receive an OnRecommendUpdateListener.
 */
package com.syvero.toon.business.trends.listener;

import android.view.View;
import android.widget.TextView;

import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.bean.TrendsMessageCountBean;
import com.syvero.toon.business.trends.holder.TrendsHomePageSocialHolder;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

public interface OnTrendsItemClickListener {

    void toActivity();

    void toPersonalFrame(String feedId);

    void toFrame(String feedId);

    void toGroup();

    void toComment(TextView titleText, TextView comments, String rssId, int currPos, String feedId, int likeStatus, Long likeNum, TNPFeed tnpFeed, String subRssId);

    /**
     * 点击跳转消息列表
     */
    void toMessageList(TrendsMessageCountBean trendsMessageCount);

    void openHtml(String url, String title, String content, String imageUrl);

    void share(String rssId, String content, View view);

    /**
     * Overloaded with a two-string form that takes an rss id and a video URL; Java resolves calls
     * by argument list, so a call with two strings reaches that form.
     */
    void clickToVideo(String videoPath, String videoCover, View shot);

    //跳转到视频页
    void clickToVideo(String rssId, String videoUrl);

    void clickArrow(TrendsHomePageListItem item, int position, View view);

    //点击播放
    void clickAudio(TrendsHomePageSocialHolder holder, int position);

    /**
     * Takes a primitive int status; the content-board sub-interface adds an Integer overload that
     * also receives an ImageView and a TextView.
     */
    void doLikeAndCancel(String rssId, String myFeedId, int likeStatus);

    void changeFriend(TNPFeed tnpFeed, OnRecommendUpdateListener listener);

    void hideRecommend();

    void joinGroup(TNPFeed tnpFeed, OnRecommendUpdateListener listener);

    void hideGroupRecommend();

    void openLinkBody(String rssId, String title, long shareTime, TNPFeed tnpFeed, String itemId);

    void toRichDetail(String rssId, String feedId, String title, String time, long shareTime, int position, int toonTrendsType, String source, int subType);

    /**
     * Shorter overload that leaves out toonTrendsType, source and subType.
     */
    void toRichDetail(String rssId, String feedId, String title, String time, long shareTime, int position);
}
