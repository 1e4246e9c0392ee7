/*
 * Lazily created singleton that reads a URL and a key string from the "BBMSConfig" configuration
 * module. The first getConfig call registers it with SystemConfig as a listener and performs the
 * initial load. Refresh notifications then reread both values through doConfigRefresh.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import org.apache.log4j.Logger;

public class BBMSConfigXZ implements ConfigDataListener {
	private static Logger logger = LoggerFactory
	.getLogger(BBMSConfigXZ.class);
	
	private static BBMSConfigXZ instance = null;
	
	/**
	 * BBMS跳转地址
	 */
	private String bbmsUrl;
	
	/**
	 * 密钥
	 */
	private String publicKey;
	
	private CommonConfig config = null;
	
	private BBMSConfigXZ() {
		
		SystemConfig.getSystemConfig().addConfigDataListener(this);
		
		// The module name passed here is the same string that getListenerName returns.
		ModuleConfig moduleConfig = SystemConfig.getSystemConfig()
				.getModuleConfig("BBMSConfig");
		
		config = new CommonConfig(moduleConfig, logger);
		
		this.doConfigRefresh();	
		
	}

	public  static BBMSConfigXZ getConfig(){
		if (instance==null) {
			instance = new BBMSConfigXZ();
		}
		return instance;
	}
	
	@Override
	public void doConfigRefresh() {

		// Each key is read with the field's current value as the second argument, so the first
		// load passes null for both.
		bbmsUrl = config.getStringValue("BBMSUrl", bbmsUrl);
		
		publicKey = config.getStringValue("PublicKey", publicKey);
	}

	@Override
	public String getListenerName() {
		return "BBMSConfig";
	}

	public String getBbmsUrl() {
		return bbmsUrl;
	}

	public String getPublicKey() {
		return publicKey;
	}
	
}
