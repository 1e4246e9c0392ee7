/*
 * Serializable singleton for the "BussDeal" configuration module. It holds a raw numeric-count
 * string and an array of group ids. The first getInstance call registers the instance as a
 * SystemConfig listener and loads both values. doConfigRefresh reloads them on later
 * notifications.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class BussDealConfig implements ConfigDataListener, Serializable {

	private static Logger logger = LoggerFactory
	.getLogger(FeeQueryConfig.class);
	
	private static BussDealConfig instance = null;
	
	/**
	 * 亲情号码绑定号码数(格式如：5|3)
	 */
	private String relativesPhoneNum ;
	
	/**
	 * 亲情号码基础亲情群id
	 */
	private String[] relativesPhoneGroupIds;
	
	private CommonConfig config = null;
	
	private BussDealConfig() {
		
		SystemConfig.getSystemConfig().addConfigDataListener(this);
		
		ModuleConfig moduleConfig = SystemConfig.getSystemConfig()
				.getModuleConfig("BussDeal");
		
		config = new CommonConfig(moduleConfig, logger);
		
		this.doConfigRefresh();	
		
	}

	public  static BussDealConfig getInstance(){
		if(instance == null){
			instance = new BussDealConfig();
		}
		return instance;
	}

	
	@Override
	public void doConfigRefresh() {
		// The count string is passed the literal default "5|3". The group-id array is read with no
		// default argument, so its content for a missing key depends entirely on
		// CommonConfig.getArrayValue.
		relativesPhoneNum = config.getStringValue("relativesPhoneNum", "5|3");
		relativesPhoneGroupIds = config.getArrayValue("relativesPhoneBaseGroupId");
	}

	@Override
	public String getListenerName() {
		return "BussDeal";
	}

	public String getRelativesPhoneNum() {
		return relativesPhoneNum;
	}

	/**
	 * Returns the array object held in the field itself, so it changes only when a refresh
	 * replaces the field.
	 */
	public String[] getRelativesPhoneGroupIds() {
		return relativesPhoneGroupIds;
	}

	
	
}
