package com.dravotra.iteach.common.datacache;

import com.dravotra.iteach.common.log.LoggerFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * 数据缓存管理:登记各缓存,表数据变化时以变化的表名(大写)通知它们
 */
public class DCManager {

	private static Logger logger = LoggerFactory.getLogger(DCManager.class);

	private static DCManager instance = null;

	private List<DataRefreshListener> listeners = new Vector<DataRefreshListener>();

	public static synchronized DCManager getInstance() {
		if (instance == null) {
			instance = new DCManager();
		}
		return instance;
	}

	public void addDCDataRefreshListener(DataRefreshListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * 通知所有缓存
	 * @param tableNames 变化的表名,大写
	 */
	public void doDCDataRefresh(HashSet<String> tableNames) {
		DataRefreshListener[] all = listeners.toArray(new DataRefreshListener[0]);
		for (int i = 0; i < all.length; i++) {
			try {
				all[i].doDCDataRefresh(tableNames);
			} catch (Throwable ex) {
				logger.error("DC refresh error: " + all[i].getClass().getName(), ex);
			}
		}
	}
}
