/*
 * Holds one user's point-related state: sign-in day count and time, correct question count,
 * error-question and share times, and points from sharing. It also keeps point and wealth totals,
 * a PointGradeInfo, and newPoint and newWealth values. It is a serializable bean, and every setter
 * stores its argument as given.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

public class UserPointRelateInfo implements Serializable {

	private static final long serialVersionUID = 4857026288258427384L;
	private int userId;
	private int signDayCount;
	/**
	 * Times are plain Strings, so no format is enforced and an unset time is null; ordering them
	 * as text matches time order only when every writer uses one fixed-width format.
	 */
	private String signTime;
	private int questionCorrectNum;
	private String doErrorQuestionTime;
	private String shareTime;
	private int sharePointNum;
	private int pointTotal;
	private int wealthTotal;
	private PointGradeInfo pointGradeInfo; 
	/**
	 * newPoint and newWealth are separate from pointTotal and wealthTotal; no setter here adds one
	 * to the other, so setting newPoint to 5 leaves a pointTotal of 100 at 100.
	 */
	private int newPoint; 
	private int newWealth; 

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getSignDayCount() {
		return signDayCount;
	}

	public void setSignDayCount(int signDayCount) {
		this.signDayCount = signDayCount;
	}

	public String getSignTime() {
		return signTime;
	}

	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}

	public int getQuestionCorrectNum() {
		return questionCorrectNum;
	}

	public void setQuestionCorrectNum(int questionCorrectNum) {
		this.questionCorrectNum = questionCorrectNum;
	}

	public String getDoErrorQuestionTime() {
		return doErrorQuestionTime;
	}

	public void setDoErrorQuestionTime(String doErrorQuestionTime) {
		this.doErrorQuestionTime = doErrorQuestionTime;
	}

	public String getShareTime() {
		return shareTime;
	}

	public void setShareTime(String shareTime) {
		this.shareTime = shareTime;
	} 


	public int getSharePointNum() {
		return sharePointNum;
	}

	public void setSharePointNum(int sharePointNum) {
		this.sharePointNum = sharePointNum;
	}

	public int getPointTotal() {
		return pointTotal;
	}

	public void setPointTotal(int pointTotal) {
		this.pointTotal = pointTotal;
	}

	public int getWealthTotal() {
		return wealthTotal;
	}

	public void setWealthTotal(int wealthTotal) {
		this.wealthTotal = wealthTotal;
	}

	public PointGradeInfo getPointGradeInfo() {
		return pointGradeInfo;
	}

	public void setPointGradeInfo(PointGradeInfo pointGradeInfo) {
		this.pointGradeInfo = pointGradeInfo;
	}

	public int getNewPoint() {
		return newPoint;
	}

	public void setNewPoint(int newPoint) {
		this.newPoint = newPoint;
	}

	public int getNewWealth() {
		return newWealth;
	}

	public void setNewWealth(int newWealth) {
		this.newWealth = newWealth;
	}
	
	
	
	
}
