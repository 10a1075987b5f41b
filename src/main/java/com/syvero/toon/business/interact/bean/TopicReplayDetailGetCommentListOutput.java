package com.syvero.toon.business.interact.bean;

/**
 * TODO
 */
public class TopicReplayDetailGetCommentListOutput {
    public static class CommentOutput {
    }
}
