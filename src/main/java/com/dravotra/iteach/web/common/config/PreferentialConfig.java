/*
 * Keeps the list of preferential entries read from the "preferentialInfo" module, in one instance
 * created on the first getInstance call. Construction registers the object for config refresh,
 * wraps the module in a CommonConfig and loads the list. Each doConfigRefresh replaces the array
 * with a fresh read, discarding anything set through setPreferentialList.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import org.apache.log4j.Logger;

public class PreferentialConfig implements ConfigDataListener {

	private static Logger logger = LoggerFactory.getLogger(SimplePwdConfig.class);

	private static PreferentialConfig instance = null;

	private String[] preferentialList = null;

	private CommonConfig config = null;

	/**
	 * config must be assigned before doConfigRefresh runs, because that method dereferences it.
	 */
	private PreferentialConfig() {
		SystemConfig.getSystemConfig().addConfigDataListener(this);
		ModuleConfig moduleConfig = SystemConfig.getSystemConfig().getModuleConfig("preferentialInfo");
		config = new CommonConfig(moduleConfig, logger);
		doConfigRefresh();
	}

	public static PreferentialConfig getInstance() {
		if (instance == null) {
			instance = new PreferentialConfig();
		}
		return instance;
	}

	@Override
	public void doConfigRefresh() {
		preferentialList = config.getArrayValue("preferentialInfo");
	}

	@Override
	public String getListenerName() {
		return "preferentialInfo";
	}

	/**
	 * Returns the held array itself rather than a copy.
	 */
	public String[] getPreferentialList() {
		return preferentialList;
	}

	public void setPreferentialList(String[] preferentialList) {
		this.preferentialList = preferentialList;
	}

}
