/*
 * Serializable bean for one paper attempt: its id, paper id, total, math, reading and essay
 * scores, and change and creation times. Unlike StudentPaperStatistics it has no student id field,
 * so rows loaded into it cannot be grouped by student from this bean alone.
 */
package com.dravotra.iteach.web.report.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 学生试卷成绩(app_student_paper_index)
 */
public class StudentPaperIndex implements Serializable {

	private static final long serialVersionUID = 33607607017588L;
	private int id;
	private int paperId;
	/**
	 * The scores are floats that default to 0, so an unset score reads the same as a real score of
	 * 0.
	 */
	private float score;
	private float mathScore;
	private float readingScore;
	private float essayScore;
	/**
	 * Both timestamps are kept and returned as the same mutable objects.
	 */
	private Timestamp altertime;
	private Timestamp buildtime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public Timestamp getAltertime() {
		return altertime;
	}

	public void setAltertime(Timestamp altertime) {
		this.altertime = altertime;
	}

	public Timestamp getBuildtime() {
		return buildtime;
	}

	public void setBuildtime(Timestamp buildtime) {
		this.buildtime = buildtime;
	}
}
