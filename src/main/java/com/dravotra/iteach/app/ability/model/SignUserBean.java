/*
 * Pairs the student account with its token so that both arrive in one serializable object.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * The reply of a login or a registration: the student and his session token.
 */
public class SignUserBean implements Serializable {

	private StudentBean studentBean;
	/**
	 * Held as given; nothing in this class checks or decodes it.
	 */
	private String token;

	public StudentBean getStudentBean() {
		return studentBean;
	}
	public void setStudentBean(StudentBean studentBean) {
		this.studentBean = studentBean;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
