/*
 * Serializable bean linking one word to the question and section it was found in, together with
 * that question's text and a word count; it holds values only.
 */
package com.dravotra.iteach.web.common.model;

import java.io.Serializable;

/**
 * 题目中的单词:单词统计批处理用
 */
public class WordInfo implements Serializable {

	private static final long serialVersionUID = 17079134131837L;
	private int questionId;
	private int sectionId;
	/**
	 * Holds the question text exactly as set. Nothing here derives wordName or wordCount from it,
	 * and wordCount stays 0 until set.
	 */
	private String questionBody;
	private String wordName;
	private int wordCount;

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public int getSectionId() {
		return sectionId;
	}

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public String getQuestionBody() {
		return questionBody;
	}

	public void setQuestionBody(String questionBody) {
		this.questionBody = questionBody;
	}

	public String getWordName() {
		return wordName;
	}

	public void setWordName(String wordName) {
		this.wordName = wordName;
	}

	public int getWordCount() {
		return wordCount;
	}

	public void setWordCount(int wordCount) {
		this.wordCount = wordCount;
	}
}
