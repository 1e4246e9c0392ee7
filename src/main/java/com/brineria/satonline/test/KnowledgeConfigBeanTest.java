/*
 * Builds a two-level knowledge-point tree in memory and prints its fastjson form. Three roots
 * (reading, math and grammar; DemenId 4, 5 and 6; Index 0, 1 and 2) each get a child list through
 * setKnowledgeConfigBeans, with 17, 4 and 8 entries. Every bean has its importance, mastery, error
 * and collect values set to 0, so beans differ only in name, DemenId, Index and nesting. There are
 * no assertions: the test passes unless building or serializing throws, and the printed string is
 * the result to inspect.
 */
package com.brineria.satonline.test;

import com.alibaba.fastjson.JSON;
import com.dravotra.iteach.app.ability.model.KnowledgeConfigBean;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class KnowledgeConfigBeanTest extends TestCase {

	public void testBuildKnowledgeConfigBean(){
		// Top-level list whose order becomes the JSON array order; each root is added only after
		// its children are attached.
		List<KnowledgeConfigBean> arrayListAll = new ArrayList<KnowledgeConfigBean>();
		
		// First root, reading knowledge points, with DemenId 4 at Index 0; its four counters are
		// set to 0 here as in every other bean.
		KnowledgeConfigBean knowledgeConfigBean1 = new KnowledgeConfigBean();
		knowledgeConfigBean1.setName("阅读知识点");
		knowledgeConfigBean1.setDemenId(4);
		knowledgeConfigBean1.setIndex(0);
		knowledgeConfigBean1.setImportantDegree(0);
		knowledgeConfigBean1.setMasteryDegree(0);
		knowledgeConfigBean1.setErrorNum(0);
		knowledgeConfigBean1.setCollectNum(0);
		
		// Children of the reading root. Index follows add order from 0, so it always equals the
		// child's position in this list; for Index 0 to 14, DemenId is Index plus 20, so Index 3
		// gives 23.
		List<KnowledgeConfigBean> subknowledgeConfigBeans1 = new ArrayList<KnowledgeConfigBean>();
		// Definition type at Index 0 with DemenId 20; each later block repeats these setter calls
		// with the next Index.
		KnowledgeConfigBean knowledgeConfigBean1_1 = new KnowledgeConfigBean();
		knowledgeConfigBean1_1.setName("定义型");
		knowledgeConfigBean1_1.setDemenId(20);
		knowledgeConfigBean1_1.setIndex(0);
		knowledgeConfigBean1_1.setImportantDegree(0);
		knowledgeConfigBean1_1.setMasteryDegree(0);
		knowledgeConfigBean1_1.setErrorNum(0);
		knowledgeConfigBean1_1.setCollectNum(0);
		subknowledgeConfigBeans1.add(knowledgeConfigBean1_1);
		
		// Similarity type, Index 1 and DemenId 21; each child is a new bean and none is reused, so
		// every list slot holds a distinct object.
		KnowledgeConfigBean knowledgeConfigBean1_2 = new KnowledgeConfigBean();
		knowledgeConfigBean1_2.setName("相似性");
		knowledgeConfigBean1_2.setDemenId(21);
		knowledgeConfigBean1_2.setIndex(1);
		knowledgeConfigBean1_2.setImportantDegree(0);
		knowledgeConfigBean1_2.setMasteryDegree(0);
		knowledgeConfigBean1_2.setErrorNum(0);
		knowledgeConfigBean1_2.setCollectNum(0);
		subknowledgeConfigBeans1.add(knowledgeConfigBean1_2);
		
		// Contrast type, Index 2, DemenId 22 = 2 + 20.
		KnowledgeConfigBean knowledgeConfigBean1_3 = new KnowledgeConfigBean();
		knowledgeConfigBean1_3.setName("对比型");
		knowledgeConfigBean1_3.setDemenId(22);
		knowledgeConfigBean1_3.setIndex(2);
		knowledgeConfigBean1_3.setImportantDegree(0);
		knowledgeConfigBean1_3.setMasteryDegree(0);
		knowledgeConfigBean1_3.setErrorNum(0);
		knowledgeConfigBean1_3.setCollectNum(0);
		subknowledgeConfigBeans1.add(knowledgeConfigBean1_3);
		
		// Fiction type at Index 3 with DemenId 23 = 3 + 20; the next block, non-fiction, takes 24
		// at Index 4.
		KnowledgeConfigBean knowledgeConfigBean1_4 = new KnowledgeConfigBean();
		knowledgeConfigBean1_4.setName("小说型");
		knowledgeConfigBean1_4.setDemenId(23);
		knowledgeConfigBean1_4.setIndex(3);
		knowledgeConfigBean1_4.setImportantDegree(0);
		knowledgeConfigBean1_4.setMasteryDegree(0);
		knowledgeConfigBean1_4.setErrorNum(0);
		knowledgeConfigBean1_4.setCollectNum(0);
		subknowledgeConfigBeans1.add(knowledgeConfigBean1_4);
		
		KnowledgeConfigBean knowledgeConfigBean1_5 = new KnowledgeConfigBean();
		knowledgeConfigBean1_5.setName("非小说型");
		knowledgeConfigBean1_5.setDemenId(24);
		knowledgeConfigBean1_5.setIndex(4);
		knowledgeConfigBean1_5.setImportantDegree(0);
		knowledgeConfigBean1_5.setMasteryDegree(0);
		knowledgeConfigBean1_5.setErrorNum(0);
		knowledgeConfigBean1_5.setCollectNum(0);
		subknowledgeConfigBeans1.add(knowledgeConfigBean1_5);
		
		// Main-idea type, Index 5, DemenId 25; every block calls the setters in the same order, so
		// a dropped line shows as a gap when blocks are compared.
		KnowledgeConfigBean knowledgeConfigBean1_6 = new KnowledgeConfigBean();
		knowledgeConfigBean1_6.setName("主旨型");
		knowledgeConfigBean1_6.setDemenId(25);
		knowledgeConfigBean1_6.setIndex(5);
		knowledgeConfigBean1_6.setImportantDegree(0);
		knowledgeConfigBean1_6.setMasteryDegree(0);
		knowledgeConfigBean1_6.setErrorNum(0);
		knowledgeConfigBean1_6.setCollectNum(0);
		subknowledgeConfigBeans1.add(knowledgeConfigBean1_6);
		
		// Detail question, Index 6 and DemenId 26; from here to Index 14 the names change from
		// passage types to question types, but the offset of 20 still holds.
		KnowledgeConfigBean knowledgeConfigBean1_7 = new KnowledgeConfigBean();
		knowledgeConfigBean1_7.setName("细节题");
		knowledgeConfigBean1_7.setDemenId(26);
		knowledgeConfigBean1_7.setIndex(6);
		knowledgeConfigBean1_7.setImportantDegree(0);
		knowledgeConfigBean1_7.setMasteryDegree(0);
		knowledgeConfigBean1_7.setErrorNum(0);
		knowledgeConfigBean1_7.setCollectNum(0);
		subknowledgeConfigBeans1.add(knowledgeConfigBean1_7);
		
		KnowledgeConfigBean knowledgeConfigBean1_8 = new KnowledgeConfigBean();
		knowledgeConfigBean1_8.setName("写作技巧");
		knowledgeConfigBean1_8.setDemenId(27);
		knowledgeConfigBean1_8.setIndex(7);
		knowledgeConfigBean1_8.setImportantDegree(0);
		knowledgeConfigBean1_8.setMasteryDegree(0);
		knowledgeConfigBean1_8.setErrorNum(0);
		knowledgeConfigBean1_8.setCollectNum(0);
		subknowledgeConfigBeans1.add(knowledgeConfigBean1_8);
		
		KnowledgeConfigBean knowledgeConfigBean1_9 = new KnowledgeConfigBean();
		knowledgeConfigBean1_9.setName("论据题");
		knowledgeConfigBean1_9.setDemenId(28);
		knowledgeConfigBean1_9.setIndex(8);
		knowledgeConfigBean1_9.setImportantDegree(0);
		knowledgeConfigBean1_9.setMasteryDegree(0);
		knowledgeConfigBean1_9.setErrorNum(0);
		knowledgeConfigBean1_9.setCollectNum(0);
		subknowledgeConfigBeans1.add(knowledgeConfigBean1_9);
		
		// Viewpoint question, Index 9 and DemenId 29; the variable's suffix is one ahead of Index,
		// since _10 holds Index 9.
		KnowledgeConfigBean knowledgeConfigBean1_10 = new KnowledgeConfigBean();
		knowledgeConfigBean1_10.setName("观点题");
		knowledgeConfigBean1_10.setDemenId(29);
		knowledgeConfigBean1_10.setIndex(9);
		knowledgeConfigBean1_10.setImportantDegree(0);
		knowledgeConfigBean1_10.setMasteryDegree(0);
		knowledgeConfigBean1_10.setErrorNum(0);
		knowledgeConfigBean1_10.setCollectNum(0);
		subknowledgeConfigBeans1.add(knowledgeConfigBean1_10);
		
		KnowledgeConfigBean knowledgeConfigBean1_11 = new KnowledgeConfigBean();
		knowledgeConfigBean1_11.setName("作者语气");
		knowledgeConfigBean1_11.setDemenId(30);
		knowledgeConfigBean1_11.setIndex(10);
		knowledgeConfigBean1_11.setImportantDegree(0);
		knowledgeConfigBean1_11.setMasteryDegree(0);
		knowledgeConfigBean1_11.setErrorNum(0);
		knowledgeConfigBean1_11.setCollectNum(0);
		subknowledgeConfigBeans1.add(knowledgeConfigBean1_11);
		
		// Vocabulary question, Index 11, DemenId 31.
		KnowledgeConfigBean knowledgeConfigBean1_12 = new KnowledgeConfigBean();
		knowledgeConfigBean1_12.setName("词汇题");
		knowledgeConfigBean1_12.setDemenId(31);
		knowledgeConfigBean1_12.setIndex(11);
		knowledgeConfigBean1_12.setImportantDegree(0);
		knowledgeConfigBean1_12.setMasteryDegree(0);
		knowledgeConfigBean1_12.setErrorNum(0);
		knowledgeConfigBean1_12.setCollectNum(0);
		subknowledgeConfigBeans1.add(knowledgeConfigBean1_12);
		
		KnowledgeConfigBean knowledgeConfigBean1_13 = new KnowledgeConfigBean();
		knowledgeConfigBean1_13.setName("人物分析题");
		knowledgeConfigBean1_13.setDemenId(32);
		knowledgeConfigBean1_13.setIndex(12);
		knowledgeConfigBean1_13.setImportantDegree(0);
		knowledgeConfigBean1_13.setMasteryDegree(0);
		knowledgeConfigBean1_13.setErrorNum(0);
		knowledgeConfigBean1_13.setCollectNum(0);
		subknowledgeConfigBeans1.add(knowledgeConfigBean1_13);
		
		KnowledgeConfigBean knowledgeConfigBean1_14 = new KnowledgeConfigBean();
		knowledgeConfigBean1_14.setName("类比题");
		knowledgeConfigBean1_14.setDemenId(33);
		knowledgeConfigBean1_14.setIndex(13);
		knowledgeConfigBean1_14.setImportantDegree(0);
		knowledgeConfigBean1_14.setMasteryDegree(0);
		knowledgeConfigBean1_14.setErrorNum(0);
		knowledgeConfigBean1_14.setCollectNum(0);
		subknowledgeConfigBeans1.add(knowledgeConfigBean1_14);
		
		// Model-identification question, Index 14 and DemenId 34, the last reading child where
		// DemenId equals Index plus 20.
		KnowledgeConfigBean knowledgeConfigBean1_15 = new KnowledgeConfigBean();
		knowledgeConfigBean1_15.setName("模型辨识题");
		knowledgeConfigBean1_15.setDemenId(34);
		knowledgeConfigBean1_15.setIndex(14);
		knowledgeConfigBean1_15.setImportantDegree(0);
		knowledgeConfigBean1_15.setMasteryDegree(0);
		knowledgeConfigBean1_15.setErrorNum(0);
		knowledgeConfigBean1_15.setCollectNum(0);
		subknowledgeConfigBeans1.add(knowledgeConfigBean1_15);
		
		// Implied-meaning question breaks the run: Index goes on at 15, but DemenId jumps to 92,
		// so DemenId cannot be computed from Index here.
		KnowledgeConfigBean knowledgeConfigBean1_16 = new KnowledgeConfigBean();
		knowledgeConfigBean1_16.setName("隐含意义题");
		knowledgeConfigBean1_16.setDemenId(92);
		knowledgeConfigBean1_16.setIndex(15);
		knowledgeConfigBean1_16.setImportantDegree(0);
		knowledgeConfigBean1_16.setMasteryDegree(0);
		knowledgeConfigBean1_16.setErrorNum(0);
		knowledgeConfigBean1_16.setCollectNum(0);
		subknowledgeConfigBeans1.add(knowledgeConfigBean1_16);
		
		// Literal-statement question, the last of the 17 reading children, with Index 16 and
		// DemenId 93, again not Index plus 20.
		KnowledgeConfigBean knowledgeConfigBean1_17 = new KnowledgeConfigBean();
		knowledgeConfigBean1_17.setName("直白表述题");
		knowledgeConfigBean1_17.setDemenId(93);
		knowledgeConfigBean1_17.setIndex(16);
		knowledgeConfigBean1_17.setImportantDegree(0);
		knowledgeConfigBean1_17.setMasteryDegree(0);
		knowledgeConfigBean1_17.setErrorNum(0);
		knowledgeConfigBean1_17.setCollectNum(0);
		subknowledgeConfigBeans1.add(knowledgeConfigBean1_17);
		
		// Attaches the 17-entry list to the reading root before that root joins the top-level
		// list.
		knowledgeConfigBean1.setKnowledgeConfigBeans(subknowledgeConfigBeans1);
		arrayListAll.add(knowledgeConfigBean1);
		knowledgeConfigBean1.setKnowledgeConfigBeans(subknowledgeConfigBeans1);
		
		// Second root, math knowledge points, with DemenId 5 at Index 1, one above the reading
		// root in both values.
		KnowledgeConfigBean knowledgeConfigBean2 = new KnowledgeConfigBean();
		knowledgeConfigBean2.setName("数学知识点");
		knowledgeConfigBean2.setDemenId(5);
		knowledgeConfigBean2.setIndex(1);
		knowledgeConfigBean2.setImportantDegree(0);
		knowledgeConfigBean2.setMasteryDegree(0);
		knowledgeConfigBean2.setErrorNum(0);
		knowledgeConfigBean2.setCollectNum(0);
		
		// Math children take Index 0 to 3 and DemenId 8 to 11, so DemenId is Index plus 8;
		// geometry and measurement, at Index 3, gets 11.
		List<KnowledgeConfigBean> subknowledgeConfigBeans2 = new ArrayList<KnowledgeConfigBean>();
		KnowledgeConfigBean knowledgeConfigBean2_1 = new KnowledgeConfigBean();
		knowledgeConfigBean2_1.setName("数学运算题");
		knowledgeConfigBean2_1.setDemenId(8);
		knowledgeConfigBean2_1.setIndex(0);
		knowledgeConfigBean2_1.setImportantDegree(0);
		knowledgeConfigBean2_1.setMasteryDegree(0);
		knowledgeConfigBean2_1.setErrorNum(0);
		knowledgeConfigBean2_1.setCollectNum(0);
		subknowledgeConfigBeans2.add(knowledgeConfigBean2_1);
		
		// Algebra and functions entry, Index 1, DemenId 9 = 1 + 8.
		KnowledgeConfigBean knowledgeConfigBean2_2 = new KnowledgeConfigBean();
		knowledgeConfigBean2_2.setName("代数和函数体");
		knowledgeConfigBean2_2.setDemenId(9);
		knowledgeConfigBean2_2.setIndex(1);
		knowledgeConfigBean2_2.setImportantDegree(0);
		knowledgeConfigBean2_2.setMasteryDegree(0);
		knowledgeConfigBean2_2.setErrorNum(0);
		knowledgeConfigBean2_2.setCollectNum(0);
		subknowledgeConfigBeans2.add(knowledgeConfigBean2_2);
		
		// Data, statistics and probability entry; the enumeration commas are part of the name
		// string. Index 2, DemenId 10.
		KnowledgeConfigBean knowledgeConfigBean2_3 = new KnowledgeConfigBean();
		knowledgeConfigBean2_3.setName("数据、统计、概率");
		knowledgeConfigBean2_3.setDemenId(10);
		knowledgeConfigBean2_3.setIndex(2);
		knowledgeConfigBean2_3.setImportantDegree(0);
		knowledgeConfigBean2_3.setMasteryDegree(0);
		knowledgeConfigBean2_3.setErrorNum(0);
		knowledgeConfigBean2_3.setCollectNum(0);
		subknowledgeConfigBeans2.add(knowledgeConfigBean2_3);
		
		KnowledgeConfigBean knowledgeConfigBean2_4 = new KnowledgeConfigBean();
		knowledgeConfigBean2_4.setName("几何度量");
		knowledgeConfigBean2_4.setDemenId(11);
		knowledgeConfigBean2_4.setIndex(3);
		knowledgeConfigBean2_4.setImportantDegree(0);
		knowledgeConfigBean2_4.setMasteryDegree(0);
		knowledgeConfigBean2_4.setErrorNum(0);
		knowledgeConfigBean2_4.setCollectNum(0);
		subknowledgeConfigBeans2.add(knowledgeConfigBean2_4);
		
		// The math root gets its 4 children and becomes the second array element.
		knowledgeConfigBean2.setKnowledgeConfigBeans(subknowledgeConfigBeans2);
		arrayListAll.add(knowledgeConfigBean2);
		
		// Third root, grammar knowledge points, with DemenId 6 and Index 2.
		KnowledgeConfigBean knowledgeConfigBean3 = new KnowledgeConfigBean();
		knowledgeConfigBean3.setName("语法知识点");
		knowledgeConfigBean3.setDemenId(6);
		knowledgeConfigBean3.setIndex(2);
		knowledgeConfigBean3.setImportantDegree(0);
		knowledgeConfigBean3.setMasteryDegree(0);
		knowledgeConfigBean3.setErrorNum(0);
		knowledgeConfigBean3.setCollectNum(0);
		
		// Grammar children take Index 0 to 7 and DemenId 12 to 19, so DemenId is Index plus 12;
		// these values lie between the math children's 8 to 11 and the reading children's 20
		// onward.
		List<KnowledgeConfigBean> subknowledgeConfigBeans3 = new ArrayList<KnowledgeConfigBean>();
		KnowledgeConfigBean knowledgeConfigBean3_1 = new KnowledgeConfigBean();
		knowledgeConfigBean3_1.setName("动词");
		knowledgeConfigBean3_1.setDemenId(12);
		knowledgeConfigBean3_1.setIndex(0);
		knowledgeConfigBean3_1.setImportantDegree(0);
		knowledgeConfigBean3_1.setMasteryDegree(0);
		knowledgeConfigBean3_1.setErrorNum(0);
		knowledgeConfigBean3_1.setCollectNum(0);
		subknowledgeConfigBeans3.add(knowledgeConfigBean3_1);
		
		KnowledgeConfigBean knowledgeConfigBean3_2 = new KnowledgeConfigBean();
		knowledgeConfigBean3_2.setName("句子结构");
		knowledgeConfigBean3_2.setDemenId(13);
		knowledgeConfigBean3_2.setIndex(1);
		knowledgeConfigBean3_2.setImportantDegree(0);
		knowledgeConfigBean3_2.setMasteryDegree(0);
		knowledgeConfigBean3_2.setErrorNum(0);
		knowledgeConfigBean3_2.setCollectNum(0);
		subknowledgeConfigBeans3.add(knowledgeConfigBean3_2);
		
		// Pronouns, Index 2, DemenId 14 = 2 + 12.
		KnowledgeConfigBean knowledgeConfigBean3_3 = new KnowledgeConfigBean();
		knowledgeConfigBean3_3.setName("代词");
		knowledgeConfigBean3_3.setDemenId(14);
		knowledgeConfigBean3_3.setIndex(2);
		knowledgeConfigBean3_3.setImportantDegree(0);
		knowledgeConfigBean3_3.setMasteryDegree(0);
		knowledgeConfigBean3_3.setErrorNum(0);
		knowledgeConfigBean3_3.setCollectNum(0);
		subknowledgeConfigBeans3.add(knowledgeConfigBean3_3);
		
		KnowledgeConfigBean knowledgeConfigBean3_4 = new KnowledgeConfigBean();
		knowledgeConfigBean3_4.setName("修饰词");
		knowledgeConfigBean3_4.setDemenId(15);
		knowledgeConfigBean3_4.setIndex(3);
		knowledgeConfigBean3_4.setImportantDegree(0);
		knowledgeConfigBean3_4.setMasteryDegree(0);
		knowledgeConfigBean3_4.setErrorNum(0);
		knowledgeConfigBean3_4.setCollectNum(0);
		subknowledgeConfigBeans3.add(knowledgeConfigBean3_4);
		
		KnowledgeConfigBean knowledgeConfigBean3_5 = new KnowledgeConfigBean();
		knowledgeConfigBean3_5.setName("文体风格");
		knowledgeConfigBean3_5.setDemenId(16);
		knowledgeConfigBean3_5.setIndex(4);
		knowledgeConfigBean3_5.setImportantDegree(0);
		knowledgeConfigBean3_5.setMasteryDegree(0);
		knowledgeConfigBean3_5.setErrorNum(0);
		knowledgeConfigBean3_5.setCollectNum(0);
		subknowledgeConfigBeans3.add(knowledgeConfigBean3_5);
		
		// Miscellaneous entry, Index 5, DemenId 17 = 5 + 12.
		KnowledgeConfigBean knowledgeConfigBean3_6 = new KnowledgeConfigBean();
		knowledgeConfigBean3_6.setName("杂项");
		knowledgeConfigBean3_6.setDemenId(17);
		knowledgeConfigBean3_6.setIndex(5);
		knowledgeConfigBean3_6.setImportantDegree(0);
		knowledgeConfigBean3_6.setMasteryDegree(0);
		knowledgeConfigBean3_6.setErrorNum(0);
		knowledgeConfigBean3_6.setCollectNum(0);
		subknowledgeConfigBeans3.add(knowledgeConfigBean3_6);
		
		// Two paragraph-improvement entries, structure and then grammar, take Index 6 and 7 and
		// DemenId 18 and 19, the end of this range.
		KnowledgeConfigBean knowledgeConfigBean3_7 = new KnowledgeConfigBean();
		knowledgeConfigBean3_7.setName("段落改进--结构");
		knowledgeConfigBean3_7.setDemenId(18);
		knowledgeConfigBean3_7.setIndex(6);
		knowledgeConfigBean3_7.setImportantDegree(0);
		knowledgeConfigBean3_7.setMasteryDegree(0);
		knowledgeConfigBean3_7.setErrorNum(0);
		knowledgeConfigBean3_7.setCollectNum(0);
		subknowledgeConfigBeans3.add(knowledgeConfigBean3_7);
		
		KnowledgeConfigBean knowledgeConfigBean3_8 = new KnowledgeConfigBean();
		knowledgeConfigBean3_8.setName("段落改进--语法");
		knowledgeConfigBean3_8.setDemenId(19);
		knowledgeConfigBean3_8.setIndex(7);
		knowledgeConfigBean3_8.setImportantDegree(0);
		knowledgeConfigBean3_8.setMasteryDegree(0);
		knowledgeConfigBean3_8.setErrorNum(0);
		knowledgeConfigBean3_8.setCollectNum(0);
		subknowledgeConfigBeans3.add(knowledgeConfigBean3_8);
		
		// The grammar root gets its 8 children and is added last, so the array order is reading,
		// math, grammar.
		knowledgeConfigBean3.setKnowledgeConfigBeans(subknowledgeConfigBeans3);
		arrayListAll.add(knowledgeConfigBean3);
		
		// fastjson turns the top-level list into one JSON array string, one element per root in
		// add order; the properties that appear depend on KnowledgeConfigBean.
		String jsonPaperModel = JSON.toJSONString(arrayListAll);
		// Prints the JSON to standard output after a "----:" prefix; nothing is compared, so
		// checking the tree means reading this line.
		System.out.println("----:" + jsonPaperModel);
	
	}
}
