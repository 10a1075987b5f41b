package com.syvero.toon.business.interact.bean;

/**
 * TODO
 */
public class TopicDetailQuestionListOutput {
    public static class QuestionOutput {
    }
}
