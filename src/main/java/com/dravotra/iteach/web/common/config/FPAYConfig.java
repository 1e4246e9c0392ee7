/*
 * Lazily created singleton that holds ten payment-related strings from the "FPAY" configuration
 * module. The first getConfig call registers it with SystemConfig as a listener and loads every
 * value. doConfigRefresh reloads all of them on later notifications. The class offers only
 * getters, so configuration is the single source of these values.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import org.apache.log4j.Logger;

public class FPAYConfig implements ConfigDataListener {

	private static Logger logger = LoggerFactory
	            .getLogger(FPAYConfig.class);

	private static FPAYConfig instance = null;

	/**
	 * Every field starts as "", so the first load passes "" as the second argument rather than
	 * null.
	 */
	private String url = "";
	private String desc = "";
	private String productType = "";
	private String paymentType = "";
	private String notifyType = "";
	private String paymentLinkType = "";
	private String feeDesc = "";
	private String feeType = "";
	private String resultNotifyURL = "";
	private String orderURL = "";

	private CommonConfig config = null;

	private FPAYConfig() {

	SystemConfig.getSystemConfig().addConfigDataListener(this);

	ModuleConfig moduleConfig = SystemConfig.getSystemConfig()
	         .getModuleConfig("FPAY");

		config = new CommonConfig(moduleConfig, logger);

		this.doConfigRefresh();
	}

	public static FPAYConfig getConfig() {
		if (instance == null) {
			instance = new FPAYConfig();
		}
		return instance;

	}

	@Override

	public void doConfigRefresh() {
		// Each key is read with the field's current value as the second argument. Key names mix
		// capitalised forms such as "Url" and "Desc" with lower-case forms such as "feeDesc" and
		// "orderURL", and a new key must be written exactly as it appears in the module.
		url = config.getStringValue("Url", this.url);

		desc = config.getStringValue("Desc", this.desc);

		productType = config.getStringValue("ProductType", this.productType);

		paymentType = config.getStringValue("PaymentType", this.paymentType);

		notifyType = config.getStringValue("NotifyType", this.notifyType);

		paymentLinkType = config.getStringValue("PaymentLinkType",
		         this.paymentLinkType);

		feeDesc = config.getStringValue("feeDesc", this.feeDesc);

		feeType = config.getStringValue("feeType", this.feeType);

		resultNotifyURL = config.getStringValue("resultNotifyURL",
		         this.resultNotifyURL);

		orderURL = config.getStringValue("orderURL", this.orderURL);
	}

	@Override

	public String getListenerName() {
		return "FPAY";
	}

	public String getDesc() {
		return desc;
	}

	public String getNotifyType() {
		return notifyType;
	}

	public String getPaymentLinkType() {
		return paymentLinkType;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public String getProductType() {
		return productType;
	}

	public String getUrl() {
		return url;
	}

	public String getFeeDesc() {
		return feeDesc;
	}

	public String getFeeType() {
		return feeType;
	}

	public String getOrderURL() {
		return orderURL;
	}

	public String getResultNotifyURL() {
		return resultNotifyURL;
	}

}
