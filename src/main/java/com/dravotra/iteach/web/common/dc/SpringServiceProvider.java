/*
 * Looks up named service beans through ApplicationContextProvider so static code, such as the
 * cache loader thread, can reach services without injection. Every call repeats the lookup and
 * casts the result, and a bean of another type under that name fails at the cast with
 * ClassCastException.
 */
package com.dravotra.iteach.web.common.dc;

import com.dravotra.iteach.httpInterface.servlet.OpenPlatformService;
import com.dravotra.iteach.web.exam.service.StudentVocabularyService;
import com.dravotra.iteach.web.login.service.NetworkLoginService;
import com.dravotra.iteach.web.login.service.StudentService;
import com.dravotra.iteach.web.report.service.PaperAverageScoreStatisticsService;
import com.dravotra.iteach.web.report.service.StudentStatisticsService;

public class SpringServiceProvider {

	public static StudentStatisticsService getStudentStatisticsService(){
		StudentStatisticsService studentStatisticsService=(StudentStatisticsService) ApplicationContextProvider.getBean("studentStatisticsService");
		return studentStatisticsService;
	}
	//获取学生单词量数据接口方法
	public static StudentVocabularyService getStudentVocabularyService(){
		StudentVocabularyService service=(StudentVocabularyService) ApplicationContextProvider.getBean("studentVocabularyService");
		return service;
	}
	public static OpenPlatformService getOpenPlatformService(){
		OpenPlatformService openPlatformService=(OpenPlatformService) ApplicationContextProvider.getBean("openPlatformService");
		return openPlatformService;
	}
	
	public static StudentService getStudentService(){
		return (StudentService) ApplicationContextProvider.getBean("studentService");
	}
	
	public static NetworkLoginService getNetworkLoginService(){
		return (NetworkLoginService) ApplicationContextProvider.getBean("networkLoginService");
	}
	
	/**
	 * The startup loader calls this three times in a row, and each call does its own lookup.
	 */
	public static PaperAverageScoreStatisticsService getPaperAverageScoreStatisticsService(){
		return (PaperAverageScoreStatisticsService) ApplicationContextProvider.getBean("paperAverageScoreStatisticsService");
	}
}
