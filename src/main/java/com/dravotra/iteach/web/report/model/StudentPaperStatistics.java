/*
 * Serializable bean for one student's total, math, reading and essay scores on one paper.
 * getStuPaperInfo fills one per finished row and keys it by student id, separator and paper id;
 * getAvgStuPaperStatistics then groups these beans by paperId.
 */
package com.dravotra.iteach.web.report.model;

import java.io.Serializable;

/**
 * 一个学生一份试卷(已批阅)的成绩
 */
public class StudentPaperStatistics implements Serializable {

	private static final long serialVersionUID = 17316256629147L;
	private int studentId;
	private int paperId;
	/**
	 * A NULL score column arrives as 0 through ResultSet.getFloat, and then counts as 0 in the
	 * paper averages.
	 */
	private float score;
	private float mathScore;
	private float readingScore;
	private float essayScore;

	public int getStudentId() {
		return studentId;
	}

	public void setStudentId(int studentId) {
		this.studentId = studentId;
	}

	public int getPaperId() {
		return paperId;
	}

	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public float getMathScore() {
		return mathScore;
	}

	public void setMathScore(float mathScore) {
		this.mathScore = mathScore;
	}

	public float getReadingScore() {
		return readingScore;
	}

	public void setReadingScore(float readingScore) {
		this.readingScore = readingScore;
	}

	public float getEssayScore() {
		return essayScore;
	}

	public void setEssayScore(float essayScore) {
		this.essayScore = essayScore;
	}
}
