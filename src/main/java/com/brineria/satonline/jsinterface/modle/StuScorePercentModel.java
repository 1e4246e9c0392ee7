/*
 * Plain Serializable holder of four boxed fields with matching getters and setters; nothing
 * validates or converts them, so a caller unboxing one must check null first, e.g. assigning
 * getScore() to an int throws NullPointerException when the score was omitted.
 */
package com.brineria.satonline.jsinterface.modle;

import java.io.Serializable;

/**
 * 学生的综合成绩及其在全体学生中的位置，由 Gson 从服务器的 returnMess 填入，再随 ProfileVo 交给成长页面。
 * 字段都是包装类型，服务器没给的值为 null，导出 JSON 时省略。
 */
public class StuScorePercentModel implements Serializable {
    private Integer studentId;//学生ID
    private Integer type;//成绩类型（3 为综合成绩）
    private Integer score;//成绩（估分）
    /**
     * Stored as sent, with no range enforced.
     */
    private Float percent;//超过的学生百分比

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Float getPercent() {
        return percent;
    }

    public void setPercent(Float percent) {
        this.percent = percent;
    }
}
