/*
 * Serializable response holder with a numeric return code and an untyped result payload.
 */
package com.dravotra.iteach.app.common.bean;

import java.io.Serializable;

/**
 * 响应结果基类
 *
 */
public class ResponseBean implements Serializable{

    private int returnCode;//请求返回编码	
	/**
	 * Declared as Object so any result type fits; readers must cast it back.
	 */
	private Object returnMess;//请求正常返回的结果数据

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public Object getReturnMess() {
		return returnMess;
	}

	public void setReturnMess(Object returnMess) {
		this.returnMess = returnMess;
	}

}
