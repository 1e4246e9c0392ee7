/*
 * Serializable description of one resource pack update, sent as a unit with its list of questions
 * to drop from the cache.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

/**
 * A resource pack update: its code, the archive to fetch and the cached questions to drop.
 */
public class UpdateDetailInfos implements Serializable {

	private String resourceCode;
	private String resourcePath;
	/**
	 * Each element is a QuestionConfig that holds both a questionId and a questionGroupId, not a
	 * bare id; the list is null until set.
	 */
	private List<QuestionConfig> questionIds;

	public String getResourceCode() {
		return resourceCode;
	}
	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}
	public String getResourcePath() {
		return resourcePath;
	}
	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}
	public List<QuestionConfig> getQuestionIds() {
		return questionIds;
	}
	public void setQuestionIds(List<QuestionConfig> questionIds) {
		this.questionIds = questionIds;
	}
}
