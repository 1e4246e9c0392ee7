/*
 * Serializable record of one student's work on one section of a paper: the ids, the time spent and
 * the time left, the category, the section number and the per-question answers. Every accessor
 * stores or returns a value as given, with no checks and no derived values, so a caller must keep
 * costTime and remainTime consistent itself.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

/**
 * A student's work on a paper section as it is saved or submitted.
 */
public class AppStudentSectionIndex implements Serializable {

	/**
	 * studentId is a boxed Integer, so it can be null. The other ids are ints and read 0 when they
	 * were never set; unboxing a null studentId into an int throws NullPointerException.
	 */
	private Integer studentId;
	private int paperId;
	private int sectionId;
	private int costTime;
	private int remainTime;
	private int category;
	private int sectionNum;
	/**
	 * The list is stored by reference, so later changes to the caller's list show up here, and a
	 * null list stays null.
	 */
	private List<TabPaperQuestionAnswer> paperQuestionAnswerList;

	public Integer getStudentId() {
		return studentId;
	}
	public void setStudentId(Integer studentId) {
		this.studentId = studentId;
	}
	public int getPaperId() {
		return paperId;
	}
	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}
	public int getSectionId() {
		return sectionId;
	}
	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}
	public int getCostTime() {
		return costTime;
	}
	public void setCostTime(int costTime) {
		this.costTime = costTime;
	}
	public int getRemainTime() {
		return remainTime;
	}
	public void setRemainTime(int remainTime) {
		this.remainTime = remainTime;
	}
	public int getCategory() {
		return category;
	}
	public void setCategory(int category) {
		this.category = category;
	}
	public int getSectionNum() {
		return sectionNum;
	}
	public void setSectionNum(int sectionNum) {
		this.sectionNum = sectionNum;
	}
	public List<TabPaperQuestionAnswer> getPaperQuestionAnswerList() {
		return paperQuestionAnswerList;
	}
	public void setPaperQuestionAnswerList(List<TabPaperQuestionAnswer> paperQuestionAnswerList) {
		this.paperQuestionAnswerList = paperQuestionAnswerList;
	}
}
