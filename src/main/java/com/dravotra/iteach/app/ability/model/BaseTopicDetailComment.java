/*
 * Bundles one BaseTopicInfo with a TopicStaticInfo, two long stamps and a message count into one
 * serializable object, so the pieces travel together; the accessors only store and return
 * references.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

public class BaseTopicDetailComment implements Serializable {
	/**
	 * An explicit value, so the serialization check depends on this number rather than on a class
	 * shape derived by the runtime.
	 */
	private static final long serialVersionUID = 1L;
	private BaseTopicInfo baseTopicInfo;
	private TopicStaticInfo topicCommentInfos;
	/**
	 * Both stamps are plain longs that start at 0 and are never compared or updated here.
	 */
	private long refreshStamp;
	private long loadStamp;
	private int messageNum;
	
	public BaseTopicInfo getBaseTopicInfo() {
		return baseTopicInfo;
	}
	public void setBaseTopicInfo(BaseTopicInfo baseTopicInfo) {
		this.baseTopicInfo = baseTopicInfo;
	}
	public TopicStaticInfo getTopicCommentInfos() {
		return topicCommentInfos;
	}
	public void setTopicCommentInfos(TopicStaticInfo topicCommentInfos) {
		this.topicCommentInfos = topicCommentInfos;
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
