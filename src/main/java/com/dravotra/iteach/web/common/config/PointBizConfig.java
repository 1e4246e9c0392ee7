/*
 * Exposes the point-service URL list and an XML encoding from the "PointBizService" module through
 * one instance that getConfig creates on its first call. The constructor registers the object as a
 * config listener, builds the CommonConfig and runs doConfigRefresh, which later calls use to
 * reread both values. Values written through the setters last only until the next refresh replaces
 * them.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import org.apache.log4j.Logger;

public class PointBizConfig implements ConfigDataListener {
	private static Logger logger = LoggerFactory.getLogger(PointBizConfig.class);
	private static PointBizConfig instance = null;
	private String[] pointServiceUrls = null;
	private String pointXMLEncoding = null;
	private CommonConfig config = null;

	private PointBizConfig() {
		SystemConfig.getSystemConfig().addConfigDataListener(this);
		ModuleConfig moduleConfig = SystemConfig.getSystemConfig().getModuleConfig("PointBizService");
		config = new CommonConfig(moduleConfig, logger);

		doConfigRefresh();
	}

	/**
	 * 获取实例对象
	 * 
	 * @return PointBizConfig
	 */
	public static PointBizConfig getConfig() {
		// Created on the first call that finds no instance, then reused by every later call.
		if (instance == null) {
			instance = new PointBizConfig();
		}
		return instance;
	}

	@Override
	public void doConfigRefresh() {
		// The URLs come back as an array with no default given; the encoding lookup passes GB18030
		// as its default.
		pointServiceUrls = config.getArrayValue("PointServiceUrl");
		pointXMLEncoding = config.getStringValue("PointXMLEncoding", "GB18030");
	}

	@Override
	public String getListenerName() {
		return "CrmBizService";
	}

	/**
	 * Returns the stored array itself, so a change a caller makes to it is seen by every other
	 * caller until the next refresh replaces the array.
	 */
	public String[] getPointServiceUrls() {
		return pointServiceUrls;
	}

	public void setPointServiceUrls(String[] pointServiceUrls) {
		this.pointServiceUrls = pointServiceUrls;
	}

	public String getPointXMLEncoding() {
		return pointXMLEncoding;
	}

	public void setPointXMLEncoding(String pointXMLEncoding) {
		this.pointXMLEncoding = pointXMLEncoding;
	}

}
