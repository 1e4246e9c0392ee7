/*
 * Lazily created singleton that keeps the single "inactiveDate" string of the "campusPack"
 * configuration module. The first getConfig call registers it with SystemConfig and loads the
 * value. doConfigRefresh reloads it on later notifications.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import org.apache.log4j.Logger;

public class CampusPackConfig implements ConfigDataListener {

	private static Logger logger = LoggerFactory.getLogger(CampusPackConfig.class);
	
	private static CampusPackConfig instance = null;
	
	/**
	 * 套餐失效时间
	 */
	private String inactiveDate;
	
	private CommonConfig config = null;
	
	private CampusPackConfig() {
		
		SystemConfig.getSystemConfig().addConfigDataListener(this);
		
		ModuleConfig moduleConfig = SystemConfig.getSystemConfig()
				.getModuleConfig("campusPack");
		
		config = new CommonConfig(moduleConfig, logger);
		
		this.doConfigRefresh();	
		
	}

	public  static CampusPackConfig getConfig(){
		if (instance==null) {
			instance = new CampusPackConfig();
		}
		return instance;
	}
	
	@Override
	public void doConfigRefresh() {
		// Passed the default "". Callers should treat an empty string as no date configured.
		inactiveDate = config.getStringValue("inactiveDate", "");
	}

	@Override
	public String getListenerName() {
		return "campusPack";
	}
	public String getInactiveDate() {
		return inactiveDate;
	}
}
