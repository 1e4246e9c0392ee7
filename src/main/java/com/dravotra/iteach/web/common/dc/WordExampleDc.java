/*
 * Caches active dictionary words from the database, keyed by word text, each with its word types,
 * example sentences and sound marks attached. A single lazily created instance registers itself
 * with DCManager, loads at construction, and reloads when DCManager reports a change to the
 * vocabulary table. A load reads four id-sorted lists over one connection, then attaches the child
 * rows to their words in one forward pass, with one cursor per child list. Each query helper logs
 * its own errors and returns the rows read so far, so a failed child query leaves words without
 * that kind of detail.
 */
package com.dravotra.iteach.web.common.dc;

import com.dravotra.iteach.common.datacache.DCManager;
import com.dravotra.iteach.common.datacache.DataRefreshListener;
import com.dravotra.iteach.common.dbutil.ClearDBResource;
import com.dravotra.iteach.common.dbutil.ServiceLocator;
import com.dravotra.iteach.common.log.JLogger;
import com.dravotra.iteach.common.log.LoggerFactory;
import com.dravotra.iteach.web.exam.model.BaseVocabularyInfo;
import com.dravotra.iteach.web.exam.model.BaseWordExampleInfo;
import com.dravotra.iteach.web.exam.model.BaseWordSoundmarkInfo;
import com.dravotra.iteach.web.exam.model.BaseWordTypeInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 加载单词到缓存 
 *
 */
public class WordExampleDc   implements DataRefreshListener{
	private static JLogger log =LoggerFactory.getLogger("exam"); 
	private static WordExampleDc instance=null;
	
	/**
	 * reloadFromDB fills this map in place; the setter swaps in a whole new map.
	 */
	private Map<String,BaseVocabularyInfo> wordMap=new HashMap<String, BaseVocabularyInfo>();
	
	private WordExampleDc() {
		log.info("WordExampleDc进行单例初始化！");
		DCManager.getInstance().addDCDataRefreshListener(this);
		reloadFromDB();
	}
	
	public Map<String, BaseVocabularyInfo> getWordMap() {
		return wordMap;
	}


	public void setWordMap(Map<String, BaseVocabularyInfo> wordMap) {
		this.wordMap = wordMap;
	}


	public static WordExampleDc getInstance(){
		log.info("获取对象实例");
		// The instance is created on the first call and reused after that. Because the constructor
		// does a full database load, the first call blocks until that load finishes.
		if(instance==null){
			instance=new WordExampleDc();
			}
		return instance;
	}

	@Override
	public void doDCDataRefresh(HashSet hsTableNames) {
		// The name is matched in upper case, so the set from DCManager must hold
		// "BASE_VOCABULARY_INFO"; changes to any other table are ignored here.
		if(hsTableNames.contains("base_vocabulary_info".toUpperCase())){			
			reloadFromDB();
		}
		
	}

