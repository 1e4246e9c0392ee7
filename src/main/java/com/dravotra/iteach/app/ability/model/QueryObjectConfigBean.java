/*
 * Serializable request settings that say which object's list to page and in which direction.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * Paging of a list request: status 0 refreshes from timeStamp, 1 loads older items.
 */
public class QueryObjectConfigBean implements Serializable {

	private int objectId;
	private int status;
	/**
	 * All three fields are primitives, so a bean built without setters asks for object 0, status 0
	 * and timeStamp 0.
	 */
	private long timeStamp;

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
	public long getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
}
