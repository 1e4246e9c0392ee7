/*
 * Serializable bean for a news item: its id, title, image path, a date kept as text, and two
 * counters. The accessors only store and return values, so any formatting or counting happens
 * outside this class.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * A news item.
 */
public class BaseDiscloseInfo implements Serializable {

	private int id;
	private String title;
	private String imagePath;
	/**
	 * The date is kept as a String, so this class never parses or formats it.
	 */
	private String formateDate;
	/**
	 * supportNum and readNumFalse are boxed Integers and may be null. Unboxing a null one into an
	 * int throws NullPointerException, so check for null first.
	 */
	private Integer supportNum;
	private Integer readNumFalse;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getFormateDate() {
		return formateDate;
	}
	public void setFormateDate(String formateDate) {
		this.formateDate = formateDate;
	}
	public Integer getSupportNum() {
		return supportNum;
	}
	public void setSupportNum(Integer supportNum) {
		this.supportNum = supportNum;
	}
	public Integer getReadNumFalse() {
		return readNumFalse;
	}
	public void setReadNumFalse(Integer readNumFalse) {
		this.readNumFalse = readNumFalse;
	}
}
