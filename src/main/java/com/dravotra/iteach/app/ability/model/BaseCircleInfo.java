/*
 * Serializable pair of a circle's int id and its name, stored and returned as set with no
 * validation. The id reads 0 until it is set.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * A community circle.
 */
public class BaseCircleInfo implements Serializable {

	private int circleId;
	private String circleName;

	public int getCircleId() {
		return circleId;
	}
	public void setCircleId(int circleId) {
		this.circleId = circleId;
	}
	public String getCircleName() {
		return circleName;
	}
	public void setCircleName(String circleName) {
		this.circleName = circleName;
	}
}
