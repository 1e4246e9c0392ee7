package com.dravotra.iteach.web.exam.service;

import com.dravotra.iteach.web.exam.model.BaseVocabularyInfo;

import java.util.Map;

/**
 * 单词服务
 */
public interface StudentVocabularyService {

	/**
	 * @return 以单词为键的单词信息
	 */
	Map<String, BaseVocabularyInfo> getVocalularyInfoMap();
}
