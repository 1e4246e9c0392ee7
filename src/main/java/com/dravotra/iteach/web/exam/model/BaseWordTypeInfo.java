/*
 * Serializable bean for one part of speech of a word and its translation, linked by vocabularyId,
 * with flag, status, remark and times. StudentVocabularyServiceImpl does not read these, and it
 * leaves each word's type list null.
 */
package com.dravotra.iteach.web.exam.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 单词词型(base_word_type_info)
 */
public class BaseWordTypeInfo implements Serializable {

	private static final long serialVersionUID = 26184721637343L;
	private int id;
	/**
	 * Holds the id of the owning BaseVocabularyInfo; a word's list may hold several of these, one
	 * per type.
	 */
	private int vocabularyId;
	private String wordType;
	/**
	 * The translation here belongs to the type, while BaseWordExampleInfo carries its own
	 * translation for each sentence.
	 */
	private String wordTranslation;
	private int flag;
	private int status;
	private String remark;
	private Timestamp altertime;
	private Timestamp buildtime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getVocabularyId() {
		return vocabularyId;
	}

	public void setVocabularyId(int vocabularyId) {
		this.vocabularyId = vocabularyId;
	}

	public String getWordType() {
		return wordType;
	}

	public void setWordType(String wordType) {
		this.wordType = wordType;
	}

	public String getWordTranslation() {
		return wordTranslation;
	}

	public void setWordTranslation(String wordTranslation) {
		this.wordTranslation = wordTranslation;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Timestamp getAltertime() {
		return altertime;
	}

	public void setAltertime(Timestamp altertime) {
		this.altertime = altertime;
	}

	public Timestamp getBuildtime() {
		return buildtime;
	}

	public void setBuildtime(Timestamp buildtime) {
		this.buildtime = buildtime;
	}
}
