/*
 * Holds, for one student id, the words to learn as a list and the grasped words as a
 * string-to-string map. No count is derived here, so callers compute totals from the collections.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class NeedLearnVocabularyStatistics implements Serializable {

    private List<String> allNeed; // 所有该学习的单词

    private int studentId;

    /**
     * Both collections are stored by reference and are null until set.
     */
    private Map<String, String> graspNumMap; // 所有掌握单词

    public List<String> getAllNeed() {
        return allNeed;
    }

    public void setAllNeed(List<String> allNeed) {
        this.allNeed = allNeed;
    }

    public Map<String, String> getGraspNumMap() {
        return graspNumMap;
    }

    public void setGraspNumMap(Map<String, String> graspNumMap) {
        this.graspNumMap = graspNumMap;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

}
