/*
 * Keeps the settings of the levSource module, read through CommonConfig. It stays current by
 * registering itself as a config listener. The constructor registers, builds the reader, then
 * reads every value once, and each later refresh reads them again. The description depends on
 * levCode, which is set only through setLevCode.
 */
package com.dravotra.iteach.common.config;

import com.dravotra.iteach.common.log.LoggerFactory;

import org.apache.log4j.Logger;

/**
 * levSource模块的配置类
 */
public class ReserveConfig implements ConfigDataListener {

	private static Logger logger = 
		LoggerFactory.getLogger(ReserveConfig.class);

	private static ReserveConfig instance = null;
	/* 读取描述所用的配置项名称 */
	private String levCode;
	/* levCode对应的描述 */
	private String levDes;	

	/* 最大数量,默认为5 */
	private String maxNumCount;
	/* 有效日期,默认为2009-12-31 */
	private String resEffDate;
	/* 模块配置读取类 */
	private CommonConfig config = null;
	
	/**
	 * 构造函数
	 */
	public ReserveConfig() {
		
		//设置配置类监听事件
		SystemConfig.getSystemConfig().addConfigDataListener(this);
		//读取levSource模块的配置信息
		ModuleConfig moduleConfig = SystemConfig.getSystemConfig().
		     getModuleConfig("levSource");
		this.config = new CommonConfig(moduleConfig, logger);
		//读取各种配置信息
		doConfigRefresh();
	}

	/**
	 * 获取配置实例
	 */
	public static ReserveConfig getConfig() {
		if (instance == null) {
			instance = new ReserveConfig();
		}
		return instance;
	}

	/*
	 * (non-Javadoc)
	 * @see ConfigDataListener#doConfigRefresh()
	 */
	public void doConfigRefresh() {

		// Falls back on the current description, so a missing entry keeps the old text; until
		// setLevCode is called, both the key and the fallback are null.
		this.levDes = this.config.getStringValue(this.levCode,
				this.levDes);

		// "5" is the default.
		this.maxNumCount = this.config.getStringValue("maxNumCount","5");

		// "2009-12-31" is the default.
		this.resEffDate = this.config.getStringValue("resEffDate","2009-12-31");
		
	}

	public String getMaxNumCount() {
		return this.maxNumCount;
	}

	public String getResEffDate() {
		return this.resEffDate;
	}

	/*
	 * (non-Javadoc)
	 * @see ConfigDataListener#getListenerName()
	 */
	public String getListenerName() {
		// In MainInfoConfig, adding a listener whose name is already registered replaces the
		// earlier one, so this name identifies the instance.
		return "levSource";
	}

	public String getLevCode() {
		return this.levCode;
	}

	public void setLevCode(String levCode) {
		this.levCode = levCode;
		// Uses a null fallback, unlike refresh, so an unknown code clears the previous
		// description.
		this.levDes = this.config.getStringValue(this.levCode, null);
	}

	public String getLevDes() {
		return this.levDes;
	}		
}
