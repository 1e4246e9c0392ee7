/*
 * Serializable bean pairing a student and a period text with one dimension entry (id, fId, English
 * and display names) and that entry's answer and correct counts; it holds values only.
 */
package com.dravotra.iteach.web.common.dc;

import java.io.Serializable;

/**
 * 学生每月各维度(题型、知识点)的答题数与正确数
 */
public class QuestionTypesDimension implements Serializable {

	private static final long serialVersionUID = 16337069824257L;
	/**
	 * The accessors are getfId and setfId with a lowercase f, so bean tools and expression
	 * languages see the property as fId.
	 */
	private int fId;
	private int id;
	private String englishName;
	private String name;
	/**
	 * Both counts are plain ints starting at 0. A correct rate needs a guard for an allCount of 0.
	 */
	private int allCount;
	private int rightCount;
	private int studentId;
	/**
	 * Period as text: values compare in time order only when all of them share one fixed-width
	 * format.
	 */
	private String formatDate;

	public int getfId() {
		return fId;
	}

	public void setfId(int fId) {
		this.fId = fId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEnglishName() {
		return englishName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAllCount() {
		return allCount;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public int getRightCount() {
		return rightCount;
	}

	public void setRightCount(int rightCount) {
		this.rightCount = rightCount;
	}

	public int getStudentId() {
		return studentId;
	}

	public void setStudentId(int studentId) {
		this.studentId = studentId;
	}

	public String getFormatDate() {
		return formatDate;
	}

	public void setFormatDate(String formatDate) {
		this.formatDate = formatDate;
	}
}
