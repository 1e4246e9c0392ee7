/*
 * Serializable submission of a fast test: the paper id, a done flag and one answer object per
 * question.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

/**
 * The answers of a fast test paper as they are submitted.
 */
public class SubmitFastStuPaper implements Serializable {

	/**
	 * An int flag, not a boolean, so an unset value is 0.
	 */
	private int isDone;
	private int testPaperId;
	/**
	 * Stored as passed and not copied, so later changes to the caller's list show in this object;
	 * null until the setter runs.
	 */
	private List<SubmitFastStuQuestionAnswer> submitFastStuQuestions;

	public int getIsDone() {
		return isDone;
	}
	public void setIsDone(int isDone) {
		this.isDone = isDone;
	}
	public int getTestPaperId() {
		return testPaperId;
	}
	public void setTestPaperId(int testPaperId) {
		this.testPaperId = testPaperId;
	}
	public List<SubmitFastStuQuestionAnswer> getSubmitFastStuQuestions() {
		return submitFastStuQuestions;
	}
	public void setSubmitFastStuQuestions(List<SubmitFastStuQuestionAnswer> submitFastStuQuestions) {
		this.submitFastStuQuestions = submitFastStuQuestions;
	}
}
