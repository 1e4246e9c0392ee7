/*
 * Serializable bean for one weighted statistics entry: two int ids, an English name and a display
 * name, and a float weight, with plain accessors and no logic.
 */
package com.dravotra.iteach.web.common.dc;

import java.io.Serializable;

/**
 * 加权统计结果(科目、能力维度等)
 */
public class AnalysisModel implements Serializable {

	private static final long serialVersionUID = 3626596160302L;
	private int id;
	private int pid;
	/**
	 * The field and its accessors are spelled englisName, so any property mapping by name must use
	 * that spelling.
	 */
	private String englisName;
	private String name;
	private float weight;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getEnglisName() {
		return englisName;
	}

	public void setEnglisName(String englisName) {
		this.englisName = englisName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}
}
