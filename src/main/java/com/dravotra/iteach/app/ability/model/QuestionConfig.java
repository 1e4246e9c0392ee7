/*
 * Serializable pair naming one cached question; UpdateDetailInfos carries a list of them.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * A cached question to drop; questionGroupId 0 drops it by questionId alone.
 */
public class QuestionConfig implements Serializable {

	private int questionId;
	/**
	 * A primitive int, so a config whose group is never set holds 0 and falls into the
	 * questionId-only case.
	 */
	private int questionGroupId;

	public int getQuestionId() {
		return questionId;
	}
	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
	public int getQuestionGroupId() {
		return questionGroupId;
	}
	public void setQuestionGroupId(int questionGroupId) {
		this.questionGroupId = questionGroupId;
	}
}
