/*
 * Serializable bean describing one advertisement: its names, type, remark, display order, start
 * and end times, and an attached resource given by path, link, name and type; it holds values
 * only.
 */
package com.dravotra.iteach.web.common.vo;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 广告信息
 */
public class AdsVo implements Serializable {

	private static final long serialVersionUID = 6312040155230962874L;
	private String adsNickName;
	private String adsType;
	private String adsName;
	private String adsRemark;
	/**
	 * The order is text, so sorting by it is alphabetical: "10" comes before "2" unless the values
	 * are padded.
	 */
	private String order;
	/**
	 * Both times may be null. The getters return the stored objects, and Timestamp is mutable, so
	 * a caller who changes a returned time also changes this bean.
	 */
	private Timestamp startTime;
	private Timestamp endTime;
	private String path;
	private String linkUrl;
	private String resName;
	private String resType;

	public String getAdsNickName() {
		return adsNickName;
	}

	public void setAdsNickName(String adsNickName) {
		this.adsNickName = adsNickName;
	}

	public String getAdsType() {
		return adsType;
	}

	public void setAdsType(String adsType) {
		this.adsType = adsType;
	}

	public String getAdsName() {
		return adsName;
	}

	public void setAdsName(String adsName) {
		this.adsName = adsName;
	}

	public String getAdsRemark() {
		return adsRemark;
	}

	public void setAdsRemark(String adsRemark) {
		this.adsRemark = adsRemark;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public Timestamp getStartTime() {
		return startTime;
	}

	public void setStartTime(Timestamp startTime) {
		this.startTime = startTime;
	}

	public Timestamp getEndTime() {
		return endTime;
	}

	public void setEndTime(Timestamp endTime) {
		this.endTime = endTime;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public String getResType() {
		return resType;
	}

	public void setResType(String resType) {
		this.resType = resType;
	}
}
