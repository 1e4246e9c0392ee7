/*
 * Holds static, process-wide caches of student statistics, vocabulary, per-student paper
 * statistics and paper data. Other code fills them through the setters and reads them through the
 * getters. Each setter replaces the whole reference, so a reader still holding an earlier
 * collection keeps the old one. Both builder methods read ssList and rebuild topFewList: one keeps
 * the ten best distinct scores, the other picks a fixed set of student ids, and whichever runs
 * last decides what topFewList holds.
 */
package com.dravotra.iteach.web.common.dc;

import com.dravotra.iteach.web.exam.model.BasePaperInfo;
import com.dravotra.iteach.web.exam.model.BaseVocabularyInfo;
import com.dravotra.iteach.web.report.model.BasePaperStatics;
import com.dravotra.iteach.web.report.model.StudentPaperStatistics;
import com.dravotra.iteach.web.report.model.StudentStatistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpringDataProvider { 
	
	/**
	 * This is the source list for both builders. It stays null until setSsList is called, and the
	 * builders treat null the same as empty.
	 */
	private static List<StudentStatistics> ssList;
	
	/**
	 * Always replaced as a whole, never changed in place; after a builder runs with no source
	 * data, it is an empty list rather than null.
	 */
	private static List<StudentStatistics> topFewList;
	
	/**
	 * Set from the vocabulary service at startup; it is a separate map from the one WordExampleDc
	 * builds from the database.
	 */
	private static Map<String, BaseVocabularyInfo> wordMap=new HashMap<String, BaseVocabularyInfo>();
	
	private static Map<String,StudentPaperStatistics> stuPaperMap=new HashMap<String, StudentPaperStatistics>();
	
	private static Map<Integer,BasePaperStatics> paperStaticsMap=new HashMap<Integer, BasePaperStatics>();
	private static List<BasePaperInfo> basePaperInfoList=new ArrayList<BasePaperInfo>();
	
	public static List<StudentStatistics> getSsList() {
		return ssList;
	}

	public static void setSsList(List<StudentStatistics> ssList) {
		SpringDataProvider.ssList = ssList;
	}

	public static List<StudentStatistics> getTopFewList() {
		return topFewList;
	}

	public static void setTopFewList(List<StudentStatistics> topFewList) {
		SpringDataProvider.topFewList = topFewList;
	}

	public static Map<String, BaseVocabularyInfo> getWordMap() {
		return wordMap;
	}

	public static void setWordMap(Map<String, BaseVocabularyInfo> wordMap) {
		SpringDataProvider.wordMap = wordMap;
	}

	public static Map<String, StudentPaperStatistics> getStuPaperMap() {
		return stuPaperMap;
	}

	public static void setStuPaperMap(Map<String, StudentPaperStatistics> stuPaperMap) {
		SpringDataProvider.stuPaperMap = stuPaperMap;
	}

	public static Map<Integer, BasePaperStatics> getPaperStaticsMap() {
		return paperStaticsMap;
	}

	public static void setPaperStaticsMap(
			Map<Integer, BasePaperStatics> paperStaticsMap) {
		SpringDataProvider.paperStaticsMap = paperStaticsMap;
	}
	public static List<BasePaperInfo> getBasePaperInfoList() {
		return basePaperInfoList;
	}
	public static void setBasePaperInfoList(
			List<BasePaperInfo> basePaperInfoList) {
		SpringDataProvider.basePaperInfoList = basePaperInfoList;
	}
	
	/**
	 * 初始化前十名学生成绩
	 */
	public  static void initToFewList(){
		 // topFewList is reset before the check, so a null or empty ssList leaves it empty.
		 topFewList=new ArrayList<StudentStatistics>();
		 if(ssList!=null&&ssList.size()!=0){
		//去除分数重复的对象
			List<StudentStatistics> tempList=new ArrayList<StudentStatistics>();
			tempList.add(ssList.get(0));
			// Keeps the first student seen for each total score. For scores 90, 85, 90, 70: 85 is
			// added when the inner loop reaches the last kept entry without a match, the second 90
			// breaks on the first entry, and 70 is added, giving 90, 85, 70.
			for (int i = 1; i < ssList.size(); i++) {
				StudentStatistics tempStustaStatistics=new StudentStatistics();
				tempStustaStatistics=ssList.get(i);
				for (int j = 0; j < tempList.size(); j++) {
					if (tempStustaStatistics.getAllScore()==tempList.get(j).getAllScore()) {
						break;
					}else if(j==tempList.size()-1){
						tempList.add(tempStustaStatistics);
					}
				}
				
				
			}
			//排序集合
			Collections.sort(tempList);
			for (StudentStatistics studentStatistics : tempList) {
				System.out.println("学生分数=="+studentStatistics.getAllScore()+"==id==="+studentStatistics.getStudentId());
				
			}
			// The order comes from StudentStatistics' own compareTo, so the ten kept are whatever
			// it sorts first. With fewer than ten distinct scores, all are kept, and subList is a
			// view backed by tempList.
			topFewList = tempList.subList(0, Math.min(10, tempList.size()));
			
			
		}
		
	}
	//获取15个固定学生的成绩信息
	public static  void get15List(){
		// Students are looked up in the order of this array; ids not in ssList are skipped, so the
		// result can hold fewer than 15 entries.
		int[] studentIds={101242,100944,100557,100414,100405,100396,100473,100972,100856,
					100848,101147,101092,101159,101331,101110};
		 topFewList=new ArrayList<StudentStatistics>();
		 if(ssList!=null&&ssList.size()!=0){
			List<StudentStatistics> tempList=new ArrayList<StudentStatistics>();
			for (int j = 0; j < 15; j++) {
				for (int i = 0; i < ssList.size(); i++) {
					
					// The break means only the first student in ssList with a matching id is
					// taken.
					if (studentIds[j]==ssList.get(i).getStudentId()) {
						tempList.add(ssList.get(i));
						break;
					}
					
				}
			}
			//排序集合
			Collections.sort(tempList);
			for (StudentStatistics studentStatistics : tempList) {
				System.out.println("学生分数=="+studentStatistics.getAllScore()+"==id==="+studentStatistics.getStudentId());
				
			}
			// Unlike initToFewList, this builder does no score de-duplication and no ten-entry
			// cap.
			topFewList =tempList;
			
			
		}
		
	}
}
