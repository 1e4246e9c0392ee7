/*
 * Serializable bean for a line reference in a passage: the line range it names, the matched text,
 * a second line range, and two line counts. Every accessor stores or returns its value unchanged.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * A line tag of a reading passage: the lines it names and where they are found in the text.
 */
public class MatcherObjects implements Serializable {

	/**
	 * startLine and endLine form one range and newStartLine and newEndLine another. Setting one
	 * pair never updates the other.
	 */
	private int startLine;
	private int endLine;
	/**
	 * matcherStr is kept as plain text, and nothing here searches for it.
	 */
	private String matcherStr;
	private int newStartLine;
	private int newEndLine;
	/**
	 * All the line values are plain ints with no check that a start is not after its end. For
	 * example, startLine 5 with endLine 3 is stored exactly as given.
	 */
	private int startLinCount;
	private int endLinCount;

	public int getStartLine() {
		return startLine;
	}
	public void setStartLine(int startLine) {
		this.startLine = startLine;
	}
	public int getEndLine() {
		return endLine;
	}
	public void setEndLine(int endLine) {
		this.endLine = endLine;
	}
	public String getMatcherStr() {
		return matcherStr;
	}
	public void setMatcherStr(String matcherStr) {
		this.matcherStr = matcherStr;
	}
	public int getNewStartLine() {
		return newStartLine;
	}
	public void setNewStartLine(int newStartLine) {
		this.newStartLine = newStartLine;
	}
	public int getNewEndLine() {
		return newEndLine;
	}
	public void setNewEndLine(int newEndLine) {
		this.newEndLine = newEndLine;
	}
	public int getStartLinCount() {
		return startLinCount;
	}
	public void setStartLinCount(int startLinCount) {
		this.startLinCount = startLinCount;
	}
	public int getEndLinCount() {
		return endLinCount;
	}
	public void setEndLinCount(int endLinCount) {
		this.endLinCount = endLinCount;
	}
}
