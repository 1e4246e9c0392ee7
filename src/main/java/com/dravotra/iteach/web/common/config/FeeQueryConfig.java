/*
 * Serializable singleton that keeps one fee-query period string from the "FeeQuery" configuration
 * module. The first getInstance call registers it as a SystemConfig listener and loads the value.
 * doConfigRefresh reloads it when notified.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class FeeQueryConfig implements ConfigDataListener, Serializable {
	private static Logger logger = LoggerFactory
	.getLogger(FeeQueryConfig.class);
	
	private static FeeQueryConfig instance = null;
	
	
	/**
	 * 话费查询周期
	 */
	private String mealFeeMonthSpace ;
	
	private CommonConfig config = null;
	
	private FeeQueryConfig() {
		
		SystemConfig.getSystemConfig().addConfigDataListener(this);
		
		ModuleConfig moduleConfig = SystemConfig.getSystemConfig()
				.getModuleConfig("FeeQuery");
		
		config = new CommonConfig(moduleConfig, logger);
		
		this.doConfigRefresh();	
		
	}

	public static FeeQueryConfig getInstance(){
		if(instance == null){
			instance = new FeeQueryConfig();
		}
		return instance;
	}
	
	
	@Override
	public void doConfigRefresh() {
		// Passed the default "6" as a string, which callers then parse as they need.
		mealFeeMonthSpace = config.getStringValue("mealFeeMonthSpace", "6");

	}

	@Override
	public String getListenerName() {
		return "FeeQuery";
	}

	public String getMealFeeMonthSpace() {
		return mealFeeMonthSpace;
	}

	
	
}
