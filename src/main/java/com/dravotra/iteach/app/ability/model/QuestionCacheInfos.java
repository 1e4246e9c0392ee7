package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * Serializable cached summary of one question; the correct rate is kept as text, not as a number.
 */
public class QuestionCacheInfos implements Serializable {

    private int questionId; // 题目id
    private int answerNum; // 答题人数
    /**
     * A String here, while DemensionIndexData keeps its rates as float, so copying between the two
     * needs a conversion.
     */
    private String correctRate; // 正确率
    private int questionGroupId; // 题组id
    private int questionType;// 题型
    private boolean checkCollect;// 是否收藏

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

}
