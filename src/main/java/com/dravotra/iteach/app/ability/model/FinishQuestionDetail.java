/*
 * Carries the detail of a finished question group in one serializable object: the group, whether
 * it is collected, its comment list, and one comment held apart as the solution. Callers fill it
 * through setters and read it back.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

public class FinishQuestionDetail implements Serializable{

    private BaseQuestionGroupInfo groupInfo; // 题组
    private boolean checkCollect;            // 是否收藏
    /**
     * Elements are ShowBaseCommentInfo, the BaseCommentInfo subclass that adds display strings for
     * student name and comment time; null until set.
     */
    private List<ShowBaseCommentInfo> commentList;
    private BaseCommentInfo problemSolution; // 好的解答

    public BaseQuestionGroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(BaseQuestionGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public boolean isCheckCollect() {
        return checkCollect;
    }

    public void setCheckCollect(boolean checkCollect) {
        this.checkCollect = checkCollect;
    }

    public List<ShowBaseCommentInfo> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<ShowBaseCommentInfo> commentList) {
        this.commentList = commentList;
    }

    public BaseCommentInfo getProblemSolution() {
        return problemSolution;
    }

    public void setProblemSolution(BaseCommentInfo problemSolution) {
        this.problemSolution = problemSolution;
    }
}
