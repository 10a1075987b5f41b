/*
 * Holds one page of comments under a question, each a CommentOutput that is also a COMMENT row of
 * the detail list. The presenter appends pages in the order received and asks for the next page
 * after the commentId of the last comment held, so the server's order drives paging. The cards of
 * author and addressee (feed, toFeed) are set after the page arrives.
 */
package com.syvero.toon.business.interact.bean;

import com.syvero.toon.business.myfocusandshare.bean.ImageItem;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the call for the comments under one question of a topic.
 */
public class TopicReplayDetailGetCommentListOutput implements Serializable {

    /**
     * Null when the server sends none; the presenter then adds nothing for this page.
     */
    private List<CommentOutput> commentList;

    public List<CommentOutput> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentOutput> commentList) {
        this.commentList = commentList;
    }

    /**
     * One comment: its author (feedId, card once fetched), the card it answers (toFeedId, toFeed), its
     * text, pictures and time.
     */
    public static class CommentOutput implements ITopicDetailBean, Serializable {
        /**
         * The last held comment's commentId is the endId TopicReplayDetailPresenter sends for the
         * next pull-up page.
         */
        private String commentId;
        private String feedId;
        private String toFeedId;
        private String content;
        private Long createTime;
        /**
         * Stored as given; null when never set.
         */
        private List<ImageItem> pictureList;
        private TNPFeed feed;
        private TNPFeed toFeed;

        @Override
        public int getType() {
            // Every comment takes the same row type, whatever its pictures or addressee.
            return COMMENT;
        }

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getToFeedId() {
            return toFeedId;
        }

        public void setToFeedId(String toFeedId) {
            this.toFeedId = toFeedId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public List<ImageItem> getPictureList() {
            return pictureList;
        }

        public void setPictureList(List<ImageItem> pictureList) {
            this.pictureList = pictureList;
        }

        public TNPFeed getFeed() {
            return feed;
        }

        public void setFeed(TNPFeed feed) {
            this.feed = feed;
        }

        public TNPFeed getToFeed() {
            return toFeed;
        }

        public void setToFeed(TNPFeed toFeed) {
            this.toFeed = toFeed;
        }
    }
}
