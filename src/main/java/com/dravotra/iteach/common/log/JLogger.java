/*
 * Adds no behaviour to the log4j Logger. LoggerFactory builds one for every name outside the
 * business prefix.
 */
package com.dravotra.iteach.common.log;

import org.apache.log4j.Logger;

/**
 * 系统日志,由LoggerFactory创建
 */
public class JLogger extends Logger {

	public JLogger(String name) {
		super(name);
	}
}
