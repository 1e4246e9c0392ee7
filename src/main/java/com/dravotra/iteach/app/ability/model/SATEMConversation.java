/*
 * Pairs a conversation object from the imported chat library with a StudentBean. Unlike the other
 * model classes, it does not implement Serializable.
 */
package com.dravotra.iteach.app.ability.model;

import com.easemob.chat.EMConversation;

public class SATEMConversation {
	private EMConversation mEMConversation;
	private StudentBean mStudentBean;
	
	
	/**
	 * Accessor names keep the m prefix of the fields.
	 */
	public EMConversation getmEMConversation() {
		return mEMConversation;
	}
	public void setmEMConversation(EMConversation mEMConversation) {
		this.mEMConversation = mEMConversation;
	}
	public StudentBean getmStudentBean() {
		return mStudentBean;
	}
	public void setmStudentBean(StudentBean mStudentBean) {
		this.mStudentBean = mStudentBean;
	}
	
	
}
