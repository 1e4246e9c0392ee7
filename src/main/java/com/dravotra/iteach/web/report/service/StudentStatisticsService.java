package com.dravotra.iteach.web.report.service;

import com.dravotra.iteach.web.report.model.StudentStatistics;

import java.util.List;

/**
 * 学生成绩统计服务
 */
public interface StudentStatisticsService {

	/**
	 * @return 每个学生的成绩统计
	 */
	List<StudentStatistics> queryStudentStatistics();
}
