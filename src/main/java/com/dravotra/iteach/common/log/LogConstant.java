/*
 * Shared string constants for logging: a colon separator, a replacement mark, a backup file
 * suffix, a JMS subscriber value and two log type names.
 */
package com.dravotra.iteach.common.log;

public class LogConstant {
	/**
	 * 冒号分割符
	 */
	public static final String COLON_SEPERATOR = ":";

	/**
	 * jms下的subsid值
	 */
	public static final String JMS_SUBSID = "myLog";

	/**
	 * 替换标记，问号
	 */
	public static final String REP_MARK = "?";

	/**
	 * 日志备份的命名后缀
	 */
	public static final String LOG_BACKUP_SUFFIX = ".bak";

	/**
	 * 业务日志
	 */
	public static final String BIZ_LOG_TYPE = "biz";

	/**
	 * 第三方日志类型
	 */
	public static final String TYDIC_LOG_TYPE = "com.tydic";
}
