/*
 * Provides the site name from the "SysName" module through one instance that is built eagerly and
 * registered for config refresh.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import org.apache.log4j.Logger;

public class SysWebConfig implements ConfigDataListener {
	private static Logger logger = LoggerFactory.getLogger(FaqConfig.class);

	/**
	 * Built during class initialization after logger is assigned, so the constructor hands
	 * CommonConfig the initialized logger.
	 */
	private static SysWebConfig instance = new SysWebConfig();

	private String webName;

	private CommonConfig config = null;

	private SysWebConfig() {
		SystemConfig.getSystemConfig().addConfigDataListener(this);
		ModuleConfig moduleConfig = SystemConfig.getSystemConfig().getModuleConfig("SysName");
		config = new CommonConfig(moduleConfig, logger);

		doConfigRefresh();
	}

	public static SysWebConfig getConfig() {
		return instance;
	}

	@Override
	public void doConfigRefresh() {
		// There is no setter, so after construction only a refresh changes webName.
		webName = config.getStringValue("webName","");
	}

	public String getWebName() {
		return webName;
	}
	@Override
	public String getListenerName() {
		return "SysName";
	}
}
