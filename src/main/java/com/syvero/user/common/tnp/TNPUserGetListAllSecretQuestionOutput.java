/*
 * Holds one secret question by its id and text, with the answer the user gave to it. The class has
 * only plain getters and setters and no checks, so each field stays null until it is set. It is
 * Serializable, so an instance can travel in an Intent extra.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * One secret question the user may pick, and the answer given to it.
 */
public class TNPUserGetListAllSecretQuestionOutput implements Serializable {

    private String questionId;
    private String question;
    private String answer;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
