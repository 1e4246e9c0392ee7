/*
 * Holds the page number, the fixed page size, the total count and the rows of one page, and
 * derives the row offset from the page number.
 */
package com.dravotra.iteach.common.base.util;

import java.io.Serializable;
import java.util.List;

/**
 * 分页结果:页码从1开始
 */
public class PageResult<T> implements Serializable {

	private static final long serialVersionUID = -2407541590373364011L;

	/** 每页行数 */
	public static final int PAGE_SIZE = 10;

	private int pageNo;

	private int total;

	private List<T> data;

	public PageResult(Integer pageNo) {
		// null, 0 or a negative number all become page 1.
		this.pageNo = (pageNo == null || pageNo.intValue() < 1) ? 1 : pageNo.intValue();
	}

	/**
	 * @return 本页第一行的偏移(从0开始)
	 */
	public int getBeginNo() {
		// Page 3 begins at (3 - 1) * 10 = 20.
		return (pageNo - 1) * PAGE_SIZE;
	}

	public int getPageSize() {
		return PAGE_SIZE;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}
}
