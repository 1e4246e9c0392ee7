/*
 * Pairs a list of ShowBaseCommentInfo with two long stamps, so a batch of comments and its stamps
 * travel together.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

public class CommentInfoDetails implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The setter keeps the given list reference and the getter returns it unchanged; the field is
	 * null until set.
	 */
	private List<ShowBaseCommentInfo> showBaseCommentInfo;
	private long refreshStamp;
	private long loadStamp;
	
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
	public List<ShowBaseCommentInfo> getShowBaseCommentInfo() {
		return showBaseCommentInfo;
	}
	public void setShowBaseCommentInfo(List<ShowBaseCommentInfo> showBaseCommentInfo) {
		this.showBaseCommentInfo = showBaseCommentInfo;
	}
	
}
