/*
 * Carries a student's question totals, split by right or wrong and by subject. TrendJsInterface
 * fills it by Gson from the second server response and stores it in ProfileVo. All fields are
 * Integer wrappers, so keys missing from the response stay null.
 */
package com.brineria.satonline.jsinterface.modle;

import java.io.Serializable;

public class StuQuestionCount implements Serializable {
    /**
     * Filled from the response body. The second request sends only the token, so this id is
     * whatever the server returns.
     */
    private Integer studentId;//学生ID
    /**
     * Nothing here makes correct plus wrong equal this total. Values are stored as received.
     */
    private Integer totalQuestionCount;//做题总数
    private Integer correctQuestionCount;//正确次数
    private Integer wrongQuestionCount;//错误次数

    /**
     * Subject counts are independent fields with no link to the total, so their sum may differ
     * from totalQuestionCount.
     */
    private Integer readingQuestionCount;//阅读做题数
    private Integer mathQuestionCount;//数学做题数
    private Integer writingQuestionCount;//写作做题数
    private Integer essayQuestionCount;//作文做题数

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    /**
     * May be null. Check before unboxing to avoid a NullPointerException.
     */
    public Integer getTotalQuestionCount() {
        return totalQuestionCount;
    }

    public void setTotalQuestionCount(Integer totalQuestionCount) {
        this.totalQuestionCount = totalQuestionCount;
    }

    public Integer getCorrectQuestionCount() {
        return correctQuestionCount;
    }

    public void setCorrectQuestionCount(Integer correctQuestionCount) {
        this.correctQuestionCount = correctQuestionCount;
    }

    public Integer getWrongQuestionCount() {
        return wrongQuestionCount;
    }

    public void setWrongQuestionCount(Integer wrongQuestionCount) {
        this.wrongQuestionCount = wrongQuestionCount;
    }

    public Integer getReadingQuestionCount() {
        return readingQuestionCount;
    }

    public void setReadingQuestionCount(Integer readingQuestionCount) {
        this.readingQuestionCount = readingQuestionCount;
    }

    public Integer getMathQuestionCount() {
        return mathQuestionCount;
    }

    public void setMathQuestionCount(Integer mathQuestionCount) {
        this.mathQuestionCount = mathQuestionCount;
    }

    public Integer getWritingQuestionCount() {
        return writingQuestionCount;
    }

    public void setWritingQuestionCount(Integer writingQuestionCount) {
        this.writingQuestionCount = writingQuestionCount;
    }

    public Integer getEssayQuestionCount() {
        return essayQuestionCount;
    }

    public void setEssayQuestionCount(Integer essayQuestionCount) {
        // Plain assignment with no range or sign check.
        this.essayQuestionCount = essayQuestionCount;
    }
}
