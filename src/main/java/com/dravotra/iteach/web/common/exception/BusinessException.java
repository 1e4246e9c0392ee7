/*
 * Checked exception with only a no-argument constructor, so it carries no message and no cause.
 */
package com.dravotra.iteach.web.common.exception;

/**
 * 业务处理异常
 */
public class BusinessException extends Exception {

	private static final long serialVersionUID = 2071596322167316453L;

	public BusinessException() {
		super();
	}
}
