/*
 * Serializable bean that describes a recommended application: its name, a detail text, an image
 * path and a download address. Each setter stores its value as given, null included.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

public class BaseApplicationRecommend implements Serializable {

	private String name;
	private String detail;
	/**
	 * All four fields are Strings with no default, so each reads null until it is set.
	 */
	private String imagePath;
	private String downloadUrl;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
