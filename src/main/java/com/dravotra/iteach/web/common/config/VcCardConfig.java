/*
 * Provides the membership card ID, card type and balance type ID from the "vcCardInfo" module
 * through one instance that is built eagerly and refreshed in place when SystemConfig calls
 * doConfigRefresh.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import org.apache.log4j.Logger;

/**
 * 会员卡配置信息
 *
 */
public class VcCardConfig implements ConfigDataListener {

	private static Logger logger = LoggerFactory.getLogger(VcCardConfig.class);

	/**
	 * Created during class initialization after logger. Instance field initializers run before the
	 * constructor body, so balance_type_id is already "" when doConfigRefresh first reads it.
	 */
	private static VcCardConfig instance = new VcCardConfig();

	private String vcId;
	private String vcType;

	private String balance_type_id = "";
	private CommonConfig config = null;

	private VcCardConfig() {
		SystemConfig.getSystemConfig().addConfigDataListener(this);
		ModuleConfig moduleConfig = SystemConfig.getSystemConfig().getModuleConfig("vcCardInfo");
		config = new CommonConfig(moduleConfig, logger);

		doConfigRefresh();
	}

	public static VcCardConfig getConfig() {
		return instance;
	}

	@Override
	public void doConfigRefresh() {
		// Each lookup passes the field's current value as the default. On the first load that is
		// null for vcId and vcType and "" for balance_type_id; on later refreshes it is the
		// previously loaded value.
		vcId = config.getStringValue("vcId",vcId);
		vcType = config.getStringValue("vcType",vcType);
		balance_type_id = config.getStringValue("balance_type_id",balance_type_id);
	}

	@Override
	public String getListenerName() {
		return "vcCardInfo";
	}

	/**
	 * 会员Id,获取查询会员卡需要的参数
	 *
	 * @return String
	 */
	public String getVcId() {
		return vcId;
	}

	/**
	 * 会员类型
	 *
	 * @return String
	 */
	public String getVcType() {
		return vcType;
	}

	/**
	 * 会员帐户平台余额类型标识
	 * @return String
     */
	public String getBalanceTypeId(){
		// There is no setter, so doConfigRefresh is the only code that writes this field.
		return balance_type_id;
	};

}
