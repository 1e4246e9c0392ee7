/*
 * A JLogger whose info messages are written at warn level instead.
 */
package com.dravotra.iteach.common.log;

/**
 * 
 * 业务日志
 * 
 */
public class BizLogger extends JLogger {

	public BizLogger(String logclazz) {
		super(logclazz);
	}

	@Override
	public void info(Object message) {
		super.warn(message);
	}

}
