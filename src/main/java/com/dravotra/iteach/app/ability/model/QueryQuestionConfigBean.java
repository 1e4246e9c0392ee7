/*
 * Same shape as QueryObjectConfigBean, but the list it pages belongs to a question named by
 * questionId.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * Paging of a question's list request, as QueryObjectConfigBean.
 */
public class QueryQuestionConfigBean implements Serializable {

	/**
	 * Primitive fields, so a bean whose setters never run carries questionId 0, status 0 and
	 * timeStamp 0.
	 */
	private int questionId;
	private int status;
	private long timeStamp;

	public int getQuestionId() {
		return questionId;
	}
	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public long getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
}
