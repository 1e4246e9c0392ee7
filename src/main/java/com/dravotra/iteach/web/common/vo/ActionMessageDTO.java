/*
 * Serializable bean of strings with plain getters and setters and no logic: a return URL, a
 * script, a target, and a tip made up of an id, a key and a value.
 */
package com.dravotra.iteach.web.common.vo;

import java.io.Serializable;

public class ActionMessageDTO implements Serializable{
	private static final long serialVersionUID = -8177859032171147145L;
	private String returnUrl;
	private String script;
	private String target; 
	private String tipId;
	/**
	 * Defaults mean an unset tip reads as key "error" with empty text, never null.
	 */
	private String tipKey="error";
	private String tipValue="";
	
	public String getReturnUrl() {
		return returnUrl;
	}
	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
	public String getScript() {
		return script;
	}
	public void setScript(String script) {
		this.script = script;
	}
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	public String getTipId() {
		return tipId;
	}
	public void setTipId(String tipId) {
		this.tipId = tipId;
	}
	public String getTipKey() {
		return tipKey;
	}
	public void setTipKey(String tipKey) {
		this.tipKey = tipKey;
	}
	public String getTipValue() {
		return tipValue;
	}
	public void setTipValue(String tipValue) {
		this.tipValue = tipValue;
	} 
}
