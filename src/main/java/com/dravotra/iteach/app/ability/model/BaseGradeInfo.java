/*
 * Serializable pair of a grade's id and name, with plain accessors. gradeId reads 0 until it is
 * set.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

public class BaseGradeInfo implements Serializable {

	private int gradeId;
	private String gradeName;

	public int getGradeId() {
		return gradeId;
	}
	public void setGradeId(int gradeId) {
		this.gradeId = gradeId;
	}
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
}
