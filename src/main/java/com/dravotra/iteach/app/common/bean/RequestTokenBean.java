/*
 * Serializable holder for the three parts of a token, set and read through plain accessors.
 */
package com.dravotra.iteach.app.common.bean;

import java.io.Serializable;

/**
 * What a token carries: the login name, the password and the time of the request.
 */
public class RequestTokenBean implements Serializable {

	private String loginName;
	private String password;
	/**
	 * The time is a String, so its format is whatever the writer puts in; nothing here parses it.
	 */
	private String requestTime;

	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getRequestTime() {
		return requestTime;
	}
	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}
}
