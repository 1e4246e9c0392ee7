/*
 * Serializable pair of a section id and an int section number. Both read 0 until they are set, and
 * neither is validated.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * A section with wrong questions.
 */
public class ErrorSectionInfo implements Serializable {

	private int sectionId;
	private int sectionNum;

	public int getSectionId() {
		return sectionId;
	}
	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}
	public int getSectionNum() {
		return sectionNum;
	}
	public void setSectionNum(int sectionNum) {
		this.sectionNum = sectionNum;
	}
}
