/*
 * Describes one knowledge-point setting as a node of a tree. Each bean holds its id, level, degree
 * and count values, and its child beans in knowledgeConfigBeans, so a whole configuration is
 * reached by walking that list recursively. Both constructors only assign fields, and name is
 * filled solely through setName.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

/**
 * 知识点配置对象
 * 
 */
public class KnowledgeConfigBean implements Serializable {

    /**
     * Fixed so that serialized beans stay readable after recompiling, as long as the fields stay
     * compatible, instead of relying on an id computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    // 知识点的id
    private int demenId;

    // 层级
    private int index;

    // 重要程度
    private int importantDegree;

    // 掌握程度
    private int masteryDegree;

    // 错误数
    private int errorNum;

    // 收藏量
    private int collectNum;

    // 子知识点
    private List<KnowledgeConfigBean> knowledgeConfigBeans;
    
    //知识点名称
    private String name;

    public int getDemenId() {
        return demenId;
    }

    public void setDemenId(int demenId) {
        this.demenId = demenId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getImportantDegree() {
        return importantDegree;
    }

    public void setImportantDegree(int importantDegree) {
        this.importantDegree = importantDegree;
    }

    public int getMasteryDegree() {
        return masteryDegree;
    }

    public void setMasteryDegree(int masteryDegree) {
        this.masteryDegree = masteryDegree;
    }

    public int getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    /**
     * Returns the stored list itself, not a copy. It is null for a bean built with the no-arg
     * constructor until set, so code walking the tree must check for null at each node.
     */
    public List<KnowledgeConfigBean> getKnowledgeConfigBeans() {
        return knowledgeConfigBeans;
    }

    public void setKnowledgeConfigBeans(List<KnowledgeConfigBean> knowledgeConfigBeans) {
        this.knowledgeConfigBeans = knowledgeConfigBeans;
    }

    public KnowledgeConfigBean() {
        super();
    }

    /**
     * Sets every field except name, which stays null until setName is called; the child list is
     * kept by reference.
     */
    public KnowledgeConfigBean(int demenId, int index, int importantDegree, int masteryDegree, int errorNum,
            int collectNum, List<KnowledgeConfigBean> knowledgeConfigBeans) {
        super();
        this.demenId = demenId;
        this.index = index;
        this.importantDegree = importantDegree;
        this.masteryDegree = masteryDegree;
        this.errorNum = errorNum;
        this.collectNum = collectNum;
        this.knowledgeConfigBeans = knowledgeConfigBeans;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
