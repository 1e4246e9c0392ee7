/*
 * Provides two URLs, read under the keys YayunLoginUrl and YayunExpToUrl from the "YayunInfo"
 * module, through one instance that getConfig creates on first use and caches. The constructor
 * only calls doConfigRefresh, and that method does all the setup itself. It registers the object
 * as a listener, fetches the module, replaces the CommonConfig, and then reads both URLs with
 * built-in defaults.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import org.apache.log4j.Logger;

public class YayunConfig implements ConfigDataListener {

	private static Logger logger = LoggerFactory.getLogger(YayunConfig.class);
	private static YayunConfig instance = null;
	private CommonConfig config = null;
	private String yayunLoginUrl = null;
	private String yayunExpToUrl = null;

	/**
	 * Public, so callers can create instances besides the one getConfig caches; each one registers
	 * itself through doConfigRefresh.
	 */
	public YayunConfig() {
		doConfigRefresh();
	}

	/**
	 * 获取实例对象
	 * 
	 * @return YayunConfig
	 */
	public static YayunConfig getConfig() {
		if (instance == null) {
			instance = new YayunConfig();
		}
		return instance;
	}

	@Override
	public void doConfigRefresh() {
		// Registration and CommonConfig creation happen on every call here rather than once in a
		// constructor, so each refresh rebuilds config before the two reads.
		SystemConfig.getSystemConfig().addConfigDataListener(this);
		ModuleConfig moduleConfig = SystemConfig.getSystemConfig().getModuleConfig("YayunInfo");
		config = new CommonConfig(moduleConfig, logger);
		yayunLoginUrl = config.getStringValue("YayunLoginUrl","http://im.portal.example/yayun/index.php/login/");
		yayunExpToUrl = config.getStringValue("YayunExpToUrl","http://im.portal.example/yayun/?ec=");
	}

	public String getYayunLoginUrl() {
		return yayunLoginUrl;
	}

	/**
	 * A value set here lasts until the next doConfigRefresh overwrites it.
	 */
	public void setYayunLoginUrl(String yayunLoginUrl) {
		this.yayunLoginUrl = yayunLoginUrl;
	}

	public String getYayunExpToUrl() {
		return yayunExpToUrl;
	}

	public void setYayunExpToUrl(String yayunExpToUrl) {
		this.yayunExpToUrl = yayunExpToUrl;
	}

	@Override
	public String getListenerName() {
		return "YayunConfigListener";
	}

}
