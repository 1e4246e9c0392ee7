/*
 * Serializable bean that pairs a paper's id and name with a list of ErrorSectionInfo entries. It
 * is stored and returned as given.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

/**
 * A real paper with the sections where the student has wrong questions.
 */
public class ErrorPaperInfo implements Serializable {

	private int paperId;
	private String paperName;
	/**
	 * The list is held by reference and is null until it is set. A null list and an empty list are
	 * different states, so callers should handle both.
	 */
	private List<ErrorSectionInfo> errorSectionList;

	public int getPaperId() {
		return paperId;
	}
	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}
	public String getPaperName() {
		return paperName;
	}
	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}
	public List<ErrorSectionInfo> getErrorSectionList() {
		return errorSectionList;
	}
	public void setErrorSectionList(List<ErrorSectionInfo> errorSectionList) {
		this.errorSectionList = errorSectionList;
	}
}
