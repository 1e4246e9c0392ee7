/*
 * Singleton holding two settings of the "AdslAutoLogin" configuration module: a URL string and an
 * integer timeout. The single instance is built when the class initializes. Its constructor
 * registers it as a listener with SystemConfig, wraps the module in a CommonConfig and loads the
 * values once. After that, the same doConfigRefresh reloads both fields whenever the listener is
 * notified.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class AdslAutoLoginConfig implements ConfigDataListener, Serializable{
	private static Logger logger = LoggerFactory
	.getLogger(FeeQueryConfig.class);
	
	/**
	 * Built eagerly at class initialization, so registration and the first load happen on the
	 * first use of the class.
	 */
	private static AdslAutoLoginConfig instance = new AdslAutoLoginConfig();
	
	/**
	 * 一点通访问地址
	 */
	private String onePointUrl;
	/**
	 * 超时时间
	 */
	private int timeout;
	
	private CommonConfig config = null;
	
	private  AdslAutoLoginConfig() {
		
		// Registered before the first load, so the instance is already known to SystemConfig when
		// its values are read.
		SystemConfig.getSystemConfig().addConfigDataListener(this);
		
		// The module is looked up by getListenerName, so changing that string also changes which
		// module section supplies the values.
		ModuleConfig moduleConfig = SystemConfig.getSystemConfig()
				.getModuleConfig(getListenerName());
		
		config = new CommonConfig(moduleConfig, logger);
		
		// Must follow the assignment of config, because doConfigRefresh reads every value through
		// it.
		this.doConfigRefresh();	
		
	}

	public int getTimeout() {
		return timeout;
	}

	/**
	 * A value stored here lasts only until the next doConfigRefresh, which overwrites it with the
	 * configured value or 10000.
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public static AdslAutoLoginConfig getInstance(){
		return instance;
	}
	
	@Override
	public void doConfigRefresh() {
		// An absent URL is passed the default "". Timeout is passed the default 10000 and is
		// stored through setTimeout rather than by direct assignment.
		onePointUrl = config.getStringValue("onePointUrl", "");
		this.setTimeout(config.getIntValue("timeout",10000));
	}

	@Override
	public String getListenerName() {
		return "AdslAutoLogin";
	}

	public String getOnePointUrl() {
		return onePointUrl;
	}

}
