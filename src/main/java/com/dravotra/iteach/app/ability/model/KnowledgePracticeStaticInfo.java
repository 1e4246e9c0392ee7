/*
 * Pairs one knowledge dimension node with its list of ErrorPaperInfo entries, as a serializable
 * result holder with no logic.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

public class KnowledgePracticeStaticInfo implements Serializable {

    private static final long serialVersionUID = -4943881742775732972L;

    private KnowledgeDimensionTreeSet knowledgeDimensionTreeSet; // 知识点对象

    private List<ErrorPaperInfo> ErrorPaperInfos; // 错题中错误记录对应的试卷列表

    public KnowledgeDimensionTreeSet getKnowledgeDimensionTreeSet() {
        return knowledgeDimensionTreeSet;
    }

    public void setKnowledgeDimensionTreeSet(KnowledgeDimensionTreeSet knowledgeDimensionTreeSet) {
        this.knowledgeDimensionTreeSet = knowledgeDimensionTreeSet;
    }

    public List<ErrorPaperInfo> getErrorPaperInfos() {
        return ErrorPaperInfos;
    }

    /**
     * The field name starts with a capital letter, so it differs from the parameter by case and
     * can be assigned without this.
     */
    public void setErrorPaperInfos(List<ErrorPaperInfo> errorPaperInfos) {
        ErrorPaperInfos = errorPaperInfos;
    }

}
