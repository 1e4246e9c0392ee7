/*
 * Computes per-paper averages from finished student papers. getStuPaperInfo reads every finished
 * row into a map with one entry per student and paper. getAvgStuPaperStatistics takes that map,
 * counts the entries per paper and averages their four scores. getPaperList lists all papers
 * independently, and setDataSource must be called first because every method uses the template it
 * creates.
 */
package com.dravotra.iteach.web.report.service.impl;

import com.dravotra.iteach.web.common.constant.SatConstant;
import com.dravotra.iteach.web.exam.model.BasePaperInfo;
import com.dravotra.iteach.web.report.model.BasePaperStatics;
import com.dravotra.iteach.web.report.model.StudentPaperStatistics;
import com.dravotra.iteach.web.report.service.PaperAverageScoreStatisticsService;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.RowMapper;

/**
 * 试卷平均分统计:学生的已批阅试卷(同一试卷取最近一次),每份试卷的考生数与平均分
 */
public class PaperAverageScoreStatisticsServiceImpl implements PaperAverageScoreStatisticsService {

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/**
	 * @return 键为 学生id/试卷id
	 */
	public Map<String, StudentPaperStatistics> getStuPaperInfo() {
		final Map<String, StudentPaperStatistics> map = new LinkedHashMap<String, StudentPaperStatistics>();
		// Rows come oldest ALTERTIME first, ties broken by id. So for a student who finished one
		// paper twice, the later row overwrites the earlier under the same key, and the
		// LinkedHashMap keeps that key's first position. A NULL score column reads as 0 through
		// getFloat.
		jdbcTemplate.query("select student_id, paper_id, score, math_score, reading_score, essay_score"
				+ " from app_student_paper_index where paper_status = ? order by ALTERTIME, id",
				new Object[] {Integer.valueOf(SatConstant.PAPER_STATUS_FINISH)}, new RowCallbackHandler() {
					public void processRow(ResultSet rs) throws SQLException {
						StudentPaperStatistics sps = new StudentPaperStatistics();
						sps.setStudentId(rs.getInt("student_id"));
						sps.setPaperId(rs.getInt("paper_id"));
						sps.setScore(rs.getFloat("score"));
						sps.setMathScore(rs.getFloat("math_score"));
						sps.setReadingScore(rs.getFloat("reading_score"));
						sps.setEssayScore(rs.getFloat("essay_score"));
						// The key is the student id, the separator, then the paper id; for student
						// 12 and paper 7 it is 12, the separator, then 7.
						map.put(sps.getStudentId() + SatConstant.CACHE_ID_SEPARATOR + sps.getPaperId(), sps);
					}
				});
		return map;
	}

	public Map<Integer, BasePaperStatics> getAvgStuPaperStatistics(Map<String, StudentPaperStatistics> stuPaperMap) {
		Map<Integer, BasePaperStatics> result = new HashMap<Integer, BasePaperStatics>();
		// Each map value counts once, so a student counts once per paper. An empty map gives an
		// empty result.
		for (StudentPaperStatistics sps : stuPaperMap.values()) {
			BasePaperStatics bps = result.get(Integer.valueOf(sps.getPaperId()));
			if (bps == null) {
				bps = new BasePaperStatics();
				bps.setPaperId(sps.getPaperId());
				result.put(Integer.valueOf(sps.getPaperId()), bps);
			}
			// 累计总分,最后除以考生数
			bps.setStudentCount(bps.getStudentCount() + 1);
			bps.setAvgScore(bps.getAvgScore() + sps.getScore());
			bps.setAvgMathScore(bps.getAvgMathScore() + sps.getMathScore());
			bps.setAvgReadingScore(bps.getAvgReadingScore() + sps.getReadingScore());
			bps.setAvgEssayScore(bps.getAvgEssayScore() + sps.getEssayScore());
		}
		for (BasePaperStatics bps : result.values()) {
			// n is at least 1, because a bean exists only after one entry was added. For example,
			// scores of 1200 and 1400 on paper 7 sum to 2600 with n of 2, giving 1300.
			int n = bps.getStudentCount();
			bps.setAvgScore(bps.getAvgScore() / n);
			bps.setAvgMathScore(bps.getAvgMathScore() / n);
			bps.setAvgReadingScore(bps.getAvgReadingScore() / n);
			bps.setAvgEssayScore(bps.getAvgEssayScore() / n);
		}
		return result;
	}

	public List<BasePaperInfo> getPaperList() {
		// order_sort only sets the list order and is not copied into the bean. An empty table
		// gives an empty list.
		return jdbcTemplate.query("select * from base_paper_info order by order_sort, id", new RowMapper<BasePaperInfo>() {
			public BasePaperInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
				BasePaperInfo paper = new BasePaperInfo();
				paper.setId(rs.getInt("id"));
				paper.setName(rs.getString("name"));
				paper.setSectionNum(rs.getInt("section_num"));
				paper.setPrice(rs.getFloat("price"));
				paper.setAltertime(rs.getTimestamp("ALTERTIME"));
				paper.setBuildtime(rs.getTimestamp("BUILDTIME"));
				return paper;
			}
		});
	}
}
