/*
 * Holds a student's record against one test paper: ids linking student and paper, done and
 * complete counters, a total score and three section scores, plus rank and allCount values. It is
 * a serializable bean with an unchecked getter and setter per field.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

public class TabFastestStuPaperDetailInfo implements Serializable{

	private static final long serialVersionUID = 2398206071528728864L;
	private int id; 
	private int studentId; 
	private int testPaperId; 
	private int isDone; 
	private int completeNum;
	/**
	 * Only boxed field: it can hold null, and assigning getSubmitTimes() to an int while it is
	 * null throws NullPointerException; every other counter defaults to 0 instead.
	 */
	private Integer submitTimes; 
	/**
	 * The setters do not relate paperScore to mathScore, readScore and essayScore; a total of 80
	 * with sections 30, 25 and 20 is stored exactly as given.
	 */
	private int paperScore;
	private int mathScore; 
	private int readScore; 
	private int essayScore;  
	private int isRating; 
	private int allCount; 
	/**
	 * rank and allCount are independent ints, so a rank above allCount is not rejected here.
	 */
	private int rank;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getStudentId() {
		return studentId;
	}
	public void setStudentId(int studentId) {
		this.studentId = studentId;
	}
	public int getTestPaperId() {
		return testPaperId;
	}
	public void setTestPaperId(int testPaperId) {
		this.testPaperId = testPaperId;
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
	public Integer getSubmitTimes() {
		return submitTimes;
	}
	public void setSubmitTimes(Integer submitTimes) {
		this.submitTimes = submitTimes;
	}
	public int getPaperScore() {
		return paperScore;
	}
	public void setPaperScore(int paperScore) {
		this.paperScore = paperScore;
	}
	public int getMathScore() {
		return mathScore;
	}
	public void setMathScore(int mathScore) {
		this.mathScore = mathScore;
	}
	public int getReadScore() {
		return readScore;
	}
	public void setReadScore(int readScore) {
		this.readScore = readScore;
	}
	public int getEssayScore() {
		return essayScore;
	}
	public void setEssayScore(int essayScore) {
		this.essayScore = essayScore;
	}
	public int getIsRating() {
		return isRating;
	}
	public void setIsRating(int isRating) {
		this.isRating = isRating;
	}
	public int getAllCount() {
		return allCount;
	}
	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	

}
