/*
 * Serializable bean for an app version: its number, the address to download it from and a text of
 * what changed. The values are kept exactly as set, with no checks.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

public class AppVersionInfo implements Serializable {

	/**
	 * versionNo is a primitive int, so it reads 0 until it is set.
	 */
	private int versionNo;
	private String downloadUrl;
	private String updateContent;

	public int getVersionNo() {
		return versionNo;
	}
	public void setVersionNo(int versionNo) {
		this.versionNo = versionNo;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getUpdateContent() {
		return updateContent;
	}
	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}
}
