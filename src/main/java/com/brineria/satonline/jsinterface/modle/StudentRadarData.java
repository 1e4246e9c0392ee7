/*
 * Holds a student id and five ability rates as primitive floats, set and read through plain
 * accessors. Unlike the Integer-based models, missing values read as 0, not null.
 */
package com.brineria.satonline.jsinterface.modle;

import java.io.Serializable;

public class StudentRadarData implements Serializable {
    /**
     * A primitive int, so an unset id reads as 0 rather than null.
     */
    private int studentId;//学生的ID
    /**
     * The explicit 0.0f matches the float default. An absent rate therefore shows as zero, which
     * cannot be told apart from a real zero.
     */
    private float tonguesAbilityRate = 0.0f;//语言能力
    private float readAbilityRate = 0.0f;//阅读能力
    private float logicalAbilityRate = 0.0f;//逻辑能力
    private float computingAbilityRate = 0.0f;//计算能力
    private float academicAbilityRate = 0.0f;//学术能力

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public float getTonguesAbilityRate() {
        return tonguesAbilityRate;
    }

    /**
     * No range is enforced, so values outside any expected scale are kept as given.
     */
    public void setTonguesAbilityRate(float tonguesAbilityRate) {
        this.tonguesAbilityRate = tonguesAbilityRate;
    }

    public float getReadAbilityRate() {
        return readAbilityRate;
    }

    public void setReadAbilityRate(float readAbilityRate) {
        this.readAbilityRate = readAbilityRate;
    }

    public float getLogicalAbilityRate() {
        return logicalAbilityRate;
    }

    public void setLogicalAbilityRate(float logicalAbilityRate) {
        this.logicalAbilityRate = logicalAbilityRate;
    }

    public float getComputingAbilityRate() {
        return computingAbilityRate;
    }

    public void setComputingAbilityRate(float computingAbilityRate) {
        this.computingAbilityRate = computingAbilityRate;
    }

    public float getAcademicAbilityRate() {
        return academicAbilityRate;
    }

    /**
     * Plain assignment, like the other four rate setters.
     */
    public void setAcademicAbilityRate(float academicAbilityRate) {
        this.academicAbilityRate = academicAbilityRate;
    }
}
