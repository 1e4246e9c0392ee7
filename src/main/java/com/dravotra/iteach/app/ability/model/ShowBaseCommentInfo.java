package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * Adds display strings for the student name and comment time to the base comment data.
 */
public class ShowBaseCommentInfo extends BaseCommentInfo implements Serializable {

    private String showStudentName;
    /**
     * Kept as preformatted text rather than a Date.
     */
    private String showCommentTime;

    /**
     * @return the showStudentName
     */
    public String getShowStudentName() {
        return showStudentName;
    }

    /**
     * @param showStudentName
     *            the showStudentName to set
     */
    public void setShowStudentName(String showStudentName) {
        this.showStudentName = showStudentName;
    }

    /**
     * @return the showCommentTime
     */
    public String getShowCommentTime() {
        return showCommentTime;
    }

    /**
     * @param showCommentTime
     *            the showCommentTime to set
     */
    public void setShowCommentTime(String showCommentTime) {
        this.showCommentTime = showCommentTime;
    }

}
