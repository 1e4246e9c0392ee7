/*
 * Struts action whose two entry points do no work and both report success, so the framework only
 * moves on to the view configured for that result. The lid request value is carried to that view
 * through the property below.
 */
package com.dravotra.iteach.web.common.action;

import com.opensymphony.xwork2.ActionSupport;

public class ForwardAction extends ActionSupport{

	
	private static final long serialVersionUID = 3819080378408206469L;
	/**
	 * Filled from the request value of the same name through setLid by Struts parameter binding,
	 * and read by the view through getLid.
	 */
	String lid;
	public String execute() throws Exception {
		return SUCCESS;
	}
	
	public String showPage() throws Exception{
		
		return SUCCESS;
	}
	public String getLid() {
		return lid;
	}

	public void setLid(String lid) {
		this.lid = lid;
	}

}
