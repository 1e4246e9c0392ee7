/*
 * Serializable bean for one of the student's tasks: the task link id, a name, a remark and a
 * status, stored and returned as given.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * A task of the student; status 1 is completed.
 */
public class BaseTaskLibraryInfo implements Serializable {

	/**
	 * userTaskId is an int here, but BaseRewardInfo keeps it as a String.
	 */
	private int userTaskId;
	private String taskName;
	private String remark;
	/**
	 * status is stored without any check, so any int is accepted.
	 */
	private int status;

	public int getUserTaskId() {
		return userTaskId;
	}
	public void setUserTaskId(int userTaskId) {
		this.userTaskId = userTaskId;
	}
	public String getTaskName() {
		return taskName;
	}
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
