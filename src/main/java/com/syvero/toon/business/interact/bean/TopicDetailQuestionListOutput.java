/*
 * Holds one page of questions under a topic, each a QuestionOutput that also serves as a row of
 * the detail lists through ITopicDetailBean. getType picks the row layout from hasReply, so
 * replyContent alone decides whether the reply part is shown. Cards for asker and replier (feed,
 * feedReplay) are set after the list arrives; once feedReplay is set, getReplier builds the name
 * and avatar from it and ignores the server's replier.
 */
package com.syvero.toon.business.interact.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the topic's question list call: one page of the questions asked under a topic, each with
 * the reply of the topic's host when there is one.
 */
public class TopicDetailQuestionListOutput implements Serializable {

    /**
     * Null when the server sends no list, so callers check it before iterating.
     */
    private List<QuestionOutput> questionList;

    public List<QuestionOutput> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionOutput> questionList) {
        this.questionList = questionList;
    }

    /**
     * One question: who asked (feedId, and its card once fetched), what, when, its like and comment
     * counts, and the reply (replierId, replyContent, replyTime). A question with a reply is shown as a
     * two-part row (BOTH_REPLY), one without as a single row (ALONE_REPLY).
     */
    public static class QuestionOutput implements ITopicDetailBean, Serializable {
        /**
         * TopicReplayDetailPresenter pages the comments by this id, comments on it, and hands it
         * back in getResult.
         */
        private String questionId;
        private String contentId;
        private String feedId;
        private String content;
        private Long updateTime;
        /**
         * likeCount, likeStatus and commentCount are boxed and stay null when absent; unboxing an
         * unset one throws NullPointerException.
         */
        private Integer likeCount;
        private Integer likeStatus;
        private Integer commentCount;
        /**
         * Neither replierId nor replyTime is consulted by hasReply or getType.
         */
        private String replierId;
        private String replyContent;
        private Long replyTime;
        private Replier replier;
        private TNPFeed feed;
        /**
         * Card of the replier, set after loading; while it is null getReplier falls back to
         * replier.
         */
        private TNPFeed feedReplay;

        @Override
        public int getType() {
            // Any non-empty replyContent, even a single space, yields BOTH_REPLY; null or
            // zero-length yields ALONE_REPLY.
            return hasReply() ? BOTH_REPLY : ALONE_REPLY;
        }

        /** Whether the host has replied to this question. */
        public boolean hasReply() {
            // Only length is tested, so whitespace-only text still counts as a reply.
            return replyContent != null && replyContent.length() > 0;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }

        public Integer getLikeCount() {
            return likeCount;
        }

        /**
         * TopicReplayDetailPresenter.doLike writes the server's new count here, then rebuilds the
         * rows so the question row shows it.
         */
        public void setLikeCount(Integer likeCount) {
            this.likeCount = likeCount;
        }

        public Integer getLikeStatus() {
            return likeStatus;
        }

        public void setLikeStatus(Integer likeStatus) {
            this.likeStatus = likeStatus;
        }

        public Integer getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(Integer commentCount) {
            this.commentCount = commentCount;
        }

        public String getReplierId() {
            return replierId;
        }

        public void setReplierId(String replierId) {
            this.replierId = replierId;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public Long getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(Long replyTime) {
            this.replyTime = replyTime;
        }

        /** The replier's name and avatar: from the replier's card once fetched, else as the server sent them. */
        public Replier getReplier() {
            // Each call returns a new Replier built from the card, so edits to the result are not
            // kept, and setReplier has no visible effect while feedReplay is set.
            if (feedReplay != null) {
                Replier fromFeed = new Replier();
                // The card's title becomes the name and its avatar id the avatar.
                fromFeed.setReplierName(feedReplay.getTitle());
                fromFeed.setReplierAvatar(feedReplay.getAvatarId());
                return fromFeed;
            }
            // Null when neither a card nor a server replier is present.
            return replier;
        }

        public void setReplier(Replier replier) {
            this.replier = replier;
        }

        public TNPFeed getFeed() {
            return feed;
        }

        public void setFeed(TNPFeed feed) {
            this.feed = feed;
        }

        public TNPFeed getFeedReplay() {
            return feedReplay;
        }

        public void setFeedReplay(TNPFeed feedReplay) {
            this.feedReplay = feedReplay;
        }
    }
}
