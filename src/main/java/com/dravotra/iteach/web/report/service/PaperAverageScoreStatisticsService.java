package com.dravotra.iteach.web.report.service;

import com.dravotra.iteach.web.exam.model.BasePaperInfo;
import com.dravotra.iteach.web.report.model.BasePaperStatics;
import com.dravotra.iteach.web.report.model.StudentPaperStatistics;

import java.util.List;
import java.util.Map;

/**
 * 试卷平均分统计服务
 */
public interface PaperAverageScoreStatisticsService {

	/**
	 * @return 学生试卷统计
	 */
	Map<String, StudentPaperStatistics> getStuPaperInfo();

	/**
	 * @param stuPaperMap getStuPaperInfo的结果
	 * @return 以试卷id为键的试卷统计
	 */
	Map<Integer, BasePaperStatics> getAvgStuPaperStatistics(Map<String, StudentPaperStatistics> stuPaperMap);

	/**
	 * @return 所有试卷
	 */
	List<BasePaperInfo> getPaperList();
}
