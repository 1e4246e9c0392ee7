/*
 * Serializable bean for one section of a paper: its id, the owning paperId, a section number
 * stored as text, a time limit, a category and a flag, plus the list of its questions.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

/**
 * One section of a paper with its questions; timeLimit is in seconds.
 */
public class BaseSectionInfo implements Serializable {

	private int id;
	private int paperId;
	/**
	 * number is a String, while ErrorSectionInfo and AppStudentSectionIndex keep sectionNum as an
	 * int, so comparing them needs a conversion.
	 */
	private String number;
	/**
	 * timeLimit is a long, so it holds values beyond the range of an int.
	 */
	private long timeLimit;
	private int category;
	private int flag;
	/**
	 * bqs is held by reference and is null until it is set; iterating it without a null check
	 * throws.
	 */
	private List<BaseQuestionInfo> bqs;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPaperId() {
		return paperId;
	}
	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public long getTimeLimit() {
		return timeLimit;
	}
	public void setTimeLimit(long timeLimit) {
		this.timeLimit = timeLimit;
	}
	public int getCategory() {
		return category;
	}
	public void setCategory(int category) {
		this.category = category;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public List<BaseQuestionInfo> getBqs() {
		return bqs;
	}
	public void setBqs(List<BaseQuestionInfo> bqs) {
		this.bqs = bqs;
	}
}
