/*
 * Serializable bean for one vocabulary word with its flag, status, remark and times, plus three
 * child lists: word types, example sentences and sound marks. StudentVocabularyServiceImpl creates
 * these with only the example list filled, so on that path the type and sound-mark lists are null.
 * The setters keep the caller's list itself, so later changes to that list show through the bean.
 */
package com.dravotra.iteach.web.exam.model;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

/**
 * 单词(base_vocabulary_info)及其词型、例句、音标
 */
public class BaseVocabularyInfo implements Serializable {

	private static final long serialVersionUID = 8327344058577L;
	private int id;
	private String word;
	private int flag;
	/**
	 * The vocabulary service loads only STATUS = 1 rows, so the beans it builds always carry 1
	 * here.
	 */
	private int status;
	private String remark;
	private Timestamp altertime;
	private Timestamp buildtime;
	private List<BaseWordTypeInfo> baseWordTypeInfos;
	/**
	 * The vocabulary service gives this a fresh empty ArrayList, so on that path a word without
	 * examples returns an empty list, not null.
	 */
	private List<BaseWordExampleInfo> baseWordExampleInfos;
	private List<BaseWordSoundmarkInfo> baseWordSoundmarkInfos;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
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

	public List<BaseWordTypeInfo> getBaseWordTypeInfos() {
		return baseWordTypeInfos;
	}

	public void setBaseWordTypeInfos(List<BaseWordTypeInfo> baseWordTypeInfos) {
		this.baseWordTypeInfos = baseWordTypeInfos;
	}

	public List<BaseWordExampleInfo> getBaseWordExampleInfos() {
		return baseWordExampleInfos;
	}

	public void setBaseWordExampleInfos(List<BaseWordExampleInfo> baseWordExampleInfos) {
		this.baseWordExampleInfos = baseWordExampleInfos;
	}

	public List<BaseWordSoundmarkInfo> getBaseWordSoundmarkInfos() {
		return baseWordSoundmarkInfos;
	}

	public void setBaseWordSoundmarkInfos(List<BaseWordSoundmarkInfo> baseWordSoundmarkInfos) {
		this.baseWordSoundmarkInfos = baseWordSoundmarkInfos;
	}
}
