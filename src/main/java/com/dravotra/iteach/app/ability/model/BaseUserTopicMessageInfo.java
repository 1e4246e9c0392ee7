/*
 * Holds one message row as a serializable bean: ids, the message text and a reply text, an image
 * path, the author's name, id and picture, a comment-object string, a status and three time
 * strings. Every accessor stores or returns one field with no checks. Its times are kept as text,
 * unlike BaseUserExamTimeInfo, which keeps them as Date.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

public class BaseUserTopicMessageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The int ids start at 0, so an id that was never set cannot be told apart from a real id of
	 * 0.
	 */
	private int id;
	private int topicId;
	private String myContent;
	private String imagePath;
	private int objectId;
	private String studentName;
	private int studentId;
	private String studentPic;
	/**
	 * replayContent and myContent are separate fields; setting one leaves the other unchanged.
	 */
	private String replayContent;
	private String commentObject; 
	private int status;
	/**
	 * formateDate is its own field and is not computed from buildTime or alterTime.
	 */
	private String formateDate;
	private String buildTime;
	private String alterTime;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getTopicId() {
		return topicId;
	}
	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}
	public String getMyContent() {
		return myContent;
	}
	public void setMyContent(String myContent) {
		this.myContent = myContent;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public int getObjectId() {
		return objectId;
	}
	public void setObjectId(int objectId) {
		this.objectId = objectId;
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
	public String getReplayContent() {
		return replayContent;
	}
	public void setReplayContent(String replayContent) {
		this.replayContent = replayContent;
	}
	public int getStudentId() {
		return studentId;
	}
	public void setStudentId(int studentId) {
		this.studentId = studentId;
	}
	public String getCommentObject() {
		return commentObject;
	}
	public void setCommentObject(String commentObject) {
		this.commentObject = commentObject;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getFormateDate() {
		return formateDate;
	}
	public void setFormateDate(String formateDate) {
		this.formateDate = formateDate;
	}
	public String getBuildTime() {
		return buildTime;
	}
	public void setBuildTime(String buildTime) {
		this.buildTime = buildTime;
	}
	public String getAlterTime() {
		return alterTime;
	}
	public void setAlterTime(String alterTime) {
		this.alterTime = alterTime;
	}
}
