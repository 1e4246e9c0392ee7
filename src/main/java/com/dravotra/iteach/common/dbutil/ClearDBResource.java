/*
 * Static helpers that each close one JDBC object when it is not null, and log any Exception from
 * close() instead of rethrowing it. Because none of them throws an Exception, a finally block can
 * call all three in turn (result set, then statement, then connection), and a failed close does
 * not skip the rest.
 */
package com.dravotra.iteach.common.dbutil;

import com.dravotra.iteach.common.log.LoggerFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * 关闭数据库资源,参数可为null,关闭失败只记日志
 */
public class ClearDBResource {

	private static Logger logger = LoggerFactory.getLogger(ClearDBResource.class);

	public static void closeResultSet(ResultSet rs) {
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (Exception e) {
			logger.error("Close ResultSet Error!", e);
		}
	}

	public static void closeStatment(Statement sta) {
		try {
			if (sta != null) {
				sta.close();
			}
		} catch (Exception e) {
			logger.error("Close Statement Error!", e);
		}
	}

	public static void closeConnection(Connection conn) {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (Exception e) {
			logger.error("Close Connection Error!", e);
		}
	}
}
