package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable detail view of one question for a test, with comments, a chosen solution and the
 * questions that can still be submitted.
 */
public class QuestionDetailForTest implements Serializable {

    private static final long serialVersionUID = 1L;
    private BaseQuestionInfo baseQuestionInfo;
    private boolean checkCollect;
    private List<ShowBaseCommentInfo> commentList;
    private BaseCommentInfo problemSolution;

    /**
     * Held as display text here, whereas the cache classes keep the question type as an int.
     */
    private String questionType; // 题型
    private String knowledge; // 知识点
    private int answerCount; // 答题人数

    /**
     * Despite the name, this holds whole cache summaries, not bare ids.
     */
    private List<QuestionCacheInfos> notDealQuestionIds; // 还可以提交的试题id

    /**
     * @return the baseQuestionInfo
     */
    public BaseQuestionInfo getBaseQuestionInfo() {
        return baseQuestionInfo;
    }

    /**
     * @param baseQuestionInfo
     *            the baseQuestionInfo to set
     */
    public void setBaseQuestionInfo(BaseQuestionInfo baseQuestionInfo) {
        this.baseQuestionInfo = baseQuestionInfo;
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
     * @return the commentList
     */
    public List<ShowBaseCommentInfo> getCommentList() {
        return commentList;
    }

    /**
     * @param commentList
     *            the commentList to set
     */
    public void setCommentList(List<ShowBaseCommentInfo> commentList) {
        this.commentList = commentList;
    }

    /**
     * @return the problemSolution
     */
    public BaseCommentInfo getProblemSolution() {
        return problemSolution;
    }

    /**
     * @param problemSolution
     *            the problemSolution to set
     */
    public void setProblemSolution(BaseCommentInfo problemSolution) {
        this.problemSolution = problemSolution;
    }

    /**
     * @return the questionType
     */
    public String getQuestionType() {
        return questionType;
    }

    /**
     * @param questionType
     *            the questionType to set
     */
    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    /**
     * @return the knowledge
     */
    public String getKnowledge() {
        return knowledge;
    }

    /**
     * @param knowledge
     *            the knowledge to set
     */
    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }

    /**
     * @return the answerCount
     */
    public int getAnswerCount() {
        return answerCount;
    }

    /**
     * @param answerCount
     *            the answerCount to set
     */
    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    /**
     * @return the notDealQuestionIds
     */
    public List<QuestionCacheInfos> getNotDealQuestionIds() {
        return notDealQuestionIds;
    }

    /**
     * @param notDealQuestionIds
     *            the notDealQuestionIds to set
     */
    public void setNotDealQuestionIds(List<QuestionCacheInfos> notDealQuestionIds) {
        this.notDealQuestionIds = notDealQuestionIds;
    }

}
