/*
 * Keeps one shared manager that holds the registered caches and a background poller. Each poll
 * reads change-log rows newer than the last number seen, collects the changed table names in upper
 * case and hands the set to every listener. The first poll only records the newest number, so
 * changes logged before it are never reported.
 */
package com.dravotra.iteach.common.datacache;

import com.dravotra.iteach.common.dbutil.ClearDBResource;
import com.dravotra.iteach.common.dbutil.ServiceLocator;
import com.dravotra.iteach.common.log.LoggerFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * 数据缓存管理:登记各缓存,轮询变更日志表tb_data_notify_log(字段同DataNotifyLog),
 * 表数据变化时以变化的表名(大写)通知它们
 */
public class DCManager {

	private static Logger logger = LoggerFactory.getLogger(DCManager.class);

	private static DCManager instance = null;

	/**
	 * A Vector, so adding a listener from one thread while another copies the list for
	 * notification is synchronized.
	 */
	private List<DataRefreshListener> listeners = new Vector<DataRefreshListener>();

	/** 已处理的最后一条变更日志的编号,-1为尚未读取 */
	private int lastSn = -1;

	private Thread poller = null;

	public static synchronized DCManager getInstance() {
		if (instance == null) {
			instance = new DCManager();
		}
		return instance;
	}

	public void addDCDataRefreshListener(DataRefreshListener listener) {
		// A listener already present, compared by equals, is not added twice.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * 通知所有缓存
	 * @param tableNames 变化的表名,大写
	 */
	public void doDCDataRefresh(HashSet<String> tableNames) {
		// Notifies a copy, so a listener added during the loop waits for the next change.
		DataRefreshListener[] all = listeners.toArray(new DataRefreshListener[0]);
		for (int i = 0; i < all.length; i++) {
			try {
				all[i].doDCDataRefresh(tableNames);
			} catch (Throwable ex) {
				// A failing listener is logged, and the rest are still notified.
				logger.error("DC refresh error: " + all[i].getClass().getName(), ex);
			}
		}
	}

	/**
	 * 启动轮询线程(只启动一次)
	 * @param interval 轮询间隔(毫秒)
	 */
	public synchronized void start(final long interval) {
		// A second call does nothing, even with another interval.
		if (poller != null) {
			return;
		}
		poller = new Thread(new Runnable() {
			public void run() {
				while (true) {
					poll();
					try {
						Thread.sleep(interval);
					} catch (InterruptedException e) {
						// Interrupting the thread during its sleep ends polling.
						return;
					}
				}
			}
		}, "DCManager");
		poller.setDaemon(true);
		poller.start();
	}

	/**
	 * 读取上次以来的变更日志,通知各缓存;第一次只记下当前最后的编号
	 */
	public synchronized void poll() {
		Connection conn = null;
		PreparedStatement sta = null;
		ResultSet rs = null;
		HashSet<String> tableNames = new HashSet<String>();
		try {
			conn = ServiceLocator.getInstance().getDBConn();
			if (lastSn < 0) {
				// coalesce makes an empty log table give 0, so the next poll reads every row with
				// SN above 0.
				sta = conn.prepareStatement("select coalesce(max(SN), 0) from tb_data_notify_log");
				rs = sta.executeQuery();
				lastSn = rs.next() ? rs.getInt(1) : 0;
			} else {
				sta = conn.prepareStatement("select SN, TABLE_NAME from tb_data_notify_log where SN > ? order by SN");
				sta.setInt(1, lastSn);
				rs = sta.executeQuery();
				// Rows come in SN order, so lastSn ends at the highest one read: rows 5, 6 and 9
				// after lastSn 4 leave it at 9.
				while (rs.next()) {
					lastSn = rs.getInt("SN");
					tableNames.add(rs.getString("TABLE_NAME").toUpperCase());
				}
			}
		} catch (Exception ex) {
			// On failure, lastSn keeps the last row read, so unread rows are fetched again next
			// time, and names already collected this round are still sent.
			logger.error("DC poll error", ex);
		} finally {
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(sta);
			ClearDBResource.closeConnection(conn);
		}
		// Listeners run after the connection is released but still inside the synchronized poll,
		// so a second poll waits for them.
		if (!tableNames.isEmpty()) {
			logger.info("Tables changed: " + tableNames);
			doDCDataRefresh(tableNames);
		}
	}
}
