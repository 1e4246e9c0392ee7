/*
 * Serializable holder for a banner: an int id plus two strings for the image and the page it leads
 * to. The accessor names keep the underscores of the fields, getImage_url and getLead_url, and
 * nothing is checked or transformed.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * A banner: its image and the page it leads to.
 */
public class BaseBannerMessageInfo implements Serializable {

	private int id;
	private String image_url;
	private String lead_url;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getLead_url() {
		return lead_url;
	}
	public void setLead_url(String lead_url) {
		this.lead_url = lead_url;
	}
}
