/*
 * Compares a submitted code, ignoring case, with the String stored under rand2 in the current
 * Struts request's session; a null submission or a missing stored value gives false.
 */
package com.dravotra.iteach.web.common.util;

import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;

public class ValidCode {
	
	
	
	public static final String RAND = "rand2";

	public static Boolean checkValid(String validCode){
		
		HttpSession session = ServletActionContext.getRequest().getSession();
		String  validRand = null;
		if (session.getAttribute(RAND) != null) {
			validRand = (String) session.getAttribute(RAND);
		}
		return ((validCode == null) || !validCode.equalsIgnoreCase(validRand)) ? false : true;
	}
}
