/*
 * Row type mapped to a local database table through the litesuits orm @Table annotation. It
 * extends DBBaseModel, and every column it adds is a String, including the ids.
 */
package com.dravotra.iteach.app.ability.model;

import com.litesuits.orm.db.annotation.Table;

/**
 * A student's answer to a question of an estimate test or a real paper, kept in the local table "gufen".
 */
@Table("gufen")
public class Gufen extends DBBaseModel {

	/**
	 * The ids are Strings here, unlike the int ids of the Serializable beans, so an int paperId
	 * must be converted before matching; for example String.valueOf(12) gives "12".
	 */
	private String paperId;
	private String sectionId;
	private String questionId;
	/**
	 * Each row carries its own userToken, so rows for different tokens can sit in the same table.
	 */
	private String userToken;
	private String questionType;
	/**
	 * rightAnswer and userAnswer are both stored, but this class never compares them, so scoring
	 * is up to whoever reads the rows.
	 */
	private String rightAnswer;
	private String userAnswer;

	public String getPaperId() {
		return paperId;
	}
	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}
	public String getSectionId() {
		return sectionId;
	}
	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}
	public String getQuestionId() {
		return questionId;
	}
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
	public String getUserToken() {
		return userToken;
	}
	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}
	public String getQuestionType() {
		return questionType;
	}
	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}
	public String getRightAnswer() {
		return rightAnswer;
	}
	public void setRightAnswer(String rightAnswer) {
		this.rightAnswer = rightAnswer;
	}
	public String getUserAnswer() {
		return userAnswer;
	}
	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}
}
