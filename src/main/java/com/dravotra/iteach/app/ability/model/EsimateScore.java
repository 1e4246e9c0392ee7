package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable data holder for one test paper entry with its author details and completion counts;
 * all values are set by the caller with no checks.
 */
public class EsimateScore implements Serializable {
    private int id; // id
    private int authorId; // 老师id
    private String testPaperName; // 试卷名称
    private int doneNum; // 完成数
    private int questionNum; // 题目数
    /**
     * Date is mutable and the getter returns the stored reference, so a caller changing it also
     * changes this object.
     */
    private Date buildTime; // 生成时间
    private String authorName; // 作者
    private String authorMidPic;// 作者头像
    /**
     * Kept as an int rather than a boolean, so any value the source supplies passes through
     * unchanged.
     */
    private int isDone; // 是否做过此试卷
    private int completeNum; // 完成人数

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the authorId
     */
    public int getAuthorId() {
        return authorId;
    }

    /**
     * @param authorId
     *            the authorId to set
     */
    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    /**
     * @return the testPaperName
     */
    public String getTestPaperName() {
        return testPaperName;
    }

    /**
     * @param testPaperName
     *            the testPaperName to set
     */
    public void setTestPaperName(String testPaperName) {
        this.testPaperName = testPaperName;
    }

    /**
     * @return the doneNum
     */
    public int getDoneNum() {
        return doneNum;
    }

    /**
     * @param doneNum
     *            the doneNum to set
     */
    public void setDoneNum(int doneNum) {
        this.doneNum = doneNum;
    }

    /**
     * @return the questionNum
     */
    public int getQuestionNum() {
        return questionNum;
    }

    /**
     * @param questionNum
     *            the questionNum to set
     */
    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    /**
     * @return the buildTime
     */
    public Date getBuildTime() {
        return buildTime;
    }

    /**
     * @param buildTime
     *            the buildTime to set
     */
    public void setBuildTime(Date buildTime) {
        this.buildTime = buildTime;
    }

    /**
     * @return the authorName
     */
    public String getAuthorName() {
        return authorName;
    }

    /**
     * @param authorName
     *            the authorName to set
     */
    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /**
     * @return the authorMidPic
     */
    public String getAuthorMidPic() {
        return authorMidPic;
    }

    /**
     * @param authorMidPic
     *            the authorMidPic to set
     */
    public void setAuthorMidPic(String authorMidPic) {
        this.authorMidPic = authorMidPic;
    }

    /**
     * @return the isDone
     */
    public int getIsDone() {
        return isDone;
    }

    /**
     * @param isDone
     *            the isDone to set
     */
    public void setIsDone(int isDone) {
        this.isDone = isDone;
    }

    /**
     * @return the completeNum
     */
    public int getCompleteNum() {
        return completeNum;
    }

    /**
     * @param completeNum
     *            the completeNum to set
     */
    public void setCompleteNum(int completeNum) {
        this.completeNum = completeNum;
    }

}
