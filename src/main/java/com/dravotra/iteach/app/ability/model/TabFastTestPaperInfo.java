/*
 * Holds one test paper row together with author display fields (name and picture) and per-paper
 * counters. It is a serializable bean whose getters and setters store and return each value
 * unchanged. Nothing ties the fields together: doneNum, questionNum and completeNum are set
 * independently, so any consistency between them is the caller's job.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

public class TabFastTestPaperInfo implements Serializable {

	/**
	 * Explicit stream version id; keep it unchanged so serialized copies stay readable after edits
	 * to the fields.
	 */
	private static final long serialVersionUID = 1689237185658507826L;
	
	private int id;
	private int authorId;
	private int doneNum;
	private int  questionNum; 
	/**
	 * Flags are plain ints, not booleans, so any int is accepted; an unset flag reads as 0.
	 */
	private int  isFlag; 
	private int isDone;
	private int miniAmount;
	private String testPaperName; 
	private String authorName; 
	private String authorMidPic; 
	private int completeNum;
	/**
	 * Unlike the int fields, this string and the other strings default to null when never set.
	 */
	private String defaultText;
	
	public int getIsFlag() {
		return isFlag;
	}
	public void setIsFlag(int isFlag) {
		this.isFlag = isFlag;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getAuthorId() {
		return authorId;
	}
	public void setAuthorId(int authorId) {
		this.authorId = authorId;
	}
	public int getDoneNum() {
		return doneNum;
	}
	public void setDoneNum(int doneNum) {
		this.doneNum = doneNum;
	}
	public int getQuestionNum() {
		return questionNum;
	}
	public void setQuestionNum(int questionNum) {
		this.questionNum = questionNum;
	}
	public String getTestPaperName() {
		return testPaperName;
	}
	public void setTestPaperName(String testPaperName) {
		this.testPaperName = testPaperName;
	}
	public String getAuthorName() {
		return authorName;
	}
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}
	public String getAuthorMidPic() {
		return authorMidPic;
	}
	public void setAuthorMidPic(String authorMidPic) {
		this.authorMidPic = authorMidPic;
	}
	public int getIsDone() {
		return isDone;
	}
	public void setIsDone(int isDone) {
		this.isDone = isDone;
	}
	public int getCompleteNum() {
		return completeNum;
	}
	public void setCompleteNum(int completeNum) {
		this.completeNum = completeNum;
	}
	public String getDefaultText() {
		return defaultText;
	}
	public void setDefaultText(String defaultText) {
		this.defaultText = defaultText;
	}
	public int getMiniAmount() {
		return miniAmount;
	}
	public void setMiniAmount(int miniAmount) {
		this.miniAmount = miniAmount;
	}
	
	

}
