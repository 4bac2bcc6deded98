/*
 * Holds one FAQ entry: an id, a question and an answer that stay fixed after construction, plus an
 * expanded flag that the FAQ list changes when a header is tapped, as the FAQ test checks.
 */
package com.belrenex.mycontactbackup.model;

/**
 * One question of the FAQ screen with its answer, and whether its answer is shown.
 */
public class FAQQuestion {

    private int id;
    private String question;
    private String answer;
    private boolean isExpanded;

    public FAQQuestion(int id, String question, String answer, boolean isExpanded) {
        this.id = id;
        this.question = question;
        this.answer = answer;
        this.isExpanded = isExpanded;
    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }
}
