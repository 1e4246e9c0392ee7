/*
 * Holds the SMS terminal types read from the "TerminalTypeInfo" module in one instance built
 * eagerly. Construction registers it as a config listener, builds a CommonConfig and loads the
 * array, and each doConfigRefresh replaces that array.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import org.apache.log4j.Logger;

/**
 * 短信终端类型配置信息
 *
 */
public class TerminalTypeConfig implements ConfigDataListener {
	private static Logger logger = LoggerFactory.getLogger(TerminalTypeConfig.class);

	/**
	 * Created during static initialization after logger, so getInstance never constructs anything
	 * and returns the same object every time.
	 */
	private static TerminalTypeConfig instance = new TerminalTypeConfig();

	private String[] terminalTypes;

	private CommonConfig config = null;

	private TerminalTypeConfig() {
		SystemConfig.getSystemConfig().addConfigDataListener(this);
		ModuleConfig moduleConfig = SystemConfig.getSystemConfig().getModuleConfig("TerminalTypeInfo");
		config = new CommonConfig(moduleConfig, logger);

		doConfigRefresh();
	}

	@Override
	public void doConfigRefresh() {
		terminalTypes = config.getArrayValue("TerminalTypes");
	}

	@Override
	public String getListenerName() {
		// The listener name is a separate string from the module name read in the constructor.
		return "TerminalTypeListener";
	}

	public static TerminalTypeConfig getInstance(){
		return instance;
	}

	/**
	 * Returns the held array itself, so changes made through it are visible to every caller until
	 * the next refresh.
	 */
	public String[] getTerminalTypes() {
		return terminalTypes;
	}
}
