/*
 * Typed reads of one module's settings: each getter looks the item up once and falls back to the
 * caller's default when the module, the key or the item is missing.
 */
package com.dravotra.iteach.common.config;

import org.apache.log4j.Logger;

/**
 * 读取一个模块的配置项,模块或配置项不存在时返回默认值
 */
public class CommonConfig {

	private ModuleConfig module;

	private Logger logger;

	public CommonConfig(ModuleConfig module, Logger logger) {
		this.module = module;
		this.logger = logger;
	}

	private Item getItem(String key) {
		Item item = (module == null || key == null) ? null : module.getItem(key);
		if (item == null && logger.isDebugEnabled()) {
			logger.debug("Config item not found: " + key + ", the default is used");
		}
		return item;
	}

	public String getStringValue(String key, String defaultValue) {
		Item item = getItem(key);
		return item == null ? defaultValue : item.getValue();
	}

	/**
	 * @return 数组配置项的值,没有时为空数组
	 */
	public String[] getArrayValue(String key) {
		// Goes straight to the module rather than through getItem, so a missing array item is not
		// logged.
		return (module == null || key == null) ? new String[0] : module.getItemValueList(key);
	}

	public Boolean getBooleanValue(String key, boolean defaultValue) {
		Item item = getItem(key);
		// Boolean.valueOf gives true only for "true" in any case; any other text, such as "yes",
		// gives false rather than the default.
		return item == null ? Boolean.valueOf(defaultValue) : Boolean.valueOf(item.getValue().trim());
	}

	public int getIntValue(String key, int defaultValue) {
		Item item = getItem(key);
		if (item != null) {
			try {
				return Integer.parseInt(item.getValue().trim());
			} catch (NumberFormatException ex) {
				// A value such as "12a" is logged and the default is returned.
				logger.warn("Config item " + key + " is not a number: " + item.getValue());
			}
		}
		return defaultValue;
	}
}
