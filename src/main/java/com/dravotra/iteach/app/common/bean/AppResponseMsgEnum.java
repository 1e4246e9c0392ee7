/*
 * Fixed app response codes, each pairing a numeric index with a message text.
 */
package com.dravotra.iteach.app.common.bean;

public enum AppResponseMsgEnum {

	/**
	 * Codes below 111 cover success and general failures, 111 and 112 registration and third-party
	 * login, and 911 exceptions.
	 */
	RETURN_SUCCESS(100,""),
	TOKEN_WRONG(101,"传输token有问题！"),
	USER_NOT_EXIST(102,"当前用户不存在！"),
	PASSWORD_NOT_MATCH(103,"密码不匹配！"),
	PARAMETER_ERROR(104,""),
	RESULT_ERROR(105,""),
	USER_EXIST(111,"注册用户已经存在"),
	FIRST_OTHER_LOGIN(112,"第一次使用该openId进行第三方登录"),
	EXCEPTION(911,"")
	;
	
	private int index;
	private String msg;
	
	private AppResponseMsgEnum(int index, String msg) {
		this.index = index;
		this.msg = msg;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Each constant is one shared instance, so these setters change it for every user.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
