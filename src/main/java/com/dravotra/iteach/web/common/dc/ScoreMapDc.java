/*
 * Holds one lazily created instance with a string-keyed map of AppStudentPaperIndex objects; it
 * registers with DCManager on construction and calls reloadFromDB when either score-map table is
 * reported refreshed.
 */
package com.dravotra.iteach.web.common.dc;

import com.dravotra.iteach.common.datacache.DCManager;
import com.dravotra.iteach.common.datacache.DataRefreshListener;
import com.dravotra.iteach.common.log.JLogger;
import com.dravotra.iteach.common.log.LoggerFactory;
import com.dravotra.iteach.web.exam.model.AppStudentPaperIndex;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 进行 AppStudentPaperIndex的Map缓存
 * 
 */
public class ScoreMapDc implements DataRefreshListener {

	private static JLogger log = LoggerFactory.getLogger("exam");
	private static ScoreMapDc instance = null;

	private Map<String, AppStudentPaperIndex> scoreMap = new HashMap<String, AppStudentPaperIndex>();

	/**
	 * Returns the map object itself, not a copy.
	 */
	public Map<String, AppStudentPaperIndex> getScoreMap() {
		return scoreMap;
	}

	public void setScoreMap(Map<String, AppStudentPaperIndex> scoreMap) {
		this.scoreMap = scoreMap;
	}

	/**
	 * The first call builds the instance, which registers for refresh events before its first
	 * reloadFromDB.
	 */
	public static ScoreMapDc getInstance() {

		log.info("获取对象实例");
		if (instance == null) {
			instance = new ScoreMapDc();
		}
		return instance;
	}

	private ScoreMapDc() {

		log.info("ScoreMapDc进行单例初始化！");

		DCManager.getInstance().addDCDataRefreshListener(this);

		// 加载整个数据库数据到内容缓存中
		reloadFromDB();
	}

	/**
	 * 缓存在某张表刷新后，进行表数据重新加载到内存的方法
	 */
	public void doDCDataRefresh(HashSet hsTableNames) {

		// Names are compared in upper case; a refresh naming either table triggers one reload.
		if (hsTableNames.contains("base_scoremap_info".toUpperCase())
				|| hsTableNames.contains("base_scoremap_writing_info"
						.toUpperCase())) {
			reloadFromDB();
		}

	}

	public void reloadFromDB(){

	}
}
