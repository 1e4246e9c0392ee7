/*
 * Models a knowledge dimension node with its display texts, degrees, status values, time stamps
 * and a path string, nested through childKnowledgeDimensionTreeSets into a tree. It is a plain
 * serializable holder: no field is computed or checked. The parent link is an id rather than an
 * object reference, so the parent node itself cannot be reached from a child.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class KnowledgeDimensionTreeSet implements Serializable {

    /**
     * This explicit id keeps earlier serialized instances readable as long as it is not changed
     * together with incompatible field changes.
     */
    private static final long serialVersionUID = 7430097801445567664L;

    private int demenId;

    private String demenShow;

    private String englishShow;

    private int importantDegree;

    /**
     * Boxed Integer, unlike the other ids, so it can be null; unboxing a null value into an int
     * throws NullPointerException.
     */
    private Integer parentId;

    /**
     * Stored as given; nothing in this class keeps it consistent with parentId or with the child
     * list.
     */
    private String path;

    private Date buildTime;

    private Date alterTime;

    private int flag;

    private int status;

    private String remark;

    private int abilityDegree; // 能力度

    /**
     * Null until set, so recursion over the tree has to handle both a null list and an empty one.
     */
    private List<KnowledgeDimensionTreeSet> childKnowledgeDimensionTreeSets; // 子知识点

    public int getDemenId() {
        return demenId;
    }

    public void setDemenId(int demenId) {
        this.demenId = demenId;
    }

    public String getDemenShow() {
        return demenShow;
    }

    public void setDemenShow(String demenShow) {
        this.demenShow = demenShow;
    }

    public String getEnglishShow() {
        return englishShow;
    }

    public void setEnglishShow(String englishShow) {
        this.englishShow = englishShow;
    }

    public int getImportantDegree() {
        return importantDegree;
    }

    public void setImportantDegree(int importantDegree) {
        this.importantDegree = importantDegree;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Date getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(Date buildTime) {
        this.buildTime = buildTime;
    }

    public Date getAlterTime() {
        return alterTime;
    }

    public void setAlterTime(Date alterTime) {
        this.alterTime = alterTime;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getAbilityDegree() {
        return abilityDegree;
    }

    public void setAbilityDegree(int abilityDegree) {
        this.abilityDegree = abilityDegree;
    }

    public List<KnowledgeDimensionTreeSet> getChildKnowledgeDimensionTreeSets() {
        return childKnowledgeDimensionTreeSets;
    }

    public void setChildKnowledgeDimensionTreeSets(
            List<KnowledgeDimensionTreeSet> childKnowledgeDimensionTreeSets) {
        this.childKnowledgeDimensionTreeSets = childKnowledgeDimensionTreeSets;
    }

}
