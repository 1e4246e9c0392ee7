package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * Same fields as QuestionCacheInfos plus the student's answer; the two classes are not related by
 * inheritance.
 */
public class QuestionDetailCacheInfos implements Serializable {

    private static final long serialVersionUID = -774610502723434916L;
    private int questionId; // 题目id
    private int answerNum; // 答题人数
    private String correctRate; // 正确率
    private int questionGroupId; // 题组id
    private int questionType;// 题型
    private boolean checkCollect;// 是否收藏
    /**
     * May be null when the student has not answered.
     */
    private String stuAnswer;// 学生答案

    /**
     * @return the questionId
     */
    public int getQuestionId() {
        return questionId;
    }

    /**
     * @param questionId
     *            the questionId to set
     */
    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    /**
     * @return the answerNum
     */
    public int getAnswerNum() {
        return answerNum;
    }

    /**
     * @param answerNum
     *            the answerNum to set
     */
    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    /**
     * @return the correctRate
     */
    public String getCorrectRate() {
        return correctRate;
    }

    /**
     * @param correctRate
     *            the correctRate to set
     */
    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    /**
     * @return the questionGroupId
     */
    public int getQuestionGroupId() {
        return questionGroupId;
    }

    /**
     * @param questionGroupId
     *            the questionGroupId to set
     */
    public void setQuestionGroupId(int questionGroupId) {
        this.questionGroupId = questionGroupId;
    }

    /**
     * @return the questionType
     */
    public int getQuestionType() {
        return questionType;
    }

    /**
     * @param questionType
     *            the questionType to set
     */
    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    /**
     * @return the checkCollect
     */
    public boolean isCheckCollect() {
        return checkCollect;
    }

    /**
     * @param checkCollect
     *            the checkCollect to set
     */
    public void setCheckCollect(boolean checkCollect) {
        this.checkCollect = checkCollect;
    }

    /**
     * @return the stuAnswer
     */
    public String getStuAnswer() {
        return stuAnswer;
    }

    /**
     * @param stuAnswer
     *            the stuAnswer to set
     */
    public void setStuAnswer(String stuAnswer) {
        this.stuAnswer = stuAnswer;
    }

}
