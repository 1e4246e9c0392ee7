/*
 * Checked exception that carries a message and, optionally, a code string.
 */
package com.dravotra.iteach.web.common.exception;

/**
 * 参数校验等工具方法抛出的异常
 */
public class WSSUtilException extends Exception {

	private static final long serialVersionUID = -4012378418736450271L;

	/** 错误码 */
	private String code;

	/**
	 * Leaves code null, so callers of getCode must allow for a null code.
	 */
	public WSSUtilException(String message) {
		super(message);
	}

	public WSSUtilException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
