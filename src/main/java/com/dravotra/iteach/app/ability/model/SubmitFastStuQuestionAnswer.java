/*
 * Serializable record that pairs the right answer with the student's answer for one question, kept
 * as an element of SubmitFastStuPaper.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * A student's answer to one question, with the right answer.
 */
public class SubmitFastStuQuestionAnswer implements Serializable {

	private int questionId;
	private int questionType;
	/**
	 * Both answers are Strings, so any right-or-wrong decision compares text, where "A" and "a"
	 * differ and null has to be handled.
	 */
	private String rightAnswer;
	private String stuAnswer;

	public int getQuestionId() {
		return questionId;
	}
	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
	public int getQuestionType() {
		return questionType;
	}
	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}
	public String getRightAnswer() {
		return rightAnswer;
	}
	public void setRightAnswer(String rightAnswer) {
		this.rightAnswer = rightAnswer;
	}
	public String getStuAnswer() {
		return stuAnswer;
	}
	public void setStuAnswer(String stuAnswer) {
		this.stuAnswer = stuAnswer;
	}
}
