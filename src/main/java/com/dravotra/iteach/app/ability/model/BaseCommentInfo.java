/*
 * Serializable bean for one comment, linked to its question by questionId. It holds the text, the
 * time and the commenter's picture path, with plain accessors that do no checks.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A comment on a question.
 */
public class BaseCommentInfo implements Serializable {

	private int id;
	private int questionId;
	private String commentContent;
	/**
	 * commentTime is a mutable java.util.Date held by reference. The getter returns that same
	 * object, so changing the returned Date changes this comment's time.
	 */
	private Date commentTime;
	private String studentPic;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getQuestionId() {
		return questionId;
	}
	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
	public String getCommentContent() {
		return commentContent;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	public Date getCommentTime() {
		return commentTime;
	}
	public void setCommentTime(Date commentTime) {
		this.commentTime = commentTime;
	}
	public String getStudentPic() {
		return studentPic;
	}
	public void setStudentPic(String studentPic) {
		this.studentPic = studentPic;
	}
}
