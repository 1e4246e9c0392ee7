package com.dravotra.iteach.web.report.model;

import java.io.Serializable;

/**
 * 学生试卷统计
 */
public class StudentPaperStatistics implements Serializable {

	private static final long serialVersionUID = 17316256629147L;
}
