/*
 * Pairs one BaseUserExamTimeInfo with a list of BaseExamTimeInfo as a serializable bean; both are
 * stored and returned by reference.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

public class UserExamTimeInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private BaseUserExamTimeInfo userExamTimeInfo;
	/**
	 * An unset list reads as null rather than empty, so callers iterating it must check first.
	 */
	private List<BaseExamTimeInfo> examTimeInfos;

	public BaseUserExamTimeInfo getUserExamTimeInfo() {
		return userExamTimeInfo;
	}

	public void setUserExamTimeInfo(BaseUserExamTimeInfo userExamTimeInfo) {
		this.userExamTimeInfo = userExamTimeInfo;
	}

	public List<BaseExamTimeInfo> getExamTimeInfos() {
		return examTimeInfos;
	}

	public void setExamTimeInfos(List<BaseExamTimeInfo> examTimeInfos) {
		this.examTimeInfos = examTimeInfos;
	}

}
