/*
 * Bundles two lists of KnowledgeConfigBean into one serializable object, so the same tree-shaped
 * bean type describes both knowledge-point settings and question-type settings.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 知识点与题型定制Bean
 */
public class KnowledgeQuestionTypeConfigBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<KnowledgeConfigBean> knowledgeConfigs; // 知识点
    /**
     * Same element type as knowledgeConfigs, so the compiler cannot catch the two lists being
     * swapped.
     */
    private List<KnowledgeConfigBean> questionTypeConfigs; // 题型

    public List<KnowledgeConfigBean> getKnowledgeConfigs() {
        return knowledgeConfigs;
    }

    public void setKnowledgeConfigs(List<KnowledgeConfigBean> knowledgeConfigs) {
        this.knowledgeConfigs = knowledgeConfigs;
    }

    public List<KnowledgeConfigBean> getQuestionTypeConfigs() {
        return questionTypeConfigs;
    }

    public void setQuestionTypeConfigs(List<KnowledgeConfigBean> questionTypeConfigs) {
        this.questionTypeConfigs = questionTypeConfigs;
    }

}
