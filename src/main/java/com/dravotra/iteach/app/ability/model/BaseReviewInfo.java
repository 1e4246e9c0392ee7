/*
 * Serializable bean for a reply: its content, the topic it belongs to, the writer's id, name,
 * picture and sex, its status, and its support data. It also holds a date that is already
 * formatted as text.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * A reply to a topic; commentObject names the student replied to.
 */
public class BaseReviewInfo implements Serializable {

	private int id;
	private String content;
	private String commentObject;
	private int topicId;
	/**
	 * studentId is a nullable Integer, while topicId and objectId are ints that read 0 when unset.
	 */
	private Integer studentId;
	private int objectId;
	private int status;
	private String studentName;
	private String studentPic;
	/**
	 * sex is a plain int with no range check.
	 */
	private int sex;
	/**
	 * supportNum and support are independent. setSupport never touches supportNum, so code that
	 * toggles support must raise or lower the count itself, for example from 4 to 5.
	 */
	private int supportNum;
	private boolean support;
	/**
	 * The date is kept as a String; this class does no date handling.
	 */
	private String formateDate;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCommentObject() {
		return commentObject;
	}
	public void setCommentObject(String commentObject) {
		this.commentObject = commentObject;
	}
	public int getTopicId() {
		return topicId;
	}
	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}
	public Integer getStudentId() {
		return studentId;
	}
	public void setStudentId(Integer studentId) {
		this.studentId = studentId;
	}
	public int getObjectId() {
		return objectId;
	}
	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getStudentPic() {
		return studentPic;
	}
	public void setStudentPic(String studentPic) {
		this.studentPic = studentPic;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public int getSupportNum() {
		return supportNum;
	}
	public void setSupportNum(int supportNum) {
		this.supportNum = supportNum;
	}
	public boolean isSupport() {
		return support;
	}
	public void setSupport(boolean support) {
		this.support = support;
	}
	public String getFormateDate() {
		return formateDate;
	}
	public void setFormateDate(String formateDate) {
		this.formateDate = formateDate;
	}
}
