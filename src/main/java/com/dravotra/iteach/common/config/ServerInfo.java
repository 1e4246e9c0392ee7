/*
 * Builds the paths of the three configuration files from one directory.
 */
package com.dravotra.iteach.common.config;

/**
 * 服务器信息:三个配置文件的路径。
 * 目录取系统属性iteach.config.dir,未设置时为当前目录下的config。
 */
public class ServerInfo {

	public static final String CONFIG_DIR = "iteach.config.dir";

	public static String getConfigDir() {
		// With the property set to conf, getSystemConfigFile returns conf, the separator and
		// SystemConfig.xml; when the property is unset, the directory is config under USER_DIR.
		return System.getProperty(CONFIG_DIR, ConfigConstant.USER_DIR + ConfigConstant.FILE_SEP + "config");
	}

	public static String getSystemConfigFile() {
		return getConfigDir() + ConfigConstant.FILE_SEP + "SystemConfig.xml";
	}

	public static String getSwitchConfigFile() {
		return getConfigDir() + ConfigConstant.FILE_SEP + "SwitchConfig.xml";
	}

	public static String getMainInfoConfigFile() {
		return getConfigDir() + ConfigConstant.FILE_SEP + "MainInfoConfig.xml";
	}
}
