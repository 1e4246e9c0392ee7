/*
 * Serializable bean for one paper's id, name, section count, price, and change and creation times.
 * PaperAverageScoreStatisticsServiceImpl.getPaperList fills one per base_paper_info row.
 */
package com.dravotra.iteach.web.exam.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 试卷基础信息(base_paper_info)
 */
public class BasePaperInfo implements Serializable {

	private static final long serialVersionUID = 469340631217L;
	private int id;
	private String name;
	private int sectionNum;
	/**
	 * The price is a binary float, so a value such as 19.99 is stored only approximately.
	 */
	private float price;
	/**
	 * Both timestamps are stored and returned as the same mutable objects, not copies.
	 */
	private Timestamp altertime;
	private Timestamp buildtime;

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

	public int getSectionNum() {
		return sectionNum;
	}

	public void setSectionNum(int sectionNum) {
		this.sectionNum = sectionNum;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public Timestamp getAltertime() {
		return altertime;
	}

	public void setAltertime(Timestamp altertime) {
		this.altertime = altertime;
	}

	public Timestamp getBuildtime() {
		return buildtime;
	}

	public void setBuildtime(Timestamp buildtime) {
		this.buildtime = buildtime;
	}
}
