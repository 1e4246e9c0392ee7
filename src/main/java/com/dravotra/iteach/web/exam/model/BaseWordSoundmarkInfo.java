/*
 * Serializable bean for one spelling and phonetic symbol of a word, linked by vocabularyId, with
 * flag, status, remark and times. StudentVocabularyServiceImpl does not read these, and it leaves
 * each word's sound-mark list null.
 */
package com.dravotra.iteach.web.exam.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 单词音标(base_word_soundmark_info)
 */
public class BaseWordSoundmarkInfo implements Serializable {

	private static final long serialVersionUID = 7183983269823L;
	private int id;
	/**
	 * Holds the id of the owning BaseVocabularyInfo. Nothing here checks that such a word exists.
	 */
	private int vocabularyId;
	private String wordSpell;
	private String wordSymbol;
	/**
	 * Plain ints defaulting to 0. The vocabulary service treats status 1 as active for words and
	 * examples.
	 */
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

	public String getWordSpell() {
		return wordSpell;
	}

	public void setWordSpell(String wordSpell) {
		this.wordSpell = wordSpell;
	}

	public String getWordSymbol() {
		return wordSymbol;
	}

	public void setWordSymbol(String wordSymbol) {
		this.wordSymbol = wordSymbol;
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
