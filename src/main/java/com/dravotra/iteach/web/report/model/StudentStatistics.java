/*
 * Serializable bean for one student's total score, whose natural order puts higher totals first.
 */
package com.dravotra.iteach.web.report.model;

import java.io.Serializable;

/**
 * 学生成绩统计,按总分从高到低排序
 */
public class StudentStatistics implements Serializable, Comparable<StudentStatistics> {

	private static final long serialVersionUID = 32463739214859L;
	private int studentId;
	private float allScore;

	public int getStudentId() {
		return studentId;
	}

	public void setStudentId(int studentId) {
		this.studentId = studentId;
	}

	public float getAllScore() {
		return allScore;
	}

	public void setAllScore(float allScore) {
		this.allScore = allScore;
	}

	/**
	 * 总分高的在前
	 */
	public int compareTo(StudentStatistics other) {
		// The arguments are swapped to give descending order: 90 against 80 gives a negative
		// result, so 90 sorts first. Equal totals give 0 whatever the student, so a sorted set
		// keeps only one of them.
		return Float.compare(other.allScore, this.allScore);
	}
}
