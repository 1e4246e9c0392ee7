/*
 * Lazily created singleton that keeps the single url string of the "VNET" configuration module.
 * The first getConfig call registers it with SystemConfig and loads the value. doConfigRefresh
 * reloads it when notified.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import org.apache.log4j.Logger;

public class LoadLatnURLConfig implements ConfigDataListener{
	private static Logger logger = LoggerFactory
	.getLogger(LoadWebConfig.class);
	
	private static LoadLatnURLConfig instance = null;
	
	/**
	 * VNET地址
	 */
	private String url;
	
	private CommonConfig config = null;
	
	private LoadLatnURLConfig() {
		
		SystemConfig.getSystemConfig().addConfigDataListener(this);
		
		ModuleConfig moduleConfig = SystemConfig.getSystemConfig()
				.getModuleConfig("VNET");
		
		config = new CommonConfig(moduleConfig, logger);
		
		this.doConfigRefresh();	
		
	}

	public  static LoadLatnURLConfig getConfig(){
		if (instance==null) {
			instance = new LoadLatnURLConfig();
		}
		return instance;
	}
	
	@Override
	public void doConfigRefresh() {

		// The current value is passed as the second argument, null on the first load, so what a
		// later refresh passes depends on what was loaded or set before.
		url = config.getStringValue("url", url);
	}

	@Override
	public String getListenerName() {
		return "VNET";
	}

	public String getUrl() {
		return url;
	}

	/**
	 * A URL set here is passed as the second argument on the next refresh, and that refresh
	 * reassigns the field from the "url" key.
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	

}
