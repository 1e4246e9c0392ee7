/*
 * Builds the project's log4j loggers. The static getters ask log4j for a logger by name through
 * the single FACTORY instance, and log4j calls makeNewLoggerInstance only when no logger of that
 * name exists yet.
 */
package com.dravotra.iteach.common.log;

import org.apache.log4j.Logger;

/**
 * 日志工厂:业务日志(名称以biz开头)为BizLogger,其余为JLogger。
 * 在log4j配置中以log4j.loggerFactory指定本类,配置文件里的日志也由本类创建。
 */
public class LoggerFactory implements org.apache.log4j.spi.LoggerFactory {

	private static final LoggerFactory FACTORY = new LoggerFactory();

	public static JLogger getLogger(Class<?> clazz) {
		return getLogger(clazz.getName());
	}

	public static JLogger getLogger(String name) {
		return (JLogger) Logger.getLogger(name, FACTORY);
	}

	public Logger makeNewLoggerInstance(String name) {
		// The prefix check is case-sensitive and must match at the start of the name; any other
		// name becomes a JLogger.
		if (name.startsWith(LogConstant.BIZ_LOG_TYPE)) {
			return new BizLogger(name);
		}
		return new JLogger(name);
	}
}
