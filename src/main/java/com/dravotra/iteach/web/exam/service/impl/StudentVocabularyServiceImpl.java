/*
 * Loads every active word and its active example sentences in two queries, and returns them keyed
 * by word text. The first query builds both the returned map and an id index. The second query
 * walks the examples and attaches each one to its word through that index, so it must run after
 * the first. Each call queries afresh and builds new objects, and setDataSource must be called
 * before any call.
 */
package com.dravotra.iteach.web.exam.service.impl;

import com.dravotra.iteach.web.exam.model.BaseVocabularyInfo;
import com.dravotra.iteach.web.exam.model.BaseWordExampleInfo;
import com.dravotra.iteach.web.exam.service.StudentVocabularyService;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCallbackHandler;

/**
 * 单词服务:有效的单词及其有效的例句
 */
public class StudentVocabularyServiceImpl implements StudentVocabularyService {

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	public Map<String, BaseVocabularyInfo> getVocalularyInfoMap() {
		// The LinkedHashMap keeps words in ID order. If two active rows share the same WORD, the
		// later row replaces the earlier one at the earlier position, while byId still holds both.
		final Map<String, BaseVocabularyInfo> words = new LinkedHashMap<String, BaseVocabularyInfo>();
		final Map<Integer, BaseVocabularyInfo> byId = new HashMap<Integer, BaseVocabularyInfo>();
		jdbcTemplate.query("select * from base_vocabulary_info where STATUS = 1 order by ID", new RowCallbackHandler() {
			public void processRow(ResultSet rs) throws SQLException {
				BaseVocabularyInfo info = new BaseVocabularyInfo();
				info.setId(rs.getInt("ID"));
				info.setWord(rs.getString("WORD"));
				info.setFlag(rs.getInt("FLAG"));
				info.setStatus(rs.getInt("STATUS"));
				info.setRemark(rs.getString("REMARK"));
				info.setAltertime(rs.getTimestamp("ALTERTIME"));
				info.setBuildtime(rs.getTimestamp("BUILDTIME"));
				// Every word starts with an empty list, so a word without examples still returns a
				// non-null list.
				info.setBaseWordExampleInfos(new ArrayList<BaseWordExampleInfo>());
				words.put(info.getWord(), info);
				byId.put(Integer.valueOf(info.getId()), info);
			}
		});
		jdbcTemplate.query("select * from base_word_example_info where STATUS = 1 order by VOCABULARY_ID, ID",
				new RowCallbackHandler() {
					public void processRow(ResultSet rs) throws SQLException {
						// An example whose VOCABULARY_ID is not a loaded active word gets null
						// here and is skipped.
						BaseVocabularyInfo word = byId.get(Integer.valueOf(rs.getInt("VOCABULARY_ID")));
						if (word != null) {
							BaseWordExampleInfo example = new BaseWordExampleInfo();
							example.setId(rs.getInt("ID"));
							example.setVocabularyId(word.getId());
							example.setWordExample(rs.getString("WORD_EXAMPLE"));
							example.setWordSpell(rs.getString("WORD_SPELL"));
							example.setWordTranslation(rs.getString("WORD_TRANSLATION"));
							example.setWordType(rs.getString("WORD_TYPE"));
							word.getBaseWordExampleInfos().add(example);
						}
					}
				});
		return words;
	}
}
