/*
 * Serializable pair of a dimension name and a float score, with no logic.
 */
package com.dravotra.iteach.web.report.model;

import java.io.Serializable;

/**
 * 一道题在某维度下的得分
 */
public class DemensionData implements Serializable {

	private static final long serialVersionUID = 18561415275973L;
	private String name;
	private float score;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}
}
