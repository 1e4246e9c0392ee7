/*
 * Builds a fixed list of six KnowledgeConfigBean entries, serializes the list to JSON with
 * fastjson, and prints the result between marker lines on standard output. Each entry gets a
 * display name, a value passed to setDemenId, a position index from 0 to 5 in insertion order, and
 * zero for its importance, mastery, error and collect fields. The test method makes no assertions,
 * so it fails only if building or serializing throws; its output is the JSON text to read from the
 * console.
 */
package com.brineria.satonline.test;

import com.alibaba.fastjson.JSON;
import com.dravotra.iteach.app.ability.model.KnowledgeConfigBean;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * As a JUnit 3 TestCase, the runner finds public no-argument methods whose names begin with "test"
 * by reflection, so the method name must keep that prefix.
 */
public class QuestionTypeConfigBeanTest extends TestCase {

    /**
     * 构造题库结构配置对象
     */
    public void testBuildKnowledgeConfigBean() {
        // Entries are added in the same order as their setIndex values, so each bean's list
        // position equals its index.
        List<KnowledgeConfigBean> arrayListAll = new ArrayList<KnowledgeConfigBean>();
        KnowledgeConfigBean knowledgeConfigBean0 = new KnowledgeConfigBean();
        knowledgeConfigBean0.setName("单空题");
        knowledgeConfigBean0.setDemenId(1);
        knowledgeConfigBean0.setIndex(0);
        knowledgeConfigBean0.setImportantDegree(0);
        knowledgeConfigBean0.setMasteryDegree(0);
        knowledgeConfigBean0.setErrorNum(0);
        knowledgeConfigBean0.setCollectNum(0);
        arrayListAll.add(knowledgeConfigBean0);

        KnowledgeConfigBean knowledgeConfigBean1 = new KnowledgeConfigBean();
        knowledgeConfigBean1.setName("长阅读");
        knowledgeConfigBean1.setDemenId(6);
        knowledgeConfigBean1.setIndex(1);
        knowledgeConfigBean1.setImportantDegree(0);
        knowledgeConfigBean1.setMasteryDegree(0);
        knowledgeConfigBean1.setErrorNum(0);
        knowledgeConfigBean1.setCollectNum(0);
        arrayListAll.add(knowledgeConfigBean1);

        KnowledgeConfigBean knowledgeConfigBean2 = new KnowledgeConfigBean();
        knowledgeConfigBean2.setName("短阅读");
        knowledgeConfigBean2.setDemenId(7);
        knowledgeConfigBean2.setIndex(2);
        knowledgeConfigBean2.setImportantDegree(0);
        knowledgeConfigBean2.setMasteryDegree(0);
        knowledgeConfigBean2.setErrorNum(0);
        knowledgeConfigBean2.setCollectNum(0);
        arrayListAll.add(knowledgeConfigBean2);


        KnowledgeConfigBean knowledgeConfigBean3 = new KnowledgeConfigBean();
        knowledgeConfigBean3.setName("无对比阅读");
        knowledgeConfigBean3.setDemenId(80);
        knowledgeConfigBean3.setIndex(3);
        knowledgeConfigBean3.setImportantDegree(0);
        knowledgeConfigBean3.setMasteryDegree(0);
        knowledgeConfigBean3.setErrorNum(0);
        knowledgeConfigBean3.setCollectNum(0);
        arrayListAll.add(knowledgeConfigBean3);


        KnowledgeConfigBean knowledgeConfigBean4 = new KnowledgeConfigBean();
        knowledgeConfigBean4.setName("有对比阅读");
        knowledgeConfigBean4.setDemenId(81);
        knowledgeConfigBean4.setIndex(4);
        knowledgeConfigBean4.setImportantDegree(0);
        knowledgeConfigBean4.setMasteryDegree(0);
        knowledgeConfigBean4.setErrorNum(0);
        knowledgeConfigBean4.setCollectNum(0);
        arrayListAll.add(knowledgeConfigBean4);


        KnowledgeConfigBean knowledgeConfigBean5 = new KnowledgeConfigBean();
        knowledgeConfigBean5.setName("选择题");
        knowledgeConfigBean5.setDemenId(82);
        knowledgeConfigBean5.setIndex(5);
        knowledgeConfigBean5.setImportantDegree(0);
        knowledgeConfigBean5.setMasteryDegree(0);
        knowledgeConfigBean5.setErrorNum(0);
        knowledgeConfigBean5.setCollectNum(0);
        arrayListAll.add(knowledgeConfigBean5);


        // fastjson reads the bean through its getters and writes a JSON array whose objects keep
        // the list order.
        String jsonPaperModel = JSON.toJSONString(arrayListAll);
        System.out.println(">>>>>>>>>>>>>>>>>>>>");
        System.out.println(">>>>>>>>>>>>>>>>>>>>");
        System.out.println("----:" + jsonPaperModel);
        System.out.println(">>>>>>>>>>>>>>>>>>>>");
    }
}
