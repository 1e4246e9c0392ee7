/*
 * Serializable date split into year, month and day strings. Nothing is parsed or range-checked, so
 * any text is accepted, including null or a value such as a month of "13".
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * An SAT exam date.
 */
public class BaseExamTimeInfo implements Serializable {

	private String year;
	private String month;
	private String day;

	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
}
