/*
 * Holds two vocabulary counters for a student, both 0 until set. No total is stored, so callers
 * add them if they need one.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * 
 * 学生已习词汇统计类
 */
public class StudentVocabularyLearnedStatistics implements Serializable{

    private int toLearning; // 待学习
    
    /**
     * Set independently of toLearning; nothing here keeps the two counters consistent.
     */
    private int hasLearned; // 已学习

    public int getToLearning() {
        return toLearning;
    }

    public void setToLearning(int toLearning) {
        this.toLearning = toLearning;
    }

    public int getHasLearned() {
        return hasLearned;
    }

    public void setHasLearned(int hasLearned) {
        this.hasLearned = hasLearned;
    }
    
    
}
