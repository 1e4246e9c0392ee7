/*
 * Serializable bean for one paper: its identity and display text, how far the student has gone
 * through its sections, and its sort order. The accessors store and return values unchanged and
 * hold no rules of their own, so every status meaning is up to the code that reads them.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * A real SAT paper; paperStatus 2 is in progress and 3 done, flag 1 marks a new paper.
 */
public class BasePaperInfo implements Serializable {

	private int id;
	private String name;
	private int flag;
	/**
	 * paperStatus is a boxed Integer, so it can be null. Compare it with equals, or check for null
	 * before unboxing; a null value unboxed into an int throws NullPointerException.
	 */
	private Integer paperStatus;
	/**
	 * currentSectionNum is nullable, while sectionNum is an int that reads 0 when unset. Nothing
	 * here checks that the current number stays within sectionNum.
	 */
	private Integer currentSectionNum;
	private int sectionNum;
	private String defaultText;
	/**
	 * orderSort is a plain int; this class applies no ordering of its own.
	 */
	private int orderSort;
	/**
	 * status and paperStatus are separate fields, and setting one never changes the other.
	 */
	private int status;
	private String remark;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public Integer getPaperStatus() {
		return paperStatus;
	}
	public void setPaperStatus(Integer paperStatus) {
		this.paperStatus = paperStatus;
	}
	public Integer getCurrentSectionNum() {
		return currentSectionNum;
	}
	public void setCurrentSectionNum(Integer currentSectionNum) {
		this.currentSectionNum = currentSectionNum;
	}
	public int getSectionNum() {
		return sectionNum;
	}
	public void setSectionNum(int sectionNum) {
		this.sectionNum = sectionNum;
	}
	public String getDefaultText() {
		return defaultText;
	}
	public void setDefaultText(String defaultText) {
		this.defaultText = defaultText;
	}
	public int getOrderSort() {
		return orderSort;
	}
	public void setOrderSort(int orderSort) {
		this.orderSort = orderSort;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
