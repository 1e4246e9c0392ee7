/*
 * Serializable holder for the filter of a wrong-question query, read and written through plain
 * getters and setters.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * Which wrong questions to fetch: queryType 1 by knowledge (demenId), 3 by paper section.
 */
public class QueryCondition implements Serializable {

	/**
	 * Every field is a primitive int, so an unset one reads 0, a queryType the class comment gives
	 * no meaning for.
	 */
	private int queryType;
	private int demenId;
	private int paperId;
	private int sectionId;

	public int getQueryType() {
		return queryType;
	}
	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}
	public int getDemenId() {
		return demenId;
	}
	public void setDemenId(int demenId) {
		this.demenId = demenId;
	}
	public int getPaperId() {
		return paperId;
	}
	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}
	public int getSectionId() {
		return sectionId;
	}
	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}
}
