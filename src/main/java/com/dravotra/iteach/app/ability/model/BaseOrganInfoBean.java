/*
 * Serializable pair of an organization's id and name, stored as given without any checks.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

public class BaseOrganInfoBean implements Serializable {

	private int orgId;
	private String orgName;

	public int getOrgId() {
		return orgId;
	}
	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
}
