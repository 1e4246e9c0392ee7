/*
 * Serializable bean holding one student's answer and correct counts for one ability in one period,
 * with the ability labelled both in English and for display; it has no logic.
 */
package com.dravotra.iteach.web.common.dc;

import java.io.Serializable;

/**
 * 学生每月各能力的答题数与正确数
 */
public class CurrentAbility implements Serializable {

	private static final long serialVersionUID = 1981362538052L;
	private int studentId;
	private String abilityEnglishShow;
	private String abilityShow;
	/**
	 * Nothing here keeps rightCount within allCount. A rate rightCount / allCount needs a guard
	 * for an allCount of 0.
	 */
	private int allCount;
	private int rightCount;
	/**
	 * The period is kept as preformatted text, so comparing two values orders them by time only if
	 * every value uses the same fixed-width format.
	 */
	private String formatDate;

	public int getStudentId() {
		return studentId;
	}

	public void setStudentId(int studentId) {
		this.studentId = studentId;
	}

	public String getAbilityEnglishShow() {
		return abilityEnglishShow;
	}

	public void setAbilityEnglishShow(String abilityEnglishShow) {
		this.abilityEnglishShow = abilityEnglishShow;
	}

	public String getAbilityShow() {
		return abilityShow;
	}

	public void setAbilityShow(String abilityShow) {
		this.abilityShow = abilityShow;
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

	public String getFormatDate() {
		return formatDate;
	}

	public void setFormatDate(String formatDate) {
		this.formatDate = formatDate;
	}
}
