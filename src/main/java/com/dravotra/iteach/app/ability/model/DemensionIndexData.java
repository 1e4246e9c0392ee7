package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

/**
 * Plain serializable data holder for one knowledge dimension, with an optional nested list of
 * child entries of the same type.
 */
public class DemensionIndexData implements Serializable {

    private int demenId;
    private int importantDegree;
    private String demenShow;
    private int parentDemenId;
    private String parentDemenShow;
    private int questionId; // 题目id
    private float aveScore; // 平均分

    private int correctCount; // 正确个数
    private int wrongCount;// 错误个数
    private int totalCount; // 总个数
    private float correctPercent; // 正确率

    /**
     * Nested entries of the same type; may be null when no children were set, so callers should
     * check before iterating.
     */
    private List<DemensionIndexData> list;

    // 知识的正确率
    private float correctRate;

    private int flag;// 扩展标识

    private String englishShow;

    /**
     * @return the demenId
     */
    public int getDemenId() {
        return demenId;
    }

    /**
     * @param demenId
     *            the demenId to set
     */
    public void setDemenId(int demenId) {
        this.demenId = demenId;
    }

    /**
     * @return the demenShow
     */
    public String getDemenShow() {
        return demenShow;
    }

    /**
     * @param demenShow
     *            the demenShow to set
     */
    public void setDemenShow(String demenShow) {
        this.demenShow = demenShow;
    }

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
     * @return the list
     */
    public List<DemensionIndexData> getList() {
        return list;
    }

    /**
     * @param list
     *            the list to set
     */
    public void setList(List<DemensionIndexData> list) {
        this.list = list;
    }

    /**
     * @return the correctRate
     */
    public float getCorrectRate() {
        return correctRate;
    }

    /**
     * @param correctRate
     *            the correctRate to set
     */
    public void setCorrectRate(float correctRate) {
        this.correctRate = correctRate;
    }

    /**
     * @return the flag
     */
    public int getFlag() {
        return flag;
    }

    /**
     * @param flag
     *            the flag to set
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Two instances are equal when demenId matches and demenShow is equal, with two null demenShow
     * values counted as equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof DemensionIndexData) {
            DemensionIndexData diData = (DemensionIndexData) obj;
            // The null check on demenShow avoids a NullPointerException when the other instance
            // has no display text.
            if (diData.demenId == this.demenId && (diData.demenShow == null ? this.demenShow == null
                    : diData.demenShow.equals(this.demenShow))) {
                result = true;
            }
        }
        return result;
    }

    /**
     * The hash uses demenId alone, so objects equal under equals always share a hash; instances
     * with the same id but different demenShow land in the same bucket and are then told apart by
     * equals.
     */
    @Override
    public int hashCode() {
        // String.valueOf(5).hashCode() yields 53, so the hash depends only on the decimal text of
        // the id.
        return String.valueOf(demenId).hashCode();
    }

    /**
     * @return the aveScore
     */
    public float getAveScore() {
        return aveScore;
    }

    /**
     * @param aveScore
     *            the aveScore to set
     */
    public void setAveScore(float aveScore) {
        this.aveScore = aveScore;
    }

    /**
     * @return the importantDegree
     */
    public int getImportantDegree() {
        return importantDegree;
    }

    /**
     * @param importantDegree
     *            the importantDegree to set
     */
    public void setImportantDegree(int importantDegree) {
        this.importantDegree = importantDegree;
    }

    /**
     * @return the parentDemenId
     */
    public int getParentDemenId() {
        return parentDemenId;
    }

    /**
     * @param parentDemenId
     *            the parentDemenId to set
     */
    public void setParentDemenId(int parentDemenId) {
        this.parentDemenId = parentDemenId;
    }

    /**
     * @return the parentDemenShow
     */
    public String getParentDemenShow() {
        return parentDemenShow;
    }

    /**
     * @param parentDemenShow
     *            the parentDemenShow to set
     */
    public void setParentDemenShow(String parentDemenShow) {
        this.parentDemenShow = parentDemenShow;
    }

    /**
     * @return the correctCount
     */
    public int getCorrectCount() {
        return correctCount;
    }

    /**
     * @param correctCount
     *            the correctCount to set
     */
    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    /**
     * @return the totalCount
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * @param totalCount
     *            the totalCount to set
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * @return the correctPercent
     */
    public float getCorrectPercent() {
        return correctPercent;
    }

    /**
     * @param correctPercent
     *            the correctPercent to set
     */
    public void setCorrectPercent(float correctPercent) {
        this.correctPercent = correctPercent;
    }

    /**
     * @return the englishShow
     */
    public String getEnglishShow() {
        return englishShow;
    }

    /**
     * @param englishShow
     *            the englishShow to set
     */
    public void setEnglishShow(String englishShow) {
        this.englishShow = englishShow;
    }

    /**
     * @return the wrongCount
     */
    public int getWrongCount() {
        return wrongCount;
    }

    /**
     * @param wrongCount
     *            the wrongCount to set
     */
    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

}
