/*
 * Holds one exam-time record for a student: an id, the exam time as text, two Date timestamps,
 * status and flag ints and a remark, each with a plain getter and setter.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.Date;

public class BaseUserExamTimeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int dateId;
	/**
	 * examTime is a String, while buildTime and alterTime are Date objects.
	 */
	private String examTime;
	private int studentId;
	/**
	 * Date is mutable and the accessors pass the reference straight through, so changing a
	 * returned Date also changes this object's state.
	 */
	private Date buildTime;
	private Date alterTime;
	private int status;
	private int flag;
	private String remark;
	public int getDateId() {
		return dateId;
	}
	public void setDateId(int dateId) {
		this.dateId = dateId;
	}
	public String getExamTime() {
		return examTime;
	}
	public void setExamTime(String examTime) {
		this.examTime = examTime;
	}
	public int getStudentId() {
		return studentId;
	}
	public void setStudentId(int studentId) {
		this.studentId = studentId;
	}
	public Date getBuildTime() {
		return buildTime;
	}
	public void setBuildTime(Date buildTime) {
		this.buildTime = buildTime;
	}
	public Date getAlterTime() {
		return alterTime;
	}
	public void setAlterTime(Date alterTime) {
		this.alterTime = alterTime;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
