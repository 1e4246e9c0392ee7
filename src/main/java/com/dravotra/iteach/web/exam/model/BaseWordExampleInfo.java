/*
 * Serializable bean for one example sentence of a word, with its spelling, translation and word
 * type, plus the usual flag, status, remark and times. StudentVocabularyServiceImpl builds these
 * from active rows and sets only id, vocabularyId and the four text fields. On that path flag and
 * status stay 0, and remark and both times stay null.
 */
package com.dravotra.iteach.web.exam.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 单词例句(base_word_example_info)
 */
public class BaseWordExampleInfo implements Serializable {

	private static final long serialVersionUID = 25389007047124L;
	private int id;
	/**
	 * Holds the id of the owning BaseVocabularyInfo. The service sets it from the parent word's
	 * id, which equals the row's VOCABULARY_ID.
	 */
	private int vocabularyId;
	private String wordExample;
	private String wordSpell;
	private String wordTranslation;
	/**
	 * Free text here, separate from BaseWordTypeInfo; nothing links the two.
	 */
	private String wordType;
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

	public String getWordExample() {
		return wordExample;
	}

	public void setWordExample(String wordExample) {
		this.wordExample = wordExample;
	}

	public String getWordSpell() {
		return wordSpell;
	}

	public void setWordSpell(String wordSpell) {
		this.wordSpell = wordSpell;
	}

	public String getWordTranslation() {
		return wordTranslation;
	}

	public void setWordTranslation(String wordTranslation) {
		this.wordTranslation = wordTranslation;
	}

	public String getWordType() {
		return wordType;
	}

	public void setWordType(String wordType) {
		this.wordType = wordType;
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
