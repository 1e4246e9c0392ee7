/*
 * Loads the list of simple passwords for the dual-password feature from the "simplePwd" module
 * into one instance created on the first getInstance call. The constructor registers the instance
 * with SystemConfig, builds a CommonConfig and reads the list. Later refreshes reread it under the
 * same key, replacing the array and any value set by setPwdList.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import org.apache.log4j.Logger;

/**
 * 双密码简单密码管理类
 * 
 */
public class SimplePwdConfig implements ConfigDataListener {

	private static Logger logger = LoggerFactory.getLogger(SimplePwdConfig.class);

	private static SimplePwdConfig instance = null;

	private String[] pwdList = null;

	private CommonConfig config = null;

	private SimplePwdConfig() {
		SystemConfig.getSystemConfig().addConfigDataListener(this);
		ModuleConfig moduleConfig = SystemConfig.getSystemConfig().getModuleConfig("simplePwd");
		config = new CommonConfig(moduleConfig, logger);
		doConfigRefresh();
	}

	/**
	 * 获取实例对象
	 * 
	 * @return SimplePwdConfig
	 */
	public static SimplePwdConfig getInstance() {
		if (instance == null) {
			instance = new SimplePwdConfig();
		}
		return instance;
	}

	@Override
	public void doConfigRefresh() {
		// No default is passed here, so whatever getArrayValue returns is stored as it is.
		pwdList = config.getArrayValue("simplePwd");
	}

	@Override
	public String getListenerName() {
		return "simplePwd";
	}

	/**
	 * Returns the held array itself rather than a copy.
	 */
	public String[] getPwdList() {
		return pwdList;
	}

	public void setPwdList(String[] pwdList) {
		this.pwdList = pwdList;
	}

}
