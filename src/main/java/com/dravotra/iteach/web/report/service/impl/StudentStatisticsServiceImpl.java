/*
 * Reads, for each student, the highest score among that student's rows in app_student_paper_index
 * with paper_status 3, ordered by that score descending and then by student id, and maps each row
 * to a StudentStatistics. setDataSource must be called before queryStudentStatistics, because the
 * JdbcTemplate is only built there.
 */
package com.dravotra.iteach.web.report.service.impl;

import com.dravotra.iteach.web.report.model.StudentStatistics;
import com.dravotra.iteach.web.report.service.StudentStatisticsService;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * 学生成绩统计:每个学生已批阅试卷的最高总分,高分在前
 */
public class StudentStatisticsServiceImpl implements StudentStatisticsService {

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	public List<StudentStatistics> queryStudentStatistics() {
		return jdbcTemplate.query("select student_id, max(score) all_score from app_student_paper_index"
				+ " where paper_status = 3 group by student_id order by all_score desc, student_id",
				new RowMapper<StudentStatistics>() {
					public StudentStatistics mapRow(ResultSet rs, int rowNum) throws SQLException {
						StudentStatistics ss = new StudentStatistics();
						ss.setStudentId(rs.getInt("student_id"));
						// getFloat returns 0 when the maximum is SQL NULL.
						ss.setAllScore(rs.getFloat("all_score"));
						return ss;
					}
				});
	}
}
