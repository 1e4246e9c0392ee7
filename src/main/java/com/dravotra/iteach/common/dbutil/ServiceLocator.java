/*
 * Hands out database connections through one shared instance built in a static initializer.
 * getDBConn looks for a DataSource in a static map under the fixed service name and asks it for a
 * connection. Failing that, it calls getMySqlConnection, which loads the driver class and connects
 * through DriverManager with Configure's values. Either path returns an open connection or throws
 * a plain Exception.
 */
package com.dravotra.iteach.common.dbutil;

import com.dravotra.iteach.common.log.LoggerFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * <b>类名：</b><br>
 * 使用J2EE的ServiceLocator模式实现数据库连接的获取<br>
 * <b>功能说明：</b><br>
 * 优先从缓存的数据源获取连接，否则直接建立jdbc连接<br>
 * <b>相关表：</b> 无 <br>
 * 
 */
public class ServiceLocator {

	private static ServiceLocator serviceLocatorRef = null;

	private static Map dataSourceCache = new HashMap();

	private final static String serviceName = "Mysql";

	private Logger logger = LoggerFactory.getLogger(ServiceLocator.class);

	static {
		/** 创建创建了ServiceLocator类的实例 **/
		serviceLocatorRef = new ServiceLocator();
	}

	/**
	 * <p>
	 * 该方法实现服务类对类ServiceLocator单实例访问的要求
	 * </p>
	 * 
	 * @return 返回ServiceLocator类的实例
	 */
	public static ServiceLocator getInstance() {

		return serviceLocatorRef;
	}

	/**
	 * 该方法供系统内部程序调用。返回当前连接池的名称。
	 * 
	 * @return 返回服务对象的名字
	 */
	private static String getServiceName() {
		return serviceName;
	}

	/**
	 * 
	 * @return Connection
	 */
	public Connection getDBConn() throws Exception {

		String serviceName = ServiceLocator.getServiceName();
		try {

			Connection conn;
			// Only the constant service name is ever looked up as a key in this map.
			if (dataSourceCache.containsKey(serviceName)) {
				DataSource ds = (DataSource) dataSourceCache.get(serviceName);
				conn = ds.getConnection();
			} else {
				conn = getMySqlConnection();
			}
			return conn;

		} catch (SQLException e) {
			logger.error("ServiceLocator.getDBConn Error!", e);
		}
		// Reached only after a SQLException was logged. getMySqlConnection throws a plain
		// Exception rather than a SQLException, so its failures pass straight through without this
		// log.
		throw new Exception("GetDBConn Error!");
	}

	/**
	 * <p>
	 * 获取 MySql的jdbc连接
	 * </p>
	 * 
	 * @return Connection MySql的数据库连接
	 */
	public Connection getMySqlConnection() throws Exception {

		try {
			// Uses Configure's static fields. If its properties failed to load, these are null,
			// forName fails, and the exception below is thrown.
			Class.forName(Configure.DRIVERCLASSNAME);

			Connection connectMySQL = DriverManager.getConnection(
					Configure.URL, Configure.USERNAME, Configure.PASSWORD);

			return connectMySQL;
		} catch (Exception e) {
			logger.error("获取jdbc数据库连接失败!", e);
		}

		throw new Exception("获取jdbc数据库连接失败!");

	}

}
