/*
 * Carries one page of items and, separately, the count of all items, so a caller can show the page
 * and work out how many pages exist.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list and the count of all its items.
 */
public class PageModel<T> implements Serializable {

	private List<T> dataList;
	/**
	 * totalCount is set apart from dataList and is not derived from its size.
	 */
	private int totalCount;

	public List<T> getDataList() {
		return dataList;
	}
	public void setDataList(List<T> dataList) {
		this.dataList = dataList;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
