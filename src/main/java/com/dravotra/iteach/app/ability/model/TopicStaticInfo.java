/*
 * Bundles a list of items with two long stamps and a message count as a serializable bean.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

public class TopicStaticInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Raw List: the element type is not checked, so callers must cast what they read out; the list
	 * is stored and returned by reference, not copied.
	 */
	private List baseObjectInfos;
	private long refreshStamp;
	private long loadStamp;
	private int messageNum;

	public List getBaseObjectInfos() {
		return baseObjectInfos;
	}

	public void setBaseObjectInfos(List baseObjectInfos) {
		this.baseObjectInfos = baseObjectInfos;
	}

	public long getRefreshStamp() {
		return refreshStamp;
	}

	public void setRefreshStamp(long refreshStamp) {
		this.refreshStamp = refreshStamp;
	}

	public long getLoadStamp() {
		return loadStamp;
	}

	public void setLoadStamp(long loadStamp) {
		this.loadStamp = loadStamp;
	}

	public int getMessageNum() {
		return messageNum;
	}

	public void setMessageNum(int messageNum) {
		this.messageNum = messageNum;
	}

}
