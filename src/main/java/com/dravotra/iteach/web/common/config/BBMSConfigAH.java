/*
 * Lazily created singleton that reads the single string bbmsUrl from the "bbms" configuration
 * module. The first getConfig call builds it, registers it with SystemConfig as a listener and
 * loads the value. Later refresh notifications reload the value through doConfigRefresh.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import org.apache.log4j.Logger;

public class BBMSConfigAH implements ConfigDataListener {
	private static Logger logger = LoggerFactory
	.getLogger(BBMSConfigXZ.class);
	
	private static BBMSConfigAH instance = null;
	
	/**
	 * BBMS跳转地址
	 */
	private String bbmsUrl;
	
	private CommonConfig config = null;
	
	private BBMSConfigAH() {
		
		SystemConfig.getSystemConfig().addConfigDataListener(this);
		
		ModuleConfig moduleConfig = SystemConfig.getSystemConfig()
				.getModuleConfig("bbms");
		
		config = new CommonConfig(moduleConfig, logger);
		
		this.doConfigRefresh();	
		
	}

	public  static BBMSConfigAH getConfig(){
		// The instance is created only on the first call; every later call returns the same
		// object.
		if (instance==null) {
			instance = new BBMSConfigAH();
		}
		return instance;
	}
	
	@Override
	public void doConfigRefresh() {

		// The current field value is passed as the second argument. On the first load that value
		// is still null.
		bbmsUrl = config.getStringValue("bbmsUrl", bbmsUrl);
	}

	@Override
	public String getListenerName() {
		return "BBMSConfig";
	}

	public String getBbmsUrl() {
		return bbmsUrl;
	}

}
