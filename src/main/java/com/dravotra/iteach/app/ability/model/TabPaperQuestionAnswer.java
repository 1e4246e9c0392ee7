/*
 * Serializable record that locates one answer by student, paper, section and question, and holds
 * two answer strings and a status.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * A student's answer to a question of a paper section; questionStatus 1 paused, 2 submitted.
 */
public class TabPaperQuestionAnswer implements Serializable {

	/**
	 * Boxed, so unlike the int ids below it can be null, not just 0, when never set.
	 */
	private Integer studentId;
	private int paperId;
	private int sectionId;
	private int questionId;
	/**
	 * questionAnswer and studentAnswer are separate Strings; both stay null until set.
	 */
	private String questionAnswer;
	private String studentAnswer;
	/**
	 * An int, so an unset status is 0, a value outside the paused 1 and submitted 2 named above.
	 */
	private int questionStatus;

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
	public int getQuestionId() {
		return questionId;
	}
	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
	public String getQuestionAnswer() {
		return questionAnswer;
	}
	public void setQuestionAnswer(String questionAnswer) {
		this.questionAnswer = questionAnswer;
	}
	public String getStudentAnswer() {
		return studentAnswer;
	}
	public void setStudentAnswer(String studentAnswer) {
		this.studentAnswer = studentAnswer;
	}
	public int getQuestionStatus() {
		return questionStatus;
	}
	public void setQuestionStatus(int questionStatus) {
		this.questionStatus = questionStatus;
	}
}
