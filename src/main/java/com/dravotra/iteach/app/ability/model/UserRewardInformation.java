/*
 * Serializable delivery details for exchanging a reward: recipient name, phone number and
 * operator, plus the student id and userTaskId.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * Where a reward is sent when a student exchanges it.
 */
public class UserRewardInformation implements Serializable {

	private String userName;
	/**
	 * A String, so leading zeros and separators are kept as given.
	 */
	private String telNum;
	private String phoneOperators;
	/**
	 * studentId is boxed and may be null, while userTaskId is an int and reads 0 when unset.
	 */
	private Integer studentId;
	private int userTaskId;

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getTelNum() {
		return telNum;
	}
	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}
	public String getPhoneOperators() {
		return phoneOperators;
	}
	public void setPhoneOperators(String phoneOperators) {
		this.phoneOperators = phoneOperators;
	}
	public Integer getStudentId() {
		return studentId;
	}
	public void setStudentId(Integer studentId) {
		this.studentId = studentId;
	}
	public int getUserTaskId() {
		return userTaskId;
	}
	public void setUserTaskId(int userTaskId) {
		this.userTaskId = userTaskId;
	}
}
