/*
 * Holds the default payment type read from the "payRecords" module as one shared instance built
 * during class initialization. The constructor registers it with SystemConfig as a data listener,
 * wraps the module in a CommonConfig and loads the value once; later doConfigRefresh calls reload
 * it.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import org.apache.log4j.Logger;

/**
 * 缴费图表类配置信息
 *
 */
public class PayRecordsConfig implements ConfigDataListener {
	/**
	 * Declared above instance because static initializers run in textual order, and the
	 * constructor passes this logger into CommonConfig.
	 */
	private static Logger logger = LoggerFactory.getLogger(PayRecordsConfig.class);

	private static PayRecordsConfig instance = new PayRecordsConfig();

	private String payType;

	private CommonConfig config = null;

	private PayRecordsConfig() {
		SystemConfig.getSystemConfig().addConfigDataListener(this);
		ModuleConfig moduleConfig = SystemConfig.getSystemConfig().getModuleConfig("payRecords");
		config = new CommonConfig(moduleConfig, logger);

		doConfigRefresh();
	}

	public static PayRecordsConfig getConfig() {
		return instance;
	}

	@Override
	public void doConfigRefresh() {
		// Passes the field's current value as the default, which is null on the first load because
		// payType has no initializer.
		payType = config.getStringValue("payType", payType);
	}
	@Override
	public String getListenerName() {
		return "payRecords";
	}

	/**
	 * 默认支付类型
	 *
	 * @return String
	 */
	public String getPayType() {
		return payType;
	}
}