	/**
	 * 加载单词，例句，词型等
	 */
	public void reloadFromDB() {
		log.info("加载数据库单词数据到缓存!");
		ServiceLocator serviceLocator = ServiceLocator.getInstance();
		Connection conn = null;
		try {
			// One connection serves all four queries and is closed in the finally block; the
			// helpers close only their own statements and result sets.
			conn = serviceLocator.getDBConn();		
			 log.info("加载数据库单词列表到缓存开始!");
			 List<BaseVocabularyInfo> baseVocabularyInfos=getVocalularyInfos(conn);		
			log.info("加载数据库单词列表到缓存结束!");
			// With no active words, the existing map is left as it was, and the finally block
			// still closes the connection.
			if(baseVocabularyInfos==null||baseVocabularyInfos.size()==0)
				return;
			log.info("加载数据库单词类型列表到缓存开始!");
			List<BaseWordTypeInfo> baseWordTypeInfos=getTypeInfos(conn);
			log.info("加载数据库单词类型列表到缓存结束!");
			 
			log.info("加载数据库单词例句列表到缓存开始!");
			List<BaseWordExampleInfo> baseWordExampleInfos=getExampleInfos(conn);
			log.info("加载数据库单词列表到缓存结束!");
			 
			log.info("加载数据库单词音标列表到缓存开始!"); 
			List<BaseWordSoundmarkInfo> baseWordSoundmarkInfos=getSoundmarkInfos(conn);			
			log.info("加载数据库单词音标列表到缓存结束!");
			 
			// The three cursors keep their positions from one word to the next, so each child list
			// is walked once in total. With words 1 and 3 and types for ids 1, 1, 2, 3, word 1
			// takes the first two rows and leaves the cursor on the row for 2. For word 3, that
			// row is skipped and the row for 3 is taken. This only works because the queries sort
			// words by ID and child rows by VOCABULARY_ID.
			int  type=0;int example=0;int sound=0;
			log.info("建立单词表关系开始!");
			for (BaseVocabularyInfo vocabulary : baseVocabularyInfos) {
				 List<BaseWordTypeInfo> typeInner=new ArrayList<BaseWordTypeInfo>();
				 List<BaseWordExampleInfo> exampleInner=new ArrayList<BaseWordExampleInfo>();
				 List<BaseWordSoundmarkInfo> soundInner=new ArrayList<BaseWordSoundmarkInfo>();
				 // Child rows of inactive or missing words (ids below this word's) are skipped first;
				 // the same holds for examples and sounds.
				 for(;type<baseWordTypeInfos.size()&&baseWordTypeInfos.get(type).getVocabularyId()<vocabulary.getId();type++);
				 for(;type<baseWordTypeInfos.size()&&baseWordTypeInfos.get(type).getVocabularyId()==vocabulary.getId();type++){
					 typeInner.add(baseWordTypeInfos.get(type));
				 }
				 // The setter runs only when rows were found, so a word with no children of a kind
				 // is left as the model built it.
				 if(typeInner.size()>0)
					 vocabulary.setBaseWordTypeInfos(typeInner);
				 
				 for(;example<baseWordExampleInfos.size()&&baseWordExampleInfos.get(example).getVocabularyId()<vocabulary.getId();example++);
				 for(;example<baseWordExampleInfos.size()&&baseWordExampleInfos.get(example).getVocabularyId()==vocabulary.getId();example++){
					 exampleInner.add(baseWordExampleInfos.get(example));
				 }
				 if(exampleInner.size()>0)
					 vocabulary.setBaseWordExampleInfos(exampleInner);
				 
				 for(;sound<baseWordSoundmarkInfos.size()&&baseWordSoundmarkInfos.get(sound).getVocabularyId()<vocabulary.getId();sound++);
				 for(;sound<baseWordSoundmarkInfos.size()&&baseWordSoundmarkInfos.get(sound).getVocabularyId()==vocabulary.getId();sound++){
					 soundInner.add(baseWordSoundmarkInfos.get(sound));
				 }
				 if(soundInner.size()>0)
					 vocabulary.setBaseWordSoundmarkInfos(soundInner);
				 // Entries are put over existing keys and the map is not cleared first, so a word
				 // no longer loaded keeps its earlier entry. When two active rows share the same
				 // word text, the one with the higher ID wins because it is put later.
				 wordMap.put(vocabulary.getWord(), vocabulary);
			}
			log.info("建立单词表关系结束!");	 
		} catch (Exception ex) {
			// Failures are only logged; words put before the failure stay in the map.
			log.error("wordExampleDc reloadFromDB error:", ex);
		} finally {
			ClearDBResource.closeConnection(conn);
		}
	}
	private List<BaseVocabularyInfo> getVocalularyInfos(Connection conn){
		List<BaseVocabularyInfo> list=new ArrayList<BaseVocabularyInfo>();
		PreparedStatement sta = null;
		ResultSet rs = null;
		try {
			StringBuffer sql = new StringBuffer();
			// The query text is fixed, with the status filter written inline; the join in
			// reloadFromDB depends on the ORDER BY ID.
			sql.append("SELECT * from ").append(
					"base_vocabulary_info").append(" where STATUS ="
					+ 1 + " ORDER BY ID");
			sta = conn.prepareStatement(sql.toString());
			rs = sta.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					BaseVocabularyInfo info = new BaseVocabularyInfo();
					info.setId(rs.getInt("id"));
					info.setWord(rs.getString("WORD"));					
					info.setFlag(rs.getInt("FLAG"));
					info.setAltertime(rs.getTimestamp("ALTERTIME"));
					info.setBuildtime(rs.getTimestamp("BUILDTIME"));
					info.setRemark(rs.getString("REMARK"));
					info.setStatus(rs.getInt("STATUS"));
					list.add(info);
				}
			}
		} catch (Exception ex) {
			// On any error, the rows read before it are still returned.
			log.error("获取单词列表失败 error:", ex);
		} finally{
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
		}		
		return list;
	}
	private List<BaseWordExampleInfo> getExampleInfos(Connection conn){
		List<BaseWordExampleInfo> list=new ArrayList<BaseWordExampleInfo>();
		PreparedStatement sta = null;
		ResultSet rs = null;
		try {
			StringBuffer sql = new StringBuffer();
			// Sorting by word id first keeps each word's examples together, in id order, for the
			// join.
			sql.append("SELECT * from ").append(
					"base_word_example_info").append(" where STATUS ="
					+ 1 + " ORDER BY VOCABULARY_ID,ID");
			sta = conn.prepareStatement(sql.toString());
			rs = sta.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					BaseWordExampleInfo info = new BaseWordExampleInfo();
					info.setId(rs.getInt("id"));		
					info.setVocabularyId(rs.getInt("VOCABULARY_ID"));
					info.setWordExample(rs.getString("WORD_EXAMPLE"));
					info.setWordSpell(rs.getString("WORD_SPELL"));
					info.setWordTranslation(rs.getString("WORD_TRANSLATION"));
					info.setWordType(rs.getString("WORD_TYPE"));
					info.setFlag(rs.getInt("FLAG"));
					info.setAltertime(rs.getTimestamp("ALTERTIME"));
					info.setBuildtime(rs.getTimestamp("BUILDTIME"));
					info.setRemark(rs.getString("REMARK"));
					info.setStatus(rs.getInt("STATUS"));
					list.add(info);
				}
			}
		} catch (Exception ex) {
			log.error("获取例句列表失败 error:", ex);
		} finally{
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
		}		
		return list;
	}
	private List<BaseWordSoundmarkInfo> getSoundmarkInfos(Connection conn){
		List<BaseWordSoundmarkInfo> list=new ArrayList<BaseWordSoundmarkInfo>();
		PreparedStatement sta = null;
		ResultSet rs = null;
		try {
			StringBuffer sql = new StringBuffer();
			// Same contract as the example query: only active rows, grouped by word id for the
			// join.
			sql.append("SELECT * from ").append(
					"base_word_soundmark_info").append(" where STATUS ="
					+ 1 + " ORDER BY VOCABULARY_ID,ID");
			sta = conn.prepareStatement(sql.toString());
			rs = sta.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					BaseWordSoundmarkInfo info = new BaseWordSoundmarkInfo();
					info.setId(rs.getInt("id"));		
					info.setVocabularyId(rs.getInt("VOCABULARY_ID"));
					info.setWordSpell(rs.getString("WORD_SPELL"));
					info.setWordSymbol(rs.getString("WORD_SYMBOL"));
					info.setFlag(rs.getInt("FLAG"));
					info.setAltertime(rs.getTimestamp("ALTERTIME"));
					info.setBuildtime(rs.getTimestamp("BUILDTIME"));
					info.setRemark(rs.getString("REMARK"));
					info.setStatus(rs.getInt("STATUS"));
					list.add(info);
				}
			}
		} catch (Exception ex) {
			log.error("获取音标列表失败 error:", ex);
		} finally{
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
		}		
		return list;
	}
	private List<BaseWordTypeInfo> getTypeInfos(Connection conn){
		List<BaseWordTypeInfo> list=new ArrayList<BaseWordTypeInfo>();
		PreparedStatement sta = null;
		ResultSet rs = null;
		try {
			StringBuffer sql = new StringBuffer();
			// Same contract again; the types list also feeds the join and must stay sorted by
			// VOCABULARY_ID.
			sql.append("SELECT * from ").append(
					"base_word_type_info").append(" where STATUS ="
					+ 1 + " ORDER BY VOCABULARY_ID,ID");
			sta = conn.prepareStatement(sql.toString());
			rs = sta.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					BaseWordTypeInfo info = new BaseWordTypeInfo();
					info.setId(rs.getInt("id"));		
					info.setVocabularyId(rs.getInt("VOCABULARY_ID"));
					info.setWordType(rs.getString("WORD_TYPE"));
					info.setWordTranslation(rs.getString("WORD_TRANSLATION"));
					info.setFlag(rs.getInt("FLAG"));
					info.setAltertime(rs.getTimestamp("ALTERTIME"));
					info.setBuildtime(rs.getTimestamp("BUILDTIME"));
					info.setRemark(rs.getString("REMARK"));
					info.setStatus(rs.getInt("STATUS"));
					list.add(info);
				}
			}
		} catch (Exception ex) {
			log.error("获取词型列表失败 error:", ex);
		} finally{
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
		}		
		return list;
	}
}
