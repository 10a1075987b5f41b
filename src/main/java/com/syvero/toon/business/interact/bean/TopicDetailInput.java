/*
 * Builds request parameters for the topic detail calls through three static factories, each
 * filling only the fields its call needs and leaving the rest null. The class has no getters or
 * setters, so these factories are the only code here that sets fields.
 */
package com.syvero.toon.business.interact.bean;

public class TopicDetailInput {
    private String content;
    private String contentId;
    private String feedId;
    private String objId;
    private String startId;
    private String endId;
    /**
     * None of the factories sets line, so it stays null in every instance they build.
     */
    private String line;

    public static TopicDetailInput getAddQuestionInput(String content, String contentId, String feedId) {
        TopicDetailInput input = new TopicDetailInput();
        input.content = content;
        input.contentId = contentId;
        input.feedId = feedId;
        return input;
    }

    public static TopicDetailInput getQuestionListInput(String contentId, String startId, String endId) {
        TopicDetailInput input = new TopicDetailInput();
        input.contentId = contentId;
        input.startId = startId;
        input.endId = endId;
        return input;
    }

    /**
     * The content id goes into objId, not contentId, so contentId stays null for this request.
     */
    public static TopicDetailInput getSubjectContentInput(String contentId) {
        TopicDetailInput input = new TopicDetailInput();
        input.objId = contentId;
        return input;
    }
}
