/*
 * Groups the two results that TrendJsInterface loads, score percentages and question counts, so
 * fastjson can write them as one JSON object.
 */
package com.brineria.satonline.jsinterface.vo;

import com.brineria.satonline.jsinterface.modle.StuQuestionCount;
import com.brineria.satonline.jsinterface.modle.StuScorePercentModel;

public class ProfileVo {
    private StuScorePercentModel stuScorePercentModel;//综合成绩的对象
    /**
     * Set from the second server response. It stays null if setStuQuestionCount is never called.
     */
    private StuQuestionCount stuQuestionCount;

    /**
     * The getter names decide the JSON keys fastjson writes, so renaming them changes the page's
     * data.
     */
    public StuScorePercentModel getStuScorePercentModel() {
        return stuScorePercentModel;
    }

    public void setStuScorePercentModel(StuScorePercentModel stuScorePercentModel) {
        this.stuScorePercentModel = stuScorePercentModel;
    }

    public StuQuestionCount getStuQuestionCount() {
        return stuQuestionCount;
    }

    public void setStuQuestionCount(StuQuestionCount stuQuestionCount) {
        this.stuQuestionCount = stuQuestionCount;
    }
}
