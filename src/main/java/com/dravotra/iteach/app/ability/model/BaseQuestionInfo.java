/*
 * Serializable bean for one question within a section, carrying both the expected answer and the
 * student's temporary answer. BaseSectionInfo holds a list of these objects.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * A question of a paper section with the student's saved answer.
 */
public class BaseQuestionInfo implements Serializable {

	private int id;
	private int questionGroupId;
	/**
	 * Nothing here checks that sectionId matches the id of the BaseSectionInfo whose list holds
	 * this question.
	 */
	private int sectionId;
	/**
	 * answer and tempStudentAnswer are separate strings, and the class never compares them.
	 * Deciding whether the student was right is left to the caller.
	 */
	private String answer;
	private String tempStudentAnswer;
	private int category;
	private int flag;
	/**
	 * checkCollect is a primitive boolean, so it reads false until it is set.
	 */
	private boolean checkCollect;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getQuestionGroupId() {
		return questionGroupId;
	}
	public void setQuestionGroupId(int questionGroupId) {
		this.questionGroupId = questionGroupId;
	}
	public int getSectionId() {
		return sectionId;
	}
	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getTempStudentAnswer() {
		return tempStudentAnswer;
	}
	public void setTempStudentAnswer(String tempStudentAnswer) {
		this.tempStudentAnswer = tempStudentAnswer;
	}
	public int getCategory() {
		return category;
	}
	public void setCategory(int category) {
		this.category = category;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public boolean isCheckCollect() {
		return checkCollect;
	}
	public void setCheckCollect(boolean checkCollect) {
		this.checkCollect = checkCollect;
	}
}
