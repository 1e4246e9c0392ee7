/*
 * Serializable bean for one paper's student count and its average total, math, reading and essay
 * scores. getAvgStuPaperStatistics first uses the four average fields as running sums and divides
 * them by studentCount at the end, so during the loop they hold totals.
 */
package com.dravotra.iteach.web.report.model;

import java.io.Serializable;

/**
 * 一份试卷的考生数与平均分
 */
public class BasePaperStatics implements Serializable {

	private static final long serialVersionUID = 15414214667487L;
	private int paperId;
	/**
	 * Starts at 0 and rises by one per student entry, so every bean returned by that service has
	 * at least 1.
	 */
	private int studentCount;
	private float avgScore;
	private float avgMathScore;
	private float avgReadingScore;
	private float avgEssayScore;

	public int getPaperId() {
		return paperId;
	}

	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}

	public int getStudentCount() {
		return studentCount;
	}

	public void setStudentCount(int studentCount) {
		this.studentCount = studentCount;
	}

	public float getAvgScore() {
		return avgScore;
	}

	public void setAvgScore(float avgScore) {
		this.avgScore = avgScore;
	}

	public float getAvgMathScore() {
		return avgMathScore;
	}

	public void setAvgMathScore(float avgMathScore) {
		this.avgMathScore = avgMathScore;
	}

	public float getAvgReadingScore() {
		return avgReadingScore;
	}

	public void setAvgReadingScore(float avgReadingScore) {
		this.avgReadingScore = avgReadingScore;
	}

	public float getAvgEssayScore() {
		return avgEssayScore;
	}

	public void setAvgEssayScore(float avgEssayScore) {
		this.avgEssayScore = avgEssayScore;
	}
}
