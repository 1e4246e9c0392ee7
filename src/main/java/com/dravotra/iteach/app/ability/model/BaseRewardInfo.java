/*
 * Serializable bean for a reward: its id, name, description text, image path, status and task
 * link, plus a selected flag. All accessors are plain stores and reads.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * A medal or prize; selected is the client's check state only.
 */
public class BaseRewardInfo implements Serializable {

	private int id;
	private String rewardName;
	private String rewardInfo;
	private String rewardPath;
	/**
	 * status is an int stored without any check.
	 */
	private int status;
	/**
	 * userTaskId is a String here, while BaseTaskLibraryInfo keeps userTaskId as an int. Matching
	 * the two needs a conversion, for example String.valueOf(7) gives "7".
	 */
	private String userTaskId;
	/**
	 * selected is a primitive boolean, so it reads false until it is set. Because it lives on the
	 * object, every holder of the same instance sees the same state.
	 */
	private boolean selected;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getRewardName() {
		return rewardName;
	}
	public void setRewardName(String rewardName) {
		this.rewardName = rewardName;
	}
	public String getRewardInfo() {
		return rewardInfo;
	}
	public void setRewardInfo(String rewardInfo) {
		this.rewardInfo = rewardInfo;
	}
	public String getRewardPath() {
		return rewardPath;
	}
	public void setRewardPath(String rewardPath) {
		this.rewardPath = rewardPath;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getUserTaskId() {
		return userTaskId;
	}
	public void setUserTaskId(String userTaskId) {
		this.userTaskId = userTaskId;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
