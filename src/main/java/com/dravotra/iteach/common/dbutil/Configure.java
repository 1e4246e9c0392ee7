/*
 * Reads the JDBC driver class, URL, user name and password once, in a static initializer, from
 * sqlMapping.properties on the classpath. It exposes them as public static fields, which
 * ServiceLocator reads when it opens direct connections. If loading fails, the error is only
 * logged, so the four fields stay null and the Properties object stays empty or partial.
 */
package com.dravotra.iteach.common.dbutil;

import com.dravotra.iteach.common.log.JLogger;
import com.dravotra.iteach.common.log.LoggerFactory;

import java.util.Properties;

public class Configure {
	private static JLogger log = LoggerFactory.getLogger("exam");

	// 从sqlMapping.propreties文件中获得数据库连接配置信息
	public static String DRIVERCLASSNAME; // 数据库驱动类名
	public static String URL; // 数据库连接URL
	public static String USERNAME; // 数据库登录用户名
	public static String PASSWORD; // 数据库登录用户密码
	public static Properties p = new Properties();
	static {
		try {
			// A missing file makes getResourceAsStream return null, and load then throws; the
			// catch below absorbs that.
			p.load(Configure.class.getClassLoader().getResourceAsStream(
					"sqlMapping.properties"));
			DRIVERCLASSNAME = p.getProperty("jdbc.driverClassName");
			URL = p.getProperty("jdbc.url");
			USERNAME = p.getProperty("jdbc.username");
			PASSWORD = p.getProperty("jdbc.password");
		} catch (Exception e) {
			log.error("获取配置文件失败：" + e);
		}
	}

	public Configure() {
		super();
	}

	/**
	 * @param args
	 *            java.lang.String[]
	 */
	public static void main(String[] args) {
	}
}
